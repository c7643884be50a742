/*
 * Runs a block with a coroutine context's thread-local elements installed, and wraps flow
 * collectors. withContextBlock installs the elements and invokes the block with a continuation
 * that reports that context. It restores the previous thread state even if the block throws. The
 * default variant derives a missing countOrElement from the context.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.jvm.internal.DebugProbesKt;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.TypeIntrinsics;

import kotlinx.coroutines.flow.FlowCollector;

import kotlinx.coroutines.internal.ThreadContextKt;

public abstract class FlowUtilsKt {
    public static final Object withContextBlock(CoroutineContext context, Object receiver, Object countOrElement, Function2 block, Continuation completion) {
        // The returned old value must be passed back to restoreThreadContext, and the finally
        // block does this on every exit path.
        Object oldValue = ThreadContextKt.updateThreadContext(context, countOrElement);
        Object result;
        try {
            result = ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2)).invoke(receiver, new CallerFrameContinuation(completion, context));
        } finally {
            ThreadContextKt.restoreThreadContext(context, oldValue);
        }

        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            // Notifies the debug probes that the caller's continuation is now suspended.
            DebugProbesKt.probeCoroutineSuspended(completion);
        }

        return result;
    }

    public static Object withContextBlock$default(CoroutineContext context, Object receiver, Object countOrElement, Function2 block, Continuation completion, int mask, Object marker) {
        // Bit 4 marks a missing countOrElement argument.
        if ((mask & 4) != 0) {
            countOrElement = ThreadContextKt.threadContextElements(context);
        }

        return withContextBlock(context, receiver, countOrElement, block, completion);
    }

    public static final FlowCollector safeCollector(FlowCollector collector, CoroutineContext collectContext) {
        return createSafeCollector(collector, collectContext);
    }

    public static final FlowCollector createSafeCollector(FlowCollector collector, CoroutineContext collectContext) {
        // Collectors that already wrap a channel are returned as they are; any other collector is
        // wrapped together with the collect context.
        return collector instanceof CollectorWrapper ? collector : new SafeCollector(collector, collectContext);
    }
}
