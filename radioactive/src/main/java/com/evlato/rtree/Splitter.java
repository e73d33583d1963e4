/*
 * Divides items into a pair of lists, given a minimum size argument.
 */
package com.evlato.rtree;

import com.evlato.rtree.geometry.HasGeometry;
import com.evlato.rtree.geometry.ListPair;

import java.util.List;

public interface Splitter {

    <T extends HasGeometry> ListPair<T> split(List<T> items, int minSize);

}
