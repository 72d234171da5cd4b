/*
 * Backs the resource configuration page. getInitializer supplies RsrcConfigInitializer for
 * initialization type 0, and the getters read the active plan, instance caging and CPU counts from
 * the current RsrcConfigAttributes. The user's plan choice is held in m_selectedPlan, where the
 * localized no-active-plan label maps to null. activatePlan then sets resource_manager_plan and
 * switches plans with a PL/SQL block. Messages come from the RsrcConfigMsg bundle for the locale
 * given to setLocale, so the locale must be set before any message lookup.
 */
package oracle.sysman.emo.adm.instance.rsrcconfig;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.inst.RsrcConfigMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.check.CheckFailedException;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.instance.rsrcutil.SQLHelper;

public class RsrcConfigBean extends DBObject
{

  public RsrcConfigBean()
  {
    // Original and current attributes start as separate empty objects; every getter below reads
    // only the current one.
    setOriginalAttributes(new RsrcConfigAttributes());
    setCurrentAttributes(new RsrcConfigAttributes());
  }
 
  /**
   * Returns null; plan changes are applied by activatePlan rather than through generated SQL.
   */
  public EMObjectSQLGenerator getSQLGenerator()
  {
    return null;
  }

  /**
   * Only initialization type 0 gets the shared RsrcConfigInitializer; every other type gets null.
   */
  public EMObjectInitializer getInitializer()
  {
    EMObjectInitializer initializer = null;
    int iniType =  getInitializationType();

    if(0 == iniType)
		  initializer = RsrcConfigInitializer.getInstance();

    return initializer;
	}

  public void initializeAll() throws AdminObjectException
  {
    // Nothing is loaded while the bean is in create mode.
    if (!isCreating())
    {
      initialize();
    }
  }

	public void initialize() throws AdminObjectException
  {
    // Edit mode and the localized TITLE name are set before super.initialize() runs, so the locale
    // must already be set.
    setEditMode();

    setName((String)getMessage("TITLE"));


    super.initialize();
	}

	/**
	 * Bundle cached by getMessage. setLocale clears it so the next lookup reloads for the new
	 * locale.
	 */
	ResourceBundle m_rb = null;
	public Object getMessage(String msg)
	{
		if(m_rb == null)
		{
			m_rb = ResourceBundle.getBundle(RsrcConfigMsg.class.getName(), getLocale());
		}
		return m_rb.getString(msg);
	}

  Locale m_locale = null;
  public void setLocale(Locale locale)
  {
    m_locale = locale;
    m_rb = null;
  }

  public Locale getLocale()
  {
    return m_locale;
  }

  /**
   * @return true if This system has an active plan, false otherwise
   */
  public boolean getHasActivePlan()
  {
    RsrcConfigAttributes attr = (RsrcConfigAttributes)getCurrentAttributes();
    return attr.hasActivePlan;
  }


  /**
   * @return The current resource plan
   */
  public String getActivePlan()
  {
    RsrcConfigAttributes attr = (RsrcConfigAttributes)getCurrentAttributes();
    String activePlan = attr.activePlan;
    // With no active plan, the localized NO_ACTIVE_PLAN_NAME label replaces the empty default
    // name.
    if (!attr.hasActivePlan)
    {
      activePlan = getString("NO_ACTIVE_PLAN_NAME");
    }
    return activePlan;
  }

  /**
   * @return true if This system has instance caging, false otherwise
   */
  public boolean getHasInstanceCaging()
  {
    RsrcConfigAttributes attr = (RsrcConfigAttributes)getCurrentAttributes();
    return attr.hasInstanceCaging;
  }

  /**
   * @return true if This system has instance caging and some active plan, false otherwise
   */
  public boolean getCanInstanceCagingEnabled()
  {
    RsrcConfigAttributes attr = (RsrcConfigAttributes)getCurrentAttributes();
    return attr.hasInstanceCaging && attr.hasActivePlan;
  }

  /**
   * @return The instance caging value. on/off
   */
  public String getInstanceCaging()
  {
    RsrcConfigAttributes attr = (RsrcConfigAttributes)getCurrentAttributes();
    return attr.instanceCaging;
  }

  /**
   * @return The number of CPUs allocated to the instance
   */
  public int getCpuCount()
  {
    RsrcConfigAttributes attr = (RsrcConfigAttributes)getCurrentAttributes();
    return attr.cpuCount;
  }

  public int getTotalCpu()
  {
    RsrcConfigAttributes attr = (RsrcConfigAttributes)getCurrentAttributes();
    return attr.totalCpus;
  }

  //===========================================================================
  // Alternative Resource Plans
  //===========================================================================
  /**
   * @return The alternative resource plans
   */
  public Vector getAlternativePlans()
  {
    RsrcConfigAttributes attr = (RsrcConfigAttributes)getCurrentAttributes();
    // Works on a clone, so the attributes' availPlans list is left unchanged. When a plan is
    // active, its first exact, case-sensitive match is removed and the no-active-plan label is
    // appended, which offers deactivation as a choice. For example, [DEFAULT_PLAN, DAY_PLAN] with
    // DAY_PLAN active gives [DEFAULT_PLAN, label]. With no active plan, the clone is returned as
    // it is.
    Vector alternativePlans =  (Vector)attr.availPlans.clone(); 
    if (getHasActivePlan() && null != attr.activePlan ){
    	int activeIndex = alternativePlans.indexOf(attr.activePlan);
    	
    	if(-1 != activeIndex){
    		alternativePlans.remove(activeIndex);
    	}
        alternativePlans.addElement(getString("NO_ACTIVE_PLAN_NAME"));
    }
    return alternativePlans;
  }


  String m_selectedPlan = null;
  /**
   * Null means nothing was set, or the no-active-plan label was chosen. It is reported as an
   * AdminObjectException carrying NO_ACTIVE_PLAN_MSG.
   */
  public String getSelectedPlan() throws AdminObjectException
  {
    if (null == m_selectedPlan)
    {
      throw new AdminObjectException(getString("NO_ACTIVE_PLAN_MSG"));
    }
    return m_selectedPlan;
  }

  public void setSelectedPlan(String plan)
  {
    // The label is compared exactly, so the page must pass back the string that
    // getAlternativePlans offered. A null plan also stores null.
    if ((getString("NO_ACTIVE_PLAN_NAME")).equals(plan))
    {
      m_selectedPlan = null;
    }
    else
    {
      m_selectedPlan = plan;
    }
  }
  
  //================================================================================
  // Resource Plan Activation Method
  //================================================================================
  public String activatePlan(EMConnection emconn)
  {
    // Reports problems by returning a message rather than throwing. It returns SCRIPT_INJECT_MSG
    // when SimpleSQLName rejects the name, and the localized SQLException text when executeDDL
    // fails. Otherwise it returns whatever sqlHelper.getErrorMessage() gives.
    SQLHelper sqlHelper = new SQLHelper(emconn);
    String plan = null;
    Vector args = new Vector();
    
 
    // No selected plan: an empty plan name deactivates the current plan
    if (m_selectedPlan == null)
    {
      args.addElement("");
    }
    else
    {
      try{
        args.addElement(SQLCheckUtil.SimpleSQLName(m_selectedPlan));
      }catch(CheckFailedException cfe){
        return getString("SCRIPT_INJECT_MSG");      
      }
    }

    String sql = null;
	// The single bind fills oname. The block sets resource_manager_plan with scope BOTH when an
	// spfile is in use and scope memory otherwise, then calls switch_plan with sid '*'. A null or
	// empty oname writes an empty quoted value, which clears the plan.
	sql =  "DECLARE \n"+
    		"    spfileValue VARCHAR2(100); \n"+
    		"    oname VARCHAR2(100) := ?; \n"+
		"    sid VARCHAR2(100) := '*'; \n"+
    		"    myexecute varchar2(200):='alter system set resource_manager_plan = '; \n"+
    		"BEGIN \n"+
    		"    select value into spfileValue from v$parameter where name = 'spfile'; \n"+
    		"    if oname is null or oname = '' then \n"+
    		"        myexecute := myexecute||''''''; \n"+
    		"    else \n"+
    		"        myexecute := myexecute||''''||oname||''''; end if; \n"+
    		"    IF spfileValue is not NULL then \n"+
    		"        EXECUTE IMMEDIATE myexecute||' scope=BOTH'; \n"+
    		"    ELSE \n"+
    		"        EXECUTE IMMEDIATE myexecute||' scope=memory'; \n"+
    		"    END IF; \n"+
		"    if sid is null then \n"+
		"        select INSTANCE_NAME into sid from v$instance; \n"+
		"    end if; \n"+
    		"    dbms_resource_manager.switch_plan( plan_name => oname , sid => sid ); \n"+
    		"END; ";

    // The statement text and its ordered bind values are passed to executeDDL in a map under the
    // keys sql and args.
    HashMap hm = new HashMap();
    hm.put("sql",sql);
    hm.put("args",args);
    try {
      SQLHelper.executeDDL(emconn, hm);
    }catch(SQLException sqle) {
      return sqle.getLocalizedMessage();
    }
    return sqlHelper.getErrorMessage();
  }
  
  /**
   * Retrieve a string from the message bundle
   */
  public String getString(String MsgID) 
  {  
     // Fetches the bundle for the current locale on every call, without using getMessage's cached
     // m_rb.
     ResourceBundle rb = getBundle(); 
     return rb.getString(MsgID); 
  }
  
  /**
   * Get the message bundle for this bean's locale
   */
  private ResourceBundle getBundle() 
  {
     return ResourceBundle.getBundle(RsrcConfigMsg.class.getName(), getLocale());
  } 

}
