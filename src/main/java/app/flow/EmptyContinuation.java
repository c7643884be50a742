/*
 * A shared continuation that discards every result and reports the empty coroutine context, for
 * places that need a continuation but never resume anything.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class EmptyContinuation implements Continuation {
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();
    public static final CoroutineContext CONTEXT;

    public CoroutineContext getContext() {
        return CONTEXT;
    }

    public void resumeWith(Object result) {
    }

    static {
        CONTEXT = EmptyCoroutineContext.INSTANCE;
    }
}
