/*
 * Builds square 1080×1080 moon images in several skins. Each renderSkin method draws a background,
 * then one of three things: a moon phase photo, a painted phase shadow, or a moon marker on a
 * zodiac dial. It then draws text rows for the date, UTC offset, time, visible percentage, moon
 * day or zodiac signs, and longitude within the sign. The phase photo is kept in moonPhaseImage:
 * renderSkin1 replaces it before drawing, while renderSkin2 draws whatever it last held.
 * renderSkin6 runs updateMoonZodiac first, which fills the sign fields that drawZodiacText reads.
 * Temporary bitmaps are recycled once drawn, so methods handed a bitmap consume it.
 */
package com.fenrebex.deluxemoonpremium.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.appcompat.content.res.AppCompatResources;

import com.fenrebex.deluxemoonpremium.R;
import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.calc.Algo;
import com.fenrebex.deluxemoonpremium.model.calc.Coordinate;
import com.fenrebex.deluxemoonpremium.model.calc.MoonContext;
import com.fenrebex.deluxemoonpremium.model.calc.MoonDayInfo;
import com.fenrebex.deluxemoonpremium.model.calc.MoonInfo;
import com.fenrebex.deluxemoonpremium.model.calc.MoonPhase;
import com.fenrebex.deluxemoonpremium.model.calc.ZodiacSign;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class InstaRenderer
{
	//
	// AstroInsta
	//
	private Bitmap mSceneBitmap=null;
	/**
	 * Starts as the mb66 resource and is replaced through setMoonImage; drawMoon and drawLargeMoon
	 * read it and only ever draw copies of it.
	 */
	private Bitmap moonPhaseImage = null;
	/**
	 * moonZs1 and moonEl1 hold the sign and degrees-within-sign at local midnight of the moon's
	 * date; moonZs2 and moonEl2 hold them for the next midnight. All are written by
	 * updateMoonZodiac.
	 */
	private ZodiacSign moonZs1 = ZodiacSign.Unknown;
	/**
	 * When false, zsChangeTime keeps whatever value it last had and is not drawn.
	 */
	private boolean zsChanges = false;
	private Coordinate moonEl1;
	private Calendar zsChangeTime = Calendar.getInstance();
	private Coordinate moonEl2;
	private ZodiacSign moonZs2 = ZodiacSign.Unknown;
	private Context context;
	public InstaRenderer(Context context)
	{
		this.context = context;
		// Decoded once and kept for the life of the renderer, because drawBg draws it again on
		// every skin 1 and skin 2 render.
		mSceneBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.instamoon1_bg);
		moonPhaseImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.mb66);
	}
	public void setMoonImage(Bitmap value)
	{
		// The incoming bitmap replaces the old one only while a current image exists, and the old
		// one is recycled first so its memory is freed.
		if (moonPhaseImage!=null)
		{
			moonPhaseImage.recycle();
			moonPhaseImage=value;
		}
	}
	public Bitmap downscaleImage(Bitmap originalBmp)
	{
		// Defaults to a 540-pixel square, half the 1080 render size.
		return downscaleImage(originalBmp,540);
	}
	public Bitmap downscaleImage(Bitmap originalBmp, int newSize)
	{
		Bitmap bmp=Bitmap.createBitmap(newSize,newSize, Bitmap.Config.ARGB_8888);
		Canvas canvas= new Canvas(bmp);
		// Stretches the whole source into a square, so a non-square input is distorted rather than
		// cropped.
		canvas.drawBitmap(originalBmp, new Rect(0,0,originalBmp.getWidth()-1,originalBmp.getHeight()-1), new Rect(0,0,bmp.getWidth()-1,bmp.getHeight()-1),null);
		// The caller's bitmap is recycled here and must not be used after this call.
		originalBmp.recycle();
		return bmp;
	}
	//
	// AstroInsta Rendering
	//
	public Bitmap renderSkin1(MoonInfo mi, MoonDayInfo mdi)
	{
		//Draw the images
		this.setMoonImage(getBigMoonPhaseImage(mi));
		Bitmap bmp = Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		Rect dst = new Rect(0, 0, bmp.getWidth()-1, bmp.getHeight()-1);
		//
		render(c, dst, mi, mdi);
		//
		return bmp;
	}
	//Moon Background
	public Bitmap renderSkin2(MoonInfo mi, MoonDayInfo mdi)
	{
		Bitmap bmp = Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		// draw bg
		Rect dst = new Rect(0, 0, bmp.getWidth()-1, bmp.getHeight()-1);
		drawBg(c, dst);
		// draw moon
		drawLargeMoon(c);
		// draw sign
		int zsign = mi.getZodiac().getImageResId();
		Drawable mDrawable = AppCompatResources.getDrawable(context, zsign);
		// Same 96×96 sign icon slot used by drawText and drawZodiacText.
		dst = new Rect(32, 854, 128, 950);
		mDrawable.setBounds(dst);
		mDrawable.draw(c);
		//
		return bmp;
	}
	// Moon Shadow on Background image
	public Bitmap renderSkin3(MoonInfo mi, MoonDayInfo mdi)
	{
		Bitmap bmp = Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		Rect dst = new Rect(0, 0, bmp.getWidth()-1, bmp.getHeight()-1);
		//draw bg image
		Bitmap bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.instamoon2_bg);
		Rect src = new Rect (0,0,bg.getWidth(), bg.getHeight());
		c.drawBitmap(bg, src, dst, null);
		bg.recycle();
		//add shadow under the moon
		Rect moonRect = new Rect(337, 344, 978, 985);
		//shadow on separate bitmap : the same one as moon
		Rect moonShadowRect =  new Rect(moonRect);
		// The shadow is drawn into its own bitmap starting at the origin, so it is shifted from
		// moonRect to 0,0.
		moonShadowRect.offsetTo(0, 0); // left -> 0 top -> 0
		Bitmap shadow = Bitmap.createBitmap(moonShadowRect.width(), moonShadowRect.height(), Bitmap.Config.ARGB_8888);
		Canvas shadowCanvas = new Canvas(shadow);
		drawMoonShadow(shadowCanvas, moonShadowRect, mi, Color.argb(128, 170, 60, 0));
		//blur it and draw at the moon position
		Bitmap blurred = blur(shadow,25F);
		c.drawBitmap(blurred, moonRect.left, moonRect.top, null);
		//
		shadow.recycle();
		blurred.recycle();
		//
		drawText(c, mi, mdi, Color.rgb(0,0,0));
		//
		return bmp;
	}
	public Bitmap renderSkin4(MoonInfo mi, MoonDayInfo mdi)
	{
		Bitmap bmp = Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		Rect dst = new Rect(0, 0, bmp.getWidth()-1, bmp.getHeight()-1);
		//draw bg image
		Bitmap bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.instamoon3_bg);
		Rect src = new Rect (0,0,bg.getWidth(), bg.getHeight());
		c.drawBitmap(bg, src, dst, null);
		bg.recycle();
		//draw moon shadow
		drawMoonShadow(c, new Rect(337, 334, 978, 975), mi, Color.argb(128, 0, 0, 0));
		//
		drawText(c, mi, mdi, Color.rgb(99, 53,8));
		//
		return bmp;
	}
	public Bitmap renderSkin5(MoonInfo mi, MoonDayInfo mdi)
	{
		Bitmap bmp = Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		Rect dst = new Rect(0, 0, bmp.getWidth()-1, bmp.getHeight()-1);
		//draw bg image
		Bitmap bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.instamoon4_bg);
		Rect src = new Rect (0,0,bg.getWidth(), bg.getHeight());
		c.drawBitmap(bg, src, dst, null);
		bg.recycle();
		//add shadow under the moon
		drawMoonShadow(c, new Rect(337, 344, 978, 985), mi, Color.argb(128, 59, 95, 54));
		bg.recycle();
		//
		drawText(c, mi, mdi, Color.rgb(0, 0, 0));
		//
		return bmp;
	}
	public Bitmap renderSkin6(MoonInfo mi, MoonDayInfo mdi)
	{
		Bitmap bmp = Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		Rect dst = new Rect(0, 0, bmp.getWidth()-1, bmp.getHeight()-1);
		//draw bg image
		Bitmap bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.instamoon5_bg);
		Rect src = new Rect (0,0,bg.getWidth(), bg.getHeight());
		c.drawBitmap(bg, src, dst, null);
		bg.recycle();
		//
		drawZodiacText(c, mi, mdi, Color.rgb(78, 116, 153));
		drawZodiacMoonImage(c, mi);
		//
		return bmp;
	}

	private void render(Canvas c, Rect dst, MoonInfo mi, MoonDayInfo mdi)
	{
		// draw bg
		drawBg(c,dst);
		// draw text
		drawText(c,mi, mdi, Color.rgb(78, 116, 153));
		// draw moon
		drawMoon(c);
	}
	private void drawBg(Canvas c, Rect dst)
	{
		Rect src = new Rect (0,0,mSceneBitmap.getWidth(),mSceneBitmap.getHeight());
		c.drawBitmap(mSceneBitmap, src, dst, null);
	}
	/**
	 * Draws the sign icon and text rows at fixed pixel positions for a 1080-wide image. Each
	 * segment on a row starts where the previous one ended, using measureText widths.
	 */
	private void drawText(Canvas c, MoonInfo mi, MoonDayInfo mdi, int fontColor)
	{
		// draw sign
		int zsign = mi.getZodiac().getImageResId();
		Drawable mDrawable = AppCompatResources.getDrawable(context, zsign);
		Rect dst = new Rect(32, 854, 128, 950);
		mDrawable.setBounds(dst);
		mDrawable.draw(c);
		//
		Paint p  =  new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setStyle(Paint.Style.FILL);
		//
		String tmp;
		int x,y;
		// phase
		p.setTextSize(80);
		p.setColor(Color.WHITE);
		tmp = context.getString(mi.getPhase().getStringResId());
		x = 48;
		y = 182;
		c.drawText(tmp, x, y, p);
		// date
		p.setTextSize(40);
		p.setColor(fontColor);
		tmp = formatDateLong(mi.getTimeStamp());
		x = 48;
		y = 74;
		c.drawText(tmp, x, y, p);
		// measureText returns a float width; truncating it can shift the next segment left by less
		// than one pixel.
		x = x + (int)p.measureText(tmp);
		p.setColor(Color.WHITE);
		tmp = " / ";
		c.drawText(tmp, x, y, p);
		x = x + (int)p.measureText(tmp);
		p.setColor(fontColor);
		tmp = "UTC "+getTimeZoneOffsetString(mi);
		c.drawText(tmp, x, y, p);
		x = x + (int)p.measureText(tmp);
		p.setColor(Color.WHITE);
		tmp = " / ";
		c.drawText(tmp, x, y, p);
		x = x + (int)p.measureText(tmp);
		p.setColor(fontColor);
		tmp = formatTime(mi.getTimeStamp());
		c.drawText(tmp, x, y, p);
		p.setColor(Color.WHITE);
		// One decimal in a field at least four wide, so 42 becomes "42.0 %". Subtracting its width
		// from 1032 right-aligns it at a 48-pixel margin.
		tmp = String.format("%1$4.1f",mi.getVisible())+" %";
		x = 1032 - (int)p.measureText(tmp);
		c.drawText(tmp, x, y, p);
		//
		p.setTextSize(40);
		p.setColor(Color.WHITE);
		tmp = mdi.Number+" ";
		x = 48;
		y = 248;
		c.drawText(tmp, x, y, p);
		x = x + (int)p.measureText(tmp);
		p.setTextSize(36);
		p.setColor(fontColor);
		p.setColor(Color.WHITE);
		tmp = context.getString(R.string.moon_day);
		c.drawText(tmp, x, y, p);
		//
		p.setTextSize(32);
		p.setColor(fontColor);
		// The moon day's start and end are drawn as start date, start time, dash, end time, end
		// date, so a moon day spanning midnight shows both dates.
		tmp = formatDateShort(mdi.Starts)+" ";
		x = 48;
		y = 296;
		c.drawText(tmp, x, y, p);
		x = x + (int)p.measureText(tmp);
		p.setColor(Color.WHITE);
		tmp = formatTime(mdi.Starts);
		c.drawText(tmp, x, y, p);
		x = x + (int)p.measureText(tmp);
		tmp = " - ";
		c.drawText(tmp, x, y, p);
		x = x + (int)p.measureText(tmp);
		tmp = formatTime(mdi.Ends);
		c.drawText(tmp, x, y, p);
		x = x + (int)p.measureText(tmp);
		p.setColor(fontColor);
		tmp = " "+formatDateShort(mdi.Ends);
		c.drawText(tmp, x, y, p);
		//
		double ll = mi.getLongitude().getDoubleValue() % 30;
		String localization = (new Coordinate(ll)).toString();
		p.setTextSize(40);
		p.setColor(fontColor);
		y = 1012;
		x = 48;
		c.drawText(localization, x, y, p);
	}

	//
	// Render moon icon on the zodiac circle according to moon's longitude
	//
	private void drawZodiacMoonImage(Canvas c, MoonInfo mi)
	{
		Drawable mDrawable = AppCompatResources.getDrawable(context,R.drawable.ic_compass_moon);
		// The moon icon is rasterised into a fixed 40×40 bitmap so its half size (20) can center
		// it on the dial point.
		Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		Canvas imgCanvas = new Canvas(b);
		mDrawable.setBounds(0, 0, imgCanvas.getWidth(), imgCanvas.getHeight());
		mDrawable.draw(imgCanvas);
		//Draw the moon image at offset regarding to current longitude
		int circleRadius;
		// The two zodiac modes place the marker on dial rings of different radius around center
		// 649,667.
		if (DeluxeMoonApp.getOptionsManagerInstance().isUseTropicalZodiac())
		{
			circleRadius = 170;
		} else
		{
			circleRadius = 270;
		}
		double cx = 649;
		double cy = 667;
		double xo = (double) b.getWidth() / 2.0;
		double yo = (double) b.getHeight() / 2.0;
		// Adding 270 puts longitude 0 at the bottom of the dial, since y grows downward and is
		// subtracted. Example: longitude 0 gives 270°, cos 0 and sin −1, so the marker center sits
		// at 649, 667+radius. Longitude 90 gives 360°, which the test keeps as 360 and places to
		// the right.
		double deg = mi.getLongitude().getDoubleValue() + 270.0;
		if (deg > 360.0) deg = deg - 360;
		//
		double xr = (cx + circleRadius  * Math.cos(deg * Math.PI / 180.0)) - xo;
		double yr = (cy - circleRadius  * Math.sin(deg * Math.PI / 180.0)) - yo;
		Rect dst = new Rect((int)xr,(int)yr,(int)xr+b.getWidth()-1,(int)yr+b.getHeight()-1);
		Rect src = new Rect(0,0, b.getWidth(), b.getHeight());
		c.drawBitmap(b, src, dst, null);
		b.recycle();

	}

	private void drawMoon(Canvas c)
	{
		// The same full-size source rect is valid for the rotated copy, because a 180° turn keeps
		// width and height.
		Rect src = new Rect(0, 0, this.moonPhaseImage.getWidth() - 1, this.moonPhaseImage.getHeight() - 1);
		Rect dst = new Rect(348, 348, 980, 980);
		//Flip if lat is south
		Bitmap b = moonPhaseImage.copy(moonPhaseImage.getConfig(), true);
		if (MoonContext.getInstance().Location.getLatitude().isSouth()) b = RotateBitmap(b, 180.0f);
		c.drawBitmap(b, src, dst, null);
		b.recycle();
	}
	/**
	 * Function draws moon shadow on canvas with given bounding box and certain paint (color, style).
	 * @param canvas Canvas on which it'has to be drawn.
	 * @param moonRect a box where the actual moon is drawn
	 * @param mi MoonInfo needed to get the moon phase information
	 */
	private void drawMoonShadow(Canvas canvas, Rect moonRect, MoonInfo mi, int moonShadowColor)
	{
		Paint shadowPaint = new Paint();
		// Moon bounding rectangle
		RectF moonRectF  = new RectF();
		moonRectF.set(moonRect);
		// position of moon center and half width
		float cx = (moonRectF.left + moonRectF.right)/2;
		float w = cx - moonRectF.left;
		shadowPaint.setStrokeWidth(4);
		shadowPaint.setStyle(Paint.Style.FILL);
		shadowPaint.setAntiAlias(true);
		shadowPaint.setColor(moonShadowColor);
		Path p = new Path();
		Canvas shadowCanvas = canvas;
		// Angles follow Android's clockwise-from-right convention: 270 is the top and 90 the
		// bottom of the rect.
		switch (mi.getPhase())
		{
			case New:
				shadowCanvas.drawOval(moonRectF, shadowPaint);
				break;
			case WaxingCrescent:
			case FirstQuarter:
			case WaxingGibbous:
				if (mi.getVisible() < 50)
				{
					// Below 50% lit, the inner arc sweeps −180 from the bottom through the right,
					// so the shadow covers the left half plus part of the right.
					float ratio = (float)(mi.getVisible()/50);
					p.moveTo(cx,moonRectF.top);
					p.arcTo(moonRectF, 270f, -180f); // left half
					p.arcTo(new RectF(moonRectF.left + w * ratio, moonRectF.top, moonRectF.right - w * ratio,
							moonRectF.bottom), 90f, -180f); // middle moon part
					p.close();
					shadowCanvas.drawPath(p, shadowPaint);

				}
				else
				{
					// At 50% or more lit, ratio counts back down, for example visible 75 gives
					// 0.5. The inner arc sweeps the other way, through the left, so the shadow
					// narrows toward a thin left crescent.
					float ratio = 1.0f - (float)((mi.getVisible()-50)/50);
					p.moveTo(cx,moonRectF.top);
					p.arcTo(moonRectF, 270f, -180f);
					p.arcTo(new RectF(moonRectF.left + w * ratio, moonRectF.top, moonRectF.right - w * ratio,
							moonRectF.bottom), 90f, 180f);
					p.close();
					shadowCanvas.drawPath(p, shadowPaint);
				}

				break;
			case WaningGibbous:
			case LastQuarter:
			case WaningCrescent:
				if (mi.getVisible() < 50)
				{
					float ratio = (float)(mi.getVisible()/50);
					// Waning phases put the shadow half on the right, a mirror of the waxing
					// branch.
					p.addArc(moonRectF, 90f, -180f);                  // right half
					p.addArc(new RectF(moonRectF.left + w * ratio, moonRectF.top, moonRectF.right - w * ratio,
							moonRectF.bottom), -90f, -180f);          // middle moon part
					shadowCanvas.drawPath(p, shadowPaint);
				}
				else
				{
					float ratio = 1.0f - (float)((mi.getVisible()-50)/50);
					p.addArc(moonRectF, 90f, -180f);
					p.addArc(new RectF(moonRectF.left + w * ratio, moonRectF.top, moonRectF.right - w * ratio,
							moonRectF.bottom), -90f, 180f);
					shadowCanvas.drawPath(p, shadowPaint);
				}
				break;
		}
	}


	private void drawLargeMoon(Canvas c)
	{
		Rect src = new Rect(0, 0, this.moonPhaseImage.getWidth() - 1, this.moonPhaseImage.getHeight() - 1);
		// Same copy-then-rotate steps as drawMoon, but stretched over an 880-pixel square for the
		// moon-only skin.
		Rect dst = new Rect(100, 100, 980, 980);
		//Flip if lat is south
		Bitmap b = moonPhaseImage.copy(moonPhaseImage.getConfig(), true);
		if (MoonContext.getInstance().Location.getLatitude().isSouth()) b = RotateBitmap(b, 180.0f);
		c.drawBitmap(b, src, dst, null);
		b.recycle();
	}
	Bitmap getBigMoonPhaseImage(MoonInfo mif)
	{
		int resourceID =  R.drawable.mb0;
		// Picks a resource by lit percentage. Example: 37.6 floors to 37, values under 42 are
		// raised by 8 to 45, and odd numbers round down to even, giving 44 and so "mb44" while
		// waxing. The file number is always even.
		if (mif.getVisible() <= 0.5)
		{
			resourceID = R.drawable.mb0;
		}
		else if (mif.getVisible() >= 99.0)
		{
			resourceID = R.drawable.mb100;

		}
		else
		{
			int num = (int) Math.floor(mif.getVisible());
			if (num < 42) num = num +8;
			if (num % 2 != 0)
			{
				num = (num / 2) * 2;
			}
			// waxing phases and full moon use "mb" images, the others "mbp"
			String file_prefix = "mb";
			switch (mif.getPhase())
			{
				case WaxingCrescent:
				case FirstQuarter:
				case WaxingGibbous:
				case Full:
					break;
				default:
					file_prefix = "mbp";
					break;
			}
			//
			String resourcePath;
			// The name is looked up at run time with getIdentifier, which returns 0 when no
			// drawable of that name exists.
			resourcePath = String.format("drawable/%s%02d", file_prefix, num);
			resourceID = context.getResources().getIdentifier(resourcePath, null, context.getPackageName());
			// New and Full override the percentage lookup, so those phases always use the extreme
			// images.
			if ((mif.getPhase() == MoonPhase.New)) resourceID = R.drawable.mb0;
			if (mif.getPhase() == MoonPhase.Full) resourceID = R.drawable.mb100;
		}
		//
		// Decoded afresh, not the resources' cached drawable bitmap, since setMoonImage recycles it.
		return BitmapFactory.decodeResource(context.getResources(), resourceID);
	}
	private String formatDateLong(Calendar date)
	{
		// Both date helpers use the device locale's SHORT date style.
		DateFormat df = SimpleDateFormat.getDateInstance(DateFormat.SHORT);
		return df.format(date.getTime());
	}
	private String formatDateShort(Calendar date)
	{
		DateFormat df = SimpleDateFormat.getDateInstance(DateFormat.SHORT);
		return df.format(date.getTime());
	}
	private String formatTime(Calendar date)
	{
		// The time pattern comes from the app options, so 12- or 24-hour display follows the
		// user's setting.
		DateFormat fmt = DeluxeMoonApp.getOptionsManagerInstance().getTimeFormat();
		return fmt.format(date.getTime());
	}
	private String getTimeZoneOffsetString(MoonInfo mi)
	{
		// Example: −19,800,000 ms is negative, with absolute value 5 hours and 330 − 300 = 30
		// minutes, so it prints "-05:30".
		int offset = (int)mi.getUtcInMiliseconds();
		boolean negative = offset < 0;
		int abs = Math.abs(offset);
		int offsetHours = abs / 1000 / 60 / 60;
		int offsetMinutes = abs / 1000 / 60 - offsetHours * 60;
		DecimalFormat df = new DecimalFormat("00");
		return (negative ? "-" : "+") + df.format(offsetHours) + ":" + df.format(offsetMinutes);
	}
	//blur algo
	private Bitmap blur(Bitmap bmp, float radius)
	{
		// Example: radius 25 gives r = 12, so the source is scaled into a rect inset 12 pixels on
		// each side, leaving room for the blur to spread.
		int r = (int)(radius/2);
		Bitmap outputBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas cvs = new Canvas(outputBitmap);
		cvs.drawBitmap(bmp, new Rect(0,0,bmp.getWidth()-1, bmp.getHeight()-1), new Rect(r,r,bmp.getWidth()-1-r,bmp.getHeight()-1-r), null);
		final RenderScript rs = RenderScript.create(context);
		final Allocation input = Allocation.createFromBitmap(rs, outputBitmap);
		final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, input.getElement());
		script.setInput(input);
		// ScriptIntrinsicBlur accepts radii up to 25 pixels.
		script.setRadius(radius); //up to 25 px
		// The allocation is both input and output, so the blurred pixels are copied back into
		// outputBitmap.
		script.forEach(input);
		input.copyTo(outputBitmap);
		rs.destroy();
		return outputBitmap;
	}
	Bitmap RotateBitmap(Bitmap source, float angle)
	{
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		Bitmap b= Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
		// The source is recycled here; callers pass a throwaway copy.
		source.recycle();
		return b;
	}

	//
	// Calculates moon zodiac signs
	//
	private void updateMoonZodiac(MoonInfo mif)
	{
		Algo moonCalc = new Algo();
		moonCalc.setUseTropicalZodiac(DeluxeMoonApp.getOptionsManagerInstance().isUseTropicalZodiac());
		moonCalc.setSiderealSystem(DeluxeMoonApp.getOptionsManagerInstance().getSiderealZodiacSystem());
		// make local copy of moons date
		Calendar startTime = (Calendar)mif.getTimeStamp().clone();
		startTime.set(Calendar.HOUR_OF_DAY, 0);
		startTime.set(Calendar.MINUTE, 0);
		startTime.set(Calendar.SECOND, 0);
		startTime.set(Calendar.MILLISECOND, 0);
		// getUtcOffset is in milliseconds, and dividing by 1000, 60 and 60 turns it into the hours
		// Algo.newPhase takes.
		moonCalc.newPhase(startTime, getUtcOffset()/1000.0/60.0/60.0);
		double currentLO = moonCalc.getLO();
		moonEl1 = new Coordinate(currentLO % 30.0);
		moonZs1 = moonCalc.getZodiac2();
		// Elongation and zodiac for the next day midnight
		Calendar tomorowTime = (Calendar)startTime.clone();
		tomorowTime.add(Calendar.DAY_OF_YEAR, 1);
		moonCalc.newPhase(tomorowTime, getUtcOffset()/1000.0/60.0/60.0);
		double tomorowLO = moonCalc.getLO();
		moonEl2 = new Coordinate(tomorowLO % 30.0);
		moonZs2 = moonCalc.getZodiac2();
		// Unwraps the 360° seam so the difference stays positive; for example, 355 → 8 becomes 355
		// → 368.
		if (tomorowLO < currentLO) tomorowLO += 360.0;
		// Am I passing between signs now?
		double crossingPoint = (int)(tomorowLO / 30.0) * 30.0;
		// We can use these hours as start to hunt and interpolation
		long startTimeMs = startTime.getTimeInMillis();
		long timeDeltaMs = tomorowTime.getTimeInMillis() - startTimeMs;
		//  interpolate to get new date
		double ratio  = (crossingPoint - currentLO)/(tomorowLO - currentLO);
		long crossingOffsetMs = (long)(ratio * (double)timeDeltaMs);
		long timeX = startTimeMs  + crossingOffsetMs;
		Calendar zsChange = new GregorianCalendar();
		zsChange.setTimeInMillis(timeX);
		//
		if (moonZs1 != moonZs2)
		{
			zsChanges = true;
			zsChangeTime = huntForZodiac(zsChange, moonZs1, moonZs2);
		}
		else
		{
			zsChanges = false;
		}
	}
	/**
	 * Calculates moon signs change time.
	 * @param cl starting moment
	 * @return  position of signs change
	 */
	private Calendar huntForZodiac(Calendar cl, ZodiacSign sign1, ZodiacSign sign2)
	{
		Algo m = new Algo();
		Calendar c = cl;
		m.setUseTropicalZodiac(DeluxeMoonApp.getOptionsManagerInstance().isUseTropicalZodiac());
		m.setSiderealSystem(DeluxeMoonApp.getOptionsManagerInstance().getSiderealZodiacSystem());
		while (m.getZodiac2() != sign1)
		{
			c.add(Calendar.MINUTE, -10);
			m.newPhase(c, getUtcOffset()/1000.0/60.0/60.0);
		}
		while (m.getZodiac2() != sign2)
		{
			c.add(Calendar.MINUTE, 1);
			m.newPhase(c, getUtcOffset()/1000.0/60.0/60.0);
		}
		return c;
	}

	private int getUtcOffset()
	{
		if (DeluxeMoonApp.getOptionsManagerInstance().isOffsetSelectionCustom())
		{
			return DeluxeMoonApp.getOptionsManagerInstance().getCustomOffset().getMilliseconds();
		}
		// return offset for this location
		Calendar c = Calendar.getInstance();
		int offsetInMillis = TimeZone.getDefault().getOffset(c.getTimeInMillis());
		return offsetInMillis;
	}
	//Zodiac
	private void drawZodiacText(Canvas c, MoonInfo mi, MoonDayInfo mdi, int fontColor)
	{
		// Must run first, because the rows below read moonZs1, moonZs2, moonEl1, moonEl2,
		// zsChanges and zsChangeTime.
		updateMoonZodiac(mi);
		//
		// draw sign
		int zsign = mi.getZodiac().getImageResId();
		Drawable mDrawable = AppCompatResources.getDrawable(context,zsign);
		Rect dst = new Rect(32, 854, 128, 950);
		mDrawable.setBounds(dst);
		mDrawable.draw(c);
		//
		Paint p  =  new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setStyle(Paint.Style.FILL);
		//
		String tmp;
		int x,y;
		// local datetime and utc offset
		p.setTextSize(40);
		p.setColor(fontColor);
		tmp = formatDateLong(mi.getTimeStamp());
		x = 48;
		y = 74;
		c.drawText(tmp, x, y, p);
		x = x + (int)p.measureText(tmp);
		p.setColor(Color.WHITE);
		tmp = " / ";
		c.drawText(tmp, x, y, p);
		x = x + (int)p.measureText(tmp);
		p.setColor(fontColor);
		tmp = "UTC "+getTimeZoneOffsetString(mi);
		c.drawText(tmp, x, y, p);
		x = x + (int)p.measureText(tmp);
		p.setColor(Color.WHITE);
		tmp = " / ";
		c.drawText(tmp, x, y, p);
		x = x + (int)p.measureText(tmp);
		p.setColor(fontColor);
		tmp = formatTime(mi.getTimeStamp());
		c.drawText(tmp, x, y, p);
		p.setColor(Color.WHITE);
		tmp = String.format("%1$4.1f",mi.getVisible())+" %";
		x = 1032 - (int)p.measureText(tmp);
		c.drawText(tmp, x, y, p);
		//

		p.setTextSize(70);
		x = 48;
		y = 182;
		String currentMoonSign = context.getString(moonZs1.getStringResId());
		c.drawText(currentMoonSign, x, y, p);
		p.setTextSize(40);
		x = 48;
		y = 248;
		tmp = moonEl1.toString();
		p.setColor(fontColor);
		c.drawText(tmp, x, y, p);
		x = 48;
		y = 296;
		tmp = context.getString(R.string.astro_starts);
		p.setTextSize(40);
		p.setColor(Color.WHITE);
		c.drawText(tmp, x, y, p);
		//
		y= 182;
		tmp = context.getString(moonZs2.getStringResId());
		p.setTextSize(70);
		p.setColor(Color.WHITE);
		// The next-midnight sign and its rows are right-aligned at x = 1032, mirroring the left
		// column at x = 48.
		x = 1032 - (int)p.measureText(tmp);
		c.drawText(tmp, x, y, p);
		//
		tmp = moonEl2.toString();
		p.setTextSize(40);
		x = 1032 - (int)p.measureText(tmp);
		p.setColor(fontColor);
		y = 248;
		c.drawText(tmp, x, y, p);
		//
		tmp = context.getString(R.string.astro_ends);
		p.setTextSize(40);
		x = 1032 - (int)p.measureText(tmp);
		p.setColor(Color.WHITE);
		y = 296;
		c.drawText(tmp, x, y, p);
		//
		if (zsChanges)
		{
			y = 182;
			tmp = formatTime(zsChangeTime);
			p.setTextSize(70);
			// Centered horizontally: a 300-pixel-wide string starts at (1080 − 300) / 2 = 390.
			x = (1080 - (int)p.measureText(tmp))/2;
			p.setColor(fontColor);
			c.drawText(tmp, x, y, p);
			//
			y = 248;
			tmp = context.getString(R.string.astro_sign_change);
			p.setTextSize(40);
			x = (1080 - (int)p.measureText(tmp))/2 ;
			p.setColor(Color.WHITE);
			c.drawText(tmp, x, y, p);

		}
		//
		double ll = mi.getLongitude().getDoubleValue() % 30;
		String localization = (new Coordinate(ll)).toString();
		p.setTextSize(40);
		p.setColor(fontColor);
		y = 1012;
		x = 48;
		c.drawText(localization, x, y, p);
	}
}
