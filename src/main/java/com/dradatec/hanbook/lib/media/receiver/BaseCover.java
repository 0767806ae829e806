/*
 * Base for views stacked over a video. The subclass builds its view through onCreateCoverView
 * during construction, then receives player, error and receiver events through the abstract
 * callbacks. A ReceiverGroup sets group and key. Through group a cover reaches shared values, the
 * player state and the other covers, and its request helpers send receiver codes to whoever
 * handles them. The view's window attach and detach are passed on to hooks that subclasses can
 * override.
 */
package com.dradatec.hanbook.lib.media.receiver;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * A layer over the video: its view is made at construction, bound when added to a group, and
 * stacked by level over the video when the group is set on a BaseVideoView.
 */
public abstract class BaseCover implements View.OnAttachStateChangeListener {
    private final Context context;
    private final View view;
    /**
     * Package-private so that the group class in this package can set it. It is null until the
     * cover is added to a group.
     */
    ReceiverGroup group;
    String key;

    public BaseCover(Context context) {
        this.context = context;
        // Called from this constructor, before the subclass's own field initializers have run, so
        // an override should rely only on its argument.
        view = onCreateCoverView(context);
        view.addOnAttachStateChangeListener(this);
    }

    protected abstract View onCreateCoverView(Context context);

    public abstract void onPlayerEvent(int eventCode, Bundle bundle);

    public abstract void onErrorEvent(int eventCode, Bundle bundle);

    public abstract void onReceiverEvent(int eventCode, Bundle bundle);

    public void onReceiverBind() {
    }

    public void onReceiverUnBind() {
    }

    protected void onCoverAttachedToWindow() {
    }

    protected void onCoverDetachedToWindow() {
    }

    /**
     * By default a cover answers a private event with no data.
     */
    public Bundle onPrivateEvent(int eventCode, Bundle bundle) {
        return null;
    }

    public void onProducerData(String key, Object data) {
    }

    /** Higher levels are stacked over lower ones. */
    public int getCoverLevel() {
        return 0;
    }

    /**
     * Levels fall into bands: levelMedium(2) is 34 and levelHigh(2) is 66. A high cover therefore
     * stacks over any medium one as long as level stays below 32.
     */
    protected int levelMedium(int level) {
        return 32 + level;
    }

    protected int levelHigh(int level) {
        return 64 + level;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        onCoverAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        onCoverDetachedToWindow();
    }

    public View getView() {
        return view;
    }

    public Context getContext() {
        return context;
    }

    /** The key the cover was added to its group under. */
    public Object getTag() {
        return key;
    }

    public <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    public void setCoverVisibility(int visibility) {
        view.setVisibility(visibility);
    }

    public GroupValue getGroupValue() {
        // Reads group directly, so the cover must already be in a group.
        return group.getGroupValue();
    }

    public PlayerStateGetter getPlayerStateGetter() {
        return group == null ? null : group.stateGetter;
    }

    public void notifyReceiverEvent(int eventCode, Bundle bundle) {
        // Sent with this cover as the sender. Before the cover joins a group, the request is
        // dropped.
        if (group != null) group.dispatchReceiverEvent(this, eventCode, bundle);
    }

    protected void requestPause(Bundle bundle) {
        notifyReceiverEvent(OnReceiverEventListener.CODE_REQUEST_PAUSE, bundle);
    }

    protected void requestResume(Bundle bundle) {
        notifyReceiverEvent(OnReceiverEventListener.CODE_REQUEST_RESUME, bundle);
    }

    protected void requestSeek(Bundle bundle) {
        notifyReceiverEvent(OnReceiverEventListener.CODE_REQUEST_SEEK, bundle);
    }

    protected void requestRetry(Bundle bundle) {
        notifyReceiverEvent(OnReceiverEventListener.CODE_REQUEST_RETRY, bundle);
    }

    protected void requestReplay(Bundle bundle) {
        notifyReceiverEvent(OnReceiverEventListener.CODE_REQUEST_REPLAY, bundle);
    }
}
