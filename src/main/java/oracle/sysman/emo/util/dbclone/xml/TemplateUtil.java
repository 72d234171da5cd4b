package oracle.sysman.emo.util.dbclone.xml;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;

import org.apache.log4j.Category;

/**
 * The TemplateUtil class implements utility methods related with template.
 */
public class TemplateUtil
{
	// category to write log
	private static final Category m_logger =
		Category.getInstance("em.jobs.dbclone");

	/**
	 * Number of header elements (tag prefix, column names, column types) that come before the
	 * first row in the list returned by executeQuery.
	 */
	public static final int RESULT_ARRAYLIST_OFFSET = 3;
	/**
	 * Size in chars of the buffer used when copying a downloaded file; each read asks for at most
	 * this many chars.
	 */
	public static final int READ_FILE_BUFFERSIZE = 32768; // 32k

	/**
	 * Execute SQL query and returns the result.
	 * The result type is a Array List.
	 * The first element of Array List is String type which is the prefix of the xml tag.
	 * The second element is a String Array and elements are column names.
	 * The third element is an int Array and elements are column types (0 string, 1 number, 2 date).
	 * From the fourth element to end are all String arrays (element of which are column values) and each element corresponds to a row.
	 * @param conn an OracleConnection used to run the query
	 * @param sql the SQL query to be executed
	 * @param bindingVariables bind variables used in building PreparedStatement
	 * @return the execution result
	 * @throws SQLException SQLException
	 */
	public static ArrayList executeQuery(OracleConnection conn, String sql, String[] bindingVariables)
		throws SQLException
	{
		// A null connection or null SQL gives null rather than an empty list, so callers must
		// check for null before reading the header elements.
		if (conn == null)
		{
			m_logger.error("TemplateUtil.executeQuery(): NULL connection!");
			return null;
		}

		if (sql == null)
		{
			m_logger.error("TemplateUtil.executeQuery(): NULL sql!");
			return null;
		}

		PreparedStatement stmt = null;
		ResultSet result = null;
		ResultSetMetaData metadata = null;
		ArrayList rows = new ArrayList();

		if (m_logger.isDebugEnabled())
		{
			m_logger.debug("TemplateUtil.executeQuery(): SQL: " + sql);
		}

		try
		{
			stmt = conn.prepareStatement(sql);
			if (bindingVariables != null)
			{
				for (int i = 0; i < bindingVariables.length; i++)
				{
					// JDBC parameter indexes are 1-based, so bind variable i goes to placeholder
					// i+1; the array must hold exactly one value per placeholder, in order.
					stmt.setString(i+1, bindingVariables[i]);
				}
			}
			result = stmt.executeQuery();

			metadata = result.getMetaData();
			int columnCount = metadata.getColumnCount();

			if (m_logger.isDebugEnabled())
			{
				m_logger.debug("TemplateUtil.executeQuery(): Column count: " + columnCount);
			}

			String[] columnNames = new String[columnCount];
			int[] columnTypes = new int[columnCount];

			for (int i = 0; i < columnCount; i++)
			{
				columnNames[i] = metadata.getColumnName(i+1);

				int columnType = metadata.getColumnType(i+1);

				// Only NUMERIC maps to 1 and only DATE or TIMESTAMP map to 2; every other SQL
				// type, such as INTEGER or VARCHAR, is treated as a string (0).
				if (columnType == java.sql.Types.NUMERIC)
				{
					columnTypes[i] = 1;
				}
				else if (columnType == java.sql.Types.DATE || columnType == java.sql.Types.TIMESTAMP)
				{
					columnTypes[i] = 2;
				}
				else
				{
					columnTypes[i] = 0;
				}
			}

			// first element, internal, which is the prefix of the xml tag
			String listItemName = "";
			// The header is added only after the metadata has been read, so a query with no rows
			// still yields a three-element list.
			rows.add(listItemName);

			// second element, column name array
			rows.add(columnNames);

			// third element, column types array
			rows.add(columnTypes);

			// rest elements, corresponds to rows, String array
			String[] row = null;
			int i = 0;
			while (result.next())
			{
				row = new String[columnCount];
				for (i = 0; i < columnCount; i++)
				{
					// Every value is read as a String whatever its column type, so a SQL NULL
					// comes back as a null array entry.
					row[i] = result.getString(i+1);
				}
				rows.add(row);
			}
		}
		catch (SQLException e)
		{
			// The SQLException is logged with its SQL and then rethrown; the finally block still
			// closes the statement and result set.
			m_logger.error("TemplateUtil.executeQuery(): SQLException: " + e.getMessage() + " SQL is " + sql);
			throw e;
		}
		finally
		{
			// close prepared statement and resultset
			JDBCUtil.close(stmt, result);
		}

		return rows;
	}

	/**
	 * Uploads a local file to the given path on the target's agent, creating the parent directory
	 * first. It returns quietly without uploading when the repository connection or target
	 * name/type is null.
	 */
	public static void putFileToEMD(Connection repConn,
	                    			String targetName, 
	                    			String targetType, 
	                    			EMCredentialReference credRef,
                    				String file, 
                    				String EMDFilePath, 
                    				Locale locale)
		throws Exception
	{
		if (repConn == null)
		{
			m_logger.error("TemplateUtil.putFileToEMD(): No repository connection!");
			return;	
		}
		
		if (targetName == null || targetType == null)
		{
			m_logger.error("TemplateUtil.putFileToEMD(): No target specified!");
			return;
		}
		
		InputStream is = null;
		BufferedReader isr = null;
		FileInputStream fis = null;
		try
		{
			if(m_logger.isDebugEnabled())
			{
				m_logger.debug("TemplateUtil.putFileToEMD(): EMDFilePath on Destination: " + EMDFilePath);
			}

			// create the directory first if not exist
			String dirName = DBCloneUtil.getDirAboveLeaf(EMDFilePath);
			// Element 2 of the mkDir result holds an error message and element 3 holds a status. A
			// non-empty message aborts the upload; a status other than "OK" is only logged.
			ArrayList params = DBVerifyRemoteOp.mkDir(repConn, targetName, targetType, credRef, dirName, locale);
			String errMsg = (String)params.get(2);
			if (errMsg.length() != 0)
			{
				m_logger.error("TemplateUtil.putFileToEMD(): mkDir Error: " + errMsg);
				throw new Exception(errMsg);
			}
			else
			{
				String retVal = (String)params.get(3);
				if(retVal.equals("OK"))
				{
					if(m_logger.isDebugEnabled())
					{
						m_logger.debug("TemplateUtil.putFileToEMD(): Directory created: " + dirName);
					}
				}
				else
				{
					if(m_logger.isDebugEnabled())
					{
						m_logger.debug("TemplateUtil.putFileToEMD(): Directory NOT created: " + dirName);
					}
				}
			}
			
			// create EMD Client
			RemoteCtrl remoteCtrl = DBVerifyRemoteOp.createRemoteEMDClient(
				repConn, targetName, targetType);
	
			// upload the file into EMD server
			File localFile = new File(file);
			// The byte length is passed to remotePut together with the stream, so it has to be
			// taken from the same file that is streamed.
			long length = localFile.length();
			fis = new FileInputStream(file);
			is = remoteCtrl.remotePut(credRef, fis, length, EMDFilePath, false);
			// The reader wraps the response stream, but only the stream is closed in the finally
			// block.
			isr = new BufferedReader(new InputStreamReader(is));
		}
		finally
		{
			try
			{
				if(is != null)
				{
					is.close();
				}
			}
			catch (Exception e)
			{
				m_logger.error("TemplateUtil.putFileToEMD(): Exception: " + e.toString());
			}
			try
			{
				if(fis != null)
				{
					fis.close();
				}
			}
			catch (Exception e)
			{
				m_logger.error("TemplateUtil.putFileToEMD(): Exception: " + e.toString());
			}
		}
	}
	
	/**
	 * Get file from Enterprise Manager Agent.
	 * @param repConn the repository connection
	 * @param targetName name of the target to get the file from
	 * @param targetType type of the target to get the file from
	 * @param credRef the credential reference used for the host target
	 * @param EMDFilePath the path of the file to be downloaded existing on EMD
	 * @param EMFileName the prefix of the local temporary file
	 * @param EMFileType the suffix of the local temporary file
	 * @return the path of the local file after downloading
	 * @throws Exception exception
	 */
	public static String getFileFromEMD(Connection repConn,
	                    				String targetName, 
	                    				String targetType,
	                    				EMCredentialReference credRef,
                                		String EMDFilePath,
                                		String EMFileName,
                                		String EMFileType)
		throws Exception
	{
		// Returns null, not an exception, when the connection or target is missing, so a null
		// result can mean either bad input or nothing downloaded.
		if (repConn == null)
		{
			m_logger.error("TemplateUtil.getFileFromEMD(): No repository connection!");
			return null;	
		}
		
		if (targetName == null || targetType == null)
		{
			m_logger.error("TemplateUtil.getFileFromEMD(): No target specified!");
			return null;
		}
		
		InputStream is = null;
		FileWriter fw = null;
		InputStreamReader isr = null;
		File file = null;
		String filePath = null;
		
		try
		{
			if(m_logger.isDebugEnabled())
			{
				m_logger.debug("TemplateUtil.getFileFromEMD(): EMDFilePath on Destination: " + EMDFilePath);
			}

			// create EMD Client
			RemoteCtrl remoteCtrl = DBVerifyRemoteOp.createRemoteEMDClient(
				repConn, targetName, targetType);

			// download the file from EMD server
			is = remoteCtrl.remoteGet(credRef, EMDFilePath, false);

			// create the file
			file = File.createTempFile(EMFileName, EMFileType);
			// The temp file name is built from EMFileName as prefix and EMFileType as suffix.
			// File.createTempFile needs a prefix of at least three characters.
			filePath = file.getAbsolutePath();
			
			if(m_logger.isDebugEnabled())
			{
				m_logger.debug("TemplateUtil.getFileFromEMD(): " + filePath + " created.");
			}

			fw = new FileWriter(file);
			isr = new InputStreamReader(is);

			// write content into the file
			char[] carray = new char[READ_FILE_BUFFERSIZE];
			int len = 0;
			// read() returns -1 at end of stream, which ends the loop. A 0-char read writes
			// nothing and keeps looping.
			while( (len = isr.read(carray, 0, READ_FILE_BUFFERSIZE)) >= 0)
			{
				fw.write(carray, 0, len);
				fw.flush();
			}
		}
		finally
		{
			try
			{
				if (fw != null)
				{
					// The writer is closed before the input stream. If closing the writer throws,
					// the input stream is left open and the error is only logged.
					fw.close();
				}				
				if (is != null)
				{
					is.close();
				}				
			}
			catch (Exception e)
			{
				m_logger.error("TemplateUtil.getFileFromEMD(): Exception: " + e.toString());
			}
		}
			
		return filePath;
	}

	/**
	 * Get the file path by given a directory and given a file name
	 * @param dirPath directory path
	 * @param fileName file name
	 * @return the file path.
	 */
	public static String getFileFullPath(String dirPath, String fileName)
	{
		// Null or empty arguments give null instead of a path.
		if ( (dirPath == null) || (fileName == null)
			 || dirPath.equals("") || fileName.equals("") )
		{
			return null;
		}

		int fslash = -1;
		int bslash = -1;
		fslash = dirPath.lastIndexOf('/');
		bslash = dirPath.lastIndexOf('\\');

		// The separator is the last one found in dirPath. For example "/u01/app" gives
		// "/u01/app/f.xml" and "C:\\tmp" gives "C:\\tmp\\f.xml"; a directory with no separator at
		// all gives null.
		if (fslash > bslash)
		{
			// "/" is used as the file separator on the host
			return dirPath + "/" + fileName;
		}
		else if (bslash > fslash)
		{
			// "\" is used as the file separator on the host
			return dirPath + "\\" + fileName;
		}
		else
		{
			// can't find the proper path
			return null;
		}
	}
}
