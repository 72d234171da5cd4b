/*
 * Brazilian Portuguese (pt_BR) help texts for the emcli create_clone verb.
 * ResourceBundle.getBundle matches the language-and-country suffix, and for a plain pt locale it
 * finds no such suffix here.
 */
package oracle.sysman.emo.util.dbrefresh.clone.emcli;

import java.util.ListResourceBundle;

public class DBCreateCloneClientSideMsg_pt_BR extends ListResourceBundle
{

  /**
   * The contents.
   */
  static final Object[][] contents = new Object[][]{
	  {"DBCREATECLONE_HELP_GROUP", "Verbos de Jobs de Banco de Dados Clone de Atualização de Dados"},
          {"DBCREATECLONE_SUMMARY", "-- Clonar um banco de dados"},
          {"DBCREATECLONE_USAGE", "emcli create_clone\n\t" +
             "-inputFile=\"Arquivo que contém propriedades necessárias para clonar um banco de dados.\"\n\t"+
	     "Descrição:\n\t\t" +
	     "Cria um novo banco de dados clonado.\n\t" +
	     "Opções:\n\t\t" +
	     "-inputFile\n\t\t\t" +
	     "Localização do arquivo que contém as propriedades necessárias para clonar um banco de dados" +".\n\n"+
	     "\t Exemplos:\n\t\t emcli create_clone "+"-input_file=data:/u01/files/create_clone.props" }
      };

  /**
   * Get the contents of this Resource Bundle.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the static {key, value} rows. A key absent from them is resolved through the parent
    // bundle chain.
    return contents;
  }
}
