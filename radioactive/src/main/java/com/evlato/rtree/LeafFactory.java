/*
 * Builds a leaf node from a list of entries and a Context.
 */
package com.evlato.rtree;

import com.evlato.rtree.geometry.Geometry;

import java.util.List;

public interface LeafFactory<T, S extends Geometry> {

    Leaf<T, S> createLeaf(List<Entry<T, S>> entries, Context<T, S> context);
}
