/*
 * Builds the rows of the UI table that lists a ConnectDatas object's connect data. populate first
 * reads the column headers from the ServiceMsg bundle in the parent object's locale, then builds
 * one row per entry read through getConnectDataAt. Last, it sets up column sorting. The rows are
 * rebuilt from the current list each time populate runs, so it must be called again after entries
 * are added or removed.
 */
package oracle.sysman.emo.net.config.srvc;

import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.net.srvc.ServiceMsg;
import oracle.sysman.emo.net.common.CommonDataSource;
import oracle.sysman.emo.net.config.NetworkObject;

import org.apache.log4j.Category;

/**
 * The ConnectDatasUI manages the list of connect data shown in the UI.
 */
public class ConnectDatasUI extends CommonDataSource
{
  private  static final Category s_log = Category.getInstance("emo.net.config.srvc");

    /**
     * Resource keys in the ServiceMsg bundle, one per column, in the same order as m_columnTypes;
     * a missing key makes getString throw.
     */
    private static String[] m_columnNameIDs =
        {
            "CONNECT_COL",
            "CONN_DETAIL_COL",

        };
    
    private ConnectDatas m_connectDatas;
    
    private static final int[] m_columnTypes = { 0, 0};
    
    /**
     * Constructor.
     * @param <code>connectDatas</code>  ConnectDatas object.
     */
    public ConnectDatasUI(ConnectDatas connectDatas)
    {
        super(m_columnTypes);
        m_connectDatas = connectDatas;

    }
    
    /**
     * {@inheritDoc}
     */
    public void populate()
    {
        // The parent network object supplies the locale, so a ConnectDatas with no parent fails
        // here.
        NetworkObject parent =
            (NetworkObject) m_connectDatas.getParentAdminObject();
        m_columnNames = new String[m_columnNameIDs.length];

        ResourceBundle rb = ResourceBundle.getBundle(ServiceMsg.class.getName(),
            parent.getLocale());
        for(int i = 0; i < m_columnNameIDs.length; i++)
        {
            m_columnNames[i] = rb.getString(m_columnNameIDs[i]);
        } 

        ArrayList list = new ArrayList();
        // The count and each getConnectDataAt call read the same current attribute list, so index
        // i stays below its size.
        int count = m_connectDatas.getConnectDatasCount();
        if (s_log.isDebugEnabled()) {
            s_log.debug ("Connect data count : " + count);
        }
        
        for(int i = 0; i < count; i++)
        {
            ConnectDataAttributes connectData =
                m_connectDatas.getConnectDataAt(i);
            if (s_log.isDebugEnabled()) {
                s_log.debug ("Connect data At:  " +i+ " : "+ connectData.toString());
            }
            // Each row has two cells: a text built from the service name and SID, and the number
            // of addresses in the entry's address list.
            list.add(i, new Object[]{"Service Name:"+connectData.m_connectData.getSERVICE_NAME() +
               "SID:"+connectData.m_connectData.getSID()+ " Morgan this needs change -->Address", 
               "Num of address: " +
               connectData.m_addresses.m_addressList.getNumAddresses()});
        } 
        // The row list is replaced before sort status and comparators are set up, so those calls
        // work on the new rows.
        m_rows = list;
        initializeColumnSortStatus();
        setColumnComparators();
    }
   
}
