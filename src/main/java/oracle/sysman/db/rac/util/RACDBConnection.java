package oracle.sysman.db.rac.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.ServletContext;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.rac.ListnerInfoBean;

/**
 * Base for RAC connection helpers: subclasses fill the listener list in initialize, and the
 * connect string is built from that list plus the service name.
 */
public abstract class RACDBConnection
{
  private static final String SERVICE_NAME = "SERVICE_NAME";
  private static final String DB_VERSION = "DB_VERSION";

  private String serviceName;
  private DBConnectDescriptorBuilder dbConnBuilder;

  private ArrayList<ListnerInfoBean> lsnrInfoBean = new ArrayList<>();
  public static Log4jLogger s_log = Log4jLogger.getInstance(RACDBConnection.class);

  protected RACDBConnection(String serviceName)
  {
    this.serviceName = serviceName;
  }

  protected abstract boolean initialize(String targetName, String targetType, Connection conn);

  public abstract boolean isScanDatabase();

  public ArrayList<ListnerInfoBean> getLsnrInfoBean()
  {
    // Returns the live list, not a copy; callers that modify it change what later builders see.
    return lsnrInfoBean;
  }//end of getLsnrInfoBean

  protected void addListenerInfoBean(ListnerInfoBean bean)
  {
    lsnrInfoBean.add(bean);
  }

  public DBConnectDescriptorBuilder getConnectStringBuilder()
  {
    return new DBConnectDescriptorBuilder(lsnrInfoBean, serviceName);
  }//end of getConnectStringBuilder

  public String getDefaultConnectString()
  {
    // The builder is cached, so each call applies useLoadBalance and addServiceName to the same
    // instance again.
    if (dbConnBuilder == null)
    {
      dbConnBuilder = new DBConnectDescriptorBuilder(lsnrInfoBean, serviceName);
    }// end of null check for dbConnBuilder
    dbConnBuilder.useLoadBalance(true);
    dbConnBuilder.addServiceName();
    return dbConnBuilder.getConnectDescriptor();
  }//end of getDefaultConnectString

  public String getServiceName()
  {
    return serviceName;
  }//end of getServiceName

  public static RACDBConnection getInstance(String targetName, String targetType, PageInfo pageInfo)
  {
    Connection conn = null;
    if(pageInfo == null)
    {
      // With no page info there is no servlet context either, so the service is looked up
      // without one.
      ConnectionService connSrv = (ConnectionService)ServiceUtil.getService((ServletContext)null, (ConnectionService.class).getName());
      try
      {
        conn = connSrv.getPrivateConnection();
      }
      catch (SQLException e)
      {
        // connection stays null
      }
    }
    else
      conn = ClusterUtil.getRepConnection(pageInfo);

    return getInstance(targetName, targetType, conn);
  }//end of getInstance

  public static RACDBConnection getInstance(String targetName, String targetType,  Connection conn)
  {
    return createInstance(targetName, targetType, conn, null);
  }//end of getInstance

  public static RACDBConnection getInstance(String targetName, String targetType,  Connection conn, String version)
  {
    return createInstance(targetName, targetType, conn, version);
  }//end of getInstance

  private static RACDBConnection createInstance(String targetName, String targetType,  Connection conn, String version)
  {
    HashMap<String, String> dbProps = getTargetInfo( targetName, targetType, conn);
    String dbVersion = null;
    // For a PaaS target both the stored and the passed version are ignored, so the version falls
    // to "0" and the non-scan path is used.
    boolean isPaaSTarget = false;

    try
    {
      isPaaSTarget = TargetUtils.isPaaSTarget(targetName, targetType, conn);
      if(s_log.isDebugEnabled())
        s_log.debug(" isPaaSTarget : " + isPaaSTarget);
    }
    catch (SQLException  e)
    {
      s_log.severe(" Caught SQLException during isPaaSTarget check" , e);
    }

    if(!isPaaSTarget)
    {
      if (version == null)
      {
        dbVersion = dbProps.get(DB_VERSION);
      }// end of null check for version
      else
      {
        dbVersion = version;
      }// end of else part for version
    }//if Target is not a PaaS Target

  	// A missing version becomes "0", which compares below 11.2 and selects the non-scan
  	// implementation.
  	if (dbVersion == null)
    {
      dbVersion = "0";
    }//end of null check for dbversion

    String serviceName = dbProps.get(SERVICE_NAME);

    boolean isTB = VersionUtil.compareVersion(dbVersion, "11.2") >= 0; // check is TB or non-threebox
    RACDBConnection inst = isTB ? new ScanDataBaseConnectionImpl(serviceName) : new NonScanDataBaseConnectionImpl(serviceName);

    boolean retVal = inst.initialize(targetName, targetType, conn);

    // If scan initialization fails, the connection is rebuilt as non-scan. Its result is not
    // checked because the non-scan initialize returns false only for a null connection.
    if (retVal == false && isTB == true) // try to initialize as NonScan Tnstance
    {
      inst = new NonScanDataBaseConnectionImpl(serviceName);
      inst.initialize(targetName, targetType, conn);
    }// end of if block for retVal check
    return inst;
  }

  private static HashMap<String, String> getTargetInfo( String name, String type, Connection conn)
  {
    String version = null;
    String serviceName = null;
    String domainName = null;
    String dbName = null;

    String propName = null;
    String propVal = null;
    HashMap<String, String> targetPropMap = new HashMap<String, String>();
    // With no connection the map is empty, so both the service name and the version come out null.
    if (conn == null)
    {
      return targetPropMap;
    } // end of conn null check

    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      stmt = conn.prepareStatement("select prop.property_name, prop.property_value from mgmt_target_properties prop, "
                                   + "mgmt_targets tgt where  tgt.target_name = ? and tgt.target_type = ? and  tgt.target_guid "
                                   + "= prop.target_guid and  prop.property_name in "
                                   + "('ServiceName','DBDomain','DBName','DBVersion')");

      int argIndx = 1;

      stmt.setString(argIndx ++, name);
      stmt.setString(argIndx , type);

      result = stmt.executeQuery();
      if (result == null)
      {
        return targetPropMap;
      }//end of null check for result

      while (result.next())
      {
        propName = result.getString(1);
        propVal = result.getString(2);
        if (propName.equals("ServiceName"))
        {
          serviceName = propVal;
        }// end of string compare for serviceName
        else if (propName.equals("DBDomain"))
        {
          domainName = propVal;
        }// end of string compare for domainName
        else if (propName.equals("DBName"))
        {
          dbName = propVal;
        }// end of string compare for dbName
        else if (propName.equals("DBVersion"))
        {
          version = propVal;
        }// end of string compare for version
      }//while
      JDBCUtil.close(stmt, result);
    }//end of try
    catch (SQLException e)
    {
      // fall through with the properties read so far
    }//end of catch
    finally
    {
      JDBCUtil.close(stmt, result);
    }//end of finally

    // This runs even after a SQLException, using whichever properties were read before the
    // failure.
    serviceName = constructServiceName(serviceName, dbName, domainName);

    targetPropMap.put(SERVICE_NAME, serviceName);
    targetPropMap.put(DB_VERSION, version);

    return targetPropMap;
  }

  private static String constructServiceName(String name, String dbName, String dbDoamin)
  {
    // An empty or missing ServiceName falls back to DBName. If that is null too, the name stays
    // null and no domain is appended.
    if (name == null || name.equals(""))
    {
      name = dbName;
    }// end of null check for serviceName
    // The domain is appended only to unqualified names, e.g. "orcl" with "example.com" becomes
    // "orcl.example.com", while "orcl.x" is left as is.
    if (dbDoamin != null && name != null && name.contains(".") == false)
    {
      name = name + "." + dbDoamin;
    }// end of non null check for dbDoamin
    return name;
  }

}
