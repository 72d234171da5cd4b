/*
 * Serves a user's tablespace quotas as a four-column table: tablespace, quota kind (none,
 * unlimited or value), numeric value and unit. The constructor loads quotas from the User. In view
 * mode only nonzero quotas are kept and every cell is read-only; in edit mode a cloned copy is
 * kept as the baseline for apply and revert, and sorting state is built. setDataAt changes the
 * QuotaItem in the current list in place and passes it at once to User.changeUserQuota. Values
 * that fail to parse are collected in invalidnames and reported by validate. Column names and enum
 * labels live in static arrays that setColumnNames fills from the locale bundle, so their entries
 * are null until that call.
 */
package oracle.sysman.emo.adm.security.user;

import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

public class QuotaTableDS extends AbstractTwoDDataSource
{
  public static final int TABLESPACE_COLUMN_INDEX=0;
  public static final int QUOTASIZE_COLUMN_INDEX=1;
  public static final int VALUE_COLUMN_INDEX=2;
  public static final int UNITS_COLUMN_INDEX=3;
  //Validation
  private static final String[] quotavalueTypes = new String[3];
  /**
   * Set when setDataAt records a parse error; validate copies the recorded errors out and clears
   * this flag.
   */
  public boolean validate = false;
  public Hashtable invalidnames;
  /**
   * Number of errors recorded since the last validate; when it is 0, the next error starts a new
   * invalidnames map.
   */
  public int valsize = 0;
  /**
   * Unit labels in MBYTES, KBYTES order, returned by getEnumValues for every column except the
   * quota-kind column.
   */
  private static final String[] quotasizeTypes = new String[2];


  //column names
  private static String[] m_columnNames = new String[4];
  // column types
  private int[] m_columnTypes = {0, 4, 1, 4};
  /**
   * Holds the same values as m_columnTypes; getColumnType picks between the two arrays by mode.
   */
  private int[] m_viewColumnTypes = {0, 4, 1, 4};
  private User                 m_user;
  /**
   * Baseline for revert, assigned only in edit mode and replaced by a copy on apply.
   */
  private QuotaItemList        m_originalQuota;
  private QuotaItemList        m_currentQuota;
  private QuotaTableUI         m_quotaTableUI;
  private boolean              m_isView=false;

  /**
   * Per-column sort state as sort writes it: 1 unsorted, 2 ascending, 3 descending; allocated only
   * in edit mode.
   */
  protected int[] sortingStatus = null;

  protected BaseComparator[] columnComparator = null;
  /**
   * sort checks a request against this and sortedColumnAscending to decide whether to return,
   * reverse or do a full sort.
   */
  protected int sortedColumnIndex = -1;
  protected boolean sortedColumnAscending = true;

  /**
   * m_isView must be set before setDefault, because both initQuota and setDefault branch on it.
   */
  public QuotaTableDS(User user, boolean isView) throws AdminObjectException
  {
    m_user = user;
    m_isView=isView;
    setDefault();
  }

  public boolean isView()
  {
    return this.m_isView;
  }

  public String[] getEnumValues(int columnIndex)
  {
    if(columnIndex==QUOTASIZE_COLUMN_INDEX){
      return quotavalueTypes;
    }
    return quotasizeTypes;
  }

  //column names
  public void setColumnNames()
  {
    // Reads the bundle for the current locale and fills the static header and label arrays that
    // getColumnNames and getEnumValues return.
    ResourceBundle rb = ResourceBundle.getBundle(
    oracle.sysman.db.rsc.sec.UserMsg.class.getName(),getLocale());
    m_columnNames[0] = rb.getString("TABLESPACE_COLUMN_INDEX");
    m_columnNames[1] = rb.getString("QUOTASIZE_COLUMN_INDEX");
    m_columnNames[2] = rb.getString("VALUE_COLUMN_INDEX");
    m_columnNames[3] = rb.getString("UNITS_COLUMN_INDEX");
    quotavalueTypes[0] = rb.getString("NONE");
    quotavalueTypes[1] = rb.getString("UNLIMITED");
    quotavalueTypes[2] = rb.getString("VALUE");
    quotasizeTypes[0]  = rb.getString("MBYTES");
    quotasizeTypes[1]  = rb.getString("KBYTES");
  }

  /**
   * In view mode the filter drops quotas of size 0, so users see only tablespaces with a quota;
   * the kept rows are the same objects getQuotas returned. In edit mode the clone gives a baseline
   * whose items are separate from the ones setDataAt changes.
   */
  private void initQuota() throws AdminObjectException
  {
    if(isView())
    {
      m_currentQuota = m_user.getQuotas();
      QuotaItemList templist = new QuotaItemList();
      //store only those elements whose size is not zero.
      for(int i=0;i< m_currentQuota.size();i++)
      {
        if(((QuotaItem)m_currentQuota.elementAt(i)).size!=0)
          templist.add(((QuotaItem)m_currentQuota.elementAt(i)));
      }
      m_currentQuota = templist;
    }
    else
    {
      m_currentQuota = m_user.getQuotas();
      m_originalQuota = (QuotaItemList)(m_currentQuota).clone();
    }
  }

  /**
   * Makes a snapshot of the current rows the new baseline, so a later revert returns to this
   * point.
   */
  public void apply()
  {
    m_originalQuota = (QuotaItemList)m_currentQuota.clone();
  }

  /**
   * Copies the baseline rather than sharing it, so later edits cannot alter the baseline's items.
   */
  public void revert()
  {
    m_currentQuota = (QuotaItemList)m_originalQuota.clone();
  }

  /**
   * The field is declared as User, so this is true whenever m_user is non-null.
   */
  public boolean isUserObj()
  {
    return (m_user instanceof User);
  }

  public int getColumnType(int columnIndex)
  {
    if(isView())
    {
          return m_viewColumnTypes[columnIndex];
    }
    return m_columnTypes[columnIndex];
  }

  public int getColumnCount()
  {
    return m_columnNames.length;
  }

  public int getRowCount()
  {
    return m_currentQuota.size();
  }

  public String[] getColumnNames()
  {
    return m_columnNames;
  }

  /**
   * In edit mode only the tablespace column is locked; kind, value and unit stay editable.
   */
  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    if(isView())
      return true;
    switch(columnIndex)
    {
      case TABLESPACE_COLUMN_INDEX:
      {
        return true;
      }
    }
    return false;
  }

  /**
   * The value column allows 10 characters; every other column allows 25.
   */
  public int getMaximumLength(int columnIndex)
  {
    if(columnIndex==VALUE_COLUMN_INDEX)
     return 10;
    else
     return 25;
  }

  /**
   * Each setDataAt branch ends here, so every cell edit reaches the User object right away rather
   * than on apply.
   */
  public void grantQuotaPrivilege(QuotaItem priv)
  {
    m_user.changeUserQuota(priv);
  }

  public void revokePrivilegeFromBackend(Object priv)
  {
  }

  /**
   * The row is looked up by its current position, which sort may have changed. The kind column is
   * derived from size: -1 gives UNLIMITED, 0 gives NONE, anything else gives VALUE. Example: size
   * 0 unit 2 shows NONE, "0" and the KBYTES label. A unit other than 2 or 3 leaves the unit cell
   * null.
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    ResourceBundle rb = ResourceBundle.getBundle(
       oracle.sysman.db.rsc.sec.UserMsg.class.getName(),getLocale());
    QuotaItem quota = (QuotaItem) m_currentQuota.elementAt(rowIndex);
    String dts=m_user.markDefaultTablespace();
    String data = null;
    switch(columnIndex)
    {
      case TABLESPACE_COLUMN_INDEX:
        // The default tablespace is matched without regard to case and shown with a " (Default)"
        // suffix.
        if(quota.tablespace.equalsIgnoreCase(dts))
        {
          data = quota.tablespace.concat(" (Default)");
        }
        else
          data = quota.tablespace;
        break;
      case QUOTASIZE_COLUMN_INDEX:
        if(quota.size==-1)
        {
          data =rb.getString("UNLIMITED");
        }
        else
        {
            if(quota.size==0)
            {
               data = rb.getString("NONE");
            }
            else
                   data = rb.getString("VALUE");
        }
        break;
      case VALUE_COLUMN_INDEX:
        data = String.valueOf(quota.size);
        // Unlimited rows show an empty value cell instead of -1.
        if(quota.size==-1)
           data = ("");
        break;
      case UNITS_COLUMN_INDEX:
        if(quota.sizeUnit == 2)
        {
          data = rb.getString("KBYTES");
        }
        else if(quota.sizeUnit == 3)
        {
          data = rb.getString("MBYTES");
        }
        break;
    }
    return data;
  }


  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
     // Edited values arrive as Strings; anything else fails this cast.
     String data = (String) obj;
     QuotaItem quota = (QuotaItem)m_currentQuota.elementAt(rowIndex);
     ResourceBundle rb = ResourceBundle.getBundle(
      oracle.sysman.db.rsc.sec.UserMsg.class.getName(),getLocale());
    switch(columnIndex){

        case QUOTASIZE_COLUMN_INDEX:
            String sizeString = data;
            // Choosing UNLIMITED stores -1, marks unlimitedSet and resets the unit to 2.
            if(sizeString.equals(rb.getString("UNLIMITED")))
                {
                  quota.size=-1;
                  quota.unlimitedSet = true;
		  quota.sizeUnit = 2;
                }
            else if(sizeString.equals(rb.getString("NONE")))
            {
                // settozero is set only when a nonzero quota is being dropped; a row already at 0
                // does not get the flag.
                if(quota.size!=0)
                 quota.settozero = true;
                quota.size = 0;
                quota.unlimitedSet = false;
		quota.sizeUnit = 2;
            }
            else
            {
             // For VALUE, both flags are cleared and size is left as it is, waiting for the
             // value-column edit.
             quota.unlimitedSet = false;
             quota.settozero = false;
            }
         grantQuotaPrivilege(quota);
       break;


        case VALUE_COLUMN_INDEX:

        // An empty value is parsed as -1.
        if(data.equals(""))
               data = "-1";                 //If default is empty.
    	try{
      	     // Trace with size 5 and input "0": settozero becomes true and size ends at 0. While
      	     // unlimitedSet holds, the typed value is ignored and size stays -1. If settozero is
      	     // still set from an earlier NONE choice, size is forced back to 0 even for input
      	     // "10". So the result depends on whether the kind column was edited before this one.
      	     if(quota.size!=0)
              if(Integer.parseInt(data)==0)
               quota.settozero = true;
             if(!quota.unlimitedSet)
              quota.size=Integer.parseInt(data);
             if(!quota.unlimitedSet && quota.settozero)
              quota.size = 0;
        }
        catch(NumberFormatException nfe)
        {
            // The raw text is stored under a "column:row" key; the quota is still passed on below,
            // unchanged by the failed parse.
            nfe.printStackTrace();
          if(valsize==0) invalidnames = new Hashtable();

          validate = true;
          invalidnames.put(columnIndex+":"+rowIndex,data);
          valsize++;
        }
         grantQuotaPrivilege(quota);
       break;

      case UNITS_COLUMN_INDEX:
        // Any label other than MBYTES selects unit 2.
        if(data.equals(rb.getString("MBYTES")))
        {
          quota.sizeUnit = 3;
        }
        else
        {
          quota.sizeUnit = 2;
        }
         grantQuotaPrivilege(quota);
        break;
    }

  }

  /**
   * Each recorded error is copied into errors under a "quotaTableUI:"-prefixed key with a message.
   * Resetting the counter makes the next error start a fresh map instead of adding to the old one.
   */
  public void validate(Hashtable errors)
  {
     Object key =null;
     if(validate)
     {
       Enumeration theEnum = invalidnames.keys();
       while(theEnum.hasMoreElements())
       {
         key  = theEnum.nextElement();
         if(key!=null)
           errors.put("quotaTableUI:"+key,((String)invalidnames.get(key))+" is not a valid value");

       }
       validate = false;
       valsize = 0;
     }
  }

  /**
   * Built once on first use and reused afterwards.
   */
  public QuotaTableUI getQuotaTableUI()
  {
    if (m_quotaTableUI == null)
    {
      m_quotaTableUI = new QuotaTableUI(this);
    }

    return m_quotaTableUI;
  }

  /**
   * Sorting structures exist only in edit mode; getColumnSortingStatus returns 0 in view mode, so
   * it never reads the unallocated array.
   */
  private void setDefault() throws AdminObjectException
  {
    initQuota();
    if (!isView())
    {
      initializeColumnSortStatus();
      setColumnComparators();
    }
  }

  protected void initializeColumnSortStatus()
  {
    // m_columnNames always has four slots, so this sizing does not depend on setColumnNames having
    // run.
    sortingStatus = new int[m_columnNames.length];

    for (int i = 0; i < m_columnNames.length; i++)
    {
      sortingStatus[i] = 1;
    }
  }

  public int getColumnSortingStatus(int columnIndex)
  {
    if (isView())
    {
      return 0;
    }
    else
    {
      return sortingStatus[columnIndex];
    }
  }

  /**
   * Every column, including the numeric ones, gets a StringComparator; that class handles column 0
   * and all other columns differently.
   */
  protected void setColumnComparators()
  {
    columnComparator = new BaseComparator[m_columnNames.length];

    for (int columnIndex = 0; columnIndex < m_columnNames.length;
      columnIndex++)
    {
      columnComparator[columnIndex] =
        new StringComparator(columnIndex);
    }
  }

  public String getHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.db.rsc.sec.UserMsg.class.getName(),getLocale());
    return rb.getString("QUOTA_HEADER");
  }

  public String getTitle()
  {
    ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.db.rsc.sec.UserMsg.class.getName(),getLocale());
    return rb.getString("QUOTA_TITLE");
  }

  /**
   * The link target is resolved through the User from the fixed "/database/security/user" path.
   */
  public String getDestination()
  {
    return m_user.resolveURLPrefix("/database/security/user");
  }

  /**
   * Requesting the same column in the same direction does nothing; the same column in the opposite
   * direction reverses the list; any other column is fully sorted. m_currentQuota is reordered in
   * place, so row indices used by getDataAt and setDataAt follow the new order.
   */
  public void sort(int columnIndex, boolean ascending)
  {
    if (columnIndex == sortedColumnIndex)
    {
      if (sortedColumnAscending == ascending)
      {
        return;
      }

      Collections.reverse(m_currentQuota);
    }
    else
    {
      // Let's sort the data store!
      columnComparator[columnIndex].setAscending(ascending);
      Collections.sort(m_currentQuota, columnComparator[columnIndex]);
    }

    // Reset the sort status of all columns
    for (int i = 0; i < sortingStatus.length; i++)
    {
      sortingStatus[i] = 1;
    }

    // Only the sorted column ends up marked 2 or 3; all others are reset to 1 first.
    sortingStatus[columnIndex] = ascending ? 2 :
      3;
  }

  /**
   * Column index is fixed when built, while direction can change; one instance per column is
   * reused, so sort sets the direction just before each use.
   */
  abstract class BaseComparator implements Comparator
  {
    protected int columnIndex;
    protected boolean ascending;

    //Constructor
    public BaseComparator(int columnIndex, boolean ascending)
    {
      this.columnIndex =
        columnIndex;
      this.ascending = ascending;
    }

    public BaseComparator(int columnIndex)
    {
      this(columnIndex, true);
    }

    public void setAscending(boolean value)
    {
      this.ascending = value;
    }

    public abstract int compare(Object object1, Object object2);
  } // End of class BaseComparator

  class StringComparator extends BaseComparator
  {
    public StringComparator(int columnIndex, boolean ascending)
    {
      super(columnIndex, ascending);
    }

    public StringComparator(int columnIndex)
    {
      super(columnIndex);
    }

    /**
     * Column 0 compares tablespace names; all other columns compare raw size alone and ignore the
     * unit, so size 1 unit 3 sorts before size 500 unit 2, and -1 sorts first when ascending.
     */
    public int compare(Object object1, Object object2)
    {
       QuotaItem row1 = (QuotaItem) object1;
       QuotaItem row2 = (QuotaItem) object2;

      String value1 = null;
      String value2 = null;

      if(columnIndex==0)
      {
        value1 = row1.tablespace;
        value2 = row2.tablespace;
        if (ascending)
          return value1.compareTo(value2);
        else
          return value2.compareTo(value1);
      }
      if (row1.size == row2.size)
        return 0;
      if (ascending)
      {
        return (row1.size<row2.size) ? -1 : 1;
      }
      else
      {
        return (row2.size<row1.size) ? -1 : 1;
      }
    }
  } // End of class StringComparator
}
