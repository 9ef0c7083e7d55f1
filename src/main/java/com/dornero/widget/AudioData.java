/*
 * Wraps one block of audio bytes in a public, mutable field.
 */
package com.dornero.widget;

public class AudioData {
    public byte[] bytes;

    public AudioData(byte[] bytes) {
        this.bytes = bytes;
    }

}
