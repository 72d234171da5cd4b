/*
 * Single-column table data source listing the program name of each service held by an
 * OtherServices object. populate rebuilds the header and all rows from scratch, reading the header
 * in the parent listener's locale. addService and removeAllElements change only the rows here, not
 * the services.
 */
package oracle.sysman.emo.net.config.listener;

import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.net.lsnr.ListenerMsg;
import oracle.sysman.emo.net.common.CommonDataSource;

import org.apache.log4j.Category;

public class OtherServicesUI extends CommonDataSource
{

  private static final Category s_log = Category.getInstance("emo.net");

  // UI Column Headers
  private static String[] m_columnNameIDs = { "PROGRAM_NAME_COL" };
  
  private OtherServices m_otherServices;

  // Lists column type: a single string column
  private static final int[] m_columnTypes = { 0 };

  public OtherServicesUI(OtherServices otherServices)
  {
    super(m_columnTypes);
    this.m_otherServices = otherServices;
  }

  public void addService(StaticServiceAttributes attributes)
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Added new row for Other Service : " + attributes.toString());
    }
    m_rows.add(new Object[] { attributes.m_programName });
  }


  public void removeAllElements()
  {
    m_rows.clear();
  }
  
  /**
   * populate in the UI data source component
   */
  public void populate()
  {
    // The parent admin object must be a ListenerAdminObject, both for this cast and for its
    // locale.
    ListenerAdminObject parent = (ListenerAdminObject) m_otherServices.getParentAdminObject();
    
    // Initialize column headers value
    // using resource bundle
    m_columnNames = new String[m_columnNameIDs.length];
    ResourceBundle rb = ResourceBundle.getBundle(ListenerMsg.class.getName(),
                                                 parent.getLocale());
    for (int i=0; i<m_columnNameIDs.length; i++)
    {
      m_columnNames[i] = rb.getString(m_columnNameIDs[i]);
    }
    
    ArrayList list = new ArrayList();
    int count = m_otherServices.getServicesCount();
    if (s_log.isDebugEnabled())
      s_log.debug("Other Services count : " + count);
    
    for (int i = 0; i < count; i++)
    {
      StaticServiceAttributes service = m_otherServices.getServiceAt(i);
      if (s_log.isDebugEnabled())
        s_log.debug("Added row for Other Service At:  " + i + " : " + service.toString());
      // Row i is built from service i, which keeps rows aligned with service indexes so that
      // removal by index in OtherServices removes the matching row.
      list.add(i, new Object[] { service.m_programName });
    }

    m_rows = list;
    initializeColumnSortStatus();
    setColumnComparators();
  }

}
