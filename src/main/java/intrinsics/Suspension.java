/*
 * Exposes the coroutine library's suspension marker as a Java static; results are compared to it
 * by identity, and the class cannot be instantiated.
 */
package intrinsics;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** The marker a suspending call returns when its value will arrive later through the continuation. */
public final class Suspension {
    public static final Object COROUTINE_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private Suspension() {}
}
