/*
 * Turns a caught Throwable into a plain-text crash report and either offers it to the user in a
 * dialog or hands it straight to a sending app. The full constructor does all the work. It appends
 * the exception and its trace, one level of cause, device and app-version data, and optionally the
 * reflected field values of a given object. It then routes the text to showDialog or sendEmail and
 * logs it. The Context is kept in a field because the dialog runs later on the UI thread and both
 * helpers need it; each step catches Exception and only logs it, so a failure while reporting is
 * not thrown on.
 */
package com.fenrebex.deluxemoonpremium.model.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.fenrebex.deluxemoonpremium.R;

import java.lang.reflect.Field;

public class Debugger {

    /**
     * Log tag for the report and most caught errors, and the start of the email subject and
     * chooser title.
     */
    private final String appName = "Deluxe Moon Premium for Android";
    /**
     * Sole recipient that sendEmail puts into EXTRA_EMAIL.
     */
    private final String emailAddress = "support@app.example";

    /**
     * Stored only after the null checks pass; showDialog and sendEmail read it, the dialog
     * possibly after the constructor has returned.
     */
    private Context context;
    /**
     * Line break written after every report entry.
     */
    private final String SINGLE_LINE_SEP = "\n";

    /**
     * Constructor.
     * Show dialog or send email in case of crash.
     */
    public Debugger(final Context pContext, final Throwable e, boolean toEmail, final Object classObj){
        // Without a context nothing can be shown or sent, and without a throwable there is nothing
        // to report, so the object does nothing and context stays null.
        if(pContext == null || e == null) {
            return;
        }

        // Any Exception while building or routing the report lands in the catch below and is
        // logged instead of escaping the crash handler.
        try{
            context = pContext;

            // Starts with the exception's toString, its class name and message; final so the
            // Runnable below can capture it and read it later on the UI thread.
            final StringBuffer report = new StringBuffer(e.toString());
            final StackTraceElement[] trace = e.getStackTrace();

            report.append("\n\nStack trace\n");
            // One frame per line, unindented; the cause's frames below are indented four spaces so
            // the two traces stay apart.
            for (int i = 0; i < trace.length; i++) {
                report.append(trace[i].toString());
                report.append(SINGLE_LINE_SEP);
            }

            // Get the inner exception if it exists...
            report.append("\n\nCause\n");
            // Only the direct cause is reported, not the cause's own cause; with no cause the
            // heading above stays as an empty section.
            final Throwable cause = e.getCause();
            if (cause != null) {
                report.append(cause.toString());
                report.append(SINGLE_LINE_SEP);

                // Get the inner stack trace if it exists...
                final StackTraceElement[] causeTrace = cause.getStackTrace();
                for (int i = 0; i < causeTrace.length; i++) {
                    report.append("    ");
                    report.append(causeTrace[i].toString());
                    report.append(SINGLE_LINE_SEP);
                }
            }

            // Failures inside the device and version helper are caught there, so the routing below
            // still runs.
            addDeviceInfoAndVersion(report);

            // A null classObj, as the two-argument constructor passes, skips the reflected field
            // dump.
            if (classObj != null) {
                addClassState(report, classObj);
            }

            // Only an Activity can host the dialog; with any other Context the report is just
            // logged at the end.
            if (!toEmail) {
                Activity activity = null;
                if ((context instanceof Activity)) {
                    activity = (Activity) context;
                }

                if (activity != null) {
                    final Activity tempAct = activity;
                    // runOnUiThread runs the dialog code at once if already on the UI thread,
                    // otherwise posts it, so the dialog may appear after this constructor returns.
                    tempAct.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDialog(report.toString());
                        }
                    });
                }
            } else {
                // This path sends without asking the user, and only it adds the "Crash!" trailer;
                // a report sent from the dialog lacks it.
                report.append("\n\nCrash!\n");
                sendEmail(report.toString());
            }

            // Logged on both paths, including when no dialog could be shown.
            Log.e(appName, report.toString());
        } catch (Exception err){
            Log.e(appName, err.toString());
        }
    }

    /**
     * Constructor.
     * Show dialog in case of crash.
     */
    public Debugger(final Context pContext, final Throwable e){
        // Dialog path with no object state.
        this(pContext, e, false, null);
    }

    /**
     * Constructor.
     * Show dialog in case of crash.
     */
    public Debugger(final Context pContext, final Throwable e, final Object classObj){
        // Dialog path plus the declared fields of classObj.
        this(pContext, e, false, classObj);
    }

    /**
     * Adds some information about the device and os.
     * @param report
     */
    private void addDeviceInfoAndVersion(StringBuffer report){
        // Sections go in the order Device, Firmware, App; an exception stops there but keeps what
        // was already appended.
        try {
            // Device
            report.append("\n\nDevice\n");
            report.append("Brand: ");
            report.append(android.os.Build.BRAND);
            report.append(SINGLE_LINE_SEP);
            report.append("Device: ");
            report.append(android.os.Build.DEVICE);
            report.append(SINGLE_LINE_SEP);
            report.append("Model: ");
            report.append(android.os.Build.MODEL);
            report.append(SINGLE_LINE_SEP);
            report.append("Id: ");
            report.append(android.os.Build.ID);
            report.append(SINGLE_LINE_SEP);
            report.append("Product: ");
            report.append(android.os.Build.PRODUCT);
            report.append(SINGLE_LINE_SEP);

            // Firmware/os.
            report.append("\n\nFirmware\n");
            report.append("SDK: ");
            report.append(android.os.Build.VERSION.SDK_INT);
            report.append(SINGLE_LINE_SEP);
            report.append("Release: ");
            report.append(android.os.Build.VERSION.RELEASE);
            report.append(SINGLE_LINE_SEP);
            report.append("Incremental: ");
            report.append(android.os.Build.VERSION.INCREMENTAL);
            report.append(SINGLE_LINE_SEP);

            // App.
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The App heading is written after getPackageInfo, so if that lookup throws no empty
            // App section is left behind.
            report.append("\n\nApp\n");
            report.append("Code version: ");
            report.append(pkgInfo.versionCode);
            report.append(SINGLE_LINE_SEP);
            report.append("Version name: ");
            report.append(pkgInfo.versionName);
            report.append(SINGLE_LINE_SEP);
        } catch (Exception e){
            Log.e(appName, e.toString());
        }
    }

    /**
     * Adds information about the app's class state to the stack trace.
     * @param report
     * @param classObj
     */
    private void addClassState(StringBuffer report, Object classObj){
        // Lists the runtime class name, then each declared field with its current value.
        try {
            // Use reflection to get the fields in this class and
            // thier current values.
            final Field[] fields = classObj.getClass().getDeclaredFields();

            report.append("\n\nClass: ").append(classObj.getClass().getName()).append(SINGLE_LINE_SEP);
            report.append("Fields:" + SINGLE_LINE_SEP);

            // getDeclaredFields gives this class's own fields, static ones included and inherited
            // ones excluded; setAccessible lets private ones be read. If one read throws, the loop
            // stops and the fields listed so far remain.
            for (Field field : fields) {
                field.setAccessible(true);
                report.append(field.getName());
                report.append(" = ");
                // A null field value appends the text "null".
                report.append(field.get(classObj));
                report.append(SINGLE_LINE_SEP);
            }
        } catch (Exception e){
            Log.e(appName, e.toString());
        }
    }

    /**
     * Shows an alert dialog error dialog.
     * @param error Error message.
     */
    private void showDialog(final String error){
        // Must run on the UI thread, which the constructor arranges through runOnUiThread.
        try {
            // The report is captured here and sent only if the user taps the positive button.
            DialogInterface.OnClickListener emailListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    sendEmail(error);
                }
            };

            // Cancel only has to close the dialog, which AlertDialog does on any button click.
            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // Do nothing.
                }
            };

            // context is the Activity checked in the constructor, which provides the window the
            // dialog attaches to.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setMessage(R.string.error_message)
                    .setTitle(R.string.error_title)
                    .setPositiveButton(R.string.send_email, emailListener)
                    .setNegativeButton(android.R.string.cancel, cancelListener);

            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e){
            Log.e("TrackKit", e.toString());
        }
    }

    /**
     * Sends an email with the stack trace as the content.
     * @param comments
     */
    private void sendEmail(String comments){
        try {
            // ACTION_SEND with type text/plain offers the report to any app that accepts plain
            // text; the chooser lets the user pick one.
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);

            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{emailAddress});
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, appName + " Error Log");
            intent.putExtra(android.content.Intent.EXTRA_TEXT, comments);

            // Chooser title is appName, a line break, then the localized error_message text.
            context.startActivity(Intent.createChooser(intent, appName + "\n" + context.getString(R.string.error_message)));
        } catch (Exception e){
            Log.e(appName, e.toString());
        }
    }
}
