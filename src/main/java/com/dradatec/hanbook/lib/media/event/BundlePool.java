/*
 * Hands out a new, empty Bundle for each player event.
 */
package com.dradatec.hanbook.lib.media.event;

import android.os.Bundle;

public final class BundlePool {
    private BundlePool() {
    }

    public static Bundle obtain() {
        return new Bundle();
    }
}
