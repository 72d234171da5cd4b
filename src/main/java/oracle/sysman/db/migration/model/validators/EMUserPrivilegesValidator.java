package oracle.sysman.db.migration.model.validators;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.db.migration.model.util.MigrationUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.CredentialPermission;
import oracle.sysman.emSDK.sec.authz.perms.EMPermission;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.migration.clouddb.CloudMigrateInfo;
import oracle.sysman.emo.db.migration.clouddb.DataTransferInfo;
import oracle.sysman.emo.db.migration.clouddb.LiftInfo;
import oracle.sysman.emo.db.migration.clouddb.ObjectStoreInfo;
import oracle.sysman.emo.db.migration.clouddb.ShiftInfo;
import oracle.sysman.emo.db.migration.fwk.MigrationFactoryConstants;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.common.configdata.api.Validator;
import oracle.sysman.emo.validation.ValidationContext;
import oracle.sysman.emo.validation.ValidationResult;
import oracle.sysman.emo.validation.ValidationUtil;

public class  EMUserPrivilegesValidator implements Validator<ValidationResult, ValidationContext>
{
    private static final Logger s_log = Logger.getLogger(EMUserPrivilegesValidator.class);

    // constants used in Privilege framework API.
    private static final String PERFORM_OPERATION_PRIV = "PERFORM_OPERATION";
    private static final String SWLIB_VIEW_ANY_ENTITY = "SWLIB_VIEW_ANY_ENTITY";
    private static final String SWLIB_CREATE_ANY_ENTITY = "SWLIB_CREATE_ANY_ENTITY";

    /**
     * Checks EM privileges for specific target or global priv.
     *
     * @param authzSvc The authorization service.
     * @param targetId The target id on which the privilege is checked. If null, the privilege is a global privilege.
     * @param permission The privilege name string.
     * @param errorMsgID The resource bundle message id for error.
     * @return error message string if privilege check fails; otherwise, null.
     */
    public static String checkPriv(EMAuthzService authzSvc, String targetId, String permission, String errorMsgID)
    {
        // A null target makes this a global privilege check. Otherwise the privilege is checked on
        // that target id.
        EMPermission resourcePrivilege = (targetId == null ) ? new EMPermission(permission) : new EMPermission(targetId, permission);

        if(!authzSvc.checkEMPermission(resourcePrivilege))
        {
            // Only target-scoped messages receive the target id as a placeholder argument.
            return (targetId == null) ?
                                    MigrationUtil.getLocalizedMessage(errorMsgID, null) :
                                    MigrationUtil.getLocalizedMessage(errorMsgID, new Object[] { targetId });
        }
        return null;
    }


    @Override
    public ValidationResult validate(ValidationContext context) throws Exception
    {
        ValidationResult validations = new ValidationResult();
        try
        {

            CloudMigrateInfo info = (CloudMigrateInfo) context.get("payload");
            String action = info.getAction();

            List<String> actions = _getActions(action, validations);
            for(String a : actions)
            {
                // valueOf throws IllegalArgumentException for an unknown action name. The catch
                // below turns it into the generic error. Actions other than MIGRATE and VALIDATE
                // add no checks.
                switch (MigrationFactoryConstants.ACTION.valueOf(a))
                {

                    case MIGRATE:
                    case VALIDATE:
                        _validatePrivMigrate(info, validations);
                        break;
                }

            }
        }
        catch (Exception e)
        {
            s_log.severe("Unable to validate user privileges.", e);
            ValidationUtil.addMessage("Unable to validate user privileges.", ValidationResult.MessageType.ERROR, validations);
        }

        return validations;
    }

    private List<String> _getActions(String action, ValidationResult vResult)
    {
        if (ConfigDataUtil.isNullOrEmpty(action))
        {
            ValidationUtil.addMessage("Migration Action parameter cannot be Null/Empty.", ValidationResult.MessageType.ERROR, vResult);
            s_log.warning("Migration Action parameter cannot be Null/Empty. Validation Status: " + vResult.getStatus().toString());

            // An empty list means the action loop in validate does nothing, and the only result is
            // the error message added here.
            return new ArrayList();
        }

        List<String> actions = new ArrayList();
        if (action.contains("|"))
        {
            // Actions are separated by "|". split drops trailing empty strings, but an empty token
            // between two bars is kept. That token then fails ACTION.valueOf in validate and
            // produces the generic error.
            String[] tokens = action.split("\\|");
            actions.addAll(Arrays.asList(tokens));
        }
        else
        {
            actions.add(action);
        }

        return actions;
    }

    private String _getDbHostTarget(String targetName, String targetType) throws Exception
    {
        return ConfigUtil.getDbHostTarget(
                EMExecutionContext.getExecutionContext().getConnection(), targetName, targetType);
    }

    /**
     * This method parses the credential name and convert it to two strings.
     *
     * @param credFullName The credential name in formatted string.
     * @return the credential name converted to strings.
     */
    private String[] _parseCredName(String credFullName)
    {
        if(credFullName == null)
            return null;

        // Expects exactly one colon, in the form setName:credName, for example "DBCreds:SYS" gives
        // ["DBCreds", "SYS"]. Zero or more than one colon returns null, and callers then treat the
        // name as unparseable.
        String[] pair = credFullName.split(":");

        if(pair.length != 2)
            return null;

        return pair;
    }

    private String _getCredDisplayName(String credFullName) throws Exception
    {
        String[] pair = _parseCredName(credFullName);
        if(pair != null && pair.length == 2)
        {
            // The parts are passed in swapped order, credential name first and then set name, to
            // fill the message placeholders.
            return MigrationUtil.getLocalizedMessage("EMUSER_PRIV_MSG_CRED_DISPLAY_NAME", new Object[] { pair[1], pair[0] });
        }
        else
        {
            return credFullName;
        }
    }

    private String _getCredGuid(String credFullName) throws Exception
    {
        String[] pair = _parseCredName(credFullName);
        if( pair != null && pair.length == 2)
        {
            EMCredentialService credSvc = EMSecurityContext.getCredentialService();
            // The credential service takes the credential name first and the set name second.
            return credSvc.getCredentialId(pair[1], pair[0]);
        }
        else
        {
            return null;
        }
    }

    /**
     * Checks the target privilege and add error message to validations result
     * if failed.
     *
     * @param authzSvc The authorization service.
     * @param vResult The ValidationsResult object which contains the error message if failed.
     * @param targetId The target id on which the privilege is checked. If null, the privilege is a global privilege.
     * @param permission The privilege name string.
     * @param errorMsgID The resource bundle message id for error.
     * @return true if check passed; otherwise, false.
     */
    private boolean _checkPriv(EMAuthzService authzSvc,
                               ValidationResult vResult,
                               String targetId,
                               String permission,
                               String errorMsgID)
    {
        // A non-null result is a localized error. It is added to vResult and the check reports
        // failure.
        String result = checkPriv(authzSvc, targetId, permission, errorMsgID);
        if( result != null)
        {
            ValidationUtil.addMessage(result, ValidationResult.MessageType.ERROR, vResult);
            return false;
        }
        return true;

    }

    /**
     * Checks the target privilege and add error message to validations result
     * if failed.
     *
     * @param authzSvc The authorization service.
     * @param vResult The ValidationsResult object which contains the error message if failed.
     * @param targetName The target name on which the privilege is checked.
     * @param targetType The target type on which the privilege is checked
     * @param permission The privilege name string.
     * @param errorMsgID The resource bundle message id for error.
     * @return true if check passed; otherwise, false.
     */
    private boolean _checkTargetPriv(EMAuthzService authzSvc,
                                     ValidationResult vResult,
                                     String targetName,
                                     String targetType,
                                     String permission,
                                     String errorMsgID)
    {
        // A null target name or type counts as a pass and adds no message.
        if(targetName == null || targetType == null) return true;

        TargetPermission targetPrivilege = new TargetPermission(targetType, targetName, permission);
        if(!authzSvc.checkEMPermission(targetPrivilege))
        {
            // Hosts are shown by name alone. Other types are shown with their type, for example
            // "orcl(oracle_database)".
            String targetDisplayName = "host".equals(targetType) ? targetName : targetName + "(" + targetType + ")";
            String errorMsg = MigrationUtil.getLocalizedMessage(errorMsgID, new Object[] {targetDisplayName});
            ValidationUtil.addMessage(errorMsg, ValidationResult.MessageType.ERROR, vResult);
            return false;
        }

        return true;
    }

    /**
     * Checks credential privilege on the given credential name. The credential name
     * is formatted in the manner as  credentialSetName:credentialName.
     *
     * @param authzSvc The authorization service.
     * @param vResult The ValidationsResult object which contains the error message if failed.
     * @param targetName The target name on which the privilege is checked.
     * @param targetType The target type on which the privilege is checked.
     * @param permission If not null and not GET_CREDENTIAL, will verify this privilege on the credential.
     * @param credName If not null, will verify that this credential can be retrieved. The credential name
     *                 is formatted in the manner as  credentialSetName:credentialName.
     * @param credSetName Not used.
     * @param errorMsgID The resource bundle message id for error.
     * @return true if check passed; otherwise, false.
     * @throws Exception if the credential lookup fails for a reason other than a missing credential.
     */
    private boolean _checkCredentialPriv(EMAuthzService authzSvc,
                                         ValidationResult vResult,
                                         String targetName,
                                         String targetType,
                                         String permission,
                                         String credName,
                                         String credSetName,
                                         String errorMsgID) throws Exception
    {
        // A null target name or type counts as a pass, so no message is added. For the OCI
        // credential this means it is checked only when some destination entry set the destination
        // target name and type.
        if(targetName == null || targetType == null) return true;

        try
        {
            // The GUID is looked up before the permission test. That way a name that does not
            // resolve is reported even when no permission check follows. A null or malformed name
            // gives a null GUID and no exception.
            String credGuid = null;
            if( credName != null )
            {
                credGuid = _getCredGuid(credName);
            }

            // Every call site passes GET_CREDENTIAL, so the method returns here on every call.
            // What it checks in practice is that the credential name resolves. A
            // CredentialNotFound from the lookup above is caught below and becomes an error
            // message.
            if(permission == null || permission.equals("GET_CREDENTIAL"))
                return true;  // skip the execute check if not required

            CredentialPermission credPrivilege = new CredentialPermission(credGuid, permission);
            if(authzSvc.checkEMPermission(credPrivilege))
            {
                return true;
            }
            else
            {
                String errorMsg = MigrationUtil.getLocalizedMessage(errorMsgID, new Object[] {targetName});
                ValidationUtil.addMessage(errorMsg, ValidationResult.MessageType.ERROR, vResult);
                return false;
            }
        }
        catch(EMCredentialException e)
        {
            // Only a missing credential is turned into a validation message. Any other credential
            // store error is rethrown and ends up in validate's catch-all as the generic failure
            // message.
            EMCredentialException.ErrorCode code = e.getErrorCode();
            if(code == EMCredentialException.ErrorCode.CredentialNotFound)
            {
                String errorMsg = MigrationUtil.getLocalizedMessage(errorMsgID, new Object[] {_getCredDisplayName(credName)});
                ValidationUtil.addMessage(errorMsg, ValidationResult.MessageType.ERROR, vResult);
                return false;
            }
            else
            {
                throw e;
            }
        }
    }

    private void _validatePrivMigrate(CloudMigrateInfo info, ValidationResult vResult) throws Exception
    {
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        EMAuthzService authzSvc = sc.getEMAuthzService();

        //
        // Check the global privileges.
        //
        _checkPriv(authzSvc, vResult, null, SWLIB_VIEW_ANY_ENTITY, "EMUSER_PRIV_MSG_SWLIB_VIEW");
        _checkPriv(authzSvc, vResult, null, SWLIB_CREATE_ANY_ENTITY, "EMUSER_PRIV_MSG_SWLIB_CREATE");

        //
        // Check the privileges for source DB, source host, dest DB and dest host.
        //
        String sourceDBHost = null;
        List<LiftInfo> source = info.getSource();
        if(source != null)
        {
            for(LiftInfo liftInfo : source)
            {
                if(liftInfo.getDatabaseInfo() == null)
                    continue;

                String targetDbName = liftInfo.getDatabaseInfo().getTargetName();
                String targetDbType = liftInfo.getDatabaseInfo().getTargetType();

                // do nothing if does not contain target name
                if(targetDbName == null || targetDbType == null)
                    continue;

                boolean sourceDbViewable = _checkTargetPriv(authzSvc, vResult, targetDbName,  targetDbType,
                                    "VIEW_TARGET", "EMUSER_PRIV_MSG_SOURCE_DB_VIEW");

                // If the target cannot be viewed, the connect, credential and host checks are
                // skipped. This keeps each unviewable database to a single error instead of a
                // cascade of follow-on messages.
                if(sourceDbViewable)
                {
                    _checkTargetPriv(authzSvc, vResult, targetDbName,  targetDbType,
                                        "CONNECT_TARGET", "EMUSER_PRIV_MSG_SOURCE_DB_CONNECT");

                    String sourceDBCred = liftInfo.getDatabaseInfo().getDbCredName();
                    _checkCredentialPriv(authzSvc, vResult, targetDbName,  targetDbType,
                            "GET_CREDENTIAL",sourceDBCred, null, "EMUSER_PRIV_MSG_DB_CREDENTIAL_NOT_FOUND");

                    // This is overwritten on each source entry, so it holds the host of the last
                    // viewable source database. The gateway comparison below depends on that
                    // value.
                    sourceDBHost = _getDbHostTarget(targetDbName, targetDbType);
                    if(sourceDBHost != null)
                    {
                        _checkTargetPriv(authzSvc, vResult, sourceDBHost,  "host",
                                            "PERFORM_OPERATION", "EMUSER_PRIV_MSG_SOURCE_HOST_EXECUTE");

                        String sourceHostCred = liftInfo.getDatabaseInfo().getHostCredName();
                        _checkCredentialPriv(authzSvc, vResult, sourceDBHost,  "host",
                                "GET_CREDENTIAL",sourceHostCred, null, "EMUSER_PRIV_MSG_HOST_CREDENTIAL_NOT_FOUND");
                    }
                }
            }
        }

        String destDBTargetName = null;
        String destDBTargetType = null;
        String destDBHost = null;
        List<ShiftInfo> dest = info.getDestination();
        if(dest != null)
        {
            for(ShiftInfo shiftInfo : dest)
            {
                if(shiftInfo.getDatabaseInfo() == null)
                    continue;

                // These are kept outside the loop because the OCI credential check below uses the
                // values left by the last entry.
                destDBTargetName = shiftInfo.getDatabaseInfo().getTargetName();
                destDBTargetType = shiftInfo.getDatabaseInfo().getTargetType();
                // do nothing if does not contain target name
                if(destDBTargetName == null || destDBTargetType == null)
                    continue;

                boolean destDbViewable = _checkTargetPriv(authzSvc, vResult, destDBTargetName,  destDBTargetType,
                        "VIEW_TARGET", "EMUSER_PRIV_MSG_DEST_DB_VIEW");

                if(destDbViewable)
                {
                    _checkTargetPriv(authzSvc, vResult, destDBTargetName, destDBTargetType,
                                        "CONNECT_TARGET", "EMUSER_PRIV_MSG_DEST_DB_CONNECT");

                    // Unlike the source, the destination database also needs CONFIGURE_TARGET.
                    _checkTargetPriv(authzSvc, vResult, destDBTargetName, destDBTargetType,
                                        "CONFIGURE_TARGET", "EMUSER_PRIV_MSG_DEST_DB_CONFIG");

                    String destDBCred = shiftInfo.getDatabaseInfo().getDbCredName();
                    _checkCredentialPriv(authzSvc, vResult, destDBTargetName, destDBTargetType,
                                                            "GET_CREDENTIAL", destDBCred, null,
                                                            "EMUSER_PRIV_MSG_DB_CREDENTIAL_NOT_FOUND");

                    // This is overwritten on each destination entry. It is used in the gateway
                    // comparison below.
                    destDBHost = _getDbHostTarget(destDBTargetName, destDBTargetType);
                    if (destDBHost != null)
                    {
                        _checkTargetPriv(authzSvc, vResult, destDBHost, "host",
                                    "PERFORM_OPERATION", "EMUSER_PRIV_MSG_DEST_HOST_EXECUTE");

                        String destHostCred = shiftInfo.getDatabaseInfo().getHostCredName();
                        _checkCredentialPriv(authzSvc, vResult, destDBHost, "host",
                                "GET_CREDENTIAL", destHostCred, null,
                                "EMUSER_PRIV_MSG_HOST_CREDENTIAL_NOT_FOUND");
                    }

                }
            }
        }

        //
        // Check the privileges for OCI credential and gateway host.
        //
        DataTransferInfo storageInfo = info.getStorage();
        // Without storage info, the OCI and gateway checks are skipped.
        if(storageInfo == null) return;

        ObjectStoreInfo objectStoreInfo = storageInfo.getObjectstore();
        if(objectStoreInfo != null)
        {
            String ociCred = objectStoreInfo.getCredName();
            // The OCI credential is checked against whatever destination target the loop last
            // assigned. An entry skipped for a missing name or type still overwrites these fields
            // first. In that case the null guard in _checkCredentialPriv skips the check.
            _checkCredentialPriv(authzSvc, vResult, destDBTargetName, destDBTargetType,
                    "GET_CREDENTIAL", ociCred, null,
                    "EMUSER_PRIV_MSG_OCI_CREDENTIAL_NOT_FOUND");
        }

        String gwayHostName = storageInfo.getGwayHostTarget();
        String gwayHostCred = storageInfo.getGwayHostCredName();
        // The gateway host is not checked again when it equals the source host or the destination
        // host already checked above. Only the host from the last source or destination entry that
        // got that far is compared, so with several entries an earlier host can be checked twice.
        if(gwayHostName != null && !gwayHostName.equals(sourceDBHost) && !gwayHostName.equals(destDBHost))
        {
            boolean agentViewable = _checkTargetPriv(authzSvc, vResult, gwayHostName,  "host",
                    "VIEW_TARGET", "EMUSER_PRIV_MSG_UPLOADAGENT_HOST_VIEW");

            // As for the databases, an unviewable gateway host gets only the view error.
            if(agentViewable)
            {
                _checkTargetPriv(authzSvc, vResult, gwayHostName, "host",
                        "PERFORM_OPERATION", "EMUSER_PRIV_MSG_UPLOADAGENT_HOST_EXECUTE");

                _checkCredentialPriv(authzSvc, vResult, gwayHostName, "host",
                    "GET_CREDENTIAL", gwayHostCred, null,
                    "EMUSER_PRIV_MSG_HOST_CREDENTIAL_NOT_FOUND");
            }
        }
    }

}
