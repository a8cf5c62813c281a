/*
 * isState is plain int equality between a state and a code.
 */
package state;

public final class States {
    public static boolean isState(int state, int code) {
        return state == code;
    }
}
