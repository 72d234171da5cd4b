package oracle.sysman.emo.perf.metric.rt;

import java.sql.PreparedStatement;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;

import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorWarningException;

public class DbLockManagerQuery extends MetricCached
{
	/* (non-Javadoc)
	 * @see oracle.sysman.emo.perf.metric.eng.MetricCached#getData(java.util.Date, java.lang.Object)
	 */
	protected MetricResult getData(Date collectDate, Object clientContext)
			throws Exception {
		// default to get ALL locks
		return getData(collectDate, clientContext, ALL_LOCKS);
	}

	protected MetricResult getData(Date collectDate, Object clientContext, int content)
	throws Exception
	{
		
		// for a given session, everyone that the session is blocking, 
		// and the list of sessions that are doing the blocking
		int sidContext = -1;
		String sidContextStr = "";
		
		// Only SESSION_LOCKS reads the context, and it must be an Integer session id or the cast
		// throws ClassCastException.
		if(content == SESSION_LOCKS)
		{
			if(null == clientContext)
				throw new MetricCollectorWarningException("DbLockManagerQuery.getData(): Error, expected session id as context, none found.");
			sidContext = ((Integer)clientContext).intValue();
			sidContextStr = ((Integer)clientContext).toString();
		}
		
		MetricResult result = new MetricResult();
		result.setTypeHdr(s_header);
		MetricResult blockedResult = null;

	    blockedResult = new MetricResult();
	    blockedResult.setTypeHdr(s_header);

		PreparedStatement stmt = null;
		OracleResultSet rs = null;
		EMConnection conn = null;
	     
		try
		{
			// The connection is closed in the finally block through JDBCUtil.close, so each
			// collection must obtain its own.
			conn = (EMConnection) getCollectorThread().getConnection();

			if(conn == null || conn.isClosed())
			{
				if(conn == null)
					throw new Exception("Connection is null");
				else if(conn.isClosed())
					throw new Exception("Connection is closed");
			}
			
			// initialize a list of sids and their usernames
			sidHash = new HashMap();
			
			// get the background process names for all the instance sids
			stmt = conn.prepareStatement(getBGSQL());					
			rs = (OracleResultSet)stmt.executeQuery();	
			while(rs.next())
			{
				int instid = rs.getInt(1);
				int sid    = rs.getInt(2);
				String userName  = rs.getString(3);
				SidDetails sidDetails = new SidDetails(Integer.toString(instid), Integer.toString(sid));
				// The key is "instid.sid", for example instance 1 and sid 42 give "1.42", so equal
				// sids on different instances do not collide.
				_putSidDetails(instid, sid, sidDetails);
				sidDetails.username = userName;
			}
			rs.close();
			stmt.close();
			
			int rowid = 0;
			// The fetch size of 100 only sets how many rows come back per round trip; the result
			// holds all rows.
			stmt = conn.prepareStatement(getSQL(content, conn));
			stmt.setFetchSize(100);				
			rs = (OracleResultSet)stmt.executeQuery();
			while(rs.next())
			{
	              // Save the lock type in a local variable.
		          String lockType = rs.getString(DbLockSQLList.COL_LOCKTYPE);
				  
				  ValueRow row =  addValueRow(result);
		          // rowId is the position of the row among locker rows and is what nestedRowId in
		          // a waiter row points to.
		          row.setValue("rowId",rowid++);
		          row.setValue("nestedRowId", -1.0f);
		          row.setValue("iconText", ICON_LOCKER); //LOCKER icon
		          row.setValue("numBlocked", Integer.toString(0));
		          row.setValue("id1", String.valueOf(rs.getDouble(DbLockSQLList.COL_ID1)));
		          row.setValue("id2", String.valueOf(rs.getDouble(DbLockSQLList.COL_ID2)));
				  row.setValue("modeHeld",rs.getString(DbLockSQLList.COL_MODEHELD));
				  String request = rs.getString(DbLockSQLList.COL_MODEREQUESTED);
				  row.setValue("modeRequested",request);
				  row.setValue("ctime", Integer.toString(rs.getInt(DbLockSQLList.COL_CTIME) ));					
				  row.setValue("blockingSID", Integer.toString(- 1));                               // Master (locker) rows do not have a blocking session.
				  row.setValue("blockingInstid", Integer.toString(- 1));                            // Master (locker) rows do not have a blocking session.
				  int inst_id = rs.getInt(DbLockSQLList.COL_INSTNAME);
				  String instName = Integer.toString(inst_id);
				  // With the default null table the instance id itself is shown; a subclass table
				  // missing the id yields a null instance name.
				  if(getInstNameTable() != null)
					  instName = (String)getInstNameTable().get(new Integer(inst_id));					  
				  row.setValue("instid", instName);					
				  int sid = rs.getInt(DbLockSQLList.COL_SID);
				  row.setValue("sid", Integer.toString(sid));
				  // Lock types longer than two characters are not displayed
				  if(lockType.length() > 2)
				  {
			          row.setValue("lockType", (String)null);
				  }
				  else
				  {
			          row.setValue("lockType", lockType);
			      }
		
				  String username = rs.getString(DbLockSQLList.COL_USERNAME);
				  // Sessions with no username, such as background processes, take the name loaded
				  // by the first query, or "" if that sid was not found.
				  if((username == null) || (username.equals("")))
				  {
					  SidDetails sidDetails = _getSidDetails(inst_id, sid);
					  username = (sidDetails != null) ? sidDetails.username : "";
		          }
				   row.setValue("username", username);							   
				   row.setValue("serialNumber", Integer.toString(rs.getInt(DbLockSQLList.COL_SERIALNUMBER)));								                     
				   row.setValue("serverPID", rs.getString(DbLockSQLList.COL_SERVERPID));													   
				   row.setValue("sqlHash", rs.getString(DbLockSQLList.COL_SQLHASH)); // For SQL details			
				   row.setValue("sqlAddress", rs.getString(DbLockSQLList.COL_SQL_ADDRESS)); // For SQL details											   
				   row.setValue("objectOwner", rs.getString(DbLockSQLList.COL_OBJECTOWNER));								              
				   String objectType = rs.getString(DbLockSQLList.COL_OBJECTTYPE);
				   row.setValue("objectType", objectType);								                      
				   String objectName = rs.getString(DbLockSQLList.COL_OBJECTNAME);
				   String objectSubName = rs.getString(DbLockSQLList.COL_OBJECTSUBNAME);
				   // Add partition name to object type when object_type is a partition
				   if ("19".equals(objectType) && objectSubName != null)
				   {
					   objectName = objectName + "(" + objectSubName + ")";
				   }
				   row.setValue("objectName", objectName);					
				   row.setValue("objectNumber", Integer.toString(rs.getInt(DbLockSQLList.COL_OBJECT_ID)));
				   int waitObjectNumber = rs.getInt(DbLockSQLList.COL_ROW_WAIT_OBJ);
				   row.setValue("waitObjectNumber", Integer.toString(waitObjectNumber));
				   // A row id is built only for a TX request in exclusive mode with a known wait
				   // object, since only then do the row_wait columns point at the contested row.
				   if (waitObjectNumber > 0 && "TX".equals(lockType) && "EXCLUSIVE".equals(request))
				   {
					   // construct the rowid for the row that is being waited on
					   int waitBlockNum = rs.getInt(DbLockSQLList.COL_ROW_WAIT_BLOCK);
					   int waitRowNum = rs.getInt(DbLockSQLList.COL_ROW_WAIT_ROW);
					   int waitFileNum = rs.getInt(DbLockSQLList.COL_ROW_WAIT_FILE);
					   String waitRowId = getWaitObjectString(waitBlockNum, waitRowNum, waitFileNum);
					   row.setValue("waitRowId", waitRowId);
				   }
			}
			
			//Close current resultset
			rs.close();
			stmt.close();

			//Loop over all the rows in the result, link waiters to their blockers and put additional waiter rows into a separate blocked resultset.
			if(null != result.getValueRows())
			{
				// Pairing is quadratic in the number of lock rows: each waiting row, one whose
				// requested mode is not NONE, is compared with every holding row.
				for(int i = 0; i< result.getValueRows().size(); i++)
				{
					boolean alreadyAdded = false; //don't count the same blocking session twice in the loop
					ValueRow row = (ValueRow)result.getValueRows().elementAt(i);
					if (row.getValue("modeRequested").compareTo("NONE") != 0)
					{
						double id1 = row.getNumValue("id1");
						double id2 = row.getNumValue("id2");						
						for(int j = 0; j < result.getValueRows().size(); j++)
						{
							if (i!=j)
							{							
								ValueRow inr = (ValueRow)result.getValueRows().elementAt(j);
								String hold = inr.getValue("modeHeld");						
								if (hold.compareTo("NONE") != 0)
								{
									boolean objectequal = false;
									//now check the object id ( if the lock is a row lock, then we have to check the locked object is the same
									String lockType = row.getValue("lockType");
									double waitObjectNumber = row.getNumValue("waitObjectNumber");
									// For TX waits the holder must also be on the object the
									// waiter is waiting for; other lock types match on id1 and id2
									// alone.
									if (waitObjectNumber > 0 && "TX".equals(lockType))
									{
										double inr_objectNumber = inr.getNumValue("objectNumber");
										double objectNumber = waitObjectNumber;
										if(objectNumber == inr_objectNumber)
										{		
											objectequal = true;
										}								
									}
									else
									{
										objectequal = true; 
									}								
					
									if (id1 == inr.getNumValue("id1") && 
										id2 == inr.getNumValue("id2") && 
										objectequal)
									{
										// The first holder found is linked into the waiter row
										// itself; each further holder gets a copy of the waiter in
										// blockedResult, so one waiter can show under several
										// blockers.
										if (alreadyAdded)
										{
											ValueRow newRow = addValueRow(blockedResult); //copy
											newRow.setValue("nestedRowId",     inr.getValue("rowId"));								
											newRow.setValue("iconText",         ICON_WAITER); //*** WAITER icon.			
											newRow.setValue("blockingSID",         inr.getValue("sid")); 								
											newRow.setValue("blockingInstid",         inr.getValue("instid")); 								
											//Mark the final row found, as having a blocked row.
											inr.setValue("iconText",  ICON_BLOCKER);
											//Increment here
											float num = inr.getNumValue("numBlocked");
											// numBlocked counts waiter entries under this holder,
											// one per waiter row or copy linked to it.
											inr.setValue("numBlocked", Integer.toString((int)(num + 1)));

											//Set all other values on newRow...
											newRow.setValue("numBlocked", row.getValue("numBlocked"));
											newRow.setValue("username", row.getValue("username"));							   
											newRow.setValue("sid", row.getValue("sid"));
											newRow.setValue("serialNumber", row.getValue("serialNumber"));
											newRow.setValue("serverPID", row.getValue("serverPID"));													   
										  	newRow.setValue("lockType", row.getValue("lockType"));
											newRow.setValue("modeHeld",row.getValue("modeHeld"));
											newRow.setValue("modeRequested",row.getValue("modeRequested"));
											newRow.setValue("objectName", row.getValue("objectName"));
											newRow.setValue("objectOwner", row.getValue("objectOwner"));
											newRow.setValue("objectType", row.getValue("objectType"));											
											// The copy leaves rowId, instid, objectNumber and
											// waitObjectNumber unset.
											newRow.setValue("waitRowId", row.getValue("waitRowId"));		
											newRow.setValue("id1", row.getValue("id1"));							
											newRow.setValue("id2", row.getValue("id2"));							
											newRow.setValue("ctime", row.getValue("ctime"));							
											newRow.setValue("sqlHash", row.getValue("sqlHash"));									
											newRow.setValue("sqlAddress", row.getValue("sqlAddress"));									
										}
										else
										{
											alreadyAdded = true;
											//Link current row to its blocker and increment the blocker's count
											row.setValue("nestedRowId",     inr.getValue("rowId"));								
											row.setValue("iconText",         ICON_WAITER); //*** WAITER icon.
											row.setValue("blockingSID",         inr.getValue("sid")); 
											row.setValue("blockingInstid",         inr.getValue("instid")); 
		
											//Mark the final row found, as having a blocked row.
											inr.setValue("iconText",  ICON_BLOCKER);
											float num = inr.getNumValue("numBlocked");
		
											inr.setValue("numBlocked", Integer.toString((int)(num + 1)));
										}
									}
								}
							}
						}
					}
				}
			}

			//All locker rows should have now been set {numBlocked,nestedRowId}

			if(null != blockedResult.getValueRows())
			{
				// iterate over the blocked resultset, and append to the result
				for(int i = 0; i< blockedResult.getValueRows().size(); i++)
				{
					ValueRow row = (ValueRow)blockedResult.getValueRows().elementAt(i);
					result.addValueRow( row); 
				}
			}


			// Session filtering happens after pairing so blockers and waiters of the session are
			// already linked.
			if (content == SESSION_LOCKS)
			{
				// remove all non-session locks (i.e., self locks, and all blocked locks
				if(result.getValueRows() != null)
				{
					MetricResult sessionResult = new MetricResult();
					sessionResult.setTypeHdr(s_header);
					
					HashSet blockers = new HashSet();
					// retrieve out any rows that are either for this session, or for one that this session is blocking
					for(int i =0; i < result.getValueRows().size(); i++)
					{
						ValueRow row = (ValueRow)result.getValueRows().elementAt(i);
						// Session ids are compared as strings, so the match ignores the instance.
						if (row.getValue("sid").equals(sidContextStr) ||                                    // a lock for the session, or
							row.getValue("blockingSID").equals(sidContextStr))    // a lock that the session is blocking
						{
							sessionResult.addValueRow(row);
							// add all blockers to the hash
							if(!row.getValue("blockingSID").equals("-1") && !row.getValue("blockingSID").equals(sidContextStr))
								blockers.add(row.getValue("blockingSID"));
						}
					}
					// for all sessions that are blocking this session:
					for (int i = 0; i < result.getValueRows().size(); i++)
					{
						ValueRow row = (ValueRow)result.getValueRows().elementAt(i);
						// Every lock row of each session blocking this one is included, even ones
						// unrelated to this session.
						if (blockers.contains(row.getValue("sid")))
						{
							sessionResult.addValueRow(row);
						}
					}
					result = sessionResult;
				}
			}

			// The result is cached before being returned; on an exception nothing is cached and
			// the error is logged and rethrown.
			setMetricResult(result);
		}
		catch (Exception e)
		{
			logger.error(e,e);
			throw e;
		}
        finally
		{
        	 JDBCUtil.close(conn,stmt,rs);
        }
	
		return result;
	}
	
	private void _putSidDetails(int instid, int sid, SidDetails sidDetails) {
		sidHash.put(instid+"."+sid, sidDetails);
	}
	
	private SidDetails _getSidDetails(int instid, int sid) {
		return (SidDetails)sidHash.get(instid+"."+sid);
	}
	
	// a class to hold the SID details: 
	private class SidDetails {
		String instid;
		String sid;
		String username;
		SidDetails(String instid, String sid) {
		}
	}

	// helper method to construct the row id for the locked (wait) object
	public static String getWaitObjectString(int waitBlockNum, int waitRowNum, int waitFileNum)
	{
		String zeroes = "00000000000000000000";
		String sWaitBlockNum = Integer.toHexString(waitBlockNum);
		sWaitBlockNum = zeroes.substring(0, 8 - sWaitBlockNum.length()) + sWaitBlockNum;
		String sWaitRowNum = Integer.toHexString(waitRowNum);
		sWaitRowNum = zeroes.substring(0, 4 - sWaitRowNum.length()) + sWaitRowNum;
		String sWaitFileNum = Integer.toHexString(waitFileNum);
		sWaitFileNum = zeroes.substring(0, 4 - sWaitFileNum.length()) + sWaitFileNum;

		// This is the rowid of the row to be locked.
		String waitRowId = sWaitBlockNum + "." + sWaitRowNum + "." + sWaitFileNum;
		waitRowId = waitRowId.toUpperCase();
		return waitRowId;
	}
		
	/**
	 * The pieces are appended in a fixed order: select list, inner query start, optional MR
	 * filter, then the closing joins. The filter must come before the part that closes the inner
	 * query.
	 */
	protected String getSQL(int content, EMConnection connection)
	{
		/* 10g query change:
		 * We need to use LO.object_id instead of S.row_wait_obj# in 10g because v$session.row_wait_obj# only returns the first lock on the session of TX type.
		 * This means that the object# of any additional TXs on this session is lost.
		 *  
		 */
		
		StringBuilder result = new StringBuilder(1024);
		
		
		//Get all object name, type and owner details
		result.append(connection.hasAdditionalDbappsPrivs() ? DbLockSQLList.getLocksSqlPart0 : DbLockSQLList.getLocksSqlPart0NoPrivs);

		if (connection.isVersionEqualOrHigher("10"))
		{
			result.append(DbLockSQLList.getLocksSqlPart1_10g);
		}
		else
		{	
			result.append(DbLockSQLList.getLocksSqlPart1);
		}
		
		// Every value except ALL_LOCKS, including SESSION_LOCKS, drops MR locks.
		if (content != ALL_LOCKS)
		{
			// omit locks that are not of interest to us
			result.append(DbLockSQLList.getLocksSqlNoMR);
		}

		
		// Without extra privileges the catalog views are used in place of sys.obj$ and sys.user$,
		// and the select list in part 0 must match that choice.
		if (connection.hasAdditionalDbappsPrivs())
		{
			if (connection.isVersionEqualOrHigher("12"))
				result.append(DbLockSQLList.getLocksSqlPart2_12c);
			else
				result.append(DbLockSQLList.getLocksSqlPart2);
		}
		else
		{
			result.append(DbLockSQLList.getLocksSqlPart2NoPrivs);	
		}

		return result.toString();
	}
	
	/**
	 * Return SQL to retrieve usernames and sids for background processes.
	 * @return sql to retrieve usernames and sids for background processes.
	 */
	protected String getBGSQL()
	{
		return DbLockSQLList.getLocksBackgroundNames;
	}

	private HashMap sidHash = null;
	
	public static final int ALL_LOCKS = 0;
	public static final int USER_LOCKS = 1;
	public static final int BLOCKING_LOCKS = 2;
	public static final int BLOCKED_LOCKS = 3;
	public static final int SESSION_LOCKS = 4;
	/**
	 * Only ALL_LOCKS and SESSION_LOCKS change behaviour here; every other value acts as "all but
	 * MR locks".
	 */
	public static final int MOST_LOCKS = 5;
  
	/**
	 * Get the TypeHeader for this metric query.
	 * @return TypeHeader.
	 */
	protected static TypeHeader getTypeHeader()
	{
		  return s_header;
	}
	
	/**
	 * Subclasses may return a map from Integer instance id to instance name to display names in
	 * place of numbers.
	 */
	protected Hashtable getInstNameTable()
	{
		return null;
	};
	
	private static TypeHeader s_header;
	//	ICONS for different types of rows
	public static final String ICON_LOCKER  = "images/DbLocker.gif";
	public static final String ICON_BLOCKER = "images/DbLockBlocker.gif";
	public static final String ICON_WAITER  = "images/DbLockWaiter.gif";
	
	  /**
	   * Column names here must match the keys used with setValue and getValue above.
	   */
	  static 
	  {
	    s_header = new TypeHeader();
	    s_header.addColType(new ColType("rowId",        Metric.TYPES[0]));
	    
	    // number of the row that blocks this row
	    s_header.addColType(new ColType("nestedRowId",  Metric.TYPES[0]));
	    
	    // icon
	    s_header.addColType(new ColType("iconText",  Metric.TYPES[1]));
	    
	    // username as retrieved from the lock query, or the background process name for the sid:
	    s_header.addColType(new ColType("username",  Metric.TYPES[1]));
	    
	    // sid of the locking session:
	    s_header.addColType(new ColType("sid",       Metric.TYPES[0]));
	    
	    // number of holding locks that are blocked by this lock
	    s_header.addColType(new ColType("numBlocked",Metric.TYPES[0]));
	    s_header.addColType(new ColType("serialNumber",Metric.TYPES[0]));
	    s_header.addColType(new ColType("serverPID",Metric.TYPES[0]));
	    
	    // lock type
	    s_header.addColType(new ColType("lockType",  Metric.TYPES[1]));
	    
	    // mode held and mode requested
	    s_header.addColType(new ColType("modeHeld",Metric.TYPES[1]));
	    s_header.addColType(new ColType("modeRequested",Metric.TYPES[1]));
	    
	    s_header.addColType(new ColType("objectName",Metric.TYPES[1]));
		s_header.addColType(new ColType("waitRowId",Metric.TYPES[1]));

	    s_header.addColType(new ColType("objectOwner",Metric.TYPES[1]));
	    s_header.addColType(new ColType("objectType",Metric.TYPES[1]));
	    
	    s_header.addColType(new ColType("id1",       Metric.TYPES[0]));
	    s_header.addColType(new ColType("id2",       Metric.TYPES[0]));
	    
	    // blocking session of the row that blocks this row.
	    s_header.addColType(new ColType("blockingSID", Metric.TYPES[0]));
	    
	    s_header.addColType(new ColType("ctime",       Metric.TYPES[0]));

	    s_header.addColType(new ColType("sqlHash",       Metric.TYPES[1]));
	    s_header.addColType(new ColType("sqlAddress",       Metric.TYPES[1]));
	    s_header.addColType(new ColType("instid",       Metric.TYPES[0]));
	    
	    // blocking instid of the row that blocks this row.
	    s_header.addColType(new ColType("blockingInstid", Metric.TYPES[0]));

	    s_header.addColType(new ColType("objectNumber", Metric.TYPES[0]));
	    s_header.addColType(new ColType("waitObjectNumber", Metric.TYPES[0]));
	}

	private static Log4jLogger logger = Log4jLogger.getInstance("em.db.adm.lock");

}
