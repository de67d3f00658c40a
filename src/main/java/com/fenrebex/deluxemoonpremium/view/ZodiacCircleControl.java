/*
 * Draws three concentric ring bitmaps centred in the view, with a sun and a moon placed on a
 * circle by angle and sector overlays behind them. A tap inside the first ring starts a
 * timer-driven spin that turns each ring once. loadResources must run before anything is drawn.
 * scaleBitmaps must run once the view has a size, because it is the only place _width and _height
 * are set. unloadResources releases the bitmaps and resets both flags. The timer thread only posts
 * ticks, so all state changes and redraws happen on the UI thread.
 */
package com.fenrebex.deluxemoonpremium.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenrebex.deluxemoonpremium.R;
import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;

import java.util.Timer;
import java.util.TimerTask;

public class ZodiacCircleControl extends View {
	
	Bitmap _c1Bitmap;
	Bitmap _c2Bitmap;
	Bitmap _c3Bitmap;
	Bitmap _moonBitmap;
	Bitmap _sunBitmap;
	Bitmap _sectorBitmap;
	Bitmap _moonShadowBitmap;
	
	Paint _paint;
	
	/**
	 * Ring rotations in degrees, advanced by Timer_Tick. At 0 a ring is drawn without a canvas
	 * rotation.
	 */
	int _c1angle = 0;
	int _c2angle = 0;
	int _c3angle = 0;

	/**
	 * Non-null only while a spin runs. startAmimation checks it so repeated taps do not stack
	 * timers.
	 */
	private Timer myTimer;

	/**
	 * Written only by scaleBitmaps. They stay 0 until it runs, and both drawing and touch hit
	 * tests rely on them.
	 */
	int _height = 0;
	int _width = 0;
	
	/**
	 * Chooses which of the two phase-image orders getMoonBitmap reads from.
	 */
	boolean isSouth = false;
	
	//new settings. attributes
	
	int _moonMode = 1; //0 - first circle		1 - second circle		2 - third circle

	/**
	 * Index into the phase-image table, clamped to 0–27 when read.
	 */
	int _moonAge = 15;
	/**
	 * Drawn at 270 plus the angle, with screen y flipped. So 0 is below the centre, 90 to the
	 * right and 180 above.
	 */
	double _moonAngle = 30.0f;
	double _sunAngle = 100.0f;
	
	//control amimate flow.
	boolean stopC1 = false;
	boolean stopC2 = false;
	boolean stopC3 = false;
		
	
	public double getMoonAngle() {
		return _moonAngle;
	}

	public void setMoonAngle(double _moonAngle) {
		// Redraws only when the value changes.
		if (this._moonAngle != _moonAngle) {
			this._moonAngle = _moonAngle;
			invalidate();
		}
	}

	public double getSunAngle() {
		return _sunAngle;
	}

	public void setSunAngle(double _sunAngle) {
		if (this._sunAngle != _sunAngle) {
			this._sunAngle = _sunAngle;
			invalidate();
		}
	}
	
	public int getMoonAge() {
		return _moonAge;
	}

	public void setMoonAge(int _moonAge) {
		if (this._moonAge != _moonAge) {
			this._moonAge = _moonAge;
			// Decodes the new phase image right away so the next draw shows it.
			this._moonBitmap = getMoonBitmap();
			invalidate();
		}
	}
	
	
	public int getMoonMode() {
		return _moonMode;
	}

	public void setMoonMode(int _moonMode) {
		if (this._moonMode != _moonMode) {
			this._moonMode = _moonMode;
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(android.view.MotionEvent event) 
	{
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (_c1Bitmap != null) {
				int left = (_width - _c1Bitmap.getWidth())/2;
				int top = (_height - _c1Bitmap.getHeight())/2;
	
				// The hit box is inset 30 px at the top-left and 60 px at the bottom-right.
				// Example: a 168 px ring in a 400 px view gives left=116 and a box of
				// (146,146)-(224,224). Any ACTION_UP is consumed once the ring is loaded.
				Rect rect = new Rect(left + 30, top + 30, left + _c1Bitmap.getWidth() - 60, top + _c1Bitmap.getHeight() - 60);
				if (rect.contains((int)event.getX(), (int) event.getY())) {
					DeluxeMoonApp.playSound(5);
					startAmimation();
				}
				
				return true;
			}
		}
		
		return super.onTouchEvent(event);
	}
	
	public void startAmimation() 
	{
		if (myTimer == null) {
	        myTimer = new Timer();
	        // Fires every 50 ms, starting at once, on the Timer's own thread. TimerMethod hands
	        // each tick to the UI thread via post.
	        myTimer.schedule(new TimerTask() {
	            @Override
	            public void run() {
	               TimerMethod();
	            }

	        }, 0, 50);
		}
	}
	
	private void TimerMethod() {
	    this.post(Timer_Tick);
	}

	private Runnable Timer_Tick = new Runnable() {
	    public void run() {
			
	    	try {    		
		    	// The timer can be cancelled after a tick is already queued. Such a tick only
		    	// resets the angles.
		    	if (myTimer == null) {
		    		_c1angle = 0;
		    		_c2angle = 0;
		    		_c3angle = 0;
		    		invalidate();
		    		return;
		    	}
		    	
		    	if (!stopC1)
		    	{
		    		// Each ring has its own step and stops by itself, snapping to 0. Ring 1 goes
		    		// +16° and passes 360 on tick 23 (368). Ring 2 goes −20° and reaches −360 on
		    		// tick 18. Ring 3 goes +24° and reaches 360 on tick 15. The whole spin lasts
		    		// about 1.15 s.
		    		_c1angle += 16;
			    	if (_c1angle >= 360) {
			    		_c1angle = 0;
			    		stopC1 = true; 
			    	}
		    	}

		    	if (!stopC2)
		    	{
			    	_c2angle -= 20;
			    	if (_c2angle <= -360) {
			    		_c2angle = 0;
			    		stopC2 = true;
			    	}
		    	}

		    	if (!stopC3)
		    	{
			    	_c3angle += 24;
			    	if (_c3angle >= 360) {
			    		_c3angle = 0;
			    		stopC3 = true;
			    	}
		    	}
	    		
	    		if (stopC1 && stopC2 && stopC3) {
	    			_c1angle = 0;
	    			_c2angle = 0;
	    			_c3angle = 0;

	    			// Only here does the last redraw come from stoptAmimation, which also clears
	    			// the stop flags.
	    			stoptAmimation();
	    		} else {
	    			invalidate();
	    		}
	    	}
	    	catch (Exception ex) { }
	    }
	};

	public void stoptAmimation() 
	{
		try {
			if (myTimer != null) {
				myTimer.cancel();
				myTimer = null;
			}
		}
		catch (Exception ex) { }
		
		_c1angle = 0;
		_c2angle = 0;
		_c3angle = 0;
	
		invalidate();
		
		// Cleared after stopping. If they stayed true, the next spin's first tick would find every
		// ring stopped and end at once.
		stopC1 = false;
		stopC2 = false;
		stopC3 = false;
	}

	@Override
	protected void onDetachedFromWindow()
	{
		// Ticks posted to a detached view never run, so the spin's timer is stopped here.
		stoptAmimation();
		super.onDetachedFromWindow();
	}

	/**
	 * areResourceLoaded gates drawing. areResourceConverted makes scaleBitmaps scale only once per
	 * load.
	 */
	boolean areResourceLoaded = false;
	boolean areResourceConverted = false;

	public ZodiacCircleControl (Context context) {
		super (context);
	}

	public ZodiacCircleControl (Context context, AttributeSet attributeSet) {
		super (context, attributeSet);
	}

	public void scaleBitmaps()
	{
		int newSize;
		_height = getHeight();
		_width = getWidth();
		// The converted flag is set before scaling. So a call made while the width is still 0 is
		// not retried until unloadResources clears the flag.
		if (areResourceLoaded == false || areResourceConverted)
			return;
		
		areResourceConverted = true;
		//scale so that the third (largest) circle fills the view width
		newSize = _width;
		// Example: a 600 px view and a 400 px third ring give a ratio of 1.5. The same matrix
		// scales the rings and the sector so they keep their relative sizes. The sun, moon and
		// shadow bitmaps are not scaled.
		float ratio = ((float)newSize / (float)_c3Bitmap.getWidth());
		
		Matrix matrix = new Matrix();
		matrix.postScale(ratio, ratio);
		
		int w = _c1Bitmap.getWidth();
		int h = _c1Bitmap.getHeight();
		_c1Bitmap = Bitmap.createBitmap(_c1Bitmap, 0, 0, _c1Bitmap.getWidth(), _c1Bitmap.getHeight(),
				matrix, true);
		
		w = _c2Bitmap.getWidth();
		h = _c2Bitmap.getHeight();
		_c2Bitmap = Bitmap.createBitmap(_c2Bitmap, 0, 0, _c2Bitmap.getWidth(), _c2Bitmap.getHeight(),
				matrix, true);		

		w = _c3Bitmap.getWidth();
		h = _c3Bitmap.getHeight();
		_c3Bitmap = Bitmap.createBitmap(_c3Bitmap, 0, 0, _c3Bitmap.getWidth(), _c3Bitmap.getHeight(),
				matrix, true);		

		w = _sectorBitmap.getWidth();
		h = _sectorBitmap.getHeight();
		_sectorBitmap = Bitmap.createBitmap(_sectorBitmap, 0, 0, _sectorBitmap.getWidth(), _sectorBitmap.getHeight(),
				matrix, true);		
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);		
	}
	
	public void loadResources()
	{
		try 
		{
			_c1Bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.circle_1);		
			_c2Bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.circle_2);		
			_c3Bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.circle_3);		
			_sectorBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.circle_sector_normal);
			_moonBitmap = getMoonBitmap();
			_sunBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.sun);				
			_moonShadowBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.circles_moon_shadow);				
						
			// Set only if every decode finished without an exception.
			areResourceLoaded = true;
		} catch (Exception ex) {
		}
	}


	public void unloadResources()
	{
		try
		{
			// Cleared first so a draw that runs meanwhile exits early instead of touching recycled
			// bitmaps.
			areResourceLoaded = false;
			areResourceConverted = false;
			
			if (_c1Bitmap != null)
				_c1Bitmap.recycle();
	
			if (_c2Bitmap != null)
				_c2Bitmap.recycle();
			
			if (_c3Bitmap != null)
				_c3Bitmap.recycle();
			
			if (_sectorBitmap != null)
				_sectorBitmap.recycle();
			
			if (_moonBitmap != null)
				_moonBitmap.recycle();
			
			
			_c1Bitmap = null;
			_c2Bitmap = null;
			_c3Bitmap = null;
			_sectorBitmap = null;
			_moonBitmap = null;
			_sunBitmap = null;
			_moonShadowBitmap = null;
		} catch (Exception ex) {
		}
	}

	private void drawProc(Canvas _canvas)
	{
		int l, t;
		
		try {
			
			if (areResourceLoaded == false)
				return;

			//centering
			if (_c1Bitmap != null) {
				// Centres each ring. Rotating about the view centre then turns it in place.
				l = (_width - _c1Bitmap.getWidth())/2;
				t = (_height - _c1Bitmap.getHeight())/2;
				if (_c1angle == 0) {
					_canvas.drawBitmap(_c1Bitmap, l, t, _paint);
				}
				else
				{
					_canvas.save();
					_canvas.rotate(_c1angle, _width/2, _height/2);
					_canvas.drawBitmap(_c1Bitmap, l, t, _paint);			
					_canvas.restore();
				}
			}
			
			// second circle
			if (_c2Bitmap != null) {
				l = (_width - _c2Bitmap.getWidth())/2;
				t = (_height - _c2Bitmap.getHeight())/2;
				if (_c2angle == 0) {
					_canvas.drawBitmap(_c2Bitmap, l, t, _paint);
				}
				else
				{
					_canvas.save();
					_canvas.rotate(_c2angle, _width/2, _height/2);
					_canvas.drawBitmap(_c2Bitmap, l, t, _paint);			
					_canvas.restore();
				}
			}
			// third circle
			if (_c3Bitmap != null) {
				l = (_width - _c3Bitmap.getWidth())/2;
				t = (_height - _c3Bitmap.getHeight())/2;
				if (_c3angle == 0)
					_canvas.drawBitmap(_c3Bitmap, l, t, _paint);
				else
				{
					_canvas.save();
					_canvas.rotate(_c3angle, _width/2, _height/2);
					_canvas.drawBitmap(_c3Bitmap, l, t, _paint);			
					_canvas.restore();
				}
			}

			// sectorWidth also serves as the moon size
			int radius = _c1Bitmap.getWidth();
			int sectorWidth = 30;
			switch (_moonMode) {
			case 0: {
				radius = _c1Bitmap.getWidth();

				if (radius == 168) {
					radius -= 16;
					sectorWidth = 22;
				}
				else {
					radius -= 30;
					sectorWidth = 34;
				}
			}
			break;
			case 1: {
				radius = _c2Bitmap.getWidth();

				if (radius == 242) {
					radius -= 19;
					sectorWidth = 22;
				}
				else {
					radius -= 30;
					sectorWidth = 34;
				}
			}
			break;
			case 2: {
				radius = _c3Bitmap.getWidth();
				if (radius == 312) {
					radius-= 19;
					sectorWidth = 22;
				}
				else {
					radius -= 30;
					sectorWidth = 34;
				}
			}
			break;
			}
			
			// When a snapped highlight was drawn, the moon's own sector below is skipped, so only
			// one moon sector appears.
			boolean showHighlightedSector = !drawHighlightedSector(_canvas);
			
			int sectorOffset = sectorWidth / 4;
			
			Paint p = new Paint();
			p.setFilterBitmap(true);
			
			int r = (radius - sectorWidth/2)/2;
			

			// draw sun
			try {
				// Example: a sun angle of 100 gives 370, which wraps to 10°.
				double a = 270 + _sunAngle;
				if (a > 360)
					a -= 360;
				double d_alfa = a * Math.PI / 180.0;
				// The sun is twice the moon's size and sits one sectorOffset outside r, while the
				// moon sits one inside.
				int sol_r = sectorWidth * 2; // sun size
				int sol_r2 = sol_r / 2;
				int hc = _width / 2;
				int vc = _height / 2;
				int left = (int) (hc + Math.cos(d_alfa) * (r + sectorOffset) - sol_r2);
				int top = (int) (vc - (r + sectorOffset) * Math.sin(d_alfa) - sol_r2);

				int sol_width = sol_r;
				int sol_height = sol_r;
				Rect srcRect;
				Rect destRect;

				srcRect = new Rect(0, 0, _sunBitmap.getWidth(),
						_sunBitmap.getHeight());
				destRect = new Rect(left, top, left + sol_width - 1, top
						+ sol_height - 1);

				// sector ------------------
				int sd = 80;
				Rect srcRectSD = new Rect(0, 0, _sectorBitmap.getWidth(),
						_sectorBitmap.getHeight());
				// An 80 px wide strip, the sector bitmap's height, centred on the view. Rotating
				// by 180 minus the angle aims it at the body.
				Rect destRectSD = new Rect(hc - sd / 2, vc
						- _sectorBitmap.getHeight() / 2, hc + sd / 2, vc
						+ _sectorBitmap.getHeight() / 2);
				// The sun's sector is always drawn, before the sun itself.
				int alfaSector = (int) (180.0f - _sunAngle);

				_canvas.save();
				_canvas.rotate(alfaSector, _width/2, _height/2);
				_canvas.drawBitmap(_sectorBitmap, srcRectSD, destRectSD, p);
				_canvas.restore();

				_canvas.drawBitmap(_sunBitmap, srcRect, destRect, p);
				// end sector
			} catch (Exception ex) {
			}

			// draw moon
			int moon_r = sectorWidth / 2;
			double a = 270 + _moonAngle;
			if (a > 360)
				a -= 360;
			double d_alfa = a * Math.PI / 180.0;
			int sol_r2 = moon_r;
			int hc = _width / 2;
			int vc = _height / 2;
			int left = (int) (hc + Math.cos(d_alfa) * (r - sectorOffset) - sol_r2);
			int top = (int) (vc - (r - sectorOffset) * Math.sin(d_alfa) - sol_r2);

			int sol_width = sectorWidth;
			int sol_height = sectorWidth;
			Rect srcRect;
			Rect destRect;

			srcRect = new Rect(0, 0, _moonBitmap.getWidth(),
					_moonBitmap.getHeight());
			destRect = new Rect(left, top, left + sol_width - 1, top
					+ sol_height - 1);

			// shadow
			Rect srcRectShadow = new Rect(0, 0, _moonShadowBitmap.getWidth(),
					_moonShadowBitmap.getHeight());
			// The shadow extends 6 px past the moon's rect on every side.
			Rect destRectShadow = new Rect(left - 6, top - 6,
					left + sol_width + 5, top + sol_height + 5);

			// sector ------------------
			int sd = 80;
			Rect srcRectSD = new Rect(0, 0, _sectorBitmap.getWidth(),
					_sectorBitmap.getHeight());
			Rect destRectSD = new Rect(hc - sd / 2, vc
					- _sectorBitmap.getHeight() / 2, hc + sd / 2, vc
					+ _sectorBitmap.getHeight() / 2);
			int alfaSector = (int) (180.0f - _moonAngle);

			if (showHighlightedSector) {
				_canvas.save();
				_canvas.rotate(alfaSector, _width/2, _height/2);
				_canvas.drawBitmap(_sectorBitmap, srcRectSD, destRectSD, p);
				_canvas.restore();
			}
			// shadow above sektor
			_canvas.drawBitmap(_moonShadowBitmap, srcRectShadow,
					destRectShadow, p);

			_canvas.drawBitmap(_moonBitmap, srcRect, destRect, p);

		} catch (Exception ex) {
		}		
	}




    /**
     * Tries to determine the current moon sector 
	 * regarding current moon angle and moon mode.
	 * Returns true if moon angle corresponds to one of the positions. 
	 * 
     * @param _canvas canvas to draw the sector bitmap on. 
     */
	boolean drawHighlightedSector(Canvas _canvas) {
		int angle = 0;
		boolean shouldDrawSector = false;
		
		// Mode 0 snaps when the moon angle is within ±3° of a multiple of 30. Example: 58
		// highlights 60.
		int[] angles = {0, 30, 60, 90, 120, 150, 180, 210, 240, 270, 300, 330, 360};
		//widths of consecutive sectors
		int[] widths = {0, 28, 20, 36, 44, 23, 7, 18, 33, 28, 24, 37, 24, 37};
		
		//define sector probing situations...		
		if (_moonMode == 0)
		{
			for (int i = 0; i < angles.length; i++) {
				//radius of capturing is 3 degrees.
				if (angles[i] - 3 <= _moonAngle && _moonAngle <= angles[i] + 3) {
					shouldDrawSector = true;
					angle = angles[i];
					break;
				}
			}
		}
		
		if (_moonMode == 1 && !shouldDrawSector)
		{
			for (int i = 0; i < angles.length; i++) {
				// Mode 1 uses the same grid shifted by 5°. Example: 28+5=33 lies within 27–33 of
				// 30, so it highlights 25.
				if (angles[i] - 3 <= _moonAngle + 5 && _moonAngle + 5 <= angles[i] + 3) {
					shouldDrawSector = true;
					angle = angles[i] - 5;
					break;
				}
			}
		}		
		
		if (_moonMode == 2 && !shouldDrawSector)
		{
			// Mode 2 builds boundaries from 90 by adding earlier widths: 90, 90, 118, 138, 174,
			// 218, 241, 248, 266, 299, 327. The first one within ±3° wins. Example: 120 highlights
			// 118.
			for (int i = 0; i < 11; i++)  {
				int ang = 90;
				
				for (int j = 0; j < i; j++) {
					ang += widths[j];
				}
				
				if (ang - 3 <= _moonAngle && _moonAngle <= ang + 3) {
					shouldDrawSector = true;
					angle = ang;
					break;
				}
			}
		}
		
		if (shouldDrawSector) {
			_canvas.save();
			_canvas.rotate(180 - angle, _width/2, _height/2);
			Paint p = new Paint();
			p.setFilterBitmap(true);
			// Drawn at the bitmap's own size, centred on the view, unlike the 80 px strip in
			// drawProc.
			int x = _width/2 - _sectorBitmap.getWidth()/2;
			int y = _height/2 - _sectorBitmap.getHeight()/2;
			_canvas.drawBitmap(_sectorBitmap, x, y, p);
			_canvas.restore();
		}
		return shouldDrawSector;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawProc(canvas);
	}
	
	Bitmap getMoonBitmap()
	{				
		int idLun[];
	
		if (isSouth == false)
		{
			// 28 entries cover ages 0–27. One image fills three middle slots, and the first and
			// last entries are the same image.
			idLun = new int[] {
				R.drawable.mc26,
				R.drawable.mc01,
				R.drawable.mc02,
				R.drawable.mc03,
				R.drawable.mc04,
				R.drawable.mc05,
				R.drawable.mc06,
				R.drawable.mc07,
				R.drawable.mc08,
				R.drawable.mc09,
				R.drawable.mc10,
				R.drawable.mc11,
				R.drawable.mc12,
				R.drawable.mc13,
				R.drawable.mc13,
				R.drawable.mc13,
				R.drawable.mc14,
				R.drawable.mc15,
				R.drawable.mc16,
				R.drawable.mc17,
				R.drawable.mc18,
				R.drawable.mc19,
				R.drawable.mc20,
				R.drawable.mc21,
				R.drawable.mc22,
				R.drawable.mc23,
				R.drawable.mc25,
				R.drawable.mc26
			};
		}
		else
		{
			// The same images in descending order, with the repeated middle image one slot
			// earlier.
			idLun = new int[] {
				R.drawable.mc26,
				R.drawable.mc25,
				R.drawable.mc23,
				R.drawable.mc22,
				R.drawable.mc21,
				R.drawable.mc20,
				R.drawable.mc19,
				R.drawable.mc18,
				R.drawable.mc17,
				R.drawable.mc16,
				R.drawable.mc15,
				R.drawable.mc14,
				R.drawable.mc13,
				R.drawable.mc13,
				R.drawable.mc13,
				R.drawable.mc12,
				R.drawable.mc11,
				R.drawable.mc10,
				R.drawable.mc09,
				R.drawable.mc08,
				R.drawable.mc07,
				R.drawable.mc06,
				R.drawable.mc05,
				R.drawable.mc04,
				R.drawable.mc03,
				R.drawable.mc02,
				R.drawable.mc01,
				R.drawable.mc26
			};
		}
		
		int moonAge = _moonAge;
		if (moonAge < 0) moonAge = 0;
		// Clamps out-of-range ages: −2 becomes 0 and 40 becomes 27. A fresh bitmap is decoded on
		// every call.
		if (moonAge >= idLun.length) moonAge = idLun.length - 1;
		
		return BitmapFactory.decodeResource(getResources(), idLun[moonAge]);
		}
}
