// Stand-in for Play Core's review manager implementation.
package review;

import android.content.Context;
import android.content.pm.PackageManager;

import reviewservice.ReviewService;

public final class ReviewManagerImpl {
    public static final String STORE_PACKAGE = "com.android.vending";
    public static final ReviewLogger logger = new ReviewLogger("ReviewService");
    public final String packageName;
    /** The review service; null when the store app is not installed. */
    public final ReviewService service;

    public ReviewManagerImpl(Context context) {
        packageName = context.getPackageName();
        ReviewService found = null;
        try {
            context.getPackageManager().getPackageInfo(STORE_PACKAGE, 0);
            found = new ReviewService(logger);
        } catch (PackageManager.NameNotFoundException e) {
            // No store app: no service.
        }
        service = found;
    }
}
