package DalleNia;

import java.util.HexFormat;

class ByteFormatter {
  // Lower-case hex, two digits per byte, no separators.
  static String format(byte[] bytes) {
    // Example: bytes 0x0A and 0xFF give "0aff"; an empty array gives "".
    return HexFormat.of().formatHex(bytes);
  }
}
