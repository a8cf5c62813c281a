package util;

import widget.TypefaceTarget;

// A target that a loaded font is applied to (widget.TextHelper is one).
public interface FontTarget extends TypefaceTarget {
}
