/*
 * Shows one day's result: a day label, a progress value, a status button and a description line.
 * The description is a styled sentence followed by an underlined call-to-action. ButterKnife
 * injects the views in createView, so bindData and setDescription may only run while that view
 * exists. bindData parses its percentage string and the entity's status string as numbers.
 */
package com.dallerio.woyaoyundong.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import lit.android.base.BaseFragment;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.bean.BloodPressureEntity;
import com.dallerio.woyaoyundong.view.buttonView.ButtonViewViewNumber;
import com.dallerio.woyaoyundong.view.buttonView.ProgressView;

public class XueChengFenFragment  extends BaseFragment{


    /**
     * These fields are package-private so the generated binding class in the same package can
     * assign them. dayTime is bound but never set in this class.
     */
    @BindView(R.id.day)
    TextView day;
    @BindView(R.id.day_time)
    TextView dayTime;
    @BindView(R.id.proViewnew)
   ProgressView proViewnew;
    @BindView(R.id.btn_view)
    ButtonViewViewNumber btnView;
    @BindView(R.id.descrip)
    TextView descrip;

    @Override
    protected void initData() {

    }

    @Override
    protected View createView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root params are not resolved against a
        // container.
        View root = inflater.inflate(R.layout.fragment_xuechengfen,null);
        // The Unbinder that bind returns is not kept.
        ButterKnife.bind(this,root);
        return root;
    }
    /**
     * Both strings must be non-null, and the fragment must be attached, since getActivity()
     * supplies the style's context. Example: text1 "abc" (3 chars) and text2 of 9 chars get the
     * style on 0..3 and the underline on 3..12. EXCLUSIVE_EXCLUSIVE keeps text inserted at a
     * span's edges out of that span.
     */
    public void setDescription(String text1,String text2){
        int length1=text1.length();
        int length2=text2.length();
        SpannableString spanString=new SpannableString(text1+text2);
        TextAppearanceSpan  appearanceSpan = new TextAppearanceSpan(getActivity(),R.style.tizhi_nomal);
        spanString.setSpan(appearanceSpan,0,length1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan    underlineSpan=new UnderlineSpan();
        spanString.setSpan(underlineSpan,length1,length2+length1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        descrip.setText(spanString);
        // LinkMovementMethod makes the TextView send taps to any clickable spans in its text.
        descrip.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * baifenbi is parsed as a float, so "72.5" becomes 72.5f, and a non-numeric string throws
     * NumberFormatException. The button changes only for a non-null entity with a status above
     * zero. With zero or less, the button keeps its previous state.
     */
    public void bindData(String timeDay,String baifenbi,String show,BloodPressureEntity bloodPressureEntity){
                  setDescription(show,"迫不及待，我要运动");
                  day.setText(timeDay);
                  proViewnew.setCurrentCount(Float.parseFloat(baifenbi));
                  if (bloodPressureEntity!=null) {
                      if (Integer.parseInt(bloodPressureEntity.getStatus())>0) {
                          btnView.setButtonShow(Integer.parseInt(bloodPressureEntity.getStatus()));
                      }
                  }

    }

}
