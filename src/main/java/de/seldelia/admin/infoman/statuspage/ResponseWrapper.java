/*
 * Stream and writer both end in one in-memory buffer, so nothing the filter chain writes reaches
 * the wrapped response. toByteArray is the read side and should be called once the chain has
 * finished writing, because it returns only what was written up to then.
 */
package de.seldelia.admin.infoman.statuspage;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * Keeps the body that the filter chain writes, through stream or writer, in a buffer; status and headers reach
 * the wrapped response.
 */
public class ResponseWrapper extends HttpServletResponseWrapper {

    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private PrintWriter writer;

    public ResponseWrapper(HttpServletResponse response) {
        super(response);
    }

    @Override
    public ServletOutputStream getOutputStream() {
        // Each call makes a new stream object, but each one writes straight into the shared
        // buffer. isReady is always true and the listener is never called, because writing to
        // memory does not block.
        return new ServletOutputStream() {

            @Override
            public void write(int b) {
                buffer.write(b);
            }

            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public void setWriteListener(WriteListener writeListener) {
            }
        };
    }

    @Override
    public PrintWriter getWriter() throws UnsupportedEncodingException {
        if (writer == null) {
            // The writer is made once, with the encoding the response has at that moment, so a
            // later encoding change does not reach it. An unknown encoding name throws
            // UnsupportedEncodingException.
            writer = new PrintWriter(new OutputStreamWriter(buffer, getCharacterEncoding()));
        }
        return writer;
    }

    @Override
    public void flushBuffer() {
        // Only pending writer text is pushed into the buffer; the wrapped response is not flushed
        // from here.
        if (writer != null) {
            writer.flush();
        }
    }

    public byte[] toByteArray() {
        // Without this flush, text printed through the writer but still held in its buffers would
        // be missing from the bytes.
        flushBuffer();
        return buffer.toByteArray();
    }
}
