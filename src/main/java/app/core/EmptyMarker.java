package app.core;

/**
 * Has no state or behaviour; only its type is meaningful.
 */
public final class EmptyMarker {
}
