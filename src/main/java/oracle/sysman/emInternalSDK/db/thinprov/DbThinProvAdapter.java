/*
 * Forwards storage operations for database targets to a service provider that is located through
 * repository metadata and reflection. These operations include support checks, snapshot and clone
 * configuration, volume listing, and delete or restore checks. getInstance builds one shared
 * adapter, whose initializeServiceHelper resolves the provider object and its (String, Map)
 * method. Most operations then fill an input map under "smf.input" keys, invoke that method with a
 * service name, and cast values out of the returned map. Reflection failures in those calls are
 * rethrown as ProvAppMissingDataException. Profile creation and restore gate on plugin and target
 * checks, then load a separate creator class by name.
 */
package oracle.sysman.emInternalSDK.db.thinprov;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.provapp.ProvAppAdapterFactory;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataDetails;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataHandlerManager;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataProperty;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppVersionProperties;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.core.provcommon.util.ProvisioningUtil;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginException;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbThinProvAdapter
{
  /**
   * Shared adapter returned by getInstance. It is set only after initializeServiceHelper has
   * finished without throwing, so a non-null value always carries a resolved provider and method.
   */
  private static DbThinProvAdapter instance = null;

  /**
   * Plugin id given to EMPlugin when the deployment query finds a row. It matches the plugin_id
   * literal in CHECK_TP_PLUGIN_SQL, so changing one without the other makes the returned plugin
   * describe a different id than the one queried.
   */
  private static final String TP_PLUGIN_ID = "oracle.sysman.smf";

  /**
   * Provider object returned by the metadata-named factory method. It is the receiver of every
   * serviceMethod.invoke in the service operations. It is written only by initializeServiceHelper
   * and read by all service operations.
   */
  private Object serviceProvider;

  /**
   * Public provider method that takes a service name and an input map and returns the output map.
   * Every service operation dispatches through it with a different service name, so its signature
   * must stay (String, Map).
   */
  private Method serviceMethod;

  private static final Logger logger = Logger.getLogger(DbThinProvAdapter.class);

  /**
   * Returns the plugin name and version of each deployed row for the storage plugin at the
   * repository destination. isThinProvisioningPluginEnabled reads column 1 as the name and column
   * 2 as the version, so the select list order matters.
   */
  private static final String CHECK_TP_PLUGIN_SQL =
    "select plugin_name,version " + " FROM gc_current_deployed_plugin WHERE destination_type = 'Repository' "
      + "AND plugin_id = 'oracle.sysman.smf'";

  private static final String CHECK_ROLE = "SELECT gc$user.check_role(?) from dual";

  private static final String CHECK_PRIV = "Select MGMT_USER.HAS_PRIV(?,?)  from dual";

  private static final int HAS_ROLE = 2;

  private static final String STORAGE_ADMIN_ROLE = "EM_STORAGE_ADMINISTRATOR";

  private static final String STORAGE_OPER_ROLE = "EM_STORAGE_OPERATOR";

  private static final String MANAGE_STORAGE_OPERATOR = "MANAGE_ANY_STORAGE";

  /**
   * Private, so only getInstance creates adapters. The constructor resolves nothing, which leaves
   * serviceProvider and serviceMethod null until initializeServiceHelper runs on the new object.
   */
  private DbThinProvAdapter()
  {
    logger.fine("DbThinProvAdapter constructor called");
  }

  /**
   * Resolves the provider in a fixed order: application metadata, then the version entry, then
   * three named properties, and only then reflection. Each missing step throws
   * ProvAppMetadataNotFoundException before any class is loaded. The SQLException and format
   * exception come from the metadata lookups. If the provider is created but the method lookup
   * then fails, this adapter keeps a provider, but getInstance never publishes it.
   */
  private void initializeServiceHelper() throws ProvAppMetadataNotFoundException, ProvAppIllegalDataFormatException,
    SQLException
  {
    // Uses the security context's connection for the metadata read, not a caller's connection, so
    // getInstance works only where such a context is set.
    Connection c = EMSecurityContext.getConnection();
    ProvAppAdapterFactory factory = ProvAppAdapterFactory.instance(c);
    ProvAppMetadataHandlerManager metadataMgr = factory.getMetadataManager();

    //fetch the metadata details from repository and invoke the service provider method.
    ProvAppMetadataDetails metadata = metadataMgr.getApplicationMetadata("STORAGE_MGMT_FWK", "SDK_SERVICES");
    if (null == metadata)
    {
      throw new ProvAppMetadataNotFoundException("Storage management framework not available");
    }

    // Only properties under this one version key are read. Metadata stored for any other version
    // string is not consulted, and its absence alone causes the failure below.
    ProvAppVersionProperties version = metadata.getVersion("12.1.0.1.0");
    if (null == version)
    {
      throw new ProvAppMetadataNotFoundException("Storage management framework for 12.1.0.1.0 is not available");
    }

    // The three values are a class name, the name of a method on that class that returns the
    // provider, and the name of the provider method that executes services.
    ProvAppMetadataProperty fcnProperty = version.getProperty("SERVICE_PROVIDER_FACTORY_CLASS_NAME");
    ProvAppMetadataProperty fmnProperty = version.getProperty("SERVICE_PROVIDER_INSTANCE_METHOD_NAME");
    ProvAppMetadataProperty spnProperty = version.getProperty("SERVICE_PROVIDER_EXECUTION_METHOD_NAME");
    // All three properties must exist together. A single missing one stops initialization before
    // Class.forName, so no partial reflection state is created.
    if (null == fcnProperty || null == fmnProperty || null == spnProperty)
    {
      throw new ProvAppMetadataNotFoundException(
        "Required service provider metadata information not available in repository");
    }
    String factoryClassName = fcnProperty.getPropertyValueAsString();
    String factoryMethodName = fmnProperty.getPropertyValueAsString();
    String serviceProviderName = spnProperty.getPropertyValueAsString();

    try
    {
      // Class.forName(String) loads through the class loader of this class, so the provider
      // factory class must be visible from it.
      Class smfClass = Class.forName(factoryClassName);
      Method factoryMethod = smfClass.getMethod(factoryMethodName);
      // The factory method must be public, take no arguments and be static. getMethod finds only
      // public methods, and Method.invoke ignores the receiver argument only for static methods.
      serviceProvider = factoryMethod.invoke(smfClass);
      //get the service method invoker
      Class spClass = serviceProvider.getClass();
      // The lookup is on the provider's runtime class and needs an exact public (String, Map)
      // signature. A method declared with HashMap or Object parameters would not match and raises
      // NoSuchMethodException.
      serviceMethod = spClass.getMethod(serviceProviderName, new Class[] { String.class, Map.class });

    }
    catch (ClassNotFoundException e)
    {
      throw new ProvAppMetadataNotFoundException(e.getMessage());
    }
    catch (IllegalAccessException e)
    {
      throw new ProvAppMetadataNotFoundException(e.getMessage());
    }
    catch (NoSuchMethodException e)
    {
      throw new ProvAppMetadataNotFoundException(e.getMessage());
    }
    catch (InvocationTargetException e)
    {
      throw new ProvAppMetadataNotFoundException(e.getMessage());
    }
  }

  // Create an Adapter object for the caller.
  public static synchronized DbThinProvAdapter getInstance() throws ProvAppMetadataNotFoundException,
    ProvAppIllegalDataFormatException, SQLException
  {
    // The reflective provider lookup runs on the first call, and again on later calls until it
    // succeeds. It uses the connection from the current security context, not any connection
    // passed to the other methods.
    if (instance == null)
    {
      DbThinProvAdapter adapter = new DbThinProvAdapter();
      // instance is assigned only after initialization succeeds. If initializeServiceHelper throws,
      // instance stays null and a later call tries again. The method is synchronized, so
      // concurrent first calls share one adapter.
      adapter.initializeServiceHelper();
      instance = adapter;
    }
    // After the first success, every caller gets the same object and shares one provider and one
    // resolved method for the life of the class.
    return instance;
  }

  /**
   * Checks whether the storage service supports the named target. Blank inputs are rejected, the
   * target GUID is resolved on the caller's connection, and the "smf.service.is.target.supported"
   * service is asked. The answer is unboxed from the output map. createProfileForTarget and
   * restoreDbProfileForTarget use it as their second gate, after the plugin check.
   */
  public boolean isTargetEnabledForThinProv(String targetName, String targetType, Connection conn)
    throws ProvAppMissingDataException, InvalidEntityException, SQLException
  {
    boolean result = false;
    logger.fine("isTargetEnabledForThinProv Method - Entry");
    logger.fine("Input Params : Target name: " + targetName + " Target type: " + targetType);

    // compute the guid
    if (ProvisioningUtil.isNullOrEmpty(targetName) || ProvisioningUtil.isNullOrEmpty(targetType))
    {
      throw new ProvAppMissingDataException("Either target name or target type is empty");
    }
    // GUID lookup via getTargetGuid. InvalidEntityException and SQLException from EntityManager
    // propagate unchanged to the caller, because they are outside the try block.
    String targetGuid = getTargetGuid(targetName, targetType, conn);
    logger.fine("Guid: " + targetGuid);
    if (null == targetGuid && targetGuid.trim().length() == 0)
    {
      throw new InvalidEntityException("Unable to get the target guid for given target name");
    }

    try
    {
      HashMap<String, Object> input = new HashMap<String, Object>();
      input.put("smf.input.target.guid", targetGuid);

      //invoke the service
      Map<String, Object> output =
        (Map<String, Object>) serviceMethod.invoke(serviceProvider,
          new Object[] { "smf.service.is.target.supported", input });
      // The output map must hold a Boolean under this key. A missing key or a null output map
      // raises NullPointerException, and another type raises ClassCastException. Neither is caught
      // by the handlers below.
      result = ((Boolean) output.get("smf.output.target.supported")).booleanValue();
    }
    catch (IllegalAccessException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (IllegalArgumentException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (InvocationTargetException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    logger.fine("Is target thin provisionable ? " + result);
    return result;
  }

  /**
   * Asks "smf.service.requires.snapshot.for.clone" whether cloning the named target needs a
   * snapshot. Validation, GUID resolution, exception wrapping and the unchecked behaviour on a
   * missing Boolean output are the same as in isTargetEnabledForThinProv.
   */
  public boolean requiresSnapshotForClone(String targetName, String targetType, Connection conn)
    throws ProvAppMissingDataException, InvalidEntityException, SQLException
  {
    boolean result = false;
    logger.fine("requiresSnapshotForClone Method - Entry");
    logger.fine("Input Params : Target name: " + targetName + " Target type: " + targetType);
    if (ProvisioningUtil.isNullOrEmpty(targetName) || ProvisioningUtil.isNullOrEmpty(targetType))
    {
      throw new ProvAppMissingDataException("Either target name or target type is empty");
    }
    // compute the guid
    String targetGuid = getTargetGuid(targetName, targetType, conn);
    logger.fine("Guid: " + targetGuid);
    if (null == targetGuid && targetGuid.trim().length() == 0)
    {
      throw new InvalidEntityException("Unable to get the target guid for given target name");
    }

    try
    {
      HashMap<String, Object> input = new HashMap<String, Object>();
      input.put("smf.input.target.guid", targetGuid);

      //invoke the service
      Map<String, Object> output =
        (Map<String, Object>) serviceMethod.invoke(serviceProvider,
          new Object[] { "smf.service.requires.snapshot.for.clone", input });
      // A missing or non-Boolean value under this key escapes as an unchecked exception rather
      // than as ProvAppMissingDataException.
      result = ((Boolean) output.get("smf.output.requires.snapshot.for.clone")).booleanValue();
    }
    catch (IllegalAccessException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (IllegalArgumentException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (InvocationTargetException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    logger.fine("Requires Snapshot For Cloning ? " + result);
    return result;
  }

  /**
   * Asks "smf.service.is.em.provisioned.target" whether the target was provisioned through the
   * framework. Both profile entry points call this last, and a false answer makes them record a
   * ProvAppIllegalDataFormatException instead of calling the creator class.
   */
  public boolean isTargetUserProvisioned(String targetName, String targetType, Connection conn)
    throws ProvAppMissingDataException, InvalidEntityException, SQLException
  {
    boolean result = false;
    logger.fine("isTargetUserProvisioned Method - Entry");
    logger.fine("Input Params : Target name: " + targetName + " Target type: " + targetType);
    if (ProvisioningUtil.isNullOrEmpty(targetName) || ProvisioningUtil.isNullOrEmpty(targetType))
    {
      throw new ProvAppMissingDataException("Either target name or target type is empty");
    }
    String targetGuid = getTargetGuid(targetName, targetType, conn);
    logger.fine("Guid: " + targetGuid);
    if (null == targetGuid && targetGuid.trim().length() == 0)
    {
      throw new InvalidEntityException("Unable to get the target guid for given target name");
    }

    try
    {
      HashMap<String, Object> input = new HashMap<String, Object>();
      input.put("smf.input.target.guid", targetGuid);

      //invoke the service
      Map<String, Object> output =
        (Map<String, Object>) serviceMethod.invoke(serviceProvider,
          new Object[] { "smf.service.is.em.provisioned.target", input });
      // The Boolean is read from the output map. It must be present, or unboxing throws
      // NullPointerException past the catch blocks.
      result =
        ((Boolean) output.get("smf.output.em.provisioned.target")).booleanValue();
    }
    catch (IllegalAccessException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (IllegalArgumentException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (InvocationTargetException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    logger.fine("Is target user provisioned? " + result);
    return result;
  }

  /**
   * Builds the entity with type first and name second, which is the reverse of this method's
   * parameter order. The GUID is resolved on the supplied connection, so the caller controls its
   * transaction and lifetime.
   */
  private String getTargetGuid(String targetName, String targetType, Connection conn)
    throws InvalidEntityException, SQLException
  {
    ManageableEntity me = new ManageableEntity(targetType, targetName);
    return EntityManager.instance().getEntityGuid(conn, me);
  }

  /**
   * Passes the ExecutionData unchanged to "smf.service.get.snapshot.group.id" and returns the
   * Integer found in the output. No null check is made on execData. The initial 0 is never
   * returned, because the result is either overwritten by the service answer or an exception
   * leaves the method.
   */
  public int getSnapshotGroupID(ExecutionData execData) throws ProvAppMissingDataException
  {
    int result = 0;
    try
    {
      HashMap<String, Object> input = new HashMap<String, Object>();
      input.put("smf.input.create.snapshot.exec.data", execData);

      //invoke the service
      Map<String, Object> output =
        (Map<String, Object>) serviceMethod.invoke(serviceProvider,
          new Object[] { "smf.service.get.snapshot.group.id", input });
      // The output value must be an Integer. A Long or a String here fails with
      // ClassCastException, which is not caught.
      result =
        ((Integer) output.get("smf.output.snapshot.group.id")).intValue();
      logger.fine("The resulting snapshot group id is retrieved as :" + result);

    }
    catch (IllegalAccessException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (IllegalArgumentException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (InvocationTargetException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    return result;
  }

  /**
   * Makes one "smf.service.get.snapshot.group.info" call and copies six output values into a
   * string map under caller-facing keys. For example, group id 42 with an SCN string "1001" yields
   * {"snapshotgroup_id"="42", "scn"="1001", ...}. String values absent from the output are stored
   * as null, which HashMap accepts.
   */
  public HashMap<String, String> getSnapshotGroupInfo(ExecutionData execData) throws ProvAppMissingDataException
  {
    int snapshotGroupId = 0;
    HashMap<String, String> snapshotInfo = new HashMap<String, String>();
    try
    {
      HashMap<String, Object> input = new HashMap<String, Object>();
      input.put("smf.input.cont.sync.exec.data", execData);

      //invoke the service
      Map<String, Object> output =
        (Map<String, Object>) serviceMethod.invoke(serviceProvider,
          new Object[] { "smf.service.get.snapshot.group.info", input });
      // Unlike the other five values, the group id is required. A missing Integer throws
      // NullPointerException while unboxing, before any entry is copied.
      snapshotGroupId =
        ((Integer) output.get("smf.output.snapshot.group.id")).intValue();
      String nextScn = (String) output.get("smf.output.snapshot.next.scn");
      String nextTime = (String) output.get("smf.output.snapshot.next.time");
      String dataMountPoint = (String) output.get("smf.output.snapshot.next.data_location");
      String archMountPoint = (String) output.get("smf.output.snapshot.next.archive_location");
      String targetGuid = (String) output.get("smf.output.target.guid");

      // Renames output keys. The "next" SCN, time and locations become "scn", "backup_time",
      // "data_mount_location" and "arch_mount_location", and the target GUID becomes "targetGuid".
      // Callers read these new keys, not the "smf.output" ones.
      snapshotInfo.put("scn", nextScn);
      snapshotInfo.put("backup_time", nextTime);
      snapshotInfo.put("snapshotgroup_id", Integer.toString(snapshotGroupId));
      snapshotInfo.put("data_mount_location", dataMountPoint);
      snapshotInfo.put("arch_mount_location", archMountPoint);
      snapshotInfo.put("targetGuid", targetGuid);

      logger.fine("The resulting snapshot group id is retrieved as :" + snapshotGroupId);
      return snapshotInfo;
    }
    catch (IllegalAccessException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (IllegalArgumentException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (InvocationTargetException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
  }

  /**
   * Lists the target's volumes through "smf.service.get.target.volume.list" and turns each
   * returned string map into a VolumeMetadataBean. The result is null, not an empty list, when the
   * service returns no list or an empty one. Unlike the boolean checks, an InvalidEntityException
   * from the GUID lookup is rewrapped as ProvAppMissingDataException.
   */
  public List<VolumeMetadataBean> getVolumeMetadataFromStorage(String targetName, String targetType, Connection conn)
    throws SQLException, ProvAppMissingDataException
  {
    List<VolumeMetadataBean> volList = null;

    logger.fine("getVolumeMetadataFromStorage Method - Entry");
    logger.fine("Input Params : Target name: " + targetName + " Target type: " + targetType);
    if (ProvisioningUtil.isNullOrEmpty(targetName) || ProvisioningUtil.isNullOrEmpty(targetType))
    {
      throw new ProvAppMissingDataException("Either target name or target type is empty");
    }
    try
    {
      // compute the guid
      String targetGuid = getTargetGuid(targetName, targetType, conn);
      logger.fine("Guid: " + targetGuid);
      if (null == targetGuid && targetGuid.trim().length() == 0)
      {
        throw new ProvAppMissingDataException("Unable to get the target guid for given target name");
      }
      HashMap<String, Object> input = new HashMap<String, Object>();
      input.put("smf.input.target.guid", targetGuid);

      //invoke the service
      Map<String, Object> output =
        (Map<String, Object>) serviceMethod.invoke(serviceProvider, new Object[] {
          "smf.service.get.target.volume.list", input });

      List<Map<String, String>> value =
        (List<Map<String, String>>) output.get("smf.output.target.volume.list");

      // volList is created only here. An absent or empty service list leaves it null, so callers
      // must check for null before iterating.
      if (null != value && value.size() > 0)
      {
        volList = new ArrayList<VolumeMetadataBean>();
        for (Map<String, String> mapVols : value)
        {
          VolumeMetadataBean volDataBean = new VolumeMetadataBean();

          // Logs every key and value of the volume map at fine level before the individual fields
          // are picked out.
          Set<Map.Entry<String, String>> set = mapVols.entrySet();
          for (Map.Entry<String, String> me : set)
          {
            logger.fine(" Volume data key : " + me.getKey() + " and value : " + me.getValue());
          }
          // Colons in the volume name become pipes. For example, "pool:vol1" is stored as
          // "pool|vol1". A map without this key throws NullPointerException on replace.
          volDataBean.setVolumeName(mapVols.get("storage.volume.name").replace(":", "|"));
          volDataBean.setVolumeMountOption(mapVols.get("storage.volume.mount.options"));
          // The same mount point fills both the old and the new slot. The clone configuration
          // methods later map old to new, so the mapping stays identity until a caller sets a
          // different new mount point on the bean.
          volDataBean.setVolumeOldMountPoint(mapVols.get("storage.volume.mount.point"));
          volDataBean.setVolumeMountPoint(mapVols.get("storage.volume.mount.point"));
          // Size arrives in kilobytes and is stored in gigabytes, rounded to three decimal places.
          // For example, "3670016" KB is 3.5 GB, and "5242880" KB gives 5.0. A missing key
          // makes parseFloat throw NullPointerException, and a non-numeric value makes it throw
          // NumberFormatException; neither is caught here.
          volDataBean.setCloneSize((Math.round(Float
            .parseFloat(mapVols.get("storage.volume.size.kbs")) / (1024f * 1024f) * 1000f) / 1000f)); //Size in GBs.

          volList.add(volDataBean);
        }
      }
    }
    catch (IllegalAccessException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (IllegalArgumentException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (InvocationTargetException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (InvalidEntityException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }

    logger.fine("The retrieval of volume data is done");
    return volList;
  }

  /**
   * Same volume listing and bean conversion as getVolumeMetadataFromStorage, but it takes the
   * target GUID directly. No EntityManager lookup is done, no connection is needed and no
   * InvalidEntityException path exists. The result is null when the service returns no volumes.
   */
  public List<VolumeMetadataBean> getVolumeMetadataFromStorageForContSync(String targetGuid) throws SQLException,
    ProvAppMissingDataException
  {
    List<VolumeMetadataBean> volList = null;
    logger.fine("getVolumeMetadataFromStorageForContSync Method - Entry");
    logger.fine("Input Params : snapshotGroupId: " + targetGuid);
    // A null or empty GUID is rejected before the service call, so the provider never receives a
    // blank "smf.input.target.guid".
    if (ProvisioningUtil.isNullOrEmpty(targetGuid))
    {
      throw new ProvAppMissingDataException("TargetGuid is empty");
    }
    try
    {
      HashMap<String, Object> input = new HashMap<String, Object>();
      input.put("smf.input.target.guid", targetGuid);

      //invoke the service
      Map<String, Object> output =
        (Map<String, Object>) serviceMethod.invoke(serviceProvider,
          new Object[] { "smf.service.get.target.volume.list", input });

      List<Map<String, String>> value =
        (List<Map<String, String>>) output.get("smf.output.target.volume.list");

      // As in the name-based variant, an empty or missing list yields null rather than an empty
      // list.
      if (null != value && value.size() > 0)
      {
        volList = new ArrayList<VolumeMetadataBean>();
        for (Map<String, String> mapVols : value)
        {

          VolumeMetadataBean volDataBean = new VolumeMetadataBean();

          Set<Map.Entry<String, String>> set = mapVols.entrySet();
          for (Map.Entry<String, String> me : set)
          {
            logger.fine(" Volume data key : " + me.getKey() + " and value : " + me.getValue());
          }
          // Pipe substitution and the duplicated mount point match the name-based variant, so
          // beans from either method can feed the same clone configuration code.
          volDataBean.setVolumeName(mapVols.get("storage.volume.name").replace(":", "|"));
          volDataBean.setVolumeMountOption(mapVols.get("storage.volume.mount.options"));
          volDataBean.setVolumeOldMountPoint(mapVols.get("storage.volume.mount.point"));
          volDataBean.setVolumeMountPoint(mapVols.get("storage.volume.mount.point"));
          // Same conversion as the non-sync lookup: kilobytes divided by 1024*1024, rounded to
          // three decimal places. For example, 3670016 KB becomes 3.5. A missing or non-numeric size
          // throws out of this method unwrapped.
          volDataBean.setCloneSize((Math.round(Float
            .parseFloat(mapVols.get("storage.volume.size.kbs")) / (1024f * 1024f) * 1000f) / 1000f));

          volList.add(volDataBean);
        }
      }
    }
    catch (IllegalAccessException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (IllegalArgumentException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (InvocationTargetException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    logger.fine("The retrieval of volume data is done");
    return volList;
  }

  /**
   * Sends the existing target's GUID together with the clone's ExecutionData to
   * "smf.service.update.target.guid". The output map is ignored, so success is signalled only by
   * the absence of an exception. Name and type are checked for blanks, but the resolved GUID is
   * passed on without any check of its own.
   */
  public void updateTargetToStorage(ExecutionData execData, Connection conn, String targetName, String targetType)
    throws ProvAppMissingDataException, InvalidEntityException, SQLException
  {
    logger.fine("Method updateTargetToStorage - Entry");
    if (ProvisioningUtil.isNullOrEmpty(targetName) || ProvisioningUtil.isNullOrEmpty(targetType))
    {
      throw new ProvAppMissingDataException("Either target name or target type is empty");
    }
    // compute the guid
    String targetGuid = getTargetGuid(targetName, targetType, conn);
    logger.fine("Guid: " + targetGuid);
    try
    {
      HashMap<String, Object> input = new HashMap<String, Object>();
      input.put("smf.input.target.guid", targetGuid); // this guid is for old target
      input.put("smf.input.clone.target.exec.data", execData); // execution data for new target

      //invoke the service
      Map<String, Object> output =
        (Map<String, Object>) serviceMethod.invoke(serviceProvider, new Object[] {
          "smf.service.update.target.guid", input });
      logger.fine("The updation of the target guid for the given snapshot done");
    }
    catch (IllegalAccessException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (IllegalArgumentException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (InvocationTargetException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
  }

  /**
   * Static, so it needs neither getInstance nor a resolved provider. It runs CHECK_TP_PLUGIN_SQL
   * on the caller's connection and returns an EMPlugin for the deployed version, or null when no
   * row has a non-empty plugin name. Both profile entry points treat null as "plugin not enabled".
   */
  public static EMPlugin isThinProvisioningPluginEnabled(Connection conn) throws ProvAppMissingDataException,
    SQLException, EMPluginException
  {
    logger.fine("isThinProvisioningPluginEnabled Method Entry");
    EMPlugin plugin = null;
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try
    {
      String name = null;
      String version = null;
      logger.fine("The SQL for checking the existence of TP plugin \n" + CHECK_TP_PLUGIN_SQL);
      pStmt = conn.prepareStatement(CHECK_TP_PLUGIN_SQL);
      rs = pStmt.executeQuery();
      // Every row is visited. With several rows, the last one that has a non-empty name decides
      // the returned plugin, and rows with empty names do not clear an earlier match.
      while (rs.next())
      {
        name = rs.getString(1);
        version = rs.getString(2);
        logger.fine("Thin Provisioning Plugin Name is " + name);
        if (!ProvisioningUtil.isNullOrEmpty(name))
        {
          // The version column is passed straight to EMPluginVersion. A format that class rejects,
          // or a failure inside EMPlugin, surfaces as the declared EMPluginException.
          plugin = new EMPlugin(new EMPluginId(TP_PLUGIN_ID), new EMPluginVersion(version), conn);
          logger.fine("Is Thin Provisioning Plugin available in OMS ? " + plugin.toString());
        }
      }
    }
    finally
    {
      // Statement and result set are closed on both normal and exceptional exit. The connection is
      // left open because the caller owns it.
      JDBCUtil.close(pStmt, rs);
    }
    return plugin;
  }

  /**
   * Builds the continuous-sync configuration from one service call. It validates name, type,
   * target list and credential usage name, collects credential reference GUIDs from the targets,
   * resolves the source GUID, and converts writable space strings to floats. It then sends
   * profile, hardware, project and mount point data. The provider's own exception message is
   * surfaced when that call fails.
   */
  public ConfigData getContSyncConfigData(Connection conn, String targetName, String targetType, TargetList tgtList,
    List<String> mountPoints, String storageHardwareName, List<String> projectNames, List<String> writableSpaces,
    String credUsageName, String rootCredUsageName, String profileName) throws ProvAppMissingDataException,
    InvalidEntityException, SQLException
  {
    ConfigData result = null;
    logger.fine("getContSyncConfigData Method - Entry");
    logger.fine("Input Params : Target name: " + targetName + " Target type: " + targetType);
    if (ProvisioningUtil.isNullOrEmpty(targetName) || ProvisioningUtil.isNullOrEmpty(targetType))
    {
      throw new ProvAppMissingDataException("Either target name or target type is empty");
    }
    try
    {
      if (null == tgtList || null == tgtList.getValues() || tgtList.getValues().size() == 0)
      {
        throw new ProvAppMissingDataException("Target list is empty");
      }
      if (null == credUsageName || credUsageName.trim().length() == 0)
      {
        throw new ProvAppMissingDataException("Credential Usage Name  is empty");
      }
      logger.fine("Credential usage name is " + credUsageName);
      String[] credGuids = new String[tgtList.getValues().size()];
      String[] rootCredGuids = new String[tgtList.getValues().size()];
      String[] hosts = new String[tgtList.getValues().size()];
      int index = 0;
      // Each target must carry credential references under both credUsageName and
      // rootCredUsageName. A missing one gives NullPointerException on getReferenceGuid, which is
      // not caught. rootCredUsageName itself is not validated for blanks.
      for (Target tgt : tgtList.getValues())
      {
        hosts[index] = tgt.getName();
        credGuids[index] =
          ((EMCredentialReference) tgt.getCredentials().get(credUsageName)).getReferenceGuid();
        rootCredGuids[index] =
          ((EMCredentialReference) tgt.getCredentials().get(rootCredUsageName)).getReferenceGuid();
        logger.fine("host name: " + tgt.getName() + " normal credential reference: " + credGuids[index]
          + " root credential reference: " + rootCredGuids[index]);
      }
      // compute the guid
      String targetGuid = getTargetGuid(targetName, targetType, conn);
      logger.fine("Guid: " + targetGuid);
      if (null == targetGuid && targetGuid.trim().length() == 0)
      {
        throw new ProvAppMissingDataException("Unable to get the target guid for given target name");
      }
      HashMap<String, Object> input = new HashMap<String, Object>();
      input.put("smf.input.target.guid", targetGuid);

      // Each writable space string must parse as a float, for example "2.5" becomes 2.5f. Bad text
      // throws NumberFormatException, and null lists throw NullPointerException; neither is
      // caught. Nothing checks that writableSpaces, projectNames and mountPoints have equal
      // lengths.
      float[] volSizes = new float[writableSpaces.size()];
      for (int i = 0; i < writableSpaces.size(); i++)
      {
        volSizes[i] = Float.parseFloat(writableSpaces.get(i));
      }
      // Lists are copied into arrays because the provider receives array values under these keys.
      String[] projNames = projectNames.toArray(new String[projectNames.size()]);
      String[] mntPoints = mountPoints.toArray(new String[mountPoints.size()]);
      input.put("smf.input.env.name", profileName);
      input.put("smf.input.target.normal.cred.guid.list", credGuids[0]);
      input.put("smf.input.target.root.cred.guid.list", rootCredGuids[0]);
      input.put("smf.input.stor.hw.name", storageHardwareName);
      input.put("smf.input.stor.proj.name.list", projNames);
      input.put("smf.input.target.volume.size.list", volSizes);
      input.put("smf.input.target.mount.point.list", mntPoints);

      //invoke the service

      Map<String, Object> output =
        (Map<String, Object>) serviceMethod
          .invoke(serviceProvider, new Object[] {
            "smf.service.prepare.cont.sync.config.data", input });
      result = (ConfigData) output.get("smf.output.cont.sync.config.data");
      logger.fine("Config Data object retrieved ");
    }

    catch (IllegalAccessException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (IllegalArgumentException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (InvocationTargetException e)
    {
      // This is the only handler here that digs into the provider's exception. Its cause, or the
      // exception itself, supplies the message, so callers see the provider's text rather than the
      // reflective wrapper's.
      Throwable th = e.getTargetException();
      Throwable th2 = th.getCause();
      // fall back to the target exception's own message when it has no cause
      String msg = (null != th2) ? th2.getMessage() : th.getMessage();
      throw new ProvAppMissingDataException(msg);
    }
    logger.fine("getContSyncConfigData Method - Exit");
    return result;
  }

  /**
   * Prepares snapshot creation configuration. It validates inputs, builds parallel host and
   * credential GUID arrays from every target in the list, resolves the source target GUID, and
   * calls "smf.service.prepare.create.snapshot.config.data". The ConfigData cast from the output
   * is returned, and it is null if the key is absent.
   */
  public ConfigData getConfigDataForSnapshotCreation(Connection conn, String targetName, String targetType,
    TargetList tgtList, String credUsageName) throws ProvAppMissingDataException, InvalidEntityException, SQLException
  {
    ConfigData result = null;
    logger.fine("getConfigDataForSnapshotCreation Method - Entry");
    logger.fine("Input Params : Target name: " + targetName + " Target type: " + targetType);
    if (ProvisioningUtil.isNullOrEmpty(targetName) || ProvisioningUtil.isNullOrEmpty(targetType))
    {
      throw new ProvAppMissingDataException("Either target name or target type is empty");
    }
    try
    {
      if (null == tgtList || null == tgtList.getValues() || tgtList.getValues().size() == 0)
      {
        throw new ProvAppMissingDataException("Target list is empty");
      }
      if (null == credUsageName || credUsageName.trim().length() == 0)
      {
        throw new ProvAppMissingDataException("Credential Usage Name  is empty");
      }
      logger.fine("Credential usage name is " + credUsageName);
      String[] credGuids = new String[tgtList.getValues().size()];
      String[] hosts = new String[tgtList.getValues().size()];
      int index = 0;
      for (Target tgt : tgtList.getValues())
      {
        hosts[index] = tgt.getName();
        // index advances with each target, so hosts[i] and credGuids[i] describe the same target.
        // For example, two targets fill slots 0 and 1. A target lacking a reference under
        // credUsageName throws NullPointerException here.
        credGuids[index++] =
          ((EMCredentialReference) tgt.getCredentials().get(credUsageName)).getReferenceGuid();
        logger.fine("host name: " + tgt.getName() + " credential reference: "
          + tgt.getCredentials().get(credUsageName));
      }
      // compute the guid
      String targetGuid = getTargetGuid(targetName, targetType, conn);
      logger.fine("Guid: " + targetGuid);
      if (null == targetGuid && targetGuid.trim().length() == 0)
      {
        throw new ProvAppMissingDataException("Unable to get the target guid for given target name");
      }
      HashMap<String, Object> input = new HashMap<String, Object>();
      input.put("smf.input.target.guid", targetGuid);
      // Both values are whole arrays, one entry per target in list order, unlike the
      // continuous-sync variant.
      input.put("smf.input.target.host.list", hosts);
      input.put("smf.input.target.normal.cred.guid.list", credGuids);

      //invoke the service
      Map<String, Object> output =
        (Map<String, Object>) serviceMethod.invoke(serviceProvider,
          new Object[] { "smf.service.prepare.create.snapshot.config.data", input });
      result = (ConfigData) output.get("smf.output.create.snapshot.config.data");
      logger.fine("Config Data object retrieved ");
    }

    catch (IllegalAccessException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (IllegalArgumentException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (InvocationTargetException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    logger.fine("getConfigDataForSnapshotCreation Method - Exit");
    return result;
  }

  /**
   * Builds clone configuration in one of two modes chosen by snapshotGroupId. A positive id
   * selects snapshot mode, which uses volume mount options, sizes and storage attributes with the
   * "defaultHostCred" and "priv_creds" keys. Otherwise the source GUID drives target mode, with a
   * mount point map and the "gi_creds" and "root_creds" keys. Per-target credential GUIDs are then
   * collected and one provider call is made.
   */
  public ConfigData getConfigDataForDBCloneCreation(String srcTargetGUID, int snapshotGroupId, String osUserName,
    String osGroupName, List<VolumeMetadataBean> volumeData, TargetList targetList) throws ProvAppMissingDataException
  {
    ConfigData result = null;
    try
    {
      logger.fine("getConfigDataForDBCloneCreation==> Method entry");

      if (null == targetList || null == targetList.getValues() || targetList.getValues().size() == 0)
      {
        throw new ProvAppMissingDataException("Target list is empty");
      }
      if (null == osUserName || osUserName.trim().length() == 0)
      {
        throw new ProvAppMissingDataException("OS user name is empty");
      }
      if (null == osGroupName || osGroupName.trim().length() == 0)
      {
        throw new ProvAppMissingDataException("OS group name is empty");
      }

      // Examples: id 0 with a null or empty GUID throws here; id 0 with a GUID goes to target
      // mode; id 5 goes to snapshot mode whatever the GUID is.
      if (snapshotGroupId <= 0 && (null == srcTargetGUID || srcTargetGUID.isEmpty()))
      {
        throw new ProvAppMissingDataException("Both snapshot group id and Source Target GUID are empty");
      }

      HashMap<String, Object> input = new HashMap<String, Object>();
      input.put("smf.input.target.os.user.name", osUserName);
      input.put("smf.input.target.os.group.name", osGroupName);
      // Snapshot-mode credential keys. The else branch overwrites both before the credential loop
      // reads them, so the loop's matching depends on the mode chosen above.
      String credKey = "defaultHostCred";
      String privCredKey = "priv_creds";

      if (snapshotGroupId > 0)
      {
        // The volume list check guards only snapshot mode. The target-mode branch calls
        // volumeData.size() directly, so it also needs a non-null list.
        if (null == volumeData || volumeData.size() == 0)
        {
          throw new ProvAppMissingDataException("Volume Metadata list is empty");
        }
        logger.fine("snapshot group id: " + snapshotGroupId + " user name: " + osUserName + " group name: "
          + osGroupName);
        // One slot per volume in list order. Every array passed to the provider has
        // volumeData.size() entries, so the provider can pair them by position.
        String mountOptions[] = new String[volumeData.size()];
        String mountPoints[] = new String[volumeData.size()];
        float cloneSizes[] = new float[volumeData.size()];
        String storageProjectName[] = new String[volumeData.size()];
        String spaceGuarantee[] = new String[volumeData.size()];
        String quotaLimited[] = new String[volumeData.size()];
        String prefStorageAlias = null;
        int index = 0;
        for (VolumeMetadataBean vBean : volumeData)
        {
          mountOptions[index] = vBean.getVolumeMountOption();
          mountPoints[index] = vBean.getVolumeMountPoint();
          cloneSizes[index] = vBean.getCloneSize();

          // Project and space guarantee slots stay null for beans with empty values, keeping array
          // positions aligned with the volumes.
          String val = vBean.getStorageProject();
          if (!ProvisioningUtil.isNullOrEmpty(val))
          {
            storageProjectName[index] = vBean.getStorageProject();
          }
          String spaceReservation = vBean.getVolSpaceGuarantee();
          if (!ProvisioningUtil.isNullOrEmpty(spaceReservation))
          {
            spaceGuarantee[index] = vBean.getVolSpaceGuarantee();
          }

          String quotaStatus = vBean.getVolQuotaLimited();
          if (!ProvisioningUtil.isNullOrEmpty(quotaStatus))
          {
          }
          quotaLimited[index] = vBean.getVolQuotaLimited();

          // A single alias rather than a list. Of the volumes that carry a non-empty alias, the
          // last one in the list wins.
          String storageAlias = vBean.getPrefStorageAlias();
          if (!ProvisioningUtil.isNullOrEmpty(storageAlias))
          {
            prefStorageAlias = storageAlias;
          }

          logger.fine("mount point: " + vBean.getVolumeMountPoint() + " mount option: "
            + vBean.getVolumeMountOption() + " additional clone size: " + vBean.getCloneSize()
            + " project name: " + vBean.getStorgareProjectName() + " space Guarantee: "
            + vBean.getVolSpaceGuarantee() + " Quota Unlimited: " + vBean.getVolQuotaLimited()
            + " Preferred Storage Alias: " + vBean.getPrefStorageAlias() + " => for volumen name: "
            + vBean.getVolumeName());
          index++;
        }

        input.put("smf.input.snapshot.group.id", new Integer(snapshotGroupId));
        input.put("smf.input.target.volume.size.list", cloneSizes);
        input.put("smf.input.target.mount.point.list", mountPoints);
        input.put("smf.input.target.mount.options.list", mountOptions);
        String str = storageProjectName[0];
        if (storageProjectName != null && storageProjectName.length >= 1)
        {
          input.put("smf.input.stor.proj.name.list", storageProjectName);
        }
        if (spaceGuarantee != null && spaceGuarantee.length >= 1)
        {
          input.put("smf.input.stor.reservation.status.list", spaceGuarantee);
        }
        if (quotaLimited != null && quotaLimited.length >= 1)
        {
          input.put("smf.input.stor.quota.status.list", quotaLimited);
        }
        // The alias key is added only when at least one volume supplied an alias, so the provider
        // sees it absent rather than null otherwise.
        if (prefStorageAlias != null)
        {
          input.put("smf.input.stor.pref.storage.alias.name", prefStorageAlias);
        }
      }
      else
      {
        // Without a snapshot group the clone is made from the source target, using other credential keys
        credKey = "gi_creds";
        privCredKey = "root_creds";

        logger.fine("target guid: " + srcTargetGUID + " user name: " + osUserName + " group name: "
          + osGroupName);
        // Target mode identifies the clone source by GUID instead of a snapshot group, and no
        // mount options are sent.
        input.put("smf.input.target.guid", srcTargetGUID);
        String mountPoints[] = new String[volumeData.size()];
        float cloneSizes[] = new float[volumeData.size()];
        HashMap<String, String> dgMapping = new HashMap<String, String>();

        int index = 0;
        for (VolumeMetadataBean vBean : volumeData)
        {
          mountPoints[index] = vBean.getVolumeMountPoint();
          // Keyed by old mount point, so two volumes sharing an old mount point keep only the
          // later volume's new mount point. Beans straight from the volume listing map a mount
          // point such as "/u01" to itself.
          dgMapping.put(vBean.getVolumeOldMountPoint(), vBean.getVolumeMountPoint()); // old to new disk group mapping
          cloneSizes[index++] = vBean.getCloneSize();
          logger.fine("mount point: " + vBean.getVolumeMountPoint() + " additional clone size: "
            + vBean.getCloneSize() + " => for volume name: " + vBean.getVolumeName());
        }
        input.put("smf.input.target.volume.size.list", cloneSizes);
        input.put("smf.input.target.mount.point.list", mountPoints);
        input.put("smf.input.target.disk.group.map", dgMapping);
      }

      // Sized by the target list, not the volume list. Each position holds one host's name and its
      // two credential GUIDs.
      String rootCredentialGuids[] = new String[targetList.getValues().size()];
      String normalCredentialGuids[] = new String[targetList.getValues().size()];
      String hosts[] = new String[targetList.getValues().size()];

      int index = 0;

      // The three arrays stay parallel by target. index advances for every target, so a target
      // without credentials keeps its host name and leaves its credential slots null.
      for (Target tgt : targetList.getValues())
      {
        hosts[index] = tgt.getName();

        Map<String, EMCredentialReference> credMap = tgt.getCredentials();
        if (null != credMap)
        {
          Set set = credMap.entrySet();
          Iterator iter = set.iterator();
          while (iter.hasNext())
          {
            // An entry's key must equal credKey or privCredKey to be used. The reference type only
            // chooses the subclass the GUID is read through. Entries under other keys, or of other
            // reference types, leave that target's slots null, and a null reference value throws
            // NullPointerException.
            Map.Entry entry = (Map.Entry) iter.next();

            EMCredentialReference ref = (EMCredentialReference) entry.getValue();
            EMCredentialReference.CredReferenceType type = ref.getCredReferenceType();
            if (type.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME))
            {
              if (credMap.containsKey(credKey) && entry.getKey().equals(credKey))
              {
                normalCredentialGuids[index] = ((EMCredentialReferenceForCredName) ref).getReferenceGuid();
              }
              else if (credMap.containsKey(privCredKey) && entry.getKey().equals(privCredKey))
              {
                rootCredentialGuids[index] = ((EMCredentialReferenceForCredName) ref).getReferenceGuid();
              }
            }
            else if (type.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET))
            {
              if (credMap.containsKey(credKey) && entry.getKey().equals(credKey))
              {
                normalCredentialGuids[index] = ((EMCredentialReferenceForCredSet) ref).getReferenceGuid();
              }
              else if (credMap.containsKey(privCredKey) && entry.getKey().equals(privCredKey))
              {
                rootCredentialGuids[index] = ((EMCredentialReferenceForCredSet) ref).getReferenceGuid();
              }
            }
          }
        }
        index++;
      }
      input.put("smf.input.target.host.list", hosts);
      input.put("smf.input.target.root.cred.guid.list", rootCredentialGuids);
      input.put("smf.input.target.normal.cred.guid.list", normalCredentialGuids);

      Map<String, Object> output =
        (Map<String, Object>) serviceMethod.invoke(serviceProvider, new Object[] {
          "smf.service.prepare.clone.target.config.data", input });

      // The provider's ConfigData is returned as is. A missing key yields null, which is logged
      // and returned without error.
      result = (ConfigData) output.get("smf.output.clone.target.config.data");
    }
    catch (IllegalAccessException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (IllegalArgumentException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (InvocationTargetException e)
    {
      // Every path through this handler throws with the message of the exception the provider
      // threw, because getCause on an InvocationTargetException returns that target exception.
      String targetMessage = e.getTargetException().getMessage();
      if (e.getCause() != null)
      {
        if (e.getCause() instanceof Exception)
        {
          targetMessage = e.getTargetException().getMessage();
          throw new ProvAppMissingDataException(targetMessage);
        }
      }

      throw new ProvAppMissingDataException(e.getTargetException().getMessage());
    }

    logger.fine("Got the configuration data :" + result);
    return result;
  }

  /**
   * Same two-mode clone configuration as getConfigDataForDBCloneCreation, with two differences.
   * Snapshot mode sends only mount options, mount points and sizes, and no project, space, quota
   * or alias data. A non-blank source target type adds a platform-default mount options flag and
   * the type. Provider failures surface with the reflective wrapper's message instead of the
   * provider's.
   */
  public ConfigData getConfigDataForDBCloneCreationForContSync(String srcTargetGUID, String srcTargetType,
    int snapshotGroupId, String osUserName, String osGroupName, List<VolumeMetadataBean> volumeData,
    TargetList targetList) throws ProvAppMissingDataException
  {
    ConfigData result = null;
    try
    {
      logger.fine("getConfigDataForDBCloneCreation==> Method entry");

      if (null == targetList || null == targetList.getValues() || targetList.getValues().size() == 0)
      {
        throw new ProvAppMissingDataException("Target list is empty");
      }
      if (null == osUserName || osUserName.trim().length() == 0)
      {
        throw new ProvAppMissingDataException("OS user name is empty");
      }
      if (null == osGroupName || osGroupName.trim().length() == 0)
      {
        throw new ProvAppMissingDataException("OS group name is empty");
      }

      if (snapshotGroupId <= 0 && (null == srcTargetGUID || srcTargetGUID.isEmpty()))
      {
        throw new ProvAppMissingDataException("Both snapshot group id and Source Target GUID are empty");
      }

      HashMap<String, Object> input = new HashMap<String, Object>();
      input.put("smf.input.target.os.user.name", osUserName);
      input.put("smf.input.target.os.group.name", osGroupName);
      String credKey = "defaultHostCred";
      String privCredKey = "priv_creds";
      // Both keys are sent only for a type with non-whitespace text. Null, "" or "  " omit both,
      // leaving the provider's default behaviour.
      if (srcTargetType != null && srcTargetType.trim().length() != 0)
      {
        Boolean defaultOption = true;
        input.put("smf.input.allow.platform.default.mount.options", defaultOption);
        input.put("smf.input.target.type", srcTargetType);
      }

      if (snapshotGroupId > 0)
      {
        // As in the other clone method, only snapshot mode checks the volume list, and target mode
        // dereferences volumeData without a check.
        if (null == volumeData || volumeData.size() == 0)
        {
          throw new ProvAppMissingDataException("Volume Metadata list is empty");
        }
        logger.fine("snapshot group id: " + snapshotGroupId + " user name: " + osUserName + " group name: "
          + osGroupName);
        String mountOptions[] = new String[volumeData.size()];
        String mountPoints[] = new String[volumeData.size()];
        float cloneSizes[] = new float[volumeData.size()];
        int index = 0;
        for (VolumeMetadataBean vBean : volumeData)
        {
          mountOptions[index] = vBean.getVolumeMountOption();
          mountPoints[index] = vBean.getVolumeMountPoint();
          cloneSizes[index++] = vBean.getCloneSize();
          logger.fine("mount point: " + vBean.getVolumeMountPoint() + " mount option: "
            + vBean.getVolumeMountOption() + " additional clone size: " + vBean.getCloneSize()
            + " => for volumen name: " + vBean.getVolumeName());
        }
        input.put("smf.input.snapshot.group.id", new Integer(snapshotGroupId));
        input.put("smf.input.target.volume.size.list", cloneSizes);
        input.put("smf.input.target.mount.point.list", mountPoints);
        input.put("smf.input.target.mount.options.list", mountOptions);
      }
      else
      {
        // Without a snapshot group the clone is made from the source target, using other credential keys
        credKey = "gi_creds";
        privCredKey = "root_creds";

        logger.fine("target guid: " + srcTargetGUID + " user name: " + osUserName + " group name: "
          + osGroupName);
        input.put("smf.input.target.guid", srcTargetGUID);
        String mountPoints[] = new String[volumeData.size()];
        float cloneSizes[] = new float[volumeData.size()];
        HashMap<String, String> dgMapping = new HashMap<String, String>();

        int index = 0;
        for (VolumeMetadataBean vBean : volumeData)
        {
          mountPoints[index] = vBean.getVolumeMountPoint();
          // Old-to-new mount point map for target mode. A duplicate old mount point keeps the
          // later volume's entry.
          dgMapping.put(vBean.getVolumeOldMountPoint(), vBean.getVolumeMountPoint()); // old to new disk group mapping
          cloneSizes[index++] = vBean.getCloneSize();
          logger.fine("mount point: " + vBean.getVolumeMountPoint() + " additional clone size: "
            + vBean.getCloneSize() + " => for volume name: " + vBean.getVolumeName());
        }

        input.put("smf.input.target.volume.size.list", cloneSizes);
        input.put("smf.input.target.mount.point.list", mountPoints);
        input.put("smf.input.target.disk.group.map", dgMapping);

      }
      String rootCredentialGuids[] = new String[targetList.getValues().size()];
      String normalCredentialGuids[] = new String[targetList.getValues().size()];
      String hosts[] = new String[targetList.getValues().size()];

      int index = 0;

      // index advances for every target, so a target without credentials keeps its host name and
      // leaves its credential slots null.
      for (Target tgt : targetList.getValues())
      {
        hosts[index] = tgt.getName();

        Map<String, EMCredentialReference> credMap = tgt.getCredentials();
        if (null != credMap)
        {
          Set set = credMap.entrySet();
          Iterator iter = set.iterator();
          while (iter.hasNext())
          {
            Map.Entry entry = (Map.Entry) iter.next();

            EMCredentialReference ref = (EMCredentialReference) entry.getValue();
            EMCredentialReference.CredReferenceType type = ref.getCredReferenceType();
            if (type.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME))
            {
              // Matching rules are the same as the other clone method: the key decides normal
              // versus root slot, and the reference type picks the subclass used to read the GUID.
              if (credMap.containsKey(credKey) && entry.getKey().equals(credKey))
              {
                normalCredentialGuids[index] = ((EMCredentialReferenceForCredName) ref).getReferenceGuid();
              }
              else if (credMap.containsKey(privCredKey) && entry.getKey().equals(privCredKey))
              {
                rootCredentialGuids[index] = ((EMCredentialReferenceForCredName) ref).getReferenceGuid();
              }
            }
            else if (type.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET))
            {
              if (credMap.containsKey(credKey) && entry.getKey().equals(credKey))
              {
                normalCredentialGuids[index] = ((EMCredentialReferenceForCredSet) ref).getReferenceGuid();
              }
              else if (credMap.containsKey(privCredKey) && entry.getKey().equals(privCredKey))
              {
                rootCredentialGuids[index] = ((EMCredentialReferenceForCredSet) ref).getReferenceGuid();
              }
            }
          }
        }
        index++;
      }
      input.put("smf.input.target.host.list", hosts);
      input.put("smf.input.target.root.cred.guid.list", rootCredentialGuids);
      input.put("smf.input.target.normal.cred.guid.list", normalCredentialGuids);

      Map<String, Object> output =
        (Map<String, Object>) serviceMethod.invoke(serviceProvider, new Object[] {
          "smf.service.prepare.clone.target.config.data", input });

      // A missing output key gives a null ConfigData that is returned without error.
      result = (ConfigData) output.get("smf.output.clone.target.config.data");
    }
    catch (IllegalAccessException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (IllegalArgumentException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (InvocationTargetException e)
    {
      // Here the wrapper's own message is used, not the provider exception's, so callers may
      // receive a less specific message than from getConfigDataForDBCloneCreation.
      throw new ProvAppMissingDataException(e.getMessage());
    }

    logger.fine("Got the configuration data :" + result);
    return result;
  }

  /**
   * Asks "smf.service.can.delete.snapshot" for a positive snapshot group id. A non-positive id is
   * rejected before the try block, so that exception is not rewrapped. The trailing catch of
   * Exception also converts unchecked failures, such as a missing Boolean in the output, into
   * ProvAppMissingDataException.
   */
  public boolean canDeleteSnapshot(int snapId) throws ProvAppMissingDataException
  {
    boolean result = false;
    logger.fine("canDeleteSnapshot Method - Entry");
    logger.fine("Input Params: Snapshot group ID = " + snapId);
    if (snapId <= 0)
    {
      throw new ProvAppMissingDataException("Snapshot group ID is invalid");
    }

    try
    {
      Map<String, Object> input = new HashMap<String, Object>();
      // The int is autoboxed to Integer, so the provider sees an Integer under this key, as in the
      // clone methods.
      input.put("smf.input.snapshot.group.id", snapId);

      //invoke the service
      Map<String, Object> output =
        (Map<String, Object>) serviceMethod.invoke(serviceProvider,
          new Object[] { "smf.service.can.delete.snapshot", input });

      result =
        ((Boolean) output.get("smf.output.delete.snapshot.allowed")).booleanValue();
    }
    catch (IllegalAccessException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (IllegalArgumentException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (InvocationTargetException e)
    {
      // Whichever branch runs, the thrown exception carries the provider exception's message.
      String targetMessage = e.getTargetException().getMessage();
      if (e.getCause() != null)
      {
        if (e.getCause() instanceof Exception)
        {
          targetMessage = e.getTargetException().getMessage();
          throw new ProvAppMissingDataException(targetMessage);
        }
      }

      throw new ProvAppMissingDataException(e.getTargetException().getMessage());
    }
    catch (Exception e)
    {
      // Reached for failures not caught above, including NullPointerException or
      // ClassCastException from reading the output map. Each is rethrown as
      // ProvAppMissingDataException with its message.
      logger.fine("Error occurred while validating the profile" + e.getMessage());
      throw new ProvAppMissingDataException(e.getMessage());
    }

    logger.fine("Is snapshot deletable ? " + result);
    return result;
  }

  /**
   * Prepares delete configuration for a target named by id or GUID, with the id preferred when
   * non-empty. Per-target host names and credential GUIDs are gathered using the "gi_creds",
   * "root_creds" and "os_creds" keys. targetList is not validated, so null throws
   * NullPointerException.
   */
  public ConfigData prepareDeleteTargetConfigData(String targetGuid, String targetId, TargetList targetList)
    throws ProvAppMissingDataException, InvalidEntityException, SQLException
  {
    ConfigData result = null;
    logger.fine("prepareDeleteTargetConfigData Method - Entry");
    logger.fine("Input Param : Target GUID : " + targetGuid);
    // Examples: null GUID with empty id throws; GUID "g1" with null id sends the GUID; both
    // present sends only the id.
    if ((null == targetGuid || targetGuid.trim().length() == 0) && ProvisioningUtil.isNullOrEmpty(targetId))
    {
      throw new InvalidEntityException("Invalid target guid");
    }
    try
    {
      Map<String, Object> input = new HashMap<String, Object>();
      if (!ProvisioningUtil.isNullOrEmpty(targetId))
      {
        input.put("smf.input.target.id", targetId);
      }
      else
      {
        input.put("smf.input.target.guid", targetGuid);
      }
      String rootCredentialGuids[] = new String[targetList.getValues().size()];
      String normalCredentialGuids[] = new String[targetList.getValues().size()];
      String hosts[] = new String[targetList.getValues().size()];

      int index = 0;
      // index advances for every target, keeping hosts and both credential arrays aligned. A
      // target with no credential map keeps null credential slots.
      for (Target tgt : targetList.getValues())
      {
        hosts[index] = tgt.getName();

        Map<String, EMCredentialReference> credMap = tgt.getCredentials();
        String giCredKey = "gi_creds";
        String rootCredKey = "root_creds";
        String dbCredKey = "os_creds";
        if (null != credMap)
        {
          Set set = credMap.entrySet();
          Iterator iter = set.iterator();
          while (iter.hasNext())
          {
            Map.Entry entry = (Map.Entry) iter.next();

            EMCredentialReference ref = (EMCredentialReference) entry.getValue();
            EMCredentialReference.CredReferenceType type = ref.getCredReferenceType();
            if (type.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME))
            {
              // Both "gi_creds" and "os_creds" write the normal slot. When a target has both, the
              // entry iterated later wins, and that order depends on the map returned by
              // getCredentials.
              if (credMap.containsKey(giCredKey) && entry.getKey().equals(giCredKey))
              {
                normalCredentialGuids[index] = ((EMCredentialReferenceForCredName) ref).getReferenceGuid();
              }
              else if (credMap.containsKey(rootCredKey) && entry.getKey().equals(rootCredKey))
              {
                rootCredentialGuids[index] = ((EMCredentialReferenceForCredName) ref).getReferenceGuid();
              }
              else if (credMap.containsKey(dbCredKey) && entry.getKey().equals(dbCredKey))
              {
                normalCredentialGuids[index] = ((EMCredentialReferenceForCredName) ref).getReferenceGuid();
              }
            }
            else if (type.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET))
            {
              if (credMap.containsKey(giCredKey) && entry.getKey().equals(giCredKey))
              {
                normalCredentialGuids[index] = ((EMCredentialReferenceForCredSet) ref).getReferenceGuid();
              }
              else if (credMap.containsKey(rootCredKey) && entry.getKey().equals(rootCredKey))
              {
                rootCredentialGuids[index] = ((EMCredentialReferenceForCredSet) ref).getReferenceGuid();
              }
              else if (credMap.containsKey(dbCredKey) && entry.getKey().equals(dbCredKey))
              {
                // An os_creds entry of the set type is read through the set-reference class.
                normalCredentialGuids[index] = ((EMCredentialReferenceForCredSet) ref).getReferenceGuid();
              }
            }
          }
        }
        index++;
      }
      input.put("smf.input.target.host.list", hosts);
      input.put("smf.input.target.root.cred.guid.list", rootCredentialGuids);
      input.put("smf.input.target.normal.cred.guid.list", normalCredentialGuids);

      //invoke the service
      Map<String, Object> output =
        (Map<String, Object>) serviceMethod.invoke(serviceProvider,
          new Object[] { "smf.service.prepare.delete.target.config.data", input });
      result =
        (ConfigData) output.get("smf.output.delete.target.config.data");
    }
    catch (IllegalAccessException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (IllegalArgumentException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (InvocationTargetException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    logger.fine("Got the configuration data :" + result);
    return result;
  }

  /**
   * Sync-target delete configuration needs only a non-blank GUID, sent under
   * "smf.input.target.guid". No host or credential data is collected, unlike
   * prepareDeleteTargetConfigData. A blank GUID raises InvalidEntityException rather than the
   * missing-data exception.
   */
  public ConfigData prepareDeleteSyncTargetConfigData(String targetGuid) throws ProvAppMissingDataException,
    InvalidEntityException, SQLException
  {
    ConfigData result = null;
    logger.fine("prepareDeleteSyncTargetConfigData Method - Entry");
    logger.fine("Input Param : Target GUID : " + targetGuid);
    if (null == targetGuid || targetGuid.trim().length() == 0)
    {
      throw new InvalidEntityException("Invalid target guid");
    }
    try
    {
      Map<String, Object> input = new HashMap<String, Object>();
      input.put("smf.input.target.guid", targetGuid);

      //invoke the service
      Map<String, Object> output =
        (Map<String, Object>) serviceMethod.invoke(serviceProvider, new Object[] {
          "smf.service.prepare.delete.sync.target.config.data", input });
      result =
        (ConfigData) output.get("smf.output.delete.sync.target.config.data");
    }

    catch (IllegalAccessException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (IllegalArgumentException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (InvocationTargetException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    logger.fine("Got the configuration data :" + result);
    return result;
  }

  /**
   * Asks "smf.service.can.delete.target" for the named target, with the same validation, GUID
   * resolution and wrapping as the other boolean checks. A missing Boolean in the output escapes
   * as an unchecked exception.
   */
  public boolean canDeleteTarget(String targetName, String targetType, Connection conn)
    throws ProvAppMissingDataException, InvalidEntityException, SQLException
  {
    boolean result = false;
    logger.fine("canDeleteTarget Method - Entry");
    logger.fine("Input Params : Target name: " + targetName + " Target type: " + targetType);
    if (ProvisioningUtil.isNullOrEmpty(targetName) || ProvisioningUtil.isNullOrEmpty(targetType))
    {
      throw new ProvAppMissingDataException("Either target name or target type is empty");
    }
    // compute the guid
    String targetGuid = getTargetGuid(targetName, targetType, conn);
    logger.fine("Guid: " + targetGuid);
    if (null == targetGuid && targetGuid.trim().length() == 0)
    {
      throw new InvalidEntityException("Unable to get the target guid for given target name");
    }

    try
    {
      Map<String, Object> input = new HashMap<String, Object>();
      input.put("smf.input.target.guid", targetGuid);

      //invoke the service
      Map<String, Object> output =
        (Map<String, Object>) serviceMethod.invoke(serviceProvider,
          new Object[] { "smf.service.can.delete.target", input });
      result = ((Boolean) output.get("smf.output.delete.target.allowed")).booleanValue();
    }
    catch (IllegalAccessException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (IllegalArgumentException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (InvocationTargetException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    logger.fine("Is target deletable ? " + result);
    return result;
  }

  /**
   * Creates a profile for a target without throwing checked exceptions. It applies four gates in
   * order: non-blank name and type, deployed plugin, target support, framework-provisioned target.
   * Only then does it call the creator class. On success, "SubmissionGuid" holds the returned
   * string. Failures are gathered as exceptions in the list, while unchecked exceptions still
   * propagate.
   */
  public Map<String, Object> createProfileForTarget(String targetName, String targetType, Connection conn,
    Map<String, String> inputParams, Schedule sch)
  {
    Map<String, Object> result = new HashMap<String, Object>();
    List<Exception> exceptionList = new ArrayList<Exception>();
    logger.fine("createProfileForTarget Method - Entry");
    logger.fine("Input Params : Target name: " + targetName + " Target type: " + targetType);
    if (ProvisioningUtil.isNullOrEmpty(targetName) || ProvisioningUtil.isNullOrEmpty(targetType))
    {
      exceptionList.add(new ProvAppMissingDataException("Either target name or target type is empty"));
    }
    else
    {
      try
      {
        // The plugin query runs first, so the provider is not asked anything while the plugin is
        // absent.
        if (null == isThinProvisioningPluginEnabled(conn))
        {
          logger.fine("Plugin to support thin provisioning based profile is not enabled");
          exceptionList
            .add(new ProvAppMissingDataException(
              "Plugin to support thin provisioning based profile is not enabled"));
        }
        else
          if (!isTargetEnabledForThinProv(targetName, targetType, conn))
          {
            logger.fine("Thin provisioning support is not enabled for this target");
            exceptionList
              .add(new ProvAppMissingDataException("Thin provisioning support is not enabled for this target"));
          }
          else
          {
            logger.fine("Thin provisioning plugin is enabled and Target is also enabled for thin provisioning");
            logger.fine("Going to call the necessary API to create the profile for the target");
            try
            {
              // This gate runs only after both earlier checks pass, so a target that fails it has
              // a deployed plugin and support from the service.
              if (this.isTargetUserProvisioned(targetName, targetType, conn))
              {
                String submissionGuid = createDbProfileForTarget(conn, inputParams, sch);
                logger.fine("The submission guid is " + submissionGuid);
                result.put("SubmissionGuid", submissionGuid);
              }
              else
              {
                logger.fine("The target " + targetName
                  + " is not user provisioned and hence cannot do a backup");
                exceptionList.add(new ProvAppIllegalDataFormatException("Target " + targetName
                  + " is not user provisioned"));
              }
            }
            catch (ClassNotFoundException e)
            {
              logger.info("Exception found :" + e.getMessage(), new Object[0]);
              exceptionList.add(e);
            }
            catch (NoSuchMethodException e)
            {
              logger.info("Exception found :" + e.getMessage(), new Object[0]);
              exceptionList.add(e);
            }
            catch (IllegalAccessException e)
            {
              logger.info("Exception found :" + e.getMessage(), new Object[0]);
              exceptionList.add(e);
            }
            catch (InvocationTargetException e)
            {
              logger.info("Exception found :" + e.getMessage(), new Object[0]);
              exceptionList.add(e);
            }
          }
      }
      catch (ProvAppMissingDataException e)
      {
        logger.info("Exception found :" + e.getMessage(), new Object[0]);
        exceptionList.add(e);
      }
      catch (InvalidEntityException e)
      {
        logger.info("Exception found :" + e.getMessage(), new Object[0]);
        exceptionList.add(e);
      }
      catch (SQLException e)
      {
        logger.info("Exception found :" + e.getMessage(), new Object[0]);
        exceptionList.add(e);
      }
      catch (EMPluginException e)
      {
        logger.info("Exception found :" + e.getMessage(), new Object[0]);
        exceptionList.add(e);
      }
      catch (InstantiationException e)
      {
        logger.info("Exception found :" + e.getMessage(), new Object[0]);
        exceptionList.add(e);
      }
    }

    // The "Exceptions" entry is put on every return and is an empty list when no step failed.
    // Callers must check the list's size, not whether the key is present.
    if (null != exceptionList)
    {
      logger.fine("Exceptions are found during the profile creation process, so adding them to the map with key Exceptions");
      result.put("Exceptions", exceptionList);
    }

    return result;
  }

  /**
   * Loads the profile creator class by its fixed name on each call, makes a new instance through
   * the public no-argument constructor, and invokes its public createProfile(Connection, Map,
   * Schedule). The local variable named serviceMethod hides the field, so this call never reaches
   * the storage provider.
   */
  private String createDbProfileForTarget(Connection conn, Map<String, String> inputParams, Schedule sch)
    throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException,
    InstantiationException
  {
    Class thinprovClass =
      Class.forName("oracle.sysman.db.provisioning.model.thinprofile.ThinProvisioningProfileCreator");
    logger.fine("Thin provisioning profile creation class found " + thinprovClass);
    Constructor constructor = thinprovClass.getConstructor(new Class[0]);

    Object myObject = constructor.newInstance(new Object[0]);
    Method serviceMethod =
      thinprovClass.getMethod("createProfile", new Class[] { Connection.class, Map.class, Schedule.class });
    logger.fine("Got the method createProfile " + serviceMethod);

    // The creator's return value must be a String submission GUID. Another type throws
    // ClassCastException, which createProfileForTarget does not catch.
    return (String) serviceMethod.invoke(myObject, new Object[] { conn, inputParams, sch });
  }

  /**
   * Asks "smf.service.can.restore.target" for a positive snapshot group id, which is autoboxed to
   * Integer. Unlike canDeleteSnapshot, there is no general Exception handler, so a missing Boolean
   * in the output escapes unwrapped.
   */
  public boolean canRestoreTarget(int snapshotGroupId) throws ProvAppMissingDataException
  {
    boolean result = false;
    logger.fine("canRestoreTarget Method - Entry");
    logger.fine("Input Params: Snapshot group ID = " + snapshotGroupId);
    if (snapshotGroupId <= 0)
    {
      throw new ProvAppMissingDataException("Snapshot group ID is invalid");
    }

    try
    {
      Map<String, Object> input = new HashMap<String, Object>();
      input.put("smf.input.snapshot.group.id", snapshotGroupId);

      //invoke the service
      Map<String, Object> output =
        (Map<String, Object>) serviceMethod.invoke(serviceProvider,
          new Object[] { "smf.service.can.restore.target", input });
      result = ((Boolean) output.get("smf.output.restore.target.allowed")).booleanValue();
    }
    catch (IllegalAccessException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (IllegalArgumentException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (InvocationTargetException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    logger.fine("Is snapshot restorable ? " + result);
    return result;
  }

  /**
   * Prepares snapshot restore configuration from a group id given as text. It validates the target
   * list and credential usage name, builds parallel host and credential arrays, and calls
   * "smf.service.prepare.restore.target.config.data". A missing ConfigData output yields null.
   */
  public ConfigData getConfigDataForSnapshotRestore(Connection conn, String snapshotGroupID, TargetList tgtList,
    String credUsageName) throws ProvAppMissingDataException, InvalidEntityException, SQLException
  {
    ConfigData result = null;
    logger.fine("getConfigDataForSnapshotRestore Method - Entry");
    logger.fine("Input Params : TsnapshotGroupID: " + snapshotGroupID);
    if (ProvisioningUtil.isNullOrEmpty(snapshotGroupID))
    {
      throw new ProvAppMissingDataException(" Snapshot GroupID is empty");
    }
    try
    {
      if (null == tgtList || null == tgtList.getValues() || tgtList.getValues().size() == 0)
      {
        throw new ProvAppMissingDataException("Target list is empty");
      }
      if (null == credUsageName || credUsageName.trim().length() == 0)
      {
        throw new ProvAppMissingDataException("Credential Usage Name  is empty");
      }
      logger.fine("Credential usage name is " + credUsageName);
      String[] credGuids = new String[tgtList.getValues().size()];
      String[] hosts = new String[tgtList.getValues().size()];
      int index = 0;
      for (Target tgt : tgtList.getValues())
      {
        hosts[index] = tgt.getName();
        // Each target must have a reference under credUsageName, or getReferenceGuid throws
        // NullPointerException. index keeps hosts and credentials aligned per target.
        credGuids[index++] =
          ((EMCredentialReference) tgt.getCredentials().get(credUsageName)).getReferenceGuid();
        logger.fine("host name: " + tgt.getName() + " credential reference: "
          + tgt.getCredentials().get(credUsageName));
      }
      HashMap<String, Object> input = new HashMap<String, Object>();
      // The id text is parsed to an Integer, for example "12" gives 12. Non-numeric text such as
      // "12a" throws NumberFormatException, which is not caught.
      input.put("smf.input.snapshot.group.id", new Integer(snapshotGroupID));
      input.put("smf.input.target.host.list", hosts);
      // The GUIDs found under credUsageName are sent under the root credential key. No separate
      // normal credential list is built for restore.
      input.put("smf.input.target.root.cred.guid.list", credGuids);

      //invoke the service
      Map<String, Object> output =
        (Map<String, Object>) serviceMethod.invoke(serviceProvider, new Object[] {
          "smf.service.prepare.restore.target.config.data", input });
      result = (ConfigData) output.get("smf.output.restore.target.config.data");
      logger.fine("Config Data object retrieved " + result);
    }

    catch (IllegalAccessException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (IllegalArgumentException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (InvocationTargetException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    logger.fine("getConfigDataForSnapshotRestore Method - Exit");
    return result;
  }

  /**
   * Same reflective pattern as createDbProfileForTarget, on the same creator class, but it invokes
   * restoreProfile(Connection, Map, Schedule) and returns its String result.
   */
  private String restoreProfileForTarget(Connection conn, Map<String, String> inputParams, Schedule sch)
    throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException,
    InstantiationException
  {
    Class thinprovClass =
      Class.forName("oracle.sysman.db.provisioning.model.thinprofile.ThinProvisioningProfileCreator");
    logger.fine("Thin provisioning profile creation class found " + thinprovClass);
    Constructor constructor = thinprovClass.getConstructor(new Class[0]);
    Object myObject = constructor.newInstance(new Object[0]);
    Method serviceMethod =
      thinprovClass.getMethod("restoreProfile", new Class[] { Connection.class, Map.class, Schedule.class });
    logger.fine("Got the method restoreProfile " + serviceMethod);

    return (String) serviceMethod.invoke(myObject, new Object[] { conn, inputParams, sch });
  }

  /**
   * Restores a profile through the same four gates as createProfileForTarget, then calls
   * restoreProfileForTarget. The result map is built the same way: "SubmissionGuid" holds the
   * string on success, and collected checked exceptions go under "Exceptions".
   */
  public Map<String, Object> restoreDbProfileForTarget(String targetName, String targetType, Connection conn,
    Map<String, String> inputParams, Schedule sch)
  {
    Map<String, Object> result = new HashMap<String, Object>();
    List<Exception> exceptionList = new ArrayList<Exception>();
    logger.fine("createProfileForTarget Method - Entry");
    logger.fine("Input Params : Target name: " + targetName + " Target type: " + targetType);
    if (ProvisioningUtil.isNullOrEmpty(targetName) || ProvisioningUtil.isNullOrEmpty(targetType))
    {
      exceptionList.add(new ProvAppMissingDataException("Either target name or target type is empty"));
    }
    else
    {
      try
      {
        if (null == isThinProvisioningPluginEnabled(conn))
        {
          logger.fine("Plugin to support thin provisioning based profile is not enabled");
          exceptionList
            .add(new ProvAppMissingDataException(
              "Plugin to support thin provisioning based profile is not enabled"));
        }
        else
          if (!isTargetEnabledForThinProv(targetName, targetType, conn))
          {
            logger.fine("Thin provisioning support is not enabled for this target");
            exceptionList
              .add(new ProvAppMissingDataException("Thin provisioning support is not enabled for this target"));
          }
          else
          {
            logger.fine("Thin provisioning plugin is enabled and Target is also enabled for thin provisioning");
            logger.fine("Going to call the necessary API to restore the profile for the target");
            try
            {
              // The provisioning check is the last gate. A false answer adds a
              // ProvAppIllegalDataFormatException instead of calling the creator.
              if (isTargetUserProvisioned(targetName, targetType, conn))
              {
                String submissionGuid = restoreProfileForTarget(conn, inputParams, sch);
                logger.fine("The submission guid is " + submissionGuid);
                result.put("SubmissionGuid", submissionGuid);
              }
              else
              {
                logger.fine("The target " + targetName
                  + " is not user provisioned and hence cannot do a restore");
                exceptionList.add(new ProvAppIllegalDataFormatException("Target " + targetName
                  + " is not user provisioned"));
              }
            }
            catch (ClassNotFoundException e)
            {
              logger.info("Exception found :" + e.getMessage(), new Object[0]);
              exceptionList.add(e);
            }
            catch (NoSuchMethodException e)
            {
              logger.info("Exception found :" + e.getMessage(), new Object[0]);
              exceptionList.add(e);
            }
            catch (IllegalAccessException e)
            {
              logger.info("Exception found :" + e.getMessage(), new Object[0]);
              exceptionList.add(e);
            }
            catch (InvocationTargetException e)
            {
              logger.info("Exception found :" + e.getMessage(), new Object[0]);
              exceptionList.add(e);
            }
          }
      }
      catch (ProvAppMissingDataException e)
      {
        logger.info("Exception found :" + e.getMessage(), new Object[0]);
        exceptionList.add(e);
      }
      catch (InvalidEntityException e)
      {
        logger.info("Exception found :" + e.getMessage(), new Object[0]);
        exceptionList.add(e);
      }
      catch (SQLException e)
      {
        logger.info("Exception found :" + e.getMessage(), new Object[0]);
        exceptionList.add(e);
      }
      catch (EMPluginException e)
      {
        logger.info("Exception found :" + e.getMessage(), new Object[0]);
        exceptionList.add(e);
      }
      catch (InstantiationException e)
      {
        logger.info("Exception found :" + e.getMessage(), new Object[0]);
        exceptionList.add(e);
      }
    }

    // As in createProfileForTarget, the list is always placed in the result, and it is empty when
    // the restore call succeeded.
    if (null != exceptionList)
    {
      logger.fine("Exceptions are found during the profile restore process, so adding them to the map with key Exceptions");
      result.put("Exceptions", exceptionList);
    }
    return result;
  }

  /**
   * Asks "smf.service.can.create.snapshot" for the named target. Validation, GUID resolution and
   * wrapping match the other target checks, and a missing Boolean in the output escapes as an
   * unchecked exception.
   */
  public boolean canCreateSnapshot(String targetName, String targetType, Connection conn)
    throws ProvAppMissingDataException, InvalidEntityException, SQLException
  {
    boolean result = false;
    logger.fine("canCreateSnapshot Method - Entry");
    logger.fine("Input Params : Target name: " + targetName + " Target type: " + targetType);
    if (ProvisioningUtil.isNullOrEmpty(targetName) || ProvisioningUtil.isNullOrEmpty(targetType))
    {
      throw new ProvAppMissingDataException("Either target name or target type is empty");
    }
    // compute the guid
    String targetGuid = getTargetGuid(targetName, targetType, conn);
    logger.fine("Guid: " + targetGuid);
    if (null == targetGuid && targetGuid.trim().length() == 0)
    {
      throw new InvalidEntityException("Unable to get the target guid for given target name");
    }

    try
    {
      Map<String, Object> input = new HashMap<String, Object>();
      input.put("smf.input.target.guid", targetGuid);

      //invoke the service
      Map<String, Object> output =
        (Map<String, Object>) serviceMethod.invoke(serviceProvider,
          new Object[] { "smf.service.can.create.snapshot", input });
      result = ((Boolean) output.get("smf.output.create.snapshot.allowed")).booleanValue();
    }
    catch (IllegalAccessException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (IllegalArgumentException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (InvocationTargetException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    logger.fine("Is snapshot allowed? " + result);
    return result;
  }

  /**
   * Returns the Float the service reports under "smf.output.volume.allocated.space" for the
   * target's volumes. A Double or Integer value there throws ClassCastException, and a missing one
   * throws NullPointerException; neither is caught.
   */
  public float getVolumeAllocatedSpace(String targetName, String targetType, Connection conn)
    throws ProvAppMissingDataException, InvalidEntityException, SQLException
  {
    float result = 0.0f;
    logger.fine("Get volume  used space  - Entry");
    logger.fine("Input Params : Target name: " + targetName + " Target type: " + targetType);
    if (ProvisioningUtil.isNullOrEmpty(targetName) || ProvisioningUtil.isNullOrEmpty(targetType))
    {
      throw new ProvAppMissingDataException("Either target name or target type is empty");
    }
    // compute the guid
    String targetGuid = getTargetGuid(targetName, targetType, conn);
    logger.fine("Guid: " + targetGuid);
    if (null == targetGuid && targetGuid.trim().length() == 0)
    {
      throw new InvalidEntityException("Unable to get the target guid for given target name");
    }
    try
    {
      HashMap<String, Object> input = new HashMap<String, Object>();
      input.put("smf.input.target.guid", targetGuid);

      //invoke the service
      Map<String, Object> output =
        (Map<String, Object>) serviceMethod.invoke(serviceProvider,
          new Object[] { "smf.service.get.target.volume.allocated.space", input });
      // The value is unboxed without scaling, so its unit is whatever the provider returns.
      result = ((Float) output.get("smf.output.volume.allocated.space")).floatValue();
    }
    catch (IllegalAccessException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (IllegalArgumentException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (InvocationTargetException e)
    {
      throw new ProvAppMissingDataException(e.getMessage());
    }
    logger.fine("Total volume  used space " + result);
    return result;
  }
}
