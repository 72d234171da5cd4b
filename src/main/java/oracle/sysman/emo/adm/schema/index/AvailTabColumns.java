/*
 * Builds the list of table columns a user can pick from when creating an index, by querying the
 * data dictionary for the indexed table. populateTableColumns drives the work, and only does so
 * while the index columns are being created. It first checks whether the table is an XML table.
 * For an ordinary table it then reads the partition and IOT flags, and stops if the table is not
 * found. Only after that does it load the columns, set the spatial flags on the index column data
 * source, and optionally append the index's column expressions. Once the user has marked columns
 * as selected and given them positions, updateIndexColumns turns them into the ordered index
 * column list.
 */
package oracle.sysman.emo.adm.schema.index;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Wrapper for available table columns initialization class
 */
public class AvailTabColumns
{
    /**
     * Holds OneAvailTabColAttributes entries. It is public, and setColumnListForObjRelTabs may
     * replace it with a different Vector, so a reference taken before populating can go stale.
     */
    public Vector m_tabColumns;
    /**
     * Index owner bound in addColumnExpressions; set it, together with m_indexName, before that
     * call.
     */
    private String m_schemaName="";
    private String m_indexName="";
    /**
     * Set by each populateTableColumns call that gets past the creating and null-name checks, from
     * checkForXmlTable; setXmlTable is overwritten by the next such call.
     */
    private boolean xmlTable = false;
    /**
     * Compared with dba_tab_columns.data_type to split the spatial columns from the others.
     */
    private final static String SDO_GEOMETRY_TYPE = "SDO_GEOMETRY";

    /**
     * Construction
     */
    public AvailTabColumns()
    {
        m_tabColumns = new Vector();
    }

    /**
     * Setting given schema name to internal data member
     * @param schema schema name
     */
    public void setSchemaName(String schema)
    {
        this.m_schemaName=schema;
    }

    /**
     * Setting index name name to internal data member
     * @param index index name
     */
    public void setIndexName(String index)
    {
        this.m_indexName=index;
    }

    /**
     * To populate the table columns for index columns
     * @param indexColumns index columns object
     * @param needColExpr needed column expression not
     * @throws java.sql.SQLException
     */
    public void populateTableColumns(IndexColumns indexColumns, boolean needColExpr) throws SQLException
    {
        // Passes showSpatialCols as false, so a table with both kinds of column lists only its
        // non-spatial columns.
        populateTableColumns(indexColumns, needColExpr, false);
    }

    /**
     * To populate the table columns for index columns
     * @param indexColumns index columns object
     * @param needColExpr needed column expression not
     * @param showSpatialCols to show spatial columns or not
     * @throws java.sql.SQLException
     */
    public void populateTableColumns(IndexColumns indexColumns, boolean needColExpr, boolean showSpatialCols) throws SQLException {
        // Outside creation mode nothing is queried and m_tabColumns keeps its current contents.
        if (!indexColumns.isCreating()) return;
        Index index = (Index)(indexColumns.getParentAdminObject());
        IndexAttributes iAttrs = (IndexAttributes)index.getCurrentAttributes();
        String onSchemaName = iAttrs.m_onSchemaName;
        String onTableName = iAttrs.m_onObjectName;
        // Without both the table owner and the table name no query runs; the spatial flags are
        // cleared so no earlier spatial state stays on the data source.
        if ((onSchemaName==null) || (onTableName==null)) {
          index.getIndexColumnDS().setIsspatial(false);
          index.getIndexColumnDS().setShowSpatial(false);
            return;
        }
        EMConnection conn = index.getEMConnection();
        xmlTable = checkForXmlTable(conn,onSchemaName,onTableName);
        // Runs only for table indexes that are not on XML tables: it copies the partitioned and
        // IOT flags into iAttrs. If dba_tables has no row for the table, no columns are loaded.
        if (index.isOnTable() && !xmlTable)
        {
            if (!getOnPartitioned(conn,onSchemaName,onTableName, iAttrs)) {
              index.getIndexColumnDS().setIsspatial(false);
              index.getIndexColumnDS().setShowSpatial(false);
              return;
            }
        }
        if (!xmlTable)
        {
            setColumnListForObjRelTabs(conn,onSchemaName,onTableName,showSpatialCols, index);
        }
        else
        {
            index.getIndexColumnDS().setIsspatial(false);
            index.getIndexColumnDS().setShowSpatial(false);
        }
        if(needColExpr)
        {
            // Expressions are appended after the table columns that were loaded above.
            addColumnExpressions(conn);
        }
    }

    /**
     * To access the database that is used for this attribute to populate the list
     * which stores column expressions details
     * @param conn DB connection
     * @throws java.sql.SQLException
     */
    public void addColumnExpressions(EMConnection conn) throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet result = null;
        Vector colExprs = new Vector();
        try
        {
            int i = 1;
            if (conn == null)
            {
                throw new SQLException();
            }
            // Joins the expressions to the index columns on column position to get each one's
            // descending flag; the literal second column becomes the entry's data type.
            stmt = conn.prepareStatement(
               "SELECT e.column_expression, 'COLUMN EXPRESSION',"+
               " e.column_position, decode(c.descend,'DESC', 1, 'Y', 1, 0)"+
               " FROM sys.dba_ind_expressions e, sys.dba_ind_columns c"+
               " WHERE e.table_owner = c.table_owner"+
               " and e.table_name = c.table_name"+
               " and e.index_owner = c.index_owner"+
               " and e.index_name = c.index_name"+
               " and e.column_position = c.column_position"+
               " and e.index_owner = ?"+
               " and e.index_name = ?"+
               " ORDER BY e.column_position");

            stmt.setString(i++, m_schemaName);
            stmt.setString(i++, m_indexName);

            result = stmt.executeQuery();

            // Positions count from 1 in query order, whatever the dictionary column_position is
            // and however many entries m_tabColumns already holds.
            int pos = 1;

            while (result != null && result.next())
            {
                OneAvailTabColAttributes col = new OneAvailTabColAttributes();
                col.m_name = result.getString(1);
                col.m_datatype = result.getString(2);
                // The decode yields 1 for 'DESC' or 'Y' and 0 otherwise, which getBoolean reads as
                // true or false.
                col.m_bDesc = result.getBoolean(4);
                col.m_position = pos++;
                m_tabColumns.addElement(col);
            }
        }
        finally
        {
            // Closes the statement and result even when the query throws; a null connection fails
            // earlier with a message-less SQLException.
            JDBCUtil.close(stmt, result);
        }
    }

    /**
     * To get the number of columns from the available columns list
     * @return number of columns
     */
    public int getNumberColumns()
    {
        return m_tabColumns.size();
    }

    /**
     * To remove all columns from the available columns list
     */
    public void removeAllColumns()
    {
        m_tabColumns.removeAllElements();
    }

    /**
     * To get the Column from the available columns list
     * @param index index of column
     * @return Column
     */
    public OneAvailTabColAttributes getColumnAt(int index)
    {
        // An index at or past the end returns null, but a negative index still throws from
        // Vector.elementAt.
        if (index >= m_tabColumns.size())
            return null;
        return (OneAvailTabColAttributes)m_tabColumns.elementAt(index);
    }

    /**
     * To reset the position and selected option of columns from list
     */
    public void resetBooleanNumericalColumns()
    {
        // Clears the selection and position of every entry, ready for a new selection.
        int size = m_tabColumns.size();
        for (int i=0; i<size; i++)
        {
            OneAvailTabColAttributes col = (OneAvailTabColAttributes)m_tabColumns.elementAt(i);
            col.m_selected = false;
            col.m_position = 0;
        }
    }

    /**
     * To update the index columns from the selected available columns
     * @param indexColumnsAttr Index columns attributes object
     * @return update status
     */
    public boolean updateIndexColumns(IndexColumnsAttributes indexColumnsAttr)
    {
        // Each selected column's m_position is treated as a 1-based slot in the result. Example:
        // selected a=2, b=1, c=3 gives [b, a, c]. Positions 1 and 3 alone leave slot 2 empty, so
        // false is returned. indexColumnsAttr is changed only when every check passes.
        Vector indexColumns = new Vector();
        int size = m_tabColumns.size();
        for (int i=0; i<size; i++)
        {
            OneAvailTabColAttributes tabCol = (OneAvailTabColAttributes)m_tabColumns.elementAt(i);
            if (tabCol.m_selected)
            {
                int order = tabCol.m_position;
                // A selected column with no position (0 or less) makes the whole update fail.
                if (order <= 0)
                    return false;

                // Grows the vector with null slots so that setElementAt at order-1 is in range.
                if (indexColumns.size() < order)
                    indexColumns.setSize(order);

                OneIndexColumnAttributes indexCol = new OneIndexColumnAttributes();
                indexCol.m_name = tabCol.m_name;
                indexCol.m_datatype = tabCol.m_datatype;
                indexCol.m_bDesc = tabCol.m_bDesc;

                // The bound is the number of available columns, not the number of selected ones.
                if (order > size)
                    return false;
                // Two selected columns with the same position make the update fail.
                if (indexColumns.elementAt(order-1) != null)
                    return false;

                indexColumns.setElementAt(indexCol, order-1);
            }
        }

        size = indexColumns.size();
        Vector indexColumnsSql = new Vector();
        // A null slot means a position was skipped between selected columns.
        for (int i=0; i<size; i++)
        {
            OneIndexColumnAttributes indexCol = (OneIndexColumnAttributes)indexColumns.elementAt(i);
            if (indexCol == null)
                return false;
        }

        // Reached only when slots 1..n are all filled; with nothing selected an empty vector is
        // passed and the method returns true.
        indexColumnsAttr.updateIndexColumns(indexColumns);

        return true;
    }

    /**
     * Reloads m_tabColumns from dba_tab_columns in column_id order and sets the spatial flags on
     * index and its data source. When SDO_GEOMETRY columns exist, the list becomes either the
     * spatial or the non-spatial subset. Example: two NUMBER columns and one SDO_GEOMETRY column
     * with showSpatialCols false give the two NUMBER columns, and the "others" option stays
     * enabled.
     */
    private void setColumnListForObjRelTabs(EMConnection conn,
            String tableSchema, String tableName, boolean showSpatialCols, Index index) throws SQLException 
    {

        PreparedStatement stmt = null;
        ResultSet result = null;
        m_tabColumns.removeAllElements();
        boolean spatialFound = false;

        try {
            int i = 1;
            if (conn == null) {
                throw new SQLException();
            }
            stmt = conn.prepareStatement("SELECT column_name, data_type_owner, data_type,"
                    + " data_type_mod FROM sys.dba_tab_columns"
                    + " WHERE owner = ? AND table_name = ? ORDER BY column_id");

            // A null or empty owner falls back to the connection's user name.
            if (tableSchema != null && !tableSchema.equals("")) {
                stmt.setString(i++, tableSchema);
            } else {
                stmt.setString(i++, conn.getUserName());
            }

            stmt.setString(i++, tableName);

            result = stmt.executeQuery();
            Vector spatCols = new Vector();
            Vector nonSpatCols = new Vector();
            int countNonSpatial = 0;
            while (result != null && result.next()) {
                OneAvailTabColAttributes col = new OneAvailTabColAttributes();
                col.m_name = result.getString(1);
                col.m_datatype = result.getString(3);
                if (SDO_GEOMETRY_TYPE.equals(col.m_datatype)) {
                    // Spatial column
                    spatialFound = true;
                    spatCols.addElement(col);
                } else {
                    // Non spatial column
                    nonSpatCols.addElement(col);
                    countNonSpatial++;
                }
                m_tabColumns.addElement(col);
            }
            // Replaces m_tabColumns with one subset rather than filtering it in place.
            if (spatialFound) {
                if (showSpatialCols) {
                    m_tabColumns = spatCols;
                } else {
                    m_tabColumns = nonSpatCols;
                }
                index.getIndexColumnDS().setIsspatial(true);
                index.setIsSpatial(true);
                if (countNonSpatial > 0) {
                    index.getIndexColumnDS().setDisabledOthersOptionForSpatial(false);
                } else {
                    // A table whose columns are all spatial forces the spatial list and
                    // show-spatial mode, whatever showSpatialCols was.
                    index.getIndexColumnDS().setDisabledOthersOptionForSpatial(true);
                    index.getIndexColumnDS().setShowSpatial(true);
                    m_tabColumns = spatCols;
                }
            } else {
              index.getIndexColumnDS().setIsspatial(false);
              index.getIndexColumnDS().setShowSpatial(false);
            }
        } finally {
            JDBCUtil.close(stmt, result);
        }

        // A single remaining column is given position 1. This runs only after the query has
        // completed without an exception.
        if (m_tabColumns.size() == 1) {
            ((OneAvailTabColAttributes) m_tabColumns.elementAt(0)).m_position = 1;
        }

    }

    /**
     * Returns true when dba_tables has a row for the owner and table (the connection user if the
     * owner is empty). Only the first row is read, and its 1/0 decodes are stored as the
     * partitioned and IOT flags.
     */
    private boolean getOnPartitioned(EMConnection conn,
            String tableSchema, String tableName, IndexAttributes iAttrs) throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet result = null;
        boolean found = false;

        try
        {
            int i = 1;
            if( conn == null )
            {
                throw new SQLException();
            }
            stmt = conn.prepareStatement(
                "SELECT DECODE(partitioned, 'YES', 1, 0), DECODE(iot_type, "+
                "'IOT', 1, 0) FROM sys.dba_tables "+
                "WHERE owner = ? AND table_name = ?");

            if (tableSchema != null && !tableSchema.equals(""))
            {
                stmt.setString(i++, tableSchema);
            }
            else
            {
                stmt.setString(i++, conn.getUserName());
            }

            stmt.setString(i++, tableName);

            result = stmt.executeQuery();

            if (result.next())
            {
                found = true;
                iAttrs.setOnPartitioned(result.getBoolean(1));
                iAttrs.setOnIOT(result.getBoolean(2));
            }
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }

        return found;
    }

    public void addColumn(OneAvailTabColAttributes col)
    {
        m_tabColumns.addElement(col);
    }
    public void removeColumnAt(int index)
    {
        // Vector.removeElementAt throws for an index outside the list.
        m_tabColumns.removeElementAt(index);
    }
    
    public boolean isXmlTable() {
      return xmlTable;
    }
    
    public void setXmlTable(boolean xmlTable) {
      this.xmlTable = xmlTable;
    }
    
    /**
     * True when dba_xml_tables has a row for the table. A null connection throws, but a
     * SQLException while preparing or running the query is swallowed and reported as false.
     */
    private boolean checkForXmlTable(EMConnection conn,String schema, String tableName)throws SQLException{
            PreparedStatement stmt = null;
            ResultSet result = null;
            boolean returnData = false;
            if( conn == null )
            {
                throw new SQLException();
            }
          try{
                stmt = conn.prepareStatement(
                        "SELECT xmlschema FROM SYS.DBA_XML_TABLES "+
                                "WHERE owner = ? AND table_name = ?");
                
                if (schema != null && !schema.equals("")) {
                    stmt.setString(1, schema);
                } else {
                    stmt.setString(1, conn.getUserName());
                }
                stmt.setString(2, tableName);
                
                result = stmt.executeQuery();
                
                if (result.next())  {
                    returnData = true;
                }
                
                
            }catch(SQLException exp){
                returnData = false;
                return returnData;
            }
            
            finally{
                JDBCUtil.close(stmt, result);

            }
            return returnData;
    }

}
