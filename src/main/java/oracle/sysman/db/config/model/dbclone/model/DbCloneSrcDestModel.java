package oracle.sysman.db.config.model.dbclone.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.config.model.dbclone.DbCloneUtil;
import oracle.sysman.db.config.model.dbclone.api.BackupData;
import oracle.sysman.db.config.model.dbclone.beans.DbBackupPointInTimeBean;
import oracle.sysman.db.config.model.dbclone.beans.RMANBackupBean;
import oracle.sysman.db.config.model.dbclone.impl.RMANBackupDetails;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * DbCloneSrcDestModel class is used collecting target database related details collected during
 * the source destination judgement.
 */
public class DbCloneSrcDestModel
{

	private static final Logger s_logger = 
			Logger.getLogger(DbCloneSrcDestModel.class);

	
	
    /**
     * This method reads the target database properties and returns a list of
     * RMANBackupDetails objects containing the target database backup details. This backup details
     * will be listed as restorable objects in the source destination judgment page under the rman
     * backup section.
     * 
     * @param tgtInstance
     *            target instance
     * @param dbCredRef
     *            target credential
     * @return List<BackupData>
     */
	public List<BackupData> getListOfRmanBackups(TargetInstance tgtInstance, 
			EMCredentialReference dbCredRef) 
	{
		// List of rman backups
		List<BackupData> rmanBackups = null;
		Connection targetConn = null;
		// Get the target name and target type from the instance metadata
		String targetName = tgtInstance.getName();
		// Passed with the name to open the connection, so the type must match the target's
		// registered type.
		String targetType = tgtInstance.getType();

		// Read the archive log mode from the target properties
		String archiveMode = tgtInstance.getProperty("log_archive_mode");
		// Determine the archive log settings
		boolean sourceDbArchiveLogEnabled =
				(archiveMode != null && archiveMode.equals("ARCHIVELOG")) ? true: false;
		// Comes from the credential, not from the database, so every returned backup is listed as
		// owned by that credential user.
		String backupOwnerName = null;

		// If the credential or the connection fails, null is returned instead of an empty list, so
		// callers must check for null.
		try {
			// Get the credential that was used to communicate with the target
			// client and use that to identify who actually created the backups.
			backupOwnerName = dbCredRef.getCredential().getTargetUsername();
			// Create the DB connection
			targetConn = DbCloneUtil.getTargetConnection(targetName, targetType,
					dbCredRef);
		} catch (EMCredentialException emCredException){
			s_logger.severe("Error occured while fetching RMAN backup owner name: " 
							+ emCredException.getMessage(), emCredException);
			
			return rmanBackups;
		} catch (Exception e)
		{
			s_logger.severe("Error occured while connecting to the target database: " 
											   + e.getMessage(), e);
			
			return rmanBackups;
		}
		// Get the list of RMAN backups
		rmanBackups = fetchBackupsFromDb(backupOwnerName, targetConn,
										sourceDbArchiveLogEnabled);
		// Empty means the query ran but found no tagged backup; null means an error before the
		// query.
		if (rmanBackups != null && rmanBackups.isEmpty() == true) {
			// No tagged backups were found on the target database.
			s_logger.finest("The database " + targetName + " does not have any RMAN backups.");
		}
		// The connection has already been closed by fetchBackupsFromDb.
		return rmanBackups;
	}

	/**
	 * Fetching backups from database. The connection is closed afterwards.
	 * @param backupOwner name of the credential 
	 * @param targetConn DB connection
	 * @param sourceDbArchiveLogEnabled archivelog enabled
	 * @return list of RMAN backups found per tag
	 */
	private List<BackupData> fetchBackupsFromDb(String backupOwner,
									Connection targetConn,
									boolean sourceDbArchiveLogEnabled) 
	{
		// List of rman backups
		List<BackupData> rmanBackups = new ArrayList();

		// Create the JDBC objects
		PreparedStatement pStmt = null;
		// This method owns targetConn and closes it in the finally block, so the caller must not
		// reuse it.
		ResultSet rs = null;

		// Any failure partway through returns the backups collected so far instead of raising the
		// error.
		try {
			// Prepare the sql statment to fetch the latest backup time per tag
			pStmt = targetConn.prepareStatement("select TAG, TO_CHAR(MAX(START_TIME), 'DD-MON-YYYY HH24:MI:SS') from v$backup_piece group by TAG");
			pStmt.clearParameters();
			rs = pStmt.executeQuery();
			if (rs != null) {
				// Iterate through the resultset and store the backup details
				// into
				// the list of RMANBackupDetails objects
				while (rs.next()) {
					// Get the backup tag name
					String bkpTagName = rs.getString(1);
					// Skip backups without a tag
					if (bkpTagName != null && !bkpTagName.equals("")) {
						// Null when the string cannot be parsed; the backup is still added with a
						// null date.
						Date backupDate = getBackupDate(rs.getString(2), "dd-MMM-yyyy HH:mm:ss");
						// Stays 0 when the SCN lookup fails.
						long scn = 0;
						// An SCN lookup failure is only logged, so one bad row does not stop the
						// listing.
						try {
							scn = DbCloneUtil.getScn(backupDate, targetConn);
						} catch (SQLException e) {
							s_logger.severe("Error occured while fetching RMAN backups: "+e.getMessage(),e);
						}
						// Construct the rmanBackup backup object by providing
						// all
						// required details.
						BackupData rmanBackup = new RMANBackupDetails(bkpTagName,
															backupOwner,
															backupDate,
															bkpTagName,
															new RMANBackupBean(),
															bkpTagName,
															scn,
															sourceDbArchiveLogEnabled);
						rmanBackups.add(rmanBackup);
					}
				}
			}

		} catch (Exception e) {
			s_logger.severe("Error occured while fetching RMAN backups: "+e.getMessage(),e);
		} finally {
			// Close JDBC objects.
			JDBCUtil.close(pStmt, rs);
			// Closed here even on success, matching the ownership note above.
			JDBCUtil.close(targetConn);
		}
		return rmanBackups;
	}

    /**
     * This method fetches the latest checkpoint SCN and checkpoint time of the completed
     * datafile and controlfile backups, grouped by RMAN job.
     * 
     * @param targetConn
     *            Db connection
     * @return map of job id to the point in time details of the backup
     */
    public Map<String,DbBackupPointInTimeBean> getBackupPointInTimeDetails(Connection targetConn)
    {
        // Create and initialize the map which stores the point in time details per job
        Map<String,DbBackupPointInTimeBean> backupPointInTimeMap = new HashMap();
        // Create the JDBC objects
        PreparedStatement pStmt = null;
        // Unlike fetchBackupsFromDb, this method leaves the caller's connection open.
        ResultSet rs = null;

        try {
            // Create the prepared statement object using sql query
            pStmt = targetConn.prepareStatement("select job.COMMAND_ID, MAX(files.df_checkpoint_change#), TO_CHAR(MAX(files.DF_CKP_MOD_TIME), 'DD/MM/YYYY HH24:MI:SS') from v$Backup_Files files,V$RMAN_BACKUP_JOB_DETAILS job, V$BACKUP_SET_Details bset where files.BS_KEY = bset.BS_KEY and bset.SESSION_RECID = job.SESSION_RECID and bset.SESSION_STAMP = job.SESSION_STAMP and job.status='COMPLETED' and files.BS_STATUS='AVAILABLE' and files.FILE_TYPE IN ('DATAFILE','CONTROLFILE') group by job.COMMAND_ID");

            // Clear the input parameters
            pStmt.clearParameters();
            // Execute the query
            rs = pStmt.executeQuery();
            // Iterate through the result set and store the point in time details
            if (rs != null) {
                // Grouped by RMAN command id: each map entry holds the highest datafile checkpoint
                // SCN and the latest checkpoint time for that job's available backup
                // pieces.
                DbBackupPointInTimeBean pitBean = null;
                while (rs.next()) {
                    // Get the job id, checkpoint SCN and checkpoint time of the backup
                	String jobId = rs.getString(1);
                	String bkpScn = rs.getString(2);
                	// The query format DD/MM/YYYY HH24 matches this pattern, so a 24-hour time
                	// such as 17:05:00 parses correctly; null if parsing fails.
                	Date bkpDate = getBackupDate(rs.getString(3),"dd/MM/yyyy HH:mm:ss");
                	pitBean = new DbBackupPointInTimeBean(bkpScn, bkpDate);
                	// Command ids are unique after GROUP BY, so no entry is overwritten; a SQL
                	// error returns whatever was added before it.
                	backupPointInTimeMap.put(jobId, pitBean);
                }
            }
            
        } catch (Exception e) {
            // Log the exception details
            s_logger.severe("Error occured while fetching RMAN backups: "+e.getMessage(),e);
        } finally {
            // Close JDBC objects
            JDBCUtil.close(pStmt, rs);
        }
        return backupPointInTimeMap;
    }

    /**
     * This method fetches the tags of the completed datafile and controlfile backups,
     * grouped by RMAN job.
     * 
     * @param targetConn
     *            Db connection
     * @return map of job id to a map of file type to backup tag
     */
    public Map<String,HashMap<String,String>> fetchBackupTags(Connection targetConn)
    {
        // Create and initialize the map which stores the backup tags per job
        Map<String,HashMap<String,String>> backupTagMap = new HashMap();
        // Create the JDBC objects
        PreparedStatement pStmt = null;
        // The caller's connection stays open; only the statement and result set are closed.
        ResultSet rs = null;

        try {
            // Create the prepared statement object using sql query
            pStmt = targetConn.prepareStatement("select job.COMMAND_ID,upper(files.BS_TAG),files.FILE_TYPE from v$Backup_Files files, V$RMAN_BACKUP_JOB_DETAILS job, V$BACKUP_SET_Details bset where files.BS_KEY = bset.BS_KEY and job.SESSION_RECID = bset.SESSION_RECID and job.SESSION_STAMP=bset.SESSION_STAMP and job.status='COMPLETED' and files.FILE_TYPE IN ('DATAFILE','CONTROLFILE') and files.BS_STATUS='AVAILABLE'");

            // Clear the input parameters
            pStmt.clearParameters();
            // Execute the query
            rs = pStmt.executeQuery();
            // Iterate through the result set and store the tags per file type
            if (rs != null) {
                while (rs.next()) {
                	String jobId = rs.getString(1);
                	String bkpTag = rs.getString(2);
                	String fileType = rs.getString(3);
                	// Several rows can share one job; the inner map is reused so both file types
                	// build up under the same job id.
                	HashMap<String,String> tagMap =  backupTagMap.containsKey(jobId) ? backupTagMap.get(jobId) : new HashMap<String, String>();
                	// When a job has several pieces of one file type, the last row read wins; rows
                	// come unordered, so which tag is kept is not fixed.
                	if("CONTROLFILE".equals(fileType)){
                		tagMap.put("CONTROLFILE", bkpTag);
                	}else if("DATAFILE".equals(fileType)){
                		tagMap.put("DATAFILE", bkpTag);
                	}
                	backupTagMap.put(jobId, tagMap);
                }
            }
            
        } catch (Exception e) {
            // Log the exception details
            s_logger.severe("Error occured while fetching RMAN backups: "+e.getMessage(),e);
        } finally {
            // Close JDBC objects
            JDBCUtil.close(pStmt, rs);
        }
        return backupTagMap;
    }
    

    /**
     * Uses Locale.US so English month abbreviations such as 'JAN' parse whatever the server locale
     * is; returns null on parse failure or when the string is null.
     */
    private Date getBackupDate(final String backupDateStr, String dateFormat){
    	Date bkpDate = null;
    	SimpleDateFormat sdf = new SimpleDateFormat(dateFormat,Locale.US);
    	try {
			bkpDate = sdf.parse(backupDateStr);
		} catch (ParseException pe) {
			s_logger.severe("Unable to parse the input date: "+ pe.getMessage(),pe);
		}
    	return bkpDate;
    	
    }
    
    /**
     * True only if an available backup piece with this tag sits on SBT_TAPE media whose name
     * contains 'oracle' or 'cloud'; any SQL error gives false. The connection is left open.
     */
    public boolean isBackupOnOSS(String tagName, Connection targetConn){
    	PreparedStatement prepStmt = null;
		ResultSet rs = null;
		boolean isBackupOnOss = false;
    	
		try{
			prepStmt = targetConn.prepareStatement("select device_type,media from v$backup_files where file_type = ? and status='AVAILABLE' and tag=upper(?)");
			prepStmt.clearParameters();
			prepStmt.setString(1, "PIECE");
			prepStmt.setString(2, tagName);
			rs = prepStmt.executeQuery();
			String mediaType = null;
			while (rs.next()){
				mediaType = rs.getString("media"); 
				String deviceType = rs.getString("device_type");
				// A tape piece on an oracle or cloud media is stored on the object storage
				if(deviceType.equals("SBT_TAPE")){
					// The match is case-sensitive, and a null or empty media name is skipped.
					if(!(DbProvCommonUtil.isNullOrEmpty(mediaType)) && (mediaType.contains("oracle") || mediaType.contains("cloud"))){
						isBackupOnOss = true;
						break;
					}
				}
			}
		}catch (SQLException e) {
			s_logger.severe("Unable to get backup media type from db, due to SQL Exception", e);
		}finally{
			JDBCUtil.close(prepStmt,rs);
		}
		return isBackupOnOss;
	}
	
	/**
	 * True if any backup-file row with this tag belongs to an encrypted backup set; SQL errors
	 * give false and the connection stays open.
	 */
	public boolean isBackupEncrypted(String tagName, Connection targetConn){
		PreparedStatement prepStmt = null;
		ResultSet rs = null;
		boolean isBackupEncrypted = false;
    	
		try{
			// The tag is upper-cased inside SQL only, so the comparison is case-insensitive only
			// when the stored tags are upper case.
			prepStmt = targetConn.prepareStatement("select files.TAG,bset.ENCRYPTED from v$Backup_Files files , V$BACKUP_SET_Details bset where files.BS_KEY = bset.BS_KEY and files.TAG = upper(?)");
			prepStmt.clearParameters();
			prepStmt.setString(1,tagName);
			rs = prepStmt.executeQuery();
			String backupEncrypted = null;
			while (rs.next()){
				backupEncrypted = rs.getString("ENCRYPTED");
				if(backupEncrypted.equals("YES")){
						isBackupEncrypted = true;
						break;
				}
			}
		}catch (SQLException e) {
			s_logger.severe("Unable to get backup encryption type from db, due to SQL Exception", e);
		}finally{
			JDBCUtil.close(prepStmt,rs);
		}
		return isBackupEncrypted;
	}
}
