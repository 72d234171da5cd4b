/*
 * Supplies the Brazilian Portuguese texts for messages about keystores, tablespace encryption
 * jobs, target lookup and argument checks, through Java's ResourceBundle lookup. Callers ask for a
 * message by its string key, and ListResourceBundle finds the matching text in the key/value table
 * held here. The table is built once and is not changed afterwards. Keys not found in this table
 * are looked up in the parent bundle that ResourceBundle attaches to it.
 */
package oracle.sysman.db.adm.sec.tde.emcli;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class for the pt_BR locale by matching the _pt_BR suffix on
 * the bundle's base name. Renaming the class or changing its package stops that lookup, and the
 * base bundle is then used instead. Each key here has to match the key the calling code asks for
 * exactly, including case. A key that is misspelled is not found in this table and is looked up in
 * the parent bundle instead.
 */
public class TDEOperationOMSSideMsg_pt_BR extends ListResourceBundle implements TDEOperationOMSSideMsgID {
	/**
	 * ListResourceBundle calls this on the first lookup and copies the rows into a hash map. For
	 * that reason, a later row with the same key replaces an earlier one. A null key or value
	 * causes a NullPointerException when the map is built. The shared static array is returned
	 * directly, so changing it at run time would affect every bundle lookup.
	 */
	public Object[][] getContents() {
		return contents;
	}
	
	/**
	 * Each row is a pair of key and text. Numbered placeholders follow java.text.MessageFormat
	 * syntax. For example, formatting ENCRYPT_TS_ONLINE_SUCCESS with J1 and USERS gives "Foi
	 * submetido com sucesso o Job J1 do DBMS para criptografar o tablespace "USERS"...". In that
	 * syntax a single quote starts quoted text, so an apostrophe has to be written twice to appear
	 * in the output. The \n sequences in FETCH_KEYSTORE_DETAILS_SUCCESS put each keystore field on
	 * its own line. TARGET_NAME and the keys next to it map to their own names, so those column
	 * titles are shown untranslated.
	 */
	static private final Object[][] contents = {
	
		{ "KEYSTORE_CHANGE_PASSWORD_SUCCESS", "Senha da área de armazenamento de chaves alterada com sucesso" }, 
		{ "KEYSTORE_CHANGE_PASSWORD_DB_VERSION_ERROR","A operação Alterar senha da área de armazenamento de chaves é suportada da versão 12.1 do BD em diante." },
		{ "KEYSTORE_BACKUP_DB_VERSION_ERROR","A operação Fazer backup da área de armazenamento de chaves é suportada da versão 12.1 do BD em diante." },
		
		{ "KEYSTORE_BACKUP_SUCCESS","Área de armazenamento de chaves submetida a backup com sucesso" }, 
		{ "KEYSTORE_BACKUP_ERROR","Erro ao criar o backup da área de armazenamento de chaves" }, 
		{ "KEYSTORE_BACKUP_ERROR_WITH_LOCATION","Erro ao criar o backup da área de armazenamento de chaves em um local de backup especificado \"{0}\"" }, 
		{ "INVALID_TARGET_FOR_WALLET_BACKUP","O backup da área de armazenamento de chaves só é permitido no contêiner-raiz ou na instância stand-alone " },
		
		{ "NO_DETAILS_AVAILABLE","Nenhuma entrada localizada" }, 
		
		{ "TARGET_NAME", "TARGET_NAME" },{ "TARGET_TYPE", "TARGET_TYPE"},
		{ "KEYSTORE_STATUS", "KEYSTORE_STATUS" },{ "KEYSTORE_TYPE", "KEYSTORE_TYPE" },{ "KEYSTORE_LOCATION", "KEYSTORE_LOCATION" }, 

		{ "TABLESPACE_NAME","Nome" },
		{ "TABLESPACE_STATUS","Status" },
		{ "TABLESPACE_ENC_ALGO","Algoritmo" },  

		
		{ "INVALID_TARGET_NAME","Nome inválido \"{0}\" do alvo." },
		
		{ "INVALID_TARGET_TYPE","Tipo inválido \"{0}\" do alvo." },
		
		{ "INVALID_TDE_OPERATION","Operação inválida \"{0}\" do tde." }, 
		{ "INVALIDE_TABLESPACE_NAME", "Nome inválido \"{0}\" do tablespace." },
		{ "INVALIDE_ALGORITHM_NAME", "Valor de algoritmo inválido \"{0}\"." }, 

		
		{ "INVALIDE_KEEP_OPTION_VALUE", "Valor inválido da opção keep. As opções válidas são: 'yes' ou 'no'" }, 

		{ "INVALIDE_TS_ENCRYPTED_OPTION_VALUE", "Valor inválido da opção encrypted. As opções válidas são: 'yes' ou 'no'" },
		
		{ "NO_ENCRYPTED_TS_MSG","Nenhum tablespace criptografado encontrado no banco de dados de destino especificado" },
		{ "NO_UNENCRYPTED_TS_MSG","Nenhum tablespace não criptografado encontrado no banco de dados de destino especificado" },
		{ "INVALID_WALLET_PASSWORD", "Senha do wallet é inválida." }, 

		{ "ENCRYPT_TS_ONLINE_SUCCESS", "Foi submetido com sucesso o Job {0} do DBMS para criptografar o tablespace \"{1}\" usando a funcionalidade on-line TDE." },
		{ "DECRYPT_TS_ONLINE_SUCCESS", "Foi submetido com sucesso o Job {0} do DBMS para decriptografar o tablespace \"{1}\" usando a funcionalidade on-line TDE."},
		{ "REKEY_TS_ONLINE_SUCCESS", "Foi submetido com sucesso o Job {0} do DBMS para rechavear o tablespace \"{1}\" usando a funcionalidade on-line TDE."},
		{ "FINISH_TS_ONLINE_SUCCESS", "Foi submetido com sucesso o Job {0} do DBMS para finalizar a operação executada anteriormente no tablespace \"{1}\" usando a funcionalidade on-line TDE."},
 
		{ "ENCRYPT_TS_OFFLINE_SUCCESS", "Foi submetido com sucesso o Job {0} do DBMS para criptografar o tablespace \"{1}\" usando a funcionalidade off-line TDE." },
		{ "DECRYPT_TS_OFFLINE_SUCCESS", "Foi submetido com sucesso o Job {0} do DBMS para decriptografar o tablespace \"{1}\" usando a funcionalidade off-line TDE."},

		{ "MAKE_TS_OFFLINE_SUCCESS", "Foi submetido com sucesso o Job {0} do DBMS para colocar o tablespace \"{1}\" off-line." },

		{ "MAKE_TS_ONLINE_SUCCESS", "Foi submetido com sucesso o Job {0} do DBMS para colocar o tablespace \"{1}\" on-line." },

		
		{ "FETCH_KEYSTORE_DETAILS_SUCCESS", "Os detalhes do armazenamento de chaves são como se segue: \n Status: {0} \n Tipo: \"{1}\" \n Localização: \"{2}\" " }, 

		{ "OPEN_KEYSTORE_SUCCESS", "Armazenamento de chaves aberto com sucesso."},

		{ "CLOSE_KEYSTORE_SUCCESS", "Armazenamento de chaves fechado com sucesso."},

		{ "REKEY_MASTER_KEY_SUCCESS", "Operação de rechaveamento bem-sucedida."},

		
		{ "ENCRYPT_TS_ONLINE_ERROR", "Falha ao submeter o Job do DBMS por causa de \"{0}\" para criptografar o tablespace \"{1}\" usando a funcionalidade on-line TDE." },
		{ "DECRYPT_TS_ONLINE_ERROR", "Falha ao submeter o Job do DBMS por causa de \"{0}\" para decriptografar o tablespace \"{1}\" usando a funcionalidade on-line TDE."},
		{ "REKEY_TS_ONLINE_ERROR", "Falha ao submeter o Job do DBMS por causa de \"{0}\" para rechavear o tablespace \"{1}\" usando a funcionalidade on-line TDE."},
		{ "FINISH_TS_ONLINE_ERROR", "Falha ao submeter o Job do DBMS em decorrência de \"{0}\" para finalizar a operação executada anteriormente no tablespace \"{1}\" usando a funcionalidade on-line TDE."},
 
		{ "ENCRYPT_TS_OFFLINE_ERROR", "Falha ao submeter o Job do DBMS por causa de \"{0}\" para criptografar o tablespace \"{1}\" usando a funcionalidade off-line TDE." },
		{ "DECRYPT_TS_OFFLINE_ERROR", "Falha ao submeter o Job do DBMS por causa de \"{0}\" para decriptografar o tablespace \"{1}\" usando a funcionalidade off-line TDE."},

		{ "MAKE_TS_OFFLINE_ERROR", "Falha ao submeter o Job do DBMS por causa de \"{0}\" para colocar o tablespace \"{1}\" off-line." },

		{ "MAKE_TS_ONLINE_ERROR", "Falha ao submeter o Job do DBMS por causa de \"{0}\" para colocar o tablespace \"{1}\" on-line." },

		
		{ "FETCH_KEYSTORE_DETAILS_ERROR", "Erro ao extrair detalhes do armazenamento de chaves." }, 

		{ "OPEN_KEYSTORE_ERROR", "Erro ao abrir o armazenamento de chaves."},
		
		{ "CLOSE_KEYSTORE_ERROR", "Erro ao fechar o armazenamento de chaves."},

		{ "REKEY_MASTER_KEY_ERROR", "A operação de rechaveamento não foi bem-sucedida."},

		
		{ "NEED_PRIV_CONNECT_TARGET","O usuário do EM precisa do privilégio {0} para poder estabelecer conexão com o alvo." }, 
		{ "TARGET_DOES_NOT_EXIST_ERR", "Erro: Não existe nenhum alvo com o nome \"{0}\" do tipo \"{1}\"" }, 
		{ "UNSUPPORTED_TARGET_TYPE","Erro: Atualmente, não há suporte de EMCLI para o tipo de alvo em questão." },
		{ "SYS_SHOULDBE_AS_SYSDBA_ERR","Erro: SYS deve estar conectado como SYSDBA. Especifique a atribuição usando o argumento -role." }, 
		{ "INVALID_PARAMS_REASON_ERR", "Erro: um ou mais parâmetros são inválidos: \"{0}\"" }, 
		{ "GENERIC_ERROR", "Erro: \"{0}\"" }, 
		
		{ "INVALID_CONNECT_AS","Erro: o argumento -connect_as informado é inválido. Ele deve ser fornecido em um destes formatos: DBUserName:***;DBPassword:***;DBRole:*** ou DBUserName:***;DBPassword:*** ou DBNamedCreds:*** ou DBCredsOwner:***;DBNamedCreds:***" }, 
		{ "VALIDATION_SUCCESS","Sucesso!! Todas as opções especificadas são válidas e as ações podem ser executadas sem falha." }, 

		{ "CONNECTAS_MUST_MSG", "Erro: o argumento -connect_as deve ser informado." }, 
		{ "UNSUPPORTED_ACTION_MSG", "Erro: ação não suportada especificada." }, 

		{ "USERNAME_NOT_SQLNAME","Erro: nome de usuário especificado não é um nome sql simples." },
		
		{ "RESOURCE_NAME", "Nome do Recurso" },{ "RESOURCE_TYPE", "Tipo de Recurso" }


		};
}
