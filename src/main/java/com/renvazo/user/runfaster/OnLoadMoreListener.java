/*
 * Declares a single no-argument callback, onLoadMore, that implementers supply and the owning code
 * invokes.
 */
package com.renvazo.user.runfaster;

public interface OnLoadMoreListener {
    void onLoadMore();
}
