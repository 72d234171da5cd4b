/*
 * Builds the monitoring credential used to test a connection to a pluggable database being added
 * in the database monitoring configuration dialog. The constructor takes two objects from the page
 * flow scope: the database configuration bean, which supplies the container's monitoring user
 * name, password and role and the agent URL, and the add-PDB page model, which supplies the PDB's
 * properties. The connect string builder is chosen by the PDB's ServiceName property.
 * getConnectString derives the descriptor from a fresh call to that chooser. Target name and type
 * are read from the page model whenever they are requested, while the credential is built once.
 */
package oracle.sysman.db.discovery.ui.testconn.mntrconfig;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.beans.mntrconfig.DbMntrConfigBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.discovery.ui.pagemodel.mntrconfig.PdbMntrConfigAddDialogPageModel;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.context.RequestContext;

public class DbPdbAddMntrConfigTestConn implements DbTestable {

    private static final Logger m_log = Logger.getLogger(DbPdbAddMntrConfigTestConn.class);
    
    private DbMntrConfigBean backingBean;
    private PdbMntrConfigAddDialogPageModel pageModelBean;
    private MonitorCredential monCred;
    
    public DbPdbAddMntrConfigTestConn() {
        // Needs both "bean_mntrconfigDb" and "pagemodel_addPdb" in the current page flow scope,
        // since init dereferences each of them.
        init();
    }

    
    private void init() {
        if(m_log.isFinerEnabled())
            m_log.entering(getClass().getName(), "init");
        
        String monitorUsername = null;
        String monitorPassword = null;
        String monitorRole = null;
        String connectString = null;
        String preferredConnectString = null;
        DBConnectionStringBuilder dbConnectStrBuilder = null;
        
        Map<String,Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        backingBean = (DbMntrConfigBean)pageFlowScope.get("bean_mntrconfigDb");
        pageModelBean = (PdbMntrConfigAddDialogPageModel)pageFlowScope.get("pagemodel_addPdb");
        
        //get monitoring credentials of the container db
        List<TargetEntityProperty> mntrCredentials = backingBean.getMntrCredsProperties();
        // The container database's credentials are reused for the PDB. A repeated name keeps its
        // last value, and null entries are skipped.
        for (TargetEntityProperty p : mntrCredentials) {
            if (p == null) continue;
            if ("UserName".equals(p.getPropertyName()))  
                monitorUsername = p.getPropertyValue();
            if ("password".equals(p.getPropertyName()))  
                monitorPassword = p.getPropertyValue();
            if ("Role".equals(p.getPropertyName()))       
                monitorRole = p.getPropertyValue();
        }  
        
        //get PreferredConnectString of the Pdb
        List<TargetEntityProperty> allProperties = pageModelBean.getPdbAllProperties();
        // The preferred connect string comes from the page model's PDB properties and not from the
        // container bean.
        for (TargetEntityProperty p : allProperties) {
            if (p == null) continue;
            if ("PreferredConnectString".equals(p.getPropertyName()))  
                preferredConnectString = p.getPropertyValue();
        }
        
        //get the connection builder
        dbConnectStrBuilder = getConnectStringBuilder();   
        
        //get the connect string
        connectString = getConnectString();
              
        String agentUrl = null;
        try {
            // On a SQLException the error is logged and the credential is built with a null agent
            // URL.
            agentUrl = backingBean.getAgentUrl();
        } catch (SQLException e) {
            m_log.severe("DbPdbAddMntrConfigTestConn-init-getAgentUrl-error", e);
        }
        
        monCred = new MonitorCredential(monitorUsername, monitorPassword, monitorRole,
                                        connectString, preferredConnectString, agentUrl,
                                        dbConnectStrBuilder);
        // The detail log prints the user name, role and both connect strings but leaves out the
        // password.
        if(m_log.isFineEnabled())
            m_log.fine("DbPdbAddMntrConfigTestConn Init : monitorUsername = "+monitorUsername+" ; monitorRole = "+monitorRole+" ; connectString = "+connectString+" ; preferredConnectString = "+preferredConnectString);
        
        if(m_log.isFinerEnabled())
            m_log.exiting(getClass().getName(), "init");
    }
    
    @Override
    public String getTargetName() {
        // Read from the page model on each call, so the result follows the dialog's current entry
        // rather than the state at construction.
        return pageModelBean.getTargetName();
    }

    @Override
    public String getTargetType() {
        return pageModelBean.getTargetType();
    }
    
    public String getConnectString() {
        String connStr = null;
        try {
            // Calls getConnectStringBuilder again, so the PDB properties are rescanned and the
            // builder is chosen anew. If the descriptor cannot be built, the error is logged and
            // null is returned, and init then passes that null connect string into the credential.
            connStr = getConnectStringBuilder().getConnectDescriptor();
        } catch (InvalidArgumentException e) {
            m_log.severe("DbPdbAddMntrConfigTestConn-getConnectString-error", e);
        }
        return connStr;
    }

    public DBConnectionStringBuilder getConnectStringBuilder() {
        if(m_log.isFinerEnabled())
            m_log.entering(getClass().getName(), "getConnectStringBuilder");
        
        DBConnectionStringBuilder connectStringBuilder = null;
        String serviceName = null;
        List<TargetEntityProperty> properties = pageModelBean.getPdbAllProperties();
        // When ServiceName appears more than once the last value is used; null entries are
        // skipped.
        for (TargetEntityProperty prop : properties) {
            if (prop == null)
                continue;
            if ("ServiceName".equals(prop.getPropertyName())) {
                serviceName = prop.getPropertyValue();
            }
        }
        if(m_log.isFineEnabled())
            m_log.fine("DbPdbAddMntrConfigTestConn serviceName = "+serviceName);

        // Only null and the exact empty string select the no-argument builder. For example, ""
        // falls back to getPdbConnStrBuilder(), while "  " (spaces) is neither, so it is passed to
        // getPdbConnStrBuilder("  ").
        if(serviceName != null && !serviceName.equals("")){
            connectStringBuilder = backingBean.getPdbConnStrBuilder(serviceName);
        }else{
            connectStringBuilder = backingBean.getPdbConnStrBuilder();
        }
        
        if(m_log.isFinerEnabled())
            m_log.exiting(getClass().getName(), "getConnectStringBuilder", connectStringBuilder);
        
        return connectStringBuilder;
    }

    @Override
    public MonitorCredential getMonitorCredential() {
        return monCred;
    }
}
