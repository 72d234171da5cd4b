/*
 * Builds a sortable, pageable table of per-instance pool figures for a database target. populate
 * clears the rows, then turns each non-null StreamsOverviewBean.StrPoolInstInfo value of a
 * Hashtable into one four-column row. selectValue hands the cell of the current row, or a paging
 * value, to the rendering layer by key. The constructor picks a comparator per column from
 * m_colTypes, so the index constants, that table and the row layout written by populate must stay
 * in step.
 */
package oracle.sysman.emo.dist.streams;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class RacStrPoolList extends StrmUIXDataSource 
{
    // static fields
    private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams.apply");

    public static final int INSTNAME_INDEX      = 0;
    public static final int STRPOOL_ALLOTED_INDEX  = 1;
    public static final int STRPOOL_USED_INDEX     = 2;
    public static final int STRPOOL_ALLOTEDURL_INDEX     = 3;

    /**
     * Must match the length of m_colTypes, since the constructor loop indexes that array for every
     * column.
     */
    private static final int NUM_COLS = 4;

    // instance fields
    private int SIZE = 0;

    private String m_dbName = "";
    private String m_dbType = "";

    // column types: 0 = string, 1 = long
    private static int[] m_colTypes =  {    0,
                                            1,
                                            1,
                                            0 };

    public RacStrPoolList(String dbName, String dbType)
    {
        // most lists will have a length of more than 1 row, a good default value is what you want here
        super(NUM_COLS,10); 

        super.setBlockSize(10);

        for(int i=0; i<NUM_COLS;i++)
        {
            setColumnSortingStatus(i,1);

            // Columns 1 and 2 receive Long values in populate, so they get the numeric comparator;
            // columns 0 and 3 hold strings.
            if(m_colTypes[i] == 1)
            {
                setComparator(i, new UIXDataSourceComparatorLong(i));
            }
            else
            {
                setComparator(i, new UIXDataSourceComparatorString(i));
            }
        }

        // Runs after the loop, so column 0 ends with status 2 instead of the 1 that every column
        // received above.
        setColumnSortingStatus(0,2);

        m_dbName = dbName;
        m_dbType = dbType;
    }

    public void populate(Hashtable data, String poolUrl)
    {
        // clear out the datasource
        reset();

        // Advances only for non-null values, so rows stay contiguous: with three values of which
        // one is null, rows 0 and 1 are filled and SIZE becomes 2.
        int size = 0;

		// Hashtable enumeration order is not defined, so the initial row order follows no key
		// order; ordering is left to the comparators.
		Enumeration elements = data.elements();

		while ( elements.hasMoreElements() )
		{
            StreamsOverviewBean.StrPoolInstInfo obj = (StreamsOverviewBean.StrPoolInstInfo)elements.nextElement();

            if ( obj != null )
            {
                addARow();

                // set the data location (x,y) with the values of the pool instance info
                setDataAt(size, INSTNAME_INDEX,     obj.instance_name);
                setDataAt(size, STRPOOL_ALLOTED_INDEX,     new Long(obj.streamsPoolAllocated));
                setDataAt(size, STRPOOL_USED_INDEX,    new Long(obj.streamsPoolUsed));
                // Every row carries the same poolUrl in the fourth column.
                setDataAt(size, STRPOOL_ALLOTEDURL_INDEX,    poolUrl);
                size++;
            }
         }

         // SIZE changes only here, so getSize and the numRows key report the rows written by the
         // last populate call.
         SIZE = size;
    }

    public int getSize()
    {
        return SIZE;
    }



    /**
     * Resolves a rendering key against the row at m_rowIndex, the current-row pointer kept by the
     * superclass; any key not listed falls through to the superclass.
     */
    public Object selectValue(RenderingContext ctx, Object select)
    {
        Object retObj = null;

        if (select.equals("instName"))
        {
            retObj = getDataAt(m_rowIndex, INSTNAME_INDEX);
        }            
        else if (select.equals("alloted"))
        {
            retObj = getDataAt(m_rowIndex, STRPOOL_ALLOTED_INDEX);
        }            
        else if (select.equals("allotedUrl"))
        {
            retObj = getDataAt(m_rowIndex, STRPOOL_ALLOTEDURL_INDEX);
        }            
        else if (select.equals("used"))
        {
            retObj = getDataAt(m_rowIndex, STRPOOL_USED_INDEX);
        }            
        else if (select.equals("blockSize"))
        {
            retObj = super.getBlockSizeInteger(); 
        }            
        else if (select.equals("numRows"))
        {
            retObj = new Integer(SIZE);
        }            
        else if (select.equals("startIndex"))
        {
            retObj = new Integer(getStartIndex());
        }
        else if(select.equals("rowData"))
        {
            retObj = getRowData();
        }
        else
        {
            retObj = super.selectValue(ctx,select);
        }

        
        return retObj;

    }


    public void addARow()
    {
        // our UIXDataSOurce proxy object exposes this method.
        addRows(1);
    }


    public String toString()
    {
        return "RacStrPoolList:" + m_dbName + ":" + m_dbType;
    }

    public String getDBName()
    {
        return m_dbName;
    }

    public void setDBName(String s)
    {
        m_dbName = s;
    }


    public String[]  getColumnNames()
    {
        // Headers are built once and cached; while no locale is set, the field is returned as it
        // stands and the lookup is tried again on a later call.
        if ( m_columnNames == null && getLocale() != null )
        {
            ResourceBundle rbs = ResourceBundle.getBundle( StreamsMsg.class.getName(), getLocale() );

            // Only the first three slots get a localized header; the URL column slot stays null.
            m_columnNames = new String[4];
            m_columnNames[INSTNAME_INDEX]      = rbs.getString( "INSTANCE_NAME" );
            m_columnNames[STRPOOL_ALLOTED_INDEX] = rbs.getString( "STREAMS_POOL_ALLOCATED" );
            m_columnNames[STRPOOL_USED_INDEX] = rbs.getString( "STREAMS_POOL_USED" );
        }

        return m_columnNames;
    }

}
