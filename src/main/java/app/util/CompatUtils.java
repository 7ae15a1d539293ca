/*
 * Static helpers for dates, colors, vector path data, WorkManager specs, emoji font lookup,
 * localized plural text and theme attributes, plus abstract instance hooks that subclasses
 * implement. Date strings made by formatDate and formatDateTime keep Calendar's zero-based month.
 * parseDate, parseDateTime and daysBetween add one back through incrementMonth before parsing, so
 * the two sides must be changed together. Year 1 stands for "no year" in formatDateOptionalYear,
 * formatLocalizedMonthDay and yearsBetween. Path data flows from parsePathNodes into PathNode
 * arrays and then into an android Path in createPath. logDebug and logError both build their tag
 * through logTag.
 */
package app.util;

import work.QueuedWork;
import work.NotificationHelper;
import work.WorkConfig;
import work.WorkConstraints;
import work.WorkData;
import content.ContextColors;
import util.ImageLoader;
import coroutines.IntrinsicsKt;
import collections.ArrayCollection;
import collections.ListUtils;
import core.ColorMath;
import core.DataBuilder;
import core.PathNode;
import fonts.FontProviderRequest;
import chart.ChartBuilder;
import chart.ChartOptions;
import pooling.ListenerHolder;
import runtime.TypeChecks;
import sequences.SequenceIterator;

import continuation.WorkChain;

import locale.LocaleSupport;

import emoji.SignatureReader;

import views.ViewTreeWalker;

import support.AttrResolver;
import support.WorkSpecEntry;
import support.WorkSpecQueries;

import time.CalendarSystem;
import time.DayCount;
import time.LocalDay;
import time.ParsedDateTime;

import period.SingleFieldPeriod;

import chrono.IsoCalendar;

import format.DateParser;
import format.PatternFormats;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

import sql.PooledQuery;

/**
 * The class must be abstract because it declares abstract methods; the static helpers below use no
 * instance state and are called without an instance.
 */
public abstract class CompatUtils {

    /**
     * Prefixes every tag with "TRuntime.". Below API 26 the result is cut to 23 characters, the
     * tag length limit of android.util.Log on those versions. The 9-character prefix leaves 14
     * characters for the caller's name, so "ConstraintTracking" loses its last 4 characters there.
     */
    public static String logTag(String string) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                ? "TRuntime.".concat(string).substring(0, Math.min(23, "TRuntime.".concat(string).length()))
                : "TRuntime.".concat(string);
    }

    /**
     * Decides lightness from the CIE Y (relative luminance) component of the color; alpha is
     * ignored except that fully transparent 0 always counts as dark.
     */
    public static boolean isColorLight(int color) {
        double[] colorsLab;
        if (color == Color.TRANSPARENT) return false;

        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // The scratch array is shared per thread through ColorMath.tempArray, so no allocation
        // happens on repeat calls. Another user of that thread-local that stored a different
        // length triggers the exception below.
        ThreadLocal threadLocal = ColorMath.tempArray;
        colorsLab = (double[]) threadLocal.get();
        if (colorsLab == null) {
            colorsLab = new double[3];
            threadLocal.set(colorsLab);
        }

        if (colorsLab.length != 3) {
            throw new IllegalArgumentException("outXyz must have a length of 3.");
        }

        // Each channel is linearized with the sRGB transfer curve: values under 0.04045 are scaled
        // linearly, others go through the 2.4 power curve.
        double rLinear = red / 255.0;
        rLinear = rLinear < 0.04045 ? rLinear / 12.92 : Math.pow((rLinear + 0.055) / 1.055, 2.4);
        double gLinear = green / 255.0;
        gLinear = gLinear < 0.04045 ? gLinear / 12.92 : Math.pow((gLinear + 0.055) / 1.055, 2.4);
        double bLinear = blue / 255.0;
        bLinear = bLinear < 0.04045 ? bLinear / 12.92 : Math.pow((bLinear + 0.055) / 1.055, 2.4);
        // Rows are X, Y and Z of the sRGB-to-XYZ matrix scaled to 0..100. Only Y in slot 1 decides
        // the result.
        colorsLab[0] = (0.1805 * bLinear + (0.3576 * gLinear + 0.4124 * rLinear)) * 100.0;
        colorsLab[1] = (0.0722 * bLinear + (0.7152 * gLinear + 0.2126 * rLinear)) * 100.0;
        colorsLab[2] = (bLinear * 0.9505 + (gLinear * 0.1192 + rLinear * 0.0193)) * 100.0;
        // Mid gray 128 linearizes to about 0.216, giving Y ≈ 21.6 and so "dark"; white gives Y =
        // 100 and so "light". The threshold sits at Y = 50.
        return colorsLab[1] / 100.0 > 0.5;
    }

    public static boolean canUseLocaleFeature(Context context) {
        // Below API 24 this is always true; from API 24 on, the answer comes from
        // LocaleSupport.isAvailable.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N || LocaleSupport.isAvailable(context);
    }

    /**
     * Expects "yyyy-MM-dd" with a zero-based month, as formatDate writes it. incrementMonth shifts
     * it to the one-based month SimpleDateFormat reads, so "2024-00-15" parses as 15 January 2024.
     * A parse failure only prints the stack trace.
     */
    public static Calendar parseDate(String dateString) {
        Date date = null;
        dateString = incrementMonth(dateString);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Input has a zero-based month plus a time, as formatDateTime writes it. Splitting on "-"
     * leaves the time inside the day piece: "2024-04-20 10:30" rebuilds as "2024-05-20 10:30
     * 10:30". DateFormat.parse(String) reads only the leading match and ignores the rest, so this
     * gives 20 May 2024 10:30.
     */
    public static Calendar parseDateTime(String dateString) {
        String year = dateString.split("-")[0];
        String month = dateString.split("-")[1];
        String day = dateString.split("-")[2];
        String time = dateString.split(" ")[1];
        month = String.format("%02d", (Integer.valueOf(month) + 1));
        dateString = year + "-" + month + "-" + day + " " + time;

        Date date = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static int compositeColors(int foreground, int background, float fraction) {
        // The background's alpha is multiplied by fraction and rounded before ColorMath.composite
        // combines it with the foreground. An opaque background at 0.5 gets alpha
        // Math.round(127.5f) = 128.
        return ColorMath.composite(ColorMath.withAlpha(background, Math.round(fraction * (float) Color.alpha(background))), foreground);
    }

    /**
     * Any failure, whether null, no digits or a non-number before the colon, yields 0; "10:30"
     * gives 10.
     */
    public static int parseHour(String timeString) {
        try {
            return Integer.parseInt(timeString.split(":")[0]);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Missing minutes fall back to 0 as well: "7" has no second piece, so the caught index error
     * returns 0, and "10:30" gives 30.
     */
    public static int parseMinute(String timeString) {
        try {
            return Integer.parseInt(timeString.split(":")[1]);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Despite the name, the month read here is one-based. It is lowered by one and parseDate
     * raises it again, so "2024-05-20" parses as 20 May. The "--" replacement turns a year-less
     * "--05-20", as formatDateOptionalYear writes for year 1, into year "0" so the split still
     * finds three pieces.
     */
    public static Calendar parseDateZeroBasedMonth(String dateString) {
        dateString = dateString.replace("--", "0-");
        String year = dateString.split("-")[0];
        String month = dateString.split("-")[1];
        String day = dateString.split("-")[2];
        month = String.format("%02d", (Integer.valueOf(month) - 1));
        dateString = year + "-" + month + "-" + day;
        return CompatUtils.parseDate(dateString);
    }

    /**
     * Adds one to the month and pads it to two digits: "2024-00-15" becomes "2024-01-15" and
     * "2024-11-03" becomes "2024-12-03". Any text after the second "-", such as a time, passes
     * through unchanged.
     */
    public static String incrementMonth(String dateString) {
        String year = dateString.split("-")[0];
        String month = dateString.split("-")[1];
        String day = dateString.split("-")[2];
        month = String.format("%02d", (Integer.valueOf(month) + 1));
        return year + "-" + month + "-" + day;
    }

    /**
     * prepare() runs on the options before drawing is switched on. The same builder is returned so
     * calls can be chained.
     */
    public static ChartBuilder enableDrawing(ChartBuilder builder) {
        ChartOptions pieChartData = builder.options;
        pieChartData.prepare();
        pieChartData.drawingEnabled = true;
        return builder;
    }

    /**
     * The multiply–rotate–multiply sequence with these constants is the 32-bit MurmurHash3
     * key-mixing step. Products wrap around as normal int overflow, and 0 maps to 0.
     */
    public static int scrambleHash(int hash) {
        int mixed = hash * -862048943;
        int rotated = (mixed << 15) | (mixed >>> 17);
        return rotated * 461845907;
    }

    /**
     * Writes a one-based month. Year 1 produces "--05-20" and any other year produces
     * "2024-05-20", so parseDateZeroBasedMonth can read both back.
     */
    public static String formatDateOptionalYear(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        int month = 1 + calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        String hyphen = "";
        if (year == 1) {
            hyphen = "-";
        } else {
            hyphen += String.valueOf(year);
        }
        return String.format(Locale.getDefault(), hyphen + "-%02d-%02d", month, day);
    }

    /**
     * Pads both parts to two digits: 9 and 5 give "09:05".
     */
    public static String formatHourMinute(int hour, int minute) {
        String hourString = String.format("%02d", hour);
        String minuteString = String.format("%02d", minute);
        return hourString + ":" + minuteString;
    }

    /**
     * The month is written zero-based and not shifted, so 20 May 2024 becomes "2024-04-20".
     * Readers such as parseDate and daysBetween rely on adding one back.
     */
    public static String formatDate(Calendar calendar) {
        return String.format(Locale.getDefault(), "%02d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
    }

    /**
     * When the spec needs battery-not-low or storage-not-low and is not already a
     * ConstraintTrackingWorker, it returns a copy that runs ConstraintTrackingWorker. The original
     * worker class name travels in the input under the ARGUMENT_CLASS_NAME key. In every other
     * case the same instance is returned unchanged.
     */
    public static final WorkSpecEntry wrapWithConstraintTracker(WorkSpecEntry workSpec) {
        String trackerName = ConstraintTrackingWorker.class.getName();
        String workerClassName = workSpec.workerClassName;
        // objectsEqual keeps a null worker class name from throwing here.
        if (!objectsEqual(workerClassName, trackerName)) {
            WorkConstraints constraints = workSpec.constraints;
            if (constraints.requiresBatteryNotLow || constraints.requiresStorageNotLow) {
                DataBuilder dataBuilder = new DataBuilder();
                // Copies the original input values first so the wrapped worker still receives them
                // alongside the added class-name entry.
                dataBuilder.putAll(workSpec.input.values);
                ((HashMap) dataBuilder.values).put("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME", workerClassName);
                Object empty = WorkData.EMPTY;
                HashMap values = (HashMap) dataBuilder.values;
                WorkData input = new WorkData(values);
                WorkData.toByteArray(input);
                // Every field of the original spec is carried over; only the worker class name and
                // the input differ.
                return new WorkSpecEntry(workSpec.id, workSpec.state, ConstraintTrackingWorker.class.getName(), workSpec.inputMergerClassName, input, workSpec.output, workSpec.initialDelay, workSpec.intervalDuration, workSpec.flexDuration, workSpec.constraints, workSpec.runAttemptCount, workSpec.backoffPolicy, workSpec.backoffDelayDuration, workSpec.lastEnqueueTime, workSpec.minimumRetentionDuration, workSpec.scheduleRequestedAt, workSpec.expedited, workSpec.outOfQuotaPolicy, workSpec.periodCount, workSpec.generation, workSpec.nextScheduleTimeOverride, workSpec.nextScheduleTimeOverrideGeneration, workSpec.stopReason);
            }
        }
        return workSpec;
    }

    /**
     * Like formatDate, the month stays zero-based, and HH:mm is appended for parseDateTime to read
     * back.
     */
    public static String formatDateTime(Calendar calendar) {
        return String.format(Locale.getDefault(), "%02d-%02d-%02d %02d:%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    /**
     * Visits views in the order the ViewTreeWalker sequence produces them, starting from the given
     * view. Each visited view that has no ListenerHolder under this tag id gets a new one stored
     * there.
     */
    public static final void resetViewTags(View view) {
        ViewTreeWalker walker = new ViewTreeWalker(view, null);
        SequenceIterator iterator = new SequenceIterator();
        // The iterator is driven as a coroutine-backed sequence, so the walker yields views lazily
        // as hasNext and next are called.
        iterator.nextStep = IntrinsicsKt.createCoroutine(iterator, iterator, walker);
        while (iterator.hasNext()) {
            View child = (View) iterator.next();
            ListenerHolder holder = (ListenerHolder) child.getTag(2131296641);
            if (holder == null) {
                holder = new ListenerHolder();
                child.setTag(2131296641, holder);
            }
            ArrayList listeners = holder.listeners;
            int lastIndex = ListUtils.lastIndex(listeners);
            if (lastIndex >= 0) {
                TypeChecks.checkCast(listeners.get(lastIndex));
                throw null;
            }
        }
    }

    /**
     * Two node arrays can be morphed only when they line up node by node. Each position needs the
     * same command type and the same parameter count; a null array on either side or differing
     * lengths give false.
     */
    public static boolean canInterpolatePaths(PathNode[] from, PathNode[] to) {
        if (from == null || to == null) return false;
        if (from.length != to.length) return false;
        for (int i = 0; i < from.length; i++) {
            if (from[i].type != to[i].type || from[i].params.length != to[i].params.length)
                return false;
        }
        return true;
    }

    /**
     * These two hooks have empty default bodies, so subclasses override only the ones they need.
     */
    public void setAnimating(boolean isAnimating) {}

    public void setPressed(boolean isPressed) {}

    public abstract boolean isExpanded();

    public abstract boolean onViewDragged(View view, float deltaX);

    public abstract boolean isSwipeAllowed(float x, float y);

    public abstract boolean isDismissable(View child);

    public abstract void setExpanded(boolean expanded);

    public abstract void setDraggable(boolean draggable);

    public abstract void setScrollOffset(int offset);

    public abstract int getScrollRange();

    public abstract int getOffsetFor(View child);

    public abstract boolean isDraggable(float x);

    public abstract float getFraction(int index);

    public abstract int getParentOffset(CoordinatorLayout parent);

    public abstract void resetState();

    public abstract int getGravity();

    public abstract int getChildCount();

    public abstract void applyMargins(ViewGroup.MarginLayoutParams params, int left, int top);

    public abstract int getMarginOffset(ViewGroup.MarginLayoutParams params);

    public abstract TransformationMethod setTransformationMethod(TransformationMethod method);

    public abstract void setTypefaceStyle(Typeface typeface, boolean bold);

    public abstract int getLineCount();

    public abstract int getMaxLength();

    public abstract InputFilter[] applyInputFilters(InputFilter[] filters);

    public static void enforceContentUriWorkerLimit(WorkDatabase workDatabase, WorkConfig configuration, WorkChain continuation) {
        // The given continuation and all its parents are counted, and only on API 24 and above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return;

        // The list works as a stack: the last entry is removed each round and parents are pushed.
        // The graph is walked depth-first from the given continuation.
        WorkChain[] chains = new WorkChain[]{continuation};
        ArrayList queue = new ArrayList(new ArrayCollection(0, chains));
        int allWorkInWorkGraphWithContentUriTrigger = 0;
        while (!queue.isEmpty()) {
            if (queue.isEmpty()) throw new NoSuchElementException("List is empty.");
            WorkChain current = (WorkChain) queue.remove(ListUtils.lastIndex(queue));
            Iterable<QueuedWork> work = current.work;
            Iterable<QueuedWork> iterable = work;
            int count;
            if ((iterable instanceof Collection) && ((Collection) iterable).isEmpty()) {
                count = 0;
            } else {
                int contentUriTriggerCount = 0;
                for (QueuedWork workInfo : iterable) {
                    WorkConstraints constraints = workInfo.workSpec.constraints;
                    if (constraints.hasContentUriTriggers()) {
                        contentUriTriggerCount += 1;
                        if (contentUriTriggerCount < 0) throw new ArithmeticException("Count overflow has happened.");
                    }
                }
                count = contentUriTriggerCount;
            }
            // There is no visited set, so a parent reached through two children is counted once
            // for each path.
            allWorkInWorkGraphWithContentUriTrigger = allWorkInWorkGraphWithContentUriTrigger + count;
            // A null parents list ends that branch.
            if (current.parents != null) queue.addAll(current.parents);
        }

        // With no content-URI work in this enqueue, the database query is skipped entirely.
        if (allWorkInWorkGraphWithContentUriTrigger == 0) return;
        WorkSpecQueries workSpecDao = workDatabase.workSpecDao();
        // Counts stored specs with a non-empty content_uri_triggers column, excluding the states
        // listed in the query.
        PooledQuery sqliteQuery = PooledQuery.acquire("Select COUNT(*) FROM workspec WHERE LENGTH(content_uri_triggers)<>0 AND state NOT IN (2, 3, 5)", 0);
        WorkDatabase database = workSpecDao.database;
        database.assertNotClosed();
        Cursor cursor = database.query(sqliteQuery, null);
        int contentUriTriggerWorkersCount = 0;
        try {
            if (cursor.moveToFirst()) {
                contentUriTriggerWorkersCount = cursor.getInt(0);
            }
        } finally {
            cursor.close();
            sqliteQuery.release();
        }

        int limit = configuration.contentUriTriggerWorkersLimit;
        // The check is strict: with a limit of 8 and 6 already enqueued, 2 new workers pass (8)
        // and 3 new ones throw (9).
        if (contentUriTriggerWorkersCount + allWorkInWorkGraphWithContentUriTrigger > limit) {
            throw new IllegalArgumentException("Too many workers with contentUriTriggers are enqueued:\n" +
                    "contentUriTrigger workers limit: " + limit + ";\n" +
                    "already enqueued count: " + contentUriTriggerWorkersCount + ";\n" +
                    "current enqueue operation count: " + allWorkInWorkGraphWithContentUriTrigger + ".\n" +
                    "To address this issue you can: \n" +
                    "1. enqueue less workers or batch some of workers with content uri triggers together;\n" +
                    "2. increase limit via Configuration.Builder.setContentUriTriggerWorkersLimit;\n" +
                    "Please beware that workers with content uri triggers immediately occupy slots in JobScheduler so no updates to content uris are missed.");
        }
    }

    /**
     * Returns a new array of newLength, truncating or zero-padding: [1, 2, 3] to length 5 gives
     * [1, 2, 3, 0, 0], and to length 2 gives [1, 2]. A negative length throws
     * IllegalArgumentException.
     */
    public static float[] copyFloatArray(float[] original, int newLength) {
        if (newLength < 0) {
            throw new IllegalArgumentException();
        }
        int oldLength = original.length;
        if (oldLength < 0) {
            throw new ArrayIndexOutOfBoundsException();
        }
        float[] copy = new float[newLength];
        System.arraycopy(original, 0, copy, 0, Math.min(newLength, oldLength));
        return copy;
    }

    /**
     * Looks for a content provider answering the LOAD_EMOJI_FONT action and builds a font-request
     * config from it. It returns null when no system-app provider exists or its package cannot be
     * found.
     */
    public static FontRequestEmojiCompatConfig findEmojiFontProvider(Context context) {
        // The signature reader differs by API level: 28 and up uses the API 28 helper class, and
        // older versions use SignatureReader.
        SignatureReader signatureChecker = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                ? new androidx.emoji2.text.DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper_API28(14)
                : new SignatureReader(14);
        PackageManager pm = context.getPackageManager();
        // Fails early with this message when the context has no package manager.
        NotificationHelper.checkNotNull(pm, "Package manager required to locate emoji font provider");
        Intent fontProviderIntent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        List<ResolveInfo> resolveInfos = pm.queryIntentContentProviders(fontProviderIntent, 0);
        FontProviderRequest metadata = null;

        // first provider that belongs to a system app
        ProviderInfo providerInfo = null;
        for (ResolveInfo resolveInfo : resolveInfos) {
            ProviderInfo candidate = resolveInfo.providerInfo;
            if (candidate == null) continue;
            ApplicationInfo applicationInfo = candidate.applicationInfo;
            // The first system-app provider wins and any others are ignored.
            if (applicationInfo != null && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                providerInfo = candidate;
                break;
            }
        }
        if (providerInfo != null) {
            try {
                String authority = providerInfo.authority;
                String packageName = providerInfo.packageName;
                // All signatures of the provider's package become one certificate set, wrapped as
                // a single-entry list because the request takes a list of alternative sets.
                Signature[] signatures = signatureChecker.getSignatures(pm, packageName);
                List<byte[]> cert64s = new ArrayList<>();
                for (Signature signature : signatures) {
                    cert64s.add(signature.toByteArray());
                }
                List<List<byte[]>> certs = Collections.singletonList(cert64s);
                metadata = new FontProviderRequest(authority, packageName, "emojicompat-emoji-font", certs);
            } catch (PackageManager.NameNotFoundException ex) {
                Log.wtf("emoji2.text.DefaultEmojiConfig", ex);
                metadata = null;
            }
        }
        return metadata != null ? new FontRequestEmojiCompatConfig(new FontRequestEmojiCompatConfig.FontRequestMetadataLoader(context, metadata)) : null;
    }

    /**
     * Splits SVG-style path data into one node per command letter with its numeric parameters.
     * Letters A–Z and a–z start a new command, except e and E, which stay inside numbers as
     * exponents.
     */
    public static PathNode[] parsePathNodes(String path) {
        int start = 0;
        int end = 1;
        ArrayList<PathNode> list = new ArrayList<>();
        while (end < path.length()) {
            // advance to the next command letter; exponent markers are not commands
            for (; end < path.length(); end++) {
                char c = path.charAt(end);
                // The product test is true when c lies within 'A'..'Z' or within 'a'..'z': one
                // factor is non-positive and the other non-negative.
                if (((c - 'Z') * (c - 'A') <= 0 || (c - 'z') * (c - 'a') <= 0) && c != 'e' && c != 'E') {
                    break;
                }
            }
            // A segment runs from one command letter up to the next. Trimming drops surrounding
            // whitespace so its first character is the command.
            String segment = path.substring(start, end).trim();
            if (!segment.isEmpty()) {
                float[] nodeParams;
                // z and Z close the path and never take numbers, so they get an empty parameter
                // array without scanning.
                if (segment.charAt(0) != 'z' && segment.charAt(0) != 'Z') {
                    try {
                        // The segment length is an upper bound on how many numbers it can hold.
                        // copyFloatArray later trims the array to the count actually found.
                        float[] results = new float[segment.length()];
                        int totalLength = segment.length();
                        int startPosition = 1;
                        int count = 0;
                        // Numbers are separated by spaces, commas, a minus that does not start the
                        // number or follow an exponent, or a second dot. Tracing "M10-5.5.5"
                        // yields 10, -5.5 and .5.
                        while (startPosition < totalLength) {
                            int position = startPosition;
                            boolean prevWasExponent = false;
                            boolean dotSeen = false;
                            boolean foundSeparator = false;
                            boolean endsWithNegOrDot = false;
                            for (; position < segment.length(); position++) {
                                char current = segment.charAt(position);
                                if (current == ' ') {
                                    prevWasExponent = false;
                                    foundSeparator = true;
                                } else if (current == 'E' || current == 'e') {
                                    prevWasExponent = true;
                                } else {
                                    switch (current) {
                                        case ',':
                                            prevWasExponent = false;
                                            foundSeparator = true;
                                            break;
                                        case '-':
                                            // a minus starts a new number unless it follows an exponent
                                            if (position != startPosition && !prevWasExponent) {
                                                foundSeparator = true;
                                                endsWithNegOrDot = true;
                                            }
                                            prevWasExponent = false;
                                            break;
                                        case '.':
                                            // a second dot starts a new number
                                            if (!dotSeen) {
                                                dotSeen = true;
                                            } else {
                                                foundSeparator = true;
                                                endsWithNegOrDot = true;
                                            }
                                            prevWasExponent = false;
                                            break;
                                        default:
                                            prevWasExponent = false;
                                            break;
                                    }
                                }
                                if (foundSeparator) {
                                    break;
                                }
                            }
                            if (startPosition < position) {
                                // An empty stretch, such as between two consecutive commas, adds
                                // nothing. Malformed text throws NumberFormatException, which is
                                // rethrown below with the segment.
                                results[count] = Float.parseFloat(segment.substring(startPosition, position));
                                count++;
                            }
                            // When the separator is a minus or a dot, it belongs to the next
                            // number, so scanning restarts on it instead of skipping it.
                            if (endsWithNegOrDot) {
                                startPosition = position;
                            } else {
                                startPosition = position + 1;
                            }
                        }
                        nodeParams = copyFloatArray(results, count);
                    } catch (NumberFormatException e) {
                        throw new RuntimeException("error in parsing \"" + segment + "\"", e);
                    }
                } else {
                    nodeParams = new float[0];
                }
                char commandChar = segment.charAt(0);
                list.add(new PathNode(commandChar, nodeParams));
            }
            // The next segment starts at the command letter just found.
            start = end;
            end++;
        }

        // The loop stops before a command that is the final single character, as in "M0 0z". This
        // adds that last command with no parameters; a lone "z" is handled the same way, and an
        // empty string yields an empty array.
        if (end - start == 1 && start < path.length()) {
            float[] params = new float[0];
            list.add(new PathNode(path.charAt(start), params));
        }

        return list.toArray(new PathNode[0]);
    }

    /**
     * Only errors thrown while drawing the nodes are rewrapped with the full path string. Parse
     * errors from parsePathNodes propagate as they are, already naming the bad segment.
     */
    public static Path createPath(String pathDataString) {
        Path pathObj = new Path();
        PathNode[] nodes = parsePathNodes(pathDataString);
        try {
            PathNode.toPath(nodes, pathObj);
        } catch (RuntimeException e) {
            throw new RuntimeException("Error in parsing ".concat(pathDataString), e);
        }
        return pathObj;
    }

    /**
     * The loggable check comes first, so the string is formatted only when debug output is
     * enabled. args has static type Object, so it fills exactly one format specifier even if an
     * array is passed.
     */
    public static void logDebug(String tag, String format, Object args) {
        String fullTag = logTag(tag);
        if (Log.isLoggable(fullTag, Log.DEBUG)) {
            Log.d(fullTag, String.format(format, args));
        }
    }

    /**
     * Both calendars go through formatDate, whose month is zero-based, and incrementMonth, which
     * restores it. Only the date reaches the parser, so time of day is ignored.
     */
    public static int daysBetween(Calendar startCal, Calendar endCal) {
        String startStr = incrementMonth(formatDate(startCal));
        String endStr = incrementMonth(formatDate(endCal));
        String pattern = "yyyy-MM-dd";
        DateParser formatter = PatternFormats.forPattern(pattern);
        ParsedDateTime startJoda = formatter.parse(startStr);
        ParsedDateTime endJoda = formatter.parse(endStr);
        LocalDay startLocal = new LocalDay(startJoda);
        LocalDay endLocal = new LocalDay(endJoda);
        CalendarSystem chronology = startLocal.chronology;
        // The difference is taken in whole days under the start date's calendar system, or ISO
        // when it has none. The end date is passed before the start date.
        int days = (chronology == null ? IsoCalendar.getDefault() : chronology).days().difference(endLocal.localMillis, startLocal.localMillis);
        SingleFieldPeriod result;
        // The common values and the two extremes reuse shared DayCount instances; any other count
        // gets a new one. The int returned is the same in every case.
        switch (days) {
            case Integer.MIN_VALUE:
                result = DayCount.MIN_VALUE;
                break;
            case Integer.MAX_VALUE:
                result = DayCount.MAX_VALUE;
                break;
            case 0:
                result = DayCount.ZERO;
                break;
            case 1:
                result = DayCount.ONE;
                break;
            case 2:
                result = DayCount.TWO;
                break;
            case 3:
                result = DayCount.THREE;
                break;
            case 4:
                result = DayCount.FOUR;
                break;
            case 5:
                result = DayCount.FIVE;
                break;
            case 6:
                result = DayCount.SIX;
                break;
            case 7:
                result = DayCount.SEVEN;
                break;
            default:
                result = new DayCount(days);
                break;
        }
        return result.value;
    }

    /**
     * The result is a new array, with each element built by PathNode's copy constructor.
     */
    public static PathNode[] copyPathNodes(PathNode[] source) {
        PathNode[] copy = new PathNode[source.length];
        for (int i = 0; i < source.length; i++) {
            copy[i] = new PathNode(source[i]);
        }
        return copy;
    }

    /**
     * Guarded like logDebug: nothing is logged unless the tag is loggable at ERROR.
     */
    public static void logError(String tag, String message, Exception ex) {
        String fullTag = logTag(tag);
        if (Log.isLoggable(fullTag, Log.ERROR)) {
            Log.e(fullTag, message, ex);
        }
    }

    /**
     * Null-safe equality: two nulls are equal, and a null left side against a non-null right side
     * is not.
     */
    public static boolean objectsEqual(Object left, Object right) {
        return left == right || left != null && left.equals(right);
    }

    /**
     * Picks among three plural string forms by the app language; zero or negative values return an
     * empty string. String.matches needs the whole language string to match one of the listed
     * codes.
     */
    public static String formatPluralUnit(Context ctx, int value) {
        String result = "";
        if (value > 0) {
            result = String.valueOf(value) + " ";
            String unit = "";
            String locale = ImageLoader.getLanguage(ctx);
            // For ru, uk and uz: 21 takes the first form, 22 the second, and 25 the third. Any
            // value ending in 11–14, such as 12 or 111, is forced to the third form by the rule
            // below.
            if (locale.matches("ru|uk|uz")) {
                int unitsDigit = value % 10;
                int tensDigit = value % 100;
                boolean isTeens = tensDigit >= 11 && tensDigit <= 14;
                if (unitsDigit == 1) {
                    unit = ctx.getString(2131886386);
                } else if (unitsDigit == 0 || (unitsDigit >= 5 && unitsDigit <= 9)) {
                    unit = ctx.getString(2131886388);
                } else if (unitsDigit >= 2 && unitsDigit <= 4) {
                    unit = ctx.getString(2131886387);
                }

                if (isTeens) unit = ctx.getString(2131886388);
            } else if (locale.matches("pl")) {
                int unitsDigit = value % 10;
                int tensDigit = value % 100;
                boolean isTeens = tensDigit >= 11 && tensDigit <= 14;
                // Polish uses the first form only for exactly 1, so 21 takes the third form, while
                // 22 takes the second.
                if (value == 1) {
                    unit = ctx.getString(2131886386);
                } else if (unitsDigit == 0 || unitsDigit == 1 || (unitsDigit >= 5 && unitsDigit <= 9)) {
                    unit = ctx.getString(2131886388);
                } else if (unitsDigit >= 2 && unitsDigit <= 4) {
                    unit = ctx.getString(2131886387);
                }

                if (isTeens) unit = ctx.getString(2131886388);
            } else {
                // All other languages use the first form for 1 and the second for everything else.
                if (value == 1) {
                    unit = ctx.getString(2131886386);
                } else {
                    unit = ctx.getString(2131886387);
                }
            }
            result += unit;
        }
        return result;
    }

    /**
     * Builds month-day text with the month name in the app language. Turning the month number back
     * into a Date through "MM" is what lets the "MMMM" format produce the localized name.
     */
    public static String formatLocalizedMonthDay(Calendar calendar, Context ctx) {
        int year = calendar.get(Calendar.YEAR);
        String monthStr = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        Date date = null;
        try {
            date = new SimpleDateFormat("MM").parse(monthStr);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        String dayStr = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        Locale locale = new Locale(ImageLoader.getLanguage(ctx));
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM", locale);
        String formattedMonth = monthFormat.format(date);
        // Only Russian appends the extra year word; Ukrainian shares the day-first order below but
        // adds no suffix.
        boolean isRussian = ImageLoader.getLanguage(ctx).equals("ru");
        String yearSuffix = "";
        if (isRussian) {
            yearSuffix = ctx.getResources().getString(2131886385);
        }

        // Year 1 means no year, so the year part and its comma are left out.
        String yearPart = year == 1 ? "" : " " + year + " " + yearSuffix;
        // For 20 May 2024 this gives "May 20, 2024 " with a trailing space when the suffix is
        // empty; with year 1 it gives "May 20".
        String monthDayYear = formattedMonth + " " + dayStr + (year == 1 ? "" : ",") + yearPart;

        String language = ImageLoader.getLanguage(ctx);
        // Russian and Ukrainian put the day first: "20 <month> 2024 <suffix>".
        if (language.matches("ru|uk")) {
            return dayStr + " " + formattedMonth + yearPart;
        } else {
            return monthDayYear;
        }
    }

    /**
     * Builds "N <day word>", prefixed with an extra word unless isLabel is set. Zero and one are
     * replaced entirely by their own dedicated strings.
     */
    public static String formatDaysLeft(Context context, int daysLeft, boolean isLabel) {
        String suffix = "";

        String dayWord = context.getResources().getString(2131886156);
        String[] resources = new String[]{
                context.getString(2131886154),
                context.getString(2131886155),
                context.getString(2131886156)
        };

        String locale = ImageLoader.getLanguage(context);
        // For ru, uk and uz, numbers whose last two digits are 5–20 take the third form. Otherwise
        // the last digit decides: 22 takes the second form, 21 the first, and 112 the third.
        if (locale.matches("ru|uk|uz")) {
            int remainder = daysLeft % 100;
            if (remainder >= 5 && remainder <= 20) {
                dayWord = resources[2];
            } else {
                int unitsDigit = remainder % 10;
                if (unitsDigit == 1) {
                    dayWord = resources[0];
                } else if (unitsDigit >= 2 && unitsDigit <= 4) {
                    dayWord = resources[1];
                } else {
                    dayWord = resources[2];
                }
            }
        } else if (daysLeft < 2) {
            dayWord = resources[0];
        } else {
            dayWord = resources[2];
        }

        String prefix = "";
        if (!isLabel) {
            prefix = context.getResources().getString(2131886110) + " ";
        }
        suffix = prefix + daysLeft + " " + dayWord;

        if (daysLeft == 0) {
            suffix = context.getResources().getString(2131886375);
        } else if (daysLeft == 1) {
            suffix = context.getResources().getString(2131886376);
        }
        return suffix;
    }

    /**
     * Counts completed years from start to end.
     */
    public static int yearsBetween(Calendar start, Calendar end) {
        // Year 1 means no year is known and returns -1.
        if (start.get(Calendar.YEAR) == 1) return -1;
        int yearDiff = end.get(Calendar.YEAR) - start.get(Calendar.YEAR);
        // One year is subtracted when the anniversary in end's year has not been reached yet.
        // Start 15 June 2000 and end 14 June 2024 give 24 - 1 = 23, and end 15 June gives 24.
        if (start.get(Calendar.MONTH) > end.get(Calendar.MONTH) ||
                (start.get(Calendar.MONTH) == end.get(Calendar.MONTH) && start.get(Calendar.DAY_OF_MONTH) > end.get(Calendar.DAY_OF_MONTH))) {
            yearDiff--;
        }
        return yearDiff;
    }

    /**
     * Returns this year's occurrence of the birthday's month and day at midnight, or next year's
     * if it has already passed. A birthday falling today is not passed, so today is returned.
     */
    public static Calendar getNextBirthdayDate(Calendar birthday) {
        Calendar result = Calendar.getInstance();
        result.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
        result.set(Calendar.MONTH, birthday.get(Calendar.MONTH));
        result.set(Calendar.DAY_OF_MONTH, birthday.get(Calendar.DAY_OF_MONTH));
        result.set(Calendar.HOUR_OF_DAY, 0);
        result.set(Calendar.MINUTE, 0);
        result.set(Calendar.SECOND, 0);
        result.set(Calendar.MILLISECOND, 0);

        Calendar today = Calendar.getInstance();
        int monthToday = today.get(Calendar.MONTH);
        // The month is read back from result after the set calls. Under the default lenient
        // calendar, 29 February in a non-leap year has already become 1 March by this point.
        int monthBirthday = result.get(Calendar.MONTH);

        boolean needsNextYear = (monthToday != monthBirthday) ?
                monthToday > monthBirthday :
                today.get(Calendar.DAY_OF_MONTH) > result.get(Calendar.DAY_OF_MONTH);

        if (needsNextYear) {
            int nextYear = result.get(Calendar.YEAR) + 1;
            result.set(Calendar.YEAR, nextYear);
        }

        return result;
    }

    /**
     * When the attribute points at a resource, the color from that resource is returned; otherwise
     * the raw data of the TypedValue is used. An attribute that does not resolve returns fallback.
     */
    public static int resolveThemeInt(Context context, int attr, int fallback) {
        Integer value = null;
        TypedValue tv = AttrResolver.resolve(context, attr);

        if (tv != null) {
            if (tv.resourceId != 0) {
                value = ContextColors.getColor(context, tv.resourceId);
            } else {
                value = tv.data;
            }
        }

        if (value != null) {
            return value;
        }

        return fallback;
    }

    /**
     * Resolves through resolveOrThrow, passing the view's canonical class name, and offers no
     * fallback value. The same resource-versus-raw-data choice as resolveThemeInt then decides the
     * result.
     */
    public static int resolveViewThemeInt(View context, int attributeId) {
        Context ctx = context.getContext();
        TypedValue typedValue = AttrResolver.resolveOrThrow(attributeId, context.getContext(), context.getClass().getCanonicalName());
        return typedValue.resourceId != 0 ?
                ContextColors.getColor(ctx, typedValue.resourceId) :
                typedValue.data;
    }
}
