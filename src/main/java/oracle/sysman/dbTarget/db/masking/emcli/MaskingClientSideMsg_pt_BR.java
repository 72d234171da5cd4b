/*
 * Supplies the Brazilian Portuguese text for the command-line masking verbs as a Java resource
 * bundle: syntax and runtime error messages, column headers, a help group name, and a one-line
 * summary plus a full usage page for each of seven verbs (list, reassociate, generate script, save
 * script, import, export and submit job). The class holds no logic of its own. The standard
 * ResourceBundle machinery calls getContents, turns the key/value pairs into a lookup table, and
 * answers getString calls by key. The class name ends in _pt_BR, which is how
 * ResourceBundle.getBundle picks this class for the pt_BR locale.
 */
package oracle.sysman.dbTarget.db.masking.emcli;

import java.util.ListResourceBundle;

/**
 * A ListResourceBundle subclass, so lookups go through the JDK: on the first request the inherited
 * code calls getContents once, copies every pair into a map, and keeps that map for later
 * getString and getObject calls. A key not found here is passed along the bundle's parent chain,
 * if the lookup set one up, and otherwise a MissingResourceException is thrown. The keys must be
 * spelled exactly as callers use them, because nothing here checks that they match. Values are
 * plain strings with no {0}-style placeholders. If a caller ran one through
 * java.text.MessageFormat, the single quotes around option names such as '-path' would be read as
 * quoting characters.
 */
public class MaskingClientSideMsg_pt_BR extends ListResourceBundle
{
	  /**
	   * Each row is a {key, value} pair. The inherited loader rejects a null key or value with a
	   * NullPointerException, and if a key appears twice the later row replaces the earlier one
	   * without any warning. There are four kinds of entries: error messages; the four column
	   * headers, whose values are kept as uppercase English words; the help group name; and a
	   * _SUMMARY and _USAGE pair for each verb. The summaries start with tab characters so they
	   * line up after the verb name in a help listing. SUBMIT_JOB_SUMMARY has three tabs and a
	   * trailing newline, where the others have two tabs and none. Each usage page is built by
	   * joining string literals with +, so the compiler folds it into one constant string.
	   * FILE_READ_ERROR ends in a colon with nothing after it, and EXPORT_SUCCESS ends in a space,
	   * so text joined after either starts right there.
	   */
	  private static final Object[][] contents = {
		  {"INVALID_XML_FILE", "Erro de Sintaxe: Arquivo inválido. Somente nomes de arquivo com a extensão .xml são permitidos." },
		  {"INVALID_SQL_FILE", "Erro de Sintaxe: Arquivo inválido. Somente nomes de arquivo com a extensão .sql são permitidos." },
		  {"INVALID_PATH", "Erro de Sintaxe: Não é permitido caminho relativo. O nome do arquivo não é permitido no argumento -path. Use -file em seu lugar." },
		  {"BOTH_PATH_FILE_MISSING", "Erro de Sintaxe: Argumento necessário não encontrado. Ou '-path' ou '-file' tem de ser especificado." },
	 	   
		  {"BOTH_PATH_FILE_SPECIFIED", "Erro de Sintaxe: Os argumentos '-path' e '-file' são mutuamente exclusivos. Somente um deles pode ser especificado." },
		  {"FILE_READ_ERROR", "Erro: Não foi possível ler o arquivo especificado:"},						
	      {"DEFINITION_NOT_FOUND", "Erro: Não foram encontradas definições de mascaramento."},
	      {"RETRIEVE_DATA_FAILED", "Erro: Falha ao recuperar dados da definição de mascaramento especificada."},
	      {"EXPORT_SUCCESS", "Exportação de definição de mascaramento concluída com êxito "},
	      {"EXPORT_FAILED", "Erro: Falha ao exportar definição de mascaramento."},
	      {"SAVE_SCRIPT_SUCCESS", "Salvamento do script de mascaramento concluído com sucesso."},
	      {"IMPORT_FAILED", "Erro: Falha ao importar definição de mascaramento."},
	      {"SCRIPT_NOT_GENERATED", "Erro: O script de mascaramento relativo à definição de mascaramento especificada não foi gerado."}, // Cannot save as the masking script not generated
	      {"BOTH_PARAMS_CREDS_SPECIFIED", "Erro de Sintaxe: Os argumentos '-parameters' and '-credential_name' são mutuamente exclusivos. Somente um deles pode ser especificado." },
	      {"BOTH_PARAMS_HOST_CREDS_SPECIFIED", "Erro de Sintaxe: Os argumentos '-parameters', '-host_preferred_creds' e '-host_cred_name' são mutuamente exclusivos. Somente um deles pode ser especificado." },
	      {"BOTH_PARAMS_DB_CREDS_SPECIFIED", "Erro de Sintaxe: Os argumentos '-parameters', '-db_preferred_creds' e '-db_cred_name' são mutuamente exclusivos. Somente um deles pode ser especificado." },
	      {"INVALID_PDP_TYPE", "Erro de Sintaxe: Tipo de PDP Inválido. Os valores válidos são NONE, SUDO e POWERBROKER." },
	      {"INVALID_PDP_PARAMS", "Erro de Sintaxe: Parâmetros de PDP inválidos. Especifique o parâmetro RUNAS para os parâmetros SUDO e RUNAS, e parâmetros PROFILE para POWERBROKER." },
	      {"BOTH_NAME_LOCATION_REQUIRED", "Erro de Sintaxe: Os argumentos '-script_file_name' e 'script_file_location' devem ser especificados. Se nenhum deles for especificado, serão usados valores padrão." },
	      {"MISSING_SEED_STRING", "Erro de Sintaxe: Argumento solicitado não encontrado -encryption_key. Uma chave de criptografia é necessária para mascarar definições que usam o formato Substituir. A chave de criptografia pode ser qualquer string de texto." },
	      {"MISSING_HOST_CREDS", "Erro de Sintaxe: Credenciais de host ausentes. Especifique credenciais de host usando o argumento '-host_preferred_creds', '-host_cred_name' ou '-parameters'." },
	      {"MISSING_DB_CREDS", "Erro de Sintaxe: Credenciais de banco de dados ausentes. Especifique credenciais de banco de dados usando o argumento '-db_preferred_creds', '-db_cred_name' ou '-parameters'" },
	      
	      {"IN_EXPORT_AND_CUSTOM_TBSP_SPECIFIED", "Erro de Sintaxe: Não é possível especificar a opção de tablespace personalizado com Em Exportação" },
	      {"NEW_TBPS_CUST_TBPS_ERR", "Erro: a opção CREATE_NEW_TABLESPACE não pode ser especificada com a opção TABLESPACE OR OBJECT_TO_MOVE" },
	      {"CUST_TBPS_OBJ_MOVE_ERR", "Erro: Especifique o nome do tablespace" },
	      
	      //For verb's output
	      {"DEFINITION_HEADER", "DEFINITION"},
	      {"ADM_HEADER", "APPLICATION DATA MODEL"},
	      {"TARGET_HEADER", "TARGET"},
	      {"STATUS_HEADER", "STATUS"},
	      {"MASKING_HELP_GROUP", "Mascarando Verbos"}, // Help Group Name
	      {"LIST_DEFINITIONS_SUMMARY", "\t\t  -- Obtém a lista de definições de mascaramento, o alvo associado e o status de seus scripts"}, // SUMMARY
	   // LIST-MASKING-DEFINITIONS - Lists masking definitions
	 	  {"LIST_DEFINITIONS_USAGE", "  emcli list_masking_definitions\n" + 
	        "     [-definition_name=masking_defn_name_filter]\n" + 
	        "     [-adm_name=application_data_model_filter]\n" + 
	        "     [-target_type=target_type_filter]\n" + 
	        "     [-target_name=target_name_filter]\n" +
	        "     [-string_match]\n" + 
	        "     [-script | -format=[name:<pretty|script|csv>];\n" +
	        "                        [column_separator:\"column_sep_string\"];\n" +
	        "                        [row_separator:\"row_sep_string\"];\n" +
	        "     ]\n" + 
	        "     [-noheader]\n" +
	        "\n" +
	        "[ ] indica que o parâmetro é opcional\n" +
	        "\n" +
	        "  Descrição:\n" +
	        "    Retorna uma lista de definições de mascaramento com base em vários critérios.\n" + 
	        "\n" +
	        "  Opções:\n" + 
	        "    -definition_name\n" + 
	        "      Nome da definição de mascaramento. Este pode ser um valor completo ou uma correspondência de padrão (%).\n" + 
	        "    -adm_name\n" + 
	        "      Nome do ADM (Modelo de Dados do Aplicativo). Este pode ser um valor completo ou uma correspondência de padrão (%).\n" + 
	        "    -target_name\n" + 
	        "      Nome do alvo do banco de dados. Este pode ser um valor completo ou uma correspondência de padrão (%).\n" + 
	        "    -target_type\n" + 
	        "      Tipo de alvo do banco de dados. Este pode ser oracle_database ou rac_database.\n" + 
	        "    -string_match \n" +
	        "      Usa uma correspondência de string exata para uma correspondência target_name e definition_name match.\n" +
	        "    -script\n" + 
	        "      Essa opção é equivalente a -format=name: script\n" +
	        "    -format\n" + 
	        "      Especificação de formato (o padrão é -format=\"name:pretty\").\n" + 
	        "      -format=\"name:pretty\" imprime a tabela de saída em um formato legível que não se destina a parsing por scripts.\n" + 
	        "      -format=\"name:script\" define o separador de colunas padrão com uma tabulação e o separador de linhas padrão com uma nova linha. As strings do separador de colunas e linhas podem ser especificadas para alterar esses padrões.\n" + 
	        "      -format=\"name:csv\" define o separador de colunas com uma vírgula e o separador de colunas com uma nova linha.\n" + 
	        "      -format=\"name:script;column_separator:column_sep_string\" column-separa a saída do verbo por column_sep_string. As linhas são separadas pelo caractere de nova linha.\n" +
	 	    "      -format=\"name:script;row_separator:row_sep_string\" row-separa a saída do verbo por row_sep_string. As colunas são separadas pelo caractere de tabulação.\n" +
	        "\n" +
	        "    -noheader\n" + 
	        "      Suprime a impressão dos cabeçalhos das colunas.\n" +
	        "\n" +
	        "  Colunas de Saída:\n" + 
	        "      Definição de Mascaramento, Banco de Dados, Status\n" +
	        "\n" +
	        "Exemplos:\n\n" +
	        "O exemplo a seguir lista todas as definições de mascaramento:\n\n" +
	        "     emcli list_masking_definitions\n\n" +
	        "O exemplo a seguir lista a definição de mascaramento chamada mask_hr_data:\n\n" +
	        "     emcli list_masking_definitions -definition_name=mask_hr_data\n\n" +
	        "O exemplo a seguir lista todas as definições de mascaramento com nomes que começam com credit_card:\n\n" +
	        "     emcli list_masking_definitions  -definition_name=credit_card%\n\n" +
	        "O exemplo a seguir lista todas as definições de mascaramento com base em um ADM chamado EBS_GL:\n\n" +
	        "     emcli list_masking_definitions -adm_name=EBS_GL\n\n" +
	        "O exemplo a seguir lista todas as definições de mascaramento criadas em um banco de dados chamado testdb:\n\n" +
	        "     emcli list_masking_definitions -target_name=testdb\n\n" +
	        "O exemplo a seguir lista todas as definições de mascaramento criadas em bancos de dados com nomes que comaçam com test:\n\n" +
	        "     emcli list_masking_definitions -target_name=test%\n\n" +
	        "O exemplo a seguir lista a definição de mascaramento chamada mask_hr_data criada em um banco de dados chamado testdb:\n\n" +
	        "     emcli list_masking_definitions -definition_name=mask_hr_data -target_name=testdb\n\n" +
	        "O exemplo a seguir lista todas as definições de mascaramento com nomes que começam com credit e criadas em bancos de dados com nomes que começam com test:\n\n" +
	        "     emcli list_masking_definitions -definition_name=credit% -target_name=test%\n\n" +
	        "O exemplo a seguir lista todas as definições de mascaramento sem imprimir os cabeçalhos das colunas:\n\n" +
	        "     emcli list_masking_definitions -noheader \n"
	     }, // USAGE
	     
	     // REASSOCIATE-MASKING-DEFINITION - Reassociates a masking definition 
	     {"REASSOCIATE_DEFINITION_SUMMARY", "\t\t  -- Reassocia uma definição de mascaramento existente a outro alvo de banco de dados."}, // SUMMARY
	     
		 {"REASSOCIATE_DEFINITION_USAGE", "  emcli reassoc_masking_definition \n" + 
		     "     -definition_name=masking_definition_name\n" + 
	         "     -target_name=database_target_name\n" + 
		     "     -target_type=database_target_type\n" + 
	         "     [-parameters=name1:value1;name2:value2;...]\n" + 
	         "     [-credential_name=credential_name]\n" +
	         "     [-input_file=parameter_tag:file_path]\n" + 
	         "\n" +
	         "[ ] indica que o parâmetro é opcional\n" +
	         "\n" +
	         "  Descrição:\n" +
	         "    Reassocia uma definição de mascaramento existente a outro alvo do banco de dados.\n" + 
	         "\n" +
	         "  Opções:\n" + 
	         "   -definition_name\n" + 
	         "     Nome da definição de mascaramento.\n" +
	         "   -target_name\n" + 
		     "     Novo nome do alvo do banco de dados ao qual associar a definição de mascaramento.\n" +
		     "   -target_type\n" + 
		     "     Novo tipo de alvo do banco de dados ao qual associar a definição de mascaramento.\n" +
		     "   -parameters\n" +
	         "     Lista de pares de nome/valor que representam as credenciais exigidas para conexão com a instância do banco de dados. Os parâmetros suportados são db_username, db_password e db_role.\n" + 
	         "   -credential_name\n" + 
	         "     Nome da credencial do banco de dados. Esse parâmetro é obrigatório quando os parâmetros db_username e db_password não são especificados.\n" + 
	         "   -input_file\n" + 
	         "     Usado em conjunto com a opção de parâmetros, essa opção permite que você armazene valores de parâmetro, como nome do usuário e senha, em um arquivo distinto. Essa opção especifica um mapeamento entre uma tag e um caminho de arquivo local. A tag é especificada no lugar dos valores de parâmetro específicos para a opção de parâmetros. A tag não deve conter dois pontos ( : ) nem ponto e vírgula ( ; ).\n" + 
	         "\n" +
	         "Para obter informações completas sobre o parâmetro -input_file, o que inclui uma amostra de código, consulte \"-input_file Syntax Guidelines\" no guia Command Line Interface.\n" +
	         "\n" +
	         "  Saída:\n" + 
	         "    Mensagem de sucesso ou falha com os detalhes.\n" +
	         "\n" +
	         "  Exemplos:\n\n" +
	         "O exemplo a seguir reassocia a definição de mascaramento mask_hr_data ao novo alvo do banco de dados testdb2 e tipo de alvo testtype2:\n\n" +
	         "    emcli reassoc_masking_definition\n" +
	         "    -definition_name=mask_hr_data\n" + 
	         "    -target_name=testdb2\n" + 
	         "    -target_type=testtype2\n" + 
	         "    -parameters=\"db_username:system;db_password:password;db_role:NORMAL\"\n\n" +
	         "O exemplo a seguir reassocia a definição de mascaramento mask_hr_data ao novo alvo do banco de dados testdb2 e tipo de alvo testtype2. A senha do banco de dados é lida no arquivo pwd.txt:\n\n" +
	         "     emcli reassoc_masking_definition\n" +
	         "     -definition_name=mask_hr_data\n" + 
	         "     -target_name=testdb2\n" + 
	         "     -target_type=testtype2\n" + 
	         "     -parameters=\"db_username:system;db_password:PWD_FILE;db_role:SYSDBA\"\n" + 
	         "     -input_file=\"PWD_FILE:pwd.txt\" \n\n" +
	         "O exemplo a seguir reassocia a definição de mascaramento mask_hr_data ao novo alvo do banco de dados testdb2 e tipo de alvo testtype2. Ele lê as credenciais no conjunto de credenciais preferenciais DBCredsNormal:\n\n" +
	         "    emcli reassoc_masking_definition\n" +
	         "    -definition_name=mask_hr_data\n" + 
	         "    -target_name=testdb2\n" + 
	         "    -target_type=testtype2\n\n" +
	         "O exemplo a seguir reassocia a definição de mascaramento definition mask_hr_data ao novo alvo do banco de dados testdb2 e tipo de alvo testtype2. Ele lê as credenciais do banco de dados na credencial com nome DB_NC:\n\n" +
	         "    emcli reassoc_masking_definition\n" +
	         "    -definition_name=mask_hr_data\n" + 
	         "    -target_name=testdb2\n" + 
	         "    -target_type=testtype2\n" +
	         "    -credential_name=DB_NC\n"
	     }, // USAGE

	     
	     //GENERATE-MASKING-SCRIPT - Generates masking script
	     {"GENERATE_DEFINITION_SUMMARY", "\t\t  -- Gera script de mascaramento e o armazena no repositório"}, // SUMMARY

	     {"GENERATE_DEFINITION_USAGE", "  emcli generate_masking_script \n" + 
	         "     -definition_name=masking definition name \n" +
	         "     [-parameters=\"name1:value1;name2:value2;...\"] \n" +
	         "     [-credential_name=cred_name]\n" + 
	         "     [-input_file=parameter_tag:file_path]\n" + 
	         "     [-generate_export=Y|N]\n" + 
	         "     [-generate_mask=Y|N]\n" + 
	         "     [-script | -format=[name:<pretty|script|csv>]; \n" + 
	         "                        [column_separator:column_sep_string]; \n" + 
	         "                        [row_separator:row_sep_string];\n" + 
	         "     ]\n" + 
	         "\n" +
	         "[ ] indica que o parâmetro é opcional\n" +
	         "\n" +
	         "  Descrição:\n" +
	         "    Gera um script de mascaramento para a definição de mascaramento fornecida.\n" + 
	         "\n" +
	         "  Opções:\n" + 
	         "    -definition_name\n" + 
	         "      Nome da definição de mascaramento.\n" + 
	         "    -parameters\n" +
	         "      Uma lista de pares nome-valor que representam as credenciais necessárias para estabelecer conexão com a instância do banco de dados. Os parâmetros suportados são db_username, db_password e db_role.\n" + 
	         "    -credential_name\n" + 
	         "      Nome da credencial do banco de dados. Esse parâmetro é obrigatório quando os parâmetros db_username e db_password não são especificados.\n" + 
	         "    -input_file\n" +
	         "      Usado em conjunto com a opção 'parameters'. Permite armazenar valores de parâmetro, como nome de usuário e senha, em um arquivo separado. Essa opção especifica um mapeamento entre uma tag e um caminho de arquivo local. A tag é especificada em lugar de valores de parâmetros específicos da opção 'parameters'. Vários parâmetros -input_file podem ser especificados e o resultado seria uma combinação de todos os arquivos. A tag não deve conter dois-pontos ( : ) nem pontos-e-vírgulas ( ; ).\n" +
	         "\n" +
	         "Para obter informações completas sobre o parâmetro -input_file, inclusive uma amostra de código, consulte \"-input_file Syntax Guidelines\" no guia da Interface de Linha de Comando.\n" +
	         "\n" +
	         "    -generate_export\n" + 
	         "      Especifica se um script será ou não gerado para exportar dados mascarados do banco de dados de origem especificado usando o Oracle Data Pump. A resposta é S ou N.\n" + 
	         "    -generate_mask\n" + 
	         "      Especifica se será gerado um script para substituir dados confidenciais no local por dados mascarados em um banco de dados especificado (não de produção). A resposta é S ou N.\n" + 
	         "    -script\n" + 
	         "      Equivalente a -format='name: script'.\n" + 
	         "    -format\n" + 
	         "      Especificação de formato (o padrão é -format=\"name:pretty\").\n" + 
	         "      format=\"name:pretty\" imprime a tabela de saída em um formato legível não destinado a parsing pelos scripts.\n" + 
	         "      format=\"name:script\" define o separador de coluna padrão para uma tabulação e o separador de linha padrão para uma nova linha. É possível especificar strings de separador de coluna e linha para alterar esses padrões.\n" + 
	         "      format=\"name:csv\" define o separador de coluna para uma vírgula e o separador de linha para uma nova linha.\n" + 
	         "      -format=\"name:script;column_separator:column_sep_string\" column-separa a saída do verbo por <column_sep_string>. As linhas são separadas pelo caractere de nova linha.\n" + 
	         "      -format=\"name:script;row_separator:row_sep_string\" row-separa a saída do verbo por <row_sep_string>. As colunas são separadas pelo caractere de tabulação.\n" + 
	         "\n" +
	         "  Saída :\n" + 
	         "    Mensagens de sucesso ou erro, bem como o relatório de impacto (se for gerado).\n" + 
	         "\n" +
	         "Exemplos:\n\n" +
	         "O exemplo a seguir gera um script para a definição de mascaramento chamada mask_hr_data:\n\n" +
	         "    emcli generate_masking_script\n" + 
	         "    -definition_name=mask_hr_data\n" + 
	         "    -parameters=\"db_username:system;db_password:password;db_role:NORMAL\"\n\n" +
	         "O seguinte exemplo gera um script para a definição de mascaramento chamada mask_hr_data. A senha do banco de dados é lida no arquivo pwd.txt:\n\n" +
	         "    emcli generate_masking_script\n" + 
	         "    -definition_name=mask_hr_data\n" +
	         "    -parameters=PWD_FILE\n" + 
	         "    -input_file=\"PWD_FILE:pwd.txt\"\n\n" +
	         "O seguinte exemplo lê as credenciais do banco de dados no DB_NC de credenciais nomeado e gera um script de mascaramento para a definição de mascaramento chamada mask_hr_data:\n\n" +
	         "    emcli generate_masking_script\n" + 
	         "    -definition_name=mask_hr_data\n" + 
	         "    -credential_name=DB_NC\n"
	     }, // USAGE
	     
	     //SAVE-MASKING-SCRIPT
	     {"SAVE_SCRIPT_SUMMARY", "\t\t  -- Salva o script de mascaramento gerado no caminho especificado."}, // SUMMARY

	     {"SAVE_SCRIPT_USAGE", "  emcli save_masking_script \n" + 
	         "     -definition_name=masking_definition_name\n" + 
	         "     [-path=file_path]\n" +
	         "     [-file=file_name]\n" +
	         "      \n" +
	         "[ ] indica que o parâmetro é opcional\n" +
	         "      \n" +
	         "  Descrição:\n" +
	         "   Salva um script de mascaramento já gerado no caminho ou arquivo especificado.\n" +
	         "        \n" +
	         "  Opções:\n" + 
	         "   -definition_name\n" + 
	         "     Nome da definição de mascaramento. \n" +
	         "   -path\n" + 
	         "     Caminho do nome do arquivo para salvar o script de mascaramento. O nome do arquivo é gerado automaticamente. As opções -path e -file são mutuamente exclusivas. Somente caminho absoluto é permitido.\n" +
	         "   -file\n" + 
	         "     Nome do arquivo para salvar o script de mascaramento. O nome do arquivo deve incluir o caminho absoluto. A opção path ou file deve ser especificada.  \n" +
	         "  Saída:\n" + 
	         "    Mensagens de sucesso ou erro.\n" +
	         "        \n" +
	         "  Exemplos:\n\n" +
	         "O exemplo a seguir salva o script de mascaramento para a definição chamada mask_hr_data no diretório /tmp:\n\n" +
	         "    emcli save_masking_script\n" + 
	         "    -definition_name=mask_hr_data\n" +
	         "    -path=/tmp/\n\n" +
	         "O exemplo a seguir salva o script de mascaramento da definição chamada mask_hr_data em /tmp/abc.sql:\n\n" +
	         "    emcli save_masking_script\n" + 
	         "    -definition_name=mask_hr_data\n" +
	         "    -file=/tmp/abc.sql\n"
	     }, // USAGE

	     //IMPORT-MASKING-DEFINITION  
	     {"IMPORT_DEFINITION_SUMMARY", "\t\t  -- Importa a definição de mascaramento de um arquivo especificado."}, // SUMMARY

	     {"IMPORT_DEFINITION_USAGE", "  emcli import_masking_definition\n" + 
	        "     -file=import_file_name\n" + 
	        "     -definition_name = masking_definition_name\n" + 
	        "     -adm_name = application_data_model_name\n" + 
	        "     -target_name = db_name\n" + 
	        "     -target_type = db_type\n" + 
	        "       \n" +
	        "[ ] indica que o parâmetro é opcional\n" +
	        "       \n" +
	        "  Descrição:\n" +
	        "   Importa uma definição de mascaramento do arquivo XML especificado.\n" + 
	        "     \n" +
	        "  Opções:\n" + 
	        "   -file\n" + 
	        "     Nome totalmente qualificado do arquivo de definição de mascaramento no formato XML.\n" +
	        "   -definition_name\n" + 
	        "      Nome da definição de mascaramento a ser importada. O padrão é o nome da definição no arquivo XML.\n" +
	        "   -adm_name\n" + 
	        "      Nome do Modelo de Dados do Aplicativo associado. O padrão é o nome do ADM no arquivo XML.\n" +
	        "   -target_name\n" + 
	        "      Nome do banco de dados de destino. O padrão é o nome do banco de dados no arquivo XML.\n" +
	        "   -target_type\n" + 
	        "      Nome do tipo de banco de dados. O padrão é o tipo de banco de dados no arquivo XML.\n" +
	        "   \n" +
	        "  Saída :\n" + 
	        "    Mensagens de sucesso ou erro.\n" +
	        "   \n" +
	        "  Exemplos:\n\n" +
	        "O exemplo a seguir importa a definição de mascaramento do arquivo hr_mask.xml:\n\n" +
	        "    emcli import_masking_definition\n" + 
	        "       -file=/tmp/hr_mask.xml\n\n" +
	        "O exemplo a seguir importa a definição de mascaramento do arquivo hr_mask.xml com o nome de definição, nome do ADM, banco de dados de destino e tipo de banco de dados especificados:\n\n" +
	        "    emcli import_masking_definition\n" + 
	        "       -file=/tmp/hr_mask.xml -definition_name='hr mask' -adm_name='hr adm' -target_name=TestDb -target_type=oracle_database\n"
	     }, // USAGE

	     //EXPORT-MASKING-DEFINITION  
	     {"EXPORT_DEFINITION_SUMMARY", "\t\t  -- Exporta a definição de mascaramento para o caminho especificado."}, // SUMMARY

	     {"EXPORT_DEFINITION_USAGE", "  emcli export_masking_definition\n" + 
	        "     -definition_name=masking_definition_name\n" + 
	        "     [-path=file_path]\n" +
	        "     [-file=file_name]\n" +
	        "     \n" +
	        "[ ] indica que o parâmetro é opcional\n" +
	        "     \n" +
	        "  Descrição:\n" +
	        "    Exporta uma definição de mascaramento no formato XML.\n" +
	        "    \n" +
	        "  Opções:\n" + 
	        "   -definition_name\n" + 
	        "     Nome da definição de mascaramento a ser exportada.\n" + 
	        "   -path\n" + 
	        "     Local onde salvar o arquivo exportado. O nome do arquivo é gerado automaticamente. -path e -file se excluem mutuamente. Apenas um caminho absoluto é permitido. Se você não especificar um caminho, o arquivo será salvo no diretório atual.\n" +
	        "   -file\n" + 
	        "     Nome do arquivo exportado. O nome do arquivo deve incluir o caminho absoluto. -path e -file se excluem mutuamente. Se você não especificar um nome de arquivo, o arquivo será salvo com o nome da definição de mascaramento. Se nenhuma extensão for especificada, o padrão será .xml.\n" +
	        "     \n" +
	        "  Colunas de Saída:\n" + 
	        "    Mensagens de Sucesso/Erro.\n" +
	        "   \n" +
	        "  Exemplos:\n\n" +
	        "O exemplo a seguir exporta a definição de mascaramento mask_hr_data para um arquivo XML no caminho especificado:\n\n" +
	        "    emcli export_masking_definition\n" + 
	        "      -definition_name=mask_hr_data\n" +
	        "      -path=/tmp/ \n\n" +
	        "O exemplo a seguir exporta a definição de mascaramento mask_hr_data para um arquivo XML chamado abc.xml:\n\n" +
	        "    emcli export_masking_definition\n" + 
	        "      -definition_name=mask_hr_data\n" +
	        "      -file=/tmp/abc.xml \n"
	     }, // USAGE
	     
	     //SUBMIT-MASKING-JOB
	     {"SUBMIT_JOB_SUMMARY", "\t\t\t  -- Submete um job de mascaramento, exibe o id do job e o id de execução \n"}, // SUMMARY

	     {"SUBMIT_JOB_USAGE", "  emcli submit_masking_job\n" +
	        "    -definition_name=masking_definition_name\n" + 
	        "    -target_name=database_target_name\n" + 
	        "    -target_type=database_target_type\n" + 
	        "    [-encryption_key=encryption_key_string]\n" + 
	        "    [-create_new_tablespace]\n" +
	        "    [-tablespace_name=nome do tablespace para objetos temporários] \n" +
	        "    [-objects_to_move=ALL para mover objetos temporários e tabela $DMASK para tablespace personalizado] \n" +
	        "    [-host_preferred_creds=preferred_credentials_name]\n" + 
	        "    [-host_cred_name=credential_name]\n" + 
	        "    [-db_preferred_creds=preferred_credentials_name]\n" + 
	        "    [-db_cred_name=credential_name]\n" + 
	        "    [-parameters=name1:value1;name2:value2;...]\n" + 
	        "    [-script_file_location=script_file_location]\n" + 
	        "    [-script_file_name=script_file_name]\n" +
	        "    [-input_file=PWD_FILE_TAG:credentials_file_name]\n" + 
	        "    [-submit_mask=Y|N]\n" +
	        "    [-submit_export=Y|N]\n" +
	        "    [-full_database_export]\n" +
	        "    [-parameters_dump=\"name1:value1;name2:value2;...\"] \n" +
	        "    [-script | -format=[name:<pretty|script|csv>];\n" +
	        "                       [column_separator:\"column_sep_string\"];\n" + 
	        "                       [row_separator:\"row_sep_string\"];\n" + 
	        "    ]\n" + 
	        "\n" +
	        "[ ] indica que o parâmetro é opcional\n" +
	        "\n" +
	        "  Descrição:\n" +
	        "    Submete um job de mascaramento, exibe o ID do job e o ID de execução.\n" + 
	        "\n" +
	        "  Opções:\n" + 
	        "    -definition_name\n" +
			"      Nome da definição de mascaramento. \n" +
			"    -target_name\n" + 
	        "      O nome do alvo do banco de dados que será mascarado.\n" + 
	        "    -target_type\n" + 
	        "      O tipo de alvo do banco de dados que será mascarado.\n" + 
	        "    -encryption_key\n" +
		    "      Especifique uma chave de criptografia se a definição de mascaramento usar um formato substituto.\n" + 
	        "    -create_new_tablespace\n" +
	        "      Flag booliano para especificar se o usuário deseja criar um tablespace compactado para todos os objetos intermitentes.\n" +
	        "    -tablespace_name\n" +
		    "      Nome do tablespace temporário se diferente do padrão.\n" +
	        "    -objects_to_move\n" +
	        "      Se objects_to_move=ALL, as tabelas de mapeamento, preparação e $DMASK serão armazenadas em tablespace personalizado. Se não for especificado, as tabelas de mapeamento e preparação serão armazenadas em tablespace personalizado e a tabela $DMASK será armazenada no tablespace padrão.\n" +
	        "    -host_preferred_creds\n" + 
	        "      Tipo de credenciais preferenciais que serão usadas para estabelecer conexão com o host do banco de dados, que pode ser HostCredsNormal ou HostCredsPriv.\n" + 
	        "    -host_cred_name\n" + 
	        "      Nome da Credencial para usar ao conectar o host do banco de dados.\n" + 
	        "    -db_preferred_creds\n" + 
	        "      Tipo de credenciais preferenciais que serão usadas para estabelecer conexão com a instância do banco de dados, que pode ser DBCredsNormal ou DBCredsPriv.\n" + 
	        "    -db_cred_name\n" + 
	        "      Nome da Credencial para usar ao conectar a instância do banco de dados.\n" + 
	        "    -parameters\n" +
	        "      Lista de pares de nome/valor que representam as credenciais exigidas para conexão com a instância do banco de dados. Os parâmetros suportados são 'db_username', 'db_password', 'db_role', 'db_cred_name', 'host_username', 'host_password' e 'host_cred_name'. Para PDP, especifique parâmetros adicionais, como 'PDP', 'RUNAS' e 'PROFILE'.A opção 'PROFILE' só é aplicável ao Powerbroker.\n" + 
	        "    -script_file_location\n" + 
	        "      Local onde o script SQL será copiado e executado. Se não for especificado, o padrão será $ORACLE_HOME/dbs.\n" + 
	        "    -script_file_name\n" + 
	        "      Nome do arquivo de script para armazenar o script SQL de mascaramento. Se não for especificado, o nome será gerado automaticamente.\n" + 
	        "    -input_file\n" + 
	        "      Usado em conjunto com a opção 'parameters', que permite ao usuário armazenar valores de parâmetro, como nome de usuário e senha, em um arquivo distinto. A opção 'input_file' especifica um mapeamento entre uma tag e um caminho de arquivo local. A tag é especificada no lugar dos valores de parâmetro específicos da opção de parâmetros. Você pode especificar diversos parâmetros -input_file. O resultado seria uma combinação de todos os arquivos.\n" + 
	        "\n" +
	        "Para obter informações completas sobre o parâmetro -input_file, que inclui uma amostra de código, consulte \"-input_file Syntax Guidelines\" no guia Command Line Interface.\n" +
	        "\n" +
	        "    -submit_mask\n" +
	        "      Especifique se dados confidenciais devem ser substituídos por dados mascarados no banco de dados especificado (que não seja de produção). Resposta Y ou N.\n" + 
	        "    -submit_export\n" + 
	        "      Especifique se devem ser exportados dados mascarados do banco de dados especificado usando o Oracle Data Pump. Resposta Y ou N.\n" + 
	        "    -full_database_export\n" +
		    "      Flag de booliano para especificar se o banco de dados completo com dados mascarados ou somente os dados mascarados devem ser exportados. A operação padrão é exportar dados mascarados das tabelas presentes na definição de mascaramento.\n" +
	        "    -parameters_dump\n" +
	        "      Especifique pares de nome:valor se você quiser substituir parâmetros relacionados à opção de exportação.\n" +
	        "    -script\n" + 
	        "      Esta opção é equivalente a -format=\"name:script\"\n" +
	        "    -format\n" + 
	        "      Especificação do formato (o padrão é -format=\"name:pretty\").\n" + 
	        "      -format=\"name:pretty\" imprime a tabela de saída em um formato legível não destinado a parse pelos scripts.\n" + 
	        "      -format=\"name:script\" define o separador de colunas padrão com uma tabulação e o separador de linhas padrão com uma nova linha. As strings do separador de colunas e linhas podem ser especificadas para alterar esses padrões.\n" + 
	        "      -format=\"name:csv\" define o separador de coluna para uma vírgula e o separador de linha para uma nova linha.\n" + 
	        "      -format=\"name:script;column_separator:column_sep_string\" column-separa a saída do verbo por <column_sep_string>. As linhas são separadas pelo caractere de nova linha.\n" +
			"      -format=\"name:script;row_separator:row_sep_string\" row-separa a saída do verbo por <row_sep_string>. As colunas são separadas pelo caractere de tabulação.\n" +
	        "\n" +
	        "  Colunas de Saída:\n" + 
	        "    ID do Job, ID de Execução\n" +
			 "\n" +
	        "  Exemplos:\n\n" +
	        "O exemplo a seguir submete um job de mascaramento para uma definição de mascaramento chamada email1 e retorna o ID do job e o ID de execução:\n\n" +
	        "    emcli submit_masking_job -definition_name=email1 -target_name=testdb -target_type=oracle_database " +
	            " -parameters=\"db_username:sys;db_password:password;db_role:SYSDBA;db_cred_name:DBCREDS;host_username:test;host_password:password;host_cred_name:HOSTCREDS\" \n\n" +
	        "O exemplo a seguir submete um job de mascaramento para uma definição de mascaramento chamada email1 e retorna o ID do job e o ID de execução. Ele presume que a credencial padrão esteja definida como DBCredsNormal:\n\n" +
	        "    emcli submit_masking_job -definition_name=email1 -target_name=testdb -target_type=oracle_database \n\n" +
	        "O exemplo a seguir submete um job de mascaramento para uma definição de mascaramento chamada email1 e retorna o ID do job e o ID de execução. Ele obtém as credenciais dos arquivos host_creds.txt e db_creds.txt::\n\n" +
	        "    emcli submit_masking_job -definition_name=email1 -target_name=testdb -target_type=oracle_database " +
	            " -parameters=\"HOST_CREDS;DB_CREDS\" -input_file=HOST_CREDS:host_creds.txt -input_file=DB_CREDS:db_creds.txt\n\n" +
	        "É possível também especificar ambas as credenciais em um arquivo e usar apenas uma tag -input_file. Se PDP for utilizado, informe os valores em parameters/input_file da seguinte forma:\n\n" +
	        "SUDO\n\n" +
	        "db_username:sys;db_password:password;db_role:SYSDBA;host_username:user2;host_password:password;PDP:SUDO;RUNAS:user1\n\n" +
	        "POWERBROKER\n\n" +
	        "db_username:sys;db_password:password;db_role:SYSDBA;host_username:user2;host_password:password;PDP:POWERBROKER;RUNAS:user1;PROFILE:profile\n\n" +
	        "O exemplo a seguir submete um job de mascaramento para uma definição de mascaramento chamada email2 e retorna o ID do job e o ID de execução. Ele usa a credencial de banco de dados com nome DB_NC e a credencial de host com nome HOST_NC. Como a definição de mascaramento usa um formato substituto, o exemplo inclui a chave de criptografia abcd. Os valores especificados substituem o nome e o local do arquivo de script padrão:\n\n" +
	        "    emcli submit_masking_job -definition_name=email2 -target_name=testdb " +
	            " -target_type=oracle_database -db_cred_name=DB_NC -host_cred_name=HOST_NC -encryption_key=abcd" +
	            " -script_file_location=/tmp -script_file_name=email1.sql\n"
	     } // USAGE
	  };  

	  /**
	   * This is the single hook ListResourceBundle needs from a subclass. The inherited lookup
	   * code calls it, so callers normally fetch values through getString instead of calling it
	   * themselves.
	   */
	  @Override
	  public Object[][] getContents()
	  {
	    // Returns the shared static array itself, not a copy, so every call hands back the same
	    // rows. Because the loader reads the array only once and keeps its own map, editing the
	    // array afterwards would not change strings already loaded into that map.
	    return contents;
	  }
}
