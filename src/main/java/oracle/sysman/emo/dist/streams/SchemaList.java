/*
 * Lists schema names in a single sortable string column for paging and row selection. populate
 * rebuilds the rows from a Vector of names, and selectValue answers rendering keys for the current
 * row. getSelectedSchemas reads back the names of the rows that the superclass marks as selected.
 */
package oracle.sysman.emo.dist.streams;

import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class SchemaList extends UIXDataSource 
{
    // static fields
    private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

    private static int[] m_colTypes =  { 0, 0};
    public static final int SCHEMA_NAME_INDEX = 0; 

    private static final int NUM_COLS = 1;    

    // instance fields
    private int SIZE = 0;

    public SchemaList()
    {
        // most lists will have a length of more than 1 row, a good default value is what you want here
        super(NUM_COLS); 
        super.setBlockSize(10);
        super.setStartIndex(0);

        for(int i=0; i<NUM_COLS;i++)
        {
            setColumnSortingStatus(i,1);

            setComparator(i, new UIXDataSourceComparatorString(i));
        }
    }

    public void populate(Vector data)
    {
        // clear out the datasource
        reset();

        int size = data.size();
        
        // SIZE matches the vector size because every element becomes a row; each element must be a
        // String, or the cast below throws.
        SIZE = size;

		for(int i = 0; i < size;  i++)
		{
           addARow();
           
           String schemaName = (String)data.elementAt(i);
           setDataAt(i, SCHEMA_NAME_INDEX,  schemaName);
         }
    }

  @Override
    public Object selectValue(RenderingContext ctx, Object select) 
    {
        Object retObj = null;

        // Keys not listed here return null; there is no fallback to the superclass.
        if (select.equals("schemaIndex")) 
        {
            retObj = getDataAt(m_rowIndex, SCHEMA_NAME_INDEX);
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
        else if (select.equals("rowData")) 
        {
            retObj = getRowData();
        } 
        else if (select.equals("selectedItems")) 
        {
            retObj = super.getSelected(m_rowIndex);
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
        return "SchemaList";
    }
    
    public Vector getSelectedSchemas()
    {
    		// Walks every row in order and keeps the name of each selected one; for rows a, b, c
    		// with only b selected, the result holds just b.
    		Vector selectedSchemas = new Vector();
    		int rows = getRowCount();
    		for(int i=0; i<rows;i++)
    		{
    		  Boolean isSelected = getSelected(i);
    		  if(isSelected)
    		  {
    		  	  String schemaName = (String)getDataAt(i,SCHEMA_NAME_INDEX);
    		      selectedSchemas.add(schemaName);    		  
    		  }	
    		}
        
        return selectedSchemas;

    }
}
