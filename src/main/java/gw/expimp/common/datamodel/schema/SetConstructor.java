/*
 * Copies any Iterable into an unmodifiable TreeSet, sorting by natural order and merging elements
 * that compare equal.
 */
package gw.expimp.common.datamodel.schema;

import java.util.Collections;
import java.util.SortedSet;
import java.util.TreeSet;

final class SetConstructor {

    static <T extends Comparable<T>> SortedSet<T> toSortedSet(Iterable<T> values) {
        TreeSet<T> result = new TreeSet<>();
        values.forEach(result::add);
        return Collections.unmodifiableSortedSet(result);
    }
}
