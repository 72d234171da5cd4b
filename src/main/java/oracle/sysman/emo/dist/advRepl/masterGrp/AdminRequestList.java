/*
 * Serves admin request rows to a UIX table. The constructor sets up seven columns with a block
 * size of 10 and per-column sorting. selectValue maps a key such as "status" to that column of the
 * row currently being rendered. The remaining public methods forward row and cell edits to the
 * UIXDataSource superclass. Callers add rows with addARow or setRowCount and then fill cells with
 * putDataAt, using the COL_IDX constants.
 */
package oracle.sysman.emo.dist.advRepl.masterGrp;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * AdminRequestList UI Data Source.
 */
public class AdminRequestList extends UIXDataSource
{
    public final static int COL_IDX_REQ_ID = 0;
    public final static int COL_IDX_REQ = 1;
    public final static int COL_IDX_STATUS = 2;
    public final static int COL_IDX_SOURCE = 3;
    public final static int COL_IDX_USER_ID = 4;
    public final static int COL_IDX_WHEN = 5;
    public final static int COL_IDX_VIEW_URL = 6;
  
    private final static int NUM_COLS = 7;
    
    /**
     * Type codes read by the constructor: 1 picks a long comparator and any other value picks a
     * string comparator. All seven entries are 0, so every column sorts as text. The array must
     * have NUM_COLS entries or the constructor loop goes out of bounds.
     */
    private static int[] m_colTypes = {0,0,0,0,0,0,0};
    
    public AdminRequestList()
    {
        super(NUM_COLS);
        super.setBlockSize(10);
        for( int i=0; i< NUM_COLS; i++ )
        {
            setColumnSortingStatus(i, 1 );       
            // column type 1 is sorted as long values
            if( m_colTypes[i] == 1 )
            {
                setComparator(i, new UIXDataSourceComparatorLong(i));
            }
            else
            {
                setComparator(i, new UIXDataSourceComparatorString(i));
            }
        }
        // Runs after the loop so that it overrides the status 1 just given to the request column.
        setColumnSortingStatus(COL_IDX_REQ, 2);
     }
    
    public Object selectValue( RenderingContext context, 
                 Object select )
    {
      Object retObj = null;

      // A null key becomes the empty string so equals can be called on it; it matches none of the
      // keys below and is passed to the superclass.
      if (select == null) 
      {
        select = "";
      } 

      if (select.equals("reqID"))   
      {
        retObj = (getDataAt(m_rowIndex, COL_IDX_REQ_ID));       
      } 
      else if (select.equals("request"))   
      {
        retObj = (getDataAt(m_rowIndex, COL_IDX_REQ));       
      } 
      else if (select.equals("status"))   
      {
        retObj = (getDataAt(m_rowIndex, COL_IDX_STATUS));       
      } 
      else if (select.equals("source"))   
      {
        retObj = (getDataAt(m_rowIndex, COL_IDX_SOURCE));       
      } 
      else if (select.equals("userID"))   
      {
        retObj = (getDataAt(m_rowIndex, COL_IDX_USER_ID));       
      } 
      else if (select.equals("when"))   
      {
        retObj = (getDataAt(m_rowIndex, COL_IDX_WHEN));       
      } 
      else if (select.equals("viewURL"))   
        {
         retObj = (getDataAt(m_rowIndex, COL_IDX_VIEW_URL));
        }
      
      else 
      {
        // Unmatched keys are delegated, so keys the superclass handles still resolve.
        retObj = super.selectValue(context, select);
      }
      return retObj;
    }

    public void putDataAt( int row, int col, Object data )
    {
        setDataAt(row, col, data);
    }       
    
    public void addARow()
    {
     addRows(1);
    }
    
    public void setRowCount( int row )
    {
      setRowCountInteger(row);
    }
    
    public int getBlockSize()
    {
      return super.getBlockSize();      
    }
    
    public void reset()
    {
      super.reset();
    }
}
