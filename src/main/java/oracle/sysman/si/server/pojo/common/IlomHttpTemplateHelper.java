/*
 * Chooses the monitoring template name for a server reached over ILOM HTTP. It reads the model
 * from the system properties, turns whitespace into underscores, maps appliance model names onto
 * their base server names, then refines some server models by the maximum disk count in the disk
 * summary. When no model is reported the name stays "generic" and the disk summary is never read.
 * Component lookup is passed straight to IlomHttpComponentHelper.
 */
package oracle.sysman.si.server.pojo.common;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.ComponentInfoConfigTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.TemplateInfoConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.parsers.IlomHttpParser;
import oracle.sysman.si.agent.utils.pojo.result.Result;

public final class IlomHttpTemplateHelper
{
  static Logger logger = LoggerFactory.getLogger(IlomHttpTemplateHelper.class);
  
  /**
   * Keys are model names after whitespace has become underscores, and values are base template
   * names; several appliance keys share one value, such as the five X8-2 variants.
   */
  private static Map<String, String> templateMap =
          new HashMap<String, String>();

  private IlomHttpTemplateHelper()
  {
  }
  static {
              templateMap.put("OVCA_X4-2","SUN_SERVER_X4-2");
              templateMap.put("OVCA_X5-2","ORACLE_SERVER_X5-2");
              templateMap.put("OVCA_X6-2","ORACLE_SERVER_X6-2");
              templateMap.put("OVCA_X7-2","ORACLE_SERVER_X7-2");
              templateMap.put("PCA_X7-2","ORACLE_SERVER_X7-2");
              templateMap.put("PCA_X8-2_Eth","ORACLE_SERVER_X8-2");
              templateMap.put("PCA_X8-2_Base","ORACLE_SERVER_X8-2");
              templateMap.put("PCC_X8-2_Eth","ORACLE_SERVER_X8-2");
              templateMap.put("PCC_X8-2_Base","ORACLE_SERVER_X8-2");
              templateMap.put("PCA_X8-2","ORACLE_SERVER_X8-2");
  }
  
  public static TemplateInfoConfig getTemplateInfoConfig(Properties requestEnv)
          throws FetchletException
  {
    IlomHttpParser parser = new IlomHttpParser(requestEnv);

    String templateName = "generic";
    String model = getModel(requestEnv);
    if (model!=null){
        // Each whitespace character is replaced on its own, so "SPARC S7-2L" becomes "SPARC_S7-2L"
        // and two spaces become two underscores.
        templateName = model.replaceAll("\\s", "_");
        if(templateMap.containsKey(templateName)){
          templateName = templateMap.get(templateName);
        }
        // The disk summary is queried for every model, including those with no disk-based variant,
        // so a failure here fails the whole lookup.
        Result diskResult = parser.getDiskSummary();
        // Each row tests the current templateName, and once a row has switched it to a variant
        // such as "_24HDD" no later row matches a branch, so the first row that qualifies decides.
        // For example, max_disks 12 on "ORACLE_SERVER_X6-2L" gives "ORACLE_SERVER_X6-2L_12HDD",
        // and 11 keeps the base name.
        for (Result.Row row : diskResult)
        {
          int maxdisk = row.getColumnValueAsInt("max_disks");
            if("SUN_FIRE_X4170_M3_SERVER".equals(templateName))
            {
              // Only exactly 8 picks this variant; the other branches use thresholds of at least
              // 24 and at least 12.
              if (maxdisk == 8)
                  templateName = "SUN_FIRE_X4170_M3_8HD";
            }
            else if ("SPARC_S7-2L".equals(templateName))
            {
              if (maxdisk >= 24)
                    templateName = "SPARC_S7-2L_24HDD";
              else if (maxdisk >= 12)
                    templateName = "SPARC_S7-2L_12HDD";
            }
            else if ("ORACLE_SERVER_X6-2L".equals(templateName))
            {
              if (maxdisk >= 24)
                    templateName = "ORACLE_SERVER_X6-2L_24HDD";
              else if (maxdisk >= 12)
                    templateName = "ORACLE_SERVER_X6-2L_12HDD";
            }
            else if ("ORACLE_SERVER_X5-2L".equals(templateName))
            {
              if (maxdisk >= 24)
                    templateName = "ORACLE_SERVER_X5-2L_24HDD";
              else if (maxdisk >= 12)
                    templateName = "ORACLE_SERVER_X5-2L_12HDD";
            }
        }
     }
      return new TemplateInfoConfig(templateName);
  }
  /**
   * Uses its own parser, separate from the caller's. It prefers component_model and falls back to
   * model in each row; the last row wins and an empty result gives null.
   */
  private static String getModel(Properties requestEnv)
            throws FetchletException
  {
    String systemModel=null;
    IlomHttpParser parser = new IlomHttpParser(requestEnv);
    Result result = parser.getSystemProperties();
    for (Result.Row row : result)
    {
      systemModel = row.getColumnValue("component_model");
      if (systemModel == null){
          systemModel = row.getColumnValue("model");
      }
    }
    return systemModel;
  }

  public static List<ComponentInfoConfigTargetComponent> getTemplateComponents(
          Properties requestEnv) throws FetchletException
  {
    return IlomHttpComponentHelper.getComponents(requestEnv);
  }
  
}
