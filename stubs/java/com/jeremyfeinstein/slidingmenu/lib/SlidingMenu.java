/*
 * Stand-in for the SlidingMenu library, which no package registry serves: a small working
 * replacement with the members this app calls. The menu (the "behind" view) lies over the left
 * of the screen, hidden until toggle() or an edge swipe shows it; the content (the "above" view)
 * stays visible to its right, dimmed by the fade degree.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int TOUCHMODE_MARGIN = 0;

    /** Width of the left edge, in dp, from which a swipe opens the menu in TOUCHMODE_MARGIN. */
    private static final int MARGIN_DP = 48;

    private final FrameLayout mAbove;
    private final FrameLayout mBehind;
    private float mFadeDegree;
    /** No swipe opens the menu until a touch mode is set. */
    private int mTouchModeAbove = -1;
    private float mDownX = -1;

    public SlidingMenu(Context context) {
        super(context);
        mAbove = new FrameLayout(context);
        mBehind = new FrameLayout(context);
        mBehind.setVisibility(View.GONE);
        addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContent(View view) {
        mAbove.removeAllViews();
        mAbove.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        mBehind.removeAllViews();
        mBehind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The part of the content that stays visible beside the open menu. */
    public void setBehindOffsetRes(int resId) {
        LayoutParams params = (LayoutParams) mBehind.getLayoutParams();
        params.rightMargin = getResources().getDimensionPixelSize(resId);
        mBehind.setLayoutParams(params);
    }

    public void setFadeDegree(float degree) {
        mFadeDegree = degree;
    }

    public void setTouchModeAbove(int mode) {
        mTouchModeAbove = mode;
    }

    public boolean isMenuShowing() {
        return mBehind.getVisibility() == View.VISIBLE;
    }

    public void showMenu() {
        if (mBehind.getChildCount() == 0)
            return;
        // The library slides the menu in with an animation; here it appears at once.
        mBehind.setVisibility(View.VISIBLE);
        mAbove.setAlpha(1 - mFadeDegree);
    }

    public void showContent() {
        mBehind.setVisibility(View.GONE);
        mAbove.setAlpha(1);
    }

    public void toggle() {
        if (isMenuShowing())
            showContent();
        else
            showMenu();
    }

    /** Opens the menu on a rightward swipe that starts where the touch mode allows. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        float margin = MARGIN_DP * getResources().getDisplayMetrics().density;
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            boolean allowed = mTouchModeAbove == TOUCHMODE_MARGIN && event.getX() <= margin;
            mDownX = !isMenuShowing() && allowed ? event.getX() : -1;
            break;
        case MotionEvent.ACTION_MOVE:
            if (mDownX >= 0 && event.getX() - mDownX > margin) {
                mDownX = -1;
                showMenu();
                return true;
            }
            break;
        }
        return false;
    }
}
