/*
 * Prepares the monitoring credential used to test a connection to the database configured in the
 * ADW monitoring configuration page. The constructor reads the ADW configuration bean from the
 * page flow scope, collects the monitoring user name, password and role and the preferred connect
 * string from its property lists, and builds the credential with the bean's connect string,
 * connect string builder and agent URL. After the credential exists, the target type is copied
 * onto it. When the connect string is a secure descriptor, trust store and key store settings are
 * also added, either from a newly exploded wallet zip or from the saved monitoring credential
 * details. The two public update methods do nothing until the credential has been created.
 */
package oracle.sysman.db.discovery.ui.testconn.mntrconfig;

import java.io.File;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.beans.mntrconfig.ADWMntrConfigBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.context.RequestContext;

public class ADWMntrConfigTestConn implements DbTestable {

    private static final Logger s_log = Logger.getLogger(ADWMntrConfigTestConn.class);

    private ADWMntrConfigBean backingBean;
    private MonitorCredential monCred;

    public ADWMntrConfigTestConn() {
        // Needs a current request context holding the configuration bean under
        // "bean_mntrconfigAdw"; init dereferences it without a check.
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
        backingBean = (ADWMntrConfigBean)pageFlowScope.get("bean_mntrconfigAdw");
        

        List<TargetEntityProperty> mntrCredentials = backingBean.getMntrCredsProperties();
        // Scans every credential property; a duplicate name keeps its last value, null entries are
        // skipped, and names are matched case-sensitively.
        for (TargetEntityProperty p : mntrCredentials) {
            if (p == null) continue;
            if ("UserName".equals(p.getPropertyName()))  
                monitorUsername = p.getPropertyValue();
            if ("password".equals(p.getPropertyName()))  
                monitorPassword = p.getPropertyValue();
            if ("Role".equals(p.getPropertyName()))       
                monitorRole = p.getPropertyValue();
        }  
        
        List<TargetEntityProperty> allProperties = backingBean.getDbProperties();
        for (TargetEntityProperty p : allProperties) {
            if (p == null) continue;
            if ("PreferredConnectString".equals(p.getPropertyName()))  
                preferredConnectString = p.getPropertyValue();
        }    
        dbConnectStrBuilder = backingBean.getConnStrBuilder();
        // Reads the connect string through the public getter, so the same bean value that callers
        // of getConnectString see is also the one that decides the secure-descriptor branch below.
        connectString = getConnectString();
        String agentUrl = null;
        // A failure to resolve the agent URL is logged and the agent URL stays null.
        try {
            agentUrl = backingBean.getAgentUrl();
        } catch (SQLException e) {
            s_log.severe("Unable to get the agent URL for the test connection", e);
        }
        
        monCred = new MonitorCredential(monitorUsername, monitorPassword, monitorRole,
                                        connectString, preferredConnectString, agentUrl,
                                        dbConnectStrBuilder);
        // Runs after the credential is built because updateTargetType does nothing while monCred
        // is null; the type comes from the bean as it is at this moment.
        updateTargetType();

        // Only secure descriptors get wallet settings; for any other connect string the trust and
        // key store fields are left as the constructor set them.
        if (DBConnectionUtil.isSecureDBConnectDescriptor(connectString)) {
            // After a new wallet zip, both stores are JKS files in the exploded folder and share
            // the wallet password. For example, with an explode location of "w" and "/" as the
            // separator, the trust store is "w/truststore.jks" and the key store is
            // "w/keystore.jks".
            if (backingBean.isZipFileUpdated()) {
                String baselocation = backingBean.getExplodeLocation();          
                updateWalletProperties(baselocation + File.separator + "truststore.jks", "JKS",backingBean.getWalletPwd(),
                                       baselocation + File.separator + "keystore.jks", "JKS", backingBean.getWalletPwd()); 
            }
            else {
                // Without a new upload, the wallet comes from the saved credential details; any
                // key missing from that map puts null into the matching field.
                Map<String,String> savedWallet = backingBean.extractMntrCredDetailsForTestConn();
                updateWalletProperties(savedWallet.get("trustStore"), savedWallet.get("trustStoreType"),
                                       savedWallet.get("trustStorePassword"), savedWallet.get("keyStore"), 
                                       savedWallet.get("keyStoreType"), savedWallet.get("keyStorePassword"));
            }
            
        }
    }

    @Override
    public String getTargetName() {
        // Target name and type are read live from the bean, so they follow edits made after
        // construction, unlike the type stored on the credential.
        return backingBean.getTargetName();
    }

    @Override
    public String getTargetType() {
        return backingBean.getTargetType();
    }

      
    public String getConnectString() {
        return backingBean.getDbConnectString();
    }


    @Override
    public MonitorCredential getMonitorCredential() {
        return monCred;
    }
    
    public void updateWalletProperties(String tsLocation,String tsType,String tsPassword, String ksLocation,String ksType,String ksPassword){
        // Sets all six wallet fields together, overwriting earlier values, including with nulls.
        if(monCred != null) {
            monCred.setTsLocation(tsLocation);
            monCred.setTsType(tsType);
            monCred.setTsPassword(tsPassword);
            monCred.setKsLocation(ksLocation);
            monCred.setKsType(ksType);
            monCred.setKsPassword(ksPassword);
        }
    }
    
    
    public void updateTargetType() {
        if (monCred != null) {
            monCred.setTargetType(getTargetType());
        }
    }
    
  

}
