/*
 * Metric event for an ad click that carries only a timestamp, which is also passed to the base
 * class. Equality, hashing and the printed form all depend on that timestamp alone, so two clicks
 * with the same time compare as equal.
 */
package app.core;

public final class ApsMetricsPerfAdClickEvent extends BaseMetricEvent {
   public final long timestamp;

   public ApsMetricsPerfAdClickEvent(long timestamp) {
      super(null, timestamp, 5);
      this.timestamp = timestamp;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ApsMetricsPerfAdClickEvent)) {
         return false;
      } else {
         ApsMetricsPerfAdClickEvent event = (ApsMetricsPerfAdClickEvent)other;
         // Only the timestamp is compared. Base-class state plays no part in equality.
         if (timestamp != event.timestamp) {
            return false;
         } else {
            return true;
         }
      }
   }

   public int hashCode() {
      return Long.hashCode(timestamp);
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ApsMetricsPerfAdClickEvent(timestamp=");
      builder.append(timestamp);
      builder.append(')');
      return builder.toString();
   }
}
