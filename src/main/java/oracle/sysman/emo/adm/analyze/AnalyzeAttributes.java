package oracle.sysman.emo.adm.analyze;

import oracle.sysman.emSDK.admObj.Attributes;

/**
 * Attributes of the gather statistics (analyze) bean. The bean keeps the chosen objects and
 * options in its own data sources and fields, so these attributes hold only the name inherited
 * from Attributes.
 */
public class AnalyzeAttributes extends Attributes
{
  public AnalyzeAttributes()
  {
    super();
  }
}
