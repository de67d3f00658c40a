/*
 * Draws the divider lines of a month grid with seven columns and six rows, using one paint that
 * every constructor prepares.
 */
package com.fenrebex.deluxemoonpremium.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MoonDayGridView extends View
{

    private Paint paint;

    public MoonDayGridView(Context context)
    {
        super(context);

        this.initPaint();
    }

    public MoonDayGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        this.initPaint();

    }

    public MoonDayGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        this.initPaint();
    }

    private void initPaint()
    {
        this.paint = new Paint();
        // Parsed as #AARRGGBB, so the leading byte makes the lines partly transparent.
        this.paint.setColor(Color.parseColor("#806C91BE"));
        this.paint.setStrokeWidth(1);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // dx is the column spacing (width/7) and dy is the row spacing (height/6). Integer
        // division drops the remainder, so a 705 px width gives 100 px columns.
        float dx = this.getMeasuredWidth()/7;
        float dy= this.getMeasuredHeight()/6;

        // Each pass draws one horizontal line at i·dy (0 to 5·dy, so the top edge but not the
        // bottom) and one vertical line at (i+1)·dx (1·dx to 6·dx, inner lines only). With a 600
        // px height, rows fall at 0, 100, … 500.
        for (int i=0;i<6;i++)
        {
            canvas.drawLine(0,i * dy, this.getMeasuredWidth(), i * dy, this.paint);
            canvas.drawLine((i + 1) * dx, 0, (i + 1) * dx, this.getMeasuredHeight(), this.paint);
        }
    }

}
