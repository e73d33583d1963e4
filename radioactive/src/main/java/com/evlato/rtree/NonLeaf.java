/*
 * Internal tree node whose children are reached by index or as a list; isLeaf defaults to false.
 */
package com.evlato.rtree;

import com.evlato.rtree.geometry.Geometry;

import java.util.List;

public interface NonLeaf<T, S extends Geometry> extends Node<T, S> {

    Node<T, S> child(int i);

    List<Node<T, S>> children();

    @Override
    default boolean isLeaf() {
        return false;
    }
}
