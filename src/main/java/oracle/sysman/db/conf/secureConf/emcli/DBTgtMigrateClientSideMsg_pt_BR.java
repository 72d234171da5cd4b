/*
 * Supplies Brazilian Portuguese text for the secure_migrate_dbTgt command-line verb as a
 * list-backed resource bundle. The ResourceBundle machinery picks this class when the requested
 * locale resolves to the pt_BR suffix. It calls getContents to fill its key map and then answers
 * getString lookups for VERB_SUMMARY, VERB_HELP_GROUP and VERB_USAGE from that map. Any key not
 * found here is looked up in the parent bundle chain, so this class only has to hold the entries
 * it translates.
 */
package oracle.sysman.db.conf.secureConf.emcli;

import java.util.ListResourceBundle;

/**
 * Each row of contents is a two-element pair of a key string and its value. ListResourceBundle
 * copies the pairs into a hash map, so a repeated key keeps the later value, and a null key or
 * value fails with a NullPointerException when the bundle is first loaded. getContents hands back
 * the static array itself. VERB_USAGE is a single string joined from its literal pieces at compile
 * time, and its embedded newlines and leading spaces set the printed layout of the help text.
 */
public class DBTgtMigrateClientSideMsg_pt_BR extends ListResourceBundle
{
   /**
    * Publishes the resource bundle contents for localization. Uses {@link #contents} as source.
    *
    * @return resource bundle contents
    */
   protected Object[][] getContents()
   { return contents; }

   /**
    *
    * Default resource bundle contents.
    */
   static final Object[][] contents =
           {
   {"VERB_SUMMARY", "Usado para migrar um alvo do bd para configuração de monitoramento seguro \n"},
   {"VERB_HELP_GROUP", "Descobrir e Submeter Verbos do Agente"},
   {"VERB_USAGE", 
	  "  Sintaxe\n" +
      "     Modo Padrão\n" +
      "      emcli secure_migrate_dbTgt\n" +
	  "        -input_file=input_file:\"<caminho totalmente qualificado de input_file.txt>\"\n" +
      "        -wallet_location=\"<caminho totalmente qualificado de wallets>\" \n" +
	  "        -wallet_password=\"senha de wallet\" \n" +
      "        -wallet_type=\"tipo de arquivo de wallet\" \n" +
      "        [-debug] \n" +
      "\n     Modo Interativo ou de Script\n" +
      "      secure_migrate_dbTgt(\n" +
      "        -input_file=input_file:\"<caminho totalmente qualificado de input_file.txt>\"\n" +
      "        -wallet_location=\"<caminho totalmente qualificado de wallets>\" \n" +
      "        -wallet_password=\"senha de wallet\" \n" +
      "        -wallet_type=\"tipo de arquivo de wallet\" \n" +
      "        [,debug=True/False]\n" +
      "        )\n" +
      "\n  Descrição\n" +
      "    Usado para migrar um alvo de bd para ambiente seguro\n" +
      "  Opções\n" +
      "    -input_file\n"+
      "        O arquivo de entrada deve se comportar como \"target_name\" e \"target_type\". \n" +
      "    -wallet_location\n" +
      "        Opção para fornecer o local da wallet, para atualizar as propriedades no lado do agente. \n" +
      "    -wallet_password\n" +
      "        Opção para fornecer a senha da wallet, para atualizar as propriedades no lado do agente.\n" +
      "    -wallet_type\n" +
      "        Opção para fornecer o tipo de wallet, para atualizar as propriedades no lado do agente. \n" +
      "    -debug\n" +
      "        A opção a ser informada se a depuração estivar ativada/desativada\n" +
      "\n  Códigos de Saída\n" +
      "      0  Em caso de sucesso\n" +
      "         Valor diferente de zero significa que o processamento do verbo não foi bem-sucedido.\n" +
      "\n  Exemplos\n" +
      "    emcli secure_migrate_dbTgt -input_file=input_file:\"/emcli/test.txt\" <-debug> -wallet_location=\"/scratch/emuser/wallets/\"  -wallet_password=\"welcome\" -wallet_type=\"PKCS12\"\n" +
      "   Desde a\n" +
      "        Versão 12.1.0.4.0.0.\n"}
			  };
}
