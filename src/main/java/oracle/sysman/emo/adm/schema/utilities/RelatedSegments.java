/*
 * Loads the segments that belong to a database object by querying the
 * dbms_space.object_dependent_segments table function, building one RelatedSegmentAttrs per row.
 * Partition and LOB rows are rewritten so the owning object stays in the object fields and the
 * partition or LOB segment moves into the dependent fields. Optionally it then calls
 * DBMS_SPACE.OBJECT_SPACE_USAGE for each segment whose final type has no "LOB" in it, storing
 * kilobytes used, kilobytes allocated and percent wasted, formatted in the stored locale.
 * lobConversion is a separate step that resolves LOB column names on a given list. Database
 * failures are recorded in m_initFailedError instead of thrown, so callers check
 * getInitFailedError after loading.
 */
package oracle.sysman.emo.adm.schema.utilities;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Class that initialize and maintains the list of all the related segments/extents.
 */
public class RelatedSegments 
{
    /**
     * Set at the start of every load and read only when space figures are formatted.
     */
    protected Locale m_locale = null;
    /**
     * Constructor that takes a locale object to report segment size information formatted in 
     * that locale.
     * @param locale locale in which to report segment size information
     */
    public RelatedSegments(String schemaName, String objectName, String objectType, EMConnection conn, Locale locale)
    {
        // Every constructor runs the database query immediately, so constructing an instance needs
        // a usable connection to yield any segments.
        initRelatedSegments(schemaName, objectName, objectType, conn, false, locale);
    }
    
    /**
     * Constructor that takes a locale object to report segment size information formatted in 
     * that locale.
     * @param locale locale in which to report segment size information
     */
    public RelatedSegments(String schemaName, String objectName, String objectType, EMConnection conn, boolean initSpace, Locale locale)
    {
        initRelatedSegments(schemaName, objectName, objectType, conn, initSpace, locale);
    }

    /**
     * Constructor that takes a locale object to report segment size information formatted in 
     * that locale.
     * @param selectAll true to mark every segment found as selected
     * @param locale locale in which to report segment size information
     */
    public RelatedSegments(String schemaName, String objectName, String objectType, boolean selectAll, EMConnection conn, Locale locale)
    {
        initRelatedSegments(schemaName, objectName, objectType, selectAll, conn, false, locale);
    }

    /**
     * Constructor that takes a locale object to report segment size information formatted in 
     * that locale.
     * @param selectAll true to mark every segment found as selected
     * @param locale locale in which to report segment size information
     */
    public RelatedSegments(String schemaName, String objectName, String objectType, boolean selectAll, EMConnection conn, boolean initSpace, Locale locale)
    {
        initRelatedSegments(schemaName, objectName, objectType, selectAll, conn, initSpace, locale);
    }

    /**
     * Initializes the list of segments the given object depends on.
     * @param schemaName schema to which the object belongs to.
     * @param objectName object name for which the segments are required.
     * @param objectType type of the object.
     */
    public final void initRelatedSegments(String schemaName, String objectName, 
                                          String objectType, EMConnection conn,
                                          Locale locale)
    {
        // Loads without selecting any segment and without space figures.
        initRelatedSegments(schemaName, objectName, objectType, false, conn, false, locale);
    }
    
    public final void initRelatedSegments(String schemaName, String objectName, 
                                          String objectType, EMConnection conn,
                                          boolean initSpaceInfo, Locale locale)
    {
        initRelatedSegments(schemaName, objectName, objectType, false, conn, initSpaceInfo, locale);
    }

    /**
     * Main loader that the other overloads and constructors reach. It resets state, queries the
     * dependent segments, normalizes each row, and then optionally adds space figures. Calling it
     * again on the same instance replaces the previous list and error.
     */
    public final void initRelatedSegments(String schemaName, String objectName, 
                                          String objectType, boolean selectAll, EMConnection conn,
                                          boolean bInitSpaceInfo, Locale locale)
    {
        RelatedSegmentAttrs segment = null;
        
        PreparedStatement stmt = null;
        ResultSet result = null;
        StringBuffer sql = new StringBuffer("");
        
        setLocale(locale);  // Locale used to format the space figures.
        // The list and error are reset before the argument check, so a call with a null schema or
        // object name leaves an empty list and a null error.
        m_relatedSegments.clear();
        m_initFailedError = null;

        /*
         * Check for initialization argument sanity.
         */
        if ((schemaName == null) || (objectName == null))
        {
            // No error is recorded here, so an empty result from bad arguments looks the same as
            // an object with no segments.
            return;
        }

        try 
        {
            // A null connection is turned into an SQLException with no message, so the recorded
            // error ends with "null".
            if (conn == null)
                throw new SQLException();

            /*
             * Formulate SQL statement to query segments (extents).
             */
            sql = sql.append("SELECT segment_owner, segment_name, ")
                     .append("tablespace_name, segment_type, partition_name ")
                     .append("FROM table(")
                     .append("dbms_space.object_dependent_segments(") 
                     .append("?").append(",").append("?") 
                     .append(", NULL,").append("?").append("))");

            int bind = 1;

            stmt = conn.prepareStatement(sql.toString());
            stmt.setString(bind++, schemaName);
            stmt.setString(bind++, objectName);
            // Unknown or null type names are sent as 1, the same code as "TABLE".
            stmt.setInt   (bind++, mapObjectType(objectType));

            result = stmt.executeQuery();

            // Ids follow query row order, 0, 1, 2 and so on, and match each segment's index in the
            // list.
            int id = 0;
            String type;
            while (result.next())
            {
                segment = new RelatedSegmentAttrs();
                                
                segment.setSchemaName(result.getString(1));
                segment.setObjectName(result.getString(2));
                segment.setTablespace(result.getString(3));
                segment.setObjectType(result.getString(4));
                segment.setSelected(selectAll); // select every segment if requested
                segment.setId(id++);
                
                // Each partition-style row is rewritten in the same way. For example, a row with
                // name "T1", type "TABLE PARTITION" and partition "P1" becomes object "T1" of type
                // "TABLE", with dependent segment "P1" of type "TABLE PARTITION".
                type = segment.getObjectType();
                if ("TABLE PARTITION".equals(type) || 
                    "TABLE SUBPARTITION".equals(type))
                {
                    segment.setDependentSegName(result.getString(5)); //  partition_name
                    segment.setDependentSegType(type);
                    segment.setObjectType("TABLE");
                }
                else if ("INDEX PARTITION".equals(type) || 
                         "INDEX SUBPARTITION".equals(type))
                {
                    segment.setDependentSegName(result.getString(5)); //  partition_name
                    segment.setDependentSegType(type);
                    segment.setObjectType("INDEX");
                }
                else if ("LOB PARTITION".equals(type) ||
                         "LOB SUBPARTITION".equals(type))
                {
                    segment.setDependentSegName(result.getString(5)); //  partition_name
                    segment.setDependentSegType(type);
                    // The object name and type are replaced with the caller's values, so later LOB
                    // lookups key on the owning table rather than on the name returned in the row.
                    segment.setObjectName(objectName);
                    segment.setObjectType(objectType);
                }
                else if ("LOBSEGMENT".equals(segment.getObjectType()))
                {
                    // The row's segment name must be copied into the dependent name before the
                    // next steps overwrite the object name with the caller's value.
                    segment.setDependentSegName(segment.getObjectName());
                    segment.setDependentSegType(type);
                    segment.setObjectName(objectName);
                    segment.setObjectType(objectType);
                }

                // for LOBSEGMENT, need to remember the segment name and 
                // do LOB conversion later...
                m_relatedSegments.add(segment);
            }

            // Now add space info to each segment
            if (bInitSpaceInfo)
            {
                // Space figures are loaded only after every row is in the list, because
                // initSpaceInfo walks the whole list by index.
                initSpaceInfo(conn);
            }
        }
        catch (SQLException e)
        {
            // Segments added before the failure stay in the list; the caller only learns of the
            // problem through getInitFailedError.
            m_initFailedError = "Failed to initialize Related Segments: " + e.getMessage();
        }
        catch (Exception e)
        {
            // Non-SQL exceptions are also printed to standard error before being recorded.
            e.printStackTrace();
            m_initFailedError = "Failed to initialize Related Segments: " + e.getMessage();
        }
        finally
        {
            // Runs on success and on failure, closing the statement and result set opened by the
            // query.
            JDBCUtil.close(stmt, result);
        }
    }

    /**
     * For each entry whose dependent type is LOBSEGMENT, LOB PARTITION or LOB SUBPARTITION, looks
     * up the LOB column in the matching dictionary view using owner, table name and dependent
     * segment name. Partition rows also swap names: the LOB partition name moves to lobPartName,
     * the dependent name becomes the table partition or subpartition name, and lobSegName gets
     * lob_name. A failure on one entry records the error and the loop moves on to the next entry.
     */
    public void lobConversion(ArrayList segments, EMConnection conn)
    {
        PreparedStatement stmt = null;
        ResultSet result = null;
        RelatedSegmentAttrs currSeg = null;
        String type;

        // Walks the list from the last entry to the first; the list itself is not modified, only
        // its elements.
        for (int i = segments.size() -1; i>=0;i--)
        {
            currSeg = (RelatedSegmentAttrs) segments.get(i);
            type = currSeg.getDependentSegType();
            if ("LOBSEGMENT".equals(type) ||
                "LOB PARTITION".equals(type) ||
                "LOB SUBPARTITION".equals(type))
            {
                try
                {
                    if ("LOBSEGMENT".equals(type))
                    {
                        stmt = conn.prepareStatement("SELECT column_name " 
                                   + "FROM "
                                   + "sys.dba_lobs "
                                   + "WHERE "
                                   + "owner=? " 
                                   + "AND table_name=? " 
                                   + "AND segment_name=?");
                    }
                    else if ("LOB PARTITION".equals(type))
                    {
                        stmt = conn.prepareStatement("SELECT column_name, partition_name, lob_name " 
                                   + "FROM "
                                   + "sys.dba_lob_partitions "
                                   + "WHERE "
                                   + "table_owner=? " 
                                   + "AND table_name=? " 
                                   + "AND lob_partition_name=?");
                    }
                    else if ("LOB SUBPARTITION".equals(type))
                    {
                        stmt = conn.prepareStatement("SELECT column_name, subpartition_name, lob_name " 
                                   + "FROM "
                                   + "sys.dba_lob_subpartitions "
                                   + "WHERE "
                                   + "table_owner=? " 
                                   + "AND table_name=? " 
                                   + "AND lob_subpartition_name=?");
                    }

                    int bind = 1;

                    stmt.setString(bind++, currSeg.getSchemaName());
                    stmt.setString(bind++, currSeg.getObjectName());
                    stmt.setString(bind++, currSeg.getDependentSegName());
                    result = stmt.executeQuery();
                    // Only the first matching row is used; if nothing matches, the segment is left
                    // unchanged.
                    if (result.next())
                    {
                        currSeg.setLobColName(result.getString(1));
                        if ("LOB PARTITION".equals(type) ||
                            "LOB SUBPARTITION".equals(type))
                        {
                            // The LOB partition name must be saved before the dependent name is
                            // overwritten with the table partition name from column 2.
                            currSeg.setLobPartName(currSeg.getDependentSegName());
                            currSeg.setDependentSegName(result.getString(2));
                            currSeg.setLobSegName(result.getString(3));
                        }
                    }
                }
                catch (SQLException e)
                {
                    m_initFailedError = "Failed to initialize Related Segments: " + e.getMessage();
                }
                finally
                {
                    // Closed inside the loop, so each LOB entry prepares and releases its own
                    // statement.
                    JDBCUtil.close(stmt, result);
                }
            }
        }
    }

    /**
     * get the list of related segments (extents)
     * @return array list containing all the related segments (extents).
     */
    public final ArrayList getRelatedSegments()
    {
        // Returns the internal list itself, so changes made by the caller also change this
        // object's segments.
        return m_relatedSegments;
    }

    /**
     * get the total number of segments (extentns)
     * @return the total number of segments (extentns)
     */
    public final int getSegmentCount() 
    {      
        // Returns 0 if the list is null; the field starts as an empty list.
        int size = 0 ;
        if (m_relatedSegments != null)
            size = m_relatedSegments.size() ;

        return size ; 
    }

    /**
     * Maps an object type name to the numeric type code used by dbms_space.
     */
    private final int mapObjectType(String objectType)
    {
        // Starts at 1, so null and unrecognized type names map to the same code as "TABLE".
        int typeInt = 1;
        
        if (objectType != null)
        {
            if ("TABLE".equals(objectType))
            {
                typeInt = 1;
            }
            else if ("NESTED TABLE".equals(objectType))
            {
                typeInt = 2;
            }
            else if ("INDEX".equals(objectType))
            {
                typeInt = 3;
            }
            else if ("CLUSTER".equals(objectType))
            {
                typeInt = 4;
            }
            else if ("TABLE PARTITION".equals(objectType))
            {
                typeInt = 7;
            }
            else if ("INDEX PARTITION".equals(objectType))
            {
                typeInt = 8;
            }
            else if ("TABLE SUBPARTITION".equals(objectType))
            {
                typeInt = 9;
            }
            else if ("INDEX SUBPARTITION".equals(objectType))
            {
                typeInt = 10;
            }
            else if ("MATERIALIZED VIEW".equals(objectType))
            {
                typeInt = 13;
            }
            else if ("MATERIALIZED VIEW LOG".equals(objectType))
            {
                typeInt = 14;
            }
            else if ("ROLLBACK SEGMENT".equals(objectType))
            {
                typeInt = 15;
            }
        }
        
        return typeInt;
    }

    /**
     * Returns the dependent type for table, index and LOB partitions and subpartitions, and the
     * object type otherwise. For example, a row normalized from "INDEX PARTITION" yields "INDEX
     * PARTITION", while a LOBSEGMENT row yields the object type that replaced it, such as "TABLE".
     * A null segment yields "".
     */
    public static String getFinalSegmentType(RelatedSegmentAttrs segment)
    {
        if (segment == null)
        {
            return "";
        }
        
        String type = "";
        String depend_type = "";
        
        if (segment != null)
        {
            depend_type = segment.getDependentSegType();
        }
        
        if ("TABLE PARTITION".equals(depend_type) || 
            "TABLE SUBPARTITION".equals(depend_type) ||
            "INDEX PARTITION".equals(depend_type) || 
            "INDEX SUBPARTITION".equals(depend_type) ||
            "LOB PARTITION".equals(depend_type) ||
            "LOB SUBPARTITION".equals(depend_type))
        {
            type = depend_type;
        }
        else
        {
            type = segment.getObjectType();
        }

        return type;
    }

    protected void initSpaceInfo(EMConnection conn)
        throws SQLException
    {
        RelatedSegmentAttrs segment;

        double used;
        double alloc;
        double wasted;

        // With an empty list the call is never prepared.
        int count = getSegmentCount();
        if (count == 0)
        {
            return;
        }

        OracleCallableStatement cstmt = null;
        try
        {
            String sql = "BEGIN DBMS_SPACE.OBJECT_SPACE_USAGE(?,?,?,?,?,?,?); END;";
            // On 10.2 or higher the procedure takes eight arguments, with an extra numeric OUT at
            // position 7. This moves the dependent segment name from position 7 to position 8.
            boolean is102 = conn.isVersionEqualOrHigher("10.2");
            if (is102)
            {
                sql = "BEGIN DBMS_SPACE.OBJECT_SPACE_USAGE(?,?,?,?,?,?,?,?); END;";
            }
            
            // One callable statement is reused for every segment, which is why parameters are
            // cleared before each execution.
            cstmt = (OracleCallableStatement) conn.prepareCall(sql);
            
            for (int i=0; i<count; i++)
            {
                segment = (RelatedSegmentAttrs) m_relatedSegments.get(i);
                if (segment == null)
                {
                    // A null entry ends the whole pass, so it and every later segment keep "N/A".
                    return;
                }

                String finalSegType = getFinalSegmentType(segment);
                // Space usage is not queried for LOB related segments.
                if(finalSegType.indexOf("LOB") == -1) {
                    cstmt.clearParameters();
                    cstmt.setString(1, segment.getSchemaName());
                    cstmt.setString(2, segment.getObjectName());
                    cstmt.setString(3, finalSegType);
                    cstmt.setInt(4, 0);
                    cstmt.registerOutParameter(5, Types.NUMERIC);
                    cstmt.registerOutParameter(6, Types.NUMERIC);
                    if (is102)
                    {
                        cstmt.registerOutParameter(7, Types.NUMERIC);
                        cstmt.setString(8, segment.getDependentSegName());
                    }
                    else
                    {
                        cstmt.setString(7, segment.getDependentSegName());
                    }

                    cstmt.execute();

                    used = cstmt.getDouble(5);
                    alloc = cstmt.getDouble(6);

                    // Percentage of allocated space not used. For example, used 6144 and allocated
                    // 8192 give (8192-6144)/8192*100 = 25. An allocation of 0 gives 0 and avoids
                    // dividing by zero.
                    wasted = (alloc != 0 ? (alloc-used)/alloc*100 : 0);

                    // Always two decimals in the stored locale. For example, 6144 bytes used is
                    // shown as "6.00" KB, and 25 percent wasted as "25.00" in an English locale.
                    NumberFormat numFmt = NumberFormat.getInstance(getLocale());
                    numFmt.setMaximumFractionDigits(2);
                    numFmt.setMinimumFractionDigits(2);

                    // report in KB
                    segment.setSpaceUsed(numFmt.format(used / 1024));
                    segment.setSpaceAllocated(numFmt.format(alloc / 1024));
                    segment.setSpaceWasted(numFmt.format(wasted));
                }
            }
        }
        catch (SQLException e)
        {
            // Caught here rather than in the loader, so segments processed before the failure keep
            // their figures and the rest keep "N/A". The message prefix shows that this error came
            // from the space step.
            m_initFailedError = "Failed to initialize Related Segments Space Info: " + e.getMessage();
        }
        finally
        {
            JDBCUtil.close(cstmt);
        }
    }

    /**
     * Null after a successful load. Failures in the loader, the space step and lobConversion all
     * write to it, and the most recent failure wins.
     */
    public String getInitFailedError()
    {
        return m_initFailedError;
    }

    public void setLocale(Locale locale)
    {
        m_locale = locale;
    }

    public Locale getLocale()
    {
        return m_locale;
    }

////////////////////////////////
//     data members           //
////////////////////////////////
    private ArrayList   m_relatedSegments   = new ArrayList();
    
    // error message of the last failed initialization, null if none
    private String      m_initFailedError   = null;
}
