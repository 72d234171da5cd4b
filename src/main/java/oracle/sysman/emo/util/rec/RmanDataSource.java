/*
 * Supplies a sortable table of database backup sets or file copies to a UI, reading the
 * backup-file views of either the target database or a recovery catalog, as chosen by the MntBean
 * passed to the constructor. populate asks the private clause builders for a query; they also
 * store each bind value in a SqlBind, which binds them in the same order the clauses were appended
 * and returns every row as a String array. Those rows become row wrappers: one per backup set key,
 * or one per copy. After each populate the display column names, column types, comparators and
 * sorting status are swapped in together. sort then reorders the wrapper vector in place, and the
 * cell, status, link and detail accessors all index that vector by row. The view choice and CDB
 * flag are cached on first use, and the catalog database is set only once per instance.
 */
package oracle.sysman.emo.util.rec;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.util.rec.MntBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emo.util.rec.bkpmgt.BkpMgmtBaseDataSource;

import org.apache.log4j.Category;

/**
 * Extends AbstractTwoDDataSource; one instance serves one MntBean and switches between the
 * backup-set and copy column layouts from one populate call to the next.
 */
public class RmanDataSource extends AbstractTwoDDataSource

{

    
    private static final Category m_logger = Category.getInstance("em.util.rec");

    protected final int BLOCK_SIZE = 25;
    private RmanTwoDUIDataSource rmanTwoDUIDataSource = null;
    private MaintenanceObject obj = null;

    private String[] columnNames;
    private int[] columnTypes;

    protected String[] bindings;
    /**
     * One wrapper per displayed row, kept in the current sort order; null until the first
     * populate.
     */
    protected Vector rowWrappers;
    protected EMConnection emConnection;

    /**
     * Per-column sort markers sized from columnNames: 1 unsorted, 2 ascending, 3 descending, as
     * set by sort.
     */
    protected int[] sortingStatus = null;
    protected BaseComparator[] columnComparator = null;
    protected int sortedColumnIndex = -1;
    protected boolean sortedColumnAscending = true;
    /**
     * Tells populate that the recovery catalog session has already been pointed at this database.
     */
    protected boolean databaseSet = false;

    /**
     * Null means not yet resolved from the bean; see getUseRCView and getUseCDBView.
     */
    protected Boolean useRCView = null;
    protected Boolean useCDBView = null;
    protected DateFormat dfInput = null;
    protected DateFormat dfOutput = null;

    protected boolean populated = false;
    
    /**
     * MessageFormat fills {0} with the view from getViewName and {1} with the filter clause, and
     * the doubled quotes are its escape for one literal quote. ORDER BY a.BS_KEY keeps the rows of
     * one backup set adjacent, which constructRowWrappers needs for grouping. The query selects 21
     * columns, the starting value of BACKUPSET_SQL_COL_TOTAL.
     */
    private static final String backupSetSQL =
    "SELECT a.BS_KEY, a.TAG, a.BS_COMPLETION_TIME, a.DEVICE_TYPE, a.BS_STATUS, a.KEEP, a.KEEP_UNTIL, a.BS_PIECES, a.PKEY, a.FILE_TYPE, a.DF_FILE#, a.FNAME, a.BYTES, a.STATUS, a.DF_TABLESPACE, a.DF_CREATION_CHANGE#, a.DF_CHECKPOINT_CHANGE#, a.DF_CKP_MOD_TIME, a.COMPRESSED, a.BS_DEVICE_TYPE, a.MEDIA FROM {0} a WHERE NVL(a.BACKUP_TYPE, ''NULL'') = ''BACKUP SET'' {1} ORDER BY a.BS_KEY"; // plus conditional clause

    // whole backup sets that contain any of the selected contents
    private static final String backupSetSQLWithContent =
    "SELECT a.BS_KEY, a.TAG, a.BS_COMPLETION_TIME, a.DEVICE_TYPE, a.BS_STATUS, a.KEEP, a.KEEP_UNTIL, a.BS_PIECES, a.PKEY, a.FILE_TYPE, a.DF_FILE#, a.FNAME, a.BYTES, a.STATUS, a.DF_TABLESPACE, a.DF_CREATION_CHANGE#, a.DF_CHECKPOINT_CHANGE#, a.DF_CKP_MOD_TIME, a.COMPRESSED, a.BS_DEVICE_TYPE, a.MEDIA FROM {0} a WHERE NVL(a.BACKUP_TYPE, ''NULL'') = ''BACKUP SET'' AND NVL(a.BS_KEY, -1) IN (SELECT a.BS_KEY FROM {0} a WHERE NVL(a.BACKUP_TYPE, ''NULL'') = ''BACKUP SET'' {1}) ORDER BY a.BS_KEY"; // plus conditional clause

    // CDB, V$ views
    private static final String backupSetCdbSQL =
	    "SELECT a.BS_KEY, a.TAG, a.BS_COMPLETION_TIME, a.DEVICE_TYPE, a.BS_STATUS, a.KEEP, a.KEEP_UNTIL, a.BS_PIECES, a.PKEY, a.FILE_TYPE, a.DF_FILE#, a.FNAME, a.BYTES, a.STATUS, a.DF_TABLESPACE, a.DF_CREATION_CHANGE#, a.DF_CHECKPOINT_CHANGE#, a.DF_CKP_MOD_TIME, a.COMPRESSED, a.BS_DEVICE_TYPE, a.MEDIA, b.NAME FROM V$BACKUP_FILES a, V$PDBS b WHERE a.CON_ID = b.CON_ID(+) AND NVL(a.BACKUP_TYPE, ''NULL'') = ''BACKUP SET'' {0} ORDER BY a.BS_KEY"; // plus conditional clause

    // CDB, recovery catalog views
    private static final String backupSetCdbRcSQL =
    	    "SELECT a.BS_KEY, a.TAG, a.BS_COMPLETION_TIME, a.DEVICE_TYPE, a.BS_STATUS, a.KEEP, a.KEEP_UNTIL, a.BS_PIECES, a.PKEY, a.FILE_TYPE, a.DF_FILE#, a.FNAME, a.BYTES, a.STATUS, a.DF_TABLESPACE, a.DF_CREATION_CHANGE#, a.DF_CHECKPOINT_CHANGE#, a.DF_CKP_MOD_TIME, a.COMPRESSED, a.BS_DEVICE_TYPE, a.MEDIA, b.NAME FROM RC_BACKUP_FILES a, RC_PDBS b, RC_DATAFILE c WHERE a.DF_FILE# = c.FILE#(+) AND c.CON_ID = b.CON_ID(+) AND NVL(a.BACKUP_TYPE, ''NULL'') = ''BACKUP SET'' {0} ORDER BY a.BS_KEY"; // plus conditional clause

    // CDB, V$ views, whole backup sets that contain any of the selected contents
    private static final String backupSetCdbSQLWithContent =
	    "SELECT a.BS_KEY, a.TAG, a.BS_COMPLETION_TIME, a.DEVICE_TYPE, a.BS_STATUS, a.KEEP, a.KEEP_UNTIL, a.BS_PIECES, a.PKEY, a.FILE_TYPE, a.DF_FILE#, a.FNAME, a.BYTES, a.STATUS, a.DF_TABLESPACE, a.DF_CREATION_CHANGE#, a.DF_CHECKPOINT_CHANGE#, a.DF_CKP_MOD_TIME, a.COMPRESSED, a.BS_DEVICE_TYPE, a.MEDIA, b.NAME FROM V$BACKUP_FILES a, V$PDBS b WHERE a.CON_ID = b.CON_ID(+) AND NVL(a.BACKUP_TYPE, ''NULL'') = ''BACKUP SET'' AND NVL(a.BS_KEY, -1) IN (SELECT a.BS_KEY FROM V$BACKUP_FILES a WHERE NVL(a.BACKUP_TYPE, ''NULL'') = ''BACKUP SET'' {0}) ORDER BY a.BS_KEY"; // plus conditional clause

    // CDB, recovery catalog views, whole backup sets that contain any of the selected contents
    private static final String backupSetCdbRcSQLWithContent =
	    "SELECT a.BS_KEY, a.TAG, a.BS_COMPLETION_TIME, a.DEVICE_TYPE, a.BS_STATUS, a.KEEP, a.KEEP_UNTIL, a.BS_PIECES, a.PKEY, a.FILE_TYPE, a.DF_FILE#, a.FNAME, a.BYTES, a.STATUS, a.DF_TABLESPACE, a.DF_CREATION_CHANGE#, a.DF_CHECKPOINT_CHANGE#, a.DF_CKP_MOD_TIME, a.COMPRESSED, a.BS_DEVICE_TYPE, a.MEDIA, b.NAME FROM RC_BACKUP_FILES a, RC_PDBS b, RC_DATAFILE c WHERE a.DF_FILE# = c.FILE#(+) AND c.CON_ID = b.CON_ID(+) AND NVL(a.BACKUP_TYPE, ''NULL'') = ''BACKUP SET'' AND NVL(a.BS_KEY, -1) IN (SELECT a.BS_KEY FROM RC_BACKUP_FILES a WHERE NVL(a.BACKUP_TYPE, ''NULL'') = ''BACKUP SET'' {0}) ORDER BY a.BS_KEY"; // plus conditional clause

    /**
     * Uses the same {0} view and {1} filter form, selects 15 columns to match COPY_SQL_COL_TOTAL,
     * and has no ORDER BY because each copy row becomes its own wrapper.
     */
    public static final String copySQL =
    "SELECT a.PKEY, a.FILE_TYPE, a.FNAME, a.BYTES, a.TAG, a.COMPLETION_TIME, a.STATUS, a.KEEP, a.KEEP_UNTIL, a.DF_FILE#, a.COMPRESSED, a.DF_TABLESPACE, a.DF_CREATION_CHANGE#, a.DF_CHECKPOINT_CHANGE#, a.DF_CKP_MOD_TIME FROM {0} a WHERE NVL(a.BACKUP_TYPE, ''NULL'') = ''COPY'' {1}"; // plus conditional clause

    /**
     * Same as copySQL with OBSOLETE appended as a 16th column; getCopySql picks it when redo logs
     * are selected.
     */
    public static final String copySQL_with_obsolete =
    "SELECT a.PKEY, a.FILE_TYPE, a.FNAME, a.BYTES, a.TAG, a.COMPLETION_TIME, a.STATUS, a.KEEP, a.KEEP_UNTIL, a.DF_FILE#, a.COMPRESSED, a.DF_TABLESPACE, a.DF_CREATION_CHANGE#, a.DF_CHECKPOINT_CHANGE#, a.DF_CKP_MOD_TIME, a.OBSOLETE FROM {0} a WHERE NVL(a.BACKUP_TYPE, ''NULL'') = ''COPY'' {1}"; // plus conditional clause

    /**
     * getViewName substitutes one of these two names for {0}, taking the second when getUseRCView
     * is true.
     */
    public static final String V_BACKUP_FILES = "V$BACKUP_FILES";

    public static final String RC_BACKUP_FILES = "RC_BACKUP_FILES";

    // Col name will be initialized from mntBundle.
    protected String[] mntBackupSetColNames = new String[]
    {
    	"Key",
    	"Tag",
    	"Completion Time",
    	"Contents",
    	"Device Type",
    	"Status",
    	"Keep",
    	"Pieces"
    };

    /**
     * Display types parallel to mntBackupSetColNames; setColumnComparators turns each value into a
     * comparator.
     */
    public static final int mntBackupSetColTypes[] = new int[]
    {
    	1,
    	100,
    	2,
    	0,
    	0,
    	0,
    	0,
    	1
    };

    /**
     * initColumns overwrites these entries from the resource bundle by position.
     */
    protected String[] mntCopyColNames = new String[]
    {
    	"Key",
    	"Name",
    	"File Type",
    	"Tag",
    	"Completion Time",
    	"Status",
    	"Keep",                            
    };

    /**
     * Copy display types, read by column index through getColumnType once populate installs them.
     */
    public static final int mntCopyColTypes[] = new int[]
    {
    	1,
    	100,
    	0,
    	0,
    	2,
    	0,
    	0,
    	0
    };
    
    /**
     * Number of result columns _getRows reads for backup-set queries. getBackupSQL raises it to 22
     * when a CDB query adds the PDB name, and nothing in this class sets it back.
     */
    public int BACKUPSET_SQL_COL_TOTAL = 21;
    public static final int COPY_SQL_COL_TOTAL = 15;

    /**
     * Display-column indexes: the tag and copy-name columns carry links in getUrlAt, and the
     * completion-time columns are the default sort keys in populate.
     */
    public static final int BACKUPSET_COL_TAG = 1;
    public static final int BACKUPSET_COL_COMPLETION_TIME = 2;
    public static final int BACKUPSET_COL_CONTENTS = 3;
    public static final int BACKUPSET_COL_PIECES = 8;
    public static final int COPY_COL_NAME = 1;
    public static final int COPY_COL_COMPLETION_TIME = 4;

    /**
     * Codes returned by getStatusCode.
     */
    public static final int STATUS_AVAILABLE = 1;
    public static final int STATUS_UNAVAILABLE = 2;
    public static final int STATUS_EXPIRED = 3;
    public static final int STATUS_OTHER = 4;
	
    /**
     * object must be a MntBean, because initColumns casts it to read the resource bundle; the
     * instance starts with the backup-set layout.
     */
    public RmanDataSource(MaintenanceObject object)

    {
        obj = object;
        initColumns();
    }

    protected void initColumns()

    {
        // Labels are written in place by position, so the key order here must follow the order of
        // the matching type arrays.
        ResourceBundle mntBundle = ((MntBean)obj).getMntBundle();

        int i = 0;
        mntBackupSetColNames[i++] = mntBundle.getString("COL_KEY");
        mntBackupSetColNames[i++] = mntBundle.getString("COL_TAG");
        mntBackupSetColNames[i++] = mntBundle.getString("COL_COMPLETION_TIME");
        mntBackupSetColNames[i++] = mntBundle.getString("COL_CONTENTS");
        mntBackupSetColNames[i++] = mntBundle.getString("COL_DEVICE_TYPE");
        mntBackupSetColNames[i++] = mntBundle.getString("COL_STATUS");
        mntBackupSetColNames[i++] = mntBundle.getString("COL_KEEP");
        mntBackupSetColNames[i++] = mntBundle.getString("COL_PIECES");

        i = 0;
        mntCopyColNames[i++] = mntBundle.getString("COL_KEY");
        mntCopyColNames[i++] = mntBundle.getString("COL_NAME");
        mntCopyColNames[i++] = mntBundle.getString("COL_FILE_TYPE");
        mntCopyColNames[i++] = mntBundle.getString("COL_TAG");
        mntCopyColNames[i++] = mntBundle.getString("COL_COMPLETION_TIME");
        mntCopyColNames[i++] = mntBundle.getString("COL_STATUS");
        mntCopyColNames[i++] = mntBundle.getString("COL_KEEP");

        // The backup-set layout stays in effect until populate picks one from the bean's filter
        // type.
        columnNames = mntBackupSetColNames;
        columnTypes = mntBackupSetColTypes;
    }

    public int getColumnAlignment(int columnIndex)

    {
        MntBean bean = (MntBean)obj;
        // Returns 202 only for column index 8 while backup sets are shown, and 200 in every other
        // case.
        if (columnIndex == 8 && bean.isBackupTypeSelected())
           return 202;
        return 200;
    }

    public int getColumnType(int columnIndex)

    {
        // Reads whichever type array the last populate or setColumnTypes installed.
        return columnTypes[columnIndex];
    }

    public RmanTwoDUIDataSource getRmanTwoDUIDataSource()

    {
        // Created lazily and then kept, so all callers share one UI view over this data source.
        if (rmanTwoDUIDataSource == null)
        {
            rmanTwoDUIDataSource =
                new RmanTwoDUIDataSource(this);
        }
        return rmanTwoDUIDataSource;
    }
    private void resetUIDataSourceIndex()

    {
        // After a repopulate the visible window restarts at row 0; if no UI data source exists
        // yet, there is nothing to reset.
        if (rmanTwoDUIDataSource != null)
        {
            rmanTwoDUIDataSource.setIndexOfFirstVisibleRow(0);
        }
    }

    public int getBlockSize()

    {
        return BLOCK_SIZE;
    }

    public void setEMConnection(EMConnection emConnection)

    {
        this.emConnection = emConnection;
    }

    public void setBindings(String[] bindings)

    {
        this.bindings = bindings;
    }

    /**
     * Populate Backupset, Datafile copy and Archivelog copy data source 
     */
    public void populate() throws SQLException

    {
        String sql = null;
        int numCols = 0;
        SqlBind sqlBind = new SqlBind();
        MntBean bean = (MntBean)obj;
	
        // With no content selected, sql stays null and no query runs; the table still gets columns
        // and sort state in the finally block, but it has no rows.
        if (bean.isAnyContentSelected()) {
            if (bean.isBackupTypeSelected())
            {
                sql = getBackupSQL(sqlBind);
                // Read after getBackupSQL, because that call may have raised the count to 22 for
                // CDB queries.
                numCols = BACKUPSET_SQL_COL_TOTAL;
            }
            else
            {
                sql = getCopySql(sqlBind);
                numCols = COPY_SQL_COL_TOTAL;
            }
        }
        List rows = new Vector();
	
        EMConnection conn = this.emConnection;
        PreparedStatement stmt = null;
        try
        {
            // Recovery catalog views are read through the bean's catalog connection, not the one
            // given to setEMConnection.
            if (getUseRCView())
                conn = bean.getRcConnection();
	    if (sql != null) {
                // Points the catalog session at this database's DBID before its views are queried.
                // databaseSet limits this to the first populate that uses the catalog, and later
                // calls skip it.
                if ( getUseRCView() && !databaseSet )
                {
                    String setDBSql = "begin dbms_rcvman.setDatabase(null,null,null,?); end;";
                    stmt = conn.prepareStatement(setDBSql);
                    stmt.setLong(1,bean.getDbid());
                    stmt.execute();
                    stmt.close();
                    databaseSet = true;
                }
		rows = sqlBind.executeQuery(conn, sql, numCols);
	    }
	    
        }
        finally
        {
            // The finally block runs whether or not a query threw. On an exception rows is still
            // the empty Vector, so the table is rebuilt empty and marked populated before the
            // SQLException propagates.
            JDBCUtil.close(stmt);
            // Both formats come from the main connection even when the catalog connection ran the
            // query. They must be set before constructRowWrappers, which passes them to every
            // wrapper.
            dfInput = BkpMgmtBaseDataSource.getDateFormat( emConnection, "yyyy-MM-dd HH:mm:ss.S", bean.getLocale() );
            dfOutput = BkpMgmtBaseDataSource.getDateFormat( emConnection, "MMM dd, yyyy hh:mm:ss a", bean.getLocale() );
            rowWrappers = constructRowWrappers( rows );

            // A filter type of "copy" selects the copy layout; any other value, null included,
            // selects the backup-set layout.
            if( "copy".equals(obj.getFilterBackupType()) )
            {
                setColumnTypes( mntCopyColTypes );
                setColumnNames( mntCopyColNames );
            }
            else
            {
                setColumnTypes( mntBackupSetColTypes );
                setColumnNames( mntBackupSetColNames );
            }

            // Order matters here. Sort status and comparators are sized from columnNames and typed
            // through columnTypes, so both arrays must already be swapped, and sort needs the
            // comparators.
            initializeColumnSortStatus();
            setColumnComparators();
            resetUIDataSourceIndex();
            // The default view shows the newest rows first, with completion time descending.
            if( bean.isBackupTypeSelected() )
                sort( BACKUPSET_COL_COMPLETION_TIME, false );
            else
                sort( COPY_COL_COMPLETION_TIME, false );
            populated = true;
        }
    }

    /**
     * PDB names are shown only for backup sets in a CDB; the copy queries have no PDB name column.
     */
    private boolean showPDB(MntBean obj) {
	
      	if ("copy".equals(obj.getFilterBackupType()))
    		return false;

       	return obj.isCDB();
    }

    public boolean isPopulated()

    {
        return populated;
    }
    public void setSelectedAt(int index,boolean value)

    {
        // An index that is out of range, or given before the first populate, is ignored instead of
        // throwing.
        if (rowWrappers == null || index < 0 || rowWrappers.size() <= index)
          return;
        RowWrapper row = ( RowWrapper)rowWrappers.get(index);
        row.setSelected(value);
    }
    public boolean getSelectedAt(int index)

    {
        // Out-of-range indexes, or a call before the first populate, report the row as unselected.
        if (rowWrappers == null || index < 0 || rowWrappers.size() <= index)
          return false;
        RowWrapper row = ( RowWrapper)rowWrappers.get(index);
        return row.isSelected();
    }
    protected void initializeColumnSortStatus()

    {
        // Every column starts unmarked; sort later marks only the column it ordered.
        sortingStatus = new int[columnNames.length];
        for (int i = 0 ; i < columnNames.length; i++)
        {
            sortingStatus[i] = 1;
        }
    }

    protected DateFormat getInputDateFormat()

    {
        // Used when populate has not yet set a format: a MEDIUM date-time format for the bean's
        // locale.
        if( dfInput == null )
        {
            MntBean bean = (MntBean)obj;
            dfInput = DateFormat.getDateTimeInstance( DateFormat.MEDIUM,
                                                  DateFormat.MEDIUM,
                                                  bean.getLocale() );
        }

        return dfInput;
    }

    protected DateFormat getOutputDateFormat()

    {
        // Same fallback as getInputDateFormat, used here for the output format.
        if( dfOutput == null )
        {
            MntBean bean = (MntBean)obj;
            dfOutput = DateFormat.getDateTimeInstance( DateFormat.MEDIUM,
                                                   DateFormat.MEDIUM,
                                                   bean.getLocale() );
        }

        return dfOutput;
    }

    protected void setColumnComparators()

    {
        // Type 1 gets numeric comparison, type 2 gets date comparison using the output format, and
        // every other type, 0 and 100 included, is compared as a string.
        columnComparator = new BaseComparator[columnNames.length];
        for (int columnIndex = 0 ; columnIndex < columnNames.length; columnIndex++)
        {
            if (getColumnType(columnIndex) == 1)
            {
                columnComparator[columnIndex] = new NumericComparator(columnIndex);
            }
            else if (getColumnType(columnIndex) == 2)
            {
                columnComparator[columnIndex] = new DateComparator(columnIndex, getOutputDateFormat());
            }
            else
            {
                columnComparator[columnIndex] = new StringComparator(columnIndex);
            }
        }
    }
    public int getColumnSortingStatus(int columnIndex)

    {
        return sortingStatus[columnIndex];
    }
    public String[] getColumnNames()

    {
        return columnNames;
    }
    public void setColumnNames(String[] colNames)

    {
        columnNames = colNames;
    }

    public int[] getColumnTypes()

    {
        return columnTypes;
    }

    public void setColumnTypes(int[] colTypes)

    {
        columnTypes = colTypes;
    }

    public int getColumnCount()

    {
        return columnNames.length;
    }
    public int getRowCount()

    {
        if (rowWrappers == null)
            return 0;
        return rowWrappers.size();
    }

    /**
     * rowIndex refers to the current sorted order of rowWrappers, not the order the query
     * returned.
     */
    public Object getDataAt(int rowIndex, int columnIndex)

    {
        RowWrapper theRow = ( RowWrapper)rowWrappers.get(rowIndex);
        return theRow.getColumnDataAt(columnIndex);
    }

    /**
     * Returns a javascript: link that submits a showContent event carrying the row index; for row
     * 3 it ends with 'selectedBackupSetIndex':3}. Backup sets link only the tag column, copies
     * link only the name column of DATAFILE rows, and every other cell gets null.
     */
    public String getUrlAt(int row,int column)

    {
        MntBean bean = (MntBean)obj;
        if (bean.isBackupTypeSelected())
        {
            if (column == BACKUPSET_COL_TAG)
            {
                return "javascript:submitForm('foo',1,{'event':'showContent', 'selectedBackupSetIndex':" + String.valueOf( row ) + "})";
            }
        }
        else // copy
        {
            if (column == COPY_COL_NAME && "DATAFILE".equals(getContents(row)))
            {
                return "javascript:submitForm('foo',1,{'event':'showContent', 'selectedBackupSetIndex':" + String.valueOf( row ) + "})";
            }
        }
        return null;

    }
    public int getStatusCode(int rowIndex)

    {
        RowWrapper theRow = ( RowWrapper)rowWrappers.get(rowIndex);
        String status = theRow.getStatus();
        // AVAILABLE must match case exactly, while UNAVAILABLE and EXPIRED ignore case; a null or
        // any other status gives STATUS_OTHER.
        if ("AVAILABLE".equals(status))
            return STATUS_AVAILABLE;
        if ("UNAVAILABLE".equalsIgnoreCase(status))
            return STATUS_UNAVAILABLE;
        if ("EXPIRED".equalsIgnoreCase(status))
            return STATUS_EXPIRED;
        return STATUS_OTHER;
    }

    public String getContents(int rowIndex)

    {
        RowWrapper theRow = ( RowWrapper)rowWrappers.get(rowIndex);
        return theRow.getContents();
    }

    /**
     * Needs setColumnComparators and initializeColumnSortStatus to have run, since both arrays are
     * indexed here.
     */
    public void sort(int columnIndex, boolean ascending)

    {
        // When the column already matches sortedColumnIndex, only the direction can change: a
        // same-direction call returns early, and otherwise the list is reversed instead of sorted
        // again.
        if (columnIndex == sortedColumnIndex)
        {
            if (sortedColumnAscending == ascending)
                return;
            Collections.reverse(rowWrappers);
        }
        else
        {
            // The direction is set on that column's comparator before sorting rowWrappers in
            // place.
            columnComparator[columnIndex].setAscending(ascending);
            Collections.sort(rowWrappers, columnComparator[columnIndex]);
        }
        // Clears every marker and then marks only columnIndex; for example sort(2, false) leaves
        // every status at 1 except index 2, which becomes 3.
        for (int i = 0; i < sortingStatus.length; i++)
        {
            sortingStatus[i] = 1;
        }
        sortingStatus[columnIndex] = ascending ? 2
            : 3;

    }

    // ********************PRIVATE OPERATIONS************************* //
    private String getStatusClause(SqlBind sqlBind)

    {
        // For "all" the method returns an empty clause and binds nothing. Otherwise the status
        // becomes the first bind value, compared to BS_STATUS for backup sets or STATUS for
        // copies, with NULL mapped to the text 'NULL' by NVL.
        MntBean bean = (MntBean)obj;
        String status = bean.getFilterStatus();
        if( "all".equals( status ) )
            return "";

        sqlBind.status = status;
        if (bean.isBackupTypeSelected())
        {
            return "AND NVL(a.BS_STATUS, 'NULL') = ? ";
        }

        return "AND NVL(a.STATUS, 'NULL') = ? ";
    }

    private String getTimeClause(String fieldName, SqlBind sqlBind)

    {
        // A NULL completion time is treated as 1000 days before now, which lies outside every
        // window offered below (the widest is 720 hours), so such rows drop out whenever a window
        // is set.
        fieldName = "NVL(" + fieldName + ", SYSDATE - 1000)";
        int hours = 0;

        String time = obj.getFilterTime();
        // For example "twoDays" gives 48, bound into NUMTODSINTERVAL so only rows completed in the
        // last 48 hours pass. An unknown or absent value returns no clause and leaves
        // completionTime at 0, which executeQuery reads as no bind.
        if ("oneHour".equals(time))
            hours = 1;
        else if ("twoHours".equals(time))
            hours = 2;
        else if ("eightHours".equals(time))
            hours = 8;
        else if ("oneDay".equals(time))
            hours = 24;
        else if ("twoDays".equals(time))
            hours = 48;
        else if ("oneWeek".equals(time))
            hours = 168;
        else if ("oneMonth".equals(time))
            hours = 720;

        else
            return "";

        sqlBind.completionTime = hours;
        return "AND ( " + fieldName + " > (SYSDATE - NUMTODSINTERVAL( ?, 'HOUR' )) ) ";
    }

    private String getContentClause(SqlBind sqlBind)

    {
        MntBean bean = (MntBean)obj;
        if (bean.areAllContentSelected())
            return "";

        // Adds one ? per selected type and stores the matching literal at the same position in
        // fileTypes. For example datafiles plus control files give IN (?, ?), bound to DATAFILE
        // and then CONTROLFILE.
        String cls = "AND NVL(a.FILE_TYPE, 'NULL') IN (";
        boolean set = false;
        int i = 0;
        if (bean.isDatafileSelected())
        {
            cls += "?";
            sqlBind.fileTypes[i++] = "DATAFILE";
            set = true;
        }
        // both backup set and copy should have redo logs in content
        if ( bean.isRedoLogSelected())
        {
            if (set)
                cls += ", ?";
            else
            {
                cls += "?";
                set = true;
            }

            sqlBind.fileTypes[i++] = "ARCHIVED LOG";
        }
        if (bean.isControlFileSelected())
        {
            if (set)
                cls += ", ?";
            else
            {
                cls += "?";
                set = true;
            }
            sqlBind.fileTypes[i++] = "CONTROLFILE";
        }
        // SPFILE is offered only for backup sets, so a copy search never binds it.
        if (bean.isBackupTypeSelected()&& bean.isSpfileSelected())
        {
            if (set)
                cls += ", ?";
            else
            {
                cls += "?";
                set = true;
            }
            sqlBind.fileTypes[i++] = "SPFILE";
        }
        // If none of the checks above added a type, the clause is dropped entirely and no file
        // type is bound.
        if (set)
        {
            cls += ") ";
        }
        else
        {
            cls = "";
        }
        return cls;
    }

    private String getBackupTimeClause(SqlBind sqlBind)

    {
        return getTimeClause("a.BS_COMPLETION_TIME", sqlBind);
    }

    private String getBackupSQL(SqlBind sqlBind)

    {
        // Clauses are appended status, content, time, the same order in which executeQuery binds
        // their values; changing one order without the other would bind values to the wrong
        // parameters.
        String filterClause = getStatusClause(sqlBind);
        String contCls = getContentClause(sqlBind);
        filterClause += contCls;
        filterClause += getBackupTimeClause(sqlBind);

        String view = getViewName();
        String sql;

        // An empty content clause means no filter on file type, so the plain query already returns
        // whole sets. Otherwise the filters move into the IN subquery, so each matching set comes
        // back with all of its files, and the outer query applies no filter of its own.
        if( "".equals( contCls ) )
        {
	    // the CDB queries carry the PDB name as an extra column
	    if (getUseCDBView()) {               
	        // CDB queries name their views directly, take the filter as {0}, and add b.NAME, so 22
	        // columns are read.
	        BACKUPSET_SQL_COL_TOTAL = 22;
		sql = backupSetCdbSQL; 
		if (getUseRCView())
		    sql = backupSetCdbRcSQL;
	        return MessageFormat.format(sql, new String[]{filterClause});
	    }
            return MessageFormat.format(backupSetSQL, new String[]{view, filterClause});
        }
        // Else: return whole backup sets that contain any of the selected contents.
	
	if (getUseCDBView()){
			
       	    BACKUPSET_SQL_COL_TOTAL = 22;
            sql = backupSetCdbSQLWithContent;
            if (getUseRCView())
	        sql = backupSetCdbRcSQLWithContent;
            return MessageFormat.format(sql, new String[]{ filterClause });

    	}
        sql = backupSetSQLWithContent;
        return MessageFormat.format(sql, new String[]{ view, filterClause });
    }

    private String getViewName()

    {
        MntBean bean = (MntBean)obj;
        String view = null;
        if (getUseRCView())
        {
            view = RC_BACKUP_FILES;
        }
        else
        {
            view = V_BACKUP_FILES;
        }
        return view;
    }

    public boolean getUseRCView()

    {
        // Resolved once from the bean and cached, unless setUseRCView overrides it; both
        // getViewName and populate's choice of connection read it.
        if (useRCView == null)
        {
            MntBean bean = (MntBean) obj;
            useRCView = new Boolean(bean.getUseRC());
        }

        return useRCView;
    }

    public void setUseRCView( boolean b )

    {
        useRCView = new Boolean( b );
    }

    public boolean getUseCDBView()

    {
        // Cached from showPDB on first call, so a later change to the bean's filter type does not
        // change it unless setUseCDBView is called.
        if (useCDBView == null)
        {
            MntBean bean = (MntBean) obj;
            useCDBView = new Boolean(showPDB(bean));
        }

        return useCDBView;
    }

    public void setUseCDBView( boolean b )

    {
        useCDBView = new Boolean( b );
    }

    private String getCopyTimeClause(SqlBind sqlBind)

    {
        return getTimeClause("a.COMPLETION_TIME", sqlBind);
    }

    private String getCopySql(SqlBind sqlBind)

    {
        // Same clause order as getBackupSQL, matching the bind order in executeQuery.
        String filterClause = getStatusClause(sqlBind);
        filterClause += getContentClause(sqlBind);
        filterClause += getCopyTimeClause(sqlBind);
        String view = getViewName();
        String sql = copySQL;

        MntBean bean = (MntBean)obj;
        if ( bean.isRedoLogSelected() )
            sql = copySQL_with_obsolete;
        return MessageFormat.format(sql, new String[]{view, filterClause});
    }

    protected Vector constructRowWrappers( List rows )

    {
        Vector rst = new Vector();
        // Null or empty input yields an empty vector, which getRowCount reports as zero rows.
        if (rows == null || rows.size() == 0)
            return rst;

        MntBean bean = (MntBean)obj;
        if (bean.isBackupTypeSelected())
        {
            // the first element of the row is the key.
            // the rows with same keys should be grouped together as a backupset.
            Vector rowGrp = new Vector();
            // Groups consecutive rows that share the key in column 0, relying on ORDER BY
            // a.BS_KEY: keys 5, 5, 7 give two wrappers, one of two rows and one of one. A row with
            // a null key never joins the previous group.
            String[] preRow = (String[])rows.get(0);
            rowGrp.addElement(preRow);
            for (int i = 1; i < rows.size(); i++)
            {
                String[] row = (String[])rows.get(i);
                if (row[0] != null && row[0].equals(preRow[0]))
                {
                    rowGrp.addElement(row);
                }
                else
                {
                    rst.addElement( new BackupSetRowWrapper( rowGrp,
                                                             bean.getMntBundle(),
                                                             getInputDateFormat(),
                                                             getOutputDateFormat(),
                                                             showPDB( bean ) ) );
                    rowGrp.clear();
                    rowGrp.addElement(row);
                    preRow = row;
                }
            }
            // The last group is flushed after the loop, because inside it a group is emitted only
            // when the key changes.
            rst.addElement( new BackupSetRowWrapper( rowGrp,
                                                     bean.getMntBundle(),
                                                     getInputDateFormat(),
                                                     getOutputDateFormat(),
                                                     showPDB( bean ) ) );
        }
        else
        {
            // Copies are not grouped; each result row becomes one wrapper.
            for (int i = 0; i < rows.size(); i++)
            {
                String[] row = (String[])rows.get(i);
                rst.addElement( new CopyRowWrapper( row,
                                                    bean.getMntBundle(),
                                                    getInputDateFormat(),
                                                    getOutputDateFormat() ) );
            }
        }
        return rst;
    }

    public SimpleTableUIDataSource getBSContentDS(int rowIndex)

    {
        MntBean bean = (MntBean)obj;
        // For backup sets the contents table lists the set's records; for a copy it is a one-row
        // table holding the copy's datafile record.
        if (bean.isBackupTypeSelected())
        {
            BackupSetRowWrapper theRow = ( BackupSetRowWrapper)rowWrappers.get(rowIndex);
            BackupSetRow row = theRow.getRow ();
            return new RmanBSContentDS( row.bs_records,
                                        bean.getMntBundle(),
                                        getInputDateFormat(),
                                        getOutputDateFormat(),
                                        showPDB( bean ) );
        }
        else
        {
            CopyRowWrapper theRow = ( CopyRowWrapper)rowWrappers.get(rowIndex);
            CopyRow row = theRow.getRow();
            Vector dfs = new Vector();
            dfs.addElement(row.df_rec);
            return new RmanBSContentDS(dfs, bean.getMntBundle(), getInputDateFormat(), getOutputDateFormat(), showPDB(bean));
        }

    }

    public SimpleTableUIDataSource getBSPieceDS(int rowIndex)

    {
        // Casts to BackupSetRowWrapper, so it is only valid while backup sets are shown; with
        // copies the cast throws ClassCastException.
        BackupSetRowWrapper theRow = ( BackupSetRowWrapper)rowWrappers.get(rowIndex);
        BackupSetRow row = theRow.getRow ();

        return new RmanBSPieceDS( row.bs_pieces,
                                  ((MntBean)obj).getMntBundle(),
                                  getInputDateFormat(),
                                  getOutputDateFormat() );
    }
    public Vector getBSPieces(int rowIndex)

    {
        MntBean bean = (MntBean)obj;
        // Unlike getBSPieceDS, this method handles the copy case, returning an empty Vector.
        if (!bean.isBackupTypeSelected())
            return new Vector();
        BackupSetRowWrapper theRow = ( BackupSetRowWrapper)rowWrappers.get(rowIndex);
        BackupSetRow row = theRow.getRow ();
        return row.bs_pieces;
    }

    public SimpleTableUIDataSource getBSDetailsDS()

    {
        // This getter and the two after it delegate to the bean and do not read rowWrappers.
        MntBean bean = (MntBean)obj;

        return bean.getBSDetailsDS();
    }

    public SimpleTableUIDataSource getBSContentsDS()

    {
        MntBean bean = (MntBean)obj;

        return bean.getBSContentsDS();
    }

    public SimpleTableUIDataSource getBSPiecesDS()

    {
        MntBean bean = (MntBean)obj;

        return bean.getBSPiecesDS();
    }

    /**
     * Collects bind values while the clause builders run and binds them by position in
     * executeQuery. populate creates a new one for each call, so values from an earlier populate
     * are not reused.
     */
    private class SqlBind

    {

        public String status = null;
        /**
         * Five slots hold at most four file types, so a null always ends the bind loop.
         */
        public String fileTypes[] = {null,null,null,null,null};
        public int completionTime = 0;

        public List executeQuery(  EMConnection conn, String sql, int numColumns ) throws SQLException

        {
            List list = null;
            PreparedStatement stmt = null;
            ResultSet result = null;
            try
            {
                stmt = conn.prepareStatement(sql);
                // Binds status, then file types, then hours, each only if set, in the same order
                // as the clauses; for example a status, DATAFILE and 24 hours fill parameters 1, 2
                // and 3.
                int i = 1;
                if (status != null)
                    stmt.setString(i++, this.status);
                if (fileTypes != null)
                {
                    for (int j = 0; fileTypes[j] != null; j++)
                    {
                        stmt.setString(i++, fileTypes[j]);
                    }
                }
                if (completionTime != 0)
                {
                    stmt.setInt(i++, completionTime);
                }
                result = stmt.executeQuery();
                list = _getRows( result, numColumns );
            }
            finally
            {
                // Statement and result set are closed even when binding or execution throws.
                JDBCUtil.close(stmt, result);
            }
            return list;
        }

        /**
         * Reads the first num columns of each row as strings, with SQL NULL kept as null, so dates
         * and numbers reach the wrappers as text; an empty result gives an empty list.
         */
        private List _getRows( ResultSet result, int num ) throws SQLException

        {
            List v = new ArrayList();

            while( result.next() )
            {    
               String[] s = new String[ num];
               for( int i = 0; i < num; i++ )
               {   
                  s[i] = result.getString( i + 1 );
               }              
               v.add( s );
            }

            return v;
        }
    }
}
