/*
 * Lets the user pick a square crop of a photo: the image at the URI in the launching intent is
 * decoded and shrunk on an IO thread. It is then shown in an ImageView whose matrix the user
 * drags, pinch-zooms and turns in 90° steps. imageMatrix is the one shared transform that touch
 * handling, rotation, centring and the scale limit all edit. savedMatrix holds the matrix from the
 * start of a gesture, so each move is applied from that base. rotateIndex must track the quarter
 * turns, because hit-testing and centring both read it. Confirming takes a screenshot of the
 * window, cuts a square from it, saves it with PhotoSaver and returns the file name as the
 * activity result.
 */
package com.telvenor.ylyh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.telvenor.library.utils.LogUtils;
import com.telvenor.library.utils.ToastUtils;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.utils.PhotoSaver;
import com.telvenor.ylyh.widget.ClipView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Date;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ZoomPhotoActivity extends HFBaseActivity implements View.OnClickListener, View.OnTouchListener {
    private static final String LOG_TAG = "11";
    /**
     * Result extra key; on a successful save it carries the file name, which is the save time in
     * milliseconds.
     */
    public static final String EXTRA_PIC_NAME = "picname";

    public static final int MODE_SPARE = 2;
    Context context;
    private ImageView imageView;
    private Button cancelButton, ensureButton;
    private ImageButton rotateButton;
    private ClipView clipView;

    private Bitmap photoBitmap;
    private int screenWidth, screenHeight;
    DisplayMetrics displayMetrics;
    float minScale;
    private Rect imageBounds;
    private ProgressBar progressBar;
    private int statusBarHeight = 0, titleBarHeight = 0;
    /**
     * rotateCount only grows, one per rotate press; rotateIndex is that count modulo 4, so four
     * presses bring it back to 0.
     */
    private int rotateCount = 0, rotateIndex = 0; // 0->0°, 1->90°, 2->180°, 3->270°

    // For Touch
    Matrix imageMatrix = new Matrix();
    Matrix savedMatrix = new Matrix();

    static final int MODE_NONE = 0; // 默认模式
    static final int MODE_DRAG = 1; // 拖动模式
    static final int MODE_ZOOM = 2; // 缩放模式

    int touchMode = MODE_NONE;
    PointF startPoint = new PointF(); // 开始点
    PointF midPoint = new PointF(); // 中间点
    float oldDistance = 1f; // 开始距离
    /**
     * Shared threshold in pixels for the finger spacing a pinch needs, and also the largest scale
     * checkScaleLimit lets a zoom reach.
     */
    static final float MIN_ZOOM_SPAN = 10f;
    long touchTime = 0;


    /**
     * The caller's URI goes in as the intent data, which loadPhoto reads back with
     * getIntent().getData().
     */
    public static void start(Activity context, Uri uri, int requestCode) {
        Intent intent = new Intent(context, ZoomPhotoActivity.class);
        intent.setData(uri);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    public void onPrepare() {
    }

    @Override
    protected void initLayout() {
        this.setContentView(R.layout.activity_zoompic);
    }

    @Override
    public void onRelease() {

    }

    @Override
    protected void initData() {
        loadData();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

    }

    @Override
    public void initView() {
        // bindViews must run before setListeners and loadPhoto, since both use the bound views,
        // and loadPhoto also needs displayMetrics.
        bindViews();
        setListeners();
        loadPhoto();

    }


    public void loadPhoto() {
        // The decoding and compression below run on Schedulers.io(); only the Action1 runs on the
        // main thread. A missing URI or a failed decode emits null, and that closes the activity.
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                Uri imageUri = getIntent().getData();
                if (imageUri != null) {
                    photoBitmap = decodeUri(imageUri);
                }
                getStatusBarHeight(); // 状态栏高度
                setListeners();
                if (photoBitmap != null) {
                    // The minimum scale can only be worked out once a bitmap exists, because it
                    // divides the screen width by the bitmap size.
                    initMinScale();
                }
                subscriber.onNext(photoBitmap);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        // 显示
                        if (bitmap == null) {
                            finish();
                            return;
                        }
                        imageView.setImageBitmap(bitmap);
                        progressBar.setVisibility(View.GONE);
                        // 获取图片显示范围
                        imageBounds = imageView.getDrawable().getBounds();
                        // setScale replaces the whole matrix, including any scale initMinScale
                        // applied, so the photo starts at 2x before it is centred.
                        imageMatrix.setScale(2, 2);
                        centerImage();
                        imageView.setImageMatrix(imageMatrix);
                    }
                });
    }

    /**
     * 获取statusBarHeight高度： 状态栏
     */
    private void getStatusBarHeight() {
        try {
            // Reads the platform's internal status_bar_height dimen by reflection; the field value
            // is a resource id, which is then turned into pixels. On any failure the error is
            // logged and statusBarHeight keeps its earlier value.
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object obj = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            int resourceId = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            LogUtils.error(LOG_TAG, e.getLocalizedMessage());
        }
    }


    // 缩放Bitmap的宽和高
    private Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        // Scales each axis on its own; for example 400x200 to 200x200 gives factors 0.5 and 1.0,
        // so the aspect ratio is not kept. The true flag asks for filtering.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * 把文件地址转换成Bitmap，并做适当的压缩
     */
    private Bitmap decodeUri(Uri uri) {
        try {

            // Any exception while loading or compressing is logged, and null is returned, which
            // loadPhoto treats as "close the activity".
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            if (bitmap != null) {
                Bitmap compressBitmap = compressBitmap(bitmap);
                bitmap.recycle();
                return compressBitmap;
            }
        } catch (Exception e) {
            LogUtils.error(LOG_TAG, e.getLocalizedMessage());
        }

        return null;
    }

    private Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // First pass: JPEG at quality 50 into memory; if the result is over 500 KB it is
            // encoded once more at the same quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos); // 50 quality
            int size = baos.toByteArray().length / 1024;
            if (size > 500) {
                baos.reset(); // 重置
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            }
        } catch (Exception e) {
            LogUtils.error(LOG_TAG, "ERROR===OutOfMemoryError");
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos); // 50 quality
        }

        // The source bitmap is recycled here, so from now on only the JPEG bytes in baos are used.
        bitmap.recycle();
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // Decoding with inJustDecodeBounds fills outWidth and outHeight without allocating pixels;
        // the flag is then cleared so the second decode returns a real bitmap.
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;

        float hh = 800f;// 800*480
        float ww = 480f;//

        // Sample size against an 800x480 target: a 1920x1080 landscape gives (int)(1920/480) = 4;
        // a 1080x1920 portrait gives (int)(1920/800) = 2. A square image, or one inside the
        // target, keeps 1.
        int be = 1;
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;//设置采样率
        // A new stream over the same bytes is needed, because the bounds pass has already read
        // isBm to the end.
        ByteArrayInputStream isBm1 = new ByteArrayInputStream(baos.toByteArray());
        try {
            baos.close();
        } catch (IOException e) {
            LogUtils.error(LOG_TAG, e.getLocalizedMessage());
        }


        Bitmap bitmap1 = BitmapFactory.decodeStream(isBm1, null, newOpts);
        return compressToLimit(bitmap1);

    }

    private Bitmap compressToLimit(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality sequence: 100, then inside the loop 100 again, 90, 80 and so on, each time from
        // a cleared buffer, until the JPEG is 100 KB or less.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中  
        int options = 100;
        while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos  
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中  
            options -= 10;//每次都减少10  
        }
        // The input bitmap is recycled; the caller gets a new bitmap decoded from the final JPEG
        // bytes.
        image.recycle();
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中  
        return BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片  
    }

    protected void bindViews() {
        imageView = (ImageView) findViewById(R.id.imageView);
        cancelButton = (Button) findViewById(R.id.cancel_btn);
        ensureButton = (Button) findViewById(R.id.ensure_btn);
        rotateButton = (ImageButton) findViewById(R.id.rotate_btn);
        clipView = (ClipView) findViewById(R.id.clip_view);
        progressBar = (ProgressBar) findViewById(R.id.loading_photo);

        // Screen width and height in pixels; the crop geometry in getClipBitmap and the centring
        // in center are both worked out from these.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    public void setListeners() {
        cancelButton.setOnClickListener(this);
        ensureButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        imageView.setOnTouchListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel finishes with no result set; confirm only finishes when the bitmap was saved,
        // otherwise it shows a toast and stays open.
        if (id == R.id.cancel_btn) { // 返回
            finish();
        } else if (id == R.id.ensure_btn) { // 确定截图
            Intent intent = new Intent();
            Bitmap bmp = getClipBitmap();
            // The current time in milliseconds is the file name, so two saves in the same
            // millisecond would share a name.
            String fileName = String.valueOf(new Date().getTime());
            if (bmp != null) {
                if (PhotoSaver.saveBitmap(fileName, bmp)) {
                    intent.putExtra(EXTRA_PIC_NAME, fileName);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.show(context, "sdCardError");
                }
            }
        } else if (id == R.id.rotate_btn) { // 旋转
            rotateImage(false);
        }
    }


    private void rotateImage(boolean init) {
        // Pre-increment, so the first press gives index 1 (90°).
        rotateIndex = (++rotateCount) % 4;
        // The view matrix turns about the view centre, so the photo spins in place. savedMatrix
        // turns about its origin only to keep it rotated along with the current matrix.
        imageMatrix.postRotate(90, imageView.getWidth() / 2, imageView.getHeight() / 2);
        savedMatrix.postRotate(90);

        // Only a call with true re-centres; the rotate button passes false, so the rotation about
        // the view centre is kept as is.
        if (init) {
            centerImage();
        }
        imageView.setImageMatrix(imageMatrix);
        setListeners();
    }

    // 触屏事件
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean isInImage = true;
        ImageView view = (ImageView) v;
        // ACTION_MASK removes the pointer index bits, so a second finger's down and up arrive as
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(imageMatrix);
                startPoint.set(event.getX(), event.getY());
                // A drag starts only when the first finger lands on the drawn photo; elsewhere the
                // mode is NONE and moves are ignored.
                isInImage = isPointInImage(event.getX(), event.getY());
                if (isInImage) {
                    LogUtils.debug(LOG_TAG, "mode=DRAG");
                    touchMode = MODE_DRAG;
                } else {
                    touchMode = MODE_NONE;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDistance = getFingerSpacing(event);
                isInImage = isPointInImage(event.getX(), event.getY());
                LogUtils.debug(LOG_TAG, "oldDist=" + oldDistance);
                // A pinch needs fingers more than 10 px apart, so a near-zero starting distance
                // cannot blow up the later newDist / oldDistance ratio. Only the first pointer's
                // position is hit-tested.
                if (oldDistance > MIN_ZOOM_SPAN && isInImage) {
                    savedMatrix.set(imageMatrix);
                    getMidPoint(midPoint, event);
                    touchMode = MODE_ZOOM;
                    Log.d(LOG_TAG, "mode=ZOOM");
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == MODE_DRAG) {
                    // Restoring savedMatrix first makes the translation the total offset from
                    // startPoint, not one that adds up across events.
                    imageMatrix.set(savedMatrix);
                    imageMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                } else if (touchMode == MODE_ZOOM) {
                    float newDist = getFingerSpacing(event);
                    LogUtils.debug(LOG_TAG, "newDist=" + newDist);
                    if (newDist > MIN_ZOOM_SPAN) {
                        imageMatrix.set(savedMatrix);
                        // Ratio to the starting spread; for example fingers going from 200 px to
                        // 300 px apart give 1.5x around the midpoint saved at the start of the
                        // pinch.
                        float scale = (newDist / oldDistance);
                        imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the gesture, so a finger left on the screen does not
                // drag until a new ACTION_DOWN.
                touchMode = MODE_NONE;
                LogUtils.debug(LOG_TAG, "mode=NONE");
                break;

        }
        // The scale limit is checked after the matrix is handed to the view, and it only corrects
        // imageMatrix in ZOOM mode.
        view.setImageMatrix(imageMatrix);
        checkScaleLimit();
        // Returning true keeps the view receiving the move and up events of this gesture.
        return true; // 点击接收

    }


    private float getFingerSpacing(MotionEvent event) {
        // Pointers 0 and 1 are always used, so this expects at least two pointers in the event.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);// 两点间距离
    }

    private void getMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    private boolean isPointInImage(float x, float y) {
        // 判断是否在图片区域
        if (imageBounds == null) return false;
        // values[2] and values[5] are where bitmap point (0,0) lands on screen. Taking the larger
        // of |values[0]| and |values[1]| gives the scale whether it sits in the diagonal (0° and
        // 180°) or the skew entries (90° and 270°).
        float[] values = new float[9];
        imageMatrix.getValues(values);
        float scale = Math.max(Math.abs(values[0]), Math.abs(values[1]));
        RectF valueRect2 = null;
        // After each quarter turn the bitmap origin ends up at a different corner: top-left at 0°,
        // top-right at 90°, bottom-right at 180° and bottom-left at 270°. Width and height swap at
        // 90° and 270°.
        switch (rotateIndex) {
            case 0:
                // 原始
                valueRect2 = new RectF(values[2], values[5],
                        values[2] + scale * imageBounds.width(), values[5] + scale
                        * imageBounds.height());
                break;
            case 1:// 顺时针90
                valueRect2 = new RectF(values[2] - scale * imageBounds.height(), values[5],
                        values[2], values[5] + scale * imageBounds.width());
                break;
            case 2:// 180度
                valueRect2 = new RectF(values[2] - scale * imageBounds.width(), values[5]
                        - scale * imageBounds.height(), values[2], values[5]);
                break;
            case 3:// 逆时针90
                valueRect2 = new RectF(values[2], values[5] - scale
                        * imageBounds.width(), values[2] + scale * imageBounds.height(),
                        values[5]);
                break;
        }

        if (valueRect2 != null && valueRect2.contains(x, y)) {
            return true;
        }
        return false;
    }

    /**
     * 计算最小缩放比例
     */
    private void initMinScale() {
        // Both ratios use the screen width. For example, a 720 px screen and a 1600x2000 bitmap
        // give min(0.45, 0.36) / 2 = 0.18. That is below 0.5, so the matrix is scaled by max(0.45,
        // 0.36) = 0.45 and minScale stays 0.18.
        minScale = Math.min(((float) displayMetrics.widthPixels / photoBitmap.getWidth()) / 2,
                ((float) displayMetrics.widthPixels / photoBitmap.getHeight()) / 2);
        if (minScale < 0.5) {
            float scaleXY = Math.max(((float) displayMetrics.widthPixels / photoBitmap.getWidth()),
                    ((float) displayMetrics.widthPixels / photoBitmap.getHeight()));
            imageMatrix.postScale(scaleXY, scaleXY);
        } else {
            // A bitmap that already fits fairly well (a half-ratio of 0.5 or more) gets a minimum
            // scale of 1, so the user can't zoom below full size.
            minScale = 1;
        }
    }

    /**
     * 检查最小缩放比例
     */
    private void checkScaleLimit() {
        float[] values = new float[9];
        imageMatrix.getValues(values);
        float scale = Math.max(Math.abs(values[0]), Math.abs(values[1]));
        if (touchMode == MODE_ZOOM) {
            // Going below the minimum resets the scale and re-centres, which discards any rotation
            // already in the matrix before center adds it back from rotateIndex.
            if (scale < minScale) {
                imageMatrix.setScale(minScale, minScale);
                centerImage();
            }
            // Going past 10x reverts to the matrix from the start of the pinch.
            if (scale > MIN_ZOOM_SPAN) {
                imageMatrix.set(savedMatrix);
            }
        }
    }

    /**
     * 居中显示
     */
    private void centerImage() {
        center(true, true);
    }

    protected void center(boolean horizontal, boolean vertical) {
        Matrix m = new Matrix();
        m.set(imageMatrix);
        RectF rect = new RectF(0, 0, photoBitmap.getWidth(), photoBitmap.getHeight());
        // Maps the bitmap rectangle through the current matrix to get the on-screen rectangle that
        // the shifts below are worked out from.
        m.mapRect(rect);
        float morph = rect.height();
        float width = rect.width();
        float deltaX = 0, deltaY = 0;
        if (vertical) {
            // 图片小于屏幕大小，则居中显示。大于屏幕，上方留空则往上移，下方留空则往下移
            int screenHeight = displayMetrics.heightPixels;
            if (morph < screenHeight) {
                // Centres within the screen height minus the status bar; for example a 1920 px
                // screen, a 60 px bar and a 1000 px tall image with top at 0 give (1920 - 1000 -
                // 60) / 2 = 430.
                deltaY = (screenHeight - morph - statusBarHeight) / 2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < screenHeight) {
                // A gap below a tall image is closed by aligning its bottom with the ImageView's
                // bottom edge, not with the screen.
                deltaY = imageView.getHeight() - rect.bottom;
            }
        }

        if (horizontal) {
            int screenWidth = displayMetrics.widthPixels;
            if (width < screenWidth) {
                deltaX = (screenWidth - width) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right > screenWidth) {
                // An image wider than the screen that hangs over the right edge is re-centred,
                // which gives equal overflow on both sides.
                deltaX = (screenWidth - width) / 2 - rect.left;
            }
        }
        imageMatrix.postTranslate(deltaX, deltaY);
        // 误差校正，旋转的时候
        if (rotateIndex % 4 != 0) {
            // When rotateIndex is not a multiple of 4, the matrix turns by 90° per quarter turn
            // about the view centre after the translation.
            imageMatrix.postRotate(90 * (rotateIndex % 4), imageView.getWidth() / 2, imageView.getHeight() / 2);
        }
    }

    /**
     * 获取剪裁后的图片
     */
    private Bitmap getClipBitmap() {
        // The status bar height is refreshed first, because the crop's vertical offset depends on
        // it.
        updateStatusBarInfo();
        Bitmap finalBitmap = null;
        Bitmap bitmapScreenshot = getDecorBitmap(); // 获取屏幕截图

        // Cuts a square of side screenWidth - 1, starting 1 px in from the left and centred
        // vertically around the status bar offset; for example 1080x1920 with a 63 px bar gives y
        // = (1920 - 1080 + 63) / 2 + 1 = 452 and a side of 1079.
        finalBitmap = Bitmap.createBitmap(bitmapScreenshot, 1, (screenHeight - screenWidth + statusBarHeight) / 2 + 1, screenWidth - 1, screenWidth - 1);

        return finalBitmap;
    }

    /**
     * 更新状态栏信息 状态栏高度 title
     */
    private void updateStatusBarInfo() {
        Rect statusBarRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(statusBarRect);
        // The top of the visible frame is taken as the status bar height; the title bar height is
        // the gap between that and the top of the content view.
        statusBarHeight = statusBarRect.top;
        titleBarHeight = getWindow().findViewById(android.R.id.content).getTop() - statusBarHeight;
        LogUtils.info(LOG_TAG, "statusBarHeight = " + statusBarHeight + ", titleBarHeight = " + titleBarHeight);
    }

    /**
     * 截取当前屏幕内容
     */
    private Bitmap getDecorBitmap() {
        View view = getWindow().getDecorView();
        // Renders the whole window through the drawing cache, so the crop holds exactly what is on
        // screen, including any views drawn over the photo.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }


}
