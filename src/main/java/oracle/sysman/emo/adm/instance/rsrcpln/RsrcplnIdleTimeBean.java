package oracle.sysman.emo.adm.instance.rsrcpln;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * Bean for the idle time directives of a resource plan.<br>
 *
 */
public class RsrcplnIdleTimeBean extends AdminObject
{

	private EMConnection m_emConnection = null;
	private String       m_destination  = null;

	private Vector              m_directives = null;          // model
	private RsrcplnIdleTimeDataSource   m_idleTimeDataSource = null;
	private RsrcplnIdleTimeUIDataSource m_idleTimeUIDataSource = null;
	private  RsrcplnPlanBean      m_planBean = null;

	/**
	 * Sets the <code>EMConnection</code> used by this page.<br>
	 * <br>
	 * @param emConnection <code>EMConnection</code> for this session
	 */
	public void  setEMConnection( EMConnection emConnection )
	{
		m_emConnection = emConnection;
	}

	public String getDestination()
	{
		return m_destination;
	}

	public void setDestination( String destination )
	{
		m_destination = destination;
	}

	public void setPageName( String name )
	{
	}

	public RsrcplnDirectiveAttributes getDirective( int index )
	{
			// The index is not checked; a bad index throws.
			return (RsrcplnDirectiveAttributes)getSelGroups().get( index );
	}

	/*
	  Returns the SELECTED orignal vector of directives.
	*/
	public Vector getSelDirectives()
	{
		return m_planBean.getSelDirectives();

	} // end getSelDirectives

	/*
	  Returns the selected groups of the plan bean.
	*/
	public Vector getSelGroups()
	{
		return m_planBean.getSelGroups();

	} // end getSelGroups


	public RsrcplnIdleTimeUIDataSource getIdleTimeTable()
	{
		return getIdleTimeTable( false );
	}

	public RsrcplnIdleTimeUIDataSource getIdleTimeViewTable()
	{
		return getIdleTimeTable( true );
	}

	/**
	 * The data sources are built once and reused. Later calls reload the selected groups and reset
	 * view-only, so the last caller's mode applies to the shared table.
	 */
	public RsrcplnIdleTimeUIDataSource getIdleTimeTable( boolean viewOnly )
	{
		if (null == m_idleTimeUIDataSource)
		{
			m_idleTimeDataSource = new RsrcplnIdleTimeDataSource(getSelGroups(), this);
			m_idleTimeDataSource.setViewOnly( viewOnly );
			m_idleTimeUIDataSource = new RsrcplnIdleTimeUIDataSource(m_idleTimeDataSource);
		}
		else
		{
			m_idleTimeDataSource.setDirectives(getSelGroups());
			m_idleTimeDataSource.setViewOnly( viewOnly );
		}
		return m_idleTimeUIDataSource;
	}

	public void setPlanBean( RsrcplnPlanBean planBean )
	{
		// Registering back with the plan bean links the two both ways; a null plan bean is stored
		// but not registered.
		m_planBean = planBean;
		if( null != m_planBean ) m_planBean.setIdleTimeBean( this );
	}

	public String getString( String MsgID )
	{
		// Messages come from the plan bean's parent, so setPlanBean must have been called first or
		// this throws.
		return getParentBean().getString( MsgID );
	}


	/*
	  Returns the parent bean.
	*/
	public RsrcplnBean getParentBean()
	{
		return (RsrcplnBean)(m_planBean.getParentAdminObject());
	}




}
