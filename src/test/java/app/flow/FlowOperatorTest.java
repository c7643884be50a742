/*
 * Checks FlowOperator's collection paths, buffer fusion and FailedContext through runBlocking. The
 * collect helper gathers a flow into a list inside runBlocking with the given context, so that
 * context is what the collector runs in.
 */
package app.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.Test;

public class FlowOperatorTest {
    private static final Flow NUMBERS = FlowKt.flowOf(1, 2, 3, 4, 5);

    private static Object collect(CoroutineContext context, Flow flow) throws InterruptedException {
        return BuildersKt.runBlocking(context, (scope, continuation) -> FlowKt.toList(flow, new ArrayList(), (Continuation) continuation));
    }

    @Test
    public void collectsUpstreamThroughChannelOrDirectly() throws InterruptedException {
        List<Integer> expected = Arrays.asList(1, 2, 3, 4, 5);
        // Capacity 2 is a real buffer size, and -3 is Channel.OPTIONAL_CHANNEL, tried once with a
        // different dispatcher (Dispatchers.Default) and once with an empty context. Every case
        // must give 1 to 5 in order.
        assertEquals(expected, collect(EmptyCoroutineContext.INSTANCE, new FlowOperator(NUMBERS, EmptyCoroutineContext.INSTANCE, 2, BufferOverflow.SUSPEND)));
        assertEquals(expected, collect(EmptyCoroutineContext.INSTANCE, new FlowOperator(NUMBERS, Dispatchers.getDefault(), -3, BufferOverflow.SUSPEND)));
        assertEquals(expected, collect(EmptyCoroutineContext.INSTANCE, new FlowOperator(NUMBERS, EmptyCoroutineContext.INSTANCE, -3, BufferOverflow.SUSPEND)));
    }

    @Test
    public void addedElementRunsUpstreamWhileCollectorKeepsItsContext() throws InterruptedException {
        // The upstream emits the context it runs in, so the collector can compare it with its own.
        Flow upstream = FlowKt.flow((collector, continuation) -> ((FlowCollector) collector).emit(((Continuation) continuation).getContext(), (Continuation) continuation));
        List<String> seen = new ArrayList<>();
        FlowCollector collector = (value, continuation) -> {
            CoroutineContext upstreamContext = (CoroutineContext) value;
            CoroutineContext collectorContext = continuation.getContext();
            // One coroutine, no channel: the upstream shares the collector's job.
            seen.add(upstreamContext.get(CoroutineName.Key) + " " + collectorContext.get(CoroutineName.Key) + " " + (upstreamContext.get(Job.Key) == collectorContext.get(Job.Key)));
            return Unit.INSTANCE;
        };
        // -3 is OPTIONAL_CHANNEL, and a CoroutineName leaves the dispatcher unchanged, so
        // collection takes the same-dispatcher path without a channel.
        FlowOperator operator = new FlowOperator(upstream, new CoroutineName("upstream"), -3, BufferOverflow.SUSPEND);
        BuildersKt.runBlocking(new CoroutineName("collector"), (scope, continuation) -> operator.collect(collector, (Continuation) continuation));
        assertEquals(Arrays.asList("CoroutineName(upstream) CoroutineName(collector) true"), seen);
    }

    @Test
    public void fusingWithDefaultsAddsCapacities() {
        FlowOperator operator = new FlowOperator(NUMBERS, EmptyCoroutineContext.INSTANCE, 2, BufferOverflow.SUSPEND);
        // The expected 5 is 2 plus 3, the sum fuseFlow gives for two suspending buffers.
        assertEquals(5, ((FlowOperator) FlowBuilder.FlowBuilderDefaults.fuseWithDefaults(operator, null, 3, null, 5, null)).capacity);
        // Fusing with 0 keeps the capacity at 2 + 0 = 2, so the same operator comes back.
        assertSame(operator, FlowBuilder.FlowBuilderDefaults.fuseWithDefaults(operator, null, 0, null, 7, null));
        // DROP_OLDEST is not SUSPEND, so fuseFlow takes the incoming -2 (BUFFERED) instead of a
        // sum.
        assertEquals(-2, ((FlowOperator) operator.fuseFlow(EmptyCoroutineContext.INSTANCE, -2, BufferOverflow.DROP_OLDEST)).capacity);
    }

    @Test
    public void failedContextServesAsCoroutineContext() throws InterruptedException {
        // FailedContext serves as runBlocking's context, and the CoroutineName it holds is found
        // by key inside the coroutine.
        Object name = BuildersKt.runBlocking(new FailedContext(new IllegalStateException(), new CoroutineName("failed")), (scope, continuation) -> ((Continuation) continuation).getContext().get(CoroutineName.Key));
        assertEquals(new CoroutineName("failed"), name);
    }
}
