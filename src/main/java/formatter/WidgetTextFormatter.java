package formatter;

import android.content.Context;
import android.net.Uri;
import android.widget.RemoteViews;

import com.seltetra.birthdays.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.util.CompatUtils;
import model.BirthdayEntry;
import store.BirthdayStore;
import util.ImageLoader;

/** Texts of the widgets' rows, read from the shown birthday list; an index past the list gives "" or null. */
public final class WidgetTextFormatter {

    private static BirthdayEntry entry(int i) {
        List<BirthdayEntry> entries = BirthdayStore.instance.entries;
        return i < entries.size() ? entries.get(i) : null;
    }

    public static String getTitle(int i) {
        BirthdayEntry e = entry(i);
        return e == null ? "" : ImageLoader.cleanName(e.name);
    }

    public static String getSubtitle(Context ctx, int i) {
        BirthdayEntry e = entry(i);
        return e == null ? "" : ImageLoader.cleanName(e.name) + ", " + CompatUtils.formatLocalizedMonthDay(e.date, ctx);
    }

    /** withWeekday puts the weekday of the coming birthday first; the last flag is unused (callers pass false). */
    public static String getDateLabel(Context ctx, int i, boolean withWeekday, boolean unused) {
        BirthdayEntry e = entry(i);
        if (e == null) {
            return "";
        }
        String date = CompatUtils.formatLocalizedMonthDay(e.date, ctx);
        if (!withWeekday) {
            return date;
        }
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, e.daysLeft);
        return new SimpleDateFormat("EEEE", new Locale(ImageLoader.getLanguage(ctx))).format(day.getTime()) + ", " + date;
    }

    /** Days left as text; 0 and 1 get white text on the today/orange circle, as in the app's list. */
    public static String getDaysLeftLabel(Context ctx, int i, RemoteViews views, int viewId, boolean isLabel) {
        BirthdayEntry e = entry(i);
        int days = e == null ? -1 : e.daysLeft;
        if (days == 0 || days == 1) {
            views.setTextColor(viewId, ctx.getColor(R.color.white));
            views.setViewPadding(viewId, 20, 0, 20, 0);
            views.setInt(viewId, "setBackgroundResource", days == 0 ? R.drawable.today_circle_shape : R.drawable.orange_circle_shape);
        } else {
            views.setTextColor(viewId, ctx.getColor(R.color.textBy));
            views.setViewPadding(viewId, 0, 0, 0, 0);
            views.setInt(viewId, "setBackgroundResource", 0);
        }
        return e == null ? "" : CompatUtils.formatDaysLeft(ctx, days, isLabel);
    }

    public static Uri getPhotoUri(int i) {
        BirthdayEntry e = entry(i);
        return e == null ? null : e.photo;
    }
}
