/*
 * Copies an InputStream into an OutputStream until end of stream, or collects what remains into a
 * byte array.
 */
package io.streams

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream

fun InputStream.copyTo(out: OutputStream, bufferSize: Int = DEFAULT_BUFFER_SIZE.toInt()): Long {
    var bytesCopied: Long = 0
    val buffer = ByteArray(bufferSize)
    var bytes = read(buffer)
    while (bytes >= 0) {
        out.write(buffer, 0, bytes)
        bytesCopied += bytes
        bytes = read(buffer)
    }
    return bytesCopied
}

fun InputStream.readBytes(): ByteArray {
    // available() is only an estimate, so here it just sizes the starting buffer, which grows when
    // needed. The size is never below DEFAULT_BUFFER_SIZE.
    val buffer = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE.toInt(), this.available()))
    copyTo(buffer)
    return buffer.toByteArray()
}
