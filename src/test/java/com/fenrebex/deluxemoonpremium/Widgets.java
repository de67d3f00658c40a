package com.fenrebex.deluxemoonpremium;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.view.View;
import android.widget.RemoteViews;

import com.android.internal.appwidget.IAppWidgetService;

import java.lang.reflect.Proxy;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Places home-screen widgets the way a launcher does: takes the initial layout from the provider's
 * registration (its manifest receiver and appwidget-provider xml) and lets Robolectric's
 * ShadowAppWidgetManager create the widget, which runs the provider's onUpdate. The providers push
 * their views to the whole provider (updateAppWidget by ComponentName), which the shadow does not
 * handle, so a stand-in for the system service hands such a push to every placed widget of that
 * provider.
 */
public final class Widgets {
    private Widgets() {
    }

    private static AppWidgetManager manager() {
        Context context = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        IAppWidgetService service = (IAppWidgetService) Proxy.newProxyInstance(Widgets.class.getClassLoader(),
                new Class<?>[] {IAppWidgetService.class}, (proxy, method, args) -> {
                    if (method.getName().equals("updateAppWidgetProvider"))
                        manager.updateAppWidget(manager.getAppWidgetIds((ComponentName) args[0]), (RemoteViews) args[1]);
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? false : type == int.class || type == long.class ? 0 : null;
                });
        ReflectionHelpers.setField(manager, "mService", service);
        return manager;
    }

    /** The appwidget-provider xml that the manifest registers for the provider. */
    public static XmlResourceParser providerInfo(Class<? extends AppWidgetProvider> provider) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActivityInfo receiver = context.getPackageManager().getReceiverInfo(new ComponentName(context, provider),
                PackageManager.GET_META_DATA);
        XmlResourceParser parser = context.getResources().getXml(receiver.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
        while (parser.next() != XmlResourceParser.START_TAG) {
        }
        return parser;
    }

    /** Places one widget of the provider and returns its id. */
    public static int place(Class<? extends AppWidgetProvider> provider) throws Exception {
        int layout = providerInfo(provider).getAttributeResourceValue("http://schemas.android.com/apk/res/android",
                "initialLayout", 0);
        return shadowOf(manager()).createWidget(provider, layout);
    }

    public static View view(int widgetId) {
        return shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).getViewFor(widgetId);
    }
}
