package tasks;

import functions.DoubleArgFunction;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Starts a block as a coroutine in a scope.
 */
public final class Launcher {
    private Launcher() {
    }

    /**
     * Launches block in scope. Bit 1 of defaults leaves the context at its default (the scope's
     * own), bit 2 the start; this launcher always starts at once.
     */
    public static Job launch(CoroutineScope scope, CoroutineContext context, DoubleArgFunction block, int defaults) {
        // Bit 1 set means no context was given. EmptyCoroutineContext adds nothing, so the scope's
        // own context applies.
        if ((defaults & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        // CoroutineStart.DEFAULT schedules the block at once, whatever bit 2 says. The block gets
        // the coroutine's scope.
        return BuildersKt.launch(scope, context, CoroutineStart.DEFAULT, (coroutineScope, continuation) -> block.invoke(coroutineScope, null));
    }
}
