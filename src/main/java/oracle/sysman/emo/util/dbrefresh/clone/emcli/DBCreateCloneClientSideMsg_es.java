/*
 * Spanish (es) help texts for the emcli create_clone verb, under the same three keys as the other
 * locale bundles. ResourceBundle chooses this class by its _es suffix when the locale is Spanish.
 */
package oracle.sysman.emo.util.dbrefresh.clone.emcli;

import java.util.ListResourceBundle;

public class DBCreateCloneClientSideMsg_es extends ListResourceBundle
{

  /**
   * The contents.
   */
  static final Object[][] contents = new Object[][]{
	  {"DBCREATECLONE_HELP_GROUP", "Verbos de Trabajos de Bases de Datos Clónicas de Refrescamiento de Datos"},
          {"DBCREATECLONE_SUMMARY", "-- Clonar una Base de Datos"},
          {"DBCREATECLONE_USAGE", "emcli create_clone\n\t" +
             "-inputFile=\"Archivo con las propiedades necesarias para clonar una base de datos.\"\n\t"+
	     "Descripción:\n\t\t" +
	     "Crear una nueva base de datos clónica.\n\t" +
	     "Opciones:\n\t\t" +
	     "-inputFile\n\t\t\t" +
	     "Ubicación del archivo con las propiedades necesarias para clonar una base de datos" +".\n\n"+
	     "\t Ejemplos:\n\t\t emcli create_clone "+"-input_file=data:/u01/files/create_clone.props" }
      };

  /**
   * Get the contents of this Resource Bundle.
   */
  @Override
  public Object[][] getContents()
  {
    // The usage value uses \n and one to three \t characters to indent headings, option names and
    // option descriptions when printed.
    return contents;
  }
}
