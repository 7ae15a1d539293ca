package app.function;

import base.BaseFunction;

/**
 * A function taking three arguments.
 */
public interface TriFunction extends BaseFunction {
    /**
     * Applies this function to the given arguments.
     *
     * @param t first input
     * @param u second input
     * @param v third input
     * @return result
     */
    Object apply(Object t, Object u, Object v);
}
