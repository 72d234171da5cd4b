package oracle.sysman.si.storage.pojo.zfssa.helpers.akcli;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.ComponentFaults;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentInfoConfigTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.StorageSystemSummaryConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;
import oracle.sysman.si.storage.pojo.zfssa.common.ZfssaScriptExecutor;
import oracle.sysman.si.storage.pojo.zfssa.utils.ZfssaUtils;

/**
 * Builds ComponentFaults from the open problems of the appliance, read with an appliance script
 * over the CLI: one row per suspect component of each problem. The component label of a
 * problem is mapped to the id of a component of the given chassis (by its label, else by the
 * labels named in the action text); problems of other chassis are left out, and a component
 * gets at most one fault.
 */
public class ComponentFaultHelper
{
  private static final Logger logger = LoggerFactory.getLogger(ComponentFaultHelper.class);

  private final Properties requestEnv;

  public ComponentFaultHelper(Properties requestEnv)
  {
    this.requestEnv = requestEnv;
  }

  /**
   * The open problems of the components of a chassis.
   */
  public List<ComponentFaults> getComponentFaults(String chassisId) throws FetchletException
  {
    List<ComponentFaults> faults = new ArrayList<ComponentFaults>();
    Result problems = getProblems();
    if (problems == null || problems.isEmpty())
    {
      return faults;
    }

    Map<String, String> labelToId = new HashMap<String, String>();
    for (ComponentInfoConfigTargetComponent comp : new ComponentMetricsHelper(requestEnv).getComponentsTgtComps(chassisId))
    {
      if (comp.getDescription() != null)
      {
        labelToId.put(comp.getDescription(), comp.getComponentId());
      }
    }
    StorageSystemSummaryConfig summary = new SystemSummaryConfigurationHelper(requestEnv).getSystemSummary(chassisId);
    String chassisName = summary == null ? null : summary.getName();

    List<String> seen = new ArrayList<String>();
    for (Result.Row problem : problems)
    {
      String chassisLabel = problem.getColumnValue("chassis_label");
      if (chassisName != null && chassisLabel != null && !chassisName.equals(chassisLabel))
      {
        continue;
      }
      String uuid = problem.getColumnValue("uuid");
      String label = problem.getColumnValue("compLabel");
      String componentId = labelToId.get(label);
      if (componentId == null)
      {
        String[] labels = ZfssaUtils.getComponentLabelsFromActionString(problem.getColumnValue("action"));
        if (labels != null)
        {
          for (String l : labels)
          {
            componentId = labelToId.get(l);
            if (componentId != null)
            {
              label = l;
              break;
            }
          }
        }
      }
      if (componentId == null)
      {
        continue;
      }
      if (seen.contains(componentId))
      {
        logger.warn("Ignoring Component Fault (Open Problem) since a fault with the same componentID already exists. UUID="
                    + uuid + " ComponentID:" + componentId);
        continue;
      }
      seen.add(componentId);

      StringBuilder description = new StringBuilder();
      String d = problem.getColumnValue("description");
      String impact = problem.getColumnValue("impact");
      description.append(d != null ? d : "").append(impact != null ? impact : "");
      Double certainty = null;
      try
      {
        String c = problem.getColumnValue("certainty");
        certainty = c == null ? null : Double.valueOf(c.replace("%", "").trim());
      }
      catch (NumberFormatException e)
      {
        logger.debug("Bad certainty for problem " + uuid);
      }
      faults.add(new ComponentFaults(uuid, componentId, label, problem.getColumnValue("diagnosed"), null,
                                     description.toString(), certainty, problem.getColumnValue("part"),
                                     problem.getColumnValue("serial"), problem.getColumnValue("code"), 1));
    }
    return faults;
  }

  /** One row per problem and suspect component. */
  private Result getProblems() throws FetchletException
  {
    return new ZfssaScriptExecutor().executeScript(requestEnv, "fetch_problems.js", Columns.createColumn("uuid"),
                                                   Columns.from("diagnosed", "code", "description", "impact", "action",
                                                                "compLabel", "certainty", "part", "serial",
                                                                "chassis_label"));
  }
}
