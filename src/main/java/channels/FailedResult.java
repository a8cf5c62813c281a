package channels;

/** The result of a send that was not accepted. */
public class FailedResult {
}
