// Stand-in for AndroidX customview PoolingContainerListenerHolder.
package pooling;

import java.util.ArrayList;

public final class ListenerHolder {
    public final ArrayList<Object> listeners = new ArrayList<>();
}
