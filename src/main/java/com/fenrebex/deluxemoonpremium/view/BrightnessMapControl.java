/*
 * Draws a scrollable grid of 15 hourly cells per day, where each cell's white opacity comes from a
 * per-day, per-hour brightness value, and outlines the active day's row. Callers fill the 33-by-15
 * map through setBrightness, then set the row count and the active day. The first onMeasure scales
 * the box bitmap to 31 by 21 dp and derives the gaps and the virtual content size from it.
 * Dragging moves the scroll offsets within that size and reports each change to an optional
 * listener.
 */
package com.fenrebex.deluxemoonpremium.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.fenrebex.deluxemoonpremium.R;

public class BrightnessMapControl extends View {

    Bitmap _boxBitmap;
    Paint _paint;
    int _height = 0;
    int _width = 0;
    /**
     * Total content size in pixels, which bounds how far the view can scroll; loadResources,
     * setDayCount and the first onMeasure each recompute it.
     */
    int virtualHeight = 330;
    int virtualWidth = 704;
    int _scrollX = 0;
    int _scrollY = 0;
    int horizontalGap = 1;
    int verticalGap = 1;
    int dayCount = 33;
    int activeDay = 2;

    boolean areResourceConverted = false;
    /**
     * Rows are days and columns are hours; the size is fixed at 33 by 15, so day must stay below
     * 33 and hour below 15.
     */
    double[][] brigtnesMap = new double[33][15];
    private ScrollViewListener scrollViewListener = null;

    public BrightnessMapControl(Context context) {
        super(context);
        loadResources();
    }
    public BrightnessMapControl(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        loadResources();
    }

    public void loadResources()
    {
        try
        {
            _boxBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.brightness_box);
            // These values hold only until the first onMeasure scales the bitmap and recomputes
            // the gaps and the virtual size.
            virtualWidth = (int)convertDpToPixel(500);
            virtualHeight = (int)convertDpToPixel(21) + verticalGap;
            virtualHeight *= dayCount;

            horizontalGap  = (int)convertDpToPixel(21)/14;
            verticalGap  = (int)convertDpToPixel(21)/14;
        }
        catch(Exception ex)
        {

        }
    }

    public void unloadResources()
    {
        try
        {
            _boxBitmap = null;
        }
        catch(Exception ex)
        {

        }
    }


    public void scrollToX(int x)
    {
        _scrollX = x;
        invalidate();
    }
    public void scrollToY(int y)
    {
        _scrollY = y;
        invalidate();
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener)
    {
        this.scrollViewListener = scrollViewListener;
    }


    public void setHorizontalGap(int hGap)
    {
        horizontalGap = hGap;
    }

    public void setVerticalGap(int vGap)
    {
        verticalGap = vGap;
    }

    public void setDayCount(int dCount)
    {
        this.dayCount = dCount;
        if(_boxBitmap != null)
        {
            // Each of the 15 columns takes a box plus one gap, and each row does likewise. Without
            // the bitmap a 21-pixel box is assumed, so a vertical gap of 1 and 33 days give a
            // height of 22 times 33, which is 726.
            this.virtualWidth = (this._boxBitmap.getWidth() + this.horizontalGap)*15;
            this.virtualHeight = (this._boxBitmap.getHeight() + this.verticalGap)*this.dayCount;
        }
        else
        {
            this.virtualWidth = (21 + this.horizontalGap)*15;
            this.virtualHeight = (21 + this.verticalGap)*dCount;
        }
        if(this._scrollY < 0)
            this._scrollY = 0;
        // Clamps the vertical offset to the new content height, so a shorter grid does not leave
        // the view scrolled past its end.
        if(this._scrollY > this.virtualHeight - this._height)
            this._scrollY = this.virtualHeight - this._height;
        this.invalidate();;
    }

    public int fixYScroll(int yScroll)
    {
        // The lower bound is checked first, so when the content is shorter than the view the upper
        // bound wins and the result is negative: with virtualHeight 300 and height 400, an input
        // of 0 returns -100.
        if(yScroll < 0)
        {
            yScroll = 0;
        }
        if(yScroll > this.virtualHeight - this._height)
        {
            yScroll = this.virtualHeight - this._height;
        }
        return yScroll;
    }

    public void setActiveDay(int dNo)
    {
        this.activeDay = dNo;
        this.invalidate();
    }

    public void setBrightness(int day, int hour, double brigtnes)
    {
        // For hour 0 the copy reads index -1, which throws; the exception is caught and the cell
        // keeps its old value.
        if(Double.isNaN(brigtnes))
        {
            // a missing value repeats the previous hour
            try {
                brigtnesMap[day][hour] = brigtnesMap[day][hour-1];
            }
            catch(Exception ex)
            {

            }
        }
        else
        {
            brigtnesMap[day][hour] = brigtnes;
        }
    }


    public double getBrightness(int day, int hour)
    {
        return brigtnesMap[day][hour];
    }


    public void reSsetBrightness() {
        // A brightness of zero still draws each cell, at alpha 30, through
        // transparencyFromBrightness.
        for (int i = 0; i < 33; i++) {
            for (int j = 0; j < 15; j++)
                this.brigtnesMap[i][j] = 0.0;
        }
    }


    ;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        _height = MeasureSpec.getSize(heightMeasureSpec);
        _width = MeasureSpec.getSize(widthMeasureSpec);
        this.setMeasuredDimension(_width, _height);
        // The scaling runs once, because a second pass would scale an already scaled bitmap. It
        // needs the bitmap that loadResources decoded.
        if (!areResourceConverted) {
            areResourceConverted = true;
            int newWidth = (int) convertDpToPixel(31);
            int newHeight = (int) convertDpToPixel(21);

            float scaleWidth = (float) newWidth / _boxBitmap.getWidth();
            float scaleHeight = (float) newHeight / _boxBitmap.getHeight();
            // create a matrix for the manipulation
            Matrix matrix = new Matrix();
            // resize the bit map
            matrix.postScale(scaleWidth, scaleHeight);
            // recreate the new Bitmap
            _boxBitmap = Bitmap.createBitmap(_boxBitmap, 0, 0, _boxBitmap.getWidth(), _boxBitmap.getHeight(), matrix, true);

            // Each gap is a fourteenth of the box: at 160 dpi a 31 by 21 box gives a horizontal
            // gap of 2 and a vertical gap of 1.
            horizontalGap = _boxBitmap.getWidth() / 14;
            verticalGap = _boxBitmap.getHeight() / 14;

            virtualWidth = (int) convertDpToPixel(500);
            virtualHeight = _boxBitmap.getHeight() + verticalGap;
            virtualHeight *= dayCount;
        }
    };


    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        try
        {
            if(this._boxBitmap != null) {
                int bitWidth = _boxBitmap.getWidth();
                int bitHeight = _boxBitmap.getHeight();
                _paint = new Paint();
                for (int day = 0; day < dayCount; day++) {
                    for (int hour = 0; hour < 15; hour++) {
                        _paint.setStyle(Paint.Style.FILL);
                        int transp = transparencyFromBrightness(brigtnesMap[day][hour]);
                        _paint.setARGB(transp, 255, 255, 255);
                        // A cell's left edge is (box width + horizontal gap) times the hour. Its
                        // top is half a box down plus (box height + vertical gap) times the day.
                        // Both are shifted by the scroll offsets.
                        canvas.drawRect(new RectF((bitWidth + horizontalGap) * hour - _scrollX, bitHeight / 2 + (bitHeight + verticalGap) * day - _scrollY,
                                        (bitWidth + horizontalGap) * hour - _scrollX + bitWidth, bitHeight / 2 + (bitHeight + verticalGap) * day - _scrollY + bitHeight),
                                _paint);
                    }
                    if(day == activeDay)
                    {
                        _paint.setARGB(255,255,255,255);
                        // The two white bars fill the gap just above the active row and the gap
                        // just below it, each spanning all 15 columns, which outlines the row.
                        canvas.drawRect(new RectF(0 - _scrollX, bitHeight / 2 + (bitHeight + verticalGap) * day - _scrollY - verticalGap,
                                            (bitWidth + horizontalGap) * 14 - _scrollX + bitWidth, bitHeight / 2 + (bitHeight + verticalGap) * day - _scrollY),
                                    _paint);

                        canvas.drawRect(new RectF(0 - _scrollX, bitHeight / 2 + (bitHeight + verticalGap) * (day+1) - _scrollY - verticalGap,
                                        (bitWidth + horizontalGap) * 14 - _scrollX + bitWidth, bitHeight / 2 + (bitHeight + verticalGap) * (day+1) - _scrollY),
                                _paint);

                    }
                }
            }

        }
        catch(Exception ex)
        {

        }

    }


    float startX;
    float startY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                this.startX = event.getX();
                this.startY = event.getY();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                // Deltas are measured from the last event, because startX and startY are reset
                // below, so each move scrolls by the finger's step. Dragging right by 30 lowers
                // _scrollX from 100 to 70, and a fractional result such as 69.5 is truncated to
                // 69.
                float dX = event.getX() - startX;
                float dY = event.getY() - startY;
                int prevX = _scrollX;
                int prevY = _scrollY;
                _scrollX -= dX;
                _scrollY -= dY;
                if (_scrollX < 0)
                    _scrollX = 0;
                if (_scrollX > virtualWidth - _width)
                    _scrollX = virtualWidth - _width;
                if (_scrollY < 0)
                    _scrollY = 0;
                if (_scrollY > virtualHeight - _height)
                    _scrollY = virtualHeight - _height;
                // When the content is narrower or shorter than the view, the clamped value is
                // discarded and the previous offset is kept on that axis.
                if (virtualWidth < _width)
                    _scrollX = prevX;
                if (virtualHeight < _height)
                    _scrollY = prevY;

                this.invalidate();

                this.startX = event.getX();
                this.startY = event.getY();
                if (scrollViewListener != null) {
                    // The listener gets no view, then the new offsets, then the old ones.
                    scrollViewListener.onScrollChanged(null,
                            _scrollX,
                            _scrollY,
                            prevX,
                            prevY);
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public float convertDpToPixel(float dp) {
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        // Scales by screen density relative to 160 dpi: at 480 dpi, 21 dp becomes 63 pixels.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    int transparencyFromBrightness(double brightness)
    {
        // Brightness of 0 or below gives alpha 30, and anything above 10 gives 255. Between them
        // alpha rises linearly, so 4 gives 30 + 90, which is 120, and 10 gives 255.
        int rv = 30;
        if(brightness > 0.0)
        {
            if(brightness > 10.0)
                rv = 255;
            else
                rv = 30+ (int)(brightness*225/10);

        }
        return rv;
    }
}
