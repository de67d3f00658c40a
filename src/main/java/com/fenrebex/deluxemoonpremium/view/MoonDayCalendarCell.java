/*
 * Draws one day of a month calendar: the day of month at top left, the moon day number or numbers
 * at bottom right, and, on New, First Quarter, Full and Last Quarter days, a phase image at top
 * right with the day number repainted orange. A caller creates the cell and calls initCell with
 * the shared paints and phase images. It then gives the cell a day through setInformation, clears
 * it with reset, and sets moonPhase directly. Selection changes the background and the paint used
 * for the moon day text.
 */
package com.fenrebex.deluxemoonpremium.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fenrebex.deluxemoonpremium.model.calc.MoonDayInfo;
import com.fenrebex.deluxemoonpremium.model.calc.MoonPhase;
import com.fenrebex.deluxemoonpremium.model.debug.Debugger;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * This class represent calendar cell on the mounth calendar.
 */
public class MoonDayCalendarCell extends FrameLayout
{
    /**
     * Day shown by the cell; while it is null, onDraw draws nothing.
     */
    private Calendar day;
    /**
     * Read by onDraw's switch whenever a day is drawn, so it must not be null then; reset sets
     * Unknown, which draws no phase image.
     */
    public MoonPhase moonPhase;
    /**
     * Moon days that fall on this calendar day, one to three; onDraw draws nothing while it is
     * empty.
     */
    private ArrayList<MoonDayInfo> moonDays;
    private Paint dayPaint,valuePaint,valueSelectedPaint;
    /**
     * Phase images indexed as onDraw reads them: 0 New, 1 First Quarter, 2 Full, 3 Last Quarter.
     */
    private Bitmap[] phasesBitmaps;
    private boolean selected;
    /**
     * imageRect and imageSrcRect are made once in initCell and reset on each draw, so onDraw
     * allocates no Rects for them.
     */
    private Rect imageRect;
    private Rect imageSrcRect;

    public MoonDayCalendarCell(Context context)
    {
        super(context);

        // Fills the parent and, inside a LinearLayout, takes an equal share through weight 1, so
        // cells in one row get equal widths.
        LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight= 1;
        this.setLayoutParams(params);

        // FrameLayout skips onDraw by default; clearing this flag lets the cell draw its text and
        // image.
        this.setWillNotDraw(false);

        moonDays= new ArrayList<MoonDayInfo>();
    }

    public MoonDayCalendarCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        moonDays= new ArrayList<MoonDayInfo>();

    }

    public MoonDayCalendarCell(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        moonDays= new ArrayList<MoonDayInfo>();

    }

    /**
     * Creates cell to work with
     * @param dayPaint Calendar day coordinate paint
     * @param valuePaint Corresponding moon day simple paint
     * @param valueSelectedPaint Corresponding moon day selected paint (today date)
     * @param phasesBitmaps Phases images array
     */
    public void initCell(Paint dayPaint,Paint valuePaint,Paint valueSelectedPaint,Bitmap[] phasesBitmaps)
    {
        try
        {
            // The paints and bitmaps are kept by reference, so every cell given them shares them.
            // onDraw uses them, so initCell must run before a day is set.
            this.dayPaint = dayPaint;
            this.valuePaint = valuePaint;
            this.valueSelectedPaint= valueSelectedPaint;
            this.phasesBitmaps= phasesBitmaps;

            this.imageRect= new Rect();
            this.imageSrcRect= new Rect();
        }
        catch (Exception e)
        {
            // Any failure here is handed to Debugger with the context and this cell, and the
            // method returns normally.
            new Debugger(getContext(),e,this);
        }
    }
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Nothing is drawn until both a day and at least one moon day are set.
        if (this.day!= null && this.moonDays.size()>0)
        {
            int width= this.getMeasuredWidth();
            int height= this.getMeasuredHeight();
            // All sizes scale from the shorter side. Example: a 120×96 cell gives size 96, margin
            // 12 and text height 24, so the day number's baseline is at x 12, y 30.
            int size= Math.min(width, height);

            int margin= (int)(size / 8);
            int textHeight= (int)(size / 4);

            // The shared paints are resized on every draw, so cells that share them keep the text
            // size of the last cell drawn.
            this.dayPaint.setTextSize(textHeight);
            this.valuePaint.setTextSize(textHeight);
            this.valueSelectedPaint.setTextSize(textHeight);

            String calendarDay= String.format("%02d", this.day.get(Calendar.DAY_OF_MONTH));
            canvas.drawText(calendarDay, margin, margin/2 + textHeight, this.dayPaint);

            // Moon day numbers are joined with dashes, such as 29-1 for two days; more than three
            // leaves the text empty.
            String moonDay="";
            if (this.moonDays.size()==1)
                moonDay= String.format("%d",this.moonDays.get(0).Number);
            else if (this.moonDays.size()==2) //Two moon days
                moonDay= String.format("%d-%d", this.moonDays.get(0).Number, this.moonDays.get(1).Number);
            else if (this.moonDays.size()==3) //Three moon days
                moonDay= String.format("%d-%d-%d", this.moonDays.get(0).Number, this.moonDays.get(1).Number,this.moonDays.get(2).Number);

            // Anchored at width − margin, height − margin (108, 84 in the 120×96 example); where
            // the text lands around that point depends on the paint's alignment.
            canvas.drawText(moonDay, width - margin, height - margin, this.selected ? this.valueSelectedPaint: this.valuePaint);

            Bitmap image= null;
            // Only the four main phases choose an image; any other phase leaves image null and
            // skips the block below.
            switch (moonPhase)
            {
                case Full:
                    image = phasesBitmaps[2];
                    break;
                case New:
                    image = phasesBitmaps[0];
                    break;
                case FirstQuarter:
                    image = phasesBitmaps[1];

                    break;
                case LastQuarter:
                    image = phasesBitmaps[3];
                    break;
            }

            if (image!= null)
            {
                //Redraw the day number in orange on phase days
                Paint repaintPaint= new Paint(this.dayPaint);
                // repaintPaint is a copy, so the orange applies to this one draw and the shared
                // dayPaint keeps its colour.
                repaintPaint.setColor(Color.parseColor("#FF9326"));
                canvas.drawText(calendarDay, margin, margin/2 + textHeight, repaintPaint);

                this.imageSrcRect.set(0, 0, image.getWidth(), image.getHeight());
                // The image is a textHeight square at top right inside the margin: in the 120×96
                // example it spans 84 to 108 across and 12 to 36 down.
                this.imageRect.set(width - textHeight - margin, margin, width - margin, textHeight + margin);

                // Only the first moon day's isSouth flag decides whether the image is turned
                // upside down.
                if (this.moonDays.get(0).isSouth)
                {
                    // save and restore bracket the rotation so later drawing on this canvas is not
                    // turned; rotating 180° about the image centre keeps the image in place.
                    canvas.save();
                    canvas.rotate(180f, imageRect.centerX(), imageRect.centerY());
                    canvas.drawBitmap(image, imageSrcRect, imageRect, null);
                    canvas.restore();
                }
                else
                    canvas.drawBitmap(image, imageSrcRect, imageRect, null);
            }
        }
    }

    @Override
    public void setSelected(boolean select)
    {
        // The flag is read by onDraw to choose the moon day paint.
        this.selected = select;
        if (this.selected)
            this.setBackgroundColor(Color.parseColor("#FF8000"));
        else
            this.setBackgroundColor(Color.TRANSPARENT);


        // invalidate makes onDraw run again with the new state.
        this.invalidate();
    }

    public Calendar getDay()
    {
        return this.day;
    }


    /**
     * Resets the calendar cell information
     */
    public void reset()
    {
        this.day = null;
        // A new list is made rather than clearing the old one, so a list passed to setInformation
        // or returned by getDayInformation is left as it was.
        this.moonDays= new ArrayList<MoonDayInfo>();
        this.moonPhase= MoonPhase.Unknown;
        this.setSelected(false);
    }


    /**
     * Returns the live list, so changes to it alter what the cell draws next.
     */
    public ArrayList<MoonDayInfo> getDayInformation()
    {
        return this.moonDays;
    }


    /**
     * Sets setallizzed view parameters.
     * @param day Calendar for witch to represent information
     * @param moonDays Moon day numbers. Has from 1 to 3 moon days informaton
     * @param isSelectedDay Selected calendar helper
     */
    public void setInformation(Calendar day,ArrayList<MoonDayInfo> moonDays,boolean isSelectedDay)
    {
        // The caller's list is kept by reference. moonPhase is not set here and must be assigned
        // separately.
        this.day = day;
        this.moonDays= moonDays;
        this.setSelected(isSelectedDay);
    }


    ///Represent selection of the view for listening objects.
    public interface OnClickCellListener
    {
        public void onClick(MoonDayCalendarCell cell);
    }

    public void setOnClickListener(final OnClickCellListener onClickListener)
    {
        // A null listener is ignored and any earlier click listener stays. Otherwise the wrapper
        // reports this cell instead of the clicked View.
        if (onClickListener!=null)
            super.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    onClickListener.onClick(MoonDayCalendarCell.this);
                }
            });
    }
}
