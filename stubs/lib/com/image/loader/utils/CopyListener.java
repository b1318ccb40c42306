// Stands in for the image-loader library's copy-progress listener used by IoUtils.copyStream.
package com.image.loader.utils;

public interface CopyListener {
    /** Returns false to cancel the copy. */
    boolean onBytesCopied(int current, int total);
}
