package oracle.sysman.db.provcommon.model.bean;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.provapp.ProvAppAdapterFactory;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataDetails;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataHandlerManager;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataProperty;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppVersionProperties;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbProvCommonPlatform {

    private static final String ARU_ID_CVU_SUPPORTED_LIST = "ARU_ID_CVU_SUPPORTED_LIST";

    private String          aruId;
    private String          name;
    private Map             vendorMap;
    private String          ouiId;
    
    private Properties      aruIDPlatformFolderMap = null;
    private static Logger   m_log       = Logger.getLogger(DbProvCommonPlatform.class);

    /**
     * Constructor 
     */
    public DbProvCommonPlatform() {
        super();
    }
    
    
    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    
    public boolean equals(Object anObject) {
            
         if ( this == anObject ) 
            return true;
            
            
        if ( anObject instanceof DbProvCommonPlatform )
        {
            DbProvCommonPlatform anotherPlatform = (DbProvCommonPlatform)anObject;
            // Equality rests on the ARU ID alone, so two platforms with different names or vendor
            // maps still compare equal; two null ARU IDs compare equal.
            // hashCode is overridden to match.
            return ( aruId == null ? anotherPlatform.aruId == null : aruId.equals(anotherPlatform.aruId) );
        }
        else
            return false;
    }
    
    public int hashCode() {
        return ( aruId == null ? 0 : aruId.hashCode() );
    }
    
    
    /**
     * Constructor 
     * ARU ID and name are set
     */
    public DbProvCommonPlatform(String aruID,String name) {
        super();
        setAruId(aruID);
        setName(name);
    }

    /**
     * @param aruId the aruId to set
     */
    public void setAruId(String aruId) {
        this.aruId = aruId;
    }


    /**
     * @return the aruId
     */
    public String getAruId() {
        return aruId;
    }


    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }


    /**
     * @return the name
     */
    public String getName() {
        return name;
    }


    /**
     * @param vendorMap the vendorMap to set
     */
    public void setVendorMap(Map vendorMap) {
        this.vendorMap = vendorMap;
    }


    /**
     * @return the vendorMap
     */
    public Map getVendorMap() {
        return vendorMap;
    }


    /**
     * @param ouiId the ouiId to set
     */
    public void setOuiId(String ouiId) {
        this.ouiId = ouiId;
    }


    /**
     * @return the ouiId
     */
    public String getOuiId() {
        return ouiId;
    }


    public List getVendorList()
    {
        List vendorList = new ArrayList();
        // Returns an empty list when no vendor has been added yet, because vendorMap is
        // created lazily only by addVendorVersion.
        if (null == vendorMap)
            return vendorList;
        Set vendors = vendorMap.keySet();
        Iterator itr = vendors.iterator();
        while(itr.hasNext())
        {
            vendorList.add(itr.next());
        }
        return vendorList;
    }


    public List getVersionList(String vendor)
    {
        // Returns the live list held in the map, so callers that change it change this platform;
        // null for an unknown vendor.
        return (null == vendorMap) ? null : (List)vendorMap.get(vendor);
    }
    
    /**
     * Call to create a new vendor version entry
     * @param vendorStr
     * @param versionStr
     */
    public void addVendorVersion(String vendorStr,String versionStr)
    {
        // The map is created on first use, and each vendor's list keeps its versions in insertion
        // order without duplicates.
        if( null == vendorMap)
            vendorMap = new HashMap();
        
        List versionList = (List)vendorMap.get(vendorStr);
        if( versionList == null){
            versionList = new ArrayList(); 
            vendorMap.put(vendorStr,versionList);
        }
        if( !versionList.contains(versionStr)){
            versionList.add(versionStr);
        }
    }

    

    /**
     * retrieve the directory name for a platform
     * @return - String of directory name for this platform
     */
    public String getDirectoryNameForAruId() {
        // Loads the folder map on first call; a null aruId yields null rather than a lookup.
        parsePorts();
        String dirName = null;
        if (null != aruId) {
            dirName = aruIDPlatformFolderMap.getProperty(aruId);
            
        }
        return dirName;
    }

    /**
     * Method used to retrieve the entire list of supported Platforms by Provisioning metadata
     * @return
     */
    public Properties getPlatformDirMap() {
        parsePorts();
        return aruIDPlatformFolderMap;
    }


    /**
     * 
     * reads the provisioning metadata from the repository and parses out the platform directory
     * information.  The information is populated into the member aruIDPlatformFolderMap
     */
    public void parsePorts() {

        try {
            // The map is loaded once per instance and then reused, so later changes to the
            // metadata are not seen by this object.
            if (null != aruIDPlatformFolderMap)
                return;            
            
            // The map is assigned only after loading completes, so if a step throws, later calls
            // retry the load.
            Properties loadedMap = new Properties();
            EMSecurityContext.getSecurityContext();
      
            Connection conn = EMSecurityContext.getConnection();
            ProvAppMetadataHandlerManager mgr = null;
            
            ProvAppAdapterFactory mgrFactory = 
                ProvAppAdapterFactory.instance(conn);

            mgr = mgrFactory.getMetadataManager();
            ProvAppMetadataDetails metadata = 
                mgr.getApplicationMetadata("DBPROV", null);
    
            ProvAppVersionProperties version = 
                metadata.getVersion("11.2.0.1.0");
    
            ProvAppMetadataProperty prop = 
                version.getProperty(ARU_ID_CVU_SUPPORTED_LIST);
           
            List<String> platformList = prop.getPropertyValueAsList();
            for(String valuePair: platformList){
                // Each entry is expected as "aruId,folder"; an entry without a comma throws
                // ArrayIndexOutOfBoundsException, and text after a second comma is dropped.
                String[] dataPair = valuePair.split(",");
                // A repeated ARU ID keeps the folder from the last entry seen.
                loadedMap.setProperty(dataPair[0], dataPair[1]);
            }
            aruIDPlatformFolderMap = loadedMap;
        }catch (java.sql.SQLException sqle){
              sqle.printStackTrace();
              m_log.severe("An unrecoverable error has occured. Root cause: ",sqle);
              throw new IllegalStateException("Unable to fetch Metadata->ARU_ID_CVU_SUPPORTED_LIST@DBPROV");
        }catch (ProvAppIllegalDataFormatException paidfe) {
            paidfe.printStackTrace();
            m_log.severe("An unrecoverable error has occured. Root cause: ",paidfe);
            throw new IllegalStateException("Unable to fetch Metadata->ARU_ID_CVU_SUPPORTED_LIST@DBPROV");
        }catch (ProvAppMetadataNotFoundException pamnfe) {
            pamnfe.printStackTrace();
            m_log.severe("An unrecoverable error has occured. Root cause: ",pamnfe);
            throw new IllegalStateException("Unable to fetch Metadata->ARU_ID_CVU_SUPPORTED_LIST@DBPROV");
        }
        m_log.info("platform list loaded from maetadata is: " + aruIDPlatformFolderMap, new Object[0]);
    }
    
    /**
     * Return a list of supported ARU IDs
     * @return
     */
    public long[] getSupportedPorts() {
        
        parsePorts();
        Set<Object> keySet = aruIDPlatformFolderMap.keySet();
        long[] ret = new long[keySet.size()];
        int idx = 0;
        for(Object o : keySet ) {
            // Every key must be a decimal number, or NumberFormatException is thrown. The order
            // follows the Properties hash order, not the metadata order.
            ret[idx++] = Long.parseLong(o.toString());
        }
        return ret;
    }
    
    /**
     * Return a list of directory names of the supported platforms
     * @return
     */
    public String[] getSupportedPortDirNames() {
        
        parsePorts();
        // The order is not tied to getSupportedPorts, so matching indexes in the two arrays need
        // not refer to the same platform.
        Collection<Object> values = aruIDPlatformFolderMap.values();
        String[] ret = new String[values.size()];
        int idx = 0;
        for(Object o : values ) {
            ret[idx++] = o.toString();
        }
        return ret;
    }
    
}
