package model;

import android.net.Uri;

import java.util.Calendar;

/**
 * One contact with its birthday: id is the contact id, date is null when none is set (year 1 when
 * the year is unknown), age is the upcoming age or -1 when unknown.
 */
public final class BirthdayEntry {
    public String id;
    public String name;
    public Calendar date;
    public int daysLeft;
    public int age;
    public Uri photo;

    public BirthdayEntry(String id, String name, Calendar date, int daysLeft, int age, Uri photo) {
        this.id = id;
        this.name = name;
        this.date = date;
        this.daysLeft = daysLeft;
        this.age = age;
        this.photo = photo;
    }
}
