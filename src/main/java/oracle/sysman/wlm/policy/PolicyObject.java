/*
 * Backs a multi-step editor for a workload-management policy set. It keeps a PolicyDocObj whose
 * PolicySet the editing methods change, reads live Status from WLMServerProxy for pool sizes,
 * violations, services and the current policy, and turns both into table and choice-list data for
 * the pages. Request parameters posted by those pages are written back into the PolicySet by
 * saveSGDir, savePolicyDetails and the add, rename and delete methods. m_SGSaveMap keeps edited
 * pool values between table rebuilds, and spManageMap records the manage checkbox of each pool.
 * savePolicySet reads both, prunes unmanaged pools, directives and overrides, and is the only
 * method here that calls enablePolicySet. Methods that use the selected policy (delPolicy,
 * setDefPolicy, getSerGrpOverrideList) need m_perfPolTable, which is built by getPolicyData or
 * getPolicyTable.
 */
package oracle.sysman.wlm.policy;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.NLSUtil;
import oracle.sysman.wlm.WLMBaseObject;
import oracle.sysman.wlm.WLMMsg;
import oracle.sysman.wlm.WLMUtil;
import oracle.sysman.wlm.client.WLMLibException;
import oracle.sysman.wlm.client.WLMServerProxy;
import oracle.sysman.wlm.xml.policyset.Classifier;
import oracle.sysman.wlm.xml.policyset.ClassifierExpression;
import oracle.sysman.wlm.xml.policyset.Cluster;
import oracle.sysman.wlm.xml.policyset.ModeType;
import oracle.sysman.wlm.xml.policyset.PerformanceClass;
import oracle.sysman.wlm.xml.policyset.PerformanceObjective;
import oracle.sysman.wlm.xml.policyset.PerformancePolicy;
import oracle.sysman.wlm.xml.policyset.PolicySet;
import oracle.sysman.wlm.xml.policyset.RankType;
import oracle.sysman.wlm.xml.policyset.ServerPool;
import oracle.sysman.wlm.xml.policyset.ServerPoolDirective;
import oracle.sysman.wlm.xml.policyset.ServerPoolDirectiveOverride;
import oracle.sysman.wlm.xml.policyset.SystemStructure;
import oracle.sysman.wlm.xml.policyset.Tier;
import oracle.sysman.wlm.xml.policyset.WorkRequestClass;
import oracle.sysman.wlm.xml.status.Status;
import oracle.sysman.wlm.xml.whatifoutput.Message;
import oracle.wlm.schemas.status.CRSResourceType;
import oracle.wlm.schemas.status.CurSvrPoolType;
import oracle.wlm.schemas.wlmcommon.ErrorMsgType;
import oracle.wlm.schemas.wlmcommon.MsgPartType;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public  class PolicyObject  extends WLMBaseObject
{
  /**
   * Key under which getWLMBundle caches the WLM message bundle for a page.
   */
  public static final String WLM_MSG_BUNDLE_NAME =      "wlmmsgbundle";

  /**
   * The constructor runs init at once, so m_PolicyDocObj is set as soon as the object exists; init
   * reads the inherited pageInfo field.
   */
  public PolicyObject( PageInfo pageInfo, ResourceBundle resBundle )
  {
    super(pageInfo, resBundle);
    init();
  }
  public java.lang.String getHeader()
  {
    return getResourceBundle().getString("POLICY_EDITOR_HEADER");
  }
  /**
   * Replaces the document object with a new PolicyDocObj built from the server proxy of the
   * current page.
   */
  public void init()
  {
    m_PolicyDocObj = new PolicyDocObj(getWLMServerBean(pageInfo),pageInfo);
  }
  /**
   * Binds this object to another page first, so the new PolicyDocObj is built with that page's
   * proxy.
   */
  public void init(PageInfo pageInfo)
  {
    setPageInfo(pageInfo);
    init();
  }
  public void setReturnURL(String url)
  {
    returnURL = url;
  }
  public String getReturnURL()
  {
    return returnURL;
  }
  /**
   * Fetches status on every call. A WLMLibException is shown to the user and logged, other
   * exceptions are only logged, and both cases return false.
   */
  public boolean getIsEnabled( )
  {
    try
    {
      WLMServerProxy wlmServerProxy = getWLMServerBean(this.getPageInfo());
      Status status = wlmServerProxy.fetchStatus();
      return status.isEnabled();
    }
    catch(WLMLibException ex)
    {
      WLMUtil.showError(this.getPageInfo(), "WLM_FETCH_STATUS_ERROR" , ex);
      ClusterUtil.logStackTrace(s_log, "PolicyObject.getIsEnabled()\n", ex);
    }
    catch(Exception ex)
    {
      ClusterUtil.logStackTrace(s_log, "Exception: PolicyObject.getIsEnabled()\n", ex);
    }
    return false;
  }
  /**
   * The name is kept in currActivePolicy. The finally block swaps a null or blank name for the
   * NOT_AVALIABLE text, and it also runs after a failed fetch, when the field still holds the
   * previous call's value.
   */
  public String getCurrPolicy( )
  {
    try
    {
      WLMServerProxy wlmServerProxy = getWLMServerBean(this.getPageInfo());
      Status status = wlmServerProxy.fetchStatus();
      currActivePolicy = status.getCurrentPolicyName();
    }
    catch(WLMLibException ex)
    {
      WLMUtil.showError(this.getPageInfo(), "WLM_FETCH_STATUS_ERROR" , ex);
      ClusterUtil.logStackTrace(s_log, "PolicyObject.gerCurrPolicy()\n", ex);
    }
    finally
    {
      if(currActivePolicy == null || currActivePolicy.trim().length() == 0)
      {
        currActivePolicy = getResourceBundle().getString("NOT_AVALIABLE");
      }
    }
    return currActivePolicy;
  }
  /**
   * Labels of the six wizard steps, in the order the train shows them.
   */
  public String [] getTrainLinks()
  {
    ResourceBundle resBundle = getResourceBundle();
    java.util.Vector trainlinks = new java.util.Vector();

    trainlinks.add(resBundle.getString("TRAIN_GENERAL"));
    trainlinks.add(resBundle.getString("TRAIN_PERF_CLASS"));
    trainlinks.add(resBundle.getString("TRAIN_CLSFR"));
    trainlinks.add(resBundle.getString("TRAIN_PERF_POLL"));
    trainlinks.add(resBundle.getString("TRAIN_POL_DTL"));
    trainlinks.add(resBundle.getString("TRAIN_REVIEW"));

    String []Links = new String[trainlinks.size()];
    trainlinks.copyInto(Links);
    return Links;
  }

  /**
   * Rebuilds the pool table from live status on every call. Exceptions are printed, and the rows
   * added before the failure are returned.
   */
  public GenDataObjectList getServiceDirTable()
  {
    try
    {
      serviceDirTable = new GenDataObjectList(false);
      setServicePoolList(serviceDirTable, false);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    catch(Throwable t)
    {
      t.printStackTrace();
    }
    return serviceDirTable;
  }
  /**
   * The override table belongs to the PolicyDtlObject, so it follows whichever policy
   * createPolDtlObject last loaded.
   */
  public GenDataObjectList getServiceDirOverrideTable()
  {
    return getPolicyDtlObject().getSPOvertab();
  }
  /**
   * Builds the table only on first use; later calls reuse it without fetching status again.
   */
  public GenDataObjectList getServiceData()
  {
    if(serviceDirTable == null)
    {
      return getServiceDirTable();
    }
    return serviceDirTable;
  }

  /**
   * Builds one row per known server pool from the live status. Minimum and maximum size, importance
   * and the manage flag come from m_SGSaveMap when an edited copy of that pool exists there. Current
   * size and violations stay live. Each pool's state is saved back
   * into m_SGSaveMap. If there is no policy set or no known pool list, no rows are added.
   */
  private void setServicePoolList(GenDataObjectList serviceDirTable,boolean isSGSummary)
  {
    if(s_log.isEnabledFor(Priority.DEBUG))
    {
        s_log.debug("WLMEditPolicy Policy Object - setServicePoolList Started");
    }
    DictionaryData servObjList = new  DictionaryData();
    Object[] row = new Object[3];
    PolicySet policySet = m_PolicyDocObj.getPolicySet();
    if(policySet != null)
    {
      ArrayList<String> sgList = new ArrayList<String>();
      ArrayList<CurSvrPoolType> knownSPList = new ArrayList<CurSvrPoolType>();
      Status status = null;
      try
      {
        WLMServerProxy wlmServerProxy = getWLMServerBean(getPageInfo());
        // If the fetch fails, status stays null and knownSPList stays the empty list, so the loop
        // adds no rows.
        status = wlmServerProxy.fetchStatus();
        knownSPList = (ArrayList<CurSvrPoolType>)status.getKnownSP();
      }
      catch(WLMLibException wlib)
      {
        wlib.printStackTrace();
      }
      // Returning here also skips the resizing of the disclosure array below.
      if(knownSPList == null)
      {
        return;
      }
      if(s_log.isEnabledFor(Priority.DEBUG))
      {
          s_log.debug("WLMEditPolicy  Policy Object - setServicePoolList knownSPList is not null and Size-  " +  knownSPList.size() );
      }
      for(int x =0; x < knownSPList.size();x++)
      {
        CurSvrPoolType sp =  knownSPList.get(x);
        // Names are trimmed, so m_SGSaveMap keys, table cells and the sgval posted back to
        // saveSGDir all use the trimmed form.
        String sgName = sp.getName().trim();
        if(s_log.isEnabledFor(Priority.DEBUG))
        {
            s_log.debug("WLMEditPolicy  Policy Object - setServicePoolList knownSPList - sgName " +  sgName );
        }
        StringBuffer serviceNames = new StringBuffer();

        if(m_SGSaveMap == null)
        {
          m_SGSaveMap = new HashMap<String,CurSvrPoolType>();
        }
        // Pool values edited in this session take priority over the server's values. This keeps
        // unsaved user edits of size, importance and the manage flag when the table is rebuilt.
        CurSvrPoolType temp = (CurSvrPoolType)m_SGSaveMap.get(sgName);
        if(temp != null)
        {
          sp.setMinSize(temp.getMinSize());
          sp.setMaxSize(temp.getMaxSize());
          sp.setImportance(temp.getImportance());
          sp.setWLMManaged(temp.isWLMManaged());
        }
        if(!sgList.contains(sgName))
        {
          List<CRSResourceType> crsRescList = sp.getCRSResource();
          for (CRSResourceType crsNode : crsRescList)
          {
            // Each service is followed by a comma and the last comma is removed: services a and b
            // give "a,b," of length 5, and deleting index 4 leaves "a,b". A pool without services
            // shows the NO_RECO text.
            serviceNames.append(crsNode.getRescName()).append(",");
          }
          int serNameLength = serviceNames.length();
          String noneStr = getResourceBundle().getString("NO_RECO");
          if(serviceNames.length() > 0)
          {
            serviceNames = serviceNames.deleteCharAt(serNameLength- 1);
          }
          else
          {
            serviceNames.append(noneStr);
          }
          List<ErrorMsgType> violationsList = sp.getViolation();
          boolean vioListNull = ((violationsList == null) ||
                           (violationsList.size() == 0));

          String violationText = noneStr;
          StackLayoutBean vioList = new StackLayoutBean();
          if(!vioListNull)
          {
            // The cell shows the count and a label, for example "2 " plus the VIOLATIONS text. The
            // details go to VIOLATION_DTL.
            violationText = violationsList.size() + " " + getResourceBundle().getString("VIOLATIONS");
            try
            {
              // If building the details fails, the row keeps the empty StackLayoutBean but still
              // shows the violation count.
              vioList = buildViolationsDetails(status, violationsList, pageInfo);
            }
            catch(Exception e)
            {
              s_log.error("WLMEditPolicy Policy Object - vioList Exception : " + sgName);
            }
          }

          servObjList = new  DictionaryData();

          servObjList.put("SERVER_GROUP_COL",sgName);
          if(s_log.isEnabledFor(Priority.DEBUG))
          {
            s_log.debug("WLMEditPolicy Policy Object - setServicePoolList knownSPList - sgName Added to serviceDirTable "+
                sgName );
          }


          servObjList.put("SERVICES_COL", serviceNames.toString() );
          // Sizes and importance are stored as strings for display, while MANAGE_SG stays a
          // boolean for the checkbox and VIOLATION_DTL holds a UI node.
          servObjList.put("SG_SIZE_CURR_COL",sp.getCurSize().intValue() + "");
          servObjList.put("SG_SIZE_MIN_COL",sp.getMinSize().intValue() + "");
          servObjList.put("SG_SIZE_MAX_COL",sp.getMaxSize() + "");
          servObjList.put("SG_SIZE_RANK_COL",sp.getImportance().intValue()+ "");
          servObjList.put("MANAGE_SG", sp.isWLMManaged());
          servObjList.put("VIOLATION_COL",violationText);
          servObjList.put("VIOLATION_DTL", vioList);
          serviceDirTable.addItem(servObjList);
          // Caches the live pool, now carrying any merged edits, under its trimmed name. saveSGDir
          // and savePolicySet later read it from here.
          m_SGSaveMap.put(sgName,sp);
        }
      }
    }
    // The disclosure state array is sized from the table built, and re-created when the row count
    // changes. setShowHideSPRow ignores indexes outside it.
    if(serviceDirTable != null && (m_showHideSPDtl == null || m_showHideSPDtl.length != serviceDirTable.getLength()))
    {
      m_showHideSPDtl = new boolean[serviceDirTable.getLength()];
      for(boolean oneRow : m_showHideSPDtl)
      {
    	  oneRow = false;
      }
    }
    if(s_log.isEnabledFor(Priority.DEBUG))
    {
        s_log.debug("WLMEditPolicy  Policy Object - setServicePoolList Ended");
    }
  }

    /**
     * One row per disclosure flag, under the key "disclosed". m_showHideSPDtl must already be
     * sized by setServicePoolList.
     */
    public GenDataObjectList getSpShowDetails()
    {
    	GenDataObjectList spShowDtlData = new GenDataObjectList(false);
    	DictionaryData oneRow = null;
    	for(int i=0; i < m_showHideSPDtl.length; i++)
    	{
    		oneRow = new DictionaryData();
    		oneRow.put("disclosed", m_showHideSPDtl[i]);
    		spShowDtlData.addItem(oneRow);
    	}
    	return spShowDtlData;
    }

    /**
     * Indexes outside the current array are ignored, so a stale row index from an older table does
     * nothing.
     */
    public void  setShowHideSPRow(int i, boolean show)
    {
      if(i >= 0 && i < m_showHideSPDtl.length)
      {
          m_showHideSPDtl[i] = show;
      }
    }

  /**
   * Maps each override of the selected policy by the pool directive it refers to; a later override
   * with the same reference replaces an earlier one. Returns null when there is no policy set, the
   * policy has no overrides, or the lookup throws.
   */
  private HashMap getSerGrpOverrideList()
  {
    PolicySet policySet = m_PolicyDocObj.getPolicySet();
    if (policySet == null)
    {
      return null;
    }
    try
    {
      PerformancePolicy perfPol =
        policySet.getPerformancePolicy(m_perfPolTable.getSelPolicyName());
      ArrayList<ServerPoolDirectiveOverride> spOverList =
        perfPol.getAllServerPoolDirectiveOverrides();
      HashMap<String,ServerPoolDirectiveOverride> spOverPCMap =
                 new HashMap<String,ServerPoolDirectiveOverride>();

      if(spOverList != null && spOverList.size() > 0)
      {
        int spOverListSZ = spOverList.size();
        for(int i=0; i < spOverListSZ; i++)
        {
          ServerPoolDirectiveOverride spDirOver = spOverList.get(i);
          String spName = spDirOver.getServerPoolDirectiveRef();
          spOverPCMap.put(spName,spDirOver);
        }
        return spOverPCMap;
      }
    }
    catch(WLMLibException wlib)
    {
        wlib.getMessage();
    }
    return null;
  }

  /**
   * While refClsfrPage is true, every call builds a new data source from the policy set. When it
   * is false, the previous one is returned, which is null if none was built yet.
   */
  public ClassifierOrderingDS getClassifierOrderDS()
  {
      if(refClsfrPage)
      {
        ArrayList classifiers = new ArrayList();
        m_classifierDS = new ClassifierOrderingDS(classifiers,this);
        m_classifierDS.setLocale(getLocale());
        m_classifierDS.setObjects(setClassifiers(classifiers));
      }
    return m_classifierDS;
  }
  public int getCurrSelClassRow()
  {
    return currSelClassifier;
  }
  public void setCurrSelClassRow(int currRow)
  {
    currSelClassifier = currRow;
  }

  /**
   * Fills the given list in read mode and returns that same list.
   */
  private ArrayList setClassifiers(ArrayList classifiers)
  {
    classifierReOrder(classifiers,false);
    return classifiers;
  }
  /**
   * The user's row order becomes classifier orders 1..n, and the first classifier of Default_pc
   * gets n+1 so it sorts after the rest. With 3 rows the orders are 1, 2, 3 and the default gets
   * 4.
   */
  public void saveClassifier()
  {
    ArrayList modClassy = getClassifierData().getObjects();
    classifierReOrder(modClassy,true);
    PolicySet policySet = m_PolicyDocObj.getPolicySet();
    try
    {
      PerformanceClass perfCls = null;
      // A failure to find Default_pc is logged and leaves the orders already written in place.
      perfCls = policySet.getPerformanceClass("Default_pc");
      ArrayList allWRCClasses = perfCls.getAllWorkRequestClasses();
      if(allWRCClasses != null  && allWRCClasses.size() > 0)
      {
        WorkRequestClass wrc = (WorkRequestClass)allWRCClasses.get(0);
        ArrayList allClassifiers = wrc.getAllClassifiers();
        if(allClassifiers != null  && allClassifiers.size() > 0)
        {
            Classifier clasfr  = (Classifier)allClassifiers.get(0);
            clasfr.setOrder(modClassy.size() + 1);
        }
      }
    }
    catch(WLMLibException wlib)
    {
      ClusterUtil.logStackTrace(s_log, "Exception: default PCnotFound", wlib);
    }
  }

  /**
   * Builds the data source only when none exists yet, so the order the user set survives until
   * getClassifierOrderDS rebuilds it.
   */
  public ClassifierOrderingDS getClassifierData()
  {
    if(m_classifierDS == null)
    {
      return getClassifierOrderDS();
    }
    return m_classifierDS;
  }

  /**
   * Read mode (save false) clears the list and adds a row [class name, expressions] for each
   * classifier of every class except Default_pc. Rows with a distinct order are sorted by order
   * through the TreeMap and added last. Rows with no order or a repeated order are put at the
   * front, the latest first: orders 2,1,none,1 on rows A,B,C,D give D,C,B,A. Save mode writes
   * positions back by matching keys.
   */
  private void classifierReOrder(ArrayList classifiers,boolean save)
  {
    TreeMap  classifierMap = new TreeMap();
    HashMap  classifierSaveMap = null;

    if(save)
    {
      classifierSaveMap = getMapFromClassList(classifiers);
    }
    else
    {
      classifiers.clear();
    }
   // Any exception is printed; in read mode the rows held in the TreeMap are then never added to
   // the list.
   try
    {
      PolicySet policySet = m_PolicyDocObj.getPolicySet();
      if(policySet != null)
      {
        ArrayList allPerfClasses = policySet.getAllPerformanceClasses();
        if(allPerfClasses != null  && allPerfClasses.size() > 0)
        {
          for(int i =0; i < allPerfClasses.size(); i++)
          {
            PerformanceClass perfCls = (PerformanceClass)allPerfClasses.get(i);
            ArrayList allWRCClasses = perfCls.getAllWorkRequestClasses();
            String pcName = perfCls.getName(); //This is used to skip Default_pc

            if((!"Default_pc".equals(pcName)) && allWRCClasses != null  && allWRCClasses.size() > 0)
            {
              for(int j =0; j < allWRCClasses.size(); j++)
              {
                WorkRequestClass wrc = (WorkRequestClass)allWRCClasses.get(j);
                ArrayList allClassifiers = wrc.getAllClassifiers();
                if(allClassifiers != null  && allClassifiers.size() > 0)
                {
                  for(int k =0; k < allClassifiers.size(); k++)
                  {
                    // rows[0] is the class name and rows[1] the expression text;
                    // getMapFromClassList depends on this layout.
                    Object[] rows = new Object[2];
                    Classifier clasfr  = (Classifier)allClassifiers.get(k);
                    String classifierVal = "";
                    ArrayList expList = clasfr.getAllExpressions();
                    int cnt =0;
                    // join all expressions of the classifier, comma separated
                    for(cnt=0; cnt < expList.size();cnt++)
                    {
                      ClassifierExpression expr = (ClassifierExpression)expList.get(cnt);
                      StringBuffer sb = new StringBuffer();
                      sb.append(expr.getExpression());
                      classifierVal += sb;
                      if(cnt < expList.size() -1)
                      {
                        classifierVal += ",";
                      }
                    }
                    wrc.getName();
                    String perfClassVal = perfCls.getName();
                    if(!save)
                    {
                      Integer order = clasfr.getOrder();
                      rows[1] = classifierVal;
                      rows[0] = perfClassVal;
                      if(order != null && (!classifierMap.containsKey(order)))
                      {
                        classifierMap.put(order,rows);
                      }
                      else
                      {
                        classifiers.add(0,rows);
                      }
                    }
                    else if(classifierSaveMap != null)
                    {
                          // Same key as getMapFromClassList (expressions, then class name), so
                          // classifiers with equal text in one class get the same position.
                          String key = classifierVal + perfClassVal;
                          if(classifierSaveMap.get(key) != null)
                          {
                            Integer modOrder = (Integer) classifierSaveMap.get(key);
                            clasfr.setOrder(modOrder);
                          }
                    }
                  }
                }
              }
            }
          }
        }
      }
      if(!save)
      {
        classifiers.addAll(classifierMap.values());
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Deletes the policy selected in m_perfPolTable, which must already be built by getPolicyData or
   * getPolicyTable.
   */
  public void delPolicy()
  {
    try
    {
      String polName = m_perfPolTable.getSelPolicyName();
      PolicySet policySet = m_PolicyDocObj.getPolicySet();
      if(policySet == null)
      {
        return;
      }
      PerformancePolicy perfPolicy = policySet.getPerformancePolicy(polName);
      policySet.deletePerformancePolicy(perfPolicy);
    }
    catch(WLMLibException e)
    {
      e.printStackTrace();
    }
  }
  /**
   * Sets the selected policy as the current one on a freshly fetched Status object; it needs
   * m_perfPolTable built first.
   */
  public void setDefPolicy()
  {
    String polName = m_perfPolTable.getSelPolicyName();
    WLMServerProxy wlmServerProxy = getWLMServerBean(getPageInfo());
    try
    {
      Status status = wlmServerProxy.fetchStatus();
      status.setCurrentPolicyName(polName);
    }
    catch(WLMLibException wlib)
    {
      WLMUtil.showError(this.getPageInfo(), "WLM_FETCH_STATUS_ERROR" , wlib);
          ClusterUtil.logStackTrace(s_log, "PolicyObject.getIsEnabled()\n", wlib);
    }
  }

  /**
   * While true, each getClassifierOrderDS call rebuilds the classifier rows from the policy set.
   */
  public void setRefClsfrPage(boolean flag)
  {
    refClsfrPage = flag;
  }
  /**
   * getActivePolIdx and getActivePolicy set this to false around reads of the policy table and
   * then set it back to true.
   */
  public void setRefPolPage(boolean flag)
  {
    refPolPage = flag;
  }
  public PerfClassDS getPerfClassDS()
  {
    if(m_PerfClassDS == null)
    {
      m_PerfClassDS = new PerfClassDS(pageInfo, this);
    }
    return m_PerfClassDS;
  }
  /**
   * Maps expressions plus class name to the 1-based row position. For example, rows [pcA,"x"] and
   * [pcB,"y"] give "xpcA" to 1 and "ypcB" to 2; a repeated key keeps the later position.
   */
  private HashMap getMapFromClassList(ArrayList classifier)
  {
    HashMap classiFierMap = new HashMap();
    for(int i=0; i < classifier.size();i++)
    {
      Object[] rows = (Object[])classifier.get(i);
      String key = (String)rows[1] + (String)rows[0];
      classiFierMap.put(key,new  Integer(i+1));
    }
    return classiFierMap;
  }

  /**
   * Always builds a new table from the current policy set. If the constructor throws, the field
   * keeps its old value and the error is only logged.
   */
  public PerformancePolicyDS getPolicyTable()
  {
    try
    {
        m_perfPolTable = new PerformancePolicyDS(new ArrayList(),this);
        m_perfPolTable.setLocale(getLocale());
        m_perfPolTable.setObjects(setPolicies());
    }
    catch(Exception e)
    {
      ClusterUtil.logStackTrace(s_log, "Exception: PolicyObject.getPolicyTable()\n", e);
    }
    return m_perfPolTable;
  }

  /**
   * Reuses the existing table; call getPolicyTable to reflect policies added or deleted since.
   */
  public PerformancePolicyDS getPolicyData()
  {
   if(m_perfPolTable == null)
   {
     return getPolicyTable();
   }
   return m_perfPolTable;
  }

  /**
   * Returns the policy set's list of all policies, or null when the lookup throws, for example
   * with no policy set.
   */
  private ArrayList setPolicies()
  {
    ArrayList perfPolicys = new ArrayList();
    ArrayList perfPolicy = null;
    try
    {
      PolicySet ps = m_PolicyDocObj.getPolicySet();
      perfPolicy = ps.getAllPerformancePolicies();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    return perfPolicy;
  }

  /**
   * -1 means no selection. It becomes 0 as soon as the table has rows and stays -1 for an empty
   * table.
   */
  public int getSelPolicyIndex()
  {
    if(getPolicyData().getRowCount() > 0 &&  m_CurrSelPolicy == -1)
    {
      m_CurrSelPolicy = 0;
    }
    return m_CurrSelPolicy;
  }

  public void setSelPolicyIndex(int currSelPol)
  {
    m_CurrSelPolicy = currSelPol;
  }
  /**
   * Returns "" on success. "ERROR" means there is no policy set or the add or edit failed, and
   * "POL_NAME_ALREADY_EXISTS" is a message key for a duplicate name. In edit mode it only updates
   * the description of the existing policy.
   */
  public String addPolicy(String policyName, String polDesc)
  {

    try
    {
      PolicySet ps = m_PolicyDocObj.getPolicySet();
      if(ps == null )
      {
        return "ERROR";
      }
      boolean policyExist = ps.hasPerformancePolicy(policyName);
      String[] desc = null;
      // A null or empty description leaves desc null, so the edit path keeps the old description.
      if(polDesc != null && polDesc.length() > 0)
      {
        desc = new String[1];
        desc[0] = polDesc;
      }

      // In edit mode the existence check is not used; if the lookup throws, the catch blocks
      // return ERROR.
      if(getPolicyEditMode())
      {
        PerformancePolicy perfPol =
            ps.getPerformancePolicy(policyName);
        if(desc != null)
        {
          perfPol.setDescription(desc);
        }
        return "";
      }

      if(!policyExist)
      {
        PerformancePolicy perfPol =
            ps.addPerformancePolicy(policyName);
        if(polDesc != null)
        {
          perfPol.setDescription(desc);
        }
        return "";
      }
      else
      {
        return "POL_NAME_ALREADY_EXISTS";
      }
    }
    catch(WLMLibException e)
    {
      e.printStackTrace();
      return "ERROR";

    }
    catch(Throwable e)
    {
      return "ERROR";
    }
  }


  /**
   * Created once, starting empty; later calls return the same data source.
   */
  public AddClassifierDS getClassifierTable()
  {
    if(m_clsfr_DS == null)
    {
      m_clsfr_DS = new AddClassifierDS(new ArrayList(),this);
    }
    return m_clsfr_DS;
  }
  /**
   * Gives the PERF_DEF_HDR text, a colon and the name held by the detail object.
   */
  public String getPerfDefnHdr()
  {
    String hdr = getResourceBundle().getString("PERF_DEF_HDR");
    hdr += ": " + getPolicyDtlObject().getPolName();
    return hdr;
  }
  /**
   * One choice per ModeType constant: the label is the bundle entry named after the constant, and
   * the value is the constant itself. A missing bundle key makes ResourceBundle.getString throw
   * MissingResourceException.
   */
  public GenDataObjectList getPerfObjType()
  {
    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData oneRow = null;
    ModeType[] modeTypes = ModeType.values();
    if(modeTypes != null)
    {
      for(int cnt =0; cnt  < modeTypes.length; cnt++)
      {
        oneRow = new DictionaryData();
        oneRow.put("text", getResourceBundle().getString(modeTypes[cnt].toString()));
        oneRow.put("val", modeTypes[cnt]);
        list.addItem(oneRow);
      }
    }
    return list;
  }
  /**
   * Unlike the mode list, rank labels are the constants themselves and are not looked up in the
   * bundle.
   */
  public GenDataObjectList getPerfObjRank()
  {
    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData oneRow = new DictionaryData();
    RankType[] rankTypes = RankType.values();
    if(rankTypes != null)
    {
      for(int cnt =0; cnt  < rankTypes.length; cnt++)
      {
        oneRow = new DictionaryData();
        oneRow.put("text", rankTypes[cnt]);
        oneRow.put("val", rankTypes[cnt]);
        list.addItem(oneRow);
      }
    }
    return list;
  }
  public GenDataObjectList getPerfObjTab()
  {
     return getPolicyDtlObject().getPerfDefnTab();
  }
  /**
   * Rebinds the document object to this object's current page on each call, so later proxy use
   * goes through the current request.
   */
  public PolicyDocObj getPolicyDocObj()
  {
    if(m_PolicyDocObj != null)
    {
      m_PolicyDocObj.setPageInfo(pageInfo);
      return m_PolicyDocObj;
    }
    return null;
  }
  /**
   * The pageInfo argument is not used, and the class name replaces wrcName in addWRCToPc.
   */
  public String addWRCToPC(String pcName, String wrcName, PageInfo pageInfo)
  {
    return addWRCToPc(pcName,wrcName,false);
  }
  /**
   * Returns "" in every case, including a missing policy set and a caught WLMLibException. In
   * rename mode the class selected in PerfClassDS has its work request class renamed to the class
   * name.
   */
  public String addWRCToPc(String pcName, String wrcName, boolean rename)
  {
    try
    {
      PolicyDocObj m_PolDocObj = this.getPolicyDocObj();
      PolicySet polSet = m_PolDocObj.getPolicySet();
      if(polSet == null)
      {
        return "";
      }
      else
      {
        PerformanceClass perfClass =
                  polSet.getPerformanceClass(pcName);
        wrcName = pcName; // the work request class is named after its performance class
        if(!rename)
        {
          WorkRequestClass wrc =
                     perfClass.addWorkRequestClass();
          wrc.setName(wrcName);
        }
        else
        {
          String oldWRCName = getPerfClassDS().getSelWRCName();
          perfClass.renameWorkRequestClass(oldWRCName, wrcName);
        }
      }
    }
    catch(WLMLibException e)
    {
      e.printStackTrace();
    }
    return "";
  }
  /**
   * The name check runs before the rename too, so renaming to an existing name, including the same
   * name, returns PC_NAME_ALREADY_EXISTS. For example, renaming A to A returns that key.
   */
  public String addPC(PageInfo pageInfo ,String pcName, boolean modify)
  {
    try
    {
      PolicyDocObj m_PolDocObj = this.getPolicyDocObj();

      PolicySet polSet = m_PolDocObj.getPolicySet();
      if(polSet == null)
      {
        return "";
      }
      else
      {
        boolean isPCExist = polSet.hasPerformanceClass(pcName);
        if(isPCExist)
        {
          return "PC_NAME_ALREADY_EXISTS";
        }
        if(modify)
        {
          String oldPCName = getPerfClassDS().getSelPCName();
          polSet.renamePerformanceClass(oldPCName,pcName);
          return "";
        }
        polSet.addPerformanceClass(pcName);
      }
    }
    catch(WLMLibException e)
    {
      e.printStackTrace();
      return "";
    }
    return "";
  }
  public String addPC(PageInfo pageInfo, String pcName)
  {
    return addPC(pageInfo,pcName,false);
  }
  /**
   * Reads the selected row index, then that row's node type and names from parameters suffixed
   * with the index. The request must carry a node type for the row, because it is compared with
   * equals.
   */
  public void deletePCs(PageInfo pageInfo)
  {
    HttpServletRequest req =
      pageInfo.getServletRequest();
    String selRow = req.getParameter("perfCls:selected");
    String nodeType = req.getParameter("perfCls:nodeType:" + selRow);  //pc-performance class, wrc- workrequest class or cls- classifier
    String pcName =  req.getParameter("perfCls:perfcls:" + selRow); //PC Name
    String wrcName = req.getParameter("perfCls:wrc:" + selRow); // WRC Name
    String clsfrName = req.getParameter("perfCls:Classifier:" + selRow); // Classifier Name
    wrcName = pcName; // the work request class is named after its performance class
    if(nodeType.equals("pc"))
    {
      deletePC(pcName);
    }
    else if(nodeType.equals("wrc"))
    {
      deleteWRC(pcName,wrcName);
    }
    else if(nodeType.equals("cls"))
    {
      deleteClasfr(pcName,wrcName,clsfrName);
    }
  }
  /**
   * Returns without a change when there is no policy set or no class of that name.
   */
  private void deletePC(String pcName)
  {
    try
    {
      PolicySet ps = m_PolicyDocObj.getPolicySet();
      if(ps == null)
      {
        return;
      }
      PerformanceClass perfClass = ps.getPerformanceClass(pcName);
      if(perfClass == null)
      {
        return;
      }
      ps.deletePerformanceClass(perfClass);

    }
    catch(WLMLibException e)
    {
      e.printStackTrace();
    }
  }
  /**
   * The work request class is looked up by the class name, matching how addWRCToPc names it.
   */
  private void deleteWRC(String pcName, String wrcName)
  {
    try
    {
      PolicySet ps = m_PolicyDocObj.getPolicySet();
      if(ps == null)
      {
        return;
      }
      PerformanceClass perfClass = ps.getPerformanceClass(pcName);
      if(perfClass == null)
      {
        return;
      }
      wrcName = pcName;
      WorkRequestClass wrc = perfClass.getWorkRequestClass(wrcName);
      if(wrc == null)
      {
        return;
      }
      perfClass.deleteWorkRequestClass(wrc);
    }
    catch(WLMLibException e)
    {
      e.printStackTrace();
    }
  }
  private void deleteClasfr(String pcName, String wrcName, String clsName)
  {
    try
    {
      PolicySet ps = m_PolicyDocObj.getPolicySet();
      if(ps == null)
      {
        return;
      }
      PerformanceClass perfClass = ps.getPerformanceClass(pcName);
      if(perfClass == null)
      {
        return;
      }
      wrcName = pcName;
      WorkRequestClass wrc = perfClass.getWorkRequestClass(wrcName);
      if(wrc != null)
      {
        return;
      }
    }
    catch(WLMLibException e)
    {
      e.printStackTrace();
    }
  }
  /**
   * Writes the pool directives of the tier, not the per-policy overrides.
   */
  public void saveSGDir(PageInfo pageInfo)
  {
      saveSGDir(pageInfo,false,"");
  }

  /**
   * The row count comes from serviceDirTable:length, and each row's pool name from sgval. Override
   * mode creates or updates the override of the named policy from the _OVER_COL fields. Base mode
   * creates or updates the tier directive, records the checkbox in spManageMap and copies the
   * values into the pool cached in m_SGSaveMap, which setServicePoolList must have filled for that
   * name. Each row runs in its own try, so a failing row is printed and the rest continue.
   */
  public void saveSGDir(PageInfo pageInfo, boolean overRide, String policyName)
  {
    HttpServletRequest req =
      pageInfo.getServletRequest();
    String rowCnt = req.getParameter("serviceDirTable:length");
    if(rowCnt != null && rowCnt.length() > 0)
    {
      // A malformed row count is parsed outside the per-row try, so NumberFormatException leaves
      // the method.
      int sgLen = Integer.parseInt(rowCnt);
      for(int i=0; i < sgLen;i++)
      {
        try
        {
          String sgVal = req.getParameter("serviceDirTable:sgval:" + i); //SG Name
          String serVal   =   req.getParameter("serviceDirTable:serval:" + i); //ServicesName
          if(overRide)
          {
            String minVal = req.getParameter("serviceDirTable:SG_SIZE_MIN_OVER_COL:" + i); //SG_SIZE_MIN
            String maxVal =   req.getParameter("serviceDirTable:SG_SIZE_MAX_OVER_COL:" + i); // SG_SIZE_MAX_COL
            String impVal = req.getParameter("serviceDirTable:SG_SIZE_RANK_OVER_COL:" + i); //SG_SIZE_RANK_COL
            PerformancePolicy perfPol =
                m_PolicyDocObj.getPolicySet().
                    getPerformancePolicy(policyName);
            ServerPoolDirectiveOverride spOver =
              perfPol.getServerPoolDirectiveOverride(sgVal);
            if(spOver == null)
            {
              spOver =  perfPol.addServerPoolDirectiveOverride();
              spOver.setServerPoolDirectiveRef(sgVal);
            }
            spOver.setMaxSizeDelta(getIntValue(maxVal));
            spOver.setMinSizeDelta(getIntValue(minVal));
            spOver.setImpOverride(getIntValue(impVal));
          }
          else
          {
            String minVal = req.getParameter("serviceDirTable:SG_SIZE_MIN_COL:" + i); //SG_SIZE_MIN
            String maxVal =   req.getParameter("serviceDirTable:SG_SIZE_MAX_COL:" + i); // SG_SIZE_MAX_COL
            String impVal = req.getParameter("serviceDirTable:SG_SIZE_RANK_COL:" + i); //SG_SIZE_RANK_COL
            // Browsers leave unchecked checkboxes out of a form post, so null here means the pool
            // was unchecked.
            String manage = req.getParameter("serviceDirTable:MANAGE_SG:" + i);
            PolicySet policySet = m_PolicyDocObj.getPolicySet();
            Tier tier = policySet.getDBTier();
            ServerPoolDirective sgDir = null;
            // The cached pool is updated so a rebuilt table shows the values the user just posted.
            CurSvrPoolType sp = (CurSvrPoolType)m_SGSaveMap.get(sgVal);
            try
            {
               sgDir = tier.getServerPoolDirective(sgVal);
            }
            catch(WLMLibException e){}
            if(sgDir == null)
            {
              sgDir = tier.addServerPoolDirective();
              sgDir.setServerPoolRef(sgVal);
            }
            if(manage == null)
            {
              spManageMap.put(sgVal,false);
              sp.setWLMManaged(false);
            }
            else
            {
              spManageMap.put(sgVal,true);
              sp.setWLMManaged(true);
            }
            sgDir.setMinSize(getIntValue(minVal));
            sgDir.setMaxSize(getIntValue(maxVal));
            sgDir.setImportance(getIntValue(impVal));
            // The cached pool takes the same parsed values as the directive, so the two agree.
            sp.setMinSize(BigInteger.valueOf(getIntValue(minVal)));
            sp.setMaxSize(getIntValue(maxVal));
            sp.setImportance(BigInteger.valueOf(getIntValue(impVal)));
          }
        }
        catch(Exception e)
        {
          e.printStackTrace();
        }
      }
    }
  }
  /**
   * Null or unparsable text gives 0: "12" gives 12, "abc" gives 0 and " 5" gives 0, because
   * Integer.valueOf does not trim.
   */
  private Integer getIntValue(String value)
  {
    Integer intValue = new Integer(0);
    try
    {
      if(value != null)
      {
        intValue = Integer.valueOf(value);
      }
    }
    catch(Exception e){}
    return intValue;
  }

  /**
   * Saves the objective of each perfObjTab row to the policy, then the pool overrides. Outside
   * edit mode a missing policy is created. Any exception stops the remaining rows. The returned
   * error is "" on success and "ERROR" after an exception.
   */
  public String savePolicyDetails(PageInfo pageInfo,
              String policyName)
  {
    HttpServletRequest req =
      pageInfo.getServletRequest();
    String rowCnt = req.getParameter("perfObjTab:length");
    String error = "";
    // With no row count, nothing is saved, the overrides are not saved either, and "" is returned.
    if(rowCnt != null && rowCnt.length() > 0)
    {
      int perfObjLen = Integer.parseInt(rowCnt);
      try
      {
        PolicySet policySet = m_PolicyDocObj.getPolicySet();
        PerformancePolicy perfPol = null;
        if(this.getPolicyMode().equals(PolicyObject.POLICY_EDIT))
        {
          try
          {
            // A failed lookup leaves perfPol null; the first row then throws into the outer catch,
            // which returns ERROR.
            perfPol = policySet.getPerformancePolicy(policyName);
          }
          catch(WLMLibException e){}
        }
        else
        {
          boolean policyExist = policySet.hasPerformancePolicy(policyName);
          if(policyExist)
          {
            perfPol  = policySet.getPerformancePolicy(policyName);
          }
          else
          {
              perfPol = policySet.addPerformancePolicy(policyName);
          }
        }
        for(int i=0; i < perfObjLen; i++)
        {
          String perfClass = req.getParameter("perfObjTab:PERFOBJ_PERFCLASS_COL:" + i);
          String perfImp =  req.getParameter("perfObjTab:PERFOBJ_RANK_COL:" + i);
          String perfType = req.getParameter("perfObjTab:PERFOBJ_TYPE_COL:" + i);
          // Falls back to the hidden field when the visible one is absent or empty, for example a
          // disabled control, which browsers do not submit.
          if(perfType == null || perfType.length() == 0)
          {
            perfType = req.getParameter("perfObjTab:PERFOBJ_TYPE_COL_HID:" +i );
          }
          String perfObj =req.getParameter("perfObjTab:PERFOBJ_VAL_COL:" + i);
          String perfActObj =req.getParameter("perfObjTab:PERFOBJ_ACTVAL_COL:" + i);
          String measureOnly = req.getParameter("perfObjTab:MEASURE_ONLY:" + i);
          // A checked box with no value attribute posts "on", so any other value or absence counts
          // as unchecked.
          boolean measureOnlyVal = ("on".equals(measureOnly) ? true:false);
          // Enum valueOf throws for an unknown or null name, and that stops all remaining rows
          // through the outer catch.
          RankType rankType = RankType.valueOf(perfImp);
          ModeType modType = ModeType.valueOf(perfType);
          double perfVal = 0.0;
          // An empty or missing objective value is saved as 0.0.
          if(perfObj != null && perfObj.length() > 0)
          {
           perfVal = Double.parseDouble(perfObj);
          }
          PerformanceObjective po = perfPol.getPerformanceObjective(perfClass);
          po.setRank(rankType);
          po.setMode(modType);
          po.setValue(perfVal);
          po.setMeasureOnly(measureOnlyVal);
        }
        // The overrides are saved only after every objective row has been written without an
        // exception.
        saveSGDir(pageInfo,true,policyName);
      }
      catch(Exception e)
      {
        e.printStackTrace();
        error = "ERROR";
      }
    }
    return error;
  }


  /**
   * Applies the manage flags to the first cluster and the DB tier, removes overrides of unmanaged
   * pools in every policy, then enables the set on the server with getActivePolicy. Returns true
   * only if enablePolicySet returns normally. An empty cluster list fails at get(0) and returns
   * false through the generic catch.
   */
  public boolean savePolicySet(PageInfo pageInfo)
  {

    PolicySet ps = getPolicyDocObj().getPolicySet();

    try
    {
      SystemStructure sysSt = ps.getSystemStructure();
      ArrayList<Cluster> clustList   = sysSt.getAllClusters();
      HashMap spMap = getSPMap();
      Set keySet =  spMap.keySet();
      Iterator iter = keySet.iterator();
      while(iter.hasNext())
      {
        String spName = (String)iter.next();
        // Pools that saveSGDir never flagged have no entry and are treated as managed, so a server
        // pool is ensured for them.
        Boolean manage =(Boolean)spManageMap.get(spName);
        Cluster cluster = clustList.get(0);
        ServerPool sp = null;
        try
        {
          sp = cluster.getServerPool(spName);
        }
        catch(WLMLibException e){}
        if(manage != null && manage == false)
        {
          if(sp != null)
          {
            try
            {
              cluster.deleteServerPool(sp);
            }
            catch(WLMLibException e){}
          }
          continue;
        }
        if(sp == null)
        {
          sp = cluster.addServerPool();
          sp.setName(spName);
        }
      }
      PolicySet policySet = m_PolicyDocObj.getPolicySet();
      Tier tier = policySet.getDBTier();
      if(tier != null)
      {
        // This pass walks spManageMap, not m_SGSaveMap, so it only removes directives of pools
        // whose flag was posted as unchecked.
        Set set =  spManageMap.keySet();
        iter = set.iterator();
        while(iter.hasNext())
        {
          String spName = (String)iter.next();
          Boolean manage = (Boolean)spManageMap.get(spName);
          if(manage != null && manage == true)
          {
            continue;
          }
          try
          {
            ServerPoolDirective spDir = tier.getServerPoolDirective(spName);
            tier.deleteServerPoolDirective(spDir);
          }
          catch(WLMLibException wlib)
          {
            ClusterUtil.logStackTrace(s_log, "PolicyObject.savePolicySet()\n", wlib);
          }
        }
      }
      // Overrides are collected per policy, so an unmanaged pool loses its override in every
      // policy, not just the edited one.
      ArrayList<PerformancePolicy> perfPolList = policySet.getAllPerformancePolicies();
      int polSZ = perfPolList.size();

      for(int z=0; z < polSZ; z++)
      {
        PerformancePolicy perfPol = perfPolList.get(z);
        ArrayList<ServerPoolDirectiveOverride> spOverList =  perfPol.getAllServerPoolDirectiveOverrides();
        int spOverSZ =  spOverList.size();
        for(int j=0; j < spOverSZ; j++)
        {
          ServerPoolDirectiveOverride spOver = spOverList.get(j);
          String spName = spOver.getServerPoolDirectiveRef();
          Boolean manage =(Boolean)spManageMap.get(spName);
          // Overrides are removed only for pools explicitly marked unmanaged. A missing flag counts
          // as managed here, as in the cluster step above.
          if(manage != null && manage == false)
          {
            try
            {
              perfPol.deleteServerPoolDirectiveOverride(spOver);

            }
            catch(WLMLibException wlib)
            {
             ClusterUtil.logStackTrace(s_log, "PolicyObject.savePolicySet()\n", wlib);
            }
          }
        }
      }
      WLMServerProxy wlmServerProxy = getWLMServerBean(pageInfo);
      wlmServerProxy.enablePolicySet(ps,getActivePolicy());
      return true;
    }
      catch(WLMLibException exp)
      {
          WLMUtil.showError(pageInfo, "WLM_ENABLE_POLICYSET_ERROR", exp);
          ClusterUtil.logStackTrace(s_log, "PolicyObject.savePolicySet()\n", exp);
      }
    catch(Exception exp)
    {
      ClusterUtil.logStackTrace(s_log, "PolicyObject.savePolicySet()\n", exp);
    }
    return false;
  }
  /**
   * Choice list of all policy names, with text and value both the name; it needs a policy set to
   * be present.
   */
  public GenDataObjectList getAllPerfPolicy()
  {
    GenDataObjectList polList = new GenDataObjectList(false);
    DictionaryData oneRow = new DictionaryData();
    PolicyDocObj psDoc = getPolicyDocObj();
    PolicySet ps =  psDoc.getPolicySet();
    ArrayList policies  =  ps.getAllPerformancePolicies();
    if(policies != null)
    {
      for(int cnt=0; cnt < policies.size(); cnt++)
      {
        oneRow = new DictionaryData();
        PerformancePolicy perfPol = (PerformancePolicy)policies.get(cnt);
        String polName = perfPol.getName();
        oneRow.put("text", polName);
        oneRow.put("val", polName);
        polList.addItem(oneRow);
      }
    }
    return polList;
  }
  public void disablePCName(String disPCName)
  {
    disablePCName = disPCName;
  }
  public String getDisPCName()
  {
    return disablePCName;
  }
  /**
   * The ReviewPage is created once and keeps this object; its page is rebuilt on every call.
   */
  public UINode getReviewPage()
  {
    if(review == null)
    {
      review = new ReviewPage(this);
    }
    return review.constructPage();
  }
  /**
   * Collects the distinct service names of all known pools in first-seen order. Pools with s1,s2
   * and s2,s3 give s1, s2, s3. The list is created before the fetch, so a failure leaves it empty.
   */
  public void setServiceList(PageInfo pageInfo)
  {
    serviceList = new GenDataObjectList(false);
    try
    {
      WLMServerProxy wlmServerProxy = getWLMServerBean(pageInfo);
      Status status = wlmServerProxy.fetchStatus();
      ArrayList<CurSvrPoolType> knownSPList
                              = (ArrayList<CurSvrPoolType>) status.getKnownSP();
      ArrayList colDataList = new ArrayList();
      for (CurSvrPoolType spNode : knownSPList)
      {
        List<CRSResourceType> crsRescList = spNode.getCRSResource();
        for (CRSResourceType crsNode : crsRescList)
        {
          String serviceName = crsNode.getRescName();
          if(!colDataList.contains(serviceName))
          {
            DictionaryData colData = new DictionaryData();
            colData.put("text", serviceName);
            serviceList.addItem(colData);
            colDataList.add(serviceName);
          }
        }
      }
    }
    catch(WLMLibException wlib)
    {
      ClusterUtil.logStackTrace(s_log, "Exception: PolicyObject.setServiceList()\n", wlib);
    }
  }

  public GenDataObjectList getDbServicesList()
  {
    return serviceList;
  }

 /**
  * Controller URL that carries over the target parameter and, only when present, the type
  * parameter.
  */
 public String getPolicyContURI(PageInfo pageInfo)
 {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable params = new Hashtable();
    params.put("target",request.getParameter("target"));
    if(request.getParameter("type") != null)
      params.put("type",request.getParameter("type"));
    return
      URLUtil.getURL(
                      request.getContextPath()  + "/console/wlm/wlmpolicy",
                      params);
  }

  /**
   * Looks up the active policy's row in the policy table; refPolPage is set back to true
   * afterwards, whatever it was before.
   */
  public int getActivePolIdx()
  {
    setRefPolPage(false);
    int selPolIdx = getPolicyData().getPolicyIdx(getActivePolicy());
    setRefPolPage(true);
    return selPolIdx;
  }

  public String getChoosenActivePolicy()
  {
    return getActivePolicy();
  }

  /**
   * Order of precedence: a policy chosen by the user, then the server's current policy, then the
   * selected row of the policy table. The NOT_AVALIABLE text from getCurrPolicy counts as no
   * current policy.
   */
  public String getActivePolicy()
  {
    // The result is cached in choosenActivePolicy, so once it is set, later calls neither fetch
    // status nor read the table until setActivePolicy changes it.
    if(choosenActivePolicy == null || choosenActivePolicy.length() == 0)
    {
      choosenActivePolicy = getCurrPolicy();
      if(choosenActivePolicy == null || choosenActivePolicy.length() == 0 ||
         choosenActivePolicy.equals(getResourceBundle().getString("NOT_AVALIABLE")))
      {
        setRefPolPage(false);
        choosenActivePolicy = getPolicyData().getSelPolicyName();
        setRefPolPage(true);
      }
    }
    return choosenActivePolicy;
  }

  public void setActivePolicy(String actPolicy)
  {
    choosenActivePolicy = actPolicy;
  }
  /**
   * A missing parameter stores null, which makes the next getActivePolicy call work the value out
   * again.
   */
  public void setActivePolicy(PageInfo pageInfo)
  {
    HttpServletRequest req =
      pageInfo.getServletRequest();
    choosenActivePolicy = req.getParameter("PERFOBJ_PERF_POL");
  }

  /**
   * Compares the detail object's mode by its enum name.
   */
  public boolean getPolicyEditMode()
  {
    String polMode = getPolicyMode();
    if(PolicyDtlObject.PolicyMode.EDIT.toString().equals(polMode))
    {
      return true;
    }
    return false;
  }
  public String getPolicyMode()
  {
    return getPolicyDtlObject().getPolMode().toString();
  }
  /**
   * Any mode other than ADD, EDIT or COPY shows the ADD header.
   */
  public String getPolicyHDR()
  {
    String policyMode = getPolicyMode();
    if(PolicyDtlObject.PolicyMode.ADD.toString().equals(policyMode))
    {
      return this.getResourceBundle().getString("ADD_POLICY");
    }
    else if(PolicyDtlObject.PolicyMode.EDIT.toString().equals(policyMode))
    {
      return this.getResourceBundle().getString("EDIT_POLICY");
    }
    else if(PolicyDtlObject.PolicyMode.COPY.toString().equals(policyMode))
    {
      return this.getResourceBundle().getString("COPY_POLICY_HDR");
    }
    return this.getResourceBundle().getString("ADD_POLICY");
  }
  public boolean getShowSG()
  {
    return m_ShowSG;
  }
  public void setShowSG(boolean showSG)
  {
    m_ShowSG = showSG;
  }
  /**
   * Builds a javascript: link that calls launchLov with the controller URL and
   * event=selectService.
   */
  public void setServiceDest(PageInfo pageInfo)
  {
    m_servDest = "javascript:launchLov('" +
                      getPolicyContURI(pageInfo)+
                      "&event=selectService',700,500,this)";
  }
  public String getServiceDest()
  {
    return m_servDest;
  }
  /**
   * Shows the policy named by the source parameter. review must already exist through
   * getReviewPage, and a failed lookup passes null to getPerfDefData.
   */
  protected GenDataObjectList getTableList(PageInfo pageInfo)
  {
    HttpServletRequest req =
      pageInfo.getServletRequest();
    String source = req.getParameter("source");
    PerformancePolicy perfPol = null;
    try
    {
      perfPol = m_PolicyDocObj.getPolicySet().
                        getPerformancePolicy(source);
    }
    catch(WLMLibException e)
    {
      System.out.println(e.getMessage());
    }
    return review.getPerfDefData(perfPol);
  }

  /**
   * Loads the WLM message bundle once per page in the request's locale and caches it on the page.
   */
  protected ResourceBundle getWLMBundle(PageInfo pageInfo)
  {
    ResourceBundle wlmBundle = (ResourceBundle)getCachedObject(pageInfo, WLM_MSG_BUNDLE_NAME);
    if (wlmBundle == null)
    {
      wlmBundle = NLSUtil.getBundle(WLMMsg.class.getName(), pageInfo.getServletRequest());
      setCachedObject(pageInfo, WLM_MSG_BUNDLE_NAME, wlmBundle);
    }
    return wlmBundle;
  }

  /**
   * Replaces the current detail object; all the methods below that delegate to PolicyDtlObject
   * then act on the new one.
   */
  public PolicyDtlObject createPolDtlObject(PageInfo pageInfo, String policyName,  PolicyDtlObject.PolicyMode polMode)
  {
    m_polDtl = new PolicyDtlObject(policyName, this, polMode);
    return m_polDtl;
  }

  /**
   * With no detail object yet, an empty-named one in ADD mode is created, so the mode getters
   * never see null.
   */
  public PolicyDtlObject getPolicyDtlObject()
  {
    if(m_polDtl == null)
    {
      m_polDtl = new PolicyDtlObject("", this, PolicyDtlObject.PolicyMode.ADD);
    }
    return m_polDtl;
  }

  public void setPolDesc(String polDesc)
  {
    getPolicyDtlObject().setPolDesc(polDesc);
  }

  public void loadPerfDefObjFromPS(PageInfo pageInfo)
  {
    getPolicyDtlObject().loadPerfDefObjFromPS(pageInfo, this);
  }

  public void loadPerfDefObjFromReq(PageInfo pageInfo)
  {
    getPolicyDtlObject().loadPerfDefObjFromReq(pageInfo);
  }

  public String savePolDtlToPS()
  {
    return getPolicyDtlObject().saveObjToPS(this);
  }

  public boolean validateMinMaxOverride()
  {
    return getPolicyDtlObject().validateMinMaxOverride(this);
  }

  public void loadSPOverFromPS(PageInfo pageInfo)
  {
    getPolicyDtlObject().loadSPOverFromPS(pageInfo, this);
  }

  public void loadSPObjFromReq(PageInfo pageInfo)
  {
    getPolicyDtlObject().loadSPObjFromReq(pageInfo);
  }

  public void setIsEditPOlicySet(boolean isEdit)
  {
    editPolicySet = isEdit;
  }

  public boolean getIsEditPolicySet()
  {
    return  editPolicySet ;
  }

  public HashMap getSPMap()
  {
    return m_SGSaveMap;
  }
  public HashMap getSPManageMap()
  {
    return spManageMap;
  }

  /**
   * Drops cached pool edits so the next table build shows only server values; spManageMap is not
   * cleared.
   */
  public void resetValues(PageInfo pageInfo)
  {
    m_SGSaveMap = new HashMap();
  }


  /**
   * For each violation: a header "VIOLATION n" numbered from 1, numbered cause lines, a spacer of
   * height 10 and numbered action lines. Example: one violation with two causes and one action
   * gives header 1, "CAUSE 1) …", "CAUSE 2) …", the spacer and "ACTION 1) …". Message text uses
   * the request locale.
   */
  private StackLayoutBean buildViolationsDetails(Status status, List<ErrorMsgType> violations,
                                                 PageInfo pageInfo)
  {
    StackLayoutBean root = new StackLayoutBean();
    ResourceBundle rescBundle = getResourceBundle();
    HttpServletRequest req = pageInfo.getServletRequest();
    int vIdx = 1;
    for (ErrorMsgType violation : violations)
    {
      HeaderBean header = new HeaderBean();
      header.setText(rescBundle.getString("VIOLATION")+ " " + vIdx++);
      root.addIndexedChild(header);
      StackLayoutBean children = new StackLayoutBean();
      header.addIndexedChild(children);

      List<MsgPartType> causes = violation.getCause();
      int causeIdx = 1;
      for (MsgPartType msgParts : causes)
      {
        Message message =
                    status.getMessage(msgParts);
        String[] msgArray = null;
        String messageStr = "";
        try
        {
          message.setLocale(req.getLocale());
          msgArray = message.getTextFromMessage() ;
          messageStr = WLMUtil.convArrayToString(msgArray);

        }
        catch(WLMLibException e){}
        StyledTextBean st= new StyledTextBean("OraInstructionText");
        st.setText(rescBundle.getString("CAUSE")+ " " +causeIdx++ +") " + messageStr);
        children.addIndexedChild(st);
      }
      SpacerBean sb = new SpacerBean();
      sb.setHeight(10);
      children.addIndexedChild(sb);
      List<MsgPartType> actions = violation.getAction();
      int actIdx = 1;
      for (MsgPartType msgParts : actions)
      {
        Message message =
                status.getMessage(msgParts);
        String[] msgArray = null;
        String messageStr = "";
        try
        {
          message.setLocale(req.getLocale());
          msgArray = message.getTextFromMessage() ;
          messageStr = WLMUtil.convArrayToString(msgArray);

        }
        catch(WLMLibException e){}
        StyledTextBean st= new StyledTextBean("OraInstructionText");
        st.setText(rescBundle.getString("ACTION") + " " + actIdx++ + ") " + messageStr);
        children.addIndexedChild(st);
      }
    }

    return root;
  }

  public void setSystemID(String systemID)
  {
    m_systemID = systemID;
  }

  public String getSystemID()
  {
    return m_systemID;
  }

  private String m_servDest = "";

  private String m_enableWLM = "";
  private boolean m_ShowSG = false;
  public static final String POLICY_ADD = "ADD";
  public static final String POLICY_EDIT = "EDIT";
  public static final String POLICY_COPY = "COPY";

  public static final String DEFAULT_POLICY = "DefaultPolicy";

  private String m_PolMode = POLICY_ADD;
  private boolean m_polEditMode = false;

  /**
   * Null until setServiceList runs; getDbServicesList returns it as is.
   */
  GenDataObjectList serviceList = null;
  /**
   * Last value stored by getCurrPolicy; it is reused when a later fetch fails.
   */
  String currActivePolicy = "";
  ReviewPage review = null;
  private String returnURL = "";
  ClassifierOrderingDS  m_classifierDS = null;
  private GenDataObjectList serviceDirTable ;
  int currSelClassifier = 0;
  PerformancePolicyDS m_perfPolTable = null;
  /**
   * -1 means no policy row chosen yet; see getSelPolicyIndex.
   */
  int m_CurrSelPolicy = -1;
  PolicyDtlObject m_polDtl = null;
  PolicyDocObj m_PolicyDocObj = null;
  AddClassifierDS m_clsfr_DS = null;
  PerfClassDS m_PerfClassDS = null;
  /**
   * Trimmed pool name to the CurSvrPoolType with the user's edits merged in; filled by
   * setServicePoolList, updated by saveSGDir and cleared by resetValues.
   */
  HashMap  m_SGSaveMap = new HashMap();
  HashMap  m_SGOverSaveMap = new HashMap();
  boolean refClsfrPage = true;
  boolean refPolPage = true;
  /**
   * Holds the string "false" until disablePCName sets another name.
   */
  String disablePCName = "false";
  /**
   * Policy chosen by the user; empty or null makes getActivePolicy work it out again.
   */
  String choosenActivePolicy = "";
  /**
   * Pool name to Boolean manage flag, written by saveSGDir and read by savePolicySet.
   */
  HashMap spManageMap = new HashMap();
  private boolean editPolicySet = true;
  /**
   * One disclosure flag per pool table row, sized by setServicePoolList.
   */
  private boolean[] m_showHideSPDtl = null;
  private String m_systemID;

    /**
     * Log category used for the debug traces and by ClusterUtil.logStackTrace.
     */
    Category s_log =Category.getInstance("db.rac");

}
