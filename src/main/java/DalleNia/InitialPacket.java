/*
 * Encodes and decodes an initial-type packet. Its layout is the common header, a length-prefixed
 * token, then the payload, and each write or read records how many bytes the packet took. The
 * token starts as the default byte array until setToken or read replaces it.
 */
package DalleNia;

class InitialPacket extends BasePacket {

  private byte[] token = ByteConstants.DEFAULT_BYTES;

  public InitialPacket(long type) {
    // the first header byte depends on the packet type
    firstByte = type == 0x6b3343cf ? 208 : 192;
    setType(type);
  }

  @Override
  public void write(PacketBuffer buf, PacketContext info) {
    // The start position is kept so the payload code and encodedLength can work relative to where
    // this packet begins.
    int firstPosition = buf.position();
    writeHeader(buf);
    buf.writeLength(token.length);
    buf.writeBytes(token);
    writePayload(buf, firstPosition, info.getWriteState());
    // The byte count is measured from the buffer position, so a 3-byte token adds its length
    // prefix plus 3 bytes to the total.
    encodedLength = buf.position() - firstPosition;
  }

  @Override
  public void read(PacketBuffer buf, PacketContext info) {
    int firstPosition = buf.position();
    readHeader(buf);
    // The length is read first, then exactly that many token bytes, which mirrors the order used
    // by write.
    token = buf.readBytes((int)buf.readLength());
    readPayload(buf, firstPosition, info.getReadState());
    encodedLength = buf.position() - firstPosition;
  }

  @Override
  public int getPayloadSize() {
    // Reports no payload size of its own.
    return 0;
  }

  public void setToken(byte[] token) {
    this.token = token;
  }

  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("[INITIAL    ] ");
    appendHeader(builder);
    builder.append(", Token(" + ByteFormatter.format(token) + ")");
    builder.append(", PkNum(" + packetNumber + ")");
    appendPayload(builder);
    return builder.toString();
  }
}
