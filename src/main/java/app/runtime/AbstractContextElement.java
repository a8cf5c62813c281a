/*
 * Context element that answers lookups and removals for the interceptor key, and for any
 * ElementKey rooted in its own key whose transform accepts it; subclasses become dispatchers by
 * implementing dispatch. get and minusKey mirror each other: a key that get resolves to a non-null
 * element is the one minusKey strips, leaving EmptyContext.
 */
package app.runtime;

import context.BaseElement;
import context.Element;
import context.EmptyContext;
import context.ExecutionContext;
import context.InterceptorKey;
import context.Key;
import functions.Transform;
import scheduling.DispatchSupport;
import scheduling.LimitedExecutor;

public abstract class AbstractContextElement extends BaseElement implements Element {
	/**
	 * Lookup key rooted at InterceptorKey.INSTANCE; its FunctionMapper(0) returns the element
	 * itself when it is an AbstractContextElement, else null.
	 */
	public static final ElementKey KEY = new ElementKey(InterceptorKey.INSTANCE, new FunctionMapper(0));

	public AbstractContextElement() {
		super(InterceptorKey.INSTANCE);
	}

	@Override
	public final Element get(Key key) {
		if (key instanceof ElementKey elementKey) {
			// Matches when the key is the element's own key or wraps it as its root.
			if (contextKey == elementKey || elementKey.key == contextKey) {
				Transform keyToElement = elementKey.transform;
				return (Element) keyToElement.invoke(this);
			}

			return null;
		} else {
			return InterceptorKey.INSTANCE == key ? this : null;
		}
	}

	@Override
	public final ExecutionContext minusKey(Key key) {
		if (key instanceof ElementKey elementKey) {
			if (contextKey != elementKey && elementKey.key != contextKey) {
				return this;
			} else {
				Transform keyToElement = elementKey.transform;
				return keyToElement.invoke(this) == null ? this : EmptyContext.INSTANCE;
			}
		} else {
			return InterceptorKey.INSTANCE == key ? EmptyContext.INSTANCE : this;
		}
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + '@' + Internals.hexAddress(this);
	}

	public boolean isDispatchNeeded(ExecutionContext context) {
		return !(this instanceof InlineDispatcher);
	}

	public AbstractContextElement limitedParallelism(int parallelism, String name) {
		DispatchSupport.checkParallelism(parallelism);
		return new LimitedExecutor(this, parallelism, name);
	}

	public abstract void dispatch(ExecutionContext context, Runnable block);
}
