/*
 * Holds a paged, sortable list of schema/table rows, each with an optional subset rule in a third
 * column, for a UIX table. Rows come in all at once through populate, or one at a time through
 * addRow, which drops nulls and duplicates; addSubsetRule then fills the rule column by row index.
 * The UI reads cells through selectValue against the inherited current row. The getters turn rows
 * back into quoted "schema"."table" names, optionally keyed to their subset rules.
 */
package oracle.sysman.emo.dist.streams;

import java.util.HashMap;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * <p>Title: TableList.java</p>
 * <p>Description: Provides a data source for a UIXCollection with columns of "schema", "table", and "subset rule".
 * </p>
 */

public class TableList extends UIXDataSource 
{
    /** s_log -- Log4j Logger.*/
    private static final Log4jLogger s_log = Log4jLogger.getInstance( "emo.streams" );

    private static int[] m_colTypes = { 0, 0 };

    /**
     * Column positions used by every setDataAt and getDataAt call below: 0 is schema, 1 is table,
     * 2 is subset rule.
     */
    public static final int SCHEMA_NAME_INDEX = 0;
    public static final int TABLE_NAME_INDEX = 1;
    public static final int SUBSET_RULE_INDEX = 2;

    private static final int NUM_COLS = 3;

    /**
     * Set only by populate; addRow and the removal method leave it unchanged, so getRowCount is
     * the live row count.
     */
    private int SIZE = 0;


    public TableList()
    {
        super( NUM_COLS );
        super.setBlockSize( 10 ); //There are 10 rows per page

        // All three columns, including the subset rule, get sorting status 1 and are sorted as
        // strings.
        for ( int i = 0; i < NUM_COLS; i++ )
        {
            setColumnSortingStatus( i, 1 );
            setComparator( i, new UIXDataSourceComparatorString( i ) );
        }
    }


    /**
     * Replaces the contents with one row per vector element. Each element must be a String[] with
     * schema at 0 and table at 1, or the cast or index fails. The subset rule is left unset, and
     * no duplicate check is made, unlike addRow.
     */
    public void populate(Vector data)
    {
        reset();
        // populate with data vector of String[] => {schema, table name}
        int size = data.size();
        SIZE = size;

        for ( int i = 0; i < size; i++ )
        {
            addARow();
            String[] tableList = (String[]) data.elementAt( i);
            setDataAt(i, 0, tableList[0]);
            setDataAt(i, 1, tableList[1]);
        }
    }

    /**
     * Gets the data value at the specified row and column and converts it to the displayable string.
     *
     * @param ctx oracle.cabo.ui.RenderingContext
     * @param select java.lang.Object
     * @return java.lang.Object
     */

    public Object selectValue( RenderingContext ctx, Object select )
    {
        // Keys name a column of the current row or a paging value; any other key returns null.
        Object retObj = null;
  

        if ( select.equals( "schemaIndex" ) )
        {
            retObj = getDataAt( m_rowIndex, 0 );
        }
        if ( select.equals( "tableIndex" ) )
        {
            retObj = getDataAt( m_rowIndex, 1 );
        }
        if ( select.equals( "subsetCondition" ) )
        {
            retObj = getDataAt( m_rowIndex, 2 );
        }
        else if ( select.equals( "blockSize" ) )
        {
            retObj = super.getBlockSizeInteger();
        }
        else if ( select.equals( "numRows" ) )
        {
            retObj = getRowCountInteger();
        }
        else if ( select.equals( "startIndex" ) )
        {
            retObj = new Integer( getStartIndex() );
        }
        else if ( select.equals( "rowData" ) )
        {
            retObj = getRowData();
        }
        else if ( select.equals( "selectedItems" ) )
        {
            retObj = super.getSelected( m_rowIndex );
        }

        return retObj;
    }

    public void addARow()
    {
        addRows( 1 );
    }

    public String toString()
    {
        return "TableList";
    }

	public Vector getSelectedTables()
	{
        Vector selectedTables = new Vector();
        int rows = getRowCount();
        for( int i = 0; i < rows; i++ )
        {
            Boolean isSelected  = getSelected(i);
			
			if( isSelected.booleanValue() )
			{
                // Both names are wrapped in double quotes, so schema SCOTT and table EMP give
                // "SCOTT"."EMP".
                String schemaName = "\"" + (String) getDataAt(i,0) +"\"";
                String tableName = "\"" + (String) getDataAt(i,1) +"\"";
                selectedTables.add(schemaName + "." + tableName);
             }
        }
        return selectedTables;
	}

    /**
     * Removes the rows at the given indexes in two passes. Schema and table are read for every
     * index first, because each removeRow shifts later rows up and would make the remaining
     * indexes point at other rows. For example, with rows A, B, C, D and removeList {1, 3}, B and
     * D are captured; after B goes, D sits at index 2 and is still found by its names.
     */
    public void removeSelectedTables( int[] removeList )
    {
        // populate a String[row][col]
        String[][] tables = new String[removeList.length][2];

        for( int i = 0; i < removeList.length; i++ )
        {
            String schemaName  = (String) getDataAt(removeList[i],0);
            String tableName   = (String) getDataAt(removeList[i],1);
            System.out.println("to be removed : " + schemaName + "." + tableName);

            tables[i][0] = schemaName;
            tables[i][1] = tableName;
        }


        // search for removed objects in tables list and remove them

		for( int j = 0; j < removeList.length; j++ )
		{
        int rows = getRowCount();
        for( int i = 0; i < rows; i++ )
        {
            String schemaName = (String) getDataAt(i,0);
            String tableName  = (String) getDataAt(i,1);

            // Only the first row matching both names is removed; the subset rule is not compared.
            if( tables[j][0].equals(schemaName) && tables[j][1].equals(tableName) )
            {
                System.out.println("removing : " + schemaName + "." + tableName);
                removeRow(i);
                break;
            }
         }
        }
    }

	public Vector getTables()
	{
        Vector tables = new Vector();
        int rows = getRowCount();
        for( int i = 0; i < rows; i++ )
        {
            String schemaName = "\"" + (String) getDataAt(i,0) +"\"";
            String tableName  = "\"" + (String) getDataAt(i,1) +"\"";
            tables.add( schemaName + "." + tableName );
         }
        return tables;
    }

    /**
     * Maps each quoted schema.table to its subset rule, skipping rows whose rule is null or empty;
     * a later row with the same names replaces the earlier entry.
     */
    public HashMap getTablesWithSubsets()
    {
        String schemaName;
        String tableName;
        HashMap tables = new HashMap();
        int rows = getRowCount();
        for( int i = 0; i < rows; i++ )
        {
            Object obj = getDataAt(i,2);
            if( obj != null && !(obj.equals("")) )
            {
                schemaName = "\"" + (String) getDataAt(i,0) +"\"";
                tableName  = "\"" + (String) getDataAt(i,1) +"\"";
                tables.put ( schemaName + "." + tableName, obj.toString());
            }
        }
        return tables;
    }

    public void addRow(String schemaName, String tableName)
    {
        // Null names are ignored, and a pair already present is not added again, so rows added
        // here stay unique.
        if ( schemaName == null || tableName == null )
            return;

        if( !checkDuplicate(schemaName, tableName) )
        {
            addARow();
            setDataAt(getRowCount()-1, 0, schemaName);
            setDataAt(getRowCount()-1, 1, tableName);
        }
    }

    public void addSubsetRule(int row, String subsetcond)
    {
        setDataAt(row,2,subsetcond);
    }

    /**
     * Exact, case-sensitive match on both names; the arguments must be non-null, which addRow
     * ensures before calling.
     */
    public boolean checkDuplicate(String schemaName, String tableName )
    {
        boolean duplicate = false;

        for( int i = 0; i < getRowCount(); i++ )
        {
            if ( schemaName.equals(getDataAt(i,0)) &&
                 tableName.equals(getDataAt(i,1)) )
            {
                duplicate = true;
                break;
            }
        }

        return duplicate;
    }
}
