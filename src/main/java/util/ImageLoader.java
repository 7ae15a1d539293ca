package util;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.seltetra.birthdays.R;
import com.seltetra.birthdays.Widget_3x1_1;
import com.seltetra.birthdays.Widget_3x1_2;
import com.seltetra.birthdays.Widget_4x1;
import com.seltetra.birthdays.Widget_4x2;

import java.io.InputStream;
import java.util.Locale;

import prefs.PreferenceKeys;

/** The app's helpers: language, intents, packages, sharing, widgets, contact photos. */
public final class ImageLoader {

    private static final Class<?>[] WIDGETS = {Widget_3x1_1.class, Widget_3x1_2.class, Widget_4x1.class, Widget_4x2.class};

    /** Applies the language to the context's resources and makes it the default locale. */
    public static void setLocale(Context ctx, String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources res = ctx.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /** The language chosen in settings, else the device's. */
    public static String getLanguage(Context ctx) {
        return ctx.getSharedPreferences(PreferenceKeys.prefsName(ctx), Context.MODE_PRIVATE)
                .getString("language_list", Locale.getDefault().getLanguage());
    }

    public static boolean isIntentAvailable(Context ctx, Intent intent) {
        return !ctx.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static boolean isMiui() {
        try {
            Object name = Class.forName("android.os.SystemProperties").getMethod("get", String.class)
                    .invoke(null, "ro.miui.ui.version.name");
            return name != null && !name.toString().isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isPackageInstalled(Context ctx, String pkg) {
        try {
            ctx.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Starts the activity pkg/cls; true if it started. */
    public static boolean tryStartActivity(Context ctx, String pkg, String cls) {
        try {
            Intent intent = new Intent().setComponent(new ComponentName(pkg, cls));
            ctx.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void shareApp(Context ctx) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, ctx.getString(R.string.share_app_text, ctx.getPackageName()));
        ctx.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Asks each of the four widget providers to redraw all its widgets (activity unused). */
    public static void updateWidgets(Context ctx, Activity activity) {
        AppWidgetManager manager = AppWidgetManager.getInstance(ctx);
        for (Class<?> widget : WIDGETS) {
            ComponentName provider = new ComponentName(ctx, widget);
            // The data matches no widget's filter, so a host that also matches receivers by filter
            // hands the intent only to the named provider.
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                    .setData(Uri.fromParts("widget", widget.getName(), null))
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, manager.getAppWidgetIds(provider));
            ctx.sendBroadcast(intent);
        }
    }

    /** The contact photo, or null when it cannot be read. */
    public static Bitmap loadBitmap(Context ctx, Uri uri) {
        try (InputStream in = ctx.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static String cleanName(String name) {
        return name == null ? "" : name.trim().replaceAll("\\s+", " ");
    }
}
