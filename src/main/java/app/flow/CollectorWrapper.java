/*
 * Adapts a send channel into a flow collector, so that each emitted value is sent into the
 * channel.
 */
package app.flow;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.channels.SendChannel;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;

public final class CollectorWrapper implements FlowCollector {
    public final SendChannel delegate;

    @Override
    public Object emit(Object value, Continuation completion) {
        Object sent = this.delegate.send(value, completion);
        // The suspension marker passes through so that the caller suspends; a send that completes
        // is reported as Unit.
        return sent == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? sent : Unit.INSTANCE;
    }

    public CollectorWrapper(SendChannel delegate) {
        this.delegate = delegate;
    }
}
