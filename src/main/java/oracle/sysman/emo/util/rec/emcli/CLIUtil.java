package oracle.sysman.emo.util.rec.emcli;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.NVPair;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.util.EMLogger;

/**
 * This class is currently used by EMCLI verb implementations to peform simple repetitive tasks
 */

public class CLIUtil {
    private static final EMLogger m_logger = new EMLogger(CLIUtil.class);

    /**
     * Helper routine to perform all the steps required in finding the
     * credentials for the given targetName and targetType.
     *
     * First check if the "namedCredential" is specified. If it is try to
     * fetch the credentials with the given name. If this invocation fails,
     * now fetch the credentials based on the given targetType and credRole
     * and return it. If this invocation fail then return null.
     */
    public static EMCredentialReference getCredentialReference(PrintStream err, String targetType,
            String credSetName, String credRole, String targetName, ResourceBundle orb, String emUser) {
        // Any missing argument other than credSetName yields null with nothing printed, so callers
        // cannot tell a bad call from absent credentials.
        if (err == null || targetType == null || credRole == null || targetName == null || orb == null
                || emUser == null) {
            return null;
        }
        EMCredentialReference credRef = null;
        // Named credentials take precedence; preferred credentials are tried only when no name is
        // given or the named lookup returned null.
        if (credSetName != null) {
            credRef = retrieveNamedCreds(err, credSetName, emUser, orb);
        }
        if (credRef == null) {
            // credRole is passed as the credential set name for the preferred lookup.
            credRef = retrievePreferredCreds(err, targetType, credRole, targetName, orb);
        }
        if (credRef == null) {
            return null;
        }
        return credRef;
    } //getCredentialReference

    /**
     * Overload whose arguments are passed on positionally, so credName lands in credSetName and
     * credSetName in credRole of the base method.
     */
    public static EMCredentialReference getCredentialReference(PrintStream err, String targetType,
            String credName, String credSetName, String targetName, ResourceBundle orb, String emUser,
            boolean fetchNamedCredFromPref) {
        EMCredentialReference credRef = getCredentialReference(err, targetType, credName, credSetName,
                targetName, orb, emUser);
        // When no name was given, the named credential associated with the preferred set is looked
        // up and then fetched by name.
        if (fetchNamedCredFromPref && credName == null && credRef != null) {
            // The cast assumes the preferred branch produced the reference; a null result skips
            // this block and is returned as is.
            EMCredentialReferenceForCredSet ecr = (EMCredentialReferenceForCredSet) credRef;
            try {
                EMCredentialReferenceForCredName credRefForCredName = ecr.getAssociatedNamedCredentialReference(
                        targetName, targetType);
                credName = credRefForCredName.getCredName();
            } catch (EMCredentialException e) {
                // On lookup failure credName is still null here, so the message carries no name
                // and the null name below makes retrieveNamedCreds return null.
                err.println(MessageUtil.getMessage(orb, "NO_NAMED_CREDENTIALS_SET", new String[] { credName,
                        emUser }));
            }
            // The preferred reference found above is discarded; only the named lookup result is
            // returned.
            return retrieveNamedCreds(err, credName, emUser, orb);

        }
        return credRef;

    } //getCredentialReference

    /**
     * Retrieve the preferred credentials, reporting any errors that occur
     *
     * @param err     - Printstream to print errors to
     * @param targetType - targetType of the target whose credentials are required
     * @param credSetName - the role required.
     * @param targetName - the name of the target for which credentials are required
     * @return null in case of any error, else the credential reference
     */
    public static EMCredentialReference retrievePreferredCreds(PrintStream err, String targetType,
            String credSetName, String targetName, ResourceBundle orb) {
        // Errors are reported by default.
        return retrievePreferredCreds(err, targetType, credSetName, targetName, false, orb);
    } //retrievePreferredCreds

    /**
     * Retrieve the preferred credentials. This routine can be configured
     * to ignore any errors that occur and not log them
     *
     * @param err     - Printstream to print errors to
     * @param targetType - targetType of the target whose credentials are required
     * @param credSetName - the role required.
     * @param targetName - the name of the target for which credentials are required
     * @param ignoreError - if true ignore any error, else report the errors.
     * @return null in case of any error, else the credential reference
     */
    public static EMCredentialReference retrievePreferredCreds(PrintStream err, String targetType,
            String credSetName, String targetName, boolean ignoreError, ResourceBundle orb) {
        // Every exception, including the cast failure, is collapsed into a null result.
        try {
            // Obtain default activity
            EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();

            // Obtain extra info
            EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap());

            // Obtain credential reference using set name
            EMCredentialReference credRef = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
                    targetType, credSetName, extraInfo, activity);

            // Obtain credential
            EMCredentialReferenceForCredSet ecr = (EMCredentialReferenceForCredSet) credRef;
            // Called only to prove a credential exists for the target; the value is discarded and
            // a failure sends control to the catch.
            ecr.getCredential(targetName);

            return credRef;
        } catch (Exception e) {
            if (!ignoreError) {
                err.println(MessageUtil.getMessage(orb, "NO_CREDENTIALS_SET",
                        new String[] { targetName }));
            }
        }
        return null;
    } //retrievePreferredCreds

    /**
     * Retrieve the named credentials, reporting any error that occurs
     *
     * @param err     - Printstream to print errors to
     * @param credName - of credential
     * @param emUser - EM User
     * @return null in case of any error, else the credential reference
     */
    public static EMCredentialReference retrieveNamedCreds(PrintStream err, String credName, String emUser,
            ResourceBundle orb) {
        // Blank names return null without printing, unlike a failed lookup below.
        if ((credName == null) || (credName.trim()).equals("")) {
            return null;
        }
        EMCredentialReference credRef = null;
        try {
            credRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(emUser, credName,
                    null, null);
        } catch (Exception e) {
            err.println(MessageUtil.getMessage(orb, "NO_NAMED_CREDENTIALS_SET", new String[] { credName,
                    emUser }));

            return null;
        }
        return credRef;
    } //retrieveNamedCreds

    /**
     * This function is used to obtain the Preferred credential set for the
     * specified target type and cred set name. If there is no preferred credentials
     * then it will return null, otherwise it will return the EMCredential Reference
     * of the credentials in that credset.
     */
    public static EMCredentialReference getPreferredCredential(PrintStream err, String targetName,
            String targetType, String authType, String credSetNames, ResourceBundle rb) {
        // Return value unused; the call is kept before reaching the credential service.
        EMSecurityContext.getSecurityContext();
        EMCredentialService credSvc = EMSecurityContext.getCredentialService();
        try {
            /**
             * There could potentionally be more than 1 preferred credentials
             * for the given targetType. Each credset would be unique.
             */
            List list = credSvc.findCredSetNames(targetType, authType,
                    EMCredentialService.CredSetType.Preferred);
            /**
             * Look for the credential set with the requested name.
             */
            if (list != null && list.size() > 0) {

                for (int i = 0; i < list.size(); i++) {
                    String sCredSetName = (String) list.get(i);
                    try {
                        // Exact, case-sensitive match; a null credSetNames throws here and is
                        // reported as a per-set error for each listed set.
                        if (credSetNames.equals(sCredSetName)) {

                            EMCredentialReferenceForCredSet credRefSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
                                    targetType, sCredSetName, null, null);
                            credRefSet.setTargetName(targetName, targetType);
                            return credRefSet;
                        }
                    } catch (Exception e) {
                        // A failure for one set is printed and the loop goes on to the remaining
                        // sets.
                        err.println(MessageUtil.getMessage(rb, "NO_SPECIFIC_PREFERRED_CRED_ERROR",
                                new String[] { sCredSetName, targetType }));
                    }
                }
            }
            // Null both when the list is empty and when no set matches, with no message printed.
            return null;
        } catch (Exception e) {
            err.println(MessageUtil.getMessage(rb, "NO_PREFERRED_CRED_FOR_TARGET_TYPE_CRED_ERROR",
                    new String[] { targetType }));
            return null;
        }
    } //getPreferredCredential

    /**
     *  Return true, if provisioning has been configured.
     */
    public static boolean isSoftwareLibraryConfigured() {
        // Stays false if any step throws, so configuration errors read as "not configured".
        boolean isConfigured = false;

        try {
            EMConnection conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();

            ProvisionContext context = new SwlibProvisionContext(conn);
            // The context must be set before the storage manager is obtained.
            ProvisioningRequest.setContext(context);

            StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
            isConfigured = smgr.isWriteableStorageConfigured();
        } catch (Exception ex) {
            m_logger.error("CLIUtil:isSoftwareLibraryConfigured() Exception\n" + ex);
        }

        return isConfigured;
    }

    /**
     * Returns null and prints TARGET_INVALID when the target has no properties or the lookup
     * fails.
     */
    public static TargetProperty[] getTargetProps(PrintStream err, String targetName, String targetType,
            ResourceBundle orb) {
        TargetProperty[] props = null;

        // Get target properties from database
        try {
            EntityManager manager = EntityManager.instance();
            ManageableEntity dbtarget = new ManageableEntity(targetType, targetName);
            EMConnection conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
            props = manager.getProperties(conn, dbtarget);
            // An empty property array is treated the same as an unknown target.
            if (props.length < 1) {
                props = null;
            }
        } catch (Exception ex) {
            props = null;
        }
        if (props == null) {
            err.println(MessageUtil.getMessage(orb, "TARGET_INVALID", new String[] { targetName,
                    targetType }));
        }

        return props;
    }

    /**
     * Sets one scalar property; does nothing when target or property name is null.
     */
    public static void setPropertyOnTarget(Target dbTarget, String sProp, String value)
            throws LockedVariableException {
        if (dbTarget == null || sProp == null) {
            return;
        }

        if (value == null) {
            // Null values are stored as the empty string.
            value = "";
        }

        // Assumes the property exists and is scalar; otherwise this throws.
        ScalarValue property = (ScalarValue) dbTarget.getProperty(sProp);

        property.setActualValue(value);
        dbTarget.setProperty(sProp, property);
    }

    /**
     * Null or blank input is replaced with ":::"; any other value is returned untrimmed.
     */
    public static String getDefaultValue(String param) {
        if ((param == null) || (param.trim()).equals("")) {
            param = ":::";
        }

        return param;
    }

    /**
     * Parse the specified string, and extract its 'key=value' attribute pairs into a NVPair container.
     *
     * This handles an attribute string that is composed of one or more semicolon-separated 'key=value' pairs.
     *
     * @param s - the input string
     * @param separator - string that separates one 'key=value' pair from another  (;)
     * @param subseparator - string that separates key from value  (=)
     *
     * @return container of name-value pairs discovered during parsing (un-trimmed);
     *         possibly an empty container, but never null
     */
    public static ArrayList parseAttributes(String s, String separator, String subseparator) {
        ArrayList list = new ArrayList();

        if (s == null) {
            return list;
        }

        // StringTokenizer treats each character of separator as a delimiter and skips empty
        // fields, so "a=1;;b=2" gives two pairs.
        StringTokenizer st = new StringTokenizer(s, separator);
        for (; st.hasMoreTokens();) {
            String token = st.nextToken().trim();
            if (token.length() == 0) {
                continue;
            }

            // in case null value
            StringTokenizer st2 = new StringTokenizer(token, subseparator);
            // Length of the trimmed token; compared with the key length to decide whether a value
            // follows.
            int tsize = token.length();
            // The key is the text up to the first subseparator character; a token that starts
            // with a subseparator character has an empty key, and the rest is its value.
            String p1 = subseparator.indexOf(token.charAt(0)) >= 0 ? "" : st2.nextToken();
            String p2 = "";

            if (p1 != null) {
                // check null. In case only key provided, ie. key without =value
                int psize = p1.length();

                // Key alone ("k") or key with a trailing separator ("k=") both give an empty
                // value.
                if (psize == tsize || (psize + 1) == tsize) {
                    p2 = "";
                } else {
                    // The value is everything after the first separator, so "k=a=b" gives key "k"
                    // and value "a=b".
                    p2 = token.substring(psize + 1);
                }
            }

            NVPair pair = new NVPair(p1, p2);
            list.add(pair);
        }

        return list;
    }
}
