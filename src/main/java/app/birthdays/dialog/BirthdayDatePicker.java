/*
 * Shows and handles the date dialog for one birthday row, or applies image tint to an ImageView,
 * depending on which constructor built the object. In the row role, showDatePickerDialog reads the
 * entry at position from EventRepository. It fills the DatePicker from a pending SelectionState
 * date or the stored date, then wires the listeners of this package. Those listeners keep
 * SelectionState.selectedDate up to date through saveSelectedDate. In the tint role,
 * initFromAttributes reads styled attributes into the ImageView, and setImageResourceCompat and
 * applyTint reapply tint from the TintInfo objects held in tint and activity.
 */
package app.birthdays.dialog;

import androidx.appcompat.content.res.AppCompatResources;

import androidx.core.view.ViewCompat;

import androidx.appcompat.widget.TintTypedArray;

import androidx.recyclerview.widget.RecyclerView;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;

import com.seltetra.birthdays.R;

import store.EventRepository;

import java.util.Calendar;

import androidx.appcompat.widget.TintInfo;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.AppCompatDrawableManager;

import model.BirthdayEntry;
import state.SelectionState;

/**
 * There are two uses. The list-row constructor takes a context, activity, adapter and row position
 * for the date dialog. The ImageView constructor drives tinting, and there tint and activity hold
 * TintInfo objects.
 */
public final class BirthdayDatePicker {
    /**
     * Holds a Context in the row role and an ImageView in the tint role; each method casts it to
     * the type its role needs.
     */
    public final Object view;
    /**
     * In the row role, the Activity passed to ImageLoader.updateWidgets after a save or removal.
     * In the tint role applyTint reads it as a TintInfo and does no tinting from it while it is
     * null.
     */
    public Object activity;
    /**
     * In the row role, the RecyclerView.Adapter whose item at position is redrawn after a change.
     * In the tint role, a TintInfo created on first use and reused by applyTint on API 21.
     */
    public Object tint;
    /**
     * Index into EventRepository events of the row whose date is edited; the ImageView constructor
     * sets it to 0.
     */
    public int position;

    public BirthdayDatePicker(Context context, Activity activity, RecyclerView.Adapter adapter, int position) {
        this.view = context;
        this.activity = activity;
        this.tint = adapter;
        this.position = position;
    }

    /**
     * Leaves activity and tint null; applyTint creates tint when it first needs it.
     */
    public BirthdayDatePicker(ImageView imageView) {
        this.position = 0;
        this.view = imageView;
    }

    /**
     * Records the picker's current date first, then hides the picker's internal year view when the
     * box is unchecked and shows it when checked. The year view is looked up by its framework
     * resource name, so if the identifier resolves to 0 or the view is not found, nothing is
     * hidden and only the date is saved.
     */
    public static void updateYearVisibility(CheckBox checkBox, DatePicker datePicker) {
        saveSelectedDate(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        boolean hidden = !checkBox.isChecked();
        int identifier = datePicker.getResources().getIdentifier("android:id/year", null, null);
        int visibility = View.GONE;
        if (identifier != 0) {
            View yearView = datePicker.findViewById(identifier);
            if (yearView != null) {
                if (!hidden) {
                    visibility = View.VISIBLE;
                }
                yearView.setVisibility(visibility);
            }
        }
    }

    public static void saveSelectedDate(int year, int month, int dayOfMonth) {
        // The picker shows a missing year as 1900; it is stored as year 1
        if (year == 1900) {
            year = 1;
        }
        // The month stays zero-based as the picker gives it. For example, 1900, 4, 12 is saved as
        // 12 May of year 1.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        SelectionState.selectedDate = (Calendar) calendar.clone();
    }

    /**
     * Fixes up the current drawable and tints it against the view's drawable state; with no
     * drawable it returns at once.
     */
    public final void applyTint() {
        ImageView imageView = (ImageView) this.view;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            DrawableUtils.fixDrawable(drawable);
        }
        if (drawable == null) {
            return;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        // Only on API 21, the view's tint list and mode are copied into a reused TintInfo and applied.
        // Otherwise, or when neither is set, the TintInfo in activity is applied if present.
        if (sdkInt == Build.VERSION_CODES.LOLLIPOP) {
            if (this.tint == null) {
                this.tint = new TintInfo();
            }
            TintInfo internalTint = (TintInfo) this.tint;
            // The reused TintInfo is cleared on each call so a tint list or mode removed since the
            // last call does not carry over.
            internalTint.mTintList = null;
            internalTint.mHasTintList = false;
            internalTint.mTintMode = null;
            internalTint.mHasTintMode = false;
            ColorStateList tintList = androidx.core.widget.ImageViewCompat.getImageTintList(imageView);
            if (tintList != null) {
                internalTint.mHasTintList = true;
                internalTint.mTintList = tintList;
            }
            PorterDuff.Mode tintMode = androidx.core.widget.ImageViewCompat.getImageTintMode(imageView);
            if (tintMode != null) {
                internalTint.mHasTintMode = true;
                internalTint.mTintMode = tintMode;
            }
            if (internalTint.mHasTintList || internalTint.mHasTintMode) {
                AppCompatDrawableManager.tintDrawable(drawable, internalTint, imageView.getDrawableState());
                return;
            }
        }
        TintInfo imageTint = (TintInfo) this.activity;
        if (imageTint != null) {
            AppCompatDrawableManager.tintDrawable(drawable, imageTint, imageView.getDrawableState());
        }
    }

    /**
     * Reads the AppCompatImageView styleable for this ImageView. While no drawable is set, the
     * resource at index 1 is loaded and set. A value at index 2 becomes the image tint list, and a
     * value at index 3 is parsed into the image tint mode.
     */
    public final void initFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        int resourceId;
        ImageView imageView = (ImageView) this.view;
        Context context = imageView.getContext();
        int[] attrs = androidx.appcompat.R.styleable.AppCompatImageView;
        // Reads run inside try so that recycle() in finally always runs, even when a read throws.
        TintTypedArray attributes = TintTypedArray.obtainStyledAttributes(context, attributeSet, attrs, defStyleAttr, 0);
        ViewCompat.saveAttributeDataForStyleable(imageView, imageView.getContext(), attrs, attributeSet, (TypedArray) attributes.mWrapped, defStyleAttr);
        try {
            Drawable drawable = imageView.getDrawable();
            TypedArray typedArray = (TypedArray) attributes.mWrapped;
            // The conditions run left to right: the resource lookup and load happen only with no
            // drawable, and setImageDrawable runs only when the id is not -1 and the load returned
            // a drawable.
            if (drawable == null && (resourceId = typedArray.getResourceId(1, -1)) != -1 && (drawable = AppCompatResources.getDrawable(imageView.getContext(), resourceId)) != null) {
                imageView.setImageDrawable(drawable);
            }
            if (drawable != null) {
                DrawableUtils.fixDrawable(drawable);
            }
            if (typedArray.hasValue(2)) {
                int sdkInt = Build.VERSION.SDK_INT;
                androidx.core.widget.ImageViewCompat.setImageTintList(imageView, attributes.getColorStateList(2));
                // On API 21 the current drawable is given the view's drawable state when stateful
                // and set again, but only while a tint list is present; other API levels skip
                // this.
                if (sdkInt == Build.VERSION_CODES.LOLLIPOP && (drawable = imageView.getDrawable()) != null) {
                    if (androidx.core.widget.ImageViewCompat.getImageTintList(imageView) != null) {
                        if (drawable.isStateful()) {
                            drawable.setState(imageView.getDrawableState());
                        }
                        imageView.setImageDrawable(drawable);
                    }
                }
            }
            if (typedArray.hasValue(3)) {
                // The default -1 and the null fallback mean an unrecognised value yields a null
                // tint mode.
                PorterDuff.Mode tintMode = DrawableUtils.parseTintMode(typedArray.getInt(3, -1), null);
                int sdkInt = Build.VERSION.SDK_INT;
                androidx.core.widget.ImageViewCompat.setImageTintMode(imageView, tintMode);
                // Same API 21 refresh as for the tint list; it still requires a tint list, so a
                // tint mode alone does not trigger it.
                if (sdkInt == Build.VERSION_CODES.LOLLIPOP && (drawable = imageView.getDrawable()) != null) {
                    if (androidx.core.widget.ImageViewCompat.getImageTintList(imageView) != null) {
                        if (drawable.isStateful()) {
                            drawable.setState(imageView.getDrawableState());
                        }
                        imageView.setImageDrawable(drawable);
                    }
                }
            }
        } finally {
            attributes.recycle();
        }
    }

    /**
     * A resId of 0 clears the image; otherwise the drawable is loaded through AppCompatResources.
     * applyTint runs after setImageDrawable so the tint acts on the new drawable.
     */
    public final void setImageResourceCompat(int resId) {
        Drawable drawable;
        ImageView imageView = (ImageView) this.view;
        if (resId != 0) {
            drawable = AppCompatResources.getDrawable(imageView.getContext(), resId);
            if (drawable != null) {
                DrawableUtils.fixDrawable(drawable);
            }
        } else {
            drawable = null;
        }
        imageView.setImageDrawable(drawable);
        applyTint();
    }

    /**
     * The dialog is titled with the entry's name. The neutral button, offered only when a date is
     * shown, leads to removal; the positive button saves through SpinnerPopupHelper; the negative
     * button and back both clear SelectionState.
     */
    public final void showDatePickerDialog() {
        Calendar shownDate;
        // position must be a valid index into EventRepository events, and it is also kept in
        // SelectionState. A date left in SelectionState wins over the stored birthday. Every way
        // of closing the dialog resets it.
        SelectionState.selectedIndex = this.position;
        BirthdayEntry birthdayEntry = EventRepository.instance.events.get(this.position);
        Calendar calendar = SelectionState.selectedDate;
        if (calendar != null) {
            shownDate = calendar;
        } else {
            shownDate = birthdayEntry.date;
        }
        Context context = (Context) this.view;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(birthdayEntry.name);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_date_picker, null);
        builder.setView(dialogView);
        CheckBox checkBox = (CheckBox) dialogView.findViewById(R.id.dialog_date_picker_year_checkbox);
        DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.dialog_date_picker_picker);
        datePicker.setCalendarViewShown(false);
        // With neither a pending nor a stored date, the picker keeps its default date and nothing
        // is saved into SelectionState at this point.
        if (shownDate != null) {
            int year = shownDate.get(Calendar.YEAR);
            // Year 1 marks a birthday without a year. For a stored 12 May of year 1, the box is
            // unchecked and the year view hidden, the picker opens at 12 May 1900, and
            // saveSelectedDate turns 1900 back into year 1.
            if (year == 1) {
                checkBox.setChecked(false);
                updateYearVisibility(checkBox, datePicker);
            }
            if (year == 1) {
                year = 1900;
            }
            datePicker.init(year, shownDate.get(Calendar.MONTH), shownDate.get(Calendar.DAY_OF_MONTH), new DateChangeListener());
            // Saves the date the picker actually holds after init, overwriting the date
            // updateYearVisibility recorded before init.
            saveSelectedDate(year, datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        // The listener is attached after the setChecked call above, so that programmatic uncheck
        // does not trigger it.
        checkBox.setOnCheckedChangeListener(new YearToggleListener(checkBox, datePicker));
        if (shownDate != null) {
            // The handler gets this object so it can reach the context, adapter and position when
            // the entry is removed.
            builder.setNeutralButton(R.string.date_picker_remove, new DialogClickHandler(this, 0, birthdayEntry));
        }
        builder.setPositiveButton(R.string.date_picker_ready, new SpinnerPopupHelper(this, datePicker, checkBox, birthdayEntry));
        builder.setNegativeButton(R.string.cancel, new ButtonClickListener(1));
        builder.setOnCancelListener(new CancelDialogListener(0));
        builder.create();
        builder.show();
    }
}
