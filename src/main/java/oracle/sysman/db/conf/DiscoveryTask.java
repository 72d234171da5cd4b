/*
 * Performs database target discovery on one agent as a Task, then prepares the discovered targets
 * for adding to the repository. execute rethrows any failure to build the agent client, installs
 * the security context captured at construction and calls doDiscovery. That pushes the discovery
 * plugin, sets the client's read timeout from db_discovery_timeout, has the agent discover targets
 * for the given host and fills in missing time zones. It then resolves the targets against the
 * repository: already managed targets are dropped, the rest are renamed where their name is taken,
 * and memberships pointing at a renamed composite are updated to match. Plugin push and discovery
 * failures propagate from execute; repository-step failures are only logged.
 */
package oracle.sysman.db.conf;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Struct;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.rac.util.Target;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.discovery.target.DeployDiscoveryPluginException;
import oracle.sysman.emSDK.core.discovery.target.DiscoveryUtils;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.DiscoveryCategory;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.DiscoveryWarning;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class DiscoveryTask extends Task
{
    private static final Logger m_log = Logger.getLogger(DiscoveryTask.class.getName());
	  private Vector<TargetInstance> targetList;
	    /**
	     * Receives the warnings from discoverTargetsNow; getWarnings returns this same vector.
	     */
	    private Vector<DiscoveryWarning> warning;
	    /**
	     * Only its first element is used, as the DiscoveryCategory; setCategory replaces the whole
	     * vector.
	     */
	    private Vector category;
	    private TMClient clnt;
	    private boolean running;
	    private int timeOut;
	    private int origReadTimeout;
	    private String emdUrl;
	    private EMSecurityContext secCtx;
	    private String hostName;
	    /**
	     * Exception thrown by TMClientFactory in the constructor, rethrown by execute so the task
	     * fails before any agent call.
	     */
	    private Exception clntException;
	    
	  /**
	   * host is passed to discoverTargetsNow. url identifies the agent. A failure to create the
	   * client is kept and rethrown by execute.
	   */
	  public DiscoveryTask(String host, String url )
	    {
	        targetList = new Vector<TargetInstance>();
	        warning = new Vector();
	        category = new Vector();
	        try
	        {
	            clnt = TMClientFactory.getTMClient( url );
	        }
	        catch( Exception ex )
	        {
	            clntException = ex;
	        }
	        emdUrl = url;
	        // Captured on the constructing thread so execute can run with it on whatever thread
	        // executes the task.
	        secCtx = EMSecurityContext.getSecurityContext();
	        hostName = host;
	    }


	  public void execute() throws Exception
	  {
	      // Reports a client creation failure as the task's own failure before any security
	      // context is installed.
	      if ( clnt == null && clntException != null )
	      {
	          throw clntException;
	      }
		  EMSecurityContext.setSecurityContext( secCtx );        
	      m_log.info( "About check and push discovery db plugin" );

	      try
	      {
	          doDiscovery();
	      }
	      finally
	      {
	          // Cleared on every path so the thread does not keep the context after the task.
	          EMSecurityContext.clearSecurityContext();
	      }
	  }

	    void doDiscovery() throws Exception
	    {
	    	m_log.info( "About check and push discovery db plugin" );
	        running = true;
	        try
	        {
	        	DiscoveryUtils.deployDiscoveryContentToAgent( EMSecurityContext.getSecurityContext() , "oracle.sysman.db", emdUrl );
	        }
	        catch ( DeployDiscoveryPluginException depex )
	        {
	        	m_log.severe( "db discovery plugin push failed/n", depex );
	            // Rethrown, so a failed plugin push fails the whole task before the read timeout
	            // is touched.
	            throw depex;
	        }
	        
	        ConfigManager cm = ConfigManager.getInstance();
	        // Saved so the client's read timeout can be put back at the end of doDiscovery.
	        origReadTimeout = getReadTimeout();
	        boolean pushDiscContent = true;
	        int timeout = 0;
	        
	        // the discovery timeout follows db_discovery_timeout

	        DiscoveryCategory discCat = new DiscoveryCategory();
	        // The configured value, or the current read timeout when the property gives none,
	        // serves both as the client read timeout and as the timeout passed to
	        // discoverTargetsNow.
	        int settime = cm.getIntProperty( "db_discovery_timeout", origReadTimeout );
	        setReadTimeout( settime );
	        
	        // The first element of category is used only when the vector is non-empty and
	        // Utils.isValidCollectionObject accepts it; otherwise the default DiscoveryCategory
	        // stays.
	        if (!category.isEmpty() && Utils.isValidCollectionObject(category)) 
	        {
	            discCat = (DiscoveryCategory) category.firstElement();
	        }

	        // Discovers on the agent at emdUrl for hostName, filling targetList and warning in
	        // place, with the push-content flag false; any exception propagates out of execute.
	        DiscoveryUtils.discoverTargetsNow( EMSecurityContext.getSecurityContext() , "oracle.sysman.db", hostName, emdUrl, 
	                     targetList, warning, discCat , false, settime);

	        // The repository step may replace targetList with a new vector holding the same
	        // instances, so the time zones set here carry over.
	        applyAgentTZToDiscoveredTargets();
	        filterExistingDiscoveredTargets();
	        // Restores the saved read timeout; this line is reached only when no exception escaped
	        // the steps above.
	        setReadTimeout( origReadTimeout );
	    }

	    // Sets the agent's time zone on discovered targets that have no time zone of their own.
	    private void applyAgentTZToDiscoveredTargets()
	    {
	         try
	        {

	            // A null agent time zone leaves the targets as they are; an exception is logged as
	            // a warning and discovery goes on.
	            TimeZone tz = clnt.getTimeZone();
	            
	            if ( tz == null )
	            {
	                return;
	            }
	            
	            String agentTimeZone = tz.getID();

	            // apply the time zone to the targets if the time zone is NOT set by agent discovery...
	            if ( Utils.isValidStringValue(agentTimeZone) )
	            {
	                for ( TargetInstance tgtInst : targetList )
	                {
	                    String targetTZ = tgtInst.getTZRegion();
	                    if ( !Utils.isValidStringValue(targetTZ) )
	                    {
	                        tgtInst.setTZRegion(agentTimeZone);
	                    }
	                }
	            }
	        }
	        catch ( Exception e )
	        {
	            m_log.warning( "Error retrieving agent time zone:", e );
	        }
	    }

	    
	  private void filterExistingDiscoveredTargets()
	    {
	        if ( m_log.isFinerEnabled() )
	        {
	                m_log.entering(getClass().getName(), "filterExistingDiscoveredTargets",
	                                            new Object[]{});
	        }
	        
	        // Finds which of the given (name, type) pairs already name a target in mgmt_targets;
	        // column 1 is target_name, column 2 target_type, and the only parameter is the
	        // MGMT_TARGET_ARRAY.
	        String sql = "WITH disctargets as (" +
	                " SELECT /*+ CARDINALITY (disctgt 30)*/ target_name, target_type from TABLE( CAST (? as MGMT_TARGET_ARRAY )) disctgt) " +
	                " SELECT target_name, target_type from mgmt_targets tgt " +
	                ", disctargets dtgt " +
	                " WHERE  tgt.target_name = dtgt.target_name AND tgt.target_type = dtgt.target_type";
	        
	        Connection repCon = null;
	        PreparedStatement stmt = null;
	        ResultSet rs = null;
	        Object[] paramsNV = null;
	        	        
	        try
	        {
	            // The connection, statement and result set are closed in finally on every path.
	            repCon = Utils.getReposConnection();
	            
	            /*
	             * Resolve the discovered targets against the repository.
	             * Targets whose name is already in use get a unique name,
	             * which is also set on the discovered target instances.
	             */
	            List<ManageableEntity> discoveredEntities = new ArrayList<ManageableEntity>();
	            for (TargetInstance tgtInstance : targetList)
	            {
	              // Each discovered target becomes a ManageableEntity, in targetList order, so
	              // resolveEntities can match all of them against the repository in one call.
	              Target tgt = TargetUtilFactory.instance().getTarget(tgtInstance);
	               ManageableEntity me = tgt.asManageableEntity();
	               discoveredEntities.add(me);
	            }
	            EntityManager.instance().resolveEntities(repCon, discoveredEntities);
	            List<ManageableEntity> nonMatchedDiscEntities = new ArrayList<ManageableEntity>();
	            for (ManageableEntity me : discoveredEntities)
	            {
	               // An entity that got a GUID and manage status 2 already exists in the
	               // repository and is left out of the result.
	               if (me.getEntityGuid() != null && me.getManageStatus() == 2)   //manage_status is 2 : there is a matching entity in repository.
	                  continue;
	               // An unmatched PDB is kept only while no target of that name and type exists;
	               // any other unmatched entity is kept and may be renamed below.
	               if ("oracle_pdb".equals(me.getType()))   // PDB
	               {
	                  // keep a PDB only if no target with its name and type exists yet
	                  TargetUtilFactory factory = TargetUtilFactory.instance();
	                  if (!factory.isTargetExist(me.getName(), me.getType()))
	                  {
	                     nonMatchedDiscEntities.add(me);
	                  }
	               }
	               else
	               {
	                  nonMatchedDiscEntities.add(me);
	               }
	            }
	                            
	            // Only the kept entities go to the query, one MGMT_TARGET_OBJ of (name, type)
	            // each.
	            ArrayList<Struct> paramStruct = new ArrayList();
	            for (ManageableEntity nme : nonMatchedDiscEntities)
	            {
	                paramStruct.add(
	                        JDBCUtil.getStruct(repCon, "MGMT_TARGET_OBJ", new Object[]
	                                          { nme.getName(), nme.getType() }));
	            }
	            
	            paramsNV = paramStruct.toArray();
	            
	            stmt = repCon.prepareStatement(sql);
	            	            
	            
	            JDBCUtil.setArray(repCon, (OraclePreparedStatement)stmt, 1, "MGMT_TARGET_ARRAY", paramsNV);
	            rs = stmt.executeQuery();
	            
	            // targets whose name is already taken get a unique name
	            while (rs.next())
	            {
	               // Each kept entity whose name and type equal the row gets a name from
	               // DBConfigUtil.getUniqueTargetName; there is no break, so every entity matching
	               // the row is renamed.
	               for (ManageableEntity nme : nonMatchedDiscEntities)
	               {
	                  if ( !nme.getName().equals(rs.getString(1)) || !nme.getType().equals(rs.getString(2)))
	                  {
	                     continue;
	                  }
	                  String uniqueTargetName = DBConfigUtil.getUniqueTargetName(nme.getName(), nme.getType(),null);
	                  nme.setName(uniqueTargetName);
	               }
	            }
	            
	            Vector<TargetInstance> filteredTargetList = new Vector<TargetInstance>();
	            // Rebuilds the list from kept entities: each instance whose name and type equal an
	            // entity's discovered name and type takes the entity's final name. This relies on
	            // getDiscoveredName still giving the discovered name after setName. Example:
	            // entities orcl (status 2, dropped) and hr (kept) leave a list holding only hr's
	            // instance.
	            for (ManageableEntity nme : nonMatchedDiscEntities)
	            {
	               for(TargetInstance tgtInstance: targetList)
	               {
	                  if ( !nme.getDiscoveredName().equals(tgtInstance.getName()) || !nme.getType().equals(tgtInstance.getType()))
	                  {
	                     continue;
	                  }
	                  tgtInstance.setName(nme.getName());
	                  filteredTargetList.add(tgtInstance);
	               }
	            }
	            
	            // now replace the name in members if any in filteredTargetList
	            for (ManageableEntity nme : nonMatchedDiscEntities)
	            {
	               for(TargetInstance tgtInstance: filteredTargetList)
	               {
	                 
	                  // Only the first membership is checked. If its composite's name and type
	                  // equal an entity's discovered name and type, the vector is cleared and
	                  // given one CompositeTarget with the entity's name and the old type and
	                  // association, dropping further memberships. Example: membership
	                  // (rac_database, racdb) with racdb renamed to newdb becomes (rac_database,
	                  // newdb).
	                  Vector v = tgtInstance.getMemberships();              
	                  if (v != null)
	                  {
	                     CompositeTarget cTgt = (CompositeTarget)v.elementAt(0);
	                     String cname = cTgt.getName();
	                     String ctype = cTgt.getType();
	                     if ( !nme.getDiscoveredName().equals(cname) || !nme.getType().equals(ctype))
	                        continue;
	                     CompositeTarget newcTgt = new CompositeTarget(ctype, nme.getName(), cTgt.getAssociation());
	                     v.clear();
	                     v.addElement(newcTgt);
	                  } 
	               }
	            }
	            // The field is replaced only after every step above succeeded; an exception before
	            // this is logged and leaves the unfiltered targetList in place.
	            targetList = filteredTargetList;             
	         }
	         catch (Exception ex)
	         {
	            m_log.severe("Exception occurred -",ex);
	         }
	         finally
	         {
	            JDBCUtil.close(repCon, stmt, rs);
	         }
	         if ( m_log.isFinerEnabled() )
	         {
	            m_log.exiting(getClass().getName(), "filterExistingDiscoveredTargets");
	         }
	    }
	   
	    
	    private void filterExistingDiscTargetsBasedOnTargetNameTypeOnly()
	    {
	        // Returns type and name of discovered targets already managed with status 2 or 0 and
	        // tied to this agent URL directly, through a RAC membership, or as an oracle_pdb in an
	        // app_composite_contains association. Parameter 1 is the MGMT_TARGET_ARRAY, parameters
	        // 2 and 3 the agent URL.
	        String sql ="WITH disctargets as (" +
	                " SELECT /*+ CARDINALITY (disctgt 30)*/ target_name, target_type from TABLE( CAST (? as MGMT_TARGET_ARRAY )) disctgt) " +
	                " SELECT entity_type, entity_name from mgmt_manageable_entities tgt " +
	                ", disctargets dtgt " +
	                " WHERE  tgt.entity_name = dtgt.target_name AND tgt.entity_type = dtgt.target_type AND tgt.manage_status IN ('2', '0') " +
	                " AND (tgt.emd_url=? OR EXISTS (SELECT 1 FROM mgmt$rac_memberships assoc, disctargets disc, mgmt_target mtgt " +
	                                "                                WHERE assoc.composite_target_name = mtgt.entity_name " +
	                                "                                AND assoc.composite_target_type = mtgt.entity_type " +
	                                "                                AND assoc.member_target_name = disc.target_name " +
	                                "                                AND assoc.member_target_type = disc.target_type " +
	                                "                                AND assoc.member_target_guid = mtgt.target_guid " +
	                                             "AND mtgt.emd_url = ?)" +
	                                "                      OR EXISTS (" +
	                                "SELECT 1 FROM gc_assoc_instances assoc, mgmt_targets src, mgmt_targets dest, disctargets disc " +
	                                "                                WHERE assoc.source_me_guid = src.target_guid " +
	                                "                                AND src.target_name = disc.target_name " +
	                                "                                AND src.target_type = disc.target_type " +
	                                "                                AND assoc.dest_me_guid = dest.target_guid " +
	                                "                                AND dest.target_name = tgt.entity_name " +
	                                "                                AND dest.target_type = tgt.entity_type " +
	                                "                                AND assoc.assoc_type = 'app_composite_contains' " +
	                                "                                AND dest.target_type = 'oracle_pdb'))";

	        Connection repCon = null;
	        PreparedStatement stmt = null;
	        ResultSet rs = null;
	        Object[] paramsNV = null;
	        try
	        {
	            repCon = Utils.getPrivateReposConnection();

	            ArrayList<Struct> paramStruct = new ArrayList();
	            for (TargetInstance tgt : targetList)
	            {
	                paramStruct.add(JDBCUtil.getStruct(repCon, "MGMT_TARGET_OBJ", new Object[]
	                                          { tgt.getName(), tgt.getType() }));
	            }

	            paramsNV = paramStruct.toArray();

	            stmt = repCon.prepareStatement(sql);


	            JDBCUtil.setArray(repCon, (OraclePreparedStatement)stmt, 1, "MGMT_TARGET_ARRAY", paramsNV);
	            stmt.setString(2, this.emdUrl);
	            stmt.setString(3, this.emdUrl);
	            rs = stmt.executeQuery();
	            if (rs == null )
	            {
	                return;
	            }

	            // Column 1 is the type and column 2 the name; the first matching target is removed
	            // and the loop breaks at once, since going on iterating the changed Vector may
	            // throw ConcurrentModificationException.
	            while (rs.next())
	            {
	                for ( TargetInstance dinst : targetList )
	                {
	                    if ( !dinst.getType().equals( rs.getString(1) ) ||
	                         !dinst.getName().equals( rs.getString(2)) )
	                    {
	                        continue;
	                    }
	                    targetList.remove( dinst );
	                    break;
	                }
	            }

	        }
	        catch (SQLException e1)
	        {
	            // fall back to agent based filtering
	            filterExistingDiscoveredTargetsAgentBased();
	            return;
	        }
	        finally
	        {
	            JDBCUtil.close(repCon, stmt, rs);
	        }
	    }

	    private void filterExistingDiscoveredTargetsAgentBased()
	    {
	        Collection<TMTargetInstance> allTMInst;
	        try
	        {
	            // A communication or exchange failure returns with targetList unchanged.
	            allTMInst = clnt.getTargetInstances( true );
	        }
	        catch ( TMCommException e )
	        {
	            return;
	        }
	        catch ( TMExchangeException e )
	        {
	            return;
	        }
	        ArrayList<TargetInstance> allInst = new ArrayList<TargetInstance>( allTMInst.size() );

	        for ( TMTargetInstance agntInst : allTMInst )
	        {
	            allInst.add( new TargetInstance( agntInst ) );
	        }

	        ArrayList<TargetInstance> duplicate = new ArrayList<TargetInstance>();

	        for ( TargetInstance aginst : allInst )
	        {
	            for ( TargetInstance dinst : targetList )
	            {
	                if ( dinst.getType().equals( aginst.getType() ) && dinst.getName().equals( aginst.getName() ) )
	                {
	                	// On both sides the host comes from getHost or, if null, the MachineName
	                	// property; removal needs a non-null agent host equal to the discovered
	                	// one. Example: both db1 of type oracle_database, agent host null with
	                	// MachineName h1: discovered host h1 is removed, discovered host h2 is
	                	// kept.
	                	String agHost = aginst.getHost();
	                	if (agHost == null)               		               			           				
	                			agHost = aginst.getProperty("MachineName");
	                	String dinstHost = dinst.getHost();
	                	if (dinstHost == null)
	                		dinstHost = dinst.getProperty("MachineName");
	                	if ((agHost != null) && agHost.equals(dinstHost))              		
	                		duplicate.add( dinst );
	                }
	            }
	        }
	        // Removal waits until both loops finish, so targetList is not changed while it is
	        // iterated.
	        targetList.removeAll( duplicate );

	    }
	    private int getReadTimeout()
	    {
	        return clnt.getClientTerminus().getReadTimeout();
	    }

	    private void setReadTimeout( int timeout )
	    {
	        clnt.getClientTerminus().setReadTimeout( timeout );
	    }

	    public Vector<TargetInstance> getTargetInstanceList()
	    {
	        // Returns the current vector; filterExistingDiscoveredTargets may replace the field,
	        // so fetch it after execute returns.
	        return targetList;
	    }

	    public void setCategory( Vector category )
	    {
	        this.category = category;
	    }
	    
	    public Vector getWarnings()
	    {
	        return warning;
	    }
	    
	    public void setTimeOut( int timeOut )
	    {
	        // Zero or negative values are ignored and the previous value is kept.
	        if ( timeOut > 0 )
	        {
	            this.timeOut = timeOut;
	        }
	    }

}
