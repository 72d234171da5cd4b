/*
 * Keeps the pluggable databases (PDBs) of one container database (CDB) target in step with the PDB
 * targets saved in the repository, run as a job command. executeCommand checks the parameters and
 * opens a repository connection. It then loads the saved PDB targets and the live PDB list, taken
 * from an agent metric or, if that fails, by querying the CDB over a monitoring connection. Both
 * lists are sorted and merged into new, removed and changed lists held in fields. New PDBs become
 * entities with properties and associations, removed ones are only reported, and changed ones get
 * their properties saved. The helpers read fields (m_repoConn, m_cdbSID, m_domainName,
 * m_pdbServicesMap) that executeCommand must set first, so an instance runs one command at a time.
 */
package oracle.sysman.emo.db.pdb.discovery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.discover.DatabaseDiscoverNSaveUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMCollectionResult;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionValue;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.DuplicateEntityException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetAuthUtils;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.EmoJDBCUtil;
import oracle.sysman.emo.util.NLSUtil;

/**
 * PDB Service to discover and save Pluggable Database within an EM managed Database Container.
 */
public class DiscoverPDBEntities implements CommandExecutor
{
   /**
    * Loaded once per class in the client locale; every line written to the job output is looked up
    * from this bundle by key.
    */
   private static ResourceBundle m_configBundle
      = ResourceBundle.getBundle(DBMsg.class.getName(), NLSUtil.getClientLocale());

   /**
    * Job output so far. Each writeOutput call appends to it and resends the whole buffer, so the
    * manager always gets the full log rather than only the newest line.
    */
   private StringBuffer m_outputLog = new StringBuffer("");
   /**
    * Set at the start of executeCommand and used by writeOutput, so no output can be written
    * before that assignment.
    */
   private CommandManager m_manager = null;
   private String m_targetName;
   private String m_targetType;
   /**
    * Filled by createNewPDBTargets before any new PDB entity is built, and stored on each one as
    * its CDBTargetGuid property; null if the repository lookup finds no row.
    */
   private String m_cdbTargetGuid;
   /**
    * Agent URL of the CDB, set in executeCommand and given to every new PDB entity as its agent;
    * it stays the empty string if that lookup never runs.
    */
   private String m_emdURL = "";

   /**
    * Saved PDB targets with no matching live PDB, as found by createExclusiveLists; they are
    * reported but kept.
    */
   private ArrayList<PluggableDB> m_removedPDBs;
   /**
    * Live PDBs with no matching saved target; createNewPDBTargets turns each into a new entity.
    */
   private ArrayList<PluggableDB> m_newPDBs;
   private Connection m_repoConn;
   private ManageableEntity m_parentEntity;
   /**
    * Entities passed to the create call in the last createNewPDBTargets run;
    * updateTargetOwnerforNewPdbs walks the same array after the commit.
    */
   private ManageableEntity newPDBEntities[];
   /**
    * The CDB's DBName property. It stands in for the name "CDB$ROOT" when default or preferred
    * service names are built for the root container.
    */
   private String m_cdbSID;
   /**
    * Database domain, taken from the metric rows or from v$parameter. Null or blank means default
    * service names carry no domain suffix.
    */
   private String m_domainName;
   /**
    * Target instance of the CDB read from the repository; its DBName property feeds m_cdbSID.
    */
   private TargetInstance m_cdbInstance;

   /**
    * Pairs {saved target, live PDB} that match but differ in service, container name or
    * application-PDB flag; unchanged matches are not kept.
    */
   private ArrayList<PluggableDB[]> m_commonPDBs;

   /**
    * Every service name seen for each PDB name, duplicates included. getUpdatedServiceName uses it
    * to tell whether a saved service is still offered by the PDB.
    */
   private Map<String, ArrayList<String>> m_pdbServicesMap = new HashMap<String, ArrayList<String>>();

   /**
    * Application root entity last built by getPDBAsNewME; it is only used as the source of an
    * association on the new PDB.
    */
   private ManageableEntity m_appRootEntity;

   private static final Log4jLogger s_log = Log4jLogger.getInstance(DiscoverPDBEntities.class);

   /**
    * Keys looked up in the job's parameter map by validateInputParams.
    */
   private static final String TARGET_NAME_PARAM = "dbTargetName";
   private static final String TARGET_TYPE_PARAM = "dbTargetType";

   /**
    * Values written to the IS_ROOT property of a new PDB entity.
    */
   private static final String YES = "Yes";
   private static final String NO = "No";

   /**
    * This method is to find out if there are any new PDB or modifications/removals of existing
    * PDB from the list that was earlier saved in the repos for the input
    * database container.The input of this method is Container DB target attributes (name, type). The
    * new PDB if found will be saved in repos; Modified PDB will have their properties updated and
    * removed PDB will be ignored.
    * @param commandName
    * @param commandParameters
    * @param manager
    *
    * @return Verdict -  {Verdict as Integer value, Exit code returned}
    *
    */
   public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
   {
      // The field must be set before the first writeOutput call, because writeOutput sends through
      // the field and not through its argument.
      m_manager = manager;
      writeOutput(m_configBundle.getString("START_EXECUTING"), m_manager);
      if (s_log.isDebugEnabled())
         s_log.debug("DiscoverPDBEntities.executeCommand()");
      // Codes from validateInputParams: 1 for a missing parameter, 2 when the target is not a
      // consolidated database or the check fails. The code goes back as the second element with
      // verdict 4.
      int returnValue = validateInputParams(commandParameters);
      if (returnValue != 0)
      {
         writeOutput(m_configBundle.getString("PDB_INVALID_JOB_PARAMS"), m_manager);
         return new int[] {
               4, returnValue
         };
      }

      // The CDB entity, used as the source of each new PDB's association and promoted once the new
      // PDBs are created.
      m_parentEntity = new ManageableEntity(m_targetType, m_targetName);

      try
      {
         // A failure here returns {4, 7} before the try below, so its finally block, which closes
         // the connection, is never reached on this path.
         m_repoConn = m_manager.getJobOwnerConnection();
      } catch (SQLException e)
      {
         writeOutput(m_configBundle.getString("NO_REPOS_CONN"), m_manager);
         return new int[] {
               4, 7
         };
      }
      try
      {
         TargetManager tgtMgr = TargetManager.getInstance();
         m_cdbInstance = tgtMgr.getTargetInstance(m_targetName, m_targetType, m_repoConn);
         // Read before the PDB list is built, because default and preferred service names for
         // "CDB$ROOT" use m_cdbSID.
         m_cdbSID = m_cdbInstance.getProperty("DBName");
         // Get list of existing PDB Targets from Repos
         List<PluggableDB> existingTgtList = TargetUtils.getPluggableDBs(m_targetName, m_targetType);

         // Get the pdb list through the metric
         List<PluggableDB> pdbListFromCDB = getPdbListUsingMetric();

         // The counts are written only when both lists exist; getPDBListFromCDB returns null when
         // no monitoring connection is available.
         if (existingTgtList != null && pdbListFromCDB != null)
         {
            String msg = MessageFormat.format(m_configBundle.getString("AFTER_GETTING_LISTS"),
                  existingTgtList.size(), pdbListFromCDB.size());
            writeOutput(msg, m_manager);
         }

         try
         {
            // A SQL failure is reported, logged and rethrown, so it reaches the outer catch and
            // the command returns {4, 4}.
            m_emdURL = DBVerify.getEmdURL(m_repoConn, m_targetName, m_targetType);
         } catch (SQLException e)
         {
            String args[] = {
               m_targetType
            };
            String msg = MessageFormat.format(m_configBundle.getString("0003"), args);
            writeOutput(msg, m_manager);
            s_log.error("Unable to get the emd url ", e);
            throw e;
         }

         // Always creates the three list fields, even when either input is null, so the size check
         // below is never skipped after this call.
         createExclusiveLists(existingTgtList, pdbListFromCDB);
         s_log.info("PDB sync  for Container database ::" + m_targetName + " Type is " + m_targetType);

         if (m_newPDBs != null && m_commonPDBs != null && m_removedPDBs != null)
         {
            String mesg = MessageFormat.format(m_configBundle.getString("AFTER_EXCLUSIVE_LISTS"),
                  m_newPDBs.size(), m_commonPDBs.size(), m_removedPDBs.size());
            writeOutput(mesg, m_manager);
         }

         // The steps run in a fixed order: create new targets, report removed ones, update changed
         // ones. The first step that returns false stops the rest and gives {4, 7}.
         if (!createNewPDBTargets())
         {
            String args[] = {
               m_targetName
            };
            String msg = MessageFormat.format(m_configBundle.getString("FAILED_TO_CREATE_PDB_ME"), args);
            writeOutput(msg, m_manager);
            return new int[] {
                  4, 7
            };
         }
         if (!removeInvalidPDBTargets())
         {
            String args[] = {
               m_targetName
            };
            String msg = MessageFormat.format(m_configBundle.getString("FAILED_TO_REMOVE_PDB_ME"), args);
            writeOutput(msg, m_manager);
            return new int[] {
                  4, 7
            };
         }
         if (!updatePDBTargetProperties())
         {
            String args[] = {
               m_targetName
            };
            String msg = MessageFormat.format(m_configBundle.getString("FAILED_TO_UPDATE_PDB_ME"), args);
            writeOutput(msg, m_manager);
            return new int[] {
                  4, 7
            };
         }

      } catch (Exception e)
      {
         // Any exception from the steps above, including a failed fallback query or a rethrown SQL
         // error, ends here and gives {4, 4}.
         String args[] = {
            m_targetName
         };
         String msg = MessageFormat.format(m_configBundle.getString("DISCOVER_PDB_ENTITIES_FAILED"), args);
         writeOutput(msg, m_manager);
         s_log.error("Command failed. Error=" + e.getMessage(), e);
         return new int[] {
               4, 4
         };
      } finally
      {
         try
         {
            // Runs on every exit from the try, including the early {4, 7} returns, so the
            // repository connection is closed once the work is done.
            if (m_repoConn != null)
            {
               m_repoConn.close();
            }
         } catch (SQLException se)
         {
            s_log.error("Exception while closing repos connection", se);
         }
      }
      // Success verdict {5, 0}, reached only when all three steps returned true.
      return new int[] {
            5, 0
      };
   }

   /**
    * Collects the "getPDBListFromCDB" metric of the CDB through its agent and builds one
    * PluggableDB per PDB name, choosing a single service for each. Any exception while collecting
    * or parsing is logged and the whole list is rebuilt by getPDBListFromCDB instead.
    */
   private List<PluggableDB> getPdbListUsingMetric() throws Exception
   {
      writeOutput(m_configBundle.getString("PDBS_FROM_METRIC"), m_manager);
      TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(m_targetName, m_targetType);
      List<PluggableDB> pdbListFromCDB = new ArrayList<PluggableDB>();
      try
      {
         // The client is built from the agent URL on the target instance, not from m_emdURL, which
         // is only read later in executeCommand.
         TMClient client = TMClientFactory.getTMClient(tgtInst.getEmdUrl());

         MetricID metric = MetricID.generateID(TargetID.generateID(m_targetType, m_targetName),
               "getPDBListFromCDB");

         TMCollectionResult result = client.collectMetric(metric, new TMMetricInput());

         HashMap<String, PluggableDB> pdbMapFromCDB = new HashMap<String, PluggableDB>();
         HashMap<String, String> pdbServiceMap = new HashMap<String, String>();

         Iterator<CollectionRow> rowIter = result.getRowIterator();
         while (rowIter.hasNext())
         {
            CollectionRow thisRow = rowIter.next();
            Iterator<CollectionValue> columns = thisRow.getCollectionValueIterator();
            // Each pass reads seven values in a fixed order: PDB name, guid, application-root
            // flag, application-PDB flag, container name, domain and service.
            while (columns.hasNext())
            {
               String pdbName = (columns.next()).collectionStringValue();
               String pdbGuid = (columns.next()).collectionStringValue();
               String isAppRoot=(columns.next()).collectionStringValue();
               String isAppPdb=(columns.next()).collectionStringValue();
               String containerName=(columns.next()).collectionStringValue();
               // Overwritten on every row, so the last row's domain is kept; skipOverrideService
               // below reads it for this same row.
               m_domainName = (columns.next()).collectionStringValue();
               String serviceName = (columns.next()).collectionStringValue();

               // Live target name: CDB target name, an underscore and the PDB name without dollar
               // signs. Example: target "cdb1" and PDB "PDB$1" give "cdb1_PDB1".
               String targetName = m_targetName + "_" + removeDollarSign(pdbName);
               PluggableDB pdb = new PluggableDB(targetName);
               pdb.setName(pdbName);

               // Every service is recorded before the choice below, so getUpdatedServiceName can
               // later see all services a PDB offers, not only the one chosen.
               if (m_pdbServicesMap.containsKey(pdbName))
               {
                  ArrayList<String> servicesList = m_pdbServicesMap.get(pdbName);
                  servicesList.add(serviceName);
               } else
               {
                  ArrayList<String> servicesList = new ArrayList<String>();
                  servicesList.add(serviceName);
                  m_pdbServicesMap.put(pdbName, servicesList);
               }

               // if a service already exists and the new one does not override it, skip it
               if (pdbServiceMap.containsKey(pdbName) && skipOverrideService(pdbName, serviceName))
               {
                  continue;
               }
               pdbServiceMap.put(pdbName, serviceName);

               boolean isRoot = "CDB$ROOT".equalsIgnoreCase(pdbName);
               pdb.setRoot(isRoot);
               pdb.setPdbGuid(pdbGuid);
               pdb.setIsApplicationRoot(isAppRoot);
               pdb.setIsApplicationPDB(isAppPdb);
               
               // A null container name means the PDB is not under an application root, so the CDB
               // target is its container; otherwise the container is named like the application
               // root's target.
               if(null!=containerName)
               {
                 pdb.setContainerName(m_targetName + "_"+removeDollarSign(containerName));
               }
               else
               {
                  pdb.setContainerName(m_targetName); 
               }
               // Keyed by PDB name, so a later row that was not skipped replaces the earlier
               // object for the same PDB.
               pdbMapFromCDB.put(pdb.getName(), pdb);
            }
         }

         Set<String> keySet = pdbMapFromCDB.keySet();
         Iterator<String> keySetIterator = keySet.iterator();
         while (keySetIterator.hasNext())
         {
            String key = keySetIterator.next();
            PluggableDB value = pdbMapFromCDB.get(key);
            // The chosen service is attached here; if none was found or it is blank, the default
            // name "<db>.<domain>" or "<db>" is used.
            String validServiceName = pdbServiceMap.get(key);
            if (validServiceName == null || validServiceName.trim().length() < 1)
            {
               validServiceName = getDefaultServiceName(key);
            }
            value.setService(validServiceName);
            pdbListFromCDB.add(value);
         }

      } catch (Exception ex)
      {
         // Rows already parsed are dropped and the CDB is queried directly; entries already added
         // to m_pdbServicesMap stay in it.
         s_log.error("Cannot obtain data from cdb as metric", ex);
         // Fall back to querying the cdb directly
         return getPDBListFromCDB();
      }

      return pdbListFromCDB;
   }

   /**
    * Fallback path: reads the domain, the services and the containers straight from the CDB over
    * its monitoring connection. It returns null when no connection is available and wraps SQL
    * errors in PDBException.
    */
   private List<PluggableDB> getPDBListFromCDB() throws PDBException
   {
      writeOutput(m_configBundle.getString("PDBS_FROM_CDB"), m_manager);
      EMConnection monitorConn = TargetAuthUtils.getMonitoringConnection(m_targetName, m_targetType);
      List<PluggableDB> pdbListFromCDB = null;
      if (monitorConn != null)
      {
         try
         {
            // The domain is read before the services, because skipOverrideService and
            // getDefaultServiceName both build names from m_domainName.
            String domainSql = "select vp.value from v$parameter vp where vp.name = 'db_domain' ";
            List<String[]> domain = monitorConn.executeQuery(domainSql, 1);
            if (domain != null && domain.size() > 0)
            {
               m_domainName = domain.get(0)[0];
            }

            List<String[]> pdbServicesFromCDB = new ArrayList<String[]>();
            /* Service names without a dot get the db domain appended; names already containing one are kept as is.*/
            String stmt1 = "select "
                  + "decode(REGEXP_INSTR(name, '\\w+\\.\\w+'),"
                  + "0,"
                  + "NVL2(sys_context('USERENV','DB_DOMAIN'),name|| '.' || sys_context('USERENV','DB_DOMAIN'),name),"
                  + "name) "
                  + "service, PDB pdbName from v$services where PDB != 'PDB$SEED' and name is not null and PDB is not null order by pdbName";
            // Holds one chosen service per PDB, picked by the same rule as the metric path;
            // m_pdbServicesMap gets every service.
            HashMap<String, String> pdbServiceMap = new HashMap<String, String>();
            // Each row is {service, pdbName}, with the seed PDB and null names filtered out and
            // the rows ordered by PDB name.
            pdbServicesFromCDB = monitorConn.executeQuery(stmt1, 2);

            for (String[] row : pdbServicesFromCDB)
            {
               // Collect every service of the pdb in m_pdbServicesMap.
               if (m_pdbServicesMap.containsKey(row[1]))
               {
                  ArrayList<String> servicesList = m_pdbServicesMap.get(row[1]);
                  servicesList.add(row[0]);
               } else
               {
                  ArrayList<String> servicesList = new ArrayList<String>();
                  servicesList.add(row[0]);
                  m_pdbServicesMap.put(row[1], servicesList);
               }

               // if a service already exists and the new one does not override it, skip it
               if (pdbServiceMap.containsKey(row[1]) && skipOverrideService(row[1], row[0]))
               {
                  continue;
               }
               pdbServiceMap.put(row[1], row[0]);
            }

            pdbListFromCDB = new ArrayList<PluggableDB>();
            List<String[]> pdbFromCDB = new ArrayList<String[]>();

            String stmt2=null; 
            String versionStmt = "SELECT version FROM v$instance ";
             List<String[]> version = new ArrayList<String[]>();
             version=monitorConn.executeQuery(versionStmt,1);
             // The version in the first row decides which container query is used.
             String dbVersion=version.get(0)[0];
             
             // When compareVersion ranks the version at or above 12.2.0.0.3, the query reads the
             // application columns; otherwise every PDB reports 'NO' for both flags and a null
             // container, so each one is treated as directly under the CDB.
             if(VersionUtil.compareVersion(dbVersion, "12.2.0.0.3")>=0)
             {                     
                // The container name comes from the application root that the child's
                // application_root_con_id points to; application seeds are left out along with
                // PDB$SEED.
                stmt2 = "SELECT  chld.name name, guid, " +
                		  "chld.application_root, " +
                		  "chld.application_pdb, " +
                		  "(select prnt.name from v$containers prnt where chld.application_root_con_id=prnt.con_id) container_name " +                		   
                		  "FROM v$containers chld WHERE chld.name != 'PDB$SEED' and chld.application_seed = 'NO' " +
                		  "ORDER BY chld.name "; 
             }
             else
             {
             stmt2 = "SELECT  chld.name name, guid, " +
            		  "'NO' as is_application_root, " +
            		  "'NO' as is_application_pdb, " + 
            		  " null as  container_name " + 
            		  "FROM v$containers chld WHERE chld.name != 'PDB$SEED' ORDER BY chld.name "; 
             }
             

            // Five columns per row: name, guid, application-root flag, application-PDB flag and
            // container name, in that order, as read below.
            pdbFromCDB = monitorConn.executeQuery(stmt2, 5);

            for (String[] row : pdbFromCDB)
            {
               String pdbName = row[0];
               String targetName = m_targetName + "_" + removeDollarSign(pdbName);
               PluggableDB pdb = new PluggableDB(targetName);
               pdb.setName(pdbName);
               // The PDB's chosen service from the first query, or the default name when it has
               // none.
               String serviceName = pdbServiceMap.get(pdbName);
               if (serviceName == null || serviceName.trim().length() < 1)
               {
                  serviceName = getDefaultServiceName(pdbName);
               }
               pdb.setService(serviceName);
               boolean isRoot = "CDB$ROOT".equalsIgnoreCase(pdbName);
               pdb.setRoot(isRoot);
               pdb.setPdbGuid(row[1]);
               pdb.setIsApplicationRoot(row[2]);
               pdb.setIsApplicationPDB(row[3]);
               
               // Same container rule as the metric path: null means the CDB target, otherwise
               // "<cdb target>_<root name without $>".
               if(null!=row[4])
               {
                  pdb.setContainerName(m_targetName + "_"+removeDollarSign(row[4]));
               }    
               else
               {
                  pdb.setContainerName(m_targetName); 
               }               

               pdbListFromCDB.add(pdb);
            }
         } catch (java.sql.SQLException sqe)
         {
            // SQL failures become a PDBException, which the outer catch in executeCommand reports
            // with verdict {4, 4}.
            s_log.error("Cannot obtain data from cdb", sqe);
            // Log exception and throw error
            throw new PDBException("Failed to get the pdb list from cdb", sqe);
         } finally
         {
            try
            {
               // Closed whether the queries succeeded or failed.
               monitorConn.close();
            } catch (SQLException se)
            {
               s_log.error("Exception while closing monitoring connection", se);
            }
         }
      }
      return pdbListFromCDB;
   }

   /**
    * This method will perform all the Input Parameter validations required to make sure the
    * parameter values set for the command are appropriate: both target parameters must be present
    * and the target must be a consolidated database.
    *
    * @param  Arguments as passed from the Job framework.
    * @return error code. 0 if Success. Action taken by Job framework based on error code.
    */

   private int validateInputParams(HashMap commandParameters)
   {
      // Sets the target fields as a side effect; executeCommand and every later helper read them.
      m_targetName = (String) commandParameters.get(TARGET_NAME_PARAM);
      m_targetType = (String) commandParameters.get(TARGET_TYPE_PARAM);

      if (m_targetName == null)
      {
         // This is a job registration bug if this condition is true.
         s_log.error("DiscoverPDBEntities.validateInputParams() TARGET_NAME_PARAM=" + TARGET_NAME_PARAM);
         return 1;
      }

      if (m_targetType == null)
      {
         // This is a job registration bug if this condition is true.
         s_log.error("DiscoverPDBEntities.validateInputParams() TARGET_TYPE_PARAM=" + TARGET_TYPE_PARAM);
         return 1;
      }

      try
      {
         // Only a consolidated database passes. A PDBException from the check is treated the same
         // as "not consolidated" and returns 2.
         if (TargetUtils.isConsolidatedDB(m_targetName, m_targetType))
         {
            return 0;
         } else
         {
            s_log.error("DiscoverPDBEntities.validateInputParams() Target " + TARGET_NAME_PARAM
                  + " is not consolidated DB.");
            return 2;
         }
      } catch (PDBException e)
      {
         s_log.error("PDBException in validateInputParams", e);
         return 2;
      }
   }

   /**
    * Appends one line and pushes the full log to the job manager. It sends through the m_manager
    * field and ignores its own argument; a send failure is logged and swallowed, so output
    * problems do not stop the command.
    */
   private void writeOutput(String mesg, CommandManager manager)
   {
      m_outputLog.append(mesg + "\n");
      try
      {
         m_manager.writeOutput(m_outputLog.toString());
      } catch (Exception e)
      {
         s_log.error("DiscoverPDBEntities.writeOutput - exception :" + e.getMessage(), e);
      }
   }

   /**
    * Returns true when there is nothing to create, or when creation, the owner updates and the
    * parent promotion all ran without an exception. A PDB whose entity cannot be built is reported
    * and left out, but does not by itself make the result false.
    */
   private boolean createNewPDBTargets()
   {
      boolean success = true;
      if (m_newPDBs != null && m_newPDBs.size()>0)

      {
         // Starts false, so any exception caught below leaves the method reporting failure.
         success = false;
         HashMap<String, EMCredential> credsMap = null;
         try
         {
            // On failure credsMap stays null and the new entities are built without monitoring
            // credentials.
            credsMap = TargetAuthUtils.getMonitoringCredentialMap(m_targetName, m_targetType);
         } catch (PDBException e)
         {
            s_log.error("Failed to extract Monitoring Credentials from parent.", e);
         }

         EntityManager entMgr = EntityManager.instance();
         // Fetched before the loop, because getPDBAsNewME stores it as the CDBTargetGuid property
         // of each entity.
         m_cdbTargetGuid = getCDBTargetGuid(m_targetName, m_targetType);

         ArrayList<ManageableEntity> newPDBEntityList = new ArrayList<ManageableEntity>();
         for (PluggableDB pdb : m_newPDBs)
         {
            try
            {
               // An SQLException here comes from the unique-name lookup; that PDB is skipped and
               // the loop goes on with the rest.
               ManageableEntity pdbEntity = getPDBAsNewME(credsMap, pdb);
               newPDBEntityList.add(pdbEntity);
            } catch (SQLException ex)
            {
               String mssg = MessageFormat.format(m_configBundle.getString("PDB_ENTITY_CREATION_FAILURE"),
                     pdb.getName());
               writeOutput(mssg, m_manager);
               s_log.error("Failed to create target for pdb " + pdb.getName(), ex);
            }
         }
         try
         {
            DatabaseDiscoverNSaveUtils.PDBManageMode manageMode = null;
            try
            {
               // AUTO creates managed entities and MANUAL goes through createNYMEntities; if the
               // mode cannot be read, AUTO is used. Any other mode creates nothing, but the
               // commits and later steps below still run.
               manageMode = DatabaseDiscoverNSaveUtils.getPDBManageModeForCDB(m_repoConn, m_targetName, m_targetType);
            } catch (Exception e)
            {
               s_log.error("Could not fetch manage mode , error msg : " + e.getMessage(), e);
               manageMode = DatabaseDiscoverNSaveUtils.PDBManageMode.AUTO;
            }
            if (s_log.isDebugEnabled())
            {
               s_log.debug("PDB manage mode is  :" + manageMode.toString());
            }

            // The array is filled from the list here, whatever the manage mode;
            // updateTargetOwnerforNewPdbs reads the same array after the commit.
            newPDBEntities = newPDBEntityList.toArray(new ManageableEntity[newPDBEntityList.size()]);
            if (DatabaseDiscoverNSaveUtils.PDBManageMode.AUTO.equals(manageMode))
            {
               entMgr.createEntities(m_repoConn, newPDBEntityList.toArray(newPDBEntities));
            } else if (DatabaseDiscoverNSaveUtils.PDBManageMode.MANUAL.equals(manageMode))
            {
               entMgr.createNYMEntities(m_repoConn, newPDBEntityList.toArray(newPDBEntities), false);
            }
            // The new entities are committed first; owner changes and the parent promotion follow
            // and are committed together by the second commit.
            m_repoConn.commit();
            updateTargetOwnerforNewPdbs(newPDBEntities);
            writeOutput(
                  MessageFormat.format(m_configBundle.getString("PDB_ENTITY_CREATION_SUCCESS"), newPDBEntityList
                        .size()), m_manager);
            // The parent CDB is promoted only after its new PDB entities exist.
            entMgr.promoteEntities(m_repoConn, new ManageableEntity[] {
               m_parentEntity
            });
            writeOutput(MessageFormat.format(m_configBundle.getString("PROMOTED_PARENT_TARGET"), m_targetName,
                  m_targetType), m_manager);
            m_repoConn.commit();
            // Reached only after the second commit, so a failure in the owner changes or the
            // promotion leaves success false.
            success = true;

         } catch (SQLException e)
         {
            s_log.error("createNewPDBTargets SQL Exception", e);
         } catch (InvalidEntityException e)
         {
            s_log.error("createNewPDBTargets InvalidEntityException", e);
         } catch (InvalidPropertyException e)
         {
            s_log.error("createNewPDBTargets InvalidPropertyException", e);
         } catch (InsufficientPrivilegesException e)
         {
            s_log.error("createNewPDBTargets InsufficientPrivilegesException", e);
         } catch (DuplicateEntityException e)
         {
            s_log.error("createNewPDBTargets DuplicateEntityException", e);
         } catch (EntityException e)
         {
            s_log.error("createNewPDBTargets EntityException", e);
         } catch (Exception e)
         {
            s_log.error("createNewPDBTargets Exception in createNewPDBTargets", e);
         }

      } else
      {
         writeOutput(m_configBundle.getString("PDB_ENTITY_NO_CREATION"), m_manager);
         success = true;
      }
      return success;
   }

   /**
    * Always returns true. Saved targets whose PDBs are gone from the database are written to the
    * output and the log, one message each, and nothing is deleted.
    */
   private boolean removeInvalidPDBTargets()
   {
      boolean success = true;
      if (m_removedPDBs != null && m_removedPDBs.size()>0 )
      {
         success = false;
         EntityManager.instance();

         writeOutput(m_configBundle.getString("REMOVED_FROM_DB_NOT_EM"), m_manager);
         s_log.error(m_configBundle.getString("REMOVED_FROM_DB_NOT_EM"));
         for (PluggableDB pdb : m_removedPDBs)
         {
            // PDBs removed from the database are reported but their targets are kept.
            String mssg = MessageFormat.format(m_configBundle.getString("IGNORE_PDB_ENTITY_REMOVAL"), pdb.getTargetName());
            writeOutput(mssg, m_manager);
            s_log.error("Ignoring Removal of Pluggable Database target with Target Name: " + pdb.getTargetName() + " from Enterprise Manager.");
         }
         success = true;
      } else
      {
         writeOutput(m_configBundle.getString("PDB_ENTITY_NO_REMOVAL"), m_manager);
         success = true;
      }
      return success;
   }

   /**
    * Looks up an entity's owner and guid by name and type. The result has keys "owner" and
    * "targetGuid" when a row is found; it is empty when there is no row or the query fails, so
    * callers then get null from get.
    */
   private HashMap<String, String> getTargetOwnerAndGuid(String targetName, String targetType)
   {
      String sql = "select owner, entity_guid from gc_manageable_entities where entity_name=? and entity_type=?";
      PreparedStatement stmt = null;
      ResultSet rs = null;
      HashMap<String, String> map = new HashMap<String, String>();

      try
      {
         stmt = m_repoConn.prepareStatement(sql);
         stmt.setString(1, targetName);
         stmt.setString(2, targetType);

         rs = stmt.executeQuery();
         if (rs.next())
         {
            map.put("owner", rs.getString(1));
            map.put("targetGuid", rs.getString(2));
         }
      } catch (SQLException e)
      {
         s_log.error("Unable to get Target Owner from repos", e);
      } finally
      {
         EmoJDBCUtil.close(stmt, rs);
      }

      return map;
   }

   /**
    * Returns the CDB's target guid, or null when no row matches or the query fails; the error is
    * only logged.
    */
   private String getCDBTargetGuid(String targetName, String targetType)
   {
      String sql = "select target_guid from gc$target where target_name = ? and target_type = ? ";
      PreparedStatement stmt = null;
      ResultSet rs = null;
      String l_cdbTargetGuid = null;
      try
      {
         stmt = m_repoConn.prepareStatement(sql);
         stmt.setString(1, targetName);
         stmt.setString(2, targetType);

         rs = stmt.executeQuery();

         if (rs != null && rs.next())
         {
            l_cdbTargetGuid = rs.getString(1);
         }
      } catch (SQLException e)
      {
         s_log.error("Unable to get Target guid from repos", e);
      } finally
      {
         EmoJDBCUtil.close(stmt, rs);
      }
      return l_cdbTargetGuid;
   }

   /**
    * Gives each new PDB entity the CDB's owner when its current owner differs. Entities with no
    * owner row are skipped. The loop stops at the first failed change, leaving the remaining
    * entities with their current owners.
    */
   private void updateTargetOwnerforNewPdbs(ManageableEntity[] pdbEntities)
   {
      HashMap<String, String> cdbMap = getTargetOwnerAndGuid(m_targetName, m_targetType);
      String cdbOwner = cdbMap.get("owner");
      for (ManageableEntity entity : pdbEntities)
      {
         HashMap<String, String> pdbMap = getTargetOwnerAndGuid(entity.getName(), entity.getType());
         String pdbOwner = pdbMap.get("owner");
         String pdb_guid = pdbMap.get("targetGuid");
         if (pdbOwner != null && !pdbOwner.equals(cdbOwner))
         {
            boolean executeFlag = executeChangeOwner(pdb_guid, pdbOwner, cdbOwner);
            if (executeFlag == false)
            {
               return;
            }
         }
      }

   }

   /**
    * Runs GC_USER.change_secure_object_owner in an anonymous block with the object kind "TARGET",
    * the entity guid, the old owner and the new owner. It returns false only when the call raises
    * an SQLException.
    */
   private boolean executeChangeOwner(String entityGuid, String pdbOwner, String cdbOwner)
   {
      PreparedStatement stmt = null;
      boolean updateFlag = true;
      try
      {
         stmt = m_repoConn.prepareStatement("BEGIN\nGC_USER.change_secure_object_owner(?,?,?,?);\nEND;\n");
         stmt.setString(1, "TARGET");
         stmt.setString(2, entityGuid);
         stmt.setString(3, pdbOwner);
         stmt.setString(4, cdbOwner);
         stmt.executeUpdate();
      } catch (SQLException e)
      {
         updateFlag = false;
         s_log.error("DiscoverPDBEntities.executeChangeOwner() SQLException: " + e, e);
      } finally
      {
         EmoJDBCUtil.close(stmt);
      }
      return updateFlag;
   }

   private ManageableEntity getPDBAsNewME(HashMap<String, EMCredential> credsMap, PluggableDB pdb) throws SQLException
   {
      // The entity name comes from the repository uniqueness check, so it can differ from the
      // PluggableDB's own target name. Example: if "cdb1_PDB1" already exists, the entity is named
      // "cdb1_PDB1_1".
      String pdbTargetName = getUniquePDBTargetName(removeDollarSign(pdb.getName()));
      ManageableEntity pdbEntity = new ManageableEntity("oracle_pdb", pdbTargetName);
      pdbEntity.setAgent(m_emdURL);

      if (credsMap != null)
      {
         pdbEntity.setMonitoringCredentials(credsMap);
      }

      // Eight fixed slots; a null service is stored as an empty string, and the other values are
      // stored as they are.
      TargetProperty[] tgtProperties = new TargetProperty[8];
      String isTrue = pdb.isRoot() ? YES : NO;
      tgtProperties[0] = new TargetProperty("IS_ROOT", isTrue);
      tgtProperties[1] = new TargetProperty("ServiceName", pdb.getService() == null ? "" : pdb.getService());
      tgtProperties[2] = new TargetProperty("Name", pdb.getName());
      tgtProperties[3] = new TargetProperty("PDBGuid", pdb.getPdbGuid());
      tgtProperties[4] = new TargetProperty("CDBTargetGuid", m_cdbTargetGuid);
      tgtProperties[5] = new TargetProperty("is_app_pdb", pdb.getIsApplicationPDB());
      tgtProperties[6] = new TargetProperty("is_app_root", pdb.getIsApplicationRoot());
      tgtProperties[7] = new TargetProperty("container_name", pdb.getContainerName());

      pdbEntity.setProperties(tgtProperties);

      String mssg = MessageFormat.format(m_configBundle.getString("PDB_ENTITY_CREATION"), pdb.getName(),
            (pdb.getService() == null ? "" : pdb.getService()));
      writeOutput(mssg, m_manager);

      AssocInstance associationCDB = new AssocInstance();
      AssocInstance associationAppPDB = new AssocInstance();
      associationCDB.setAssocType("app_composite_contains");
      associationAppPDB.setAssocType("composite_contains");
      // An application PDB gets two associations: "app_composite_contains" from the CDB and
      // "composite_contains" from its application root, named by its container name. Any other PDB
      // gets only the CDB association.
      if(pdb.getIsApplicationPDB().equals("YES"))
      {
         associationCDB.setSource(m_parentEntity);
         associationCDB.setDestination(pdbEntity);

         m_appRootEntity = new ManageableEntity("oracle_pdb", pdb.getContainerName());
         associationAppPDB.setSource(m_appRootEntity);
         associationAppPDB.setDestination(pdbEntity);
         pdbEntity.setAssociations(new AssocInstance[] {
                 associationCDB,associationAppPDB
         });  
      }
      else 
      { 
         associationCDB.setSource(m_parentEntity);
         associationCDB.setDestination(pdbEntity);
         pdbEntity.setAssociations(new AssocInstance[] {
              associationCDB
         });
      }
      return pdbEntity;
   }

   /**
    * Sorts both lists in place by PluggableDB's compareTo and walks them with two indices, like a
    * merge. Equal entries are compared for changes; a smaller saved entry has no live PDB and is
    * marked removed; a smaller live entry is marked new. Example: saved [A, C], live [B, C] gives
    * A removed, B new, and C compared.
    */
   private void createExclusiveLists(List<PluggableDB> pdbTargetList, List<PluggableDB> pdbListFromCDB)
   {
      m_removedPDBs = new ArrayList<PluggableDB>();
      m_newPDBs = new ArrayList<PluggableDB>();
      m_commonPDBs = new ArrayList<PluggableDB[]>();

      int tgtIndex = 0;
      int dbIndex = 0;

      int tgtLength = 0;
      // A null list counts as empty: with no saved targets every live PDB is new, and with no live
      // list every saved target is removed.
      if (pdbTargetList != null)
      {
         Collections.sort(pdbTargetList);
         tgtLength = pdbTargetList.size();
      }

      int dbLength = 0;
      if (pdbListFromCDB != null)
      {
         Collections.sort(pdbListFromCDB);
         dbLength = pdbListFromCDB.size();
      }

      while (tgtIndex < tgtLength || dbIndex < dbLength)
      {
         // The saved targets are used up, so every remaining live PDB is new.
         if (tgtIndex >= tgtLength)
         {
            while (dbIndex < dbLength)
            {
               m_newPDBs.add(pdbListFromCDB.get(dbIndex++));
            }

            break;
         }

         if (dbIndex < dbLength)
         {
            PluggableDB pdbTarget = pdbTargetList.get(tgtIndex);
            PluggableDB remotePDB = pdbListFromCDB.get(dbIndex);

            int compare = pdbTarget.compareTo(remotePDB);
            if (compare == 0)
            {
               boolean propChanged = false;

               // A change is counted only when the live value is non-null; a null live service,
               // container name or flag never marks a change.
               if (remotePDB.getService() != null
                     && (pdbTarget.getService() == null || !pdbTarget.getService().equals(remotePDB.getService())))
               {
                  propChanged = true;
               }
               
               if (remotePDB.getContainerName() !=null && (pdbTarget.getContainerName() == null
                       || !pdbTarget.getContainerName().equals(remotePDB.getContainerName())))    
                       {
                  propChanged=true;
                   }
               
               if(remotePDB.getIsApplicationPDB()!=null && (pdbTarget.getIsApplicationPDB()==null 
                     || !pdbTarget.getIsApplicationPDB().equals(remotePDB.getIsApplicationPDB())))
               {
                  propChanged= true;
               }

               // Only changed pairs are kept for updatePDBTargetProperties; both indices still
               // move on in either case.
               if (propChanged == true)
               {
                  PluggableDB[] commonpdbs = {
                        pdbTarget, remotePDB
                  };
                  m_commonPDBs.add(commonpdbs);
               }
               tgtIndex = tgtIndex + 1;
               dbIndex = dbIndex + 1;
            } else if (compare < 0)
            {
               m_removedPDBs.add(pdbTarget);
               tgtIndex = tgtIndex + 1;
            } else
            {
               m_newPDBs.add(remotePDB);
               dbIndex = dbIndex + 1;
            }
         } else
         {
            // The live list is used up, so every remaining saved target is marked removed.
            while (tgtIndex < tgtLength)
            {
               m_removedPDBs.add(pdbTargetList.get(tgtIndex++));
            }
            break;
         }
      }
   }

   /**
    * Returns false, so the new service replaces the one already chosen, only when the service
    * equals the PDB's preferred name, ignoring case. That name is the database name for a service
    * without a dot, and the database name plus "." plus the domain for a dotted one. Example: root
    * with m_cdbSID "cdb1", domain "dom", service "CDB1.DOM" gives prefix "cdb1.dom", a match, so
    * it is not skipped.
    */
   private boolean skipOverrideService(String pdbName, String serviceName)
   {
      boolean skip = true;
      String dbName = "CDB$ROOT".equalsIgnoreCase(pdbName) ? m_cdbSID : pdbName;
      String prefix = dbName;
      if (serviceName.indexOf(".") != -1)
      {
         // With a null domain a dotted service is compared to the bare database name.
         prefix = (m_domainName != null) ? dbName + "." + m_domainName : dbName;
      }
      if (serviceName.equalsIgnoreCase(prefix))
      {
         skip = false;
      }
      return skip;
   }

   /**
    * Builds one entity per changed pair holding only the properties that differ and saves them all
    * in one call. It returns false only when that save throws; with nothing to save it returns
    * true.
    */
   private boolean updatePDBTargetProperties()
   {
      boolean success = true;
      ArrayList<ManageableEntity> pdbEntities = new ArrayList<ManageableEntity>();
      if (m_commonPDBs != null && m_commonPDBs.size() > 0)
      {
         for (PluggableDB[] common : m_commonPDBs)
         {
            PluggableDB tgtPDB = common[0];
            PluggableDB remotePDB = common[1];
            ManageableEntity pdbEntity = new ManageableEntity(tgtPDB.getTargetType(), tgtPDB.getTargetName());
            ArrayList<TargetProperty> tgtPropList = new ArrayList<TargetProperty>();
            // Null when the saved service is still one the PDB offers, so only the container and
            // application flag may be updated.
            TargetProperty serviceName = getUpdatedServiceName(tgtPDB, remotePDB);
            if (serviceName != null)
            {
               tgtPropList.add(serviceName);
            }
            
            // Each property is compared again here because a pair is listed when any one of them
            // changed; only the differing ones are sent.
            if(null ==tgtPDB.getIsApplicationPDB() ||
                  !tgtPDB.getIsApplicationPDB().equals(remotePDB.getIsApplicationPDB()))
            {
               tgtPropList.add(new TargetProperty("is_app_pdb", remotePDB.getIsApplicationPDB()));
            }
            if( null== tgtPDB.getContainerName()|| !tgtPDB.getContainerName().equals(remotePDB.getContainerName())) 
            {  
               tgtPropList.add(new TargetProperty("container_name", remotePDB.getContainerName()));
            }
            TargetProperty[] tgtProps = new TargetProperty[tgtPropList.size()];
            pdbEntity.setProperties(tgtPropList.toArray(tgtProps));
            pdbEntities.add(pdbEntity);
         }

         if (pdbEntities.size() > 0)
         {
            success = false;
            EntityManager entMgr = EntityManager.instance();
            try
            {
               ManageableEntity[] pdbMEs = new ManageableEntity[pdbEntities.size()];
               entMgr.saveProperties(m_repoConn, pdbEntities.toArray(pdbMEs));
               success = true;
               writeOutput(m_configBundle.getString("PDB_UPDATE_SUCCESS"), m_manager);
            } catch (Exception e)
            {
               s_log.error("Failed to update the property for pdb target.", e);
            }
         }
      }
      return success;
   }

   /**
    * Returns a new ServiceName property only when the saved service differs from the live
    * preferred one and is no longer among the PDB's services. Example: saved "pdb1_rw", live
    * preferred "PDB1.dom", services [pdb1_rw, PDB1.dom]; the saved name is still offered, so null
    * is returned and it is kept.
    */
   private TargetProperty getUpdatedServiceName(PluggableDB tgtPDB, PluggableDB remotePDB)
   {
      String targetDefaultService = tgtPDB.getService();
      TargetProperty newServiceName = null;
      if (targetDefaultService == null || !targetDefaultService.equals(remotePDB.getService()))
      {
         ArrayList<String> services = m_pdbServicesMap.get(remotePDB.getName());
         // With no recorded services for the PDB nothing is changed, even when the names differ.
         if (services != null && !services.contains(targetDefaultService))
         {
            newServiceName = new TargetProperty("ServiceName", remotePDB.getService());
            String tempArray[] = {
                  tgtPDB.getTargetName(), remotePDB.getService()
            };
            String mssg = MessageFormat.format(m_configBundle.getString("PDB_UPDATE_SERVICE_NAME"), tempArray);
            writeOutput(mssg, m_manager);
         }
      }
      return newServiceName;
   }

   /**
    * All PDB target names are prefixed with the container database target name. This keeps PDB
    * target names unique within the same Container DB. If the target name already exists, "_<int>"
    * is appended, incrementing from 1, until the name is unique.
    *
    * @param pdbName
    * @return
    * @throws SQLException
    */
   private String getUniquePDBTargetName(String pdbName) throws SQLException
   {
      String baseTargetName = m_targetName + "_" + pdbName;
      String uniqueTargetName = baseTargetName;

      int index = 1;
      // Each try appends the next number to the base name, not to the last try. Example:
      // "cdb1_PDB1" and "cdb1_PDB1_1" exist, so "cdb1_PDB1_2" is returned.
      while (checkIfExists(uniqueTargetName))
      {
         uniqueTargetName = baseTargetName + "_" + index;
         index = index + 1;
      }
      return uniqueTargetName;
   }

   /**
    * This method is to check if the given target name already exists in the repos.
    * @param targetName
    * @return
    * @throws SQLException
    */
   private boolean checkIfExists(String targetName) throws SQLException
   {
      // Matches the name across every target type, so a name used by any target counts as taken.
      String sql = "select target_name from gc$target where target_name = ?";
      PreparedStatement stmt = null;
      ResultSet rs = null;
      boolean exists = false;

      try
      {
         stmt = m_repoConn.prepareStatement(sql);
         stmt.setString(1, targetName);

         rs = stmt.executeQuery();

         if (rs.next())
         {
            exists = true;
         }
      } catch (SQLException e)
      {
         s_log.error("Unable to check if the given target name already exists in repos.", e);
         // Rethrown so that createNewPDBTargets reports and skips only the PDB being named.
         throw e;
      } finally
      {
         EmoJDBCUtil.close(stmt, rs);
      }
      return exists;
   }

   private String removeDollarSign(String name)
   {
      String modifiedName = name;
      if (modifiedName != null)
      {
         // Removes every dollar sign; for example "CDB$ROOT" becomes "CDBROOT". A null name is
         // returned as null.
         modifiedName = modifiedName.replaceAll("\\$", "");
      }
      return modifiedName;
   }

   private String getDefaultServiceName(String pdbName)
   {
      // The root uses the CDB's DBName and any other PDB its own name; the domain is appended when
      // it is non-blank. Example: "PDB1" with domain "dom" gives "PDB1.dom", and with no domain
      // just "PDB1".
      String dbName = "CDB$ROOT".equalsIgnoreCase(pdbName) ? m_cdbSID : pdbName;
      return (m_domainName == null || m_domainName.trim().length() < 1) ? dbName : dbName + "."
            + m_domainName;
   }

}
