/*
 * Draws a bitmap centred on a solid background, fades it in on a worker thread, and then notifies
 * a listener. The first onDraw starts the thread. Its run loop changes the paint alpha and posts
 * messages to a handler that invalidates the view. After the last frame it posts to a second
 * handler, which calls OnSplashFinish. The image and background colour come from the SplashView
 * styleable attributes.
 */
package domino.ndroidz.com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import domino.ndroidz.com.R;

/**
 * Class responsible for creating splash view.
 *
 */
public class SplashView extends View implements Runnable {

    private Bitmap splash;
    private Paint splashPaint;
    private int bgColor = Color.BLACK;

    private int index;
    private boolean running;

    private OnSplashFinish onSplashFinish;

    /**
     * Constructs splash view using custom attributes.
     * 
     * @param context
     *            Parent context
     * @param attrs
     *            View attributes
     */
    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SplashView);
        // The image attribute must be a bitmap drawable; otherwise this cast throws.
        splash = ((BitmapDrawable) a.getDrawable(R.styleable.SplashView_image)).getBitmap();
        bgColor = a.getColor(R.styleable.SplashView_backgrColor, Color.BLACK);
        a.recycle();

        splashPaint = new Paint();
        // The bitmap starts fully transparent, so the first frames show only the background
        // colour.
        splashPaint.setAlpha(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running) {
            // set before the thread starts, so a redraw in between starts no second one
            running = true;
            new Thread(this).start();
        }

        canvas.drawColor(bgColor);
        
        if (splash != null)
            canvas.drawBitmap(splash, (canvas.getWidth() - splash.getWidth()) / 2,
                    (canvas.getHeight() - splash.getHeight()) / 2, splashPaint);
        
    }

    // handlers running on the UI thread
    Handler inval = new Handler() {
        public void handleMessage(Message msg) {
            invalidate();
        }
    };

    Handler finish = new Handler() {
        public void handleMessage(Message msg) {
            // The listener must be set before the animation ends, since this calls it without a
            // null check.
            onSplashFinish.onFinish();
        }
    };

    /**
     * Draws 30 frames about 66 ms apart, roughly 2 seconds. Frames 0-4 keep alpha 0, frames 5-14
     * rise in steps of 25 from 0 to 225, frames 15-19 set 255, and frames 20-29 leave it at 255.
     */
    public void run() {
        while (index < 30) 
        {
            if (index >= 5) 
            {
                if (index < 15)
                    splashPaint.setAlpha((index - 5) * 25);
                else if (index < 20) 
                    splashPaint.setAlpha(255);
                
            }
            inval.sendEmptyMessage(0);
            try {
                Thread.sleep(66);
            } catch (InterruptedException e) {
            }
            index++;
        }
        // Resetting alpha means any redraw after the animation shows only the background.
        splashPaint.setAlpha(0);
        finish.sendEmptyMessage(0);
    }

    public interface OnSplashFinish {
        public void onFinish();
    }

    public void setOnSplashFinish(OnSplashFinish onFinish) {
        this.onSplashFinish = onFinish;
    }

}
