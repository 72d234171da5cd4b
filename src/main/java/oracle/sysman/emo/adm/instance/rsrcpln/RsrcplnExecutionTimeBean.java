/*
 * Links a resource plan's selected groups to the execution-time table: it reads groups and
 * directives from the linked plan bean, builds the table data source on first request and
 * refreshes its rows afterwards, and gets message text through the plan bean's parent. setPlanBean
 * must be called before the row and text accessors, which all go through it.
 */
package oracle.sysman.emo.adm.instance.rsrcpln;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * Backing bean for the execution time estimate table of a resource plan
 */
public class RsrcplnExecutionTimeBean extends AdminObject {

	private EMConnection m_emConnection = null;
	private String m_destination = null;
	private Vector m_directives = null;

	private RsrcplnExecutionTimeDataSource m_executionTimeDataSource = null;
	private RsrcplnExecutionTimeUIDataSource m_executionTimeUIDataSource = null;
	private RsrcplnPlanBean m_planBean = null;

	public void setEMConnection(EMConnection emConnection) {
		this.m_emConnection = emConnection;
	}

	public String getDestination() {
		return this.m_destination;
	}

	public void setDestination(String destination) {
		this.m_destination = destination;
	}

	public void setPageName( String name ){
	}

	/**
	 * The index is into getSelGroups, not getSelDirectives.
	 */
	public RsrcplnDirectiveAttributes getDirective(int index) {
		return (RsrcplnDirectiveAttributes) getSelGroups().get(index);
	}

	public Vector getSelDirectives(){
		return m_planBean.getSelDirectives();
	}

	public Vector getSelGroups(){
		return m_planBean.getSelGroups();
	}

	public RsrcplnExecutionTimeUIDataSource getExecutionTimeTable() {
		if (m_executionTimeUIDataSource == null) {
			// The first call builds the data source and its UI wrapper; later calls only re-point
			// the existing data source at the current groups, so its sorting status is kept.
			m_executionTimeDataSource = new RsrcplnExecutionTimeDataSource(getSelGroups(), this);
			m_executionTimeUIDataSource = new RsrcplnExecutionTimeUIDataSource(m_executionTimeDataSource);
		} else {
			m_executionTimeDataSource.setDirectives(getSelGroups());
		}
		return m_executionTimeUIDataSource;
	}

	public void setPlanBean(RsrcplnPlanBean planBean) {
		m_planBean = planBean;		
		if (null != m_planBean) {
			// Registers this bean with the plan bean so the link runs both ways; passing null
			// clears only this side.
			m_planBean.setExecutionTimeBean(this);			
		} 
	}
	
	public String getString( String MsgID) {
		return getParentBean().getString( MsgID );
	}

	public RsrcplnBean getParentBean(){
		// The cast requires the plan bean's parent admin object to be an RsrcplnBean.
		return (RsrcplnBean)m_planBean.getParentAdminObject();
	}
}
