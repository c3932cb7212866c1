package domino.ndroidz.com.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;

/**
 * Class responsible for working with buttons.
 * 
 */
public class VButton {
    // buttons
    private Bitmap layer1Pressed, layer2Pressed, layer1, layer2, layer1Draw, layer2Draw;
    protected int x, y;
    private int width, height;
    private String buttonName;
    // when is true - button with pressed state, when false - plain touch area
    private boolean button;

    private Paint paint;
    private int layer1OffsetX, layer1OffsetY, layer2OffsetX, layer2OffsetY;

    // listener
    public interface OnTouchListener {
        public void onPressed(VButton v);
    }

    private OnTouchListener listener;

    /**
     * Constructs button with specified name.
     * 
     * @param name
     *            Name of the button
     */
    public VButton(String name) {
        this(name, 0, 0, 100, 20);
    }

    /**
     * Constructs button with specified name position and size.
     * 
     * @param name
     *            Name of button
     * @param x
     *            X-coordinate of button
     * @param y
     *            Y-coordinate of button
     * @param width
     *            Width of button
     * @param height
     *            Height of button
     */
    public VButton(String name, int x, int y, int width, int height) {
        this.buttonName = name;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.button = true;

        paint = new Paint();
        paint.setTextSize(20);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.SERIF);
    }

    /**
     * Draw button on specified canvas.
     * 
     * @param canvas
     *            Canvas to draw button
     */
    public void onDraw(Canvas canvas) {
        if (layer1Draw != null)
            canvas.drawBitmap(layer1Draw, x + layer1OffsetX, y + layer1OffsetY, null);
        if (layer2Draw != null)
            canvas.drawBitmap(layer2Draw, x + layer2OffsetX, y + layer2OffsetY, null);

        if (buttonName != null) {
            float space = (paint.getTextSize() - paint.descent()) + (height - paint.getTextSize()) / 2;
            float textX = (width - paint.measureText(buttonName)) / 2 + x + layer1OffsetX;
            canvas.drawText(buttonName, textX, y + space + layer1OffsetY, paint);
        }
    }

    /**
     * Performs touch event.
     * 
     * @param event
     *            Performing event
     * @return true if touch event was performed, false otherwise
     */
    public boolean onTouch(MotionEvent event) {
        int X = (int) event.getX();
        int Y = (int) event.getY();
        int action = event.getAction();

        boolean result = false;
        if (button) {
            Rect touch = new Rect(x, y, x + width, y + height);
            if (touch.contains(X, Y)) {
                if (action == MotionEvent.ACTION_DOWN) {
                    if (listener != null)
                        listener.onPressed(this);

                    onKeyDown();
                    result = true;
                } else {
                    if (action != MotionEvent.ACTION_MOVE) {
                        onKeyUp();
                        result = true;
                    }
                }
            } else {
                if (action != MotionEvent.ACTION_DOWN) {
                    onKeyUp();
                }
            }
        } else {
            if (listener != null) {
                // check it was touch on this button
                Rect touch = new Rect(x, y, x + width, y + height);
                if (touch.contains(X, Y)) {
                    // a tap fires once, on its down event, as in button mode
                    if (action == MotionEvent.ACTION_DOWN)
                        listener.onPressed(this);
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Change button image when button is not active.
     */
    public void onKeyUp() {
        if (layer1 != null)
            layer1Draw = layer1;
        if (layer2 != null)
            layer2Draw = layer2;
    }

    /**
     * Change button image when button is active.
     */
    public void onKeyDown() {
        if (layer1Pressed != null)
            layer1Draw = layer1Pressed;
        if (layer2Pressed != null)
            layer2Draw = layer2Pressed;
    }

    /**
     * Places the button so that its right bottom corner is at the given point.
     */
    public void setXYRightBottomCorner(int x, int y) {
        this.x = x - width;
        this.y = y - height;
    }
    
    /**
     * Sets click listener.
     *
     * @param listener Click listener to use when view is pressed.
     */
    public void setOnClickListener(OnTouchListener listener) {
        this.listener = listener;
    }

    /**
     * Fires click press event on the listener.
     */
    public void dispatchOnClickEvent() {
        if (listener != null)
            listener.onPressed(this);
    }

    /*
     * GETTERS / SETTERS
     */

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public void setLayer1(Bitmap layer1) {
        this.layer1 = layer1;
        this.layer1Draw = layer1;
    }

    public void setLayer2(Bitmap layer2) {
        this.layer2 = layer2;
        this.layer2Draw = layer2;
    }

    public int getLayer1OffsetX() {
        return layer1OffsetX;
    }

    public void setLayer1OffsetX(int layer1OffsetX) {
        this.layer1OffsetX = layer1OffsetX;
    }

    public int getLayer1OffsetY() {
        return layer1OffsetY;
    }

    public void setLayer1OffsetY(int layer1OffsetY) {
        this.layer1OffsetY = layer1OffsetY;
    }

    public int getLayer2OffsetX() {
        return layer2OffsetX;
    }

    public void setLayer2OffsetX(int layer2OffsetX) {
        this.layer2OffsetX = layer2OffsetX;
    }

    public int getLayer2OffsetY() {
        return layer2OffsetY;
    }

    public void setLayer2OffsetY(int layer2OffsetY) {
        this.layer2OffsetY = layer2OffsetY;
    }

    public Bitmap getLayer1Pressed() {
        return layer1Pressed;
    }

    public void setLayer1Pressed(Bitmap layer1Pressed) {
        this.layer1Pressed = layer1Pressed;
    }

    public Bitmap getLayer2Pressed() {
        return layer2Pressed;
    }

    public void setLayer2Pressed(Bitmap layer2Pressed) {
        this.layer2Pressed = layer2Pressed;
    }

    public Bitmap getLayer1() {
        return layer1;
    }

    public Bitmap getLayer2() {
        return layer2;
    }

    public void setButton(boolean button) {
        this.button = button;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

}
