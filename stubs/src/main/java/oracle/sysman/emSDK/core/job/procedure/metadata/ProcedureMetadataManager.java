// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.metadata;

/** The deployment procedures the repository holds (GC$PAF_PROCEDURES), read through the procedure manager of the same connection. */
public class ProcedureMetadataManager {
    private final java.sql.Connection connection;
    private final oracle.sysman.emSDK.core.job.procedure.ProcedureManager manager;

    /** The procedures of the repository the connection reaches (with a handle of its own when none). */
    public ProcedureMetadataManager(java.sql.Connection connection) {
        this.connection = connection;
        this.manager = new oracle.sysman.emSDK.core.job.procedure.ProcedureManager(connection);
    }

    /** The latest version of the procedure of that name the console comes with; null when the repository holds none. */
    public oracle.sysman.emSDK.core.job.procedure.Procedure getLatestOOBProcByName(String str) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        return manager.getLatestOOBProcByName(str);
    }

    /** The procedure of that GUID; refused for one the repository doesn't hold. */
    public oracle.sysman.emSDK.core.job.procedure.Procedure getProcedure(String str) {
        try {
            return manager.getProcedure(str);
        } catch (oracle.sysman.emSDK.core.job.procedure.exception.PAFException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    /** The latest version of the procedure of that name; null when the repository holds none. */
    public oracle.sysman.emSDK.core.job.procedure.Procedure getLatestProcedureByName(String str) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        return manager.getLatestProcedureByName(str);
    }

    /**
     * The procedures of the type the repository holds (GC$PAF_PROCEDURES of that application), each in its latest
     * version: shown by its name, with its description, author and last change as the repository keeps them, none
     * hidden, each the console's own (the procedures it comes with).
     */
    public java.util.List<oracle.sysman.emSDK.core.job.procedure.ProcedureInfo> getProcedureInfos(oracle.sysman.emSDK.core.job.procedure.ProcedureType procedureType, Object value, String str, String str2, boolean flag, Object value2) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        java.util.List<oracle.sysman.emSDK.core.job.procedure.ProcedureInfo> infos = new java.util.ArrayList<>();
        try {
            java.sql.Connection own = connection != null ? null : oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection();
            try (java.sql.PreparedStatement stmt = (connection != null ? connection : own).prepareStatement(
                     "SELECT p.PROCEDURE_GUID, p.NAME, p.VERSION, p.DESCRIPTION, p.CREATED_BY, p.LAST_UPDATED FROM GC$PAF_PROCEDURES p WHERE p.APPLICATION_NAME = ? "
                     + "AND p.VERSION = (SELECT MAX(v.VERSION) FROM GC$PAF_PROCEDURES v WHERE v.NAME = p.NAME) ORDER BY p.NAME")) {
                stmt.setString(1, procedureType.getName());
                try (java.sql.ResultSet rs = stmt.executeQuery()) {
                    while (rs.next()) {
                        infos.add(new oracle.sysman.emSDK.core.job.procedure.ProcedureInfo(rs.getString(1), rs.getString(2), rs.getString(3),
                            new oracle.sysman.emSDK.core.job.NLSedString(rs.getString(2), rs.getString(2)), new oracle.sysman.emSDK.core.job.NLSedString(null, rs.getString(4)),
                            rs.getString(5), rs.getTimestamp(6), false, true));
                    }
                }
            } finally {
                if (own != null) {
                    own.close();
                }
            }
        } catch (java.sql.SQLException e) {
            throw new oracle.sysman.emSDK.core.job.procedure.exception.PAFException(e.getMessage(), e);
        }
        return infos;
    }
}
