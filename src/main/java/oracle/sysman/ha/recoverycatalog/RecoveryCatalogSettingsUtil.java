/*
 * Reads, writes and assembles recovery catalog settings kept in the repository tables
 * MGMT_RCVCAT_REPOS (per-target use settings) and mgmt_rcvcat_config (catalog definitions).
 * Catalog rows are read into 13-slot string arrays addressed by the *_INDEX constants and wrapped
 * as catalog info objects, and each VPC entry is placed directly after its base catalog.
 * Per-target settings are looked up for the EM user first and then for the shared '*' row, and are
 * saved by an optional delete followed by an insert or update. doRegisterDatabase ties the steps
 * together: it resolves the chosen catalog, builds a CatalogBean, registers through
 * CatalogController, saves the settings and then grants privileges to listed users. Further
 * helpers handle credential references, host credential tests, privilege grants and a small
 * wildcard filter for user and role names.
 */
package oracle.sysman.ha.recoverycatalog;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletException;

import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.util.crypt.Crypt;
import oracle.sysman.db.util.rec.CatalogBean;
import oracle.sysman.db.util.rec.CatalogController;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.userrole.EMPrincipalType;
import oracle.sysman.emSDK.core.sec.userrole.EMPrincipalTypeInfo;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleObjectFactory;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleService;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.CredentialPermission;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LevelWrapper;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBParamsObject;
import oracle.sysman.emo.util.rec.CatalogInfo;

public class RecoveryCatalogSettingsUtil {
	private static Logger m_logger = Logger
			.getLogger("oracle.sysman.ha.recoverycatalog.RecoveryCatalogSettingsUtil.class");
	/**
	 * Slot positions in the String[13] arrays built by processCatalogResultSet and
	 * getManagedCatalogUsers, and MAX_INDEX equals that length; slots do not follow SQL column
	 * numbers, e.g. NAME_INDEX 6 is filled from column 8 and AVAILABILITY_INDEX 11 from column 12.
	 */
	static public final int GUID_INDEX = 0 ; //guid
	static public final int USER_INDEX = 1 ; //user
	static public final int PASSWORD_INDEX = 2 ; //password
	static public final int CONNSTR_INDEX = 3 ; //connstr
	static public final int VERSION_INDEX = 4 ; //version
	static public final int TARGET_GUID_INDEX = 5 ; //target_guid
	static public final int NAME_INDEX = 6 ; 
	static public final int VPCBASE_GUID_INDEX = 7 ; 
	static public final int TARGET_TYPE_DISPLAY_INDEX = 8 ; 
	static public final int TARGET_TYPE_INDEX = 9 ; 
	static public final int HOST_INDEX = 10 ; 
	static public final int AVAILABILITY_INDEX = 11 ;
	static public final int RC_CREDS_GUID_INDEX = 12 ;
	static public final int MAX_INDEX = 13 ;
	
	/**
	 * Both checks return a row when settings exist for that target; the literal '*' marks the
	 * shared row, the same value saveRecoveryCatalogSettings writes for shared settings.
	 */
	public static final String CHECK_USER_REC_CAT_SETTINGS ="select TARGET_GUID from MGMT_RCVCAT_REPOS where EM_USER=? and TARGET_GUID=?"; 
	public static final String CHECK_SHARED_REC_CAT_SETTINGS ="select TARGET_GUID from MGMT_RCVCAT_REPOS where EM_USER= '*' and TARGET_GUID= ?";
	/**
	 * Runs against the target database; getCFRecordKeepTime reads the single value with getInt.
	 */
	public static final String getCFRecordKeepTime = "SELECT value from v$parameter where name = 'control_file_record_keep_time'" ;
	public static final String updateCFRecordKeepTime = "alter system set control_file_record_keep_time = " ;
	/**
	 * Bind order is use flag, catalog GUID, EM user, target GUID, updated-by; LAST_UPDATED is
	 * filled by SYSDATE, so callers never pass a time.
	 */
	public static final String INSERT_REC_CAT_SETTINGS =   "insert into MGMT_RCVCAT_REPOS (USE_RCVCAT, RCVCAT_GUID, EM_USER, TARGET_GUID, UPDATED_BY, LAST_UPDATED ) "
	+ "values (?, ?, ?, ?, ?, SYSDATE)";
	/**
	 * Bind order differs from the insert: the three values set come first, then the key columns
	 * EM_USER (4) and TARGET_GUID (5).
	 */
	public static final String UPDATE_REC_CAT_SETTINGS = "update MGMT_RCVCAT_REPOS set USE_RCVCAT = ?, RCVCAT_GUID = ?, UPDATED_BY=?, LAST_UPDATED=SYSDATE  WHERE EM_USER = ? and TARGET_GUID =?";
	/**
	 * Target GUID is bound first and the EM user second, the reverse of the check queries above.
	 */
	public static final String DELETE_REC_CAT_SETTINGS = "delete from MGMT_RCVCAT_REPOS where TARGET_GUID = ? and EM_USER = ? ";

/**
 * The (+) markers outer-join targets and availability, so a catalog with no target row still comes
 * back with null target columns, which the target_type IS NULL branch lets through. Column 3 holds
 * either an encrypted password or a credential GUID depending on em_user, and a null version reads
 * as 'N/A'.
 */
public static final String GET_RECOVERY_CATALOG_INFO =  "SELECT r.rcvcat_guid, r.rcvcat_username, r.rcvcat_password, r.rcvcat_connect_str, NVL(r.rcvcat_version, 'N/A') rcvcat_version, r.target_guid, r.vpcbase_guid,"
	+ "t.target_name, t.type_display_name, t.target_type, t.host_name, a.current_status, r.em_user "
	+ "FROM mgmt_rcvcat_config r, mgmt_targets t, mgmt_current_availability a "
	+ "WHERE  r.rcvcat_guid= ? "
	+ "AND (r.target_guid = t.target_guid(+)) "
	+ "AND (r.target_guid = a.target_guid(+)) "
	+ "AND (t.target_type is null OR t.target_type = 'oracle_database' OR t.target_type = 'oracle_pdb' OR t.target_type = 'rac_database')";


/**
 * Binds are 1 the property name for the properties join, 2 the target GUID and 3 the EM user; a
 * row whose em_user is null also matches whatever user is bound.
 */
public static final String initRcvcatReposAvM_1 = 
		"SELECT t.target_name, t.type_display_name, t.target_type, s.rcvcat_guid, s.target_guid, s.em_user,  " +
		"s.updated_by, s.last_updated, s.use_rcvcat, p.property_value \n"+
		"FROM mgmt_rcvcat_repos s \n"+
		"left outer join mgmt_targets t  on s.target_guid = t.target_guid \n"+
		"left outer join mgmt_target_properties p  on (s.target_guid = p.target_guid   AND p.property_name = ?) \n"+		
		"WHERE (s.target_guid = ? and (s.em_user = ? OR s.em_user is null) \nAND (t.target_type is null OR t.target_type = 'oracle_database' OR t.target_type = 'oracle_pdb' OR t.target_type = 'rac_database'))";	


/**
 * Columns 1 to 13 appear in the order processCatalogResultSet reads them by position; only rows
 * with a null vpcbase_guid are returned, sorted by target name.
 */
public static final String getAllCatalogs = "SELECT r.rcvcat_guid, r.rcvcat_username, r.rcvcat_password, r.rcvcat_connect_str, NVL(r.rcvcat_version, 'N/A'), r.target_guid, r.vpcbase_guid,"
+ "t.target_name, t.type_display_name, t.target_type, t.host_name, a.current_status, r.em_user "
+ "FROM sysman.mgmt_rcvcat_config r, sysman.mgmt_targets t, sysman.mgmt_current_availability a "
+ "WHERE (r.target_guid = t.target_guid(+)) "
+ "AND (r.target_guid = a.target_guid(+)) "
+ "AND (t.target_type is null OR t.target_type = 'oracle_database' OR t.target_type = 'oracle_pdb' OR t.target_type = 'rac_database') "
+ " and r.vpcbase_guid is null order by target_name asc";

/**
 * Owners of a catalog that is a known target, matched on the target name.
 */
public static final String GET_MANAGED_CATALOG_OWNERS = "SELECT r.rcvcat_guid, r.rcvcat_username  "
	+ "FROM sysman.mgmt_rcvcat_config r, sysman.mgmt_targets t "
	+ "WHERE (r.target_guid = t.target_guid(+)) "
	+ "AND (t.target_type is null OR t.target_type = 'oracle_database' OR t.target_type = 'oracle_pdb' OR t.target_type = 'rac_database') "
	+ "AND t.target_name = ? order by rcvcat_username asc";

/**
 * Owners of a catalog without a target, matched against two stored connect descriptor forms that
 * getManagedCatalogUsers builds from host, port and SID.
 */
public static final String GET_UNMANAGED_CATALOG_OWNERS = "SELECT r.rcvcat_guid, r.rcvcat_username  "
	+ "FROM sysman.mgmt_rcvcat_config r, sysman.mgmt_targets t, sysman.mgmt_current_availability a "
	+ "WHERE (r.target_guid = t.target_guid(+)) "
	+ "AND (r.target_guid = a.target_guid(+)) "
+ "AND (t.target_type is null OR t.target_type = 'oracle_database' OR t.target_type = 'oracle_pdb' OR t.target_type = 'rac_database') "
+ "AND ((r.rcvcat_connect_str = ? ) OR (r.rcvcat_connect_str = ? )) order by rcvcat_username asc";


	/**
	 * getSearchType picks a value from where '%' appears in the token, and isMatchedSearch applies
	 * it.
	 */
	static public enum SearchType { CONTAINS, STARTS_WITH, ENDS_WITH, LIKE };
	
@SuppressWarnings("serial")
static public class MyLinkedList extends LinkedList {
	 
	/**
	 * Rebuilds the whole list: copies items 0..index, appends element, copies the rest, then
	 * replaces the contents. Example: [A, B, C] with insertAfter(0, X) becomes [A, X, B, C]. An
	 * index at or past size makes get throw IndexOutOfBoundsException.
	 */
	public void insertAfter(int index, Object element){
		LinkedList newList = new LinkedList();
		for(int i=0; i<=index; i++)
    		newList.add(get(i));
    	newList.add(element);
    	for(int i=index+1; i<size(); i++)
    		newList.add(get(i));	
    	
    	clear();
    	addAll(newList);
    } 
}

    /**
     * Loads every catalog, drops null or unnamed entries, keeps non-VPC entries in query order and
     * then places each VPC entry right after its base; a VPC entry whose base is not in the list
     * is left out, because the false result of insertToBase is not used.
     */
    public static List<oracle.sysman.emo.util.rec.vpc.VpcCatalogInfo> getAllRecoveryCatalogs (EMConnection emRepoConnection) 
	{
    	List<oracle.sysman.emo.util.rec.vpc.VpcCatalogInfo> recoveryCatalogList = new ArrayList<oracle.sysman.emo.util.rec.vpc.VpcCatalogInfo>();
    	// The empty list created above is replaced by the query result.
    	recoveryCatalogList = RecoveryCatalogSettingsUtil.getAllCatalogs(emRepoConnection);
    	MyLinkedList catalogInfos = new MyLinkedList();
    	List vpcList = new ArrayList();
    	Iterator iter = recoveryCatalogList.iterator();
    	while (iter.hasNext()){
    	    oracle.sysman.emo.util.rec.vpc.VpcCatalogInfo catalogInfo = (oracle.sysman.emo.util.rec.vpc.VpcCatalogInfo)iter.next();
    	    // The database name is the target name or, for catalogs without a target, a
    	    // host:port:sid string, so entries with neither are skipped.
    	    if ((catalogInfo == null) || (catalogInfo.getDatabaseName() == null)){
    	    	continue;
    	    }
    	    boolean isVpc = catalogInfo.isVpc();
    	    if (isVpc){
    	    	vpcList.add(catalogInfo);
    	    }
    	    else {
    	    	catalogInfos.add(catalogInfo);
    	    }
    	}
    	// Now merge in VPC information.
    	Iterator i = vpcList.iterator();
    	while (i.hasNext()){
    		oracle.sysman.emo.util.rec.vpc.VpcCatalogInfo info = (oracle.sysman.emo.util.rec.vpc.VpcCatalogInfo)i.next();
    	    RecoveryCatalogSettingsUtil.insertToBase(catalogInfos,info);
    	}
    	
    	return catalogInfos;
	}


	/**
	 * On SQLException this logs and returns an empty list instead of throwing, so callers see a
	 * failure and "no catalogs" the same way.
	 */
	static public ArrayList getAllCatalogs(EMConnection repConn)
	 {
		ArrayList allCatalogs = new ArrayList();

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try
		{
			stmt = repConn.prepareStatement(getAllCatalogs);
			rs = stmt.executeQuery();
			int n = 0;
			allCatalogs = processCatalogResultSet(repConn, rs);
		}
		catch (SQLException e)
		{
			m_logger.log(LevelWrapper.ERROR,
					"RecoveryCatalogSettingsUtil.getAllCatalogs() SQLException: ", e);
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}

		return allCatalogs;
	 }
	
	/**
	 * Expects the column layout of getAllCatalogs and reads by position; a null result set gives
	 * an empty list, and a status value that is not numeric escapes as NumberFormatException.
	 */
	static public ArrayList processCatalogResultSet(EMConnection repConn, ResultSet rs) throws SQLException
	 {
		ArrayList allCatalogs = new ArrayList();
		int n = 0;
		if( rs == null ) return allCatalogs;

		while( rs.next() )
		{
			String[] catalog = new String[13];
			catalog[GUID_INDEX] = rs.getString(1);
			catalog[USER_INDEX] = rs.getString(2);
			String emUser = rs.getString(13);
			// A null or empty em_user means column 3 holds an encrypted password, which is
			// decrypted here; otherwise column 3 is a credential GUID and the password slot is
			// left blank.
			boolean obsoleteCreds = (emUser == null || emUser.equals(""));
			if (!obsoleteCreds) {
				catalog[RC_CREDS_GUID_INDEX] = rs.getString(3);
				catalog[PASSWORD_INDEX] = "";
			}
			else {
				catalog[RC_CREDS_GUID_INDEX] = "";
				catalog[PASSWORD_INDEX] = RecoveryCatalogSettingsUtil.getCataPassword(
		                rs.getString(3)); // catPass.
			}
			
			catalog[CONNSTR_INDEX] = rs.getString(4); // recovery catalog descriptor.

			catalog[VERSION_INDEX] = rs.getString(5);

			catalog[TARGET_GUID_INDEX] = rs.getString(6);
			catalog[VPCBASE_GUID_INDEX] = rs.getString(7); 
			// Without a target GUID, name and host come from the connect descriptor.
			if(catalog[TARGET_GUID_INDEX]==null)
			{
				catalog[TARGET_GUID_INDEX]="";
			}
			// Splitting on '(', ')' and '=' makes each keyword the token right before its value.
			// Example: "(ADDRESS=(HOST=h1)(PORT=p1))(CONNECT_DATA=(SID=s1))" gives name "h1:p1:s1"
			// and host "h1". SID and SERVICE_NAME fill the same part, so whichever comes last
			// wins; matching is case-sensitive and missing parts stay empty, e.g. "h1::s1".
			if(catalog[TARGET_GUID_INDEX].length() == 0){
				StringTokenizer st = new StringTokenizer(catalog[CONNSTR_INDEX],"()=");	
				String token;
				String myHost = "";
				String myPort = "";
				String mySID = "";
				while(st.hasMoreTokens()){
					token= st.nextToken();

					if(token.equals("HOST")){

						myHost= st.nextToken();
					}
					else if (token.equals("PORT")){
						myPort=st.nextToken();
					}

					else if(token.equals("SID")){
						mySID= st.nextToken();
					}
					else if(token.equals("SERVICE_NAME")){
						mySID= st.nextToken();
					}

				}

				catalog[NAME_INDEX] =myHost+":"+myPort+":"+mySID;
				catalog[TARGET_TYPE_DISPLAY_INDEX] ="Database";
				catalog[TARGET_TYPE_INDEX] ="oracle_database";
				catalog[HOST_INDEX] =myHost;

			} else{
				// With a target GUID but no target name, the name, type and host slots stay null
				// and the stored connect string is kept; with a name, the connect string is
				// rebuilt from the target.
				String name = rs.getString(8);
				if ((name != null) && (name.length() > 0))
				{
				
					catalog[NAME_INDEX] = name; // target_name
					catalog[TARGET_TYPE_DISPLAY_INDEX] = rs.getString(9); // type_display_name
					String type = rs.getString(10);
					catalog[TARGET_TYPE_INDEX] = type; // target_type
					catalog[HOST_INDEX] = rs.getString(11);
					String connStr = DBJobObject.getConnectDescriptor(name, type, repConn);
					catalog[CONNSTR_INDEX] = connStr;
				}
			}
			String curr_status = rs.getString(12);
			// A null status from the outer join is stored as "-1".
			int current_status = -1;

			if (curr_status != null) {
				current_status = (Integer.parseInt(curr_status));
			}
			catalog[AVAILABILITY_INDEX] = Integer.toString(current_status);
			oracle.sysman.emo.util.rec.vpc.VpcCatalogInfo cataInfo = new oracle.sysman.emo.util.rec.vpc.VpcCatalogInfo(catalog);
			
			allCatalogs.add(cataInfo);
		}
		
		return allCatalogs;
	 }
	 
	 /**
	  * Finds the first base entry whose catalog GUID equals the VPC base GUID, copies its username
	  * and password into the VPC entry and inserts the entry at the next position. Two VPC entries
	  * V1 then V2 for base B give [B, V2, V1], since each goes directly after B.
	  */
	 private static boolean insertToBase(MyLinkedList catalogInfos, oracle.sysman.emo.util.rec.vpc.VpcCatalogInfo vpcInfo) {
	    	for(int i=0; i<catalogInfos.size(); i++){
	    		oracle.sysman.emo.util.rec.vpc.VpcCatalogInfo baseInfo = (oracle.sysman.emo.util.rec.vpc.VpcCatalogInfo)catalogInfos.get(i);
	    		if (vpcInfo.getVpcBaseGuid().equals(baseInfo.getRcvcatGuid())){
	    			
	    			vpcInfo.setBaseCatalogUsername(baseInfo.getRcvcatUsername());
	    			vpcInfo.setBaseCatalogPassword(baseInfo.getRcvcatPassword());
	    			catalogInfos.insertAfter(i,vpcInfo);
	    			return true;
	    		}
	    	
	    	}
	    	return false;
	    }
	
	/**
	 * Returns 0 when the query yields no row; a failure is logged and rethrown to the caller.
	 */
	public static int getCFRecordKeepTime(EMConnection conn) throws SQLException {
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		int cfRecordTime = 0;

		try
		{
			stmt = conn.prepareStatement(getCFRecordKeepTime);
			rs = stmt.executeQuery();
			if(rs.next()) {
				cfRecordTime = rs.getInt(1);}
		}
		
		catch (SQLException e)
		{
			m_logger.log(LevelWrapper.ERROR,
					"RecoveryCatalogSettingsUtil.getCFRecordKeepTime() SQLException: ", e);
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		return cfRecordTime;
	}
	
	// Get the control file type of the target
	public static String getControlFileType(EMConnection conn) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String controlFileType = null;
		try
		{
			// Only controlfile_type is read; the method returns null when v$database gives no row.
			stmt = conn.prepareStatement("SELECT log_mode, controlfile_type, open_resetlogs FROM v$database");
			rs = stmt.executeQuery();

			if( rs.next() )
			{
				controlFileType = rs.getString("controlfile_type");
			}
		}
		catch(SQLException e)
		{
			m_logger.log(LevelWrapper.ERROR,
					"RecoveryCatalogSettingsUtil.getControlFileType() SQLException: ", e);
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt,rs);
		}

		return controlFileType;
	}
	
	public static Map<String, String> getRecoveryCatalogSettingsInfo(
			Connection conn, String targetGUID, String emUser, boolean bUseSuppliedTGUID, String strSuppliedTGUID) throws SQLException {
		// Looks up the per-user row first and falls back to the shared '*' row, returning a map
		// keyed recoveryCatalog, targetGuId, rcsUser, lastUpdatedBy, useRecoveryCatalog and
		// lastUpdated, or an empty map when neither exists. bUseSuppliedTGUID chooses
		// strSuppliedTGUID over targetGUID.
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ResultSet rs1 = null;
		Map<String, String> recInfoMap = new HashMap<String, String>();;
		try {			
			stmt = conn
					.prepareStatement(RecoveryCatalogSettingsUtil.initRcvcatReposAvM_1);
			// Binds the property name for the left join on target properties; property_value
			// (column 10) is not copied into the map.
			stmt.setString(1, "RAOverrideConnectStr");
			if (bUseSuppliedTGUID)
				stmt.setString(2, strSuppliedTGUID);
			else
				stmt.setString(2, targetGUID);
			stmt.setString(3, emUser);
			rs = stmt.executeQuery();
			// Only the first row is used; because the query also accepts rows with a null em_user,
			// such a row can satisfy the per-user lookup.
			if (rs!=null && rs.next()) {				
					recInfoMap.put("recoveryCatalog", rs.getString(4));
					recInfoMap.put("targetGuId", rs.getString(5));
					recInfoMap.put("rcsUser", rs.getString(6));
					recInfoMap.put("lastUpdatedBy", rs.getString(7));
					Timestamp ts = rs.getTimestamp(8);
					recInfoMap.put("useRecoveryCatalog", rs.getString(9));
					// The timestamp is kept as its toString text, or null when the column is null.
					recInfoMap.put("lastUpdated",(ts != null ?   rs.getTimestamp(8).toString() : null));
			} else {
				// Re-executes the same statement with only the user changed to '*'; binds 1 and 2
				// keep their values, and rs stays open until the finally block.
				stmt.setString(3, "*");
				rs1 = stmt.executeQuery();
				if(rs1!=null && rs1.next()) {
					recInfoMap.put("recoveryCatalog", rs1.getString(4));
					recInfoMap.put("targetGuId", rs1.getString(5));
					recInfoMap.put("rcsUser", rs1.getString(6));
					recInfoMap.put("lastUpdatedBy", rs1.getString(7));
					Timestamp ts = rs1.getTimestamp(8);
					recInfoMap.put("useRecoveryCatalog", rs1.getString(9));
					recInfoMap.put("lastUpdated",(ts != null ?   rs1.getTimestamp(8).toString() : null));
				}
			}
		} catch (SQLException e) {
			m_logger
					.log(
							LevelWrapper.ERROR,
							"RecoveryCatalogSettingsUtil.getRecoveryCatalogSettingsInfo() SQLException: ",
							e);
			throw e;
		} finally {
			JDBCUtil.close(rs1);
			JDBCUtil.close(stmt, rs);
		}
		return recInfoMap;
	}

	
	// to get the VPC recovery catalog details.
	public static VpcCatalogInfo getVpcRecoveryCatalogInfo(Connection conn, String rcvcatGuid)
			throws SQLException, EMCredentialException {
		// Loads one catalog by GUID and fills in its password, either decrypted from the legacy
		// column or read from the credential store; returns null when no row matches. Both
		// SQLException and EMCredentialException are logged and rethrown.
		PreparedStatement stmt = null;
		ResultSet rs = null;
		VpcCatalogInfo vpcCatalogInfo = null;
		try {			
		stmt = conn.prepareStatement(RecoveryCatalogSettingsUtil.GET_RECOVERY_CATALOG_INFO );
		stmt.setString(1, rcvcatGuid);
		rs = stmt.executeQuery();
		if (rs != null && rs.next()) {
			// The parameter is overwritten with the value stored in the row.
			rcvcatGuid = rs.getString("rcvcat_guid");
			String rcvcatUserName = rs.getString("rcvcat_username");
			String rcvcatPassword = rs.getString("rcvcat_password");
			String rcvcatConnectStr = rs.getString("rcvcat_connect_str");
			String rcvcatVersion = rs.getString("rcvcat_version");
			String targetGuid = rs.getString("target_guid");
			String vpcbaseGuid = rs.getString("vpcbase_guid");
			String databaseName = rs.getString("target_name");
			String targetTypeDisplayName = rs.getString("type_display_name");
			String targetType = rs.getString("target_type");
			String hostName = rs.getString("host_name");
			String availibility = rs.getString("current_status");
			String emUser = rs.getString("em_user");
			String rcCredsGUID = null;
			boolean obsoleteCreds = (emUser == null || emUser.equals(""));
			if (!obsoleteCreds) {
				// Column 3 is rcvcat_password, which in this case holds the credential GUID.
				rcCredsGUID = rs.getString(3);
				rcvcatPassword = "";
			}
			else {
				rcCredsGUID = "";
				rcvcatPassword = RecoveryCatalogSettingsUtil.getCataPassword(
		                    rcvcatPassword);
			}
			
			// Catalogs without a target take name, type and host from the connect descriptor,
			// parsed the same way as in processCatalogResultSet.
			if((targetGuid == null || targetGuid.length() == 0) && rcvcatConnectStr.length()>0){
				StringTokenizer st = new StringTokenizer(rcvcatConnectStr,"()=");
				String token;
				String myHost = "";
				String myPort = "";
				String mySID = "";
				while (st != null && st.hasMoreTokens()) {
					token = st.nextToken();
					if (token.equals("HOST")) {
						myHost = st.nextToken();

					} else if (token.equals("PORT")) {
						myPort = st.nextToken();
					} else if (token.equals("SID")) {
						mySID = st.nextToken();
					}
					else if(token.equals("SERVICE_NAME")){
						mySID= st.nextToken();
					}
				}
				databaseName = myHost + ":" + myPort + ":" + mySID;
				targetTypeDisplayName = "Database";
				targetType = "oracle_database";
				hostName = myHost;
			}else{
				if (rcvcatConnectStr == null
						|| rcvcatConnectStr.trim().length() == 0) {
					// Build the connect descriptor from the catalog target.
					rcvcatConnectStr = DBJobObject.getConnectDescriptor(
							databaseName, targetType, conn);
				}
			}
			// With credentials stored by GUID, the password comes from the credential store.
			// Obsolete credentials keep the decrypted password set above.
			EMCredentialService cs = EMSecurityContext.getCredentialService();
			EMCredentialReference vpcCredRef = null;
			// vpcCredRef stays null for legacy credentials; it is stored on the result so
			// populateBean can hand it to CatalogBean.setRCCredRef.
			if (!obsoleteCreds) {
				vpcCredRef = cs.getCredentialReference(rcCredsGUID);
				rcvcatPassword = RecoveryCatalogSettingsUtil.getDBPassword(vpcCredRef);
			}
			// Argument order places databaseName before vpcbaseGuid.
			vpcCatalogInfo = new VpcCatalogInfo(rcvcatGuid,
					rcvcatUserName, rcvcatPassword, rcvcatConnectStr,
					rcvcatVersion, targetGuid, databaseName, vpcbaseGuid,
					targetTypeDisplayName, targetType, hostName,
					availibility, rcCredsGUID);
				vpcCatalogInfo.setVpcCredRef(vpcCredRef);
		}
    }
    catch (SQLException e) {
		m_logger
				.log(
						LevelWrapper.ERROR,
						"RecoveryCatalogSettingsUtil.getVpcRecoveryCatalogInfo() SQLException: ",
						e);
		throw e;
    }catch (EMCredentialException e) {
	m_logger
			.log(
					LevelWrapper.ERROR,
					"RecoveryCatalogSettingsUtil.getVpcRecoveryCatalogInfo() EMCredentialException: ",
					e);
	throw e;
    }finally {
		JDBCUtil.close(stmt, rs);
    }
	 return vpcCatalogInfo;
	}

	
	
	// to get the VPC recovery catalog details.
	public static VpcCatalogInfo getVpcRecoveryCatalogTargetInfo(
			Connection conn, String rcvcatGuid) throws SQLException,
			EMCredentialException {
		// Same lookup as getVpcRecoveryCatalogInfo without the credential store step: GUID-backed
		// passwords stay blank and no credential reference is set. A descriptor is built only when
		// the target name is non-blank, and only SQLException is caught and logged.
		PreparedStatement stmt = null;
		ResultSet rs = null;
		VpcCatalogInfo vpcCatalogInfo = null;
		try {
			stmt = conn
					.prepareStatement(RecoveryCatalogSettingsUtil.GET_RECOVERY_CATALOG_INFO);
			stmt.setString(1, rcvcatGuid);

			rs = stmt.executeQuery();
			if (rs != null && rs.next()) {
				rcvcatGuid = rs.getString("rcvcat_guid");
				String rcvcatUserName = rs.getString("rcvcat_username");
				String rcvcatPassword = rs.getString("rcvcat_password");
				String rcvcatConnectStr = rs.getString("rcvcat_connect_str");
				String rcvcatVersion = rs.getString("rcvcat_version");
				String targetGuid = rs.getString("target_guid");
				String vpcbaseGuid = rs.getString("vpcbase_guid");
				String databaseName = rs.getString("target_name");
				String targetTypeDisplayName = rs.getString("type_display_name");
				String targetType = rs.getString("target_type");
				String hostName = rs.getString("host_name");
				String availibility = rs.getString("current_status");
				String emUser = rs.getString("em_user");
				String rcCredsGUID = null;
				boolean obsoleteCreds = (emUser == null || emUser.equals(""));
				if (!obsoleteCreds) {
					rcCredsGUID = rs.getString(3);
					rcvcatPassword = "";
				} else {
					rcCredsGUID = "";
					rcvcatPassword = RecoveryCatalogSettingsUtil
							.getCataPassword(rcvcatPassword);
				}

				if ((targetGuid == null || targetGuid.length() == 0)
						&& rcvcatConnectStr.length() > 0) {
					StringTokenizer st = new StringTokenizer(rcvcatConnectStr,
							"()=");
					String token;
					String myHost = "";
					String myPort = "";
					String mySID = "";
					while (st != null && st.hasMoreTokens()) {
						token = st.nextToken();
						if (token.equals("HOST")) {
							myHost = st.nextToken();

						} else if (token.equals("PORT")) {
							myPort = st.nextToken();
						} else if (token.equals("SID")) {
							mySID = st.nextToken();
						} else if (token.equals("SERVICE_NAME")) {
							mySID = st.nextToken();
						}
					}
					databaseName = myHost + ":" + myPort + ":" + mySID;
					targetTypeDisplayName = "Database";
					targetType = "oracle_database";
					hostName = myHost;
				} else {
					if ((rcvcatConnectStr == null || rcvcatConnectStr.trim()
							.length() == 0)
							&& (databaseName != null && databaseName.trim()
									.length() > 0)) {
						// Build the connect descriptor from the catalog target.
						rcvcatConnectStr = DBJobObject
								.getConnectDescriptor(databaseName, targetType,
										conn);
					}
				}

				vpcCatalogInfo = new VpcCatalogInfo(rcvcatGuid,
						rcvcatUserName, rcvcatPassword,
						rcvcatConnectStr, rcvcatVersion, targetGuid,
						databaseName, vpcbaseGuid, targetTypeDisplayName,
						targetType, hostName, availibility, rcCredsGUID);
			}
		} catch (SQLException e) {
			m_logger
					.log(
							LevelWrapper.ERROR,
							"RecoveryCatalogSettingsUtil.getVpcRecoveryCatalogTargetInfo() SQLException: ",
							e);
			throw e;
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return vpcCatalogInfo;
	} // Method getVpcRecoveryCatalogTargetInfo
		
	private static String getCataPassword(String encryptedPassword)
	{	
		// Decrypts with the fixed key string below; a null input gives "" without calling Crypt.
		Crypt m_crypt = new Crypt();
		if(encryptedPassword != null )
			return m_crypt.decrypt(encryptedPassword, "mgmt_recovery_catalog");
		return "";
	}

	

	
	//Checks if user recovery catalog settings for a given target is present in the database
	public static boolean isUserRecoveryCatalogSettingsPresent(String targetGuid, String userName) throws SQLException{
		// Uses the execution context's connection rather than a passed one; true when at least one
		// row exists. The early false return still runs the finally close, and failures are logged
		// and rethrown.
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try{
			try {
			EMExecutionContext  exeContext = EMExecutionContext.getExecutionContext();        
			Connection conn=exeContext.getConnection();		
			stmt = conn.prepareStatement(
					RecoveryCatalogSettingsUtil.CHECK_USER_REC_CAT_SETTINGS);
			stmt.setString(1,userName);
			stmt.setString(2,targetGuid);
			rs = stmt.executeQuery();
			if (!rs.next())
				return false;
		}catch (SQLException e) {
			m_logger
					.log(
							LevelWrapper.ERROR,
							"RecoveryCatalogSettingsUtil.isUserRecoveryCatalogSettingsPresent() SQLException - Exception while getting host creds",
							e);
			throw e;
		}
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return true;
	}
	
	//Checks if shared recovery catalog settings for a given target is present in the database
	public static boolean isSharedRecoveryCatalogSettingsPresent(String targetGuid) throws SQLException{
		// Same as the per-user check but bound to the shared '*' row.
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try{
			try {
			EMExecutionContext  exeContext = EMExecutionContext.getExecutionContext();        
			Connection conn=exeContext.getConnection();		
			stmt = conn.prepareStatement(RecoveryCatalogSettingsUtil.CHECK_SHARED_REC_CAT_SETTINGS);
			stmt.setString(1, targetGuid);
			rs = stmt.executeQuery();
			if (!rs.next())
				return false;
		}catch (SQLException e) {
			m_logger
					.log(
							LevelWrapper.ERROR,
							"RecoveryCatalogSettingsUtil.isSharedRecoveryCatalogSettingsPresent() - SQLException while getting host creds",
							e);
			throw e;
		}
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return true;
	}
	
	public static boolean saveRecoveryCatalogSettings(Connection repConn,  RecoveryCatalogSettingsInfo rcsInfo) throws SQLException {
		
		// Statements run on the execution context's connection, which replaces the repConn
		// argument. The user row is deleted first, then an insert takes precedence over an update,
		// and shared beats user within each; no commit happens here. The result is true once the
		// steps finish, and failures surface as the rethrown SQLException.
		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean rcsSavedSuccessfully = false;
		try	{
			try	{		
				EMExecutionContext exeContext = EMExecutionContext.getExecutionContext();
				repConn = exeContext.getConnection();
				if (rcsInfo.isDeleteUserSettings()) {
					stmt = repConn.prepareStatement(
							RecoveryCatalogSettingsUtil.DELETE_REC_CAT_SETTINGS );
					stmt.setString(1,rcsInfo.getTargetGuid());
					stmt.setString(2,rcsInfo.getLastUpdatedBy());
					stmt.executeUpdate();
					// Closing and clearing stmt before it is reused leaves the finally block to
					// close only the last statement.
					JDBCUtil.close(stmt);
					stmt = null;
				}
				if (rcsInfo.isInsertSharedSettings() || rcsInfo.isInsertUserSettings()) {
					stmt = repConn.prepareStatement(RecoveryCatalogSettingsUtil.INSERT_REC_CAT_SETTINGS);
					if (rcsInfo.isInsertSharedSettings()) {
						// Shared inserts store '*' as EM_USER with the shared flag and catalog;
						// user inserts store lastUpdatedBy as EM_USER with the local values. Flags
						// are stored as YES or NO.
						stmt.setString(1, rcsInfo.isUseRcvCatShared() ? "YES" : "NO");
						stmt.setString(2, rcsInfo.getSelectedRecoveryCatalogShared());
						stmt.setString(3, "*");
					} else {
						stmt.setString(1, rcsInfo.isUseRcvCatLocal() ? "YES" : "NO");
						stmt.setString(2, rcsInfo.getSelectedRecoveryCatalogLocal());
						stmt.setString(3, rcsInfo.getLastUpdatedBy());
					}
					stmt.setString(4,rcsInfo.getTargetGuid());
					stmt.setString(5,rcsInfo.getLastUpdatedBy());
					stmt.execute();
				} else if (rcsInfo.isUpdateSharedSettings() || rcsInfo.isUpdateUserSettings()) {
					stmt = repConn.prepareStatement(RecoveryCatalogSettingsUtil.UPDATE_REC_CAT_SETTINGS);
					if(rcsInfo.isUpdateSharedSettings()) {
						stmt.setString(1, rcsInfo.isUseRcvCatShared() ? "YES" : "NO");
						stmt.setString(2, rcsInfo.getSelectedRecoveryCatalogShared());
						stmt.setString(3,rcsInfo.getLastUpdatedBy());
						// The shared update keys on EM_USER '*'; the user update keys on
						// lastUpdatedBy, which also fills UPDATED_BY.
						stmt.setString(4, "*");
					} else {
						stmt.setString(1, rcsInfo.isUseRcvCatLocal() ? "YES" : "NO");
						stmt.setString(2, rcsInfo.getSelectedRecoveryCatalogLocal());
						stmt.setString(3,rcsInfo.getLastUpdatedBy());
						stmt.setString(4,rcsInfo.getLastUpdatedBy());
					}					
					stmt.setString(5,rcsInfo.getTargetGuid());
					stmt.executeUpdate();
				}
			} catch ( SQLException e ){
				m_logger.log(LevelWrapper.ERROR,
						"RecoveryCatalogSettingsUtil.saveRecoveryCatalogSettings() SQLException: ", e);
				try{
					// Undoes the delete or insert done so far; if rollback itself fails, the
					// original exception is still the one thrown.
					repConn.rollback();
				} catch (SQLException s) {
					m_logger.log(LevelWrapper.ERROR,
						"RecoveryCatalogSettingsUtil.saveRecoveryCatlogSettings - Roll back SQLException: ", e);
					throw e;
				}// end catch
				throw e;
			}
			rcsSavedSuccessfully=true;
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}		
		return rcsSavedSuccessfully;		
	}

	
	
	/*
	 * Registers the database with the selected recovery catalog and saves
	 * the recovery catalog settings.
	 */
	protected static boolean doRegisterDatabase(Connection emRepoConn,
			Connection targetRepoConn, RecoveryCatalogSettingsInfo rcsInfo,
			ResourceBundle catalogBundle) throws ServletException, IOException,
			EMCredentialException, SQLException, Exception {
		// Resolves the selected catalog, refuses a catalog stored in the very database being
		// registered (target GUIDs compared ignoring case), registers through CatalogController,
		// saves the settings and then grants privileges. The casts require both connections to be
		// EMConnection instances.
		String rcsGuId = null;
		VpcCatalogInfo vpcCatalogInfo = null;
		vpcCatalogInfo = RecoveryCatalogSettingsUtil.getVPCCatalogInfo(
				emRepoConn, rcsInfo);
		if (vpcCatalogInfo != null
				&& rcsInfo.getTargetGuid().equalsIgnoreCase(
						vpcCatalogInfo.getTargetGuid())) {
			throw new Exception(catalogBundle
					.getString("SAME_DB_AS_RC_ERROR"));
		}
		CatalogBean catalogBean = populateBean(
				(EMConnection) targetRepoConn, (EMConnection) emRepoConn,
				vpcCatalogInfo, rcsInfo);
		boolean rcsSavedSuccessfully = false;
		// Register the database with the recovery catalog.
		CatalogController catalogController = new CatalogController();
		// Registration runs before the save, so a failure here throws before any settings row
		// changes.
		catalogController.onSaveSettingsJet(catalogBean,
				(EMConnection) emRepoConn, (EMConnection) targetRepoConn);
		// Now save Recovery Catalog Settings Data into database.
		rcsSavedSuccessfully = saveRecoveryCatalogSettings(emRepoConn, rcsInfo);
		// Grants run only after a successful save, when shared settings are not overridden and the
		// shared catalog is in use.
		if (rcsSavedSuccessfully && rcsInfo != null
				&& !(rcsInfo.isOverrideSharedSettings())) {
			// Grant access to the catalog only for shared settings.
			if (rcsInfo.isUseRcvCatShared()) {
				String granteeUserNames = rcsInfo.getGranteeUserNames();
				if (granteeUserNames != null
						&& granteeUserNames.length() > 0 ) {
					String[] granteeNamesStrArr = null;
					// Names are split on commas without trimming, so "a, b" yields "a" and " b".
					if (granteeUserNames.contains(",")) {
						granteeNamesStrArr = granteeUserNames.split(",");
					} else {
						granteeNamesStrArr = new String[1];
						granteeNamesStrArr[0] = granteeUserNames;
					}
					for (String granteeName : granteeNamesStrArr) {
						// VIEW_TARGET is granted on the catalog's target and skipped for catalogs
						// without a target GUID; GET_CREDENTIAL is granted on the catalog
						// credential GUID.
						if (vpcCatalogInfo != null && vpcCatalogInfo.getTargetGuid() != null) {
							grantCredential(emRepoConn,granteeName,"VIEW_TARGET",vpcCatalogInfo.getTargetGuid());
						}
						// Like VIEW_TARGET, this call is guarded by a null check on
						// vpcCatalogInfo.
						if (vpcCatalogInfo != null) {
							grantCredential(emRepoConn,granteeName,"GET_CREDENTIAL",vpcCatalogInfo.getRcCredsGUID());
						}
						}
				}
			}
		}
		return rcsSavedSuccessfully;
	}


	public static EMCredentialReference retrieveNamedCreds(
			String credName, String emUser) throws EMCredentialException{
		// Builds a reference to the named credential owned by emUser; the last two arguments are
		// passed as null.
		return EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(emUser, credName, null, null);
		 
	}
	
	public static String getDBPassword(EMCredentialReference credRef)
			throws EMCredentialException {
		// Returns null when the reference yields no credential; otherwise the DBPassword attribute
		// as a String.
		String password = null;
		EMCredential emCred = credRef.getCredential();
		if (emCred != null) {
			password = new String(emCred.getAttributeValue("DBPassword"));
		}

		return password;
	}
	
	public static EMCredentialReference getDBCredRef(String targetName,
			String targetType) {
		// Walks security context, then target connection, then its credential reference; any
		// missing step, or any exception (logged), returns null or whatever reference was already
		// obtained.
		EMCredentialReference dbCredRef = null;
		try {
			//!< Get the security context
			EMSecurityContext secContext = EMSecurityContext
					.getSecurityContext();
			//!< If no security context exists, return null.
			if (secContext == null) {
				return null;
			}
			//!< Get connection from the security context
			EMTargetConnection targetConn = secContext.getTargetConnection(
					targetName, targetType);
			//!< We need DBConnection because we have to use credentialref
			if (targetConn == null) {
				return null;
			}
			// The cast requires the target connection to be a DBMetaConnection; otherwise the
			// ClassCastException is caught and logged below.
			DBMetaConnection metaConn = (DBMetaConnection) targetConn;
			//!<Get the credential ref
			dbCredRef = metaConn.getCredentialReference();
			if (dbCredRef instanceof EMCredentialReferenceForCredSet) {
				//!< For credset credentialref, we need to set the targetname
				//!< and targettype
				EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet) dbCredRef;
				// A credential-set reference needs the target name and type bound before it can
				// resolve a credential.
				refset.setTargetName(targetName, targetType);
			}

		} catch (Exception e) {
			//!< Log the error in the log file
			m_logger
					.log(
							LevelWrapper.ERROR,
							"RecoveryCatalogSettingsUtil.getDBCredRef() exception : ",
							e);
		}

		return dbCredRef;
	}
	
	public static CatalogBean populateBean(EMConnection targetRepoConn,
			EMConnection emRepoConn, VpcCatalogInfo vpcCatalogInfo,
			RecoveryCatalogSettingsInfo rcsInfo) {
		// useRC and useControlfile take the shared flag when settings are not overridden and the
		// local flag when they are. Example: override true, local RC true, shared RC false gives
		// useRC true.
		String targetName = rcsInfo.getTargetName();
		String targetType = rcsInfo.getTargetType();
		boolean useRC = (rcsInfo.isUseRcvCatShared() && !rcsInfo
				.isOverrideSharedSettings())
				|| (rcsInfo.isUseRcvCatLocal() && rcsInfo
						.isOverrideSharedSettings());
		boolean useControlfile = (rcsInfo.isUseCFShared() && !rcsInfo
				.isOverrideSharedSettings())
				|| (rcsInfo.isUseCFLocal() && rcsInfo
						.isOverrideSharedSettings());
		CatalogBean catalogBean = new CatalogBean();
		catalogBean.setJetPageRequest(true);
		catalogBean.setTargetName(targetName);
		catalogBean.setTargetType(targetType);
		catalogBean.setEMUserName(rcsInfo.getLastUpdatedBy());
		// Name, type, user and an empty descriptor are set before initialize, which receives both
		// connections and the target.
		catalogBean.setTNSDescriptor("");
		catalogBean.initialize(targetRepoConn, emRepoConn, targetName,
				targetType);
		catalogBean.setUseRC(useRC);
		CatalogInfo catalogInfo = catalogBean.getCatalogInfo();
		// Catalog details and the credential reference are filled only when a catalog was
		// resolved; otherwise the bean keeps what initialize set.
		if (vpcCatalogInfo != null) {
			catalogBean.setRCCredRef(vpcCatalogInfo.getVpcCredRef());
			catalogInfo.initRCInfo(useRC, vpcCatalogInfo.getRcvcatUsername(),
					vpcCatalogInfo.getRcvcatPassword(), vpcCatalogInfo
							.getRcvcatConnectStr(), vpcCatalogInfo
							.getRcvcatGuid(), vpcCatalogInfo.getTargetGuid(),
					vpcCatalogInfo.getDatabaseName(), vpcCatalogInfo
							.getTargetType(), vpcCatalogInfo
							.getTargetTypeDisplayName(), vpcCatalogInfo
							.getRcCredsGUID(), catalogBean.getCommonMsgBundle());
		}
		catalogBean.setOMSPerlPath(rcsInfo.getOmsPerlPath());
		catalogBean.setDBCredRef(rcsInfo.getDbCredRef());
		catalogBean.setHostCredRef(rcsInfo.getHostCredRef());
		catalogBean.setEMUserName(rcsInfo.getLastUpdatedBy());
		// The RMAN record keep time is set only when the control file is chosen.
		if (useControlfile) {
			// The keep time comes from the shared value unless the shared settings are
			// overridden.
			catalogBean
					.setRmanRecords(!rcsInfo.isOverrideSharedSettings() ? rcsInfo
							.getCfRecordKeepTimeShared() : rcsInfo
							.getCfRecordKeepTimeLocal());
		}
		return catalogBean;

	}

	public static boolean testHostCredentials(EMCredentialReference hostCredRef, String target,  String type) throws Exception{
		// Looks up the target's host, takes the credential from the reference (credential-set
		// references need the target name and type) and runs a host credential test. Exit code 0
		// gives true; anything else logs the error text at info level and gives false.
		EMTestResult result = null;
		String host = null;
		TestHostCredential hostTestCred = new TestHostCredential();
		TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(target,type);
		host = tgtInst.getHost();
		EMCredential hostCred = null;
		if(hostCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
		{
			EMCredentialReferenceForCredSet hostCredSet = (EMCredentialReferenceForCredSet)hostCredRef;
			hostCred =	hostCredSet.getCredential(target, type);
		}else {
			hostCred = hostCredRef.getCredential();
		}
		result = hostTestCred.testCredential(host, "host", hostCred);
		if (result.getExitCode() == 0) {
		} else {
			String str = result.getError();
			m_logger.info(str);
			return false;
		}
		return true;
	}
	
	
	protected static void grantCredential( Connection conn,String grantee,String privname,String guid) 
		    throws EMCredentialException
		  {
			// Every argument must be non-null; otherwise IllegalArgumentException is thrown before
			// any SQL runs.
			if (conn == null || grantee == null || privname == null || guid == null)
		    {
		      throw new IllegalArgumentException("Invalid Args. conn: " + conn + 
		        " grantee: " + grantee + " privname: " + privname + " guid:" + guid);
		    }

			m_logger.fine("Entry: grantee:" + grantee + "prviname:" + privname + "guid:" + guid);
		    CallableStatement cstmt = null;
		    try
		    {
		      // HEXTORAW converts the bound guid, so it must be a hex string.
		      String sql = "BEGIN GC_USER.GRANT_PRIV(?, ?, HEXTORAW(?)); END;";
		    	m_logger.fine("SQL =" + sql + " grantee=" + grantee + "priv = " + privname + "guid = " + guid);

		      cstmt = conn.prepareCall(sql);
		      cstmt.setString(1, grantee);
		      cstmt.setString(2, privname);
		      cstmt.setString(3, guid);
		      cstmt.execute();
		      m_logger.fine("Granted priviledge: " + privname + "by user:" + grantee + " for credential guid:" + guid);
		    }
		    catch (SQLException sqle)
		    {
		    	m_logger.log(LevelWrapper.ERROR, sqle.getMessage(),sqle);
		      // SQL failures are logged and rethrown as EMCredentialException with the SQLError
		      // code.
		      throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, sqle.getMessage(), sqle);
		    }
		    finally
		    {
		      JDBCUtil.close(cstmt);
		      m_logger.fine("Exit: grantee:" + grantee + "prviname:" + privname + "guid:" + guid);
		    }
		  }

	public static List<EmUserInfo> getEMUserNames(Connection conn,
			String filterName, String userName, String targetGuid,String credGuid)
			throws Exception {
		// Lists private roles and users other than userName whose names match filterName, returned
		// as EmUserInfo entries with an empty second field; any exception is logged and rethrown.
		List<EmUserInfo> emUserNameList = new ArrayList<EmUserInfo>();
		List<EMUserRolePrincipal> principals = new ArrayList<EMUserRolePrincipal>();
		List<EMPrincipalTypeInfo> grantees = new ArrayList<EMPrincipalTypeInfo>();
		List<EMUserRolePrincipal> excludedPrincipals = new ArrayList<EMUserRolePrincipal>();
		try {
			grantees.add(EMPrincipalTypeInfo.PRIVATE_ROLE);
			grantees.add(EMPrincipalTypeInfo.USER);

			excludedPrincipals.add(EMUserRoleObjectFactory
					.createUserPrincipal(userName, "",
							EMPrincipalType.USER));
			EMUserRoleService service = EMSecurityContext
					.getSecurityContext().getUserRoleService();
			List<EMUserRolePrincipal> allPrincipals = service
					.getPrincipals(grantees, "", "", excludedPrincipals,
							true);
		// filter the names
			String searchStr = filterName;

			// A null filter becomes "", which getSearchType reads as CONTAINS, and the empty
			// substring matches every name.
			if (searchStr == null) {
				searchStr = "";
			}
			// replace * with % for like queries. rest is specified as no need to sepcify *(%).
			if (searchStr != null) {
				// '*' typed by the user is turned into the '%' wildcard that getSearchType and
				// isMatchedSearch understand.
				searchStr = searchStr.replace('*', '%');
			}
			// Check the search type to add corresponding like queries %
			// searchStr %
			SearchType searchType = getSearchType(searchStr);
				if (allPrincipals != null) {
				Iterator i = allPrincipals.iterator();
				while (i.hasNext()) {
					EMUserRolePrincipal principal = (EMUserRolePrincipal) i
							.next();
					if (isMatchedSearch(principal.getPrincipalName(), searchStr, searchType)) {
						principals.add(principal);
						EmUserInfo emUserInfo = new EmUserInfo(
								principal.getPrincipalName(), "",
								principal.getPrincipalType().name(),
								principal.getPrincipalDescription());
						emUserNameList.add(emUserInfo);
					}
				}

			}
				
		} catch (Exception e) {
			m_logger
					.log(
							LevelWrapper.ERROR, e.getMessage(),						e);
			throw e;
		}
		return emUserNameList;
	}

	
	public static VpcCatalogInfo getVPCCatalogInfo(Connection emRepoConn,
			RecoveryCatalogSettingsInfo rcsInfo) throws SQLException,
			EMCredentialException {
		// Chooses the shared catalog when shared is used and not overridden, or the local one when
		// overridden and local is used; any other combination leaves the GUID null and returns
		// null without a query.
		String rcsGuId = null;
		VpcCatalogInfo vpcCatalogInfo = null;

		// Get the Recovery Catalog and User
		if (rcsInfo.isUseRcvCatShared()
				&& !rcsInfo.isOverrideSharedSettings()) {
			rcsGuId = rcsInfo.getSelectedRecoveryCatalogShared();
		} else {
			// not use shared catalog
			if (rcsInfo.isUseRcvCatLocal()
					&& rcsInfo.isOverrideSharedSettings()) {
				rcsGuId = rcsInfo.getSelectedRecoveryCatalogLocal();
			}
		}
		 if (rcsGuId != null) {
			 vpcCatalogInfo =
			 RecoveryCatalogSettingsUtil
			 .getVpcRecoveryCatalogInfo(emRepoConn,
			 rcsGuId);
		 }
		return vpcCatalogInfo;
	} // end method getVPCCatalogInfo
	
	public static final boolean checkCredsPrivs(String credGuid, String privilege) {
		// Asks the authorization service whether the current user holds the privilege on the
		// credential GUID.
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		EMAuthzService authzSvc = sc.getEMAuthzService();
		CredentialPermission credPerm = new CredentialPermission(credGuid, privilege);
		if (authzSvc.checkEMPermission(credPerm)) {
			return true;
		}
		return false;
	}

	public static List<oracle.sysman.emo.util.rec.vpc.VpcCatalogInfo> getManagedCatalogUsers(EMConnection conn,String catalogName) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Returns one entry per owner, filling only the username and GUID slots of the array;
		// other slots stay null.
		List<oracle.sysman.emo.util.rec.vpc.VpcCatalogInfo> vpcCatalogList = new ArrayList<oracle.sysman.emo.util.rec.vpc.VpcCatalogInfo>();
		String[] catalog = new String[13];	
		 String rcConnStr = null;
		try {
			// A name containing ':' is read as host:port:sid for a catalog without a target.
			// Example: "h1:p1:s1" gives host h1, port p1, SID s1; the port is everything between
			// the first and last colon. Other names, including null, go to the target-name query.
			if (catalogName != null && catalogName.indexOf(":") > -1) {
				stmt = conn.prepareStatement( RecoveryCatalogSettingsUtil.GET_UNMANAGED_CATALOG_OWNERS );
				String host = catalogName
						.substring(0, catalogName.indexOf(":"));
				String port = catalogName.substring(
						catalogName.indexOf(":") + 1, catalogName
								.lastIndexOf(":"));
				String sid = catalogName.substring(
						catalogName.lastIndexOf(":") + 1, catalogName
								.length());

				String catalogConnDesc = DBParamsObject.getTNSDescriptor(host,
						port, sid, "TCP");
				// Both the TCP descriptor and the RAC descriptor are bound, so owners stored under
				// either form are found.
				stmt.setString(1,  catalogConnDesc);
				catalogConnDesc = DBParamsObject.getTNSDescriptorForRac(host,
						port, sid);
				stmt.setString(2,  catalogConnDesc);
				
				rs = stmt.executeQuery();
		} else {
			stmt = conn.prepareStatement( RecoveryCatalogSettingsUtil.GET_MANAGED_CATALOG_OWNERS );
			stmt.setString(1, catalogName);
			rs = stmt.executeQuery();
		}
		
			while (rs.next()) {
				catalog[USER_INDEX] = rs.getString("rcvcat_username");
				catalog[GUID_INDEX] = rs.getString("rcvcat_guid");
				oracle.sysman.emo.util.rec.vpc.VpcCatalogInfo vpcInfo = new oracle.sysman.emo.util.rec.vpc.VpcCatalogInfo(catalog);
				vpcCatalogList.add(vpcInfo);
			}
		} catch (SQLException e) {
			m_logger
					.log(
							LevelWrapper.ERROR,
							"RecoveryCatalogSettingsUtil : getManagedCatalogUsers() - SQLException while getting host creds : ",
							e);
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		return vpcCatalogList;
}

	public static boolean isMatchedSearch(String name, String searchStr,
			SearchType searchType) {
		// Compares in upper case, so matching ignores case; the debug messages below log the
		// upper-cased values.
		boolean find = false;
		name  = name.toUpperCase();
		searchStr = searchStr.toUpperCase();
		switch (searchType) {
		case STARTS_WITH:
			//remove the % from the end and do a startswith
			if (name.startsWith(searchStr.substring(0, searchStr.length() - 1))) {
			 find = true;
			}
			break;
		case ENDS_WITH:
			//remove the % from the beginning and do endswith
			if (name.endsWith(searchStr.substring(1))) {
				find = true;
			}
			break;
		case CONTAINS:
			//no % in the token, plain substring match
			if (name.indexOf(searchStr) >= 0) {
				find = true;
			}
			break;
		default: {
			// Splits on '%' (Java drops trailing empty pieces), requires the name to start with
			// the first piece, then finds each piece in turn from index. Example: "A%C" on "ABC"
			// gives pieces [A, C]; A is at 0 so index becomes 1, and C is found at 2, so it
			// matches.
			String searchStrSplit[] = searchStr.split("%");
			boolean searchVal = true;
			//the name must start with the first segment
			if (!name.startsWith(searchStrSplit[0])) {
				break;
			}
			int index = 0;
			for (int j = 0; j < searchStrSplit.length; j++) {
				index = name.indexOf(searchStrSplit[j], index);
				//if any of the specified string is not present, then failure
				if (index < 0) {
					searchVal = false;
					break;
				}
				//if the string is not empty string, then increment the index
				if (!searchStrSplit[j].equals("")) {
					// Moves just past the start of the found piece, so the next search begins
					// after it.
					index++;
				}
			}
			if (searchVal)
				find = true;
			break;
		}
		} // end of switch
		if (find) {
			m_logger.log(
					LevelWrapper.DEBUG,
					String
							.format(
									"Matched. Input Name : %s, SearchToken : %s, SearchType : %s",
									name, searchStr, searchType));
		}
		else {
			m_logger.log(
					LevelWrapper.DEBUG,
					String
							.format(
									"Unmatched. Input Name : %s, SearchToken : %s, SearchType : %s",
									name, searchStr, searchType));

		}
		return find;
	}
	
	
	public static SearchType getSearchType(String searchToken){
		// No '%' gives CONTAINS; two or more give LIKE; a single trailing one gives STARTS_WITH; a
		// single leading one gives ENDS_WITH; a single inner one gives LIKE. Example: "%" alone is
		// STARTS_WITH, and cutting it leaves an empty prefix that matches every name.
		SearchType searchType = null;
		if(searchToken.indexOf("%") < 0){
			searchType = SearchType.CONTAINS;
		}else if(searchToken.indexOf("%") != searchToken.lastIndexOf("%")){
			searchType = SearchType.LIKE;
		}else if(searchToken.endsWith("%")){
			searchType = SearchType.STARTS_WITH;
		}else if(searchToken.startsWith("%")){
			searchType = SearchType.ENDS_WITH;
		}else{
			searchType = SearchType.LIKE;
		}
		m_logger.log(LevelWrapper.DEBUG, "Search Type : " + searchType + " for search Token : " + searchToken);
		return searchType;
	}
}
