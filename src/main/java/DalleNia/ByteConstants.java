package DalleNia;

/**
 * DEFAULT_BYTES is the starting payload of every BasePacket.
 */
class ByteConstants {
  // Shared empty array; it has no elements, so sharing it is safe.
  static final byte[] DEFAULT_BYTES = new byte[0];
}
