package app.function;

import base.BaseFunction;

/**
 * A function taking one argument.
 */
public interface Function extends BaseFunction {

    /**
     * Applies this function to the given argument.
     *
     * @param t input
     * @return result
     */
    Object apply(Object t);
}
