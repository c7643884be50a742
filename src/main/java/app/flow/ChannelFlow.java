/*
 * Turns a producer coroutine into a flow. collect opens a coroutineScope, starts produce in it
 * with this flow's context, capacity and overflow, and passes the channel to emitAll, while the
 * subclass's collectTo is the producer body. Because both run in one scope, a failure on either
 * side cancels the other, and collect returns only after both end. fuseFlow folds a later buffer
 * or context request into these three settings and asks fuseWith for a copy, so chained operators
 * share one channel.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ProduceKt;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

/**
 * A flow whose values are sent into a channel by a producer coroutine and emitted from it. Capacity
 * OPTIONAL_CHANNEL asks for no channel unless one is needed, BUFFERED for the default buffer.
 */
public abstract class ChannelFlow implements FlowBuilder {
    /**
     * Elements added to the producer coroutine; during fusion they win over incoming ones.
     */
    public final CoroutineContext context;
    /**
     * Besides a real size, this may hold the negative Channel constants OPTIONAL_CHANNEL or
     * BUFFERED.
     */
    public final int capacity;
    public final BufferOverflow onBufferOverflow;

    public ChannelFlow(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        this.context = context;
        this.capacity = capacity;
        this.onBufferOverflow = onBufferOverflow;
    }

    public abstract ChannelFlow fuseWith(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow);

    public abstract Object collectTo(ProducerScope scope, Continuation completion);

    @Override
    public Flow fuseFlow(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        // plus lets the right side win, so this flow's own elements override incoming ones: an
        // incoming CoroutineName("a") plus an own CoroutineName("b") keeps "b".
        CoroutineContext newContext = context.plus(this.context);
        int newCapacity;
        BufferOverflow newOverflow;
        if (onBufferOverflow != BufferOverflow.SUSPEND) {
            // Another overflow replaces this one's buffer settings.
            newCapacity = capacity;
            newOverflow = onBufferOverflow;
        } else {
            // Suspending buffers add up; OPTIONAL_CHANNEL and BUFFERED give way to the other
            // capacity.
            if (this.capacity == Channel.OPTIONAL_CHANNEL) {
                newCapacity = capacity;
            } else if (capacity == Channel.OPTIONAL_CHANNEL) {
                newCapacity = this.capacity;
            } else if (this.capacity == Channel.BUFFERED) {
                newCapacity = capacity;
            } else if (capacity == Channel.BUFFERED) {
                newCapacity = this.capacity;
            } else {
                // Two real sizes add, so 2 and 3 give 5. A sum past Int.MAX_VALUE, such as
                // UNLIMITED plus 2, wraps negative and is turned into UNLIMITED.
                int sum = this.capacity + capacity;
                newCapacity = sum >= 0 ? sum : Channel.UNLIMITED;
            }
            newOverflow = this.onBufferOverflow;
        }

        // Returning this when nothing changed avoids a new object and lets callers test identity,
        // as FlowOperatorTest does.
        if (newContext.equals(this.context) && newCapacity == this.capacity && newOverflow == this.onBufferOverflow) {
            return this;
        }
        return fuseWith(newContext, newCapacity, newOverflow);
    }

    @Override
    public Object collect(FlowCollector collector, Continuation completion) {
        return CoroutineScopeKt.coroutineScope((scope, continuation) -> FlowKt.emitAll(collector, produce((CoroutineScope) scope), (Continuation) continuation), completion);
    }

    public ReceiveChannel produce(CoroutineScope scope) {
        // OPTIONAL_CHANNEL only marks that no channel is required, so when a channel is built
        // after all it gets the default buffer.
        int produceCapacity = this.capacity == Channel.OPTIONAL_CHANNEL ? Channel.BUFFERED : this.capacity;
        // The producer runs collectTo under this.context and fills the channel that collect
        // drains.
        return ProduceKt.produce(scope, this.context, produceCapacity, this.onBufferOverflow, CoroutineStart.DEFAULT, null, (producer, continuation) -> collectTo((ProducerScope) producer, (Continuation) continuation));
    }
}
