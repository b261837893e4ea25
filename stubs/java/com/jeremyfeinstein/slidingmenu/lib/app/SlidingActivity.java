/*
 * Stand-in for the SlidingMenu library's SlidingActivity, which no package registry serves: a
 * FragmentActivity whose window holds a SlidingMenu, with the content view above and the view
 * given to setBehindContentView as the hidden menu. Setting either view again replaces it.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingActivity extends FragmentActivity {

    private SlidingMenu mSlidingMenu;

    public SlidingMenu getSlidingMenu() {
        if (mSlidingMenu == null) {
            mSlidingMenu = new SlidingMenu(this);
            super.setContentView(mSlidingMenu);
        }
        return mSlidingMenu;
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, getSlidingMenu(), false));
    }

    @Override
    public void setContentView(View view) {
        if (view.getParent() != null)
            ((ViewGroup) view.getParent()).removeView(view);
        getSlidingMenu().setContent(view);
    }

    /**
     * The library throws when onCreate skips this call; this stub never checks.
     */
    public void setBehindContentView(int layoutResID) {
        getSlidingMenu().setMenu(getLayoutInflater().inflate(layoutResID, getSlidingMenu(), false));
    }

    public void toggle() {
        getSlidingMenu().toggle();
    }
}
