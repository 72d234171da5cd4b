/*
 * Holds the Brazilian Portuguese help text for the same three keys: the help-group title, the
 * db_flash_ui summary and its usage text. ResourceBundle.getBundle chooses this class when the
 * locale is pt_BR, falling back to a pt bundle and then the base bundle for missing keys. The
 * emcli help output reads the strings through getString, so the three keys have to stay spelled
 * exactly as in the base bundle.
 */
package oracle.sysman.db.misc.emcli;

import java.util.ListResourceBundle;

public class DBMiscClientSideMsg_pt_BR extends ListResourceBundle
{
	/**
	 * Returns the static array itself; ListResourceBundle reads it once into its own lookup map,
	 * so later calls do not rebuild anything.
	 */
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Each value is built from string literals joined with +, which Java folds into one constant
	 * at compile time. The summary starts with two tabs and "--", which line it up after the verb
	 * name. The usage text uses \n between lines and \n\n to leave a blank line between sections.
	 */
	private static final Object[][] contents = 
	{
 		{"MISC_HELP_GROUP", "Verbos Diversos do Oracle Database"},

		{"DB_FLASH_UI_SUMMARY", "" +
			"\t\t  -- Obter/Definir preferências da página da Interface de Usuário Flash do Plug-in do Oracle Database"},

		{"DB_FLASH_UI_USAGE", "" +
			"emcli db_flash_ui\n" +
			"      -show_setting\n" +
			"      -enable=(all,sql_mon,ash_anlyt,perf_home)\n" +
			"      -disable=(all,sql_mon,ash_anlyt,perf_home)\n\n" +
			"  Descrição:\n" +
			"    Use esse verbo para obter as definições das preferências da página da Interface de Usuário Flash do Plug-in do Oracle Database\n" +
			"    ou para ativar/desativar todas/página individual da Interface de Usuário Flash.\n\n" +
			"  Opções:\n" +
			"    -show_setting\n" +
			"        Mostrar definição da página Flash.\n" +
			"    -enable=(all,sql_mon,ash_anlyt,perf_home)\n" +
			"        Ativar Interface de Usuário Flash para Todas(todas) as páginas aplicáveis ou Monitor de SQL (sql_mon)\n" +
			"        ASH Analytics (ash_anlyt) ou Home de Desempenho (perf_home) individualmente.\n" +
			"    -disable=(all,sql_mon,ash_anlyt,perf_home)\n" +
			"        Desativar Interface de Usuário Flash para Todas(todas) as páginas aplicáveis ou Monitor de SQL (sql_mon)\n" +
			"        ASH Analytics (ash_anlyt) ou Home de Desempenho (perf_home) individualmente.\n\n" +
			"  Exemplos:\n" +
			"    1. emcli db_flash_ui -show_setting\n\n" +
			"      Isso mostraria a definição da Interface de Usuário Flash para todas as páginas aplicáveis do Plug-in do Oracle Database.\n\n" +
			"    2. emcli db_flash_ui -enable=all -disable=sql_mon\n\n" +
			"      Isso ativaria todas as páginas da Interface de Usuário para exibição Flash, mas desativaria na página do Monitor de SQL Monitor (sql_mon).\n\n" +
			"    3. emcli db_flash_ui -enable=ash_anlyt -disable=all\n\n" +
			"      Isso desativaria todas as páginas Flash aplicáveis e só ativaria a página do ASH Analytics (ash_anlyt) para exibição Flash.\n\n" +
			"    4. emcli db_flash_ui -enable=ash_anlyt -disable=sql_mon\n\n" +
			"      Isso ativaria a página do ASH Analytics (ash_anlyt) para exibição Flash e desativaria a página do Monitor de SQL (sql_mon).\n\n"},
	};
}
