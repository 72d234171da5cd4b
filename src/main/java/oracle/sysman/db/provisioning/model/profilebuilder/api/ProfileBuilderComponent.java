package oracle.sysman.db.provisioning.model.profilebuilder.api;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentCategory;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;

/**
 * Creates and looks up software library components for database profiles and resolves the storage
 * settings they use.
 */
public interface ProfileBuilderComponent
{
  /**
   * An entry point to Different methods to create various components depending
   * upon the type of database profile.
   * 
   * @param inputData
   * @param sqlConn
   * @param useExternalStaging
   * @param targetInstance
   * @param ucmsFetch
   * @return the created component
   * @throws ComponentException
   * @throws PropertyException
   * @throws ProvAppMissingDataException
   * @throws InvalidEntityException
   * @throws SQLException
   * @throws EntitySearchException
   */
  Component createComponent(Map<String, Object> inputData,
                            Connection sqlConn, boolean useExternalStaging,
                            TargetInstance targetInstance, boolean ucmsFetch)
                   throws ComponentException, PropertyException,
                   ProvAppMissingDataException, InvalidEntityException,
                   SQLException, EntitySearchException;

  /**
   * Returns component from repository using component full name and component
   * version.
   * 
   * @param name
   * @param version
   * @param platform
   * @return Component
   * @throws ComponentException
   * @throws ProvAppMissingDataException
   * @throws EntitySearchException
   */
  Component getComponent(String name, String version, String platform)
                   throws ComponentException, ProvAppMissingDataException,
                   EntitySearchException;

  /**
   * Returns component from repository using component full name, component
   * version, and subtype.
   * 
   * @param name
   * @param version
   * @param platform
   * @param subType
   * @return Component
   * @throws ComponentException
   * @throws ProvAppMissingDataException
   * @throws EntitySearchException
   */
  Component getComponent(String name, String version, String platform,
                         ComponentCategory subType)
                   throws ComponentException, ProvAppMissingDataException,
                   EntitySearchException;

  /**
   * Returns component from repository for the given component urn.
   * 
   * @param componentUrn
   * @return Component
   * @throws UrnException
   * @throws ProvAppMissingDataException
   * @throws ComponentException
   */
  Component getComponent(String componentUrn)
                   throws UrnException, ProvAppMissingDataException,
                   ComponentException;

  /**
   * @param type
   * @return the component category
   * @throws ComponentException
   */
  ComponentCategory createDirectoryPaths(String type)
                   throws ComponentException;

  /**
   * Maps a storage type name to its plugin type, and throws when no metadata exists for that name.
   */
  StoragePluginType getStoragePluginType(String type)
                   throws ProvAppMetadataNotFoundException;
}
