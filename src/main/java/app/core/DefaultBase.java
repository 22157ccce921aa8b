/*
 * IteratorSequences subclass whose constructors both pass 0 to the superclass, whatever int is
 * given.
 */
package app.core;

public class DefaultBase extends IteratorSequences {
   public DefaultBase() {
      super(0);
   }

   public DefaultBase(int value) {
      super(0);
   }
}
