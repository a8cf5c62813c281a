/*
 * Holds one Target in a data class derived from Wrapper.
 */
package app.store

import base.Wrapper

data class TargetWrapper(val target: Target): Wrapper() {
}
