/*
 * Lists Software Library components for database migration and implements ProvisionContext. The
 * constructor keeps the repository connection and registers the instance through
 * ProvisioningRequest.setContext. After that, getRepositoryConnection hands back that same
 * connection and getCallerUsername reads the user from the EM execution context.
 * isWriteableStorageConfigured and getSwLibEntities each get a fresh manager from its factory and
 * store it in a field before using it. No other method reads those fields.
 */
package oracle.sysman.db.migration.model.internal;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.migration.model.internal.info.SwlibEntityInfo;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSearchCriteria;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.util.logging.Logger;

public class MigrationInternalApiSwlibUtil implements ProvisionContext
{
    private static final Logger log = Logger.getLogger(MigrationInternalApiSwlibUtil.class);
    
    /**
     * Set once by the constructor and returned as is by getRepositoryConnection; this class never
     * opens or closes it.
     */
    private Connection repConn = null;
    
    /** The ComponentManagement reference. */
    private ComponentManager compMgr;
    
    /**
     * Overwritten on each isWriteableStorageConfigured call with whatever storage manager the
     * factory returns at that moment.
     */
    private StorageManager storeMgr;
    
    /**
     * Internal Software Library path that getSwLibEntities searches when it gets a null or empty
     * path.
     */
    public static final String DEFAULT_FOLDER = "Database Migration/User Defined Scripts";
    public static final String CURRENT_REVISION = "CURRENT";
    
    public MigrationInternalApiSwlibUtil(Connection repConn)
    {
        this.repConn = repConn;
        // Registers this instance with ProvisioningRequest during construction, so the connection
        // and caller it reports are in place as soon as the object exists.
        ProvisioningRequest.setContext(this);
    }
    
    public boolean isWriteableStorageConfigured() throws StorageException
    {
        boolean result = false;
        
        // A missing manager is treated the same as storage that is not writeable: the result stays
        // false.
        storeMgr = StorageManagerFactory.getInstance().getStorageManager();
        if ((storeMgr != null) && storeMgr.isWriteableStorageConfigured())
        {
            result = true;
        }
        
        return result;
    }
    
    public List<SwlibEntityInfo> getSwLibEntities() throws ComponentException
    {
        return getSwLibEntities(DEFAULT_FOLDER);
    }
    
    public List<SwlibEntityInfo> getSwLibEntities(String path) throws ComponentException
    {
        // Initialize path again to default if empty
        if (path == null || path.isEmpty())
        {
            path = DEFAULT_FOLDER;
        }
        
        List<SwlibEntityInfo> result = new ArrayList<SwlibEntityInfo>();
        
        // Retrieve the appropriate Component Manager Instance.
        compMgr = ComponentManagerFactory.getInstance().getComponentManager();
        
        // Retrieve the base folder to look for components.
        URN folder = compMgr.getURNForInternalPath(path);
        
        // An unresolvable path is only logged at fine level and gives an empty list, not an
        // exception.
        if (null == folder)
        {
            // Folder is missing, i.e. path is invalid.
            log.fine("Directory does not exist.");
        }
        else
        {
            ComponentSearchCriteria criteria = new ComponentSearchCriteria();
            // Restricts the search to the current revision of components whose parent category is
            // the resolved folder.
            criteria.setRevision(CURRENT_REVISION);
            criteria.setParentCategoryURN(folder);
            
            // Search for qualified components.
            ComponentSummary[] comps = compMgr.findComponents(criteria);
            // Each summary becomes one SwlibEntityInfo, kept in the order the search returns them;
            // state and URN are stored as their string forms.
            for (ComponentSummary comp : comps)
            {
                SwlibEntityInfo entity = new SwlibEntityInfo();
                // Retrieve the component display name
                entity.setName(comp.getDisplayName());
                // Retrieve the component version
                entity.setRevision(comp.getVersion());
                // Retrieve the component status
                entity.setStatus(comp.getState().toString());
                // Retrieve the component description
                entity.setDescription(comp.getDescription());
                // Retrieve the component urn
                entity.setUrn(comp.getUrn().toString());
                result.add(entity);
            }
        }
        
        return result;
    }
    
    /**
     * Required by ProvisionContext; this class keeps no transaction state, so the call has no
     * effect.
     */
    @Override
    public void setRollbackOnly()
    {
        // do nothing
    }
    
    /**
     * Returns the connection to the repository database.
     * 
     * @throws ProvisionContextException
     * @return the repository connection for jobs
     */
    @Override
    public Connection getRepositoryConnection() throws ProvisionContextException
    {
        return repConn;
    }
    
    /**
     * Returns the caller username.
     * 
     * @return the caller username
     */
    @Override
    public String getCallerUsername()
    {
        // Looked up on every call rather than stored, so it reflects the execution context current
        // at the time of the call.
        return EMExecutionContext.getExecutionContext().getEMUser();
    }
}
