/*
 * Submits a job that propagates Database Vault policies from a source target to the destination
 * databases held in a PropogatePoliciesTargetList. submitPropogateJob names the job and adds one
 * job target per destination. It packs the source credentials, copy options, per-destination DV
 * owner credentials and selected policy IDs into job variables, then submits the job through
 * JobManager. After submission it writes a value into the job's large parameter and commits. The
 * four getSelected*ToPropagate helpers turn the lists stored under REALM, COMMAND_RULE,
 * SECURE_ROLE and RULESETS in a selection map into String arrays.
 */
package oracle.sysman.emo.adm.security.dv.policymgmt;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleConnection;
import oracle.sql.CLOB;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Variable;

import org.apache.log4j.Category;

public class PropogatePoliciesMainBean
{
  private PropogatePoliciesTargetList _targetList = null;
  private static final Category s_log = Category.getInstance
          ("dv.PropogatePoliciesMainBean");

  /**
   * Starts with a freshly constructed target list. submitPropogateJob submits nothing unless
   * getTargetList() holds at least one entry.
   */
  public PropogatePoliciesMainBean()
  {
    _targetList = new PropogatePoliciesTargetList();
  }
  
  /**
   * Returns [jobName, executionId] when the job is submitted, or an empty list when a connection
   * or target argument is null or empty, or the target list is empty. SQLExceptions from
   * submission, the CLOB write or the commit propagate to the caller. The finally block closes
   * _reposConnection in every case, so the caller cannot reuse it afterwards.
   */
  public List submitPropogateJob(OracleConnection _reposConnection , String _currentTargetName, String _currentTargetType,String copyMetricThresholds,
          String copyOnlyOnAbsenceOfUDP, String revertOnFailure, Map[]selectedPolicies , EMConnection _targetConnection)
   throws SQLException
  {
    // This literal is what gets written into the dvPoliciesCreateSQL large parameter after
    // submission. For the job name below, "DV_POLS_" (8 chars) plus a 13-digit millisecond value
    // and "_" makes 22 chars, so the 60-char cut keeps at most 38 characters of the target name.
    String dvPoliciesCreateSQL = "DV_PROPOGATE_POLICIES_SQL";
     // Create a new job for the policies propogation.
    String jobName = "DV_POLS_" + System.currentTimeMillis() + "_" + _currentTargetName;
    // Trim the name for the length requirement
    jobName = jobName.length() > 60 ? jobName.substring(0,60) : jobName;    
    List jobDetails = new ArrayList();
    try
    {
     if (_reposConnection != null && _targetConnection != null && dvPoliciesCreateSQL != null 
             && dvPoliciesCreateSQL.length() > 0 && _currentTargetName != null && _currentTargetName.length() > 0
              && _currentTargetType != null && _currentTargetType.length() > 0 && _targetList != null
               && _targetList.getTargetList().size() > 0)
      {
          // Create a new job
          Job job = Job.createForNew(jobName, "DVPropogatePolicies", "Description for propagate policies");
          // PropogatePolicies List of targets
          Map targetList = _targetList.getTargetList();
          // The user and password arrays are filled in the same loop that adds job targets. Index
          // i in dvOwnerUserNameList and dvOwnerPasswordList therefore belongs to the i-th target
          // added, in whatever order the map's key iterator yields.
          String targetUserNames[] = new String[targetList.size()];
          String targetPasswords[] = new String[targetList.size()];
          // Ids of the selected policies.
          String selectedRealmIds[] = getSelectedRealmIdsToPropagate(selectedPolicies[1]);
          String selectedCommandIds[] = getSelectedCommandIdsToPropagate(selectedPolicies[1]);
          String selectedRolesIds[] = getSelectedRolesIdsToPropagate(selectedPolicies[1]);
          String selectedRuleSetIds[] = getSelectedRuleSetIdsToPropagate(selectedPolicies[1]);

          Set keys = targetList.keySet();
          Iterator keysEnum = keys.iterator();
          int rowIndex = 0;
          while (keysEnum.hasNext())
          {
              PropogatePoliciesTarget dvtarget = (PropogatePoliciesTarget) targetList.get(keysEnum.next());
              job.addTarget(new JobTarget(dvtarget.getTargetDatabaseName(),dvtarget.getTargetType()));
              targetUserNames[rowIndex] = dvtarget.getTargetDatabaseDVOwnerUser();
              targetPasswords[rowIndex] = dvtarget.getTargetDatabaseDVOwnerPwd();
              rowIndex++;
          }

          // The source owner credentials come from _targetConnection, and
          // dvMetricThresholdsTemplateName reuses the job name.
          List<Variable> variables = new ArrayList<Variable>();
          variables.add(new JobVariable("dvSourceTargetName", _currentTargetName));
          variables.add(new JobVariable("dvSourceTargetType", _currentTargetType));
          variables.add(new JobVariable("dvOwnerUserName", _targetConnection.getUsername()));
          variables.add(new JobVariable("dvOwnerPassword", _targetConnection.getPassword(), true));
          variables.add(new JobVariable("dvCopyMetricThresholds", copyMetricThresholds));
          variables.add(new JobVariable("dvCopyOnlyOnabsenceOfUserDefinedPolicies", copyOnlyOnAbsenceOfUDP));
          variables.add(new JobVariable("dvRevertOnFailure", revertOnFailure));
          variables.add(new JobVariable("dvMetricThresholdsTemplateName", jobName));
          // DV owner credentials of each destination target
          variables.add(new JobVariable("dvOwnerUserNameList", targetUserNames));
          variables.add(new JobVariable("dvOwnerPasswordList", targetPasswords, true));
          // Pass the selected realms, command rules, secure roles and rule sets
          // A one element list holding "-1" is passed when nothing of a kind is selected.
          String tempStr [] = new String[1];
          tempStr[0] ="-1";
          if (selectedRealmIds != null && selectedRealmIds.length > 0)
              variables.add(new JobVariable("dvRealmsList", selectedRealmIds));
          else
              variables.add(new JobVariable("dvRealmsList", tempStr));
          if (selectedCommandIds != null && selectedCommandIds.length > 0)
              variables.add(new JobVariable("dvCommandsList", selectedCommandIds));
          else
              variables.add(new JobVariable("dvCommandsList", tempStr));
          if (selectedRolesIds != null && selectedRolesIds.length > 0)
              variables.add(new JobVariable("dvRolesList", selectedRolesIds));
          else
              variables.add(new JobVariable("dvRolesList", tempStr));
          if (selectedRuleSetIds != null && selectedRuleSetIds.length > 0)
              variables.add(new JobVariable("dvRuleSetsList", selectedRuleSetIds));
          else
              variables.add(new JobVariable("dvRuleSetsList", tempStr));
          // Declared without a value. Its content is written after submission through
          // getLargeParameterForUpdate, once the job has an ID and an execution ID.
          variables.add(new JobVariable("dvPoliciesCreateSQL"));
          job.addVariables(variables);

          // Submit the job and store the policies SQL as a CLOB parameter of it.
          if (targetUserNames.length == targetPasswords.length)
          {
             // With auto-commit off, the submission and the CLOB write are made permanent together
             // by the commit below.
             _reposConnection.setAutoCommit(false);
            // Create and submit a Job
             JobManager.instance().submitJob(_reposConnection, job);
             String jobId = job.getJobId();
             s_log.debug(" The submitted job name is " + jobName);
             s_log.debug(" The submitted jobis is " + jobId);
             String executionId = job.getExecutionId();
             s_log.debug(" The execution id is " + executionId);
             jobDetails.add(jobName);
             jobDetails.add(executionId);
             CLOB largeParam = JobManager.instance().getLargeParameterForUpdate(_reposConnection, jobId, executionId, "dvPoliciesCreateSQL");
             // CLOB positions start at 1, so the string is written from the start of the
             // parameter.
             largeParam.putString(1L, dvPoliciesCreateSQL);
             _reposConnection.commit();
           }
      }
   }
     finally
    {
      JDBCUtil.close(_reposConnection);
    }
       return jobDetails;
  }

  public void setTargetList(PropogatePoliciesTargetList targetList)
  {
    this._targetList = targetList;
  }

  public PropogatePoliciesTargetList getTargetList()
  {
    return _targetList;
  }

  /**
   * Copies the Strings listed under the REALM key into an array, keeping list order. It returns
   * null, not an empty array, when the map is null or empty or the key has no non-empty list.
   * Example: {REALM=[5001, 5003]} gives {"5001", "5003"}. The elements must be Strings or the cast
   * throws.
   */
  public String[] getSelectedRealmIdsToPropagate(Map selectedPolicies)
  {
    String[] selectedRealms     = null;
    if (selectedPolicies != null && selectedPolicies.size() > 0)
     {
        List realmsList = (List) selectedPolicies.get("REALM");
        if (realmsList != null && realmsList.size() > 0)
         {
           selectedRealms = new String[realmsList.size()];
           for (int i = 0; i < realmsList.size(); i ++)
            {
              selectedRealms[i]= (String) realmsList.get(i);
            }
         }
      }
    return selectedRealms;
  }
  
  /**
   * Works the same as getSelectedRealmIdsToPropagate, but reads the COMMAND_RULE key.
   */
  public String[] getSelectedCommandIdsToPropagate(Map selectedPolicies)
  {
    String[] selectedCommands     = null;
    if (selectedPolicies != null && selectedPolicies.size() >0)
     {
       List commandList = (List) selectedPolicies.get("COMMAND_RULE");
        if (commandList != null && commandList.size() > 0)
         {
           selectedCommands = new String[commandList.size()];
           for (int i = 0; i < commandList.size(); i ++)
            {
               selectedCommands[i]= (String) commandList.get(i);
            }
         }
      }
    return selectedCommands;
  }

  /**
   * Works the same as getSelectedRealmIdsToPropagate, but reads the SECURE_ROLE key.
   */
  public String[] getSelectedRolesIdsToPropagate(Map selectedPolicies)
  {
    String[] selectedRoles     = null;
    if (selectedPolicies != null && selectedPolicies.size() >0)
     {
       List rolesList = (List) selectedPolicies.get("SECURE_ROLE");
        if (rolesList != null && rolesList.size()> 0)
         {
           selectedRoles = new String[rolesList.size()];
           for (int i = 0; i < rolesList.size(); i ++)
            {
              selectedRoles[i]= (String) rolesList.get(i);
            }
         }
       }
    return selectedRoles;
  }

  /**
   * Works the same as getSelectedRealmIdsToPropagate, but reads the RULESETS key.
   */
  public String[] getSelectedRuleSetIdsToPropagate(Map selectedPolicies)
  {
    String[] selectedRuleSets   = null;
    if (selectedPolicies != null && selectedPolicies.size() >0)
    {
      List rulesetsList = (List) selectedPolicies.get("RULESETS");
        if (rulesetsList != null && rulesetsList.size() > 0)
         {
           selectedRuleSets = new String[rulesetsList.size()];
           for (int i = 0; i < rulesetsList.size(); i ++)
            {
              selectedRuleSets[i]= (String) rulesetsList.get(i);
            }
         }
     }
    return selectedRuleSets;
  }

}
