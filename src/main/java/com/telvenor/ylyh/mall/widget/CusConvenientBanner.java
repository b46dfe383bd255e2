/*
 * Banner that asks a parent, once set with setParentView, to leave the gesture to the banner on
 * every touch event except the release. This keeps swipes inside the banner from being taken by
 * that parent. Without a parent it behaves as the plain banner.
 */
package com.telvenor.ylyh.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.ConvenientBanner;

public class CusConvenientBanner<T> extends ConvenientBanner {

    private  ViewGroup mView;

    public void setParentView(ViewGroup parentView){
        mView=parentView;
    }

    public CusConvenientBanner(Context context) {
        super(context);
    }

    public CusConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The request is repeated on each event before the superclass handles it, including cancel
        // events.
        if(null!=mView&&ev.getAction()!=MotionEvent.ACTION_UP){
            mView.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Makes the same request when the event reaches the banner's own touch handling.
        if(null!=mView&&ev.getAction()!=MotionEvent.ACTION_UP){
            mView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }
}
