/*
 * Backs a web page that creates, views and edits an Oracle refresh group. The group's attributes
 * live in two RefGroupAttributes snapshots: the getters and setters edit the current one, and the
 * original keeps the values as loaded, so membership changes are worked out by comparing the two
 * materialized view lists. The next run is kept as a date type code that picks SYSDATE, a calendar
 * value built from the date and time fields, or a free SQL expression. The interval is rebuilt
 * from a number and a unit by updateInterval. DDL comes from the SQL generator via getSqlList, and
 * failures reach the page as an "errors" request attribute.
 */
package oracle.sysman.emo.adm.schema.refgroup;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.MViewMsg;
import oracle.sysman.db.rsc.schm.RefGroupMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.schema.DestSchemaAndObject;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.schema.SchemaObjectDataSource;
import oracle.sysman.emo.adm.schema.SchemaObjectUIDataSource;

public class RefGroup extends SchemaObject
{
  /**
   * Internal unit keys that m_intervalOption holds and updateInterval compares against;
   * setIntervalOption maps the localized labels onto them.
   */
  static final String DAYS = "DAYS";
  static final String HOURS = "HOURS";
  static final String MINUTES = "MINUTES";
  static final String SECONDS = "SECONDS";

  public static final String DASH     = "-";
  public static final String COLON    = ":";
  public static final String SPACE    = " ";
  public static final String SYSDATE  = "SYSDATE";

  /**
   * Cached RefGroupMsg bundle used by getNLSMsg, loaded on first lookup for the locale current at
   * that moment.
   */
  private ResourceBundle   m_rb = null;
  private DateFormat m_nlsFormat = null;
  /**
   * Interval count as typed, kept as a string until updateInterval parses it; with the default
   * unit it means one minute.
   */
  private String m_intervalUnit = "1";
  private String m_intervalOption = "MINUTES";
  /**
   * Schema and name of the materialized view chosen in the selector, kept apart from the group's
   * own member list.
   */
  private String m_onMViewSchema = "";
  private String m_onMViewName = "";

  /**
   * Public flag that isAddingMV reports; nothing in this class sets it.
   */
  public boolean         m_bAddingMV = false;
  private RefGroupSQLGenerator   m_refGroupSQLGenerator = null;
  
  /**
   * Lazily filled drop-down choice arrays, built once per instance and then reused.
   */
  private String[]       m_intervalChoices = null;
  private String[]       m_hourChoices = null;
  private String[]       m_minuteChoices = null;
  private String[]       m_secondChoices = null;

  /**
   * Table model over the current materialized view list, rebuilt by resetMViewDataSource or
   * created on first use by getMvListUIDataSource.
   */
  private MViewListDataSource   m_mvListDataSource  = null;
  private MViewListUIDataSource m_mvListUIDataSource = null;

  public RefGroup()
  {
    setCurrentAttributes(new RefGroupAttributes());
    setOriginalAttributes(new RefGroupAttributes());
  }

  /**
   * Only initialization type 0 yields an initializer: the shared database initializer, given this
   * object's locale before it is returned. Any other type gets null.
   */
  public EMObjectInitializer getInitializer()
  {
    int iniType = getInitializationType();
    // 0: initialize from the database
    if ( iniType==0 )
    {
      DBRefGroupInitializer initializer = DBRefGroupInitializer.getInstance();
      initializer.setLocale(getLocale());

      return initializer;
    }
    else
      return null;
  }

  /**
   * A group still being created has no database row to read, so it is loaded only in edit or view
   * mode.
   */
  public void initializeAll() throws AdminObjectException
  {
    if (!isCreating())
      initialize();
  }

  /**
   * The generator instance is fetched once and cached for later calls.
   */
  public EMObjectSQLGenerator getSQLGenerator()
  {
    if ( m_refGroupSQLGenerator == null )
        m_refGroupSQLGenerator = RefGroupSQLGenerator.getInstance();

    return m_refGroupSQLGenerator;
  }

  /**
   * Fills the group's schema and name into a PL/SQL block that calls DBMS_REFRESH.REFRESH for the
   * quoted, qualified group name.
   */
  private String getRefreshSQL()
  {
    String []bindings = new String[3];
    bindings[0] = getSchema();
    bindings[1] = getName();
    String REFRESH_SQL = "BEGIN\n  DBMS_REFRESH.REFRESH(name=> '\"%s\".\"%s\"');\nEND; \n";
    return doSubs(REFRESH_SQL, bindings);
  }

  /**
   * Runs the refresh block through executeDDL, which also commits. On any exception it stores a
   * title and the exception message under the request attribute "errors"; on success the request
   * is left untouched.
   */
  public void refresh(PageInfo pageInfo)
  {
    Hashtable errors = new Hashtable();
    HttpServletRequest request = pageInfo.getServletRequest();

    try {
      executeDDL(getRefreshSQL());
    } catch (Exception e) {
      errors.put("titleText", getNLSMsg(DBObjectMsg.class.getName(), "SQL_ERROR"));
      errors.put("mainText", e.getMessage());
    }

    if (errors.size() != 0)
      request.setAttribute("errors", errors);
  }

  /**
   * Copies the current attributes into the original snapshot and clears the modified flag, so
   * later comparisons start from the saved state. A group that was being created is switched to
   * initialized.
   */
  private void setState()
  {
    Attributes curr = getCurrentAttributes();
    setOriginalAttributes((Attributes)curr.clone());
    setModified(false);

    if (isCreating()) 
    {
      setCreating(false);
      setInitialized(true);
    }
  }

  /**
   * In edit mode the object is marked uninitialized and read again from the database after the
   * commit, so the page shows what the database now holds.
   */
  public void commitAndRefresh() throws AdminObjectException
  {
    super.commit();
    if(!isCreating())
    {
      setInitialized(false);
      initialize();
    }
  }

  /**
   * Each statement is followed by its own COMMIT, so a later failure cannot undo it.
   */
  public void executeDDL(String sql) throws SQLException
  {
    super.executeDDL(sql);
    super.executeDDL("COMMIT");
  }

  /**
   *
   *
   **********************************************************
   *
   *
   * Property Methods
   *
   *
   **********************************************************
   *
   *
   */

  /**
   * Get/Set refresh group name
   */
  public void setRefGroupName(String name)
  {
    // The name is stored in the form BeanUtils.prepForSQL gives, and getRefGroupName converts it
    // back with prepForDisplay.
    setName(BeanUtils.prepForSQL(name));
  }

  public String getRefGroupName()
  {
    return BeanUtils.prepForDisplay(getName());
  }

  /**
   * Get/Set schema
   */
  public void setSchema(String schema)
  {
    RefGroupAttributes  current = (RefGroupAttributes)getCurrentAttributes();

    current.m_schemaName = BeanUtils.prepForSQL(schema);
  }

  public String getSchema()
  {
    RefGroupAttributes  current = (RefGroupAttributes)getCurrentAttributes();

    return BeanUtils.prepForDisplay(current.m_schemaName);
  }

  /**
   * Get/Set refresh group status:
   */
  public void setStatus(String status)
  {
    RefGroupAttributes  current = (RefGroupAttributes)getCurrentAttributes();

    // The database value "NO" is shown as "Normal". Any other value, such as a broken flag, is
    // kept as given. A null status throws NullPointerException.
    current.m_broken = status.equals("NO") ? "Normal" : status;
  }

  public String getStatus()
  {
    RefGroupAttributes  current = (RefGroupAttributes)getCurrentAttributes();

    return (current.m_broken.equals("NO") ? "Normal" : current.m_broken);
  }

  /**
   * Get/Set job #
   */
  public void setJob(String job)
  {
    RefGroupAttributes  current = (RefGroupAttributes)getCurrentAttributes();

    current.m_job = job;
  }

  public String getJob()
  {
    RefGroupAttributes  current = (RefGroupAttributes)getCurrentAttributes();

    return current.m_job;
  }

  /**
   * Get/Set destroy
   */
  public void setDestroy(boolean destroy)
  {
    RefGroupAttributes  current = (RefGroupAttributes)getCurrentAttributes();

    current.m_implicit_destroy = (destroy ? true : false);
  }

  /**
   * Reads only the current flag; the original snapshot it loads has no effect on the result.
   */
  public boolean getDestroy()
  {
    RefGroupAttributes  current = (RefGroupAttributes)getCurrentAttributes();
    RefGroupAttributes  orig= (RefGroupAttributes)getOriginalAttributes();

    return (current.m_implicit_destroy);
  }

  /**
   * Get/Set purge
   */
  public void setPurge(String purge)
  {
    RefGroupAttributes  current = (RefGroupAttributes)getCurrentAttributes();

    current.m_purge_option = purge;
  }

  public String getPurge()
  {
    RefGroupAttributes  current = (RefGroupAttributes)getCurrentAttributes();

    return current.m_purge_option;
  }

  /**
   * Get/Set deferred
   */
  public void setDeferred(boolean deferred)
  {
    RefGroupAttributes  current = (RefGroupAttributes)getCurrentAttributes();

    current.m_push_deferred_rpc = (deferred ? true : false);
  }

  public boolean getDeferred()
  {
    RefGroupAttributes  current = (RefGroupAttributes)getCurrentAttributes();

    return (current.m_push_deferred_rpc);
  }

  /**
   * Get/Set continue-on-error
   */

  public void setContinue(boolean despiteErr)
  {
    RefGroupAttributes  current = (RefGroupAttributes)getCurrentAttributes();

    current.m_refresh_after_errors = (despiteErr ? true : false);
  }

  public boolean getContinue()
  {
    RefGroupAttributes  current = (RefGroupAttributes)getCurrentAttributes();

    return (current.m_refresh_after_errors);
  }

  /**
   * Checks if any of the options for refresh group are set
   */
  public boolean getHasOptions()
  {
    // True when at least one of the destroy, deferred-push or continue-after-errors flags is set.
    return getDestroy() || getDeferred() || getContinue();
  }
  /**
   * Get/Set rollback segment
   */
  public void setRbSegment(String rbSeg)
  {
    RefGroupAttributes  current = (RefGroupAttributes)getCurrentAttributes();

    current.m_rollback_seg = rbSeg;
  }

  public String getRbSegment()

  {
    RefGroupAttributes  current = (RefGroupAttributes)getCurrentAttributes();

    return current.m_rollback_seg;
  }

  /**
   * Get/Set list of rollback segments
   */
  public void setRbsList(Vector list)
  {
    RefGroupAttributes  current = (RefGroupAttributes)getCurrentAttributes();

    current.m_rbs_list = list;
  }

  public Vector getRbsList()
  {
    RefGroupAttributes  current = (RefGroupAttributes)getCurrentAttributes();

    return current.m_rbs_list;
  }

  /**
   * Get/Set user expression - if user specified his own sql fragment
   * for desired date
   */
  public void setUserExpression(String usrExpr)
  {
    RefGroupAttributes  current = (RefGroupAttributes)getCurrentAttributes();

    current.m_user_expression = usrExpr;
  }

  public String getUserExpression()
  {
    RefGroupAttributes  current = (RefGroupAttributes)getCurrentAttributes();

    return current.m_user_expression;
  }

  /**
   * Get/Set date - records date
   */
  public void setScheduleDate(String date)
  {
    RefGroupAttributes current = (RefGroupAttributes)getCurrentAttributes();
    if ( current.m_dateType != 2 ) return;
    // assumes date string is in valid date format
    try
    {
        Date aDate = DateFormat.getDateInstance(DateFormat.SHORT,getLocale()).parse(date);
        Calendar cal = Calendar.getInstance(getLocale());
        cal.setTime(aDate);
        current.m_calendar.set(Calendar.YEAR, cal.get(Calendar.YEAR));
        current.m_calendar.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        current.m_calendar.set(Calendar.DATE, cal.get(Calendar.DATE));
    }
    catch (ParseException e)
    {
    }
  }

  /**
   * Formats the date part of the shared calendar whatever the date type is.
   */
  public String getScheduleDate()
  {
    RefGroupAttributes current = (RefGroupAttributes)getCurrentAttributes();
    return DateFormat.getDateInstance(DateFormat.SHORT,getLocale()).format(current.m_calendar.getTime());
  }
  
  /**
   * Short date with long time in the locale current at first use, cached afterwards, so
   * getNextDate output can be parsed back by setNextDate.
   */
  private DateFormat getNLSDateFormat()
  {
    if ( m_nlsFormat == null ) 
    {
        m_nlsFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.LONG,getLocale());
    }
    return m_nlsFormat;
  }

  /**
   * "sysdate" in any letter case selects type 1. A parsable date updates the calendar but leaves
   * the date type as it was. Any other text selects type 3 and is stored as the user expression.
   */
  public void setNextDate(String date)
  {
    // a date that is neither SYSDATE nor parsable is kept as a user expression
    RefGroupAttributes current = (RefGroupAttributes)getCurrentAttributes();

    if ( date.compareToIgnoreCase(RefGroup.SYSDATE)==0 )
    {
        current.m_dateType = 1;
        return;
    }
    
    try
    {
        Date aDate = getNLSDateFormat().parse(date);
        current.m_calendar.setTime(aDate);
    }
    catch (ParseException e)
    {
        current.m_dateType = 3;
        current.m_user_expression = date;
    }
  }

  /**
   * Inverse of setNextDate: type 3 gives the stored expression, type 1 gives "SYSDATE", and any
   * other type gives the calendar formatted in the long date-time format.
   */
  public String getNextDate()
  {
    RefGroupAttributes current = (RefGroupAttributes) getCurrentAttributes();

    if ( current.m_dateType == 3 )
        return getUserExpression();
    
    if ( current.m_dateType == 1 )
        return SYSDATE;
        
     return getNLSDateFormat().format(current.m_calendar.getTime());
  }

  /**
   * Get/Set interval
   */
  public void setInterval(String interval)
  {
    RefGroupAttributes current = (RefGroupAttributes)getCurrentAttributes();
    current.m_interval = interval;
  }

  public String getInterval()
  {
    RefGroupAttributes current = (RefGroupAttributes)getCurrentAttributes();
    return current.m_interval;
  }


  public void updateInterval()
  {
    int unit = Integer.parseInt(m_intervalUnit);
    final String SEC_STATEMENT = "/*%d:Secs*/ sysdate + %d/(60*60*24)";
    final String SEC_LONG_STATEMENT = "/*%d:Secs*/ sysdate + (%d + %d/(60*60*24))";
    final String MIN_STATEMENT = "/*%d:Mins*/ sysdate + %d/(60*24)";
    final String MIN_LONG_STATEMENT = "/*%d:Mins*/ sysdate + (%d + %d/(60*24))";
    final String HR_STATEMENT = "/*%d:Hrs*/ sysdate + %d/24";
    final String HR_LONG_STATEMENT = "/*%d:Hrs*/ sysdate + (%d + %d/24)";
    final String DAY_STATEMENT = "/*%d:Days*/ sysdate + %d";

    if ( m_intervalOption.equals(SECONDS) )
    {
        //if user input is bigger than a day
        //treat it differently
        if ( unit> 24*3600)
        {
            int anInt[] = new int [3];
            anInt[0] = unit;
            anInt[1] = unit/(24*3600);
            anInt[2] = unit%(24*3600);
            setInterval(doSubs(SEC_LONG_STATEMENT,anInt));
        }
        else
        {
            int anInt[] = new int [2];
            anInt[0] = unit;
            anInt[1] = unit;
            setInterval(doSubs(SEC_STATEMENT,anInt));
        }
    }
    if ( m_intervalOption.equals(MINUTES))
    {
        if ( unit> 24*60)
        {
            int anInt[] = new int [3];
            anInt[0] = unit;
            anInt[1] = unit/(24*60);
            anInt[2] = unit%(24*60);
            setInterval(doSubs(MIN_LONG_STATEMENT,anInt));
        }
        else
        {
            int anInt[] = new int [2];
            anInt[0] = unit;
            anInt[1] = unit;
            setInterval(doSubs(MIN_STATEMENT,anInt));
        }
    }       
    if ( m_intervalOption.equals(HOURS))
    {
        if ( unit> 24 )
        {
            int anInt[] = new int [3];
            anInt[0] = unit;
            anInt[1] = unit/24;
            anInt[2] = unit%24;
            setInterval(doSubs(HR_LONG_STATEMENT,anInt));
        }
        else
        {
            int anInt[] = new int [2];
            anInt[0] = unit;
            anInt[1] = unit;

            setInterval(doSubs(HR_STATEMENT,anInt));
        }
    }
    // Days need no split because the whole count is added to sysdate. An option matching none of
    // the four keys leaves the interval unchanged.
    if ( m_intervalOption.equals(DAYS))
    {
        int anInt[] = new int [2];
            anInt[0] = unit;
            anInt[1] = unit;
        setInterval(doSubs(DAY_STATEMENT,anInt));
    }
  }
  /**
   * Replaces each "%d" in turn with the next array value. A placeholder with no value left is
   * removed with nothing put in its place: "a%db%d" with {7} gives "a7b". A null array returns the
   * template unchanged.
   */
  private String doSubs(String stmt, int[] subs)
  {
    String sqlStatement = new String(stmt);
    if ( subs != null )
    {
      String newStr = new String("");
      int startPos = 0;
      int subPos = sqlStatement.indexOf("%d", startPos);
      int whichSub = 0;
      while(subPos != -1)
      {
        newStr = newStr + sqlStatement.substring(startPos, subPos);
        if ( whichSub < subs.length )
        {
          Integer i = new Integer(subs[whichSub]);
          newStr = newStr + i.toString();
        }
        // Skips the two characters of the placeholder just handled before searching again.
        startPos = subPos + 2;
        subPos = sqlStatement.indexOf("%d", startPos);
        whichSub++;
      }
      newStr = newStr + sqlStatement.substring(startPos);
      sqlStatement = newStr;
    }
    return sqlStatement;
  }
  
  public void setIntervalUnit(String unit)
  {
    m_intervalUnit = unit;
  }

  public String getIntervalUnit()
  {
    return m_intervalUnit;
  }

  /**
   * The hour is parsed as a 0 to 23 choice from getHours and set on the same calendar that the
   * date and next-date methods use.
   */
  public void setHour(String hour)
  {
    RefGroupAttributes current = (RefGroupAttributes) getCurrentAttributes();
    current.m_calendar.set(Calendar.HOUR_OF_DAY,Integer.parseInt(hour));
  }
    
  public String getHour()
  {
    RefGroupAttributes current = (RefGroupAttributes) getCurrentAttributes();

    return (current.m_calendar.get(Calendar.HOUR_OF_DAY)+"") ;
  }

  /**
   * Choice labels "0" to "23", built once.
   */
  public String[] getHours()
  {
    if ( m_hourChoices == null )
    {
        m_hourChoices = new String[24];
        for ( int i = 0; i< 24 ; i++ )
        {
            m_hourChoices[i] = i+"";
        }
    }
    return m_hourChoices;
  }
  /**
   * Sets the minute on the shared calendar; the value must parse as an integer.
   */
  public void setMinute(String min)
  {
    RefGroupAttributes current = (RefGroupAttributes) getCurrentAttributes();

    current.m_calendar.set(Calendar.MINUTE,Integer.parseInt(min));
  }
  
  public String getMinute()
  {
    RefGroupAttributes current = (RefGroupAttributes) getCurrentAttributes();
    return (current.m_calendar.get(Calendar.MINUTE)+"") ;
  }

  public String[] getMinutes()
  {
    if ( m_minuteChoices == null )
    {
        m_minuteChoices = new String[60];
        for ( int i = 0; i< 60 ; i++ )
        {
            m_minuteChoices[i] = i+"";
        }
    }    
    return m_minuteChoices;
  }
  /**
   * Sets the second on the shared calendar; the value must parse as an integer.
   */
  public void setSecond(String sec)
  {
    RefGroupAttributes current = (RefGroupAttributes)getCurrentAttributes();
    current.m_calendar.set(Calendar.SECOND,Integer.parseInt(sec));
  }
    
  public String getSecond()
  {
    RefGroupAttributes current = (RefGroupAttributes) getCurrentAttributes();
    return (current.m_calendar.get(Calendar.SECOND)+"") ;
  }

  public String[] getSeconds()
  {
      if ( m_secondChoices == null )
    {
        m_secondChoices = new String[60];
        for ( int i = 0; i< 60 ; i++ )
        {
            m_secondChoices[i] = i+"";
        }
    }    
    return m_secondChoices;
  }

  /**
   * Looks up the key in the RefGroupMsg bundle first and then in the MViewMsg bundle. If neither
   * has it, the second lookup's MissingResourceException reaches the caller.
   */
  public String getNLSMsg(String msgID)
  {
    String msg = "";
    if (m_rb == null)
        m_rb = ResourceBundle.getBundle(RefGroupMsg.class.getName(), getLocale());
    try
    {
        msg = m_rb.getString(msgID);
    }
    catch (MissingResourceException e)
    {
        ResourceBundle m_rb2 = ResourceBundle.getBundle(MViewMsg.class.getName(), getLocale());
        msg =  m_rb2.getString(msgID);
    }
    return msg;
  }

  /**
   * Matches the localized label chosen on the page against the same labels getIntervalOptions
   * offers. A label matching none of them leaves the current option unchanged.
   */
  public void setIntervalOption(String opt)
  {
    if ( opt.equals(getNLSMsg("INTERVAL_UNIT_OPTIONS_SECONDS")))
        m_intervalOption=SECONDS;
    else if ( opt.equals(getNLSMsg("INTERVAL_UNIT_OPTIONS_MINUTES")))
        m_intervalOption=MINUTES;
    else if ( opt.equals(getNLSMsg("INTERVAL_UNIT_OPTIONS_HOURS")))
        m_intervalOption=HOURS;
    else if ( opt.equals(getNLSMsg("INTERVAL_UNIT_OPTIONS_DAYS")))
        m_intervalOption=DAYS;
  }

  public String getIntervalOption()
  {
    return m_intervalOption;
  }

  /**
   * The order is seconds, minutes, hours, days, and the labels are fixed at the locale of the
   * first call.
   */
  public String[] getIntervalOptions()
  {
    if ( m_intervalChoices == null )
    {
        m_intervalChoices = new String[4];
        m_intervalChoices[0] = getNLSMsg("INTERVAL_UNIT_OPTIONS_SECONDS");
        m_intervalChoices[1] = getNLSMsg("INTERVAL_UNIT_OPTIONS_MINUTES");
        m_intervalChoices[2] = getNLSMsg("INTERVAL_UNIT_OPTIONS_HOURS");
        m_intervalChoices[3] = getNLSMsg("INTERVAL_UNIT_OPTIONS_DAYS");
    }
    return m_intervalChoices;
    
  }

  public boolean getUseDefaultSeg()
  {
    RefGroupAttributes current = (RefGroupAttributes)getCurrentAttributes();
    return current.m_bUseDefaultRbs;
  }
  
  public void setUseDefaultSeg(boolean bUseDefault)
  {
    RefGroupAttributes current = (RefGroupAttributes)getCurrentAttributes();
    current.m_bUseDefaultRbs = (bUseDefault ? true : false);
  }
  
  /**
   * Fields such as name and schema can be edited only while the group is being created.
   */
  public boolean getDisabled() { return !isCreating(); }

  public String isRequired()
  {
    return (isCreating() ? "yes" : "no");
  }

  /**
   * Each failed check puts a message under the form field's key. The interval must be digits, with
   * no leading zero and not "0", and at most five characters long, so it stays at or below 99999
   * and updateInterval can parse it without overflow.
   */
  public void validate(Hashtable errors)
  {
    String name = getRefGroupName();
    if ( name == null || name.trim().equals(""))
        errors.put("refGroupName",getNLSMsg("RGROUP_NEED_NAME")); 
    String schema = getSchema();
    if ( schema == null || schema.trim().equals(""))
        errors.put("schema", getNLSMsg("RGROUP_NEED_SCHEMA"));
    String intervalUnit = getIntervalUnit();
    if ( !isValidInteger(intervalUnit,false))
        errors.put("intervalUnit", getNLSMsg("RGROUP_NEED_POSITIVE_INT"));
    else if ( isZero(intervalUnit))
        errors.put("intervalUnit", getNLSMsg("RGROUP_NEED_NONE_ZERO"));
    else
    {
        int size = intervalUnit.length();
        if ( size > 5 )
            errors.put("intervalUnit", getNLSMsg("RGROUP_VALUE_REQ"));
    }
  }

  

/**
 *  Helper method to determine if the given string is an integer.  
 *  Empty strings are not allowed.
 */
  public boolean isValidInteger(String s, boolean canStartWithZero)
  {
    if (s == null || s.equals(""))
      return false;

    // When leading zeros are not allowed, "05" is rejected but the single character "0" passes;
    // validate then catches it with isZero.
    if (!canStartWithZero && s.length() > 1 && s.charAt(0) == '0')
      return false;

    // Every character must pass Character.isDigit, so signs, spaces and decimal points are
    // rejected.
    for (int i = 0; i < s.length(); ++i) 
    {
      if (!Character.isDigit(s.charAt(i)) || s.charAt(i) == '-')
        return false;
    }
    return true;
  }

  /**
   * True only for the exact one-character string "0"; "00" returns false here.
   */
  public boolean isZero(String s)
  {
    if (s == null || s.equals(""))
      return false;
    if ( s.length() == 1)
        return (s.charAt(0) == '0');
    return false;
  }
  
  /**
   * Date type code: 1 for SYSDATE, 2 for a chosen date, 3 for a user expression, as used by the
   * date methods.
   */
  public int getDate()
  {
    RefGroupAttributes current = (RefGroupAttributes) getCurrentAttributes();
    return current.m_dateType;
  }
  
  public void setDate(int value)
  {
    RefGroupAttributes current = (RefGroupAttributes) getCurrentAttributes();
    current.m_dateType = value; 
  }
  
  public boolean isAddingMV()
  {
      return m_bAddingMV;
  }
  
  public void setMViewList(Vector list)
  {
    RefGroupAttributes  current = (RefGroupAttributes)getCurrentAttributes();
    current.m_mvList = list;
  }

  public Vector getMViewList()
  {
    RefGroupAttributes  current = (RefGroupAttributes)getCurrentAttributes();
    return current.m_mvList;
  }

  public Vector getOrigMViewList()
  {
    RefGroupAttributes  orig = (RefGroupAttributes)getOriginalAttributes();
    return orig.m_mvList;
  }
  /**
   * Members of the current list that are absent from the original, compared with MViewInfo.equals.
   * With original {A, B} and current {B, C}, the result is {C}.
   */
  public Vector getAddedMViewList()
  {
    Vector mvList = new Vector();
    int curSize = getMViewList().size();

    for ( int i = 0; i < curSize; i++)
    {
        MViewInfo mv = (MViewInfo)getMViewList().elementAt(i);
        if ( !foundInList(getOrigMViewList(), mv))
        {
            mvList.add(mv);                 
        }                
    }
    return mvList;    
  }

  public int getAddedMViewSize()
  {
    return getAddedMViewList().size();
  }
  
  /**
   * Members of the original list that are absent from the current one. With original {A, B} and
   * current {B, C}, the result is {A}.
   */
  public Vector getRemovedMViewList()
  {
    Vector mvList = new Vector();
    RefGroupAttributes  curr = (RefGroupAttributes)getCurrentAttributes();
    RefGroupAttributes  orig = (RefGroupAttributes)getOriginalAttributes();
    int curSize = curr.m_mvList.size(), origSize =  orig.m_mvList.size();
    for(int i = 0; i< origSize; i++)
    {
        MViewInfo origMV =(MViewInfo) orig.m_mvList.elementAt(i);
        if ( !foundInList(getMViewList(), origMV))
        {
            mvList.add(origMV);                 
        }
    }
    return mvList;            
  }
  
  public int getRemovedMViewSize()
  {
    return getRemovedMViewList().size();
  }

  /**
   * Rebuilds both list models from the current member list, so the table reflects adds and removes
   * made since the last build.
   */
  public void resetMViewDataSource()
  {
    this.m_mvListDataSource = null;
    this.m_mvListUIDataSource = null;
    m_mvListDataSource = new MViewListDataSource(getMViewList());
    m_mvListDataSource.setLocale(getLocale());
    m_mvListUIDataSource =  new MViewListUIDataSource(m_mvListDataSource);
  }

  /**
   * Returns null until resetMViewDataSource or getMvListUIDataSource has built the model.
   */
  public MViewListDataSource getMvListDataSource()
  {
    return m_mvListDataSource;
  }

  /**
   * Builds the models on first use only; later list changes need resetMViewDataSource to show.
   */
  public MViewListUIDataSource getMvListUIDataSource()
  {
    if ( m_mvListUIDataSource == null )
    {
        m_mvListDataSource = new MViewListDataSource(getMViewList());
        m_mvListDataSource.setLocale(getLocale());
        m_mvListUIDataSource =  new MViewListUIDataSource(m_mvListDataSource);
    }
    return m_mvListUIDataSource;
  }

  public String getDestination()
  {
      return resolveURLPrefix("");
  }
    
  /**
   * Every page address of this object is placed under "/refGroup" before the inherited prefix is
   * applied.
   */
  public String resolveURLPrefix(String url)
  {
    return super.resolveURLPrefix("/refGroup"+url);
  }
  
  /**
   * Produces a javascript link that opens the selector page with event selectSchema;
   * getAddMViewDestination does the same with event selectSchemaAndObject.
   */
  public String getSchemaDestination()
  {
    return "javascript:launchLov('"+
                getDestination()+
                "?event=selectSchema',700,500)";
  }

    
  public String getAddMViewDestination()
  {
    return "javascript:launchLov('"+
                getDestination()+
                "?event=selectSchemaAndObject',700,500)";
    
  }
  
  /**
   * Joins schema and name with a dot, such as "OWNER1.MV1", or returns the name alone when no
   * schema is set.
   */
  public String getOnSchemaAndObject()
  {
    String schema = getOnSchemaName();
    
    if  ( schema != null && !schema.equals(""))
        schema+="."+getOnMVName();
    else
        schema = getOnMVName();
        
    return schema;
  }

  /**
   * Splits at the first dot, so "A.B.C" gives schema "A"; with no dot the schema is the empty
   * string.
   */
  public String parseOutSchema(String value)
  {
    int dotIndex = value.indexOf(".");

    if ( dotIndex == -1)
        return "";
    else
        return value.substring(0,dotIndex);           
  }

  /**
   * Text after the first dot, so "A.B.C" gives "B.C"; with no dot the whole value is the name.
   */
  public String parseOutObjectName(String value)
  {
    int dotIndex = value.indexOf(".");

    if ( dotIndex == -1)
      return value;
    else
      return value.substring(dotIndex+1);           
  }

     
  public void setOnSchemaAndObject(String onSchemaAndObject)
  {
    setOnSchemaName(parseOutSchema(onSchemaAndObject));
    setOnMVName(parseOutObjectName(onSchemaAndObject));
  }

  public void setOnSchemaName(String schema)
  {
    m_onMViewSchema = schema;                
  }
    
  public String getOnSchemaName()
  {
    return m_onMViewSchema;
  }

  public void setOnMVName(String mv)
  {
    m_onMViewName = mv;
  }

  public String getOnMVName()
  {
    return m_onMViewName;
  }

    
  /**
   * Appends every element in order without checking for entries already in the list.
   */
  public void addMView(Vector list)
  {
    for(int i =0;i<list.size();i++)
    {
        getMViewList().addElement(list.elementAt(i));
    }    
  }
  
  /**
   * Matches are collected before removal so the index loop never runs over a list that is
   * shrinking. Vector.remove takes out the first equal element for each match.
   */
  public void removeMView(Vector list)
  {
    MViewInfo obj=null;

    int size = getMViewList().size();
    Vector removeList = new Vector();
    for(int i=0;i<size;i++)
    {
        MViewInfo mv = (MViewInfo)getMViewList().elementAt(i);
        if ( foundInList(list, mv))
            removeList.add(mv);
    }
    for(int i=0;i<removeList.size();i++)
    {
        getMViewList().remove(removeList.elementAt(i));
    }   
  }

  /**
   * Discards the cached search result and queries again, for instance after the search keys
   * change.
   */
  public void resetSchemaObjectDataSource()
  {
    m_schemaObjectDS = null;
    m_schemaObjectUIDS = null;
    m_schemaObjectDS = getSchemaObjectDataSource();
    m_schemaObjectUIDS = new SchemaObjectUIDataSource(m_schemaObjectDS);
  }
  

  public SchemaObjectUIDataSource getSchemaObjectUIDataSource()
  {
    if ( m_schemaObjectUIDS == null )
    {
        m_schemaObjectDS = getSchemaObjectDataSource();
        m_schemaObjectUIDS = new SchemaObjectUIDataSource(m_schemaObjectDS);        
    }
    return m_schemaObjectUIDS;
  }
  
  /**
   * Lists materialized views from all_snapshots whose owner and name match the converted search
   * keys. Views already in the group are left out. Returns null when no connection is available.
   */
  public SchemaObjectDataSource getSchemaObjectDataSource()
  {
    m_schemaObjectDS = null;

    ResultSet result = null;
    PreparedStatement stmt = null;
    String sql;

    try
    {
      EMConnection conn = getEMConnection();
      if (conn == null)
        return null;

      // select owner, name from ALL_SNAPSHOTS where owner like ? and name like ?
      sql = "SELECT owner, name from all_snapshots  WHERE owner like ? and name like ? ";
      stmt = conn.prepareStatement(sql);
      int i = 1;
      String param1 = SearchKeyUtils.convertSearchKey(m_searchSchema);
      String param2 = SearchKeyUtils.convertSearchKey(m_searchObject);

      stmt.setString(i++, param1);
      stmt.setString(i++, param2);
      result = stmt.executeQuery();

      Vector objects = new Vector();

      String schema = "";
      String objectName = "";

      while (result.next())
      {
        schema = result.getString(1);
        objectName = result.getString(2);
        // During creation only the current list is excluded. In edit mode the original members are
        // excluded too, so a view removed in this session is not offered again.
        Vector list = null;
        if( isCreating())
            list = getMViewList();
        else
            list = getMViewListForEditMode();
        if(!foundInList(list, new MViewInfo(schema, objectName)))
            objects.addElement(new DestSchemaAndObject(schema, objectName));
      }

      m_schemaObjectDS = new SchemaObjectDataSource(objects);
      SchemaObjectDataSource.setColumnObjectTypeHeader("MATERIALIZED_VIEW");
      m_schemaObjectDS.setLocale(getLocale());
    }
    catch (SQLException e)
    {
      // the data source stays as far as it was built
    }
    finally
    {
      JDBCUtil.close(stmt,result);
    }
    return m_schemaObjectDS;
  }
  
  /**
   * Joins the current list and then the original list without removing duplicates; it is used only
   * for membership tests.
   */
  private Vector getMViewListForEditMode()
  {
    Vector list = new Vector();
    int curSize = getMViewList().size();
    int origSize = getOrigMViewList().size();
    int i = 0;

    for ( i=0; i< curSize; i++)
    {
        list.addElement((MViewInfo)getMViewList().elementAt(i));
    }
    for ( i=0; i< origSize; i++)
    {
        list.addElement((MViewInfo)getOrigMViewList().elementAt(i));
    }
    return list;
  }

  /**
   * Linear scan that calls equals on the searched view, so MViewInfo.equals decides what counts as
   * the same view.
   */
  protected boolean foundInList(Vector list, MViewInfo searchMV)
  {
    int listSize = list.size();
    int n = 0;
    while ( n <  listSize )
    {
        MViewInfo mv = (MViewInfo)list.elementAt(n);
        if ( searchMV.equals(mv))
            return true;
        else
            n++;
    }
    return false;
  }
  /**
   * True only when all_snapshots has a row with exactly this owner and name. With no connection it
   * returns false and records no error. On a SQL failure it returns false and leaves the message
   * on the request under "errors".
   */
  protected boolean isValidMView(PageInfo pageInfo, MViewInfo mv) throws SQLException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    boolean valid = false;

    String sql;
    Hashtable errors = new Hashtable();
    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      EMConnection conn = getEMConnection();
      if (conn == null)
        return valid;
            
      // select owner, name from ALL_SNAPSHOTS where owner = ? and name = ? 
      sql = "SELECT owner, name "
          + "FROM all_snapshots "
          + "WHERE owner = ? and name = ?";
      stmt = conn.prepareStatement(sql);
      int i = 1;
      
      stmt.setString(i++,mv.m_schema);
      stmt.setString(i++,mv.m_name);
      result = stmt.executeQuery();
      if ( result.next() )
          valid = true;
      else
          valid = false;      
    }
    catch (SQLException e)
    {
      errors.put("titleText", getNLSMsg(DBObjectMsg.class.getName(), "SQL_ERROR"));
      errors.put("mainText", e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt,result);
    }

    if (errors.size() != 0)
      request.setAttribute("errors", errors);
        

    return valid;
  }
  public String getSearchObjectType()
  {
    return "MATERIALIZED_VIEW";
  }

  /**
   * Mode 0 shows the create header and mode 2 the view header. Any other mode gets the edit
   * header, formatted with schema and name.
   */
  public String getHeader()
  {
    String header = "";
    Object []args = new Object[2];
    args[0] = getSchemaName();
    args[1] = getName();
    switch (getMode())
    {
        case 0:
            header = getNLSMsg(RefGroupMsg.class.getName(),"CREATE_HEADER");
            break;
        case 2:
            header = getNLSMsg(RefGroupMsg.class.getName(),"VIEW_RGROUP_HEADER", args);
            break;
        default:
            header = getNLSMsg(RefGroupMsg.class.getName(),"EDIT_RGROUP_HEADER", args);
            break;
    }
    return header;
  }

  
  /**
   * Builds a header of the form "<search header>: <materialized view label>" from the DBObjectMsg
   * bundle.
   */
  public String getSelectMVHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
    StringBuffer header = new StringBuffer();

    header.append(rb.getString("SEARCH_AND_SELECT_HEADER"));
    header.append(": ");
    header.append(rb.getString("MATERIALIZED_VIEW"));

    return header.toString();
  }

  /**
   * Picks create or edit statements by mode. When the generator returns no list, a single empty
   * string is returned so the page always has an entry to show.
   */
  public Vector getSqlList()
  {
    Vector finalList = null;
    Vector sqlVector = isCreating() ? getCreateSQLs(): getEditSQLs();
    if ( sqlVector == null )
    {
        sqlVector = new Vector(1);
        sqlVector.addElement("");
        return sqlVector;
    }
    finalList = new Vector();
    for (int i =0; i < sqlVector.size(); i++)
    {
        String sql = (String)sqlVector.elementAt(i);
        // Each statement gets a line holding only "/", which SQL*Plus uses to run the statement
        // before it.
        sql += "/\n";
        finalList.addElement(sql);
    }
    return finalList;
  }
}
