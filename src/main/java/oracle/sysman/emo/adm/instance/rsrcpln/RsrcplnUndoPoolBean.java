/*
 * Backs the undo pool page the same way the session pool bean backs its page. setPlanBean links
 * the plan bean both ways and must precede other calls, because group lists, strings and the
 * parent bean all come through it. getUndoPoolTable creates the data source and UI wrapper once,
 * then on each later call gives the data source the current group list.
 */
package oracle.sysman.emo.adm.instance.rsrcpln;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class RsrcplnUndoPoolBean extends AdminObject
{
	private EMConnection m_emConnection = null;
	private String m_destination = null;
	private Vector m_directives= null;
	private RsrcplnUndoPoolDataSource m_undoPoolDataSource= null;
    private RsrcplnUndoPoolUIDataSource m_undoPoolUIDataSource= null;
    private RsrcplnPlanBean m_planBean = null;

        public RsrcplnUndoPoolBean()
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
    	 * A row index from the table picks the same directive here, because both use getSelGroups.
    	 */
    	public RsrcplnDirectiveAttributes getDirective(int index)
        {
            return (RsrcplnDirectiveAttributes)getSelGroups().get(index);
        }

	public Vector getSelDirectives()
        {
            return m_planBean.getSelDirectives();
        }
        
	public Vector getSelGroups()
        {
            return m_planBean.getSelGroups();
        }
	
        public RsrcplnUndoPoolUIDataSource getUndoPoolTable() 
        {
            if (m_undoPoolUIDataSource == null) 
            {
                m_undoPoolDataSource= new RsrcplnUndoPoolDataSource(getSelGroups(), this);
                m_undoPoolUIDataSource= new RsrcplnUndoPoolUIDataSource(m_undoPoolDataSource);
            } 
            else 
            {
                m_undoPoolDataSource.setDirectives(getSelGroups());
            }
            
            return m_undoPoolUIDataSource;
        }      

        public void setPlanBean(RsrcplnPlanBean planBean)
        {
            m_planBean = planBean;
            if (null != m_planBean)
            {
                m_planBean.setUndoPoolBean(this);
            }
        }
            
        public String getString(String MsgID)
	{
            return(getParentBean().getString(MsgID));
	}
    
        /**
         * Needs a plan bean to be set, and the plan bean's parent admin object must be a
         * RsrcplnBean.
         */
        public RsrcplnBean getParentBean()
	{
            return (RsrcplnBean)m_planBean.getParentAdminObject();
	}
}
