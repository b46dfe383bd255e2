/*
 * Fills the home screen's text views from the current user and cycle phase, and runs a background
 * pulse of an image's alpha. The two cycle methods switch on phases 0 to 3, which the inline
 * comments name as menstrual, post-menstrual, ovulation and pre-menstrual, and they read the delay
 * count from application.user. The pulse keeps its direction and alpha in static fields shared by
 * the worker thread and the step methods. It only posts values, so a Handler on the UI thread must
 * apply message 1040.
 */
package com.telvenor.ylyh.base.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;

import java.util.Date;

public class HomeViewHelper {
	protected static final String logTag = Logger2.getTag(HomeViewHelper.class); 
	/**
	 * Users with a non-empty email are treated as registered and greeted by nickname, or by a
	 * generic registered label when the nickname is empty. Others get an unregistered label. Every
	 * greeting ends with today's month and day. ypApp.user must not be null.
	 */
	public static void showGreeting(final Activity activity, YlyhApplication ypApp) {
		final TextView nameTextView = ((TextView) activity.findViewById(R.id.text_name));
		String nameString = ypApp.user.nickname;
		// Clearing first lets the appends below rebuild the whole line on each call.
		nameTextView.setText("");

		if (!TextUtils.isEmpty(ypApp.user.email)) {
			if (!TextUtils.isEmpty(nameString)) {
				nameTextView.append(Html.fromHtml("Hi，" + nameString));
			} else {
				nameTextView.append(Html.fromHtml("Hi，已注册姑娘"));
			}
		} else {
			nameTextView.append(Html.fromHtml("Hi，未注册的姑娘"));
		}

		nameTextView.append("，今天是"
				+ AppConstants.DATE_FORMAT_MONTH_DAY_CN.format(new Date()));
	}
	
	/**
	 * Sets the caption, the day count and the pregnancy-likelihood label for the given phase, then
	 * resizes the label row through setWeights.
	 */
	public static void updateCycleInfo(final YlyhApplication application,final Activity activity,final int currentPhase,final int daysToNextPhase){

		TextView yunTextView = (TextView) activity.findViewById(R.id.text_yun);
		TextView yunLastTextView = (TextView) activity.findViewById(R.id.text_yun_last);
		TextView days = (TextView) activity.findViewById(R.id.home_yun_days);
		TextView textyun = (TextView) activity.findViewById(R.id.text_yun_last_title);
		TextView pregnantpercent=(TextView) activity.findViewById(R.id.probabilityofpregnancy);

		TextView pregnantWhile=(TextView) activity.findViewById(R.id.probabilitywhile);
		
		yunLastTextView.setVisibility(View.VISIBLE);
		yunLastTextView.setTypeface(application.tfNormal);
		if(application.tfNormal.equals("1")){
			days.setText("day");
		}
		switch (currentPhase) {
		case 0:
			if (CommonUtils.isFemaleUser()) {
				textyun.setText(R.string.fromhernextovulation);
			} else {
				textyun.setText(R.string.fromnextovulation);
			}
			yunLastTextView.setText("" + daysToNextPhase);
			//行经期怀孕概率低
			pregnantpercent.setText("低");
			// The low-likelihood phases give the label and its neighbour a 2:4 split; the
			// ovulation phase below uses 4:1.
			HomeViewHelper.setWeights(2, 4,pregnantpercent,pregnantWhile);
			break;
		case 1:
			if (CommonUtils.isFemaleUser()) {
				textyun.setText(R.string.fromhernextovulation);
			} else {
				textyun.setText(R.string.fromnextovulation);
			}
			yunLastTextView.setText("" + daysToNextPhase);
			//经后期怀孕概率低
			pregnantpercent.setText("低");
			HomeViewHelper.setWeights(2, 4,pregnantpercent,pregnantWhile);
			break;
		case 2:
			if (CommonUtils.isFemaleUser()) {
				textyun.setText(R.string.fromhernextperiod);
			} else {
				textyun.setText(R.string.fromnextperiod);
			}
			yunLastTextView.setText("" + daysToNextPhase);
			//排卵期怀孕概率高
			pregnantpercent.setText("高");
			HomeViewHelper.setWeights(4, 1,pregnantpercent,pregnantWhile);
			break;
		case 3:
			// 是否延迟 可能怀孕
			if (application.user.currentYMDelayDays > 0) {
				yunTextView.setText("");
				yunTextView.setVisibility(View.GONE);
			} else {
				if (CommonUtils.isFemaleUser()) {
					textyun.setText(R.string.fromhernextperiod);
				} else {
					textyun.setText(R.string.fromnextperiod);
				}
				yunLastTextView.setText("" + daysToNextPhase);
				//经前期怀孕概率低
				pregnantpercent.setText("低");
				HomeViewHelper.setWeights(2, 4,pregnantpercent,pregnantWhile);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Replaces both views' layout params with zero width and the given weights, so the two views
	 * share their row's free space in the ratio i:j. With 2 and 4, the first gets one third of
	 * what the pair splits. Any margins from the layout XML are lost with the old params.
	 */
	public static void setWeights(int i, int j,TextView v,TextView t) {
		LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT);
		params.weight=i; 
		v.setLayoutParams(params); 
		LinearLayout.LayoutParams paramst= new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT);
		paramst.weight=j; 
		t.setLayoutParams(paramst); 
		
	}
	
	/**
	 * The detailed variant writes the current day within the phase, then an HTML line whose
	 * colored parts are the remaining days and the likelihood.
	 */
	public static void updateCycleDetail(YlyhApplication application, Activity activity,int currentPhase, int daysToNextPhase,int currentDayInPhase) {
		TextView yunLastTextView = (TextView) activity.findViewById(R.id.text_yun_last);
		TextView yun = (TextView) activity.findViewById(R.id.text_yun);
		yunLastTextView.setVisibility(View.VISIBLE);
		switch (currentPhase) {
		
		case 0:
			yun.setVisibility(View.VISIBLE);
			yun.setText("目前你在行经期第" + currentDayInPhase + "天");
			yunLastTextView.setText(Html.fromHtml( "距离下次排卵期还有<font color=\"#E87A90\">" + daysToNextPhase + "</font>天<br>今日怀孕几率：<font color=\"#E87A90\">低</font>"));
			break;
		case 1:
			yun.setVisibility(View.VISIBLE);
			yun.setText("目前你在经后期第" + currentDayInPhase + "天");
			yunLastTextView.setText(Html.fromHtml( "距离下次排卵期还有<font color=\"#E87A90\">" + daysToNextPhase + "</font>天<br>今日怀孕几率：<font color=\"#E87A90\">低</font>"));
			break;
		case 2:
			yun.setVisibility(View.VISIBLE);
			yun.setText("目前你在排卵期第" + currentDayInPhase + "天");
			yunLastTextView.setText(Html.fromHtml( "距离下次月经还有<font color=\"#E87A90\">" + daysToNextPhase + "</font>天<br>今日怀孕几率：<font color=\"#E87A90\">高</font>"));
			break;
		case 3:
			// 是否延迟 可能怀孕
			if (application.user.currentYMDelayDays > 0) {
				yun.setText("");
				yun.setVisibility(View.GONE);
			} else {
				yun.setText("目前你在经前期第" + currentDayInPhase + "天");
				yunLastTextView.setText(Html.fromHtml( "距离下次月经还有<font color=\"#E87A90\">" + daysToNextPhase + "</font>天<br>今日怀孕几率：<font color=\"#E87A90\">低</font>"));
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Pulse direction and current alpha. They persist between loops, so a restarted loop continues
	 * from the last value.
	 */
	static boolean inc = true;
	static int curAlpha = 0;

	/**
	 * Every 50 ms, this steps the shared alpha and posts it as message 1040 with arg1 set to the
	 * alpha and obj set to the image. The handler has to apply it, because the view must not be
	 * touched from this thread. The loop runs until the next call interrupts it and starts a new
	 * thread stepping the same state.
	 */
	static Thread alphaThread;

	/**
	 * Must be called on the UI thread, because it touches the view before starting the worker. Any
	 * earlier worker is interrupted first.
	 */
	public static void startAlphaLoop(final ImageView img,final Handler handler) {
		img.setAlpha(curAlpha);
		if (alphaThread != null) {
			alphaThread.interrupt();
		}
		alphaThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// An interrupt during the 50 ms sleep ends the loop through the catch; other
				// exceptions are logged and the loop keeps running.
				while (!Thread.currentThread().isInterrupted()) {
					try {
						Thread.sleep(50);
						stepAlphaUp(handler, img);
					} catch (InterruptedException e) {
						break;
					} catch (Exception e) {
						Logger2.logError(logTag, e.getLocalizedMessage());
					}

				}
			}

		});
		alphaThread.start();

	}

	public static void stepAlphaUp(Handler handler,ImageView img) {
		// Rises by 7 from 0 up to 252, since the next step to 259 would pass 255. It then switches
		// direction and hands the tick to stepAlphaDown, and while inc is false every tick goes
		// there.
		if (curAlpha + 7 <= 255 && inc) {
			curAlpha += 7;
		} else {
			try {
				inc = false;
				stepAlphaDown(handler, img);
			} catch (Exception e) {
				Logger2.logError(logTag, e.getLocalizedMessage());
			}
			
		}

		Message m = new Message();
		m.arg1 = curAlpha;
		m.obj = img;
		m.what = 1040;
		handler.sendMessage(m);
	}
	public static void stepAlphaDown(Handler handler,ImageView img) {
		if (curAlpha - 7 >= 0 && !inc) {
			curAlpha -= 7;
		} else {
			// At the bottom the alpha resets to 0, the direction flips back to rising, and the
			// worker pauses 2 seconds. With steps of 7, one cycle is about 36 ticks up, 36 down,
			// then the pause.
			curAlpha = 0;
			inc = true;
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				// Restoring the interrupt flag lets the loop's isInterrupted check end the worker
				// after this tick.
				Thread.currentThread().interrupt();
				Logger2.logError(logTag, e.getLocalizedMessage());
			}
		}

		Message m = new Message();
		m.arg1 = curAlpha;
		m.obj = img;
		m.what = 1040;
		handler.sendMessage(m);
	}
}
