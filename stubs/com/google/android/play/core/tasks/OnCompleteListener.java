// Stand-in for Play Core's OnCompleteListener.
package com.google.android.play.core.tasks;

public interface OnCompleteListener {
    void onComplete(Task task);
}
