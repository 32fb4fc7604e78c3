package DalleNia;

/** What an engine is. */
public interface Service {
}
