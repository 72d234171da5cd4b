package oracle.sysman.db.restfulapi.admin;

import java.sql.SQLException;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.emd.dtd.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

public final class DbAdminUtil {

    private static final Logger s_log = Logger.getLogger(DbAdminUtil.class);

    public static DbAdminOpStatus performAdminOp(DbAdminInfo info) throws Exception {
        String action = info.getAction();
        if (isNullOrEmpty(action)) {
            Exception e = new Exception("\"action\" is mandatory parameter and cannot be empty.");
            s_log.severe("Error while performing admin option.", e);
            throw e;
        }
        return Action.valueOf(action).execute(info);
    }

    public static boolean isTargetPDB(DbAdminInfo info) throws Exception {
        boolean isTargetPDB = false;
        if (isNullOrEmpty(info.getTargetGuid())) {
            if (isNullOrEmpty(info.getTargetType())) {
                throw new Exception("Target Guid or Target Type should be specified.");
            }
            if ("oracle_pdb".equals(info.getTargetType())) {
                isTargetPDB = true;
            }
        } else {
            Target t = TargetUtil.fetchDatabaseTarget(info.getTargetGuid());
            if ("oracle_pdb".equals(t.getType())) {
                isTargetPDB = true;
            }
        }
        return isTargetPDB;
    }

    public static boolean isNullOrEmpty(String str) {
        if (str == null || str.trim().equals("")) {
            return true;
        }
        return false;
    }

    /**
     * Method to save the credential reference to the repository & get a reference to it.
     * The caller passes either a named credential or a credential set name; a named credential
     * takes precedence. For named credentials, the name may be given as "credentialName:credentialOwner";
     * without an owner, the current EM user is used.
     *
     * @param credName - Named credential. If not empty, credSetName is ignored.
     * @param targetName - Target Name
     * @param targetType - Target Type, required when a credential set is used
     * @param credSetName - Credential Set Name, considered only if credName is empty.
     * @return the saved credential reference, or null if neither a credential nor a usable credential set was given
     * @throws EMCredentialException
     * @throws SQLException
     */
    public static EMCredentialReference getCredentialReference(String credName, String targetName, String targetType,
                                                               String credSetName) throws EMCredentialException,
                                                                                          SQLException {

        EMCredentialReference cred = null;
        String prefCredSetName = null;

        if (isNullOrEmpty(credName)) {
            // No named credential given, so fall back to the credential set.
            prefCredSetName = credSetName;
        }
        if (!isNullOrEmpty(prefCredSetName)) {
            if (isNullOrEmpty(targetType)) {
                return cred;
            }

            EMCredentialReferenceForCredSet credRef =
                EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,
                                                                                prefCredSetName,
                                                                                null,
                                                                                EMCredentialObjectFactory.createDefaultActivity());
            if (!isNullOrEmpty(targetName)) {
                credRef.setTargetName(targetName);
            }
            cred = credRef;
        } else if (!isNullOrEmpty(credName)) {
            // Named credential, optionally with the extension :<OwnerName>
            String sCredName = null;
            String sCredOwner = null;
            if (credName.indexOf(":") == -1) {
                sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
                sCredName = credName;
            } else {
                String[] credStringArray = credName.split(":");
                sCredName = credStringArray[0];
                sCredOwner = credStringArray[1];
            }
            cred =
  EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, null, EMCredentialObjectFactory.createDefaultActivity());
        }
        if (null != cred) {
            EMSecurityContext.getCredentialService().saveCredentialReference(EMSecurityContext.getConnection(),
                                                                             cred);
        }
        return cred;
    }

    public static String getOmsPerlPath(ServletContext servletContext) throws Exception {
        return DBVerifyRemoteOp.getOMSPerlPath(servletContext, null);
    }
}
