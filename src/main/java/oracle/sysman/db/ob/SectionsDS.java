package oracle.sysman.db.ob;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emo.ob.SectionObject;
import oracle.sysman.emo.ob.SectionsItem;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.ftb.SortableDataSource;

import org.apache.log4j.Category;

/**
 * Description   : Datasource for Sections data
 */
public class SectionsDS extends SortableDataSource
{
  private static final Category m_logger = Category.getInstance("em.ob");
  private String[]             m_columnNames;
  private SectionsUI           m_sectionsUI;
  private ArrayList            m_sections;
  private SectionObject        m_obj;

  private HttpServletRequest   m_request;
  private ResourceBundle       m_bundle;

  private static final int[] s_columnTypes = {
    0, 0, 0, 0,
    0, 0, 0, 0};

  /**
   * The column index for every column in the table
   */
  public static final int FILE_IDX         = 0;
  public static final int SECTION_IDX      = 1;
  public static final int VID_IDX       = 2;
  public static final int ENC_IDX       = 3;
  public static final int BACKUP_LEVEL_IDX = 4;
  public static final int CLIENT_IDX       = 5;
  public static final int CREATED_IDX       = 6;
  public static final int ATT_IDX       = 7;

  /**
   * Constructor. Set obj and request fields, then populate the
   * m_columnNames
   *
   * @param  obj      obj instance
   * @param  bundle   resource bundle instance
   * @param  request  HttpServletRequest instance
   */
  public SectionsDS(SectionObject obj, ResourceBundle bundle,
             HttpServletRequest request)
  {
    m_obj               = obj;
    m_request               = request;
    m_bundle                = bundle;

    // The array size and the index constants must stay in step with the eight entries of
    // s_columnTypes.
    m_columnNames           = new String[8];
    m_columnNames[FILE_IDX] = m_bundle.getString("FILE");
    m_columnNames[SECTION_IDX] = m_bundle.getString("SECTION");
    m_columnNames[VID_IDX] = m_bundle.getString("VID");
    m_columnNames[ENC_IDX]   = m_bundle.getString("ENCRYPTION");
    m_columnNames[BACKUP_LEVEL_IDX] =
      m_bundle.getString("BACKUP_LEVEL");
    m_columnNames[CLIENT_IDX] = m_bundle.getString("CLIENT_HOST");
    m_columnNames[CREATED_IDX] = m_bundle.getString("CREATED");
    m_columnNames[ATT_IDX] = m_bundle.getString("ATTRIBUTES");
  }

  /**
   * Method to get the column types
   *
   * @param   columnIndex  index for the specified column
   * @return  current value (column type)
   */
  public int getColumnType(int columnIndex)
  {
    return s_columnTypes[columnIndex];
  }

  /**
   * Method to get the sectionsUI
   *
   * @return  current value (sectionsUI)
   */
  public SimpleTableUIDataSource getSectionsUI()
  {
    if (m_sectionsUI == null)
      m_sectionsUI = new SectionsUI(this);

    return (m_sectionsUI);
  }

  /**
   * Method to get the column names (column name)
   *
   * @return  current value (column name)
   */
  public String[] getColumnNames()
  {
    return m_columnNames;
  }

  /**
   * Method to get the Row Count
   *
   * @return  get row count
   */
  public int getRowCount()
  {
    if (m_sections == null)
      return 0;
    return (m_sections.size());
  }

  public int getColumnSortingStatus(int columnIndex)
  {
    // Sorting state is created lazily with one zero entry per column.
    if (sortingStatus == null)
    {
      sortingStatus = new int[getColumnNames().length];
    }
    return sortingStatus[columnIndex];
  }

  /**
   * Method to get the Columns Count
   *
   * @return  get column count
   */
  public int getColumnCount()
  {
    return m_columnNames.length;
  }

  public ArrayList getAllItems()
  {
    return m_sections;
  }

  /**
   * @param repConn repository connection.
   * @param targetName  volume backup management target name.
   * @param ec repository connection credentials.
   * @param volume  volume name
   * @param osb_ec  OSB host connection credentials.
   * @param realPath  real path passed to the section object.
   */
  public void populate(EMConnection repConn, String targetName,
                       EMCredentialReference ec, String volume,
                       EMCredentialReference osb_ec, String realPath)
    throws Exception
  {
    // Reloads when nothing is loaded yet or whenever a non-empty volume is given, so choosing a
    // volume always refreshes the sections.
    if(m_obj == null || m_sections == null || (volume != null && volume.length() > 0) )
    {
      // A fresh section object replaces any earlier one, so state kept by the old object is
      // dropped.
      m_obj      = new SectionObject(repConn, m_bundle, targetName, ec, osb_ec, realPath, new EMLogger("em.ob"));
      if(volume != null && volume.length() > 0)
        m_obj.setVolume(volume);
      m_sections = m_obj.getSelectedSections();
      super.populate();
    }
  }

  /**
   * Retrieve a piece of data item from the datasource.
   *
   * @param rowIndex    is row index of the data item
   * @param columnIndex is the column index of the data item
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    SectionsItem msItem = (SectionsItem) m_sections.get(rowIndex);

    // Any index outside the named ones falls through to the attributes column.
    if (columnIndex == FILE_IDX) return msItem.getFile();
    else if (columnIndex == SECTION_IDX) return msItem.getSection();
    else if (columnIndex == BACKUP_LEVEL_IDX) return msItem.getBackupLevel();
    else if (columnIndex == CLIENT_IDX) return msItem.getClient();
    else if (columnIndex == VID_IDX) return msItem.getVid();
    else if (columnIndex == ENC_IDX) return msItem.getEncryption();
    else if (columnIndex == CREATED_IDX) return msItem.getCreated();
    else return msItem.getAtt();
  }
}
