// Stand-in for Play Core's review request and service-connect runnables.
package review;

import android.content.Intent;
import android.net.Uri;

import reviewservice.ReviewService;
import reviewtasks.TaskCompletion;

public final class RequestRunnable implements Runnable {
    private final int mode;
    private final ReviewManagerImpl manager;
    private final TaskCompletion result;
    private final Runnable request;

    /** Mode 0: asks for the review info of the manager's package and completes result with it. */
    public RequestRunnable(ReviewManagerImpl manager, TaskCompletion pending, TaskCompletion result, int mode) {
        this.mode = mode;
        this.manager = manager;
        this.result = result;
        this.request = null;
    }

    /** Mode 1: connects to the service, then runs the request. */
    public RequestRunnable(ReviewService service, TaskCompletion pending, RequestRunnable request, int mode) {
        this.mode = mode;
        this.manager = null;
        this.result = null;
        this.request = request;
    }

    @Override
    public void run() {
        if (mode == 1) {
            // The stand-in service is local, so the connection is there at once.
            request.run();
            return;
        }
        // The stand-in service answers at once: the review info is the store's page of the app.
        Intent info = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + manager.packageName))
                .setPackage(ReviewManagerImpl.STORE_PACKAGE);
        result.setResult(info);
    }
}
