package DalleNia;

import java.util.Arrays;

/** Growable byte buffer with one position shared by reads and writes, like ByteBuffer. */
class PacketBuffer {

  private byte[] data = new byte[64];
  private int limit; // bytes written so far
  private int pos;

  public int position() {
    return pos;
  }

  // Go back to the start so the written bytes can be read.
  public void rewind() {
    pos = 0;
  }

  public void writeByte(int b) {
    ensure(1);
    data[pos++] = (byte) b;
    limit = Math.max(limit, pos);
  }

  public int readByte() {
    check(1);
    return data[pos++] & 0xff;
  }

  public void writeBytes(byte[] bytes) {
    ensure(bytes.length);
    System.arraycopy(bytes, 0, data, pos, bytes.length);
    pos += bytes.length;
    limit = Math.max(limit, pos);
  }

  public byte[] readBytes(int n) {
    check(n);
    byte[] out = Arrays.copyOfRange(data, pos, pos + n);
    pos += n;
    return out;
  }

  // Big-endian, as on the wire.
  public void writeInt(int v) {
    writeByte(v >>> 24);
    writeByte(v >>> 16);
    writeByte(v >>> 8);
    writeByte(v);
  }

  public int readInt() {
    return readByte() << 24 | readByte() << 16 | readByte() << 8 | readByte();
  }

  /** QUIC variable-length integer (RFC 9000 section 16): 1, 2, 4 or 8 bytes, size in the top 2 bits. */
  public void writeLength(long v) {
    if (v < 0 || v > 0x3fffffffffffffffL)
      throw new IllegalArgumentException("varint out of range: " + v);
    int size = v < 0x40 ? 1 : v < 0x4000 ? 2 : v < 0x40000000L ? 4 : 8;
    int prefix = Integer.numberOfTrailingZeros(size); // 0, 1, 2, 3
    for (int i = size - 1; i >= 0; i--) {
      int b = (int) (v >>> (8 * i)) & 0xff;
      writeByte(i == size - 1 ? b | prefix << 6 : b);
    }
  }

  public long readLength() {
    int first = readByte();
    int size = 1 << (first >>> 6);
    long v = first & 0x3f;
    for (int i = 1; i < size; i++)
      v = v << 8 | readByte();
    return v;
  }

  private void ensure(int n) {
    if (pos + n > data.length)
      data = Arrays.copyOf(data, Math.max(data.length * 2, pos + n));
  }

  private void check(int n) {
    if (n < 0 || pos + n > limit)
      throw new IndexOutOfBoundsException("need " + n + " bytes at " + pos + ", have " + (limit - pos));
  }
}
