/*
 * Copies a Reader into a Writer, or reads a Reader whole into a String.
 */
package io.streams

import java.io.Reader
import java.io.StringWriter
import java.io.Writer

/**
 * Loops until read returns -1 and returns the total number of chars written. A read of 0 chars
 * writes nothing and loops again. Neither stream is closed.
 */
fun Reader.copyTo(out: Writer, bufferSize: Int = DEFAULT_BUFFER_SIZE.toInt()): Long {
    var charsCopied: Long = 0
    val buffer = CharArray(bufferSize)
    var chars = read(buffer)
    while (chars >= 0) {
        out.write(buffer, 0, chars)
        charsCopied += chars
        chars = read(buffer)
    }
    return charsCopied
}

fun Reader.readText(): String {
    val buffer = StringWriter()
    copyTo(buffer)
    return buffer.toString()
}
