package oracle.sysman.db.util.rec;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rec.RecoverObject;

import org.apache.log4j.Category;

public class RecoveryController extends DBJobController
{
  private static final Category m_logger = Category.getInstance ("em.util.rec");

  // pageNameIdx identifies the wizard page whose input is validated
  private boolean validatePage(PageInfo pageInfo, int pageNameIdx, boolean isDatabaseRepair)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);

    ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
    ResourceBundle recoveryBundle = getMsgBundle(pageInfo);

    Hashtable<String, String> errors, urls;

    errors = new Hashtable<String, String>();
    urls = new Hashtable<String, String>();

    errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
    errors.put("mainText", commonBundle.getString("ERROR_VALIDATION_TEXT"));

    // The same errors and urls tables are bound to the request before any check runs, so entries
    // put into them later still show on the page; only pages 41 and 58 get msgUrls, so error links
    // added on other pages are never bound.
    if (pageNameIdx == 41 || pageNameIdx == 58) {
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);
      request.setAttribute("msgUrls", urls);
    } else {
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors);
    }

    boolean valid = true;
    if (pageNameIdx == 41) {
      String objectType = obj.getObjectType();

      // tables recovery
      if (objectType.equals("tables") || objectType.equals("transactions")) {
        if (!isDatabaseRepair) {
          request.setAttribute("msgBox", null);
          return true;
        }
      }

      // whole database restore in NOARCHIVELOG mode needs privileged credentials
      if (objectType.equals("database")) {
        // The error is raised only when all three hold: NOARCHIVELOG mode, no restored control
        // file and no HA-privileged role. Embedded console mode never gets this error.
        if (obj.getAlMode().equals("NOARCHIVELOG") && !obj.getControlfileRestored() && !obj.isTargetRoleHAPrived())
        {
          if (EMServletUtil.isEmbeddedDBConsoleMode()){
            ; // do nothing
          }
          else {
            if(obj.isDB12orHigher()) {
              errors.put(commonBundle.getString("ERROR"), commonBundle.getString("HAPRIVED_CREDENTIALS"));
             }
            else
             {
              errors.put(commonBundle.getString("ERROR"), commonBundle.getString("SYSDBA_REQUIRED"));
             }
            urls.put(commonBundle.getString("ERROR"), "#");
            return false;
          }
        }
      }

      // A SYSRMAN role, matched without regard to case, is accepted here like an HA-privileged
      // role.
      if (objectType.equals("pdbs") || objectType.equals("cdb_root") || obj.isPDB()) {
        if (  !obj.isTargetRoleHAPrived() &&
              !obj.getTargetRole().toUpperCase().equals("SYSRMAN") &&
              !EMServletUtil.isEmbeddedDBConsoleMode()) {
          if(obj.isDB12orHigher()) {
            errors.put(commonBundle.getString("ERROR"), commonBundle.getString("HAPRIVED_CREDENTIALS"));
          }
          else
          {
            errors.put(commonBundle.getString("ERROR"), commonBundle.getString("SYSDBA_REQUIRED"));
          }
          urls.put(commonBundle.getString("ERROR"), "#");
          return false;
        }
      }

      String error = validateDBHostCreds(pageInfo, obj, recoveryBundle);
      if (error != null && !error.equals("")) {
        errors.put(commonBundle.getString("ERROR"), error);
        urls.put(commonBundle.getString("ERROR"), "#");
        return false;
      }

      // Whole-database restore is refused when the target and the repository are the same
      // database, except in embedded console mode.
      if (objectType.equals("database")) {
        EMConnection repConn = getRepositoryConnection(pageInfo);
        // getTargetRole() must be non-null here, or toUpperCase() throws.
        if (!EMServletUtil.isEmbeddedDBConsoleMode() && isSameDatabase(getEMConnection(pageInfo), repConn)) {
          errors.put(obj.getTargetName(), recoveryBundle.getString("REP_WHOLEDB_RESTORE_MSG"));
          urls.put(obj.getTargetName(), "#");
          return false;
        }
      }

      // The encryption check puts its own message into errors; only the link is added here.
      if (!validateRmanEncryption(pageInfo, errors, obj, commonBundle, recoveryBundle))
      {
        urls.put(commonBundle.getString("ERROR"), "#");
        return false;
      }
    }

    else if (pageNameIdx == 47) {

      TablespacesDS ds = (TablespacesDS) getTablespacesDataSourceBean(pageInfo);
      if (ds.getRowCount() == 0) {
        String error = commonBundle.getString("NO_TABLESPACE_ERROR");
        errors.put(recoveryBundle.getString("TABLESPACES"), error);
        return false;
      }
    }

    else if (pageNameIdx == 303) {
      PdbsDS ds = (PdbsDS) getPdbsDataSourceBean(pageInfo);
      if (ds.getRowCount() == 0) {
        String error = recoveryBundle.getString("NO_PDB_ERROR");
        errors.put(recoveryBundle.getString("PDBS"), error);
        return false;
      }
      // On a RAC target, any selected PDB that getOpenPdbs reports as open blocks the page. For
      // example, open PDBS "P1" and "P2" are joined as "P1, P2" and passed as the only argument to
      // the RAC_PDB_OPEN_ERROR pattern.
      if (obj.isRacTarget()) {
        ArrayList<String> openPdbs = new ArrayList<String>();
        String error = obj.getOpenPdbs(openPdbs);
        if (error != null) {
          errors.put(recoveryBundle.getString("PDBS"), error);
          return false;
        }
        // pdbsBuf is non-null after the loop because the list has at least one entry.
        if (openPdbs.size() > 0) {
          StringBuffer pdbsBuf = null;
          for (String pdbName : openPdbs) {
            if (pdbsBuf == null) {
              pdbsBuf = new StringBuffer();
              pdbsBuf.append(pdbName);
            } else {
              pdbsBuf.append(", "+pdbName);
            }
          }
          String pdbs = pdbsBuf.toString();
          error = recoveryBundle.getString("RAC_PDB_OPEN_ERROR");
          MessageFormat msgFmt = new MessageFormat(error);
          Object[] args = {pdbs};
          error = msgFmt.format(args);
          errors.put(recoveryBundle.getString("PDBS"), error);
          return false;
        }
      }
    }

    else if (pageNameIdx == 48) {
      DatafilesDS ds = (DatafilesDS) getDatafilesDataSourceBean(pageInfo);
      if (ds.getRowCount() == 0) {
        String error = commonBundle.getString("NO_DATAFILE_ERROR");
        errors.put(recoveryBundle.getString("DATAFILES"), error);
        return false;
      }
    }

    else if (pageNameIdx == 43) {

      if(  !validateAuxLocation(pageInfo, obj, errors, recoveryBundle)) return false;

      if (obj.isCDB() && obj.getNumSelectedTSPdbs("tspitr") > 1) {
        String error = recoveryBundle.getString("MULTI_PDBS_TS_PIT_ERROR");
        errors.put(commonBundle.getString("ERROR"), error);
        return false;
      }

      if (!checkDependency(pageInfo, errors)) return false;
    }

    else if (pageNameIdx == 46) {
      if (obj.getRenameType().equals("COMMON")) {
        if (obj.getCommonDir().length() == 0) {
          String error = recoveryBundle.getString("RENAME_COMMON_DIR_ERROR");
          errors.put(recoveryBundle.getString("RENAME_COMMON_DIR"), error);
          return false;
        } else {
          String commonDir = obj.getCommonDir();
          // Paths starting with "+" skip the ROOH and directory checks. A null repository
          // connection also skips them, and the page passes.
          if (!commonDir.startsWith("+")) {
            EMConnection repConn = getRepositoryConnection(pageInfo);
            if (repConn != null) {
              obj.setRepositoryConnection(repConn);
              boolean roohCompliance = validateROOHCompliance(obj, commonDir);
              boolean validatePage = Boolean.TRUE;
              // A ROOH mismatch ends the check; it fails the page only when the config marks it as
              // an error, and otherwise the request carries a warning and the page passes.
              if (!roohCompliance) {
                ROOHConfig roohConfig = obj.getROOHConfig();
                boolean isROOHIssueAnError = roohConfig.isROOHIssueAnError();
                if (isROOHIssueAnError) {
                  validatePage = Boolean.FALSE;
                }
                updateRequestWithROOHMessage(request, isROOHIssueAnError, commonBundle, recoveryBundle);
                return validatePage;
              } else {

                // Select the datafiles and rename them into commonDir first; getNewDirs then
                // yields the directories that must exist.
                obj.setDatafilesSelected();
                obj.renameFilesWithDir(commonDir);
                Vector newDirs = obj.getNewDirs();

                for (int i = 0; i < newDirs.size(); ++i) {
                  String dir = (String) newDirs.elementAt(i);

                  // dirExists returns a list in which index 0 is the exit value as a numeric
                  // string and index 3 is the result text. Only exit 0 with "NOK" counts as
                  // missing. A non-numeric exit value throws NumberFormatException.
                  ArrayList result = obj.dirExists(dir);
                  String exitVal = (String) result.get(0);
                  int errCode = Integer.parseInt(exitVal);
                  String errResult = (String) result.get(3);
                  if (m_logger.isDebugEnabled()) {
                    m_logger.debug("RecoveryController.validatePage() errCode=" + errCode + " errResult=" + errResult + " dir=" + dir);
                  }

                  if (errCode == 0 && "NOK".equals(errResult)) {
                    // The first directory gets the general message. Any later directory also names
                    // the offending path under DIR_ERROR_SUB.
                    if (i == 0) {
                      String error = recoveryBundle.getString("DIR_ERROR2");
                      errors.put(recoveryBundle.getString("RENAME_COMMON_DIR"), error);
                      return false;
                    }
                    else {
                      String error = recoveryBundle.getString("DIR_ERROR_PDB");
                      errors.put(recoveryBundle.getString("RENAME_COMMON_DIR"), error);
                      errors.put(recoveryBundle.getString("DIR_ERROR_SUB"), dir);
                      return false;
                    }
                  }
                }
              }
            }
          }
        }
      }
      else if (obj.getRenameType().equals("OMF")) {
        String omfLocation = obj.getOmfLocation();
        if(omfLocation == null || omfLocation.length() == 0) {
          String error = recoveryBundle.getString("RENAME_OMF_LOC_ERROR");
          errors.put(recoveryBundle.getString("RENAME_OMF_LOC"), error);
          return false;
        }
        if (!omfLocation.startsWith("+")) {
          EMConnection repConn = getRepositoryConnection(pageInfo);
          if (repConn != null) {
            obj.setRepositoryConnection(repConn);
            boolean roohCompliance = validateROOHCompliance(obj, omfLocation);
            boolean validatePage = Boolean.TRUE;
            if (!roohCompliance) {
              ROOHConfig roohConfig = obj.getROOHConfig();
              boolean isROOHIssueAnError = roohConfig.isROOHIssueAnError();
              if (isROOHIssueAnError) {
                validatePage = Boolean.FALSE;
              }
              updateRequestWithROOHMessage(request, isROOHIssueAnError, commonBundle, recoveryBundle);
              return validatePage;
            }
          }
        }
      }
    }

    else if (pageNameIdx == 51) {

      if (obj.getBmrType().equals("corruption_list")) {
        EMConnection repConn = getRepositoryConnection(pageInfo);
        // No repository connection or database is not validated
        if (repConn == null || !obj.getValidateDatabase()) {
          // Check if there are any corrupted blocks
          if (obj.getNumDFCorrupted() == 0) {
            errors.put(recoveryBundle.getString("CORRUPTION_LIST"), recoveryBundle.getString("NO_CORRUPTED_BLOCKS"));
            return false;
          }
        }
      }
    }

    else if (pageNameIdx == 52) {
      if (!obj.isBlockIdSpecified()) {
        errors.put(recoveryBundle.getString("CORRUPTED_BLOCKS"), recoveryBundle.getString("NO_CORRUPTED_BLOCKS_SPECIFIED"));
        return false;
      }
    }

    else if (pageNameIdx == 53) {
      if (!obj.isDbaSpecified()) {
        errors.put(recoveryBundle.getString("CORRUPTED_BLOCKS"), recoveryBundle.getString("NO_CORRUPTED_BLOCKS_SPECIFIED"));
        return false;
      }
    }

    else if (pageNameIdx == 45) {
      boolean bIsRestore = ("restore_recover".equals(obj.getOperationType()));
      boolean bIsPITR = ("point_in_time".equals(obj.getPitrType()));
      boolean bUsable = obj.isFlashbackUsable();
      if (bIsPITR && obj.isShowAuxiliaryDestination()){
        if(  !validateAuxLocation(pageInfo, obj, errors, recoveryBundle)) return false;
      }

      // Out-of-range flashback is not an error: an informational message is set, flashback is
      // turned off, and the page passes without the PDB count check below.
      if (bIsRestore && bUsable && bIsPITR) {
        // These calls fill the restore point and log sequence data that the range check reads.
        obj.getRestorePointAttr();
        obj.getLogSeqAttr();

        if (!obj.isWithinFlashbackRange()) {
          if (obj.getRangeType().equals("time")) {
            setRequestInfo(request, recoveryBundle.getString("PITR"), recoveryBundle.getString("RECOVERY_TIME_PITR_OUT_RANGE"));
          } else if (obj.getRangeType().equals("scn")) {
            setRequestInfo(request, recoveryBundle.getString("PITR"), recoveryBundle.getString("RECOVERY_SCN_PITR_OUT_RANGE"));
          } else if (obj.getRangeType().equals("restore_point")) {
            setRequestInfo(request, recoveryBundle.getString("PITR"), recoveryBundle.getString("RECOVERY_RESTORE_POINT_PITR_OUT_RANGE"));
          } else if (obj.getRangeType().equals("logseq")) {
            long logSeqScn = obj.getLogSeqSCN();
            // An SCN of 0 means the log sequence could not be resolved to an SCN, so the page
            // fails instead of falling back.
            if (logSeqScn == 0) {
              errors.put(recoveryBundle.getString("PITR"), recoveryBundle.getString("RECOVERY_LOGSEQ_PITR_ERROR"));
              return false;
            }
            setRequestInfo(request, recoveryBundle.getString("PITR"), recoveryBundle.getString("RECOVERY_LOGSEQ_PITR_OUT_RANGE"));
          } else {
            setRequestInfo(request, recoveryBundle.getString("PITR"), recoveryBundle.getString("RECOVERY_PITR_OUT_RANGE"));
          }
          obj.setUseFlashback("false");
          return true;
        }
      }
      String objectType = obj.getObjectType();
      boolean bIsRecover = bIsRestore || "recover_only".equals(obj.getOperationType());
      if (bIsRecover && bIsPITR && objectType.equals("pdbs")) // point-in-time recovery allows only one selected PDB
      {
        PdbsDS ds = (PdbsDS) getPdbsDataSourceBean(pageInfo);
        if (ds.getRowCount() > 1) {
          errors.put(recoveryBundle.getString("PITR"), recoveryBundle.getString("MULTI_PDBS_PIT_ERROR"));
          return false;
        }
      }
    }

    else if (pageNameIdx == 57) {
      String jobName = obj.getJobName();
      EMConnection repConn = getRepositoryConnection(pageInfo);

      // A database error while checking uniqueness is only logged, and the page passes.
      try {
        if (!DBJobObject.isJobNameUnique(repConn, jobName)) {
          String error = commonBundle.getString("JOB_NAME_DUP_ERROR");
          errors.put(commonBundle.getString("JOB_NAME"), error);
          return false;
        }
      } catch (SQLException e) {
        m_logger.error("RecoveryController validatePage.isJobNameUnique() SQLException: " + e);
      }
    }

    // Every path that reaches here passed, so the message box bound above is cleared; each early
    // "return false" leaves it bound with whatever errors were added.
    request.setAttribute("msgBox", null);
    return true;
  }

  private boolean validateROOHCompliance(RecoveryBean obj, String filePath) {
    ROOHConfig roohConfig = obj.getROOHConfig();
    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("RecoveryController roohConfig = " + roohConfig);
    }
    boolean roohCompliance = ConfigUtil.validateROOHCompliance(roohConfig, filePath);

    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("RecoveryController.validateROOHCompliance(): filePath = " + filePath + ", roohCompliance = "  + roohCompliance);
    }

    return roohCompliance;
  }

  /**
   * Fails when the auxiliary location is empty or the host reports it missing. The bean is bound
   * to the repository connection before dirExists runs on it.
   */
  private boolean validateAuxLocation(PageInfo pageInfo, RecoveryBean obj, Hashtable errors, ResourceBundle recoveryBundle)
  {
    String dir = obj.getAuxLocation();
    if(dir == null || dir.length() == 0 )
    {
      String error = recoveryBundle.getString("AUXILIARY_REQUIRED");
      errors.put(recoveryBundle.getString("AUXILIARY_LOCATION"), error);
      return false;
    }
    // Check that the auxiliary directory exists
    EMConnection repConn = getRepositoryConnection(pageInfo);
    obj.setRepositoryConnection(repConn);

    ArrayList result = obj.dirExists(dir);
    String exitVal = (String)result.get(0);
    int errCode = Integer.parseInt(exitVal);
    String errResult = (String)result.get(3);
    if (m_logger.isDebugEnabled()) {
      m_logger.debug("RecoveryController.validateAuxLocation() errCode=" + errCode + " errResult=" + errResult + " dir=" + dir);
    }

    if (errCode == 0 && "NOK".equals(errResult)) {
      String error = recoveryBundle.getString("DIR_ERROR2");
      errors.put(recoveryBundle.getString("AUXILIARY_LOCATION"), error);
      return false;
    }
    return true;
  }

  private String validateDBHostCreds(PageInfo pageInfo, RecoveryBean obj, ResourceBundle recoveryBundle) {
    return validateDBHostCreds(pageInfo, obj, recoveryBundle, false);
  }

  /**
   * Returns null or "" when the credentials pass, otherwise a message. Transaction recovery skips
   * all host credential checks.
   */
  private String validateDBHostCreds(PageInfo pageInfo, RecoveryBean obj, ResourceBundle recoveryBundle, boolean validateDBA) {

    String error = null;
    if ("transactions".equals(obj.getObjectType())) {
      return error;
    }

    // validate host credentials
    ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
    Locale locale = obj.getLocale();
    error = RecoveryBean.validateCredential(obj.getHostCredsSegmentBean(), locale);
    if (error != null) {
      return error;
    }

    // verify host credentials on the target, then DBA role membership
    EMConnection repConn = getRepositoryConnection(pageInfo);
    String targetName = obj.getTargetName();
    String targetType = obj.getTargetType();

    ArrayList params = DBVerifyRemoteOp.verifyCredentials(repConn, obj.getHostCredRef(), targetName, targetType, locale);
    String exitVal = (String) params.get(0);
    String severity = (String) params.get(1);
    error = (String) params.get(2);

    // The DBA membership check runs only when remote verification returned no error; params.get(2)
    // must be non-null.
    if (error.equals("")) {
      if (!validateDBA) {
        // the target database connection must be available
        if (obj.getTargetConnection() == null) {
          error = recoveryBundle.getString("UNABLE_CONNECT_DB");
          return error;
        }

        // Without an HA-privileged role, check DBA group membership instead.
        if (!obj.isTargetRoleHAPrived()) {
          validateDBA = true;
        }
      }

      if (validateDBA) {
        params = DBVerifyRemoteOp.isDBAMember(repConn, targetName, targetType, obj.getHostCredRef(), locale);
        exitVal = (String) params.get(0);
        severity = (String) params.get(1);
        error = (String) params.get(2);
        // Only an explicit "NOK" at index 3, matched without regard to case, marks the user as
        // lacking the role; a shorter result list passes.
        if (error.equals("") && params.size() > 3) {
          String retVal = (String) params.get(3);
          if (retVal != null && retVal.equalsIgnoreCase("NOK")) {
              if(obj.isDB12orHigher()) {
                error = commonBundle.getString("HAPRIVED_CREDENTIALS");
              }
              else
              {
                error = commonBundle.getString("SYSDBA_CREDENTIALS");
              }
          }
        }

      }
    }
    return error;
  }

  /**
   * The password and its confirmation must both be empty or both set and equal. Null and "" are
   * treated alike.
   */
  static public boolean validateRmanEncryption(PageInfo pageInfo, Hashtable errors, RecoverObject obj, ResourceBundle commonBundle,
                                               ResourceBundle recoveryBundle)
  {
    pageInfo.getServletRequest();

    // Exactly one of the two fields is set.
    if (((obj.getEncryptedPassword() != null && obj.getEncryptedPassword().length() > 0) &&
         (obj.getConfirmEncryptedPassword() == null || obj.getConfirmEncryptedPassword().length() == 0)) ||
        ((obj.getEncryptedPassword() == null || obj.getEncryptedPassword().length() == 0) &&
         (obj.getConfirmEncryptedPassword() != null && obj.getConfirmEncryptedPassword().length() > 0)))
    {
      String error = recoveryBundle.getString("ENCRYPT_MISMATCHPASSWORD_ERR");
      errors.put(commonBundle.getString("ERROR"), error);
      return false;
    }

    if (obj.getEncryptedPassword() != null && obj.getEncryptedPassword().length() > 0 &&
        obj.getConfirmEncryptedPassword() != null && obj.getConfirmEncryptedPassword().length() > 0 &&
        !obj.getEncryptedPassword().equals(obj.getConfirmEncryptedPassword()))
    {
      String error = recoveryBundle.getString("ENCRYPT_MISMATCHPASSWORD_ERR");
      errors.put(commonBundle.getString("ERROR"), error);
      return false;
    }

    return true;
  }

  private boolean checkDependency(PageInfo pageInfo, Hashtable errors) {
    pageInfo.getServletRequest();
    ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
    TablespacesDS ds = (TablespacesDS) getTablespacesDataSourceBean(pageInfo);
    if (ds.getRowCount() == 0) {
      String error = commonBundle.getString("NO_TABLESPACE_ERROR");
      errors.put("Tablespaces", error);
      return false;
    }

    // validate dependency
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    obj.checkTSPITRDependency();
    if (obj.getValidationErrors().size() > 0) {
      getMsgBundle(pageInfo);
      Vector errVector = obj.getValidationErrors();

      // Validation errors come as key, message pairs, so i moves by two each pass. An odd count
      // would read past the end and throw.
      for (int i = 0; i < errVector.size();) {
        errors.put((String) errVector.elementAt(i++), (String) errVector.elementAt(i++));
      }
      return false;
    }
    return true;
  }

  private void setRequestErrors(PageInfo pageInfo, String title, String error) {
    Hashtable<String, String> errors = new Hashtable<String, String>();
    Hashtable<String, String> errorUrls = new Hashtable<String, String>();

    ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    errors.put("titleText", commonBundle.getString("ERROR"));
    errors.put("mainText", title);
    errors.put(commonBundle.getString("VIEW_DETAILS"), "");
    // The View Details link goes back to this controller's viewError event and carries the target
    // and type request parameters.
    errorUrls.put(commonBundle.getString("VIEW_DETAILS"),
        ParamUtil.appendParams(getControllerURI(pageInfo) + "?event=viewError&ignoreRelogin=true",
                               "target,type", request));

    request.setAttribute("messageType", "error");
    request.setAttribute("msgBox", errors);
    request.setAttribute("msgUrls", errorUrls);
    // The detail message and type go into the URL table after it is bound to the request. They are
    // stored under reserved keys and cached, so the viewError event can read them later.
    errorUrls.put("__ERR_MSG", error);
    errorUrls.put("__MSG_TYPE", "error");

    setCachedObject(pageInfo, "errorHashtable", errors);
    setCachedObject(pageInfo, "errorTypeString", "error");
    setCachedObject(pageInfo, "errorURLHashtable", errorUrls);
  }
}
