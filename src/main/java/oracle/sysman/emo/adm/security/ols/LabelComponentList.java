package oracle.sysman.emo.adm.security.ols;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.sec.ols.PolicyMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * Represents a Label component list for one of the Label component types,
 * given in the constructor.  The three types of user/data label 
 * components are:
 * 0 = Level
 * 1 = Compartment
 * 2 = Group
 * You must call the populate method to populate this table.
 */
public class LabelComponentList extends UIXDataSource
{
  /**
   * All log output goes to the "emo.security.ols" category, shared with the other lists of this
   * package.
   */
  private final static Log4jLogger s_log = Log4jLogger.getInstance("emo.security.ols");

  private static int[] m_colTypes = {0,
                                     0,
                                     1}; 

  public static final int MAX_ROW_COUNT = 2000;

  // column indices
  public static final int LONG_NAME_INDEX = 0;
  /**
   * Short name serves as a component's identity when matching against the original list.
   */
  public static final int SHORT_NAME_INDEX = 1;
  public static final int NUM_TAG_INDEX = 2;
  /**
   * This column exists only for groups; reading it from a level or compartment list addresses a
   * column past the last.
   */
  public static final int PARENT_GROUP_INDEX = 3;

  public final static int TYPE_LEVEL = 0;
  public final static int TYPE_COMPARTMENT = 1;
  public final static int TYPE_GROUP = 2;
  
  private String policyName = null;
  private Locale locale = null;
  private boolean searchDone = false;
  private int type = -1;  
  private boolean creating = false;  
  private boolean viewing = false;  

  private ArrayList origList = new ArrayList();

  /**
   * Rows are not filled here; populate must be called with a ListUtil before the table shows data.
   */
  public LabelComponentList(Locale locale,
                            int type,                           
                            boolean creating, boolean viewing)
  {
    // only groups have the parent group column
    super((type == LabelComponentList.TYPE_GROUP ? 4 : 3));
    setType(type);
    // This assigns the field to itself, so policyName stays null until setPolicyName is called.
    setPolicyName(policyName);
    setCreating(creating);
    setViewing(viewing);

    setBlockSize(10);
    this.locale = locale; 

    setComparator(LabelComponentList.LONG_NAME_INDEX, 
                  new UIXDataSourceComparatorString(LabelComponentList.LONG_NAME_INDEX));
    setColumnSortingStatus(LabelComponentList.LONG_NAME_INDEX,1);

    setComparator(LabelComponentList.SHORT_NAME_INDEX, 
                  new UIXDataSourceComparatorString(LabelComponentList.SHORT_NAME_INDEX));
    setColumnSortingStatus(LabelComponentList.SHORT_NAME_INDEX,1);

    // The tag column is compared as a Long when viewing, and as text otherwise.
    if(viewing)
    {
      setComparator(LabelComponentList.NUM_TAG_INDEX, 
                    new UIXDataSourceComparatorLong(LabelComponentList.NUM_TAG_INDEX));
    }
    else
    {
      setComparator(LabelComponentList.NUM_TAG_INDEX, 
                    new UIXDataSourceComparatorString(LabelComponentList.NUM_TAG_INDEX));
    }
    setColumnSortingStatus(LabelComponentList.NUM_TAG_INDEX,3);

    // parent sort should only happen for group list
    if(type == LabelComponentList.TYPE_GROUP)
    {
      setComparator(LabelComponentList.PARENT_GROUP_INDEX, 
                    new UIXDataSourceComparatorString(LabelComponentList.PARENT_GROUP_INDEX));
      setColumnSortingStatus(LabelComponentList.PARENT_GROUP_INDEX,1);
    }
  }

  /** 
   * Returns the alter string that will be used when this data source is empty.
   * @return The alter text when there are no rows.
   */
  public String getComponentAlterText()
  {
    ResourceBundle rb =  ResourceBundle.getBundle(PolicyMsg.class.getName(), 
            this.locale);   
    if(getType() == LabelComponentList.TYPE_LEVEL) 
      return(rb.getString("NO_LEVELS_FOUND"));
    else if(getType() == LabelComponentList.TYPE_COMPARTMENT)
      return(rb.getString("NO_COMPARTMENTS_FOUND"));
    else 
      return(rb.getString("NO_GROUPS_FOUND"));
  }

  /** 
   * Populates the data source with a list (putting one component per row).
   * @param compList The list which will be used by the table displaying the
   * user/data label components.
   */
  public void populate(ListUtil compList)
  {
    reset();  
    if(compList != null)
    {
      List list = compList.getDisplayedList();
      // The cast throws ClassCastException unless origObjs is an ArrayList.
      setOrigList(((ArrayList)compList.getOrigObjs()));
      // Starts at -1 so the first increment gives row 0, matching the row added after reset.
      int rowNum = -1;
      if(list != null)
      {
        Iterator iter = list.iterator();
        while(iter.hasNext())
        {
          rowNum++;
          LabelComponent comp = (LabelComponent)iter.next();        
          addARow();
          putDataAt(rowNum,LONG_NAME_INDEX,comp.getLongName());
          putDataAt(rowNum,SHORT_NAME_INDEX,comp.getShortName());
          // when viewing, the tag is stored as a number; otherwise
          // the text entered by the user is kept.
          if(isViewing())
          {
            // While viewing, compNum must be set on every component, or this throws
            // NullPointerException.
            putDataAt(rowNum,NUM_TAG_INDEX, new Long(comp.getCompNum().longValue()));  
          }
          else
          {
            putDataAt(rowNum,NUM_TAG_INDEX,comp.getCompNumStr());  
          }
          if(getType() == LabelComponentList.TYPE_GROUP) 
          {
            putDataAt(rowNum,PARENT_GROUP_INDEX,comp.getParentName());
          }
        }
      }
    }
  }

  public Object selectValue(RenderingContext context, Object select) 
  {
    Object retObj = null;
    if (select.equals("LONG_NAME"))
    {      
      retObj = getDataAt(m_rowIndex, LONG_NAME_INDEX); 
    }    
    else if (select.equals("SHORT_NAME"))
    {
      retObj = getDataAt(m_rowIndex, SHORT_NAME_INDEX);
    }
    else if (select.equals("NUM_TAG"))
    {
      retObj = getDataAt(m_rowIndex, NUM_TAG_INDEX);
    }
    else if (select.equals("PARENT_GROUP"))
    {      
      retObj = getDataAt(m_rowIndex, PARENT_GROUP_INDEX);
    }
    else if (select.equals("tableAlterText"))
    {
      retObj = getComponentAlterText();
    }
    else if (select.equals("type"))
    {
      retObj = new Integer(getType());
    }
    else if (select.equals("longNameSortStatus"))
    {
      retObj = getColumnSortingStatusString(LONG_NAME_INDEX);
    }
    else if (select.equals("shortNameSortStatus"))
    {
      retObj = getColumnSortingStatusString(SHORT_NAME_INDEX);     
    }
    else if (select.equals("numTagSortStatus"))
    {
      retObj = getColumnSortingStatusString(NUM_TAG_INDEX);
    }
    else if (select.equals("numRows"))
    {
      retObj = new Integer(getRowCount());
    }
    else if (select.equals("shortNameReadOnly"))
    {
      // a component should not be a candidate for renaming, 
      // only deletion and creation.
      boolean orig = false;
      // True when the row's short name is in the original list and this is not the creating
      // screen. Unlike isEditingRow, the loop does not stop at the first match.
      for(int i=0; i<getOrigList().size(); i++)
      {
        LabelComponent comp = (LabelComponent)getOrigList().get(i);
        Object objTemp = getDataAt(m_rowIndex,SHORT_NAME_INDEX);
        if(objTemp != null &&
           objTemp.equals(comp.getShortName()))
        {
          orig = true;
        }
      }
      retObj = new Boolean(!isCreating() && orig);
    }
    else if (select.equals("numTagReadOnly"))
    {
      // a component should not be a candidate for renaming, 
      // only deletion and creation.
      boolean orig = false;
      for(int i=0; i<getOrigList().size(); i++)
      {
        LabelComponent comp = (LabelComponent)getOrigList().get(i);
        Object objTemp = getDataAt(m_rowIndex,SHORT_NAME_INDEX);
        if(objTemp != null &&
           objTemp.equals(comp.getShortName()))
        {
          orig = true;
        }
      }
      retObj = new Boolean(!isCreating() && orig);
    }
    else
    {
      retObj = super.selectValue(context, select);
    }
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

  public int getTableBlockSize()
  {
    return super.getBlockSize();
  }  

  /**
   * Add a default number of rows to table. Calls underlying method to do this.
   */  
  public void add5Rows()
  {    
    addRows(5);
  }  

  public String getPolicyName()
  {
    return policyName;
  }

  public void setPolicyName(String policyName)
  {
    this.policyName = policyName;
  }

  /**
   * Returns if the current row is being edited in the component creation page.
   * Basically, this function checks whether this is the creation page.  If not,
   * then we are editing and will check if the unique identifier of a particular
   * component is in the original list of components.
   * @return Whether the current row is being editing.
   */
  public boolean isEditingRow(int rowIndex)
  {
    boolean orig = false;
    if(rowIndex < getRowCount())
    {
      for(int i=0; i<getOrigList().size(); i++)
      {
        LabelComponent comp = (LabelComponent)getOrigList().get(i);
        if(getDataAt(rowIndex,SHORT_NAME_INDEX) != null &&
            getDataAt(rowIndex,SHORT_NAME_INDEX).equals(comp.getShortName()))
        {
          orig = true;
          break;
        }
      }
    }
    return(!isCreating() && orig);
  }

  public int getType()
  {
    return type;
  }

  public void setType(int type)
  {
    this.type = type;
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

  public boolean isViewing()
  {
    return viewing;
  }

  public void setViewing(boolean viewing)
  {
    this.viewing = viewing;
  }
}
