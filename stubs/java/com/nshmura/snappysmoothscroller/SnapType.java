/*
 * Stand-in for SnapType of snappy-smooth-scroller (com.nshmura.snappysmoothscroller), a library
 * that no registry this project reaches serves: where a smooth scroll leaves its target.
 */
package com.nshmura.snappysmoothscroller;

public enum SnapType {
    START, END, CENTER, VISIBLE
}
