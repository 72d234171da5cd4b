/*
 * Represents a parsed template as a nested handler whose top-level sections are each delegated to
 * a dedicated sub-handler keyed by section name. initializeSubInfoHandlers registers the handlers,
 * the parse fills them, and each getter afterwards casts the handler stored under the same key
 * back to its type.
 */
package oracle.sysman.emo.util.dbcreate.template;

import oracle.sysman.emo.config.info.NestedInformationHandler;

/** This class is the object which can be used to represent an instance of a DBCA template
 *  The following sections will be available in this class:
 *
 *    CommonAttributes
 *    Variables
 *    CustomScripts
 *    InitParamAttributes
 *    StorageAttributes
 *    PluggableDatabases
 */

public class TemplateInfo extends NestedInformationHandler
{
  /**
   * Each call installs new, empty handlers, replacing any registered earlier under these names.
   */
  public void initializeSubInfoHandlers()
  {
    setSubInfoHandler(TemplateConstants.COMMON_ATTRIBUTES,        new DatabaseComponents());
    setSubInfoHandler(TemplateConstants.VARIABLES,                new Variables());
    setSubInfoHandler(TemplateConstants.CUSTOM_SCRIPTS,           new CustomScripts());
    setSubInfoHandler(TemplateConstants.INITPARAM_ATTRIBUTES,     new InitParameters());
    setSubInfoHandler(TemplateConstants.STORAGE_ATTRIBUTES,       new StorageAttributes());
    setSubInfoHandler(TemplateConstants.PLUGGABLE_DATABASES,      new PluggableDatabases());
  }

  public DatabaseComponents getComponents()
  {
    return (DatabaseComponents) getSubInfoHandler(TemplateConstants.COMMON_ATTRIBUTES);
  }

  public InitParameters getParams()
  {
    return (InitParameters) getSubInfoHandler(TemplateConstants.INITPARAM_ATTRIBUTES);
  }

  public Variables getVariables()
  {
    return (Variables) getSubInfoHandler(TemplateConstants.VARIABLES);
  }

  public CustomScripts getCustomScripts()
  {
    return (CustomScripts) getSubInfoHandler(TemplateConstants.CUSTOM_SCRIPTS);
  }

  /**
   * Storage details, including datafile totals, come from this handler; pluggable databases appear
   * both here and inside the storage section, as separate handler instances.
   */
  public StorageAttributes getStorageAttributes()
  {
    return (StorageAttributes) getSubInfoHandler(TemplateConstants.STORAGE_ATTRIBUTES);
  }

  public PluggableDatabases getPluggableDatabases() {
    return (PluggableDatabases) getSubInfoHandler(TemplateConstants.PLUGGABLE_DATABASES);
  }
}
