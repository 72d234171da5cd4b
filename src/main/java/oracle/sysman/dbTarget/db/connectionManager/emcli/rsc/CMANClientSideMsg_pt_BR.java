/*
 * Holds the Brazilian Portuguese wording for the emcli help of the CMAN verbs: a group title, plus
 * a one-line summary and a full usage page for each of the startup/shutdown verb and the verb that
 * lists the databases served. Every text sits in a static table of key and value rows that
 * getContents returns to ListResourceBundle, and lookups by key go through the map that class
 * builds from it. ResourceBundle.getBundle matches this class by its _pt_BR suffix. For the locale
 * pt_BR the candidates are tried in the order ..._pt_BR, ..._pt, then the base name, so this table
 * wins. For plain pt it is never a candidate.
 */
package oracle.sysman.dbTarget.db.connectionManager.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * Translations here must keep the keys exactly as they appear in the other locale tables. A
 * mistyped key does not fail when the class loads; it is simply never found. A request for the
 * intended key then falls through to the parent bundle or ends in MissingResourceException.
 */
public class CMANClientSideMsg_pt_BR extends ListResourceBundle
{
  /**
   * The table is static and final, so the reference to it cannot be reassigned, but its rows and
   * cells are still ordinary arrays. In every table shown, the option names and the sample command
   * lines inside the usage texts, such as -target_name=cman_test, are identical literal command
   * text; only the explanatory sentences change per locale. The values use "\t" and runs of spaces
   * for indentation, and the printed layout follows those characters exactly, so an edited
   * translation should keep them. The accented letters here rely on the source file being read
   * with the right encoding when it is compiled.
   */
  static final Object m_contents[][] = {
                { "HELP_GROUP",                        "Verbos do CMAN" },                                   
                { "CMAN_CONTROL_SUMMARY",              "\t\t\t\t--Inicia ou Faz Shutdown do gerenciador de conexões, dependendo do valor especificado no parâmetro -target_control_option pelo Usuário."
},
                { "CMAN_CONTROL_USAGE",                           "cman_control\n"
                                                                + "\n"
                                                                + "Sintaxe\n"
                                                                + "\n"
                                                                + "emcli cman_control\n"
                                                                + "\t--target_control_option=<startup/shutdown> -target_name=<cman_name>\n"
                                                                + "\t-target_password=<Senha do gerenciador de conexões do alvo>\n"
                                                                + "\n"
                                                                + "Descrição\n"
                                                                + "\n"
                                                                + "Inicia/faz shutdown do gerenciador de conexões.\n"
                                                                + "\n"
                                                                + "Pré-requisitos:\n"
                                                                + "\n"
                                                                + "- O Gerenciador de Conexões deve ser configurado em um host.\n"
                                                                + "- O gerenciador de conexões deve ser adicionado ao EM:\n"
                                                                + "- As credenciais preferenciais do host e do banco de dados já deverão estar definidas para o banco de dados que está sendo adicionado.\n"
                                                                + "\n"
                                                                + "Opções\n"
                                                                + "\n"
                                                                + "-target_control_option\n"
                                                                + " inicia/faz shutdown da opção.\n"
                                                                + "\n"
                                                                + "-target_name\n"
                                                                + "  Nome do gerenciador de conexões do alvo existente.\n"
                                                                + "\n"
                                                                + "-target_password\n"
                                                                + "  Senha do alvo.\n"
                                                                + "\n"
                                                                + "- Saída:\n"
                                                                + "  Mensagem de sucesso / erro.\n"
                                                                + "\n"
                                                                + "Exemplo:\n"
                                                                + "\n"
                                                                + "O exemplo a seguir faz shutdown do gerenciador de conexões.\n"
                                                                + "\n"
                                                                + "emcli cman_control\n"
                                                                + "\t-target_control_option=shutdown\n"
                                                                + "\t-target_name=cman_test\n"
                                                                + "\t-target_password=welcome\n"
                                                                + "\n" + "\n"
                                                                + "\n" + "" }
   , { "CMAN_LIST_SERVICES_SUMMARY",              "\t\t\t\t--Lista os bancos de dados atendidos pelo gerenciador de conexões" }, 
                 { "CMAN_LIST_SERVICES_USAGE", 
                               "cman_list_services\n"
                                                                + "\n"
                                                                + "Sintaxe\n"
                                                                + "\n"
                                                                + "emcli cman_list_services \n"
                                                                + "\t-target_name=<cman_name>\n"
                                                                + "\t-target_password=<senha>\n"
                                                                + "\n"
                                                                + "Descrição\n"
                                                                + "\n"
                                                                + " Lista todos os bancos de dados atendidos pelo gerenciador de conexões.\n"
                                                                + "\n"
                                                                + "Pré-requisitos:\n"
                                                                + "\n"
                                                                + "- O Gerenciador de Conexões deve ser configurado em um host.\n"
                                                                + "- O gerenciador de conexões deve ser adicionado ao EM:\n"
                                                                + "- O banco de dados deve ser atendido pelo gerenciador de conexões.\n"
                                                                + "\n"
                                                                + "Opções\n"
                                                                + "\n"
                                                                + "-target_name\n"
                                                                + "  Nome do gerenciador de conexões do alvo existente.\n"
                                                                + "\n"
                                                                + "-target_password\n"
                                                                + "  Senha do alvo.\n"
                                                                + "\n"
                                                                + "Saída\n"
                                                                + "\n"
                                                                + "Lista de bancos de dados atendidos pelo gerenciador de conexões/Mensagem de erro.\n"
                                                                + "\n"
                                                                + "Exemplos\n"
                                                                + "\n"
                                                                + "emcli cman_list_services \n"
                                                                + "\t-target_name=cman_test\n"
                                                                + "\t-target_password=welcome\n"
                                                                + "\n" + "\n"
                                                                + "\n" + "\n"
                                                                + "" }

                };

  /**
   * getContents is the only abstract method of ListResourceBundle. Returning the table is all it
   * does, and the same array comes back on every call.
   */
  public Object[][] getContents()
    {
      // The rows are read as given, and their order does not matter to lookups by key, since they
      // end up in a map.
      return m_contents;
    }
}
