/*
 * Builds the subset graph for one data subset definition against one database target, as a
 * long-running job command. executeCommand reads its inputs from the parameter map and fetches
 * database credentials through the CommandManager. It opens a repository connection and a target
 * connection and hands both to SubsetGraph, saving the graph inside one graph transaction. The
 * mode parameter picks the path: sync first removes the existing graph, reassociate removes the
 * graph stored under the previous target, and import, sync and reassociate also reload rules and
 * column rules into the graph, writing progress messages to the job output. The result is a
 * two-element array of status and exit code.
 */
package oracle.sysman.db.datasubsetdefs.graph;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.db.appdatamodels.pojo.util.ADMUtils;
import oracle.sysman.db.datasubsetdefs.execBundle.SubsetExecUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Holds no per-call state besides its static logger and bundle, so each executeCommand call opens,
 * uses and closes its own connections and graph.
 */
public class InitGraphCommand implements CommandExecutor, LongRunningCommand
{
  /**
   * Keys looked up in the cmdParams map passed to executeCommand; each value is read as a String.
   */
  public static final String PARAM_TARGET_NAME = "targetName";
  public static final String PARAM_TARGET_TYPE = "targetType";
  public static final String PARAM_DB_HOST = "dbHost";
  public static final String PARAM_DB_PORT = "dbPort";
  public static final String PARAM_DB_SID = "dbSID";
  public static final String PARAM_DB_SERVICE = "dbService";
  public static final String PARAM_DB_USERNAME = "dbUsername";
  public static final String PARAM_DB_PASSWORD = "dbPassword";
  public static final String PARAM_DB_ROLE = "dbRole";
  public static final String PARAM_ADM_ID = "admID";
  public static final String PARAM_DSM_ID = "dsmID";
  public static final String PARAM_DB_CREDGUID = "credGUID";
  public static final String PARAM_MODE = "mode";
  private static Logger m_log = Logger.getLogger(InitGraphCommand.class);
  /**
   * Resolved once, when the class is initialized, in the locale of the execution context current
   * at that moment; every job message below is looked up in it by key.
   */
  private static ResourceBundle m_bundle = ResourceBundle.getBundle(
                                              "oracle.sysman.db.datasubsetdefs.pojo.DbDatasubsetdefsPojoMsg",
                                              EMExecutionContext.getExecutionContext().getLocale());

  public InitGraphCommand()
  {
  }

  @SuppressWarnings("unchecked")
  @Override
  public int[] executeCommand(String cmdName, HashMap cmdParams, CommandManager cmdMgr)
  {

                        String userName = null;
                                String password = null;
                String role = null;

    // All inputs arrive as strings; admID and dsmID are parsed to int later, inside the main try
    // block, so a non-numeric value ends in the catch block with status 4.
    String targetName = (String)cmdParams.get(PARAM_TARGET_NAME);
    String targetType = (String)cmdParams.get(PARAM_TARGET_TYPE);
    String host = (String)cmdParams.get(PARAM_DB_HOST);
    String port = (String)cmdParams.get(PARAM_DB_PORT);
    String sid = (String)cmdParams.get(PARAM_DB_SID);
    // service stays null, and is only logged, unless the target type matches the single literal
    // checked here.
    String service = null;
    if (("oracle_pdb").equals(targetType))
      service = (String)cmdParams.get(PARAM_DB_SERVICE);

    String admID = (String)cmdParams.get(PARAM_ADM_ID);
    String dsmID = (String)cmdParams.get(PARAM_DSM_ID);
    String mode = (String)cmdParams.get(PARAM_MODE);

    Target target = new oracle.sysman.emSDK.job.dtd.Target(targetName, targetType);
    SubsetGraph graph = null;
    Connection reposConn = null;
    Connection dbConn = null;
    String targetGuid = null;
    // status starts at 5 and is returned unchanged on success; each failure path sets it to 4, and
    // exitCode becomes -1 only on credential failure or when import mode finds a rule for a
    // missing table.
    int status = 5;
    int exitCode = 0;
    // Declared outside the main try so the finally block can close the column-rule statement and
    // result set; both are set to null just before that try.
    PreparedStatement colStmt;
    ResultSet colRs;
        try
        {
          EMCredential cred = null;

          // the credential reference may point to a target credential set
          EMCredentialReference credRef = cmdMgr.getCredentialReference("defaultDBCred", target);
          // For a credential set, the credential is chosen by target name; otherwise the reference
          // yields its single credential.
          if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
          {
            EMCredentialReferenceForCredSet refset  = (EMCredentialReferenceForCredSet)credRef;
            cred =  refset.getCredential(targetName);
          }
          else
          {
            cred = credRef.getCredential();
          }
          userName = new String(cred.getAttributeValue("DBUserName"));
          password = new String(cred.getAttributeValue("DBPassword"));
          role = new String(cred.getAttributeValue("DBRole"));
                }
                catch(Exception e)
                {
                        // Any failure while getting credentials returns {4, -1} at once, before
                        // any connection is opened, so the finally block further down never runs
                        // on this path.
                        SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("ERROR_TGT_CREDS_RETRIEVAL", new Object[]{e.getMessage()}, m_bundle), cmdMgr);
                        status = 4;
                        exitCode = -1;
                        return new int[]{status, exitCode};
                }
        colStmt = null;
        colRs = null;
                try
                {
      // Only connection coordinates, ids and the user name and role are logged at fine level; the
      // password is not.
      m_log.fine("\ntargetName:" + targetName);
      m_log.fine("\ntargetType:" + targetType);
      m_log.fine("\nhost:" + host);
      m_log.fine("\nport:" + port);
      m_log.fine("\nsid:" + sid);
      m_log.fine("\nservice:" + service);
      m_log.fine("\nuserName:" + userName);
                        m_log.fine("\nrole:" + role);
      m_log.fine("\nadmID:" + admID);
      m_log.fine("\ndsmID:" + dsmID);

      reposConn = cmdMgr.getConnection();
      m_log.fine("got repos connection...");

      // The target connection is built from the credential values and the repository connection;
      // host, port and sid read above are only logged.
      dbConn = GraphUtil.getDBConnection(targetName, targetType, userName, password, role, reposConn);
      m_log.fine("got db connection...");


      targetGuid = GraphUtil.getTargetGuid(reposConn, targetName, targetType);
      m_log.fine("target guid:" + targetGuid);

      // startTransaction is called before any removal, so the removals, initialize and rule
      // changes all fall between it and commitTransaction, and the rollback in the catch block is
      // called for any of them failing.
      graph = new SubsetGraph(Integer.parseInt(admID), Integer.parseInt(dsmID), targetGuid, reposConn, dbConn);
      graph.startTransaction();
                        // mode is compared without a null check, so a missing mode throws here and
                        // is handled by the catch block with status 4.
                        if(mode.equals("sync"))
                        {
                                graph.remove();
                        }
                        if(mode.equals("reassociate"))
                        {
                          PreparedStatement pStmt = null;
                          ResultSet rs = null;
                          // Only the first target id returned is used, and the graph stored under
                          // that previous target is removed before the new one is initialized. For
                          // example, nodes saved under target A and a job run for target B remove
                          // A's graph, then build B's. With no rows, nothing is removed.
                          String qry = "select unique tgt_id from db_dsg_node where dsm_id=?";
                try
                {
                          pStmt = reposConn.prepareStatement(qry);                              
                          pStmt.setInt(1, Integer.parseInt(dsmID));
                          rs = pStmt.executeQuery();
                          if( rs.next() )
                          {
                            String old_targetGuid = rs.getString("TGT_ID");
                            SubsetGraph old_graph = new SubsetGraph(Integer.parseInt(admID), Integer.parseInt(dsmID), old_targetGuid, reposConn, dbConn);
                            old_graph.remove();
                          }
                }
                finally{JDBCUtil.close(pStmt, rs);}
                        }
      // Runs for every mode; a mode other than import, sync or reassociate skips the rule and
      // column loading below and goes straight to the commit.
      graph.initialize();
      if(mode.equals("import") || mode.equals("sync") || mode.equals("reassociate"))
      {
        if(mode.equals("import"))
        {
          SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("IMPORT_SUBSET_INITIALIZE", m_bundle), cmdMgr);
        }
        else if (mode.equals("reassociate"))
        {
          SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("REASSOCIATE_SUBSET_INITIALIZE", m_bundle), cmdMgr);
        }
        else if (mode.equals("sync"))
        {
          SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("SYNC_SUBSET_INITIALIZE", m_bundle), cmdMgr);
        }
        //initialize the appsSelected attributes of each subset graph node
        graph.updateAppsSelectedAttribute( graph.getSelectedAppsList() );
          // load the app-to-schema associations and the rule parameter defaults
          ArrayList<String[]> result = null;
          HashMap<String, String> appSchemaMap = new HashMap<String, String>();
          // Keyed by application short name and limited to this model id and the current target
          // guid; a later row for the same app overwrites an earlier one.
          String[] appSchemaParams = {admID, targetGuid};      
          String sql =
            "SELECT APPL_SHORT_NAME, SCHEMA_NAME FROM DB_DDRM_TGT_ASSOCS WHERE \n" +
            "DDRM_ID = ? AND DDRM_REF_TGT_ID = ?";
          result = ADMUtils.executeQuery(reposConn, sql, appSchemaParams);
          // data rows start at index 3 of the result
          for (int i=3; i < result.size(); i++) {
              String[] row = result.get(i);
              appSchemaMap.put(row[0], row[1]);
          }
          HashMap<String, String> execParams = new HashMap<String, String>();
          // execParams maps each rule parameter name of this definition to its default value;
          // together with appSchemaMap it fills the templates in each rule's where clause.
          String[] ruleParams = {dsmID};      
          sql =
            "SELECT NAME, DEFAULT_VALUE FROM DB_DSM_RULE_PARAMS WHERE \n" +
            "DSM_ID = ?";
          result = ADMUtils.executeQuery(reposConn, sql, ruleParams);
          for (int i=3; i < result.size(); i++) {
              String[] row = result.get(i);
              execParams.put(row[0], row[1]);
          }
        //add rules to graph
        for(SubsetRule rule: graph.getRuleList()) {
          // Any scope other than the three checked falls through to dependents; the text only
          // appears in job messages.
          String ruleScope = null;
          if (rule.getRuleScope() == SubsetRule.RuleScope.ANCESTORS_AND_DEPENDENTS)
            ruleScope = "ancestors and dependents";
          else if (rule.getRuleScope() == SubsetRule.RuleScope.ANCESTORS_ONLY)
            ruleScope = "ancestors";
          else if (rule.getRuleScope() == SubsetRule.RuleScope.NONE)
            ruleScope = "none";
          else 
            ruleScope = "dependents";

          // Only the job message depends on rule and subset type; a type not listed writes no
          // message, but the rule is still processed below.
          switch (rule.getRuleType())
          {
            case APPLICATION_RULE:
              SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("IMPORT_ADD_APP_RULE",
                                          new Object[]{rule.getAppShortName(), ruleScope}, m_bundle), cmdMgr);
              break;
            case TABLE_RULE:
              switch (rule.getSubsetType())
              {
                case ALL_ROWS:
                  SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("IMPORT_ADD_TABLE_RULE_ALL_ROWS",
                                              new Object[]{rule.getAppShortName(), rule.getTableName(), ruleScope}, m_bundle), cmdMgr);
                  break;
                case SOME_ROWS:
                  SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("IMPORT_ADD_TABLE_RULE_SOME_ROWS",
                                              new Object[]{rule.getAppShortName(), rule.getTableName(), rule.getRowPct(), ruleScope}, m_bundle), cmdMgr);
                  break;
                case WHERE_CLAUSE:
                  SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("IMPORT_ADD_TABLE_RULE_WHERE_CLAUSE",
                                              new Object[]{rule.getAppShortName(), rule.getTableName(), rule.getWhereClauseRowPct(), rule.getWhereClause(), ruleScope}, m_bundle),
                                              cmdMgr);
                  break;
                case PARTITION_CLAUSE:
                  SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("IMPORT_ADD_TABLE_RULE_PARTITION_CLAUSE",
                                              new Object[]{rule.getAppShortName(), rule.getTableName(), rule.getPartitionClause(), ruleScope}, m_bundle),
                                              cmdMgr);
                  break;
                case SUB_PARTITION_CLAUSE:
                  SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("IMPORT_ADD_TABLE_RULE_SUB_PARTITION_CLAUSE",
                                              new Object[]{rule.getAppShortName(), rule.getTableName(), rule.getSpartitionClause(), ruleScope}, m_bundle),
                                              cmdMgr);
                  break;
                case PART_SUBPART_CLAUSE:
                  SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("IMPORT_ADD_TABLE_RULE_PART_SUBPART_CLAUSE",
                                              new Object[]{rule.getAppShortName(), rule.getTableName(), rule.getPartitionClause(), rule.getSpartitionClause(), ruleScope}, m_bundle),
                                              cmdMgr);
                  break;
                case PWHERE_CLAUSE:
                  SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("IMPORT_ADD_TABLE_RULE_PWHERE_CLAUSE",
                                              new Object[]{rule.getAppShortName(), rule.getTableName(), rule.getPartitionClause(), rule.getWhereClause(), ruleScope}, m_bundle),
                                              cmdMgr);
                  break;
                case SPWHERE_CLAUSE:
                  SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("IMPORT_ADD_TABLE_RULE_SPWHERE_CLAUSE",
                                              new Object[]{rule.getAppShortName(), rule.getTableName(), rule.getSpartitionClause(), rule.getWhereClause(), ruleScope}, m_bundle),
                                              cmdMgr);
                  break;
                case PSWHERE_CLAUSE:
                  SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("IMPORT_ADD_TABLE_RULE_PSWHERE_CLAUSE",
                                              new Object[]{rule.getAppShortName(), rule.getTableName(), rule.getPartitionClause(), rule.getSpartitionClause(), rule.getWhereClause(), ruleScope}, m_bundle),
                                              cmdMgr);
                  break;
                default:
                  break;
              }//switch
              break;
            case TABLE_TYPE_RULE:
              SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("IMPORT_ADD_TABLETYPE_RULE",
                                          new Object[]{rule.getAppShortName(), rule.getTableType(), ruleScope}, m_bundle), cmdMgr);
              break;
            default:
              break;
          }
          // The where clause is replaced by its detemplatized form before the schema override and
          // the missing-table check, so the removal message and addRule both see the filled-in
          // clause.
          rule.setWhereClause(SubsetExecUtils.getDetemplatizedWhereClause(rule.getWhereClause(), appSchemaMap, execParams, cmdMgr));
          rule.setPartitionClause(rule.getPartitionClause());
          rule.setSpartitionClause(rule.getSpartitionClause());

          // use the schema associated with the rule's app, if there is one
          if (rule.getAppShortName() != null)
          {
            // This override runs before the node lookup, so a table rule is checked against the
            // schema associated with its app; when the app has no association, the rule keeps its
            // own schema name.
            String schema = appSchemaMap.get(rule.getAppShortName());
            if (schema != null) rule.setSchemaName(schema);
          }

          //remove rules for deleted tables during sync or import mode
          if ((mode.equals("sync") || mode.equals("import")) &&
              rule.getRuleType() == SubsetRule.RuleType.TABLE_RULE)
          {
            // A table rule whose table has no node in the freshly initialized graph is deleted
            // from the definition and skipped, with a message; processing continues with the next
            // rule in both modes, and reassociate mode never reaches this check.
            DSGNode node = graph.getNode(rule.getSchemaName(), rule.getTableName());
            if (node == null)
            {
              graph.deleteSubsetRule(rule.getRuleId());
              SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("REMOVED_SUBSET_RULE",
                                          new Object[]{rule.getRuleType(), rule.getSchemaName(), rule.getTableName(), rule.getSubsetType(), rule.getWhereClause(), ruleScope}, m_bundle), cmdMgr);
              //in import mode, a missing table marks the command as failed
              if (mode.equals("import"))
              {
                  status = 4;
                  exitCode = -1;
              }
              continue;
            }
          }
          // Reached by every rule except the table rules dropped above.
          graph.addRule(rule);
        }
        // Column rules are applied only after all rules are added; schemaName comes from
        // appSchemaMap and is null when the column rule's app has no association for this target.
        String colQry = "select appl_short_name,table_name,column_name,format_type,format_text from db_dsm_column_rules where dsm_id = ?";
        colStmt = reposConn.prepareStatement(colQry);
                                colStmt.setInt(1, Integer.parseInt(dsmID));
                                colRs = colStmt.executeQuery();
                                while(colRs.next()){
                                  String appShortName = colRs.getString(1);
          String schemaName = appSchemaMap.get(appShortName);
                                  String tableName = colRs.getString(2);
                                  String columnName = colRs.getString(3);
                                  int formatType = colRs.getInt(4);
                                  String formatText = colRs.getString(5);
                                  graph.computeColImpactAndUpdateNode(appShortName, schemaName, tableName, columnName, formatType, formatText);
                }
        // Reassociate mode ends with the import-finished message, since only sync has its own one.
        if(mode.equals("sync"))
        {
              SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("SYNC_SUBSET_FINISHED", m_bundle), cmdMgr);
        }
        else
        {
              SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("IMPORT_SUBSET_FINISHED", m_bundle), cmdMgr);
        }
      }

      // Only sync updates the definition's modification date, on the repository connection, before
      // the commit.
      if(mode.equals("sync"))
      {
        SubsetExecUtils.updateDSMModificationDate(dsmID, reposConn);
      }

      graph.commitTransaction();
      SubsetExecUtils.writeOutput(SubsetExecUtils.getMsgFromBundle("SUBSET_GRAPH_INITIALIZED", m_bundle), cmdMgr);
    }
    catch (Exception ex)
    {
      // Any failure after credentials sets status 4 but keeps exitCode as it was, 0 unless import
      // mode already set -1; an SQLException from the rollback is ignored so the original error
      // stays the one written.
      status = 4;
      SubsetExecUtils.writeOutput(ex.getMessage(), ex, cmdMgr);
      try {if (graph != null) graph.rollbackTransaction();} catch (SQLException sqe)  {}
    }
    finally {
      // Runs on success and failure alike; colStmt and colRs are still null here when the mode
      // skipped column rules or the failure came before them.
      JDBCUtil.close(reposConn);
      JDBCUtil.close(dbConn);
      JDBCUtil.close(colStmt);
      JDBCUtil.close(colRs);
    }
    // Success returns {5, 0}; import with a missing table returns {4, -1}; an exception returns
    // {4, 0}, or {4, -1} if import had already flagged a missing table.
    return new int[]{status, exitCode};
  }
}
