/*
 * Serves backup volume items to a sortable table as twelve columns, with headers read from the
 * resource bundle. Rows come either from a list passed in directly or from a new VolumeObject
 * built with the filter and search text, and the base populate runs after either path. getDataAt
 * picks one field of a row's VolumesItem by column index. getSelectedElements reads the checked
 * rows from the request, using the first visible row of the lazily made VolumesUI as an offset. It
 * records their indices, items and a comma-joined list of volume IDs for the later getters.
 */
package oracle.sysman.db.ob;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.ob.VolumeObject;
import oracle.sysman.emo.ob.VolumesItem;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.ftb.SortableDataSource;

import org.apache.log4j.Category;

/**
 * Datasource for volumes.
 *
 */
public class VolumesDS extends SortableDataSource
{

  private static final Category        m_logger         = Category.getInstance("em.ob");
  private String[] m_columnNames;
  private VolumesUI               m_volumesUI;
  private VolumesItem             m_volumeItem;
  private ArrayList               m_volumes;
  private VolumeObject            m_obj;
  private HttpServletRequest      m_request;
  private ResourceBundle          m_bundle;
  /**
   * List indices of the rows chosen in the last getSelectedElements call; null until that method
   * first runs.
   */
  private ArrayList     m_selectedVIndex        ;
  /**
   * Comma-separated volume IDs of the last selection; null before any selection, so getVolumeList
   * returns null then.
   */
  private StringBuffer m_volumes_list;
  
  /**
   * One type code per column, all 0, indexed by the column constants below, so its length must
   * stay at twelve.
   */
  private static final int[]  s_columnTypes                = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

  /* VolumesDS column indices */
  public static final int VID_IDX                      =  0;
  public static final int BARCODE_IDX                  =  1;
  public static final int CL_IDX                       =  2;
  public static final int RP_IDX                       =  3;
  public static final int DP_IDX                       =  4;
  public static final int MF_IDX                       =  5;
  public static final int SEQ_IDX                      =  6;
  public static final int ATTR_IDX                     =  7;
  public static final int CREATE_IDX                   =  8;
  public static final int CLOSE_IDX                    =  9;
  public static final int EXPIRE_IDX                   = 10;
  public static final int SPACE_REMAINING_IDX          = 11;

  /**
   * Every one of the twelve bundle keys must exist, since ResourceBundle.getString throws
   * MissingResourceException for a missing key; m_volumes stays null here, so getRowCount is 0
   * until populate runs.
   */
  public VolumesDS(VolumeObject obj, ResourceBundle bundle, HttpServletRequest req)
  {
    m_obj                = obj;
    m_request            = req;
    m_bundle             = bundle;
    // Sized to match the twelve index constants; getColumnCount reports this length.
    m_columnNames        = new String[12];
    m_columnNames[VID_IDX]         = m_bundle.getString("VID");
    m_columnNames[BARCODE_IDX]     = m_bundle.getString("BARCODE");
    m_columnNames[CL_IDX]          = m_bundle.getString("CURRENT_LOCATION");
    m_columnNames[RP_IDX]          = m_bundle.getString("ROTATION_POLICY");
    m_columnNames[DP_IDX]          = m_bundle.getString("DUPLICATION_POLICY");
    m_columnNames[MF_IDX]          = m_bundle.getString("MF");
    m_columnNames[SEQ_IDX]         = m_bundle.getString("SEQ");
    m_columnNames[ATTR_IDX]        = m_bundle.getString("ATTRIBUTE");
    m_columnNames[CREATE_IDX]      = m_bundle.getString("CREATED");
    m_columnNames[CLOSE_IDX]       = m_bundle.getString("CLOSE");
    m_columnNames[EXPIRE_IDX]      = m_bundle.getString("EXPIRE");
    m_columnNames[SPACE_REMAINING_IDX] = m_bundle.getString("SPACE_REMAINING");
  }

  public int getColumnType(int columnIndex) {
    // An index outside 0 to 11 throws ArrayIndexOutOfBoundsException.
    return s_columnTypes[columnIndex];
  }

  public SimpleTableUIDataSource getVolumesUI()
  {
    // Created once and reused, so getSelectedElements always reads the row offset from the same UI
    // object.
    if (m_volumesUI == null)
      m_volumesUI = new VolumesUI(this);
    return m_volumesUI;
  }

  public String[] getColumnNames()
  {
    return m_columnNames;
  }

  public int getRowCount()
  {
    if (m_volumes == null)
      return 0;
    else
     return m_volumes.size();
  }

  /**
   *  Return the indices of the selected volumes.
   */
  public ArrayList getSelectedV()
  {    
    return m_selectedVIndex;
  }

  public int getColumnCount()
  {
    return m_columnNames.length;
  }

  public ArrayList getAllItems()
  {
    return m_volumes;
  }

  /**
   * Replaces the row list wholesale and returns null, not a VolumeObject.
   */
  public VolumeObject populate(ArrayList  volumes) throws Exception {
    m_volumes = volumes;
    super.populate();
    return null;
  }

  /**
   * On the first call both filter and search must be non-empty to run a query: filter "x" with
   * empty search still gives an empty list. On later calls either one is enough, and with both
   * empty the previous list and previous m_obj are kept.
   */
  public VolumeObject populate(Connection repConn, String targetName, EMCredentialReference ec, EMCredentialReference osb_ec, String filter, String search, String realPath) throws Exception {
    
    // on first use, if either filter or search keyword is missing, start with an empty list
    if ((m_volumes == null) && ((search == null || search.length() == 0) || (filter == null || filter.length() == 0))) {
      m_volumes = new ArrayList();
    } else {
      // if a filter or search is given
      if ((search != null && search.length() > 0 ) || (filter != null && filter.length() > 0)) {
        // Each query builds a fresh VolumeObject that replaces the earlier one, and filter and
        // search are set on it before getSelectedVolumes is called.
        m_obj      = new VolumeObject(repConn, m_bundle, targetName, ec, osb_ec, realPath, new EMLogger("em.ob"));
        
        m_obj.setFilter(filter);
        m_obj.setSearch(search);    
        m_volumes  = m_obj.getSelectedVolumes();
      }
    }
    // Runs on every path, including when the old list is kept unchanged.
    super.populate();
    return m_obj;
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // Throws if m_volumes is null or rowIndex is out of range.
    VolumesItem msItem = (VolumesItem)m_volumes.get(rowIndex);
    
    if (columnIndex == VID_IDX) {
      return msItem.getVolumeID();
    } else if (columnIndex == CL_IDX) {
      return msItem.getCurrentLocation();
    } else if (columnIndex == BARCODE_IDX) {
      return msItem.getBarcode();
    } else if (columnIndex == SEQ_IDX) {
      return msItem.getSeq();
    } else if (columnIndex == CREATE_IDX) {
      return msItem.getCreate();
    } else if (columnIndex == CLOSE_IDX) {
      return msItem.getClose();
    } else if (columnIndex == EXPIRE_IDX) {
      return msItem.getExpire();
    } else if (columnIndex == ATTR_IDX) {
      return msItem.getAttr();
    } else if (columnIndex == RP_IDX) {
      return msItem.getRotationPolicy();
    } else if (columnIndex == DP_IDX) {
      return msItem.getDuplicationPolicy();
    } else if (columnIndex == MF_IDX) {
      return msItem.getMF();
    } else {
      // Any index not matched above, including ones outside 0 to 11, lands here.
      return msItem.getSpaceRemaining();
    }
  }

  /**
   * Collect the selected volume items from the request
   */
  public ArrayList getSelectedElements(PageInfo pageInfo, String source)
  {
    // Parameter values are positions within the visible page, so this offset turns them into list
    // indices: first visible row 20 and value "3" give index 23.
    int firstVisibleRow = getVolumesUI().getIndexOfFirstVisibleRow();
    ArrayList results = new ArrayList();
    HttpServletRequest request = pageInfo.getServletRequest();
    String lengthParam = request.getParameter(source + ":length");
    int length = 0;
    if (lengthParam != null)
    {
      length = Integer.parseInt(lengthParam);
    }

    Enumeration theEnum = request.getParameterNames();
    String name = null;
    StringTokenizer tokenizer;
    Integer ic; // selected row index

    // Reset on each call so the selection reflects only the current request.
    m_selectedVIndex = new ArrayList();
    m_volumes_list = new StringBuffer();

    while (theEnum.hasMoreElements()) {

      name = (String) theEnum.nextElement();

      tokenizer = new StringTokenizer(name, ":");
      // Only parameters named "<source>:selected..." are taken; a name with no second token is
      // skipped.
      if (!source.equals(tokenizer.nextToken()) || !tokenizer.hasMoreTokens()) {
        continue;
      }
      if (!"selected".equals(tokenizer.nextToken())) {
        continue;
      }

      String index = request.getParameter(name);
      // A value that is not an integer throws NumberFormatException.
      int idx = Integer.parseInt(index) + firstVisibleRow;
      // An index at or past the end of the list is dropped without error.
      if (idx < m_volumes.size()) {
        ic = new Integer(idx); // create an Integer, then add it
        m_selectedVIndex.add(ic);
        // After the loop this holds the last accepted item, which is what getVolumeItem returns.
        m_volumeItem = (VolumesItem)m_volumes.get(idx);
        results.add(m_volumeItem);          
        // The comma goes only between entries, so IDs A then B give "A,B".
        if (m_volumes_list.length()>0)
          m_volumes_list.append(",");
        m_volumes_list.append(m_volumeItem.getVolumeID());
      }
    }
    return results;
  }
  
  public String getVolumeList() {
    if (m_volumes_list == null)
      return null;
    // Empty string when the last selection accepted no rows.
    return m_volumes_list.toString();
  }

  public VolumesItem getVolumeItem() {
     return m_volumeItem;
  }
}
