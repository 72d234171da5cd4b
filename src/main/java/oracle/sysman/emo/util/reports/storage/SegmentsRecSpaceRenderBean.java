/*
 * Builds a report of segments for which the space advisor proposes a shrink or a reorganization,
 * with reclaimable, allocated and used sizes per segment. The version flags, target GUID and PDB
 * data that SegAdvRenderBean fills during validateParameters decide the source: targets at 10.2 or
 * later are queried through dbms_space.asa_recommendations, older ones through the latest
 * collection in the repository table sysman.mgmt_space_metrics. getQueryString and getStatement
 * test the same flags in the same order, so both pick the same branch. processResultSet runs a PDB
 * target's query inside its container on the connection that getResultSet saved, and for other
 * targets turns the numeric codes in each row into localized text and display names.
 */
package oracle.sysman.emo.util.reports.storage;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.shrinkAdv.ShrinkAdvMsg;
import oracle.sysman.db.rsc.stgAdv.StgAdvMsg;
import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.stgAdv.DBObject;

import org.apache.log4j.Category;

/**
 * Adds only the queries, statement preparation, column formats and row decoding; target lookup,
 * connection choice and closing come from SegAdvRenderBean.
 */
public class SegmentsRecSpaceRenderBean extends SegAdvRenderBean {

    private final static Category s_log;

    /**
     * One format per select column of the non-CDB queries, nine in all; positions 4 to 6 are the
     * reclaimable, allocated and used sizes, which are numbers.
     */
    private static String[] m_colTypes =
        { "textFormat", "textFormat", "textFormat", "textFormat", "numberFormat",
            "numberFormat", "numberFormat", "textFormat", "textFormat" };

    /**
     * Ten formats for the CDB query, whose extra PDBNAME column at position 1 moves every later
     * column one place right, so the sizes sit at positions 5 to 7.
     */
    private static String[] m_colTypesCdb =
        { "textFormat", "textFormat", "textFormat", "textFormat", "textFormat", "numberFormat",
            "numberFormat", "numberFormat", "textFormat", "textFormat" };

    /**
     * Zero-based positions in each row array built by the superclass, matching the select lists of
     * the non-CDB queries, where position 0 holds the literal report label.
     */
    protected static final int SCHEMA_NAME_COL = 1;

    protected static final int OBJECT_NAME_COL = 2;

    protected static final int RECOMMENDATIONS_COL = 3;

    protected static final int RECLAIMABLE_SPACE_COL = 4;

    protected static final int ALLOCATED_SPACE_COL = 5;

    protected static final int USED_SPACE_COL = 6;

    protected static final int TABLESPACE_NAME_COL = 7;

    protected static final int SEG_TYPE_COL = 8;
    
    /**
     * Bit positions tested by hasRecommendation: shrink is bit 0 (value 1) and reorganize is bit 1
     * (value 2).
     */
    public static final int S_SHRINK_REC = 0;

    public static final int S_REORG_REC = 1;

    /**
     * Separator placed between the object, partition and LOB column parts in getDisplayName.
     */
    public static final String S_OBJECT_DELIMITER = ".";
    
    protected static final int SPLIT_COL = 0;
    

    static
    {
        s_log = Category.getInstance(SegmentsRecSpaceRenderBean.class);
    }

    public SegmentsRecSpaceRenderBean(String theElemName)
    {
        super(theElemName);
    }

    /**
     * Returns the SQL text for the branch chosen by the flags set during validateParameters; when
     * no target was given those flags stay false and the last branch is used. The 10.2 branches
     * keep rows with chain_rowexcess=0 and turn byte counts into megabytes rounded to two
     * decimals, so 5767168 bytes becomes 5.5. The repository branches carry two placeholders for
     * the target GUID and read only the newest collection_timestamp that has a wastedSpaceEOF row.
     */
    protected String getQueryString(ServletContext context,
                                    HttpServletRequest request,
                                    HashMap params, 
                                    IPTarget[] targets)
    {

        if (getDbVerGt102())
        {
            // A CDB target gets an extra second column holding the constant text PDB_NAME, so the
            // remaining columns sit one place to the right of the non-CDB layout.
            if(getIsCdb()){
                return
                  " SELECT  'SEGMENTS_REC_SPACE', "
                  + " 'PDB_NAME' PDBNAME, " // need to do this b/c column location is constant
                  + " segment_owner PROBCOL_SCHEMA, "
                  + " segment_name || NVL2(trim(partition_name),'.' || trim(partition_name), '') PROBCOL_SEG, "
                  + " mesg_id PROBCOL_RECOMMENDATION, "
                  + " ROUND(NVL(reclaimable_space, 0)/1024/1024, 2) PROBCOL_RECLAIMABLE_SPACE, "  
                  + " ROUND(NVL(allocated_space, 0)/1024/1024, 2) PROBCOL_ALLOCATED_SPACE "
                  + ", ROUND(NVL(used_space, 0)/1024/1024, 2) PROBCOL_USED_SPACE, "
                  + " tablespace_name TABLESPACE, "
                  + " segment_type PROBCOL_SEG_TYPE "
                  + " FROM table(dbms_space.asa_recommendations('TRUE', 'TRUE', 'FALSE')) "
                  + " WHERE " 
                  + " chain_rowexcess=0";
            }
            // The segment name gets a dot and the trimmed partition name appended only when
            // partition_name is not blank, so segment T with partition P1 shows as T.P1 and an
            // unpartitioned T as plain T.
            return
                  " SELECT  'SEGMENTS_REC_SPACE', "
                  + " segment_owner PROBCOL_SCHEMA, "
                  + " segment_name || NVL2(trim(partition_name),'.' || trim(partition_name), '') PROBCOL_SEG, "
                  + " mesg_id PROBCOL_RECOMMENDATION, "
                  + " ROUND(NVL(reclaimable_space, 0)/1024/1024, 2) PROBCOL_RECLAIMABLE_SPACE, "  
                  + " ROUND(NVL(allocated_space, 0)/1024/1024, 2) PROBCOL_ALLOCATED_SPACE "
                  + ", ROUND(NVL(used_space, 0)/1024/1024, 2) PROBCOL_USED_SPACE, "
                  + " tablespace_name TABLESPACE, "
                  + " segment_type PROBCOL_SEG_TYPE "
                  + " FROM table(dbms_space.asa_recommendations('TRUE', 'TRUE', 'FALSE')) "
                  + " WHERE " 
                  + " chain_rowexcess=0";
        }
        else if (getAgentVerGt101())
            return
                  " SELECT  'SEGMENTS_REC_SPACE', "
                  + " substr(object, instr(object, '.')+1, instr(object, '.', 2)) PROBCOL_SCHEMA, "
                  + " object PROBCOL_SEG, "
                  + " recommendations PROBCOL_RECOMMENDATION, "
                  + " substr(value1, instr(value1, ';', 1, 1)+1, "
                  + " instr(value1, ';', 1, 2) - instr(value1, ';', 1, 1)-1) PROBCOL_RECLAIMABLE_SPACE, "
                  + " substr(value1, instr(value1, ';', 1, 2)+1, "
                  + " instr(value1, ';', 1, 3) - instr(value1, ';', 1, 2)-1) PROBCOL_ALLOCATED_SPACE, "
                  + " substr(value1, instr(value1, ';', 1, 2)+1, "
                  + " instr(value1, ';', 1, 3) - instr(value1, ';', 1, 2)-1) - "
                  + " substr(value1, instr(value1, ';', 1, 1)+1, "
                  + " instr(value1, ';', 1, 2) - instr(value1, ';', 1, 1)-1) PROBCOL_USED_SPACE, "
                  + " tablespace TABLESPACE, "
                  + " segment_type PROBCOL_SEG_TYPE  "
                  + " FROM sysman.mgmt_space_metrics "
                  + " WHERE target_guid= ? and problem_code = 1"
                  + " AND collection_timestamp ="
                  + " (SELECT MAX(collection_timestamp)"
                  + " FROM mgmt_space_metrics"
                  + " WHERE target_guid = ? AND object = 'wastedSpaceEOF') order by PROBCOL_RECLAIMABLE_SPACE";
        else
            return
                  " SELECT  'SEGMENTS_UNUSED_SPACE', "
                  + " substr(object, instr(object, '.')+1, instr(object, '.', 2)) PROBCOL_SCHEMA, "
                  + " object PROBCOL_SEG, "
                  + " recommendations PROBCOL_RECOMMENDATION, "
                  + " substr(value1, instr(value1, ';', 1, 1)+1, "
                  + " instr(value1, ';', 1, 2) - instr(value1, ';', 1, 1)-1) PROBCOL_WASTED_SPACE, "
                  + " substr(value1, instr(value1, ';', 1, 2)+1, "
                  + " instr(value1, ';', 1, 3) - instr(value1, ';', 1, 2)-1) PROBCOL_ALLOCATED_SPACE, "
                  + " substr(value1, instr(value1, ';', 1, 2)+1, "
                  + " instr(value1, ';', 1, 3) - instr(value1, ';', 1, 2)-1) - "
                  + " substr(value1, instr(value1, ';', 1, 1)+1, "
                  + " instr(value1, ';', 1, 2) - instr(value1, ';', 1, 1)-1) PROBCOL_USED_SPACE, "
                  + " tablespace TABLESPACE, "
                  + " segment_type PROBCOL_SEG_TYPE "
                  + " FROM sysman.mgmt_space_metrics "
                  + " WHERE target_guid= ? and problem_code = 1"
                  + " AND collection_timestamp ="
                  + " (SELECT MAX(collection_timestamp)"
                  + " FROM mgmt_space_metrics"
                  + " WHERE target_guid = ? AND object = 'wastedSpaceEOF') order by PROBCOL_WASTED_SPACE";
    }

    /**
     * Prepares the statement for the same three branches as getQueryString. Only the two
     * repository branches bind parameters, setting both placeholders to the GUID that
     * setupTargetInfo read; that GUID stays null when the repository lookup returned no row.
     */
    protected PreparedStatement getStatement(Connection conn,
                                             HashMap params,
                                             IPTarget[] targets,
                                             String query)
        throws SQLException
    {
        PreparedStatement stmt = null;
        if (getDbVerGt102())
        {
            // No placeholders here, so nothing is bound before the statement is returned.
            stmt =
                    conn.prepareStatement(
                            " SELECT  'SEGMENTS_REC_SPACE', "
                            + " segment_owner PROBCOL_SCHEMA, "
                            + " segment_name || NVL2(trim(partition_name),'.' || trim(partition_name), '') PROBCOL_SEG, "
                            + " mesg_id PROBCOL_RECOMMENDATION, "
                            + " ROUND(NVL(reclaimable_space, 0)/1024/1024, 2) PROBCOL_RECLAIMABLE_SPACE, "
                            + " ROUND(NVL(allocated_space, 0)/1024/1024, 2) PROBCOL_ALLOCATED_SPACE "
                            + ", ROUND(NVL(used_space, 0)/1024/1024, 2) PROBCOL_USED_SPACE, "
                            + " tablespace_name TABLESPACE, "
                            + " segment_type PROBCOL_SEG_TYPE "
                            + " FROM " + "table(dbms_space.asa_recommendations('TRUE', 'TRUE', 'FALSE')) "
                            + " WHERE " + " chain_rowexcess=0");
        }
        else if (getAgentVerGt101())
        {
            // Sizes are cut out of the semicolon-separated value1: the text between the first and
            // second semicolon is the reclaimable space, between the second and third the
            // allocated space, and used space is allocated minus reclaimable. For value1 x;10;40;
            // the query yields 10, 40 and 30.
            stmt =
                    conn.prepareStatement(
                                          " SELECT  'SEGMENTS_REC_SPACE', "
                                          + " substr(object, instr(object, '.')+1, instr(object, '.', 2)) PROBCOL_SCHEMA, "
                                          + " object PROBCOL_SEG, "
                                          + " recommendations PROBCOL_RECOMMENDATION, "
                                          + " substr(value1, instr(value1, ';', 1, 1)+1, "
                                          + " instr(value1, ';', 1, 2) - instr(value1, ';', 1, 1)-1) PROBCOL_RECLAIMABLE_SPACE, "
                                          + " substr(value1, instr(value1, ';', 1, 2)+1, "
                                          + " instr(value1, ';', 1, 3) - instr(value1, ';', 1, 2)-1) PROBCOL_ALLOCATED_SPACE, "
                                          + " substr(value1, instr(value1, ';', 1, 2)+1, "
                                          + " instr(value1, ';', 1, 3) - instr(value1, ';', 1, 2)-1) - "
                                          + " substr(value1, instr(value1, ';', 1, 1)+1, "
                                          + " instr(value1, ';', 1, 2) - instr(value1, ';', 1, 1)-1) PROBCOL_USED_SPACE, "
                                          + " tablespace TABLESPACE, "
                                          + " segment_type PROBCOL_SEG_TYPE  "
                                          + " FROM sysman.mgmt_space_metrics "
                                          + " WHERE target_guid= ? and problem_code = 1"
                                          + " AND collection_timestamp ="
                                          + " (SELECT MAX(collection_timestamp)"
                                          + " FROM mgmt_space_metrics"
                                          + " WHERE target_guid = ? AND object = 'wastedSpaceEOF') order by PROBCOL_RECLAIMABLE_SPACE");
            // The outer filter and the newest-collection subquery each take the same GUID.
            stmt.setString(1, getTargetGuid());
            stmt.setString(2, getTargetGuid());
        }
        else
        {
            // Same field parsing as the branch above, but labelled SEGMENTS_UNUSED_SPACE, with the
            // second field named PROBCOL_WASTED_SPACE and rows ordered by it.
            stmt =
                    conn.prepareStatement(
                                          " SELECT  'SEGMENTS_UNUSED_SPACE', "
                                          + " substr(object, instr(object, '.')+1, instr(object, '.', 2)) PROBCOL_SCHEMA, "
                                          + " object PROBCOL_SEG, "
                                          + " recommendations PROBCOL_RECOMMENDATION, "
                                          + " substr(value1, instr(value1, ';', 1, 1)+1, "
                                          + " instr(value1, ';', 1, 2) - instr(value1, ';', 1, 1)-1) PROBCOL_WASTED_SPACE, "
                                          + " substr(value1, instr(value1, ';', 1, 2)+1, "
                                          + " instr(value1, ';', 1, 3) - instr(value1, ';', 1, 2)-1) PROBCOL_ALLOCATED_SPACE, "
                                          + " substr(value1, instr(value1, ';', 1, 2)+1, "
                                          + " instr(value1, ';', 1, 3) - instr(value1, ';', 1, 2)-1) - "
                                          + " substr(value1, instr(value1, ';', 1, 1)+1, "
                                          + " instr(value1, ';', 1, 2) - instr(value1, ';', 1, 1)-1) PROBCOL_USED_SPACE, "
                                          + " tablespace TABLESPACE, "
                                          + " segment_type PROBCOL_SEG_TYPE "
                                          + " FROM sysman.mgmt_space_metrics "
                                          + " WHERE target_guid= ? and problem_code = 1"
                                          + " AND collection_timestamp ="
                                          + " (SELECT MAX(collection_timestamp)"
                                          + " FROM mgmt_space_metrics"
                                          + " WHERE target_guid = ? AND object = 'wastedSpaceEOF') order by PROBCOL_WASTED_SPACE");
            stmt.setString(1, getTargetGuid());
            stmt.setString(2, getTargetGuid());
        }
        return stmt;
    }


    /**
     * Builds one map per entry of m_colTypes holding its data format and an equal width percent,
     * in select-column order.
     */
    public ArrayList getColumnFormats()
    {
        // Integer division, so 9 columns give 11 percent each and 99 in total; a column count of
        // zero would throw ArithmeticException.
        int colpct = 100 / getNumColumns();
        Integer colpctString = new Integer(colpct);
        ArrayList list = new ArrayList();
        for (int col = 0; col < m_colTypes.length; col++)
        {
            HashMap column = new HashMap();
            column.put("columnDataFormat", m_colTypes[col]);
            column.put("width", colpctString.toString());
            list.add(column);
        }
        return list;
    }
    
    /***
     * Overrides processResultSet of the super class to switch to the PDB
     * container when needed and to replace raw codes with display values.
     */
    protected ArrayList processResultSet(HttpServletRequest request, ResultSet result, String[] colNames,
            String[] colTypeNames, HashMap params) throws SQLException{   
        
        ArrayList col_rows = new ArrayList();
        
        if (getIsPdb()){
            // For a PDB target, switch the session to the PDB container before
            // running the query. m_conn was saved by getResultSet.
            ResultSet rs = null;
            // Prepared on the connection saved by getResultSet, but executed only after the
            // session has been moved into the PDB, so the advisor reads that container's segments.
            PreparedStatement st = m_conn.prepareStatement( " SELECT  'SEGMENTS_REC_SPACE', "
                    + " segment_owner PROBCOL_SCHEMA, "
                    + " segment_name || NVL2(trim(partition_name),'.' || trim(partition_name), '') PROBCOL_SEG, "
                    + " mesg_id PROBCOL_RECOMMENDATION, "
                    + " ROUND(NVL(reclaimable_space, 0)/1024/1024, 2) PROBCOL_RECLAIMABLE_SPACE, "
                    + " ROUND(NVL(allocated_space, 0)/1024/1024, 2) PROBCOL_ALLOCATED_SPACE "
                    + ", ROUND(NVL(used_space, 0)/1024/1024, 2) PROBCOL_USED_SPACE, "
                    + " tablespace_name TABLESPACE, "
                    + " segment_type PROBCOL_SEG_TYPE "
                    + " FROM " + "table(dbms_space.asa_recommendations('TRUE', 'TRUE', 'FALSE')) "
                    + " WHERE " + " chain_rowexcess=0");
            PreparedStatement switchContainer = null;
            try {
                // The PDB name comes from the repository lookup in setupTargetInfo; it goes
                // through SQLCheckUtil.SimpleSQLName and is concatenated, since a container name
                // cannot be supplied as a bind variable.
                switchContainer = m_conn.prepareStatement("alter session set container = " +
                                                             SQLCheckUtil.SimpleSQLName(getPdbName()));
                switchContainer.execute();
                rs = st.executeQuery();
                // Rows are built from rs, the PDB query's own result set, not from the result
                // argument.
                col_rows = super.processResultSet(request, rs, colNames, colTypeNames, params);
            } finally {
                // Closes the container switch, result set and statement even when the query fails;
                // the saved connection is left open here.
                JDBCUtil.close(switchContainer);
                JDBCUtil.close(rs); 
                JDBCUtil.close(st);
            }
            // Returns the rows as the superclass built them, without the decoding steps below.
            return col_rows;
        }
        
        // Reached only for targets that are not PDBs, since the PDB branch returns above.
        if (!getIsPdb()){
            col_rows = super.processResultSet(request, result, colNames, colTypeNames, params);
        }

        if (getDbVerGt102())
        {
            // We need to display localized recommendation message.
            ResourceBundle recRb =
                NLSUtil.getBundle(ShrinkAdvMsg.class.getName(), request);
            Iterator iter = col_rows.iterator();
            while (iter.hasNext())
            {
                Object[] colValues = (Object[])iter.next();
                // Column 3 holds the advisor's mesg_id, read as a Double; 36 maps to SHRINK and
                // any other value to REORGANIZE from the ShrinkAdvMsg bundle.
                int recommendations = ((Double)colValues[3]).intValue();
                if (recommendations == 36) // shrink
                    colValues[3] = recRb.getString("SHRINK");
                else
                    colValues[3]= recRb.getString("REORGANIZE");
            }
        }
        else
        {
            // We need to display the segment type name and localized recommendation.
            ResourceBundle recRb =
                NLSUtil.getBundle(StgAdvMsg.class.getName(), request);
            // Each repository row carries numeric codes for segment type and recommendation; both
            // are replaced inside the row arrays themselves, so col_rows is changed in place
            // rather than copied.
            Iterator iter = col_rows.iterator();
            while (iter.hasNext())
            {
                Object[] colValues = (Object[])iter.next();

                // An integer code is returned by the Oracle Database.
                // We need to display the segment type name.
                int segmentType =
                    ((Double)colValues[SEG_TYPE_COL]).intValue();

                // The display name built below uses the numeric segmentType read before this
                // replacement, not the text now stored in the column.
                colValues[SEG_TYPE_COL] = decodeSegmentType(segmentType);

                // An integer code is returned by the Oracle Database.
                // We need to display localized recommendation message.
                int recommendations =
                    ((Double)colValues[RECOMMENDATIONS_COL]).intValue();

                // Bit 0 set selects the shrink message; any other value, including zero, selects
                // the reorganize message. For example 3 has bit 0 set and gives R_SHRINK, while 2
                // gives R_REORG_SEGMENT.
                if (hasRecommendation(recommendations, S_SHRINK_REC))
                    colValues[RECOMMENDATIONS_COL] = recRb.getString("R_SHRINK");
                else
                    colValues[RECOMMENDATIONS_COL] =
                            recRb.getString("R_REORG_SEGMENT");
                
                // Replace the raw object string with its display name.
                String segmentName = (String)colValues[OBJECT_NAME_COL];
                // The tablespace name is passed with the raw object string to build the DBObject.
                String tablespaceName = 
                    (String)colValues[TABLESPACE_NAME_COL];
                colValues[OBJECT_NAME_COL] = 
                    getDisplayName(segmentName, segmentType, tablespaceName);
            }
        }
        return col_rows;
    }
    
    /**
     * This method returns the segment type name for a segment type code.
     * @param segTypeCode
     */
    private String decodeSegmentType(int segTypeCode)
    {
        
        // Codes not listed here, such as 6, give Unknown; the names are fixed English text and are
        // not taken from a resource bundle.
        if (segTypeCode == 1) // TABLE
            return "Table";
        if (segTypeCode == 2) // INDEX
            return "Index";
        if (segTypeCode == 3) // Table Partition
            return "Table Partition";
        if (segTypeCode == 4) // Index Partition
            return "Index Partition";
        if (segTypeCode == 5) // IOT Overflow
            return "IOT Overflow";
        if (segTypeCode == 7) // LOB SEGMENT 
            return "Lob Segment";
        if (segTypeCode == 13) // IOT Overflow Partition 
            return "IOT Overflow Partition";

        return "Unknown";
    }

    /**
     * Utility to get the object name to display.
     * @param objectStr
     * @param segType
     * @param tablespaceName
     * @return Object name to display
     */
    private String getDisplayName(String objectStr, int segType, 
                                  String tablespaceName)
    {
        // DBObject splits the raw object string; only its m_object, m_partition and m_lobCol
        // fields are read here.
        DBObject dbObject =
            new DBObject(objectStr, segType, tablespaceName);
        // Tables (1) and IOT overflows (5) show the object name only
        if(segType == 1 || 
            segType == 5)
        {
            return dbObject.m_object;
        }
        else
        {
            // Other segment types append the partition and then the LOB column when present, each
            // after a dot; with m_object T, m_partition P1 and m_lobCol C the result is T.P1.C,
            // and with neither part it is just T.
            StringBuffer sb = new StringBuffer(dbObject.m_object);
            if(dbObject.m_partition != null)
            {
                sb.append(S_OBJECT_DELIMITER);
                sb.append(dbObject.m_partition);
            }
            if(dbObject.m_lobCol != null)
            {
                sb.append(S_OBJECT_DELIMITER);
                sb.append(dbObject.m_lobCol);
            }
            return sb.toString();               
        }
    }

    public boolean hasRecommendation(int recommendation,
                                     int solution)
    {
        // Tests the bit at position solution: recommendation 3 with S_REORG_REC (mask 2) gives
        // true, while recommendation 2 with S_SHRINK_REC (mask 1) gives false. Java uses only the
        // low five bits of an int shift count, so solution must stay between 0 and 31 to test the
        // intended bit.
        if ((recommendation & (1 << solution)) != 0)
            return true;
        return false;
    }
}
