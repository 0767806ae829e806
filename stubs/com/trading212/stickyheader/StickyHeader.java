/*
 * Stand-in for the trading212 sticky-header library: the mark of a ViewHolder whose row is a
 * section header, which StickyHeaderDecoration keeps pinned at the top of the list.
 */
package com.trading212.stickyheader;

public interface StickyHeader {
    String getStickyId();
}
