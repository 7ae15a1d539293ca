// Stand-in for Play Core's library version constant.
package version;

public final class LibraryVersion {
    public static final int VERSION = 1;
}
