/*
 * Supplies the Brazilian Portuguese text for five ADM emcli verbs: verify_adm, list_adms,
 * associate_target_to_adm, import_adm and export_adm. Each verb gets a multi-line usage block and
 * a one-line summary. The same table also holds a help group title, file and path error messages,
 * export and import success lines, and encryption password prompts. All of it sits in one static
 * key/value table that getContents hands to ListResourceBundle, which builds its lookup map from
 * it. Usage blocks are compile-time concatenations of literals joined by newline characters, with
 * accented letters written as Unicode escapes so the source stays ASCII.
 */
package oracle.sysman.dbTarget.db.adm.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * Brazilian Portuguese resource bundle for the ADM emcli verbs. ResourceBundle picks it by the
 * _pt_BR suffix when the locale is pt_BR, and falls back to less specific bundles for any key
 * missing here, so keys must match the base bundle exactly, including case.
 */
public class ADMClientSideMsg_pt_BR extends ListResourceBundle
{
  /**
   * Each row is a {key, value} pair. Keys must be unique strings. ListResourceBundle rejects a
   * null key or value when it builds its lookup table.
   */
  static final Object[][] contents = new Object[][]
  {
    { "ADM_HELP_GROUP",                "Verbos do ADM" },
    { "VERIFY_ADM_USAGE",
      "  emcli verify_adm\n" +
      "     -adm_name=<nome do modelo de dados de aplicativo>\n" +
      "     -target_name=<nome do alvo>\n" +
      "     -target_type=<tipo de alvo>\n" +
      "     [-job_name=<nome do job>]\n" +
      "     [-db_cred_name=<credenciais com nome do banco de dados>]\n" +
      "     [-db_pref_creds_name=<credenciais preferenciais do banco de dados>]\n" +
      "     [-job_description=<descri\u00E7\u00E3o do job>]\n" +
      "     \n" +
      "  Descri\u00E7\u00E3o:\n" +
      "   Submete um job de Verifica\u00E7\u00E3o do Modelo de Dados de Aplicativo segundo o Modelo de Dados de Aplicativo e o alvo fornecidos.\n" +
      "     \n" +
      "  Op\u00E7\u00F5es:\n" +
      "   -adm_name\n" +
      "     Nome do Modelo de Dados de Aplicativo cujo job ser\u00E1 submetido a verifica\u00E7\u00E3o.\n" +
      "   -target_name\n" +
      "     Nome do alvo cujo job de verifica\u00E7\u00E3o de adm ser\u00E1 submetido. Pode ser o banco de dados de origem ou qualquer banco de dados associado para o adm.\n" +
      "   -target_type\n" +
      "     Tipo do alvo cujo job de verifica\u00E7\u00E3o de adm ser\u00E1 submetido para o modelo de dados de Aplicativo.\n" +
      "   -job_name\n" +
      "     Nome do job a ser submetido.\n" +
      "   -db_cred_name\n" +
      "     Nome das credenciais com nome do banco de dados armazenadas no reposit\u00F3rio do Enterprise Manager.\n" +
      "   -db_pref_creds_name\n" +
      "     Nome das credenciais preferenciais do banco de dados armazenadas no reposit\u00F3rio do Enterprise Manager.\n" +
      "     Os valores v\u00E1lidos para esse par\u00E2metro s\u00E3o:\n" +
      "       1. DBCredsNormal: conjunto de credenciais normal padr\u00E3o para um alvo de banco de dados.\n" +
      "       2. DBCredsSYSDBA: conjunto de credenciais SYSDBA para um alvo de banco de dados.\n" +
      "     O usu\u00E1rio deve fornecer o valor db_pref_creds_name ou db_cred_name para a submiss\u00E3o bem-sucedida do job.\n" +
      "   -job_description\n" +
      "     Descri\u00E7\u00E3o do job a ser submetido.\n" +
      "     \n" +
      "   \n" +
      "  Sa\u00EDda:\n" +
      "    Mensagens de sucesso/erro.\n" +
      "   \n" +
      "  Exemplos:\n" +
      "    emcli verify_adm\n" +
      "       -adm_name=Sample_ADM\n" +
      "       -target_name=test_database\n" +
      "       -target_type=oracle_pdb\n" +
      "       -job_name=\"verify adm\"\n" +
      "       -db_cred_name=NC_testdb\n" +
      "       -job_description=\"verify adm job on test_database\"\n" +
      "    \n" +
      "    emcli verify_adm\n" +
      "       -adm_name=Sample_ADM\n" +
      "       -target_name=test_database\n" +
      "       -target_type=oracle_database\n" +
      "       -job_name=\"verify adm\"\n" +
      "       -db_pref_creds_name=DBCredsNormal\n" +
      "       -job_description=\"verify adm job on test_database\"\n" +
      "    \n" +
      "    emcli verify_adm\n" +
      "       -adm_name=Sample_ADM\n" +
      "       -target_name=test_database\n" +
      "       -target_type=oracle_pdb\n" +
      "       -job_name=\"verify adm\"\n" +
      "       -db_cred_name=NC_testdb\n" +
      "    \n" +
      "   Submete um job com o nome 'verify adm' no alvo test_database para o modelo de dados de aplicativo Sample_ADM." },
    { "VERIFY_ADM_SUMMARY",       "\t\t  -- Submete um job de verifica\u00E7\u00E3o do modelo de dados de aplicativo para o alvo especificado." },
    { "LIST_ADM_USAGE",
      "  emcli list_adms\n" +
      "     \n" +
      "  Descri\u00E7\u00E3o:\n" +
      "   Lista os nomes, o nome do alvo da origem e as su\u00EDtes de aplica\u00E7\u00F5es de Modelagens de Dados de Aplica\u00E7\u00E3o existentes.\n" +
      "     \n" +
      "  Sa\u00EDda :\n" +
      "    Lista de Modelagens de Dados de Aplica\u00E7\u00E3o.\n" +
      "   \n" +
      "  Exemplos:\n" +
      "    emcli list_adms\n" +
      "    \n" +
      "   Lista todos os modelos de Dados de Aplica\u00E7\u00E3o." },
    { "LIST_ADM_SUMMARY",         "\t\t  -- Lista os nomes, nomes de alvos e su\u00EDtes de aplica\u00E7\u00F5es de Modelagens de Dados de Aplica\u00E7\u00E3o existentes" },
    { "ASSOCS_DB_USAGE",
      "    emcli associate_target_to_adm\n" +
      "     -adm_name=<nome do modelo de dados de aplicativo>\n" +
      "     -target_name=<nome do alvo>\n" +
      "     -target_type=<tipo de alvo>\n" +
      "     \n" +
      "  Descri\u00E7\u00E3o:\n" +
      "   Associa um alvo a um Modelo de Dados de Aplicativo existente.\n" +
      "     \n" +
      "  Op\u00E7\u00F5es:\n" +
      "   -adm_name\n" +
      "     Nome do Modelo de Dados de Aplicativo ao qual o alvo ser\u00E1 associado.\n" +
      "   -target_name\n" +
      "     Nome do alvo que ser\u00E1 associado ao Modelo de dados de aplicativo.\n" +
      "   -target_type\n" +
      "     Tipo do alvo que ser\u00E1 associado ao Modelo de dados de aplicativo.\n" +
      "     \n" +
      "   \n" +
      "  Sa\u00EDda:\n" +
      "    Mensagens de sucesso/erro.\n" +
      "   \n" +
      "  Exemplos:\n" +
      "    emcli associate_target_to_adm\n" +
      "       -adm_name=Sample_ADM\n" +
      "       -target_name=test_database\n" +
      "       -target_type=oracle_pdb\n" +
      "    \n" +
      "   Associa o alvo test_database ao modelo de dados de aplicativo Sample_ADM." },
    { "ASSOCS_DB_SUMMARY",        "\t\t  -- Associa um alvo a um modelo de dados de aplicativo." },
    { "ADM_IMPORT_USAGE",
      "  emcli import_adm\n" +
      "     -file=< file name>\n" +
      "     -adm_name=<application data model name>\n" +
      "     -target_name=<target name>\n" +
      "     -target_type=<target type>\n" +
      "     [-desc=<description>]\n" +
      "     \n" +
      "  Descri\u00E7\u00E3o:\n" +
      "   Importa um Modelo de Dados do Aplicativo do arquivo XML especificado.\n" +
      "     \n" +
      "  Op\u00E7\u00F5es:\n" +
      "   -file\n" +
      "     Nome do arquivo com o caminho absoluto do arquivo XML.\n" +
      "   -adm_name\n" +
      "     Nome do modelo com o qual o Modelo de Dados do Aplicativo ser\u00E1 importado.\n" +
      "   -target_name\n" +
      "     O destino no qual o Modelo de Dados do Aplicativo ser\u00E1 criado.\n" +
      "   -target_type\n" +
      "     O tipo de destino do destino no qual o Modelo de Dados do Aplicativo ser\u00E1 criado.\n" +
      "   -desc\n" +
      "     Descri\u00E7\u00E3o do Modelo de Dados do Aplicativo.\n" +
      "     \n" +
      "   \n" +
      "  Sa\u00EDda :\n" +
      "    Mensagens de sucesso/erro.\n" +
      "   \n" +
      "  Exemplos:\n" +
      "    emcli import_adm\n" +
      "       -file=/home/user/sample_adm_import.xml\n" +
      "       -adm_name=Sample_ADM\n" +
      "       -target_name=test_database\n" +
      "       -target_type=oracle_pdb\n" +
      "       -desc=\"Application Data Model for EBS\"\n" +
      "    \n" +
      "   Importa o Modelo de Dados do Aplicativo do arquivo sample_adm_import.xml como Sample_ADM." },
    { "ADM_IMPORT_SUMMARY",       "\t\t  -- Importar Modelo de Dados do Aplicativo de um arquivo .xml especificado." },
    { "ADM_EXPORT_USAGE",
      "    emcli export_adm\n" +
      "     -adm_name=<nome do modelo de dados de aplicativo>\n" +
      "     [-directory=<caminho do diret\u00F3rio>]\n" +
      "     [-file_name=<nome do arquivo>]\n" +
      "     \n" +
      "  Descri\u00E7\u00E3o:\n" +
      "   Exporta um Modelo de Dados do Aplicativo para o diret\u00F3rio especificado com o nome do arquivo especificado.\n" +
      "     \n" +
      "  Op\u00E7\u00F5es:\n" +
      "   -adm_name\n" +
      "     Nome do Modelo de Dados do Aplicativo que ser\u00E1 exportado.\n" +
      "   -directory\n" +
      "     Diret\u00F3rio onde o Modelo de Dados do Aplicativo ser\u00E1 exportado.\n" +
      "     Se o diret\u00F3rio n\u00E3o for especificado, o arquivo ser\u00E1 salvo no diret\u00F3rio atual.\n" +
      "   -file_name\n" +
      "     O nome do arquivo onde o Modelo de Dados do Aplicativo ser\u00E1 exportado.\n" +
      "     Se o nome do arquivo n\u00E3o for especificado, o nome de arquivo padr\u00E3o ser\u00E1 igual ao nome do modelo de dados do aplicativo especificado.\n" +
      "     Se o nome do arquivo for sem extens\u00E3o, '.xml' ser\u00E1 a extens\u00E3o padr\u00E3o.\n" +
      "     \n" +
      "   \n" +
      "  Sa\u00EDda:\n" +
      "    Mensagens de sucesso/erro.\n" +
      "   \n" +
      "  Exemplos:\n" +
      "    emcli export_adm\n" +
      "       -directory=/home/user\n" +
      "       -adm_name=Sample_ADM\n" +
      "       -file_name=sample_adm\n" +
      "    \n" +
      "    emcli export_adm\n" +
      "       -directory=/home/user\n" +
      "       -adm_name=Sample_ADM\n" +
      "       -file_name=sample_adm.xml\n" +
      "    \n" +
      "    emcli export_adm\n" +
      "      -adm_name=Sample_ADM\n" +
      "    \n" +
      "   Exporta o Modelo de Dados do Aplicativo Sample_ADM para o arquivo sample_adm.xml." },
    { "ADM_EXPORT_SUMMARY",       "\t\t  -- Exportar Modelo de Dados do Aplicativo para um arquivo .xml especificado." },
    { "FILE_READ_ERROR",          "Erro: Falha ao ler o arquivo." },
    { "FILE_WRITE_ERROR",         "Erro: Falha ao gravar no arquivo." },
    { "ABSOLUTE_FILE_ERROR",      "Erro de Sintaxe: O caminho do arquivo deve ser absoluto." },
    { "EXPORT_SUCCESS",           "ADM exportado com sucesso" },
    { "IMPORT_SUCCESS",           "ADM importado com sucesso" },
    { "FILE_NOT_FOUND",           "Erro de Sintaxe: O arquivo n\u00E3o existe no local especificado." },
    { "INVALID_PATH",             "Erro de Sintaxe: Caminho de arquivo inv\u00E1lido." },
    { "INVALID_DIRECTORY",        "Erro de Sintaxe: O diret\u00F3rio n\u00E3o existe." },
    { "INVALID_XML_FILE",         "Erro de Sintaxe: Arquivo inv\u00E1lido. Somente nomes de arquivo com a extens\u00E3o .xml s\u00E3o permitidos." },
    { "ENCRYPTION_PASSWORD",      "Informe a senha de criptografia " },
    { "CONFIRM_ENCRYPTION_PASSWORD", "Confirmar senha de criptografia " },
    { "ADM_EXPORT_FAILED_CHECK_PARAMETERS", "Erro de Sintaxe: Falha ao exportar ADM. Verifique os par\u00E2metros." },
    { "ADM_EXPORT_FAILED",       "Erro: Falha ao exportar ADM." },
    { "TARGET_NAME_AND_TYPE_DOES_NOT_EXIST", "O alvo do banco de dados \u00E9 inv\u00E1lido. Isso pode ser causado por um dos motivos a seguir: o alvo n\u00E3o \u00E9 um alvo v\u00E1lido monitorado pelo Enterprise Manager; voc\u00EA n\u00E3o tem o acesso de exibi\u00E7\u00E3o ao alvo; ou o banco de dados n\u00E3o \u00E9 licenciado para usar este recurso. Especifique um nome de alvo do banco de dados v\u00E1lido." },
    { "ADM_EXPORT_FAILED_ADM_NAME_ERROR", "Erro de Sintaxe: O nome do ADM n\u00E3o existe." }

  };


  /**
   * Returns the shared static array itself. ListResourceBundle reads it once, on first lookup, to
   * fill its own table, so changes made afterwards do not reach getString.
   */
  public Object[][] getContents()
  {
    // ListResourceBundle copies each row into a hash map keyed by the String in column zero. A key
    // that appeared twice would therefore resolve to its later row, and a non-String key would
    // fail with a ClassCastException at load. Every value here is a String, so getString works for
    // each key. For example, getString("ADM_IMPORT_SUMMARY") in a pt_BR locale returns the line
    // that begins with two tabs and "-- Importar". MissingResourceException is thrown only when no
    // bundle in the parent chain has the key.
    return contents;
  }
}
