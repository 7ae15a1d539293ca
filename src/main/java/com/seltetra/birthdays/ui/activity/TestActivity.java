/*
 * Shows the birthday card layout alone; onMyButtonClick parses two date-time strings with
 * CompatUtils and logs them formatted again, to compare the round trip.
 */
package com.seltetra.birthdays.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import appbase.BaseActivity;

import com.seltetra.birthdays.R;

import java.util.Calendar;

import app.util.CompatUtils;

public class TestActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_birthday_card);
    }

    public void onMyButtonClick(View view) {
        // The two inputs differ only in year.
        Calendar cal = CompatUtils.parseDateTime("2011-11-31 22:11");
        Calendar cal2 = CompatUtils.parseDateTime("2012-11-31 22:11");
        Log.d("Birthday", CompatUtils.formatDateTime(cal));
        Log.d("Birthday", CompatUtils.formatDateTime(cal2));
    }
}
