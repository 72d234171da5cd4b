/*
 * Shared helpers for the profile verbs: a lookup of profile-builder metadata properties over a
 * repository connection, and type tests on procedure variable definitions that decide how property
 * values are stored.
 */
package oracle.sysman.dbprov.dbprofile.emcli;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emInternalSDK.core.provapp.ProvAppAdapterFactory;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataDetails;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataHandlerManager;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataProperty;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppVersionProperties;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;

/**
 * Class responsible for holding the profile command base class.
 */

public abstract class DbProfileBaseVerb
{ 
  /**
   * Reads property "<propPrefix>_<suffix>" from the DBPROV PROFILE_BUILDER application metadata of
   * one fixed version; prefix THIN_PROVISIONING with suffix PROFILE_DATA_PROCEDURE reads
   * THIN_PROVISIONING_PROFILE_DATA_PROCEDURE. SQL, missing-metadata and format errors are each
   * rethrown as a plain Exception with its own message.
   */
  protected String getStringProperty (Connection conn, String propPrefix, String suffix) throws Exception
  {
    String propertyValue = null;
    
    try
    {
    ProvAppMetadataHandlerManager mgr = ProvAppAdapterFactory.instance(conn).getMetadataManager();
    ProvAppMetadataDetails details = mgr.getApplicationMetadata("DBPROV", "PROFILE_BUILDER");
    
    ProvAppVersionProperties props = details.getVersion("12.1.0.4.0");
    
    String propName = propPrefix + "_" + suffix ;
    
    ProvAppMetadataProperty prop = props.getProperty(propName);
    try
    {
      propertyValue = prop.getPropertyValueAsString();
    }
    catch (ProvAppIllegalDataFormatException e)
    {
     throw new Exception ("No handler found for '" + propName + "' in the repository.\n");
    }
    }
    catch( SQLException e)
    {
      throw new Exception ("Exception occured while fetching Metadata manager instance. " + e.getMessage());
    }
    catch (ProvAppMetadataNotFoundException e)
    {
      throw new Exception ("No metadata available for the given data mode.");
    }
    
    
    return propertyValue;
  }
  
  /**
   * Both tests compare the type name exactly, so only lower-case "scalar" and "list" match; a
   * definition that is neither is left out when variable maps are built.
   */
  protected boolean isScalar (VariableDef vardef)
  {
    boolean retval = false;
    
    if (vardef.getTypeName ().equals ("scalar"))
    {
      retval = true;
    }
    
    return retval;
  }
  
  protected boolean isList (VariableDef vardef)
  {
    boolean retval = false;
    
    if (vardef.getTypeName ().equals ("list"))
    {
      retval = true;
    }
    
    return retval;
  }
}
