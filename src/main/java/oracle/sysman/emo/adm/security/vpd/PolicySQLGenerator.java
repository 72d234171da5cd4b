/*
 * Builds the anonymous PL/SQL block that calls dbms_rls.add_policy from a Policy's current
 * attributes. getCreateSQLs picks one of three builders by database version. Each builder splits
 * the qualified object and function names, builds the statement type list and the TRUE/FALSE
 * flags, and escapes the quoted values with escapeLiteral. It then fills the template through
 * doSubs and returns a Vector holding that single statement. The 10g form adds the policy type,
 * long predicate and relevant-column arguments, and the 8i form leaves out static_policy.
 */
package oracle.sysman.emo.adm.security.vpd;

import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

public class PolicySQLGenerator extends DBObjectSQLGenerator {
    private static final Log4jLogger s_log =
            Log4jLogger.getInstance("emo.security.vpd");

    public Vector getDropSQLs(DBObject object) {
        return null;
    }

    /**
     * Checks versions from newest to oldest, so a database that passes the 10 check gets the
     * fullest template instead of an older one. If no check passes, null is returned instead of a
     * Vector.
     */
    public Vector getCreateSQLs(BaseAdminObject object) {
        Policy policy = (Policy)object;
        if (policy.isVersionEqualOrHigher10()) {
            return this.getCreateQueryFor10gAndHigher(object);
        } else if (policy.isVersionEqualOrHigher9()) {
            return this.getCreateQueryFor9iAndHigher(object);
        } else if (policy.isVersionEqualOrHigher8()) {
            return this.getCreateQueryFor8iAndHigher(object);
        } else {
            return null;
        }
    }

    /**
     * Produces the 13-argument add_policy call; each bindings slot matches the %s placeholder at
     * the same position in the template.
     */
    public Vector getCreateQueryFor10gAndHigher(BaseAdminObject object) {
        Vector createSqls = new Vector();
        Policy policy = (Policy)object;

        PolicyAttributes currAttributes = (PolicyAttributes)policy.getCurrentAttributes();
        String policyCreateSql =
                "begin dbms_rls.add_policy(object_schema => '%s', object_name => '%s', policy_name => '%s', function_schema => '%s', policy_function => '%s', statement_types => '%s', update_check => %s , enable => %s , static_policy => %s , policy_type =>  %s , long_predicate => %s , sec_relevant_cols => '%s' , sec_relevant_cols_opt => %s );  end; ";
        String bindings[] = new String[13];

        // The name is split only when it has exactly two dot-separated parts, e.g. "HR.EMPLOYEES"
        // gives schema "HR" and object "EMPLOYEES"; a bare "EMPLOYEES" or a three-part name leaves
        // both empty. StringTokenizer skips empty tokens, so "HR..EMPLOYEES" still counts as two
        // parts.
        String objectSchemaName = currAttributes.getObjectSchemaName();
        String objectName = "";
        String schemaName = "";
        StringTokenizer tokenizer1 = new StringTokenizer(objectSchemaName, ".");
        if (tokenizer1.countTokens() == 2) {
            schemaName = tokenizer1.nextToken();
            objectName = tokenizer1.nextToken();
        }
        bindings[0] = schemaName;
        bindings[1] = objectName;

        bindings[2] = currAttributes.getPolicyName();
        // The escaped dot makes split treat "." literally. Three parts keep the first as the
        // function schema and rejoin the rest, e.g. "SEC.PKG.FN" gives "SEC" and "PKG.FN". Two
        // parts give schema and function. A null value or any other count leaves both slots empty.
        String policyOwnerAndFunction = currAttributes.getPolicyOwnerAndFunction();
        bindings[3] = "";
        bindings[4] = "";
        if (policyOwnerAndFunction != null) {
            String[] splitResult = policyOwnerAndFunction.split("\\.");
            if (splitResult != null) {
                int numTokens = splitResult.length;
                if (numTokens == 3) {
                    bindings[3] = splitResult[0];
                    bindings[4] = splitResult[1] + "." + splitResult[2];
                } else if (numTokens == 2) {
                    bindings[3] = splitResult[0];
                    bindings[4] = splitResult[1];
                }
            }
        }
        // Builds the types in a fixed order, each followed by a comma, e.g. insert and select give
        // "insert,select,"; with no flag set the value is an empty string.
        StringBuffer statement_types = new StringBuffer("");
        if (currAttributes.isInsert()) {
            statement_types = statement_types.append("insert,");
        }
        if (currAttributes.isDelete()) {
            statement_types = statement_types.append("delete,");
        }
        if (currAttributes.isUpdate()) {
            statement_types = statement_types.append("update,");
        }
        if (currAttributes.isSelect()) {
            statement_types = statement_types.append("select,");
        }
        if (currAttributes.isIndex()) {
            statement_types = statement_types.append("index,");
        }
        bindings[5] = statement_types.toString();
        // update_check, enable and the later flags sit unquoted in the template, so they are
        // emitted as the PL/SQL literals TRUE or FALSE.
        if (currAttributes.isCheckOption()) {
            bindings[6] = "TRUE";
        } else {
            bindings[6] = "FALSE";
        }
        if (currAttributes.isEnable()) {
            bindings[7] = "TRUE";
        } else {
            bindings[7] = "FALSE";
        }
        // This builder always passes FALSE for static_policy, whereas the 9i builder reads
        // isStaticPolicy.
        bindings[8] = "FALSE";
        // Left unquoted so the result is a reference to a dbms_rls package member built from the
        // target type.
        bindings[9] = ("dbms_rls." + currAttributes.getPolicyTargetType());
        if (currAttributes.isLongPredicate()) {
            bindings[10] = "TRUE";
        } else {
            bindings[10] = "FALSE";
        }
        // Each displayed entry is followed by a comma, e.g. entries SAL and COMM give "SAL,COMM,";
        // an empty list gives an empty string.
        StringBuffer security_rel_cols = new StringBuffer("");
        String columName = "";
        ArrayList dispAdmins = (ArrayList)policy.getPolicyAdmins().getDisplayedList();
        if (dispAdmins.size() > 0) {
            for (int i = 0; i < dispAdmins.size(); i++) {
                security_rel_cols = security_rel_cols.append((String)dispAdmins.get(i) + ",");
            }
        }
        bindings[11] = security_rel_cols.toString();
        // Masking selects dbms_rls.ALL_ROWS for sec_relevant_cols_opt; otherwise the unquoted NULL
        // keyword is passed.
        if (currAttributes.isMasking()) {
            bindings[12] = "dbms_rls.ALL_ROWS";
        } else {
            bindings[12] = "NULL";
        }

        // Slots 0 to 5 and slot 11 are the ones wrapped in single quotes in the template, so only
        // these are escaped before substitution.
        for (int i = 0; i <= 5; i++) {
            bindings[i] = escapeLiteral(bindings[i]);
        }
        bindings[11] = escapeLiteral(bindings[11]);
        policyCreateSql = doSubs(policyCreateSql, bindings);
        createSqls.add(policyCreateSql);

        return createSqls;
    }

    /**
     * Same steps as the 10g builder, with the template ending at static_policy, which here comes
     * from isStaticPolicy.
     */
    public Vector getCreateQueryFor9iAndHigher(BaseAdminObject object) {
        Vector createSqls = new Vector();
        Policy policy = (Policy)object;

        PolicyAttributes currAttributes = (PolicyAttributes)policy.getCurrentAttributes();
        String policyCreateSql =
                "begin dbms_rls.add_policy(object_schema => '%s', object_name => '%s', policy_name => '%s', function_schema => '%s', policy_function => '%s', statement_types => '%s', update_check => %s , enable => %s , static_policy => %s);  end; ";
        String bindings[] = new String[10];

        // Splits into schema and object only when there are exactly two dot-separated parts;
        // otherwise both stay empty.
        String objectSchemaName = currAttributes.getObjectSchemaName();
        String objectName = "";
        String schemaName = "";
        StringTokenizer tokenizer1 = new StringTokenizer(objectSchemaName, ".");
        if (tokenizer1.countTokens() == 2) {
            schemaName = tokenizer1.nextToken();
            objectName = tokenizer1.nextToken();
        }
        bindings[0] = schemaName;
        bindings[1] = objectName;

        bindings[2] = currAttributes.getPolicyName();
        // Three dot-separated parts become schema plus "package.function", two become schema plus
        // function, and anything else leaves both empty.
        String policyOwnerAndFunction = currAttributes.getPolicyOwnerAndFunction();
        bindings[3] = "";
        bindings[4] = "";
        if (policyOwnerAndFunction != null) {
            String[] splitResult = policyOwnerAndFunction.split("\\.");
            if (splitResult != null) {
                int numTokens = splitResult.length;
                if (numTokens == 3) {
                    bindings[3] = splitResult[0];
                    bindings[4] = splitResult[1] + "." + splitResult[2];
                } else if (numTokens == 2) {
                    bindings[3] = splitResult[0];
                    bindings[4] = splitResult[1];
                }
            }
        }
        // Comma-terminated list in the order insert, delete, update, select, index.
        StringBuffer statement_types = new StringBuffer("");
        if (currAttributes.isInsert()) {
            statement_types = statement_types.append("insert,");
        }
        if (currAttributes.isDelete()) {
            statement_types = statement_types.append("delete,");
        }
        if (currAttributes.isUpdate()) {
            statement_types = statement_types.append("update,");
        }
        if (currAttributes.isSelect()) {
            statement_types = statement_types.append("select,");
        }
        if (currAttributes.isIndex()) {
            statement_types = statement_types.append("index,");
        }
        bindings[5] = statement_types.toString();
        if (currAttributes.isCheckOption()) {
            bindings[6] = "TRUE";
        } else {
            bindings[6] = "FALSE";
        }
        if (currAttributes.isEnable()) {
            bindings[7] = "TRUE";
        } else {
            bindings[7] = "FALSE";
        }
        // Unlike the 10g builder, static_policy follows the attribute here.
        if (currAttributes.isStaticPolicy()) {
            bindings[8] = "TRUE";
        } else {
            bindings[8] = "FALSE";
        }

        // Escapes only the quoted placeholders 0 to 5; the flags are fixed TRUE/FALSE keywords.
        for (int i = 0; i <= 5; i++) {
            bindings[i] = escapeLiteral(bindings[i]);
        }
        policyCreateSql = doSubs(policyCreateSql, bindings);
        createSqls.add(policyCreateSql);

        return createSqls;
    }

    /**
     * Eight-argument form of the same call: it has no static_policy, policy type or column
     * arguments.
     */
    public Vector getCreateQueryFor8iAndHigher(BaseAdminObject object) {
        Vector createSqls = new Vector();
        Policy policy = (Policy)object;

        PolicyAttributes currAttributes = (PolicyAttributes)policy.getCurrentAttributes();
        String policyCreateSql =
                "begin dbms_rls.add_policy(object_schema => '%s', object_name => '%s', policy_name => '%s', function_schema => '%s', policy_function => '%s', statement_types => '%s', update_check => %s , enable => %s );  end; ";
        String bindings[] = new String[9];

        // Same two-part rule for the qualified object name as the newer builders.
        String objectSchemaName = currAttributes.getObjectSchemaName();
        String objectName = "";
        String schemaName = "";
        StringTokenizer tokenizer1 = new StringTokenizer(objectSchemaName, ".");
        if (tokenizer1.countTokens() == 2) {
            schemaName = tokenizer1.nextToken();
            objectName = tokenizer1.nextToken();
        }
        bindings[0] = schemaName;
        bindings[1] = objectName;

        bindings[2] = currAttributes.getPolicyName();
        // Same function name split as the newer builders: three parts keep "package.function"
        // together after the schema.
        String policyOwnerAndFunction = currAttributes.getPolicyOwnerAndFunction();
        bindings[3] = "";
        bindings[4] = "";
        if (policyOwnerAndFunction != null) {
            String[] splitResult = policyOwnerAndFunction.split("\\.");
            if (splitResult != null) {
                int numTokens = splitResult.length;
                if (numTokens == 3) {
                    bindings[3] = splitResult[0];
                    bindings[4] = splitResult[1] + "." + splitResult[2];
                } else if (numTokens == 2) {
                    bindings[3] = splitResult[0];
                    bindings[4] = splitResult[1];
                }
            }
        }
        // Statement types are listed in the same fixed order, each with a trailing comma.
        StringBuffer statement_types = new StringBuffer("");
        if (currAttributes.isInsert()) {
            statement_types = statement_types.append("insert,");
        }
        if (currAttributes.isDelete()) {
            statement_types = statement_types.append("delete,");
        }
        if (currAttributes.isUpdate()) {
            statement_types = statement_types.append("update,");
        }
        if (currAttributes.isSelect()) {
            statement_types = statement_types.append("select,");
        }
        if (currAttributes.isIndex()) {
            statement_types = statement_types.append("index,");
        }
        bindings[5] = statement_types.toString();
        if (currAttributes.isCheckOption()) {
            bindings[6] = "TRUE";
        } else {
            bindings[6] = "FALSE";
        }
        if (currAttributes.isEnable()) {
            bindings[7] = "TRUE";
        } else {
            bindings[7] = "FALSE";
        }

        // The six quoted values are escaped; update_check and enable stay bare keywords.
        for (int i = 0; i <= 5; i++) {
            bindings[i] = escapeLiteral(bindings[i]);
        }
        policyCreateSql = doSubs(policyCreateSql, bindings);
        createSqls.add(policyCreateSql);

        return createSqls;
    }

    /**
     * Doubles each single quote so the value stays inside its SQL string literal, e.g. "O'BRIEN"
     * becomes "O''BRIEN"; null is returned unchanged.
     */
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

}
