// Stand-in for Play Core's ReviewException.
package review;

public final class ReviewError extends Exception {
    public ReviewError(String message) {
        super(message);
    }
}
