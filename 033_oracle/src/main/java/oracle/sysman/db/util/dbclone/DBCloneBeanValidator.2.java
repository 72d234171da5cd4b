package oracle.sysman.db.util.dbclone;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.rsc.DBVerifyMsg;
import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.util.dbclone.xml.TemplateManager;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Checks the values entered on the clone wizard pages and records
 * errors, warnings and info messages.
 */
public class DBCloneBeanValidator implements DBCloneConstants {

   private   static final Category m_logger = Category.getInstance("em.jobs.dbclone");

   private  EMConnection sourceConn   = null;
	//Hashtable to hold user entred values
	private Hashtable m_beanParams;	
        // bean object
        private DBCloneBean m_bean;

       // status arrays filled by the individual page checks
        private String[] destSidStatus;
        private String[] srcOptionStatus;
        private String[] destOptionStatus;
        private String[] destFtpStatus;
        private String[] destNfsStatus;
        private String[] netConfigFileStatus;
        private String[] filesStatus;

       // all validation status
	private String duplicateStatus     = "OK";
	private String emptyStatus          = "OK";
	private String invalidCharStatus    = "OK";
	private String rsvUsedStatus        = "OK";
	private String filesPathStatus      = "OK";
	private String filesSizeStatus      = "OK";
	private String datafileRecoverStatus = "OK";
	private String allItemsExistStatus  = "OK";
	private String allItemsRawDevStatus = "OK";

       // whether mainText is used on error or warning pages
        private boolean m_errorMainTextUsed = false;
	private boolean m_warningMainTextUsed = false;
        private boolean m_infoMainTextUsed  = false;

        /**
         * This is read after isDbnameValid to choose between the start-character message and the
         * invalid-character message.
         */
        private boolean dbnameStartChar = true;
        private boolean isDestWorkingDirNew = false;

       private Locale m_locale; 

        /**
         * Validates the values entered on the current wizard page.
         */
	public void validate (Hashtable errors, Hashtable warnings, Hashtable infos, 
        Hashtable messageTypes)
	{

        // Results go into errors, warnings and infos, keyed by a localized label or by "titleText"
        // and "mainText". messageTypes maps the same label to "error", "warning" or "info".
        // Without a page name nothing is checked and no titles are added.
        String page = (String)m_beanParams.get("pageName");
        if (page == null || page.length() == 0)  // no page name,
          return;                                // nothing to validate

	Locale locale = m_bean.getBeanLocale();
        m_locale = locale;

        ResourceBundle rb = m_bean.getValidationBundle();
                   
        String srcHost     = (String)m_beanParams.get("srcHostName");
	String noOfChannelsAllocated = (String)m_beanParams.get("noOfChannelsAllocated");

	String archMode     = (String)m_beanParams.get("archMode");
	String archDir      = (String)m_beanParams.get("archDir");
	String srcPfile     = (String)m_beanParams.get("srcPfile");
        String usage        = (String)m_beanParams.get("bsUsage");
        String delete       = (String)m_beanParams.get("bsDelete");
        String srcLocation  = (String)m_beanParams.get("srcBsLocation");
        String srcSpace     = (String)m_beanParams.get("srcTmpDiskSpace");
        String srcTotSpace  = (String)m_beanParams.get("srcTmpTotDiskSpace");
        String destHost     = (String)m_beanParams.get("destHostName");
        String destGlobal   = (String)m_beanParams.get("destGlobalDbName");

        // needs to be in DBNAME.DB DOMAIN format
        String[] tempNames  = getDBNameFromGlobalName(destGlobal);
        // Index 0 is taken as the database name and 1 as the domain. The destination page calls
        // length() on both.
        String destDBName   = tempNames[0];
        String destDBDomain = tempNames[1];

        String destSid            = (String)m_beanParams.get("destSid");
        String destOracleHome     = (String)m_beanParams.get("destOracleHome");
        String destOracleBaseConfig  =  (String)m_beanParams.get("destOracleBaseConfig");

        String destLocation   = (String)m_beanParams.get("destBsLocation");
	String destLocationNfs   = m_bean.getDestBsLocationNfs();

        String destSpace      = (String)m_beanParams.get("destTmpDiskSpace");
        String registerDBName     = (String)m_beanParams.get("registerDBName");
        m_bean.getCloneContext();

        // handle crendentials errors
        Hashtable srcCredErrors  = new Hashtable();        
        Hashtable destCredErrors = new Hashtable();

        // try all credenetials validation even if there is an error with a previous one
        EMCredentialReference srcHostCredRef = getHostCredRef(m_bean, srcCredErrors, true);
        EMCredentialReference destHostCredRef = getHostCredRef(m_bean, destCredErrors, false);

        String errMsg = "";
        // The bean's message type is set to "error" before any page check runs.
        m_bean.setMesgType("error");

        if (page.indexOf("database/dbclone/dbClone_SourceOptions") >= 0)
        {
          // Dismiss here if we got any credentials errors
          if (!srcCredErrors.isEmpty()) {
            errors.put(m_bean.getValidationBundle().getString("CREDENTIAL_PROMPT"), srcCredErrors.get("CRED_ERROR_KEY"));
            messageTypes.put("CREDENTIAL_PROMPT", "error");
            // Returning here also skips the title and main-text defaults added at the end of this
            // method.
            return;
          }
          
          // new one, validate number of channels to be allocated
          // It is expected to be between 1 to 50
          if (m_bean.getIsNewBackupDuplicate()) {
	    // The channel count must parse as an integer from 1 to 50 inclusive. "0", "51", "abc" and
	    // an empty value all fail, while "1" and "50" pass.
	    boolean throwChannelsError = false;
	    if (noOfChannelsAllocated != null && noOfChannelsAllocated.length() != 0) {
	      try {
		int noOfChannels = Integer.parseInt(noOfChannelsAllocated);
		if (noOfChannels < 1 || noOfChannels > 50) {
		  throwChannelsError = true;
		}
	      }
	      catch (NumberFormatException e) {
		throwChannelsError = true; //not a number
	      }
	    }
	    else {
	      throwChannelsError = true; //channel string is null or zero length
	    }
	  
	    if (throwChannelsError) {
	      errors.put(rb.getString("NO_OF_ALLOCATED_CHANNELS"), rb.getString("ALLOCATED_CHANNELS_MESSAGE"));
	      messageTypes.put(rb.getString("NO_OF_ALLOCATED_CHANNELS"),"error");
	    }
            
	  } 

	  // Only the first failing condition in this chain is reported for the backup location. The
	  // message goes under the RMAN label when the existing backup is an RMAN backup.
	  if (m_bean.getShowExBkpLocOnSrc(  ) &&
              (srcLocation == null || srcLocation.length() == 0 )){
	    //****RMAN Files
            if(usage != null && usage.equals("EXISTING_BS") && m_bean.getIsExistingRMANBackup( ))
            {
              errors.put(rb.getString("RMAN_BS_LOCATION_PROMPT"), rb.getString("RMAN_LOCATION_ERR"));
              messageTypes.put(rb.getString("RMAN_BS_LOCATION_PROMPT"), "error");
            }//Copied Files
            else
            {
              errors.put(rb.getString("BS_LOCATION_PROMPT"), rb.getString("BS_LOCATION_ERR"));
              messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");
            }
          } else if(usage != null && !usage.equals("EXISTING_BS") &&
                    !DBCloneUtil.isPathValid(srcLocation, m_bean.isNT())) {
            errors.put(rb.getString("BS_LOCATION_PROMPT"), rb.getString("DIR_PATH_INVALID"));
            messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");

          } else if (DBCloneUtil.isReservedStringInPath(srcLocation))
          {
            //******** RMAN Files
            if(usage != null && usage.equals("EXISTING_BS") && m_bean.getIsExistingRMANBackup( ))
            {
              errors.put(rb.getString("RMAN_BS_LOCATION_PROMPT"), rb.getString("RESERVED_STRING_USED"));
              messageTypes.put(rb.getString("RMAN_BS_LOCATION_PROMPT"), "error");
            }//copied files
            else
            {
              errors.put(rb.getString("BS_LOCATION_PROMPT"), rb.getString("RESERVED_STRING_USED"));
              messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");
            }

          }  else if (m_bean.getShowExBkpLocOnSrc(  ) && usage != null &&
                    usage.equals("EXISTING_BS"))   {
            String wrkDir = m_bean.getRmanWorkingLoc( );
            boolean isRmanFlag = m_bean.getIsExistingRMANBackup( );
	    if ( m_logger.isDebugEnabled() ) {
	      m_logger.debug("DBCloneBeanValidator.validate() :: >>" +
			     srcLocation + "<<>> wrkDir >>" + wrkDir + "<<<< < isRman >" +
			     isRmanFlag);
	    }

            // For an existing RMAN backup, the working directory is required. It is checked for
            // reserved strings and path syntax as well as the backup location.
            if(isRmanFlag &&  (wrkDir == null || wrkDir.length( ) == 0))
            {
              errors.put(rb.getString("BS_LOCATION_PROMPT"),
                         rb.getString("BS_LOCATION_ERR"));
              messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");
            }
            else if(isRmanFlag && DBCloneUtil.isReservedStringInPath(wrkDir))
            {
              errors.put(rb.getString("BS_LOCATION_PROMPT"),
                         rb.getString("RESERVED_STRING_USED"));
              messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");
            }
            else if(!DBCloneUtil.isPathValid(srcLocation, m_bean.isNT( )))
            {
              if(isRmanFlag)
              {
                errors.put(rb.getString("RMAN_BS_LOCATION_PROMPT"),
                           rb.getString("DIR_PATH_INVALID"));
                messageTypes.put(rb.getString("RMAN_BS_LOCATION_PROMPT"),
                                 "error");

              }
              else{
                errors.put(rb.getString("SAVED_BS_LOCATION_PROMPT"),
                           rb.getString("DIR_PATH_INVALID"));
                messageTypes.put(rb.getString("SAVED_BS_LOCATION_PROMPT"),
                                 "error");

              }
              
            }
            else if(isRmanFlag &&
                    !DBCloneUtil.isPathValid(wrkDir, m_bean.isNT( )))
            {
              errors.put(rb.getString("BS_LOCATION_PROMPT"),
                         rb.getString("DIR_PATH_INVALID"));
              messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");
            }

            else if(!isSrcOptionPageValidatedForExistBS(srcHost, srcHostCredRef, srcLocation,
                                                        errors, messageTypes, infos) &&
                    errors.isEmpty())
            {
              if(!srcOptionStatus[0].equals("OK"))
              {
                errors.put(rb.getString("SAVED_BS_LOCATION_PROMPT"),
                           rb.getString("EXISTING_BS_ERR"));
                messageTypes.put(rb.getString("SAVED_BS_LOCATION_PROMPT"), "error");
              }
              else if(!srcOptionStatus[1].equals("OK") )
              {
                errors.put(rb.getString("SAVED_BS_LOCATION_PROMPT"),
                           rb.getString("NO_READ_PERMISSION"));
                messageTypes.put(rb.getString("SAVED_BS_LOCATION_PROMPT"), "error");
              }
              else if(!srcOptionStatus[2].equals("OK"))
              {
                errors.put(rb.getString("SAVED_BS_LOCATION_PROMPT"),
                           rb.getString("EXISTING_XML_ERR"));
                messageTypes.put(rb.getString("SAVED_BS_LOCATION_PROMPT")
                                 , "error");
              }
            }
          }
	
	else if (usage != null && usage.equals("NEW_BS"))
        {
          // For a new backup, index 0 is an invalid location and 1 a read-only home condition.
          // Index 2 is no write permission and 3 too little space. Index 4 is shown as info with
          // the new subdirectory, and 5 is a warning that the location does not exist.
          if (!isSrcOptionPageValidatedForNewBS(srcHost, srcHostCredRef, srcLocation, 
                                                m_bean.getUniqueSrcSubDir(  ), srcSpace,
                                                srcTotSpace, delete, errors, messageTypes,
                                                m_bean.getIsNewBackupDuplicate()) 
              && errors.isEmpty()) 
          { 
            if(!srcOptionStatus[0].equals("OK"))
            {
              errors.put(rb.getString("BS_LOCATION_PROMPT"), 
                      rb.getString("BS_LOCATION_INVALID"));
              messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");             
            }
            else if(!srcOptionStatus[1].equals("OK"))
            {
                // treat read-only tmp params dir-as-error or warn-user condition
                boolean srcROOHAsError = m_bean.treatROOHIssuesAsErrors();
		// Depending on the bean setting, the read-only home condition either blocks the page or
		// only asks the user to confirm.
		if ( srcROOHAsError ) {
                    errors.put(rb.getString("BS_LOCATION_PROMPT"), 
                         rb.getString("DEST_FILE_ROOH"));
                    messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");
                } else {
                    // just warn without fail this user
                    warnings.put(rb.getString("BS_LOCATION_PROMPT"), 
                       rb.getString("DEST_FILE_ROOH") + rb.getString("WANT_TO_CONTINUE"));
                    messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "warning");
                }

            }
            else if(!srcOptionStatus[2].equals("OK"))
            {
              errors.put(rb.getString("BS_LOCATION_PROMPT"), 
                           rb.getString("NO_WRITE_PERMISSION"));
              messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");
            }
            else if(!srcOptionStatus[3].equals("OK"))
            {
              errors.put(rb.getString("BS_LOCATION_PROMPT"), 
                           rb.getString("INSUFFICIENT_SPACE_ERR"));
              messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");
            }
            else if(!srcOptionStatus[4].equals("OK"))
            { 
              infos.put(rb.getString("BS_LOCATION_PROMPT"), m_bean.getBsLocationNewSrcSubDir(  ));
              messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "info");
            }
            else  if(!srcOptionStatus[5].equals("OK"))
            {
              // Setting the flag keeps the generic warning main text from replacing this message
              // at the end.
              warnings.put("mainText",  m_bean.getSrcBsLocationNotExistWarn(  ));
              m_warningMainTextUsed = true;
            }
          }
        }

      // The connection checks run for the source options page even after location errors. Both RAC
      // checks add errors only while the table is still empty.
      try{	
        sourceConn = (EMConnection) m_bean.getBeanEMConnection(  );
          if (sourceConn != null)
          {
            String query = null;
            boolean israc = false;
            String rac = null;
            if (sourceConn != null) {
              rac = sourceConn.getDatabaseParameter("cluster_database");
            } 
            // The parameter value is compared case-insensitively, so "true" and "TRUE" both mark
            // the source as RAC.
            if (rac != null && rac.equalsIgnoreCase("TRUE")) israc = true;
           
            //Validates the NoArchive Mode for Rac
            if(israc && errors.isEmpty( ) && m_bean.getIsOriginalNoArchMode( ))
            {
              errors.put(rb.getString("GENERAL_ERROR"),rb.getString("RAC_NOARCHIVE_MODE"));
              messageTypes.put(rb.getString("GENERAL_ERROR"),"error");
            }

            //Validate the archive dest
            if (israc && errors.isEmpty(  ))
            {
              //if rac, check if all archivelog exist
              query = "select unique(thread#) from v$archived_log";
              String[] result = StandbyUtil.executeQuery(sourceConn, query);
              String thread;
              String sql2;
              Vector filevec = new Vector();
              for (int j=0; j< result.length; j++)
              {
                thread = result[j];  
                // At compatible version 10.0.0.0.0 or above, the latest log is taken within the
                // current incarnation's resetlogs_id. Older versions match RESETLOGS_CHANGE# from
                // V$DATABASE instead. Both queries keep only locally archived logs with a name.
                if (TemplateManager.compareVersion(m_bean.getCompatibleDbVersion(
                                                   ),"10.0.0.0.0") >= 0)
                {
                  sql2 = "select name from v$archived_log where name IS NOT NULL and standby_dest = 'NO' and ARCHIVED = 'YES' and thread# = " +
                  thread + " and sequence# = (select max(sequence#) from v$archived_log where thread# = " +
                  thread + " and resetlogs_id = (select resetlogs_id from v$database_incarnation where status='CURRENT')) and resetlogs_id = (select resetlogs_id from v$database_incarnation where status='CURRENT')";     
                }
                else
                {
                  sql2 = "select name from v$archived_log where name IS NOT NULL and standby_dest = 'NO' and ARCHIVED = 'YES' and RESETLOGS_CHANGE# = (select RESETLOGS_CHANGE# from V$DATABASE) and thread# = " +
                  thread + " and sequence# = (select max(sequence#) from v$archived_log where thread# = " +
                  thread + ")";
                }
                String[] result2 = StandbyUtil.executeQuery(sourceConn, sql2);
                // Only the first name per thread is kept. A thread with no matching log adds
                // nothing, so files may be shorter than result.
                if (result2 != null && result2.length > 0) 
		  filevec.addElement(result2[0]);
              }
              Object rawfiles[] = filevec.toArray();
              String files[] = new String[rawfiles.length];
              boolean is_asm = false;
              for (int i = 0; i < rawfiles.length; i++) {
                files[i] = (String) rawfiles[i];
                // A name starting with "+" is an ASM disk group path. One such file skips the
                // existence check for all threads.
                if (files[i].startsWith("+")) {
                  if (m_logger.isEnabledFor(Priority.DEBUG))
                    m_logger.debug("DBCloneBeanValidator.validate(): " +
                                  "RAC db is using ASM; skip archive log check");
                  is_asm = true;
                  break;
                }
      
              }
              // An empty list means no thread had a usable archived log. This is reported only
              // when no ASM file was seen.
              if (is_asm == false && files.length < 1) {
                errors.put(rb.getString("GENERAL_ERROR"),rb.getString("RAC_NO_ARCHIVED_LOG"));
                messageTypes.put(rb.getString("GENERAL_ERROR"),"error");
              } else if (is_asm == false && !_allFilesExist(srcHost, srcHostCredRef, 
                                                            files, new StringBuffer(""),
                                                           errors) && errors.isEmpty()) {
                errors.put(rb.getString("REMOTE_OP_ERROR"),
                            ResourceBundle.getBundle(DBVerifyMsg.class.getName(), locale).
                             getString("ERR_ARCHIVE_DIR_ACCESS"));
                messageTypes.put(rb.getString("REMOTE_OP_ERROR"), "error");
              } //end validate the archive dest
            } //end rac validation
          }
      } catch (SQLException ex) {
          // The raw driver message is shown under the general error label.
          errors.put(rb.getString("GENERAL_ERROR"),ex.getMessage( ));
          messageTypes.put(rb.getString("GENERAL_ERROR"),"error");
      }
      
        } else if (page.indexOf("database/dbclone/dbClone_ArchivingMode") >= 0)
	{
	  if (archMode != null && archMode.equals("ARCHIVELOG") && !DBCloneUtil.isPathValid(archDir, m_bean.isNT()) ) {
	     errors.put(rb.getString("ARCHIVEDLOG_DIR_PROMPT"), rb.getString("DIR_PATH_INVALID"));
	     messageTypes.put(rb.getString("ARCHIVEDLOG_DIR_PROMPT"),"error");
	  }
	  else if (archMode != null && archMode.equals("ARCHIVELOG") && DBCloneUtil.isReservedStringInPath(archDir)) {
	     errors.put(rb.getString("ARCHIVEDLOG_DIR_PROMPT"), rb.getString("RESERVED_STRING_USED"));
	     messageTypes.put(rb.getString("ARCHIVEDLOG_DIR_PROMPT"),"error");
	  }
	  else if (!m_bean.getIsSpfileUsed() && !DBCloneUtil.isPathValid(srcPfile, m_bean.isNT()) ) {
	     errors.put(rb.getString("INIT_ORA_DIR_PROMPT"), rb.getString("DIR_PATH_INVALID"));
	     messageTypes.put(rb.getString("INIT_ORA_DIR_PROMPT"), "error");
	  }
	  else if ( (!m_bean.getIsSpfileUsed()) && DBCloneUtil.isReservedStringInPath(srcPfile)) {
	     errors.put(rb.getString("INIT_ORA_DIR_PROMPT"), rb.getString("RESERVED_STRING_USED"));
	     messageTypes.put(rb.getString("INIT_ORA_DIR_PROMPT"), "error");
	  }

         else if (!isArchivingPageValidated(srcHost, srcHostCredRef, archMode, archDir, srcPfile, 
                   errors) && errors.isEmpty()) {
	       if(!srcOptionStatus[0].equals("OK"))
              {
	        errors.put(rb.getString("ARCHIVEDLOG_DIR_PROMPT"), rb.getString("ARCH_DEST_ERR"));
	        messageTypes.put(rb.getString("ARCHIVEDLOG_DIR_PROMPT"), "error");
	       }
	       else if(!srcOptionStatus[1].equals("OK"))
              {
		errors.put(rb.getString("ARCHIVEDLOG_DIR_PROMPT"), rb.getString("NO_WRITE_PERMISSION"));
		messageTypes.put(rb.getString("ARCHIVEDLOG_DIR_PROMPT"), "error");
	       }  
               else if(!srcOptionStatus[2].equals("OK"))
              {
		errors.put(rb.getString("INIT_ORA_DIR_PROMPT"),rb.getString("INIT_ORA_LOCATION_ERR"));
		messageTypes.put(rb.getString("INIT_ORA_DIR_PROMPT"), "error");
	       }
              else if(!srcOptionStatus[3].equals("OK"))
              {
		errors.put(rb.getString("INIT_ORA_DIR_PROMPT"),rb.getString("INIT_ORA_PERMISSION_ERR"));
		messageTypes.put(rb.getString("INIT_ORA_DIR_PROMPT"), "error");
	       }
         }
         // perform parameter check for archivelog mode
	      String destLogMode  = (String)m_beanParams.get("archMode");
	      if (destLogMode.equals("ARCHIVELOG"))
              {
		try 
                {
		  // isParameterConsistant adds its own errors. Only an SQLException is handled here, and
		  // it is both shown and logged.
		  isParameterConsistant(errors, rb);
		}   
                 catch (SQLException ex) 
                {
		  errors.put(rb.getString("GENERAL_ERROR"),ex.getMessage( ));
		  messageTypes.put(rb.getString("GENERAL_ERROR"),"error");
		  if ( m_logger.isEnabledFor( Priority.ERROR ) ) {
                    StringBuffer sqlError = new StringBuffer();
                    sqlError.append("Unable to validate parameter consistancy due to:");
                    sqlError.append(ex.getMessage());
		    m_logger.error( sqlError.toString() );
		    m_logger.error( ex );
                  }//end if

		}//end try catch
	      }//end if archivemode
        } else if (page.indexOf("database/dbclone/dbClone_SelectDest") >= 0 )
	{
               // Dismiss here if we got any credentials errors
               if (!destCredErrors.isEmpty()) {
                  errors.put(m_bean.getValidationBundle().getString("CREDENTIAL_PROMPT"),
                             destCredErrors.get("CRED_ERROR_KEY"));
                  messageTypes.put("CREDENTIAL_PROMPT", "error");
                  return;
               }
               
              // The nesting checks Oracle home, then global name, then SID. A missing value is
              // reported by the matching else branch further down.
              if (destOracleHome != null && destOracleHome.length( ) != 0) {
                if (destGlobal != null && destGlobal.length( ) != 0) {
        	  if (destSid != null && destSid.length( ) != 0) {
                   // Limits: database name at most 8 characters, domain at most 128. SID at most
                   // 12 outside Windows and 64 on Windows. For example, "ORCLCLONE" has 9
                   // characters and is rejected.
                   if (destDBName.length() > 8){
		      errors.put(rb.getString("DESTINATION_GLOBAL_NAME_PROMPT"), rb.getString("DEST_DBNAME_TOO_LONG"));
		      messageTypes.put(rb.getString("DESTINATION_GLOBAL_NAME_PROMPT"),"error");
                    } else if (destDBDomain.length() > 128) {
                      errors.put(rb.getString("DESTINATION_GLOBAL_NAME_PROMPT"), rb.getString("DEST_GLOBAL_NAME_TOO_LONG"));
		      messageTypes.put(rb.getString("DESTINATION_GLOBAL_NAME_PROMPT"),"error");
                    } else if ((!m_bean.isNT() && destSid.length( ) > 12) || (m_bean.isNT( ) && destSid.length( ) > 64)) {
		      errors.put(rb.getString("DESTINATION_SID_PROMPT"), m_bean.isNT( ) ? rb.getString("DEST_SID_TOO_LONG_NT") : rb.getString("DEST_SID_TOO_LONG"));
		      messageTypes.put(rb.getString("DESTINATION_SID_PROMPT"),"error");
		    } else if (!isDbnameValid(destDBName)) {
                      // The message depends on the dbnameStartChar field as it stands after
                      // isDbnameValid returns.
                      if (!dbnameStartChar) {
                        errors.put(rb.getString("DESTINATION_GLOBAL_NAME_PROMPT"),
                                rb.getString("DBNAME_NOT_START_CHAR"));
                        messageTypes.put(rb.getString("DESTINATION_GLOBAL_NAME_PROMPT"),"error");
                       } else {
		          errors.put(rb.getString("DESTINATION_GLOBAL_NAME_PROMPT"), rb.getString("DBNAME_CHAR_INVALID"));
		          messageTypes.put(rb.getString("DESTINATION_GLOBAL_NAME_PROMPT"),"error");
                       }
                    } else if (!isSidCharValid(destSid)) {
	              errors.put(rb.getString("DESTINATION_SID_PROMPT"), rb.getString("SID_CHAR_INVALID"));
	              messageTypes.put(rb.getString("DESTINATION_SID_PROMPT"),"error");
	            } else {
                      // When the source page did not ask for the existing backup location, it is
                      // checked here. The check uses the backup host and its own credential
                      // instead of the source host.
                      if(!m_bean.getShowExBkpLocOnSrc( ) && usage != null && usage.equals("EXISTING_BS")) {
	                if (srcLocation == null || srcLocation.length() == 0 ) {
	                  errors.put(rb.getString("SAVED_BS_LOCATION_PROMPT"), rb.getString("BS_LOCATION_ERR"));
	                  messageTypes.put(rb.getString("SAVED_BS_LOCATION_PROMPT"),"error");
		        } else if (DBCloneUtil.isReservedStringInPath(srcLocation)) {
	                  errors.put(rb.getString("SAVED_BS_LOCATION_PROMPT"), rb.getString("RESERVED_STRING_USED"));
	                  messageTypes.put(rb.getString("SAVED_BS_LOCATION_PROMPT"),"error");
	                } else  {
                          EMCredentialReference buCredRef = null;
                          try {
                             buCredRef = m_bean.getExistingBuCredRef();
                          }
                          catch (EMCredentialException e) {
                            errors.put(m_bean.getValidationBundle().getString("CREDENTIAL_PROMPT"), e.getMessage());
                            messageTypes.put("CREDENTIAL_PROMPT", "error");
                            // A credential exception ends validation at once, without titles.
                            return;
                          }
                             
	                  if (!isSrcOptionPageValidatedForExistBS(m_bean.getExistingBuHost(), buCredRef, srcLocation,
                             errors, messageTypes, infos) && errors.isEmpty()) {
                             if(!srcOptionStatus[0].equals("OK"))     
	                    {
	                      errors.put(rb.getString("SAVED_BS_LOCATION_PROMPT"), rb.getString("EXISTING_BS_ERR"));
	                      messageTypes.put(rb.getString("SAVED_BS_LOCATION_PROMPT"),"error");
	                    }
	                    else if(!srcOptionStatus[1].equals("OK") )
	                    {
	                      errors.put(rb.getString("SAVED_BS_LOCATION_PROMPT"), rb.getString("NO_READ_PERMISSION"));
	                      messageTypes.put(rb.getString("SAVED_BS_LOCATION_PROMPT"),"error");
	                    }
	                    else if(!srcOptionStatus[2].equals("OK"))
	                    {
	                      errors.put(rb.getString("SAVED_BS_LOCATION_PROMPT"), rb.getString("EXISTING_XML_ERR"));
	                      messageTypes.put(rb.getString("SAVED_BS_LOCATION_PROMPT") , "error");
	                    }
	                  }
	                }
                      }
                      // The host target and plugin checks run only when nothing has failed yet.
                      if (errors.isEmpty()) {
                        verifyTargetExists(destHost, "host", errors, m_bean);
                        if (!errors.isEmpty()) {
                          // Replace the error with custom one
                          String targetTypeString = ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_bean.getBeanLocale()).getString("HOST_PROMPT");
                          // This also stores the text under COL_HOST. The entry that
                          // verifyTargetExists put under the common bundle's HOST_PROMPT label is
                          // not removed, so both keys hold it.
                          errors.put(rb.getString("COL_HOST"), errors.get(targetTypeString));
                          messageTypes.put(rb.getString("COL_HOST"),"error");
                        } else {
                          try {
                            // check if the db plugin is deployed on the host
                            if(!CreateDBUtil.doesHostHaveDbMgmtPlugin(destHost))
                            {  
                              errors.put(rb.getString("COL_HOST"), rb.getString("COL_HOST_PLUGIN_ERR"));
                              messageTypes.put(rb.getString("COL_HOST"),"error");
			    }    
                          } catch (Exception e) { 
                            m_logger.error("Exception occured while checking db plugin on host '" + destHost + "'.", e);
                            errors.put(rb.getString("COL_HOST"), rb.getString("COL_HOST_PLUGIN_ERR"));
                            messageTypes.put(rb.getString("COL_HOST"),"error");
                          }
                        }
                      }
                      // check whether this sid is already in use on the destination host
		      if (errors.isEmpty() && !_isDestSidOK(destHost, destHostCredRef, destSid,
                             destOracleHome, destOracleBaseConfig, errors, messageTypes) && errors.isEmpty()) {
		        if(!destSidStatus[0].equals("OK"))
	                   {
	                     errors.put(rb.getString("DESTINATION_SID_PROMPT"), rb.getString("DEST_SID_PROCESS"));
	                     messageTypes.put(rb.getString("DESTINATION_SID_PROMPT"),"error");
	                   }
	                  else if(!destSidStatus[1].equals("OK"))
                          {
	                    warnings.put("mainText",  m_bean.getSidExistInOratabWarn(  ));
	                    m_warningMainTextUsed = true;
	                  }
	                  else if(!destSidStatus[2].equals("OK"))
                          {
	                    warnings.put("mainText",  m_bean.getSidExistInInitWarn(  ));   
                            m_warningMainTextUsed = true;                    
	                  }
                          else if(!destSidStatus[3].equals("OK"))
                          {
	                    warnings.put("mainText",  m_bean.getMemoryWarningMessage(  ));   
                            m_warningMainTextUsed = true;                    
	                  }
                        }
                      
                      // The platform check applies only across hosts. A missing ARUID property
                      // counts as a mismatch with compatiblePlatform.
                      if (errors.isEmpty() && !m_bean.getIsSameHost() ) {
                        // Check Host Platform(aru_id) is the same as source
                        try {
                          String destAruId =  TargetUtil.getTargetProperty(destHost, "host", "ARUID");
                          if (destAruId == null || !destAruId.equals(m_beanParams.get("compatiblePlatform"))) {
                            errors.put(rb.getString("COL_HOST"), rb.getString("COL_HOST_PLATFORM_ERR"));
                            messageTypes.put(rb.getString("COL_HOST"),"error");
                          } 
                        } catch (Exception e) { 
                          m_logger.error("Exception occured while checking target property of host '" + destHost + "'.", e);
                          errors.put(rb.getString("COL_HOST"), rb.getString("INTERNAL_ERR_REFER_LOGS"));
                          messageTypes.put(rb.getString("COL_HOST"),"error");
                        }
                      }
	            }
		  } else {
		    errors.put(rb.getString("DESTINATION_SID_PROMPT"), rb.getString("DEST_SID_ERR"));
	            messageTypes.put(rb.getString("DESTINATION_SID_PROMPT"),"error");
		  }
	 	} else {
	          errors.put(rb.getString("DESTINATION_GLOBAL_NAME_PROMPT"), rb.getString("DEST_DB_ERR"));
	          messageTypes.put(rb.getString("DESTINATION_GLOBAL_NAME_PROMPT"),"error");
		}
	 } else {
	     errors.put(rb.getString("COL_ORACLE_HOME"), rb.getString("COL_ORACLE_HOME_ERR"));
             messageTypes.put(rb.getString("COL_ORACLE_HOME"),"error");
	 }
         // Recovery area defaults are set only on a clean page. The file-system flag takes
         // precedence over ASM conversion.
         if (errors.isEmpty()) {
           if (m_bean.getFileSystemFlag()) {
             setDefaultRecoveryAreaSizeOmf(errors);
           } else if (m_bean.getConvertASMFlag()) {
             setDefaultRecoveryAreaSizeAsm(errors);
           }

	   // The Windows service user is looked up only for Windows 12.1 or higher homes. Otherwise it
	   // is cleared so an earlier value is not carried into the job.
	   if(m_bean.isNT( ) && m_bean.getIs121OrHigher( )) {
	     try {
	       String winUser = ConfigUtil.getWindowsSvcUser(destHost, destHostCredRef, destOracleHome, m_bean.getPerlLocationOnOMS());
	       m_bean.setWinSecUser(winUser);
	     }catch (Exception exp) {
		m_logger.error("Failed to get win svc user.", exp);
		errors.put(rb.getString("GENERAL_ERROR"),exp.getMessage( ));
		// This return skips the title defaults and adds no message type for the general error.
		return;
	     }
	   } else {
	      m_bean.setWinSecUser(null);
	   }
         }

      } else if (page.indexOf("database/dbclone/dbClone_DestOptions") >= 0) {

	  if(m_bean !=null && !m_bean.getIsSameHost( ) &&
	     !m_bean.isNfsMounted( ) && (destLocation == null || destLocation.length() == 0 )) {
	       errors.put(rb.getString("BS_LOCATION_PROMPT"), rb.getString("BS_LOCATION_ERR"));
	       messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");
	  } else if (m_bean.isNfsMounted() && (destLocationNfs == null || destLocationNfs.length() == 0)) {
	      errors.put(rb.getString("DEST_BS_LOCATION_LABEL"), rb.getString("BS_LOCATION_ERR"));
	      messageTypes.put(rb.getString("DEST_BS_LOCATION_LABEL"), "error");
	  } else if (!m_bean.getCloneContext() && !(m_bean.getListenerSelection().equals("GRID_INFRA")) && 
                   (m_bean.getNetConfigFileLocation() == null || m_bean.getNetConfigFileLocation().length() == 0 )) {
	    errors.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), rb.getString("CONFIG_FILES_LOCATION_ERR"));
	    messageTypes.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), "error");
	  } else if (m_bean.getIsSameHost( ) && !_findUniqueSubDir(destHost, destHostCredRef,
		     m_bean.getDestDBLocation( ), errors, "destination")) {
	      if (errors.isEmpty( )) {
		errors.put(rb.getString("SELECT_ORACLE_HOME_HEADER"), 
		    m_bean.getDestDBLocation( ));
		messageTypes.put(rb.getString("SELECT_ORACLE_HOME_HEADER"), "error");
	      }
	  } else if(!m_bean.getIsSameHost() && !m_bean.isNfsMounted() && !(m_bean.m_allDir.equals("CONVERT_OFA_DIR")) &&
		!DBCloneUtil.isPathValid(destLocation, m_bean.isNT( ))) {
		    errors.put(rb.getString("BS_LOCATION_PROMPT"), rb.getString("DIR_PATH_INVALID"));
		    messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");
	  } else if (!m_bean.getIsSameHost( ) && !m_bean.isNfsMounted( ) &&
			DBCloneUtil.isReservedStringInPath(destLocation)) {
			    errors.put(rb.getString("BS_LOCATION_PROMPT"), rb.getString("RESERVED_STRING_USED"));
			    messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");
	  } else if(!m_bean.getIsSameHost() && m_bean.isNfsMounted() && !(m_bean.m_allDir.equals("CONVERT_OFA_DIR"))&& 
		!DBCloneUtil.isPathValid(destLocationNfs, m_bean.isNT())) {
			    errors.put(rb.getString("BS_LOCATION_PROMPT"), rb.getString("DIR_PATH_INVALID"));
			    messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");
	  } else if (!m_bean.getIsSameHost( ) && m_bean.isNfsMounted( ) &&
			DBCloneUtil.isReservedStringInPath(destLocationNfs)) {
			    errors.put(rb.getString("BS_LOCATION_PROMPT"), rb.getString("RESERVED_STRING_USED"));
			    messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");
	  } else if (!m_bean.getIsNewBackupDuplicate() &&!m_bean.getIsSameHost( ) && !m_bean.isNfsMounted( ) &&
		   !isDestOptionLocationValidated(destHost, destHostCredRef, destLocation, 
		    m_bean.getUniqueDestSubDir(), destSpace, errors))
	  {
  	    if (errors.isEmpty()) {
	      if(!destOptionStatus[0].equals("OK"))
              {
	        errors.put(rb.getString("BS_LOCATION_PROMPT"), rb.getString("BS_LOCATION_INVALID"));
	        messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");
	      }
	      else if(!destOptionStatus[1].equals("OK"))
              {
                boolean destROOHAsError = m_bean.treatROOHIssuesAsErrors();
		if ( destROOHAsError ) {
	          errors.put(rb.getString("BS_LOCATION_PROMPT"),  rb.getString("DEST_FILE_ROOH"));
	          messageTypes.put(rb.getString("BS_LOCATION_PROMPT"),"error");
	        } else {
                   // treat this an non-fatal warning
                   warnings.put(rb.getString("BS_LOCATION_PROMPT"),
                                rb.getString("DEST_FILE_ROOH"));
                   messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "warning");
                }
	      }
	      else if(!destOptionStatus[2].equals("OK"))
              {
	        errors.put(rb.getString("BS_LOCATION_PROMPT"), rb.getString("NO_WRITE_PERMISSION"));
	        messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");
	      }
	      else if(!destOptionStatus[3].equals("OK"))
              {
	        errors.put(rb.getString("BS_LOCATION_PROMPT"), rb.getString("INSUFFICIENT_SPACE_ERR"));
	        messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");
	      }
	      else if(!destOptionStatus[4].equals("OK"))
              {
	        infos.put(rb.getString("BS_LOCATION_PROMPT"),  m_bean.getBsLocationDestSubDir(  ));
	        messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "info");	
	      }
	    } // first if
	  } else if (!m_bean.getIsSameHost() && !m_bean.isNfsMounted() && m_bean.isFtpUsed() && 
	    !_ftpValidated(srcHost, srcHostCredRef, destHost, destHostCredRef, srcLocation, destLocation, errors)) 
          {
	    if (errors.isEmpty()) {
	      if(!destFtpStatus[0].equals("OK"))
              {
	        errors.put(rb.getString("BS_LOCATION_PROMPT"), rb.getString("CREATE_FILE_FOR_FTP"));
	        messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");
	      }
	      else if(!destFtpStatus[1].equals("OK"))
              {
	        errors.put(rb.getString("BS_LOCATION_PROMPT"), m_bean.getFtpSetupErrorMesg(  ));
	        messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");
	      }
	    }
	  } else if (!m_bean.getIsSameHost( ) && m_bean.isNfsMounted( ) && !_NFSmountedDirValidated(srcHost, srcHostCredRef, 
            destHost, destHostCredRef, srcLocation, destLocationNfs, errors)) 
          {
	    if (errors.isEmpty()) {
	      if(!destNfsStatus[0].equals("OK"))
              {
		errors.put(rb.getString("DEST_BS_LOCATION_LABEL"), rb.getString("CREATE_FILE_FOR_NFS"));
		messageTypes.put(rb.getString("DEST_BS_LOCATION_LABEL"), "error");
	      }
	      else if(!destNfsStatus[1].equals("OK"))
              {
		errors.put(rb.getString("DEST_BS_LOCATION_LABEL"), rb.getString("NFS_MOUNTED_SPEC_ERR"));
		messageTypes.put(rb.getString("DEST_BS_LOCATION_LABEL"), "error");
	      }
	      else if(!destNfsStatus[2].equals("OK"))
              {
                String errMsg1 = rb.getString("NFS_MOUNTED_PERMISSION_ERR");
                if (m_bean.getIsExistingRMANBackup()) {
                  errMsg1 = rb.getString("NO_READ_PERMISSION");
                }
		errors.put(rb.getString("DEST_BS_LOCATION_LABEL"), errMsg1);
		messageTypes.put(rb.getString("DEST_BS_LOCATION_LABEL"), "error");
	      }
	    }
	  } else if (!m_bean.getCloneContext() && !(m_bean.getListenerSelection().equals("GRID_INFRA")) && 
                   !DBCloneUtil.isPathValid(m_bean.getNetConfigFileLocation(), m_bean.isNT( ))) {
		   errors.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), rb.getString("DIR_PATH_INVALID"));
		   messageTypes.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), "error");
	  } else if (!m_bean.getCloneContext() && !(m_bean.getListenerSelection().equals("GRID_INFRA")) && 
                   DBCloneUtil.isReservedStringInPath(m_bean.getNetConfigFileLocation())) {
		   errors.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), rb.getString("RESERVED_STRING_USED"));
		   messageTypes.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), "error");
	  } else if (!m_bean.getCloneContext() && m_bean.getListenerSelection().equals("GRID_INFRA") && 
                   !isDefaultListenerInGridInfraRunning(destHost, destHostCredRef, m_bean.getGIHome(), errors)) {
		   errors.put(rb.getString("LISTENER_GRID_INFRA_LABEL"), rb.getString("LISTENER_GRID_INFRA_ERROR"));
		   messageTypes.put(rb.getString("LISTENER_GRID_INFRA_LABEL"), "error");
	  } else if (!m_bean.getCloneContext() && !(m_bean.getListenerSelection().equals("GRID_INFRA")) && 
                   !isNetConfigFileLocationValidated(destHost, destHostCredRef, m_bean.getNetConfigFileLocation(), errors)) {
	    if (errors.isEmpty( )) {
	      // Indices 0, 1, 5, 6 and 7 block the page. Indices 2 to 4, the missing files, only warn
	      // later on the configuration page.
	      if (!netConfigFileStatus[0].equals("OK"))
              {    // NETCONFIG_FILE_LOCATION_ERR
		   errors.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), rb.getString("LOCATION_NOT_EXIST"));
	           messageTypes.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), "error");
	      }
	      else if(!netConfigFileStatus[1].equals("OK")) 
	      {    // NETCONFIG_FILE_PERMISSION_ERR
		   errors.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), rb.getString("NO_WRITE_PERMISSION"));
	           messageTypes.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), "error");
              }
              else if(!netConfigFileStatus[5].equals("OK"))  
	      {    // LISTENER_FILE_NO_PERMISSION
		   errors.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), rb.getString("LISTENER_FILE_NO_PERMISSION"));
	           messageTypes.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), "error");
	      }
              else if(!netConfigFileStatus[6].equals("OK"))   
	      {    // TNSNAMES_FILE_NO_PERMISSION
		   errors.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"),rb.getString("TNSNAMES_FILE_NO_PERMISSION"));
	           messageTypes.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), "error");
	      }
              else if(!netConfigFileStatus[7].equals("OK")) 
	      {    // SQLNET_FILE_NO_PERMISSION
		   errors.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"),rb.getString("SQLNET_FILE_NO_PERMISSION"));
	           messageTypes.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), "error");
	      }                          
	    }
	  } else {
	    // The overwrite-source check is skipped for ASM conversion and OMF, where destination file
	    // names are not taken from user paths.
	    StringBuffer mainText = new StringBuffer(rb.getString("DEST_FILE_OVER_WRITE_SOURCE")); 
	    if ( !m_bean.getConvertASMFlag( ) &&
                 !m_bean.getUseOMFFlag( ) &&
                 _isAnyFileOverWriteSourceFile(mainText, errors)) 
            {
	      if (errors.isEmpty()) {
	        errors.put("mainText", ((StringBuffer)mainText).toString());
                m_errorMainTextUsed = true;
              }
	    } else {
               mainText = new StringBuffer(rb.getString("DEST_FILE_ERR"));
               StringBuffer warnText = new StringBuffer(rb.getString("DEST_FILE_WARN"));
	       if ( _isAnyFileInvalid( destHost, destHostCredRef, mainText, warnText, errors,
                     warnings, messageTypes, false) && errors.isEmpty() ) 
               {
	         // The page is an error unless every status is clear. filesStatus[1] counts as an
	         // error only when read-only home issues are treated as errors. Unlike the advanced
	         // page, invalidCharStatus, filesPathStatus and filesStatus[4] are not consulted here.
	         if ( !datafileRecoverStatus.equals("NOK") && !emptyStatus.equals("NOK") &&
                       !allItemsExistStatus.equals("NOK") && !allItemsRawDevStatus.equals("NOK") &&
	               !rsvUsedStatus.equals("NOK") &&
	               !filesSizeStatus.equals("NOK") && !duplicateStatus.equals("NOK") &&
	               !filesStatus[0].equals("NOK") && !filesStatus[2].equals("NOK") &&
       	               ( !m_bean.treatROOHIssuesAsErrors() || !filesStatus[1].equals("NOK")))
                 {
                  // filesStatus[3], or filesStatus[1] when it is not treated as an error, turns
                  // the warning text into a continue prompt. Otherwise nothing is added.
                  if ( filesStatus[3].equals("NOK") || 
                     ( !m_bean.treatROOHIssuesAsErrors( ) && filesStatus[1].equals("NOK")) ) {
                      // construct warning output, eg: filename1 ..\nfilename2 ..\n -- want to continue
	              warnings.put("mainText", ((StringBuffer)warnText).toString() + rb.getString("WANT_TO_CONTINUE"));
                      m_warningMainTextUsed = true;
                  }
	        } else {
	         errors.put("mainText", ((StringBuffer)mainText).toString());
                 m_errorMainTextUsed = true;
               }
              } // if isAnyFileInvalid

	      // This warning is keyed by the prompt, so the generic warning main text is added at the
	      // end.
	      if ( !m_bean.getIsSameHost() &&
                     !m_bean.isNfsMounted() &&
	              isDestWorkingDirNew && errors.isEmpty()) {
	           warnings.put(rb.getString("BS_LOCATION_PROMPT"),  m_bean.getDestBsLocationNotExistWarn());
	      }

       	      // OMF pages validate recovery locations only when the bean marks them as required.
       	      // In clone context the recovery area size is checked as well.
       	      if ( m_bean.getUseOMFFlag() ) {
                 if ( m_bean.getShowDGOMF() ) {
                     validateAdvPageOMF( errors, messageTypes, warnings );
                 } else if (m_bean.m_isDBRecoveryLocsValidationRequired) {
                     validateOmfPage( errors, messageTypes, warnings );
                 }
                 if (( m_bean.getCloneContext() ) && (m_bean.m_isDBRecoveryLocsValidationRequired)) {
                     validateReconveryAreaSizeOnly(errors, warnings);
                 }
              }
	
	      // The page name is switched to the convert page so validateConvert runs its own checks
	      // into the same tables. It is switched back at the end of this block.
	      if ( m_bean.getConvertASMFlag( ) ) {
		m_bean.setPageName("database/convert/convert_DestOptions");
                m_bean.setConvertRecoveryAreaFiles(m_bean.getUseOMFRecArea());
		m_bean.validateConvert(errors, warnings, infos, messageTypes);
      
		// Only one main-text flag is set, in the order errors, infos, warnings. The test looks at
		// the whole tables, so entries added before validateConvert also count.
		if (!errors.isEmpty()) {
		   m_errorMainTextUsed = true; 
		} else if (!infos.isEmpty()) {
		   m_infoMainTextUsed = true;
		} else if (!warnings.isEmpty()) {
		   m_warningMainTextUsed = true; 
		}

		m_bean.setPageName("database/dbclone/dbClone_DestOptions");

	        if (m_bean.getIsSpfileUsed() && 
                   (!isSpfileNameUnique(m_bean.getUniqueSpfileNamePattern(), errors)) && errors.isEmpty()){
		   errors.put("mainText", m_bean.getConvertBundle().getString("CONVERT_SPFILE_ERROR"));
                   m_errorMainTextUsed = true;
                }        
	      }
            } // else isAnyFileOverWriteDatafile
          } //else for alldirPage	  

          // Credentials from the Windows service bean take precedence over the stored reference.
          // The validated reference is saved back to the bean.
          try {
           if ( m_bean.isNT( ) && 
                m_bean.isWinSecHome() ) {
              // if  host-credentials used -- verify
              EMCredentialReference winSvcCredsRef = null;
              if ( m_bean.getWinSvcHostCredsBean() != null )
                  winSvcCredsRef = m_bean.getWinSvcHostCredsBean().getCredentialReference();
              else
                  winSvcCredsRef = m_bean.getWinSvcHostCredRef( );
  
             if (winSvcCredsRef != null) {
                 if (m_logger.isDebugEnabled()) {
                       m_logger.debug("Validating win srvc host credentials.");
                 }
                 // throws exception
                 ConfigUtil.validateWindowsSvcUser(destHost, destOracleHome, 
                                                  m_bean.getDestHostCredRef( ), 
                                                  winSvcCredsRef, 
                                                  m_bean.getDestHomeVersion( ), 
                                                  m_bean.getPerlLocationOnOMS());
                 m_bean.setWinSvcHostCredRef( winSvcCredsRef );
              }
           }
         } catch (Exception e) {
           // Any failure ends validation without titles.
           m_logger.error("Failed to validate win svc host credentials.", e);
           errors.put(rb.getString("GENERAL_ERROR"), e.getMessage( ));
           return;
         }

	m_bean.getGIHome(  );

        // Start Of Advanced Destination options page
        } else if (page.indexOf("database/dbclone/dbClone_AdvDestOptions") >= 0 &&
                   !m_bean.getUseOMFFlag()) {
          
         StringBuffer mainText = new StringBuffer(rb.getString("DEST_FILE_OVER_WRITE_SOURCE"));
	 if (_isAnyFileOverWriteSourceFile(mainText, errors)) {
	      if (errors.isEmpty()) {
	        errors.put("mainText", ((StringBuffer)mainText).toString());
                m_errorMainTextUsed = true;
              }
	    } else {
               mainText = new StringBuffer(rb.getString("DEST_FILE_ERR"));
               StringBuffer warnText = new StringBuffer(rb.getString("DEST_FILE_WARN"));
	       if (_isAnyFileInvalid( destHost, destHostCredRef, mainText, warnText, errors,
                    warnings, messageTypes, true) && errors.isEmpty()) 
               {
	         // This is the same rule as on the plain destination page, plus the invalid character,
	         // path and filesStatus[4] checks. filesStatus[4] only warns.
	         if (!datafileRecoverStatus.equals("NOK") && !emptyStatus.equals("NOK") &&
                       !allItemsExistStatus.equals("NOK") && !allItemsRawDevStatus.equals("NOK") &&
	               !invalidCharStatus.equals("NOK") && !duplicateStatus.equals("NOK") &&
	               !rsvUsedStatus.equals("NOK") && !filesPathStatus.equals("NOK") &&
	               !filesSizeStatus.equals("NOK") && !filesStatus[0].equals("NOK") && 
	               !filesStatus[2].equals("NOK") &&
       	               ( !m_bean.treatROOHIssuesAsErrors() || !filesStatus[1].equals("NOK")))
                 {
                  if ( filesStatus[3].equals("NOK") || filesStatus[4].equals("NOK") ||
                     ( !m_bean.treatROOHIssuesAsErrors( ) && filesStatus[1].equals("NOK")) ) {
                      // construct warning output, eg: filename1 ..\nfilename2 ..\n -- want to continue
	              warnings.put("mainText", ((StringBuffer)warnText).toString() + rb.getString("WANT_TO_CONTINUE"));
                      m_warningMainTextUsed = true;
                  }
	        } else {
	         errors.put("mainText", ((StringBuffer)mainText).toString());
                 m_errorMainTextUsed = true;
               }
              } // if isAnyFileInvalid
            } // else isAnyFileOverWriteSourceFile
          // End Of Advanced Destination options page
        } else if (page.indexOf("database/dbclone/dbClone_AdvDestOptions") >= 0 &&
                   m_bean.getUseOMFFlag()) {
             validateAdvPageOMF( errors, messageTypes, warnings );
        } else if (page.indexOf("database/dbclone/dbClone_MultiplexLocationsOmf") >= 0) {

         // The location error text is used as the main text only if the path check added no error
         // of its own.
         StringBuffer mainText = new StringBuffer(rb.getString("LOCATIONS_INVALID"));
	 if ( isAnyPathOnMultiplexOmfPageInvalid(mainText, errors) &&
              errors.isEmpty() ) {
	        errors.put("mainText", ((StringBuffer)mainText).toString());
                m_errorMainTextUsed = true;
          }
        } else if (page.indexOf("database/dbclone/dbClone_DestConfig") >= 0){
         // Dismiss here if we got any credentials errors
         if (!destCredErrors.isEmpty()) {
            errors.put(m_bean.getValidationBundle().getString("CREDENTIAL_PROMPT"), destCredErrors.get("CRED_ERROR_KEY"));
            messageTypes.put("CREDENTIAL_PROMPT", "error");
            return;
         }
         
          if (m_bean.getCloneContext()) {
	    addDBToGIConfig(m_bean, errors);
          }

	  // In clone context the GI configuration is updated before these checks. Only the first
	  // failing condition in this chain is reported, with empty-field checks ahead of remote
	  // checks.
	  if (m_bean.getCloneContext() && 
              m_bean.getListenerSelection().equals("GRID_INFRA") && 
              !isDefaultListenerInGridInfraRunning(destHost, destHostCredRef, m_bean.getGIHome(), errors)) {
	   errors.put(rb.getString("LISTENER_GRID_INFRA_LABEL"), rb.getString("LISTENER_GRID_INFRA_ERROR"));
	   messageTypes.put(rb.getString("LISTENER_GRID_INFRA_LABEL"), "error");
          } else if (m_bean.getCloneContext() && 
                   (m_bean.getNetConfigFileLocation() == null || m_bean.getNetConfigFileLocation().length() == 0 )) {
	    errors.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), rb.getString("CONFIG_FILES_LOCATION_ERR"));
	    messageTypes.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), "error");
	  } else if (m_bean.isRegisterDatabase() && 
                    (registerDBName == null || registerDBName.length( ) == 0 )){
	    errors.put(rb.getString("DATABASE_REGISTER_PROMPT"), rb.getString("REGISTER_DB_ERR"));
	    messageTypes.put(rb.getString("DATABASE_REGISTER_PROMPT"), "error");
	  }else if (m_bean.getConfigureDatabase() && 
                   (m_bean.getSyspassword() == null || m_bean.getSyspassword().length( ) == 0 )){
	    errors.put(rb.getString("SYS_PASSWORD"), rb.getString("SYS_PASSWORD_ERR"));
	    messageTypes.put(rb.getString("SYS_PASSWORD"), "error");
	  }else if (m_bean.getConfigureDatabase() && 
		   (m_bean.getRepeatSyspassword() == null || m_bean.getRepeatSyspassword().length() == 0 )){
	    errors.put(rb.getString("REPEAT_SYS_PASSWORD"), rb.getString("REPEAT_SYS_PASSWORD_ERR"));
	    messageTypes.put(rb.getString("REPEAT_SYS_PASSWORD"), "error");
	  } else if (m_bean.getConfigureDatabase() && 
		   (m_bean.getSysmanpassword() == null || m_bean.getSysmanpassword().length() == 0 )){
	    errors.put(rb.getString("SYSMAN_PASSWORD"), rb.getString("SYSMAN_PASSWORD_ERR"));
	    messageTypes.put(rb.getString("SYSMAN_PASSWORD"), "error");
	  } else if (m_bean.getConfigureDatabase() && 
		   (m_bean.getRepeatSysmanpassword() == null || m_bean.getRepeatSysmanpassword().length() == 0 )){
	    errors.put(rb.getString("REPEAT_SYSMAN_PASSWORD"), rb.getString("REPEAT_SYSMAN_PASSWORD_ERR"));
	    messageTypes.put(rb.getString("REPEAT_SYSMAN_PASSWORD"), "error");
	  } else if (m_bean.getConfigureDatabase() && 
		   (m_bean.getHttpport() == null || m_bean.getHttpport().length() == 0 )){
	    errors.put(rb.getString("HTTP_PORT"), rb.getString("HTTP_PORT_ERR_1"));
	    messageTypes.put(rb.getString("HTTP_PORT"), "error");
	  } else if (m_bean.getConfigureDatabase() && 
                   (m_bean.getHttpport().startsWith("-") || m_bean.getHttpport().indexOf(".") >= 0) ){
	    errors.put(rb.getString("HTTP_PORT"), rb.getString("HTTP_PORT_ERR_2"));
	    messageTypes.put(rb.getString("HTTP_PORT"), "error");
	  } else if (m_bean.getConfigureDatabase() && 
		   !m_bean.getSyspassword().equals(m_bean.getRepeatSyspassword())){
	    errors.put(rb.getString("SYS_PASSWORD"), rb.getString("DB_EQUAL_PASSWORD_ERR"));
	    messageTypes.put(rb.getString("SYS_PASSWORD"), "error");
	  }else if (m_bean.getConfigureDatabase() && 
		   !m_bean.getSysmanpassword().equals(m_bean.getRepeatSysmanpassword())){
	    errors.put(rb.getString("SYSMAN_PASSWORD"), rb.getString("DB_EQUAL_PASSWORD_ERR"));
	    messageTypes.put(rb.getString("SYSMAN_PASSWORD"), "error");
	  } else if (m_bean.getRunPostCloneScripts() && 
                   m_bean.getIsCustomerScriptFromFile() && 
                  (m_bean.getCustomerSqlScriptFile() == null || m_bean.getCustomerSqlScriptFile().length() == 0) ) {
	    errors.put(rb.getString("CUSTOMER_SCRIPT_LOV_PROMPT"), rb.getString("NO_SQL_SCRIPT_FILE_ERR"));
	    messageTypes.put(rb.getString("CUSTOMER_SCRIPT_LOV_PROMPT"), "error");
	  } else if (m_bean.getRunPostCloneScripts() && 
                    m_bean.getIsCustomerScriptUserEntered() &&
                   (m_bean.getCustomerSqlScript() == null || m_bean.getCustomerSqlScript().length() == 0) ) {
	    errors.put(rb.getString("CUSTOMER_SCRIPT_PROMPT"), rb.getString("NO_SQL_SCRIPT_ERR"));
	    messageTypes.put(rb.getString("CUSTOMER_SCRIPT_PROMPT"), "error");
	  } else if (m_bean.getCloneContext() && !(m_bean.getListenerSelection().equals("GRID_INFRA")) && 
                   !DBCloneUtil.isPathValid(m_bean.getNetConfigFileLocation(), m_bean.isNT( ))) {
	    errors.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), rb.getString("DIR_PATH_INVALID"));
	    messageTypes.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), "error");
	  } else if (m_bean.getCloneContext() && !(m_bean.getListenerSelection().equals("GRID_INFRA")) && 
                   DBCloneUtil.isReservedStringInPath(m_bean.getNetConfigFileLocation())) {
		   errors.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), rb.getString("RESERVED_STRING_USED"));
		   messageTypes.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), "error");
	  } else if (m_bean.getCloneContext() && !(m_bean.getListenerSelection().equals("GRID_INFRA")) && 
                   !isNetConfigFileLocationValidated(destHost, destHostCredRef, m_bean.getNetConfigFileLocation(), errors)) {
	    if (errors.isEmpty( )) {
	      if (!netConfigFileStatus[0].equals("OK"))
              {    // NETCONFIG_FILE_LOCATION_ERR
		   errors.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), rb.getString("LOCATION_NOT_EXIST"));
	           messageTypes.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), "error");
	      }
	      else if(!netConfigFileStatus[1].equals("OK")) 
	      {    // NETCONFIG_FILE_PERMISSION_ERR
		   errors.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), rb.getString("NO_WRITE_PERMISSION"));
	           messageTypes.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), "error");
              }
              else if(!netConfigFileStatus[5].equals("OK"))  
	      {    // LISTENER_FILE_NO_PERMISSION
		   errors.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), rb.getString("LISTENER_FILE_NO_PERMISSION"));
	           messageTypes.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), "error");
	      }
              else if(!netConfigFileStatus[6].equals("OK"))   
	      {    // TNSNAMES_FILE_NO_PERMISSION
		   errors.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"),rb.getString("TNSNAMES_FILE_NO_PERMISSION"));
	           messageTypes.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), "error");
	      }
              else if(!netConfigFileStatus[7].equals("OK")) 
	      {    // SQLNET_FILE_NO_PERMISSION
		   errors.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"),rb.getString("SQLNET_FILE_NO_PERMISSION"));
	           messageTypes.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), "error");
	      }                          
	    }
	  } else if (m_bean.isRegisterDatabase() && !m_bean.getSkipAddDestTargetCheck() && !_registerDBNameValidated(registerDBName, errors)) {
	    if (errors.isEmpty( )) {
	      errors.put(rb.getString("DATABASE_REGISTER_PROMPT"), rb.getString("REGISTER_DB_ERR"));
	      messageTypes.put(rb.getString("DATABASE_REGISTER_PROMPT"), "error");
	    }
	  } else if (m_bean.getConfigureDatabase() && 
	     !isStartingPortFree(destHost, destHostCredRef, m_bean.getHttpport(), errors)){
		   if (errors.isEmpty( ))
		   {
		     errors.put(rb.getString("HTTP_PORT"), rb.getString("HTTP_PORT_ERR_3"));
		     messageTypes.put(rb.getString("HTTP_PORT"), "error");
		   }
	  } else if (m_bean.getRunPostCloneScripts() && m_bean.getIsCustomerScriptFromFile()){
		if (!_isFileExists(destHost, destHostCredRef, m_bean.getCustomerSqlScriptFile(), errors)){
		  errors.put(rb.getString("CUSTOMER_SCRIPT_LOV_PROMPT"), rb.getString("GENERIC_INVALID_VALUE_ERR"));
		  messageTypes.put(rb.getString("CUSTOMER_SCRIPT_LOV_PROMPT"), "error");
		}
	  // Seeding and masking.
	  } else if (m_bean.getCloneContext() && m_bean.getRunPostCloneMask() &&
	             (m_bean.getSelectedMask() == null || m_bean.getSelectedMask( ).getLength() == 0)) {
		errors.put(rb.getString("NO_SCRIPTS_ADDED"), rb.getString("ADD_MASKING_DEFINITION_FOR_CLONING")); 
		messageTypes.put(rb.getString("NO_SCRIPTS_ADDED"), "error");
	  } else if ((!m_bean.getCloneContext() || !m_bean.getRunPostCloneMask() ||
	              !m_bean.isRenderSeedField() || validateSeed(errors, messageTypes)) &&
	             !m_bean.getListenerSelection().equals("GRID_INFRA")) {
                // netConfigFileStatus stays null until a net config check fills it. Indices 2, 3
                // and 4 mean a missing listener, tnsnames and sqlnet file.
                if(netConfigFileStatus!= null && !netConfigFileStatus[2].equals("OK"))
                { //LISTENER_FILE_NOT_EXIST
                    warnings.put("listener.ora", rb.getString("LISTENER_FILE_NOT_EXIST"));
                }
                if(netConfigFileStatus!= null && !netConfigFileStatus[3].equals("OK"))
                { //TNSNAMES_FILE_NOT_EXIST
                    warnings.put("tnsnames.ora", rb.getString("TNSNAMES_FILE_NOT_EXIST"));
                }
                if(netConfigFileStatus!= null && !netConfigFileStatus[4].equals("OK"))
                { //SQLNET_FILE_NOT_EXIST
                    warnings.put("sqlnet.ora", rb.getString("SQLNET_FILE_NOT_EXIST"));
                }
	  }

	} else if (page.indexOf("database/dbclone/dbClone_Schedule") >= 0) {
	  if(m_bean.getJobName() == null || m_bean.getJobName().length( )==0 ){
           errors.put(rb.getString("JOB_NAME_PROMPT"), rb.getString("JOB_NAME_EMPTY"));
	   messageTypes.put(rb.getString("JOB_NAME_PROMPT"), "error");
          } else {
	    // The uniqueness error is added only if isJobNameUnique did not add one itself.
	    if(!isJobNameUnique(m_bean.getJobName(), errors) && errors.isEmpty())
	    {
  	       errors.put(rb.getString("JOB_NAME_PROMPT"), rb.getString("JOB_NAME_EXIST"));
	       messageTypes.put(rb.getString("JOB_NAME_PROMPT"), "error");
	     }
	  }
	}

        // Setting of titles/text etc happens here
        if (errors != null && !errors.isEmpty()) {
          errors.put("titleText", rb.getString("ERR_TITLE_TEXT"));
          if (!m_errorMainTextUsed) {
            errors.put("mainText", rb.getString("ERR_MAIN_TEXT"));
          }
        }
        if (warnings != null && !warnings.isEmpty()) {
          warnings.put("titleText", rb.getString("GENERAL_WARNING"));
          if (!m_warningMainTextUsed) {
            warnings.put("mainText", rb.getString("WARNING_MAIN_TEXT"));
          }
        }
        if (infos != null && !infos.isEmpty()) {
          infos.put("titleText", rb.getString("INFO_TITLE_TEXT"));
          if (!m_infoMainTextUsed) {
            infos.put("mainText", rb.getString("INFO_MAIN_TEXT"));
          }
        }

    } // End of validate method

}
