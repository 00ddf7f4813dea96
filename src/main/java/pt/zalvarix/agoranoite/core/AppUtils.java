/*
 * Static helpers used across the app for number rounding and distance text, calendar-day
 * arithmetic, Portuguese date, weekday and month labels, event and opening-hours status strings,
 * map bounds, theme-aware drawable tinting, and loading remote images into views.
 * describeEventStatus and describeEventTime both build their labels from daysBetween (which uses
 * startOfDay), monthName, twoDigits and fullWeekdayName. getTintedDrawable goes through
 * tintDrawable and then resolveColor. The class has no fields; the only shared state it touches is
 * the Universal Image Loader singleton, which loadImage initializes on first use.
 */
package pt.zalvarix.agoranoite.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.util.Pair;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.SphericalUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.L;

import io.realm.RealmResults;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.data.model.EventInstance;
import pt.zalvarix.agoranoite.data.model.Locatable;
import pt.zalvarix.agoranoite.data.model.Schedule;
import pt.zalvarix.agoranoite.ui.MyApplication;
import pt.zalvarix.agoranoite.ui.resettable_views.ResettableImageView;
import pt.zalvarix.agoranoite.ui.space.model.WeekSchedule.TimeSlot;
import pt.zalvarix.agoranoite.ui.space.model.WeekSchedule.Weekday;

public final class AppUtils {

    /**
     * @param value  the value to be rounded
     * @param decimalPlace in [0, infinity[
     * @return rounded value with an arbitrary number of decimal places
     */
    public static float roundToDecimals(double value, int decimalPlace) {
        // new BigDecimal(double) keeps the exact binary value of the double, so a value like 0.15
        // (stored just below 0.15) rounds to 0.1 at one place even with HALF_UP.
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
        // Narrowing to float means the result is the nearest float to the rounded decimal, not
        // always that decimal exactly.
        return bd.floatValue();
    }


    public static float distanceKm(LatLng from, LatLng to){
        // SphericalUtil returns the great-circle distance in metres; the value is narrowed to
        // float and rounded to one decimal place, staying in the unit SphericalUtil gives.
        return roundToDecimals((float)SphericalUtil.computeDistanceBetween(from, to), 1);
    }

    public static int dpToPx(Context ctx, int dp) {
        DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
        // Density is the scale factor from dp to physical pixels. For example, 16 dp at density
        // 2.75 gives Math.round(44.0) = 44 px.
        dp = Math.round(dp * displayMetrics.density);
        return dp;
    }

    /**
     * @param s   The first string to compare.
     * @param t   The second string to compare.
     * @return The Levenshtein distance (or edit distance) between the two strings.
     */
    public static int levenshteinDistance(String s, String t) {
        // Both strings are lowercased in the default locale, so the distance ignores case. A null
        // argument fails here with a NullPointerException.
        s = s.toLowerCase();
        t = t.toLowerCase();

        // Single-row dynamic programme. When column j is processed in row i, costs[j-1] still
        // holds the previous row's diagonal value and costs[j] the value above. lastValue holds
        // the current row's value to the left.
        int[] costs = new int[t.length() + 1];
        for (int i = 0; i <= s.length(); i++) {
            int lastValue = i;
            for (int j = 0; j <= t.length(); j++) {
                if (i == 0) {
                    costs[j] = j;
                } else if (j > 0) {
                    int newValue = costs[j - 1];
                    if (s.charAt(i - 1) != t.charAt(j - 1)) {
                        newValue = Math.min(Math.min(newValue, lastValue), costs[j]) + 1;
                    }
                    // The write lags one column behind the read, so the diagonal value at
                    // costs[j-1] is used before it is overwritten with this row's value.
                    costs[j - 1] = lastValue;
                    lastValue = newValue;
                }
            }
            if (i > 0) {
                // The inner loop never writes the last column, so the row's final value is stored
                // here. For example, "Kitten" against "sitting" ends with 3; an empty s returns
                // t.length().
                costs[t.length()] = lastValue;
            }
        }
        return costs[t.length()];
    }

    /**
     * Counts calendar-day boundaries from date1's midnight to date2's midnight, one day per step.
     * For example, 23:00 on one day to 01:00 the next gives 1. When date2 is on the same day or
     * earlier, it gives 0.
     */
    public static int daysBetween(Date date1, Date date2) {
        Calendar c1 = startOfDay(date1);
        Calendar c2 = startOfDay(date2);
        int days = 0;
        while(c1.before(c2)) {
            // Adding by calendar day rather than by 24 hours keeps the count right across
            // daylight-saving changes. Run time grows with the number of days apart.
            c1.add(Calendar.DATE, 1);
            days++;
        }
        return days;
    }

    public static Drawable getTintedDrawable(Context context, int drawableId, int nightColorId) {
        // nightColorId may be a theme attribute or a color resource; resolveColor decides which.
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        tintDrawable(context, drawable, nightColorId);
        return drawable;
    }

    public static Pair<Integer, Integer> measureView(View toBeMeasured) {
        // Both specs are MeasureSpec.UNSPECIFIED (value 0), so the view reports its desired size
        // with no limit from a parent. The result is the (width, height) pair in pixels.
        toBeMeasured.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        toBeMeasured.getMeasuredWidth();
        return new Pair<>(toBeMeasured.getMeasuredWidth(), toBeMeasured.getMeasuredHeight());
    }

    /**
     * Return a string with information about whether or not the event is already happening and when
     * in thic case otherwise if it is planned to happen and when.
     *
     * @param event the event to be described
     * @return true/false if the event is happening at the moment and a full description
     * of the event's status (happening/starting/etc.) plus the time
     */
    public static Pair<Boolean, String> describeEventStatus(EventInstance event) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(event.getStartTime());
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The week number follows the default locale's week rules; it is only used to decide
        // between a weekday name and a day-month label.
        int week = calendar.get(Calendar.WEEK_OF_YEAR);
        String month = monthName(calendar.get(Calendar.MONTH));

        String hour = twoDigits(calendar.get(Calendar.HOUR_OF_DAY));
        String minute = twoDigits(calendar.get(Calendar.MINUTE));
        Calendar end = Calendar.getInstance();
        end.setTime(event.getEndTime());
        // The suffix shows start and end as HH:mm. For example, start 22:00 and end 02:30 give ",
        // 22:00 às 02:30".
        String time = ", " + hour + ":" + minute + " às " + twoDigits(end.get(Calendar.HOUR_OF_DAY)) + ":" + twoDigits(end.get(Calendar.MINUTE));

        Date now = Calendar.getInstance().getTime();
        String status = "";

        // Only events that have not started get relative labels. days 0 means later today
        // ("Hoje"), 1 means tomorrow ("Amanhã"), the same week number gives the capitalised
        // Portuguese weekday name, and anything else gives "day month" such as "14 Julho".
        if (now.before(event.getStartTime())) {
            int days = daysBetween(now, event.getStartTime());
            if (days == 0) {
                status = "Hoje";
            } else if (days == 1) {
                status = "Amanhã";
            } else if (week == Calendar.getInstance().get(Calendar.WEEK_OF_YEAR)) {
                status = fullWeekdayName(calendar);
            } else {
                status = day + " " + month;
            }
        } else {
            // Events that have already started or ended fall back to the plain day and month.
            // Ongoing events are relabelled just below.
            status = day + " " + month;
        }

        Calendar nowCalendar = Calendar.getInstance();
        boolean happening = false;

        // This holds only when now lies strictly between start and end. The label becomes "A
        // decorrer" and still carries the time range, e.g. "A decorrer, 22:00 às 02:30".
        if (nowCalendar.after(calendar) && nowCalendar.before(end)) {
            happening = true;
            status = "A decorrer";
        }
        return new Pair<>(happening, status + time);
    }

    public static LatLngBounds boundsAround(LatLng center, double radius) {
        // radius is in metres. The four offsets point north, east, south and west, so the built
        // box extends about radius from center along each axis.
        LatLngBounds.Builder builder = new LatLngBounds.Builder()
                .include(SphericalUtil.computeOffset(center, radius, 0))
                .include(SphericalUtil.computeOffset(center, radius, 90))
                .include(SphericalUtil.computeOffset(center, radius, 180))
                .include(SphericalUtil.computeOffset(center, radius, 270));
        return builder.build();
    }

    public static LatLngBounds boundsOfEntities(RealmResults<? extends Locatable> entries) {
        // A null or empty result set throws instead of returning bounds, so callers need at least
        // one entity.
        if (entries != null && entries.size() != 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Locatable entity : entries) {
                builder.include(new LatLng(entity.getLatitude(), entity.getLongitude()));
            }
            LatLngBounds bounds = builder.build();

            // Two points 0.001° either side of the centre are added. The bounds therefore span at
            // least 0.002° on each axis (about 220 m of latitude), even when every entity sits at
            // the same spot and the bounds would otherwise be a single point.
            LatLng southwestFixed = new LatLng(bounds.getCenter().latitude - 0.001f, bounds.getCenter().longitude - 0.001f);
            LatLng northeastFixed = new LatLng(bounds.getCenter().latitude + 0.001f, bounds.getCenter().longitude + 0.001f);

            builder.include(southwestFixed);
            builder.include(northeastFixed);
            return builder.build();
        } else {
            throw new RuntimeException("At least one entity necessary in order to obtain map bounds.");
        }
    }

    public static String formatDistance(double distanceMetres){
        // From 1000 m upward, the text is kilometres with one decimal, e.g. 1530 → "1.5km" and
        // 2000 → "2.0km". Below that, metres are truncated, e.g. 999.9 → "999m".
        return distanceMetres >= 1000.0 ? roundToDecimals(distanceMetres / 1000.0, 1) + "km" :
                        (int)distanceMetres + "m";
    }

    public static String monthName(int month) {
        // month uses Calendar's zero-based constants. Any value not matched, including values
        // outside 0–11, yields "Dezembro".
        switch (month) {
            case Calendar.JANUARY:
                return "Janeiro";
            case Calendar.FEBRUARY:
                return "Fevereiro";
            case Calendar.MARCH:
                return "Março";
            case Calendar.APRIL:
                return "Abril";
            case Calendar.MAY:
                return "Maio";
            case Calendar.JUNE:
                return "Junho";
            case Calendar.JULY:
                return "Julho";
            case Calendar.AUGUST:
                return "Agosto";
            case Calendar.SEPTEMBER:
                return "Setembro";
            case Calendar.OCTOBER:
                return "Outubro";
            case Calendar.NOVEMBER:
                return "Novembro";
            default:
                return "Dezembro";
        }
    }

    public static String formatSchedule(Schedule s, boolean venueIsOpen) {
        if (s != null) {

            Calendar now = Calendar.getInstance();
            // Two opening periods exist when the first period has an end and the second has a
            // start. Otherwise the schedule is read as one period running from firstStartTime to
            // secondEndTime.
            if (s.firstEndTime() != null && s.secondStartTime() != null) { // two opening periods
                int now_h = now.get(Calendar.HOUR_OF_DAY);
                int now_m = now.get(Calendar.MINUTE);

                int openfrom_h = s.firstStartTime().getHour();
                int openfrom_m = s.firstStartTime().getMinute();
                int openuntil_h = s.firstEndTime().getHour();
                int openuntil_m = s.firstEndTime().getMinute();
                int reopenfrom_h = s.secondStartTime().getHour();
                int reopenfrom_m = s.secondStartTime().getMinute();
                int reopenuntil_h;
                // A second period ending at an earlier hour than it starts is taken to close after
                // midnight. Its end hour is shifted by 24 so that times before midnight compare as
                // inside; e.g. for 21:00–02:00 the end hour becomes 26 and 23:30 passes the check.
                if (s.secondEndTime().getHour() < s.secondStartTime().getHour()) {
                    reopenuntil_h = s.secondEndTime().getHour() + 24; // second period closes on the next day
                } else {
                    reopenuntil_h = s.secondEndTime().getHour();
                }
                int reopenuntil_m = s.secondEndTime().getMinute();

                // open during the first period
                if ((now_h == openfrom_h && now_m >= openfrom_m || now_h > openfrom_h)
                        && (now_h == openuntil_h && now_m <= openuntil_m || now_h < openuntil_h)) {
                    return "aberto das " + s.firstStartTime().formatTime() + " às " + s.firstEndTime().formatTime();

                // open during the second period
                } else if ((now_h == reopenfrom_h && now_m >= reopenfrom_m || now_h > reopenfrom_h)
                            && (now_h == reopenuntil_h && now_m <= reopenuntil_m || now_h < reopenuntil_h)) {

                    return "aberto das " + s.secondStartTime().formatTime() + " às " + s.secondEndTime().formatTime();

                // before the first period
                } else if (now_h < openfrom_h || (now_h == openfrom_h && now_m < openfrom_m)) {
                    return "abre às " + s.firstStartTime().formatTime() + " até " + s.firstEndTime().formatTime();

                // between the two periods
                } else if ((now_h > openuntil_h || (now_h == openuntil_h && now_m > openuntil_m))
                        && (now_h < reopenfrom_h || (now_h == reopenfrom_h && now_m < reopenfrom_m))) {

                    return "abre às " + s.secondStartTime().formatTime() + " até " + s.secondEndTime().formatTime();
                }
                
            } else { // a single opening period
                // venueIsOpen only picks the wording, "aberto das X às Y" or "abre às X até Y"; it
                // is not checked against the current time.
                return (venueIsOpen ? "aberto das " : "abre às ") + s.firstStartTime().formatTime() + (venueIsOpen ? " às " : " até ") + s.secondEndTime().formatTime();
            }
        }

        // This is also the result for a null schedule.
        return "FECHADO";
    }

    public static String weekdayName(Weekday w) {
        // Any Weekday constant not listed maps to "Domingo".
        switch (w) {
            case FRIDAY:
                return "Sexta";
            case MONDAY:
                return "Segunda";
            case SATURDAY:
                return "Sábado";
            case THURSDAY:
                return "Quinta";
            case TUESDAY:
                return "Terça";
            case WEDNESDAY:
                return "Quarta";
            default:
                return "Domingo";
        }
    }

    public static Date parseDate(String dateStr) {
        // 'Z' expects an RFC 822 offset such as +0100, so an input ending in a literal "Z" or in
        // "+01:00" fails to parse. A new formatter per call avoids sharing a SimpleDateFormat,
        // which is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

        try {
            return format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Parse failures are only printed, so callers must handle a null return.
        return null;
    }

    public static Weekday getDayOfWeek(Date date) {
        Calendar queryCal = Calendar.getInstance();
        queryCal.setTime(date);
        int queryH = queryCal.get(Calendar.HOUR_OF_DAY);
        // Times from 00:00 to 06:59 are passed to TimeSlot.fromAlternateDay and later times to
        // fromCalendarDay, each with Calendar's DAY_OF_WEEK for the date.
        if (queryH >= 0 && queryH < 7) {
            return TimeSlot.fromAlternateDay(queryCal.get(Calendar.DAY_OF_WEEK));
        } else {
            return TimeSlot.fromCalendarDay(queryCal.get(Calendar.DAY_OF_WEEK));
        }
    }

    public static void tintDrawable(Context context, Drawable drawable, int nightColorId) {
        int color = resolveColor(context, nightColorId);

        // From Lollipop on, the tint goes through DrawableCompat. Older versions mutate the
        // drawable first, so the SRC_IN filter, which keeps the drawable's alpha and replaces its
        // color, applies to this instance only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DrawableCompat.setTint(drawable, color);
        } else {
            drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public static void setMargins(View v, int l, int t, int r, int b) {
        // The cast requires the view's layout params to be MarginLayoutParams; other params throw
        // ClassCastException. requestLayout makes the new margins take effect.
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        p.setMargins(l, t, r, b);
        v.requestLayout();
    }

    /**
     * @param progressBar can be null
     */
    public static void loadImage(String url, ImageView imageView, ProgressBar progressBar) {
        if (url != null) {

            // Clearing the old image before loading keeps a reused view from showing a previous
            // picture while the new one downloads.
            imageView.setImageDrawable(null);
            imageView.setVisibility(View.VISIBLE);

            ImageLoader loader = ImageLoader.getInstance();
            // The shared ImageLoader singleton is initialized with default settings on the first
            // call only; later calls reuse it.
            if (!loader.isInited()) {
                loader.init(ImageLoaderConfiguration.createDefault(imageView.getContext()));
            }

            L.writeLogs(false);
            L.writeDebugLogs(false);

            SimpleImageLoadingListener listener = new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    // Restores scaleType and adjustViewBounds, undoing the CENTER scale type that
                    // a previous failed load may have left on this view.
                    if (view instanceof ResettableImageView) {
                        ((ResettableImageView) view).restoreAttributes(new int[]{android.R.attr.scaleType, android.R.attr.adjustViewBounds});
                    }
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    // Clearing the background removes any placeholder background once the bitmap
                    // is shown.
                    view.setBackground(null);
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason errorType) {
                    ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER);
                    if (view instanceof ResettableImageView) {
                        ((ResettableImageView) view).restoreAttributes(new int[]{android.R.attr.background});
                    }

                    // A failure type not listed leaves message null, and the log then reads "null
                    // url: …".
                    String message = null;
                    switch (errorType.getType()) {
                        case IO_ERROR:
                            message = "Input/Output error";
                            break;
                        case DECODING_ERROR:
                            message = "Image can't be decoded";
                            break;
                        case NETWORK_DENIED:
                            message = "Downloads are denied";
                            break;
                        case OUT_OF_MEMORY:
                            message = "Out Of Memory error";
                            break;
                        case UNKNOWN:
                            message = "Unknown error";
                            break;
                    }
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    Log.d(MyApplication.callerLocation(), message + " url: " + imageUri);
                }
            };

            // Images are cached both in memory and on disk, so repeated loads of the same URL can
            // skip the network.
            loader.displayImage(url, imageView, new DisplayImageOptions.Builder()
                    .showImageOnFail(R.drawable.no_wifi_grey)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build(), listener);

        } else {
            // A null URL hides the image view, and no request is made.
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Same effect as startOfDay, but in place on the caller's Calendar.
     */
    public static void zeroTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // True when either the GPS or the network provider is enabled.
        return gps_enabled || network_enabled;
    }

    public static boolean boundsEqual(LatLngBounds bounds, LatLngBounds myBounds) {
        if (bounds != null && myBounds != null) {
            float[] results_sw = new float[1];
            float[] results_ne = new float[1];

            Location.distanceBetween(bounds.southwest.latitude, bounds.southwest.longitude, myBounds.southwest.latitude, myBounds.southwest.longitude, results_sw);
            Location.distanceBetween(bounds.northeast.latitude, bounds.northeast.longitude, myBounds.northeast.latitude, myBounds.northeast.longitude, results_ne);

            // Two bounds count as equal when both their south-west corners and their north-east
            // corners are less than 1 metre apart.
            return results_sw[0] < 1 && results_ne[0] < 1;
        } else {
            // When at least one is null, the result is true only if both are null.
            return bounds == myBounds; // both null
        }
    }

    public static int resolveColor(Context context, int themeColor) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // With resolveRefs true, references are followed. A resolved attribute's data is returned
        // as the color; if nothing resolves, themeColor is used as a color resource id.
        theme.resolveAttribute(themeColor, typedValue, true);
        if (typedValue.type != TypedValue.TYPE_NULL) {
            return typedValue.data;
        } else {
            return ContextCompat.getColor(context, themeColor);
        }
    }

    public static String toPaddedBinary(int integer) {
        // Left-pads the binary form with zeros to 24 characters, e.g. 5 → 21 zeros then "101".
        // Longer values, including every negative int (32 digits), come back unpadded.
        return String.format("%24s", Integer.toBinaryString(integer)).replace(' ', '0');
    }

    public static String shortWeekdayName(Calendar c) {
        // "EE" and "E" both select the short weekday form in SimpleDateFormat, so the Calendar and
        // Date overloads give the same text. The first letter is uppercased and the rest
        // lowercased.
        java.text.DateFormat formatter = new SimpleDateFormat("EE", new java.util.Locale("pt", "PT"));
        String day = formatter.format(c.getTime());
        day = day.substring(0,1).toUpperCase() + day.substring(1).toLowerCase();
        return day;
    }

    public static String shortWeekdayName(Date d) {
        java.text.DateFormat formatter = new SimpleDateFormat("E", new java.util.Locale("pt", "PT"));
        String day = formatter.format(d);
        day = day.substring(0,1).toUpperCase() + day.substring(1).toLowerCase();
        return day;
    }

    /**
     * Uses the same label rules as describeEventStatus but appends only the start time, e.g.
     * "Amanhã às 21:30". An ongoing event gets "day month" here, never "A decorrer".
     */
    public static String describeEventTime(EventInstance event) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(event.getStartTime());
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int week = calendar.get(Calendar.WEEK_OF_YEAR);
        String month = monthName(calendar.get(Calendar.MONTH));

        String hour = twoDigits(calendar.get(Calendar.HOUR_OF_DAY));
        String minute = twoDigits(calendar.get(Calendar.MINUTE));
        String time = " às " + hour + ":" + minute;

        Date now = Calendar.getInstance().getTime();
        String status = "";
        if (now.before(event.getStartTime())) {
            int days = daysBetween(now, event.getStartTime());
            if (days == 0) {
                status = "Hoje";
            } else if (days == 1) {
                status = "Amanhã";
            } else if (week == Calendar.getInstance().get(Calendar.WEEK_OF_YEAR)) {
                status = AppUtils.fullWeekdayName(calendar);
            } else {
                status = day + " " + month;
            }
        } else {
            status = day + " " + month;
        }
        return status + time;
    }

    public static String twoDigits(int number){
        // Pads to at least two digits, e.g. 7 → "07"; 123 stays "123".
        return String.format(Locale.getDefault(), "%02d", number);
    }

    public static String fullWeekdayName(Calendar c) {
        // "EEEE" gives the full weekday name in Portuguese, capitalised the same way as the short
        // form.
        java.text.DateFormat formatter = new SimpleDateFormat("EEEE", new java.util.Locale("pt", "PT"));
        String day = formatter.format(c.getTime());
        day = day.substring(0,1).toUpperCase() + day.substring(1).toLowerCase();
        return day;
    }

    public static String dayOfMonth(Date date) {
        // "d" has no padding, so the 5th gives "5".
        java.text.DateFormat formatter = new SimpleDateFormat("d", new java.util.Locale("pt", "PT"));
        return formatter.format(date);
    }
    public static String dayOfMonth(Calendar date) {
        java.text.DateFormat formatter = new SimpleDateFormat("d", new java.util.Locale("pt", "PT"));
        return formatter.format(date.getTime());
    }

    public static String shortMonthName(Date date) {
        java.text.DateFormat formatter = new SimpleDateFormat("MMM", new java.util.Locale("pt", "PT"));
        String month = formatter.format(date);
        month = month.substring(0,1).toUpperCase() + month.substring(1).toLowerCase();
        return month;
    }

    public static int monthNumber(Date date) {
        // "M" yields the month as 1–12, unlike Calendar.MONTH, which counts from 0.
        java.text.DateFormat formatter = new SimpleDateFormat("M", new java.util.Locale("pt", "PT"));
        return Integer.parseInt(formatter.format(date));
    }

    private static Calendar startOfDay(Date d) {
        // A new Calendar in the default time zone is set to midnight of d's day, leaving d
        // untouched.
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
