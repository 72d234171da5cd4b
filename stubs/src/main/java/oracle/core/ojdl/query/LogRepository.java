// SKELETON stand-in for the vendor library class oracle.core.ojdl.query.LogRepository.
package oracle.core.ojdl.query;

public class LogRepository {
}
