package oracle.sysman.db.provupgrade.model;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emInternalSDK.core.provapp.ProvAppAdapterFactory;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataDetails;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataHandlerManager;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataProperty;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppTag;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppVersionProperties;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.oii.oiii.OiiiVersion;

/**
 * DBUpgradeMetadataModel manage all the operation to retrieve application information from application metadata using provisining kernal APIs.
 * The information includes,Flow names, flow Ids, State names , State Ids for different plugin version.
 */
public class DbUpgradeMetadataModel {

    /**
     * Shared by the static lookups below; every failure they swallow is logged only at fine level,
     * so it stays out of sight unless fine logging is on.
     */
    private static final Logger m_logger = Logger
            .getLogger(DbUpgradeMetadataModel.class);

    /**
     * This method is to retrieve tag from application meta data.
     * 
     * @param connection
     * @param genericPluginVersion
     * @param tagName
     * @return ProvAppTag
     * @throws SQLException
     * @throws ProvAppMetadataNotFoundException 
     */
    public static ProvAppTag getTag(Connection connection,
            String genericPluginVersion, String tagName) throws SQLException, ProvAppMetadataNotFoundException {

        // Stays null only if the version properties have no tag of this name; a missing
        // application or version surfaces as an exception or a null dereference before this point.
        ProvAppTag provAppTag = null;
        
     // Retrieves Provisioning Metadata Handler Manager.
        ProvAppMetadataHandlerManager provAppMetadataHandlerMgr = ProvAppAdapterFactory
                .instance(connection).getMetadataManager();

     // Retrieves Details for Application Type
        ProvAppMetadataDetails provAppMetadataDetails;
        // The application type is fixed to the upgrade type, so only the plugin version and the
        // tag name vary between callers.
        provAppMetadataDetails = provAppMetadataHandlerMgr.getApplicationMetadata(
                        "DBPROV",
                        DbUpgradeModelConstants.DBPROV_UPGRADE_APP_TYPE);

     // Retrieves properties of the plugin version
        ProvAppVersionProperties provAppVersionProps = provAppMetadataDetails
                .getVersion(genericPluginVersion);

     // Retrieves the Flow Tag details
         provAppTag = provAppVersionProps.getTag(tagName);
        

        return provAppTag;

    } // getTag

    /**
     * This method retrieves application flows and states property for a pluginversion.
     * 
     * @param connection
     * @param genericPluginVersion
     * @param propertyName
     * @return List<String>
     * @throws SQLException
     * @throws ProvAppMetadataNotFoundException
     * @throws ProvAppIllegalDataFormatException 
     */
    public static List<String> getListData(Connection connection,
            String genericPluginVersion, String propertyName) throws SQLException, ProvAppMetadataNotFoundException, ProvAppIllegalDataFormatException {
        
        //Retrieves ProvisioningMetadataHandlerManager
        ProvAppMetadataHandlerManager provAppMetadataHandlerMgr = ProvAppAdapterFactory
                .instance(connection).getMetadataManager();
        // Null, not an empty list, is returned when the property is absent or is not held as a
        // list, so callers must check for null.
        List<String> propertyList = null;
        
     // Retrieves Details for Application Type
        ProvAppMetadataDetails provAppMetadataDetails;
        provAppMetadataDetails = provAppMetadataHandlerMgr.getApplicationMetadata(
                        "DBPROV",DbUpgradeModelConstants.DBPROV_UPGRADE_APP_TYPE);
     // Retrieves properties of the plugin version
         ProvAppVersionProperties provAppVersionProps = provAppMetadataDetails
                .getVersion(genericPluginVersion);
         ProvAppMetadataProperty configPathProperty = provAppVersionProps
                 .getProperty(propertyName);
         // The type is checked before conversion so that a scalar property yields null instead of
         // a conversion failure.
         if ((configPathProperty!=null) && (configPathProperty.getPropertyValue() instanceof List)) {
            propertyList = configPathProperty.getPropertyValueAsList();
        }
        return propertyList;
         
    } // getListData

    /**
     * Retrieves the min source version for which upgrade will not be able to support because the version
     * is too old and cannot be upgraded beyond the current release (destDBVersion).
     * 
     * @param connection
     * @param destDBVersion
     * @param srcDBVersion
     * @return OiiiVersion : version from which upgrade is no longer supported, or null if the metadata is not found
     * @throws SQLException
     * @throws ProvAppIllegalDataFormatException 
     */
    public static OiiiVersion upgradeSupportDiscontinuedFrom(
            Connection connection, String destDBVersion, OiiiVersion srcDBVersion) throws SQLException, ProvAppIllegalDataFormatException {

        // Retrieves Provisioning Metadata Handler Manager.
        ProvAppMetadataHandlerManager provAppMetadataHandlerMgr = ProvAppAdapterFactory
                .instance(connection).getMetadataManager();
        // Stays null when there is no source version or no matching property; that null still
        // reaches the OiiiVersion constructor below.
        String notSupportedVersion = null;
        // Without a source version no property name can be built, so the metadata lookup is
        // skipped entirely.
        if(srcDBVersion!=null)
        {
        // Retrieves Details for Application Type
            ProvAppMetadataDetails provAppMetadataDetails;
            // Only a missing-metadata failure is turned into a null result; SQL and data-format
            // failures still propagate to the caller.
            try {
                provAppMetadataDetails = provAppMetadataHandlerMgr
                        .getApplicationMetadata(
                                "DBPROV",
                                DbUpgradeModelConstants.DBPROV_UPGRADE_APP_TYPE);
            
                // Retrieves properties of the plugin version
                ProvAppVersionProperties provAppVersionProps = provAppMetadataDetails
                        .getVersion(destDBVersion);

                // constructing the property name wrt srcVersion
                // UPG_SUPPORT_DISCONTINUED_FROM_11.2.0.3 in 12.1.0.2 represents, 11.2.0.3 is not supported.
                String propertyName = "UPG_SUPPORT_DISCONTINUED_FROM_"
                        + srcDBVersion.toString();
                // Looked up on the destination version's properties, so the same source version
                // can be discontinued under one destination and allowed under another.
                ProvAppMetadataProperty provAppPluginVersionProp = provAppVersionProps
                        .getProperty(propertyName);
                // Adding extension 0.1.0 to compare the source version with actual version mentioned in application metadata such as 11.2.0.3.
                if (provAppPluginVersionProp != null
                        && provAppPluginVersionProp.getPropertyValue() instanceof String) {
                    notSupportedVersion = provAppPluginVersionProp
                            .getPropertyValueAsString() + "." + "0.1.0";
                }
            } catch (ProvAppMetadataNotFoundException pmnfe) {
                // Callers must treat null here as "no rule found"; this differs from the
                // no-source-version path, which returns an OiiiVersion built from null.
                return null;
            }
        }

        // return version which is itself the not supported one (and above in lexicalgraphic order).
        return new OiiiVersion(notSupportedVersion);

    } // upgradeSupportDiscontinuedFrom

    
  
    /**
     * This method retrieves application property for a pluginversion.
     * Integer properties are returned as their string form.
     * 
     * @param connection
     * @param genericPluginVersion
     * @param propertyName
     * @return String
     * @throws SQLException
     * @throws ProvAppMetadataNotFoundException
     * @throws ProvAppIllegalDataFormatException 
     */
    public static String getStringValue(Connection connection,
            String genericPluginVersion, String propertyName) throws SQLException, ProvAppMetadataNotFoundException, ProvAppIllegalDataFormatException {
        
        //Retrieves ProvisioningMetadataHandlerManager
        ProvAppMetadataHandlerManager provAppMetadataHandlerMgr = ProvAppAdapterFactory
                .instance(connection).getMetadataManager();
        // Null means the property does not exist for this plugin version.
        String value = null;
        
     // Retrieves Details for Application Type
        ProvAppMetadataDetails provAppMetadataDetails;
        provAppMetadataDetails = provAppMetadataHandlerMgr.getApplicationMetadata(
                        "DBPROV",DbUpgradeModelConstants.DBPROV_UPGRADE_APP_TYPE);
     // Retrieves properties of the plugin version
         ProvAppVersionProperties provAppVersionProps = provAppMetadataDetails
                .getVersion(genericPluginVersion);
         ProvAppMetadataProperty configPathProperty = provAppVersionProps
                 .getProperty(propertyName);
         if (configPathProperty!=null){ 
             
             // Integer values are read through the integer accessor and turned into text, e.g. 5
             // becomes "5", so callers receive strings for both kinds.
             if(configPathProperty.getPropertyValue() instanceof Integer)
             {
                 value = configPathProperty.getPropertyValueAsInteger().toString();
             }
             else
             {
                // Every non-integer value goes through the string accessor, which may throw
                // ProvAppIllegalDataFormatException for list values.
                value = configPathProperty.getPropertyValueAsString();
             }
             
         }
        return value;
         
     
    } 
    
    /**
     * This method is used in Test Harness to identify the test class
     * @param propertyName
     * @return Object : Test class
     */
    public static Object getTestClass(String propertyName) 
    {
        // The connection comes from the security context and is not closed here.
        Connection connection = null;
        Object testClassObject= null;
        String testClassName = null;
        
        try {
            // The test-harness settings are always read under one fixed plugin version, whatever
            // the running plugin is.
            connection = EMSecurityContext.getConnection();
            
            testClassName = getStringValue(connection, 
                                 DbUpgradeModelConstants.PLUGIN_VERSION_12_1_0_3,
                                 propertyName);
            
            // An absent property means no test class, and the caller then falls back to the real
            // model.
            if(testClassName!= null) 
            {
                // Instantiation failures are logged inside getInstance and also come back as null.
                testClassObject = getInstance(testClassName);
            }

        } catch (SQLException se) {
            // All lookup failures collapse into a null result, logged at fine level only.
            m_logger.fine(se.getMessage(),se);
        } catch (ProvAppMetadataNotFoundException pmnfe) {
            m_logger.fine(pmnfe.getMessage(),pmnfe);
        } catch (ProvAppIllegalDataFormatException pidfe) {
            m_logger.fine(pidfe.getMessage(),pidfe);
        }
        
        // The result is untyped; callers must check the expected interface before casting.
        return testClassObject;
    }
    
    /**
     * This method is used in Test Harness to identify whether the application is in test mode
     * @return boolean : True in test mode and False in normal mode
     */
    public static boolean getMode() 
    {
        Connection connection = null;
        boolean mode = false;
        try {
            // Any failure from here on leaves mode false, so a metadata problem never switches
            // test mode on.
            connection = EMSecurityContext.getConnection();
            
            String appMode = getStringValue(connection, 
                                 DbUpgradeModelConstants.PLUGIN_VERSION_12_1_0_3,
                                 DbUpgradeModelConstants.DB_UPGRADE_MODE);
            
            // Comparison ignores case, so any casing of the test-mode value turns test mode on.
            if(appMode!= null 
                    && !appMode.isEmpty()  
                    && appMode.equalsIgnoreCase(DbUpgradeModelConstants.DB_UPGRADE_TEST_MODE)) 
            {
                // TEST Mode
                m_logger.fine("Database upgrade application set to run in test mode.");
                mode = true;
            }

        } catch (SQLException se) {
            // Failures are swallowed here, so a repository error looks the same as normal mode.
            m_logger.fine(se.getMessage(),se);
        } catch (ProvAppMetadataNotFoundException pmnfe) {
            m_logger.fine(pmnfe.getMessage(),pmnfe);
        } catch (ProvAppIllegalDataFormatException pidfe) {
            m_logger.fine(pidfe.getMessage(),pidfe);
        }
        
        return mode;
    }

    /**
     * Creates the instance of the class using Reflection 
     * @param className
     * @return Object
     */
    private static Object getInstance(String className) 
    {
        Object retval = null;

        try {
            // Needs a public no-argument constructor on a class reachable from this class loader;
            // otherwise null is returned.
            Class clazz = Class.forName(className);
            // Other failures, such as exceptions thrown from the constructor or a security
            // refusal, are not caught here and propagate.
            retval= clazz.newInstance();
        } catch (ClassNotFoundException cnfe) {
            m_logger.fine("Unable to find the test class '"+ className + "'."+ cnfe.getMessage(),cnfe);
        } catch (InstantiationException ie) {
            m_logger.fine("Unable to find the test class '"+ className + "'."+ ie.getMessage(),ie);
        } catch (IllegalAccessException iae) {
            m_logger.fine("Unable to find the test class '"+ className + "'."+ iae.getMessage(),iae);
        } 
        // Null signals any caught failure to the caller.
        return retval;
        
    }

} // DBUpgradeMetadataModel
