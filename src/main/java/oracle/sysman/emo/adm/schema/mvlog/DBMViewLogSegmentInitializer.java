/*
 * Reads the storage and segment settings of a materialized view log's table from sys.dba_tables
 * into the log's SchemaObjectSegmentAttributes. initSegmentAttributes binds the schema name and
 * the original object name, so the original name must already be set, for example by
 * DBMViewLogInitializer.initialize or DBMViewLogXmlInitializer, before this runs. One matching row
 * is copied column by column by initializeMViewLogSegmentAttributes; with no row the segment
 * attributes are left unchanged.
 */
package oracle.sysman.emo.adm.schema.mvlog;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.schema.SchemaAttributes;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentInitializer;
import oracle.sysman.emo.adm.schema.SchemaObjectStorageClauseAttributes;

/**
 * Initializer for MV Log Table segment attributes.
 */
public class DBMViewLogSegmentInitializer extends SchemaObjectSegmentInitializer
{
    private static DBMViewLogSegmentInitializer s_instance = null;

    /**
     * Creates the instance on first call and returns the same object afterwards.
     */
    public static DBMViewLogSegmentInitializer getInstance()
    {
        if (s_instance == null)
            s_instance = new DBMViewLogSegmentInitializer();
        return s_instance;
    }

    public void initSegmentAttributes(SchemaAttributes attribute, EMConnection conn) throws AdminObjectException
    {
        MViewLogAttributes           mvLogAttr   = (MViewLogAttributes)attribute;
        // Values are written into the segment attributes object already held by the log
        // attributes; no new segment object is made here.
        SchemaObjectSegmentAttributes current    = mvLogAttr.getSegmentAttributes();
        PreparedStatement            stmt        = null;
        ResultSet                    result      = null;

        try
        {
            int i = 1;

            // A null connection is reported as an SQLException so it ends in the same
            // AdminObjectException as a failed query.
            if (conn == null)
                throw new SQLException();

            stmt = conn.prepareStatement(getGeneralInitializationSQL(conn));
            stmt.setString(i++, mvLogAttr.getSchemaName());
            stmt.setString(i++, mvLogAttr.getOrigObjName());
            result = stmt.executeQuery();
            if (result.next())
                initializeMViewLogSegmentAttributes(conn, current, result);
        } catch ( SQLException e )
        {
            throw new AdminObjectException("Failed initialize MViewLog object: " + e.getMessage());
        } finally
        {
            JDBCUtil.close(stmt, result);
        }

    }

    /**
     * Column positions 1 to 14 must match the select list in getGeneralInitializationSQL; a -1
     * from NVL marks a value the dictionary left null.
     */
    protected void initializeMViewLogSegmentAttributes(EMConnection conn, SchemaObjectSegmentAttributes current, ResultSet result) throws AdminObjectException
    {
        try
        {
            current.setTblspcName(result.getString(1));
            current.setPctFree(result.getInt(2));
            current.setPctUsed(result.getInt(3));
            current.setInitTrans(result.getInt(4));
            current.setMaxTrans(result.getInt(5));
            // A fresh storage clause object replaces any earlier one before its fields are filled.
            current.setStorageAttributes(new SchemaObjectStorageClauseAttributes());
            current.getStorageAttributes().setInitExtentSize(result.getInt(6));
            current.getStorageAttributes().setNextExtentSize(result.getInt(7));
            current.getStorageAttributes().setMinExtents(result.getInt(8));
            current.getStorageAttributes().setMaxExtents(result.getInt(9));
            current.getStorageAttributes().setPctIncrease(result.getInt(10));
            current.getStorageAttributes().setFreeLists(result.getInt(11));
            current.getStorageAttributes().setFreeListGroups(result.getInt(12));
            current.getStorageAttributes().setBufferPool(result.getString(13));
            // 1 means logging, 0 no logging and -1 anything other than YES or NO, following the
            // DECODE in the query.
            current.setLogging(result.getInt(14));
        } catch ( SQLException e )
        {
            throw new AdminObjectException("Failed initialize MViewLogSegment object: " + e.getMessage());
        }
    }

    /**
     * Null defaults are -1 for numbers, a single blank for the tablespace and DEFAULT for the
     * buffer pool. Extent nulls default to -1024 so dividing by 1024 still yields -1; an
     * INITIAL_EXTENT of 65536 bytes becomes 64.
     */
    private String getGeneralInitializationSQL(EMConnection conn)
    {
        // Extent sizes are returned in kilobytes
        return  "SELECT NVL(TABLESPACE_NAME, ' '), "
            +   "NVL(PCT_FREE, -1), "
            +   "NVL(PCT_USED, -1), "
            +   "NVL(INI_TRANS, -1), "
            +   "NVL(MAX_TRANS, -1), "
            +   "(NVL(INITIAL_EXTENT, -1024) / 1024), "
            +   "(NVL(NEXT_EXTENT, -1024) / 1024), "
            +   "NVL(MIN_EXTENTS, -1), "
            +   "NVL(MAX_EXTENTS, -1), "
            +   "NVL(PCT_INCREASE, -1), "
            +   "NVL(FREELISTS, -1), "
            +   "NVL(FREELIST_GROUPS, -1), "
            +   "NVL(BUFFER_POOL, 'DEFAULT'), "
            +   "DECODE(LOGGING, 'YES', 1, 'NO', 0, -1), "
            +   "-1 "
            +   "FROM sys.dba_tables "
            +   "WHERE owner = ? "
            +   "AND table_name = ?";
    }

}
