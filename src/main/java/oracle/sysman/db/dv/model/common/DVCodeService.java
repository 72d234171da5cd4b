/*
 * Reads the lookup codes of one code group from DVSYS.DV$CODE and returns them as DVCodeModel
 * objects. The query is assembled from the shared SQL constants: the base select, a required
 * code-group filter with its ordering, and an optional code filter spliced in before the ORDER BY.
 * Bind parameters are set in the same order the clauses are added. Callers pass one of the
 * CODE_GROUP_* names as the group.
 */
package oracle.sysman.db.dv.model.common;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class DVCodeService
{

    private static final Log4jLogger s_log = Log4jLogger.getInstance(DVCodeService.class);

    /**
     * The trailing space is what separates the table name from the WHERE appended by getCodeList.
     */
    public static final String CODE_LIST_SQL =
            "SELECT ID#,CODE_GROUP,CODE,VALUE,LANGUAGE,DESCRIPTION,VERSION,CREATED_BY,CREATE_DATE,UPDATED_BY,UPDATE_DATE FROM DVSYS.DV$CODE ";

    public static final String WHERE_CLAUSE = "WHERE";
    public static final String AND_OPERATOR = " AND ";
    /**
     * The ORDER BY must stay at the end of this clause, because getCodeList searches for " ORDER
     * BY" to insert the code filter ahead of it.
     */
    public static final String CODE_GROUP_CLAUSE = " code_group = ? ORDER BY code";
    public static final String CODE_CLAUSE = " code = ?";
    
    public static final String CODE_GROUP_AUDIT_EVENTS       = "AUDIT_EVENTS";
    public static final String CODE_GROUP_BOOLEAN            = "BOOLEAN";
    public static final String CODE_GROUP_DB_OBJECT_TYPE     = "DB_OBJECT_TYPE";
    /**
     * Holds the same value as CODE_GROUP_SQL_CMDS, so both names select the same group.
     */
    public static final String CODE_GROUP_DDL_CMDS           = "SQL_CMDS";
    public static final String CODE_GROUP_FACTOR_AUDIT       = "FACTOR_AUDIT";
    public static final String CODE_GROUP_FACTOR_EVAL        = "FACTOR_EVALUATE";
    public static final String CODE_GROUP_FACTOR_FAIL        = "FACTOR_FAIL";
    public static final String CODE_GROUP_FACTOR_IDENTIFY    = "FACTOR_IDENTIFY";
    public static final String CODE_GROUP_FACTOR_LABEL       = "FACTOR_LABEL";
    public static final String CODE_GROUP_LABEL_ALG          = "LABEL_ALG";
    public static final String CODE_GROUP_MESSAGES           = "DV_MESSAGES";
    public static final String CODE_GROUP_OPERATORS          = "OPERATORS";
    public static final String CODE_GROUP_REALM_AUDIT        = "REALM_AUDIT";
    public static final String CODE_GROUP_REALM_OPTION       = "REALM_OPTION";
    public static final String CODE_GROUP_RULESET_AUDIT      = "RULESET_AUDIT";
    public static final String CODE_GROUP_RULESET_EVAL       = "RULESET_EVALUATE";
    public static final String CODE_GROUP_RULESET_EVENT      = "RULESET_EVENT";
    public static final String CODE_GROUP_RULESET_FAIL       = "RULESET_FAIL";
    public static final String CODE_GROUP_SQL_CMDS           = "SQL_CMDS";
    
    public static List<DVCodeModel> getCodeList(EMConnection conn, String codeGroupClauseValue) throws Exception
    {
        return getCodeList(conn, codeGroupClauseValue, null);
    }

    /**
     * Throws an Exception for a null or empty group, while a null or empty code simply means no
     * code filter. Rows come back ordered by code, after any leading wildcard entry.
     */
    public static List<DVCodeModel> getCodeList(EMConnection conn, String codeGroupClauseValue, String codeClauseValue) throws Exception
    {
        if(codeGroupClauseValue == null || codeGroupClauseValue.length() == 0)
        {
            throw new Exception("Value for codeGroupClauseValue cannot be null or empty string");
        }

        List<DVCodeModel> codeList = new ArrayList<DVCodeModel>();
        if(CODE_GROUP_DB_OBJECT_TYPE.equals(codeGroupClauseValue))
        {
            // For the DB_OBJECT_TYPE group, a wildcard entry built from "%" is placed first, ahead
            // of the rows read from the table.
            codeList.add(0, new DVCodeModel("%", "%"));
        }
        PreparedStatement pStatement = null;
        ResultSet rs = null;
        StringBuilder sqlToUse = new StringBuilder(CODE_LIST_SQL);
        int noOfParamsToSet = 0;

        if(codeGroupClauseValue != null && codeGroupClauseValue.length() > 0)
        {
            sqlToUse = sqlToUse.append(WHERE_CLAUSE).append(CODE_GROUP_CLAUSE);
            noOfParamsToSet++;
        }

        // For group "BOOLEAN" and code "Y", the text becomes "... WHERE code_group = ? AND  code =
        // ? ORDER BY code", with the group bound to parameter 1 and the code to parameter 2.
        if(codeClauseValue != null && codeClauseValue.length() > 0)
        {
            // The code filter has to come before the ORDER BY of the code group clause
            int orderByIndex = sqlToUse.indexOf(" ORDER BY");
            sqlToUse = sqlToUse.insert(orderByIndex, AND_OPERATOR + CODE_CLAUSE);
            noOfParamsToSet++;
        }

        try
        {
            pStatement = conn.prepareStatement(sqlToUse.toString());
            // Parameter indexes follow the order in which the clauses were added. The count is at
            // least 1 once the group check above has passed.
            if(noOfParamsToSet >= 1)
            {
                pStatement.setString(1, codeGroupClauseValue);
            }
            if(noOfParamsToSet == 2)
            {
                pStatement.setString(2, codeClauseValue);
            }
            rs = pStatement.executeQuery();
            s_log.debug("getting data for codeGroup "+codeGroupClauseValue);
            while(rs.next())
            {
                DVCodeModel code = new DVCodeModel();
                code.setId(rs.getLong("ID#"));
                code.setCodeGroup(rs.getString("CODE_GROUP"));
                code.setCode(rs.getString("CODE"));
                code.setValue(rs.getString("VALUE"));
                code.setDescription(rs.getString("DESCRIPTION"));
                s_log.debug("Adding DVCodeModel object with value"+code.getValue());
                codeList.add(code);
            }
        } catch(Exception e)
        {
        	// The same exception is rethrown after logging, so callers see the original failure.
        	s_log.error(e); 
            throw e;
        } finally
        {
            // Runs on success and failure alike, releasing the statement and result set.
            JDBCUtil.close(pStatement, rs);
        }
        return codeList;
    }
}
