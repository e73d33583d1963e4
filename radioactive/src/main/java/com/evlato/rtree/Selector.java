/*
 * Picks one node from a candidate list for the geometry g.
 */
package com.evlato.rtree;

import com.evlato.rtree.geometry.Geometry;

import java.util.List;

public interface Selector {

    <T, S extends Geometry> Node<T, S> select(Geometry g, List<? extends Node<T, S>> nodes);
}
