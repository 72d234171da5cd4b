/*
 * Adapts a list of listener beans into a four-column table data source holding name, port,
 * protocol and host, one row per listener. populate rebuilds the rows from a vector of LsnrBean,
 * and selectValue answers named lookups against the current row for the rendering layer. Protocol
 * and host are hidden at construction and shown only after showColumns is called.
 */
package oracle.sysman.emo.config.netconfig;

import java.util.Locale;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

import org.apache.log4j.Category;

public class ListenersList extends UIXDataSource {

    // This array specifies the types (long, string) for each column
    private static int[]     m_colTypes = {0, 0, 0, 0};
 
    public static final int MAX_ROW_COUNT = 2000; 
    
    // These should match up with m_coltypes
    public static final int NAME_INDEX = 0;
    public static final int PORT_INDEX = 1;
    public static final int PROTOCOL_INDEX = 2;
    public static final int HOST_INDEX = 3;
    private Category           log = null;
    private Locale             locale = null;
    

   /**
    * Constructor
    *
    * @param log the logger
    */
    public ListenersList(Category log, Locale locale)
    {
        // The column count comes from the length of m_colTypes, so it is 4; adding a column means
        // extending that array and adding a matching index constant.
        super(m_colTypes.length);
        setBlockSize(25);
        this.locale = locale;
        hideColumns(); // hide columns by default.
        for(int i=0; i < m_colTypes.length; i++)
        {
            setColumnSortingStatus(i, 1);
            // Every entry in m_colTypes is 0, so each column gets a string comparator, and ports
            // sort as text: "1521" comes before "900".
            if( m_colTypes[i] == 1)
                setComparator(i, new UIXDataSourceComparatorLong(i));
            else
                setComparator(i, new UIXDataSourceComparatorString(i));
        }
    } 

    /**
     * Populate a listeners table using a list of LsnrBean
     *
     * @param destListeners listeners vector
     */
    public void populate(Vector destListeners)
    {
	
        reset();
	// Starting at -1 and incrementing before each addARow keeps rowNum equal to the index of the
	// row just added, which is also i.
	int rowNum = -1;

        for(int i=0; i<destListeners.size(); i++)
        {
            rowNum++;
            addARow();
            LsnrBean  bean = (LsnrBean)destListeners.get(i);
            putDataAt(rowNum, NAME_INDEX, bean.getName());
            putDataAt(rowNum, PORT_INDEX, bean.getPort());
            putDataAt(rowNum, PROTOCOL_INDEX, bean.getProtocol());
            putDataAt(rowNum, HOST_INDEX, bean.getHost());
        }
    }

    public Object selectValue(RenderingContext context, Object select)
    {
        Object retObj=null;

        // A null select throws NullPointerException here, since equals is called on it.
        if (select.equals("listener_name"))
        {
            // m_rowIndex is the inherited current-row position, so these keys read from whichever
            // row is being rendered.
            retObj = getDataAt(m_rowIndex, NAME_INDEX);
        } else 
            if (select.equals("listener_port"))
            { 
                retObj = getDataAt(m_rowIndex, PORT_INDEX);
            } else if (select.equals("listener_protocol"))
            { 
                retObj = getDataAt(m_rowIndex, PROTOCOL_INDEX);
	    } else if (select.equals("listener_host"))
            { 
                retObj = getDataAt(m_rowIndex, HOST_INDEX);
            } else if (select.equals("numRows"))
            {
                retObj = new Integer(getRowCount());
            } else    
                retObj = super.selectValue(context, select);
        return retObj;
    }

    public void showColumns(){
	setColumnRendered(PROTOCOL_INDEX, true);
	setColumnRendered(HOST_INDEX, true);
    }

    public void hideColumns(){
	setColumnRendered(PROTOCOL_INDEX, false);
	setColumnRendered(HOST_INDEX, false);
    }

    public void putDataAt(int row, int col, Object data)
    {
        setDataAt(row, col, data);
    }

    public void addARow()
    {
	addRows(1);
    }

    public int getTableBlockSize()
    {
	return super.getBlockSize();
    }
    
}
