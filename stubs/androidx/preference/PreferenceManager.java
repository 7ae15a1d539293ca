// Stand-in for AndroidX PreferenceManager: inflates preference XML and owns the preferences file.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

public final class PreferenceManager {
    public PreferenceScreen mPreferenceScreen;
    /** Gets message 1 when a preference changes (the fragment rebinds its list). */
    public Handler handler;
    private final Context context;

    public PreferenceManager(Context context) {
        this.context = context;
    }

    public SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Inflates res/xml/xmlRes: its root becomes root (a new screen when null), every tag inside it a
     * preference of that screen. A tag is a full class name or a class in androidx.preference.
     */
    public PreferenceScreen inflateFromResource(Context ctx, int xmlRes, PreferenceScreen root) {
        XmlResourceParser parser = ctx.getResources().getXml(xmlRes);
        try {
            AttributeSet attrs = Xml.asAttributeSet(parser);
            int type;
            while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
            }
            if (root == null) {
                root = new PreferenceScreen(ctx, attrs);
            }
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    Class<?> cls = Class.forName(name.indexOf('.') < 0 ? "androidx.preference." + name : name);
                    Preference preference = (Preference) cls.getConstructor(Context.class, AttributeSet.class)
                            .newInstance(ctx, attrs);
                    root.items.add(preference);
                    preference.attach(this);
                }
            }
            return root;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot inflate preferences " + xmlRes, e);
        } finally {
            parser.close();
        }
    }

    /** Asks the fragment to rebind its list, once per batch of changes. */
    public void changed() {
        if (handler != null && !handler.hasMessages(1)) {
            handler.sendEmptyMessage(1);
        }
    }
}
