/*
 * Generates anonymous PL/SQL blocks that create, update, activate or drop a Resource Manager plan
 * through dbms_resource_manager calls, passing every value as a positional ? placeholder. The
 * create and edit entry points reset shared state and read database version flags from the beans.
 * They then build a DECLARE section, a pending-area section holding the plan header and directive
 * calls, an optional activation section and a closing END. Each builder appends to the shared
 * m_bindArgs vector in the same order as it writes placeholders, so the order of appends is the
 * bind order. One shared instance holds this per-call state, so the entry points are synchronized.
 */
package oracle.sysman.emo.adm.instance.rsrcpln;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;
import oracle.sysman.emo.adm.instance.rsrcutil.StringUtils;

public class RsrcplnSQLGenerator extends DBObjectSQLGenerator
{
  /**
   * Lazily creates the single shared instance; synchronized so two concurrent first calls cannot
   * each create one.
   */
  public static synchronized RsrcplnSQLGenerator getInstance()
  {
    if(null == s_instance)
    {
      s_instance = new RsrcplnSQLGenerator();
    }

    return s_instance;
  }

  protected RsrcplnSQLGenerator()
  {
  }
  
  protected String getBeginPLSQL()
  {
    return "BEGIN\n"; 
  }
  protected String getCommitPLSQL()
  {
    return "COMMIT;\n";
  }
  protected String getEndPLSQL()
  {
    return "END;";
  }
  /**
   * Joins the package prefix, a verb and the pending-area suffix, e.g. "submit" gives
   * dbms_resource_manager.submit_pending_area();.
   */
  protected String pendAreaSQLcmd(String cmd)
  {
    String  prefix   = dbms_rmgr;
    String  suffix   = "_pending_area();\n";
    return prefix+cmd+suffix;
  }
  protected String getPreparePendingAreaSQL()
  {
    // Clears any existing pending area before creating a new one, so the calls that follow start
    // from an empty pending area.
    return pendAreaSQLcmd("clear")+pendAreaSQLcmd("create");
  }
  protected String getSubmitPendingAreaSQL()
  {
    return pendAreaSQLcmd("submit");
  }
  /**
   * Emits directive calls in three passes: deletes for originals no longer selected, then updates
   * for kept directives that differ, then creates for new ones. With command "create", every
   * current directive gets a create call. Each pass appends its bind arguments in the same order
   * as its placeholders.
   */
  protected String getPlanDirectivesSQL(RsrcplnPlanAttributes currentAttr, RsrcplnPlanAttributes originalAttr, 
                                        String command)
  {
    String sql = "";
    Vector currentList = currentAttr.selDirectives;
    Vector originalList = originalAttr.selDirectives;
    // delete directives that are no longer selected
    for(Enumeration e=originalList.elements(); e.hasMoreElements(); )
    {
      RsrcplnDirectiveAttributes d = (RsrcplnDirectiveAttributes)e.nextElement();
      // getDirectiveIndex returns -1 when the directive has no match in the given list; each such
      // original is deleted using its own stored plan and name.
      if(-1 == d.getDirectiveIndex(currentList))
      {
        sql += dbms_rmgr+"delete"+getPlanDirectiveString()+"(?, ?);\n";
        m_bindArgs.addElement(d.plan);
        m_bindArgs.addElement(d.name);
      }
    }
    // update selected directives that already existed and have changed
    for(Enumeration e=currentList.elements(); e.hasMoreElements(); )
    {
      RsrcplnDirectiveAttributes d = (RsrcplnDirectiveAttributes)e.nextElement();
      int origIdx = d.getDirectiveIndex(originalList);
      // A match by index that contains (which compares with equals) does not also find means the
      // directive exists but changed; an unchanged directive gets no call at all.
      if(-1 != origIdx && !originalList.contains(d))
      { 
        RsrcplnDirectiveAttributes d_original = (RsrcplnDirectiveAttributes)originalList.get(origIdx);
        sql += getOneDirectiveSQL(d, d_original);
      }     
    }
    // create directives for group
    for(Enumeration e=currentList.elements(); e.hasMoreElements(); )
    {
      RsrcplnDirectiveAttributes d = (RsrcplnDirectiveAttributes)e.nextElement();
      // On create, every selected directive is created, even if the original list also holds it.
      if(command.equals("create") || -1 == d.getDirectiveIndex(originalList))
      { sql += getOneDirectiveSQL(d, null); }
    }
    return sql;
  }
  /**
   * Builds one create_plan_directive call, or update_plan_directive when d_original is given.
   * Update names each parameter with the new_ prefix and uses the two-argument helpers, which bind
   * NULL for unchanged values. Parameters appear only for the database versions the flags allow,
   * and group-only parameters are skipped for subplans. Returns empty when d is null.
   */
  protected String getOneDirectiveSQL(RsrcplnDirectiveAttributes d, RsrcplnDirectiveAttributes d_original)
  {
    String sql = "";
    if(null == d) { return sql; }
    String command = "create";
    if(null != d_original) 
    { 
      command = "update";
    }
    String edit_prefix = "";
    if(command.equals("update")) 
    {
      edit_prefix = "new_";
    }
    String switch_group = d.switch_group;
    // When an update removes an existing switch group, the null current value becomes an empty
    // string, so the bind is not the NULL text that getStringSQL yields for null.
    if(null == switch_group && null != d_original && null != d_original.switch_group ) { switch_group = "";}
    String comments = "";
    if(null != d.comments && 0 < d.comments.length())
    {
        comments = d.comments;
    }
    
    // plan and group_or_subplan identify the directive and never take the new_ prefix; their binds
    // come first, then the comment.
    sql += dbms_rmgr+command+"_plan_directive(\n"+
          "\tplan => ?,\n"+
          "\tgroup_or_subplan => ?,\n"+
          "\t"+edit_prefix+"comment => ?,\n"; 
          
    m_bindArgs.addElement(d.plan);
    m_bindArgs.addElement(d.name);
    m_bindArgs.addElement(getStringSQL(comments));
    
    if(m_is12)
    {
        String switchElapsedTimeStr = null;
        sql += "\t"+edit_prefix+"switch_elapsed_time => ?,\n";
        
        if(null != d_original){
            switchElapsedTimeStr = getNumberSQL(d.switch_elapsed_time, d_original.switch_elapsed_time);
        }
        else{
            switchElapsedTimeStr = getNumberSQL(d.switch_elapsed_time);
        }
        
        m_bindArgs.addElement(switchElapsedTimeStr);
            
    }
    
    // On create, a negative max utilization binds an empty string and any other value binds its
    // digits. On update the parameter is sent only when the value changed: 40 to 60 binds "60",
    // while 40 to 40 adds nothing.
    if(m_is11202)
    {
        if(null == d_original)
        {
            sql += "\t max_utilization_limit => ?,\n";
            if (d.maxCpuUtil < 0){
                m_bindArgs.addElement("");
            }
            else{
                m_bindArgs.addElement(String.valueOf(d.maxCpuUtil));
            }
        }
        else if (d.maxCpuUtil != d_original.maxCpuUtil)
        {
            sql += "\t new_max_utilization_limit => ?,\n";
            m_bindArgs.addElement(String.valueOf(d.maxCpuUtil));
        }
    }

    // The 11g flag selects the names mgmt_p1..mgmt_p8, otherwise cpu_p1..cpu_p8; either way eight
    // level values are bound in order.
    String cpuParamPrefix = m_is11 ? "mgmt_p" : "cpu_p";
    sql +=      "\t"+edit_prefix+cpuParamPrefix+"1 => ?, "+
    edit_prefix+cpuParamPrefix+"2 => ?, "+
    edit_prefix+cpuParamPrefix+"3 => ?, "+
    edit_prefix+cpuParamPrefix+"4 => ?,\n"+
	      "\t"+edit_prefix+cpuParamPrefix+"5 => ?, "+
    edit_prefix+cpuParamPrefix+"6 => ?, "+
    edit_prefix+cpuParamPrefix+"7 => ?, "+
    edit_prefix+cpuParamPrefix+"8 => ? ";
    
    // On create a level of 0 binds NULL; on update a level is bound when it changed or is nonzero,
    // as getCpuSQL(int, int) shows.
    if(null == d_original)
    {
      m_bindArgs.addElement(getCpuSQL(d.cpu_p1)); 
      m_bindArgs.addElement(getCpuSQL(d.cpu_p2)); 
      m_bindArgs.addElement(getCpuSQL(d.cpu_p3)); 
      m_bindArgs.addElement(getCpuSQL(d.cpu_p4));
      m_bindArgs.addElement(getCpuSQL(d.cpu_p5)); 
      m_bindArgs.addElement(getCpuSQL(d.cpu_p6)); 
      m_bindArgs.addElement(getCpuSQL(d.cpu_p7));
      m_bindArgs.addElement(getCpuSQL(d.cpu_p8)); 
    }
    else
    {
      m_bindArgs.addElement(getCpuSQL(d.cpu_p1, d_original.cpu_p1)); 
      m_bindArgs.addElement(getCpuSQL(d.cpu_p2, d_original.cpu_p2)); 
      m_bindArgs.addElement(getCpuSQL(d.cpu_p3, d_original.cpu_p3));
      m_bindArgs.addElement(getCpuSQL(d.cpu_p4, d_original.cpu_p4)); 
      m_bindArgs.addElement(getCpuSQL(d.cpu_p5, d_original.cpu_p5)); 
      m_bindArgs.addElement(getCpuSQL(d.cpu_p6, d_original.cpu_p6));
      m_bindArgs.addElement(getCpuSQL(d.cpu_p7, d_original.cpu_p7)); 
      m_bindArgs.addElement(getCpuSQL(d.cpu_p8, d_original.cpu_p8)); 
    }
    
    // Subplans (getIsPlan true) get only the comment, switch_elapsed_time, utilization limit and
    // CPU levels; everything below applies to consumer groups.
    if(!d.getIsPlan())
    {
      // The create branch uses single-argument helpers that pass a value unless it equals the
      // default. The update branch below has the same parameter list but passes NULL for unchanged
      // values.
      if(null == d_original)
      {
        sql += ",\n\t"+edit_prefix+"parallel_degree_limit_p1 => ? ";
        m_bindArgs.addElement(getNumberSQL(d.parallel_degree_limit_p1));
        
        if(m_is11202)
        {
            sql += ",\n\t"+edit_prefix+"parallel_target_percentage => ? ";
            m_bindArgs.addElement(getNumberSQL(d.parallelTargetPerct));
            
            sql += ",\n\t"+edit_prefix+"parallel_queue_timeout => ? ";
            m_bindArgs.addElement(getNumberSQL(d.parallelQueueTimeout));
        }
        if(m_is12)
        {
            String stmtVal = "false";
            if(d.parallel_stmt_critical)
            {
                stmtVal = "bypass_queue";
            }
            sql += ",\n\t"+edit_prefix+"parallel_stmt_critical => ? ";
            m_bindArgs.addElement(getStringSQL(stmtVal));
            
            sql += ",\n\t"+edit_prefix+"switch_io_logical  => ? ";
            m_bindArgs.addElement(getNumberSQL(d.switch_io_logical));
        }
        
        if(m_is11)
        {
            sql +=  ",\n\t"+edit_prefix+"switch_io_reqs => ? ,\n \t"+
                   edit_prefix+"switch_io_megabytes => ? ";
            String switchIOReqStr = null;
            String switchIOMegStr = null;
            if(null != d_original){
               switchIOReqStr = getNumberSQL(d.switch_io_reqs, d_original.switch_io_reqs);
               switchIOMegStr = getNumberSQL(d.switch_io_megabytes, d_original.switch_io_megabytes);
            }
            else{
               switchIOReqStr = getNumberSQL(d.switch_io_reqs);
               switchIOMegStr = getNumberSQL(d.switch_io_megabytes);
            }
            
            m_bindArgs.addElement(switchIOReqStr);
            m_bindArgs.addElement(switchIOMegStr);
            
            d.checkPreventiveCorrectiveAction();
        }
        if(!m_isPre901)
        { 
          // switch_estimate is bound as the text true or false, and the CASE turns that string
          // into a PL/SQL boolean; any other text gives false. switch_estimate must be non-null
          // because booleanValue is called on it.
          sql += ",\n\t"+edit_prefix+"active_sess_pool_p1 => ?,\n"+
                 "\t"+edit_prefix+"queueing_p1 => ?,\n"+
                 "\t"+edit_prefix+"switch_group => ?,\n"+
                 "\t"+edit_prefix+"switch_time => ?,\n"+
                 "\t"+edit_prefix+"switch_estimate => case ? when 'false' then false when 'true' then true else false end,\n"+
                 "\t"+edit_prefix+"undo_pool => ? ";
          m_bindArgs.addElement(getNumberSQL(d.active_sess_pool_p1));
          m_bindArgs.addElement(getNumberSQL(d.queueing_p1));
          m_bindArgs.addElement(getStringSQL(switch_group));
          // On 11g the value goes straight to switch_time. Earlier versions route it through
          // getSwitchTimeInGroupSQL, because switch_time and switch_time_in_call share one user
          // value chosen by use_time_in_call.
          if(m_is11)
          {
            String switchTimeStr = null;
            if(null != d_original){
                switchTimeStr = getNumberSQL(d.switch_time, d_original.switch_time);
            }
            else{
                switchTimeStr = getNumberSQL(d.switch_time);
            }
            
            m_bindArgs.addElement(switchTimeStr);
          }
          else
          {
              // The value may be invalid number
              m_bindArgs.addElement(getSwitchTimeInGroupSQL(d));
          }
          
          m_bindArgs.addElement(Boolean.toString(d.switch_estimate.booleanValue()));
          m_bindArgs.addElement(getNumberSQL(d.undo_pool));
        }
        if(!m_isPre10)
        {
          // max_idle_blocker_time ends with a comma, so switch_for_call or switch_time_in_call
          // must always follow; each of the two branches below adds one.
          sql += ",\n\t"+edit_prefix+"max_idle_time => ?,\n"+
                 "\t"+edit_prefix+"max_idle_blocker_time => ?,\n";
          m_bindArgs.addElement(getNumberSQL(d.max_idle_time));
          m_bindArgs.addElement(getNumberSQL(d.max_idle_blocker_time));
        
          if(m_is11)
          {
            sql += "\t"+edit_prefix+"switch_for_call => case ? when 'false' then false when 'true' then true else false end\n";
            m_bindArgs.addElement(Boolean.toString(d.use_time_in_call.booleanValue()));
          }
          else	// switch_time_in_call is introduced in 10g
          {
              // The bind is added before its placeholder text here; the order still holds because
              // no other placeholder comes between them.
              m_bindArgs.addElement(getSwitchTimeInCallSQL(d));
              
              sql += "\t"+edit_prefix+"switch_time_in_call => ? ";
          }
        }
      }
      else
      {
        // Update branch: every numeric value goes through the two-argument helpers, so only
        // changed values are sent.
        sql += ",\n\t"+edit_prefix+"parallel_degree_limit_p1 => ? "; 
        m_bindArgs.addElement(getNumberSQL(d.parallel_degree_limit_p1, d_original.parallel_degree_limit_p1));
        
        if(m_is11202)
        {
            sql += ",\n\t"+edit_prefix+"parallel_target_percentage => ? ";
            m_bindArgs.addElement(getNumberSQL(d.parallelTargetPerct, d_original.parallelTargetPerct));         
            
            sql += ",\n\t"+edit_prefix+"parallel_queue_timeout => ? ";
            m_bindArgs.addElement(getNumberSQL(d.parallelQueueTimeout, d_original.parallelQueueTimeout));
        }
        if(m_is12)
        {
            String stmtVal = "false";
            if(d.parallel_stmt_critical)
            {
                stmtVal = "bypass_queue";
            }
            sql += ",\n\t"+edit_prefix+"parallel_stmt_critical => ? ";
            m_bindArgs.addElement(getStringSQL(stmtVal));
            
            sql += ",\n\t"+edit_prefix+"switch_io_logical  => ? ";
            m_bindArgs.addElement(getNumberSQL(d.switch_io_logical, d_original.switch_io_logical));
        }
        if(m_is11)
        {
            sql += ",\n\t"+edit_prefix+"switch_io_reqs => ?,\n\t"+
                   edit_prefix+"switch_io_megabytes => ? ";
            String switchIOReqs = getNumberSQL(d.switch_io_reqs, d_original.switch_io_reqs);
            m_bindArgs.addElement(switchIOReqs);
            String switchIOMegs = getNumberSQL(d.switch_io_megabytes, d_original.switch_io_megabytes);
            m_bindArgs.addElement(switchIOMegs);
            d.checkPreventiveCorrectiveAction();
        }
        if(!m_isPre901)
        {
          sql += ",\n\t"+edit_prefix+"active_sess_pool_p1 => ?,\n"+
              "\t"+edit_prefix+"queueing_p1 => ?,\n"+
              "\t"+edit_prefix+"switch_group => ?,\n"+
              "\t"+edit_prefix+"switch_time => ?,\n"+
              "\t"+edit_prefix+"switch_estimate => case ? when 'false' then false when 'true' then true else false end ,\n"+
              "\t"+edit_prefix+"undo_pool => ? ";
          
          m_bindArgs.addElement(getNumberSQL(d.active_sess_pool_p1, d_original.active_sess_pool_p1));
          m_bindArgs.addElement(getNumberSQL(d.queueing_p1, d_original.queueing_p1));
          m_bindArgs.addElement(getStringSQL(switch_group));
          if(m_is11)
          {
              // Pass the switch_time the user entered, or NULL if unchanged
              String switchTimeStr = getNumberSQL(d.switch_time, d_original.switch_time);
              m_bindArgs.addElement(switchTimeStr);
          }
          else
          {
              // The value may be invalid number
              m_bindArgs.addElement(getSwitchTimeInGroupSQL(d, d_original));
          }
            
          m_bindArgs.addElement(Boolean.toString(d.switch_estimate.booleanValue()));
          m_bindArgs.addElement(getNumberSQL(d.undo_pool, d_original.undo_pool));
        }
        if(!m_isPre10)
        {
          sql += ",\n\t"+edit_prefix+"max_idle_time => ?,\n"+
                 "\t"+edit_prefix+"max_idle_blocker_time => ?,\n";
          
          m_bindArgs.addElement(getNumberSQL(d.max_idle_time, d_original.max_idle_time));
          m_bindArgs.addElement(getNumberSQL(d.max_idle_blocker_time, d_original.max_idle_blocker_time));
          
          if(m_is11)
          {
            sql += "\t"+edit_prefix+"switch_for_call => case ? when 'false' then false when 'true' then true else false end\n";
            m_bindArgs.addElement(Boolean.toString(d.use_time_in_call.booleanValue()));
          }
          else	// switch_time_in_call is introduced in 10g
          {
            m_bindArgs.addElement(getSwitchTimeInCallSQL(d, d_original));
            sql += "\t"+edit_prefix+"switch_time_in_call => ?";
          }
        }
      }
    }

    // Closes the procedure call opened at the top of this method.
    sql += "\n);\n";
    
    return sql;
  }
  /**
   * Returns the switch_time value to pass when the switch applies to the
   * group rather than to the call, or NULL when it does not apply.
   */
  protected String getSwitchTimeInGroupSQL(RsrcplnDirectiveAttributes d){
  
      String sql = "NULL";

      // Before 10g there is no switch_time_in_call, so switch_time always carries the value, with
      // -1 mapped to NULL: 60 gives "60" and -1 gives "NULL".
      if(m_isPre10)
      {
          String switchTimeStr = getNumberSQL(d.switch_time, -1);
          sql = switchTimeStr;
      }
      else
      {
          if(!d.use_time_in_call){
              String switchTimeStr = getNumberSQL(d.switch_time, -1);
              sql = switchTimeStr;
          }              
          else
          {
              sql = "NULL";
          }
      }
      return sql;
  }
  
  /**
   * This update variant compares where the switch time lived before and after the edit. If both
   * are group-level and it goes from 30 to 60, the result is "60". Call-level to group-level with
   * 60 gives "60". Group-level to call-level gives "-1" to clear the group setting, or NULL when
   * both the current and original values are -1.
   */
  protected String getSwitchTimeInGroupSQL(RsrcplnDirectiveAttributes d, RsrcplnDirectiveAttributes d_original){
  
      String sql = "NULL";
      
      String switchTimeStr = null;
      
      if(m_isPre10)
      {
          switchTimeStr = getNumberSQL(d.switch_time, d_original.switch_time);
          sql = switchTimeStr;
      }
      else
      {
          if(!d.use_time_in_call && !d_original.use_time_in_call){
              switchTimeStr = getNumberSQL(d.switch_time, d_original.switch_time);
              sql = switchTimeStr;
          }
          else if(!d.use_time_in_call && d_original.use_time_in_call){
              switchTimeStr = getNumberSQL(d.switch_time, -1 );
              sql = switchTimeStr;
              
          }
          else if(d.use_time_in_call && !d_original.use_time_in_call){
              if(-1 == d.switch_time){
                  switchTimeStr = getNumberSQL(-1, d_original.switch_time);
                  sql = switchTimeStr;
              }
              else{
                  sql = "-1";
              }
          }
          else
          {
              // When both versions are call-level, the value belongs to switch_time_in_call, so
              // switch_time gets NULL.
              sql = "NULL";
          }
      }
      return sql;
  }
  
  /**
   * On create this gives the switch time when it applies per call, otherwise NULL; a value of -1
   * also gives NULL through getNumberSQL.
   */
  protected String getSwitchTimeInCallSQL(RsrcplnDirectiveAttributes d) {

      String sql = "NULL";
      if(m_isPre10){
          sql = "NULL";
      }
      else if(d.use_time_in_call){
          String switchTimeStr = getNumberSQL(d.switch_time, -1 );
          sql = switchTimeStr;
      }
      else{
          sql = "NULL";
      }
      return sql;
  }
  
  /**
   * Mirrors the group variant. Call-level to group-level sends "-1" to clear switch_time_in_call,
   * or NULL when both values are -1. Group-level to call-level sends the value unless it is -1.
   * Both call-level sends the value only if it changed, and both group-level sends NULL.
   */
  protected String getSwitchTimeInCallSQL(RsrcplnDirectiveAttributes d, RsrcplnDirectiveAttributes d_original){

      String sql = "NULL";
      
      String switchTimeStr = null;
      
      if(m_isPre10){
          switchTimeStr = getNumberSQL(d.switch_time, d_original.switch_time);
          sql = switchTimeStr;
      }
      else if(!d.use_time_in_call && !d_original.use_time_in_call){
          sql = "NULL";
      }
      else if(!d.use_time_in_call && d_original.use_time_in_call){
          if(-1 == d.switch_time){
              switchTimeStr = getNumberSQL(-1,d_original.switch_time);
              sql = switchTimeStr;
          }
          else{
              sql = "-1";
          }
      }
      else if(d.use_time_in_call && !d_original.use_time_in_call){
          switchTimeStr = getNumberSQL(d.switch_time, -1 );
          sql = switchTimeStr;
      }
      else{
          switchTimeStr = getNumberSQL(d.switch_time, d_original.switch_time);
          sql = switchTimeStr;
      }

      return sql;
  }
 
  /**
   * A level of 0 means unset and becomes NULL: 0 gives "NULL" and 25 gives "25".
   */
  protected String getCpuSQL(int cpuVal)
  {
    String sql = "NULL";
    if(0 != cpuVal) { sql = Integer.toString(cpuVal); }
    return sql;
  }
  protected String getUtilizationLimitSQL(int curVal, int origVal)
  {
    String sql = "NULL";
    if(curVal != origVal)
    { sql = Integer.toString(curVal); }
    return sql;
  }
  /**
   * Sends the value when it changed or is nonzero: 0 unchanged gives NULL, 30 to 0 gives "0", and
   * 30 unchanged still gives "30".
   */
  protected String getCpuSQL(int cpuVal, int cpuVal_original)
  {
    String sql = "NULL";
    if(cpuVal != cpuVal_original || 0 != cpuVal)
    { sql = Integer.toString(cpuVal); }
    return sql;
  }
  /**
   * null becomes the text NULL; any other string, empty included, is passed unchanged.
   */
  protected String getStringSQL(String s)
  {
    String sql = "NULL";
    if(null != s) { sql = s; }
    return sql;
  }
  /**
   * The default counts as unset, and the default is 0 normally or -1 when m_hasUnlimited is set.
   * With m_hasUnlimited, -1 gives "NULL" and 0 gives "0"; without it, 0 gives "NULL" and -1 gives
   * "-1".
   */
  protected String getNumberSQL(int currentVal)
  {
    String sql = "NULL";
    int    defaultNumber = 0;
    
    if(m_hasUnlimited){
        defaultNumber = -1;
    }
    if(defaultNumber != currentVal) {
        sql = Integer.toString(currentVal); 
    }
    return sql;
  }
  /**
   * Returns the current value when it differs from the original one,
   * otherwise NULL.
   */
  protected String getNumberSQL(int currentVal, int originalVal)
  {
    String sql = "NULL";
    int    defaultNumber = 0;
    
    if(m_hasUnlimited){
        defaultNumber = -1;
    }
    // Only the difference decides here, whatever m_hasUnlimited is: 7 to 7 gives NULL, and 7 to 0
    // gives "0".
    if(currentVal != originalVal)
    { 
        sql = Integer.toString(currentVal); 
    }

    return sql;
  }
  
  /**
   * Null names and descriptions count as empty, so null versus "" is no change; iops and mbps are
   * compared as plain numbers.
   */
  protected boolean hasHeaderChanges(RsrcplnPlanAttributes currentAttr, RsrcplnPlanAttributes originalAttr)
  {
    boolean result = false;
    String  currentName = StringUtils.nullToEmpty(currentAttr.planName);
    String  currentDescription = StringUtils.nullToEmpty(currentAttr.description);
    String  originalName = StringUtils.nullToEmpty(originalAttr.planName);
    String  originalDescription = StringUtils.nullToEmpty(originalAttr.description);

    if(!currentName.equals(originalName) || !currentDescription.equals(originalDescription) 		
       || currentAttr.iops != originalAttr.iops 
       || currentAttr.mbps != originalAttr.mbps  )
    {
      result = true;
    }
    
    return result;
  }
  
  /**
   * Emits create_plan or update_plan when creating or when hasHeaderChanges finds a difference,
   * otherwise an empty string. It binds the plan name, then the description, and on 11g also
   * max_iops and max_mbps through getNumberSQL(int), so a default limit is sent as NULL.
   */
  protected String getHeaderSQL(RsrcplnPlanAttributes currentAttr, RsrcplnPlanAttributes originalAttr, String command)
  {
    String sql = "";
    if(command.equals("create") || hasHeaderChanges(currentAttr, originalAttr))
    {
      sql += dbms_rmgr+command+getPlanString()+"( plan => ?, ";
      m_bindArgs.addElement(currentAttr.planName);
      
      if(m_is11)
      {
          String edit_prefix = "";
          if(command.equals("update"))
          { edit_prefix = "new_"; }
          
          sql += edit_prefix+"comment => ?," +
                edit_prefix+"max_iops => ?,"  +
                edit_prefix+"max_mbps => ? ";
          m_bindArgs.addElement(currentAttr.description);
          
          m_bindArgs.addElement(getNumberSQL(currentAttr.iops));
          m_bindArgs.addElement(getNumberSQL(currentAttr.mbps));

      }
      else
      {
          sql += "comment => ? ";
          m_bindArgs.addElement(currentAttr.description);
      }
      
      sql +=  ");\n" ;
    }
    return sql;
  }    
  /**
   * Returns at most one activation statement, produced only on create or when the activation or
   * auto-switch setting changed. An activated plan becomes the active plan, and a non-activated
   * one leaves an empty plan name. inPLSQL is passed on to the pre-10.2 form.
   */
  protected Vector getActivatePlanSQL(RsrcplnPlanAttributes currentAttr, RsrcplnPlanAttributes originalAttr, 
                                      String command, RsrcplnBean rsrcplnBean, boolean inPLSQL)
  {
    Vector sqls = new Vector();
    String sql  = "";
    if(command.equals("create") ||
       currentAttr.autoSwitchPlans != originalAttr.autoSwitchPlans ||
       currentAttr.activated       != originalAttr.activated
       )
    {
      String activePlan = "";
      if(currentAttr.activated)
      {
        activePlan = currentAttr.planName;
      }
      boolean  autoSwitchPlans = currentAttr.autoSwitchPlans;
      // Creating an inactive plan re-issues switch_plan for the plan that is already active. This
      // happens only when the auto-switch setting differs from the original and the database is
      // 10.2 or later, so the new setting applies without changing the active plan.
      if(command.equals("create") && !currentAttr.activated)
      {
        if(command.equals("create") && (currentAttr.autoSwitchPlans != originalAttr.autoSwitchPlans)
           && !rsrcplnBean.getDbVersionPre102())
        {
            activePlan = rsrcplnBean.getActivePlan();
            sql += getActivatePlanSQL(activePlan, autoSwitchPlans, rsrcplnBean);
        }
      }
      else
      {
        if(rsrcplnBean.getDbVersionPre102())
        {
          sql += getPre102ActivatePlanSQL(activePlan, rsrcplnBean, inPLSQL);
        }
        else
        {
          sql += getActivatePlanSQL(activePlan, autoSwitchPlans, rsrcplnBean);
        }
      }
    }
    if(!sql.equals("")) { sqls.addElement(sql); }
    return sqls;
  }
  /**
   * When a server parameter file is in use, the generated PL/SQL stores the plan name with ALTER
   * SYSTEM scope BOTH. It then calls switch_plan for the bean's sid. Binds are the plan name twice
   * (dynamic statement, then switch_plan) and the sid, in placeholder order. It relies on
   * spfileValue from getDeclareSQL. An active plan of exactly "FORCE:" is sent as empty.
   */
  protected String getActivatePlanSQL(String activePlan, boolean autoSwitchPlans, RsrcplnBean rsrcplnBean)
  {
    String sql = "";
    String quote = "'";
    String sid = rsrcplnBean.getSID();
    activePlan = StringUtils.nullToEmpty(activePlan);
    if(activePlan.equals("FORCE:")) { activePlan = new String(); }
     sql = sql+ "select value into spfileValue from v$parameter where name = 'spfile';\n";
      sql = sql + "IF spfileValue IS NOT NULL then\n ";
      // The bound plan name is concatenated between quotes into the text of the dynamic statement.
      sql = sql + "EXECUTE IMMEDIATE 'alter system set resource_manager_plan = '''||?||''' scope=BOTH';\n" ;
      sql = sql + "END IF;\n ";

      sql +=  dbms_rmgr+"switch_plan( plan_name => ? , sid => ? ";

    m_bindArgs.addElement(activePlan);
    m_bindArgs.addElement(activePlan);
    m_bindArgs.addElement(sid);
      
    // Scheduler plan switches are turned off only when auto-switching is off; otherwise the
    // parameter is left out.
    if(!autoSwitchPlans) { sql += ", allow_scheduler_plan_switches => FALSE"; }
    sql += " );\n";
    return sql;
  }
  /**
   * The pre-10.2 form writes the plan name as a literal instead of a bind. With inPLSQL it sits
   * inside an execute immediate literal, so quotes are doubled and scopeValue comes from whether
   * an spfile is set. For RAC, plan P and sid S, the dynamic statement is ALTER SYSTEM SET
   * resource_manager_plan = 'P' SCOPE=BOTH SID='S'.
   */
  protected String getPre102ActivatePlanSQL(String activePlan, RsrcplnBean rsrcplnBean, boolean inPLSQL)
  {
    String sql = "";
    String alterSystemLVal = "ALTER SYSTEM SET resource_manager_plan";
    String quote = "'";
    if(inPLSQL) { quote = "''"; }

    if(inPLSQL)
    {
      sql += "select value into spfileValue from v$parameter where name = 'spfile';\n";
      sql += "IF spfileValue is not NULL then  \n";
      sql += "scopeValue := 'BOTH';  \n";
      sql += "ELSE  \n";
      sql += "scopeValue :=  'memory';  \n";
      sql += "end if;  \n";
      sql += "execute immediate '";
    }
    // Without RAC support, neither the scope nor the SID text is appended.
    sql += alterSystemLVal+" = "+quote+escapeLiteral(activePlan, quote)+quote+getScopesql(rsrcplnBean, quote)+getSIDsql(rsrcplnBean, quote);
    if(inPLSQL) { sql += "';\n"; }
    return sql;
  }
  
  /**
   * The SID and SCOPE clauses are added only when the bean reports RAC support.
   */
  protected boolean isSIDneeded(RsrcplnBean rsrcplnBean)
  {
    return rsrcplnBean.isRACSupported();
  }
  
  /**
   * Starts with || to continue the concatenation after scopeValue and opens a new literal for
   * SID=, so it must follow getScopesql's text; the caller's closing quote ends that literal.
   */
  protected String getSIDsql(RsrcplnBean rsrcplnBean, String quote)
  {
    String sql = "";
    if(isSIDneeded(rsrcplnBean))
    {
      String sid = rsrcplnBean.getSID();
      sql += "||' SID="+quote+escapeLiteral(sid, quote)+quote;
    }
    return sql;
  }

  /**
   * Doubles each single quote relative to quote. With quote ' the name O'X becomes O''X; with
   * quote '' inside execute immediate it becomes O''''X, which the outer literal reduces to O''X
   * in the dynamic statement. A null value is returned as null.
   */
  private static String escapeLiteral(String value, String quote)
  {
    if(null == value) { return value; }
    return value.replace("'", quote+quote);
  }
  /**
   * Ends the open literal after SCOPE= and appends the PL/SQL variable scopeValue, so this only
   * works in the inPLSQL form, where that variable is set.
   */
  protected String getScopesql(RsrcplnBean rsrcplnBean, String quote)
  {
    String sql = "";
    if(isSIDneeded(rsrcplnBean))
    {
      sql += " SCOPE='||scopeValue ";
    }
    return sql;
  }
  /**
   * Declares the variables the activation code uses. planName takes the only placeholder before
   * BEGIN, which is why its bind is inserted at index 0 of m_bindArgs.
   */
  protected String getDeclareSQL()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("DECLARE\n ");
    sb.append("spfileValue VARCHAR2(1000);\n ");
    sb.append("execText VARCHAR2(1000);\n ");
    sb.append("scopeValue VARCHAR2(30) := 'MEMORY';\n ");
    sb.append("planName VARCHAR2(100) :=?;\n ");    
 
    return sb.toString();
  }
  /**
   * Wraps the header and directive calls between clearing/creating and submitting the pending
   * area, then appends any activation statement after the submit. With only an activation, it
   * opens a DECLARE/BEGIN block without a pending area. Returns empty when nothing changed; the
   * caller adds END.
   */
  protected String getPendingAreaSQL(RsrcplnPlanAttributes currentAttr, RsrcplnPlanAttributes originalAttr, 
                                     String command, RsrcplnBean rsrcplnBean)
  {
    String sql = null;
    sql = getHeaderSQL(currentAttr, originalAttr, command)+
      getPlanDirectivesSQL(currentAttr, originalAttr, command);
    if(sql != null) 
    {
        if(0 < sql.length()) 
        {
            sql = getBeginPLSQL()+getPreparePendingAreaSQL()+sql+getSubmitPendingAreaSQL();
            sql = getDeclareSQL()+sql;        
        
            // Added last but bound first, matching the planName placeholder in the DECLARE
            // section.
            m_bindArgs.add(0, currentAttr.planName);
        }
    }
    Vector activateSQL = getActivatePlanSQL(currentAttr, originalAttr, command, rsrcplnBean, true);
    if(0 < activateSQL.size())
    {
      if(0 == sql.length())
      { 
        sql = getBeginPLSQL();
        sql = getDeclareSQL()+sql;
        
        m_bindArgs.add(0, currentAttr.planName);
          
      }
      sql += (String)activateSQL.elementAt(0);
    }
    return sql;
  }
  
  /**
   * Copy of the bind arguments from the latest create or edit call.
   */
  protected Vector m_binds = null;
  /**
   * Resets the bind state, reads the version and unlimited flags, stamps the plan name into the
   * directives, then builds the block. Returns null when nothing needs to run, otherwise a
   * one-element vector holding a map with "sql" and "args". The args vector is m_bindArgs itself;
   * the next call assigns a new vector instead of clearing it, so earlier results keep their
   * arguments.
   */
  protected synchronized Vector getCreateEditSQL(BaseAdminObject object, String command)
  {
    String sql = "";

    m_binds    = new Vector();
    m_bindArgs = new Vector();
    
    RsrcplnBean     rsrcplnBean     = (RsrcplnBean)object;
    RsrcplnPlanBean planBean        = rsrcplnBean.getRsrcplnPlanBean();
    m_planBean = planBean;
    RsrcplnPlanAttributes currentAttr  = (RsrcplnPlanAttributes)planBean.getCurrentAttributes();
    RsrcplnPlanAttributes originalAttr = (RsrcplnPlanAttributes)planBean.getOriginalAttributes();

    // Must run before SQL generation so every current directive binds the plan bean's name.
    updatePlanName(planBean);

    m_isPre901 = planBean.getDbVersionPre901();
    m_isPre10  = planBean.getDbVersionPre10();
    m_isPre11  = rsrcplnBean.getDbVersionPre11();
    m_is11     = rsrcplnBean.getDbVersion11();
    m_is11202  = rsrcplnBean.getDbVersion11202();
    m_is12     = rsrcplnBean.getDbVersion12();
    m_hasUnlimited = planBean.hasUnlimited();

    sql += getPendingAreaSQL(currentAttr, originalAttr, command, rsrcplnBean);

    // Empty text here means no header, directive or activation change, as with an edit where
    // nothing differs.
    boolean inPLSQL = 0 != sql.length();


    if(!inPLSQL) { return null; }

    Vector rst = new Vector();

    sql += getEndPLSQL();
    if (null != sql && !"".equals(sql.trim()))
    {
      HashMap hm = new HashMap();
      hm.put("sql", sql);
      hm.put("args", m_bindArgs);
      rst.addElement(hm);
    }
    m_binds.addAll(m_bindArgs);

    return rst;
  }
  
  @Override
  public String getCreateSQL(BaseAdminObject object)
  {
    Vector sqls = getCreateEditSQL(object, "create");
    if(null != sqls && 0 < sqls.size())
    { return (String)((HashMap)sqls.elementAt(0)).get("sql"); }
    return "";
  }
  

  @Override
  public String getEditSQL(BaseAdminObject object)
  {
    Vector sqls = getCreateEditSQL(object, "update");
    if(null != sqls && 0 < sqls.size())
    { return (String)((HashMap)sqls.elementAt(0)).get("sql"); }
    return "";
  }
  
  /**
   * Delegates to the plan bean and returns an empty string when there is none.
   */
  protected String getRsrcplnPlanDefinitionSQL(RsrcplnBean rsrcplnBean)
  {
    String sql = "";
    RsrcplnPlanBean rsrcplnPlanBean = rsrcplnBean.getRsrcplnPlanBean();
    if(null != rsrcplnPlanBean)
    { sql = rsrcplnPlanBean.getCreateSQL(); }
    return sql;
  }
  
  @Override
  public Vector getEditSQLs(BaseAdminObject object)
  { return getCreateEditSQL(object, "update"); }    
  

  @Override
  public Vector getCreateSQLs(BaseAdminObject object)
  { return getCreateEditSQL(object, "create"); }

    /**
     * Never returns null: a missing plan bean or a null result from it gives an empty vector.
     */
    protected Vector getRsrcplnPlanSQL(RsrcplnBean rsrcplnBean)
    {
      Vector  clauses = null;
      RsrcplnPlanBean planBean = rsrcplnBean.getRsrcplnPlanBean();
      if(null != planBean)
      {
        clauses = planBean.getEditSQLs();
      }
      if(null == clauses) { clauses = new Vector(); }
      return clauses;
    }
  
  @Override
  public synchronized Vector getDropSQLs(DBObject object)
  {
    Vector v = new Vector();
    String sql = getDropSQL(object);
    if (null != sql && !"".equals(sql.trim()))
    {
      HashMap hm = new HashMap();
      hm.put("sql", sql);
      hm.put("args", m_bindArgs);
      v.addElement(hm);
    }
    return v;
  }

  /**
   * Deletes the plan inside its own pending area, with the bean's name as the single bind; returns
   * empty for a null object.
   */
  protected synchronized String getDropSQL(DBObject object)
  {
    String sql = "";
    m_bindArgs = new Vector();
    RsrcplnBean rsrcplnBean = (RsrcplnBean)object;
    if(null == rsrcplnBean) { return sql; }
    
    sql = getBeginPLSQL()+getPreparePendingAreaSQL()+
      dbms_rmgr+"delete"+getPlanString()+"( plan => ? );\n"+
      getSubmitPendingAreaSQL()+
      getEndPLSQL();

    m_bindArgs.addElement(rsrcplnBean.getName());    
    
    return sql;
  }
  
  /**
   * Copies the plan bean's name into every currently selected directive; original directives keep
   * their stored plan, and the delete calls use that.
   */
  protected void updatePlanName(RsrcplnPlanBean planBean)
  {
    RsrcplnPlanAttributes currentAttr  = (RsrcplnPlanAttributes)planBean.getCurrentAttributes();
    Vector currentList = currentAttr.selDirectives;
    String planName = planBean.getPlanName();
  
    for(Enumeration e=currentList.elements(); e.hasMoreElements(); )
    {
      RsrcplnDirectiveAttributes d = (RsrcplnDirectiveAttributes)e.nextElement();
      d.plan = planName;
    }
  }
  
  /**
   * Joined with dbms_rmgr and a verb, e.g. delete gives
   * dbms_resource_manager.delete_plan_directive, so overriding it changes every directive call.
   */
  protected String getPlanDirectiveString() {
	  return "_plan_directive";
  }
  
  /**
   * Joined the same way for plan-level calls, e.g. create gives dbms_resource_manager.create_plan.
   */
  protected String getPlanString() {
	  return "_plan";
  }
  
  private static RsrcplnSQLGenerator s_instance = null; 
  
  /**
   * Package prefix placed in front of every generated procedure call.
   */
  protected String dbms_rmgr = "dbms_resource_manager.";

  /**
   * Version flags refreshed at the start of each create or edit call; they decide which parameters
   * appear, e.g. m_is11 switches the CPU level names to mgmt_p.
   */
  protected boolean m_isPre901;
  protected boolean m_isPre10;
  protected boolean m_isPre11;
  protected boolean m_is11;
  protected boolean m_is11202;
  protected boolean m_is12;
  /**
   * When set, -1 instead of 0 is the default that getNumberSQL(int) sends as NULL.
   */
  protected boolean m_hasUnlimited;
  /**
   * Positional bind values in placeholder order, replaced by a new vector at the start of each
   * create, edit or drop call.
   */
  protected Vector  m_bindArgs = null;
  
  /**
   * Plan bean of the latest create or edit call.
   */
  protected RsrcplnPlanBean m_planBean = null;
}
