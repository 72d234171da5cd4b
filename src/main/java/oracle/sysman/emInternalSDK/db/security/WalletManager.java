/*
 * Manages Transparent Data Encryption keystores, called wallets here, on Oracle databases for the
 * management tooling. It checks whether TDE is configured or in use and reads keystore status. It
 * opens, closes, rekeys and backs up keystores, exports and imports master keys, changes keystore
 * passwords, creates auto-login keystores and rewrites ENCRYPTION_WALLET_LOCATION in sqlnet.ora on
 * the target host. Most public entry points get an EMConnection from DBConnectionUtil by target,
 * instance, service or connect descriptor, hand it to an overload that takes the connection, and
 * release it in finally through the shared close helper. A 12.1 version test picks ADMINISTER KEY
 * MANAGEMENT statements or the older ALTER SYSTEM forms, and pre-12.1 password changes and
 * auto-login creation run orapki through a Perl script sent to the host agent.
 */
package oracle.sysman.emInternalSDK.db.security;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.jdbc.OracleConnection;
import oracle.net.config.Config;
import oracle.net.config.Profile;
import oracle.net.nl.NLParamParser;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMFileOutput;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.net.config.profile.Wallet;

/**
 * This class deals with Wallet related operations of Oracle 10g,11g and 12x versions
 */
public class WalletManager implements WalletManagementSQL {

    /**
     * Shared logger for the static methods. Failures are logged at severe level before being
     * wrapped or rethrown, and progress steps at fine level, so a failed keystore command leaves a
     * trace even when the caller only sees the WalletException message.
     */
    private static final Logger s_log = Logger.getLogger(WalletManager.class);

    /**
     * No instance fields exist, so a constructed instance carries no state of its own; callers
     * reach the keystore operations through the static methods.
     */
    public WalletManager() {

    }

    /**
     * This method returns whether TDE is in use at the database or not.
     *
     * @param targetName - Name of database target
     * @param targetType - oracle_database or rac_database or oracle_pdb
     * @param dbCreds - EMCredential object containing credentials for target
     * @return boolean - true if TDE is in use either by encrypting tablespace(s) or columns
     * @throws WalletException
     */
    public static boolean isTDEInUse(String targetName, String targetType, EMCredential dbCreds)
            throws WalletException {
        EMConnection conn = null;
        try {
            // The connection is resolved from the target name, type and stored credentials and
            // cast to EMConnection, because the delegate needs isVersionEqualOrHigher and the
            // other EMConnection calls.
            conn = (EMConnection) DBConnectionUtil.getConnection(targetName, targetType, dbCreds);
            return isTDEInUse(conn);
        } catch (SQLException sqle) {
            s_log.severe("SQLException occurred in WalletManager.isTDEInUse method", sqle);
            // The SQL error code is put before the message so callers can still tell database
            // errors apart after wrapping; for example code 1 with message "msg" becomes "1-msg".
            WalletException we = new WalletException(sqle.getErrorCode() + "-" + sqle.getMessage());
            throw we;
        } catch (Exception e) {
            s_log.severe("SQLException occurred in WalletManager.isTDEInUse method", e);
            WalletException we = new WalletException(e.getMessage());
            throw we;
        } finally {
            // Only the connection is passed to close here, because the delegate opens and closes
            // its own statements and result sets on it.
            close(null, null, null, conn);
        }
    }

    /**
     * This method returns whether TDE is in use at the database or not.
     *
     * @param conn - EMConnection an object with EMConnection ECM Connection
     * @return boolean - true if TDE is in use either by encrypting tablespace(s) or columns
     * @throws WalletException
     */
    public static boolean isTDEInUse(EMConnection conn) throws WalletException {
        // The result starts false and is set only after both counts have been read, so a failure
        // in either query ends in an exception rather than a partial answer.
        boolean tdeEnabledAndInUse = false;
        int tsEncryptedCount = 0;
        int tableColumnsEncryptedCount = 0;

        Statement stmt = null;
        ResultSet rs = null;

        try {

            stmt = conn.createStatement();
            // COUNT(*) always yields one row, so rs.next() is expected to succeed; the null and
            // next checks only guard the assignment, and a missing row leaves the count at 0.
            rs = stmt.executeQuery("SELECT COUNT(*) AS ENC_TS_COUNT FROM V$ENCRYPTED_TABLESPACES");
            if (rs != null && rs.next()) {
                tsEncryptedCount = rs.getInt(1);
            }

            //close statement and result set before reuse
            close(stmt, null, rs, null);

            stmt = conn.createStatement();
            // A failure here, for example a user without access to DBA_ENCRYPTED_COLUMNS, is
            // turned into a WalletException even when the tablespace count above was already
            // positive.
            rs = stmt.executeQuery("SELECT COUNT(*) AS ENC_COL_COUNT FROM DBA_ENCRYPTED_COLUMNS");
            if (rs != null && rs.next()) {
                tableColumnsEncryptedCount = rs.getInt(1);
            }
        } catch (SQLException sqle) {
            s_log.severe("SQLException occurred in WalletManager.isTDEInUse method", sqle);
            WalletException we = new WalletException(sqle.getErrorCode() + "-" + sqle.getMessage());
            throw we;
        } catch (Exception e) {
            s_log.severe("Exception occurred in WalletManager.isTDEInUse method", e);
            WalletException we = new WalletException(e.getMessage());
            throw we;
        } finally {
            close(stmt, null, rs, null);
        }
        // TDE counts as in use when either kind of encryption exists; for example 0 encrypted
        // tablespaces and 3 encrypted columns gives true, and 0 and 0 gives false.
        if (tableColumnsEncryptedCount > 0 || tsEncryptedCount > 0) {
            tdeEnabledAndInUse = true;
        }
        return tdeEnabledAndInUse;
    }

    /**
     * Returns the wallet of the database reached through the given service.
     *
     * @param targetName The name of the target where the service is configured
     * @param targetType Target type of target where service is configured
     * @param dbCreds The database credentials for connecting to the target
     * @param serviceName The name of the service
     * @param repConn JDBC connection to the management repository
     */
    public static WalletBean getWallet(String targetName, String targetType, EMCredential dbCreds,
            String serviceName, Connection repConn) throws WalletException {
        EMConnection conn = null;
        try {
            // The connection is made through the named service, and repConn is only handed to
            // DBConnectionUtil to look up how to reach it; this method never closes repConn, so
            // the caller keeps ownership of it.
            conn = (EMConnection)DBConnectionUtil.getConnectionForService(targetName, targetType, serviceName, dbCreds, repConn); 
            return getWallet(conn);
        } catch (SQLException sqle) {
            s_log.severe("SQLException occurred in WalletManager.getWallet method", sqle);
            WalletException we = new WalletException(sqle.getErrorCode() + "-" + sqle.getMessage());
            throw we;
        } catch (Exception e) {
            s_log.severe("Exception occurred in WalletManager.getWallet method", e);
            WalletException we = new WalletException(e.getMessage());
            throw we;
        } finally {
            // Only the target connection opened above is closed here; the repository connection
            // passed in is left to the caller.
            close(null, null, null, conn);
        }
    }	
	
    /**
     * @return {@link WalletBean} containing the information about the wallet configured. The bean
     * has no values set if no wallet row was found.
     */
    public static WalletBean getWallet(String targetName, String targetType, EMCredential dbCreds)
            throws WalletException {

        EMConnection conn = null;
        try {
            // Same flow as the service based overload, except the connection comes straight from
            // target name, type and credentials.
            conn = (EMConnection) DBConnectionUtil.getConnection(targetName, targetType, dbCreds);
            // The bean comes from the connection overload, which reads only the first row; when
            // the view has no row the bean is returned with no fields set.
            return getWallet(conn);

        } catch (SQLException sqle) {
            s_log.severe("SQLException occurred in WalletManager.getWallet method", sqle);
            WalletException we = new WalletException(sqle.getErrorCode() + "-" + sqle.getMessage());
            throw we;
        } catch (Exception e) {
            s_log.severe("Exception occurred in WalletManager.getWallet method", e);
            WalletException we = new WalletException(e.getMessage());
            throw we;
        } finally {
            close(null, null, null, conn);
        }
    }

    /**
     * Lists the keystores known to the repository, filtered by the given
     * values where they are not empty.
     */
    public static List<WalletBean> getListOfDatabases(String targetName, String targetType,
            String keystoreStatus, String keystoreType) throws WalletException {

        // Result list returned to the caller; it stays empty when the repository view has no
        // matching rows.
        List<WalletBean> databasesWithWallet = new ArrayList<WalletBean>();
        // Bind values in the same order as the placeholders appended to the WHERE clause, always
        // two per filter.
        List<String> queryParams = new ArrayList<String>();

        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        // Used only when every filter is null or empty; decode shows the FILE keystore type as
        // WALLET, which matches the WalletBean.KeystoreTypes name read back later.
        String query =
                "SELECT decode(WRL_TYPE ,'FILE','WALLET',WRL_TYPE)," +
                " WRL_PARAMETER, STATUS, CM_TARGET_NAME, CM_TARGET_TYPE, WALLET_TYPE " +
                 " FROM SYSMAN.MGMT$DBSEC_TDE_CFG_ECM ";
        // Base for filtered searches; predicates are appended to this text after WHERE, joined by
        // AND.
        String queryWithWhereClause =
            "SELECT decode(WRL_TYPE ,'FILE','WALLET',WRL_TYPE)," +
            " WRL_PARAMETER, STATUS, CM_TARGET_NAME, CM_TARGET_TYPE, WALLET_TYPE" +
                " FROM SYSMAN.MGMT$DBSEC_TDE_CFG_ECM WHERE ";

        // Tracks whether any predicate was added, both to decide whether AND is needed and to
        // choose between the filtered and unfiltered query.
        boolean isWhereClauseRequried = false;

        try {
            conn = DBConnectionUtil.getReposConnection();

            // Each non-empty filter is matched as a substring in an all lower-case and an all
            // upper-case form, because LIKE compares case-sensitively; for example "orcl" binds
            // "%orcl%" and "%ORCL%" and so matches names containing either form.
            if (targetName != null && targetName.length() > 0) {
                isWhereClauseRequried = true;
                queryWithWhereClause +=
                        " (CM_TARGET_NAME LIKE ? OR CM_TARGET_NAME LIKE ?)";
                queryParams.add("%" + targetName.toLowerCase() + "%");
                queryParams.add("%" + targetName.toUpperCase() + "%");
            }

            if (targetType != null && targetType.length() > 0) {
                // AND is only put between predicates, never before the first one; with target name
                // and status filters the clause reads "(name pair) AND (status pair)" and binds 4
                // values.
                if (isWhereClauseRequried) {
                    queryWithWhereClause += " AND ";
                }
                isWhereClauseRequried = true;
                queryWithWhereClause +=
                        " (CM_TARGET_TYPE LIKE ? OR CM_TARGET_TYPE LIKE ?)";
                queryParams.add("%" + targetType.toLowerCase() + "%");
                queryParams.add("%" + targetType.toUpperCase() + "%");
            }
            if (keystoreStatus != null && keystoreStatus.length() > 0) {
                if (isWhereClauseRequried) {
                    queryWithWhereClause += " AND ";
                }
                isWhereClauseRequried = true;
                queryWithWhereClause +=
                        " (STATUS LIKE ? OR STATUS LIKE ?)";
                queryParams.add("%" + keystoreStatus.toLowerCase() + "%");
                queryParams.add("%" + keystoreStatus.toUpperCase() + "%");
            }

            if (keystoreType != null && keystoreType.length() > 0) {
                // Callers see the file keystore type as WALLET because of the decode in the
                // SELECT, but WRL_TYPE stores FILE, so the filter value is mapped back before
                // binding; "wallet" becomes "%file%" and "%FILE%".
                if ("WALLET".equalsIgnoreCase(keystoreType)) {
                    keystoreType = "FILE";
                }
                if (isWhereClauseRequried) {
                    queryWithWhereClause += " AND ";
                }
                isWhereClauseRequried = true;
                queryWithWhereClause +=
                        " (WRL_TYPE LIKE ? OR WRL_TYPE LIKE ?)";
                queryParams.add("%" + keystoreType.toLowerCase() + "%");
                queryParams.add("%" + keystoreType.toUpperCase() + "%");
            }

            databasesWithWallet.clear();

            if (isWhereClauseRequried) {
                // The prepared statement is also stored in stmt so that the finally block closes
                // it together with the result set.
                PreparedStatement pstmt = conn.prepareStatement(queryWithWhereClause);
                stmt = pstmt;
                // queryParams holds exactly one value per placeholder in append order, and JDBC
                // parameter indexes start at 1, hence i + 1.
                for (int i = 0; i < queryParams.size(); i++) {
                    pstmt.setString(i + 1, queryParams.get(i));
                }
                rs = pstmt.executeQuery();
            } else {
                stmt = conn.createStatement();
                rs = stmt.executeQuery(query);
            }

            // Rows are turned into WalletBean objects and appended to the list; a row whose type
            // or status text has no matching enum name raises an exception, which ends up as a
            // WalletException below.
            if (rs != null) {
                databasesWithWallet =
                        extractWalletInfoFromMetricResultSet(rs, databasesWithWallet);
            }
        } catch (SQLException sqle) {
            s_log.severe("SQLException occurred in WalletManager.getListOfDatabases method", sqle);
            WalletException we = new WalletException(sqle.getErrorCode() + "-" + sqle.getMessage());
            throw we;
        } catch (Exception e) {
            s_log.severe("Exception occurred in WalletManager.getListOfDatabases method", e);
            WalletException we = new WalletException(e.getMessage());
            throw we;
        } finally {
            // Closes the result set, the statement and the repository connection obtained above.
            close(stmt, null, rs, conn);
        }
        return databasesWithWallet;
    }

    /**
     * Opens the keystore on the given instance of the target.
     */
    public static void openWallet(String walletPassword, String targetName, String targetType,
            String instanceName, EMCredential dbCreds) throws WalletException {
        Statement stmt = null;
        CallableStatement proc = null;
        EMConnection conn = null;
        try {
            // The connection is opened to the named instance, looked up through the repository, so
            // the keystore is opened on that instance only.
            conn = (EMConnection)DBConnectionUtil.getConnectionForInstance(targetName, targetType, instanceName, dbCreds, DBConnectionUtil.getReposConnection());
            // Databases from 12.1 on use ADMINISTER KEY MANAGEMENT, older ones the ALTER SYSTEM
            // ENCRYPTION WALLET form; both take the password the same way.
            boolean isDB121OrHigher = conn.isVersionEqualOrHigher("12.1");
            if(isDB121OrHigher){
                // DDL cannot take bind variables, so the password is bound into a PL/SQL block
                // where DBMS_ASSERT.enquote_name wraps it in double quotes, doubling embedded
                // quotes and keeping its case because of FALSE, before EXECUTE IMMEDIATE runs the
                // text.
                proc=conn.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;");
            }
            else{
                proc=conn.prepareCall("BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET OPEN IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;");
            }
            proc.setString(1, walletPassword);
            proc.execute();
            // Success is only logged; the void method signals failure solely through the
            // WalletException thrown below.
            s_log.fine("Wallet opened successfully");
        } catch (SQLException sqle) {
            s_log.severe("SQLException occurred in WalletManager.openWallet method", sqle);
            WalletException we = new WalletException(sqle.getErrorCode() + "-" + sqle.getMessage());
            throw we;
        } catch (Exception e) {
            s_log.severe("Exception occurred in WalletManager.openWallet method", e);
            WalletException we = new WalletException(e.getMessage());
            throw we;
        } finally {
            // stmt is never assigned here, so only the callable statement and the connection are
            // released.
            close(stmt, proc, null, conn);
        }
    }

    /**
     * Opens the keystore of the target.
     */
    public static void openWallet(String walletPassword, String targetName, String targetType,
            EMCredential dbCreds) throws WalletException {
        Statement stmt = null;
        CallableStatement proc = null;
        EMConnection conn = null;
        try {
            // Same steps as the instance overload, but the connection goes to the target as a
            // whole rather than a chosen instance.
            conn = (EMConnection)DBConnectionUtil.getConnection(targetName, targetType, dbCreds);
            boolean isDB121OrHigher = conn.isVersionEqualOrHigher("12.1");
            if(isDB121OrHigher){
                proc=conn.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;");
            }
            else{
                proc=conn.prepareCall("BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET OPEN IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;");
            }
            proc.setString(1, walletPassword);
            proc.execute();
            s_log.fine("Wallet opened successfully");
        } catch (SQLException sqle) {
            s_log.severe("SQLException occurred in WalletManager.openWallet method", sqle);
            WalletException we = new WalletException(sqle.getErrorCode() + "-" + sqle.getMessage());
            throw we;
        } catch (Exception e) {
            s_log.severe("Exception occurred in WalletManager.openWallet method", e);
            WalletException we = new WalletException(e.getMessage());
            throw we;
        } finally {
            close(stmt, proc, null, conn);;
        }
    }

    /**
     * Closes the password based keystore of the target.
     */
    public static void closeWallet(String walletPassword, String targetName, String targetType,
            EMCredential dbCreds)  throws WalletException {
        // Delegates with isAutoLogin false, so the close statement includes the IDENTIFIED BY
        // clause with the given password.
        boolean isAutoLogin = false;
        closeWallet(walletPassword,targetName,targetType, isAutoLogin, dbCreds);
    }

    /**
     * Closes the password based keystore on the given connection.
     */
    public static boolean closeWallet(EMConnection conn, String walletPassword)  throws WalletException {
        // Delegates with isAutoLogin false; the connection stays open for the caller, and the
        // result is true when the close statement ran.
        boolean isAutoLogin = false;
        return closeWallet(conn,walletPassword,isAutoLogin);
    }

    /**
     * Closes the auto-login keystore of the target.
     */
    public static void closeAutoLoginWallet(String walletPassword, String targetName,
            String targetType, EMCredential dbCreds) throws WalletException {
        // Delegates with isAutoLogin true, so the password argument is not bound and the close
        // statement carries no IDENTIFIED BY clause.
        boolean isAutoLogin = true;
        closeWallet(walletPassword,targetName,targetType, isAutoLogin, dbCreds);
    }

    /**
     * Closes the auto-login keystore on the given connection.
     */
    public static boolean closeAutoLoginWallet(EMConnection conn, String walletPassword)  throws WalletException {
        // Auto-login close on a caller-owned connection; walletPassword is accepted but not used
        // on this path.
        boolean isAutoLogin = true;
        return closeWallet(conn,walletPassword,isAutoLogin);
    }

    /**
     * Updates sqlnet.ora with the wallet location, opens the wallet, changes its
     * password and rekeys.
     */
    public static boolean configureTDE(WalletBean walletBean, String walletPassword, String newWalletPassword, boolean performRekey, String sqlnetLocation, String targetName,
            String targetType, String dbUser, String dbPassword, String dbRole, EMCredentialReference hostCredsRef) throws WalletException {
        EMConnection conn = null;
        try {

            // The agent URL of the target comes from the repository and is needed for the
            // sqlnet.ora transfer and for the pre-12.1 password change through orapki.
            String emdURL = getEMDUrl(targetName, targetType);

            s_log.fine("WalletManager.configureTDE: Begin Configure TDE step..");

            // sqlnet.ora is updated first so that the wallet location is configured before the
            // keystore is opened on the database.
            updateSQLNETWithWalletDetails(walletBean,sqlnetLocation,targetName, targetType, hostCredsRef, emdURL);


            s_log.fine("WalletManager.configureTDE: Updated sqlnet.ora (located at " + sqlnetLocation +
                    ") successfully with the wallet location : " + walletBean.getLocation());

            // This step connects with explicit user, password and role instead of an EMCredential,
            // and the connection is shared by the open, password change and rekey steps below.
            conn = (EMConnection) DBConnectionUtil.getConnection(targetName,targetType,dbUser, dbPassword, dbRole);

            openWallet(conn,walletPassword);

            s_log.fine("WalletManager.configureTDE: Wallet opened successfully ..");

            String newWalletLocation = walletBean.getLocation();
            // The wallet location is needed only on pre-12.1 databases, where the password change
            // runs orapki against that directory on the host.
            changeWalletPassword(conn, walletPassword, newWalletPassword,newWalletLocation, emdURL, targetName,
                    targetType, hostCredsRef);

            s_log.fine("WalletManager.configureTDE: Password reset..");

            // The rekey must use the new password, because the password change above has already
            // replaced the old one; passing walletPassword here would fail to authenticate.
            performRekey(conn, newWalletPassword);

            s_log.fine("WalletManager.configureTDE: Rekey Performed successfully!");

        } catch (SQLException sqle) {
            s_log.severe("SQLException occurred in WalletManager.openWallet method", sqle);
            WalletException we = new WalletException(sqle.getErrorCode() + "-" + sqle.getMessage());
            throw we;
        } catch (Exception e) {
            s_log.severe("Exception occurred in WalletManager.openWallet method", e);
            WalletException we = new WalletException(e.getMessage());
            throw we;
        } finally {
            //close the connection before returning
            JDBCUtil.close(conn);
        }
        s_log.fine("WalletManager.configureTDE: Configure TDE Step completed successfully!");
        // Reaching this point means every step succeeded; any failure has already left the method
        // as a WalletException, so the method never returns false.
        return true;
    }

    /**
     * Exports all master keys of the keystore on the given instance into the export file.
     */
    public static void exportAllMasterKeysFromPDB(String targetName, String targetType, String instanceName, String walletPassword, String absolutePathOfExportFile, String exportFilePassword,
            EMCredential dbCreds, boolean forceOption) throws WalletException {
        Statement stmt = null;
        CallableStatement proc = null;
        EMConnection conn = null;
        try {
            // The connection goes to a specific instance, looked up through the repository, so the
            // export runs against that instance's keystore.
            conn = (EMConnection) DBConnectionUtil.getConnectionForInstance(targetName, targetType, instanceName, dbCreds, DBConnectionUtil.getReposConnection());
            boolean isDB121OrHigher = conn.isVersionEqualOrHigher("12.1");
            // EXPORT ENCRYPTION KEYS exists only in the 12.1 syntax, so older databases are
            // refused before any statement is prepared.
            if(!isDB121OrHigher){
                s_log.fine("Export API is not supported for older version of database (prior to 12.1)");
                WalletException e= new WalletException("Export API is not supported for older version of database (prior to 12.1)");
                throw e;
            }
            // With forceOption the FORCE KEYSTORE clause is added. Both forms bind the same three
            // values: export secret, export file path and keystore password.
            if (forceOption) {
                proc =
                        conn.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT EXPORT ENCRYPTION KEYS '||'WITH SECRET '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' TO '||SYS.DBMS_ASSERT.enquote_literal(?)||' FORCE KEYSTORE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;");
            } else {
                proc =
                conn.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT EXPORT ENCRYPTION KEYS '||'WITH SECRET '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' TO '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;");
            }
            // The export secret and keystore password go through enquote_name as quoted
            // identifiers, while the file path goes through enquote_literal, which wraps it in
            // single quotes as a string literal.
            proc.setString(1, exportFilePassword);
            proc.setString(2, absolutePathOfExportFile);
            proc.setString(3, walletPassword);
            proc.execute();
            s_log.fine("Exporting all the keys from the keystore is successful.");
        } catch (SQLException sqle) {
            s_log.severe(
                    "SQLException occurred in WalletManager.exportAllMasterKeysAssociatedWithPDB method",
                    sqle);
            // Error code 1024 gets its own message saying a database patch is missing for
            // exporting or importing keys with an auto-login keystore; any other code keeps the
            // database message after the code prefix.
            if(sqle.getErrorCode() == 1024)
            {
                WalletException we = new WalletException(sqle.getErrorCode() + "-Database patch missing. Exporting/Importing master keys from/into autologin keystore needs database patch.");
                throw we;
            }
            WalletException we =
                    new WalletException(sqle.getErrorCode() + "-" + sqle.getMessage());
            throw we;
        } catch (Exception e) {
            s_log.severe(
                    "Exception occurred in WalletManager.exportAllMasterKeysAssociatedWithPDB method",
                    e);
            WalletException we = new WalletException(e.getMessage());
            throw we;
        } finally {
            close(stmt, proc, null, conn);
        }
    }

    /**
     * Exports all master keys listed in V$ENCRYPTION_KEYS of the given DB target,
     * naming them by identifier.
     * @param targetName
     * @param targetType
     * @param walletPassword
     * @param absolutePathOfExportFile
     * @param exportFilePassword
     * @param dbCreds
     * @param forceOption
     * @throws WalletException
     */
    public static void exportAllMasterKeysAssociatedWithDB(String targetName, String targetType, String walletPassword, String absolutePathOfExportFile, String exportFilePassword,
            EMCredential dbCreds, boolean forceOption) throws WalletException {
        Statement stmt = null;
        CallableStatement proc = null;
        EMConnection conn = null;
        try {
            // Connects to the whole target; unlike the instance and PDB variants, this export
            // names each key explicitly.
            conn = (EMConnection) DBConnectionUtil.getConnection(targetName, targetType, dbCreds);
            boolean isDB121OrHigher = conn.isVersionEqualOrHigher("12.1");
            if(!isDB121OrHigher){
                s_log.fine("Export API is not supported for older version of database (prior to 12.1)");
                WalletException e= new WalletException(
                        "Export API is not supported for older version of database (prior to 12.1)");
                throw e;
            }
            // Every non-null KEY_ID in V$ENCRYPTION_KEYS is collected, so the export covers all
            // keys that view lists for this connection.
            List<String> listOfMKID = getAllMasterKeys(conn);
            String sMasterKey = "";
            String sMasterKeyString = "";
            //build a comma separated list of quoted key ids
            if(listOfMKID != null && listOfMKID.size() > 0)
            {
                for(int i=0 ;i < listOfMKID.size(); i++)
                {
                    sMasterKey = listOfMKID.get(i);
                    if(i == 0)
                    {
                        sMasterKeyString += "'"+sMasterKey+"'";
                    }
                    else
                    {
                        sMasterKeyString += ",'"+sMasterKey+"'";
                    }
                }
            }
            if (forceOption) {
                proc =
                        conn.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT EXPORT ENCRYPTION KEYS '||'WITH SECRET '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' TO '||SYS.DBMS_ASSERT.enquote_literal(?)||' FORCE KEYSTORE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH IDENTIFIER IN '||SYS.DBMS_ASSERT.noop(?);END;");
            } else {
                proc = conn.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT EXPORT ENCRYPTION KEYS '||'WITH SECRET '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' TO '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH IDENTIFIER IN '||SYS.DBMS_ASSERT.noop(?);END;");
            }
            proc.setString(1, exportFilePassword);
            proc.setString(2, absolutePathOfExportFile);
            proc.setString(3, walletPassword);
            // The fourth placeholder takes the whole prebuilt identifier list as one string.
            proc.setString(4, sMasterKeyString);
            proc.execute();
            s_log.fine("Exporting all the keys from the keystore is successful.");
        } catch (SQLException sqle) {
            s_log.severe(
                    "SQLException occurred in WalletManager.exportAllMasterKeysAssociatedWithPDB method",
                    sqle);
            if(sqle.getErrorCode() == 1024)
            {
                WalletException we = new WalletException(sqle.getErrorCode() + "-Database patch missing. Exporting/Importing master keys from/into autologin keystore needs database patch.");
                throw we;
            }
            WalletException we =
                    new WalletException(sqle.getErrorCode() + "-" + sqle.getMessage());
            throw we;
        } catch (Exception e) {
            s_log.severe("Exception occurred in WalletManager.exportAllMasterKeysAssociatedWithPDB method",e);
            WalletException we = new WalletException(e.getMessage());
            throw we;
        } finally {
            close(stmt, proc, null, conn);
        }
    }

    /**
     * Exports all master keys of the keystore of a non-CDB target into the export file.
     */
    public static void exportAllMasterKeysAssociatedWithNonCdb(String targetName, String targetType, String walletPassword, String absolutePathOfExportFile, String exportFilePassword,
            EMCredential dbCreds, boolean forceOption) throws WalletException {
        Statement stmt = null;
        CallableStatement proc = null;
        EMConnection conn = null;
        try {
            // Same flow as the PDB export by target, but with the caller's target type instead of
            // a fixed oracle_pdb.
            conn = (EMConnection) DBConnectionUtil.getConnection(targetName, targetType, dbCreds);
            boolean isDB121OrHigher = conn.isVersionEqualOrHigher("12.1");
            if(!isDB121OrHigher){
                s_log.fine("Export API is not supported for older version of database (prior to 12.1)");
                WalletException e= new WalletException("Export API is not supported for older version of database (prior to 12.1)");
                throw e;
            }
            // As in the other exports, forceOption only adds FORCE KEYSTORE; the three bound
            // values keep the same order.
            if (forceOption) {
                proc =
                        conn.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT EXPORT ENCRYPTION KEYS '||'WITH SECRET '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' TO '||SYS.DBMS_ASSERT.enquote_literal(?)||' FORCE KEYSTORE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;");
            } else {
                proc =
                conn.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT EXPORT ENCRYPTION KEYS '||'WITH SECRET '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' TO '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;");
            }
            proc.setString(1, exportFilePassword);
            proc.setString(2, absolutePathOfExportFile);
            proc.setString(3, walletPassword);
            proc.execute();
            s_log.fine("Exporting all the keys from the keystore is successful.");
        } catch (SQLException sqle) {
            s_log.severe(
                    "SQLException occurred in WalletManager.exportAllMasterKeysAssociatedWithPDB method",
                    sqle);
            if(sqle.getErrorCode() == 1024)
            {
                WalletException we = new WalletException(sqle.getErrorCode() + "-Database patch missing. Exporting/Importing master keys from/into autologin keystore needs database patch.");
                throw we;
            }
            WalletException we =
                    new WalletException(sqle.getErrorCode() + "-" + sqle.getMessage());
            throw we;
        } catch (Exception e) {
            s_log.severe(
                    "Exception occurred in WalletManager.exportAllMasterKeysAssociatedWithPDB method",
                    e);
            WalletException we = new WalletException(e.getMessage());
            throw we;
        } finally {
            close(stmt, proc, null, conn);
        }
    }
	
	/**
     * Imports the master keys from the export file into the keystore on the given instance.
     * @param targetName
     * @param targetType
     * @param instanceName
     * @param walletPassword
     * @param absolutePathOfExportFile
     * @param exportFilePassword
     * @param dbCreds
     * @param forceOption
     * @throws WalletException
     */
    public static void importMasterKeysIntoDB(String targetName, String targetType, String instanceName, String walletPassword, String absolutePathOfExportFile, String exportFilePassword,
            EMCredential dbCreds, boolean forceOption) throws WalletException {
        Statement stmt = null;
        CallableStatement proc = null;
        EMConnection conn = null;
        try {
            // The import runs on one chosen instance, reached through the repository lookup.
            conn = (EMConnection) DBConnectionUtil.getConnectionForInstance(targetName, targetType, instanceName, dbCreds, DBConnectionUtil.getReposConnection());
            boolean isDB121OrHigher = conn.isVersionEqualOrHigher("12.1");
            if(!isDB121OrHigher){
                s_log.fine("Import keys API is not supported for older version of database (prior to 12.1)");
                WalletException e= new WalletException("Import keys API is not supported for older version of database (prior to 12.1)");
                throw e;
            }
            // Imports add WITH BACKUP, so the keystore is backed up as part of the import;
            // forceOption adds FORCE KEYSTORE in front of IDENTIFIED BY.
            if (forceOption) {
                proc = conn.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT IMPORT ENCRYPTION KEYS '||'WITH SECRET '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' FROM '||SYS.DBMS_ASSERT.enquote_literal(?)||' FORCE KEYSTORE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;");
            } else {
                proc = conn.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT IMPORT ENCRYPTION KEYS '||'WITH SECRET '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' FROM '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;");
            }
            // Bound in the same order as the export: file secret, file path, keystore password, so
            // an exported file is read back with the secret it was written with.
            proc.setString(1, exportFilePassword);
            proc.setString(2, absolutePathOfExportFile);
            proc.setString(3, walletPassword);
            proc.execute();
            s_log.fine("Importing keys from the exported file is successful.");
        } catch (SQLException sqle) {
            s_log.severe(
                    "SQLException occurred in WalletManager.importMasterKeysIntoSIDB method",
                    sqle);
            // The same 1024 mapping as the exports applies, so the caller sees the patch-missing
            // message rather than the raw database text.
            if(sqle.getErrorCode() == 1024)
            {
                WalletException we = new WalletException(sqle.getErrorCode() + "-Database patch missing. Exporting/Importing master keys from/into autologin keystore needs database patch.");
                throw we;
            }
            WalletException we =
                    new WalletException(sqle.getErrorCode() + "-" + sqle.getMessage());
            throw we;
        } catch (Exception e) {
            s_log.severe(
                    "Exception occurred in WalletManager.importMasterKeysIntoSIDB method",
                    e);
            WalletException we = new WalletException(e.getMessage());
            throw we;
        } finally {
            close(stmt, proc, null, conn);
        }
    }
	
	
    /**
     * Imports the master keys from the export file into the keystore of the target.
     * @param targetName
     * @param targetType
     * @param walletPassword
     * @param absolutePathOfExportFile
     * @param exportFilePassword
     * @param dbCreds
     * @param forceOption
     * @throws WalletException
     */
    public static void importMasterKeysIntoDB(String targetName, String targetType, String walletPassword, String absolutePathOfExportFile, String exportFilePassword,
            EMCredential dbCreds, boolean forceOption) throws WalletException {
        Statement stmt = null;
        CallableStatement proc = null;
        EMConnection conn = null;
        try {
            // Same import as the instance overload, but against the target as a whole.
            conn = (EMConnection) DBConnectionUtil.getConnection(targetName, targetType, dbCreds);
            boolean isDB121OrHigher = conn.isVersionEqualOrHigher("12.1");
            if(!isDB121OrHigher){
                s_log.fine("Import keys API is not supported for older version of database (prior to 12.1)");
                WalletException e= new WalletException("Import keys API is not supported for older version of database (prior to 12.1)");
                throw e;
            }
            if (forceOption) {
                proc = conn.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT IMPORT ENCRYPTION KEYS '||'WITH SECRET '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' FROM '||SYS.DBMS_ASSERT.enquote_literal(?)||' FORCE KEYSTORE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;");
            } else {
                proc = conn.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT IMPORT ENCRYPTION KEYS '||'WITH SECRET '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' FROM '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;");
            }
            proc.setString(1, exportFilePassword);
            proc.setString(2, absolutePathOfExportFile);
            proc.setString(3, walletPassword);
            proc.execute();
            s_log.fine("Importing keys from the exported file is successful.");
        } catch (SQLException sqle) {
            s_log.severe(
                    "SQLException occurred in WalletManager.importMasterKeysIntoSIDB method",
                    sqle);
            if(sqle.getErrorCode() == 1024)
            {
                WalletException we = new WalletException(sqle.getErrorCode() + "-Database patch missing. Exporting/Importing master keys from/into autologin keystore needs database patch.");
                throw we;
            }
            WalletException we =
                    new WalletException(sqle.getErrorCode() + "-" + sqle.getMessage());
            throw we;
        } catch (Exception e) {
            s_log.severe(
                    "Exception occurred in WalletManager.importMasterKeysIntoSIDB method",
                    e);
            WalletException we = new WalletException(e.getMessage());
            throw we;
        } finally {
            close(stmt, proc, null, conn);
        }
    }


    /**
     * Exports all keys of a PDB reached by its own target name, with the target type fixed to
     * oracle_pdb; forceOption adds FORCE KEYSTORE.
     */
    public static void exportAllMasterKeysAssociatedWithPDB(String targetName, String walletPassword, String absolutePathOfExportFile, String exportFilePassword,
            EMCredential dbCreds, boolean forceOption) throws WalletException {
        Statement stmt = null;
        CallableStatement proc = null;
        EMConnection conn = null;
        try {
            // The type is fixed, so targetName must name a PDB target for the lookup to find it.
            conn = (EMConnection) DBConnectionUtil.getConnection(targetName, "oracle_pdb", dbCreds);
            boolean isDB121OrHigher = conn.isVersionEqualOrHigher("12.1");
            if(!isDB121OrHigher){
                s_log.fine("Export API is not supported for older version of database (prior to 12.1)");
                WalletException e= new WalletException("Export API is not supported for older version of database (prior to 12.1)");
                throw e;
            }
            if (forceOption) {
                proc =
                        conn.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT EXPORT ENCRYPTION KEYS '||'WITH SECRET '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' TO '||SYS.DBMS_ASSERT.enquote_literal(?)||' FORCE KEYSTORE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;");
            } else {
                proc =
                conn.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT EXPORT ENCRYPTION KEYS '||'WITH SECRET '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' TO '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;");
            }
            proc.setString(1, exportFilePassword);
            proc.setString(2, absolutePathOfExportFile);
            proc.setString(3, walletPassword);
            proc.execute();
            s_log.fine("Exporting all the keys from the keystore is successful.");
        } catch (SQLException sqle) {
            s_log.severe(
                    "SQLException occurred in WalletManager.exportAllMasterKeysAssociatedWithPDB method",
                    sqle);
            if(sqle.getErrorCode() == 1024)
            {
                WalletException we = new WalletException(sqle.getErrorCode() + "-Database patch missing. Exporting/Importing master keys from/into autologin keystore needs database patch.");
                throw we;
            }
            WalletException we =
                    new WalletException(sqle.getErrorCode() + "-" + sqle.getMessage());
            throw we;
        } catch (Exception e) {
            s_log.severe(
                    "Exception occurred in WalletManager.exportAllMasterKeysAssociatedWithPDB method",
                    e);
            WalletException we = new WalletException(e.getMessage());
            throw we;
        } finally {
            close(stmt, proc, null, conn);
        }
    }

    /*
     * For 12.1
     */
    public static void exportAllMasterKeysAssociatedWithPDB(String pdbTargetName, String parentTargetName, String parentTargetType, String walletPassword, String absolutePathOfExportFile, String exportFilePassword,
            EMCredential dbCreds, boolean forceOption) throws WalletException {
               Statement stmt = null;
               CallableStatement proc = null;
               EMConnection conn = null;
               try {
                    // Here the PDB is reached through a connect descriptor built from the PDB name
                    // and its parent target, looked up in the repository, instead of through its
                    // own target entry.
                    String pdbTargetConnDescriptor = DBConnectionUtil.getConnectDescriptorForPDBTarget(pdbTargetName, parentTargetName,parentTargetType, DBConnectionUtil.getReposConnection());
                    // The descriptor based connection uses the caller's credentials; the rest of
                    // the export is the same as in the single-name PDB overload.
                    conn = (EMConnection) DBConnectionUtil.getConnection(pdbTargetConnDescriptor, dbCreds,false);
                   boolean isDB121OrHigher = conn.isVersionEqualOrHigher("12.1");

                   if(!isDB121OrHigher){
                        s_log.fine("Export API is not supported for older version of database (prior to 12.1)");
                        WalletException e= new WalletException("Export API is not supported for older version of database (prior to 12.1)");
                        throw e;
                   }
                   
                    
                   
                   // forceOption chooses between the FORCE KEYSTORE and plain forms; the three
                   // bound values keep the usual order of secret, path and password.
                   if (forceOption) {
                        proc =
                                conn.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT EXPORT ENCRYPTION KEYS '||'WITH SECRET '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' TO '||SYS.DBMS_ASSERT.enquote_literal(?)||' FORCE KEYSTORE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;");
                    } else {
                        proc =
                        conn.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT EXPORT ENCRYPTION KEYS '||'WITH SECRET '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' TO '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;");
                    }
                   proc.setString(1, exportFilePassword);
                   proc.setString(2, absolutePathOfExportFile);
                   proc.setString(3, walletPassword);
                   proc.execute();
                   s_log.fine("Exporting all the keys from the keystore is successful.");
               } catch (SQLException sqle) {
                   s_log.severe(
                           "SQLException occurred in WalletManager.exportAllMasterKeysAssociatedWithPDB method",
                           sqle);
                   if(sqle.getErrorCode() == 1024)
                   {
                       WalletException we = new WalletException(sqle.getErrorCode() + "-Database patch missing. Exporting/Importing master keys from/into autologin keystore needs database patch.");
                       throw we;
                   }
                   WalletException we =
                           new WalletException(sqle.getErrorCode() + "-" + sqle.getMessage());
                   throw we;
               } catch (Exception e) {
                   s_log.severe(
                           "Exception occurred in WalletManager.exportAllMasterKeysAssociatedWithPDB method",
                           e);
                   WalletException we = new WalletException(e.getMessage());
                   throw we;
               } finally {
                   close(stmt, proc, null, conn);
               }
    }

    /**
     * Imports the master keys from the export file into the keystore of the PDB target.
     */
    public static void importMasterKeysIntoPDB(String targetName, String walletPassword, String absolutePathOfExportFile, String exportFilePassword,
            EMCredential dbCreds, boolean forceOption) throws WalletException {
        Statement stmt = null;
        CallableStatement proc = null;
        EMConnection conn = null;
        try {
            // Like the PDB export, the connection is resolved with the target type fixed to
            // oracle_pdb.
            conn = (EMConnection) DBConnectionUtil.getConnection(targetName, "oracle_pdb", dbCreds);
            boolean isDB121OrHigher = conn.isVersionEqualOrHigher("12.1");
            if(!isDB121OrHigher){
                s_log.fine("Import keys API is not supported for older version of database (prior to 12.1)");
                WalletException e= new WalletException("Import keys API is not supported for older version of database (prior to 12.1)");
                throw e;
            }
            if (forceOption) {
                proc = conn.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT IMPORT ENCRYPTION KEYS '||'WITH SECRET '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' FROM '||SYS.DBMS_ASSERT.enquote_literal(?)||' FORCE KEYSTORE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;");
            } else {
                proc = conn.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT IMPORT ENCRYPTION KEYS '||'WITH SECRET '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' FROM '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;");
            }
            proc.setString(1, exportFilePassword);
            proc.setString(2, absolutePathOfExportFile);
            proc.setString(3, walletPassword);
            proc.execute();
            s_log.fine("Importing keys from the exported file is successful.");
        } catch (SQLException sqle) {
            s_log.severe(
                    "SQLException occurred in WalletManager.importMasterKeysIntoPDB method",
                    sqle);
            if(sqle.getErrorCode() == 1024)
            {
                WalletException we = new WalletException(sqle.getErrorCode() + "-Database patch missing. Exporting/Importing master keys from/into autologin keystore needs database patch.");
                throw we;
            }
            WalletException we =
                    new WalletException(sqle.getErrorCode() + "-" + sqle.getMessage());
            throw we;
        } catch (Exception e) {
            s_log.severe(
                    "Exception occurred in WalletManager.importMasterKeysIntoPDB method",
                    e);
            WalletException we = new WalletException(e.getMessage());
            throw we;
        } finally {
            close(stmt, proc, null, conn);
        }
    }

    /*
     * 12.1
     */
    public static void importMasterKeysIntoPDB(String pdbTargetName, String parentTargetName,String parentTargetType,String walletPassword, String absolutePathOfExportFile, String exportFilePassword,
            EMCredential dbCreds, boolean forceOption) throws WalletException {
         Statement stmt = null;
        CallableStatement proc = null;
        EMConnection conn = null;
        try {
            // The PDB connect descriptor is resolved through the parent target in the repository
            // before connecting.
            String pdbTargetConnDescriptor = DBConnectionUtil.getConnectDescriptorForPDBTarget(pdbTargetName, 
                                                                                               parentTargetName, parentTargetType,
                                                                                               DBConnectionUtil.getReposConnection());
            conn = (EMConnection) DBConnectionUtil.getConnection(pdbTargetConnDescriptor, dbCreds,false);
            
           boolean isDB121OrHigher = conn.isVersionEqualOrHigher("12.1");
            if(!isDB121OrHigher){
                s_log.fine("Import keys API is not supported for older version of database (prior to 12.1)");
                WalletException e= new WalletException("Import keys API is not supported for older version of database (prior to 12.1)");
                throw e;
            }
            // Same two import statements as the other import methods, including WITH BACKUP.
            if (forceOption) {
                proc = conn.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT IMPORT ENCRYPTION KEYS '||'WITH SECRET '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' FROM '||SYS.DBMS_ASSERT.enquote_literal(?)||' FORCE KEYSTORE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;");
            } else {
                proc = conn.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT IMPORT ENCRYPTION KEYS '||'WITH SECRET '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' FROM '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;");
            }
            proc.setString(1, exportFilePassword);
            proc.setString(2, absolutePathOfExportFile);
            proc.setString(3, walletPassword);
            proc.execute();
            s_log.fine("Importing keys from the exported file is successful.");
        } catch (SQLException sqle) {
            s_log.severe(
                    "SQLException occurred in WalletManager.importMasterKeysIntoPDB method",
                    sqle);
            if(sqle.getErrorCode() == 1024)
            {
                WalletException we = new WalletException(sqle.getErrorCode() + "-Database patch missing. Exporting/Importing master keys from/into autologin keystore needs database patch.");
                throw we;
            }
            WalletException we =
                    new WalletException(sqle.getErrorCode() + "-" + sqle.getMessage());
            throw we;
        } catch (Exception e) {
            s_log.severe(
                    "Exception occurred in WalletManager.importMasterKeysIntoPDB method",
                    e);
            WalletException we = new WalletException(e.getMessage());
            throw we;
        } finally {
            close(stmt, proc, null, conn);
        }
    }

    /**
     * Exports all the master keys associated with the DB without a force option.
     * @param targetName
     * @param targetType
     * @param walletPassword
     * @param absolutePathOfExportFile
     * @param exportFilePassword
     * @param dbCreds
     * @throws WalletException
     */
    public static void exportAllMasterKeysAssociatedWithDB(String targetName, String targetType, String walletPassword, String absolutePathOfExportFile, String exportFilePassword,
            EMCredential dbCreds) throws WalletException {
        // Convenience form that always uses the plain export statement without FORCE KEYSTORE.
        boolean forceOption = false;
        exportAllMasterKeysAssociatedWithDB(targetName, targetType, walletPassword, absolutePathOfExportFile, exportFilePassword,
                 dbCreds, forceOption);
    }


    /**
     * Imports the master keys from the export file into the DB without a force option.
     * @param targetName
     * @param targetType
     * @param walletPassword
     * @param absolutePathOfExportFile
     * @param exportFilePassword
     * @param dbCreds
     * @throws WalletException
     */
    public static void importMasterKeysIntoDB(String targetName, String targetType, String walletPassword, String absolutePathOfExportFile, String exportFilePassword,
            EMCredential dbCreds) throws WalletException {

        // Convenience form that always imports without FORCE KEYSTORE.
        boolean forceOption = false;

        importMasterKeysIntoDB(targetName, targetType, walletPassword, absolutePathOfExportFile, exportFilePassword,
                 dbCreds, forceOption);
    }

    /**
     * Convenience form of the single-name PDB export that always omits FORCE KEYSTORE.
     */
    public static void exportAllMasterKeysAssociatedWithPDB(String targetName, String walletPassword,String absolutePathOfExportFile, String exportFilePassword,
            EMCredential dbCreds) throws WalletException {

        boolean forceOption = false;

        exportAllMasterKeysAssociatedWithPDB(targetName,walletPassword,absolutePathOfExportFile, exportFilePassword,
                 dbCreds, forceOption);
    }


    /**
     * Convenience form of the parent-descriptor PDB export that always omits FORCE KEYSTORE.
     */
    public static void exportAllMasterKeysAssociatedWithPDB(String pdbTargetName, String parentTargetName, String parentTargetType,String walletPassword,String absolutePathOfExportFile, String exportFilePassword,
            EMCredential dbCreds) throws WalletException {

        boolean forceOption = false;

        exportAllMasterKeysAssociatedWithPDB(pdbTargetName, parentTargetName,parentTargetType,walletPassword,absolutePathOfExportFile, exportFilePassword,
                 dbCreds, forceOption);
    }
    

    /**
     * Imports the master keys into the PDB without a force option.
     * @param targetName
     * @param walletPassword
     * @param absolutePathOfExportFile
     * @param exportFilePassword
     * @param dbCreds
     * @throws WalletException
     */
    public static void importMasterKeysIntoPDB(String targetName, String walletPassword, String absolutePathOfExportFile, String exportFilePassword,
            EMCredential dbCreds) throws WalletException {
        // Delegates to the single-name PDB import with forceOption false.
        boolean forceOption = false;
        importMasterKeysIntoPDB ( targetName, walletPassword, absolutePathOfExportFile, exportFilePassword,
                dbCreds, forceOption);
    }

    /**
     * Imports the master keys into the PDB of the given parent target without a force option.
     */
    public static void importMasterKeysIntoPDB(String pdbTargetName, String parentTargetName, String parentTargetType, String walletPassword, String absolutePathOfExportFile, String exportFilePassword,
            EMCredential dbCreds) throws WalletException {
        // Delegates to the parent-descriptor PDB import with forceOption false.
        boolean forceOption = false;
        importMasterKeysIntoPDB(pdbTargetName, parentTargetName, parentTargetType, walletPassword,
                absolutePathOfExportFile, exportFilePassword, dbCreds, forceOption);
    }

    /**
     * Opens the keystore on the given connection; the connection stays open.
     *
     * @param conn
     * @param password
     * @return true if the keystore was opened
     * @throws SQLException
     */
    public static boolean openWallet(EMConnection conn, String password) throws SQLException {
        boolean isOpenWalletSuccess = false;
        Statement stmt = null;
        CallableStatement proc = null;
        // The version check runs before the try, so a failure there reaches the caller as the raw
        // SQLException as well.
        boolean isDB121OrHigher = conn.isVersionEqualOrHigher("12.1");
        try {
            if(isDB121OrHigher){
                proc=conn.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;");
            }
            else{
                proc=conn.prepareCall("BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET OPEN IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;");
            }
            proc.setString(1, password);
            proc.execute();
            // Set only after execute returns; a failed open throws instead, so a returned value is
            // always true.
            isOpenWalletSuccess = true;
            s_log.fine("Wallet opened successfully");
        } finally {
            // Only the callable statement is closed; the caller owns the connection and can keep
            // using the opened keystore on it.
            close(stmt, proc, null, null);
        }
        return isOpenWalletSuccess;
    }

/**
     * <p>
     * Sets a new master key tagged with keyTag; keyTag is also used as the backup identifier.
     * Pre-12.1 databases use ALTER SYSTEM SET ENCRYPTION KEY.
     * </p>
     *
     * @param emConnection - An instance of EMConnection
     * @param password - Currently configured wallet password
     * @param keyTag - tag of the new master key
     * @param forceKeystore - if set to true, adds the FORCE KEYSTORE clause
     * @return
     * @throws SQLException
     */
    public static boolean performRekey(EMConnection emConnection, String password, String keyTag, boolean forceKeystore) throws SQLException {
        boolean isRekeySuccessful = false;
        Statement stmt = null;
        CallableStatement proc = null;
        try {
            // A null connection is only logged and the method returns false, while a database
            // failure throws; callers need to check both.
            if (emConnection != null) {
                boolean isDB121OrHigher = emConnection.isVersionEqualOrHigher("12.1");
                if (isDB121OrHigher) {
                    if (forceKeystore) {
                        proc =
                                emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY USING TAG '||SYS.DBMS_ASSERT.enquote_literal(?)||' FORCE KEYSTORE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP USING  '||SYS.DBMS_ASSERT.enquote_literal(?);END;");
                    } else {
                        proc =
                                emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY USING TAG '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP USING  '||SYS.DBMS_ASSERT.enquote_literal(?);END;");
                    }
                    // The same keyTag is bound twice, once as the key tag and once as the backup
                    // identifier, so the keystore backup made by WITH BACKUP USING carries the
                    // tag's name.
                    proc.setString(1, keyTag);
                    proc.setString(2, password);
                    proc.setString(3, keyTag);
                } else {
                    // Pre-12.1 databases have no tag, backup or FORCE KEYSTORE syntax here, so
                    // keyTag and forceKeystore are ignored and only the password is bound.
                    proc =
                            emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION KEY IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;");
                    proc.setString(1, password);
                }
                proc.execute();
                isRekeySuccessful = true;
                s_log.fine("Rekey successful");
            } else {
                s_log.severe("Connection to db is null");
            }
        } catch (SQLException e) {
            s_log.severe("SQLException occurred while rekeying", e);
            throw e;
        } finally {
            close(stmt, proc, null, null);
        }
        return isRekeySuccessful;
    }
    
    
    /**
     * For 12.1 TDE, given set of connection details, use the key with given key id.
     * If forceKeystore is true, the FORCE KEYSTORE clause is added.
     * @param targetName
     * @param targetType
     * @param instanceName
     * @param dbCreds
     * @param keyId
     * @param password
     * @param forceKeystore
     * @return
     * @throws Exception
     */
    public static boolean performUseKey(String targetName, String targetType, String instanceName, EMCredential dbCreds, String keyId, String password,boolean forceKeystore) throws Exception{
         boolean isUseKeySuccessful = false;
         Statement stmt = null;
         CallableStatement proc = null;
        EMConnection emConnection = null;
        try {
                // Connects to the named instance, looked up through the repository, and closes
                // that connection in finally.
                emConnection = (EMConnection) DBConnectionUtil.getConnectionForInstance(targetName, targetType, instanceName, dbCreds,
                DBConnectionUtil.getReposConnection());

                    // A null connection is logged and the method returns false without preparing
                    // anything.
                    if (emConnection != null) {
                        // Activates an existing key by its id; forceKeystore adds FORCE KEYSTORE,
                        // and both forms back up the keystore through WITH BACKUP.
                        if(forceKeystore)
                        {
                            proc =
                                    emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT USE ENCRYPTION KEY '||SYS.DBMS_ASSERT.enquote_literal(?)||' FORCE KEYSTORE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;");
                        }
                        else{
                            proc =
                                    emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT USE ENCRYPTION KEY '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;");
                        }
                        // The key id is bound as a single-quoted literal, the password as a quoted
                        // identifier.
                        proc.setString(1, keyId);
                        proc.setString(2, password);
                        proc.execute();
                        isUseKeySuccessful = true;
                        s_log.fine("Use Key successful");
                    } else {
                        s_log.severe("Connection to db is null");
                    }
                } catch (SQLException e) {
                    s_log.severe("SQLException occurred while executing Use Key", e);
                    throw e;
                } finally {
                    close(stmt, proc, null, emConnection);
                }
                return isUseKeySuccessful;
    }
    
	/**
	 * Rekeys a target or one of its instances: a non-empty instanceName picks that instance,
	 * otherwise the whole target, and the connection is closed before returning.
	 */
	public static boolean performRekey(String password, String keyTag, String targetName, String targetType, String instanceName, EMCredential dbCreds,boolean forceKeystore)
			throws WalletException {
		boolean isRekeySuccessful = false;
		Statement stmt = null;
		CallableStatement proc = null;
		EMConnection emConnection = null;
		try {
                    // An empty or null instanceName falls back to the target connection, so
                    // callers can pass "" when no instance is chosen.
                    if (instanceName != null && instanceName.length() > 0) {
                        emConnection = (EMConnection) DBConnectionUtil.getConnectionForInstance(targetName, targetType,
                                instanceName, dbCreds, DBConnectionUtil.getReposConnection());
                    } else {
                        emConnection = (EMConnection) DBConnectionUtil.getConnection(targetName, targetType, dbCreds);
                    }
			if (emConnection != null) {
				boolean isDB121OrHigher = emConnection.isVersionEqualOrHigher("12.1");
				if (isDB121OrHigher) {
					// A missing or empty tag becomes NEW_MASTER_KEY; the null check inside the
					// parentheses is redundant with the left operand but harmless.
					if (keyTag == null || (keyTag != null && keyTag.length() == 0)) {
						keyTag = "NEW_MASTER_KEY";
					}
                                        if(forceKeystore)
                                        {
                                                proc =
                                                        emConnection
                                                                .prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY USING TAG '||SYS.DBMS_ASSERT.enquote_literal(?)||' FORCE KEYSTORE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP USING  '||SYS.DBMS_ASSERT.enquote_literal(?);END;");
                                        }
                                        else{
                                            proc = emConnection
						.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY USING TAG '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP USING  '||SYS.DBMS_ASSERT.enquote_literal(?);END;");
                                        }
					proc.setString(1, keyTag);
					proc.setString(2, password);
					// Unlike the connection overload taking a tag, the backup identifier here is
					// fixed to NEW_KEY whatever tag was passed.
					proc.setString(3, "NEW_KEY");
				} else {
					// Pre-12.1 path: no tag, backup or force clause, only the password.
					proc = emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION KEY IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;");
					proc.setString(1, password);
				}
				proc.execute();
				isRekeySuccessful = true;
				s_log.fine("Rekey successful");
			} else {
				s_log.severe("Connection to db is null");
			}
		} catch (SQLException sqle) {
			s_log.severe("SQLException occurred while rekeying", sqle);
			WalletException we = new WalletException(sqle.getErrorCode() + "-" + sqle.getMessage());
			throw we;
		} catch (Exception e) {
			s_log.severe("Exception occurred while rekeying" , e);
			WalletException we = new WalletException(e.getMessage());
			throw we;
		} finally {
			close(stmt, proc, null, emConnection);
		}
		return isRekeySuccessful;
	}

    /**
     * <p>
     * Rekeys on the given connection without a force option.
     * </p>
     *
     * @param emConnection
     * @param password
     * @return
     * @throws SQLException
     */
    public static boolean performRekey(EMConnection emConnection, String password) throws SQLException {
    	// Delegates with forceKeystore false to the overload that uses the fixed tag
    	// NEW_MASTER_KEY and backup identifier NEW_KEY.
    	boolean forceKeystore = false;
    	return performRekey(emConnection,password,forceKeystore);
    }
    
    /**
     * <p>
     * Rekeys on the given connection with a new master key tagged with keyTag,
     * without a force option.
     * </p>
     * @param emConnection
     * @param password
     * @return
     * @throws SQLException
     */
    public static boolean performRekey(EMConnection emConnection, String password, String keyTag) throws SQLException {
    	// Delegates with forceKeystore false, keeping the caller's tag as both tag and backup
    	// identifier.
    	boolean forceKeystore = false;
    	return performRekey(emConnection,password,keyTag,forceKeystore);
    }
    
    

    /**
     * <p>
     * Sets a new master key tagged NEW_MASTER_KEY with backup identifier NEW_KEY.
     * Pre-12.1 databases use ALTER SYSTEM SET ENCRYPTION KEY.
     * </p>
     *
     * @param emConnection
     * @param password
     * @param forceKeystore - if set to true, adds the FORCE KEYSTORE clause
     * @return
     * @throws SQLException
     */
    public static boolean performRekey(EMConnection emConnection, String password, boolean forceKeystore)
            throws SQLException {
        boolean isRekeySuccessful = false;
        Statement stmt = null;
        CallableStatement proc = null;
        try {
            if (emConnection != null) {
                boolean isDB121OrHigher = emConnection.isVersionEqualOrHigher("12.1");
                if (isDB121OrHigher) {
                    if (forceKeystore) {
                        proc =
                                emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY USING TAG '||SYS.DBMS_ASSERT.enquote_literal(?)||' FORCE KEYSTORE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP USING  '||SYS.DBMS_ASSERT.enquote_literal(?);END;");
                    } else {
                        proc =
                                emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY USING TAG '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP USING  '||SYS.DBMS_ASSERT.enquote_literal(?);END;");
                    }
                    // Fixed values: tag NEW_MASTER_KEY and backup identifier NEW_KEY, the same
                    // pair the target-based overload uses when no tag is given.
                    proc.setString(1, "NEW_MASTER_KEY");
                    proc.setString(2, password);
                    proc.setString(3, "NEW_KEY");
                } else {
                    proc =
                            emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION KEY IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;");
                    proc.setString(1, password);
                }
                proc.execute();
                isRekeySuccessful = true;
                s_log.fine("Rekey successful");
            } else {
                s_log.severe("Connection to db is null");
            }
        } catch (SQLException e) {
            s_log.severe("SQLException occurred while rekeying", e);
            throw e;
        } finally {
            close(stmt, proc, null, null);
        }
        return isRekeySuccessful;
    }


    /**
     *  <p>
     *  Takes a backup of the keystore. If backupId is given it is used as the backup identifier,
     *  and if backupLoc is given the backup is written to that location.
     *  Only root containers (CDB or non-CDB) are accepted.
     *  </p>
     *
     * @param emConnection
     * @param password
     * @param backupId
     * @param backupLoc
     * @return
     * @throws SQLException
     * @throws WalletException if the connection is not to a root container
     */
    public static boolean backupKeystore(EMConnection emConnection,String password,
    		String backupId,String backupLoc) throws SQLException, WalletException {
        boolean isBackupSuccessful = false;
    	// Only root containers, a CDB root or a non-CDB, pass this check; any other connection
    	// gets a WalletException whose message is the key INVALID_TARGET_FOR_WALLET_BACKUP.
    	if(TargetUtil.isRootContainer(emConnection))
    	{
	        Statement stmt = null;
	        CallableStatement proc = null;
	        try {
	            if (emConnection != null) {
	            	// Four statement shapes cover backup id given or not and location given or
	            	// not. An empty backupId counts as absent, but only a null backupLoc does, so
	            	// "" still adds a TO clause with an empty literal.
	            	if (backupId != null && backupId.length() > 0){
	            		if(backupLoc == null){
	            			// The backup id and the location are bound as single-quoted literals,
	            			// and the password as a quoted identifier.
	            			proc=emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT BACKUP KEYSTORE USING '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;");
	            			proc.setString(1, backupId);
	            			proc.setString(2, password);
	            		}
	            		else{
	            			proc=emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT BACKUP KEYSTORE USING '||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' TO '||SYS.DBMS_ASSERT.enquote_literal(?);END;");
	            			proc.setString(1, backupId);
	            			proc.setString(2, password);
	            			proc.setString(3, backupLoc);
	            		}
					}
	            	else{
	            		if(backupLoc == null){
	            			proc=emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT BACKUP KEYSTORE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;");
	            			proc.setString(1, password);
	            		}
	            		else{
	            			proc=emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT BACKUP KEYSTORE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' TO '||SYS.DBMS_ASSERT.enquote_literal(?);END;");
	            			proc.setString(1, password);
	            			proc.setString(2, backupLoc);
	            		}
					}
	                proc.execute();
	                isBackupSuccessful = true;
	                s_log.fine("Keystore backup successful");
	            } else {
	                s_log.severe("Error occured while backing up keystore as database connection is null");
	            }
	        } catch (SQLException e) {
	            s_log.severe("Error occurred while taking the backup using backup Id " +
	                    backupId + " at location " + backupLoc, e);
	            throw e;
	        } catch (RuntimeException re) {
	            s_log.severe("Error occurred while taking the backup using backup Id " +
                    backupId + " at location " + backupLoc, re);
	            throw re;
	        }finally {
	            close(stmt, proc, null, null);
	        }
    	}
    	else{
    		WalletException we = new WalletException("INVALID_TARGET_FOR_WALLET_BACKUP");
    		throw we;
    	}
        return isBackupSuccessful;
    }


    /**
     * <p>
     * It returns the age in days of the master key in use at this database
     * </p>
     *
     * @param emConnection
     * @return
     * @throws SQLException
     */
    public static long getMasterKeyInUseDays(EMConnection emConnection) throws SQLException{
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // Stays -1 when no V$ENCRYPTION_KEYS row matches the key id, for example when no key in
        // use could be found and the id is "".
        long output = -1;

        try {
          //determine master key that is in use
          String keyId = getMasterKeyIDInUse(emConnection);
          
          //get the number of days for which this key is active
          stmt = emConnection.prepareStatement("select ROUND(to_number(substr((((systimestamp)-V$ENCRYPTION_KEYS.ACTIVATION_TIME)*(24*3600)),1,10)/(3600*24))) from dual, V$ENCRYPTION_KEYS where V$ENCRYPTION_KEYS.KEY_ID = ?");
          stmt.setString(1, keyId);
          rs = stmt.executeQuery();
          if(rs.next())
          {
              // The whole-day count is read as an int and widened to the long return value.
              output = rs.getInt(1);
          }
        } catch (SQLException e) {
            s_log.severe("Error occurred while fetching the master key details for computing the days the current master key in use", e);
            throw e;
        }
        finally{
              // Only the statement and result set are closed; the connection belongs to the
              // caller.
              close(stmt, null, rs, null);
        }
        return output;
    }
    
    
    /**
     * Closes the keystore of the target, with the password or as auto-login keystore.
     * @param walletPassword
     * @param targetName
     * @param targetType
     * @param isAutoLogin
     * @param dbCreds
     * @throws WalletException
     */
    private static void closeWallet(String walletPassword, String targetName, String targetType, boolean isAutoLogin, EMCredential dbCreds) throws WalletException{
        Statement stmt = null;
        CallableStatement proc = null;
        EMConnection conn = null;
        try {
            conn = (EMConnection) DBConnectionUtil.getConnection(targetName, targetType, dbCreds);
            boolean isDB121OrHigher = conn.isVersionEqualOrHigher("12.1");
            if(isDB121OrHigher){
            	// Auto-login keystores are closed without a password, so those statements have no
            	// placeholder, and the bind below is skipped for them.
            	if(isAutoLogin){
            		proc=conn.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE CLOSE ';END;");
            	}
            	else{
                    proc=conn.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE CLOSE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;");
            	}
            }
            else{
            	if(isAutoLogin){
            		proc=conn.prepareCall("BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET CLOSE  ';END;");
            	}
            	else{
                    proc=conn.prepareCall("BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET CLOSE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;");
            	}
            }
            // Binding here for an auto-login close would fail, because that statement has no
            // parameter.
            if(!isAutoLogin){
        		proc.setString(1, walletPassword);
            }
            proc.execute();
            s_log.fine("Wallet CLOSED successfully");
        } catch (SQLException sqle) {
            s_log.severe("SQLException occurred in WalletManager.closeWallet method", sqle);
            WalletException we = new WalletException(sqle.getErrorCode() + "-" + sqle.getMessage());
            throw we;
        } catch (Exception e) {
            s_log.severe("Exception occurred in WalletManager.closeWallet method", e);
            WalletException we = new WalletException(e.getMessage());
            throw we;
        } finally {
            // The connection was opened by this method, so it is closed here along with the
            // callable statement.
            close(stmt, proc, null, conn);
        }
    }

    /**
     * Closes the keystore on the given connection, with the password or as auto-login keystore.
     * @param conn
     * @param walletPassword
     * @param isAutoLogin
     * @throws WalletException
     */
    private static boolean closeWallet(EMConnection conn, String walletPassword, boolean isAutoLogin)  throws WalletException{
    	boolean isCloseWalletSuccess = false;
        Statement stmt = null;
        CallableStatement proc = null;
        try {
            // Same statement choice as the target overload, but the caller keeps the connection;
            // only the callable statement is closed in finally.
            boolean isDB121OrHigher = conn.isVersionEqualOrHigher("12.1");
            if(isDB121OrHigher){
            	if(isAutoLogin){
            		proc=conn.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE CLOSE ';END;");
            	}
            	else{
                    proc=conn.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE CLOSE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;");
            	}
            }
            else{
            	if(isAutoLogin){
            		proc=conn.prepareCall("BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET CLOSE  ';END;");
            	}
            	else{
                    proc=conn.prepareCall("BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET CLOSE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;");
            	}
            }
            if(!isAutoLogin){
        		proc.setString(1, walletPassword);
            }
            proc.execute();
            // Set only after execute succeeds; every failure is wrapped in a WalletException, so a
            // returned value is true.
            isCloseWalletSuccess = true;
            s_log.fine("Wallet CLOSED successfully");
        } catch (SQLException sqle) {
            s_log.severe("SQLException occurred in WalletManager.closeWallet method", sqle);
            WalletException we = new WalletException(sqle.getErrorCode() + "-" + sqle.getMessage());
            throw we;
        } catch (Exception e) {
            s_log.severe("Exception occurred in WalletManager.closeWallet method", e);
            WalletException we = new WalletException(e.getMessage());
            throw we;
        } finally {
            close(stmt, proc, null, null);
        }
        return isCloseWalletSuccess;
    }

    /**
     * Looks up the tag of the given key id; a missing row yields the text "Not Available", while a
     * row with a null TAG returns null.
     */
    private String getMasterKeyInUse(EMConnection emconn, String keyIDInUse) throws SQLException {
        PreparedStatement preparedStmt = null;
        ResultSet rs = null;
        String keyInUse = "";
        try {
            preparedStmt = emconn.prepareStatement(
                                "SELECT TAG FROM V$ENCRYPTION_KEYS WHERE KEY_ID = ?");

            preparedStmt.setString(1, keyIDInUse);
            rs = preparedStmt.executeQuery();
            if (rs.next()) {
                keyInUse = rs.getString(1);
            } else {
                keyInUse = "Not Available";
            }
        } catch (SQLException e) {
            s_log.severe("Error occurred while fetching the master key in use", e);
            throw e;
        }  finally {
            close(preparedStmt, null, rs, null);
        }


        return keyInUse;
    }


    /**
     * Returns the id of the master key in use: the most recently activated key,
     * else the key of an encrypted tablespace, else the key of an encrypted column.
     * @param emconn
     * @return
     * @throws SQLException
     */
    private static String getMasterKeyIDInUse(EMConnection emconn)
            throws SQLException {
        // Picks the key id by fallback: the most recently activated key, then the key of any
        // encrypted tablespace, then the key recorded in ENC$; "" is returned when none of the
        // three queries returns a row.
        Statement stmt = null;
        ResultSet rs = null;
        String keyID = "";
        try {
        	//most recently activated key
            stmt  = emconn.createStatement();
            // If several keys share the latest activation time, the first row returned is taken.
            rs = stmt.executeQuery("SELECT KEY_ID FROM V$ENCRYPTION_KEYS WHERE ACTIVATION_TIME = (SELECT MAX(ACTIVATION_TIME) FROM V$ENCRYPTION_KEYS)");
            if (rs.next()) {
                keyID = rs.getString(1);
            } else {
            	//close resources from last run
                close(stmt, null, rs, null);
                //key used for tablespace encryption
                stmt  = emconn.createStatement();
                // ROWNUM = 1 limits the fallback to one tablespace, so with several encrypted
                // tablespaces any one of them may supply the id.
                rs = stmt.executeQuery("SELECT MASTERKEYID FROM V$ENCRYPTED_TABLESPACES WHERE ROWNUM = 1");
                if (rs.next()) {
                    keyID = rs.getString(1);
                } else {
                    //no encrypted tablespace, check the column encryption table
                    close(stmt, null, rs, null);
                    stmt  = emconn.createStatement();
                    rs = stmt.executeQuery("SELECT MKEYID FROM ENC$ WHERE ROWNUM = 1");
                    if (rs.next()) {
                        keyID = rs.getString(1);
                    }
                }
            }
            //close resources
            close(stmt, null, rs, null);
        } catch (SQLException e) {
            s_log.severe("Error occurred while identifying the master key in use", e);
            throw e;
        } finally {
            close(stmt, null, rs, null);
        }
        return keyID;
    }


    /**
     * Reads every row of the repository query; the column order must match the SELECT in
     * getListOfDatabases: type, location, status, target name, target type, wallet type.
     */
    private static List<WalletBean> extractWalletInfoFromMetricResultSet(ResultSet rs,
            List<WalletBean> databasesWithWallet) throws SQLException {
        while (rs != null && rs.next()) {
            WalletBean walletInfo = new WalletBean();
            String type = rs.getString(1);
            String keystoreLoc = rs.getString(2);
            String status = rs.getString(3);
            String targetName = rs.getString(4);
            String targetType = rs.getString(5);
            String walletType = rs.getString(6);
            // valueOf needs the exact enum constant name, so a type or status value with no
            // matching constant, or a null one, throws and aborts the whole listing.
            walletInfo.setKeystoreType(WalletBean.KeystoreTypes.valueOf(type));
            walletInfo.setStatus(WalletBean.WalletStatus.valueOf(status));
            // Only the wallet type has a null fallback, UNKNOWN, since the repository may have no
            // WALLET_TYPE for a row.
            if(walletType == null){
            	walletInfo.setWalletType(WalletBean.WalletTypes.UNKNOWN);
            }
            else{
            	walletInfo.setWalletType(WalletBean.WalletTypes.valueOf(walletType));
            }
            walletInfo.setLocation(keystoreLoc);
            walletInfo.setTargetName(targetName);
            walletInfo.setTargetType(targetType);
            databasesWithWallet.add(walletInfo);
        }
        return databasesWithWallet;
    }

    /**
     * Reads at most the first row. With no row the new bean is returned with no fields set, which
     * isTDEConfigured reads as a null status.
     */
    private static WalletBean extractWalletInfoFromResultSet(ResultSet rs, boolean isDB12OrHigher) throws SQLException {
        WalletBean walletInfo = new WalletBean();
        if(rs != null && rs.next()){
            String type = rs.getString(1);
            String keystoreLoc = rs.getString(2);
            String status = rs.getString(3);
            // Column 4, WALLET_TYPE, is only selected by the 12.1 query, so reading it on older
            // databases would fail.
            if(isDB12OrHigher){
            	String walletType = rs.getString(4);
            	walletInfo.setWalletType(WalletBean.WalletTypes.valueOf(walletType));
            }
            walletInfo.setKeystoreType(WalletBean.KeystoreTypes.valueOf(type));
            walletInfo.setStatus(WalletBean.WalletStatus.valueOf(status));
            walletInfo.setLocation(keystoreLoc);
        }
        return walletInfo;
    }

    /**
     * Changes the wallet password on a pre-12.1 database by running orapki
     * through a perl script on the target host.
     */
    private static void changeWalletPasswordForPre121DB(String agentURL, String target,
    		String type, EMConnection conn,String walletPassword,
    		String newWalletPassword, String walletLocation, EMCredentialReference credRef) throws Exception {
    	// Plugin id attached to the agent operation that runs the Perl script on the target host.
    	String PLUGIN_ID = "oracle.sysman.db";
    	// The separator comes from the host OS property in the repository and is used both for the
    	// perl command and for the orapki path inside the script.
    	String fileSeparator = getTargetSpecificSeparator(target,type);
    	String oracleHome = getOracleHome(target,type);
    	
    	// The command is the literal %perlbin% token joined to perl by the separator, for example
    	// %perlbin%/perl on a host whose OS name does not contain windows.
    	String command = "%perlbin%" + fileSeparator +"perl";
    	TMClient client = TMClientFactory.getTMClient(agentURL);
         TMUserDefinedOperation operation = new TMUserDefinedOperation(command);   //no_i18n
         operation.setPluginId(PLUGIN_ID);
         // The generated script is the operation's input; it holds the old and new passwords as
         // Perl literals.
         operation.setInput(createPerlScript(conn, walletPassword, newWalletPassword, walletLocation, fileSeparator, oracleHome));
         TMOperationInput input = operation.input();
         TMOperationOutput output = operation.output();
         
         // The host credentials produce the auth scheme used by the agent to run the operation.
         TMAuthScheme scheme = credRef.getTMAuthScheme(agentURL);
         TMOperationStatus status = client.performOperation(operation, scheme, input, output);
         s_log.fine("Status in boolean value:" + status.isDone());
         // Polls the returned status until isDone reports true; the orapki exit code is then only
         // logged, so this method does not raise an error for a non-zero exit.
         while(!status.isDone())
         {
         	//wait till we know if perl executed
         }
         s_log.fine("change password operation exit code: " + output.getExitCode()); 
    }
    
    /**
     * Builds a Perl script that sets ORACLE_HOME, assigns the passwords and wallet location to
     * variables, and runs orapki wallet change_pwd. The list form of system passes each argument
     * directly to orapki instead of through a shell, so spaces or symbols in the passwords stay
     * single arguments.
     */
    private static String createPerlScript(EMConnection conn, String walletPassword, String newWalletPassword, String walletLocation, String fileSeparator, String oracleHome)
    {
    	StringBuffer input = new StringBuffer();
    	// Every caller value goes into a single-quoted Perl literal after escapePerlLiteral, so a
    	// quote in a password cannot end the literal early.
    	input.append("my $oracleHome =\'");
    	input.append(escapePerlLiteral(oracleHome));
    	input.append("\';\n"); //no_i18n
    	
    	input.append("$ENV{\'ORACLE_HOME\'}=\'");
    	input.append(escapePerlLiteral(oracleHome));
    	input.append("\';\n"); //no_i18n
    	
    	input.append("my $pwd =\'");
    	input.append(escapePerlLiteral(walletPassword));
    	input.append("\';\n"); //no_i18n
    	
    	input.append("my $newpwd =\'");
    	input.append(escapePerlLiteral(newWalletPassword));
    	input.append("\';\n"); //no_i18n
    	
    	input.append("my $walletLoc =\'");
    	input.append(escapePerlLiteral(walletLocation));
    	input.append("\';\n"); //no_i18n
    	
    	// For oracleHome /u01/app/db with separator / the script computes /u01/app/db/bin/orapki.
    	input.append("my $executable    = $oracleHome.\"");
    	input.append(fileSeparator);
    	input.append("bin");
    	input.append(fileSeparator);
    	input.append("orapki\";\n");   
    	input.append("my @args = ('wallet', 'change_pwd', '-wallet', $walletLoc, '-oldpwd', $pwd, '-newpwd', $newpwd);\n");   
    	input.append("system { $executable } $executable, @args;\n");
    	
    	return input.toString();
    }

    /**
     * Escapes a value for use inside a single quoted Perl string literal.
     */
    private static String escapePerlLiteral(String value) {
        // Backslashes are doubled first and quotes escaped second; in the other order the
        // backslash added before a quote would itself be doubled. it's becomes it\'s and a\b
        // becomes a\\b; a null value becomes the text null through String.valueOf.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * <p>
     * Changes the wallet password from walletPassword to newWalletPassword.
     * 12.1 or higher databases use ADMINISTER KEY MANAGEMENT, older ones run
     * orapki on the target host through the agent.
     * </p>
     *
     * @param conn
     * @param walletPassword
     * @param newWalletPassword
     * @param walletLocation
     * @throws SQLException
     */
    public static void changeWalletPassword(EMConnection conn,
                                            String walletPassword,
                                            String newWalletPassword, String walletLocation, String agentURL, String target,
                                        		    String type, EMCredentialReference credRef) throws SQLException,Exception {
        Statement stmt = null;
        CallableStatement proc = null;
        // The version is read before the try, so a failure there propagates without the logging in
        // the callee.
        boolean isDB121OrHigher = conn.isVersionEqualOrHigher("12.1");
        try {
        	if(isDB121OrHigher){
        		// 12.1 and later change the password with a SQL statement on this connection; the
        		// agent URL, target, type and credential reference are used only by the older
        		// path.
        		changeWalletPasswordFor121OrHigherDBVersion(conn, walletPassword, newWalletPassword);
        	}
        	else{
            	// Older databases have no SQL statement for this, so orapki runs on the host
            	// through the agent, using the wallet location and host credentials.
            	changeWalletPasswordForPre121DB(agentURL, target,type,conn,walletPassword,newWalletPassword,walletLocation,credRef);        	
        	}
            s_log.fine("Wallet password successfully changed");
        } finally {
            close(stmt, proc, null, null);
        }
    }

    /**
     * <p>
     * Changes the keystore password from password to newPassword, with backup.
     * </p>
     * @param emConnection
     * @param password
     * @param newPassword
     * @throws SQLException
     */
    public static void changeWalletPasswordFor121OrHigherDBVersion(EMConnection emConnection,
                                            String password,
                                            String newPassword) throws SQLException {
        Statement stmt = null;
        CallableStatement proc = null;
        
        try {
            if (emConnection != null) {
                // The current password goes in IDENTIFIED BY and the new one in SET, both as
                // quoted identifiers; WITH BACKUP backs up the keystore as part of the change.
                proc =
                        emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT ALTER KEYSTORE PASSWORD IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' SET '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;");
                proc.setString(1, password);
                proc.setString(2, newPassword);
                proc.execute();
                s_log.fine("Changed wallet password successfully");
            } else {
                // With a null connection the change is only logged and the method returns
                // normally, so the caller gets no exception.
                s_log.severe("Unable to change the keystore password as database connection is null");
            }
        } catch (SQLException e) {
            s_log.severe("SQLException occurred while changing the wallet password", e);
            throw e;
        } finally {
            close(stmt, proc, null, null);
        }
    }
    
    /**
     * Sets ENCRYPTION_WALLET_LOCATION in the sqlnet.ora found in sqlnetLocation
     * to the location and keystore type of the wallet bean.
     * @param sqlnetLocation - directory holding sqlnet.ora on the target host
     * @param targetName - this is the name of database target
     * @param targetType - this is the type of the target
     * @param emdURL - this is the emd url for the corresponding host target of the db
     * @throws SQLException
     * @throws Exception
     */
    public static void updateSQLNETWithWalletDetails(WalletBean walletBean,String sqlnetLocation, String targetName, String targetType,
                                       EMCredentialReference hostCredsRef,String emdURL) throws SQLException,Exception {
          // Passes null location and type, so the overload falls back to the bean's location and
          // keystore type.
          updateSQLNETWithWalletDetails(walletBean,sqlnetLocation,targetName,targetType,hostCredsRef,emdURL,null,null);
    }
    
    /**
     * Sets ENCRYPTION_WALLET_LOCATION in the sqlnet.ora found in sqlnetLocation.
     * Empty keystoreLocation or keystoreType fall back to the values of the wallet bean.
     * @param sqlnetLocation - directory holding sqlnet.ora on the target host
     * @param targetName - this is the name of database target
     * @param targetType - this is the type of the target
     * @param emdURL - this is the emd url for the corresponding host target of the db
     * @throws SQLException
     * @throws Exception
     */
    public static void updateSQLNETWithWalletDetails(WalletBean walletBean,String sqlnetLocation, String targetName, String targetType,
                                       EMCredentialReference hostCredsRef,String emdURL, String keystoreLocation, String keystoreType) throws SQLException,Exception {
    	// Explicit arguments win over the bean; null or empty ones take the bean's location and
    	// keystore type value.
    	if (keystoreLocation == null || keystoreLocation.isEmpty()) {
			keystoreLocation = walletBean.getLocation();
		}
		if (keystoreType == null || keystoreType.isEmpty()) {
			keystoreType = walletBean.getKeystoreType().getValue();
		}
        //fetch the current sqlnet.ora from the target host
        TMAuthScheme authScheme = hostCredsRef.getTMAuthScheme(emdURL);
        TMClient client = TMClientFactory.getTMClient(emdURL);
        TMOperationOutput output = new TMFileOutput();
        String fileSeparator = getTargetSpecificSeparator(targetName,targetType);
        // For directory /u01/network/admin on a non-Windows host the path is
        // /u01/network/admin/sqlnet.ora.
        String sqlNetFileAbsolutePath = sqlnetLocation + fileSeparator + "sqlnet.ora";
        client.getFile(sqlNetFileAbsolutePath, authScheme, output);
        InputStream profileStream = null;
        // The relative name resolves against the working directory of this process; the file is
        // the fallback input when the download gives no stream, and the staging file for the
        // upload.
        File newFile = new File("tempSqlNet.ora");
        try {
            // If the downloaded output cannot provide a stream, the content of the local temporary
            // file is parsed instead.
            profileStream = output.getStream();
        } catch (Exception e) {
            //fall back to the local temporary file
            s_log.fine("Exception :", e);
            s_log.fine("SQLNET.ora file not found on the destination box, creating one");
            FileInputStream fis = new FileInputStream(newFile);
            profileStream = fis;
        }
        Profile m_profile = null;
        Config netConfig = null;
        Wallet w1 = null;
        try {
            netConfig = new Config(null, 1, null);
            netConfig.setFilename(2, null);
            // Stream slot 2 of the Config is the one parsed into the profile and later read back
            // through getNlpa(2), so both places must use the same index.
            netConfig.setStream(2, new InputStreamReader(profileStream, "UTF-8"));
            m_profile = new Profile(netConfig);
            //check if ENCRYPTION_WALLET_LOCATION available
            String encryptWalletInformation =
                m_profile.getParameter("ENCRYPTION_WALLET_LOCATION");
            s_log.fine("updateSQLNETWithWalletInfor :: encryptWalletInformation:" + encryptWalletInformation);
            // An existing ENCRYPTION_WALLET_LOCATION is parsed into a Wallet so that its other
            // settings are kept, and only the directory and method are overridden below.
            if (encryptWalletInformation != null &&
                encryptWalletInformation.length() > 0) {
                //use the information ENCRYPTION _WALLET_LOCATION at sqlnet.ora
                w1 = new Wallet(encryptWalletInformation, fileSeparator, true);
                if(keystoreLocation != null){
                	w1.setEncryptWalletDirectory(keystoreLocation);
                }
                w1.setMethod(keystoreType);
            } else {
                // With no existing entry a new Wallet is built from the separator alone and then
                // given the directory and method.
                w1 = new Wallet(fileSeparator);
                if(keystoreLocation != null){
                	w1.setEncryptWalletDirectory(keystoreLocation);
                }
                w1.setMethod(keystoreType);
            }
            // The rendered Wallet value replaces the ENCRYPTION_WALLET_LOCATION parameter in the
            // profile; nothing is written to disk yet.
            m_profile.setParameter("ENCRYPTION_WALLET_LOCATION",w1.toString(keystoreLocation));
            s_log.fine("updateSQLNETWithWalletInfor :: ENCRYPTION_WALLET_LOCATION content about to be updated" +
                                                     "in sqlnet.ora with the following info :" + w1.toString(keystoreLocation));
        } catch (Exception e) {
            s_log.severe("updateSQLNETWithWalletInfor :: Unable to read sqlnet.ora file OR " +
                                                     "sqlnet.ora file does not exist", e);
            throw e;
        }
        //write back to the sqlnet.ora
        try {
            s_log.fine("Writing sqlnet.ora with wallet information");
            // The profile is saved into the Config, and its slot-2 parser then writes the complete
            // sqlnet.ora text into the StringWriter.
            m_profile.save(netConfig, true);
            StringWriter writer = new StringWriter();
            NLParamParser l_nlpa = netConfig.getNlpa(2);
            l_nlpa.writeToStream(writer, "sqlnet.ora", sqlnetLocation);
            ByteArrayInputStream fStream = null;
            byte[] toWrite = null;
            long fileLength = 0L;

            try {
                // The text is encoded as UTF-8, matching the reader used when parsing.
                toWrite = writer.getBuffer().toString().getBytes("UTF-8");
            } catch (UnsupportedEncodingException ew) {
                toWrite = writer.getBuffer().toString().getBytes("UTF-8");
            }
            fStream = new ByteArrayInputStream(toWrite);
            fileLength = toWrite.length;
            fStream.toString();

            FileOutputStream fos = new FileOutputStream(newFile);
            int d;
            // Bytes are copied one at a time; write(int) keeps the low eight bits, so each byte
            // value from 0 to 255 reaches the file unchanged despite the char cast.
            while ((d = fStream.read()) != -1) {
                char ch = (char)d;
                fos.write(ch);
            }
            fos.flush();
            fos.close();
          
            //copy the updated file to the target host
            String localFileNameAbsPath = newFile.getAbsolutePath();
            // Uploads the staged file over the sqlnet.ora on the host; the local copy is deleted
            // only when the returned status already reports done.
            TMOperationStatus filePutStatus =
                client.putFile(localFileNameAbsPath, sqlNetFileAbsolutePath,
                               authScheme);
            if (filePutStatus.isDone()) {
                //delete the temp newFile
                newFile.delete();
            }

            s_log.fine("updateSQLNETWithWalletInfor :: successfully saved sqlnet.ora on the target db ");
        } catch (Exception pe) {
            s_log.severe("updateSQLNETWithWalletInfor ::  Unable to write to sqlnet.ora file ", pe);
            throw pe;
        }
  }

    private static String getEMDUrl(String targetName, String targetType) throws SQLException {
        String emdURL = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        OracleConnection conn = null;
        try {
            conn = (OracleConnection)DBConnectionUtil.getReposConnection();
            // Looks up the agent URL of the target in the repository; without a row the method
            // returns null.
            stmt = conn.prepareStatement("select emd_url from mgmt_targets where target_name = ? and target_type = ? ");
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            rs = stmt.executeQuery();
            if (rs != null && rs.next()) {
                emdURL = rs.getString(1);
            }
        } catch (SQLException e) {
            s_log.severe("Exception while fetching the emd url", e);
            throw e;
        } finally {
            // The repository connection opened here is closed here along with the statement and
            // result set.
            close(stmt, null, rs, conn);
        }
        return emdURL;
    }
    
    private static String getTargetSpecificSeparator(String target, String type)
                    throws Exception {

            // Slash is the default; the backslash is used only when the host OS property contains
            // windows in any case, so "Windows Server" gives \ while "Linux" or an empty value
            // gives /.
            String sSep = "/";
            OracleConnection repCon = null;
            try {

                repCon = (OracleConnection)DBConnectionUtil.getReposConnection();
                // The OS lookup first finds the host of the target and then that host's OS
                // property.
                String sTargetOSName = getOSName(repCon , target , type);
                if (sTargetOSName.toLowerCase().contains("windows")) {
                    sSep = "\\";
                }
            } catch (Exception e) {
                s_log.severe("the exception while getting getTargetSpecificSeparator is ", e);
                throw e;
            }finally{
                // The repository connection is closed even when the lookup fails.
                JDBCUtil.close(repCon);
            }
            return sSep;
       }
       
       private static String getOSName(OracleConnection con , String target , String type) throws SQLException{
                   PreparedStatement sqlStmt = null;
                   ResultSet result = null;
                   String returnVal = "";
                   // Reads the OS property of the host target whose name equals the database
                   // target's host name.
                   String sSql = "SELECT  PROPERTY_VALUE FROM    mgmt_target_properties" +
                                                      " WHERE   target_guid=" +
                                                      "( SELECT  TARGET_GUID" +
                                                      " FROM mgmt_targets" +
                                                      " WHERE target_name = ?" +
                                                      " AND target_type='host' )" +
                                                      "  AND property_name='OS' ";
                    try {
                        if (con != null) {
                            sqlStmt = con.prepareStatement(sSql);
                            // The host name is trimmed because it is compared for equality with
                            // the host target's name.
                            sqlStmt.setString(1 , getHostName(con,target,type).trim());
                            result = sqlStmt.executeQuery();
                            // With several rows the last one wins; without a row the result stays
                            // "", which the caller treats as a non-Windows host.
                            while (result.next()) {
                                returnVal = result.getString(1);
                            }
                        }
                    } catch (SQLException e) {
                        throw e;
                    }finally{
                        JDBCUtil.close(sqlStmt, result);
                    }

            return returnVal;
       }

       private static String getHostName(OracleConnection con , String target , String type) throws SQLException{
                   PreparedStatement sqlStmt = null;
                   ResultSet result = null;
                   String returnVal = "";
                   // Looks up the host name recorded for the target; both arguments are trimmed
                   // before binding.
                   String sSql =
                           "select  HOST_NAME from SYSMAN.mgmt_targets " +
                           "where TARGET_NAME= ? " +
                           "AND TARGET_TYPE= ?";
                    try {
                        if (con != null) {
                            sqlStmt = con.prepareStatement(sSql);
                            sqlStmt.setString(1 , target.trim());
                            sqlStmt.setString(2 , type.trim());
                            result = sqlStmt.executeQuery();
                            // If several rows come back the last one is kept; with none the method
                            // returns "".
                            while (result.next()) {
                                returnVal = result.getString(1);
                            }
                        }
                    } catch (SQLException e) {
                        throw e;
                    }finally{
                       JDBCUtil.close(sqlStmt, result);
                    }

                    return returnVal;

            }

            private static String getOracleHome(String target , String type) throws SQLException{
                    OracleConnection con = null;
                    PreparedStatement sqlStmt = null;
                    ResultSet result = null;
                    String returnVal = "";
                    // Reads the OracleHome property of the target by joining targets and their
                    // properties on the target guid.
                    String sSql = "select p.property_value from mgmt_target_properties p, mgmt_targets t "
                            +"where t.target_name=? and t.target_type=? and t.target_guid = p.target_guid and p.property_name='OracleHome'";
                     try {
                            // Unlike the host helpers, this method opens its own repository
                            // connection and closes it in finally.
                            con = (OracleConnection)DBConnectionUtil.getReposConnection();
                        if (con != null) {
                            sqlStmt = con.prepareStatement(sSql);
                            sqlStmt.setString(1 , target.trim());
                            sqlStmt.setString(2 , type.trim());
                            result = sqlStmt.executeQuery();
                            // The last matching row wins, and "" is returned when the target has
                            // no OracleHome property.
                            while (result.next()) {
                                returnVal = result.getString(1);
                            }
                        }
                     } catch (SQLException e) {
                         s_log.severe("Exception:" , e);
                         throw e;
                    } finally{
                         close(sqlStmt, null, result, con);
                    }
            return returnVal;
       }

       /**
        * Returns the ids of all master keys listed in V$ENCRYPTION_KEYS.
        * @param emconn
        * @return
        * @throws SQLException
        * @throws Exception
        */
       private static List<String> getAllMasterKeys(EMConnection emconn) throws SQLException, Exception{
              PreparedStatement stmt = null;
              ResultSet rs = null;

              // The capacity of 10 is only an initial size; the list grows to hold every key.
              List<String> listOfMKID = new ArrayList<String>(10);

              try {
                  stmt = emconn.prepareStatement("SELECT KEY_ID FROM V$ENCRYPTION_KEYS");
                  rs = stmt.executeQuery();
                  while (rs.next()) {
                      String mkid = rs.getString(1);
                      // Null ids are skipped, so every entry can be quoted into the export
                      // identifier list without producing 'null'.
                      if(mkid != null){
                          listOfMKID.add(mkid);
                      }
                  }
              } catch (SQLException e) {
                  s_log.severe("SQLException:" , e);
                  throw e;
              } catch (Exception e) {
                  s_log.severe("Exception:" , e);
                  throw e;
              } finally {
                  close(stmt, null, rs, null);
              }

           
          return listOfMKID;
      }
      
      /**
      * Returns the first master key id found at the given pdb
      */
     public static String getMasterKey(String targetName, EMCredential dbCreds) throws Exception {
         EMConnection conn = null;
         Statement stmt=null;
         ResultSet rs=null;
         String keyID = "";
         try {
             // The target type is fixed to oracle_pdb, so targetName must name a PDB target.
             conn = (EMConnection) DBConnectionUtil.getConnection(targetName, "oracle_pdb", dbCreds);
             stmt  = conn.createStatement();
             // The query has no ORDER BY, so which key comes first is decided by the database; ""
             // is returned when the view is empty.
             rs = stmt.executeQuery("SELECT KEY_ID FROM V$ENCRYPTION_KEYS");
             if (rs.next()) {
                 keyID = rs.getString(1);
             } else {
                //close resources
                 close(stmt, null, rs, null);
             }
         } catch (SQLException e) {
             s_log.severe("Error occurred while identifying the master key in use", e);
             throw e;
         } finally {
             close(stmt, null, rs, null);
         }
         return keyID;
     }

    /**
     * Closes in dependency order: result set, statement, callable statement, then connection
     * through JDBCUtil. Nulls are skipped, so callers pass null for what they do not own. A single
     * try covers all four, so a failure while closing one resource leaves the later ones unclosed,
     * and any Throwable is logged, never rethrown.
     */
    private static void close(Statement stmt, CallableStatement proc, ResultSet rs, Connection conn) {
        try {
            if (rs != null) {
                rs.close();
                rs = null;
            }
            if (stmt != null) {
                stmt.close();
                stmt = null;
            }
            if (proc != null) {
                proc.close();
                proc = null;
            }
            if (conn != null) {
                JDBCUtil.close(conn);
                conn = null;
            }
        }
        catch (Throwable t) {
            s_log.severe("Exception in closing the DB resources:", t);
        }
    }

    /**
     * Returns whether a keystore is configured at the target.
     */
    public static boolean isTDEConfigured(String targetName, String targetType, EMCredential dbCreds)
            throws WalletException {
        // Opens a connection for the check and always closes it; any error from the check is
        // rewrapped with its message only.
        boolean tdeConfigured = false;
        EMConnection conn = null;
        try {
            conn = (EMConnection)DBConnectionUtil.getConnection(targetName, targetType, dbCreds);
            tdeConfigured = isTDEConfigured(conn);
        } catch (Exception e) {
            s_log.severe("Exception occurred in WalletManager.isTDEConfigured method", e);
            throw new WalletException(e.getMessage());
        } finally {
            close(null, null, null, conn);
        }
        return tdeConfigured;
    }

    /**
     * Returns whether a keystore is configured on the given connection.
     */
    public static boolean isTDEConfigured(EMConnection conn) throws WalletException {
        boolean tdeConfigured = false;

        Statement stmt = null;
        CallableStatement proc = null;

        try {
        	boolean isDB121OrHigher = conn.isVersionEqualOrHigher("12.1");
        	// The status of the first keystore row is read, and a missing row leaves the status
        	// null.
        	WalletBean walletBean = getWallet(conn);
            if(walletBean != null){
                WalletBean.WalletStatus status = walletBean.getStatus();	
                // No keystore row at all is reported as not configured.
                if(status == null)
                {
                	//set as false for this case 
                	return false;
                }
            	// NOT_AVAILABLE means no keystore; any other status, for example open or closed,
            	// counts as configured until the pre-12.1 probe below says otherwise.
            	if(status != null &&
            			status.compareTo(WalletBean.WalletStatus.NOT_AVAILABLE)==0){
            		tdeConfigured = false;
            	}
            	else{
            		tdeConfigured = true;
            	}
            }
            if(!isDB121OrHigher){
                if(tdeConfigured){
                    //probe pre-12.1 databases with a dummy password; ORA-28367 means no wallet exists
                	proc = conn.prepareCall("BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET OPEN IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;");
                    // The dummy password joins walletpassword with the current time in
                    // milliseconds, so it differs on every call.
                    proc.setString(1, "walletpassword" + new Date().getTime());
                    proc.execute();
                }
            }
        } catch (SQLException sqle) {
            // Per the probe comment above, error 28367 means no wallet exists, so the method
            // returns false; any other SQL error is logged and rethrown as a WalletException.
            if(sqle.getErrorCode() == 28367){
                tdeConfigured = false;
                return tdeConfigured;
            }
            s_log.severe("SQLException occurred in WalletManager.isTDEConfigured method", sqle);
            WalletException we = new WalletException(sqle.getErrorCode() + "-" + sqle.getMessage());
            throw we;
        } catch (Exception e) {
            s_log.severe("Exception occurred in WalletManager.isTDEConfigured method", e);
            WalletException we = new WalletException(e.getMessage());
            throw we;
        } finally {
            close(stmt, proc, null, null);
        }
        return tdeConfigured;
    }

    /**
     * Creates an auto-login keystore for the target.
     */
    public static void createAutoLoginWallet(String agentURL, String targetName, String targetType, String walletLocation, String walletPassword, EMCredential dbCreds, EMCredentialReference hostCredsRef)
        throws WalletException{
            EMConnection conn = null;
            try {
                // The connection is opened here and closed in finally; the oracle home is looked
                // up in the repository for the pre-12.1 orapki path.
                conn = (EMConnection) DBConnectionUtil.getConnection(targetName, targetType, dbCreds);
            //fetch the target oracle home location
            String targetOracleHomeLoc = getOracleHome(targetName, targetType);
            createAutoLoginWallet(agentURL, walletLocation, walletPassword, dbCreds, hostCredsRef, conn, targetOracleHomeLoc);
            } catch (Exception e) {
                s_log.severe("Exception occurred in WalletManager.createAutoLoginWallet method", e);
                WalletException we = new WalletException(e.getMessage());
                throw we;
            } finally {
                close(null, null, null, conn);
            }

    }
    
    /**
     * Creates an auto-login keystore using a connection made from the given
     * connect descriptor.
     * @param agentURL
     * @param walletLocation
     * @param walletPassword
     * @param dbCreds
     * @param hostCredsRef
     * @param targetConnectDesc
     * @param targetOracleHomeLoc
     * @throws WalletException
     */
    public static void configureWithOnlyAutoLogin(String agentURL, String walletLocation, String walletPassword, EMCredential dbCreds, EMCredentialReference hostCredsRef, String targetConnectDesc, String targetOracleHomeLoc)
        throws WalletException{
            EMConnection conn = null;
            try {
                // Connects through the given descriptor, so the caller supplies the oracle home
                // instead of a repository lookup.
                conn = (EMConnection) DBConnectionUtil.getConnection(targetConnectDesc, dbCreds, false);
            createAutoLoginWallet(agentURL, walletLocation, walletPassword, dbCreds, hostCredsRef, conn, targetOracleHomeLoc);
            } catch (Exception e) {
                s_log.severe("Exception occurred in WalletManager.configureWithOnlyAutoLogin method", e);
                WalletException we = new WalletException(e.getMessage());
                throw we;
            } finally {
                close(null, null, null, conn);
            }

    }
    
    /**
     * Creates an auto-login keystore on the given connection; pre-12.1 databases
     * use orapki on the target host.
     */
    public static void createAutoLoginWallet(String agentURL, String walletLocation, String walletPassword, EMCredential dbCreds, EMCredentialReference hostCredsRef,
    			                                         EMConnection conn, String targetOracleHomeLoc) throws WalletException{
        try {
            boolean isDB121OrHigher = conn.isVersionEqualOrHigher("12.1");
            if(!isDB121OrHigher){
                // Passing the connection as the third argument selects the private overload that
                // takes the oracle home and a connection.
                createAutoLoginWalletForLower12DBVersion(agentURL,targetOracleHomeLoc,conn, walletLocation,walletPassword, dbCreds,hostCredsRef);
            }
            else{
                // 12.1 and later create the auto-login keystore with a SQL statement, so the agent
                // and host credentials are not used.
                createAutoLoginWallet12xDBVersion(conn, walletPassword,walletLocation);
            }
        } catch (Exception e) {
            s_log.severe("Exception occurred in WalletManager.createAutoLoginWallet method", e);
            WalletException we = new WalletException(e.getMessage());
            throw we;
        }
    }

    /**
     * This method creates Auto-Login keystore for given JDBC connection
     * @param conn
     * @param walletPassword
     * @throws WalletException
     */
    public static void createAutoLoginWallet12xDBVersion(Connection conn, String walletPassword, String walletLocation) throws WalletException{
        PreparedStatement stmt = null;
        try {
             if (conn != null) {
                 // The wallet location is bound as a single-quoted literal after FROM KEYSTORE and
                 // the password as a quoted identifier; nothing runs when conn is null.
                 String KEYSTORE_UPDATE_WITH_AUTO_LOGIN = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT CREATE AUTO_LOGIN KEYSTORE FROM KEYSTORE '"
                                    + "||SYS.DBMS_ASSERT.enquote_literal(?)"
                                    + "||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";
                 stmt = conn.prepareStatement(KEYSTORE_UPDATE_WITH_AUTO_LOGIN);
                 stmt.setString(1, walletLocation);
                 stmt.setString(2, walletPassword);
                 stmt.execute();
             }
        } catch (SQLException sqle) {
            s_log.severe("SQLException occurred in WalletManager.createAutoLoginWallet12xDBVersion method", sqle);
            WalletException we = new WalletException(sqle.getErrorCode() + "-" + sqle.getMessage());
            throw we;
        } finally {
            close(stmt, null, null, null);
        }
    }

    /**
     * Creates an auto-login keystore for a pre-12.1 target, looking up its oracle home.
     * @param agentURL
     * @param targetName
     * @param targetType
     * @param walletLocation
     * @param walletPassword
     * @param dbCreds
     * @param hostCredsRef
     * @throws WalletException
     */
    private static void createAutoLoginWalletForLower12DBVersion(String agentURL, String targetName, String targetType,String walletLocation,
                                                          String walletPassword, EMCredential dbCreds, EMCredentialReference hostCredsRef) throws WalletException{
        // Both credential sets are required; when both are null the database message wins, because
        // it is assigned last.
        if(hostCredsRef != null && dbCreds != null){
                try {
                     //fetch the target oracle home location
                    String targetOracleHomeLoc = getOracleHome(targetName, targetType);
                    // Opens its own connection to the target and passes it to the
                    // connection-taking overload with the repository oracle home.
                    EMConnection conn = (EMConnection) DBConnectionUtil.getConnection(targetName, targetType, dbCreds);
                    createAutoLoginWalletForLower12DBVersion(agentURL, targetOracleHomeLoc, conn, walletLocation, walletPassword, dbCreds, hostCredsRef);
                } catch (SQLException sqle) {
                    s_log.severe("SQLException occurred in WalletManager.createAutoLoginWalletForLower12DBVersion method", sqle);
                    WalletException we = new WalletException(sqle.getErrorCode() + "-" + sqle.getMessage());
                    throw we;
                } catch (Exception e) {
                        s_log.severe("Exception occurred in WalletManager.createAutoLoginWalletForLower12DBVersion method", e);
                        WalletException we = new WalletException(e.getMessage());
                        throw we;
                    }
        }else{
                WalletException we = null;
                if(hostCredsRef == null){
                    we = new WalletException("Invalid host credentials specified");
                }
                if(dbCreds == null){
                    we = new WalletException("Invalid database credentials specified");
                }
                throw we;
        }
    }

    /**
     * Creates an auto-login keystore with orapki on the target host, unless the
     * current wallet already is an auto-login one.
     * @param agentURL
     * @param targetOracleHomeLoc
     * @param conn
     * @param walletLocation
     * @param walletPassword
     * @param dbCreds
     * @param hostCredsRef
     * @throws WalletException
     */
    private static void createAutoLoginWalletForLower12DBVersion(String agentURL, String targetOracleHomeLoc, EMConnection conn, String walletLocation,
                                                                 String walletPassword, EMCredential dbCreds, EMCredentialReference hostCredsRef) throws WalletException {
                    Statement stmt = null;

            CallableStatement proc = null;
            if(hostCredsRef != null && dbCreds != null){
                try {

                    WalletBean walletBean = getWallet(conn);
                    if(walletBean != null){
                        WalletBean.WalletTypes walletType = walletBean.getWalletType();
                       // The orapki step runs only when the current wallet type is missing or not
                       // AUTOLOGIN, so an existing auto-login wallet is left alone.
                       if(walletType == null || (walletType != null &&
                               walletType.compareTo(WalletBean.WalletTypes.AUTOLOGIN) != 0)){
                            String PLUGIN_ID = "oracle.sysman.db";
                        	// The separator is taken from the oracle home path itself: C:\app\db
                        	// gives \ and /u01/app/db gives /.
                        	String fileSeparator = getFileSeparator(targetOracleHomeLoc);
                        	String oracleHome = targetOracleHomeLoc;
                        	
                        	String command = "%perlbin%" + fileSeparator +"perl";
                        	TMClient client = TMClientFactory.getTMClient(agentURL);
                             TMUserDefinedOperation operation = new TMUserDefinedOperation(command);   //no_i18n
                             operation.setPluginId(PLUGIN_ID);
                             // false selects the -auto_login option, creating a regular auto-login
                             // wallet rather than a local one.
                             operation.setInput(createPerlScriptForAutoOrLocalAutoLoginWallet(walletPassword, 
                            		                      walletLocation, fileSeparator, 
                            		                      oracleHome,false));
                             TMOperationInput input = operation.input();
                             TMOperationOutput output = operation.output();
                             TMAuthScheme scheme = hostCredsRef.getTMAuthScheme(agentURL);
                             TMOperationStatus operationStatus = client.performOperation(operation, scheme, input, output);
                             s_log.fine("createAutoLoginWalletForLower12DBVersion - Operation Status :" + operationStatus.isDone());
                             // Polls the status until it reports done; the exit code is then only
                             // logged.
                             while(!operationStatus.isDone()){}
                             s_log.fine("createAutoLoginWalletForLower12DBVersion - operation exit code: " + output.getExitCode());

                       }
                    }
                } catch (Exception e) {
                    s_log.severe("Exception occurred in WalletManager.createAutoLoginWalletForLower12DBVersion method", e);
                        WalletException we = new WalletException(e.getMessage());
                        throw we;
                    } finally {
                        close(stmt, proc, null, null);
                    }
            }else{
                WalletException we = null;
                // Same credential rule as the other overload: a missing database credential takes
                // priority in the message.
                if(hostCredsRef == null){
                    we = new WalletException("Invalid host credentials specified");
                }
                if(dbCreds == null){
                    we = new WalletException("Invalid database credentials specified");
                }
                throw we;
            }
        }

    /**
     * Creates a local auto-login keystore for the target.
     * @param agentURL
     * @param targetName
     * @param targetType
     * @param walletLocation
     * @param walletPassword
     * @param dbCreds
     * @param hostCredsRef
     * @throws WalletException
     */
    public static void createLocalAutoLoginWallet(String agentURL, String targetName, String targetType, String walletLocation, String walletPassword, EMCredential dbCreds, EMCredentialReference hostCredsRef)
        throws WalletException{
            EMConnection conn = null;
            try {
                // Same flow as createAutoLoginWallet for targets, ending in a local auto-login
                // keystore instead.
                conn = (EMConnection) DBConnectionUtil.getConnection(targetName, targetType, dbCreds);
            //fetch the target oracle home location
            String targetOracleHomeLoc = getOracleHome(targetName, targetType);
            createLocalAutoLoginWallet(agentURL, walletLocation, walletPassword, dbCreds, hostCredsRef, conn, targetOracleHomeLoc);
            } catch (Exception e) {
                s_log.severe("Exception occurred in WalletManager.createLocalAutoLoginWallet method", e);
                WalletException we = new WalletException(e.getMessage());
                throw we;
            } finally {
                close(null, null, null, conn);
            }

    }
    
    /**
     * Creates a local auto-login keystore using a connection made from the given
     * connect descriptor.
     * @param agentURL
     * @param walletLocation
     * @param walletPassword
     * @param dbCreds
     * @param hostCredsRef
     * @param targetConnectDesc
     * @param targetOracleHomeLoc
     * @throws WalletException
     */
    public static void configureWithOnlyLocalAutoLogin(String agentURL, String walletLocation, String walletPassword, EMCredential dbCreds, EMCredentialReference hostCredsRef, String targetConnectDesc, String targetOracleHomeLoc)
            throws WalletException{
           EMConnection conn = null;
              try {
                  // Descriptor-based connection; the caller supplies the oracle home.
                  conn = (EMConnection) DBConnectionUtil.getConnection(targetConnectDesc, dbCreds, false);
            	  createLocalAutoLoginWallet(agentURL, walletLocation, walletPassword, dbCreds, hostCredsRef, conn, targetOracleHomeLoc);
              } catch (Exception e) {
                  s_log.severe("Exception occurred in WalletManager.configureWithLocalAutoLoginWallet method", e);
                  WalletException we = new WalletException(e.getMessage());
                  throw we;
              } finally {
                  close(null, null, null, conn);
              }

      }
      
    public static void createLocalAutoLoginWallet(String agentURL, String walletLocation, String walletPassword, EMCredential dbCreds, EMCredentialReference hostCredsRef,
			                                                 EMConnection conn, String targetOracleHomeLoc) throws WalletException{
        try {
        	// Version branch as for regular auto-login: orapki before 12.1, a SQL statement from
        	// 12.1 on.
        	boolean isDB121OrHigher = conn.isVersionEqualOrHigher("12.1");
            if(!isDB121OrHigher){
                createLocalAutoLoginWalletForLower12DBVersion(agentURL,targetOracleHomeLoc,conn, walletLocation,walletPassword, 
                                                                 dbCreds,hostCredsRef);
            }
	        else{
	            createLocalAutoLoginWallet12xDBVersion(conn, walletPassword,walletLocation);
	        }
        } catch (Exception e) {
            s_log.severe("Exception occurred in WalletManager.createLocalAutoLoginWallet method", e);
            WalletException we = new WalletException(e.getMessage());
            throw we;
        }
    }

	/**
	 * This method creates Auto-Login local keystore for given JDBC connection.
	 * 
	 * @param conn
	 * @param walletPassword
	 * @throws WalletException
	 */
    public static void createLocalAutoLoginWallet12xDBVersion(Connection conn, String walletPassword, String walletLocation) throws WalletException{
        PreparedStatement stmt = null;
        try {
             if (conn != null) {
                 // Same binding as the regular auto-login statement, with LOCAL added so the
                 // resulting keystore is tied to the host it was created on.
                 String KEYSTORE_UPDATE_WITH_LOCAL_AUTO_LOGIN = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT CREATE LOCAL AUTO_LOGIN KEYSTORE FROM KEYSTORE '"
                                            + "||SYS.DBMS_ASSERT.enquote_literal(?)"
                                            + "||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";
                 stmt = conn.prepareStatement(KEYSTORE_UPDATE_WITH_LOCAL_AUTO_LOGIN);
                 stmt.setString(1, walletLocation);
                 stmt.setString(2, walletPassword);
                 stmt.execute();
             }
        } catch (SQLException sqle) {
            s_log.severe("SQLException occurred in WalletManager.createLocalAutoLoginWallet12xDBVersion method", sqle);
            WalletException we = new WalletException(sqle.getErrorCode() + "-" + sqle.getMessage());
            throw we;
        } finally {
            close(stmt, null, null, null);
        }
    }

    /**
     * Creates a local auto-login keystore for a pre-12.1 target, looking up its oracle home.
     * @param agentURL
     * @param targetName
     * @param targetType
     * @param walletLocation
     * @param walletPassword
     * @param dbCreds
     * @param hostCredsRef
     * @throws WalletException
     */
    private static void createLocalAutoLoginWalletForLower12DBVersion(String agentURL, String targetName, String targetType,String walletLocation,
                                                          String walletPassword, EMCredential dbCreds, EMCredentialReference hostCredsRef) throws WalletException{
        if(hostCredsRef != null && dbCreds != null){
            try {
                // The connection is opened before the oracle home lookup, unlike the auto-login
                // counterpart; the order has no effect on the result.
                EMConnection conn = (EMConnection) DBConnectionUtil.getConnection(targetName, targetType, dbCreds);
                //fetch the target oracle home location
                String targetOracleHomeLoc = getOracleHome(targetName, targetType);
                createLocalAutoLoginWalletForLower12DBVersion(agentURL, targetOracleHomeLoc, conn, walletLocation, walletPassword, dbCreds, hostCredsRef);
            } catch (SQLException sqle) {
                s_log.severe("SQLException occurred in WalletManager.createLocalAutoLoginWalletForLower12DBVersion method", sqle);
                WalletException we = new WalletException(sqle.getErrorCode() + "-" + sqle.getMessage());
                throw we;
            } catch (Exception e) {
                s_log.severe("Exception occurred in WalletManager.createLocalAutoLoginWalletForLower12DBVersion method", e);
                WalletException we = new WalletException(e.getMessage());
                throw we;
            }
        }else{
        	WalletException we = null;
            if(hostCredsRef == null){
                we = new WalletException("Invalid host credentials specified");
            }
            if(dbCreds == null){
                we = new WalletException("Invalid database credentials specified");
            }
            throw we;
        }
    }

    /**
     * Creates a local auto-login keystore with orapki on the target host, unless the
     * current wallet already is an auto-login one.
     * @param agentURL
     * @param targetOracleHomeLoc
     * @param conn
     * @param walletLocation
     * @param walletPassword
     * @param dbCreds
     * @param hostCredsRef
     * @throws WalletException
     */
    private static void createLocalAutoLoginWalletForLower12DBVersion(String agentURL, String targetOracleHomeLoc, EMConnection conn, String walletLocation,
                                                                 String walletPassword, EMCredential dbCreds, EMCredentialReference hostCredsRef) throws WalletException {
                    Statement stmt = null;

            CallableStatement proc = null;
            if(hostCredsRef != null && dbCreds != null){
                try {
                    WalletBean walletBean = getWallet(conn);
                    if(walletBean != null){
                        WalletBean.WalletTypes walletType = walletBean.getWalletType();
                       // As with regular auto-login, an existing AUTOLOGIN wallet type skips the
                       // orapki step.
                       if(walletType == null || (walletType != null &&
                               walletType.compareTo(WalletBean.WalletTypes.AUTOLOGIN) != 0)){
                            String PLUGIN_ID = "oracle.sysman.db";
                        	String fileSeparator = getFileSeparator(targetOracleHomeLoc);
                        	String oracleHome = targetOracleHomeLoc;
                        	
                        	String command = "%perlbin%" + fileSeparator +"perl";
                        	TMClient client = TMClientFactory.getTMClient(agentURL);
                             TMUserDefinedOperation operation = new TMUserDefinedOperation(command);   //no_i18n
                             operation.setPluginId(PLUGIN_ID);
                             // true selects the -auto_login_local option in the generated script.
                             operation.setInput(createPerlScriptForAutoOrLocalAutoLoginWallet(walletPassword, 
                            		                      walletLocation, fileSeparator, 
                            		                      oracleHome,true));
                             TMOperationInput input = operation.input();
                             TMOperationOutput output = operation.output();
                             TMAuthScheme scheme = hostCredsRef.getTMAuthScheme(agentURL);
                             TMOperationStatus operationStatus = client.performOperation(operation, scheme, input, output);
                             s_log.fine("createLocalAutoLoginWalletForLower12DBVersion - Operation Status :" + operationStatus.isDone());
                             while(!operationStatus.isDone()){}
                             s_log.fine("createLocalAutoLoginWalletForLower12DBVersion - operation exit code: " + output.getExitCode());

                       }
                    }
                } catch (Exception e) {
                    s_log.severe("Exception occurred in WalletManager.createLocalAutoLoginWalletForLower12DBVersion method", e);
                        WalletException we = new WalletException(e.getMessage());
                        throw we;
                    } finally {
                        close(stmt, proc, null, null);
                    }
            }else{
            	WalletException we = null;
                if(hostCredsRef == null){
                    we = new WalletException("Invalid host credentials specified");
                }
                if(dbCreds == null){
                    we = new WalletException("Invalid database credentials specified");
                }
                throw we;
            }
        }
    
    /**
     * Returns the highest index of a slash, backslash or closing bracket, or -1 when the path has
     * none of them.
     */
    private static int findLastSeparator(String path) {  
        int slash = path.lastIndexOf('/');  
        int backslash = path.lastIndexOf('\\');  
        int bracket = path.lastIndexOf(']');  
        return Math.max(Math.max(slash, backslash), bracket);  
    }
  
    /**
     * For /u01/app the last separator is at index 4, giving "/"; a path with no separator also
     * gives "/".
     */
    private static String getFileSeparator(String basePath) {  
        int index = WalletManager.findLastSeparator(basePath);  
        char delimiter = '/';  
        if (index >= 0) {  
            delimiter = basePath.charAt(index);  
        }         
        return new String(new char[] {delimiter});   
    }
    
    /**
     * Builds the orapki wallet create script; localAutoLogin switches the flag from -auto_login to
     * -auto_login_local. Values are escaped and orapki runs through the list form of system, as in
     * the password change script.
     */
    private static String createPerlScriptForAutoOrLocalAutoLoginWallet(String walletPassword, 
    		                                   String walletLocation, String fileSeparator, 
    		                                   String oracleHome, boolean localAutoLogin)
    {
    	String walletOption = "sso";
    	if(localAutoLogin)
    	{
    		walletOption = "localsso";
    	}
    	
    	StringBuffer input = new StringBuffer();
    	input.append("my $oracleHome =\'");
    	input.append(escapePerlLiteral(oracleHome));
    	input.append("\';\n"); //no_i18n
    	
    	input.append("$ENV{\'ORACLE_HOME\'}=\'");
    	input.append(escapePerlLiteral(oracleHome));
    	input.append("\';\n"); //no_i18n
    	
    	input.append("my $pwd =\'");
    	input.append(escapePerlLiteral(walletPassword));
    	input.append("\';\n"); //no_i18n
    	
    	input.append("my $walletLoc =\'");
    	input.append(escapePerlLiteral(walletLocation));
    	input.append("\';\n"); //no_i18n
    	
    	input.append("my $executable    = $oracleHome.\"");
    	input.append(fileSeparator);
    	input.append("bin");
    	input.append(fileSeparator);
    	input.append("orapki\";\n");   
    	
    	if(walletOption.equals("sso")){
        	input.append("my @args = ('wallet', 'create', '-wallet', $walletLoc, '-pwd', $pwd, '-auto_login');\n");  
    	}else if(walletOption.equals("localsso")){
        	input.append("my @args = ('wallet', 'create', '-wallet', $walletLoc, '-pwd', $pwd, '-auto_login_local');\n");  
    	}
    	input.append("system { $executable } $executable, @args;\n");
    	
    	return input.toString();
    }
    
    /**
     * Reads the keystore row of the connected database; on success the returned bean is never
     * null, though its fields are unset when the view had no row.
     */
    public static WalletBean getWallet(EMConnection conn) throws WalletException 
    {
    	WalletBean walletInfo = null;
        Statement stmt = null;
        ResultSet rs = null;
        try {
        	stmt  = conn.createStatement();
            boolean isDB12OrHigher = conn.isVersionEqualOrHigher("12.1");
            if(isDB12OrHigher){
                // From 12.1 the query keeps only SINGLE or PRIMARY keystore rows and adds
                // WALLET_TYPE as the fourth column, which extractWalletInfoFromResultSet reads
                // only for that version.
                rs = stmt.executeQuery("select decode(wrl_type,'FILE','WALLET',wrl_type) as type,wrl_parameter, status,WALLET_TYPE from  v$encryption_wallet where WALLET_ORDER IN ('SINGLE','PRIMARY')");
            }else{
                // The pre-12.1 query maps both FILE and file to WALLET so the value matches the
                // KeystoreTypes constant name.
                rs = stmt.executeQuery("select decode(wrl_type,'FILE','WALLET','file','WALLET',wrl_type) as type,wrl_parameter, status from  v$encryption_wallet");
            }
            walletInfo = extractWalletInfoFromResultSet(rs,isDB12OrHigher);
        } catch (SQLException sqle) {
            s_log.severe("SQLException occurred in WalletManager.getWallet method", sqle);
            WalletException we = new WalletException(sqle.getErrorCode() + "-" + sqle.getMessage());
            throw we;
        } catch (Exception e) {
            s_log.severe("Exception occurred in WalletManager.getWallet method", e);
            WalletException we = new WalletException(e.getMessage());
            throw we;
        } finally {
            close(stmt, null, rs, null);
        }
        return walletInfo;
    }
}
