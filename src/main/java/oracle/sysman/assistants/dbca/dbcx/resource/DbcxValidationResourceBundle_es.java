/*
 * Provides the Spanish wording for the database creation and validation messages, one string per
 * shared key. Picked by ResourceBundle.getBundle for Spanish locales through the _es suffix, it
 * inherits any key it lacks from the English base bundle in this package.
 */
package oracle.sysman.assistants.dbca.dbcx.resource;

import java.util.ListResourceBundle;

public class DbcxValidationResourceBundle_es extends ListResourceBundle
{
  /**
   * Called by ListResourceBundle rather than by callers, who instead use getString with one of the
   * keys below.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each inner array must hold exactly a String key and a non-null value, or ListResourceBundle
   * throws when it builds its lookup table. The {0} in TEMPLATE_LOADED_ERROR keeps its position
   * marker for the caller's formatting.
   */
  static final Object[][] contents    = {
      { "CREATE_DATABASE_ERROR", "Fallo en la creación de la base de datos." },
      { "CREATE_DATABASE_PREREQS_ERROR",
          "Fallo en las comprobaciones de requisitos para la creación de base de datos." },
      { "CREATE_DATABASE_PREREQS_SUCCESS",
          "Las comprobaciones de requisitos para la creación de base de datos se han realizado correctamente." },
      { "CREATE_TEMPLATE_ERROR", "Fallo en la creación de la plantilla de la base de datos." },
      { "TEMPLATE_VALIDATION_SHORT", "Comprobación de la plantilla de la base de datos" },
      { "TEMPLATE_LOADED_SUCCESS",
          "La plantilla de la base de datos existe y se ha cargado correctamente." },
      { "TEMPLATE_LOADED_ERROR", "Error al cargar la plantilla de la base de datos {0}." },
      { "CHECK_NODE_ACCESSIBILITY", "Comprobando la accesibilidad de nodos" },
      { "VALIDATE_VIPS", "Validar VIP de nodos" },
      { "VALIDATE_DAEMONS", "Comprobando la integridad de CRS" },
      { "CHECK_STORAGE_TYPE",
          "Comprobando el tipo de almacenamiento de las ubicaciones de archivos de base de datos" },
      { "CHECK_RAC_LISTENERS", "Comprobando los listeners de exploración y por defecto" },
      { "VALIDATE_SERVER_POOLS", "Validando los pools de servidores" },
      { "VALIDATE_FILE_LOCATIONS", "Validando las ubicaciones de archivos" },
      { "VALIDATE_STORAGE_SPACE", "Validando el espacio de almacenamiento necesario" },
      { "VALIDATE_CRS_VERSION", "Validando la versión de la infraestructura de grid" },
      { "VALIDATE_CLONE_TEMPLATE", "Validando los archivos de datos en la plantilla" },
      { "VALIDATE_DBIDENTIFICATION", "Validando los atributos de identificación de base de datos" } };
}
