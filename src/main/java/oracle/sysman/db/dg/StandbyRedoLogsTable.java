/*
 * Works out which standby redo logs each database in the configuration lacks, shows them as an
 * editable UI table, checks that there is room for them, and then creates them. getSRLsNeeded
 * first counts the primary's online redo log groups per thread and size. It then counts each
 * enabled, reachable database's existing standby logs and requires one more standby log per size
 * than the primary has online groups; each missing log becomes one String[] row. Users can edit
 * file names through setDataAt, after which validate sums sizes per file, diskgroup, OMF
 * destination and recovery area and checks the space. createSRLs then enlarges each controlfile if
 * needed, switches online standbys to apply-ready, runs ALTER DATABASE ADD STANDBY LOGFILE per row
 * and turns apply back on, with all steps sharing instance fields filled by getSRLsNeeded.
 */
package oracle.sysman.db.dg;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.adm.LovController;
import oracle.sysman.db.dg.crt.DGVerify;
import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.DGConnectionMgr;
import oracle.sysman.db.dg.util.DGHostCredentialsMgr;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.rprt.NumericComparator;
import oracle.sysman.db.rprt.StringComparator;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.check.CheckFailedException;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;

public class StandbyRedoLogsTable extends SimpleTableUIDataSource
{

    /**
     * Positions inside each row's String array. The first five are table columns; the OMF and ASM
     * flags at 5 and 6 are stored in the row but lie beyond getColumnCount, so getDataAt returns
     * null for them.
     */
    public static final int NAME_COLUMN_INDEX = 0;
    public static final int HOST_COLUMN_INDEX = 1;
    public static final int SIZE_COLUMN_INDEX = 2;
    public static final int LOGFILENAME_COLUMN_INDEX = 3;
    public static final int THREAD_COLUMN_INDEX = 4;
    public static final int OMF_COLUMN_INDEX = 5;
    public static final int ASM_COLUMN_INDEX = 6;

    /**
     * Instance parameter names read with getDatabaseParameter in convertNeededToVector and
     * calcFRASize; a non-empty value of any of the three destination parameters marks the database
     * as OMF.
     */
    public static final String DB_CREATE_FILE_DEST = "db_create_file_dest";
    public static final String DB_RECOVERY_FILE_DEST = "db_recovery_file_dest";
    public static final String DB_RECOVERY_FILE_DEST_SIZE = "db_recovery_file_dest_size";
    /**
     * A number from 1 to 5 is appended to this prefix to form each parameter name that is checked.
     */
    public static final String DB_CREATE_ONLINE_LOG_DEST =
            "db_create_online_log_dest_";

    /**
     * Flag texts stored at OMF_COLUMN_INDEX and ASM_COLUMN_INDEX; validate and addStandbyRedoLog
     * compare the row's text with OMF and ASM using equals, so any other text counts as the NON_
     * value.
     */
    public static final String OMF = "OMF";
    public static final String NON_OMF = "NON_OMF";
    public static final String ASM = "ASM";
    public static final String NON_ASM = "NON_ASM";

    /**
     * Divisor for getOnClickAt, which turns an absolute row number into its position inside a
     * block of this many rows.
     */
    private static final int BLOCKSIZE = 10;

    /**
     * Configuration, connections and messages all come from the ConfigBean passed to init; none is
     * set by the no-argument constructor.
     */
    private ConfigInfo m_configInfo = null;
    private DGConnectionMgr m_connectMgr = null;
    /**
     * Number of columns shown, 4 or 5, set by init depending on whether any database is RAC.
     */
    private int m_columnLength = 1;
    private ResourceBundle m_DGBundle = null;
    
    // Key: db name, value: target type
    private Hashtable targetTypes = new Hashtable();
    /**
     * Keyed by database name and filled in convertNeededToVector, as is targetTypes; hostTable,
     * archTypes and targetTypes together describe the host for the directory space checks in
     * validate.
     */
    private Hashtable hostTable = new Hashtable();
    /**
     * Per database, the destination values found, in the order online-log destination, recovery
     * destination, create-file destination; validate checks space in each of them.
     */
    private Hashtable omfTable = new Hashtable();
    /**
     * Boolean from isArchNT per database, false when the name matches no database in the config.
     */
    private Hashtable archTypes = new Hashtable();
    /**
     * Per database, the free recovery area in bytes as text from calcFRASize, or "-1" when no
     * recovery destination was set.
     */
    private Hashtable m_fraSizes = new Hashtable();
    
    /**
     * Running byte totals per database: ovalstruct for rows created through OMF, avalstruct read
     * by the single-location validate when asm is true, srlTotalSize for every row. getSRLsNeeded
     * resets them; validate adds to them on each call.
     */
    private OMFValidationStruct ovalstruct;
    private OMFValidationStruct avalstruct;
    private OMFValidationStruct srlTotalSize;

    /**
     * Each query runs on one database's own connection; those with a ? take a thread or group
     * number bound with setInt.
     */
    private static final String s_getDBState =
            "select status from v$instance";
    private static final String s_getNumThreads =
            "select count(*) from v$thread";
    private static final String s_getOnlineGroups =
            "select group# from v$log where thread#=?";
    private static final String s_getOnlineGroupSize =
            "select bytes from v$log where group#=?";
    private static final String s_getOnlineLogs =
            "select member from v$logfile where group#=? and type='ONLINE'";
    private static final String s_getStandbyGroups =
            "select group# from v$standby_log where thread#=?";
    private static final String s_getStandbyGroupsSingle =
            "select group# from v$standby_log";
    private static final String s_getStandbyGroupSize =
            "select bytes from v$standby_log where group#=?";
    private static final String s_getStandbyLogs =
            "select member from v$logfile where group#=? and type='STANDBY'";
    private static final String s_getStandbyThreads =
            "select max(thread#) from v$standby_log";
    /**
     * Returns the used and total record slots for redo log entries in the controlfile;
     * resizeControlFileIfNeeded compares their difference with the count of logs to add.
     */
    private static final String s_getMaxLogFiles =
            "select records_used,records_total from " +
            "v$controlfile_record_section where type like 'REDO LOG'";
    /**
     * Bind 1 is the number of slots to add. Binds 2 and 3 return the section's record count before
     * and after the resize, and are only logged.
     */
    private static final String resizeCFile = 
            "declare " +
            " before_numrecs  binary_integer; " +
            " after_numrecs   binary_integer; " +
            " begin " +
            " sys.dbms_backup_restore.cfileResizeSection " +
            "    (dbms_backup_restore.RTYP_LOGFILE, " +
            "     before_numrecs, " +
            "     after_numrecs, " + 
            "     ?); " + 
            " ? := before_numrecs; " +
            " ? := after_numrecs; " +
            " end; ";
    /**
     * The first member returned supplies a fallback directory when a database has no standby logs.
     */
    private static String s_getAllLogs =
            "select member from v$logfile";
    /**
     * Matches one exact member name; checkName uses it to see whether a generated file name is
     * already taken.
     */
    private static String s_getLogFile =
            "select member from v$logfile where member=?";

    /**
     * Type 0 columns sort as strings and type 1 columns sort numerically. getOnClickAt and sort
     * treat type 106 (the log file column) specially.
     */
    public static final int[] s_columnTypes =
            new int[] { 0, 0, 1, 106, 1 };

    /**
     * Limits returned by getMaximumLength for each column's input; any other column gets 5.
     */
    private static final int MAX_DB_NAME = 31;
    private static final int MAX_HOST_NAME = 31;
    private static final int MAX_SIZE = 10;
    private static final int MAX_LOG_FILE_NAME = 50;

    // # of threads for the primary database
    private int m_numThreads = 1;

    // key: thread, value: hashtable with
    //    key: size in bytes, value: number of online redo logs
    private Hashtable m_onlineGroupSizes;

    // key: database name, value: DBLogInfo object
    private Hashtable m_standbyGroupInfo;

    // key: database name, value: DBLogInfo object
    private Hashtable m_neededGroupInfo;

    // key: database name, value: Integer object
    private Hashtable m_totalNeeded;

    // each entry is a String[] row of the table
    private Vector m_neededStandbyLogs;

    // keys: database name, value: dbInfo object
    private Hashtable m_physicalApplyOnline;
    /**
     * Holds the logical standbys whose apply createSRLs switched off, so turnOnLogApply can switch
     * exactly those back on; m_physicalApplyOnline plays the same role for physical standbys.
     */
    private Hashtable m_logicalApplyOnline;

    /**
     * Read from the edit-protection bean in init. When set, convertNeededToVector treats the
     * primary and the database selected in the data protection table as OMF on 10i.
     */
    private boolean overrideOMF;
    /**
     * The OMF choice, changed through setUseOMF. Rows marked OMF are created without a file name
     * only while this is true.
     */
    private boolean useOMF = true;
    /**
     * Becomes true once any database is found to be OMF, through _setIsOMF; getShowOMFCheckbox
     * combines it with showOMFCheckbox.
     */
    private boolean _showOMFCheckbox;
    /**
     * Caller's switch for hiding the OMF checkbox, set through setShowOMFCheckbox.
     */
    private boolean showOMFCheckbox = true;
    /**
     * Becomes true once any 10i database is found to use ASM, through _setIsASM.
     */
    private boolean isAnyASM;

    /**
     * Built per instance by init from the resource bundle, one label per column index; the host
     * label changes when a database is RAC.
     */
    private String[] s_columnNames;
    /**
     * One entry per column, all starting at 1 (unsorted); sort sets the sorted column to 2 or 3.
     */
    private int[] m_sortingStatus =
            new int[] { 1, 1, 1, 1, 1 };

    /**
     * Sets nothing up; getRowCount, getColumnNames and the other table methods read fields that
     * init and getSRLsNeeded fill, so both must run before them.
     */
    public StandbyRedoLogsTable()
    {
    }

    public StandbyRedoLogsTable(ConfigBean configBean)
    {
        init(configBean);
    }

    /**
     * Copies the configuration, connection manager and bundle from the bean, builds the column
     * labels and registers this object as its own data source.
     */
    protected void init(ConfigBean configBean)
    {
        m_configInfo = configBean.getConfig();
        m_connectMgr = configBean.getConnMgr();
        m_DGBundle = configBean.getBundle();
        // Without an edit-protection bean overrideOMF keeps its false default.
        if (configBean.getEditProtBean() != null) {
            overrideOMF = configBean.getEditProtBean().getOmfSRLs();
        }
        s_columnNames = new String[5];
        s_columnNames[NAME_COLUMN_INDEX] =
                m_DGBundle.getString("DATABASE_NAME");
        s_columnNames[HOST_COLUMN_INDEX] = m_DGBundle.getString("HOST_NAME");
        s_columnNames[SIZE_COLUMN_INDEX] = m_DGBundle.getString("SRL_SIZE");
        s_columnNames[LOGFILENAME_COLUMN_INDEX] =
                m_DGBundle.getString("SRL_LOGFILE");
        s_columnNames[THREAD_COLUMN_INDEX] =
                m_DGBundle.getString("LFD_THREAD_COL");

        // This object serves as its own two-dimensional data source, and display starts at the
        // first row.
        setTwoDDataSource(this);
        this.setIndexOfFirstVisibleRow(0);

        // The thread column, which is last, is hidden unless at least one database is RAC. That
        // keeps the column count at 4 instead of 5.
        m_columnLength = s_columnNames.length - 1;
        // The first RAC database found switches the host label to the cluster label, shows the
        // thread column and ends the scan.
        Vector dblist = m_configInfo.getDBList();
        for (int i = 0; i < dblist.size(); i++) {
            DBInfo dbinfo = (DBInfo) dblist.elementAt(i);
            if (dbinfo.isRAC()) {
                s_columnNames[HOST_COLUMN_INDEX] =
                        m_DGBundle.getString("HOST_CLUSTER_NAME");
                m_columnLength = s_columnNames.length;
                break;
            }
        }
    }

    /**
     * The order matters. The needed counts compare the tables that the first two steps fill, and
     * every call starts from empty tables.
     */
    public void getSRLsNeeded() throws SQLException, VxxStandbyException
    {
        // initialize all hashtables
        m_onlineGroupSizes = new Hashtable();
        m_standbyGroupInfo = new Hashtable();
        m_neededGroupInfo = new Hashtable();
        m_totalNeeded = new Hashtable();
        m_neededStandbyLogs = new Vector();

        // The apply-state tables start empty; createSRLs fills them as it switches standbys to
        // apply-ready.
        m_physicalApplyOnline = new Hashtable();
        m_logicalApplyOnline = new Hashtable();

        // These byte totals are reset only here, so every validate call after this adds onto what
        // earlier validate calls collected.
        ovalstruct = new OMFValidationStruct();
        avalstruct = new OMFValidationStruct();
        srlTotalSize = new OMFValidationStruct();

        // get all the primary database online redo logs
        // break them into groups per thread per size
        getActualOnlineCount();

        // get all the standby database standby redo logs
        // break them into groups per thread per size
        getActualStandbyCount();

        // compare against primary requirements
        getNeededStandbyCount();
    }

    /**
     * Fills m_onlineGroupSizes from the primary: for each thread from 1 to m_numThreads, a table
     * from group size (the bytes column as text) to the number of groups of that size. For
     * example, thread 1 with three groups of 52428800 bytes gives "1" mapped to {"52428800": 3}. A
     * group without a size row or without any ONLINE member throws, and any SQL error becomes a
     * VxxStandbyException naming the primary.
     */
    private void getActualOnlineCount() throws SQLException,
            VxxStandbyException
    {

        if (StandbyUtil.logger.isInfoEnabled()) {
            StandbyUtil.logger.info("StandbyRedoLogsTable:getActualOnlineCount()");
        }

        ResultSet groups = null;
        ResultSet onlineLogs = null;
        ResultSet stateSet = null;
        ResultSet threadCount = null;
        ResultSet groupSize = null;
        PreparedStatement stmt = null;
        PreparedStatement stmt1 = null;
        PreparedStatement stmt2 = null;

        try {
            DBInfo dbInfo = m_configInfo.getPrimary();

            // Without a primary there are no online logs to match, so the whole calculation stops
            // here.
            if (dbInfo == null) {
                StandbyUtil.logger.error("StandbyRedoLogsTable:getActualOnlineCount() primary db not found");
                throw new VxxStandbyException(m_DGBundle.getString("SRL_PRMY_DB_NO_ONLINE_REDO_LOGS"));
            }

            String dbName = dbInfo.getName();

            // A disabled or offline primary stops the calculation, whereas standbys in that state
            // are skipped in getActualStandbyCount.
            if (!dbInfo.isDBEnabled() || dbInfo.isDBOffline()) {
                StandbyUtil.logger.error("StandbyRedoLogsTable:getActualOnlineCount() primary db is disabled or offline");
                throw new VxxStandbyException(m_DGBundle.getString("SRL_PRMY_OFFLINE_ERR"));
            }

            // Connections are looked up by database name first, then by the target name from its
            // target info.
            EMConnection conn = m_connectMgr.getConnection(dbName);
            if (conn == null && dbInfo.getDBTargetInfo() != null) {
                conn =
                        m_connectMgr.getConnection(dbInfo.getDBTargetInfo().getTargetName());
            }
            if (conn == null) {
                StandbyUtil.logger.error("StandbyRedoLogsTable:getActualOnlineCount() primary connection not found");
                throw new VxxStandbyException(m_DGBundle.getString("SRL_PRIMARY_DB_CONN_ERR"));
            }

            // The state query's statement and result are closed right after use, so stmt can be
            // reused for the next query.
            stmt = conn.prepareStatement(s_getDBState);
            stateSet = stmt.executeQuery();
            if (stateSet.next()) {
                String state = stateSet.getString(1);
                // Any instance status other than OPEN or MOUNTED stops the whole calculation. An
                // empty result passes through unchecked.
                if (!(state.equalsIgnoreCase("OPEN") || state.equalsIgnoreCase("MOUNTED"))) {
                    StandbyUtil.logger.error("StandbyRedoLogsTable:getActualOnlineCount() primary db is not open or mounted");
                    throw new VxxStandbyException(m_DGBundle.getString("SRL_PRMY_DBSTATE_ERR"));
                }
            }
            JDBCUtil.close(stmt, stateSet);

            // Find out how many threads for this primary
            if (m_configInfo.getPrimary() != null &&
                    m_configInfo.getPrimary().isMultiThreadedPrimary()) {
                if (StandbyUtil.logger.isInfoEnabled()) {
                    StandbyUtil.logger.info("StandbyRedoLogsTable:getActualOnlineCount() get the number of threads");
                }
                // Only a multi-threaded primary queries v$thread; otherwise m_numThreads stays 1
                // and only thread 1 is read.
                stmt = conn.prepareStatement(s_getNumThreads);
                threadCount = stmt.executeQuery();
                if (threadCount.next()) {
                    m_numThreads = threadCount.getInt(1);
                    if (StandbyUtil.logger.isInfoEnabled()) {
                        StandbyUtil.logger.info("StandbyRedoLogsTable:getActualOnlineCount() thread count=" +
                                                m_numThreads);
                    }
                }
                JDBCUtil.close(stmt, threadCount);
            }

            // One pass per thread, numbered from 1 up to the thread count; thread numbers missing
            // from v$log give an empty size table.
            for (int thread = 1; thread <= m_numThreads; thread++) {
                // get all the online redo logs for this thread
                if (StandbyUtil.logger.isInfoEnabled()) {
                    StandbyUtil.logger.info("StandbyRedoLogsTable:getActualOnlineCount() get the group numbers for thread " +
                                            thread);
                }
                stmt = conn.prepareStatement(s_getOnlineGroups);
                stmt.setInt(1, thread);
                groups = stmt.executeQuery();
                // The key is the size text as returned by the query; getNeededStandbyCount matches
                // this same text against the standby size keys.
                Hashtable onlineGroupSizes = new Hashtable();

                while (groups.next()) {
                    int groupNumber = groups.getInt(1);

                    // get the group size
                    if (StandbyUtil.logger.isInfoEnabled()) {
                        StandbyUtil.logger.info("StandbyRedoLogsTable:getActualOnlineCount() get the size in bytes for group#=" +
                                                groupNumber);
                    }
                    stmt1 = conn.prepareStatement(s_getOnlineGroupSize);
                    stmt1.setInt(1, groupNumber);
                    groupSize = stmt1.executeQuery();

                    // Every group from v$log must also have a size row; a missing one aborts with
                    // SRL_GET_ONLINE_ERR.
                    if (groupSize.next()) {
                        // key is the group size in bytes

                        String sizeStr = groupSize.getString(1);
                        Double size = Double.valueOf(sizeStr);
                        double bytes = size.doubleValue();

                        // ensure that this group has at least 1 online redo log
                        if (StandbyUtil.logger.isInfoEnabled()) {
                            StandbyUtil.logger.info("StandbyRedoLogsTable:getActualOnlineCount() ensure that this group has at least 1 online redo log");
                        }
                        stmt2 = conn.prepareStatement(s_getOnlineLogs);
                        stmt2.setInt(1, groupNumber);
                        onlineLogs = stmt2.executeQuery();

                        // A group counts once however many members it has; only whether a first
                        // ONLINE member exists is checked.
                        if (onlineLogs.next()) {
                            // for each thread, want to get back the
                            // different sizes of the online redo logs

                            // value is the total number of online logs
                            // of this size in this thread
                            Integer numOfThisSize = new Integer(1);
                            if (StandbyUtil.logger.isInfoEnabled()) {
                                StandbyUtil.logger.info("\tfound " + numOfThisSize.intValue() +
                                                        " primary online logs of size " +
                                                        sizeStr);
                            }
                            // Groups of an already-seen size increase that size's count by one.
                            // For example, a second 52428800-byte group turns 1 into 2.
                            if (onlineGroupSizes.containsKey(sizeStr)) {
                                Integer oldNumOfThisSize =
                                        (Integer) onlineGroupSizes.get(sizeStr);
                                numOfThisSize =
                                        new Integer(oldNumOfThisSize.intValue() +
                                                    numOfThisSize.intValue());
                                if (StandbyUtil.logger.isInfoEnabled()) {
                                    StandbyUtil.logger.info("\thave " + numOfThisSize.intValue() +
                                                            " total primary online logs of size " +
                                                            sizeStr);
                                }
                            }
                            if (StandbyUtil.logger.isInfoEnabled()) {
                                StandbyUtil.logger.info("\tput" + numOfThisSize.intValue() +
                                                        " primary online logs of size " +
                                                        sizeStr);
                            }
                            onlineGroupSizes.put(sizeStr, numOfThisSize);
                        }
                        else {
                            StandbyUtil.logger.error("StandbyRedoLogsTable:getActualOnlineCount() s_getOnlineLogs");
                            throw new VxxStandbyException(m_DGBundle.getString("SRL_GET_ONLINE_ERR"));
                        }

                        JDBCUtil.close(stmt2, onlineLogs);
                    }
                    else {
                        StandbyUtil.logger.error("StandbyRedoLogsTable:getActualOnlineCount() s_getOnlineGroupSize");
                        throw new VxxStandbyException(m_DGBundle.getString("SRL_GET_ONLINE_ERR"));
                    }

                    JDBCUtil.close(stmt1, groupSize);
                }

                // Each thread's group query is closed before the next thread's statement is
                // prepared.
                JDBCUtil.close(stmt, groups);

                // done for this thread
                Integer thrd = new Integer(thread);
                // Thread numbers become String keys "1", "2" and so on; getActualStandbyCount keys
                // standby sizes the same way so the two tables line up.
                m_onlineGroupSizes.put(thrd.toString(), onlineGroupSizes);
            }

        }
        catch (SQLException e) {
            // The message names the primary and has the SQL error text appended.
            Object[] arg = { m_configInfo.getPrimary().getName() };
            String msg =
                    StandbyUtil.getMessage("SRL_GET_INFO_ERR", arg, m_DGBundle) + e.getMessage();
            throw new VxxStandbyException(msg);
        }
        finally {
            // Releases any handles still open when an exception left the loops early.
            JDBCUtil.close(groups);
            JDBCUtil.close(onlineLogs);
            JDBCUtil.close(stateSet);
            JDBCUtil.close(threadCount);
            JDBCUtil.close(groupSize);
            JDBCUtil.close(stmt);
            JDBCUtil.close(stmt1);
            JDBCUtil.close(stmt2);
        }
    }

    /**
     * For each enabled database with a connection whose instance is open or mounted, records its
     * existing standby log counts per thread and size plus a default directory, as a DBLogInfo in
     * m_standbyGroupInfo keyed by name. Databases failing any of these tests are skipped without
     * an error. The default directory comes from the first standby member seen, otherwise from the
     * first member in v$logfile.
     */
    private void getActualStandbyCount() throws SQLException,
            VxxStandbyException
    {
        if (StandbyUtil.logger.isInfoEnabled()) {
            StandbyUtil.logger.info("StandbyRedoLogsTable:getActualStandbyCount()");
        }

        ResultSet groups = null;
        ResultSet stateSet = null;
        ResultSet threads = null;
        ResultSet groupSize = null;
        ResultSet standbyLogs = null;
        ResultSet members = null;
        PreparedStatement stmt = null;
        PreparedStatement stmt1 = null;
        PreparedStatement stmt2 = null;

        // Declared outside the loop so the catch block can name the database being processed when
        // the error happened.
        DBInfo dbInfo = null;
        try {
            Enumeration theEnum = m_configInfo.getDBEnum();

            // for each database, find out which of the needed sizes and
            // number exist already
            while (theEnum.hasMoreElements()) {
                // Per-database table of thread key to size table; an empty one means the database
                // has no standby logs in any thread read.
                Hashtable standbyGroupSizesDB = new Hashtable();
                String defaultPath = null;

                dbInfo = (DBInfo) theEnum.nextElement();

                String dbName = dbInfo.getName();

                // Unlike the primary, a disabled or offline database is only skipped.
                if (!dbInfo.isDBEnabled() || dbInfo.isDBOffline()) {
                    if (StandbyUtil.logger.isInfoEnabled()) {
                        StandbyUtil.logger.info("StandbyRedoLogsTable:getActualStandbyCount() db is disabled or offline=" +
                                                dbName);
                    }
                    continue;
                }

                // Same lookup order as for the primary: database name, then target name; a
                // database with neither is skipped.
                EMConnection conn = m_connectMgr.getConnection(dbName);
                if (conn == null && dbInfo.getDBTargetInfo() != null) {
                    conn =
                            m_connectMgr.getConnection(dbInfo.getDBTargetInfo().getTargetName());
                }

                if (conn == null) {
                    if (StandbyUtil.logger.isInfoEnabled()) {
                        StandbyUtil.logger.info("StandbyRedoLogsTable:getActualStandbyCount() db connection not found=" +
                                                dbName);
                    }
                    continue;
                }

                // An empty state result lets the database through; only a returned status other
                // than OPEN or MOUNTED skips it.
                stmt = conn.prepareStatement(s_getDBState);
                stateSet = stmt.executeQuery();

                if (stateSet.next()) {
                    String state = stateSet.getString(1);
                    if (!(state.equalsIgnoreCase("OPEN") ||
                          state.equalsIgnoreCase("MOUNTED"))) {
                        if (StandbyUtil.logger.isInfoEnabled()) {
                            StandbyUtil.logger.info("StandbyRedoLogsTable:getActualStandbyCount() db is not open or mounted=" +
                                                    dbName);
                        }
                        // A standby that is not open or mounted is skipped, so it gets no rows in
                        // the table.
                        JDBCUtil.close(stmt, stateSet);
                        continue;
                    }
                }
                JDBCUtil.close(stmt, stateSet);

                // For a multi-threaded primary, max(thread#) of the existing standby logs sets how
                // many thread passes run. With no standby logs the max is NULL, getInt gives 0,
                // and no pass runs, so every thread later counts as lacking all logs.
                int maxThreads = 1;
                String sql = null;
                stmt = conn.prepareStatement(s_getStandbyThreads);
                threads = stmt.executeQuery();
                if (threads.next()) {
                    maxThreads = threads.getInt(1);
                }
                // The thread-filtered query is the default; the single-threaded case below swaps
                // it.
                sql = s_getStandbyGroups;

                // For a single-threaded primary there is one pass, and the query has no thread
                // filter. Its parameter is therefore bound only in the multi-threaded case, as at
                // 506.
                if (!m_configInfo.getPrimary().isMultiThreadedPrimary()) {
                    maxThreads = 1;
                    sql = s_getStandbyGroupsSingle;
                }

                JDBCUtil.close(stmt, threads);

                // Threads are numbered from 1; for a multi-threaded primary a thread beyond the
                // standby's highest existing thread is never read, so it counts as having no
                // standby logs.
                for (int thread = 1; thread <= maxThreads; thread++) {

                    if (StandbyUtil.logger.isInfoEnabled()) {
                        StandbyUtil.logger.info("StandbyRedoLogsTable:getActualStandbyCount() get the group numbers for " +
                                                dbName + " thread " + thread);
                    }
                    stmt = conn.prepareStatement(sql);

                    // for primary, we do a group# select for each thread
                    // for rac standby, there is only 1 group# select
                    if (m_configInfo.getPrimary().isMultiThreadedPrimary()) {
                        stmt.setInt(1, thread);
                    }
                    groups = stmt.executeQuery();

                    // Fresh size table per thread; in the single-threaded case it holds every
                    // standby group under key "1".
                    Hashtable standbyGroupSizes = new Hashtable();

                    while (groups.next()) {
                        int groupNumber = groups.getInt(1);

                        // get the group size
                        if (StandbyUtil.logger.isInfoEnabled()) {
                            StandbyUtil.logger.info("StandbyRedoLogsTable:getActualStandbyCount() get the size in bytes for group#=" +
                                                    groupNumber);
                        }
                        stmt1 = conn.prepareStatement(s_getStandbyGroupSize);
                        stmt1.setInt(1, groupNumber);
                        groupSize = stmt1.executeQuery();

                        if (groupSize.next()) {
                            // key is the group size in bytes
                            // for this thread, value is the
                            // number of standby logs of this size

                            String sizeStr = groupSize.getString(1);

                            Double size = Double.valueOf(sizeStr);
                            double bytes = size.doubleValue();

                            // ensure that this group has at least 1 standby redo log
                            if (StandbyUtil.logger.isInfoEnabled()) {
                                StandbyUtil.logger.info("StandbyRedoLogsTable:getActualStandbyCount() ensure that this group has at least 1 standby redo log");
                            }
                            stmt2 =
                                    conn.prepareStatement(s_getStandbyLogs);
                            stmt2.setInt(1, groupNumber);
                            standbyLogs = stmt2.executeQuery();


                            if (standbyLogs.next()) {
                                // The first standby log member found sets the directory in which
                                // new file names for this database are built.
                                if (defaultPath == null) {
                                    defaultPath =
                                            getPathName(standbyLogs.getString(1));
                                }

                                // for each thread, want to get back the
                                // different sizes of the standby logs that exist

                                // value is the number of standby logs of this size
                                Integer numOfThisSize = new Integer(1);
                                if (StandbyUtil.logger.isInfoEnabled()) {
                                    StandbyUtil.logger.info("\tfound " + numOfThisSize.intValue() +
                                                            " standby logs of size " +
                                                            sizeStr);
                                }
                                // Counting works as for online groups: each further group of a
                                // known size adds one to its count.
                                if (standbyGroupSizes.containsKey(sizeStr)) {
                                    Integer oldNumOfThisSize =
                                            (Integer) standbyGroupSizes.get(sizeStr);
                                    numOfThisSize =
                                            new Integer(oldNumOfThisSize.intValue() +
                                                        numOfThisSize.intValue());
                                    if (StandbyUtil.logger.isInfoEnabled()) {
                                        StandbyUtil.logger.info("\thave " +
                                                                numOfThisSize.intValue() +
                                                                " total standby logs of size " +
                                                                sizeStr);
                                    }
                                }
                                if (StandbyUtil.logger.isInfoEnabled()) {
                                    StandbyUtil.logger.info("\tput1 " +
                                                            numOfThisSize.intValue() +
                                                            " standby online logs of size " +
                                                            sizeStr);
                                }
                                // The size text becomes the key, matching how online sizes are
                                // keyed.
                                standbyGroupSizes.put(sizeStr, numOfThisSize);

                            }
                            else {
                                StandbyUtil.logger.error("StandbyRedoLogsTable:getActualStandbyCount() s_getStandbyLogs");
                                throw new VxxStandbyException(m_DGBundle.getString("SRL_GET_STANDBY_ERR"));
                            }
                            JDBCUtil.close(stmt2, standbyLogs);

                        }
                        else {
                            StandbyUtil.logger.error("StandbyRedoLogsTable:getActualStandbyCount() s_getStandbyGroupSize");
                            throw new VxxStandbyException(m_DGBundle.getString("SRL_GET_STANDBY_ERR"));
                        }
                        JDBCUtil.close(stmt1, groupSize);

                    }

                    JDBCUtil.close(stmt, groups);

                    // done for this thread
                    Integer thrd = new Integer(thread);
                    // Thread keys are Strings, like those in m_onlineGroupSizes.
                    // getNeededStandbyCount looks up standby sizes with the primary's thread key.
                    standbyGroupSizesDB.put(thrd.toString(), standbyGroupSizes);
                }

                // done for this database ... if it didn't have a standby
                // path, that means it had no standby redo logs and so we
                // must the default path from a member of the online redos

                if (defaultPath == null) {
                    if (StandbyUtil.logger.isInfoEnabled()) {
                        StandbyUtil.logger.info("\tno standby logs for site " +
                                                dbInfo.getName() +
                                                ", using online log entry");
                    }
                    // Only reached when no standby member supplied a directory; a null first
                    // member leaves defaultPath null.
                    stmt = conn.prepareStatement(s_getAllLogs);
                    members = stmt.executeQuery();
                    if (members.next() &&
                        members.getString(1) != null) {
                        defaultPath =
                                getPathName(members.getString(1));
                    }
                    JDBCUtil.close(stmt, members);
                }

                // new object for each database
                DBLogInfo dbLogInfo =
                    new DBLogInfo(dbInfo.getName(), dbInfo.getSid(),
                                  dbInfo.getHostName(), defaultPath,
                                  dbInfo.isRAC(), standbyGroupSizesDB);
                if (StandbyUtil.logger.isInfoEnabled()) {
                    StandbyUtil.logger.info("\tput2 " + dbInfo.getName());
                }
                // Keyed by database name, so two config entries with the same name would leave
                // only the later one.
                m_standbyGroupInfo.put(dbInfo.getName(), dbLogInfo);
            }
        }
        catch (SQLException e) {
            // Names the database being processed; the SQL error text is appended to the message.
            Object[] arg = { dbInfo.getName() };
            String msg =
                    StandbyUtil.getMessage("SRL_GET_INFO_ERR", arg, m_DGBundle) + e.getMessage();
            throw new VxxStandbyException(msg);
        }
        finally {
            JDBCUtil.close(stmt, groups);
            JDBCUtil.close(stateSet);
            JDBCUtil.close(threads);
            JDBCUtil.close(groupSize);
            JDBCUtil.close(standbyLogs);
            JDBCUtil.close(members);
            JDBCUtil.close(stmt1);
            JDBCUtil.close(stmt2);

        }

    }

    /**
     * Returns the directory part of a file path, keeping the trailing separator, so a file name
     * can be appended directly.
     */
    private String getPathName(String path)
    {
        // unfortunately the File.getParent function will not handle this type of path
        // which contains both slashes and backslashes on windows
        int slash = path.lastIndexOf('/'); // UNIX
        int backslash = path.lastIndexOf('\\'); // Windows
        int bracket = path.lastIndexOf(']'); // VMS
        // Whichever separator appears last wins, so mixed separators still split correctly. For
        // example, "/u01/oradata/a.log" gives "/u01/oradata/". A path with no separator is
        // returned unchanged.
        int index = Math.max(Math.max(slash, backslash), bracket);
        if (index != -1) {
            return path.substring(0, index + 1);
        } //else: original string
        return path;
    }

    /**
     * For each primary thread and online size, requires online count + 1 standby logs of that size
     * on every database in m_standbyGroupInfo and records any shortfall in m_neededGroupInfo, then
     * builds the rows. Example: thread "1" has 3 groups of 52428800 bytes, so 4 are required; a
     * database with 1 such standby log needs 3, and one with 5 needs none. Standby sizes that
     * match no online size are ignored.
     */
    private void getNeededStandbyCount() throws SQLException,
            VxxStandbyException
    {
        if (StandbyUtil.logger.isInfoEnabled()) {
            StandbyUtil.logger.info("StandbyRedoLogsTable:getNeededStandbyCount()");
        }

        // steps to determine the stdby logs needed
        //    for each thread
        //        for each size of online redo log
        //            for each database/site
        //                get the number of standby logs that exist of that size
        //            determine the number of standby logs needed
        //                against all databases nad save it

        // order is done by thread
        Enumeration onlineGroupThreads = m_onlineGroupSizes.keys();

        // for each thread
        //           for each size of online log group
        while (onlineGroupThreads.hasMoreElements()) {
            String thread = (String) onlineGroupThreads.nextElement();

            // Each value is the size table built for one thread by getActualOnlineCount.
            Hashtable onlineGroupThreadSizes =
                (Hashtable) m_onlineGroupSizes.get(thread);
            Enumeration onlineGroupSizes = onlineGroupThreadSizes.keys();

            while (onlineGroupSizes.hasMoreElements()) {
                if (StandbyUtil.logger.isInfoEnabled()) {
                    StandbyUtil.logger.info("\tcomparing requirements against current stby logs for thread " +
                                            thread);
                }

                // The size text is used unchanged as the key for the standby lookup.
                String onlineGroupSize = (String) onlineGroupSizes.nextElement();
                Integer numOnlineGroupSize =
                    (Integer) onlineGroupThreadSizes.get(onlineGroupSize);

                // we need number of online log groups of this size, plus 1
                numOnlineGroupSize =
                                new Integer(numOnlineGroupSize.intValue() + 1);
                if (StandbyUtil.logger.isInfoEnabled()) {
                    StandbyUtil.logger.info("StandbyRedoLogsTable:getNeededStandbyCount() online group size of " +
                                            onlineGroupSize + " count=" +
                                            numOnlineGroupSize.intValue() +
                                            " thread=" + thread);
                }

                // key is the database name
                Enumeration standbyGroupInfo =
                    m_standbyGroupInfo.elements();

                // for each database
                //      for each thread
                //          for each size of standby log group
                while (standbyGroupInfo.hasMoreElements()) {
                    // Every database in m_standbyGroupInfo is compared, so one skipped in
                    // getActualStandbyCount gets no rows.
                    DBLogInfo dbLogInfo =
                        (DBLogInfo) standbyGroupInfo.nextElement();

                    String dbName = dbLogInfo.getDBName();
                    String instanceName = dbLogInfo.getInstanceName();
                    String hostName = dbLogInfo.getHostName();
                    String dbDefaultPath = dbLogInfo.getDefaultPath();
                    boolean isRAC = dbLogInfo.isRAC();

                    if (StandbyUtil.logger.isInfoEnabled()) {
                        StandbyUtil.logger.info("StandbyRedoLogsTable:getNeededStandbyCount() dbName=" +
                                                dbName + " instanceName=" +
                                                instanceName + " hostName=" +
                                                hostName + " dbDefaultPath=" +
                                                dbDefaultPath + " isRAC=" +
                                                isRAC);
                    }

                    // hashtable with key = thread, value = hashtable with
                    // key = size of group, value = # of std logs
                    Hashtable standbyGroupSizesDB =
                        dbLogInfo.getGroupSizes();

                    // hashtable with key = size of group,
                    //    value = # of existing std logs
                    Hashtable standbyGroupSizes =
                        (Hashtable) standbyGroupSizesDB.get(thread);

                    // Shortfalls already recorded for this database in earlier threads or sizes
                    // are reused, so its table accumulates across passes.
                    Hashtable neededGroupSizesDB;

                    // history of adding to this needed group
                    if (m_neededGroupInfo.containsKey(dbName)) // existing entry
                    {
                        if (StandbyUtil.logger.isInfoEnabled()) {
                            StandbyUtil.logger.info("StandbyRedoLogsTable:getNeededStandbyCount() existing entry");
                        }
                        DBLogInfo oldDBLogInfo =
                            (DBLogInfo) m_neededGroupInfo.get(dbName);
                        neededGroupSizesDB =
                                oldDBLogInfo.getGroupSizes();
                    }
                    else // new
                    {
                        if (StandbyUtil.logger.isInfoEnabled()) {
                            StandbyUtil.logger.info("StandbyRedoLogsTable:getNeededStandbyCount() new entry");
                        }
                        neededGroupSizesDB = new Hashtable();
                    }

                    // A new DBLogInfo is made on each pass but given the shared
                    // neededGroupSizesDB, so replacing the map entry keeps all earlier shortfalls.
                    DBLogInfo newDBLogInfo =
                        new DBLogInfo(dbName, instanceName, hostName,
                                      dbDefaultPath, isRAC, null);
                    // there exist standby logs of this size
                    // see if we have enough
                    if ((standbyGroupSizes != null) &&
                        (standbyGroupSizes.containsKey(onlineGroupSize))) {

                        // Only the part missing is recorded. For example, 4 required and 1
                        // existing gives 3 to add.
                        Integer numStandbyGroupSize =
                            (Integer) standbyGroupSizes.get(onlineGroupSize);
                        if (StandbyUtil.logger.isInfoEnabled()) {
                            StandbyUtil.logger.info("\talready have " +
                                                    numStandbyGroupSize.intValue() +
                                                    " logs of size " +
                                                    onlineGroupSize + " on db" +
                                                    dbName + " thread " +
                                                    thread);
                        }
                        // have enough or have more than enough
                        if (numOnlineGroupSize.intValue() <=
                            numStandbyGroupSize.intValue()) {
                            if (StandbyUtil.logger.isInfoEnabled()) {
                                StandbyUtil.logger.info("\thave enough logs of size " +
                                                        onlineGroupSize +
                                                        " on db " + dbName +
                                                        " thread " + thread);
                            }
                        } else {
                            // only need some
                            Integer numNeededLogs =
                                new Integer(numOnlineGroupSize.intValue() -
                                            numStandbyGroupSize.intValue());
                            if (StandbyUtil.logger.isInfoEnabled()) {
                                StandbyUtil.logger.info("\tneed " +
                                                        numNeededLogs.intValue() +
                                                        " add'l logs of size " +
                                                        onlineGroupSize +
                                                        " on db " + dbName +
                                                        " thread " + thread);
                            }

                            // value is the number needed on each individual database
                            Hashtable neededGroupSizes =
                                (Hashtable) neededGroupSizesDB.get(thread);
                            // A thread seen for the first time for this database gets its own size
                            // table.
                            if (neededGroupSizes == null) {
                                neededGroupSizes = new Hashtable();
                            }

                            // record how many need to be created
                            neededGroupSizes.put(onlineGroupSize,
                                                 numNeededLogs);

                            // record again for the database
                            neededGroupSizesDB.put(thread, neededGroupSizes);
                            // Attaching the table and storing the entry happen only on a
                            // shortfall, so a database with enough logs keeps no entry.
                            newDBLogInfo.setGroupSizes(neededGroupSizesDB);

                            // Only databases that are short of logs get an entry. A database that
                            // has enough of every size never appears in m_neededGroupInfo.
                            m_neededGroupInfo.put(dbName, newDBLogInfo);

                        }
                    } else {
                        if (StandbyUtil.logger.isInfoEnabled()) {
                            StandbyUtil.logger.info("\tno existing standby redo logs of size " +
                                                    onlineGroupSize + " on db " +
                                                    dbName + " thread " +
                                                    thread);
                        }
                        if (StandbyUtil.logger.isInfoEnabled()) {
                            StandbyUtil.logger.info("\tneed " +
                                                    numOnlineGroupSize.intValue() +
                                                    " total logs of size " +
                                                    onlineGroupSize +
                                                    " on db " + dbName +
                                                    " thread " + thread);
                        }
                        // need to add before addition
                        Hashtable neededGroupSizes =
                            (Hashtable) neededGroupSizesDB.get(thread);
                        // With no standby logs of this size, or no table for this thread, the full
                        // online count + 1 is needed.
                        if (neededGroupSizes == null) {
                            neededGroupSizes = new Hashtable();
                        }

                        // record how many need to be created
                        neededGroupSizes.put(onlineGroupSize,
                                             numOnlineGroupSize);

                        // record again for the database
                        neededGroupSizesDB.put(thread, neededGroupSizes);
                        newDBLogInfo.setGroupSizes(neededGroupSizesDB);

                        // Stores or replaces this database's entry; the group size table inside it
                        // is the shared, accumulated one.
                        m_neededGroupInfo.put(dbName, newDBLogInfo);
                    }
                }
            }

        }

        // Runs once after every thread and size has been compared, turning the shortfall tables
        // into display rows.
        convertNeededToVector();

    }

    /**
     * Turns m_neededGroupInfo into one String[] row per standby log to create, in
     * m_neededStandbyLogs, and counts rows per database in m_totalNeeded. For 10i databases it
     * also reads the destination parameters to decide whether rows are created through OMF, in an
     * ASM diskgroup, or as named files in the default directory. Along the way it fills
     * targetTypes, hostTable, omfTable, archTypes and m_fraSizes, which validate reads.
     */
    private void convertNeededToVector() throws SQLException,
            VxxStandbyException
    {

        // Steps to convert from hashtable to vector
        //    for each database
        //        for each thread
        //            for each group size
        //               for each group needed
        //                  create a string array entry
        // Store values in this order:
        //         database name, group size
        // ordering by database name, then thread

        DataProtectionTable dptable =
            m_configInfo.getConfigBean().getDataProtectionTable();

        // Rows come out grouped by database, in the enumeration order of the Hashtable.
        Enumeration neededGroupInfo = m_neededGroupInfo.elements();
        // for each database
        while (neededGroupInfo.hasMoreElements()) {
            DBLogInfo dbLogInfo =
                (DBLogInfo) neededGroupInfo.nextElement();

            String dbName = dbLogInfo.getDBName();
            String instanceName = dbLogInfo.getInstanceName();
            String hostName = dbLogInfo.getHostName();
            boolean isRAC = dbLogInfo.isRAC();
            // Diskgroup given to rows that go into ASM without OMF; stays empty unless a "+"
            // destination or the ASM check below sets it.
            String asm_default = "";

            if (isRAC) {
                targetTypes.put(dbName, "rac_database");
            }
            else {
                targetTypes.put(dbName, "oracle_database");
            }
            hostTable.put(dbName, hostName);

            // for each database
            omfTable.put(dbName, new Vector());

            // Stays true when the name matches no configured database, so the parameter checks
            // below still run.
            boolean is10i = true;

            DBInfo dbInfo = getDBInfo(dbName);
            if (dbInfo != null)
            {
              // Records whether the database's host uses the Windows architecture flag, for the
              // host-side space checks.
              archTypes.put(dbName, new Boolean(dbInfo.isArchNT()));
              is10i = dbInfo.is10i();
            }
            else
            {
              archTypes.put(dbName, new Boolean(false));
            }

            // With overrideOMF, the primary and the database selected in the data protection table
            // are forced to OMF on 10i; other databases become OMF only through a destination
            // parameter.
            boolean override_omf = false;

            if (overrideOMF) {
                DBInfo tgtinfo = dptable.getSelectedDBInfo(dptable.getSelectedIndex());
                if (dbInfo.isPrimary() ||
                    (tgtinfo != null && tgtinfo.getName().equals(dbName))) {
                    override_omf = true;
                }
            }

            // One connection per database serves all parameter reads and the name checks below.
            EMConnection conn = getDBConnection(dbName);

            // Forced OMF applies only to 10i databases; the parameter checks below can set is_omf
            // independently.
            boolean is_omf = override_omf && is10i;
            boolean is_asm = false;
            String val = null;
            // "-1" marks a database with no recovery area size to compare against. verifyFRASpace
            // skips the check for it.
            m_fraSizes.put(dbName, "-1");

            // Only do this for 10i databases.
            if (is10i) {
                // Only the first non-empty db_create_online_log_dest_N, for N from 1 to 5, is
                // recorded.
                for (int i = 1; i <= 5; i++) {
                    val = conn.getDatabaseParameter(DB_CREATE_ONLINE_LOG_DEST + i);
                    if (!StandbyUtil.checkEmpty(val)) {
                        ((Vector) omfTable.get(dbName)).addElement(val);
                        is_omf = true;
                        // A value starting with "+" names an ASM location; its diskgroup becomes
                        // the location for non-OMF ASM rows.
                        if (val.startsWith("+")) {
                            asm_default =
                                    StandbyUtil.getDiskgroupFromPath(val);
                            is_asm = true;
                        }
                        break;
                    }
                }

                // A recovery destination also makes the database OMF and is the only one of the
                // three that records free space for verifyFRASpace.
                val = conn.getDatabaseParameter(DB_RECOVERY_FILE_DEST);
                if (!StandbyUtil.checkEmpty(val)) {
                    ((Vector) omfTable.get(dbName)).addElement(val);
                    is_omf = true;
                    if (val.startsWith("+")) {
                        asm_default =
                                StandbyUtil.getDiskgroupFromPath(val);
                        is_asm = true;
                    }
                    
                    // Replaces the "-1" marker with the free bytes computed from the recovery area
                    // usage.
                    m_fraSizes.put(dbName, calcFRASize(conn));
 
                }

                // Destinations are read in order and each ASM one overwrites asm_default, so with
                // several ASM destinations the create-file destination's diskgroup is used.
                val = conn.getDatabaseParameter(DB_CREATE_FILE_DEST);
                if (!StandbyUtil.checkEmpty(val)) {
                    ((Vector) omfTable.get(dbName)).addElement(val);
                    is_omf = true;
                    if (val.startsWith("+")) {
                        asm_default =
                                StandbyUtil.getDiskgroupFromPath(val);
                        is_asm = true;
                    }
                }

                // When OMF is forced and no destination is ASM, checkASM may still mark the
                // database ASM; the diskgroup then comes from the default path, and asm_default is
                // kept when that gives null.
                if (useOMF && override_omf && !is_asm &&
                    StandbyUtil.checkASM(conn)) {
                    is_asm = true;
                    String defloc =
                        StandbyUtil.getDiskgroupFromPath(dbLogInfo.getDefaultPath());
                    if (defloc != null) {
                        asm_default = defloc;
                    }
                }

                // These update the table-wide sticky flags behind getShowOMFCheckbox and
                // getIsAnyASM; databases before 10i never change them.
                _setIsOMF(is_omf);
                _setIsASM(is_asm);
            }

            // Hashtable with key = thread, value = hashtable size->num_needed
            Hashtable groupThreads = dbLogInfo.getGroupSizes();
            // Thread keys are the primary's thread keys that had a shortfall on this database.
            Enumeration neededGroupSizesThreads = groupThreads.keys();

            // each (primary) thread
            while (neededGroupSizesThreads.hasMoreElements()) {
                String thread =
                    (String) neededGroupSizesThreads.nextElement();

                // Hashtable with key = size, value = num_needed
                Hashtable groupSizes = (Hashtable) groupThreads.get(thread);
                // The file number counter restarts for each thread and is shared by all sizes
                // within that thread, so names within one thread do not repeat.
                int count = 0;

                // each size
                Enumeration neededGroupSizes = groupSizes.keys();
                // Every size with a shortfall in this thread produces as many rows as its count.
                while (neededGroupSizes.hasMoreElements()) {

                    String sizeStr =
                        (String) neededGroupSizes.nextElement();

                    Integer numNeededStandbyGroupSize =
                        (Integer) groupSizes.get(sizeStr);

                    // each needed group
                    for (int i = 0;
                         i < numNeededStandbyGroupSize.intValue(); i++) {
                        // Set when the default directory itself is in ASM, so the row is flagged
                        // ASM even if the database was not.
                        boolean is_asm_file = false;

                        // Seven slots: the five table columns plus the OMF and ASM flags; file
                        // name, thread and flags are filled in below.
                        String[] rowData =
                            { dbName, hostName, sizeStr, null, null, null, null };

                        String logFile = null;

                        // return magic string if OMF
                        if (useOMF && is_omf) {
                            // The row holds the bundle's USING_OMF text instead of a path.
                            // addStandbyRedoLog and isReadOnly recognise rows by this text.
                            logFile = m_DGBundle.getString("USING_OMF");
                        } else if (is_omf && (!is_omf || is_asm)) {
                            // Reached when the database is OMF and ASM but OMF use is off; the row
                            // gets the bare diskgroup, which addStandbyRedoLog prefixes with "+".
                            logFile = asm_default;
                        } else {
                            // this checks configured directory, configured
                            // sites, and sites added in this configuration.
                            // however, it may have a conflict with files that
                            // exist and are not presently configured into
                            // the dataguard config.
                            String lognum =
                                    String.valueOf(count++);
                            // Named files are built as default directory, then instance name
                            // (database name for RAC), then a suffix. Example: "/u01/oradata/" and
                            // instance "orcl" give "/u01/oradata/orcl_srl0.f", or
                            // "/u01/oradata/orcl_1srl0.f" for thread 1 of a multi-threaded
                            // primary.
                            logFile = dbLogInfo.getDefaultPath();
                            // A default path in ASM yields just its diskgroup, with no file name
                            // and no name check.
                            if (logFile.startsWith("+")) { // ASM
                                is_asm_file = true;
                                logFile =
                                        StandbyUtil.getDiskgroupFromPath(logFile);
                            } else {
                                // original name
                                if (isRAC) {
                                    logFile += dbName;
                                } else {
                                    logFile += instanceName;
                                }
                                // The thread number goes into the name only for a multi-threaded
                                // primary, which keeps names from different threads apart.
                                if (m_configInfo.getPrimary().isMultiThreadedPrimary()) {
                                    logFile +=
                                            "_" + thread + "srl" + lognum + ".f";
                                }
                                else {
                                    logFile +=
                                            "_srl" + lognum + ".f";
                                }

                                // Spaces are replaced only in the first candidate. Names built
                                // inside the loop below keep any spaces.
                                logFile =
                                        logFile.replace(' ', '_');

                                // The counter keeps advancing until no v$logfile member has the
                                // candidate name. Names already queued in this table are not
                                // checked against the database.
                                while (!checkName(getDBConnection(dbName),
                                                  logFile)) {
                                    // count to get unique name
                                    lognum =String.valueOf(count++);

                                    // Each retry rebuilds the name from the directory with the
                                    // next counter value; for example, if orcl_srl0.f exists the
                                    // next candidate is orcl_srl1.f.
                                    logFile =
                                            dbLogInfo.getDefaultPath();
                                    if (isRAC) {
                                        logFile += dbName;
                                    } else {
                                        logFile += instanceName;
                                    }
                                    if (m_configInfo.getPrimary().isMultiThreadedPrimary()) {
                                        logFile +=
                                                "_" + thread + "srl" + lognum + ".f";
                                    }
                                    else {
                                        logFile +=
                                                "_srl" + lognum + ".f";
                                    }
                                    if (StandbyUtil.logger.isInfoEnabled()) {
                                        StandbyUtil.logger.info("\tchecking name " +
                                                                logFile +
                                                                " on db " +
                                                                dbName);
                                    }
                                }

                                if (StandbyUtil.logger.isInfoEnabled()) {
                                    StandbyUtil.logger.info("\tusing log file name " +
                                                            logFile);
                                }
                            }
                        }

                        // Name
                        rowData[LOGFILENAME_COLUMN_INDEX] = logFile;

                        // Thread
                        rowData[THREAD_COLUMN_INDEX] = thread;

                        // The OMF flag follows the database, not the current useOMF choice;
                        // validate and addStandbyRedoLog combine it with useOMF later.
                        rowData[OMF_COLUMN_INDEX] =
                                is_omf ? OMF : NON_OMF;

                        // get asm
                        rowData[ASM_COLUMN_INDEX] =
                                is_asm || is_asm_file ? ASM : NON_ASM;

                        // Add
                        m_neededStandbyLogs.addElement(rowData);

                        // this just keeps track of how many were added to the table
                        if (m_totalNeeded.containsKey(dbName)) {
                            // m_totalNeeded counts rows per database; resizeControlFileIfNeeded
                            // takes it as the number of new log records each controlfile must
                            // hold.
                            Integer oldSize =
                                (Integer) m_totalNeeded.get(dbName);
                            Integer newSize =
                                        new Integer(oldSize.intValue() + 1);
                            m_totalNeeded.put(dbName, newSize);
                        } else {
                            m_totalNeeded.put(dbName, new Integer(1));
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null when no database in the config has this name. It throws when the database is
     * found but has no connection.
     */
    private EMConnection getDBConnection(String dbName) throws VxxStandbyException
    {
        EMConnection conn = null;
        Enumeration enumDB = m_configInfo.getDBEnum();
        while (enumDB.hasMoreElements()) {
            DBInfo dbInfo = (DBInfo) enumDB.nextElement();
            if (dbInfo.getName().equals(dbName)) {
                // Same lookup order as elsewhere: database name, then the target name from its
                // target info.
                conn = m_connectMgr.getConnection(dbName);
                if (conn == null && dbInfo.getDBTargetInfo() != null) {
                    conn =
                            m_connectMgr.getConnection(dbInfo.getDBTargetInfo().getTargetName());
                }
                if (conn == null) {
                    StandbyUtil.logger.error("StandbyRedoLogsTable:getDBConnection() db connection not found");
                    throw new VxxStandbyException(m_DGBundle.getString("SRL_DB_CONN_SET_STANDBY_ERR"));
                }
                break;
            }
        }
        if (StandbyUtil.logger.isInfoEnabled()) {
            StandbyUtil.logger.info("StandbyRedoLogsTable:getDBConnection() found db connection for " +
                                    dbName);
        }

        return conn;
    }

    /**
     * Returns true when no existing log member has this name, meaning the name can be used.
     */
    private boolean checkName(EMConnection conn,
                              String logFile) throws SQLException,
            VxxStandbyException
    {
        if (StandbyUtil.logger.isInfoEnabled()) {
            StandbyUtil.logger.info("StandbyRedoLogsTable:checkName()");
        }
        boolean createLogFile = true;
        ResultSet member = null;
        PreparedStatement stmt = null;
        try {
            // An exact string match on the member column, so only identical text counts as taken.
            stmt = conn.prepareStatement(s_getLogFile);
            stmt.setString(1, logFile);
            member = stmt.executeQuery();

            if (member.next()) { // already exists, try another name
                if (StandbyUtil.logger.isInfoEnabled()) {
                    StandbyUtil.logger.info("\tstandby redo log " + logFile +
                                            " already exists");
                }
                createLogFile = false;
            }
        }
        finally {
            JDBCUtil.close(stmt, member);
        }
        return createLogFile;
    }

    /**
     * Returns the row vector itself, so sort and setDataAt changes are seen through it.
     */
    public Vector getNeededStandbyLogs()
    {
        return m_neededStandbyLogs;
    }

    /**
     * Per-database row counts, converted for the page; setTotalNeeded takes the counts back as a
     * Hashtable.
     */
    public String[] getTotalNeeded()
    {
        return DBCloneUtil.convertHashtableToStringArray(m_totalNeeded);
    }

    /**
     * Maps each key of a name-to-DBInfo table to the site ID of its database.
     */
    public static Hashtable getSiteID(Hashtable input)
    {
        // Returns null for a null or empty table, not an empty one.
        if (input != null && input.size() > 0) {
            Enumeration enumE = input.keys();
            Hashtable modHashtable = new Hashtable();
            while (enumE.hasMoreElements()) {
                String key = (String) enumE.nextElement();
                DBInfo dbInfo =
                    (DBInfo) input.get(key);
                String siteId = dbInfo.getSiteID();
                modHashtable.put(key, siteId);
            }
            return modHashtable;
        }
        return null;
    }

    /**
     * Exports the physical standbys that createSRLs switched to apply-ready, as site IDs;
     * setPhysicalApplyOnline turns them back into DBInfo entries.
     */
    public String[] getPhysicalApplyOnline()
    {
        return DBCloneUtil.convertHashtableToStringArray(getSiteID(m_physicalApplyOnline));
    }

    /**
     * Same export for logical standbys; getSiteID yields null when the table is empty.
     */
    public String[] getLogicalApplyOnline()
    {
        return DBCloneUtil.convertHashtableToStringArray(getSiteID(m_logicalApplyOnline));
    }

    /**
     * Adds the needed standby redo logs to each database, turning log apply
     * off while doing so and back on afterwards.
     *
     * @exception SQLException
     * @exception VxxStandbyException
     */
    public void createSRLs() throws SQLException, VxxStandbyException
    {
        if (StandbyUtil.logger.isInfoEnabled()) {
            StandbyUtil.logger.info("StandbyRedoLogsTable:createSRLs()");
        }

        // The controlfile must be resized before any standby log is added. Otherwise later ALTER
        // DATABASE ADD STANDBY LOGFILE statements can run out of redo log record slots partway
        // through the loop.
        resizeControlFileIfNeeded();

        try {
            // Rows are handled in table order, so a sort changes the order in which the ALTER
            // statements run.
            for (int i = 0; i < m_neededStandbyLogs.size(); i++) {
                String[] logEntry =
                    (String[]) m_neededStandbyLogs.elementAt(i);
                // Each row's database name selects the config entry that decides the apply
                // switching below.
                DBInfo dbInfo = getDBInfo(logEntry[NAME_COLUMN_INDEX]);

                if (dbInfo == null) {
                    StandbyUtil.logger.error("StandbyRedoLogsTable:createSRLs() dbInfo is null");
                    throw new VxxStandbyException(m_DGBundle.getString("SRL_CREATE_STANDBY_ERR"));
                }

                //Next two blocks of code deal with apply offing standby databases before 
                //adding new SRLs to them.
                if (dbInfo.isPhysicalStandby() && dbInfo.isDBOnline() &&
                    (!m_physicalApplyOnline.containsKey(dbInfo.getName()))) {
                    // Each online physical standby is switched to apply-ready at most once; its
                    // entry in m_physicalApplyOnline marks it for turnOnLogApply.
                    String state = "PHYSICAL-APPLY-READY";
                    dbInfo.setState(state);
                    if (StandbyUtil.logger.isInfoEnabled()) {
                        StandbyUtil.logger.info("\tsetting db state " +
                                                dbInfo.getName() +
                                                " to apply off ... DONE!");
                    }
                    // The state goes both into the DBInfo and through the config implementation.
                    m_configInfo.getConfigBean().getConfigImpl().setState(dbInfo,
                                                                          state);

                    m_physicalApplyOnline.put(dbInfo.getName(), dbInfo);
                }
                else if (dbInfo.isLogicalStandby() && dbInfo.isDBOnline() &&
                (!m_logicalApplyOnline.containsKey(dbInfo.getName()))) {
                    // Logical standbys get the same one-time switch, tracked in
                    // m_logicalApplyOnline.
                    String state = "LOGICAL-APPLY-READY";
                    dbInfo.setState(state);
                    if (StandbyUtil.logger.isInfoEnabled()) {
                        StandbyUtil.logger.info("\tsetting db state " +
                                                dbInfo.getName() +
                                                " to apply off ... DONE!");
                    }
                    m_configInfo.getConfigBean().getConfigImpl().setState(dbInfo,
                                                                          state);

                    m_logicalApplyOnline.put(dbInfo.getName(), dbInfo);
                }

                // The last argument is noThread. It is true when the target version is missing, or
                // present and below 10.0.0, and false for 10.0.0 or later.
                addStandbyRedoLog(getDBConnection(logEntry[NAME_COLUMN_INDEX]),
                                  logEntry[LOGFILENAME_COLUMN_INDEX] ,
                                  logEntry[SIZE_COLUMN_INDEX], logEntry[THREAD_COLUMN_INDEX], 
                                  logEntry[OMF_COLUMN_INDEX], logEntry[ASM_COLUMN_INDEX], 
                                  dbInfo.getDBTargetInfo() != null &&
                                  !StandbyUtil.checkEmpty(dbInfo.getDBTargetInfo().Version)?
                                  StandbyUtil.compareVersion(dbInfo.getDBTargetInfo().Version, "10.0.0") < 0 : true
                                  );
            }
        } finally {
            // Apply is turned back on even when an add fails. This leaves no standby stuck in the
            // apply-ready state set below.
            turnOnLogApply();
        }
    }

    /**
     * Ensures that a database controlfile is large enough to contain all 
     * of the new SRLs we are going to add.
     * 
     * @throws VxxStandbyException
     * @throws SQLException
     */
    private void resizeControlFileIfNeeded() throws SQLException, VxxStandbyException {
        ResultSet totalLogs = null;
        PreparedStatement stmt = null;
        OracleCallableStatement stmt1 = null;
        try {
            // One pass per database with rows; the counts come from convertNeededToVector or
            // setTotalNeeded.
            Enumeration e = m_totalNeeded.keys();
            while (e.hasMoreElements()) {
                String dbName = (String) e.nextElement();
                Integer totalSRLs = (Integer) m_totalNeeded.get(dbName);
                EMConnection conn = getDBConnection(dbName);
                stmt = conn.prepareStatement(s_getMaxLogFiles);
                totalLogs = stmt.executeQuery();
                // With no controlfile row, total and used stay 0, so every needed log counts as a
                // missing slot.
                int total = 0;
                int used = 0;

                // compare the total and used with the new number needed
                if (totalLogs.next()) {
                    used = totalLogs.getInt(1);
                    total = totalLogs.getInt(2);
                }
                JDBCUtil.close(stmt, totalLogs);

                if (StandbyUtil.logger.isInfoEnabled()) {
                    StandbyUtil.logger.info("\tneeded SRLs: " + totalSRLs + " used: " +
                                            used + " total: " + total);
                }

                // Only the controlfile slots that are still free can hold new logs. With total 16,
                // used 10 and 8 new standby logs, 8 - (16 - 10) = 2 more slots are needed. A
                // result of zero or less means no resize.
                int neededSlots = totalSRLs.intValue() - (total - used);

                // Only a positive shortfall resizes; the call adds exactly neededSlots records.
                if (neededSlots > 0) {
                    if (StandbyUtil.logger.isInfoEnabled()) {
                        StandbyUtil.logger.info("\tNeed more slots: " +
                                                neededSlots);
                    }
                    // The out parameters are registered before execution so the before and after
                    // counts can be read back.
                    stmt1 = (OracleCallableStatement)conn.prepareCall(resizeCFile);
      
                    stmt1.setInt(1,neededSlots);
                    stmt1.registerOutParameter(2,java.sql.Types.INTEGER);
                    stmt1.registerOutParameter(3,java.sql.Types.INTEGER);
                    stmt1.executeQuery();
                    int fromResize = stmt1.getInt(2);
                    int toResize = stmt1.getInt(3);
                    if (StandbyUtil.logger.isInfoEnabled()) {
                        StandbyUtil.logger.info("\tSuccessfully resized from " +
                                                fromResize + " to " + toResize);
                    }
                    // Closed inside the loop so the next database can prepare its own call.
                    JDBCUtil.close(stmt1);
                }
            }
        } finally {
            JDBCUtil.close(totalLogs);
            JDBCUtil.close(stmt);
            JDBCUtil.close(stmt1);
        }
    }

    /**
     * Builds and runs one ALTER DATABASE ADD STANDBY LOGFILE statement for a row. The text is
     * chosen in three stages, each overriding the last: a named file with or without THREAD per
     * noThread, then a size-only form for OMF rows holding the USING_OMF text, then a THREAD form
     * whenever the primary is multi-threaded. Example: thread "1", file "/u01/x.f", size
     * "52428800" gives ALTER DATABASE ADD STANDBY LOGFILE THREAD 1 '/u01/x.f' SIZE 52428800.
     */
    private void addStandbyRedoLog(EMConnection conn, String logFile,
                                   String size, String thread,
                                   String omf, String asm,
                                   boolean noThread) throws SQLException,
                                                            VxxStandbyException
    {
        if (StandbyUtil.logger.isInfoEnabled()) {
            StandbyUtil.logger.info("StandbyRedoLogsTable:addStandbyRedoLog()");
        }
        // The flags come from the row's text, compared exactly with OMF and ASM.
        boolean is_omf = omf.equals(OMF);
        boolean is_asm = asm.equals(ASM);
        if (is_asm) {
            // ASM rows may hold a bare diskgroup name. The "+" prefix is added unless the row
            // holds the OMF marker or already starts with "+".
            if (!logFile.equals(m_DGBundle.getString("USING_OMF")) && !logFile.startsWith("+")) {
                logFile = "+" + logFile;
            }
        }

        PreparedStatement stmt = null;
        String sql = null;

        try {
            {
                // Rejects a null connection, which getDBConnection returns for a name not in the
                // config.
                if (conn == null) {
                    StandbyUtil.logger.error("StandbyRedoLogsTable:addStandbyRedoLog() db connection is null");
                    throw new VxxStandbyException(m_DGBundle.getString("SRL_DB_CONN_SET_STANDBY_ERR"));
                }
                if (StandbyUtil.logger.isInfoEnabled()) {
                    StandbyUtil.logger.info("StandbyRedoLogsTable:addStandbyRedoLog() logFile=" +
                                            logFile + " size:" + size);
                }

                // The enquote calls only act as checks and their results are discarded. A rejected
                // value throws CheckFailedException, which is turned into a VxxStandbyException
                // below.
                if (!noThread) {
                    SQLCheckUtil.enquoteName(thread, false);
                    SQLCheckUtil.enquoteLiteral(logFile);
                    SQLCheckUtil.enquoteName(size, false);
                    sql =
                            "ALTER DATABASE ADD STANDBY LOGFILE THREAD " + thread +
                                " '" + logFile + "' SIZE " + size;
                } else {
                    SQLCheckUtil.enquoteLiteral(logFile);
                    SQLCheckUtil.enquoteName(size, false);
                    sql =
                            "ALTER DATABASE ADD STANDBY LOGFILE '" + logFile +
                                "' SIZE " + size;
                }

                // An OMF row with a user-typed name keeps the named-file form; only the USING_OMF
                // text switches to the size-only form.
                if (is_omf) {
                    if (logFile.equals(m_DGBundle.getString("USING_OMF"))) {
                        if (!noThread) {
                            SQLCheckUtil.enquoteName(thread, false);
                            SQLCheckUtil.enquoteName(size, false);                        
                            sql =
                                    "ALTER DATABASE ADD STANDBY LOGFILE THREAD " + thread +
                                        " SIZE " + size;
                        } else {
                            SQLCheckUtil.enquoteName(size, false);
                            sql =
                                    "ALTER DATABASE ADD STANDBY LOGFILE SIZE " + size;
                        }
                   }
                }

                //If primary is multi-threaded
                if (m_configInfo.getPrimary().isMultiThreadedPrimary()) {
                    // For a multi-threaded primary the THREAD clause is always used, whatever
                    // noThread says.
                    if (is_omf &&
                        logFile.equals(m_DGBundle.getString("USING_OMF"))) {
                        SQLCheckUtil.enquoteName(thread,false);
                        SQLCheckUtil.enquoteName(size, false);
                        sql = "ALTER DATABASE ADD STANDBY LOGFILE THREAD " +
                            thread + " SIZE " +
                            size;
                    }
                    else {
                        SQLCheckUtil.enquoteName(thread,false);
                        SQLCheckUtil.enquoteLiteral(logFile);
                        SQLCheckUtil.enquoteName(size, false);
                        sql = "ALTER DATABASE ADD STANDBY LOGFILE THREAD " +
                            thread + " '" + logFile + "' SIZE " +
                            size;
                    }
                }

                // Values are concatenated into the text after the checks above, so the statement
                // has no bind parameters.
                stmt = conn.prepareStatement(sql);
                stmt.executeUpdate();

                if (StandbyUtil.logger.isInfoEnabled()) {
                    StandbyUtil.logger.info("StandbyRedoLogsTable:addStandbyRedoLog() added standby logfile " +
                                            logFile + " size " + size);
                }
            }
        } catch (CheckFailedException cfe) {
            // A rejected value stops this row; the message text is carried into the
            // VxxStandbyException.
            StandbyUtil.logger.error("StandbyRedoLogsTable:addStandbyRedoLog():CheckFailedException " + cfe.getMessage());
            throw new VxxStandbyException(cfe.getMessage());
        } finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Checks one chosen location for database db against the OMF or ASM total gathered by an
     * earlier validate call, so that call must have filled ovalstruct or avalstruct. For ASM on
     * 10.2 it checks diskgroup free space with the recovery-area message; otherwise it checks host
     * directory space using host credentials.
     */
    public void validate(OracleConnection repconn,
                         String db, String dir, boolean asm) throws VxxStandbyException,
                                                                    SQLException
    {
        String size = null;
        if (asm) {
            size = avalstruct.getSize(db);
        } else {
            size = ovalstruct.getSize(db);
        }

        // With no size recorded for this database in the chosen struct, there is nothing to
        // validate.
        if (size == null) {
            return;
        }

        DBInfo dbinfo = getDBInfo(db);

        // Credentials are looked up without the repository connection here, unlike in the full
        // validate.
        Object creds[] =
            m_configInfo.getConfigBean().getHostCredMgr().getCredentials(dbinfo,
                                                                         m_configInfo.getConfigBean(),
                                                                         false);
        if (creds == null) {
            StandbyUtil.logger.error("StandbyRedoLogsTable:validate() no host credentials for database " +
                                     db);
            throw new VxxStandbyException(m_DGBundle.getString("NO_CREDENTIALS_ERROR"));
        }

        // Target info from the repository supplies the target name used by the space checks.
        StandbyTargetInfo info = dbinfo.getDBTargetInfo(repconn);
        if (info == null) {
            StandbyUtil.logger.error("StandbyRedoLogsTable:validate() cannot obtain target info for database " +
                                     db);
            Object[] arg = { db };
            throw new VxxStandbyException(StandbyUtil.getMessage("NO_DISCOVERED_ERROR",
                                                                 arg, m_DGBundle));
        }

        if (asm) {
            EMConnection conn = getDBConnection(db);
            if (conn == null) {
                StandbyUtil.logger.error("StandbyRedoLogsTable:addStandbyRedoLog() db connection is null");
                throw new VxxStandbyException(m_DGBundle.getString("SRL_DB_CONN_SET_STANDBY_ERR"));
            }

            // The diskgroup check runs only on 10.2 configurations, so earlier versions pass
            // without it.
            if (m_configInfo.is102()) {
                DGVerify.checkDiskgroupSpace(dir, info.targetName,
                                             size, "B",
                                             "DISKGROUP_NOT_ENOUGH_SPACE_REC_AREA_ERR",
                                             conn, true, m_DGBundle);
            }
        }
        else {
          // Host credentials are turned into a credential reference for the directory check.
          EMCredentialReference ecr = DGHostCredentialsMgr.getCredRef(creds);
          DGVerify.checkSRLDirSpace(repconn, info.targetName, (String)targetTypes.get(db),
                  (String)hostTable.get(db), (Boolean)archTypes.get(db), ecr, dir, size, 
                  "SRL_DIR_SIZE_REC_AREA_ERROR", m_DGBundle, m_configInfo.getConfigBean().getLocale());
        }
    }

    /**
     * Same as validate(repconn, false): missing credentials, target info or connections fail
     * validation.
     */
    public void validate(OracleConnection repconn) throws VxxStandbyException,
            SQLException
    {
        validate(repconn, false);
    }

    /**
     * Sorts every row by how it will be created and then checks space, each database at a time:
     * named files through validateFiles, ASM rows per diskgroup, OMF totals against the recovery
     * area and each destination, and ASM-OMF totals the same way. The first failed check throws.
     * With ignorecreds, databases lacking credentials, target info or a connection are skipped
     * instead.
     */
    public void validate(OracleConnection repconn, boolean ignorecreds) throws VxxStandbyException,
            SQLException
    {
        Hashtable remDBCred = new Hashtable();

        // Per-call collectors, unlike the field totals, which keep growing across calls.
        FileValidationStruct fvalstruct = new FileValidationStruct();
        DiskgroupValidationStruct dvalstruct =
            new DiskgroupValidationStruct();

        for (int i = 0; i < m_neededStandbyLogs.size(); i++) {
            String[] logEntry =
                (String[]) m_neededStandbyLogs.elementAt(i);

            // Every row adds to srlTotalSize. Depending on its flags, a row also goes to the OMF,
            // ASM, diskgroup or per-file space checks below.
            boolean is_omf = logEntry[OMF_COLUMN_INDEX].equals(OMF);
            boolean is_asm = logEntry[ASM_COLUMN_INDEX].equals(ASM);

            // A file name is required and checked whenever the row will not be created through
            // OMF.
            if (!is_omf || (is_omf && !useOMF)) {
                String logFile = logEntry[LOGFILENAME_COLUMN_INDEX];
                if (StandbyUtil.checkEmpty(logFile)) {
                    throw new VxxStandbyException(m_DGBundle.getString("SRL_MISSING_NAMES_ERROR"));
                }

                try {
                    SQLCheckUtil.enquoteLiteral(logFile);
                }
                catch (CheckFailedException cfe) {
                    throw new VxxStandbyException(cfe.getMessage());
                }
            }

            // All grouping below is keyed by the row's database name.
            String db =
                    logEntry[NAME_COLUMN_INDEX]; // Database

            // Rows created through OMF add their bytes to ovalstruct; other ASM rows add to their
            // diskgroup's total, and the rest are listed as individual files.
            if (is_omf &&
                (!is_omf || useOMF)) { // OMF
                if (is_omf && useOMF) {
                    ovalstruct.addSize(db,
                                       logEntry[SIZE_COLUMN_INDEX]);
                } else if (is_asm) {
                    avalstruct.addSize(db,
                                       logEntry[SIZE_COLUMN_INDEX]);
                } else {
                    ovalstruct.addSize(db,
                                       logEntry[SIZE_COLUMN_INDEX]);
                }
            } else if (is_asm) {
                // The row's file-name column is the key, so rows naming the same diskgroup are
                // summed.
                dvalstruct.addToDiskgroup(db,
                                          logEntry[LOGFILENAME_COLUMN_INDEX],
                                          logEntry[SIZE_COLUMN_INDEX]);
            } else {
                // addFile stores the size in KB next to the file name.
                fvalstruct.addFile(db,
                                   logEntry[LOGFILENAME_COLUMN_INDEX],
                                   logEntry[SIZE_COLUMN_INDEX]);
            }
            
            //now add to the total size of the srls.
            srlTotalSize.addSize(db,
                                  logEntry[SIZE_COLUMN_INDEX]);

        }

        // Now verify that the files we are going to select
        // fit on the database directories.
        Enumeration e = fvalstruct.getDatabases();
        // Per database, all named files and their KB sizes go to validateFiles in one call.
        while (e.hasMoreElements()) {
            String db = (String) e.nextElement(); // Database
            String[] files = fvalstruct.getFiles(db);
            String[] sizes = fvalstruct.getSizes(db);

            DBInfo dbinfo = getDBInfo(db);

            Object creds[] =
                m_configInfo.getConfigBean().getHostCredMgr().getCredentials(dbinfo,
                                                                             m_configInfo.getConfigBean(),
                                                                             false,
                                                                             repconn);
            if (creds == null) {
                // When ignorecreds is set, a database without credentials or target info is
                // skipped instead of failing validation.
                if (ignorecreds)
                    continue;

                StandbyUtil.logger.error("StandbyRedoLogsTable:validate() no host credentials for database " +
                                         db);
                throw new VxxStandbyException(m_DGBundle.getString("NO_CREDENTIALS_ERROR"));
            }

            StandbyTargetInfo info = dbinfo.getDBTargetInfo(repconn);
            if (info == null) {
                if (ignorecreds)
                    continue;

                StandbyUtil.logger.error("StandbyRedoLogsTable:validate() cannot obtain target info for database " +
                                         db);
                Object[] arg = { db };
                throw new VxxStandbyException(StandbyUtil.getMessage("NO_DISCOVERED_ERROR",
                                                                     arg, m_DGBundle));
            }

            // Host details come from the tables filled in convertNeededToVector, keyed by database
            // name.
            DGVerify.validateFiles(repconn, info.targetName,
                                   (String) targetTypes.get(db),
                                   (String) hostTable.get(db),
                                   (Boolean) archTypes.get(db),
                                   DGHostCredentialsMgr.getCredRef(creds),
                                   files, sizes, m_DGBundle, 
                                   m_configInfo.getConfigBean().getLocale());
        } // for each db

        // Diskgroup space is checked only on 10.2 configurations; before that the loop only checks
        // for a connection.
        Enumeration e1 = dvalstruct.getDatabases();
        while (e1.hasMoreElements()) {
            String db = (String) e1.nextElement();
            Hashtable diskgroups =
                dvalstruct.getDiskgroups(db);

            // getDBConnection throws for a configured database without a connection and returns
            // null only for an unknown name.
            EMConnection conn = getDBConnection(db);
            if (conn == null) {
                if (ignorecreds)
                    continue;

                StandbyUtil.logger.error("StandbyRedoLogsTable:addStandbyRedoLog() db connection is null");
                throw new VxxStandbyException(m_DGBundle.getString("SRL_DB_CONN_SET_STANDBY_ERR"));
            }

            Enumeration e11 = diskgroups.keys();
            while (e11.hasMoreElements()) {
                String diskgrp = (String) e11.nextElement();
                String size = (String) diskgroups.get(diskgrp);

                // The summed bytes per diskgroup are checked in one call, with "B" as the unit.
                if (m_configInfo.is102()) {
                    DGVerify.checkDiskgroupSpace(diskgrp, db, size, "B",
                                                 "DISKGROUP_NOT_ENOUGH_SPACE_ERR2",
                                                 conn, true, m_DGBundle);
                }
            }

        } // for dbs

        // Verify space on omf locations
        Enumeration e2 = ovalstruct.getDatabases();
        // Each database's OMF total is checked against the recovery area's free bytes and against
        // every destination recorded in omfTable.
        while (e2.hasMoreElements()) {
            String db = (String) e2.nextElement(); // Database
            String size = ovalstruct.getSize(db);

            DBInfo dbinfo = getDBInfo(db);

            Object creds[] =
                m_configInfo.getConfigBean().getHostCredMgr().getCredentials(dbinfo,
                                                                             m_configInfo.getConfigBean(),
                                                                             false,
                                                                             repconn);
            if (creds == null) {
                if (ignorecreds)
                    continue;

                StandbyUtil.logger.error("StandbyRedoLogsTable:validate() no host credentials for database " +
                                         db);
                throw new VxxStandbyException(m_DGBundle.getString("NO_CREDENTIALS_ERROR"));
            }
            StandbyTargetInfo info = dbinfo.getDBTargetInfo(repconn);
            if (info == null) {
                if (ignorecreds)
                    continue;

                StandbyUtil.logger.error("StandbyRedoLogsTable:validate() cannot obtain target info for database " +
                                         db);
                Object[] arg = { db };
                throw new VxxStandbyException(StandbyUtil.getMessage("NO_DISCOVERED_ERROR",
                                                                     arg, m_DGBundle));
            }

            // The whole OMF total is compared with the free bytes recorded in m_fraSizes, or
            // skipped on the "-1" marker.
            verifyFRASpace(db, size, (String)m_fraSizes.get(db));
            Vector omflocs = (Vector) omfTable.get(db);

            // The same full total is checked against each destination separately.
            Enumeration e11 = omflocs.elements();
            while (e11.hasMoreElements()) {
                String dir = (String) e11.nextElement();

                DGVerify.checkSRLDirSpace(repconn, info.targetName,
                                          (String) targetTypes.get(db),
                                          (String) hostTable.get(db),
                                          (Boolean) archTypes.get(db),
                                          DGHostCredentialsMgr.getCredRef(creds),
                                          dir, size,
                                          "SRL_DIR_SIZE_ERROR",
                                          m_DGBundle,
                                          m_configInfo.getConfigBean().getLocale());
            }
        }

        // Verify space in asm locations
        Enumeration e3 = avalstruct.getDatabases();
        // ASM-OMF totals are checked against the recovery area and, on 10.2, against each recorded
        // destination as a diskgroup.
        while (e3.hasMoreElements()) {
            String db = (String) e3.nextElement(); // Database
            String size = avalstruct.getSize(db);

            EMConnection conn = getDBConnection(db);
            if (conn == null) {
                if (ignorecreds)
                    continue;

                StandbyUtil.logger.error("StandbyRedoLogsTable:addStandbyRedoLog() db connection is null");
                throw new VxxStandbyException(m_DGBundle.getString("SRL_DB_CONN_SET_STANDBY_ERR"));
            }
            verifyFRASpace(db, size, (String)m_fraSizes.get(db));

            Vector omflocs = (Vector) omfTable.get(db);

            if (m_configInfo.is102()) {
                Enumeration e11 = omflocs.elements();
                while (e11.hasMoreElements()) {
                    String dir = (String) e11.nextElement();

                    DGVerify.checkDiskgroupSpace(dir, db, size, "B",
                                                 "DISKGROUP_NOT_ENOUGH_SPACE_ERR",
                                                 conn, true, m_DGBundle);
                }
            }
        }
    }
    
    /**
     * Total bytes of all rows for db as text, gathered by validate; null before validate has seen
     * that database.
     */
    public String getTotalSRLSize(String db) {
        if (srlTotalSize.containsKey(db)) {
            return srlTotalSize.getSize(db);
        }
        return null;
    }

    /**
     * One entry per database with a shortfall, in the enumeration order of m_neededGroupInfo.
     */
    public DBInfo[] getDatabases()
    {
        DBInfo[] ret = new DBInfo[(m_neededGroupInfo.size())];
        int count = 0;
        Enumeration neededGroupInfo = m_neededGroupInfo.elements();
        // for each database
        while (neededGroupInfo.hasMoreElements()) {
            DBLogInfo dbLogInfo =
                (DBLogInfo) neededGroupInfo.nextElement();

            String dbName = dbLogInfo.getDBName();
            DBInfo dbInfo = getDBInfo(dbName);
            ret[count] = dbInfo;
            count++;

        }
        return ret;
    }

    /**
     * Scans the config's databases in order and stops at the first exact name match.
     */
    private DBInfo getDBInfo(String dbName)
    {
        DBInfo dbInfo = null;
        Enumeration enumDB = m_configInfo.getDBEnum();
        while (enumDB.hasMoreElements()) {
            dbInfo = (DBInfo) enumDB.nextElement();
            if (dbInfo.getName().equals(dbName)) {
                break;
            }
        }
        return dbInfo;
    }

    /**
     * Restores apply on every database that createSRLs switched to apply-ready and removes each
     * from its table, so a second call finds nothing to do.
     */
    private void turnOnLogApply() throws VxxStandbyException
    {

        Enumeration e = m_physicalApplyOnline.keys();
        while (e.hasMoreElements()) {
            String dbName = (String) e.nextElement();

            // remove both fetches and drops the entry, so the state is set once per database.
            DBInfo dbInfo =
                (DBInfo) m_physicalApplyOnline.remove(dbName);
            if (dbInfo != null) {
                String state = "PHYSICAL-APPLY-ON";
                dbInfo.setState(state);
                m_configInfo.getConfigBean().getConfigImpl().setState(dbInfo,
                                                                      state);

                if (StandbyUtil.logger.isInfoEnabled()) {
                    StandbyUtil.logger.info("\tsetting database state " +
                                            dbName + " to online ");
                }
            }
        }
     
        Enumeration e1 = m_logicalApplyOnline.keys();
        while (e1.hasMoreElements()) {
            String dbName = (String) e1.nextElement();

            DBInfo dbInfo =
                (DBInfo) m_logicalApplyOnline.remove(dbName);
            if (dbInfo != null) {
                String state = "LOGICAL-APPLY-ON";
                dbInfo.setState(state);
                m_configInfo.getConfigBean().getConfigImpl().setState(dbInfo,
                                                                      state);

                if (StandbyUtil.logger.isInfoEnabled()) {
                    StandbyUtil.logger.info("\tsetting database state " +
                                            dbName + " to online ");
                }
            }
        }
    }

    /**
     * Fails when the bytes needed exceed the recovery area bytes available. Example: size
     * 4294967297 with space 4294967296 throws, while equal values pass.
     */
    private void verifyFRASpace(String db, String size, String space) throws VxxStandbyException {
        if (!m_configInfo.is102())
            return;
            
        // The check is skipped on pre-10.2 configurations, on empty values, and on the "-1"
        // no-area marker. Both values are parsed as whole byte counts.
        if (StandbyUtil.checkEmpty(space) || StandbyUtil.checkEmpty(size) || space.equals("-1"))
          return;

        if (Long.parseLong(size) > Long.parseLong(space)) {
            Object[] args = {db, size, space};
            throw new VxxStandbyException(StandbyUtil.getMessage("SRL_DIR_SIZE_REC_AREA_SIZE_ERROR", args, m_DGBundle));
        }
    }        
    
    // calculates the available Flash Recovery Area size
    // from the free percentage and the total fra size
    private String calcFRASize(EMConnection conn) throws SQLException {
        // Before 10.2 no usage query runs and "0" is returned.
        if (!m_configInfo.is102())
            return "0";
            
        // Sums used minus reclaimable percentages over all usage rows and returns 100 minus that,
        // or 0 when usage exceeds 100.
        String query = "SELECT (CASE WHEN PERCENT_USED>  100 THEN 0 ELSE (100-PERCENT_USED) END) PERCENT_FREE FROM (SELECT (SUM(PERCENT_SPACE_USED)-SUM(PERCENT_SPACE_RECLAIMABLE)) PERCENT_USED FROM V$FLASH_RECOVERY_AREA_USAGE)";
        String ret = "0";
               
        // One column is requested; its first value is the free percentage.
        String[] space = StandbyUtil.executeQuery(conn, query, 1);
        
        if (space != null && space[0] != null) {
            // Despite its name, percent_used holds the free fraction returned by the query. For
            // example, 40 percent free of a 10737418240 byte area gives 4294967296 bytes
            // available.
            double percent_used = (Double.valueOf(space[0])).doubleValue()/100.00;
            // The area size parameter is read separately and is given in bytes.
            String fra_size = conn.getDatabaseParameter(DB_RECOVERY_FILE_DEST_SIZE); 
               // can exist with out fra enabled

            if (fra_size != null) {
                double _fra_size = (Double.valueOf(fra_size)).doubleValue();
                // The result is rounded to whole bytes. It stays "0" when
                // db_recovery_file_dest_size is null or the query returns nothing.
                long _ret = Math.round(percent_used * _fra_size);
                ret = Long.toString(_ret);
            }
            if (StandbyUtil.logger.isDebugEnabled()) {
                StandbyUtil.logger.debug("available FRA space : " + ret);
            }
        }

        return ret;

     }

     
    /**
     * The flag is sticky. Once any database reports OMF it stays true for the whole table.
     */
    private void _setIsOMF(boolean val) {
        if (!_showOMFCheckbox)
            _showOMFCheckbox = val;
    }

    /**
     * The flag is sticky. Once any database reports ASM it stays true.
     */
    private void _setIsASM(boolean val) {
        if (!isAnyASM)
            isAnyASM = val;
    }
    
    /**
     * Hides or shows the OMF checkbox independently of whether any database uses OMF.
     */
    public void setShowOMFCheckbox(boolean val) {
        showOMFCheckbox = val;
    }

    public boolean getShowOMFCheckbox() {
        // The checkbox shows only if some database uses OMF and the caller has not hidden it.
        return _showOMFCheckbox && showOMFCheckbox;
    }

    public boolean getIsAnyASM() {
        return isAnyASM;
    }

    public boolean getUseOMF() {
        return useOMF;
    }

    /**
     * Changing the choice after rows exist leaves their text as built; isReadOnly, sort, validate
     * and addStandbyRedoLog read the new value.
     */
    public void setUseOMF(boolean val) {
        useOMF = val;
    }

    public ConfigInfo getConfig()
    {
        return m_configInfo;
    }

    // UIDataSource methods
    @Override
    public int getColumnCount()
    {
        // 4 or 5, as set by init; the thread column counts only when a database is RAC.
        return m_columnLength;
    }

    @Override
    public int getColumnType(int columnIndex)
    {
        return s_columnTypes[columnIndex];
    }

    @Override
    public String[] getColumnNames()
    {
        return s_columnNames;
    }

    @Override
    public int getColumnSortingStatus(int columnIndex)
    {
        // Values follow sort: 1 unsorted, 2 ascending, 3 descending.
        return m_sortingStatus[columnIndex];
    }

    @Override
    public int getRowCount()
    {
        // m_neededStandbyLogs is created by getSRLsNeeded or set by setNeededStandbyLogs and must
        // exist before this is called.
        return m_neededStandbyLogs.size();
    }

    protected PageInfo getFreshPageInfo()
    {
        // The page info comes from the config bean at each call.
        return m_configInfo.getConfigBean().getPageInfo();
    }

    public String getOnClickAt(int r, int c) {
        
      // The target id uses the row's position within a 10-row block. For example, row 23 gives 3.
      int relRow = r % BLOCKSIZE;
      // Only the log file column gets a click action; other columns return an empty string.
      if (getColumnType(c) == 106) {
          String[] logEntry =
              (String[]) m_neededStandbyLogs.elementAt(r);
          // For example, row 23 in column 3 gives the target "standbyRedoLogsTable:3:3".
          String target =
                  "standbyRedoLogsTable:" + c + ":" + relRow;
          
          // ASM rows open a diskgroup list on the row's database connection. All other rows open a
          // directory browser.
          if (logEntry[ASM_COLUMN_INDEX].equals(ASM)) {
              try {
                  EMConnection conn = getDBConnection(logEntry[NAME_COLUMN_INDEX]);
                  // Registers the row's database connection under the target id so the diskgroup
                  // list can query that database; a failed lookup is only logged and the list
                  // still opens.
                  LovController.setSpecialEMConnection(getFreshPageInfo(),
                                                           conn, target);
                      
              } catch (VxxStandbyException e) {
                  StandbyUtil.logger.error("StandbyRedoLogsTable.getOnClickAt(): VxxStandbyException" +
                              e.getMessage());
              }
               return "startLov('" + target + "','ListDiskGroup');" +
                                  " return false;";
          } else {
              return "startDirectoryBrowser('" + target + "');" +
                                  " return false;";
          }
      }
      return "";
    }

    @Override
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        // Out-of-range indexes, including the hidden thread column, return null.
        if (rowIndex < 0 || rowIndex >= getRowCount() ||
            columnIndex < 0 || columnIndex >= getColumnCount())
            return null;

        String[] logEntry = (String[]) m_neededStandbyLogs.elementAt(rowIndex);
        // Sizes are stored as byte counts and shown in MB; all other columns return the stored
        // text.
        if (columnIndex == SIZE_COLUMN_INDEX) {
            return formatMB(logEntry[columnIndex]);
        }
        return logEntry[columnIndex];
    }

    /**
     * A zero byte count skips the division and prints as "0.0".
     */
    private String formatMB(String bytes) {
        double size = (Double.valueOf(bytes)).doubleValue();
        // Converts bytes to MB with one decimal place. For example, 52428800 gives "50.0".
        if (size > 0)
            size = size/(1024f*1024f);
        DecimalFormat fmt = new DecimalFormat("0.0");
        return fmt.format(size);
    }

    private static boolean booleanValueOf(Object obj)
    {
        // A Boolean gives its own value, and an Integer is true when nonzero.
        if (obj instanceof Boolean)
            return ((Boolean) obj).booleanValue();
        if (obj instanceof Integer)
            return ((Integer) obj).intValue() != 0;
        String str = obj.toString();
        // Any other object counts as true only when its text is "true" or "on", ignoring case.
        return str.equalsIgnoreCase("true") || str.equalsIgnoreCase("on");
    }

    @Override
    public void setDataAt(int rowIndex, int columnIndex, Object obj)
    {
        if (StandbyUtil.logger.isInfoEnabled()) {
            StandbyUtil.logger.info("StandbyRedoLogsTable:setDataAt row=" +
                                    rowIndex + " column=" + columnIndex);
        }
        // Only the log file column takes edits; other columns ignore the value. The row array is
        // changed in place, and setElementAt stores the same array back.
        if (columnIndex == LOGFILENAME_COLUMN_INDEX) {
            String[] logEntry =
                (String[]) m_neededStandbyLogs.elementAt(rowIndex);
            logEntry[columnIndex] = (String) obj;
            m_neededStandbyLogs.setElementAt(logEntry, rowIndex);
        }
    }

    public boolean isReadOnly(int rowIndex, int columnIndex)
    {
        // Every column except the log file column is read-only.
        switch (columnIndex) {
        case LOGFILENAME_COLUMN_INDEX:
            // OMF rows are read-only only while OMF is in use. Once OMF is turned off, their file
            // name can be edited.
            if (useOMF &&
                 ((String) getDataAt(rowIndex, columnIndex)).equals(m_DGBundle.getString("USING_OMF"))) {
                 return true;
            }
            return false;
        default:
            return true;
        }
    }
   
    @Override
    public void sort(int columnIndex, boolean ascending)
    {
        // The log file column sorts as text only while OMF is off. Sorting status 1 means
        // unsorted, 2 ascending and 3 descending.
        if (s_columnTypes[columnIndex] == 0 || 
                (s_columnTypes[columnIndex] == 106 && !useOMF)  )  
        {
            Collections.sort(m_neededStandbyLogs, new StringComparator(columnIndex, ascending));          
        } 
        else if (s_columnTypes[columnIndex] == 1)
        {
            Collections.sort(m_neededStandbyLogs, new NumericComparator(columnIndex, ascending));
        }
        // Every column is reset to unsorted before the chosen one is marked; a log file column
        // sort while OMF is on leaves the rows in place but still marks the column.
        for (int i = 0; i < m_sortingStatus.length; i++)
            m_sortingStatus[i] = 1;
        
        m_sortingStatus[columnIndex] = ascending ? 2 : 3;
    }

    @Override
    public int getMaximumLength(int columnIndex)
    {
        // Limits for the four input columns; the thread column and any other index get 5.
        switch (columnIndex) {
        case NAME_COLUMN_INDEX:
            return MAX_DB_NAME;
        case HOST_COLUMN_INDEX:
            return MAX_HOST_NAME;
        case SIZE_COLUMN_INDEX:
            return MAX_SIZE;
        case LOGFILENAME_COLUMN_INDEX:
            return MAX_LOG_FILE_NAME;
        default:
            return 5;
        }
    }

    /**
     * Redo log information for one database.
     */
    private class DBLogInfo
    {
        private String m_dbName;
        private String m_instanceName;
        private String m_hostName;
        private String m_defaultPath;
        private boolean m_isRAC;
        /**
         * Maps thread key to a size-to-count table: existing standby counts in m_standbyGroupInfo
         * entries, shortfall counts in m_neededGroupInfo entries.
         */
        private Hashtable m_groupSizes;

        /**
         * The group table passed in is stored as given and may be null, as in
         * getNeededStandbyCount before setGroupSizes.
         */
        public DBLogInfo(String dbName, String instanceName,
                         String hostName, String path, boolean isRAC,
                         Hashtable hash)
        {
            m_groupSizes = new Hashtable();
            m_dbName = dbName;
            m_instanceName = instanceName;
            m_hostName = hostName;
            m_defaultPath = path;
            m_isRAC = isRAC;
            m_groupSizes = hash;
        }

        public String getDBName()
        {
            return m_dbName;
        }

        public String getInstanceName()
        {
            return m_instanceName;
        }

        public String getHostName()
        {
            return m_hostName;
        }

        public String getDefaultPath()
        {
            return m_defaultPath;
        }

        public boolean isRAC()
        {
            return m_isRAC;
        }

        public Hashtable getGroupSizes()
        {
            return m_groupSizes;
        }

        /**
         * Replaces the thread table reference; getNeededStandbyCount passes the shared
         * per-database table so shortfalls accumulate.
         */
        public void setGroupSizes(Hashtable hash)
        {
            m_groupSizes = hash;
        }
    }

    /**
     * Collects, per database, the log files to create and their sizes in KB.
     */
    private class FileValidationStruct
    {

        /**
         * Parallel vectors per database: the nth file goes with the nth size.
         */
        private Hashtable dbFiles = new Hashtable();
        private Hashtable dbSizes = new Hashtable();

        FileValidationStruct()
        {
        }

        /**
         * Appends one file and its size, creating the database's vectors on first use; the size is
         * parsed as a whole number of bytes.
         */
        void addFile(String db, String file, String size)
        {
            Vector files = null;
            Vector sizes = null;
            // Sizes are stored in KB. For example, 52428800 bytes becomes 51200.
            long _nsize = Long.parseLong(size)/1024; // in KB
            String nsize = Long.toString(_nsize);

            if (dbFiles.containsKey(db)) {
                files = (Vector) dbFiles.get(db);
            } else {
                files = new Vector();
            }
            files.add(file);
            if (dbSizes.containsKey(db)) {
                sizes = (Vector) dbSizes.get(db);
            } else {
                sizes = new Vector();
            }
            sizes.add(nsize);

            dbFiles.put(db, files);
            dbSizes.put(db, sizes);
        }

        Enumeration getDatabases()
        {
            return dbFiles.keys();
        }

        /**
         * Both getters return arrays in insertion order, so files and sizes stay paired for
         * validateFiles.
         */
        String[] getFiles(String db)
        {
            Vector files = (Vector) dbFiles.get(db);
            String[] ret = new String[files.size()];
            return (String[]) files.toArray(ret);
        }

        String[] getSizes(String db)
        {
            Vector sizes = (Vector) dbSizes.get(db);
            String[] ret = new String[sizes.size()];
            return (String[]) sizes.toArray(ret);
        }
    }

    /**
     * Collects, per database, the space needed in each diskgroup.
     */
    private class DiskgroupValidationStruct
    {

        private Hashtable databases;

        DiskgroupValidationStruct()
        {
            databases = new Hashtable();
        }

        /**
         * Adds bytes to a diskgroup's total for one database, summing with any earlier total.
         * Example: two 52428800-byte rows in one diskgroup give 104857600.
         */
        void addToDiskgroup(String db, String dg, String size)
        {
            Hashtable diskgroups = null;
            if (databases.containsKey(db)) {
                diskgroups = (Hashtable) databases.get(db);
                if (diskgroups.containsKey(dg)) {
                    String csize = (String) diskgroups.get(dg);
                    long sizeInBytes = Long.parseLong(csize) + Long.parseLong(size); // in bytes
                    size = Long.toString(sizeInBytes);
                }
            } else {
                diskgroups = new Hashtable();
            }
            diskgroups.put(dg, size);
            databases.put(db, diskgroups);
        }

        Enumeration getDatabases()
        {
            return databases.keys();
        }

        Hashtable getDiskgroups(String db)
        {
            return (Hashtable) databases.get(db);
        }
    }

    /**
     * Per-database running total of bytes as decimal text.
     */
    private class OMFValidationStruct
    {
        private Hashtable databases;
        OMFValidationStruct()
        {
            databases = new Hashtable();
        }

        /**
         * Each call parses the stored and the new value as long and stores their sum. Example:
         * "52428800" then "52428800" gives "104857600".
         */
        void addSize(String db, String size)
        {
            if (databases.containsKey(db)) {
                String csize = (String) databases.get(db);
                long sizeInBytes = Long.parseLong(csize) + Long.parseLong(size); // in bytes
                size = Long.toString(sizeInBytes);
            }
            databases.put(db, size);
        }

        Enumeration getDatabases()
        {
            return databases.keys();
        }

        String getSize(String db)
        {
            return (String) databases.get(db);
        }

        boolean containsKey(String db)
        {
            return databases.containsKey(db);
        }
    }

    /**
     * Only the row vector changes; the per-database tables built in convertNeededToVector stay as
     * they were.
     */
    public void setNeededStandbyLogs(Vector rlogs)
    {
        m_neededStandbyLogs = rlogs;
    }

    /**
     * Replaces the per-database row counts that resizeControlFileIfNeeded reads.
     */
    public void setTotalNeeded(Hashtable totalNeeded)
    {
        m_totalNeeded = totalNeeded;
    }

    /**
     * Rebuilds a name-to-DBInfo table from a name-to-site-ID table, the reverse of getSiteID, by
     * matching against the config's database list. Null input or an empty list gives an empty
     * table.
     */
    private Hashtable setDBInfoUsingSiteID(Hashtable input)
    {
        Hashtable output = new Hashtable();
        if (input == null) {
            return output;
        }

        Vector dblist = m_configInfo.getDBList();
        if (dblist == null || dblist.size() == 0) {
            return output;
        }

        Enumeration enumE = input.keys();

        m_physicalApplyOnline = new Hashtable();
        while (enumE.hasMoreElements()) {
            String key = (String) enumE.nextElement();
            String siteID = (String) input.get(key);

            for (int i = 0; i < dblist.size(); i++) {
                DBInfo dbinfo = (DBInfo) dblist.elementAt(i);
                // Entries whose site id matches no configured database are dropped.
                if (siteID.equals(dbinfo.getSiteID())) {
                    output.put(key, dbinfo);
                }
            }
        }
        return output;
    }

    /**
     * Restores the table exported by getPhysicalApplyOnline so that turnOnLogApply can act on
     * those databases.
     */
    public void setPhysicalApplyOnline(Hashtable physicalApplyOnline)
    {
        m_physicalApplyOnline = setDBInfoUsingSiteID(physicalApplyOnline);
    }

    /**
     * Restores the table exported by getLogicalApplyOnline in the same way.
     */
    public void setLogicalApplyOnline(Hashtable logicalApplyOnline)
    {
        m_logicalApplyOnline = setDBInfoUsingSiteID(logicalApplyOnline);
    }
}
