/*
 * Supplies Brazilian Portuguese help text for a command-line verb that migrates a non-CDB database
 * into a CDB as a new PDB. The class holds only three key/value entries: the help group label, a
 * one-line summary and the full usage text. The standard ResourceBundle machinery finds the class
 * by its "_pt_BR" suffix when the requested locale is Brazilian Portuguese. It then calls
 * getContents to build its key lookup, and callers read the strings by key. The only state is the
 * static table, and nothing here changes it after class initialization.
 */
package oracle.sysman.emo.db.migration.emcli;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be written; the base class derives
 * handleGetObject and getKeys from the returned table. ResourceBundle.getBundle creates the bundle
 * by reflection through a public no-argument constructor, which here is the implicit default one,
 * so the class must stay public and must not gain only constructors with arguments. If a key is
 * absent here and a parent bundle is set, the lookup moves on to that parent. If no bundle in the
 * chain has the key, getString throws MissingResourceException.
 */
public class DBMigrateClientSideMsg_pt_BR extends ListResourceBundle
{
  static final Object [][] contents = new Object [][]
    {
      {"DBMIGRATE_HELP_GROUP", "Migrar um Verbo do Job N\u00e3o CDB"},
      {"DBMIGRATE_SUMMARY", "\t  -- Migrar um n\u00e3o CDB como um PDB para um CDB "},
      {"DBMIGRATE_USAGE", " emcli migrate_noncdb_to_pdb \n"+
          "          -cdbTargetName=\"Alvo do EM CDB ao qual o banco de dados ser\u00e1 adicionado como PDB\"\n" +
          "          -cdbTargetType=\"Tipo do alvo do EM CDB (oracle_database|rac_database)\"\n" +
          "          -cdbDBCreds=\"Credenciais de BD nomeadas do usu\u00e1rio de CDB que tem privil\u00e9gios de sysdba\"\n" +
          "          -cdbHostCreds=\"Credenciais de host nomeadas para o propriet\u00e1rio de CDB do Oracle Home\"\n" +
          "          -migrationMethod=\"M\u00e9todo de migra\u00e7\u00e3o a ser usado (DATAPUMP|PLUG_AS_PDB)\"\n" +
          "          -noncdbTargetName=\"Alvo do EM n\u00e3o CDB a ser migrado\"\n" +
          "          -noncdbTargetType=\"Tipo de alvo do EM n\u00e3o CDB (oracle_database|rac_database)\"\n" +
          "          -noncdbDBCreds=\"Credenciais de DB nomeadas para usu\u00e1rio n\u00e3o CDB que tem privil\u00e9gios sysdba\"\n" +
          "          -noncdbHostCreds=\"Credenciais de host nomeadas para o propriet\u00e1rio de n\u00e3o CDB do Oracle Home\"\n" +
          "          -pdbName=\"Nome do PDB a ser criado no CDB\"\n" +
          "          -pdbAdminName=\"Nome de usu\u00e1rio do administrador do PDB a ser criado\"\n" +
          "          -pdbAdminPassword=\"Senha do administrador do PDB\"\n" +
          "          [-exportDir=\"Localiza\u00e7\u00e3o do sistema de arquivos tempor\u00e1rios no host n\u00e3o CDB, em que os arquivos exportados ser\u00e3o armazenados\"]\n" +
          "          [-importDir=\"Localiza\u00e7\u00e3o do sistema de arquivos tempor\u00e1rios no host do CDB usado para preparar os metadados de migra\u00e7\u00e3o e/ou os arquivos de dados\"]\n" +
          "          [-useOMF=\"Use o OMF para localiza\u00e7\u00e3o do arquivo de dados se o CDB for ativado para OMF (S|N)\"]\n" +
          "          [-createAsClone=\"Se -migrationMethod for 'PLUG_AS_PDB' e se 'createAsClone' for 'Y', o PDB ser\u00e1 criado como clone. (Y|N)\"]\n" +
          "          [-dataFilesLoc=\"Localiza\u00e7\u00e3o no host do CDB em que os arquivos de dados do PDB rec\u00e9m-criados ser\u00e3o armazenados. Nome do Grupo de Discos em caso de ASM\"]\n" +
          "          [-encryptionPwd=\"Senha para criptografar/decriptografar o arquivo de dump datadump. Obrigat\u00f3rio se n\u00e3o CDB contiver tablespaces criptografados\"]\n" +
          "          [-cdbWalletPwd=\"Senha de Wallet do CDB. Obrigat\u00f3ria, se n\u00e3o CDB contiver tablespaces criptografados\"]\n" +
          "          [-objectExistsAction=\"A\u00e7\u00e3o a ser realizada quando o objeto exportado com o mesmo nome for localizado no PDB rec\u00e9m-criado (SKIP|REPLACE). SKIP como padr\u00e3o\"]\n" +
          "          [-precheck=\"Execute verifica\u00e7\u00f5es de pr\u00e9-requisitos (SIM|N\u00c3O|APENAS). SIM como padr\u00e3o\"]\n" +
          "          [-ignoreWarnings=\"Ignorar as advert\u00eancias da pr\u00e9-verifica\u00e7\u00e3o (S|N)\"]\n" +
          "          [-locationSharedAcrossTargets=\"O local de Exporta\u00e7\u00e3o/Importa\u00e7\u00e3o \u00e9 compartilhado entre alvos de Origem e Destino)\"]\n"+
          " \n"+
          "    Descri\u00e7\u00e3o:\n" +
          "      Migre um banco de dados como um PDB para um CDB.\n" +
          "\n"+
          "    Op\u00e7\u00f5es:\n"+
          "    -cdbTargetName\n" +
          "      Nome do alvo do Enterprise Manager do CDB para o qual a migra\u00e7\u00e3o ocorrer\u00e1.\n"+
          "    -cdbTargetType\n" +
          "      Tipo de alvo do CDB. \"oracle_database\" para um banco de dados de inst\u00e2ncia individual, \"rac_database\" para um banco de dados de cluster.\n"+
          "    -cdbDBCreds\n" +
          "      Credenciais nomeadas do banco de dados no CDB de um usu\u00e1rio do BD com privil\u00e9gios de sysdba.\n"+
          "    -cdbHostCreds\n" +
          "      Credenciais nomeadas do host do usu\u00e1rio que possui a instala\u00e7\u00e3o do Oracle Home do CDB.\n"+
          "    -migrationMethod\n" +
          "      O m\u00e9todo que ser\u00e1 usado para migrar um banco de dados no CDB.\n"+
          "      Valores V\u00e1lidos:\n"+
          "          - DATAPUP (Exporta\u00e7\u00e3o e Importa\u00e7\u00e3o Transport\u00e1vel Completa do Oracle Data Pump): usa a Exporta\u00e7\u00e3o e Importa\u00e7\u00e3o Transport\u00e1vel Completa do Oracle Data Pump de para exportar dados de um n\u00e3o CDB e os importa um PDB rec\u00e9m-criado. Essa op\u00e7\u00e3o \u00e9 suportada n\u00e3o CDBs da vers\u00e3o 11.2.0.3 ou posterior.\n"+
          "          - PLUG_AS_PDB (Plugar como PDB): Usa o pacote DBMS_PDB para gerar um arquivo de metadados XML. O arquivo de metadados XML descreve os arquivos de banco da dados de um n\u00e3o CDB que \u00e9 usado para plug\u00e1-los em um CDB. Para usar esta op\u00e7\u00e3o, o n\u00e3o CDB deve ser um banco de dados Oracle Database 12c.\n"+
          "    -noncdbTargetName\n" +
          "      Nome do alvo do Enterprise Manager do n\u00e3o CDB a ser migrado.\n"+
          "    -noncdbTargetType\n" +
          "      Tipo de alvo do n\u00e3o CDB. \"oracle_database\" para um banco de dados de inst\u00e2ncia \u00fanica, \"rac_database\" para um banco de dados de cluster.\n"+
          "    -noncdbDBCreds\n" +
          "      Credenciais nomeadas do banco de dados no n\u00e3o CDB de um usu\u00e1rio com privil\u00e9gios de sysdba.\n"+
          "    -noncdbHostCreds\n" +
          "      Credenciais nomeadas do host do usu\u00e1rio que possui a instala\u00e7\u00e3o do Oracle Home do n\u00e3o CDB.\n"+
          "    -pdbName\n" +
          "      O nome do banco de dados Plug\u00e1vel que ser\u00e1 criado no CDB.\n"+
          "    -pdbAdminName\n" +
          "      O nome de usu\u00e1rio do administrador do PDB que ser\u00e1 criado para o novo PDB.\n"+
          "    -pdbAdminPassword\n" +
          "      A senha do administrador do PDB\n"+
          "    -exportDir\n" +
          "      A localiza\u00e7\u00e3o do sistema de arquivos no host n\u00e3o CDB em que os arquivos datapump exportados (arquivos de dump e de dados) ser\u00e3o armazenados. Esse diret\u00f3rio ser\u00e1 limpado depois da migra\u00e7\u00e3o bem-sucedida. O diret\u00f3rio de exporta\u00e7\u00e3o padr\u00e3o \u00e9 a localiza\u00e7\u00e3o apontada pelo objeto de diret\u00f3rio DATA_PUMP_DIR no n\u00e3o CDB. Use uma localiza\u00e7\u00e3o na qual o propriet\u00e1rio do Oracle Home n\u00e3o CDB tem permiss\u00f5es de leitura e grava\u00e7\u00e3o.\n"+
          "    -importDir\n" +
          "      Localiza\u00e7\u00e3o do sistema de arquivos no host do CDB que ser\u00e1 usado para preparar temporariamente os metadados e/ou arquivos de dados de migra\u00e7\u00e3o. Esse diret\u00f3rio ser\u00e1 limpo depois da migra\u00e7\u00e3o bem-sucedida. O diret\u00f3rio de importa\u00e7\u00e3o padr\u00e3o \u00e9 a localiza\u00e7\u00e3o apontada pelo objeto de diret\u00f3rio DATA_PUMP_DIR no CDB. Use uma localiza\u00e7\u00e3o na qual o propriet\u00e1rio do Oracle Home do CDB tenha permiss\u00f5es de leitura e grava\u00e7\u00e3o. Se '-locationSharedAcrossTargets' for especificado, o diret\u00f3rio de exporta\u00e7\u00e3o ser\u00e1 usado.\n"+
          "    -useOMF\n" +
          "      Use a localiza\u00e7\u00e3o do OMF como localiza\u00e7\u00e3o do arquivo de dados.\n"+
          "      Valores V\u00e1lidos:\n"+
          "          - Y : suportado apenas se o CDB usar o OMF. Caso contr\u00e1rio, ser\u00e1 ignorado.\n"+
          "          - N (Padr\u00e3o)\n"+
          "    -createAsClone\n" +
          "      Este flag especifica se o novo banco de dados plug\u00e1vel deve ser criado como clone. Usado s\u00f3 se o migrationMethod for especificado como 'PLUG_AS_PDB', caso contr\u00e1rio, ser\u00e1 ignorado.\n"+
          "      Valores V\u00e1lidos:\n"+
          "          - Y\n"+
          "          - N (Padr\u00e3o)\n"+
          "    -dataFilesLoc\n" +
          "      A localiza\u00e7\u00e3o do sistema de arquivos no host do CDB em que os arquivos de dados do PDB rec\u00e9m-criado ser\u00e3o armazenados. Se o CDB usar o ASM, um nome de grupo de discos tamb\u00e9m poder\u00e1 ser usado como localiza\u00e7\u00e3o do arquivo de dados. A localiza\u00e7\u00e3o do arquivo de dados padr\u00e3o \u00e9 a localiza\u00e7\u00e3o apontada pelo objeto de diret\u00f3rio DATA_FILE_DIR no CDB. Use uma localiza\u00e7\u00e3o na qual o propriet\u00e1rio do Oracle Home do CDB tem permiss\u00f5es de leitura e grava\u00e7\u00e3o. Ignorado se useOMF for Y\n"+
          "    -encryptionPwd\n" +
          "      Senha para criptografar/decriptografar arquivo de dump datadump. Obrigat\u00f3rio se n\u00e3o CDB contiver tablespaces criptografados.\n"+
          "    -cdbWalletPwd\n" +
          "      A senha do Wallet para abrir o wallet no CDB. Obrigat\u00f3rio se o n\u00e3o CDB contiver tablespaces criptografados.\n"+
          "    -objectExistsAction\n" +
          "      A\u00e7\u00e3o a ser realizada quando o objeto exportado com o mesmo nome for localizado no PDB rec\u00e9m-criado.\n"+
          "      Valores V\u00e1lidos:\n"+
          "          - SKIP: valor padr\u00e3o\n"+
          "          - REPLACE\n"+
          "    -precheck\n" +
          "      Op\u00e7\u00e3o para executar as verifica\u00e7\u00f5es de pr\u00e9-requisitos durante o job de migra\u00e7\u00e3o.\n" +
          "      Valores v\u00e1lidos:\n" +
          "          - YES (Padr\u00e3o): execute as verifica\u00e7\u00f5es de pr\u00e9-requisitos e continue com a migra\u00e7\u00e3o do banco de dados se n\u00e3o houver erros durante as verifica\u00e7\u00f5es de pr\u00e9-requisitos.\n" +
          "          - NO: Continue diretamente com a migra\u00e7\u00e3o do banco de dados. N\u00e3o execute as verifica\u00e7\u00f5es de pr\u00e9-requisitos.\n" +
          "          - ONLY: s\u00f3 execute as verifica\u00e7\u00f5es de pr\u00e9-requisitos. N\u00e3o fa\u00e7a migra\u00e7\u00e3o do banco de dados.\n" +
          "    -ignoreWarnings\n" +
          "      Op\u00e7\u00e3o para ignorar as advert\u00eancias, se houver alguma, durante a verifica\u00e7\u00e3o de pr\u00e9-requisito e continuar com a migra\u00e7\u00e3o. Utilizado apenas quando a pr\u00e9-verifica\u00e7\u00e3o for definida como YES, do contr\u00e1rio ser\u00e1 ignorada.\n" +
          "      Valores v\u00e1lidos:\n" +
          "          - Y (Padr\u00e3o): ignora as advert\u00eancias e continua com a migra\u00e7\u00e3o.\n" +
          "          - N: n\u00e3o continua com a migra\u00e7\u00e3o se forem localizadas advert\u00eancias.\n" +
          "    -locationSharedAcrossTargets\n" +
          "      Se esta op\u00e7\u00e3o for especificada, o local exportado ser\u00e1 usado como local de importa\u00e7\u00e3o e a etapa Transfer\u00eancia de arquivo ser\u00e1 ignorada.\n" +
          "\n"+
          "\n"+
          "    Exemplos:\n"+
          "        \t emcli migrate_noncdb_to_pdb -migrationMethod=\"DATAPUMP\" -noncdbTargetName=\"SIDB\" -noncdbTargetType=\"oracle_database\" -noncdbHostCreds=\"NON_CDB_HOST_CREDS\" -noncdbDBCreds=\"NON_CDB_DB_CREDS\"  -cdbTargetName=\"CDB_NAME\" -cdbTargetType=\"oracle_database\" -cdbHostCreds=\"CDB_HOST_CREDS\" -cdbDBCreds=\"CDB_DB_CREDS\" -pdbName=\"NEW_PDB\" -useOMF=\"Y\" -pdbAdminName=\"PDBADMIN\" -pdbAdminPassword=\"welcome\" -exportDir=\"/tmp/exp\" -importDir=\"/tmp/imp\" \n" +
          "\n"+
          "        \t emcli migrate_noncdb_to_pdb -migrationMethod=\"PLUG_AS_PDB\" -noncdbTargetName=\"SIDB\" -noncdbTargetType=\"oracle_database\" -noncdbHostCreds=\"NON_CDB_HOST_CREDS\" -noncdbDBCreds=\"NON_CDB_DB_CREDS\"  -cdbTargetName=\"CDB_NAME\" -cdbTargetType=\"rac_database\" -cdbHostCreds=\"CDB_HOST_CREDS\" -cdbDBCreds=\"CDB_DB_CREDS\" -pdbName=\"NEW_PDB\" -useOMF=\"Y\" -pdbAdminName=\"PDBADMIN\" -pdbAdminPassword=\"welcome\"\n"
      }
    };
  /**
   * Returns the contents of this <code>ResourceBundle</code>.
   *
   * @return contents
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy. ListResourceBundle calls this method on
    // the first key lookup and copies the pairs into its own map. After that, changes to the array
    // would not reach a bundle instance that is already loaded. Because getString casts the stored
    // Object to String, every value in the table must stay a String, or reading it through
    // getString throws ClassCastException.
    return contents;
  }
}
