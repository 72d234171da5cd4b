package oracle.sysman.wlm.policy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.wlm.WLMUtil;
import oracle.sysman.wlm.client.WLMLibException;
import oracle.sysman.wlm.client.WLMServerProxy;
import oracle.sysman.wlm.xml.policyset.AutoAuthorization;
import oracle.sysman.wlm.xml.policyset.AutoAuthorization.KNOB_TYPE;
import oracle.sysman.wlm.xml.policyset.Knob;
import oracle.sysman.wlm.xml.policyset.ModeType;
import oracle.sysman.wlm.xml.policyset.PerformanceClass;
import oracle.sysman.wlm.xml.policyset.PerformanceObjective;
import oracle.sysman.wlm.xml.policyset.PerformancePolicy;
import oracle.sysman.wlm.xml.policyset.PolicySet;
import oracle.sysman.wlm.xml.policyset.RankType;
import oracle.sysman.wlm.xml.policyset.ServerPoolDirectiveOverride;
import oracle.sysman.wlm.xml.wlmmetrics.Metrics;
import oracle.sysman.wlm.xml.wlmmetrics.PerformanceClassMetrics;
import oracle.sysman.wlm.xml.wlmmetrics.PerformanceDetails;
import oracle.wlm.schemas.status.CurSvrPoolType;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * This class PolicyDtlObject maintains data for a particular policy.
 */

public class PolicyDtlObject
{

  /**
   * Constructor for the PolicyDtlObject class.
   * 
   * @param polName
   *          String
   * @param polObj
   *          PolicyObject
   * @param polMode
   *          PolicyMode
   */
  public PolicyDtlObject(String polName, PolicyObject polObj, PolicyMode polMode)
  {
    m_polObj = polObj;
    m_polName = polName;
    m_polMode = polMode;
  }

  /**
   * This method sets the name of the policy.
   * 
   * @param polName
   *          String
   */
  public void setPolName(String polName) 
  {
    m_polName = polName;
  }

  /**
   * This method gets the name of the policy.
   * 
   * @return polName
   */
  public String getPolName() 
  {
    return m_polName;
  }

  /**
   * This method sets the description of the policy.
   * 
   * @param polDesc
   *          String
   */
  public void setPolDesc(String polDesc) 
  {
    m_polDesc = polDesc;
  }

  /**
   * This method gets the description of the policy.
   * 
   * @return polDesc
   */  
  public String getPolDesc()
  {
    return m_polDesc;
  }

  /**
   * This method returns the description of the page.
   * 
   * @return policy desc String
   */
  public String getPolicyDesc()
  {
    return getPolDesc();
  }
  
  /**
   * This method loads the policy Name and Description from request object
   * 
   * @param pageInfo
   *          PageInfo
   */
  public void loadPolNameDescFromReq(PageInfo pageInfo)
  {
    // Get the name and description of the page
    HttpServletRequest req = pageInfo.getServletRequest();

    // We set the policy name only if the mode is not EDIT
    // In EDIT mode,the policy name is already set as that of a policy being
    // Edited
    // The policy name is not re-edited in the Edit Mode of the page
    if (!PolicyMode.EDIT.equals(getPolMode()))
    {
      // In EDIT mode the name stays as set when the page opened, since the request holds no new
      // name.
      String policyName = req.getParameter("addpolicy");
      setPolName(policyName);
    }
    
    // Load the description given by the user
    String policyDesc = req.getParameter("polDesc");
    setPolDesc(policyDesc);

  }

  /**
   * This method loads policy set data in Load mode.
   * 
   * @param pageInfo
   *          PageInfo
   * @param polObj
   *          PolicyObject
   */
  public void loadPerfDefObjFromPS(PageInfo pageInfo, PolicyObject polObj)
  {
    if (s_log.isEnabledFor(Priority.DEBUG))
    {
      s_log.debug("WLMEditPolicy Policy Dtl Object - loadPerfDefObjFromPS Started");
    }

    try
    {
      PolicyMode policyMode = getPolMode();
      // Only effect is to throw a NullPointerException when no mode is set, which the catch below
      // logs.
      policyMode.toString();
      
      // Get the name of the name of the policy
      String selPolName = getPolName();

      // Get the Policy Set from the PolicyObject
      PolicySet ps = polObj.getPolicyDocObj().getPolicySet();
      
      // Get the WLMServerProxy bean
      WLMServerProxy wlmServerProxy = polObj.getWLMServerBean(pageInfo);

      // Stays null when the metrics fetch fails or returns nothing; every current value then falls
      // back to "0" and the rest of the load still runs.
      ArrayList<PerformanceClassMetrics> psmMetrics = null;
     try 
      {
        Metrics metrics = wlmServerProxy.fetchMetrics(); 
        if(metrics != null) psmMetrics = metrics.getAllPerformanceClassMetrics();
       }
       catch (WLMLibException wlib)  
       {
            WLMUtil.showError(pageInfo, "WLM_FETCH_METRICS_ERROR", wlib);
            ClusterUtil.logStackTrace(s_log, "PolicyDtlObject.getPerfObjTab()\n", wlib);
       } 

      // This Hashmap holds the performance object name as the key and the
      // currValue corresponding to the performance class as the value
      // Though it holds performance class and it's current value, it is used to
      // show the actual values in the table
      // It doesnot provide details regarding the performance object type (Avg
      // response time or throughput)
      // It just provides the current value of a performance object
      HashMap<String, String> pcNameValMap = new HashMap<String, String>();      
      if(psmMetrics != null)
      {
        int psmSize = psmMetrics.size();
        for(int i=0; i < psmSize; i++)
        {
          PerformanceClassMetrics psmMet =  psmMetrics.get(i);
          PerformanceDetails pDtl = psmMet.getPerformanceDetails();
          // Keyed by performance class name; if two metrics share a name, the later one wins.
          String currPObjVal = pDtl.getAvgValueStr();
          String pcName = pDtl.getName();
          pcNameValMap.put(pcName, currPObjVal);
        }
      }
      
      // EDIT and COPY read objectives from the existing policy, while ADD builds one default row
      // for each performance class in the policy set.
      if (!PolicyMode.ADD.equals(policyMode))
      {
        if (s_log.isEnabledFor(Priority.DEBUG))
        {
          s_log.debug("WLMEditPolicy Policy Dtl Object - loadPerfDefObjFromPS Policy Mode Not ADD Policy");
        }
        
        // If we are creating a copy of a particular policy,then
        // we need to ensure that the translated text "Copy of" is replaced with
        // an empty string,so that the copy of the policy will be read from the
        // Policy set
        if (PolicyMode.COPY.equals(policyMode))
        {
          ResourceBundle resourcesBundle = polObj.getWLMBundle(pageInfo);

          // string corresponding to the key,COPY_POLICY_NAME will provide us
          // the translated text for "Copy of"
          String copyName = resourcesBundle.getString("COPY_POLICY_NAME");          
          // replaceFirst treats copyName as a regular expression and removes only its first match,
          // so a translated prefix holding regex metacharacters could strip different text or none
          // at all. The result must equal an existing policy name or the lookup below finds
          // nothing.
          selPolName = selPolName.replaceFirst(copyName, "");
        }

        // Get the Performance Policy for the selected Policy name
        PerformancePolicy perfPol = ps.getPerformancePolicy(selPolName);
        if (perfPol != null)
        {
          // Get the ArrayList of all Performance objects of that policy 
          ArrayList perfObjList = perfPol.getAllPerformanceObjectives();

          // The map is replaced only when the policy is found; otherwise the rows from any earlier
          // load stay in place.
          perfDefObjects = new HashMap<String, PerfDefObj>();
          for (int cnt = 0; cnt < perfObjList.size(); cnt++)
          {
            // Get the individual Performance Objective
            PerformanceObjective perfObj = (PerformanceObjective) perfObjList
                .get(cnt);

            // Declare and initialize variables for the Performance Objective
            // Name, Rank,Mode,Value and Actual Value of a performance object
            String perfClsName = perfObj.getPerformanceClassRef();
            String perfObjRank = RankType.Medium.toString();
            String perfObjMode = ModeType.AVERAGE_RESP_TIME.toString();
            String perfObjVal = "0";
            boolean measureOnly = true;
            
            // Instantiate the PerfDefObj object
            PerfDefObj perfDefObject = new PerfDefObj(perfClsName);

            // Defaults declared above stay in force if any getter throws, but values read before
            // the failing getter are kept.
            try
            {
              // Get the rank of a performance objective
              perfObjRank = perfObj.getRank().toString();
              perfObjMode = perfObj.getMode().toString();
              perfObjVal = perfObj.getValueStr();
              measureOnly = perfObj.isMeasureOnly();


            }
            catch (WLMLibException e)
            {
              ClusterUtil.logStackTrace(s_log, "PolicyObject.setServicePoolList()\n", e);
            }
            
            // Get the actual value corresponding to the performance class
            String currVal = pcNameValMap.get(perfClsName);
            
            if(currVal == null) currVal = "0";

            perfDefObject.setRank(perfObjRank);
            perfDefObject.setObjvalue(perfObjVal);
            perfDefObject.setObjType(perfObjMode);
            perfDefObject.setMeasureOnly(measureOnly);
            perfDefObject.setCurrValue(currVal);
            
          if (s_log.isEnabledFor(Priority.DEBUG))
          {
            s_log.debug("WLMEditPolicy Policy Dtl Object - loadPerfDefObjFromPS Policy Mode Not ADD currVal- " + currVal );
          }
          
            // Load the hastamp with performance class name as key and
            // performance defn object as value
            perfDefObjects.put(perfClsName, perfDefObject);

          }
        }
      }
      // Create policy in add mode
      else if (ps != null)
      {
        if (s_log.isEnabledFor(Priority.DEBUG))
        {
          s_log.debug("WLMEditPolicy Policy Dtl Object - loadPerfDefObjFromPS Policy Mode ADD Policy- ");
        }
       ArrayList<PerformanceClass> pcList = ps.getAllPerformanceClasses();

        // Replaced even when the policy set has no performance classes, so the table then becomes
        // empty.
        perfDefObjects = new HashMap<String,PerfDefObj>();

        if (pcList != null && pcList.size() > 0)
        {
          for (int k = 0; k < pcList.size(); k++)
          {
            PerformanceClass pc = (PerformanceClass) pcList.get(k);
            String pcName = pc.getName();
            
            // Set the rank value to Medium by default
            String perfObjRank = RankType.Medium.toString();
            String perfObjMode = ModeType.AVERAGE_RESP_TIME.toString();
            String perfObjVal = "0";
            String perfActVal = "0";
            boolean measureOnly = true;
            
            // Get the actual value
            String currVal = pcNameValMap.get(pcName);
            
            if(currVal == null) currVal = "0";

            PerfDefObj perfDefObject = new PerfDefObj(pcName);

            perfDefObject.setRank(perfObjRank);
            perfDefObject.setObjvalue(perfObjVal);
            perfDefObject.setObjType(perfObjMode);
            perfDefObject.setMeasureOnly(measureOnly);
            perfDefObject.setCurrValue(currVal);            
          if (s_log.isEnabledFor(Priority.DEBUG))
          {
            s_log.debug("WLMEditPolicy Policy Dtl Object - loadPerfDefObjFromPS Policy Mode ADD Policy currVal- " + currVal );
          }

            perfDefObjects.put(pcName, perfDefObject);
          }
        }
      }

    } 
    catch (WLMLibException e)
    {
      ClusterUtil.logStackTrace(s_log, "PolicyObject.setServicePoolList()\n", e);
    }
    catch (Exception e)
    {
      ClusterUtil.logStackTrace(s_log, "PolicyObject.setServicePoolList()\n", e);
    }

    if (s_log.isEnabledFor(Priority.DEBUG))
    {
      s_log.debug("WLMEditPolicy Policy Dtl Object - loadPerfDefObjFromPS Ended");
    }

  }

  /**
   * This method loads the data of the performance objective table from the
   * request object.
   * 
   * @param pageInfo
   *          PageInfo
   */
  public void loadPerfDefObjFromReq(PageInfo pageInfo)
  {
    // Get the request object
    HttpServletRequest req = pageInfo.getServletRequest();

    // Get the row count of the performance objective table
    String rowCnt = req.getParameter("perfObjTab:length");
    
    // If there are no rows in the performance objective table,return
    if (rowCnt == null || rowCnt.length() == 0)
    {
      return;
    }

    // Get the value of row count of the performance objective table
    int perfObjLen = Integer.parseInt(rowCnt);
    
    for (int i = 0; i < perfObjLen; i++)
    {
      // Get the performance class of the current row in the policy table
      String perfClass = req.getParameter("perfObjTab:PERFOBJ_PERFCLASS_COL:"
          + i);
      
      // Get the performance impoftance of the current row in the policy table
      String perfImp = req.getParameter("perfObjTab:PERFOBJ_RANK_COL:" + i);

      // Get the value set by the user
      String perfObj = req.getParameter("perfObjTab:PERFOBJ_VAL_COL:" + i);

      String measureOnly = req.getParameter("perfObjTab:MEASURE_ONLY:" + i);
      // Only the exact value "on" counts as checked; an absent parameter and any other value both
      // give false.
      boolean measureOnlyVal = "on".equals(measureOnly); 
      
      // Rows are matched to objects by performance class name; a name not loaded earlier by
      // loadPerfDefObjFromPS gives null and the next call throws a NullPointerException, which is
      // not caught here.
      PerfDefObj perfDefObject = perfDefObjects.get(perfClass);

      perfDefObject.setRank(perfImp);

      perfDefObject.setObjvalue(perfObj);

      perfDefObject.setMeasureOnly(measureOnlyVal);
    
    }
  }

  /**
   * This method loads the data of the auto authorization attributes from
   * Policy.
   * 
   * @param psObj
   *          PolicySet
   * @param resourcesBundle
   *          ResourceBundle
   */
  public void loadAutoAuthFromPS(PolicySet psObj, ResourceBundle resourcesBundle)
  {
    try
    {
      // Get the name of the policy
      String selPolName = getPolName();
      
      // If the mode is add,then set the autho authorization object with
      // default values
      if (PolicyMode.ADD.equals(getPolMode()))
      {
        AuthAuthrizationInner m_authObj = new AuthAuthrizationInner();
        m_authObj.setAppliesTo(m_polObj.getSystemID());
        setAuthoAuthorization(m_authObj);
      } 
      else
      {
        // If we are creating a copy of a particular policy,then
        // we need to ensure that the translated text "Copy of" is replaced with
        // an empty string,so that the copy of the policy will be read from the
        // Policy set
        if (PolicyMode.COPY.equals(getPolMode()))
        {
          // string corresponding to the key,COPY_POLICY_NAME will provide us
          // the translated text for "Copy of"
          String copyName = resourcesBundle.getString("COPY_POLICY_NAME");
          // Same regex-based prefix removal as in loadPerfDefObjFromPS; if the stripped name
          // matches no policy, perfPol is null and the next call throws, which the outer catch
          // only logs, leaving autoAuthObj unset.
          selPolName = selPolName.replaceFirst(copyName, "");
        }

        // Get the performance policy element from policy set corresponding to
        // the policy name
        PerformancePolicy perfPol = psObj.getPerformancePolicy(selPolName);

        // Get the auto authorization object
        AutoAuthorization authObj = perfPol.getAutoAuthorizationObj();
        
        AuthAuthrizationInner m_authObj = new AuthAuthrizationInner();


        if (authObj != null)
        {
          // Get the list of knobs from auth object
          List<Knob> knobList = authObj.getKnobList();
          
          // Set the policy set name    
          m_authObj.setAppliesTo(authObj.getAppliesToRef());
          
          HashMap<KNOB_TYPE,Boolean> knobTypes = new HashMap<KNOB_TYPE,Boolean>();
          m_authObj.setKnobTypes(knobTypes);
          
          for(Knob kb :knobList)
          {
            String knob = kb.getName();
            boolean authorised = kb.isAuthorized();
            // KNOB_TYPE.valueOf throws IllegalArgumentException for a knob name with no matching
            // constant; the outer catch then logs it and setAuthoAuthorization is never reached,
            // so autoAuthObj keeps its earlier value.
            knobTypes.put(KNOB_TYPE.valueOf(knob), authorised);
            
          }
        }
        else
        {
          m_authObj.setAppliesTo(m_polObj.getSystemID());
        }
        
        setAuthoAuthorization(m_authObj);
      }
    }
    catch
      (Exception e)
    {
      ClusterUtil.logStackTrace(s_log, "PolicyDtlObject.loadAutoAuthFromPS()\n", e);
    }
  }

  /**
   * This method loads the data of the auto authorization attributes from
   * request object.
   * 
   * @param psObj
   *          PolicySet
   * @param knob_promote
   *          String
   * @param knob_move_cpu
   *          String
   * @param knob_move_sp
   *          String
   */
  public void loadAutoAuthFromReq(PolicySet psObj, String knob_promote,
      String knob_move_cpu, String knob_move_sp)
  {
    try
    {
      // autoAuthObj must already be set by loadAutoAuthFromPS; if it is null the call below throws
      // and is only logged, so the submitted knob states are lost.
      AuthAuthrizationInner m_authObj = getAuthoAuthorization();
      HashMap<KNOB_TYPE,Boolean> knobTypes = m_authObj.getKnobTypes();
      // A checkbox that is not ticked sends no parameter at all, so null means false and any
      // non-null value, even empty, means true.
      if(knob_promote != null)
      {
        knobTypes.put(KNOB_TYPE.Change_Cgm, true);
      }
      else
      {
        knobTypes.put(KNOB_TYPE.Change_Cgm, false);
      }
      
      if(knob_move_cpu != null)
      {
        knobTypes.put(KNOB_TYPE.Adj_SP_Slice_Cpus, true);
      }
      else
      {
        knobTypes.put(KNOB_TYPE.Adj_SP_Slice_Cpus, false);
      }

      if(knob_move_sp != null)
      {
        knobTypes.put(KNOB_TYPE.Adj_SP_Sizes, true);
      }
      else
      {
        knobTypes.put(KNOB_TYPE.Adj_SP_Sizes, false);
      }

    }
    catch(Exception e)
    {
      ClusterUtil.logStackTrace(s_log, "PolicyDtlObject.loadAutoAuthFromReq()\n", e);
    }
  }

  /**
   * This method constructs the data to be contained in the table which holds
   * performance class and its desired and current values.
   * 
   * @return GenDataObjectList
   */
  public GenDataObjectList  getPerfDefnTab()
  {
    // Get the performance definition objects array list
    ArrayList<PerfDefObj> prefDefnObjects = getPerfDefObjects();
    
    int sz = prefDefnObjects.size();
    
    // Generic data object list to hold data
    GenDataObjectList  perObjlist = new GenDataObjectList(false);

    DictionaryData rows = new DictionaryData();

    
    // Looop through all the performance definition objects 
    for(int cnt=0; cnt < sz; cnt++)
    {
      // Get the performance defn object
      PerfDefObj prefObj = prefDefnObjects.get(cnt);

      rows = new DictionaryData();

      rows.put("PERFOBJ_PERFCLASS_COL", prefObj.getPerfClassName());
      rows.put("PERFOBJ_RANK_COL", prefObj.getRank());
      rows.put("PERFOBJ_TYPE_COL",  prefObj.getObjType());
      rows.put("PERFOBJ_VAL_COL", prefObj.getObjValue());
      rows.put("PERFOBJ_ACTVAL_COL", prefObj.getCurrValue());
      rows.put("MEASURE_ONLY", String.valueOf(prefObj.getMeasureOnly()));
      perObjlist.addItem(rows);

    }
    return perObjlist;
  }

  /**
   * This method saves data to Policy Set from Policy Dtl Object.
   * 
   * @param polObj
   *          PolicyObject
   * @return String
   */
  public String saveObjToPS(PolicyObject polObj)
  {
    // Get the mode in which we need to operate
    getPolMode().toString();

    // Get the Policy Set from the PolicyObject
    PolicySet policySet = polObj.getPolicyDocObj().getPolicySet();
    
    // Create a performance policy element
    PerformancePolicy perfPol = null;
    
    // Get the name of the policy
    String policyName = getPolName();

    // Flag to indicate if policy exists in the environment
    boolean policyExist = false;
    
    // If the mode is EDIT, get the performance policy element corresponding to
    // that
    // policy name
    // Else add a new performance policy element
    if (policyName == null || policyName.trim().length() == 0)
    {
      return "POLICY_EMPTY";
    }
    else if (PolicyMode.EDIT.equals(getPolMode()))
    {
      try
      {
       perfPol = policySet.getPerformancePolicy(policyName);
      }
      catch (WLMLibException e)
      {
        return "ERROR";
      }
    } 
    else
    {
      // ADD and COPY both come here, and both must use a name not yet in the policy set.
      policyExist = policySet.hasPerformancePolicy(policyName);
      if (policyExist)
      {
        return "POL_NAME_ALREADY_EXISTS";
      }
      else
      {
        try
        {
          // The new policy is added to the policy set before its contents are filled in; any
          // failure afterwards leaves it there partly set.
          perfPol = policySet.addPerformancePolicy(policyName);
        }
        catch (WLMLibException wlib)
        {
           return "ERROR";
        }
      }
    }
    if (perfPol != null)
    {
      // Get the policy description from the Policy Dtl Object
      String polDesc = getPolDesc();
      if (polDesc != null)
      {
        String[] polDescArr = new String[1];
        polDescArr[0] = polDesc;

        // Set the description of the policy
        perfPol.setDescription(polDescArr);
      }

      // Get the Performance definition objects present in a particular policy
      ArrayList<PerfDefObj> perfDefnObjs = getPerfDefObjects();

      int sz = perfDefnObjs.size();
      for (int i = 0; i < sz; i++)
      {
        // Get the individual performance definition object
        PerfDefObj perfObj = perfDefnObjs.get(i);

        // valueOf and parseDouble throw on an unknown rank, unknown mode or a non-numeric value;
        // nothing here catches that, so the exception leaves saveObjToPS after the policy may
        // already have been added to the policy set.
        RankType rankType = RankType.valueOf(perfObj.getRank());

        ModeType modType = ModeType.valueOf(perfObj.getObjType());

        double perfVal = Double.parseDouble(perfObj.getObjValue());
 

        PerformanceObjective po = null;
        try
        {
           // Only objectives that already exist in the policy are updated; a class with no
           // objective is skipped silently.
           po = perfPol.getPerformanceObjective(perfObj.getPerfClassName());
        }
        catch(WLMLibException e)
        {
          //do nothing
        }
        // Skipped when the lookup failed or found nothing; no new objective is created here.
        if (po != null)
        {
         po.setRank(rankType);
         po.setMode(modType);
         
         po.setValue(perfVal);
       
         po.setMeasureOnly(perfObj.getMeasureOnly());
       }
      }
	  
	   AuthAuthrizationInner m_authObj = getAuthoAuthorization();

        if (m_authObj != null)
        {
          HashMap<KNOB_TYPE,Boolean> knobTypes = m_authObj.getKnobTypes();
          if(knobTypes != null)
          {
            Set<KNOB_TYPE> knobKeys = knobTypes.keySet();
            
            // The auto-authorization element is created on demand so a knob map read from the
            // request can always be stored.
            AutoAuthorization authObj = perfPol.getAutoAuthorizationObj();
            if(authObj == null)
            {
              authObj = perfPol.addAutoAuthorization();
            }
            authObj.setAppliesToRef(m_authObj.getAppliesTo());
            for(KNOB_TYPE key : knobKeys)
            {
              // addKnobType can fail and leave kb null; the setAuthorized call below would then
              // throw a NullPointerException that this method does not catch.
              Knob kb = authObj.getKnob(key);
              if(kb == null)
              {
                try
                {
                  kb = authObj.addKnobType(key);
                }
                catch(WLMLibException wlib)
                {
                  ClusterUtil.logStackTrace(s_log, "PolicyDtlObject.saveObjToPS()\n", wlib);
                }
              }
              
              Boolean kbValue = knobTypes.get(key);
              if(kbValue == null)
              {
                kb.setAuthorized(false);
              }
              else
              {
                kb.setAuthorized(kbValue);
              }
            }
          }
        }
      // Loop through the array list
      ArrayList<ServerGrpOverride> spObjects = getSpOverrideObjects();
      int cnt = spObjects.size();
      for (int i = 0; i < cnt; i++)
      {
        // Get the server pool object
        ServerGrpOverride spObj = spObjects.get(i);
        
        ServerPoolDirectiveOverride spOver = null;
        
        // Get the name of the server pool
        String spName = spObj.getSPName();
        
        try
        {
         spOver = perfPol.getServerPoolDirectiveOverride(spName);
        }
        catch (Exception e)
        {
          ClusterUtil.logStackTrace(s_log, "PolicyObject.setServicePoolList()\n", e);
        }

        // Get the importance override value
        String impOver = spObj.getImpOverValue();
        
        // Get the max over value
        String maxOver = spObj.getMaxOvervalue();
 
        // Get the min over value
        String minOver = spObj.getMinOvervalue();
        
        // When the policy has no override for this pool, a new element is created and tied to the
        // pool by name before its values are set.
        if(spOver == null)
        {
          spOver = perfPol.addServerPoolDirectiveOverride();
          spOver.setServerPoolDirectiveRef(spName);
        }
        if (spOver != null)
        {
            // An empty override is skipped so the element keeps its previous value; a value that
            // cannot be parsed is written as 0 by getIntValue.
            if (impOver != null && impOver.length() > 0)
            {
              // Set the server pool impoftance override value
              spOver.setImpOverride(getIntValue(impOver));
            }

            if (maxOver != null && maxOver.length() > 0)
            {
              // Set the server pool max override value
              spOver.setMaxSizeDelta(getIntValue(maxOver));
            }
            if (minOver != null && minOver.length() > 0)
            {
               // Set the server pool min override value
               spOver.setMinSizeDelta(getIntValue(minOver));
            }
            
          }
       }
    }

    // An empty string means success; each other return value is a key naming the reason for
    // failure.
    return "";
  }

  /**
   * This method validates the min max override values of Service Overrides.
   * 
   * @param polObj
   *          PolicyObject
   * @return boolean
   */
  public boolean validateMinMaxOverride(PolicyObject polObj)
  {
    boolean result = true;

    // Loop through the array list
    ArrayList<ServerGrpOverride> spObjects = getSpOverrideObjects();
    int cnt = spObjects.size();
    
    for (int i = 0; i < cnt; i++)
    {
      // Get the server pool object
      ServerGrpOverride spObj = spObjects.get(i);

      // Get the max over value
      String maxOver = spObj.getMaxOvervalue();

      // Get the min over value
      String minOver = spObj.getMinOvervalue();

      int minOverint = getIntValue(minOver);

      int maxOverint = getIntValue(maxOver);

      // An override pair is rejected only when both values parse and min exceeds max; for example
      // min "3" and max "2" fails, while min "abc" is read as 0 and passes against any max of 0 or
      // more.
      if ((minOverint != -1) && (maxOverint != -1) && (minOverint > maxOverint))
      {
        result = false;
        break;
      }
    }

    return result;
  }

  /**
   * This method sets the Performance defn object.
   * 
   * @param perfDefObjects
   *          HashMap
   */
  public void setPerfDefObjects(HashMap perfDefObjects)
  {
    this.perfDefObjects = perfDefObjects;
  }

  /**
   * This method converts the values of a Hashmap containing performance defn
   * objects to an array list.
   * 
   * @return ArrayList
   */
  @SuppressWarnings("unchecked")
  public ArrayList<PerfDefObj> getPerfDefObjects()
  {
    // Built from a HashMap, so row order has no fixed relation to the order the classes were
    // loaded; getPerfDefnTab and saveObjToPS both follow this order.
    Collection perfObjectsList = perfDefObjects.values();
    Iterator iter = perfObjectsList.iterator();
    
    ArrayList<PerfDefObj> perfDefObjects = new ArrayList<PerfDefObj>();

    while (iter.hasNext())
    {
      PerfDefObj perfObj = (PerfDefObj) iter.next();
      perfDefObjects.add(perfObj);
    }
    
    return perfDefObjects;
  }

  /**
   * Method converts a String Instance to integer value
   * 
   * @param value
   *          String
   * @return Integer
   */
  private Integer getIntValue(String value)
  {
    // The fallback is 0, not -1, for null or unparsable input, so validateMinMaxOverride's -1
    // checks match only a literal "-1" entered by the user.
    Integer intValue = new Integer(0);

    try
    {
      if (value != null)
      {
        intValue = Integer.valueOf(value);
      }
    }
    catch (Exception e)
    {
      ClusterUtil.logStackTrace(s_log, "PolicyObject.setServicePoolList()\n", e);
    }

    return intValue;
  }
  
  /**
   * This method populates the Server Group Override Table in Load Mode.
   * 
   * @param pageInfo
   *          PageInfo
   * @param polObj
   *          PolicyObject
   */
  public void loadSPOverFromPS(PageInfo pageInfo, PolicyObject polObj)
  {
    // Get the Policy Set
    PolicySet policySet = polObj.getPolicyDocObj().getPolicySet();

    // The override map is replaced only when a policy set exists; otherwise the table keeps any
    // earlier rows.
    if (policySet != null)
    {
      spOverrideObjects = new HashMap<String,ServerGrpOverride>();

      // Get the hashmap,with the Server group name as key and Server Pool
      // Override object as corresponding value
      HashMap<String,ServerPoolDirectiveOverride> sgNameOverMap = getSerGrpOverrideList(polObj,pageInfo);

      HashMap spMap = polObj.getSPMap();
      HashMap spManageMap = polObj.getSPManageMap();

      Set set = spMap.keySet();

      Iterator iter = set.iterator();

      while (iter.hasNext())
      {
        String spName = (String) iter.next();
        CurSvrPoolType sgDirective = (CurSvrPoolType) spMap.get(spName);
        Boolean manage = (Boolean) spManageMap.get(spName);

        // Only pools marked as managed appear in the override table; a missing flag counts as not
        // managed.
        if (manage != null && manage == true)
        {

          String serverPoolName = sgDirective.getName();

          ServerGrpOverride spObj = new ServerGrpOverride(serverPoolName);
          
          // Set the current size 
          spObj.setCurrSPValue(sgDirective.getCurSize().intValue());

          // Set the current importance
          spObj.setImpCurrValue(sgDirective.getImportance().toString());
          
          // Set the current max size
          spObj.setMaxCurrvalue(sgDirective.getMaxSize());
          
          // Set the current min size
          spObj.setMinCurrvalue(sgDirective.getMinSize().intValue());
          
          // The map is null in ADD mode, when the policy has no overrides and after a lookup
          // error; in every such case each override starts equal to the pool's current value.
          if (sgNameOverMap != null)
          {
            // Get the server pool override object corresponding to a server
            // pool name
            ServerPoolDirectiveOverride spOver = (ServerPoolDirectiveOverride) sgNameOverMap
                .get(serverPoolName);

            if (spOver != null)
            {
              // Set the override importance override
              spObj.setImpOverValue(spOver.getImpOverride().toString());

              // Set the max size override
              spObj.setMaxOvervalue(spOver.getMaxSizeDelta().toString());
          
              // Set the min size override
              spObj.setMinOvervalue(spOver.getMinSizeDelta().toString());
            }
            else 
            {
              // Set the importance override
              spObj.setImpOverValue(spObj.getImpCurrValue());
              
              // Set the max size override
              spObj.setMaxOvervalue(spObj.getMaxCurrvalue());
          
              // Set the min size override
              spObj.setMinOvervalue(spObj.getMinCurrvalue());
            }
           }
          else
          {
            // Set the importance override
            spObj.setImpOverValue(spObj.getImpCurrValue());
            
            // Set the max size override
            spObj.setMaxOvervalue(spObj.getMaxCurrvalue());
            
            // Set the min size override
            spObj.setMinOvervalue(spObj.getMinCurrvalue());
            
          }
          spOverrideObjects.put(serverPoolName, spObj);
        }
      }
    }
  }

  /**
   * This method loads the server group override table from request object in
   * Edit mode
   * 
   * @param pageInfo
   *          PageInfo
   */
  public void loadSPObjFromReq(PageInfo pageInfo)
  {
    // Get the request object
    HttpServletRequest req = pageInfo.getServletRequest();

    // Get the row cont of the server group override table
    String rowCnt = req.getParameter("serviceDirTable:length");

    if (rowCnt != null && rowCnt.length() > 0)
    {
      // Get the value of row count
      int sgLen = Integer.parseInt(rowCnt);
      
      for (int i = 0; i < sgLen; i++)
      {
        try
        {
          // Get the server group by iterating over the server group table
          String sgVal = req.getParameter("serviceDirTable:sgval:" + i);

          // Get the name of minimum override value
          String minVal = req.getParameter("serviceDirTable:SG_SIZE_MIN_OVER_COL:" + i);

          // Get the name of the maximum override value
          String maxVal = req.getParameter("serviceDirTable:SG_SIZE_MAX_OVER_COL:" + i);

          // Get the name of impoftance override value
          String impVal = req.getParameter("serviceDirTable:SG_SIZE_RANK_OVER_COL:" + i);

          // A server pool name not loaded by loadSPOverFromPS gives null; the resulting exception
          // is logged and only that row is skipped, so the other rows still load.
          ServerGrpOverride spOverObj = spOverrideObjects.get(sgVal);
          // Values are stored as raw strings; saveObjToPS and validateMinMaxOverride convert them
          // later through getIntValue.
          spOverObj.setMinOvervalue(minVal);
          spOverObj.setMaxOvervalue(maxVal);
          spOverObj.setImpOverValue(impVal);

        }
        catch (Exception e)
        {
          ClusterUtil.logStackTrace(s_log, "PolicyObject.setServicePoolList()\n", e);
        }

      }

    }
  }

  /**
   * This method builds the server group override table.
   * 
   * @return GenDataObjectList
   */
  public GenDataObjectList  getSPOvertab()
  {
    // Get an arrayList of Server Group Override Objects
    ArrayList<ServerGrpOverride> spOverObjects = getSpOverrideObjects();
    
    int sz = spOverObjects.size();
    
    // Generic data object list
    GenDataObjectList  spObjlist = new GenDataObjectList(false);

    // Each pass assigns a new DictionaryData before filling it, so rows added to the list never
    // share one map; the same pattern is used in getPerfDefnTab.
    DictionaryData rows = new DictionaryData();

    // Loop through the array list
    for (int cnt = 0; cnt < sz; cnt++)
    {
      // Get the server group override object
      ServerGrpOverride spObj = spOverObjects.get(cnt);

      // Don't offer any override for freepool and unmanged pool
      rows = new DictionaryData();

      String spName = spObj.getSPName();
      
      // "Free" and "Generic" pools get their min and max override fields disabled; every other
      // pool's row is marked required.
      if(spName.equals("Free") || spName.equals("Generic"))
      {
        rows.put("DISABLE_MIN",  true);
        rows.put("DISABLE_MAX",  true);
      }
      else
        rows.put("REQUIRED", true);

      rows.put("SERVER_GROUP_COL", spName);
      rows.put("SG_SIZE_CURR_COL", spObj.getCurrSPValue()+"");
      rows.put("SG_SIZE_MIN_COL", spObj.getMinCurrvalue());
      rows.put("SG_SIZE_MAX_COL", spObj.getMaxCurrvalue());
      rows.put("SG_SIZE_RANK_COL", spObj.getImpCurrValue());
      rows.put("SG_SIZE_MIN_OVER_COL", spObj.getMinOvervalue());
 
      rows.put("SG_SIZE_MAX_OVER_COL", spObj.getMaxOvervalue());
      rows.put("SG_SIZE_RANK_OVER_COL", spObj.getImpOverValue());
      
      spObjlist.addItem(rows);

    }
    return spObjlist;
  }

  /**
   * This method sets the spOverrideObjects hashmap.
   * 
   * @param spOverrideObjects
   *          HashMap
   */
  public void setSpOverrideObjects(HashMap<String,ServerGrpOverride>  spOverrideObjects)
  {
    this.spOverrideObjects = spOverrideObjects;
  }

  /**
   * This method returns the arraylist containing the Serve group override
   * objects.
   * 
   * @return ArrayList
   */
  @SuppressWarnings("unchecked")
public ArrayList<ServerGrpOverride> getSpOverrideObjects()
  {
    // Get the values of the hashmap
    Collection spOverObjects = spOverrideObjects.values();

    Iterator iter = spOverObjects.iterator();

    // Create an array List
    ArrayList<ServerGrpOverride> spObjects = new ArrayList<ServerGrpOverride>();

    while (iter.hasNext())
    {
      ServerGrpOverride spObj = (ServerGrpOverride) iter.next();
      spObjects.add(spObj);

    }
    return spObjects;
  }

  /**
   * This method gets a lit of ServerPoolDirectiveOverride elements
   * 
   * @param polObj
   *          PolicyObject
   * @param pageInfo
   *          PageInfo
   * @return HashMap
   */
  private HashMap getSerGrpOverrideList(PolicyObject polObj,
      PageInfo pageInfo)
  {
    // Get the Policy Set
    PolicySet policySet = polObj.getPolicyDocObj().getPolicySet();

    // Return null if the Policy Set is null or if the Policy mode is Add
    if (policySet == null || PolicyMode.ADD.equals(getPolMode()))
    {
      // Null here means no overrides apply, not an error; callers must check for null.
      return null;
    }
    else
    {
      try
      {
        
        // Else get the name of the policy
        String selPolName = getPolName();

        // If we are creating a copy of a particular policy,then
        // we need to ensure that the translated text "Copy of" is replaced with
        // an empty string,so that the copy of the policy will be read from the
        // Policy set
        if (PolicyMode.COPY.equals(getPolMode()))
        {
          ResourceBundle resourcesBundle = polObj.getWLMBundle(pageInfo);
          
          // string corresponding to the key,COPY_POLICY_NAME will provide us
          // the translated text for "Copy of"
          String copyName = resourcesBundle.getString("COPY_POLICY_NAME");
          // Same prefix removal as the other COPY paths; all three must strip the name identically
          // or the page shows objectives, knobs and overrides from different policies.
          selPolName = selPolName.replaceFirst(copyName, "");
        }

        // Get Performance policy corresponding to the policy name
        PerformancePolicy perfPol = policySet.getPerformancePolicy(selPolName);

        // Get an array list of server pool directive overrides
        ArrayList<ServerPoolDirectiveOverride> spOverList = perfPol.getAllServerPoolDirectiveOverrides();

        // Keyed by the referenced server pool name; if two overrides reference the same pool, the
        // later one wins.
        HashMap<String ,ServerPoolDirectiveOverride>  spOverPCMap = new HashMap<String,ServerPoolDirectiveOverride>();

        // Return null if there are no server pools overrides for the
        // corresponding policy
        if (spOverList == null || spOverList.size() <= 0)
        {
          return null;
        }
        else
        {
          // Get the size of server pool override list
          int spOverListSZ = spOverList.size();
          for (int i = 0; i < spOverListSZ; i++)
          {
            // Get the server pool directive override element
            ServerPoolDirectiveOverride spDirOver = (ServerPoolDirectiveOverride) spOverList
                .get(i);

            // Get the name of the server pool to which the override is
            // configured
            String spName = spDirOver.getServerPoolDirectiveRef();

            // Add the server group name and corresponding server pool override
            // in a map
            spOverPCMap.put(spName, spDirOver);
          }

          return spOverPCMap;
        }

      }
      catch (WLMLibException wlib)
      {
        // The exception is dropped without logging, and the method returns null as if the policy
        // had no overrides.
        wlib.getMessage();
      }
    }
    return null;
  }

  /**
   * This method sets the policy Mode.
   * 
   * @param polMode
   *          polMode.
   */
  public void setPolMode(PolicyMode polMode) 
  {
    m_polMode = polMode;
  }

  /**
   * This method gets the policy Mode.
   * 
   * @return polMode PolicyMode
   */
  public PolicyMode getPolMode() 
  {
    return m_polMode;
  }


  /**
   * This method returns the String PolicyMode.
   * 
   * @return polMode String
   */
  public String getPolModeString()
  {
    return getPolMode().toString();
  }

  /**
   * Null until loadAutoAuthFromPS succeeds; getKnobValue and saveObjToPS both check for null, but
   * loadAutoAuthFromReq does not.
   */
  private AuthAuthrizationInner getAuthoAuthorization()
  {
    return autoAuthObj;
  }

  private void setAuthoAuthorization(AuthAuthrizationInner aObj)
  {
    this.autoAuthObj = aObj;
  }
  
  /**
   * Returns false when no authorization has been loaded or when the knob has no entry, so the page
   * shows the box unticked.
   */
  public boolean getKnobValue(KNOB_TYPE key)
  {
     AuthAuthrizationInner authInnerObj = getAuthoAuthorization(); 
     if (authInnerObj != null)
     {
     HashMap<KNOB_TYPE,Boolean> knobTypes = authInnerObj.getKnobTypes();
       Boolean knobVal =  knobTypes.get(key);
       if(knobVal != null)
         return knobVal.booleanValue();
     }
    
    return false;
  }

  /**
   * All three getters read through getKnobValue, so each gives false when authorization data is
   * missing.
   */
  public boolean getIsPromptePC()
  {
    return getKnobValue(KNOB_TYPE.Change_Cgm);
  }

  public boolean getIsMoveCPU()
  {
    return getKnobValue(KNOB_TYPE.Adj_SP_Slice_Cpus);
  }

  public boolean getIsMoveServer()
  {
    return getKnobValue(KNOB_TYPE.Adj_SP_Sizes);
  }


  /**
   * Inner class for maintaining the performance class details for a particular
   * Policy.
   */
  class PerfDefObj
  {
    /**
     * Constructor for the inner class - PerfDefObj.
     * 
     * @param perfClassName -
     *          Performance class name
     * 
     */
    public PerfDefObj(String perfClassName)
    {
      m_perfClassName = perfClassName;
    }

    /**
     * Gets the performance class name.
     * 
     * @return m_perfClassName
     */
    public String getPerfClassName()
    {
      return m_perfClassName;
    }

    /**
     * Sets the performance rank.
     * 
     * @param rank
     *          - Rank
     */
    public void setRank(String rank)
    {
      m_Rank = rank;
    }

    /**
     * Gets the performance rank.
     * 
     * @return m_Rank
     */
    public String getRank()
    {
      return m_Rank;
    }

    /**
     * Sets the performance objective type.
     * 
     * @param objType -
     *          objType
     */
    public void setObjType(String objType)
    {
      m_ObjType = objType;
    }

    /**
     * Gets the performance objective type.
     * 
     * @return m_ObjType
     */
    public String getObjType()
    {
      return m_ObjType;
    }

    /**
     * Sets the performance objective value.
     * 
     * @param objValue -
     *          objValue
     */
    public void setObjvalue(String objValue)
    {
      m_objValue = objValue;
    }

    /**
     * Gets the performance objective value.
     * 
     * @return m_objValue
     */
    public String getObjValue()
    {
      return m_objValue;
    }

    /**
     * Sets the current value value.
     * 
     * @param currValue -
     *          currValue
     */
    public void setCurrValue(String currValue)
    {
      m_CurrValue = currValue;
    }

    /**
     * Gets the current value value.
     * 
     * @return m_CurrValue
     */
    public String getCurrValue()
    {
      // The current value is kept as a string and defaults to "0" when no metric exists.
      return String.valueOf(m_CurrValue);
    }
    
    public void setMeasureOnly(boolean measureOnly)
    {
      m_measureOnly = measureOnly;
    }

    public boolean getMeasureOnly()
    {
      return m_measureOnly;
    }

    boolean m_measureOnly = false;
    String m_CurrValue = "0";
    String m_objValue="0";
    String m_ObjType = "";
    String m_Rank = "";
    String m_perfClassName = "";
  }

  /**
   * Inner classfor maintaining the server group details for a particular
   * Policy.
   */
  class ServerGrpOverride
  {
    /**
     * Constructor for the inner class - ServerGrpOverride.
     * 
     * @param svrPoolName -
     *          Service pool name
     */
    public ServerGrpOverride(String svrPoolName)
    {
      m_svrPoolName = svrPoolName;
    }

    /**
     * Gets the Service pool name.
     * 
     * @return m_svrPoolName
     */
    public String getSPName()
    {
      return m_svrPoolName;
    }

    /**
     * Sets the minimum current value.
     * 
     * @param minCurrvalue -
     *          minCurrvalue
     */
    public void setMinCurrvalue(int minCurrvalue)
    {
      m_minCurrvalue = minCurrvalue;
    }

    /**
     * Gets the minimum current value.
     * 
     * @return m_minCurrvalue
     */
    public String getMinCurrvalue()
    {
      return String.valueOf(m_minCurrvalue);
    }

    /**
     * Sets the minimum override value.
     * 
     * @param minOvervalue -
     *          minOvervalue
     */
    public void setMinOvervalue(String minOvervalue)
    {
      m_minOvervalue = minOvervalue;
    }

    /**
     * Gets the minimum override value.
     * 
     * @return m_minOvervalue
     */
    public String getMinOvervalue()
    {
      // String.valueOf turns a null field into the text "null", so after a request row with a
      // missing parameter this getter returns "null", not null; getIntValue then parses that as 0
      // with a logged error.
      return String.valueOf(m_minOvervalue);
    }

    /**
     * Sets the maximum override value.
     * 
     * @param maxOvervalue -
     *          maxOvervalue
     */
    public void setMaxOvervalue(String maxOvervalue)
    {
      m_maxOvervalue = maxOvervalue;
    }

    /**
     * Gets the maximum override value.
     * 
     * @return m_maxOvervalue
     */
    public String getMaxOvervalue()
    {
      return String.valueOf(m_maxOvervalue);
    }

    /**
     * Sets the maximum current value.
     * 
     * @param maxCurrvalue -
     *          maxCurrvalue
     */
    public void setMaxCurrvalue(Object maxCurrvalue)
    {
      m_maxCurrvalue = maxCurrvalue;
    }

    /**
     * Gets the maximum current value.
     * 
     * @return m_maxCurrvalue
     */
    public String getMaxCurrvalue()
    {
      return String.valueOf(m_maxCurrvalue);
    }

    /**
     * Sets the current size.
     * 
     * @param currSPValue -
     *          currSPValue
     */
    public void setCurrSPValue(int currSPValue)
    {
      m_CurrSPValue = currSPValue;
    }

    /**
     * Gets the current size.
     * 
     * @return m_CurrSPValue
     */
    public int getCurrSPValue()
    {
      return m_CurrSPValue;
    }

    /**
     * Sets the current impoftance value.
     * 
     * @param impCurrValue -
     *          impCurrValue
     */
    public void setImpCurrValue(Object impCurrValue)
    {
      m_ImpCurrValue = impCurrValue;
    }

    /**
     * Gets the current impoftance value.
     * 
     * @return m_ImpCurrValue
     */
    public String getImpCurrValue()
    {
      return String.valueOf(m_ImpCurrValue);
    }

    /**
     * Sets the impoftance override value.
     * 
     * @param impOverValue -
     *          impOverValue
     */
    public void setImpOverValue(String impOverValue)
    {
      m_ImpOverValue = impOverValue;
    }

    /**
     * Gets the impoftance override value.
     * 
     * @return m_ImpOverValue
     */
    public String getImpOverValue()
    {
      return String.valueOf(m_ImpOverValue);
    }

    String m_ImpOverValue = "";
    /**
     * Object fields hold values whose types come from the server pool data; getters turn them into
     * text with String.valueOf.
     */
    Object m_ImpCurrValue = "0";
    int m_CurrSPValue = 0;
    Object m_maxCurrvalue = "0";
    String m_maxOvervalue = "";
    String m_minOvervalue = "";
    int m_minCurrvalue = 0;
    String m_svrPoolName = "";

  }

  /**
   * Holds the applies-to reference and a map of knob settings, which move between the policy set
   * and the page.
   */
  class AuthAuthrizationInner
  {
    private void setAppliesTo(String appliesTo)
    {
      this.appliesTo = appliesTo;
    }
  
    private String getAppliesTo()
    {
      return appliesTo;
    }
  
    private void setKnobTypes(HashMap<KNOB_TYPE,Boolean> knobTypes)
    {
      this.knobTypes = knobTypes;
    }
  
    private HashMap<KNOB_TYPE,Boolean> getKnobTypes()
    {
      return knobTypes;
    }
    

    String appliesTo = "";
    /**
     * loadAutoAuthFromPS replaces this map, and loadAutoAuthFromReq writes into whichever map is
     * in place.
     */
    HashMap<KNOB_TYPE,Boolean> knobTypes = new HashMap<KNOB_TYPE,Boolean>();
  }

  /**
   * Declaration of Policy name.
   */
  String m_polName = "";

  /**
   * Declaration of Policy object.
   */
  PolicyObject m_polObj = null;

  /**
   * Declaration of Policy desc.
   */
  String m_polDesc = "";

  /**
   * Declaration of performance definition object Hashmap.
   */
  HashMap<String,PerfDefObj> perfDefObjects = new  HashMap<String,PerfDefObj>();

  /**
   * 
   * Declaration of service pool override Hashmap.
   */
  HashMap<String, ServerGrpOverride> spOverrideObjects = new HashMap<String, ServerGrpOverride>();

  /**
   * Set only by loadAutoAuthFromPS, in every mode.
   */
  AuthAuthrizationInner autoAuthObj = null;

  /**
   * Declaration of Policy mode.
   */
  public enum PolicyMode
  {
    ADD, COPY, EDIT
  }
  
  /**
   * Has no default; getPolModeString and the mode checks in the load and save methods need it set
   * through the constructor or setPolMode.
   */
  PolicyMode m_polMode = null;

  Category s_log = Category.getInstance("db.rac");


}
