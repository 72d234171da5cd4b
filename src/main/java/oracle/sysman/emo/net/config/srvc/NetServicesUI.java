/*
 * Adapts a list of net services into table rows, with either a name-only layout (search format 8)
 * or a four-column layout of name, destination type, destination value and hosts. ServicesUI sizes
 * the rows with empty cells, and when a null cell is read it calls updateAt to fill that row from
 * the shared Services object. Services index i always maps to row i. The private helpers build
 * label/value layout nodes for errors, hosts and destinations.
 */
package oracle.sysman.emo.net.config.srvc;

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.UINode;
import oracle.net.common.dataStore.DataStoreException;
import oracle.net.common.netObject.NetObject;
import oracle.sysman.db.rsc.net.srvc.ServiceMsg;

import org.apache.log4j.Category;

/**
 * This is a Data source class for the table in Services Pages,
 * represents the NetService Config.
 *
 * @see ServicesUI
 */
public class NetServicesUI extends ServicesUI
{
  private static final Category s_log = Category.getInstance("emo.net.config.srvc");

  /**
   * Header resource keys, parallel to the type arrays below; their positions match SERVICE_NAME,
   * DEST_TYPE, DEST_VALUE and HOSTS.
   */
  private static final String[] m_columnNameOnlyFormatNameIDs =
  { getNameColumn()};
  private static final String[] m_columnBASICFormatNameIDs =
  {
    getNameColumn(),
    "DEST_TYPE_COL",
    "DEST_VALUE_COL",
    "HOST_COL"};
  public static final int DEST_TYPE = 1;
  public static final int DEST_VALUE = 2;
  public static final int HOSTS = 3;


  /**
   * Column types passed to CommonDataSource, in the same order and length as the name ID arrays:
   * the name column is typed 100, the others 0.
   */
  protected static final int[] m_columnNameOnlyFormatTypes =
  { 100};
  protected static final int[] m_columnBASICFormatTypes =
  { 100, 0, 0, 0};

  protected static String getNameColumn()
  {
    return "NET_SERVICE_NAME_COL";
  }


  public NetServicesUI(Services services)
  {
    // The format is read from the search object inline because the column types must go to the
    // super constructor before any field here exists; format 8 selects the one-column arrays and
    // every other format the four-column ones.
    super(services, (services.getSearchObject().getFormatType() == 8) ? m_columnNameOnlyFormatTypes : m_columnBASICFormatTypes);
  }


  /**
   * Both getters key on m_displayFormat, which ServicesUI sets before its first getColumnNameIDs
   * call and refreshes in populate, so the type and name arrays always have matching lengths.
   */
  public int[] getColumnTypes()
  {
    return m_displayFormat == 8 ? m_columnNameOnlyFormatTypes : m_columnBASICFormatTypes;
  }


  public String[] getColumnNameIDs()
  {
    return m_displayFormat == 8 ? m_columnNameOnlyFormatNameIDs : m_columnBASICFormatNameIDs;
  }


  public void populate(Locale locale) throws DataStoreException
  {
    super.populate(locale);
  }


  public void itemAdded()
  {
    super.itemAdded();

  }
/**
 * Fills one row on demand from the Services entry with the same index; the name is always set, the
 * other three cells only when the format is 16.
 */
protected void updateAt(int index, Object[] row)
{

  String serviceName = null;
  serviceName = m_services.getNameAt(index);

  if (s_log.isDebugEnabled())
    s_log.debug("NetServicesUI.updateAt at [" + index + "] serviceName =" + serviceName);
  row[SERVICE_NAME] = serviceName;

  // destination and host columns are only filled in the basic format
  if (m_displayFormat == 16)
  {
    NetObject service = null;
    try
    {
      service = m_services.getServiceAt(index);
    }
    catch(Exception e)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Exception in getting service at =" + index);
    }
    // The buffers start empty so that when a lookup fails below, the cells get empty strings
    // instead of null, and getDataAt does not try to fill this row again.
    StringBuffer hostsValue = new StringBuffer();
    StringBuffer destType = new StringBuffer();
    StringBuffer destValue = new StringBuffer();
    if (service != null)
    {
      try
      {
        String destination = m_services.getServiceNameAt(index);
        ResourceBundle rb = ResourceBundle.getBundle(
          ServiceMsg.class.getName(),
          m_locale);
        // A blank service name falls back to the SID: a service name of "  " and a SID of "orcl"
        // give the SID label with the value "orcl".
        if (destination == null ||
          destination.trim().length() <= 0)
        {
          destination = m_services.getSidAt(index);
          destType.append(rb.getString("SID"));
          destValue.append(destination);
        }
        else
        {
          destType.append(rb.getString("SERVICE_NAME"));
          destValue.append(destination);
        }

        if (s_log.isDebugEnabled())
        {
          s_log.debug("destinationType =" + destType.toString());
          s_log.debug("destinationValue=" + destValue.toString());
        }
        String[] hosts =  m_services.getHostsAt(index);
        if (hosts != null)
        {
          // Drops repeated hosts and keeps first-seen order; hosts {"a","a","b"} give "a , b".
          ArrayList uniqueHost = new ArrayList(hosts.length);
          for (int i = 0; i < hosts.length; i++)
          {
            if (!uniqueHost.contains(hosts[i]))
            {
              uniqueHost.add(hosts[i]);
              // Index 0 is never a duplicate, so the separator never leads the string.
              if (i != 0) hostsValue.append(" , ");
              hostsValue.append(hosts[i]);
            }
          }
        }
      }
      catch(Exception e)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("exception", e);
      }
    }
    row[DEST_TYPE] = destType.toString();
    row[DEST_VALUE] = destValue.toString();
    row[HOSTS] = hostsValue.toString();
    if (s_log.isDebugEnabled())
    {
      s_log.debug("DEST_TYPE =" + destType.toString());
      s_log.debug("DEST_VALUE =" + destValue.toString());
      s_log.debug("HOSTS =" + hostsValue.toString());
    }
  }

  if (s_log.isDebugEnabled())
    s_log.debug("NetServicesUI.updateAt OUT");
}
  /**
   * Returns a label/value layout that holds the error as its only value, or an empty layout when
   * the error is null.
   */
  private UINode getErrorUINode(String error)
  {
    UINode[] addrList = new UINode[1];
    BaseMutableUINode layoutBean = getLabelValueLayoutUINode();
    if (error != null)
    {
      addValue(layoutBean, error);
    }
    return layoutBean;
  }
  /**
   * Adds one value entry per host, in array order; a null array gives an empty layout.
   */
  private UINode getHostUINode(String[] hosts,Locale locale)
  {

    ResourceBundle rb = ResourceBundle.getBundle(
      ServiceMsg.class.getName(),
      locale);
    UINode[] addrList = new UINode[1];
    BaseMutableUINode layoutBean = getLabelValueLayoutUINode();
    if (hosts != null)
    {
      for (int i = 0; i < hosts.length; i++)
      {
        addValue(layoutBean, hosts[i]);
      }
    }
    return layoutBean;
  }
  /**
   * Adds a localized label and value pair only when destInfo is not blank; otherwise it returns
   * the layout empty.
   */
  private UINode getDestUINodes(String destInfo,
                                String labelID,
                                Locale locale)
  {

    ResourceBundle rb = ResourceBundle.getBundle(
      ServiceMsg.class.getName(),
      locale);
    UINode[] addrList = new UINode[1];
    BaseMutableUINode layoutBean = getLabelValueLayoutUINode();
    if (destInfo != null && destInfo.trim().length() > 0)
    {
      addLabelValue(layoutBean,
                    rb.getString(labelID),
                    destInfo);
    }
    return layoutBean;
  }
}
