package effect;

/** A video frame processor factory, as built by CueAdapter.get(). */
public interface FrameProcessor {
}
