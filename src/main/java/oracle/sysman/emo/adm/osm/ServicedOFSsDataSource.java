/*
 * Builds a file-system table on top of TableDataSource. It passes the parent a type per column
 * plus two maps, one from value names to column indices and one from sort names to column indices.
 * selectValue answers named lookups for the current row m_rowIndex: destination names produce page
 * URLs, some columns are localized or formatted, and the used-percentage image name produces a bar
 * image. Anything not handled here falls back to the parent's map lookups. The Double casts in
 * selectValue rely on the parent having converted columns 7 to 10 into Double, because their type
 * is 6.
 */
package oracle.sysman.emo.adm.osm;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.ImageBean;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.db.rsc.osm.ofs.OfsObjectMsg;
import oracle.sysman.emSDK.core.util.ui.Cigar;
import oracle.sysman.emo.adm.osm.ofs.util;

public class ServicedOFSsDataSource extends TableDataSource
{
  /**
   * Used here only as the initial capacity of the two maps, which each hold 11 entries. The
   * visible table order in OFS_TABLE_COLUMN also has 9 entries.
   */
  public static final int S_NUM_COLS = 9;

  /**
   * Value names registered in s_colIndexMap; selectValue formats some of them itself before
   * falling back to the map.
   */
  public static final String S_MPT_COL = "mptCol";
  public static final String S_AVAIL_COL = "availCol";
  public static final String S_CORRUPT_COL = "corruptCol";
  public static final String S_STATE_COL = "stateCol";
  public static final String S_VOL_COL = "volumeCol";
  public static final String S_VOLDEV_COL = "volDevCol";
  public static final String S_DISKGROUP_COL = "dgCol";
  public static final String S_DG_ALLOC_GB_COL = "dgAllocSizeCol";
  public static final String S_SIZE_GB_COL = "sizeCol";
  public static final String S_USED_GB_COL = "usedCol";
  public static final String S_USED_PCT_COL = "usedPctCol";

  /**
   * Sort names map to the same indices as the value names; the parent answers them with the
   * column's sorting status string.
   */
  public static final String S_SORT_MPT_COL = "sortMptCol";
  public static final String S_SORT_AVAIL_COL = "sortAvailCol";
  public static final String S_SORT_CORRUPT_COL = "sortCorruptCol";
  public static final String S_SORT_STATE_COL = "sortStateCol";
  public static final String S_SORT_VOL_COL = "sortVolCol";
  public static final String S_SORT_VOLDEV_COL = "sortVolDevCol";
  public static final String S_SORT_DISKGROUP_COL = "sortDGCol";
  public static final String S_SORT_DG_ALLOC_GB_COL = "sortDgAllocSizeCol";
  public static final String S_SORT_SIZE_GB_COL = "sortSizeCol";
  public static final String S_SORT_USED_GB_COL = "sortUsedCol";
  public static final String S_SORT_USED_PCT_COL = "sortUsedPctCol";

  /**
   * Destination names are not in either map; only selectValue resolves them, into page URLs.
   */
  public static final String S_MOUNT_POINT_DEST = "mountPointDest";
  public static final String S_VOLUME_DEST = "volumeDest";
  public static final String S_DISKGROUP_DEST = "diskgroupDest";

  /**
   * Handled only in selectValue, where it produces the used-space bar image instead of text.
   */
  public static final String S_USED_PCT_COL_IMG = "usedPctImg";


  /**
   * One entry per data column 0 to 10. Columns 0 to 6 stay strings, and type 6 makes the parent
   * parse the four size and usage columns (7 to 10) as Double.
   */
  private static final int[] s_columnTypes =  {
                                                 0, 
                                                 0, 
                                                 0, 
                                                 0,
                                                 0, 
                                                 0, 
                                                 0,
                                                 6, 
                                                 6, 
                                                 6, 
                                                 6
                                             };

  /**
   * These indices follow the order of the row arrays and of s_columnTypes.
   */
  public static final int S_MPT_COL_NUM = 0;
  public static final int S_AVAIL_COL_NUM = 1;
  public static final int S_CORRUPT_COL_NUM = 2;
  public static final int S_STATE_COL_NUM = 3;
  public static final int S_VOL_COL_NUM = 4;
  public static final int S_VOLDEV_COL_NUM = 5;
  public static final int S_DISKGROUP_COL_NUM = 6;
  public static final int S_DG_ALLOC_GB_COL_NUM = 7;
  public static final int S_SIZE_GB_COL_NUM = 8;
  public static final int S_USED_GB_COL_NUM = 9;
  public static final int S_USED_PCT_COL_NUM = 10;
  
  /**
   * Maps a display position to a data column. The corrupt (2) and volume device (5) columns are
   * left out, and the order differs from the data order; for example, display position 3 is the
   * used percentage column (10).
   */
  public static final int[] OFS_TABLE_COLUMN = { S_MPT_COL_NUM, S_AVAIL_COL_NUM,  S_STATE_COL_NUM, S_USED_PCT_COL_NUM,
                                                 S_USED_GB_COL_NUM, S_SIZE_GB_COL_NUM, S_DG_ALLOC_GB_COL_NUM,
                                                 S_VOL_COL_NUM, S_DISKGROUP_COL_NUM};
  /**
   * Positions 0 to 8 are translated; any larger position is returned unchanged (9 gives 9), and a
   * negative position throws ArrayIndexOutOfBoundsException.
   */
  public static final int mapOfsTableColumn(int iColumn)
  {
   if (OFS_TABLE_COLUMN.length >iColumn) 
    return  OFS_TABLE_COLUMN[iColumn];
   else 
     return iColumn;
  }

  /**
   * Filled once in the static block below and shared by every instance.
   */
  private static final HashMap s_colIndexMap = new HashMap(S_NUM_COLS);

  static 
  {
    s_colIndexMap.put(S_MPT_COL, new Integer(S_MPT_COL_NUM));
    s_colIndexMap.put(S_AVAIL_COL, new Integer(S_AVAIL_COL_NUM));
    s_colIndexMap.put(S_CORRUPT_COL, new Integer(S_CORRUPT_COL_NUM));
    s_colIndexMap.put(S_STATE_COL, new Integer(S_STATE_COL_NUM));
    s_colIndexMap.put(S_VOL_COL, new Integer(S_VOL_COL_NUM));
    s_colIndexMap.put(S_VOLDEV_COL, new Integer(S_VOLDEV_COL_NUM));
    s_colIndexMap.put(S_DISKGROUP_COL, new Integer(S_DISKGROUP_COL_NUM));
    s_colIndexMap.put(S_DG_ALLOC_GB_COL, new Integer(S_DG_ALLOC_GB_COL_NUM));
    s_colIndexMap.put(S_SIZE_GB_COL, new Integer(S_SIZE_GB_COL_NUM));
    s_colIndexMap.put(S_USED_GB_COL, new Integer(S_USED_GB_COL_NUM));
    s_colIndexMap.put(S_USED_PCT_COL, new Integer(S_USED_PCT_COL_NUM));
  }


  /**
   * Shared by every instance and handed to the parent for sort-status lookups.
   */
  private static final HashMap s_sortIndexMap = new HashMap(S_NUM_COLS);

  static 
  {
    s_sortIndexMap.put(S_SORT_MPT_COL, new Integer(S_MPT_COL_NUM));
    s_sortIndexMap.put(S_SORT_AVAIL_COL, new Integer(S_AVAIL_COL_NUM));
    s_sortIndexMap.put(S_SORT_CORRUPT_COL, new Integer(S_CORRUPT_COL_NUM));
    s_sortIndexMap.put(S_SORT_STATE_COL, new Integer(S_STATE_COL_NUM));
    s_sortIndexMap.put(S_SORT_VOL_COL, new Integer(S_VOL_COL_NUM));
    s_sortIndexMap.put(S_SORT_VOLDEV_COL, new Integer(S_VOLDEV_COL_NUM));
    s_sortIndexMap.put(S_SORT_DISKGROUP_COL, new Integer(S_DISKGROUP_COL_NUM));
    s_sortIndexMap.put(S_SORT_DG_ALLOC_GB_COL, 
                      new Integer(S_DG_ALLOC_GB_COL_NUM));
    s_sortIndexMap.put(S_SORT_SIZE_GB_COL, new Integer(S_SIZE_GB_COL_NUM));
    s_sortIndexMap.put(S_SORT_USED_GB_COL, new Integer(S_USED_GB_COL_NUM));
    s_sortIndexMap.put(S_SORT_USED_PCT_COL, new Integer(S_USED_PCT_COL_NUM));
  }


  private  String[] columnNames = {
    "MOUNT_POINT",  
    "AVAILABILITY", 
    "CORRUPT", 
    "STATE",
    "VOLUME", 
    "VOLUME_DEVICE", 
    "DISK_GROUP", 
    "DG_ALLOC_SPACE_GB",
    "SIZE_GB", "USED_GB", "USED_PERCENTAGE" };
  
  /**
   * Sent as the hostName parameter of the mount point URL.
   */
  protected String m_hostName = "";
  public ServicedOFSsDataSource(List rows, String hostName,
                                  Locale locale)
  {
    // The parent copies the rows and converts the numeric columns before any of the settings below
    // are applied.
    super(rows, s_columnTypes, s_colIndexMap, s_sortIndexMap);
    super.setLocale(locale);
    // Overrides the block size of 25 that the parent constructor sets.
    setBlockSize(5);
    // Resets every column's sort status before the initial sort, so the table starts sorted on
    // column 0 (mount point).
    initializeColumnSortStatus();
    m_hostName = hostName;
    setSelected(0);
    sort(0, false);
  }
 
  public Object selectValue(RenderingContext context, Object select)
  {
    Object retVal = null;
    // Any exception in the lookups below is caught and discarded, and the method returns whatever
    // retVal held at that point. A missing page info or a numeric cell that stayed a String after
    // a parse failure therefore yields null rather than an error.
    try
    {
      if (select.equals(S_MOUNT_POINT_DEST))
      {
        // When the mount point is not valid according to util.isValidString, retVal stays null and
        // the lookup falls through to the parent with the destination name.
        if (util.isValidString((String)getDataAt(m_rowIndex, S_MPT_COL_NUM)))
        {
            retVal = getMountPointUrlAt(m_rowIndex);
        }
      }
      else if (select.equals(S_VOLUME_DEST))
      {
        retVal = getVolumeUrlAt(m_rowIndex);
      }
      else if (select.equals(S_DISKGROUP_DEST) )
      {
        retVal = getDGUrlAt(m_rowIndex);
      }
      else if(select.equals(S_STATE_COL))
      {
        retVal = getStateValue(m_rowIndex);
      }
      else if(select.equals(S_CORRUPT_COL))
      {
        retVal = getCorruptValue(m_rowIndex);
      }
      else if (select.equals(S_DG_ALLOC_GB_COL))
      {
        // The cast assumes the parent parsed this column as Double.
        Double size = (Double)getDataAt(m_rowIndex, S_DG_ALLOC_GB_COL_NUM);
        retVal = util.getDoubleInLocale(size, getLocale());

      }
      else if (select.equals(S_SIZE_GB_COL))
      {
          Double total = (Double)getDataAt(m_rowIndex, S_SIZE_GB_COL_NUM);
          retVal = util.getDoubleInLocale(total, getLocale());
      }
      else if (select.equals(S_USED_GB_COL) || select.equals(S_USED_PCT_COL) || select.equals(S_USED_PCT_COL_IMG))
      {

        // Used GB, used percentage and the usage image share this branch because all three first
        // check whether the used size is zero.
        Double used = (Double)getDataAt(m_rowIndex, S_USED_GB_COL_NUM);
        double d = used.doubleValue();
                        
        // a zero used value shows N/A when there is no mount point or the file system is not mounted
        if (d == 0)
        {

            // Calls super so the parent returns the formatted mount point from its name map,
            // without re-entering this method.
            Object obj = super.selectValue(context, S_MPT_COL);
            String state = (String)getDataAt(m_rowIndex, S_STATE_COL_NUM);

            
            // A zero used size shows NA when the mount point is blank, or when a state is present
            // and is not "mounted" (case-insensitive). For example, state "DISMOUNTED" gives NA,
            // while state null with mount point "/u01" falls through and shows 0. For the image
            // name this returns NA text instead of an image.
            if (obj == null || ((String)obj).trim().length() == 0
                            || (state != null && !"mounted".equalsIgnoreCase(state)))
            {
              ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());
              retVal = rb.getString("NA");
            }
         }
                          
         // Still null means the NA case did not apply, so the real value is formatted.
         if (retVal == null)
         {
          if (!select.equals(S_USED_PCT_COL_IMG))
          {
            if (select.equals(S_USED_GB_COL))
            {
              retVal = util.getDoubleInLocale(d, getLocale());
            }
            else
            {
              if (select.equals(S_USED_PCT_COL))
              {
                // The percentage comes from its own column, not from used/size, and is rounded
                // with util.round to 2 before locale formatting.
                d = ((Double)getDataAt(m_rowIndex, S_USED_PCT_COL_NUM)).doubleValue(); //get the percentage from the table
                retVal = util.getDoubleInLocale(util.round(d, 2), getLocale());

              }
            }
          }
          else 
          {
            // A zero total skips the image; retVal stays null, and the parent is asked for the
            // image name instead.
            Double total = (Double)getDataAt(m_rowIndex, S_SIZE_GB_COL_NUM);
            if (total.floatValue() != 0)
            {
              Hashtable data = new Hashtable();
              // Used and total are passed as float strings together with the servlet request,
              // which requires setPageInfo to have been called first.
              String usedStr = Float.toString(used.floatValue());
              String totalStr = Float.toString(total.floatValue());
              Cigar.getCigarData(m_pageInfo.getServletRequest(), data,
                                 usedStr, totalStr);
              getCigarImage(data);
              UINode uinode = getCigarImage(data);
              // Each child is cast to ImageBean and given the localized USED_PERCENT tooltip.
              for (int i = 0; i < uinode.getIndexedChildCount(); i++)
              {
                ImageBean image = (ImageBean)uinode.getIndexedChild(i);
                ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());
                image.setShortDesc(rb.getString("USED_PERCENT"));
              }
              // Returns at once, skipping the parent fallback below.
              return uinode; 
            }
          }
         }
      }
      // Names not handled above, and handled names that produced nothing, go to the parent's map
      // lookups.
      if(retVal == null) {retVal = super.selectValue(context, select);}
    } 
    catch (Exception e)
    {
    }
    return retVal;
  }  
  
  /**
   * Builds the file-system page URL with the doLoad event, the row's volume device and mount
   * point, and the host name given at construction.
   */
  private String getMountPointUrlAt(int rowIndex) {
	    
	    Hashtable params = new Hashtable();
        params.put("event", "doLoad");
        params.put("volDevice", getDataAt(rowIndex, S_VOLDEV_COL_NUM));
        params.put("mountPoint", getDataAt(rowIndex, S_MPT_COL_NUM));
        params.put("hostName",m_hostName); 
        return OsmUtil.getURL("/console/database/osm/ofs/ofsSitemap", getPageProperties(), params);
    }


/**
 * Matching is case-insensitive: "FALSE" maps to NO, "TRUE" maps to YES, and any other non-null
 * value maps to NA. A null cell returns an empty string.
 */
private String getCorruptValue(int rowIndex)
{
    String corrupt = (String)getDataAt(rowIndex, S_CORRUPT_COL_NUM);
    ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());
    String value = "";
    if (corrupt != null)
    {
        if (corrupt.equalsIgnoreCase("FALSE"))
        {value = rb.getString("NO");}
        else if (corrupt.equalsIgnoreCase("TRUE"))
        {value = rb.getString("YES");}
        else 
        {
            value = rb.getString("NA");
        }
    }
    return value;
}

/**
 * MOUNTED and DISMOUNTED (case-insensitive) use the file-system bundle; anything else, including
 * null, gets NA from the general bundle.
 */
private String getStateValue(int rowIndex)
{
    String state = (String)getDataAt(rowIndex, S_STATE_COL_NUM);
    ResourceBundle osmMsg = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());
    ResourceBundle ofsMsg = ResourceBundle.getBundle(OfsObjectMsg.class.getName(), getLocale());
    
    if (state != null && "MOUNTED".equalsIgnoreCase(state))
    {
        return  ofsMsg.getString("MOUNTED");
    }
    else if (state != null && "DISMOUNTED".equalsIgnoreCase(state))
    {
        return ofsMsg.getString("DISMOUNTED");
    }
    else
    {
        return osmMsg.getString("NA");
    }
}


  /**
   * Builds the volume page URL from the row's volume name and disk group.
   */
  private String getVolumeUrlAt(int rowIndex) {
	  
      Hashtable params = new Hashtable();
      params.put("event", "VIEW_VOLUME");
      params.put("volName", getDataAt(rowIndex, S_VOL_COL_NUM));
      params.put("diskGroup", getDataAt(rowIndex, S_DISKGROUP_COL_NUM));
      return OsmUtil.getURL("/console/database/osm/ofs/volume", getPageProperties(), params);
  }
  
  /**
   * Builds the disk group page URL with the edit event and the disk group name as oname.
   */
  private String getDGUrlAt(int rowIndex) {
      Hashtable params = new Hashtable();
      params.put("event", "edit");
      params.put("oname",  getDataAt(rowIndex, S_DISKGROUP_COL_NUM));
      return OsmUtil.getURL("/console/database/osm/diskGroup", getPageProperties(), params);
  }
  
 
}
