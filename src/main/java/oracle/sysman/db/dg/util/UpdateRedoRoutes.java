/*
 * Adds the standby database's DB_UNIQUE_NAME to the primary's redoroutes property as a job
 * command. executeCommand reads the primary target parameters, builds credential references and a
 * primary connection, loads the broker configuration and decides whether an update applies; only
 * then does updateRedoRoutesOnPrimary read the standby parameters, rewrite the route string and
 * apply it. primaryConnection and primaryDbUniqueName are set by executeCommand and read by the
 * helper, so the helper must not run first. Every path returns a two-element array whose second
 * element is 0, or 1 after a caught exception.
 */
package oracle.sysman.db.dg.util;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.DBTarget;

/**
 * Job extension that adds the standby database to the redo routes of the
 * primary. Nothing is changed when the primary has no standby or when its
 * redo routes are empty or already cover all destinations.
 */
public class UpdateRedoRoutes implements CommandExecutor
{
  private static final Logger s_log = Logger.getLogger(UpdateRedoRoutes.class);
  /**
   * Messages written through the CommandManager come from this bundle, resolved per instance in
   * the client locale.
   */
  private ResourceBundle msgBundle = ResourceBundle.getBundle
    (DGMsg.class.getName(), NLSUtil.getClientLocale());

  private static final String PRIMARY_TARGETNAME_PARAM = "primaryTargetName";
  private static final String PRIMARY_TARGETTYPE_PARAM = "primaryTargetType";
  private static final String STANDBY_TARGETNAME_PARAM = "standbyTargetName";
  private static final String STANDBY_TARGETTYPE_PARAM = "standbyTargetType";
  private static final String DB_UNIQUE_NAME_PARAM = "db_unique_name";

  private String primaryTargetName;
  private String primaryTargetType;
  private String standbyTargetName;
  private String standbyTargetType;
  private EMConnection primaryConnection;
  private String primaryDbUniqueName;

  /**
   * A null configuration or an empty database list returns without writing anything. Any
   * exception, including the SQLException built from a failed update, is logged and reported, and
   * sets the result to 1 instead of propagating.
   */
  public int[] executeCommand(String commandName, HashMap commandParameters,
    CommandManager manager)
  {
    int ret = 0;
    try
    {
      String[] output = new String[1];

      // Get Parameters
      primaryTargetName = CommandHelper.getStringParam(commandParameters,
        PRIMARY_TARGETNAME_PARAM, output);
      primaryTargetType = CommandHelper.getStringParam(commandParameters,
        PRIMARY_TARGETTYPE_PARAM, output);

      // Preparing DB cred ref
      Target dbTarget = new Target(primaryTargetName, primaryTargetType);
      // Both credential references are looked up against the primary target; the DB one is reused
      // later to connect to the standby.
      EMCredentialReference dbCredRef = manager.getCredentialReference(
        "src_db_cred", dbTarget);
      DBCloneUtil.updateCredRef(dbCredRef, primaryTargetName);

      // Preparing host cred ref
      EMCredentialReference hostCredRef = manager.getCredentialReference(
        "src_host_cred", dbTarget);
      DBCloneUtil.updateCredRef(hostCredRef, primaryTargetName);

      DBTarget prmyDBTarget = new DBTarget(primaryTargetName, primaryTargetType);
      prmyDBTarget.setCredRef(dbCredRef);
      primaryConnection = prmyDBTarget.getConnection();

      ConfigBean configBean = null;
      // prepare config bean object
      ResourceBundle bundle = ResourceBundle.getBundle(DGMsg.class.getName(),
        NLSUtil.getClientLocale());
      configBean = StandbyUtil.prepareConfigBean(primaryTargetName,
        primaryTargetType, dbCredRef, hostCredRef, manager.getServletContext(),
        (OracleConnection) manager.getConnection(), bundle);
      if (configBean != null && !configBean.getDBs().isEmpty())
      {
        if (configBean.getDBs().size() < 2)
        {
          manager.writeOutput(msgBundle
            .getString("REDO_ROUTES_NOT_APPLY_NO_STBY"));
          return new int[] { 5, ret };
        }
        // The property is read through the configuration's own connection, not primaryConnection.
        String oldPrimRedoRoute = configBean.getConfigImpl().getMemberProperty(
          "redoroutes",
          configBean.getConfig().getPrimary(),
          configBean.getConfigImpl().getConnection());
        if (oldPrimRedoRoute == null || oldPrimRedoRoute.isEmpty())
        {
          manager
            .writeOutput(msgBundle
              .getString("REDO_ROUTES_ARE_DEFAULT"));
          return new int[] { 5, ret };
        }
        primaryDbUniqueName = primaryConnection
          .getDatabaseParameter(DB_UNIQUE_NAME_PARAM);
        // Lowercasing and stripping all whitespace lets spaced or mixed-case forms match, e.g. "(
        // LOCAL : ALL )" becomes "(local:all)"; the primary's name is only lowercased and
        // edge-trimmed before forming "(<name>:all)".
        String lowerCaseOldPrimRedoRoute = oldPrimRedoRoute.toLowerCase()
          .replaceAll("\\s", "");
        if (lowerCaseOldPrimRedoRoute.indexOf("(local:all)") >= 0
          || lowerCaseOldPrimRedoRoute.indexOf("(" + primaryDbUniqueName
            .toLowerCase().trim() + ":all)") >= 0)
        {
          manager
            .writeOutput(msgBundle
              .getString("REDO_ROUTES_ARE_DEFAULT"));
          return new int[] { 5, ret };
        }
        updateRedoRoutesOnPrimary(commandParameters, manager, output,
          dbCredRef, configBean, oldPrimRedoRoute);
      }
    } catch (Exception e)
    {
      ret = 1;
      s_log.warning("UpdateRedoRoutes.executeCommand() : " + e.getMessage());
      try
      {
        Object[] args =
        { e.getMessage() };
        manager.writeOutput(StandbyUtil.getMessage(
          "REDO_ROUTES_EXCEPTION_IGNORED", args, msgBundle));
      } catch (SQLException e1)
      {
        // failure of writeOutput is ignored
      }
    }
    return new int[] { 5, ret };
  }

  /**
   * Builds the new route string from the old one and applies it with a version-specific script;
   * any failure reaches the caller as SQLException.
   */
  private void updateRedoRoutesOnPrimary(HashMap commandParameters,
    CommandManager manager, final String[] output,
    EMCredentialReference dbCredRef, ConfigBean configBean,
    String oldPrimRedoRoutes) throws SQLException
  {
    manager.writeOutput(msgBundle
      .getString("REDO_ROUTES_UPDATING_MSG"));
    // Get Parameters
    standbyTargetName = CommandHelper.getStringParam(commandParameters,
      STANDBY_TARGETNAME_PARAM, output);
    standbyTargetType = CommandHelper.getStringParam(commandParameters,
      STANDBY_TARGETTYPE_PARAM, output);
    // The standby connection reuses the primary's DB credential reference, so those credentials
    // must also work on the standby; only its DB_UNIQUE_NAME is read from it.
    DBTarget stbyDBTarget = new DBTarget(standbyTargetName, standbyTargetType);
    stbyDBTarget.setCredRef(dbCredRef);
    String standbyDBUniqueName = stbyDBTarget.getConnection()
      .getDatabaseParameter(DB_UNIQUE_NAME_PARAM);
    // old redo route exists on primary
    // append new route rule to old redo route
    String newPrimRedoRoutes = oldPrimRedoRoutes;
    // get old primary route rule
    String oldPrimRule = StandbyUtil.getPrimRule(primaryDbUniqueName,
      oldPrimRedoRoutes);
    // If primary rule does not exist create it
    if (oldPrimRule == null || oldPrimRule.isEmpty())
    {
      // Example: old routes "(a:b)" with no rule found for primary "prim" and standby "stby"
      // become "(a:b)(prim:stby)".
      String primRedoRule = "(" + primaryDbUniqueName + ":"
          + standbyDBUniqueName + ")";
      newPrimRedoRoutes = new StringBuilder(oldPrimRedoRoutes).append(
        primRedoRule).toString();
    } else
    // If primary rule exists append standby to destination list
    {
      HashMap<String, String> primMap = StandbyUtil.getServiceMap(oldPrimRule);
      if (primMap != null && !primMap.isEmpty())
      {
        // The standby joins the destination map with a null value, and the rebuilt rule replaces
        // every occurrence of the old rule text; a null or empty map leaves the routes unchanged,
        // and they are still written back.
        primMap.put(standbyDBUniqueName, null);
        String newPrimRule = StandbyUtil.getConfig(primMap, primaryDbUniqueName);
        newPrimRedoRoutes = oldPrimRedoRoutes.replace(oldPrimRule, newPrimRule);
      }
    }

    // redoList and redoRoutes are parallel lists: index 0 pairs the primary member with its new
    // route string.
    List<DBInfo> redoList = new ArrayList<DBInfo>();
    // primary
    redoList.add(configBean.getConfig().getPrimary());
    List<String> redoRoutes = new ArrayList<String>();
    redoRoutes.add(newPrimRedoRoutes);
    // From 21.0 the script runs as a callable statement that returns a numeric code, and any
    // non-zero code becomes an SQLException carrying "ORA-", the code and its message text;
    // earlier versions run the StandbyUtil script directly.
    if (primaryConnection.isVersionEqualOrHigher("21.0"))
    {
      String modifyRedoRoutes = DGUtil.getModifyRedoRouteScript(redoList,
        redoRoutes);
      int returnCode = DGUtil.executeCallableStatement(primaryConnection,
        modifyRedoRoutes);
      if (0 != returnCode)
      {
        String errorMessage = DGUtil.getSQLErrorMsg(primaryConnection,
          returnCode);
        throw new SQLException("ORA-" + returnCode + " " + errorMessage);
      }
    } else
    {
      String modifyRedoRoutes = StandbyUtil.getModifyRedoRouteScript(redoList,
        redoRoutes);
      StandbyUtil.executeStatement(primaryConnection, modifyRedoRoutes);
    }
    manager.writeOutput(msgBundle
      .getString("REDO_ROUTES_UPDATED_MSG"));
  }
}
