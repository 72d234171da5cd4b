package oracle.sysman.db.provisioning.model.template.func;

/**
 * Procedure variables of the container database template procedures that must have a value before
 * the procedures' initialization steps run.
 */
public final class CDBDPConstants
{
  /**
   * Creating a container database like a reference one needs the reference database (name and
   * type) and the Oracle home the new database is created in.
   */
  public static final String[] createCDBMandatoryInputs =
  {
    DatabaseTemplateDPConstants.SOURCE_TARGET,
    DatabaseTemplateDPConstants.SOURCE_TARGET_TYPE,
    "ORACLE_HOME_LOC"
  };

  /**
   * Creating a template from a container database needs the reference database (name and type);
   * the template's name and location have defaults.
   */
  public static final String[] templateMandatoryInputs =
  {
    DatabaseTemplateDPConstants.SOURCE_TARGET,
    DatabaseTemplateDPConstants.SOURCE_TARGET_TYPE
  };

  private CDBDPConstants()
  {
  }
}
