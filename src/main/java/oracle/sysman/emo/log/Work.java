/*
 * Holds one alert log table row's target details, row index and table.
 */
package oracle.sysman.emo.log;

class Work
{
   public String targetName = "";
   public String agentUrl = "";
   public String version = "";
   public String targetType = "";
   public int tableRowIndex = 0;
   public AlertLogContentTable atable = null;
}
