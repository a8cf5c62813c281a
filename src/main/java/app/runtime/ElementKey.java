/*
 * Key pairing a transform with a root key; wrapping another ElementKey takes its root, so keys
 * never nest.
 */
package app.runtime;

import context.Key;
import functions.Transform;

public final class ElementKey implements Key {
	public final Transform transform;
	public final Key key;

	public ElementKey(Key baseKey, Transform conv) {
		this.transform = conv;

		this.key = baseKey instanceof ElementKey ? ((ElementKey) baseKey).key : baseKey;
	}
}
