/*
 * Wraps a continuation so that it reports a different coroutine context while still exposing the
 * wrapped continuation as its caller frame for coroutine debugging. Resuming forwards the result
 * unchanged to the wrapped continuation, so only the reported context differs.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

public final class CallerFrameContinuation implements Continuation, CoroutineStackFrame {
    public final Continuation continuation;
    public final CoroutineContext context;

    @Override
    public CoroutineStackFrame getCallerFrame() {
        // If the wrapped continuation is not a stack frame, the frame chain ends here.
        return continuation instanceof CoroutineStackFrame ? (CoroutineStackFrame) continuation : null;
    }

    @Override
    public StackTraceElement getStackTraceElement() {
        // This frame has no stack trace element of its own.
        return null;
    }

    @Override
    public CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public void resumeWith(Object result) {
        this.continuation.resumeWith(result);
    }

    public CallerFrameContinuation(Continuation continuation, CoroutineContext context) {
        this.continuation = continuation;
        this.context = context;
    }
}
