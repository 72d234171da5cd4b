package oracle.sysman.db.dv.model.propagatesql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Extracts user defined Database Vault realms, their secured objects and authorized users, plus
 * the rule sets those authorizations reference, and emits PL/SQL blocks that recreate them on
 * another database.
 */
public class PropagateRealmSQLGenerater extends AbstractDVSQLGenerater{

	//the logger being used to collect logs in this class
	private static final Log4jLogger s_log = Log4jLogger.getInstance(PropagateRealmSQLGenerater.class);
	
	//collects progress messages while extracting the information
	private StringBuffer sCommandOutputMsg = new StringBuffer();
	
	//the realm information will be stored 
	private List<HashMap> realms = null;
	
	//the realmSecuredObjects information will be stored 
	private List<HashMap> realmSecuredObjects = null;
	
	//the realmAuthorizedUsers information will be stored 
	private List<HashMap> realmAuthorizedUsers = null;
	
	/**
	 * This method populates the realms and other child model object information
	 * @param conn
	 * @param idsMap
	 * @throws SQLException
	 */
	public void populateRecords(Connection conn, HashMap idsMap) throws SQLException
	{
		realms = new ArrayList<HashMap>();
		realmSecuredObjects = new ArrayList<HashMap>();
		realmAuthorizedUsers = new ArrayList();
		
		//Get all the realm ids(id1,id2,..,idn)
		String[] ids = (String[])idsMap.get("dvRealmsList");
		
		// ids must be non-null; a missing "dvRealmsList" entry throws NullPointerException here.
		// With an empty array nothing is queried and childSQLGenerators is left as it was.
		if(ids.length > 0)
		{
			//first store all the ids into param list
			List params = new ArrayList();
			// The whole id array is one parameter; replaceAllParams expands the single %s into the
			// IN list for it.
			params.add(ids);
		
			//Get the realms by passing ids
			s_log.debug("Extracting realms");
			sCommandOutputMsg.append("Extracting Realms\n");
			// Only ids of 5000 and above are selected here, so an id below 5000 in the list is
			// silently dropped.
			populateSelectedRecords(conn,realms," SELECT NAME,DESCRIPTION,ENABLED,AUDIT_OPTIONS" + "   FROM DVSYS.DV$REALM" + "   WHERE ID# >= 5000 AND ID# IN (%s) order by ID# ", params);
			
			//Get the realm secure objects by passing the realm ids
			s_log.debug("Extracting realmSecuredObjects");
			sCommandOutputMsg.append("Extracting RealmSecuredObjects\n");
			populateSelectedRecords(conn,realmSecuredObjects," SELECT REALM_NAME,OWNER,OBJECT_NAME,OBJECT_TYPE" + "    FROM DVSYS.DV$REALM_OBJECT" + "    WHERE ID# >= 5000 AND REALM_ID# >= 5000 AND REALM_ID# IN (%s) order by ID# ", params);
			
			//Get the realm authorized users by passing the realm ids
			s_log.debug("Extracting realmAuthorizedUsers");
			sCommandOutputMsg.append("Extracting RealmAuthorizedUsers\n");
			// This filter is written "ID#> = 5000", unlike the ">=" in the two queries above.
			populateSelectedRecords(conn,realmAuthorizedUsers," SELECT REALM_NAME,GRANTEE,AUTH_RULE_SET_NAME,AUTH_OPTIONS" + "    FROM DVSYS.DV$REALM_AUTH" + "    WHERE ID#> = 5000 AND REALM_ID# >= 5000 AND REALM_ID# IN (%s) order by ID# ", params);
			
			//Populate the rule set ids
			List<String> listRealmRuleSetsIds = new ArrayList<String>();
			// Collects the rule sets named by the selected realms' authorizations so they can be
			// generated before the realms that depend on them.
			String sqlToRun = " SELECT distinct rs.id#" +
							  "  FROM DVSYS.DV$RULE_SET rs," +
							  "      DVSYS.DV$REALM_AUTH ra" +
							  "   WHERE rs.id# >= 5000" +
							  "   AND rs.id# = ra.AUTH_RULE_SET_ID#" +
							  "    AND ra.REALM_ID# IN (%s)";
			params = new ArrayList();
			params.add(ids);
			PreparedStatement pstmt = null;
			ResultSet rs = null;
			ResultSetMetaData rsmd = null;
			try
			{
				// With a null connection no rule set ids are gathered, and the rule set child is
				// still built with an empty id list.
				if(conn!=null)
				{
					sqlToRun = replaceAllParams(sqlToRun,params);
					pstmt = conn.prepareStatement(sqlToRun);
					setValueForAllParams(pstmt,params);
					rs = pstmt.executeQuery();
					rsmd = rs.getMetaData();
					while(rs.next())
					{
						// getLong returns 0 for SQL NULL and autoboxing never yields null, so the
						// null branch below is never taken.
						Long rsId = rs.getLong("ID#");
						String rsIdStr = rsId!= null ? String.valueOf(rsId):null;
						listRealmRuleSetsIds.add(rsIdStr);
					}
				}
			}
			finally
			{
				JDBCUtil.close(pstmt,rs);
			}
			
			// Converted to an array because the child generator reads its ids from the map as
			// String[].
			String[] realmRuleSetsIds = listRealmRuleSetsIds.toArray(new String[listRealmRuleSetsIds.size()]);
			
			//Get the ruleset sql generator for child ruleset ids
			childSQLGenerators = new ArrayList();
			PropagateRuleSetSQLGenerater rulesetSQLGenerator = new PropagateRuleSetSQLGenerater();
			HashMap realmRuleSetsIdsMap = new HashMap();
			realmRuleSetsIdsMap.put("dvRuleSetsList", realmRuleSetsIds);
			rulesetSQLGenerator.populateRecords(conn,realmRuleSetsIdsMap);
			childSQLGenerators.add(rulesetSQLGenerator);
		}
	}

	/**
	 * this method should create all the dmlstatements whichever required to generate the propogated command line oudpput
	 * @return
	 */
	public StringBuffer generateSQL(boolean sqlplusSepcificFormat)
	{
		// Order matters: rule sets are created first because realm authorizations refer to them by
		// name, then realms, then the objects and grants that need an existing realm.
		StringBuffer propogateSQL = new StringBuffer();
		
		//first add all the create ruleset sql statements
		for(DVSQLGenerater generator :childSQLGenerators)
		{
			propogateSQL.append(generator .generateSQL(sqlplusSepcificFormat));
		}
		
		//Then add all realm
		propogateSQL.append(createRealmsDDL(sqlplusSepcificFormat));
		
		//Then add all realm secure objects
		propogateSQL.append(createRealmSecuredObjectsDDL(sqlplusSepcificFormat));
		
		//Then add all realm authorized users
		propogateSQL.append(createRealmAuthorizedUsersDDL(sqlplusSepcificFormat));
		
		return propogateSQL;
	}
	
	/**
	 * It will created the DDL for created DV realms
	 * @param sqlplusSepcificFormat
	 * @return string buffer containing the DDL for creating DV realms
	 */
	private StringBuffer createRealmsDDL(boolean sqlplusSepcificFormat)
	{
		StringBuffer returnString = new StringBuffer();
		// An empty or unpopulated list produces an empty buffer, with no BEGIN/END block at all.
		if(realms!=null && realms.size()>0)
		{
			String[] bindings = null;
			String createDDL = null;
			//begin loop for each row in list
			for(int i=0;i<realms.size();i++)
			{
			
				// All rows share one anonymous block: BEGIN is written before the first row and
				// END after the last, so a single row gets both.
				if(i==0)
				{
					returnString.append("--Begin Creating User Defined Realms.. \n");
					returnString.append("	"+" BEGIN "+"\n");
				}
				HashMap row = realms.get(i);
				
				bindings = new String[4];
				//fetch  the bindings from the row
				bindings[0] = (String)row.get("NAME");
				bindings[1] = (String)row.get("DESCRIPTION");
				bindings[2] = (String)row.get("ENABLED");
				bindings[3] = (String)row.get("AUDIT_OPTIONS");
				
				//create DDL for creating DV Realms
				createDDL = doSubs("DVSYS.DBMS_MACADM.CREATE_REALM(realm_name => %s, description => %s, enabled => %s, audit_options => %s)",bindings);
				returnString.append("	"+" "+"	"+" " + createDDL+";\n");
				
				if(i == realms.size()-1)
				{
					returnString.append("	"+" END; "+"\n");
					returnString.append("--End Creating User Defined Realms.. \n");
					returnString.append("--@@@@@ "+"\n");
					// The trailing "/" is what makes SQL*Plus execute the preceding block.
					if(sqlplusSepcificFormat)
						returnString.append("\n/\n");
				}
				
			}
			//end loop for each row in list
			
			
		}
		return returnString;
		
	}
	
	/**
	 * It will created the DDL for created DV realm secured object
	 * @param sqlplusSepcificFormat
	 * @return string buffer containing the DDL for creating DV realm secured object
	 */
	private StringBuffer createRealmSecuredObjectsDDL(boolean sqlplusSepcificFormat)
	{
		StringBuffer returnString = new StringBuffer();
		if(realmSecuredObjects!=null && realmSecuredObjects.size()>0)
		{
			String[] bindings = null;
			String createDDL = null;
			//begin loop for each row in list
			for(int i=0;i<realmSecuredObjects.size();i++)
			{
			
				if(i==0)
				{
					returnString.append("--Begin Creating User Defined Realm Secured Objects.. \n");
					returnString.append("	"+" BEGIN "+"\n");
				}
				HashMap row = realmSecuredObjects.get(i);
				
				bindings = new String[4];
				//fetch  the bindings from the row
				bindings[0] = (String)row.get("REALM_NAME");
				bindings[1] = (String)row.get("OWNER");
				bindings[2] = (String)row.get("OBJECT_NAME");
				bindings[3] = (String)row.get("OBJECT_TYPE");
				
				//create DDL for creating DV Realm secure objects
				createDDL = doSubs("DVSYS.DBMS_MACADM.ADD_OBJECT_TO_REALM(realm_name => %s, object_owner => %s, object_name => %s, object_type => %s)",bindings);
				returnString.append("	"+" "+"	"+" " + createDDL+";\n");
				
				if(i == realmSecuredObjects.size()-1)
				{
					returnString.append("	"+" END; "+"\n");
					returnString.append("--End Creating User Defined Realm Secured Objects.. \n");
					returnString.append("--@@@@@ "+"\n");
					if(sqlplusSepcificFormat)
						returnString.append("\n/\n");
				}
				
			}
			//end loop for each row in list
			
			
		}
		return returnString;
		
	}
	
	/**
	 * It will created the DDL for created DV realm authorized users
	 * @param sqlplusSepcificFormat
	 * @return string buffer containing the DDL for creating DV realm authorized users
	 */
	private StringBuffer createRealmAuthorizedUsersDDL(boolean sqlplusSepcificFormat)
	{
		StringBuffer returnString = new StringBuffer();
		if(realmAuthorizedUsers!=null && realmAuthorizedUsers.size()>0)
		{
			String[] bindings = null;
			String createDDL = null;
			//begin loop for each row in list
			for(int i=0;i<realmAuthorizedUsers.size();i++)
			{
			
				if(i==0)
				{
					returnString.append("--Begin Creating User Defined Realm Authorized Users.. \n");
					returnString.append("	"+" BEGIN "+"\n");
				}
				HashMap row = realmAuthorizedUsers.get(i);
				
				bindings = new String[4];
				//fetch  the bindings from the row
				bindings[0] = (String)row.get("REALM_NAME");
				bindings[1] = (String)row.get("GRANTEE");
				bindings[2] = (String)row.get("AUTH_RULE_SET_NAME");
				bindings[3] = (String)row.get("AUTH_OPTIONS");
				
				//create DDL for creating DV Realm Authorized Users
				createDDL = doSubs("DVSYS.DBMS_MACADM.ADD_AUTH_TO_REALM(realm_name => %s, grantee => %s, rule_set_name => %s, auth_options => %s)",bindings);
				returnString.append("	"+" "+"	"+" " + createDDL+";\n");
				
				if(i == realmAuthorizedUsers.size()-1)
				{
					returnString.append("	"+" END; "+"\n");
					returnString.append("--End Creating User Defined Realm Authorized Users.. \n");
					returnString.append("--@@@@@ "+"\n");
					if(sqlplusSepcificFormat)
						returnString.append("\n/\n");
				}
				
			}
			//end loop for each row in list
			
			
		}
		return returnString;
	}
	
	/**
	 * This method populates the realms and other child model object information of all user defined object
	 * @param conn
	 * @throws SQLException
	 */
	public void populateAllRecords(Connection conn) throws SQLException
	{
		realms = new ArrayList<HashMap>();
		realmSecuredObjects = new ArrayList<HashMap>();
		// This path never builds childSQLGenerators, so generateSQL emits no rule sets for realms
		// populated this way.
		realmAuthorizedUsers = new ArrayList();
		
		//Get the realms 
		s_log.debug("Extracting all user defined realms");
		sCommandOutputMsg.append("Extracting all user defined Realms\n");
		// Realms here start at 5001 while the selected-ids path starts at 5000, so realm 5000 is
		// included only when chosen by id.
		populateAllRecords(conn,realms," SELECT NAME,DESCRIPTION,ENABLED,AUDIT_OPTIONS" + "   FROM DVSYS.DV$REALM" + "   WHERE ID# >= 5001 " + " order by ID# ");
		
		//Get the realm secure objects 
		s_log.debug("Extracting realmSecuredObjects for all user defined realms");
		sCommandOutputMsg.append("Extracting RealmSecuredObjects for all user defined realms\n");
		populateAllRecords(conn,realmSecuredObjects," SELECT REALM_NAME,OWNER,OBJECT_NAME,OBJECT_TYPE" + "    FROM DVSYS.DV$REALM_OBJECT" + "    WHERE ID# >= 5000 AND REALM_ID# >= 5001 " + " order by ID# ");
		
		//Get the realm authorized users
		s_log.debug("Extracting realmAuthorizedUsers for all user defined realms");
		sCommandOutputMsg.append("Extracting RealmAuthorizedUsers for all user defined realms\n");
		populateAllRecords(conn,realmAuthorizedUsers," SELECT REALM_NAME,GRANTEE,AUTH_RULE_SET_NAME,AUTH_OPTIONS" + "    FROM DVSYS.DV$REALM_AUTH" + "    WHERE ID#> = 5000 AND REALM_ID# >= 5001 " + " order by ID# ");
		
		
	}
	
	/**
	 * Returns false when any realm name held here already exists as a user defined realm in the
	 * target database, or a child reports such a name. realms must be populated first or this
	 * throws NullPointerException.
	 */
	public boolean isUserDefinedObjectNamesAbsent(Connection conn)
	{
		boolean bUserDefinedObjectNamesAbsent = true;

		
		List<String> listRealmNames = new ArrayList<String>();
		for(int i=0;i<realms.size();i++)
		{
			HashMap row = realms.get(i);
			String realmName = (String)row.get("NAME");
			listRealmNames.add(realmName);
		}
		
		String[] realmNames = listRealmNames.toArray(new String[listRealmNames.size()]);
		
		List params = new ArrayList();
		params.add(realmNames);
		
		PreparedStatement pstmt = null;
		ResultSet rst = null;
		try
		{
			//Get the realms by passing names
			String sqlToRun =" SELECT 1 FROM DVSYS.DV$REALM WHERE ID#>=5000 AND NAME IN (%s) AND ROWNUM < 2 ";
			sqlToRun = replaceAllParams(sqlToRun,params);
			pstmt = conn.prepareStatement(sqlToRun);
			setValueForAllParams(pstmt,params,PARAM_TYPE.STRING);
			rst = pstmt.executeQuery();
			while(rst.next())
			{
				int doesExist = rst.getInt(1);
				if(doesExist>0)
					bUserDefinedObjectNamesAbsent = false;
			}
			
		}
		catch(Exception e)
		{
			s_log.error("The exception while finding user defined realm names exist or not is ",e);			
			bUserDefinedObjectNamesAbsent = false;
		}
		finally
		{
			JDBCUtil.close(pstmt,rst);
		}
		
		//Walk through all the childSQLGenerators
		for(DVSQLGenerater generator :childSQLGenerators)
		{
			// Once false, the && short-circuits and later children are not queried.
			bUserDefinedObjectNamesAbsent = bUserDefinedObjectNamesAbsent && generator.isUserDefinedObjectNamesAbsent(conn);
		}
		return bUserDefinedObjectNamesAbsent;
		
	}
}
