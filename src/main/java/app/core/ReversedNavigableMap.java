/*
 * Mirrors every query onto the opposite one in the backing map. Ceiling maps to floor, higher to
 * lower, first to last, and each poll to its opposite end. Range views swap their bounds on the
 * backing map and then reverse the result. The comparator, entry set and key set are built on
 * first use and cached in transient fields, while values builds a new view on each call.
 */
package app.core;

import java.util.Collection;
import java.util.Comparator;
import java.util.Map;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedMap;

// Navigable map view that presents the backing map in reverse order.
public final class ReversedNavigableMap extends AbstractNavigableMap implements NavigableMap {
   public final NavigableMapStorage backingMap;
   public transient ComparatorWrapper cachedComparator;
   public transient EntrySetView entrySetView;
   public transient NavigableKeySetView navigableKeySetView;

   /**
    * Keys that come before fromKey in reversed order come after it in backing order. For backing
    * keys {1,2,3}, headMap(2,false) takes the backing tail above 2, which is {3}.
    */
   public NavigableMap headMap(Object fromKey, boolean fromInclusive) {
      return this.backingMap.tailMap(fromKey, fromInclusive).descendingMap();
   }

   /**
    * The bounds are passed in swapped order. For backing keys {1,2,3}, subMap(3,true,1,false)
    * becomes backing subMap(1,false,3,true), which holds {2,3}, and this view shows them as 3, 2.
    */
   public NavigableMap subMap(Object fromKey, boolean fromInclusive, Object toKey, boolean toInclusive) {
      return this.backingMap.subMap(toKey, toInclusive, fromKey, fromInclusive).descendingMap();
   }

   public NavigableMap tailMap(Object toKey, boolean toInclusive) {
      return this.backingMap.headMap(toKey, toInclusive).descendingMap();
   }

   public Map delegate() {
      return this.backingMap;
   }

   /**
    * Keeps the SortedMap rule of an exclusive upper bound.
    */
   public SortedMap headMap(Object toKey) {
      return this.headMap(toKey, false);
   }

   public SortedMap subMap(Object fromKey, Object toKey) {
      // Keeps the SortedMap rule: inclusive start, exclusive end.
      return this.subMap(fromKey, true, toKey, false);
   }

   public SortedMap tailMap(Object fromKey) {
      return this.tailMap(fromKey, true);
   }

   public ReversedNavigableMap(NavigableMapStorage backingMap) {
      super(0);
      this.backingMap = backingMap;
   }

   public Object ceilingKey(Object key) {
      return this.backingMap.floorKey(key);
   }

   public Object firstKey() {
      return this.backingMap.lastKey();
   }

   public Object lastKey() {
      return this.backingMap.firstKey();
   }

   public Entry ceilingEntry(Object key) {
      return this.backingMap.floorEntry(key);
   }

   public Comparator comparator() {
      ComparatorWrapper comparator = this.cachedComparator;
      // A null backing comparator means natural ordering, so natural order is put in before
      // reversing. This way the method never returns null.
      if (comparator == null) {
         Comparator forwardComparator = this.backingMap.comparator();
         Comparator comparator2;
         if (forwardComparator == null) {
             comparator2 = ComparatorConstants.naturalOrder;
         } else {
             comparator2 = forwardComparator;
         }

         comparator = ComparatorWrapper.of(comparator2).reversed();
         this.cachedComparator = comparator;
      }

      return (Comparator)comparator;
   }

   public NavigableSet descendingKeySet() {
      // Reversing the reversed order gives the backing map's keys in their forward order.
      return new NavigableKeySetView(this.backingMap);
   }

   public NavigableMap descendingMap() {
      // Returns the backing map itself, so reversing twice does not stack wrappers.
      return this.backingMap;
   }

   public Set entrySet() {
      EntrySetView view = this.entrySetView;
      if (view == null) {
         EntrySetView created = new EntrySetView(this, 1);
         this.entrySetView = created;
         view = created;
      }

      return (Set)view;
   }

   public Entry firstEntry() {
      return this.backingMap.lastEntry();
   }

   public Object floorKey(Object key) {
      return this.backingMap.ceilingKey(key);
   }

   public Entry floorEntry(Object key) {
      return this.backingMap.ceilingEntry(key);
   }

   public Object higherKey(Object key) {
      return this.backingMap.lowerKey(key);
   }

   public Entry higherEntry(Object key) {
      return this.backingMap.lowerEntry(key);
   }

   public Set keySet() {
      // Shares the cached navigable key set rather than building a separate view.
      return this.navigableKeySet();
   }

   public Entry lastEntry() {
      return this.backingMap.firstEntry();
   }

   public Object lowerKey(Object key) {
      return this.backingMap.higherKey(key);
   }

   public Entry lowerEntry(Object key) {
      return this.backingMap.higherEntry(key);
   }

   public NavigableSet navigableKeySet() {
      NavigableKeySetView view = this.navigableKeySetView;
      if (view == null) {
         NavigableKeySetView created = new NavigableKeySetView(this);
         this.navigableKeySetView = created;
         view = created;
      }

      return (NavigableSet)view;
   }

   public Entry pollFirstEntry() {
      return this.backingMap.pollLastEntry();
   }

   public Entry pollLastEntry() {
      return this.backingMap.pollFirstEntry();
   }

   public String toString() {
      return super.standardToString();
   }

   public Collection values() {
      // Builds a new view on each call; nothing is cached.
      return new ValuesView(this);
   }
}
