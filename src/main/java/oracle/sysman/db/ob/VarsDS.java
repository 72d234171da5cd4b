/*
 * Editable three-column table of VarsItem entries with type, name and value columns. The type
 * column shows one of two localized labels chosen by the item's numeric type. populate loads the
 * selected variables once, keeps copies of them by name, and makes sure at least one row exists.
 * addVarsItem, deleteVarsItem and replaceVarsItem then edit the live list in place. getRemovedVars
 * compares the live list with the stored copies to find the variables whose names are no longer
 * present.
 */
package oracle.sysman.db.ob;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emo.ob.VarsItem;
import oracle.sysman.emo.ob.VarsObject;
import oracle.sysman.emo.util.EMLogger;

public class
VarsDS extends AbstractTwoDDataSource
{
    public static final int TYPE_IDX         = 0;
    public static final int NAME_IDX         = 1;
    public static final int VALUE_IDX        = 2;

    private boolean readOnly = false;
    private VarsUI m_varsUI;
    private ArrayList m_vars = null;
    /**
     * Copies of the variables as loaded by populate, keyed by name; getRemovedVars deletes entries
     * from it while it works.
     */
    private Hashtable m_origVars = null;
    private ArrayList m_selected;
    private VarsObject m_obj = null;
    private HttpServletRequest m_request;
    private ResourceBundle m_bundle;
    private int m_selectedIndex = 0;
    private String[] m_columnNames;
    /**
     * Labels for type codes 0 and 1: getDataAt maps a code to a label by array index, and
     * replaceVarsItem maps a label back to its code.
     */
    private String[] m_typeValues;
    /**
     * The type column's code differs from the two text columns, and it is the only column for
     * which getEnumValues returns choices.
     */
    private int[] m_columnTypes = {
                4,
                0,
                0

        };

    public void setSelectedIndex(int selectedIndex)
    {
        m_selectedIndex = selectedIndex;
    }

    public int getSelectedIndex()
    {
        return m_selectedIndex;
    }


    public VarsDS(VarsObject obj,
          ResourceBundle bundle,
          HttpServletRequest req
             )
    {
        m_obj = obj;
        m_request = req;
        m_bundle = bundle;
        m_columnNames = new String[3];
        m_columnNames[TYPE_IDX] = m_bundle.getString("TYPE");
        m_columnNames[NAME_IDX] = m_bundle.getString("NAME");
        m_columnNames[VALUE_IDX] = m_bundle.getString("VALUE");

        // Only codes 0 and 1 have labels, so an item whose type is outside 0..1 makes getDataAt
        // throw ArrayIndexOutOfBoundsException.
        m_typeValues = new String[2];
        m_typeValues[0] = m_bundle.getString("BACKUP_VAR_TYPE");
        m_typeValues[1] = m_bundle.getString("RECOVER_VAR_TYPE");
    }

  public SimpleTableUIDataSource
  getVarsUI()
  {
    if (m_varsUI == null) 
        m_varsUI = new VarsUI(this);
    return m_varsUI;
  }

  /**
    * Return The number of columns in the vars table
    * @return The number of columns in the vars table
    */
  public int
  getColumnCount() 
  {
    return m_columnNames.length;
  }

  public String[]
  getColumnNames() 
  {
    return m_columnNames;
  }

  /**
    * Return The number of rows in the vars table
    * @return The number of rows in the vars table
    */
  public int
  getRowCount() 
  {
    if (m_vars == null)
      return 0;
    else
        return m_vars.size();
  }

  /**
    * Returns the data item object at the specified row,col coordinate .
    * @return The data item object at the specified row,col coordinate.
    */
  public Object
  getDataAt(int rowIndex, int columnIndex)
  {
    String retval;
    VarsItem msItem = (VarsItem)m_vars.get(rowIndex);
    // Column 0 gives the type label, column 1 the name, and any other index the value; a null name
    // or value is shown as an empty string.
    if (columnIndex == TYPE_IDX)
    {
	retval = m_typeValues[msItem.getType()];
    }
    else if(columnIndex == NAME_IDX )
    {
        retval = msItem.getName();
    }
    else 
    {
        retval = msItem.getValue();
    }

    if (retval == null)
    {
      retval = "";
    }
    return retval;
  }

  /**
    * Return the type of the column at the 
    * specified column index.
    * 
    * @param columnIndex index of the column
    * @return The type of the column at index <tt>columnIndex</tt>.
    */
  public int getColumnType(int columnIndex) 
  { 
    return m_columnTypes[columnIndex]; 
  }
  
   /**
    * Return an Array of values for the specified column.
    *
    * @param columnIndex index of the column
    * @return An Array of values for the specified column..
    */
  public String[] getEnumValues(int columnIndex)
  {
    if (columnIndex == TYPE_IDX)
    {
      return m_typeValues;
    }
    
    return null;
  }
 
  public int
  getMaximumLength(int columnIndex)
  { 
    // The same limit of 10 applies to every column.
    return 10;
  }

  public void
  populate(
           EMConnection        repConn,
           String              targetName,
           EMCredentialReference ec,
           String              selection,
           EMCredentialReference osb_ec,
           String                abPath
          ) 
    throws Exception
  {
    // Runs only while the object or the list is missing; once both exist, later calls skip the
    // whole body.
    if (m_obj == null || m_vars == null)
      {
        m_obj = new VarsObject(
          repConn,
          m_bundle,
          targetName, 
          ec,
          osb_ec, 
          abPath, 
          new EMLogger("em.ob")
          );
        // A non-empty selection loads those variables; otherwise an existing list is kept or an
        // empty one created, e.g. a null selection on the first call gives an empty list that then
        // gets one blank row.
        if (selection != null && selection.length() > 0)
          m_vars = m_obj.getSelectedVars(selection);
        else if(m_vars == null)
        m_vars = new ArrayList();

        int size = m_vars.size();
        // Snapshot copies keyed by name, so later edits to the live items leave them unchanged;
        // Hashtable rejects null keys, so every loaded item needs a name, and with duplicate names
        // only the last copy is kept.
        m_origVars = new Hashtable(size);
        for (int x =0; x < size; x++)
        {
          VarsItem v = (VarsItem) m_vars.get(x);
          m_origVars.put(v.getName(),v.copy());
        }

        // The table always offers at least one row to edit, a blank item being added when nothing
        // was loaded.
        if (m_vars != null && m_vars.size() == 0)
        {
          addVarsItem();
        }
    }
  }

  public void
  addVarsItem()
  {
    if (m_vars != null)
    {
      // New rows get an empty, not null, name and value; with a null list nothing is added.
      VarsItem vitem = new VarsItem();
      vitem.setName("");
      vitem.setValue("");
      m_vars.add(vitem);
    }

  }


  public void
  deleteVarsItem(int index)
  {
    if (m_vars != null)
    {
      // An index at or past the end removes nothing; a list emptied by the removal gets a fresh
      // blank row.
      if (index < m_vars.size())
        m_vars.remove(index);
    }
    if (m_vars.size() == 0)
      addVarsItem();
  }


  public void
  replaceVarsItem(int index, String name, String value, String type)
  {
    // Indexes outside the list are ignored and nothing changes.
    if (index >= 0 && index < m_vars.size())
    {
      // Label matching: the second label gives code 1, while the first label, null or any other
      // text gives code 0; e.g. a null type becomes "" and then 0.
      if (type == null)
        type = "";
      int typeVal = 0;
      if (type.equals(m_typeValues[1]))
        typeVal = 1;
      else if(type.equals(m_typeValues[0]))
        typeVal = 0;
      VarsItem target = (VarsItem)m_vars.get(index);
      target.setName(name);
      target.setValue(value);
      target.setType(typeVal);
    }

  }

  public ArrayList
  getVars()
  {
    return m_vars;
  }


  public ArrayList
  getRemovedVars()
  {
    int i;
    // Names still in the live list are struck from m_origVars itself, so what remains are
    // originals whose name disappeared by deletion or renaming. For example, originals A and B
    // with live rows A and C return the copy of B, and the reduced table carries over to later
    // calls.
    for (i=0; i < m_vars.size(); i++)
    {
      VarsItem v = (VarsItem)m_vars.get(i);
      if (m_origVars.get(v.getName()) != null)
      {
        m_origVars.remove(v.getName());
      }
    }
    // Result order follows the Hashtable key enumeration, not the original row order.
    ArrayList results = new ArrayList(m_origVars.size());
    Enumeration e = m_origVars.keys();
    while (e.hasMoreElements())
    {
      String key = (String)e.nextElement();
      results.add(m_origVars.get(key));

    }
    return results;
  }

  public boolean isReadOnly(int rowIndex, int columnIndex) 
  {
      // Every cell is editable.
      return false;
  } 

}
