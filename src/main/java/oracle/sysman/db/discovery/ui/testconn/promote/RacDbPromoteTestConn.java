/*
 * Collects one connection test for each selected RAC database among the promote results. init, run
 * by the constructor, reads the discovery bean under "bean_promote" from the Trinidad page-flow
 * scope. It keeps the non-null, selected entries of type "rac_database" that are database targets,
 * each wrapped in an anonymous DbTestable. Each wrapper builds a load-balanced connect descriptor
 * from the RAC service name plus one listener per child instance, and assembles its
 * MonitorCredential from the entity when getMonitorCredential is called. getTestableList exposes
 * the list built at construction.
 */
package oracle.sysman.db.discovery.ui.testconn.promote;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.beans.promote.DbDiscoveryPromoteBean;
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

public class RacDbPromoteTestConn
  implements DbMultiTestable {

  private static final Log4jLogger m_log = Log4jLogger.getLogger(RacDbPromoteTestConn.class);

  private DbDiscoveryPromoteBean backingBean;
  /**
   * Populated only in init, with no null entries since null targets are skipped first.
   */
  private List<DbTestable>       list = new ArrayList<DbTestable>();

  public RacDbPromoteTestConn() {
    init();
  }

  private void init() {
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    backingBean = (DbDiscoveryPromoteBean)pageFlowScope.get("bean_promote");

    TargetEntityList targets = backingBean.getPromoteResults();
    List<ITargetEntity> allTargets = targets.getTargetEntities();

    for (ITargetEntity target : allTargets) {
      if (target==null) continue;

      // check to make sure that this is the right target type and also check to see if
      // it is selected since we only want to check selected targets
      String targetType = getTargetType();
      if (!target.getIsSelected()) continue;
      if (targetType!=null && !target.getTargetType().equals(targetType)) continue;
      if (target.isDbTarget()) {
        DbTestable t = createTestable(target);
        list.add(t);
      }
    }
  }

  private DbTestable createTestable(final ITargetEntity t) {
    if (t==null) return null;

    return new DbTestable() {
      public String getTargetName() {
        return t.getTargetName();
      }

      public String getTargetType() {
        return t.getTargetType();
      }

      /**
       * Get a DBConnectionStringBuilder instance for the database
       *
       * @return DBConnectionStringBuilder instance
       */
      public DBConnectionStringBuilder getConnStrBuilder() {
        DBConnectionStringBuilder connStrBuilder = DBConnectionStringBuilder.getInstance();
        // A RAC database is addressed by service name rather than by SID, as the single-instance
        // version does.
        connStrBuilder.setServiceName(t.getTgtInstance().getProperty("ServiceName"));
        List<TargetInstance> racInstances = t.getChildTargets();
        for (TargetInstance racInstance : racInstances) {
          // Only children typed "oracle_database" contribute listeners; for example, with three
          // child targets of which two have that type, two listeners are added and the third child
          // is ignored.
          if ("oracle_database".equals(racInstance.getType())) {
            try {
              connStrBuilder.addListener(racInstance.getProperty("MachineName"),
                                         racInstance.getProperty("Port"),
                                         racInstance.getProperty("Protocol"),  
                                         racInstance.getEmdUrl());
            } catch (InvalidArgumentException e) {
              // Logged per instance so the loop continues and the remaining instances can still
              // add their listeners.
              m_log.severe("RacDbPromoteTestConn getConnStrBuilder error",e);
            }
          }
        }
        // Applied after all listeners are added, so load balancing covers every instance that was
        // accepted.
        connStrBuilder.useLoadBalance();
        return connStrBuilder;
      }

      /**
       * Get the connect string built from the DBConnectionStringBuilder
       *
       * @return the connect string
       */
      private String getConnectString() {
        String connStr = null;
        try {
          // Rebuilds the builder through getConnStrBuilder; on InvalidArgumentException the error
          // is logged and null is returned.
          connStr = getConnStrBuilder().getConnectDescriptor();
        } catch (InvalidArgumentException e) {
          m_log.severe("RacDbPromoteTestConn getConnectString error",e);
        }
        return connStr;
      }
      
      // Reads everything from the entity at call time; getConnStrBuilder runs twice per call, once
      // through getConnectString and once directly, so the child list is walked twice.
      public MonitorCredential getMonitorCredential() {
        // get monitor user name
        String monitorUsername = t.getMonitorUserName();
        
        // get monitor password
        String monitorPassword = t.getMonitorPassword();
        
        // get monitor role
        String monitorRole     = t.getRole();
        
        // get connect string
        String connectString = getConnectString();
        
        // get the preferred connect string
        String preferredConnectString = t.getTgtInstance().getProperty("PreferredConnectString");
        
        // get DBConnectionStringBuilder
        DBConnectionStringBuilder connStrBuilder = getConnStrBuilder();

        // agent Url for the target
        String agentUrl = t.getTgtInstance().getEmdUrl();
        
        //
        // create the MonitorCredential
        //
        return new MonitorCredential(monitorUsername,
                                                          monitorPassword,
                                                          monitorRole,
                                                          connectString,
                                                          preferredConnectString,
                                                          agentUrl,
                                                          connStrBuilder);
      }
    };
  }

  // We are only handling Rac DB Database here
  private String getTargetType() {
    return "rac_database";
  }

  /**
   * Returns the field built once in init; promote results changed later are not reflected.
   */
  public List<DbTestable> getTestableList() {
    return list;
  }
}
