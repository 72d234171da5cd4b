/*
 * Gives a connection test a DbTestable view of the main database in the same promote configure
 * popup, using the same page model from the page flow scope. Unlike the PDB variant, it reads the
 * user, password, role and preferred connect string from the single getAllProperties list. It
 * builds the MonitorCredential from the main database connect string and builder rather than the
 * PDB ones. The target type is the fixed "oracle_database".
 */
package oracle.sysman.db.discovery.ui.testconn.promote;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.discovery.ui.pagemodel.promote.SIDbConfigurePopupPromotePageModel;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;

import org.apache.myfaces.trinidad.context.RequestContext;

public class SiDbPromoteConfigureTestConn implements DbTestable 
{
	private SIDbConfigurePopupPromotePageModel pageModelBean;
	private MonitorCredential monCred;
	
	/**
	 * Needs a current Trinidad request context, because init reads the page flow scope.
	 */
	public SiDbPromoteConfigureTestConn()
	{
		init();
	}
	
	/**
	 * Grabs data from the main backing bean and stores it internally.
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
		List<TargetEntityProperty> props = pageModelBean.getAllProperties();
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
			if( "PreferredConnectString".equals(p.getPropertyName()) )
				preferredConnectString = p.getPropertyValue();
		}
		// Uses the main database builder and connect string, not the PDB ones that the PDB variant
		// uses.
		dbConnectStrBuilder = pageModelBean.getDbConnectStrBuilder();
		connectString = pageModelBean.getDbConnectString();
		
		String agentUrl = pageModelBean.getAgentUrl();
		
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
		// Read from the page model on each call, not captured at construction.
		return pageModelBean.getTargetName();
	}
	
	@Override
	/**
	 * UI server-side call
	 */
	public String getTargetType() 
	{		
		return "oracle_database";		
	}
	
	/**
	 * UI server-side call
	 */
	public String getConnectString()
	{
		// Reads the page model live, so it reflects later changes that the connect string captured
		// in monCred at construction does not.
		return pageModelBean.getDbConnectString();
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
