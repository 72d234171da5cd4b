package oracle.sysman.db.provisioning.model.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.db.patch.PatchDBUtils;
import oracle.sysman.db.patch.dpIntg.DBOptionData;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.PatchInfo;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchCompositeID;
import oracle.sysman.emInternalSDK.core.patch.emcli.PatchCLIException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreException;
import oracle.sysman.emInternalSDK.core.patch.util.PCUtilities;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Static helpers for Oracle home clone and patch provisioning; all state is static, and the patch
 * URN cache is shared by every caller in the JVM.
 */
public class CloneHomeUtil
{
  private static final Logger s_logger = Logger.getLogger(CloneHomeUtil.class,
                                                          "oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorLogResourceMsg");

  private static final String GET_COMPONENT_NAME_SQL = "select component_name from mgmt$oh_component where component_name in('oracle.server','oracle.crs') and target_guid=hextoraw(?)";

  private static final String GET_CLUSTER_NODE_SQL = "select property_value from mgmt$oh_clone_properties where property_name='CLUSTER_NODES' and target_guid=hextoraw(?)";

  private static String GET_BASIC_DB_INFO = "select p.PROPERTY_VALUE as value from mgmt_targets m, MGMT$TARGET_PROPERTIES p"
                                            + " where  p.PROPERTY_NAME ='orcl_gtp_os'"
                                            + " and m.TARGET_GUID= p.TARGET_GUID and m.TARGET_NAME = ? and m.TARGET_TYPE=?";

  private static final String HOST_OS_QUERY = "SELECT property_value "
                                              + " FROM MGMT_TARGET_PROPERTIES prop,"
                                              + "MGMT_TARGETS tgt "
                                              + " WHERE TGT.TARGET_NAME=? "
                                              + " AND TGT.TARGET_TYPE= 'host' "
                                              + "AND tgt.TARGET_GUID=PROP.TARGET_GUID "
                                              + " AND PROP.PROPERTY_NAME='OS'";

  private final static String SS_DBA_GRP = "SS_DBA_GRP";
 
  public static final String SS_OPER_GRP = "SS_OPER_GRP";
  
  public static final String SS_ASM_GRP = "SS_ASM_GRP";
 
  public static final String SS_BKP_GRP = "SS_BKP_GRP";
 
  public static final String SS_DGD_GRP = "SS_DGD_GRP";
 
  public static final String SS_KMT_GRP = "SS_KMT_GRP";
 
  public static final String SS_INST_GRP = "SS_INST_GRP";

  /**
   * Caches patch ID to URN lookups across calls. Null results are not cached, so a patch that
   * resolved to no URN is looked up again on the next call. Safe for concurrent callers.
   */
  private static Map<String, URN> patchIdUrnMap = new ConcurrentHashMap<String, URN>();
  

  /**
   * Fixed once at class load, so every work directory built in this JVM shares the same
   * SESSION-<millis> suffix; for example a load at 1700000000000 ms gives "SESSION-1700000000000".
   */
  public static final String sessionTS = "SESSION-" + new Date().getTime();

  public static final String PRE_DEPLOY = "PRE_DEPLOY";

  public static final String DEPLOY = "DEPLOY";

  public static final String ANALYZE = "ANALYZE";

 
  /**
   * Get Oracle HOME Unique name
   * 
   * @param conn
   * @param prefix
   * @param productVersion
   * @return unique home name
   */
  public static String getOHUniqueName(Connection conn, String prefix, String productVersion)
  {
    return DbProvCommonTargetUtil.getUniqueHomeName(conn,
                                                    DbProvCommonTargetUtil.getHomeNameFromPrefix(
                                                                                                 prefix,
                                                                                                 productVersion));
  }

  /**
   * Set the Deploy type
   * 
   * @param conn
   * @param targetGuid
   * @return deploy type
   * @throws SQLException
   */
  public static String setDeployType(Connection conn, String targetGuid) throws SQLException
  {

    String deployType = null;
    List<String> compNames = DbProvCommonTargetUtil.getColumnDataFromTable(conn, targetGuid,
                                                                           GET_COMPONENT_NAME_SQL,
                                                                           "component_name");
    // Throws IndexOutOfBoundsException when the home has neither oracle.server nor oracle.crs;
    // with both present, whichever row comes first decides the type.
    String compName = compNames.get(0);

    List<String> nodeNames = DbProvCommonTargetUtil.getColumnDataFromTable(conn, targetGuid,
                                                                           GET_CLUSTER_NODE_SQL,
                                                                           "property_value");
    // Also throws when the home has no CLUSTER_NODES clone property, so a home without collected
    // clone properties cannot be typed.
    String nodeName = nodeNames.get(0);

    if (compName.equals("oracle.server")) {
      // A node list of two characters or fewer counts as no cluster, so an empty "{}" value gives
      // a single instance type, while "{n1}" is long enough to count as clustered.
      if (null != nodeName && nodeName.length() > 2) {
        deployType = "DB";
      }
      else {
        deployType = "sidb";
      }
    }
    else if (compName.equals("oracle.crs")) {
      if (null != nodeName && nodeName.length() > 2) {
        deployType = "GI";
      }
      else {
        deployType = "siha";
      }
    }

    // Stays null when the component name matches neither branch.
    return deployType;
  }

  /**
   * This method convert Target property array to Map
   * 
   * @param tparr
   * @return map of property names to values, or null for a null or empty array
   */
  public static Map<String, String> convertTPArrToMap(TargetProperty[] tparr)
  {
    Map<String, String> tpMap = null;
    // Returns null rather than an empty map for a null or empty array, so callers must check for
    // null. A property name that repeats keeps the last value.
    if (null != tparr && tparr.length > 0) {
      tpMap = new HashMap<String, String>();
      for (TargetProperty tp : tparr) {
        tpMap.put(tp.getName(), tp.getValue());
      }
    }
    return tpMap;
  }

  /**
   * This method return the Platform information for a specific Target.
   * 
   * @param repConn
   * @param targetName
   * @param targetType
   * @return platform information
   * @throws SQLException
   */
  public static String getTargetPlatofrmInfo(Connection repConn, String targetName,
                                             String targetType) throws SQLException
  {
    String tgtPlatformDetails = null;
    PreparedStatement pstmt = null;
    ResultSet result = null;
    try {
      pstmt = repConn.prepareStatement(GET_BASIC_DB_INFO);
      pstmt.setString(1, targetName);
      pstmt.setString(2, targetType);
      result = pstmt.executeQuery();
      // Only the first matching row is read; with no row the result is null.
      if (result.next()) {
        tgtPlatformDetails = result.getString("value");
      }
    }
    finally {
      // Closes the statement and result set even when the query throws.
      JDBCUtil.close(pstmt, result);
    }
    return tgtPlatformDetails;
  }

  /**
	 * This method is to get group config details
	 * 
	 * @param credReference
	 * @param hostName
	 * @param oracleHome
	 * @return grpInfo
	 */
	public static String getGroupConfigInOriginalOracleHome(
			EMCredentialReference credReference, String hostName,
			String oracleHome) {
		String grpInfo = "";
		// Always joined with "/", so the path assumes a Unix style home.
		String osdbagrp = oracleHome + "/bin/osdbagrp";
		// Each step runs osdbagrp with one flag and prints "<KEY>:<output>"; the ":" separator
		// lets getOperatorGroup parse the output as Properties. The backtick output usually ends
		// in its own newline, so blank lines can appear between entries.
		String perlScript = (new StringBuilder()).append("$grp = `")
				.append(osdbagrp).append(" -d`;print \"").append("SS_DBA_GRP")
				.append(":\".$grp.\"\n\";").append(
						(new StringBuilder()).append("$grp = `")
								.append(osdbagrp).append(" -o`;print \"")
								.append("SS_OPER_GRP").append(":\".$grp.\"\n\";")
								.append("$grp = `").append(osdbagrp)
								.append(" -a`;print \"").append("SS_ASM_GRP")
								.append(":\".$grp.\"\n\";").append(
										(new StringBuilder())
												.append("$grp = `").append(
														osdbagrp).append(
														" -b`;print \"").append(
														"SS_BKP_GRP").append(
														":\".$grp.\"\n\";")
												.append("$grp = `").append(
														osdbagrp).append(
														" -g`;print \"").append(
														"SS_DGD_GRP").append(
														":\".$grp.\"\n\";")
												.append("$grp = `").append(
														osdbagrp).append(
														" -k`;print \"").append(
														"SS_KMT_GRP").append(
														":\".$grp.\"\n\";")
												.toString()).toString()).toString();

		RemoteOperationResult result = DbProvCommonUtil
				.executePerlScriptOnHost(credReference, hostName, (perlScript));
		if (result != null) {
			grpInfo = result.getOutput();
		}

		return grpInfo;
	}

  /**
   * This method sets the agent Dbplugin home in target property
   * 
   * @param target
   * @param hostName
   * @param dbConnection
   * @throws SQLException
   * @throws LockedVariableException
   */
  public static void setAgentDBPluginHome(Target target, String hostName, Connection dbConnection)
                                                                                                  throws SQLException,
                                                                                                  LockedVariableException
  {
    // Get the Agent DB Plugin home to get Gold DB images path.
    if (target.getProperty("agentDBPluginHome") instanceof ScalarValue) {
      String agentDBPluginHome = PatchDBUtils.getAgentDBPluginHome(dbConnection, hostName);
      ScalarValue agentDBPluginHomeSV = (ScalarValue) (target.getProperty("agentDBPluginHome"));
      agentDBPluginHomeSV.setActualValue(agentDBPluginHome);
    }

  }

  /**
   * Appends each patch not already in the target's patchIDs to the parallel patch lists on the
   * target, then records comma-joined subpatch IDs and SWLIB URNs. Nothing is done for a null or
   * empty list, and dbOptionData is not used.
   */
  public static void setPatches(Target target, List<Patch> patchList,
                                DBOptionData dbOptionData, Connection dbconnection,ProcedureManager procedureMgr)
                                                                               throws ComponentException,
                                                                               Exception
  {
    if (patchList != null && patchList.size() > 0) {

      // patchIDs and patchPartIDs must exist on the target, since they are added to without a null
      // check; the other lists are optional.
      ListValue patchIDsLV = (ListValue) target.getProperty("patchIDs");
      ListValue patchSrcsLV = (ListValue) target.getProperty("patchSrcs");
      ListValue patchDataLV = (ListValue) target.getProperty("patchData");
      ListValue patchReleasesLV = (ListValue) target.getProperty("patchReleases");
      ListValue patchTypesLV = (ListValue) target.getProperty("patchTypes");
      ListValue patchPartId = (ListValue)target.getProperty("patchPartIDs");
      ListValue patchesToCheckLV = (ListValue) target.getProperty("patchesToCheck");

      String subPatchData = null;
      String subPatchIds = null;
      for (Patch patch : patchList) {
        String patchId = patch.getPatchID();
        if (DbProvCommonUtil.isNullOrEmpty(subPatchIds)) {
            subPatchIds = patchId; 
        }
        else{
          // Every patch ID is joined here, duplicates included, because this runs before the
          // duplicate check.
          subPatchIds = subPatchIds.concat("," + patchId);
        }
        
        // Chance for duplicate patches in Oracle home and subpatches. Don't
        // restage them
        if (!(isPatchPresent(patchIDsLV, patchId))) {

          String patchSrc = "";
          String patchData = "";
          URN patchUrn = null;
          if(patchIdUrnMap.containsKey(patch.getPatchID())){
            patchUrn = patchIdUrnMap.get(patchId);
          }else{
            // Looked up as the current EM user; the result is cached by patch ID only, not by
            // user.
            patchUrn = PAUtils.getPatchURN(patch,dbconnection,EMExecutionContext.getExecutionContext().getEMUser());
            if (patchUrn != null) {
              patchIdUrnMap.put(patchId, patchUrn);
            }
          }

          // No software library URN means the patch is fetched from My Oracle Support, identified
          // by the name built in getPatchData.
          if (patchUrn == null) {
            patchSrc = "METALINK";
            patchData = getPatchData(patch);
          }
          else {
            patchSrc = "SWLIB";
            patchData = patchUrn.toString();

            // Only SWLIB URNs are collected into subPatchData; METALINK patches are left out.
            if (DbProvCommonUtil.isNullOrEmpty(subPatchData)) {
              subPatchData = patchData;
            }
            else {
              subPatchData = subPatchData.concat("," + patchData);
            }

          }
          patchIDsLV.add(procedureMgr.createScalarValue(patch.getPatchID()));
          patchPartId.add(procedureMgr.createScalarValue(patch.getPatchID()));
          if (patchSrcsLV != null) {
            patchSrcsLV.add(procedureMgr.createScalarValue(patchSrc));
          }
          if (patchDataLV != null) {
            patchDataLV.add(procedureMgr.createScalarValue(patchData));
          }

          if (patchReleasesLV != null) {
            patchReleasesLV.add(procedureMgr.createScalarValue(patch.getRelease()));
          }

          if (patchTypesLV != null) {
            patchTypesLV.add(procedureMgr.createScalarValue(patch.getType()));
          }
          if (patchesToCheckLV != null) {
            patchesToCheckLV.add(procedureMgr.createScalarValue(patchData));
          }

        }
      }

      // Null or empty values are ignored by setTargetPropertyForStringVal, so when no patch came
      // from SWLIB, subPatchData keeps its previous value.
      setTargetPropertyForStringVal(target, "subPatchData", subPatchData, dbconnection);
      setTargetPropertyForStringVal(target, "subPatchIDs", subPatchIds, dbconnection);

    }
  }

  /**
   * ConfigData version: builds fresh lists with no duplicate check and replaces only the patchIDs,
   * patchSrcs and patchData variables. The release, type, part ID and check lists are filled in
   * but never stored.
   */
  public static void setPatches(ConfigData data, List<Patch> patchList,
                                DBOptionData dbOptionData, Connection dbconnection,ProcedureManager procedureMgr)
                                                                               throws ComponentException,
                                                                               Exception
  {
    if (patchList != null && patchList.size() > 0) {

      ArrayList<String> patchIDsLV = new ArrayList<String>();
      ArrayList<String> patchSrcsLV = new ArrayList<String>();
      ArrayList<String> patchDataLV = new ArrayList<String>();
      ArrayList<String> patchReleasesLV = new ArrayList<String>();
      ArrayList<String> patchPartId = new ArrayList<String>();
      ArrayList<String> patchTypesLV = new ArrayList<String>();
      ArrayList<String> patchesToCheckLV = new ArrayList<String>();

      String subPatchData = null;
      String subPatchIds = null;
      for (Patch patch : patchList) {
        String patchId = patch.getPatchID();
        if (DbProvCommonUtil.isNullOrEmpty(subPatchIds)) {
            subPatchIds = patchId; 
        }
        else{
          subPatchIds = subPatchIds.concat("," + patchId);
        }
        
        String patchSrc = "";
        String patchData = "";
        URN patchUrn = null;
        if(patchIdUrnMap.containsKey(patch.getPatchID())){
          patchUrn = patchIdUrnMap.get(patchId);
        }else{
          patchUrn = PAUtils.getPatchURN(patch,dbconnection,EMExecutionContext.getExecutionContext().getEMUser());
          if (patchUrn != null) {
            patchIdUrnMap.put(patchId, patchUrn);
          }
        }
        if (patchUrn == null) {
          patchSrc = "METALINK";
          patchData = getPatchData(patch);
        }
        else {
          patchSrc = "SWLIB";
          patchData = patchUrn.toString();

          if (DbProvCommonUtil.isNullOrEmpty(subPatchData)) {
            subPatchData = patchData;
          }
          else {
            subPatchData = subPatchData.concat("," + patchData);
          }

        }
        patchIDsLV.add(patch.getPatchID());
        patchPartId.add(patch.getPatchID());

        patchSrcsLV.add(patchSrc);

        patchDataLV.add(patchData);
 
        patchReleasesLV.add(patch.getRelease());
 
        patchTypesLV.add(patch.getType());
 
        patchesToCheckLV.add(patchData);
      }

      setTargetListProperty("patchIDs", patchIDsLV, procedureMgr, data);
      setTargetListProperty("patchSrcs", patchSrcsLV, procedureMgr, data);
      setTargetListProperty("patchData", patchDataLV, procedureMgr, data);

    }
  }

  /**
   * Matches patch IDs exactly and case-sensitively. Entries with a null value throw a
   * NullPointerException.
   */
  private static boolean isPatchPresent(ListValue patchListValue, String patchID)
  {
    List patchList = patchListValue.getValues();
    boolean present = false;
    String aPatchID = null;
    if (patchList != null && !patchList.isEmpty()) {
      for (Iterator patchListIter = patchList.iterator(); patchListIter.hasNext();)
      {
        ScalarValue entryInList = (ScalarValue) (patchListIter.next());
        aPatchID = entryInList.getActualValue();
        if (aPatchID.equals(patchID)) {
          present = true;
          break;
        }
      }
    }
    return present;
  }

  /**
   * Builds an identifier of the form p<patch>_<release>_<platform>_<language>_<family>; for
   * example patch 123, release 80, platform 226, language 0 and family 9 gives "p123_80_226_0_9".
   */
  private static String getPatchData(Patch patch)
  {
    StringBuffer patchData = new StringBuffer();
    patchData.append("p" + patch.getPatchID());
    patchData.append("_" + patch.getReleaseID());
    patchData.append("_" + patch.getPlatformID());
    patchData.append("_" + patch.getLanguageID());
    patchData.append("_" + patch.getProductFamilyID());
    return patchData.toString();
  }

  /**
   * Returns the first target whose oraHome value equals the given location exactly as a string, or
   * null when none matches. Every target must have an oraHome scalar, or this throws.
   */
  public static Target getHomeTarget(TargetList targetList, String oracleHomeLoc)
  {
    Target matchingPafTarget = null; // target that matches OH location
    List<Target> pafTargets = targetList.getValues();
    if (pafTargets != null && pafTargets.size() > 0) {
      for (Iterator iterator = pafTargets.iterator(); iterator.hasNext();) {
        Target pafTarget = (Target) (iterator.next());
        String path = "";
        path = oracleHomeLoc;
        ScalarValue thisOHPathSV = (ScalarValue) pafTarget.getProperty("oraHome");
        String thisOHPath = thisOHPathSV.getActualValue();
        if (thisOHPath.equals(path)) {
          matchingPafTarget = pafTarget;
          break;
        }
      }
    }
    return matchingPafTarget;
  }

  /**
   * This method builds the work directory locations and sets them in the
   * config data and in the target properties.
   * 
   * @param configData
   * @param workDirectory - staging location path.
   * @param guid
   * @param tgtOsnmae - Target host OS name.
   * @param target
   */
  public final static void getWorkDir(ConfigData configData, String workDirectory, String guid,
                                      String tgtOsnmae, Target target)
  {
    Connection dbconnection = null;
    try {
      // A failed connection leaves dbconnection null. It is only used to record incidents for
      // locked properties.
      dbconnection = EMExecutionContext.getExecutionContext().getConnection();
    }
    catch (SQLException e2) {
      // continue without a connection
    }

    String workDir = workDirectory;
    String dispLoc = null;
    String rootCompDirectory = null;
    if ("Windows".equalsIgnoreCase(tgtOsnmae)) {
      // Appends the guid and the current millis with no separator, so each call gets a new
      // directory; for example a guid of "ab" at 1700000000000 gives "<stage>\ab1700000000000".
      workDir = workDir + "\\" + guid + new Date().getTime();
      dispLoc = workDir + "\\" + sessionTS;
      rootCompDirectory = new StringBuilder().append(workDir).append("\\").append(sessionTS)
                                             .append("\\").append("rootScripts").toString();
    }

    else {
      workDir = workDir + "/" + guid + new Date().getTime();
      dispLoc = workDir + "/" + sessionTS;
      rootCompDirectory = new StringBuilder().append(workDir).append("/").append(sessionTS)
                                             .append("/").append("rootScripts").toString();
    }

    try {
      setStringValueToDPVariable(configData, "workDir", workDir, false);
      // sessionTS is given the work directory, not the session stamp.
      setStringValueToDPVariable(configData, "sessionTS", workDir, false);
      setStringValueToDPVariable(configData, "ROOT_SCRIPTS_LOC", rootCompDirectory,
                                 false);
      setStringValueToDPVariable(configData, "pathDispLoc", dispLoc, false);
      setStringValueToDPVariable(configData, "DISPATCHER_LOC", workDir, false);
      setStringValueToDPVariable(configData, "stageDir", workDirectory, false);
      setStringValueToDPVariable(configData, "replacedStageDir", workDirectory,
                                 false);

      setTargetPropertyForStringVal(target, "workDir", workDir,
                                    dbconnection);
      setTargetPropertyForStringVal(target, "ROOT_SCRIPTS_LOC", rootCompDirectory,
                                    dbconnection);
      setTargetPropertyForStringVal(target, "pathDispLoc", dispLoc,
                                    dbconnection);
      setTargetPropertyForStringVal(target, "DISPATCHER_LOC", workDir,
                                    dbconnection);
      setTargetPropertyForStringVal(target, "stageDir", workDirectory,
                                    dbconnection);
      setTargetPropertyForStringVal(target, "replacedStageDir",
                                    workDirectory, dbconnection);
      setTargetPropertyForStringVal(target, "pafStagingLocn", workDirectory,
                                    dbconnection);

    }
    catch (LockedVariableException e) {
      // Stops at the first locked variable, so any later variables and target properties are not
      // set.
      s_logger.severe(e.getMessage() + e, new Object[0]);
    }
  }

  /**
   * this method populates the Opatch properties
   * 
   * @param target
   * @param targetName
   * @param targetType
   * @param procedureMgr 
   * @param conn 
   * @throws LockedVariableException 
   * @throws SQLException 
   */
  public static void populateOpatchProperties(Target target, String targetName, String targetType,
                                              Connection conn, ProcedureManager procedureMgr) throws SQLException, LockedVariableException
  {

    // Adds at most one OPatch entry to each list. Lists missing on the target are skipped.
    PatchInfo patch = PAUtils.getOPatchCompFromSwlib(conn, EMExecutionContext.getExecutionContext().getEMUser(), targetName, targetType);
    ListValue opatchIDs = (ListValue) target.getProperty("opatchUpgradePatchID");
    ListValue opatchData = (ListValue) target.getProperty("opatchUpgradePatchData");
    ListValue opatchSrc = (ListValue) target.getProperty("opatchUpgradePatchSrc");
    if (patch != null) {      
        if (opatchIDs != null) {
          opatchIDs.add(procedureMgr.createScalarValue(patch.getPatchID()));
        }
        if (opatchData != null) {
          opatchData.add(procedureMgr.createScalarValue(patch.getPatchData()));
        } 
        if (opatchSrc != null) {
          opatchSrc.add(procedureMgr.createScalarValue("SWLIB"));
        }
      }
  }
  
  /**
   * this method populates the Opatch properties
   * 
   * @param data
   * @param targetName
   * @param targetType
   * @param procedureMgr 
   * @param conn 
   * @throws LockedVariableException 
   * @throws SQLException 
   */
  public static void populateOpatchProperties(ConfigData data, String targetName, String targetType,
                                              Connection conn, ProcedureManager procedureMgr) throws SQLException, LockedVariableException
  {

    PatchInfo patch = PAUtils.getOPatchCompFromSwlib(conn, EMExecutionContext.getExecutionContext().getEMUser(), targetName, targetType);
    // Unlike the Target version, this throws a NullPointerException when any of these variables is
    // missing from the data.
    ListValue opatchIDs = (ListValue) data.getVariable("opatchUpgradePatchID").getValue();
    ListValue opatchData = (ListValue) data.getVariable("opatchUpgradePatchData").getValue();
    ListValue opatchSrc =(ListValue) data.getVariable("opatchUpgradePatchSrc").getValue();
    
    if (patch != null) {      
        if (opatchIDs != null) {
          opatchIDs.add(procedureMgr.createScalarValue(patch.getPatchID()));
        }
        if (opatchData != null) {
          opatchData.add(procedureMgr.createScalarValue(patch.getPatchData()));
        } 
        if (opatchSrc != null) {
          opatchSrc.add(procedureMgr.createScalarValue("SWLIB"));
        }
      }
  }

  /**
   * This method populates the targetOS property
   * @param hostName 
   * @param conn 
   * @param target
   * @throws LockedVariableException 
   * @throws SQLException 
   */
  public static void populateTargetOS(String hostName, Connection conn, Target target)
      throws LockedVariableException, SQLException
  {
    // Any OS other than Windows or AIX, including an unknown or null name, is recorded as Unix.
    ScalarValue targetOSNameSV = (ScalarValue) target.getProperty("TargetOSname");
    if (targetOSNameSV != null) {
      String targetOSname = PAUtils.getHostOSName(conn, hostName);
      if ("Windows".equalsIgnoreCase(targetOSname)) {
        targetOSNameSV.setActualValue("Windows");
      }
      else if ("Aix".equalsIgnoreCase(targetOSname)){
        targetOSNameSV.setActualValue("Aix");  
      }
      else {
        targetOSNameSV.setActualValue("Unix");
      }
    }
  }
  
  /**
   * This method returns the DBA group configured in the source home
   * @param normalCredRef 
   * @param hostName 
   * @param srcHomeLoc 
   * @return dbaGroup
   */
  public static String getOperatorGroup(EMCredentialReference normalCredRef, String hostName, String srcHomeLoc)
  {
		String version = null;
		String dbaGroup = null;
		String operGroup = null;
		String bkpGroup = null;
		String dgdGroup = null;
		String kmtGroup = null;
		String asmGroup = null;

		InputStream inputStream = null;
		try {
			// UTF-8 is always supported, so this catch never runs in practice.
			inputStream = new ByteArrayInputStream(
					getGroupConfigInOriginalOracleHome(normalCredRef, hostName,
							srcHomeLoc).getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e2) {
		}

		Properties props = new Properties();
		try {
			// Properties splits each key from its value at ":"; a failed load leaves props empty.
			props.load(inputStream);
		} catch (IOException e1) {
		}

		dbaGroup = props.getProperty(SS_DBA_GRP);
    return dbaGroup;
  }
  
  
  /**
   * Parses a patch plan string and adds its patches to the home target. Every failure is logged
   * and swallowed, so callers cannot tell whether the patches were added.
   */
  public static void  setPatches(Target matchingHomeTarget, ProcedureManager procedureMgr,Connection conn, String patchDetails) throws PatchCLIException
  {
    Map<String, String> nameValueMap = null;
    List<Patch> patchList = null;
    try {
      
      nameValueMap = PatchPlanParserUtil.parse(patchDetails);
      patchList = PatchPlanParserUtil.parsePatches(nameValueMap);
      setPatches(matchingHomeTarget, patchList, null, conn, procedureMgr);
    }
    catch (PatchStoreException e) {
      s_logger.severe("Exception occurred while getting patch details : "+e.getMessage(), e);
    }
    catch (ComponentException e) {
      s_logger.severe("Exception occurred while getting patch details : "+e.getMessage(), e);
    }
    catch (Exception e) {
      s_logger.severe("Exception occurred while getting patch details : "+e.getMessage(), e);
    }
  
  }
  
  /**
   * This method set the Patch Other Values to ConfigData
   * 
   * @param configData
   * @throws LockedVariableException 
   */
  public static void setOpatchConfigData(ConfigData configData) throws LockedVariableException
  {
    setCreateCloneDPStringValue(configData, "isUpgradeStepEnabled", "");
    setCreateCloneDPStringValue(configData, "isUpgradeOPatchUIStepEnabled", "");
  }

  /**
   * This method set the configData value to specific DP variable.
   * 
   * @param configData
   * @param variableName
   * @param value
   * @param lock
   */
  public static void setStringValueToDPVariable(ConfigData configData, String variableName,
                                                String value, boolean lock)
                                                                           throws LockedVariableException
  {
    // Does nothing for a null config, a missing variable or a variable without a value. The
    // variable is unlocked before the write because a locked variable rejects it, and the lock
    // flag then sets its final state.
    if (null != configData && null != variableName) {
      Variable dpVar = configData.getVar(variableName);
      if (null != dpVar && null != dpVar.getValue()) {
        ScalarValue scalarVal = (ScalarValue) dpVar.getValue();
        if (null != scalarVal) {
          dpVar.unlock();
          scalarVal.setActualValue(value);
          if (lock) {
            dpVar.lock();
          }
          else {
            dpVar.unlock();
          }
        }
      }
    }
  }

  /**
   * This method set the configData value to specific DP variable.
   * 
   * @param configData
   * @param varName
   * @param varValue
   */
  public static void setCreateCloneDPStringValue(ConfigData configData, String varName,
                                                 String varValue) throws LockedVariableException
  {
    setStringValueToDPVariable(configData, varName, varValue, false);
  }

  /**
   * This method sets the run flags for the given operation type
   * 
   * @param configData
   * @param operationType
   * @throws LockedVariableException
   */
  public static void populateClonePatchData(ConfigData configData, String operationType)
                                                                                        throws LockedVariableException
  {
    // Matching ignores case. An unknown operation type leaves all three flags as they were.
    if (PRE_DEPLOY.equalsIgnoreCase(operationType)) {
      setCreateCloneDPStringValue(configData, "runPreDeploy", "true");
      setCreateCloneDPStringValue(configData, "runDeploy", "false");
      setCreateCloneDPStringValue(configData, "runOnlyPrereqs", "false");

    }
    else if (DEPLOY.equalsIgnoreCase(operationType)) {
      setCreateCloneDPStringValue(configData, "runPreDeploy", "true");
      setCreateCloneDPStringValue(configData, "runDeploy", "true");
      setCreateCloneDPStringValue(configData, "runOnlyPrereqs", "false");
    }
    else if (ANALYZE.equalsIgnoreCase(operationType)) {
      setCreateCloneDPStringValue(configData, "runOnlyPrereqs", "true");
      setCreateCloneDPStringValue(configData, "runPreDeploy", "false");
      setCreateCloneDPStringValue(configData, "runDeploy", "false");
    }

  }

  /**
   * This method used to get profile procedure configuration
   * 
   * @param procName
   * @return configuration
   * @throws PAFException
   * @throws SQLException
   */
  public static ProcedureConfiguration getProfileProcedureConfiguration(String procName)
                                                                                        throws PAFException,
                                                                                        SQLException
  {
    ProcedureConfiguration profileConfiguration;
    ProcedureManagerFactory factory = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection());

    ProcedureMetadataManager metadataMgr = factory.getMetadataManager();
    // Uses the latest out-of-box procedure with this name.
    Procedure profileProcedure = metadataMgr.getLatestOOBProcByName(procName);
    profileConfiguration = factory.getConfigurationManager().createProcedureConfiguration(
                                                                                         profileProcedure);
    return profileConfiguration;
  }

  /**
   * This method utility method to get the ORACLE_HOME version .
   * 
   * @param targetName
   * @return Map<String, String>
   */
  public static Map<String, String> getTargetProperties(String targetName) throws Exception
  {

    // When several rows match, the last row's values win.
    Map<String, String> targetProeprtiesMap = new HashMap<String, String>();
    String query = "  SELECT prop.property_value platform_id,\n    ohcomp.version,\n    platforms.platform_name,\n    info.is_crs,\n    cloneprop.property_value CLUSTER_NODES\n  " +
    "FROM mgmt$target_properties prop,\n    MGMT$ARU_PLATFORMS platforms,\n    mgmt$oh_component ohcomp,\n    mgmt$oh_home_info info,\n    mgmt$oh_clone_properties cloneprop\n  " +
    "WHERE prop.target_name      = ?\n  " +
    "AND prop.target_type        = 'oracle_home'\n  " +
    "AND ohcomp.target_name      = prop.target_name\n  " +
    "AND info.target_guid        = prop.target_guid\n  " +
    "AND ohcomp.component_name   = 'oracle.rdbms'\n  " +
    "AND prop.property_name      = 'ARU_ID'\n  " +
    "AND prop.property_value     = platforms.platform_id\n  " +
    "AND cloneprop.property_name = 'CLUSTER_NODES'\n  " +
    "AND cloneprop.target_guid   = prop.target_guid";
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rset = null;

    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(query);
      stmt.setString(1, targetName);
      rset = stmt.executeQuery();
      while (rset.next()) {
        targetProeprtiesMap.put("version", rset.getString("version"));
        targetProeprtiesMap.put("platform_id", rset.getString("platform_id"));
        targetProeprtiesMap.put("platform_name", rset.getString("platform_name"));
        // is_crs is stored as "true" or "false", read through the JDBC boolean conversion.
        targetProeprtiesMap.put("is_crs", String.valueOf(rset.getBoolean("is_crs")));
        // get the database type
        String clusterNodes = rset.getString("CLUSTER_NODES");
        String imageTargetType = null;
        if (rset.getBoolean("is_crs")) {
          imageTargetType = "cluster";
        } else if ("{}".equals(clusterNodes)) {
          imageTargetType = "oracle_database";
        } else {
          imageTargetType = "rac_database";
        }
        targetProeprtiesMap.put("image_target_type", imageTargetType);
      }
    }
    catch (SQLException e) {
      throw new Exception("Unable to fetch the oracle home version and platform ." + "\n" + e.getMessage(), e);
    }
    finally {
      JDBCUtil.close(stmt, rset);
    }
    // An empty map means no row joined, for example a wrong name, no oracle.rdbms component, or
    // missing ARU_ID or CLUSTER_NODES data, so this is an error rather than an empty result.
    if (targetProeprtiesMap.size() == 0) {
      throw new Exception("Unable to fetch the oracle home version and platform."
                          + "\nPlease verify that the oracle home target name is passed correctly or the oracle home collection are happened properly.\n");
    }

    return targetProeprtiesMap;
  }

  public static boolean isCRSHome(String ohTargetName, Connection conn) throws SQLException
  {

    PreparedStatement stmt = null;
    ResultSet rset = null;
    boolean isCRS = false;

    String sql = "SELECT component_name FROM mgmt$oh_component WHERE target_name= ?";

    try {
      // The connection passed in is replaced by the context connection, so the argument has no
      // effect.
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(sql);
      stmt.clearParameters();

      stmt.setString(1, ohTargetName);
      rset = stmt.executeQuery();
      while (rset.next()) {
        String compName = rset.getString(1);
        // A null component name would throw a NullPointerException here.
        if (compName.equalsIgnoreCase("oracle.crs")) {
          isCRS = true;
          break;
        }
      }
    }
    finally {
      JDBCUtil.close(stmt, rset);
    }
    return isCRS;
  }

  /**
   * This method is utility method to validate and return the given credential.
   * 
   * @param credInputVariableName
   * @throws Exception
   */
  public static String validateAndGetCredentials(String credInputVariableName) throws Exception
  {
    String cred = credInputVariableName;
    String[] credDetails = cred.split(":");
    // Needs exactly one ":" with text after it; for example "cred:owner" passes, while "a:b:c" and
    // "cred:" fail because split drops the trailing empty string.
    if (credDetails.length != 2) {
      throw new Exception(
                          "Invalid credential format. Credentials should be of the format - <Credential name>:<Credential Owner>");
    }
    return cred;
  }

  /**
   * This method set the procedure type
   * 
   * @param conn
   * @param targetGuid
   * @return procedure name
   * @throws SQLException
   */
  public static String setProcType(Connection conn, String targetGuid) throws SQLException
  {

    String procName = null;
    String deployType = setDeployType(conn, targetGuid);
    if ("DB".equalsIgnoreCase(deployType)) {
      procName = "DEPLOY_RAC_HOME";
    }
    else if ("sidb".equalsIgnoreCase(deployType)) {
      procName = "DEPLOY_SI_HOME";
    }
    else if ("GI".equalsIgnoreCase(deployType)) {
      procName = "DEPLOY_GI_HOME";
    }
    else if ("siha".equalsIgnoreCase(deployType)) {
      procName = "DEPLOY_SIHA_HOME";
    }

    // Null when the deploy type could not be determined.
    return procName;
  }

  /**
   * This method set the procedure type
   * 
   * @param imageType
   * @param provType
   * @return procedure name
   * @throws SQLException
   */
  public static String setProcTypeFromImageType(String imageType, String provType) throws SQLException
  {

    String procName = null;
    // A database image gives a RAC procedure only when the provisioning type is rac_database; any
    // other type gives a single instance procedure.
    if ("oracle_database".equalsIgnoreCase(imageType) || "rac_database".equalsIgnoreCase(imageType)) {
      if ("rac_database".equalsIgnoreCase(provType)) {
        procName = "DEPLOY_RAC_HOME";
      }
      else {
        procName = "DEPLOY_SI_HOME";
      }
    }
    else if ("cluster".equalsIgnoreCase(imageType)) {
      // A cluster image with any type other than cluster or has returns null.
      if ("cluster".equalsIgnoreCase(provType)) {
        procName = "DEPLOY_GI_HOME";
      }
      else if ("has".equalsIgnoreCase(provType)) {
        procName = "DEPLOY_SIHA_HOME";
      }
    }    

    return procName;
  }

  /**
   * Sets the Target Properties from the passed in input parameters.
   * 
   * @param target internal Target
   * @param propertyName Name of the property
   * @param propertyValue Value of the property
   * @param conn JDBC Connection
   */
  public static void setTargetPropertyForStringVal(Target target, String propertyName,
                                                   String propertyValue, Connection conn)
  {
    // Null or empty values are ignored, so this cannot clear a property. Only scalar properties
    // are written.
    if ((target != null) && (!DbProvCommonUtil.isNullOrEmpty(propertyName))
        && (!DbProvCommonUtil.isNullOrEmpty(propertyValue))) {
      ValueObject property = target.getProperty(propertyName);
      if ((property != null) && (property instanceof ScalarValue)) {
        try {
          ((ScalarValue) property).setActualValue(propertyValue);
          target.setProperty(propertyName, property);
        }
        catch (LockedVariableException e) {
          DbProvCommonUtil.createLockedVarExIncident(conn, target, propertyName, e);
        }
      }
    }
  }
  
  
  /**
   * Appends to the target's existing list. A missing property causes a NullPointerException, which
   * is caught and logged, leaving any values added before it.
   */
  public void setTargetListProperty(Target tgt,String property,ArrayList<String> valueList,ProcedureManager pcMr, ConfigData data){
    ListValue<ScalarValue> list = (ListValue)tgt.getProperty(property);
    try{
      for(String value:valueList){
        ScalarValue s = pcMr.createScalarValue();
        s.setActualValue(value);
        
        list.add(s);
      }

    }catch(Exception ex){
      s_logger.severe("Exception Setting Target property : ",ex);
    }
    
  }

  /**
   * Replaces the variable's value with a new list even if it was locked. Leaves it unlocked. Any
   * failure, such as a missing variable, is only logged.
   */
  public static void setTargetListProperty(String propertyName,ArrayList<String> valueList,ProcedureManager pcMr, ConfigData data)
  {
    ListValue listVal = pcMr.createListValue();
    try {
      for (String value : valueList) {
        ScalarValue s = pcMr.createScalarValue();
        s.setActualValue(value);
        if(listVal!=null){
          listVal.add(s);
        }
      }

      Variable var = data.getVar(propertyName);  
      var.unlock();
      var.setValue(listVal);

    }
    catch (Exception ex) {
      s_logger.severe("Exception Setting Target property : ", ex);

    }
  }
  
  /**
   * This method used to get the patch location for each oracle homes and node
   * 
   * @param conn
   * @param outerTargetList
   * @param propertyName
   * @throws Exception
   */
  public static void populatePatchLocations(Connection conn, TargetList outerTargetList,
                                            String propertyName) throws LockedVariableException,
                                                                SQLException, Exception
  {
    // outerList is list of cluster or standalone host. Get the innerList which
    // oracle homes in that cluster/host
    List<Target> hostTgts = outerTargetList.getValues();
    if (hostTgts != null && hostTgts.size() > 0) {
      for (Target hostTgt : hostTgts) {
        TargetList homeList = (TargetList) hostTgt.getProperty(propertyName);
        // Every host target must carry a TargetOSname scalar, or this throws.
        boolean onWindows = "Windows".equalsIgnoreCase((((ScalarValue)
            hostTgt.getProperty("TargetOSname")))
                .getActualValue());
        List<Target> homeTgts = homeList.getValues();
        if (homeTgts != null && homeTgts.size() > 0) {
          // for each oracle home get the patch list and each patch get the patch
          // location and add to list of patchLocs
          for (Target homeTgt : homeTgts) {
            ListValue tgtPatchDataLV = (ListValue) homeTgt.getProperty("patchData");
            // Each home must have replacedStageDir and normalCredGuid set. Homes without patchData
            // are skipped.
            String stageDir = ((ScalarValue) homeTgt.getProperty("replacedStageDir"))
                .getActualValue();
            ScalarValue normalCredGuid = (ScalarValue) homeTgt.getProperty("normalCredGuid");
            if(tgtPatchDataLV != null)
              PatchDBUtils.getPatchLocations(homeTgt, tgtPatchDataLV.getValues(), conn,
                                           normalCredGuid.getActualValue(), "true", stageDir,
                                           onWindows);
          }
        }
      }
    }

  }

  /**
   * This method used to get the patch location for each oracle homes and node
   * 
   * @param conn
   * @param rachomeDefTgt
   * @param onWindows
   * @throws Exception
   */
  public static void populatePatchLocations(Connection conn, Target rachomeDefTgt,
                                            boolean onWindows) throws LockedVariableException,
                                                               SQLException, Exception
  {
    ListValue tgtPatchDataLV = (ListValue) rachomeDefTgt.getProperty("patchData");
    String stageDir = ((ScalarValue) rachomeDefTgt.getProperty("replacedStageDir"))
        .getActualValue();
    ScalarValue normalCredGuid = (ScalarValue) rachomeDefTgt.getProperty("normalCredGuid");
    if (tgtPatchDataLV != null) {
      PatchDBUtils.getPatchLocations(rachomeDefTgt, tgtPatchDataLV.getValues(), conn,
                                     normalCredGuid.getActualValue(), "true", stageDir, onWindows);
    }

  }

  /**
   * This method used to get the patch's temp stage location.
   * 
   * @param conn
   * @param rachomeDefTgt
   * @param onWindows
   * @param cData
   * @throws Exception
   */
  public static void populatePatchStageLocations(Connection conn, Target rachomeDefTgt,
                                            boolean onWindows, ConfigData cData) throws LockedVariableException,
                                                                   SQLException, Exception
  {
    String patchLocation = null;
    ListValue tgtPatchDataLV = (ListValue) rachomeDefTgt.getProperty("patchData");
    String stageDir = ((ScalarValue) rachomeDefTgt.getProperty("replacedStageDir"))
        .getActualValue();
    // The home must carry HomeCreds_Normal credentials, or this throws a NullPointerException.
    EMCredentialReference emCrdeRef = (EMCredentialReference) rachomeDefTgt.getCredentials().get("HomeCreds_Normal");
    String normalCredGuid = emCrdeRef.getReferenceGuid();
    
    
    ListValue patchLocs = (ListValue) rachomeDefTgt.getProperty("patchLocs");
    ListValue patchStageLocs = (ListValue) rachomeDefTgt.getProperty("patchStageLocs");
    if (tgtPatchDataLV != null) {
      ScalarValue tmpData;
      PatchCompositeID patchTmpId= null;
      ProcedureManagerFactory procedureMgrFactory = ProcedureManagerFactory.instance(conn);
        ProcedureManager procedureMgr = procedureMgrFactory.getManager();
      for(Object data: tgtPatchDataLV.getValues()){
        tmpData = (ScalarValue)data;
        String tmpPatchLoc = null;
        // get the compositeID for the Patch Data
        patchTmpId = PatchDBUtils.getPatchCompID(tmpData.getActualValue(), conn);
        // Called on the returned composite ID without a check, so patch data that does not resolve
        // throws.
        String compId = patchTmpId.toString();
        String patchID= patchTmpId.getPatchID();
        
        // With an empty patch ID no location is looked up, and the entry becomes "<id>=null".
        if(!DbProvCommonUtil.isNullOrEmpty(patchID)){
        tmpPatchLoc = PatchDBUtils.getPatchLocation(tmpData.getActualValue(), conn, normalCredGuid, "true", stageDir,
                                       onWindows);
        }
    
        // directory is set to stage Directory
        String fileSep = "/";
        if (onWindows) {
          fileSep = "\\";
        }
        // Entries take the form "<patchID>=<location>"; for example patch 123 at /stage/x gives
        // "123=/stage/x".
        tmpPatchLoc = patchID+"="+tmpPatchLoc;
        
        if(patchStageLocs!=null)
        patchStageLocs.add(procedureMgr.createScalarValue(tmpPatchLoc));
        if(patchLocs!=null)
          patchLocs.add(procedureMgr.createScalarValue(tmpPatchLoc));
        
        String loc = stageDir + fileSep ;
        if(DbProvCommonUtil.isNullOrEmpty(patchLocation))
        patchLocation = loc + compId;
        else
          patchLocation = patchLocation + "  " +loc + compId;
      }
    }
    // With no patch data this passes null, which leaves the variable unchanged.
    setCreateCloneDPStringValue(cData, "patchLocation", patchLocation);
  }
  
  /**
   * This method builds the work directory locations and sets them in the
   * execution data.
   * 
   * @param data
   * @param workDirectory - staging location path.
   * @param guid
   * @param tgtOsnmae - Target host OS name.
   */
  public final static void setWorkDir(ExecutionData data, String workDirectory, String guid,
                                      String tgtOsnmae)
  {
    Connection dbconnection = null;
    try {
      dbconnection = EMExecutionContext.getExecutionContext().getConnection();
    }
    catch (SQLException e2) {
      // continue without a connection
    }

    String workDir = workDirectory;
    String dispLoc = null;
    String rootCompDirectory = null;
    if ("Windows".equalsIgnoreCase(tgtOsnmae)) {
      workDir = workDir + "\\" + guid + new Date().getTime();
      dispLoc = workDir + "\\" + sessionTS;
      rootCompDirectory = new StringBuilder().append(workDir).append("\\").append(sessionTS).append("\\").append("rootScripts").toString();
    }

    else {
      workDir = workDir + "/" + guid + new Date().getTime();
      dispLoc = workDir + "/" + sessionTS;
      rootCompDirectory = new StringBuilder().append(workDir).append("/").append(sessionTS).append("/").append("rootScripts").toString();
    }

    try {
      setStringValueToDPVariable(data, "workDir", workDir, false);
      setStringValueToDPVariable(data, "ROOT_SCRIPTS_LOC", rootCompDirectory, false);
      setStringValueToDPVariable(data, "pathDispLoc", dispLoc, false);
      setStringValueToDPVariable(data, "DISPATCHER_LOC", workDir, false);
      setStringValueToDPVariable(data, "stageDir", workDirectory, false);
      setStringValueToDPVariable(data, "replacedStageDir", workDirectory,
                                 false);
    }
    catch (LockedVariableException e) {
      s_logger.severe(e.getMessage() + e, new Object[0]);
    }

  }

  /**
   * Get the Target OS from the DB
   * @param hostName 
   * @param conn 
   * @throws LockedVariableException 
   * @throws SQLException 
   */
  public static String getTargetOS(String hostName, Connection conn) throws LockedVariableException,
      SQLException
  {
    String targetOS = null;
    String targetOSname = PAUtils.getHostOSName(conn, hostName);
    if ("Windows".equalsIgnoreCase(targetOSname)) {
      targetOS = "Windows";
    }
    else if ("Aix".equalsIgnoreCase(targetOSname)){
      targetOS = "Aix";  
    }
    else {
      targetOS = "Unix";
    }

    return targetOS;

  }
  
  /**
   * This method returns the comma separated ASM disk paths for a cluster
   *
   * @param clusterName
   * @param conn
   * @return diskString, or an empty string if the query fails
   */
  public static String getDiskStringforCluster(String clusterName, Connection conn)
    throws ProcedureException
  {
    String sql = 
      "select path from GP_DB_ASM_DISK_ECM where CM_TARGET_NAME = (select TARGET_NAME from MGMT$TARGET_PROPERTIES where TARGET_TYPE = 'osm_cluster' and PROPERTY_NAME = 'ClusterName' and PROPERTY_VALUE = ?)";

    StringBuilder disksString = new StringBuilder();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try

    {
      stmt = conn.prepareStatement(sql);

      stmt.clearParameters();
      stmt.setString(1, clusterName);
      
      rs = stmt.executeQuery();
      while (rs.next()) {
        // Adds a trailing comma after each path, which is removed below; for example "a,b,"
        // becomes "a,b". No rows give an empty string.
        disksString.append(rs.getString(1)).append(",");
      }

    } catch (SQLException se) {
      s_logger.severe("Unable to retreive Disk String: " + se.getMessage(), 
        new Object[0]);
      // The finally block still closes the statement after this return.
      return ""; 
    } 

    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    String diskString = disksString.toString();

    if (diskString.endsWith(",")) {
      diskString = diskString.substring(0, diskString.length() - 1);
    }

    return diskString;
  }

  /**
   * this method return the Gold dB image Path from the URN
   * 
   * @param mGoldImageUrn
   * @return dbComponent
   * @throws ProcedureException
   * @throws Exception 
   */
  public static String getGoldImageInfo(String mGoldImageUrn) throws ProcedureException, Exception
  {
    String dbComponent = null;
    String goldImageURN = mGoldImageUrn;
    // Returns null for a null or empty URN. Both lookup failures are rethrown as a generic
    // Exception without the original cause.
    if (!DbProvCommonUtil.isNullOrEmpty(goldImageURN)) {
      try {
        URN compURN = URN.fromString(goldImageURN);
        ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
        String path = null;
        path = compMgr.getComponentInternalPath(compURN);
        dbComponent = path;
      }
      catch (UrnException e) {
        throw new Exception("Error while getting URN from URN string: " + goldImageURN);
      }
      catch (ComponentException e) {
        throw new Exception("Error while getting URN from URN string: " + goldImageURN);
      }
    }
    return dbComponent;
  }
  

  /**
   * Returns "true" when any patch is a system patch with bundle XML. An empty list gives "false";
   * a null list throws.
   */
  public static String isSystemPatchWithBundleXML(Connection conn, List<Patch> patches) {
    String isSystemPatch = "false";    
    for (Patch patch : patches) {
      if (PCUtilities.isSystemPatchWithBundleXML(conn, patch)) {
        isSystemPatch = "true";  
      }
    }
    return isSystemPatch;
  }
  
  /**
   * This method checks whether the oracle home has the oracle.crs component
   * @param conn
   * @param tgtGuid
   * @return true if it is a GI home
   * @throws SQLException
   */
  public static boolean isGIHomePresent(Connection conn, String tgtGuid) throws SQLException {
    int count = 0;
    boolean isGiHome = false;
    PreparedStatement pStmt = null;
    ResultSet rs = null;

    final String GET_GI_OH_TYPE_COUNT =
      "select count(*) from MGMT$OH_COMPONENT where target_guid = ? and COMPONENT_NAME='oracle.crs'";
    try {
      pStmt = conn.prepareStatement(GET_GI_OH_TYPE_COUNT);
      // Unlike setDeployType's query, the guid is compared directly without hextoraw, so it must
      // already be in the form stored in the view.
      pStmt.setString(1, tgtGuid);
      rs = pStmt.executeQuery();
      if (rs.next()) {
        count = rs.getInt(1);
        if (count > 0) {
          isGiHome = true;
        }
      }
    }
    finally {
      JDBCUtil.close(pStmt, rs);
    }
    return isGiHome;
  }   
  
}
