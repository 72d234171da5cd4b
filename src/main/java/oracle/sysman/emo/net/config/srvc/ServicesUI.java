/*
 * Abstract table data source over a Services list whose rows fill lazily. populate sizes the row
 * list to the service count with empty cell arrays. getDataAt reacts to a null cell by calling
 * itemChangedAt, then changeDataAt, and finally the subclass's updateAt, which fills the whole
 * row. loadNames fills only the name column before a sort on it. populate must run before cells
 * are read, because it replaces the row list, resets the column headers and the locale, and clears
 * m_namesLoaded.
 */
package oracle.sysman.emo.net.config.srvc;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.net.common.dataStore.DataStoreException;
import oracle.sysman.db.rsc.net.NetMsg;
import oracle.sysman.db.rsc.net.srvc.ServiceMsg;
import oracle.sysman.emo.net.common.CommonDataSource;

import org.apache.log4j.Category;

/**
 * This is a Data source class for the search table in Services Pages,
 * represents the Service to be configured.
 */
public abstract class ServicesUI extends CommonDataSource
{

  private static final Category s_log = Category.getInstance("emo.net.config.srvc");
  protected Services m_services;
  /**
   * Search format type, copied from the search object in the constructor and in populate; the
   * subclass column getters depend on it.
   */
  protected int m_displayFormat;
  private String m_defaultControllerURL = null;

  protected Locale m_locale;
  /**
   * True once loadNames has filled every name cell; populate clears it because it discards all
   * rows.
   */
  protected boolean m_namesLoaded;

  public static final int SERVICE_NAME = 0;
  /**
   * Resource key for the empty-table text: NO_SEARCH_CONDUCTED until searchDone switches it to
   * NO_SEARCH_RES.
   */
  private String m_alterTextID;

  protected ServicesUI(Services services, int[] columnTypes)
  {
    this(services, columnTypes, (services != null) ? services.getLocale() : null);
  }

  /**
   * The display format is set before getColumnNameIDs is called, because subclasses choose their
   * header keys from it.
   */
  private ServicesUI(
    Services  services,
    int[]     columnTypes,
    Locale    locale)
  {
    super(columnTypes);
    m_services  = services;
    if(m_services != null)
    {
      m_displayFormat = m_services.getSearchObject().getFormatType();
    }
    m_namesLoaded = false;
    m_alterTextID = "NO_SEARCH_CONDUCTED";
    String[] columnNameIDs = getColumnNameIDs();
    m_columnNames = new String[columnNameIDs.length];
    // A null locale, for example from a null services argument, falls back to the JVM default.
    m_locale = (locale != null) ? locale : Locale.getDefault();
    ResourceBundle rb = ResourceBundle.getBundle(
      ServiceMsg.class.getName(),
      m_locale);
    for(int i = 0; i < columnNameIDs.length; i++)
    {
      m_columnNames[i] = rb.getString(columnNameIDs[i]);
    }
    initializeColumnSortStatus();
  }

  /**
   * Without a Services object the format stays 0, populate creates no rows, and loadNames does
   * nothing.
   */
  protected ServicesUI(int[] columnTypes , Locale locale)
  {
    this(null, columnTypes, locale);
  }


  public abstract int[] getColumnTypes();

  public void setDefaultControllerURL(String defaultControllerURL)
  {
    this.m_defaultControllerURL = defaultControllerURL;
  }


  public String getUrlAt(
    int rowIndex,
    int columnIndex)
  {
    // The concatenation turns a null cell into the text "null".
    String svcName =""+ getDataAt(rowIndex, columnIndex);
    if (svcName != null)
    {
      try
      {
          // UTF-8 form encoding turns spaces into '+': "sales db" becomes "sales+db".
          svcName = URLEncoder.encode(svcName,"UTF-8");

         if (s_log.isDebugEnabled()) s_log.debug("UTL AT::ENCRYPTINGGGGGGGGG SRVC Name  as <" + svcName + ">");

      }
      catch(Exception ew)
      {
        ew.printStackTrace();
      }
    }

    // Produces, for example, "<controller>?id=sales+db&event=edit".
    return m_defaultControllerURL
    +"?" + "id" + "=" + svcName
    + "&event=" + "edit";
  }


  protected abstract String[] getColumnNameIDs();

  public void searchDone()
  {
    m_alterTextID = "NO_SEARCH_RES";
  }
  /**
   * Headers are rebuilt in the given locale, and every row becomes an empty array sized to the
   * column count, so all cells computed earlier are lost and refill on the next read.
   */
  public void populate(Locale locale) throws DataStoreException
  {
    if(m_services != null)
      m_displayFormat = m_services.getSearchObject().getFormatType();
    m_columnTypes = getColumnTypes();
    // to take care of the column name for search page
    String[] columnNameIDs = getColumnNameIDs();
    m_columnNames = new String[columnNameIDs.length];
    ResourceBundle rb = ResourceBundle.getBundle(
      ServiceMsg.class.getName(),
      locale);
    for(int i = 0; i < columnNameIDs.length; i++)
    {
      m_columnNames[i] = rb.getString(columnNameIDs[i]);
    }
    m_locale = locale;
    m_namesLoaded = false;
    int count = (m_services != null) ? m_services.getServicesCount() : 0;
    m_rows = new ArrayList(count);

    if (s_log.isDebugEnabled()) s_log.debug("net Services count : " + count + " row size=" + m_rows.size());
    if (s_log.isDebugEnabled())
      s_log.debug("Adding dummy rows");
    int columnSize = columnNameIDs.length;
    for(int i = 0; i < count; i++)
      m_rows.add(new Object[columnSize]);
    if (s_log.isDebugEnabled())
      s_log.debug("Adding dummy rows DONW!!");
    initializeColumnSortStatus();
    setColumnComparators();
    setSelectedIndex(0);
  }
 /**
  * Appends a blank row, so the new service must also be the last one in Services for the row
  * indexes to stay aligned.
  */
 public void itemAdded()
 {
    m_rows.add(new Object[getColumnCount()]);
 }
 public void itemChangedAt(int index) throws Exception{
    changeDataAt(index);
 }
  /**
   * Fills only the name cells that are missing, creating any null row first, so rows that updateAt
   * already filled keep their values.
   */
  private void loadNames()
  {
    if (s_log.isDebugEnabled())
      s_log.debug("ServicesUI.addName IN");
    if (m_services == null)
      return;
    int count = m_rows.size();
    for (int i = 0; i < count; i++)
    {
      Object[] row = (Object[])m_rows.get(i);
      if (row == null)
      {
        row = new Object[getColumnCount()];
        m_rows.set(i, row);
      }
      if (row[SERVICE_NAME] == null)
      {
        String name = m_services.getNameAt(i);
        row[SERVICE_NAME] = name;
      }
    }
    if (s_log.isDebugEnabled())
      s_log.debug("ServicesUI.addName OUT");
    m_namesLoaded = true;
  }
  /**
   * Inserting at an index shifts later rows down, so Services must change at the same position.
   */
  protected void addRow(int index) throws Exception{
      m_rows.add(index, new Object[getColumnCount()]);
  }

  private void changeDataAt(int index) throws Exception
  {

    if (s_log.isDebugEnabled())
      s_log.debug("ServicesUI.changeDataAt IN: index=" + index);
    if (s_log.isDebugEnabled())
      s_log.debug("Update service at [" + index + "]");
    // The whole row array is passed to updateAt, so one null cell triggers a refill of all columns
    // in that row.
    Object[] row = (Object[])m_rows.get(index);
    updateAt(index, row);
    if (s_log.isDebugEnabled())
      s_log.debug("ServicesUI.itemAdded OUT");
  }
  protected abstract void updateAt(int index, Object[] row);
  /**
   * A null cell starts a refill of its row, and the cell is read again afterwards; it can still
   * return null when the refill leaves that cell empty.
   */
  public Object getDataAt(
    int rowIndex,
    int columnIndex)
  {
    Object[] row = (Object[])m_rows.get(rowIndex);
    Object retObj = row[columnIndex];
    if (retObj == null)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Found Null retObj, will change the item for rowIndex=" + rowIndex + " columnIndex=" + columnIndex);
      try
      {
        // Failures are ignored here, so a row that cannot be filled gives null instead of an
        // exception.
        itemChangedAt(rowIndex);
      }
      catch(Exception e)
      {

      }
      row = (Object[])m_rows.get(rowIndex);
      retObj = row[columnIndex];
      if (s_log.isDebugEnabled())
        s_log.debug("returning retObj=" + retObj);
    }
    return retObj;
  }

  public void initializeBeforeSorting(int columnIndex)
  {
    // Only a sort on the name column needs loaded values, and the names are loaded once per
    // populate.
    if (columnIndex == 0 && !m_namesLoaded)
      loadNames();
  }

  public String getAlternateText()
  {
    // The key resolves in the net message bundle, in the locale from the last populate or the
    // constructor.
    ResourceBundle rb = ResourceBundle.getBundle(
      NetMsg.class.getName(),
      m_locale);
    return rb.getString(m_alterTextID);

  }
}
