/*
 * Writes an InitialPacket to a PacketBuffer, rewinds, reads the bytes into a fresh packet and
 * checks each field, the encoded length, the packet number recorded in the context's read state
 * and the toString text.
 */
package DalleNia;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class InitialPacketTest {

  @Test
  void writeThenReadGivesBackEveryField() {
    // Each case pairs the type given to the constructor with the first byte expected after
    // reading.
    long[][] cases = {{0x6b3343cfL, 208}, {1, 192}}; // {type, first byte}
    for (long[] c : cases) {
      InitialPacket out = new InitialPacket(c[0]);
      out.setToken(new byte[] {(byte) 0xab, 0x01});
      out.packetNumber = 300;
      out.setPayload(new byte[] {1, 2, 3});
      PacketBuffer buf = new PacketBuffer();
      PacketContext ctx = new PacketContext();
      out.write(buf, ctx);
      // first byte 1 + version 4 + token 1+2 + packet number 2 + payload 1+3
      assertEquals(14, out.encodedLength);
      assertEquals(14, buf.position());

      // Rewinding puts the buffer back at position 0 so read parses the bytes just written.
      buf.rewind();
      InitialPacket in = new InitialPacket(0); // other type, so every field must come from the bytes
      in.read(buf, ctx);
      assertEquals(c[0], in.getType());
      assertEquals(c[1], in.firstByte);
      assertEquals(300, in.packetNumber);
      assertArrayEquals(new byte[] {1, 2, 3}, in.getPayload());
      assertEquals(14, in.encodedLength);
      // Reading records its packet number as the largest seen in the shared context.
      assertEquals(300, ctx.getReadState().largestPacketNumber);
      assertEquals("[INITIAL    ] Version(" + Long.toHexString(c[0]) + "), First(" + c[1]
          + "), Token(ab01), PkNum(300), Payload(010203)", in.toString());
    }
  }
}
