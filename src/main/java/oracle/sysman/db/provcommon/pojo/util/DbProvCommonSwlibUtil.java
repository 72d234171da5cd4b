package oracle.sysman.db.provcommon.pojo.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.beans.DbProvSwlibProvisionContext;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentCategory;
import oracle.sysman.emSDK.swlib.component.ComponentDescriptionState;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.ConfiguredStatusType;
import oracle.sysman.emSDK.swlib.component.Describeable;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.LocationStatusType;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePlugin;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Software library helpers of the database provisioning: the provisioning context the library calls
 * run in, creating a component in a folder path, finding a component by name in a folder path, and
 * listing the storage locations of each storage type.
 */
public class DbProvCommonSwlibUtil
{
  private static final Logger s_log = Logger.getLogger(DbProvCommonSwlibUtil.class);
  private static final String FOLDER_SEP = "/";

  private DbProvCommonSwlibUtil()
  {
  }

  /**
   * Sets the software library provisioning context of the calling thread to the repository
   * connection and user of the current execution context. A failure to get the connection is
   * logged and leaves the context as it was.
   *
   * @return true when the context was set
   */
  public static boolean setSwlibProvisioningContext()
  {
    try
    {
      EMExecutionContext ec = EMExecutionContext.getExecutionContext();
      Connection conn = ec.getConnection();
      ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(conn, ec.getEMUser()));
      return true;
    }
    catch (SQLException e)
    {
      s_log.severe("Unable to set the software library provisioning context: " + e.getMessage(), e);
      return false;
    }
  }

  /**
   * Creates a component of the given subtype in the folder path (folders missing along the path
   * are created). The component is stored as incomplete; its files are uploaded later.
   *
   * @param cmgr the component manager
   * @param props configuration properties as {name, value} pairs; may be null
   * @param name display name of the component
   * @param desc its description
   * @param product the product it holds
   * @param version the product version
   * @param folderPath the folders, separated by "/"
   * @param subType internal name of the component subtype, e.g. SUB_DbProfile
   */
  public static Component createComp(ComponentManager cmgr, String[][] props, String name,
                                     String desc, String product, String version,
                                     String folderPath, String subType)
    throws ComponentException, PropertyException
  {
    ComponentCategory category = createFolders(cmgr, folderPath);

    ComponentType type = ComponentType.COMPONENT;
    ComponentSubtype subtype = type.getSubtypeFromInternalName(subType);
    ComponentState cs = new ComponentState(type);
    cs.setSubtype(subtype);
    cs.setDisplayName(name);
    cs.setDescription(desc);
    if (!DbProvCommonUtil.isNullOrEmpty(product))
    {
      cs.setProduct(product);
    }
    if (!DbProvCommonUtil.isNullOrEmpty(version))
    {
      cs.setProductVersion(version);
    }
    cs.setParentUrn(category.getUrn());

    if (props != null && props.length > 0)
    {
      PropertySetter setter = cs.getConfigurationProperties();
      if (setter != null)
      {
        for (String[] prop : props)
        {
          if (prop != null && prop.length >= 2 && !DbProvCommonUtil.isNullOrEmpty(prop[0]))
          {
            setter.setFromString(prop[0], prop[1]);
          }
        }
        cs.setConfigurationProperties(setter);
      }
    }

    cs.setStatus(StateType.INCOMPLETE);
    cs.setConfigured(ConfiguredStatusType.getIncomplete().getKey().toString());
    return cmgr.newComponent(cs);
  }

  /**
   * Looks for an entity of the given name directly in the folder path.
   *
   * @return the entity's URN, or null when the folder path or the entity does not exist
   */
  public static URN checkIfComponentExists(ComponentManager cmgr, String folderPath, String name)
    throws ComponentException
  {
    if (cmgr == null || DbProvCommonUtil.isNullOrEmpty(name))
    {
      return null;
    }
    ComponentCategory category = cmgr.getRootCategory();
    for (String folderName : DbProvCommonUtil.explodeString(folderPath, FOLDER_SEP))
    {
      if (DbProvCommonUtil.isNullOrEmpty(folderName))
      {
        continue;
      }
      Describeable child = findChild(category, folderName);
      if (child == null)
      {
        return null;
      }
      category = cmgr.getCategory(child.getUrn());
      if (category == null)
      {
        return null;
      }
    }
    Describeable entity = findChild(category, name);
    return (entity == null) ? null : entity.getUrn();
  }

  /**
   * Lists the locations of each configured storage type whose status is usable (code 0).
   *
   * @param writable true for the types whose storage can be written, false for the read-only ones
   * @return the locations by storage type; a type with no usable location has an empty list
   */
  public static Map<StoragePluginType, List<String>> fetchSwlibStorageLocs(boolean writable)
    throws Exception
  {
    Map<StoragePluginType, List<String>> writableLocs = new HashMap<StoragePluginType, List<String>>();
    Map<StoragePluginType, List<String>> readOnlyLocs = new HashMap<StoragePluginType, List<String>>();

    setSwlibProvisioningContext();
    StorageManager stoMgr = StorageManagerFactory.getInstance().getStorageManager();
    if (stoMgr == null)
    {
      return writable ? writableLocs : readOnlyLocs;
    }
    for (StoragePluginType pluginType : StoragePluginType.getAllTypes())
    {
      StoragePlugin stoPlugin = stoMgr.getStoragePlugin(pluginType);
      if (stoPlugin == null)
      {
        continue;
      }
      List<?> allLocs = stoPlugin.getAllStorageLocations();
      if (allLocs == null)
      {
        continue;
      }
      List<String> locations = new ArrayList<String>();
      for (Object loc : allLocs)
      {
        String locName = String.valueOf(loc);
        LocationStatusType status = stoPlugin.getStatus(locName);
        if (status != null && status.getCode() == 0)
        {
          locations.add(locName);
        }
      }
      if (stoPlugin.isWriteable())
      {
        writableLocs.put(pluginType, locations);
      }
      else
      {
        readOnlyLocs.put(pluginType, locations);
      }
    }
    return writable ? writableLocs : readOnlyLocs;
  }

  // Walks (and creates where missing) the folders of the path below the root category.
  private static ComponentCategory createFolders(ComponentManager cmgr, String folderPath)
    throws ComponentException
  {
    ComponentCategory category = cmgr.getRootCategory();
    for (String folderName : DbProvCommonUtil.explodeString(folderPath, FOLDER_SEP))
    {
      if (DbProvCommonUtil.isNullOrEmpty(folderName))
      {
        continue;
      }
      Describeable child = findChild(category, folderName);
      if (child != null)
      {
        category = cmgr.getCategory(child.getUrn());
      }
      else
      {
        ComponentDescriptionState cds = new ComponentDescriptionState();
        cds.setDisplayName(folderName);
        cds.setDescription("");
        cds.setParentUrn(category.getUrn());
        category = cmgr.newCategory(cds);
      }
    }
    return category;
  }

  // The child of the category with the given display name, or null.
  private static Describeable findChild(ComponentCategory category, String displayName)
    throws ComponentException
  {
    Describeable[] children = category.getChildren();
    if (children != null)
    {
      for (Describeable child : children)
      {
        if (child != null && displayName.equals(child.getDisplayName()))
        {
          return child;
        }
      }
    }
    return null;
  }
}
