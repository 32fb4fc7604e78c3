package DalleNia;

/** What a request runs for: the statement. */
public interface RequestContext extends QueryContext {
}
