/*
 * Draws a two-part header: the upper half shows a date string shrunk to fit, and the lower half a
 * row of seven weekday labels in the device's week order. One label is highlighted by a drawable
 * behind it and drawn in white. init reads the XML attributes, builds the paints and orders the
 * labels, while invalidateTextPaintAndMeasurements derives both text sizes and colours from the
 * current size and paddings. Each setter that changes text, colour, selection or a padding reruns
 * that step and calls invalidate(), and onDraw only lays out and draws from the stored sizes.
 */
package com.fenrebex.deluxemoonpremium;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.Calendar;

public class DateWeekView extends View {
    /**
     * Date text for the upper half. It is never null after init, because a missing attribute
     * becomes an empty string.
     */
    private String mDateStr;
    private int mDateTextColor = Color.WHITE;
    private TextPaint mTextPaint;
    /**
     * These hold the bounds of mDateStr at the current text size. They are set by
     * invalidateTextPaintAndMeasurements and used by onDraw to centre the date.
     */
    private float mTextWidth;
    private float mTextHeight;

    private int mDaysTextColor = Color.WHITE;
    private TextPaint mDaysPaint;
    /**
     * This drawable is placed behind the selected weekday label.
     */
    private Drawable mainDCurrent;

    private Paint paint=new Paint();

    // Example drawable.
    private Drawable mExampleDrawable;

    /**
     * Extra insets for the upper date area, added to the view's own padding.
     */
    int upperPaddingLeft=0;
    int upperPaddingTop=0;
    int upperPaddingRight=0;
    int upperPaddingBottom=0;

    /**
     * Extra insets for the lower weekday area, added to the view's own padding.
     */
    int lowerPaddingLeft=0;
    int lowerPaddingTop=0;
    int lowerPaddingRight=0;
    int lowerPaddingBottom=0;

    /**
     * Column index into days, from 0 to 6, counted in display order. So 0 is the first column,
     * whatever weekday that is.
     */
    int selectedDay=0;

    /**
     * Placeholder labels; init overwrites all seven with string resources.
     */
    String[] days={"Su","Mo","Tu","We","Th","Fr","Sa"};

    public DateWeekView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public DateWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public DateWeekView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.DayWeekView, 0, 0);

        // The TypedArray is recycled in finally, so it is released even if a read throws. Unset
        // attributes fall back to 0 padding, white text and selected day 0.
        try {
            upperPaddingLeft=(int)a.getDimension(R.styleable.DayWeekView_upperPaddingLeft, 0);
            upperPaddingTop=(int)a.getDimension(R.styleable.DayWeekView_upperPaddingTop, 0);
            upperPaddingRight=(int)a.getDimension(R.styleable.DayWeekView_upperPaddingRight, 0);
            upperPaddingBottom=(int)a.getDimension(R.styleable.DayWeekView_upperPaddingBottom, 0);

            lowerPaddingLeft=(int)a.getDimension(R.styleable.DayWeekView_lowerPaddingLeft, 0);
            lowerPaddingTop=(int)a.getDimension(R.styleable.DayWeekView_lowerPaddingTop, 0);
            lowerPaddingRight=(int)a.getDimension(R.styleable.DayWeekView_lowerPaddingRight, 0);
            lowerPaddingBottom=(int)a.getDimension(R.styleable.DayWeekView_lowerPaddingBottom, 0);

            // Without the attribute the date is empty until setDateString supplies text.
            mDateStr = a.getString(R.styleable.DayWeekView_dateString);
            if (mDateStr == null) mDateStr = "";
            mDateTextColor = a.getColor(R.styleable.DayWeekView_dateTextColor, Color.WHITE);

            mDaysTextColor = a.getColor(R.styleable.DayWeekView_daysTextColor, Color.WHITE);

            // This attribute is stored as given, without the 0 to 6 wrapping that setSelectedDay
            // applies.
            selectedDay = a.getInt(R.styleable.DayWeekView_selectedDay, 0);

        } finally {
            a.recycle();
        }

        // Order the days of the week by the device's first day of week
        if (Calendar.getInstance().getFirstDayOfWeek() == Calendar.SUNDAY) {
            // dow1 to dow7 fill the columns in order.
            days[0]=getResources().getString(R.string.dow1);
            days[1]=getResources().getString(R.string.dow2);
            days[2]=getResources().getString(R.string.dow3);
            days[3]=getResources().getString(R.string.dow4);
            days[4]=getResources().getString(R.string.dow5);
            days[5]=getResources().getString(R.string.dow6);
            days[6]=getResources().getString(R.string.dow7);
        } else {
            // Otherwise the list starts at dow2 and moves dow1 to the last column.
            days[0]=getResources().getString(R.string.dow2);
            days[1]=getResources().getString(R.string.dow3);
            days[2]=getResources().getString(R.string.dow4);
            days[3]=getResources().getString(R.string.dow5);
            days[4]=getResources().getString(R.string.dow6);
            days[5]=getResources().getString(R.string.dow7);
            days[6]=getResources().getString(R.string.dow1);
        }

        // Both paints align left, so the x passed to drawText is the text's left edge, and the
        // centring maths in drawCenter and onDraw relies on that.
        mTextPaint = new TextPaint();
        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.LEFT);

        mDaysPaint = new TextPaint();
        mDaysPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mDaysPaint.setTextAlign(Paint.Align.LEFT);

        // Loaded once here and given new bounds on every draw.
        mainDCurrent = ContextCompat.getDrawable(getContext(), R.drawable.main_dcurrent);

        // Update TextPaint and text measurements from attributes
        invalidateTextPaintAndMeasurements();


    }

    /**
     * Recomputes both text sizes and reapplies both colours, so the colour setters rely on it too.
     * When init calls it before layout, width and height are 0 and the fit loops do not run. Both
     * sizes then stay at 2 until onSizeChanged runs it again.
     */
    private void invalidateTextPaintAndMeasurements() {
        int availableWidth = getWidth()-this.getPaddingLeft()-this.getPaddingRight()-upperPaddingLeft-upperPaddingRight;
        // Shrink the date text until it fits the available width (minimum size 2)
        float hi=(getHeight()-this.getPaddingTop()-this.getPaddingBottom())/2-upperPaddingTop-upperPaddingBottom;
        Log.i("measure()", "hi=" + hi);
        // The date text starts at the integer half of the content height, less the upper paddings,
        // and steps down by 0.5 until it measures narrower than the available width. If nothing
        // above 2 fits, size 2 is kept. Example: height 200 with no paddings starts at 100 and
        // stops at the first size whose text is under the width.
        float startSize=2;
        float textMeasure=0;
        for(float i=hi;i>2;i=i-0.5f) {
            mTextPaint.setTextSize(i);
            textMeasure=mTextPaint.measureText(mDateStr);
            if(textMeasure<availableWidth) {
                startSize=i;
                break;
            }
        }
        mTextPaint.setTextSize(startSize);

        mTextPaint.setColor(mDateTextColor);
        Rect upper=new Rect();
        // Bounds are taken after the final size is set, so mTextWidth and mTextHeight match what
        // onDraw draws.
        mTextPaint.getTextBounds(mDateStr, 0, mDateStr.length(), upper);
        mTextWidth=upper.width();
        mTextHeight=upper.height();

        // Size the day-of-week text from the square cells of the lower half
        Rect lowerRect=new Rect(this.getPaddingLeft()+lowerPaddingLeft,
                this.getPaddingTop()+this.getHeight()/2+lowerPaddingTop,
                this.getWidth()-this.getPaddingRight()-lowerPaddingRight,
                this.getHeight()-this.getPaddingBottom()-lowerPaddingBottom);
        // Integer division sets the column width, and the label square is the smaller of column
        // width and band height. Example: a band 700 px wide and 80 px tall gives columns of 100
        // and a square of 80. Removing 40 percent leaves 48.
        float wi1=lowerRect.width()/7;
        float hi1=lowerRect.height();
        wi1=Math.min(wi1, hi1);
        wi1=(int)(wi1-wi1*.4);  // Subtract square size for insiding circle "current day" background
        startSize=2;
        textMeasure=0;
        // Only days[0] is measured, and the size that fits it is applied to all seven labels.
        for(float i=wi1;i>2;i=i-0.5f) {
            mDaysPaint.setTextSize(i);
            textMeasure=mDaysPaint.measureText(days[0]);
            if(textMeasure<wi1) {
                startSize=i;
                break;
            }
        }
        mDaysPaint.setTextSize(startSize);
        mDaysPaint.setColor(mDaysTextColor);

    }

    /**
     * Centres text in rect using its measured glyph bounds rather than font metrics. Example: a
     * rect from y 10 to 58 and bounds of height 20 reaching 5 below the baseline give y = 58 - 14
     * - 5 = 39. The glyphs then span 24 to 44 around the centre, 34.
     */
    private void drawCenter(Canvas canvas, Rect rect, Paint paint, String text) {
        int cHeight = rect.height();
        int cWidth = rect.width();
        paint.setTextAlign(Paint.Align.LEFT);
        Rect r = new Rect();

        paint.getTextBounds(text, 0, text.length(), r);
        int textWidth = r.width();
        int textHeight = r.height();

        float x = rect.left + (cWidth - textWidth) / 2.0f;
        // drawText positions text by its baseline, so subtracting r.bottom turns the bottom of the
        // glyph box into a baseline.
        float y = rect.bottom - (cHeight - textHeight) / 2.0f - r.bottom;

        Log.i("drawCenter()","cWidth =" + cWidth);
        Log.i("drawCenter()","cHeight =" + cHeight);
        Log.i("drawCenter()","w =" + textWidth);
        Log.i("drawCenter()","h =" + textHeight);
        Log.i("drawCenter()","x =" + x);
        Log.i("drawCenter()","y=" + y);

        canvas.drawText(text, x, y, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int contentWidth = getWidth() - paddingLeft - paddingRight;
        // contentHeight is used only for the example drawable's bounds at the end of onDraw.
        int contentHeight = getHeight()/2 - paddingTop;

        // The upper box runs from the top padding to half the height, inset by the upper paddings.
        Rect upperTextBounds=new Rect(paddingLeft+this.upperPaddingLeft,
                                        paddingTop+upperPaddingTop,
            getWidth()-paddingRight-upperPaddingRight,
            getHeight()/2+paddingTop-upperPaddingBottom);

        paint.setStyle(Paint.Style.FILL);

        // Draw the days of the week:
        Rect lowerTextBounds=new Rect(paddingLeft+this.lowerPaddingLeft,
                                        paddingTop+getHeight()/2+lowerPaddingTop,
                getWidth()-paddingRight-lowerPaddingRight,
                getHeight()-paddingBottom-lowerPaddingBottom);


        Log.i("onDraw()", "upperTextBounds.width() =" + upperTextBounds.width());
        Log.i("onDraw()", "upperTextBounds.height() =" + upperTextBounds.height());
        Log.i("onDraw()","mTextWidth =" + mTextWidth);
        Log.i("onDraw()","mTextHeight =" + mTextHeight);

        // Draw the date string centered in the upper half
        float dx=paddingLeft+upperPaddingLeft+(float)(upperTextBounds.width()-mTextWidth)/2.0f;
        // drawText takes a baseline, so mTextHeight is added to move from the top of the centred
        // text box to its bottom.
        float dy=paddingTop+upperPaddingTop+(float)(upperTextBounds.height()-mTextHeight)/2.0f+mTextHeight;

        Log.i("onDraw()", "dx =" + dx);
        Log.i("onDraw()","dy =" + dy);

        canvas.drawText(mDateStr, dx,
           dy,
                mTextPaint);

        // The square size is the same as in invalidateTextPaintAndMeasurements but without the 40
        // percent reduction, so the label text sits inside a larger square.
        float wi=lowerTextBounds.width()/7;
        float hi=(float)lowerTextBounds.height();
        wi=Math.min(wi, hi);
        for(int i=0;i<days.length;i++) {
            // Each square is centred in its column and vertically in the band. In the 700x80
            // example, column 2 starts 200 + 10 px from the band's left edge.
            float dDx=lowerTextBounds.left+lowerTextBounds.width()/7*i+(lowerTextBounds.width()/7-wi)/2;
            float dDy=(float)lowerTextBounds.top+((float)lowerTextBounds.height()-wi)/2;
            Rect labelSquare=new Rect((int)dDx, (int)dDy, (int)(dDx + wi), (int)(dDy + wi));
            //  Draw the current day background...
            if (i==selectedDay) {
                // Draw circle background
                Rect mcdBounds = new Rect(labelSquare.left - (int)(.1*(double)labelSquare.width()), labelSquare.top - (int)(.1*(double)labelSquare.width()), labelSquare.right + (int)(.1*(double)labelSquare.width()), labelSquare.bottom + (int)(.1*(double)labelSquare.width()));
                // The highlight grows the square by 10 percent of its side on each edge, 8 px for
                // an 80 px square.
                mainDCurrent.setBounds(mcdBounds);
                mainDCurrent.draw(canvas);
                // Sets text color to white:
                mDaysPaint.setColor(Color.WHITE);
            } else {
                // Set text color to current color
                mDaysPaint.setColor(mDaysTextColor);
            }
            // mDaysPaint is shared by all labels, so both branches set its colour before each
            // call. Otherwise the white used for the selected label would carry over to the labels
            // after it.
            drawCenter(canvas, labelSquare, mDaysPaint,days[i]);
        }

        // Draw the example drawable on top of the text.
        if (mExampleDrawable != null) {
            // Drawn last, over the date and labels, and only when a drawable has been set.
            mExampleDrawable.setBounds(paddingLeft, paddingTop,
                    paddingLeft + contentWidth, paddingTop + contentHeight);
            mExampleDrawable.draw(canvas);
        }
    }

    /**
     * Gets the date string.
     *
     * @return The date string.
     */
    public String getDateString() {
        return mDateStr;
    }

    /**
     * Sets the date string drawn in the upper half of the view.
     *
     * @param newValue The date string to use.
     */
    public void setDateString(String newValue) {
        mDateStr = newValue;
        // The fitted text size depends on the string's width, so it is recomputed before
        // invalidate().
        invalidateTextPaintAndMeasurements();
        invalidate();
    }

    /**
     * Gets the date text color.
     *
     * @return The date text color.
     */
    public int getDateTextColor() {
        return mDateTextColor;
    }

    /**
     * Sets the date text color.
     *
     * @param newValue The color to use.
     */
    public void setDateTextColor(int newValue) {
        // Unchanged values skip the work. The new colour reaches mTextPaint only through
        // invalidateTextPaintAndMeasurements.
        if(mDateTextColor!=newValue) {
            mDateTextColor = newValue;
            invalidateTextPaintAndMeasurements();
            invalidate();
        }
    }

    /**
     * Gets the day-of-week text color.
     *
     * @return The day-of-week text color.
     */
    public int getDaysTextColor() {
        return mDaysTextColor;
    }

    /**
     * Sets the day-of-week text color.
     *
     * @param newValue The color to use.
     */
    public void setDaysTextColor(int newValue) {
        // The new colour reaches mDaysPaint through invalidateTextPaintAndMeasurements, and onDraw
        // also resets it from this field for unselected labels.
        if(mDaysTextColor!=newValue) {
            mDaysTextColor=newValue;
            invalidateTextPaintAndMeasurements();
            invalidate();
        }
    }

    public int getSelectedDay()
    {
        return selectedDay;
    }

    public void setSelectedDay(int newValue)
    {
        // Negative values become 6, and others wrap modulo 7. Examples: 9 gives 2, 7 gives 0, and
        // -3 gives 6.
        int newSelectedDay=newValue<0?6:newValue%7;
        if(selectedDay!=newSelectedDay) {
            selectedDay=newValue<0?6:newValue%7;
            invalidateTextPaintAndMeasurements();
            invalidate();
        }
    }


    /**
     * Wraps 6 back to 0, and sizes the text for the new string.
     */
    public void setNextDay(String newValue ){
        mDateStr=newValue;
        selectedDay++;
        if(selectedDay>6) selectedDay=0;

        invalidateTextPaintAndMeasurements();
        invalidate();

    }

    /**
     * Wraps 0 back to 6, likewise sizing the text for the new string.
     */
    public void setPreviousDay(String newValue ){
        mDateStr=newValue;
        selectedDay--;
        if(selectedDay<0) selectedDay=6;

        invalidateTextPaintAndMeasurements();
        invalidate();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // At first layout oldw is 0, so any non-zero width triggers the sizing that init could not
        // do.
        if(w!=oldw) {
            invalidateTextPaintAndMeasurements();  // only update when the width changes
        }
    }

    /**
     * Gets the example drawable attribute value.
     *
     * @return The example drawable attribute value.
     */
    public Drawable getExampleDrawable() {
        return mExampleDrawable;
    }

    /**
     * Sets the view's example drawable attribute value. This drawable is
     * drawn above the text.
     *
     * @param exampleDrawable The example drawable attribute value to use.
     */
    public void setExampleDrawable(Drawable exampleDrawable) {
        mExampleDrawable = exampleDrawable;
    }

    int getUpperPaddingLeft()
    {
        return upperPaddingLeft;
    }

    int getUpperPaddingTop()
    {
        return upperPaddingTop;
    }

    int getUpperPaddingRight()
    {
        return upperPaddingRight;
    }

    int getUpperPaddingBottom()
    {
        return upperPaddingBottom;
    }

    void setUpperPaddingLeft(int newValue)
    {
        // Upper paddings shrink the area the date text is fitted to, so a change refits the text
        // before redrawing.
        if(upperPaddingLeft!=newValue) {
            upperPaddingLeft = newValue;
            invalidateTextPaintAndMeasurements();
            invalidate();
        }
    }

    void setUpperPaddingTop(int newValue)
    {
        if(upperPaddingTop!=newValue) {
            upperPaddingTop = newValue;
            invalidateTextPaintAndMeasurements();
            invalidate();
        }
    }

    void setUpperPaddingRight(int newValue)
    {
        if(upperPaddingRight!=newValue) {
            upperPaddingRight = newValue;
            invalidateTextPaintAndMeasurements();
            invalidate();
        }
    }

    void setUpperPaddingBottom(int newValue)
    {
        if(upperPaddingBottom!=newValue) {
            upperPaddingBottom = newValue;
            invalidateTextPaintAndMeasurements();
            invalidate();
        }
    }

    int getLowerPaddingLeft()
    {
        return lowerPaddingLeft;
    }

    int getLowerPaddingTop()
    {
        return lowerPaddingTop;
    }

    int getLowerPaddingRight()
    {
        return lowerPaddingRight;
    }

    int getLowerPaddingBottom()
    {
        return lowerPaddingBottom;
    }

    void setLowerPaddingLeft(int newValue)
    {
        // Lower paddings change the weekday square size, so a change refits the label text before
        // redrawing.
        if(lowerPaddingLeft!=newValue) {
            lowerPaddingLeft = newValue;
            invalidateTextPaintAndMeasurements();
            invalidate();
        }
    }

    void setLowerPaddingTop(int newValue)
    {
        if(lowerPaddingTop!=newValue) {
            lowerPaddingTop = newValue;
            invalidateTextPaintAndMeasurements();
            invalidate();
        }
    }

    void setLowerPaddingRight(int newValue)
    {
        if(lowerPaddingRight!=newValue) {
            lowerPaddingRight = newValue;
            invalidateTextPaintAndMeasurements();
            invalidate();
        }
    }

    void setLowerPaddingBottom(int newValue)
    {
        if(lowerPaddingBottom!=newValue) {
            lowerPaddingBottom = newValue;
            invalidateTextPaintAndMeasurements();
            invalidate();
        }
    }
}
