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
    public static final Object withContextBlock(CoroutineContext context, Object $this$withContextBlock, Object countOrElement, Function2 block, Continuation $completion) {
        // The thread context is switched before the block runs and restored in finally, so it is
        // put back even when the block throws.
        Object oldValue = ThreadContextKt.updateThreadContext(context, countOrElement);
        Object result;
        try {
            // The wrapper gives the block the target context while still exposing the caller's
            // stack frame.
            CallerFrameContinuation $this$withContextBlock_u24lambda_u240 = new CallerFrameContinuation($completion, context);
            result = ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2)).invoke($this$withContextBlock, $this$withContextBlock_u24lambda_u240);
        } finally {
            ThreadContextKt.restoreThreadContext(context, oldValue);
        }

        // Only a suspension is reported to the debug probes. A direct result is returned
        // unchanged.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended($completion);
        }

        return result;
    }

    public static Object withContextBlock$$forInline(CoroutineContext context, Object $this$withContextBlock, Object countOrElement, Function2 block, Continuation $completion, int mask, Object marker) {
        // Bit 4 marks a missing countOrElement argument.
        if ((mask & 4) != 0) {
            countOrElement = ThreadContextKt.threadContextElements(context);
        }

        return withContextBlock(context, $this$withContextBlock, countOrElement, block, $completion);
    }

    public static final FlowCollector safeCollector(FlowCollector $this$safeCollector, CoroutineContext collectContext) {
        return createSafeCollector($this$safeCollector, collectContext);
    }

    public static final FlowCollector createSafeCollector(FlowCollector $this$createSafeCollector, CoroutineContext collectContext) {
        FlowCollector collector;
        // A CollectorWrapper is returned as is. Every other collector is wrapped in a
        // SafeCollector bound to collectContext.
        if (!($this$createSafeCollector instanceof CollectorWrapper)) {
            collector = new SafeCollector($this$createSafeCollector, collectContext);
        } else {
            collector = $this$createSafeCollector;
        }

        return collector;
    }
}
