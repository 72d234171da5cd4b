/*
 * Stores per-target database client credential zips in two places: extracted files on disk under a
 * base directory built from the INSTANCE_HOME system property, and a blob row in the repository
 * table MGMT_AUTO_DB_CLIENT_CRED keyed by target GUID. Each disk save writes into a new
 * subdirectory named by the current time in milliseconds, and getLatestClientCredDirPath later
 * picks the subdirectory with the largest numeric name, so older versions stay on disk until
 * deleteClientCredentialOMS removes the whole target directory. Repository methods take their
 * connection from EMSecurityContext, and the save updates an existing row for the GUID instead of
 * inserting another.
 */
package oracle.sysman.emInternalSDK.db.security.clouddb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emInternalSDK.db.SQL;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.io.FileUtils;

public class ClientCredentialManager
{
	// Static -- Class used for Logging
	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(ClientCredentialManager.class);

	/**
	 * Path segments joined into
	 * INSTANCE_HOME/sysman/config/cloud_dbs/targetGuid/client_credentails/millis; save, lookup and
	 * delete all build paths from these, so renaming one, the client_credentails spelling
	 * included, leaves directories written earlier unreachable.
	 */
	public static final String cloud_dbs ="cloud_dbs";
	public static final String client_credentails ="client_credentails";
	public static final String OMS_BASE_PATH_PROPERTY = "INSTANCE_HOME";
	public static final String sysman = "sysman";
	public static final String config = "config";

	// read and import the file from zip
	public static String saveClientCredentialOMS(String targetGuid, ZipFile credZip) throws Exception {
		// Extracts every entry of credZip into a fresh version directory and returns its absolute
		// path; for example with INSTANCE_HOME=/inst, target G and time 1000 the files land under
		// /inst/sysman/config/cloud_dbs/G/client_credentails/1000.
		s_log.debug("saveClientCredentialOMS start for targetGuid = " + targetGuid + " credZip = " + credZip);
		if (targetGuid == null || credZip == null)
		{
			throw new IllegalArgumentException("targetGuid or credZip is null");
		}
		// get the absolute path
		String basePath = getClientCredDiskPath(); // get base path here
		if (basePath != null && !"".equals(basePath))
		{
			// Two saves for one target within the same millisecond get the same directory, and the
			// later one overwrites files with matching names.
			String extractedPath = basePath + File.separator + targetGuid + File.separator + client_credentails + File.separator + System.currentTimeMillis();
			File fp = new File(extractedPath);
			s_log.debug("extractedPath = " + extractedPath);
			fp.mkdirs();
			byte[] buffer = new byte[1024];
			Enumeration enm = credZip.entries();
			ZipEntry ze = null;
			InputStream fis = null;
			int len;
			while (enm.hasMoreElements())
			{
				ze = (ZipEntry)enm.nextElement();
				s_log.debug("processing = " + ze.getName());
				// An entry named ../x resolves outside fp and is rejected below; the appended
				// separator also stops a sibling such as 1000x from passing the prefix test
				// against 1000.
				File newFile = new File(extractedPath + File.separator + ze.getName());
				// refuse entries that would be written outside the extraction directory
				if (!newFile.getCanonicalPath().startsWith(fp.getCanonicalPath() + File.separator))
				{
					throw new IllegalArgumentException("invalid entry in credZip: " + ze.getName());
				}
				if (ze.isDirectory())
				{
					newFile.mkdirs();
					continue;
				}
				// Parent directories are created for each file because a zip may hold a file entry
				// without a preceding entry for its directory.
				new File(newFile.getParent()).mkdirs();
				FileOutputStream fos = new FileOutputStream(newFile);
				try
				{
					fis = credZip.getInputStream(ze);
					// The nested finally blocks close the entry stream and then the file stream
					// even when a read or write throws, so a failing entry leaks neither handle.
					try
					{
						while ((len = fis.read(buffer)) > 0)
						{
							fos.write(buffer, 0, len);
						}
					}
					finally
					{
						fis.close();
					}
				}
				finally
				{
					fos.close();
				}
			}
			s_log.debug("saveClientCredentialOMS executed");
			return fp.getAbsolutePath();
		}
		else
		{
			throw new IllegalArgumentException(OMS_BASE_PATH_PROPERTY + "is not set");
		}
	}

	public static String getClientCredDiskPath() throws Exception
	{
		// Throws a plain Exception when the property is unset; otherwise the path is only built,
		// not checked for existence.
		String path = System.getProperty(OMS_BASE_PATH_PROPERTY);
		if (path == null)
		{
			throw new Exception(OMS_BASE_PATH_PROPERTY + " property not found");
		}
		path = path + File.separator + sysman + File.separator + config + File.separator + cloud_dbs;
		s_log.debug("getClientCredDiskPath returning path = " + path);
		return path;
	}

	public static String getLatestClientCredDirPath(String targetGuid) throws Exception
	{
		// Returns the version directory with the largest numeric name, e.g. children 1000 and 2500
		// give .../2500; returns null when targetGuid is null, the target has no
		// client_credentails directory, or no child name is above zero.
		s_log.debug("getLatestClientCredDirPath start for targetGuid = " + targetGuid);
		String latestPath = null;
		if (targetGuid != null)
		{
			// get the absolute path
			String basePath = getClientCredDiskPath(); // get base path here
			String extractedPath = basePath + File.separator + targetGuid + File.separator + client_credentails;
			s_log.debug("extractedPath = " + extractedPath);
			File baseFolder = new File(extractedPath);
			if (baseFolder.exists() == false)
			{
				s_log.debug("extractedPath is not found");
				return latestPath;
			}
			long ts = 0, fn = 0;
			for (final File fileEntry : baseFolder.listFiles())
			{
				// Every child must have a numeric name: anything else makes parseLong throw
				// NumberFormatException and the whole lookup fails. With equal numbers the first
				// one listed is kept, since the test is strictly greater.
				fn = Long.parseLong(fileEntry.getName());
				if (fn > ts)
				{
					ts = fn;
					latestPath = fileEntry.getPath();
				}
			}
		}
		s_log.debug("getLatestClientCredDirPath returning latestPath = " + latestPath);
		return latestPath;
	}

	public static boolean deleteClientCredentialOMS(String targetGuid) throws Exception
	{
		// Removes the targetGuid directory with everything below it, every saved version included;
		// deleteQuietly reports a failed deletion or a missing directory as false instead of
		// throwing.
		s_log.debug("deleteClientCredentialOMS start for targetGuid = " + targetGuid);
		if (targetGuid == null)
		{
			throw new IllegalArgumentException("targetGuid is null");
		}
		// get the absolute path
		String basePath = getClientCredDiskPath(); // get base path here
		if (basePath != null && !"".equals(basePath))
		{
			String extractedPath = basePath + File.separator + targetGuid;
			System.out.println(extractedPath);
			File fp = new File(extractedPath);
			boolean isDeleted = FileUtils.deleteQuietly(fp);
			s_log.debug("deleteClientCredentialOMS returning for isDeleted = " + isDeleted);
			return isDeleted;
		}
		else
		{
			throw new IllegalArgumentException(OMS_BASE_PATH_PROPERTY + "is not set");
		}
	}

	public static boolean saveClientCredentialRepo(String targetGuid, InputStream credZip) throws Exception
	{
		// Saves the zip as a blob with the current user as owner, choosing insert or update from a
		// row count for the GUID, and returns true when the statement changed at least one row.
		boolean isDone = false;
		s_log.debug("saveClientCredentialRepo start for targetGuid = " + targetGuid + " credZip = " + credZip);
		if (targetGuid == null || credZip == null)
		{
			throw new IllegalArgumentException("targetGuid or credZip is null");
		}
		// insert into table
		String insertSql = "INSERT INTO MGMT_AUTO_DB_CLIENT_CRED (TARGET_GUID, OWNER, UPLOAD_TIME, CRED_ZIP) VALUES (?,?,?,?)";
		String count_sql = "SELECT COUNT(TARGET_GUID) FROM MGMT_AUTO_DB_CLIENT_CRED where TARGET_GUID = ?";
		PreparedStatement pstmt = null;
		EMSecurityContext.getSecurityContext();
		Connection reposCon = EMSecurityContext.getConnection();
		String currentUser = EMExecutionContext.getExecutionContext().getEMUser();

		// Execution of the Items
		try
		{
			// check whether a row already exists for the target
			SQL c_sql = new SQL(count_sql, SQL.RunsAgainst.Repository, SQL.SQLType.SQL);
			c_sql.addParameter(SQL.InputDataType.STRING, targetGuid);
			int count = DBSQLUtil.executeCountSQL(reposCon, c_sql);
			s_log.debug("count = " + count);
			// With no row the GUID is inserted; otherwise the update rewrites owner, time and blob
			// on every row for that GUID.
			if (count == 0)
			{
				pstmt = reposCon.prepareStatement(insertSql);
				pstmt.setString(1, targetGuid);
				pstmt.setString(2, currentUser);
				pstmt.setDate(3, new Date(System.currentTimeMillis()));
				// The blob content is read from credZip, so the stream is consumed and should not
				// be reused by the caller.
				pstmt.setBlob(4, credZip);
				int icount = pstmt.executeUpdate();
				isDone = icount > 0 ? true : false;
			}
			else
			{
				String updateSql = "UPDATE MGMT_AUTO_DB_CLIENT_CRED SET OWNER = ?, UPLOAD_TIME = ?, CRED_ZIP = ? WHERE TARGET_GUID = ?";
				pstmt = reposCon.prepareStatement(updateSql);
				pstmt.setString(1, currentUser);
				pstmt.setDate(2, new Date(System.currentTimeMillis()));
				pstmt.setBlob(3, credZip);
				pstmt.setString(4, targetGuid);
				int ucount = pstmt.executeUpdate();
				isDone = ucount > 0 ? true : false;
			}
		}
		catch (SQLException sqe)
		{
			// The SQLException is logged with its cause but rethrown as a plain Exception without
			// it; exceptions of other types pass through unchanged.
			s_log.error("saveClientCredentialRepo: insert/update failed", sqe);
			throw new Exception("saveClientCredentialRepo: insert/update failed");
		}
		finally
		{
			// Only the statement is closed here; the repository connection is left open.
			JDBCUtil.close(pstmt);
		}
		return isDone;
	}

	public static boolean deleteClientCredentialRepo(String targetGuid) throws Exception
	{
		// Returns true whenever the delete runs without an exception, including when no row
		// matched the GUID.
		boolean isDone = false;
		s_log.debug("deleteClientCredentialRepo start for targetGuid = " + targetGuid);
		if (targetGuid == null)
			throw new IllegalArgumentException("targetGuid is null");
		String deleteSql = "DELETE FROM MGMT_AUTO_DB_CLIENT_CRED where TARGET_GUID = ?";
		SQL delSql = new SQL(deleteSql, SQL.RunsAgainst.Repository, SQL.SQLType.SQL_UPDATE);
		delSql.addParameter(SQL.InputDataType.STRING, targetGuid);
		EMSecurityContext.getSecurityContext();
		Connection reposCon = EMSecurityContext.getConnection();
		DBSQLUtil.executeSQL(reposCon, delSql);
		isDone = true;
		s_log.debug("deleteClientCredentialRepo end");
		return isDone;
	}

	public static InputStream readCredZipRepos(String targetGuid) throws Exception
	{
		// Returns the blob stream of the first row found for the GUID, or null when there is none.
		s_log.debug("readCredZip start for targetGuid = " + targetGuid);
		InputStream is = null;
		if (targetGuid == null)
		{
			throw new IllegalArgumentException("targetGuid is null");
		}
		String sql = "SELECT CRED_ZIP FROM MGMT_AUTO_DB_CLIENT_CRED where TARGET_GUID = ?";
		SQL readSql = new SQL(sql, SQL.RunsAgainst.Repository, SQL.SQLType.SQL);
		// The target id is bound as a string, as the save path binds it.
		readSql.addParameter(SQL.InputDataType.STRING, targetGuid);
		EMSecurityContext.getSecurityContext();
		Connection reposCon = EMSecurityContext.getConnection();
		List<DynaBean> result = DBSQLUtil.executeSQL(reposCon, readSql);
		if (result != null && result.size() > 0)
		{
			DynaBean db = result.get(0);
			Blob credZipBlob = (Blob)db.get("cred_zip");
			is = credZipBlob.getBinaryStream();
		}
		s_log.debug("readCredZip end with is = " + is);
		return is;
	}

	public static InputStream readCredZipRepos(String targetName, String targetType) throws Exception
	{
		// Looks the credential up through MGMT_TARGETS by target name and type; if several rows
		// join, only the first returned is used.
		s_log.debug("readCredZip start for targetName =" + targetName + " , targetType =" + targetType);
		InputStream is = null;
		if (targetName == null || targetType == null)
		{
			throw new IllegalArgumentException("targetGuid is null or targetType is null");
		}
		String sql = "SELECT CRED_ZIP FROM MGMT_AUTO_DB_CLIENT_CRED MC,MGMT_TARGETS MT WHERE MC.TARGET_GUID = MT.TARGET_GUID AND MT.TARGET_NAME = ? AND MT.TARGET_TYPE = ?";
		SQL readSql = new SQL(sql, SQL.RunsAgainst.Repository, SQL.SQLType.SQL);
		readSql.addParameter(SQL.InputDataType.STRING, targetName);
		readSql.addParameter(SQL.InputDataType.STRING, targetType);
		EMSecurityContext.getSecurityContext();
		Connection reposCon = EMSecurityContext.getConnection();
		List<DynaBean> result = DBSQLUtil.executeSQL(reposCon, readSql);
		if (result != null && result.size() > 0)
		{
			DynaBean db = result.get(0);
			Blob credZipBlob = (Blob)db.get("cred_zip");
			is = credZipBlob.getBinaryStream();
		}
		s_log.debug("readCredZip end with is = " + is);
		return is;
	}

	public static String saveClientCredentialOMS(CloudCredZip credZip, String path) throws Exception
	{
		// Writes each stored entry to a file under path and returns the absolute form of path.
		// Entry names were lower-cased by CloudCredZip.addZipEntry, so files are written with
		// lower-case names whatever the zip held.
		if (path == null || credZip == null)
		{
			throw new IllegalArgumentException("path or credZip is null");
		}
		File fp = new File(path);
		fp.mkdirs();
		Iterator<String> entriesItr = credZip.getZipEntires().keySet().iterator();
		String ze = null;
		File newFile = null;
		FileOutputStream fos = null;
		while (entriesItr.hasNext())
		{
			ze = entriesItr.next();
			newFile = new File(path + File.separator + ze);
			// refuse entries that would be written outside the target directory
			if (!newFile.getCanonicalPath().startsWith(fp.getCanonicalPath() + File.separator))
			{
				throw new IllegalArgumentException("invalid entry in credZip: " + ze);
			}
			// Entry names may contain subdirectories, so the parent folders are created before the
			// file is opened.
			new File(newFile.getParent()).mkdirs();
			fos = new FileOutputStream(newFile);
			try
			{
				fos.write(((byte[])credZip.getZipEntires().get(ze)));
			}
			finally
			{
				fos.close();
			}
		}
		return fp.getAbsolutePath();
	}

	public static boolean deleteFile(String path){
		// Deletes a file or a directory tree, returning false when path does not exist or any
		// deletion fails; after a failure it goes on deleting the rest, and the &= keeps the
		// result false.
		boolean isDeleted = true;
		if (path == null)
		{
			throw new IllegalArgumentException("path is null");
		}
		File fp = new File(path);
		if (!fp.exists()) {
			return false;
		}
		if (!fp.isDirectory()) {
			return fp.delete();
		}
		else {
			// delete the directory contents, then the directory itself
			String[] files = fp.list();
			for (String eachFile : files)
			{
				isDeleted &= deleteFile(fp.getPath() + File.separator + eachFile);
			}
			isDeleted &= fp.delete();
		}
		return isDeleted;
	}
}
