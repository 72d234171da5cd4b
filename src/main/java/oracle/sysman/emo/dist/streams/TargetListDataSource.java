/*
 * Holds a paged list of database targets for a UIX table, with name, version, host and type in
 * four string-sorted columns. Rows come in through populate or addRow, and contains lets callers
 * test for an exact four-field match before adding. removeIndices deletes rows chosen by index,
 * then resets paging and selection. The UI reads cells through selectValue against the inherited
 * current row, and getSelectedTargets returns the names of the checked rows.
 */
package oracle.sysman.emo.dist.streams;

import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * <p>Title: TargetListDataSource.java</p>
 * <p>Description: Provides a data source for a UIXCollection with columns of "Name", "Version", "Host", "Type".
 * </p>
 */

public class TargetListDataSource extends UIXDataSource 
{
    /** s_log -- Log4j Logger. */
    private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

    private static int[] m_colTypes = { 0, 0 };

    /**
     * Column positions used by populate, addRow and the readers: 0 is name, 1 is version, 2 is
     * host, 3 is type.
     */
    public static final int TARGET_NAME_INDEX = 0;
    public static final int TARGET_VERSION_INDEX = 1;
    public static final int HOST_NAME_INDEX = 2;
    public static final int TARGET_TYPE_INDEX = 3;

    private static final int NUM_COLS = 4;

    private int SIZE = 0;

    public TargetListDataSource()
    {
        super( NUM_COLS );
        super.setBlockSize( 10 ); //There are 10 rows per page

        // Each column gets a string comparator; unlike TableList, no column sorting status is set
        // here.
        for ( int i = 0; i < NUM_COLS; i++ )
        {
            setComparator( i, new UIXDataSourceComparatorString( i ) );
        }
    }


    /**
     * Replaces the contents with one row per element. Each element must be a String[] of at least
     * four entries in column order. No duplicate check is made.
     */
    public void populate(Vector data)
    {
        reset();
        // populate with data vector of String[] => {target name, version, host, target type}
        int size = data.size();
        SIZE = size;

        for ( int i = 0; i < size; i++ )
        {
            addARow();
            String[] tableList = (String[]) data.elementAt( i);
            setDataAt(i, 0, tableList[0]);
            setDataAt(i, 1, tableList[1]);
            setDataAt(i, 2, tableList[2]);
            setDataAt(i, 3, tableList[3]);
        }
    }

    /**
     * Appends without checking for nulls or duplicates; call contains first to avoid repeating a
     * target.
     */
    public void addRow(String targetName, String version, String host, String targetType)
    {
        addARow();
        setDataAt(getRowCount()-1, 0, targetName);
        setDataAt(getRowCount()-1, 1, version);
        setDataAt(getRowCount()-1, 2, host);
        setDataAt(getRowCount()-1, 3, targetType);
    }

    public void removeIndices( int[] removeList )
    {
        // A null or empty list does nothing, and paging and selection are then left as they were.
        if(removeList != null && removeList.length!=0)
        {
            // All four column values are remembered, so removal matches on the whole row, and for each
            // index the first row with those values is removed.
            String[][] targets = new String[removeList.length][];

            for( int i = 0; i < removeList.length; i++ )
            {
                // Values are captured before any removal because each removeRow shifts later rows
                // up. With rows A, B, C and removeList {0, 2}, removing A moves C to index 1,
                // where it is still found by its values.
                targets[i] = new String[] { (String) getDataAt(removeList[i], 0),
                                            (String) getDataAt(removeList[i], 1),
                                            (String) getDataAt(removeList[i], 2),
                                            (String) getDataAt(removeList[i], 3) };
            }
            // search for removed objects in target list and remove them
            for( int j = 0; j < removeList.length; j++ )
            {
                int rows = getRowCount();
                for( int i = 0; i < rows; i++ )
                {
                    String target = (String) getDataAt(i, 0);

                    if( targets[j][0].equals(target) && sameValue(targets[j][1], getDataAt(i, 1))
                        && sameValue(targets[j][2], getDataAt(i, 2)) && sameValue(targets[j][3], getDataAt(i, 3)))
                    {
                        System.out.println("removing : " + target);
                        removeRow(i);
                        break;
                    }
                }
            }
            // reset the indices
            setStartIndex(1);
            // Rows have been removed, so the page start goes back to 1 and the old selected
            // indexes, which could now name other rows or none, are cleared.
            resetSelectedIndexes();
        }
    }

    /**
     * Null-safe equality: two nulls match, and a null never matches a value.
     */
    private static boolean sameValue(Object a, Object b)
    {
        return (a == null) ? (b == null) : a.equals(b);
    }

    /**
     * True at the first row whose four values equal the arguments exactly and case-sensitively;
     * stored cells are read with equals, so each must be non-null.
     */
    public boolean contains(String targetName, String version, String host, String targetType )
    {
        int rows = getRowCount();
        for(int row = 0; row < rows; row++)
        {
            String tn = (String) getDataAt(row, 0);
            String vr = (String) getDataAt(row, 1);
            String hs = (String) getDataAt(row, 2);
            String tt = (String) getDataAt(row, 3);

            if ((tn.equals(targetName)) && (vr.equals(version)) && (hs.equals(host)) && (tt.equals(targetType)))
            {
                return true;
            }
        }
        return false;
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
        // Unknown keys return null.
        Object retObj = null;

        if ( select.equals("targetNameIndex"))
        {
            retObj = getDataAt( m_rowIndex, 0 );
        }
        else if ( select.equals("targetVersionIndex"))
        {
            retObj = getDataAt( m_rowIndex, 1 );
        }
        else if ( select.equals("hostNameIndex"))
        {
            retObj = getDataAt( m_rowIndex, 2 );
        }
        else if ( select.equals("targetTypeIndex"))
        {
            retObj = getDataAt( m_rowIndex, 3 );
        }
        else if ( select.equals("blockSize"))
        {
            retObj = super.getBlockSizeInteger();
        }
        else if ( select.equals("numRows"))
        {
            retObj = getRowCountInteger();
        }
        else if ( select.equals("startIndex"))
        {
            retObj = new Integer( getStartIndex() );
        }
        else if ( select.equals("rowData"))
        {
            retObj = getRowData();
        }
        else if ( select.equals("selectedItems"))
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
        return "TargetList";
    }

    public Object getDataAt(int row, int col)
    {
        return super.getDataAt(row, col);
    }

    /**
     * Returns only the target names of checked rows, so two checked rows with the same name on
     * different hosts give that name twice.
     */
    public Vector getSelectedTargets()
    {
        Vector selectedTargets = new Vector();
        int rows = getRowCount();
        for( int i = 0; i < rows; i++ )
        {
            Boolean isSelected  = getSelected(i);
            if( isSelected.booleanValue() )
            {
                selectedTargets.add(getDataAt(i,0));
            }
        }
        return selectedTargets;
    }
}
