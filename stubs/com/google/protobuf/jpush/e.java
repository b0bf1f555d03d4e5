/*
 * Stand-in for the push SDK's own (renamed) copy of the protobuf output stream: hands the wire format
 * to protobuf-java's CodedOutputStream. b(n, m) is the encoded size of sub-message field n, a(n, m)
 * writes it: tag (wire type 2), length, then the message itself.
 */
package com.google.protobuf.jpush;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;

public final class e {
    private final CodedOutputStream out;

    public e(CodedOutputStream out) {
        this.out = out;
    }

    public static int b(int fieldNumber, h message) {
        int size = message.c();
        return CodedOutputStream.computeTagSize(fieldNumber)
                + CodedOutputStream.computeUInt32SizeNoTag(size) + size;
    }

    public void a(int fieldNumber, h message) throws IOException {
        out.writeTag(fieldNumber, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        out.writeUInt32NoTag(message.c());
        message.a(this);
    }
}
