package session;

/**
 * The signed-in user.
 */
public class SessionUser {
}
