// Stand-in for Play Core's review error code tables.
package reviewerrors;

import java.util.HashMap;

/**
 * Message and constant name by error code. The stand-in's only error, -1 (no store app), is
 * described by its caller, so both tables are empty.
 */
public final class ReviewErrorCodes {
    public static final HashMap<Integer, String> messages = new HashMap<>();
    public static final HashMap<Integer, String> names = new HashMap<>();
}
