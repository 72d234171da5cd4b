package oracle.sysman.emo.adm.instance.rsrcdir;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.ComponentDBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

/**
 * Form bean for one directive of a resource directive set. It keeps no attribute state of its own:
 * current and original attributes live inside the parent RsrcdirBean's attribute objects, so every
 * accessor requires a parent RsrcdirBean.
 */
public class RsrcdirDirectiveBean extends ComponentDBObject
{
  /**
   * Column positions of a directive row: the group name first, then eight CPU level columns (1
   * through 8).
   */
  private static final int GROUP_COL = 0;
  private static final int CPU_P1_COL = 1;
  private static final int CPU_P2_COL = 2;
  private static final int CPU_P3_COL = 3;
  private static final int CPU_P4_COL = 4;
  private static final int CPU_P5_COL = 5;
  private static final int CPU_P6_COL = 6;
  private static final int CPU_P7_COL = 7;
  private static final int CPU_P8_COL = 8;
  private static final int NUM_CPU_COLS = 8;

  private RsrcdirDirectiveSQLGenerator m_rsrcdirDirectiveSQLGenerator = null;
  private RsrcdirDirectiveAttributes m_currentAttributes = null;
  private Vector m_directives = null;
  private EMConnection m_emConnection = null;

  public RsrcdirDirectiveBean()
  {
    super();
  }

  public void setEMConnection(EMConnection emConnection)
  {
    m_emConnection = emConnection;
  }

  /**
   * Obtain the SQL Generator for this object
   * @return the SQL Generator that can be used to save
   * modifications back to the database.
   */
  public EMObjectSQLGenerator getSQLGenerator()
  {
    String dbVersion = null;

    // The generator is a shared single instance, so it is fetched once and cached here.
    if (null == m_rsrcdirDirectiveSQLGenerator)
      m_rsrcdirDirectiveSQLGenerator = RsrcdirDirectiveSQLGenerator.getInstance();

    return m_rsrcdirDirectiveSQLGenerator;
  }

  public EMObjectInitializer getInitializer()
  {
    RsrcdirBean rsrcdirBean = (RsrcdirBean)getParentAdminObject();
    int iniType = rsrcdirBean.getInitializationType();
    EMObjectInitializer initializer = null;

    // initialization type 0: load from the database
    if (0 == iniType)
    {
      initializer = DBRsrcdirDirectiveInitializer.getInstance();
    }

    return initializer;
  }

  public String getRsrcdirName()
  {
    RsrcdirBean rsrcdirBean = (RsrcdirBean)getParentAdminObject();

    return rsrcdirBean.getName();
  }

  public void setRsrcdirName(String rsrcdirName)
  {
    RsrcdirBean rsrcdirBean = (RsrcdirBean)getParentAdminObject();

    rsrcdirBean.setName(rsrcdirName);
  }

  /**
   * Retrieve the names of the checkbox form fields of the directive.
   *
   * @return Vector of String objects
   */
  public Vector getCheckboxNames()
  {
    Vector checkboxNames = new Vector();

    checkboxNames.addElement("useActiveTimeEstimate");

    return checkboxNames;
  }

  /**
   * refresh the current settings
   */
  private void refreshCurrentAttributes()
  {
    m_currentAttributes = (RsrcdirDirectiveAttributes)getCurrentAttributes();
  }

  /**
   * Set all the defaults for the Directive attributes.
   * @param an instance of DirectiveAttribues
   */
  public static void setDefaults(RsrcdirDirectiveAttributes directiveAttributes)
  {
  }

  public Vector getAvailDirectives()
  {
    RsrcdirBean rsrcdirBean = (RsrcdirBean)getParentAdminObject();

    return(rsrcdirBean.getAvailDirectives());
  }

  /**
   * Fills in empty attribute objects only where none exist yet, so values already loaded or edited
   * are kept.
   */
  protected void setCurrentAndOriginal()
  {
    if (null == getCurrentAttributes())
    {
      setCurrentAttributes(new RsrcdirDirectiveAttributes());
    }

    if (null == getOriginalAttributes())
    {
      setOriginalAttributes(new RsrcdirDirectiveAttributes());
    }
  }

  /**
   * Return the current attributes of the Rsrcdir Directive under examination. The properties
   * on this objects (below this level of the hierarchy) can branch
   * off of the associated attributes that manage them.
   * @return An instance of ComponentAttributes that has been filled with the current settings
   * of this object.
   */
  public ComponentAttributes getCurrentAttributes()
  {
    RsrcdirBean rsrcdirBean = (RsrcdirBean)getParentAdminObject();

    // Reads through the parent's current attributes on every call; replacing the parent's
    // attributes object is seen here at once.
    return((RsrcdirAttributes)rsrcdirBean.getCurrentAttributes()).m_rsrcdirDirectiveAttributes;
  }

  /**
   * Return the original attributes of the Rsrcdir Directive.
   * @return An instance of ComponentAttributes that has been filled with the original settings
   * of this object as retrieved from the database.
   */
  public ComponentAttributes getOriginalAttributes()
  {
    RsrcdirBean rsrcdirBean = (RsrcdirBean)getParentAdminObject();

    return((RsrcdirAttributes)rsrcdirBean.getOriginalAttributes()).m_rsrcdirDirectiveAttributes;
  }

  /**
   * Sets the current attributes of the data structure.
   * @param ComponentAttributes obj An instance of ComponentAttributes that has been assigned
   * the modified values of the Rsrcdir Directive object being edited.
   */
  public void setCurrentAttributes(ComponentAttributes obj)
  {
    RsrcdirBean rsrcdirBean = (RsrcdirBean)getParentAdminObject();

    ((RsrcdirAttributes)rsrcdirBean.getCurrentAttributes()).m_rsrcdirDirectiveAttributes =
      (RsrcdirDirectiveAttributes)obj;
  }

  /**
   * Sets the original attributes of the data structure.
   * @param ComponentAttributes obj An instance of ComponentAttributes that has been assigned
   * freshly queried data from the database of the Rsrcdir Directive.
   */
  public void setOriginalAttributes(ComponentAttributes obj)
  {
    RsrcdirBean rsrcdirBean = (RsrcdirBean)getParentAdminObject();

    ((RsrcdirAttributes)rsrcdirBean.getOriginalAttributes()).m_rsrcdirDirectiveAttributes =
      (RsrcdirDirectiveAttributes)obj;
  }

  /**
   * Validates the Rsrcdir Directive being created/modified.
   * @param Hashtable errors to be filled in if errors are present.
   */
  public void validate(Hashtable errors)
  {
    String directiveName = getDirectiveName();
    RsrcdirBean rsrcdirBean = (RsrcdirBean)getParentAdminObject();

    // An empty name and a name with a space are reported under the same key, so only one name
    // error is recorded at a time.
    if ((directiveName == null) || directiveName.equals(""))
    {
      errors.put(rsrcdirBean.getString("DIRECTIVE_NAME"),
                 rsrcdirBean.getString("NAME_ERROR"));
    }
    else
    {
      // check to see if name has a space in it
      if (-1 != directiveName.indexOf(' '))
      {
        errors.put(rsrcdirBean.getString("DIRECTIVE_NAME"),
                   rsrcdirBean.getString("NAME_SPACE_ERROR"));
      }
    }
  }

  /**
   * Builds a javascript link that opens the value chooser popup, 300 wide by 350 high, for the
   * field named by oname.
   */
  private String getSelectValueDest(String oname)
  {
    String url = new StringBuilder().append("rsrcdir?event=selectValue&oname=").append(oname).append("&")
      .append("pageName").append("=/database/instance/rsrcdir/rsrcdirGeneral")
      .toString();
    String height = "350";
    String width = "300";
    return "javascript:launchLov('" + url + "'," + width + "," + height + ")";
  }

  /**
   * Use this method to retrieve the value of the Directive Name HTML form field.
   * @return String value for the field.
   */
  public String getDirectiveName()
  {
    String directiveName = new String();

    // Attributes are refreshed before every read or write because the parent may have swapped in a
    // new attributes object since the last call.
    refreshCurrentAttributes();

    if (null != m_currentAttributes.directive)
    {
      directiveName = m_currentAttributes.directive;
    }

    return directiveName;
  }

  public void setDirectiveName(String directiveName)
  {
    refreshCurrentAttributes();

    m_currentAttributes.directive = directiveName;
  }

  /**
   * Use this method to retrieve the value of the description HTML form field.
   * @return String value for the field.
   */
  public String getDescription()
  {
    // Returns an empty string, never null, when no description is set.
    String description = new String();

    refreshCurrentAttributes();

    if (null != m_currentAttributes.description)
    {
      description = m_currentAttributes.description;
    }

    return description;
  }

  public void setDescription(String description)
  {
    refreshCurrentAttributes();

    m_currentAttributes.description = description;
  }

  /**
   * Use this method to retrieve the value of the active_time_in_call HTML form field.
   * @return String value for the field.
   */
  public String getActiveTimeInCall()
  {
    String value = new String();

    refreshCurrentAttributes();

    int intValue = m_currentAttributes.active_time_in_call;
    value = RsrcdirDirectiveAttributes.getIntAsString(intValue);

    return value;
  }

  public void setActiveTimeInCall(String value)
  {
    refreshCurrentAttributes();

    int intValue = RsrcdirDirectiveAttributes.getStringAsInt(value);
    m_currentAttributes.active_time_in_call = intValue;
  }

  /**
   * Use this method to retrieve the value of the active_time_in_call_switch HTML form field.
   * @return String value for the field.
   */
  public String getActiveTimeInCallSwitch()
  {
    String value = new String();

    refreshCurrentAttributes();

    if (null != m_currentAttributes.active_time_in_call_switch)
    {
      value = m_currentAttributes.active_time_in_call_switch;
    }

    return value;
  }

  public void setActiveTimeInCallSwitch(String value)
  {
    refreshCurrentAttributes();
    m_currentAttributes.active_time_in_call_switch = value;
  }

  public Vector getActiveTimeInCallOptions()
  {
    return(getSwitchOptions());
  }

  /**
   * Use this method to retrieve the value of the end_call_switch HTML form field.
   * @return String value for the field.
   */
  public String getEndCallSwitch()
  {
    String value = new String();

    refreshCurrentAttributes();

    if (null != m_currentAttributes.end_call_switch)
    {
      value = m_currentAttributes.end_call_switch;
    }

    return value;
  }

  public void setEndCallSwitch(String value)
  {
    refreshCurrentAttributes();
    m_currentAttributes.end_call_switch = value;
  }

  public Vector getEndCallOptions()
  {
    return getSwitchOptions();
  }

  /**
   * Use this method to retrieve the value of the useActiveTimeEstimate HTML form field.
   * @return Boolean value for the field.
   */
  public boolean getUseActiveTimeEstimate()
  {
    refreshCurrentAttributes();

    return m_currentAttributes.use_active_time_estimate;
  }

  public void setUseActiveTimeEstimate(boolean value)
  {
    refreshCurrentAttributes();

    // Stored as a Boolean object, while the getter reads it back as a primitive boolean, relying
    // on auto-unboxing.
    m_currentAttributes.use_active_time_estimate = new Boolean(value);
  }

  /**
   * Use this method to retrieve the value of the active_time_in_group_switch HTML form field.
   * @return String value for the field.
   */
  public String getActiveTimeInGroupSwitch()
  {
    String value = new String();

    refreshCurrentAttributes();

    if (null != m_currentAttributes.active_time_in_group_switch)
    {
      value = m_currentAttributes.active_time_in_group_switch;
    }

    return value;
  }

  public void setActiveTimeInGroupSwitch(String value)
  {
    refreshCurrentAttributes();

    m_currentAttributes.active_time_in_group_switch = value;
  }

  public Vector getActiveTimeInGroupOptions()
  {
    return(getSwitchOptions());
  }

  /**
   * Use this method to retrieve the value of the connect_time_switch HTML form field.
   * @return String value for the field.
   */
  public String getConnectTimeSwitch()
  {
    String value = new String();

    refreshCurrentAttributes();

    if (null != m_currentAttributes.connect_time_switch)
    {
      value = m_currentAttributes.connect_time_switch;
    }

    return value;
  }

  public void setConnectTimeSwitch(String value)
  {
    refreshCurrentAttributes();

    m_currentAttributes.connect_time_switch = value;
  }

  public Vector getConnectTimeOptions()
  {
    return(getSwitchOptions());
  }

  /**
   * Use this method to retrieve the value of the idle_time_in_group_switch HTML form field.
   * @return String value for the field.
   */
  public String getIdleTimeInGroupSwitch()
  {
    String value = new String();

    refreshCurrentAttributes();

    if (null != m_currentAttributes.idle_time_in_group_switch)
    {
      value = m_currentAttributes.idle_time_in_group_switch;
    }

    return value;
  }

  public void setIdleTimeInGroupSwitch(String value)
  {
    refreshCurrentAttributes();

    m_currentAttributes.idle_time_in_group_switch = value;
  }

  public Vector getIdleTimeInGroupOptions()
  {
    return getSwitchOptions();
  }

  /**
   * Use this method to retrieve the value of the idle_blocker_time HTML form field.
   * @return String value for the field.
   */
  public String getIdleBlockerTime()
  {
    String value = new String();

    refreshCurrentAttributes();

    int intValue = m_currentAttributes.idle_blocker_time;
    value = RsrcdirDirectiveAttributes.getIntAsString(intValue);

    return value;
  }

  public void setIdleBlockerTime(String value)
  {
    refreshCurrentAttributes();

    int intValue = RsrcdirDirectiveAttributes.getStringAsInt(value);
    m_currentAttributes.idle_blocker_time = intValue;
  }

  /**
   * Use this method to retrieve the value of the target_undo_quota HTML form field.
   * @return String value for the field.
   */
  public String getTargetUndoQuota()
  {
    String value = new String();

    refreshCurrentAttributes();

    int intValue = m_currentAttributes.target_undo_quota;
    value = RsrcdirDirectiveAttributes.getIntAsString(intValue);

    return value;
  }

  public void setTargetUndoQuota(String value)
  {
    refreshCurrentAttributes();

    int intValue = RsrcdirDirectiveAttributes.getStringAsInt(value);
    m_currentAttributes.target_undo_quota = intValue;
  }

  /**
   * Use this method to retrieve the value of the parallel_degree_limit HTML form field.
   * @return String value for the field.
   */
  public String getParallelDegreeLimit()
  {
    String value = new String();

    refreshCurrentAttributes();

    int intValue = m_currentAttributes.parallel_degree_limit;
    value = RsrcdirDirectiveAttributes.getIntAsString(intValue);

    return value;
  }

  public void setParallelDegreeLimit(String value)
  {
    refreshCurrentAttributes();

    int intValue = RsrcdirDirectiveAttributes.getStringAsInt(value);
    m_currentAttributes.parallel_degree_limit = intValue;
  }

  /**
   * Use this method to retrieve the value of the undo_quota HTML form field.
   * @return String value for the field.
   */
  public String getUndoQuota()
  {
    String value = new String();

    refreshCurrentAttributes();

    int intValue = m_currentAttributes.undo_quota;
    value = RsrcdirDirectiveAttributes.getIntAsString(intValue);

    return value;
  }

  public void setUndoQuota(String value)
  {
    refreshCurrentAttributes();

    int intValue = RsrcdirDirectiveAttributes.getStringAsInt(value);
    m_currentAttributes.undo_quota = intValue;
  }

  /**
   * Use this method to retrieve the value of the temp_quota HTML form field.
   * @return String value for the field.
   */
  public String getTempQuota()
  {
    String value = new String();

    refreshCurrentAttributes();

    int intValue = m_currentAttributes.temp_quota;
    value = RsrcdirDirectiveAttributes.getIntAsString(intValue);

    return value;
  }

  public void setTempQuota(String value)
  {
    refreshCurrentAttributes();

    int intValue = RsrcdirDirectiveAttributes.getStringAsInt(value);
    m_currentAttributes.temp_quota = intValue;
  }

  /**
   * Use this method to retrieve the value of the active_session_limit HTML form field.
   * @return String value for the field.
   */
  public String getActiveSessionLimit()
  {
    String value = new String();

    refreshCurrentAttributes();

    int intValue = m_currentAttributes.active_session_limit;
    value = RsrcdirDirectiveAttributes.getIntAsString(intValue);

    return value;
  }

  public void setActiveSessionLimit(String value)
  {
    refreshCurrentAttributes();

    int intValue = RsrcdirDirectiveAttributes.getStringAsInt(value);
    m_currentAttributes.active_session_limit = intValue;
  }

  //
  // Group Max Sessions Choices
  //
  private static final String[] groupMaxSessionsChoices = new String[]
    {
      "UNLIMITED",
      "1",
      "2",
      "10"
    };

  public String getGroupMaxSessionsDest()
  {
    return(getSelectValueDest("groupMaxSessions"));
  }

  public String getGroupMaxSessions()
  {
    refreshCurrentAttributes();

    // A stored value of -1 means no limit and is shown as the first choice, "UNLIMITED"; any other
    // value is shown as its number.
    String value = groupMaxSessionsChoices[0];
    int currentValue = m_currentAttributes.group_max_sessions;

    if (-1 != currentValue)
    {
      value = RsrcdirDirectiveAttributes.getIntAsString(currentValue);
    }

    return value;
  }

  public void setGroupMaxSessions(String selectedValue)
  {
    refreshCurrentAttributes();
    m_currentAttributes.group_max_sessions = RsrcdirDirectiveAttributes.getStringAsInt(selectedValue);
  }

  //
  // Active Time in Group choices
  //
  private static final String[] activeTimeInGroupChoices = new String[]
    {
      "UNLIMITED",
      "10",
      "60",
      "360"
    };

  public String getActiveTimeinGroupDest()
  {
    return(getSelectValueDest("activeTimeInGroup"));
  }

  public String getActiveTimeInGroup()
  {
    refreshCurrentAttributes();

    String value = activeTimeInGroupChoices[0];
    int currentValue = m_currentAttributes.active_time_in_group;

    if (-1 != currentValue)
    {
      value = RsrcdirDirectiveAttributes.getIntAsString(currentValue);
    }

    return value;
  }

  public void setActiveTimeInGroup(String selectedValue)
  {
    refreshCurrentAttributes();
    m_currentAttributes.active_time_in_group = RsrcdirDirectiveAttributes.getStringAsInt(selectedValue);
  }

  //
  // Connect Time Choices
  //
  private static final String[] connectTimeChoices = new String[]
    {
      "UNLIMITED",
      "30",
      "60",
      "120"
    };

  public String getConnectTimeDest()
  {
    return(getSelectValueDest("connectTime"));
  }

  public String getConnectTime()
  {
    refreshCurrentAttributes();

    String value = connectTimeChoices[0];
    int currentValue = m_currentAttributes.connect_time;

    if (-1 != currentValue)
    {
      value = RsrcdirDirectiveAttributes.getIntAsString(currentValue);
    }

    return value;
  }

  public void setConnectTime(String selectedValue)
  {
    refreshCurrentAttributes();
    m_currentAttributes.connect_time = RsrcdirDirectiveAttributes.getStringAsInt(selectedValue);
  }

  //
  // Idle Time Choices
  //
  private static final String[] idleTimeInGroupChoices = new String[]
    {
      "UNLIMITED",
      "1",
      "15",
      "60"
    };

  public String getIdleTimeInGroupDest()
  {
    return(getSelectValueDest("idleTimeInGroup"));
  }

  public String getIdleTimeInGroup()
  {
    refreshCurrentAttributes();

    // When unset, this field shows the first choice ("UNLIMITED"), like the other choice fields.
    String value = idleTimeInGroupChoices[0];
    int currentValue = m_currentAttributes.idle_time_in_group;

    if (-1 != currentValue)
    {
      value = RsrcdirDirectiveAttributes.getIntAsString(currentValue);
    }

    return value;
  }

  public void setIdleTimeInGroup(String selectedValue)
  {
    refreshCurrentAttributes();
    m_currentAttributes.idle_time_in_group = RsrcdirDirectiveAttributes.getStringAsInt(selectedValue);
  }

  //
  // Private Memory Target choices
  //
  private static final String[] privateMemoryTargetChoices = new String[]
    {
      "UNLIMITED",
      "4",
      "16",
      "256"
    };

  public String getPrivateMemoryTarget()
  {

    refreshCurrentAttributes();

    String value = privateMemoryTargetChoices[0];
    int currentValue = m_currentAttributes.private_memory_target;

    if (-1 != currentValue)
    {
      value = RsrcdirDirectiveAttributes.getIntAsString(currentValue);
    }

    return value;
  }

  public void setPrivateMemoryTarget(String selectedValue)
  {
    refreshCurrentAttributes();
    m_currentAttributes.private_memory_target = RsrcdirDirectiveAttributes.getStringAsInt(selectedValue);
  }

  /**
   * return a Vector with the appropriate list of strings as values
   * for the specified value.  Uses the real value and not the display.
   *
   * @param oname name of the field whose choices are wanted
   * @return Vector values
   */
  public Vector getValues(String oname)
  {
    String[] choices = null;
    Vector values = new Vector();

    // see which value we have
    if (oname.equals("groupMaxSessions"))
    {
      choices = groupMaxSessionsChoices;
    }
    else if (oname.equals("activeTimeInGroup"))
    {
      choices = activeTimeInGroupChoices;
    }
    else if (oname.equals("connectTime"))
    {
      choices = connectTimeChoices;
    }
    else if (oname.equals("idleTimeInGroup"))
    {
      choices = idleTimeInGroupChoices;
    }
    else if (oname.equals("privateMemoryTarget"))
    {
      choices = privateMemoryTargetChoices;
    }

    if (null != choices)
    {
      // Copies the array into a new Vector so callers cannot change the shared static choice list.
      values = new Vector(Arrays.asList(choices));
    }

    return values;
  }

  /**
   * Switch targets are the three fixed keywords followed by the parent's available group names;
   * with no parent only the keywords are returned.
   */
  public Vector getSwitchOptions()
  {
    Vector options = new Vector();
    String[] optNames = new String[] {"TERMINATE",
                                      "HOME",
                                      "NULL"};

    for (int i = 0; i < optNames.length; i++)
    {
      options.addElement(new String(optNames[i]));
    }

    RsrcdirBean rsrcdirBean = (RsrcdirBean)getParentAdminObject();
    if (null != rsrcdirBean)
    {
      options.addAll(rsrcdirBean.getAvailGroupNames());
    }
    
    return options;
  }

  public boolean getDbVersionPre10()
  {
    RsrcdirBean rsrcdirBean = (RsrcdirBean)getParentAdminObject();

    return rsrcdirBean.getDbVersionPre10();
  }

  public boolean getDbVersion901to10()
  {
    RsrcdirBean rsrcdirBean = (RsrcdirBean)getParentAdminObject();

    return rsrcdirBean.getDbVersion901to10();
  }

}
