package com.fenrebex.deluxemoonpremium;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.RemoteViews;

import com.fenrebex.deluxemoonpremium.model.calc.Algo;
import com.fenrebex.deluxemoonpremium.model.calc.Latitude;
import com.fenrebex.deluxemoonpremium.model.calc.Location;
import com.fenrebex.deluxemoonpremium.model.calc.Longitude;
import com.fenrebex.deluxemoonpremium.model.calc.MoonCalc;
import com.fenrebex.deluxemoonpremium.model.calc.MoonInfo;
import com.fenrebex.deluxemoonpremium.model.calc.MoonPhase;
import com.fenrebex.deluxemoonpremium.model.calc.ZodiacSign;
import com.fenrebex.deluxemoonpremium.model.locator.LocatorManager;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class MoonAppWidgetProvider extends AppWidgetProvider {

    private static final String LOG_TAG = "MoonAppWidget2x2";   // тэг для сообщений в лог

    public MoonAppWidgetProvider() {
        super();
    }

    /**
     * onUpdate is called when the widgets need to be updated
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.d(LOG_TAG, "onUpdate");
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // Each pass rebuilds the views from scratch. The push at the end of updateAppWidget
        // targets the provider's ComponentName, so every instance of this widget gets the views
        // from the latest pass, whatever appWidgetId was given.
        for (int appWidgetId : appWidgetIds){
            this.updateAppWidget(context, appWidgetManager, appWidgetId);       // обновляет виджет с идентификатором appWidgetId
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(LOG_TAG, "OnReceive:Action: " + intent.getAction());
        // The base AppWidgetProvider dispatches update, delete and enable broadcasts to the
        // matching callbacks, so onUpdate runs only through this call.
        super.onReceive(context, intent);
    }

    /**
     * updates Widget view
     *
     * @param context             контекст приложения
     * @param appWidgetManager
     * @param appWidgetId
     */
    public static void updateAppWidget(
            Context context,
            AppWidgetManager appWidgetManager,
            int appWidgetId)
    {
        // Представление виджета из макета
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.moon_appwidget_layout);

        // Создание PendingIntent для запуска MainActivity
        PendingIntent pIntentMoonImage = PendingIntent.getActivity(context, 0,    // второй параметр - request code
                new Intent(context, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT);         // существующий PendingIntent обновляется новым Intent-ом

        // назначение PendingIntent основной части виджета
        views.setOnClickPendingIntent(R.id.ImageWidgetBigMoon, pIntentMoonImage);   // Устанавливает PendingIntent при нажатии на изображение большой Луны в виджете

        // выполняется при обновлении виджета
        Log.d(LOG_TAG, "updateAppWidget >>>");
        // Any exception thrown before the final push skips the push entirely, so the widget keeps
        // whatever it last showed.
        try {
            Log.d(LOG_TAG, "updateAppWidget: Step 1 ");
            Options options = new Options(context);
            // Обьект задающий формат отображения времени
            DateFormat timeFormat = options.getTimeFormat();

            TimeZone timeZone = TimeZone.getDefault();
            Calendar calendarLocalLuna = Calendar.getInstance(timeZone);    //  создание обьекта getInstance , где в строки аргрументов
                                                        //  в default timezone выставлен
            Calendar calendarLuna = Calendar.getInstance(timeZone);   // getInstance - get new current calendor from
                                                        // default timeZone with the default
                                                        // locale

            // locator contains location based on your longitude and latitude for your city
            LocatorManager locator = LocatorManager.getInstance(context);

            MoonCalc moonCalc = new MoonCalc();
            Algo algo = new Algo();
            Location location = new Location(new Latitude(50.4862043), new Longitude(0));
            // The locator's location replaces the one built just above. The fixed coordinates
            // below are used only when the locator returns null, so location is never null after
            // this block.
            location = locator.getLocation();
            if (location == null) {
                location = new Location(new Latitude(50.4862043), new Longitude(30.4655908));
            }

            // Only year, month and day are copied from the chosen date. Time fields are filled
            // separately below, so a custom date and a custom time can be combined freely.
            if (options.isDateSelectionCustom()){                           // Если опция даты установлена на выбор

                Calendar customCalendar = options.getCustomDate();          // то получаем дату от пользователя и устанавливаем в calendar

                calendarLuna.set(Calendar.YEAR, customCalendar.get(Calendar.YEAR));
                calendarLuna.set(Calendar.MONTH, customCalendar.get(Calendar.MONTH));
                calendarLuna.set(Calendar.DAY_OF_MONTH, customCalendar.get(Calendar.DAY_OF_MONTH));

                calendarLocalLuna.set(Calendar.YEAR, customCalendar.get(Calendar.YEAR));
                calendarLocalLuna.set(Calendar.MONTH, customCalendar.get(Calendar.MONTH));
                calendarLocalLuna.set(Calendar.DAY_OF_MONTH, customCalendar.get(Calendar.DAY_OF_MONTH));
            } else{                                                         // Если опция не установлена то получем текущую
                                                                            // системную дату и устанавливаем в calendar

                Calendar localCalendar = Calendar.getInstance();
                // In this branch only calendarLuna gets the date. calendarLocalLuna already holds
                // today's date from getInstance.
                calendarLuna.set(Calendar.YEAR, localCalendar.get(Calendar.YEAR));
                calendarLuna.set(Calendar.MONTH, localCalendar.get(Calendar.MONTH));
                calendarLuna.set(Calendar.DAY_OF_MONTH, localCalendar.get(Calendar.DAY_OF_MONTH));
            }

            if (options.isTimeSelectionCustom()){                                   //Если опция времени задана пользователем, то переносим
                                                                                    // его в calendar

                Calendar customCalendar = options.getCustomTime();

                // выставляем настройки времени для calendarLuna
                calendarLuna.set(Calendar.HOUR_OF_DAY, customCalendar.get(Calendar.HOUR_OF_DAY));
                calendarLuna.set(Calendar.MINUTE, customCalendar.get(Calendar.MINUTE));
                calendarLuna.set(Calendar.SECOND, customCalendar.get(Calendar.SECOND));

                // выставляем настройки времени для локального времени
                calendarLocalLuna.set(Calendar.HOUR_OF_DAY, customCalendar.get(Calendar.HOUR_OF_DAY));
                calendarLocalLuna.set(Calendar.MINUTE, customCalendar.get(Calendar.MINUTE));
                calendarLocalLuna.set(Calendar.SECOND, customCalendar.get(Calendar.SECOND));
            } else{

                Calendar localCalendar = Calendar.getInstance(timeZone);;

                // выставляем настройки времени для calendarLuna
                calendarLuna.set(Calendar.HOUR_OF_DAY, localCalendar.get(Calendar.HOUR_OF_DAY));
                calendarLuna.set(Calendar.MINUTE, localCalendar.get(Calendar.MINUTE));
                calendarLuna.set(Calendar.SECOND, localCalendar.get(Calendar.SECOND));

                // выставляем настройки для локального времени
                calendarLocalLuna.set(Calendar.HOUR_OF_DAY, localCalendar.get(Calendar.HOUR_OF_DAY));
                calendarLocalLuna.set(Calendar.MINUTE, localCalendar.get(Calendar.MINUTE));
                calendarLocalLuna.set(Calendar.SECOND, localCalendar.get(Calendar.SECOND));

            }

            // This repeats the time assignment from the else branch above, so calendarLocalLuna
            // gets the current time again whenever the time is not custom.
            if (!options.isTimeSelectionCustom()){
                Calendar localCalendar = Calendar.getInstance(timeZone);

                // выставляем настройки для локального времени
                calendarLocalLuna.set(Calendar.HOUR_OF_DAY, localCalendar.get(Calendar.HOUR_OF_DAY));
                calendarLocalLuna.set(Calendar.MINUTE, localCalendar.get(Calendar.MINUTE));
                calendarLocalLuna.set(Calendar.SECOND, localCalendar.get(Calendar.SECOND));
            }

            Log.d(LOG_TAG, "updateAppWidget: Step 2 ");
            MoonInfo moonInfo = moonCalc.basicCalc(calendarLocalLuna);
            // The offset arrives in milliseconds. For example, 19800000 ms / 1000 / 60 / 60 = 5.5
            // hours, which advancedCalc, newPhase and phasehunt all receive.
            double gmt_offset = getUtcOffset(options, timeZone, calendarLocalLuna) / 1000.0 / 60.0 / 60.0;   // Поучаем Gmt сдвиг, деля его на 1000 мы переволим дату из милесикунд в секунты, потом в минуты
                                                                                // а уже потом переводим в часы (чтобы получить сдвиг)
            // Дополнительный расчёт с учётом местоположения и часового сдвига
            moonCalc.advancedCalc(moonInfo, location, gmt_offset);
            // If any Algo step throws, moonInfo keeps the values from basicCalc and advancedCalc.
            // Any setters that already ran stay applied.
            try{
                // Указывает, следует ли использовать тропический зодиакальный или сидерический зодиакальный
                algo.setUseTropicalZodiac(options.isUseTropicalZodiac());
                algo.setSiderealSystem(options.getSiderealZodiacSystem());
                // The phase, age and visibility from basicCalc are seeded into algo before
                // newPhase and phasehunt run. The results are read back afterwards.
                algo.setPhase2(moonInfo.getPhase());
                algo.setAge2(moonInfo.getAge());
                algo.setVisible2(moonInfo.getVisible());

                algo.newPhase(calendarLocalLuna, getUtcOffset(options, timeZone, calendarLocalLuna) / 1000.0 / 60.0
                        / 60.0);

                algo.phasehunt(calendarLocalLuna, getUtcOffset(options, timeZone, calendarLocalLuna) / 1000.0 / 60.0
                        / 60.0);

                moonInfo.setPhase(algo.getPhase2());
                moonInfo.setAge(algo.getAge2());
                moonInfo.setAge3(algo.getAge3(calendarLocalLuna));
                moonInfo.setVisible(algo.getVisible2());
                moonInfo.setZodiac(algo.getZodiac2());
            } catch (Exception e){
                // empty
            }
            Log.d(LOG_TAG, "updateAppWidget: Step 3 ");

            // Фон виджета: 0 - без фона, 1 и 2 - изображения фона
            try {
                // A mode other than 0, 1 or 2 leaves the background defined in the layout.
                switch (options.getWidgetBgMode()) {
                    case 0:
                        // Resource id 0 clears the image.
                        views.setImageViewResource(R.id.ImageBg, 0);
                        break;
                    case 1:
                        views.setImageViewResource(R.id.ImageBg, R.drawable.widget160_200_bg);
                        break;
                    case 2:
                        views.setImageViewResource(R.id.ImageBg, R.drawable.widget160_200_gs);
                        break;
                }
            } catch (Exception e) {}

            Log.d(LOG_TAG, "updateAppWidget: Step 4 ");


            if (location != null) {
                // In the southern hemisphere, waxing and waning icons are swapped against the
                // northern mapping, because the lit side appears mirrored there.
                if ( !location.getLatitude().isSouth() ) {            // Если есть location (позиция - север)

                    views.setImageViewResource(R.id.ImageWidgetSmallMoon, moonInfo.getPhase().getImageResId());

                } else {                                                //  Если позиция - юг

                    // A phase not listed below leaves the small moon image as it is in the layout.
                    if     (moonInfo.getPhase() == MoonPhase.Unknown)
                        views.setImageViewResource(R.id.ImageWidgetSmallMoon, R.drawable.ico_moon_1);
                    else if(moonInfo.getPhase() == MoonPhase.New)
                        views.setImageViewResource(R.id.ImageWidgetSmallMoon, R.drawable.ico_moon_1);
                    else if(moonInfo.getPhase() == MoonPhase.WaxingCrescent)        //растущий месяц
                        views.setImageViewResource(R.id.ImageWidgetSmallMoon, R.drawable.ico_moon_6);
                    else if(moonInfo.getPhase() == MoonPhase.FirstQuarter)
                        views.setImageViewResource(R.id.ImageWidgetSmallMoon, R.drawable.ico_moon_4);
                    else if(moonInfo.getPhase() == MoonPhase.WaxingGibbous)
                        views.setImageViewResource(R.id.ImageWidgetSmallMoon, R.drawable.ico_moon_8);
                    else if(moonInfo.getPhase() == MoonPhase.Full)
                        views.setImageViewResource(R.id.ImageWidgetSmallMoon, R.drawable.ico_moon_2);
                    else if(moonInfo.getPhase() == MoonPhase.WaningGibbous)
                        views.setImageViewResource(R.id.ImageWidgetSmallMoon, R.drawable.ico_moon_7);
                    else if(moonInfo.getPhase() == MoonPhase.LastQuarter)
                        views.setImageViewResource(R.id.ImageWidgetSmallMoon, R.drawable.ico_moon_3);
                    else if(moonInfo.getPhase() == MoonPhase.WaningCrescent)   // Убывающий
                        views.setImageViewResource(R.id.ImageWidgetSmallMoon, R.drawable.ico_moon_5);
                }
            } else {                                                    // если location  = null  - выставляем малую луну по фазе
                views.setImageViewResource(R.id.ImageWidgetSmallMoon, moonInfo.getPhase().getImageResId());
            }

            Log.d(LOG_TAG, "updateAppWidget: Step 5 ");
            // выставляем лунное изображение в зависимости от визбильности
            try {
                int moonImg = 0;
                double vis = moonInfo.getVisible();     // получаем лунное изображение в зависимости от визбильности


                    // Visibility is a percentage. At or below 0.5 the empty image is used, and at
                    // 99 or more the full one.
                    if (vis <= 0.5) {
                        moonImg = R.drawable.mb0;
                    } else if (vis >= 99) {
                        moonImg = R.drawable.mb100;
                    } else {
                        // Worked examples for the image number: 12.7 floors to 12 and becomes 20,
                        // which gives "mb20". 41.9 floors to 41 and becomes 49, then rounds down
                        // to the even 48. 43.3 floors to 43, stays 43, then rounds down to 42. The
                        // smallest possible result is 8, so %02d always yields two digits.
                        int vis_i = (int) Math.floor(moonInfo.getVisible());
                        vis_i = vis_i < 0x2a ? vis_i + 8 : vis_i;
                        vis_i = ((vis_i % 2) != 0) ? ((vis_i / 2) * 2) : vis_i;

                        String moonBase = "mb";
                        // Full and waxing phases use the "mb" images. Waning phases, and any other
                        // phase, use "mbp".
                        switch (moonInfo.getPhase()) {
                            case Full:
                            case FirstQuarter:
                            case WaxingCrescent:
                            case WaxingGibbous:
                                moonBase = "mb";
                                break;
                            case LastQuarter:
                            case WaningCrescent:
                            case WaningGibbous:
                                moonBase = "mbp";
                                break;
                            default:
                                moonBase = "mbp";
                                break;
                        }
                        // getIdentifier returns 0 when no drawable has the built name.
                        moonImg = context.getResources().getIdentifier(String.format("drawable/%s%02d", moonBase, vis_i), null, context.getPackageName());
                    }
                // location is non-null here because of the fallback above. A southern latitude
                // turns the big moon upside down instead of choosing different images.
                if ( location.getLatitude().isSouth() ) {                //    Если позиция - Юг до разворачиваем большую луну

                    Bitmap srcBitmap = BitmapFactory.decodeResource(context.getResources(), moonImg);


                    // поворачиваем картинку на 180 градусов
                    Matrix matrix = new Matrix();
                    // A 180 degree rotation flips the image both vertically and horizontally,
                    // which matches how the Moon looks from the other hemisphere.
                    matrix.postRotate(180);

                    // The last argument, true, turns on bitmap filtering for the rotated copy.
                    Bitmap rotatedBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
                    new BitmapDrawable(rotatedBitmap);     //  созданный Drawable не используется

                    views.setImageViewBitmap(R.id.ImageWidgetBigMoon, rotatedBitmap);
                } else {                                                // Если позиция - не Юг, то происходит просто установка изображения Луны
                    views.setImageViewResource(R.id.ImageWidgetBigMoon, moonImg);
                }
            } catch (Exception e) {

            }
            Log.d(LOG_TAG, "updateAppWidget: Step 6 ");


            // Unknown or unmatched signs fall back to the Aries icon (see getZodiacImage).
            views.setImageViewResource(R.id.ImageWidgetZodiac, getZodiacImage(moonInfo.getZodiac()));    // Устанавливает картинку на View
            views.setTextViewText(R.id.TextWidgetZodiac, context.getResources().getText(moonInfo.getZodiac().getStringResId()));
                // Параметры функции
                // int viewId - ресурс идентификатора заданной строки
                // java.lang.CharSequence text - предоставляет доступ к чтению символов из строки




            views.setTextViewText(R.id.TextWidgetPhase, context.getResources().getText(moonInfo.getPhase().getStringResId()));
            // "%1$4.1f" pads to four characters with one decimal. For example, 7.26 becomes "
            // 7.3". The default locale sets the decimal separator, so it may show "7,3".
            views.setTextViewText(R.id.TextWidgetLuminity, String.format("%1$4.1f", moonInfo.getVisible()) + " %");
            views.setTextViewText(R.id.TextWidgetAge, String.format("%1$4.1f", moonInfo.getAge3()) + " days");
            Log.d(LOG_TAG, "Luminity: " + String.format("%1$4.1f", moonInfo.getVisible()) + " %");
            Log.d(LOG_TAG, "Age: " + String.format("%1$4.1f", moonInfo.getAge3()) + " days");
            // getSet() false means no moonrise time was found. The text then shows "--:--" instead
            // of a time.
            if (moonInfo.getMoonrise().getSet()) {
                views.setTextViewText(R.id.TextWidgetRaise, timeFormat.format(moonInfo.getMoonrise().getTimeStamp().getTime()));
            }
            else {
                views.setTextViewText(R.id.TextWidgetRaise, "--:--");
            }
            if (moonInfo.getMoonset().getSet()) {
                views.setTextViewText(R.id.TextWidgetSet, timeFormat.format(moonInfo.getMoonset().getTimeStamp().getTime()));
            }
            else {
                views.setTextViewText(R.id.TextWidgetSet, "--:--");
            }

            // Tell the AppWidgetManager to perform an update on the current app widget
            // Сообщаем AppWidgetManager, чтобы выполнить обновление на текущем виджете приложения
            appWidgetManager.updateAppWidget(new ComponentName(context, MoonAppWidgetProvider.class), views);

        } catch (Exception e) {                                     // Если выпадает ошибка при апдейте виджета пишем ЭКСЕПШЕН
            // Errors are only logged. The catch keeps the broadcast receiver from crashing and
            // leaves the widget unchanged.
            Log.d(LOG_TAG, "updateAppWidget: " + "EXCEPTION: " +  e.toString());
        }
        Log.d(LOG_TAG, "updateAppWidget: " + "All done ");
        Log.d(LOG_TAG, "updateAppWidget <<<");
    }

    /**
         * Возвращает смещение GMT относительно UTC.
         *
         * @param options
         *            - Объект Options.
         * @param tz
         *            - Часовой пояс по умолчанию.
         * @param c
         *            - Объект Calendar.
         * @return Смещение GMT относительно UTC в миллисекундах
         */
    private static int getUtcOffset(Options options, TimeZone tz, Calendar c) {
        // Если указанно использовать пользователем часовой пояс то возвращает смещение относительно UTC в мсек
        return options.isOffsetSelectionCustom() ? options
                .getCustomOffset().getMilliseconds() : tz.getOffset(c
                        .getTimeInMillis());
    }

    /**
     * Возвращает смещение GMT.
     *
     * @param options
     *            - Объект Options.
     * @param tz
     *            - Часовой пояс по умолчанию.
     * @return Смещение GMT относительно UTC в миллисекундах.
     */
    private static int getGmtOffset(Options options, TimeZone tz) {
        // The raw offset leaves out daylight saving time, unlike getUtcOffset, which takes the
        // offset at the calendar's instant. A custom offset, when selected, overrides both.
        return options.isOffsetSelectionCustom() ? options
                .getCustomOffset().getMilliseconds() : tz
                .getRawOffset();
    }

    /**
     * Возвращает идентификатор ресурса изображения соответствующего
     * знаку зодиака.
     *
     * @param sign
     *            - Знак зодиака.
     * @return Идентификатор ресурса.
     */
    static int getZodiacImage(ZodiacSign sign) {
        // Aries's icon is the starting value. A sign that matches no branch below, including
        // Unknown, keeps it. Pisces maps to the last icon, z12.
        int resId = R.drawable.ico_z01;
        if (sign == ZodiacSign.Unknown) {
            resId = R.drawable.ico_z01;
        } else if (sign == ZodiacSign.Pisces) {
            resId = R.drawable.ico_z12;
        } else if (sign == ZodiacSign.Aries) {
            resId = R.drawable.ico_z01;
        } else if (sign == ZodiacSign.Taurus) {
            resId = R.drawable.ico_z02;
        } else if (sign == ZodiacSign.Gemini) {
            resId = R.drawable.ico_z03;
        } else if (sign == ZodiacSign.Cancer) {
            resId = R.drawable.ico_z04;
        } else if (sign == ZodiacSign.Leo) {
            resId = R.drawable.ico_z05;
        } else if (sign == ZodiacSign.Virgo) {
            resId = R.drawable.ico_z06;
        } else if (sign == ZodiacSign.Libra) {
            resId = R.drawable.ico_z07;
        } else if (sign == ZodiacSign.Scorpio) {
            resId = R.drawable.ico_z08;
        } else if (sign == ZodiacSign.Sagittarius) {
            resId = R.drawable.ico_z09;
        } else if (sign == ZodiacSign.Capricorn) {
            resId = R.drawable.ico_z10;
        } else if (sign == ZodiacSign.Aquarius) {
            resId = R.drawable.ico_z11;
        }
        return resId;
    }
}
