package oracle.sysman.db.dbreplaycli.pojo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;
import oracle.sysman.db.dbreplay.model.vo.DbReplayTrialVORowImpl;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTaskVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadForMonitoringVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.DBReplayCaptureSQLs;
import oracle.sysman.db.dbreplay.pojo.DbaWorkloadCapture;
import oracle.sysman.db.dbreplay.pojo.DbaWorkloadReplay;
import oracle.sysman.db.dbreplay.pojo.DbreplayTrialProperty;
import oracle.sysman.db.dbreplay.pojo.DbreplayWorkloadProperty;
import oracle.sysman.db.dbreplay.pojo.utility.CaptureReplayUtil;
import oracle.sysman.db.dbreplay.pojo.utility.CredentialUtil;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPropertyUtil;
import oracle.sysman.db.dbreplay.pojo.utility.XMLUtil;
import oracle.sysman.db.dbreplay.pojo.xml.filter.FilterModeType;
import oracle.sysman.db.dbreplay.pojo.xml.filter.Filters;
import oracle.sysman.db.dbreplaycli.pojo.oms.DbreplayCliOmsSideMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Backing bean for the DBReplay discover and import facility.
 * The bulk of the discover and import logic is actually implemented in this class.
 *
 */
public class CliDiscoverImportBean
{
	/**
	 * Read-only row describing one discovered capture or replay; emEntityName is null for plain
	 * discovery and set when a row comes from filtering.
	 */
	public static class CliImportDbreplayRow
	{
		private Number id;
		private String emEntityName;
		private String dbEntityName;
		private String dbName;
		private Timestamp startTime;
		private String status;
		private String type; 

		public CliImportDbreplayRow(Number id, String emEntityName, String dbEntityName, String dbName, 
			Timestamp startTime, String status, String type)
		{
			this.id = id;
			this.emEntityName = emEntityName;
			this.dbEntityName = dbEntityName;
			this.dbName = dbName;
			this.startTime = startTime;
			this.status = status;
			this.type = type;
		}

		public Number getId()
		{
			return id;
		}

		public String getEmEntityName()
		{
			return emEntityName;
		}

		public String getDbEntityName()
		{
			return dbEntityName;
		}

		public String getDbName()
		{
			return dbName;
		}

		public Timestamp getStartTime()
		{
			return startTime;
		}

		public String getStatus()
		{
			return status;
		}

		public String getType()
		{
			return type;
		}
	}

	public static class CliDiscoverImportException extends Exception
	{

		public CliDiscoverImportException()
		{
			super();
		}
		
		public CliDiscoverImportException(String msg)
		{
			super(msg);
		}
	}
	

	private Connection repConn;
	private EMCredentialReference dbCredRef;
	private EMCredentialReference dbHostCredRef;

	private String targetName;
	private String targetType;
	private String dbHostName;
	private String dbCredName;
	private String dbCredOwner;
	private String dbHostCredName;
	private String dbHostCredOwner;	
	


	private String dirPath;
	
	// These maps map DB entity names (keys) to per-target-database EM entity names (values)
	private Map<String, Map<String, String>> captureNamesMap;
	private Map<String, Map<String, String>> replayNamesMap;

	private String taskName;
	
	private DbReplayTaskVORow taskForReplays;

	private boolean isConsolidatedDirectory = false;
	
	private String dbVersion;

	
	// LOGGER
	private static Logger log = Logger.getLogger(CliDiscoverImportBean.class);

	private ResourceBundle rb = ResourceBundle.getBundle(DbreplayCliOmsSideMsg.class.getName(),
		EMExecutionContext.getExecutionContext().getLocale());

	/**
	 * Constructor for the CliDiscoverImportBean.
	 * Initializes internal information about the target database for later workload/replay discovery and importing.
	 * 
	 * @param conn the connection to the repository which will be used as the agent dispatch connection
	 * @param inputFileData input data parsed from the CLI input file which is used to initialize the bean
	 * @throws CliDiscoverImportException if an error occurs while initializing the bean.
	 */
	@SuppressWarnings("unchecked")
	public CliDiscoverImportBean(Connection conn, Map<String, Object> inputFileData)throws CliDiscoverImportException
	{

		this.repConn = conn;		

		this.targetName = (String)inputFileData.get("TARGET_NAME");
		this.targetType = (String)inputFileData.get("TARGET_TYPE");
		this.dbHostName = (String)inputFileData.get("HOST_TARGET_NAME");

		this.dbCredName = (String)inputFileData.get("DB_CRED_NAME");
		this.dbCredOwner = (String)inputFileData.get("DB_CRED_OWNER");
		this.dbHostCredName = (String)inputFileData.get("DB_HOST_CRED_NAME");
		this.dbHostCredOwner = (String)inputFileData.get("DB_HOST_CRED_OWNER");
		this.dirPath = (String)inputFileData.get("DIR_PATH");
		this.captureNamesMap = (Map<String,Map<String,String>>)inputFileData.get("CAPTURE_NAME_MAP");
		this.replayNamesMap = (Map<String,Map<String,String>>)inputFileData.get("REPLAY_NAME_MAP");
		this.taskName = (String)inputFileData.get("TASK_NAME");
		// Unboxing throws NullPointerException if IS_CONSOLIDATED_DIR is missing from the input
		// data.
		this.isConsolidatedDirectory = (Boolean)inputFileData.get("IS_CONSOLIDATED_DIR");

		try
		{
			this.dbCredRef = CredentialUtil.getCredentialReferenceByCredName(this.dbCredName,
				this.dbCredOwner);
			this.dbHostCredRef = CredentialUtil.getCredentialReferenceByCredName(this.dbHostCredName,
				this.dbHostCredOwner);
			
			// Get DB version
			TargetInstance t = TargetManager.getInstance().getTargetInstance(this.targetName, this.targetType);
			// The target's Version property drives which AWR, user call graph, STS and
			// consolidated replay features the job parameters turn on.
			this.dbVersion = t.getProperty("Version");
		}
		catch (EMCredentialException e)
		{
			throw generateCliImportException(e);
		}
		catch (TargetException e)
		{
			throw generateCliImportException(e);
		}
	}

	/**
	 * This method imports the discovered entities which were selected by the
	 * user for importing. Two maps are utilized so the replays can lookup their
	 * associated parent workloads. On error the transaction is rolled back.
	 * 
	 * @param am The application module to use for these inserts.
	 * @param selectedDbaCaptureMap The discovered captures that the user selected for importing.
	 * @param selectedDbaReplayMap The discovered replays that the user selected for importing.
	 * @return The job name for the job that will import the selected entities
	 * @throws CliDiscoverImportException
	 */
	public String importEntities(DbReplayAppModel am, Map<String, DbaWorkloadCapture> selectedDbaCaptureMap, 
		Map<String, DbaWorkloadReplay> selectedDbaReplayMap) throws CliDiscoverImportException
	{
		String jobName = null;

		try
		{
			// Some preliminary error checks
			if (selectedDbaCaptureMap.isEmpty() && selectedDbaReplayMap.isEmpty())
				return null;


			// The workload rows are created before the trials because createEmReplays attaches
			// every new workload to the replay task.
			Map<String, DbReplayWorkloadVORow> emWorkloadMap = createEmCaptures(am, selectedDbaCaptureMap);
			List<DbReplayWorkloadVORow> emWorkloads = new ArrayList<DbReplayWorkloadVORow>(emWorkloadMap.values());
			Map<String, DbReplayTrialVORow> emTrialMap = createEmReplays(emWorkloads, selectedDbaReplayMap);

			// This first commit persists the new workload, task and trial rows so their ids exist
			// before the properties are saved and the job parameters are built from them.
			am.getTransaction().commit();

			// Property saving uses the same map keys (EM names) as the selected maps, so each EM
			// row is paired with its discovered database entity by name.
			updateWorkloadTrialProperties(emWorkloadMap, emTrialMap, selectedDbaCaptureMap, selectedDbaReplayMap);

			// job parameters
			List<Variable> workloadParams = getWorkloadParameters(selectedDbaCaptureMap, emWorkloadMap);
			List<Variable> replayParams = getReplayParameters(selectedDbaReplayMap, emTrialMap);

			// submitting the job. If there is an exception at this point,
			// there will be stray DB Capture and Replay records in the repository which were not used in the job.

			jobName = submitImportJob(workloadParams, replayParams, emWorkloadMap, emTrialMap);

			// The second commit persists the job id, execution id and name saved on each row by
			// submitImportJob.
			am.getTransaction().commit();
		}
		catch (EMCredentialException e)
		{
			if (am != null)
			{
				am.getTransaction().rollback();				
			}
			throw generateCliImportException(e);
		}
		catch (SQLException se)
		{
			if (am != null)
			{
				am.getTransaction().rollback();
			}
			throw generateCliImportException(se);

		}

		return (jobName);
	}

	/**
	 * This method performs the actual discovery of DBReplay entities on the target database.
	 * A row for each discovered capture and replay is created and added to a list, carrying
	 * the status reported by the database.
	 *
	 * @param includeReplays set to true if replays should be discovered as well.
	 * @param cleanup set to true if the results don't need to persist after discovery is completed.
	 * @return List<CliImportDbreplayRow> The list of discovered entities.
	 * @throws CliDiscoverImportException
	 */
	public List<CliImportDbreplayRow> discoverEntities(boolean includeReplays, boolean cleanup)
		throws CliDiscoverImportException
	{

		List<CliImportDbreplayRow> returnRows = new ArrayList<CliImportDbreplayRow>();
		List<DbaWorkloadCapture> discoveredCaptures = new ArrayList<DbaWorkloadCapture>();
		List<DbaWorkloadReplay> discoveredReplays = new ArrayList<DbaWorkloadReplay>();

		// Discover the captures and replays
		loadEntities(discoveredCaptures, discoveredReplays, includeReplays, cleanup);				
		
		// Add all the discovered captures to the results
		for (DbaWorkloadCapture capture : discoveredCaptures)
		{
			returnRows.add(new CliImportDbreplayRow(new Number(capture.getId()), null, capture.getName(), capture.getDbName(), 
				capture.getStartTime(), capture.getStatus(), "CAPTURE"));
		}
		
		// Add all the discovered replays to the results
		for (DbaWorkloadReplay replay : discoveredReplays)
		{
			returnRows.add(new CliImportDbreplayRow(new Number(replay.getId()), null, replay.getName(), replay.getDbName(), 
				replay.getStartTime(), replay.getStatus(), "REPLAY"));
		}
		
		return returnRows;
	}
	
	/**
	 * This method analyzes the discovered captures and filters out all captures
	 * that will be skipped by the import process. This includes any capture whose
	 * name already exists in the repository
	 * OR any capture that the user has not specified in the input file.
	 *
	 * @param am the application module used to run queries on the repository
	 * @param importAll value of flag in input file indicating whether all discovered captures should be imported
	 * @param includeReplays value of flag indicating whether replays are imported as well
	 * @param discoveredCaptures list of all discovered captures
	 * @param returnRows list used to store UI mirror rows for this bean's entities (captures and replays)
	 *		whose import status is defined, either STARTED status or duplicate status
	 * @return Map<String, DbaWorkloadCapture> map from EM capture names to DbaWorkloadCaptures
	 *		for all captures for import
	 */
	public Map<String, DbaWorkloadCapture> filterCaptures(DbReplayAppModel am,
		boolean importAll, boolean includeReplays, List<DbaWorkloadCapture> discoveredCaptures,
		List<CliImportDbreplayRow> returnRows) throws CliDiscoverImportException
	{
		// EM names of captures that already exist in the repository
		List<String> dupNames = new ArrayList<String>();		
		HashMap<String, DbaWorkloadCapture> captureMap = new HashMap<String, DbaWorkloadCapture>();
		
		for (DbaWorkloadCapture capture : discoveredCaptures)
		{
			String dbCaptureName = capture.getName();
			String targetDbName = capture.getDbName();
			
			String emCaptureName = getEmCaptureName(dbCaptureName,
				targetDbName);
			
			if (DbreplayPojoUtil.isEmpty(emCaptureName))
			{
				if (importAll)
				{
					// Use the database name if importing all entities in the directory
					emCaptureName = dbCaptureName;
				}
				else
				{
					continue;					
				}
			}
			
			// Perform initial discovery checks
			String status = null;

			DbReplayWorkloadForMonitoringVORow workloadByName = am.findWorkloadWithoutPermissionByName(emCaptureName);
			
			if (workloadByName == null)
			{				
				status = MessageUtil.getMessage(rb, "IMPORT_STARTED_STATUS");
				
				captureMap.put(emCaptureName, capture);
			}
			else
			{
				status = MessageUtil.getMessage(rb, "IMPORT_DUPLICATE_FAILURE_STATUS");
				dupNames.add(emCaptureName);
			}

			returnRows.add(new CliImportDbreplayRow(new Number(capture.getId()), emCaptureName, dbCaptureName, 
				capture.getDbName(), capture.getStartTime(), status, "CAPTURE"));
		}

		// Duplicates only abort when replays are imported too, since their trials would need the
		// existing workload; for capture-only imports duplicates are just reported with the
		// duplicate status and left out of the returned map.
		if (!DbreplayPojoUtil.isEmpty(dupNames) && includeReplays)
		{
			// throw an exception which will return all the duplicates in a message.
			CliDiscoverImportException ex = new CliDiscoverImportException
				(MessageUtil.getMessage(rb, "ERR_IMPORT_WORKLOAD_WITH_REPLAY", DbreplayPojoUtil.join(dupNames, ", ")));						
			throw ex;
		}
		else
		{
			// Any mapping still non-null at this point was never consumed by getEmCaptureName,
			// meaning the user named a capture/target-database pair that discovery did not find;
			// the first such pair aborts the whole filter with an error.
			for (String dbCaptureName : captureNamesMap.keySet())
			{
				Map<String, String> targetDbEmEntityNames = captureNamesMap.get(dbCaptureName);

				if (targetDbEmEntityNames == null)
				{
					continue;
				}
			
				for (String targetDbName : targetDbEmEntityNames.keySet())
				{
					String emCaptureName = targetDbEmEntityNames.get(targetDbName);
				
					if (emCaptureName != null)
					{
						String[] mappingAr = new String[]
						{
							emCaptureName,
							dbCaptureName,
							targetDbName
						};
						
						CliDiscoverImportException ex = new CliDiscoverImportException(MessageUtil.getMessage(rb,
							"ERR_IMPORT_WORKLOAD_TARGET_DB_NOT_DISCOVERED", mappingAr));
						throw ex;
					}
				}
			}
		}
			
		return captureMap;
	}
	
	/**
	 * This method returns the EM name associated with with the input
	 * DBReplay capture name and target database name.
	 *
	 * @param dbCaptureName DBReplay name of capture
	 * @param targetDbName target database name
	 * @return String EM name
	 */	
	private String getEmCaptureName(String dbCaptureName, String targetDbName)
		throws CliDiscoverImportException
	{
		Map<String, String> targetDbEmEntityNames = null;
		String emCaptureName = null;
	
		if (captureNamesMap.containsKey(dbCaptureName))
		{
			targetDbEmEntityNames = captureNamesMap.get(dbCaptureName);
		
			if (targetDbEmEntityNames == null)
			{
				// User didn't specify any entities for dbCaptureName, so
				// don't import
				return null;
			}
		
			if (targetDbEmEntityNames.containsKey(targetDbName))
			{
				emCaptureName = targetDbEmEntityNames.get(targetDbName);
				
				if (emCaptureName != null)
				{
					// Use this name to import database capture, then set the mapping to null so that
					// the same capture (across different directories) can't be imported using the same name
					targetDbEmEntityNames.remove(targetDbName);
					// Keeping the key with a null value, rather than removing it, makes a later
					// call for the same pair return null, so a second directory holding the same
					// capture is skipped; it also keeps the pair out of the "not discovered" check
					// in filterCaptures, which throws only on non-null values.
					targetDbEmEntityNames.put(targetDbName, null);
				}
				else
				{
					// no EM name specified for db workload name/target db name pair
					// don't import this workload
					return null;
				}
			}
			else if (targetDbEmEntityNames.containsKey(null))
			{
				// use null key if this is null mapping entry.
				// There should ONLY ever be one null mapping entry.
				emCaptureName = targetDbEmEntityNames.get(null);
				// The null key is removed outright, so the wildcard name is handed out once; the
				// next capture with this name on a different target database falls through to the
				// final else and is skipped.
				targetDbEmEntityNames.remove(null);
			}
			else
			{				
				return null;
			}
		}
		else
		{
			// dbCaptureName should have an entry in the map (albeit, if its value is null,
			// or it contains a null key)
			// If user not trying to import capture, return null
			return null;
		}
	
		return emCaptureName;			
	}

	
	/**
	 * This method analyzes the discovered replays and filters out all replays
	 * that will be skipped by the import process: replays not specified by the user
	 * and replays whose names already exist in the task, which are marked as duplicates.
	 *
	 * @param am the application module used to run queries on the repository
	 * @param importAll value of flag in input file indicating whether all discovered replays should be imported
	 * @param replayOnly true if only replays are imported, into an existing task
	 * @param discoveredReplays list of all discovered replays
	 * @param discoveredCaptures list of all discovered captures
	 * @param returnRows list used to store UI mirror rows for this bean's entities
	 *		(captures and replays) whose import status is defined, either STARTED status or duplicate status
	 * @return Map<String, DbaWorkloadReplay> map from EM replay names to DbaWorkloadReplays
	 *		for all replays to import
	 */
	public Map<String, DbaWorkloadReplay> filterReplays(DbReplayAppModel am, boolean importAll,
		boolean replayOnly, List<DbaWorkloadReplay> discoveredReplays, List<DbaWorkloadCapture> discoveredCaptures,
		List<CliImportDbreplayRow> returnRows) throws CliDiscoverImportException
	{
		// task for the replays that will be imported
		DbReplayTaskVORow emTask;
		
		if (! DbreplayPojoUtil.isEmpty(taskName))
		{
			emTask = am.findTaskByName(taskName);
			
			if (emTask == null)
			{
				if (!replayOnly)
				{					
					// specified task does not exist
					// create it later
					emTask = null;
				}
				else
				{
					// importing replays only requires an existing task
					CliDiscoverImportException ex = new CliDiscoverImportException(MessageUtil.getMessage(rb,
						"ERR_IMPORT_REPLAY_ONLY"));					
					throw ex;							
				}							
			}	
			else
			{
				if (!replayOnly)
				{
					// should not import another set of workloads into an existing task
					CliDiscoverImportException ex = new CliDiscoverImportException(MessageUtil.getMessage(rb,
						"ERR_PREEXISTING_TASK"));					
					throw ex;
				}
				else
				{
					// only importing replays
					// make sure captures are associated to this task
					
					if (! isTaskAssociatedWithCaptures(emTask, discoveredCaptures))
					{
						CliDiscoverImportException ex = new CliDiscoverImportException(MessageUtil.getMessage(rb,
							"ERR_IMPORT_REPLAY_ONLY_CAPTURE_NOT_DISCOVERED"));					
						throw ex;				
					}
				}
			}																
		}
		else
		{
			if (!replayOnly)
			{
				// no task specified
				// create it later
				emTask = null;
			}
			else
			{				
				CliDiscoverImportException ex = new CliDiscoverImportException(MessageUtil.getMessage(rb,
					"ERR_IMPORT_REPLAY_ONLY"));					
				throw ex;										
			}
		}

		// Only reached with a null task when captures are being imported; every replay-only path
		// either found the task or threw before this point.
		if (emTask == null)
		{
			// if we get here, then we are importing captures and
			// the task was either not specified or does not exist
			emTask = am.createTask();
		}

		// The task is kept on the bean because createEmReplays, the property builders and
		// getReplayParameters all read it later; filterReplays must therefore run before
		// importEntities.
		this.taskForReplays = emTask;
					
		HashMap<String, DbaWorkloadReplay> replayMap = new HashMap<String, DbaWorkloadReplay>();
		
		for (DbaWorkloadReplay replay : discoveredReplays)
		{			
			String dbReplayName = replay.getName();
			String targetDbName = replay.getDbName();
			
			String emReplayName = getEmReplayName(dbReplayName,
				targetDbName);
			
			if (DbreplayPojoUtil.isEmpty(emReplayName))
			{
				if (importAll)
				{
					// Use the database name if importing all entities in the directory
					emReplayName = dbReplayName;
				}
				else
				{
					continue;					
				}
			}

			// Perform initial discovery checks
			String status = null;
			
			// Duplicates are checked by name inside this task only, so a trial with the same name
			// under another task does not block the import.
			DbReplayTrialVORow trialByName = am.findTrialByName(taskForReplays.getId(), emReplayName);
			
			if (trialByName == null)
			{			
				status = MessageUtil.getMessage(rb, "IMPORT_STARTED_STATUS");			
				replayMap.put(emReplayName, replay);
			}
			else
			{
				status = MessageUtil.getMessage(rb, "IMPORT_DUPLICATE_FAILURE_STATUS");
			}

			returnRows.add(new CliImportDbreplayRow(new Number(replay.getId()), emReplayName, dbReplayName, 
				replay.getDbName(), replay.getStartTime(), status, "REPLAY"));
		}
		
		// Same rule as for captures: a replay mapping that is still non-null was named by the user
		// but not discovered, so the first one found raises an error.
		for (String dbReplayName : replayNamesMap.keySet())
		{
			Map<String, String> targetDbEmEntityNames = replayNamesMap.get(dbReplayName);

			if (targetDbEmEntityNames == null)
			{
				continue;
			}
			
			for (String targetDbName : targetDbEmEntityNames.keySet())
			{
				String emReplayName = targetDbEmEntityNames.get(targetDbName);
				
				if (emReplayName != null)
				{
					String[] mappingAr = new String[]
					{
						emReplayName,
						dbReplayName,
						targetDbName
					};
					
					CliDiscoverImportException ex = new CliDiscoverImportException(MessageUtil.getMessage(rb,
						"ERR_IMPORT_REPLAY_TARGET_DB_NOT_DISCOVERED", mappingAr));					
					throw ex;														
				}
			}
		}
			
		return replayMap;		
	}

	/**
	 * This method returns the EM name associated with with the input
	 * DBReplay replay name and target database name.
	 *
	 * @param dbReplayName DBReplay name of replay
	 * @param targetDbName target database name
	 * @return String EM name
	 */	
	private String getEmReplayName(String dbReplayName, String targetDbName)
		throws CliDiscoverImportException
	{
		Map<String, String> targetDbEmEntityNames = null;
		String emReplayName = null;
	
		if (replayNamesMap.containsKey(dbReplayName))
		{
			targetDbEmEntityNames = replayNamesMap.get(dbReplayName);
		
			if (targetDbEmEntityNames == null)
			{
				// User didn't specify any entities for dbReplayName, so
				// don't import
				return null;
			}
		
			if (targetDbEmEntityNames.containsKey(targetDbName))
			{
				emReplayName = targetDbEmEntityNames.get(targetDbName);
				
				if (emReplayName != null)
				{
					// Use this name to import database replay, then set the mapping to null so that
					// the same replay (across different directories) can't be imported using the same name
					targetDbEmEntityNames.remove(targetDbName);
					// The pair keeps a null value so the same replay found in another directory is
					// not imported again under this name, and so the final not-discovered scan
					// does not report it.
					targetDbEmEntityNames.put(targetDbName, null);
				}
				else
				{
					// no EM name specified for db workload name/target db name pair
					// don't import this workload
					return null;
				}
			}
			else if (targetDbEmEntityNames.containsKey(null))
			{
				// use null key if this is null mapping entry.
				// There should ONLY ever be one null mapping entry.
				emReplayName = targetDbEmEntityNames.get(null);
				
				// A null-key entry is used once and then removed; later replays with this name but
				// an unlisted target database are skipped.
				targetDbEmEntityNames.remove(null);
			}
			else
			{
				return null;					
			}
		}
		else
		{
			// dbReplayName should have an entry in the map (albeit, if its value is null,
			// or it contains a null key)
			// If user not trying to import replay, return null
			return null;
		}
	
		return emReplayName;			
	}

	private Boolean isTaskAssociatedWithCaptures(DbReplayTaskVORow taskRow,
		List<DbaWorkloadCapture> discoveredCaptures)
	{
		int numWorkloads = taskRow.getNumberOfWorkloads();
		
		// A task counts as associated only when it has exactly as many workloads as captures were
		// discovered and every workload's target capture name is among them; a task with no
		// workloads is never associated.
		if (numWorkloads == 0 || (numWorkloads != discoveredCaptures.size()))
		{
			// The task has no workloads, or a different number of workloads
			// than discovered captures: it is not associated to them
			return false;
		}

		// Put discoveredCaptures in a set (easier to check)
		Set<String> discoveredCapturesSet = new HashSet<String>();
		
		for (DbaWorkloadCapture discoveredCapture : discoveredCaptures)
		{
			discoveredCapturesSet.add(discoveredCapture.getName());
		}

		RowIterator taskWklds = taskRow.getDbReplayWorkloads();
		int numMatchedWorkloads = 0;
		
		while (taskWklds.hasNext())
		{
			DbReplayWorkloadVORow workload = (DbReplayWorkloadVORow)taskWklds.next();
			String taskCaptureName = workload.getTargetCaptureName();
					
			if (discoveredCapturesSet.contains(taskCaptureName))
			{
				// A workload of the task has the capture that the user wants to import
				numMatchedWorkloads++;
			}
		}
		
		// Matching counts workloads, not distinct names, so two workloads pointing at the same
		// discovered capture name both count.
		if (numMatchedWorkloads == numWorkloads)
			return true;
		else
			return false;
	}

	
	private String submitImportJob(List<Variable> workloadParams, List<Variable> replayParams,
		Map<String, DbReplayWorkloadVORow> selectedEmWorkloadMap, Map<String, DbReplayTrialVORow> selectedEmTrialMap)
		throws EMCredentialException, SQLException
	{
		List<Variable> allParameters = new ArrayList<Variable>();
		allParameters.add(new Parameter("dbCredRefGUID", CredentialUtil.getCredentialReferenceGuid(dbCredRef)));
		allParameters.addAll(workloadParams);		
		allParameters.addAll(replayParams);

		Target importDbJobTarget = new Target(this.targetName, this.targetType);
		long currentTimeMillis = (new java.util.Date()).getTime();
		// The job name carries the submit time in milliseconds to keep it unique; it is also
		// stored on each imported row by saveJobInformation.
		String jobName = "EMCLI_IMPORT_JOB_" + currentTimeMillis;

		Job importJob = Job.createForNew(jobName, "DBReplay_Import", null);
		
		// No schedule parameters are set on this job
		Schedule schedule = new Schedule();
		importJob.setSchedule(schedule);
		importJob.addTarget(importDbJobTarget);
		importJob.addJobCredential(importDbJobTarget, "dbCreds", this.dbCredRef);
		importJob.addJobCredential(importDbJobTarget, "dbHostCreds", this.dbHostCredRef);
		importJob.addVariables(allParameters);
		importJob.setSystemJobType(Job.SystemJobType.NONE);

		JobManager.instance().submitJob(repConn, importJob);

		String importJobId = importJob.getJobId();
		String importJobExecId = importJob.getExecutionId();

		// The job id and execution id are only known after submitJob, so they are saved here,
		// before the final commit in importEntities.
		saveJobInformation(importJobId, importJobExecId, jobName, selectedEmWorkloadMap, selectedEmTrialMap);

		return (importJob.getJobName());
	}
	
	private List<Variable> getWorkloadParameters(Map<String, DbaWorkloadCapture> selectedCaptureMap,
		Map<String, DbReplayWorkloadVORow> selectedEmWorkloadMap)
	{
		int size = selectedCaptureMap.size();
		List<Variable> parameters = new ArrayList<Variable>();

		String[] workloadIds = new String[size];
		String[] workloadNames = new String[size];
		String[] workloadDirectoryObjectNames = new String[size];
		String[] dbCaptureIds = new String[size];
		String[] monitorCaptureSqls = new String[size];
		String[] collectCaptureStatsSqls = new String[size];
		String[] importCaptureAwrSqls = new String[size];
		String[] importCaptureUserCallGraphSqls = new String[size];
		
		boolean awrSupported = DbreplayPojoUtil.isAwrSupported(dbVersion);
		boolean relativeToDbTimeZone = DbreplayPojoUtil.isRelativeToDbTimeZone(dbVersion);
		boolean userCallGraphSupported = DbreplayPojoUtil.isUserCallGraphSupported(dbVersion);
		boolean stsCaptureSupported = DbreplayPojoUtil.isStsCaptureSupported(dbVersion);
		
		boolean getCaptureAwr = false;
		boolean getWorkloadAnalyzerReport = false;
		boolean importCaptureAwr = false;	
		boolean importCaptureUserCallGraph = false;
		boolean stopInProgressJob = false;
		

		int i = 0;

		for (Entry<String, DbaWorkloadCapture> captureEntry : selectedCaptureMap.entrySet())
		{
			String emCaptureName = captureEntry.getKey();
			DbaWorkloadCapture capture = captureEntry.getValue();
			DbReplayWorkloadVORow workloadVORow = selectedEmWorkloadMap.get(emCaptureName);

			workloadIds[i] = workloadVORow.getId().toString();
			workloadNames[i] = workloadVORow.getName();
			workloadDirectoryObjectNames[i] = capture.getDirectory();
			dbCaptureIds[i] = String.valueOf(capture.getId());
			
			// This is overwritten on each pass, so the value sent to the job comes from the last
			// capture in map iteration order.
			getWorkloadAnalyzerReport = capture.isAnalyzerReportAvailable();
			
			// Once one capture qualifies the flag is latched true and later captures are not
			// re-evaluated; AWR import SQL is then generated for every selected capture, not just
			// the qualifying one.
			if (!importCaptureAwr && awrSupported)
			{
				// A capture qualifies when its AWR DB id is -1 and its AWR data was exported
				// ("YES").
				importCaptureAwr = capture.getAwrDbId() == -1L && "YES".equals(capture.getAwrExported());
			}

			// Latched like importCaptureAwr: the first capture whose own database version supports
			// user call graphs turns the flag on for all captures.
			if (!importCaptureUserCallGraph && userCallGraphSupported)
			{
				importCaptureUserCallGraph = DbreplayPojoUtil.isUserCallGraphSupported(capture.getDbVersion());
			}
			
			boolean enableSts = capture.getSqlsetName() != null && !capture.getSqlsetName().isEmpty();

			monitorCaptureSqls[i] = DBReplayCaptureSQLs.getMonitorDBCaptureSql(workloadVORow
					.getName(), workloadVORow.getType(), capture.getId(), capture.getName(), capture.getDirectory(),
					0, relativeToDbTimeZone, enableSts);
			collectCaptureStatsSqls[i] = DBReplayCaptureSQLs.getCollectDBStatsSql(workloadVORow
					.getName(), workloadVORow.getType(), capture.getId(), capture.getName(), capture.getDirectory(),
					stsCaptureSupported);
			
			i++;
		}

		if (importCaptureAwr)
		{
			// The arrays are filled again from index 0 in the same entrySet order as the first
			// loop, so index i still refers to the same capture as workloadIds[i]; this relies on
			// the map not changing in between.
			i = 0;

			for (Entry<String, DbaWorkloadCapture> captureEntry : selectedCaptureMap.entrySet())
			{
				DbaWorkloadCapture capture = captureEntry.getValue();
				
				importCaptureAwrSqls[i++] = DBReplayCaptureSQLs.getImportCaptureAwrSql(capture.getId());
			}
		}
		
		if (importCaptureUserCallGraph)
		{
			i = 0;

			for (Entry<String, DbaWorkloadCapture> captureEntry : selectedCaptureMap.entrySet())
			{
				DbaWorkloadCapture capture = captureEntry.getValue();
				
				importCaptureUserCallGraphSqls[i++] = DBReplayCaptureSQLs.getImportCaptureUserCallGraphSql(capture.getId());
			}
		}

		// workloadIds and monitorCapture are always sent, even as an empty array and "false",
		// while the remaining parameters are sent only when there is at least one capture.
		parameters.add(new Parameter("workloadIds", workloadIds));
		parameters.add(new Parameter("monitorCapture", String.valueOf(size > 0)));

		if (size == 0)
		{
			return parameters;
		}
		
		parameters.add(new Parameter("workloadNames", workloadNames));
		parameters.add(new Parameter("workloadDirectoryObjectNames", workloadDirectoryObjectNames));
		parameters.add(new Parameter("workloadType", "DBReplayWorkload"));
		// stopInProgressJob is always false here, so the job never stops a capture that is still
		// running.
		parameters.add(new Parameter("stopDbCapture", String.valueOf(stopInProgressJob)));
		parameters.add(new Parameter("dbCaptureIds", dbCaptureIds));
		
		boolean ashCaptureEnabled = false;
		boolean histAshCaptureEnabled = awrSupported;
				
		parameters.add(new Parameter("getCaptureAwr", String.valueOf(getCaptureAwr)));
		parameters.add(new Parameter("getCaptureAsh", String.valueOf(ashCaptureEnabled)));
		parameters.add(new Parameter("getCaptureHistAsh", String.valueOf(histAshCaptureEnabled)));
		parameters.add(new Parameter("getWorkloadAnalyzerReport", String.valueOf(getWorkloadAnalyzerReport)));	
		parameters.add(new Parameter("importCaptureAwr", String.valueOf(importCaptureAwr)));
		parameters.add(new Parameter("importCaptureUserCallGraph", String.valueOf(importCaptureUserCallGraph)));
		parameters.add(new Parameter("getCaptureUserCallGraph", String.valueOf(userCallGraphSupported)));
		parameters.add(new Parameter("monitorCaptureSqls", monitorCaptureSqls));
		parameters.add(new Parameter("collectCaptureStatsSqls", collectCaptureStatsSqls));

		if (importCaptureAwr)
		{
			parameters.add(new Parameter("importCaptureAwrSqls", importCaptureAwrSqls));			
		}

		if (importCaptureUserCallGraph)
		{
			parameters.add(new Parameter("importCaptureUserCallGraphSqls", importCaptureUserCallGraphSqls));			
		}

		return parameters;
	}

	private List<Variable> getReplayParameters(Map<String, DbaWorkloadReplay> selectedReplayMap,
		Map<String, DbReplayTrialVORow> selectedEmTrialMap)
	{
		int size = selectedReplayMap.size();
		List<Variable> parameters = new ArrayList<Variable>();
		String[] trialIds = new String[size];
		String[] trialNames = new String[size];
		String[] dbReplayIds = new String[size];
		String[] importReplayAwrSqls = new String[size];
		String[] importReplayUserCallGraphSqls = new String[size];
		String[] dbReplayTimelineNames = new String[size];

		boolean awrSupported = DbreplayPojoUtil.isAwrSupported(dbVersion);
		boolean userCallGraphSupported = DbreplayPojoUtil.isUserCallGraphSupported(dbVersion);
		boolean consolidatedReplaySupported = DbreplayPojoUtil.isConsolidatedReplaySupported(dbVersion);
		
		boolean importReplayAwr = false;
		boolean importReplayUserCallGraph = false;
		boolean stopInProgressJob = false;

		int i = 0;

		for (Entry<String, DbaWorkloadReplay> replayEntry : selectedReplayMap.entrySet())
		{
			String emReplayName = replayEntry.getKey();
			DbaWorkloadReplay replay = replayEntry.getValue();
			DbReplayTrialVORow trialVORow = selectedEmTrialMap.get(emReplayName);

			trialIds[i] = trialVORow.getId().toString();
			trialNames[i] = trialVORow.getName();
			dbReplayIds[i] = String.valueOf(replay.getId());
			dbReplayTimelineNames[i] = replay.getScheduleName();

			// Latched per batch as for captures: once one replay has AWR id -1 and exported AWR
			// data, AWR import SQL is built for every selected replay.
			if (!importReplayAwr && awrSupported)
			{
				importReplayAwr = replay.getAwrDbId() == -1L && "YES".equals(replay.getAwrExported());
			}

			if (!importReplayUserCallGraph && userCallGraphSupported)
			{
				importReplayUserCallGraph = DbreplayPojoUtil.isUserCallGraphSupported(replay.getDbVersion());
			}

			i++;
		}

		if (importReplayAwr)
		{
			i = 0;

			for (Entry<String, DbaWorkloadReplay> replayEntry : selectedReplayMap.entrySet())
			{
				DbaWorkloadReplay replay = replayEntry.getValue();

				importReplayAwrSqls[i++] = DBReplayCaptureSQLs.getImportReplayAwrSql(replay.getId());
			}
		}
		
		if (importReplayUserCallGraph)
		{
			i = 0;

			for (Entry<String, DbaWorkloadReplay> replayEntry : selectedReplayMap.entrySet())
			{
				DbaWorkloadReplay replay = replayEntry.getValue();

				importReplayUserCallGraphSqls[i++] = DBReplayCaptureSQLs.getImportReplayUserCallGraphSql(replay.getId());
			}
		}

		parameters.add(new Parameter("trialIds", trialIds));
		// Sends the task id, or -1 when no task was set; with a task always set by filterReplays,
		// the -1 branch covers a bean used without filtering replays.
		parameters.add(new Parameter("monitorReplay", String.valueOf(taskForReplays == null ? 
			new Number(-1) : taskForReplays.getId())));
		
		if (size == 0)
		{
			return parameters;
		}

		parameters.add(new Parameter("trialNames", trialNames));
		// Safe to dereference only because size > 0 here, and trials are created only when
		// taskForReplays is non-null.
		parameters.add(new Parameter("taskName", this.taskForReplays.getName()));
		parameters.add(new Parameter("testType", "DBReplayTest"));
		parameters.add(new Parameter("stopDbReplay", String.valueOf(stopInProgressJob)));
		parameters.add(new Parameter("dbReplayIds", dbReplayIds));
		parameters.add(new Parameter("dbReplayTimelineNames", dbReplayTimelineNames));
		parameters.add(new Parameter("monitorReplayIntervalSeconds", String
			.valueOf(120)));
		parameters.add(new Parameter("importReplayAwr", String.valueOf(importReplayAwr)));
		// Always true for imports, so capture AWR is requested for the replays whatever
		// importCaptureAwr decided.
		parameters.add(new Parameter("importCaptureAwrForReplay", String.valueOf(true)));
		parameters.add(new Parameter("importReplayUserCallGraph", String.valueOf(importReplayUserCallGraph)));

		boolean getReplayHistAsh = awrSupported;

		parameters.add(new Parameter("getReplayHistAsh", String.valueOf(getReplayHistAsh)));

		// Only reached when size is at least 1, so dbReplayIds[0] exists; the capture
		// AWR-for-replay SQL is built from the first replay in map iteration order only, not from
		// every selected replay.
		long firstDbReplayId = Long.parseLong(dbReplayIds[0]);

		parameters.add(new Parameter("importCaptureAwrForReplaySql", DBReplayCaptureSQLs
			.getImportCaptureAwrForReplaySql(firstDbReplayId, consolidatedReplaySupported)));

		if (importReplayAwr)
		{
			parameters.add(new Parameter("importReplayAwrSqls", importReplayAwrSqls));			
		}

		if (importReplayUserCallGraph)
		{
			parameters.add(new Parameter("importReplayUserCallGraphSqls", importReplayUserCallGraphSqls));			
		}
		
		return parameters;
	}

	/**
	 * This method discovers the DBReplay entities in the specified directory on the
	 * specified target DB and adds them to the given lists.
	 */
	public void loadEntities(List<DbaWorkloadCapture> discoveredCaptures, List<DbaWorkloadReplay> discoveredReplays,
		boolean includeReplays, boolean cleanup) throws CliDiscoverImportException
	{
		// The directory object name is made unique with the current time in milliseconds; two
		// loads in the same millisecond on the same database would get the same name.
		String dirObjName = "EM_CLI_DBR_"
			+ String.valueOf(System.currentTimeMillis());

		EMConnection targetConnection = null;

		try
		{
			targetConnection = (EMConnection)DbreplayPojoUtil.createTargetConnection(targetName,
				targetType, dbCredRef);
			String dbTimeZone = DbreplayPojoUtil.getDbTimeZone(targetConnection);
			
			// The directory object must exist before any load call, since the loaders and the
			// replay query look entities up by this object name.
			CaptureReplayUtil.createDirectoryObject(targetConnection, dirObjName, dirPath);

			if (isConsolidatedDirectory)
			{
				discoveredCaptures.addAll(loadConsolidatedDirectory(targetConnection, dirObjName, dirPath,
					dbHostName, dbHostCredRef, cleanup));

				if (includeReplays)
				{
					discoveredReplays.addAll(this.getReplaysFromDatabase(targetConnection, dbTimeZone, dirObjName));
				}
			}
			else
			{
				DbaWorkloadCapture capture = CaptureReplayUtil.loadWorkloadInfo(targetConnection, dirObjName,
					dirPath, includeReplays);
				if (capture != null)
				{
					discoveredCaptures.add(capture);
				}

				if (includeReplays)
				{
					discoveredReplays.addAll(this.getReplaysFromDatabase(targetConnection, dbTimeZone, dirObjName));
				}
			}

			// Cleanup runs only after all captures and replays are read; with cleanup false the
			// loaded workload data and directory object stay on the target database.
			if (cleanup)
			{
				cleanupLoadedWorkload(targetConnection, dirObjName);
			}
		}
		catch (CaptureReplayUtil.AgentOperationException ae)
		{
			throw generateCliImportException(ae);
		}
		catch (SQLException se)
		{
			throw generateCliImportException(se);
		}
		catch (EMCredentialException e)
		{
			throw generateCliImportException(e);
		}
		finally
		{
			// Runs on success and on every error path so the target connection is never left open.
			JDBCUtil.close(targetConnection);
		}
	}

	/**
	 * Returns a list of the replays associated with the specified directory on the specified connection to the target DB.
	 */
	private List<DbaWorkloadReplay> getReplaysFromDatabase(EMConnection connection, String dbTimeZone, String dirObjName)
		throws SQLException
	{
		List<DbaWorkloadReplay> replayList = new ArrayList<DbaWorkloadReplay>();
		PreparedStatement statement = null;
		ResultSet resultSet = null;

		String sqlText = DbaWorkloadReplay.getSelectStatement(connection);

		// In-progress replays are left out so only finished replays can be imported; rows are
		// ordered oldest start time first and, within equal times, highest id first.
		sqlText += " WHERE status <> 'IN PROGRESS' AND directory = ? ORDER BY start_time, id desc";

		try
		{
			statement = connection.prepareStatement(sqlText);
			statement.setString(1, dirObjName);
			resultSet = statement.executeQuery();

			while (resultSet.next())
			{
				DbaWorkloadReplay replay = new DbaWorkloadReplay(connection, resultSet, dbTimeZone);
				replayList.add(replay);
			}
		}
		finally
		{
			JDBCUtil.close(statement, resultSet);
		}

		return replayList;
	}

	/**
	 * This method discovers captures in the workload directories of the consolidated
	 * import location associated with the target DB.
	 */
	private List<DbaWorkloadCapture> loadWorkloadsFromConsolidatedDirectory(EMConnection connection,
		String replayDirectoryPath, String hostTargetName, EMCredentialReference hostCredentialReference,
		boolean cleanup) throws SQLException, CaptureReplayUtil.AgentOperationException
	{
		List<DbaWorkloadCapture> workloads = new ArrayList<DbaWorkloadCapture>();

		List<String> workloadDirectoryPaths = CaptureReplayUtil.getConsolidatedWorkloadDirectoryPaths(
			replayDirectoryPath, hostTargetName, hostCredentialReference);		

		if (workloadDirectoryPaths.isEmpty())
			return workloads;

		// Only get the capture info for each directory.
		for (String workloadDirectoryPath : workloadDirectoryPaths)
		{
			// Each workload subdirectory gets its own time-based object name; consecutive
			// iterations within one millisecond would reuse a name.
			String wkldSubDirObjName = "EM_CLI_DBR_"
				+ String.valueOf(System.currentTimeMillis());
			
			DbaWorkloadCapture workload = CaptureReplayUtil.loadWorkloadInfo(connection, wkldSubDirObjName,
				workloadDirectoryPath, false);
			// A directory with no loadable workload returns null and is skipped rather than
			// failing the whole consolidated load.
			if (workload != null)
			{
				workloads.add(workload);
			}

			if (cleanup)
			{
				cleanupLoadedWorkload(connection, wkldSubDirObjName);
			}
		}

		return workloads;
	}

	/**
	 * This method loads the specified directory on the specified DB connection, which is expected to be a consolidated replay directory,
	 * and returns the list of workloads from that directory.
	 */
	private List<DbaWorkloadCapture> loadConsolidatedDirectory(EMConnection connection, String replayDirectoryObject,
		String replayDirectoryPath, String hostName, EMCredentialReference hostCredRef, boolean cleanup)
		throws SQLException, CaptureReplayUtil.AgentOperationException
	{
		CaptureReplayUtil.loadConsolidatedReplayDirectory(connection, replayDirectoryObject, replayDirectoryPath);

		List<DbaWorkloadCapture> workloads = CaptureReplayUtil.getConsolidatedWorkloadInfoFromDatabase(connection,
			replayDirectoryObject);

		// When the consolidated load reports no workloads in the database, each workload
		// subdirectory on the host is loaded one by one instead.
		if (workloads.isEmpty())
		{
			workloads = loadWorkloadsFromConsolidatedDirectory(connection, replayDirectoryPath,
				hostName, hostCredRef, cleanup);
		}
		
		return workloads;
	}	
	
	/**
	 * This method creates the DbReplayWorkload rows that will be imported from the
	 * discovered captures selected by the user.
	 */
    private Map<String, DbReplayWorkloadVORow> createEmCaptures(DbReplayAppModel am,
        Map<String, DbaWorkloadCapture> dbCaptures)
    {
        HashMap<String, DbReplayWorkloadVORow> emCaptures = new HashMap<String, DbReplayWorkloadVORow>(dbCaptures
            .size());

        for (Entry<String, DbaWorkloadCapture> captureEntry : dbCaptures.entrySet())
        {
            String emCaptureName = captureEntry.getKey();
            DbaWorkloadCapture dbCapture = captureEntry.getValue();

            DbReplayWorkloadVORow emCapture = am.createWorkload();
            saveWorkloadAttributes(emCapture, dbCapture, emCaptureName);
            
            emCaptures.put(emCaptureName, emCapture);
        }

        return emCaptures;
    }

	/**
	 * This method creates the DbReplayTrial rows that will be imported from the
	 * discovered replays selected by the user.
	 */
    private Map<String, DbReplayTrialVORow> createEmReplays(List<DbReplayWorkloadVORow> emCaptures,
        Map<String, DbaWorkloadReplay> dbReplays)
    {
        HashMap<String, DbReplayTrialVORow> emReplays = new HashMap<String, DbReplayTrialVORow>(dbReplays.size());

        // With no replay task nothing is created, the captures are not attached to any task, and
        // the returned map is empty.
        if (taskForReplays != null)
        {
        	// Set the task attributes and associate the captures with the task.
            saveReplayTaskAttributes(taskForReplays,
                emCaptures);        	

	        for (Entry<String, DbaWorkloadReplay> replayEntry : dbReplays.entrySet())
	        {
	            String emReplayName = replayEntry.getKey();
	            DbaWorkloadReplay dbReplay = replayEntry.getValue();

	            String dbReplayName = dbReplay.getName();

	            RowIterator emReplayIter = taskForReplays.getDbReplayTrials();

	            // Every trial is created under the task's own trial iterator, so all imported
	            // replays belong to taskForReplays.
	            DbReplayTrialVORow emReplay = (DbReplayTrialVORowImpl)emReplayIter.createRow();

	            // Since we are using createRow() and not createAndInitRow(), we
	            // have to insert the row into the task's trials manually.
	            emReplayIter.insertRow((Row)emReplay);

	            saveReplayAttributes(emReplay, emReplayName, dbReplayName);

	            emReplays.put(emReplayName, emReplay);
	        }
	    }

        return emReplays;
    }	
    
    /**
     * This method updates the cached properties for all workloads/replays involved in this import.
     * Each property is added to the property cache for the workloads/replays and saved in a batch.
     * 
     * @param selectedEmWorkloadMap EM workloads to be imported (mapped by workload name)
     * @param selectedEmTrialMap EM replays to be imported (mapped by replay name)
     * @param selectedCaptureMap all DB workloads selected by user for importing (mapped by workload name)
     * @param selectedReplayMap all DB replays selected by user for importing (mapped by replay name)
     * @throws SQLException if a JDBC exception occurs while saving the properties.
     */
    private void updateWorkloadTrialProperties (Map<String, DbReplayWorkloadVORow> selectedEmWorkloadMap,
        Map<String, DbReplayTrialVORow> selectedEmTrialMap,
        Map<String, DbaWorkloadCapture> selectedCaptureMap,
        Map<String, DbaWorkloadReplay> selectedReplayMap)
        throws SQLException
    {
        for (Entry<String, DbReplayWorkloadVORow> workloadEntry : selectedEmWorkloadMap.entrySet())
        {    
            String emCaptureName = workloadEntry.getKey();
            DbReplayWorkloadVORow workload = workloadEntry.getValue();
            DbaWorkloadCapture capture = selectedCaptureMap.get(emCaptureName);

            prepareBatchableWorkloadProperties(workload, capture);
            
            DbreplayPropertyUtil.saveCachedWorkloadProperties(workload);
        }

        for (Entry<String, DbReplayTrialVORow> trialEntry : selectedEmTrialMap.entrySet())
        {    
            String emReplayName = trialEntry.getKey();
            DbReplayTrialVORow trialVORow = trialEntry.getValue();
            DbaWorkloadReplay replay = selectedReplayMap.get(emReplayName);

            prepareBatchableReplayProperties(trialVORow, replay);
                        
            DbreplayPropertyUtil.saveCachedReplayProperties(trialVORow);
        }	
	}
	
    private void saveWorkloadAttributes(DbReplayWorkloadVORow workloadVORow, DbaWorkloadCapture dbaCapture,
        String emCaptureName)
    {
        workloadVORow.setName(emCaptureName);
        workloadVORow.setDescription(dbaCapture.getName());
        workloadVORow.setType("DBReplayWorkload");
        workloadVORow.setStatusFromInt(0);
        workloadVORow.setOwner(EMExecutionContext.getExecutionContext().getEMUser());
        workloadVORow.setLocationType(new Number(0));	
    }

    private void saveReplayTaskAttributes(DbReplayTaskVORow taskVORow, 
        Collection<DbReplayWorkloadVORow> workloadVORows)
    {        
        // The task name is always overwritten with the name from the input file, including for an
        // existing task in a replay-only import.
        taskVORow.setName(this.taskName);
        taskVORow.setType("DBReplayTest");

        taskVORow.setStatus(new Number(2));
        taskVORow.setOwner(EMExecutionContext.getExecutionContext().getEMUser());
        taskVORow.setLocationType(new Number(0));

        for (DbReplayWorkloadVORow workloadVORow : workloadVORows)
        {
	        taskVORow.addWorkload(workloadVORow);
        }
    }

    private void saveReplayAttributes(DbReplayTrialVORow trialVORow,
        String emTrialName, String dbReplayName)
    {
        trialVORow.setName(emTrialName);
        trialVORow.setDescription(dbReplayName);

        trialVORow.setStatus(new Number(0));
        trialVORow.setOwner(EMExecutionContext.getExecutionContext().getEMUser());
        trialVORow.setLocationType(new Number(0));    
    }

	/**
     * Adds the user-specified and other required properties to the request
     * so they can be saved all at once.
     * 
     */
    private void prepareBatchableWorkloadProperties(DbReplayWorkloadVORow workloadVORow, DbaWorkloadCapture capture)
    {
        // capture properties
        DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow, DbreplayWorkloadProperty.CAPTURE_ID,
            Long.valueOf(capture.getId()));
        DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow, DbreplayWorkloadProperty.TARGET_CAPTURE_NAME, 
            capture.getName());
        DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow, DbreplayWorkloadProperty.DBID,
            Long.valueOf(capture.getDbId()));
        DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow, DbreplayWorkloadProperty.DB_NAME, 
            capture.getDbName());
        DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow, DbreplayWorkloadProperty.DB_VERSION, 
            capture.getDbVersion());
        DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow, DbreplayWorkloadProperty.PARALLEL, 
            capture.getParallel());
        DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow, DbreplayWorkloadProperty.DIRECTORY_OBJECT_NAME,
            capture.getDirectory());
        DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow, DbreplayWorkloadProperty.TARGET_CAPTURE_STATUS, 
            capture.getStatus());
        DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow, DbreplayWorkloadProperty.CAPTURE_START_TIME,
            capture.getStartTime());
        DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow, DbreplayWorkloadProperty.START_SCN, 
            Long.valueOf(capture.getStartScn()));
        DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow, DbreplayWorkloadProperty.DEFAULT_ACTION, 
            capture.getDefaultAction());
        DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow, DbreplayWorkloadProperty.FILTERS_USED, 
            Long.valueOf(capture.getFiltersUsed()));	
        DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow, DbreplayWorkloadProperty.AWR_BEGIN_SNAP, 
            Long.valueOf(capture.getAwrBeginSnap()));
        DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow, DbreplayWorkloadProperty.CAPTURE_DIR_PATH, 
        	capture.getDirPath());
        DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow, DbreplayWorkloadProperty.CAPTURE_DIR_PATH_SHARED, 
        	capture.getDirPathShared());
        DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow, DbreplayWorkloadProperty.SQLSET_OWNER, 
            capture.getSqlsetOwner());   
        DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow, DbreplayWorkloadProperty.SQLSET_NAME, 
            capture.getSqlsetName());   
        DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow,
                DbreplayWorkloadProperty.USER_MANAGED_STORAGE_HOST_DIR, capture.getDirPath());

        
		DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow,
			DbreplayWorkloadProperty.CAPTURE_DB_TIME_ZONE, capture.getDbTimeZone());

        DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow,
        		DbreplayWorkloadProperty.CAPTURE_ASH_TIME_ZONE, capture.getOsTimeZone());

        boolean enableSts = capture.getSqlsetName() != null && !capture.getSqlsetName().isEmpty();
        
        DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow,
                DbreplayWorkloadProperty.ENABLE_STS_CAPTURE, Long.valueOf(enableSts ? 1L : 0L));
        
        DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow,
				DbreplayWorkloadProperty.FILTER_MODE, 
				FilterModeType.fromDbValue(capture.getDefaultAction()));
        
        // A failure to turn the filters into XML is logged at FINE and the filters property is
        // left out; the import goes on without it.
        String filtersXml = null;
        try
        {
			filtersXml = XMLUtil.convertDOMToString(XMLUtil.convertObjectToDOM(
				capture.getFilters(), Filters.class));

			DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow,
	                DbreplayWorkloadProperty.CAPTURE_FILTERS, filtersXml);
        }
        catch (XMLUtil.XMLConversionException e)
        {
        	
        	DbreplayPojoUtil.log(log, Level.FINE, "Failed to generate XML document for filters", e);
        }
        
        DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow,
                DbreplayWorkloadProperty.CAPTURE_SCHEDULE_TIME_ZONE,
            	capture.getSessionTimeZone());
        
        Timestamp startTime = capture.getStartTimeAdjusted();
		Timestamp endTime = capture.getEndTimeAdjusted();

		DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow,
				DbreplayWorkloadProperty.CAPTURE_SCHEDULE_START_TIME, startTime);

		DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow,
				DbreplayWorkloadProperty.CAPTURE_SCHEDULE_END_TIME, endTime);

		DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow,
				DbreplayWorkloadProperty.CAPTURE_SCHEDULE_START_TYPE,
            	Integer.valueOf(0));

		DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow,
                DbreplayWorkloadProperty.CAPTURE_SCHEDULE_STOP_TYPE,
            	Integer.valueOf(0));

		DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow,
                DbreplayWorkloadProperty.EXPORT_AWR_SCHEDULE_TIME_ZONE,
            	capture.getSessionTimeZone());

		DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow,
                DbreplayWorkloadProperty.EXPORT_AWR_SCHEDULE_START_TYPE,
            	Integer.valueOf(0));

        // Import-specific properties
        DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow,
            	DbreplayWorkloadProperty.IMPORT_SOURCE, "1");
        DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow,
            	DbreplayWorkloadProperty.IMPORT_DATABASE_VERSION, dbVersion);
        DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow,
            	DbreplayWorkloadProperty.CAPTURE_TARGET_NAME, targetName);
        DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow,
            	DbreplayWorkloadProperty.CAPTURE_TARGET_TYPE, targetType);
        DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow,
            	DbreplayWorkloadProperty.CAPTURE_HOST_NAME, dbHostName);
        DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow,
            	DbreplayWorkloadProperty.CAPTURE_DB_CRED_REF_GUID,
            	CredentialUtil.getCredentialReferenceGuid(dbCredRef));
        DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow,
            	DbreplayWorkloadProperty.CAPTURE_HOST_CRED_REF_GUID, 
            	CredentialUtil.getCredentialReferenceGuid(dbHostCredRef));

		DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow,
				DbreplayWorkloadProperty.USER_MANAGED_STORAGE_HOST_NAME, dbHostName);
	
		DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow,
				DbreplayWorkloadProperty.USER_MANAGED_STORAGE, Integer.valueOf(0));

		DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow,
				DbreplayWorkloadProperty.IMPORT_WORKLOAD_LOCATION,
				this.dirPath);

		if (this.isConsolidatedDirectory)
		{
			DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow,
					DbreplayWorkloadProperty.IMPORT_LOCATION_CONSOLIDATED,
					/* isConsolidated */ Integer.valueOf(1));
		}
		
		if (taskForReplays != null)
		{
			DbreplayPropertyUtil.addCachedWorkloadProperty(workloadVORow,
					DbreplayWorkloadProperty.IMPORT_REPLAY_TASK_NAME,
					this.taskForReplays.getName());
		}
    }

    /**
     * Adds the user-specified and other required properties to the request
     * so they can be saved all at once.
     * 
     */
    private void prepareBatchableReplayProperties(DbReplayTrialVORow trialVORow, DbaWorkloadReplay replay)
    {
		DbreplayPropertyUtil.addCachedReplayProperty(trialVORow, DbreplayTrialProperty.DB_NAME, replay.getDbName());
		DbreplayPropertyUtil.addCachedReplayProperty(trialVORow, DbreplayTrialProperty.DB_VERSION, replay.getDbVersion());
		DbreplayPropertyUtil.addCachedReplayProperty(trialVORow, DbreplayTrialProperty.EXT_STORAGE_HOST_DIR,
			replay.getDirPath());
		DbreplayPropertyUtil.addCachedReplayProperty(trialVORow, DbreplayTrialProperty.REPLAY_HOST_TMP_STORAGE_DIR,
			replay.getDirPath());
										
		// Import-specific properties
        DbreplayPropertyUtil.addCachedReplayProperty(trialVORow,
            	DbreplayTrialProperty.IMPORT_SOURCE, "1");
        DbreplayPropertyUtil.addCachedReplayProperty(trialVORow,
            	DbreplayTrialProperty.IMPORT_DATABASE_VERSION, dbVersion);
        DbreplayPropertyUtil.addCachedReplayProperty(trialVORow,
            	DbreplayTrialProperty.REPLAY_TARGET_NAME, targetName);
        DbreplayPropertyUtil.addCachedReplayProperty(trialVORow,
            	DbreplayTrialProperty.REPLAY_TARGET_TYPE, targetType);
        DbreplayPropertyUtil.addCachedReplayProperty(trialVORow,
            	DbreplayTrialProperty.REPLAY_HOST_NAME, dbHostName);
        DbreplayPropertyUtil.addCachedReplayProperty(trialVORow,
            	DbreplayTrialProperty.REPLAY_DB_CRED_REF_GUID,
            	CredentialUtil.getCredentialReferenceGuid(dbCredRef));
        DbreplayPropertyUtil.addCachedReplayProperty(trialVORow,
            	DbreplayTrialProperty.REPLAY_HOST_CRED_REF_GUID, 
            	CredentialUtil.getCredentialReferenceGuid(dbHostCredRef));

		DbreplayPropertyUtil.addCachedReplayProperty(trialVORow,
				DbreplayTrialProperty.EXT_STORAGE_HOST_NAME, dbHostName);
		DbreplayPropertyUtil.addCachedReplayProperty(trialVORow,
				DbreplayTrialProperty.EXT_STORAGE_HOST_CRED_REF_GUID, 
				CredentialUtil.getCredentialReferenceGuid(dbHostCredRef));

		DbreplayPropertyUtil.addCachedReplayProperty(trialVORow,
				DbreplayTrialProperty.IMPORT_WORKLOAD_LOCATION,
				this.dirPath);

		if (this.isConsolidatedDirectory)
		{
			DbreplayPropertyUtil.addCachedReplayProperty(trialVORow,
					DbreplayTrialProperty.IMPORT_LOCATION_CONSOLIDATED,
					/* isConsolidated */ 1L);
		}
		
		if (taskForReplays != null)
		{
			DbreplayPropertyUtil.addCachedReplayProperty(trialVORow,
					DbreplayTrialProperty.IMPORT_REPLAY_TASK_NAME,
					this.taskForReplays.getName());
		}
    }
	
	/**
	 * Saves the job information (ID, execution ID, name) for the specified DbReplayWorkloads
	 * and DbReplayTrials.
	 */
    private void saveJobInformation(String jobId, String jobExecId, String jobName,
    		Map<String, DbReplayWorkloadVORow> selectedEmWorkloadMap,
    		Map<String, DbReplayTrialVORow> selectedEmTrialMap)
    {
		for (Entry<String, DbReplayWorkloadVORow> workloadEntry : selectedEmWorkloadMap.entrySet())
		{
			DbReplayWorkloadVORow workloadVORow = workloadEntry.getValue();
			
			DbreplayPropertyUtil.saveProperty(workloadVORow,
				DbreplayWorkloadProperty.IMPORT_JOB_ID, jobId);
			DbreplayPropertyUtil.saveProperty(workloadVORow,
	            DbreplayWorkloadProperty.IMPORT_JOB_EXEC_ID, jobExecId);
			DbreplayPropertyUtil.saveProperty(workloadVORow,
	            DbreplayWorkloadProperty.IMPORT_JOB_NAME, jobName);
		}

		for (Entry<String, DbReplayTrialVORow> replayEntry : selectedEmTrialMap.entrySet())
		{
			DbReplayTrialVORow trialVORow = replayEntry.getValue();
			
			DbreplayPropertyUtil.saveProperty(trialVORow,
				DbreplayTrialProperty.IMPORT_JOB_ID, jobId);
			DbreplayPropertyUtil.saveProperty(trialVORow,
					DbreplayTrialProperty.IMPORT_JOB_EXEC_ID, jobExecId);
			DbreplayPropertyUtil.saveProperty(trialVORow,
				DbreplayTrialProperty.IMPORT_JOB_NAME, jobName);
		}        
    }
    
	private void cleanupLoadedWorkload(EMConnection targetConn, String dirObjName) throws SQLException
	{
		CaptureReplayUtil.cleanUpLoadedWorkload(targetConn, dirObjName);
	}

	private static CliDiscoverImportException generateCliImportException(Throwable cause)
	{
		// The message of the cause is kept and the cause is chained, so callers see the original
		// error text and its stack.
		CliDiscoverImportException ex = new CliDiscoverImportException(cause.getMessage());
		ex.initCause(cause);
		return ex;
	}
		
}
