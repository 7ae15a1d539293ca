// Stand-in for AndroidX WorkManager WorkDatabase (a Room database).
package androidx.work.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.CancellationSignal;

import sql.PooledQuery;
import support.WorkSpecQueries;

public final class WorkDatabase {
    public final SQLiteDatabase db;

    /** An in-memory database holding the workspec table. */
    public WorkDatabase(Context context) {
        db = new SQLiteOpenHelper(context, null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase d) {
                // Only three columns of the workspec table exist here, while WorkManager's real
                // table has many more.
                d.execSQL("CREATE TABLE workspec (id TEXT PRIMARY KEY, state INTEGER NOT NULL, content_uri_triggers BLOB)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public WorkSpecQueries workSpecDao() {
        return new WorkSpecQueries(this);
    }

    /** Checks the database can still be queried. */
    public void assertNotClosed() {
        if (!db.isOpen()) {
            throw new IllegalStateException("WorkDatabase is closed");
        }
    }

    public Cursor query(PooledQuery query, CancellationSignal signal) {
        return db.rawQuery(query.sql, null, signal);
    }
}
