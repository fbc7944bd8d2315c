/*
 * Shows one page of a three-page guide, picked by the "page" argument. Each page gets its own
 * background image. Only the last page responds to taps. A tap there records "firstCome" as true
 * in preferences, opens MainActivity and finishes the host activity. The navigated flag keeps that
 * from running twice until the fragment resumes again.
 */
package com.dallerio.woyaoyundong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbemex.library.util.PrefsUtil;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.activity.MainActivity;

public class GuideFragment extends Fragment {

    /**
     * Valid values are 0, 1 and 2. Any other value leaves the image with no background and no
     * click handler.
     */
    private int page=0;//页面下标

    @BindView(R.id.imageView)
    ImageView imageView;


    private boolean navigated=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle must be set. A bundle without "page" gives 0, so the first page is
        // shown.
        page=getArguments().getInt("page");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide,null);
        ButterKnife.bind(this, view);
        switch (page){
            case 0:
                imageView.setBackgroundResource(R.mipmap.group_1);//第一页
                break;
            case 1:
                imageView.setBackgroundResource(R.mipmap.group_2);//第二页
                break;
            case 2:
                imageView.setBackgroundResource(R.mipmap.group_3);//第三页
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Repeated taps before the activity finishes would otherwise start
                        // MainActivity several times and write the preference again.
                        if (!navigated){
                            navigated=true;
                            PrefsUtil.putValue(getActivity(),"firstCome",true);
                            startActivity(new Intent(getActivity(), MainActivity.class));
                            getActivity().finish();
                        }
                    }
                });
                break;
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared every time the fragment resumes, so a later tap on the last page can
        // navigate again.
        navigated=false;
    }
}
