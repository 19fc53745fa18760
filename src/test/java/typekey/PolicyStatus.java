package typekey;

/**
 * A class whose name starts with typekey, as a schema's typekey field types do.
 */
public class PolicyStatus {
}
