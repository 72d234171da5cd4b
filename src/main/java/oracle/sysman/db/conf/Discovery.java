/*
 * Runs database target discovery against one agent, usually on its own thread through run, and
 * leaves the outcome in fields that callers poll. The constructor builds the agent client and
 * captures the caller's security context. run installs that context, and doDiscovery pushes the
 * discovery plugin, widens the client's read timeout and asks the agent to discover targets. It
 * then fills in missing time zones and drops targets the repository, or failing that the agent,
 * already knows. Progress and failure are reported through running, errorOccured and errorMessage,
 * and the filtered targets and warnings stay in the vectors the getters return.
 */
package oracle.sysman.db.conf;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Struct;
import java.util.ArrayList;
import java.util.Collection;
import java.util.TimeZone;
import java.util.Vector;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.discovery.target.DeployDiscoveryPluginException;
import oracle.sysman.emSDK.core.discovery.target.DiscoveryUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.DiscoveryCategory;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class Discovery implements Runnable
{
    private Vector<TargetInstance> targetList;
    /**
     * Filled in place by discoverTargetsNow with the agent's discovery warnings; getWarnings
     * returns this same vector.
     */
    private Vector warning;
    /**
     * Only its first element is used, as the DiscoveryCategory for discovery; setCategory replaces
     * the whole vector.
     */
    private Vector category;
    private TMClient clnt;
    private boolean errorOccured;
    private boolean running;
    private String errorMessage;
    /**
     * Timeout handed to discoverTargetsNow; it stays 0 unless setTimeOut is given a positive
     * value.
     */
    private int timeOut;
    /**
     * Client read timeout saved before discovery so the finally block in doDiscovery can put it
     * back.
     */
    private int origReadTimeout;
    private String emdUrl;
    private EMSecurityContext secCtx;

    protected Discovery( String url )
    {
        targetList = new Vector<TargetInstance>();
        warning = new Vector();
        errorMessage = "";
        category = new Vector();
        try
        {
            // If the client cannot be created, the exception is swallowed and clnt stays null, so
            // doDiscovery records an error and returns.
            clnt = TMClientFactory.getTMClient( url );
        }
        catch( Exception ex )
        {
        }
        emdUrl = url;
        // Captured on the constructing thread because run may execute on another thread that does
        // not carry this context.
        secCtx = EMSecurityContext.getSecurityContext();
    }

    public void run()
    {
        // Installs the creator's security context for the calls in doDiscovery and clears it in
        // finally, so the thread does not keep it after the run.
        EMSecurityContext.setSecurityContext( secCtx );        
        Logger log = Logger.getLogger( getClass() );
        log.info( "About check and push discovery db plugin" );

        try
        {
            doDiscovery();
        }
        finally
        {
            EMSecurityContext.clearSecurityContext();
        }
    }

    void doDiscovery()
    {
        Logger log = Logger.getLogger( getClass() );
        log.info( "About check and push discovery db plugin" );
        // Without a client no agent call can be made, so the error is recorded and running is
        // never set to true.
        if ( clnt == null )
        {
            errorOccured = true;
            errorMessage = "Unable to create agent client for " + emdUrl;
            return;
        }
        running = true;
        try
        {
        	// A failed plugin push is only logged; discovery still goes ahead.
        	DiscoveryUtils.deployDiscoveryContentToAgent( EMSecurityContext.getSecurityContext() , "oracle.sysman.db", emdUrl );
        }
        catch ( DeployDiscoveryPluginException depex )
        {
            log.severe( "db discovery plugin push failed/n", depex );
        }
        
        ConfigManager cm = ConfigManager.getInstance();
        // The current read timeout is saved first so finally can restore it; db_discovery_timeout
        // then replaces it for the discovery calls, with the saved value as the default.
        origReadTimeout = getReadTimeout();
        int settime = cm.getIntProperty( "db_discovery_timeout", origReadTimeout );
        setReadTimeout( settime );

        boolean pushDiscContent = true;
        DiscoveryCategory discCat = new DiscoveryCategory();
        int timeout = timeOut;

        // The first element of category picks the discovery category when
        // Utils.isValidCollectionObject accepts the vector; otherwise a default-constructed
        // DiscoveryCategory is used.
        if (Utils.isValidCollectionObject(category)) 
        {
            discCat = (DiscoveryCategory) category.firstElement();
        }

        try
        {
            // Fills targetList and warning in place. An exception here or in the two steps after
            // it marks the run failed with its message, and whatever targets were gathered so far
            // stay in targetList.
            DiscoveryUtils.discoverTargetsNow( EMSecurityContext.getSecurityContext() , "oracle.sysman.db", emdUrl, 
            		                           targetList, warning, discCat , pushDiscContent, timeout);
            applyAgentTZToDiscoveredTargets();
            filterExistingDiscoveredTargets();
        }
        catch ( Exception e )
        {
            errorOccured = true;
            errorMessage = e.getMessage();
            return;
        }
        finally
        {
            // Runs on success and on failure alike, so running drops to false and the saved read
            // timeout is restored either way.
            running = false;
            setReadTimeout( origReadTimeout );
        }
    }

    // Sets the agent's time zone on discovered targets that have no time zone of their own.
    private void applyAgentTZToDiscoveredTargets()
    {
        Logger log = Logger.getLogger( getClass() );
        try
        {

            // A null agent time zone leaves every target unchanged; any exception is logged as a
            // warning and does not fail discovery.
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
            log.warning( "Error retrieving agent time zone:", e );
        }
    }

    
    private void filterExistingDiscoveredTargets()
    {
        // Returns type and name of each discovered target that is already a manageable entity with
        // manage status 2 or 0 and that is monitored by this agent URL, or is a RAC composite
        // whose discovered member is on a target with this URL, or is an oracle_pdb linked from a
        // discovered target by app_composite_contains. Parameter 1 is the MGMT_TARGET_ARRAY of
        // discovered targets; parameters 2 and 3 are both the agent URL.
        String sql ="WITH disctargets as (" +
                     " SELECT /*+ CARDINALITY (disctgt 30)*/ target_name, target_type from TABLE( CAST (? as MGMT_TARGET_ARRAY )) disctgt) " +
                     " SELECT entity_type, entity_name from mgmt_manageable_entities tgt " +
                     ", disctargets dtgt " +
                     " WHERE  tgt.entity_name = dtgt.target_name AND tgt.entity_type = dtgt.target_type AND tgt.manage_status IN ('2', '0') " +
                     " AND (tgt.emd_url=? OR EXISTS (" +
                                "SELECT 1 FROM mgmt$rac_memberships assoc, disctargets disc, mgmt_targets mtgt " +
                                "                                WHERE assoc.composite_target_name=tgt.entity_name " +
                                "                                AND assoc.composite_target_type=tgt.entity_type " +
                                "                                AND assoc.member_target_name =  disc.target_name " +
                                "                                AND assoc.member_target_type =  disc.target_type " +
                                "                                AND assoc.member_target_guid = mtgt.target_guid " +
                                "AND mtgt.emd_url = ?) "+
                                "                     OR EXISTS (" +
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

            // One MGMT_TARGET_OBJ of (name, type) per discovered target, in targetList order.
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

            // Result column 1 is the type and column 2 the name, as the SELECT lists them.
            // Example: a row (oracle_database, orcl) removes the first target named orcl of that
            // type, so [orcl, LISTENER_h1] becomes [LISTENER_h1].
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
                    // The break leaves the for-each right after remove, since going on iterating
                    // the changed Vector may throw ConcurrentModificationException; at most one
                    // target is removed per row.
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
            // Closes connection, statement and result set on every path, including after the
            // agent-based fallback.
            JDBCUtil.close(repCon, stmt, rs);
        }
    }

    private void filterExistingDiscoveredTargetsAgentBased()
    {
        Collection<TMTargetInstance> allTMInst;
        try
        {
            // Asks the agent for all its target instances; a communication or exchange failure
            // returns with targetList unfiltered.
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

        // Matches are gathered first and removed by one removeAll after both loops, so targetList
        // is never changed while it is being iterated; a discovered target is queued once for each
        // agent instance with the same type and name.
        ArrayList<TargetInstance> duplicate = new ArrayList<TargetInstance>();

        for ( TargetInstance aginst : allInst )
        {
            for ( TargetInstance dinst : targetList )
            {
                if ( dinst.getType().equals( aginst.getType() ) && dinst.getName().equals( aginst.getName() ) )
                {
                    duplicate.add( dinst );

                }
            }
        }

        targetList.removeAll( duplicate );

    }
    private int getReadTimeout()
    {
        // Reads, and setReadTimeout writes, the timeout on the client's terminus; both need clnt
        // to be non-null.
        return clnt.getClientTerminus().getReadTimeout();
    }

    private void setReadTimeout( int timeout )
    {
        clnt.getClientTerminus().setReadTimeout( timeout );
    }

    protected Vector<TargetInstance> getTargetInstanceList()
    {
        // Returns the live vector that discovery fills and filtering shrinks in place, not a copy.
        return targetList;
    }

    protected Vector getWarnings()
    {
        return warning;
    }

    protected void setCategory( Vector category )
    {
        this.category = category;
    }

    protected boolean isDiscoveryRunning()
    {
        // True from the start of the agent work in doDiscovery until its finally block or until
        // cancelDiscovery.
        return running;
    }

    protected boolean isError()
    {
        return errorOccured;
    }

    protected String getErrorMessage()
    {
        return errorMessage;
    }

    /**
     * Only sets fields for pollers; a doDiscovery already under way keeps going, and a later
     * failure in it overwrites errorMessage.
     */
    protected void cancelDiscovery( String message )
    {
        running = false;
        errorOccured = true;
        errorMessage = message;
    }

    public void setTimeOut( int timeOut )
    {
        // Zero or negative values are ignored and the previous timeout is kept.
        if ( timeOut > 0 )
        {
            this.timeOut = timeOut;
        }
    }
}
