/*
 * Displays a reading from a BloodPressureEntity: two values with units, a status button and a
 * description line. Tapping the description opens SportShowActivity with the url passed to
 * bindData. ButterKnife injects the views in createView. bindData stores the url first, then fills
 * the entity-dependent views only when the entity is non-null.
 */
package com.dallerio.woyaoyundong.fragment;

import android.content.Intent;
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
import butterknife.OnClick;

import lit.android.base.BaseFragment;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.bean.BloodPressureEntity;
import com.dallerio.woyaoyundong.view.buttonView.ButtonViewViewNumber;

public class XueYaFreagment  extends BaseFragment{
    /**
     * Starts empty, so a tap before bindData sends an empty "url" extra. onclick reads the field
     * at tap time, so the url from the latest bindData is the one used.
     */
    private String  url="";



    @Override
    protected View createView(LayoutInflater inflater, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_xueya,null);
        ButterKnife.bind(this,v);
        return v;
    }
    /**
     * These fields are declared after createView, but the generated binding assigns them by name,
     * so their order does not matter.
     */
    @BindView(R.id.btn_view)
    ButtonViewViewNumber btnView;
    @BindView(R.id.day)
    TextView day;
    @BindView(R.id.day_time)
    TextView dayTime;
    @BindView(R.id.number_1)
    TextView number1;
    @BindView(R.id.number_2)
    TextView number2;
    @BindView(R.id.descrip)
    TextView descrip;
    @BindView(R.id.tv_number_t1)
    TextView tvNumberT1;
    @BindView(R.id.tv_number_t2)
    TextView tvNumberT2;

    public void bindData(String timeDay,BloodPressureEntity bloodPressureEntity,String url){
        day.setText(timeDay);
        this.url=url;
        if (bloodPressureEntity!=null) {
            // The two getters' values are joined with a slash, so "80" and "120" show as "80/120".
            number1.setText(bloodPressureEntity.getShuzhang()+"/"+bloodPressureEntity.getShousuo());
            tvNumberT1.setText(bloodPressureEntity.getUnits1());
            number2.setText(bloodPressureEntity.getMb());
            tvNumberT2.setText(bloodPressureEntity.getUnits2());

            // The status string must be numeric, or parseInt throws. Only values above zero change
            // the button.
            if (Integer.parseInt(bloodPressureEntity.getStatus())>0){
                btnView.setButtonShow(Integer.parseInt(bloodPressureEntity.getStatus()));
            }
          // The description is set only for a non-null entity, so a null entity leaves the
          // previous text. getText() must not return null.
          setDescription(bloodPressureEntity.getText(),"迫不及待，我要运动");
        }
    }
    /**
     * Same span layout as the result fragment: the style covers text1 (0..length1) and the
     * underline covers text2 (length1..length1+length2).
     */
    public void setDescription(String text1,String text2){
        int length1=text1.length();
        int length2=text2.length();
        SpannableString spanString=new SpannableString(text1+text2);
        TextAppearanceSpan appearanceSpan = new TextAppearanceSpan(getActivity(),R.style.tizhi_nomal);
        spanString.setSpan(appearanceSpan,0,length1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineSpan=new UnderlineSpan();
        spanString.setSpan(underlineSpan,length1,length2+length1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        descrip.setText(spanString);
        descrip.setMovementMethod(LinkMovementMethod.getInstance());

    }
    /**
     * The generated binding calls this through a debounced listener, and only R.id.descrip is
     * routed here.
     */
    @OnClick(R.id.descrip)
    void onclick(View view){
     if(view.getId()==R.id.descrip){
         Intent intent = new Intent(getActivity(),SportShowActivity.class);
         intent.putExtra("url",url);
         startActivity(intent);
     }
    }
    @Override
    protected void initData() {

    }
}
