/*
 * Static helpers for the data subset definition screens. Repository lookups pass SQL and
 * positional bindings to executeQuery, using the connection from getRepConnection. Target-database
 * helpers open a connection through getTargetConnection and close it in finally. Rule
 * where-clauses are converted three ways: schema prefixes become $APP(short name) templates,
 * templates go back to schemas, and :name bind variables are replaced by parameter defaults.
 * getAffectedRules runs the last two in that order before building SubsetRule objects, which
 * processRuleParameters validates and re-adds through ADF operation bindings. The only shared
 * state is the s_defnSource map, filled once when the class loads.
 */
package oracle.sysman.db.datasubsetdefs.applicationModule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletContext;
import javax.sql.DataSource;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.binding.OperationBinding;
import oracle.jbo.Row;
import oracle.jbo.domain.Number;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.datasubsetdefs.graph.SubsetRule;
import oracle.sysman.db.datasubsetdefs.pojo.PartitionSearchResultItem;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE;

public class SubsetModelUtil
{
  private static Connection       m_reposConn       = null;

  /**
   * Maps definition-source names to the codes 1 to 5; getSourceKeyValue reads it in both
   * directions, and because every name and every code is distinct, a reverse lookup finds at most
   * one name.
   */
  private static final HashMap<String, Integer> s_defnSource = new HashMap<String, Integer>();

  /**
   * Shared by every helper; fine-level messages trace each query text and its bind values,
   * severe-level messages record the exceptions that the boolean and list helpers swallow.
   */
  private static Logger           m_log = Logger.getLogger(AppDetailCollectionJobBean.class);

  /**
   * Runs once when the class is loaded, so the source map is complete before any static method can
   * read it.
   */
  static
  {
    s_defnSource.put("USER_DEFINED", 1);
    s_defnSource.put("ORACLE_TEMPLATE", 2);
    s_defnSource.put("EBS_TEMPLATE", 3);
    s_defnSource.put("FUSION_TEMPLATE", 4);
    s_defnSource.put("PEOPLESOFT_TEMPLATE", 5);
  }

  /**
   * To get the database connection for the repository
   * 
   * @return Connection
   * @throws NamingException
   * @throws SQLException
   */
  public static Connection getRepositoryConnection() throws NamingException, SQLException
  {
    // Looks the data source up by its JNDI name on every call and returns a connection the caller
    // must close, as isShadowTblReq and getReqSpaceForRowIdAndDSG do in their finally blocks.
    Context cxt = new InitialContext();
    DataSource ds = (DataSource) cxt.lookup("java:comp/env/jdbc/EMReposDS");
    return ds.getConnection();
  }

  /**
   * Returns the target name and type for the given databse target guid
   * 
   * 
   * @param guid
   * @return String
   * @throws SQLException
   * @throws ClassNotFoundException
   */
  public static ArrayList getTargetDBNameAndType(String guid) throws SQLException,
                                                             ClassNotFoundException, NamingException
  {
    // The guid is bound as a string and converted by hextoraw in SQL; each row is {target_name,
    // target_type}, and getTargetConnection(String) reads only the first row.
    Object[] bindings = new Object[1];
    bindings[0] = guid;
    return executeQuery(
                        getRepConnection(),
                        "select target_name, target_type from mgmt_targets where target_guid = hextoraw(?)",
                        bindings, 2);
  }

  /**
   * Returns a list of database specific properties for the given databse target name and type
   * 
   * 
   * @param targetName
   * @param targetType
   * @return ArrayList
   * @throws NamingException
   * @throws SQLException
   */
  public static ArrayList getTargetDBProps(String targetName, String targetType)
    throws NamingException, SQLException
  {
    Object[] bindings = new Object[2];
    bindings[0] = targetName;
    bindings[1] = targetType;
    m_log.fine("printing target name and type.." + targetName + targetType);
    // Targets of type oracle_pdb also fetch the ServiceName property, so their rows have four
    // columns {host, port, sid, service}; other types return three. Each property is a separate
    // inner join, so a target lacking any one of the named properties yields no row at all.
    if (targetType.equals("oracle_pdb"))
      return executeQuery(getRepConnection(),
                          "select p1.property_value host, p2.property_value port, p3.property_value sid,"
                              + " p4.property_value service "
                              + "from mgmt_targets t, mgmt_target_properties p1, mgmt_target_properties p2, mgmt_target_properties p3, mgmt_target_properties p4 where t.target_name=? "
                              + "and t.target_type=? and " + "t.target_guid=p1.target_guid "
                              + "and p1.property_name='MachineName'"
                              + "and t.target_guid=p2.target_guid "
                              + "and p2.property_name='Port'"
                              + "and t.target_guid=p3.target_guid "
                              + "and p3.property_name='SID'"
                              + "and t.target_guid=p4.target_guid "
                              + "and p4.property_name='ServiceName'", bindings, 4);
    else
      return executeQuery(getRepConnection(),
                          "select p1.property_value host, p2.property_value port, p3.property_value sid from mgmt_targets t, mgmt_target_properties p1, mgmt_target_properties p2, mgmt_target_properties p3 where t.target_name=? and t.target_type=? and "
                              + "t.target_guid=p1.target_guid "
                              + "and p1.property_name='MachineName'"
                              + "and t.target_guid=p2.target_guid "
                              + "and p2.property_name='Port'"
                              + "and t.target_guid=p3.target_guid "
                              + "and p3.property_name='SID'", bindings, 3);
  }

  /**
   * Returns a list of applications(list of shortname and name) for the given database target that
   * matches the application name
   * 
   * 
   * @param ddrmId
   * @param targetGUID
   * @param application
   * @return ArrayList
   * @throws SQLException
   */
  public static ArrayList getMatchingAppSchemaList(int ddrmId, String targetGUID, String application)
    throws SQLException
  {
    // The converted key is bound twice so it can match either the application short name or its
    // full name through LIKE.
    final String owner = SearchKeyUtils.convertSearchKey(application);
    Object[] bindings = new Object[4];
    bindings[0] = ddrmId;
    bindings[1] = owner;
    bindings[2] = owner;
    bindings[3] = targetGUID;
    String query = null;
    // A double-quoted search compares the stored names as they are, while an unquoted one compares
    // the upper-cased names; both return rows of {schema_name, appl_short_name}, schema first.
    if (SearchKeyUtils.isDoubleQuoted(application))
    {
      query = "select assocs.schema_name,assocs.appl_short_name from db_ddrm_tgt_assocs assocs,db_ddrm_appls apps "
          + "where assocs.ddrm_id = apps.ddrm_id and assocs.appl_short_name = apps.appl_short_name and assocs.ddrm_id = ? and (apps.appl_short_name like ? OR apps.appl_name like ?) and assocs.ddrm_ref_tgt_id = hextoraw(?) ";
    }
    else
      query = "select assocs.schema_name,assocs.appl_short_name from db_ddrm_tgt_assocs assocs,db_ddrm_appls apps "
          + "where assocs.ddrm_id = apps.ddrm_id and assocs.appl_short_name = apps.appl_short_name and assocs.ddrm_id = ? and (upper(apps.appl_short_name) like ? OR upper(apps.appl_name) like ?) and assocs.ddrm_ref_tgt_id = hextoraw(?) ";

    // The bindings array order (ddrm id, key, key, target guid) must follow the order of the ?
    // placeholders in both query variants.
    return executeQuery(getRepConnection(), query, bindings, 2);
  }

  /**
   * Returns a schema name for the app given the app name and target
   * 
   * @param ddrmID
   * @param targetGUID
   * @param appShortName
   * @return ArrayList
   * @throws NamingException
   * @throws SQLException
   */
  public static ArrayList getAppSchemaMapping(int ddrmID, String targetGUID, String appShortName)
    throws NamingException, SQLException
  {
    // Rows hold one column, the schema_name; getDetemplatizedWhereClause uses only the first row,
    // so several mappings for one application resolve to whichever row the database returns first.
    Object[] bindings = new Object[3];
    bindings[0] = ddrmID;
    bindings[1] = targetGUID;
    bindings[2] = appShortName;
    m_log.fine("printing ddrmID/targetGUID/appShortName.." + ddrmID + " / " + targetGUID + " / "
        + appShortName);
    return executeQuery(
                        getRepConnection(),
                        "select schema_name from db_ddrm_tgt_assocs where ddrm_id = ? and ddrm_ref_tgt_id = hextoraw(?) and appl_short_name = ? ",
                        bindings, 1);
  }

  /**
   * Returns the default value for a rule parameter and model definition given a rule parameter and
   * model definition name
   * 
   * @param name
   * @param dsmId
   * @return ArrayList
   * @throws NamingException
   * @throws SQLException
   */
  public static ArrayList getRuleParameterDefaultValue(String name, String dsmId)
    throws NamingException, SQLException
  {
    // Returns an empty list when the parameter is not defined for that definition; the definition
    // id is bound as a string, not a number.
    Object[] bindings = new Object[2];
    bindings[0] = name;
    bindings[1] = dsmId;
    m_log.fine("Bind variables in getRuleParameterDefaultValue = >" + name + " : " + dsmId);
    return executeQuery(getRepConnection(),
                        "select default_value from db_dsm_rule_params where name = ? and dsm_id = ?",
                        bindings, 1);
  }

  /**
   * Returns a list of applications for the given database target
   * 
   * 
   * @param ddrmID
   * @param targetGUID
   * @return ArrayList
   * @throws NamingException
   * @throws SQLException
   */
  public static ArrayList getAppsList(int ddrmID, String targetGUID) throws NamingException,
                                                                    SQLException
  {
    // Rows hold the application short names linked to the target for this model;
    // getTemplatizedWhereClause compares each schema-like prefix against them.
    Object[] bindings = new Object[2];
    bindings[0] = ddrmID;
    bindings[1] = targetGUID;
    m_log.fine("printing ddrmID/targetGUID==>" + ddrmID + " / " + targetGUID);
    return executeQuery(
                        getRepConnection(),
                        "select appl_short_name from db_ddrm_tgt_assocs where ddrm_id = ? and ddrm_ref_tgt_id = hextoraw(?) ",
                        bindings, 1);
  }

  /**
   * 
   * Returns the templatized where clause
   * 
   * 
   * @param ddrmID
   * @param targetGUID
   * @param clause
   * @return String
   */
  public static String getTemplatizedWhereClause(int ddrmID, String targetGUID, String clause)
  {
    // A null or empty clause skips everything below and yields an empty string, without the "Rows
    // where " prefix.
    final StringBuffer tClause = new StringBuffer();
    m_log.fine("Inside getTemplatizedWhereClause()");
    m_log.fine("Printing ddrmID/targetGUID/clause==>" + ddrmID + " / " + targetGUID + " / "
        + clause);
    if ((clause != null) && (clause.length() > 0))
    {
      try
      {
        // Matches a whitespace character, a word and a dot. Example: "x = 1 and hr.emp_id > 5"
        // matches " hr.", giving the name "hr"; if the target's applications include "HR", the
        // result is "Rows where x = 1 and $APP(HR).emp_id > 5". A prefix at the very start of the
        // clause has no preceding whitespace and is left unchanged.
        final Pattern p = Pattern.compile("\\s\\w+\\.");
        final Matcher m = p.matcher(clause);
        String[] row;

        // The prefix is written before any appendReplacement call copies clause text, so it always
        // leads the result; getDetemplatizedWhereClause strips exactly these 11 characters.
        tClause.append("Rows where ");
        boolean result = m.find();
        while (result)
        {
          m_log.fine(m.group());
          String appShortName = m.group().substring(1, m.group().length() - 1);
          // The application list is queried again for every match, so each prefix costs one
          // repository round trip.
          final ArrayList rows = SubsetModelUtil.getAppsList(ddrmID, targetGUID);
          for (int i = 0; i < rows.size(); i++)
          {
            row = (String[]) rows.get(i);
            // The comparison ignores case, but the replacement uses the stored short name; the
            // escaped dollar sign keeps appendReplacement from reading $APP as a group reference.
            // When no application matches, nothing is appended here and the original text is
            // copied later by the next appendReplacement or by appendTail.
            if (appShortName.equalsIgnoreCase(row[0]))
            {
              m.appendReplacement(tClause, " \\$APP(" + row[0] + ").");
              break;
            }
          }
          result = m.find();
        }
        // Copies the text after the last replaced match; without it the end of the clause would be
        // lost.
        m.appendTail(tClause);
        m_log.fine(tClause.toString());
      }
      catch (Exception e)
      {
        // After an exception the method still returns whatever had been written to the buffer,
        // possibly just the prefix.
        m_log.severe("Exception in getTemplatizedWhereClause()", e);
      }
    }
    return tClause.toString();
  }

  /**
   * 
   * Returns the detemplatized where clause
   * 
   * 
   * @param ddrmID
   * @param targetGUID
   * @param clause
   * @return String
   */
  public static String getDetemplatizedWhereClause(int ddrmID, String targetGUID, String clause)
  {
    final StringBuffer dtClause = new StringBuffer();
    m_log.fine("Inside getDetemplatizedWhereClause");
    if (clause != null)
    {
      try
      {
        // Removes the 11-character "Rows where " prefix added by getTemplatizedWhereClause, so the
        // result is a bare condition.
        if (clause.indexOf("Rows where ") != -1)
          clause = clause.substring(11, clause.length());
        // Group 1 is the start of input or one whitespace character and group 2 the short name.
        // Example: "$APP(HR).emp_id > 5 and $APP(HR).dept = 2" with HR mapped to HR_SCHEMA gives
        // "HR_SCHEMA.emp_id > 5 and HR_SCHEMA.dept = 2", with group 1 empty for the first match
        // and a space for the second.
        final Pattern p = Pattern.compile("(^|\\s)\\$APP\\((\\w+)\\)\\.");
        final Matcher m = p.matcher(clause);
        String[] row;

        boolean result = m.find();
        while (result)
        {
          m_log.fine(m.group());
          String appShortName = m.group(2);
          m_log.fine("printing appShortName==>" + appShortName);
          final ArrayList rows = SubsetModelUtil.getAppSchemaMapping(ddrmID, targetGUID,
                                                                     appShortName);
          row = (rows.size() > 0 ? (String[]) rows.get(0) : null);
          // The template is replaced only when the first mapping row has exactly one non-null
          // value; otherwise the $APP(...) text stays in the output as written.
          if ((row != null) && (row.length == 1) && (row[0] != null))
            m.appendReplacement(dtClause, m.group(1) + row[0] + ".");
          result = m.find();
        }
        m.appendTail(dtClause);
        m_log.fine(dtClause.toString());
      }
      catch (Exception e)
      {
        m_log.severe("Exception in getDetemplatizedWhereClause()", e);
      }
    }
    // A null clause yields an empty string; an exception yields the partial buffer.
    return dtClause.toString();
  }

  /**
   * Returns the parsed rule parameters in the where clause
   * 
   * 
   * @param clause
   * @param dsmId
   * @return String
   */
  public static String parseRuleParametersInWhereClause(String clause, String dsmId)
  {
    final StringBuffer tClause = new StringBuffer();
    if (clause != null)
    {
      try
      {
        // Matches a colon followed by word characters, e.g. ":DEPT" in "dept_id = :DEPT", giving
        // the parameter name "DEPT".
        final Pattern p = Pattern.compile("\\:\\w+");
        final Matcher m = p.matcher(clause);
        String[] row;

        boolean result = m.find();
        while (result)
        {
          m_log.fine(m.group());
          String param = m.group().substring(1, m.group().length());
          m_log.fine(param);
          ArrayList rows = new ArrayList();
          // The current row of DSDRuleParameterIterator is checked first; when its Name equals the
          // parameter exactly, its DefaultValue is used and the repository is not queried. If that
          // matching row has a null DefaultValue, the list is still non-empty, so no fallback
          // happens and the bind variable stays unreplaced.
          final Row r = getViewObjCurrentRow("DSDRuleParameterIterator");
          if (r != null)
          {
            final String name = (String) r.getAttribute("Name");
            final String value = (String) r.getAttribute("DefaultValue");
            if ((name != null) && (name.length() > 0) && name.equals(param))
            {
              row = new String[] { value };
              rows.add(row);
            }
          }
          if (((rows != null) && (rows.size() == 0)) || (rows == null))
            rows = SubsetModelUtil.getRuleParameterDefaultValue(param, dsmId);
          if ((rows != null) && (rows.size() > 0))
          {
            row = (String[]) rows.get(0);
            // The default is pasted in as raw text, e.g. ":DEPT" with default "10" turns "dept_id
            // = :DEPT" into "dept_id = 10"; a parameter without a usable default keeps its ":NAME"
            // form.
            if ((row != null) && (row.length == 1) && (row[0] != null))
              m.appendReplacement(tClause, row[0]);
          }
          result = m.find();
        }
        m.appendTail(tClause);
        m_log.fine("Printing parseRuleParametersInWhereClause clause.." + tClause.toString());
      }
      catch (Exception e)
      {
        m_log.severe("Exception in parseRuleParametersInWhereClause()", e);
      }
    }

    // A null clause yields an empty string; after an exception the buffer holds only the text
    // processed so far.
    return tClause.toString();
  }

  /**
   * Runs the single-clause overload over every where-clause rule (table_rule_type 2) of the
   * definition and merges the names into one space-separated list. The quotes around each name
   * make the contains check exact: "'DEPT'" is not found inside "'DEPT_ID' ". Example: clauses ":A
   * and :B" and ":B" with no defaults give "'A' 'B' ".
   */
  public static String getUnsubstitutedBindVariables(String dsmId) throws SQLException
  {
    final Object[] bindings = new Object[1];
    bindings[0] = dsmId;
    final StringBuffer varList = new StringBuffer();
    String[] ruleRow;
    String param;

    final ArrayList rows = executeQuery(
                                        getRepConnection(),
                                        "select clause from db_dsm_rules where dsm_id = ? and table_rule_type = 2",
                                        bindings, 1);

    String clause = "";
    String ruleVariables = "";
    for (Object row : rows)
    {
      ruleRow = (String[]) row;
      clause = ruleRow[0];

      ruleVariables = SubsetModelUtil.getUnsubstitutedBindVariables(ruleRow[0], dsmId);
      // Splits the per-clause result on spaces, so each token is one quoted name such as 'DEPT'.
      StringTokenizer dsmRuleTokenizer = new StringTokenizer(ruleVariables, " ");
      while (dsmRuleTokenizer.hasMoreTokens())
      {
        param = dsmRuleTokenizer.nextToken();
        if ((!varList.toString().contains(param)))
        {
          varList.append(param + " ");
        }
      }

    }
    return varList.toString();
  }

  /**
   * Returns the unsubstituted bind variables in the rule
   * 
   * 
   * @param clause
   * @param dsmId
   * @return String
   */
  public static String getUnsubstitutedBindVariables(String clause, String dsmId)
  {
    // Looks up each :name in the repository only, without the page iterator used by
    // parseRuleParametersInWhereClause. A name with no stored default row is appended as 'NAME'
    // followed by a space; a name that repeats in the clause is listed once per occurrence.
    final StringBuffer varList = new StringBuffer();
    final StringBuffer tClause = new StringBuffer();
    if (clause != null)
    {
      try
      {
        final Pattern p = Pattern.compile("\\:\\w+");
        final Matcher m = p.matcher(clause);
        String[] row;
        String param;

        boolean result = m.find();
        while (result)
        {
          m_log.fine(m.group());
          param = m.group().substring(1, m.group().length());
          m_log.fine(param);
          final ArrayList rows = SubsetModelUtil.getRuleParameterDefaultValue(param, dsmId);
          // A parameter whose default row exists but holds null counts as substituted and is not
          // listed.
          if ((rows != null) && (rows.size() > 0))
          {
            row = (String[]) rows.get(0);
            if ((row != null) && (row.length == 1) && (row[0] != null))
              m.appendReplacement(tClause, row[0]);
          }
          else
          {
            varList.append("'" + param + "'");
            varList.append(" ");
          }
          result = m.find();
        }
      }
      catch (Exception e)
      {
        m_log.severe("Exception in parseRuleParametersInWhereClause()", e);
      }
    }
    // Returns an empty string for a null clause or when every parameter has a default.
    return varList.toString();
  }

  /**
   * Executes the given query and returns the result in array list
   * 
   * @param conn
   * @param query
   * @param bindings
   * @param numColumns
   * @return ArrayList
   * @throws SQLException
   */
  public static ArrayList executeQuery(Connection conn, String query, Object[] bindings,
                                       int numColumns) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    ArrayList rows = new ArrayList();
    try
    {
      // The statement is prepared on the caller's connection; a null connection, such as
      // getRepConnection returns without a security context, fails here with NullPointerException.
      stmt = conn.prepareStatement(query);
      m_log.fine("printing query" + query);
      // Positions are 1-based, hence i + 1. Only String, Long and Integer values are bound; a
      // value of any other type, or null, is skipped by this loop and its placeholder gets no
      // value.
      for (int i = 0; (bindings != null) && (i < bindings.length); i++)
      {
        if (bindings[i] instanceof String)
          stmt.setString(i + 1, (String) bindings[i]);
        else if (bindings[i] instanceof Long)
          stmt.setLong(i + 1, (Long) bindings[i]);
        else if (bindings[i] instanceof Integer)
          stmt.setInt(i + 1, (Integer) bindings[i]);
        m_log.fine("printing bindings.." + bindings[i]);
      }
      rs = stmt.executeQuery();
      String[] s = null;
      while (rs.next())
      {
        // Every column is read with getString whatever its SQL type, so numbers arrive as text,
        // e.g. a count of zero as "0", which checkPartitionForSelectedTable compares. numColumns
        // must not exceed the select list width, or getString throws SQLException.
        s = new String[numColumns];
        for (int i = 0; i < numColumns; i++)
          s[i] = rs.getString(i + 1);
        rows.add(s);
      }
    }
    finally
    {
      // The statement and result set go to JDBCUtil.close even when the query throws; the
      // connection is not passed, so it stays with the caller.
      JDBCUtil.close(stmt, rs);
    }
    // Yields an empty list, never null, when no row matches.
    return rows;
  }

  /**
   * Gets the global sequence to create a job name
   * 
   * 
   * @return ArrayList
   * @throws SQLException
   * @throws ClassNotFoundException
   */
  public static ArrayList getJobSequence() throws SQLException, ClassNotFoundException,
                                          NamingException
  {
    // Returns one row with the next sequence value as a string; each call advances the sequence,
    // so two calls never get the same value.
    return executeQuery(getRepConnection(), "select DB_DSM_JOB_NAME_SEQ.nextval from dual", null, 1);
  }

  /**
   * Gets the list of targets licensed for the db_mas pack, leaving out container databases
   * 
   * 
   * @return ArrayList
   * @throws SQLException
   * @throws ClassNotFoundException
   */
  public static ArrayList getAvailableTargets() throws SQLException, ClassNotFoundException,
                                               NamingException
  {
    // The first branch returns oracle_pdb targets associated with a target licensed for the db_mas
    // pack. The second returns db_mas-licensed targets that have no CDB property set to YES. UNION
    // removes guids found by both; each row holds one guid.
    return executeQuery(getRepConnection(),
                        "SELECT SOURCE_ME_GUID FROM GC$ASSOC_INST_WITH_INVERSE WHERE SOURCE_ME_GUID IN (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_TYPE='oracle_pdb')  AND DEST_ME_GUID IN (SELECT TARGET_GUID FROM GC_LICENSED_TARGETS WHERE PACK_NAME = 'db_mas') UNION SELECT TARGET_GUID FROM GC_LICENSED_TARGETS WHERE PACK_NAME = 'db_mas' AND TARGET_GUID NOT IN ( SELECT t.target_guid FROM mgmt_targets t, mgmt_target_properties c   WHERE C.property_name = 'CDB'  AND c.target_guid = t.target_guid   AND c.property_value = 'YES')",
                        null, 1);
  }

  /**
   * 
   * Returns the preferred database credentials (user name, password, role) of the target,
   * falling back to the SYSDBA credentials when the normal ones cannot be fetched.
   * 
   * 
   * @param targetName
   * @param targetType
   * @param emUser
   * @param repConn
   * @return
   * @throws SQLException
   */
  public static String[] getPreferredCreds(String targetName, String targetType, String emUser,
                                           Connection repConn) throws SQLException
  {
    // Index 0 holds the user name, 1 the password and 2 the role. The DBCredsNormal set is tried
    // first, then DBCredsSYSDBA when it throws EMCredentialException. If both fail, the array
    // keeps whatever entries were set before the failure, all null when neither credential lookup
    // succeeds. Other exception types are not caught and propagate.
    final String[] prefCredsList = new String[3];
    try
    {
      final HashMap<String, String> map = new HashMap<String, String>();
      final EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
      final EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
      final EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,
                                                                                                                 "DBCredsNormal",
                                                                                                                 extraInfo,
                                                                                                                 activity);
      ref.setTargetName(targetName);
      final EMCredential emc = ref.getCredential();
      prefCredsList[0] = new String(emc.getAttributeValue("DBUserName"));
      prefCredsList[1] = new String(emc.getAttributeValue("DBPassword"));
      prefCredsList[2] = new String(emc.getAttributeValue("DBRole"));
      return prefCredsList;
    }
    catch (EMCredentialException e)
    {
      m_log.severe("EMCredentialException while fetching normal preferred creds : ", e);

      try
      {
        final HashMap<String, String> map = new HashMap<String, String>();
        final EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
        final EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
        final EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,
                                                                                                                   "DBCredsSYSDBA",
                                                                                                                   extraInfo,
                                                                                                                   activity);
        ref.setTargetName(targetName);
        final EMCredential emc = ref.getCredential();
        prefCredsList[0] = new String(emc.getAttributeValue("DBUserName"));
        prefCredsList[1] = new String(emc.getAttributeValue("DBPassword"));
        prefCredsList[2] = new String(emc.getAttributeValue("DBRole"));
        return prefCredsList;
      }
      catch (EMCredentialException e1)
      {
        m_log.severe("EMCredentialException while fetching normal preferred creds : ", e1);
        return prefCredsList;
      }
    }
  }

  /**
   * Returns the repository connection from EMSecurityContext
   * 
   * 
   * @return Connection
   */

  public static Connection getRepConnection()
  {
    // Yields null when there is no security context or when getConnection throws SQLException,
    // which is logged. Callers hand the result straight to prepareStatement or executeQuery
    // without a null check.
    final EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    if (sc != null)
    {
      try
      {
        return EMSecurityContext.getConnection();
      }
      catch (SQLException e)
      {
        m_log.severe("error in getRepConnection : ", e);
        return null;
      }
    }
    return null;
  }

  /**
   * Returns the name of the current user from EMSecurityContext
   * 
   * @return String
   */
  public static String getEMUser()
  {
    // Yields null when no security context is bound to the current execution.
    final EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    if (sc != null)
      return sc.getEMUser();
    return null;
  }

  /**
   * Gets the current row of a view object to be populated in the model
   * 
   * @param viewObject
   * @return Row
   */
  public static Row getViewObjCurrentRow(String viewObject)
  {
    // Resolves the iterator by name in the page's current binding container; an iterator missing
    // from that container, or one without a current row, yields null.
    Row voRow = null;
    final BindingContext bc = BindingContext.getCurrent();
    final DCBindingContainer binding = (DCBindingContainer) bc.getCurrentBindingsEntry();
    final DCIteratorBinding voIterator = (DCIteratorBinding) binding.get(viewObject);
    if (voIterator != null)
      voRow = voIterator.getCurrentRow();
    return voRow;
  }

  /**
   * A generic method to execute a pre-def method on the model
   * 
   * @param methodName
   * @param param
   * @return Object
   */
  public static Object executeMethod(String methodName, Object param)
  {
    // Runs the named operation binding from the current binding container and returns its result.
    // Any exception is logged and turned into a null result.
    try
    {
      final BindingContext bc = BindingContext.getCurrent();
      final DCBindingContainer binding = (DCBindingContainer) bc.getCurrentBindingsEntry();
      final OperationBinding ob = binding.getOperationBinding(methodName);
      return ob.execute();
    }
    catch (Exception e)
    {
      m_log.severe("Exception in execute method : " + methodName, e);
    }
    return null;
  }

  /**
   * 
   * function to delete the rules and other dependent rows for a selective definition
   * 
   * @return boolean
   */
  public static boolean deleteDependents(int dsmId)
  {
    // Deletes the definition's dependents in this order: executions, rule parameters, rules,
    // applications, column rules and masking definitions. All six statements share one connection
    // and are committed together only after the last one runs. The definition row itself is not
    // deleted here. A failure is logged, no rollback is issued, and the method returns false when
    // a delete throws.
    boolean deletedAllDependents = false;
    Connection reposConn = null;
    try
    {
      reposConn = SubsetModelUtil.getRepConnection();
      SubsetModelUtil.deleteRows("delete from DB_DSM_EXECUTIONS where dsm_id=?", reposConn, dsmId);
      SubsetModelUtil.deleteRows("delete from DB_DSM_RULE_PARAMS where dsm_id=?", reposConn, dsmId);
      SubsetModelUtil.deleteRows("delete from DB_DSM_RULES where dsm_id=?", reposConn, dsmId);
      SubsetModelUtil.deleteRows("delete from DB_DSM_APPLS where dsm_id=?", reposConn, dsmId);
      SubsetModelUtil
                     .deleteRows("delete from DB_DSM_COLUMN_RULES where dsm_id=?", reposConn, dsmId);
      SubsetModelUtil
                     .deleteRows("delete from DB_DSM_MASKING_DEFS where dsm_id=?", reposConn, dsmId);
      deletedAllDependents = true;
      reposConn.commit();
    }
    catch (SQLException e)
    {
      m_log.severe("SQLException in deleting dependents", e);
    }
    catch (Exception e)
    {
      m_log.severe("Exception in deleting dependents", e);
    }
    return deletedAllDependents;
  }

  /**
   * A generic method to execute a delete query
   * 
   * @param query
   * @param conn
   * @param dsmId
   */
  public static void deleteRows(String query, Connection conn, int dsmId) throws SQLException
  {
    // The query must contain exactly one integer placeholder for the definition id. No commit is
    // done here, so the caller decides when the deletes become permanent.
    PreparedStatement pStmt = null;
    try
    {
      pStmt = conn.prepareStatement(query);
      pStmt.setInt(1, dsmId);
      pStmt.execute();
    }
    finally
    {
      JDBCUtil.close(pStmt);
    }
  }

  /**
   * this method gets the messages from properties file
   * 
   * @param msg
   * @param msgParams
   */
  public static String getDisplayMessage(String msg, Object[] msgParams)
  {
    // Get the current locale
    final Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    // Keys come from the DbDatasubsetdefsUiMsg bundle for the locale of the current execution
    // context; an absent key makes ResourceBundle.getString throw MissingResourceException.
    final ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.db.datasubsetdefs.ui.DbDatasubsetdefsUiMsg",
                                                           locale);

    // Parameters fill MessageFormat placeholders such as {0} and {1}, e.g. the parameter name and
    // table list passed for status 27.
    if (msgParams != null)
      // fill in any substitution params using the passed in string
      return MessageFormat.format(bundle.getString(msg), msgParams);
    return bundle.getString(msg);
  }

  /**
   * this method shows the message associated with the given status
   * 
   * @param status
   * @param error
   * @param type
   */
  public static void showMessage(int status, String error, MESSAGE_TYPE type)
  {
    // Same as the four-argument form with no message parameters, so messages that expect
    // placeholders show them unfilled.
    showMessage(status, error, type, null);
  }

  /**
   * Maps a status code to a bundle key and shows the result. Codes -1, 3 and 4, and any code not
   * listed, give empty base text. Code 20 produces text only for an ERROR carrying ORA-00001.
   * processRuleParameters returns 4, 27 or 28, and 27 is shown from there with its parameters.
   */
  public static void showMessage(int status, String error, MESSAGE_TYPE type, Object[] msgParams)
  {
    String msg = "";
    switch (status)
    {
      case -1:
        msg = "";
        break;
      case 0:
        msg = getDisplayMessage("APP_DETAIL_COLL_JOB_SUBMITTED", null);
        break;
      case 1:
        msg = getDisplayMessage("GENERATE_SUBSET_JOB_SUBMITTED", null);
        break;
      case 2:
        msg = getDisplayMessage("SUCCESS_CREATE_RULE", msgParams);
        break;
      case 3:
        msg = "";
        break;
      case 4:
        msg = "";
        break;
      case 5:
        msg = getDisplayMessage("IMPORT_SUBSET_DUMP_JOB_SUBMITTED", msgParams);
        break;
      case 6:
        msg = getDisplayMessage("SYNC_SUBSET_JOB_SUBMITTED", null);
        break;

      case 20:
        // type must be non-null whenever error is non-empty, because equals is called on it.
        if ((error != null) && (error.length() > 0) && (type.equals(MESSAGE_TYPE.ERROR)))
          if (error.indexOf("ORA-00001") != -1)
            msg = getDisplayMessage("ERROR_DSM_EXISTS", null);
        break;
      case 21:
        msg = getDisplayMessage("ERROR_SUBMIT_JOB_INVALID_CREDENTIALS", null);
        break;
      case 22:
        msg = getDisplayMessage("ERROR_SUBMIT_JOB", null);
        break;
      case 23:
        msg = getDisplayMessage("ERROR_CREATE_RULE", null);
        break;
      case 24:
        msg = getDisplayMessage("ERROR_RULE_EXISTS", null);
        break;
      case 25:
        msg = getDisplayMessage("ERROR_PARSING_XML", null);
        break;
      case 26:
        msg = getDisplayMessage("ERROR_LOAD_PROPS", null);
        break;
      case 27:
        msg = getDisplayMessage("ERROR_INVALID_RULE_PARAM", msgParams);
        break;
      case 28:
        msg = getDisplayMessage("ERROR_RULE_PARAMETER_IN_USE", msgParams);
        break;
      case 30:
        msg = getDisplayMessage("ERROR_LICENSE_CHECK_FAILED", null);
        break;
      case 31:
        msg = getDisplayMessage("ERROR_CREATE_BUNDLE", null);
        break;
      case 32:
        msg = getDisplayMessage("ERROR_DOWNLOAD_BUNDLE", null);
        break;
      case 33:
        msg = getDisplayMessage("ERROR_ADD_COLUMN_RULE", null);
        break;
      case 34:
        msg = getDisplayMessage("ERROR_REPEATED_VALUES", null);
        break;
      case 35:
        msg = getDisplayMessage("ERROR_SYSTEM_TABLESPACE", null);
        break;
      case 36:
        msg = getDisplayMessage("ERROR_REMAP_SCHEMA", null);
        break;
      case 37:
        msg = getDisplayMessage("ERROR_EXPORT_FILE_UNAVAILABLE", null);
        break;
      case 38:
        msg = getDisplayMessage("ERROR_MISSING_VALUES_TABLESPACE", null);
        break;
      case 39:
        msg = getDisplayMessage("ERROR_MISSING_VALUES_SCHEMA", null);
        break;
      case 40:
        msg = getDisplayMessage("ERROR_REMAP_SCHEMA_ONLY_WITH_IMPORT_ALL", null);
        break;
    }
    // For an ERROR with a non-empty error text, the exception text is appended, cut to start at
    // the first "ORA-". Example: "java.sql.SQLException: ORA-00001: unique constraint" becomes
    // "ORA-00001: unique constraint". Status 20 therefore shows both its own message and this
    // text.
    if ((error != null) && (error.length() > 0) && (type.equals(MESSAGE_TYPE.ERROR)))
    {
      final int index = error.indexOf("ORA-");
      if (index != -1)
        error = error.substring(index, error.length());
      msg = msg + getDisplayMessage("ERROR_EXCEPTION_TEXT", new Object[] { error });
    }
    // Nothing is shown when the combined text is empty. Errors and warnings open a dialog; other
    // types are shown inline under the component with id emT:inlineMsgParentLayout.
    if ((msg != null) && (msg.length() > 0))
      if ((type == MESSAGE_TYPE.ERROR) || (type == MESSAGE_TYPE.WARNING))
        AdfUtil.showMessageDialog(type, "summary", msg);
      else
        AdfUtil.showMessageDialog(type, "summary", msg, true, "emT:inlineMsgParentLayout");
  }

  /**
   * insert rows into execution table mapping job executions to data subset definitions
   * 
   * @param dsmId
   * @param executionId
   * @param type
   * 
   */
  public static void insertExecutionDetails(Number dsmId, String executionId, int type)
    throws SQLException
  {
    // Values are positional, so they must follow the table's column order: definition id,
    // execution id, type and the UTC time from mgmt_global.sysdate_UTC. The insert is committed
    // immediately on the repository connection.
    final Connection conn = SubsetModelUtil.getRepConnection();
    PreparedStatement stmt = null;
    final String query = "insert into db_dsm_executions values(?,?,?,mgmt_global.sysdate_UTC)";
    try
    {
      stmt = conn.prepareStatement(query);
      stmt.setInt(1, dsmId.intValue());
      stmt.setString(2, executionId);
      stmt.setInt(3, type);
      stmt.executeUpdate();
      conn.commit();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  public static int getGlobalRuleId(Number dsmId)
  {
    // Returns -1 when the definition has no rule of rule_type 3 or when the query fails. When
    // several rows match, the last one read wins.
    int ruleId = -1;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    final String query = "select rule_id from db_dsm_rules where dsm_id = ? and rule_type =3";
    final Connection conn = SubsetModelUtil.getRepConnection();
    try
    {
      stmt = conn.prepareStatement(query);
      stmt.setInt(1, dsmId.intValue());
      rs = stmt.executeQuery();
      while (rs.next())
        ruleId = rs.getInt("rule_id");
    }
    catch (SQLException e)
    {
      m_log.severe("Exception fetching global rule id:", e);
      return ruleId;
    }
    finally
    {

      JDBCUtil.close(stmt);
      JDBCUtil.close(rs);
    }
    return ruleId;
  }

  public static boolean deleteModelRule(int ruleId, Number dsmId) throws SQLException
  {
    // Returns true once the delete and commit run, even if no rule matched; a SQLException
    // propagates instead of producing false.
    boolean ruleDeleted = false;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    final String query = "delete from db_dsm_rules where rule_id = ? and dsm_id = ?";
    final Connection conn = SubsetModelUtil.getRepConnection();
    try
    {
      stmt = conn.prepareStatement(query);
      stmt.setInt(1, ruleId);
      stmt.setInt(2, dsmId.intValue());
      stmt.executeUpdate();
      conn.commit();
      ruleDeleted = true;
    }

    finally
    {

      JDBCUtil.close(stmt);

    }
    return ruleDeleted;
  }

  public static ArrayList getTgtAssocsForADM(String ddrmid) throws NamingException, SQLException
  {
    Object[] bindings = new Object[1];
    bindings[0] = ddrmid;
    // Rows are distinct {target_guid, target_name, target_type} for targets linked to the model.
    // They are filtered per target by the same db_mas license test as getAvailableTargets,
    // expressed as an EXISTS. The model id is bound as a string.
    return executeQuery(
                        getRepConnection(),
                        "select unique target_guid, target_name, target_type from mgmt_targets t, db_ddrm_defs d, db_ddrm_tgt_assocs a where d.ddrm_id=? and d.ddrm_id=a.ddrm_id and a.ddrm_ref_tgt_id = t.target_guid and exists ( SELECT 1 FROM GC$ASSOC_INST_WITH_INVERSE WHERE SOURCE_ME_GUID IN (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_TYPE='oracle_pdb')  AND DEST_ME_GUID IN (SELECT TARGET_GUID FROM GC_LICENSED_TARGETS WHERE PACK_NAME = 'db_mas') AND SOURCE_ME_GUID = t.TARGET_GUID UNION SELECT 1 FROM GC_LICENSED_TARGETS WHERE PACK_NAME = 'db_mas' AND TARGET_GUID=t.TARGET_GUID AND TARGET_GUID NOT IN (SELECT mt.target_guid FROM mgmt_targets mt, mgmt_target_properties c   WHERE C.property_name = 'CDB'  AND c.target_guid = mt.target_guid   AND c.property_value = 'YES'))",
                        bindings, 3);
  }

  public static int processRuleParameters(int ddrmId, String targetGuid, String dsmId,
                                          String param, String paramOperation,
                                          boolean recomputeEstimates) throws SQLException
  {
    // For "delete" the result is 28 when any where-clause rule uses the parameter and 4 when none
    // does. For other operations each affected rule goes to the validateRuleParameters operation.
    // Any rule returning 27 adds "APP.TABLE " to a list, shows error 27 and makes the method
    // return 27. With no affected rules it returns 4. Otherwise it returns the last validation
    // status. Example: parameter DEPT used by HR.EMP, where validation fails, gives message
    // parameters {"DEPT", "HR.EMP "}.
    int status = -1;
    List<SubsetRule> subsetRules = SubsetModelUtil.getAffectedRules(ddrmId, targetGuid, dsmId,
                                                                    param);
    // paramOperation must be non-null, since equals is called on it.
    if (paramOperation.equals("delete"))
    {
      if (subsetRules.size() > 0)
        return 28;
      else
        return 4;
    }
    else
    {
      BindingContext bc = BindingContext.getCurrent();
      DCBindingContainer binding = (DCBindingContainer) bc.getCurrentBindingsEntry();
      StringBuffer tableList = new StringBuffer();
      for (SubsetRule rule : subsetRules)
      {
        // The same operation binding and its parameter map are reused for every rule; each put
        // overwrites the previous rule's values before execute.
        OperationBinding obValidate = binding.getOperationBinding("validateRuleParameters");
        Map pmValidate = obValidate.getParamsMap();
        pmValidate.put("rule", rule);
        pmValidate.put("targetGUID", targetGuid);
        pmValidate.put("ruleParam", param);
        status = (Integer) obValidate.execute();
        if (27 == status)
        {
          tableList.append(rule.getAppShortName() + "." + rule.getTableName() + " ");
        }
      }
      if (tableList.length() > 0)
      {
        status = 27;
        Object[] msgParams = { param, tableList.toString() };
        SubsetModelUtil.showMessage(status, null, MESSAGE_TYPE.ERROR, msgParams);
      }
      else
      {
        if (subsetRules.size() == 0)
          return 4;
        // When recomputing, each rule is first removed with deleteGraphRule by its id, then
        // re-added with addRuleAndUpdateStats. The SubsetRule already carries the clause with the
        // new parameter value, so the deletion must come first.
        if (recomputeEstimates)
          for (SubsetRule rule : subsetRules)
          {
            OperationBinding obDeleteRule = binding.getOperationBinding("deleteGraphRule");
            Map pmDelete = obDeleteRule.getParamsMap();
            pmDelete.put("ruleId", rule.getRuleId());
            obDeleteRule.execute();
            OperationBinding obAddRule = binding.getOperationBinding("addRuleAndUpdateStats");
            Map pmAddRule = obAddRule.getParamsMap();
            pmAddRule.put("subsetRule", rule);
            obAddRule.execute();
          }

      }
    }
    return status;
  }

  public static List<SubsetRule> getAffectedRules(int ddrmId, String targetGuid, String dsmId,
                                                  String param) throws SQLException
  {
    // The definition id is bound as a string, the model id as an integer and the target guid as
    // hex text; their order must follow the three placeholders. The query is limited to
    // where-clause rules (table_rule_type 2), which is why every rule built below is a TABLE_RULE
    // with a WHERE_CLAUSE subset type.
    final Object[] bindings = new Object[3];
    bindings[0] = dsmId;
    bindings[1] = ddrmId;
    bindings[2] = targetGuid;
    final ArrayList rows = executeQuery(
                                        getRepConnection(),
                                        "select rules.rule_type,rules.rule_scope,rules.appl_short_name,rules.table_type,rules.table_name, \n"
                                            + "rules.table_rule_type,rules.row_percent,rules.clause,rules.cl_row_percent,rules.rule_id ,assocs.schema_name \n"
                                            + "from db_dsm_rules rules,db_dsm_defs defs,db_ddrm_tgt_assocs assocs \n"
                                            + "where rules.dsm_id = defs.dsm_id \n"
                                            + "and defs.ddrm_id = assocs.ddrm_id \n"
                                            + "and assocs.appl_short_name = rules.appl_short_name \n"
                                            + "and rules.table_rule_type= 2 \n"
                                            + "and defs.dsm_id = ? \n"
                                            + "and defs.ddrm_id = ? \n"
                                            + "and assocs.ddrm_ref_tgt_id = hextoraw(?)", bindings,
                                        11);
    String[] row;
    List<SubsetRule> subsetRules = new ArrayList<SubsetRule>();
    String clause = null;
    String parsedClause = null;
    SubsetRule rule;
    // A null parameter selects every where-clause rule of the definition; otherwise only clauses
    // that reference ":param" are kept.
    String bindVar = (param == null ? null : ":" + param);
    for (Object obj : rows)
    {
      row = (String[]) obj;
      clause = row[7];
      // The quoted name is followed by a negative lookahead for a word character, so ":DEPT"
      // matches "x = :DEPT" but not "x = :DEPT_ID".
      if ((bindVar != null) && !Pattern.compile(Pattern.quote(bindVar) + "(?!\\w)").matcher(clause).find())
        continue;
      // The clause is detemplatized first, turning $APP(x). into schema names, then its parameters
      // are substituted. The rule therefore carries SQL ready to run on the target.
      parsedClause = parseRuleParametersInWhereClause(getDetemplatizedWhereClause(ddrmId,
                                                                                  targetGuid,
                                                                                  clause), dsmId);
      rule = new SubsetRule();
      rule.setRuleType(SubsetRule.RuleType.TABLE_RULE);
      // Scope codes map 0 to ancestors only, 1 to ancestors and dependents and 2 to none; every
      // other value, including 3 and null-free unknown codes, becomes dependents only.
      if (row[1].equals("0"))
        rule.setRuleScope(SubsetRule.RuleScope.ANCESTORS_ONLY);
      else if (row[1].equals("1"))
        rule.setRuleScope(SubsetRule.RuleScope.ANCESTORS_AND_DEPENDENTS);
      else if (row[1].equals("2"))
        rule.setRuleScope(SubsetRule.RuleScope.NONE);
      else
        rule.setRuleScope(SubsetRule.RuleScope.DEPENDENTS_ONLY);
      rule.setAppShortName(row[2]);
      rule.setTableName(row[4]);
      rule.setTableType(row[3]);
      rule.setSubsetType(SubsetRule.SubsetType.WHERE_CLAUSE);
      // row_percent, cl_row_percent and rule_id must hold integer text; a null or fractional value
      // makes new Integer throw NumberFormatException, which this method does not catch.
      rule.setRowPct(new Integer(row[6]));
      rule.setWhereClause(parsedClause);
      rule.setWhereClauseRowPct(new Integer(row[8]));
      rule.setRuleId(new Integer(row[9]));
      rule.setSchemaName(row[10]);
      subsetRules.add(rule);
    }
    return subsetRules;
  }

  public static ArrayList getHostName(String targetGuid) throws SQLException
  {
    Object[] bindings = new Object[1];
    bindings[0] = targetGuid;
    // Rows hold one host_name column; the result is empty when the guid is unknown.
    return executeQuery(getRepConnection(),
                        "select host_name from mgmt_targets where target_guid=hextoraw(?)",
                        bindings, 1);
  }

  public static boolean isAnyRuleScopeAncestors(Number dsmId)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // Returns true when at least one rule of the definition has scope 0, which getAffectedRules
    // maps to ancestors only; false when there is none or the query fails.
    final String query = "select rule_id from db_dsm_rules where rule_scope = 0 and dsm_id = ?";
    final Connection conn = SubsetModelUtil.getRepConnection();
    int count = 0;
    try
    {
      stmt = conn.prepareStatement(query);
      stmt.setInt(1, dsmId.intValue());
      rs = stmt.executeQuery();
      if (rs != null)
        if (rs.next())
          count++;
      if (count > 0)
        return true;
      else
        return false;
    }
    catch (SQLException e)
    {
      m_log.severe("Exception in isAnyRuleScopeAncestors() method:", e);
    }
    finally
    {
      JDBCUtil.close(stmt);
      JDBCUtil.close(rs);
    }
    return false;
  }

  public static boolean isAnyRuleScopeDescendants(Number dsmId)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // Scope 3 is the code getAffectedRules maps to dependents only. Only the first row is
    // examined, so the result means that at least one such rule exists; errors also yield false.
    final String query = "select rule_id from db_dsm_rules where rule_scope = 3 and dsm_id = ?";
    final Connection conn = SubsetModelUtil.getRepConnection();
    int count = 0;
    try
    {
      stmt = conn.prepareStatement(query);
      stmt.setInt(1, dsmId.intValue());
      rs = stmt.executeQuery();
      if (rs != null)
        if (rs.next())
          count++;
      if (count > 0)
        return true;
      else
        return false;
    }
    catch (SQLException e)
    {
      m_log.severe("Exception in isAnyRuleScopeDescendants() method:", e);
    }
    finally
    {
      JDBCUtil.close(stmt);
      JDBCUtil.close(rs);
    }
    return false;
  }

  public static boolean isDSMNameExists(String dsmName)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // Only existence is tested. A failed query also yields false, so callers cannot tell a free
    // name from an error.
    final String query = "select dsm_id from db_dsm_defs where name = ?";
    final Connection conn = SubsetModelUtil.getRepConnection();
    int count = 0;
    try
    {
      stmt = conn.prepareStatement(query);
      stmt.setString(1, dsmName);
      rs = stmt.executeQuery();
      if (rs != null)
        if (rs.next())
          count++;

      if (count > 0)
        return true;
      else
        return false;
    }
    catch (SQLException e)
    {
      m_log.severe("Exception in isDSMNameExists() method:", e);
    }
    finally
    {
      JDBCUtil.close(stmt);
      JDBCUtil.close(rs);
    }
    return false;
  }

  public static boolean isColumnRulesExist(int dsmId)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // True when any column rule is stored for the definition; false when none exists or the query
    // fails.
    final String query = " select dsm_id from DB_DSM_COLUMN_RULES where dsm_id = ?";
    final Connection conn = SubsetModelUtil.getRepConnection();
    int count = 0;
    try
    {
      stmt = conn.prepareStatement(query);
      stmt.setInt(1, dsmId);
      rs = stmt.executeQuery();
      if (rs != null)
        if (rs.next())
          count++;

      if (count > 0)
        return true;
      else
        return false;
    }
    catch (SQLException e)
    {
      m_log.severe("Exception in isDSMNameExists() method:", e);
    }
    finally
    {
      JDBCUtil.close(stmt);
      JDBCUtil.close(rs);
    }
    return false;
  }

  public static boolean isMaskingDefinitionsExist(int dsmId)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // True when at least one masking definition is attached to the definition; errors also yield
    // false.
    final String query = " select dsm_id from DB_DSM_MASKING_DEFS where dsm_id = ?";
    final Connection conn = SubsetModelUtil.getRepConnection();
    int count = 0;
    try
    {
      stmt = conn.prepareStatement(query);
      stmt.setInt(1, dsmId);
      rs = stmt.executeQuery();
      if (rs != null)
        if (rs.next())
          count++;
      if (count > 0)
        return true;
      else
        return false;
    }
    catch (SQLException e)
    {
      m_log.severe("Exception in isMaskingDefinitionsExist() method:", e);
    }
    finally
    {
      JDBCUtil.close(stmt);
      JDBCUtil.close(rs);
    }
    return false;
  }

  public static boolean isDuplicateMaskingDefinition(int dsmId, String dmId)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // The masking definition id is hex text converted by hextoraw; true means the same masking
    // definition is already attached to this subset definition.
    final String query = " select dm_id from DB_DSM_MASKING_DEFS where dsm_id = ? and dm_id = hextoraw(?)";
    final Connection conn = SubsetModelUtil.getRepConnection();
    int count = 0;
    try
    {
      stmt = conn.prepareStatement(query);
      stmt.setInt(1, dsmId);
      stmt.setString(2, dmId);
      rs = stmt.executeQuery();
      if (rs != null)
        if (rs.next())
          count++;
      if (count > 0)
        return true;
      else
        return false;
    }
    catch (SQLException e)
    {
      m_log.severe("Exception in isDuplicateMaskingDefinition() method:", e);
    }
    finally
    {
      JDBCUtil.close(stmt);
      JDBCUtil.close(rs);
    }
    return false;
  }

  public static boolean isCompoundMask(String maskingGuid)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // True when any column of the masking definition has a non-null column_group; false when none
    // does or the query fails.
    final String query = "select column_name from MGMT_DM_SS_COLUMNS where column_group is not null and ss_guid = hextoraw(?)";
    final Connection conn = SubsetModelUtil.getRepConnection();
    int count = 0;
    try
    {
      stmt = conn.prepareStatement(query);
      stmt.setString(1, maskingGuid);
      rs = stmt.executeQuery();
      if (rs != null)
        if (rs.next())
          count++;
      if (count > 0)
        return true;
      else
        return false;
    }
    catch (SQLException e)
    {
      m_log.severe("Exception in isCompoundMask() method:", e);
    }
    finally
    {
      JDBCUtil.close(stmt);
      JDBCUtil.close(rs);
    }
    return false;
  }

  public static boolean isSQLExpression(String maskingGuid)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // True when any column rule of the masking definition has a rule entry of type 'SQ'; errors
    // yield false.
    final String query = "select rule.column_name from MGMT_DM_COLUMN_RULES rule,MGMT_DM_RULEENTRY ruleentry "
        + "where rule.rule_guid = ruleentry.rule_guid and ruleentry.rule_type = 'SQ' "
        + "and rule.ss_guid = hextoraw(?)";
    final Connection conn = SubsetModelUtil.getRepConnection();
    int count = 0;
    try
    {
      stmt = conn.prepareStatement(query);
      stmt.setString(1, maskingGuid);
      rs = stmt.executeQuery();
      if (rs != null)
        if (rs.next())
          count++;
      if (count > 0)
        return true;
      else
        return false;
    }
    catch (SQLException e)
    {
      m_log.severe("Exception in isSQLExpression() method:", e);
    }
    finally
    {
      JDBCUtil.close(stmt);
      JDBCUtil.close(rs);
    }
    return false;
  }

  public static boolean isRuleParamExists(Number dsmId, String ruleParam)
  {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    // The jbo Number is narrowed with intValue before binding; true when the definition already
    // has a parameter with exactly this name.
    final String query = "select name from db_dsm_rule_params where dsm_id= ? and name = ?";
    final Connection conn = SubsetModelUtil.getRepConnection();
    int count = 0;
    try
    {
      stmt = conn.prepareStatement(query);
      stmt.setInt(1, dsmId.intValue());
      stmt.setString(2, ruleParam);
      rs = stmt.executeQuery();
      if (rs != null)
        if (rs.next())
          count++;

      if (count > 0)
        return true;
      else
        return false;
    }
    catch (SQLException e)
    {
      m_log.severe("Exception in isRuleParamExists() method:", e);
    }
    finally
    {
      JDBCUtil.close(stmt);
      JDBCUtil.close(rs);
    }
    return false;
  }

  public static Object getSourceKeyValue(Object source)
  {
    // A String name returns its Integer code and an Integer code returns its name. Example:
    // "EBS_TEMPLATE" gives 3 and 3 gives "EBS_TEMPLATE". Unknown values, and arguments of any
    // other type or null, give null.
    if (source instanceof String)
      return s_defnSource.get(source);
    else if (source instanceof Integer)
      return getKeyFromValue(source);
    return null;
  }

  private static Object getKeyFromValue(Object source)
  {
    // Scans every key linearly; since the codes are distinct, the first key whose code equals the
    // argument is the only one.
    final Set ref = s_defnSource.keySet();
    final Iterator it = ref.iterator();
    while (it.hasNext())
    {
      final Object key = it.next();
      if (s_defnSource.get(key).equals(source))
        return key;
    }
    return null;
  }

  /**
   * Clears the list of selected rows in an ADF table
   * 
   * @param table
   */
  public static void clearRowSelection(RichTable table)
  {
    // Clears the table's selected-row key set in place; a null table or a null key set leaves
    // everything unchanged.
    if (table != null)
    {
      if (table.getSelectedRowKeys() != null)
      {
        table.getSelectedRowKeys().clear();
      }
    }
  }

  /**
   * For given iterator returns the list of attributes
   * 
   * @param iteratorName
   * @param attrName
   * @return
   */
  public static List attributeListForIterator(String iteratorName, String attrName)
  {
    // Reads the attribute only from rows in the iterator's current range (getAllRowsInRange), so
    // with a limited range size, rows outside it are not included.
    final BindingContext bc = BindingContext.getCurrent();
    final DCBindingContainer binding = (DCBindingContainer) bc.getCurrentBindingsEntry();
    final DCIteratorBinding paramsIterator = (DCIteratorBinding) binding.get(iteratorName);
    List attributeList = new ArrayList();
    for (Row r : paramsIterator.getAllRowsInRange())
    {
      attributeList.add(r.getAttribute(attrName));
      m_log.fine("printing val in attributeListForIterator" + attrName);
    }

    return attributeList;
  }

  /**
   * Builds a parenthesised SQL literal list, doubling single quotes so each value stays inside its
   * literal. Example: ["A", "O'B"] gives ('A','O''B'). A null or empty list gives ('') so an IN
   * clause still parses. A null element becomes the text 'null' through string concatenation.
   */
  public static String getDelimitedListForSQL(ArrayList values)
  {
    int index;
    String value = "";
    StringBuffer delimitedList = new StringBuffer();
    delimitedList.append("(");
    if (values != null && values.size() > 0)
    {
      for (index = 0; index < values.size(); index++)
      {
        value = (String) values.get(index);
        delimitedList.append("'" + (value == null ? null : value.replace("'", "''")) + "'");
        if (index != (values.size() - 1))
        {
          delimitedList.append(",");
        }
      }
    }
    else
    {
      delimitedList.append("''");
    }
    delimitedList.append(")");
    return delimitedList.toString();
  }

  public static List getMaskingDefinitionsList(int dsmId)
  {
    ArrayList rows = null;
    // STATUS is '1' when the masking definition has no generated script or the script is older
    // than its last modification, and '2' otherwise. Rows are {SS_GUID, SS_NAME, STATUS}.
    final String query = "select MaskingDefs.SS_GUID, MaskingDefs.SS_NAME, case   when      MaskingDefs.full_script is null then  '1'   "
        + "when       MaskingDefs.script_date < MaskingDefs.modify_date then  '1'   "
        + "else  '2'  "
        + "end STATUS "
        + "from DB_DSM_MASKING_DEFS DSDMaskingDefs,MGMT_DM_SCOPESPECS MaskingDefs "
        + "where DSDMaskingDefs.DM_ID = MaskingDefs.SS_GUID and DSDMaskingDefs.DSM_ID = ?";
    Object[] bindings = new Object[1];
    bindings[0] = dsmId;
    try
    {
      rows = executeQuery(getRepConnection(), query, bindings, 3);
    }
    catch (SQLException e)
    {
      m_log.severe("Exception in getMaskingDefinitionsList() method:", e);
    }
    // Yields null rather than an empty list when the query throws SQLException.
    return rows;
  }

  public static String getJobLink(String executionId)
  {
    // Builds the job results page URL for the execution id, resolved against the web application's
    // servlet context.
    final JobResultsURLCreator urlCreator = new JobResultsURLCreator(executionId);
    final ServletContext servletcontext = AdfUtil.servletContext();
    return urlCreator.createJobsResultsPageURL(servletcontext);
  }

  public static ArrayList getMaskDefsforColumnRuleCheck(int dsmId, String schema, String table,
                                                        String column)
  {
    ArrayList rows = null;
    final Object[] bindings = new Object[4];
    bindings[0] = dsmId;
    bindings[1] = schema;
    bindings[2] = table;
    bindings[3] = column;
    try
    {
      // Returns the names of the masking definitions attached to the subset definition that cover
      // the given schema, table and column. The result is null after a SQLException.
      rows = executeQuery(
                          getRepConnection(),
                          "select dm.ss_name from mgmt_dm_ss_columns cols,mgmt_dm_scopespecs dm "
                              + "where dm.ss_guid in (select dm_id from db_dsm_masking_defs where dsm_id = ?) "
                              + "and dm.ss_guid = cols.ss_guid and cols.object_schema = ? and cols.object_name = ? "
                              + "and cols.column_name = ? ", bindings, 1);
    }
    catch (SQLException e)
    {
      m_log.severe("Exception in getMaskDefsforColumnRuleCheck() method:", e);
    }
    return rows;
  }

  public static ArrayList getColumnRuleForMaskDefCheck(int dsmId, String ssGuid)
  {
    ArrayList rows = null;
    final Object[] bindings = new Object[2];
    // The masking guid is bound before the definition id because its placeholder comes first in
    // the query. Columns are matched to column rules by treating the masked object schema as the
    // application short name.
    bindings[0] = ssGuid;
    bindings[1] = dsmId;
    try
    {
      rows = executeQuery(
                          getRepConnection(),
                          "select cols.object_schema,cols.object_name,cols.column_name from mgmt_dm_ss_columns cols,mgmt_dm_scopespecs dm,db_dsm_column_rules colrules "
                              + "where cols.ss_guid = dm.ss_guid "
                              + "and cols.object_schema = colrules.appl_short_name and  cols.object_name = colrules.table_name "
                              + "and cols.column_name = colrules.column_name "
                              + "and dm.ss_guid = hextoraw(?) and colrules.dsm_id = ?", bindings, 3);
    }
    catch (SQLException e)
    {
      m_log.severe("Exception in getColumnRuleForMaskDefCheck() method:", e);
    }
    return rows;
  }

  public static HashMap<String, String> getApplicationSchemaMap(int ddrmID, String ssGuid)
  {
    // Maps "schema.table" to "appl_short_name.appl_name" for every table of the model on the
    // target. The ssGuid argument is bound as the target guid of the association. A repeated key
    // keeps the last row read, and a failed query leaves the map empty or partial.
    final HashMap<String, String> appSchemaMap = new HashMap<String, String>();
    final Object[] bindings = { ddrmID, ssGuid };
    ArrayList rows = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    final Connection conn = SubsetModelUtil.getRepConnection();
    final String query = "select assocs.schema_name,tab.table_name,appls.appl_short_name,appls.appl_name "
        + "from db_ddrm_tables tab , db_ddrm_tgt_assocs assocs , db_ddrm_appls appls "
        + "where tab.ddrm_id = assocs.ddrm_id and  tab.as_name=assocs.appl_short_name  "
        + "and assocs.ddrm_id = appls.ddrm_id and assocs.appl_short_name = appls.appl_short_name "
        + "and assocs.ddrm_ref_tgt_id = hextoraw(?)  and tab.ddrm_id = ? ";

    try
    {
      stmt = conn.prepareStatement(query);
      stmt.setString(1, ssGuid);
      stmt.setInt(2, ddrmID);
      rs = stmt.executeQuery();
      String[] s = null;
      while (rs.next())
        appSchemaMap.put(rs.getString(1) + "." + rs.getString(2), rs.getString(3) + "."
            + rs.getString(4));
    }
    catch (SQLException e)
    {
      m_log.severe("Exception in getApplicationSchemaMap method:", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return appSchemaMap;
  }

  /**
   * Gets target guid for the target name
   * 
   * @param targetName
   * @param targetType
   * @return
   * @throws SQLException
   */
  public static String getTargetGuid(String targetName, String targetType) throws SQLException
  {
    // Returns the guid from the last matching row, or null when the name and type match no target;
    // exceptions propagate to the caller.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    final Connection conn = SubsetModelUtil.getRepConnection();
    final String query = "select target_guid from mgmt_targets where target_name=? and target_type=?";
    String targetGuid = null;
    try
    {
      stmt = conn.prepareStatement(query);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);

      rs = stmt.executeQuery();

      while (rs.next())
      {
        targetGuid = rs.getString(1);
      }

    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return targetGuid;
  }

  public static Connection getTargetConnection(String targetGuid) throws Exception
  {
    // Uses the first name/type row; an unknown guid gives an empty list and get(0) throws
    // IndexOutOfBoundsException.
    final ArrayList rows = SubsetModelUtil.getTargetDBNameAndType(targetGuid);
    final String[] row = (String[]) rows.get(0);
    return getTargetConnection(row[0], row[1]);
  }

  /**
   * Gets a connection to the given target
   * 
   * @param targetName
   * @param targetType
   * @return
   * @throws Exception
   */
  public static Connection getTargetConnection(String targetName, String targetType)
    throws Exception
  {
    // Requires a security context bound to the current execution; the returned connection is owned
    // by the caller, and the search helpers below close it in finally. The result is null when the
    // context supplies no target connection.
    final EMSecurityContext secContext = EMSecurityContext.getSecurityContext();

    final EMTargetConnection targetConn = secContext.getTargetConnection(targetName, targetType);
    Connection conn = null;
    if (targetConn != null)
      conn = (Connection) targetConn.getConnection();
    return conn;
  }

  /**
   * 
   * @param targetGuid
   * @param tableOwner
   * @param tableName
   * @param searchQuery
   * @param alreadySelectd
   * @return ArrayList containing lists of PartitionSearchResultItem
   */
  public static ArrayList searchPartitionsFromSelectedTable(String targetGuid, String tableOwner,
                                                            String tableName, String searchQuery,
                                                            Set alreadySelectd)
  {
    Connection conn = null;
    ArrayList result = new ArrayList();

    // A null search text matches every partition; otherwise it is wrapped in % for a substring
    // match, compared in lower case on both sides.
    searchQuery = (searchQuery == null ? "%" : "%" + searchQuery + "%");
    try
    {
      conn = getTargetConnection(targetGuid);

      // Owner, table and pattern are bound twice, once for the partition subquery and once for the
      // subpartition-count subquery, matching the six leading placeholders.
      final List<Object> bindings = new ArrayList<Object>();
      bindings.add(tableOwner);
      bindings.add(tableName);
      bindings.add(searchQuery);
      bindings.add(tableOwner);
      bindings.add(tableName);
      bindings.add(searchQuery);

      final Map<String, Integer> partCount = new HashMap<String, Integer>();
      PartitionSearchResultItem item = null;
      Integer count = null;

      // The outer join keeps partitions without subpartitions, and nvl turns their missing count
      // into 0.
      final StringBuffer query = new StringBuffer("select A.partition_name, nvl(B.sub_partition_count,0) sub_partition_count "
          + "from (select partition_name "
          + "from DBA_TAB_PARTITIONS where table_owner = ? and table_name = ?  and lower(partition_name) like lower(?)) A, "
          + "(select partition_name,count(subpartition_name) sub_partition_count "
          + "from DBA_TAB_SUBPARTITIONS where table_owner = ? and table_name = ? and lower(partition_name) like lower(?) group by partition_name) B "
          + "where A.partition_name = B.partition_name (+)");

      // Selected subpartitions are counted per partition for setSelectedSubPart, while whole
      // selected partitions are excluded through a NOT IN list. Example: {P1 whole, P2 whole,
      // P3/SP1, P3/SP2} appends " and A.partition_name not in (?,?)" bound to P1 and P2, and gives
      // the counts {P3: 2}. Every set element must be a PartitionSearchResultItem.
      if (alreadySelectd != null)
      {
        boolean toggle = true;
        for (Object obj : alreadySelectd)
        {
          item = (PartitionSearchResultItem) obj;
          if (!item.isOnlyPart())
          {
            count = partCount.get(item.getPartitionName());
            if (count == null)
              partCount.put(item.getPartitionName(), 1);
            else
              partCount.put(item.getPartitionName(), (count + 1));
          }
          else
          {
            if (toggle)
            {
              query.append(" and A.partition_name not in (");
              toggle = false;
            }

            query.append("?,");
            bindings.add(String.valueOf(item.getPartitionName()));
          }
        }
        // Toggle is false only after at least one placeholder was written, so the trailing comma
        // is removed and the list closed only when the list exists.
        if (!toggle)
        {
          query.deleteCharAt(query.length() - 1);
          query.append(")");
        }
      }

      final ArrayList rows = executeQuery(conn, query.toString(), bindings.toArray(), 2);
      String[] row = null;
      for (Iterator it = rows.iterator(); it.hasNext();)
      {
        row = (String[]) it.next();
        item = new PartitionSearchResultItem(row[0], null, row[1], true);
        // Partitions with no selected subpartitions get null from the map rather than zero.
        item.setSelectedSubPart(partCount.get(row[0]));
        result.add(item);
      }

    }
    catch (SQLException e)
    {
      m_log.severe("SQLException in searchPartitionsFromSelectedTable method:", e);
    }
    catch (Exception e)
    {
      m_log.severe("Exception in searchPartitionsFromSelectedTable method:", e);
    }
    finally
    {
      JDBCUtil.close(conn, (PreparedStatement) null, (ResultSet) null);
    }

    // After any failure the list holds whatever items were added before it, usually none.
    return result;
  }

  public static ArrayList searchSubPartitionsFromSelectedTable(String targetGuid,
                                                               String tableOwner,
                                                               String tableName,
                                                               String partQuery,
                                                               String subPartQuery,
                                                               Set alreadySelectd)
  {
    Connection conn = null;
    ArrayList result = new ArrayList();

    // The partition pattern is used as given, a null one matching all partitions. Only the
    // subpartition text is wrapped in % and compared in lower case.
    partQuery = (partQuery == null ? "%" : partQuery);
    subPartQuery = (subPartQuery == null ? "%" : "%" + subPartQuery + "%");
    try
    {
      conn = getTargetConnection(targetGuid);

      final List<Object> bindings = new ArrayList<Object>();
      bindings.add(tableOwner);
      bindings.add(tableName);
      bindings.add(partQuery);
      bindings.add(subPartQuery);
      final List<Object> partBindings = new ArrayList<Object>();
      final List<Object> subPartBindings = new ArrayList<Object>();

      final StringBuffer query = new StringBuffer("select partition_name,subpartition_name from DBA_TAB_SUBPARTITIONS where table_owner = ? and table_name = ?  and partition_name like ? and lower(subpartition_name) like lower(?)");
      // Kept apart from the main query so the partition exclusion is appended first and the
      // subpartition exclusion after it. The bindings are added in the same order below, which
      // keeps them aligned with the placeholders.
      StringBuffer subPart = new StringBuffer(" and subpartition_name not in (");
      if (alreadySelectd != null && alreadySelectd.size() > 0)
      {
        PartitionSearchResultItem item = null;
        boolean pf = false, sbf = false;
        // Example: {P1 whole, P2/SP5} produces " and partition_name not in (?) and
        // subpartition_name not in (?)" bound to P1 and SP5, after the four leading bindings.
        for (Object obj : alreadySelectd)
        {
          item = (PartitionSearchResultItem) obj;
          if (item.isOnlyPart())
          {
            if (!pf)
              query.append(" and partition_name not in (");
            query.append("?,");
            partBindings.add(String.valueOf(item.getPartitionName()));
            pf = true;
          }
          else
          {
            subPart.append("?,");
            subPartBindings.add(String.valueOf(item.getSubPartition()));
            sbf = true;
          }
        }
        if (pf)
        {
          query.deleteCharAt(query.length() - 1);
          query.append(")");
        }
        if (sbf)
        {
          subPart.deleteCharAt(subPart.length() - 1);
          subPart.append(")");
          query.append(subPart);
        }
      }
      // Partition exclusions must be added before subpartition exclusions to follow the
      // placeholder order in the query text.
      bindings.addAll(partBindings);
      bindings.addAll(subPartBindings);

      final ArrayList rows = executeQuery(conn, query.toString(), bindings.toArray(), 2);
      String[] row = null;
      for (Iterator it = rows.iterator(); it.hasNext();)
      {
        row = (String[]) it.next();
        result.add(new PartitionSearchResultItem(row[0], row[1], null, false));
      }

    }
    catch (SQLException e)
    {
      m_log.severe("SQLException in searchSubPartitionsFromSelectedTable method:", e);
    }
    catch (Exception e)
    {
      m_log.severe("Exception in searchSubPartitionsFromSelectedTable method:", e);
    }
    finally
    {
      JDBCUtil.close(conn, (PreparedStatement) null, (ResultSet) null);
    }

    return result;
  }

  /**
   * 
   * @param targetGuid
   * @param tableOwner
   * @param tableName
   * @param subPartQuery
   * @return
   */
  public static ArrayList matchSubPartitionsFromSelectedTable(String targetGuid,
                                                              String tableOwner,
                                                              String tableName,
                                                              String subPartQuery)
  {
    Connection conn = null;
    ArrayList result = new ArrayList();

    try
    {
      conn = getTargetConnection(targetGuid);

      final Object[] bindings = new Object[2];
      bindings[0] = tableOwner;
      bindings[1] = tableName;

      // quotes inside the names are doubled so they stay inside the SQL literals
      subPartQuery = ("'" + subPartQuery.replace("'", "''").replaceAll(",", "','") + "'");

      // ":1" is replaced textually with the literal list before preparing, so only owner and table
      // are JDBC bindings.
      final ArrayList rows = executeQuery(
                                          conn,
                                          "select partition_name,subpartition_name from DBA_TAB_SUBPARTITIONS where table_owner = ? and\n"
                                              + "table_name = ?  and subpartition_name in (:1)".replace(":1",
                                                                                                        subPartQuery),
                                          bindings, 2);
      String[] row = null;
      for (Iterator it = rows.iterator(); it.hasNext();)
      {
        row = (String[]) it.next();
        result.add(new PartitionSearchResultItem(row[0], row[1], null, false));
      }

    }
    catch (SQLException e)
    {
      m_log.severe("SQLException in searchPartitionsFromSelectedTable method:", e);
    }
    catch (Exception e)
    {
      m_log.severe("Exception in searchPartitionsFromSelectedTable method:", e);
    }
    finally
    {
      JDBCUtil.close(conn, (PreparedStatement) null, (ResultSet) null);
    }

    return result;
  }

  /**
   * @param targetGuid
   * @param tableOwner
   * @param tableName
   * @return
   */
  public static boolean checkPartitionForSelectedTable(String targetGuid, String tableOwner,
                                                       String tableName)
  {
    Connection conn = null;
    ArrayList rows = null;
    boolean partAvl = false;

    try
    {
      conn = getTargetConnection(targetGuid);

      final Object[] bindings = new Object[2];
      bindings[0] = tableOwner;
      bindings[1] = tableName;
      rows = executeQuery(conn,
                          "select count(partition_name) from DBA_TAB_PARTITIONS where table_owner = ? and table_name = ? ",
                          bindings, 1);

      // The count arrives as text from executeQuery, so "0" means no partitions and any other
      // value means the table is partitioned; a failure leaves false.
      if (rows.size() > 0)
      {
        String[] row = (String[]) rows.get(0);
        if (row.length > 0)
          partAvl = !"0".equals(row[0]);
      }

    }
    catch (SQLException e)
    {
      m_log.severe("SQLException in checkPartitionForSelectedTable method:", e);
    }
    catch (Exception e)
    {
      m_log.severe("Exception in checkPartitionForSelectedTable method:", e);
    }
    finally
    {
      JDBCUtil.close(conn, (PreparedStatement) null, (ResultSet) null);
    }

    return partAvl;
  }

  /**
   * this API gives the default tablespaces set for a particular user
   * 
   * @param UserName
   * @param targetName
   * @param targetType
   * @return
   */
  public static String[] getUsrsDefaultTbps(final String UserName, final String targetName,
                                            final String targetType)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    final String query = "select DEFAULT_TABLESPACE, TEMPORARY_TABLESPACE from dba_users where username = ?";
    Connection conn = null;
    String tbpsName = null;
    String tempTbpsName = null;
    try
    {
      // The user name is compared exactly as passed; both array entries stay null when no user
      // matches or the lookup fails.
      conn = getTargetConnection(targetName, targetType);

      stmt = conn.prepareStatement(query);
      stmt.setString(1, UserName);
      rs = stmt.executeQuery();

      if (rs != null && rs.next())
      {
        tbpsName = rs.getString(1);
        tempTbpsName = rs.getString(2);
      }
    }
    catch (Exception e)
    {
      m_log.severe("Exception in getUsrsDefaultTbps method:", e);
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rs);
    }
    return (new String[] { tbpsName, tempTbpsName });
  }

  /**
   * by querying the DSG_NODE table we get if we need a table DSM_ROWID_data to be created in the
   * target db or not
   * 
   * @param dsmId
   * @return
   */
  public static boolean isShadowTblReq(String dsmId) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // Counts DSG nodes of the definition that pull parents or children; any positive count means
    // the shadow rowid table is needed.
    final String query = "select count(*) from SYSMAN.DB_DSG_NODE where (PULL_PARENTS = 'Y' OR PULL_CHILDREN = 'Y') AND DSM_ID = ? ";
    Connection conn = null;
    int numRules = 0;
    try
    {
      // Uses the JNDI repository connection rather than getRepConnection and closes it in finally.
      // Errors are logged and yield false instead of propagating.
      conn = getRepositoryConnection();
      stmt = conn.prepareStatement(query);
      stmt.setString(1, dsmId);
      rs = stmt.executeQuery();

      if (rs != null)
        if (rs.next())
        {
          numRules = rs.getInt(1);
        }

    }
    catch (Exception e)
    {
      m_log.severe("Exception in isShadowTblReq method:", e);
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rs);
    }

    return (numRules > 0);
  }

  /**
   * get num of row exists in the target table given the where clause
   * 
   * @param schemaName
   * @param tableName
   * @param whereClause
   * @param targetName
   * @param targetType
   * @return
   */
  public static long getNumRowInTrgtTbl(String schemaName, String tableName, String whereClause,
                                        String targetName, String targetType) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String query = null;
    Connection conn = null;
    long numRows = 0L;
    try
    {
      // Schema, table and clause are concatenated into the SQL text, not bound, so they must
      // already be valid SQL as written. Example: ("HR", "EMP", "dept = 10") gives "select
      // count(*) from HR.EMP where dept = 10". A null clause counts every row, and any failure
      // yields 0.
      query = "select count(*) from " + schemaName + "." + tableName;
      if (whereClause != null)
        query += (" where " + whereClause);

      conn = getTargetConnection(targetName, targetType);
      stmt = conn.prepareStatement(query);

      rs = stmt.executeQuery();

      if (rs != null)
        if (rs.next())
        {
          numRows = rs.getLong(1);
        }

    }
    catch (Exception e)
    {
      m_log.severe("Exception in getNumRowInTrgtTbl method:", e);
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rs);
    }

    return numRows;
  }

  /**
   * gets the number of free bytes left in the tablespace
   * 
   * @param tbpsName
   * @param targetName
   * @param targetType
   * @return : Total number of free bytes in the tablespace (in MB)
   */
  public static double getAvailableSpaceInTbps(String tbpsName, String targetName, String targetType)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Connection conn = null;
    double avlblSpace = 0.0;
    try
    {
      conn = getTargetConnection(targetName, targetType);

      // Only the exact name TEMP reads dba_temp_free_space alone; any other name sums permanent
      // and temporary free space for that name. A null sum reads as 0 through getDouble. The byte
      // total is converted to MB, e.g. 52428800 bytes gives 50.0.
      if ("TEMP".equals(tbpsName))
      {
        stmt = conn
                   .prepareStatement("select sum(free_space) from dba_temp_free_space where tablespace_name = ?");
      }
      else
      {
        stmt = conn
                   .prepareStatement("select sum(s) from (select tablespace_name t, BYTES s from dba_free_space union all select tablespace_name t, free_space s from dba_temp_free_space) where t = ?");
      }
      stmt.setString(1, tbpsName);
      rs = stmt.executeQuery();

      if (rs != null)
        if (rs.next())
        {
          avlblSpace = rs.getDouble(1);
        }

    }
    catch (Exception e)
    {
      m_log.severe("Exception in getAvailableSpaceInTbps method:", e);
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rs);
    }
    return sizeInMB(avlblSpace);
  }

  public static long getAvrgRowSize(String schemaName, String tableName, String targetName,
                                    String targetType) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Connection conn = null;
    long avrgRowLen = 0L;
    try
    {
      conn = getTargetConnection(targetName, targetType);

      // AVG_ROW_LEN comes from optimizer statistics; a table without statistics or without a
      // matching row, or any failure, gives 0.
      stmt = conn
                 .prepareStatement("select AVG_ROW_LEN from dba_tables where owner = ? and table_name = ?");
      stmt.setString(1, schemaName);
      stmt.setString(2, tableName);
      rs = stmt.executeQuery();

      if (rs != null)
        if (rs.next())
        {
          avrgRowLen = rs.getLong(1);
        }

    }
    catch (Exception e)
    {
      m_log.severe("Exception in getAvrgRowSize method:", e);
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rs);
    }

    return avrgRowLen;
  }

  public static double[] getReqSpaceForRowIdAndDSG(int dsmId, String targetName, String targetType)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // Selects DSG nodes that pull parents or children, joined to their rules, excluding
    // table_rule_type 0. Each node opens its own target connections through getAvrgRowSize and
    // getNumRowInTrgtTbl.
    final String query = "select node.schema_name, node.table_name, node.is_ud_rule, node.rule_id, node.ud_clause, node.row_percent, node.is_iot_table, node.pclause, node.spclause, rule.table_rule_type from SYSMAN.DB_DSG_NODE node, sysman.db_dsm_rules rule where "
        + "(node.pull_parents = 'Y' or node.pull_children = 'Y') and rule.rule_id = node.rule_id and rule.table_rule_type <> 0 and node.dsm_id = rule.dsm_id "
        + "and node.dsm_id = ?";
    Connection conn = null;
    String schemaName = null;
    String tableName = null;
    String isUdRule = "N";
    String isIOT = "N";
    String udClause = null;
    int rowPer = 0;
    String pClause = null;
    String spClause = null;
    int tblRuleType = 0;
    double numRows = 0L;
    long avrgRowSize = 0;

    // Fixed per-row byte size used for the rowid table estimate.
    int rowidColSize = 10;
    double reqRowIdTblSize = 0.0;
    double reqDSGTblSize = 0.0;
    double tempTbpsSize = 0.0;

    try
    {
      conn = getRepositoryConnection();
      stmt = conn.prepareStatement(query);
      stmt.setInt(1, dsmId);
      rs = stmt.executeQuery();

      while (rs != null && rs.next())
      {
        schemaName = rs.getString(1);
        tableName = rs.getString(2);
        isUdRule = rs.getString(3);

        rs.getInt(4);
        udClause = rs.getString(5);
        rowPer = rs.getInt(6);
        isIOT = rs.getString(7);
        tblRuleType = rs.getInt(10);

        avrgRowSize = getAvrgRowSize(schemaName, tableName, targetName, targetType);

        // Percentage rules scale the full row count and add one. numRows is a double, so the
        // division keeps fractions. Example: 1000 rows at 25% gives 1000*25/100 + 1 = 251, and 999
        // rows at 10% gives 100.9. Where-clause rules (type 2) count the rows matching the stored
        // clause instead.
        if (tblRuleType == 1) // percentage rule
        {
          numRows = getNumRowInTrgtTbl(schemaName, tableName, null, targetName, targetType);
          numRows = (numRows * rowPer) / 100 + 1;
        }
        else if (tblRuleType == 2)
          numRows = getNumRowInTrgtTbl(schemaName, tableName, udClause, targetName, targetType);

        // With 251 rows of average size 200 bytes, the rowid estimate grows by 251*10 = 2510 bytes
        // and the DSG estimate by 251*200 = 50200 bytes.
        reqRowIdTblSize += numRows * rowidColSize;
        reqDSGTblSize += numRows * avrgRowSize;
        // The temporary tablespace estimate tracks only the largest single table, not the sum.
        if (tempTbpsSize < (numRows * avrgRowSize))
          tempTbpsSize = numRows * avrgRowSize;
      }

    }
    catch (Exception e)
    {
      m_log.severe("Exception in getReqSpaceForRowIdAndDSG method:", e);
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rs);
    }
    // Returns MB values in this order: rowid table, DSG data, and twice the largest single table
    // as temporary space. After a failure they reflect only the rows processed so far.
    return (new double[] {
        sizeInMB(reqRowIdTblSize),
        sizeInMB(reqDSGTblSize),
        sizeInMB(2 * tempTbpsSize) });
  }

  /**
   * converts a size in bytes to MB
   * 
   * @param gSize
   * @return
   */
  public static double sizeInMB(double gSize)
  {
    // Divides by 1048576 bytes, e.g. 1572864 bytes gives 1.5.
    double oneMB = 1024 * 1024;
    return gSize / oneMB;
  }

  /**
   * save the passed in credential reference
   * 
   * @param segBean
   * @return
   * @throws EMCredentialException
   * @throws SQLException
   */
  public static String persistCredentials(EMCredsSegmentBean segBean)
    throws EMCredentialException, SQLException
  {
    final EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    // Saves the reference through the credential service on the repository connection and commits
    // at once, returning the guid of the saved credential. A security context is required.
    EMCredentialService cs = sc.getCredentialService();
    EMCredentialReference ref = segBean.getCredentialReference();
    Connection conn = getRepConnection();
    String credGuid = cs.saveCredentialReference(conn, ref);
    conn.commit();
    return credGuid;
  }

  /**
   * Returns the preferred normal database credential reference of the target, or the SYSDBA one
   * when no normal preferred credential is set
   * 
   * @param targetName
   * @param targetType
   * @return
   * @throws SQLException
   * @throws EMCredentialException
   */
  public static EMCredentialReference getNewPreferredCredsRef(String targetName, String targetType)
    throws SQLException, EMCredentialException
  {

    // Tries the DBCredsNormal set first. Only the PrefCredNoSet error code switches to
    // DBCredsSYSDBA; any other credential error, or a failure of the SYSDBA lookup, propagates.
    HashMap<String, String> map = new HashMap<String, String>();
    EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo( map );
    EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
    try {
    EMCredentialReferenceForCredSet ref =
    EMCredentialObjectFactory.createCredentialReferenceUsingSetName( targetType, "DBCredsNormal",
    extraInfo, activity);
    // The fetched credential is discarded; the call only decides, through whether it throws, which
    // reference is returned.
    ref.getCredential(targetName);
    return ref;
    } catch (EMCredentialException e) {
    if( e.getErrorCode() == EMCredentialException.ErrorCode.PrefCredNoSet)
    {
    EMCredentialReferenceForCredSet ref =
    EMCredentialObjectFactory.createCredentialReferenceUsingSetName( targetType, "DBCredsSYSDBA",
    extraInfo, activity);
    ref.getCredential(targetName);
    return ref;
    }
    throw e;
    }
  }

}
