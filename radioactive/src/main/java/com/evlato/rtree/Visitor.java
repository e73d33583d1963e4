/*
 * Callback interface with one method for each node kind, leaf and non-leaf.
 */
package com.evlato.rtree;

import com.evlato.rtree.geometry.Geometry;

public interface Visitor<T, S extends Geometry> {
    void leaf(Leaf<T, S> leaf);

    void nonLeaf(NonLeaf<T, S> nonLeaf);
}
