package coroutine;

import base.Resumable;

import outcome.Outcomes;

/**
 * A block of work that may stop part-way and be resumed with a result. create makes a fresh copy
 * bound to completion; invokeSuspend runs the block's next step with the last step's result and
 * returns its own result, or SUSPENDED when it waits to be resumed.
 */
public abstract class SuspendBlock implements Resumable {
    /**
     * A unique object compared by reference, so no real result can be mistaken for it.
     */
    public static final Object SUSPENDED = new Object();

    public final Resumable completion;

    public SuspendBlock(Resumable completion) {
        this.completion = completion;
    }

    public abstract Resumable create(Object value, Resumable completion);

    public abstract Object invokeSuspend(Object result);

    /** Runs the next step with result; a final result, or a failure, goes on to the completion. */
    @Override
    public final void resumeWith(Object result) {
        Object outcome;
        try {
            // An exception from a step is passed on as a failure outcome, not rethrown.
            outcome = invokeSuspend(result);
        } catch (Throwable t) {
            outcome = Outcomes.failure(t);
        }
        // With no completion, a final result is dropped.
        if (outcome != SUSPENDED && this.completion != null) {
            this.completion.resumeWith(outcome);
        }
    }
}
