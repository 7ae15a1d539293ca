/*
 * Exercises the AppCompat parts directly under Robolectric: the image tint helper, the spinner's
 * dialog popup, a saved-state subclass sent through a Parcel, and the test activity's date button.
 * Each test builds its own objects; Fixtures.start resets the shared stores and supplies the
 * application used as context.
 */
package com.seltetra.birthdays.appcompat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;

import app.birthdays.dialog.BirthdayDatePicker;
import app.birthdays.dialog.SpinnerPopupHelper;
import app.state.BaseSavedState;

import com.seltetra.birthdays.Fixtures;
import com.seltetra.birthdays.R;
import com.seltetra.birthdays.ui.activity.TestActivity;

import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;
import java.util.stream.Collectors;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.TintInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The AppCompat parts, called as the code they serve would call them. */
@RunWith(RobolectricTestRunner.class)
public class AppCompatPartsTest {
	@Test
	public void imageTintHelperReadsItsAttributesAndTintsNewImages() {
		ImageView image = new ImageView(Fixtures.start());
		BirthdayDatePicker picker = new BirthdayDatePicker(image);
		// The srcCompat, tint and tintMode attributes are read in one pass; tintMode "5" is
		// expected to come out as SRC_IN.
		picker.initFromAttributes(Robolectric.buildAttributeSet().addAttribute(R.attr.srcCompat, "@drawable/ic_help_other")
				.addAttribute(R.attr.tint, "#ff0000").addAttribute(R.attr.tintMode, "5").build(), 0);
		assertEquals(R.drawable.ic_help_other, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals(Color.RED, image.getImageTintList().getDefaultColor());
		assertEquals(PorterDuff.Mode.SRC_IN, image.getImageTintMode());
		// The helper's own tint (a stateful list, so a tinted drawable turns stateful) reaches a new image.
		TintInfo tint = new TintInfo();
		// Pressed maps to blue and everything else to green; a list with a state entry is what
		// makes the tinted drawable report isStateful.
		tint.mTintList = new ColorStateList(new int[][] {{android.R.attr.state_pressed}, {}}, new int[] {Color.BLUE, Color.GREEN});
		tint.mHasTintList = true;
		// Assigning the field directly gives the helper a tint without going through attributes.
		picker.activity = tint;
		picker.setImageResourceCompat(R.drawable.ic_help_battery);
		assertEquals(R.drawable.ic_help_battery, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertTrue(image.getDrawable().isStateful());
		// Resource 0 clears the image rather than loading a drawable.
		picker.setImageResourceCompat(0);
		assertNull(image.getDrawable());
	}

	@Test
	public void spinnerDialogPopupListsCheckedItemsAndSelectsTheTappedOne() {
		Application app = Fixtures.start();
		// A null attribute set gives a spinner with default styling.
		AppCompatSpinner spinner = new AppCompatSpinner(app, null);
		ArrayAdapter<String> adapter = new ArrayAdapter<>(app, android.R.layout.simple_list_item_single_choice,
				new String[] {"Anna", "Boris", "Clara"});
		spinner.setAdapter(adapter);
		// Preselects Boris so the dialog's checked row can be compared with the spinner's
		// selection.
		spinner.setSelection(1);
		int[] clicked = {-1};
		// A one-element array lets the lambda record the clicked position.
		spinner.setOnItemClickListenerInt((parent, view, position, id) -> clicked[0] = position);
		SpinnerPopupHelper popup = new SpinnerPopupHelper(spinner);
		// Shown before any adapter is set, the popup builds no dialog.
		popup.show(View.TEXT_DIRECTION_LTR, View.TEXT_ALIGNMENT_VIEW_START);
		assertFalse(popup.isShowing()); // no adapter yet
		popup.setAdapter(adapter);
		popup.setPromptText("Pick one");
		popup.show(View.TEXT_DIRECTION_LTR, View.TEXT_ALIGNMENT_VIEW_START);
		// The latest dialog is the one the second show just built.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		assertEquals("Pick one", shadowOf(dialog).getTitle().toString());
		// The dialog's list holds all three items, with the spinner's current selection (1)
		// checked.
		assertEquals(3, dialog.v.mListView.getCount());
		assertEquals(1, dialog.v.mListView.getCheckedItemPosition());
		// Tapping Clara selects it in the spinner, reaches the item listener and closes both the
		// dialog and the popup.
		shadowOf(dialog.v.mListView).performItemClick(2);
		assertEquals(2, spinner.getSelectedItemPosition());
		assertEquals(2, clicked[0]);
		assertFalse(dialog.isShowing());
		assertFalse(popup.isShowing());
		// Dismissing a popup that is already closed must not throw.
		popup.dismiss();
	}

	/**
	 * A minimal subclass that gives Parcel a CREATOR, so BaseSavedState's write and read paths can
	 * be run end to end.
	 */
	static final class ListState extends BaseSavedState {
		/**
		 * Parcel finds CREATOR by reflection; the ClassLoaderCreator overload receives the loader
		 * passed to readParcelable.
		 */
		public static final Parcelable.Creator<ListState> CREATOR = new Parcelable.ClassLoaderCreator<ListState>() {
			public ListState createFromParcel(Parcel in, ClassLoader loader) {
				return new ListState(in, loader);
			}

			public ListState createFromParcel(Parcel in) {
				return new ListState(in, null);
			}

			public ListState[] newArray(int size) {
				return new ListState[size];
			}
		};

		ListState(Parcelable superState) {
			super(superState);
		}

		ListState(Parcel in, ClassLoader loader) {
			super(in, loader);
		}
	}

	/**
	 * Writes the state with its class name, rewinds, and reads it back with the test's loader so
	 * the nested class can be found.
	 */
	private static Parcelable roundTrip(Parcelable state) {
		Parcel parcel = Parcel.obtain();
		parcel.writeParcelable(state, 0);
		// Without the rewind the read would start after the written data.
		parcel.setDataPosition(0);
		return parcel.readParcelable(AppCompatPartsTest.class.getClassLoader());
	}

	@Test
	public void savedStateKeepsItsSuperStateThroughAParcel() {
		Bundle parent = new Bundle();
		parent.putInt("scroll", 7);
		ListState back = (ListState) roundTrip(new ListState(parent));
		assertEquals(7, ((Bundle) back.superState).getInt("scroll"));
		// An EMPTY super state is kept as null in memory yet comes back as EMPTY after a round
		// trip, EMPTY itself round-trips to the same instance, and a null super state is rejected.
		assertNull(new ListState(BaseSavedState.EMPTY).superState);
		assertSame(BaseSavedState.EMPTY, ((ListState) roundTrip(new ListState(BaseSavedState.EMPTY))).superState);
		assertSame(BaseSavedState.EMPTY, roundTrip(BaseSavedState.EMPTY));
		assertThrows(IllegalArgumentException.class, () -> new ListState((Parcelable) null));
	}

	@Test
	public void testActivityButtonLogsTheReformattedDates() {
		TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
		// Content root, then its first child layout, then that layout's first child, which is the
		// button.
		Button button = (Button) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		assertEquals("Test date parsing", button.getText().toString());
		button.performClick();
		// One click logs both reformatted dates under the "Birthday" tag, in this order.
		assertEquals(Arrays.asList("2011-11-31 22:11", "2012-11-31 22:11"),
				ShadowLog.getLogsForTag("Birthday").stream().map(l -> l.msg).collect(Collectors.toList()));
	}
}
