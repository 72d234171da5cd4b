package oracle.sysman.db.ob;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.ob.PniItem;
import oracle.sysman.emo.ob.PniObject;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.ftb.SortableDataSource;

import org.apache.log4j.Category;

/**
 * This class provides a Data Source for the preferred network interface (PNI) definitions of an
 * Oracle Secure Backup host.
 */
public class PniDS extends SortableDataSource
{
    private static final Category m_logger = Category.getInstance("em.ob");

    public static final int HOST_IDX      = 0;
    public static final int INTERFACE_IDX = 1;
    public static final int CLIENTS_IDX   = 2;

    private static final int s_columnTypes[] = { 0, 0, 0 };

    private String[]           m_columnNames;
    private ArrayList          m_pnis;
    private PniObject          m_obj;
    private ResourceBundle     m_obBundle;
    private HttpServletRequest m_request;
    private int                m_selectedIndex = 0;

    /**
     * Constructor
     *
     * @param obj      PniObject instance, null to create it on the first populate
     * @param obBundle the OSB resource bundle
     * @param request  the request the data source is created for
     */
    public PniDS(PniObject obj, ResourceBundle obBundle, HttpServletRequest request)
    {
        m_obj = obj;
        m_obBundle = obBundle;
        m_request = request;

        m_columnNames = new String[3];
        m_columnNames[HOST_IDX] = m_obBundle.getString("HOST");
        m_columnNames[INTERFACE_IDX] = m_obBundle.getString("INTERFACE");
        m_columnNames[CLIENTS_IDX] = m_obBundle.getString("CLIENT_HOST");
    }

    public int getColumnType(int columnIndex)
    {
        return s_columnTypes[columnIndex];
    }

    public String[] getColumnNames()
    {
        return m_columnNames;
    }

    public int getColumnCount()
    {
        return m_columnNames.length;
    }

    public int getRowCount()
    {
        return (m_pnis == null) ? 0 : m_pnis.size();
    }

    public ArrayList getAllItems()
    {
        return m_pnis;
    }

    public int getSelectedIndex()
    {
        return m_selectedIndex;
    }

    public void setSelectedIndex(int index)
    {
        m_selectedIndex = index;
    }

    public PniItem getSelectedItem(int i)
    {
        return (PniItem) m_pnis.get(i);
    }

    /**
     * Populates the data source with the PNI definitions of the given server host.
     *
     * @param repConn        repository connection
     * @param targetName     target name
     * @param ec             host credentials
     * @param osb_ec         OSB credentials
     * @param realPath       real path of the application
     * @param serverHostName the Oracle Secure Backup host, null for any host
     */
    public void populate(EMConnection repConn, String targetName, EMCredentialReference ec,
                         EMCredentialReference osb_ec, String realPath, String serverHostName)
        throws Exception
    {
        if (m_obj == null)
        {
            m_obj = new PniObject(repConn, m_obBundle, targetName, ec, osb_ec, realPath,
                                  new EMLogger("em.ob"));
        }
        else
        {
            m_obj.setRepositoryConnection(repConn);
        }

        m_pnis = m_obj.getPniDefinitions(serverHostName);
        if (m_pnis == null)
        {
            m_pnis = new ArrayList();
        }
        if (m_logger.isDebugEnabled())
            m_logger.debug("PniDS.populate: host=" + serverHostName + " pnis=" + m_pnis.size());
        super.populate();
    }

    /**
     * Returns the data item indexed by rowIndex, columnIndex.
     */
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        PniItem item = (PniItem) m_pnis.get(rowIndex);

        switch (columnIndex)
        {
            case HOST_IDX:
                return item.getServerHostName();
            case INTERFACE_IDX:
                return item.getInterface();
            case CLIENTS_IDX:
                return item.getClientNames();
            default:
                return null;
        }
    }
}
