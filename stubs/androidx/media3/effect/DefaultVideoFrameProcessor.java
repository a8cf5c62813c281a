// Stand-in for media3's DefaultVideoFrameProcessor, a video renderer that isn't rebuilt here: only the factory and builder that CueAdapter.get() loads.
package androidx.media3.effect;

import effect.FrameProcessor;

public final class DefaultVideoFrameProcessor {
    public static final class Factory implements FrameProcessor {
        public static final class Builder {
            public Builder() {
            }

            public Factory build() {
                // An empty Factory here; media3's factory builds working GL frame processors.
                return new Factory();
            }
        }
    }
}
