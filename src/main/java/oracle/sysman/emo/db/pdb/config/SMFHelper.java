package oracle.sysman.emo.db.pdb.config;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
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
import oracle.sysman.emInternalSDK.db.thinprov.DbThinProvAdapter;
import oracle.sysman.emInternalSDK.db.thinprov.VolumeMetadataBean;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginException;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

/**
 * The class is the helper for the SMF Service Provider 
 */
public class SMFHelper
{
	// The singleton instance
	private static SMFHelper instance = null;

	// The service provider
	private Object serviceProvider;

	// The service provider method
	private Method serviceMethod;

	// The logger for this class
	private static final Logger s_log = Logger.getLogger(SMFHelper.class);

	// The Thin Provisioning Plugin Id
	private static final String TP_PLUGIN_ID              = "oracle.sysman.smf";

    // The resource bundle
    private ResourceBundle bundle = PDBConfigUtil.getConfigJobMsgBundle();

	/**
	 * The private constructor for the singleton 
	 */
	private SMFHelper()
	{

	}

	/**
	 * The method that initializes the service helper
	 * @throws ProvAppMetadataNotFoundException If the required metadata information not found
	 * @throws ProvAppIllegalDataFormatException If the metadata information is invalid
	 */
	private void initializeServiceHelper() throws ProvAppMetadataNotFoundException,ProvAppIllegalDataFormatException,SQLException
	{
		// Get the connection
		Connection c = EMSecurityContext.getConnection();

		// Get the factory instance
		ProvAppAdapterFactory factory = ProvAppAdapterFactory.instance(c);

		// Get the metadata manager for requested component & its version
		ProvAppMetadataHandlerManager metadataMgr = factory.getMetadataManager();

		// Get the metadata details
		ProvAppMetadataDetails metadata = metadataMgr.getApplicationMetadata("STORAGE_MGMT_FWK",
																			 "SDK_SERVICES");

		// Exception for null metadata
		if(null == metadata)
		{
			// A missing framework, version, or property all end up as
			// ProvAppMetadataNotFoundException, so getInstance callers handle a single failure
			// type.
			throw new ProvAppMetadataNotFoundException("Storage management framework not available");
		}

		// Get the required version
		ProvAppVersionProperties version = metadata.getVersion("12.1.0.1.0");

		// Exception for null metadata
		if(null == version)
		{
			// The version is looked up by the fixed key "12.1.0.1.0". Other registered versions
			// are never used.
			throw new ProvAppMetadataNotFoundException("Storage management framework for " +
														"12.1.0.1.0 is not available");
		}

		// Get the factory class name
		ProvAppMetadataProperty fcnProperty = version.getProperty("SERVICE_PROVIDER_FACTORY_CLASS_NAME");

		// Get the factory method name
		ProvAppMetadataProperty fmnProperty = version.getProperty("SERVICE_PROVIDER_INSTANCE_METHOD_NAME");

		// Get the service provider method name
		ProvAppMetadataProperty spnProperty = version.getProperty("SERVICE_PROVIDER_EXECUTION_METHOD_NAME");

		// Check for null
		if(null != fcnProperty && null != fmnProperty &&
		   null != spnProperty)
		{
			// Get the factory class name
			String factoryClassName = fcnProperty.getPropertyValueAsString();

			// Get the factory method name
			String factoryMethodName =
			fmnProperty.getPropertyValueAsString();

			// Get the Service Provider method name
			String serviceProviderName =
			spnProperty.getPropertyValueAsString();

			// Now get the factory class object
			try
			{
				// Create the class
				Class smfClass = Class.forName(factoryClassName);

				// Create the service provider instance by getting its method name
				Method factoryMethod = smfClass.getMethod(factoryMethodName);

				// Invoke the method to get the service provider
				this.serviceProvider = factoryMethod.invoke(smfClass);

				// Now get the service provider class
				Class spClass = serviceProvider.getClass();

				// Now get the services method
				this.serviceMethod = spClass.getMethod(serviceProviderName,
													  String.class, Map.class);


			}
			catch (ClassNotFoundException e)
			{
				// Reflection failures are reported as missing metadata with only the original
				// message kept.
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
				// This is reached when the factory method itself throws. The message is taken from
				// the wrapper, and that message may be null.
				throw new ProvAppMetadataNotFoundException(e.getMessage());
			}
		}
		else // Some metadata is missing
		{
			throw new ProvAppMetadataNotFoundException("Required service provider metadata information not available in repository");
		}
	}

	/**
	 * The method that returns the singleton instance of this class
	 * @return The instance of SMFHelper class
	 * @throws ProvAppMetadataNotFoundException If metadata is not found
	 * @throws ProvAppIllegalDataFormatException If metadata is invalid
	 */
	public static synchronized SMFHelper getInstance() throws ProvAppMetadataNotFoundException,
	                                             ProvAppIllegalDataFormatException,SQLException
	{
		// If the instance is null, create a new one
		if(instance == null)
		{
			// The instance is stored only after it is initialized. If initializeServiceHelper
			// throws, the static field stays null and the next call tries again.
			SMFHelper helper = new SMFHelper();
			helper.initializeServiceHelper();
			instance = helper;
		}

		// And return
		return instance;
	}

	/**
	 * This method check the availability of thin provisioning feature for given database target
	 * @param targetName The target name to be passed
	 * @param targetType The type of the target
	 * @param conn The connection object to be used
	 * @return true or false depending on the availability
	 * @throws ProvAppMissingDataException If target name or type is empty or entity is not present
	 * @throws InvalidEntityException In case of any error for the given target & type
	 */
	public boolean isTargetEnabledForThinProv(String targetName,
												 String targetType,
												 Connection conn) throws ProvAppMissingDataException,
												 InvalidEntityException,
												 SQLException
	{
		// The return value
		boolean result = false;

		// Begin the logging
		s_log.fine("isTargetEnabledForThinProv Method - Entry");

		// Log the parameters
		s_log.fine("Input Params : Target name: " + targetName + " Target type: " + targetType);

		// Check for the targetName & type and exception if either is empty
		if(ProvisioningUtil.isNullOrEmpty(targetName) ||
		   ProvisioningUtil.isNullOrEmpty(targetType))
		{
			throw new ProvAppMissingDataException("Either target name or target type is empty");
		}
		else
		{
			// Get the guid for the given values
			String targetGuid = getTargetGuid(targetName,targetType,conn);
			
			// Log the guid
			s_log.fine("Guid: " + targetGuid);

			// Check for guid is null or not
			if(null == targetGuid || targetGuid.trim().length() == 0)
			{
				throw new InvalidEntityException("Unable to get the target guid for given target name");
			}
			
			try
			{
				// The Parameter passing mechanism
				HashMap<String,Object> input = new HashMap<String,Object>();

				// Now populate the data
				input.put("smf.input.target.guid",targetGuid);

				// Now call the management service method
				Map<String,Object> output = (Map<String,Object>)this.serviceMethod.
				invoke(this.serviceProvider,
				       "smf.service.is.target.supported",
				       input);

				// Get the result
				result = (Boolean)output.get("smf.output.target.supported");
			}
			catch (IllegalAccessException e) // Some issues in calling the method
			{
				// Reflection failures are mapped to ProvAppMissingDataException carrying only the
				// message. The cause's stack trace is dropped.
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

			// Log
			s_log.fine("Is target thin provisionable ? " + result);

			// Return the result
			return result;
		}

	}
	/**
	 * This method is used to get target guid
	 * @param targetName The target name
	 * @param targetType The target type
	 * @param conn The connection to be used
	 * @return The guid of the target
	 */
	private String getTargetGuid(String targetName,
								 String targetType,Connection conn) throws InvalidEntityException,SQLException
	{
		// Get target guid based on the input parameters
		ManageableEntity me = new ManageableEntity(targetType, targetName);
		String targetGuid = EntityManager.instance().getEntityGuid(conn, me);
		
		// Return the target guid
		return targetGuid;
	}
	
	/**
	 * This method is used to get whether current SMF plugin version is compatible or not
	 * @param conn The connection to be used
	 * @return true if the plugin version is compatible
	 * @throws Exception If the plugin is not enabled or cannot be checked
	 */
	public boolean isSMFPluginVersionCompatible(Connection conn) throws Exception
	{
		// The input parameters
		boolean isCompatible = true;
		
		// Each checked failure is rethrown as a plain Exception with only its message, so callers
		// cannot tell the causes apart and the stack trace is lost. The "not enabled" Exception
		// thrown above is not caught here and passes straight through.
		try
		{
			EMPlugin plugin;
			// The returned adapter instance is discarded. The plugin lookup below goes through a
			// static method.
			DbThinProvAdapter.getInstance();
			
			// Get the plugin
			plugin = DbThinProvAdapter.isThinProvisioningPluginEnabled(conn);
			
			// Null check
			if(null == plugin)
			{
				throw new Exception("Thin Provisioning Plugin not enabled.");
			}
			
			String version = plugin.getPluginVersion().getVersion();
			
			// Check the version now
			if(VersionUtil.compareVersion(version,
										  "12.1.0.3") == -1)
			{
				isCompatible = false;
			}
			
			return isCompatible;
		}
		catch (ProvAppMissingDataException e)
		{
			throw new Exception(e.getMessage());
		}
		catch (SQLException e)
		{
			throw new Exception(e.getMessage());
		}
		catch (EMPluginException e)
		{
			throw new Exception(e.getMessage());
		}
		catch (ProvAppMetadataNotFoundException e)
		{
			throw new Exception(e.getMessage());
		}
		catch (ProvAppIllegalDataFormatException e)
		{
			throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * This method is used to check whether the SMF Plugin is enabled or not
	 * @param conn The connection to be used
	 * @return the plugin if it is deployed, otherwise null
	 */
	public EMPlugin isSMFPluginEnabled(Connection conn) throws SQLException,
	                                                            EMPluginException
	{
		// Begin
		s_log.fine("isSMFPluginEnabled Method Entry");
		
		// The return plugin
		EMPlugin plugin = null;
		
		// Prepared statement
		PreparedStatement pStmt = null;
		
		// Result Set
		ResultSet rs = null;
		
		try
		{
			// Log
			s_log.fine("The SQL for checking the existence of SMF plugin " +
			           "\n" + CHECK_TP_PLUGIN_SQL);
			
			// Prepare the statement
			pStmt = conn.prepareStatement(CHECK_TP_PLUGIN_SQL);
			
			// Now execute the SQL
			rs = pStmt.executeQuery();
			
			// Now retrieve and create the plugin
			while(rs.next())
			{
				// Get the plugin NAME and VERSION
				String name = rs.getString(1);
				// The plugin id is taken from TP_PLUGIN_ID, not from the name column. The name is
				// used only to decide whether the row counts.
				String version = rs.getString(2);
				
				// Log the name
				s_log.fine("Thin Provisioning Plugin Name is " + name);
				
				// Check for name is empty or not
				if(!ProvisioningUtil.isNullOrEmpty(name))
				{
					// Create the plugin id and version
					plugin = new EMPlugin(new EMPluginId(TP_PLUGIN_ID),new EMPluginVersion(version),conn);

					// Log
					s_log.fine("SMF Plugin available in OMS ? " + plugin.toString());
				}
				
			}
		}
		finally
		{
			// Close all resources
			JDBCUtil.close(pStmt,rs);
		}
		
		// Now return the plugin
		return plugin;
	}
	
	/**
	 * This method is used to prepare the configuration data for creating pluggable database snapshot
	 * @param srcCdbTargetName The source container database target name
	 * @param srcCdbTargetType The source container database target type
	 * @param srcPdbTargetName The source pluggable database target name
	 * @return The configuration data for the snapshot creation
	 * @throws ProcedureException
	 */
	public ConfigData getConfigDataForSnapshotCreation(String srcCdbTargetName, 
													   String srcCdbTargetType,
													   String srcPdbTargetName,
													   TargetList cdbTargetsForPDBCreation,
													   String sourcePDBHostCredGuid) throws ProcedureException
	{
		// The result
		ConfigData result = null;
		
		// Log
		s_log.fine("getConfigDataForSnapshotCreation Method - Entry");
		
		// Log source target name
		s_log.fine("PDB target name: " + srcPdbTargetName);
		
		
		// Check for source target name
		if(srcPdbTargetName == null || srcPdbTargetName.trim().equals(""))
		{
			throw new ProcedureException("PDB target name is empty");
		}
	
		try
		{
			
			// Get host name for source cdb target
			String hostTarget = null;
            // A failed host lookup is only logged. hostTarget then stays null and is sent to the
            // service as a one-element array holding null.
            try {
            	// Get host name for database target
            	// In case of RAC databases execute the method  with master instance
            	if(srcCdbTargetType.equals("rac_database")) {
            		// For a cluster database, the host is resolved through its master instance,
            		// because the cluster target itself is not tied to a single host.
            		String masterInstance = CreateDBUtil.getMasterInstanceForRACDatabase(srcCdbTargetName);
            		hostTarget = CreateDBUtil.getHostNameForTargetDatabase(masterInstance);
            	} else {
            		hostTarget = CreateDBUtil.getHostNameForTargetDatabase(srcCdbTargetName);
            	}
            } catch(Exception te) {
            	s_log.severe("Unable to obtain hostname for cdb target " + srcCdbTargetName,te);
            }
			
			// Variable that stores the pdb target guid
			String pdbTargetGuid = null;

			// Get the guid of the pdb target
			PluggableDB pdbTargetObj = new PluggableDB(srcPdbTargetName);
			// The source guid comes from the PDB target name only. The CDB name and type are used
			// just for the host lookup.
			pdbTargetGuid = pdbTargetObj.getTargetGUID();

			// The Parameter passing mechanism
			HashMap<String,Object> input = new HashMap<String,Object>();

			// Now populate the data
			input.put("smf.input.target.guid",pdbTargetGuid);
			// Host and credential are sent as parallel one-element arrays, so index 0 of each
			// belongs together.
			input.put("smf.input.target.host.list",new String[]{hostTarget});
			input.put("smf.input.target.normal.cred.guid.list",new String[]{sourcePDBHostCredGuid});
			input.put("smf.input.snapshot.group.type","storage_snapshot");

			// Now call the management service method
			Map<String,Object> output = (Map<String,Object>)this.serviceMethod.
			invoke(this.serviceProvider,
					"smf.service.prepare.create.snapshot.config.data",
					input);

			// Get the result
			result = (ConfigData)output.get("smf.output.create.snapshot.config.data");

			// Log
			s_log.fine("Config Data object retrieved ");
		}
		catch (IllegalAccessException e)
		{
			throw new ProcedureException(e.getMessage());
		}
		catch (IllegalArgumentException e)
		{
			throw new ProcedureException(e.getMessage());
		}
		catch (InvocationTargetException e)
		{
			throw new ProcedureException(e.getMessage());
		}
		
		// Exit
		s_log.fine("getConfigDataForSnapshotCreation Method - Exit");
		
		// Now return the result
		return result;
	}
	
	/**
	 * This method is used to generate the configuration data for the pdb clone creation
	 * @param snapshotGroupId The snapshot group id
	 * @return ConfigData object for DB Clone Creation
	 * @throws ProvAppMissingDataException
	 */
	
	public ConfigData getConfigDataForPDBCloneCreation(String snapshotGroupId,
													   String osUserName,String osGroupName,
													   ArrayList mountPrefixList,ArrayList volSpaceList,
													   ArrayList mountOptionsList,								
													   String[] hosts, String hostTargetRootCredGuid,
													   boolean isDestRac,boolean isCrossPlatform) throws ProvAppMissingDataException
	{
		// The return value
		ConfigData result = null;
		
		try
		{
			
			// Begin the logging
			s_log.fine("getConfigDataForDBCloneCreation==> Method entry");
			
			// Check for hosts
			if(null == hosts || hosts.length == 0)
			{
				throw new ProvAppMissingDataException("Host names for clone is empty");
			}

			// Check for user name
			if(null == osUserName || osUserName.trim().length() == 0)
			{
				throw new ProvAppMissingDataException("OS user name is empty");
			}

			// Check for group name
			if(null == osGroupName || osGroupName.trim().length() == 0)
			{
				throw new ProvAppMissingDataException("OS group name is empty");
			}

			// Check for snapshot group id
			if(null == snapshotGroupId || snapshotGroupId.length() == 0)
			{
				throw new ProvAppMissingDataException("Invalid snapshot group id");
			}

			// Check for mount point list
			if(null == mountPrefixList ||
			   mountPrefixList.size() == 0)
			{
				throw new ProvAppMissingDataException("Volume mount point metadata list is empty");
			}

			// Check for volume space list
			if(null == volSpaceList ||
			   volSpaceList.size() == 0)
			{
				throw new ProvAppMissingDataException("Volume space metadata list is empty");
			}

			// Log data
			s_log.fine("snapshot group id: " + snapshotGroupId + " user name: " + osUserName + " group name: " +
					   osGroupName);

			// Use the same root credential for each host
			String[] hostPrivCreds = new String[hosts.length];

			// Every host gets the same root credential guid, so hosts and hostPrivCreds stay the
			// same length. For example, 2 hosts give {cred, cred}.
			for (int i = 0; i < hostPrivCreds.length; i++)
			{
				hostPrivCreds[i] = hostTargetRootCredGuid;
			}

			// Populate mount options
			String[] mountOptions = new String[volSpaceList.size()];

			// Populate mount points & clone sizes
			String[] mountPoints = new String[mountPrefixList.size()];
			// cloneSizes and mountOptions are sized from volSpaceList, while mountPoints is sized
			// from mountPrefixList. The service receives them as parallel lists, so callers should
			// pass lists of the same length. Each element of volSpaceList must be a Float, or the
			// cast below throws ClassCastException, which is not caught here.
			float[] cloneSizes = new float[volSpaceList.size()];

			// Now get the data
			mountPrefixList.toArray(mountPoints);			
			for (int i = 0; i < volSpaceList.size(); i++)
			{
				cloneSizes[i] = (Float)volSpaceList.get(i);
				// Every volume gets an empty mount option, one per size entry.
				mountOptions[i] = new String("");
			}
			
			// The Parameter passing mechanism
			HashMap<String,Object> input = new HashMap<String,Object>();

			// Now populate the data
			input.put("smf.input.snapshot.group.id",Integer.valueOf(snapshotGroupId));
			input.put("smf.input.target.os.user.name",osUserName);
			input.put("smf.input.target.os.group.name",osGroupName);
			input.put("smf.input.target.volume.size.list",cloneSizes);
			input.put("smf.input.target.mount.point.list",mountPoints);
			input.put("smf.input.target.mount.options.list",mountOptions);
			input.put("smf.input.target.host.list",hosts);
			input.put("smf.input.target.root.cred.guid.list",hostPrivCreds);
			// The cross-platform flag decides whether platform default mount options are allowed.
			input.put("smf.input.allow.platform.default.mount.options",new Boolean(isCrossPlatform));
			input.put("smf.input.target.type",isDestRac ? "rac" : "single_instance");

			// Now call the management service method
			Map<String,Object> output = (Map<String,Object>)this.serviceMethod.
			invoke(this.serviceProvider,
					"smf.service.prepare.clone.target.config.data",
					input);

			// Get the configdata
			result = (ConfigData)output.get("smf.output.clone.target.config.data");
			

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
		
		// Log
		s_log.fine("Got the configuration data :" + result);
		
		// Now return
		return result;
	}
	
	/**
	 * This method is used to generate the configuration data for the pdb target update
	 * @param cdbTargetName The container database target name
	 * @param cdbTargetType The container database target type
	 * @param pdbName The pluggable database name
	 * @return The configuration data for the target synchronization
	 * @throws Exception
	 */
	
	public ConfigData getConfigDataForPDBTargetUpdate(String cdbTargetName,
													  String cdbTargetType,
													  String pdbName) throws Exception
	{
		// The return value
		ConfigData result = null;
		
		try
		{
			
			// Begin the logging
			s_log.fine("getConfigDataForPDBTargetUpdate==> Method entry");
			
			// Check for empty values
			if(null == cdbTargetName || cdbTargetName.trim().length() == 0)
			{
				throw new Exception("CDB target name is empty");
			}
			
			if(null == cdbTargetType || cdbTargetType.trim().length() == 0)
			{
				throw new Exception("CDB target type is empty");
			}
			
			if(null == pdbName || pdbName.trim().length() == 0)
			{
				throw new Exception("PDB name  is empty");
			}
			
			// Create targetName
			String pdbTargetName = cdbTargetName + "_" + pdbName.toUpperCase(Locale.ROOT);
			
			// Now call the target synchronization method
			// The Parameter passing mechanism
			HashMap<String,Object> input = new HashMap<String,Object>();

			// Now populate the data
			input.put("smf.input.target.name",pdbTargetName);
			// The target type is always sent as "oracle_pdb", whatever cdbTargetType holds.
			// cdbTargetType is only checked for emptiness.
			input.put("smf.input.target.type","oracle_pdb");

			// Now call the management service method
			Map<String,Object> output = (Map<String,Object>)this.serviceMethod.
			invoke(this.serviceProvider,
					"smf.service.prepare.sync.target.config.data",
					input);

			// Get the configdata
			result = (ConfigData)output.get("smf.output.sync.target.config.data");
			
		}
		catch (IllegalAccessException e)
		{
			throw new Exception(e.getMessage());
		}
		catch (IllegalArgumentException e)
		{
			throw new Exception(e.getMessage());
		}
		catch (InvocationTargetException e)
		{
			throw new Exception(e.getMessage());
		}
		catch (Exception e)
		{
			// The general catch also catches the validation Exceptions thrown above and rethrows
			// them with the same message.
			throw new Exception(e.getMessage());
		}
		
		// Log
		s_log.fine("Got the configuration data :" + result);
		
		// Now return
		return result;
	}
	
	/**
	 * Used by isSMFPluginEnabled. It selects plugin name and version for the plugin deployed to
	 * the repository. Its plugin_id literal matches TP_PLUGIN_ID, so the two must change together.
	 */
	private static final String CHECK_TP_PLUGIN_SQL = "select plugin_name,version " +
	" FROM gc_current_deployed_plugin WHERE destination_type = 'Repository' AND plugin_id = 'oracle.sysman.smf'";

	/**
	 * This method is used to get Snapshot group ID
	 * @param execData The execution data of the snapshot creation
	 * @return The snapshot group id
	 * @throws ProvAppMissingDataException
	 */
	public int getSnapshotGroupID(ExecutionData execData) throws ProvAppMissingDataException
	{
		// The return
		int result = 0;
				
		try
		{
			// The Parameter passing mechanism
			HashMap<String,Object> input = new HashMap<String,Object>();
			
			// Now populate the data
			input.put("smf.input.create.snapshot.exec.data",execData);
			
			// Call the method to get snapshot container ID
			Map<String,Object> output = (Map<String,Object>)this.serviceMethod.
			invoke(this.serviceProvider,
					"smf.service.get.snapshot.group.id",
					input);
						
			// Get the snapshot container id
			result = (Integer)output.get("smf.output.snapshot.group.id");
			
			// Log
			s_log.fine("The resulting snapshot group id is retrieved as :" + result);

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
		
		// Now return
		return result;
	}

    /**
     * This method is used to get volume metadata information for storage target
     * @param targetName The target name
     * @param targetType The target type
     * @param conn The connection to be used
     * @return The list of volume metadata, or null if none
     */
    public List<VolumeMetadataBean> getVolumeMetadataFromStorage(String targetName,
                                                      			String targetType,
                                                      			Connection conn) throws SQLException,ProvAppMissingDataException
    {
        // The result list
        List<VolumeMetadataBean> volList = null;
        
        // Begin the logging
        s_log.fine("getVolumeMetadataFromStorage Method - Entry");
        
        // Log the parameters
        s_log.fine("Input Params : Target name: " + targetName + 
                   " Target type: " + targetType);
        
        // Check for the target name and type
        if(ProvisioningUtil.isNullOrEmpty(targetName) ||
           ProvisioningUtil.isNullOrEmpty(targetType))
        {
            throw new ProvAppMissingDataException("Either target name or target type is empty");
        }
        else
        {
            try
            {
                // Get the guid for the given values
                String targetGuid = getTargetGuid(targetName,targetType,conn);
                
                // Log the guid
                s_log.fine("Guid: " + targetGuid);
                
                // Check for guid is null or not
                if(null == targetGuid || targetGuid.trim().length() == 0)
                {
                    throw new ProvAppMissingDataException("Unable to get the target guid for given target name");
                }
                
                
                // The Parameter passing mechanism to get parameters from storage for volume data
                HashMap<String,Object> input = new HashMap<String,Object>();
                
                // Now populate the data
                input.put("smf.input.target.guid",targetGuid);
                
                // Now call the management service method to get the parameters from storage for volume metadata
                Map<String,Object> output = (Map<String,Object>)this.serviceMethod.
	                                            				invoke(this.serviceProvider,
	                                            				 "smf.service.get.target.volume.list",
	                                            				 input);

                // Get the result
                List<Map<String,String>> value = (List<Map<String,String>>)output.get("smf.output.target.volume.list");
                // If the service returns no volumes, the method returns null rather than an empty
                // list.
                if (null != value && value.size() > 0)
                {
	                // Create the list object
	                volList = new ArrayList<VolumeMetadataBean>();
	                
	                // Loop through the list and create VolumeMetadataBean objects to be returned
	                for (Map<String,String> mapVols : value)
	                {
	                	VolumeMetadataBean volDataBean = new VolumeMetadataBean();
	                	Set<Map.Entry<String, String>> set = mapVols.entrySet();
	                    for (Map.Entry<String, String> me : set) {
	                    	s_log.fine(" Volume data key : " + me.getKey() + " and value : " + me.getValue());
	                    }
	                	// Each bean takes only name, mount options and mount point. Other keys are
	                	// only logged above.
	                	volDataBean.setVolumeName(mapVols.get("storage.volume.name"));
	                	volDataBean.setVolumeMountOption(mapVols.get("storage.volume.mount.options"));
	                	volDataBean.setVolumeMountPoint(mapVols.get("storage.volume.mount.point"));
	                	volList.add(volDataBean);
	                }
                }
              
                
            }
            catch (IllegalAccessException e) // Some issues in calling the method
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
            
            s_log.fine("The retrieval of volume data is done");
            
            // Return the result
            return volList;
        }
    }
    
    /**
     * This method is used to get the list of cloneable pluggable database targets
     * @return The names of the cloneable pluggable database targets
     */
    
    public List<String> getCloneablePDBTargets(Connection conn) throws Exception
    {
    	// The list of target names
    	ArrayList pdbTargets = new ArrayList();
    	
    	// Begin
    	s_log.fine("Getting list of cloneable PDB targets ");
    	
    	try
    	{
    		// The Parameter passing mechanism
            HashMap<String,Object> input = new HashMap<String,Object>();

            // Now populate the data
            input.put("smf.input.target.type","oracle_pdb");

            // Now call the management service method
            Map<String,Object> output = (Map<String,Object>)this.serviceMethod.
            							invoke(this.serviceProvider,
            							"smf.service.find.clonable.targets",
            							input);

            // Get the result
            List<Map<String,String>> value = (List<Map<String,String>>)
            output.get("smf.output.target.list");
            
            // Now get the list of targets
            if(null != value && value.size() > 0)
            {
            	// Each entry adds its "target.name" value. That value may be null if the key is
            	// absent. No entries give an empty list, not null.
            	for (Map<String,String> pdbTarget : value)
            	{
            		// Get the target name
            		String targetName = pdbTarget.get("target.name");	
            		pdbTargets.add(targetName);
            	}	
            }
            
    	}
		catch (IllegalAccessException e) // Some issues in calling the method
		{
			throw new Exception(e.getMessage());
		}
		catch (IllegalArgumentException e)
		{
			throw new Exception(e.getMessage());
		}
		catch (InvocationTargetException e)
		{
			throw new Exception(e.getMessage());
		}
		
		s_log.fine("The retrieval of cloeneable PDB targets is done");
    	
    	// Return
    	return pdbTargets;
    }

    /**
     * This method is used to identify whether the given target 
     * (Including Storage target such as EXADATA etc) is clonable or not
     * @param targetName The target name
     * @param targetType The target type
     * @param volumeDetails The volume details
     * @param errors The list that receives the error messages
     * @param conn The connection to be used
     * @return true if the target is cloneable
     * @throws Exception
     */
    public boolean isTargetCloneable(String targetName,
                                       String targetType,
                                       Map<String,List<String>> volumeDetails,
                                       ArrayList errors,            
                                       Connection conn) throws Exception
    {
        // The return value
        boolean result = false;
        
        // Clear the error list
        if(errors != null)
        {
        	errors.clear();
        }
        
        // Begin the logging
        s_log.fine("isTargetCloneable Method - Entry");
        
        // Log the parameters
        s_log.fine("Input Params : Target name: " + targetName + 
                   " Target type: " + targetType);
        
        // Check for the target name and type
        if(ProvisioningUtil.isNullOrEmpty(targetName) ||
           ProvisioningUtil.isNullOrEmpty(targetType))
        {
            throw new ProvAppMissingDataException("Either target name or target type is empty");
        }
        else
        {
        	// Whether volume details passed or not
        	if(volumeDetails == null || volumeDetails.size() == 0)
        	{
        		s_log.fine("No volume details passed ");
        	}
        	
            // Get the guid for the given values
            String targetGuid = getTargetGuid(targetName,targetType,conn);
            
            // Log the guid
            s_log.fine("Guid: " + targetGuid);
            
            // Check for guid is null or not
            if(null == targetGuid || targetGuid.trim().length() == 0)
            {
                throw new InvalidEntityException("Unable to get the target guid for given target name");
            }
            
            try
            {
                // The Parameter passing mechanism
                HashMap<String,Object> input = new HashMap<String,Object>();

                // Now populate the data
                input.put("smf.input.target.guid",targetGuid);
                // The volume map is passed through even when it is null or empty. That case is
                // only logged above.
                input.put("smf.input.volume.details.region.map", volumeDetails);

                // Now call the management service method
                Map<String,Object> output = (Map<String,Object>)this.serviceMethod.
                                            invoke(this.serviceProvider,
                                            "smf.service.can.clone.target",
                                            input);

                // Get the result
                result = (Boolean)output.get("smf.output.clone.target.allowed");
                
                // The messages are added to errors without a null check. A null errors list with a
                // refused clone throws NullPointerException, even though the clear above tolerates
                // null.
                if(!result && output.get("smf.output.error.messages")!=null){
                	String [] errorsArray = (String [])output.get("smf.output.error.messages");
                	for (int i = 0; i < errorsArray.length; i++) {
                			errors.add(errorsArray[i]);
                	}
                }
               
            }
            catch (IllegalAccessException e) // Some issues in calling the method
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
            
            // End the logging
            s_log.fine("Is target cloneable ? " + result);
            
            // Return the result
            return result;
        }
    }

    /**
     * This method is used to identify whether the Storage Test Master targets is cloneable or not
     * @param testMasterGuid The guid of the storage test master
     * @param volumeDetails The volume details
     * @param errors The list that receives the error messages
     * @param conn The connection to be used
     * @return true if the storage test master is cloneable
     * @throws Exception
     */
    public boolean isStorageTMCloneable(String testMasterGuid,
                                       Map<String,List<String>> volumeDetails,
                                       ArrayList errors,            
                                       Connection conn) throws Exception
    {
        // The return value
        boolean result = false;
        
        // Clear the error list
        if(errors != null)
        {
        	errors.clear();
        }
        
        // Begin the logging
        s_log.fine("isStorageTMCloneable Method - Entry");
        
        // Log the parameters
        s_log.fine("Input Params : Storage Test Master Guid " + 
        			testMasterGuid);
        
        // Check for the testMasterGuid
        if(ProvisioningUtil.isNullOrEmpty(testMasterGuid))
        {
            throw new ProvAppMissingDataException("Storage Test Master Guid is empty");
        }
        else
        {
        	// Whether volume details passed or not
        	if(volumeDetails == null || volumeDetails.size() == 0)
        	{
        		s_log.fine("No volume details passed ");
        	}
        	
            // Log the guid
            s_log.fine("Guid: " + testMasterGuid);
            
            try
            {
                // The Parameter passing mechanism
                HashMap<String,Object> input = new HashMap<String,Object>();

                // Now populate the data
                input.put("smf.input.target.guid",testMasterGuid);
                // The same service call as isTargetCloneable, but the caller supplies the guid
                // directly, so no target lookup is done.
                input.put("smf.input.volume.details.region.map", volumeDetails);

                // Now call the management service method
                Map<String,Object> output = (Map<String,Object>)this.serviceMethod.
                                            invoke(this.serviceProvider,
                                            "smf.service.can.clone.target",
                                            input);

                // Get the result
                result = (Boolean)output.get("smf.output.clone.target.allowed");
                
                // Same as isTargetCloneable. A null errors list is tolerated by the clear, but
                // here it throws NullPointerException when the service returns messages.
                if(!result && output.get("smf.output.error.messages")!=null){
                	String [] errorsArray = (String [])output.get("smf.output.error.messages");
                	for (int i = 0; i < errorsArray.length; i++) {
                			errors.add(errorsArray[i]);
                	}
                }
               
            }
            catch (IllegalAccessException e) // Some issues in calling the method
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
            
            // End the logging
            s_log.fine("Is target cloneable ? " + result);
            
            // Return the result
            return result;
        }
    }
    
    /**
     * This method is used to identify whether the given target can be
     * Capture as a Storage Test Master
     * @param storageTestMasterDetails The storage test master volume details
     * @param errors The list that receives the error messages
     * @return true if the storage test master can be created
     * @throws Exception
     */
    public boolean canCreateStorageTM(Map<String,List<String>> storageTestMasterDetails,
                                       ArrayList errors) throws Exception
    {
        // The return value
        boolean result = false;
        
        // Clear the error list
        if(errors != null)
        {
        	errors.clear();
        }
        
        // Begin the logging
        s_log.fine("canCreateStorageTM Method - Entry");
        
        // Check for the storageTestMasterDetails
        if((storageTestMasterDetails == null) || 
           (storageTestMasterDetails.size() == 0))
        {
            throw new ProvAppMissingDataException("No Storage Test Master Details Passed");
        }
        else
        {            
            try
            {
                // The Parameter passing mechanism
                HashMap<String,Object> input = new HashMap<String,Object>();

                // Now populate the data
                input.put("smf.input.volume.details.region.map", storageTestMasterDetails);

                // Now call the management service method
                Map<String,Object> output = (Map<String,Object>)this.serviceMethod.
                                            invoke(this.serviceProvider,
                                            "smf.service.can.create.test.master",
                                            input);

                // Get the result
                result = (Boolean)output.get("smf.output.create.test.master.allowed");
                
                // Same as above. Messages are appended only when the result is false, and errors
                // must be non-null by then.
                if(!result && output.get("smf.output.error.messages")!=null){
                	String [] errorsArray = (String [])output.get("smf.output.error.messages");
                	for (int i = 0; i < errorsArray.length; i++) {
                			errors.add(errorsArray[i]);
                	}
                }
               
            }
            catch (IllegalAccessException e) // Some issues in calling the method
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
            
            // End the logging
            s_log.fine("Can Create Storage Test Master ? " + result);
            
            // Return the result
            return result;
        }
    }
    
    
    /**
     * This method is used to check whether a given SMF target is provisioned by given EM or not
     * @param targetName The target name
     * @param targetType The target type
     * @param conn The connection to be used
     * @return true if the target was provisioned by this EM
     * @throws Exception
     */
    public boolean isSMFTargetProvisionedByCurrentEM(String targetName, String targetType, Connection conn) throws Exception {
		
    	// Begin
    	s_log.fine("isSMFTargetProvisionedByCurrentEM Method Entry");
     
    	// Log the parameters
		s_log.fine("Input Params : Target name: " + targetName + 
                   " Target type: " + targetType);
    	// Check for the targetName & type and exception if either is empty
		if(ProvisioningUtil.isNullOrEmpty(targetName) ||
		   ProvisioningUtil.isNullOrEmpty(targetType))
		{
			throw new ProvAppMissingDataException("Either target name or target type is empty");
		}
		else
		{
			try {
				
				// Get the guid for the given values
				String targetGuid = getTargetGuid(targetName,targetType,conn);
				
				// Log the guid
				s_log.fine("Guid: " + targetGuid);

				// Check for guid is null or not
				if(null == targetGuid || targetGuid.trim().length() == 0)
				{
					throw new ProvAppMissingDataException("Unable to get the target guid for given target name");
				}
				
				// The Parameter passing mechanism
                HashMap<String,Object> input = new HashMap<String,Object>();

                // Now populate the data
                input.put("smf.input.target.guid",targetGuid);

                // Now call the management service method
                Map<String,Object> output = (Map<String,Object>)this.serviceMethod.
                                            invoke(this.serviceProvider,
                                            "smf.service.is.em.provisioned.target",
                                            input);
                
                // Get the result
                Boolean value = (Boolean)output.get("smf.output.em.provisioned.target");
				// A missing output value throws NullPointerException on unboxing, which is then
				// rethrown as is.
				return value.booleanValue();
			} catch (Exception e) {
				throw e;
			}
            
		}
	}
    
    
    public boolean canDeleteSMFTarget(String targetName,
									   String targetType,
									   Connection conn,
									   ArrayList<String> errors) throws Exception {
    	
    	// Begin
    	s_log.fine("canDeleteSMFTarget method entry");
    	
    	// Log the parameters
		s_log.fine("Input Params : Target name: " + targetName + 
                   " Target type: " + targetType);
    	// Check for the targetName & type and exception if either is empty
		if(ProvisioningUtil.isNullOrEmpty(targetName) ||
		   ProvisioningUtil.isNullOrEmpty(targetType))
		{
			throw new ProvAppMissingDataException("Either target name or target type is empty");
		}
		else
		{
			try {
				
				// Get the guid for the given values
				String targetGuid = getTargetGuid(targetName,targetType,conn);
				
				// Log the guid
				s_log.fine("Guid: " + targetGuid);
				// Check for guid is null or not
				if(null == targetGuid || targetGuid.trim().length() == 0)
				{
					throw new ProvAppMissingDataException("Unable to get the target guid for given target name");
				}
				
				// The Parameter passing mechanism
                HashMap<String,Object> input = new HashMap<String,Object>();

                // Now populate the data
                input.put("smf.input.target.guid",targetGuid);

                // Now call the management service method
                Map<String,Object> output = (Map<String,Object>)this.serviceMethod.
                                            invoke(this.serviceProvider,
                                            "smf.service.can.delete.target",
                                            input);
                
                // Get the result
                Boolean value = (Boolean)output.get("smf.output.delete.target.allowed");
                
                // Unboxing a missing "smf.output.delete.target.allowed" value throws
                // NullPointerException.
                boolean isDeleteAllowed = value.booleanValue();
                // Like the can-clone methods, messages are copied only when the service sends
                // them. A null errors list throws NullPointerException when messages are sent.
                if(!isDeleteAllowed && output.get("smf.output.error.messages") != null) {
                	String [] errorsArray = (String [])output.get("smf.output.error.messages");
                	for (int i = 0; i < errorsArray.length; i++) {
                			errors.add(errorsArray[i]);
                	}
                }
                
                // return
				return isDeleteAllowed;
			} catch (Exception e) {
				throw e;
			}
            
		}
	}

    /**
     * This method prepares the config data for deleting an SMF target
     * @param targetName The target name
     * @param targetType The target type
     * @param hosts The hosts of the target
     * @param rootCredentialGuids The root credential guids for the hosts
     * @return The configuration data for the target deletion
     * @throws Exception
     */
    public ConfigData prepareDeleteSMFTargetConfigData(String targetName,
									    			   String targetType,
									    			   String[] hosts,
									    			   String[] rootCredentialGuids,
									    			   Connection conn) throws Exception {
    	// Begin
    	s_log.fine("prepareDeleteSMFTargetConfigData method entry");
       
       	// Log the parameters
   		s_log.fine("Input Params : Target name: " + targetName + 
                      " Target type: " + targetType);
       	// Check for the targetName & type and exception if either is empty
   		if(ProvisioningUtil.isNullOrEmpty(targetName) ||
   		   ProvisioningUtil.isNullOrEmpty(targetType))
   		{
   			throw new ProvAppMissingDataException("Either target name or target type is empty");
   		}
   		else
   		{
   			try {
   				
   				// Get the guid for the given values
   				String targetGuid = getTargetGuid(targetName,targetType,conn);
   				
   				// Log the guid
   				s_log.fine("Guid: " + targetGuid);
   				// Check for guid is null or not
   				if(null == targetGuid || targetGuid.trim().length() == 0)
   				{
   					throw new ProvAppMissingDataException("Unable to get the target guid for given target name");
   				}
   				
   				// The Parameter passing mechanism
                HashMap<String,Object> input = new HashMap<String,Object>();

                // Now populate the data
                input.put("smf.input.target.guid",targetGuid);

                // The host and credential arrays are passed unchecked. They are expected to be
                // parallel arrays of the same length.
                input.put("smf.input.target.host.list", hosts);
                input.put("smf.input.target.root.cred.guid.list", rootCredentialGuids);
                
                // Now call the management service method
                Map<String,Object> output = (Map<String,Object>)this.serviceMethod.
                                            invoke(this.serviceProvider,
                                            "smf.service.prepare.delete.target.config.data",
                                            input);
                
                // Get the result
                return (ConfigData)output.get("smf.output.delete.target.config.data");
                
   			} catch (Exception e) {
   				throw e;
   			}
               
   		}
	}
    
    /**
     * Identifies whether the given Storage Snapshot Id can be deleted
     * @param snapId The snapshot group id
     * @return true if the snapshot can be deleted
     */
    public boolean canDeleteSnapshot(int snapId) throws Exception {
    	// Allowed
    	boolean result = false;
    	
    	// Logging
    	s_log.fine("canDeleteSnapshot Method - Entry");
       
       	// Log the parameters
   		s_log.fine("Input Params: Snapshot group ID = " + snapId);
       	
   		// Group ids must be positive. Zero and negatives are rejected before the service is
   		// called.
   		if(snapId <= 0) {
   			throw new ProvAppMissingDataException("Snapshot group ID is invalid");
   		}
   		
   		try {
   			Map<String,Object> input = new HashMap<String, Object>();
   			input.put("smf.input.snapshot.group.id", Integer.valueOf(snapId));
   			
   			Map<String,Object> output = (Map<String,Object>)this.serviceMethod.
                                        invoke(this.serviceProvider,
                                        	"smf.service.can.delete.snapshot",
                                        	input);
   			// The cast-and-unbox happens inside the try, so a missing value is wrapped with the
   			// SNAPSHOT_CANNOT_DELETE bundle message like any other failure.
   			result = (Boolean)output.get("smf.output.delete.snapshot.allowed");
   		} catch(Exception e) {
   			// Unlike the other methods, the cause is kept on the new exception, and the message is
   			// prefixed from the config job message bundle.
   			throw new Exception(bundle.getString("SNAPSHOT_CANNOT_DELETE") + 
   								" : " + e.getMessage(),e);
   		}
   		
   		// Now return the result
   		s_log.fine("Is snapshot deletable ? " + result);
    		
   		return result;
    }

}
