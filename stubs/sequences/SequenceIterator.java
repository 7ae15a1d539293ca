// Stand-in for Kotlin's SequenceBuilderIterator (the iterator behind sequence { }).
package sequences;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SequenceIterator implements Iterator<Object> {
    /** Runs the producer until it yields a value or finishes; null once finished. */
    public Runnable nextStep;
    private Object nextValue;
    private boolean hasValue;

    /** Called by the producer with its next value. */
    public void yieldValue(Object value) {
        nextValue = value;
        hasValue = true;
    }

    /** Called by the producer when it has no more values. */
    public void finish() {
        nextStep = null;
    }

    @Override
    public boolean hasNext() {
        while (!hasValue && nextStep != null) {
            nextStep.run();
        }
        return hasValue;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object value = nextValue;
        nextValue = null;
        hasValue = false;
        return value;
    }
}
