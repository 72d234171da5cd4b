package oracle.sysman.dbprov.gis.emcli.verbs;

/**
 * One argument of a gold image sub-verb: its name, whether it is mandatory, its default, the value
 * captured from the command line, its type and its short description. The same definition as the
 * data source verbs use.
 */
public class EMCLIVerbArgumentDefinition
  extends oracle.sysman.dbprov.datasource.emcli.verbs.EMCLIVerbArgumentDefinition
{
  public EMCLIVerbArgumentDefinition(String name, boolean isMandatory, String defaultValue,
                                     String value, String argumentType, String shortDescription)
  {
    super(name, isMandatory, defaultValue, value, argumentType, shortDescription);
  }
}
