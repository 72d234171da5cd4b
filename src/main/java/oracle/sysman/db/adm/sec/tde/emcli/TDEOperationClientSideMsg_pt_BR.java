/*
 * Supplies the Brazilian Portuguese text for the emcli tde verb: two help-group titles, a one-line
 * summary of the supported TDE operations, and the full usage and help page with options and
 * numbered examples. getContents hands the static key/value table to ListResourceBundle, which
 * turns it into a lookup map the first time any key is requested. Keys not defined here are
 * resolved through the parent bundle chain, so the base-name bundle supplies any missing text. The
 * only state is the static array, and nothing here depends on call order beyond that lazy first
 * load.
 */
package oracle.sysman.db.adm.sec.tde.emcli;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by appending the pt_BR locale suffix to the base name
 * TDEOperationClientSideMsg in this package, then creates it through reflection. So the class must
 * stay public and keep an accessible no-argument constructor, here the implicit default one.
 * Lookups match keys by exact string, so a key misspelled here is never found in this bundle. The
 * request then falls back to the parent bundle's text without any error.
 */
public class TDEOperationClientSideMsg_pt_BR extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this lazily, on the first getObject, getString or keySet call, and
   * copies every row into its own HashMap. Each row must be a two-element array holding a String
   * key and a non-null value. A null key or value throws NullPointerException while that map is
   * built. If a key appears twice, the later row overwrites the earlier one. All values here are
   * Strings, so getString can cast them. A non-String value would make getString throw
   * ClassCastException for that key.
   */
  @Override
public Object[][] getContents()
  {
    // Returns the same static array on every call rather than a copy. Because the superclass
    // builds its map only once and keeps it, any change made to this array after the first lookup
    // would not show up through the bundle.
    return contents;
  }
  
  /**
   * Each row pairs a key with its localized text. The two help-group keys carry identical text.
   * The summary begins with two tab characters and spaces so that it lines up after the verb name
   * in a help listing. The usage entry is made only of string literals joined with the plus
   * operator, so it is a constant expression and becomes a single String. Its layout comes from
   * the embedded newline escapes and leading spaces, which must stay intact for the options and
   * examples to stay aligned. The doubled backslashes in the sample backup path print as single
   * backslashes. The escaped quotes print as literal double quotes around the sample values.
   */
  private static final Object[][] contents = {
	{"TDE_OPERATION_HELP_GROUP", "Verbos de Operações do TDE - Oracle Database"},
	{"TDE_OPERATION_MGMT_HELP_GROUP", "Verbos de Operações do TDE - Oracle Database"},
	{"TDE_OPERATION_SUMMARY", "\t\t  -- Executar operação do TDE, como REKEY, CLOSE, OPEN, KEYSTORE DETAILS, BACKUP KEYSTORE, CHANGE KEYSTORE PASSWORD, ENCRYPT TABLESPACE, DECRYPT TABLESPACE, REKEY TABLESPACE, FINISH TABLESPACE, OFFLINE TABLESPACE, ONLINE TABLESPACE, LIST TABLESPACES em um banco de dados de destino em questão. O mesmo verbo também pode ser usado para listar todos os bancos de dados com os detalhes do TDE LIST DATABASES"},

{"TDE_OPERATION_USAGE",
    "  emcli tde\n" +
"        -target_name=\"target_name\"\n" +
"        -target_type=\"target_type\"\n" +
"        -operation=\"operation\"\n" +
"        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" or \"DBNamedCreds:unamedcreds\" ou \"DBCredsOwner:ucredsowner;DBNamedCreds:unamedcreds\" \n" +
"        [-wallet_password=\"wallet_password\"]\n" +
"        [-wallet_new_password=\"new_wallet_password\"]\n" +
"        [-wallet_location=\"wallet_location\"]\n" +
"        [-keystore_type =\"HSM\"]\n" +
"        [-keystore_status =\"open\"]\n" +
"        [-tablespace=\"tablespace\"]\n" +
"        [-backup_id=\"new_backup_101\"]\n" +
"        [-backup_location=\"\\scratch\\oracle\\wallet\"]\n" +
"        [-encrypted=\"yes/no\" default \"no\" ]\n" +
"        [-tablespace=\"tablespace\"]\n" +
"        [-algorithm=\"algorithm\"]\n" +
"        [-master_key_tag=\"NEW MASTER KEY\"]\n" +
"        [-keep=\"yes/no\" default \"no\" ]\n" +
"" +
"  [ ] indica que o parâmetro é opcional. \n" +
"" +
"\n" +
"  Descrição:\n" +
"    Executa operações do TDE em um banco de dados de destino em questão. \n" +
"\n" +
"  Opções:\n" +
"    -target_name\n" +
"        Nome do alvo. \n" +
"    -target_type\n" +
"        Tipo de alvo. Os valores possíveis para o tipo de alvo nesse verbo são:\n" +
"            - oracle_database\n" +
"            - rac_database\n" +
"        O valor padrão para esse argumento é oracle_database\n" +
"    -operation\n" +
"        Nome da operação do tde. O nome da operação faz distinção entre maiúsculas e minúsculas. Estas operações são suportadas: 1.rekey 2.open_keystore 3.close_keystore 4.make_tablespace_offline 5.make_tablespace_online 6.encrypt_tablespace_online 7.decrypt_tablespace_online 8.rekey_tablespace_online 9.finish_tablespace_online 10.encrypt_tablespace_offline 11.decrypt_tablespace_offline  \n" +
"    -connect_as\n" +
"        Conecte-se ao banco de dados de destino como. Essa opção permite que o usuário altere a senha de outro usuário sem precisar efetuar log-in como esse usuário. Deve ser especificada em qualquer um dos seguintes formatos:\n" +
"           -- \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"\n" +
"           -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" \n" +
"        Se isso não for especificado, a senha será alterada por conta própria. \n" +
"    -wallet_password\n" +
"        No contexto da operação REKEY/CLOSE/OPEN/BACKUP/CHANGE PASSWORD, a senha da Wallet é obrigatória para executar a operação de gerenciamento de wallets do TDE.\n" +
"    -wallet_new_password\n" +
"        No contexto da operação CHANGE PASSWORD, a Nova senha da Wallet é obrigatória para alterar a senha.\n" +
"    -wallet_location\n" +
"        No contexto da operação de gerenciamento de wallets do TDE, o local da Wallet é obrigatório para identificar a wallet.\n" +
"    -keystore_type\n" +
"        No contexto da operação list_databases, a opção keystore_type pode ser usada para filtrar o resultado.\n" +
"    -keystore_status\n" +
"       No contexto da operação list_databases, a opção keystore_status pode ser usada para filtrar o resultado.\n" +
"    -backup_id\n" +
"        No contexto da operação de backup da área de armazenamento de chaves do TDE, o id de backup da área de armazenamento de chaves é opcional; se essa entrada não for fornecida, o timestamp do servidor atual será usado como o id de backup.\n" +
"    -backup_location\n" +
"        No contexto da operação de backup da área de armazenamento de chaves do TDE, o local do backup da área de armazenamento de chaves é opcional; se essa entrada não for fornecida, o local atual da área de armazenamento de chaves será usado para armazenar o arquivo da área de armazenamento de chaves submetido a backup.\n" +
"    -encrypted\n" +
"        No contexto da operação de listagem de tablespaces do TDE, a opção encrypted filtra os tablespaces com base no status de criptografia\n" +
"    -tablespace\n" +
"        No contexto da operação do TDE, o nome do Tablespace é obrigatório para executar criptografia/decriptografia/rechaveamento do nome do tablespace em questão.\n" +
"    -algorithm\n" +
"        No contexto da operação do TDE, o algoritmo de criptografia é obrigatório para executar criptografia/rechaveamento no tablespace em questão.\n" +
"    -master_key_tag\n" +
"        Com a operação de rechaveamento, o administrador pode fornecer uma tag para identificar a chave mestra. A identificação da chave mestra com uma tag é permitida a partir da versão 12.1 do banco de dados. Esse é um parâmetro opcional; por padrão, \"NEW MASTER KEY\" seria usado como TAG.\n" +
"    -keep\n" +
"       Indica se os arquivos de dados antigos devem ou não ser mantidos após a operação de criptografia/decriptografia/rechaveamento do tablespace. Valores possíveis: \n" +
"          yes - mantém os arquivos de dados antigos. \n" +
"           no - não mantém os arquivos de dados antigos. \n" +
"         O valor padrão dessa opção é NO. \n" +
"\n" +
" Exemplos \n" +
"    Consulte os seguintes exemplos:\n" +
"  Exemplo 1:\n" +
"     O exemplo a seguir tenta fechar a wallet do tde no tdeEnabledDatabase alvo. \n" +
"    emcli tde \n" +
"          -target_name=tdeEnabledDatabase\n" +
"          -target_type=oracle_database\n" +
"          -operation=close\n" +
"          -wallet_password=Testing_1234\n" +
"        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
"\n" +
"  Exemplo 2:\n" +
"     O exemplo a seguir tenta abrir a wallet do tde no tdeEnabledDatabase alvo. \n" +
"    emcli tde\n" +
"          -target_name=tdeEnabledDatabase\n" +
"          -target_type=oracle_database\n" +
"          -operation=open\n" +
"          -wallet_password=Testing_1234\n" +
"        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
"\n" +
"  Exemplo 3:\n" +
"     O exemplo a seguir tenta rechavear a chave mestra no tdeEnabledDatabase alvo. \n" +
"    emcli tde \n" +
"          -target_name=tdeEnabledDatabase\n" +
"          -target_type=oracle_database\n" +
"          -operation=rekey\n" +
"          -master_key_tag=\"new_rekey_101\"\n" +
"          -wallet_password=Testing_1234\n" +
"        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
"\n" +
"  Exemplo 4:\n" +
"     O exemplo a seguir tenta fazer backup da área de armazenamento de chaves. O ID e o local do backup são argumentos opcionais. Por padrão, o local do backup será o local atual da área de armazenamento de chaves e o id do backup será o timestamp do servidor atual. A operação backup_keystore é suportada da versão 12.1 do BD em diante.\n" +
"    emcli tde \n" +
"          -target_name=tdeEnabledDatabase\n" +
"          -target_type=oracle_database\n" +
"          -operation=backup_keystore\n" +
"          -backup_id=\"new_backup_101\"\n" +
"          -backup_location=\"\\scratch\\oracle\\wallet\\\"\n" +
"          -wallet_password=Testing_1234\n" +
"        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
"\n" +
"  Exemplo 5:\n" +
"     O exemplo a seguir tenta alterar a senha da área de armazenamento de chaves. A operação change_keystore_password é suportada da versão 12.1 do BD em diante.\n" +
"    emcli tde \n" +
"          -target_name=tdeEnabledDatabase\n" +
"          -target_type=oracle_database\n" +
"          -operation=change_keystore_password\n" +
"          -wallet_password=Testing_1234\n" +
"          -wallet_new_password=Testing#4321\n" +
"        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
"\n" +
"  Exemplo 6:\n" +
"     O seguinte exemplo extrai detalhes do armazenamento de chaves para o alvo especificado\n" +
"    emcli tde \n" +
"          -target_name=tdeEnabledDatabase\n" +
"          -target_type=oracle_database\n" +
"          -operation=keystore_details\n" +
"          -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
"\n" +
"  Exemplo 7:\n" +
"     O exemplo a seguir torna o tablespace on-line no tdeEnabledDatabase alvo. \n" +
"    emcli tde\n" +
"          -target_name=tdeEnabledDatabase\n" +
"          -target_type=oracle_database\n" +
"          -operation=make_tablespace_online\n" +
"          -tablespace=EXAMPLE_TS_1\n" +
"        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
"\n" +
"  Exemplo 8:\n" +
"     O exemplo a seguir torna o tablespace off-line no tdeEnabledDatabase alvo. \n" +
"    emcli tde\n" +
"          -target_name=tdeEnabledDatabase\n" +
"          -target_type=oracle_database\n" +
"          -operation=make_tablespace_offline\n" +
"          -tablespace=EXAMPLE_TS_1\n" +
"        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
"\n" +
"  Exemplo 9:\n" +
"     O exemplo a seguir criptografa o tablespace usando a funcionalidade on-line no tdeEnabledDatabase alvo. \n" +
"    emcli tde\n" +
"          -target_name=tdeEnabledDatabase\n" +
"          -target_type=oracle_database\n" +
"          -operation=encrypt_tablespace_online\n" +
"          -tablespace=EXAMPLE_TS_1\n" +
"          -algorithm=AES256\n" +
"          -keep=yes      \n" +
"        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
"\n" +
"  Exemplo 10:\n" +
"     O exemplo a seguir rechaveia o tablespace usando a funcionalidade on-line no tdeEnabledDatabase alvo. \n" +
"    emcli tde\n" +
"          -target_name=tdeEnabledDatabase\n" +
"          -target_type=oracle_database\n" +
"          -operation=rekey_tablespace_online\n" +
"          -tablespace=EXAMPLE_TS_1\n" +
"          -algorithm=AES192\n" +
"          -keep=yes      \n" +
"        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
"\n" +
"  Exemplo 11:\n" +
"     O exemplo a seguir decriptografa o tablespace usando a funcionalidade on-line no tdeEnabledDatabase alvo. \n" +
"    emcli tde\n" +
"          -target_name=tdeEnabledDatabase\n" +
"          -target_type=oracle_database\n" +
"          -operation=decrypt_tablespace_online\n" +
"          -tablespace=EXAMPLE_TS_1\n" +
"          -keep=yes      \n" +
"        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
"\n" +
"  Exemplo 12:\n" +
"     O exemplo a seguir criptografa o tablespace usando a funcionalidade off-line no tdeEnabledDatabase alvo. \n" +
"    emcli tde\n" +
"          -target_name=tdeEnabledDatabase\n" +
"          -target_type=oracle_database\n" +
"          -operation=encrypt_tablespace_offline\n" +
"          -tablespace=EXAMPLE_TS_1\n" +
"          -algorithm=AES256\n" +
"           -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
"\n" +
"  Exemplo 13:\n" +
"     O exemplo a seguir decriptografa o tablespace usando a funcionalidade off-line no tdeEnabledDatabase alvo. \n" +
"    emcli tde\n" +
"          -target_name=tdeEnabledDatabase\n" +
"          -target_type=oracle_database\n" +
"          -operation=decrypt_tablespace_offline\n" +
"          -tablespace=EXAMPLE_TS_1\n" +
"        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
"\n" +
"  Exemplo 14:\n" +
"     O exemplo a seguir decriptografa o tablespace usando a funcionalidade off-line no tdeEnabledDatabase alvo. \n" +
"    emcli tde\n" +
"          -target_name=tdeEnabledDatabase\n" +
"          -target_type=oracle_database\n" +
"          -operation=decrypt_tablespace_offline\n" +
"          -tablespace=EXAMPLE_TS_1\n" +
"        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
"\n" +
"  Exemplo 15:\n" +
"     O exemplo a seguir usa a operação de finalização para encerrar a operação de tablespace on-line executada anteriormente, com a qual aconteceram problemas. \n" +
"    emcli tde\n" +
"          -target_name=tdeEnabledDatabase\n" +
"          -target_type=oracle_database\n" +
"          -operation=finish_tablespace_online\n" +
"          -tablespace=EXAMPLE_TS_1\n" +
"          -algorithm=AES192\n" +
"          -keep=yes      \n" +
"        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
"\n" +
"  Exemplo 16:\n" +
"     O seguinte exemplo lista tablespaces para um alvo especificado\n" +
"    emcli tde\n" +
"          -target_name=tdeEnabledDatabase\n" +
"          -target_type=oracle_database\n" +
"          -operation=list_tablespaces\n" +
"          -encrypted=yes/no\n" +
"        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
"\n" +
"  Exemplo 17:\n" +
"     O exemplo a seguir lista bancos de dados com detalhes do TDE. Nome do Alvo, Tipo de Alvo, tipo de armazenamento de chaves e status do armazenamento de chaves são os argumentos de filtro opcionais que podem ser usados para refinar ainda mais o resultado\n" +
"    emcli tde\n" +
"          -target_name=TargetDBName\n" +
"          -target_type=oracle_database\n" +
"          -operation=list_databases\n" +
"          -keystore_type=HSM/WALLET/OKV\n" +
"               -keystore_status=open/closed/unknown/not_configured\n" +
"\n"},

};
}
