// Stand-in for AndroidX PreferenceFragmentCompat: lists the screen's preferences in a platform ListView.
package androidx.preference;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.BackStackRecord;

import java.util.HashSet;
import java.util.Set;

public abstract class PreferenceFragmentCompat extends androidx.fragment.app.Fragment {
    public PreferenceManager mPreferenceManager;
    /** Preferences set; list view made (init done). */
    public boolean mHavePrefs, mInitDone;
    private final Rows rows = new Rows();
    /** Message 1 binds the preference list. */
    public final Handler mHandler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == 1) {
            rows.notifyDataSetChanged();
        }
        return true;
    });

    /** Creates the preferences (into mPreferenceManager). */
    public abstract void onCreatePreferences();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mPreferenceManager = new PreferenceManager(requireContext());
        mPreferenceManager.handler = mHandler;
        // Called with no arguments, while AndroidX passes the saved state and root key.
        onCreatePreferences();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        ListView list = new ListView(requireContext());
        list.setAdapter(rows);
        list.setOnItemClickListener((parent, view, position, id) -> click(rows.getItem(position)));
        mInitDone = true;
        return list;
    }

    private void click(Preference preference) {
        // Asked first, and true skips the toggle or dialog, while AndroidX runs the preference's
        // own click first and then onPreferenceTreeClick.
        if (onPreferenceTreeClick(preference)) {
            return;
        }
        if (preference instanceof DialogPreference) {
            onDisplayPreferenceDialog(preference);
        } else if (preference instanceof SwitchPreference) {
            ((SwitchPreference) preference).toggle();
        }
    }

    /** A preference was clicked; true when handled. */
    public boolean onPreferenceTreeClick(Preference preference) {
        return false;
    }

    /** Shows the dialog of a list or multi-select list preference. */
    public void onDisplayPreferenceDialog(Preference preference) {
        // No check for a dialog already shown under the tag, and other DialogPreference types are
        // ignored, where AndroidX throws IllegalArgumentException.
        if (preference instanceof ListPreference) {
            PreferenceDialogFragmentCompat dialog = new ListPreferenceDialogFragmentCompat();
            Bundle bundle = new Bundle(1);
            bundle.putString("key", preference.mKey);
            dialog.setArguments(bundle);
            dialog.setTargetFragment(this);
            dialog.mDismissed = false;
            dialog.mShownByMe = true;
            BackStackRecord transaction = new BackStackRecord(mFragmentManager);
            transaction.mReorderingAllowed = true;
            transaction.doAddOp(0, dialog, "androidx.preference.PreferenceFragment.DIALOG", 1);
            transaction.commitInternal(false);
        } else if (preference instanceof MultiSelectListPreference) {
            MultiSelectListPreference multi = (MultiSelectListPreference) preference;
            Set<String> values = multi.values();
            boolean[] checked = new boolean[multi.entryValues.length];
            for (int i = 0; i < checked.length; i++) {
                checked[i] = values.contains(multi.entryValues[i].toString());
            }
            // A plain AlertDialog, not a fragment, so unlike AndroidX's dialog fragment it is not
            // restored on recreation.
            new AlertDialog.Builder(requireContext())
                    .setTitle(multi.dialogTitle)
                    .setMultiChoiceItems(multi.entries, checked, (dialog, which, on) -> checked[which] = on)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        Set<String> chosen = new HashSet<>();
                        for (int i = 0; i < checked.length; i++) {
                            if (checked[i]) {
                                chosen.add(multi.entryValues[i].toString());
                            }
                        }
                        // Persists on OK even when nothing changed and skips the change listener,
                        // while AndroidX stores only a changed set that the listener accepts.
                        multi.persist(chosen);
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }

    /** The preference with that key, or null. */
    public final Preference findPreference(String key) {
        return mPreferenceManager == null || mPreferenceManager.mPreferenceScreen == null ? null : mPreferenceManager.mPreferenceScreen.find(key);
    }

    /** The screen's preferences as rows: title and summary, switches as a checked row. */
    private final class Rows extends BaseAdapter {
        @Override
        public int getCount() {
            return mPreferenceManager == null || mPreferenceManager.mPreferenceScreen == null ? 0 : mPreferenceManager.mPreferenceScreen.items.size();
        }

        @Override
        public Preference getItem(int position) {
            return mPreferenceManager.mPreferenceScreen.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position) instanceof SwitchPreference ? 1 : 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            Preference preference = getItem(position);
            boolean isSwitch = preference instanceof SwitchPreference;
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(isSwitch
                        ? android.R.layout.simple_list_item_checked : android.R.layout.simple_list_item_2, parent, false);
            }
            ((TextView) view.findViewById(android.R.id.text1)).setText(preference.title);
            if (isSwitch) {
                ((CheckedTextView) view).setChecked(((SwitchPreference) preference).isChecked());
            } else {
                ((TextView) view.findViewById(android.R.id.text2)).setText(preference.getSummary());
            }
            return view;
        }
    }
}
