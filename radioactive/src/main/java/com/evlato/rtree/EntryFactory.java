/*
 * Builds the entry that pairs a value with its geometry.
 */
package com.evlato.rtree;

import com.evlato.rtree.geometry.Geometry;

public interface EntryFactory<T, S extends Geometry> {

    Entry<T, S> createEntry(T value, S geometry);

}
