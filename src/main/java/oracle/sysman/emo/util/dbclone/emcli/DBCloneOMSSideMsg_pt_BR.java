/*
 * Holds the Brazilian Portuguese versions of the clone command's messages, using the same keys as
 * the Korean bundle, as a java.util.ListResourceBundle. For Locale pt_BR, ResourceBundle.getBundle
 * tries this class first, then a plain _pt bundle, then the base bundle. A key not found here
 * falls back along that chain. Callers look texts up by key, and the superclass serves them from
 * the table that getContents returns, so adding a message means adding a key/text row here and in
 * each sibling locale.
 */
package oracle.sysman.emo.util.dbclone.emcli;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle builds this class reflectively from its fully qualified name. Both the
 * class name suffix and the package must therefore stay exactly as they are for the pt_BR locale
 * to resolve to it.
 */
public class  DBCloneOMSSideMsg_pt_BR extends ListResourceBundle
{
	/**
	 * Each entry is a two-element row: a String key, then the Portuguese text for that key. Row
	 * order does not matter, because lookups go by key. Placeholders such as {0} and {1} are
	 * filled by the caller. In UNABLE_TO_SET_PROPERTY_VALUE, the doubled apostrophes around {0}
	 * come out as one quote on each side of the value when the text is passed through
	 * java.text.MessageFormat. A plain apostrophe there would instead start a quoted section and
	 * leave {0} unreplaced. The ERROR_CLONE_JOB_SUBMISSION text has no slot and ends in a colon
	 * and space.
	 */
	static final Object[][] contents =
	{
		{"PARSING_CMD_LINE_ARGS",  "Fazendo o parse de argumentos da linha de comandos..."},

		{"VALIDATING_PARAMS",      "Validando parâmetros..."},

		{"JOB_PREPARATION",        "Preparando para a submissão do job de clonagem do banco de dados..."},

		{"JOB_SUBMISSION",         "O job de clonagem {0} foi submetido com sucesso. ID de Execução do Job: {1}"},
		{"SYNTAX_ERROR_CLONE_TYPE", "Erro de Sintaxe: clone_type deve ser \"DUPLICATE\", \"STAGING\" ou \"EXISTING_BACKUP\"."},

		{"SYNTAX_ERROR_SOURCE_STAGING_AREA",          "Erro de Sintaxe: source_staging_area pode ser especificado somente quando \"clone_type\" for \"STAGING\"."},

		{"SYNTAX_ERROR_INVALID_STORAGE_TYPE",          "Erro de Sintaxe: storage_type deve ser ASM ou FILE_SYSTEM."},


		{"DEFAULT_JOB_DESC",      "Job de clonagem submetido pela Interface de Linhas de Comando do Enterprise Manager."},


		{"NO_CREDENTIALS_SET",           "Erro: Não é possível recuperar o banco de dados ou as credenciais preferenciais do host de destino \"{0}\"."},

		{"NO_WIN_SVC_CREDENTIALS_SET",           "Advertência: não é possível recuperar as credenciais preferenciais do destino \"{0}\" do host de serviço do Windows."},

		{"NO_NAMED_CREDENTIALS_SET",           "Erro: Não é possível recuperar as credenciais com nome \"{0}\" do usuário \"{1}\"."},

		{"INVALID_CRED_TYPE",           "Erro: credencial inválida \"{0}\" para o tipo de credencial \"{1}\"."},

		{"SYNTAX_ERROR_NO_ASM_CREDS",            "Erro de Sintaxe: asm_inst_creds_name não especificado para storage_type=ASM."},

		{"SYNTAX_ERROR_NO_DATABASE_AREA",        "Erro de Sintaxe: dest_database_area deve ser especificado caso dest_recovery_area seja especificado."},

		{"SYNTAX_ERROR_LISTENER_NAME_PORT",        "Erro de Sintaxe: dest_listener_name e dest_listener_port devem ser especificados em conjunto."},
		{"SYNTAX_ERROR_LISTENER_NAME_PORT_REDUNDANT",        "Erro de Sintaxe: os parâmetros dest_listener_name e dest_listener_port não são válidos para dest_listener_selection=GRID_INFRA."},

		{"ERROR_CLONE_JOB_SUBMISSION", "Erro ao submeter o job de clonagem do banco de dados: "},

		{"ERROR_SRC_STAGING_AREA_INSIDE_ROOH","Erro: valor inválido especificado para o parâmetro source_staging_area. O caminho especificado está dentro de um Oracle home somente para leitura. Especifique um diretório que não esteja dentro do Oracle home somente para leitura."},


		{"ERROR_STAGING_AREA_INSIDE_ROOH", "Erro: valor inválido especificado para o parâmetro dest_staging_area. O caminho especificado está dentro de um Oracle home somente para leitura. Especifique um diretório que não esteja dentro do Oracle home somente para leitura."},

		{"ERROR_DATABASE_AREA_INSIDE_ROOH",    "Erro: valor inválido especificado para o parâmetro dest_database_area. O caminho especificado está dentro de um Oracle home somente para leitura. Especifique um diretório que não esteja dentro do Oracle home somente para leitura."},

		{"ERROR_RECOVERY_AREA_INSIDE_ROOH", "Erro: valor inválido especificado para o parâmetro dest_recovery_area. O caminho especificado está dentro de um Oracle home somente para leitura. Especifique um diretório que não esteja dentro do Oracle home somente para leitura."},

		{"SYNTAX_ERROR_POINT_IN_TIME",
                         "Erro de Sintaxe: pitr_date e pitr_scn não podem ser especificados juntos."},

		{"SYNTAX_ERROR_ENCRYPTION_MODE",           
                         "Erro de Sintaxe: encryption_mode deve ser \"WALLET\" ou \"PASSWORD\" OU \"DUAL\"."},

		{"SYNTAX_ERROR_BACKUPS_CREDS",
                         "Erro de Sintaxe: db_backups_creds_name deve ser especificado para encryption_mode=PASSWORD ou encryption_mode=DUAL."},

		{"SYNTAX_ERROR_MEMORY_MANAGEMENT",           
                         "Erro de Sintaxe: memory_management deve ser \"AUTO\" ou \"AUTO_SHARED\"."},
		{"SYNTAX_ERROR_NO_TOTAL_MEMORY",
                         "Erro de Sintaxe: total_memory_size deve ser especificado para AUTO memory_management."},

		{"SYNTAX_ERROR_NO_SGA_PGA_MEMORY",
                         "Erro de Sintaxe: sga_size e pga_size devem ser especificados para AUTO_SHARED memory_management."},

		{"CANNOT_ADD_ARCHIVE_LOG_DEST",            "Erro: não é possível especificar mais de nove destinos do log de arquivamento."},

		{"SYNTAX_ERROR_BACKUPS_LOCATION",      "Erro de Sintaxe: are_backups_on_dest_host só deve ser especificado com db_backups_location."},




		{"UNABLE_TO_PARSE_DATA_FILE",           "Erro: não é possível fazer parsing do arquivo de dados de entrada."},

		{"INVALID_REFRESH_OPTION",           "Erro: a opção de atualização só se aplica a bancos de dados totalmente clonados."},

		{"UNABLE_TO_SET_PROPERTY_VALUE", "Erro: não é possível definir o valor da propriedade ''{0}''."},

		{"INVALID_PROFILE_OPTION", "Erro: a Criação do Perfil não é suportada na opção de atualização."},

		{"DUPLICATE_NOT_SUPPORTED_PRE_11G", "O uso da opção Duplicação do Recovery Manager só é suportado no banco de dados versão 11.1.0.0 ou superior."}
	};

	/**
	 * The superclass invokes this once, on the first lookup, and builds its key-to-text map from
	 * the rows. A null key or value in the table surfaces as a NullPointerException at that point.
	 */
	public Object[][] getContents()
	{
		// Hands back the static array rather than a new one, so all instances of this bundle share
		// these rows.
		return contents;
	}                 

}
