/*
 * A channel flow operator over an upstream flow, whose collection simply collects that upstream
 * into the given collector. fuseWith builds a fresh operator over the same upstream with the new
 * context, capacity and overflow settings, and leaves this one unchanged. The mask constructor
 * fills in omitted settings and then delegates to the four-argument constructor.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;

public final class FlowOperator extends ChannelFlowOperator {
    /**
     * Example: mask 12 keeps the given context but uses OPTIONAL_CHANNEL and SUSPEND. No mask bit
     * changes the flow argument.
     */
    public FlowOperator(Flow flow, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow, int mask, DefaultConstructorMarker marker) {
        // Mask bits 2, 4 and 8 mark omitted context, capacity and overflow arguments, which
        // default to the empty context, OPTIONAL_CHANNEL and SUSPEND.
        this(flow, (mask & 2) != 0 ? EmptyCoroutineContext.INSTANCE : context, (mask & 4) != 0 ? Channel.OPTIONAL_CHANNEL : capacity, (mask & 8) != 0 ? BufferOverflow.SUSPEND : onBufferOverflow);
    }

    public FlowOperator(Flow flow, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        super(flow, context, capacity, onBufferOverflow);
    }

    @Override
    public ChannelFlow fuseWith(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        return new FlowOperator(this.flow, context, capacity, onBufferOverflow);
    }

    @Override
    public Object flowCollect(FlowCollector collector, Continuation completion) {
        Object answer = this.flow.collect(collector, completion);
        // The suspension marker passes through so that the caller suspends; any other result is
        // normalized to Unit.
        return answer == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? answer : Unit.INSTANCE;
    }
}
