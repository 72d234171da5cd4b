/*
 * Sets up the shard catalog database for the GDS administrator. execute reads the catalog target,
 * its connect string and credentials, and the GSMCATUSER password, then opens the catalog
 * connection. It resets GSMCATUSER's password and grants the administrator a queue DEQUEUE
 * privilege and a set of roles and object privileges. Last, it copies the administrator's password
 * into the GSMADMIN_PWD property of the first GSM host target. Only the GSMCATUSER update can fail
 * the step; grant and property-copy failures are logged and the procedure continues.
 */
package oracle.sysman.emo.gds;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.gds.util.GdsUtil;

/**
 * Prepares the shard catalog DB: updates GSMCATUSER and grants
 * the required privileges to the GDS administrator.
 * 
 *
 */
public class PrepareShardGdsDP extends AbstractCreateGdsDP implements Function
{
	public Object execute(ExecutionContext execContext, Object[] arglist) throws ProcedureException 
	{
		try 
		{
			super.execute(execContext, arglist);
			s_log.info("PrepareShardGdsDP:execute()");
			
			readParameters();
			// Must come before prepareCatalogDB, which runs all its statements through m_catConn.
			initCatalogDBConn();
			prepareCatalogDB();
			updateParameters();
			return null;
		}
		catch (Throwable ex) 
		{
			writeDebugMsg(ex.getMessage());
			
			try 
			{
				execContext.writeOutput(ex.getMessage());
			} 
			catch (Throwable outputEx) 
			{
				writeErrMsg(outputEx.getMessage());
			}
			
			throw new ProcedureException(ex.getMessage());
		}
	}
	
	@Override
	protected void readParameters() throws ProcedureException 
	{
		super.readParameters();

		List catDBTargetList = m_execData.getTargetList("catalogDB").getValues();
		// Only the first catalogDB target is used; with none, the catalog fields are left as the
		// base reader set them and no catalog credentials are read.
		if (catDBTargetList != null && catDBTargetList.size() > 0)
		{
			Target catDBTargetItem = (Target) catDBTargetList.get(0);
			
			m_shardGdsInfo.catalogInfo.targetName = catDBTargetItem.getName();
			m_shardGdsInfo.catalogInfo.targetType = catDBTargetItem.getType();
			
			ScalarValue scalarValue = (ScalarValue) catDBTargetItem.getProperty("CATALOG_SYSTEM_TARGET");
			m_shardGdsInfo.catalogInfo.systemTargetName = scalarValue.getActualValue();
			
			scalarValue = (ScalarValue) catDBTargetItem.getProperty("CATALOG_CONNECT_STRING");
			m_shardGdsInfo.catalogInfo.connStr = scalarValue.getActualValue();
			
			readCatalogGdsCreds(catDBTargetItem);
		}
		
		// Read the GSMCATUSER password variable
		Variable<ScalarValue> variable = (Variable<ScalarValue>) m_execData.getVariable("GSMCATUSER_PWD");
		ScalarValue scalarValue = (ScalarValue) variable.getValue();
		
		m_shardGdsInfo.gsmcatuserPwd = scalarValue.getActualValue();
	}
	
	private void updateParameters()
	{
		// Update the gsmAdmin password into the target properties
		List gsmTargetList = m_execData.getTargetList("gsmHostList").getValues();
		if (gsmTargetList != null && gsmTargetList.size() > 0)
		{
			Target gsmTargetItem = (Target) gsmTargetList.get(0);
		    
			try 
		    {
		    	// The password is the DBPassword attribute of the GDS admin credential read
		    	// earlier; only the first gsmHostList target is updated.
		    	String gsmAdminPwd = new String(m_shardGdsInfo.gdsAdminCredRef.getCredential().getAttributeValue("DBPassword"));
				ScalarValue scalarValue = (ScalarValue) gsmTargetItem.getProperty("GSMADMIN_PWD");
			    scalarValue.setActualValue(gsmAdminPwd);
		    } 
		    catch (EMCredentialException e) 
		    {
		    	// Credential or locked-variable failures are logged as warnings and leave the
		    	// property unchanged, so the procedure still succeeds.
		    	s_log.warning("Cannot get credential reference", e);
		    }
		    catch (LockedVariableException le)
		    {
		    	s_log.warning("Cannot update credential reference", le);
		    }
		}
	}
	
	private void configureGdsAdministrator()
	{
		// The grantee is a bind parameter, filled below with the administrator's user name.
		String grantQueuePriv = "BEGIN\n" + "dbms_aqadm.grant_queue_privilege(privilege=>'DEQUEUE',\n" +
								"queue_name=>'GSMADMIN_INTERNAL.CHANGE_LOG_QUEUE', grantee=>?,\n" +
								"grant_option=>FALSE);\n" + "END;\n";
		
		// The user name is bound, checked as a simple SQL name into l_username and then appended to
		// the dynamic GRANT text, so it must be a valid identifier.
		String grantGdsPriv = "declare  l_username varchar2(128);\n" + "begin  l_username := sys.dbms_assert.simple_sql_name(?);\n" +
							  "  execute immediate 'GRANT CREATE SESSION to ' || l_username;\n" +
							  "  execute immediate 'GRANT UPDATE ON \"GSMADMIN_INTERNAL\".\"DATABASE\" TO ' || l_username;\n" +
							  "  execute immediate 'GRANT UPDATE ON \"GSMADMIN_INTERNAL\".\"SERVICE_PREFERRED_AVAILABLE\" TO ' || l_username;\n" +
							  "  execute immediate 'GRANT EXECUTE ON \"SYS\".\"DBMS_AQ\" TO ' || l_username;\n" +
							  "  execute immediate 'GRANT \"AQ_ADMINISTRATOR_ROLE\" TO ' || l_username;\n" +
						      "  execute immediate 'GRANT \"CONNECT\" TO '|| l_username;\n" +
							  "  execute immediate 'GRANT \"GSMADMIN_ROLE\" TO '|| l_username;\n" +
							  "END;\n" ;
		
		PreparedStatement stmt = null;
		ResultSet result = null;
		
		String gdsAdmin = null;
		try 
		{
			// Grant DEQUEUE on GSMADMIN_INTERNAL.CHANGE_LOG_QUEUE to the GDS admin user
			stmt = m_catConn.prepareStatement(grantQueuePriv);
			// The user name is the credential's DBUserName attribute and is reused by the second
			// statement.
			gdsAdmin = new String(m_shardGdsInfo.gdsAdminCredRef.getCredential().getAttributeValue("DBUserName"));
			stmt.setString(1, gdsAdmin);
			stmt.execute();
		}
		catch (Exception e)
		{
			s_log.severe("Could not grant queue privileges to gdsAdmin", e);
			// Returning here keeps the second grant from running with a null user name.
			return;
		}
		finally 
		{
			// The statement is closed whether or not the grant worked, before the stmt variable is
			// reused for the second statement.
			JDBCUtil.close(stmt, result);
		}
		
		try 
		{
			stmt = m_catConn.prepareStatement(grantGdsPriv);
			stmt.setString(1, gdsAdmin);
			stmt.execute();
		} 
		catch (SQLException e) 
		{
			// Only SQLException is caught here; like the first block, it is logged and not passed
			// to the caller.
			s_log.severe("Could not grant privileges to gdsAdmin", e);
			return;
		}
		finally 
		{
			JDBCUtil.close(stmt, result);
		}
			
		return;
	}

	/**
	 * An SQLException from the GSMCATUSER update propagates to execute and skips the grants, while
	 * configureGdsAdministrator logs its own SQL failures.
	 */
	private void prepareCatalogDB() throws SQLException 
	{
		// Update the GSMCATUSER password, then grant privileges to the GDS administrator
		GdsUtil.updateGSMCATUSER(m_catConn, m_shardGdsInfo.gsmcatuserPwd);
		configureGdsAdministrator();
	}
}
