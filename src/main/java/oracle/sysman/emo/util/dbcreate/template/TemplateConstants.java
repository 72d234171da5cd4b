/*
 * Holds the element and attribute names of the template XML, shared so that parsers register and
 * fetch sub-handlers under the same keys. TemplateInfo registers its sections under the section
 * names, and StorageAttributes uses PLUGGABLE_DATABASES for its own nested list.
 */
package oracle.sysman.emo.util.dbcreate.template;

public class TemplateConstants
{
  public static final String DATABASETEMPLATE                 = "DatabaseTemplate";

  public static final String COMMON_ATTRIBUTES                = "CommonAttributes";

  public static final String INITPARAM_ATTRIBUTES             = "InitParamAttributes";
  public static final String STORAGE_ATTRIBUTES               = "StorageAttributes";
  public static final String PLUGGABLE_DATABASES              = "PluggableDatabases";
  public static final String CUSTOM_SCRIPTS                   = "CustomScripts";
  public static final String VARIABLES                        = "Variables";

  /**
   * Attribute names; ID and UNIT match the literal id and unit attributes that Tablespace reads.
   */
  public static final String ID         = "id";
  public static final String UNIT       = "unit";
  public static final String SIZE       = "size";
  public static final String VALUE      = "value";
  public static final String INCLUDED   = "included";
  public static final String NAME       = "name";
  public static final String DESCRIPTION= "description";
  public static final String INSTANCE   = "instance";


  public static final String FILE_PATH   = "filepath";
  public static final String TABLESPACE  = "tablespace";
  public static final String TEMPORARY   = "temporary";

}
