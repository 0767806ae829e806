package com.dradatec.hanbook.lib.media.receiver;

public interface IReceiverGroup {
    GroupValue getGroupValue();

    /** Told of every put of one of its keys into the group's values. */
    interface OnGroupValueUpdateListener {
        String[] filterKeys();

        void onValueUpdate(String key, Object value);
    }
}
