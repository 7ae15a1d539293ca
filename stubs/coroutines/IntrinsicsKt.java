// Stand-in for Kotlin's createCoroutineUnintercepted, for a sequence builder over a view tree.
package coroutines;

import android.view.View;

import sequences.SequenceIterator;
import views.ViewTreeWalker;

public final class IntrinsicsKt {
    private IntrinsicsKt() {
    }

    /** The step that resumes block: each run yields one view to scope, or tells completion the walk is over. */
    public static Runnable createCoroutine(SequenceIterator scope, SequenceIterator completion, ViewTreeWalker block) {
        return () -> {
            View view = block.next();
            if (view != null) {
                scope.yieldValue(view);
            } else {
                completion.finish();
            }
        };
    }
}
