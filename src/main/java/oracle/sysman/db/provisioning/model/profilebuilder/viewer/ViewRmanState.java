/*
 * Reads an RMAN backup data component and turns its comma-separated lists of backup pieces, data
 * files and redo logs into bare file names for display. setDataCompUrn must be called first. The
 * getters then join each list with newlines and report a row count capped at five.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.viewer;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.rman.RMANDatabaseComponent;
import oracle.sysman.emInternalSDK.db.dbprofile.util.DbProfileSwlibUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

public class ViewRmanState {
    private RMANDatabaseComponent dataComp = null;
    private List<String> backupPieces = null, dataFiles = null, redoLogs = null;
    private final Logger logger = Logger.getLogger(ViewRmanState.class);

    public void setDataCompUrn(URN urn) {
        if (urn == null) {
            throw new IllegalArgumentException("URN can not be empty.");
        }

        EMExecutionContext ec = EMExecutionContext.getExecutionContext();
        String user = ec.getEMUser();

        try {
            Connection conn = ec.getConnection();
            DbProfileSwlibUtil.setProvisioningContext(conn, user);

            // The RMAN component is built from the URN over the execution context's connection
            // while the provisioning context is set.
            dataComp = RMANDatabaseComponent.getRMANDatabaseComponentFromComp(conn, urn);

            // Each backup piece entry is semicolon-separated with the path first, and only that
            // path is kept. Backslashes become slashes so File.getName returns the last segment
            // for Windows and Unix paths alike; for example, C:\bk\p1.bkp;x gives p1.bkp.
            List<String> values = DbProvCommonUtil.explodeString(dataComp.getBackupPiecesInfo(), ",");
            backupPieces = new ArrayList<String>(values.size());
            for (String value : values) {
                value = DbProvCommonUtil.explodeString(value, ";").get(0);
                File file = new File(value.replace("\\", "/"));
                backupPieces.add(file.getName());
            }

            values = DbProvCommonUtil.explodeString(dataComp.getDataFiles(), ",");
            dataFiles = new ArrayList<String>(values.size());
            for (String value : values) {
                File file = new File(value.replace("\\", "/"));
                dataFiles.add(file.getName());
            }

            values = DbProvCommonUtil.explodeString(dataComp.getRedoLogFiles(), ",");
            redoLogs = new ArrayList<String>(values.size());
            for (String value : values) {
                File file = new File(value.replace("\\", "/"));
                redoLogs.add(file.getName());
            }
        } catch (Exception e) {
            // Errors are logged, not rethrown, so any list not yet built stays null and the
            // getters below need a successful call first.
            logger.severe("Unable to read RMAN component. " + e.getMessage(), e);
        } finally {
            ProvisioningRequest.clearContext();
        }
    }

    public RMANDatabaseComponent getDataComp() {
        return dataComp;
    }

    public String getBackupPieces() {
        return DbProvCommonUtil.implodeList(backupPieces, "\n");
    }

    /**
     * The count is capped at five: 3 pieces give 3 rows and 8 give 5; the same cap applies to data
     * files and redo logs.
     */
    public int getBackupPiecesRows() {
        return (backupPieces.size() < 5) ? backupPieces.size() : 5;
    }

    public String getDataFiles() {
        return DbProvCommonUtil.implodeList(dataFiles, "\n");
    }

    public int getDataFilesRows() {
        return (dataFiles.size() < 5) ? dataFiles.size() : 5;
    }

    public String getRedoLogs() {
        return DbProvCommonUtil.implodeList(redoLogs, "\n");
    }

    public int getRedoLogsRows() {
        return (redoLogs.size() < 5) ? redoLogs.size() : 5;
    }
}
