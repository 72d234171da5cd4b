/*
 * Collects one DbTestable for each selected cluster database in the guided discovery results held
 * in the page flow scope. Each wrapper builds its connection details on demand. A builder keyed by
 * service name gets one listener per child database instance plus load balancing. Its descriptor,
 * together with a second builder, feeds the MonitorCredential returned by getMonitorCredential().
 */
package oracle.sysman.db.discovery.ui.testconn.guidedDiscovery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.beans.guideddiscovery.DbGuidedDiscoveryBean;
import oracle.sysman.db.discovery.target.ITargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityList;
import oracle.sysman.db.discovery.testconn.DbMultiTestable;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

import org.apache.myfaces.trinidad.context.RequestContext;

public class RacDbDiscoveryTestConn implements DbMultiTestable
{
  private static final Log4jLogger m_log = Log4jLogger.getLogger(RacDbDiscoveryTestConn.class);
  private DbGuidedDiscoveryBean backingBean;
  /**
   * Populated once by the constructor; getTestableList() returns this same list.
   */
  private List<DbTestable> list  = new ArrayList<DbTestable>();
  public RacDbDiscoveryTestConn()
  {
    init();
  }

  private void init()
  {
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    backingBean = (DbGuidedDiscoveryBean)pageFlowScope.get("bean_guidedDisc");

    TargetEntityList targets = backingBean.getGuidedDiscoveryResults();
    List<ITargetEntity> allTargets = targets.getTargetEntities();

    for(ITargetEntity target : allTargets)
    {
      if(target == null)
      {
        continue;
      }
      String targetType = getTargetType();
      // Keeps targets that are selected, of type "rac_database" exactly, and flagged as database
      // targets.
      if(target.getIsSelected() && (targetType == null || target.getTargetType().equals(targetType)) && target.isDbTarget())
      {
        DbTestable t = createTestable(target);
        list.add(t);
      }
    }
  }


  private DbTestable createTestable(final ITargetEntity t)
  {
    if(t == null)
    {
      return null;
    }

    //create an Testable instance with deffered getters to build the values
    return new DbTestable() {
      public String getTargetName()
      {
         return t.getTargetName();
      }

      public String getTargetType()
      {
        return t.getTargetType();
      }

      public DBConnectionStringBuilder getConnStrBuilder()
      {
        DBConnectionStringBuilder connStrBuilder = DBConnectionStringBuilder.getInstance();

        // Identifies the database by the cluster target's ServiceName property, whereas the
        // single-instance variant sets a SID.
        connStrBuilder.setServiceName(t.getTgtInstance().getProperty("ServiceName"));

        List<TargetInstance> racInstances = t.getChildTargets();
        for(TargetInstance racInstance : racInstances)
        {
           // only add candidates of type oracle_database, though we always should in this case
           if("oracle_database".equals(racInstance.getType()))
           {
             try
             {
               // A missing Protocol defaults to "TCP". If the builder rejects a child's host, port
               // or protocol, the error is logged and the loop goes on with the rest. Example:
               // three oracle_database children, one of them rejected, give two listeners.
               connStrBuilder.addListener(
                                    racInstance.getProperty("MachineName"),
                                    racInstance.getProperty("Port"),
                                    racInstance.getProperty("Protocol") == null ? "TCP" : racInstance.getProperty("Protocol"),
                                    racInstance.getEmdUrl()
                                    );
             } catch(InvalidArgumentException e)
             {
               m_log.severe("RacDbDiscoverytestConn getConnStringBuilder error", e);
             }
           }
        }

        // Applied after the listener loop. With no child instances the builder has a service name
        // but no listeners.
        connStrBuilder.useLoadBalance();

        return connStrBuilder;
      }

      private String getConnectString()
      {
        String connStr = null;
         try
         {
		   // getConnStrBuilder() runs afresh here and again in getMonitorCredential(), so the
		   // child list is walked twice per credential. A failure here gives a null connect
		   // string.
		   connStr = getConnStrBuilder().getConnectDescriptor();
         } catch(InvalidArgumentException e)
         {
             m_log.severe("RacDbDiscoverytestConn getConnectString error", e);
         }
        return connStr;
      }

      public MonitorCredential getMonitorCredential()
      {
        String monitorUsername = t.getMonitorUserName();
        String monitorPassword = t.getMonitorPassword();
        String monitorRole = t.getRole();
        String connectString = getConnectString();
        // The preferred connect string and agent URL come from the cluster target's own instance,
        // not from any child.
        String preferredConnectString = t.getTgtInstance().getProperty("PreferredConnectString");
		DBConnectionStringBuilder connStrBuilder = getConnStrBuilder();
        String agentUrl = t.getTgtInstance().getEmdUrl();
        return new MonitorCredential(monitorUsername, monitorPassword, monitorRole,
                                                      connectString, preferredConnectString, agentUrl, connStrBuilder);
      }
    };
  }

  private String getTargetType()
  {
    return "rac_database";
  }

  public List<DbTestable> getTestableList()
  {
    return list;
  }
}
