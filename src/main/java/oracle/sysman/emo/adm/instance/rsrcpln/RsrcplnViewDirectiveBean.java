/*
 * Backs the page that lists a plan's directives other than those flagged as plans. It reads the
 * plan bean's selected directives, filters them, and hands the filtered list to a table data
 * source. That data source is created on the first getViewDirectiveTable call and refreshed on
 * each later one. setPlanBean must come first, as it links the two beans, and every list, string,
 * parent and database version query goes through the plan bean.
 */
package oracle.sysman.emo.adm.instance.rsrcpln;

import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class RsrcplnViewDirectiveBean extends AdminObject
{
	private EMConnection m_emConnection = null;
	private String m_destination = null;
	private Vector m_directives= null;
	private RsrcplnViewDirectiveDataSource m_viewDirectiveDataSource= null;
    private RsrcplnViewDirectiveUIDataSource m_viewDirectiveUIDataSource= null;
    private RsrcplnPlanBean m_planBean = null;

        public RsrcplnViewDirectiveBean()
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
    	 * Indexes into the filtered list, so it matches the row order of the table built from the
    	 * same filter.
    	 */
    	public RsrcplnDirectiveAttributes getDirective(int index)
        {
            return (RsrcplnDirectiveAttributes)getSelDirectives().get(index);
        }

	/**
	 * Builds a new vector on each call, keeping order and dropping every directive whose getIsPlan
	 * is true; for entries A, a plan entry P, and B, the result is A, B. The directive objects
	 * themselves are shared with the plan bean, so edits made through the table reach them.
	 */
	public Vector getSelDirectives(){
            Vector allSelDirectives= m_planBean.getSelDirectives();
            Vector selDirectives= new Vector();
            for (Enumeration e= allSelDirectives.elements(); e.hasMoreElements();)
            {
                RsrcplnDirectiveAttributes directive = (RsrcplnDirectiveAttributes)e.nextElement();
                if (!directive.getIsPlan())
                {
                    selDirectives.addElement(directive);
                }    
            }
        
            return selDirectives;
        }
        
	public RsrcplnViewDirectiveUIDataSource getViewDirectiveTable() {
            if (m_viewDirectiveUIDataSource == null) 
            {
                m_viewDirectiveDataSource = new RsrcplnViewDirectiveDataSource(getSelDirectives(), this);
                m_viewDirectiveUIDataSource = new RsrcplnViewDirectiveUIDataSource(m_viewDirectiveDataSource);
            } 
            else 
            {
                m_viewDirectiveDataSource.setDirectives(getSelDirectives());
            }
            return m_viewDirectiveUIDataSource;
        }      

        public void setPlanBean(RsrcplnPlanBean planBean)
        {
            m_planBean = planBean;
            if (null != m_planBean)
            {
                m_planBean.setViewDirectiveBean(this);
            }
        }
            
        public String getString(String MsgID)
	{
            return(getParentBean().getString(MsgID));
	}
    
        public RsrcplnBean getParentBean()
	{
            return (RsrcplnBean)m_planBean.getParentAdminObject();
	}

        /**
         * The three version checks return the plan bean's answers unchanged.
         */
        public boolean getDbVersionPre901()
	{
            return m_planBean.getDbVersionPre901();
	}

        public boolean getDbVersionPre10()
	{
            return m_planBean.getDbVersionPre10();
	}

        public boolean getDbVersion11202()
	{
            return m_planBean.getDbVersion11202();
	}
}
