package app.function;

import base.BaseFunction;

/** Marker interface. */
public interface Tag extends BaseFunction {
}
