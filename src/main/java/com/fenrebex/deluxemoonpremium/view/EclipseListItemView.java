/*
 * A LinearLayout whose height animates between a closed size and a full height over 300 ms. open
 * and close start an animation only when none is running and the view is in the opposite state;
 * otherwise they return false. The closed flag flips only when the animation ends. setFullHeight
 * must be called before open, since fullHeight starts at 0.
 */
package com.fenrebex.deluxemoonpremium.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public class EclipseListItemView extends LinearLayout {
	/**
	 * The default of -2 equals ViewGroup.LayoutParams.WRAP_CONTENT.
	 */
	private int closeSize = -2;
	private int fullHeight;
	private boolean closed = true;
	private boolean animate;
	
	public EclipseListItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public EclipseListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EclipseListItemView(Context context) {
		super(context);
	}

	
	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		// While closed, any params passed in get the closed height, so the row keeps its closed
		// size whatever height the params carried.
		if(closed) {
			params.height = closeSize;
		}
		super.setLayoutParams(params);
	}
	
	public boolean open() {
		if(!animate && closed) {
			Animation a = new Animation() {
				@Override
				protected void applyTransformation(float interpolatedTime, Transformation t) {
					// Height grows linearly with the interpolated time: with closeSize 40 and
					// fullHeight 200, halfway gives 40 + 80, which is 120.
					getLayoutParams().height = closeSize + (int)((fullHeight - closeSize) * interpolatedTime);
					requestLayout();
				}
			};
			a.setDuration(300);
			a.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					animate = true;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					animate = false;
					closed = false;
				}
			});
			startAnimation(a);
			return true;
		}
		else {
			return false;
		}
	}
	
	public boolean close() {
		if(!animate && !closed) {
			Animation a = new Animation() {
				@Override
				protected void applyTransformation(float interpolatedTime, Transformation t) {
					// The reverse of open's interpolation, running from fullHeight back down to
					// closeSize.
					getLayoutParams().height = fullHeight + (int)((closeSize - fullHeight) * interpolatedTime);
					requestLayout();
				}
			};
			a.setDuration(300);
			a.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					animate = true;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					animate = false;
					closed = true;
				}
			});
			startAnimation(a);
			return true;
		}
		else {
			return false;
		}
	}
	
	public boolean isClosed() {
		return closed;
	}
	
	/**
	 * Changes only the flag, not the current height.
	 */
	public void setClosed(boolean closed) {
		this.closed = closed;
	}
	
	public int getCloseSize() {
		return closeSize;
	}
	
	public void setFullHeight(int fullHeight) {
		this.fullHeight = fullHeight;
	}
	
	public void setCloseSize(int size) {
		closeSize = size;
	}
}
