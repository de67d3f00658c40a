/*
 * Draws one day of a month grid as a cell fitted to its shorter side: an outline ring or a filled
 * selection circle, a moon-phase or zodiac icon inset inside it, and the two-digit day of month. A
 * host calls initCell first to hand over shared paints and bitmaps, then setInformation with the
 * day and its DayInformation. If either day field is null, onDraw draws only the empty ring.
 * Selection, the zodiac switch and the southern flip are read at draw time. Clicks are reported
 * with the cell itself, so the listener can read its day.
 */
package com.fenrebex.deluxemoonpremium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrebex.deluxemoonpremium.model.calc.DayInformation;
import com.fenrebex.deluxemoonpremium.model.calc.MoonContext;
import com.fenrebex.deluxemoonpremium.model.calc.MoonPhase;
import com.fenrebex.deluxemoonpremium.model.debug.Debugger;

import java.util.Calendar;

public class CalendarCell extends FrameLayout
{
    /**
     * Paints and bitmaps arrive from initCell. They and the two Rects stay null until it runs, so
     * initCell must precede any draw that has day data.
     */
    private Paint paint;
    private Paint importantPaint;
    private Paint selectedPaint;
    private Paint selectedCirclePaint;
    private Paint unselectedCirclePaint;
    private Bitmap[] moonBitmaps;
    private Bitmap[] zodiacBitmaps;
    /**
     * imageRect is the destination square for the icon and imageSrcRect covers the whole source
     * bitmap. Both are reused on every draw rather than allocated in onDraw.
     */
    private Rect imageRect;
    private Rect imageSrcRect;


    /**
     * Both are set together by setInformation, and onDraw draws the full cell only when both are
     * non-null.
     */
    private Calendar day;
    private DayInformation dayInformation;
    /**
     * zodiac picks a zodiac icon instead of the moon phase image. selected picks the filled circle
     * and selectedPaint for the day number.
     */
    private boolean zodiac = false;
    private boolean selected = false;

    public CalendarCell(@NonNull  Context context) {
        super(context);
        // Weight 1 with MATCH_PARENT gives each cell an equal share of its LinearLayout row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        lp.weight=1;
        setLayoutParams(lp);
        // ViewGroups such as FrameLayout skip onDraw by default, and clearing that flag makes this
        // cell's drawing run.
        this.setWillNotDraw(false);
    }
    public CalendarCell(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }
    public CalendarCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void setZodiac(boolean toSet)
    {
        zodiac = toSet;
        invalidate();
    }

    @Override
    public void setEnabled(boolean setEnabled)
    {
        super.setEnabled(setEnabled);
    }

    @Override
    public void setSelected(boolean setSelected)
    {
        // The value is kept in this class's own field and read in onDraw. The redraw changes the
        // circle and the text paint at once.
        selected = setSelected;
        invalidate();
    }

    /////////////
    ///  Drawing:
    /////
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if(day != null && dayInformation != null)
        {
            int widthInPixels = this.getMeasuredWidth();
            int heightInPixels = this.getMeasuredHeight();

            // Icon and circles are fitted to the shorter side so they stay round. Example: a
            // 100x140 cell gives smallestSide 100, inset 15, xpad 0 and ypad 20.
            int smallestSide = Math.min(widthInPixels, heightInPixels);
            //  Calculate how much we inset the moon icon
            int inset = (int)(smallestSide * .15);

            //  Find squared icon size, no stretch!
            int xpad = (widthInPixels - smallestSide) / 2;
            int ypad = (heightInPixels - smallestSide)/ 2;


            if(selected)
            {
                // This filled circle touches the shorter sides and is drawn under the icon.
                canvas.drawCircle(widthInPixels / 2, heightInPixels / 2, smallestSide/ 2, selectedCirclePaint);
            }
            else
            {
                Paint semiWhite = new Paint();
                semiWhite.setStyle(Paint.Style.STROKE);
                semiWhite.setStrokeWidth(2);
                semiWhite.setColor(Color.parseColor("#406C91BE"));
                // The 10 px shrink and the +5 offset leave a 5 px margin so the 2 px stroke is not
                // clipped. For a 100 px square the centre is 50 and the radius 45.
                canvas.drawCircle((widthInPixels-10)/2+5, (heightInPixels-10)/2+5, (smallestSide-10)/2, semiWhite);
            }


            Bitmap theBitmap;
            if (zodiac)
            {
                // The zodiac array is indexed by the sign's ordinal minus one, so index 0 holds
                // the sign with ordinal 1.
                theBitmap = zodiacBitmaps[dayInformation.getZodiacSign().ordinal()-1];
            }
            else
            {
                int imageID = getMoonPhaseImage();

                // The bitmap is decoded fresh on every draw, so RotateBitmap may recycle it
                // without touching the shared bitmap arrays.
                theBitmap = BitmapFactory.decodeResource(getContext().getResources(), imageID);

                try
                {
                    MoonContext mc = MoonContext.getInstance();
                    // Any exception from the MoonContext lookup is swallowed, and the bitmap then
                    // stays unrotated.
                    if(mc.Location.getLatitude().isSouth())
                        theBitmap = RotateBitmap(theBitmap, 180f);
                }
                catch(Exception e){}
            }

            imageSrcRect.set(0, 0, theBitmap.getWidth(), theBitmap.getHeight());
            // In the 100x140 example the icon lands in (15, 35, 85, 105), a 70 px square centred
            // in the cell.
            imageRect.set(xpad + inset, ypad + inset, widthInPixels - xpad - inset, heightInPixels - ypad - inset);

            // When the day is marked south, the canvas is turned 180 degrees about the cell centre
            // for this bitmap only. It is then restored so the day number is drawn upright.
            if (dayInformation.isSouth())
            {
                canvas.save();
                canvas.rotate(180f, widthInPixels/2, heightInPixels/2);

                canvas.drawBitmap(theBitmap, imageSrcRect, imageRect, null);

                canvas.restore();
            }
            else
            {
                canvas.drawBitmap(theBitmap, imageSrcRect, imageRect, null);
            }

            // Selection wins over phase: a selected day always uses selectedPaint. Only unselected
            // days at new, first quarter, full or last quarter moon get importantPaint.
            Paint p = paint;
            if (selected)
            {
                p = selectedPaint;
            }
            else if (dayInformation.getMoonPhase() == MoonPhase.Full || dayInformation.getMoonPhase() == MoonPhase.New || dayInformation.getMoonPhase() == MoonPhase.FirstQuarter || dayInformation.getMoonPhase() == MoonPhase.LastQuarter)
            {
                p = importantPaint;
            }

            // Text size scales with the inset, giving 22.5 in the 100x140 example. x is the right
            // edge and the baseline is the bottom of the centred square (y 120 there), so final
            // placement also depends on the alignment set on the passed paint.
            p.setTextSize(inset*1.5f);
            canvas.drawText(String.format("%02d", day.get(Calendar.DAY_OF_MONTH)), widthInPixels, heightInPixels - ypad, p);

        }
        else
        {
            // Without day data only the outline ring is drawn, using the same geometry as the
            // unselected case.
            int widthInPixels = this.getMeasuredWidth();
            int heightInPixels = this.getMeasuredHeight();

            int smallestSide = Math.min(widthInPixels, heightInPixels);

            //  Find squared icon size, no stretch!
            int xpad = (widthInPixels - smallestSide) / 2;
            int ypad = (heightInPixels - smallestSide)/ 2;

            Paint semiWhite = new Paint();
            semiWhite.setStyle(Paint.Style.STROKE);
            semiWhite.setStrokeWidth(2);
            semiWhite.setColor(Color.parseColor("#406C91BE"));
            canvas.drawCircle((widthInPixels-10)/2+5, (heightInPixels-10)/2+5, (smallestSide-10)/2, semiWhite);
        }
    }

    ////////////////////////
    ///  Initialization:
    /////
    public void initCell(Paint cellPaint, Paint cellImportantPaint, Paint cellSelectedPaint, Paint cellSelectedCirclePaint,
                         Bitmap[] moon, Bitmap[] zodiac)
    {
        // Any exception is handed to a Debugger together with this cell instead of reaching the
        // caller.
        try
        {
            paint = cellPaint;
            importantPaint = cellImportantPaint;
            selectedPaint = cellSelectedPaint;
            selectedCirclePaint = cellSelectedCirclePaint;

            moonBitmaps = moon;
            zodiacBitmaps = zodiac;

            imageRect = new Rect();
            imageSrcRect = new Rect();
        }
        catch (Exception e)
        {
            Debugger d = new Debugger(getContext(), e, this);
        }
    }

    /**
     * Stores the day and its information and sets the zodiac field directly. It then goes through
     * setSelected, whose invalidate() redraws with all changes applied.
     */
    public void setInformation(Calendar cal, DayInformation dayInformation, boolean selected, boolean showZodiacIcons)
    {
        this.day = cal;
        this.dayInformation = dayInformation;
        this.zodiac = showZodiacIcons;
        this.setSelected(selected);
    }
    public Calendar getDay() {
        return day;
    }
    public DayInformation getDayInformation() {
        return dayInformation;
    }

    ////////////////////////
    ///  Event Handling:
    /////
    public void setOnClickListener(final OnClickCellListener onClickListener)
    {
        if(onClickListener != null) {
            super.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(CalendarCell.this);
                }
            });
        }
    }
    public interface OnClickCellListener {
        void onClick(CalendarCell calendarCell);
    }

    ////////////////////////
    ///  Utilities:
    /////
    int getMoonPhaseImage()
    {
        // The index is the rounded moon age in days, from 0 to 30. Indices 13 to 17 all map to
        // mc13, and both ends map to mc26. Example: age 14.6 rounds to 15 and picks mc13.
        int[] imgs = {R.drawable.mc26, R.drawable.mc01, R.drawable.mc02, R.drawable.mc03, R.drawable.mc04,
                R.drawable.mc05, R.drawable.mc06, R.drawable.mc07, R.drawable.mc08, R.drawable.mc09,
                R.drawable.mc10, R.drawable.mc11, R.drawable.mc12, R.drawable.mc13, R.drawable.mc13,
                R.drawable.mc13, R.drawable.mc13, R.drawable.mc13, R.drawable.mc14, R.drawable.mc15,
                R.drawable.mc16, R.drawable.mc17, R.drawable.mc18, R.drawable.mc19, R.drawable.mc20,
                R.drawable.mc21, R.drawable.mc22, R.drawable.mc23, R.drawable.mc24, R.drawable.mc25,
                R.drawable.mc26};

        // First determine moon age...
        double moonAge = dayInformation.getMoonAge();
        int intMoonAge = (int)Math.round(moonAge);
        // Ages are clamped to the 31-entry table: values below 0 use index 0, and 31 or more use
        // index 30.
        if (intMoonAge < 0) intMoonAge = 0;
        if (intMoonAge >= 31) intMoonAge=30;
        int imageId = imgs[intMoonAge];

        // The four principal phases, read from MoonInfo, override the age lookup with fixed
        // images.
        if (dayInformation.MoonInfo.getPhase() == MoonPhase.New) {
            imageId = R.drawable.mc26;
        }
        if (dayInformation.MoonInfo.getPhase() == MoonPhase.FirstQuarter) {
            imageId = R.drawable.mc07;
        }
        if (dayInformation.MoonInfo.getPhase() == MoonPhase.Full) {
            imageId = R.drawable.mc13;
        }
        if (dayInformation.MoonInfo.getPhase() == MoonPhase.LastQuarter) {
            imageId = R.drawable.mc19;
        }

        return imageId;
    }

    /**
     * Returns a rotated copy and recycles the source, so callers must drop their reference to the
     * argument and keep only the result.
     */
    Bitmap RotateBitmap(Bitmap source, float angle)
    {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap res = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        source.recycle();
        return res;
    }


}
