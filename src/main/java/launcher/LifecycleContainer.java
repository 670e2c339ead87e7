package launcher;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;

/**
 * A lifecycle and the registry observers added to it for one key.
 */
public final class LifecycleContainer {
    public final Lifecycle lifecycle;
    /**
     * Holds RegistryObservers; ResultRegistry.unregister removes each from lifecycle and then
     * clears the list.
     */
    public final ArrayList observers = new ArrayList();

    public LifecycleContainer(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }
}
