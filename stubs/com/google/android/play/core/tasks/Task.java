// Stand-in for Play Core's Task.
package com.google.android.play.core.tasks;

public abstract class Task {
    public abstract boolean isSuccessful();

    public abstract Object getResult();

    public abstract Exception getException();
}
