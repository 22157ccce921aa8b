/*
 * Plain holder pairing a LinkedList with a string label; both start null.
 */
package app.core;

import java.util.LinkedList;

public final class PendingQueue {
    public LinkedList queue;
    public String label;
}
