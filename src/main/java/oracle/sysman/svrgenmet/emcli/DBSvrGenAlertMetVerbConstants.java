/*
 * Collects the verb names, the verb version and the verb class names as enums.
 */
package oracle.sysman.svrgenmet.emcli;

public class DBSvrGenAlertMetVerbConstants
{
  public static enum VerbNames
  {
    em,
    svrgenmet_help_group,
    validate_server_generated_alerts
  }
  
  public static enum VerbVersions
  {
    /**
     * toString returns the stored version text, so printing R121GR3 gives "12.1.0.3.0.0", while
     * name() still returns "R121GR3".
     */
    R121GR3("12.1.0.3.0.0");   
    
    private String val;
    
    VerbVersions(String v)
    {
      val = v;
    }
    
    public String toString()
    {
      return val;
    }
  }
    
  public static enum VerbClasses
  {
    DBSvrGenAlertMetClientSideMsg,
    ValidateSvrGenAlertMetricsVerb;
    
    public String toString()
    {
      // For example, ValidateSvrGenAlertMetricsVerb yields
      // "oracle.sysman.svrgenmet.emcli.ValidateSvrGenAlertMetricsVerb", whereas name() still
      // returns the bare constant.
      return "oracle.sysman.svrgenmet.emcli." + super.toString();
    }
  }
  
}
