/*
 * Tests the IOUtils file helpers inside a temporary folder. Reading a file that does not exist
 * gives null, an empty byte array creates no file, and a later write replaces earlier content.
 * Copying a stream writes every byte and closes the stream, and closeStream still closes the other
 * streams when one of its arguments is null.
 */
package velreno.com.mylibrary.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.File;

public class IOUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * ByteArrayInputStream whose close only records that it was called, so the tests can check
     * that IOUtils closed the stream.
     */
    static class TrackedStream extends ByteArrayInputStream {
        boolean closed;

        TrackedStream(byte[] data) {
            super(data);
        }

        @Override
        public void close() {
            closed = true;
        }
    }

    @Test
    public void bytesWrittenReadBackReplacingOldContent() {
        File file = new File(folder.getRoot(), "data.bin");
        assertNull(IOUtils.readFromFile(file));
        IOUtils.writeFromBytes(new byte[0], file);
        assertFalse(file.exists());
        IOUtils.writeFromBytes("old content".getBytes(), file);
        // The shorter write comes after the longer one, so reading back exactly "new" shows that
        // no tail of "old content" was left behind.
        IOUtils.writeFromBytes("new".getBytes(), file);
        assertArrayEquals("new".getBytes(), IOUtils.readFromFile(file));
    }

    @Test
    public void streamIsCopiedAndClosed() {
        File file = new File(folder.getRoot(), "copy.bin");
        // The byte values cycle 0 to 255, because casting i to byte wraps at 256, so a lost,
        // repeated or shifted chunk of the copy shows up as a mismatch.
        byte[] data = new byte[3000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        TrackedStream in = new TrackedStream(data);
        IOUtils.writeInToFile(in, file);
        assertArrayEquals(data, IOUtils.readFromFile(file));
        assertTrue(in.closed);

        TrackedStream other = new TrackedStream(data);
        IOUtils.closeStream(null, other);
        assertTrue(other.closed);
    }
}
