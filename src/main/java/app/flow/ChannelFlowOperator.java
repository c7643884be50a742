/*
 * Runs an upstream flow through the subclass's flowCollect, either inside the ChannelFlow producer
 * or, for OPTIONAL_CHANNEL, directly on the collector's coroutine. collectTo gives flowCollect a
 * CollectorWrapper over the producer scope in place of a plain collector. collect tries the
 * channel-free paths first and falls back to ChannelFlow.collect when a channel is required or the
 * dispatcher changes.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

import java.util.Objects;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * A channel flow over an upstream flow. At capacity OPTIONAL_CHANNEL it collects the upstream
 * without a channel whenever the dispatcher stays the same.
 */
public abstract class ChannelFlowOperator extends ChannelFlow {
    public final Flow flow;

    public ChannelFlowOperator(Flow flow, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        super(context, capacity, onBufferOverflow);
        this.flow = flow;
    }

    public abstract Object flowCollect(FlowCollector collector, Continuation completion);

    @Override
    public Object collectTo(ProducerScope scope, Continuation completion) {
        return flowCollect(new CollectorWrapper(scope), completion);
    }

    @Override
    public Object collect(FlowCollector collector, Continuation completion) {
        if (this.capacity == Channel.OPTIONAL_CHANNEL) {
            CoroutineContext collectContext = completion.getContext();
            CoroutineContext newContext = collectContext.plus(this.context);
            // Equal means this.context adds nothing the collector lacks, so the upstream runs on
            // the caller's coroutine with the collector unwrapped.
            if (newContext.equals(collectContext)) {
                return flowCollect(collector, completion);
            }
            // Same dispatcher: the upstream runs under the new context, the collector keeps its own.
            if (Objects.equals(newContext.get(ContinuationInterceptor.Key), collectContext.get(ContinuationInterceptor.Key))) {
                // The collector is wrapped with its own context and the upstream is collected
                // under newContext, all in the same coroutine and without a channel;
                // FlowOperatorTest sees one shared Job here.
                return FlowUtilsKt.withContextBlock$default(newContext, FlowUtilsKt.createSafeCollector(collector, collectContext), null, (safeCollector, continuation) -> flowCollect((FlowCollector) safeCollector, (Continuation) continuation), completion, 4, null);
            }
        }
        // A set capacity, or a changed dispatcher such as Dispatchers.Default under runBlocking,
        // needs the producer and a channel.
        return super.collect(collector, completion);
    }
}
