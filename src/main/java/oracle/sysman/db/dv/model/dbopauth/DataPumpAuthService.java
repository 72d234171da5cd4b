/*
 * Lists the grantees authorized for Oracle Data Pump under Database Vault, building one
 * DataPumpAuthModel per grantee row. Both list methods choose a query by database version, read
 * grantee, grantee type, schema and object, then run the shared role-check block once or twice per
 * row. That block tells whether the grantee holds DV_OWNER and, on 12.1 and later,
 * DV_DATAPUMP_NETWORK_LINK. The filtered variant binds a LIKE pattern on the grantee, and its Map
 * overload only pulls the "user" entry out and delegates.
 */
package oracle.sysman.db.dv.model.dbopauth;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class DataPumpAuthService
{
	private static final Log4jLogger s_log = Log4jLogger.getInstance(DataPumpAuthService.class);

	public static final String DATA_PUMP_AUTH_LIST_SQL_pre113g = "SELECT auth.GRANTEE, gra.GRANTEE_TYPE ,auth.SCHEMA,auth.OBJECT FROM (SELECT  SUBSTR(REGEXP_SUBSTR( RULE_EXPR,'(dvsys.dv_login_user = ''[^)]*'')'),24,LENGTH(SUBSTR(REGEXP_SUBSTR( RULE_EXPR,'(dvsys.dv_login_user = ''[^)]*'')'),24))-1)  AS GRANTEE,  SUBSTR(REGEXP_SUBSTR( RULE_EXPR,'(dvsys.dv_dict_obj_owner = ''[^)]*'')'),28,LENGTH(SUBSTR(REGEXP_SUBSTR( RULE_EXPR,'(dvsys.dv_dict_obj_owner = ''[^)]*'')'),28))-1)   AS  SCHEMA, SUBSTR(REGEXP_SUBSTR( RULE_EXPR,'(dvsys.dv_dict_obj_name = ''[^)]*'')'),27, LENGTH(SUBSTR(REGEXP_SUBSTR( RULE_EXPR,'(dvsys.dv_dict_obj_name = ''[^)]*'')'),27))-1)  AS  OBJECT  FROM  DVSYS.DBA_DV_RULE_SET_RULE WHERE RULE_SET_NAME= 'Allow Oracle Data Pump Operation') auth,DVSYS.DV$SYS_GRANTEE gra where auth.GRANTEE= gra.GRANTEE_NAME ORDER BY auth.GRANTEE ASC";
	public static final String DATA_PUMP_AUTH_LIST_SQL = " SELECT auth.GRANTEE, gra.GRANTEE_TYPE ,auth.SCHEMA,auth.OBJECT FROM DVSYS.DBA_DV_DATAPUMP_AUTH auth,DVSYS.DV$SYS_GRANTEE gra where auth.GRANTEE= gra.GRANTEE_NAME ORDER BY auth.GRANTEE ASC";
	public static final String SEARCH_DATA_PUMP_AUTH_LIST_SQL_pre113g = "SELECT auth.GRANTEE, gra.GRANTEE_TYPE ,auth.SCHEMA,auth.OBJECT FROM  (SELECT  SUBSTR(REGEXP_SUBSTR( RULE_EXPR,'(dvsys.dv_login_user = ''[^)]*'')'),24,LENGTH(SUBSTR(REGEXP_SUBSTR( RULE_EXPR,'(dvsys.dv_login_user = ''[^)]*'')'),24))-1)  AS GRANTEE,  SUBSTR(REGEXP_SUBSTR( RULE_EXPR,'(dvsys.dv_dict_obj_owner = ''[^)]*'')'),28,LENGTH(SUBSTR(REGEXP_SUBSTR( RULE_EXPR,'(dvsys.dv_dict_obj_owner = ''[^)]*'')'),28))-1)   AS  SCHEMA, SUBSTR(REGEXP_SUBSTR( RULE_EXPR,'(dvsys.dv_dict_obj_name = ''[^)]*'')'),27, LENGTH(SUBSTR(REGEXP_SUBSTR( RULE_EXPR,'(dvsys.dv_dict_obj_name = ''[^)]*'')'),27))-1)  AS  OBJECT  FROM  DVSYS.DBA_DV_RULE_SET_RULE WHERE RULE_SET_NAME= 'Allow Oracle Data Pump Operation') auth,DVSYS.DV$SYS_GRANTEE gra where auth.GRANTEE= gra.GRANTEE_NAME AND auth.GRANTEE LIKE ? ORDER BY auth.GRANTEE ASC";
	public static final String SEARCH_DATA_PUMP_AUTH_LIST_SQL = " SELECT auth.GRANTEE,gra.GRANTEE_TYPE,auth.SCHEMA,auth.OBJECT FROM DVSYS.DBA_DV_DATAPUMP_AUTH auth,DVSYS.DV$SYS_GRANTEE gra where auth.GRANTEE= gra.GRANTEE_NAME AND auth.GRANTEE LIKE ? ORDER BY auth.GRANTEE ASC";
	
	
	/**
	 * Anonymous PL/SQL block with three binds: role name, user name, and an out VARCHAR that gets
	 * 'Y' or 'N' in place of the BOOLEAN from user_has_role. ENQUOTE_NAME is called with FALSE, so
	 * it does not change case; callers uppercase the name first.
	 */
	public final static String USER_HAS_ROLE_CALL = "declare x BOOLEAN; y varchar2(2);"
			+ "begin x :=dvsys.dbms_macutl.user_has_role(p_role => ?,p_user => SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE)); "
			+ "if x then y := 'Y'; else y :='N'; "
			+ "end if; ? := y;"
			+ "end;";
	

	/**
	 * Returns every authorization in grantee order, or an empty list when none exist; a failed
	 * query is logged and rethrown.
	 */
	public static List<DataPumpAuthModel> getDataPumpAuthList(EMConnection conn) throws Exception
	{

		List<DataPumpAuthModel> dpAuthList = new ArrayList<DataPumpAuthModel>();
		ResultSet rs = null, irs= null;
		CallableStatement callStmt= null;
		Statement statement = null;
		try
		{
			// The initial value is always replaced by one of the two branches below.
			String sql = " SELECT auth.GRANTEE, gra.GRANTEE_TYPE ,auth.SCHEMA,auth.OBJECT FROM DVSYS.DBA_DV_DATAPUMP_AUTH auth,DVSYS.DV$SYS_GRANTEE gra where auth.GRANTEE= gra.GRANTEE_NAME ORDER BY auth.GRANTEE ASC"; 
			
			statement = conn.createStatement();
			
			if(conn.isVersionEqualOrHigher("11.2.0.3.0")){
				sql =  " SELECT auth.GRANTEE, gra.GRANTEE_TYPE ,auth.SCHEMA,auth.OBJECT FROM DVSYS.DBA_DV_DATAPUMP_AUTH auth,DVSYS.DV$SYS_GRANTEE gra where auth.GRANTEE= gra.GRANTEE_NAME ORDER BY auth.GRANTEE ASC";
			}else{
				sql = "SELECT auth.GRANTEE, gra.GRANTEE_TYPE ,auth.SCHEMA,auth.OBJECT FROM (SELECT  SUBSTR(REGEXP_SUBSTR( RULE_EXPR,'(dvsys.dv_login_user = ''[^)]*'')'),24,LENGTH(SUBSTR(REGEXP_SUBSTR( RULE_EXPR,'(dvsys.dv_login_user = ''[^)]*'')'),24))-1)  AS GRANTEE,  SUBSTR(REGEXP_SUBSTR( RULE_EXPR,'(dvsys.dv_dict_obj_owner = ''[^)]*'')'),28,LENGTH(SUBSTR(REGEXP_SUBSTR( RULE_EXPR,'(dvsys.dv_dict_obj_owner = ''[^)]*'')'),28))-1)   AS  SCHEMA, SUBSTR(REGEXP_SUBSTR( RULE_EXPR,'(dvsys.dv_dict_obj_name = ''[^)]*'')'),27, LENGTH(SUBSTR(REGEXP_SUBSTR( RULE_EXPR,'(dvsys.dv_dict_obj_name = ''[^)]*'')'),27))-1)  AS  OBJECT  FROM  DVSYS.DBA_DV_RULE_SET_RULE WHERE RULE_SET_NAME= 'Allow Oracle Data Pump Operation') auth,DVSYS.DV$SYS_GRANTEE gra where auth.GRANTEE= gra.GRANTEE_NAME ORDER BY auth.GRANTEE ASC";
			}
			
			rs = statement.executeQuery(sql);
			while (rs.next())
			{
				
				// Reset per row so the finally block below only closes the statement opened for
				// this row.
				callStmt = null;
				irs = null;
				DataPumpAuthModel dpAuth = new DataPumpAuthModel();
				dpAuth.setGrantee(rs.getString("GRANTEE"));
				dpAuth.setGranteeType(rs.getString("GRANTEE_TYPE"));
				dpAuth.setSchema(rs.getString("SCHEMA"));
				dpAuth.setObject(rs.getString("OBJECT"));
				try{
					callStmt = conn.prepareCall(USER_HAS_ROLE_CALL);
					callStmt.setString(1,"DV_OWNER");
					// A null grantee throws here; the inner catch logs it and the row is still
					// added without role flags.
					callStmt.setString(2,dpAuth.getGrantee().toUpperCase(Locale.US) );
					callStmt.registerOutParameter(3, java.sql.Types.VARCHAR);
					callStmt.execute();
					String dvAdminInfo = callStmt.getString(3);
					
					// Anything other than exactly "Y", including null, counts as not holding the
					// role.
					dpAuth.setDvAdmin(dvAdminInfo!=null&&dvAdminInfo.equals("Y"));
					
					// The network-link role is only queried on 12.1 or later and only when the
					// grantee is not DV_OWNER, so a DV_OWNER grantee never has setDvNetworkLink
					// called.
					if(conn.isVersionEqualOrHigher("12.1.0.0.0")&&(dvAdminInfo==null||!dvAdminInfo.equals("Y"))){	
						if(callStmt != null){
							// The first statement is closed here because the variable is about to
							// be reassigned and the finally block only sees the latest one.
							callStmt.close();
						}
					
						callStmt = conn.prepareCall(USER_HAS_ROLE_CALL);
						callStmt.setString(1,"DV_DATAPUMP_NETWORK_LINK");
						callStmt.setString(2,dpAuth.getGrantee().toUpperCase(Locale.US) );
						callStmt.registerOutParameter(3, java.sql.Types.VARCHAR);
						callStmt.execute();
						String dvNetworkLink = callStmt.getString(3);
						
						dpAuth.setDvNetworkLink(dvNetworkLink!=null&&dvNetworkLink.equals("Y"));
					}
				}catch(Exception ie){
					// A role lookup failure does not abort the listing; the row keeps whatever
					// flags were set before the failure.
					s_log.error("Exception in getiing role info gor user " + dpAuth.getGrantee() + "   :"+ie);
				}finally{
					JDBCUtil.close(callStmt, irs);
				}
				// A null schema throws here; the outer catch logs it and rethrows, so the whole
				// call fails.
				if (dpAuth.getSchema().equals("%")){
					dpAuth.setOption("full");
				}else {
					dpAuth.setOption("partial");
				}
				dpAuthList.add(dpAuth);
				
			}
		}
		catch (Exception e)
		{
			s_log.error("Exception in getDataPumpAuthList :" +e);
			// Rethrown after logging so callers see the failure; the finally block still closes
			// the statement and result set.
			throw e;
		}finally{
			JDBCUtil.close(statement, rs);
		}
		
		return dpAuthList;
	}
	
	
	/**
	 * Uses only the "user" entry; a missing entry gives null, which lists all grantees, and a
	 * non-String value fails the cast.
	 */
	public static List<DataPumpAuthModel> getFilteredDataPumpAuthList(EMConnection conn, Map filterCriteria) throws Exception
	{
		return getFilteredDataPumpAuthList(conn,(String)filterCriteria.get("user"));
	}	
	
	/**
	 * Same per-row work as getDataPumpAuthList, with the grantee restricted by a LIKE pattern
	 * bound as the query's only parameter.
	 */
	public static List<DataPumpAuthModel> getFilteredDataPumpAuthList(EMConnection conn, String userNameCriteria) throws Exception
	{

		List<DataPumpAuthModel> dpAuthList = new ArrayList<DataPumpAuthModel>();
		ResultSet rs = null;
		ResultSet irs = null;
		CallableStatement callStmt= null;
		PreparedStatement statement = null;
		
		// treat the criteria as a prefix pattern on the grantee name
		
		if (userNameCriteria == null)
	    {
			// With no criteria the pattern matches every grantee.
			userNameCriteria = "%";
	    } else if (!userNameCriteria.endsWith("%")) {
	    	// For example "SC" becomes "SC%", while "SC%" is left as is; any "_" or "%" inside the
	    	// criteria still acts as a LIKE wildcard.
	    	userNameCriteria += "%";
	    }
		
		try
		{
			// The initial value is always replaced by one of the two branches below, both of which
			// carry the single LIKE placeholder bound at setString(1, ...).
			String sql = " SELECT auth.GRANTEE, gra.GRANTEE_TYPE ,auth.SCHEMA,auth.OBJECT FROM DVSYS.DBA_DV_DATAPUMP_AUTH auth,DVSYS.DV$SYS_GRANTEE gra where auth.GRANTEE= gra.GRANTEE_NAME ORDER BY auth.GRANTEE ASC";
			if(conn.isVersionEqualOrHigher("11.2.0.3.0")){
				sql =  " SELECT auth.GRANTEE,gra.GRANTEE_TYPE,auth.SCHEMA,auth.OBJECT FROM DVSYS.DBA_DV_DATAPUMP_AUTH auth,DVSYS.DV$SYS_GRANTEE gra where auth.GRANTEE= gra.GRANTEE_NAME AND auth.GRANTEE LIKE ? ORDER BY auth.GRANTEE ASC";
			}else{
				sql = 	"SELECT auth.GRANTEE, gra.GRANTEE_TYPE ,auth.SCHEMA,auth.OBJECT FROM  (SELECT  SUBSTR(REGEXP_SUBSTR( RULE_EXPR,'(dvsys.dv_login_user = ''[^)]*'')'),24,LENGTH(SUBSTR(REGEXP_SUBSTR( RULE_EXPR,'(dvsys.dv_login_user = ''[^)]*'')'),24))-1)  AS GRANTEE,  SUBSTR(REGEXP_SUBSTR( RULE_EXPR,'(dvsys.dv_dict_obj_owner = ''[^)]*'')'),28,LENGTH(SUBSTR(REGEXP_SUBSTR( RULE_EXPR,'(dvsys.dv_dict_obj_owner = ''[^)]*'')'),28))-1)   AS  SCHEMA, SUBSTR(REGEXP_SUBSTR( RULE_EXPR,'(dvsys.dv_dict_obj_name = ''[^)]*'')'),27, LENGTH(SUBSTR(REGEXP_SUBSTR( RULE_EXPR,'(dvsys.dv_dict_obj_name = ''[^)]*'')'),27))-1)  AS  OBJECT  FROM  DVSYS.DBA_DV_RULE_SET_RULE WHERE RULE_SET_NAME= 'Allow Oracle Data Pump Operation') auth,DVSYS.DV$SYS_GRANTEE gra where auth.GRANTEE= gra.GRANTEE_NAME AND auth.GRANTEE LIKE ? ORDER BY auth.GRANTEE ASC";
			}
			statement = conn.prepareStatement(sql);
			
			statement.setString(1,userNameCriteria);
			rs = statement.executeQuery();
			
			while (rs.next())
			{
				
				callStmt = null;
				irs = null;
				DataPumpAuthModel dpAuth = new DataPumpAuthModel();
				dpAuth.setGrantee(rs.getString("GRANTEE"));
				dpAuth.setGranteeType(rs.getString("GRANTEE_TYPE"));
				dpAuth.setSchema(rs.getString("SCHEMA"));
				dpAuth.setObject(rs.getString("OBJECT"));
				
				try{
					callStmt = conn.prepareCall(USER_HAS_ROLE_CALL);
					callStmt.setString(1,"DV_OWNER");
					callStmt.setString(2,dpAuth.getGrantee().toUpperCase(Locale.US) );
					callStmt.registerOutParameter(3, java.sql.Types.VARCHAR);
					callStmt.execute();
					String dvAdminInfo = callStmt.getString(3);
					
					dpAuth.setDvAdmin(dvAdminInfo!=null&&dvAdminInfo.equals("Y"));
					
					// As in the full list, the second role check runs only on 12.1 or later for
					// grantees without DV_OWNER.
					if(conn.isVersionEqualOrHigher("12.1.0.0.0")&&(dvAdminInfo==null||!dvAdminInfo.equals("Y"))){	
						if(callStmt != null){
							callStmt.close();
						}
					
						callStmt = conn.prepareCall(USER_HAS_ROLE_CALL);
						callStmt.setString(1,"DV_DATAPUMP_NETWORK_LINK");
						callStmt.setString(2,dpAuth.getGrantee().toUpperCase(Locale.US) );
						callStmt.registerOutParameter(3, java.sql.Types.VARCHAR);
						callStmt.execute();
						String dvNetworkLink = callStmt.getString(3);
						
						dpAuth.setDvNetworkLink(dvNetworkLink!=null&&dvNetworkLink.equals("Y"));
					}
				}catch(Exception ie){
					s_log.error("Exception in getiing role info gor user " + dpAuth.getGrantee() + "   :"+ie);
				}finally{
					// Closes the statement from whichever role check ran last for this row.
					JDBCUtil.close(callStmt, irs);
				}
				// As in the full list, a schema of "%" is shown as a full authorization and
				// anything else as partial.
				if (dpAuth.getSchema().equals("%")){
					dpAuth.setOption("full");
				}else {
					dpAuth.setOption("partial");
				}
				dpAuthList.add(dpAuth);
				
			}
		}
		catch (Exception e)
		{
			// Logs under the full-list method's name and rethrows the original exception.
			s_log.error("Exception in getDataPumpAuthList :" +e);
			throw e;
		}finally{
			JDBCUtil.close(statement, rs);
		}
		
		return dpAuthList;
	}
}
