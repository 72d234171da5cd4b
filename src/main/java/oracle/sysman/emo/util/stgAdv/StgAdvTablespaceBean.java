/*
 * Loads space-reclamation figures for database tablespaces into a paged, sortable table model and
 * serves each cell, sort state and navigation URL to a UI renderer. refreshData builds rows from a
 * repository view, using wasted-space values the caller supplies in a map. refreshDataFromTaskInfo
 * and the boolean overload of refreshDataFromTotalInfo each first gather per-tablespace totals
 * into a map of TablespaceTotalInfo, then hand that map to the map overload, which queries the
 * data dictionary and fills the rows. Each loader replaces m_rows and, once rows are built, sorts
 * them by wasted space. The renderer then calls getItem to set the shared current-row cursor
 * m_rowIndex before it calls selectValue, which reads that row.
 */
package oracle.sysman.emo.util.stgAdv;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataSet;
import oracle.sysman.db.rsc.shrinkAdv.ShrinkAdvMsg;
import oracle.sysman.db.rsc.stgAdv.StgAdvMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorFloat;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvRecommendationsBean;
import oracle.sysman.emo.util.shrinkAdv.TablespaceTotalInfo;

public class StgAdvTablespaceBean extends UIXDataSource implements StgAdvConstants,
        DataSet{
    /**
     * Current-row cursor set by getItem. selectValue and the URL builders read it, so getItem must
     * be called for a row before values are selected from it.
     */
    private int                 m_rowIndex;
    
    private int					m_startIndex	= 1;
    private String				m_target 		= null;
    private String				m_targetType 	= null;
    private String				m_pageName 		= null;
    private Locale				m_locale 		= null;
    private NumberFormat		m_numberFormat 	= null;
    private ResourceBundle		m_resources 	= null;
    private String				m_contextPath 	= null;
    
    int[] 						m_columnSortingStatus;
    
    private boolean     		m_hasSelections = false;
    
    /**
     * Column indices into each row. The ten indices 0 to 9 line up with the ten entries of
     * m_colTypes and m_colItemCount.
     */
    public static final int TABLESPACE_NAME=0;
    public static final int RECOMMENDATION_COUNT=1;
    public static final int TABLESPACE_SIZE=2;
    public static final int EVALUATED_SIZE=3;
    public static final int WASTED_SPACE=4;
    public static final int EXTENT_MGMT=5;
    public static final int SEG_SPACE_MGMT=6;
    public static final int RECOMMENDATION=7;
    public static final int OBJECT_ID=8;
    public static final int REC_TYPE=9;
    
    private static final String NLS_LANGUAGE = "NLS_LANGUAGE";  
    
    Comparator[] m_columnsComparator;
    
    /**
     * Per-column type flag: 1 gives a column a float comparator (recommendation count, tablespace
     * size, evaluated size and wasted space), and 0 gives it a string comparator.
     */
    private static int[] m_colTypes= {0,1,1,1,1,0,0,0,0,0};
        
    /**
     * Only the length of this array is used here: it gives the base class its column count of 10
     * and bounds the constructor loops.
     */
    private static int[] m_colItemCount= {-1,-1,-1,-1,-1,-1,-1,-1,-1,-1};
    
    /**
     * Private no-argument constructor, so callers must supply a locale and target.
     */
    private StgAdvTablespaceBean(){
    }
    /**    Constructor: Stg Adv Tablespace Bean.
    * @param eMLocale      The locale for current session.
    */
    public StgAdvTablespaceBean(Locale eMLocale, String target, String targetType) {
        // Passes the column count of 10 to the base data source before any column is configured.
        super(m_colItemCount.length);
        m_locale = eMLocale;
        // Numbers shown through selectValue always carry exactly two fraction digits, for example
        // 12.5 is shown as 12.50 in an English locale.
        m_numberFormat = NumberFormat.getNumberInstance(eMLocale);
        m_numberFormat.setMaximumFractionDigits(2);
        m_numberFormat.setMinimumFractionDigits(2);
        // Messages for the recommendation cells filled by refreshData come from the StgAdvMsg
        // bundle in the session locale.
        m_resources = ResourceBundle.getBundle(StgAdvMsg.class.getName(), eMLocale);
        m_target = target;
        m_targetType = targetType;
        
        // Gives every column the initial sorting status 1 and a comparator. The comparator set
        // before the if is replaced by the one chosen from m_colTypes, so the type flag decides
        // the final comparator.
        for(int i=0; i<m_colItemCount.length; ++i) {
            setColumnSortingStatus(i, 1);
            setComparator(i, new UIXDataSourceComparatorString(i));
    
            if(m_colTypes[i] == 1)
                setComparator(i, new UIXDataSourceComparatorFloat(i));
            else
                setComparator(i, new UIXDataSourceComparatorString(i));
        }
        
        // A block of 10 rows forms one page, which is the range getRowId searches.
        setBlockSize(10);
    }
    
    /**    Constructor: Stg Adv Tablespace Bean.
    * @param eMLocale      The locale for current session.
    */
    public StgAdvTablespaceBean(Locale eMLocale, String target, String targetType, String pageName) {
        // Same setup as the three-argument constructor, but also stores the page name that the
        // generated problem URLs carry.
        super(m_colItemCount.length);
        m_locale = eMLocale;
        m_pageName = pageName;
        m_numberFormat = NumberFormat.getNumberInstance(eMLocale);
        m_numberFormat.setMinimumFractionDigits(2);
        m_numberFormat.setMaximumFractionDigits(2);
        m_resources = ResourceBundle.getBundle(StgAdvMsg.class.getName(), eMLocale);
        m_target = target;
        m_targetType = targetType;
        
        for(int i=0; i<m_colItemCount.length; ++i) {
            setColumnSortingStatus(i, 1);
            setComparator(i, new UIXDataSourceComparatorString(i));
    
            if(m_colTypes[i] == 1)
                setComparator(i, new UIXDataSourceComparatorFloat(i));
            else
                setComparator(i, new UIXDataSourceComparatorString(i));
        }
        
        setBlockSize(10);
    }
    
    public String getPageName(){
        return m_pageName;
    }
    
    public void setPageName(String pageName){
        m_pageName = pageName;
    }
    
    /**
     * Builds one row per tablespace found in the repository view for target_guid, limited to the
     * names that are keys in tablespaceList. Each key's Float value becomes that row's wasted
     * space. problemBean chooses between the reorganize and shrink recommendation, and agentVer102
     * adds the segment space management column.
     */
    public void refreshData(EMConnection reposConn, String target_guid, HashMap tablespaceList, 
                            StgAdvProblemsBean problemBean, Boolean agentVer102){
        // The rows are cleared before the empty check, so an empty map leaves an empty table
        // instead of the previous data.
        m_rows = new ArrayList();
        if (tablespaceList.isEmpty()) return;
        // Starts at -1 so the first increment yields row index 0.
        int numRowsRetrieved = -1;
        PreparedStatement statement = null;
        ResultSet result = null;
        StringBuffer tablespaceNames = new StringBuffer();
        tablespaceNames.append("(");
        int i=0;
        for(Iterator keyIterator = tablespaceList.keySet().iterator(); keyIterator.hasNext(); i++ ) 
        {
                String tbName = (String)keyIterator.next();
                if(i!=0){
                   tablespaceNames.append(", ");    
                }
                // Each name is quoted with SQLCheckUtil.enquoteLiteral and embedded in the SQL, so
                // two keys produce an IN list of two quoted literals separated by a comma.
                tablespaceNames.append(SQLCheckUtil.enquoteLiteral(tbName));
        }
        tablespaceNames.append(")");
        try{
            StringBuffer sql = new StringBuffer("SELECT " +
                                                "  ts.tablespace_name TBSP_NAME, " +
                                                "  ROUND(ts.tablespace_size/1024/1024, 2) TBSP_SIZE, " +
                                                " ts.extent_management EXTENT_MGMT " +
                                                " FROM mgmt$db_tablespaces ts " +
                                                " WHERE ts.target_guid = ? and ts.tablespace_name IN ");
            // agentVer102 is a Boolean object that is unboxed here. Only when it is true does the
            // query also select SEG_MGMT, and only then is the SEG_SPACE_MGMT column read and
            // filled.
            if(agentVer102){
                sql = new StringBuffer("SELECT " +
                                        "  ts.tablespace_name TBSP_NAME, " +
                                        "  ROUND(ts.tablespace_size/1024/1024, 2) TBSP_SIZE, " +
                                        " ts.extent_management EXTENT_MGMT, " +
                                        " ts.segment_space_management AS SEG_MGMT " +
                                        " FROM mgmt$db_tablespaces ts " +
                                        " WHERE ts.target_guid = ? and ts.tablespace_name IN ");
            }
                                 
            sql.append(tablespaceNames.toString());
            statement = reposConn.prepareStatement(sql.toString());
            statement.setFetchSize(100);
            statement.setString(1, target_guid);
            result = statement.executeQuery();   
            String tbName = null;
            String tbExtMgmt = null;
            String tbSegSpace = null;
            float evaluatedSize = (float)0;
            while ((result != null) && (result.next())) {
                tbName = result.getString("TBSP_NAME");
                tbExtMgmt = result.getString("EXTENT_MGMT");
                if(agentVer102){
                    tbSegSpace = result.getString("SEG_MGMT");
                }
                float tbSize = result.getFloat("TBSP_SIZE");
                // The lookup uses the exact name returned by the query. A name with no matching
                // key gives a null wasted space, which selectValue later reports as showNone.
                Float wastedSpace = (Float)tablespaceList.get(tbName);

                // Adds an empty row and then fills it by index. RECOMMENDATION_COUNT and
                // EVALUATED_SIZE are not filled on this path.
                addRows(1);
                numRowsRetrieved++;
                setDataAt(numRowsRetrieved, TABLESPACE_NAME, tbName);
                setDataAt(numRowsRetrieved, WASTED_SPACE, wastedSpace);
                // OBJECT_ID keeps the row's position before sorting, so getRowId and the recLink
                // URL can find the row after the sort moves it.
                setDataAt(numRowsRetrieved, OBJECT_ID, new Integer(numRowsRetrieved));

                setDataAt (numRowsRetrieved, EXTENT_MGMT, tbExtMgmt);
                if(agentVer102){
                    setDataAt (numRowsRetrieved, SEG_SPACE_MGMT, tbSegSpace);
                }
                setDataAt(numRowsRetrieved, TABLESPACE_SIZE, new Float(tbSize));

                
          // REC_TYPE records which recommendation was chosen. getRecDestLink reads it to pick the
          // reorgTbs or shrinkTbs event.
          if(problemBean.checkTablespaceHasReorgObjects(tbName)){
                    setDataAt(numRowsRetrieved, RECOMMENDATION, m_resources.getString("R_REORG_SEGMENT"));
          setDataAt(numRowsRetrieved, REC_TYPE, "reorgObject");
      }
      else{
          setDataAt(numRowsRetrieved, RECOMMENDATION, m_resources.getString("R_SHRINK"));
          setDataAt(numRowsRetrieved, REC_TYPE, "shrinkObject");
      }
            }
        }                    
        catch(Exception ex) {
              ex.printStackTrace();
        } 
        finally {
            JDBCUtil.close(statement, result);
        }
        
        // The rows are ordered on the wasted space column with the flag false, and that column's
        // sorting status is set to 3.
        sort(WASTED_SPACE, false);
        setColumnSortingStatus(WASTED_SPACE, 3);
        
    }
    
    /**
     * Rebuilds the table from the findings of the advisor task taskId. Only findings of type
     * INFORMATION count, and their allocated and reclaimable sizes are summed per tablespace into
     * TablespaceTotalInfo entries that the map overload of refreshDataFromTotalInfo then turns
     * into rows. SQLException from the findings query propagates to the caller after cleanup.
     */
    public void refreshDataFromTaskInfo(EMConnection connection, String taskId) throws SQLException
    {
        // The session language is switched to AMERICAN while the findings are read, then restored
        // afterwards. The restore sits in the finally block, so it also runs if the query throws.
        // A null language, meaning the parameter row could not be read, leaves the
        // session unchanged.
        String language = getNLSParamValue(connection, NLS_LANGUAGE);
        boolean changeNLS = false;
        if (language != null && !language.equals("AMERICAN"))
        {
            setNLSParam(connection, "AMERICAN");
            changeNLS = true;
        }
        PreparedStatement statement = null;
        ResultSet result = null;
        
        HashMap tablespaceList = new HashMap();
        
        try
        {
            // Joins each finding to its advisor object to get the tablespace name, taken from the
            // first 31 characters of attr4, along with the finding's more_info text and type.
            statement = connection.prepareStatement(" select fnd.more_info,  substr(to_char(obj.attr4), 1, 31) tablespace_name,  fnd.type  " +
                 "from dba_advisor_findings fnd,  dba_advisor_objects obj  " +
                 "where fnd.task_id = ?  and fnd.task_id = obj.task_id and fnd.object_id = obj.object_id ");
            
            statement.setString(1, taskId);
            
            result = statement.executeQuery();
            
            int tsNameIndex = result.findColumn("tablespace_name");
            int moreInfoIndex = result.findColumn("more_info");
            int typeIndex = result.findColumn("type");
            Float allocatedSpace = null; 
            Float reclaimableSpace = null;
            while ((result != null) && (result.next()) )
            {
                String tbName = result.getString(tsNameIndex);
                String moreInfo = result.getString(moreInfoIndex);
                String type = result.getString(typeIndex);
                // When more_info is null or empty, the array keeps three nulls, so neither size
                // block below applies and the finding adds nothing.
                Float[] sizeInfo = new Float[3];
                if (moreInfo != null && !moreInfo.equals(""))
                {
                    sizeInfo = ShrinkAdvRecommendationsBean.parseSpaceAdvInfo(moreInfo);
                }
                
                // parseSpaceAdvInfo yields a size array in which index 2 is taken as the
                // reclaimable space and index 1 as the allocated space.
                reclaimableSpace = sizeInfo[2];
                allocatedSpace = sizeInfo[1];
                
                TablespaceTotalInfo tbInfo = (TablespaceTotalInfo)tablespaceList.get(tbName);
                
                // Each INFORMATION finding with a reclaimable size adds that size and one
                // recommendation to its tablespace. For example, two findings in one tablespace
                // with 2.0 and 3.5 give a reclaimable size of 5.5 and a count of 2.
                if (reclaimableSpace != null && type != null && type.equalsIgnoreCase("INFORMATION") )
                {
                    if (tbInfo == null)
                    {
                        tbInfo = new TablespaceTotalInfo();
                        tbInfo.setTablespaceName(tbName);
                        tbInfo.setReclaimableSize(reclaimableSpace);
                        tbInfo.setRecCount(new Float(1));
                    }
                    else
                    {
                        Float totalReclaimableSpace = tbInfo.getReclaimableSize();
                        if (totalReclaimableSpace == null)
                        {
                            totalReclaimableSpace = reclaimableSpace;
                        }
                        else
                        {
                            totalReclaimableSpace = new Float(totalReclaimableSpace.floatValue() + reclaimableSpace.floatValue());
                        }
                        tbInfo.setReclaimableSize(totalReclaimableSpace);
                        Float recCount = tbInfo.getRecCount();
                        tbInfo.setRecCount(new Float(recCount.floatValue() + 1));
                    }
                }
                
                // When the block above has just created tbInfo for this finding, the same object
                // arrives here with no segment total yet, so the null branch stores the allocated
                // size as the first total.
                if (allocatedSpace != null && type != null && type.equalsIgnoreCase("INFORMATION") )
                {
                    if (tbInfo == null)
                    {
                        tbInfo = new TablespaceTotalInfo();
                        tbInfo.setTablespaceName(tbName);
                        tbInfo.setTotalSegmentsSize(allocatedSpace);
                    }
                    else
                    {
                        Float totalSegmentsSize = tbInfo.getTotalSegmentsSize();
                        if (totalSegmentsSize == null)
                        {
                            totalSegmentsSize = allocatedSpace;
                        }
                        else
                        {
                            totalSegmentsSize = new Float(totalSegmentsSize.floatValue() + allocatedSpace.floatValue()); 
                        }
                        tbInfo.setTotalSegmentsSize(totalSegmentsSize);
                    }
                }
                
                // A tablespace enters the map only if at least one INFORMATION finding carried a
                // size.
                if (tbInfo != null)
                {
                    tablespaceList.put(tbName, tbInfo);
                }
                
                
                
            }
        }
        finally
        {
            JDBCUtil.close(statement, result);
            // The session language is restored only if it was changed above, and setNLSParam is
            // given the value read before the change.
            if (changeNLS)
            {
                setNLSParam(connection, language);
            }
        }
        
        // With no qualifying findings, the method returns before the map overload runs, so the
        // rows already held are kept.
        if (tablespaceList.isEmpty()) return;
        
        refreshDataFromTotalInfo(connection, tablespaceList);
    }
    
    /**
     * Rebuilds the table from dbms_space.asa_recommendations output, summing allocated and
     * reclaimable bytes per tablespace as MB, then passes the map to the map overload.
     * SQLException propagates to the caller after the statement is closed.
     */
    public void refreshDataFromTotalInfo(EMConnection connection, boolean showManual, boolean allRuns) throws SQLException
    {
        PreparedStatement statement = null;
        ResultSet result = null;
        
        HashMap tablespaceList = new HashMap();
        
        try
        {
            // The inner query counts recommendations per tablespace while leaving out mesg_id 47.
            // A tablespace that has only such rows has no match in a and therefore yields no row.
            // If one tablespace returns several rows, their sizes are summed in the map.
            statement = connection.prepareStatement("SELECT tf.tablespace_name, tf.allocated_space, tf.reclaimable_space, " +
                    " a.rec_count FROM table(dbms_space.asa_recommendations(?, ?, ?)) tf , " + 
                    " (select tablespace_name, count(*) rec_count from " +
                    " table(dbms_space.asa_recommendations(?, ?, ?)) where mesg_id != '47' group by tablespace_name) a " +
                    " where a.tablespace_name = tf.tablespace_name ");
            
            // The table function appears twice, in the outer FROM clause and in the counting
            // subquery, so the same three values are bound for each use: allRuns and showManual as
            // the strings TRUE or FALSE, and a literal FALSE third argument.
            statement.setString(1, new Boolean(allRuns).toString().toUpperCase());
            statement.setString(2, new Boolean(showManual).toString().toUpperCase());
            statement.setString(3, "FALSE");
            statement.setString(4, new Boolean(allRuns).toString().toUpperCase());
            statement.setString(5, new Boolean(showManual).toString().toUpperCase());
            statement.setString(6, "FALSE");
            
            result = statement.executeQuery();
            
            int tsNameIndex = result.findColumn("tablespace_name");
            int allocatedSpaceIndex = result.findColumn("allocated_space");
            int reclaimableSpaceIndex = result.findColumn("reclaimable_space");
            int recCountIndex = result.findColumn("rec_count");
            Float allocatedSpace = null; 
            Float reclaimableSpace = null;
            float recCount = 0;
            
            while ((result != null) && (result.next()) )
            {                
                String tbName = result.getString(tsNameIndex);
                allocatedSpace = null;
                reclaimableSpace = null;
                String space = result.getString(allocatedSpaceIndex);
                if (space != null && !space.equals(""))
                {
                    // The byte counts are read as strings and converted to MB, for example 5242880
                    // becomes 5.0. When a value is null or empty, the figure stays null for this
                    // row, because the variable is reset for each row.
                    allocatedSpace = new Float(Float.parseFloat(space)/1024/1024);                
                }
                space = result.getString(reclaimableSpaceIndex);
                if (space != null && !space.equals(""))
                {
                    reclaimableSpace = new Float(Float.parseFloat(space)/1024/1024);
                }
                // rec_count comes from the subquery grouped by tablespace, so every row of one
                // tablespace carries the same count, and replacing it on each row keeps the
                // correct value.
                recCount = result.getFloat(recCountIndex);
                
                TablespaceTotalInfo prevInfo = (TablespaceTotalInfo)tablespaceList.get(tbName);
                if (prevInfo != null)
                {
                    // sumSizes adds this row's figures to the totals stored for the tablespace
                    // while tolerating nulls on either side. The stored entry is then replaced by
                    // a fresh object holding the running totals.
                    reclaimableSpace = sumSizes(prevInfo.getReclaimableSize(), reclaimableSpace);
                    allocatedSpace = sumSizes(prevInfo.getTotalSegmentsSize(), allocatedSpace);
                }
                TablespaceTotalInfo tbInfo = new TablespaceTotalInfo();
                tbInfo.setTablespaceName(tbName);
                tbInfo.setReclaimableSize(reclaimableSpace);
                tbInfo.setTotalSegmentsSize(allocatedSpace);
                tbInfo.setRecCount(new Float(recCount));
                tablespaceList.put(tbName, tbInfo);
            }
        }
        finally
        {
            JDBCUtil.close(statement, result);
        }        
        
        if (tablespaceList.isEmpty()) return;
        
        refreshDataFromTotalInfo(connection, tablespaceList);
    }
    
    /**
     * Returns a parenthesised list of JDBC placeholders, one per map key. For example, three
     * tablespaces give (?, ?, ?), and an empty map gives ().
     */
    public String createWhereClause(HashMap tablespaceList)
    {
        StringBuffer tablespaceNames = new StringBuffer();
        tablespaceNames.append("(");
        int i=0;
        for(Iterator keyIterator = tablespaceList.keySet().iterator(); keyIterator.hasNext(); i++ ) 
        {
            String tbName = (String)keyIterator.next();
            if(i!=0){
               tablespaceNames.append(", ");    
            }
            tablespaceNames.append("?");
        }
        tablespaceNames.append(")");
        return tablespaceNames.toString();        
    }
    
    /**
     * Binds every tablespace name twice, because the query built by the map overload places the
     * placeholder list in both branches of its UNION. With two names, parameters 1 and 2 fill the
     * first list and 3 and 4 the second. Both loops walk the same unchanged keySet, so the names
     * bind in the same order in each list.
     */
    public void bindVariables(PreparedStatement statement, HashMap tablespaceList) throws SQLException {
        
         int i=1;
        for (Iterator keyIterator = tablespaceList.keySet().iterator(); keyIterator.hasNext(); i++ ) 
        {
            String tbName = (String)keyIterator.next();
            statement.setString(i, tbName);        
        }
        
        // i carries over from the first loop, so this loop continues at the next parameter index.
        for (Iterator keyIterator1 = tablespaceList.keySet().iterator(); keyIterator1.hasNext(); i++ ) 
        {
            String tbName = (String)keyIterator1.next();
            statement.setString(i, tbName);        
        }
        
    }
    
    /**
     * Turns a map of tablespace names to TablespaceTotalInfo into table rows, adding size and
     * extent and segment space management details read from the data dictionary. Each row's
     * evaluated size is the share of the tablespace covered by the summed segment sizes.
     */
    public void refreshDataFromTotalInfo(EMConnection connection, HashMap tablespaceList) throws SQLException
    {
        // Clears the rows before the empty check, so an empty map leaves an empty table.
        m_rows = new ArrayList();
        int numRowsRetrieved = -1;
        PreparedStatement statement = null;
        ResultSet result = null;
        String whereClause;
        
        if (tablespaceList.isEmpty()) return;
                
        try{
            //create the where clause to be used for all the tablespaces
            whereClause = createWhereClause(tablespaceList);
            // The first branch sums data file bytes for every tablespace except locally managed
            // temporary ones. The second branch sums temp file bytes for exactly those. The outer
            // joins with NVL give 0 MB to a tablespace that has no files.
            StringBuffer sql = new StringBuffer("SELECT  d.tablespace_name, d.extent_management, d.segment_space_management, " +
                                                 "(NVL(a.bytes, 0)/1024 / 1024) size_col " +
                                                 "FROM sys.dba_tablespaces d, " +
                                                 "(select tablespace_name, sum(bytes) bytes from dba_data_files group by tablespace_name) a " +
                                                 "WHERE d.tablespace_name = a.tablespace_name(+) AND " +
                                                 " NOT (d.extent_management like 'LOCAL' AND d.contents like 'TEMPORARY') and d.tablespace_name IN ");
            sql.append(whereClause);
            sql.append(" UNION ");
            sql.append("SELECT  d.tablespace_name, d.extent_management, d.segment_space_management, " +
                                                 "(NVL(a.bytes, 0)/1024 / 1024) size_col " +
                                                 "FROM sys.dba_tablespaces d, " +
                                                 "(select tablespace_name, sum(bytes) bytes from dba_temp_files group by tablespace_name) a " +
                                                 "WHERE d.tablespace_name = a.tablespace_name(+) AND " +
                                                 " d.extent_management like 'LOCAL' AND d.contents like 'TEMPORARY' and d.tablespace_name IN ");
            sql.append(whereClause);
            statement = connection.prepareStatement(sql.toString());
            statement.setFetchSize(100);
            
            bindVariables(statement, tablespaceList);
            
            result = statement.executeQuery();
            
            int nameIndex = result.findColumn("tablespace_name");
            int extentMgmtIndex = result.findColumn("extent_management");
            int segSpaceMgmtIndex = result.findColumn("segment_space_management");
            int sizeIndex = result.findColumn("size_col");
                        
            String tbName = null;
            Float reclaimableSpace;
            Float totalSegmentSpace;
            float evaluatedSize = (float)0;
            
            
            // The recommendation texts on this path come from the ShrinkAdvMsg bundle, not from
            // m_resources.
            ResourceBundle rb = ResourceBundle.getBundle(ShrinkAdvMsg.class.getName(), m_locale);
            
            while ((result != null) && (result.next()) )
            {
                tbName = result.getString(nameIndex);
                String tbExtMgmt = result.getString(extentMgmtIndex);
                String tbSegSpace = result.getString(segSpaceMgmtIndex);
                float tbSize = result.getFloat(sizeIndex);
                                
                // Each returned name is looked up in the map that supplied the bind values, to
                // fetch its totals and recommendation count.
                TablespaceTotalInfo tbInfo = (TablespaceTotalInfo)tablespaceList.get(tbName);
                reclaimableSpace = tbInfo.getReclaimableSize();
                Float recCount = tbInfo.getRecCount();
                totalSegmentSpace = tbInfo.getTotalSegmentsSize();
                
                // The evaluated size is the percentage of the tablespace size taken by the summed
                // segment sizes. For example, 30 MB of segments in a 120 MB tablespace gives 25. A
                // zero-size tablespace with segments divides to infinity, which the cap below
                // turns into 100.
                if (totalSegmentSpace != null)
                {
                    evaluatedSize = totalSegmentSpace.floatValue()/tbSize * 100;
                }
                if (evaluatedSize > 100)
                {
                    evaluatedSize = (float)100;
                }
                
                addRows(1);
                numRowsRetrieved++;
                setDataAt (numRowsRetrieved, TABLESPACE_NAME, tbName);
                setDataAt (numRowsRetrieved, RECOMMENDATION_COUNT, recCount);
                setDataAt (numRowsRetrieved, EXTENT_MGMT, tbExtMgmt);
                setDataAt (numRowsRetrieved, SEG_SPACE_MGMT, tbSegSpace);
                setDataAt(numRowsRetrieved, TABLESPACE_SIZE, new Float(tbSize));                          
                setDataAt(numRowsRetrieved, EVALUATED_SIZE, new Float(evaluatedSize)); 
                setDataAt (numRowsRetrieved, WASTED_SPACE, reclaimableSpace);
                // A tablespace whose segment space management is MANUAL, compared without regard
                // to case, is recommended for reorganization. Any other value, including null, is
                // recommended for shrinking.
                if (tbSegSpace != null && tbSegSpace.equalsIgnoreCase("MANUAL"))
                {
                    setDataAt (numRowsRetrieved, RECOMMENDATION, rb.getString("REORGANIZE"));
                }
                else
                {
                    setDataAt (numRowsRetrieved, RECOMMENDATION, rb.getString("SHRINK"));
                }
                setDataAt(numRowsRetrieved, OBJECT_ID, new Integer(numRowsRetrieved));              
            }
          }
            finally{
                JDBCUtil.close(statement, result);
          }
          //sort the tablespaces based on WASTED SPACE
          sort(WASTED_SPACE, false);
          setColumnSortingStatus(WASTED_SPACE, 3);
            
        
    }
    
    /**
     * Passes the selected row indices on to the base class, which records them and getSelected
     * reads back.
     */
    public void setTableSelections(int[] selections) {
        // Cannot perform row selections when there are no rows, so just return.
        if (getLength() == 0) return;

        setSelected(selections);
    }
    
    /**
     * Moves the shared cursor to index and returns this object, so the renderer reads each row
     * through selectValue on the same instance.
     */
    @Override
    public DataObject getItem(int index) {
        this.m_rowIndex = index;
        return this;
    }
    
    private String getContextPath() {
        return m_contextPath;
    }
    
    /**
     * Adds two nullable sizes: a null side yields the other unchanged, and both null yields null.
     * For example, 2.0 and null give 2.0, and 2.0 and 1.5 give 3.5.
     */
    private static Float sumSizes(Float a, Float b) {
        if (a == null) return b;
        if (b == null) return a;
        return new Float(a.floatValue() + b.floatValue());
    }
    
    /**
     * Must be set before getReorgURLTablespace, getTablespaceURL or getRecCountURL run. Otherwise
     * string concatenation puts the text null at the start of their paths.
     */
    public void setContextPath(String contextPath) {
        m_contextPath = contextPath;
    }
    
    /**
     * Searches only the rows of the current page, from startIndex-1 up to one block further. It
     * returns the row position whose OBJECT_ID equals id, or -1 if there is none. On a last page
     * with fewer rows the search stops at the end of the data.
     */
    public int getRowId(int id) {
        //Only the rows of the current view are searched
        int startIndex = getStartIndex();
        int endIndex = Math.min(startIndex-1+getBlockSize(), getLength());
        for(int i=startIndex-1; i<endIndex; ++i) {
            // Every refresh path stores an Integer in OBJECT_ID, which this cast relies on.
            int objId = ((Integer)getDataAt(i, OBJECT_ID)).intValue();
            if(objId == id) {
                return i; 
            }
        }
        return -1;
    }
    
        /**     Returns the list of tablespaces
         * selected by user for shrinking
         */
    public ArrayList getSelectedTablespace() {
        
        // Walks all rows, not just the current page, and collects the names of selected rows in
        // their current sorted order.
        ArrayList selectedTablespace = new ArrayList();
        
        for(int i=0; i<m_rows.size();++i) {
            if(getSelected(i)) {
                String tbName =(String)getDataAt(i, TABLESPACE_NAME);
                selectedTablespace.add(tbName);
            }
        }
        return (selectedTablespace);
    }
    
    /**
     * Builds the link to the shrink advisor page for a row. It chooses the reorgTbs event when
     * SEG_SPACE_MGMT is exactly MANUAL, compared case-sensitively, and shrinkTbs otherwise, and it
     * passes the row's OBJECT_ID as objIdx.
     */
    private String getRecDest(int m_rowIndex) {
    boolean recReorg = false;
        String segSpace = (String)getDataAt (m_rowIndex, SEG_SPACE_MGMT);
        if(segSpace != null && segSpace.equals("MANUAL")){
          recReorg = true;
      }
      else{
          recReorg = false;
      }
        
        int objId = ((Integer)getDataAt(m_rowIndex, OBJECT_ID)).intValue();
      if(recReorg)
            return getProblemsURL("reorgTbs", Integer.toString(objId));
        else
          return getProblemsURL("shrinkTbs", Integer.toString(objId));
    }
    
    /**
     * Builds the problems-page link from REC_TYPE, which refreshData fills. Rows from the other
     * loaders have no REC_TYPE and so always get the shrinkTbs event.
     */
    private String getRecDestLink(int m_rowIndex) {
    boolean recReorg = false;
        String recType = (String)getDataAt (m_rowIndex, REC_TYPE);
        if(recType != null && recType.equals("reorgObject")){
          recReorg = true;
      }
      else{
          recReorg = false;
      }
        
        String tbspName = (String)getDataAt(m_rowIndex, TABLESPACE_NAME);
      if(recReorg)
            return getStgAdvProblemsURL("reorgTbs", tbspName);
        else
          return getStgAdvProblemsURL("shrinkTbs", tbspName);
    }
    
    /**
     * The tablespace parameter is added only when a name is present. Target, type and page name
     * are always included.
     */
    private String getStgAdvProblemsURL(String event, String tbspName) {
        HashMap props = new HashMap();
        props.put("event", event);
      if (tbspName != null) {
            props.put( "tablespace", tbspName );
        }
        props.put("target", m_target);
        props.put("type", m_targetType);
        props.put("pageName", m_pageName);
        return URLUtil.getURL("problems", props);
    }
 /**    Creates the URL to dispatch to 'shrinkAdv' for displaying the recommendations. 
     */
    private String getProblemsURL(String event, String rowId) {
        // The objIdx parameter is included only when rowId is non-null.
        HashMap props = new HashMap();
        props.put("event", event);
      if (rowId != null) {
            props.put( "objIdx", rowId );
        }
        props.put("target", m_target);
        props.put("type", m_targetType);
        props.put("pageName", m_pageName);
        return URLUtil.getURL("shrinkAdv", props);
    }

    /**
     * Builds the link that launches tablespace reorganization for the named tablespace under the
     * context path, carrying cancelURL so the reorganization page can return to the caller.
     */
    public String getReorgURLTablespace(String tablespaceName, String cancelURL){
        
        HashMap props = new HashMap();
        props.put("event", "launch");
        props.put("ltype", "reorgObjects");
        props.put("target", m_target);
        props.put("type", m_targetType);
        props.put("oname", tablespaceName);
        props.put("lctx", "tablespace");
        props.put("cancelURL", cancelURL);        
        String controllerURL = m_contextPath +"/console/database/reorg/reorg";
        return URLUtil.getURL(controllerURL, props);
    }
    
    /**
     * Builds the link to the tablespace view page for the row at the current cursor.
     */
    public String getTablespaceURL()
    {
        HashMap props = new HashMap();
        String tablespace = (String)getDataAt(m_rowIndex, TABLESPACE_NAME); 
        
        props.put("event", "view");
        props.put("target", m_target);
        props.put("type", m_targetType);
        props.put("oname", tablespace);
        props.put("otype", "TABLESPACE");
        String tablespaceURL = m_contextPath +"/console/database/storage/tablespace";
        return URLUtil.getURL(tablespaceURL, props);
    }
    
    /**
     * Builds the link to the recommendation detail page for the tablespace at the current cursor.
     */
    public String getRecCountURL()
    {
        HashMap props = new HashMap();
        String tablespace = (String)getDataAt(m_rowIndex, TABLESPACE_NAME); 
        
        props.put("event", "recDetail");
        props.put("target", m_target);
        props.put("type", m_targetType);
        props.put("tablespace", tablespace);
        String tablespaceURL = m_contextPath +"/console/database/shrinkAdv/shrinkAdv";
        return URLUtil.getURL(tablespaceURL, props);
    }
    /**    Selects a value from the data object.
     * @param context    the rendering context associated with the selection.
     *.@param select     the selection identifier by which the value is identified.
     *.@return Object     the data model object associated with the selection.
     */
    @Override
    public Object selectValue(RenderingContext context, Object select) {
        // Each select key maps to one value. Row cells are read at m_rowIndex, so getItem must
        // have chosen the row. An unknown key returns null.
        Object retVal = null;
        if(select.equals("rowData")) {
            retVal = getRowData();
        }
        else if(select.equals("numRows")) {
            retVal = new Integer(getLength());
        }
        else if(select.equals("startIndex")) {
            retVal = new Integer(getStartIndex());
        }
        else if(select.equals("tablespace")) {
            retVal = getDataAt(m_rowIndex, TABLESPACE_NAME);
        }
        else if(select.equals("tablespaceLink")) {
            retVal = getTablespaceURL();
        }
        else if(select.equals("segSpaceMgmt")){
            retVal = getDataAt(m_rowIndex, SEG_SPACE_MGMT);
        }
        else if(select.equals("extentMgmt")){
            retVal = getDataAt(m_rowIndex, EXTENT_MGMT);
        }
        else if(select.equals("tablespaceSize")) {
            // Sizes are formatted with the locale formatter set up in the constructor, so 1234.5
            // becomes 1,234.50 in an English locale.
            retVal = m_numberFormat.format(((Float)getDataAt(m_rowIndex, TABLESPACE_SIZE)));
        }
        else if(select.equals("evaluatedSize")) {
            retVal = m_numberFormat.format(((Float)getDataAt(m_rowIndex, EVALUATED_SIZE)));
        }
        else if(select.equals("sortTablespace")) {
            retVal = getColumnSortingStatusString(TABLESPACE_NAME);
        }
        else if(select.equals("sortTablespaceSize")) {
            retVal = getColumnSortingStatusString(TABLESPACE_SIZE);
        }
        else if(select.equals("sortEvaluatedSize")) {
            retVal = getColumnSortingStatusString(EVALUATED_SIZE);
        }
        else if(select.equals("sortSegSpaceMgmt")) {
            retVal = getColumnSortingStatusString(SEG_SPACE_MGMT);
        }
        else if(select.equals("sortExtMgmt")) {
            retVal = getColumnSortingStatusString(EXTENT_MGMT);
        }
        else if(select.equals("sortWastedSpace")) {
            retVal = getColumnSortingStatusString(WASTED_SPACE);
        }
        else if(select.equals("wastedSpace")) {
            retVal = m_numberFormat.format(((Float)getDataAt(m_rowIndex, WASTED_SPACE)));
        }
        else if(select.equals("recommendationsCount")) {
            // The count is held as a Float, so 3.0 is shown as 3.
            Float val = ((Float)getDataAt(m_rowIndex, RECOMMENDATION_COUNT));
            //Display only integral part
            retVal = new Integer(val.intValue());
        }
        else if(select.equals("recommendationsCountLink")) {
            retVal = getRecCountURL();
        }
        else if(select.equals("sortRecommendationsCount")) {
            retVal = getColumnSortingStatusString(RECOMMENDATION_COUNT);
        }
        else if(select.equals("recommendations")) {
            retVal = (String)getDataAt(m_rowIndex, RECOMMENDATION);
        }
        else if(select.equals("sortRecommendations")) {
            retVal = getColumnSortingStatusString(RECOMMENDATION);
        }
        else if(select.equals("showRecommendation")) {
            String tablespace = (String)getDataAt(m_rowIndex, TABLESPACE_NAME);
            Float wastedSpace = ((Float)getDataAt(m_rowIndex, WASTED_SPACE));
            System.out.println("Wasted Space is " + wastedSpace);
            // A null or zero wasted space gives showNone. A non-zero wasted space gives
            // showMessage for the tablespace named SYSTEM and showRec for any other.
            if(wastedSpace == null || wastedSpace.floatValue() == 0)
            {
                retVal = "showNone";
            }
            else if(tablespace!=null && tablespace.equals("SYSTEM"))
                retVal = "showMessage";
            else
                retVal = "showRec";
        }
        else if(select.equals("recLink")) {
            retVal = getRecDest(m_rowIndex);
        }
    else if(select.equals("recDestLink")) {
            retVal = getRecDestLink(m_rowIndex);
        }
        else if(select.equals("isSelected")) {
            // Returns the row's selection flag directly, autoboxed to a Boolean.
            return getSelected(m_rowIndex);
        }
        return retVal;
    }
    

    
    
    
    /**
     * Reads one parameter of the current session from NLS_SESSION_PARAMETERS. It returns null when
     * no row matches or when the query fails, and the failure is printed, not thrown.
     */
    private String getNLSParamValue(EMConnection conn, String name){
        PreparedStatement statement = null;
        ResultSet result = null;
        String sql = "SELECT value FROM NLS_SESSION_PARAMETERS WHERE parameter = ?";
        String value = null;
        try {
            statement = conn.prepareStatement(sql);
            statement.setString(1, name);
            result = statement.executeQuery();   
            if ((result != null) && (result.next())) {
                value = result.getString(1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            JDBCUtil.close(statement, result);
        }
        return value;
    }
    
    /**
     * Sets the session language to value, which is quoted through SQLCheckUtil.enquoteLiteral
     * because ALTER SESSION cannot take a bind variable. Failures are printed and not rethrown, so
     * the caller cannot tell whether the language changed.
     */
    private void setNLSParam(EMConnection conn, String value){
        String sql = "ALTER SESSION SET NLS_LANGUAGE = " + SQLCheckUtil.enquoteLiteral(value);
        PreparedStatement statement = null;
        try {
            statement = conn.prepareStatement(sql);
            statement.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            JDBCUtil.close(statement);
        }
    }     
}
