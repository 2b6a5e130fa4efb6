/*
 * Lets a ViewPager keep horizontal swipes that start inside it while handing mostly vertical drags
 * to its parent. From each ACTION_DOWN it sums the absolute x and y travel of every move. While it
 * holds more than one page, it blocks parent interception on down, and on each move it blocks or
 * releases it depending on which total is larger.
 */
package com.eldero.android.base.jmportal.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager{
    private float xDistance;  
    private float yDistance;  
    private float xLast;  
    private float yLast;  
    
    public CustomViewPager(Context context, AttributeSet attrs) {
    	super(context, attrs);
    }

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean swipeJudge = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			yDistance = xDistance = 0f;  
            xLast = ev.getX();  
            yLast = ev.getY(); 
            if (getChildCount() > 1) {  
                getParent().requestDisallowInterceptTouchEvent(true);  
            }  
			break;
		case MotionEvent.ACTION_MOVE:
			final float curX = ev.getX();  
            final float curY = ev.getY();  
              
            // Totals only grow within a gesture: moves from (0,0) to (3,10) to (8,12) give x 8 and
            // y 12, so the parent is released.
            xDistance += Math.abs(curX - xLast);  
            yDistance += Math.abs(curY - yLast);  
            xLast = curX;  
            yLast = curY; 
			
            if (getChildCount() > 1) { 
                // Mostly vertical movement: hand the gesture back to the parent
                if (xDistance < yDistance) {  
                    getParent().requestDisallowInterceptTouchEvent(false); 
                    return swipeJudge;
                }else{
                	getParent().requestDisallowInterceptTouchEvent(true);
                }
			}  
			break;
		default:
			break;
		}

		swipeJudge = super.dispatchTouchEvent(ev);
		return swipeJudge;
	}  
}
