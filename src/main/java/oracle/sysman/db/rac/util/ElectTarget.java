/*
 * Rewrites a job's target list so that each RAC database or cluster target is replaced by one of
 * its member components whose agent answers a ping, then hands the rewritten names and types back
 * to the job through addJobParams. Other targets pass through unchanged, and each replacement is
 * reported through writeOutput.
 */
package oracle.sysman.db.rac.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Parameter;

import org.apache.log4j.Category;

/**
 * Class used by elect_target command type.
 */
public class ElectTarget implements CommandExecutor
{
  private static final Category s_log = Category.getInstance("em.jobs");
  private static final String TARGETTYPE_PARAM = "targetType";

  public ElectTarget()
  {
  }

  /**
   * Returns {3, 1} when either input vector is missing, {3, 7} on a SQLException, and {5, 0} after
   * the new parameters are added.
   */
  public int[] executeCommand(String commandName,
                              HashMap commandParameters,
                              CommandManager manager)
  {
    s_log.info("ElectTarget: IN executeCommand");

    Vector targetNames;
    if ((targetNames = (Vector)commandParameters.get("job_target_names")) == null)
    {
      try { manager.writeOutput("Missing job_target_names"); } catch (SQLException e) { };
      return new int[]{3, 1};
    }
    Vector targetTypes;
    if ((targetTypes = (Vector)commandParameters.get("job_target_types")) == null)
    {
      try { manager.writeOutput("Missing job_target_types"); } catch (SQLException e) { };
      return new int[]{3, 1};
    }

    Vector targetNamesVector = new Vector();
    Vector targetTypesVector = new Vector();

    Connection conn = null;
    try
    {
      // The names and types vectors are read in parallel by index, so targetTypes must hold at
      // least as many entries as targetNames.
      for(int i = 0; i<targetNames.size(); ++i)
      {
        String targetName = (String)targetNames.elementAt(i);
        String targetType = (String)targetTypes.elementAt(i);

        if (targetType.equals("rac_database") || targetType.equals("cluster"))
        {
          StringBuffer stepOutput = new StringBuffer("Target " + targetName + "(" + targetType + ")");

          //Get elected target for the user
          conn = manager.getConnection();
          Vector comps = RacTargetUtil.getComps(conn, targetName, targetType);
          // The type is switched to the component type before the loop, so both the repository
          // lookup and the rewritten entry use it.
          targetType = RacTargetUtil.getCompType(targetType);

          // The first component whose agent URL is found and pings with a non-negative result
          // wins; later components are not checked.
          for(int j = 0; j<comps.size();++j)
          {
            String emd = ClusterUtil.getEMDFromRep(conn,(String)comps.elementAt(j), targetType);
          
            if (emd != null)
            {
              if (ClusterUtil.pingEMDURL(emd) >= 0)
              {
                targetName = (String)comps.elementAt(j);
                break;
              }
            }
          }

          stepOutput.append(" is executed on Target " +  targetName + "(" + targetType + ")");
          manager.writeOutput(stepOutput.toString());
        }

        targetNamesVector.addElement(targetName);
        targetTypesVector.addElement(targetType);
      }

      // The output arrays keep the input order, with one entry per input target.
      String[] targetNames_o = new String[targetNamesVector.size()];
      targetNamesVector.copyInto(targetNames_o);
      String[] targetTypes_o = new String[targetTypesVector.size()];
      targetTypesVector.copyInto(targetTypes_o);
      Parameter [] params = new Parameter[2];
      params[0] = new Parameter("job_target_names", targetNames_o);
      params[1] = new Parameter("job_target_types", targetTypes_o);

      manager.addJobParams(params);
    }
    catch (SQLException e)
    {
      return new int[]{3, 7};
    }

    return new int[]{5, 0};
  }
}
