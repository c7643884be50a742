/*
 * Declares two abstract operations: mapping a value to continuations and testing membership.
 */
package app.flow;

import kotlin.coroutines.Continuation;

public abstract class ContinuationProvider {
    public abstract Continuation[] toFlowArray(Object value);

    public abstract boolean contains(Object value);
}
