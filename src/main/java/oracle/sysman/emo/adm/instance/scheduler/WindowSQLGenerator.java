/*
 * Builds the PL/SQL blocks that create, drop, edit, open and close a scheduler window through
 * DBMS_SCHEDULER, using a Window object's current and original values. Each builder fills a fixed
 * template by handing doSubs an array of strings in the order of the template's %s markers.
 * Creation picks one of two templates by the window's schedule type. Editing compares each
 * original value with its current value and emits one SET_ATTRIBUTE or SET_ATTRIBUTE_NULL block
 * per changed attribute, then surrounds that list with DISABLE and ENABLE calls as the enabled
 * flag requires. One shared instance is handed out by getInstance.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

/**
 *  Class used to generate simple SQL statements (like DCL) for window
 *  creation, editing. 
 **/

public class WindowSQLGenerator extends DBObjectSQLGenerator
{
  /**
   * Get the SQLGenerator object instance for this class 
   *  
   * @return SQLGenerator object instance
   **/
  public static WindowSQLGenerator getInstance()
  {
    // The instance is created on the first call and the same one is returned afterwards; the
    // generator keeps no per-window state, so every builder works only from the Window passed in.
    if (s_instance == null)
      s_instance = new WindowSQLGenerator();

    return s_instance;
  }
  
  ////////////////////////////////////////////
  // Private
  ////////////////////////////////////////////
  
  /** 
   *  Private flyweight instance
   **/
  private static WindowSQLGenerator s_instance = null;

  /**
   *  Escape single quotes of a value placed inside a quoted literal
   **/
  private static String escapeLiteral(String value)
  {
    // Null is returned unchanged rather than passed to escapeQuote; the result is meant for text
    // placed inside quotes already present in a template, such as resource_plan=>'%s'.
    return (value == null) ? null : BeanUtils.escapeQuote(value);
  }

  /**
   *  Interval expression for a duration given in minutes
   **/
  private static String minuteInterval(String minutes)
  {
    // Turns a minute count into a numtodsinterval call, so "30" becomes numtodsinterval('30',
    // 'minute') and null becomes numtodsinterval(NULL, 'minute'); the count reaches the database
    // as a string literal rather than as raw SQL.
    String arg = (minutes == null) ? "NULL" : "'" + BeanUtils.escapeQuote(minutes) + "'";
    return "numtodsinterval(" + arg + ", 'minute')";
  }


  /**
   *  DBMS_SCHEDULER.DROP_WINDOW statement template
   **/
  private String getDropSQL(BaseAdminObject obj)
  {
    String result = 
    "BEGIN\n" +
    "  DBMS_SCHEDULER.DROP_WINDOW(\n" +
    "    window_name=>'%s',\n" +
    "    force=>%s);\n" + 
    "END;\n";
    
    Window window = (Window)obj;
    
    String bindings[] = new String[2];
    
    bindings[0] = BeanUtils.addQuotes(window.getName());
    // The force flag is inserted unquoted after force=>, so getDropForce must return the text of a
    // PL/SQL boolean such as TRUE or FALSE.
    bindings[1] = window.getDropForce();
            
    result = doSubs(result, bindings);
    
    return result;
  }
  

  public Vector getDropSQLs(DBObject obj)
  {
    Vector v = new Vector();
    
    // Dropping a window takes one statement, so the returned vector always has exactly one
    // element.
    v.add(getDropSQL(obj));

    return v;
  }
  

  /**
   *  DBMS_SCHEDULER.CREATE_WINDOW statement template
   **/
  public String getCreateSQL(BaseAdminObject obj)
  {
    String strSQL = "";

    // validate the name is a simple SQL name
    Window window = (Window)obj;
    String wname = window.getName();
    validateSimpleSQLName(wname);

    // NAMED uses an existing schedule object and CALENDAR_STRING spells out start, repeat and end
    // inline; any other type leaves strSQL empty, and the empty string is returned.
    if (window.getScheduleType().equals("NAMED"))
      strSQL = getCreateSQLUsingSchedule(window);
    else if (window.getScheduleType().equals("CALENDAR_STRING")) 
      strSQL = getCreateSQLUsingCalendar(window);

    return strSQL;
  } 

  private String getCreateSQLUsingCalendar(Window window) 
  {
    String result = 
    "BEGIN\n" +
    "  DBMS_SCHEDULER.CREATE_WINDOW(\n" +
    "    window_name=>'%s',\n" +
    "    resource_plan=>'%s',\n" +
    "    start_date=>%s,\n" +
    "    duration=>%s,\n" + 
    "    repeat_interval=>%s,\n" + 
    "    end_date=>%s,\n" + 
    "    window_priority=>'%s',\n" + 
    "    comments=>%s);\n" + 
    "END;\n";
     
    // Slot order follows the %s markers: name, plan, start date, duration, repeat interval, end
    // date, priority and comment.
    String bindings[] = new String[8];
    
    bindings[0] = BeanUtils.addQuotes(window.getName());  //quote the name
    bindings[1] = escapeLiteral(window.getResourcePlan());

    bindings[2] = window.getStartDate();
    // An empty value or the word NULL in any case means no start date was chosen; the schedule
    // bean's immediate start date takes its place, so the window gets a concrete start instead of
    // NULL.
    if (bindings[2] == null || bindings[2].equals("") || "NULL".equalsIgnoreCase(bindings[2]))
    {
      // no start date given, start immediately
      WindowAttributes wa = (WindowAttributes)window.getCurrentAttributes();
      bindings[2] = wa.m_scheduleBean.getImmediateStartDate();
    }

    bindings[3] = window.getDuration();
    // An empty duration becomes the SQL keyword NULL; any other value is read as minutes, so "60"
    // becomes numtodsinterval('60', 'minute').
    if (bindings[3] == null || bindings[3].equals(""))
      bindings[3] = "NULL";
    else
      bindings[3] = minuteInterval(bindings[3]);

    bindings[4] = window.getRepeatInterval();
    // A repeat interval that begins with a quote is taken as a quoted literal: the first and last
    // characters are removed, the inside is escaped and the quotes are put back, so 'FREQ=DAILY'
    // goes in as a literal. A value without a leading quote is inserted as it is, as a SQL
    // expression.
    if (bindings[4] == null || bindings[4].equals("")) 
      bindings[4] = "NULL";
    else if (bindings[4].startsWith("'"))
      bindings[4] = "'" + escapeLiteral(bindings[4].substring(1, bindings[4].length() - 1)) + "'";

    bindings[5] = window.getEndDate();
    // The end date, unlike the start date, has no default: empty becomes NULL and any other text
    // is inserted unquoted, so it must already be a SQL date expression.
    if (bindings[5] == null || bindings[5].equals("")) 
      bindings[5] = "NULL";

    bindings[6] = escapeLiteral(window.getPriority());
    // The comments marker has no quotes of its own in the template, so they are added here around
    // the escaped text.
    bindings[7] = "'" + BeanUtils.escapeQuote(window.getComment()) + "'";
    result = doSubs(result, bindings);
    
    return result;
  }

  private String getCreateSQLUsingSchedule(Window window)
  {
    String result = 
    "BEGIN\n" +
    "  DBMS_SCHEDULER.CREATE_WINDOW(\n" +
    "    window_name=>'%s',\n" +
    "    resource_plan=>'%s',\n" +
    "    schedule_name=>'%s',\n" +
    "    duration=>%s,\n" + 
    "    window_priority=>'%s',\n" + 
    "    comments=>%s);\n" + 
    "END;\n";
    
    String bindings[] = new String[9];
    
    bindings[0] = BeanUtils.addQuotes(window.getName());  //quote the name
    bindings[1] = escapeLiteral(window.getResourcePlan());
    // The schedule is named as schema and name joined by a dot, each passed through addQuotes.
    bindings[2] = BeanUtils.addQuotes(window.getScheduleSchema()) + "." +
                  BeanUtils.addQuotes(window.getScheduleName());  //quote the name
    // Here the duration always goes through minuteInterval, so an empty value becomes
    // numtodsinterval('', 'minute') rather than the NULL keyword used in the calendar form.
    bindings[3] = minuteInterval(window.getDuration());
    bindings[4] = escapeLiteral(window.getPriority());
    bindings[5] = "'" + BeanUtils.escapeQuote(window.getComment()) + "'";
    result = doSubs(result, bindings);
    
    return result;
  }

  public Vector getCreateSQLs(BaseAdminObject obj)
  {
    Vector v = new Vector();
    Window window = (Window)obj;
    
    // Only one statement is produced; a schedule type that matches neither template adds an empty
    // string as that element.
    v.add(getCreateSQL(obj));

    return v;
  }
  

  /**
   *  DBMS_SCHEDULER.SET_ATTRIBUTE statement template
   **/
  public Vector getEditSQLs(BaseAdminObject obj)
  { 
    Window window = (Window)obj;
    WindowAttributes warw = (WindowAttributes)window.getCurrentAttributes();
    // Statements are collected in the order they must run. Each helper returns an empty string
    // when its attribute has not changed or does not apply to the current schedule type, and only
    // non-empty results are added.
    Vector v = new Vector();
    
    String strTmp;

    // RESOURCE PLAN
    strTmp = this.getEditResourcePlanSQL(window);
    if (strTmp != null && !strTmp.equals(""))
      v.add(strTmp);
    
    // WINDOW_PRIORITY
    strTmp = this.getEditPrioritySQL(window);
    if (strTmp != null && !strTmp.equals(""))
      v.add(strTmp);

    // COMMENTS
    strTmp = this.getEditCommentSQL(window);
    if (strTmp != null && !strTmp.equals(""))
      v.add(strTmp);

    // schedule type
    strTmp = this.getEditScheduleTypeSQL(window);
    // The schedule type change is added before the start date, schedule name, repeat interval and
    // end date, so the new type is set before the attributes that belong to it are written.
    if (strTmp != null && !strTmp.equals(""))
      v.add(strTmp);

   // START_DATE
    strTmp = this.getEditStartDateSQL(window);
    if (strTmp != null && !strTmp.equals(""))
      v.add(strTmp);

    // DURATION
    strTmp = this.getEditDurationSQL(window);
    if (strTmp != null && !strTmp.equals(""))
      v.add(strTmp);

    // schedule name
    strTmp = this.getEditScheduleNameSQL(window);
    if (strTmp != null && !strTmp.equals(""))
      v.add(strTmp);

    // repeat interval
    strTmp = this.getEditRepeatIntervalSQL(window);
    if (strTmp != null && !strTmp.equals(""))
      v.add(strTmp);

    // END_DATE
    strTmp = this.getEditEndDateSQL(window);
    if (strTmp != null && !strTmp.equals(""))
      v.add(strTmp);

    // enabled
    String newEnabled = window.getEnabled();

    // A null or empty enabled value leaves enabling alone, and the vector holds only the attribute
    // changes.
    if (newEnabled != null && !newEnabled.equals(""))
    {
      // When attributes change, a window that was enabled is disabled first and re-enabled last if
      // it should end enabled. For example, original TRUE, new TRUE and a new priority give
      // DISABLE, SET_ATTRIBUTE for WINDOW_PRIORITY, then ENABLE; original TRUE and new FALSE give
      // DISABLE followed by the changes.
      if (v.size() > 0)  // some attribute is edited
      {
        if ("TRUE".equals(window.getOriginalEnabled()))
        {
          // disable it before making changes
          v.insertElementAt(this.getEditEnabledSQL(window, "FALSE"), 0);
        }

        if ("TRUE".equals(newEnabled))
        {
          // enable after making changes
          v.add(this.getEditEnabledSQL(window, "TRUE"));
        }
      }
      else if (!newEnabled.equals(window.getOriginalEnabled()))
      {
        // enable/disable only
        v.add(this.getEditEnabledSQL(window, newEnabled));
      }
    }

    return v;
  }


  private String getEditResourcePlanSQL(Window window)
  {
    // equals is called on the original plan, so it must be non-null; equal plans give an empty
    // string that getEditSQLs skips.
    if (window.getOriginalResourcePlan().equals(window.getResourcePlan()))
      return "";
        
    String strSQL = 
    "BEGIN\n" +
    "  DBMS_SCHEDULER.SET_ATTRIBUTE(\n" +
    "    name=>'%s',\n" +
    "    attribute=>'%s',\n" +
    "    value=>%s);\n" +
    "END;\n"; 

    String bindings[] = new String[3];
    // Edit statements name the window as "SYS" followed by the name passed through addQuotes,
    // while the create, drop, open and close templates use the name alone.
    bindings[0] = "\"SYS\"." + BeanUtils.addQuotes(window.getName());  //quote the name
    bindings[1] = "RESOURCE_PLAN";
    bindings[2] = "'" + escapeLiteral(window.getResourcePlan()) + "'"; //quote the plan
    strSQL = doSubs(strSQL, bindings);
    
    return strSQL;
  }

  private String getEditStartDateSQL(Window window) 
  {
    // Start date belongs only to calendar windows. When the original type was NAMED the window is
    // switching to a calendar, so the statement is emitted even if the start date text did not
    // change.
    if (window.getScheduleType().equals("NAMED"))
      return "";   // ignore

    if (!window.getOriginalScheduleType().equals("NAMED") &&
        window.getOriginalStartDate().equals(window.getStartDate()))
      return "";  // not changed

    String strSQL;
    // A NULL start date is written as the schedule bean's immediate start date rather than cleared
    // with SET_ATTRIBUTE_NULL, matching what creation does for an empty start date.
    if (window.getStartDate().equalsIgnoreCase("NULL"))
    {
      strSQL =
      "BEGIN\n" +
      "  DBMS_SCHEDULER.SET_ATTRIBUTE(\n" +
      "    name=>'%s',\n" +
      "    attribute=>'%s',\n" +
      "    value=>%s);\n" +
      "END;\n"; 
      
      String bindings1[] = new String[3];
      bindings1[0] = "\"SYS\"." + BeanUtils.addQuotes(window.getName());  //quote the name
      bindings1[1] = "START_DATE";

      WindowAttributes wawd = (WindowAttributes)window.getCurrentAttributes();
      bindings1[2] =  wawd.m_scheduleBean.getImmediateStartDate();
      strSQL = doSubs(strSQL, bindings1);
      
      return strSQL;

    }

    strSQL = 
    "BEGIN\n" +
    "  DBMS_SCHEDULER.SET_ATTRIBUTE(\n" +
    "    name=>'%s',\n" +
    "    attribute=>'%s',\n" +
    "    value=>%s);\n" +
    "END;\n"; 
    
    String bindings2[] = new String[3];
    bindings2[0] = "\"SYS\"." + BeanUtils.addQuotes(window.getName());  //quote the name
    bindings2[1] = "START_DATE";
    // The start date is inserted unquoted, so it must already be a SQL date expression.
    bindings2[2] = window.getStartDate(); 
    strSQL = doSubs(strSQL, bindings2);
    
    return strSQL;
  }

  private String getEditDurationSQL(Window window) 
  {
    // Duration applies to both schedule types, so it is compared without looking at the type; a
    // change is written through minuteInterval as in creation.
    if (!window.getOriginalDuration().equals(window.getDuration()))
    {
      String strSQL = 
      "BEGIN\n" +
      "  DBMS_SCHEDULER.SET_ATTRIBUTE(\n" +
      "    name=>'%s',\n" +
      "    attribute=>'%s',\n" +
      "    value=>%s);\n" +
      "END;\n"; 
      
      String bindings1[] = new String[3];
      bindings1[0] = "\"SYS\"." + BeanUtils.addQuotes(window.getName());  //quote the name
      bindings1[1] = "DURATION";
      bindings1[2] = minuteInterval(window.getDuration());
      strSQL = doSubs(strSQL, bindings1);
      
      return strSQL;
  
    }

    return "";
  }

  private String getEditScheduleNameSQL(Window window)
  {
    // schedule name
    if (window.getScheduleType().equals("CALENDAR_STRING"))
      return "";   // ignore

    // A switch from a calendar to NAMED always writes the schedule name; otherwise the name is
    // written only when the schema or the name differs from the original.
    if (!window.getOriginalScheduleType().equals("CALENDAR_STRING") &&
        (window.getOriginalScheduleSchema().equals(window.getScheduleSchema())) &&
        (window.getOriginalScheduleName().equals(window.getScheduleName())))
      return "";  // not changed

    String strSQL;
    strSQL = 
    "BEGIN\n" +
    "  DBMS_SCHEDULER.SET_ATTRIBUTE(\n" +
    "    name=>'%s',\n" +
    "    attribute=>'%s',\n" +
    "    value=>%s);\n" +
    "END;\n"; 

            
    String bindings2[] = new String[3];
    bindings2[0] = "\"SYS\"." + BeanUtils.addQuotes(window.getName());  //quote the name
    bindings2[1] = "SCHEDULE_NAME";
    // The value marker has no quotes of its own in the template, so the schema-qualified name is
    // wrapped in single quotes here to pass it as a string.
    bindings2[2] = "'" +   //quote the name
                   BeanUtils.addQuotes(window.getScheduleSchema()) + "." + 
                   BeanUtils.addQuotes(window.getScheduleName()) + "'"; //quote name
    strSQL = doSubs(strSQL, bindings2);
            
    return strSQL;
  
  }
  
  private String getEditRepeatIntervalSQL(Window window) 
  {
    // repeat interval
    if (window.getScheduleType().equals("NAMED"))
      return "";   // ignore

    // As with the start date, a switch from NAMED to a calendar forces the repeat interval to be
    // written.
    if (!window.getOriginalScheduleType().equals("NAMED") &&
        window.getOriginalRepeatInterval().equals(window.getRepeatInterval()))
      return "";  // not changed
    
    String strSQL;
    // NULL in any case clears the attribute with SET_ATTRIBUTE_NULL instead of writing a value.
    if ("NULL".equalsIgnoreCase(window.getRepeatInterval()))
    {
      strSQL = 
      "BEGIN\n" +
      "  DBMS_SCHEDULER.SET_ATTRIBUTE_NULL(\n" +
      "    name=>'%s',\n" +
      "    attribute=>'%s');\n" +
      "END;\n"; 
      
      String bindings[] = new String[2];
      bindings[0] = "\"SYS\"." + BeanUtils.addQuotes(window.getName());  //quote the name
      bindings[1] = "REPEAT_INTERVAL";
      strSQL = doSubs(strSQL, bindings);
      
      return strSQL; 
    }

    strSQL = 
    "BEGIN\n" +
    "  DBMS_SCHEDULER.SET_ATTRIBUTE(\n" +
    "    name=>'%s',\n" +
    "    attribute=>'%s',\n" +
    "    value=>%s);\n" +
    "END;\n"; 

    String bindings2[] = new String[3];
    bindings2[0] = "\"SYS\"." + BeanUtils.addQuotes(window.getName());  //quote the name
    bindings2[1] = "REPEAT_INTERVAL";
    
    // pass the repeat interval as a string literal; an expression that comes in single quotes
    // has the quotes inside it doubled, any other is quoted
    String interval = window.getRepeatInterval();
    if (interval.startsWith("'"))
      bindings2[2] = "'" + escapeLiteral(interval.substring(1, interval.length() - 1)) + "'";
    else
      bindings2[2] = "'" + escapeLiteral(window.getRepeatInterval()) + "'";  
    strSQL = doSubs(strSQL, bindings2);
    
    return strSQL;
    
  }
  
  private String getEditScheduleTypeSQL(Window window) 
  {
    // Emitted whenever the type differs; the type-specific helpers make the same original-type
    // check to decide whether to rewrite their attributes.
    if (!window.getOriginalScheduleType().equals(window.getScheduleType()))
    {
      String strSQL = 
      "BEGIN\n" +
      "  DBMS_SCHEDULER.SET_ATTRIBUTE(\n" +
      "    name=>'%s',\n" +
      "    attribute=>'%s',\n" +
      "    value=>%s);\n" +
      "END;\n"; 
      
      String bindings1[] = new String[3];
      bindings1[0] = "\"SYS\"." + BeanUtils.addQuotes(window.getName());  //quote the name
      bindings1[1] = "SCHEDULE_TYPE";
      bindings1[2] = "'" + escapeLiteral(window.getScheduleType()) + "'";
      strSQL = doSubs(strSQL, bindings1);
      
      return strSQL; 
    }
    
    return "";
  
  }
  

  private String getEditEndDateSQL(Window window) 
  {
    // END_DATE
    if (window.getScheduleType().equals("NAMED"))
      return "";   // ignore 
        
    if (!window.getOriginalScheduleType().equals("NAMED") &&
        window.getOriginalEndDate().equals(window.getEndDate()))
      return "";  // not changed
    
    String strSQL;
    // NULL in any case clears the end date with SET_ATTRIBUTE_NULL; any other value is written
    // unquoted, so it must be a SQL date expression.
    if (window.getEndDate().equalsIgnoreCase("NULL"))
    {
      strSQL =
      "BEGIN\n" +
      "  DBMS_SCHEDULER.SET_ATTRIBUTE_NULL(\n" +
      "    name=>'%s',\n" +
      "    attribute=>'%s');\n" +
      "END;\n"; 
      
      String bindings3[] = new String[2];
      bindings3[0] = "\"SYS\"." + BeanUtils.addQuotes(window.getName());  //quote the name
      bindings3[1] = "END_DATE";
      strSQL = doSubs(strSQL, bindings3);
      
      return strSQL;
    }
    
    strSQL = 
    "BEGIN\n" +
    "  DBMS_SCHEDULER.SET_ATTRIBUTE(\n" +
    "    name=>'%s',\n" +
    "    attribute=>'%s',\n" +
    "    value=>%s);\n" +
    "END;\n";
                 
    String bindings4[] = new String[3];
    bindings4[0] = "\"SYS\"." + BeanUtils.addQuotes(window.getName());  //quote the name
    bindings4[1] = "END_DATE";
    bindings4[2] = window.getEndDate(); 
    strSQL = doSubs(strSQL, bindings4);
    
    return strSQL;
 
  }

  private String getEditEnabledSQL(Window window, String stEnabled)
  {
    String strSQL;
    
    // Only the exact text TRUE enables; any other value, null included, builds a DISABLE with
    // force=>TRUE.
    if ("TRUE".equals(stEnabled))
    {
      strSQL = "BEGIN\n" +
               "  DBMS_SCHEDULER.ENABLE(\n" +
               "    name=>'%s');\n" +
               "END;\n";
    }
    else
    {
      strSQL = "BEGIN\n" +
               "  DBMS_SCHEDULER.DISABLE(\n" +
               "    name=>'%s',\n" +
               "    force=>TRUE);\n" +
               "END;\n";
    }

    String bindings[] = new String[1];
    bindings[0] = "\"SYS\"." + BeanUtils.addQuotes(window.getName());
    strSQL = doSubs(strSQL, bindings);
    
    return strSQL;
  }
  

  private String getEditPrioritySQL(Window window)
  {
    // An unchanged priority gives an empty string; a new one is escaped and quoted as a string
    // literal.
    if (window.getOriginalPriority().equals(window.getPriority()))
      return "";
        
    String strSQL = 
    "BEGIN\n" +
    "  DBMS_SCHEDULER.SET_ATTRIBUTE(\n" +
    "    name=>'%s',\n" +
    "    attribute=>'%s',\n" +
    "    value=>%s);\n" +
    "END;\n";
                
    String bindings[] = new String[3];
    bindings[0] = "\"SYS\"." + BeanUtils.addQuotes(window.getName());  //quote the name
    bindings[1] = "WINDOW_PRIORITY";   
    bindings[2] = "'" + escapeLiteral(window.getPriority()) + "'"; //quote the priority 
    strSQL = doSubs(strSQL, bindings);
    
    return strSQL;
  }

  private String getEditCommentSQL(Window window)
  {
    // Comments are compared exactly, so a change of case or spacing alone is written as a new
    // value.
    if (window.getOriginalComment().equals(window.getComment()))
      return "";
        
    String strSQL = 
    "BEGIN\n" +
    "  DBMS_SCHEDULER.SET_ATTRIBUTE(\n" +
    "    name=>'%s',\n" +
    "    attribute=>'%s',\n" +
    "    value=>%s);\n" +
    "END;\n";
               
    String bindings[] = new String[3];
    bindings[0] = "\"SYS\"." + BeanUtils.addQuotes(window.getName());  //quote the name
    bindings[1] = "COMMENTS";
    bindings[2] = "'" + BeanUtils.escapeQuote(window.getComment()) + "'";  //escape the quote
    strSQL = doSubs(strSQL, bindings);
    
    return strSQL;
  }
  
  /**
   *  DBMS_SCHEDULER.OPEN_WINDOW statement template
   **/
  public String getOpenSQL(BaseAdminObject obj)
  {
    String strSQL = 
    "BEGIN\n" +
    "  DBMS_SCHEDULER.OPEN_WINDOW(\n" +
    "    window_name=>'%s',\n" +
    "    duration=>%s,\n" +
    "    force=>%s);\n" +
    "END;\n";
  
    Window window = (Window)obj;
    String bindings[] = new String[3];
    bindings[0] = BeanUtils.addQuotes(window.getName());  //quote the name
    // The open duration is turned into text and then into a minute interval, so 90 becomes
    // numtodsinterval('90', 'minute'); force is inserted unquoted, as in the drop template.
    bindings[1] = minuteInterval(String.valueOf(window.getOpenDuration()));
    bindings[2] = window.getOpenForce();
    strSQL = doSubs(strSQL, bindings);
    
    return strSQL;
  }

  /**
   *  DBMS_SCHEDULER.CLOSE_WINDOW statement template
   **/
  public String getCloseSQL(BaseAdminObject obj)
  {
    String strSQL =
    "BEGIN\n" +
    "  DBMS_SCHEDULER.CLOSE_WINDOW(\n" +
    "    window_name=>'%s');\n" +
    "END;\n";

    Window window = (Window)obj;
    String bindings[] = new String[1];
    // Closing needs only the window name, so the template has a single marker.
    bindings[0] = BeanUtils.addQuotes(window.getName());  //quote the name
    strSQL = doSubs(strSQL, bindings);

    return strSQL;
  }

}
