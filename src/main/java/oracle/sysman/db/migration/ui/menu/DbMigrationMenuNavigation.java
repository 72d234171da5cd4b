package oracle.sysman.db.migration.ui.menu;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Decides per target whether the migration workbench menu item is shown; any failure while
 * deciding leaves the item as the superclass built it.
 */
public class DbMigrationMenuNavigation extends EMNavigationMenuCommand {

	private static Logger log=Logger.getLogger(DbMigrationMenuNavigation.class);
	
	private final String OMS_DB="Oemrep_Database";
	private final String ROOT_PDB_TARGET_SUFFIX="_CDBROOT";



	/**
	 * Script command id for global db migration workbench menu
	 */
	private static final String GRID_MENU_COMMAND_ID = "grid_db_migration_wb_menu";

	/**
	 * Query template counting the cluster_contains associations whose destination is the given target.
	 * A non-zero count means the target is a member of a cluster database
	 */
	private static final String  IS_RACMEMBER_QUERY =
			"SELECT count(t.TARGET_GUID) as container_count \n" +
					"FROM GC$ASSOC_INSTANCES a, MGMT_TARGETS t      \n" +
					"WHERE a.ASSOC_TYPE   = 'cluster_contains' AND  \n" +
					"      a.DEST_ME_GUID = t.TARGET_GUID AND       \n" +
					"      t.TARGET_TYPE  = ? AND t.TARGET_NAME = ?";

	/**
	 * * Query template to get CDB TargetProperty.
	 * Returns value YES/NO based on if given target is a CDB or not
	 */
	private static final String  IS_CDB_QUERY =
			"SELECT p.PROPERTY_VALUE as isCDB \n" +
					"FROM MGMT_TARGETS t \n" +
					"JOIN MGMT_TARGET_PROPERTIES p on t.TARGET_GUID = p.TARGET_GUID AND p.PROPERTY_NAME = 'CDB' \n"+
					"WHERE t.TARGET_TYPE  = ? AND t.TARGET_NAME = ?";


	/**
	 * This method is called whenever a menu is requested to be DBMW Menu Item
	 * Based on the target type the Menu is only visible for targets supported in migration.
	 * @param emContext object of EMContext that contains all the context information for the Menu command.It may be null for global menu commands.
	 */
	@Override
	public EMMenuItem getMenuItem(EMContext emContext) {
		long startMenu=System.currentTimeMillis();
		String logInfoString="Menu customization in DbMigrationMenuNavigation took : ";
		// Built before the try so that a failure later still returns this item, with whatever
		// visibility was last set or the superclass default.
		EMMenuItem menuItem=super.getMenuItem(emContext);

		try {
			String[] tmp=null;
			// Throws IllegalArgumentException for a null context or page context, so a global menu
			// request lands in the catch and keeps the default visibility.
			tmp=getTargetNameAndType(emContext);
			String targetName=tmp[0];
			String targetType=tmp[1];
			// DBMW menu is not visible when the target name is the OMS repository Oemrep_Database
			if(OMS_DB.equals(targetName)){
				menuItem.setVisible(Boolean.valueOf(false));
				return menuItem;
			}
			else if("oracle_pdb".equals(targetType)){
				/*
				 * oracle_pdb ends with _CDBROOT .If yes, then it should not be visisble 
				 */
				if(targetName!=null && targetName.endsWith(ROOT_PDB_TARGET_SUFFIX) ){
					menuItem.setVisible(false);
				}
				else{
					menuItem.setVisible(true);
				}
			}
			else if("oracle_database".equals(targetType)){
				//visible should be false in case of rac member targets and CDB target
				if(targetName !=null && targetType!=null){
					// isCDB runs first and the OR short-circuits, so the cluster query is skipped
					// for a CDB; each check returns false on a SQL error, which makes the item
					// visible.
					if(isCDB(targetName, targetType) || isRacMember(targetName, targetType)){
						menuItem.setVisible(false);			
					}
					else {
						menuItem.setVisible(true);
					}	
				}
			}
			else if("rac_database".equals(targetType)){
				menuItem.setVisible(true);
			}
			else if("oracle_cloud_adw".equals(targetType) || "oracle_cloud_atp".equals(targetType)){
				/*
				 * display the menu only for oracle_cloud_atp and oracle_cloud_adw
				 */
				menuItem.setVisible(true);
			}
			else{
				// For all others set it invisible
				menuItem.setVisible(false);				
				
			}

		} catch(Exception ex) {
			log.warning("getMenuItem() for DbMigrationMenuNavigation failed : Error : "+ex.getMessage(),ex);
		}
		finally {
			if (log.isLoggable(Level.INFO))
			{
				// Logs the elapsed milliseconds even when a branch returned early or an exception
				// was caught.
				log.info(logInfoString+(System.currentTimeMillis()-startMenu),new Object[0]);
			}
		}
		return menuItem;
	}

	/**
	 * Utility method to determine if EMCAT is installed
	 * @return true is CAT is installed else false
	 */
	private boolean isEMCatInstalled()
	{
		boolean emcatInstalled=false;
		try{
			// Any class-loading failure, such as ClassNotFoundException, leaves the flag false; a
			// successful forName never returns null.
			Class cl=Class.forName("oracle.sysman.cat.menu.EMCatNavigationMenuCommand");
			emcatInstalled=(cl!=null);
		}catch(Exception e){
			if (log.isLoggable(Level.INFO))
			{
				log.info("EMCatNavigationMenuCommand class no found. Emcat is not installed",new Object[]{e});	
			}			
		}
		return emcatInstalled;
	}

	/**
	 * Internal utility method to extract target name and target type 
	 * @param emContext object of EMContext that contains all the context information for the Menu command.
	 * @return String array, where String[0] is target name & String[1]=target type
	 */
	private String[] getTargetNameAndType(EMContext emContext){
		ContextObject contextObject=null;
		if (emContext == null)
		{
			throw new IllegalArgumentException("Currently EM context is null.");
		}
		contextObject = emContext.getPageContext();
		if (contextObject == null)
		{
			throw new IllegalArgumentException("Currently EM context object is null.");
		}
		String[] result=new String[2];
		result[0]=contextObject.getName();
		result[1]=contextObject.getType();
		return result;
	}

	/**
	 * Internal method used to get JDBC connection. Helper method.
	 * @return instance of java.sql.Connection
	 * @throws SQLException
	 */
	private Connection getConnection() throws SQLException{
		return EMSecurityContext.getConnection();
	}

	/**
	 * Internal method to check if target is a child of RAC DB
	 * @param memberTargetName target name
	 * @param memberTargetType target type
	 * @return true if target is a child of RAC DB.
	 */
	private boolean isRacMember(String memberTargetName,String memberTargetType){
		OracleConnection conn=null;
		OraclePreparedStatement stmt = null;
		OracleResultSet result = null;
		try
		{
			// The connection is not closed here; only the statement and result set are released in
			// finally.
			conn= (OracleConnection) getConnection();
			stmt = (OraclePreparedStatement)conn.prepareStatement(IS_RACMEMBER_QUERY);
			// Parameter order must match the query: 1 is TARGET_TYPE and 2 is TARGET_NAME.
			stmt.clearParameters();
			stmt.setString(1, memberTargetType);
			stmt.setString(2,memberTargetName);
			if (log.isFinerEnabled()){
				log.finer("Invoking query to get container count : "+memberTargetName+"/"+memberTargetType +" SQL query: "+IS_RACMEMBER_QUERY);
			}
			result = (OracleResultSet)stmt.executeQuery();
			int containerCount=0;
			// A COUNT query always returns one row; for example a count of 1 means one
			// cluster_contains association points at this target, so it is a cluster member.
			if (result.next())
			{
				containerCount=result.getInt("container_count");				
			}
			return containerCount>0;

		} catch (SQLException ex) {
			log.severe("Error occurs while checking if isRacMember for "+memberTargetName+"/"+memberTargetType+", SQL query: "+IS_RACMEMBER_QUERY,ex);
		} finally {
			JDBCUtil.close(stmt,result);
		}
		// Reached only after a SQLException, so a lookup error is treated as not a cluster member.
		return false;
	}

	/**
	 * Utility method that checks if given target is a CDB or not.
	 * @param targetName target name
	 * @param targetType target type
	 * @return true if CDB, otherwise false.
	 */
	private boolean isCDB(String targetName,String targetType)
	{

		OracleConnection conn=null;
		OraclePreparedStatement stmt = null;
		OracleResultSet result = null;
		try
		{
			conn= (OracleConnection) getConnection();
			stmt = (OraclePreparedStatement)conn.prepareStatement(IS_CDB_QUERY);
			stmt.clearParameters();
			// Same binding order as the cluster query: type first, then name.
			stmt.setString(1, targetType);
			stmt.setString(2,targetName);
			if (log.isFinerEnabled()){
				log.finer("Invoking query to check if given target is a CDB : "+targetName+"/"+targetType +" SQL query: "+IS_CDB_QUERY);
			}
			String isCDB=null;
			result = (OracleResultSet)stmt.executeQuery();
			// No row means the target has no CDB property, which is treated as not a CDB.
			if (result.next())
			{
				isCDB=result.getString("isCDB");				
			}
			// Only a value of YES, in any letter case, counts as a CDB; NO, other values and a
			// missing property give false.
			return (isCDB!=null)? "YES".equalsIgnoreCase(isCDB):false;
		} catch (SQLException ex) {
			log.severe("Error occurs while checking if given target is a CDB : "+targetName+"/"+targetType +" SQL query: "+IS_CDB_QUERY,ex);
		} finally {
			JDBCUtil.close(stmt,result);
		}
		// Reached only after a SQLException, which is treated as not a CDB.
		return false;
		
	}
}
