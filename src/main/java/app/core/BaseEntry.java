/*
 * Abstract base that gives subclasses one mutable CacheDirectives field, delegate.
 */
package app.core;

public abstract class BaseEntry {
   public CacheDirectives delegate;
}
