/*
 * Subscription screen: it animates three stars, shrinks the moon image as the page scrolls, and
 * forwards the monthly and yearly buttons to a SubscriptionManager. That manager is created in
 * onCreate with this activity as its ModelSubscriber, and connectAndCheckPurchases is called once,
 * at creation. Results come back through the ModelSubscriber callbacks. The callbacks that show
 * toasts post them with runOnUiThread, so they work whatever thread delivers the call.
 * handlePurchase turns a purchase into a premium expiration date and an order id stored through
 * DeluxeMoonApp. The subscription result callbacks close the screen on success or show an error
 * toast. Two banners open app listings in the store, and an email button opens a mail app.
 */
package com.fenrebex.deluxemoonpremium;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.SubscriptionManager;
import com.fenrebex.deluxemoonpremium.view.ModelSubscriber;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SubscribeActivity extends AppCompatActivity implements ModelSubscriber{

    LinearLayout baner1;
    LinearLayout baner2;
    ImageView star1, star2, star3;
    ScrollView ScrollView01;
    Button subscribe_monthly, subscribe_yearly, btn_email, restore_purcases;
    TextView txtTerms;
    SubscriptionManager subscriptionManager;
    ConstraintLayout constraintLayout;
    ImageView menuButton1;
    ImageView menuButton2;
    ImageView bigMoonImage;


    /**
     * Read only for the full-screen setting.
     */
    private Options options = new Options(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);
        setUpStdControls();
        subscriptionManager = new SubscriptionManager(this,this);
        subscriptionManager.connectAndCheckPurchases();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            setFullScreenMode();
        }
    }

    private void setFullScreenMode() {
        if (options.getFullScreenMode())
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    private void setUpStdControls() {
        // One generator supplies the random start offsets for all three stars.
        Random r = new Random();

        constraintLayout = findViewById(R.id.constraintLayout);

        star1 = findViewById(R.id.star1);
        star2 = findViewById(R.id.star2);
        star3 = findViewById(R.id.star3);

        // The foreground image is cleared so that only the frame animation set as the background
        // shows.
        star1.setImageResource(android.R.color.transparent);
        star2.setImageResource(android.R.color.transparent);
        star3.setImageResource(android.R.color.transparent);
        star1.setBackgroundResource(R.drawable.star_anim);
        star2.setBackgroundResource(R.drawable.star_anim);
        star3.setBackgroundResource(R.drawable.star_anim);
        // The cast assumes star_anim is a frame animation drawable; any other drawable type would
        // throw ClassCastException here.
        AnimationDrawable anim1 = (AnimationDrawable) star1.getBackground();
        AnimationDrawable anim2 = (AnimationDrawable) star2.getBackground();
        AnimationDrawable anim3 = (AnimationDrawable) star3.getBackground();
        anim1.start();
        anim2.start();
        anim3.start();

        // Each star gets its own Animation instance with an offset of 0 to 4999 ms, so the three
        // do not rotate in step. A shared instance would share one offset and one timeline.
        Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.rotate360andscale05);
        animation1.setStartOffset(r.nextInt(5000));
        star1.startAnimation(animation1);
        Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.rotate360andscale05);
        animation2.setStartOffset(r.nextInt(5000));
        star2.startAnimation(animation2);
        Animation animation3 = AnimationUtils.loadAnimation(this, R.anim.rotate360andscale05);
        animation3.setStartOffset(r.nextInt(5000));
        star3.startAnimation(animation3);

        menuButton1 = findViewById(R.id.menuButton1);
        menuButton2 = findViewById(R.id.menuButton2);

        menuButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeluxeMoonApp.playSound(1);
                onBackPressed();
            }
        });

        menuButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeluxeMoonApp.playSound(1);
                onBackPressed();
            }
        });



        subscribe_yearly = findViewById(R.id.subscribe_yearly);
        // The listener is attached only if the inflated layout contains this button; the same
        // check is used for the other optional views below.
        if (subscribe_yearly != null) {
            subscribe_yearly.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    DeluxeMoonApp.playSound(1);
                    subscribeYearly();
                }
            });
        }

        subscribe_monthly = findViewById(R.id.subscribe_monthly);
        if (subscribe_monthly != null) {
            subscribe_monthly.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    DeluxeMoonApp.playSound(1);
                    subscribeMontly();
                }
            });
        }

        btn_email = findViewById(R.id.btn_email);
        if (btn_email != null) {
            btn_email.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    DeluxeMoonApp.playSound(1);
                    sendEmail();
                }
            });
        }

        baner1 = findViewById(R.id.baner1);
        if (baner1 != null) {
            baner1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    openDeluxeMoonPage();
                }
            });
        }

        baner2 = findViewById(R.id.baner2);
        if (baner2 != null) {
            baner2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    openDeluxeMoonHDPage();
                }
            });
        }

        bigMoonImage = findViewById(R.id.bigMoonImage);

        ScrollView01 = findViewById(R.id.ScrollView01);
        // The scale falls from 1 at the top as the page scrolls. For example, content 2000 px high
        // scrolled by 500 gives a scale of 0.75 and a size of (0.3 + 0.525) × 100 dp, which is 247
        // px at 480 dpi. Scroll never reaches the full content height, so the image stays above
        // the 30 dp floor.
        ScrollView01.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            public void onScrollChanged() {
                int scrollHeight = ScrollView01.getChildAt(0).getHeight();
                float scale = 1.0f - ((float) ScrollView01.getScrollY()) / ((float) scrollHeight);
                float dp = convertDpToPixel(100);
                float pixSize = (0.3f + 0.7f * scale) * dp;
                // The cast requires bigMoonImage to sit directly in a ConstraintLayout.
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) bigMoonImage.getLayoutParams();
                lp.height = (int) pixSize;
                lp.width = (int) pixSize;
                bigMoonImage.setLayoutParams(lp);
            }
        });

        txtTerms = findViewById(R.id.txtTerms);

    }

    private void subscribeYearly() {
        subscriptionManager.subscribeYearly();
    }

    private void subscribeMontly(){
        subscriptionManager.subscribeMontly();
    }

    private void restorePurchases(){
    }

    /**
     * The market: scheme opens the store app. If no activity handles it, ActivityNotFoundException
     * switches to the web listing in a browser.
     */
    private void openDeluxeMoonPage() {
        Intent intent = null;
        try {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.fenrebex.dmoon"));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.fenrebex.dmoon"));
            startActivity(intent);
        }
    }

    /**
     * Follows the same store-app-then-web fallback as openDeluxeMoonPage, for a second listing.
     */
    private void openDeluxeMoonHDPage() {
        Intent intent = null;
        try {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.fenrebex.dm2"));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.fenrebex.dm2"));
            startActivity(intent);
        }
    }

    private void sendEmail() {
        // ACTION_SENDTO with mailto data offers only email apps. The subject is filled in and the
        // body is left empty.
        Intent i = new Intent(Intent.ACTION_SENDTO);
        i.putExtra(Intent.EXTRA_SUBJECT, "Deluxe Moon Premium for Android");
        i.putExtra(Intent.EXTRA_TEXT, "");
        i.setData(Uri.parse("mailto:support@moonapp.example"));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(i);
        } catch (ActivityNotFoundException anfe) {
            // no email app: the tap does nothing
        }
    }

    /**
     * densityDpi / 160 is the number of pixels per dp. For example, 480 dpi gives 3.0, so 100 dp
     * is 300 px.
     */
    public float convertDpToPixel(float dp) {
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * The inverse of convertDpToPixel: 300 px at 480 dpi gives 100 dp.
     */
    public float convertPixelsToDp(float px) {
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    public void PrintLine(String text){
    }

    @Override
    public void billingServiceDisconnected() {
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(getApplicationContext(), R.string.subscribe_connection_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void availableSubscriptionsUpdated(int responseCode, Map<String, SkuDetails> skuDetailsData){

    }

    @Override
    public void billingServiceConnected() {

    }

    public void purchasesRestored(){

    }

    /**
     * Acts only when the purchase state equals 1, and checks each product id in the purchase.
     * premDate is reset from the purchase time in each branch; if both products appear, the one
     * handled last decides the stored date.
     */
    @Override
    public void handlePurchase(Purchase purchase) {
        Calendar premDate = Calendar.getInstance();
        Calendar nowDate = Calendar.getInstance();
        if(purchase.getPurchaseState() == 1) {
            List<String> sku = purchase.getProducts();
            for(String product : sku) {

                if(product.equals("deluxe_moon_premium_yearly_1")){
                    // Three days are added first, then whole years until the date is past now. For
                    // example, a purchase 14 months ago gives +1 year still in the past, and +2
                    // years is about 10 months and 3 days ahead. The do-while adds at least one
                    // year even when the purchase time is in the future.
                    premDate.setTimeInMillis(purchase.getPurchaseTime());
                    premDate.add(Calendar.DATE, 3);
                    do {
                        premDate.add(Calendar.YEAR, 1);
                    } while (premDate.compareTo(nowDate) <= 0);
                    DeluxeMoonApp.setPremiumExpirationDate(premDate);
                    DeluxeMoonApp.getOptionsManagerInstance().setActivePurchaseOrderId(purchase.getOrderId());
                }

                if(product.equals("deluxe_moon_premium_monthly_1")){
                    // Whole months are added until the date is past now. For example, a purchase
                    // 40 days ago gives +1 month still in the past, and +2 months is about three
                    // weeks ahead.
                    premDate.setTimeInMillis(purchase.getPurchaseTime());
                    do {
                        premDate.add(Calendar.MONTH, 1);
                    } while (premDate.compareTo(nowDate) <= 0);
                    DeluxeMoonApp.setPremiumExpirationDate(premDate);
                    DeluxeMoonApp.getOptionsManagerInstance().setActivePurchaseOrderId(purchase.getOrderId());
                }
            }
        }
    }

    @Override
    public void purchaseAcknowledged(Purchase purchase) {

    }

    @Override
    public void monthlySubscriptionResult(int result) {
        // A result of 0 is handled as success; any other value shows the error toast on the UI
        // thread.
        if(result==0) {
            // Successfull subscription
            DeluxeMoonApp.playSound(1);
            onBackPressed();
        } else {
            // error
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(getApplicationContext(), R.string.subscribe_error, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public void yearlySubscriptionResult(int result) {
        // Same handling as monthlySubscriptionResult: 0 plays the sound and leaves the screen,
        // anything else shows the error toast.
        if(result==0) {
            // Successfull subscription
            DeluxeMoonApp.playSound(1);
            onBackPressed();
        } else {
            // error
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(getApplicationContext(), R.string.subscribe_error, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
