package com.evlato.rtree.geometry;

/**
 * A shape the tree can hold, compared with rectangles by distance, bounding box and overlap.
 */
public interface Geometry {

    /**
     * Returns the minimum distance of this geometry to the given
     * {@link Rectangle}.
     * 
     * @param r
     *            rectangle to measure distance to.
     * @return minimum distance to the rectangle
     */
    double distance(Rectangle r);

    /**
     * Returns the minumum rectangle required to fully enclose this geometry
     * (minimum bounding rectangle).
     * 
     * @return minimimum bounding rectangle
     */
    Rectangle mbr();

    /**
     * Returns true if and only if this geometry intersects with the given
     * {@link Rectangle}.
     * 
     * @param r
     *            rectangle to check intersection for
     * @return true if and only if geometry intersects with rectangle r
     */
    boolean intersects(Rectangle r);

    /**
     * Number of spatial dimensions this geometry is defined in.
     */
    int dimensions();

}
