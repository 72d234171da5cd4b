/*
 * Fills a materialized view's attribute object from the data dictionary, using one shared
 * initializer instance. initialize runs a fixed series of queries on one connection, most of them
 * bound to the view's schema and name. It copies each first row into fields of the attributes
 * object and closes each statement before the next one opens. It then turns the stored refresh
 * mode and NEXT expression into UI choices in a set order: the refresh interval first, then
 * setNextOnDate picks a fixed or periodic next date, and only then does setEveryRefreshOptions
 * parse the interval number and unit. SQL errors in the main queries become AdminObjectException,
 * while the rollback segment list and date parsing fail quietly.
 */
package oracle.sysman.emo.adm.schema.mview;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.MViewMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

/** 
 ****************************************************************
 * DBMViewInitializer initializes instances of DBMView
 * objects based on the attribute values passed in <br>
 *
 * Initialize method queries the database and based <br>
 * on that initializes all the attributes of the <br>
 * MViewAttributes object <br> <br>
 *
 * DBMViewInitializer is instantiated as a singleton <br> <br>
 * 
 *****************************************************************
 */

public class DBMViewInitializer
extends EMObjectInitializer
{
  
  // Global private variables:
  private static DBMViewInitializer s_instance = null;
  /**
   * Message bundle for MViewMsg. getNLSMsg loads it on its first call with the locale current at
   * that moment, and this shared instance reuses it after that.
   */
  private ResourceBundle m_rb = null;


  /**
  **---------------------------------------------------------------------------------
  ** Function: getInitializer
  **
  ** Returns DBMViewInitializer instance
  **
  **
  **---------------------------------------------------------------------------------
  */
  public static EMObjectInitializer getInitializer(String dbVersion)
  {
    // Every caller gets the same instance that getInstance holds in s_instance.
    return getInstance();
  }

  
  /**
  **---------------------------------------------------------------------------------
  ** Function: getInstance
  **
  ** Returns the shared DBMViewInitializer, creating it on first use
  **
  **---------------------------------------------------------------------------------
  */
  protected static DBMViewInitializer getInstance()
  {
    // The instance is created on the first call and stored, so later calls return it and all users
    // share m_rb.
    if(s_instance == null)
      s_instance = new DBMViewInitializer();
    return s_instance;
  }


  
   /** 
   **---------------------------------------------------------------------------------
   ** Function: initialize(Attributes att,EMConnection con)
   **<br> 
   ** takes Attributes and EMConnection objects     <br>
   ** @param Attributes the attribute of the MView     <br>
   ** @param EMConnection the Connection object     <br>
   ** @exception AdminObjectException can throw AdminObjectException     <br>
   **---------------------------------------------------------------------------------
   **/

  public void initialize(Attributes attribute, EMConnection con)
    throws AdminObjectException
  {
    MViewAttributes mviewAtt = (MViewAttributes)attribute;
    // The later dba_tables and dba_indexes lookups also use the view name as the table name, which
    // matches this copy.
    mviewAtt.m_tableName     = mviewAtt.name;
    mviewAtt.m_sIndexStorageChoice = "myOwnSetting";

    // The pattern mirrors the to_char mask 'MM-dd-yyyy hh24:mi:ss' used in the queries, so the
    // text they return parses back into a Date.
    SimpleDateFormat sdf  = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.US);
    PreparedStatement stmt = null;
    ResultSet         result = null;
    
    // Both stay null when no snapshot row is found. Then the refresh mode mapping below is
    // skipped, and the start date branch falls through to setScheduleDateAndTime.
    String sStartDate  = null;
    String refreshMode = null;

    try
      {
	int paramIndex = 1;
	// A null connection is raised as a SQLException so that the catch below reports it as an
	// AdminObjectException, like any failed query.
	if (con == null)
	  {
	    throw new SQLException("null EMConnection");
	  }

	// The outer join (+) keeps the snapshot row when it belongs to no refresh group. In that case
	// rowner and rname are null, their concatenation is just '.', and decode maps that to a single
	// space. Oracle treats '' as NULL, so NVL(x, '') still yields null, and the Java side applies
	// checkForNull.
	stmt = con.prepareStatement
	  (
	   "select NVL(to_char(s.last_refresh, 'MM-dd-yyyy hh24:mi:ss'), ' '),s.type, NVL(s.next, ''),NVL(to_char(s.start_with, 'MM-dd-yyyy hh24:mi:ss'), ''), decode(r.rowner || '.' || r.rname, '.', ' ', r.rowner || '.' || r.rname), s.update_log, s.table_name, s.query, s.refresh_method, s.master_rollback_seg, r.rollback_seg, s.refresh_mode, s.prebuilt, s.updatable, s.master_owner, s.master, s.master_link from sys.dba_snapshots s, sys.dba_refresh r where name = ? and owner = ? and r.refgroup (+) = s.refresh_group"
	   );

	// The bind order here is name then owner, matching 'name = ? and owner = ?'. The later queries
	// bind owner first.
	stmt.setString(paramIndex++, mviewAtt.name);
	stmt.setString(paramIndex++, mviewAtt.m_schemaName);
	result = stmt.executeQuery();

	if (result.next())
	  {
	    // Set only when the view row exists. DBMViewTableSegmentInitializer binds this original
	    // name in its own lookup.
	    mviewAtt.setOrigObjName(mviewAtt.name);
	    mviewAtt.m_sLastRefreshDate = result.getString(1);
	    mviewAtt.m_sRefreshType     = result.getString(2);
	    mviewAtt.m_sNextDate        = checkForNull(result.getString(3));
	    sStartDate                  = checkForNull(result.getString(4));
	    mviewAtt.m_sRefreshGroup    = result.getString(5);
	    mviewAtt.m_sQueryText       = result.getString(8);
	    mviewAtt.m_sRefreshMethod   = result.getString(9);
            mviewAtt.m_selectedRbSeg = checkForNull(result.getString(10));		
	    // A view with no master rollback segment shows as the literal '<Default>' choice.
	    if ("".equals(mviewAtt.m_selectedRbSeg)) {
                mviewAtt.m_selectedRbSeg = "<Default>";
            }
	    // Kept in a local and mapped to m_sRefreshInterval after the try block, e.g. 'DEMAND'
	    // becomes 'onDemand'.
	    refreshMode                 = checkForNull(result.getString(12)).trim();
	    // Prebuilt and updatable are stored as booleans that are true only for the exact text
	    // 'YES'.
	    mviewAtt.m_bFromExistingTable = result.getString(13).equals("YES");
	    mviewAtt.m_bUpdatable       = result.getString(14).equals("YES");
	    // Master owner, name and link become one MasterInfo appended to the list, with nulls
	    // replaced by empty strings. m_sExistingObjectName joins owner and name, e.g. owner A and
	    // master T give 'A.T'.
	    mviewAtt.m_masterInfoList.add(new MasterInfo(checkForNull(result.getString(15)), checkForNull(result.getString(16)), checkForNull(result.getString(17))));
	    mviewAtt.m_sExistingObjectName = checkForNull(result.getString(15)) + "." + checkForNull(result.getString(16));
	  }

	// Each statement is closed before the variables are reused, because the finally block closes
	// only the last pair.
	JDBCUtil.close(stmt, result);

	// init time zone
        stmt   = con.prepareStatement("select DBTIMEZONE from dual");
        result = stmt.executeQuery();
        if (result.next()) {
            mviewAtt.m_sTimeZone = result.getString(1);
        }
        JDBCUtil.close(stmt, result);        

	stmt = con.prepareStatement
	  ("select tablespace_name from sys.dba_tables where owner = ? and table_name = ?");
	paramIndex = 1;
	stmt.setString(paramIndex++, mviewAtt.m_schemaName);
	stmt.setString(paramIndex++, mviewAtt.name);
	result = stmt.executeQuery();
	// With no dba_tables row, the tablespace name keeps its previous value.
	if(result.next())
	  mviewAtt.m_sTablespaceName = result.getString(1);

	JDBCUtil.close(stmt, result);
	
	stmt = con.prepareStatement
	  ("select index_name from sys.dba_indexes  where owner = ? and table_name = ?");
	paramIndex = 1;
	stmt.setString(paramIndex++, mviewAtt.m_schemaName);
	stmt.setString(paramIndex++, mviewAtt.name);
	result = stmt.executeQuery();
	// Only the first index returned is kept. When the table has no index, m_sCreateIndex becomes
	// 'no' and m_indexName is left unchanged.
	if(result.next())
	  {
	    String indexName = result.getString(1);
	    mviewAtt.m_indexName = (indexName == null) ? "" : indexName;
	  }
	else
	  mviewAtt.m_sCreateIndex = "no";

	JDBCUtil.close(stmt, result);

	// The statement text depends on the connection's privileges and version (see
	// GetNumIndexesSQL). Every variant takes owner then table name as its two binds.
	stmt = con.prepareStatement(GetNumIndexesSQL(con));
	paramIndex = 1;
	stmt.setString(paramIndex++, mviewAtt.m_schemaName);
	stmt.setString(paramIndex++, mviewAtt.name);
	result = stmt.executeQuery();
        if (result.next())
            mviewAtt.m_numIndexes = result.getInt(1);

        JDBCUtil.close(stmt, result);
        // Uses its own statement after the current one has been closed, and swallows its own SQL
        // errors, so a failure there does not abort initialize.
        initRollbackSegments(attribute, con);
	        
	stmt = con.prepareStatement
	  ("select rewrite_enabled from sys.dba_mview_analysis where owner = ? and mview_name = ? ");
	paramIndex = 1;
	stmt.setString(paramIndex++, mviewAtt.m_schemaName);
	stmt.setString(paramIndex++, mviewAtt.name);
	result = stmt.executeQuery();

	// Query rewrite counts as enabled only for the value 'Y'.
	if(result.next())
	  mviewAtt.m_bQueryRewrite = result.getString(1).equals("Y");

	JDBCUtil.close(stmt, result);

	// set the analysis date
	stmt = con.prepareStatement
	  ("select NVL(to_char(last_analyzed, 'MM-dd-yyyy hh24:mi:ss'), ' ') from sys.dba_tables where owner = ? and table_name = ? ");
	stmt.setString(1, mviewAtt.m_schemaName);
	stmt.setString(2, mviewAtt.name);
	result = stmt.executeQuery();
	// A null last_analyzed comes back as ' ', which fails to parse, so m_analysisCalendar is left
	// untouched.
	if(result.next())
	  {
	    Date date = null;
	    try
	      {
		date = sdf.parse(result.getString(1));
		mviewAtt.m_analysisCalendar.setTime(date);
	      }
	    catch (ParseException e)
	      {
	      }
	  }

	JDBCUtil.close(stmt, result);
	
	// set the refresh state
	stmt = con.prepareStatement
	  ("select staleness from sys.dba_mviews where owner = ? and mview_name = ? ");
	stmt.setString(1, mviewAtt.m_schemaName);
	stmt.setString(2, mviewAtt.name);
	result = stmt.executeQuery();
	if(result.next())
	  {
	    mviewAtt.m_sRefreshState = result.getString(1);
	  }

	JDBCUtil.close(stmt, result);
	
	// set the compile state
	stmt = con.prepareStatement
	  ("select compile_state from sys.dba_mviews where owner = ? and mview_name = ? ");
	stmt.setString(1, mviewAtt.m_schemaName);
	stmt.setString(2, mviewAtt.name);
	result = stmt.executeQuery();
	if(result.next())
	  {
	    mviewAtt.m_sCompileState = result.getString(1);
	  }

	JDBCUtil.close(stmt, result);

	stmt = con.prepareStatement
	  ("select degree, NVL(logging, 'UNKNOWN'), cache from sys.dba_tables where owner= ? and table_name = ?");
	stmt.setString(1, mviewAtt.m_schemaName);
	stmt.setString(2, mviewAtt.name);
	result = stmt.executeQuery();
	if(result.next())
	  {
	    // The degree text maps to three UI states. '1' means no parallelism, 'DEFAULT' means
	    // parallel with the default degree, and any other value, e.g. '4', means parallel with
	    // that explicit degree.
	    String degree = result.getString(1).trim();
	    if (degree.equals("1"))
	      {
		mviewAtt.m_sParallelOption = "NO";
		mviewAtt.m_sDefaultDegree  = "yes";
		mviewAtt.m_sDegreeValue    = "";
	      }
	    else if (degree.equals("DEFAULT"))
	      {
		mviewAtt.m_sParallelOption = "YES";
		mviewAtt.m_sDefaultDegree  = "yes";
		mviewAtt.m_sDegreeValue    = "";
	      }
	    else
	      {
		mviewAtt.m_sParallelOption = "YES";
		mviewAtt.m_sDefaultDegree  = "no";
		mviewAtt.m_sDegreeValue    = degree;
	      }
	    // NVL turns a null logging value into 'UNKNOWN'.
	    mviewAtt.m_sLoggingOption = result.getString(2).trim();
	    mviewAtt.m_sCacheOption   = result.getString(3).trim();
	  }
      }
    catch (SQLException e)
      {
	// Covers every SQL failure in the block above, including the null connection. When it is
	// thrown, the refresh-mode mapping below does not run.
	throw new AdminObjectException("materialised view: " + e.getMessage());
      }
    finally
      {
	// Closes whichever statement and result set were open when the block ended or failed.
	JDBCUtil.close(stmt, result);
      }

    // setting the refresh mode
    if(refreshMode != null && !refreshMode.equals (""))
      {
	// Matching ignores case. Any other non-empty mode becomes 'automaticallyOn', the only interval
	// for which setNextOnDate keeps a fixed next date.
	if (refreshMode.equalsIgnoreCase("COMMIT"))
	  {
	    mviewAtt.m_sRefreshInterval = "onEachCommit";
	  }
	else if (refreshMode.equalsIgnoreCase("DEMAND"))
	  {
	    mviewAtt.m_sRefreshInterval = "onDemand";
	  }
	else if (refreshMode.equalsIgnoreCase("NEVER"))
	  {
	    mviewAtt.m_sRefreshInterval = "never";
	  }
	else // Refresh Mode automatically
	  {
	    mviewAtt.m_sRefreshInterval = "automaticallyOn";
	  }
      }

    // Must run after m_sRefreshInterval is set, because setNextOnDate reads that field.
    setNextOnDate(mviewAtt, mviewAtt.m_sNextDate);

    // setting the correct interval selection
    // setting the mView attribute
    setEveryRefreshOptions(mviewAtt);

    // A start date that parses fills m_refreshCalendar, and one that does not parse is ignored.
    // Only a missing start date makes the schedule default to the current time.
    if(sStartDate != null && !sStartDate.equals(""))
      {
	Date startDate = null;
	try
	  {
	    startDate = sdf.parse(sStartDate);
	    mviewAtt.m_refreshCalendar.setTime(startDate);
	  }
	catch (ParseException e)
	  {
	  }
      }
    else 
      setScheduleDateAndTime(mviewAtt, getCurrentDate());
  }


  /**
   * Rebuilds m_rbSegLocalOptions. It clears the list, adds the localized default entry first, then
   * appends each segment name from dba_rollback_segs in query order. On a SQL error it returns
   * quietly, leaving the default entry and any names read so far.
   */
  public void initRollbackSegments(Attributes attribute, EMConnection con)
    throws AdminObjectException
  {
      MViewAttributes mviewAtt = (MViewAttributes)attribute;
      mviewAtt.m_rbSegLocalOptions.removeAllElements();
      
      PreparedStatement stmt   = null;
      ResultSet         result = null;
      // Include <default> in the list of options
      mviewAtt.m_rbSegLocalOptions.addElement(getDefaultStr());


    try
      {
        stmt   = con.prepareStatement("SELECT segment_name FROM sys.dba_rollback_segs");
        result = stmt.executeQuery();
        while (result.next()) {
            mviewAtt.m_rbSegLocalOptions.addElement(checkForNull(result.getString(1)));
        }
      }
    catch (SQLException e)
      {
          return;
      }
    finally
      {
	JDBCUtil.close(stmt, result);
      }

      
  }

  
  /** 
   **---------------------------------------------------------------------------------
   ** Function: setEveryRefreshOptions
   **<br> 
   ** derives the refresh interval number and unit from the NEXT expression <br> 

   ** @param MViewAttributes the attribute of the MView     <br>
   **---------------------------------------------------------------------------------
   **/
  
  private void setEveryRefreshOptions(MViewAttributes mviewAtt)
  {
    // a fixed next date is already set
    if (!mviewAtt.m_sNextOnDate.trim().equals(""))
    {
        return;
    }
    
    String origDate = removeSQLHintIfAny(mviewAtt.m_sNextDate);
    
    // Only all-lower or all-upper SYSDATE is recognized. Without it, or without a '+' after it, no
    // field is set.
    int index = origDate.indexOf("sysdate");
    if(index == -1)
        index = origDate.indexOf("SYSDATE");
    
    if(index != -1)
    {
        // check for any + operator
        origDate = origDate.substring(index).trim();
        index = origDate.indexOf("+");
        if(index != -1)
        {
            // origDate now holds only the text after the first '+', e.g. 'SYSDATE+30/1440' leaves
            // '30/1440'.
            origDate = origDate.trim().substring(index + 1).trim();
            index = origDate.indexOf(")");
            if(index != -1)
            {
                // Wrapped form: the number is everything before the first ')'. For
                // 'trunc(sysdate+1)+1/24' the number is '1' and the rest is ')+1/24', whose '/'
                // sets the unit to days. For 'trunc(sysdate+1)' no '/' follows, so the unit is
                // left unchanged.
                mviewAtt.m_sIntervalNum = origDate.substring(0,index);
                origDate                = origDate.substring(index);
                index                   = origDate.lastIndexOf("/");
                if(index != 0 && index != -1)
                {
                    mviewAtt.m_sIntervalUnit = getNLSMsg("INTERVAL_UNIT_OPTIONS_DAYS");
                }
            }
            else // input time interval has no ")"
            {
                index = origDate.lastIndexOf("/");
                if(index != -1)
                {
                    //
                    //NEXT = SYSDATE+n/divisor
                    //
                    mviewAtt.m_sIntervalNum = origDate.substring(0,index);
                    String suffix = origDate.substring(index + 1);
                    // Divisors are tested in this order: text containing 1440 gives minutes
                    // (30/1440 is 30 minutes), 86400 gives seconds, then any text containing 24.
                    if(suffix.indexOf("1440") >= 0)
                    {
                        mviewAtt.m_sIntervalUnit    = getNLSMsg("INTERVAL_UNIT_OPTIONS_MINUTES");
                        mviewAtt.m_sRefreshNext     = "every";
                    }
                    else if(suffix.indexOf("86400") >= 0)
                    {
                        mviewAtt.m_sIntervalUnit    = getNLSMsg("INTERVAL_UNIT_OPTIONS_SECONDS");
                        mviewAtt.m_sRefreshNext     = "every";
                    }
                    else if (suffix.indexOf("24") >= 0)
                    {
                        // With '24' present, a '60' plus a '*' after position 0 refines the unit.
                        // '24*60' has one 60, so minutes. '24*60*60' has a second 60 and a second
                        // '*', so seconds. A plain '24', as in 136/24, gives hours.
                        int iMin       = suffix.indexOf("60");
                        int iMultiple  = suffix.indexOf("*");
                        if( iMin < 0 || iMultiple <= 0)
                        {
                            //SYSDATE+136/24
                            mviewAtt.m_sIntervalUnit = getNLSMsg("INTERVAL_UNIT_OPTIONS_HOURS");
                        }
                        else
                        {
                            // SYSDATE+5/24*60*60
                            mviewAtt.m_sIntervalUnit = getNLSMsg(
                                (iMin < suffix.lastIndexOf("60") && iMultiple < suffix.lastIndexOf("*"))
                                ? "INTERVAL_UNIT_OPTIONS_SECONDS" : "INTERVAL_UNIT_OPTIONS_MINUTES");
                        }
                    }
                    else
                    {
                       /* 
                        * EVERY refresh with "on" button radio
                        * NEXT =  SYSDATE + xxx / ANY NUMBER
                        */
                        mviewAtt.m_sNextOnDate    = mviewAtt.m_sNextDate;
                        // Any other divisor, e.g. SYSDATE+1/7, cannot be shown as a unit. The
                        // whole NEXT expression becomes the fixed date with the 'on' choice, while
                        // m_sIntervalNum keeps the numerator set above.
                        mviewAtt.m_sRefreshNext   = "on";
                    }
                }
                else
                {
                    //
                    // NEXT = SYSDATE + 7
                    //
                    mviewAtt.m_sIntervalNum  = origDate;
                    // No '/' means whole days, e.g. SYSDATE+7 gives number '7' and the days unit.
                    mviewAtt.m_sIntervalUnit = getNLSMsg("INTERVAL_UNIT_OPTIONS_DAYS");
                }
            }
        }
    }
  }
  

  private String removeSQLHintIfAny(String origSQL)
  {
    if(origSQL == null)
      return "";

    String copy = new String(origSQL);
    // Only a hint at the start is stripped. The index is found in the trimmed string and applied
    // to the trimmed string.
    if((copy.trim()).startsWith("/*"))
    {
      int index = copy.trim().indexOf("*/");
      if(index != -1)
        return copy.trim().substring(index + 2).trim();
    }

    return copy;
  }


  /** 
   **---------------------------------------------------------------------------------
   ** Function: setNextOnDate
   **<br> 
   ** takes MViewAttributes and String objects     <br>
   ** @param MViewAttributes the attribute of the MView     <br>
   ** @param String a String object     <br>
   **---------------------------------------------------------------------------------
   **/

  private void setNextOnDate(MViewAttributes attr, String dateStr)
  {
    // Only an automatic refresh interval can carry a fixed next date.
    if(!"automaticallyOn".equals(attr.m_sRefreshInterval))
    {
      // Any other interval selects the periodic choice and leaves m_sNextOnDate as it was.
      attr.m_sRefreshNext = "every";
      return;
    }

    String noHintStr = removeSQLHintIfAny(dateStr); 
    // A NEXT that starts with SYSDATE is relative, so any fixed date is cleared and
    // setEveryRefreshOptions parses it later. Anything else, e.g. a TO_DATE expression, is kept
    // verbatim as the fixed 'on' date, hint included.
    if(noHintStr.trim().startsWith("SYSDATE") || noHintStr.trim().startsWith("sysdate"))
    {
      attr.m_sNextOnDate = "";
      attr.m_sRefreshNext = "every";
    }
    else
    {
      attr.m_sNextOnDate = dateStr;
      attr.m_sRefreshNext = "on";
    }
  }

  
  /** 
   **---------------------------------------------------------------------------------
   ** Function: getCurrentDate
   **<br>                                
   ** @return string currentDate 
   ** 
   **---------------------------------------------------------------------------------
   **/

  private String getCurrentDate()
  {
    // Same pattern as the query masks, but in the caller's locale. setScheduleDateAndTime uses
    // only the part before the space.
    SimpleDateFormat fmt = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", getLocale());
    return fmt.format(new java.util.Date()); 
  }

  
  /** 
   **---------------------------------------------------------------------------------
   ** Function: setScheduleDateAndTime
   **<br> 
   ** takes MViewAttributes and String objects     <br>
   ** @param MViewAttributes the attribute of the MView     <br>
   ** @param String a String of dates     <br>
   **---------------------------------------------------------------------------------
   **/

  private void setScheduleDateAndTime(MViewAttributes attr, String dateStr)
  {
    // Blank input leaves every schedule field unchanged.
    if(dateStr == null || dateStr.trim().equals(""))
      return;
    
    // Keeps the date part of a 'MM-dd-yyyy HH:mm:ss' string, which is the text before its first
    // space.
    int index = dateStr.indexOf(" ");
    if(index != -1)
      attr.m_sScheduleDate = dateStr.substring(0, index);

    
    // set default refresh hours and mins.
    SimpleDateFormat fmtHour  = new SimpleDateFormat("h a", Locale.US);
    // The hour comes from the current time, not from dateStr. It is formatted in US 'h a' form,
    // e.g. '3 PM', then parsed back and reformatted in the locale's short time style before
    // MView.removeMinStr is applied.
    StringBuffer     buffHour = fmtHour.format(new java.util.Date(), new StringBuffer(), new FieldPosition(DateFormat.HOUR_OF_DAY0_FIELD));
    String tmp = buffHour.toString();
    DateFormat fmt      = DateFormat.getTimeInstance(DateFormat.SHORT, getLocale());
    StringBuffer buff = new StringBuffer();
    try
      {
	buff = fmt.format(fmtHour.parse(tmp), new StringBuffer(), new FieldPosition(DateFormat.HOUR_OF_DAY0_FIELD));
      }
    catch (ParseException e)
      {
	attr.m_sRefreshHour = tmp;
      }
    attr.m_sRefreshHour = MView.removeMinStr(buff.toString());

    // Minutes and seconds use unpadded patterns, so five minutes past the hour gives '5', not
    // '05'.
    SimpleDateFormat fmtMin   = new SimpleDateFormat("m",    getLocale());
    StringBuffer buffMin      = fmtMin.format(new java.util.Date(),  new StringBuffer(), new FieldPosition(DateFormat.MINUTE_FIELD));
    attr.m_sRefreshMin        = buffMin.toString();

    SimpleDateFormat fmtSec   = new SimpleDateFormat("s",   getLocale());
    StringBuffer buffSec      = fmtSec.format(new java.util.Date(),  new StringBuffer(), new FieldPosition(DateFormat.SECOND_FIELD));
    attr.m_sRefreshSec        = buffSec.toString();

    // Falls back to days only when no unit was derived earlier.
    if(attr.m_sIntervalUnit.trim().equals(""))
      attr.m_sIntervalUnit = getNLSMsg("INTERVAL_UNIT_OPTIONS_DAYS");

  }

   

  /** 
   **---------------------------------------------------------------------------------
   ** Function: checkForNull
   **<br> 
   ** takes String objects     <br>
   ** @param String a String object     <br>
   ** @return string a String object     <br>
   **---------------------------------------------------------------------------------
   **/

  private String checkForNull(String str)
  {
    // Maps null to an empty string so that callers can compare, trim and concatenate without null
    // checks.
    String newStr = "";
    if(str == null)
      return newStr;
    else
      return str;
  }


  /** 
   **---------------------------------------------------------------------------------
   ** Function: GetNumIndexesSQL
   **<br> 
   ** takes EMConnection objects     <br>
   ** @param EMConnection the Connection object   <br>
   ** @return string a String object     <br>
   **---------------------------------------------------------------------------------
   **/

  private String GetNumIndexesSQL(EMConnection conn) {
      // The default count reads dba_indexes, is keyed on table_owner rather than owner, and
      // excludes the 'IOT - TOP' index type.
      String sql = "SELECT count(owner||'.'||index_name) FROM sys.dba_indexes " +
                   "WHERE table_owner = ? AND table_name = ? AND index_type <> 'IOT - TOP'";
      
      // With the extra privileges the count reads the base dictionary tables directly. The variant
      // depends on whether option 25 is reported as supported and, if not, on whether the version
      // is 12.0 or higher. These variants bind owner and name through LIKE, so the bound values
      // act as patterns.
      if (conn.hasAdditionalDbappsPrivs()) {
          if (conn.isOptionSupported((short) 25)) {
              sql = "SELECT count(i.obj#) FROM sys.\"_BASE_USER\" iu, sys.\"_CURRENT_EDITION_OBJ\" io, " +
                      "sys.\"_BASE_USER\" u, sys.ind$ i, sys.\"_CURRENT_EDITION_OBJ\" o " +
                      "WHERE iu.name LIKE ? AND io.name LIKE ? AND iu.user# = io.owner# AND " +
                      "iu.type# !=2 AND u.type# !=2 AND u.user# = o.owner# " +
                      "AND o.obj# = i.obj# AND i.bo# = io.obj# " +
                      "AND bitand(i.flags, 4096) = 0 AND i.type# <> 4 ";
          } else {
              if (conn.isVersionEqualOrHigher("12.0")) {
                  sql = "SELECT count(i.obj#) FROM sys.\"_BASE_USER\" iu, sys.obj$ io, " +
                      "sys.\"_BASE_USER\" u, sys.ind$ i, sys.obj$ o " +
                      "WHERE iu.name LIKE ? AND io.name LIKE ? AND iu.user# = io.owner# AND " +
                      "u.user# = o.owner# AND o.obj# = i.obj# AND i.bo# = io.obj# " +
                      "AND bitand(i.flags, 4096) = 0 AND i.type# <> 4 ";
              } else {  
                  sql = "SELECT count(i.obj#) FROM sys.user$ iu, sys.obj$ io, " +
                      "sys.user$ u, sys.ind$ i, sys.obj$ o " +
                      "WHERE iu.name LIKE ? AND io.name LIKE ? AND iu.user# = io.owner# AND " +
                      "u.user# = o.owner# AND o.obj# = i.obj# AND i.bo# = io.obj# " +
                      "AND bitand(i.flags, 4096) = 0 AND i.type# <> 4 ";
              }
          }
      }

      return sql;
  }


  private String getNLSMsg(String msgID)
  {
      if(m_rb == null)
          m_rb = ResourceBundle.getBundle(MViewMsg.class.getName(), getLocale());

      // A key missing from the bundle makes ResourceBundle throw MissingResourceException.
      return m_rb.getString(msgID);
  }

  /**
   * Loads the DBObjectMsg bundle for the current locale on each call and returns its DEFAULT_OPT
   * text, which initRollbackSegments puts first in the options list.
   */
  private String getDefaultStr() {
    ResourceBundle dbMsgs = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
    return dbMsgs.getString("DEFAULT_OPT");
  }    
}
