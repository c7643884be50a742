/*
 * Pairs a throwable with a coroutine context and otherwise behaves exactly as that context: all
 * four context operations delegate to the wrapped one.
 */
package app.flow;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.functions.Function2;

public final class FailedContext implements CoroutineContext {
    public final Throwable cause;
    public final CoroutineContext context;

    @Override
    public Object fold(Object initial, Function2 operation) {
        return this.context.fold(initial, operation);
    }

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        return this.context.get(key);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        return this.context.minusKey(key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        // The combined context comes straight from the wrapped context and is not wrapped again in
        // a FailedContext, so the throwable is not part of the result.
        return this.context.plus(context);
    }

    public FailedContext(Throwable cause, CoroutineContext context) {
        this.cause = cause;
        this.context = context;
    }
}
