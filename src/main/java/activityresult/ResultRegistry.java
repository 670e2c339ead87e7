package activityresult;

import android.app.Activity;
import android.content.Intent;

import launcher.LifecycleContainer;
import launcher.RegistryObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity-result callbacks by key. Each reserved key owns a request code; a result for that code
 * goes to the key's callback while its owner is started.
 */
public final class ResultRegistry {
    /** The first request code handed out; FragmentActivity takes only the lower 16 bits. */
    private static final int FIRST_REQUEST_CODE = 0x100;

    public final Activity activity;
    public final HashMap keyToContainers = new HashMap();
    public final HashMap<String, Integer> keyToRequestCode = new HashMap<>();
    public final HashMap<String, RegistryObserver> startedObservers = new HashMap<>();
    private int nextRequestCode = FIRST_REQUEST_CODE;

    public ResultRegistry(Activity activity) {
        this.activity = activity;
    }

    /**
     * Gives key the next code only once; reserving it again keeps its first code. Codes count up
     * from 0x100 and are never handed out twice.
     */
    public void reserveKey(String key) {
        if (!this.keyToRequestCode.containsKey(key)) {
            this.keyToRequestCode.put(key, this.nextRequestCode++);
        }
    }

    /** Called when the owner of key starts: results for key go to observer's callback. */
    public void register(String key, RegistryObserver observer) {
        // A later register for the same key replaces the earlier observer.
        this.startedObservers.put(key, observer);
    }

    /** Called when the owner of key is destroyed: drops its callback, code and observers. */
    public void unregister(String key) {
        this.startedObservers.remove(key);
        this.keyToRequestCode.remove(key);
        // Each observer is taken off its lifecycle, so it gets no more events for this key.
        LifecycleContainer container = (LifecycleContainer) this.keyToContainers.remove(key);
        if (container != null) {
            for (Object observer : container.observers) {
                container.lifecycle.removeObserver((RegistryObserver) observer);
            }
            container.observers.clear();
        }
    }

    public void launch(String key, Intent intent) {
        // unregister removes the code, so launching under a key whose owner was destroyed throws.
        Integer requestCode = this.keyToRequestCode.get(key);
        if (requestCode == null) {
            throw new IllegalStateException("Attempting to launch an unregistered launcher with key " + key);
        }
        this.activity.startActivityForResult(intent, requestCode);
    }

    /** Hands a result to the callback that owns requestCode; false when none does. */
    public boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        for (Map.Entry<String, Integer> entry : this.keyToRequestCode.entrySet()) {
            // The Integer unboxes, so values are compared, not references.
            if (entry.getValue() == requestCode) {
                RegistryObserver observer = this.startedObservers.get(entry.getKey());
                // A code with no registered observer reports unhandled, and the activity's default
                // handling sees it.
                if (observer == null) {
                    return false;
                }
                observer.callback.onActivityResult(observer.contract.parseResult(resultCode, data));
                return true;
            }
        }
        return false;
    }
}
