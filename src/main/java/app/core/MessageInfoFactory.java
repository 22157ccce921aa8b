package app.core;

/**
 * Reports whether a message class is supported and supplies the MessageInfo for a class.
 */
public interface MessageInfoFactory {
    boolean isSupported(Class cls);

    MessageInfo messageInfoFor(Class cls);
}
