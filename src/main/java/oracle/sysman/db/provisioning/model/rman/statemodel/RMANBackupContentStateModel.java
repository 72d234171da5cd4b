/*
 * Reads RMAN backup metadata for one database target and returns it as beans or plain values. The
 * constructor resolves the target's host, guid, archive mode, version, SID and Oracle home through
 * the target manager, then its platform and path separator, then its fast recovery area by
 * querying the database. Each query method opens its own remote connection from the current target
 * name, type and credential, runs one fixed SQL statement against the v$ views, maps the rows and
 * closes everything in a finally block. Most query methods log failures and return what they had
 * collected so far, while getStorageUrn, getDbId and getInitFileTypeInUse pass exceptions to the
 * caller.
 */
package oracle.sysman.db.provisioning.model.rman.statemodel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.api.RemoteDatabaseConnection;
import oracle.sysman.db.provisioning.model.beans.factory.DbProvisioningModelFactory;
import oracle.sysman.db.provisioning.model.beans.rman.BackupJobBean;
import oracle.sysman.db.provisioning.model.beans.rman.BackupJobDetailBean;
import oracle.sysman.db.provisioning.model.beans.rman.BackupPieceDetailBean;
import oracle.sysman.db.provisioning.model.beans.rman.BackupTagBean;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Provides access to the RMAN backup content of a database target.
 */
public class RMANBackupContentStateModel
{

	/**
	 * The fields are assigned first because the helpers read them through the getters.
	 * getHostNameFortarget must run before setWindowsFlag, since it fills m_targetInstance, which
	 * setWindowsFlag reads.
	 */
	public RMANBackupContentStateModel(String targetName, String targetType,
			String refNodeSelected, EMCredentialReference emCredRef) {
		m_targetName = targetName;
		m_targetType = targetType;
		m_emCredRef = emCredRef;
		this.refNodeSelected = refNodeSelected;
		getHostNameFortarget();
		setWindowsFlag();

		// Queried only once, here. Later changes to the name, type or credential through the
		// setters do not refresh it. It stays null when the query fails or returns no row.
		m_fraLocation = getFRALoaction();
	}

	/****
	 * Sets the name of the database.
	 * 
	 * @param newTargetName
	 *            String
	 * @return void
	 */
	public void setTargetName(String newTargetName) {
		// Only later queries see the new name. Host, guid, properties and FRA resolved in the
		// constructor keep the values of the old name.
		m_targetName = newTargetName;
	}

	/***
	 * Returns the name of the database.
	 * 
	 * @return String
	 */
	public String getTargetName() {
		return m_targetName;
	}

	/***
	 * Sets the type of the database.
	 * 
	 * @param newTargetType
	 *            String
	 * @return void
	 */
	public void setTargetType(String newTargetType) {
		m_targetType = newTargetType;
	}

	/***
	 * Returns the type of the database.
	 * 
	 * @return String
	 */
	public String getTargetType() {
		return m_targetType;
	}

	/***
	 * Sets the Credential associated with the database
	 * 
	 * @param newEmCredRef
	 *            EMCredentialReference
	 * @return void
	 */
	public void setEmCredRef(EMCredentialReference newEmCredRef) {
		// Every later query method builds its remote connection from this credential.
		// isSrcTdeEnabled unwraps it with getCredential.
		m_emCredRef = newEmCredRef;
	}

	/***
	 * Returns the credential associated with the database
	 * 
	 * @return EMCredentialReference
	 */
	public EMCredentialReference getEmCredRef() {
		return m_emCredRef;
	}

	/***
	 * Resolves the host name, guid and database properties of the target.
	 */
	private void getHostNameFortarget() {
		// Fills m_targetInstance, m_hostName, m_guid and the database property fields. A
		// TargetException is caught only at the end, so fields set before the failure keep their
		// values and the rest stay at their defaults.
		try {
			String dbTargetName = getTargetName();
			String dbTargetType = getTargetType();

			TargetManager tgtMgr = TargetManager.getInstance();
			m_targetInstance = tgtMgr.getTargetInstance(dbTargetName,
					dbTargetType);
			// A non-empty reference node overrides the host recorded for the target. For example,
			// a cluster database with refNodeSelected "node2" gets m_hostName "node2" whatever
			// host the target reports.
			if (DbProvCommonUtil.isNullOrEmpty(refNodeSelected)) {
				s_logger.fine("Refrerence node is not provide...trying get from database target");
				m_hostName = m_targetInstance.getHost();
			} else {
				s_logger.fine("Refrerence node is provide...setting into host name");
				m_hostName = refNodeSelected;
			}
			// Guid lookup failures are only logged, so the properties below are still read and
			// m_guid stays null.
			try {
				m_guid = EntityManager.instance().getEntityGuid(
						EMSecurityContext.getConnection(),
						new ManageableEntity(dbTargetType, dbTargetName));
			} catch (InvalidEntityException e) {
				s_logger.severe(e.getMessage(), e);
			} catch (SQLException e) {
				s_logger.severe(e.getMessage(), e);
			}
			TargetProperties props = null;
			TargetInstance tgtInstanceOnHost = null;

			// For a cluster database the properties come from the per-host oracle_database target.
			// RMANModelUtil finds it from the target's own host, not from the reference node.
			if ("rac_database".equals(dbTargetType)) {
				s_logger.fine("\n\tHost Name is :"
						+ m_targetInstance.getHost());
				String tgtNameOnHost = RMANModelUtil.getTargetNameForHostInRAC(
						m_targetInstance.getHost(), dbTargetName);
				s_logger.fine("\n\tTarget Name on this host is :"
						+ tgtNameOnHost);

				tgtInstanceOnHost = tgtMgr.getTargetInstance(tgtNameOnHost,
						"oracle_database");
				props = tgtInstanceOnHost.getProperties();

			} else {
				props = m_targetInstance.getProperties();
			}

			String propValArchLogMode = props.getValue("log_archive_mode");
			String propValDBVer = props.getValue("DBVersion");
			String propValSID = props.getValue("SID");
			String propValOracleHome = props.getValue("OracleHome");

			if (propValArchLogMode != null) {
				// Any value other than NOARCHIVELOG (compared ignoring case) counts as enabled.
				// "ARCHIVELOG" gives true and "noarchivelog" gives false. A missing property
				// leaves the default false.
				m_archiveEnabled = !(propValArchLogMode
						.equalsIgnoreCase("NOARCHIVELOG"));
			}
			// A missing property keeps the field's current value, which is null on first
			// construction.
			if (propValDBVer != null) {
				m_dbVersion = propValDBVer;
			}
			if (propValSID != null) {
				m_dbSID = propValSID;
			}
			if (propValOracleHome != null) {
				m_dbHome = propValOracleHome;
			}

		} catch (TargetException e) {
			s_logger.severe(e.getMessage(), e);
		}
	}

	/**
	 * Looks up the platform of the target's host and uses only the first entry returned. When no
	 * platform is found or the lookup fails, m_windows stays false and m_pathSep stays null.
	 */
	private void setWindowsFlag() {

		List<String> host = new ArrayList<String>();
		host.add(m_targetInstance.getHost());

		try {
			List<DbProvCommonPlatform> platform = DbProvCommonTargetUtil
					.getPlatformDetails(EMSecurityContext.getConnection(),
							host);
			if ((platform == null) || (platform.isEmpty())) {
				s_logger.fine("Unable to find the platform details for the given database target :"
						+ m_targetInstance.getName());
				return;
			}

			s_logger.fine("\nPlatform details of the database\n");
			s_logger.fine("\t\t Platform name : " + platform.get(0).getName()
					+ "\n");
			s_logger.fine("\t\t ARU ID : " + platform.get(0).getAruId() + "\n");
			m_windows = DbProvCommonTargetUtil.isWindows(platform.get(0)
					.getAruId());
			// Backslash when the ARU id maps to Windows, forward slash otherwise.
			m_pathSep = (m_windows) ? "\\" : "/";
		} catch (SQLException e1) {
			s_logger.warning("Unable to find platform details for host" + host,
					e1);
		}
	}

	public static final String GET_FRA_LOCATION = "select name from v$recovery_file_dest";

	/***
	 * Gets the Fast Recovery Area (FRA) Location for this target.
	 * 
	 * @return String
	 */
	private String getFRALoaction() {
		// When the view returns several rows, the last one read wins. The return in each catch
		// block still runs the finally block, so the connection, statement and result set are
		// closed on every path.
		RemoteDatabaseConnection remoteConn = DbProvisioningModelFactory.INSTANCE
				.getRemoteDatabaseConnection(m_targetName, m_targetType,
						m_emCredRef);
		Connection conn = null;
		String fraLoaction = null;
		PreparedStatement prepStmt = null;
		ResultSet rs = null;

		try {
			// Form connection
			conn = remoteConn.createConnection();
			// Prepare statement from connection
			prepStmt = conn.prepareStatement(GET_FRA_LOCATION);
			// The statement has no bind parameters, so clearing them has no effect here.
			prepStmt.clearParameters();
			// Execute the statement
			rs = prepStmt.executeQuery();
			// Iterate through the resultset
			while (rs.next()) {
				fraLoaction = rs.getString("NAME");
			}

		} catch (EMCredentialException e1) {
			s_logger.severe(
					"Unable to get FRA location, due to EMCredential Exception ",
					e1);
			return fraLoaction;
		} catch (TargetException e2) {
			s_logger.severe("Unable to get FRA location, due to Target exception",
					e2);
			return fraLoaction;
		} catch (SQLException e3) {
			s_logger.severe("Unable to get FRA location, due to SQL Exception",
					e3);
			return fraLoaction;
		} finally {
			JDBCUtil.close(conn, prepStmt, rs);
		}

		return fraLoaction;
	}

	/**
	 * Joins backup files to their backup set and to the RMAN job that wrote it. This gives one row
	 * per backup piece of each completed job, carrying the job's identity, the piece's tag,
	 * device, file name, media and the set's encryption flag.
	 */
	public static final String GET_BACKUP_DETAILS = "select job.SESSION_RECID,job.COMMAND_ID,job.START_TIME,job.INPUT_TYPE,job.STATUS, \n"
			+ "files.BS_TAG,files.BS_COMPLETION_TIME,files.BS_DEVICE_TYPE,files.FNAME,files.MEDIA,files.BS_KEY,bset.ENCRYPTED \n"
			+ "from v$Backup_Files files , \n"
			+ "V$RMAN_BACKUP_JOB_DETAILS job, \n"
			+ "V$BACKUP_SET_Details bset \n"
			+ "where files.BS_KEY = bset.BS_KEY \n"
			+ "and job.SESSION_RECID=bset.SESSION_RECID \n"
			+ "and job.SESSION_STAMP=bset.SESSION_STAMP \n"
			+ "and job.status='COMPLETED' \n"
			+ "and files.FILE_TYPE ='PIECE' \n";

	/**
	 * Returns each distinct tag per file type, datafile or control file, written by the job whose
	 * session recid is bound as the only parameter.
	 */
	public static final String GET_TAGS_FOR_FILES = "select distinct files.BS_TAG, FILE_TYPE from \n"
			+ "v$Backup_Files files,V$RMAN_BACKUP_JOB_DETAILS job, V$BACKUP_SET_Details bset \n"
			+ "where files.BS_KEY = bset.BS_KEY \n"
			+ "and bset.SESSION_RECID=job.SESSION_RECID \n"
			+ "and bset.SESSION_STAMP = job.SESSION_STAMP \n"
			+ "and files.FILE_TYPE IN ('DATAFILE','CONTROLFILE') \n"
			+ "and job.SESSION_RECID = ?";

	/**
	 * Lists available, full (non-incremental), tagged backups with the completion date rendered as
	 * yyyy-MM-dd text. The distinct covers tag, date and device, so one tag appears once for each
	 * device type or day it has.
	 */
	public static final String GET_BACKUP_TAG_LIST = "select distinct tag,TO_CHAR(completion_time,'yyyy-MM-dd') as completion_time,device_type from v$backup_files where tag is not null and status='AVAILABLE' and bs_incr_type='FULL'";

	/***
	 * Gets the set of available backup tags for this target.
	 * 
	 * @return List<BackupTagBean>
	 * 
	 */
	public List<BackupTagBean> getBackupTagList(Locale locale) {
		RemoteDatabaseConnection remoteConn = DbProvisioningModelFactory.INSTANCE
				.getRemoteDatabaseConnection(m_targetName, m_targetType,
						m_emCredRef);
		Connection conn = null;

		List<BackupTagBean> tagList = new ArrayList<BackupTagBean>();

		PreparedStatement prepStmt = null;
		ResultSet rs = null;
		BackupTagBean tagBean;
		try {
			conn = remoteConn.createConnection();

			prepStmt = conn.prepareStatement(GET_BACKUP_TAG_LIST);
			prepStmt.clearParameters();

			rs = prepStmt.executeQuery();

			String tagName = null;
			String tagDate = null;
			String deviceType = null;

			while (rs.next()) {
				tagName = rs.getString("tag");
				tagDate = rs.getString("completion_time");
				deviceType = rs.getString("device_type");
				tagBean = new BackupTagBean();
				tagBean.setTagName(tagName);
				tagBean.setTagDate(tagDate, locale);
				tagBean.setDeviceType(deviceType);
				tagList.add(tagBean);
			}
		} catch (EMCredentialException exp3) {
			s_logger.severe(
					"Unable to get tag list from db, due to EMCredential Exception ",
					exp3);
			return tagList;
		} catch (TargetException exp2) {
			s_logger.severe(
					"Unable to get tag list from db, due to Target exception",
					exp2);
			return tagList;
		} catch (SQLException exp1) {
			s_logger.severe(
					"Unable to get tag list from db, due to SQL Exception",
					exp1);
			return tagList;
		} finally {
			JDBCUtil.close(conn, prepStmt, rs);
		}
		return tagList;
	}

	/**
	 * Get the backup jobs of this target with their backup piece details.
	 * 
	 * @return HashMap<BackupJobBean, List<BackupJobDetailBean>>
	 */
	public HashMap<BackupJobBean, List<BackupJobDetailBean>> getBackupDetails(
			Locale locale) {
		HashMap<BackupJobBean, List<BackupJobDetailBean>> backupjobDetailsMap = new HashMap<BackupJobBean, List<BackupJobDetailBean>>();
		RemoteDatabaseConnection remoteConn = DbProvisioningModelFactory.INSTANCE
				.getRemoteDatabaseConnection(m_targetName, m_targetType,
						m_emCredRef);
		Connection conn = null;
		PreparedStatement prepStmt = null;
		ResultSet rs = null;

		try {
			conn = remoteConn.createConnection();
			prepStmt = conn.prepareStatement(GET_BACKUP_DETAILS);
			prepStmt.clearParameters();
			rs = prepStmt.executeQuery();
			String backupName = null;
			String backupDate = null;
			String backupType = null;
			String backupStatus = null;
			String isEncrypted = null;
			String rec_id = null;

			while (rs.next()) {
				backupName = rs.getString("COMMAND_ID");
				backupType = rs.getString("INPUT_TYPE");
				backupDate = rs.getString("start_time");
				backupStatus = rs.getString("STATUS");
				rec_id = rs.getString("SESSION_RECID");
				isEncrypted = rs.getString("ENCRYPTED");

				BackupJobBean jobBean = new BackupJobBean();
				jobBean.setBackupName(backupName);
				jobBean.setBackupType(backupType);
				jobBean.setBackupDate(backupDate, locale);
				jobBean.setBackupStatus(backupStatus);
				jobBean.setRecId(rec_id);
				// The encrypted flag is set only for YES, ignoring case. For any other value the
				// bean keeps its own default.
				if (isEncrypted.equalsIgnoreCase("YES")) {
					jobBean.setEncrypted(true);
				}

				BackupJobDetailBean detailBean = new BackupJobDetailBean();
				detailBean.setTagName(rs.getString("BS_TAG"));
				detailBean.setBackupCompletionTime(
						rs.getString("BS_COMPLETION_TIME"), locale);
				detailBean.setDeviceType(rs.getString("BS_DEVICE_TYPE"));
				detailBean.setFileName(rs.getString("FNAME"));
				detailBean.setBs_key(rs.getString("BS_KEY"));
				String media = rs.getString("MEDIA");
				// An SBT_TAPE piece whose media text contains "oracle" or "cloud" (case-sensitive)
				// is relabelled CLOUD_BACKUP. For example, media "oracle-cloud-container" gives
				// CLOUD_BACKUP, while "TAPE01" stays SBT_TAPE. isBackupOnOSS applies the same
				// test.
				if (detailBean.getDeviceType().equals("SBT_TAPE")
						&& media != null) {
					if (media.contains("oracle") || media.contains("cloud")) {
						detailBean.setDeviceType("CLOUD_BACKUP");
					}
				}

				List<BackupJobDetailBean> listOfBackupDetails = null;
				// The first row of a job creates its list. Later rows for an equal job bean add to
				// the list already stored in the map.
				if (!backupjobDetailsMap.containsKey(jobBean)) {
					listOfBackupDetails = new ArrayList<BackupJobDetailBean>();
					listOfBackupDetails.add(detailBean);
					backupjobDetailsMap.put(jobBean, listOfBackupDetails);
				} else {
					listOfBackupDetails = backupjobDetailsMap.get(jobBean);
					if (listOfBackupDetails == null) {
						listOfBackupDetails = new ArrayList<BackupJobDetailBean>();
						listOfBackupDetails.add(detailBean);
					}

					listOfBackupDetails.add(detailBean);
				}
			}
		} catch (EMCredentialException exp3) {
			s_logger.severe(
					"Unable to get backup details from db, due to EMCredential Exception ",
					exp3);
			return backupjobDetailsMap;
		} catch (TargetException exp2) {
			s_logger.severe(
					"Unable to get backup details from db, due to Target exception",
					exp2);
			return backupjobDetailsMap;
		} catch (SQLException exp1) {
			s_logger.severe(
					"Unable to get backup details from db, due to SQL Exception",
					exp1);
			return backupjobDetailsMap;
		} finally {
			JDBCUtil.close(conn, prepStmt, rs);
		}
		return backupjobDetailsMap;

	}

	/**
	 * The tag is compared with upper() applied only to the bound value. A caller passing
	 * "weekly_full" matches a stored WEEKLY_FULL, while a stored tag in lower case never matches.
	 */
	public static final String GET_BACKUP_DETAIL_FOR_TAG = "select fname,bytes,device_type from v$backup_files where file_type = ? and status='AVAILABLE' and tag=upper(?)";
	public static final String GET_BACKUP_MEDIA_TYPE_FOR_TAG = "select device_type,media from v$backup_files where file_type = ? and status='AVAILABLE' and tag=upper(?)";
	/**
	 * Reads v$backup_piece_details and aliases handle to fname, so the same row mapping as the
	 * v$backup_files queries can be used. Status 'A' is the filter here, where the other views use
	 * 'AVAILABLE'.
	 */
	public static final String GET_BACKUP_PIECES_FOR_TAG = "select handle fname, bytes, device_type from v$backup_piece_details where status='A' and tag=upper(?)";

	/**
	 * This API determines and returns control file detail for the tag specified
	 * by user.
	 * 
	 * @param tagName
	 *            the backup tag
	 * @return the control file backup piece, or null if none is found
	 */
	public BackupPieceDetailBean getControlFileForTag(String tagName) {

		s_logger.fine("Searching for backup of control file for tag="
				+ tagName);

		List<BackupPieceDetailBean> list = getBackupDetailListFromTag(tagName,
				"CONTROLFILE");

		if (list != null && list.size() > 0) {
			s_logger.fine("Found backup of control file for tag:" + tagName
					+ " as :" + list.get(0).getFileNmae());
			return list.get(0);
		}

		s_logger.fine("Can not found control file backup for tag:" + tagName
				+ ",Looking for control file backup from AUTOBACKUP");
		list = getControlFileFromAutobackupForTag(tagName);

		if (list != null && list.size() > 0) {
			s_logger.fine("Found backup of control file for tag:" + tagName
					+ " in AUTOBACKUP as :" + list.get(0).getFileNmae());
			return list.get(0);
		}

		s_logger.fine("Found backup of control file for tag" + tagName
				+ " not found");
		return null;
	}

	/***
	 * Gets the list of backup pieces for the specified backup tag.
	 * 
	 * @return List<BackupPieceDetailBean>
	 */
	public List<BackupPieceDetailBean> getBackupFilesforTag(String tagName) {
		return getBackupDetailListFromTag(tagName, "PIECE");
	}

	/***
	 * Gets the list of backup pieces for the specified backup tag and open
	 * mode.
	 * 
	 * @return List<BackupPieceDetailBean>
	 */
	public List<BackupPieceDetailBean> getBackupFilesforTag(String tagName,
			String openMode) {
		List<BackupPieceDetailBean> backupPieces = new ArrayList<BackupPieceDetailBean>();
		if ("MOUNTED".equalsIgnoreCase(openMode)) {
			backupPieces = getBackupPiecesFromView(tagName);
		} else {
			backupPieces = getBackupDetailListFromTag(tagName, "PIECE");
		}
		return backupPieces;
	}

	/***
	 * Gets the list of controlfile backups for the specified backup tag.
	 * 
	 * @return List<BackupPieceDetailBean>
	 */
	public List<BackupPieceDetailBean> getControlFilesforTag(String tagName) {
		return getBackupDetailListFromTag(tagName, "CONTROLFILE");
	}

	/***
	 * Gets the list of backups for a specified backup tag filtered on file
	 * type
	 * 
	 * @param tagName
	 * @param backupPieceType
	 *            - .i.e PIECE , CONTROLFILE etc
	 * 
	 * @return List<BackupPieceDetailBean>
	 */
	private List<BackupPieceDetailBean> getBackupDetailListFromTag(
			String tagName, String backupPieceType) {
		RemoteDatabaseConnection remoteConn = DbProvisioningModelFactory.INSTANCE
				.getRemoteDatabaseConnection(m_targetName, m_targetType,
						m_emCredRef);
		Connection conn = null;

		List<BackupPieceDetailBean> backupList = new ArrayList<BackupPieceDetailBean>();

		PreparedStatement prepStmt = null;
		ResultSet rs = null;
		BackupPieceDetailBean tagBean;
		try {
			conn = remoteConn.createConnection();

			prepStmt = conn.prepareStatement(GET_BACKUP_DETAIL_FOR_TAG);
			prepStmt.clearParameters();
			prepStmt.setString(1, backupPieceType);
			prepStmt.setString(2, tagName);

			rs = prepStmt.executeQuery();

			String fname = null;
			long size;
			String deviceType;

			while (rs.next()) {
				fname = rs.getString("fname");
				size = rs.getLong("bytes");
				deviceType = rs.getString("device_type");

				tagBean = new BackupPieceDetailBean();
				tagBean.setFileNmae(fname);
				tagBean.setSize(size);
				tagBean.setDeviceType(deviceType);
				backupList.add(tagBean);

				// Only the first control file backup piece is taken
				if (backupPieceType.equals("CONTROLFILE")) {
					break;
				}
			}

		} catch (EMCredentialException exp3) {
			s_logger.severe(
					"Unable to get backup list from db, due to EMCredential Exception ",
					exp3);
			return backupList;
		} catch (TargetException exp2) {
			s_logger.severe(
					"Unable to get backup list from db, due to Target exception",
					exp2);
			return backupList;
		} catch (SQLException exp1) {
			s_logger.severe(
					"Unable to get backup list from db, due to SQL Exception",
					exp1);
			return backupList;
		} finally {
			JDBCUtil.close(conn, prepStmt, rs);
		}
		return backupList;
	}

	/***
	 * Detects whether backups are stored on OSS or not.
	 * 
	 * @return Boolean
	 */
	public boolean isBackupOnOSS(String tagName) {
		RemoteDatabaseConnection remoteConn = DbProvisioningModelFactory.INSTANCE
				.getRemoteDatabaseConnection(m_targetName, m_targetType,
						m_emCredRef);
		Connection conn = null;

		List<BackupPieceDetailBean> backupList = new ArrayList<BackupPieceDetailBean>();

		PreparedStatement prepStmt = null;
		ResultSet rs = null;
		boolean isBackupOnOss = false;
		try {
			conn = remoteConn.createConnection();

			prepStmt = conn.prepareStatement(GET_BACKUP_MEDIA_TYPE_FOR_TAG);
			prepStmt.clearParameters();
			prepStmt.setString(1, "PIECE");
			prepStmt.setString(2, tagName);

			rs = prepStmt.executeQuery();

			String mediaType = null;
			String deviceType;

			while (rs.next()) {
				mediaType = rs.getString("media");
				deviceType = rs.getString("device_type");
				if (deviceType.equals("SBT_TAPE")) {
					if (!DbProvCommonUtil.isNullOrEmpty(mediaType)
							&& (mediaType.contains("oracle") || mediaType
									.contains("cloud"))) {
						isBackupOnOss = true;
						break;
					}
				}
			}
		} catch (EMCredentialException exp3) {
			s_logger.severe(
					"Unable to get backup media type from db, due to EMCredential Exception ",
					exp3);
			return isBackupOnOss;
		} catch (TargetException exp2) {
			s_logger.severe(
					"Unable to get media type from db, due to Target exception",
					exp2);
			return isBackupOnOss;
		} catch (SQLException exp1) {
			s_logger.severe(
					"Unable to get backup media type from db, due to SQL Exception",
					exp1);
			return isBackupOnOss;
		} finally {
			JDBCUtil.close(conn, prepStmt, rs);
		}

		return isBackupOnOss;

	}

	/**
	 * Returns storage urn associated with the backup.
	 * 
	 * @param tagName
	 * @return String
	 */
	public String getStorageUrn(String tagName) throws SQLException,
			TargetException, EMCredentialException {
		RemoteDatabaseConnection remoteConn = DbProvisioningModelFactory.INSTANCE
				.getRemoteDatabaseConnection(m_targetName, m_targetType,
						m_emCredRef);
		Connection conn = null;

		PreparedStatement prepStmt = null;
		ResultSet rs = null;
		String storageUrn = null;
		try {
			conn = remoteConn.createConnection();

			prepStmt = conn.prepareStatement(GET_BACKUP_MEDIA_TYPE_FOR_TAG);
			prepStmt.clearParameters();
			prepStmt.setString(1, "PIECE");
			prepStmt.setString(2, tagName);

			rs = prepStmt.executeQuery();

			String mediaType = null;
			String deviceType;

			while (rs.next()) {
				mediaType = rs.getString("media");
				deviceType = rs.getString("device_type");
				if (deviceType.equals("SBT_TAPE")) {
					if (!DbProvCommonUtil.isNullOrEmpty(mediaType)
							&& (mediaType.contains("oracle") || mediaType
									.contains("cloud"))) {
						storageUrn = mediaType;
						break;
					}
				}
			}
		} finally {
			JDBCUtil.close(conn, prepStmt, rs);
		}

		return storageUrn;
	}

	/**
	 * The inner query counts the distinct piece handles of each backup set and keeps the rows of
	 * v$backup_datafile with file# 0. The outer query keeps only sets stored in exactly one piece
	 * that carry the tag, newest set stamp first.
	 */
	public static final String GET_CONTROLFILE_FROM_AUTOBACKUP_FOR_TAG = "SELECT handle as fname,bytes,device_type\n"
			+ "FROM\n"
			+ "  (SELECT a.set_stamp,\n"
			+ "    a.set_count,\n"
			+ "    b.handle,\n"
			+ "    b.tag,\n"
			+ "    b.device_type,\n"
			+ "    b.bytes,\n"
			+ "    COUNT(DISTINCT b.handle) over (partition BY b.set_stamp,b.set_count) npiece\n"
			+ "  FROM v$backup_datafile a,\n"
			+ "    v$backup_piece b\n"
			+ "  WHERE a.set_stamp=b.set_stamp\n"
			+ "  AND a.set_count  =b.set_count\n"
			+ "  AND a.file#      =0\n"
			+ "  )\n"
			+ "WHERE npiece=1\n"
			+ "AND tag=upper(?) \n" + "order by set_stamp desc";

	/***
	 * Gets the list of control file backups taken through AUTOBACKUP for a
	 * specified backup tag, newest first.
	 * 
	 * @param tagName
	 * 
	 * @return List<BackupPieceDetailBean>
	 */
	private List<BackupPieceDetailBean> getControlFileFromAutobackupForTag(
			String tagName) {
		RemoteDatabaseConnection remoteConn = DbProvisioningModelFactory.INSTANCE
				.getRemoteDatabaseConnection(m_targetName, m_targetType,
						m_emCredRef);
		Connection conn = null;

		List<BackupPieceDetailBean> backupList = new ArrayList<BackupPieceDetailBean>();

		PreparedStatement prepStmt = null;
		ResultSet rs = null;
		BackupPieceDetailBean tagBean;
		try {
			conn = remoteConn.createConnection();

			prepStmt = conn
					.prepareStatement(GET_CONTROLFILE_FROM_AUTOBACKUP_FOR_TAG);
			prepStmt.clearParameters();
			prepStmt.setString(1, tagName);

			rs = prepStmt.executeQuery();

			String fname = null;
			long size;
			String deviceType;

			while (rs.next()) {
				fname = rs.getString("fname");
				size = rs.getLong("bytes");
				deviceType = rs.getString("device_type");

				tagBean = new BackupPieceDetailBean();
				tagBean.setFileNmae(fname);
				tagBean.setSize(size);
				tagBean.setDeviceType(deviceType);
				backupList.add(tagBean);
			}

		} catch (EMCredentialException exp3) {
			s_logger.severe(
					"Unable to get control file backup list from from autobackup db, due to EMCredential Exception ",
					exp3);
			return backupList;
		} catch (TargetException exp2) {
			s_logger.severe(
					"Unable to get control file backup list from from autobackup db, due to Target exception",
					exp2);
			return backupList;
		} catch (SQLException exp1) {
			s_logger.severe(
					"Unable to get control file backup list from from autobackup db, due to SQL Exception",
					exp1);
			return backupList;
		} finally {
			JDBCUtil.close(conn, prepStmt, rs);
		}
		return backupList;
	}

	public static final String GET_DBID = "select dbid from v$database";

	/**
	 * Returns the unique DB ID of the database.
	 * 
	 * @return dbId
	 * @throws SQLException
	 * @throws TargetException
	 * @throws EMCredentialException
	 */
	public String getDbId() throws SQLException, TargetException,
			EMCredentialException {
		RemoteDatabaseConnection remoteConn = DbProvisioningModelFactory.INSTANCE
				.getRemoteDatabaseConnection(m_targetName, m_targetType,
						m_emCredRef);
		Connection conn = null;

		PreparedStatement prepStmt = null;
		ResultSet rs = null;
		String dbId = null;
		try {
			conn = remoteConn.createConnection();

			prepStmt = conn.prepareStatement(GET_DBID);
			prepStmt.clearParameters();
			rs = prepStmt.executeQuery();
			if (rs.next()) {
				dbId = rs.getString("dbid");
			}
		} finally {
			JDBCUtil.close(conn, prepStmt, rs);
		}
		return dbId;
	}

	/**
	 * Fetch distinct tags and file type for files which are got backed up. The
	 * tags for control file and data file may be different.
	 * 
	 * @param recId
	 *            session recid of the backup job
	 * @return map of file type (CONTROLFILE or DATAFILE) to tag
	 */
	public HashMap<String, String> getTagsForFileType(String recId) {
		RemoteDatabaseConnection remoteConn = DbProvisioningModelFactory.INSTANCE
				.getRemoteDatabaseConnection(m_targetName, m_targetType,
						m_emCredRef);
		Connection conn = null;

		HashMap<String, String> tagForFiletype = new HashMap<String, String>();

		PreparedStatement prepStmt = null;
		ResultSet rs = null;
		try {
			conn = remoteConn.createConnection();

			prepStmt = conn.prepareStatement(GET_TAGS_FOR_FILES);
			prepStmt.clearParameters();
			prepStmt.setInt(1, Integer.parseInt(recId));
			rs = prepStmt.executeQuery();

			while (rs.next()) {
				String tag = rs.getString("BS_TAG");
				String file_type = rs.getString("FILE_TYPE");
				// Any type other than CONTROLFILE is stored under DATAFILE. When a type has
				// several distinct tags, the last row read overwrites the earlier ones. For
				// example, rows (TAG_A, DATAFILE) then (TAG_B, DATAFILE) leave DATAFILE mapped to
				// TAG_B.
				if (file_type.equalsIgnoreCase("CONTROLFILE")) {
					tagForFiletype.put("CONTROLFILE", tag);
				} else {
					tagForFiletype.put("DATAFILE", tag);
				}
			}
		} catch (EMCredentialException exp3) {
			s_logger.severe(
					"Unable to get tags for files, due to EMCredential Exception ",
					exp3);
		} catch (TargetException exp2) {
			s_logger.severe(
					"Unable to get tags for files, due to Target exception",
					exp2);
		} catch (SQLException exp1) {
			s_logger.severe(
					"Unable to get tags for files, due to SQL Exception", exp1);
		} finally {
			JDBCUtil.close(conn, prepStmt, rs);
		}

		s_logger.info("Tags for files : ", new Object[] { tagForFiletype });
		return tagForFiletype;

	}

	/**
	 * This API determines whether compression is supported for the source
	 * database or not by comparing source database version against unsupported
	 * versions.
	 * 
	 * @return
	 */
	public boolean isCompressionDisabled() {
		Set<String> unSupportedversionsSet = new HashSet<String>();
		unSupportedversionsSet.add("10.2.0.5.0");
		unSupportedversionsSet.add("11.1.0.7.0");
		if (unSupportedversionsSet.contains(getDbVersion()))
			return true;
		return false;
	}

	/**
	 * Returns whether TDE is enabled on the source database; any error is
	 * treated as not enabled.
	 * 
	 * @return
	 */
	public boolean isSrcTdeEnabled() {
		boolean isSrcTde = false;
		try {
			isSrcTde = DbProvCommonUtil.isSrcDbTdeEnabled(m_targetName, m_targetType,
					m_emCredRef.getCredential());
		} catch (WalletException e) {
			isSrcTde = false;
		} catch (SQLException e) {
			isSrcTde = false;
		} catch (EMCredentialException e) {
			isSrcTde = false;
		}
        return isSrcTde;
	}

    /**
     * DECODE yields PFILE when the spfile parameter has no value and SPFILE otherwise.
     */
    public static final String GET_INIT_FILE_TYPE = "SELECT DECODE(value, NULL, 'PFILE', 'SPFILE') \"InitFileType\" FROM sys.v_$parameter WHERE name = 'spfile'";

    /**
     * Gets the init file type.
     *
     * @return the init file type
     * @throws SQLException 	   the sQL exception
     * @throws TargetException 	   the target exception
     * @throws EMCredentialException the eM credential exception
     */
    public String getInitFileTypeInUse() throws SQLException, TargetException, EMCredentialException {
    	RemoteDatabaseConnection remoteConn = DbProvisioningModelFactory.INSTANCE
				.getRemoteDatabaseConnection(m_targetName, m_targetType,
						m_emCredRef);
		Connection conn = null;

		PreparedStatement prepStmt = null;
		ResultSet rs = null;
        String fileType = null;
		try {
			conn = remoteConn.createConnection();

			prepStmt = conn.prepareStatement(GET_INIT_FILE_TYPE);
			prepStmt.clearParameters();
			rs = prepStmt.executeQuery();
			if (rs.next()) {
				fileType = rs.getString("InitFileType");
			}
		} finally {
			JDBCUtil.close(conn, prepStmt, rs);
		}
        return fileType;
    }



	/***
	 * The hostname in reference host.
	 */
	private String m_hostName;
	/***
	 * The name of the database.
	 */
	private String m_targetName = null;
	/***
	 * The type of the database.
	 */
	private String m_targetType = null;
	/***
	 * The guid of the database.
	 */
	private String m_guid;
	/***
	 * Credential to be used to connect to the db.
	 */
	private EMCredentialReference m_emCredRef = null;
	/***
	 * TargetInstance for this database.
	 */
	private TargetInstance m_targetInstance = null;
	/***
	 * Logger instance.
	 */
	private static final Logger s_logger = Logger
			.getLogger(RMANBackupContentStateModel.class);

	/***
	 * Is archiving enabled.
	 */
	private boolean m_archiveEnabled = false;

	/***
	 * is Windows platform.
	 */
	private boolean m_windows = false;
	/***
	 * File separator based on platform.
	 */
	private String m_pathSep = null;

	/***
	 * FRA loaction.
	 */
	private String m_fraLocation;
	/***
	 * DB version.
	 */
	private String m_dbVersion;
	/***
	 * DB SID.
	 */
	private String m_dbSID;
	/***
	 * DB HOME.
	 */
	private String m_dbHome;
	/**
	 * The reference node is read only during construction, where it decides m_hostName.
	 */
	private String refNodeSelected;

	/**
	 * Setting the node after construction does not recompute m_hostName.
	 */
	public void setRefNodeSelected(String refNodeSelected) {
		this.refNodeSelected = refNodeSelected;
	}

	public String getRefNodeSelected() {
		return refNodeSelected;
	}

	public void setDbSID(String dbSID) {
		m_dbSID = dbSID;
	}

	public String getDbSID() {
		return m_dbSID;
	}

	public void setDbHome(String dbHome) {
		m_dbHome = dbHome;
	}

	public String getDbHome() {
		return m_dbHome;
	}

	/**
	 * Does not update m_pathSep, which keeps the separator chosen in the constructor.
	 */
	public void setWindows(boolean windows) {
		m_windows = windows;
	}

	public boolean isWindows() {
		return m_windows;
	}

	public void setArchiveEnabled(boolean archiveEnabled) {
		m_archiveEnabled = archiveEnabled;
	}

	public boolean isArchiveEnabled() {
		return m_archiveEnabled;
	}

	public void setDbVersion(String dbVersion) {
		m_dbVersion = dbVersion;
	}

	public String getDbVersion() {
		return m_dbVersion;
	}

	/**
	 * Replaces the location queried in the constructor. Nothing else in this class reads it.
	 */
	public void setFraLocation(String string) {
		m_fraLocation = string;
	}

	public String getFraLocation() {
		return m_fraLocation;
	}

	/**
	 * Replacing the instance does not refresh the host, guid or property fields derived from the
	 * previous one.
	 */
	public void setTargetInstance(TargetInstance targetInstance) {
		m_targetInstance = targetInstance;
	}

	public TargetInstance getTargetInstance() {
		return m_targetInstance;
	}

	public void setHostName(String hostName) {
		m_hostName = hostName;
	}

	public String getHostName() {
		return m_hostName;
	}

	public void setGuid(String guid) {
		m_guid = guid;
	}

	public String getGuid() {
		return m_guid;
	}

	/***
	 * Gets the available backup pieces for the specified backup tag from
	 * v$backup_piece_details.
	 * 
	 * @return List<BackupPieceDetailBean>
	 */
	private List<BackupPieceDetailBean> getBackupPiecesFromView(String tagName) {
		// Used by getBackupFilesforTag for mounted databases. It maps each piece row with status
		// 'A' to a bean and returns the rows read so far on any failure.
		RemoteDatabaseConnection remoteConn = DbProvisioningModelFactory.INSTANCE
				.getRemoteDatabaseConnection(m_targetName, m_targetType,
						m_emCredRef);
		Connection conn = null;

		List<BackupPieceDetailBean> backupList = new ArrayList<BackupPieceDetailBean>();

		PreparedStatement prepStmt = null;
		ResultSet rs = null;
		BackupPieceDetailBean tagBean;
		try {
			conn = remoteConn.createConnection();

			prepStmt = conn.prepareStatement(GET_BACKUP_PIECES_FOR_TAG);
			prepStmt.clearParameters();
			prepStmt.setString(1, tagName);

			rs = prepStmt.executeQuery();

			String fname = null;
			long size;
			String deviceType;

			while (rs.next()) {
				fname = rs.getString("fname");
				size = rs.getLong("bytes");
				deviceType = rs.getString("device_type");

				tagBean = new BackupPieceDetailBean();
				tagBean.setFileNmae(fname);
				tagBean.setSize(size);
				tagBean.setDeviceType(deviceType);
				backupList.add(tagBean);
			}

		} catch (EMCredentialException exp3) {
			s_logger.severe(
					"Unable to get backup list from db, due to EMCredential Exception ",
					exp3);
			return backupList;
		} catch (TargetException exp2) {
			s_logger.severe(
					"Unable to get backup list from db, due to Target exception",
					exp2);
			return backupList;
		} catch (SQLException exp1) {
			s_logger.severe(
					"Unable to get backup list from db, due to SQL Exception",
					exp1);
			return backupList;
		} finally {
			JDBCUtil.close(conn, prepStmt, rs);
		}
		return backupList;
	}
}
