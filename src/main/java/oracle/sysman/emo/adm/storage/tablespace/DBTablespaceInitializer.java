/*
 * Loads the stored settings of one named tablespace into a TablespaceAttributes object. It runs a
 * version-specific PL/SQL block and reads the REF CURSOR out parameters it returns. initialize
 * gets the SQL text from getTablespaceInitializationSQL and binds the name at index 1. It
 * registers cursors 2 to 9 every time, cursor 10 only on 11.0 or higher, and cursor 11 only when
 * the compatible version is 12.0 or higher. It then reads cursor 2 for mode, type, storage and
 * extent settings, and takes each further cursor only under the same version checks. On 10.0 and
 * above, initTablespaceFullInfo reads the threshold and default-tablespace cursors, and a failure
 * there only sets thresholdinitfailed; other SQL errors are logged and rethrown as
 * AdminObjectException.
 */
package oracle.sysman.emo.adm.storage.tablespace;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.StorageClauseAttributesNLS;

/**
 * DBTablespaceinitializer
 * 
 * @see Attributes
 */

public class DBTablespaceInitializer extends EMObjectInitializer
{
	/**
	 * Shared instance, created on the first getInstance call and returned by every later call.
	 */
	private static DBTablespaceInitializer    s_instance = null;
	private static Logger s_log = Logger.getLogger(DBTablespaceInitializer.class, null);
	private static final String S_CDB_ROOT = "CDB$ROOT";
	/**
 	 * Method logException
	 * log an exception details
	 */
	protected static final void logException(Throwable t)
	{
		// The stack trace goes into an in-memory buffer so it can be logged as a single severe
		// message.
		StringWriter stack = new StringWriter(1000);
		t.printStackTrace( new PrintWriter(stack) );
		s_log.severe(stack.toString(), new Object[0]);
	}

	/**
	 * Default constructor.
	 */
	public DBTablespaceInitializer()
	{
		super();
	}

	/**
	 * Method @getInstance
	 */
	public static DBTablespaceInitializer getInstance()
	{
		if(s_instance == null)
		{
			s_instance = new DBTablespaceInitializer();
		}		
		return s_instance;
	}

	/**
	   * @param  Attributes attribute,  EMConnection conn
	   * @exception AdminObjectException
	   */
	public void initialize(Attributes attribute, EMConnection conn)
	throws AdminObjectException
	{
		TablespaceAttributes tablespaceAttr = (TablespaceAttributes)attribute;
		OracleCallableStatement cstmt = null;
		ResultSet result = null;


		// prepare sub-objects
		if(tablespaceAttr.m_tsStorageAttr == null)
		{
			tablespaceAttr.m_tsStorageAttr = new TSStorageAttributes();
		}
		if(tablespaceAttr.m_tsStorageAttr.m_extentMgmtAttr == null)
		{
			tablespaceAttr.m_tsStorageAttr.m_extentMgmtAttr = new TSExtentMgmtAttributes();
		}
		if(tablespaceAttr.m_tsStorageAttr.m_storageClauseAttr == null)
		{
			tablespaceAttr.m_tsStorageAttr.m_storageClauseAttr = new StorageClauseAttributesNLS();
		}

		try
		{
			if(conn == null)
			{
				// A missing connection is turned into an SQLException, so it goes through the same
				// log-and-wrap catch as a database error.
				throw new SQLException();
			}
			
			boolean b82OrHigher = conn.isVersionEqualOrHigher("8.2");
			cstmt = (OracleCallableStatement)
				conn.prepareCall(getTablespaceInitializationSQL(conn));

			// Index 1 is the only input; every other index is an out cursor. JDBC lets them be
			// registered in any order, which is why 5 comes before 4.
			cstmt.setString(1, tablespaceAttr.name);

			cstmt.registerOutParameter(2, OracleTypes.CURSOR);
			cstmt.registerOutParameter(3, OracleTypes.CURSOR);
			cstmt.registerOutParameter(5, OracleTypes.CURSOR);
			cstmt.registerOutParameter(4, OracleTypes.CURSOR);
			cstmt.registerOutParameter(6, OracleTypes.CURSOR);
			cstmt.registerOutParameter(7, OracleTypes.CURSOR);
			cstmt.registerOutParameter(8, OracleTypes.CURSOR);
			cstmt.registerOutParameter(9, OracleTypes.CURSOR);
			
			// Cursors 10 and 11 are registered under the same version conditions that later decide
			// whether they are read.
			if(conn.isVersionEqualOrHigher("11.0"))
			{
				cstmt.registerOutParameter(10, OracleTypes.CURSOR);
			}
			if(conn.isCompatibleVersionEqualOrHigher("12.0"))
			{
				cstmt.registerOutParameter(11, OracleTypes.CURSOR);
			}
			cstmt.execute();

			result = (ResultSet)cstmt.getCursor(2);
		
			// If cursor 2 has no row, nothing else is read and the attributes keep whatever values
			// they already had.
			if(result.next())
			{
				String tmpVal = new String();
				//
				// 	read only or offline
				//
				tmpVal = result.getString(1);
				// Mode codes: 7 for OFFLINE, 6 for READ ONLY, 5 for any other status. Only READ
				// ONLY sets m_bReadOnly.
				tablespaceAttr.m_bReadOnly = false;
				if(tmpVal.equals("OFFLINE"))
				{
					tablespaceAttr.m_mode = 7;
				}
				else if(tmpVal.equals("READ ONLY"))
				{
					tablespaceAttr.m_bReadOnly = true;
					tablespaceAttr.m_mode = 6;
				}
				else
				{
					tablespaceAttr.m_mode = 5;
				}

				//
				// temporary or permanent 
				//
				tmpVal = result.getString(2);
				// Any other type, such as PERMANENT, leaves both the temp flag and the undo flag
				// false.
				tablespaceAttr.m_bTemp = tmpVal.equals("TEMPORARY");
				tablespaceAttr.m_bUndo = tmpVal.equals("UNDO");
		
				// storage attributes; extent sizes from the sql are in KB
				TSStorageAttributes tsStorageAttr = tablespaceAttr.m_tsStorageAttr;
				TSExtentMgmtAttributes tsExtentMgmtAttr = tablespaceAttr.m_tsStorageAttr.m_extentMgmtAttr;
				StorageClauseAttributesNLS storageClauseAttr = tablespaceAttr.m_tsStorageAttr.m_storageClauseAttr;

				tsStorageAttr.m_bUseDefaults = false;
				// The constant is compared first, so a null column gives false rather than an
				// exception.
				tsStorageAttr.m_bLogging = "LOGGING".equalsIgnoreCase(result.getString(3));
				tsExtentMgmtAttr.m_bLocal = "LOCAL".equalsIgnoreCase(result.getString(4));

				// blocksize
				if (b82OrHigher)
				{
					tsStorageAttr.m_blockSize = result.getInt(5);
				}

				// storage parameters
				storageClauseAttr.m_initExtentSize = result.getInt(6);
				// Unit code 2 marks KB, the same code DBTSOccupantsInitializer divides by 1024 to
				// get MB.
				storageClauseAttr.m_initExtentSizeUnit = 2;
				storageClauseAttr.m_nextExtentSize = result.getInt(7);
				storageClauseAttr.m_nextExtentSizeUnit = 2;
				storageClauseAttr.m_minExtents = result.getInt(8);
				storageClauseAttr.m_maxExtents = result.getInt(9);
				storageClauseAttr.m_pctIncrease = result.getInt(10);
				tsStorageAttr.m_minExtentSize = result.getInt(11);

				// extent management
				tmpVal = result.getString(12);
				if(tmpVal.equalsIgnoreCase("SYSTEM"))
				{
					tsExtentMgmtAttr.m_allocation = 0;
				}
				else if(tmpVal.equalsIgnoreCase("UNIFORM"))
				{
					tsExtentMgmtAttr.m_allocation = 1;
					// Uniform allocation copies the initial extent size and its unit; for example,
					// an initial extent of 1024 KB gives a uniform size of 1024 KB.
					tsExtentMgmtAttr.m_uniAllocSize = storageClauseAttr.m_initExtentSize;
					tsExtentMgmtAttr.m_uniAllocSizeUnit = storageClauseAttr.m_initExtentSizeUnit;
				}
				else
				{
					// Code 2 covers every allocation type other than SYSTEM and UNIFORM.
					tsExtentMgmtAttr.m_allocation = 2;
				}

				if (b82OrHigher)
				{
					// allocation mode
					tsExtentMgmtAttr.m_bAutoSegmentMgmt = result.getString(13).equalsIgnoreCase("AUTO");
				}
	
				// compression info
				tsStorageAttr.setCompressAvailable(conn.isVersionEqualOrHigher("9.2.0.3"));
				// If not 9iR2 or higher then compress is not visible or enable at all
				if (tsStorageAttr.isCompressAvailable())
				{
					tsStorageAttr.m_compress = result.getInt(16);
				}

				// On 10.0 and above, this branch reads columns 14 and 15 and then the threshold
				// cursors. Below 10.0, only the default-temporary check in the else branch runs.
				if(conn.isVersionEqualOrHigher("10.0"))
				{
					// bigfile support
					if(result.getString(14).equalsIgnoreCase("YES"))
					{
						tablespaceAttr.bft = true;
					}
					// Flashback/undo guaranteed support
					tablespaceAttr.retention_guarantee = 
						"GUARANTEE".equalsIgnoreCase(result.getString(15));

					// Cursor 2 is closed before other cursors are fetched. Setting result to null
					// keeps the finally block from closing it a second time.
					JDBCUtil.close(result);
					result = null;
					// Read tablespace thresholds
					try
					{
						// An SQLException here, including one from cursor 11, is logged and marks
						// thresholdinitfailed, but the remaining steps still run.
						initTablespaceFullInfo(cstmt, tablespaceAttr);
						// read CDB status if the alerts package is available
						if(tablespaceAttr.m_tsThresholdsAttr.m_alertsPackageAvailable &&
							conn.isCompatibleVersionEqualOrHigher("12.0"))
						{
							result = cstmt.getCursor(11);
							
							if(result.next())
							{
								// The CDB flag is read only when the alerts package is available
								// and compatibility is 12.0 or higher. Otherwise it keeps its
								// prior value.
								tablespaceAttr.m_bCDBEnabled = result.getBoolean(1);
							}							
							JDBCUtil.close(result);
							result = null;							
							
						}
					}
					catch(SQLException sqle)
					{
					   	logException(sqle);
						tablespaceAttr.thresholdinitfailed = true;
					}
				}
				else
				{
					//
					// get default temporary tablespace information
					//
					JDBCUtil.close(result);
					result = null;
					// Before 9.0, m_bDefaultTemp is not touched at all. Note that the name match
					// below is case-sensitive.
					if(conn.isVersionEqualOrHigher("9.0"))
					{
						result = cstmt.getCursor(6);
						tablespaceAttr.m_bDefaultTemp = false;
						if(result.next())
						{
							String tablespace = result.getString(1);
							if(tablespace != null)
							{
								if(tablespace.equals(tablespaceAttr.name))
								{
									tablespaceAttr.m_bDefaultTemp = true;
								}
							}
						}
						JDBCUtil.close(result);
						result = null;
					}
				}


				if (tablespaceAttr.m_bReadOnly)
				{
					// get tablespace datafiles offline status
					result = cstmt.getCursor(8);
					if(result.next())
					{
						if(result.getInt(1) == 0)	// no online datafiles
						{
							// A read-only tablespace is shown as offline (mode 7) when cursor 8
							// reports zero online datafiles. m_bReadOnly stays true in that case.
							tablespaceAttr.m_mode = 7;
						}
					}
					JDBCUtil.close(result);
					result = null;
				}


				// get assigned undo instance if undo tablespace
				if(tablespaceAttr.m_bUndo && conn.isVersionEqualOrHigher("9.0")
					&& conn.isOptionSupported((short) 2))
				{

					// The assigned instance is read only for undo tablespaces on 9.0 or higher
					// when isOptionSupported returns true for option 2.
					result = cstmt.getCursor(9);

					if(result.next())
					{
						tablespaceAttr.m_assignedInstance = result.getString(1);
						if(tablespaceAttr.m_assignedInstance != null)
						{
							// Trimming and then mapping an empty result to null makes a blank
							// value and a null value both mean that no instance is assigned.
							tablespaceAttr.m_assignedInstance = tablespaceAttr.m_assignedInstance.trim();
							if(tablespaceAttr.m_assignedInstance.equals(""))
							{
								tablespaceAttr.m_assignedInstance = null;
							}
						}
					}
					JDBCUtil.close(result);
					result = null;
				}
				//Check Encryption enabled or not only if version is 11.0 or higher
				if(conn.isVersionEqualOrHigher("11.0"))
				{
				  //Java Code for checking Encryption enabled or not
				  result = cstmt.getCursor(10);
				  // "YES" sets isEncrypted and any other value clears it. If there is no row, the
				  // encryption fields are left unchanged. This cursor is not closed here; the
				  // finally block closes it.
				  if(result.next())
				  {
					tablespaceAttr.encryption = result.getString(1);
					if(tablespaceAttr.encryption.equals("YES"))
					{
						tablespaceAttr.isEncrypted = true;
					}
					else
					{
						tablespaceAttr.isEncrypted = false;
					}
					//get encryption algo
					tablespaceAttr.encryptionAlgo = result.getString(2);
				  }
				}
			}
		}
		catch(SQLException e)
		{
		  	// Only the message of the SQLException is carried into the AdminObjectException; the
		  	// full stack is kept in the log.
		  	logException(e);
			throw new AdminObjectException(e.getMessage());
		}
		finally
		{
			// Closes the statement and whichever cursor is still open, which may be the encryption
			// cursor or one left open by an exception.
			JDBCUtil.close(cstmt, result);
		}
	}

	private boolean allDatafilesOnline(String name, EMConnection conn)
	{
		boolean online = false;

		// get tablespace datafiles online status
		PreparedStatement stmt = null;
		ResultSet result = null;
		try
		{
			stmt = conn.prepareStatement("SELECT count(*) from v$datafile, dba_data_files " +
					"WHERE v$datafile.FILE# = dba_data_files.FILE_ID AND " +
					"v$datafile.status = 'ONLINE' and " +
					"dba_data_files.tablespace_name = ?");
			stmt.setString(1, name);
			result = stmt.executeQuery();
			while(result.next())
			{
				int status = result.getInt(1);
				if(status == 0)	// no online datafiles
				{
		        	online = false;
				}
				else
				{
		        	online = true;
				}
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
		return online;
	}
	
	protected String getTablespaceInitializationSQL(EMConnection conn)
	{
		if (conn.isCompatibleVersionEqualOrHigher("12.1"))
		{
			return TablespaceSQLList.GET_TABLESPACE_INFO1 + TablespaceSQLList.GET_TABLESPACE_INFO2_121 + TablespaceSQLList.GET_TABLESPACE_INFO3_12c;
		}
		else if (conn.isCompatibleVersionEqualOrHigher("12.0"))
		{
			return TablespaceSQLList.GET_TABLESPACE_INFO1 + TablespaceSQLList.GET_TABLESPACE_INFO2_11g + TablespaceSQLList.GET_TABLESPACE_INFO3_12c;
		}
		else if(conn.isCompatibleVersionEqualOrHigher("11.0") && conn.isVersionEqualOrHigher("11.1.0.6") )
		{
			return TablespaceSQLList.GET_TABLESPACE_INFO1 + TablespaceSQLList.GET_TABLESPACE_INFO2_11g + TablespaceSQLList.GET_TABLESPACE_INFO3_11g;
		}
	  	else if(conn.isVersionEqualOrHigher("11.0"))
	  	{
			return TablespaceSQLList.GET_TABLESPACE_INFO1 + TablespaceSQLList.GET_TABLESPACE_INFO2_10g + TablespaceSQLList.GET_TABLESPACE_INFO3_11g;
	  	}
	  	else if(conn.isVersionEqualOrHigher("10.2.0"))
	  	{
			return TablespaceSQLList.GET_TABLESPACE_INFO1 + TablespaceSQLList.GET_TABLESPACE_INFO2_10g + TablespaceSQLList.GET_TABLESPACE_INFO3_10gR2;
	  	}
	  	else if(conn.isVersionEqualOrHigher("10.0"))
	  	{
			return TablespaceSQLList.GET_TABLESPACE_INFO1 + TablespaceSQLList.GET_TABLESPACE_INFO2_10g + TablespaceSQLList.GET_TABLESPACE_INFO3_10g;
	  	}
	  	else if(conn.isVersionEqualOrHigher("9.2.0.3"))
		{	
			return TablespaceSQLList.GET_TABLESPACE_INFO1 + TablespaceSQLList.GET_TABLESPACE_INFO2_92 + TablespaceSQLList.GET_TABLESPACE_INFO3_9i;
		}
		else if(conn.isVersionEqualOrHigher("8.2"))
		{	
			return TablespaceSQLList.GET_TABLESPACE_INFO1 + TablespaceSQLList.GET_TABLESPACE_INFO2_82 + TablespaceSQLList.GET_TABLESPACE_INFO3_9i;
		}
		else	// version 8.0/8.1
		{
			return TablespaceSQLList.GET_TABLESPACE_INFO1 + TablespaceSQLList.GET_TABLESPACE_INFO2_8i + TablespaceSQLList.GET_TABLESPACE_INFO3_8i;
		}
	}	
	
	/**
	 * Reads cursor 3 (alerts package check), cursor 4 (size, free, percent), and cursors 6 and 7
	 * (default temporary and default permanent tablespace). Any exception is logged, sets
	 * thresholdinitfailed and ends the reading early, so the later flags keep their reset or
	 * earlier values.
	 */
	private void initTablespaceFullInfo(OracleCallableStatement cstmt, TablespaceAttributes tablespaceAttr)
	throws SQLException
	{
		ResultSet result = null;
		//
		// get tablespace thresholds
		//
		if(tablespaceAttr.m_tsThresholdsAttr == null)
		{
			// The thresholds object is created if absent and then reused. Its fields are
			// overwritten only when the matching cursor has a row.
			tablespaceAttr.m_tsThresholdsAttr = new TSThresholdsAttributes();
		}
		TSThresholdsAttributes thAttr = tablespaceAttr.m_tsThresholdsAttr;
		try
		{
			// check if the alerts package is available
			result = cstmt.getCursor(3);
			if(result.next())
			{
				int iAvailable = result.getInt(1);
				// The flag is only ever set to true here. Any positive count from cursor 3 means
				// the package is available.
				if (iAvailable > 0)
				{
					thAttr.m_alertsPackageAvailable = true;
				}
			}
		
			JDBCUtil.close(result);
			result = null;						
		
			result = cstmt.getCursor(4);
			if(result.next())
			{
				// get size, free and percent full
				thAttr.m_size = result.getDouble(1);
				thAttr.m_free = result.getDouble(2);
				// Used space is derived rather than fetched; for example, a size of 500 with 120
				// free gives 380 used. The percentage is taken from the cursor as it is.
				thAttr.m_used = (thAttr.m_size - thAttr.m_free);	
				thAttr.m_perc = result.getDouble(3);
			}
			
			JDBCUtil.close(result);
			result = null;
			
			result = cstmt.getCursor(6);
			// Resetting to false first means that a missing row or a null name both leave the
			// tablespace marked as not the default.
			tablespaceAttr.m_bDefaultTemp = false;
			if(result.next())
			{
				String tablespace = result.getString(1);
				if(tablespace != null)
				{
					if(tablespace.equals(tablespaceAttr.name))
					{
						tablespaceAttr.m_bDefaultTemp = true;
					}
				}
			}
			JDBCUtil.close(result);
			result = null;
			
			result = cstmt.getCursor(7);
			tablespaceAttr.m_bDefaultPermanent = false;
			if(result.next())
			{
				String tablespace = result.getString(1);
				if(tablespace != null)
				{
					if(tablespace.equals(tablespaceAttr.name))
					{
						tablespaceAttr.m_bDefaultPermanent = true;
					}
				}
			}
		}
		catch(Exception e)
		{
			// something went wrong, skip the remaining information
			logException(e);
			tablespaceAttr.thresholdinitfailed = true;
			return;
		}
		finally
		{
			// Closes whichever cursor is still open, including cursor 7 on the normal path, and
			// also when an exception ended the reading early.
			JDBCUtil.close(result);
		}
	}
}
