/*
 * Groups the network flag, the online state tracker and both streams as public fields.
 * startStreams enables the network and then starts the watch stream before the write stream.
 * stopStreams stops the two streams in that same order and leaves networkEnabled unchanged.
 */
package network;

import remote.OnlineStateTracker;
import remote.WatchStream;
import remote.WriteStream;

// The store's link to the backend: its watch and write streams and the online state they give.
public final class RemoteStore {
    public boolean networkEnabled;
    public OnlineStateTracker onlineStateTracker = new OnlineStateTracker();
    public WriteStream writeStream = new WriteStream();
    public WatchStream watchStream = new WatchStream();

    public void stopStreams() {
        watchStream.stop();
        writeStream.stop();
    }

    /** Enables the network and starts both streams. */
    public void startStreams() {
        networkEnabled = true;
        watchStream.start();
        writeStream.start();
    }
}
