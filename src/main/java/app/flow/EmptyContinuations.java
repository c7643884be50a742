/*
 * Holds one shared zero-length continuation array, so callers need not allocate empty ones.
 */
package app.flow;

import kotlin.coroutines.Continuation;

public abstract class EmptyContinuations {
    public static final Continuation[] EMPTY = new Continuation[0];
}
