/*
 * An immutable pair of an AppLogger and a ShareSession, fixed at construction; the class itself
 * runs nothing.
 */
package playback;

import logging.AppLogger;
import sharing.ShareSession;

/** A share command: the session whose pending share it runs, and where failures are logged. */
public final class PlaybackCommand {
    public final AppLogger logger;
    public final ShareSession session;

    public PlaybackCommand(AppLogger logger, ShareSession session) {
        this.logger = logger;
        this.session = session;
    }
}
