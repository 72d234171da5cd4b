package oracle.sysman.emo.adm.security.ols;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.sec.ols.PolicyMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceRow;

/**
 * Represents an audit operation list. This object will be the data source for 
 * a table.  This is a special table (with UIXDataSource) which will be used to hold 
 * all possible Audit operation types.  These include:
 * Policy Applied
 * Policy Removed
 * User Label and Privileges Set
 * User All Policy Privileges Set
 * The rows are filled in by the constructor.
 */
public class AuditOperationsList extends UIXDataSource
{
  /**
   * All log output of this class goes to the "emo.security.ols" category, shared with the other
   * lists of this package.
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.security.ols");

  private static int[] m_colTypes = {0}; 

  public static final int MAX_ROW_COUNT = 2000;

  // column indices
  public static final int NUM_COLS = 1;
  public static final int NAME_INDEX = 0;

  private Locale locale = null;

  /**
   * The rows are read from the PolicyMsg bundle for this locale as soon as the object is built, so
   * the locale must be set before populate runs.
   */
  public AuditOperationsList(Locale locale)
  {
    super(NUM_COLS);
    setBlockSize(10);
    this.locale = locale;

    // Must run after this.locale is assigned, because the bundle lookup uses it.
    populate();
  }

  /**
   * Populates the table with the Audit Operation Types.  These include:
   * Policy Applied = 0
   * Policy Removed = 1
   * User Label and Privileges Set = 2
   * Policy Privileges Set = 3  
   */  
  private void populate()
  {
    ResourceBundle rb =  ResourceBundle.getBundle(PolicyMsg.class.getName(), 
                                                  this.locale);

    // Row positions match AuditOption.OP_TYPE_* values (0 to 3), so a row index can be used as the
    // operation type; keep this order when adding rows.
    addARow();
    putDataAt(0,NAME_INDEX,rb.getString("POLICY_APPLIED"));

    addARow();
    putDataAt(1,NAME_INDEX,rb.getString("POLICY_REMOVED"));

    addARow();
    putDataAt(2,NAME_INDEX,rb.getString("LABEL_PRIVS_SET"));

    addARow();
    putDataAt(3,NAME_INDEX,rb.getString("ALL_PRIVS"));
  }

  public Object selectValue(RenderingContext context, Object select) 
  {
    Object retObj = null;
    // A null select throws NullPointerException here, since equals is called on it.
    if (select.equals("OPERATION"))
    {
      retObj = getDataAt(m_rowIndex, NAME_INDEX);
    }
    else if (select.equals("tableAlterText"))
    {
      // Because this list is internal and the user has no input, the table
      // should never be empty, there is no need for alter text.  It will 
      // be the empty string.
      retObj = "";
    }
    else if (select.equals("numRows"))
    {    
      retObj = new Integer(getRowCount());
    }
    else if (select.equals("selectedIndex"))
    {    
      // Work out the selected row's index within the current block by hand;
      // if it lies outside the block, select the first row instead.
      int selectedIndex = 0;
      // Stays -1 when no row is selected; in that case the returned index is 0 and the selection
      // is left as it is.
      int absoluteIndex = -1;
      for(int i=0; i< m_rows.size(); i++)
      {
        UIXDataSourceRow row = (UIXDataSourceRow)m_rows.get(i);
        // Stops at the first selected row, so only one selection is reported.
        if(row.getSelected().equals(Boolean.TRUE))
        {
          absoluteIndex = i;
          break;
        }
      }
      if(absoluteIndex != -1)
      {
        // The index is made one-based within the current block. With start index 10 and the
        // selected row at 12, index is 3.
        int index = (absoluteIndex - super.getStartIndex()) + 1;
        // A row before the block start, or whose one-based index reaches the block size, falls
        // outside the block and resets the selection to row 0.
        if(((absoluteIndex - super.getStartIndex()) >= 0 ) && 
           index < super.getBlockSize())
        {
          selectedIndex = index;
        }
        else
        {
          super.setSelected(0);
        }
      }
      retObj = new Integer(selectedIndex);
    }
    else
    {
      retObj = super.selectValue(context, select);
    }


    // Every lookup is logged at debug level, including the ones passed to the superclass.
    s_log.debug("******* The ret obj is " + retObj);
    return(retObj);
  }

  /**
   * Puts data at a particular row and column. Calls underlying method to do this.
   * @param row The row at which data should be inserted.
   * @param col The column at which data should be inserted.
   * @param data The object to put at the specified row and column. 
   */  
  public void putDataAt(int row,int col,Object data)
  {
    setDataAt(row,col,data);
  }

  /**
   * Adds a single row. Calls underlying method to do this.
   */  
  public void addARow()
  {    
    addRows(1);
  }  
}
