/*
 * Collects one connection test for each selected single-instance database among the promote
 * results. The constructor's init reads the discovery bean stored under "bean_promote" in the
 * Trinidad page-flow scope and walks its promote results. It keeps every entry that is non-null,
 * selected, of type "oracle_database" and a database target, wrapping each in an anonymous
 * DbTestable. Those wrappers read the target entity only when asked: the builder, connect string
 * and monitor credentials are assembled when getMonitorCredential is called, so they reflect the
 * entity at that moment. getTestableList returns the list built at construction.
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

import org.apache.myfaces.trinidad.context.RequestContext;

public class DbPromoteTestConn 
  implements DbMultiTestable {
  
  private static final Log4jLogger m_log = Log4jLogger.getLogger(DbPromoteTestConn.class);

  private DbDiscoveryPromoteBean backingBean;
  /**
   * Filled only by init and never holds null, because null targets are skipped before
   * createTestable is reached.
   */
  private List<DbTestable>       list = new ArrayList<DbTestable>();
  
  public DbPromoteTestConn() {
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
        // Runs again on each use, configuring the builder from getInstance with the entity's SID
        // and one listener made from its MachineName, Port and Protocol properties and agent URL.
        DBConnectionStringBuilder connStrBuilder = DBConnectionStringBuilder.getInstance();
        connStrBuilder.setSid(t.getTgtInstance().getProperty("SID"));
        try {
          connStrBuilder.addListener(t.getTgtInstance().getProperty("MachineName"),
                                     t.getTgtInstance().getProperty("Port"),
                                     t.getTgtInstance().getProperty("Protocol"),
                                     t.getTgtInstance().getEmdUrl());
        } catch (InvalidArgumentException e) {
          // A rejected listener is only logged; the builder is still returned, and callers receive
          // no signal of the error.
          m_log.severe("DbPromoteTestConn getConnectStringBuilder error",e);
        }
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
          // Goes through getConnStrBuilder again rather than reusing a builder; on
          // InvalidArgumentException the error is logged and null is returned as the connect
          // string.
          connStr = getConnStrBuilder().getConnectDescriptor();
        } catch (InvalidArgumentException e) {
          m_log.severe("DbPromoteTestConn getConnectString error",e);
        }
        return connStr;
      }

      // Every value is read from the entity at call time, so edits made after construction are
      // picked up; getConnStrBuilder runs twice per call, once inside getConnectString and once
      // directly.
      public MonitorCredential getMonitorCredential() {
        // get monitor user name
        String monitorUsername = t.getMonitorUserName();
        
        // get monitor password
        String monitorPassword = t.getMonitorPassword();
        
        // get monitor role
        String monitorRole     = t.getRole();
        
        // get connect string
        String connectString = getConnectString();
        
        // get DBConnectionStringBuilder
        DBConnectionStringBuilder connStrBuilder = getConnStrBuilder();
        
        // get the preferred connect string
        String preferredConnectString = t.getTgtInstance().getProperty("PreferredConnectString");
        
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
  
  // We are only handling DB Database here
  private String getTargetType() {
    return "oracle_database";
  }

  /**
   * Returns the field itself, built once in init; later changes to the promote results do not show
   * up in it.
   */
  public List<DbTestable> getTestableList() {
    return list;
  }
}
