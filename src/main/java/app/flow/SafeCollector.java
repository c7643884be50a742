/*
 * Delivers values to a downstream collector under a fixed context. Each emit hands the value,
 * emitContext and the captured thread-context elements to withContextBlock, which calls
 * downstream.emit. The elements are looked up once at construction rather than for each value.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.internal.ThreadContextKt;

/**
 * Hands each value to the downstream collector under the context it collects in.
 */
public final class SafeCollector implements FlowCollector {
    public final FlowCollector downstream;
    public final CoroutineContext emitContext;
    private final Object countOrElement;

    public SafeCollector(FlowCollector downstream, CoroutineContext emitContext) {
        this.downstream = downstream;
        this.emitContext = emitContext;
        this.countOrElement = ThreadContextKt.threadContextElements(emitContext);
    }

    @Override
    public Object emit(Object value, Continuation completion) {
        return FlowUtilsKt.withContextBlock(this.emitContext, value, this.countOrElement, (emitted, continuation) -> this.downstream.emit(emitted, (Continuation) continuation), completion);
    }
}
