/*
 * Initializes job variables for the PDB cleanup steps that follow, such as DropPdb.
 * parseSubmissionData checks that TARGET_NAME and DATABASE_CREDS are present and resolves the
 * container target. If DB_TARGET_NAME and DB_TARGET_TYPE are not both given, it finds the parent
 * through the PDB target and stores DB_CONNECT_STRING. setHostDetails then writes HOST_NAME and
 * HOST_NAMED_CRED from the fields filled in that first step, so the two must run in that order.
 */
package oracle.sysman.db.provisioning.model.pdb.func.cleanup;

import java.sql.SQLException;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.datapump.ExportDataFactory;
import oracle.sysman.db.provisioning.model.datapump.api.RemoteDatabaseConnection;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * This modeling element takes care of initializing the DP instance variables.
 *
 */
public class PdbCleanupInitializeDP extends AbstractPdbCleanupComputeStep {
    /**
     * Container target name, type and host shared by parseSubmissionData, setConnectString,
     * setHostDetails and getCredNameForDbHost.
     */
    private String dbTgtName = null;
    private String dbTgtType = null;
    private String dbTgtHost = null;
    private TargetInstance dbTgtInstance = null;
    /**
     * Name of the preferred credential set for the database host, used when no HOST_NAMED_CRED is
     * supplied.
     */
    private static final String PREF_CRED_SET_DB_HOST = "DBHostCreds";

    @Override
    public Object execute() throws ProcedureException {
        parseSubmissionData();
        setHostDetails();
        return null;
    }

    /**
     * HOST_NAME receives the container's host, or null if the target lookup failed. An existing
     * HOST_NAMED_CRED is kept and written back unchanged; otherwise one is derived from the
     * container's preferred host credential.
     */
    private void setHostDetails() throws ProcedureException {
        try {
            setVariableValue("HOST_NAME", dbTgtHost); //$NON-NLS-1$
            String hostCred = getVariableValueAsString("HOST_NAMED_CRED"); //$NON-NLS-1$
            if(hostCred != null && !hostCred.isEmpty())
                writeDebugMsgToJobLog("\nHost Cred received from outer instance data is :"+hostCred);
            else
                hostCred = getCredNameForDbHost();
            setVariableValue("HOST_NAMED_CRED", hostCred); //$NON-NLS-1$
        } catch (LockedVariableException e) {
            logError("Error setting host details to DP variable. " + e.getMessage() + "\n", e); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (EMCredentialException e) {
            logError("Error getting host credentials for the database. " + e.getMessage() + "\n", e); //$NON-NLS-1$ //$NON-NLS-2$
        }

    }

    /**
     * Both required variables are only reported through logError when empty; the method then goes
     * on to resolve the container.
     */
    private void parseSubmissionData() throws ProcedureException {
        String targetName = getVariableValueAsString("TARGET_NAME");
        if (DbProvCommonUtil.isNullOrEmpty(targetName)) {
            logError("Target name is empty. " + "You must specify a valid pluggable database target(TARGET_NAME)."); //$NON-NLS-1$ //$NON-NLS-2$
        }
        writeDebugMsgToJobLog("Pluggable Database target name is: " + targetName + "\n"); //$NON-NLS-1$ //$NON-NLS-2$

        String credName = getVariableValueAsString("DATABASE_CREDS");
        if (DbProvCommonUtil.isNullOrEmpty(credName)) {
            logError("Container Database credential name is empty. " +
                     "You must specify a valid database credential name(DATABASE_CREDS)."); //$NON-NLS-1$
        }
        writeDebugMsgToJobLog("Container Database credential name is: " + credName + "\n"); //$NON-NLS-1$

        dbTgtName = getVariableValueAsString("DB_TARGET_NAME");
        dbTgtName = getVariableValueAsString("DB_TARGET_NAME");
        dbTgtType = getVariableValueAsString("DB_TARGET_TYPE");

        // With both container variables given, the target is resolved directly and
        // DB_CONNECT_STRING is only logged, not set. DropPdb fills it later when it is empty.
        if (dbTgtName != null && !dbTgtName.isEmpty() && dbTgtType != null && !dbTgtType.isEmpty()) {
            writeDebugMsgToJobLog("\nDB Target Name : " + dbTgtName);
            writeDebugMsgToJobLog("\nDB Target Type : " + dbTgtType);
            try {

                dbTgtInstance = TargetManager.getInstance().getTargetInstance(dbTgtName, dbTgtType);
                dbTgtHost = dbTgtInstance.getHost();
                writeDebugMsgToJobLog("\nDB target Host: " + dbTgtHost); //$NON-NLS-1$
                String connectionString = getVariableValueAsString("DB_CONNECT_STRING");
                writeDebugMsgToJobLog("\nConnection string is: " + connectionString + ".\n");

            } catch (TargetException e) {
                logError("Error fetching the Database target info. " + e.getMessage() + "\n", e); //$NON-NLS-1$ //$NON-NLS-2$
            }
        } else {
            // Without an explicit container, the parent is derived from the PDB target name, which
            // also fills dbTgtName and dbTgtType for later steps.
            setConnectString(targetName);
        }


    }

    /**
     * Resolves the PDB's parent container, records its name, type and host in the fields, and
     * stores the container's connection descriptor in DB_CONNECT_STRING. Each failure is passed to
     * logError with its cause.
     */
    private void setConnectString(String targetName) throws ProcedureException {
        writeDebugMsgToJobLog("Fetching associations for the pluggable database target.\n"); //$NON-NLS-1$

        try {

            dbTgtInstance = getParentDb(getConn(), targetName);
            dbTgtName = dbTgtInstance.getName();
            writeDebugMsgToJobLog("CDB target name: " + dbTgtName + ".\n"); //$NON-NLS-1$ //$NON-NLS-2$

            dbTgtType = dbTgtInstance.getType();
            writeDebugMsgToJobLog("CDB target type: " + dbTgtType + ".\n"); //$NON-NLS-1$ //$NON-NLS-2$

            dbTgtHost = dbTgtInstance.getHost();
            writeDebugMsgToJobLog("CDB target Host: " + dbTgtHost + ".\n"); //$NON-NLS-1$ //$NON-NLS-2$

            RemoteDatabaseConnection rConn = ExportDataFactory.instance()
                                                              .getRemoteDatabaseConnection(dbTgtName, dbTgtType, null);
            final String descriptor = rConn.getConnectionDescriptor();
            writeDebugMsgToJobLog("Connection string is: " + descriptor + ".\n"); //$NON-NLS-1$ //$NON-NLS-2$
            setVariableValue("DB_CONNECT_STRING", descriptor);
        } catch (SQLException e) {
            logError("Error fetching connection. " + e.getMessage() + "\n", e); //$NON-NLS-1$ //$NON-NLS-2$

        } catch (TargetException e) {
            logError("Error fetching the Database target info. " + e.getMessage() + "\n", e); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (LockedVariableException e) {
            logError("Error setting connection string to DP variable. " + e.getMessage() + "\n", e); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /**
     * Derives the Host credentials used to drop the files
     * @return The host credential name.
     * @throws EMCredentialException If host credential cannot obtained.
     */
    private String getCredNameForDbHost() throws EMCredentialException {
        // Uses the container's target type and the "DBHostCreds" set with the default activity.
        // The reference is then bound to the container target name before the named credential is
        // looked up.
        EMCredentialReferenceForCredSet credRef = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(dbTgtType,
                                                                                                                  PREF_CRED_SET_DB_HOST,
                                                                                                                  null,
                                                                                                                  EMCredentialObjectFactory.createDefaultActivity());
        credRef.setTargetName(dbTgtName);
        final EMCredentialReferenceForCredName namedCred =
            credRef.getAssociatedNamedCredentialReference(dbTgtName, dbTgtType);
        // The variable value joins credential name and owner with a colon; for example a
        // credential HOST_A owned by ADMIN1 becomes "HOST_A:ADMIN1".
        String credName = namedCred.getCredName() + ":" + namedCred.getCredOwner(); //$NON-NLS-1$
        writeDebugMsgToJobLog("Host credential that will be used to delete files: " + credName + "\n");
        return credName;
    }

}
