package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMPatternUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.sch.ScheduleBean;

import org.apache.log4j.Category;

/**
 * Shared base for the change-management wizard beans. It keeps the request, context and locale,
 * the scope, schedule and credential sub-beans, and the validation helpers that subclasses call
 * from validated().
 */
public abstract class CMWizBean implements CMValidate
{
  protected HttpServletRequest m_request;
  protected ServletContext m_context;
  protected Locale        m_locale;
  protected String        m_emUser;
  protected SpecifyScope  m_specifyScope;
  protected ScheduleBean  m_scheduleBean;
  protected CMCreds       m_cmCreds;
  /**
   * The name and description start as empty strings rather than null. nameValidated still checks
   * for null, because setNewName can store null.
   */
  protected String        m_newName = "";
  protected String        m_newDescription = "";
  protected String        m_titleStr;
  protected String        m_guid;
  protected String        m_specGuid;
  protected boolean       m_isCreateLike = false;
  protected boolean       m_grant = false;
  protected boolean       m_initOra = false;
  protected String        m_console = "/console";
  protected boolean       m_isBranchedStep = false;
  protected String        m_jobId;
  protected String        m_execId;
  protected String        m_jobName;
  protected String        m_launchCancelURL = "";

  /**
   * The enterprise mode of this change management wizard bean,
   * true by default.
   */
  protected boolean       m_enterpriseMode = true;

  /**
   * Gets the enterprise mode of this change management wizard bean.
   *
   * @return      The boolean of the enterprise mode
   */
  public boolean getEnterpriseMode()
  {
    return m_enterpriseMode;
  }

  /**
   * Sets the enterprise mode of this change management wizard bean,
   * true by default.
   *
   * @param isEnterpriseMode   The boolean of the enterprise mode
   */
  public void setEnterpriseMode(boolean isEnterpriseMode)
  {
    this.m_enterpriseMode = isEnterpriseMode;
  }

  /**
   * Gets the job id.
   * @return    The job id.
   */
  public String getJobId()
  {
    return m_jobId;
  }

  /**
   * Gets the execution id.
   * @return    The execution id.
   */
  public String getExecId()
  {
    return m_execId;
  }

  /**
   * Gets the job name.
   * @return    The job name.
   */
  public String getJobName()
  {
    return m_jobName;
  }

  /**
   * Stays null until initTypeOptions runs, so getTypeOptions returns null before then.
   */
  protected GenDataObjectList m_typeOptions;

  /**
   * Gets the name of the new change-management object (e.g Baseline, Comparison etc).
   *
   * @return the name
   */
  public String getNewName()
  {
    return m_newName;
  }

  /**
   * Set the name of the new change-management object (e.g Baseline, Comparison etc).
   *
   * @param name the name
   */
  public void setNewName(String name)
  {
    this.m_newName = name;
  }

  /**
   * Sets the comment of the new change-management object.
   *
   * @param desc the comment
   */
  public void setNewDescription(String desc)
  {
    this.m_newDescription = desc;
  }

  /**
   * Gets the comment of the new change-management object (e.g Baseline, Comparison etc).
   *
   * @return the comment
   */
  public String getNewDescription()
  {
    return m_newDescription;
  }

  /**
   * Gets the CMCreds object of the wizard-bean.
   *
   * @return        The wizard-bean's CMCreds object
   */
  public CMCreds getCMCreds()
  {
    return m_cmCreds;
  }

  /**
   * Gets the SpecifyScope object of the wizard-bean.
   *
   * @return        The wizard-bean's SpecifyScope object
   */
  public SpecifyScope getSpecifyScope()
  {
    return m_specifyScope;
  }

  /**
   * Gets the ScheduleBean object of the wizard-bean.
   *
   * @return        The wizard-bean's ScheduleBean object
   */
  public ScheduleBean getScheduleBean()
  {
    return m_scheduleBean;
  }


  /**
   * Gets the initOra option choice.
   *
   * @return the option choice
   */
  public boolean getInitOra()
  {
    return m_initOra;
  }

  /**
   * Sets the initOra option choice.
   *
   * @param initOra the option choice
   */
  public void setInitOra(boolean initOra)
  {
    m_initOra = initOra;
  }

  /**
   * Gets the initOra option choice in localized yes or no string.
   *
   * @return the yes or no string
   */
  public String getInitOraString()
  {
    return CMUIUtils.getYesNoString(m_locale, m_initOra);
  }

  /**
   * Gets the grant option choice to generate grants.
   *
   * @return the option choice
   */
  public boolean getGrant()
  {
    return m_grant;
  }

  /**
   * Sets the grant option choice to generate grants.
   *
   * @param grant the option choice
   */
  public void setGrant(boolean grant)
  {
    m_grant = grant;
  }

  /**
   * Gets the grant option choice in localized yes or no string.
   *
   * @return the yes or no string
   */
  public String getGrantString()
  {
    return CMUIUtils.getYesNoString(m_locale, m_grant);
  }

  /**
   * Gets whether this is exclude mode according to schema mode value.
   *
   * @return        Whether this is exclude mode
   */
  public boolean getExcludeMode()
  {
    // A missing SpecifyScope counts as not exclude mode, so this never throws before the scope
    // bean exists.
    return (m_specifyScope != null && m_specifyScope.isIncludeAllSchemasBut());
  }

  /**
   * Gets whether this is Object mode.
   *
   * @return        Whether this is Object mode
   */
  public boolean getObjectMode()
  {
    return (m_specifyScope != null && m_specifyScope.getObjectMode());
  }

  /**
   * Sets the if this is on a branched step
   *
   * @param isBranched true indicates on a branched step
   */
  public void setIsBranchedStep(boolean isBranched)
  {
    m_isBranchedStep = isBranched;
  }

  /**
   * Gets the if this is on a branched step
   *
   * @return true indicates on a branched step
   */
  public boolean getIsBranchedStep()
  {
    return m_isBranchedStep;
  }

  /**
   * Gets the type options data object list.
   *
   * @return  data object list
   */
  public DataObjectList getTypeOptions()
  {
    return m_typeOptions;
  }

  /**
   * Updates the request used by the bean.
   *
   * @param request       The Http request to use
   */
  public void updateRequest(HttpServletRequest request)
  {
    m_request = request;

    // The credentials bean holds its own request reference. It is refreshed here so that it never
    // works against a request from an earlier round trip.
    if (m_cmCreds != null)
    {
      m_cmCreds.updateRequest(request);
    }
  }

  /**
   * Updates the webapp context used by wizard-bean facilities.
   *
   * @param context       The ServletContext to use
   */
  public void updateContext(ServletContext context)
  {
    m_context = context;

    // For the same reason, the credentials bean gets the new context along with this bean.
    if (m_cmCreds != null)
    {
      m_cmCreds.updateContext(context);
    }
  }

  /**
   * Creates and initializes the schedule-bean.
   */
  public void initScheduleBean()
  {
    // Only the first call builds the schedule bean. Later calls keep what the user has already
    // entered.
    if (m_scheduleBean == null)
    {
      m_scheduleBean = new ScheduleBean();
      // The defaults are a run that starts now, runs once, and has no end. The "now" and
      // "oneTimeOnly" values match the strings that scheduleValidated tests.
      m_scheduleBean.init("now", "oneTimeOnly", "indefinite", -1, null, null, 0, 4, true);

      m_scheduleBean.setRepeatIntervalConstSB(4);
      m_scheduleBean.set5MinuteAccuracy();
      // Subclasses can override getShowTargetTZ to hide the target time zone choice.
      m_scheduleBean.setTimeZoneRegions(null, true, getShowTargetTZ());
      m_scheduleBean.setLocale(m_locale);
      m_scheduleBean.setUseLocaleDateFormat(true);
    }
  }

  /**
   * Creates and initializes the target type options.
   */
  public void initTypeOptions()
  {
    // Builds a fresh list on every call, so any earlier type selection is dropped.
    m_typeOptions = new GenDataObjectList(false);
    CMUIUtils.populateGenList(m_locale, m_typeOptions, SpecListDescriptors.S_TARGET_TYPE_OPTIONS, SpecListDescriptors.S_TARGET_TYPE_OPTION_VALUES);
  }

  /**
   * Get database target type given target name.
   *
   * @param targetName  The target name to search for.
   * @return The corresponding target type
   */
  protected String findTargetTypeByName(String targetName)
  {
    Connection repConn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      repConn = CMDBUtils.getRepConnection(m_request, m_context);
      // The same target name can exist under more than one type. Ordering by type makes the first
      // row, and so the result, deterministic.
      stmt = repConn.prepareStatement("select target_type from mgmt_targets where target_name = ? order by 1");

      stmt.setString(1, targetName);
      rs = stmt.executeQuery();

      // When no row matches, or the query fails, the method falls through and returns null.
      if (rs.next())
        return rs.getString(1);
    }
    catch (SQLException e)
    {
      s_log.error(
          e, e
      );
    }
    finally
    {
      // This method opens its own repository connection, so it closes the connection as well as
      // the statement and result set.
      JDBCUtil.close(repConn,
                    stmt, rs);
    }
    return null;
  }


  /**
   * Get database target type given target guid.
   *
   * @param targetGuid  The target guid to search for.
   * @return The corresponding target type
   */
  protected String findTargetTypeByGuid(String targetGuid)
  {
    return CMDBUtils.findTargetTypeByGuid(targetGuid, m_request, m_context);
  }


  /**
   * Gets 1-based index of the target time zone, by default 1.
   *
   * @return the 1-based index of the target time zone
   */
  protected int getTargetTZIndex()
  {
    return 1;
  }


  /**
   * Gets whether to show target time zone for schedule wizard, by default true
   *
   * @return the boolean
   */
  protected boolean getShowTargetTZ()
  {
    return true;
  }


  /**
   * Returns the type of spec.
   *
   * @return  The type of spec.
   */
  public abstract SpecType getSpecType();

  /**
   * Validates the new object's name.
   *
   * @param repConn       The repository connection
   * @return              Object's name validation result
   */
  protected boolean nameValidated(Connection repConn)
  {
    // A blank or all-whitespace name fails at once, without touching the repository.
    if (m_newName == null || m_newName.trim().equals(""))
      return false;

    boolean validated = true;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      SpecType type = getSpecType();
      String query = null;
      // The query depends on the spec type. If the type is none of the three listed, query stays
      // null and prepareStatement fails. The failure lands in the catch block, and the name is
      // then reported as not validated.
      if (SpecType.BASELINES.equals(type))
      {
        query =
          "select baseline_name from mgmt_cm_baselines where baseline_name = ? and baseline_owner = ?";
      }
      else if (SpecType.COMPARISONS.equals(type))
      {
        query =
          "select comparison_name from mgmt_cm_comparisons where comparison_name = ? and comparison_owner = ?";
      }
      else if (SpecType.SYNCHRONIZATIONS.equals(type))
      {
        query =
          "select synch_name from mgmt_cm_synchronizations where synch_name = ? and synch_owner = ?";
      }

      stmt = repConn.prepareStatement(query);
      // Both the name and the owner are trimmed, so names that differ only in surrounding spaces
      // count as the same name. Names only have to be unique per owner.
      stmt.setString(1, m_newName.trim());
      stmt.setString(2, m_emUser.trim());
      rs = stmt.executeQuery();

      // If select returned anything, then it's no good
      validated = !rs.next();
    }
    catch (SQLException e)
    {
      // A repository error rejects the name rather than accepting it.
      validated = false;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return validated;
  }

  /**
   * Validates the source/target database type.
   *
   * @param targetType  The database target type to check.
   * @return  true if the database type is supported, false otherwise.
   */
  protected boolean databaseTypeValidated(String targetType)
  {
    return CMUIUtils.isDatabaseTypeSupported(targetType);
  }


  /**
   * Validates the specified source baseline.
   *
   * @param repConn       The repository connection
   * @param name          Baseline name to search for
   * @param version       Baseline version to search for
   * @param display       Baseline version display for the version
   * @return              Baseline's validation result
   */
  protected boolean sourceBaselineValidated(Connection repConn, String name, int version,
                                            String display)
  {
    if (name == null || name.trim().equals("")) return false;

    boolean validated = true;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // A relative version, such as latest or latest minus one, has no fixed version number. In that
    // case the query only checks that the baseline has at least one version whose status is OK.
    boolean relativeV = CMUIUtils.isRelativeVersion(version);

    String sql =
         "select job_execution_id, ddl_status from mgmt_cm_baseline_versions v, mgmt_cm_baselines b "
       + "where v.baseline_guid = b.baseline_guid "
       + "and b.baseline_name = ? "
       + "and ( b.baseline_owner = ? or mgmt_user.has_priv(?,'SUPER_USER') = 1) "
       + "and v.baseline_version = ? "
       + "and v.version_status = 'OK'";
    if (relativeV)
    {
      sql =
           "select b.baseline_name, v.baseline_version from mgmt_cm_baselines b, mgmt_cm_baseline_versions v "
         + "where b.baseline_name = ? "
         + "and ( b.baseline_owner = ? or mgmt_user.has_priv(?,'SUPER_USER') = 1) "
         + "and b.baseline_guid = v.baseline_guid " + "and v.version_status = 'OK'";
    }

    try
    {
      stmt = repConn.prepareStatement(sql);
      stmt.setString(1, name.trim());
      stmt.setString(2, m_emUser.trim());
      stmt.setString(3, m_emUser.trim());

      // If relative version, not needed.
      if (!relativeV)
      {
        // Only the absolute-version query has a fourth parameter. Binding it for the relative
        // query would fail.
        stmt.setInt(4, version);
      }

      rs = stmt.executeQuery();
      validated = rs.next();
    }
    catch (SQLException e)
    {
      validated = false;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    // For relative versions, the displayed label must also equal one of the two localized labels,
    // LATEST or LATEST_MINUS_ONE. The labels are read from the request locale, not m_locale, so
    // the label being checked has to be in that same language.
    if (relativeV && validated)
    {
      ResourceBundle r =
        ResourceBundle.getBundle(
            ChangeMgrCommonMsg.class.getName(),
            m_request.getLocale());
      String vP = CMUIUtils.getVersionDisplayFromFullName(display);
      validated =
          r.getString("LATEST").equals(vP) || r.getString("LATEST_MINUS_ONE").equals(
              vP);
    }
    return validated;
  }

  /**
   * Gets whether empty object selection is validated. By default true.
   *
   * @return whether empty object selection is validated
   */
  protected boolean isObjectRequired()
  {
    return true;
  }

  /**
   * Checks whether the Specify Scope input is validated.
   *
   * @param msgs          The message table to put error into
   * @param rb            The resource bundle for displayed strings
   * @return              Whether the Specify Scope input is validated
   */
  protected boolean scopeSpecValidated(Hashtable msgs, ResourceBundle rb)
  {
    // Records an error and rejects the step when there is no scope at all. Every check below
    // relies on m_specifyScope not being null.
    if (m_specifyScope == null)
    {
      msgs.put(
          CMUIUtils.getDisplayString(rb, "ERROR_OPERATION"),
          CMUIUtils.getDisplayString(rb, "ERROR_OPERATION_MAIN")
      );
      return false;
    }

    boolean excludeMode          = m_specifyScope.isIncludeAllSchemasBut();
    boolean objectMode           = m_specifyScope.getObjectMode();
    boolean hasNonSchemaTypes    = m_specifyScope.getShowNonSchemaOTypes();
    // Counts as a selection only when the selected list exists and its getMax() is above 0.
    boolean anySelectedItems     = ((m_specifyScope.getSelectedItems() != null)  && (((GenDataObjectList)m_specifyScope.getSelectedItems()).getMax() > 0));
    boolean anyNonSchemaTypes    = false;
    boolean showGrantsOptions    = m_specifyScope.getShowGrantsOption();
    // The init.ora choice only counts when the scope shows that option. A stale m_initOra value is
    // ignored when the option is hidden.
    boolean initOraOn            = m_specifyScope.getShowInitOraOption() && m_initOra;
    boolean hasPattern           = m_specifyScope.getShowPrefixPattern();

    if (hasNonSchemaTypes)
    {
      // Non-schema types only count when the scope shows them.
      anyNonSchemaTypes = SpecifyScope.anyChecked((GenDataObjectList) m_specifyScope.getNonSchemaOTypes());
    }

    if (!objectMode)
    {
      boolean anySchemaTypes = SpecifyScope.anyChecked((GenDataObjectList) m_specifyScope.getSchemaOTypes());

      // In schema mode at least one type or the init.ora option must be chosen
      if (!anyNonSchemaTypes && !anySchemaTypes && !initOraOn)
      {
        msgs.put(CMUIUtils.getDisplayString(rb,
            "OBJECT_TYPE"), CMUIUtils.getDisplayString(
            rb,
            "ERR_ONE_TYPE"));

        return false;
      }
      // Schema types and selected schemas must be given together
      if (anySchemaTypes != anySelectedItems)
      {
        // In exclude mode, schema types may be chosen without listing any schemas, since the list
        // names the schemas to leave out. In include mode, at least one schema is needed.
        if (anySchemaTypes && !excludeMode)
        {
          msgs.put(CMUIUtils.getDisplayString(rb, "SCHEMAS_TO_INCLUDE"), CMUIUtils.getDisplayString(rb, "ERR_ONE_SCHM"));
          return false;
        }
        else if (anySelectedItems)
        {
          msgs.put(CMUIUtils.getDisplayString(rb, "SCHEMA_OBJECTS"), CMUIUtils.getDisplayString(rb, "ERR_ONE_SCHMTYPE"));
          return false;
        }
      }
      if (hasPattern)
      {
        // Each prefix may be at most 30 characters and must pass the pattern check. The first
        // prefix that fails stops validation with its own message. Null entries are skipped.
        String[] prefixes = CMUIUtils.getPrefixArray(m_specifyScope.getPrefixInput());
        String onePrefix = null;
        for (int i=0; ((prefixes != null) && (i < prefixes.length)); i++)
        {
          if ((null != (onePrefix = prefixes[i])) && (onePrefix.length() > 30))
          {
            msgs.put(
              CMUIUtils.getDisplayString(rb, "OBJNAME_STARTSWITH"),
              MessageFormat.format(
                CMUIUtils.getDisplayString(rb, "ERR_LONG_PREFIX"),
                String.valueOf(30)
              )
            );
            return false;
          }
          else if ((null != onePrefix) && (!CMPatternUtils.isSecureNamePattern(onePrefix)))
          {
            msgs.put(
              CMUIUtils.getDisplayString(rb, "OBJNAME_STARTSWITH"),
              CMUIUtils.getDisplayString(rb, "ERR_INVALID_CHAR")
            );
            return false;
          }
        }
      }
    }
    else if (isObjectRequired())
    {
      if (!anyNonSchemaTypes && !anySelectedItems && !initOraOn)
      {
        msgs.put(CMUIUtils.getDisplayString(rb,
            "OBJECTS_TO_INCLUDE"), CMUIUtils.getDisplayString(
            rb,
            "ERR_ONE_OBJECT"));

        return false;
      }
    }

    // When grants are requested, a user or role type must be checked
    if (showGrantsOptions
        && hasNonSchemaTypes
        && m_grant
        && !SpecifyScope.anyUserOrRoleChecked((GenDataObjectList)
                                                          m_specifyScope.getNonSchemaOTypes())
        )
    {
      msgs.put(
          CMUIUtils.getDisplayString(
              rb,
              "GRANTS_FOR_USERS_ROLES"),
          CMUIUtils.getDisplayString(
              rb,
              "ERR_GRANTS_FOR_USERS_ROLES"));

      return false;
    }

    return true;
  }

  /**
   * Checks whether the specified Database is valid.
   *
   * @param repConn   The repository connection
   * @param targetName The target name for source target
   * @param targetType The target type for source target
   * @return          Whether the Database is valid.
   */
  protected boolean sourceDatabaseValidated(Connection repConn, String targetName, String targetType)
  {
    // A blank name or type is rejected without querying the repository.
    if (targetName == null || targetName.trim().equals("")) return false;
    if (targetType == null || targetType.trim().equals("")) return false;

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String targetGuid = null;
    boolean validated = false;

    try
    {
      // Three sources of candidates are combined here. The first two are oracle_database targets
      // that either have no CDB property or have CDB set to NO, and that hold the
      // db_lifecycle_mgmt pack. The third is non-root oracle_pdb targets whose container holds
      // that pack. After that, only versions starting with 9. or with a two-digit major number,
      // such as 12.1 or 19.3, are kept. 8.x and 100.x do not match.
      stmt = repConn.prepareStatement(
          "select target_guid from ("
          + "    select t.target_guid target_guid, t.target_name target_name, t.target_type target_type, v.property_value version "
          + "     from mgmt_targets t, mgmt_target_properties v "
          + "    where t.target_type = 'oracle_database' "
          + "      and t.target_guid = v.target_guid "
          + "      and v.property_name = 'Version' "
          + "      and not exists (select 1 from mgmt_target_properties c "
          + "                  where t.target_guid = c.target_guid "
          + "                    and c.property_name = 'CDB') "
          + "      and exists (select 1 from gc_licensed_targets lt "
          + "                  where t.target_guid = lt.target_guid "
          + "                    and lt.pack_name = 'db_lifecycle_mgmt') "
          + "union all "
          + "    select t.target_guid target_guid, t.target_name target_name, t.target_type target_type, v.property_value version "
          + "     from mgmt_targets t, mgmt_target_properties v, mgmt_target_properties c "
          + "    where t.target_type = 'oracle_database' "
          + "      and t.target_guid = v.target_guid "
          + "      and t.target_guid = c.target_guid "
          + "      and c.property_name = 'CDB' "
          + "      and c.property_value = 'NO' "
          + "      and v.property_name = 'Version' "
          + "      and exists (select 1 from gc_licensed_targets lt "
          + "                  where t.target_guid = lt.target_guid "
          + "                    and lt.pack_name = 'db_lifecycle_mgmt') "
          + "union all "
          + "    select t.target_guid target_guid, t.target_name target_name, t.target_type target_type, v.property_value version "
          + "  FROM mgmt_targets t, mgmt_target_properties v, mgmt_target_properties r "
          + "  WHERE t.target_guid = v.target_guid "
          + "    AND t.target_guid = r.target_guid "
          + "    AND t.target_type = 'oracle_pdb' "
          + "    AND v.property_name = 'Version' "
          + "    AND r.property_name = 'IS_ROOT' "
          + "    AND upper(r.property_value) = 'NO' "
          + "    AND (exists (select 1 "
          + "                 from gc_licensed_targets lt, gc$assoc_inst_with_inverse a, gc$target tcdb "
          + "                 where t.target_guid = a.source_me_guid "
          + "                   and a.dest_me_guid = tcdb.target_guid "
          + "                   and tcdb.target_guid = lt.target_guid "
          + "                   and a.assoc_type = 'member_of_composite_app' "
          + "                   and lt.pack_name = 'db_lifecycle_mgmt')) "
          + ") "
          + "    where (version like '9.%' or version like '1_.%') "
          + "      and target_name = ? "
          + "      and target_type = ? ");

      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();

      if (rs.next())
      {
        targetGuid = rs.getString(1);
      }

      // A row with a blank guid counts as not found.
      validated = ((targetGuid != null) && !targetGuid.trim().equals(""));

    }
    catch (SQLException e)
    {
      // a failed lookup leaves the database not validated
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return validated;
  }


  /**
   * Checks whether the given credentials on the target database is valid.
   *
   * @param repConn   The repository connection
   * @param targetName the target name for target
   * @param targetType the target type for target
   * @return          Whether the Database can connect.
   */
  protected boolean databaseConnectionValidated(Connection repConn, String targetName, String targetType, String userName, String password, String role)
  {
    // Any Throwable from the connection attempt, not only a SQLException, means the credentials
    // are rejected. The stack trace is printed only when debug logging is on.
    try
    {
      return CMDBUtils.canConnect(repConn, targetName, targetType, userName, password, role);
    }
    catch(Throwable t)
    {
      if(s_log.isDebugEnabled()) t.printStackTrace();
    }
    return false;
  }


  /**
   * Checks whether the given credentials has SELECT ANY DICTIONARY privilege.
   *
   * @param repConn   The repository connection
   * @param conn   connected jdbc connection
   * @param targetName the Db instance name of connected jdbc conn.
   * @param msgKey  The message table key
   * @param msgs    The message table to put error into
   * @param rb      The resource bundle for displayed strings
   * @return        Whether the given credentials has SELECT ANY DICTIONARY privilege
   */
  public static boolean privilegeSelectAnyDictionaryValidated(Connection repConn, EMConnection conn, String targetName, String msgKey, Hashtable msgs, ResourceBundle rb)
  throws SQLException
  {
    try
    {
      // Reading DBA_USERS is the probe for dictionary access. ORA-00942 (table or view does not
      // exist) means the privilege is missing. Any other SQL error is rethrown to the caller.
      conn.executeQuery("select count(1) from DBA_USERS ", 1);
    }
    catch(SQLException se)
    {
      if(se.getErrorCode() == 942)
      {
        msgs.put(msgKey,
            MessageFormat.format(CMUIUtils.getDisplayString(rb, "ERR_PRIV_SELECT_ANY_DICTIONARY"), new Object[]{conn.getUsername().toUpperCase(), targetName}));
        return false;
      }
      else throw se;
    }
    return true;
  }

  /**
   * Checks whether the given credentials has CREATE GLOBAL TEMPORARY TABLE privilege.
   *
   * @param repConn   The repository connection
   * @param conn   connected jdbc connection
   * @param targetName the Db instance name of connected jdbc conn.
   * @param msgKey  The message table key
   * @param msgs    The message table to put error into
   * @param rb      The resource bundle for displayed strings
   * @return        Whether the given credentials has CREATE GLOBAL TEMPORARY TABLE privilege.
   */
  protected boolean privilegeCreateGTTValidated(Connection repConn, EMConnection conn, String targetName, String msgKey, Hashtable msgs, ResourceBundle rb)
  throws SQLException
  {
    // do a real DDL to check privilege.
    try
    {
      // The privilege is checked by creating a real object and then dropping it at once. Only
      // ORA-01031 (insufficient privileges), or ORA-47401 anywhere in the message, is reported as
      // a missing privilege. Other errors propagate. If the create succeeds but the drop fails,
      // the error propagates and the object may be left behind.
      conn.executeDDL("create global temporary table MGMT$CM_CHECK_PRIV_CREATE_GTT (SCHEMA varchar2(30) not null, unique (SCHEMA)) on commit preserve rows ");
      conn.executeDDL("drop table MGMT$CM_CHECK_PRIV_CREATE_GTT ");
      return true;
    }
    catch(SQLException se)
    {
      if( (se.getErrorCode() == 1031) ||
          ((se.getMessage() != null) && (se.getMessage().indexOf("ORA-47401") != -1)) )
      {
        msgs.put(msgKey,
                 MessageFormat.format(CMUIUtils.getDisplayString(rb, "ERR_PRIV_CREATE_GTT"),
                                      new Object[]{conn.getUsername().toUpperCase(), targetName}));
        return false;
      }
      else throw se;
    }
  }


  /**
   * Checks whether the given credentials has CREATE PROCEDURE privilege.
   *
   * @param repConn   The repository connection
   * @param conn   connected jdbc connection
   * @param targetName the Db instance name of connected jdbc conn.
   * @param msgKey  The message table key
   * @param msgs    The message table to put error into
   * @param rb      The resource bundle for displayed strings
   * @return        Whether the given credentials has CREATE PROCEDURE privilege.
   */
  public static boolean privilegeCreateProcedureValidated(Connection repConn, EMConnection conn, String targetName, String msgKey, Hashtable msgs, ResourceBundle rb)
  throws SQLException
  {
    // do a real DDL to check privilege.
    try
    {
      // Same create-then-drop probe as privilegeCreateGTTValidated, using a procedure. "create or
      // replace" means an object left over from an earlier probe does not cause a failure.
      conn.executeDDL("create or replace procedure MGMT$CM_CHECK_PRIV_CREATE_PROC (I  in varchar2(30)) is begin null; end; ");
      conn.executeDDL("drop procedure MGMT$CM_CHECK_PRIV_CREATE_PROC ");
      return true;
    }
    catch(SQLException se)
    {
      if( (se.getErrorCode() == 1031) ||
          ((se.getMessage() != null) && (se.getMessage().indexOf("ORA-47401") != -1)) )
      {
        msgs.put(msgKey,
                 MessageFormat.format(CMUIUtils.getDisplayString(rb, "ERR_PRIV_CREATE_PROCEDURE"),
                                      new Object[]{conn.getUsername().toUpperCase(), targetName}));
        return false;
      }
      else throw se;
    }
  }


  /**
   * Checks whether the given credentials has CREATE LIBRARY privilege.
   *
   * @param repConn   The repository connection
   * @param conn   connected jdbc connection
   * @param targetName the Db instance name of connected jdbc conn.
   * @param msgKey  The message table key
   * @param msgs    The message table to put error into
   * @param rb      The resource bundle for displayed strings
   * @return        Whether the given credentials has CREATE LIBRARY privilege.
   */
  public static boolean privilegeCreateLibraryValidated(Connection repConn, EMConnection conn, String targetName, String msgKey, Hashtable msgs, ResourceBundle rb)
  throws SQLException
  {
    // do a real DDL to check privilege.
    try
    {
      // Same create-then-drop probe, using a library. The file named here is never loaded; only
      // the right to create the library is tested.
      conn.executeDDL("create or replace library MGMT$CM_CHECK_PRIV_CREATE_LIB AS 'nulllibnmuc.so' ");
      conn.executeDDL("drop library MGMT$CM_CHECK_PRIV_CREATE_LIB ");
      return true;
    }
    catch(SQLException se)
    {
      if( (se.getErrorCode() == 1031) ||
          ((se.getMessage() != null) && (se.getMessage().indexOf("ORA-47401") != -1)) )
      {
        msgs.put(msgKey,
                 MessageFormat.format(CMUIUtils.getDisplayString(rb, "ERR_PRIV_CREATE_LIBRARY"),
                                      new Object[]{conn.getUsername().toUpperCase(), targetName}));
        return false;
      }
      else throw se;
    }
  }


  /**
   * Checks whether the given credentials has CREATE DATABASE LINK privilege.
   *
   * @param repConn   The repository connection
   * @param conn   connected jdbc connection
   * @param targetName the Db instance name of connected jdbc conn.
   * @param msgKey  The message table key
   * @param msgs    The message table to put error into
   * @param rb      The resource bundle for displayed strings
   * @return        Whether the given credentials has CREATE DATABASE LINK privilege.
   */
  public static boolean privilegeCreateDatabaseLinkValidated(Connection repConn, EMConnection conn, String targetName, String msgKey, Hashtable msgs, ResourceBundle rb)
  throws SQLException
  {
    // do a real DDL to check privilege.
    try
    {
      // Same create-then-drop probe, using a database link. This is a plain create, so an existing
      // link with this name makes it fail with an error that is not a privilege error, and that
      // error is rethrown.
      conn.executeDDL("create database link MGMT$CM_CHECK_CREATE_DBLINK using 'conn str' ");
      conn.executeDDL("drop database link MGMT$CM_CHECK_CREATE_DBLINK ");
      return true;
    }
    catch(SQLException se)
    {
      if( (se.getErrorCode() == 1031) ||
          ((se.getMessage() != null) && (se.getMessage().indexOf("ORA-47401") != -1)) )
      {
        msgs.put(msgKey,
                 MessageFormat.format(CMUIUtils.getDisplayString(rb, "ERR_PRIV_CREATE_DATABASE_LINK"),
                                      new Object[]{conn.getUsername().toUpperCase(), targetName}));
        return false;
      }
      else throw se;
    }
  }

  /**
   * Returns true only when DBA is among the roles currently enabled in the session. A role that is
   * granted but not enabled does not count. SQL errors propagate to the caller.
   */
  public static boolean isDBA(Connection conn)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      stmt = conn.prepareStatement("select 1 from session_roles where role='DBA' ");
      rs = stmt.executeQuery();
      if (rs.next())
      {
        return true;
      }
      else
      {
        return false;
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Checks whether the input data for the step is validated, needs to implement by derived class.
   *
   * @param request   The given request
   * @param context   The wizard-bean's context
   * @return          The input data for the step is validated or not.
   */
  @Override
  public abstract boolean validated(HttpServletRequest request, ServletContext context);

  /**
   * Validates the Credentials bean input.
   *
   * @param repConn       The repository connection
   * @param msgs          The message table to put error into
   * @param rb            The resource bundle for displayed strings
   *
   * @return              Whether the inputs are valid
   */
  protected boolean credentialsValidated(Connection repConn, Hashtable msgs, ResourceBundle rb)
  {
    // A missing credentials bean counts as invalid.
    return ((m_cmCreds != null) && m_cmCreds.validated(repConn, msgs, rb));
  }

  /**
   * Validates the ScheduleBean input.
   *
   * @param msgs         The message table to put error into
   * @param rb           The resource bundle for displayed strings
   *
   * @return             Whether the ScheduleBean's input is validated
   */
  protected boolean scheduleValidated(Hashtable msgs, ResourceBundle rb)
  {
    return scheduleValidated(m_scheduleBean, msgs, rb);
  }

  /**
   * The only rule checked is that a job starting now must not repeat. A null schedule bean passes.
   */
  public static boolean scheduleValidated(ScheduleBean scheduleBean, Hashtable msgs, ResourceBundle rb)
  {
    boolean validated = true;

   // disallow an immediate repeating job
    if (scheduleBean != null && "now".equals(scheduleBean.getScheduleTypeSB()) &&
        !"oneTimeOnly".equals(scheduleBean.getRepeatTypeSB()))
    {
      validated = false;
      msgs.put(CMUIUtils.getDisplayString(rb, "SCHEDULE"), CMUIUtils.getDisplayString(rb, "ERR_JOB_IMMEDIATE_REPEAT"));
    }
    return validated;
  }

  /**
   * Get the Cancel URL that is passed in to a Launch page.
   * @return returnURL    The Cancel URL that is passed in to a Launch page.
   */
  public String getLaunchCancelURL()
  {
    return m_launchCancelURL;
  }

  /**
   * Remember the Cancel URL that is passed in to a Launch page.
   * @param launchCancelURL    The Cancel URL that is passed in to a Launch page.
   */
  public void setLaunchCancelURL(String launchCancelURL)
  {
    this.m_launchCancelURL = launchCancelURL;
  }

  /**
   * Gets the wizard-bean step's guid,
   * needs to implement by derived class.
   *
   * @return        The wizard step's guid
   */
  public abstract String getGuid();

  /**
   * Gets the wizard-bean step's version,
   * needs to implement by derived class.
   *
   * @return        The wizard step's version
   */
  public abstract int getVersion();

  /**
   * Gets the wizard-bean step's enum value,
   * needs to implement by derived class.
   *
   * @return        The wizard step's enum value
   */
  public abstract int getStepValue();

  /**
   * Gets the wizard-bean's connection object,
   * needs to implement by derived class.
   *
   * @return        The wizard-bean's connection object
   */
  public abstract Connection getSSConnection();

  /**
   * Gets the wizard-bean's form name,
   * needs to implement by derived class.
   *
   * @return        The wizard-bean's form name
   */
  public abstract String getFormName();

  /**
   * Gets the wizard-bean's target console page URI,
   * needs to implement by derived class.
   *
   * @return        The wizard-bean's target console page URI
   */
  public abstract String getConsoleRelativeURI();


  public String getSpecGuid()
  {
    return m_specGuid;
  }

  // logging
  private static final Category s_log = Category.getInstance(CMWizBean.class);
}
