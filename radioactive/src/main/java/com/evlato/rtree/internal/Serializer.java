/*
 * Writes an RTree to an output stream and reads one back; both directions can throw IOException.
 */
package com.evlato.rtree.internal;

import com.evlato.rtree.RTree;
import com.evlato.rtree.geometry.Geometry;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface Serializer<T, S extends Geometry> {
    void write(RTree<T, S> tree, OutputStream os) throws IOException;

    RTree<T, S> read(InputStream is) throws IOException;
}
