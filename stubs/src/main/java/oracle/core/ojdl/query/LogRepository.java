// Stand-in for the vendor library class oracle.core.ojdl.query.LogRepository (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.core.ojdl.query;

public class LogRepository {

    public static Object getODLFileRepository(String a0, String a1, String a2) {
        throw new UnsupportedOperationException("LogRepository.getODLFileRepository needs the vendor library oracle.core.ojdl.query, which is not available here");
    }

    public static Object getODLRepository(String a0, String a1) {
        throw new UnsupportedOperationException("LogRepository.getODLRepository needs the vendor library oracle.core.ojdl.query, which is not available here");
    }

    public oracle.core.ojdl.query.LogRepositoryQuery newQuery() {
        throw new UnsupportedOperationException("LogRepository.newQuery needs the vendor library oracle.core.ojdl.query, which is not available here");
    }
}
