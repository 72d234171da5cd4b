package oracle.sysman.db.util.dbclone;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.db.util.convert.ConvertBeanValidator;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbclone.DBCloneVerify;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * The class validates the backend values passed to DBCloneBean
 */
public class DBCloneBeanValidator  implements DBCloneConstants
{

  private static final Category m_logger = Category.getInstance("em.jobs.dbclone");


   private DBCloneBean m_bean;

  private Locale m_locale;

  /**
   * Four status strings, each "OK" when passed: [0] location, [1] ROOH, [2] write permission, [3]
   * free space.
   */
  private String[] destOptionStatus;             // destination host dir status

  /**
   * Once set to "NOK" by _areRawDevices, nothing in this class sets it back to "OK".
   */
  private String allItemsRawDevStatus = "OK";

  private boolean isDestWorkingDirNew = false;

  private void validateOmfPage(Hashtable errors, Hashtable messageTypes, Hashtable warnings)
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale);
    boolean dbAreaWarn = false;
    boolean recAreaWarn = false;
    boolean recSizeWarn = false;

    Hashtable credErrors = new Hashtable();
    EMCredentialReference destHostCredRef = getHostCredRef(m_bean, credErrors, false);
    if (!isDestOptionLocationValidated(m_bean.getDestHostName(), destHostCredRef, m_bean.getDatabaseArea(), null, m_bean.getDestTmpDiskSpace(), errors))
    {
      // Only classify the status when the location check put nothing into errors itself, so its
      // own message is not overwritten.
      if (errors.isEmpty())
      {
        // The statuses are tested in order and only the first one that is not "OK" is reported:
        // location, ROOH, write permission, then space.
        if (!destOptionStatus[0].equals("OK"))
        {
          errors.put(rb.getString("DATABASE_AREA_LOC"), rb.getString("BS_LOCATION_INVALID"));
          messageTypes.put(rb.getString("DATABASE_AREA_LOC"), "error");
        }
        else if (!destOptionStatus[1].equals("OK"))
        {
          if (m_bean.treatROOHIssuesAsErrors())
          {
            errors.put(rb.getString("DATABASE_AREA_LOC"), rb.getString("DEST_FILE_ROOH"));
            messageTypes.put(rb.getString("DATABASE_AREA_LOC"), "error");
          }
          else
          {
            warnings.put(rb.getString("DATABASE_AREA_LOC"), rb.getString("DEST_FILE_ROOH") + rb.getString("WANT_TO_CONTINUE"));
            messageTypes.put(rb.getString("DATABASE_AREA_LOC"), "warning");
          }
        }
        else if (!destOptionStatus[2].equals("OK"))
        {
          errors.put(rb.getString("DATABASE_AREA_LOC"), rb.getString("NO_WRITE_PERMISSION"));
          messageTypes.put(rb.getString("DATABASE_AREA_LOC"), "error");
        }
        else if (!destOptionStatus[3].equals("OK"))
        {
          errors.put(rb.getString("DATABASE_AREA_LOC"), rb.getString("INSUFFICIENT_SPACE_ERR"));
          messageTypes.put(rb.getString("DATABASE_AREA_LOC"), "error");
        }
      }
      // ROOH problems treated as errors stop here. Otherwise, validation goes on to the recovery
      // area even after a database-area failure.
      if (m_bean.treatROOHIssuesAsErrors()) return;
    }

    // The flag is cleared once read, so the recovery-area test below only sees a value set after
    // this point.
    if (isDestWorkingDirNew)
    {
      dbAreaWarn = true;
      isDestWorkingDirNew = false;
    }

    // "0" is passed where the database-area check passes the temporary disk space; the
    // recovery-area size is checked separately below.
    if (m_bean.getUseOMFRecArea() && !isDestOptionLocationValidated(m_bean.getDestHostName(), destHostCredRef, m_bean.getRecoveryArea(), null, "0", errors))
    {
      if (errors.isEmpty())
      {
        if (!destOptionStatus[0].equals("OK"))
        {
          errors.put(rb.getString("RECOVERY_AREA_LOC"), rb.getString("BS_LOCATION_INVALID"));
          messageTypes.put(rb.getString("RECOVERY_AREA_LOC"), "error");
        }
        else if (!destOptionStatus[1].equals("OK"))
        {
          if (m_bean.treatROOHIssuesAsErrors())
          {
            errors.put(rb.getString("RECOVERY_AREA_LOC"), rb.getString("DEST_FILE_ROOH"));
            messageTypes.put(rb.getString("RECOVERY_AREA_LOC"), "error");
          }
          else
          {
            warnings.put(rb.getString("RECOVERY_AREA_LOC"), rb.getString("DEST_FILE_ROOH") + rb.getString("WANT_TO_CONTINUE"));
            messageTypes.put(rb.getString("RECOVERY_AREA_LOC"), "warning");
          }
        }
        else if (!destOptionStatus[2].equals("OK"))
        {
          errors.put(rb.getString("RECOVERY_AREA_LOC"), rb.getString("NO_WRITE_PERMISSION"));
          messageTypes.put(rb.getString("RECOVERY_AREA_LOC"), "error");
        }
        else if (!destOptionStatus[3].equals("OK"))
        {
          errors.put(rb.getString("RECOVERY_AREA_LOC"), rb.getString("INSUFFICIENT_SPACE_ERR"));
          messageTypes.put(rb.getString("RECOVERY_AREA_LOC"), "error");
        }
      }

      // Any recovery-area failure returns here, so the database-area warning collected above is
      // dropped and the size is not marked as checked.
      return;
    }
    if (m_bean.getUseOMFRecArea() && isDestWorkingDirNew)
    {
      recAreaWarn = true;
      isDestWorkingDirNew = false;
    }

    if (m_bean.getUseOMFRecArea() && !isRecoveryAreaSizeLargeEnough(errors))
    {
      // Errors from the size comparison abort validation. A plain "too small" result only produces
      // a warning.
      if (!errors.isEmpty()) return;
      else recSizeWarn = true;
    }
    if (dbAreaWarn) warnings.put(rb.getString("DATABASE_AREA_LOC"), m_bean.getLocationNotExistWarn(m_bean.getDatabaseArea()));
    if (recAreaWarn) warnings.put(rb.getString("RECOVERY_AREA_LOC"), m_bean.getLocationNotExistWarn(m_bean.getRecoveryArea()));
    if (recSizeWarn) warnings.put(rb.getString("RECOVERY_AREA_SIZE"), rb.getString("RECOVERY_AREA_SIZE_WARN"));
    // Marks the size as checked so validateReconveryAreaSizeOnly does not warn a second time.
    m_bean.setRecSizeCheckedOmf(true);
  }

  private void validateReconveryAreaSizeOnly(Hashtable errors, Hashtable warnings)
  {
    // recovery area size has already been validated once under OMF
    if (m_bean.getRecSizeCheckedOmf()) return;
    ResourceBundle rb = ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale);
    // Applies only when an OMF recovery area is used. Comparison errors end the check without
    // adding a warning.
    if (m_bean.getUseOMFRecArea() && !isRecoveryAreaSizeLargeEnough(errors))
    {
      if (!errors.isEmpty()) return;
      else
      {
        warnings.put(rb.getString("RECOVERY_AREA_SIZE"), rb.getString("RECOVERY_AREA_SIZE_WARN"));

      }
    }
  }

  private void validateAdvPageOMF(Hashtable errors, Hashtable messageTypes, Hashtable warnings)
  {
  // This is an if/else chain, so at most one problem is reported per call. Host-side checks run
  // only when every format check passes and no ASM conversion is chosen.
  if (m_bean.getDatabaseArea() == null || m_bean.getDatabaseArea().length() == 0)
  {
    errors.put(m_bean.getValidationBundle().getString("DATABASE_AREA_LOC"),
    m_bean.getValidationBundle().getString("DATABASE_AREA_BLANK"));
    messageTypes.put(m_bean.getValidationBundle().getString("DATABASE_AREA_LOC"), "error");
  }
  else if (!m_bean.getConvertASMFlag() && !DBCloneUtil.isPathValid(m_bean.getDatabaseArea(),m_bean.isNT()))
  {
    errors.put(m_bean.getValidationBundle().getString("DATABASE_AREA_LOC"),
    m_bean.getValidationBundle().getString("DIR_PATH_INVALID"));
    messageTypes.put(m_bean.getValidationBundle().getString("DATABASE_AREA_LOC"), "error");
  }
  else if( DBCloneUtil.isReservedStringInPath(m_bean.getDatabaseArea()) )
  {
    errors.put(m_bean.getValidationBundle().getString("DATABASE_AREA_LOC"),
    m_bean.getValidationBundle().getString("RESERVED_STRING_USED"));
    messageTypes.put(m_bean.getValidationBundle().getString("DATABASE_AREA_LOC"), "error");
  }
  else if (m_bean.getUseOMFRecArea() && (m_bean.getRecoveryArea() == null || m_bean.getRecoveryArea().length() == 0))
  {
    errors.put(m_bean.getValidationBundle().getString("RECOVERY_AREA_LOC"),
    m_bean.getValidationBundle().getString("RECOVERY_AREA_BLANK"));
    messageTypes.put(m_bean.getValidationBundle().getString("RECOVERY_AREA_LOC"), "error");
  }
  else if (!m_bean.getConvertASMFlag() && m_bean.getUseOMFRecArea() && !DBCloneUtil.isPathValid(m_bean.getRecoveryArea(),m_bean.isNT()))
  {
    errors.put(m_bean.getValidationBundle().getString("RECOVERY_AREA_LOC"),
    m_bean.getValidationBundle().getString("DIR_PATH_INVALID"));
    messageTypes.put(m_bean.getValidationBundle().getString("RECOVERY_AREA_LOC"), "error");
  }
  else if(m_bean.getUseOMFRecArea() &&   DBCloneUtil.isReservedStringInPath(m_bean.getRecoveryArea()))
  {
    errors.put(m_bean.getValidationBundle().getString("RECOVERY_AREA_LOC"),
    m_bean.getValidationBundle().getString("RESERVED_STRING_USED"));
    messageTypes.put(m_bean.getValidationBundle().getString("RECOVERY_AREA_LOC"), "error");
  }
  else if (m_bean.getUseOMFRecArea() &&
           ( m_bean.getRecoveryAreaSizeOmf() == null || m_bean.getRecoveryAreaSizeOmf().length() == 0 ||
            m_bean.getRecoveryAreaSizeOmf().startsWith("-") || m_bean.getRecoveryAreaSizeOmf().indexOf(".") >= 0 ||
            ConvertBeanValidator.largerThanMaxBigInteger(m_bean.getRecoveryAreaSizeOmf(),errors,m_locale)))
  {
    errors.put(m_bean.getValidationBundle().getString("RECOVERY_AREA_SIZE"),
      m_bean.getConvertBundle().getString("RECOVERY_AREA_SIZE_ERR"));
    messageTypes.put(m_bean.getValidationBundle().getString("RECOVERY_AREA_SIZE"), "error");

  }
  else if(!m_bean.getConvertASMFlag())
  {
    validateOmfPage(errors,messageTypes, warnings);
  }

  }

  /* Utility routines */
  private String getDefaultRecoveryAreaSize(Hashtable errors)
  {
   return m_bean.getDefaultRecoveryAreaSize(errors);
  }

  private void setDefaultRecoveryAreaSizeAsm(Hashtable errors)
  {
    // The default is computed only once. ASM and OMF keep separate flags and sizes.
    if (m_bean.getDefaultRecoveryAreaSizeSet()) return;
    String recAreaSize = getDefaultRecoveryAreaSize(errors);
    m_bean.setRecoveryAreaSize(recAreaSize);
    m_bean.setDefaultRecoveryAreaSizeSet(true);

  }

  private void setDefaultRecoveryAreaSizeOmf(Hashtable errors)
  {

    if (m_bean.getDefaultRecoveryAreaSizeSetOmf()) return;

    String recAreaSize = getDefaultRecoveryAreaSize(errors);
    m_bean.setRecoveryAreaSizeOmf(recAreaSize);
    m_bean.setDefaultRecoveryAreaSizeSetOmf(true);
  }

  private boolean isStartingPortFree(String target, EMCredentialReference ecr, String startingPort, Hashtable errors)
  {
   ArrayList params = new ArrayList();
   Connection s_repConn = null;
   Hashtable connErrors = new Hashtable();
   // Connection failures come back under the "titleText" and "mainText" keys and are rethrown into
   // errors as one entry.
   s_repConn = getRepositoryConnection(m_bean, connErrors);
    if (!connErrors.isEmpty())
    {
      errors.put((String)connErrors.get("titleText"), (String)connErrors.get("mainText"));
      return false;
    }

   try {
    params = DBCloneVerify.getFreePortAfterStartingPort(s_repConn, target, "host",ecr, startingPort, m_bean.getPerlLocationOnOMS(),m_locale);

   } catch(IOException e) {
     m_logger.error("DBCloneBeanValidator.isStartingPortFree(): IOException " + e.getMessage());
    errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("GENERAL_ERROR"),e.getMessage());
    return false;
   }


      // Result layout: [0] exit value, [1] severity, [2] error message (empty on success), [3]
      // first free port.
      String exitVal = (String)params.get(0);
        String severity = (String) params.get(1);
        String errMsg = (String) params.get(2);

         if ( errMsg.length() != 0 ) {
            errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("REMOTE_OP_ERROR"),errMsg);
             if(m_logger.isEnabledFor(Priority.ERROR))
               m_logger.error("DBCloneBeanValidator.isStartingPortFree(): Error: " + errMsg);
            return false;
         }

          // The port counts as free only when the first free port found is the requested starting
          // port itself.
          String freePort = (String)params.get(3);

          //freePort should not be null, but just in case we check
          if(freePort != null && freePort.equals(startingPort))
            return true;
          else
            return false;

  }

  private boolean _areRawDevices(String target, EMCredentialReference ecr, String[] fileNames, StringBuffer mainText, Hashtable errors)
  {
    boolean flag = true;
      ArrayList params = new ArrayList();
       Connection s_repConn = null;
    Hashtable connErrors = new Hashtable();
    s_repConn = getRepositoryConnection(m_bean, connErrors);
    if (!connErrors.isEmpty())
    {
      errors.put((String)connErrors.get("titleText"), (String)connErrors.get("mainText"));
      return false;
    }

     try {

      params = DBCloneVerify.areRawDevices(s_repConn, target,"host",ecr, fileNames,m_locale,m_bean.getPerlLocationOnOMS());

     } catch(IOException e) {
      m_logger.error("DBCloneBeanValidator._areRawDevices(): IOException " + e.getMessage());
       errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("GENERAL_ERROR"),e.getMessage());
       return false;
     }

   String exitVal = (String)params.get(0);
        String severity = (String) params.get(1);
        String errMsg = (String) params.get(2);

      if ( errMsg.length() != 0 ) {
         if(m_logger.isEnabledFor(Priority.ERROR))
             m_logger.error(" DBCloneBeanValidator._areRawDevices(): DBVerifyRemoteOp Error: " + errMsg);
           errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("REMOTE_OP_ERROR"),errMsg);
            return false;
         }
   // Entries from index 3 match fileNames one-to-one, so fileNames[i - 3] names the file for entry
   // i.
   for (int i = 3; i < params.size(); i++) {
      String retVal = (String)params.get(i);
      if (!retVal.equals("OK")) {
        if(m_logger.isDebugEnabled()) m_logger.debug("DBCloneBeanValidator._areRawDevices(): "+fileNames[i-3]+" is not a raw device ");
        // Each failing file is listed as "name;" on its own line, and the NOT_RAW_DEVICE message
        // follows the list.
        mainText.append(fileNames[i - 3]).append(";\n");
        flag = false;
     }
    }
   if (!flag)
   {
     allItemsRawDevStatus = "NOK";
     mainText.append(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("NOT_RAW_DEVICE"));
   }
   return flag;
  }

   private boolean isRecoveryAreaSizeLargeEnough(Hashtable errors)
   {
    // The threshold is the temporary disk space added to itself. With a temporary space of "500",
    // the recovery area size must beat "1000".
    String recAreaSize = ConvertBeanValidator.addString(m_bean.getDestTmpDiskSpace(),m_bean.getDestTmpDiskSpace(), errors, m_locale);
    return ConvertBeanValidator.firstStringNumberLarger(m_bean.getRecoveryAreaSizeOmf(), recAreaSize, errors, m_locale);
   }

  private boolean isMultiplexPageInValid(String[] locations, StringBuffer mainText, Hashtable errors)
  {
    Hashtable credErrors = new Hashtable();
    // Returns true when the locations are invalid, not when they are valid.
    return _filesInvalid(m_bean.getDestHostName(), getHostCredRef(m_bean, credErrors, false), locations, null, null, mainText, null, errors, false, true, false);
  }

  private boolean isSpfileNameUnique(String spfile, Hashtable errors)
  {
      boolean unique = ConvertBeanValidator.isSpfileNameUnique(m_bean,m_bean.getDestGlobalDbName(),spfile, errors);
      if(m_logger.isDebugEnabled())
      {
          String spfileName = m_bean.getUniqueSpfileNameForBackend();
          m_logger.debug("DBCloneBeanValidator.isSpfileNameUnique(): Unique spfile name on ASM is" +spfileName);
      }
      return unique;

  }

   private boolean isDefaultListenerInGridInfraRunning(String targetName, EMCredentialReference ecr, String oraclehome, Hashtable errors)
   {
     try {

        // Builds <perl location>/config/config_common.pl using the file separator of the JVM
        // running this code.
        String configPerlName = new StringBuffer(m_bean.getPerlLocationOnOMS()).append(System.getProperty("file.separator"))
                                            .append("config").append(System.getProperty("file.separator"))
                                            .append("config_common.pl").toString();
         // Any status other than "LISTENER_UP_AND_RUNNING" counts as not running.
         return (DBVerifyRemoteOp.fetchListenerStatusOnGridInfra(m_bean.getFreshRepConnection(), targetName,"host",ecr, oraclehome, m_locale,configPerlName)).equals("LISTENER_UP_AND_RUNNING");

     } catch (SQLException e) {
         // A repository error is recorded under INTERNAL_ERR and treated as "not running".
         errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("INTERNAL_ERR"), e.getMessage());
         return false;
     }
   }


   private static EMCredentialReference getHostCredRef(DBCloneBean bean, Hashtable errors, boolean src)
   {
     try
     {
       if (src) return bean.getSrcHostCredRef();
       return bean.getDestHostCredRef();
     }
     catch(EMCredentialException e)
     {
       // The credential failure is recorded under "CRED_ERROR_KEY" and null is returned, so
       // callers get a null reference.
       errors.put("CRED_ERROR_KEY", e.getMessage());
       return null;
     }
   }

}
