/*
 * Checks that the message class ab reports a serialized size matching the bytes it writes, first
 * for the empty default instance and then with five empty sub-message fields set.
 */
package cn.jpush.a.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.jpush.e;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class AbWireFormatTest {

    /**
     * The CodedOutputStream buffers what e writes into it, so flush() must run before the bytes
     * are read back.
     */
    private static byte[] write(ab message) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        message.a(new e(out));
        out.flush();
        return bytes.toByteArray();
    }

    @Test
    public void sizeAndBytesFollowWireFormat() throws IOException {
        assertEquals(0, ab.a().c());
        assertArrayEquals(new byte[0], write(ab.a()));

        ab message = new ab(ab.ad(), (byte) 0);
        message.c = bl.a();
        message.r = ay.a();
        message.s_2 = b.a();
        message.v = bp.a();
        message.B = as.a();
        message.b_3 = 1 | 1 << 15 | 1 << 16 | 1 << 19 | 1 << 25;
        // fields 1, 16, 18, 23, 36, each an empty sub-message: varint tag (n << 3 | 2), length 0
        byte[] expected = {0x0A, 0, (byte) 0x82, 0x01, 0, (byte) 0x92, 0x01, 0,
                (byte) 0xBA, 0x01, 0, (byte) 0xA2, 0x02, 0};
        // Size and written bytes are checked against the same array, so c() and the writer must
        // agree.
        assertEquals(expected.length, message.c());
        assertArrayEquals(expected, write(message));
    }
}
