package oracle.sysman.emo.net.config.srvc;

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.UINode;
import oracle.sysman.db.rsc.net.common.CommonMsg;
import oracle.sysman.db.rsc.net.lsnr.ListenerMsg;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emo.net.common.CommonDataSource;
import oracle.sysman.emo.net.common.addr.ProtocolAddress;
import oracle.sysman.emo.net.config.NetworkObject;

import org.apache.log4j.Category;

/**
 * This file the Addresses Datasource implementation. This datasource supports
 * retrieving existing AddressList information from connection service.
 */
public class AddressesUI extends CommonDataSource
{
    private static final Category s_log = Category.getInstance("emo.net.config.srvc");

    /**
     * Resource keys for the column headers, looked up in the ListenerMsg bundle. The order must
     * match m_columnTypes.
     */
    private static String[] m_columnNameIDs = {"LISTENERS_PROTOCOL_COL", "DETAILS"};

    /**
     * This member holds the Addresses object.
     */
    private Addresses m_addresses;
    /**
     * Defines types of columns for the table model used by this datasource.
     */
    private static final int m_columnTypes[] = { 0, 108 };

    /**
     * constructs a new datasource for the given Addresses object
     * @param addresses The Addresses which are to be displayed
     */
    public AddressesUI(Addresses addresses)
    {
        super(m_columnTypes);
        m_addresses = addresses;
    }
    /**
     * returns a reference to this datasource object.
     */
    public TwoDDataSource getDataSource()
    {
        return this;
    }
    /**
     * fills the table model with information.
     */
    public void populate()
    {
	NetworkObject      parent = (NetworkObject)m_addresses.getParentAdminObject();

	// Retrieves the column names.
	m_columnNames = new String[m_columnNameIDs.length];
	// Headers are resolved in the locale of the parent object.
	ResourceBundle  rb = ResourceBundle.getBundle(ListenerMsg.class.getName(), parent.getLocale());
	for (int i=0; i < m_columnNameIDs.length; i++)
	{
	    m_columnNames[i] = rb.getString(m_columnNameIDs[i]);
	}
	// initialize rows.
	m_rows = new ArrayList();
	// gets the listener protocol addresses
	int count = m_addresses.getAddressesCount();
        if ( s_log.isDebugEnabled())
          s_log.debug("Adresses count : " + count );
	// Rows are appended one by one with the insert mode, so m_rows ends up in the same order as
	// the address list.
	for ( int i=0; i < count; i++)
	{
	    changeDataAt(i, true);
	}
	initializeColumnSortStatus();
	setColumnComparators();
	// Selects the first row, even when the list is empty.
	setSelectedIndex(0);
    }

    /**
     * Rebuilds the rows only. Column names, sort state and selection are left unchanged.
     */
    public void refreshRows()
    {
      	// initialize rows.
	m_rows = new ArrayList();
	// gets the listener protocol addresses
	int count = m_addresses.getAddressesCount();
        if ( s_log.isDebugEnabled())
          s_log.debug("Adresses count : " + count );
	for ( int i=0; i < count; i++)
	{
	    changeDataAt(i, true);
	}
    }

    public void itemAdded()
    {
      int count = m_addresses.getAddressesCount();
      // Assumes the new address is already at the end of the list. An empty list would give index
      // -1.
      changeDataAt(count-1, true);
    }


    public void itemChangedAt(int index)
    {
      changeDataAt(index, false);
    }

    /**
     * puts an object at a specified position in the list
     * @param index Position in the list where the object is inserted.
     * @param bAdd boolean true - insert an object, false - rewrite an object
     */
    private void changeDataAt(int index, boolean bAdd)
    {
      if ( s_log.isDebugEnabled())
        s_log.debug("AddressesUI.itemAdded IN");
      // get the list of parameters for current address (protocol)
      ProtocolAddress addr = m_addresses.getAddressAt(index).m_address;
      if ( s_log.isDebugEnabled())
        s_log.debug("Address At:  " + index +" : " + addr.toString());

      NetworkObject      parent = (NetworkObject)m_addresses.getParentAdminObject();
      UINode uinode = getAddressUINodes( addr, parent.getLocale() );
      Object obj[] = {addr.getProtocolString(), uinode};
      // Insert mode shifts the later rows down. Replace mode requires an existing row at this
      // index.
      if (bAdd)
	m_rows.add(index, obj);
      else
	m_rows.set(index, obj);
      if ( s_log.isDebugEnabled())
        s_log.debug("AddressesUI.itemAdded OUT");
    }

    /**
     * returns the UI Nodes for a given protocol address.
     * @param addr protocol address for which UI nodes are required.
     * @param locale locale used to translate address NV pairs.
     * @return the UI Nodes for the specified protocol address.
     */
    private UINode getAddressUINodes ( ProtocolAddress addr, Locale locale )
    {
	ResourceBundle rb = ResourceBundle.getBundle(CommonMsg.class.getName(), locale);
	UINode[] addrList = new UINode[1];
	BaseMutableUINode layoutBean = getLabelValueLayoutUINode();

	// add data pairs
	String[] params = addr.getParams();
	String[] paramIDs = addr.getParamIDs();
	// params and paramIDs are read in parallel, so each label key must line up with the parameter
	// at the same position.
	for (int i=0; i < params.length; i++) {
	    addLabelValue(layoutBean, rb.getString(paramIDs[i]), addr.getParam(params[i]));
	}
	return layoutBean;
    }
}
