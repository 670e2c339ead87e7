/*
 * Ties one key's result callback and contract to a lifecycle. The registry stores this observer on
 * start, and dispatchResult later uses its contract to parse a result and its callback to receive
 * it.
 */
package launcher;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import activityresult.ResultRegistry;

import callbacks.ResultCallback;

import contracts.ResultContract;

/**
 * Registers a result callback in the registry once its owner starts, and unregisters it when the
 * owner is destroyed.
 */
public final class RegistryObserver implements LifecycleEventObserver {
    public final ResultRegistry registry;
    public final String key;
    public final ResultCallback callback;
    public final ResultContract contract;

    public RegistryObserver(ResultRegistry registry, String key, ResultCallback callback, ResultContract contract) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.contract = contract;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Only start and destroy matter; any other event, including stop, leaves the registration
        // as it is.
        if (event == Lifecycle.Event.ON_START) {
            this.registry.register(this.key, this);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // unregister also drops the key's request code, so a later launch under this key
            // throws until the key is reserved again.
            this.registry.unregister(this.key);
        }
    }
}
