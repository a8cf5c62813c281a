/*
 * A mutable int holder whose setState accepts any value unchecked.
 */
package remote;

// Online state: 1 unknown, 2 online, 3 offline.
public final class OnlineStateTracker {
    public int state = 1;

    public void setState(int state) {
        this.state = state;
    }
}
