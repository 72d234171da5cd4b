/*
 * Base for UIX table data sources that keep a Java list, myDatalist, alongside the rows held by
 * the UIXDataSource superclass, and that track a selected row. Row deletion removes the row from
 * both, so their positions stay aligned. getSelectedIndexUI converts the absolute selectedIndex
 * into a position inside the displayed block, and selectValue exposes that position under the key
 * "selectedIndexUI" while passing other keys to the superclass. Subclasses fill cells through
 * setRowColumnData.
 */
package oracle.sysman.emo.adm.workspacemgr;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSource;

public abstract class AbstractUIXDataSource extends UIXDataSource{	
	

	protected static final Log4jLogger logger = Log4jLogger.getInstance("db.adm.workspacemgr");		  
	protected List myDatalist = new ArrayList();
	protected int selectedIndex=0;
	protected Locale locale = Locale.getDefault();
	protected short  selectedIndex1[] = new short[100];
	protected int  fisrtVisibleRow = 0;

	public AbstractUIXDataSource(int[] coltypes)
	{
	  super(coltypes);
	}

	public AbstractUIXDataSource()
	{

	}

	public AbstractUIXDataSource(int resultsetType)
	{
	  super(resultsetType);
	}

	public int getMyLength()
	{
		return myDatalist.size();
	}

	public void addARow()
	{
		addRows(1);
	}
	
	public int getSelectedIndex()
	{
	  return selectedIndex;
	}
	
	public void setSelectedIndex(int selectedindex)
	{
	  this.selectedIndex= selectedindex;
	}
	
	public void setSelectedIndex1(short[] selectedindex,int fisrtvisibleRow)
	{
	  this.selectedIndex1 = selectedindex;
	  this.fisrtVisibleRow = fisrtvisibleRow;
	}
	
	public  int getSelectedIndexUI()
	{
	  logger.debug("SearchedTablesUIXDataSource selectedIndex in getSelectedIndexUI"+getSelectedIndex());
	  // Gives a 1-based position in the current block: selectedIndex 12 with start index 11 gives
	  // 2. A result below 0, or not below both the block size and the row count, falls back to 0.
	  int tmpSelectedIndex = selectedIndex - getStartIndex() + 1;
	  if(tmpSelectedIndex < 0 ||
		 tmpSelectedIndex >= getBlockSize() ||
		 tmpSelectedIndex >= getRowCount())
		 tmpSelectedIndex = 0;
	  logger.debug("SearchedTablesUIXDataSource:getSelectedIndexUI selectedIndex:" + 
				   getSelectedIndex() + " getSelectedIndexUI:" + tmpSelectedIndex);
	  return tmpSelectedIndex;
	}
	
	protected Integer getRowCountInteger() 
	{
		// Callers get 0 instead of null when the superclass has no row count.
		return super.getRowCountInteger()== null ? new Integer(0): super.getRowCountInteger();
	}	
	
	public void putDataAt(int pos,int column_id,Object obj)
	{
		setDataAt(pos,column_id,obj);
	}

	public Object selectValue(RenderingContext context, Object columnID)
	{
		if(columnID.equals("selectedIndexUI")) 
		{
			return new Integer(getSelectedIndexUI());
		}
	
		return super.selectValue(context, columnID);
	}

	public Locale getLocale()
	{
	  return locale;
	}
	public void deleteRow(int pos)
	{
		// Out-of-range positions are ignored, judged against myDatalist rather than against the
		// superclass rows.
		if(pos>=0 && pos< myDatalist.size())
		{
			removeRow(pos);
			myDatalist.remove(pos);
		}
	}

	/**
	 * indexes flags the rows of the visible block, with 1 meaning delete, and firstVisibleRow is
	 * 1-based. Each removal shifts later rows down, so decrementer subtracts the deletions already
	 * done. With firstVisibleRow 11 and flags {1,0,1}, position 10 is removed first, then position
	 * 11, which now holds the row that was at 12.
	 */
	public void deleteRows(short[] indexes,int firstVisibleRow)
	{
		short decrementer = 0;
		for(short i=0;i<indexes.length;i++)
		{
			if(indexes[i] == 1) 
			{
				removeRow((firstVisibleRow-1) + i - decrementer);
				myDatalist.remove((firstVisibleRow-1) + i - decrementer);
				decrementer++;
			}
		}
	}
	
	public Object getElementAtIndex(int pos)
	{

		if(pos>=0 && pos< myDatalist.size())
			return myDatalist.get(pos);	

		return null;
	}

	public abstract void setRowColumnData(int rowIndex, String columnName, String aColumnData) throws Exception;
		
	
}
