/*
 * Shows a live preview of the wallpaper through a Renderer and lets the user drag the moon with
 * one finger and resize it with a pinch. Every touch goes to a ScaleGestureDetector first, and
 * only then to the drag logic. The renderer holds the current offset and scale. loadOptions copies
 * the stored values into the renderer, and saveOptions copies the edited ones back.
 */
package com.fenrebex.deluxemoonpremium.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.fenrebex.deluxemoonpremium.Options;
import com.fenrebex.deluxemoonpremium.wallpapers.Renderer;

public class WallpaperView extends View {
	
	private Renderer renderer;
	private Options options;

	/**
	 * Set in onMeasure. They serve as the destination rect for rendering and as the bounds for the
	 * moon hit test.
	 */
	int _height = 0;
	int _width = 0;
	
	/**
	 * Touch-down point. With moon_startX/Y it turns a drag into an absolute offset: the start
	 * offset plus the finger's displacement.
	 */
	float startX = 0;
	float startY = 0;
	
	int moon_startX = 0;
	int moon_startY = 0;
	
	/**
	 * Cumulative pinch scale. loadOptions seeds it from the stored value, so a new pinch continues
	 * from the saved size instead of from 1.
	 */
	float mScaleFactor = 1f;
	boolean moving = false;

	ScaleGestureDetector mScaleGestureDetector;

	public WallpaperView(Context context) {
		super(context);

		options = new Options(context);
		
		renderer = new Renderer(context);
		renderer.loadSprites();
		
		mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());
	}

	public WallpaperView(Context context, AttributeSet attrs) {
		super(context, attrs);

		options = new Options(context);
		
		renderer = new Renderer(context);
		renderer.loadSprites();
		
		mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());
	}

	@Override 
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)  { 
		super.onMeasure(widthMeasureSpec, heightMeasureSpec); 

		// Uses the spec sizes as given whatever the mode, so the view fills whatever the parent
		// offers.
		_width = MeasureSpec.getSize(widthMeasureSpec); 
		_height = MeasureSpec.getSize(heightMeasureSpec); 

		this.setMeasuredDimension(_width, _height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		try {
			Rect dstRect = new Rect(0, 0, _width, _height);
			
			renderer.render(canvas, dstRect);
		} catch (Exception ex) { }
	}
	
	/**
	 * Pushes stored settings into the renderer without redrawing. The caller must invalidate if
	 * the view is already on screen.
	 */
	public void loadOptions()
	{
		int offsetX = options.getWallpapersMoonOffsetX();
		int offsetY = options.getWallpapersMoonOffsetY();
		mScaleFactor = options.getWallpapersMoonScale();
		renderer.setMoonOffset(offsetX, offsetY);
		renderer.setScaleFactor(mScaleFactor);
		renderer.setBigMoon(options.getWallpapersBigMoon());
	}
	
	/**
	 * Reads back from the renderer, so drags and pinches made since loadOptions are kept. The
	 * big-moon flag is not written here.
	 */
	public void saveOptions()
	{
		options.setWallpapersMoonOffsetX(renderer.getMoonOffsetX());
		options.setWallpapersMoonOffsetY(renderer.getMoonOffsetY());
		options.setWallpapersMoonScale(renderer.getScaleFactor());
	}

	public boolean onTouchEvent(MotionEvent event) {
		 // Fed before the switch so a pinch is seen even when the drag is cancelled.
		 mScaleGestureDetector.onTouchEvent(event);
		 switch (event.getActionMasked()) {
		        case MotionEvent.ACTION_DOWN: {
		        	Rect bounds = new Rect(0, 0, _width, _height);
		        	Rect moon = renderer.getMoonRect(bounds);
		        	
		            startX = event.getX();
		            startY = event.getY();
		            
		            // A drag starts only when the press lands inside the moon. The method still
		            // returns true so later moves reach the scale detector.
		            if (moon.contains((int)startX, (int)startY)){
		            	moon_startX = renderer.getMoonOffsetX();
		            	moon_startY = renderer.getMoonOffsetY();
		            	moving = true;
		            }
		            
		            return true;
		        }
		        case MotionEvent.ACTION_POINTER_DOWN: {
		        	// A second finger cancels the drag so a pinch does not also move the moon.
		        	// Dragging resumes only after a new ACTION_DOWN.
		        	moving = false;
		        	break;
		        }
		        case MotionEvent.ACTION_UP: {
		        	moving = false;
		            break;
		        }
		        case MotionEvent.ACTION_MOVE: {
		        	if (moving) {
			            float endX = event.getX();
			            float endY = event.getY();
			            float distanceX = endX - startX;
			            float distanceY = endY - startY;
			            
			            // Example: a start offset of (10,20) with the finger moved from (100,100)
			            // to (130,90) gives an offset of (40,10). The casts truncate toward zero.
			            renderer.setMoonOffset((int)distanceX + moon_startX, (int)distanceY + moon_startY);
			
			            invalidate();
		        	}
		            
		            return true;
		        }
		    }
		    
		    return super.onTouchEvent(event);
		}

	/**
	 * Uses the mdpi baseline of 160 dpi: 10 dp at 480 dpi gives 30 px.
	 */
	public float convertDpToPixel(float dp){
	    Resources resources = getResources();
	    DisplayMetrics metrics = resources.getDisplayMetrics();
	    float px = dp * (metrics.densityDpi / 160f);
	    return px;
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	     @Override
	     public boolean onScale(ScaleGestureDetector detector) {

	        mScaleFactor *= detector.getScaleFactor();

	        // Example: 1.0 × 1.2 = 1.2. The result is clamped to the range 0.1–10, so repeated
	        // pinches cannot shrink the moon to nothing or grow it without bound.
	        mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));
	        
	        renderer.setScaleFactor(mScaleFactor);
	        
	        invalidate();
	        return true;
	     }
	}
}
