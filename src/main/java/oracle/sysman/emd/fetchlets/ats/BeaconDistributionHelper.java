/*
 * Builds a command line for distributing databank records: a null or blank range string yields a
 * fixed backup line, otherwise each alias range parsed from it becomes one
 * alias:index:FIRST_RECORD_ONLY entry, and the entries are joined by commas.
 */
package oracle.sysman.emd.fetchlets.ats;

import java.util.ArrayList;

import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.emd.fetchlets.ats.util.AliasRange;
import oracle.sysman.emd.fetchlets.ats.util.AliasRangeUtil;

public class BeaconDistributionHelper
{
  private static final Logger s_log        = LoggerFactory.getLogger(BeaconDistributionHelper.class);
  private static final BeaconDistributionHelper ONLY_INSTANCE
                                           = new BeaconDistributionHelper();
  /**
   * Backup line returned whenever there is no range information to parse.
   */
  private static final String BACKUP_CMDLINE 
                                           = "*:1:FIRST_RECORD_ONLY";
  
  private BeaconDistributionHelper()
  {
    
  }
  /**
   * @param rangeInfo The alias range information, as parsed by
   *                  AliasRangeUtil.
   *                  
   * @return A command-line string made of comma-separated
   *         alias:index:FIRST_RECORD_ONLY entries, or the backup command
   *         line if rangeInfo is null or blank.
   */
  public static String getCommandLineString(String rangeInfo)
  {
    if (rangeInfo == null)
    {
      s_log.warn(String.format(
        "rangeInfo is null. Using backup cmd line: \"%s\"", BACKUP_CMDLINE));
      return BACKUP_CMDLINE;
    }
    
    if (rangeInfo.trim().length() == 0)
    {
      s_log.warn(String.format(
        "rangeInfo.trim().length() is 0. Using backup cmd line: \"%s\"", BACKUP_CMDLINE));
      return BACKUP_CMDLINE;
    }
    
    ArrayList<AliasRange> arList 
        = AliasRangeUtil.getAliasRangeList(rangeInfo);
    
    StringBuilder sb = new StringBuilder();
    for (AliasRange ar : arList)
    {
      // The separator goes before every entry but the first, so the result has no leading or
      // trailing comma.
      if (sb.length() > 0)
      {
        sb.append(",");
      }
      // Only the first assigned index is used, and an alias with no assignments falls back to 1;
      // for example, alias A with [3, 5] and alias B with none give
      // "A:3:FIRST_RECORD_ONLY,B:1:FIRST_RECORD_ONLY".
      int index = 1;
      if (ar.getAssignments().size() > 0)
      {
        index = ar.getAssignments().get(0);
      }
      else
      {
        s_log.warn(String.format(
          "ar.getAssignments() does not have any index in it. "
        + "I am going to fall back to use default 1 as the index"));
      }
      sb.append(ar.getAlias()).append(":")
        .append(index).append(":")
        .append("FIRST_RECORD_ONLY");
    }
    
    // An empty range list leaves the builder empty, so the result is an empty string rather than
    // the backup line.
    return sb.toString();
  }
}
