/*
 * Holds SQL templates with %s placeholders for drop, delete and truncate statements. Identifiers
 * sit inside literal double quotes, so values need embedded quotes doubled. Interface fields are
 * implicitly public, static and final.
 */
package oracle.sysman.emo.adm.schema;

public interface SchemaObjectCommandSQLList
{
  // Common
  // @param schema.table
  static String TableDrop       = "DROP TABLE \"%s\".\"%s\"";
  static String TableDropCascade= "DROP TABLE \"%s\".\"%s\" CASCADE CONSTRAINTS";
  static String TableDelete     = "DELETE \"%s\".\"%s\"";
  static String TableTruncate   = "TRUNCATE TABLE \"%s\".\"%s\"";

  // @param Object type, schema.object name
  static String DropSchemaObject   = "DROP %s \"%s\".\"%s\"";
}
