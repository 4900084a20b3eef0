/*
 * Replaces Fresco's pooled byte buffers with plain Java arrays. install subclasses PoolFactory so
 * that only getPooledByteBufferFactory changes, then restarts Fresco with it. FACTORY makes Buffer
 * objects either directly or through Stream, which collects written bytes in a
 * ByteArrayOutputStream and copies them into a Buffer on request. Nothing is pooled: each buffer
 * is a fresh array, and closing one just drops it.
 */
package com.welvodex.dongle;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.memory.PoolConfig;
import com.facebook.imagepipeline.memory.PoolFactory;
import com.facebook.imagepipeline.memory.PooledByteBuffer;
import com.facebook.imagepipeline.memory.PooledByteBufferFactory;
import com.facebook.imagepipeline.memory.PooledByteBufferOutputStream;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * For tests that need Fresco to really download and show an image: Fresco keeps downloaded bytes
 * in native memory, which Robolectric has not, so this restarts Fresco with the bytes on the Java
 * heap. Decoding needs @GraphicsMode(NATIVE).
 */
public final class HeapImagePipeline {
    private HeapImagePipeline() {
    }

    public static void install() {
        PoolFactory pools = new PoolFactory(PoolConfig.newBuilder().build()) {
            @Override
            public PooledByteBufferFactory getPooledByteBufferFactory() {
                return FACTORY;
            }
        };
        // The pipeline is shut down first so that initialize builds a new one with this pool
        // factory.
        Fresco.shutDown();
        Fresco.initialize(RuntimeEnvironment.getApplication(), ImagePipelineConfig
                .newBuilder(RuntimeEnvironment.getApplication()).setPoolFactory(pools).build());
    }

    /**
     * Static fields are set when the class initializes, before install can run, so FACTORY is
     * already set when the getter returns it.
     */
    private static final PooledByteBufferFactory FACTORY = new PooledByteBufferFactory() {
        @Override
        public PooledByteBuffer newByteBuffer(int size) {
            return new Buffer(new byte[size]);
        }

        @Override
        public PooledByteBuffer newByteBuffer(InputStream in) throws IOException {
            // The capacity hint has no effect, because Stream grows as it is written.
            return newByteBuffer(in, 16 * 1024);
        }

        @Override
        public PooledByteBuffer newByteBuffer(byte[] bytes) {
            // The clone keeps later changes to the caller's array out of the buffer.
            return new Buffer(bytes.clone());
        }

        @Override
        public PooledByteBuffer newByteBuffer(InputStream in, int initialCapacity) throws IOException {
            Stream out = new Stream();
            byte[] chunk = new byte[8192];
            // Stops when read returns -1 at end of stream; with an 8192-byte chunk, read returns
            // at least one byte until then.
            for (int n; (n = in.read(chunk)) > 0; ) {
                out.write(chunk, 0, n);
            }
            return out.toByteBuffer();
        }

        @Override
        public PooledByteBufferOutputStream newOutputStream() {
            return new Stream();
        }

        @Override
        public PooledByteBufferOutputStream newOutputStream(int initialCapacity) {
            // The capacity is ignored; the ByteArrayOutputStream grows as needed.
            return new Stream();
        }
    };

    private static final class Stream extends PooledByteBufferOutputStream {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        @Override
        public void write(int b) {
            bytes.write(b);
        }

        @Override
        public void write(byte[] b, int off, int len) {
            bytes.write(b, off, len);
        }

        @Override
        public PooledByteBuffer toByteBuffer() {
            // toByteArray copies, so later writes to this stream do not change a buffer already
            // handed out.
            return new Buffer(bytes.toByteArray());
        }

        @Override
        public int size() {
            return bytes.size();
        }
    }

    private static final class Buffer implements PooledByteBuffer {
        private byte[] data;

        Buffer(byte[] data) {
            this.data = data;
        }

        @Override
        public int size() {
            return data.length;
        }

        @Override
        public byte read(int offset) {
            return data[offset];
        }

        @Override
        public void read(int offset, byte[] buffer, int bufferOffset, int length) {
            System.arraycopy(data, offset, buffer, bufferOffset, length);
        }

        @Override
        public long getNativePtr() {
            // These buffers have no native memory behind them, so any code that asks for a pointer
            // gets this exception.
            throw new UnsupportedOperationException("heap buffer");
        }

        @Override
        public void close() {
            // Once closed, isClosed reports true and the array can be garbage collected; size and
            // read must not be called afterwards.
            data = null;
        }

        @Override
        public boolean isClosed() {
            return data == null;
        }
    }
}
