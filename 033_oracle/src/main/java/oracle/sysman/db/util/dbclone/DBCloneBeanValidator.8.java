package oracle.sysman.db.util.dbclone;

import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbclone.DBCloneVerify;
import oracle.sysman.emo.util.dbclone.xml.TemplateAttributes;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class DBCloneBeanValidator implements DBCloneConstants
{
  private static final Category m_logger = Category.getInstance("em.jobs.dbclone");
  
  
  private DBCloneBean m_bean = null;
  
  private Locale m_locale = null;
  
  /**
   * Per-check results of the last source check, 4 slots, each "OK" or "NOK".
   */
  private String[] srcOptionStatus = null;

  /**
   * Per-check results of the last destination check, 5 slots, each "OK" or "NOK".
   */
  private String[] destOptionStatus = null;

  /**
   * Set when the destination location does not exist yet and only a parent does.
   */
  private boolean isDestWorkingDirNew = false;

  /**
   * Check whether rman backups piece names are set
   **/
  private boolean isRMANBackupPieceNamesSet(String backupProperties, Hashtable errors, Hashtable messageTypes)
  {
    // The backup description is a ":::" separated list in a fixed order: "LEVELONE#", the level
    // one value, one skipped token, the archiving mode, "CONTROLFILE#", the controlfile path, one
    // skipped token, and then the backup pieces. When the level one value is "N", datafile ids,
    // datafile piece names and possibly a redo log piece follow. Every failure returns before any
    // bean setter runs, so the bean changes only on success. An empty token list throws on the
    // first get.
    ArrayList tokens = DBVerifyRemoteOp.getTokens(backupProperties, ":::");
    int index = 0;
    String levelOneFlag = (String)tokens.get(index);
    index++;
    String levelOneValue = (String)tokens.get(index);
    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("DBCloneBeanValidator.isRMANBackupPieceNamesSet(): " +
                     "levelOneFlag: " + levelOneFlag);
      m_logger.debug("DBCloneBeanValidator.isRMANBackupPieceNamesSet(): " +
                     "levelOneValue: " + levelOneValue);
    }
    if (levelOneFlag == null || !levelOneFlag.equals("LEVELONE#"))
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("DBCloneBeanValidator.isRMANBackupPieceNamesSet(): " +
                       "Error with level one backup identification");
      }
      errors.put(m_bean.getValidationBundle().getString("RMAN_BS_LOCATION_PROMPT"),
                 m_bean.getValidationBundle().getString("INVALID_RMAN_BACKUP_LEVEL"));
      messageTypes.put(m_bean.getValidationBundle().getString("RMAN_BS_LOCATION_PROMPT"), "error");
      return false;
    }
    // Skips the token between the level one value and the archiving mode.
    index++;
    index++;
    String token = (String)tokens.get(index);
    String archMode = token;
    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("DBCloneBeanValidator.isRMANBackupPieceNamesSet(): " +
                     "archMode: " + archMode);
    }
    if (archMode == null || !(archMode.equals("ARCHIVELOG") || archMode.equals("NOARCHIVELOG")))
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("DBCloneBeanValidator.isRMANBackupPieceNamesSet(): " +
                       "Error with archivelog mode identification");
      }
      errors.put(m_bean.getValidationBundle().getString("RMAN_BS_LOCATION_PROMPT"),
                 m_bean.getValidationBundle().getString("INVALID_RMAN_BACKUP_ARCHMODE"));
      messageTypes.put(m_bean.getValidationBundle().getString("RMAN_BS_LOCATION_PROMPT"), "error");
      return false;
    }
    index++;
    String cfFlag = (String)tokens.get(index);
    index++;
    String cfPiece = (String)tokens.get(index);
    cfPiece = DBCloneUtil.getFileNameFromPath(cfPiece);
    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("DBCloneBeanValidator.isRMANBackupPieceNamesSet(): " +
                     "cfFlag: " + cfFlag);
      m_logger.debug("DBCloneBeanValidator.isRMANBackupPieceNamesSet(): " +
                     "cfPiece: " + cfPiece);
    }
    if (cfFlag == null || !cfFlag.equals("CONTROLFILE#") || cfPiece == null
        || cfPiece.equals(""))
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("DBCloneBeanValidator.isRMANBackupPieceNamesSet(): " +
                       "Error with controlfile identification");
      }
      errors.put(m_bean.getValidationBundle().getString("RMAN_BS_LOCATION_PROMPT"),
                 m_bean.getValidationBundle().getString("INVALID_RMAN_BACKUP_CTLFILE"));
      messageTypes.put(m_bean.getValidationBundle().getString("RMAN_BS_LOCATION_PROMPT"), "error");
      return false;
    }
    
    Vector bkPieces = new Vector();
    // Skips the token between the controlfile path and the first backup piece.
    index++;
    index++;
    token = (String)tokens.get(index);
    // This loop stops at the "DATAFILEID#" marker or once index reaches the last token. The token
    // read at the stop point is never added to bkPieces, so the marker itself and a final trailing
    // token are both left out.
    while ((index < tokens.size() - 1) && !token.equals("DATAFILEID#"))
    {
      bkPieces.add(token);
      index++;
      token = (String)tokens.get(index);
    }
    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("DBCloneBeanValidator.isRMANBackupPieceNamesSet(): " +
                     "bkPieces: " + bkPieces.toString());
    }
    String[] backupPieces = new String[bkPieces.size()];
    for (int i = 0; i < bkPieces.size(); i++)
    {
      backupPieces[i] = (String)bkPieces.get(i);
      backupPieces[i] = DBCloneUtil.getFileNameFromPath(backupPieces[i]);
    }
    // Datafile and redo log pieces are parsed and stored only for level one value "N". Any other
    // value goes straight to the common setters.
    if (levelOneValue.equals("N"))
    {
      Vector dfIds = new Vector();
      Vector dfPieceNames = new Vector();
      // Steps past the "DATAFILEID#" marker on which the previous loop stopped.
      index++;
      token = (String)tokens.get(index);
      // There is no size check here. If the "DATAFILEPIECE#" marker is absent, tokens.get throws
      // IndexOutOfBoundsException instead of returning false. The same holds for "REDOLOGPIECE#"
      // below.
      while (!token.equals("DATAFILEPIECE#"))
      {
        dfIds.add(token);
        index++;
        token = (String)tokens.get(index);
      }
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("DBCloneBeanValidator.isRMANBackupPieceNamesSet(): " +
                       "dfIds: " + dfIds.toString());
      }
      // Steps past the "DATAFILEPIECE#" marker.
      index++;
      token = (String)tokens.get(index);
      while (!token.equals("REDOLOGPIECE#"))
      {
        dfPieceNames.add(token);
        index++;
        token = (String)tokens.get(index);
      }
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("DBCloneBeanValidator.isRMANBackupPieceNamesSet(): " +
                       "dfPieceNames: " + dfPieceNames.toString());
      }

      if (!archMode.equals("ARCHIVELOG"))
      {
        // A NOARCHIVELOG backup has no redo log piece token, so this placeholder is stored as the
        // redo log piece instead.
        token = "NO_ARCH_BACKUP";  
      }
      else
      {
        // Steps past the "REDOLOGPIECE#" marker to the redo log piece.
        index++;
        token = (String)tokens.get(index);  
      }
      String rlPicee = token;
      rlPicee = DBCloneUtil.getFileNameFromPath(rlPicee);
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("DBCloneBeanValidator.isRMANBackupPieceNamesSet(): " +
                       "rlPicee: " + rlPicee);
      }
  
      //Verify if the number of datafiles equals the number of backup pieces
      TemplateAttributes tempAttr = m_bean.getTemplateAttributes();
      ArrayList datafileList = tempAttr.datafileList;
      // The template's datafile list must hold exactly three more entries than there are datafile
      // piece names. For example, a list of 8 entries requires 5 pieces.
      int listSize = datafileList.size() - 3;
      if (listSize != dfPieceNames.size())
      {
        if (m_logger.isEnabledFor(Priority.ERROR))
        {
          m_logger.error("DBCloneBeanValidator.isRMANBackupPieceNamesSet(): " +
                         "Datafile numbers do not match");
        }
        errors.put(m_bean.getValidationBundle().getString("RMAN_BS_LOCATION_PROMPT"),
                   m_bean.getValidationBundle().getString("INVALID_RMAN_BACKUP_DFFILE"));
        messageTypes.put(m_bean.getValidationBundle().getString("RMAN_BS_LOCATION_PROMPT"), "error");
        return false;
      }
    
      String[] dfPieces = new String[listSize];
      for (int i = 0; i < listSize; i++)
      {
        dfPieces[i] = (String)dfPieceNames.get(i);
        dfPieces[i] = DBCloneUtil.getFileNameFromPath(dfPieces[i]);
      }

      m_bean.setDatafileBackupPiece(dfPieces);
      m_bean.setRedologBackupPiece(rlPicee);
    }
    
    m_bean.setLevelOneBackupFlag(levelOneValue);
    m_bean.setBackupArchivingMode(archMode);
    m_bean.setControlfileBackupPiece(cfPiece);
    m_bean.setBackupPieces(backupPieces);
    
    return true;
  }
    
  /**
   * Check the archiving page in case archivelog mode is on
   **/
  private boolean isArchivingPageValidated(String target, EMCredentialReference ecr,
                                           String archMode, String archDir,
                                           String srcPfile, Hashtable errors)
  {
    // Only a non-null mode other than "ARCHIVELOG" is reduced to the pfile check. A null mode gets
    // the full archiving check.
    if ((archMode != null) && (!archMode.equals("ARCHIVELOG")))
      return isPfileValidated(target, ecr, srcPfile, errors);

    ArrayList params = new ArrayList();
    Connection s_repConn = null;
    Hashtable connErrors = new Hashtable();
    s_repConn = getRepositoryConnection(m_bean, connErrors);
     
    if (!connErrors.isEmpty())
    {
      errors.put((String)connErrors.get("titleText"), (String)connErrors.get("mainText"));
      return false;
    }
       
    String archDirPath = DBCloneUtil.getDirAboveLeaf(archDir);
    String srcPfilePath = "";
    // When an spfile is used, the pfile path stays empty. The remote op then gets no pfile, and
    // result slots 5 and 6 are not read.
    if (!m_bean.getIsSpfileUsed()) 
      {srcPfilePath = srcPfile;}
      
    params = DBCloneVerify.verifyArchivingPage(s_repConn, target, "host",
                                               ecr, archDirPath, 
                                               srcPfilePath, 
                                               m_locale);
    // Result slots 0 to 2 hold the exit value, severity and error message. Any non-empty message
    // fails the page.
    String exitVal = (String)params.get(0);
    String severity = (String)params.get(1);
    String errMsg = (String)params.get(2);
 
    if (errMsg.length() != 0)
    {
      errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("REMOTE_OP_ERROR"),
                 errMsg);
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("DBCloneBeanValidator.isArchivingPageValidated(): " +
                       "Error: " + errMsg);
      }
      return false;                        
    }
    // Rebuilt on every call. The slots are: 0 directory exists, 1 write permission, 2 pfile
    // exists, 3 pfile permission. Only the first failing check is marked "NOK".
    srcOptionStatus = new String[4];
    srcOptionStatus[0] = "OK"; 
    srcOptionStatus[1] = "OK"; 
    srcOptionStatus[2] = "OK"; 
    srcOptionStatus[3] = "OK"; 
    // Defaults to "NOK", so a result with fewer than four entries marks the directory as missing.
    String existingDir = "NOK";
    String wPermission = "NOK";
    // Both pfile flags default to "OK" so that they pass when no pfile is checked.
    String pfileExsit = "OK";
    String pfilePermission = "OK";
    if (params.size() >= 4)
    { 
      existingDir = (String)params.get(3);
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("DBCloneBeanValidator.isArchivingPageValidated(): " +
                       "existingDir is " + existingDir);
      }
    }
    if (existingDir != null && existingDir.equals("OK"))
    {
      // Once slot 3 is "OK", slot 4 is assumed to be present.
      wPermission =(String)params.get(4);
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("DBCloneBeanValidator.isArchivingPageValidated(): " +
                       "wPermission is " + wPermission);
      }
      if (!srcPfilePath.equals("")) 
      {
        pfileExsit = (String)params.get(5);
        pfilePermission = (String)params.get(6);
        if (m_logger.isDebugEnabled())
        {
          m_logger.debug("DBCloneBeanValidator.isArchivingPageValidated(): " +
                         "pfileExsit is " + pfileExsit);
          m_logger.debug("DBCloneBeanValidator.isArchivingPageValidated(): " +
                         "pfilePermission is " + pfilePermission);
        }
      }
      // Null fails, and any value other than "NOK" counts as passing.
      if (wPermission != null && !wPermission.equals("NOK"))
      {
        if (pfileExsit != null && !pfileExsit.equals("NOK"))
        {
          if (pfilePermission != null && !pfilePermission.equals("NOK"))
          {
            return true;
          }
          else
          {
            srcOptionStatus[3] = "NOK";
          }
        }
        else
        {
          srcOptionStatus[2] = "NOK";
        }
      }
      else
      {
        srcOptionStatus[1] = "NOK";
      }
    }
    else
    {
      srcOptionStatus[0] = "NOK";
    }
    return false;                        
  } 
  
  /**
   * Check the source pfile validity
   **/
  private boolean isPfileValidated(String target, EMCredentialReference ecr,
                                           String srcPfile, Hashtable errors)
  {
    // With an spfile there is no pfile to check.
    if (m_bean.getIsSpfileUsed()) { return true; }

    ArrayList params = new ArrayList();
    Connection s_repConn = null;
    Hashtable connErrors = new Hashtable();
    s_repConn = getRepositoryConnection(m_bean, connErrors);
     
    if (!connErrors.isEmpty())
    {
      errors.put((String)connErrors.get("titleText"), (String)connErrors.get("mainText"));
      return false;
    }
       
    // The pfile's own directory is passed as the directory to verify, so one remote op checks both
    // the directory and the pfile.
    String pfileDirPath = DBCloneUtil.getDirAboveLeaf(srcPfile);
    params = DBCloneVerify.verifyArchivingPage(s_repConn, target, "host",
                                               ecr, pfileDirPath, 
                                               srcPfile, 
                                               m_locale);
    String exitVal = (String)params.get(0);
    String severity = (String)params.get(1);
    String errMsg = (String)params.get(2);
 
    if (errMsg.length() != 0)
    {
      errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("REMOTE_OP_ERROR"),
                 errMsg);
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("DBCloneBeanValidator.isPfileValidated(): " +
                       "Error: " + errMsg);
      }
      return false;                        
    }
    // Overwrites any status left by an earlier archiving check. Both failures here mark slot 2.
    srcOptionStatus = new String[4];
    srcOptionStatus[0] = "OK"; 
    srcOptionStatus[1] = "OK"; 
    srcOptionStatus[2] = "OK"; 
    srcOptionStatus[3] = "OK"; 
    String existingDir = "NOK";
    String pfileExsit = "OK";
    if (params.size() >= 4)
    { 
      existingDir = (String)params.get(3);
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("DBCloneBeanValidator.isPfileValidated(): " +
                       "existingDir is " + existingDir);
      }
    }
    if (existingDir != null && existingDir.equals("OK"))
    {
      String wPermission =(String)params.get(4);
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("DBCloneBeanValidator.isPfileValidated(): " +
                       "wPermission is " + wPermission);
      }
      // Once slot 3 is "OK", slot 5 is assumed to be present.
      pfileExsit = (String)params.get(5);
      {
        if (pfileExsit != null && !pfileExsit.equals("NOK"))
        {
          return true;
        }
        else
          {srcOptionStatus[2] = "NOK";}
      }
    }
    else
    {
      srcOptionStatus[2] = "NOK";
    }
    return false;                        
  } 

  /**
   * Verify destination location option: existance, being under a ROOH, write permission, 
   * and free space.  
   **/ 
  private boolean isDestOptionLocationValidated(String target, EMCredentialReference ecr, 
                                                String location, String subDir, String tempSpace,
                                                Hashtable errors)
  {
    ArrayList params = new ArrayList();

    Connection s_repConn = null;
    Hashtable connErrors = new Hashtable();
    s_repConn = getRepositoryConnection(m_bean, connErrors);
     
    if (!connErrors.isEmpty())
    {
      errors.put((String)connErrors.get("titleText"), (String)connErrors.get("mainText"));
      return false;
    }
    boolean checkSubDir = true;
    // With no subdirectory, the comparison of the returned subdirectory is skipped.
    if (subDir == null)
    {
      checkSubDir = false;
    }

    String subDirPath = DBCloneUtil.addSubdir(location, subDir);

    try
    { 
      params = DBCloneVerify.verifySrcOptionsForNewBS(s_repConn, target, "host",
                                                      ecr, location, 
                                                      subDirPath, 
                                                      m_locale, 
                                                      m_bean.getDestOracleHome(), 
                                                      m_bean.getIsDestROOH(), 
                                                      m_bean.getDestSid(),
                                                      m_bean.getSrcOracleHome(), 
                                                      m_bean.getIsSrcROOH(),
                                                      DBCloneUtil.getDBUserName(m_bean.getSrcDBCredRef()),
                                                      DBCloneUtil.getDBPassword(m_bean.getSrcDBCredRef()),
                                                      null, 
                                                      m_bean.getPerlLocationOnOMS());
    }
    catch (IOException e)
    {
      m_logger.error("DBCloneBeanValidator.isDestOptionLocationValidated(): " + 
                     "IOException " + e.getMessage());
      errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("GENERAL_ERROR"),
                 e.getMessage());
      return false;
    }
                                                      
                                                         
    String exitVal = (String)params.get(0);
    String severity = (String)params.get(1);
    String errMsg = (String)params.get(2);
 
    if (errMsg.length() != 0)
    {
      errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("REMOTE_OP_ERROR"),
                 errMsg);
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("DBCloneBeanValidator.isDestOptionLocationValidated(): " +
                       "Error: " + errMsg);
      }
      return false;                        
    }
    // Rebuilt on every call. The slots are: 0 location valid, 1 not under a ROOH, 2 write
    // permission, 3 free space, 4 subdirectory unchanged.
    destOptionStatus = new String[5];
    destOptionStatus[0] = "OK"; 
    destOptionStatus[1] = "OK"; 
    destOptionStatus[2] = "OK"; 
    destOptionStatus[3] = "OK"; 
    destOptionStatus[4] = "OK"; 
    // An empty or absent slot 3 marks the location itself as invalid.
    String existingDir = "";
    if (params.size() >= 4)
    { 
      existingDir = (String)params.get(3);
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("DBCloneBeanValidator.isDestOptionLocationValidated(): " +
                       "existingDir is " + existingDir);
      }
    }
    if (existingDir != null && !existingDir.equals(""))
    {
      // Once slot 3 is non-empty, slots 4 to 7 are assumed to be present.
      String roohCheck = (String)params.get(4);
      String wPermission =(String)params.get(5);
      String freeKB =(String)params.get(6);
      String rtSubDir = (String)params.get(7);

      // Recorded before the remaining checks, so it is kept even when they fail.
      m_bean.setDestExistingParentWorkingDir(existingDir);
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("DBCloneBeanValidator.isDestOptionLocationValidated(): " +
                       "roohCheck is " + roohCheck);
        m_logger.debug("DBCloneBeanValidator.isDestOptionLocationValidated(): " +
                       "wPermission is " + wPermission);
        m_logger.debug("DBCloneBeanValidator.isDestOptionLocationValidated(): " +
                       "freeKB is " + freeKB);
        m_logger.debug("DBCloneBeanValidator.isDestOptionLocationValidated(): " +
                       "rtSubDir is " + rtSubDir);
      } 
      if (roohCheck != null && !roohCheck.equals("NOK"))
      {
        if (wPermission != null && !wPermission.equals("NOK"))
        {
          // "-1" or null free space fails the space check.
          if (freeKB != null && !freeKB.equals("-1"))
          { 
            float freeMB = (float)0.0;
            float needMB = (float) 0.0;

            try
            { 
              // freeKB is in kilobytes and tempSpace in megabytes. For example, freeKB "2048000"
              // gives 2000.0 MB, which passes when tempSpace is "1500".
              freeMB = (Float.parseFloat(freeKB))/((float)1024.0);
              needMB = (Float.parseFloat(tempSpace));
            }
            catch(NumberFormatException e)
            {
              m_logger.error("DBCloneBeanValidator.isDestOptionLocationValidated(): " +
                     "NumberFormatException " + e.getMessage());
              errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("GENERAL_ERROR"),
                 e.getMessage());
            }

            if (freeMB < needMB)
            {
              if (m_logger.isDebugEnabled())
              {
                m_logger.debug("DBCloneBeanValidator.isDestOptionLocationValidated(): " +
                       "Free space (MB) is " + freeMB);
              }

              destOptionStatus[3] = "NOK";
              return false;
            }
            else if (checkSubDir && 
                     !rtSubDir.equals(subDirPath))
            {
              if (m_logger.isDebugEnabled())
              {
                m_logger.debug("DBCloneBeanValidator.isDestOptionLocationValidated(): " +
                       "new sub dir is: " + rtSubDir);
              }
              destOptionStatus[4] = "NOK";

              String leafDir = DBCloneUtil.getLeafDir(rtSubDir);
              String sid = m_bean.getDestSid();
              int len = sid.length();
              // The returned leaf is read as the destination sid plus one separator character plus
              // a suffix. For example, leaf "ORCL_2" with sid "ORCL" gives suffix "2". A leaf
              // shorter than the sid plus one character makes substring throw.
              String suffix = leafDir.substring(len+1);
              m_bean.setUniqueDestSubDirSuffix(suffix);

              return false;
            }
            else
            {
              // The returned existing directory differs from the location when only an ancestor
              // exists.
              if (!existingDir.equals(location))
              {
                if (m_logger.isDebugEnabled())
                {
                  m_logger.debug("DBCloneBeanValidator.isDestOptionLocationValidated(): " +
                       location + " does not exist.");
                }
                // This flag is only ever set to true; nothing here resets it.
                isDestWorkingDirNew = true;
              }

              return true;
            }
          }
          else
          {
            if (m_logger.isDebugEnabled())
            {
              m_logger.debug("DBCloneBeanValidator.isDestOptionLocationValidated(): " +
                       "Free space is null or -1");
            }
            destOptionStatus[3] = "NOK";
          }
        }
        else
        {
          if (m_logger.isDebugEnabled())
          {
            String username = DBCloneUtil.getHostUserName(ecr);
            m_logger.debug("DBCloneBeanValidator.isDestOptionLocationValidated(): " +
                           "User " + username + " has no write permission in " +
                           location);
          }
          destOptionStatus[2] = "NOK";
        }
      }
      else
      {
        if (m_logger.isDebugEnabled())
        {
          DBCloneUtil.getHostUserName(ecr);
          m_logger.debug("DBCloneBeanValidator.isDestOptionLocationValidated(): " +
                         location + " is under a ROOH.");
        }
        destOptionStatus[1] = "NOK";
      }
    }
    else
    { 
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("DBCloneBeanValidator.isDestOptionLocationValidated(): " +
                       location + " is invalid.");
      }
      destOptionStatus[0] = "NOK";
    } 
    return false;                        
  } 

}
