/*
 * Builds an internal node over the given child nodes using a Context.
 */
package com.evlato.rtree;

import com.evlato.rtree.geometry.Geometry;

import java.util.List;

public interface NonLeafFactory<T, S extends Geometry> {
    NonLeaf<T, S> createNonLeaf(List<? extends Node<T, S>> children, Context<T, S> context);
}
