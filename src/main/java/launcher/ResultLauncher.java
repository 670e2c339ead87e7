package launcher;

import activityresult.ResultRegistry;

import contracts.ResultContract;

/**
 * Starts the activity that the contract describes for a result, under the registry's key.
 */
public final class ResultLauncher {
    public final ResultRegistry registry;
    public final String key;
    public final ResultContract contract;

    public ResultLauncher(ResultRegistry registry, String key, ResultContract contract) {
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }

    public void launch(Object input) {
        // The registry's activity builds the intent; this throws when key has no request code, as
        // after its owner is destroyed.
        this.registry.launch(this.key, this.contract.createIntent(this.registry.activity, input));
    }
}
