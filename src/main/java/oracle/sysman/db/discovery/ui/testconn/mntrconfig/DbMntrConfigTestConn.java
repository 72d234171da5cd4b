/*
 * Builds a MonitorCredential for a test connection from the monitoring-configuration bean held in
 * the current request's page flow scope. The constructor runs init, which looks up the bean, scans
 * its credential properties for user name, password and role, and scans its database properties
 * for a preferred connect string. It then takes the connect-string builder, connect string and
 * agent URL from the bean. The credential is built once, while the getters below read the bean on
 * every call, so they can drift from the credential if the bean changes later.
 */
package oracle.sysman.db.discovery.ui.testconn.mntrconfig;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.beans.mntrconfig.DbMntrConfigBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Test-connection source for database monitoring configuration using "bean_mntrconfigDb"; no
 * wallet or target-type settings are applied here.
 */
public class DbMntrConfigTestConn implements DbTestable  {
    
    private static final Logger m_log = Logger.getLogger(DbMntrConfigTestConn.class);

    private DbMntrConfigBean backingBean;
    /**
     * Assigned once in init and never replaced; getMonitorCredential hands out this same instance.
     */
    private MonitorCredential monCred;
    
    public DbMntrConfigTestConn() {
        init();
    }
     
    private void init() {
        String monitorUsername = null;
        String monitorPassword = null;
        String monitorRole = null;
        String connectString = null;
        String preferredConnectString = null;
        DBConnectionStringBuilder dbConnectStrBuilder = null;

        Map<String,Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        // If "bean_mntrconfigDb" is absent, the cast leaves backingBean null and the next bean
        // call throws a NullPointerException.
        backingBean = (DbMntrConfigBean)pageFlowScope.get("bean_mntrconfigDb");

        List<TargetEntityProperty> mntrCredentials = backingBean.getMntrCredsProperties();
        // Name matching is exact; repeated names keep the last value and missing ones leave null.
        for (TargetEntityProperty p : mntrCredentials) {
            if (p == null) continue;
            if ("UserName".equals(p.getPropertyName()))  
                monitorUsername = p.getPropertyValue();
            if ("password".equals(p.getPropertyName()))  
                monitorPassword = p.getPropertyValue();
            if ("Role".equals(p.getPropertyName()))       
                monitorRole = p.getPropertyValue();
        }  
        // Only PreferredConnectString is read from these properties; as with the credentials, a
        // repeated name keeps the last value.
        List<TargetEntityProperty> allProperties = backingBean.getDbProperties();
        for (TargetEntityProperty p : allProperties) {
            if (p == null) continue;
            if ("PreferredConnectString".equals(p.getPropertyName()))  
                preferredConnectString = p.getPropertyValue();
        }    

        dbConnectStrBuilder = backingBean.getConnStrBuilder();
        // Going through getConnectString captures the bean's current connect string, which later
        // calls may not repeat.
        connectString = getConnectString();
        String agentUrl = null;
        // An agent URL lookup failure is logged and leaves the URL null.
        try {
            agentUrl = backingBean.getAgentUrl();
        } catch (SQLException e) {
            m_log.severe("DbMntrConfigTestConn-init-getAgentUrl-error", e);
        }
        
        // Any field not found above, including a failed agent URL, reaches the credential as null.
        monCred = new MonitorCredential(monitorUsername, monitorPassword, monitorRole,
                                        connectString, preferredConnectString, agentUrl,
                                        dbConnectStrBuilder);
    }
    
    @Override
    public String getTargetName() {
        return backingBean.getTargetName();
    }

    @Override
    public String getTargetType() {
        return backingBean.getTargetType();
    }

    
    /**
     * Reads the bean on each call instead of the value held in monCred.
     */
    public String getConnectString() {
        return backingBean.getDbConnectString();
    }


    @Override
    public MonitorCredential getMonitorCredential() {
        return monCred;
    }
}
