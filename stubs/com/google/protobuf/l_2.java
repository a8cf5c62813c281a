// Stand-in for protobuf's ByteString (l_2): an immutable string of bytes.
package com.google.protobuf;

public final class l_2 {
    private final byte[] bytes;

    public l_2(byte[] bytes) {
        this.bytes = bytes.clone();
    }
}
