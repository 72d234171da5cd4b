package oracle.sysman.emo.adm.security.ols;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.sec.ols.PolicyAuthMsg;
import oracle.sysman.db.rsc.sec.ols.PolicyMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * Represents an audit options list. This object will be the data source for 
 * the Audit options table.  The operation type passed in the constructor
 * (one of the AuditOption.OP_TYPE_* values) decides which audit operation
 * the listed users belong to and is used for the table header.
 * You must call the populate method to populate this table.
 */
public class AuditOptionsList extends UIXDataSource
{
  /**
   * All log output goes to the "emo.security.ols" category, shared with the other lists of this
   * package.
   */
  private final static Log4jLogger s_log = Log4jLogger.getInstance("emo.security.ols");

  private static int[] m_colTypes = {0,
                                     0,
                                     0}; 

  public static final int MAX_ROW_COUNT = 2000;

  // column indices
  public static final int NUM_COLS = 3;
  public static final int NAME_INDEX = 0;
  public static final int SUCCESS_INDEX = 1;
  /**
   * Index of the column for audit on failure.
   */
  public static final int FALURE_INDEX = 2;

  private Locale locale = null;
  private int type = -1;
  private boolean creating = false;

  private ArrayList origList = new ArrayList();

  /**
   * Rows are not filled here; populate must be called with a ListUtil before the table shows data.
   */
  public AuditOptionsList(Locale locale,
                          int opType, 
                          boolean creating)
  {    
    super(NUM_COLS);
    setCreating(creating);
    setType(opType);
    setBlockSize(10);
    this.locale = locale;

    setComparator(AuditOptionsList.NAME_INDEX, 
                  new UIXDataSourceComparatorString(AuditOptionsList.NAME_INDEX));
    // Sorting is enabled only on the user name column.
    setColumnSortingStatus(AuditOptionsList.NAME_INDEX,2);
  } 

  /** 
   * Returns the alter string that will be used when this data source is empty.
   * @return The alter text when there are no rows.
   */
  public String getAuditOptionsAlterText()
  {
    ResourceBundle rb =  ResourceBundle.getBundle(PolicyMsg.class.getName(), 
                                                    this.locale);   
    return(rb.getString("NO_USERS_FOUND"));
  }

  public void populate(ListUtil auditUsersList)
  {
    // Earlier rows are cleared first, so calling populate twice does not duplicate rows.
    reset();  
    if(auditUsersList != null)
    {
      // The original list is kept to decide later which rows are being edited. The cast throws
      // ClassCastException unless origObjs is an ArrayList.
      setOrigList(((ArrayList)auditUsersList.getOrigObjs()));
      List auditUsers = auditUsersList.getDisplayedList();
      for(int i=0; i< auditUsers.size(); i++)
      {    
        // Every entry of the displayed list must be an AuditOption, or the cast fails.
        AuditOption option = (AuditOption)auditUsers.get(i);             
        addARow();
        // Row i is the one just added, since rows start from 0 after reset.
        putDataAt(i,NAME_INDEX,option.getAuditUser());
        putDataAt(i,SUCCESS_INDEX,new Integer(option.getAuditByOnSuccess()));
        putDataAt(i,FALURE_INDEX,new Integer(option.getAuditByOnFailure()));      
      }
    }
  }

  public Object selectValue(RenderingContext context, Object select) 
  {
    Object retObj = null;
    if (select.equals("NAME"))
    {      
      // A row holding a null name makes the equals call throw NullPointerException.
      retObj = getDataAt(m_rowIndex, NAME_INDEX); 
      // The stored value ALL_USERS is a constant; show its
      // translated text instead.
      if(retObj.equals("ALL_USERS"))
      {
        ResourceBundle polRb = ResourceBundle.getBundle(PolicyMsg.class.getName(), locale);
        retObj = polRb.getString("ALL_USERS"); 
      }
    }    
    else if (select.equals("AUDIT_ON_SUC_BY"))
    {
      retObj = getDataAt(m_rowIndex, SUCCESS_INDEX);
    }
    else if (select.equals("AUDIT_ON_FAIL_BY"))
    {
      retObj = getDataAt(m_rowIndex, FALURE_INDEX);
    }      
    else if (select.equals("header"))
    {
      ResourceBundle rb =  ResourceBundle.getBundle(PolicyMsg.class.getName(), 
          this.locale); 
      ResourceBundle arb =  ResourceBundle.getBundle(PolicyAuthMsg.class.getName(), 
          this.locale); 
      // For a type outside the four OP_TYPE values, the header comes back as null.
      if(getType() == AuditOption.OP_TYPE_ALL_POLICY_PRIVS)
      {          
        retObj = rb.getString("ALL_PRIVS") + ": " + arb.getString("USERS");
      }
      else if(getType() == AuditOption.OP_TYPE_LABEL_PRIVS_SET)
      {
        retObj = rb.getString("LABEL_PRIVS_SET") + ": " + arb.getString("USERS");
      }
      else if(getType() == AuditOption.OP_TYPE_POLICY_APPLIED)
      {
        retObj = rb.getString("POLICY_APPLIED") + ": " + arb.getString("USERS");
      }
      else if(getType() == AuditOption.OP_TYPE_POLICY_REMOVED)
      {
        retObj = rb.getString("POLICY_REMOVED") + ": " + arb.getString("USERS");
      }
    }
    else if (select.equals("tableAlterText"))
    {
      retObj = getAuditOptionsAlterText();
    }
    else if (select.equals("numRows"))
    {
      // Row count of all rows, not just those in the current block.
      retObj = new Integer(getRowCount());
    }
    else
    {
      retObj = super.selectValue(context, select);
    }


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

  public int getType()
  {
    return type;
  }

  public void setType(int type)
  {
    this.type = type;
  }

  /** 
   * Returns whether the row at the given index is a row that is being edited.
   * A row is being edited if it is present in the original list of users
   * and the screen is not the creating screen.
   * @param rowIndex The row index of the row being queried.
   * @return Whether the row is being editing or not.
   */
  public boolean isEditingRow(int rowIndex)
  {
    boolean orig = false;
    if(rowIndex < getRowCount())
    {
      for(int i=0; i<getOrigList().size(); i++)
      {
        AuditOption option = (AuditOption)getOrigList().get(i);  
        // Rows are matched to originals by user name only, not by the audit settings.
        if(getDataAt(rowIndex,NAME_INDEX) != null &&
            getDataAt(rowIndex,NAME_INDEX).equals(option.getAuditUser()))
        {      
          orig = true;
          break;
        }
      }
    }    
    return(!isCreating() && orig);
  }

  public boolean isCreating()
  {
    return creating;
  }

  public void setCreating(boolean creating)
  {
    this.creating = creating;
  }

  public ArrayList getOrigList()
  {
    return origList;
  }

  public void setOrigList(ArrayList origList)
  {
    this.origList = origList;
  }  
}
