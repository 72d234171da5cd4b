package oracle.sysman.dbprov.gis.emcli.verbs;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import oracle.sysman.dbprov.gis.emcli.DbProvUpgradeToPDB;
import oracle.sysman.dbprov.gis.emcli.GIVerbsUtil;
import oracle.sysman.dbprov.gis.emcli.PropertyIgnoreCase;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationExecuter;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationHelper;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class GIMangerVerb extends GIAbstractVerb implements OptionConstants, Verb
{
	private GIManager                 mGIManager           = null;
	private static final Logger       s_log                = Logger
			.getLogger(GIMangerVerb.class);
	private Connection                  conn                 = null;
	private static String              targtType;
	private String                      targtName            = null;
	private String                      targetAruId          = null;
	private String                      targtHomeVersion     = null;

	// Runs the requested operation: reads the verb arguments into properties,
	// checks them, and then submits and tracks the fleet jobs for each target.
	private boolean performOperation(List<EMCLIVerbArgumentDefinition> args)
	{
		try
		{
			conn = EMExecutionContext.getExecutionContext().getConnection();
			String data = getArgValue(args, "data");
			// Operation specific parameters
			PropertyIgnoreCase props = new PropertyIgnoreCase();
			String prString = null;

			// Backslashes are doubled before loading because Properties.load treats a backslash as
			// an escape; without this a Windows path such as C:\app\oracle would lose its
			// separators. The text is encoded as UTF-8 here, so the loader must read it with a
			// compatible encoding for any non-ASCII value to survive.
			InputStream is = new ByteArrayInputStream(data.replace("\\", "\\\\").getBytes("UTF-8"));

			props.load(is);

			// Fill out the remaining parameters from verb arguments
			props.setProperty("name", getArgValue(args, "name"));
			props.setProperty("description", getArgValue(args, "description"));
			props.setProperty("start_schedule", getArgValue(args, "start_schedule"));
			props.setProperty("end_schedule", getArgValue(args, "end_schedule"));
			props.setProperty("purpose", getArgValue(args, "purpose"));
			props.setProperty("procedure_name_prefix", getArgValue(args, "procedure_name_prefix"));
			props.setProperty("target_type", getArgValue(args, "target_type"));
			props.setProperty("normal_credential", getArgValue(args, "normal_credential"));
			props.setProperty("privilege_credential", getArgValue(args, "privilege_credential"));
			props.setProperty("sql_seq", getArgValue(args, "sql_seq"));
			props.setProperty("database_credential", getArgValue(args, "database_credential"));
			props.setProperty("db_prefix", getArgValue(args, "db_prefix"));
			props.setProperty("db_name", getArgValue(args, "db_name"));
			props.setProperty("destinationCDB", getArgValue(args, "destinationCDB"));
			props.setProperty("attach_home", getArgValue(args, "attach_home"));

			String nonRollingArgValue = getArgValue(args, "non_rolling");
			String rollingArgValue = getArgValue(args, "rolling");

			// An explicit rolling flag wins over non_rolling and is stored as its inverse, so
			// rolling=true gives non_rolling=false and rolling=false gives non_rolling=true. Any
			// other value of rolling stops the whole operation before anything is submitted.
			if (!isNullOrEmpty(rollingArgValue))
			{
				if (rollingArgValue.equalsIgnoreCase("true"))
				{
					nonRollingArgValue = "false";
				}
				else if (rollingArgValue.equalsIgnoreCase("false"))
				{
					nonRollingArgValue = "true";
				}
				else
				{
					mOutPrintStream.println("Invalid value for rolling flag");
					return false;
				}
			}
			props.setProperty("non_rolling", nonRollingArgValue);
			props.setProperty("node_list", getArgValue(args, "node_list"));
			props.setProperty("dataguard_role", getArgValue(args, "dataguard_role"));// Standby
																							// flags
																							// for
																							// RAC/DB
			String drainTimeout = getArgValue(args, "drain_timeout");
			if (!isNullOrEmpty(drainTimeout))
			{
				props.setProperty("DRAIN_TIMEOUT", drainTimeout);
			}
			if (!validateOperationTargetType(getArgValue(args, "purpose"),
					getArgValue(args, "target_type")))
			{
				mOutPrintStream.println("Invalid purpose/target type combination.");
				return false;

			}
			// Automatically startup db after switch depends on stopDatabase
			// Option
			if (getArgValue(args, "startupAfterSwitch") != null
					&& !getArgValue(args, "startupAfterSwitch").isEmpty()) {
				props.setProperty("startupAfterSwitch", getArgValue(args, "startupAfterSwitch"));
			}
			// Automatically startup database after switch
			if (getArgValue(args, "startupDatabase") != null
					&& !getArgValue(args, "startupDatabase").isEmpty()) {
				// This runs after startupAfterSwitch, so when both options are given, the
				// startupDatabase value replaces it.
				props.setProperty("startupAfterSwitch", getArgValue(args, "startupDatabase"));
			}
			// If not use switch, skip switch
			props.setProperty("skipSwitch", getArgValue(args, "skipSwitchDatabase"));

			// Check node_list only provided for rolling type of deployment
			if (getArgValue(args, "non_rolling") != null
					&& getArgValue(args, "non_rolling").equalsIgnoreCase("true")
					&& getArgValue(args, "node_list") != null
					&& !getArgValue(args, "node_list").isEmpty()) {
				mErrorPrintStream.println("\n Node list is applicable only for rolling patches.");
				return false;

			}

			// startup DB after switch option is applicable only for primary
			// database
			if (getArgValue(args, "startupDBAfterSwitch") != null
					&& !getArgValue(args, "startupDBAfterSwitch").isEmpty()) {
				// This is the last writer of startupAfterSwitch, so startupDBAfterSwitch overrides
				// both of the earlier options when it is present.
				props.setProperty("startupAfterSwitch", getArgValue(args, "startupDBAfterSwitch"));
			}

			// blackout flags
			props.setProperty("blackoutguids", getArgValue(args, "blackoutguid"));
			getArgValue(args, "target_list");
			String dbTargetsList= getArgValue(args, "target_list");

			String purpose = getArgValue(args, "purpose");
			List<String> targetHostMap=new ArrayList<String>();
			Map<String, String> lsnrDBMap = new HashMap<String, String>();
			// target_list is split with no null check, so a missing target_list ends in the outer
			// catch with the generic error message. Empty items between commas are kept as empty
			// target names.
			String[] targets = dbTargetsList.split(",");
			List<String> targetInDataguard = new ArrayList<String>();
			// Handle CRS/DISC/RAC new parameters
			String destinationOH = getArgValue(args, "destinationOracleHomeLocation");

			if (!isNullOrEmpty(destinationOH))
			{
				props.setProperty("DESTINATION_ORACLE_HOME_LOCATION", destinationOH);
				props.setProperty("force", getArgValue(args, "force"));

			}
			String destinationCDB = getArgValue(args, "destinationCDBName");
			if (!isNullOrEmpty(destinationCDB))
			{
				props.setProperty("destinationCDBName", destinationCDB);
				props.setProperty("force", getArgValue(args, "force"));

			}

			// for Emergency Use cases
			String tgtType = getArgValue(args, "target_type");

			if (purpose.contains("EMERGENCY_DEPLOY"))
			{
				String patchList = null;
				String patchLists = getArgValue(args, "patch_list");
				if (!isNullOrEmpty(patchLists))
				{
					props.setProperty("PATCH_LIST", patchLists);
				}
				// Only the upper-case key is read back, and it is then overwritten with the
				// argument value, which may be null. So a patch list that comes only from the data
				// block still passes, but it is replaced by the argument.
				if (props.containsKey("PATCH_LIST") || props.containsKey("patch_list"))
				{
					patchList = props.getProperty("PATCH_LIST");
					props.setProperty("PATCH_LIST", patchLists);
				}
				if (isNullOrEmpty(patchList))
				{
					s_log.severe("Patch List cannot be empty for the emergency deployment :");
					mOutPrintStream.println("Patch List cannot be empty for the emergency deployment");
					return false;
				}
				if (!isNullOrEmpty(patchList))
				{
					targtType=getArgValue(args, "target_type");
					// ARU ID and home version are looked up for the first target only. The other
					// targets are checked later, in the per-target loop and in the version
					// homogeneity check.
					targtName=targets[0];
						// A ProcedureException from either lookup is swallowed, so the values
						// printed below may be null.
						try{
								targetAruId = validateARU_ID(targtName,targtType,conn);
								if(isNullOrEmpty(targetAruId))
								{
									mOutPrintStream.println("\n ARU ID for the given target is not found in EM. Check the target name and target type.\n");
									return false;
								}
								targtHomeVersion=getRdbmsVersionForHome(conn, targtName, targtType);	
							}
							catch (ProcedureException e) {
							}
							mOutPrintStream.println("Target ARUID="+targetAruId + "\n");
							mOutPrintStream.println("Target Version="+targtHomeVersion + "\n");

						String ConstructedpatchList = constructPatchList(patchList);
						
						props.setProperty("PATCH_LIST", ConstructedpatchList);
						mOutPrintStream.println("PatchList="+ConstructedpatchList);
					
				}

			}

			// changes for cleanup with lineage length
			int lineageLength = 3;
			String length = "3";
			if (purpose != null && !purpose.isEmpty() && purpose.contains("CLEANUP")) {
				ConfigManager mgr = ConfigManager.getInstance();
				try {
					
					length = mgr.getProperty("oracle.sysman.emInternalSDK.db.gis.lineageLength");		
				} catch (Exception e) {
				s_log.severe(e.getMessage());
				}
				if (length != null) {
					lineageLength = Integer.parseInt(length);
				} 
			}

				//Cleanup CDBs and their corresponding ORACLE HOMEs
				
					if (purpose != null && !purpose.isEmpty() && purpose.equalsIgnoreCase("CLEANUP")  ) {
						HashMap<String, ManageableEntity> targetCdbMap =null;
						mOutPrintStream.println("Processing cleanup CDB and their homes...");
						String commaSeperatedtargetList = getArgValue(args, "target_list");
						if (commaSeperatedtargetList == null || commaSeperatedtargetList.length() == 0) {
							mOutPrintStream.println("Target list is empty.");
							return false;
						} else {
							List<String> dbTargets = Arrays.asList(commaSeperatedtargetList.split(","));
							if(tgtType != null && "oracle_pdb".equalsIgnoreCase(tgtType)){
								
								targetCdbMap=getCDBsForPDBs(conn,dbTargets,"oracle_pdb");
								for (Map.Entry<String, ManageableEntity> entry : targetCdbMap.entrySet()) {
								    mOutPrintStream.println("The CDBs for the given PDBs:" + entry.getKey());
								}
								if(!checkCdbHomogenity(targetCdbMap)){
									mOutPrintStream.println("The given PDBs are associated with different type of CDBs.");
									return false;
								}
							}else{
							        targetCdbMap = getCdbTargetDetails(dbTargets, tgtType);
							}
						List<String> cdbTargetNames = new ArrayList<String>();
						List<String> cdbTargetGuids = new ArrayList<String>();
						if (targetCdbMap != null && targetCdbMap.size() > 0) {
							for (String i : targetCdbMap.keySet()) {
								
								ManageableEntity me = targetCdbMap.get(i);
								if (me != null) {
									// tgtType is overwritten with the type of each CDB entity.
									// Cleanup uses the type of whichever entry the map iterates
									// over last.
									tgtType = me.getType();
									cdbTargetNames.add(me.getName());
									cdbTargetGuids.add(me.getEntityGuid());
								}
							}
						}

						if (tgtType == null || tgtType.isEmpty()) {
							mOutPrintStream.println("Target type cannot be empty");
							return false;
						}

						// cdbTargetGuids is never null at this point. An empty list means no
						// requested target resolved to a CDB entity.
						if (cdbTargetGuids == null || cdbTargetGuids.isEmpty()) {
							mOutPrintStream.println("CDB Target GUID cannot be empty");
							return false;
						}else{
							return cleanupCdbsAndHomes(cdbTargetGuids, tgtType, args, lineageLength, props);
						}
					}
				} else if (purpose != null && !purpose.isEmpty() && purpose.equalsIgnoreCase("CLEANUP_SOFTWARE")) {

					// Cleanup Database/RAC Home /RAC Software
					// calculate Ora Homes
					if (tgtType.equalsIgnoreCase("oracle_database") || tgtType.equalsIgnoreCase("has")) {
						mOutPrintStream.println("Processing cleanup database software.");

						String commaSeperatedtargetList = getArgValue(args, "target_list");
						// This null check comes after tgtType has already been dereferenced, and
						// it does not return.
						if (tgtType == null || tgtType.isEmpty()) {
							mOutPrintStream.println("Target type cannot be empty");
						}
					
						String deployType = "";
						if (tgtType.equalsIgnoreCase("oracle_database")) {
							if (commaSeperatedtargetList != null && commaSeperatedtargetList.length() > 0) {
								deployType = "SIDB";
								List<String> dbTargets = Arrays.asList(commaSeperatedtargetList.split(","));
								List<String> oracleHomeGuids = new LinkedList<String>();
							for (int dbIndex = 0; dbIndex < dbTargets.size(); dbIndex++) {
								// A single empty name in the list aborts the whole cleanup before
								// any home is gathered.
								if ((dbTargets.get(dbIndex) == null) || (dbTargets.get(dbIndex).isEmpty()))
									return false;
								String databaseTargetGuid = getTargetGuid(dbTargets.get(dbIndex),"oracle_database");
								List<GISubscriptionObject> subs = mGIManager
										.getTargetSubscriptions(databaseTargetGuid, "rac_database");
									String ohGuid = getOracleHomeGuid(mConnection, dbTargets.get(dbIndex), tgtType);
									oracleHomeGuids.add(ohGuid);
									// A single-instance database that also has rac_database
									// subscriptions brings in the associated cluster Oracle homes
									// as well, so the whole shared home set is cleaned together.
									if (subs != null && subs.size() > 0) {
										String assocOhGHuids = mGIManager.getAssociateClusterOracleHomes(ohGuid);
										List<String> guidList=explodeString(assocOhGHuids, ",");
										for (String guid : guidList) {
											if (!isNullOrEmpty(guid)) {
												oracleHomeGuids.add(guid);
											}
										}
									}

								}
								return cleanupHomes(oracleHomeGuids, "oracle_home", args,
											lineageLength, deployType, props);
						
						}
					} else if (tgtType.equalsIgnoreCase("has")) {
							deployType = "";
							if (commaSeperatedtargetList != null && commaSeperatedtargetList.length() > 0) {
								List<String> hasTargets = Arrays.asList(commaSeperatedtargetList.split(","));
								return cleanupHomes(hasTargets, tgtType, args, lineageLength,
									deployType, props);
							}
						}
					}
					if (tgtType.equalsIgnoreCase("rac_database")) {
						mOutPrintStream.println("Processing cleanup Real Application Clusters software.");

						String commaSeperatedtargetList = getArgValue(args, "target_list");
						if (commaSeperatedtargetList != null && commaSeperatedtargetList.length() > 0) {
							LinkedList<String> racTargets = new LinkedList<String>(
									Arrays.asList(commaSeperatedtargetList.split(",")));
							LinkedList<String> racHomeTargets = getAllRacHomeTargets(racTargets);
							return cleanupHomes(racHomeTargets, "oracle_home", args, lineageLength, "", props);
						} 
					}
					if (tgtType.equalsIgnoreCase("cluster")) {
						mOutPrintStream.println("Processing cleanup Cluster software.");
						String commaSeperatedtargetList = getArgValue(args, "target_list");
						if (commaSeperatedtargetList != null && commaSeperatedtargetList.length() > 0) {
							LinkedList<String> clusterTargets = new LinkedList<String>(
									Arrays.asList(commaSeperatedtargetList.split(",")));
							LinkedList<String> GITargets = getAllGIHomeTargets(clusterTargets);
							return cleanupHomes(GITargets, "oracle_home", args, lineageLength, "", props);
						} 
					}
					if (tgtType.equalsIgnoreCase("oracle_home")) {
						String homeList = getArgValue(args, "target_list");
						if (isNullOrEmpty(homeList)) {
							mOutPrintStream.println("target_list can't be empty");
							return false;
						} else {
							return cleanupHomesByTypeOracleHome(args,props,homeList);
						}

					}
					return false;

				}

			// Getting the standby targets of the primary targets. Targets
			// selected by user include only the primary targets. Standby
			// targets need to be patched along with Primary targets for the
			// following deployments
			// DB - DEPLOY_DB_SOFTWARE/ EMERGENCY_DEPLOY_DB_SOFTWARE
			// RAC - DEPLOY_RAC_SOFTWARE/ EMERGENCY_DEPLOY_RAC_SOFTWARE
			// This deployments can be turned off using the option
			// standbyAutoDeploy - Only applicable for primary targets. Default
			// value is TRUE
			boolean standbyAutoDeploy = getArgValue(args, "standbyAutoDeploy") == null
							|| getArgValue(args, "standbyAutoDeploy").isEmpty()
							|| !getArgValue(args, "standbyAutoDeploy").equalsIgnoreCase("false") ? true
							: false;

			Map<String, String> standbyTargetAndType = new HashMap<String, String>();

			if (standbyAutoDeploy
					&& (purpose.equalsIgnoreCase("DEPLOY_DB_SOFTWARE")
							|| purpose.equalsIgnoreCase("DEPLOY_RAC_SOFTWARE")
							|| purpose.equalsIgnoreCase("EMERGENCY_DEPLOY_DB_SOFTWARE") || purpose
							.equalsIgnoreCase("EMERGENCY_DEPLOY_RAC_SOFTWARE"))) {
				// Standbys are found for each primary and appended to the targets array, so the
				// loop below also submits them. Their types are kept so that standbys of a
				// different type can be skipped there.
				for (String primTarget : targets) {
					List<String> standbys = GIVerbsUtil.getStandbyList(conn, primTarget, getArgValue(args, "target_type"));
					for (String standby : standbys) {
						String targetName = GIVerbsUtil.getTargetNamebyGUID(conn, standby);
						String targetType = getTargetType(standby);
						standbyTargetAndType.put(targetName, targetType);
					}
				}
				List<String> targetListInList = explodeString(dbTargetsList, ",");
				if (standbyTargetAndType.keySet() != null && standbyTargetAndType.keySet().size() > 0) {
					// Standby names are keyed by name in a map, so a standby shared by two
					// primaries is added only once. A standby that is also listed explicitly in
					// target_list still appears twice.
					targetListInList.addAll(standbyTargetAndType.keySet());
				}
				targets = new String[targetListInList.size()];
				targets = targetListInList.toArray(targets);
			}

			boolean succeeded = true;

			// Emergency deploys over more than one target need every found target to have the same
			// RDBMS home version, taken from the first resolvable target. Targets that cannot be
			// found are reported here but are not counted as failures until the loop below.
			if (purpose.toUpperCase(Locale.getDefault()).startsWith("EMERGENCY") && targets.length > 1) {
				String sourceDBVersion = null;
				String targetType = getArgValue(args, "target_type");
				for (String target : targets) {
					String targetGuid = findTargetGuid(target, getArgValue(args, "target_type"));
					if (targetGuid == null || targetGuid.isEmpty()) {
						s_log.severe("Target '" + target + "' is not found in EM. Check the target name.");
						mOutPrintStream.println("Target '" + target
								+ "' is not found in EM. Check the target name.\n\n");
					} else {
						String targetHomeVersion = getRdbmsVersionForHome(conn, target, targetType);

						if (isNullOrEmpty(sourceDBVersion)) {
							sourceDBVersion = targetHomeVersion;
						}

						// targetHomeVersion is dereferenced without a null check, so a home
						// without a version ends in the outer catch.
						if (!targetHomeVersion.equals(sourceDBVersion)) {
							mOutPrintStream
									.println("\n\nERROR: Operation could not be completed. Database version should be homogeneous for all the targets in the target list for the Emergency deployment use case..");
							return false;
						}
					}

				}
			}

			// Every target gets its own submission, which shares one props object. Values set for
			// one target, such as purpose, DEST_CDB_NAME and target_list, carry over to the
			// targets that follow.
			for (String target : targets) {
				mOutPrintStream.println("Processing target \"" + target + "\"...");
				String jobId = null;
				List<String> lsnrName = null;
				if (standbyTargetAndType != null && standbyTargetAndType.size() > 0
						&& standbyTargetAndType.containsKey(target)) {
					String standbytargetType;
					if (!(standbytargetType = standbyTargetAndType.get(target))
							.equalsIgnoreCase(getArgValue(args, "target_type"))) {
						mOutPrintStream
								.println("\n Standy database ["
										+ target
										+ "] is of different type from Primary.Deploy for this will be skipped.Please submit a separate deploy operation for the standby");
						continue;
					}
				}

				String targetGuid = findTargetGuid(target, getArgValue(args, "target_type"));
				if (targetGuid == null || targetGuid.isEmpty()) {
					s_log.severe("Target '" + target + "' is not found in EM. Check the target name.");
					mOutPrintStream.println("Target '" + target
							+ "' is not found in EM. Check the target name.\n\n");
					succeeded = false;
					continue;
				}

					if (!isNullOrEmpty(purpose) && purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("DEPLOY_CDB")) {
						String targetName = target;
						String targetType = getArgValue(args, "target_type");
						
							boolean isCDB = GIVerbsUtil.isTargetCdb(targetName, targetType);
							if (!isCDB) {
								mOutPrintStream.println("DEPLOY CDB operation is not supported for the Non Container database");
								continue;
							}
						
					}

					if (!isNullOrEmpty(purpose) &&( purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("UPGRADE_DB") ||purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("UPGRADE_RACDB"))) {
						String targetName = target;
						String targetType = getArgValue(args, "target_type");
							String tgtGuid = getTargetGuid(targetName, targetType);
							boolean isCDB = GIVerbsUtil.isTargetCdb(targetName, targetType);
							boolean isDBVersion20c = false;
							String imageVersion = null;
							String mImageId = null;
							String migrateDbPDB = null;
							String srcDbVersion = null;
							if (!isCDB) {
								List<GISubscriptionObject> subscriptionList = null;
								subscriptionList = mGIManager.getTargetSubscriptions(tgtGuid, targetType);
								// Fall back to the subscriptions of the other
								// database type (single instance / RAC)
								if(subscriptionList == null || subscriptionList.size() == 0) {
									String alterImageType = null;
									if (targetType.equalsIgnoreCase("oracle_database")) {
										alterImageType = "rac_database";
									} else if (targetType.equalsIgnoreCase("rac_database")) {
										alterImageType = "oracle_database";
									}
									subscriptionList = mGIManager.getTargetSubscriptions(tgtGuid, alterImageType);
								}
								if (subscriptionList.isEmpty()) {
									mOutPrintStream.println("Target is not subscribed to any image");
									continue;
								} else {
									Iterator iterator = subscriptionList.iterator();
									// Only the first subscription's image is used; further
									// subscriptions are ignored.
									while (iterator.hasNext()) {
										GISubscriptionObject subscriptionObj = (GISubscriptionObject) iterator
										.next();
										mImageId = subscriptionObj.getmImageId();
										break;
									}

								}
								imageVersion = getRdbmsVersionForImage(conn, mImageId);
								isDBVersion20c = GIVerbsUtil.isDbVersion20cOrGreater(imageVersion);
								migrateDbPDB = getArgValue(args, "non-cdb_to_pdb");
								getRdbmsVersionForHome(conn, targetName, targetType);
								TargetManager targetMgr = TargetManager.getInstance();
								TargetInstance srcTargetInst = null;
								srcTargetInst = targetMgr.getTargetInstance(targetName, targetType);
								srcDbVersion = srcTargetInst.getProperty("DBVersion");
							}
							// A non-CDB is moved into a PDB when the subscribed image is 20c or
							// newer, or when non-cdb_to_pdb=true. For a CDB, isDBVersion20c stays
							// false, so this path needs that flag.
							if (isDBVersion20c || (!isNullOrEmpty(migrateDbPDB) && migrateDbPDB.equalsIgnoreCase("true"))) {
								String migrateType = getArgValue(args, "migration_type");
								// A missing migration_type, or the value DBCLONE, is stored as
								// DBCLONE in props. The helper is still built with the raw
								// argument, which may be null.
								if (isNullOrEmpty(migrateType) || migrateType.equalsIgnoreCase("DBCLONE")) {
									props.setProperty("migration_type", "DBCLONE");
								}
								DbProvUpgradeToPDB dbUpgrade = new DbProvUpgradeToPDB(mOutPrintStream, migrateType);
								String destCDB = GIVerbsUtil.isSuccessorCDBExists(tgtGuid, conn);
								if (isNullOrEmpty(destCDB)) {
								mOutPrintStream.println("Destination CDB target is mandatory."
											+ "Use ATTACH_CDB to attach the destination CDB");
								continue;
								}
								// A source older than 12.2.0.0.0 cannot go into a destination CDB
								// that has local undo enabled, so that target is skipped rather
								// than failed. A null srcDbVersion, which occurs for CDB targets,
								// is passed on unchecked.
								if (VersionUtil.compareVersions(srcDbVersion, "12.2.0.0.0") == -1) {
									EMCredentialReference srcDbCredRef = getCredentialReference(getArgValue(args, "database_credential"),destCDB,targetType,"DBCredsSYSDBA");
									boolean localUndo = GIVerbsUtil.isLocalUndoEnabled(destCDB, targetType, srcDbCredRef.getCredential(),
											EMSecurityContext.getConnection());
									if (localUndo) {
									mOutPrintStream.println("Source database version is "+ srcDbVersion+". "
											+ "Destination CDB has local undo enabled. "
												+ "Disable the local undo for the destination CDB ");
										continue;
									}
								}
								props.setProperty("DEST_CDB_NAME", destCDB);
								dbUpgrade.validateInputsForMigration(props);
							} else {
								// Without migration, an upgrade request is rewritten to an update
								// of the same database type. This rewrite persists in props for
								// the later targets.
								if(targetType.equalsIgnoreCase("oracle_database")){
									props.setProperty("purpose", "UPDATE_DB");
								} else {
									props.setProperty("purpose", "UPDATE_RACDB");
								}
							}
					} 

					if (purpose.toUpperCase(Locale.getDefault()).startsWith("EMERGENCY"))
					{
						// VALIDATE ARU_ID
						String targetType = getArgValue(args, "target_type");
						String aruId = validateARU_ID(target, targetType, conn);
						// validate patch
						String patchList = props.getProperty("PATCH_LIST");
						// Every emergency target's ARU platform ID must match the patches'
						// platform. A mismatch marks the run as failed and skips only that target.
						boolean matches = validateTargetARUIDEWithPatchPlatformId(
								patchList, aruId);
						if (!matches)
						{
							mOutPrintStream.println("\n\nERROR: Operation could not be completed. ");
							mOutPrintStream.println("\n ARU ID for the given targets and the patches are not same. Ensure that all patches are from the same platform.\n");
							succeeded = false;
							continue;
						}
					} 
					
				if (!purpose.toUpperCase(Locale.getDefault()).startsWith("DEPLOY")
						&& !purpose.toUpperCase(Locale.getDefault()).startsWith("EMERGENCY")) {
					
					if (purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("MIGRATE_LISTENER")
							|| purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("ROLLBACK_LISTENER")) {
						lsnrName = getLsnrForDB(conn, targetGuid);
						
						ArrayList<String> removeListener = new ArrayList<String> ();
						// A listener shared by several databases is claimed by the first database
						// that reaches it. It is dropped from this database's list so that it is
						// never migrated twice.
						for (String lsntInstName : lsnrName) {
							if (lsnrDBMap.containsKey(lsntInstName)) {
								mOutPrintStream.println("\nThe listener " + lsntInstName
										+ " for this database is already picked for migration.No job will be submitted");
								removeListener.add(lsntInstName);
								continue;
							} else {
								lsnrDBMap.put(lsntInstName, targetGuid);							
							}
								props.setProperty("force", getArgValue(args, "force"));
								props.setProperty("windows_sec_credential", getArgValue(args, "windows_sec_credential"));
						}
						lsnrName.removeAll(removeListener);					
					} else if (purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("UPDATE_DB")
							|| purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("UPDATE_RACDB")
							|| purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("UPGRADE_DB")
							|| purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("UPGRADE_RACDB")
							|| purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("ROLLBACK_DB")
							|| purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("ROLLBACK_RACDB")) {
						props.setProperty("windows_sec_credential",getArgValue(args, "windows_sec_credential"));
						String type = getArgValue(args, "target_type");
						boolean flag = false;
						flag = validateTargetsHomogeneity(target, type, args);
						if (!flag) {
							mOutPrintStream.println("\n\nERROR: Operation could not be completed");
							return false;
						}
						String dgRoleOptionValue = getArgValue(args, "dataguard_role");
						boolean ignoreStandbyPrereq = getArgValue(args, "ignoreStandbyPrereq") != null
								&& !getArgValue(args, "ignoreStandbyPrereq").isEmpty()
								&& getArgValue(args, "ignoreStandbyPrereq").equalsIgnoreCase("true") ? true
								: false;

						// For a primary, the standbys must already be at the destination home's
						// patch level, unless ignoreStandbyPrereq=true; otherwise only this target
						// is skipped.
						if (!ignoreStandbyPrereq
								&& (dgRoleOptionValue != null && dgRoleOptionValue.equalsIgnoreCase("primary"))) {
							String nodeList = getArgValue(args, "node_list");
							String destHomelocation = GIVerbsUtil.getDestinationHomeProperty(conn, target, type, purpose,
									nodeList);
							String[] guidAndHost = GIVerbsUtil.getTargetGuidAndHostName(conn, target, type);
							if (!GIVerbsUtil.validateAllStandbyDBsArePatched(conn, guidAndHost[0], guidAndHost[1],
									destHomelocation)) {
								s_log.severe("Error: All the standby databases for target: " + target
										+ " are not patched at the same level as destination home " + destHomelocation);
								mErrorPrintStream
										.println("Standby databases for this primary database are not patched at same level.This target will be skipped");
								continue;
							}
						}
					} else if (purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("UPDATE_GI")
							|| purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("ROLLBACK_GI")) {
						String nodeList=getArgValue(args, "node_list");
						if(nodeList!=null && !nodeList.trim().isEmpty()){
							String[] nodes=nodeList.split(",");
							List<String> clusterHosts=GIVerbsUtil.getHostListForTgtGuid(conn, targetGuid);
							// Each node given must host the cluster; one bad node aborts the whole
							// run, including the targets not yet processed.
							for(String node:nodes){
								if(!clusterHosts.contains(node)){
									mErrorPrintStream.println("Target " +target+" is not running on the node "+ node+" . Please provide correct value for node_list option.");
									return false;
								}
							}
						}
					}
				}
				else
				{
						// Only one deploy operation per host
						String hostGuid=getHostGuidForDbGuid(conn, targetGuid);
						// Only one deploy per host per run. The host list also grows after each
						// successful deploy with the hosts of its Oracle homes, so later targets
						// on those hosts are skipped.
						if(targetHostMap.contains(hostGuid)){
							mOutPrintStream.println("\nA deploy operation is already in progress for the host of this target. It will be skipped");
							continue;
						}	
						targetHostMap.add(hostGuid);	
					props.setProperty("windows_sec_credential", getArgValue(args, "windows_sec_credential"));
				}

				// PREREQS_ONLY is normalised to "true" or "false", with anything but "true"
				// becoming "false". METADATA_CHECK_CORRECTION keeps true or false and maps
				// anything else, including missing, to "ignore".
				String prereq_only = (props.getProperty("PREREQS_ONLY") == null
						|| props.getProperty("PREREQS_ONLY").isEmpty() || !props.getProperty("PREREQS_ONLY")
						.equalsIgnoreCase("true")) ? "false" : props.getProperty("PREREQS_ONLY").toLowerCase();
				props.setProperty("PREREQS_ONLY", prereq_only);

				String metadata_check_correct = (props.getProperty("METADATA_CHECK_CORRECTION") == null
						|| props.getProperty("METADATA_CHECK_CORRECTION").isEmpty() || !(props.getProperty(
						"METADATA_CHECK_CORRECTION").equalsIgnoreCase("true") || props.getProperty(
						"METADATA_CHECK_CORRECTION").equalsIgnoreCase("false")))  ? "ignore" : props
						.getProperty("METADATA_CHECK_CORRECTION").toLowerCase();

				props.setProperty("METADATA_CHECK_CORRECTION", metadata_check_correct);

				// Update with instance target list
				props.setProperty("target_list", target);
				if(isNullOrEmpty(target)){
					props.setProperty("target_list", getArgValue(args, ""));
				}
				

				String opPrefix = (String) props.get("procedure_name_prefix");
				// The instance name check uses "Upgrade" for PS_ purposes and otherwise the text
				// before the first underscore, so UPDATE_DB gives UPDATE.
				String opPurpose = (purpose.startsWith("PS_")) ? "Upgrade" : purpose.split("_")[0];

				if (purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("MIGRATE_LISTENER")
						|| purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("ROLLBACK_LISTENER")) {
					for (String lsnrInstance : lsnrName) {
							props.setProperty("lsnr_target_name", lsnrInstance);
						FleetOperationHelper opHelper = new FleetOperationHelper(props,
								mConnection, mOutPrintStream);
						FleetOperationExecuter opExecuter = new FleetOperationExecuter(
								props, mConnection, mOutPrintStream);
						boolean isValidName = opExecuter.isValidInstanceName(lsnrInstance,
								opPrefix, opPurpose);
						if (!isValidName) {
							mOutPrintStream
									.println("Target name exceeds length permitted for instance name.");
						}
						// 99 is only a non-zero marker that makes a name that is too long count as
						// a failed submission without calling the helper.
						int retValue = (!isValidName) ? 99 : opHelper.performOperation();

						if (retValue == 0) {
							String lsnrTargetGuid = getTargetGuid(lsnrInstance, "oracle_listener");
							jobId = findJobId(lsnrTargetGuid);
						}
						if (jobId == null || jobId.isEmpty()) {
							mOutPrintStream.println("\n\nERROR: Operation could not be completed");
							succeeded = false;
						} else {

							prString = getPrintString(getArgValue(args, "purpose"), lsnrInstance);
							mOutPrintStream.println("\n" + prString + ":\nEMCLI:\n"
									+ "  emcli get_instance_status -exec=" + jobId + " -details -xml");
							String emHostName = System.getenv("EM_HOST");
							String emPort = System.getenv("EM_PORT");
							if (emHostName == null || emHostName.isEmpty()) {
								emHostName = "<EM Host>";
							}
							if (emPort == null || emPort.isEmpty()) {
								emPort = "<EM Port>";
							}
							mOutPrintStream.println("Browser:\n" + "  https://" + emHostName + ":" + emPort
									+ "/em/faces/core-jobs-procedureExecutionTracking?executionGUID=" + jobId
									+ "\n");

							// The pause spaces out submissions for successive listeners. jobId is
							// reset so that a listener whose lookup fails is not reported with the
							// previous listener's job.
							TimeUnit.SECONDS.sleep(5);
							jobId = null;
						}
					}
				} else {
					FleetOperationHelper opHelper = new FleetOperationHelper(props,
							mConnection, mOutPrintStream);
					FleetOperationExecuter opExecuter = new FleetOperationExecuter(
							props, mConnection, mOutPrintStream);
					boolean isValidName = opExecuter.isValidInstanceName(target,
							opPrefix, opPurpose);
					if (!isValidName) {
						mOutPrintStream
								.println("Target name exceeds length permitted for instance name.");
					}
					int retValue = (!isValidName) ? 99 : opHelper.performOperation();

					if (retValue == 0) {
						if (purpose.toUpperCase(Locale.getDefault()).startsWith("DEPLOY")
								|| purpose.toUpperCase(Locale.getDefault()).startsWith("EMERGENCY")) {
							// Remember the hosts of the oracle homes used by this deploy
							String oracle_home_target_list = (String) props.get("ORACLE_HOME_TARGET_LIST");
							if (oracle_home_target_list != null) {
								for (String hometargetGuid : oracle_home_target_list.split(",")) {
									String hostGuid = getHostGuidForDbGuid(conn, hometargetGuid);
									if (!targetHostMap.contains(hostGuid)) {
										targetHostMap.add(hostGuid);
									}
								}
							}
						}
						// A deploy job is tracked against the Oracle home of the target;
						// DEPLOY_CDB and all other operations are tracked against the target
						// itself.
						if((purpose.toUpperCase(Locale.getDefault()).startsWith("DEPLOY")||purpose.toUpperCase(Locale.getDefault()).startsWith("EMERGENCY")) && !purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("DEPLOY_CDB")){
						String oracleHomeGuid = getOracleHomeGuid(conn, target, getArgValue(args, "target_type"));
						jobId = findJobId(oracleHomeGuid);
						}else{
						jobId = findJobId(targetGuid);
						}

						if (jobId != null && !jobId.isEmpty()) {

							prString = getPrintString(getArgValue(args, "purpose"), target);
							mOutPrintStream.println("\n" + prString + ":\nEMCLI:\n"
									+ "  emcli get_instance_status -exec=" +jobId+ " -details -xml");
							String emHostName = System.getenv("EM_HOST");
							String emPort = System.getenv("EM_PORT");
							if (emHostName == null || emHostName.isEmpty()) {
								emHostName = "<EM Host>";
							}
							if (emPort == null || emPort.isEmpty()) {
								emPort = "<EM Port>";
							}
							mOutPrintStream.println("Browser:\n" + "  https://" + emHostName + ":" + emPort
									+ "/em/faces/core-jobs-procedureExecutionTracking?executionGUID=" + jobId + "\n");
						}
					} else {
						mOutPrintStream.println("\n\nERROR: Operation could not be completed");
						succeeded = false;
					}
				}

			}


			return succeeded;
		} catch (Exception e) {
			mOutPrintStream.println("Error occurred. Check the OMS log for details");
			s_log.severe("Error occurred \n" + e.getMessage(), e);
			return false;
		}
	}
	
	
}
