/*
 * Backs a list-of-values table of AWR snapshots, where each row holds a snapshot ID and its
 * end-of-interval time, read for one database ID and filtered by a date pattern. The constructors
 * store the target fields, load rows through populate and sort them. populate picks one of three
 * queries by the CAWR flag and the AWRLoc prefix; in CAWR mode it first reads the source
 * database's version and time zone so that capture times can carry a zone suffix. Setters change
 * only fields, so they affect the rows only after the next populate. getDataAt exposes the stored
 * columns a second time, shifted by numDisplayedColumns and passed through
 * BeanUtils.prepForDisplay.
 */
package oracle.sysman.emo.adm.instance.swrf;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.PerformanceUtils;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.reorg.ReorgUIDS;
import oracle.sysman.emo.util.reorg.ReorgUIDSComparatorNumeric;

public class SnapshotsLOVUIDS extends ReorgUIDS
{
    private static Log4jLogger s_log = 
        Log4jLogger.getInstance
        (
            "oracle.sysman.emo.adm.instance.swrf.SnapshotsLOV"
        );    
    
    /**
     * One entry per stored column; its length also sizes columnNames.
     */
    private static final int [] columnTypes = {
        0, 
        0
    };
    
    /**
     * The LIKE filter compares searchText against the date part formatted MM/DD/YYYY, so the
     * default % keeps every snapshot.
     */
    private static String SQL = 
                           "SELECT DISTINCT snap_id, " +
                           "TO_CHAR(end_interval_time, 'MM/DD/YYYY HH24:MI') " +
                           "end_interval_time " +
                           "FROM dba_hist_snapshot " +
                           " WHERE dbid = ? " +
                           "AND TO_CHAR(end_interval_time, 'MM/DD/YYYY') like ? " +
                           "ORDER BY 1 DESC";
    
    /**
     * CAWR variant that adds the hour and minute of snap_timezone as columns 3 and 4; populate
     * reads them only when isDBVersion11202OrHigher returns true.
     */
    private static String SQL_CAWR_11202 = 
        "SELECT DISTINCT snap_id, TO_CHAR(end_interval_time, 'MM/DD/YYYY HH24:MI') " +
        "end_interval_time, EXTRACT (HOUR FROM snap_timezone)  tz_hr, EXTRACT (MINUTE from snap_timezone) tz_min " +
                            "FROM dba_hist_snapshot " +
                            " WHERE dbid = ? " +
                            "AND TO_CHAR(end_interval_time, 'MM/DD/YYYY') like ? " +
                            "ORDER BY 1 DESC";

    
    /**
     * %s takes the AWRLoc prefix, so a prefix P reads the view P_SNAPSHOT.
     */
    private static String  SQL_PDB_STR = "SELECT DISTINCT snap_id, " +
                                     "TO_CHAR(end_interval_time, 'MM/DD/YYYY HH24:MI') " +
                                     "end_interval_time " +
                                     "FROM %s_SNAPSHOT " +
                                     " WHERE dbid = ? " +
                                     "AND TO_CHAR(end_interval_time, 'MM/DD/YYYY') like ? " +
                                     "ORDER BY 1 DESC";

    /**
     * Looks up the source database's version and time zone by target name, target type and EM id;
     * only the first row is used.
     */
    private static String CAWR_SRC_DB_VERSION_TIMEZONE_SQL = 
        "SELECT DB_VERSION, DB_TIMEZONE FROM DBSNMP.CAW_SRC_DBS WHERE " +
        "TARGET_NAME=? AND TARGET_TYPE=? AND EM_ID=?";
    
    private static final  String DB_VER_11_2_0_2 ="11.2.0.2";
    private String columnNames [] = null;
    /**
     * Offset used by getDataAt: index 3 reads stored column 0, and index 4 reads stored column 1.
     */
    private int numDisplayedColumns = 3;
    private long dbId = -1;
    private String timeZone;
    /**
     * LIKE pattern bound by populate; % matches any date text.
     */
    private String searchText = "%";
    private boolean isCawr;
    private boolean isPDB;
    private String targetName;
    private String targetType;
    private String dbVersion;
    private String emId;
    private String AWRLoc;
    /**
     * With no target, no CAWR flag and no view prefix, populate uses the plain dba_hist_snapshot
     * query.
     */
    public SnapshotsLOVUIDS(EMConnection conn, long dbId)
    {
        this(conn, dbId, null, null, false, null);
    }
    
    
    public SnapshotsLOVUIDS(EMConnection conn, long dbId, String targetName,
                            String targetType, boolean isCawr, String emid, String AWRLoc)
    {
        this(conn, dbId, targetName, targetType, isCawr, AWRLoc);
        // The six-argument constructor has already populated with emId still null. When isCawr is
        // set, populate runs again now that emId is known, clearing and reloading the rows; the
        // sort pass in that constructor is not repeated, so the reloaded rows keep the query's
        // ORDER BY.
        this.emId = emid;
        if (isCawr)
            populate (conn);
    }
    
    public SnapshotsLOVUIDS(EMConnection conn, long dbId, String targetName,
                            String targetType, boolean isCawr, String AWRLoc)
    {
        super(columnTypes);
        this.dbId  = dbId;
        this.targetName = targetName;
        this.targetType = targetType;
        this.isCawr = isCawr;
        this.AWRLoc = AWRLoc;        
        // Column headings come from the DBMsg bundle in the client's locale.
        ResourceBundle rb = 
            ResourceBundle.getBundle (DBMsg.class.getName (),
                                      NLSUtil.getClientLocale ());
        
        columnNames = new String[columnTypes.length];
        columnNames[0] = rb.getString("SNAPSHOTS");
        columnNames[1] = rb.getString("CAPTURE_TIME");

        // Set the columns on the UIDS superclass
        setColumnNames (columnNames);
        // Execute the query to retrieve the data
        populate (conn);
        // Each column, including the capture-time text column, gets a ReorgUIDSComparatorNumeric,
        // but only column 0 is then sorted.
        int colCnt = getColumnCount ();
        // Sort the results by the first column, descending.
        for (int i = 0; i < colCnt; i++) 
        {
            setColumnSortingStatus (i, 1);
            setComparator (i, new ReorgUIDSComparatorNumeric (i));
        }
        sort (0, false);
        
        // Reset the sorting status of all columns
        for (int i = 0; i < colCnt; i++) 
            setColumnSortingStatus (i, 0);

        /*
         * Make the 0th row visible when the table is rendered.
         */
        setIndexOfFirstVisibleRow (0);
    }

    /**
     * Columns past the displayed ones are prepared for display.
     */ 
    public Object getDataAt (int rowIndex, int columnIndex)
    {
        // Indices from numDisplayedColumns upward map back to stored columns and are cast to
        // String, which holds because populate stores only getString results. Lower indices pass
        // straight through.
        if (columnIndex >= numDisplayedColumns)
        {
            String data = (String) super.getDataAt (rowIndex, columnIndex - numDisplayedColumns);
            return BeanUtils.prepForDisplay(data);
        }
        else
        {
            return super.getDataAt (rowIndex, columnIndex);
        }
    }   
    
    /**
     * Only indices 0 and 1 are valid, because columnNames has one entry per columnTypes element.
     */
    public String getFormValueName(int columnIndex)
    {
        return columnNames[columnIndex];
    }
    
 
    public void sort (int sortingColumn, boolean multipleSorting)
    {
        super.sort (sortingColumn, multipleSorting);           
    }

    public void populate(EMConnection conn)
    {
        // clear out the old data
        removeAllRows();

        PreparedStatement stmt = null;
        ResultSet         rs   = null;
        int numColumns = 3;
        try
        {
            // CAWR takes precedence, then an AWRLoc prefix; otherwise the plain dba_hist_snapshot
            // text is used.
            String query = SQL;
             if (isCawr) {
                query = SQL_CAWR_11202;
                // Runs before the main query, so dbVersion and timeZone are already set when the
                // rows are formatted.
                setTimezoneAndDbVerFromCAWR(conn);
             }
           //For pdb
           else if (AWRLoc != null)
               query = String.format(SQL_PDB_STR, AWRLoc);
            stmt = conn.prepareStatement(query);
            // The dbid is bound as a string, and searchText fills the LIKE pattern.
            stmt.setString(1, String.valueOf (dbId));
            stmt.setString(2, searchText);
            rs                = stmt.executeQuery();
            int row = 0;
            // Rows are numbered from 0 in fetch order; any exception is logged as a warning, and
            // the rows already added stay.
            while(rs.next())
            {
                // adding a row
                addRows(1);
                
                // Each pass writes column 0 with the snapshot ID and column 1 with the capture
                // time of the current row.
                for (int i=0; i < numColumns; i++) {
                    setDataAt (row, 0, rs.getString(1));
                    String captureTime = rs.getString(2);
                    if(isCawr) {
                       // In CAWR mode there are three outcomes: a version passing the check
                       // appends an offset built from the tz columns, a lower version appends the
                       // source time zone text, and an unknown version (null) leaves the time as
                       // read.
                       Boolean db11202OrHigher = isDBVersion11202OrHigher();
                       if(db11202OrHigher != null) {
                            if(db11202OrHigher )
                            {
                                String tzHour = rs.getString(3);
                                String tzMin = rs.getString(4);
                                captureTime = getTimeZoneStr (captureTime, tzHour, tzMin);
                            }
                            else
                                captureTime += " " + timeZone;
                       }
                    }
                    setDataAt (row, 1, captureTime);
                }
                row++;
            }
        }
        catch (Exception e)
        {
            s_log.warn (e, e);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
    }
    @SuppressWarnings("boxing")
    private String getTimeZoneStr(String time, String hr, String min)
    {
        int hrInt = 0;
        int minInt = 0;
        final StringBuilder tzStr = new StringBuilder(time);
        try {
            if(hr != null)
                hrInt = Integer.valueOf(hr.trim());
            if(min != null)
                minInt = Integer.valueOf(min.trim());
            tzStr.append(" ");
            String sign = "+";
            // The sign comes from the hour alone; the minutes are made absolute below, so a
            // negative minute part adds no second sign.
            if (hrInt < 0) 
            {
                // signed numeric
                // negative timezone
                sign = "-";
                hrInt = hrInt * -1;
             }
             tzStr.append(sign);
             String hrTmpStr = String.valueOf(hrInt);
             // Values under 10 get a leading zero to keep two digits.
             if(hrInt < 10) {
                  tzStr.append("0").append(hrTmpStr);
             }
             else
                 tzStr.append(hrTmpStr);
             tzStr.append(":");
             minInt = Math.abs(minInt);
             String minTmpStr = String.valueOf(minInt);
             if(minInt < 10) {
                  tzStr.append("0").append(minTmpStr);
             }
             else
                 tzStr.append(minTmpStr);

           }
           catch(NumberFormatException nfe) {
               s_log.warn(nfe, nfe);
           }
        return tzStr.toString();
    }

    private void setTimezoneAndDbVerFromCAWR(EMConnection conn) {
          PreparedStatement stmt = null;
          ResultSet         rs   = null;
          try
          {
              // The lookup runs only in CAWR mode with a non-blank target name and type; otherwise
              // dbVersion and timeZone keep their current values, which are null unless set
              // earlier.
              if(isCawr && targetName != null && targetType != null
                  && !targetName.trim().equals("") && !targetType.trim().equals("")) 
              {
                 stmt = conn.prepareStatement(CAWR_SRC_DB_VERSION_TIMEZONE_SQL);
                 stmt.setString(1, targetName);
                 stmt.setString(2, targetType);
                 stmt.setString(3, emId);
                 rs = stmt.executeQuery();
                 // When no row matches, both fields stay unchanged.
                 if (rs.next()) {
                        dbVersion = rs.getString(1);
                        timeZone = rs.getString(2);
                 }
              }
           }
          catch (Exception e)
          {
              s_log.warn (e, e);
              
          }
          finally
          {
              JDBCUtil.close(stmt, rs);
          }
  }
    
    private Boolean isDBVersion11202OrHigher() {
        if(dbVersion != null) {
            int verCmp = VersionUtil.compareVersion(DB_VER_11_2_0_2, dbVersion);
            return verCmp < 1;
        }
        return null;
    }
    public void setSearchText(String searchText)
    {
         // Stores the pattern produced by PerformanceUtils.stringtoSqlLikeValue; it takes effect
         // at the next populate, not immediately.
         this.searchText = PerformanceUtils.stringtoSqlLikeValue(searchText);
    }
    public String getSearchText()
    {
        return this.searchText ;
    }
    
    /**
     * Like the other setters, this changes only the field; the rows reflect it after the next
     * populate.
     */
    public void setDbId(long dbId)
    {
        this.dbId = dbId;
    }
    
    public long getDbId()
    {
        return this.dbId;
    }
    
    public void setIsCawr(boolean isCawr)
    {
        this.isCawr = isCawr;
    }
    
    public boolean isIsCawr()
    {
        return isCawr;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    /**
     * In CAWR mode, populate overwrites this value whenever the source lookup finds a row.
     */
    public void setDbVersion(String dbVersion) {
        this.dbVersion = dbVersion;
    }

    public String getDbVersion() {
        return dbVersion;
    }
}
