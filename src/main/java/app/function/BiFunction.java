package app.function;

import base.BaseFunction;

/**
 * A function taking two arguments.
 */
public interface BiFunction extends BaseFunction {

    /**
     * Applies this function to the given arguments.
     *
     * @param t first input
     * @param u second input
     * @return result
     */
    Object apply(Object t, Object u);
}
