package DalleNia;

class PacketContext {

  /** Per-direction state: the largest packet number handled so far, -1 before any. */
  static class State {
    long largestPacketNumber = -1;

    void record(long packetNumber) {
      largestPacketNumber = Math.max(largestPacketNumber, packetNumber);
    }
  }

  private final State readState = new State();
  private final State writeState = new State();

  public State getReadState() {
    return readState;
  }

  public State getWriteState() {
    return writeState;
  }
}
