/*
 * Adds swipe-back behaviour to an activity. setup clears the window and decor view backgrounds,
 * inflates the swipe-back layout, and registers a listener that calls
 * Utils.convertActivityToTranslucent on edge touch. attach then attaches that layout to the
 * activity. setup must come first: before it, findViewById and getSwipeBackLayout return null and
 * attach throws a NullPointerException.
 */
package me.imid.swipebacklayout.lib.app;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.selbemex.library.R;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;

public class SwipeBackHelper {

    private Activity activity; 
    private SwipeBackLayout swipeBackLayout;
    
    public SwipeBackHelper(Activity activity){
    	this.activity = activity;
    }
    
    /**
     * Searches only inside the inflated layout, not the activity's own content view.
     */
    public View findViewById(int id){
    	if(swipeBackLayout != null){    		
    		return swipeBackLayout.findViewById(id);
    	}
    	return null;
    }
    
    public void setup(){
        // Clearing both backgrounds leaves the window with no background of its own to draw.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().getDecorView().setBackgroundDrawable(null);
        swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(activity).inflate(R.layout.swipeback_layout, null);
        swipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollOverThreshold() {
            }
            @Override
            public void onEdgeTouch(int edgeFlag) {
				Utils.convertActivityToTranslucent(activity);
            }

            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
            }
        });
    }
    
    public void attach(){
		swipeBackLayout.attachToActivity(activity);
    }
    
    public SwipeBackLayout getSwipeBackLayout(){
    	return swipeBackLayout;
    }
    
}
