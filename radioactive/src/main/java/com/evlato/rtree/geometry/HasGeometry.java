package com.evlato.rtree.geometry;

/**
 * Something that has a {@link Geometry} object.
 *
 */
public interface HasGeometry {

    /**
     * Returns the geometry.
     * 
     * @return the geometry
     */
    Geometry geometry();

}
