/*
 * The single context() method lets a lambda serve as a scope.
 */
package coroutines;

import kotlin.coroutines.CoroutineContext;

/** Something that coroutines run in, with the context it hands them. */
public interface Scope {
    CoroutineContext context();
}
