// Stand-in for Kotlin's TypeIntrinsics (cast checks to function types).
package runtime;

import base.BaseFunction;

public final class TypeChecks {
    private TypeChecks() {
    }

    /** Casts value to a function type; throws ClassCastException when it is not one. */
    public static BaseFunction checkCast(Object value) {
        return (BaseFunction) value;
    }
}
