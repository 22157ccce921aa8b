/*
 * Presents the keys of a wrapped NavigableMap as a NavigableSet, answering each navigation query
 * with the matching key method on the map. Range views come from the map's head, sub and tail
 * maps, so they stay backed by the map, and pollFirst and pollLast remove entries from it. The
 * wrapped map must be a NavigableMap, since asMap casts to it.
 */
package app.core;

import java.util.Iterator;
import java.util.Map;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.SortedMap;
import java.util.SortedSet;

public final class NavigableKeySetView extends ForwardingMapSet implements NavigableSet {
   @Override
   public final Object ceiling(Object e) {
      return ((NavigableMap)this.asMap()).ceilingKey(e);
   }

   @Override
   public final Iterator descendingIterator() {
      return this.descendingSet().iterator();
   }

   @Override
   public final NavigableSet descendingSet() {
      return ((NavigableMap)this.asMap()).descendingKeySet();
   }

   @Override
   public final Object floor(Object e) {
      return ((NavigableMap)this.asMap()).floorKey(e);
   }

   @Override
   public final SortedSet headSet(Object toElement) {
      // The one-bound forms follow SortedSet rules: headSet excludes its bound, tailSet includes
      // it, and subSet includes the start but excludes the end.
      return this.headSet(toElement, false);
   }

   @Override
   public final Object higher(Object e) {
      return ((NavigableMap)this.asMap()).higherKey(e);
   }

   @Override
   public final Object lower(Object e) {
      return ((NavigableMap)this.asMap()).lowerKey(e);
   }

   @Override
   public final Object pollFirst() {
      // On an empty map pollFirstEntry returns null, and that null is what getEntryKey receives.
      return AppUtils.getEntryKey(((NavigableMap)this.asMap()).pollFirstEntry());
   }

   @Override
   public final Object pollLast() {
      return AppUtils.getEntryKey(((NavigableMap)this.asMap()).pollLastEntry());
   }

   @Override
   public final SortedSet subSet(Object fromElement, Object toElement) {
      return this.subSet(fromElement, true, toElement, false);
   }

   @Override
   public final SortedSet tailSet(Object fromElement) {
      return this.tailSet(fromElement, true);
   }

   @Override
   public final SortedMap toSortedMap() {
      return (NavigableMap)this.asMap();
   }

   public NavigableKeySetView(Map map) {
     super(map);
  }

   @Override
   public final Map asMap() {
      // Throws ClassCastException when the wrapped map is not a NavigableMap.
      return (NavigableMap)(Map)this.map;
   }

   @Override
   public final NavigableSet headSet(Object toElement, boolean inclusive) {
      // For keys {1, 3, 5}, headSet(3, true) gives {1, 3}, and removing a key from that view
      // removes it from the map.
      return ((NavigableMap)this.asMap()).headMap(toElement, inclusive).navigableKeySet();
   }

   @Override
   public final NavigableSet subSet(Object fromElement, boolean fromInclusive, Object toElement, boolean toInclusive) {
      return ((NavigableMap)this.asMap()).subMap(fromElement, fromInclusive, toElement, toInclusive).navigableKeySet();
   }

   @Override
   public final NavigableSet tailSet(Object fromElement, boolean inclusive) {
      return ((NavigableMap)this.asMap()).tailMap(fromElement, inclusive).navigableKeySet();
   }
}
