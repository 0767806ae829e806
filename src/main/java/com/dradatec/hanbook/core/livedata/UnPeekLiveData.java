package com.dradatec.hanbook.core.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/**
 * A LiveData for events: an observer only receives the values set after it started observing, never
 * the one that was current when it subscribed (no sticky delivery). Null is delivered only when the
 * builder allows it; clear() drops the current value without notifying anyone.
 */
public class UnPeekLiveData<T> extends LiveData<T> {

    private final boolean allowNullValue;

    /** Counts the values set; each observer remembers the last count it has seen. */
    private int version = 0;

    private UnPeekLiveData(boolean allowNullValue) {
        this.allowNullValue = allowNullValue;
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, wrap(observer));
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(wrap(observer));
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        Object wrapped = observer;
        super.removeObserver(wrapped instanceof EventObserver ? observer : new EventObserver<>(this, observer, 0));
    }

    @Override
    public void setValue(T value) {
        if (value == null && !allowNullValue) return;
        version++;
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        if (value == null && !allowNullValue) return;
        super.postValue(value);
    }

    /** Drops the current value; observers are not told. */
    public void clear() {
        super.setValue(null);
    }

    private EventObserver<T> wrap(Observer<? super T> observer) {
        return new EventObserver<>(this, observer, version);
    }

    private static class EventObserver<T> implements Observer<T> {
        private final UnPeekLiveData<T> data;
        private final Observer<? super T> observer;
        private int seen;

        EventObserver(UnPeekLiveData<T> data, Observer<? super T> observer, int seen) {
            this.data = data;
            this.observer = observer;
            this.seen = seen;
        }

        @Override
        public void onChanged(T value) {
            if (seen == data.version) return;
            seen = data.version;
            observer.onChanged(value);
        }

        // the wrapper stands for its observer, so removeObserver(observer) finds it
        @Override
        public boolean equals(Object o) {
            return o instanceof EventObserver && ((EventObserver<?>) o).observer.equals(observer);
        }

        @Override
        public int hashCode() {
            return observer.hashCode();
        }
    }

    public static class Builder<T> {
        private boolean allowNullValue;

        public Builder<T> setAllowNullValue(boolean allowNullValue) {
            this.allowNullValue = allowNullValue;
            return this;
        }

        public UnPeekLiveData<T> build() {
            return new UnPeekLiveData<>(allowNullValue);
        }
    }
}
