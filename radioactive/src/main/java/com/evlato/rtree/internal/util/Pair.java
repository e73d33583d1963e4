package com.evlato.rtree.internal.util;

/**
 * A Pair class for representing two values of the same type.
 * @param value1 first value
 * @param value2 second value
 * @param <T> value type
 */
public record Pair<T>(T value1, T value2) {
    // empty
}
