/*
 * Configures a target database to ship redo to the database named by the job's AMDB_UNIQUE_NAME
 * value, using job target values and the target's "dbCreds" credential. execute binds a credential
 * set to the target and opens a connection to it. It then reads DB_ROLE; for the "Unknown" role it
 * rewrites the dg_config entry of the log archive config. updateLogArchiveDest then does three
 * things: for the "Unknown" role it finds or picks an archive destination and enables it; for
 * every role it sets REDO_TRANSPORT_USER when that differs from the wallet user; for the "Primary"
 * role it runs the PL/SQL block from getRtuCreationScript. Failures are rethrown as
 * ProcedureException, and the connection is closed in every case.
 */
package oracle.sysman.emo.util.rec.am;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Map;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.ha.lad.LogArchConfig;
import oracle.sysman.emo.util.ha.lad.LogArchDest;

public class InitParamsDP extends BaseDP implements Function 
{    
    private static final EMLogger m_logger = new EMLogger(InitParamsDP.class);
    
    /**
     * Returns at most one INACTIVE destination id; rownum=1 without ORDER BY does not fix which
     * inactive slot is chosen.
     */
    private static final String GET_FIRST_AVAIL_DEST = "select dest_id from v$archive_dest where status='INACTIVE' and rownum=1";
    /**
     * Matches a destination whose DESTINATION column equals the bound wallet alias exactly, so an
     * already configured slot is reused rather than a second one being added.
     */
    private static final String GET_EXISTING_DEST    = "select dest_id from v$archive_dest where destination=?";
    private static final String GET_REDO_TRANSPORT_USER  = "select value from v$parameter where name='redo_transport_user'";
    /**
     * ALTER SYSTEM cannot take a bind variable for the value, so the bound name is passed through
     * DBMS_ASSERT.SIMPLE_SQL_NAME, which raises an error for anything that is not a simple SQL
     * name, before it is concatenated into the dynamic statement.
     */
    private static final String SET_REDO_TRANSPORT_USER  = "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET REDO_TRANSPORT_USER=' || DBMS_ASSERT.SIMPLE_SQL_NAME(?); END;";
    
    /**
     * Entry point from the job system for the deployment procedure 
     */
    public Object execute(ExecutionContext execContext, Object[] arglist) throws ProcedureException 
    {
        m_logger.debug("InitParamsDP:execute()");
        
        setExecutionContext(execContext);
        // Kept null until opened so that the finally block can close whatever was opened, even
        // when a step fails before or during connecting.
        EMConnection targetConn = null;
        String targetName = null;
        String targetType = null;

        try 
        {
            /**
             * A known list of arguments is being expected that must be provided to the method
             * Any possible problem during the parsing of the arguments is caught here.
             */
            if (arglist != null) 
            {
                // Only arglist[0] is checked; an empty array throws
                // ArrayIndexOutOfBoundsException, which the generic catch below logs and rethrows
                // as ProcedureException.
                if (!(arglist[0] instanceof Target)) 
                {
                    m_logger.error("InitParamsDP:execute() Insufficient number of arguments or invalid arguments passed.");
                    throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
                }
                
                Target dbTarget = (Target) arglist[0];
                
                // A null target skips all work, and execute returns null without touching any
                // database.
                if (dbTarget != null)
                {
                    m_logger.debug("InitParamsDP:execute() target=" + dbTarget.getName());
                    
                    // Retrieve the targetName and targetType
                    targetName = dbTarget.getName();
                    targetType = dbTarget.getType();
                    
                    // Retrieve the credentials for connecting to the target
                    Map credsMap = dbTarget.getCredentials();
                    // A missing "dbCreds" entry is only logged, and the null reference is still
                    // passed on to the connection step.
                    EMCredentialReference dbCredRef = (EMCredentialReference) credsMap.get("dbCreds");
                    if (dbCredRef != null) 
                    {
                        // Only credential-set references are bound to this target's name and type;
                        // other reference types are used as they are.
                        if (dbCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) 
                        {
                            EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet) dbCredRef;
                            
                            // Bind the credential set to this target
                            credRefSet.setTargetName(targetName, targetType);
                        }
                    } else 
                    {
                        m_logger.debug("InitParamsDP:execute() unable to retrieve db credentials");
                    }
                    
                    /*
                     * The connection used to communicate with the target database.
                     */                    
                    targetConn = createTargetConnection(targetName, targetType, dbCredRef);
                    
                    /**
                     * Get the database's role. If the role is unknown, the log archive 
                     * config parameter is updated.
                     */
                    String role = getTargetScalarValue(dbTarget, "DB_ROLE");
                    
                    /**
                     * Get the unique name of AMDB and client database. These unique name values
                     * are being used to populate the log archive config parameter.     
                     */
                    String amdbUniqueName = getTargetScalarValue(dbTarget, "AMDB_UNIQUE_NAME");
                    String clientdbUniqueName = getTargetScalarValue(dbTarget, "DB_UNIQUE_NAME");
                    
                    // The comparison is case-sensitive, so only the exact text "Unknown" triggers
                    // the log archive config update; a null DB_ROLE value throws
                    // NullPointerException here.
                    if (role.equals("Unknown")) 
                    {
                        /**
                         * Update the log archive config parameter.
                         */
                        updateLogArchiveConfig(targetConn, amdbUniqueName, clientdbUniqueName);
                    }
                                        
                    /**
                     * Get the wallet parameters from the job context. The service alias, 
                     * username and password are used to update the LOG_ARCHIVE_DEST_* 
                     * parameter and the redo transport user.
                     */
                                        
                    String walletAlias = getTargetScalarValue(dbTarget, "WALLET_ALIAS");
                    String walletUser = getTargetScalarValue(dbTarget, "WALLET_USER");
                    String walletPassword = getTargetScalarValue(dbTarget, "WALLET_PASSWORD");
                    
                    // A false result means the current redo transport user already equals the
                    // upper-cased wallet user and no ALTER SYSTEM was issued. In that case the
                    // user is reported in the job output and the target value
                    // SET_REDO_TRANSPORT_USER is recorded as "false".
                    if(!updateLogArchiveDest(targetConn, role, walletAlias, walletUser, walletPassword, amdbUniqueName))
                    {
                        Object[] userArgs = { walletUser };
					
                        String userMsg = MessageFormat.format(m_resourceBundle.getString("BCAM_INIT_PARAMS_REDO_TRANSPORT_USER"), userArgs);
                        
                        writeOutput(userMsg);
                        
                        setTargetScalarValue(dbTarget, "SET_REDO_TRANSPORT_USER", "false"); 
                    }
                    
                    JDBCUtil.close(targetConn);
                }
            }
        }
        catch (SQLException se) 
        {
            // SQL errors and all other exceptions are logged and written to the job output, then
            // rethrown as ProcedureException carrying only the message text.
            m_logger.error(se.getMessage());                                             
            writeOutput(se.toString());
            throw new ProcedureException(se.getMessage());
        }
        catch(Exception e)
        {
            m_logger.error(e.getMessage());
            writeOutput(e.toString());
            throw new ProcedureException(e.getMessage());
        } 
        finally 
        {
            // Runs on success and on failure, so the target connection is closed on every path out
            // of the try block.
            JDBCUtil.close(targetConn);                   
            targetConn = null;
        }
        
        return null;
    }
    
    /**
     * Rejects a null repository connection, null or empty target name or type, and a null
     * credential reference with IllegalArgumentException. It then opens the target connection
     * through DBJobObject using the credential taken from the reference and the repository
     * connection.
     */
    private EMConnection createTargetConnection(Connection repConn, String targetName, String targetType, EMCredentialReference dbCredRef) throws EMCredentialException, SQLException
    {
        m_logger.debug("InitParamsDP:createTargetConnection()");

        if (repConn == null 
                || targetName == null || targetName.length() == 0
                || targetType == null || targetType.length() == 0
                || dbCredRef == null) 
        {
            m_logger.error("InitParamsDP:createTargetConnection() Insufficient number of arguments or invalid arguments passed.");
            throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
        }

        return DBJobObject.createConnection(targetName, targetType, dbCredRef.getCredential(), repConn);         
    }
        
    /**
     * Returns true when it issued ALTER SYSTEM SET REDO_TRANSPORT_USER and false when the
     * parameter already held the upper-cased wallet user. The connection, wallet alias, wallet
     * user and AMDB unique name must be non-empty; role and password are not checked here.
     */
    private boolean updateLogArchiveDest(EMConnection targetConn, String role, String walletAlias, String walletUser, String walletPassword, String amdbUniqueName) throws EMCredentialException, SQLException
    {
        m_logger.debug("InitParamsDP:updateLogArchiveDest()");
        
        boolean foundExistingDest = false;
        boolean setRedoTransportUser = true;
        
        if (targetConn == null 
                || walletAlias == null || walletAlias.length() == 0
                || walletUser == null || walletUser.length() == 0
                || amdbUniqueName == null || amdbUniqueName.length() == 0) 
        {
            m_logger.error("InitParamsDP:updateLogArchiveDest() Insufficient number of arguments or invalid arguments passed.");
            throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
        }

        OraclePreparedStatement stmt = null;
        CallableStatement cstmt = null;
        ResultSet rs = null;
        // Zero serves as the marker for "no destination found" by either query below.
        int destID = 0;
        
        try 
        {                       
            // Destination handling runs only for the "Unknown" role; the transport user step below
            // runs for every role.
            if (role.equals("Unknown"))
            {	  
                /**
                 * Get the LOG_ARCHIVE_DEST_* for the primary db and set the TNS entry(walletAlias)
                 **/

                m_logger.debug("InitParamsDP: get existing destination");

                stmt = (OraclePreparedStatement) targetConn.prepareStatement(GET_EXISTING_DEST);
                stmt.setString(1, walletAlias);
                rs = stmt.executeQuery();
                if (rs.next()) 
                {
                    destID = rs.getInt(1);                 
                    foundExistingDest = true;

                    m_logger.debug("InitParamsDP:updateLogArchiveDest() existing dest=" + destID);
                }

                m_logger.debug("InitParamsDP:updateLogArchiveDest() end get existing destination");

                // Closed before stmt and rs are reassigned, so the first query's cursor is
                // released before the second one opens.
                JDBCUtil.close(stmt, rs);

                // A free INACTIVE slot is looked up only when no destination already points at the
                // wallet alias.
                if (destID == 0) 
                {
                    m_logger.debug("InitParamsDP:updateLogArchiveDest() get first avail destination");

                    stmt = (OraclePreparedStatement) targetConn.prepareStatement(GET_FIRST_AVAIL_DEST);
                    rs = stmt.executeQuery();
                    if (rs.next()) 
                    {
                        destID = rs.getInt(1);

                        m_logger.debug("InitParamsDP:updateLogArchiveDest() first avail dest=" + destID);
                    }

                    m_logger.debug("InitParamsDP:updateLogArchiveDest() end get first avail destination");

                    JDBCUtil.close(stmt, rs);	
                }      

                // When neither query returned a row, no destination is configured and nothing is
                // reported; the method goes straight on to the transport user step.
                if (destID != 0) 
                {
                    LogArchDest ladObject = LogArchDest.getInstance(destID, targetConn);
                    
                    // A reused destination keeps its existing attributes. Only a newly chosen slot
                    // gets SERVICE, the transport mode, VALID_FOR and DB_UNIQUE_NAME, and these
                    // are written by sync. Both cases are then enabled.
                    if(foundExistingDest == false)
                    {
                        m_logger.debug("InitParamsDP:updateLogArchiveDest() set LOG_ARCHIVE_DEST_" + destID);
                                    
                        // Point the destination at the wallet service alias.
                        
                        ladObject.setProperty("SERVICE", walletAlias);
                        // ASYNC is added as a bare attribute with an empty value, and SYNC is
                        // removed, so that the destination uses one transport mode only.
                        ladObject.setProperty("ASYNC","");
                        ladObject.removeProperty("SYNC");
                        ladObject.setProperty("VALID_FOR","(ALL_LOGFILES, ALL_ROLES)");
                        // DB_UNIQUE_NAME on the destination is the receiving database, so it takes
                        // the AMDB unique name.
                        ladObject.setProperty("DB_UNIQUE_NAME", amdbUniqueName);
                                    
                        // Update the values on the target.
                        ladObject.sync(targetConn);
                    }
	    	
                    m_logger.debug("InitParamsDP:updateLogArchiveDest() state=ENABLE");
	    	
                    // always set the state to be enable
                    ladObject.setState("ENABLE",targetConn);
                }
                
            }
	    
            /**
             * Get the current redo transport user of the target; it is only 
             * set when it differs from the wallet user.
             **/  

            String redoTransportUser = null;

            m_logger.debug("InitParamsDP:updateLogArchiveDest() get existing redo transport user");

            // Reads the current value of the redo_transport_user parameter. stmt and rs are reused
            // here after the destination queries closed them.
            stmt = (OraclePreparedStatement) targetConn.prepareStatement(GET_REDO_TRANSPORT_USER);
            rs = stmt.executeQuery();
            if (rs.next()) 
            {
                redoTransportUser = rs.getString(1);

                m_logger.debug("InitParamsDP:updateLogArchiveDest() REDO_TRANSPORT_USER=" + redoTransportUser);

                if (redoTransportUser != null && redoTransportUser.length() > 0) 
                {
                    // The comparison is case-sensitive against the upper-cased wallet user. For
                    // example, wallet user "rtu_user" against a stored value "RTU_USER" clears the
                    // flag, while a lowercase stored "rtu_user" does not match. A null or empty
                    // value leaves the flag true.
                    if (redoTransportUser.equals(walletUser.toUpperCase())) 
                    {
                        setRedoTransportUser = false;
                    }
                }
            }

            JDBCUtil.close(stmt, rs);	
                   
            if (setRedoTransportUser)
            {
                m_logger.debug("InitParamsDP:updateLogArchiveDest() set redo transport user =" + walletUser.toUpperCase());
                
                cstmt = targetConn.prepareCall(SET_REDO_TRANSPORT_USER);
                // The wallet user is bound as given, not upper-cased; the debug line above logs
                // only the upper-cased form.
                cstmt.setString(1, walletUser);
                cstmt.execute();

                JDBCUtil.close(cstmt);	
            }
            
            /**
             * On the primary, ensure that the RTU user exists and has 
             * SYSOPER privileges.
            */
                     
            if (role.equals("Primary"))
            {   
                // The generated block embeds the wallet user and password as PL/SQL literals, and
                // runs only for the "Primary" role.
                cstmt = targetConn.prepareCall(getRtuCreationScript(walletUser, walletPassword));
                cstmt.execute();

                JDBCUtil.close(cstmt);	
            }
            
        }
        finally 
        {
            // Also covers a failure between a prepare and its matching close inside the try block.
            JDBCUtil.close(stmt, rs);
            JDBCUtil.close(cstmt);
        }
        
        // The finally block closes stmt, rs and cstmt, so cstmt is also closed when a call fails.
        return setRedoTransportUser;
    }
    
    /**
     * Requires a connection and two non-empty unique names, or it throws IllegalArgumentException.
     * It removes nodg_config and passes first the AMDB name, then the client name, to setProperty
     * under dg_config. How the two calls combine is left to LogArchConfig. Nothing reaches the
     * database until sync.
     */
    private void updateLogArchiveConfig(EMConnection targetConn, String amdbUniqueName, String clientdbUniqueName) throws EMCredentialException, SQLException
    {
        m_logger.debug("InitParamsDP:updateLogArchiveConfig()");
        
        if (targetConn == null 
                || amdbUniqueName == null || amdbUniqueName.length() == 0
                || clientdbUniqueName == null || clientdbUniqueName.length() == 0) 
        {
            m_logger.error("InitParamsDP:updateLogArchiveConfig() Insufficient number of arguments or invalid arguments passed.");
            throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
        }
        
        LogArchConfig lacObject = LogArchConfig.getInstance(targetConn);
        
        lacObject.removeProperty("nodg_config");       
        lacObject.setProperty("dg_config",amdbUniqueName);
        lacObject.setProperty("dg_config",clientdbUniqueName);
        
        lacObject.sync(targetConn);
    }

    /**
     * Verifies if a RTU user exists, if the user does not exist, 
     * then it creates the RTU user and grants it the SYSOPER 
     * privilege.
     * 
     * If the RTU user exists, verifies whether it is granted the 
     * SYSOPER privilege, if not assigned, then the privilege is granted.
     * 
     * @return script to create a RTU user with SYSOPER privilege.
     */
    private String getRtuCreationScript(String username, String password)
    {
        // Builds one anonymous block that counts users matching UPPER(username) and, if none
        // exist, creates the user and then forces a log switch. ENQUOTE_NAME(password, FALSE)
        // wraps the password in double quotes without upper-casing it. The block then reads
        // SYSOPER from V$PWFILE_USERS, treats a missing row as 'FALSE', and grants SYSOPER in that
        // case. String.valueOf turns a null argument into the text "null".
        StringBuilder script = new StringBuilder();
        String newLine = "\n";

        // Single quotes are doubled so the values stay inside their PL/SQL string literals
        script
        .append("DECLARE").append(newLine)
        .append(" RTU_USERNAME V$PARAMETER.VALUE%TYPE := '").append(String.valueOf(username).replace("'", "''")).append("';").append(newLine)
        .append(" RTU_PASSWORD dba_users.PASSWORD%TYPE := '").append(String.valueOf(password).replace("'", "''")).append("';").append(newLine)
        .append(" RTU_EXIST NUMBER;").append(newLine)
        .append(" IS_SYSOPER V$PWFILE_USERS.SYSOPER%TYPE;").append(newLine)
        .append(" SQL_QUERY VARCHAR2(4000);").append(newLine)
        .append("BEGIN").append(newLine)
        .append("   SELECT COUNT(1) INTO RTU_EXIST FROM ALL_USERS WHERE USERNAME=UPPER(RTU_USERNAME);").append(newLine).append(newLine)
        .append("   IF (RTU_EXIST = 0) THEN").append(newLine) // The redo_transport_user is not found.
        .append("     DBMS_OUTPUT.PUT_LINE('redo_transport_user does not exist.');").append(newLine)
        .append("     EXECUTE IMMEDIATE 'ALTER SESSION SET \"_ORACLE_SCRIPT\"=TRUE';").append(newLine)
        .append("     SQL_QUERY := 'CREATE USER ' || DBMS_ASSERT.SIMPLE_SQL_NAME(RTU_USERNAME) || ' IDENTIFIED BY ' || DBMS_ASSERT.ENQUOTE_NAME(RTU_PASSWORD, FALSE);").append(newLine)
        .append("     EXECUTE IMMEDIATE SQL_QUERY;").append(newLine)
        .append("     DBMS_OUTPUT.PUT_LINE('Created redo_transport_user.');").append(newLine)
        .append("     EXECUTE IMMEDIATE 'ALTER SYSTEM ARCHIVE LOG CURRENT';").append(newLine)
        .append("   ELSE").append(newLine)
        .append("    DBMS_OUTPUT.PUT_LINE('redo_transport_user exists'); ").append(newLine)
        .append("   END IF;").append(newLine).append(newLine)
        .append("   BEGIN").append(newLine)
        .append("     SELECT SYSOPER INTO IS_SYSOPER FROM V$PWFILE_USERS WHERE USERNAME=UPPER(RTU_USERNAME);").append(newLine)
        .append("   EXCEPTION").append(newLine).append("     WHEN NO_DATA_FOUND THEN").append(newLine)
        .append("       IS_SYSOPER := 'FALSE';").append(newLine)
        .append("   END;").append(newLine).append(newLine)
        .append("   IF (IS_SYSOPER = 'FALSE') THEN").append(newLine) // The redo_transport_user exists, but does not have the SYSOPER privilege.
        .append("     DBMS_OUTPUT.PUT_LINE('redo_transport_user does not have the SYSOPER privilege.');").append(newLine)
        .append("     SQL_QUERY := 'GRANT SYSOPER TO ' || DBMS_ASSERT.SIMPLE_SQL_NAME(RTU_USERNAME);").append(newLine)
        .append("     EXECUTE IMMEDIATE SQL_QUERY;").append(newLine)
        .append("     DBMS_OUTPUT.PUT_LINE('Granted the SYSOPER privilege to the redo_transport_user.');").append(newLine)
        .append("   ELSE").append(newLine) // The redo_transport_user exists, and has the SYSOPER privilege.
        .append("     DBMS_OUTPUT.PUT_LINE('redo_transport_user has the SYSOPER privilege.');").append(newLine)
        .append("   END IF;").append(newLine)
        .append("END;").append(newLine);

        // Lines are joined with "\n", and the text ends with "END;" followed by a newline, ready
        // to pass to prepareCall.
        return script.toString();
    }
}
