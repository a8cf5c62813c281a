/*
 * Stateless singleton job state whose text form is "Active".
 */
package app.runtime;

public final class ActiveState implements JobState {
	public static final ActiveState INSTANCE = new ActiveState();

	@Override
	public final String toString() {
		return "Active";
	}
}
