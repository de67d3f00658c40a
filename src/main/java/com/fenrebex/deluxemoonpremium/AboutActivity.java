/*
 * Shows the about screen: fills in the installed version name, makes addresses in three text
 * blocks tappable and wires a help button that opens a web address from string resources in
 * whatever app can view it. Both menu icons close the screen through onBackPressed, and the first
 * calls DeluxeMoonApp.playSound(1) before doing so. When the Options setting is on, full-screen
 * mode is applied before the layout is set and again whenever the window gets focus back.
 */
package com.fenrebex.deluxemoonpremium;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.calc.Location;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Timer;

public class AboutActivity extends Activity{

    private final static String LOG_TAG = "AboutActivity";

    private Timer myTimer;
    boolean isRunning = false;

    private DateFormat dateFormat = DateFormat.getDateInstance();
    private DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
    private DateFormat timerTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
    private DateFormat timeFormatSun = DateFormat.getTimeInstance(DateFormat.SHORT);
    private TimeZone timeZone = TimeZone.getDefault();
    private Calendar date = Calendar.getInstance(timeZone);
    private Calendar initialDate = Calendar.getInstance(timeZone);
    private Location location;

    ImageButton btnLeft;
    ImageButton btnRight;
    ImageView menuButton1;
    ImageView menuButton2;

    private TextView textDate;
    private TextView textTime;

    Button btn_help_faq;



    /**
     * Built with the activity during field initialization, so it already exists when onCreate
     * reads the full-screen setting before super.onCreate.
     */
    private Options options = new Options(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView; it works on the window's decor view,
        // which getDecorView creates if it does not exist yet.
        setFullScreenMode();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setUpStdControls();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flags are applied again only when focus returns, for example after a dialog or the
        // notification shade closes; losing focus changes nothing here.
        if (hasFocus) {
            setFullScreenMode();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    private void setFullScreenMode() {
        // When the setting is off nothing is changed, so the bars stay as the theme gives them.
        if(options.getFullScreenMode()==true) {
            // This snippet hides the system bars.
            getWindow().getDecorView().setSystemUiVisibility(
                    // Set the content to appear under the system bars so that the content
                    // doesn't resize when the system bars hide and show.
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            // Hide the nav bar and status bar
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            // Make the app sticky so it stays in full screen mode
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    private void setUpStdControls() {

        menuButton1 = findViewById(R.id.menuButton1);
        menuButton2 = findViewById(R.id.menuButton2);
        // The two icons differ only in the sound call made before leaving.
        menuButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // handle onClick

                DeluxeMoonApp.playSound(1);

                onBackPressed();
            }
        });


        menuButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // handle onClick

                onBackPressed();
            }
        });

        //update version info
        TextView myAppVersionName = findViewById(R.id.AboutVersion) ;
        try {
            // Reads versionName of the app's own package with flags 0, which asks for no extra
            // info sections.
            String versionName = getPackageManager().
                    getPackageInfo(getPackageName(), 0).versionName;
            myAppVersionName.setText(versionName);
        } catch (Exception e) {
            // version name stays unset
        }


        //update link controls
        TextView tvHelp = findViewById(R.id.HelpText);
        // Linkify.ALL marks web addresses, email addresses, phone numbers and map addresses in the
        // text as clickable spans and lets the view respond to taps on them.
        Linkify.addLinks(tvHelp, Linkify.ALL);

        TextView tvPrivPolicy = findViewById(R.id.AboutText);
        Linkify.addLinks(tvPrivPolicy, Linkify.ALL);

        TextView tvAboutLWS = findViewById(R.id.AboutLws);
        Linkify.addLinks(tvAboutLWS, Linkify.ALL);


        btn_help_faq = findViewById(R.id.btn_help_faq);
        // Reading the string, parsing it and starting the viewer all sit in one try, so any
        // failure leaves the tap with no effect beyond the sound.
        btn_help_faq.setOnClickListener((view)->{
            DeluxeMoonApp.playSound(1);
            try {
                String strHelpUrl="";
                strHelpUrl = (String)getText(R.string.help_faq_link);
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(strHelpUrl));
                startActivity(i);
            } catch (Exception e) {
                // no activity to open the link
            }
        });
    }

    private void updateDynamicControls() {


    }
    private void restorePurchases(){

    }

}
