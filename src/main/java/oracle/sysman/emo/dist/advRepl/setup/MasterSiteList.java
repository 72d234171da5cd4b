package oracle.sysman.emo.dist.advRepl.setup;

import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class MasterSiteList extends UIXDataSource 
{
    public static final int      COL_IDX_MS_NAME       = 0;
    public static final int      COL_IDX_SID           = 1;
    public static final int      COL_IDX_PORT          = 2;
    public static final int      COL_IDX_HOST          = 3;
    public static final int      COL_IDX_SYSTEM_PASSWD = 4;

    private static final int     NUM_COLS = 5;

    /**
     * Holds column type values
     */
    private static int[]         m_colTypes = {
                                   0, // master site name
                                   0, // sid
                                   1, // port 
                                   0, // Host
                                   0  // system passwd
                                 };

    private Locale               locale;

    public MasterSiteList(Locale locale)
    {
        super(NUM_COLS);
        // The block size of 10 is what getBlockSize reports unless it is changed later.
        super.setBlockSize(10);
        this.locale = locale;

        // set default sorting on first column (ms name)
        setColumnSortingStatus(0, 2);

        // set default sorting comparator on first column
        setComparator(0, new UIXDataSourceComparatorString(0));
    }

    @Override
	public java.lang.Object selectValue(RenderingContext context, java.lang.Object select)
  	{
    	Object retObj = null;
		if(select==null)
			select="";
  		// A null key becomes an empty string, so it matches no name and falls through to the
  		// superclass lookup.
  		if(select.equals("masterSite"))
  		{
  			// Every named key reads from the current row in m_rowIndex, not from a row passed in.
  			retObj = getDataAt(this.m_rowIndex, COL_IDX_MS_NAME);
        }
        else if(select.equals("systemPasswd"))
        {
        	retObj = getDataAt(this.m_rowIndex, COL_IDX_SYSTEM_PASSWD);
        }
        else if(select.equals("host"))
        {
        	retObj = getDataAt(this.m_rowIndex, COL_IDX_HOST);
        }
        else if(select.equals("sid"))
        {
        	retObj = getDataAt(this.m_rowIndex, COL_IDX_SID);
        }
        else if(select.equals("port"))
        {
        	retObj = getDataAt(this.m_rowIndex, COL_IDX_PORT);
        }
        else
        {
        	// Keys not named here go to the superclass lookup.
        	retObj = super.selectValue(context, select);
        }
		return retObj;
  	}

    /**
     * Puts data at a particular row and col
     */
    public void putDataAt(int row, int col, Object data)
    {
        this.setDataAt(row, col, data);
    }

    /**
     * Sets row count
     */
    public void setRowCount(int row)
    {
        this.setRowCountInteger(row);
    }
    
    /**
     * Gets what the internal block size is set to
     */
    public int getBlockSize()
    {
    	return super.getBlockSize();
    }
    
    /* Adds 5 more rows */
    public void add5Rows()
    {
    	super.addRows(5);
    }
    
    /* Adds 1 more row */
    public void addARow()
    {
    	this.addRows(1);
    }
    
    /**
     * Returns index of all selected rows
     * 
     * @return int array of indices. Its length corresponds to number of
     *          selected rows
     */
    public int[] getSelectedIdxs ()
    {
    	int count=0;
		// Sized from getNumSelected, so this count must match the rows getSelected reports or
		// filling the array overflows or leaves trailing zeros.
		int[] indexes = new int[this.getNumSelected()];
        for(int rowIndex=0; rowIndex<m_rows.size(); rowIndex++)
        {
            if(this.getSelected(rowIndex))
            {
                indexes[count++] = rowIndex;
            }
        }
        
        return indexes;
    }
}
