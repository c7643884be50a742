package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.coroutines.channels.BufferOverflow;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;

public final class FlowOperator extends ChannelFlowOperator {
    public FlowOperator(Flow flow2, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask bits 2, 4 and 8 mark omitted context, capacity and overflow arguments, which
        // default to the empty context, -3 and SUSPEND.
        this(flow2, (i & 2) != 0 ? EmptyCoroutineContext.INSTANCE : context, (i & 4) != 0 ? -3 : capacity, (i & 8) != 0 ? BufferOverflow.SUSPEND : onBufferOverflow);
    }

    public FlowOperator(Flow flow2, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        super(flow2, context, capacity, onBufferOverflow);
    }

    @Override
    public ChannelFlow fuseWith(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        // Fusing keeps the same upstream flow and replaces only the buffering settings.
        return new FlowOperator(this.flow, context, capacity, onBufferOverflow);
    }

    @Override
    public Object flowCollect(FlowCollector collector, Continuation completion) {
        Object answer = this.flow.collect(collector, completion);
        // Any result other than the suspension marker is reported as Unit.
        return answer == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? answer : Unit.INSTANCE;
    }
}
