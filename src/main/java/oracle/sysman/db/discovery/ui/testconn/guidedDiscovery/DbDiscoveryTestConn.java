/*
 * Collects one DbTestable for each selected single-instance database found by guided discovery.
 * The constructor walks the discovery results held in the page flow scope and wraps each
 * qualifying target with createTestable(). The wrappers hold only the target entity and compute
 * names, connect strings and credentials on each call. They therefore reflect the target's state
 * when called, not when the list was built.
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

import org.apache.myfaces.trinidad.context.RequestContext;

public class DbDiscoveryTestConn implements DbMultiTestable
{
  private static final Log4jLogger m_log = Log4jLogger.getLogger(DbDiscoveryTestConn.class);
  private DbGuidedDiscoveryBean backingBean;
  /**
   * Filled once by the constructor. getTestableList() hands out this same list object, so callers
   * share it.
   */
  private List<DbTestable> list  = new ArrayList<DbTestable>();
  public DbDiscoveryTestConn()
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
      // A target is kept only if it is marked selected, its type equals "oracle_database" exactly,
      // and it reports itself as a database target.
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
        // Runs afresh on every call. getMonitorCredential() calls it twice, once through
        // getConnectString() and once directly.
        DBConnectionStringBuilder connStrBuilder = DBConnectionStringBuilder.getInstance();

		connStrBuilder.setSid(t.getTgtInstance().getProperty("SID"));
        try
        {
          // Adds one listener built from the target's host, port, protocol and agent URL; a
          // missing Protocol property becomes "TCP". If the builder rejects these arguments, the
          // error is logged and the builder is returned without that listener.
          connStrBuilder.addListener(
                                  t.getTgtInstance().getProperty("MachineName"),
                                  t.getTgtInstance().getProperty("Port"),
                                  t.getTgtInstance().getProperty("Protocol") == null ? "TCP" : t.getTgtInstance().getProperty("Protocol"),
                                  t.getTgtInstance().getEmdUrl()
                                  );

        } catch(InvalidArgumentException e)
        {
            m_log.severe("DbDiscoverytestConn getConnStringBuilder error", e);
        }

        return connStrBuilder;
      }

      private String getConnectString()
      {
        String connStr = null;
         try
         {
		   // Yields null when the descriptor cannot be built; the exception is logged, not thrown.
		   connStr = getConnStrBuilder().getConnectDescriptor();
         } catch(InvalidArgumentException e)
         {
             m_log.severe("DbDiscoverytestConn getConnectString error", e);
         }
        return connStr;
      }

      public MonitorCredential getMonitorCredential()
      {
        String monitorUsername = t.getMonitorUserName();
        String monitorPassword = t.getMonitorPassword();
        String monitorRole = t.getRole();
        String connectString = getConnectString();
        // Username, password and role come from the entity, while the preferred connect string and
        // agent URL come from its underlying target instance.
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
    return "oracle_database";
  }

  public List<DbTestable> getTestableList()
  {
    return list;
  }
}
