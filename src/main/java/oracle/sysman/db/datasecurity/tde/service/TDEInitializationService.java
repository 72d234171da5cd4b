/*
 * Builds a picture of Transparent Data Encryption on a target database: the primary and secondary
 * keystores from v$encryption_wallet, the master keys from V$ENCRYPTION_KEYS, and the tables and
 * tablespaces holding encrypted data. One shared instance keeps the state of the last target it
 * was set up for: the connection, the version and container flags, the WALLET_ROOT value, the
 * master key in use and the Oracle Key Vault install details read from the repository.
 * initializeKeystore(EMConnection, String) must run first, because the no-argument keystore,
 * master key and secondary keystore helpers read those fields rather than taking parameters.
 * getTDESummary and getFullTDESummary call it and then add further queries. The main entry points
 * are synchronized on the instance, so one call's state is not mixed with another's while they
 * run.
 */
package oracle.sysman.db.datasecurity.tde.service;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.datasecurity.tde.DBTable;
import oracle.sysman.db.datasecurity.tde.DBTablespace;
import oracle.sysman.db.datasecurity.tde.HSM;
import oracle.sysman.db.datasecurity.tde.Keystore;
import oracle.sysman.db.datasecurity.tde.MasterKey;
import oracle.sysman.db.datasecurity.tde.MasterKeyStatus;
import oracle.sysman.db.datasecurity.tde.TDESummary;
import oracle.sysman.db.datasecurity.tde.Wallet;
import oracle.sysman.db.datasecurity.tde.tablespace.TablespaceManager;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * There is only one instance, so the fields below describe whichever target was last initialized
 * and stay visible to every caller until the next initialization replaces them.
 */
public class TDEInitializationService implements TDESqlQueries
{

    /*
     * Initializing log4j
     */
    private static final Log4jLogger s_log = Log4jLogger.getInstance(TDEInitializationService.class);

    /**
     * Keystore kinds compared against the first column of the v$encryption_wallet queries, where
     * wrl_type FILE is decoded to WALLET.
     */
    public static final String TYPE_WALLET = "WALLET";
    public static final String TYPE_HSM = "HSM";
    public static final String TYPE_ASM = "ASM";
    public static final String TYPE_OKV = "OKV";

    // Wallet Type
    public static final String TYPE_WALLET_PASSWORD = "PASSWORD";
    /**
     * WALLET_TYPE column values from 12.1 on; AUTOLOGIN and LOCAL_AUTOLOGIN drive the auto-open
     * flags, and UNKNOWN marks a wallet that is not configured.
     */
    public static final String TYPE_WALLET_AUTO_LOGIN = "AUTOLOGIN";
    public static final String TYPE_WALLET_LOCAL_AUTOLOGIN = "LOCAL_AUTOLOGIN";
    /**
     * UNKNOWN is compared to the wallet type, CLOSED to the status column; either one keeps a
     * 12.1+ keystore from being marked in use.
     */
    public static final String TYPE_WALLET_NOT_CONFIGURED_STATUS = "UNKNOWN";
    public static final String TYPE_WALLET_CLOSED_STATUS = "CLOSED";

    //keystore Mode
    public static final String TYPE_ISOLATED_WALLET = "ISOLATED";
    public static final String TYPE_UNITED_WALLET = "UNITED";

    /**
     * Set by initializeKeystore(EMConnection, String) and getTDESummary; the no-argument helpers
     * run their queries on it, so it must be set before they are called.
     */
    private EMConnection emConnection;
    /**
     * Filled by getMasterKeys with the key that getMasterKeyInUse finds; getTDESummary reads it
     * only when the keystore is in use on 12.1+, which is the case where getMasterKeys has just
     * run.
     */
    private MasterKey mkInUse;

    /**
     * Together with root this gives the three container cases: non-CDB (cdbEnabled false), CDB
     * root, and PDB (cdbEnabled true, root false).
     */
    private boolean cdbEnabled = false;

    // Root Container or Non Container
    private boolean root = false;

    //check if database is of version 12.2.0.2 or higher
    private boolean isDB12202OrHigher = false;

    //Keeping the status of the wallet_root parameter
    private boolean initParamSet = false;

    //wallet_root
    private String walletRoot = null;

    private boolean isDB12OrHigher = false;

    //cdb Container Id
    private int containerId = -1;

    //OKV library info
    private String okvLibPath = "";
    /**
     * Copied from the repository row for the target, or reset to empty strings when the target has
     * no row.
     */
    private String okvWalletGroup = "";
    private boolean okvLibInstalled = false;
    /**
     * Set when OKV_INSTALLED contains "I" and no "Y"; cleared in every other outcome of a
     * successful lookup.
     */
    private boolean ignoreOKVAssociation = false;

    //Enforcing singleton
    private static TDEInitializationService initializationService = new TDEInitializationService();

    /**
     * Private so that getInstance is the only way to obtain the service.
     */
    private TDEInitializationService()
    {

    }

    /**
     * Returns the instance created when the class is loaded.
     */
    public static TDEInitializationService getInstance()
    {
        if (initializationService == null)
        {
            // Instantiate if not already created, the once.
            initializationService = new TDEInitializationService();
        }
        return initializationService;
    }

    /**
     * Service is getting keystore information available on the target
     *
     * @param EMConnection
     *            emConnection
     * @param String
     *            targetGUID
     * @return Keystore k
     */
    public synchronized Keystore initializeKeystore(EMConnection emConnection, String targetGUID)
    {
        // Checking for CDB and Non-CDB Connection
        cdbEnabled = TDEService.isCDBEnabled(emConnection);
        // containerId is refreshed only when connected to the CDB root; in other cases the field
        // is not touched here.
        root = TDEService.isRootContainer(emConnection);
        if (cdbEnabled && root)
        {
            containerId = TDEService.getCurrentContainerId(emConnection);
        }

        // Stored before any helper runs, because initializeKeystore(), getKeystoreCount and
        // getSecondaryKeystoreInfo read this field instead of taking a connection argument.
        this.emConnection = emConnection;
        isDB12OrHigher = emConnection.isVersionEqualOrHigher("12.1");
        isDB12202OrHigher = emConnection.isVersionEqualOrHigher("12.2.0.2");

        if (isDB12202OrHigher)
        {
            //Checking for value in Init Params for Keystore settings
            initParamSet = this.checkInitParamsForKeystoreSettings(emConnection);
        }

        //checking for OracleKeyVault installation and configuration 
        fetchOKVInstallationDetails(targetGUID);

        //fetching keystore details
        return initializeKeystore();
    }

    /**
     * Returns true only when a WALLET_ROOT row exists and its value is non-empty; a null
     * connection, a missing row, a null or empty value, or any exception all give false. It also
     * stores the raw value in walletRoot as a side effect.
     */
    public boolean checkInitParamsForKeystoreSettings(EMConnection conn)
    {
        PreparedStatement stmt = null;
        ResultSet result = null;
        boolean initParamSet = false;
        try
        {
            // Fetch parameter status from wallet_root

            if (conn != null)
            {

                stmt = conn.prepareStatement("select value from V$SYSTEM_PARAMETER where NAME='WALLET_ROOT'");

                result = stmt.executeQuery();

                if ((result != null) && (result.next()))
                {
                    // Stored even when null or empty, so getWalletRoot reports exactly what the
                    // last successful query returned.
                    walletRoot = result.getString(1);
                    if ((walletRoot != null) && walletRoot.length() > 0)
                    {
                        initParamSet = true;
                    }
                    else
                        initParamSet = false;
                }
                else
                    initParamSet = false;
            }
        }
        catch (Exception e)
        {
            // Every exception type is logged and turned into false, so callers get no error from
            // this check.
            s_log.error("SQLException while checkInitParamsForKeystore :", e);
            initParamSet = false;
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }

        return initParamSet;
    }

    /**
     * Service is sending a value indicating whether the WALLET_ROOT
     * parameter is set.
     *
     * @return boolean initParamSet
     */
    public boolean isInitParamSet()
    {
        return this.initParamSet;
    }

    /**
     * Service is sending the available value of WALLET ROOT parameter
     *
     * @return String walletRoot
     */
    public String getWalletRoot()
    {
        return this.walletRoot;
    }

    /**
     * Service is getting keystore and Masterkey information available on the
     * target
     *
     * @param EMConnection
     *            emConnection
     * @param String
     *            targetGUID
     * @return TDESummary summary
     */
    public synchronized TDESummary getTDESummary(final EMConnection emconn, final String targetGUID)
    {
        // initializeKeystore sets the same connection again; assigning it here first keeps
        // this.emConnection consistent for every later step.
        this.emConnection = emconn;
        final TDESummary tdeSummary = new TDESummary();

        //Collecting Details of primary Keystore
        final Keystore keystore = initializeKeystore(emconn, targetGUID);
        tdeSummary.setKeystore(keystore);

        // 12.1+ databases mark the secondary keystore with WALLET_ORDER; older ones have no such
        // column, so the secondary keystore is inferred from the row count.
        if (this.isDB12OrHigher)
        {
            if (keystore.isInUse())
            {
                tdeSummary.setCurrentMasterKeyInUse(this.mkInUse);
                // The in-use key's activation time gives its age in days; 0 comes back if the key
                // row is missing or the query fails.
                tdeSummary.setDurationOfKeyInUse(getMasterKeyInUseDays(this.mkInUse.getId()));
            }

            //Collecting Keystore info for 12c or higher
            final Keystore secondaryKeystore = getSecondaryKeystoreInfo();

            // A null result means no SECONDARY row (or a failed query); the secondary flag is then
            // left at whatever TDESummary starts with.
            if (secondaryKeystore != null)
            {
                tdeSummary.setIsSecondayKeystoreExists(true);
                tdeSummary.setSecondaryKeystore(secondaryKeystore);
            }
        }
        else
        {
            // For example, one wallet row and one HSM row give a count of 2, so the pre-12 helper
            // picks the secondary keystore, preferring the software wallet.
            if (getKeystoreCount() > 1)
            {
                tdeSummary.setIsSecondayKeystoreExists(true);
                tdeSummary.setSecondaryKeystore(getSecondaryKeystoreInfoForPre12Db(emconn));
            }
            else
            {
                tdeSummary.setIsSecondayKeystoreExists(false);
            }
        }
        return tdeSummary;
    }

    /**
     * Service is getting detail tde information available on the target
     *
     * @param EMConnection
     *            emConnection
     * @param String
     *            targetGUID
     * @return TDESummary summary
     */
    public synchronized TDESummary getFullTDESummary(final EMConnection emconn, final String targetGUID)
        throws SQLException, Exception
    {

        // Starts from the keystore and master key summary, then adds the encrypted columns and
        // tablespaces; the tablespace query uses this.emConnection, which getTDESummary has just
        // set to emconn.
        final TDESummary tdeSummary = this.getTDESummary(emconn, targetGUID);
        // This one-argument overload relies on database GROUP BY counts and, in a CDB root, covers
        // every container.
        final List<DBTable> encryptedTableColumns = this.getTablesWithEncryptedColumns(emconn);
        List<DBTablespace> encryptedTablespaces = new ArrayList<DBTablespace>();
        encryptedTablespaces = TablespaceManager.getEncryptedTablespaces(this.emConnection);

        tdeSummary.setEncryptedTablespaces(encryptedTablespaces);
        tdeSummary.setTablesWithEncryptedColumns(encryptedTableColumns);

        // Sums the per-table counts; for instance tables with 2 and 3 encrypted columns give 5.
        int noOfEncryptedColumns = 0;
        for (final DBTable table : encryptedTableColumns)
        {
            noOfEncryptedColumns += table.getEncryptedColumnCount();
        }

        tdeSummary.setNoOfEncryptedTableSpaces(encryptedTablespaces.size());
        tdeSummary.setNoOfEncryptedColumns(noOfEncryptedColumns);
        return tdeSummary;
    }

    /**
     * Get the Details of Tables With Encrypted Columns
     * 
     * @param EMConnection
     *            conn
     * @param String
     *            tableName
     * @return List<DBTable> tablesWithEncryptedColumns
     */
    public List<DBTable> getTablesWithEncryptedColumns(EMConnection conn, String tableName)
        throws SQLException, Exception
    {

        // Groups rows from DBA_ENCRYPTED_COLUMNS in Java by OWNER.TABLE_NAME, building one DBTable
        // per table with its column names and count. A null or empty tableName selects every
        // table; a null connection returns an empty list. The result follows HashMap order, not
        // query order, and errors are logged and rethrown.
        PreparedStatement stmt = null;
        ResultSet rs = null;
        List<DBTable> tablesWithEncryptedColumns = new ArrayList<DBTable>(10);
        Map<String, DBTable> tablesWithEncColsMap = new HashMap<String, DBTable>();

        try
        {
            if (conn != null)
            {
                // The filter matches on TABLE_NAME alone, so tables with the same name under two
                // owners give two entries, kept apart by their OWNER.TABLE keys.
                if ((tableName != null) && (tableName.length() > 0))
                {
                    stmt = conn.prepareStatement("SELECT TABLE_NAME, OWNER, ENCRYPTION_ALG, COLUMN_NAME FROM DBA_ENCRYPTED_COLUMNS WHERE TABLE_NAME = ?");
                    stmt.setString(1, tableName);
                }
                else
                {
                    stmt = conn.prepareStatement("SELECT TABLE_NAME, OWNER, ENCRYPTION_ALG, COLUMN_NAME FROM DBA_ENCRYPTED_COLUMNS");
                }

                rs = stmt.executeQuery();
                while (rs.next())
                {
                    String tblName = rs.getString(1);
                    // For example owner HR and table EMP give the key "HR.EMP"; three rows with
                    // that key leave one entry with a count of 3 and three column names.
                    String tblKey = rs.getString(2) + "." + tblName;
                    // Rows are grouped by owner and table name. The entry keeps the algorithm
                    // from the first row seen.
                    if ((tblName != null) && !tblName.isEmpty())
                    {
                        if (tablesWithEncColsMap.containsKey(tblKey))
                        {
                            DBTable table = tablesWithEncColsMap.get(tblKey);
                            String colName = rs.getString(4);
                            int colCount = table.getEncryptedColumnCount();
                            colCount++;
                            table.setEncryptedColumnCount(colCount);
                            table.getEncryptedColumnNames().add(colName);
                            tablesWithEncColsMap.put(tblKey, table);
                        }
                        else
                        {
                            DBTable table = new DBTable();
                            table.setName(tblName);
                            table.setOwner(rs.getString(2));
                            table.setEncryptionAlgo(rs.getString(3));
                            String colName = rs.getString(4);
                            table.getEncryptedColumnNames().add(colName);
                            table.setEncryptedColumnCount(1);
                            tablesWithEncColsMap.put(tblKey, table);
                        }
                    }
                }
            }
            if (tablesWithEncColsMap != null && !tablesWithEncColsMap.isEmpty())
            {
                // Only the grouped map values are returned, so the list has one element per owner
                // and table pair.
                tablesWithEncryptedColumns.addAll(tablesWithEncColsMap.values());
            }
        }
        catch (SQLException e)
        {
            s_log.error("SQLException:", e);
            throw e;
        }
        catch (Exception e)
        {
            s_log.error("SQLException:", e);
            throw e;
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }

        return tablesWithEncryptedColumns;
    }

    /**
     * Get the List of Encrypted columns
     *
     * @param EMConnection
     *            conn
     * @return List<DBTable> tablesWithEncryptedColumns
     */
    private List<DBTable> getTablesWithEncryptedColumns(EMConnection conn) throws SQLException
    {
        // Lets the database count columns per table, owner and algorithm (and container, in a CDB
        // root), so a table whose columns use two algorithms shows up as two entries. In the CDB
        // root it first loads V$CONTAINERS to turn CON_ID into a container name. SQL errors are
        // rethrown; other errors are logged and the rows gathered so far are returned.
        Statement stmt = null;
        ResultSet rs = null;
        List<DBTable> tablesWithEncryptedColumns = new ArrayList<DBTable>(10);
        Map<Integer, String> containers = null;
        // Get TDE service instance
        TDEInitializationService tdeInitializationSev = TDEInitializationService.getInstance();
        try
        {
            if (conn != null)
            {
                stmt = conn.createStatement();
                if (tdeInitializationSev.isCdbEnabled() && tdeInitializationSev.isRoot())
                {
                    containers = new HashMap<Integer, String>();

                    rs = stmt.executeQuery("SELECT CON_ID, NAME FROM V$CONTAINERS");

                    while (rs.next())
                    {
                        containers.put(rs.getInt(1), rs.getString(2));
                    }
                    // The first cursor and statement are closed before a fresh statement is
                    // created for the grouped query, so the first result set is released before
                    // the second query runs.
                    rs.close();
                    stmt.close();
                    rs = null;
                    stmt = null;
                    stmt = conn.createStatement();
                    // CDB_ENCRYPTED_COLUMNS spans all containers visible from the root, and the
                    // extra CON_ID column is what links each row to a container name.
                    rs = stmt.executeQuery("SELECT TABLE_NAME, OWNER, ENCRYPTION_ALG, COUNT(COLUMN_NAME), CON_ID FROM CDB_ENCRYPTED_COLUMNS GROUP BY TABLE_NAME, OWNER, ENCRYPTION_ALG, CON_ID");

                }
                else
                {
                    rs = stmt.executeQuery("SELECT TABLE_NAME, OWNER, ENCRYPTION_ALG, COUNT(COLUMN_NAME) FROM DBA_ENCRYPTED_COLUMNS GROUP BY TABLE_NAME, OWNER, ENCRYPTION_ALG");
                }
                while (rs.next())
                {
                    DBTable table = new DBTable();
                    table.setName(rs.getString(1));
                    table.setOwner(rs.getString(2));
                    table.setEncryptionAlgo(rs.getString(3));
                    table.setEncryptedColumnCount(rs.getInt(4));

                    // for CDB rows
                    if (tdeInitializationSev.isCdbEnabled() && tdeInitializationSev.isRoot())
                    {
                        // A CON_ID missing from the V$CONTAINERS map leaves the container name
                        // null.
                        table.setContainerName(containers.get(rs.getInt(5)));
                    }

                    tablesWithEncryptedColumns.add(table);
                }
            }

        }
        catch (SQLException e)
        {
            s_log.error("SQLException:", e);
            throw e;
        }
        catch (Exception e)
        {
            // Non-SQL failures are only logged, so the caller receives the partial list without an
            // exception.
            s_log.error("SQLException:", e);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }

        return tablesWithEncryptedColumns;
    }

    /**
     * Refresh the Keystore Information
     * 
     * @param EMConnection
     *            emConnection
     * @return Keystore keystore
     */
    public synchronized Keystore refreshKeystoreInfo(EMConnection emConnection)
    {
        // Re-reads the keystore type, location and status without loading master keys, in-use or
        // auto-open flags. Each row replaces the previous result, so the last row read wins; no
        // rows or a SQL error give null. It also updates the shared isDB12OrHigher flag from this
        // connection.
        Statement stmt = null;
        ResultSet rs = null;
        Keystore keystore = null;

        isDB12OrHigher = emConnection.isVersionEqualOrHigher("12.1");

        try
        {
            stmt = emConnection.createStatement();

            if (isDB12OrHigher)
            {
                rs = stmt.executeQuery("select decode(wrl_type,'FILE','WALLET',wrl_type) as type,wrl_parameter, status,WALLET_TYPE from  v$encryption_wallet where WALLET_ORDER IN ('SINGLE','PRIMARY')");
            }
            else
            {
                // Before 12.1 the decode only maps lowercase 'file', and there is no WALLET_ORDER
                // filter, so every keystore row is returned.
                rs = stmt.executeQuery("select decode(wrl_type,'file','WALLET',wrl_type) as type,wrl_parameter, status from  v$encryption_wallet");
            }

            while (rs.next())
            {
                String type = rs.getString(1);

                // WALLET is compared case-sensitively, which works because the decode produces
                // uppercase WALLET; ASM is compared ignoring case.
                if (type.equals(TYPE_WALLET) || type.equalsIgnoreCase(TYPE_ASM))
                {
                    keystore = new Wallet();
                    // This method labels software keystores FILE, while initializeKeystore labels
                    // them WALLET or ASM.
                    keystore.setType("FILE");

                    String keystoreLoc = rs.getString(2);

                    keystoreLoc = getKSLocationWithOutTrailingFileSeparator(keystoreLoc);
                    keystore.setLocation(keystoreLoc);
                    keystore.setStatus(rs.getString(3));
                }
                else
                {
                    keystore = new HSM();
                    keystore.setType(type);
                    keystore.setLocation("Not Applicable");
                    keystore.setStatus(rs.getString(3));
                }
            }

            close(stmt, rs);
        }
        catch (SQLException e)
        {
            s_log.error("SQLException:", e);
            close(stmt, rs);
        }

        return keystore;
    }

    /**
     * Getting the primary Keystore Details
     *
     * @return Keystore primaryKeystore
     */
    public Keystore initializeKeystore()
    {
        Statement stmt = null;
        ResultSet rs = null;
        Keystore hardwareKeystore = null;
        Keystore softwareKeystore = null;
        Keystore keystore = null;

        try
        {
            stmt = this.emConnection.createStatement();

            // The three queries select five, four and three columns; later column reads are
            // guarded by the same flags so that no absent column is read.
            if (this.isDB12202OrHigher)
            {
                rs = stmt.executeQuery("select decode(wrl_type,'FILE','WALLET',wrl_type) as type,wrl_parameter, status,WALLET_TYPE,KEYSTORE_MODE from  v$encryption_wallet where WALLET_ORDER IN ('SINGLE','PRIMARY')");
            }
            else if (this.isDB12OrHigher)
            {
                rs = stmt.executeQuery("select decode(wrl_type,'FILE','WALLET',wrl_type) as type,wrl_parameter, status,WALLET_TYPE from  v$encryption_wallet where WALLET_ORDER IN ('SINGLE','PRIMARY')");
            }
            else
            {
                rs = stmt.executeQuery("select decode(wrl_type,'file','WALLET',wrl_type) as type,wrl_parameter, status from  v$encryption_wallet");
            }

            if (rs.next())
            {
                String type = rs.getString(1);

                // The extra case-insensitive "file" check catches a FILE value the pre-12 decode
                // left unchanged, because that decode only matches lowercase 'file'.
                if (type.equals(TYPE_WALLET) || type.equalsIgnoreCase("file") || type.equalsIgnoreCase(TYPE_ASM))
                {
                    softwareKeystore = new Wallet();
                    // Software keystores are reported as WALLET, except ASM
                    // keystores which keep the ASM type.
                    softwareKeystore.setType(TYPE_WALLET);

                    if (type.equalsIgnoreCase(TYPE_ASM))
                    {
                        softwareKeystore.setType(TYPE_ASM);
                    }

                    // Location comes without its trailing separator; for example "/opt/wallet/" is
                    // stored as "/opt/wallet".
                    String keystoreLoc = rs.getString(2);

                    keystoreLoc = getKSLocationWithOutTrailingFileSeparator(keystoreLoc);
                    softwareKeystore.setLocation(keystoreLoc);

                    String walletStatus = rs.getString(3);

                    if (this.isDB12OrHigher)
                    {
                        softwareKeystore.setWalletType(rs.getString(4));

                        // For example wallet type PASSWORD with status OPEN is in use, while type
                        // UNKNOWN or status CLOSED is not.
                        if (!softwareKeystore.getWalletType().equalsIgnoreCase(TYPE_WALLET_NOT_CONFIGURED_STATUS)
                            && !walletStatus.equalsIgnoreCase(TYPE_WALLET_CLOSED_STATUS))
                        {
                            softwareKeystore.setInUse(true);
                        }
                        else
                        {
                            softwareKeystore.setInUse(false);
                        }
                        // Only the exact uppercase values set a flag; any other wallet type leaves
                        // both auto-open flags false.
                        if (TYPE_WALLET_AUTO_LOGIN.equals(softwareKeystore.getWalletType()))
                        {
                            softwareKeystore.setAutoOpen(true);
                            softwareKeystore.setLocalAutoOpen(false);
                        }
                        else if (TYPE_WALLET_LOCAL_AUTOLOGIN.equals(softwareKeystore.getWalletType()))
                        {
                            softwareKeystore.setAutoOpen(false);
                            softwareKeystore.setLocalAutoOpen(true);
                        }
                        else
                        {
                            softwareKeystore.setAutoOpen(false);
                            softwareKeystore.setLocalAutoOpen(false);
                        }

                    }
                    if (this.isDB12202OrHigher)
                    {
                        String keystoreMode = rs.getString(5);
                        // A mode other than ISOLATED or UNITED leaves both mode flags as the
                        // Wallet object had them.
                        if (TYPE_ISOLATED_WALLET.equals(keystoreMode))
                        {
                            softwareKeystore.setUnitedKeystoreMode(false);
                            softwareKeystore.setIsolatedKeystoreMode(true);
                        }
                        if (TYPE_UNITED_WALLET.equals(keystoreMode))
                        {
                            softwareKeystore.setIsolatedKeystoreMode(false);
                            softwareKeystore.setUnitedKeystoreMode(true);
                        }
                    }
                    // The status is set after the 12.1+ checks because they compare against
                    // walletStatus, not against the keystore's stored status.
                    softwareKeystore.setStatus(walletStatus);
                    // Before 12.1 there is no wallet type, so any status other than CLOSED
                    // marks the keystore in use.
                    if (!this.isDB12OrHigher && !walletStatus.equalsIgnoreCase(TYPE_WALLET_CLOSED_STATUS))
                    {
                        softwareKeystore.setInUse(true);
                    }

                }
                else
                {
                    hardwareKeystore = new HSM();
                    hardwareKeystore.setType(type);
                    hardwareKeystore.setLocation("Not Applicable");
                    hardwareKeystore.setStatus(rs.getString(3));
                    // A hardware keystore is in use whenever its status is anything but CLOSED,
                    // whatever the database version.
                    if (!rs.getString(3).equalsIgnoreCase(TYPE_WALLET_CLOSED_STATUS))
                    {
                        hardwareKeystore.setInUse(true);
                    }
                    hardwareKeystore.setWalletType(rs.getString(4));
                }
            }

            close(stmt, rs);
        }
        catch (SQLException e)
        {
            s_log.error("SQLException:", e);
            close(stmt, rs);
        }
        // At most one of the two is set, since only the first row is read; a hardware keystore
        // would win if both were.
        if (hardwareKeystore != null)
        {
            keystore = hardwareKeystore;
        }
        else
        {
            if (softwareKeystore != null)
            {
                keystore = softwareKeystore;
            }
            else
            {
                // Used when the query found no row or failed: empty location, type WALLET, status
                // NOT_AVAILABLE and wallet type PASSWORD.
                keystore = new Wallet();
                keystore.setLocation("");
                keystore.setType(TYPE_WALLET);
                keystore.setStatus("NOT_AVAILABLE");
                ((Wallet) keystore).setWalletType(TYPE_WALLET_PASSWORD);
            }
        }

        // For pre-12 databases, probe a wallet that is not open with a dummy
        // password; error 28367 marks the wallet as not available
        if (!this.isDB12OrHigher)
        {
            if (!keystore.getStatus().equalsIgnoreCase("OPEN"))
            {
                try
                {
                    // Only error code 28367 changes the status; any other SQL failure leaves the
                    // status as read from the view.
                    keystore.open(this.emConnection, System.currentTimeMillis() + "");
                }
                catch (SQLException e)
                {
                    if (e.getErrorCode() == 28367)
                    {
                        keystore.setStatus("NOT_AVAILABLE");
                    }

                }
            }
        }
        // Master keys are loaded only for an in-use keystore; otherwise an empty list is set and
        // mkInUse is not refreshed.
        if (this.isDB12OrHigher && (keystore != null))
        {
            if (keystore.isInUse())
            {
                final List<MasterKey> masterKeys = getMasterKeys(this.emConnection);
                keystore.setMasterKeys(masterKeys);
            }
            else
            {
                keystore.setMasterKeys(new ArrayList<MasterKey>(1));
            }
        }
        if (this.isDB12202OrHigher && (keystore != null))
        {
            // This TDEService check is stored on the keystore and is separate from the
            // initParamSet field set by checkInitParamsForKeystoreSettings.
            final boolean isInitParamSet = TDEService.isWalletRootAndTDEConfigInitParamSet(this.emConnection);
            keystore.setIsInitParamSet(isInitParamSet);
        }

        return keystore;
    }

    /*
     * Get Master Key List
     */
    private List<MasterKey> getMasterKeys(EMConnection emconn)
    {
        // Lists master keys, newest activation first, restricted to keys created by the current
        // PDB when connected to a PDB. Each key's container is its creating PDB name, or the
        // database name when that is null. It then finds the in-use key with getMasterKeyInUse,
        // stores it in mkInUse and marks the matching list entry. A SQL error is logged and the
        // keys read so far are still returned.
        PreparedStatement stmt = null;
        ResultSet rs = null;
        List<MasterKey> masterKeys = new ArrayList<MasterKey>(10);
        try
        {
            // Only a PDB filters by creator; a CDB root or a non-CDB lists every key in the view.
            if (isPdb())
            {
                String pdbName = TDEService.getCurrentContainerName(emconn);
                // Creation time is converted to the session time zone before formatting, while
                // activation time is formatted as stored.
                stmt = emconn.prepareStatement("SELECT  KEY_ID, TAG, CREATOR, ORIGIN, TO_CHAR(CREATION_TIME at time zone sessiontimezone, 'YYYY-MM-DD HH24:MI:SS') AS CREATION_TIME , BACKED_UP, CREATOR_DBNAME, CREATOR_PDBNAME, TO_CHAR(ACTIVATION_TIME, 'YYYY-MM-DD HH24:MI:SS') AS ACTIVATION_TIME  FROM V$ENCRYPTION_KEYS WHERE CREATOR_PDBNAME = ? ORDER BY ACTIVATION_TIME DESC");
                stmt.setString(1, pdbName);
                rs = stmt.executeQuery();
            }
            else
            {
                stmt = emconn.prepareStatement("SELECT  KEY_ID, TAG, CREATOR, ORIGIN, TO_CHAR(CREATION_TIME at time zone sessiontimezone, 'YYYY-MM-DD HH24:MI:SS') AS CREATION_TIME , BACKED_UP, CREATOR_DBNAME, CREATOR_PDBNAME, TO_CHAR(ACTIVATION_TIME, 'YYYY-MM-DD HH24:MI:SS') AS ACTIVATION_TIME  FROM V$ENCRYPTION_KEYS ORDER BY ACTIVATION_TIME DESC");
                rs = stmt.executeQuery();
            }

            while (rs.next())
            {
                MasterKey masterKey = new MasterKey();
                MasterKeyStatus masterKeyStatus = new MasterKeyStatus();

                masterKey.setId(rs.getString(1));
                masterKey.setTag(rs.getString(2));
                masterKey.setOwner(rs.getString(3));
                masterKey.setSource(rs.getString(4));
                masterKey.setCreationTimestamp(rs.getString(5));

                String container = rs.getString("CREATOR_DBNAME");
                final String pdbName = rs.getString("CREATOR_PDBNAME");
                if (pdbName != null)
                {
                    container = pdbName;
                }
                masterKey.setContainer(container);

                masterKey.setActivationTimestamp(rs.getString("ACTIVATION_TIME"));

                masterKeyStatus.setId(rs.getString(1));
                // Only the exact value "YES" counts as backed up.
                masterKeyStatus.setBackedUp(rs.getString("BACKED_UP").equals("YES"));
                // Every key starts as not in use; the loop after the query marks the single active
                // one.
                masterKeyStatus.setInUse(false);

                masterKey.setStatus(masterKeyStatus);

                masterKeys.add(masterKey);
            }
        }

        catch (SQLException e)
        {
            s_log.error("SQLException:", e);
        }
        finally
        {
            close(stmt, rs);
        }

        // Runs even when the list is empty or the query failed, so mkInUse is updated whenever
        // master keys are loaded.
        mkInUse = getMasterKeyInUse(emconn);

        for (MasterKey key : masterKeys)
        {
            // Keys are matched by id and the loop stops at the first match, so at most one entry
            // is marked in use.
            if (key.getId().equals(mkInUse.getId()))
            {
                key.getStatus().setInUse(true);
                break;
            }
        }

        return masterKeys;

    }

    /*
     * Get Master Key information in use
     */
    private String getMasterKeyIdInUse(EMConnection emconn) throws SQLException, Exception
    {
        // Finds the key id by falling back through three sources: the latest activation in
        // V$ENCRYPTION_KEYS, then the first MASTERKEYID in V$ENCRYPTED_TABLESPACES, then the first
        // MKEYID in ENC$. It returns an empty string when all three are empty, and logs and
        // rethrows errors.
        Statement stmt = null;
        ResultSet rs = null;
        String keyInUse = "";
        try
        {

            stmt = emconn.createStatement();
            rs = stmt.executeQuery("SELECT KEY_ID FROM V$ENCRYPTION_KEYS WHERE ACTIVATION_TIME = (SELECT MAX(ACTIVATION_TIME) FROM V$ENCRYPTION_KEYS)");

            if (rs.next())
            {
                keyInUse = rs.getString(1);
            }
            else
            // v$encryption_keys has no values. Let us check other dbviews
            {
                // Each fallback closes the previous cursor and statement before reusing the same
                // variables, so only one query is open at a time.
                close(stmt, rs);
                stmt = emconn.createStatement();
                rs = stmt.executeQuery("SELECT MASTERKEYID FROM V$ENCRYPTED_TABLESPACES WHERE ROWNUM = 1");

                if (rs.next())
                {
                    keyInUse = rs.getString(1);
                }

                else
                // Probably old tablespaces are also not there. Let us check
                // ENC$ table
                {
                    close(stmt, rs);

                    stmt = emconn.createStatement();
                    rs = stmt.executeQuery("SELECT MKEYID FROM ENC$ WHERE ROWNUM = 1");
                    if (rs.next())
                    {
                        keyInUse = rs.getString(1);
                    }
                    else
                    {
                        keyInUse = "";
                    }
                }
            }
        }
        catch (SQLException e)
        {
            s_log.error("SQLException:", e);
            throw e;
        }
        catch (Exception e)
        {
            s_log.error("Exception:", e);
            throw e;
        }
        finally
        {
            close(stmt, rs);
        }

        return keyInUse;

    }

    /*
     * Get Master Key information in use
     */
    private MasterKey getMasterKeyInUse(EMConnection emconn)
    {
        // In a CDB, root or PDB, picks the latest-activated key created by the current container;
        // otherwise the latest key overall, falling back to V$ENCRYPTED_TABLESPACES and then ENC$.
        // A second query looks up the key's tag and marks it in use. Errors are logged and the key
        // is returned with whatever was filled in.
        Statement stmt = null;
        PreparedStatement preparedStmt = null;
        ResultSet rs = null;
        MasterKey keyInUse = new MasterKey();

        try
        {
            if (isCdbEnabled())
            {
                String pdbName = TDEService.getCurrentContainerName(emconn);
                // Both placeholders get the same container name, so the MAX subquery and the outer
                // filter cover the same container's keys.
                preparedStmt = emconn.prepareStatement("SELECT KEY_ID FROM V$ENCRYPTION_KEYS WHERE ( CREATOR_PDBNAME = ? AND ACTIVATION_TIME = (SELECT MAX(ACTIVATION_TIME) FROM V$ENCRYPTION_KEYS WHERE CREATOR_PDBNAME = ? ))");
                preparedStmt.setString(1, pdbName);
                preparedStmt.setString(2, pdbName);
                rs = preparedStmt.executeQuery();
            }
            else
            {
                stmt = emconn.createStatement();
                rs = stmt.executeQuery("SELECT KEY_ID FROM V$ENCRYPTION_KEYS WHERE ACTIVATION_TIME = (SELECT MAX(ACTIVATION_TIME) FROM V$ENCRYPTION_KEYS)");
            }

            if (rs.next())
            {
                keyInUse.setId(rs.getString(1));
            }
            else
            // v$encryption_keys has no values. Let us check other dbviews
            {

                close(stmt, rs);

                stmt = emconn.createStatement();
                rs = stmt.executeQuery("SELECT MASTERKEYID FROM V$ENCRYPTED_TABLESPACES WHERE ROWNUM = 1");

                if (rs.next())
                {
                    keyInUse.setId(rs.getString(1));
                }

                else
                // Probably old tablespaces are also not there. Let us check
                // ENC$ table
                {

                    close(stmt, rs);

                    stmt = emconn.createStatement();
                    rs = stmt.executeQuery("SELECT MKEYID FROM ENC$ WHERE ROWNUM = 1");
                    if (rs.next())
                    {
                        keyInUse.setId(rs.getString(1));
                    }
                    else
                    {
                        keyInUse.setId("");
                    }
                }
            }
            // The first lookup's resources are closed before preparedStmt is reassigned to the tag
            // query.
            if (isCdbEnabled())
            {
                close(preparedStmt, rs);
            }
            else
            {
                close(stmt, rs);
            }

            final String masterKeyQuery = "SELECT TAG FROM V$ENCRYPTION_KEYS WHERE KEY_ID = ?";
            preparedStmt = emconn.prepareStatement(masterKeyQuery);
            // When no id was found the empty string is bound; no key has that id, so the tag
            // becomes "Not Available" and no in-use status is set.
            preparedStmt.setString(1, keyInUse.getId());
            rs = preparedStmt.executeQuery();

            if (rs.next())
            {
                keyInUse.setTag(rs.getString(1));
                final MasterKeyStatus masterKeyStatus = new MasterKeyStatus();
                masterKeyStatus.setInUse(true);
                keyInUse.setStatus(masterKeyStatus);
            }
            else
            {
                keyInUse.setTag("Not Available");
            }

        }
        catch (SQLException e)
        {
            s_log.error("SQLException:", e);
        }
        finally
        {
            // Both pairs are closed because either variable may still hold an open statement;
            // close ignores nulls and logs any failure.
            close(stmt, rs);
            close(preparedStmt, rs);
        }

        return keyInUse;

    }

    /*
     * Count the keystores listed in v$encryption_wallet
     */
    private int getKeystoreCount()
    {
        // Counts every row of v$encryption_wallet without a WALLET_ORDER filter; a SQL error is
        // logged and yields the rows counted before it, 0 if none.
        Statement stmt = null;
        ResultSet rs = null;
        int count = 0;

        try
        {
            stmt = this.emConnection.createStatement();

            rs = stmt.executeQuery("select decode(wrl_type,'file','WALLET',wrl_type) as type,wrl_parameter, status from  v$encryption_wallet");

            while (rs.next())
            {
                count = count + 1;
            }

            close(stmt, rs);
        }
        catch (SQLException e)
        {
            s_log.error("SQLException:", e);
            close(stmt, rs);
        }

        return count;
    }

    /*
     * Get the secondary Keystore Info for 12c or higher databases
     */
    private Keystore getSecondaryKeystoreInfo()
    {
        // Reads the SECONDARY row of v$encryption_wallet and builds a Wallet or an HSM from it. It
        // returns null when there is no such row or the query fails. The local version flag hides
        // the field of the same name and is computed from emConnection.
        Statement stmt = null;
        ResultSet rs = null;
        Keystore keystore = null;
        final boolean isDB12OrHigher = emConnection.isVersionEqualOrHigher("12.1");

        try
        {
            stmt = this.emConnection.createStatement();

            if (isDB12OrHigher)
            {
                rs = stmt.executeQuery("select decode(wrl_type,'FILE','WALLET',wrl_type) as type,wrl_parameter, status,WALLET_TYPE from  v$encryption_wallet where WALLET_ORDER = 'SECONDARY'");
            }

            if (rs.next())
            {
                String type = rs.getString(1);

                if (type.equalsIgnoreCase(TYPE_WALLET))
                {
                    keystore = new Wallet();
                    keystore.setType(TYPE_WALLET);
                }
                else
                {
                    // An HSM or OKV row becomes OKV when the repository says the OKV library is
                    // installed; for example type HSM with okvLibInstalled true is reported as
                    // OKV.
                    if (type.equalsIgnoreCase(TYPE_HSM) || type.equalsIgnoreCase(TYPE_OKV))
                    {
                        if (isOkvLibInstalled())
                        {
                            type = TYPE_OKV;
                        }
                        keystore = new HSM();
                        keystore.setType(type);
                    }
                    else
                    {
                        // Any other type, such as ASM, is kept as a Wallet labelled ASM.
                        keystore = new Wallet();
                        keystore.setType(TYPE_ASM);
                    }

                }

                // Unlike the primary keystore, every kind here, HSM included, takes its location
                // from the view with the trailing separator removed.
                String keystoreLoc = rs.getString(2);

                keystoreLoc = getKSLocationWithOutTrailingFileSeparator(keystoreLoc);
                keystore.setLocation(keystoreLoc);

                String walletStatus = rs.getString(3);

                if (isDB12OrHigher)
                {

                    keystore.setWalletType(rs.getString(4));

                    if (!keystore.getWalletType().equalsIgnoreCase(TYPE_WALLET_NOT_CONFIGURED_STATUS)
                        && !walletStatus.equalsIgnoreCase(TYPE_WALLET_CLOSED_STATUS))
                    {
                        keystore.setInUse(true);
                    }
                    else
                    {
                        keystore.setInUse(false);
                    }
                    if (TYPE_WALLET_AUTO_LOGIN.equals(keystore.getWalletType()))
                    {
                        keystore.setAutoOpen(true);
                        keystore.setLocalAutoOpen(false);
                    }
                    else if (TYPE_WALLET_LOCAL_AUTOLOGIN.equals(keystore.getWalletType()))
                    {
                        keystore.setAutoOpen(false);
                        keystore.setLocalAutoOpen(true);
                    }
                    else
                    {
                        keystore.setAutoOpen(false);
                        keystore.setLocalAutoOpen(false);
                    }

                }

                keystore.setStatus(walletStatus);
                // This runs after the wallet-type check, so a status other than CLOSED wins; for
                // example wallet type UNKNOWN with status OPEN ends up in use.
                if (!walletStatus.equalsIgnoreCase(TYPE_WALLET_CLOSED_STATUS))
                {
                    keystore.setInUse(true);
                }
            }
            close(stmt, rs);
        }
        catch (SQLException e)
        {
            s_log.error("SQLException:", e);
            close(stmt, rs);
        }

        return keystore;
    }

    /**
     * The database works out the key's age in days from its activation time and rounds it. It
     * returns 0 when no row matches keyId or the query fails; the failure is logged only at debug
     * level.
     */
    private int getMasterKeyInUseDays(String keyId)
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        int output = 0;
        final String MASTERKEY_IN_USE_FOR_WITH_VALUES = "select ROUND(to_number(substr((((systimestamp)-V$ENCRYPTION_KEYS.ACTIVATION_TIME)*(24*3600)),1,10)/(3600*24))) from dual, V$ENCRYPTION_KEYS where V$ENCRYPTION_KEYS.KEY_ID = ?";

        try
        {
            stmt = this.emConnection.prepareStatement(MASTERKEY_IN_USE_FOR_WITH_VALUES);
            stmt.setString(1, keyId);
            rs = stmt.executeQuery();
            if (rs.next())
            {
                output = rs.getInt(1);
            }
        }
        catch (SQLException e)
        {
            s_log.debug("SQLException :" + e);
        }
        finally
        {
            close(stmt, rs);
        }
        return output;
    }

    /*
     * Secondary keystore details for pre 12c databases. A software wallet is
     * preferred over a hardware keystore.
     */
    private Keystore getSecondaryKeystoreInfoForPre12Db(EMConnection emConnection)
    {
        // Goes through every row of v$encryption_wallet and keeps the last hardware and the last
        // software keystore seen. It returns the software one if any, otherwise the hardware one,
        // otherwise an empty Wallet. ASM rows are treated as software here and labelled WALLET.
        Statement stmt = null;
        ResultSet rs = null;
        Keystore hardwareKeystore = null;
        Keystore softwareKeystore = null;

        try
        {
            stmt = emConnection.createStatement();

            rs = stmt.executeQuery("select decode(wrl_type,'file','WALLET',wrl_type) as type,wrl_parameter, status from  v$encryption_wallet");

            while (rs.next())
            {
                String type = rs.getString(1);

                // WALLET is matched case-sensitively against the decoded type; any other type
                // except ASM counts as hardware.
                if (!type.equals(TYPE_WALLET) && !type.equalsIgnoreCase(TYPE_ASM))
                {
                    hardwareKeystore = new HSM();
                    hardwareKeystore.setType(type);
                    hardwareKeystore.setLocation("Not Applicable");
                    if (!rs.getString(3).equalsIgnoreCase(TYPE_WALLET_CLOSED_STATUS))
                    {
                        hardwareKeystore.setInUse(true);
                    }
                    hardwareKeystore.setStatus(rs.getString(3));
                }
                else
                {
                    softwareKeystore = new Wallet();
                    softwareKeystore.setType(TYPE_WALLET);

                    String keystoreLoc = rs.getString(2);

                    keystoreLoc = getKSLocationWithOutTrailingFileSeparator(keystoreLoc);
                    softwareKeystore.setLocation(keystoreLoc);
                    softwareKeystore.setStatus(rs.getString(3));
                    if (!rs.getString(3).equalsIgnoreCase(TYPE_WALLET_CLOSED_STATUS))
                    {
                        softwareKeystore.setInUse(true);
                    }
                }
            }

            close(stmt, rs);
        }
        catch (SQLException e)
        {
            s_log.error("SQLException:", e);
            close(stmt, rs);
        }

        if (softwareKeystore != null)
        {
            return softwareKeystore;
        }
        if (hardwareKeystore != null)
        {
            return hardwareKeystore;
        }
        return new Wallet();
    }

    /**
     * checking for OKV details in database
     * 
     * @param String
     *            TargetGuid
     */
    public void fetchOKVInstallationDetails(String targetGUID)
    {
        // Looks up the OKV install row for the target in the repository over the EMSecurityContext
        // connection and sets the four OKV fields. A null GUID clears only the two flags, leaving
        // path and wallet group as they were; a SQL error is logged and leaves every field
        // unchanged.
        PreparedStatement pstmt = null;
        ResultSet rset = null;

        if (targetGUID == null)
        {
            ignoreOKVAssociation = false;
            okvLibInstalled = false;
            return;
        }

        try
        {
            EMSecurityContext.getSecurityContext();

            final OracleConnection reposConnection = (OracleConnection) EMSecurityContext.getConnection();

            pstmt = reposConnection.prepareStatement("SELECT OKV_INSTALLED, OKV_LIB_PATH, OKV_WALLET_GROUP FROM SYSMAN.MGMT_TDE_OKV_INSTALL_INFO_E WHERE TARGET_GUID=?");

            pstmt.setString(1, targetGUID);

            rset = pstmt.executeQuery();

            if (rset != null && rset.next())
            {
                // "Y" is tested first, so a value that contains both "Y" and "I" counts as
                // installed, not as ignored.
                if (rset.getString(1).contains("Y"))
                {
                    okvLibInstalled = true;
                    ignoreOKVAssociation = false;
                }
                else if (rset.getString(1).contains("I"))
                {
                    ignoreOKVAssociation = true;
                    okvLibInstalled = false;
                }
                else
                {
                    okvLibInstalled = false;
                    ignoreOKVAssociation = false;
                }
                // Path and wallet group are copied for any matching row, whatever its install
                // flag.
                okvLibPath = rset.getString(2);
                okvWalletGroup = rset.getString(3);
            }
            else
            {
                okvLibPath = "";
                okvWalletGroup = "";
                okvLibInstalled = false;
                ignoreOKVAssociation = false;
            }
        }
        catch (SQLException e)
        {
            s_log.error("TDEInitializationService.fetchOKVInstallationDetails - Exception in TargetUtils.getTargetGuid()",
                e);
        }
        finally
        {
            close(pstmt, rset);
        }
    }

    /*
     * Closing statement and result set
     */
    private void close(Statement stmt, ResultSet rs)
    {
        // Closes the result set before its statement and logs any failure at debug level instead
        // of throwing. Setting the parameters to null does not change the caller's variables.
        try
        {
            if (rs != null)
            {
                rs.close();
                rs = null;
            }
            if (stmt != null)
            {
                stmt.close();
                stmt = null;
            }

        }
        catch (Throwable t)
        {
            s_log.debug("Exception in closing the DB resources:" + t);
        }

    }

    /*
     * Keystore Location with out extra slash
     */
    private String getKSLocationWithOutTrailingFileSeparator(String loc)
    {
        // Removes a single trailing slash or backslash; "/opt/wallet/" becomes "/opt/wallet",
        // while a path ending in two separators keeps one. A null or empty location comes back
        // unchanged.
        if (loc != null && loc.length() > 0)
        {
            int length = loc.length();
            char lastChar = loc.charAt(length - 1);

            if (lastChar == '\\' || lastChar == '/')
            {
                loc = loc.substring(0, length - 1);
            }
        }

        return loc;
    }

    /**
     * Reflects the connection given to the last initializeKeystore call.
     */
    public boolean isCdbEnabled()
    {
        return this.cdbEnabled;
    }

    /*
     * Root CDB or not
     */
    public boolean isRoot()
    {
        return this.root;
    }

    /*
     * PDB or not
     */
    public boolean isPdb()
    {
        // True only for a CDB connection that is not the root; the non-short-circuit & gives the
        // same result as && for these two booleans.
        return (this.cdbEnabled & (!this.root));
    }

    /*
     * Is Non CDB or not
     */
    public boolean isStandAlone()
    {
        // True for a non-CDB database, whatever the root flag says.
        return !this.cdbEnabled;
    }

    /*
     * Get EM Connection info
     */
    public EMConnection getEmConnection()
    {
        return this.emConnection;
    }

    /**
     * These setters change the shared OKV state; the next fetchOKVInstallationDetails call with a
     * GUID that has a repository row overwrites all four values.
     */
    public void setOkvLibPath(String okvLibPath)
    {
        this.okvLibPath = okvLibPath;
    }

    public String getOkvLibPath()
    {
        return okvLibPath;
    }

    public void setOkvLibInstalled(boolean okvLibInstalled)
    {
        this.okvLibInstalled = okvLibInstalled;
    }

    public boolean isOkvLibInstalled()
    {
        return okvLibInstalled;
    }

    public void setOkvWalletGroup(String okvWalletGroup)
    {
        this.okvWalletGroup = okvWalletGroup;
    }

    public String getOkvWalletGroup()
    {
        return this.okvWalletGroup;
    }

    public void setIgnoreOKVAssociation(boolean ignoreOKVAssociation)
    {
        this.ignoreOKVAssociation = ignoreOKVAssociation;
    }

    public boolean isIgnoreOKVAssociation()
    {
        return ignoreOKVAssociation;
    }

    /*
     * Get Cdb Container ID
     */
    public int getContainerId()
    {
        // Stays -1 until initializeKeystore runs on a CDB root connection.
        return this.containerId;
    }

}
