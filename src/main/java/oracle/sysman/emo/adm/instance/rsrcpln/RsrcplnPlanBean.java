/*
 * Holds the resource plan page's editable plan settings. It does not store them itself: they live
 * in the plan part of the parent RsrcplnBean's current and original attributes, and
 * refreshCurrentAttributes caches that part in m_currentAttributes, which most accessors call
 * first. String getters turn null into an empty string, and the numeric I/O values use -1 for
 * unset. validate checks the plan name, removes OTHER_GROUPS for sub-plans, checks uniqueness on
 * create, and then runs version-gated directive checks and the CPU level totals, putting localized
 * messages into the caller's Hashtable. Table getters hand off to helper beans the caller sets,
 * and the URL builders link the plan view, scheduler window and resource configuration pages.
 */
package oracle.sysman.emo.adm.instance.rsrcpln;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.ComponentDBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.instance.rsrcutil.StringUtils;

/**
 * Overrides the attribute accessors of ComponentDBObject so the plan attributes live inside the
 * parent RsrcplnBean; the parent must be set before use, since most methods cast
 * getParentAdminObject() to RsrcplnBean.
 */
public class RsrcplnPlanBean extends ComponentDBObject
{
  // URL support based names
  public static String SNAME = "sname";
  /**
   * ONAME, OTYPE, EVENT and CANCEL_URL are the request parameter names put into the links built by
   * getWindowDestURL, getPlanURL and getRsrcConfigPage.
   */
  public static String ONAME = "oname";
  public static String OTYPE = "otype";
  public static String EVENT = "event";
  public static String CANCEL_URL = "cancelURL";    // Cancel should return the user to the original page

  // cpu columns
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

  /**
   * Per-level ceiling used by validateCPUColumnTotals when isCDB() is true, in place of the limit
   * of 100 used otherwise.
   */
  private static final int MAX_TOTAL_SHARES_CDB = 25300;

  private RsrcplnPlanSQLGenerator m_rsrcplnPlanSQLGenerator = null;

  /**
   * Cache of the plan attributes held by the parent; it is reassigned only by
   * refreshCurrentAttributes, so it keeps pointing at an old object if the parent's attributes are
   * replaced before the next refresh.
   */
  private RsrcplnPlanAttributes m_currentAttributes = null;

  private Vector m_directives = null;

  private EMConnection m_emConnection = null;
 
  /**
   * The helper beans below are supplied through their setters and back the table getters, which
   * return null while the matching bean is unset.
   */
  private RsrcplnCpuAllocBean m_cpuAllocBean = null;

  private RsrcplnExecutionTimeBean m_executionTimeBean = null;

  private RsrcplnGroupSwitchingBean m_groupSwitchingBean = null;
  
  private RsrcplnIdleTimeBean m_idleTimeBean = null;
  
  private RsrcplnParallelismBean m_parallelismBean = null;

  private RsrcplnSessionPoolBean m_sessionPoolBean = null;

  private RsrcplnUndoPoolBean m_undoPoolBean = null;
  
  private RsrcplnViewDirectiveBean m_viewDirectiveBean = null;

  public RsrcplnPlanBean()
  {
    // default constructor
  }

  public void setEMConnection(EMConnection emConnection)
  {
    m_emConnection = emConnection;
  }

  public EMObjectSQLGenerator getSQLGenerator()
  {
    String dbVersion = null;
    
    // Builds the generator on the first call and returns the same reference afterwards.
    if( null == m_rsrcplnPlanSQLGenerator )
    {
      m_rsrcplnPlanSQLGenerator = RsrcplnPlanSQLGenerator.getInstance();
    }
    return m_rsrcplnPlanSQLGenerator;
  }

  public EMObjectInitializer getInitializer()
  {
    RsrcplnBean rsrcplnBean = (RsrcplnBean)getParentAdminObject();
    int iniType = rsrcplnBean.getInitializationType();
    EMObjectInitializer initializer = null;

    // Only initialization type 0 gets a database initializer;
    // otherwise no initializer is returned.
    if( 0 == iniType )
    {
      initializer = createInitializer();
    }
    return initializer;
  }


  protected EMObjectInitializer createInitializer()
  {
    DBRsrcplnPlanInitializer initializer = DBRsrcplnPlanInitializer.getInstance();
    // Sets the CDB flag from this bean on each call before the initializer is returned.
    initializer.setCDB(isCDB());
    return initializer;
  }

  public String getRsrcplnName()
  {
    RsrcplnBean rsrcplnBean = (RsrcplnBean)getParentAdminObject();
    return rsrcplnBean.getName();
  }
  
  public void setRsrcplnName(String rsrcplnName)
  {
    RsrcplnBean rsrcplnBean = (RsrcplnBean)getParentAdminObject();
    rsrcplnBean.setName( rsrcplnName );
  }
  
  public String getPlanName()
  {
    // Starts from an empty string so callers get "" rather than null when no plan name has been
    // set.
    String planName = new String();
    
    refreshCurrentAttributes();
    
    if( null != m_currentAttributes.planName )
    {
      planName = m_currentAttributes.planName;
    }
    return planName;
  }  
  
  public void setPlanName(String planName)
  {
    refreshCurrentAttributes();
    
    RsrcplnBean rsrcplnBean = (RsrcplnBean)getParentAdminObject();
    if( rsrcplnBean != null && planName != null)
    {
      // Upper-cases with the parent's locale, so "my_plan" is stored as "MY_PLAN"; a null name or
      // a missing parent leaves the stored name unchanged.
      planName = planName.toUpperCase( rsrcplnBean.getLocale() );
      m_currentAttributes.planName = planName;
    }
  }

  public String getActiveSessPoolMthChoice()
  {
    String active_sess_pool_mth = new String();
    refreshCurrentAttributes();
    
    if ( null != m_currentAttributes.active_sess_pool_mth )
    {
      active_sess_pool_mth = m_currentAttributes.active_sess_pool_mth;
    }
    return active_sess_pool_mth;
  }  
  
  public void setActiveSessPoolMthChoice(String active_sess_pool_mth)
  {
    refreshCurrentAttributes();
    
    RsrcplnBean rsrcplnBean = (RsrcplnBean)getParentAdminObject();
    // Stores the value as given, without checking it against getActiveSessPoolMthChoices.
    m_currentAttributes.active_sess_pool_mth = active_sess_pool_mth;
  }

  public String[] getActiveSessPoolMthChoices()
  {
    // The two fixed options for the active session pool method; a new array is built on each call.
    String[] options = new String[2];
    
    options[0] = new String("ACTIVE_SESS_POOL_LENIENT");
    options[1] = new String("ACTIVE_SESS_POOL_STRICT");
    
    return options;
  }
  
  public String getCpuMthChoice()
  {
    String cpu_mth = new String();
    refreshCurrentAttributes();
    
    if ( null != m_currentAttributes.cpu_mth )
    {
      cpu_mth = m_currentAttributes.cpu_mth;
    }
    return cpu_mth;
  }  
  
  public void setCpuMthChoice(String cpu_mth)
  {
    refreshCurrentAttributes();
    
    RsrcplnBean rsrcplnBean = (RsrcplnBean)getParentAdminObject();
    // Stored unchecked, as with the session pool method; getCpuMthChoices lists the two options
    // offered.
    m_currentAttributes.cpu_mth = cpu_mth;
  }
  
  public String[] getCpuMthChoices()
  {
    String[] options = new String[2];
    
    options[0] = new String("EMPHASIS");
    options[1] = new String("PRIORITY");
    
    return options;
  }
  
  public String getDescription()
  {
    String description = new String();
    refreshCurrentAttributes();
    
    if ( null != m_currentAttributes.description )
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

  public String getIops()
  {
    int iops=0;
    refreshCurrentAttributes();
    
    iops = m_currentAttributes.iops;
    // -1 marks an unset value and is returned as null; a stored 500 is returned as "500".
    return (  iops == -1 ? null : String.valueOf( iops ) );
  }  
  
  public void setIops(String s_iops)
  {
    refreshCurrentAttributes();
    
    try
    {
      // Integer.parseInt throws NumberFormatException on null, empty or non-numeric text, so "abc"
      // or "" stores -1 and getIops then returns null.
      m_currentAttributes.iops = Integer.parseInt(s_iops);
    }
    catch( NumberFormatException nfe )
    {
      m_currentAttributes.iops = -1; 
    }
  }

  public boolean getSubPlan()
  {
    boolean subPlan = false;
    refreshCurrentAttributes();
    
    subPlan = m_currentAttributes.subPlan;
    return subPlan;
  }  
  
  public void setSubPlan(boolean subPlan)
  {
    refreshCurrentAttributes();
    
    m_currentAttributes.subPlan = subPlan;
  }

  public String getMbps()
  {
    int mbps=0;
    refreshCurrentAttributes();
    
    mbps = m_currentAttributes.mbps;
    return (  mbps == -1 ? null : String.valueOf( mbps ) );
  }  
  
  public void setMbps(String s_mbps)
  {
    refreshCurrentAttributes();
    
    try
    {
      // Same -1 convention as setIops: "12.5" fails to parse and is stored as -1.
      m_currentAttributes.mbps = Integer.parseInt(s_mbps);
    }
    catch( NumberFormatException nfe )
    {
      m_currentAttributes.mbps = -1; 
    }
  }
 
  public String getPlanMode()
  {
    String mode = new String();
    refreshCurrentAttributes();
    
    if ( null != m_currentAttributes.mode )
    {
      mode = m_currentAttributes.mode;
    }
    return mode;
  }

  public String getOldPlanMode()
  {
    // Reads the cached attributes without refreshing, so an earlier refreshing call on this bean
    // must have loaded m_currentAttributes.
    return m_currentAttributes.oldMode;
  }

  public void updateOldMode()
  {
    // Copies the current mode into oldMode, also on the cached attributes without a refresh.
    m_currentAttributes.oldMode = m_currentAttributes.mode ;
  }

  public void setPlanMode(String mode)
  {
    refreshCurrentAttributes();
    m_currentAttributes.mode = mode;
  }

  public boolean hasMoreCPULevels()
  {
    refreshCurrentAttributes();
    
    return m_currentAttributes.hasMoreCPULevel;
  }
  
  public boolean getActivateDisabled()
  {
    return !getActivated();
  }
  
  public boolean getActivated()
  {
    refreshCurrentAttributes();
    return m_currentAttributes.activated;
  }
  
  public void setActivated(boolean activated)
  {
    refreshCurrentAttributes();
    m_currentAttributes.activated = activated;
    
    // Turning activation on also turns autoSwitchPlans on; turning it off leaves the stored flag
    // as it is, though getAutoSwitchPlans then reports false.
    if( activated )
    {
      m_currentAttributes.autoSwitchPlans = activated;
    }  
  }  
  
  public String getActivateStatusText()
  {
    RsrcplnBean rsrcplnBean = (RsrcplnBean)getParentAdminObject();
    String msgID = "NOTACTIVE";
    // Picks the message id from the refreshed activation flag and looks the text up through the
    // parent's getString.
    if ( getActivated() )
    {
      msgID = "ACTIVE";
    }
    return rsrcplnBean.getString(msgID);
  }
  
  public boolean getAutoSwitchPlans()
  {
    refreshCurrentAttributes();
    // A plan that is not activated always reports false here, whatever autoSwitchPlans holds.
    if( getActivateDisabled() )
    {
      return false;
    }
    return m_currentAttributes.autoSwitchPlans;
  }
  
  public void setAutoSwitchPlans(boolean autoSwitchPlans)
  {
    refreshCurrentAttributes();

    // Changes are dropped while the plan is not activated, so when both values come from one form,
    // activated has to be set first.
    if( !getActivateDisabled() )
    {
      m_currentAttributes.autoSwitchPlans = autoSwitchPlans;
    }
  }  

  public Vector getCheckboxNames()
  {
    Vector checkboxNames = new Vector();
    // activated is always listed; subPlan is added only when getDbVersion11 is true and
    // autoSwitchPlans only when getDbVersionPre102 is false. A fresh Vector is built on each call.
    checkboxNames.addElement( "activated" );
    if( getDbVersion11() )
    {
      checkboxNames.addElement( "subPlan" );
    }
    if( !getDbVersionPre102() )
    {
      checkboxNames.addElement( "autoSwitchPlans" );
    }
    return checkboxNames;
  }

  public Vector getCheckboxNamesActivate()
  {
    // Same list as getCheckboxNames but without autoSwitchPlans.
    Vector checkboxNames = new Vector();
    checkboxNames.addElement( "activated" );
    if( getDbVersion11() )
    {
      checkboxNames.addElement( "subPlan" );
    }
    return checkboxNames;
  } 
    
  public Vector getSelGroups()
  {
    Vector allSelDirectives = getSelDirectives();
    Vector selGroups = new Vector();

    Enumeration e = allSelDirectives.elements();

    while ( e.hasMoreElements() )
    {
      RsrcplnDirectiveAttributes directive = (RsrcplnDirectiveAttributes)e.nextElement();
      // Keeps only directives whose getIsPlan() is false; the returned Vector is new but holds the
      // same directive objects, so edits to them also change the selected directives.
      if( !directive.getIsPlan() )
      {
        selGroups.addElement( directive );
      }
    }
    return selGroups;
  }
 
  public void setUseTimeInCallForAllGroups( boolean useTimeInCall )
  {
    Vector allSelDirectives = getSelDirectives();
    // Covers every selected directive, plan entries included, unlike getSelGroups, which filters
    // those out.
    Enumeration e = allSelDirectives.elements();

    while ( e.hasMoreElements() )
    {
      RsrcplnDirectiveAttributes directive = (RsrcplnDirectiveAttributes)e.nextElement();
      directive.use_time_in_call = useTimeInCall;
    }
  }
  
  public Vector getSelDirectives()
  {
    refreshCurrentAttributes();
    // Returns the Vector held in the attributes, not a copy; validate removes OTHER_GROUPS from it
    // in place.
    return m_currentAttributes.selDirectives;
  }
  
  public void setSelDirectives(Vector selDirectives)
  {
    refreshCurrentAttributes();
    m_currentAttributes.selDirectives = selDirectives;
  }
  
  public Vector getAvailGroupNames()
  {
    RsrcplnBean rsrcplnBean = (RsrcplnBean)getParentAdminObject();
    return rsrcplnBean.getAvailGroupNames();
  }
  
  public Vector getAvailGroupDirectives()
  {
    RsrcplnBean rsrcplnBean = (RsrcplnBean)getParentAdminObject();
    return rsrcplnBean.getAvailGroupDirectives();
  }
  
  public void refreshCurrentAttributes()
  {
    // Re-reads the plan attributes from the parent, so objects set through setCurrentAttributes or
    // by the parent become visible here.
    m_currentAttributes = (RsrcplnPlanAttributes)getCurrentAttributes();
  }
  
  public static void setDefaults( RsrcplnPlanAttributes planAttributes )
  {
  }
    
  // Gets the available directives from the parent RsrcplnBean.
  public Vector getAvailDirectives()
  {
    RsrcplnBean rsrcplnBean = (RsrcplnBean)getParentAdminObject();
    return rsrcplnBean.getAvailDirectives();
  }

  protected void setCurrentAndOriginal()
  {
    // Creates empty attribute objects only where the parent has none, so attributes already
    // present are kept.
    if( null == getCurrentAttributes() )
    {
      setCurrentAttributes(new RsrcplnPlanAttributes());
    }
    if( null == getOriginalAttributes() )
    {
      setOriginalAttributes(new RsrcplnPlanAttributes());
    }
  }

  public ComponentAttributes getCurrentAttributes()
  {
    RsrcplnBean rsrcplnBean = (RsrcplnBean)getParentAdminObject();
    // Casts the parent's current attributes to RsrcplnAttributes and returns its plan part; apart
    // from the m_currentAttributes cache, this bean keeps no attributes object of its own.
    return ((RsrcplnAttributes)rsrcplnBean.getCurrentAttributes()).m_rsrcplnPlanAttributes;  
  }  

  public ComponentAttributes getOriginalAttributes()
  {
    RsrcplnBean rsrcplnBean = (RsrcplnBean)getParentAdminObject();
    return ((RsrcplnAttributes)rsrcplnBean.getOriginalAttributes()).m_rsrcplnPlanAttributes; 
  }  

  public void setCurrentAttributes(ComponentAttributes obj)
  {
    // Replaces the plan part inside the parent's current attributes; m_currentAttributes still
    // points at the old object until refreshCurrentAttributes runs.
    RsrcplnBean rsrcplnBean = (RsrcplnBean)getParentAdminObject();
    ((RsrcplnAttributes)rsrcplnBean.getCurrentAttributes()).m_rsrcplnPlanAttributes = (RsrcplnPlanAttributes)obj;  
  }  
  
  public void setOriginalAttributes(ComponentAttributes obj)
  {
    // Same for the original attributes, which validate reads to tell a new plan from an edited
    // one.
    RsrcplnBean rsrcplnBean = (RsrcplnBean)getParentAdminObject();
    ((RsrcplnAttributes)rsrcplnBean.getOriginalAttributes()).m_rsrcplnPlanAttributes = (RsrcplnPlanAttributes)obj;  
  }  
  
  /**
   * Calculates the number of cpu columns that have non-zero values.
   * 
   */  
  public int getNumNonZeroCPUCols()
  {
    int numCols = 0;

    RsrcplnBean rsrcplnBean = (RsrcplnBean)getParentAdminObject();
    // Without a parent the count is 0.
    if( null == rsrcplnBean )
    {
      return numCols;
    }

    Vector directives = getSelDirectives();
    
    // The column totals are kept in items 0 to NUM_CPU_COLS-1.
    int totals[] = new int[NUM_CPU_COLS];
    
    Enumeration e = directives.elements();
    while( e.hasMoreElements() )
    {
       RsrcplnDirectiveAttributes item = 
         (RsrcplnDirectiveAttributes)e.nextElement();
       // Slot 0 collects cpu_p1, slot 1 collects cpu_p2, and so on through slot 7 for cpu_p8; the
       // index constants serve only as positions.
       totals[GROUP_COL] +=item.cpu_p1;
       totals[CPU_P1_COL] +=item.cpu_p2;
       totals[CPU_P2_COL] +=item.cpu_p3;
       totals[CPU_P3_COL] +=item.cpu_p4;
       totals[CPU_P4_COL] +=item.cpu_p5;
       totals[CPU_P5_COL] +=item.cpu_p6;
       totals[CPU_P6_COL] +=item.cpu_p7;
       totals[CPU_P7_COL] +=item.cpu_p8;
    }


    // Counts leading non-zero totals and stops at the first zero: totals 50, 30, 0, 20 give 2, and
    // no selected directives give 0.
    for( ; numCols<NUM_CPU_COLS && 0!=totals[numCols]; numCols++ )
    {
    }
    return numCols;
  } 

  /**
   * Validates the cpu columns.
   * Can have no more than NUM_CPU_COLS columns.
   * Can have no more than 100% or 25300 total in each column.
   * columns must have all zeroes at the end.
   * 
   */  
  private Hashtable validateCPUColumnTotals( Hashtable errors )
  {
    RsrcplnBean rsrcplnBean = (RsrcplnBean)getParentAdminObject();
    if( null == rsrcplnBean )
    {
      return errors;
    }

    Vector directives = getSelDirectives();
    
    // The column totals are kept in items 0 to NUM_CPU_COLS-1.
    int totals[] = new int[NUM_CPU_COLS];
    
    Enumeration e = directives.elements();
    while( e.hasMoreElements() )
    {
       RsrcplnDirectiveAttributes item = 
         (RsrcplnDirectiveAttributes)e.nextElement();
       // Same slot mapping as in getNumNonZeroCPUCols.
       totals[GROUP_COL] +=item.cpu_p1;
       totals[CPU_P1_COL] +=item.cpu_p2;
       totals[CPU_P2_COL] +=item.cpu_p3;
       totals[CPU_P3_COL] +=item.cpu_p4;
       totals[CPU_P4_COL] +=item.cpu_p5;
       totals[CPU_P5_COL] +=item.cpu_p6;
       totals[CPU_P6_COL] +=item.cpu_p7;
       totals[CPU_P7_COL] +=item.cpu_p8;
    }

    // Now look through our column totals for non-zero columns after
    // a totally zero column.
    boolean zeroColumnFound = false;
    // Walks the columns in order. A non-zero total after any zero total ends validation at once,
    // keeping the limit errors already stored for earlier columns. For totals 60, 0, 30, the gap
    // error is stored under the level 3 label.
    for( int col=0; col<NUM_CPU_COLS; col++ )
    {
      if( 0 == totals[col] )
      {
        zeroColumnFound = true;
      }
      else // 0 != totals[col]
      {
        // First check to see if there was a zero column before this 
        // non-zero column.
        if( zeroColumnFound )
        {
          // Error, we have non zero after zero.
          // Provide error and leave.
          String msgID = "NONZERO_LEVEL_ERROR";
          // Like the limit errors below, the gap error passes col+1 to getLevelString.
          errors.put(getLevelString(col+1), rsrcplnBean.getString(msgID) );
          return errors;
        }
        
        // Next check to see if the column level is > 100%.
        if(!isCDB() && 100 < totals[col] )
        {
          // Outside CDB each level may total at most 100, so 70 plus 40 at level 1 stores
          // LEVEL_TOTAL_ERROR under the level 1 label.
          String msgID = "LEVEL_TOTAL_ERROR";
          errors.put(getLevelString(col+1), rsrcplnBean.getString(msgID) );
        }
        // CDB?
        else if( isCDB() && MAX_TOTAL_SHARES_CDB < totals[col] )
        {
          // In CDB mode the limit is MAX_TOTAL_SHARES_CDB instead: a total of 25300 passes and
          // 25301 fails.
          String msgID = "CDB_LEVEL_TOTAL_ERROR";
          errors.put(getLevelString(col+1), rsrcplnBean.getString(msgID) );
        }
      }
    }    
    return errors;
  }
  
  private Hashtable validateGroupSwitching( Hashtable errors )
  {
    RsrcplnBean rsrcplnBean = (RsrcplnBean)getParentAdminObject();
    if( null == rsrcplnBean )
    {
      return errors;
    }

    Vector directives = getSelDirectives();
    
    Enumeration e = directives.elements();
    while( e.hasMoreElements() )
    {
       RsrcplnDirectiveAttributes item = 
         (RsrcplnDirectiveAttributes)e.nextElement();
       
       if( isEmpty( item.switch_group ) && -1 != item.switch_time )
       {
         // -1 marks an unset switch time, so a directive with switch_time 60 and no switch_group
         // gets this error.
         String msgID = "ACTION_TO_TAKE_ERROR_MSG";

         // The error is keyed by the directive name.
         errors.put( item.name, 
                rsrcplnBean.getString(msgID) );
                
       }
    }
    return errors;
  }

  private Hashtable validateElapsedTimeLimit( Hashtable errors )
  {
    RsrcplnBean rsrcplnBean = (RsrcplnBean)getParentAdminObject();
    if( null == rsrcplnBean )
    {
      return errors;
    }

    Vector directives = getSelDirectives();
            
    Enumeration e = directives.elements();
    while( e.hasMoreElements() )
    {
       RsrcplnDirectiveAttributes item =
         (RsrcplnDirectiveAttributes)e.nextElement();
      
       if( item.switch_elapsed_time != -1 && !item.use_time_in_call )
       {
         // For example, switch_elapsed_time 300 with use_time_in_call false adds this error, while
         // -1 means no limit was set. Because it is also keyed by directive name and runs after
         // validateGroupSwitching, it replaces any group switching error for the same directive.
         String msgId = "ELAPSED_TIME_LINIT_ERROR_MSG";
         errors.put( item.name,
                rsrcplnBean.getString(msgId));
       }
    }
    return errors;
  }

  private boolean isEmpty( String s )
  {
    boolean result = false;
    
    if( null == s || 0 == s.length() )
    {
      result = true;
    }
    return result;
  }

  private String getLevelString( int col )
  {
    RsrcplnBean rsrcplnBean = (RsrcplnBean)getParentAdminObject();
    
    // Values 1 to 7 map to the LEVEL1 to LEVEL7 messages; any other value, including 8 from the
    // last column, falls through to LEVEL8. Callers pass col+1, so column index 0 gets LEVEL1.
    if( col == CPU_P1_COL )
    {
      return rsrcplnBean.getString("LEVEL1");
    }
    else if( col == CPU_P2_COL )
    {
      return rsrcplnBean.getString("LEVEL2");
    }
    else if( col == CPU_P3_COL )
    {
      return rsrcplnBean.getString("LEVEL3");
    }
    else if( col == CPU_P4_COL )
    {
      return rsrcplnBean.getString("LEVEL4");
    }
    else if( col == CPU_P5_COL )
    {
      return rsrcplnBean.getString("LEVEL5");
    }
    else if( col == CPU_P6_COL )
    {
      return rsrcplnBean.getString("LEVEL6");
    }
    else if( col == CPU_P7_COL )
    {
      return rsrcplnBean.getString("LEVEL7");
    }
    else
    {
      return rsrcplnBean.getString("LEVEL8");
    }
  }

  public void validate( Hashtable errors )
  {
    String planName = getPlanName();
    RsrcplnBean rsrcplnBean = (RsrcplnBean)getParentAdminObject();

    // The name checks form one chain, so only the first failing rule is reported: empty, then a
    // space, then a single quote, then StringUtils.startsWithInt.
    if( null == planName || 0 == planName.length() )
    {
      String msgID = "NAME_ERROR";
      errors.put( rsrcplnBean.getString("PLAN_NAME"), 
                  rsrcplnBean.getString(msgID) );
    }
    else if( -1 != planName.indexOf(' ') )
    {
      String msgID = "NAME_SPACE_ERROR";
      errors.put( rsrcplnBean.getString("PLAN_NAME"), 
                  rsrcplnBean.getString(msgID) );
    }
    else if( -1 != planName.indexOf('\'') )
    {
      String msgID = "NAME_QUOTE_ERROR";
      errors.put( rsrcplnBean.getString("PLAN_NAME"), 
                  rsrcplnBean.getString(msgID) );
    }
    else if( StringUtils.startsWithInt(planName) )
    {
      String msgID = "NAME_LEAD_NUMBER_ERROR";
      errors.put( rsrcplnBean.getString("PLAN_NAME"), 
                  rsrcplnBean.getString(msgID) );
    }

    RsrcplnDirectiveAttributes.getDirectiveIndex
                                   ( getSelDirectives(), "OTHER_GROUPS" );

    // if sub-plan is selected, the user must not have OTHER_GROUPS
    // in his selected directives
    if( true == getSubPlan() )
    {
      // The removal changes the selected directives in place, so it remains after validate
      // returns.
      RsrcplnDirectiveAttributes.removeDirective
        ( getSelDirectives(), "OTHER_GROUPS" );
    }
    
    // If the Plan Name has been already used, we must
    // let the user know.  Only check on creates.
    RsrcplnPlanAttributes originalAttributes = (RsrcplnPlanAttributes)getOriginalAttributes();
    String origPlanName = originalAttributes.planName;
    // An empty original name is taken as a new plan; edits of an existing plan skip the duplicate
    // test.
    if( null == origPlanName || 0 == origPlanName.length() )
    {
      // Validate that the plan name is unique.
      Vector planNames = rsrcplnBean.getAvailPlans();
      // Compares by equals with the name that setPlanName stored upper-cased; the put uses the
      // PLAN_NAME key and so replaces any name error stored above.
      if( planNames.contains(planName) )
      {
        String msgID = "DUP_NAME_ERROR";
        errors.put( rsrcplnBean.getString("PLAN_NAME"), 
                    rsrcplnBean.getString(msgID) );
      }
    }
    // Group switching is checked unless the database is pre-10, and elapsed time limits only when
    // getDbVersion12 is true.
    if( !getDbVersionPre10() )
    {
      validateGroupSwitching(errors);
    }

    // can specify elapsed time limit only if specify calls in time limit
    if( getDbVersion12() )
    {
      validateElapsedTimeLimit(errors);
    }
    
    // CPU totals are checked for every version and last, adding their level errors beside the
    // others.
    validateCPUColumnTotals( errors );
  }
  
  /**
   * The version checks below answer from the parent RsrcplnBean.
   */
  public boolean getDbVersionPre901()
  {
    RsrcplnBean rsrcplnBean = (RsrcplnBean)getParentAdminObject();
    return rsrcplnBean.getDbVersionPre901();
  }

  public boolean getDbVersionPre10()
  {
    RsrcplnBean rsrcplnBean = (RsrcplnBean)getParentAdminObject();
    return rsrcplnBean.getDbVersionPre10();
  }

  public boolean getDbVersion11()
  {
    RsrcplnBean rsrcplnBean = (RsrcplnBean)getParentAdminObject();
    return rsrcplnBean.getDbVersion11();
  }

  public boolean getDbVersion12()
  {
    RsrcplnBean rsrcplnBean = (RsrcplnBean)getParentAdminObject();
    return rsrcplnBean.getDbVersion12();
  }
  
  public boolean getDbVersionPre102()
  {
    RsrcplnBean rsrcplnBean = (RsrcplnBean)getParentAdminObject();
    return rsrcplnBean.getDbVersionPre102();
  }

  public boolean getDbVersion901to10()
  {
    RsrcplnBean rsrcplnBean = (RsrcplnBean)getParentAdminObject();
    return rsrcplnBean.getDbVersion901to10();
  }

  public boolean hasUnlimited()
  {
    // Also answered by the parent RsrcplnBean.
    RsrcplnBean rsrcplnBean = (RsrcplnBean)getParentAdminObject();
    return rsrcplnBean.hasUnlimited();
  }

  public void setExecutionTimeBean( RsrcplnExecutionTimeBean bean )
  {
    m_executionTimeBean = bean;
  }  

  public void setGroupSwitchingBean( RsrcplnGroupSwitchingBean bean )
  {
    m_groupSwitchingBean = bean;
  }  

  public void setIdleTimeBean( RsrcplnIdleTimeBean bean )
  {
    m_idleTimeBean = bean;
  }  

  public void setParallelismBean( RsrcplnParallelismBean bean )
  {
    m_parallelismBean = bean;
  }  

  public void setSessionPoolBean( RsrcplnSessionPoolBean bean )
  {
    m_sessionPoolBean = bean;
  }  

  public void setUndoPoolBean( RsrcplnUndoPoolBean bean )
  {
    m_undoPoolBean = bean;
  }

  public void setCpuAllocBean( RsrcplnCpuAllocBean bean )
  {
    m_cpuAllocBean = bean;
  }
  
  public void setViewDirectiveBean( RsrcplnViewDirectiveBean bean )
  {
    m_viewDirectiveBean = bean;
  }

  public RsrcplnUndoPoolUIDataSource getUndoPoolTable()
  {
    RsrcplnUndoPoolUIDataSource table = null;
    // Returns null until setUndoPoolBean has supplied a helper; the other table getters below
    // follow the same rule with their own helper bean.
    if( null != m_undoPoolBean )
    {
      table = m_undoPoolBean.getUndoPoolTable();
    }
    return table;
  }
  
  public RsrcplnSessionPoolUIDataSource getSessionPoolTable()
  {
    RsrcplnSessionPoolUIDataSource table = null;
    if( null != m_sessionPoolBean )
    {
      table = m_sessionPoolBean.getSessionPoolTable();
    }
    return table;
  }
  
  public RsrcplnParallelismUIDataSource getParallelismTable()
  {
    RsrcplnParallelismUIDataSource table = null;
    if( null != m_parallelismBean )
    {
      table = m_parallelismBean.getParallelismTable();
    }
    return table;
  }
  
  public RsrcplnGroupSwitchingUIDataSource getGroupSwitchingTable()
  {
    RsrcplnGroupSwitchingUIDataSource table = null;
    if( null != m_groupSwitchingBean )
    {
      table = m_groupSwitchingBean.getGroupSwitchingTable();
    }
    return table;
  }
  
  public RsrcplnIdleTimeUIDataSource getIdleTimeTable()
  {
    RsrcplnIdleTimeUIDataSource table = null;
    if( null != m_idleTimeBean )
    {
      table = m_idleTimeBean.getIdleTimeTable();
    }
    return table;
  }
  
  public RsrcplnExecutionTimeUIDataSource getExecutionTimeTable()
  {
    RsrcplnExecutionTimeUIDataSource table = null;
    if( null != m_executionTimeBean )
    {
      table = m_executionTimeBean.getExecutionTimeTable();
    }
    return table;
  }

  public RsrcplnCpuAllocUIDataSource getCpuAllocTable()
  {
    RsrcplnCpuAllocUIDataSource table = null;
    if( null != m_cpuAllocBean )
    {
      table = m_cpuAllocBean.getCpuAllocTable();
    }
    return table;
  }

  public RsrcplnCpuAllocUIDataSource getCpuAllocViewTable()
  {
    // The edit and view forms of the CPU table both come from the same helper bean.
    RsrcplnCpuAllocUIDataSource table = null;
    if( null != m_cpuAllocBean )
    {
      table = m_cpuAllocBean.getCpuAllocViewTable();
    }
    return table;
  }
  
  public RsrcplnViewDirectiveUIDataSource getViewDirectiveTable()
  {
    RsrcplnViewDirectiveUIDataSource table = null;
    if( null != m_viewDirectiveBean )
    {
      table = m_viewDirectiveBean.getViewDirectiveTable();
    }
    return table;
  }
  
  public RsrcplnGroupSwitchingUIDataSource getGroupSwitchingViewTable()
  {
    RsrcplnGroupSwitchingUIDataSource table = null;
    if( null != m_groupSwitchingBean )
    {
      table = m_groupSwitchingBean.getGroupSwitchingViewTable();
    }
    return table;
  }
  
  public RsrcplnIdleTimeUIDataSource getIdleTimeViewTable()
  {
    RsrcplnIdleTimeUIDataSource table = null;
    if( null != m_idleTimeBean )
    {
      table = m_idleTimeBean.getIdleTimeViewTable();
    }
    return table;
  }

  // get list of scheduler windows, returned as list of dictionary data objects
  // with URL to view window and display value of window name
  public GenDataObjectList getSchedulerWindows( PageInfo pageInfo )
  {
    GenDataObjectList list = new GenDataObjectList( false );
    refreshCurrentAttributes();
    Vector schedWindows = m_currentAttributes.windows;
        
    // Each window name becomes one row, with winName for display and winDest as the link to that
    // window's view page.
    for( int i = 0; i < schedWindows.size(); i++ )
    {
      DictionaryData newData = new DictionaryData();
      newData.put( "winName", schedWindows.get(i) );
      newData.put( "winDest", getWindowDestURL(pageInfo, (String)schedWindows.get(i)));
      list.addItem( newData);
    }
    return list;
  }

  public String getWindowDestURL( PageInfo pageInfo, String oname )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put( ONAME, oname);
    props.put( EVENT, "view" );   
    // The cancelURL points back to this plan's view page, so cancelling on the window page returns
    // here.
    props.put( CANCEL_URL, getPlanURL( pageInfo ) );
    String url = URLUtil.getURL( (request.getContextPath() + request.getServletPath() + "/database/instance/schr/window"), 
                                  props, null, true);
    // The names target and type are handed to ParamUtil.appendParams together with the current
    // request.
    url = ParamUtil.appendParams(url, "target,type", request);
    return url;
  }

  public String getPlanURL( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    // getPlanName refreshes the attributes, so the link carries the name currently being edited.
    props.put( ONAME, getPlanName() );
    props.put( EVENT, "view" );
    request.getParameter( OTYPE );
    props.put( OTYPE, "RESOURCE_PLAN" );
    // Forwards the incoming cancelURL parameter, so the page reached from this link keeps the
    // return page of the page that led here.
    props.put( CANCEL_URL, request.getParameter(CANCEL_URL ) );
    String url =  URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/database/instance/rsrcpln",
                                 props, null, true);
    url = ParamUtil.appendParams(url, "target,type", request);
    return url;
  }

  public String getRsrcConfigPage( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    // Opens the resource configuration page in edit mode for groups, without naming any object.
    props.put( OTYPE, "RESOURCE_GROUP" );
    props.put( EVENT, "edit" );
    String url =  URLUtil.getURL( (request.getContextPath() + request.getServletPath() + "/database/instance/rsrcconfig"),
                                  props, null, true);
    url = ParamUtil.appendParams(url, "target,type", request);
    return url;
  }
  
  public boolean getDbVersion11202()
  {
    // Answered by the parent RsrcplnBean like the other version checks.
    RsrcplnBean rsrcplnBean = (RsrcplnBean)getParentAdminObject();
    return rsrcplnBean.getDbVersion11202();
  }

  public boolean getIsCDB()
  {
    // Exposes isCDB() as a bean property for pages that read getters.
    return isCDB();
  }

}
