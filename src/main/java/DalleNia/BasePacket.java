/*
 * Shared base for packets: subclasses implement write, read and getPayloadSize and call these
 * helpers. The helpers encode a header made of the first byte and a 32-bit type, then a numbered,
 * length-prefixed payload, recording each packet number in the PacketContext state. The read
 * helpers consume the fields in the same order the write helpers emit them.
 */
package DalleNia;

abstract class BasePacket {

  protected int firstByte;
  protected long packetNumber;
  protected int encodedLength;
  private long type;
  private byte[] payload = ByteConstants.DEFAULT_BYTES;

  public abstract void write(PacketBuffer buf, PacketContext info);

  public abstract void read(PacketBuffer buf, PacketContext info);

  public abstract int getPayloadSize();

  public void setType(long type) {
    this.type = type;
  }

  public long getType() {
    return type;
  }

  public void setPayload(byte[] payload) {
    this.payload = payload;
  }

  public byte[] getPayload() {
    return payload;
  }

  // Header: first byte, then the version/type as a 4-byte integer.
  protected void writeHeader(PacketBuffer buf) {
    buf.writeByte(firstByte);
    buf.writeInt((int) type);
  }

  protected void readHeader(PacketBuffer buf) {
    firstByte = buf.readByte();
    // The mask reads the type as unsigned, so a stored 0xffffffff comes back as 4294967295 rather
    // than -1; the cast in writeHeader keeps the low 32 bits.
    type = buf.readInt() & 0xffffffffL;
  }

  // Packet number as a varint, then the length-prefixed payload; the state keeps the largest number.
  protected void writePayload(PacketBuffer buf, int firstPosition, PacketContext.State state) {
    buf.writeLength(packetNumber);
    buf.writeLength(payload.length);
    buf.writeBytes(payload);
    state.record(packetNumber);
  }

  protected void readPayload(PacketBuffer buf, int firstPosition, PacketContext.State state) {
    packetNumber = buf.readLength();
    // Math.toIntExact throws ArithmeticException for a length beyond Integer.MAX_VALUE instead of
    // truncating it.
    payload = buf.readBytes(Math.toIntExact(buf.readLength()));
    state.record(packetNumber);
  }

  protected void appendHeader(StringBuilder builder) {
    builder.append("Version(" + Long.toHexString(type) + "), First(" + firstByte + ")");
  }

  protected void appendPayload(StringBuilder builder) {
    builder.append(", Payload(" + ByteFormatter.format(payload) + ")");
  }
}
