/*
 * Supplies Brazilian Portuguese text for the upgrade_database command as a ListResourceBundle with
 * three keyed strings: a help group heading, a one-line summary and a long usage text. Callers
 * fetch each string by key through the standard ResourceBundle lookup, which calls getContents on
 * first use. The usage text is a single compile-time constant joined from literal pieces, and it
 * carries its own layout through embedded newlines, tabs and leading spaces. The compiler turns
 * its Unicode escapes, such as the one for c-cedilla, into the same characters as the accented
 * letters typed directly, so both forms print alike.
 */
package oracle.sysman.emo.util.dbupgrade.emcli;

import java.util.ListResourceBundle;

/**
 * Holds the Brazilian Portuguese strings for the upgrade_database verb. It is found through the
 * normal ResourceBundle naming rule: base name plus _pt_BR. Any key missing here is resolved
 * through the parent bundle chain.
 */
public class DBUpgradeClientSideMsg_pt_BR extends ListResourceBundle
{
  /**
   * Each row is a {key, value} pair. ListResourceBundle looks entries up by the key, so a key here
   * must match the key used in the default bundle, or the lookup falls back to the parent bundle
   * for that entry. Keys must not repeat, because ListResourceBundle rejects duplicate keys when
   * it loads the table.
   */
  static final Object[][] contents = 
  {
    
    {  "DBUPGRADE_HELP_GROUP", "Fazer o Upgrade dos Verbos do Job do Banco de Dados" },

    
    {  "DBUPGRADE_SUMMARY", " -- Fazer upgrade de um banco de dados" },

    
    {  "DBUPGRADE_USAGE", "  emcli upgrade_database \n"
    + "\t\t  -dbTargetName=\"Alvo do banco de dados EM a sofrer upgrade\"\n"
    + "\t\t  -dbTargetType=\"Tipo de alvo do banco de dados EM (oracle_database/rac_database)\"\n"
    + "\t\t  -newOracleHome=\"Novo Oracle Home\"\n"
    + "\t\t  -hostCreds=\"Credenciais com nome para o propriet\u00e1rio do Oracle Home\"\n"
    + "\t\t  -sysdbaCreds=\"Credenciais com nome para o usuário SYSDBA\"\n"
    + "\t\t  [-precheck=\"Execute as verifica\u00e7\u00f5es de pr\u00e9-requisitos (YES/NO/ONLY)\"\n"
    + "\t\t       [-ignoreWarnings \"Ignorar as advertências da pr\u00e9-verificação\"]]\n"
    + "\t\t  [-diagnosticDest=\"Caminho completo do destino do diagnóstico\"]\n"
    + "\t\t  [-disableArchiveLogMode \"Desativar o log de archive durante o upgrade\"]\n"
    + "\t\t  [-recompileInvalidObjects \"Recompilar os objetos inv\u00e1lidos após o upgrade\"]\n"
    + "                [[-restoreSettingsOnly] | [-backupLocation=\"Caminho completo da localizaç\u00e3o do backup\"]]\n"
    + "\t\t  [-listeners=\"Lista separada por vírgulas de listeners (nome:porta[:NEW]) para registrar o banco de dados submetido a upgrade\"]\n"
    + "                 [-scriptsFromSoftwareLibrary \"Os scripts personalizados s\u00e3o da Biblioteca de Software\"]\n"
    + "\t\t  [-beforeUpgradeCustomScript=\"Nome do arquivo SQL personalizado com caminho completo ou, no caso da Biblioteca de Software, o URN da entidade do componente com o script a ser executado antes do upgrade\"\n"
    + "                      [-continueOnScriptError \"Ignorar erros da execução do script personalizado e continuar\"]]\n"
    + "\t\t  [-afterUpgradeCustomScript=\"Nome do arquivo SQL personalizado com caminho completo ou, no caso da Biblioteca de Software, o URN da entidade do componente com o script a ser executado antes do upgrade\"]\n"
    + "\t\t  [-noBlackout \"Não fa\u00e7a blecaute do alvo do banco de dados durante o upgrade\"]\n"
    + "      Descri\u00e7\u00e3o:\n"
    + "        Fazer upgrade de um banco de dados.\n\n"
    + "      Opções:\n"
    + "      -dbTargetName\n"
    + "         O nome do alvo do Enterprise Manager do banco de dados a sofrer upgrade. Há suporte para upgrade das versões 10.2.0.4 e superiores.\n"
    + "      -dbTargetType\n"
    + "         Tipo de alvo do banco de dados. \"oracle_database\" para um banco de dados de inst\u00e2ncia individual, \"rac_database\" para um banco de dados de cluster.\n"
    + "      -newOracleHome\n"
    + "         Caminho completo do novo diretório do Oracle Home. Há suporte para upgrade para a versão 11g Release 2 e superiores. Não há suporte para downgrade do banco de dados.\n"
    + "      -hostCreds\n"
    + "         Credenciais com nome do host do usuário que possui a instalação do Oracle Home. Deve ter os privilégios necessários nos arquivos do banco de dados a ser submetido a upgrade.\n"
    + "      -sysdbaCreds\n"
    + "         Credenciais com nome do banco de dados que possui os privilégios SYSDBA no banco de dados a ser submetido a upgrade.\n"
    + "      -precheck\n"
    + "         Opção para executar as verificações de pré-requisitos durante o job de upgrade.\n"
    + "            Valores válidos:\n"
    + "            - YES: Execute as verificações de pré-requisitos e continue com o upgrade do banco de dados se não houver erros durante as verificações de pré-requisitos.\n"
    + "            - NO: Continue diretamente com o upgrade do banco de dados. Não execute as verificações de pré-requisitos.\n"
    + "            - ONLY: Execute apenas as verificações de pré-requisitos. Não fa\u00e7a upgrade do banco de dados.\n"
    + "         Padrão como YES.\n"
    + "      -ignoreWarnings\n"
    + "         Opção para ignorar as advertências, se houver alguma, durante a verificação de pré-requisito e continuar com o upgrade. Utilizado apenas quando a pré-verificação é definida em YES, do contrário é ignorada.\n"
    + "         Não ignora erros.\n"
    + "      -diagnosticDest\n"
    + "         Caminho completo do diretório para os arquivos de rastreamento e diagnóstico da Oracle para o banco de dados submetido a upgrade. Por padrão, ORACLE_BASE é utilizado como o local.\n"
    + "      -disableArchiveLogMode\n"
    + "         Opção para desativar o registro em log do archive durante o upgrade do banco de dados.\n"
    + "      -recompileInvalidObjects\n"
    + "         O processo de upgrade pode invalidar os objetos no banco de dados. É possível optar por recompilar os objetos inválidos ao final do upgrade.\n"
    + "         Isso aumenta o tempo do upgrade mas minimiza latências posteriores causadas por recompilações automáticas sob demanda no runtime. \n"
    + "      -restoreSettingsOnly\n"
    + "         Reverte as alterações de configuração feitas durante o upgrade, caso haja falha de upgrade. É possível restaurar o banco de dados fora do upgrade usando a estratégia de restauração personalizada. \n"
    + "         Escolha esta opção se já tiver uma estratégia de backup e restauração personalizada para esse banco de dados. No caso de falha no upgrade, essa definição será utilizada. \n"
    + "      -backupLocation\n"
    + "         Caminho completo do diretório a fazer backup do banco de dados.\n"
    + "         Realiza um backup completo do banco de dados. Um script será criado para restaurar o banco de dados. Todos os arquivos serão colocados no local de backup especificado.\n"
    + "         Reverte todas as alterações feitas durante o upgrade em caso de falha.\n"
    + "      -listeners\n"
    + "         Lista separada por vírgulas do nome e porta do listener (name1:port1,name2:port2) para registrar o banco de dados submetido a upgrade. Especifique pelo menos um listener no caso de alvo do banco de dados de instância única. Esses listeners devem ser configurados no novo Oracle Home ou na localização do TNS_ADMIN. Além disso, você pode optar por criar um novo listener no Oracle Home, especificando :NEW (name1:port1:NEW).\n"
    + "      -scriptsFromSoftwareLibrary\n"
    + "         Use essa opção para especificar os scripts customizados dos componentes da Biblioteca de Software. Os parâmetros 'beforeUpgradeCustomScript' e 'afterUpgradeCustomScript' serão interpretados como URNs de entidades dos componentes que contêm os scripts.\n"
    + "      -beforeUpgradeCustomScript\n"
    + "         Caminho completo do arquivo do script SQL personalizado a ser executado antes do upgrade do banco de dados.\n"
    + "      -continueOnScriptError\n"
    + "         Ignorar código de saída diferente de zero na execução do script SQL personalizado e continuar com o job de upgrade.\n"
    + "      -afterUpgradeCustomScript\n"
    + "         Caminho completo do arquivo do script SQL personalizado a ser executado depois do upgrade bem-sucedido do banco de dados.\n"
    + "      -noBlackout\n"
    + "         O blecaute suspenderá o monitoramento do alvo do banco de dados do Enterprise Manager, que é o comportamento padrão durante o upgrade do banco de dados.\n"
    + "         Utilize esta opção se não desejar fazer blecaute do alvo do banco de dados.\n\n"
    + "       Exemplos:\n"
    + "       emcli upgrade_database -dbTargetName=test1 -dbTargetType=oracle_database -newOracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -hostCreds=HOST_CREDS -sysdbaCreds=SYSDBA_CREDS -precheck=YES -ignoreWarnings "
    + "-disableArchiveLogMode -beforeUpgradeCustomScript=/home/user1/sqlfiles/script1.sql -continueOnScriptError -afterUpgradeCustomScript=/home/user1/sqlfiles/script2.sql -diagnosticDest=/u01/app/oracle -recompileInvalidObjects -noBlackout \n\n"
  }
  };


  /**
   * Returns the shared static array itself, not a copy. ListResourceBundle reads this array once
   * when it loads and builds its own lookup table, so changing the array afterwards does not
   * change strings already loaded.
   */
  public Object[][] getContents()
  {
    // Every value in the table is a String, so getString can return each entry directly, because
    // it casts the stored object to String. A value of another type would make getString throw
    // ClassCastException for that key. The usage text is returned exactly as written, and it ends
    // with two newlines. Every instance of this bundle returns the same static array.
    return contents;
  }
}
