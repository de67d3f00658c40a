/*
 * Shows moon images in several styles for a chosen day and sends the selected one as a JPEG to the
 * Instagram app. On resume, options set the location, the start day and the time of day, and a
 * one-second timer starts driving a clock label. The arrow buttons move a working Calendar one day
 * at a time, and each change re-renders the thumbnails on a background thread. Rendering computes
 * MoonInfo and MoonDayInfo into the fields mi and md, and sharing reuses those same values to
 * render the chosen style at full size.
 */
package com.fenrebex.deluxemoonpremium;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.calc.Algo;
import com.fenrebex.deluxemoonpremium.model.calc.Location;
import com.fenrebex.deluxemoonpremium.model.calc.MoonCalc;
import com.fenrebex.deluxemoonpremium.model.calc.MoonContext;
import com.fenrebex.deluxemoonpremium.model.calc.MoonDayInfo;
import com.fenrebex.deluxemoonpremium.model.calc.MoonInfo;
import com.fenrebex.deluxemoonpremium.model.debug.Debugger;
import com.fenrebex.deluxemoonpremium.view.InstaRenderer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class InstaShareActivity extends AppCompatActivity {

    /**
     * Tag for every log call in this activity.
     */
    private static final String LOG_TAG = "ISA";

    /**
     * Observer position used by every moon calculation. It is set only in updateOptions, so
     * onResume must run that before any rendering.
     */
    private Location location;
    private TextView textDate;
    private TextView textTime;
    private ProgressBar isProgressBar;

    ImageView menuButton1;
    ImageView menuButton2;

    ImageView  insta_skin1;
    LinearLayout layout_skin1;
    ImageView  insta_skin2;
    LinearLayout layout_skin2;
    ImageView  insta_skin3;
    LinearLayout layout_skin3;
    ImageView  insta_skin4;
    LinearLayout layout_skin4;
    ImageView  insta_skin5;
    LinearLayout layout_skin5;
    ImageView  insta_skin6;
    LinearLayout layout_skin6;
    ImageView  insta_skin7;
    LinearLayout layout_skin7;
    ImageView  insta_skin8;
    LinearLayout layout_skin8;
    ImageView  insta_skin9;
    LinearLayout layout_skin9;
    ImageView  insta_skin10;
    LinearLayout layout_skin10;

    ImageButton btnLeft;
    ImageButton btnRight;

    Button instagram_share;
    Button instagram_email;

    private Timer myTimer;

    /**
     * Results of the latest updateImages run. shareToInstagram renders from these, so a share uses
     * whatever day was last rendered.
     */
    MoonInfo mi;
    MoonDayInfo md;

    /**
     * True while updateImages runs on its worker thread. The arrow buttons and the date label
     * ignore taps while it is set.
     */
    private boolean updatingImages = false;
    /**
     * Cleared in onPause so that timer ticks already queued stop posting clock updates to the UI.
     */
    boolean isRunning = false;

    private DateFormat dateFormat = DateFormat.getDateInstance();
    private DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
    private DateFormat timerTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
    /**
     * Replaced by the options time format in updateOptions.
     */
    private DateFormat timeFormatSun = DateFormat.getTimeInstance(DateFormat.SHORT);
    private TimeZone timeZone = TimeZone.getDefault();
    /**
     * Day currently shown. The arrows step it, and the date label resets it from initialDate.
     */
    private Calendar date = Calendar.getInstance(timeZone);
    /**
     * Day and time that the date label returns to. updateOptions rebuilds it on each resume.
     */
    private Calendar initialDate = Calendar.getInstance(timeZone);

    private Options options = new Options(this);

    /**
     * Highlighted style, 1 to 10. Tapping a style sets it, and shareToInstagram picks the renderer
     * from it.
     */
    int selectedSkin = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullScreenMode();
        super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_insta_share);

        // Both are separate clones, so stepping date never moves initialDate or the shared
        // context's CurrentDate.
        initialDate = (Calendar) MoonContext.getInstance().CurrentDate.clone();
        date = (Calendar) MoonContext.getInstance().CurrentDate.clone();

        setUpStdControls();

        isProgressBar = findViewById(R.id.isProgressBar);

        insta_skin1 = findViewById(R.id.insta_skin1);
        layout_skin1 =  findViewById(R.id.layout_skin1);
        // A tap only highlights the style. A long press on styles 1 to 4 also shares it at once.
        layout_skin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSkin(1);
            }
        });
        layout_skin1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                selectSkin(1);
                shareToInstagram();
                return true;
            }
        });
        insta_skin2 = findViewById(R.id.insta_skin2);
        layout_skin2 =  findViewById(R.id.layout_skin2);
        layout_skin2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSkin(2);
            }
        });
        layout_skin2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                selectSkin(2);
                shareToInstagram();
                return true;
            }
        });
        insta_skin3 = findViewById(R.id.insta_skin3);
        layout_skin3 =  findViewById(R.id.layout_skin3);
        layout_skin3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSkin(3);
            }
        });
        layout_skin3.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                selectSkin(3);
                shareToInstagram();
                return true;
            }
        });
        insta_skin4 = findViewById(R.id.insta_skin4);
        layout_skin4 =  findViewById(R.id.layout_skin4);
        layout_skin4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSkin(4);
            }
        });
        layout_skin4.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                selectSkin(4);
                shareToInstagram();
                return true;
            }
        });
        insta_skin5 = findViewById(R.id.insta_skin5);
        layout_skin5 =  findViewById(R.id.layout_skin5);
        layout_skin5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSkin(5);
            }
        });
        // Styles 5 to 10 have no long-press share.
        insta_skin6 = findViewById(R.id.insta_skin6);
        layout_skin6 =  findViewById(R.id.layout_skin6);
        layout_skin6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSkin(6);
            }
        });
        insta_skin7 = findViewById(R.id.insta_skin7);
        layout_skin7 =  findViewById(R.id.layout_skin7);
        layout_skin7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSkin(7);
            }
        });
        insta_skin8 = findViewById(R.id.insta_skin8);
        layout_skin8 =  findViewById(R.id.layout_skin8);
        layout_skin8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSkin(8);
            }
        });
        insta_skin9 = findViewById(R.id.insta_skin9);
        layout_skin9 =  findViewById(R.id.layout_skin9);
        layout_skin9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSkin(9);
            }

        });
        insta_skin10 = findViewById(R.id.insta_skin10);
        layout_skin10 =  findViewById(R.id.layout_skin10);
        layout_skin10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSkin(10);
            }

        });
        instagram_share = findViewById(R.id.instagram_share);
        instagram_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the style that is highlighted now, which is style 1 if the user never
                // tapped one.
                DeluxeMoonApp.playSound(1);
                shareToInstagram();
            }
        });

        instagram_email = findViewById(R.id.instagram_email);
        try {
            // Hides the email button when premium is not enabled. Any exception here is swallowed,
            // so the button may be left without a listener.
            if(DeluxeMoonApp.isPremiumEnabled() == false) instagram_email.setVisibility(View.GONE);
            instagram_email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeluxeMoonApp.playSound(1);
                    sendEmail();
                }
            });
        } catch (Exception e) {}

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies full-screen flags when focus returns, because the system can show its bars
        // again while the window is unfocused.
        if (hasFocus) {
            setFullScreenMode();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs before the render so that location, date and initialDate match the current options.
        updateOptions();
        updateDynamicControls();
        isRunning = true;
        // A new Timer on each resume fires at once and then every 1000 ms. onPause cancels it, so
        // timers do not pile up.
        myTimer = new Timer();
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                TimerMethod();
            }

        }, 0, 1000);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Clearing isRunning first stops a tick already running on the timer thread from posting
        // to the UI.
        isRunning = false;
        if (null != myTimer){
            myTimer.cancel();
        }
    }

    /**
     * Runs on the Timer's own thread, so it hands the view update to the UI thread.
     */
    private void TimerMethod()
    {
        if (isRunning) {
            this.runOnUiThread(Timer_Tick);
        }
    }
    /**
     * Shows the current wall-clock time in SHORT format, not the selected date. Failures are
     * ignored, so a bad tick only skips one update.
     */
    private Runnable Timer_Tick = new Runnable() {
        public void run() {
            try {
                Calendar c = Calendar.getInstance();
                textTime.setText(timerTimeFormat.format(c.getTime()));
            } catch (Exception e) {
            }
        }
    };

    private void setFullScreenMode() {
        // Applies the immersive flags only when the full-screen option is on, and leaves the bars
        // alone otherwise.
        if (options.getFullScreenMode()) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
        }
    }

    private void setUpStdControls() {
        btnLeft = findViewById(R.id.imageBtnLeft);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(updatingImages == false) {
                    DeluxeMoonApp.playSound(0);
                    backButtonClicked();
                }
            }
        });
        btnRight = findViewById(R.id.imageBtnRight);
        btnRight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(updatingImages == false) {
                    DeluxeMoonApp.playSound(0);
                    forwardButtonClicked();
                }
            }
        });
        textDate = findViewById(R.id.textDate);
        textDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(updatingImages == false) {
                    DeluxeMoonApp.playSound(4);
                    // Resets to a clone of initialDate, so later day steps do not change the reset
                    // target.
                    date = (Calendar) initialDate.clone();
                    updateDynamicControls();
                }
            }
        });
        menuButton1 = findViewById(R.id.menuButton1);
        menuButton2 = findViewById(R.id.menuButton2);
        // Both menu buttons simply leave the screen.
        menuButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DeluxeMoonApp.playSound(1);
                onBackPressed();
            }
        });
        menuButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DeluxeMoonApp.playSound(1);
                onBackPressed();
            }
        });

        textTime = findViewById(R.id.TextTime);
    }

    /**
     * Both arrow handlers step by one day through prevMonth and nextMonth.
     */
    void backButtonClicked() {
        prevMonth();
    }

    void forwardButtonClicked() {
        nextMonth();
    }

    /**
     * Moves date forward one calendar day and re-renders. Any error goes to the Debugger.
     */
    public void nextMonth() {
        try {
            date.add(Calendar.DATE, 1);
            updateDynamicControls();
        } catch (Exception e) {
            new Debugger(this, e, this);
        }
    }

    /**
     * Moves date back one calendar day and re-renders. Any error goes to the Debugger.
     */
    public void prevMonth() {
        try {
            date.add(Calendar.DATE, -1);
            updateDynamicControls();
        } catch (Exception e) {
            new Debugger(this, e, this);
        }
    }

    /**
     * The label changes at once on the UI thread. Rendering starts on a new thread on every call,
     * and the renders run one after the other.
     */
    private void updateDynamicControls() {

        textDate.setText(dateFormat.format(date.getTime()));

        // The worker hides the progress bar through runOnUiThread once updateImages returns, even
        // when it bailed out early.
        if (isProgressBar != null) isProgressBar.setVisibility(View.VISIBLE);

        Thread th = new Thread(new Runnable() {
            public void run() {
                updateImages();
                if (isProgressBar != null) runOnUiThread(new Runnable() {
                    public void run() {
                        isProgressBar.setVisibility(View.INVISIBLE);
                    }
                });
            }
        });
        th.start();
    }

    /**
     * Computes the moon data for date, then renders, downscales and posts thumbnails for styles 1
     * to 6. Views 7 to 10 are never filled here.
     */
    private synchronized void updateImages(){

        updatingImages = true;

        InstaRenderer rend;

        // If the moon data or the renderer cannot be built, the run logs and returns, and every
        // thumbnail keeps its previous image.
        try {
            mi = getMoonInfo(date);
            md = getMoonDay(date);
            rend = new InstaRenderer(this);
        } catch (Exception e) {
            android.util.Log.i(LOG_TAG, e.toString());
            updatingImages = false;
            return;
        }

        Bitmap bitmap;

        // SKIN 1
        try {
            bitmap = rend.renderSkin1(mi, md);
            Bitmap scaled = rend.downscaleImage(bitmap);
            runOnUiThread(new Runnable() {
                public void run() {
                    insta_skin1.setImageBitmap(scaled);
                }
            });
        } catch (Exception e){}

        try {
            bitmap = rend.renderSkin2(mi, md);
            Bitmap scaled = rend.downscaleImage(bitmap);
            runOnUiThread(new Runnable() {
                public void run() {
                    insta_skin2.setImageBitmap(scaled);
                }
            });
        } catch (Exception e){}

        try {
            bitmap = rend.renderSkin3(mi, md);
            Bitmap scaled = rend.downscaleImage(bitmap);
            runOnUiThread(new Runnable() {
                public void run() {
                    insta_skin3.setImageBitmap(scaled);
                }
            });
        } catch (Exception e){}

        try {
            bitmap = rend.renderSkin4(mi, md);
            Bitmap scaled = rend.downscaleImage(bitmap);
            runOnUiThread(new Runnable() {
                public void run() {
                    insta_skin4.setImageBitmap(scaled);
                }
            });
        } catch (Exception e){}

        try {
            bitmap = rend.renderSkin5(mi, md);
            Bitmap scaled = rend.downscaleImage(bitmap);
            runOnUiThread(new Runnable() {
                public void run() {
                    insta_skin5.setImageBitmap(scaled);
                }
            });
        } catch (Exception e){}

        try {
            bitmap = rend.renderSkin6(mi, md);
            Bitmap scaled = rend.downscaleImage(bitmap);
            runOnUiThread(new Runnable() {
                public void run() {
                    insta_skin6.setImageBitmap(scaled);
                }
            });
        } catch (Exception e){}

        // Not reached if a Runnable or an Error escapes the blocks above. Each try only catches
        // Exception.
        updatingImages = false;
    }

    /**
     * Renders the selected style at full size, since the downscaled thumbnail is not used, and
     * writes it to a JPEG. It then sends that file to the Instagram app through a content URI.
     */
    private void shareToInstagram() {
        try {

            File file;
            File generatedFilesDir = new File(getFilesDir(), "generated_files");
            // mkdir returns false when the folder already exists, and the result is ignored. The
            // same file name is overwritten on every share.
            generatedFilesDir.mkdir();
            file = new File(generatedFilesDir.getPath(), "deluxe.moon.jpg");

            InstaRenderer rend = new InstaRenderer(this);

            Bitmap bitmap;

            // Selections 7 to 10, like any other number, fall to the default and render style 1.
            switch(selectedSkin) {
                case 1:
                    bitmap = rend.renderSkin1(mi, md);
                    break;
                case 2:
                    bitmap = rend.renderSkin2(mi, md);
                    break;
                case 3:
                    bitmap = rend.renderSkin3(mi, md);
                    break;
                case 4:
                    bitmap = rend.renderSkin4(mi, md);
                    break;
                case 5:
                    bitmap = rend.renderSkin5(mi, md);
                    break;
                case 6:
                    bitmap = rend.renderSkin6(mi, md);
                    break;
                default:
                    bitmap = rend.renderSkin1(mi, md);
            }

            OutputStream fOut;
            try {
                fOut = new FileOutputStream(file);
                // Quality 100 is the highest JPEG quality. If writing fails, the error is logged
                // and sharing still goes on with whatever file is present.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
                fOut.close();
            } catch (Exception e) {
                android.util.Log.d(LOG_TAG, e.toString());
            }
            // recycle the bitmap
            bitmap.recycle();

            // The authority must match a FileProvider declared in the manifest, and its paths
            // config must cover the generated_files folder. Otherwise this throws, and the outer
            // catch logs it.
            Uri uri = FileProvider.getUriForFile(this, "com.fenrebex.deluxemoonpremium.fileprovider", file);
            String type = "image/*";

            // create a new Intent
            Intent intent = new Intent(Intent.ACTION_SEND);

            // put image to share
            intent.setType(type);
            // The receiving app reads the image through the URI rather than a file path.
            intent.putExtra(Intent.EXTRA_STREAM, uri);

            // target application
            intent.setPackage("com.instagram.android");
            // Without this flag, Instagram could not open the content URI it was given.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // If the Instagram app is not installed, this throws ActivityNotFoundException, which
            // the outer catch logs, so nothing visible happens.
            startActivity(intent);


        } catch (Exception e) {
            android.util.Log.d(LOG_TAG, e.toString());
        }
    }

    private void selectSkin(int i) {

        // Clearing all backgrounds first keeps exactly one style highlighted. A number outside 1
        // to 10 is still stored but highlights nothing.
        unselectAllSkins();
        selectedSkin = i;

        switch (i) {
            case 1:
                layout_skin1.setBackground(this.getDrawable(R.drawable.rounded_rect_50));
                break;
            case 2:
                layout_skin2.setBackground(this.getDrawable(R.drawable.rounded_rect_50));
                break;
            case 3:
                layout_skin3.setBackground(this.getDrawable(R.drawable.rounded_rect_50));
                break;
            case 4:
                layout_skin4.setBackground(this.getDrawable(R.drawable.rounded_rect_50));
                break;
            case 5:
                layout_skin5.setBackground(this.getDrawable(R.drawable.rounded_rect_50));
                break;
            case 6:
                layout_skin6.setBackground(this.getDrawable(R.drawable.rounded_rect_50));
                break;
            case 7:
                layout_skin7.setBackground(this.getDrawable(R.drawable.rounded_rect_50));
                break;
            case 8:
                layout_skin8.setBackground(this.getDrawable(R.drawable.rounded_rect_50));
                break;
            case 9:
                layout_skin9.setBackground(this.getDrawable(R.drawable.rounded_rect_50));
                break;
            case 10:
                layout_skin10.setBackground(this.getDrawable(R.drawable.rounded_rect_50));
                break;

        }
    }

    private void unselectAllSkins() {

        layout_skin1.setBackground(null);
        layout_skin2.setBackground(null);
        layout_skin3.setBackground(null);
        layout_skin4.setBackground(null);
        layout_skin5.setBackground(null);
        layout_skin6.setBackground(null);
        layout_skin7.setBackground(null);
        layout_skin8.setBackground(null);
        layout_skin9.setBackground(null);
        layout_skin10.setBackground(null);
    }

    /**
     * Rebuilds the location from the shared context. initialDate takes its calendar day from the
     * custom date or the context's CurrentDate, and its time of day from the custom time or the
     * clock now. date gets only the new time of day, so a day picked with the arrows survives a
     * pause and resume.
     */
    public void updateOptions() {
        location = new Location(MoonContext.getInstance().Location.getLatitude(),
                MoonContext.getInstance().Location.getLongitude());

        if (options.isDateSelectionCustom()) {
            Calendar d = options.getCustomDate();
            initialDate.set(Calendar.YEAR, d.get(Calendar.YEAR));
            initialDate.set(Calendar.MONTH, d.get(Calendar.MONTH));
            initialDate.set(Calendar.DAY_OF_MONTH, d.get(Calendar.DAY_OF_MONTH));
        } else {
            Calendar d = (Calendar) MoonContext.getInstance().CurrentDate.clone();
            initialDate.set(Calendar.YEAR, d.get(Calendar.YEAR));
            initialDate.set(Calendar.MONTH, d.get(Calendar.MONTH));
            initialDate.set(Calendar.DAY_OF_MONTH, d.get(Calendar.DAY_OF_MONTH));
        }

        if (options.isTimeSelectionCustom()) {
            Calendar c = options.getCustomTime();
            initialDate.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
            initialDate.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
            initialDate.set(Calendar.SECOND, c.get(Calendar.SECOND));

            date.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
            date.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
            date.set(Calendar.SECOND, c.get(Calendar.SECOND));
        } else {
            Calendar c = Calendar.getInstance(timeZone);
            initialDate.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
            initialDate.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
            initialDate.set(Calendar.SECOND, c.get(Calendar.SECOND));

            date.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
            date.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
            date.set(Calendar.SECOND, c.get(Calendar.SECOND));
        }

        // Update the formatter.
        timeFormatSun = options.getTimeFormat();
    }

    /**
     * Runs the basic then the advanced calculation, then seeds Algo with the phase, age and
     * visibility found so far. Algo refines phase, age, Age3, visibility, zodiac, latitude and
     * longitude back into mi.
     */
    private MoonInfo getMoonInfo(Calendar today) {
        MoonInfo mi;


        // Calculate moon info
        MoonCalc mc = new MoonCalc();
        Algo algo = new Algo();

        mi = mc.basicCalc(today);
        // The offset in milliseconds becomes hours. For example, 19800000 ms / 1000 / 60 / 60
        // gives 5.5.
        mc.advancedCalc(mi, location, (double) getUtcOffset() / 1000.0 / 60.0 / 60.0);


        // Calculate moon phases
        try {
            // Set the initial values
            algo.setUseTropicalZodiac(options.isUseTropicalZodiac());
            algo.setSiderealSystem(options.getSiderealZodiacSystem());
            algo.setPhase2(mi.getPhase());
            algo.setAge2(mi.getAge());
            algo.setVisible2(mi.getVisible());

            algo.newPhase(today, (double) getUtcOffset() / 1000.0 / 60.0 / 60.0);
            algo.phasehunt(today, (double) getUtcOffset() / 1000.0 / 60.0 / 60.0);

            mi.setPhase(algo.getPhase2());
            mi.setAge(algo.getAge2());
            mi.setAge3(algo.getAge3(today)); //add Age3
            mi.setAge3(algo.getAge3(today)); //add Age3
            mi.setVisible(algo.getVisible2());
            mi.setZodiac(algo.getZodiac2());
            mi.setLatitude(algo.getLA());
            mi.setLongitude(algo.getLO());

        } catch (Exception e) {
        }

        return mi;
    }

    /**
     * Builds a list of lunar-day boundaries from the new moon before today to the next one, then
     * finds which lunar day today falls in. Number, Starts and Ends describe that day.
     */
    private MoonDayInfo getMoonDay(Calendar today) {

        double utcOffset = (double) getUtcOffset() / 1000.0 / 60.0 / 60.0;

        MoonCalc mc = new MoonCalc();
        Algo algo = new Algo();
        MoonDayInfo mdi = new MoonDayInfo();

        Calendar day = (Calendar) today.clone();

        algo.setUseTropicalZodiac(options.isUseTropicalZodiac());
        algo.setSiderealSystem(options.getSiderealZodiacSystem());
        algo.newPhase(day, utcOffset);
        algo.phasehunt(day, utcOffset);

        Calendar newMoon1Date = algo.getNewMoon1Date();
        Calendar newMoon2Date = algo.getNewMoon2Date();
        ArrayList<Calendar> moonRisingList = new ArrayList<Calendar>();

        MoonInfo mi;

        mi = mc.basicCalc(newMoon1Date);
        mc.advancedCalc(mi, location, utcOffset);

        mdi.ZodiacSign = algo.getZodiac2();
        mdi.Age = algo.getAge2();
        // Maps the sign to 1 to 12, starting from Aries as 1 and ending with Pisces as 12.
        switch (algo.getZodiac2()) {
            case Pisces:
                mdi.Zodiac = 12;
                break;
            case Aries:
                mdi.Zodiac = 1;
                break;
            case Taurus:
                mdi.Zodiac = 2;
                break;
            case Gemini:
                mdi.Zodiac = 3;
                break;
            case Cancer:
                mdi.Zodiac = 4;
                break;
            case Leo:
                mdi.Zodiac = 5;
                break;
            case Virgo:
                mdi.Zodiac = 6;
                break;
            case Libra:
                mdi.Zodiac = 7;
                break;
            case Scorpio:
                mdi.Zodiac = 8;
                break;
            case Sagittarius:
                mdi.Zodiac = 9;
                break;
            case Capricorn:
                mdi.Zodiac = 10;
                break;
            case Aquarius:
                mdi.Zodiac = 11;
                break;
        }

        // If the new moon comes before that day's moonrise, the first lunar day runs from the new
        // moon to that moonrise. Otherwise the list starts with the new moon alone.
        if (algo.getNewMoon1Date().getTimeInMillis() < mi.getMoonrise().getTimeStamp().getTimeInMillis())
        {
            moonRisingList.add((Calendar) algo.getNewMoon1Date().clone());
            moonRisingList.add((Calendar) mi.getMoonrise().getTimeStamp().clone());
        } else {
            moonRisingList.add((Calendar) algo.getNewMoon1Date().clone());    //crescent day start
        }

        // Walk day by day from the first new moon, collecting moonrises until the next new moon
        do {
            // Only days where getSet reports a moonrise add an entry. A moonrise past the second
            // new moon is preceded by that new moon, which closes the last lunar day.
            newMoon1Date.add(Calendar.DATE, 1);
            mi = mc.basicCalc(newMoon1Date);
            mc.advancedCalc(mi, location, utcOffset);
            if(mi.getMoonrise().getSet()) {
                if (mi.getMoonrise().getTimeStamp().getTimeInMillis() > algo.getNewMoon2Date().getTimeInMillis()) {
                    moonRisingList.add((Calendar) algo.getNewMoon2Date().clone());   //crescent day end
                }
                moonRisingList.add((Calendar) mi.getMoonrise().getTimeStamp().clone());
            }
        } while (newMoon1Date.getTimeInMillis() < algo.getNewMoon2Date().getTimeInMillis());

        // Defaults in case today precedes every entry. Then Number keeps its default value.
        mdi.Starts = (Calendar) moonRisingList.get(0).clone();
        mdi.Ends = (Calendar) moonRisingList.get(1).clone();



        // The last entry not after today wins. For example, with the list [new moon Jan 1 10:00,
        // rise Jan 2 09:00, rise Jan 3 09:50] and today Jan 2 15:00, i=1 matches. That gives
        // Number 2, Starts Jan 2 09:00 and Ends Jan 3 09:50.
        for(int i=0;i<moonRisingList.size(); i++)
        {
            if(today.getTimeInMillis()>= moonRisingList.get(i).getTimeInMillis()) {
                mdi.Number = i+1;
                mdi.Starts = (Calendar)moonRisingList.get(i).clone();
                // The last entry has no next boundary, so the lunar day ends at the second new
                // moon.
                if(i==moonRisingList.size()-1) mdi.Ends = (Calendar)newMoon2Date.clone();
                else {
                    mdi.Ends = (Calendar)moonRisingList.get(mdi.Number).clone();
                }
            }
        }




        return mdi;
    }

    /**
     * Returns the custom offset when one is chosen. Otherwise it returns the zone offset at the
     * shown date, including daylight saving in effect then.
     */
    private int getUtcOffset() {
        if (options.isOffsetSelectionCustom())
            return options.getCustomOffset().getMilliseconds();
        else
            return timeZone.getOffset(date.getTimeInMillis());
    }

    /**
     * Like getUtcOffset, but without the custom option it returns the raw zone offset and ignores
     * daylight saving.
     */
    private int getGmtOffset() {
        if (options.isOffsetSelectionCustom())
            return options.getCustomOffset().getMilliseconds();
        else
            return timeZone.getRawOffset();
    }

    /**
     * Formats the offset as ±hh:mm. For example, -19800000 gives sign '-', 330 minutes, hh 5 and
     * mm 30, so the result is "-05:30".
     */
    private String getTimeZoneOffsetString() {
        int utcOffset = getUtcOffset();

        char sign = utcOffset < 0 ? '-' : '+';
        utcOffset = Math.abs(utcOffset);

        int min = utcOffset / 1000 / 60;
        int hh = min / 60;
        int mm = min - hh * 60;

        NumberFormat f2 = new DecimalFormat("00");

        return sign + f2.format(hh) + ":" + f2.format(mm);
    }

    /**
     * Same formatting as getTimeZoneOffsetString, applied to the raw offset from getGmtOffset.
     */
    private String getTimeZoneGmtString() {
        int gmtOffset = getGmtOffset();

        char sign = gmtOffset < 0 ? '-' : '+';
        gmtOffset = Math.abs(gmtOffset);

        int min = gmtOffset / 1000 / 60;
        int hh = min / 60;
        int mm = min - hh * 60;

        NumberFormat f2 = new DecimalFormat("00");

        return sign + f2.format(hh) + ":" + f2.format(mm);
    }


    public void sendEmail() {
        // SENDTO with a mailto URI limits the choice to email apps. The subject is filled in and
        // the body is left empty.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        final String subject = "Deluxe Moon Premium for Android: Instagram Theme Request";
        final String message = "";
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);
        emailIntent.setData(Uri.parse("mailto:support@moonapp.example"));
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(emailIntent);
        } catch (ActivityNotFoundException anfe) {
            // no email app: the tap does nothing
        }
    }

}
