/*
 * Submits a switchover job procedure for a primary and standby database pair from a command-line
 * verb. execute loads message bundles for the command's locale and runs parseArgs. parseArgs reads
 * the options, resolves four credential references and an optional TDE wallet credential, and
 * checks that both targets exist. Only when it returns 0 does submitDGSwitchoverDP build a
 * procedure configuration with one target carrying everything and submit it. The instance fields
 * are the state handed from parsing to submission. Codes are 0, 4 for a missing credential, 5 for
 * no software library, 6 for lookup or existence failures, 8 for a bad credential and 254 for an
 * unexpected error.
 */
package oracle.sysman.db.dg.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.util.dbclone.DBCloneBeanValidator;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.hamanager.HAUtil;
import oracle.sysman.emo.util.dbclone.DBCloneConstants;
import oracle.sysman.emo.util.dbclone.emcli.EMCLIUtil;

import org.apache.log4j.Category;

public class SubmitDGSwitchoverJobVerb implements Verb, OptionConstants
{
    private static final Category s_log = Category.getInstance (SubmitDGSwitchoverJobVerb.class);
    /**
     * The four target name and type keys and the two swap keys serve both as option names in
     * parseArgs and as property names on the switchover target.
     */
    private static final String PRIMARY_TARGET_NAME_KEY         = "primary_target_name";
    private static final String PRIMARY_TARGET_TYPE_KEY         = "primary_target_type";
    private static final String PRIMARY_DB_CREDS_KEY            = "primary_db_creds_name";
    private static final String PRIMARY_HOST_CREDS_KEY          = "primary_host_creds_name";
    private static final String STANDBY_TARGET_NAME_KEY         = "standby_target_name";
    private static final String STANDBY_TARGET_TYPE_KEY         = "standby_target_type";
    private static final String STANDBY_DB_CREDS_KEY            = "standby_db_creds_name";
    private static final String STANDBY_HOST_CREDS_KEY          = "standby_host_creds_name";
    private static final String SWAP_JOBS_KEY                   = "swap_jobs";
    private static final String SWAP_THRESHOLDS_KEY             = "swap_thresholds";
    /**
     * Slot names under which the four credential references are attached to the switchover target.
     */
    private static final String PRMY_DB_CRED_KEY                = "prmy_db_cred";
    private static final String PRMY_HOST_CRED_KEY              = "prmy_host_cred";
    private static final String STBY_DB_CRED_KEY                = "stby_db_cred";
    private static final String STBY_HOST_CRED_KEY              = "stby_host_cred";
    /**
     * Credential set names passed to getCredentialReference: one for host logins and one for
     * SYSDBA database logins.
     */
    private static final String CREDS_SET_DB_HOST_CREDS         = "DBHostCreds";
    private static final String CREDS_SET_DB_CREDS_SYSDBA       = "DBCredsSYSDBA";
    /**
     * Prefix of the generated procedure configuration name; a digit string from the submission
     * time is appended after an underscore.
     */
    private static final String SWITCHOVER_DP_NAME              = "DataGuardSwitchover";
    private String m_primaryTargetName      ;
    private String m_primaryHostName        ;
    private String m_primaryTargetType      ;
    private String m_primaryTargetCredName  ;
    private String m_primaryHostCredName    ;
    EMCredentialReference       m_primaryTargetCredRef    ;
    EMCredentialReference       m_primaryHostCredRef      ;
    private String m_standbyTargetName      ;
    private String m_standbyHostName        ;
    private String m_standbyTargetType      ;
    private String m_standbyTargetCredName  ;
    private String m_standbyHostCredName    ;
    EMCredentialReference       m_standbyTargetCredRef    ;
    EMCredentialReference       m_standbyHostCredRef      ;
    private boolean m_swapJobs              ;
    private boolean m_swapThresholds        ;
    /**
     * Filled with the plaintext wallet password only at submission, and only when both a wallet
     * credential and a tdeWalletPasswd property exist.
     */
    private String tdeWalletPassword        ;
    private String tdeWalletCredName        ;
    private EMCredentialReference tdeWalletCredRef  ;
    /**
     * Locale and bundles are set at the start of execute and are needed before parsing: m_orb is
     * passed to the credential helpers, and m_dgBundle supplies the submission and software
     * library messages.
     */
    private Locale m_locale;
    private ResourceBundle m_orb;
    private ResourceBundle m_crb;
    private ResourceBundle m_dgBundle;
    private Connection m_repConn                            = null                                  ;
    private String     m_emUser                             = null                                  ;
    private PageInfo   pageInfo                             ;

    public SubmitDGSwitchoverJobVerb( Connection repConn, String emUser, PageInfo pageInfo )
    {
        this.m_repConn = repConn;
        this.m_emUser  = emUser ;
        this.pageInfo  = pageInfo;
    }

    public int execute(Command command, PrintStream out, PrintStream err)
    {
        m_locale = command.getLocale();
        m_orb = ResourceBundle.getBundle( DGEMCLIOMSSideMsg.class.getName(), m_locale);
        m_crb = ResourceBundle.getBundle( CLIMsg.class.getName(), m_locale);
        m_dgBundle = ResourceBundle.getBundle(DGMsg.class.getName(), m_locale);

        // parse command line arguments
        int retCode =  parseArgs( command, out, err );
        // A nonzero parse code is returned as is and nothing is submitted.
        if ( retCode != 0 ) return( retCode );

        // submit switchover procedure
        return( submitDGSwitchoverDP( out, err ));

    }

    /**
     * Builds the configuration from the latest version of the named procedure and fills its one
     * target with names, types, credentials, swap flags and the wallet password. It then submits
     * and prints the configuration and standby names. It depends on parseArgs having set every
     * field it reads.
     */
    private int submitDGSwitchoverDP( PrintStream out, PrintStream err )
    {
        try {

            // check if software library is configured
            if(!StandbyUtil.isSoftwareLibraryConfigured())
            {
                err.println(m_dgBundle.getString("SOFTWARE_LIBRARY_INVALID"));
                // Checked before any procedure lookup, so nothing is created when the library is
                // unavailable.
                return 5;
            }

            // The procedure manager runs on the execution context's repository connection, not on
            // m_repConn, which parseArgs uses for its lookups.
            EMConnection repConnection = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();

            ProcedureManager pm = ProcedureManagerFactory.instance(repConnection).getManager();

            Procedure p = pm.getLatestProcedureByName("DataguardSwitchover");
            ProcedureConfiguration pc = pm.createProcedureConfiguration(p);
            StringBuilder proc= new StringBuilder();
            // Timestamp.toString gives the form yyyy-mm-dd hh:mm:ss.fraction, and removing every
            // non-digit leaves one digit run down to the fractional seconds, so names differ
            // between submissions made at different times.
            proc.append(SWITCHOVER_DP_NAME).append("_").append(new Timestamp((new java.util.Date()).getTime()).toString().replaceAll("[^0-9]", ""));
            String procName=proc.toString();
            pc.setName(procName);
            pc.setDescription("SWITCHOVER_STEP_SWITCHOVER");
            ConfigData cd = pc.getConfigData();

            TargetList switchoverTargetList = cd.getTargetList("target_for_switchover");
            Target target = switchoverTargetList.createTarget();

            target.setName(m_primaryTargetName);
            target.setType(m_primaryTargetType);
            // All four references are non-null here, because setCredentials returns 4 before
            // parsing finishes if any is missing.
            target.addCredential(PRMY_DB_CRED_KEY, m_primaryTargetCredRef);
            target.addCredential(PRMY_HOST_CRED_KEY, m_primaryHostCredRef);
            target.addCredential(STBY_DB_CRED_KEY, m_standbyTargetCredRef);
            target.addCredential(STBY_HOST_CRED_KEY, m_standbyHostCredRef);
            ((ScalarValue)target.getProperty(PRIMARY_TARGET_NAME_KEY)).setActualValue(m_primaryTargetName);
            ((ScalarValue)target.getProperty(PRIMARY_TARGET_TYPE_KEY)).setActualValue(m_primaryTargetType);
            ((ScalarValue)target.getProperty(STANDBY_TARGET_NAME_KEY)).setActualValue(m_standbyTargetName);
            ((ScalarValue)target.getProperty(STANDBY_TARGET_TYPE_KEY)).setActualValue(m_standbyTargetType);

            //set irrespective of whether or not user wants to swap jobs
            ((ScalarValue)target.getProperty(SWAP_JOBS_KEY)).setActualValue(m_swapJobs?"true":"false");
            ((ScalarValue)target.getProperty(SWAP_THRESHOLDS_KEY)).setActualValue(m_swapThresholds?"true":"false");

            // if a TDE wallet credential was given, set its password in the target
            ScalarValue tdeWalletPassProp = ((ScalarValue)target.getProperty("tdeWalletPasswd"));
            // Three cases: with both a credential and the property, the password is fetched from
            // the repository; with only the property, it is set to an empty string; without the
            // property, nothing is set. Only this property is null-checked; the others are cast
            // and used directly.
            if ((tdeWalletCredRef != null) && (tdeWalletPassProp != null))
            {
                // fetch tde wallet password from the credential repository
                tdeWalletPassword = HAUtil.fetchPasswdFromGuid(tdeWalletCredRef.getReferenceGuid());
                tdeWalletPassProp.setActualValue(tdeWalletPassword);
            }
            else if (tdeWalletPassProp != null)
                tdeWalletPassProp.setActualValue("");

            // The target is added only after all its properties are set, and the configuration is
            // submitted under the same name it was given.
            switchoverTargetList.add(target);
            pm.submitProcedure(pc,procName);
            out.println(StandbyUtil.getMessage("SWITCHOVER_DP_SUBMIT", new String[] {pc.getName(), m_standbyTargetName}, m_dgBundle));
        }
        catch(Exception ex)
        {
          // The failure is only logged; nothing is written to err, so the caller sees just code
          // 254.
          s_log.error("Unexpected internal error",ex);
          return 254;
        }
        return 0;
    }

    /**
     * Fills the fields from the options and resolves credentials, then looks up both host names
     * and checks that both targets exist. It returns the first failing code, or 0. Option parser
     * messages are printed whether or not parsing succeeded.
     */
    private int parseArgs( Command command, PrintStream out, PrintStream err)
    {
        out.println("Parsing command line arguments...");
        // String containing all possible options
        String optionSpec =
            PRIMARY_TARGET_NAME_KEY + "=s,"      +
            PRIMARY_TARGET_TYPE_KEY + "=s,"      +
            STANDBY_TARGET_NAME_KEY + "=s,"      +
            STANDBY_TARGET_TYPE_KEY + "=s,"      +
            SWAP_JOBS_KEY + "!,"                 +
            SWAP_THRESHOLDS_KEY + "!,"           +
            PRIMARY_DB_CREDS_KEY + ":s,"         +
            PRIMARY_HOST_CREDS_KEY + ":s,"       +
            STANDBY_DB_CREDS_KEY + ":s,"         +
            STANDBY_HOST_CREDS_KEY + ":s,"       +
            "tde_wallet_creds_name" + ":s";

        // Credential names use the :s form, unlike the target options, and may be absent; later
        // code checks each of them for null before use.
        CommandOptions opt = new CommandOptions(optionSpec);
        int retCode = opt.readOptions( command.getOptions(), m_locale );
        opt.setClientNewline((String)null);

        if (null != opt.getOptionMessages()) {
            err.print(opt.getOptionMessages());
        }
        if (retCode !=0 ) return( retCode );

        m_primaryTargetName = opt.getStringArg(PRIMARY_TARGET_NAME_KEY);
        m_primaryTargetType = opt.getStringArg(PRIMARY_TARGET_TYPE_KEY);
        m_primaryTargetCredName = opt.getStringArg(PRIMARY_DB_CREDS_KEY);
        m_primaryHostCredName = opt.getStringArg(PRIMARY_HOST_CREDS_KEY);
        m_standbyTargetName = opt.getStringArg(STANDBY_TARGET_NAME_KEY);
        m_standbyTargetType = opt.getStringArg(STANDBY_TARGET_TYPE_KEY);
        m_standbyTargetCredName = opt.getStringArg(STANDBY_DB_CREDS_KEY);
        m_standbyHostCredName = opt.getStringArg(STANDBY_HOST_CREDS_KEY);
        tdeWalletCredName = opt.getStringArg("tde_wallet_creds_name");

        // The credential result is held while both host names are looked up, so a lookup failure
        // returns 6 even when the credentials also failed; the credential code is checked only
        // afterwards.
        retCode = setCredentials(err);

        try{
        m_primaryHostName= DBCloneUtil.getHostName(m_repConn, m_primaryTargetType, m_primaryTargetName);
        m_standbyHostName= DBCloneUtil.getHostName(m_repConn, m_standbyTargetType, m_standbyTargetName);
        } catch (Exception e) {
          s_log.error("SubmitDGSwitchoverJobVerb.getSrcHostName: SQLException:" + e);
          return (6);
        }

        if ( retCode !=  0 ) return( retCode );
        // Swap flags are read only after credentials and host lookups succeed.
        m_swapJobs = opt.getBooleanArg( SWAP_JOBS_KEY );
        m_swapThresholds = opt.getBooleanArg(SWAP_THRESHOLDS_KEY );


        // One table collects errors for both checks; because the primary check returns whenever
        // the table is non-empty, the table is still empty when the standby check starts.
        Hashtable errors = new Hashtable();
        DBCloneBeanValidator.verifyTargetExists(m_primaryTargetName, m_primaryTargetType, errors, (OracleConnection)m_repConn, m_locale);
        if ( !errors.isEmpty() ) {
            err.println( (m_primaryTargetName + ":" +  errors.values()));
            return (6);
        }
        DBCloneBeanValidator.verifyTargetExists( m_standbyTargetName, m_standbyTargetType, errors, (OracleConnection)m_repConn, m_locale);
        if ( !errors.isEmpty() ) {
            err.println(( m_standbyTargetName + ":" + errors.values()));
            return (6);
        }
        return 0;
    }

    /**
     * Resolves credentials in a fixed order: primary database, standby database, primary host,
     * standby host. Each missing reference returns 4, and each explicitly named credential that
     * fails its type check returns 8. It finishes with the optional TDE wallet credential.
     */
    private int setCredentials(PrintStream err)
    {
        m_primaryTargetCredRef = EMCLIUtil.getCredentialReference(err, m_primaryTargetType,
                m_primaryTargetCredName, CREDS_SET_DB_CREDS_SYSDBA, m_primaryTargetName,
                m_orb, m_emUser);
        // A null reference means none could be found, whether or not a name was given; the type
        // check below runs only for a name the user supplied.
        if (m_primaryTargetCredRef == null) return (4);

        if (m_primaryTargetCredName != null)
        {
          if (!EMCLIUtil.isValidTargetCred(m_primaryTargetCredRef, m_primaryTargetCredName, "DBCreds", err, m_orb)) {
            return (8);
          }
        }

        m_standbyTargetCredRef = EMCLIUtil.getCredentialReference(err, m_standbyTargetType,
                m_standbyTargetCredName, CREDS_SET_DB_CREDS_SYSDBA, m_standbyTargetName,
                m_orb, m_emUser);
        if (m_standbyTargetCredRef == null) return (4);

        if (m_standbyTargetCredName != null)
        {
          if (!EMCLIUtil.isValidTargetCred(m_standbyTargetCredRef, m_standbyTargetCredName, "DBCreds", err, m_orb)) {
            return (8);
          }
        }

        // Host credentials are looked up with the database target's type and name, and their type
        // check uses the host credential types rather than database credentials.
        m_primaryHostCredRef = EMCLIUtil.getCredentialReference(err, m_primaryTargetType,
                m_primaryHostCredName, CREDS_SET_DB_HOST_CREDS, m_primaryTargetName,
                m_orb, m_emUser);
        if (m_primaryHostCredRef == null) return (4);

        if (m_primaryHostCredName != null)
        {
          if (!EMCLIUtil.isValidTargetCred(m_primaryHostCredRef, m_primaryHostCredName, DBCloneConstants.HOST_CRED_TYPES, err, m_orb)) {
            return (8);
          }
        }

        m_standbyHostCredRef = EMCLIUtil.getCredentialReference(err, m_standbyTargetType,
                m_standbyHostCredName, CREDS_SET_DB_HOST_CREDS, m_standbyTargetName,
                m_orb, m_emUser);
        if (m_standbyHostCredRef == null) return (4);

        if (m_standbyHostCredName != null)
        {
          if (!EMCLIUtil.isValidTargetCred(m_standbyHostCredRef, m_standbyHostCredName, DBCloneConstants.HOST_CRED_TYPES, err, m_orb)) {
            return (8);
          }
        }

        try{
            // With no wallet credential name, the result is 0 and tdeWalletCredRef stays null, so
            // submission falls back to an empty wallet password if the property exists.
            if (StandbyUtil.checkEmpty(tdeWalletCredName))
            {
                return 0;
            }

            // credential name may be given as "name:owner"
            String[] arr = tdeWalletCredName.split(":");
            // For example, wcred:owner1 splits into name wcred and owner owner1, while a plain
            // wcred leaves the owner null; any text after a second colon is ignored.
            if(arr.length>1)
            {
                tdeWalletCredRef = oracle.sysman.emo.util.dbclone.DBCloneUtil.getCredentialReferenceGivenCredNameAndOwner(m_repConn,arr[0],arr[1]);
            }
            else
            {
                tdeWalletCredRef = oracle.sysman.emo.util.dbclone.DBCloneUtil.getCredentialReferenceGivenCredNameAndOwner(m_repConn,arr[0],null);
            }

            if (tdeWalletCredRef != null)
            {
                return 0;
            }
            // A named wallet credential that cannot be found fails with 4, the same code as a
            // missing database or host credential; a lookup exception is logged and also gives 4.
            return 4;
        } catch (Exception e) {
            s_log.error("Error Fetching the TDE Wallet Credentials." + e);
            return 4;
        }
    }
}
