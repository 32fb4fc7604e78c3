package DalleNia;

/** What a function rewriter returns: a node of a parsed statement. */
public interface SqlNode {
}
