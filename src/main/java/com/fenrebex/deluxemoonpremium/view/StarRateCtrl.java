/*
 * Draws a row of maxRate stars, using star2Bitmap for the first actualRate of them and star1Bitmap
 * for the rest, and lets the user set the rating by touch. Settings come from XML attributes or
 * the setters, and colorMode picks the pair of images that loadBitmaps decodes. setRate,
 * setMaxRate and touch handling keep actualRate from 0 to maxRate and call invalidate so onDraw
 * repaints. No listener is told of changes; callers read getRate.
 */
package com.fenrebex.deluxemoonpremium.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenrebex.deluxemoonpremium.R;

public class StarRateCtrl extends View
{
    /**
     * Colour mode values accepted by setColorMode (1 to 3) and matched in loadBitmaps.
     */
    public final int COLOR_MODE_ORANNGE=1;
    public final int COLOR_MODE_WHITE=2;
    public final int COLOR_MODE_LIGHTBLUE=3;

    private int colorMode=1;
    private int maxRate =5;
    private int actualRate=3;

    /**
     * When false, onTouchEvent returns false so touches pass on.
     */
    private boolean isTouchable=true;

    /**
     * star2Bitmap is drawn for stars within the rate and star1Bitmap for the rest; loadBitmaps
     * replaces both together.
     */
    Bitmap star1Bitmap,star2Bitmap;
    private Paint paint;

    public StarRateCtrl(Context context) {
        super(context);

        this.initPaint();
    }

    public StarRateCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);


        // Styleable attributes: colour mode, max rate, actual rate and touchable.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StarRateCtrl);

        // Defaults match the field initialisers: five stars, rate 3, colour mode 1, touchable.
        this.maxRate= a.getInteger(R.styleable.StarRateCtrl_maxRate, 5);
        this.actualRate= a.getInteger(R.styleable.StarRateCtrl_actualRate, 3);
        this.colorMode = a.getInteger(R.styleable.StarRateCtrl_colorMode, 1);
        this.isTouchable = a.getBoolean(R.styleable.StarRateCtrl_touchable, true);

        a.recycle();

        this.initPaint();
    }

    public StarRateCtrl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


        // Reads the same attributes as the two-argument constructor, with defStyle as the default
        // style attribute.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StarRateCtrl, defStyle, 0);

        this.maxRate= a.getInteger(R.styleable.StarRateCtrl_maxRate, 5);
        this.actualRate= a.getInteger(R.styleable.StarRateCtrl_actualRate, 3);
        this.colorMode = a.getInteger(R.styleable.StarRateCtrl_colorMode, 1);
        this.isTouchable = a.getBoolean(R.styleable.StarRateCtrl_touchable, true);

        a.recycle();

        this.initPaint();
    }
    private void initPaint()
    {
        this.paint= new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStrokeWidth(1);

        // Decoding here gives every constructor images for the current colorMode.
        this.loadBitmaps();
    }

    public void setColorMode(int colorMode)
    {
        // Values outside 1 to 3 and unchanged modes are ignored; a change decodes a new pair of
        // bitmaps.
        if (colorMode > 0 && colorMode<=3)
            if (colorMode != this.colorMode)
            {
                this.colorMode= colorMode;
                this.loadBitmaps();

                invalidate();
            }
    }

    public void setRate(int actualRate)
    {
        // Negative values are ignored and values above maxRate are clamped; for example,
        // setRate(8) with five stars stores 5.
        if (actualRate > -1 )
            if (actualRate != this.actualRate)
            {
                this.actualRate = actualRate;

                if (actualRate>this.maxRate)
                    this.actualRate=this.maxRate;

                invalidate();
            }
    }

    public int getRate()
    {
        return this.actualRate;
    }

    public void setMaxRate(int maxRate)
    {
        // Accepts 1 to 20 and lowers actualRate so it never exceeds the new maximum.
        if (maxRate > 0 && maxRate<=20)
            if (maxRate != this.maxRate)
            {
                this.maxRate= maxRate;

                if (this.actualRate>this.maxRate)
                    this.actualRate=this.maxRate;

                invalidate();
            }
    }

    public boolean getTouchable()
    {
        return this.isTouchable;
    }

    public void setTouchable(boolean isTouchable)
    {
        this.isTouchable= isTouchable;
    }

    public int getMaxRate()
    {
        return this.maxRate;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int w = MeasureSpec.getSize(widthMeasureSpec) / maxRate;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        int width= this.getMeasuredWidth();
        int height= this.getMeasuredHeight();

        // Each star gets an equal slot of width/maxRate and is a square no larger than the slot or
        // the height. Example: 500×80 with five stars gives 100 px slots and 80 px stars, with
        // left = i·100 + 10 and top 0.
        int widthDiv=width/this.maxRate;
        int starSize=Math.min(widthDiv, height);

        for (int i=0;i<this.maxRate;i++)
        {
            int left=i*widthDiv + (width/this.maxRate-starSize)/2;
            int top=(height-starSize)/2;

            // Nothing is drawn while either bitmap is missing.
            if (this.star1Bitmap!=null && this.star2Bitmap!=null)
            {
                Bitmap actualBitmap = this.star1Bitmap;
                if (this.actualRate > i)
                    actualBitmap = this.star2Bitmap;

                // Both images are scaled from a source rectangle sized by star1Bitmap, so the two
                // images of a pair should share dimensions.
                canvas.drawBitmap(actualBitmap, new Rect(0, 0, this.star1Bitmap.getWidth() - 1, this.star1Bitmap.getHeight() - 1), new Rect(left, top, left + starSize - 1, top + starSize - 1), this.paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (this.isTouchable)
        {
            int[] position= new int[2];
            // Subtracting the view's screen position from the raw x makes x relative to the view's
            // left edge.
            this.getLocationOnScreen(position);

            float x = event.getRawX()-position[0];
            float y = event.getRawY();

            // Only move and up change the rate. Down is taken so that they follow; other actions
            // go to View.onTouchEvent.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    return true;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    // The rate is one more than the number of whole slots left of the finger.
                    // Example: width 500 with five stars and x 230 gives 0.46, then 2.3, then 2,
                    // so rate 3; x 500 gives 6, clamped to 5. Only a finger a full slot or more
                    // left of the view gives 0.
                    float percents= x/this.getMeasuredWidth();
                    this.actualRate= 1+ (int) (this.maxRate * percents);

                    if (this.actualRate < 0)
                        this.actualRate = 0;

                    if (this.actualRate > this.maxRate)
                        this.actualRate= this.maxRate;

                    invalidate();

                    return true;
            }

            return super.onTouchEvent(event);
        }

        return false;
    }

    protected void loadBitmaps()
    {
        // Old bitmaps are recycled before new ones are decoded, which frees their pixel memory.
        if (this.star1Bitmap!=null)
            this.star1Bitmap.recycle();

        if (this.star2Bitmap!=null)
            this.star2Bitmap.recycle();

        switch (this.colorMode)
        {
            case COLOR_MODE_LIGHTBLUE:
                this.star1Bitmap= BitmapFactory.decodeResource(this.getResources(), R.drawable.lightblue_star1);
                this.star2Bitmap= BitmapFactory.decodeResource(this.getResources(), R.drawable.lightblue_star2);
                break;
            case COLOR_MODE_ORANNGE:
                this.star1Bitmap= BitmapFactory.decodeResource(this.getResources(), R.drawable.orange_star1);
                this.star2Bitmap= BitmapFactory.decodeResource(this.getResources(), R.drawable.orange_star2);
                break;
            case COLOR_MODE_WHITE:
                this.star1Bitmap= BitmapFactory.decodeResource(this.getResources(), R.drawable.white_star1);
                this.star2Bitmap= BitmapFactory.decodeResource(this.getResources(), R.drawable.white_star2);
                break;
        }
    }
}
