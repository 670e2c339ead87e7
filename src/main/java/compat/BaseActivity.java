package compat;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleRegistry;

import activityresult.ResultRegistry;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's activity base: it keeps a registry of activity-result callbacks and hands each result
 * to it.
 */
public class BaseActivity extends AppCompatActivity {
    public final AtomicInteger nextRequestCode = new AtomicInteger();
    public final ResultRegistry resultRegistry = new ResultRegistry(this);
    /**
     * Read once during construction, after the superclass has made its lifecycle.
     */
    public final LifecycleRegistry lifecycleRegistry = (LifecycleRegistry) getLifecycle();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results whose codes the registry owns stop here; any other code goes on to the default
        // handling.
        if (!this.resultRegistry.dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
