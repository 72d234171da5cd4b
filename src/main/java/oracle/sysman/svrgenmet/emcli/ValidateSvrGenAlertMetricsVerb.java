package oracle.sysman.svrgenmet.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLTimeoutException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.targetData.TargetKey;

/**
 * emcli verb class that validates server generated metrics definitions for
 * Oracle target(s) [group name OR instance(s)], and lists the attributes which
 * has incorrect definition.
 * 
 */
public class ValidateSvrGenAlertMetricsVerb implements Verb
{

  /** Oms Logging object */
  private static Log4jLogger s_log = Log4jLogger.getInstance(ValidateSvrGenAlertMetricsVerb.class);

  private Connection m_repConn = null;

  private String     m_emUser  = null;

  private static int ERROR_GROUP_NOT_EXISTING = 1;

  private static volatile Map<String, MetricLabels> metricLabelsMap;

  private boolean    printedTitle             = false;

  /** the verb flags **/
  private boolean    verbose;

  private boolean    fix;

  /** user request help on the verb options **/
  private boolean    help;

  /** Resource bundle object to be used for retrieving oms strings */
  private Locale         locale;

  private ResourceBundle omsBundle;

  /** Resource bundle object to be used for retrieving client string */
  private ResourceBundle clientBundle;

  /**
   * Constructor
   */
  public ValidateSvrGenAlertMetricsVerb(Connection repConn, String emUser)
  {
    m_repConn = repConn;
    m_emUser = emUser;

  }

  /**
   * entry point of control for the verb
   * 
   * @param command
   * @param out
   * @param err
   * @return int - 0 on success, 223 if any invalid arguments have been
   *         provided, ERROR_GROUP_NOT_EXISTING if the group doesn't exist
   */
  public int execute(Command command, PrintStream out, PrintStream err)
  {
    int retcode = 0;
    
    // The bundles are loaded per execution from the command's locale and are used by every message
    // in this run, including those passed to the target classes.
    locale = command.getLocale();
    omsBundle = ResourceBundle.getBundle(DBSvrGenAlertMetOMSSideMsg.class.getName(), locale);
    clientBundle = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
    
    // register options
    CommandOptions opt = new CommandOptions("targets:s," + "group:s,verbose!,fix!,help!");

    // read any options provided
    int errCode = opt.readOptions(command.getOptions(), locale);

    // check for any error messages
    if (opt.getOptionMessages() != null)
      err.print(opt.getOptionMessages());

    // if we've had a problem reading the arguments return error
    if (errCode != 0)
      return 223;

    verbose = (opt.getBooleanArg("verbose") == true);
    fix = (opt.getBooleanArg("fix") == true);
    String group = opt.getStringArg("group");
    help = (opt.getBooleanArg("help") == true);
    String compoundTargetNameType = opt.getStringArg("targets");

    if (s_log.isDebugEnabled())
    {
      s_log.debug(getLogMsg("Executing {0} command for EM user={1}, [TargetNameType={2}, verbose={3}, fix={4}, group={5}, help={6}]", "validate_server_generated_alerts", m_emUser, 
                            compoundTargetNameType, verbose, fix, group, help));
    }
    // handle the usage
    if ((group == null && compoundTargetNameType == null) || help)
    {
      out.println(getOmsTrans("COMMAND_USAGE"));
      retcode = 223;
    }

    // an empty group was given without a targets list
    else if (((group == null || group.equals("")) && compoundTargetNameType == null))
    {
      out.println(getOmsTrans("MISSING_TARGETGROUP"));
      out.println(getOmsTrans("COMMAND_USAGE"));
      retcode = 223;
    }
    // Too many arguments, don't allow -group and -targets_list options to be
    // used together
    else if (group != null && compoundTargetNameType != null)
    {
      out.println(getOmsTrans("TOO_MANY_ARGUMENTS_ERROR"));
      out.println(getOmsTrans("COMMAND_USAGE"));
      retcode = 223;
    }
    // TypeNameList is empty
    else if (group == null && (compoundTargetNameType == null || compoundTargetNameType.equals("")))
    {
      out.println(getOmsTrans("MISSING_TARGETTYPE_AND_TARGET_NAME"));
      out.println(getOmsTrans("COMMAND_USAGE"));
      retcode = 223;
    }
    else
    {
      try
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("Trying to construct metric labels' map");
        }
        // A failure here is reported but does not end the command. Targets are still processed,
        // and label lookups may return null.
        constructMetricLabelsMap(m_repConn, locale, omsBundle, clientBundle);
      }
      catch (Exception e)
      {
        out.println(getOmsTrans("METRICS_LABEL_MAP_ERROR"));
        s_log.error(getLogMsg("Can't construct the Metric Label map, please check EM Repository connection [EM User={0}]", m_emUser), e);
      }

      // The group is looked up as a target of type "composite". A missing group returns
      // ERROR_GROUP_NOT_EXISTING before any target is processed.
      if (group != null && !varifyTargetExistance(out, group, "composite"))
      {
        retcode = ERROR_GROUP_NOT_EXISTING;
        out.println(MessageFormat.format(getOmsTrans("UNEXISTING_GROUP"), group));
        s_log.error(getLogMsg("Group [name={0}, EM User={1}] Doesn't Exists", group, m_emUser));
        return retcode;
      }

      Set<TargetKey> members;
      // flats the group as it might have one or mode composite targets
      if (group != null)
        members = getFlatMembersOfGroup(out, group);
      // Parsing targetNameType List
      else
        members = createTargetList(out, compoundTargetNameType, ";", ":");
      
      try
      {
        processTargets(out, err, members, verbose, fix);
      }
      catch (Exception e)
      {
        out.println(getOmsTrans("UNEXPECTED_ERROR"));
        s_log.warn(getLogMsg("Some unexpected exception has occured to emcli {0}.", "validate_server_generated_alerts"), e);
      }

      if (s_log.isDebugEnabled())
        s_log.debug("EMCLI validate_server_generated_alerts Execution completed");
    }
    return retcode;
  }

  /**
   * check if the user has the required permissions to access any of the targets
   * user can't be null
   * 
   * @param user
   * @param targetName
   * @param targetType
   * @return true if the user has access on the target else return false
   */
  private boolean isPermited(String user, String targetName, String targetType)
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Checking EM pivileges to target [name=" + targetName + ", type=" + targetType + ", user=" + user + "]");
    }
    // The permission check runs against the current security context. The user argument appears
    // only in the debug log.
    TargetPermission tp = new TargetPermission(targetType, targetName, "MANAGE_TARGET_METRICS");

    EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
    EMAuthzService authzService = securityContext.getEMAuthzService();
    return authzService.checkEMPermission(tp);
  }

  /**
   * Get a flatten list of targets from the group's members
   * 
   * @param out
   * @param group
   * @return targets set, empty set if failed to flates the group.
   */
  private Set<TargetKey> getFlatMembersOfGroup(PrintStream out, String group)
  {
    PreparedStatement statement = null;
    ResultSet rs = null;
    Set<TargetKey> members = new HashSet<TargetKey>();

    try
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Getting group members group_name=" + group);
      statement = m_repConn.prepareStatement(SQLStatements.GET_DB_MEMBERS_OF_GROUP);
      statement.setString(1, group);

      rs = statement.executeQuery();

      while (rs.next())
      {
        TargetKey t = new TargetKey(rs.getString(1), rs.getString(2));
        members.add(t);
      }
    }
    catch (Exception e)
    {
      out.println(MessageFormat.format(getOmsTrans("GET_GROUP_MEMEBER_ERROR"), group));
      s_log.error(getLogMsg("Failed to get target database(s) for group [name={0}]", group), e);
    }
    finally
    {
      // Both statement and result set are closed whether the query succeeded or failed.
      JDBCUtil.close(statement, rs);
    }
    return members;
  }

  /**
   * varify target existance
   * 
   * @param targetName
   * @param targetType
   * @return true if the target exists at EM Side, false other wise.
   */
  public boolean varifyTargetExistance(PrintStream out, String targetName, String targetType)
  {
    // A null repository connection counts as non-existence and never throws.
    if (m_repConn == null)
    {
      out.println(MessageFormat.format(getOmsTrans("CANNOT_VERIFIY_TARGETS_EXISTANCE"), targetName, targetType));
      s_log.error(getLogMsg("Error: cannot verify target existence target[name={0}, type={1}] Reason: Repository connection is null", targetName, targetType));
      return false;
    }
    PreparedStatement varifyTargetStatement = null;
    ResultSet resultSet = null;
    try
    {
      String dbTargetName, dbTargetType;
      varifyTargetStatement = m_repConn.prepareStatement(SQLStatements.VARIFY_TARGET_EXISTANCE_SQL);
      varifyTargetStatement.setString(1, targetName);
      varifyTargetStatement.setString(2, targetType);
      resultSet = varifyTargetStatement.executeQuery();
      // type is compared case-insensitively, name exactly
      while (resultSet.next())
      {
        // Null columns become "" so the comparison below cannot throw.
        dbTargetName = resultSet.getString("TARGET_NAME") == null ? "" : resultSet.getString("TARGET_NAME");
        dbTargetType = resultSet.getString("TARGET_TYPE") == null ? "" : resultSet.getString("TARGET_TYPE");

        // The type is compared case-insensitively and the name exactly. The method returns true on
        // the first row that matches both.
        if (targetType.equalsIgnoreCase(dbTargetType) && targetName.equals(dbTargetName))
          return true;
      }
    }
    catch (Exception e)
    {
      out.println(MessageFormat.format(getOmsTrans("CANNOT_VERIFIY_TARGETS_EXISTANCE"), targetName, targetType));
      s_log.error(getLogMsg("Unexpected exception while trying to varify target existance [name={0}, type={1}]", targetName, targetType), e);
    }
    finally
    {
      JDBCUtil.close(varifyTargetStatement, resultSet);
    }
    // This is reached both when no row matches and after an exception, so a query failure also
    // prints "doesn't exist".
    out.println(MessageFormat.format(getOmsTrans("TARGET_DOESNT_EXIST"), targetName, targetType));
    s_log.warn(getLogMsg("Target doesn't exist target[name={0}, type={1}, EM User={2}]", targetName, targetType, m_emUser));
    return false;
  }

  /**
   * Creates a set of targets from targets string list.
   * 
   * @param out
   * @param targetStringList
   * @param targetsDelimiter
   * @param typeDelimiter
   * @return
   */
  public Set<TargetKey> createTargetList(PrintStream out, String targetStringList, String targetsDelimiter, String typeDelimiter)
  {
    Set<TargetKey> targetsList = new HashSet<TargetKey>();
    StringTokenizer stringTokenizer = new StringTokenizer(targetStringList, targetsDelimiter);
    int delimiterIndex;
    String targetName;
    String targetType;
    String targetNameAndType;
    if (s_log.isDebugEnabled())
      s_log.debug("Creating targets' list");
    while (stringTokenizer.hasMoreTokens())
    {
      // Empty tokens never appear because StringTokenizer skips consecutive delimiters.
      // Surrounding spaces are trimmed from each pair.
      targetNameAndType = stringTokenizer.nextToken().trim();
      // Only the first type delimiter splits the pair. For "a:b:c", the name is "a" and the type
      // is "b:c", which then fails validateTarget.
      delimiterIndex = targetNameAndType.indexOf(typeDelimiter);
      if (delimiterIndex < 0 || delimiterIndex > targetNameAndType.length())
      {
        // A token with no delimiter that still names a known type gets a type-format message
        // instead of a missing-type message.
        if (targetNameAndType.contains("rac_database") || targetNameAndType.contains("oracle_database"))
        {
          out.println(MessageFormat.format(getOmsTrans("INVALID_TARGET_TYPE"), targetNameAndType));
          if (s_log.isDebugEnabled())
            s_log.debug(getLogMsg("Invalid target name and type combination check near ({0})", targetNameAndType));
        }
        else
        {
          out.println(MessageFormat.format(getOmsTrans("MISSING_TARGET_TYPE"), targetNameAndType));
          if (s_log.isDebugEnabled())
            s_log.debug(getLogMsg("Missing target type, no valid target type was found for {0}", targetNameAndType));
        }
        continue;
      }
      else
      {
        targetName = targetNameAndType.substring(0, delimiterIndex);
        targetType = targetNameAndType.substring(delimiterIndex + 1, targetNameAndType.length());
        if (!validateTarget(out, targetName, targetType, targetsDelimiter, typeDelimiter))
        {
          out.println(MessageFormat.format(getOmsTrans("INVALID_TARGET_MESSAGE"), targetName, targetType));
          s_log.debug(getLogMsg("Invalid target syntax [name={0}, type={1}]", targetName, targetType));
          continue;
        }
        else
        {
          // Targets that do not exist are dropped silently here because varifyTargetExistance
          // already printed the reason. Duplicates collapse because the result is a set.
          if (!varifyTargetExistance(out, targetName, targetType))
          {
            continue;
          }
          targetsList.add(new TargetKey(targetName, targetType.toLowerCase(Locale.ENGLISH)));
        }
      }
    }
    return targetsList;
  }

  /**
   * validate target string name and type
   * 
   * @param targetName
   * @param targetType
   * @param targetsDelimiter
   * @param typeDelimiter
   * @return
   */
  public boolean validateTarget(PrintStream out, String targetName, String targetType, String targetsDelimiter, String typeDelimiter)
  {
    // Only oracle_database and rac_database are accepted, compared without regard to case. Null,
    // empty or delimiter-only parts are rejected.
    if (targetName == null || targetType == null || targetName.equals("") || targetType.equals("") || targetName.equals(targetsDelimiter) || targetType.equals(typeDelimiter)
        || ((!targetType.equalsIgnoreCase("oracle_database") && !targetType.equalsIgnoreCase("rac_database"))))
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  /**
   * Treat RAC first and the single instance at the end to avoid asking for
   * already processed/analyzed target
   * 
   * @param out
   * @param errStream
   * @param targetsSet
   * @param verbose
   * @param fix
   */
  public void processTargets(PrintStream out, PrintStream errStream, Set<TargetKey> targetsSet, boolean verbose, boolean fix)
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Processing RAC targets");
    }
    // RAC databases are handled first. Each RAC target reports the instances it covers, so those
    // instances can be removed before the single-instance pass and are not analysed twice.
    Set<TargetKey> processedTargets = processTargets(out, errStream, targetsSet, verbose, fix, true);
    // This mutates the caller's set. After this line it holds only targets the RAC pass did not
    // claim, plus any targets it skipped.
    targetsSet.removeAll(processedTargets);
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Process single instance targets");
    }
    processTargets(out, errStream, targetsSet, verbose, fix, false);
  }

  /**
   * process targets [rac|non_rac]
   * 
   * @param out
   * @param errStream
   * @param targetsSet
   * @param verbose
   * @param fix
   * @param isRacOnly
   * @return the targets that were processed
   */
  @SuppressWarnings("deprecation")
  private Set<TargetKey> processTargets(PrintStream out, PrintStream errStream, Set<TargetKey> targetsSet, boolean verbose, boolean fix, boolean isRacOnly)
  {
    // The counter advances once per target of this pass's type, whether it is handled or fails,
    // and once per target that is not permitted, so the separator and final-warning checks below
    // compare its position against the full set size.
    int counter = 0;
    int successTargets = 0;
    int failedTargets = 0;
    Set<TargetKey> processedTargets = new HashSet<TargetKey>();
    //Iterating of the instances of certain target
    for (TargetKey targetKey : targetsSet)
    {
      String targetName = targetKey.getTargetName();
      String targetType = targetKey.getTargetType();
      // Targets are checked for the MANAGE_TARGET_METRICS permission one at a time. A denied
      // target is reported and counted as failed without stopping the others.
      if (isPermited(m_emUser, targetName, targetType))
      {
        try
        {
          TargetInter target;

          // The exact-case type check ties each pass to one type. Types from the targets list
          // are lower-cased when the list is built, so they match one of the branches.
          if (!isRacOnly && targetType.equals("oracle_database"))
          {
            target = new SiDbTarget(out, errStream, m_repConn, targetName, targetType, verbose, fix, locale, omsBundle, clientBundle);
          }
          else if (isRacOnly && targetType.equals("rac_database"))
          {
            target = new RacDbTarget(out, errStream, m_repConn, targetName, targetType, verbose, fix, locale, omsBundle, clientBundle);
          }
          else
          {
            // Known types reach this branch in the pass that does not handle them, so only unknown
            // types are logged here.
            if (s_log.isDebugEnabled() && !targetType.equals("rac_database") && !targetType.equals("oracle_database"))
            {
              s_log.debug(getLogMsg("Unexpected target type was trying to be processed target[name={0}, type={1}, EM User={2}]", targetName, targetType, m_emUser));
            }
            continue;
          }
          if (s_log.isDebugEnabled())
          {
            s_log.debug(getLogMsg("Trying to process target [name={0}, type={1}, EM User={2}]", targetName, targetType, m_emUser));
          }
          // store the proccessed targets enclusively
          processedTargets.addAll(target.getProcessedTargets());
          target.process();
          if (fix)
          {
            // check if the target is on read write mode
            if (s_log.isDebugEnabled())
            {
              s_log.debug(getLogMsg("Trying to fix target [name={0}, type={1}, EM User={2}]", targetName, targetType, m_emUser));
              s_log.debug("Checking target's open mode [name=" + targetName + ", type=" + targetType + "]");
            }
            // An empty string comes back when the mode cannot be read, so an unknown mode takes
            // the not-read-write branch below and the fix is not attempted.
            String openMode = isReadWriteMode(m_repConn, out, targetName, targetType);

            if (s_log.isDebugEnabled())
            {
              s_log.debug("target [name=" + targetName + ", type=" + targetType + ", open_mode=" + openMode + "]");
            }
            // Only the exact repository value "READ WRITE" allows a fix. Any other open mode is
            // reported and the target counts as neither succeeded nor failed.
            if (openMode.equals("READ WRITE"))
            {
              if (s_log.isDebugEnabled())
                s_log.debug("Trying to fix target [name=" + targetName + ", type=" + targetType + "]");
              boolean fixed = target.fix();
              if (!fixed)
              {
                // If the fix failed increase the number of failed targets
                failedTargets++;
              }
              else
              {
                // if the fix succeeded; then calorate this number as a
                // successful target
                successTargets++;
              }
            }
            else
            {
              if (s_log.isDebugEnabled())
              {
                s_log.debug(getLogMsg("Can't fix the target's [name={0}, type={1}] because it is in {2} mode", targetName, targetType, openMode));
              }
              out.println(MessageFormat.format(getOmsTrans("READ_WRITE_MODE_ERROR"), targetName, targetType, openMode));
            }
          }
          if (target.isPrint())
          {
            // printedTitle is an instance field, so the comma-separated title is printed at most
            // once per verb run, across both the RAC and single-instance passes. It is printed
            // only in non-verbose, non-fix mode.
            if (!verbose && !printedTitle)
            {
              if (!fix)
              {
                out.println(getOmsTrans("COMMA_SEPARATED_FORMAT_TITLE"));
                printedTitle = true;
              }
            }
          }

          // printing the resulting metrics when not fixing them
          if (!fix)
          {
            if (s_log.isDebugEnabled())
            {
              s_log.debug(getLogMsg("Trying to print results for target [name{0}, type={1}, EM User={2}]", targetName, targetType, m_emUser));
            }
            target.printResults();
            // if the target didn't fail in printing its attributes then count
            // it as a successful target
            successTargets++;
          }
          if ((counter != targetsSet.size() - 1) && verbose && target.isPrint())
          {
            out.println("\n\n\n");
          }

          // The threshold push warning appears once, after the last target is handled. It is
          // printed only in verbose mode, not when fixing, and only if that target printed output.
          if ((counter == targetsSet.size() - 1) && target.isPrint() && !fix)
          {
            // push threshold message
            if (verbose)
            {
              out.println(getOmsTrans("THREHOLD_PUSH_WARNING"));
            }
          }
          counter++;
        }
        catch (SQLTimeoutException ste)
        {
          out.println(MessageFormat.format(getOmsTrans("STATEMENT_TIMEOUT"), targetName, targetType));
          s_log.error(getLogMsg("SQL Timeout for target [name={0}, type={1}, EM User={2}], please check your target connectivity/responsiveness", targetName, targetType, m_emUser), ste);
          // if the target processing failed, continue to next target
          failedTargets++;
          counter++;
          continue;
        }
        catch (SQLException ex)
        {
          out.println(MessageFormat.format(getOmsTrans("FAILED_CONNECT_FETCH_METRICS"), targetName, targetType));
          s_log.error(getLogMsg("Failed to connect to target [name={0}, type={1}, EM User={2}], please check your target connectivity", targetName, targetType, m_emUser), ex);
          if (verbose && targetsSet.size() > 1 && counter < targetsSet.size() - 2)
          {
            out.println("\n\n\n");
          }
          // if the target processing failed, continue to next target
          failedTargets++;
          counter++;
          continue;
        }
        catch (Exception e)
        {
          out.println(MessageFormat.format(getOmsTrans("TARGET_PROCESSING_FAILED"), targetName, targetType));
          s_log.error(getLogMsg("Failed to process target metrics target[name={0}, type={1}, EM User={2}]", targetName, targetType, m_emUser), e);
          // if the target processing failed, continue to next target
          failedTargets++;
          counter++;
          continue;
        }
      }
      else
      {
        out.println(MessageFormat.format(getOmsTrans("UNAUTHORIZED_ACCESS"), targetName, targetType, m_emUser));
        s_log.error(getLogMsg("Unauthorized access to target[name={0}, type={1}, EM User={2}]", targetName, targetType, m_emUser));
        // increase the err counter as the target hasn't authorized access
        failedTargets++;
        counter++;
      }
    }
    if (s_log.isDebugEnabled())
      s_log.debug("The estimated number of " + (isRacOnly ? "RAC" : "Single Instance") + " successful target(s)=[" + successTargets + "/" + (targetsSet != null ? targetsSet.size() : "0 - null")
          + "], failed target(s)=[" + failedTargets + "/" + (targetsSet != null ? targetsSet.size() : "0 - null") + "]");
    return processedTargets;
  }

  /**
   * Get the metric labels stored under the given key
   * 
   * @return metric Labels
   */
  public static MetricLabels getMetricLabels(String key)
  {

    // This returns null when the map was never built or the key is null. Callers must allow for
    // it, because construction failure in execute does not stop processing.
    if (metricLabelsMap != null && key != null)
    {
      return metricLabelsMap.get(key);
    }
    else
    {
      return null;
    }
  }

  /**
   * constructs a map containing all the metrics label at EM Repository
   * 
   * @param repositoryConnection
   * @throws SQLException
   */
  private static void constructMetricLabelsMap(Connection repositoryConnection, Locale locale, ResourceBundle omsBundle, ResourceBundle clientBundle) throws SQLException
  {

    if (repositoryConnection == null)
      throw new SQLException(omsBundle.getString("METRICS_LABEL_MAP_ERROR"));
    PreparedStatement metricLabelsStatement = null;
    ResultSet resultSet = null;
    try
    {
      // The map is static and shared by all instances of the verb. It is filled privately and
      // published only when the read completes, so if a SQL error occurs mid-read the previous
      // map stays in place.
      Map<String, MetricLabels> labels = new HashMap<String, MetricLabels>();
      metricLabelsStatement = repositoryConnection.prepareStatement(SQLStatements.METRICS_COLUMN_LABELS_SQL);
      resultSet = metricLabelsStatement.executeQuery();
      while (resultSet.next())
      {
        MetricLabels metricLabel = new MetricLabels(resultSet.getString("METRIC_NAME"), resultSet.getString("METRIC_LABEL"), resultSet.getString("COLUMN_NAME"),
            resultSet.getString("COLUMN_LABEL"));
        // Rows with the same hash key overwrite each other, so the last row returned wins.
        labels.put(metricLabel.getHashKey(), metricLabel);
      }
      metricLabelsMap = labels;
    }
    catch (SQLException ex)
    {
      s_log.warn("Can't create metrics labels map");
      // The original SQLException is replaced by one with a fixed message. Any non-SQL exception
      // is only logged, and the method returns normally with the previous map in place.
      throw new SQLException("Can't create metrics labels map");
    }
    catch (Exception e)
    {
      s_log.error("Unexpected exception occured while trying to creating metrics labels map");
    }
    finally
    {
      JDBCUtil.close(metricLabelsStatement, resultSet);
    }
  }

  /**
   * This throws MissingResourceException if the key is absent from the OMS bundle.
   */
  private String getOmsTrans(String transKey)
  {
    return omsBundle.getString(transKey);
  }

  /**
   * format the error with the exception in one message
   * 
   * @param format
   * @param args
   * @return
   */
  private String getLogMsg(String format, Object... args)
  {
    // This rewrites the caller's args array in place. Null becomes "<null>", an exception with a
    // null message becomes "<null>", an exception with text becomes a newline followed by its
    // message, and an exception with a blank message becomes "".
    if (args != null)
    {
      for (int i = 0; i < args.length; i++)
      {
        if (args[i] == null || (args[i] instanceof Exception && ((Exception) args[i]).getMessage() == null))
        {
          args[i] = "<null>";
        }
        else if (args[i] instanceof Exception && ((Exception) args[i]).getMessage().trim().length() > 0)
        {
          args[i] = "\n" + ((Exception) args[i]).getMessage();
        }
        else if (args[i] instanceof Exception && ((Exception) args[i]).getMessage().trim().length() <= 0)
        {
          args[i] = "";
        }
      }
    }
    // MessageFormat placeholders {0}..{n} must match the argument order. Single quotes in a format
    // string would suppress substitution.
    return MessageFormat.format(format, args);
  }

  /**
   * Returns the open mode of the target as stored at the repository, or ""
   * if it can't be determined
   * 
   * @param repositoryConnection
   * @param targetName
   * @param targetType
   * @return open mode
   */
  public String isReadWriteMode(Connection repositoryConnection, PrintStream out, String targetName, String targetType)
  {
    // The empty string means the mode is unknown. It is returned on SQL failure, on an unexpected
    // exception, on a null connection, and when no row is found.
    String dbOpenMode = "";

    if (repositoryConnection != null)
    {
      PreparedStatement dbOpenModeStatement = null;
      ResultSet resultSet = null;
      try
      {
        dbOpenModeStatement = repositoryConnection.prepareStatement(SQLStatements.TARGET_OPEN_MODE);
        dbOpenModeStatement.setString(1, targetName);
        dbOpenModeStatement.setString(2, targetType);
        resultSet = dbOpenModeStatement.executeQuery();
        // If several rows come back, the last row's value is returned.
        while (resultSet.next())
        {
          dbOpenMode = resultSet.getString("PROPERTY_VALUE");
        }
      }
      catch (SQLException ex)
      {
        s_log.error(getLogMsg("Can't determine database open mode for target[name={0}, type={1}, EM User={2}]", targetName, targetType, m_emUser), ex);
      }
      catch (Exception e)
      {
        s_log.error(getLogMsg("Can't determine database open mode status target[name={0}, type={1}]", targetName, targetType), e);
      }
      finally
      {
        JDBCUtil.close(dbOpenModeStatement, resultSet);
      }
    }
    else
    {
      s_log.error(getLogMsg("Can't connect to EM Repository to determine target[name={0}, type={1}, EM User={2}] open mode" + "Reason: because repository connection is null",
          targetName, targetType, m_emUser));
    }
    return dbOpenMode;
  }

}
