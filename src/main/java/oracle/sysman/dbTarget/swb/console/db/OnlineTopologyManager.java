/*
 * Answers topology questions for one target by reading its associations from the repository
 * through a connection that the constructor obtains once. getComposite walks member_of
 * associations to a rac_database parent, and getSiblings asks that parent for its members. The
 * member lookup follows cluster_contains, getDependents follows stores and getEssentials follows
 * stores_on. Each of these three keeps only destinations whose UI provider exists and reports
 * workbench support for the stored request. Every lookup logs SQLException and EntityException and
 * then returns null or an empty array instead of throwing.
 */
package oracle.sysman.dbTarget.swb.console.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.swb.ITopologyManager;
import oracle.sysman.emSDK.swb.IUiProvider;
import oracle.sysman.emSDK.swb.Target;
import oracle.sysman.emSDK.swb.UiProviderFactory;

public class OnlineTopologyManager implements ITopologyManager
{

    private static final Log4jLogger s_logger = Log4jLogger.getLogger(OnlineTopologyManager.class.getName());
    /**
     * Shared by every association query, so the constructor must have run successfully before any
     * lookup.
     */
    private Connection m_connection;
    /**
     * Kept so that each provider's isSwbSupported check is made against the same request that
     * built this manager.
     */
    private HttpServletRequest m_servletRequest;
    private String m_targetType;
    private String m_targetName;

    /**
     * @throws SQLException  
     * 
     */

    public OnlineTopologyManager(HttpServletRequest servletRequest, String targetType, String targetName) throws SQLException
    {
        super();
        m_targetType = targetType;
        m_targetName = targetName;
        
        // getSession(true) creates a session if none exists, so the servlet context is reachable
        // for the service lookup.
        ServletContext servletContext = servletRequest.getSession(true).getServletContext();
        ConnectionService connectionService = (ConnectionService) ServiceUtil.getService(servletContext, ConnectionService.class.getName());
        // Taken once per manager and reused by all later getAssociations calls; the constructor
        // declares SQLException so that a failure here reaches the caller.
        m_connection = connectionService.getConnection(servletRequest);
        
        m_servletRequest = servletRequest;
    }
    
    public Target getTarget()
    {
        // Target takes the name first and the type second.
        return(new Target(m_targetName, m_targetType));
    }

    public Target getComposite()
    {
        //the composite is derived from the member_of association.
        //In the case of a dbinstance the association will be with a rac_database
        try
        {
            // ManageableEntity takes the type before the name, the opposite of Target's argument
            // order.
            ManageableEntity src = new ManageableEntity(m_targetType, m_targetName);
            EntityManager mgr = EntityManager.instance();
            List<AssocInstance> assocs = mgr.getAssociations(m_connection, src, "member_of");
            
            String targetName;
            String targetType;
            
            for (AssocInstance assoc : assocs)
            {
                ManageableEntity dest = assoc.getDestination();
                targetName = dest.getName();                                    
                targetType = dest.getType();
                
                // The first member_of destination of type rac_database is returned at once;
                // destinations of any other type are skipped, and if none match the loop ends and
                // null is returned.
                if("rac_database".equals(targetType))
                    return new Target(targetName, targetType);
            }
        }
        catch (SQLException e)
        {
            s_logger.error(e.getMessage(), e);
        }
        catch (EntityException e)
        {
            s_logger.error(e.getMessage(), e);
        }

        // Null covers both "no rac_database parent" and "lookup failed", so getSiblings cannot
        // tell the two apart.
        return(null);        
    }


    /**
     * Returns the children of this target via the cluster_contains association.
     * For a rac_database, this will return the instances.
     * For a dbinstance this would return no members.
     * @see oracle.sysman.emSDK.swb.ITopologyManager#getMembers()
     */

    public Target[] getMembers()
    {
        return getMembers(m_targetType, m_targetName);
    }

    public Target[] getSiblings()
    {
        // Siblings are the members of the composite, so without a composite an empty array comes
        // back, not null.
        Target composite = getComposite();
        if(composite != null)
        {
            return getMembers(composite.getTargetType(), composite.getTargetName());
        }
        else
        {
            return(new Target[0]);
        }
    }
    
    /**
     * Takes an explicit type and name so the same cluster_contains walk serves getMembers for this
     * target and getSiblings for its composite.
     */
    private Target[] getMembers(String targetType, String targetName)
    {
        try
        {
            ManageableEntity src = new ManageableEntity(targetType, targetName);
            EntityManager mgr = EntityManager.instance();
            List<AssocInstance> assocs = mgr.getAssociations(m_connection, src, "cluster_contains");
            List<Target> targets = new ArrayList<Target>();
            for (AssocInstance assoc : assocs)
            {
                ManageableEntity dest = assoc.getDestination();
                Target target =  new Target(dest.getName(), dest.getType());
                IUiProvider uiProvider = UiProviderFactory.getInstance().getUiProvider(target);
                // A destination with no UI provider, or whose provider rejects the workbench for
                // this request, is dropped without logging.
                if(uiProvider != null && uiProvider.isSwbSupported(m_servletRequest))
                {
                    targets.add(target);
                }
            }
            // The order follows the association list from EntityManager, minus the filtered
            // entries; an empty list gives a zero-length array.
            return targets.toArray(new Target[targets.size()]);
        }
        catch (SQLException e)
        {
            s_logger.error(e.getMessage(), e);
        }
        catch (EntityException e)
        {
            s_logger.error(e.getMessage(), e);
        }

        // Reached only after a logged exception, so a caller sees the same empty array for a
        // failed query as for a target with no members.
        return(new Target[0]);
    }

    /**
     * Returns the supported targets reached via the "stores" association.
     * @see oracle.sysman.emSDK.swb.ITopologyManager#getDependents()
     */

    public Target[] getDependents()
    {
        try
        {
            ManageableEntity src = new ManageableEntity(m_targetType, m_targetName);
            EntityManager mgr = EntityManager.instance();
            // Same provider filter as the member lookup, but over the stores association from this
            // manager's own target.
            List<AssocInstance> assocs = mgr.getAssociations(m_connection, src, "stores");
            List<Target> targets = new ArrayList<Target>();
            for (AssocInstance assoc : assocs)
            {
                ManageableEntity dest = assoc.getDestination();
                Target target =  new Target(dest.getName(), dest.getType());
                IUiProvider uiProvider = UiProviderFactory.getInstance().getUiProvider(target);
                if(uiProvider != null && uiProvider.isSwbSupported(m_servletRequest))
                {
                    targets.add(target);
                }
            }
            
            return targets.toArray(new Target[targets.size()]);
        }
        catch (SQLException e)
        {
            s_logger.error(e.getMessage(), e);
        }
        catch (EntityException e)
        {
            s_logger.error(e.getMessage(), e);
        }

        // As elsewhere, a failed query is logged and returns an empty array, so the caller never
        // gets null here.
        return(new Target[0]);
    }
    
    /**
     * Returns the supported targets reached via the "stores_on" association.
     * @see oracle.sysman.emSDK.swb.ITopologyManager#getEssentials()
     */

    public Target[] getEssentials()
    {
        try
        {
            ManageableEntity src = new ManageableEntity(m_targetType, m_targetName);
            EntityManager mgr = EntityManager.instance();
            // Same filter again, over stores_on from this manager's own target; failures also end
            // in an empty array.
            List<AssocInstance> assocs = mgr.getAssociations(m_connection, src, "stores_on");
            List<Target> targets = new ArrayList<Target>();
            for (AssocInstance assoc : assocs)
            {
                ManageableEntity dest = assoc.getDestination();
                Target target =  new Target(dest.getName(), dest.getType());
                IUiProvider uiProvider = UiProviderFactory.getInstance().getUiProvider(target);
                if(uiProvider != null && uiProvider.isSwbSupported(m_servletRequest))
                {
                    targets.add(target);
                }
            }
            
            return targets.toArray(new Target[targets.size()]);
        }
        catch (SQLException e)
        {
            s_logger.error(e.getMessage(), e);
        }
        catch (EntityException e)
        {
            s_logger.error(e.getMessage(), e);
        }

        return(new Target[0]);
    }

}
