/*
 * Implements the CLI verb that creates a DB Service target for a database, or a pluggable
 * database, that is recorded in the repository. For the Create operation, execute calls
 * getDBSystemDetails to find the database target and its DB System. If a PDB name was given and
 * nothing matched, discoverPDBNGetDetails starts discovery and polls that lookup. The lookup
 * leaves its results in instance fields, which createDBSvcTarget reads. The verb owns the
 * repository connection and execute closes it on every path, so one instance serves one command.
 */
package oracle.sysman.dbsvc.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emInternalSDK.db.dbsvc.DBServiceException;
import oracle.sysman.emInternalSDK.db.dbsvc.DBServiceManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.SQLError;

public class ConfigDBServiceTargetVerb implements Verb
{
	private Connection m_repConn = null;
	private String m_emUser = null;
	private SQLError m_sqlError = new SQLError();

	/**
	 * Finds single-instance or RAC database targets whose DBName property equals the first bind,
	 * ignoring case, together with the oracle_dbsys system that relies on them as a key component.
	 * getDBSystemDetails reads the columns by position, so their order must stay fixed.
	 */
	private final String GET_DB_SYSTEM_DETAILS_SQL = "SELECT dbtarget.target_name AS db_target_name, dbtarget.target_type AS db_target_type, dbsystemtarget.target_name AS db_system_target_name, dbsystemtarget.timezone_region AS db_system_time_zone "   
			+ "FROM gc$assoc_instances assocs "
			+ "JOIN mgmt_targets dbsystemtarget ON assocs.source_me_guid = dbsystemtarget.target_guid "
			+ "JOIN mgmt_targets dbtarget ON assocs.dest_me_guid = dbtarget.target_guid "
			+ "JOIN (SELECT target_guid FROM mgmt$target_properties WHERE property_name='DBName' AND UPPER(property_value)=UPPER(?)) dbtargetprop ON dbtarget.target_guid = dbtargetprop.target_guid "
			+ "WHERE assocs.assoc_type = 'relies_on_key_component' AND dbsystemtarget.target_type='oracle_dbsys' AND dbtarget.target_type IN ('rac_database','oracle_database')";
	
	/**
	 * Extends the lookup from the matched container along app_composite_contains associations to
	 * an oracle_pdb target whose Name property equals the second bind exactly. The third bind is
	 * the connection service name. Columns 1 and 2 describe the PDB, and columns 5 and 6 describe
	 * its parent container.
	 */
	private final String GET_PDB_SYSTEM_DETAILS_SQL = "SELECT pdbtarget.target_name AS db_target_name, pdbtarget.target_type AS db_target_type, dbsystemtarget.target_name AS db_system_target_name, dbsystemtarget.timezone_region AS db_system_time_zone, dbtarget.target_name AS parent_db_target_name, dbtarget.target_type AS parent_db_target_type "   
			+ "FROM gc$assoc_instances assocs "
			+ "JOIN mgmt_targets dbsystemtarget ON assocs.source_me_guid = dbsystemtarget.target_guid "
			+ "JOIN mgmt_targets dbtarget ON assocs.dest_me_guid = dbtarget.target_guid "
			+ "JOIN (SELECT target_guid FROM mgmt$target_properties WHERE property_name='DBName' AND UPPER(property_value)=UPPER(?)) dbtargetprop ON dbtarget.target_guid = dbtargetprop.target_guid "
			+ "JOIN gc$assoc_instances dbpdbassocs ON dbpdbassocs.source_me_guid = dbtarget.target_guid "
			+ "JOIN mgmt_targets pdbtarget ON dbpdbassocs.dest_me_guid = pdbtarget.target_guid "
			+ "JOIN (SELECT target_guid FROM mgmt$target_properties WHERE property_name='Name' AND property_value=? AND target_type='oracle_pdb') pdbnametgtprop ON pdbnametgtprop.target_guid = pdbtarget.target_guid "
			+ "LEFT OUTER JOIN (SELECT target_guid FROM mgmt$target_properties WHERE property_name='ServiceName' AND property_value=? AND target_type='oracle_pdb') pdbsvcnametgtprop ON pdbtarget.target_guid = pdbsvcnametgtprop.target_guid "
			+ "WHERE assocs.assoc_type = 'relies_on_key_component' AND dbsystemtarget.target_type='oracle_dbsys' AND dbtarget.target_type IN ('rac_database','oracle_database') AND dbpdbassocs.assoc_type = 'app_composite_contains'";

	/**
	 * Filled by getDBSystemDetails and passed to DBServiceManager by createDBSvcTarget; they stay
	 * empty strings until a row with four non-empty columns is read.
	 */
	private String m_dbTargetName = "";
	private String m_dbTargetType = "";
	private String m_dbSystemName = "";
	private String m_dbSystemTimeZone = "";
	
	/**
	 * Becomes true once pdb_name is non-empty and is never reset. It selects the PDB query, its
	 * two extra binds, the parent-column checks and the PDB settings on DBServiceManager.
	 */
	private boolean m_isPDBaaS = false;
	
	/**
	 * Filled only in PDB mode, from columns 5 and 6.
	 */
	private String m_pdbParentDbTargetName = "";
	private String m_pdbParentDbTargetType = "";
	
	/**
	 * DBServiceOMSSideInventory registers this class with constructor types Connection and String,
	 * supplied from the repository connection and EM user resources.
	 */
	public ConfigDBServiceTargetVerb(Connection repConn, String emUser)
	{
		this.m_repConn = repConn;
		this.m_emUser = emUser;
	}
	
	public int execute (Command command, PrintStream out, PrintStream err)
	{
		int retcode = 0;
		Locale locale = command.getLocale();
		
        ResourceBundle rb = ResourceBundle.getBundle(DBServiceOMSSideMsg.class.getName(), locale);
        ResourceBundle clirb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
		
        CommandOptions opt = new CommandOptions("database_unique_name=s,service_grp_name=s,cloud_service_name=s,operation=s,schema_name=s,tablespace_name=s,subscription_id:s,customer_name:s,csi_number:s,connection_service_name:s,cloud_service_version:s,l_o_b:s,pdb_name:s");
        
        int errCode = opt.readOptions(command.getOptions(), locale);

        if (opt.getOptionMessages() != null)
		{
			err.print(opt.getOptionMessages());
		}

        // On bad options the connection is still closed, since execute owns it, and 223 is
        // returned before any lookup.
        if(0 != errCode)
        {	
    		try
    		{
    			m_repConn.close();
    		}
    		catch (SQLException sqle)
    		{
    			err.print("SQLException while closing repos connection " + sqle +"\n");
    		}
    		return 223;
        }

        String l_operation = (String)opt.getStringArg("operation");
        
		// Only Create does any work; any other operation value just closes the connection and
		// returns 0.
		if("Create".equals(l_operation))
		{
			retcode = getDBSystemDetails(locale, opt);
			
			// A PDB missing from the repository gets a discovery attempt with polling; a missing
			// non-PDB database goes straight to the error message.
			if(m_isPDBaaS && (retcode != 0))
			{
				retcode = discoverPDBNGetDetails(locale, opt, err);
			}
			
			if(retcode == 0)
			{
				retcode = createDBSvcTarget(opt, out, err);
				if(retcode == 0)
				{
					out.print(MessageUtil.getMessage(rb, DBServiceOMSSideMsgID.SUCCESS_CREATE_DB_SERVICE_TARGET) + "\n");
				}
			}
			else
			{
				err.print(MessageUtil.getMessage(rb, DBServiceOMSSideMsgID.COULDNT_FIND_DB_SYSTEM) + "\n");
			}
		}
		
		try
		{
			m_repConn.close();
		}
		catch (SQLException sqle)
		{
			err.print("SQLException while closing repos connection " + sqle +"\n");
		}
		
		return retcode;
	}
	
	/**
	 * Null and the empty string are invalid; a string of spaces counts as valid.
	 */
	private boolean isValidString(String checkStr)
	{
		if((checkStr != null) && !(checkStr.equals("")))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Returns 0 if some row had all required columns non-empty (in PDB mode the parent columns as
	 * well), -1 if none did, or the SQLError value when the query throws. The polling loop may
	 * call it many times, and each call overwrites the fields.
	 */
	private int getDBSystemDetails(Locale locale, CommandOptions opt)
	{
    	OraclePreparedStatement stmt = null;
    	ResultSet rs = null;
		boolean gotCorrectData = false;
    	String dbName = (String)opt.getStringArg("database_unique_name");
    	
		String pdbName = (String)opt.getStringArg("pdb_name");
		String serviceName = (String)opt.getStringArg("connection_service_name");
    	
    	try
    	{
			if(!isValidString(pdbName))
    		{
				stmt = (OraclePreparedStatement)m_repConn.prepareStatement(GET_DB_SYSTEM_DETAILS_SQL);
    		}
			else
			{
				m_isPDBaaS = true;
				stmt = (OraclePreparedStatement)m_repConn.prepareStatement(GET_PDB_SYSTEM_DETAILS_SQL);
			}
        	
    		stmt.clearParameters();
    		// The binds follow the placeholders: first the database unique name, then, in PDB mode
    		// only, the PDB name and the connection service name.
    		stmt.setString(1, dbName);
    		
    		if(m_isPDBaaS)
    		{
    			stmt.setString(2, pdbName);
    			stmt.setString(3, serviceName);
    		}
    		
    		rs = stmt.executeQuery();
    		
    		
    		// Example: with a valid oracle_database row followed by a valid rac_database row, both
    		// are copied and the loop stops on the second, so the RAC values remain. With no RAC
    		// row, the last row with four non-empty columns remains in the fields.
    		while (rs.next())
			{
    			boolean allValidValues = false;
    			
    			String l_dbTargetName = rs.getString(1);
    			String l_dbTargetType = rs.getString(2);
    			String l_dbSystemName = rs.getString(3);
    			String l_dbSystemTimeZone = rs.getString(4);
    			
    			
    			if(!isValidString(l_dbTargetName) ||
    					!isValidString(l_dbTargetType) ||
    					!isValidString(l_dbSystemName) ||
    					!isValidString(l_dbSystemTimeZone))
    			{
    				allValidValues = false;
    			}
    			else
    			{
    				if(m_isPDBaaS)
    				{
    					String l_pdbParentDbTargetName = rs.getString(5);
    	    			String l_pdbParentDbTargetType = rs.getString(6);
    	    			
    	    			if(isValidString(l_pdbParentDbTargetName) && isValidString(l_pdbParentDbTargetType))
    	    			{
    	    				allValidValues = true;
    	    				
    	    				gotCorrectData = true;
    	    				m_pdbParentDbTargetName = l_pdbParentDbTargetName;
    	    				m_pdbParentDbTargetType = l_pdbParentDbTargetType;
    	    			}
    	    			else
    	    			{
    	    				allValidValues = false;
    	    			}
    				}
    				else
    				{
    					allValidValues = true;
        				
        				gotCorrectData = true;
    				}
    				
					m_dbTargetName = l_dbTargetName;
					m_dbTargetType = l_dbTargetType;
					m_dbSystemName = l_dbSystemName;
					m_dbSystemTimeZone = l_dbSystemTimeZone;
    			}
    			
    			// Stop at the first fully valid row that belongs to a RAC database; otherwise keep scanning
    			if(allValidValues)
    			{
					String RAC_DB_TARGET_TYPE = "rac_database";
					if(RAC_DB_TARGET_TYPE.equals(m_dbTargetType) || RAC_DB_TARGET_TYPE.equals(m_pdbParentDbTargetType))
					{
						break;
					}
    			}
			}
    	}
    	catch (SQLException e)
    	{
    		return m_sqlError.dispatchException(e, locale);
    	}
    	finally
    	{
    		// Runs even when the catch returns, so the statement and result set are released on
    		// every path.
    		JDBCUtil.close(stmt, rs);
    	}
		
    	if(gotCorrectData)
    	{
    		return 0;
    	}
    	else
    	{
    		return -1;
    	}
	}
	
	/**
	 * Makes one discovery call, then retries the lookup every 5 seconds up to 120 times, which is
	 * at most 600 seconds of sleep, and stops at the first 0. Returns -1 if interrupted before the
	 * first try; otherwise it returns the last failing result.
	 */
	private int discoverPDBNGetDetails(Locale locale, CommandOptions opt, PrintStream err)
	{
		submitDiscPDBJob((String)opt.getStringArg("database_unique_name"), err);
		
		int MAX_TRIES = 120;
		int l_gotDBDet = -1;
		int l_currTry = 0;
		
		for(;l_currTry < MAX_TRIES; l_currTry++)
		{
			try
			{
				// The interrupt is logged, the interrupted status is restored, and polling stops.
				Thread.sleep(5000);
			}
			catch (InterruptedException ie)
			{
				err.print("InterruptedException while getting PDB details " + ie +"\n");
				Thread.currentThread().interrupt();
				break;
			}
			
			l_gotDBDet = getDBSystemDetails(locale, opt);
			
			if(l_gotDBDet == 0)
			{
				break;
			}
		}
		
		return l_gotDBDet;
	}
	
	/**
	 * Passes the unique name to EMD_DBSERVICE.FIND_CDB_DISC_PDB. Errors are only printed, so
	 * polling goes ahead regardless.
	 */
	private void submitDiscPDBJob(String dbUniqueName, PrintStream err)
	{
		String FIND_CDB_DISC_PDB= "BEGIN EMD_DBSERVICE.FIND_CDB_DISC_PDB(?);  END;";

		OracleCallableStatement l_callStmt = null;
		
		try
		{
			l_callStmt = (OracleCallableStatement)m_repConn.prepareCall(FIND_CDB_DISC_PDB);
			l_callStmt.clearParameters();
			int l_iBind = 1;
			l_callStmt.setString(l_iBind++, dbUniqueName);
			
			l_callStmt.execute();
		}
		catch(SQLException se)
		{
			err.print("SQLException " + se + "\n");
		}
		finally
		{
			JDBCUtil.close(l_callStmt);
		}
	}

	/**
	 * Needs the fields from a successful getDBSystemDetails. Any exception yields -1 with a
	 * message on err; otherwise it returns 0.
	 */
	private int createDBSvcTarget(CommandOptions opt, PrintStream out, PrintStream err)
	{
		int retcode = 0;
		
		try 
		{
			String l_svcGrpName = (String)opt.getStringArg("service_grp_name");
			String l_cldSvcName = (String)opt.getStringArg("cloud_service_name");
			// Example: service group hr and cloud service payroll give the target name hr_payroll
			// and the department hr.payroll.
			String l_svcTgtName = l_svcGrpName + "_" + l_cldSvcName;
			HashMap<Object, Object> l_svcTgtProps = new HashMap<Object, Object>();
		
			l_svcTgtProps.put("SERVICE_GROUP_NAME", l_svcGrpName);
			l_svcTgtProps.put("SCHEMA_BASED","true");
			l_svcTgtProps.put("orcl_gtp_department", l_svcGrpName + "." + l_cldSvcName);
			l_svcTgtProps.put("SCHEMA_NAME", (String)opt.getStringArg("schema_name"));
			l_svcTgtProps.put("TABLESPACE_NAME", (String)opt.getStringArg("tablespace_name"));
			l_svcTgtProps.put("DATABASE_NAME", (String)opt.getStringArg("database_unique_name"));
			
			if(null != opt.getStringArg("pdb_name"))
			{
				l_svcTgtProps.put("PLUGGABLE_DATABASE_NAME", (String)opt.getStringArg("pdb_name"));
			}
			
			if(null != opt.getStringArg("subscription_id"))
			{
				l_svcTgtProps.put("orcl_gtp_cost_center", (String)opt.getStringArg("subscription_id"));
			}
		
			// Example: ORCL and SCOTT give ORCL.SCOTT; a null argument would appear as the text
			// null.
			l_svcTgtProps.put("orcl_gtp_location", opt.getStringArg("database_unique_name") + "." + opt.getStringArg("schema_name"));
		
			if(null != opt.getStringArg("customer_name"))
			{
				l_svcTgtProps.put("orcl_gtp_contact", (String)opt.getStringArg("customer_name"));
			}
		
			if(opt.getStringArg("l_o_b") == null)
			{
				l_svcTgtProps.put("orcl_gtp_line_of_bus", "DB");
			}
			else
			{
				l_svcTgtProps.put("orcl_gtp_line_of_bus", (String)opt.getStringArg("l_o_b"));
			}
			if (opt.getStringArg("cloud_service_version") != null)
			{
				l_svcTgtProps.put("CLOUD_SERVICE_VERSION", (String)opt.getStringArg("cloud_service_version")); 
			}
			
			String l_tmpStringArg = (String)opt.getStringArg("csi_number"); 
			// A value of null in any letter case, such as NULL, counts as absent.
			if (l_tmpStringArg != null && !"null".equals(l_tmpStringArg.toLowerCase()))
			{
				l_svcTgtProps.put("orcl_gtp_comment", l_tmpStringArg); 
			}
			
			if (opt.getStringArg("connection_service_name") != null)
			{
				l_svcTgtProps.put("SERVICE_NAME", (String)opt.getStringArg("connection_service_name")); 
			}
			
			// The system type passed here is oracle_dbsys, the same type the lookup queries filter
			// on.
			DBServiceManager l_dbSvMgr = new DBServiceManager(m_repConn, l_svcTgtName, m_dbSystemTimeZone, m_dbSystemName, "oracle_dbsys", l_svcTgtProps, m_dbTargetName, m_dbTargetType, true);
			l_dbSvMgr.setIsOPC(true);
			
			l_dbSvMgr.setIsPDBaaS(m_isPDBaaS);
			if(m_isPDBaaS)
			{
				l_dbSvMgr.setServiceType("oracle_pdbexpress");
				l_dbSvMgr.setPdbParentDbTargetName(m_pdbParentDbTargetName);
				l_dbSvMgr.setPdbParentDbTargetType(m_pdbParentDbTargetType);
			}
			
			l_dbSvMgr.createService();
		} 
		catch (SQLException se) 
		{
			retcode = -1;
			err.print("SQLException while creating db service "+ se +"\n");
		} 
		catch (DBServiceException dse) 
		{
			retcode = -1;
			err.print("DBServiceException while creating db service " + dse +"\n");
		} 
		catch (Exception e)
		{
			retcode = -1;
			err.print("Exception while creating db service " + e +"\n");
		}

		return retcode;
	}
}
