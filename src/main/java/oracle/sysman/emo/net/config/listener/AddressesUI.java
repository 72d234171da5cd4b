package oracle.sysman.emo.net.config.listener;

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.UINode;
import oracle.sysman.db.rsc.net.common.CommonMsg;
import oracle.sysman.db.rsc.net.lsnr.ListenerMsg;
import oracle.sysman.emo.net.common.CommonDataSource;
import oracle.sysman.emo.net.common.addr.ProtocolAddress;

import org.apache.log4j.Category;

public class AddressesUI extends CommonDataSource
{

  private static final Category s_log =
    Category.getInstance("emo.net");

  /**
   * Resource keys for the two column headers, in the same order as m_columnTypes.
   */
  private static String[] m_columnNameIDs = new String[]
    { 
      "LISTENERS_PROTOCOL_COL",
      "DETAILS"
    };
  
  protected Vector m_addresses;

  private static final int[] m_columnTypes = new int[]
    {
      0,
      108
    };

  /**
   * Column indexes into each row array built in populate.
   */
  private static int PROTOCOL_COL  = 0;
  private static int PROTOCOL_DETAIL_COL  = 1;

  public AddressesUI()
  {
    super(m_columnTypes);
  }
  
  public AddressesUI getAddressesUI()
  {
    return this;
  }

  /**
   * Set the Labels based on the locale, populate the list
   */
  public void setAddresses(Vector addresses, Locale locale)
  {
    // Headers are loaded from the listener message bundle before rows are built, both in the given
    // locale.
    m_columnNames = new String [m_columnNameIDs.length];
    ResourceBundle rb = ResourceBundle.getBundle(ListenerMsg.class.getName(), locale);
    
    for (int i = 0; i < m_columnNameIDs.length; i++)
    {
      m_columnNames[i] = rb.getString(m_columnNameIDs[i]);
    }

    m_addresses = addresses;

     populate(locale);
  }
  
  /**
   * Populate the collection with objects containing the address's protocol string and a UINODENode with the address description.
   */
  
  public void populate(Locale locale)
  {
    ArrayList list = new ArrayList();

    // m_addresses must have been set, normally through setAddresses, or this throws.
    int count = m_addresses.size();
    if (s_log.isDebugEnabled())
    {
      s_log.debug("address count : " + count );
    }
    
    // For every Address Object
    for (int i=0; i < count; i++)
    {
      //  Get specific protocol addresses
      ProtocolAddress addr = (ProtocolAddress) m_addresses.elementAt(i);
      // set the Locale of the addr to the current Locale
      addr.setLocale(locale);
      
      // Add An Object containing the protocol and a UIBean Node.
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Added row for addresses At:  " + i + " : " + addr.getProtocolString());
      }
   
      UINode uinode = getAddressUINodes(addr, locale);
      list.add(i, new Object [] { addr.getProtocolString(),
                                      uinode
                                }
              );
              
    }

    m_rows = list;
    // Sort state is reset after the rows are replaced, and the details column is kept unsortable
    // because it holds a UI node, not text.
    initializeColumnSortStatus();
    // the details column cannot be sorted
    setNotSortableColumns(new int[]{ PROTOCOL_DETAIL_COL});
    setColumnComparators();

  }

  /**
   *  Based on the type of address the ProtocolAddress has, it will display different information.
   */
  private UINode getAddressUINodes(ProtocolAddress addr, Locale locale)
  {
    ResourceBundle rb = ResourceBundle.getBundle(CommonMsg.class.getName(), locale);
    UINode addrList[] = new UINode[1];

    // Get the LabelValueLayout UINODE
    BaseMutableUINode layoutBean = getLabelValueLayoutUINode();

    String[] params = addr.getParams();
    String[] paramIDs = addr.getParamIDs();
    // params and paramIDs are read in step, so paramIDs must be at least as long as params.
    for (int i = 0; i < params.length; i++)
    {
      addLabelValue(layoutBean, rb.getString(paramIDs[i]), addr.getParam(params[i]));
    }

    return layoutBean;

  }

  public ProtocolAddress getAddressAt(int i)
  {
    return (ProtocolAddress) m_addresses.elementAt(i);
  }
}
