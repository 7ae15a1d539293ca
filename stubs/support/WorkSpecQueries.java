// Stand-in for AndroidX WorkManager WorkSpecDao.
package support;

import androidx.work.impl.WorkDatabase;

/**
 * Runs no queries, unlike WorkSpecDao.
 */
public final class WorkSpecQueries {
    public final WorkDatabase database;

    public WorkSpecQueries(WorkDatabase database) {
        this.database = database;
    }
}
