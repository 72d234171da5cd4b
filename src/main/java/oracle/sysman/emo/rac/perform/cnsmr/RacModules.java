/*
 * Top-modules data source for a single service in a RAC database. It keeps only metric and ASH
 * rows whose trimmed service name equals m_service. It supplies the hierarchical grid's first
 * column and root labels, and builds service-details links for individual instances.
 */
package oracle.sysman.emo.rac.perform.cnsmr;

import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.rac.perform.metric.ash.RacAshSMClassData;
import oracle.sysman.emo.util.ValueResolver;

import org.apache.log4j.Priority;

public class RacModules extends RacTopSM
{

	public RacModules(String service)
	{
		m_service = service;
	}

	
	public void setParent(RacServiceDetails parent){
		m_parent = parent;
	}
	
	
	protected boolean matchKeyValues(ValueRow curStatRow)
	{
		// Both sides are trimmed, so a "serv" value of " svc " matches a service of "svc".
		return m_service.trim().equals(curStatRow.getValue("serv").trim());
	}

	protected boolean matchKeyValues(AshData curAshRow)
	{
		// ASH rows must be RacAshSMClassData; their service identifier is turned into a name
		// through ValueResolver using m_conn.
		RacAshSMClassData ashData = (RacAshSMClassData)curAshRow;
		return m_service.trim().equals(ValueResolver.getServiceName(ashData.getService(),m_conn).trim());
	}


	public String getFirstHGridColumn()
	{
		return getBundle().getString("MODULE");
	}

	public String getFirstHGridColKey()
	{
		return "module";
	}
	protected String getHGridRootName(){
		ResourceBundle rb = ResourceBundle.getBundle(TopConsumersMsg.class.getName(),getLocale());
	// A view choice of 1 gives the active-module root label; any other value gives the
	// enabled-module label.
	if(m_viewChoice == 1)
		return rb.getString("ACTIVE_MODULE");
	else
		return rb.getString("ENABLED_MODULE");
}

	public String[] getHGridRootData(){

		// Thirteen cells, with only the second holding the root name.
		return new String[]{"",getHGridRootName(),"","","","","","","","","","",""};

	}

	public boolean getIsModuleSecondary(){

		return false;
	}
	public boolean getIsServiceSecondary(){

		return false;
	}

	protected String getSingleInstDest(String instNameVal)
	{
		try
		{
			if( getPageInfo() == null && m_log.isDebugEnabled() )
			{
				m_log.debug( "RacModules.getSingleInstDest: pageInfo is null." );
			}
			Hashtable instMap = RacTargetUtil.getInstNamesMap(getPageInfo(),getTargetName(), getTargetType());
			// An instance missing from the map yields an empty destination, so no link is drawn;
			// any exception is logged and also yields "".
			if(instMap.get(instNameVal)==null)
				return "";
			String curInstTarget = (String)instMap.get(instNameVal);
			return LinkingUtil.getServiceDetailsURL(getContextPath(),"doLoad", curInstTarget, "oracle_database", m_service,"1", "RT_15");
		}
		catch( Exception e )
		{
			if( m_log.isEnabledFor( Priority.ERROR ) )
			{
				m_log.error("RacModules.getSingleInstDest: got exception: "+e );
			}
			return "";
		}
	}

	String m_service;
	RacServiceDetails m_parent;
}
