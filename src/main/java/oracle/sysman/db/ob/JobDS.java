package oracle.sysman.db.ob;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.ob.JobItem;
import oracle.sysman.emo.ob.OSBJobObject;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.ftb.SortableDataSource;

import org.apache.log4j.Category;

/**
 * This class provides a Data Source for the Oracle Secure Backup jobs of one job type (the
 * OSBJobObject TYPE_* value the JobBean keeps a data source for).
 */
public class JobDS extends SortableDataSource
{
    private static final Category m_logger = Category.getInstance("em.ob");

    public static final int ID_IDX      = 0;
    public static final int TYPE_IDX    = 1;
    public static final int STATE_IDX   = 2;
    public static final int CONTENT_IDX = 3;

    private static final int s_columnTypes[] = { 0, 0, 0, 0 };

    private String[]           m_columnNames;
    private ArrayList          m_jobs;
    private OSBJobObject       m_obj;
    private ResourceBundle     m_obBundle;
    private HttpServletRequest m_request;
    private int                m_type;
    private int                m_selectedIndex = 0;

    /**
     * Constructor
     *
     * @param obj      OSBJobObject instance, null to create it on the first populate
     * @param obBundle the OSB resource bundle
     * @param request  the request the data source is created for
     * @param type     the job type (OSBJobObject TYPE_* value)
     */
    public JobDS(OSBJobObject obj, ResourceBundle obBundle, HttpServletRequest request, int type)
    {
        m_obj = obj;
        m_obBundle = obBundle;
        m_request = request;
        m_type = type;

        m_columnNames = new String[4];
        m_columnNames[ID_IDX] = m_obBundle.getString("NAME");
        m_columnNames[TYPE_IDX] = m_obBundle.getString("TYPE");
        m_columnNames[STATE_IDX] = m_obBundle.getString("STATE");
        m_columnNames[CONTENT_IDX] = m_obBundle.getString("CONTENT");
    }

    public int getType()
    {
        return m_type;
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
        return (m_jobs == null) ? 0 : m_jobs.size();
    }

    public ArrayList getAllItems()
    {
        return m_jobs;
    }

    public int getSelectedIndex()
    {
        return m_selectedIndex;
    }

    public void setSelectedIndex(int index)
    {
        m_selectedIndex = index;
    }

    public JobItem getSelectedItem(int i)
    {
        return (JobItem) m_jobs.get(i);
    }

    /**
     * Populates the data source with the jobs of this data source's type.
     *
     * @param repConn    repository connection
     * @param targetName target name
     * @param ec         host credentials
     * @param osb_ec     OSB credentials
     * @param realPath   real path of the application
     * @param option     job list option (OSBJobObject.ALL, ACTIVE, COMPLETE...)
     * @param fromDate   list jobs from this date, null for no limit
     * @param toDate     list jobs up to this date, null for no limit
     */
    public void populate(EMConnection repConn, String targetName, EMCredentialReference ec,
                         EMCredentialReference osb_ec, String realPath, String option,
                         String fromDate, String toDate) throws Exception
    {
        if (m_obj == null)
        {
            m_obj = new OSBJobObject(repConn, m_obBundle, targetName, ec, osb_ec, realPath,
                                     new EMLogger("em.ob"));
        }
        else
        {
            m_obj.setRepositoryConnection(repConn);
        }

        m_jobs = m_obj.getJobs(option, m_type, fromDate, toDate);
        if (m_jobs == null)
        {
            m_jobs = new ArrayList();
        }
        if (m_logger.isDebugEnabled())
            m_logger.debug("JobDS.populate: type=" + m_type + " jobs=" + m_jobs.size());
        super.populate();
    }

    /**
     * Returns the data item indexed by rowIndex, columnIndex.
     */
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        JobItem item = (JobItem) m_jobs.get(rowIndex);

        switch (columnIndex)
        {
            case ID_IDX:
                return item.getId();
            case TYPE_IDX:
                return item.getType();
            case STATE_IDX:
                return item.getState();
            case CONTENT_IDX:
                return item.getText();
            default:
                return null;
        }
    }
}
