/*
 * Loads the upgrade flow's state definitions from provisioning metadata once, at construction, and
 * serves them by state id. The constructor reads the DBPROV_UPGRADE_STATE_LIST_TAG tag at metadata
 * version 12.1.0.5.0. Each tag property becomes a DbUpgradeStateMetadata keyed by the property
 * name, with the property's value list parsed into a class name and a skip flag.
 */
package oracle.sysman.db.provupgrade.model.impl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningStateException;
import oracle.sysman.db.provupgrade.model.DbUpgradeMetadataModel;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataProperty;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppTag;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;

public class DbUpgradeStatePool
{

  /**
   * Stays null when the tag has no properties, in which case every lookup returns null.
   */
  Map<String, DbUpgradeStateMetadata> m_stateMetadataMap = null;
  /**
   * Wraps SQL and metadata failures into InvalidProvisioningStateException, keeping only the
   * message.
   */
  public DbUpgradeStatePool(Connection conn) throws InvalidProvisioningStateException
  {
    try
    {
      buildStateObjects(conn);
    }
    catch(SQLException e)
    {
      throw new InvalidProvisioningStateException(e.getMessage());
    }
    catch(ProvAppMetadataNotFoundException e)
    {
      throw new InvalidProvisioningStateException(e.getMessage());
    }
    catch(ProvAppIllegalDataFormatException e)
    {
      throw new InvalidProvisioningStateException(e.getMessage());
    }    
  }
  
  private  void buildStateObjects(Connection conn) throws SQLException , ProvAppMetadataNotFoundException ,
      ProvAppIllegalDataFormatException 
  {
   ProvAppTag tag = DbUpgradeMetadataModel.getTag(conn, "12.1.0.5.0" , "DBPROV_UPGRADE_STATE_LIST_TAG");
   List<ProvAppMetadataProperty> propList = tag.getProvAppTagProperties();
   String stateId = null ;
   if (propList != null && propList.size() > 0)
   {
     m_stateMetadataMap = new HashMap<String, DbUpgradeStateMetadata>();
     for (ProvAppMetadataProperty prop : propList)
     {
       stateId = prop.getPropertyName();
       List<String> propertyValue = prop.getPropertyValueAsList();
       DbUpgradeStateMetadata stateMetadata = new DbUpgradeStateMetadata(stateId,propertyValue);
       System.out.println("buildStateObjects()- State id is : " +stateId);
       // A repeated property name replaces the earlier state with the same id.
       m_stateMetadataMap.put(stateId, stateMetadata);
     }
   }
  }
  
  /**
   * Returns null for an unknown id, and also when nothing was loaded.
   */
  public DbUpgradeStateMetadata getStateMetadata( String stateId )
  {
    DbUpgradeStateMetadata stateMetadata =  null;
    if (m_stateMetadataMap  != null)
    {
      stateMetadata = m_stateMetadataMap.get(stateId);
    }
    return stateMetadata;

  }
  

}
