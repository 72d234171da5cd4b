/*
 * Builds a Streams topology view of one database, then links its parts to repository targets.
 * populateTopoInfo reads the monitored database's dictionary views to list apply sources (9.2 and
 * later only) and propagation destinations, and lets SQL errors propagate. The
 * populateEMTargetNames and populateEMTargetInfoForMainDB methods take a repository connection,
 * fill target names, status and host into those lists or the TargetTopoInfo, and close that
 * connection when done. Destinations are matched by parsing each db link's connect descriptor into
 * host, port and SID or service name. Most failures during matching are logged at debug level and
 * leave the affected fields unset.
 */
package oracle.sysman.emo.dist.streams;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.net.common.addr.Address;
import oracle.net.common.netObject.AddressList;
import oracle.net.common.netObject.ConnectData;
import oracle.net.common.netObject.DList;
import oracle.net.common.netObject.Description;
import oracle.net.common.netObject.NetObjectException;
import oracle.net.common.netObject.NetService;
import oracle.sql.STRUCT;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;

public class TopologySQLUtil
{
	private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");
	private static final String LOCAL_DATABASE = "LOCAL_DATABASE";
	/**
	 * Created lazily by getInstance; the class keeps no per-call state, so every caller shares
	 * this one instance.
	 */
	private static TopologySQLUtil singleInstance	= null;

	private TopologySQLUtil()
	{
	}

	/**
	 * Synchronized so two threads making the first call cannot each create an instance.
	 */
	public synchronized static TopologySQLUtil getInstance()
	{
			if(singleInstance == null)
			{
				singleInstance = new TopologySQLUtil();
			}
		return singleInstance;
	}


    /**
     * The connection is cast to EMConnection for the version check, so any other Connection type
     * fails with a ClassCastException. SQL errors from either step propagate to the caller.
     */
    public TargetTopoInfo populateTopoInfo(Connection conn,String mainDBTarget,String targetType)throws SQLException
    {
		if(s_log.isDebugEnabled())
		s_log.debug("TopologySQLUtil:populateTopoInfo : IN");

      	TargetTopoInfo topoInfo = new TargetTopoInfo();

        topoInfo.setMainDbTarget(mainDBTarget);
		topoInfo.setTargetType(targetType);

        // Sources are read only on 9.2 or higher; on older releases the source list is never set,
        // while destinations are always read.
        if(((EMConnection)conn).isVersionEqualOrHigher("9.2"))
        {
          	populateSourceInfo(conn,topoInfo);
		}

     	 populateDestInfo(conn,topoInfo);

		if(s_log.isDebugEnabled())
		s_log.debug("TopologySQLUtil:populateTopoInfo : OUT");

        return topoInfo;
    }


    /**
     * Adds one TopoSourceDBInfo per distinct apply name and source database pair, so an apply fed
     * by two databases gives two entries. The list is set even when the view returns no rows.
     */
    private void populateSourceInfo(Connection conn,TargetTopoInfo topoInfo)throws SQLException
    {
      	PreparedStatement stmt=null;
      	ResultSet resultSet =null;

      	try{
          stmt=conn.prepareStatement("select distinct APPLY_NAME, SOURCE_DATABASE from dba_apply_progress ");
          resultSet=stmt.executeQuery();
          Vector vec=new Vector();

          while(resultSet.next())
          {
              TopoSourceDBInfo dbSourceInfo = new TopoSourceDBInfo();
	      	  dbSourceInfo.setApplyName(resultSet.getString(1));
	      	  dbSourceInfo.setGlobalDbName(resultSet.getString(2));
	      	  vec.add(dbSourceInfo);
          }


          topoInfo.setSourceDbList(vec);
    	}
		catch(SQLException e)
		{
			if(s_log.isDebugEnabled())
			{
			s_log.debug("Error while populating the source db " + e.toString());
			}
			// Rethrown after logging, so populateTopoInfo fails rather than returning a topology
			// without sources.
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt,resultSet);
		}
	}


    /**
     * For each schedule row it takes the db link name, looks up the link's owner and host, probes
     * the link, and sums its failures; rows that yield equal DBLinkInfo objects are merged into
     * one entry. Errors in the per-row lookups are logged and skipped; errors on the outer query
     * propagate.
     */
    private void populateDestInfo(Connection conn,TargetTopoInfo topoInfo)throws SQLException
    {
        PreparedStatement stmt =null;
        ResultSet resultSet=null;


        try{
			Vector destinationList = new Vector();
          stmt=conn.prepareStatement("select distinct destination,schema from sys.dba_queue_schedules");
          resultSet=stmt.executeQuery();


          while(resultSet.next())
          {
            String destination =  resultSet.getString(1);
            // The raw value is kept because the failures query below must match the column exactly
            // as stored.
            String fullDestination = destination;
	    	// The destination column may contain the connection descriptor of the
	    	// target queue; keep only the db link name after the '@'.
	    	int indx = destination.indexOf("@");
	    	if (indx >=  0) {
	    		// Cuts at the first '@': a value "Q1@LNK" becomes "LNK"; a value without '@' is
	    		// kept whole.
	    		destination = destination.substring( indx + 1, destination.length() );
	    	}

			String qSchema = resultSet.getString(2);

			DBLinkInfo dbLinkInfo =new DBLinkInfo();
			dbLinkInfo.setDbLink(destination);

			// AQ$_LOCAL names no db link, so the link lookup and the probe are skipped; owner,
			// descriptor and active flag keep whatever DBLinkInfo starts with.
			if (!destination.trim().equalsIgnoreCase("AQ$_LOCAL"))
				{
					PreparedStatement dbLinkStmt =null;
					ResultSet dbLinkResult=null;

					try
					{
						// A link may be private to the schedule's schema or public, so both owners
						// are candidates.
						dbLinkStmt= conn.prepareStatement("select owner, db_link, host from dba_db_links " +
                     	" where db_link=? and owner in (?,?)");

						dbLinkStmt.setString(1,destination.trim());
						dbLinkStmt.setString(2,qSchema);
						dbLinkStmt.setString(3,"PUBLIC");

						dbLinkResult = dbLinkStmt.executeQuery();
						String schema = null;

					     // Each row overwrites owner and descriptor, and the loop stops at the row
					     // owned by the queue schema. So a private link wins over a public one of
					     // the same name; with only a public link, its values stay.
					     while(dbLinkResult.next())
					     {
						   schema = dbLinkResult.getString(1);
						   dbLinkInfo.setOwner(schema);
						   dbLinkInfo.setConnDescriptor(dbLinkResult.getString(3));

						   // Compares with the outer result set's schema column, the same value
						   // bound as qSchema.
						   if (schema.equals(resultSet.getString(2)))
						     break;
					     }
					}
					catch(SQLException sqle)
					{
					 	if(s_log.isDebugEnabled())
						  s_log.debug(" Caught Exception while getting dbLink " + destination + sqle.toString());
					}
					finally
				   {
						JDBCUtil.close(dbLinkStmt,dbLinkResult);
				   }

				   // Cleared so the probe's finally block closes only what the probe opened, even
				   // if its prepareStatement throws.
				   dbLinkStmt = null;
				   dbLinkResult = null;

					try
					{
					  // Any SQLException from this remote query marks the link inactive; any
					  // successful execution marks it active. The link name is passed through
					  // SQLCheckUtil.QualifiedSQLName before being put into the SQL text.
					  dbLinkStmt = conn.prepareStatement("select sysdate from dual@" + SQLCheckUtil.QualifiedSQLName(destination));
					  dbLinkResult = dbLinkStmt.executeQuery();
					  dbLinkInfo.setActive(true);
					}
					catch(SQLException sqle)
					 {
					 	if(s_log.isDebugEnabled())
						  s_log.debug(" Caught Exception while checking dbLink " + sqle.toString());

						dbLinkInfo.setActive(false);
					 }

					finally
					{
						JDBCUtil.close(dbLinkStmt,dbLinkResult);

					}
				}


					//calculating the  number of propagation error for each dblink

					PreparedStatement propErrorStmt =null;
					ResultSet propErrorResult=null;

					try
					{
					  // Uses the destination exactly as read from the schedule, so rows stored
					  // with a queue name before the '@' are matched as well.
					  propErrorStmt= conn.prepareStatement("select sum(failures) from " +
											  "sys.dba_queue_schedules where destination=? and schema=?");

					  propErrorStmt.setString(1,fullDestination);
					  propErrorStmt.setString(2,qSchema);
					  propErrorResult = propErrorStmt.executeQuery();
					   // sum over no rows yields a NULL, which getInt returns as 0.
					   if(propErrorResult.next())
					   {
						  int errors = propErrorResult.getInt(1);
						  dbLinkInfo.setPropagationErrors(errors);
					   }
					}
					catch(SQLException sqle)
					{
					 	if(s_log.isDebugEnabled())
						  s_log.debug(" Caught Exception while getting propagation errors " + sqle.toString());
					}
					finally
					{
						JDBCUtil.close(propErrorStmt,propErrorResult);
					}

				// Relies on DBLinkInfo.equals. The earlier entry is removed and its failures
				// added, so two schedules to the same link with 3 and 2 failures leave one entry
				// with 5, placed at the end of the list.
				if(destinationList.contains(dbLinkInfo))
				{
					DBLinkInfo oldInfo = (DBLinkInfo)destinationList.remove(destinationList.indexOf(dbLinkInfo));
					dbLinkInfo.setPropagationErrors(dbLinkInfo.getPropagationErrors() + oldInfo.getPropagationErrors());

				}
				destinationList.add(dbLinkInfo);
			}

			topoInfo.setPropagationDestList(destinationList);

		}
   		catch(SQLException e)
   		{
			throw e;
   		}
   		finally
   		{
			JDBCUtil.close(stmt,resultSet);
   		}
	}

    /**
     * Maps each repository database target to its DBName and DBDomain, then matches every source's
     * global name against them; a match sets the target name and type and fetches status and host.
     * Errors are logged and swallowed, and reposConn is closed before returning.
     */
    public void populateEMTargetNamesForSource(Vector sourceDblist,Connection reposConn)
    {
	   String targetGuid = null;
	   String propertyName=null;
	   String propertyValue=null;

	   PreparedStatement prepStmt = null;
	   CallableStatement callStmt=null;
	   ResultSet result = null;

	   Hashtable hash = new Hashtable();

		try
		{
		  // Values are trimmed in SQL so the name built below compares without stray blanks.
		  prepStmt = reposConn.prepareStatement("select distinct trim(target_guid), trim(property_name), " +
		  				"trim(property_value) from mgmt_target_properties where target_guid in " +
						"( select distinct target_guid from mgmt_targets where (target_type='oracle_database' or " +
						"target_type='rac_database')) and (property_name='DBDomain' or property_name='DBName')");

			result = prepStmt.executeQuery();
	     	while(result.next())
	     	{
		  		targetGuid=result.getString(1);
		  		propertyName=result.getString(2);
		  		propertyValue=result.getString(3);

		  		// Each target GUID gets one two-slot array: slot 0 holds DBDomain, slot 1 holds
		  		// DBName.
		  		String[] vals = (String[])hash.get(targetGuid);
		  		if(vals == null)
		  		{
					vals = new String[2];
			    	hash.put(targetGuid,vals);
		  		}

		  		vals = (String[])hash.get(targetGuid);
		  		if(propertyName.equals("DBDomain"))
		  		{
					vals[0] = propertyValue;
		  		}
		  		else
					vals[1] = propertyValue;
			}
		}
		catch(SQLException e)
		{
       		if(s_log.isDebugEnabled())
	   			s_log.debug("Exception thrown while populating EM target names for source" + e.toString());
		}
    	finally
    	{
	    	JDBCUtil.close(prepStmt,result);
    	}


     TopoSourceDBInfo info;
     String key;
     String[] vals;
     String fullDbName;
		// Both statements are prepared again for every source and closed in the finally block at
		// the end of each pass.
		for(int i = 0; i < sourceDblist.size(); i++)
		{
			prepStmt = null;
   		result = null;

			try {
				prepStmt = reposConn.prepareStatement("select target_name, target_type from mgmt_targets where "+
											  		  " target_guid = ?");

				callStmt=reposConn.prepareCall("begin emd_database.getDBSiteMapInfo(?,?,?); end;");

				info = (TopoSourceDBInfo)sourceDblist.get(i);

				// Every target is checked; if several match, each later match overwrites the
				// earlier one, and Hashtable enumeration order is not defined.
				Enumeration keys= hash.keys();
				while(keys.hasMoreElements())
				{
					   key = (String)keys.nextElement();
					   vals = (String[])hash.get(key);
					   //check for null
				   if(vals != null)
				   {
					   fullDbName = null;
			 	    // Name plus domain when both exist, the name alone when there is no domain,
			 	    // null when the name is missing. Example: DBName ORCL and DBDomain EXAMPLE.COM
			 	    // give "ORCL.EXAMPLE.COM".
			 	    if(vals[0]!= null)
					 {
						if(vals[1] != null)
						{
					  		fullDbName = vals[1] + "." + vals[0];
						}
					 }
					 else
					 {
						if(vals[1] != null)
					   {
							fullDbName = vals[1];
					   }
					 }

					   // Case-insensitive; a null fullDbName never matches, so targets without
					   // DBName are ignored.
					   if(info.getGlobalDbName().equalsIgnoreCase(fullDbName))
					   {
							try
					  		{

						 	  prepStmt.setString(1,key);
							  result=prepStmt.executeQuery();
							  if(result.next())
			  			      {
		    		  	      info.setEmTargetName(result.getString(1));
							  info.setEmTargetType(result.getString(2));
							  }

							}
					    	catch(SQLException e)
							{
							}
					    	finally
						    {
					  			// Only the result set is closed here; the statement is reused for
					  			// the next matching key.
					  			JDBCUtil.close(result);

					  		}
							if(info.getEmTargetName() != null)
							{
								populateEMTargetInfoForSource(info.getEmTargetName(),info.getEmTargetType(),
												callStmt,info);
							}
				       }
				   }
				 }
			}
	       catch(SQLException e)
	       {
       			if(s_log.isDebugEnabled())
       				s_log.debug("Exception thrown while populating EM target names for source" + e.toString());
        	}
	    finally
	      {
				JDBCUtil.close(prepStmt,result);
	        	JDBCUtil.close(callStmt);
	        }
		}
		// The repository connection is closed here, so the caller cannot use it afterwards.
		JDBCUtil.close(reposConn);
   }

    /**
     * Prepares the two lookup statements and the site map call once and reuses them for every
     * link; all of them and reposConn are closed at the end. Errors are logged at debug level.
     */
    public void populateEMTargetNamesForDest(Vector dbLinks,Connection reposConn)
    {
        PreparedStatement prepStmt1 =null;
	    PreparedStatement prepStmt2 =null;
	    CallableStatement callStmt=null;

   	try{

         // Binds port, upper-cased SID and upper-cased machine name, in that order; a target must
         // carry all three properties.
         prepStmt1 = reposConn.prepareStatement("select target_name, target_type, target_guid from mgmt_targets where (target_type='oracle_database' " +
                                                "or target_type='rac_database')"+
                                                "and target_guid in (select  target_guid from mgmt_target_properties where property_name='Port' and " +
                                                "property_value=? and target_guid in (select target_guid from mgmt_target_properties where property_name='SID' "+
                                                "and upper(property_value)=? and target_guid in (select target_guid from mgmt_target_properties where "+
                                                "property_name='MachineName' and upper(property_value)=?)))");

	      // Binds port, machine name, then four patterns that find the service in the
	      // service_names init parameter with blanks removed, or as the whole value.
	      prepStmt2 = reposConn.prepareStatement("select target_name, target_type, target_guid from mgmt_targets where "+
                                                "(target_type='oracle_database' or target_type='rac_database') and "+
                                                "target_guid in (select  target_guid from mgmt_target_properties where property_name='Port' and "+
                                                "property_value=? and target_guid in (select target_guid from mgmt_target_properties where "+
                                                "property_name='MachineName' and upper(property_value)=?)) and target_guid in ( "+
                                                "select distinct target_guid from mgmt$ecm_current_snapshots where ecm_snapshot_id in ( select "+
                                                "ecm_snapshot_id from mgmt_db_init_params_ecm where name='service_names' and "+
                                                "(upper(replace(value,' ','')) like ? or upper(replace(value,' ','')) like ? or "+
                                                "upper(replace(value,' ','')) like ? or upper(value) = ?)))");

          callStmt=reposConn.prepareCall("begin emd_database.getDBSiteMapInfo(?,?,?); end;");
          for(int i = 0; i < dbLinks.size(); i++)
		  {
              populateTargetNameForDest((DBLinkInfo)dbLinks.get(i),prepStmt1,prepStmt2,callStmt);
          }


    }
    catch(SQLException e)
    {
      	if(s_log.isDebugEnabled())
      	s_log.debug("Exception thrown while populating EM target names " + e.toString());
    }
    finally
    {
		JDBCUtil.close(prepStmt1);
		JDBCUtil.close(prepStmt2);
	    JDBCUtil.close(callStmt);
      	JDBCUtil.close(reposConn);
    }

    }


    /**
     * Parses the link's connect descriptor and uses only the first description and its first
     * address. Only TCP addresses with both HOST and PORT are resolved; a non-blank SID is used
     * before a service name. Links without a descriptor are left untouched.
     */
    private void populateTargetNameForDest(DBLinkInfo linkInfo,PreparedStatement stmt1, PreparedStatement stmt2, CallableStatement callStmt)
  {
    String emTarget=null;

     if(linkInfo.getConnDescriptor() != null)
		{
		  try
		  {
			 NetService netSvc =new NetService("temp", linkInfo.getConnDescriptor());
			 DList descList=netSvc.getDescriptionList();

			 Description desc = (Description)descList.getElementAt(0);
			 AddressList addrList=desc.getAddressList();
			 Address addr = (Address)addrList.getAddressAt(0);
			 String prot=addr.getProtocol();
			 // An address without HOST or PORT is left unresolved. Only
			 // NetObjectException is caught here.
			 String host=addr._getParameter("HOST");
			 String port=addr._getParameter("PORT");
			 ConnectData connectData=desc.getConnectData();
        	 String sid=connectData.getSID();
			 String service=connectData.getSERVICE_NAME();

			 if(prot.equalsIgnoreCase("TCP") && host != null && port != null)
			 {
				if(sid!= null && !sid.trim().equals(""))
			 {
					populateEMTargetPropsFromReposForSid(host.trim(),port.trim(),sid.trim(),stmt1,callStmt,linkInfo);
			}
				 else if(service != null && !service.trim().equals(""))
			{
				populateEMTargetPropsFromReposForServiceName(host.trim(),port.trim(),service.trim(),stmt2,callStmt,linkInfo);
			}
		  }
		  }
		  catch(NetObjectException ne)
		  {
			if(s_log.isDebugEnabled())
			   s_log.debug("Exception thrown while getting the netaddress " + ne.toString());
		  }
		}
  }



  /**
   * Repository lookup by host, port and SID. Host and SID are upper-cased to match the upper()
   * comparisons in the query, while the port is compared as given. Only the first row is used, and
   * fields are set only when a non-blank target name is found.
   */
  private void populateEMTargetPropsFromReposForSid(String host,String port,String sid,PreparedStatement stmt,
            					CallableStatement callStmt,DBLinkInfo linkInfo)
  {
    String  emTarget=null;
	String  emTargetGuid=null;
	String  emTargetType=null;
    ResultSet resultSet =null;

    try
    {
      stmt.setString(1,port);
      stmt.setString(2,sid.toUpperCase());
      stmt.setString(3,host.toUpperCase());

      resultSet=stmt.executeQuery();
      if(resultSet.next())
      {
        emTarget=resultSet.getString(1);
	  	emTargetType =resultSet.getString(2);
	  	emTargetGuid =resultSet.getString(3);
      }
	}
    catch(SQLException e)
    {
   		if(s_log.isDebugEnabled())
   	    s_log.debug("Exception thrown while getting emtarget name from repos " + e.toString());
    }
   	finally
   	{
	    JDBCUtil.close(resultSet);
   	}

    if(emTarget != null && !emTarget.trim().equals(""))
    {
		linkInfo.setEmTargetName(emTarget);
		linkInfo.setEmTargetGuid(emTargetGuid);
		linkInfo.setEmTargetType(emTargetType);
		populateEMTargetInfoForDest(emTarget,emTargetType,callStmt,linkInfo);
    }

  }

  /**
   * Repository lookup by host, port and service name, with the same first-row and non-blank rules
   * as the SID lookup.
   */
  private void populateEMTargetPropsFromReposForServiceName(String host,String port,String serviceName,PreparedStatement stmt,
            					CallableStatement callStmt,DBLinkInfo linkInfo)
  {
    String  emTarget=null;
	String  emTargetGuid=null;
	String  emTargetType=null;
    ResultSet resultSet =null;

    try
    {
      stmt.setString(1,port);
      stmt.setString(2,host.toUpperCase());
      // For service SALES the four patterns are "SALES,%", "%,SALES,%", "%,SALES" and "SALES",
      // matching it first, in the middle, last, or alone in a comma-separated list.
      stmt.setString(3,serviceName.toUpperCase() + ",%");
      stmt.setString(4,"%," +serviceName.toUpperCase() + ",%");
   	  stmt.setString(5,"%," +serviceName.toUpperCase());
	  stmt.setString(6,serviceName.toUpperCase());

      resultSet=stmt.executeQuery();
      if(resultSet.next())
      {
        emTarget=resultSet.getString(1);
	  	emTargetType =resultSet.getString(2);
	  	emTargetGuid =resultSet.getString(3);
      }
	}
    catch(SQLException e)
    {
   		if(s_log.isDebugEnabled())
   	    s_log.debug("Exception thrown while getting emtarget name from repos for service name" + e.toString());
    }
   	finally
   	{
	    JDBCUtil.close(resultSet);
   	}
	if(emTarget != null && !emTarget.trim().equals(""))
    {
		linkInfo.setEmTargetName(emTarget);
		linkInfo.setEmTargetGuid(emTargetGuid);
		linkInfo.setEmTargetType(emTargetType);
		populateEMTargetInfoForDest(emTarget,emTargetType,callStmt,linkInfo);
    }

  }

  /**
   * Calls the site map procedure for the main database target and stores its status and host.
   * Errors are logged; the repository connection and the statement are closed in every case.
   */
  public void populateEMTargetInfoForMainDB(TargetTopoInfo topoInfo, Connection reposConn)
  {
    CallableStatement callStmt=null;

       try
       {
	   callStmt=reposConn.prepareCall("begin emd_database.getDBSiteMapInfo(?,?,?); end;");
    		callStmt.setString(1,topoInfo.getMainDbTarget());
    		callStmt.setString(2,topoInfo.getTargetType());
    		// The out parameter is the named database object type, read back below as a STRUCT.
    		callStmt.registerOutParameter(3,OracleTypes.STRUCT,"SMP_EMD_DBSITEMAP_OBJ");
			callStmt.execute();
			STRUCT dbSiteMapObject = (STRUCT)((OracleCallableStatement)callStmt).getSTRUCT(3);
			Object[] dbSiteMapAttributes = dbSiteMapObject.getAttributes();

			// Status and host are read by position, attributes 2 and 23 of the returned object; a
			// change in the type's layout would shift them.
			topoInfo.setTargetStatus((((Number)dbSiteMapAttributes[2]).shortValue()));
			topoInfo.setTargetHost((dbSiteMapAttributes[23].toString()));
    }
    catch(SQLException sqle)
    {
	    if(s_log.isDebugEnabled())
	  		 s_log.debug("SQLEXception throws in TopologySQLUtil.populateEMTargetInfoForMainDB " +
	  				 sqle.toString());
   }
    finally
    {
		JDBCUtil.close(reposConn,callStmt);
    }
  }


   /**
    * Uses the caller's prepared call and does not close it; the caller closes it after all links.
    * Fields stay unset if the call fails.
    */
   private void populateEMTargetInfoForDest(String targetName,String targetType,
               CallableStatement callStmt,DBLinkInfo linkInfo)
   {

    try
    {
    		callStmt.setString(1,targetName);
    		callStmt.setString(2,targetType);
    		callStmt.registerOutParameter(3,OracleTypes.STRUCT,"SMP_EMD_DBSITEMAP_OBJ");
			callStmt.execute();
			STRUCT dbSiteMapObject = (STRUCT)((OracleCallableStatement)callStmt).getSTRUCT(3);
			Object[] dbSiteMapAttributes = dbSiteMapObject.getAttributes();

			linkInfo.setTargetStatus((((Number)dbSiteMapAttributes[2]).shortValue()));
			linkInfo.setTargetHost((dbSiteMapAttributes[23].toString()));
  	}
    catch(SQLException sqle)
    {
	 	if(s_log.isDebugEnabled())
	  		s_log.debug("SQLEXception throws in TopologySQLUtil.populateEMTargetInfoForSource " + sqle.toString());
	}


   }

   /**
    * Like the destination version but fills a source entry; the call statement belongs to
    * populateEMTargetNamesForSource, which closes it.
    */
   private void populateEMTargetInfoForSource(String targetName,String targetType,
               CallableStatement callStmt,TopoSourceDBInfo sourceInfo)
   {

	   try
	   	{
    		callStmt.setString(1,targetName);
    		callStmt.setString(2,targetType);
    		callStmt.registerOutParameter(3,OracleTypes.STRUCT,"SMP_EMD_DBSITEMAP_OBJ");
			callStmt.execute();
			STRUCT dbSiteMapObject = (STRUCT)((OracleCallableStatement)callStmt).getSTRUCT(3);
			Object[] dbSiteMapAttributes = dbSiteMapObject.getAttributes();

		   sourceInfo.setTargetStatus((((Number)dbSiteMapAttributes[2]).shortValue()));
		   sourceInfo.setTargetHost((dbSiteMapAttributes[23].toString()));
   		}
   catch(SQLException sqle)
   		{
	 		if(s_log.isDebugEnabled())
	  			s_log.debug("SQLEXception throws in TopologySQLUtil.populateEMTargetInfoForSource " + sqle.toString());
		}


	}
}
