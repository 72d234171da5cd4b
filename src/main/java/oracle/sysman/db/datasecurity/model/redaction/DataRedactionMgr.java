/*
 * Reads data-redaction policies, columns, formats and sensitive types, and checks procedure
 * privileges and Database Vault status. Policy lookups run parameterized queries on the caller's
 * EMConnection and turn rows into policy, column and masking models. Owner, object and policy
 * names are matched case-insensitively by lowering both sides, and getMaskingModel turns a short
 * function type and its parameters into a masking model. Sensitive-type detection builds
 * "name=pattern" lines from repository tables and passes them to a DBSNMP procedure that
 * createDBProcedure installs and the grant method exposes to a user. The privilege,
 * procedure-existence and Database Vault checks log SQL errors and return false instead of
 * throwing.
 */
package oracle.sysman.db.datasecurity.model.redaction;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.datasecurity.model.redaction.formats.bean.FormatDefinition;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.check.CheckFailedException;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Every member is static and no instance state is kept. Each method opens and closes its own
 * statements, on either the connection it is given or the repository connection from
 * getRepositoryConnection.
 */
public class DataRedactionMgr implements DRSqlList
{
  /**
   * Base name that getResourceBundle loads with the client locale; getLocalizedString reads keys
   * such as UNDEFINED from it.
   */
  public static final String DATA_SEC_RESOURCE_BUNDLE = "oracle.sysman.db.datasecurity.model.DbDatasecurityModelMsg";
  /**
   * Row names in dba_dv_status that isDVEnabled compares, ignoring case, against the NAME column.
   */
  private static String COL_NAME_DV_CONFIGURE_STATUS = "DV_CONFIGURE_STATUS";
  private static String COL_NAME_DV_ENABLE_STATUS = "DV_ENABLE_STATUS";
  private final static Log4jLogger s_log = Log4jLogger
      .getInstance(DataRedactionMgr.class);

  /**
   * Get List of Data Redaction Policies matching the given search criteria
   * 
   * @param conn
   * @param policyListSrchCriteria
   * @return list of matching policies
   */
  public static List<DRPolicyModel> getDRPoliciesList(EMConnection conn,
      DRPolicyListSrchCriteria policyListSrchCriteria) throws Exception
  {
    // The list is empty, never null, when nothing matches.
    List<DRPolicyModel> policies = new ArrayList<DRPolicyModel>();
    PreparedStatement statement = null;
    ResultSet rs = null;
    try
    {
      // A null criteria object is replaced by a default one. Each of its getters must still return
      // a non-null string, because every result is lowercased directly below.
      if (policyListSrchCriteria == null)
      {
        policyListSrchCriteria = new DRPolicyListSrchCriteria();
      }

      // The Java side is lowercased with the JVM default locale and the database side with
      // lower(), so both sides compare in lower case.
      Locale locale = Locale.getDefault();
      // The (+) outer joins keep policies that have no redacted columns, and count(pc.column_name)
      // counts only joined rows, so such a policy reports 0. The binds are used with LIKE, so
      // criteria may carry % and _ wildcards; for example "hr%" matches owners HR and HR_APP.
      statement = conn.prepareStatement(" select p.object_owner,p.object_name,p.policy_name,substr(p.enable,0,1), count(pc.column_name) from  redaction_policies p, redaction_columns pc  where p.object_owner=pc.object_owner(+)  and p.object_name=pc.object_name(+)  and lower(p.object_owner) like ? and lower(p.object_name) like ? and lower(p.policy_name) like ?  group by p.object_owner, p.object_name, p.policy_name, p.enable  order by p.object_owner");
      statement.setString(1, policyListSrchCriteria.getObjectSchema().toLowerCase(locale));
      statement.setString(2, policyListSrchCriteria.getObjectName().toLowerCase(locale));
      statement.setString(3, policyListSrchCriteria.getPolicyName().toLowerCase(locale));

      rs = statement.executeQuery();

      while (rs.next())
      {
        DRPolicyModel policy = new DRPolicyModel();
        policy.setObjectSchema(rs.getString(1));
        policy.setObjectName(rs.getString(2));
        policy.setPolicyName(rs.getString(3));
        // Status is the single leading character of the policy's enable flag. The column count is
        // read as a string.
        policy.setStatus(rs.getString(4));
        policy.setColumnsMasked(rs.getString(5));
        policies.add(policy);
      }
    }
    catch (Exception e)
    {
      s_log.debug("Exception in getDRPoliciesList :" + e);
      // The original exception is rethrown after the debug log, and the statement is still closed
      // in finally.
      throw e;
    }
    finally
    {
      JDBCUtil.close(statement, rs);
    }

    return policies;
  }

  /**
   * <p>
   * Get Details of Data Redaction Policy including Policy expression and columns and their masking definition
   * </p>
   * 
   * @param policy
   * @param conn
   * @return the initialized policy
   * @throws Exception
   */
  public static DRPolicyModel initializeDRPolicy(DRPolicyModel policy, EMConnection conn)
      throws Exception
  {
    PreparedStatement statement = null;
    ResultSet rs = null;

    try
    {
      // A null policy, or an empty schema, object or policy name, fails with the same generic
      // "Invalid Policy" message as a policy that does not exist.
      if (policy == null)
      {
        throw new Exception("Invalid Policy");
      }

      String sObjectSchema = policy.getObjectSchema();
      String sObjectName = policy.getObjectName();
      String sPolicyName = policy.getPolicyName();

      if (((sObjectSchema == null) || (sObjectSchema.length() <= 0))
          || ((sObjectName == null) || (sObjectName.length() <= 0))
          || ((sPolicyName == null) || (sPolicyName.length() <= 0)))
      {
        throw new Exception("Invalid Policy");
      }

      // isValidPolicy also returns false when its own query fails, so a database error at this
      // point is also reported as "Invalid Policy".
      if (!isValidPolicy(conn, sObjectSchema, sObjectName, sPolicyName))
      {
        throw new Exception("Invalid Policy");
      }

      Locale locale = Locale.getDefault();
      // Exact match after lowercasing both sides, so the name "Hr" finds owner HR.
      statement = conn.prepareStatement(" select p.object_owner, p.object_name,  p.policy_name, p.expression from  redaction_policies p  where lower(p.object_owner) = ?  and lower(p.object_name) = ?  and lower(p.policy_name) = ? ");
      statement.setString(1, sObjectSchema.toLowerCase(locale));
      statement.setString(2, sObjectName.toLowerCase(locale));
      statement.setString(3, sPolicyName.toLowerCase(locale));

      rs = statement.executeQuery();

      // If names that differ only in case match several rows, the expression from the last row
      // read wins.
      while (rs.next())
      {

        rs.getString(1);
        rs.getString(2);
        rs.getString(3);
        String sPolicyExp_db = rs.getString(4);

        policy.setPolicyExpression(sPolicyExp_db);
      }

      // Column loading repeats the existence check and uses its own statements, which it closes
      // itself.
      initializeDRPolicyColumnsList(conn, policy);

    }
    catch (Exception e)
    {
      s_log.debug("Exception in getDRPolicy :" + e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(statement, rs);
    }

    return policy;

  }

  /**
   * <p>
   * Get List of Redacted columns and their masking parameters for given Data Redaction Policy
   * </p>
   * 
   * @param conn
   * @param policy
   * @throws Exception
   */
  public static void initializeDRPolicyColumnsList(EMConnection conn, DRPolicyModel policy)
      throws Exception
  {
    DRPolicyColumnsListModel policyColsList = null;
    PreparedStatement statement = null;
    ResultSet rs = null;
    List<DRPolicyColumnModel> colsList = new ArrayList<DRPolicyColumnModel>();

    try
    {

      // A null policy raises NullPointerException here, which the outer catch rethrows. Null names
      // inside a policy fail in isValidPolicy's lowercasing, are swallowed there, and end up as
      // "Invalid Policy".
      if (!isValidPolicy(conn, policy.getObjectSchema(), policy.getObjectName(),
          policy.getPolicyName()))
      {
        throw new Exception("Invalid Policy");
      }

      Locale locale = Locale.getDefault();
      // DECODE maps the view's function-type labels to FULL, REGEX, PARTIAL, RANDOM or NONE and
      // passes any other label through unchanged; getMaskingModel returns null for such a label.
      // The join with dba_tab_cols supplies each column's data type. Rows are filtered by owner
      // and object only, not by policy name, so every redacted column on the object is returned.
      statement = conn.prepareStatement(" select distinct redCols.COLUMN_NAME, tabCols.DATA_TYPE,  DECODE(FUNCTION_TYPE,  'FULL REDACTION','FULL',  'REGEXP REDACTION','REGEX',  'PARTIAL REDACTION', 'PARTIAL',  'RANDOM REDACTION', 'RANDOM',  'NO REDACTION', 'NONE',  FUNCTION_TYPE), FUNCTION_PARAMETERS,  REGEXP_PATTERN,REGEXP_REPLACE_STRING,REGEXP_POSITION,REGEXP_OCCURRENCE, REGEXP_MATCH_PARAMETER  FROM REDACTION_COLUMNS redCols, dba_tab_cols tabCols  WHERE redCols.OBJECT_NAME  = tabCols.TABLE_NAME  AND redCols.COLUMN_NAME  = tabCols.COLUMN_NAME  AND LOWER(redCols.OBJECT_OWNER) = ?  AND LOWER(redCols.OBJECT_NAME) = ?  ORDER BY redCols.COLUMN_NAME");
      statement.setString(1, policy.getObjectSchema().toLowerCase(locale));
      statement.setString(2, policy.getObjectName().toLowerCase(locale));

      rs = statement.executeQuery();

      while (rs.next())
      {
        String sColName = rs.getString(1);
        String sColDataType = rs.getString(2);
        String sFunctionType = rs.getString(3);
        String sFunctionParameters = null;
        Map<String, String> sFunctionParamsMap = null;

        // Only PARTIAL reads FUNCTION_PARAMETERS and only REGEX reads the five regex columns;
        // every other type passes null parameters.
        if (sFunctionType != null)
        {
          if (sFunctionType.equalsIgnoreCase("PARTIAL"))
          {
            sFunctionParameters = rs.getString(4);
          }
          else if (sFunctionType.equalsIgnoreCase("REGEX"))
          {
            // getMaskingModel copies these values only if the regex model has exactly five
            // attributes, and it looks each one up by attribute name. The keys therefore have to
            // equal those attribute names, or the copied value is null.
            sFunctionParamsMap = new HashMap<String, String>();
            sFunctionParamsMap.put("RegexPattern", rs.getString(5));
            sFunctionParamsMap.put("RegexReplaceStr", rs.getString(6));
            sFunctionParamsMap.put("RegexPosition", rs.getString(7));
            sFunctionParamsMap.put("RegexOccurence", rs.getString(8));
            sFunctionParamsMap.put("RegexMatchParams", rs.getString(9));
          }
        }

        DRColumnMaskingModel colMaskingModel = getMaskingModel(sColDataType, sFunctionType,
            sFunctionParameters, sFunctionParamsMap);
        DRPolicyColumnModel polColModel = new DRPolicyColumnModel(policy, sColName,
            sColDataType, sFunctionType, colMaskingModel);
        polColModel.setState("EXISTING");
        colsList.add(polColModel);
      }

      // The first statement is closed before the variables are reused for the per-column queries;
      // finally only closes whatever is current at the end.
      JDBCUtil.close(statement, rs);
      /*
       * In version 12.2 compatible target, get the POLICY_EXPRESSION_NAME associated with the DR column
       */
      if (colsList != null && colsList.size() > 0)
      {
        // Expression names are fetched only on targets at version 12.2 or higher, with one query
        // per column. These binds are not lowercased, so the stored owner, object and column case
        // must match exactly.
        if (conn.isVersionEqualOrHigher("12.2"))
        {
          for (int i = 0; i < colsList.size(); i++)
          {
            DRPolicyColumnModel polColModel = colsList.get(i);

            try
            {
              statement = conn.prepareStatement("SELECT POLICY_EXPRESSION_NAME FROM REDACTION_EXPRESSIONS WHERE OBJECT_OWNER = ? AND OBJECT_NAME = ? AND COLUMN_NAME = ?");
              statement.setString(1, policy.getObjectSchema());
              statement.setString(2, policy.getObjectName());
              statement.setString(3, polColModel.getColName());

              rs = statement.executeQuery();

              // With several rows the last name is kept; with no rows the column's expression name
              // is left as it was.
              while (rs.next())
              {
                String polExprName = rs.getString("POLICY_EXPRESSION_NAME");
                polColModel.setColPolicyExpressionName(polExprName);
              }
            }
            catch (Exception e)
            {
              // A failure on one column stores this placeholder text and does not stop the loop
              // over the remaining columns.
              polColModel.setColPolicyExpressionName("Failed to retrieve expression name");
            }
            finally
            {
              JDBCUtil.close(statement, rs);
            }
          }
        }
        /*
         * Set the columns with policy
         */
        policyColsList = new DRPolicyColumnsListModel(policy, colsList);
        // Reached only when the query returned at least one column. An object with no redacted
        // columns leaves the policy's existing column list untouched.
        policy.setDRPolicyColumns(policyColsList);
      }
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Exception in getDRPolicy :" + e);
      }
      throw e;
    }
    finally
    {
      JDBCUtil.close(statement, rs);
    }
  }

  /**
   * <p>
   * For given (Partial/Full/Regexp/None/Random) Data Redaction Type and its parameters, prepare
   * the column Masking Model instance
   * </p>
   * 
   * @param sColDataType
   * @param sFunctionType
   * @param sFunctionParameters
   * @param sFunctionParamsMap
   * @return the masking model, or null if the function type is unknown
   */
  public static DRColumnMaskingModel getMaskingModel(String sColDataType, String sFunctionType,
      String sFunctionParameters, Map<String, String> sFunctionParamsMap)
  {
    // A null or unrecognised function type falls through every branch, so the method returns null.
    DRColumnMaskingModel maskingModel = null;

    if (sFunctionType != null)
    {
      // Type names are compared ignoring case, so "full" and "FULL" give the same model.
      if (sFunctionType.equalsIgnoreCase("FULL"))
      {
        maskingModel = new DRFullColumnMaskingModel();
      }
      else if (sFunctionType.equalsIgnoreCase("NONE"))
      {
        maskingModel = new DRNoneColumnMaskingModel();
      }
      else if (sFunctionType.equalsIgnoreCase("RANDOM"))
      {
        maskingModel = new DRRandomColumnMaskingModel();
      }
      else if (sFunctionType.equalsIgnoreCase("PARTIAL"))
      {
        // Fall back to a default data type when none is known
        if (sColDataType == null)
        {
          sColDataType = "VARCHAR";
        }
        // The attribute list is read from the model after it is built with this data type, and the
        // values below are matched to it by position.
        maskingModel = new DRPartialColumnMaskingModel(sColDataType);
        List<DRColumnMaskingModelAttribute> attributes = maskingModel.getAttributes();

        if (sFunctionParameters != null && sFunctionParameters.length() > 0)
        {
          // Values are split on commas and set by position, and only when the count equals the
          // attribute count. For example, "V,1,5" fills three attributes in order, but against
          // four attributes nothing is set. String.split drops trailing empty strings, so "V,1,"
          // yields only two values.
          String[] sFunctionParameterArray = sFunctionParameters.split(",");

          if (attributes.size() == sFunctionParameterArray.length)
          {
            for (int i = 0; i < attributes.size(); i++)
            {
              maskingModel.setValue(attributes.get(i).getName(), sFunctionParameterArray[i]);
            }
          }
        }
      }
      else if (sFunctionType.equalsIgnoreCase("REGEX"))
      {
        maskingModel = new DRRegexpColumnMaskingModel();
        List<DRColumnMaskingModelAttribute> attributes = maskingModel.getAttributes();

        if (sFunctionParamsMap != null && sFunctionParamsMap.size() > 0)
        {
          // The map size must equal the attribute count, and each value is fetched by attribute
          // name, so a key missing from the map sets null for that attribute.
          if (attributes.size() == sFunctionParamsMap.size())
          {
            for (int i = 0; i < attributes.size(); i++)
            {
              String attrName = attributes.get(i).getName();
              maskingModel.setValue(attrName, sFunctionParamsMap.get(attrName));
            }
          }
        }
      }
    }

    return maskingModel;
  }

  /**
   * Check if given policy already exists or not
   * 
   * @param conn
   * @param sObjectSchema
   * @param sObjectName
   * @param sPolicyName
   * @return true if the policy exists
   */
  public static boolean isValidPolicy(EMConnection conn, String sObjectSchema, String sObjectName,
      String sPolicyName)
  {
    // Never throws: any exception, including a NullPointerException from a null name, is logged at
    // debug level and reported as false. Callers cannot tell a missing policy from a failed query.
    boolean bReturnValue = false;
    PreparedStatement statement = null;
    ResultSet rs = null;

    try
    {
      Locale locale = Locale.getDefault();
      // count(*) always returns one row. Any count of 1 or more gives true; for example, two
      // policies whose names differ only in case give 2, which is still true.
      statement = conn.prepareStatement(" select count(*) from  redaction_policies p  where lower(p.object_owner) = ?  and lower(p.object_name) = ?  and lower(p.policy_name) = ? ");
      statement.setString(1, sObjectSchema.toLowerCase(locale));
      statement.setString(2, sObjectName.toLowerCase(locale));
      statement.setString(3, sPolicyName.toLowerCase(locale));
      rs = statement.executeQuery();

      while (rs.next())
      {
        int i = rs.getInt(1);

        if (i > 0)
        {
          bReturnValue = true;
        }
      }
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Exception while finding valid policy is ", e);
      }
    }
    finally
    {
      JDBCUtil.close(statement, rs);
    }
    return bReturnValue;
  }

  /**
   * Get List Of Available/Potentially Redactable Columns for given table
   * 
   * @param conn
   * @param sObjectSchema
   * @param sObjectName
   * @return column names, or null if none were found
   */
  public static List<String> getAvailableColumns(EMConnection conn, String sObjectSchema,
      String sObjectName) throws Exception
  {
    // Returns null rather than an empty list when the table has no columns, so callers must check
    // for null. Names are sorted, and errors are rethrown.
    List<String> availCols = null;
    PreparedStatement statement = null;
    ResultSet rs = null;

    try
    {
      Locale locale = Locale.getDefault();
      statement = conn.prepareStatement("select COLUMN_NAME FROM dba_tab_columns  where lower(owner)=? and lower(table_name)=?  order by COLUMN_NAME");
      statement.setString(1, sObjectSchema.toLowerCase(locale));
      statement.setString(2, sObjectName.toLowerCase(locale));
      rs = statement.executeQuery();

      while (rs.next())
      {
        if (availCols == null)
        {
          availCols = new ArrayList<String>();
        }

        availCols.add(rs.getString(1));
      }
    }
    catch (Exception e)
    {

      if (s_log.isDebugEnabled())
      {
        s_log.debug("Exception while getAvailableColumns is ", e);
      }
      throw e;
    }
    finally
    {
      JDBCUtil.close(statement, rs);
    }
    return availCols;
  }

  /**
   * Get List of Suggested Sensitive Types for given column
   * 
   * @param conn
   * @param schema
   * @param table_name
   * @param column_name
   * @return sensitive type names
   */
  public static List<String> getColumnSensitiveType(EMConnection conn, String schema,
      String table_name, String column_name)
  {
    CallableStatement cs = null;
    ResultSet rs = null;
    // Never null. If the call fails, the exception is logged and the list is returned empty.
    List<String> sensitiveTypes = new ArrayList<String>(5);

    try
    {

      // The definitions are newline-terminated "NAME=DATA_REGEX" lines. The procedure splits them
      // on chr(10), then on '=', then splits the pattern part on ';'.
      String sensitiveTypesDefn = getAllSensitiveTypeDefnSeparatedByDelimiter();
      // The DBSNMP procedure must already exist (see isGetColDataSensitiveTypesProcExists and
      // createDBProcedure), and the connected user needs execute rights on it.
      cs = conn.prepareCall("{call DBSNMP.GET_COL_DATA_SENSITIVE_TYPES(?,?,?,?,?)}");
      cs.setString(1, sensitiveTypesDefn);
      cs.setString(2, schema);
      cs.setString(3, table_name);
      cs.setString(4, column_name);
      cs.registerOutParameter(5, Types.VARCHAR);
      cs.execute();
      // The output is a comma-separated list of matching type names. It is null when nothing
      // matched or when the procedure rejected a schema, table or column name. In that case the
      // single localized UNDEFINED label is returned instead.
      String sensitiveTypesString = cs.getString(5);
      if (sensitiveTypesString != null)
      {
        String[] sensitiveTypeArr = sensitiveTypesString.split(",");
        if (sensitiveTypeArr != null)
        {
          for (String type : sensitiveTypeArr)
          {
            sensitiveTypes.add(type);
          }
        }
      }
      else
      {
        sensitiveTypes.add(getLocalizedString("UNDEFINED"));
      }
    }
    catch (Exception e)
    {

      if (s_log.isDebugEnabled())
      {
        s_log.debug("Exception while getAvailableColumns is ", e);
      }
    }
    finally
    {
      JDBCUtil.close(cs, rs);
    }
    return sensitiveTypes;
  }

  /**
   * Maps TYPE_ID to NAME from the repository; a duplicate id keeps the last name read. Only the
   * statement and result set are closed, never the repository connection.
   */
  public static Map<Integer, String> getSensitiveTypesDefined() throws SQLException
  {
    Map<Integer, String> sensitiveTypeMap = new HashMap<Integer, String>();
    OracleConnection repConn = null;
    PreparedStatement pStatement = null;
    ResultSet rs = null;
    try
    {
      repConn = getRepositoryConnection();
      pStatement = repConn.prepareStatement("SELECT TYPE_ID,NAME FROM DB_DDRM_SENSITIVE_TYPES");
      rs = pStatement.executeQuery();
      while (rs.next())
      {
        sensitiveTypeMap.put(rs.getInt(1), rs.getString(2));
      }
    }
    catch (SQLException e)
    {
      s_log.error("Unable to get the repository connection ", e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(pStatement, rs);
    }

    return sensitiveTypeMap;
  }

  /**
   * Builds one "NAME=DATA_REGEX" line per type, each ending in a newline. For rows (SSN, p1) and
   * (EMAIL, p2) the result is "SSN=p1\nEMAIL=p2\n". A type whose name equals the localized
   * UNDEFINED label, ignoring case, is left out. On a SQL error the method returns "".
   */
  public static String getAllSensitiveTypeDefnSeparatedByDelimiter()
  {
    String sensitiveTypesDefn = "";
    OracleConnection repConn = null;
    Statement statement = null;
    ResultSet rs = null;
    try
    {
      repConn = getRepositoryConnection();
      StringBuilder sensitiveTypes = new StringBuilder();
      String colPatternSeparator = "\n";
      statement = repConn.createStatement();
      rs = statement.executeQuery("SELECT NAME,DATA_REGEX FROM DB_DDRM_SENSITIVE_TYPES");
      while (rs.next())
      {
        String name = rs.getString("NAME");
        // The label is looked up again from the resource bundle for every row.
        if (getLocalizedString("UNDEFINED").equalsIgnoreCase(name))
        {
          continue;
        }
        String colDataPattern = rs.getString("DATA_REGEX");
        // A null DATA_REGEX is appended as the text "null". In the procedure, a pattern wrapped in
        // double quotes may contain ';', and the quotes are stripped when the patterns are split.
        sensitiveTypes.append(name + "=" + colDataPattern);
        sensitiveTypes.append(colPatternSeparator);
      }
      sensitiveTypesDefn = sensitiveTypes.toString();
    }
    catch (SQLException e)
    {
      s_log.error("Unable to get the repository connection ", e);
      return sensitiveTypesDefn;
    }
    finally
    {
      JDBCUtil.close(statement, rs);
    }
    return sensitiveTypesDefn;
  }

  /**
   * Formats are keyed by name, and a duplicate name keeps the last row. The first pass maps stored
   * DBMS_REDACT.* types to the short names that getMaskingModel accepts; anything else, including
   * null, becomes NONE. For regex formats, getInt turns a SQL NULL position or occurrence into 0.
   * A second pass resolves sensitive-type names by id.
   */
  public static Map<String, FormatDefinition> getRedactionFormatMap()
  {
    Map<String, FormatDefinition> drTemplates = new HashMap<String, FormatDefinition>();

    OracleConnection repConn = null;
    Statement statement = null;
    PreparedStatement pStatement = null;
    ResultSet rs = null;
    try
    {
      repConn = getRepositoryConnection();
      statement = repConn.createStatement();
      rs = statement.executeQuery("SELECT * FROM  SYSMAN.mgmt_dr_formats");
      while (rs.next())
      {
        FormatDefinition template = new FormatDefinition();
        template.setName(rs.getString("FORMAT_NAME"));
        template.setDescription(rs.getString("FORMAT_DESCRIPTION"));
        template.setSensitiveTypeId(rs.getInt("SENSITIVE_TYPE_ID"));
        template.setFunctionType(rs.getString("FUNCTION_TYPE"));
        if ("DBMS_REDACT.REGEX".equalsIgnoreCase(template.getFunctionType()))
        {
          template.setFunctionType("REGEX");
          template.setRegexPattern(rs.getString("REGEXP_PATTERN"));
          template.setRegexReplaceStr(rs.getString("REGEXP_REPLACE_STRING"));
          template.setRegexPosition(rs.getInt("REGEXP_POSITION"));
          template.setRegexOccurrence(rs.getInt("REGEXP_OCCURRENCE"));
        }
        else if ("DBMS_REDACT.PARTIAL".equalsIgnoreCase(template.getFunctionType()))
        {
          template.setFunctionType("PARTIAL");
          template.setFunctionParameters(rs.getString("FUNCTION_PARAMETERS"));
        }
        else if ("DBMS_REDACT.FULL".equalsIgnoreCase(template.getFunctionType()))
        {
          template.setFunctionType("FULL");
        }
        else if ("DBMS_REDACT.RANDOM".equalsIgnoreCase(template.getFunctionType()))
        {
          template.setFunctionType("RANDOM");
        }
        else
        {
          template.setFunctionType("NONE");
        }
        template.setSystemDefined("Y".equalsIgnoreCase(rs.getString("SYSTEM_DEFINED")));
        drTemplates.put(template.getName(), template);
      }

      // The first statement is closed and its variables nulled so the finally block does not close
      // it a second time.
      JDBCUtil.close(statement, rs);
      statement = null;
      rs = null;

      // get the sensitive type names by id
      Map<Integer, String> sensitiveTypeMap = new HashMap<Integer, String>();
      pStatement = repConn.prepareStatement("SELECT TYPE_ID,NAME FROM DB_DDRM_SENSITIVE_TYPES");
      rs = pStatement.executeQuery();
      while (rs.next())
      {
        sensitiveTypeMap.put(rs.getInt(1), rs.getString(2));
      }
      for (FormatDefinition temp : drTemplates.values())
      {
        // A format whose sensitive-type id has no row in the lookup table gets a null
        // sensitive-type name.
        temp.setSensitiveType(sensitiveTypeMap.get(temp.getSensitiveTypeId()));
      }
    }
    catch (SQLException e)
    {
      s_log.error("Unable to get the repository connection ", e);
      // On a SQL error the formats collected so far are returned, possibly without sensitive-type
      // names.
      return drTemplates;
    }
    finally
    {
      JDBCUtil.close(statement, rs);
      JDBCUtil.close(pStatement, rs);
    }
    return drTemplates;
  }

  /**
   * Fills and returns the template passed in, keyed by its name, using only the first matching
   * row. The type mapping repeats the one in getRedactionFormatMap, so any change should be made
   * in both places.
   */
  public static FormatDefinition getDRFormat(FormatDefinition template)
  {
    OracleConnection repConn = null;
    PreparedStatement pStatement = null;
    ResultSet rs = null;
    try
    {
      repConn = getRepositoryConnection();
      pStatement = repConn.prepareStatement("SELECT * FROM SYSMAN.mgmt_dr_formats WHERE FORMAT_NAME=? ");
      pStatement.setString(1, template.getName());
      rs = pStatement.executeQuery();
      if (rs.next())
      {
        template.setName(rs.getString("FORMAT_NAME"));
        template.setDescription(rs.getString("FORMAT_DESCRIPTION"));
        template.setSensitiveTypeId(rs.getInt("SENSITIVE_TYPE_ID"));
        template.setFunctionType(rs.getString("FUNCTION_TYPE"));
        if ("DBMS_REDACT.REGEX".equalsIgnoreCase(template.getFunctionType()))
        {
          template.setFunctionType("REGEX");
          template.setRegexPattern(rs.getString("REGEXP_PATTERN"));
          template.setRegexReplaceStr(rs.getString("REGEXP_REPLACE_STRING"));
          template.setRegexPosition(rs.getInt("REGEXP_POSITION"));
          template.setRegexOccurrence(rs.getInt("REGEXP_OCCURRENCE"));
        }
        else if ("DBMS_REDACT.PARTIAL".equalsIgnoreCase(template.getFunctionType()))
        {
          template.setFunctionType("PARTIAL");
          template.setFunctionParameters(rs.getString("FUNCTION_PARAMETERS"));
        }
        else if ("DBMS_REDACT.FULL".equalsIgnoreCase(template.getFunctionType()))
        {
          template.setFunctionType("FULL");
        }
        else if ("DBMS_REDACT.RANDOM".equalsIgnoreCase(template.getFunctionType()))
        {
          template.setFunctionType("RANDOM");
        }
        else
        {
          template.setFunctionType("NONE");
        }
        template.setSystemDefined("Y".equalsIgnoreCase(rs.getString("SYSTEM_DEFINED")));
      }
      JDBCUtil.close(pStatement, rs);
      pStatement = null;
      rs = null;

      // get the sensitive name
      pStatement = repConn.prepareStatement("SELECT NAME FROM DB_DDRM_SENSITIVE_TYPES WHERE TYPE_ID =?");
      // Uses the id just read, or the template's earlier id when no format row matched.
      pStatement.setInt(1, template.getSensitiveTypeId());
      rs = pStatement.executeQuery();
      if (rs.next())
      {
        template.setSensitiveType(rs.getString(1));
      }
    }
    catch (SQLException e)
    {
      s_log.error("Unable to get the repository connection ", e);
      // On a SQL error the template is returned with whatever fields had been set before the
      // failure.
      return template;
    }
    finally
    {
      JDBCUtil.close(pStatement, rs);
    }
    return template;
  }

  /**
   * Any row for a DBSNMP procedure with this name gives true. A query error is logged and reported
   * as false, the same as an absent procedure.
   */
  public static boolean isGetColDataSensitiveTypesProcExists(EMConnection conn)
  {
    Statement statement = null;
    ResultSet rs = null;
    boolean isProcExsists = false;
    try
    {
      statement = conn.createStatement();
      rs = statement.executeQuery("SELECT * FROM DBA_PROCEDURES WHERE ( OWNER   ='DBSNMP' AND OBJECT_TYPE = 'PROCEDURE' AND OBJECT_NAME = 'GET_COL_DATA_SENSITIVE_TYPES')");
      if (rs.next())
      {
        isProcExsists = true;
      }
    }
    catch (SQLException e)
    {
      s_log.error(
          "Procedure GET_COL_DATA_SENSITIVE_TYPES does not exists under dbsnmp schema ",
          e);
      isProcExsists = false;
    }
    finally
    {
      JDBCUtil.close(statement, rs);
    }
    return isProcExsists;
  }

  public static boolean isUserPrivToCreateProcedure(EMConnection conn)
  {
    Statement statement = null;
    ResultSet rs = null;
    boolean isUserPrivToCreateProc = false;
    try
    {

      statement = conn.createStatement();
      // session_privs lists the privileges active in the current session; holding either privilege
      // makes the count positive.
      rs = statement.executeQuery("select count(*) as priv_check from session_privs where privilege IN ('CREATE ANY PROCEDURE','CREATE PROCEDURE')");
      if (rs.next())
      {
        int value = rs.getInt("priv_check");
        if (value > 0)
        {
          isUserPrivToCreateProc = true;
        }
      }

    }
    catch (SQLException e)
    {
      s_log.error("user does not have privilege to create any procedure  ", e);
      isUserPrivToCreateProc = false;
    }
    finally
    {
      JDBCUtil.close(statement, rs);
    }
    return isUserPrivToCreateProc;
  }

  public static boolean isUserPrivToExecuteProcedure(EMConnection conn)
  {
    Statement statement = null;
    ResultSet rs = null;
    boolean isUserPrivToExecuteProc = false;
    try
    {
      statement = conn.createStatement();
      rs = statement.executeQuery("select count(*) as priv_check from session_privs where privilege IN ('EXECUTE ANY PROCEDURE')");
      if (rs.next())
      {
        int value = rs.getInt("priv_check");
        if (value > 0)
        {
          isUserPrivToExecuteProc = true;
        }
      }
      // The first statement is closed before the variables are reused for the fallback query.
      JDBCUtil.close(statement, rs);
      if (!isUserPrivToExecuteProc)
      {
        statement = conn.createStatement();
        // Fallback check: any DBA_TAB_PRIVS row for this DBSNMP object makes the result true.
        rs = statement.executeQuery("SELECT count(*) as priv_check FROM DBA_TAB_PRIVS WHERE OWNER ='DBSNMP' AND TABLE_NAME LIKE 'GET_COL_DATA_SENSITIVE_TYPES'");
        if (rs.next())
        {
          int value = rs.getInt("priv_check");
          if (value > 0)
          {
            isUserPrivToExecuteProc = true;
          }
        }
      }
    }
    catch (SQLException e)
    {
      s_log.error(
          "user does not have privilege to execute any procedure  or execute on dbsnmp.GET_COL_DATA_SENSITIVE_TYPES ",
          e);
      isUserPrivToExecuteProc = false;
    }
    finally
    {
      JDBCUtil.close(statement, rs);
    }
    return isUserPrivToExecuteProc;
  }

  /**
   * CREATE OR REPLACE installs or overwrites the procedure. For each sensitive type, the procedure
   * counts rows where the column matches any of the type's patterns with case-insensitive
   * regexp_like, stopping at rownum < 6. A nonzero count adds the type's name to the
   * comma-separated output. Single quotes in patterns are doubled, and names failing
   * DBMS_ASSERT.SIMPLE_SQL_NAME make it return NULL. Returns true on success; errors are logged
   * and rethrown.
   */
  public static boolean createDBProcedure(EMConnection conn) throws SQLException
  {
    Statement statement = null;
    ResultSet rs = null;
    boolean isProcCreatedSuccessfully = false;

    try
    {
      statement = conn.createStatement();
      // A query error for one type counts that type as not found. Targets whose padded version
      // compares at or below the 9.2 constant use regexp_like_9i instead.
      statement.execute("CREATE OR REPLACE PROCEDURE DBSNMP.GET_COL_DATA_SENSITIVE_TYPES(     sensitive_types IN VARCHAR2,     schema_name     IN VARCHAR2,     object_name     IN VARCHAR2 ,     col_name        IN VARCHAR2,     sensitive_type OUT VARCHAR2 ) AS BEGIN   DECLARE     dbver_92            CONSTANT VARCHAR2(10) := '09.2.0.0.0';     OTYPE_COLUMN        CONSTANT INTEGER      := 1;     TYPE_SENSITIVE_TYPE CONSTANT INTEGER      := 2;     l_sensitive_types   VARCHAR2(32767);   type tokens_t IS   TABLE OF VARCHAR2(32767); type sensitive_type_rt IS   record   (     name VARCHAR2(128),     patterns tokens_t ); type sensitive_types_t IS   TABLE OF sensitive_type_rt;   l_sens_types sensitive_types_t := sensitive_types_t();   l_lines tokens_t;   l_kv_pair tokens_t;   l_patterns tokens_t;   l_types VARCHAR2(128);   l_qry   VARCHAR2(32767); FUNCTION tokenize(     str   IN VARCHAR2,     delim IN VARCHAR2)   RETURN tokens_t IS   l_offset INTEGER := 1;   l_index  INTEGER := 1;   l_len    INTEGER;   l_ch     VARCHAR2(1);   l_val    VARCHAR2(4000);   l_dquote BOOLEAN;   l_tokens tokens_t := tokens_t(); BEGIN   l_len           := LENGTH(str);   WHILE (l_offset <= l_len)   LOOP     l_ch              := SUBSTR(str, l_offset, 1);     IF l_ch            = '\"' THEN       l_dquote        := TRUE;       l_offset        := l_offset + 1;       WHILE (l_offset <= l_len)       LOOP         l_ch   := SUBSTR(str, l_offset, 1);         IF l_ch = '\"' THEN           EXIT;         END IF;         l_offset := l_offset + 1;       END LOOP;     ELSE       IF l_ch  = delim THEN         l_val := SUBSTR(str, l_index, l_offset-l_index);         IF l_dquote AND delim = ';' THEN           l_val    := SUBSTR(l_val, 2, LENGTH(l_val)-2);           l_dquote := FALSE;         END IF;         l_tokens.extend();         l_tokens(l_tokens.last) := l_val;         l_index                 := l_offset + 1;       END IF;     END IF;     l_offset := l_offset + 1;   END LOOP;   IF l_index <= l_len THEN     l_val    := SUBSTR(str, l_index, l_offset-l_index);     IF l_dquote AND delim = ';' THEN       l_val := SUBSTR(l_val, 2, LENGTH(l_val)-2);     END IF;     l_tokens.extend();     l_tokens(l_tokens.last) := l_val;   END IF;   RETURN l_tokens; END tokenize; FUNCTION get_sensitive_types(     sens_types IN sensitive_types_t,     schema_in VARCHAR2,     object_in VARCHAR2,     column_in VARCHAR2 )   RETURN VARCHAR2 IS   l_types_found VARCHAR2(4000);   l_patterns tokens_t;   l_qry    VARCHAR2(4000);   l_column NUMBER;   l_found  BOOLEAN := TRUE;   l_dbver  VARCHAR2(10);   l_schema_nm VARCHAR2(400);   l_object_nm VARCHAR2(400);   l_column_nm VARCHAR2(400); BEGIN   BEGIN     l_schema_nm := DBMS_ASSERT.SIMPLE_SQL_NAME(schema_in);     l_object_nm := DBMS_ASSERT.SIMPLE_SQL_NAME(object_in);     l_column_nm := DBMS_ASSERT.SIMPLE_SQL_NAME(column_in);   EXCEPTION   WHEN OTHERS THEN     RETURN NULL;   END;   SELECT lpad(version, 10, '0') INTO l_dbver FROM v$instance;   FOR i IN 1..sens_types.count   LOOP     l_found    := TRUE;     l_qry      := 'select count(' || l_column_nm || ') from '||l_schema_nm||'.'||l_object_nm||' where (';     l_patterns := sens_types(i).patterns;     FOR j IN 1..l_patterns.count     LOOP       IF j     > 1 THEN         l_qry := l_qry || ' or ';       END IF;       IF l_dbver > dbver_92 THEN         l_qry   := l_qry || 'regexp_like(' || l_column_nm || ', ''' || replace(l_patterns(j), '''', '''''') || ''', ''i'') ';       ELSE         l_qry := l_qry || 'regexp_like_9i(' || l_column_nm || ', ''' || replace(l_patterns(j), '''', '''''') || ''', ''i'') ';       END IF;     END LOOP;     l_qry := l_qry || ')';     l_qry := l_qry || ' and rownum < 6';     BEGIN       EXECUTE immediate l_qry INTO l_column;       IF l_column = 0 THEN         l_found  := FALSE;       END IF;     EXCEPTION     WHEN OTHERS THEN       l_found := FALSE;     END;     IF l_found          = TRUE THEN       IF l_types_found IS NOT NULL THEN         l_types_found  := l_types_found ||','|| sens_types(i).name;       ELSE         l_types_found := sens_types(i).name;       END IF;     END IF;   END LOOP;   RETURN l_types_found; END get_sensitive_types; BEGIN   l_sensitive_types := trim(sensitive_types);   l_lines           := tokenize(l_sensitive_types, chr(10));   FOR i IN 1..l_lines.count   LOOP     l_kv_pair  := tokenize(l_lines(i), '=');     l_patterns := tokenize(l_kv_pair(2), ';');     l_sens_types.extend(1);     l_sens_types(l_sens_types.last).name     := l_kv_pair(1);     l_sens_types(l_sens_types.last).patterns := l_patterns;   END LOOP;   sensitive_type := get_sensitive_types(l_sens_types,schema_name,object_name,col_name); END; END;");
      isProcCreatedSuccessfully = true;
    }

    catch (SQLException e)
    {
      s_log.error(
          "Encoutered exception while creating procedure GET_COL_DATA_SENSITIVE_TYPES Procedure under dbsnmp schema ",
          e);

      isProcCreatedSuccessfully = false;
      throw e;
    }
    finally
    {
      JDBCUtil.close(statement, rs);
    }
    return isProcCreatedSuccessfully;

  }

  public static boolean grantExecuteOnGET_COL_DATA_SENSITIVE_TYPESProc(EMConnection conn,
      String username) throws SQLException,CheckFailedException
  {
    Statement statement = null;
    ResultSet rs = null;
    boolean isGrantSuccessful = false;

    try
    {
      statement = conn.createStatement();
      // The result of SQLCheckUtil.SimpleSQLName, not the raw argument, is concatenated into the
      // GRANT. A CheckFailedException it raises is logged and rethrown like a SQL error.
      String userName = SQLCheckUtil.SimpleSQLName(username);
      String sql ="grant execute on DBSNMP.GET_COL_DATA_SENSITIVE_TYPES to "+userName;
      statement.execute(sql);
      isGrantSuccessful = true;
    }

    catch (SQLException e)
    {
      s_log.error(
          "Encoutered exception while granting execuete on dbsnmp.GET_COL_DATA_SENSITIVE_TYPES Procedure to logged in user: "
              + username, e);
      isGrantSuccessful = false;
      throw e;
    }
    catch(CheckFailedException e){
      s_log.error(
          "Encoutered SQL INJECTION exception while granting execuete on dbsnmp.GET_COL_DATA_SENSITIVE_TYPES Procedure to logged in user: "
              + username, e);
      isGrantSuccessful = false;
      throw e;
    }
    finally
    {
      JDBCUtil.close(statement, rs);
    }
    return isGrantSuccessful;
  }

  public static String getLoggedInUserName(EMConnection conn)
  {
    // Returns a single space, not null, when the user name cannot be read.
    String userName = " ";
    try
    {
      userName = conn.getUserName();
    }
    catch (SQLException e)
    {
      s_log.error("Error while getting logged in user.");
    }
    return userName;
  }

  /**
   * The connection comes from the EM security context and is not closed by any method here. Any
   * Throwable is logged and null is returned.
   */
  public static OracleConnection getRepositoryConnection()
  {
    OracleConnection repConn = null;
    try
    {
      EMSecurityContext.getSecurityContext();
      repConn = (OracleConnection) EMSecurityContext.getConnection();
    }
    catch (Throwable e)
    {
      s_log.error("Unable to get the repository connection ", e);
    }
    return repConn;
  }

  public static ResourceBundle getResourceBundle()
  {
    // ResourceBundle.getBundle throws MissingResourceException rather than returning null, and
    // getString in getLocalizedString does the same for an unknown key.
    Locale locale = NLSUtil.getClientLocale();
    return ResourceBundle.getBundle(DATA_SEC_RESOURCE_BUNDLE, locale);
  }
  
  public static String getLocalizedString(String key)
  {
    ResourceBundle rs = getResourceBundle();
    if(rs != null)
    {
      return rs.getString(key);      
    }
    return null;
  }
  
  /**
   * Checks if DV is enabled or not for databases older than version 12.1.0.2 or for 12.1.0.2
   * and above, whether DV has been both configured and enabled.
   * @param conn
   * @param isDBVersion12102OrHigher
   * @return true if DV is enabled
   */
  public static boolean isDVEnabled(EMConnection conn, boolean isDBVersion12102OrHigher)
  {
    boolean isEnabled = false;
    boolean dvConfigureStatus = false;
    if (isDBVersion12102OrHigher)
    {
      Statement stmt = null;
      ResultSet rs = null;
      try
      {
        stmt = conn.createStatement();
        rs = stmt.executeQuery( "SELECT NAME,STATUS FROM dba_dv_status" );
        // Any STATUS other than FALSE, including null, counts as true. With CONFIGURE=TRUE and
        // ENABLE=TRUE the result is true. A CONFIGURE=FALSE row stops the loop, so any ENABLE row
        // after it is never read.
        while (rs.next())
        {
          if (COL_NAME_DV_CONFIGURE_STATUS.equalsIgnoreCase(rs.getString("NAME")))
          {
            dvConfigureStatus = !("FALSE".equalsIgnoreCase(rs.getString("STATUS")));
            if(!dvConfigureStatus){
              break;
            }
          }
          if (COL_NAME_DV_ENABLE_STATUS.equalsIgnoreCase(rs.getString("NAME")))
          {
            isEnabled = !("FALSE".equalsIgnoreCase(rs.getString("STATUS")));
          }
        }
      }
      catch (SQLException e)
      {
        s_log.error("Exception", e);
        isEnabled = false;
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
      
      s_log.debug("dv Configure Status for target >=12.1.0.2 version is: "+dvConfigureStatus);
      s_log.debug("dv Enable Status for target >=12.1.0.2 version is: "+isEnabled);
      
    }
    else
    {
      try
      {
        // Starts at -2, which the switch treats as not enabled.
        int statusValue = -2;
        // Container databases filter v$option and cdb_users to the current container id from
        // sys_context.
        if(isCDBEnabled(conn)){
          statusValue = executeCountSQL(conn, " with pdbview AS (SELECT DISTINCT con_id, pdb FROM v$services) SELECT CASE       WHEN ((select count(*) from v$option o, pdbview pdb where o.parameter='Oracle Database Vault'  and o.value ='TRUE' and o.con_id = pdb.con_id and o.con_id = sys_context('USERENV', 'CON_ID')) = 1) THEN                CASE                        WHEN ((select count(*) from cdb_users u,pdbview pdb where u.username='DVSYS'  and u.con_id = pdb.con_id and u.con_id = sys_context('USERENV', 'CON_ID') ) = 1) THEN 1                        ELSE 0                END         WHEN ((select count(*) from v$option o, pdbview pdb  where o.parameter='Oracle Database Vault'  and o.value ='TRUE' and o.con_id = pdb.con_id and o.con_id = sys_context('USERENV', 'CON_ID')) = 1) THEN -1     ELSE -2 END dv_status from dual");
        }else{
          // The CASE gives 1 when the option is TRUE and a DVSYS user exists, and 0 when the
          // option is TRUE without DVSYS.
          statusValue = executeCountSQL(conn, "SELECT CASE        WHEN ((select count(*) from v$option where parameter='Oracle Database Vault'  and value ='TRUE') = 1) THEN                CASE                        WHEN ((select count(*) from dba_users where username='DVSYS') = 1) THEN 1                        ELSE 0                END         WHEN ((select count(*) from v$option where parameter='Oracle Database Vault'  and value ='TRUE') = 1) THEN -1     ELSE -2 END dv_status from dual ");
        }
        s_log.debug("Status value of DV for target <=12.1 version is:"+ statusValue );
        // only a status of 1 means DV is enabled
        switch (statusValue)
        {
          case -2:
            isEnabled = false;
            break;
          case -1:
            isEnabled = false;
            break;
          case 0:
            isEnabled = false;
            break;
          case 1:
            isEnabled = true;
            break;
          default:
            isEnabled = false;
            break;
        }
      }
      catch (Exception e)
      {
        // Errors from isCDBEnabled or the status query land here and report false.
        s_log.error("Exception", e);
        isEnabled = false;
      }
    }
    
    return isEnabled;
  }
  
  private static boolean isCDBEnabled(EMConnection conn) throws SQLException
  {
    boolean isCDBEnabled = false;
    PreparedStatement stmt = null;
    ResultSet result = null;
    String getCDBEnabled = "select CDB from v$database";
    try
    {
      // A null connection or a version below 12.0 skips the query and reports false. SQL errors
      // propagate to the caller.
      if (conn != null && conn.isVersionEqualOrHigher("12.0"))
      {
        stmt = conn.prepareStatement(getCDBEnabled);
        result = stmt.executeQuery();
        if (result != null && result.next())
        {
          // Only the value YES, ignoring case, marks a container database.
          isCDBEnabled = result.getString(1).equalsIgnoreCase("YES");
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return isCDBEnabled;
  }
  
  /**
   * Returns the first column of the first row, or -2 when the query returns no rows; SQL errors
   * propagate unchanged.
   */
  private static int executeCountSQL(Connection conn, String sql) throws SQLException
  {
    Statement stmt = null;
    ResultSet rs = null;
    int output = -2;
    try
    {
      stmt = conn.createStatement();
      rs = stmt.executeQuery(sql);
      if (rs.next())
      {
        output = rs.getInt(1);
      }
    }
    catch(SQLException e){
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return output;
  }
}
