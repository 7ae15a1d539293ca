// Stand-in for AndroidX WorkManager Data.Builder.
package core;

import java.util.HashMap;
import java.util.Map;

public final class DataBuilder {
    public final HashMap<String, Object> values = new HashMap<>();

    public void putAll(Map<String, Object> map) {
        // Stores any value, while WorkManager rejects unsupported types.
        values.putAll(map);
    }
}
