/*
 * Builds the monitoring credential used to test a connection to a pluggable database being edited
 * in a dialog. The monitor user name, password and role come from the DbMntrConfigBean, and the
 * preferred connect string and service name come from the edit-dialog page model. The constructor
 * fetches both beans from the Trinidad page flow scope, so an instance must be created during a
 * request in which those entries are set. getConnectStringBuilder chooses a builder from the
 * service name, getConnectString turns that builder into a connect descriptor, and init packs
 * these with the agent URL into one MonitorCredential. The credential is fixed at construction,
 * while target name and type are read from the page model on every call.
 */
package oracle.sysman.db.discovery.ui.testconn.mntrconfig;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.beans.mntrconfig.DbMntrConfigBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.discovery.ui.pagemodel.mntrconfig.PdbDbMntrConfigEditDialogPageModel;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.context.RequestContext;

public class DbPdbEditMntrConfigTestConn implements DbTestable
{
  private static final Logger m_log = Logger.getLogger(DbPdbEditMntrConfigTestConn.class);
  
  private DbMntrConfigBean             backingBean;
  private PdbDbMntrConfigEditDialogPageModel pageModelBean;
  /**
   * Built once by init and returned as the same instance by getMonitorCredential, so edits made in
   * the dialog after construction only show up in a new instance.
   */
  private MonitorCredential   monCred;
  
  public DbPdbEditMntrConfigTestConn()
  {
		init();
  }
    
  private void init()
  {
		if(m_log.isFinerEnabled()) m_log.entering(this.getClass().getName(), "init");
		
		String monitorUsername = null;
		String monitorPassword = null;
		String monitorRole = null;
		String connectString = null;
		String preferredConnectString = null;
		DBConnectionStringBuilder dbConnectStrBuilder = null;
		
		// Each lookup casts whatever is stored under its key; a missing entry leaves the field
		// null, and the first call on that field then throws a NullPointerException.
		Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
		backingBean = (DbMntrConfigBean)pageFlowScope.get("bean_mntrconfigDb");
		pageModelBean = (PdbDbMntrConfigEditDialogPageModel)pageFlowScope.get("pagemodel_editPdb");
		List<TargetEntityProperty> mntrCredentials = backingBean.getMntrCredsProperties();
		
		// Names are matched exactly and case-sensitively, and a later match overwrites an earlier
		// one; e.g. UserName entries "a" then "b" give "b". A name that is never found stays null
		// in the credential.
		for (TargetEntityProperty p : mntrCredentials)
		{
	        if (p == null) continue;
	        if ("UserName".equals(p.getPropertyName()))
	        {
	        	monitorUsername = p.getPropertyValue();
	        }
	        if ("password".equals(p.getPropertyName()))
	        {
	        	monitorPassword = p.getPropertyValue();
	        }
	        if ("Role".equals(p.getPropertyName()))
	        {
	        	monitorRole = p.getPropertyValue();
	        }
		}
		
		List<TargetEntityProperty> allProperties = pageModelBean.getEditPdbAllProperties();
		for (TargetEntityProperty p : allProperties)
		{
	        if (p == null) continue;
	        if ( "PreferredConnectString".equals(p.getPropertyName()))
	        {
	        	preferredConnectString = p.getPropertyValue();
	        }
		}
		
		// getConnectString calls getConnectStringBuilder again, so the property list is scanned
		// and the backing bean queried twice; the descriptor comes from that second builder, not
		// from dbConnectStrBuilder.
		dbConnectStrBuilder = this.getConnectStringBuilder();
		connectString = getConnectString();
		
		String agentUrl = null;
		// An SQLException is logged and the credential is built with a null agent URL.
		try{
			agentUrl = backingBean.getAgentUrl();
		}catch(SQLException e){
			m_log.severe("DbPdbEditMntrConfigTestConn-init-error", e);
		}
		

		monCred = new MonitorCredential(
										monitorUsername, 
			  						    monitorPassword,
			  						    monitorRole,
			  						    connectString,
			  						    preferredConnectString,
			  						    agentUrl,
			  						    dbConnectStrBuilder);
		
		// The password is left out of this log line.
		if(m_log.isFineEnabled()) m_log.fine("DbPdbEditMntrConfigTestConn Init : " +
				                             "monitorUsername = " + monitorUsername + 
				                             " ; monitorRole = " + monitorRole +
					                         " ; connectString = " + connectString +
					                         " ; preferredConnectString = " + preferredConnectString);
		
		if(m_log.isFinerEnabled()) m_log.exiting(this.getClass().getName(), "init");
  }  
  
  /**
   * Returns target name
   * 
   * @return target name
   */
  @Override
  public String getTargetName()
  {
	  return pageModelBean.getTargetName();
  }
  
  /**
   * Returns target type
   *  
   * @return target type
   */  
  @Override
  public String getTargetType()
  {
	  return pageModelBean.getTargetType();
  }
  
  /**
   * Returns target connection string
   * 
   * @return connect string
   */  
  public String getConnectString()
  {
	  String connStr = null;
	  
	  try{
		  // An InvalidArgumentException raised while building the descriptor is logged and null is
		  // returned, so the credential can carry a null connect string.
		  connStr = getConnectStringBuilder().getConnectDescriptor();
	  }catch(InvalidArgumentException e){
		  m_log.severe("DbPdbEditMntrConfigTestConn-getConnectString-error", e);
	  }
	  
	  return connStr;
		
  }
    
  public DBConnectionStringBuilder getConnectStringBuilder()
  {
	if(m_log.isFinerEnabled()) m_log.entering(this.getClass().getName(), "getConnectStringBuilder");
	
	DBConnectionStringBuilder connectStringBuilder = null;	
	String serviceName = null;
	
    List<TargetEntityProperty> properties = pageModelBean.getEditPdbAllProperties();
    for (TargetEntityProperty prop : properties)
    {
        if (prop == null) continue;
        if ("ServiceName".equals(prop.getPropertyName()))
        {
        	serviceName = prop.getPropertyValue();
        }
    }
    
    if(m_log.isFineEnabled()) m_log.fine("DbPdbAddMntrConfigTestConn serviceName = " + serviceName);
    // A null or empty service name selects the no-argument builder; e.g. ServiceName "" falls
    // through to getPdbConnStrBuilder(), while "sales" goes to getPdbConnStrBuilder("sales"). When
    // several ServiceName entries exist, the last non-null one decides.
    if((serviceName != null) && (!serviceName.equals("")))
    	connectStringBuilder = backingBean.getPdbConnStrBuilder(serviceName);
    else
    	connectStringBuilder = backingBean.getPdbConnStrBuilder();
    
	
    if(m_log.isFinerEnabled()) m_log.exiting(this.getClass().getName(), "getConnectStringBuilder", connectStringBuilder);
    return connectStringBuilder;

  }
  
  /**
   * Returns monitor credential
   * 
   * @return monitor credential
   */  
  @Override
  public MonitorCredential getMonitorCredential()
  {
	  return monCred;
  }
  
}
