/*
 * Reads Database Vault factor data, identities, identity mappings, label policy links and MAC
 * policies from DVSYS views into model objects, and deletes factors and MAC policies through
 * DVSYS.DBMS_MACADM procedures. Each public method is static and stateless: it takes a
 * caller-owned EMConnection, builds one statement, copies each result row column by column into a
 * fresh model, and closes the statement and result set in a finally block. The only shared state
 * is the class-wide logger. Read methods never commit. Only the two delete methods commit on
 * success and roll back on failure, which settles every pending change on that connection, not
 * just their own. No call order is required between methods.
 */
package oracle.sysman.db.dv.model.factors;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * A holder of static methods only; nothing here creates or keeps an instance, so it can be called
 * from any thread as long as each thread passes its own connection.
 */
public class FactorService implements FactorSQLList 
{
	
	/**
	 * One logger for the class. Most methods log at debug level; only the two name checks near the
	 * end log at error level.
	 */
	private static final Log4jLogger s_log = Log4jLogger.getInstance(FactorService.class);
	
	/**
	 * Passes a null parent, so the filter in the two-argument form never drops a row and every
	 * factor in DVSYS.DV$FACTOR is returned.
	 */
	public static List<FactorModel> getFactorsList( EMConnection conn ) throws Exception {    
        return getFactorsList(conn, null);
    }
	
	/**
	 * Loads every factor ordered by name and drops only the row that matches the given parent on
	 * both id and name. Any exception is logged and rethrown as is, after the statement and result
	 * set are closed.
	 */
	public static List<FactorModel> getFactorsList( EMConnection conn, FactorModel parent ) throws Exception {
    	
		/**
         * Use the model object to store the result set.
         */
		List<FactorModel> factorList = new ArrayList<FactorModel>();
        
        /**
         * Declare the variables for the query.
         */
        Statement statement = null;
        ResultSet rs = null;
        
        s_log.debug("called getFactorList in FactorService");
        try {
        	/**
             * Get factor list.
             */
            statement =  conn.createStatement();
            // UPDATE_DATE is cast to TIMESTAMP and read with getTimestamp below, so the time of
            // day reaches the model. The CAST keeps the column alias UPDATE_DATE, so the getter
            // name stays unchanged.
            rs = statement.executeQuery( "SELECT ID#,NAME,DESCRIPTION,FACTOR_TYPE_ID#,FACTOR_TYPE_NAME,ASSIGN_RULE_SET_ID#,ASSIGN_RULE_SET_NAME,GET_EXPR,VALIDATE_EXPR,IDENTIFIED_BY,IDENTIFIED_BY_MEANING,LABELED_BY,LABELED_BY_MEANING,EVAL_OPTIONS,EVAL_OPTIONS_MEANING,AUDIT_OPTIONS,FAIL_OPTIONS,FAIL_OPTIONS_MEANING,VERSION,CREATED_BY,CREATE_DATE,UPDATED_BY,CAST(UPDATE_DATE AS TIMESTAMP) UPDATE_DATE,NAMESPACE,NAMESPACE_ATTRIBUTE FROM DVSYS.DV$FACTOR ORDER BY NAME ASC" );
            
            FactorModel factor = null;
            while (rs.next()) {

            	
            	// A new model for each row means every list entry is a separate object, and
            	// changing one does not touch another.
            	factor = new FactorModel();
            	factor.setId(rs.getLong("ID#"));
            	factor.setName(rs.getString("NAME"));     
            	factor.setDescription(rs.getString("DESCRIPTION"));
            	factor.setFactorTypeId(rs.getLong("FACTOR_TYPE_ID#"));
            	factor.setFactorTypeName(rs.getString("FACTOR_TYPE_NAME"));
            	// getLong returns 0 for SQL NULL, so a factor with no assignment rule set ends up
            	// with id 0 here, not null. The same holds for every numeric column read with
            	// getLong.
            	factor.setAssignRuleSetId(rs.getLong("ASSIGN_RULE_SET_ID#"));
            	factor.setAssignRuleSetName(rs.getString("ASSIGN_RULE_SET_NAME"));
            	factor.setGetExpr(rs.getString("GET_EXPR"));
            	factor.setValidateExpr(rs.getString("VALIDATE_EXPR"));
            	factor.setIdentifiedBy(rs.getLong("IDENTIFIED_BY"));
            	factor.setIdentifiedByMeaning(rs.getString("IDENTIFIED_BY_MEANING"));
            	factor.setLabeledBy(rs.getLong("LABELED_BY"));
            	factor.setLabeledByMeaning(rs.getString("LABELED_BY_MEANING"));
            	factor.setEvalOptions(rs.getLong("EVAL_OPTIONS"));
            	factor.setEvalOptionsMeaning(rs.getString("EVAL_OPTIONS_MEANING"));
            	factor.setAuditOptions(rs.getLong("AUDIT_OPTIONS"));
            	factor.setFailOptions(rs.getLong("FAIL_OPTIONS"));
            	factor.setFailOptionsMeaning(rs.getString("FAIL_OPTIONS_MEANING"));
            	factor.setVersion(rs.getLong("VERSION"));
            	factor.setCreatedBy(rs.getString("CREATED_BY"));
            	// CREATE_DATE comes in as java.sql.Date, while UPDATE_DATE below goes through a
            	// timestamp, so the two dates can differ in precision on the same model.
            	factor.setCreateDate(rs.getDate("CREATE_DATE"));
            	factor.setUpdatedBy(rs.getString("UPDATED_BY"));
            	// The list methods fill updateTimestamp. initializeFactor and
            	// getFactorsLinkedToMACPolicy fill updateDate instead, so code that reads the
            	// model must know which loader produced it.
            	factor.setUpdateTimestamp(rs.getTimestamp("UPDATE_DATE"));
            	factor.setNamespace(rs.getString("NAMESPACE"));
            	factor.setNamespaceAttribute(rs.getString("NAMESPACE_ATTRIBUTE"));

                // A row is skipped only when both id and name equal the parent's. With parent id 5
                // and name "A", row (5, "A") is dropped, but (5, "B") and (6, "A") are kept. A
                // non-null parent must have a non-null id and name, or this line throws
                // NullPointerException.
                if (parent!=null && parent.getId().equals(factor.getId()) && parent.getName().equals(factor.getName()))
                {
                    // skip the parent factor itself
                }
                else
                {
                    factorList.add(factor);
                }
                   
            }

            
        }
        catch (Exception e ) {
        	// Logged at debug only, then rethrown unchanged, so the caller sees the original
        	// exception type and message.
        	s_log.debug("Exception in getFactorsList :" + e );
            throw e;
        } 
        finally {
            // Runs on both the normal and the exception path, so statement and result set are
            // released even when a row fails to map.
            JDBCUtil.close(statement, rs);
        }
        
        // An empty list, never null, when the view has no rows or only the parent row.
        return factorList;
    }
	/**
	 * Fills the given factor in place from the row whose ID# equals factor.getId(). The caller
	 * must have set the id first. If no row matches, the object keeps whatever values it already
	 * had and no error is raised.
	 */
	public static void initializeFactor(EMConnection conn, FactorModel factor) throws Exception
    {
        /**
         * Declare the variables for the query.
         */
        PreparedStatement pStatement = null;
        ResultSet rs = null;
            
        try {
        	
			pStatement = conn.prepareStatement("SELECT ID#,NAME,DESCRIPTION,FACTOR_TYPE_ID#,FACTOR_TYPE_NAME,ASSIGN_RULE_SET_ID#,ASSIGN_RULE_SET_NAME,GET_EXPR,VALIDATE_EXPR,IDENTIFIED_BY,IDENTIFIED_BY_MEANING,LABELED_BY,LABELED_BY_MEANING,EVAL_OPTIONS,EVAL_OPTIONS_MEANING,AUDIT_OPTIONS,FAIL_OPTIONS,FAIL_OPTIONS_MEANING,VERSION,CREATED_BY,CREATE_DATE,UPDATED_BY,UPDATE_DATE,NAMESPACE,NAMESPACE_ATTRIBUTE FROM DVSYS.DV$FACTOR WHERE ID#=?");
			// getId() is unboxed for setLong, so a factor with a null id throws
			// NullPointerException before any query runs.
			pStatement.setLong(1, factor.getId());
			rs = pStatement.executeQuery();
        	            
			// Because this is a loop and not a single check, zero rows leave the model untouched,
			// and if several rows ever matched, the last one's values would win.
			while (rs.next()) {
			
				   factor.setId(rs.getLong ("ID#"));
            	   factor.setName(rs.getString ("NAME"));     
            	   factor.setDescription(rs.getString ("DESCRIPTION"));
            	   factor.setFactorTypeId(rs.getLong ("FACTOR_TYPE_ID#"));
            	   factor.setFactorTypeName(rs.getString ("FACTOR_TYPE_NAME"));
            	   factor.setAssignRuleSetId(rs.getLong ("ASSIGN_RULE_SET_ID#"));
            	   factor.setAssignRuleSetName(rs.getString ("ASSIGN_RULE_SET_NAME"));
            	   factor.setGetExpr(rs.getString ("GET_EXPR"));
            	   factor.setValidateExpr(rs.getString ("VALIDATE_EXPR"));
            	   factor.setIdentifiedBy(rs.getLong ("IDENTIFIED_BY"));
            	   factor.setIdentifiedByMeaning(rs.getString ("IDENTIFIED_BY_MEANING"));
            	   factor.setLabeledBy(rs.getLong ("LABELED_BY"));
            	   factor.setLabeledByMeaning(rs.getString ("LABELED_BY_MEANING"));
            	   factor.setEvalOptions(rs.getLong ("EVAL_OPTIONS"));
            	   factor.setEvalOptionsMeaning(rs.getString ("EVAL_OPTIONS_MEANING"));
            	   factor.setAuditOptions(rs.getLong ("AUDIT_OPTIONS"));
            	   factor.setFailOptions(rs.getLong ("FAIL_OPTIONS"));
            	   factor.setFailOptionsMeaning(rs.getString ("FAIL_OPTIONS_MEANING"));
            	   factor.setVersion(rs.getLong ("VERSION"));
            	   factor.setCreatedBy(rs.getString ("CREATED_BY"));
            	   factor.setCreateDate(rs.getDate ("CREATE_DATE"));
            	   factor.setUpdatedBy(rs.getString ("UPDATED_BY"));
            	   // Unlike the list queries, UPDATE_DATE is not cast here and goes to
            	   // setUpdateDate via getDate, leaving updateTimestamp as it was.
            	   factor.setUpdateDate(rs.getDate ("UPDATE_DATE"));
            	   factor.setNamespace(rs.getString ("NAMESPACE"));
            	   factor.setNamespaceAttribute(rs.getString ("NAMESPACE_ATTRIBUTE"));
            
			}
        }
        catch (Exception e ) {
        	s_log.debug("Exception in initializeFactor :" + e );
            throw e;
        }
        finally {
            JDBCUtil.close(pStatement, rs);
        }
    }
   /**
    * Returns every identity row in DVSYS.DV$IDENTITY for one factor id, each as a new
    * FactorIdentityModel. The list is empty when the factor has none.
    */
   public static List<FactorIdentityModel> getIdentityObjects(EMConnection conn, Long factorId) throws Exception {

	   List<FactorIdentityModel> listFactorIdentityObjs = new ArrayList<FactorIdentityModel>();
       PreparedStatement pStatement = null;
       ResultSet rs = null;
   
       try {

			pStatement = conn.prepareStatement("SELECT ID#,FACTOR_ID#,FACTOR_NAME,VALUE,TRUST_LEVEL,VERSION,CREATED_BY,CREATE_DATE,UPDATED_BY,UPDATE_DATE FROM DVSYS.DV$IDENTITY WHERE FACTOR_ID#=?");
			// factorId is a Long and is unboxed here, so passing null throws NullPointerException.
			pStatement.setLong(1, factorId);
			rs = pStatement.executeQuery();
			
			FactorIdentityModel factorIdentityObj = null;
			// The query has no ORDER BY, so the list follows whatever order the database returns.
			// Sort in the caller if order matters.
			while (rs.next()) {
				factorIdentityObj = new FactorIdentityModel();
				
				factorIdentityObj.setId(rs.getLong ("ID#"));
				factorIdentityObj.setFactorId(rs.getLong ("FACTOR_ID#"));
				factorIdentityObj.setFactorName(rs.getString ("FACTOR_NAME"));
				factorIdentityObj.setValue(rs.getString ("VALUE"));  
				// A NULL trust level becomes 0 through getLong.
				factorIdentityObj.setTrustLevel(rs.getLong("TRUST_LEVEL"));
				factorIdentityObj.setVersion(rs.getLong ("VERSION"));
				factorIdentityObj.setCreatedBy(rs.getString ("CREATED_BY"));
				factorIdentityObj.setCreateDate(rs.getDate ("CREATE_DATE"));
				factorIdentityObj.setUpdatedBy(rs.getString ("UPDATED_BY"));
				factorIdentityObj.setUpdateDate(rs.getDate ("UPDATE_DATE"));	
				
				listFactorIdentityObjs.add(factorIdentityObj);
			}
		} 
       catch (Exception e) {
           s_log.debug("Exception in initializeRuleset :" + e );
           throw e;
       } 
      finally {
           JDBCUtil.close(pStatement,rs);
       }
       
       return listFactorIdentityObjs;
   }
	/**
	 * Deletes by name only. The factor's id and other fields play no part.
	 */
	public static boolean deleteFactor(EMConnection conn, FactorModel factor) throws Exception {
		
		return deleteFactor(conn, factor.getName());
	}
	
	/**
	 * Deletes one factor by name through a stored procedure, then commits. On any failure it rolls
	 * back, logs and rethrows. Success is shown by the absence of an exception.
	 */
	public static boolean deleteFactor(EMConnection conn, String factorName) throws Exception {
		boolean result = false;
		CallableStatement callStmt = null;
	    try {

	        // JDBC call escape syntax with a single IN parameter, the factor name, passed as a
	        // bind value and not pasted into the SQL text.
	        callStmt = conn.prepareCall("{ call dvsys.dbms_macadm.delete_factor(?) }");
	        callStmt.setString(1, factorName);
	        // CallableStatement.execute returns true only when the first result is a result set,
	        // so this boolean does not report whether a factor was deleted.
	        result = callStmt.execute();
	        // Commits the whole connection, so any uncommitted work the caller had on it is made
	        // permanent too.
	        conn.commit();
	    }
	    catch ( Exception e ) {
	    	// The rollback comes before the rethrow and undoes all uncommitted work on the
	    	// connection. If rollback itself throws, that exception replaces the original one.
	    	conn.rollback();
	    	s_log.debug("Exception while deleting the factor :" + e );
	    	throw e;
	    } 
	    finally {
			JDBCUtil.close(callStmt);
	    }
	    
	    return result;
	}	
    /**
     * Returns the mapping rows in DVSYS.DV$IDENTITY_MAP that match both the factor id and the
     * identity id. Both Long arguments are unboxed, so a null for either throws
     * NullPointerException.
     */
    public static List<FactorIdentityMappingModel> getIdentityMappings(EMConnection conn, Long factorId, Long identityId) throws Exception {

        
		List<FactorIdentityMappingModel> listFactorIdentityMappingObjs = new ArrayList<FactorIdentityMappingModel>();
        PreparedStatement pStatement = null;
        ResultSet rs = null;
   
        try {

			// Both conditions must hold. With factor 3 and identity 7, only rows where
			// FACTOR_ID#=3 and IDENTITY_ID#=7 come back, in no set order.
			pStatement = conn.prepareStatement("SELECT ID#,IDENTITY_ID#,IDENTITY_VALUE,FACTOR_ID#,FACTOR_NAME,FACTOR_LINK_ID#,OPERATION_CODE_ID#,OPERATION_CODE,OPERATION_VALUE,OPERAND1,OPERAND2,PARENT_FACTOR_NAME,CHILD_FACTOR_NAME,LABEL_IND,VERSION,CREATED_BY,CREATE_DATE,UPDATED_BY,UPDATE_DATE FROM DVSYS.DV$IDENTITY_MAP WHERE FACTOR_ID#=? AND IDENTITY_ID#=?");
			pStatement.setLong(1, factorId);
			pStatement.setLong(2, identityId);
			rs = pStatement.executeQuery();
			
			FactorIdentityMappingModel identityMapObj = null;
			while (rs.next()) {
				identityMapObj = new FactorIdentityMappingModel();
				
				identityMapObj.setId(rs.getLong ("ID#"));
				identityMapObj.setIdentityId(rs.getLong ("IDENTITY_ID#"));
				identityMapObj.setIdentityValue(rs.getString ("IDENTITY_VALUE"));  
				identityMapObj.setFactorId(rs.getLong ("FACTOR_ID#"));
				identityMapObj.setFactorName(rs.getString ("FACTOR_NAME"));
				// A NULL link id becomes 0 via getLong, as do the operation code id and version
				// below.
				identityMapObj.setFactorLinkId(rs.getLong ("FACTOR_LINK_ID#"));
				identityMapObj.setOperationCodeId(rs.getLong ("OPERATION_CODE_ID#"));
				identityMapObj.setOperationCode(rs.getString ("OPERATION_CODE"));
				identityMapObj.setOperationValue(rs.getString ("OPERATION_VALUE"));
				identityMapObj.setOperand1(rs.getString ("OPERAND1"));
				identityMapObj.setOperand2(rs.getString ("OPERAND2"));
				identityMapObj.setParentFactorName(rs.getString ("PARENT_FACTOR_NAME"));
				identityMapObj.setChildFactorName(rs.getString ("CHILD_FACTOR_NAME"));
				identityMapObj.setLabelInd(rs.getString ("LABEL_IND"));
				identityMapObj.setVersion(rs.getLong ("VERSION"));
				identityMapObj.setCreatedBy(rs.getString ("CREATED_BY"));
				identityMapObj.setCreateDate(rs.getDate ("CREATE_DATE"));
				identityMapObj.setUpdatedBy(rs.getString ("UPDATED_BY"));
				identityMapObj.setUpdateDate(rs.getDate ("UPDATE_DATE"));
				
				listFactorIdentityMappingObjs.add(identityMapObj);
			}
		} 
        catch (Exception e) {
            s_log.debug("Exception in initializeRuleset :" + e );
            throw e;
        } 
        finally {
            JDBCUtil.close(pStatement,rs);
        }
        
       return listFactorIdentityMappingObjs;
    }    
    
	/**
	 * Finds factors whose NAME matches a SQL LIKE pattern the caller supplies, wildcards included.
	 * "APP%" returns every name starting with APP, while "APP" matches only that exact name.
	 * Results are sorted by name. Unlike getFactorsList, no row is ever excluded.
	 */
	public static List<FactorModel> getFilteredFactors(EMConnection conn, String factorNameCriteria) throws SQLException {
		PreparedStatement pStatement = null;
		ResultSet rs = null;
		List<FactorModel> factorList = new ArrayList<FactorModel>();

		s_log.debug("realmNameCriteria is "+factorNameCriteria);
		try {
			//prepare factor statement
			pStatement = conn.prepareStatement("SELECT ID#,NAME,DESCRIPTION,FACTOR_TYPE_ID#,FACTOR_TYPE_NAME,ASSIGN_RULE_SET_ID#,ASSIGN_RULE_SET_NAME,GET_EXPR,VALIDATE_EXPR,IDENTIFIED_BY,IDENTIFIED_BY_MEANING,LABELED_BY,LABELED_BY_MEANING,EVAL_OPTIONS,EVAL_OPTIONS_MEANING,AUDIT_OPTIONS,FAIL_OPTIONS,FAIL_OPTIONS_MEANING,VERSION,CREATED_BY,CREATE_DATE,UPDATED_BY,CAST(UPDATE_DATE AS TIMESTAMP) UPDATE_DATE,NAMESPACE,NAMESPACE_ATTRIBUTE FROM DVSYS.DV$FACTOR WHERE NAME LIKE ? ORDER BY NAME ASC");
			// Bound as a value, so quotes in the pattern cannot change the SQL. A null pattern
			// makes LIKE unknown for every row, so the result is an empty list.
			pStatement.setString(1, factorNameCriteria);
			rs = pStatement.executeQuery();
			FactorModel factor = null;
			while (rs.next()) {    

            	factor = new FactorModel();
            	factor.setId(rs.getLong("ID#"));
            	factor.setName(rs.getString("NAME"));     
            	factor.setDescription(rs.getString("DESCRIPTION"));
            	factor.setFactorTypeId(rs.getLong("FACTOR_TYPE_ID#"));
            	factor.setFactorTypeName(rs.getString("FACTOR_TYPE_NAME"));
            	factor.setAssignRuleSetId(rs.getLong("ASSIGN_RULE_SET_ID#"));
            	factor.setAssignRuleSetName(rs.getString("ASSIGN_RULE_SET_NAME"));
            	factor.setGetExpr(rs.getString("GET_EXPR"));
            	factor.setValidateExpr(rs.getString("VALIDATE_EXPR"));
            	factor.setIdentifiedBy(rs.getLong("IDENTIFIED_BY"));
            	factor.setIdentifiedByMeaning(rs.getString("IDENTIFIED_BY_MEANING"));
            	factor.setLabeledBy(rs.getLong("LABELED_BY"));
            	factor.setLabeledByMeaning(rs.getString("LABELED_BY_MEANING"));
            	factor.setEvalOptions(rs.getLong("EVAL_OPTIONS"));
            	factor.setEvalOptionsMeaning(rs.getString("EVAL_OPTIONS_MEANING"));
            	factor.setAuditOptions(rs.getLong("AUDIT_OPTIONS"));
            	factor.setFailOptions(rs.getLong("FAIL_OPTIONS"));
            	factor.setFailOptionsMeaning(rs.getString("FAIL_OPTIONS_MEANING"));
            	factor.setVersion(rs.getLong("VERSION"));
            	factor.setCreatedBy(rs.getString("CREATED_BY"));
            	factor.setCreateDate(rs.getDate("CREATE_DATE"));
            	factor.setUpdatedBy(rs.getString("UPDATED_BY"));
            	// Same cast-and-timestamp handling as getFactorsList, so models from both methods
            	// carry updateTimestamp.
            	factor.setUpdateTimestamp(rs.getTimestamp("UPDATE_DATE"));
            	factor.setNamespace(rs.getString("NAMESPACE"));
            	factor.setNamespaceAttribute(rs.getString("NAMESPACE_ATTRIBUTE"));
                factorList.add(factor);           		
		    }//End of while reading result set.
		} catch (SQLException e) {
			// Only SQLException is caught and declared here. A runtime exception from a setter
			// passes through without this log line, though finally still closes the resources.
			s_log.debug("Exception in getFilteredFactors" + e);
			throw e;
		} finally {
			JDBCUtil.close(pStatement,rs);
		}
		
		return factorList;
	}
	
	// ---- overloaded method to support a map as filter criteria
	public static List<FactorModel> getFilteredFactors(EMConnection conn, Map filterCriteria) throws SQLException {
		
		// Reads only the "name" entry of the map as the LIKE pattern. A missing key gives null and
		// so an empty list, and a non-String value throws ClassCastException.
		return FactorService.getFilteredFactors(conn,(String)filterCriteria.get("name"));
	}
	
    /**
     * Lists every policy and label pair in DVSYS.DV$OLS_POLICY_LABEL that has no
     * DVSYS.DV$POLICY_LABEL row for this identity. Together with getOLSPolicyLabelLinkedToIdentity
     * it splits all pairs into two sets that do not overlap, for the same identity.
     */
    public static List<FactorIdentityPolicyLabelModel> getOLSPolicyLabelNotLinkedToIdentity(EMConnection conn,long identityId) throws SQLException
    {
        PreparedStatement pStatement = null;
        ResultSet rs = null;
        List<FactorIdentityPolicyLabelModel> policyLabelList = new ArrayList<FactorIdentityPolicyLabelModel>();
        s_log.debug("identityId is "+identityId);
        try 
        {
            //prepare
            pStatement = conn.prepareStatement("SELECT POLICY_ID,POLICY_NAME,LABEL_ID,LABEL FROM DVSYS.DV$OLS_POLICY_LABEL WHERE NOT EXISTS (SELECT * FROM dvsys.dv$policy_label WHERE dv$policy_label.identity_id# = ? AND dv$policy_label.policy_id# = dv$ols_policy_label.policy_id  AND dv$policy_label.label_id# = dv$ols_policy_label.label_id) ORDER BY UPPER(policy_name),UPPER(label)");
            // identityId is a primitive long here, so there is no unboxing failure, and an id with
            // no links returns every pair.
            pStatement.setLong(1, identityId);
            rs = pStatement.executeQuery();
            FactorIdentityPolicyLabelModel polLabel = null;
                    
            // Sorted by UPPER of policy name and then label, so "alpha" and "Alpha" sort together
            // rather than by raw character code.
            while (rs.next()) 
            {                   
                polLabel = new FactorIdentityPolicyLabelModel();
                polLabel.setPolicyId(rs.getLong("POLICY_ID"));
                polLabel.setPolicyName(rs.getString("POLICY_NAME"));
                polLabel.setLabelId(rs.getLong("LABEL_ID"));
                polLabel.setLabel(rs.getString("LABEL"));     
                policyLabelList.add(polLabel);                      
            }//End of while reading result set.
        } 
        catch (SQLException e) 
        {
            s_log.debug("Exception in getFilteredFactors" + e);
            throw e;
        } 
        finally 
        {
            JDBCUtil.close(pStatement,rs);
        }
        
        return policyLabelList;
    }

    /**
     * Mirror of the method above. EXISTS instead of NOT EXISTS returns only the pairs already
     * linked to this identity, and each pair appears once however many link rows match it.
     */
    public static List<FactorIdentityPolicyLabelModel> getOLSPolicyLabelLinkedToIdentity(EMConnection conn,long identityId) throws SQLException
    {
        PreparedStatement pStatement = null;
        ResultSet rs = null;
        List<FactorIdentityPolicyLabelModel> policyLabelList = new ArrayList<FactorIdentityPolicyLabelModel>();
        s_log.debug("identityId is "+identityId);
        try 
        {
            //prepare
            pStatement = conn.prepareStatement("SELECT POLICY_ID,POLICY_NAME,LABEL_ID,LABEL FROM DVSYS.DV$OLS_POLICY_LABEL WHERE EXISTS (SELECT * FROM dvsys.dv$policy_label WHERE dv$policy_label.identity_id# = ? AND dv$policy_label.policy_id# = dv$ols_policy_label.policy_id  AND dv$policy_label.label_id# = dv$ols_policy_label.label_id) ORDER BY UPPER(policy_name),UPPER(label)");
            // The same identity id binds the single placeholder inside the correlated subquery.
            pStatement.setLong(1, identityId);
            rs = pStatement.executeQuery();
            FactorIdentityPolicyLabelModel polLabel = null;
                    
            while (rs.next()) 
            {                   
                polLabel = new FactorIdentityPolicyLabelModel();
                polLabel.setPolicyId(rs.getLong("POLICY_ID"));
                polLabel.setPolicyName(rs.getString("POLICY_NAME"));
                polLabel.setLabelId(rs.getLong("LABEL_ID"));
                polLabel.setLabel(rs.getString("LABEL"));     
                policyLabelList.add(polLabel);                      
            }//End of while reading result set.
        } 
        catch (SQLException e) 
        {
            s_log.debug("Exception in getFilteredFactors" + e);
            throw e;
        } 
        finally 
        {
            JDBCUtil.close(pStatement,rs);
        }
        
        return policyLabelList;
    }
	
	/**
	 * Returns all policy and label pairs with no identity filter, in the same case-insensitive
	 * order as the two identity-based variants.
	 */
	public static List<FactorIdentityPolicyLabelModel> getOLSPolicyLabels(EMConnection conn) throws SQLException
	{
		PreparedStatement pStatement = null;
		ResultSet rs = null;
		List<FactorIdentityPolicyLabelModel> policyLabelList = new ArrayList<FactorIdentityPolicyLabelModel>();
		s_log.debug("-- entered FactorService.getOLSPolicyLabels ");
		try 
		{
			//prepare
			pStatement = conn.prepareStatement("SELECT POLICY_ID,POLICY_NAME,LABEL_ID,LABEL FROM DVSYS.DV$OLS_POLICY_LABEL ORDER BY UPPER(policy_name),UPPER(label)");
			rs = pStatement.executeQuery();
			FactorIdentityPolicyLabelModel polLabel = null;
					
			while (rs.next()) 
			{					
				polLabel = new FactorIdentityPolicyLabelModel();
				polLabel.setPolicyId(rs.getLong("POLICY_ID"));
				polLabel.setPolicyName(rs.getString("POLICY_NAME"));
				polLabel.setLabelId(rs.getLong("LABEL_ID"));
				polLabel.setLabel(rs.getString("LABEL"));  
				policyLabelList.add(polLabel);						
			}//End of while reading result set.
		} 
		catch (SQLException e) 
		{
			s_log.debug("Exception in getOLSPolicyLabels" + e);
			throw e;
		} 
		finally 
		{
			JDBCUtil.close(pStatement,rs);
		}
		// Concatenating the list calls its toString, which in turn calls toString on each model,
		// so this line costs more as the list grows, even when debug output is off.
		s_log.debug("-- returning FactorService.getOLSPolicyLabels -"+policyLabelList);
		return policyLabelList;
	}	
	
	/**
	 * Returns only the child factor names linked under one parent factor id, sorted by name. The
	 * result is empty when the parent has no links.
	 */
	public static List<String> getChildFactorList(EMConnection conn, long parentFactorId) throws SQLException
	{
		PreparedStatement pStatement = null;
		ResultSet rs = null;
		List<String> childFactorList = new ArrayList<String>();
		s_log.debug("parentFactorId is "+parentFactorId);
		try 
		{
			//prepare
			pStatement = conn.prepareStatement("SELECT CHILD_FACTOR_NAME FROM DVSYS.DV$FACTOR_LINK WHERE parent_factor_id#=? ORDER BY CHILD_FACTOR_NAME ASC");
			pStatement.setLong(1, parentFactorId);
			rs = pStatement.executeQuery();
			
			while (rs.next()) 
			{					
				// A NULL child name would be added as a null entry, because the value is not
				// checked.
				childFactorList.add(rs.getString("CHILD_FACTOR_NAME"));						
			}//End of while reading result set.
		} 
		catch (SQLException e) 
		{
			s_log.debug("Exception in getChildFactorList" + e);
			throw e;
		} 
		finally 
		{
			JDBCUtil.close(pStatement,rs);
		}
				
		return childFactorList;		
	}   
	
	/**
	 * Asks the database for a factor's current value through DVSYS.GET_FACTOR and never throws for
	 * SQL errors. The returned string is the value, null if the function yields NULL, "" if no row
	 * comes back, or the exception message if the query fails.
	 */
	public static String getFactorValue(EMConnection conn, String factorName)
	{
		PreparedStatement pStatement = null;
		ResultSet rs = null;
		String factorValue = "";
		s_log.debug("factorName is "+factorName);
		try 
		{
			//prepare
			pStatement = conn.prepareStatement("select DVSYS.GET_FACTOR(?) VALUE from dual" );
			// The factor name is bound, so it is passed to the function as data and not as SQL
			// text.
			pStatement.setString(1, factorName);
			rs = pStatement.executeQuery();
			
			// A query on dual yields at most one row, so "if" reads that row when it is present.
			if(rs.next()) 
			{					
				factorValue = rs.getString("VALUE");						
			}
		} 
		catch (SQLException e) 
		{
			s_log.debug("Exception in getFactorValue" + e);
			// The error text takes the place of the value, so a caller cannot tell a real value
			// from an error message by the return type alone.
			factorValue = e.getMessage();
		} 
		finally 
		{
			JDBCUtil.close(pStatement,rs);
		}
				
		return factorValue;		
	}	
	// -------------- MAC Policy related methods
	public static List<MacPolicyModel> getMacPolicyList( EMConnection conn ) throws Exception {
		    
		// Loads every row of DVSYS.DV$MAC_POLICY sorted by policy name, one new MacPolicyModel per
		// row. Exceptions are logged at debug and rethrown.
		List<MacPolicyModel> macPolicyList = new ArrayList<MacPolicyModel>();
       /**
		 * Declare the variables for the query.
		 */
		Statement statement = null;
		ResultSet rs = null;
		
		s_log.debug("called getMacPolicyList factorService");
		try {
        	/**
         	 * Get MAC Policy list.
         	 */
			statement =  conn.createStatement();
			// A plain Statement is enough because the SQL has no parameters.
			rs = statement.executeQuery( "SELECT ID#,POLICY_ID#,POLICY_NAME,ALGORITHM_CODE_ID#,ALGORITHM_CODE,ALGORITHM_MEANING,ERROR_LABEL,VERSION,CREATED_BY,CREATE_DATE,UPDATED_BY,UPDATE_DATE FROM DVSYS.DV$MAC_POLICY ORDER BY POLICY_NAME ASC" );
	        MacPolicyModel macPolicy = null;
	        
            while (rs.next()) {
            	macPolicy = new MacPolicyModel();
            	macPolicy.setId(rs.getLong("ID#"));
            	macPolicy.setPolicyId(rs.getLong("POLICY_ID#"));
            	macPolicy.setPolicyName(rs.getString("POLICY_NAME"));     
            	macPolicy.setAlgorithmCodeId(rs.getLong("ALGORITHM_CODE_ID#"));
            	macPolicy.setAlgorithmCode(rs.getString("ALGORITHM_CODE"));
            	macPolicy.setAlgorithmMeaning(rs.getString("ALGORITHM_MEANING"));
            	macPolicy.setErrorLabel(rs.getString("ERROR_LABEL"));
            	macPolicy.setVersion(rs.getLong("VERSION"));
            	macPolicy.setCreatedBy(rs.getString("CREATED_BY"));
            	macPolicy.setCreateDate(rs.getDate("CREATE_DATE"));
            	macPolicy.setUpdatedBy(rs.getString("UPDATED_BY"));
            	// MAC policy dates are both read with getDate. No timestamp cast is used for this
            	// view.
            	macPolicy.setUpdateDate(rs.getDate("UPDATE_DATE"));
                
            	macPolicyList.add(macPolicy);
            }
		      
    	}
        catch (Exception e ) {
        	s_log.debug("Exception in getMacPolicyList :" + e );
            throw e;
        } 
        finally {
            JDBCUtil.close(statement, rs);
        }
        
        return macPolicyList;
    }
	/**
	 * Same mapping as getMacPolicyList, restricted to POLICY_NAME LIKE the given pattern. The
	 * caller supplies the wildcards, and a null pattern returns an empty list.
	 */
	public static List<MacPolicyModel> getFilteredMacPolicyList(EMConnection conn, String policyName) throws SQLException {
		/**
		 * Declare required variables
		 */
		PreparedStatement pStatement = null;
		ResultSet rs = null;
		List<MacPolicyModel> macPolicyList = new ArrayList<MacPolicyModel>();

		/**
		 * Prepare the query
		 */
		try {			
			pStatement = conn.prepareStatement("SELECT ID#,POLICY_ID#,POLICY_NAME,ALGORITHM_CODE_ID#,ALGORITHM_CODE,ALGORITHM_MEANING,ERROR_LABEL,VERSION,CREATED_BY,CREATE_DATE,UPDATED_BY,UPDATE_DATE FROM DVSYS.DV$MAC_POLICY WHERE POLICY_NAME LIKE ? ORDER BY POLICY_NAME ASC");
			// Bound as a value, so characters in the policy name cannot change the SQL.
			pStatement.setString(1, policyName);
			rs = pStatement.executeQuery();
			
			MacPolicyModel macPolicy = null;
            while (rs.next()) {
            	macPolicy = new MacPolicyModel();
            	macPolicy.setId(rs.getLong("ID#"));
            	macPolicy.setPolicyId(rs.getLong("POLICY_ID#"));
            	macPolicy.setPolicyName(rs.getString("POLICY_NAME"));     
            	macPolicy.setAlgorithmCodeId(rs.getLong("ALGORITHM_CODE_ID#"));
            	macPolicy.setAlgorithmCode(rs.getString("ALGORITHM_CODE"));
            	macPolicy.setAlgorithmMeaning(rs.getString("ALGORITHM_MEANING"));
            	macPolicy.setErrorLabel(rs.getString("ERROR_LABEL"));
            	macPolicy.setVersion(rs.getLong("VERSION"));
            	macPolicy.setCreatedBy(rs.getString("CREATED_BY"));
            	macPolicy.setCreateDate(rs.getDate("CREATE_DATE"));
            	macPolicy.setUpdatedBy(rs.getString("UPDATED_BY"));
            	macPolicy.setUpdateDate(rs.getDate("UPDATE_DATE"));
                
            	macPolicyList.add(macPolicy);
            }			
		} catch (SQLException e) {
			s_log.debug("Exception in getFilteredMacPolicyList" + e);
			throw e;
		} finally {
			JDBCUtil.close(pStatement,rs);
		}
		
		return macPolicyList;
	}    
	/**
	 * Refreshes the given MAC policy in place from the row with its ID#. The id must be set
	 * beforehand, since a null id fails on unboxing. An unmatched id leaves every field unchanged.
	 */
	public static void initializeMacPolicy(EMConnection conn, MacPolicyModel macPolicy) throws Exception
    {
        /**
         * Declare the variables for the query.
         */
        PreparedStatement pStatement = null;
        ResultSet rs = null;
            
        try {
        	
			pStatement = conn.prepareStatement("SELECT ID#,POLICY_ID#,POLICY_NAME,ALGORITHM_CODE_ID#,ALGORITHM_CODE,ALGORITHM_MEANING,ERROR_LABEL,VERSION,CREATED_BY,CREATE_DATE,UPDATED_BY,UPDATE_DATE FROM DVSYS.DV$MAC_POLICY WHERE ID#=?");
			pStatement.setLong(1, macPolicy.getId());
			rs = pStatement.executeQuery();
        	            
			// As in initializeFactor, zero rows leave the object as it was, and the last matching
			// row would win if there were several.
			while (rs.next()) {
			
				macPolicy.setId(rs.getLong("ID#"));
				macPolicy.setPolicyId(rs.getLong("POLICY_ID#"));
				macPolicy.setPolicyName(rs.getString("POLICY_NAME"));     
				macPolicy.setAlgorithmCodeId(rs.getLong("ALGORITHM_CODE_ID#"));
				macPolicy.setAlgorithmCode(rs.getString("ALGORITHM_CODE"));
				macPolicy.setAlgorithmMeaning(rs.getString("ALGORITHM_MEANING"));
				macPolicy.setErrorLabel(rs.getString("ERROR_LABEL"));
				macPolicy.setVersion(rs.getLong("VERSION"));
				macPolicy.setCreatedBy(rs.getString("CREATED_BY"));
				macPolicy.setCreateDate(rs.getDate("CREATE_DATE"));
				macPolicy.setUpdatedBy(rs.getString("UPDATED_BY"));
				macPolicy.setUpdateDate(rs.getDate("UPDATE_DATE"));	
				
			}
        }
        catch (Exception e ) {
        	s_log.debug("Exception in initializeFactor :" + e );
            throw e;
        }
        finally {
            JDBCUtil.close(pStatement, rs);
        }
    }	
	/**
	 * Returns the factors tied to one MAC policy id through DVSYS.DV$MAC_POLICY_FACTOR, ordered by
	 * name without regard to case.
	 */
	public static List<FactorModel> getFactorsLinkedToMACPolicy( EMConnection conn, long policyId ) throws Exception {

		List<FactorModel> factorList = new ArrayList<FactorModel>();
		/**
         * Declare the variables for the query.
         */
		PreparedStatement pStatement = null;
        ResultSet rs = null;
        s_log.debug("called getFactorList");
        try {
            /**
             * Get factors linked to the MAC policy.
             */
        	s_log.debug("in getFactorsLinkedToMACPolicy -connection is "+conn);
          	s_log.debug("in getFactorsLinkedToMACPolicy -policyId is "+policyId);

          	// EXISTS makes each factor appear at most once, even if several link rows name it.
          	// UPDATE_DATE is not cast here, unlike in getFactorsList.
          	pStatement = conn.prepareStatement( "SELECT ID#,NAME,DESCRIPTION,FACTOR_TYPE_ID#,FACTOR_TYPE_NAME,ASSIGN_RULE_SET_ID#,ASSIGN_RULE_SET_NAME,GET_EXPR,VALIDATE_EXPR,IDENTIFIED_BY,IDENTIFIED_BY_MEANING,LABELED_BY,LABELED_BY_MEANING,EVAL_OPTIONS,EVAL_OPTIONS_MEANING,AUDIT_OPTIONS,FAIL_OPTIONS,FAIL_OPTIONS_MEANING,VERSION,CREATED_BY,CREATE_DATE,UPDATED_BY,UPDATE_DATE,NAMESPACE,NAMESPACE_ATTRIBUTE FROM DVSYS.DV$FACTOR WHERE EXISTS (SELECT 'x' FROM dvsys.dv$mac_policy_factor d WHERE d.MAC_POLICY_ID# = ? AND d.factor_id# = dv$factor.id#) ORDER BY UPPER(name)");
            pStatement.setLong(1, policyId);
            rs = pStatement.executeQuery();
        
            
	        FactorModel factor = null;
	        while (rs.next()) {
	            
	            factor = new FactorModel();
	    	    factor.setId(rs.getLong("ID#"));
	        	factor.setName(rs.getString("NAME"));     
	        	factor.setDescription(rs.getString("DESCRIPTION"));
	        	factor.setFactorTypeId(rs.getLong("FACTOR_TYPE_ID#"));
	        	factor.setFactorTypeName(rs.getString("FACTOR_TYPE_NAME"));
	        	factor.setAssignRuleSetId(rs.getLong("ASSIGN_RULE_SET_ID#"));
	        	factor.setAssignRuleSetName(rs.getString("ASSIGN_RULE_SET_NAME"));
	        	factor.setGetExpr(rs.getString("GET_EXPR"));
	        	factor.setValidateExpr(rs.getString("VALIDATE_EXPR"));
	        	factor.setIdentifiedBy(rs.getLong("IDENTIFIED_BY"));
	        	factor.setIdentifiedByMeaning(rs.getString("IDENTIFIED_BY_MEANING"));
	        	factor.setLabeledBy(rs.getLong("LABELED_BY"));
	        	factor.setLabeledByMeaning(rs.getString("LABELED_BY_MEANING"));
	        	factor.setEvalOptions(rs.getLong("EVAL_OPTIONS"));
	        	factor.setEvalOptionsMeaning(rs.getString("EVAL_OPTIONS_MEANING"));
	        	factor.setAuditOptions(rs.getLong("AUDIT_OPTIONS"));
	        	factor.setFailOptions(rs.getLong("FAIL_OPTIONS"));
	        	factor.setFailOptionsMeaning(rs.getString("FAIL_OPTIONS_MEANING"));
	        	factor.setVersion(rs.getLong("VERSION"));
	        	factor.setCreatedBy(rs.getString("CREATED_BY"));
	        	factor.setCreateDate(rs.getDate("CREATE_DATE"));
	        	factor.setUpdatedBy(rs.getString("UPDATED_BY"));
	        	// Filled through setUpdateDate, so these models carry updateDate and not
	        	// updateTimestamp.
	        	factor.setUpdateDate(rs.getDate("UPDATE_DATE"));
	        	factor.setNamespace(rs.getString("NAMESPACE"));
	        	factor.setNamespaceAttribute(rs.getString("NAMESPACE_ATTRIBUTE"));
	            factorList.add(factor);
	            s_log.debug("factor added is "+factor);
	            
	        }
		}
        catch (Exception e ) {
        	s_log.debug("Exception in initializeFactor :" + e );
            throw e;
        }
        finally {
            JDBCUtil.close(pStatement, rs);
        }

		    
        return factorList;
    }
	
	/**
	 * Lists the label policies in DVSYS.DV$OLS_POLICY that have no row in DVSYS.DV$MAC_POLICY with
	 * the same policy id, sorted by name without regard to case.
	 */
	public static List<FactorIdentityPolicyLabelModel> getAllOLSPolicyNotMapped( EMConnection conn ) throws Exception {
    
        List<FactorIdentityPolicyLabelModel> olsPolicyList = new ArrayList<FactorIdentityPolicyLabelModel>();
		
		/**
		 * Declare the variables for the query.
		 */
		Statement statement = null;
		ResultSet rs = null;
		
		s_log.debug("called getAllOLSPolicyNotMapped factorService");
		try {
			/**
			 * Get OLS policies not mapped to a MAC policy.
			 */
			statement =  conn.createStatement();
			// A policy drops out of this list as soon as a MAC policy row refers to its id.
			rs = statement.executeQuery( "SELECT POLICY_ID,POLICY_NAME FROM DVSYS.DV$OLS_POLICY WHERE NOT EXISTS(SELECT * FROM dvsys.dv$mac_policy d WHERE d.policy_id# = dv$ols_policy.policy_id) ORDER BY UPPER(policy_name)");
			
			FactorIdentityPolicyLabelModel olsPolicy = null;
            
            while (rs.next()) {
                // Only policy id and name are set. The label id and label stay at the model's
                // defaults, because this view is not queried for them.
                olsPolicy = new FactorIdentityPolicyLabelModel();
                olsPolicy.setPolicyId(rs.getLong("POLICY_ID"));
                olsPolicy.setPolicyName(rs.getString("POLICY_NAME"));
                olsPolicyList.add(olsPolicy);
            }
		}
        catch (Exception e ) {
        	s_log.debug("Exception in getAllOLSPolicyNotMapped :" + e );
            throw e;
        } 
        finally {
            JDBCUtil.close(statement, rs);
        }
	        
        return olsPolicyList;
    }
	/**
	 * Package-private, so it is reachable only from this package. It calls the named cascade
	 * procedure for the policy name and commits on success.
	 */
	static boolean deletePolicy(EMConnection connection, String policyName) 
    throws Exception
	{
		boolean result = false;
		CallableStatement callStmt = null;
		try
		{
			// The policy name is the procedure's only argument and is bound as a parameter.
			callStmt = connection.prepareCall("{ call dvsys.dbms_macadm.DELETE_MAC_POLICY_CASCADE(?) }");
			callStmt.setString(1,policyName);
			result = callStmt.execute();
			connection.commit();
		}
		catch(SQLException sqle)
		{
			// Only a SQLException triggers rollback here. Any other exception is logged and
			// rethrown without a rollback, leaving uncommitted work on the connection as it was.
			connection.rollback();
			sqle.printStackTrace();
			throw sqle;
		}
		catch ( Exception e )
		{
			s_log.debug("Exception while deleting the policy :" + e );
			throw e;
		}
		finally 
		{
			JDBCUtil.close(callStmt);
		}
		
		return result;
	}
	/**
	 * Reports whether a factor with exactly this name exists in DVSYS.DV$FACTOR. It never throws:
	 * any failure is logged at error level and reported as false.
	 */
	public static boolean isAlreadyPresent(EMConnection conn, String name){
		boolean result = false;
		PreparedStatement pStatement = null;
        ResultSet rs = null;

		try
        {
            pStatement = conn
                .prepareStatement("SELECT NAME FROM DVSYS.DV$FACTOR WHERE NAME=?");
            // Compared with =, not LIKE, so "%" and "_" are matched literally and case must match
            // the stored name as the database compares it.
            pStatement.setString(1, name);
            rs = pStatement.executeQuery();
            
    	    // One returned row is enough to give true. The statement only selects NAME, and no row
    	    // count is needed.
    	    if (rs != null && rs.next()){
    		    result = true;
    	    }
        }
        catch (Exception e){
        	// A failed query, such as a lost connection, reads the same as "no such factor".
        	s_log.error("Exception while checking whether factor exists : " + e.getMessage());
        } finally
        {
            JDBCUtil.close(pStatement, rs);
        }
		
		
		return result;
	}
	
	/**
	 * Checks a candidate name by letting SYS.DBMS_ASSERT.SIMPLE_SQL_NAME raise an error for
	 * anything it does not accept as a simple SQL name. The result starts true and only the catch
	 * block sets it to false.
	 */
	public static boolean isValidFactorName(EMConnection conn, String name){
		boolean result = true;
		PreparedStatement pStatement = null;
        ResultSet rs = null;

		try
        {
            pStatement = conn
                .prepareStatement(" SELECT SYS.DBMS_ASSERT.SIMPLE_SQL_NAME(?) as VALID_NAME FROM DUAL");
            // The name is passed as a bind value, so DBMS_ASSERT sees the raw string exactly as
            // the caller gave it.
            pStatement.setString(1, name);
            rs = pStatement.executeQuery();
            
    	    // This branch sets true on a value that is already true, so the outcome depends only
    	    // on whether an exception was thrown.
    	    if (rs != null && rs.next()){
    		    result = true;
    	    }
        }
        catch (Exception e){
        	// Every exception counts as an invalid name here, including one caused by the
        	// connection and not by the name itself.
        	result = false;
        	s_log.error("Exception while checking whether the factor name is valid: " + e.getMessage());
        } finally
        {
            JDBCUtil.close(pStatement, rs);
        }
		
		
		return result;
	}
}
