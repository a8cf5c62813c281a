/*
 * A decoding strategy for header bytes; Headers.STRING_CODEC reads them as ASCII.
 */
package rpc;

// Turns a header's ASCII value into a typed value.
public interface Codec {
    Object parse(byte[] value);
}
