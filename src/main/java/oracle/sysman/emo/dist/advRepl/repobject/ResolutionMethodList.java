/*
 * Table data source for the update resolution methods of a column group. It keeps a list of
 * ResolutionMethod objects next to a three-column grid of name, parameter column and function.
 * Adding, removing and reordering change the list and then rewrite the grid from it, so the grid
 * row at index i shows list element i. Pages show ten rows.
 */
package oracle.sysman.emo.dist.advRepl.repobject;

import java.util.ArrayList;
import java.util.List;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.util.UIXDataSource;

public class ResolutionMethodList extends UIXDataSource
{
	public static final int COL_IDX_METHOD_NAME = 0; 
	public static final int COL_IDX_PARAM_COL = 1; 
	public static final int COL_IDX_FUNCTION = 2; 

	private static final int NUM_COLS = 3;

  public ResolutionMethodList()
  {
    super(NUM_COLS);
    super.setBlockSize(10);
	resolutionMethods= resolutionMethods; 
  }
  
  /**
   * Maps each key to a column of the current row. "isRowAvailable" returns whether any row exists,
   * and any other key, including null (treated as ""), is passed to the superclass.
   */
  public Object selectValue(RenderingContext context, Object select)
  {
    Object retObj = null;
    
    if(select == null)
      select = "";
    if(select.equals("methodName")) {
      retObj = getDataAt(m_rowIndex, COL_IDX_METHOD_NAME);
    }
    else if(select.equals("paramCol")) {
      retObj = getDataAt(m_rowIndex, COL_IDX_PARAM_COL);
    }
	else if(select.equals("function")){
	    retObj = getDataAt(m_rowIndex, COL_IDX_FUNCTION);
	}
	else if(select.equals("isRowAvailable")) {
      retObj = (getRowCount()==0)?(new Boolean(false)):(new Boolean(true));
    }
    else {
      retObj = super.selectValue(context, select);
    }
    return retObj;
  }
  
  //put data in a particular row and column
  public void putDataAt(int row, int col, Object data)
  {
    setDataAt(row, col, data);
  }
  
  //add a row in the table
  public void addARow()
  {
    addRows(1);
    return;
  }
  
  public void setRowCount(int row)
  {
    setRowCountInteger(row);
    return;
  }
  public int getBlockSize()
  {
    return super.getBlockSize();
  }
  public void reset()
  {
    super.reset();
    return;
  }

  List resolutionMethods = new ArrayList();
  /**
   * Removes from both the list and the grid so that they stay aligned.
   */
  public void removeResolutionMethodAt( int index )
  {
	resolutionMethods.remove( index );
	super.removeRow( index );
  }

  public void setResolutionMethods( List resolutionMethods ) 
  { 
	// Copies the list, so later adds or removes on the caller's list do not affect it, but the
	// ResolutionMethod elements are shared. The argument must be an ArrayList or the cast fails.
	this.resolutionMethods = (List) ( (ArrayList) resolutionMethods ).clone(); 
  }

  public List getResolutionMethods()
  {
	return resolutionMethods;
  }

  public void reorderMethods( int selectedIdx, String orderOption )
  {
	// selectedIdx arrives relative to the displayed page and is made absolute. For example, a
	// start index of 11 and a selection of 3 give 13.
	selectedIdx += this.getStartIndex() - 1;

	ResolutionMethod method = (ResolutionMethod)resolutionMethods.get( selectedIdx);

	int insertIndex = -1;
	// Options "top", "up1", "down1" and "bottom" are recognised. Any other option leaves
	// insertIndex at -1, and moves past either end return early, so in both cases nothing changes.
	if( selectedIdx < getRowCount() )
	{
	  if( orderOption.equalsIgnoreCase( "top" ) )
	  {
		if( selectedIdx == 0 )
		{
		  return;
		}
		else
		{
		  insertIndex = 0;
		}
	  }
	  else if( orderOption.equalsIgnoreCase( "up1" ) )
	  {
		if( selectedIdx == 0 ) 
		{
		  return;
		}
		else
		{
		  insertIndex = selectedIdx - 1;
		}
	  }
	  else if( orderOption.equalsIgnoreCase( "down1" ) )
	  {
		if( selectedIdx == getRowCount() - 1 ) 
		{
		  return;
		}
		else
		{
		  insertIndex = selectedIdx + 1;
		}
	  }
	  else if( orderOption.equalsIgnoreCase( "bottom" ) )
	  {
		if( selectedIdx == getRowCount() - 1 ) 
		{
		  return;
		}
		else
		{
		  insertIndex = getRowCount() - 1;
		}
	  }
 
	  if( insertIndex != -1 ) 
	  {
		System.out.println( "Removing from <" + selectedIdx + "> Adding at <"+  insertIndex+">");
		// Insertion happens after removal, so indexes refer to the shortened list. For example,
		// with 4 rows, "down1" on index 1 removes it and reinserts at 2.
		resolutionMethods.remove( method );
		resolutionMethods.add( insertIndex, method );

		populateResolutionMethodsList();
	  }
	}
  }

  public void populateResolutionMethodsList()
  {
	int totalMethods = resolutionMethods.size();
	ResolutionMethod method;

	List methods = new ArrayList();

	// Rows are added only when the grid is empty. Otherwise the grid is expected to already have
	// one row per list entry.
	if( getRowCount() == 0 )
	{
	  addRows( totalMethods );
	}

	for( int row = 0; row < totalMethods; row++ )
	{
	  method =(ResolutionMethod) ( (ResolutionMethod) resolutionMethods.get( row ) ).clone();
	  
	  putDataAt( row, COL_IDX_METHOD_NAME, method.getName() );
	  putDataAt( row, COL_IDX_PARAM_COL, method.getParameterColumn() );
	  putDataAt( row, COL_IDX_FUNCTION, method.getFunctionName() );
	  
	  methods.add( method );
	}
  }

  public void addResolutionMethod( ResolutionMethod method )
  {
	// The sequence number is the list size before the add, so the first method gets 0. The grid
	// gains a row before it is rewritten.
	method.setSequencNo( resolutionMethods.size() );
	resolutionMethods.add( method );

	//add a row in the list
	addARow();

	//populate the resolution methods list with all the resolution methods
	populateResolutionMethodsList();
  }
}
