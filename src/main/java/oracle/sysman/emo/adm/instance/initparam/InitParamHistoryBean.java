/*
 * Holds the data for one init parameter's revision history page. The caller sets the parameter
 * name, and then init fills the history rows, data type and default flag through
 * InitParamHistoryInitializer, which writes the public fields directly. getInitParamHistoryUIDS
 * wraps those rows in a table data source and a UI data source, built on the first call and reused
 * afterwards.
 */
package oracle.sysman.emo.adm.instance.initparam;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.InitParametersMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBMonitoringObject;

/**
 * Bean class for Instance's InitParamHistoryBean Page
 */

public class InitParamHistoryBean extends DBMonitoringObject
{
    
    private InitParamHistoryDS m_InitParamHistoryDS = null;

    private InitParamHistoryUIDS m_InitParamHistoryUIDS = null;

    private String m_paramName = null;

    public String m_dataType = null;

    public String m_isDefault = null;

    public String m_isDynamic = null;

    public ArrayList m_history = null;
    
    

    public InitParamHistoryBean()
    {
    }

    /**
     * Initializes this object, using database connection con
     * 
     * @param con The database connection
     * @throws SQLException
     */
    public void init(EMConnection con) throws SQLException
    {
        InitParamHistoryInitializer.initialize(this, con); 
    }

    public void setParamName(String name)
    {
        this.m_paramName = name;
    }

    public String getParamName()
    {
        return m_paramName;
    }

    public String getDataType()
    {
        return m_dataType;
    }

    public String getIsDefault()
    {
        return m_isDefault;
    }

    /**
     * "1" and "2" count as dynamic; any other value, including null, reports FALSE.
     */
    public String getIsDynamic()
    {
        if ("1".equals(m_isDynamic) || "2".equals(m_isDynamic))
            return "TRUE";
        else
            return "FALSE";
    }

    public void setIsDynamic(String dynamic)
    {
        m_isDynamic = dynamic;
    }

    public String getHeader()
    {
        ResourceBundle rb = ResourceBundle.getBundle(InitParametersMsg.class.getName(), getLocale());
        
        // The bundle message's first placeholder receives the parameter name.
        MessageFormat mf = new MessageFormat(rb.getString("INIT_HISTORY_TITLE"));
        String[] params = new String[1];
        params[0] = m_paramName;
        return mf.format(params);

    }

    public InitParamHistoryUIDS getInitParamHistoryUIDS()
    {        
        if (m_InitParamHistoryUIDS == null)
        {
            // Built once, and the data source sorts the rows by time text, descending, in its
            // constructor. init must have set m_history before this first call.
            m_InitParamHistoryDS = new InitParamHistoryDS(m_history);
            m_InitParamHistoryDS.setLocale(getLocale());
            m_InitParamHistoryUIDS = new InitParamHistoryUIDS(m_InitParamHistoryDS);
            m_InitParamHistoryUIDS.setIndexOfFirstVisibleRow(0);
        }
        else
        {
            // Later calls swap in the current list without sorting it again.
            m_InitParamHistoryDS.setObjects(m_history);
        }
        return m_InitParamHistoryUIDS;
    }
}
