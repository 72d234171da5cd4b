/*
 * Builds the connection-test inputs for an autonomous transaction processing target before it is
 * added manually. init, run once by the constructor, takes the add bean stored under bean_addAtp
 * in the page flow scope. It reads the user name, password, role and preferred connect string from
 * the bean's database properties, and builds a MonitorCredential from them plus the bean's connect
 * string, builder and agent URL. The credential then receives the fixed target type. Only for a
 * secure connect descriptor does it also receive trust store and key store settings from the
 * bean's explode location.
 */
package oracle.sysman.db.discovery.ui.testconn.manualAdd;

import java.io.File;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.beans.manualadd.ATPAddBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Used for testing the connection to a database before the target is added.
 */
public class ATPManualAddTestConn implements DbTestable
{

  private ATPAddBean backingBean;
  private MonitorCredential monCred;

  public ATPManualAddTestConn()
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
    backingBean = (ATPAddBean) (pageFlowScope
      .get("bean_addAtp"));

    // iterate over properties to find the monitoring info
    // (username, pwd, role) and the preferred connect string
    List<TargetEntityProperty> props = backingBean.getDbProperties();

    // Null entries are skipped. Without a break, the last entry with a given name wins, and names
    // not found stay null.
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

    // Ordered after the credential is created, since updateTargetType changes nothing while
    // monCred is null.
    this.updateTargetType(); 
    
    if(DBConnectionUtil.isSecureDBConnectDescriptor(connectString))
    {
    	String baselocation = backingBean.getExplodeLocation();
        // Each store path is the explode location, the platform separator and a fixed file name;
        // for example, C:\w plus keystore.jks gives C:\w\keystore.jks. Both stores use type JKS
        // and the same wallet password.
        updateWalletProperties(baselocation+File.separator+ "truststore.jks", "JKS",
        		backingBean.getWalletPwd(), baselocation + File.separator + "keystore.jks", 
        		"JKS", backingBean.getWalletPwd());
      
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
    return "oracle_cloud_atp";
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

    /**
     * Copies the getTargetType value, oracle_cloud_atp, onto the credential so the tester and the
     * credential agree on type.
     */
    public void updateTargetType()
    {
  	  if(null != monCred)
  	  {
  		  monCred.setTargetType(getTargetType());
  	  }
    }
}
