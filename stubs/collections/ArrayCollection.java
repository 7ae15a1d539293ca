// Stand-in for Kotlin's ArrayAsCollection.
package collections;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;

public final class ArrayCollection extends AbstractCollection<Object> {
    private final Object[] values;

    /** A read-only collection over values; flags is the library's varargs flag and has no effect here. */
    public ArrayCollection(int flags, Object[] values) {
        this.values = values;
    }

    @Override
    public Iterator<Object> iterator() {
        return Arrays.asList(values).iterator();
    }

    @Override
    public int size() {
        return values.length;
    }
}
