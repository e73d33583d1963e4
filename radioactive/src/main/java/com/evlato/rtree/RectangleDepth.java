/*
 * Holds a rectangle together with an integer depth as one immutable value.
 */
package com.evlato.rtree;

import com.evlato.rtree.geometry.Rectangle;

record RectangleDepth(Rectangle rectangle, int depth) {
    // empty
}
