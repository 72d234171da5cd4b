/*
 * Supplies the cell values for a table of volumes, where each row of the supplied list carries
 * eight columns: volume, device, usage, state, disk group, size, disk group allocated size and
 * redundancy. The static block builds a key-to-index map once, and the constructor passes it,
 * together with the column types, to TableDataSource. For each cell, selectValue reads the current
 * row from m_rowIndex and dispatches on the select key. It returns localised text for state, usage
 * and redundancy, locale-formatted numbers for the two size columns, and view links for the volume
 * and disk group keys. Any key left unresolved (null) is handed to the superclass.
 */
package oracle.sysman.emo.adm.osm;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.db.rsc.osm.ofs.OfsObjectMsg;
import oracle.sysman.emo.adm.osm.ofs.util;

/**
 * Data Source for Other Volume Table
 */
public class OtherVolumeDataSource extends TableDataSource
{
  // No of Columns in the table
  public static final int S_NUM_COLS = 8;
  public static final String S_VOL_COL = "volumeCol";
  public static final String S_VOLDEV_COL = "volDeviceCol";
  public static final String S_VOLUSAGE_COL = "volUsageCol";
  public static final String S_STATE_COL = "stateCol";
  public static final String S_DISKGROUP_COL = "diskGroupCol";
  public static final String S_SIZE_GB_COL = "sizeGBCol";
  public static final String S_DG_ALLOC_SIZE_COL = "diskGroupAllocatdSizeCol";
  public static final String S_REDUNDANCY_COL = "redundancyCol";
  public static final String S_SORT_VOL_COL = "sortVolumeCol";
  public static final String S_SORT_VOLDEV_COL = "sortVolDeviceCol";
  public static final String S_SORT_VOLUSAGE_COL = "sortVolUsageCol";
  public static final String S_SORT_STATE_COL = "sortStateCol";
  public static final String S_SORT_DISKGROUP_COL = "sortDiskGroupCol";
  public static final String S_SORT_SIZE_GB_COL = "sortSizeGBCol";
  public static final String S_SORT_DG_ALLOC_SIZE_GB_COL = "sortDGAllocatedSizeGBCol";
  public static final String S_SORT_REDUNDANCY_COL = "sortRedundancyCol";
  /**
   * These two keys name links rather than data columns, so no entry in the index maps points to
   * them and only selectValue resolves them.
   */
  public static final String S_VOLUME_DEST = "volumeDest";
  public static final String S_DISKGROUP_DEST = "diskgroupDest";

  // Define the data types  of Columns in the table
  private static final int[] s_columnTypes = new int[]{ 
      0, 0, 0, 
      0, 0, 6, 
      6, 0 };

  // column indices in the AA Data
  public static final int S_VOL_COL_NUM = 0;
  /**
   * These indexes must match the order of values in each row and the positions in s_columnTypes,
   * where type 6 sits at indexes 5 and 6, the two size columns read as Double.
   */
  public static final int S_VOLDEV_COL_NUM = 1;
  public static final int S_VOLUSAGE_COL_NUM = 2;
  public static final int S_STATE_COL_NUM = 3;
  public static final int S_DISKGROUP_COL_NUM = 4;
  public static final int S_SIZE_GB_COL_NUM = 5;
  public static final int S_DG_ALLOC_SIZE_GB_COL_NUM = 6;
  public static final int S_REDUNDANCY_COL_NUM = 7;

  // The column indices in the table
  private static final HashMap s_colIndexMap;

  private static final HashMap s_sortIndexMap;

  private String[] columnNames = new String[]{"VOLUME", "VOLUME_DEVICE", 
    "USAGE","STATE", "DISK_GROUP", "SIZE_GB", "DG_ALLOC_SPACE_GB", "REDUNDANCY"};

  static
  {
    // Maps each column key to its row index, for example "sizeGBCol" to 5, and is passed to the
    // superclass so that generic lookups can find the column.
    s_colIndexMap = new HashMap(S_NUM_COLS);
    s_colIndexMap.put(S_VOL_COL, new Integer(S_VOL_COL_NUM));
    s_colIndexMap.put(S_VOLDEV_COL, new Integer(S_VOLDEV_COL_NUM));
    s_colIndexMap.put(S_VOLUSAGE_COL, new Integer(S_VOLUSAGE_COL_NUM));
    s_colIndexMap.put(S_STATE_COL, new Integer(S_STATE_COL_NUM));
    s_colIndexMap.put(S_DISKGROUP_COL, new Integer(S_DISKGROUP_COL_NUM));
    s_colIndexMap.put(S_SIZE_GB_COL, new Integer(S_SIZE_GB_COL_NUM));
    s_colIndexMap.put(S_DG_ALLOC_SIZE_COL, new Integer(S_DG_ALLOC_SIZE_GB_COL_NUM));
    s_colIndexMap.put(S_REDUNDANCY_COL, new Integer(S_REDUNDANCY_COL_NUM));

    s_sortIndexMap = new HashMap(S_NUM_COLS);
    s_colIndexMap.put(S_SORT_VOL_COL, new Integer(S_VOL_COL_NUM));
    s_colIndexMap.put(S_SORT_VOLDEV_COL, new Integer(S_VOLDEV_COL_NUM));
    s_colIndexMap.put(S_SORT_VOLUSAGE_COL, new Integer(S_VOLUSAGE_COL_NUM));
    s_colIndexMap.put(S_SORT_STATE_COL, new Integer(S_STATE_COL_NUM));
    s_colIndexMap.put(S_SORT_DISKGROUP_COL, new Integer(S_DISKGROUP_COL_NUM));
    s_colIndexMap.put(S_SORT_SIZE_GB_COL, new Integer(S_SIZE_GB_COL_NUM));
    s_colIndexMap.put(S_SORT_DG_ALLOC_SIZE_GB_COL, new Integer(
        S_DG_ALLOC_SIZE_GB_COL_NUM));
    s_colIndexMap.put(S_SORT_REDUNDANCY_COL,new Integer( S_REDUNDANCY_COL_NUM));
  }

  public OtherVolumeDataSource(List vols, Locale locale)
  {
    // Both maps are static and shared by every instance, so they must be filled before any
    // constructor runs, which the static block guarantees.
    super(vols, s_columnTypes, s_colIndexMap, s_sortIndexMap);
    super.setLocale(locale);
    setBlockSize(5);
    initializeColumnSortStatus();
  }

  /**
   * Override the selectValue method of tableDataSource class to return data for
   * row,col of table.
   * @param context - Rendering context for UIElement.
   * @param select -  uiviewDefinition element.
   * @return - Object Data for requested UIviewElement and row.
   */
  public Object selectValue(RenderingContext context, Object select)
  {
    Object retVal = null;
    try
    {
      // String comparison through select.equals means a null select throws NullPointerException,
      // which the catch below turns into a null result.
      if (select.equals(S_VOLUME_DEST))
      {
        retVal = getVolumeUrlAt(m_rowIndex);
      }
      else if (select.equals(S_DISKGROUP_DEST))
      {
        retVal = getDGUrlAt(m_rowIndex);
      }
      else if (select.equals(S_STATE_COL))
      {
        retVal = getStateValue(m_rowIndex);
      }
      else if (select.equals(S_VOLUSAGE_COL))
      {
        retVal = getUsageValue(m_rowIndex);
      }
      else if (select.equals(S_SIZE_GB_COL))
      {
        // The cast assumes the size column holds a Double; any other type throws
        // ClassCastException, which is caught, and the method then returns null.
        Double total = (Double) getDataAt(m_rowIndex, S_SIZE_GB_COL_NUM);

        retVal = util.getDoubleInLocale(total, getLocale());
      }
      else if (select.equals(S_DG_ALLOC_SIZE_COL))
      {
        Double size = (Double) getDataAt(m_rowIndex, 
              S_DG_ALLOC_SIZE_GB_COL_NUM);

        retVal = util.getDoubleInLocale(size, getLocale());
      }
      else if(select.equals(S_REDUNDANCY_COL))
      {
        retVal = getRedundancy(m_rowIndex);
      }

      // Keys such as volumeCol, volDeviceCol and diskGroupCol have no branch here and reach this
      // fallback. So does redundancy when its stored value is null, because getRedundancy then
      // returns null.
      if (retVal == null)
      {
        retVal = super.selectValue(context, select);
      }
    }
    catch (Exception e)
    {
    }

    return retVal;
  }

  private String getUsageValue(int rowIndex)
  {
    // A null or all-blank usage is shown as the NOT_SPECIFIED message; any other value is returned
    // untrimmed as stored.
    String sUsage = (String) getDataAt(rowIndex, OtherVolumeDataSource.S_VOLUSAGE_COL_NUM);

    if ((sUsage == null) || (sUsage.trim().length() == 0))
    {
      ResourceBundle ofsMsg = ResourceBundle.getBundle(OfsObjectMsg.class.getName(),getLocale());

      return ofsMsg.getString("NOT_SPECIFIED");
    }

    return sUsage;
  }

  /**
   * Returns the display value for the state. A "disabled" state is shown as
   * disabled, a "remote" state as remote and any other non-empty state as
   * enabled. An empty state is shown as not available.
   * @param rowIndex
   * @return
   */
  private String getStateValue(int rowIndex)
  {
    String state = (String) getDataAt(rowIndex, S_STATE_COL_NUM);
    // Both bundles are loaded on every call, because the empty case uses the OsmObjectMsg bundle
    // while the three non-empty cases use OfsObjectMsg.
    ResourceBundle osmMsg = ResourceBundle.getBundle(OsmObjectMsg.class.getName(),getLocale());
    ResourceBundle ofsMsg = ResourceBundle.getBundle(OfsObjectMsg.class.getName(),getLocale());

    if ((state != null) && (state.trim().length() != 0))
    {
      // The match ignores case, so "DISABLED" and "Disabled" both map to CAP_DISABLED; any other
      // non-blank value, such as "mounted", shows as CAP_ENABLED.
      if (state.equalsIgnoreCase("disabled"))
      {
        return ofsMsg.getString("CAP_DISABLED");
      }
      else if (state.equalsIgnoreCase("remote"))
      {
        return ofsMsg.getString("REMOTE");
      }
      else
      {
        return ofsMsg.getString("CAP_ENABLED");
      }
    }
    else
    {
      return osmMsg.getString("NA");
    }
  }
  
  /**
   * gets the redundancy for a volume
   * @param rowIndex
   * @return 
   */
  private String getRedundancy(int rowIndex)
  {
    String sRedundancy = (String)getDataAt(rowIndex, S_REDUNDANCY_COL_NUM);
    ResourceBundle ofsMsg = ResourceBundle.getBundle(OfsObjectMsg.class.getName(),getLocale());
    if(util.isValidString(sRedundancy))
    {
      // MIRROR is shown as the NORMAL message, HIGH as HIGH, and UNPROT as EXTERNAL; any other
      // string, for example "FLEX", is returned unchanged.
      if("MIRROR".equalsIgnoreCase(sRedundancy))
        return ofsMsg.getString("NORMAL");
      else if("HIGH".equalsIgnoreCase(sRedundancy))
        return ofsMsg.getString("HIGH");
      else if("UNPROT".equalsIgnoreCase(sRedundancy))
        return ofsMsg.getString("EXTERNAL");
    }
    
    return sRedundancy;
  }

  private String getVolumeUrlAt(int rowIndex)
  {
    // Hashtable rejects null values, so a row with a null volume name or disk group makes put
    // throw NullPointerException. selectValue catches it and returns null without consulting the
    // superclass.
    Hashtable params = new Hashtable();
    params.put("event", "VIEW_VOLUME");
    params.put("volName", getDataAt(rowIndex, S_VOL_COL_NUM));
    params.put("diskGroup", getDataAt(rowIndex, S_DISKGROUP_COL_NUM));

    // The link targets the volume view with event VIEW_VOLUME and identifies the volume by both
    // its name and its disk group, so the pair must be present in the row.
    return OsmUtil.getURL("/console/database/osm/ofs/volume", getPageProperties(), 
        params);
  }

  private String getDGUrlAt(int rowIndex)
  {
    Hashtable params = new Hashtable();
    params.put("event", "edit");
    // The disk group page is opened in edit mode, with the disk group name passed as oname.
    params.put("oname", getDataAt(rowIndex, S_DISKGROUP_COL_NUM));

    return OsmUtil.getURL("/console/database/osm/diskGroup", getPageProperties(), 
        params);
  }
}
