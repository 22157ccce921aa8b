/*
 * Abstract checked exception type that declares no members of its own.
 */
package app.core;

public abstract class AppBaseException extends Exception {
}
