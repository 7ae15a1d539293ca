/*
 * Serves the main activity as both a Play Core task completion callback and a swipe-to-refresh
 * listener. When the task completes, app_was_rated is recorded in the app's shared preferences. A
 * refresh requests notification permission only when no search text is set, and then stops the
 * spinner.
 */
package listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import android.content.Context;

import com.seltetra.birthdays.ui.activity.MainActivity;

import prefs.PreferenceKeys;

public final class MainActivityListener implements SwipeRefreshLayout.OnRefreshListener, OnCompleteListener {

    public final MainActivity activity;

    public MainActivityListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // OnCompleteListener
    public final void onComplete(Task result) {
        Context context = this.activity;
        // Marks the app as rated whatever the result holds. commit()
        // writes synchronously, and its boolean result is ignored.
        context.getSharedPreferences(PreferenceKeys.prefsName(context), Context.MODE_PRIVATE).edit().putBoolean("app_was_rated", true).commit();
    }

    @Override // SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        MainActivity mainActivity = this.activity;
        String str = mainActivity.searchString;
        // A null or empty searchString counts as no search. While a search is set, the refresh
        // only stops the spinner.
        if (str == null || str.isEmpty()) {
            mainActivity.requestNotificationPermission();
        }
        mainActivity.swipeRefreshLayout.setRefreshing(false);
    }
}
