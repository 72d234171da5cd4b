/*
 * Table data source that lists backup rotations with their assigned media families, loaded once
 * from a RotationObject. populate must run before rows are read, since getDataAt and
 * getSelectedElements use the rotation list directly. getSelectedElements maps a checked row in
 * the request back to a rotation through the paging offset of the RotationUI wrapper. It stores
 * that rotation as the current item, which getItemFromName can also set.
 */
package oracle.sysman.db.ob;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.ob.RotationItem;
import oracle.sysman.emo.ob.RotationObject;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.ftb.SortableDataSource;

import org.apache.log4j.Category;

public class RotationDS extends SortableDataSource
{

  // Internal fields.
  private static final Category  m_logger            = Category.getInstance("em.ob");
  private String            m_columnNames[];

  private RotationUI          m_rotationUI         = null;

  private ArrayList          m_rotations        = null;
  private ArrayList          m_mfs              = null;

  private RotationObject        m_obj           = null;
  private HttpServletRequest    m_request;
  private ResourceBundle        m_bundle;
  /**
   * Zero-based row of the rotation last picked by getSelectedElements.
   */
  private int            m_selectedRotationIndex    = 0;
  private RotationItem         m_rotation_item        = null;

  // 0 = text
  private static final int      s_columnTypes[]        = {
      0, 0
                                              };
  public static final int        NAME_IDX               = 0;
  public static final int        MF_IDX               = 1;

  public RotationDS(RotationObject o, ResourceBundle b,HttpServletRequest r)
  {
    m_obj = o;
    m_request = r;
    m_bundle = b;

    m_columnNames = new String[2];
    m_columnNames[NAME_IDX] = m_bundle.getString("NAME");
    m_columnNames[MF_IDX] = m_bundle.getString("ASSIGNED_MEDIA_FAMILIES");

  }

  public int getSelectedRotation()
  {
    return m_selectedRotationIndex;
  }

  public int getColumnType(int columnIndex)
  {
    return s_columnTypes[columnIndex];
  }

  /**
   * Created once and reused, so its first visible row is the paging offset that
   * getSelectedElements adds to.
   */
  public SimpleTableUIDataSource getRotationUI()
  {
    if (m_rotationUI == null)
    {
      m_rotationUI = new RotationUI(this);
    }
    return m_rotationUI;
  }

  public String[] getColumnNames()
  {
    return m_columnNames;
  }

  public int getRowCount()
  {
    if (m_rotations == null)
    {
      return 0;
    }
    else
    {
      return m_rotations.size();
    }
  }

  public int getColumnCount()
  {
    return m_columnNames.length;
  }

  public ArrayList getAllItems()
  {
    return m_rotations;
  }

  public void populate (EMConnection repConn,
            String targetName, EMCredentialReference ec, EMCredentialReference osb_ec, String rman_path)
    throws Exception
  {
    // Creates the RotationObject only when none was given. Rotations and media family names are
    // read only on the first call, so later calls keep the loaded lists, while the inherited
    // populate runs every time.
    if (m_obj == null) m_obj = new RotationObject(repConn, m_bundle, targetName, ec, osb_ec, rman_path, new EMLogger("em.ob"));
    if (m_rotations == null)
    {
      m_rotations = m_obj.getRotations();
      m_mfs = m_obj.getMFNames();
    }
    super.populate();
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    RotationItem objItem = (RotationItem)m_rotations.get(rowIndex);

    // The name and media family columns return strings from the item; any other index returns the
    // whole RotationItem.
    if (columnIndex == NAME_IDX)
    {
      return  objItem.getName();
    }
    else if (columnIndex == MF_IDX)
    {
      return objItem.getMediafamilyList();
    }
    else
    {
      return objItem;
    }
  }

  /**
   * Only the media family column has a link value, which is the same text shown in the cell; other
   * columns return null.
   */
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    RotationItem objItem = (RotationItem)m_rotations.get(rowIndex);

    if (columnIndex == MF_IDX)
    {
      return objItem.getMediafamilyList();
    }
    else
    {
      return null;
    }
  }

  /**
   * Returns the name of the rotation for the last in-range selected parameter found, or an empty
   * string if none is found. For example, with the first visible row at 10, a value of 2 selects
   * row 12.
   */
  public String getSelectedElements(PageInfo pageInfo, String tagId)
  {

    HttpServletRequest request = pageInfo.getServletRequest();

    int startValue = getRotationUI().getIndexOfFirstVisibleRow();

    new ArrayList();
    String rot = "";

    String lengthStr = request.getParameter(tagId + ":length");
    int length = 0;
    if (lengthStr != null)
    {
      length = Integer.parseInt(lengthStr);
    }

    Enumeration paramNames = request.getParameterNames();
    String key = null;
    while (paramNames.hasMoreElements())
    {
      key = (String)paramNames.nextElement();
      StringTokenizer st = new StringTokenizer(key, ":");

      // Matching keys are tagId followed by selected, separated by a colon, and their value gives
      // a page-relative row.
      if (tagId.equals(st.nextToken()) && "selected".equals(st.nextToken()))
      {
        String value = request.getParameter(key);
        int row = Integer.parseInt(value) + startValue;
        if (row < m_rotations.size())
        {
          m_selectedRotationIndex = row;
          RotationItem item = (RotationItem)m_rotations.get(row);
          rot = item.getName();
          m_rotation_item = item;
        }
      }
    }
    return rot;
  }

  public RotationItem getRotationItem()
  {
    return m_rotation_item;
  }

  /**
   * Searches by exact name and skips items with a null name. On no match, it returns the item
   * stored earlier, which may be null or may come from a previous selection.
   */
  public RotationItem getItemFromName(String rotation)
  {
    for (int i = 0; (m_rotations != null) && (i < m_rotations.size());i++)
    {
      RotationItem ri = (RotationItem)m_rotations.get(i);
      if (ri.getName() != null)
      {
        if (ri.getName().equals(rotation))
        {
          m_rotation_item = ri;
          break;
        }
      }
    }
    return m_rotation_item;
  }
  /**
   * Adds a "none" entry when the list is missing or empty. This changes the held list itself, so
   * later callers see that entry too.
   */
  public ArrayList getMfNames()
  {
    if (m_mfs == null)
    {
      m_mfs = new ArrayList();
      m_mfs.add("none");
    }
    else if (m_mfs.size() == 0)
    {
      m_mfs.add("none");
    }
    return m_mfs;
  }

}
