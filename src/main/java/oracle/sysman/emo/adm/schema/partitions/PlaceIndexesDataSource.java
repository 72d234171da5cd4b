/*
 * Shows a list of OneLocalIndexAttributes as a five-column table, one row per list element, with
 * columns for index schema, index name, partition, index partition name and tablespace. The header
 * labels are read from the PartitionsMsg resource bundle once, in the constructor, for the given
 * locale. setMode switches between the partition and subpartition header sets without reloading
 * them. Only the last two columns can be edited, and setDataAt passes each edit through
 * BeanUtils.prepForSQL before storing it on the row object. setLocalIndexes swaps the backing
 * list, so the row count and cell data follow the new list at once.
 */
package oracle.sysman.emo.adm.schema.partitions;

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.schm.PartitionsMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

public class PlaceIndexesDataSource extends AbstractTwoDDataSource
{
  /**
   * Column positions match the order of COLUMN_NAME_IDS, SUB_COLUMN_NAME_IDS and COLUMN_TYPES, and
   * isReadOnly relies on the editable columns being the last two (indexes 3 and 4).
   */
  private static final int ISNAME_COL						= 0;
  private static final int INAME_COL						= 1;
  private static final int PNAME_COL						= 2;
  private static final int IPNAME_COL						= 3;
  public static final int TABLESPACE_COL					= 4;
  private static final int COLUMN_COUNT						= 5;

  private static final int BLOCKSIZE						= 10;

  /**
   * Resource keys for headers in partition mode; the subpartition set below differs only at
   * indexes 2 and 3.
   */
  private static final String[] COLUMN_NAME_IDS = { "ISNAME",
                                                "INAME",
                                                "TPNAME",
                                                "IPNAME",
                                                "TS" };

  private static final String[] SUB_COLUMN_NAME_IDS = { "ISNAME",
                                                        "INAME",
                                                        "SUB_TPNAME",
                                                        "SUB_IPNAME",
                                                        "TS" };

  // Four string columns followed by the tablespace column
  private static final int[] COLUMN_TYPES = { 0,
                                              0,
                                              0,
                                              0,
                                              106 };

  private int m_selectedIndex = 0;
  private java.util.Locale m_locale = null;
  private ArrayList m_localIndexes;

  private String[] m_columnNames = null;
  private String[] m_subColumnNames = null;

  /**
   * True selects the COLUMN_NAME_IDS headers, false the SUB_COLUMN_NAME_IDS headers.
   */
  private boolean m_bIsParts = true;

  public PlaceIndexesDataSource(ArrayList localIndexes, java.util.Locale locale, boolean bIsParts)
  {
    m_localIndexes = localIndexes;
    m_locale = locale;
    m_bIsParts = bIsParts;
    // Runs after m_locale is assigned because the bundle lookup uses it; a missing bundle or key
    // throws MissingResourceException and the constructor fails.
    loadNLSStrings();
  }

  public int getSelectedIndex4()
  {
    return m_selectedIndex;
  }

  public void setSelectedIndex4(int index)
  {
    m_selectedIndex = index;
  }

  public void setLocalIndexes(ArrayList localIndexes)
  {
    m_localIndexes = localIndexes;
  }

  public void setMode(boolean bIsParts)
  {
    m_bIsParts = bIsParts;
  }

  public int getColumnCount()
  {
    return COLUMN_COUNT;
  }

  public int getColumnType(int columnIndex)
  {
    // An index outside 0..4 throws ArrayIndexOutOfBoundsException.
    return COLUMN_TYPES[columnIndex];
  }

  public String[] getColumnNames()
  {
    if(m_bIsParts)
      return m_columnNames;
    else
      return m_subColumnNames;
  }

  public int getMaximumLength(int columnIndex)
  {
    // The index partition name column allows 40 characters, and every other column allows 10.
    if(columnIndex == IPNAME_COL)
      return 40;
    else
      return 10;
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // rowIndex must be within 0..getRowCount()-1, and each list element must be a
    // OneLocalIndexAttributes or the cast throws; an unrecognised column falls through to return
    // null.
    OneLocalIndexAttributes oneLocal = (OneLocalIndexAttributes)m_localIndexes.get(rowIndex);

    if(columnIndex==ISNAME_COL)
    {
      String str = oneLocal.getIndexSchemaName();
      return str;
    }
    else if(columnIndex==INAME_COL)
    {
      String str = oneLocal.getIndexName();
      return str;
    }
    else if(columnIndex==PNAME_COL)
    {
      String str = oneLocal.getPartitionName();
      return str;
    }
    else if(columnIndex==IPNAME_COL)
    {
      String str = oneLocal.getIndexPartitionName();
      return str;
    }
    else if(columnIndex==TABLESPACE_COL)
    {
      String str = oneLocal.getTablespace();
      return str;
    }
    return null;
  }

  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    // Columns 0 to 2 (schema, index, partition) are read-only, while index partition name (3) and
    // tablespace (4) are editable.
    if (columnIndex < IPNAME_COL)
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  public int getRowCount()
  {
    return m_localIndexes.size();
  }

  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
    OneLocalIndexAttributes oneLocal = (OneLocalIndexAttributes)m_localIndexes.get(rowIndex);

    // Only the two editable columns are written and other columns are silently ignored, matching
    // isReadOnly; obj must be a String or the cast throws ClassCastException.
    switch(columnIndex)
    {
      case IPNAME_COL:
        oneLocal.setIndexPartitionName(BeanUtils.prepForSQL((String)obj));
        break;

      case TABLESPACE_COL:
        oneLocal.setTablespace(BeanUtils.prepForSQL((String)obj));
        break;

      default:
        break;
    }
  }

  private void loadNLSStrings()
  {
    // The bundle is found by the fully qualified name of PartitionsMsg, resolved for m_locale.
    ResourceBundle m_PartitionMsgs = ResourceBundle.getBundle(PartitionsMsg.class.getName(), m_locale);
    // A byte counter is enough because each key array has five entries.
    byte i = 0;

    m_columnNames =  new String[COLUMN_NAME_IDS.length];
    for (i = 0; i < COLUMN_NAME_IDS.length; i++)
    {
      m_columnNames[i] = m_PartitionMsgs.getString(COLUMN_NAME_IDS[i]);
    }

    m_subColumnNames =  new String[SUB_COLUMN_NAME_IDS.length];
    for (i = 0; i < SUB_COLUMN_NAME_IDS.length; i++)
    {
      m_subColumnNames[i] = m_PartitionMsgs.getString(SUB_COLUMN_NAME_IDS[i]);
    }
  }
}
