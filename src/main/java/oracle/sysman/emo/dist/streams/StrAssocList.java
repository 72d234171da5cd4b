/*
 * Adapts a list of StrAssocObj source-to-destination associations into a sortable UIX table data
 * source. populate must run first. It rebuilds the table, copies each object's eight fields into
 * one row, and keeps the input vector so that a row index maps back to its object. selectValue
 * then serves cell values for the current row. It turns target type codes into localized labels
 * through getNLSTargetTypeString and passes any other key to the superclass.
 */
package oracle.sysman.emo.dist.streams;

import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

import org.apache.log4j.Category;

public class StrAssocList extends StrmUIXDataSource 
{

  private static final Category s_log
    = Category.getInstance("eml.streams");

  public static final int SRCGUID_INDEX = 0;
  public static final int SRC_TARGET_NAME_INDEX = 1;
  public static final int SRC_TARGET_TYPE_INDEX = 2;
  public static final int SRC_GLOBAL_NAME_INDEX = 3;
  public static final int DESTGUID_INDEX = 4;
  public static final int DEST_TARGET_NAME_INDEX = 5;
  public static final int DEST_TARGET_TYPE_INDEX = 6;
  public static final int DEST_GLOBAL_NAME_INDEX = 7;
  private final static int NUM_COLS = 10; 

  private int SIZE = 0;
  private String m_dbName = "";
  private String m_dbType = "";
  /**
   * The vector last passed to populate. Row i of the table was built from element i, and
   * getDataObjectAt relies on that alignment.
   */
  private Vector m_assocList = new Vector();
  // column type codes: 1 sorts as a number, anything else as a string
  private static int[] m_colTypes = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };


  /**
   * Every column gets sorting status 1 and a comparator chosen from m_colTypes, and since every
   * entry there is 0, each column compares as strings. The source target name column is then given
   * status 2, so that call must stay after the loop or the loop would overwrite it.
   */
  public StrAssocList(String dbName, String dbType) {
    super(NUM_COLS, NUM_COLS);
    super.setBlockSize(NUM_COLS);
    for (int i=0;i<NUM_COLS;i++) {
      setColumnSortingStatus(i, 1);
      if (m_colTypes[i] == 1) {
        setComparator(i, new UIXDataSourceComparatorLong(i));
      } else {
        setComparator(i, new UIXDataSourceComparatorString(i));
      }
    }
    setColumnSortingStatus(StrAssocList.SRC_TARGET_NAME_INDEX, 2);
    m_dbName = dbName;
    m_dbType = dbType;
  }

  public void populate(Vector data) {

    reset();

    // data must be non-null and every element a StrAssocObj, or size() or the cast throws.
    int size = data.size();
    SIZE = size;

    for (int i=0; i<size; i++) {

      // The row is added before its cells are set, so row i exists when setDataAt(i, ...) runs.
      // The GUID columns are stored, but selectValue has no key for them.
      addARow();
      StrAssocObj obj = (StrAssocObj) data.elementAt(i);

      setDataAt(i, SRCGUID_INDEX, obj.getSrcGuid());
      setDataAt(i, SRC_TARGET_NAME_INDEX, obj.getSrcTargetName());
      setDataAt(i, SRC_TARGET_TYPE_INDEX, obj.getSrcTargetType());
      setDataAt(i, SRC_GLOBAL_NAME_INDEX, obj.getSrcGlobalName());
      setDataAt(i, DESTGUID_INDEX, obj.getDestGuid());
      setDataAt(i, DEST_TARGET_NAME_INDEX, obj.getDestTargetName());
      setDataAt(i, DEST_TARGET_TYPE_INDEX, obj.getDestTargetType());
      setDataAt(i, DEST_GLOBAL_NAME_INDEX, obj.getDestGlobalName());

    }

    // The caller's vector reference is kept, not copied, so later changes to it show up in
    // getDataObjectAt.
    m_assocList = data;

  }

  public int getSize() { return SIZE; }

  /**
   * Retrieve a selected value to be displayed in the UI
   */
  public Object selectValue (RenderingContext ctx, Object select)
  {
    Object retObj = null;
    // m_rowIndex, inherited, picks the row, and a null select throws at this first equals. For the
    // type keys, a stored "oracle_pdb" returns the PLUGGABLE_DATABASE label and an unrecognized
    // type returns an empty string.
    if (select.equals("srcTargetName")) {
      retObj = getDataAt(m_rowIndex, SRC_TARGET_NAME_INDEX);
    }
    else if (select.equals("srcTargetType")) {
      String type = (String)getDataAt(m_rowIndex, SRC_TARGET_TYPE_INDEX);
      retObj = getNLSTargetTypeString(type);
    }
    else if (select.equals("srcGlobalName")) {
      retObj = getDataAt(m_rowIndex, SRC_GLOBAL_NAME_INDEX);
    }
    else if (select.equals("destTargetName")) {
      retObj = getDataAt(m_rowIndex, DEST_TARGET_NAME_INDEX);
    }
    else if (select.equals("destTargetType")) {
      String type = (String)getDataAt(m_rowIndex, DEST_TARGET_TYPE_INDEX);
      retObj = getNLSTargetTypeString(type);
    }
    else if (select.equals("destGlobalName")) {
      retObj = getDataAt(m_rowIndex, DEST_GLOBAL_NAME_INDEX);
    }
    else if (select.equals("blockSize")) {
      retObj = super.getBlockSizeInteger();
    }
    else if (select.equals("numRows")) {
      retObj = new Integer(SIZE);
    }
    else if (select.equals("startIndex")) {
      retObj = new Integer(getStartIndex());
    }
    else if (select.equals("rowData")) {
      retObj = getRowData();
    }
    else {
      retObj = super.selectValue(ctx, select);
    }
    return retObj;
  }

  public void addARow() {
    addRows(1);
  }

  public String toString() {
    return "StrAssocList:"+m_dbName;
  }

  public String getDBName() { return m_dbName; }

  public void setDBName(String s) { m_dbName = s; }

  public String[] getColumnNames() {
    // Names are built once per instance, and only when a locale is set; with no locale the
    // current, possibly null, array is returned. Only the four name and type columns get headers,
    // and the other entries stay null.
    if (m_columnNames == null && getLocale() != null) {
      ResourceBundle rbs = ResourceBundle.getBundle(StreamsMsg.class.getName(), getLocale());
      m_columnNames = new String[NUM_COLS];
      m_columnNames[SRC_TARGET_NAME_INDEX] = rbs.getString("SRC_TARGET_NAME");
      m_columnNames[SRC_TARGET_TYPE_INDEX] = rbs.getString("SRC_TARGET_TYPE");
      m_columnNames[DEST_TARGET_NAME_INDEX] = rbs.getString("DEST_TARGET_NAME");
      m_columnNames[DEST_TARGET_TYPE_INDEX] = rbs.getString("DEST_TARGET_TYPE");
    }

    return m_columnNames;
  }

  /**
   * Return a StrAssocObj given an index
   */
  public StrAssocObj getDataObjectAt(int i) {
    if (m_assocList != null) {
      // Vector.get throws ArrayIndexOutOfBoundsException for an index outside 0 to size-1.
      return (StrAssocObj)(m_assocList.get(i));
    }
    return null;
  }

  /**
   * Return the type of target in native language.
   * @param targetType a database instance, cluster database or pluggable database target type.
   * @return target type string in native language.
   */
  protected String getNLSTargetTypeString(String targetType)
  {
    String type ="";
    try
    {
      // Any failure here, such as a missing bundle or key, is caught below and leaves the empty
      // result.
      ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), this.getLocale());
      
      // Matching trims and ignores case, so " RAC_Database " maps to CLUSTER_DATABASE; null, blank
      // and other types return an empty string.
      if(targetType != null && !targetType.trim().equals(""))
      {
        if (targetType != null && ( targetType.trim().equalsIgnoreCase("oracle_database")))
        {
          type = rb.getString("DATABASE_INSTANCE");
        } 
        else if (targetType != null && targetType.trim().equalsIgnoreCase("rac_database")) 
        {
          type = rb.getString("CLUSTER_DATABASE");
        }
        else if (targetType != null && targetType.trim().equalsIgnoreCase("oracle_pdb"))
        {
          type = rb.getString("PLUGGABLE_DATABASE");
        }
      }
    }
    catch(Exception e)
    {
        if (s_log.isDebugEnabled()){s_log.debug(" StrAssocLlist::getNLSTargetTypeString:: " + e);}
    }
    
    return type;
  
  }  


}
