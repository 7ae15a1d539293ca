package app.function;

import base.BaseFunction;

/** Marker interface. */
public interface Token extends BaseFunction {
}
