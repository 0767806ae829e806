package com.dradatec.hanbook.lib.media.receiver;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The covers of a video view, by key, with the values they share. The view that hosts the group
 * attaches itself so that covers can read the player state and send events.
 */
public class ReceiverGroup implements IReceiverGroup {
    private final Map<String, BaseCover> receivers = new LinkedHashMap<>();
    private final GroupValue groupValue;
    PlayerStateGetter stateGetter;
    OnReceiverEventListener hostListener;

    public ReceiverGroup(GroupValue groupValue) {
        this.groupValue = groupValue != null ? groupValue : new GroupValue();
    }

    public void addReceiver(String key, BaseCover receiver) {
        receivers.put(key, receiver);
        receiver.group = this;
        receiver.key = key;
        receiver.onReceiverBind();
    }

    @Override
    public GroupValue getGroupValue() {
        return groupValue;
    }

    /** The covers from the lowest level to the highest (the order they are stacked in). */
    public List<BaseCover> getSortedReceivers() {
        List<BaseCover> sorted = new ArrayList<>(receivers.values());
        Collections.sort(sorted, (a, b) -> Integer.compare(a.getCoverLevel(), b.getCoverLevel()));
        return sorted;
    }

    public void attach(PlayerStateGetter stateGetter, OnReceiverEventListener hostListener) {
        this.stateGetter = stateGetter;
        this.hostListener = hostListener;
    }

    /** A cover's event: to the host first, then to the other covers. */
    void dispatchReceiverEvent(BaseCover sender, int eventCode, Bundle bundle) {
        if (hostListener != null) hostListener.onReceiverEvent(eventCode, bundle);
        for (BaseCover receiver : new ArrayList<>(receivers.values())) {
            if (receiver != sender) receiver.onReceiverEvent(eventCode, bundle);
        }
    }
}
