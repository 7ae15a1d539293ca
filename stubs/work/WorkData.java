// Stand-in for AndroidX WorkManager Data, as a worker's input.
package work;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public final class WorkData {
    /** The most bytes a serialised WorkData may take. */
    public static final int MAX_DATA_BYTES = 10 * 1024;
    public static final WorkData EMPTY = new WorkData(new HashMap<>());

    public final Map<String, Object> values;

    public WorkData(Map<String, Object> values) {
        this.values = new HashMap<>(values);
    }

    /** Serialises the values; throws IllegalStateException when they exceed MAX_DATA_BYTES. */
    public static byte[] toByteArray(WorkData data) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(data.values);
        } catch (IOException e) {
            throw new IllegalStateException("Error in WorkData serialisation", e);
        }
        if (bytes.size() > MAX_DATA_BYTES) {
            throw new IllegalStateException("Data cannot occupy more than " + MAX_DATA_BYTES + " bytes when serialized");
        }
        return bytes.toByteArray();
    }
}
