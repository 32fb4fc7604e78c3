package DalleNia;

/** An error of a schema provider, such as SchemaCatalog. */
public class ProviderException extends Exception {
}
