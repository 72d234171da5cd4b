package oracle.sysman.db.provisioning.model.profilebuilder;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.sql.RAW;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.profilebuilder.DatabaseInstanceModel;
import oracle.sysman.db.provisioning.model.beans.profilebuilder.ProfileBuilderDbSearchCriteria;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Model for selecting database targets. Lists the single instance and RAC
 * database targets which are neither broken nor disabled, match the search
 * criteria and are not repository databases.
 */
public class SelectDatabaseModel extends EMObject
{
	
	/**
	 * The query to get the version and state of the specified database target 
	 * available in the repository.
	 */
	public static final String GET_DATABASE_VERSION_AND_STATE = " select prop.property_value as db_version, "
			+ " avail.current_status status "
			+ " from mgmt_target_properties prop, "
			+ " mgmt_targets t, mgmt_current_availability avail "
			+ " where t.target_name=? "
			+ " and prop.target_guid=t.target_guid "
			+ " and avail.target_guid=t.target_guid "
			+ " and prop.property_name= 'DBVersion' ";

	/**
	 * The query to get the list of repo database's target guids.
	 */
	public static final String REPOS_DB_GUID = " { ? = call dbprov_upgrade.fetch_oms_target_guid_list}";
    
	
	/**
	 * The query to fetch the target guid for the specified database instance.
	 */
	public static final String DB_TARGET_GUID =
    	"select target_guid from mgmt_targets where target_name = ?";
	
	

	/**
	 * The logger instance.
	 */
	private static final Logger logger = Logger
			.getLogger(SelectDatabaseModel.class);

	/**
	 * This method gets the version and state of the specified database
	 * target.
	 * 
	 * @param dbTargetName   The specified target name.
	 * 
	 * @return The DBVersion and state of the specified target.
	 */
	public String[] getDatabaseVersionAndState(final String dbTargetName)
	{
		PreparedStatement statement = null;
		CallableStatement cs = null;
		ResultSet rs = null;
		String[] retArr = null;
		String dbVersion ="";
		String dbState = "";

		if (DbProvCommonUtil.isNullOrEmpty(dbTargetName))
		{
			// A null or empty name returns null, not an empty array. Callers must tell this apart
			// from a lookup that found nothing.
			return retArr;
		}
		try
		{
			// The array is allocated before the query runs. If the SQL fails, callers get a
			// two-element array with null entries rather than null.
			retArr=new String[2];			
			final Connection conn = this.getConnection();
			statement = 
				conn.prepareStatement(GET_DATABASE_VERSION_AND_STATE);
			statement.setString(1, dbTargetName);
			rs = statement.executeQuery();
			// Only the first row is read. When no row matches, both entries stay as empty strings.
			if (rs != null && rs.next())
			{
				dbVersion = rs.getString("db_version");
				dbState = rs.getString("status");
			}
			retArr[0]=dbVersion;
			retArr[1]=dbState;
		}
		catch (final SQLException e)
		{
			SelectDatabaseModel.logger
					.severe("Error occured while fetching the database version ",
							e);
		}
		finally
		{
			JDBCUtil.close(statement, rs);
		}
		return retArr;
	}
	
	/**
	 * Returns the guid of the target with this name, or null when the name is empty, nothing
	 * matches or the query fails.
	 */
	public String getDbTargetInstanceGuid (final String dbTargetName)
	   {
	      PreparedStatement statement = null;
	      ResultSet rs = null;
	      String target_guid = null;

	      if (DbProvCommonUtil.isNullOrEmpty(dbTargetName))
	      {
	         return target_guid;
	      }
	      try
	      {
	    	  EMSecurityContext.getSecurityContext();
	         Connection conn = EMSecurityContext.getConnection();
	         statement =
	            conn.prepareStatement(SelectDatabaseModel.DB_TARGET_GUID);
	         statement.setString(1, dbTargetName);
	         rs = statement.executeQuery();
	         if (rs != null)
	         {
	            // If several rows match the name, the last one read is kept.
	            while (rs.next())
	            {
	               target_guid = rs.getString("target_guid");
	            }
	         }
	      }
	      catch (final SQLException e)
	      {
	         SelectDatabaseModel.logger
	               .severe("Error occured while fetching the host target guid. ", e);
	      }
	      finally
	      {
	         JDBCUtil.close(statement, rs);
	      }
	      return target_guid;
	   }
	
	/**
	 * Gets the repository DB guids.
	 * 
	 * @return the list of repository database target guids
	 */
	public List<String> getReposDBTargetGuid ()
	{
		Object targetGuidsArray[]=null;
		List<String> targetGuidsList = new ArrayList<String>();
		CallableStatement cStmt = null;

		try
		{
			EMSecurityContext.getSecurityContext();
			Connection conn = EMSecurityContext.getConnection();
			cStmt =
					conn.prepareCall(SelectDatabaseModel.REPOS_DB_GUID);
			// The function returns a SQL array of type MGMT_USER_GUID_ARRAY. Its elements are read
			// below as raw byte arrays.
			cStmt.registerOutParameter(1, Types.ARRAY, "MGMT_USER_GUID_ARRAY");
			cStmt.execute();
			if (cStmt != null)
			{
				targetGuidsArray = 
						(Object[])cStmt.getArray(1).getArray();
				for (int i=0;i<targetGuidsArray.length;i++){
					byte[] tempByteArr = (byte[])targetGuidsArray[i];
					// Each raw guid is turned into its string form so it can be compared with the
					// string read from target_guid when repository databases are filtered out.
					String targetGuid = new RAW(tempByteArr).stringValue();
					targetGuidsList.add(targetGuid);
				}
			}
		}
		catch (final SQLException e)
		{
			SelectDatabaseModel.logger
					.severe("Error occured while fetching the repository database guid. ", e);
		}
		finally
		{
			JDBCUtil.close(cStmt);
		}
		// On SQL failure the list is returned empty, so no targets get excluded as repository
		// databases.
		return targetGuidsList;
	}

	/**
	 * Returns single instance databases first, then RAC databases. The result is null, never an
	 * empty list, when neither type gives any target.
	 */
	public List<DatabaseInstanceModel> getDatabaseInstances(final ProfileBuilderDbSearchCriteria searchCriteria)
	{
		List<DatabaseInstanceModel> allTgtList = null;
		ProfileBuilderDbSearchCriteria sc = searchCriteria;
		// A null criteria object is replaced with a default one, because the criteria check reads
		// its fields without a null test.
		if(sc == null){
			sc = new ProfileBuilderDbSearchCriteria();
		}
		
		List<DatabaseInstanceModel> tgts = this.getTargets(sc,"oracle_database");
		if(tgts != null && tgts.size()>0){
			allTgtList = new ArrayList<DatabaseInstanceModel>(tgts);
		}
		List<DatabaseInstanceModel> ractgts = this.getTargets(sc,"rac_database");
		if(ractgts != null && ractgts.size()>0){
			if(allTgtList == null){
				allTgtList = new ArrayList<DatabaseInstanceModel>();
			}
			allTgtList.addAll(ractgts);
		}
		return allTgtList;
	}

	private List<DatabaseInstanceModel> getTargets(final ProfileBuilderDbSearchCriteria searchCriteria, final String targetType)
	{
		List<DatabaseInstanceModel> dbInstList = null;
		TargetInstance tgtInstance = null;    	  	
		DatabaseInstanceModel dbModel = null;
		// The repository guid list is fetched on every call, so getDatabaseInstances runs this
		// query once per target type.
		List<String> reposDbList = getReposDBTargetGuid();
		final TargetManager tgtMgr = TargetManager.getInstance();
		try
		{
			final Collection tgtCollection = tgtMgr.getTargetsByType(
					this.getConnection(), targetType);
			if (tgtCollection == null || tgtCollection.isEmpty())
			{
				// Returns null when the type has no targets. When targets exist but all are
				// filtered out, an empty list is returned instead.
				return dbInstList;
			}
			final Iterator itr = tgtCollection.iterator();
			dbInstList = new ArrayList<DatabaseInstanceModel>();

			while (itr.hasNext())
			{
				tgtInstance = (TargetInstance) itr.next();

				// Skip broken or disabled targets and those not matching the search criteria
				if (tgtInstance.isBroken() || tgtInstance.isDisabled() 
						|| !this.checkSearchCriteria(searchCriteria, tgtInstance))
				{
					// Skip and go further
					SelectDatabaseModel.logger
							.fine("DbUpgradeSelectDbModel.getDatabaseTargets()=> Database target "
									+ tgtInstance.getName()
									+ " is either broken or disabled");
					// This message also covers targets dropped only for not matching the search
					// criteria.
					continue;
				}
				//Ignore repository DB in creating new list of targets.
				if(reposDbList != null && reposDbList.size()>0 && tgtInstance.getName() != null )
				{
					// This check runs one guid query per remaining target. It is done after the
					// cheaper broken, disabled and criteria checks so that fewer queries are
					// issued.
					if(reposDbList.contains(getDbTargetInstanceGuid(tgtInstance.getName())))
						continue;
				}
				SelectDatabaseModel.logger
						.fine("SelectDatabaseModel.getDatabaseTargets()=> Adding target "
								+ tgtInstance.getName());
				SelectDatabaseModel.logger
						.fine("SelectDatabaseModel.getDatabaseTargets()=> Adding target "
								+ tgtInstance.getHost());
				dbModel = new DatabaseInstanceModel(tgtInstance);

				dbInstList.add(dbModel);
			}
		}
		catch (final TargetException tgtExcp)
		{
			SelectDatabaseModel.logger.severe(
					"Error occured while fetching the database list", tgtExcp);
		}
		return dbInstList;
	}

	private boolean checkSearchCriteria(final ProfileBuilderDbSearchCriteria searchCriteria,
			final TargetInstance tgtInstance)
	{
		// Every criterion that is set must match exactly, and the comparison is case sensitive.
		// With both criteria empty, every target is accepted.
		boolean retval = true;
		if (!DbProvCommonUtil.isNullOrEmpty(searchCriteria.getHostName()))
		{
			if (!tgtInstance.getHost().equals(searchCriteria.getHostName()))
			{
				retval = false;
			}
		}
		if (!DbProvCommonUtil
				.isNullOrEmpty(searchCriteria.getOracleHomeLocation()))
		{
			// The OracleHome property is compared as a plain string, so a home path that differs
			// only by a trailing separator does not match, nor does a target without the property.
			if (!searchCriteria.getOracleHomeLocation().equals(
					tgtInstance.getProperty("OracleHome")))
			{
				retval = false;
			}
		}
		return retval;
	}
}
