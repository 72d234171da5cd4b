/*
 * Builds an in-memory graph of a scheduler chain for display by reading step and rule details from
 * the chain dictionary views and calling dbms_scheduler.analyze_chain to get the list of links
 * between steps. analyzeChain works on a stored chain named by owner and name, while
 * analyzeLocalChain works on rule and step-type lists supplied by the caller. Both start with
 * reset and pass every returned link through setupData, which turns it into Step and Rule objects.
 * Ordinary steps are deduplicated by name, and begin, conditional-begin and end steps are kept
 * apart. Each SUBCHAIN step gets its own ChainDataSource, so nested chains are analyzed
 * recursively whenever an id-to-state map is given.
 */
package oracle.sysman.emo.adm.instance.scheduler.chain;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.STRUCT;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class ChainDataSource 
{

  String m_owner = "";
  String m_name = "";

  EMConnection m_conn = null;

  /**
   * Set only through setTopoDate; analysis and reset leave it untouched.
   */
  Date m_topoDate = null;
  /**
   * Ordinary steps in the order first seen in the link list; m_stepsHash maps each name to the
   * same Step, so a name that appears in many links is created once.
   */
  ArrayList m_steps = new ArrayList();
  HashMap   m_stepsHash = new HashMap();
  Step      m_rootStep = null;
  Step      m_condBeginStep = null;
  /**
   * End steps keyed by the end rule's action text when that rule is found in the rules map,
   * otherwise by the step name from the link.
   */
  HashMap   m_endStepsHash = new HashMap();
  /**
   * One Rule per link whose two step names are both non-null; duplicates are not filtered.
   */
  ArrayList m_rules = new ArrayList();

  /**
   * Database object type names used to build the arrays passed to dbms_scheduler.analyze_chain and
   * to read the link list it returns.
   */
  private static final String CHAIN_LINK_LIST     = "SYS.SCHEDULER$_CHAIN_LINK_LIST";
  private static final String RULE                = "SYS.SCHEDULER$_RULE";
  private static final String RULE_LIST           = "SYS.SCHEDULER$_RULE_LIST";
  private static final String STEP_TYPE           = "SYS.SCHEDULER$_STEP_TYPE"; 
  private static final String STEP_TYPE_LIST      = "SYS.SCHEDULER$_STEP_TYPE_LIST";

  private String m_parent = "";
  private String m_Omode = "create";

  /**
   * Subset of m_steps whose type is SUBCHAIN; each of these carries a child ChainDataSource.
   */
  ArrayList m_chainSteps = new ArrayList();
  HashMap   m_expandedMap = null;
  /**
   * Shared with every child ChainDataSource; maps a step ID to its state, and being non-null is
   * what makes the constructor analyze the chain right away.
   */
  HashMap   m_idStateMap = null;


  /**
   * With a null idStateMap nothing is read from the database, and the graph stays empty until
   * analyzeChain or analyzeLocalChain is called; parent is the dotted path of enclosing subchain
   * steps, empty for a top-level chain.
   */
  public ChainDataSource(EMConnection conn, String owner, String name, String parent, HashMap idStateMap) {
    m_conn = conn;
    m_owner = owner;
    m_name = name;
    m_parent = parent;
    m_idStateMap = idStateMap; 
    if (idStateMap != null) {
      analyzeChain();
    }
  }

  public void setOMode(String omode) {
       m_Omode = omode;
  }

  public String getOMode() {
       return m_Omode;
  }

  public void setOwner(String val) {
    m_owner = val;
  }

  public String getOwner() {
    return m_owner;
  }

  public void setName(String val) {
    m_name = val;
  } 

  public String getName() {
    return m_name;
  }

  public Step getRootStep() {
    return m_rootStep;
  }

  public HashMap getEndSteps() {
    return m_endStepsHash;
  }

  public Step getCondBeginStep() {
    return m_condBeginStep;
  }

  public ArrayList getSteps() {
    return m_steps;
  }

  public ArrayList getRules() {
    return m_rules;
  }

  public Date getTopoDate() {
    return m_topoDate;
  }

  public void setTopoDate(Date topoDate) {
    m_topoDate = topoDate;
  }

  public HashMap getIdStateMap() {
    return m_idStateMap;
  }

  /**
   * Maps display step name to {owner, name} of the step's program, or of its event schedule when
   * program_name is null or empty. A SQLException is printed and yields whatever rows were read so
   * far, possibly an empty map.
   */
  public HashMap getStepInfo() {
    HashMap stepsMap  = new HashMap();
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {
      stmt = m_conn.prepareStatement("SELECT step_name, program_owner, program_name, event_schedule_owner, event_schedule_name FROM all_scheduler_chain_steps WHERE owner =? AND chain_name = ?");

      // Dictionary views hold names without the double quotes a user may have typed, so a quoted
      // owner or name is stripped before binding, while an unquoted value is bound as given.
      String owner = getOwner();
      if (SearchKeyUtils.isDoubleQuoted(owner)) {
        owner = SearchKeyUtils.stripDoubleQuotes(owner);
      }

      String name = getName();
      if (SearchKeyUtils.isDoubleQuoted(name)) {
        name = SearchKeyUtils.stripDoubleQuotes(name);
      }

      stmt.setString(1, owner);
      stmt.setString(2, name);

      rs = stmt.executeQuery();

      // A later row with the same display step name replaces the earlier one.
      while (rs != null && rs.next()) {
        String data[] = new String[2];
        int i = 1;
        String stepName = BeanUtils.prepForDisplay(rs.getString(i++));
        String programOwner = rs.getString(i++);
        String programName = rs.getString(i++);
        String eventScheduleOwner = rs.getString(i++);
        String eventScheduleName = rs.getString(i++);
        // Steps that wait on an event schedule have no program, e.g. a row with program_name null
        // and event schedule OWN.EV maps to {OWN, EV}.
        if (programName == null || programName.equals("")) {
          data[0] = BeanUtils.prepForDisplay(eventScheduleOwner);
          data[1] = BeanUtils.prepForDisplay(eventScheduleName);
        } else {
          data[0] = BeanUtils.prepForDisplay(programOwner);
          data[1] = BeanUtils.prepForDisplay(programName);
        }
        stepsMap.put(stepName, data);
      }
    } catch (SQLException e) {
      System.out.println("=== getStepInfo:: e.getMessage() = "+e.getMessage());
    } finally {
      JDBCUtil.close(stmt, rs);
    }

    return stepsMap;
  }

  /**
   * Maps owner.rule_name, both passed through prepForDisplay, to {condition, action} for every
   * rule of the chain; this key is built the same way setupData looks it up, so the two must stay
   * in step. A SQLException is printed and the rows read so far are returned.
   */
  public HashMap getRuleInfo() {
    HashMap rulesMap
         = new HashMap();
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {
      stmt = m_conn.prepareStatement("SELECT rule_owner, rule_name, condition, action  FROM all_scheduler_chain_rules WHERE owner =? AND chain_name = ?");

      String owner = getOwner();
      if (SearchKeyUtils.isDoubleQuoted(owner)) {
        owner = SearchKeyUtils.stripDoubleQuotes(owner);
      }

      String name = getName();
      if (SearchKeyUtils.isDoubleQuoted(name)) {
        name = SearchKeyUtils.stripDoubleQuotes(name);
      }

      stmt.setString(1, owner);
      stmt.setString(2, name);

      rs = stmt.executeQuery();

      while (rs != null && rs.next()) {
        String data[] = new String[2];
        int i = 1;
        String rule_owner = BeanUtils.prepForDisplay(rs.getString(i++));
        String rule_name = BeanUtils.prepForDisplay(rs.getString(i++));
        // Condition and action are stored raw here and go through prepForDisplay only when copied
        // onto a Rule or used as an end-step name.
        String condition = rs.getString(i++);
        String action = rs.getString(i++);
        data[0] = condition;
        data[1] = action;
        String key = rule_owner + "." + rule_name;
        rulesMap.put(key, data);
      }
    } catch (SQLException e) {
      System.out.println("=== getRuleInfo:: e.getMessage() = "+e.getMessage());
    } finally {
      JDBCUtil.close(stmt, rs);
    }

    return rulesMap;
  }

  /**
   * Rebuilds the graph for the stored chain; step and rule details are fetched first so setupData
   * can attach program names, conditions and actions to each link. A null or empty link list
   * leaves the graph empty after reset, and a SQLException is printed, keeping whatever links were
   * processed before it.
   */
  public void analyzeChain()  
  {
    reset();
    HashMap stepsMap = getStepInfo();
    HashMap rulesMap = getRuleInfo();

    String owner = getOwner();
    String name  = getName();

    // analyze_chain takes the chain as one owner.name string, so each part goes through
    // BeanUtils.addQuotes before the two are joined.
    String chainName = BeanUtils.addQuotes(owner)+"."+
                               BeanUtils.addQuotes(name);
    OracleCallableStatement stmt = null;

    try
    {
      // The two NULL arguments leave out rule and step-type lists, so the procedure analyzes the
      // chain named in the first argument; the link list comes back in the fourth.
      stmt = (OracleCallableStatement)m_conn.prepareCall(""+ 
                "BEGIN \n"+
                "   dbms_scheduler.analyze_chain(?,NULL,NULL,?); \n"+
                "END;\n");
      stmt.setString(1, chainName);
      stmt.registerOutParameter(2, java.sql.Types.ARRAY, CHAIN_LINK_LIST);
      stmt.execute();

      if ( stmt.getARRAY(2) == null )
        return;

      Object[] graphArray = ((Object[])stmt.getARRAY(2).getArray());

      if ( graphArray == null || graphArray.length == 0 )
        return;
      
      int length = graphArray.length;
      for ( int i = 0; i < length; i++ ) {
        // Attributes are read by position: first step name, first step type, second step name,
        // second step type, rule name, rule owner, action type; reordering these reads would
        // mislabel every link.
        Object[] attr = ((STRUCT)graphArray[i]).getAttributes();
        int k = 0;
        String firstStepName = BeanUtils.prepForDisplay((String)attr[k++]);
        String firstStepType = (String)attr[k++];
        String secondStepName = BeanUtils.prepForDisplay((String)attr[k++]);
        String secondStepType = (String)attr[k++];
        String ruleName = BeanUtils.prepForDisplay((String)attr[k++]);
        String ruleOwner = BeanUtils.prepForDisplay((String)attr[k++]);
        String actionType = (String)attr[k++];
 
        setupData(firstStepName, firstStepType, secondStepName, secondStepType,
                  ruleName, ruleOwner, actionType, stepsMap, rulesMap);
      }
    }
    catch ( SQLException e )
    {
      System.out.println("=== analyzeChain:: e.getMessage() = "+e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Turns each element, itself an Object[] of attribute values in the order of the SCHEDULER$_RULE
   * type, into a STRUCT on conn, and returns null rather than an empty array for null or empty
   * input; analyzeLocalChain passes the unwrapped connection here.
   */
  public static Object[] getRuleList(Connection conn, Object[] rules)
                         throws SQLException
  {
    if ( rules == null || rules.length == 0 )
      return null;
    Object[] rulesObj = new STRUCT[rules.length];
    for ( int i = 0; i < rules.length; i++ ) {
      Object[] rule = (Object[])rules[i];
      rulesObj[i] = (Object)JDBCUtil.getStruct(conn, RULE, rule);
    }
    return rulesObj;
  }

  /**
   * Same conversion as getRuleList, building SCHEDULER$_STEP_TYPE structs, each input element
   * being an Object[] of attribute values, with null returned for null or empty input.
   */
  public static Object[] getStepTypeList(Connection conn, Object[] stepTypes)
                         throws SQLException
  {
    if ( stepTypes == null || stepTypes.length == 0 )
      return null;
    Object[] stepTypesObj = new STRUCT[stepTypes.length];
    for ( int i = 0; i < stepTypes.length; i++ ) {
      Object[] stepType = (Object[])stepTypes[i];
      stepTypesObj[i] = (Object)JDBCUtil.getStruct(conn, STEP_TYPE, stepType);
    }
    return stepTypesObj;
  }

  private Object[] setupRules(HashMap rulesMap)
  { 
    Object[] rules = new Object[3];
    String[] rule0 = new String[3];
    rule0[0] = "r0";
    rule0[1] = "1=1";
    rule0[2] = "START S1";
    rules[0] = rule0;
    String data[] = new String[2];
    data[0] = rule0[1];
    data[1] = rule0[2]; 
    rulesMap.put("r0", data); 
    
    String[] rule1 = new String[3];
    rule1[0] = "r1";
    rule1[1] = ":S1.STATE=\'STOPPED\'";
    rule1[2] = "START S2";
    rules[1] = rule1;
    data = new String[2];
    data[0] = rule1[1];
    data[1] = rule1[2];
    rulesMap.put("r1", data);
               
    String[] rule2 = new String[3];
    rule2[0] = "r2";
    rule2[1] = ":S2.COMPLETED=\'TRUE\'";
    rule2[2] = "END";
    rules[2] = rule2;
    data = new String[2];
    data[0] = rule2[1];
    data[1] = rule2[2];
    rulesMap.put("r2", data);

    return rules;
  }

  private Object[] setupStepTypes()
  {
    Object[] stepTypes = new Object[2];
    String[] stepType0 = new String[2];
    stepType0[0] = "S1";
    stepType0[1] = "SUBCHAIN";
    stepTypes[0] = stepType0;

    String[] stepType1 = new String[2];
    stepType1[0] = "S2";
    stepType1[1] = "PROGRAM";
    stepTypes[1] = stepType1;

    return stepTypes;
  }

  private HashMap setupStepObjectName()
  {
    HashMap map = new HashMap();
    String[] data = new String[2];
    data[0] = m_owner;
    data[1] = "cslow";
    map.put("S1", data);
    data = new String[2];
    data[0] = m_owner;
    data[1] = "p1";
    map.put("S2", data);
    return map;
  }

  /**
   * Analyzes a chain described by the caller instead of a stored one: rules and stepTypes become
   * struct lists bound as the second and third arguments, and the NULL first argument names no
   * stored chain. rulesMap and stepsMap take the place of getRuleInfo and getStepInfo, keyed the
   * same way; errors are printed as in analyzeChain.
   */
  public void analyzeLocalChain(Object[] rules, 
                                HashMap rulesMap,
                                Object[] stepTypes,
                                HashMap stepsMap)  
  {
    reset();
    OracleCallableStatement stmt = null;

    try
    {
       Connection conn = m_conn.getUnWrappedConnection();
       Object[] rulesObj = getRuleList(conn, rules);
       Object[] stepTypesObj = getStepTypeList(conn, stepTypes);
       stmt = (OracleCallableStatement)m_conn.prepareCall(""+ 
                "BEGIN \n"+
                "   dbms_scheduler.analyze_chain(NULL,?,?,?); \n"+
                "END;\n");

      JDBCUtil.setArray(conn, stmt, 1, RULE_LIST, rulesObj);
      JDBCUtil.setArray(conn, stmt, 2, STEP_TYPE_LIST, stepTypesObj);
      stmt.registerOutParameter(3, java.sql.Types.ARRAY, CHAIN_LINK_LIST);
      stmt.execute();

      if ( stmt.getARRAY(3) == null )
        return;

      Object[] graphArray = ((Object[])stmt.getARRAY(3).getArray());

      if ( graphArray == null || graphArray.length == 0 )
        return;

      int length = graphArray.length;
      for ( int i = 0; i < length; i++ ) {
        Object[] attr = ((STRUCT)graphArray[i]).getAttributes();
        int k = 0;
        String firstStepName = BeanUtils.prepForDisplay((String)attr[k++]);
        String firstStepType = (String)attr[k++];
        String secondStepName = BeanUtils.prepForDisplay((String)attr[k++]);
        String secondStepType = (String)attr[k++];
        String ruleName = BeanUtils.prepForDisplay((String)attr[k++]);
        String ruleOwner = (String)attr[k++];
        String actionType = (String)attr[k++];
        // A link with no rule owner takes this chain's owner, so the owner.name key used for the
        // rulesMap lookup in setupData never starts with null.
        if (ruleOwner == null) {
          ruleOwner = m_owner;
        }
        ruleOwner = BeanUtils.prepForDisplay(ruleOwner);

        setupData(firstStepName, firstStepType, secondStepName, secondStepType,
                  ruleName, ruleOwner, actionType, stepsMap, rulesMap);
      }
    }
    catch ( SQLException e )
    {
      System.out.println("=== analyzeLocalChain :: e.getMessage() = "+e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Handles one link by classifying the first end and then the second into the single root step,
   * the single conditional-begin step, an end step, or an ordinary step, creating a Step only the
   * first time a name is seen, and then recording one Rule. ruleData, looked up by
   * ruleOwner.ruleName, supplies end-step names and the rule's condition and action; without a
   * match, end steps keep the link's name and the Rule keeps empty condition and action.
   */
  private void setupData(String firstStepName, 
                         String firstStepType, 
                         String secondStepName, 
                         String secondStepType,     
                         String ruleName, 
                         String ruleOwner, 
                         String actionType, 
                         HashMap stepsMap,
                         HashMap rulesMap)
  {
    String[] ruleData = (String[]) rulesMap.get(ruleOwner+"."+ruleName);
    String chainNameOwner = getChainNameOwner();
    if ( "BEGIN".equals(firstStepType) ) { 
      // Only the first BEGIN seen becomes the root; any later one is ignored.
      if ( m_rootStep == null ) {
        m_rootStep = new Step(firstStepName, firstStepType, "", "");
        m_rootStep.setChainOwnerName(chainNameOwner);
        m_rootStep.setParent(m_parent);
      }
    } else if ( "END".equals(firstStepType) ) { 
      // The end step is named after the rule's action text, so two rules with actions END 1 and
      // END 2 give two separate end nodes, while links sharing an action share one.
      if ( ruleData != null ) { 
        firstStepName = BeanUtils.prepForDisplay(ruleData[1]);
      }
      if (m_endStepsHash.get(firstStepName) == null) {
        Step estep = new Step(firstStepName, firstStepType, "", "");
        estep.setChainOwnerName(chainNameOwner);
        estep.setParent(m_parent);
        m_endStepsHash.put(firstStepName, estep);
      }
    } else if ( "CONDITIONAL BEGIN".equals(firstStepType) ) { 
      if ( m_condBeginStep == null ) { 
        m_condBeginStep = new Step(firstStepName, firstStepType, "", "");
        m_condBeginStep.setChainOwnerName(chainNameOwner);
        m_condBeginStep.setParent(m_parent);
      }
    } else if (firstStepName != null && firstStepType != null && !m_stepsHash.containsKey(firstStepName)) {
        String data[] = (String[])stepsMap.get(firstStepName);
        String objectOwner = "";
        String objectName = "" ;
        // A step missing from stepsMap keeps an empty program owner and name.
        if (data != null) {
          objectOwner = data[0];
          objectName = data[1];
        }
        Step first =  new Step(firstStepName, firstStepType, objectOwner, objectName);
        first.setChainOwnerName(chainNameOwner);
        m_stepsHash.put(firstStepName, first);
        m_steps.add(first);
        // parent is the dotted path handed to a child ChainDataSource, e.g. m_parent OUTER and
        // step S1 give OUTER.S1; the step itself records only m_parent.
        String parent = firstStepName;
        if (m_parent != null && !m_parent.equals("")) {
          parent = m_parent+"."+parent;
        }
        first.setParent(m_parent);
        // A state is set only when a map is present and the step has a non-null ID; an ID absent
        // from the map sets a null state.
        if (m_idStateMap != null) {
          String id = first.getID();
          String state = (String)m_idStateMap.get(id);
          if (id != null)
           first.setState(state);
        }
        if ("SUBCHAIN".equals(firstStepType)) {
            m_chainSteps.add(first);
            // The child shares this connection and state map; when the map is non-null, its
            // constructor analyzes the subchain at once, so nested chains are walked depth-first
            // during this call.
            first.setChainDS(new ChainDataSource(m_conn, objectOwner, objectName, parent, m_idStateMap));
        } 
    }
    
    // The second end of the link is handled the same way as the first, and a change to one branch
    // has to be mirrored in the other.
    if ( "BEGIN".equals(secondStepType) ) { 
      if ( m_rootStep == null ) {
        m_rootStep = new Step(secondStepName, secondStepType, "", "");
        m_rootStep.setChainOwnerName(chainNameOwner);
        m_rootStep.setParent(m_parent);
      }
    } else if ( "END".equals(secondStepType) ) { 
      if ( ruleData != null ) { 
        secondStepName = BeanUtils.prepForDisplay(ruleData[1]);
      }
      if (m_endStepsHash.get(secondStepName) == null) {
        Step estep = new Step(secondStepName, secondStepType, "", "");
        estep.setChainOwnerName(chainNameOwner);
        estep.setParent(m_parent);
        m_endStepsHash.put(secondStepName, estep);
      }
    } else if ( "CONDITIONAL BEGIN".equals(secondStepType) ) {
      if ( m_condBeginStep == null ) {
        m_condBeginStep = new Step(secondStepName, secondStepType, "", "");
        m_condBeginStep.setChainOwnerName(chainNameOwner);
        m_condBeginStep.setParent(m_parent);
      }
    } else if (secondStepName != null && secondStepType != null && !m_stepsHash.containsKey(secondStepName)) {
        String data[] = (String[])stepsMap.get(secondStepName);
        String objectOwner = "";
        String objectName = "" ;
        if (data != null) {
          objectOwner = data[0];
          objectName = data[1];
        }
        Step second = new Step(secondStepName, secondStepType, objectOwner, objectName);
        second.setChainOwnerName(chainNameOwner);
        m_stepsHash.put(secondStepName, second);
        m_steps.add(second);
        String parent = secondStepName;
        if (m_parent != null && !m_parent.equals("")) {
          parent = m_parent+"."+parent;
        }
        second.setParent(m_parent);
        if (m_idStateMap != null) {
          String id = second.getID();
          String state = (String)m_idStateMap.get(id);
          if (id != null)
           second.setState(state);
        }
        if ("SUBCHAIN".equals(secondStepType)) {
            m_chainSteps.add(second);
            second.setChainDS(new ChainDataSource(m_conn, objectOwner, objectName, parent, m_idStateMap));
        } 
    }

    // from and to are the names after end-step renaming, so an edge into an end step points at its
    // action-text name.
    if (firstStepName != null && secondStepName != null) {
        Rule rule = new Rule(ruleName, ruleOwner, firstStepName, secondStepName, actionType);
        if (ruleData != null) {
             rule.setCondition(BeanUtils.prepForDisplay(ruleData[0]));
             rule.setAction(BeanUtils.prepForDisplay(ruleData[1]));
        } 
        m_rules.add(rule);
    }
  }

  /**
   * Clears only the graph built by analysis; owner, name, parent, connection, state map and
   * topology date are kept.
   */
  private void reset()
  {
    m_steps.clear();
    m_stepsHash.clear();
    m_rules.clear();
    m_rootStep = null;
    m_endStepsHash.clear();
    m_condBeginStep = null;
    m_chainSteps.clear();
  }
 
  /**
   * E.g. owner OWN and name CH give OWN.CH, an empty owner gives CH, and an empty name gives OWN.
   * with the trailing dot.
   */
  private String getChainNameOwner() 
  {
    String name = "";
    if (m_owner != null && !m_owner.equals("")) {
            name = m_owner + ".";
    } 
    if (m_name != null && !m_name.equals("")) {
            name +=  m_name;
    } 
    return name;
  }

  public ArrayList getChainSteps() {
          return m_chainSteps;
  }

  public EMConnection getConnection() {
        return m_conn;
  }

}
