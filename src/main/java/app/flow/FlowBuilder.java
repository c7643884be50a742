/*
 * Declares a flow that can be fused with a new context, buffer capacity and overflow policy. A
 * static helper fills in any omitted arguments and then calls fuseFlow on the given instance.
 */
package app.flow;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;

import kotlinx.coroutines.flow.Flow;

public interface FlowBuilder extends Flow {
    Flow fuseFlow(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow);

    abstract class FlowBuilderDefaults {
        /**
         * Bits 1, 2 and 4 of mask mark omitted context, capacity and overflow arguments. A non-null
         * marker marks a super call, which always throws.
         */
        public static Flow fuseWithDefaults(FlowBuilder self, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow, int mask, Object marker) {
            // Example: mask 6 keeps the given context but uses OPTIONAL_CHANNEL and SUSPEND, while
            // mask 0 passes all three arguments through unchanged.
            if (marker == null) {
                if ((mask & 1) != 0) {
                    context = EmptyCoroutineContext.INSTANCE;
                }

                if ((mask & 2) != 0) {
                    capacity = Channel.OPTIONAL_CHANNEL;
                }

                if ((mask & 4) != 0) {
                    onBufferOverflow = BufferOverflow.SUSPEND;
                }

                // The call goes through self, so the implementing class's fuseFlow receives the
                // filled-in values.
                return self.fuseFlow(context, capacity, onBufferOverflow);
            } else {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fuse");
            }
        }
    }
}
