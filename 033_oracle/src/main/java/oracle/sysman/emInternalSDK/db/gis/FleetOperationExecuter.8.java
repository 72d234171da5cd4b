package oracle.sysman.emInternalSDK.db.gis;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import oracle.sysman.emInternalSDK.db.gis.beans.BugInfo;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.types.GIPatchInfoObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Runs pre-checks over a set of targets and compares a target's Oracle home bug fixes with an
 * image. Every check reads mTargetNameGuidMap (target name to GUID), mTargetType and mImageId, so
 * these must be set before a check runs.
 */
public class FleetOperationExecuter implements EMWork
{
  Properties mProperties = null;
  Connection mConnection = null;
  private GIManager mGIManager     = null;

  private Map<String, String>   mTargetNameGuidMap                             = new HashMap<String, String>();

  private String mTargetType                            = null;
  private static final Logger s_log = Logger.getLogger(FleetOperationExecuter.class);

  private String                mImageId                               = null;

  /**
   * Passes only when the number of subscription rows for mImageId equals the number of targets in
   * mTargetNameGuidMap. For example, 3 targets with 2 subscribed give a count of 2, and the method
   * returns -1. If an SQLException or any other exception is caught, the message is written and
   * the method falls through to return 0.
   */
  private int validateSubscription()
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    writeMessage("Checking image subscription...");
    try {
      boolean allImageSubscribed = true;
      String sql = "  SELECT COUNT(*)  " +
                   "FROM DB_GI_SUBSCRIPTIONS  " +
                   "WHERE IMAGE_ID = ?  " +
                   "AND  target_guid IN (";

      // Adds one "?" placeholder per target so each GUID is bound rather than spliced into the SQL
      // text.
      for(Map.Entry<String, String> entry : mTargetNameGuidMap.entrySet()) {
        String targetGuid = entry.getValue();
        sql = sql + "?,";
      }
      // Drops the trailing comma left by the loop. With an empty map this removes the "(" instead,
      // and the statement cannot prepare.
      sql = sql.substring(0, sql.length() - 1);
      sql = sql + ")";
      stmt = mConnection.prepareStatement(sql);

      int index = 1;
      // The image id binds first because IMAGE_ID = ? comes before the IN list. The GUIDs then
      // take positions 2 to n+1 in the same map order used to build the list.
      stmt.setString(index++, mImageId);
      for(Map.Entry<String, String> entry : mTargetNameGuidMap.entrySet()) {
        String targetGuid = entry.getValue();

        stmt.setString(index++, targetGuid);
      }
      rs = stmt.executeQuery();
      while(rs.next()) {
        int count = rs.getInt(1);
        if(count != mTargetNameGuidMap.size()) {
          allImageSubscribed = false;
          break;
        }
      }

      if(allImageSubscribed) {
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
        writeMessage("Check image subscription passed.");
        return 0;
      } else {
        writeMessage("All the given target are not described to the same image. Ensure that all targets are subscribed to the same image.");
        return -1;
      }

    } catch (SQLException se) {
      writeMessage("Error in target guid. Check OMS logs for more details.");
      s_log.severe("Error in target guid." + se.getMessage());
    }
    catch (Exception se) {
      writeMessage("Error in target guid. Check OMS logs for more details.");
      s_log.severe("Error in target guid." + se.getMessage());
    }
    finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return 0;
  }

  /**
   * Returns -1 as soon as two targets resolve to different ARU_ID values, compared ignoring case.
   * A query error for one target is logged and that target is skipped, so errors alone never make
   * this check fail.
   */
  private int validateARU_ID()
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String currentARU_ID = null;
    String prevARU_ID = null;

    for(Map.Entry<String, String> entry : mTargetNameGuidMap.entrySet()) {

      String targetName = entry.getKey();
      String targetGuid = entry.getValue();
      try {

        // An oracle_home target holds ARU_ID itself and is looked up by GUID. Any other type is
        // resolved through its 'installed_at' associations to the Oracle home targets it runs
        // from.
        if(mTargetType.equalsIgnoreCase("oracle_home")) {

          stmt = mConnection.prepareStatement("select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where TARGET_GUID =hextoraw(?) and PROPERTY_NAME="
                                              + "'ARU_ID'");

          stmt.clearParameters();
          stmt.setString(1, targetGuid);

          rs = stmt.executeQuery();

          while(rs.next()) {
            currentARU_ID = rs.getString(1);
            // The first value seen only seeds prevARU_ID. A null ARU_ID as the first row leaves
            // prevARU_ID empty, and a later null currentARU_ID would throw, which the catch below
            // only logs.
            if(!isNullOrEmpty(prevARU_ID) && !currentARU_ID.equalsIgnoreCase(prevARU_ID)) {
              writeMessage("ARU ID for the given targets  is not same.  Ensure that all target are from the same platform.");
              return -1;
            }
            prevARU_ID = currentARU_ID;
          }

        } else {

          stmt = mConnection.prepareStatement("select DISTINCT PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where  PROPERTY_NAME="
                                              + "'ARU_ID' and TARGET_TYPE = 'oracle_home' AND TARGET_NAME IN (select ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where "
                                              + "SOURCE_TARGET_NAME=? and SOURCE_TARGET_TYPE=? and ASSOC_DEF_NAME = 'installed_at')");

          stmt.clearParameters();
          stmt.setString(1, targetName);
          stmt.setString(2, mTargetType);

          rs = stmt.executeQuery();

          while(rs.next()) {
            currentARU_ID = rs.getString(1);
            if(!isNullOrEmpty(prevARU_ID) && !currentARU_ID.equalsIgnoreCase(prevARU_ID)) {
              writeMessage("ARU ID for the given targets  is not same.  Ensure that all target are from the same platform.");
              return -1;
            }
            prevARU_ID = currentARU_ID;
          }
        }
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }
      catch (Exception se) {
        writeMessage("Error in ARU ID details. Check OMS logs for more details.");
        s_log.severe("Error in ARU ID home details." + se.getMessage());
      }
      finally {
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }
    }
    return 0;
  }

  /**
   * Gathers each target plus its associated listeners, ASM or HAS targets into analyzeTargets,
   * then lists those whose Oracle home association is wrong. Correction runs only when
   * METADATA_CHECK_CORRECTION is "true"; otherwise any problem returns -1.
   */
  private int validateOHAssocs() {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    Boolean hasOhWrongAssoc = false;
    HashMap<String, String> analyzeTargets = new HashMap<>();
    HashMap<String, String> failedTargets = new HashMap<>();
    HashSet<String> failedOhTargets = new HashSet<>();


    writeMessage("Checking OH Associations...");
    /* build the target/target_type information for the analyze */
    for(Map.Entry<String, String> entry : mTargetNameGuidMap.entrySet()) {
      String targetName = entry.getKey();
      String targetGuid = entry.getValue();

      // A target name and an associated name can collide in this map. A later put for the same
      // name replaces the earlier type.
      analyzeTargets.put(targetName, mTargetType);

      String repQry = null;

      /* get the information for the associated target/target_type */
      try {
        String target_type_toassoc = "";
        // Types not listed leave target_type_toassoc empty, which produces "IN ()" and makes the
        // query fail, returning -1.
        switch(mTargetType.toLowerCase()) {
        case "oracle_database":
          target_type_toassoc = "'oracle_listener'";
          break;
        case "rac_database":
          target_type_toassoc = "'oracle_listener','oracle_database'";
          break;
        case "has":
          target_type_toassoc = "'oracle_listener'";
          break;
        case "cluster":
          target_type_toassoc = "'has','oracle_listener','osm_instance','osm_cluster','osm_proxy'";
          break;
        case "oracle_pdb":
          target_type_toassoc = "'oracle_listener'";
          break;
        }

        repQry =  "SELECT DISTINCT ASSOC_TARGET_NAME, ASSOC_TARGET_TYPE FROM MGMT$TARGET_ASSOCIATIONS WHERE SOURCE_TARGET_NAME=? " +
                        "AND ASSOC_TARGET_TYPE IN (#)";
        // The type list is spliced as literal text. Only the fixed constants from the switch reach
        // this point.
        repQry = repQry.replace("#", target_type_toassoc);

        stmt = mConnection.prepareStatement(repQry);
        stmt.clearParameters();
        stmt.setString(1, targetName);
        rs = stmt.executeQuery();
        if (rs != null && rs.isBeforeFirst()) {
          while (rs.next()) {
            String assocTarg = rs.getString(1);
            String assocTargType = rs.getString(2);
            analyzeTargets.put(assocTarg, assocTargType);
          }
        }
      }
      catch (Exception se) {
        writeMessage("Error in Oracle Home Association details. Check OMS logs for more details.");
        s_log.severe("Error in Oracle Home Association details." + se.getMessage());
        return -1;
      }
      finally {
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }
    }
    /* call function that will check oh assoc */
    try {

      failedTargets = getOhWrongAssoc(analyzeTargets);

      // Each failing target is corrected by the EM_DERIV procedure, and then the whole set is
      // checked again. The method reports success only if nothing still fails after correction.
      if (mProperties.containsKey("METADATA_CHECK_CORRECTION") && mProperties.getProperty("METADATA_CHECK_CORRECTION").equalsIgnoreCase("true") && failedTargets.size() > 0) {
        for(Map.Entry<String, String> entry : failedTargets.entrySet()) {
          // Reassigning stmt each iteration leaves only the last call statement closed in finally.
          stmt = mConnection.prepareCall (" BEGIN\n" +
                                                             "   EM_DERIV.CORRECT_OH_ASSOCIATION(             P_TARGET_NAME => ?); \n" +
                                                              "  END;");
          stmt.clearParameters();
          stmt.setString(1, entry.getKey());
          stmt.execute();
        }
        failedTargets = getOhWrongAssoc(analyzeTargets);

        if (failedTargets.size() == 0) {
          writeMessage("Associations with were Oracle Home fully corrected");
          return 0;
        } else {
          writeMessage("ERROR: The following targets where not able to correct their Oracle Home associations");
          for(Map.Entry<String, String> targetName : failedTargets.entrySet()) {
            writeMessage(targetName.getKey() + ", " + targetName.getValue());
          }
          return(-1);
        }
      } else {
        if (failedTargets.size() > 0) {
          writeMessage("ERROR: The following targets have issues with Oracle Home associations");
          for(Map.Entry<String, String> targetName : failedTargets.entrySet()) {
            writeMessage(targetName.getKey() + ", " + targetName.getValue());
          }
          writeMessage("Setup the flag METADATA_CHECK_CORRECTION to true and retry the command to try to fix it");
          return(-1);
        } else {
          return 0;
        }
      }
    }
    catch (Exception se) {
      writeMessage("Error in Oracle Home Association details. Check OMS logs for more details.");
      s_log.severe("Error in Oracle Home Association details." + se.getMessage());
      return -1;
    }
    finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Returns target name to type for every analyzed target whose associated Oracle home location
   * differs from its configured OracleHome property. It also includes targets with no associated
   * home. Trailing slashes and case are ignored in the comparison. Errors are reported and
   * rethrown.
   */
  private HashMap<String, String> getOhWrongAssoc(HashMap<String, String> analyzeTargets) throws Exception {
    String anaTargNames = "";
    String anaTargTypes = "";
    PreparedStatement stmt = null;
    HashMap<String, String> failedTargets = new HashMap<>();

    ResultSet rs = null;

    /* one bind placeholder per analyzed target name and type */
    for(Map.Entry<String, String> entry : analyzeTargets.entrySet()) {
      anaTargNames = anaTargNames + "?,";
      anaTargTypes = anaTargTypes + "?,";
    }
    anaTargNames = anaTargNames.replaceAll(",$", "");
    anaTargTypes = anaTargTypes.replaceAll(",$", "");
    try {
      String repQry = "SELECT T.HOST_NAME HOST, T.TARGET_NAME TARGET, T.TARGET_TYPE, T.TARGET_GUID GUID , A.ASSOC_TARGET_NAME ORACLE_HOME, P.PROPERTY_VALUE " +
                      "TARGET_OH_LOCATION , P1.PROPERTY_VALUE OH_CONFIGURED, P.TARGET_GUID OH_GUID " +
                      "FROM MGMT_TARGETS T  LEFT JOIN MGMT$TARGET_ASSOCIATIONS A ON A.SOURCE_TARGET_NAME = T.TARGET_NAME " +
                      "AND A.ASSOCIATION_TYPE = 'installed_at'  LEFT JOIN MGMT$TARGET_PROPERTIES P ON P.TARGET_NAME = A.ASSOC_TARGET_NAME " +
                      "AND P.PROPERTY_NAME = 'INSTALL_LOCATION'   JOIN MGMT$TARGET_PROPERTIES P1 ON P1.TARGET_NAME = T.TARGET_NAME " +
                          "AND P1.PROPERTY_NAME = 'OracleHome' WHERE T.TARGET_TYPE IN (#) AND (A.ASSOC_TARGET_TYPE = 'oracle_home' " +
                          "OR A.ASSOC_TARGET_TYPE IS NULL) AND T.TARGET_NAME IN (%)" +
                          "  AND (UPPER(RTRIM(P.PROPERTY_VALUE,'\\/')) != " +
                          " UPPER(RTRIM(P1.PROPERTY_VALUE,'\\/')) OR P.TARGET_GUID IS NULL)";
      // "#" takes the type placeholders and "%" the name placeholders. Types are bound first,
      // matching their earlier position in the SQL.
      repQry = repQry.replace("#", anaTargTypes);
      repQry = repQry.replace("%", anaTargNames);
      stmt = mConnection.prepareStatement(repQry);
      stmt.clearParameters();
      int index = 1;
      // Both loops walk the same unchanged map, so the n-th type and the n-th name come from the
      // same entry. An empty map gives "IN ()" and the query fails.
      for(Map.Entry<String, String> entry : analyzeTargets.entrySet()) {
        stmt.setString(index++, entry.getValue());
      }
      for(Map.Entry<String, String> entry : analyzeTargets.entrySet()) {
        stmt.setString(index++, entry.getKey());
      }
      rs = stmt.executeQuery();
      if (rs != null && rs.isBeforeFirst()) {
        while (rs.next()) {
          failedTargets.put(rs.getString(2), rs.getString(3));
          String OHConfPath = rs.getString(6);
          String OHTargetAssoc = rs.getString(5);
          s_log.info("The target has an Oracle Home associated missing/different/extra from the one configured:" + rs.getString(2));
          s_log.info("Oracle Home Configured: "+ OHConfPath);
          s_log.info("Oracle Home Target Associated: "+OHTargetAssoc);
        }
      }
    }
    catch (Exception e) {
      writeMessage("Error in Oracle Home Association details. Check OMS logs for more details.");
      s_log.severe("Error in Oracle Home Association details." + e.getMessage());
      writeMessage(e.getMessage());
      throw e;
    }
    finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return failedTargets;

  }
  /**
   * Fails with -45 if any target's subscription already points to the image version whose status
   * is CURRENT. Every target is still checked, so all offending targets are reported. Query errors
   * are only logged.
   */
  private int validateIfTargetIsAlreadyOnCurrentVersion() {

    writeMessage("Checking if target is already running from the current version of the image...");
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String currentARU_ID = null;
    String prevARU_ID = null;

    boolean errorFlag = false;

    for(Map.Entry<String, String> entry : mTargetNameGuidMap.entrySet()) {

      String targetName = entry.getKey();

      String targetGuid = entry.getValue();
      try {

        stmt = mConnection.prepareStatement("SELECT COUNT(*)  FROM DB_GI_SUBSCRIPTIONS  WHERE " +
                                            "target_guid = ?  AND version_id =   (SELECT id  FROM db_gi_versions   " +
                                            "WHERE IMAGE_ID = ?   AND status     = 'CURRENT'  )");

        stmt.clearParameters();
        stmt.setString(1, targetGuid);
        stmt.setString(2, mImageId);


        rs = stmt.executeQuery();

        while(rs.next()) {
          int count = rs.getInt(1);

          if(count > 0) {
            writeMessage("Target [" + targetName + "] already on the latest version. Remove this target from the target list and retry");
            errorFlag = true;
          }
        }
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }
      catch (Exception se) {
        writeMessage("Error in ARU ID details. Check OMS logs for more details.");
        s_log.severe("Error in ARU ID home details." + se.getMessage());
      }
      finally {
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }
    }
    if(errorFlag) {
      writeMessage("Check Failed");
      return (-45);
    }
    writeMessage("Check Passed.");
    return 0;
  }

  /**
   * Sets mImageId before comparing, because compareOHTargets uses it to find the current version.
   */
  public String compareTargetWithImage(String targetName, String targetType, String imageID,
                                       Map<String, BugInfo> bugInfoOHTargets, Map<String, BugInfo> bugInfoOHImage, HashSet<String> bugSetOHTargets, HashSet<String> bugSetOHImage,
                                       HashSet<String> diffSet) throws SQLException {

    mImageId = imageID;
    return compareOHTargets(getOHTargetGuid(targetName,targetType), getOHTargetGuid(imageID), bugInfoOHTargets, bugInfoOHImage, bugSetOHTargets, bugSetOHImage, diffSet);
  }

  /**
   * Compare OH targets.
   * @param ohTargetGuid - Oracle Home target GUID
   * @param imageID - Image ID
   * @return Applicability status.
   * @throws SQLException
   */
  public String compareOHWithImage(String ohTargetGuid, String imageID,
                                       Map<String, BugInfo> bugInfoOHTargets, Map<String, BugInfo> bugInfoOHImage, HashSet<String> bugSetOHTargets, HashSet<String> bugSetOHImage,
                                       HashSet<String> diffSet) throws SQLException{
          // Uses whatever mImageId was set earlier, not imageID, when looking up the current
          // version.
          return compareOHTargets(ohTargetGuid, getOHTargetGuid(imageID), bugInfoOHTargets, bugInfoOHImage, bugSetOHTargets, bugSetOHImage, diffSet);
  }

  /**
   * This method will load bug details into HashSet object
   * @param bugInfo
   * @param bugSet
   * @return
   */
  private HashSet<String> loadBugSet(Map<String, BugInfo> bugInfo, HashSet<String> bugSet) {
    for(Map.Entry<String, BugInfo> entry : bugInfo.entrySet()) {
      String bugNum = entry.getKey();
      bugSet.add(bugNum);
    }
    return bugSet;
  }

  /**
   * This method will calculate the applicability.
   * If image bug set is equal to or greater than Targets bug set, then it is applicable.
   * @param targetSet
   * @param imageSet
   * @param diffSet
   * @return
   */
  public String isImageApplicable(HashSet<String> targetSet, HashSet<String> imageSet, HashSet<String> diffSet) {
    HashSet<String> unionSet = new HashSet<>(targetSet);
    unionSet.addAll(imageSet);

    if (imageSet.equals(targetSet)) {
      return "APPLICABLE";
    } else if (imageSet.containsAll(targetSet)) {
      diffSet.addAll(imageSet);
      diffSet.removeAll(targetSet);
      return "APPLICABLE_AND_IMAGE_HAS_MORE_BUGS_FIXED";
    }else {
      diffSet.addAll(unionSet);
      diffSet.removeAll(imageSet);
      return "NOT_APPLICABLE";
    }
  }

  /**
   * Compares an Oracle home with the image
   * @param targetOHTargetGuid
   * @param imageOHTargetGuid
   * @param bugInfoOHTargets
   * @param bugInfoOHImage
   * @param bugSetOHTargets
   * @param bugSetOHImage
   * @param deltaSet
   * @return
   * @throws SQLException
   */
  public String compareOHTargets(String targetOHTargetGuid, String imageOHTargetGuid,
                                       Map<String, BugInfo> bugInfoOHTargets, Map<String, BugInfo> bugInfoOHImage, HashSet<String> bugSetOHTargets, HashSet<String> bugSetOHImage,
                                       HashSet<String> deltaSet) throws SQLException {

    loadBugInformation(targetOHTargetGuid, bugInfoOHTargets);

    /* check if image version has bug information available */

    String currentVersionID = ((GIVersionObject) mGIManager.getVersions(mImageId, "CURRENT").get(0)).getmVersionId();

    String bugInfoProp = mGIManager.getImageVersionPropertyValue(currentVersionID, GIPropEnum.VERSION_BUG_INFO_AVAIL);

    if ((bugInfoProp != null) && (bugInfoProp.equalsIgnoreCase("true"))) {
        loadBugInformationFromGIModel(currentVersionID, bugInfoOHImage);
    } else {
        if  (imageOHTargetGuid == null || imageOHTargetGuid.isEmpty()) {
            writeMessage("Cannot calculate applicability as source Oracle home data is not available.");
            return "Cannot calculate applicability as source Oracle home data is not available.";
        }
        loadBugInformation(imageOHTargetGuid, bugInfoOHImage);
    }

    loadBugSet(bugInfoOHTargets, bugSetOHTargets);
    loadBugSet(bugInfoOHImage, bugSetOHImage);

    String appstatus = isImageApplicable(bugSetOHTargets, bugSetOHImage, deltaSet);
    return appstatus;
  }

  private void loadBugInformationFromGIModel(String versionID, Map<String, BugInfo> bugInfo)  throws SQLException {
      List<GIPatchInfoObject> patchInfo = mGIManager.getVersionPatchInfo(versionID);
      for (GIPatchInfoObject patch: patchInfo) {
        // Keyed by bug number, so a bug fixed by several patches keeps only the last patch's
        // details.
        bugInfo.put(patch.getMBugNumber(), new BugInfo(patch.getMPatchId(), null, patch.getMBugDescription()));
      }
  }

  /**
   * This method will load bug details into Map object
   * @param targetGuid
   * @param bugInfo
   * @throws SQLException
   */
  public void loadBugInformation(String targetGuid, Map<String, BugInfo> bugInfo)
  throws SQLException {
      String query = "  SELECT UNIQUE(BUG_NUMBER) BUG_NUMBER, " +
                     "     PATCH_ID, " +
                     "     PATCH_UPI, " +
                     "     BUG_DESC    " +
                     "FROM MGMT$OH_PATCH_FIXED_BUG    " +
                     "WHERE TARGET_GUID = ?";
      PreparedStatement pStmt = null;
      ResultSet rs = null;
      try {
          pStmt = EMSecurityContext.getConnection().prepareStatement(query);
          pStmt.setString(1, targetGuid);
          rs = pStmt.executeQuery();
          // Keyed by bug number, so of several rows for one bug, the last row read wins.
          while(rs.next()) {
              String bugNum = rs.getString(1);
              String patchID = rs.getString(2);
              String patchUPI = rs.getString(3);
              String bugDesc = rs.getString(4);
              bugInfo.put(bugNum, new BugInfo(patchID, patchUPI, bugDesc));
          }
      } finally {
          JDBCUtil.close(pStmt, rs);
      }
  }

  /**
   * This method retrieve target guid from the image
   * @param imageID - Image ID
   * @return targetGuuid.
   * @throws SQLException
   */
  public String getOHTargetGuid(String imageID) throws SQLException {
    String ohTargetGuid = null;
    String query = "SELECT A.TARGET_GUID,    A.SOURCE_ID  " +
                   "FROM DB_GI_OH_TARGET_DETAILS A,    MGMT$TARGET B,    DB_GI_VERSIONS C " +
                   " WHERE A.TARGET_GUID = B.TARGET_GUID " +
                   " AND A.CONFIG_ID     =    " +
                   "(SELECT HASHCODE    " +
                   "FROM DB_GI_VERSIONS    " +
                   "WHERE IMAGE_ID = ?    AND STATUS     = 'CURRENT'    )";

    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try {
        pStmt = EMSecurityContext.getConnection().prepareStatement(query);
        pStmt.setString(1, imageID);
        rs = pStmt.executeQuery();
        if(rs.next()) {
          ohTargetGuid =  rs.getString(1);
        }
    } finally {
        JDBCUtil.close(pStmt, rs);
    }
    return ohTargetGuid;
  }

}
