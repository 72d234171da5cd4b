/*
 * Backs a two-column table of a grantee's consumer-group grants, showing the group name and the
 * admin (grantable) flag. In edit mode it keeps four lists: granted and still-available groups,
 * each as a working copy and as an original snapshot. Adding, removing or editing a row moves
 * entries between the working lists and passes grant or revoke calls to the grantee right away.
 * apply() moves the snapshot forward and revert() restores it. In view mode only the granted list
 * is loaded, every cell is read-only and columns report no sort status. setSelectedPrivNames
 * reconciles a chosen name list, restores the saved sort and resets the default consumer group.
 */
package oracle.sysman.emo.adm.security;

import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.sec.GranteeMsg;
import oracle.sysman.db.rsc.sec.UserMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emo.adm.security.role.Role;

public class ConsumerGroupsTableDS  extends AbstractTwoDDataSource 
{
  /**
   * Column indexes shared by getDataAt, setDataAt, isReadOnly, getShortDescAt and the comparators.
   */
  public static final int CONSUMERGRP_COLUMN_INDEX = 0;
  public static final int ADMIN_COLUMN_INDEX = 1;

  /**
   * Static, so every instance shares the names last filled by setColumnNames; its length of two
   * sets the column count and the size of the sort-status and comparator arrays.
   */
  private static String[] m_columnNames = new String[2];
  /**
   * Type codes returned by getColumnType in edit mode; the admin column gets a different code from
   * the name column, while view mode uses one code for both.
   */
  private int[] m_columnTypes = {0, 3};
  private int [] m_viewColumnTypes = {0, 0};

  private Grantee                m_grantee;
  /**
   * The original lists are snapshots taken by initPrivs and apply and copied back by revert; they
   * are set only in edit mode.
   */
  private ConsumerGroupPrivList   m_originalPrivs;
  private ConsumerGroupPrivList   m_currentPrivs;
  private ConsumerGroupPrivList   m_originalAvailablePrivs;
  private ConsumerGroupPrivList   m_currentAvailablePrivs;

  private ConsumerGroupsTableUI m_consumerGrpTableUI;
  
  /**
   * Per-column codes: 1 is sortable but not sorted, 2 is ascending, 3 is descending.
   */
  protected int[] sortingStatus = null;
  protected BaseComparator[] columnComparator = null;
  /**
   * A value of -1 means no column sort has been applied.
   */
  protected int sortedColumnIndex = -1;
  protected boolean sortedColumnAscending = true;
  /**
   * Set by setSelectedPrivNames when the original default group is no longer granted;
   * getConsumerGroups then puts the original default in the first slot.
   */
  protected boolean defaultconsgrpremoved = false;
  private boolean     m_isView = false;
  
  
  /**
   * Loads the lists through setDefault, so an AdminObjectException from the grantee lookups aborts
   * construction.
   */
  public ConsumerGroupsTableDS(Grantee grantee, boolean isView) throws AdminObjectException
  {
    m_grantee = grantee;
    m_isView = isView;
    setDefault();
  }
  
  public boolean isView()
  {
    return m_isView;
  }

  //to add grp param "None" to get unchanged and "None"_local_value to get changed value
  public void setDefaultconsgrp(String grpname)
  {
    // grpname must be non-null; the localized "None" text is stored as the literal "None", which
    // keeps the stored value the same in every locale.
    GranteeAttributes currentAttr = (GranteeAttributes)m_grantee.getCurrentAttributes();
    
    String localizedNone = getLocalizedConsumerGrp("None");
    if (grpname.equals(localizedNone))
        grpname = "None";
    currentAttr.defaultconsgrp = grpname;
  }
  public String getDefaultconsgrp()
  {
    // A stored default that is null, empty or "None" comes back as the localized "None" text.
    GranteeAttributes currentAttr = (GranteeAttributes)m_grantee.getCurrentAttributes();
    return getLocalizedConsumerGrp(currentAttr.defaultconsgrp);
  }
  
  protected String getLocalizedConsumerGrp(String consGroup)
  {
    String consumerGroup =  consGroup;
    if ((null == consumerGroup) ||
        (0 == consumerGroup.length()) ||
        (consumerGroup.equals("None")))
    {
      ResourceBundle rb = ResourceBundle.getBundle(UserMsg.class.getName(), getLocale());
      consumerGroup = rb.getString("NONE"); //i18n
    }
    return consumerGroup;
  }
  
  public String[] getConsumerGroups()
  {
    GranteeAttributes origAttr = (GranteeAttributes)m_grantee.getOriginalAttributes();
    GranteeAttributes currAttr = (GranteeAttributes)m_grantee.getCurrentAttributes();
    
    String[] consgrps = null;
    // If the original default is "None" or was dropped, slot 0 holds that original default and the
    // current names follow: with original "None" and current [A, B] the result is [localized None,
    // A, B]. Otherwise the result is just [A, B].
    if(origAttr.defaultconsgrp.equals("None") || defaultconsgrpremoved)
    {
      consgrps = new String[m_currentPrivs.size()+1]; //extra one for default
      consgrps[0] = getLocalizedConsumerGrp(origAttr.defaultconsgrp); //original default group first
      for (int i = 0; i < m_currentPrivs.size(); i++)
      {
        ConsumerGroupPriv currentPriv = (ConsumerGroupPriv)m_currentPrivs.elementAt(i);
        consgrps[i+1] = currentPriv.groupName;
      }
    }
    else
    {
      consgrps = new String[m_currentPrivs.size()];
      for (int i = 0; i < m_currentPrivs.size(); i++)
      {
        ConsumerGroupPriv currentPriv = (ConsumerGroupPriv)m_currentPrivs.elementAt(i);
        consgrps[i] = currentPriv.groupName;
      }
    }

    return consgrps;
  }
  
  public void setColumnNames()
  {
    ResourceBundle rb = ResourceBundle.getBundle(GranteeMsg.class.getName(), getLocale());
    m_columnNames[CONSUMERGRP_COLUMN_INDEX] = rb.getString("CONSUMERGRP_COLUMN");
    m_columnNames[ADMIN_COLUMN_INDEX] = rb.getString("ADMIN_COLUMN");
  }

  private void initPrivs() throws AdminObjectException
  {
    if (isView())
    {
      m_currentPrivs = m_grantee.getAllGrantedConsumerGroupPrivs();
    }
    else
    {
      // Edit mode works on clones of the grantee's lists.
      m_currentAvailablePrivs = (ConsumerGroupPrivList)m_grantee.getAllConsumerGroups().clone();
      m_currentPrivs = (ConsumerGroupPrivList)m_grantee.getAllGrantedConsumerGroupPrivs().clone();
      
      // Drop the granted groups from the available list
      if (m_currentPrivs != null && m_currentPrivs.size() != 0)
      {
        // Matching is by group name, so each granted group is left out of the available list.
        for (int i=0; i<m_currentPrivs.size(); i++) 
        {
          ConsumerGroupPriv currentPriv = (ConsumerGroupPriv)m_currentPrivs.elementAt(i);
          ConsumerGroupPriv priv = m_currentAvailablePrivs.findByName(currentPriv.groupName);
          if (priv != null)
          {
            // remove it from main list if showing
            m_currentAvailablePrivs.remove(priv);
          }
        } 
      }
      
      // The snapshots are taken after filtering, so revert returns to this exact split.
      m_originalPrivs = (ConsumerGroupPrivList)m_currentPrivs.clone();
      m_originalAvailablePrivs = (ConsumerGroupPrivList)m_currentAvailablePrivs.clone();
    }
  }

  // Add the privs names that is not currently granted
  public Vector getAvailablePrivNames()
  {
    // Names follow the current order of the available list, which is filled only in edit mode.
    Vector names = new Vector();
    for (int i=0; i<m_currentAvailablePrivs.size(); i++)
    {
      ConsumerGroupPriv priv = (ConsumerGroupPriv)m_currentAvailablePrivs.elementAt(i) ;
      names.addElement(priv.groupName);
    }
    return names;
  }

  // Add the privs names that is currently granted (showing in table)
  public Vector getSelectedPrivNames()
  {
    Vector names = new Vector();
    for (int i=0; i<m_currentPrivs.size(); i++)
    {
      ConsumerGroupPriv priv = (ConsumerGroupPriv)m_currentPrivs.elementAt(i);
      names.addElement(priv.groupName);
    }
    return names;
  }

  public void setSelectedPrivNames(Vector names)
  {
    // Removal
    for (int i=m_currentPrivs.size()-1; i>=0; i--)
    {
      ConsumerGroupPriv priv = (ConsumerGroupPriv)m_currentPrivs.elementAt(i);
      if (findNameIndex(names, priv.groupName) < 0)
        // no such name in list, remove it from current showing privs
         removeRowAt(i);
    } 
     
    // Adding
    int tmpsortindex = sortedColumnIndex;
    boolean tmpsortedasc = sortedColumnAscending;
    // binarySearch needs both lists in the same natural order that it searches with; the probe
    // built below carries only groupName.
    Collections.sort(m_currentPrivs);//natural order for binary search
    Collections.sort(m_currentAvailablePrivs);
    
    // Clearing the sorted column here makes the later sort call treat the table as changed and
    // actually re-sort with the saved column's comparator. If the saved column was -1, sort
    // returns at once and the natural order is kept.
    sortedColumnIndex = -1;
    sortedColumnAscending = true;
    for (int i=0; i<names.size(); i++)
    {
      String name = (String)names.elementAt(i);
      ConsumerGroupPriv tmppriv = new ConsumerGroupPriv();
      tmppriv.groupName = name;
      
      // Names already in the working granted list are skipped, so they are not granted again.
      if (Collections.binarySearch(m_currentPrivs, tmppriv) < 0)
      {            
         // not in current showing privs list
         int found = Collections.binarySearch(m_currentAvailablePrivs, tmppriv);
         // Names that are in neither list are ignored.
         if (found >= 0)
         {
           ConsumerGroupPriv newPriv = 
                   (ConsumerGroupPriv)m_currentAvailablePrivs.elementAt(found);
           addRow(newPriv);
         }
      }
    }
    // If the original default group is no longer selected, the default
    // becomes "None"; otherwise the original default is restored.
    sort(tmpsortindex, tmpsortedasc);
    // Acts only when the original default is a real group: if the original default was G1 and G1
    // is no longer granted, the default becomes "None" and the flag is set; when G1 is granted
    // again, the default goes back to G1 and the flag is cleared.
    if(!((GranteeAttributes)m_grantee.getOriginalAttributes()).defaultconsgrp.equals("None"))
    {
      if(m_currentPrivs.findByName(((GranteeAttributes)m_grantee.getOriginalAttributes()).defaultconsgrp) == null )
      {
        setDefaultconsgrp("None");
        defaultconsgrpremoved = true;
      }
      else
      {
        setDefaultconsgrp(((GranteeAttributes)m_grantee.getOriginalAttributes()).defaultconsgrp);
        defaultconsgrpremoved = false;
      }
    }
  }

  private int findNameIndex(Vector names, String name)
  {
    for (int i=0; i<names.size(); i++)
      if (name.equals((String)names.elementAt(i)))
        return i;
    return -1;
  }

  public void addRow(ConsumerGroupPriv priv)
  {
    grantPrivilegeToBackend( priv);
    m_currentAvailablePrivs.remove(priv);
    m_currentPrivs.insertElement(priv);
  }


   public void removeRowAt(int index)
   {
     ConsumerGroupPriv priv = (ConsumerGroupPriv)m_currentPrivs.elementAt(index);
     revokePrivilegeFromBackend(priv);
     m_currentPrivs.removeElementAt(index);
     m_currentAvailablePrivs.insertElement(priv);
   }
  
  public void apply()
  {
    m_originalPrivs = (ConsumerGroupPrivList)m_currentPrivs.clone();
    m_originalAvailablePrivs = (ConsumerGroupPrivList)m_currentAvailablePrivs.clone();
  }

  public void revert()
  {
    m_currentPrivs = (ConsumerGroupPrivList)m_originalPrivs.clone();
    m_currentAvailablePrivs = (ConsumerGroupPrivList)m_originalAvailablePrivs.clone();
  }

  public boolean isRoleObj()
  {
    return (m_grantee instanceof Role);
  }

  public int getColumnType(int columnIndex)
  {
    if (isView())
      return m_viewColumnTypes[columnIndex];
    return m_columnTypes[columnIndex];
  }
  
  public int getColumnCount()
  {
    return m_columnNames.length;
  }

  public int getRowCount()
  {
    return m_currentPrivs.size();
  }
  
  public String[] getColumnNames()
  {
    return m_columnNames;
  }

  public boolean isReadOnly(int rowIndex, int columnIndex) 
  {
    if (isView()) 
      return true;

    return (columnIndex == CONSUMERGRP_COLUMN_INDEX);
  }
  
  public int getMaximumLength(int columnIndex) 
  {
    return 50;
  }

  public String getShortDescAt(int rowIndex, int columnIndex) 
  {
    if (columnIndex == CONSUMERGRP_COLUMN_INDEX)
      return null;

    if (columnIndex == ADMIN_COLUMN_INDEX)
    {
      ResourceBundle rb = ResourceBundle.getBundle(GranteeMsg.class.getName(), getLocale());
      return rb.getString("ADMIN_COLUMN_TIP");
    }

    return null;
  }

  
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    ConsumerGroupPriv priv = (ConsumerGroupPriv)m_currentPrivs.elementAt(rowIndex);
    if (columnIndex == CONSUMERGRP_COLUMN_INDEX)
    {
      return priv.groupName;
    }
    else if (columnIndex == ADMIN_COLUMN_INDEX)
    {
      if (isView())
        return priv.isGrantable ? "Y" : "N";
        
      return new Boolean(priv.isGrantable);
    }
    return null;
  }
  
  public void setDataAt( int rowIndex, int columnIndex, Object obj)
  {
    String data = String.valueOf(obj);
    
    ConsumerGroupPriv priv = (ConsumerGroupPriv)m_currentPrivs.elementAt(rowIndex);
    String oldvalofadmin = String.valueOf(priv.isGrantable);
    if (columnIndex == ADMIN_COLUMN_INDEX)
    {
       // The entry is updated in place first, so the re-grant below carries the new flag.
       priv.isGrantable = objectToBoolean(obj);
       
       // Compares string forms: for an old value of false and the input "on", "false" differs from
       // "true", so a revoke and a grant follow; an unchanged value makes no backend call.
       if (!oldvalofadmin.equals(String.valueOf(objectToBoolean(obj))))
       {
         revokePrivilegeFromBackend( priv);
         grantPrivilegeToBackend( priv);
       }  
    }   
  }
  
  public void grantPrivilegeToBackend(ConsumerGroupPriv priv)
  {
        m_grantee.grantConsumerGroupPriv(priv);
  }

  public void revokePrivilegeFromBackend(ConsumerGroupPriv priv)
  {
        m_grantee.revokeConsumerGroupPriv(priv);
  }

  private boolean objectToBoolean(Object obj)
  {
    // object can be a Boolean, an Integer or a String;
    // convert it to boolean and return
    if (obj instanceof Boolean)
    {
      return ((Boolean)obj).booleanValue();
    }
    else if (obj instanceof Integer)
    {
      return ((Integer)obj).intValue() != 0;
    }
    else
    {
      String str = obj.toString();      
      return (
              str.equalsIgnoreCase("true") ||
              str.equalsIgnoreCase("on"));
    }
  }
  
  public ConsumerGroupsTableUI getConsumerGrpsTableUI()
  {
    if (m_consumerGrpTableUI == null)
    {
      m_consumerGrpTableUI = new ConsumerGroupsTableUI(this);
    }

    return m_consumerGrpTableUI;
  }

  public void setDefault() throws AdminObjectException
  {
    initPrivs();
    if (!isView())
    {
      initializeColumnSortStatus();
      setColumnComparators();
    }
  }

  protected void initializeColumnSortStatus()
  {
    // all columns are sortable by default
    sortingStatus = new int[m_columnNames.length];
    for (int i = 0; i < m_columnNames.length; i++)
    {
      sortingStatus[i] = 1;  // sortable, not sorted
    }
  }
  
  public int getColumnSortingStatus(int columnIndex)
  {
    if (isView())
      return 0;

    return sortingStatus[columnIndex];
  }

  protected void setColumnComparators()
  {
    columnComparator = new BaseComparator[m_columnNames.length];
    for (int columnIndex = 0; columnIndex < m_columnNames.length; columnIndex++)
    {
      columnComparator[columnIndex] = new StringComparator(columnIndex);
    }
  }

  public String getHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(GranteeMsg.class.getName(), getLocale());
    return rb.getString("CONSUMER_GROUP_HEADER");
  }

  public String getTitle()
  {
    ResourceBundle rb = ResourceBundle.getBundle(GranteeMsg.class.getName(), getLocale());
    return rb.getString("CONSUMER_GROUP_TITLE");
  }
  

  public String getAddConsumerGrpPageTitle()
  {
    ResourceBundle rb = ResourceBundle.getBundle(GranteeMsg.class.getName(), getLocale());
    return rb.getString("ADD_CONSUMER_GROUP_TITLE");
  }

  public String getDestination()
  {
    String dest = "";
    if (isRoleObj())
      dest = m_grantee.resolveURLPrefix("/database/security/role");
    else 
      dest = m_grantee.resolveURLPrefix("/database/security/user");

    return dest;
  }

  // Sort the data by the column
  public void sort(int columnIndex, boolean ascending)
  {
    // Same column and direction does nothing; same column with the other direction reverses in
    // place; another column sorts with its comparator after the direction is set. For example,
    // with column 0 ascending, sort(0, false) reverses the list and leaves the status as [3, 1].
    if (columnIndex == sortedColumnIndex)
    {
      if (sortedColumnAscending == ascending)
      {
        // already sorted this way
        return;
      }

      // just reverse the vector since we are sorting in the opposite sequence
      Collections.reverse(m_currentPrivs);
    }
    else
    {
      columnComparator[columnIndex].setAscending(ascending);
      Collections.sort(m_currentPrivs, columnComparator[columnIndex]);
    }

    for (int i = 0; i < sortingStatus.length; i++)
    {
      sortingStatus[i] = 1; // sortable, not sorted
    }
    sortingStatus[columnIndex] = ascending ? 2 : 3; // ascending : descending

    sortedColumnIndex = columnIndex;
    sortedColumnAscending = ascending;
  }

  abstract class BaseComparator implements Comparator
  {
    protected int columnIndex;
    protected boolean ascending;

    public BaseComparator(int columnIndex, boolean ascending)
    {
      this.columnIndex = columnIndex;
      this.ascending = ascending;
    }

    public BaseComparator(int columnIndex)
    {
      this(columnIndex, true);
    }

    public void setAscending(boolean value)
    {
      ascending = value;
    }
    
    abstract public int compare(Object o1, Object o2);
  }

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

    public int compare(Object o1, Object o2)
    {
      ConsumerGroupPriv row1 = (ConsumerGroupPriv)o1;
      ConsumerGroupPriv row2 = (ConsumerGroupPriv)o2;

      String value1=null, value2=null;     

      if (columnIndex == CONSUMERGRP_COLUMN_INDEX)
      {
        value1 = row1.groupName;
        value2 = row2.groupName;
      }
      else if (columnIndex == ADMIN_COLUMN_INDEX)
      {
        value1 = String.valueOf(row1.isGrantable);
        value2 = String.valueOf(row2.isGrantable);
      }

      return (ascending) ? value1.compareTo(value2) : value2.compareTo(value1);
    }
  }
}
