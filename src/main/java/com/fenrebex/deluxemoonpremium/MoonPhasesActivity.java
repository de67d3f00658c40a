/*
 * Activity that shows the activity_moon_phases layout; onCreate inflates it after the superclass
 * setup and binds no listeners or view fields.
 */
package com.fenrebex.deluxemoonpremium;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class MoonPhasesActivity extends Activity
{
	
	private TextView textDate;
	ImageButton btnLeft, btnRight;
	
	ImageView menuButton1, menuButton2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moon_phases);
	}
}
