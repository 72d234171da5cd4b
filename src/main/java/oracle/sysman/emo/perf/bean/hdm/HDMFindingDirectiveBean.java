package oracle.sysman.emo.perf.bean.hdm;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.HDMMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.perf.bean.sql.SqlUtil;

/**
 * Bean for creating and viewing an ADDM finding directive.
 */
public class HDMFindingDirectiveBean extends DBObject 
{    
    /**
     * Fields are package-visible, so other classes in this package may read them directly.
     */
    String m_directiveName = null;
    String m_findingName = null;    
    ResourceBundle m_rb = null;
    /**
     * The session thresholds stay strings and go to the procedure as strings; "0" is also used
     * whenever the value is empty.
     */
    private String m_activeSessions = "0";
    private String m_pctActiveSessions = "0";
    private boolean m_bError = false;
    private String m_message = "";
    private boolean m_bEditingDirective = false;
    
    /**
     * Constructor
     */
    public HDMFindingDirectiveBean(EMConnection conn)
    {
        super();
        setEMConnection(conn);
        // The bundle is loaded again in setLocale, so messages follow the current locale.
        m_rb = ResourceBundle.getBundle(HDMMsg.class.getName(), getLocale());
    }
        
    /**
     *  Must be implemented because we inherit from DBObject.
     */
    @Override
    public EMObjectInitializer getInitializer()
    {
        return null;
    }    
    
    /**
     * Sets the directive name
     * @param directiveName
     */
    public void setDirectiveName(String directiveName)
    {
        m_directiveName = directiveName;
    }
    
    /**
     * Get the directive name
     * @return String
     */
    public String getDirectiveName()
    {
        return m_directiveName;
    }
    
    /**
     * Sets the finding name
     * @param findingName
     */
    public void setFindingName(String findingName)
    {
        m_findingName = findingName;
    }
    
    /**
     * Get the finding name
     * @return String
     */
    public String getFindingName()
    {
        return m_findingName;
    }
    
    /**
     * Set the Locale for this object.
     * @param l the Locale
     */
    @Override
    public void setLocale(Locale l)
    {
        super.setLocale(l);
        m_rb = ResourceBundle.getBundle(HDMMsg.class.getName(), getLocale());
    }

    /**
     * Load object from database 
     * @throws oracle.sysman.emSDK.admObj.AdminObjectException
     */
    @Override
    public void initializeAll() throws AdminObjectException 
    {        
        // init does nothing, so loading performs no database reads.
        init(getEMConnection());
    }    
    
    /**
     * Init method; does nothing.
     * @param conn
     */
    public void init(EMConnection conn)
    {
    }
    
    /**
     * Get active sessions
     * @return String
     */
    public String getActiveSessions()
    {
        return m_activeSessions;
    }

    /**
     * Set active sessions
     * @param val
     */
    public void setActiveSessions(String val)
    {
        m_activeSessions = val;
    }    
    
    /**
     * Get percent active sessions
     * @return String
     */
    public String getPctActiveSessions()
    {
        return m_pctActiveSessions;
    }
    
    /**
     * Set percent active sessions
     * @param val
     */
    public void setPctActiveSessions(String val)
    {
        m_pctActiveSessions = val;
    }    
    
    /**
     * getSQLGenerator method implementation
     * 
     * @return EMObjectSQLGenerator
     */
    @Override
    public EMObjectSQLGenerator getSQLGenerator()
    {
        return null;
    }    
    
    /**
     * Get header
     * @return String header
     */
    @Override
    public String getHeader()
    {
        // The header form depends on the mode: creating shows only the finding name; editing and
        // viewing show the directive name and the finding name.
        MessageFormat mf = null;
        if(isCreating())
        {
            mf = new MessageFormat(m_rb.getString("CREATE_FINDING_DIRECTIVE"));
            String s[] = {getFindingName()};
            return mf.format(s);    
        }
        else
        if(isEditingDirective())
        {
            mf = new MessageFormat(m_rb.getString("EDIT_FINDING_DIRECTIVE"));
            String s[] = {getDirectiveName(), getFindingName()};
            return mf.format(s); 
        }
        else
        {
            mf = new MessageFormat(m_rb.getString("VIEW_FINDING_DIRECTIVE"));
            String s[] = {getDirectiveName(), getFindingName()};
            return mf.format(s); 
        }        
    }
        
    /**
     * is it editable?
     * @return boolean
     */
    public boolean isEditable()
    {
        // Editable when creating or editing; viewing is read-only.
        return isCreating() || isEditingDirective();
    }
    
    /**
     * Editing directive
     * @return boolean
     */
    public boolean isEditingDirective()
    {
        return m_bEditingDirective;
    }
    
    /**
     * Set if we are editing a directive
     * @param val
     */
    public void setEditingDirective(boolean val)
    {
        m_bEditingDirective = val;
    }
    
    /**
     * Creates a new directive by calling DBMS_ADDM.INSERT_FINDING_DIRECTIVE
     * @return true if the directive was created
     */
    public boolean createDirective()
    {
        CallableStatement stmt = null;

        try
        {
            m_message = "";
            m_bError = false;
            
            // The first procedure argument is passed as NULL; the bind order is directive name,
            // finding name, active sessions, percent of active sessions.
            stmt = getEMConnection().prepareCall("BEGIN DBMS_ADDM.insert_finding_directive(NULL,:1,:2,:3,:4);END;");
            stmt.setString(1, getDirectiveName());
            stmt.setString(2, getFindingName());
            String actSessions = getActiveSessions();
            // An empty or null threshold is sent as "0", not as NULL.
            if(actSessions == null || actSessions.equals(""))
            {
                actSessions = "0";
            }
            String pctActSessions = getPctActiveSessions();
            if(pctActSessions == null || pctActSessions.equals(""))
            {
                pctActSessions = "0";
            }
            stmt.setString(3, actSessions);
            stmt.setString(4, pctActSessions);
            stmt.execute();

            String successMsg = "";
            if(m_bEditingDirective)
            {
                successMsg = m_rb.getString("DIRECTIVE_EDIT_SUCCESS");
            }
            else
            {
                successMsg = m_rb.getString("DIRECTIVE_CREATE_SUCCESS");
            }
            MessageFormat mf = new MessageFormat(successMsg);
            String s[] = {getDirectiveName()};
            m_message = mf.format(s);   
        }
        catch(SQLException e)
        {
            MessageFormat mf = new MessageFormat(m_rb.getString("DIRECTIVE_CREATE_ERROR"));
            String s[] = {getDirectiveName()};
            m_message = mf.format(s);            
            // ORA error text from the exception is cleaned and appended after the localized
            // message.
            m_message += SqlUtil.cleanORAErrors(" " + e.getMessage(), getLocale());
            m_bError = true;
        }
        finally
        {
            // The statement is closed on both success and failure.
            JDBCUtil.close(stmt);
        }
        
        return (!m_bError);
    }
    
    /**
     * get the message
     * @return String message
     */
    public String getMessage()
    {
        return m_message;
    }

}
