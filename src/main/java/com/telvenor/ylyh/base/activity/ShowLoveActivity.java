/*
 * Shows up to four love-message bubbles at a time from a list fetched over REST. The user can
 * shake the phone or tap refresh to page through them, and can post a chosen message or a reply to
 * the partner. Startup runs InitDataTask, which waits two seconds before building the bubbles and
 * animations and starting the first GET. LoaderManager callbacks parse responses and pass results
 * to the Handler, which updates the views. State shared across these steps includes loveContents
 * and the page cursor showTimes, the four bubble views and the countdown timer. After a successful
 * post, refreshing is locked until 3600 seconds after the stored post time, with a countdown shown
 * in showContent.
 */
package com.telvenor.ylyh.base.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.fragment.FragmentBacic;
import com.telvenor.ylyh.base.fragment.ReplyParnerView;
import com.telvenor.ylyh.base.fragment.SendShowLove;
import com.telvenor.ylyh.base.net.NetworkHelper;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.task.IgnitedAsyncTask;
import com.telvenor.ylyh.base.util.AppLogger;
import com.telvenor.ylyh.base.util.AvaterPicUtil;
import com.telvenor.ylyh.base.util.AvaterPicUtil.AVATERPOSITION;
import com.telvenor.ylyh.base.util.AvatarBitmapUtil;
import com.telvenor.ylyh.base.util.ClickThrottle;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.ScaleLevels;
import com.telvenor.ylyh.base.util.ToastUtil;
import com.telvenor.ylyh.model.LoveContent;
import com.telvenor.ylyh.model.LoveContentRoot;
import com.telvenor.ylyh.model.ResultContent;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Date;
import java.util.List;

/**
 * Acts as accelerometer listener, loader callback for the three REST requests, click handler for
 * the back and refresh views, and receiver of results from the SendShowLove and ReplyParnerView
 * dialog fragments through OnActionTaken.
 */
public class ShowLoveActivity extends YlyhBaseFragmentActivity implements
		SensorEventListener, LoaderManager.LoaderCallbacks<RESTLoader.RESTResponse>, View.OnClickListener,
		FragmentBacic.OnActionListener {

	/**
	 * Shake tuning: FORCE_THRESHOLD is compared with the scaled speed from onSensorChanged,
	 * TIME_THRESHOLD is the minimum gap in ms between sampled readings, SHAKE_TIMEOUT resets the
	 * count after a quiet gap, SHAKE_DURATION is the minimum ms between two shakes, and
	 * SHAKE_COUNT is how many strong readings make one shake.
	 */
	private static final int FORCE_THRESHOLD = 2000;
	private static final int TIME_THRESHOLD = 100;
	private static final int SHAKE_TIMEOUT = 500;
	private static final int SHAKE_DURATION = 2000;
	private static final int SHAKE_COUNT = 1;
	/**
	 * Timestamps in ms and the last sampled axis values; the -1 start values only affect the first
	 * sample, whose gap from an mLastTime of 0 is so large that its speed stays far below the
	 * threshold.
	 */
	private long mLastForce = 0l;
	private long mLastTime = 0l;
	private long mLastShake = 0l;
	private float mLastX = -1.0f, mLastY = -1.0f, mLastZ = -1.0f;
	private int mShakeCount = 0;
	/**
	 * Last wait-image level chosen by setResfreshWaitImageView; starting at 0 means the first tick
	 * with a level of 1 to 4 always sets an image.
	 */
	int currentPart = 0;

	private static final String TAG = AppLogger.getTag(ShowLoveActivity.class);
	Context mContext;
	SensorManager mSensorManager;
	Vibrator vibrator;
	LoaderManager loaderManager;
	/**
	 * Countdown shown after a post; it is cancelled before being replaced and in onDestroy so an
	 * old timer stops updating the prompt.
	 */
	LoveCountDownTimer timeCount;
	Animation operatingAnim;
	RatingBar showlovestar;
	Animation animationTopin;

	RelativeLayout parnerPiclayout;
	ImageView parnerImageView;
	TextView parnerTextView;

	ImageView refreshView;// 刷新图片
	ImageButton refreshButton; // 刷新显示的按钮
	TextView showContent; // 提示信息
	
	SendShowLove sendShowLove; //发送秀爱Dialog

	Animation enlargShowAnimation1; // 变大ScaleAnimation
	Animation narrowShowAnimation1; // 变小ScaleAnimation
	Animation enlargShowAnimation2; // 变大ScaleAnimation
	Animation narrowShowAnimation2; // 变小ScaleAnimation
	Animation enlargShowAnimation3; // 变大ScaleAnimation
	Animation narrowShowAnimation3; // 变小ScaleAnimation
	Animation enlargShowAnimation4; // 变大ScaleAnimation
	Animation narrowShowAnimation4; // 变小ScaleAnimation

	RelativeLayout showLoveLayout; // 显示爱

	/**
	 * Page cursor into loveContents: setContentForShowLove reads items 4*showTimes to
	 * 4*showTimes+3 and then increments it, and it is reset to 0 before each new GET.
	 */
	int showTimes = 0; // 显示的次数

	TextView showLoveContent1; // 秀爱内容(第一块)
	TextView showLoveContent2; // 秀爱内容(第二块)
	TextView showLoveContent3; // 秀爱内容(第三块)
	TextView showLoveContent4; // 秀爱内容(第四块)

	RelativeLayout.LayoutParams layoutParams1; // 第一块的布局参数
	RelativeLayout.LayoutParams layoutParams2; // 第二块的布局参数
	RelativeLayout.LayoutParams layoutParams3; // 第三块的布局参数
	RelativeLayout.LayoutParams layoutParams4; // 第四块的布局参数

	/**
	 * Full list from the last GET; pages of four are read from it until it runs short, then it is
	 * fetched again.
	 */
	List<LoveContent> loveContents; // 得到的爱内容

	int screenWidth; // 屏幕宽度
	int screenHeight; // 屏幕高度

	/**
	 * Handler message codes for a parsed list, a successful post and a successful reply.
	 */
	private static final int RESULTSUCCESS = 1000;
	private static final int POSTLOVEFINISH = 1001;
	private static final int REFESH_SHOWLOVE = 1002;

	/**
	 * Applies loader outcomes to the views; onLoadFinished routes its results through here rather
	 * than updating the screen directly.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESULTSUCCESS:
				LoveContentRoot root = (LoveContentRoot) msg.obj;
				handleShowLoveContent(root);
				break;
			case POSTLOVEFINISH:
				Date datetime = new Date();
				// Stored in seconds, matching the seconds arithmetic in handleSendLoveView.
				long timestamp_second = datetime.getTime() / 1000;
				application.settings.setLastPostLoveTime(timestamp_second);
				// The rating is capped at 5; each successful post adds one star until then.
				if (showlovestar.getRating() < 5) {
					showlovestar.setRating(showlovestar.getRating() + 1);
				}
				// Clears the bubbles and starts the one-hour countdown measured from the time just
				// saved.
				handleSendLoveView();

				break;
			case REFESH_SHOWLOVE:
				refreshShowLoveContent();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_showlove);
		loaderManager = getSupportLoaderManager();
		// Screen size in pixels is kept for AvaterPicUtil.applyMargins, which places each bubble.
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		screenWidth = mDisplayMetrics.widthPixels;
		screenHeight = mDisplayMetrics.heightPixels;
		initView();
		// The bubbles and first request are created in InitDataTask's completion callback, not
		// here.
		initDataTask();
	}

	/**
	 * Runs InitDataTask with this activity as input; its callbacks receive a Context that they
	 * cast back to ShowLoveActivity.
	 */
	private void initDataTask() {
		InitDataTask initDataTask = new InitDataTask();
		initDataTask.connect(this);
		initDataTask.execute(new ShowLoveActivity[]{this});
	}

	private void initSendShowLoveDialog() {
		sendShowLove = new SendShowLove();
	}

	/**
	 * Fills the dialog's arguments under title_key, content_key and type_key and shows it;
	 * sendShowLove must already exist, which ShowLoveClickListener ensures by creating it on first
	 * use.
	 */
	private void showSendShowLoveView(String showContent,
			String showAnswerContent, String showConcernType) {

		Bundle args = new Bundle();
		args.putString("title_key", showContent);
		args.putString("content_key", showAnswerContent);
		args.putString("type_key", showConcernType);
		// A dialog still on screen is dismissed first so the same fragment instance can be shown
		// again with new arguments.
		if(sendShowLove!=null && sendShowLove.isVisible()){
			sendShowLove.dismiss();
		}
		sendShowLove.setArguments(args);
		sendShowLove.show(getSupportFragmentManager(), SendShowLove.TAG);
	}

	/**
	 * Builds the four bubble TextViews in code with identical style; they start GONE and are only
	 * added to showLoveLayout by showContentFallDownAnimation.
	 */
	private void initLoveContent() {
		layoutParams1 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams2 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams3 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams4 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		showLoveContent1 = new TextView(mContext);
		showLoveContent1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		showLoveContent1.setTextColor(getResources().getColor(
				R.color.desccolor));
		showLoveContent1.setBackgroundResource(R.drawable.love_dialog_box);

		showLoveContent2 = new TextView(mContext);
		showLoveContent2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		showLoveContent2.setTextColor(getResources().getColor(
				R.color.desccolor));
		showLoveContent2.setBackgroundResource(R.drawable.love_dialog_box);

		showLoveContent3 = new TextView(mContext);
		showLoveContent3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		showLoveContent3.setTextColor(getResources().getColor(
				R.color.desccolor));
		showLoveContent3.setBackgroundResource(R.drawable.love_dialog_box);

		showLoveContent4 = new TextView(mContext);
		showLoveContent4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		showLoveContent4.setTextColor(getResources().getColor(
				R.color.desccolor));
		showLoveContent4.setBackgroundResource(R.drawable.love_dialog_box);
		showLoveContent1.setVisibility(View.GONE);
		showLoveContent2.setVisibility(View.GONE);
		showLoveContent3.setVisibility(View.GONE);
		showLoveContent4.setVisibility(View.GONE);
	}

	/**
	 * Each bubble gets its own pair of centred scale animations: grow from 0 to 1.2 in 300 ms,
	 * then a listener starts the shrink from 1.2 to 1.0 in 150 ms, giving a pop that settles at
	 * normal size. Separate instances let the four bubbles animate at overlapping times.
	 */
	private void initShowAnimation() {
		enlargShowAnimation1 = new ScaleAnimation(0.0f, 1.2f, 0.0f, 1.2f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		enlargShowAnimation1.setDuration(300);
		enlargShowAnimation2 = new ScaleAnimation(0.0f, 1.2f, 0.0f, 1.2f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		enlargShowAnimation2.setDuration(300);
		enlargShowAnimation3 = new ScaleAnimation(0.0f, 1.2f, 0.0f, 1.2f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		enlargShowAnimation3.setDuration(300);
		enlargShowAnimation4 = new ScaleAnimation(0.0f, 1.2f, 0.0f, 1.2f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		enlargShowAnimation4.setDuration(300);
		narrowShowAnimation1 = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		narrowShowAnimation1.setDuration(150);
		narrowShowAnimation2 = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		narrowShowAnimation2.setDuration(150);
		narrowShowAnimation3 = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		narrowShowAnimation3.setDuration(150);
		narrowShowAnimation4 = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		narrowShowAnimation4.setDuration(150);

		enlargShowAnimation1.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				showLoveContent1.startAnimation(narrowShowAnimation1);

			}
		});

		enlargShowAnimation2.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				showLoveContent2.startAnimation(narrowShowAnimation2);
			}
		});

		enlargShowAnimation3.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				showLoveContent3.startAnimation(narrowShowAnimation3);
			}
		});

		enlargShowAnimation4.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				showLoveContent4.startAnimation(narrowShowAnimation4);
			}
		});

	}

	/**
	 * Fills the four bubbles from the page at 4*showTimes and advances showTimes. Example: with
	 * showTimes 1 and a list of 6, index is 4, bubbles 1 and 2 get items 4 and 5, bubbles 3 and 4
	 * are blanked and hidden, and showTimes becomes 2. A null list blanks all four.
	 */
	private void setContentForShowLove(List<LoveContent> mloveContents) {
		int index = 4 * showTimes;
		showTimes++;
		if (mloveContents != null && mloveContents.size() > index) {
			showLoveContent1.setText(mloveContents.get(index).content);
		} else {
			showLoveContent1.setText("");
			showLoveContent1.setVisibility(View.GONE);
		}
		if (mloveContents != null && mloveContents.size() > (index + 1)) {
			showLoveContent2.setText(mloveContents.get(index + 1).content);
		} else {
			showLoveContent2.setText("");
			showLoveContent2.setVisibility(View.GONE);
		}

		if (mloveContents != null && mloveContents.size() > (index + 2)) {
			showLoveContent3.setText(mloveContents.get(index + 2).content);
		} else {
			showLoveContent3.setText("");
			showLoveContent3.setVisibility(View.GONE);
		}
		if (mloveContents != null && mloveContents.size() > (index + 3)) {
			showLoveContent4.setText(mloveContents.get(index + 3).content);
		} else {
			showLoveContent4.setText("");
			showLoveContent4.setVisibility(View.GONE);
		}

		// Each click listener carries its own LoveContent, so a tap opens the send dialog with
		// that bubble's text and type; listeners are set only for positions that have an item.
		if (mloveContents != null && mloveContents.size() > (index)) {
			showLoveContent1.setOnClickListener(new ShowLoveClickListener(
					mloveContents.get(index)));
		}

		if (mloveContents != null && mloveContents.size() > (index + 1)) {
			showLoveContent2.setOnClickListener(new ShowLoveClickListener(
					mloveContents.get(index + 1)));
		}

		if (mloveContents != null && mloveContents.size() > (index + 2)) {
			showLoveContent3.setOnClickListener(new ShowLoveClickListener(
					mloveContents.get(index + 2)));
		}

		if (mloveContents != null && mloveContents.size() > (index + 3)) {
			showLoveContent4.setOnClickListener(new ShowLoveClickListener(
					mloveContents.get(index + 3)));
		}

	}

	/**
	 * Places the four bubbles in the right-top, right-down, left-top and left-down slots, with
	 * margins worked out from the screen size and text length, then adds them to the layout.
	 */
	private void showContentFallDownAnimation() {
		// 第一块内容
		AvaterPicUtil.applyMargins(mContext, layoutParams1,
				AVATERPOSITION.RIGHTTOP, screenWidth, screenHeight,
				showLoveContent1.getText().length());
		showLoveContent1.setLayoutParams(layoutParams1);

		AvaterPicUtil.applyMargins(mContext, layoutParams2,
				AVATERPOSITION.RIGHTDOWN, screenWidth, screenHeight,
				showLoveContent2.getText().length());
		showLoveContent2.setLayoutParams(layoutParams2);

		AvaterPicUtil.applyMargins(mContext, layoutParams3,
				AVATERPOSITION.LEFTTOP, screenWidth, screenHeight,
				showLoveContent3.getText().length());
		showLoveContent3.setLayoutParams(layoutParams3);

		AvaterPicUtil.applyMargins(mContext, layoutParams4,
				AVATERPOSITION.LEFTDOWN, screenWidth, screenHeight,
				showLoveContent4.getText().length());
		showLoveContent4.setLayoutParams(layoutParams4);

		// addView needs views without a parent, so both callers run clearShowLoveLayout first to
		// detach the previous round.
		showLoveLayout.addView(showLoveContent1);
		showLoveLayout.addView(showLoveContent2);
		showLoveLayout.addView(showLoveContent3);
		showLoveLayout.addView(showLoveContent4);

		// Only bubbles with text are shown; empty ones stay GONE. The rest pop in at 300, 400 and
		// 600 ms so they appear one after another.
		if (showLoveContent1.getText().length() > 0) {
			showLoveContent1.setVisibility(View.VISIBLE);
			showLoveContent1.startAnimation(enlargShowAnimation1);
		}
		
		showLoveLayout.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (showLoveContent2.getText().length() > 0) {
					showLoveContent2.setVisibility(View.VISIBLE);
					showLoveContent2.startAnimation(enlargShowAnimation2);
				}
				
			}
		}, 300);
		
		showLoveLayout.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (showLoveContent3.getText().length() > 0) {
					showLoveContent3.setVisibility(View.VISIBLE);
					showLoveContent3.startAnimation(enlargShowAnimation3);
				}
				
			}
		}, 400);
		
		showLoveLayout.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (showLoveContent4.getText().length() > 0) {
					showLoveContent4.setVisibility(View.VISIBLE);
					showLoveContent4.startAnimation(enlargShowAnimation4);
				}
				
			}
		}, 600);

		// Restores the refresh controls once the pop-ins are scheduled.
		refreshViewFinishView();
	}

	/**
	 * Hides, stops and detaches all four bubbles; before InitDataTask completes they are null and
	 * nothing happens. Exceptions from removeView are logged, not thrown.
	 */
	private void clearShowLoveLayout() {
		if (showLoveContent1 != null && showLoveContent2 != null
				&& showLoveContent3 != null && showLoveContent4 != null) {
			showLoveContent1.setVisibility(View.GONE);
			showLoveContent2.setVisibility(View.GONE);
			showLoveContent3.setVisibility(View.GONE);
			showLoveContent4.setVisibility(View.GONE);
			showLoveContent1.clearAnimation();
			showLoveContent2.clearAnimation();
			showLoveContent3.clearAnimation();
			showLoveContent4.clearAnimation();
			try {
				showLoveLayout.removeView(showLoveContent1);
				showLoveLayout.removeView(showLoveContent2);
				showLoveLayout.removeView(showLoveContent3);
				showLoveLayout.removeView(showLoveContent4);
			} catch (Exception e) {
				AppLogger.logError(TAG, e.getLocalizedMessage());
			}

		}
	}

	/**
	 * Looks up system services and the layout's views; the avatar, bubbles and first request wait
	 * for InitDataTask.
	 */
	private void initView() {
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		refreshView = (ImageView) findViewById(R.id.refreshView);
		refreshButton = (ImageButton) findViewById(R.id.refreshButton);
		showContent = (TextView) findViewById(R.id.showContent);
		showContent.setText(R.string.shakerfresh);
		
		refreshView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
			}
		}, 3000);

		showLoveLayout = (RelativeLayout) findViewById(R.id.showLoveLayout);

		parnerPiclayout = (RelativeLayout) findViewById(R.id.parnerPiclayout);
		parnerImageView = (ImageView) findViewById(R.id.partnerPic);

		showlovestar = (RatingBar) findViewById(R.id.showlovestart);
		// Disabled so the user cannot change the stars; only the code sets the rating.
		showlovestar.setEnabled(false);

		parnerTextView = (TextView) findViewById(R.id.parterName);
		// Shows the partner's nickname formatted into the sendparner string when one is set.
		if (!TextUtils.isEmpty(application.partner.nickname)) {
			String parterNickname = application.partner.nickname;
			parnerTextView.setText(getString(R.string.sendparner, parterNickname));
		}

		animationTopin = AnimationUtils.loadAnimation(this,
				R.anim.push_top_in);
		// When the partner panel finishes sliding in from the top, the name hidden in
		// OnActionTaken is shown again.
		animationTopin.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				parnerTextView.setVisibility(View.VISIBLE);
				parnerImageView.clearAnimation();
			}
		});
	}

	/**
	 * Loads the partner avatar through the image loader with a cache key built for size 150, crops
	 * it to a circle and shows it. An empty key falls back to the default avatar, and a missing
	 * avatar URL leaves the view unchanged.
	 */
	private void initParnerImageView() {
		if (application.partner != null) {
			if (!TextUtils.isEmpty(application.partner.avatar)) {
				String avaterUrl = application.partner.avatar;
				final String cacheKey = ClickThrottle.buildCacheKey(mContext,
						avaterUrl, String.valueOf(150));
				if(!TextUtils.isEmpty(cacheKey)){
				imageLoader.loadImage(cacheKey, new SimpleImageLoadingListener() {
					
					@Override
					public void onLoadingComplete(String imageUri, View view,
							final Bitmap loadedImage) {
						Bitmap partnerBitmap = AvatarBitmapUtil.toCircleBitmap(
								loadedImage, mContext);
						loadedImage.recycle();
						parnerImageView.setImageBitmap(partnerBitmap);
					}
				});
				}else{
					parnerImageView.setImageResource(R.drawable.avatar_default_male);
				}
			}
		}
	}

	/**
	 * Rotation used as the loading spinner on refreshView; linear interpolation keeps the spin at
	 * a steady speed.
	 */
	private void initRotateAnimation() {
		operatingAnim = AnimationUtils.loadAnimation(this, R.anim.repeatrotate);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
	}

	/**
	 * Receives results from the two dialog fragments, told apart by TAG. A message chosen in
	 * SendShowLove is posted after the bubbles are cleared. A reply from ReplyParnerView hides the
	 * partner name, slides the partner panel in and posts the answer. A null bundle or missing
	 * LoveContent sends nothing.
	 */
	@Override
	public void OnActionTaken(Bundle params, String TAG) {
		if (TAG.equals(SendShowLove.TAG)) {
			if (params != null) {
				LoveContent loveContent = (LoveContent) params
						.getSerializable("content_key");
				if (loveContent != null) {
					showLoadingView();
					clearShowLoveLayout();
					requestPostLove(
							loveContent);
				}
			}
		} else if (TAG.equals(ReplyParnerView.TAG)) {
			parnerTextView.setVisibility(View.INVISIBLE);
			parnerPiclayout.startAnimation(animationTopin);
			if (params != null) {
				LoveContent loveContent = (LoveContent) params
						.getSerializable("replyContent");
				if (loveContent != null) {
					showLoadingView();
					requestPostLoveAnswer(
							loveContent);
				}
			}
		}

	}

	/**
	 * Detects a shake from accelerometer samples taken at least 100 ms apart. Speed is the change
	 * in the summed axes divided by the elapsed ms, times 10000: a change of 40 over 150 ms gives
	 * about 2667, above 2000. Because SHAKE_COUNT is 1, one such sample triggers doShake, provided
	 * more than 2000 ms have passed since the last shake.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();
		float[] values = event.values;
		if (sensorType == Sensor.TYPE_ACCELEROMETER) {
			long currentTime = System.currentTimeMillis();
			long diffTime = (currentTime - mLastForce);
			// More than 500 ms since the last strong sample starts the count over.
			if (diffTime > SHAKE_TIMEOUT) {
				mShakeCount = 0;
			}
			if ((currentTime - mLastTime) > TIME_THRESHOLD) {
				diffTime = (currentTime - mLastTime);
				float speed = Math.abs(values[0] + values[1] + values[2]
						- mLastX - mLastY - mLastZ)
						/ diffTime * 10000;
				if (speed > FORCE_THRESHOLD) {
					if ((++mShakeCount >= SHAKE_COUNT)
							&& (currentTime - mLastShake > SHAKE_DURATION)) {
						mLastShake = currentTime;
						mShakeCount = 0;
						doShake();
					}
					// Recorded for every strong sample, including those inside the 2000 ms
					// lockout, so the timeout above measures from the latest one.
					mLastForce = currentTime;
				}
				mLastTime = currentTime;
				mLastX = values[0];
				mLastY = values[1];
				mLastZ = values[2];
			}
		}
	}

	/**
	 * Vibrates for 500 ms and refreshes, only when CommonUtils.isSyncDue() returns true.
	 */
	private void doShake() {
		if (CommonUtils.isSyncDue()) {
			vibrator.vibrate(500);
			refreshShowLoveContent();
		}
	}

	/**
	 * Shows the next page of four if the cached list holds a full one; otherwise it resets the
	 * cursor and fetches again. Example: after the first page showTimes is 1, so a list of 8 shows
	 * items 4 to 7, while a list of 7 (8 needed) triggers a new GET. Nothing happens unless
	 * CommonUtils.isSyncDue() returns true.
	 */
	private void refreshShowLoveContent() {
		if (CommonUtils.isSyncDue()) {
			if (loveContents != null && loveContents.size() >= (4 * (showTimes + 1))) {
				clearShowLoveLayout();
				setContentForShowLove(loveContents);
				showContentFallDownAnimation();
			} else {
				showTimes = 0;
				showLoadingView();
				requestLoveContent();
			}
		}

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	private static final String GET_LOVECONTENT = "http://hi.loveapp.example/dym/love";
	/**
	 * Loader id that onCreateLoader and onLoadFinished use to recognise the message-list GET.
	 */
	private static final int REQUEST_LOVECONTENT = 1052;

	/**
	 * restartLoader replaces any loader with this id, so a new GET is started; without a network
	 * the retry prompt and a toast are shown instead.
	 */
	private void requestLoveContent() {
		if (NetworkHelper.isNetworkConnected(mContext)) {
			Bundle args = new Bundle();
			args.putParcelable("ARGS_URI",
					Uri.parse(GET_LOVECONTENT));
			args.putParcelable("ARGS_PARAMS", null);
			loaderManager.restartLoader(REQUEST_LOVECONTENT, args, this);
		} else {
			showNoNetView();
			ToastUtil.showToast(mContext, getString(R.string.net_error));
		}

	}

	/**
	 * Posts the chosen message's text and type under REQUEST_POST_LOVE so onLoadFinished can
	 * record the post time. Without a network only a toast is shown.
	 */
	private void requestPostLove(LoveContent loveContent) {
		if (NetworkHelper.isNetworkConnected(mContext)) {
			Bundle params = new Bundle();
			params.putString("love_express", loveContent.content);
			params.putString("type", loveContent.type);

			Bundle args = new Bundle();
			args.putParcelable("ARGS_URI",
					Uri.parse("http://hi.loveapp.example/dym/love/postLove"));
			args.putParcelable("ARGS_PARAMS", params);
			loaderManager.restartLoader(REQUEST_POST_LOVE, args, this);
		} else {
			ToastUtil.showToast(mContext, getString(R.string.net_error));
		}

	}

	/**
	 * Posts a reply's text and type under REQUEST_POST_LOVE_ANSWER; success leads to a fresh round
	 * of bubbles.
	 */
	private void requestPostLoveAnswer(LoveContent loveContent) {
		if (NetworkHelper.isNetworkConnected(mContext)) {
			Bundle params = new Bundle();
			params.putString("love_express_answer", loveContent.content);
			params.putString("type", loveContent.type);

			Bundle args = new Bundle();
			args.putParcelable("ARGS_URI",
					Uri.parse("http://hi.loveapp.example/dym/love/postLoveAnswer"));
			args.putParcelable("ARGS_PARAMS", params);
			loaderManager.restartLoader(REQUEST_POST_LOVE_ANSWER, args, this);
		} else {
			ToastUtil.showToast(mContext, getString(R.string.net_error));
		}

	}

	private static final int REQUEST_POST_LOVE = 1053;
	private static final int REQUEST_POST_LOVE_ANSWER = 1054;

	/**
	 * Builds a RESTLoader from the URI and params in args: GET for the message list, POST for both
	 * post requests. Null args or an unknown id return null.
	 */
	@Override
	public Loader<RESTLoader.RESTResponse> onCreateLoader(int loaderId, Bundle args) {
		if (args != null) {
			Uri action = (Uri) args.getParcelable("ARGS_URI");
			Bundle params = (Bundle) args.getParcelable("ARGS_PARAMS");
			switch (loaderId) {
			case REQUEST_LOVECONTENT:
				return new RESTLoader(this,
						RESTLoader.HTTPVerb.GET,
						action, params, true);
			case REQUEST_POST_LOVE:
			case REQUEST_POST_LOVE_ANSWER:
				return new RESTLoader(this,
						RESTLoader.HTTPVerb.POST,
						action, params, true);

			default:
				return null;
			}
		}
		return null;
	}

	/**
	 * Handles each response by loader id. A list result goes to the Handler as RESULTSUCCESS. A
	 * post result sends POSTLOVEFINISH and a reply result sends REFESH_SHOWLOVE, each followed by
	 * a toast with the server message. Empty or unparsable bodies show the serverfail toast.
	 */
	@Override
	public void onLoadFinished(Loader<RESTLoader.RESTResponse> loader,
			RESTLoader.RESTResponse response) {
		int response_loader_id = loader.getId();
		switch (response_loader_id) {
		case REQUEST_LOVECONTENT:
			if (NetworkHelper.isResponseOk(response)) {
				String jsonString = response.getData();
				if (!TextUtils.isEmpty(jsonString)) {
					LoveContentRoot root = JsonHelper.getInstance()
							.fromJson(jsonString, LoveContentRoot.class);
					if (root != null) {
						Message msg = new Message();
						msg.what = RESULTSUCCESS;
						msg.obj = root;
						handler.sendMessage(msg);
					} else {
						ToastUtil.showToast(mContext,
								getString(R.string.serverfail));
					}
				} else {
					ToastUtil.showToast(mContext, getString(R.string.serverfail));
				}
			} else {
				// A failed GET uses the response body as the toast text when a response exists.
				if (response != null) {
					ToastUtil.showToast(mContext, response.getData());
				} else {
					ToastUtil.showToast(mContext, getString(R.string.serverfail));
				}

			}
			break;
		case REQUEST_POST_LOVE:
			if (NetworkHelper.isResponseOk(response)) {
				String jsonString = response.getData();
				if (!TextUtils.isEmpty(jsonString)) {
					ResultContent resultContent = JsonHelper.getInstance()
							.fromJson(jsonString, ResultContent.class);
					if (resultContent != null) {
						handler.sendEmptyMessage(POSTLOVEFINISH);
						ToastUtil.showToast(mContext, resultContent.message);
					} else {
						ToastUtil.showToast(mContext, getString(R.string.serverfail));
						// Post failures restore the refresh controls here, because only the
						// success path moves on to the countdown.
						refreshViewFinishView();
					}
				} else {
					ToastUtil.showToast(mContext, getString(R.string.serverfail));
					refreshViewFinishView();
				}
			} else {
				ToastUtil.showToast(mContext, getString(R.string.serverfail));
				refreshViewFinishView();
			}
			break;
		case REQUEST_POST_LOVE_ANSWER:
			if (NetworkHelper.isResponseOk(response)) {
				String jsonString = response.getData();
				if (!TextUtils.isEmpty(jsonString)) {
					ResultContent resultContent = JsonHelper.getInstance()
							.fromJson(jsonString, ResultContent.class);
					if (resultContent != null) {
						handler.sendEmptyMessage(REFESH_SHOWLOVE);
						ToastUtil.showToast(mContext, resultContent.message);
					} else {
						ToastUtil.showToast(mContext, getString(R.string.serverfail));
					}
				} else {
					ToastUtil.showToast(mContext, getString(R.string.serverfail));
				}
			} else {
				ToastUtil.showToast(mContext, getString(R.string.serverfail));

			}
			// Reply requests restore the refresh controls whatever the outcome.
			refreshViewFinishView();
			break;

		default:
			break;
		}
		// Destroying the loader after use keeps a stale result from being delivered again and lets
		// the next restartLoader start fresh.
		loaderManager.destroyLoader(response_loader_id);

	}

	@Override
	public void onLoaderReset(Loader<RESTLoader.RESTResponse> loader) {

	}

	/**
	 * Stores the list and star rating. If the response carries love_express_msg entries, the
	 * partner name is hidden and ReplyParnerView opens with the whole root. Otherwise the first
	 * page of bubbles is shown when CommonUtils.isSyncDue() returns true.
	 */
	private void handleShowLoveContent(LoveContentRoot root) {
		showlovestar.setRating(root.star);

		if (root != null) {
			loveContents = root.love_express_subject;
		}

		if (root.love_express_msg != null && root.love_express_msg.size() > 0) {
			if(CommonUtils.isSyncDue()){
				refreshViewFinishView();
			}
			parnerTextView.setVisibility(View.GONE);
			ReplyParnerView replyParnerView = new ReplyParnerView();
			Bundle args = new Bundle();
			args.putSerializable("params_key", root);
			replyParnerView.setArguments(args);
			replyParnerView
					.show(getSupportFragmentManager(), ReplyParnerView.TAG);
		} else {
			if(CommonUtils.isSyncDue()){
			clearShowLoveLayout();
			setContentForShowLove(root.love_express_subject);
			showContentFallDownAnimation();
			}
		}

	}

	/**
	 * Disables refreshView and starts its spin, creating the rotation on first use.
	 */
	private void showLoadingView() {
		refreshView.setEnabled(false);
		if (operatingAnim == null) {
			initRotateAnimation();
		}
		refreshView.startAnimation(operatingAnim);
	}
	
	/**
	 * Shows the tap-to-reload prompt and stops the spinner.
	 */
	private void showNoNetView(){
		refreshButton.setVisibility(View.VISIBLE);
		showContent.setVisibility(View.VISIBLE);
		showContent.setText(R.string.reonclickloading);
		refreshView.clearAnimation();
	}

	/**
	 * Returns the refresh controls to their ready state: arrow image, enabled, spinner stopped,
	 * prompt cleared.
	 */
	private void refreshViewFinishView() {
		refreshButton.setVisibility(View.VISIBLE);
		showContent.setText("");
		showContent.setVisibility(View.VISIBLE);
		refreshView.setImageResource(R.drawable.love_f5_button_arrow);
		refreshView.setEnabled(true);
		refreshView.clearAnimation();
	}

	/**
	 * Locks refreshing until 3600 seconds after the stored post time. Example: a post made 600 s
	 * ago leaves 3000 s, so the timer runs for 3,000,000 ms with 1000 ms ticks. The previous timer
	 * is cancelled first so two timers never update the prompt at once.
	 */
	private void handleSendLoveView() {
		showContent.setVisibility(View.VISIBLE);
		clearShowLoveLayout();
		// 发送后需等待一小时（3600秒）才能再次刷新
		long canSendTime = application.settings.getLastPostLoveTime()
				+ 3600L;
		if (timeCount != null) {
			timeCount.cancel();
		}

		Date datetime = new Date();
		long currentTime = datetime.getTime() / 1000;
		long countDownSeconds = canSendTime - currentTime;
		timeCount = new LoveCountDownTimer(countDownSeconds * 1000, 1000);
		timeCount.start();
		refreshView.clearAnimation();
		refreshView.setEnabled(false);
		refreshButton.setVisibility(View.GONE);
	}

	/**
	 * Startup step: run sleeps two seconds, then delegates to the base run, and the completion
	 * callback builds the screen.
	 */
	private final class InitDataTask extends IgnitedAsyncTask {

		@Override
		public Object run(Object[] input) throws Exception {
			return sleepThenRun((ShowLoveActivity[]) input);
		}

		@Override
		public boolean onTaskCompleted(Context context, Object result) {
			return onActivityReady((ShowLoveActivity) context, (Integer) result);
		}

		@Override
		public boolean onTaskFailed(Context context, Exception e) {
			return onActivityFailed((ShowLoveActivity) context, e);
		}

		/**
		 * The spinner starts as soon as the task starts, covering the two-second wait.
		 */
		@Override
		public boolean onTaskStarted() {
			showLoadingView();
			return super.onTaskStarted();
		}

		public Integer sleepThenRun(ShowLoveActivity... activities)
				throws Exception {
			Thread.sleep(2 * 1000);
			return (Integer) super.run(activities);
		}

		/**
		 * Builds the avatar, bubbles and animations, then starts the GET; when
		 * CommonUtils.isSyncDue() returns false, the countdown is shown instead of the spinner.
		 * The bubbles are created before the request because handleShowLoveContent writes into
		 * them.
		 */
		public boolean onActivityReady(ShowLoveActivity activity, Integer size) {
			initParnerImageView();
			initLoveContent();
			initShowAnimation();
			requestLoveContent();
			if (CommonUtils.isSyncDue()) {
				showLoadingView();
			} else {
				handleSendLoveView();
			}
			return super.onTaskCompleted(activity, size);
		}

		public boolean onActivityFailed(ShowLoveActivity activity, Exception e) {
			return super.onTaskFailed(activity, e);
		}
	}

	/**
	 * Holds one bubble's LoveContent; a click opens the send dialog with that message's text, an
	 * empty answer and its type, creating the dialog on first use.
	 */
	private class ShowLoveClickListener implements View.OnClickListener {
		LoveContent loveContent;

		ShowLoveClickListener(LoveContent content) {
			loveContent = content;
		}

		@Override
		public void onClick(View v) {
			if(sendShowLove ==null){
				initSendShowLoveDialog();
			}
			showSendShowLoveView(loveContent.content,
					"", loveContent.type);
		}
	}

	

	/**
	 * The back button closes the screen; refreshButton and refreshView run the same refresh as a
	 * shake.
	 */
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.btn_loveBack) {
			finish();
		} else if (viewId == R.id.refreshButton || viewId == R.id.refreshView) {
			refreshShowLoveContent();
		}

	}

	/**
	 * Listens to the accelerometer only while resumed. showLoveContent1 is null until InitDataTask
	 * completes, so the first resume leaves loading to that task; later resumes refetch or show
	 * the countdown, depending on CommonUtils.isSyncDue().
	 */
	@Override
	protected void onResume() {
		if (mSensorManager != null) {
		mSensorManager.registerListener(this,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
		}
		if(showLoveContent1!=null){
			// 根据是否过了刷新时间决定是否需要刷新
			if(CommonUtils.isSyncDue()){
				showTimes =0;
				showLoadingView();
				requestLoveContent();
			}else{
				handleSendLoveView();
			}
		}
		super.onResume();

	}

	/**
	 * Unregistering here stops shake detection while the screen is in the background.
	 */
	@Override
	protected void onPause() {
		if (mSensorManager != null) {
		mSensorManager.unregisterListener(this);
		}
		super.onPause();

	}

	/**
	 * Holds the start time in ms from onStart; onDestroy turns it into seconds elapsed for the
	 * exit statistic, so 95,000 ms is reported as 95.
	 */
	long stayTime = 0l;

	@Override
	protected void onStart() {
		stayTime = System.currentTimeMillis();
		application.addAppStatistic("ShowLove", "enter", "other", null);
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		stayTime = (System.currentTimeMillis() - stayTime) / 1000;
		application.addAppStatistic("ShowLove", "exit",
				String.valueOf(stayTime), null);
		if (timeCount != null) {
			timeCount.cancel();
		}
		super.onDestroy();
	}
	

	/**
	 * Updates the countdown prompt and wait image each second until the lock ends, then restores
	 * the refresh controls.
	 */
	private class LoveCountDownTimer extends CountDownTimer {

		public LoveCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Splits the remaining ms into zero-padded minutes and seconds. Example: 2,999,000 ms
		 * gives 49 minutes and 59 seconds, shown as 49分59秒, and 65,000 ms gives 01分05秒.
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			// 分
			long countDown_Minute = millisUntilFinished / (60 * 1000);
			// 秒
			long countDown_Second = (millisUntilFinished % (60 * 1000)) / 1000;
			String remainMinute = String.valueOf(countDown_Minute);
			String remainSecond = String.valueOf(countDown_Second);

			if (countDown_Minute < 10) {
				remainMinute = "0" + remainMinute;
			}
			if (countDown_Second < 10) {
				remainSecond = "0" + remainSecond;
			}
			String remainString = remainMinute + "分" + remainSecond + "秒";
			
			showContent
					.setText(getString(R.string.aftersendmsg, remainString));
			setResfreshWaitImageView(refreshView, millisUntilFinished);
		}

		@Override
		public void onFinish() {
			refreshViewFinishView();

		}
	}

	/**
	 * Maps the remaining seconds against 3600 to a level from ScaleLevels.levelForRatio and swaps
	 * the image only when the level differs from currentPart. Levels 1 to 4 select the 45m, 30m,
	 * 15m and 0m images; any other level leaves the image as it is.
	 */
	private void setResfreshWaitImageView(final ImageView refreshView,
			long millisUntilFinished) {
		int nowLevel = ScaleLevels
				.levelForRatio(3600, millisUntilFinished / 1000);
		if (nowLevel != currentPart) {
			// 只有不同时才需要改变
			currentPart = nowLevel;
			switch (nowLevel) {
			case 1:
				refreshView.setImageResource(R.drawable.refresh_45m);
				break;
			case 2:
				refreshView.setImageResource(R.drawable.refresh_30m);
				break;
			case 3:
				refreshView.setImageResource(R.drawable.refresh_15m);
				break;
			case 4:
				refreshView.setImageResource(R.drawable.refresh_0m);
				break;
			default:
				break;
			}
		}
	}

}
