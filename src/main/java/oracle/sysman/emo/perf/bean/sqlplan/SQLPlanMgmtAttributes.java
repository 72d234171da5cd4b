/*
 * Carries SQL plan management data as public fields: lists of profiles, patches and baselines, the
 * retention value, and the search text for each list.
 */
package oracle.sysman.emo.perf.bean.sqlplan;

import java.util.ArrayList;

import oracle.sysman.emSDK.admObj.Attributes;

public class SQLPlanMgmtAttributes extends Attributes
{
  public ArrayList sqlProfile = null;
  public ArrayList sqlPatch = null;
  public ArrayList plnBaseline = null;
  
  public String planRetention = null;
  
  public String searchProfile  = null;
  public String searchPatch    = null;
  public String searchPlnBaseline = null;
}
