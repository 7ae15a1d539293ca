// Stand-in for AndroidX Room RoomSQLiteQuery.
package sql;

import java.util.ArrayDeque;

public final class PooledQuery {
    private static final ArrayDeque<PooledQuery> POOL = new ArrayDeque<>();

    public String sql;
    public int argCount;

    private PooledQuery() {
    }

    /** A query from the pool (or a new one) set to sql with argCount bind arguments. */
    public static PooledQuery acquire(String sql, int argCount) {
        PooledQuery query;
        synchronized (POOL) {
            query = POOL.poll();
        }
        if (query == null) {
            query = new PooledQuery();
        }
        query.sql = sql;
        query.argCount = argCount;
        return query;
    }

    /** Hands this query back to the pool; it must not be used afterwards. */
    public void release() {
        sql = null;
        synchronized (POOL) {
            POOL.push(this);
        }
    }
}
