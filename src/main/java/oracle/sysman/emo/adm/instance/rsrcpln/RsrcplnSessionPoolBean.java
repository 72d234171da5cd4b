/*
 * Backs the session pool page with a table model built from a plan bean's selected group
 * directives. setPlanBean must be called first: it links this bean and the plan bean both ways,
 * and every list, string and parent lookup goes through the plan bean. getSessionPoolTable builds
 * the table data source and its UI wrapper once, and on later calls hands the data source the
 * current group list.
 */
package oracle.sysman.emo.adm.instance.rsrcpln;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class RsrcplnSessionPoolBean extends AdminObject
{
	private EMConnection m_emConnection = null;
	private String m_destination = null;
	private Vector m_directives= null;
	private RsrcplnSessionPoolDataSource m_sessionPoolDataSource= null;
    private RsrcplnSessionPoolUIDataSource m_sessionPoolUIDataSource= null;
    private RsrcplnPlanBean m_planBean = null;

        public RsrcplnSessionPoolBean()
	{
        }
        
        public void setEMConnection(EMConnection emConnection)
	{
            m_emConnection = emConnection;
	}
        
        public String getDestination()
	{
            return m_destination;
	}
        
        public void setDestination(String destination)
	{
            m_destination = destination;
	}

        public void setPageName(String name)
        {
        }

    	/**
    	 * Indexes the same group list the table shows, so a table row index picks the matching
    	 * directive.
    	 */
    	public RsrcplnDirectiveAttributes getDirective(int index)
        {
            return (RsrcplnDirectiveAttributes)getSelGroups().get(index);
        }

        public Vector getCheckboxNames()
        {
            // No data source exists before the first getSessionPoolTable call, so an empty vector
            // comes back.
            if(m_sessionPoolDataSource != null) 
                return m_sessionPoolDataSource.getCheckboxNames();
            else
                return new Vector();
        }
    
	public Vector getSelDirectives()
        {
            return m_planBean.getSelDirectives();
        }
        
	public Vector getSelGroups()
        {
            return m_planBean.getSelGroups();
        }
	
        public RsrcplnSessionPoolUIDataSource getSessionPoolTable() 
        {
            if (m_sessionPoolUIDataSource == null) 
            {
                m_sessionPoolDataSource= new RsrcplnSessionPoolDataSource(getSelGroups(), this);
                m_sessionPoolUIDataSource= new RsrcplnSessionPoolUIDataSource(m_sessionPoolDataSource);
            } 
            else 
            {
                m_sessionPoolDataSource.setDirectives(getSelGroups());
            }
            
            return m_sessionPoolUIDataSource;
        }      

        public void setPlanBean(RsrcplnPlanBean planBean)
        {
            m_planBean = planBean;
            if (null != m_planBean)
            {
                m_planBean.setSessionPoolBean(this);
            }
        }
            
        public String getString(String MsgID)
	{
            return(getParentBean().getString(MsgID));
	}
    
        /**
         * Casts the plan bean's parent admin object, so that parent must be a RsrcplnBean.
         */
        public RsrcplnBean getParentBean()
	{
            return (RsrcplnBean)m_planBean.getParentAdminObject();
	}
}
