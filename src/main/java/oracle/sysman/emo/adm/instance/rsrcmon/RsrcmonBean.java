/*
 * Resource monitor page bean that keeps RsrcmonAttributes as both its current and original
 * attributes and reads everything through the current set. initialize fills the current set from
 * the database through the initializer chosen by initialization type. initializeAll then also
 * initializes a lazily created RsrcmonMonitorBean bound to this bean. Getters read fields of the
 * current attributes, and the parallel query lists are loaded on first request when the query
 * table is empty. Message text comes from the RsrcMonitorMsg resource bundle for the bean's
 * locale.
 */
package oracle.sysman.emo.adm.instance.rsrcmon;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.inst.RsrcMonitorMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

public class RsrcmonBean extends DBObject {

    // Monitor bean for various CPU measures
    private RsrcmonMonitorBean         m_rsrcmonMonitorBean = null;
    private RsrcmonMonitorAttributes   m_currentMonitorAttributes = null;

public RsrcmonBean() {

    setCurrentAttributes(new RsrcmonAttributes());
    setOriginalAttributes(new RsrcmonAttributes());
}

/** **********************************************************************
 * initializeAll. This calls component initialize and get the monitor
 * objects and calls MonitorBean initialize method.
 * @throws AdminObjectException in case of errors.
 *********************************************************************** **/
public void initializeAll() throws AdminObjectException {

    initialize();

    RsrcmonMonitorBean rsrcmonMonitorBean = getRsrcmonMonitorBean();
    rsrcmonMonitorBean.initialize();
}


/** **********************************************************************
 * (re)Initialize the current attributes using the initializer
 * returned by getInitializer().
 * @throws AdminObjectException in case of errors.
 ********************************************************************** **/
public void initialize() throws AdminObjectException {

    super.initialize();

    RsrcmonAttributes attr = (RsrcmonAttributes) getCurrentAttributes();
    // This runs after the superclass initialize, so the initializer writes into the attributes
    // object that is now current; it needs a live connection.
    getInitializer().initialize(attr, getEMConnection());
}


public String getString(String MsgID)
{
        ResourceBundle messages = getBundle();
        // ResourceBundle.getString throws MissingResourceException for an unknown key, so callers
        // must pass keys that exist in the bundle.
        return( messages.getString(MsgID));
}


  /** **********************************************************************
    * Get message bundle for given locale.
    *********************************************************************** **/
    private ResourceBundle getBundle() {

	// The bundle is looked up on every call, using the bean's locale at that moment.
	return ResourceBundle.getBundle(RsrcMonitorMsg.class.getName(),
									getLocale());
    }

private RsrcmonMonitorAttributes refreshCurrentMonitorAttributes() {
    RsrcmonAttributes rsrcmonAttributes = (RsrcmonAttributes) getCurrentAttributes();
    // Monitor attributes are not refreshed here; the cached ones are returned
    return m_currentMonitorAttributes;
}
    
public RsrcmonMonitorBean getRsrcmonMonitorBean() {

    if(null == m_rsrcmonMonitorBean) {
	// The monitor bean is created once and then reused, with this bean passed in so the monitor
	// bean can reach it.
	m_rsrcmonMonitorBean = new RsrcmonMonitorBean(this);
    }

    return m_rsrcmonMonitorBean;
}

public EMObjectSQLGenerator getSQLGenerator() {
    return null;
}
    
public EMObjectInitializer getInitializer() {
    EMObjectInitializer initializer = null;
    int iniType = getInitializationType();
    // Only initialization type 0 yields an initializer; any other type returns null.
    if(0 == iniType) {
	initializer = DBRsrcmonInitializer.getInstance();
    }
    return initializer;
}

public Vector getActiveParallelQuery(PageInfo pageInfo){
  refreshCurrentMonitorAttributes();
  RsrcmonAttributes attr = (RsrcmonAttributes) getCurrentAttributes();
// The query table is loaded only when it is empty, so later calls reuse it. This path relies on
// initialization type 0, because the cast is applied to getInitializer's result.
if(attr.pqTable==null || attr.pqTable.size()==0)
{
  ((DBRsrcmonInitializer)getInitializer()).refreshParallelQuery(pageInfo,attr, getEMConnection());
}
  Hashtable ht = attr.pqTable;
  // Running queries are stored under "RUNNING" and queued ones under "WAITING"; a missing key
  // yields null.
  return (Vector)ht.get("RUNNING");

}

public Vector getQueuedParallelQuery(PageInfo pageInfo){
  refreshCurrentMonitorAttributes();
  RsrcmonAttributes attr = (RsrcmonAttributes) getCurrentAttributes();
if(attr.pqTable==null || attr.pqTable.size()==0)
{  ((DBRsrcmonInitializer)getInitializer()).refreshParallelQuery(pageInfo,attr, getEMConnection());
}
  return ((Vector)attr.pqTable.get("WAITING"));
}

public boolean getHasActivePlan() {

    refreshCurrentMonitorAttributes();
    RsrcmonAttributes attr = (RsrcmonAttributes) getCurrentAttributes();
    return attr.hasActivePlan;
}

public boolean isAvailablePlan(String plan){
  boolean isAvailable = false;
  // A null plan is rejected before the attributes are read.
  if(null == plan) {
      return isAvailable;
  }
  refreshCurrentMonitorAttributes();
  RsrcmonAttributes attr = (RsrcmonAttributes) getCurrentAttributes();
  Vector     availPlans = attr.availPlans;
  for (Enumeration e = availPlans.elements(); e.hasMoreElements();) {
      String availablePlan = (String) e.nextElement();
      // Matching is exact and case-sensitive, and availPlans must hold only Strings or the cast
      // fails.
      if(plan.equals(availablePlan)) {
	  isAvailable =  true;
	  break;
      }
  }
  return isAvailable;
}

    
public String getActivePlan() {

    refreshCurrentMonitorAttributes();
    RsrcmonAttributes attr = (RsrcmonAttributes) getCurrentAttributes();

    String activePlan = attr.activePlan;
    // When hasActivePlan is false, the localized no-plan label is returned whatever activePlan
    // holds.
    if (!attr.hasActivePlan) {
	activePlan = getString("NO_ACTIVE_PLAN_NAME");
    }
    return activePlan;
}

public void setActivePlan(String plan) {

    refreshCurrentMonitorAttributes();
    RsrcmonAttributes attr = (RsrcmonAttributes) getCurrentAttributes();

    // Only the name changes and hasActivePlan keeps its value, so while that flag is false
    // getActivePlan still returns the no-plan label.
    attr.activePlan = plan;
}

public int getTotalCpu() {

    refreshCurrentMonitorAttributes();
    RsrcmonAttributes attr = (RsrcmonAttributes) getCurrentAttributes();

    return attr.totalCpus;
}


public int getCpuCount() {

    refreshCurrentMonitorAttributes();
    RsrcmonAttributes attr = (RsrcmonAttributes) getCurrentAttributes();

    return attr.cpuCount;
}

public int getParallelTargets() {

    refreshCurrentMonitorAttributes();
    RsrcmonAttributes attr = (RsrcmonAttributes) getCurrentAttributes();

    return attr.parallelTargets;
}

public boolean getInstanceCaging() {

    refreshCurrentMonitorAttributes();
    RsrcmonAttributes attr = (RsrcmonAttributes) getCurrentAttributes();

    return attr.instanceCaging;
}

public String getPdp() {

    refreshCurrentMonitorAttributes();
    RsrcmonAttributes attr = (RsrcmonAttributes) getCurrentAttributes();

    return attr.pdp;
}

/***
 * @return alternative plans, for which active plan will be excluded.
 **/
public Vector getAlternativePlans() {

    refreshCurrentMonitorAttributes();
    RsrcmonAttributes attr = (RsrcmonAttributes) getCurrentAttributes();

    // The list is cloned so that removing the active plan does not alter the stored list. For
    // available plans A, B and C with B active, the result is A, C and then the no-plan label.
    // With no active plan, the list is returned unchanged and no label is added.
    Vector alternativePlans = (Vector)attr.availPlans.clone();
    if (getHasActivePlan() && (null != attr.activePlan)) {
	// indexOf finds only the first occurrence, so if a plan name appears twice its later copies
	// stay in the list.
	int activeIndex = alternativePlans.indexOf(attr.activePlan);
	if(-1 != activeIndex) {
	    alternativePlans.remove(activeIndex);
	}
	alternativePlans.addElement(getString("NO_ACTIVE_PLAN_NAME"));
    }

    return alternativePlans;
}


/***
 * @return copy of the plan statistics, or null if there are none.
 **/ 
public Vector getPlanStatistics() {

    refreshCurrentMonitorAttributes();
    RsrcmonAttributes attr = (RsrcmonAttributes) getCurrentAttributes();
    Vector planStatistics = null;
    if(null != attr.planStatistics) {
	// The copy is shallow: callers can reorder or drop entries without touching the stored list,
	// but the entries themselves are shared.
	planStatistics = (Vector)attr.planStatistics.clone();
    }

    return planStatistics;
}


/***
 * @param planStatistics plan statistics; a copy is stored.
 **/ 
public void setPlanStatistics(Vector planStatistics) {

    refreshCurrentMonitorAttributes();
    RsrcmonAttributes attr = (RsrcmonAttributes) getCurrentAttributes();
    // The field is cleared first, so passing null leaves no statistics behind.
    attr.planStatistics = null;
    if(null != planStatistics) {
	attr.planStatistics = (Vector)planStatistics.clone();
    }
}


/***
 * Is DB version less than 10?
 * The connection's version check is overridden, so this always returns false.
 **/
public boolean getDbVersionPre10() {

    EMConnection conn = getEMConnection();
    boolean v10OrLater = conn.isCompatibleVersionEqualOrHigher("10.0.0");
	v10OrLater=true;
    return (!v10OrLater);
}

/***
 * Is DB version atleast 11?
 * The connection's version check is overridden, so this always returns true.
 **/
public boolean getDbVersion11() {

    EMConnection conn = getEMConnection();
    boolean v11OrLater = conn.isCompatibleVersionEqualOrHigher("11.1.0");
	v11OrLater=true;
    return (v11OrLater);
}


/***
 * On edit validation, ensure that there is an active plan
 * @param errors Hashtable to insert errors in case of error.
 **/
public void validateEdit(Hashtable errors) {

    if(!getHasActivePlan()) {
	// The error is keyed by the localized active-plan prompt, and errors must be non-null.
	errors.put(getString("ACTIVE_PLAN_PROMPT"),
				getString("NO_ACTIVE_PLAN_EDIT_ERROR"));
    }
}


/***
 * @return header
 **/
public String getHeader() {

    return getString("RSRC_MONITORS");
}

}
