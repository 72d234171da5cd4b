// SKELETON stand-in for the vendor library class oracle.core.ojdl.query.LogRepositoryQuery.
package oracle.core.ojdl.query;

public class LogRepositoryQuery {
}
