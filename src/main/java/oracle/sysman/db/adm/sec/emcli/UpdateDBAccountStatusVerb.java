/*
 * Implements a command-line verb that locks, unlocks or expires a database user account on a
 * managed target. execute parses the options and checks the DB_USER_ADMIN and CONNECT_TARGET
 * privileges on the target. It then calls validateParams against the repository connection, and
 * finally updateDBAccount, which builds an ALTER USER statement, resolves credentials from
 * connect_as and runs the statement on a target connection. The per-call fields are filled by
 * execute and read by the helper methods, so execute must run before them. Every failure path
 * reports through ParseUtils and returns 223.
 */
package oracle.sysman.db.adm.sec.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.ParseUtils;
import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.sec.audit.AuditService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.check.CheckFailedException;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;

/**
 * The repository connection and EM user are fixed at construction, while the option fields are
 * overwritten on each execute and hold the values of the last command.
 */
public class UpdateDBAccountStatusVerb implements Verb {
    private Connection	    m_repConn = null;
    private String	    m_emUser = null;
    // Parse-able arguments
    private String          m_targetType = null;
    private String          m_targetName = null;
    private String          m_userName = null;
    /**
     * The initial empty string is replaced by whatever execute reads from the connect_as option.
     */
    private String          m_connectAs = "";
    private String          m_action = null;
    /**
     * Stays null until convertStrtoNum accepts a value; updateDBAccount calls intValue on it, so
     * it relies on execute having converted validate_only first.
     */
    private Integer         m_validateOnly = null;
    
    /**
     * Serves both as the key checked with isAuditOn and as the operation name of every audit
     * record this verb writes.
     */
    private static final String AUDIT_OP_UPDATE_DB_ACCOUNT = "UPDATE_DB_ACCOUNT";
    /**
     * HashMap to store valid parameter types and the corresponding 
     * allowable values
     */
    private static final HashMap s_optionTypes;
    
    /**
     * SQL Query to check if the target provided by the user exists
     * in Enterprise Manager and returns GUID of the target if it exists
     */
    private static final String EM_TARGET_CHECK = "select mgmt_target.get_target_guid( target_name_in =>? , target_type_in=>?) from dual";
    
    /**
     * Compared with equalsIgnoreCase in updateDBAccount, so for example "Lock_And_Expire" selects
     * PASSWORD EXPIRE ACCOUNT LOCK.
     */
    private static final String LOCK = "lock";
    private static final String UNLOCK = "unlock";
    private static final String EXPIRE = "expire";
    private static final String LOCK_AND_EXPIRE = "lock_and_expire";
    private static final String UNLOCK_AND_EXPIRE = "unlock_and_expire";
    
    private static final Integer zero = new Integer(0);
    private static final Integer one = new Integer(1);
    
    static
    {
        // Map the accepted YES/NO option values to integers
        s_optionTypes = new HashMap();
        s_optionTypes.put("NO", zero);
        s_optionTypes.put("YES", one);
    }
    /**
     * Constructor
     */
    public
    UpdateDBAccountStatusVerb (final Connection repConn, final String emUser)
    {
        m_repConn = repConn;
        m_emUser = emUser;
    }
    /**
     * Essential execute method
     */
    public int
    execute (final Command command, final PrintStream out, final PrintStream err)
    {
        int retcode = 0;
        Locale locale = command.getLocale();
        ResourceBundle rb = ResourceBundle.getBundle(DBCredsOMSSideMsg.class.getName(), locale);
        ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
        // These defaults apply when the option is omitted, which keeps validateOnly non-null for
        // the toUpperCase call below.
        HashMap defaultArgs = new HashMap();
        defaultArgs.put("target_type", "oracle_database");
        defaultArgs.put("validate_only", "NO");
        CommandOptions opt = new CommandOptions("target_name=s,target_type:s,connect_as=s," +
                "user_name=s,action=s,validate_only:s,separator:sm,subseparator:sm", defaultArgs);
        ParseUtils pu = new ParseUtils(err, rb, opt);                                               
        
        // Option messages are printed before the error code is checked, so they appear whether or
        // not parsing failed.
        int errCode = opt.readOptions(command.getOptions(), locale);
        if (opt.getOptionMessages() != null)
            err.print(opt.getOptionMessages());
        if (errCode != 0)
            return 223;
        m_targetName = opt.getStringArg("target_name");
        m_targetType = opt.getStringArg("target_type");
        m_userName = opt.getStringArg("user_name");
        m_connectAs = opt.getStringArg("connect_as");
        m_action = opt.getStringArg("action");
        String validateOnly = opt.getStringArg("validate_only");
        // Upper-casing lets "yes" or "Yes" map to 1, while a value such as "maybe" is reported and
        // stops the command.
        retcode |= convertStrtoNum(pu, validateOnly.toUpperCase(), "validate_only");
        if (retcode != 0)
            return 223;
        
        // A bad validate_only value has already stopped execution above; a missing DB_USER_ADMIN
        // privilege stops execution at the next check.
        retcode |= EMCLIVerbUtil.checkTargetPrivs(m_targetType, m_targetName, "DB_USER_ADMIN");

        // A missing DB_USER_ADMIN privilege is reported by name before any repository query or
        // target connection.
        if(retcode != 0) {
            pu.handleParseError("NEED_PRIV_DBUSER_ADMIN", new String[]{"DB_USER_ADMIN"});
            return 223;
        }
        
        // This second privilege check is tested directly, not folded into retcode.
        if(EMCLIVerbUtil.checkTargetPrivs(m_targetType, m_targetName, "CONNECT_TARGET") != 0 ) {
            pu.handleParseError("NEED_PRIV_CONNECT_TARGET", new String[]{"CONNECT_TARGET"});
            return 223;
        }
        
        // Target existence and the connect_as format are checked only after both privilege checks
        // pass.
        retcode |= validateParams(pu, rb);
        if(retcode != 0) 
            return 223;
        
        // Plain assignment is enough here because retcode is still 0 at this point.
        retcode = updateDBAccount(rb, pu, out, err);
        if (retcode != 0)
            return 223;
            
        // The success message is printed before auditing, and a SQLException while auditing is
        // swallowed, so the command still returns 0.
        out.print(MessageUtil.getMessage(rb, "ACCOUNT_STATUS_UPDATED", m_userName) + "\n");
        
        // Audit update Database Account success
        try
        {
            AuditService as = null;
            AuditRecord  audRecord = null;
            EMSecurityContext sc = null;
        
            // No record is written when there is no audit service or when auditing of this
            // operation is off.
            sc = EMSecurityContext.getSecurityContext(); 
            as = sc.getAuditService();
            if (as != null)
            {
                if (as.isAuditOn(AUDIT_OP_UPDATE_DB_ACCOUNT))
                {
                    audRecord = new AuditRecord(AUDIT_OP_UPDATE_DB_ACCOUNT,
                                                "SUCCESS");
                    audRecord.setTargetName(m_targetName);
                    audRecord.setTargetType(m_targetType);
                    audRecord.setOperationMessage("Account has been updated.");
                    as.auditLog(audRecord, 1);
                }
            }
        }
        catch (SQLException x)
        {
            // ignore above exceptions
        }
        return retcode;
    }
    /**
     * @param    pu	- ParseUtils object
     */
    private final int
    updateDBAccount(ResourceBundle rb, ParseUtils pu, final PrintStream out, final PrintStream err)
    {
        // Returns 0 after the ALTER USER statement runs, or after a successful connection when
        // validate_only is YES; any rejected action, bad user name, credential error or exception
        // returns 223. Only SQL and other unexpected exceptions produce a FAILURE audit record.
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        DBCreds cred = null;
        Connection conn = null;
        
        AuditService as = null;
        AuditRecord  audRecord = null;
        EMSecurityContext sc = null;

        sc = EMSecurityContext.getSecurityContext();
        as = sc.getAuditService();
        
        try {
            // SimpleSQLName throws CheckFailedException for an unacceptable name, which is handled
            // below. The double quotes make the name case-sensitive, so "scott" will not match an
            // account stored as SCOTT.
            String sql = "ALTER USER \"" +  SQLCheckUtil.SimpleSQLName(m_userName) + "\" ";
            if (m_action.equalsIgnoreCase(LOCK))
                sql = sql + " ACCOUNT LOCK";
            else if (m_action.equalsIgnoreCase(UNLOCK))
                sql = sql + " ACCOUNT UNLOCK";
            else if (m_action.equalsIgnoreCase(EXPIRE))
                sql = sql + " PASSWORD EXPIRE";
            else if (m_action.equalsIgnoreCase(LOCK_AND_EXPIRE))
                sql = sql + " PASSWORD EXPIRE ACCOUNT LOCK";
            else if (m_action.equalsIgnoreCase(UNLOCK_AND_EXPIRE))
                sql = sql + " PASSWORD EXPIRE ACCOUNT UNLOCK";                
            else {
                // An unknown action is rejected before any credential lookup or target connection.
                pu.handleParseError("UNSUPPORTED_ACTION_MSG", new String []{});
                return 223;
            }
            
            // validateParams has already rejected an empty connect_as, so on execute's path this
            // branch always runs and cred is set here.
            if (m_connectAs != null && !m_connectAs.trim().equals(""))
            {
                // connect_as is a ';'-separated list of key:value parts, and the number of parts
                // and the first key choose which branch applies.
                String[] attrs = m_connectAs.split(";");
                String userName = "";
                String password = "";
                String role = "";
                String namedCred = "";
                String credsOwner = "";
                
                // Parts are read by position, not by key. The limit of 2 keeps colons inside a
                // value, so "DBUserName:scott;DBPassword:a:b;DBRole:SYSDBA" yields scott, a:b and
                // SYSDBA.
                if (attrs.length==3) {
                    userName = attrs[0].split(":", 2)[1];
                    password = attrs[1].split(":", 2)[1];
                    role = attrs[2].split(":", 2)[1];
                    cred = DBCreds.createDBCreds(userName, password, role);
                }
                else if (attrs.length==2 && "DBUserName".equals(attrs[0].split(":")[0])) {
                    userName = attrs[0].split(":")[1];
                    password = attrs[1].split(":", 2)[1];
                    cred = DBCreds.createDBCreds(userName, password, "NORMAL");
                }
                else if (attrs.length==2 && "DBCredsOwner".equals(attrs[0].split(":")[0])) {
                    credsOwner = attrs[0].split(":")[1];
                    namedCred = attrs[1].split(":")[1];
                    EMSecurityContext context = sc;
                    EMCredentialService cs = context.getCredentialService();
                    String credGuid = cs.getCredentialId(credsOwner, namedCred);
                    EMCredentialReference credRef = cs.getCredentialReference(credGuid);
                    cred = (DBCreds) credRef.getCredential();
                }
                else {
                    // Any other shape, such as "DBNamedCreds:MYCRED", looks up the named
                    // credential under the EM user passed to the constructor.
                    namedCred = attrs[0].split(":")[1];
                    EMSecurityContext context = sc;
                    EMCredentialService cs = context.getCredentialService();
                    String credGuid = cs.getCredentialId(m_emUser, namedCred);
                    EMCredentialReference credRef = cs.getCredentialReference(credGuid);
                    cred = (DBCreds) credRef.getCredential();
                }
            }
            
            // The connection is opened before the validate-only check, so validate_only=YES still
            // proves that the target and credentials work without altering the account.
            conn = EMCLIVerbUtil.getTargetConnection(m_repConn, m_targetType, m_targetName, cred);
            if(m_validateOnly.intValue() == 1)
            {
                out.print(MessageUtil.getMessage(rb, "VALIDATION_SUCCESS") + "\n");
                return 0;
            }
            pstmt = conn.prepareStatement(sql);
            pstmt.executeUpdate();
        } catch (CheckFailedException e) {
            Object[] args = new Object[] {e.getMessage()};
            // User-name check failures are reported without writing an audit record.
            pu.handleParseError("USERNAME_NOT_SQLNAME", new String []{});
            return 223;
        } catch (EMCredentialException e) {
            Object[] args = new Object[] {e.getMessage()};
            // Credential-store failures pass their message into the report and also write no audit
            // record.
            pu.handleParseError("INVALID_PARAMS_REASON_ERR", args);
            return 223;
        } catch (SQLException e) {
            Object[] args = new Object[] {e.getMessage()};
            // SQL failures from connecting or from the ALTER USER statement are reported with
            // their message and then recorded as a FAILURE audit.
            pu.handleParseError("INVALID_PARAMS_REASON_ERR", args);
            
            try
            {
                if (as != null)
                {
                    if (as.isAuditOn(AUDIT_OP_UPDATE_DB_ACCOUNT))
                    {
                        audRecord = new AuditRecord(AUDIT_OP_UPDATE_DB_ACCOUNT,
                                                    "FAILURE");
                        audRecord.setTargetName(m_targetName);
                        audRecord.setTargetType(m_targetType);
                        audRecord.setOperationMessage("Update account is failed: "+ e.getMessage());
                        as.auditLog(audRecord, 1);
                    }
                }
            }
            catch (SQLException sqlex)
            {
                // ignore above exceptions  
            }
            // A SQLException from the audit service itself is ignored, so the caller still sees
            // 223.
            return 223;
        } catch (Exception e) {
            Object[] args = new Object[] {e.getMessage()};
            // Any other exception, including the cast and index errors above, is reported and
            // audited the same way as a SQL failure.
            pu.handleParseError("INVALID_PARAMS_REASON_ERR", args);
            
            try
            {
                if (as != null)
                {
                    if (as.isAuditOn(AUDIT_OP_UPDATE_DB_ACCOUNT))
                    {
                        audRecord = new AuditRecord(AUDIT_OP_UPDATE_DB_ACCOUNT,
                                                    "FAILURE");
                        audRecord.setTargetName(m_targetName);
                        audRecord.setTargetType(m_targetType);
                        audRecord.setOperationMessage("Update account is failed: "+ e.getMessage());
                        as.auditLog(audRecord, 1);
                    }
                }
            }
            catch (SQLException sqlex)
            {
                // ignore above exceptions  
            }
            return 223;
        } finally {
            // Runs on every path, including the early validate-only return and the error returns.
            JDBCUtil.close(conn, pstmt, rs);
        }
        
        return 0;
    }
    /**
     * @param    pu	- ParseUtils object
     */
    private final int
    validateParams(ParseUtils pu, ResourceBundle rb)
    {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try {
            // Target name and type are passed as bind values to the repository lookup.
            pstmt = m_repConn.prepareStatement(EM_TARGET_CHECK);
            pstmt.setString(1, m_targetName);
            pstmt.setString(2, m_targetType); 
            rs = pstmt.executeQuery();
        } catch (SQLException e) {
            String[] key = {m_targetName, m_targetType};
            // A SQLException from the lookup is reported as a missing target with its name and
            // type.
            pu.handleParseError("TARGET_DOES_NOT_EXIST_ERR", key);
            return 223;
        }
        finally
        {
            JDBCUtil.close(pstmt, rs);
        }
        
        // connect_as is required here, so an empty value stops the command before any target
        // connection.
        if (m_connectAs == null || m_connectAs.trim().equals(""))
        {
            pu.handleParseError("CONNECTAS_MUST_MSG", new String [] {});
            return 223;
        }
        
        // Each pattern must match the whole string, so for example "DBNamedCreds:X" is accepted
        // while "DBRole:SYSDBA" alone is not.
        if (m_connectAs != null && !m_connectAs.trim().equals("") && !m_connectAs.matches("DBUserName:.*;DBPassword:.*;DBRole:.*") && !m_connectAs.matches("DBUserName:.*;DBPassword:.*") && !m_connectAs.matches("DBNamedCreds:.*") && !m_connectAs.matches("DBCredsOwner:.*;DBNamedCreds:.*"))
        {
            pu.handleParseError("INVALID_CONNECT_AS", new String [] {});
            return 223; 
        }
        return 0;
    }
    private final int
    convertStrtoNum(ParseUtils pu, String valueStr, String keyName)
    {
        Integer val = null;
        
        // The lookup uses the value exactly as given, which is why execute upper-cases it first; a
        // missing key is reported with the option name and the value.
        if (null == (val = (Integer)s_optionTypes.get(valueStr))) 
        {
            pu.handleParseError(keyName, valueStr);
            return 223;
        }
        // Only the validate_only key stores the converted value; for any other key the value is
        // checked but discarded.
        if(keyName.compareTo("validate_only") == 0)
            m_validateOnly = val;
        return 0;
    }
    
}
