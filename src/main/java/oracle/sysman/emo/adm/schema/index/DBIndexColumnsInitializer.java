/*
 * Loads an existing index's columns from the data dictionary into the IndexColumnsAttributes held
 * by its IndexAttributes. initialize runs its queries in order. First come the indexed columns:
 * plain names for ordinary indexes, or owner.table.column names filtered by the joined tables'
 * owners for bitmap join indexes. Bitmap join indexes then get their dependent tables and joining
 * column pairs. Functional indexes get their column expressions. At the end all columns are sorted
 * by position. Any SQLException becomes an AdminObjectException, and sortByPosition is skipped in
 * that case.
 */
package oracle.sysman.emo.adm.schema.index;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

/**
 *  To initialize the index columns through database
 *
 */
public class DBIndexColumnsInitializer extends EMObjectInitializer {
    /**
     * Created on the first getInstance call; the class has no instance fields.
     */
    private static DBIndexColumnsInitializer s_instance = null;

    /** 
     * To get the instance of DBIndexColumnsInitializer
     * @return  DBIndexColumnsInitializer
     */
    public static DBIndexColumnsInitializer getInstance() {
        if (s_instance == null) {
            s_instance = new DBIndexColumnsInitializer();
        }
        return s_instance;
    }

    private DBIndexColumnsInitializer() {
    }

    public void initialize(Attributes attribute,
                                       EMConnection conn) throws AdminObjectException {
        IndexAttributes indexAttr = (IndexAttributes)attribute;
        IndexColumnsAttributes current = indexAttr.m_indColAttr;

        PreparedStatement stmt = null;
        ResultSet result = null;

        boolean isBitmapJoinIndex = indexAttr.m_bBitmapJoin;
        
        try {
            // Copied first because it decides whether the expression query runs at the end.
            current.m_bFuncIdx = indexAttr.m_bFunctionalIndex;

            int i = 1;
            // Initialize the Column List
            if( isBitmapJoinIndex == false )
            {
                // Joins index columns with table columns to get each column's data type, limited
                // to the index owner and name and to the indexed table's owner and name.
                stmt = conn.prepareStatement(
                    "SELECT a.column_name, b.data_type, a.column_position,"+
                    " decode(a.descend, 'DESC', 1, 'Y', 1, 0)"+
                        " FROM sys.dba_ind_columns a, sys.dba_tab_columns b"+
                    " WHERE a.table_owner = b.owner"+
                    " and a.table_name = b.table_name"+
                    " and a.column_name = b.column_name"+
                    " and a.index_owner = ?"+
                    " and a.index_name = ?"+
                    " and a.table_owner = ?"+
                    " and a.table_name = ?"+
                    " ORDER BY a.column_position");
    
                stmt.setString(i++, indexAttr.m_schemaName);
                stmt.setString(i++, indexAttr.name);
                stmt.setString(i++, indexAttr.m_onSchemaName);
                stmt.setString(i++, indexAttr.m_onObjectName);
            }
            else
            {
                // Columns are qualified as owner.table.column and filtered by
                // the owners of all joined tables
                String sql = "SELECT a.table_owner ||'.'|| a.table_name ||'.'|| a.column_name, b.data_type, a.column_position,"+
                " decode(a.descend, 'DESC', 1, 'Y', 1, 0)"+
                        " FROM sys.dba_ind_columns a, sys.dba_tab_columns b"+
                    " WHERE a.table_owner = b.owner"+
                    " and a.table_name = b.table_name"+
                    " and a.column_name = b.column_name"+
                    " and a.index_owner = ?"+
                    " and a.index_name = ?"+
                    " and a.table_owner in ";
                
                // The returned list holds the owner names first, with the "(?, ?, ...)" text as
                // its last element. Example: owners A and B give ["A", "B", "(?, ?)"]; the SQL
                // ends with "in (?, ?)", and parameters 3 and 4 are bound to A and B after the two
                // index parameters.
                ArrayList tableOwnersList = getBitmapJoinIdxTblOwnersInClause(indexAttr, conn);
                int returnedTblOwnersClauseIdx = tableOwnersList.size() - 1;
                sql+=(String)tableOwnersList.get(returnedTblOwnersClauseIdx);
                sql+=" ORDER BY a.column_position";
                    
                stmt = conn.prepareStatement(sql);
            
                stmt.setString(i++, indexAttr.m_schemaName);
                stmt.setString(i++, indexAttr.name);
                
                String tblOwnerName;
                for(int tblOwnersCount = 0; tblOwnersCount < returnedTblOwnersClauseIdx; tblOwnersCount++)
                {
                    tblOwnerName = (String)tableOwnersList.get(tblOwnersCount);
                    stmt.setString(i++, tblOwnerName);
                    tblOwnerName = null;
                }
            }

            result = stmt.executeQuery();

            // Existing columns are cleared first, so running initialize again does not add
            // duplicates.
            current.removeAllColumns();
            while (result.next())
            {
                OneIndexColumnAttributes col = initializeColumnAttributes(result);
                current.addColumn(col);
            }

            // Closed here because stmt and result are reused by the later queries.
            JDBCUtil.close(stmt, result);

            // If bitmap join index, get the join info
            if( isBitmapJoinIndex )
            {
                // Get the dependant tables
                i = 1;
                // Both the inner and the outer table of each join row are recorded as owner.table.
                // FoundInVector keeps each table once, in order of first appearance.
                stmt = conn.prepareStatement(
                    "SELECT inner_table_owner||'.'||inner_table_name,"+
                    " outer_table_owner||'.'||outer_table_name"+
                        " FROM sys.dba_join_ind_columns"+
                    " WHERE index_owner = ?"+
                    " and index_name = ? ");
    
                stmt.setString(i++, indexAttr.m_schemaName);
                stmt.setString(i++, indexAttr.name);
                
                result = stmt.executeQuery();

                while (result.next())
                {
                    String innerTable = result.getString(1);
                    String outerTable = result.getString(2);
                    if (!FoundInVector(innerTable, current.getBitmapJoinDependTables()))
                        current.addBitmapJoinDependTable(innerTable);
                    if (!FoundInVector(outerTable, current.getBitmapJoinDependTables()))
                        current.addBitmapJoinDependTable(outerTable);                
                }

                JDBCUtil.close(stmt, result);
                
                // Get the joining columns
                i = 1;
                // One inner/outer column pair is recorded per join row, with no de-duplication.
                stmt = conn.prepareStatement(
                    "SELECT inner_table_owner||'.'||inner_table_name||'.'||inner_table_column,"+
                    " outer_table_owner||'.'||outer_table_name||'.'||outer_table_column"+
                        " FROM sys.dba_join_ind_columns"+
                    " WHERE index_owner = ?"+
                    " and index_name = ? ");
    
                stmt.setString(i++, indexAttr.m_schemaName);
                stmt.setString(i++, indexAttr.name);
                
                result = stmt.executeQuery();
                
                while (result.next())
                {
					String innerCol = result.getString(1);
					String outerCol = result.getString(2);
					current.addBitmapJoinJoiningColumns(new IndexJoiningColumnsInfo(innerCol, outerCol));
                }

                JDBCUtil.close(stmt, result);           
            }

            // Expression rows carry their dictionary column_position and the literal type 'COLUMN
            // EXPRESSION'. The sort at the end places them among the plain columns by position.
            if (current.m_bFuncIdx)
            {
                // Initialize the Column Expressions
                i = 1;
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

                stmt.setString(i++, indexAttr.m_schemaName);
                stmt.setString(i++, indexAttr.name);

                result = stmt.executeQuery();

                while (result.next())
                {
                    OneIndexColumnAttributes col = initializeColumnAttributes(result);
                    current.addColumn(col);
                }
                JDBCUtil.close(stmt, result);
            }
        } catch (SQLException e) {
            throw new AdminObjectException("Failed initialize IndexColumns object: " + e.getMessage());
        } finally {
            JDBCUtil.close(stmt, result);
        }

        // Runs after the finally block, so it is reached only when no exception was thrown.
        current.sortByPosition();
    }

    /**
     * Builds the owner bindings and placeholder text for the bitmap join IN clause from the join
     * rows. The HashSet removes duplicate owners, and its iteration order decides the placeholder
     * order. Each owner is still bound to its own placeholder, so that order does not matter.
     */
    private ArrayList getBitmapJoinIdxTblOwnersInClause(IndexAttributes indexAttr, EMConnection conn)
        throws AdminObjectException
    {
        String inClause = "(";
        HashSet joinTables = new HashSet();
        ArrayList finalList = new ArrayList();
        IndexColumnsAttributes current = indexAttr.m_indColAttr;
        
        PreparedStatement stmt = null;
        ResultSet result = null;

        try
        {
            int i = 1;
            // Collect the owners of the joined tables
            stmt = conn.prepareStatement(
                "SELECT inner_table_owner, outer_table_owner"+
                    " FROM sys.dba_join_ind_columns"+
                " WHERE index_owner = ?"+
                " and index_name = ? ");
    
            stmt.setString(i++, indexAttr.m_schemaName);
            stmt.setString(i++, indexAttr.name);
                
            result = stmt.executeQuery();
            while (result.next())
            {
                joinTables.add(result.getString(1));
                joinTables.add(result.getString(2));
            }
            int n = 0;
            Iterator iter = joinTables.iterator();
            while (iter.hasNext())
            {
                if (n != 0)
                    inClause+=", ";
                String table = (String) iter.next();
                inClause+="?";
                // Keeps the owners at indexes 0..n-1, so the clause text added after the loop is
                // always the last element.
                finalList.add(n, table);
                n++;
            }        
            inClause+=")";
            finalList.add(inClause);
        }
        catch (SQLException e)
        {
            throw new AdminObjectException("Failed initialize IndexColumns object: " + e.getMessage());
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }
        return finalList;
    }
    
    /**
     * Reads name, data type, position and descending flag from columns 1 to 4. Both the column
     * query and the expression query select them in that order.
     */
    private OneIndexColumnAttributes initializeColumnAttributes(ResultSet result) throws SQLException
    {
        OneIndexColumnAttributes column = new OneIndexColumnAttributes();

        column.m_name = result.getString(1);
        column.m_datatype = result.getString(2);
        column.m_position = result.getInt(3);
        column.m_bDesc = result.getBoolean(4);
        return column;
    }

    /**
     * Cuts the text after the last dot, e.g. "SCOTT.EMP.DEPTNO" becomes "SCOTT.EMP"; a value with
     * no dot is returned unchanged.
     */
    private String getBitmapJoinIndexDependingTable(ResultSet result) throws SQLException
    {
        String column = result.getString(1);
        
            // Find out the last "." and strip off the part of column name appearing after it as the
            // column is returned in the format owner.table_name.column
            int ind = column.lastIndexOf('.');
            if(ind != -1)
                column = column.substring(0, ind);

        return column;
    }

    /**
     * Linear search using String.equals, with key as the receiver, so a null key throws.
     */
    protected boolean FoundInVector(String key, Vector values)
    {
        for( int i = 0; i < values.size(); i++ )
        {
            if( key.equals((String) values.elementAt(i)) )
                return true;
        }
        return false;
    }

}
