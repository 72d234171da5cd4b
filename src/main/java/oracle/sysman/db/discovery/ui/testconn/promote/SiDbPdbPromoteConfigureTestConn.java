/*
 * Gives a connection test a DbTestable view of the PDB chosen in the promote configure popup. The
 * constructor fetches the page model stored under "pagemodel_popupConfigureSiDb" in the Trinidad
 * page flow scope. It collects the monitoring user, password and role from the page model's
 * monitoring-credential properties and the preferred connect string from its static properties. It
 * packs these, with the page model's PDB connect string, PDB connect string builder and agent URL,
 * into one MonitorCredential fixed at construction. Target name and type are read from the page
 * model's selected PDB on each call.
 */
package oracle.sysman.db.discovery.ui.testconn.promote;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.discovery.ui.pagemodel.promote.SIDbConfigurePopupPromotePageModel;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;

import org.apache.myfaces.trinidad.context.RequestContext;

public class SiDbPdbPromoteConfigureTestConn implements DbTestable 
{
	private SIDbConfigurePopupPromotePageModel pageModelBean;
	private MonitorCredential monCred;
	
	/**
	 * Needs a current Trinidad request context, because init reads the page flow scope.
	 */
	public SiDbPdbPromoteConfigureTestConn()
	{
		init();
	}
	
	/**
	 * Grabs data from the main backing bean and stores it internally.
	 * Uses the PDB connect string instead of the main DB one.
	 */
	private void init() 
	{
		String monitorUsername = null;
		String monitorPassword = null;
		String monitorRole = null;
		String connectString = null;
		String preferredConnectString = null;
		DBConnectionStringBuilder dbConnectStrBuilder = null;		
		
		Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
		pageModelBean = (SIDbConfigurePopupPromotePageModel)pageFlowScope.get( "pagemodel_popupConfigureSiDb" );
		
		//extract the mcred values from the page model.
		//peel these off the name value pairs stored in the page model
		List<TargetEntityProperty> props = pageModelBean.getMntrCredsMap(); 
		// Names are matched exactly and case-sensitively; when a name repeats, the last value
		// wins, and an absent name leaves its value null.
		for(TargetEntityProperty p: props)
		{
			if( p == null )
				continue;
			if( "UserName".equals(p.getPropertyName()) )
				monitorUsername = p.getPropertyValue();
			if( "password".equals(p.getPropertyName()) )
				monitorPassword = p.getPropertyValue();
			if( "Role".equals(p.getPropertyName()) )
				monitorRole = p.getPropertyValue();
		}
		props = pageModelBean.getStaticProperties();
		// Only the preferred connect string is taken from the static properties; the credential
		// fields come solely from the credentials list above.
		for (TargetEntityProperty p:props)
		{
			if (p == null)
				continue;
			
			if( "PreferredConnectString".equals(p.getPropertyName()) )
				preferredConnectString = p.getPropertyValue();
		}
		dbConnectStrBuilder = pageModelBean.getPdbConnStrBuilder();
		connectString = pageModelBean.getPdbConnectString();
		
		String agentUrl = pageModelBean.getAgentUrl();
		
		// Null entries for anything not found are passed on to MonitorCredential as they are.
		this.monCred = new MonitorCredential(monitorUsername, monitorPassword, 
											 monitorRole, connectString,preferredConnectString,
											 agentUrl,dbConnectStrBuilder);		
	}
	
	
	@Override
	/**
	 * UI server-side call
	 */
	public String getTargetName() 
	{
		String name = null;
		PDBTargetEntity selectedPdb = this.pageModelBean.getSelectedPdb();
		// With no PDB selected, the name is null.
		if (selectedPdb != null)
		{
			name = selectedPdb.getTargetName();
		}
		return name;
	}
	
	@Override
	/**
	 * UI server-side call
	 */
	public String getTargetType() 
	{
		String type = null;
		PDBTargetEntity selectedPdb = this.pageModelBean.getSelectedPdb();
		// With no PDB selected, the type is null.
		if (selectedPdb != null)
		{
			type = selectedPdb.getTargetType();
		}
		return type;
	}
	
	@Override
	/**
	 * UI server-side call
	 */
	public MonitorCredential getMonitorCredential() 
	{
		return this.monCred;
	}	
}
