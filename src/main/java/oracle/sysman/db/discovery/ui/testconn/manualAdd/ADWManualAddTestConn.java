/*
 * Builds the connection-test inputs for an autonomous data warehouse target before it is added
 * manually. The constructor runs init once, which fetches the add bean stored under bean_addAdw in
 * the Trinidad page flow scope. init scans the bean's database properties for the user name,
 * password, role and preferred connect string, and creates a MonitorCredential with the bean's
 * connect string, builder and agent URL. The credential is then stamped with the fixed target
 * type. When the connect string is a secure descriptor, it is also given trust store and key store
 * settings under the bean's explode location.
 */
package oracle.sysman.db.discovery.ui.testconn.manualAdd;

import java.io.File;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.beans.manualadd.ADWAddBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Used for testing the connection to a database before the target is added.
 */
public class ADWManualAddTestConn implements DbTestable
{

  private ADWAddBean backingBean;
  private MonitorCredential monCred;


  // logger instance
  private static final Log4jLogger m_log = Log4jLogger.getLogger(ADWManualAddTestConn.class);


  public ADWManualAddTestConn()
  {
    init();
  }

  private void init()
  {
    String monitorUsername = null;
    String monitorPassword = null;
    String monitorRole = null;
    String connectString = null;

    String preferredConnectString = null;
    DBConnectionStringBuilder dbConnectStrBuilder = null;

    Map pageFlowScope = RequestContext.getCurrentInstance()
      .getPageFlowScope();
    backingBean = (ADWAddBean) (pageFlowScope
      .get("bean_addAdw"));

    // iterate over properties to find the monitoring info
    // (username, pwd, role) and the preferred connect string
    List<TargetEntityProperty> props = backingBean.getDbProperties();

    // Null entries are skipped. A repeated name keeps the last value, and an absent one stays
    // null.
    for(TargetEntityProperty p : props)
    {

      if(p == null)
      {
        continue;
      }

      if("UserName".equals(p.getPropertyName()))
      {
        monitorUsername = p.getPropertyValue();
      }

      if("password".equals(p.getPropertyName()))
      {
        monitorPassword = p.getPropertyValue();
      }

      if("Role".equals(p.getPropertyName()))
      {
        monitorRole = p.getPropertyValue();
      }
      if("PreferredConnectString"
        .equals(p.getPropertyName()))
      {
        preferredConnectString = p.getPropertyValue();
      }

    }

    dbConnectStrBuilder = backingBean.getDbConnStrBuilder();
    String agentUrl = backingBean.getEmdUrl();
    connectString = backingBean.getDbConnectString();

    this.monCred = new MonitorCredential(monitorUsername, monitorPassword,
      monitorRole, connectString, preferredConnectString, agentUrl, dbConnectStrBuilder);

    // Runs after monCred is built, because updateTargetType does nothing while monCred is null.
    this.updateTargetType();

    if(DBConnectionUtil.isSecureDBConnectDescriptor(connectString))
    {
    	String baselocation = backingBean.getExplodeLocation();
    	// Both stores are JKS files in the same directory and share the wallet password. With
    	// explode location /tmp/w and a slash separator, the paths are /tmp/w/truststore.jks and
    	// /tmp/w/keystore.jks.
    	updateWalletProperties(baselocation + File.separator + "truststore.jks",
    			"JKS",
    			backingBean.getWalletPwd(), baselocation + File.separator +
    			"keystore.jks",
    			"JKS",
    			backingBean.getWalletPwd());

    }
  }

  @Override
  public String getTargetName()
  {
    return backingBean.getTargetName();
  }

  @Override
  public String getTargetType()
  {
    return "oracle_cloud_adw";
  }

  public String getConnectString()
  {
    return backingBean.getDbConnectString();
  }

  @Override
  public MonitorCredential getMonitorCredential()
  {
    return this.monCred;
  }

  /**
   * Writes all six store settings onto the existing credential. Before init has created the
   * credential, the call has no effect.
   */
  public void updateWalletProperties(String tsLocation, String tsType,
		  String tsPassword, String ksLocation, String ksType, String ksPassword)
  {
	  if(null != monCred)
	  {
		  monCred.setTsLocation(tsLocation);
		  monCred.setTsType(tsType);
		  monCred.setTsPassword(tsPassword);

		  monCred.setKsLocation(ksLocation);
		  monCred.setKsType(ksType);
		  monCred.setKsPassword(ksPassword);
	  }
  }

  public void updateTargetType()
  {
	  if(null != monCred)
	  {
		  monCred.setTargetType(getTargetType());
	  }
  }

}
