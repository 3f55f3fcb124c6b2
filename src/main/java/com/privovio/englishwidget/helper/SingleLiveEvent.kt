package com.privovio.englishwidget.helper

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    /**
     * Set by setValue and cleared by the first observer that receives the value, so each value is
     * delivered at most once.
     */
    private val pending = AtomicBoolean(false)

    @MainThread
    public override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, object : Observer<T> {
            public override fun onChanged(t: T) {
                // With several observers, only one wins compareAndSet. A value that was already
                // consumed is not replayed when an observer re-subscribes.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t)
                }
            }
        })
    }

    @MainThread
    public override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }

    /**
     * Posts a null value, for events that carry no data.
     */
    @MainThread
    fun call() {
        // postValue hands off to setValue on the main thread, which sets the pending flag.
        postValue(null)
    }
}
