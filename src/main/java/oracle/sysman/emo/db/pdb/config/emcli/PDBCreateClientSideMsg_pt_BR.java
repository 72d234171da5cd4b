/*
 * Supplies the Brazilian Portuguese text for three message keys of the create_pluggable_database
 * command: the help group title, the one-line summary, and the full usage page with its option
 * list, option descriptions and examples. The static table is handed to ListResourceBundle through
 * getContents, and the base class turns its rows into a key lookup when the bundle is loaded.
 * After that, getString or getObject with one of these keys returns the matching translated
 * string. Nothing here formats or substitutes values, so each string is returned exactly as
 * written.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import java.util.ListResourceBundle;

/**
 * Portuguese (Brazil) variant of the create_pluggable_database client-side messages.
 * ResourceBundle lookup picks this class by its _pt_BR suffix when the requested locale is pt_BR.
 * A key missing here is looked up in the parent bundle along the locale chain. So the class name
 * must keep the base bundle's name plus the locale suffix, or the bundle will not be found for
 * that locale.
 */
public class PDBCreateClientSideMsg_pt_BR extends ListResourceBundle
{
  /**
   * Each row is a {key, value} pair, and a key must match the caller's key exactly. A null key or
   * value makes ListResourceBundle throw NullPointerException when it builds its lookup, and a
   * repeated key lets the later row replace the earlier one. The usage value is one compile-time
   * constant built from the joined literals, with \t and \n setting its indentation. In the
   * source, \\\" prints as a backslash followed by a quote, while \" prints as a bare quote. For
   * example, "\t[-numOfPdbs=\\\"" prints a tab, then [-numOfPdbs=\". The comma after the last row
   * is legal Java.
   */
  static final Object[][] contents = {
  {"PDBCREATE_HELP_GROUP",           "Criar Verbos do Job do Banco de Dados plugável"},
  {"PDBCREATE_SUMMARY",              " -- Criar um banco de dados plugável"},
  {"PDBCREATE_USAGE", "emcli create_pluggable_database\n" +
"\t-cdbTargetName=\"Especifique o nome do alvo do CDB para criação de novo PDB\"\n" +
"\t-cdbTargetType=\"Especifique o tipo de alvo do CDB-oracle_database, rac_database\"\n" +
"\t-cdbHostCreds=\"Especifique as credenciais de host nas quais o alvo do CDB está localizado. (proprietário:nome)\"\n" +
"\t[-cdbTargetCreds=\"Especifique as credenciais do banco de dados de container no qual o novo PDB será criado. (proprietário:nome)\"]\n" +
"\t-pdbName=\"Especifique um nome para o novo PDB\"\n" +
"\t[-numOfPdbs=\\\"Especifique o número de PDBs a serem criados\\\"]\n" +
"\t-sourceType=\"Tipo de pdb a ser criado - DEFAULT, UNPLUGGED_PDB, CLONE, PROFILE\"\n" +
"\t[-sourceFromSWLIB=\\\"Se -sourceType for 'UNPLUGGED_PDB', especifique se a localização de dump é SWLIB ou não. \\\"]\n" +
"\t[-pdbTemplateInSWLIB=\\\"Se -sourceFromSWLIB, especifique o URN do componente de modelo do pdb em SWLIB. \\\"]\n" +
"\t[-sourcePDBTempStagingLocation=\"Especifique o local totalmente qualificado para preparação de arquivos temporários. Se não for especificado, será, por padrão, \"C:\\Temp\" noc caso do Windows e \"/tmp\"  não no Windows. \"]\n" +
"\t[-unpluggedPDBType=\\\"Se -sourceType for \\\"UNPLUGGED_PDB\\\", especifique o tipo de dump do pdb -  ARCHIVE, RMAN, XML.\\\"]\n" +
"\t[-sourcePDBArchiveLocation=\\\"Se -unpluggedPDBType=ARCHIVE, esta será a localização do arquivo compactado totalmente qualificado\\\"]\n" +
"\t[-sourcePDBMetadataFile=\\\"Se -unpluggedPDBType=RMAN ou XML, este será o caminho totalmente qualificado do arquivo de metadados do PDB de origem\\\"]\n" +
"\t[-sourcePDBDataBackup=\"Se -unpluggedPDBType=RMAN, este será o caminho totalmente qualificado do arquivo de dados do PDB de origem\"]\n" +
"\t[-moveDatafiles=\"If -unpluggedPDBType=XML; essa opção moverá os arquivos de dados do PDB de origem para o destino\"]\n" +
"\t[-excludeStandbys=\"If -unpluggedPDBType=XML and if 'moveDatafiles' se esta opção for especificada, o novo PDB será excluído dos CDBs de stand-by\"]\n" +
"\t[-sourcePDBName=\\\"Se -sourceType for \\\"CLONE\\\", especifique o nome de um PDB existente que seja um alvo de em válido\\\"]\n" +
"\t[-sourceCDBCreds=\"Se -sourceType for 'CLONE', especifique as credenciais do banco de dados de container no qual o -sourcePDBName está presente. (proprietário:nome)\"]\n" +
"\t[-pdbAdminCreds=\"Nome das credenciais do pdb com atribuição admin. (proprietário:nome)\"]\n" +
"\t[-useOMF=\\\"Especifica que os arquivos de dados podem ser armazenados na localização OMF\\\"]\n" +
"\t[-sameAsSource=\\\"Especifica que os arquivos de dados do novo PDB podem ser armazenados na mesma localização que o CDB de origem\\\"]\n" +
"\t[-newPDBFileLocation=\\\"Especifique a localização de armazenamento de arquivos de dados do PDB criado.\\\"]\n" +
"\t[-createAsClone=\\\"Se -sourceType for \\\"UNPLUGGED_PDB\\\" e se \\\"createAsClone\\\" for especificado, o PDB será criado como clone.\\\"]\n" +
"\t[-lockAllUsers=\\\"Se -sourceType for \\\"UNPLUGGED_PDB\\\" e se \\\"lockAllUsers\\\" for especificado, todos os usuários do novo PDB serão bloqueados.\\\"]\n" +
"\t[-noUserTablespace=\"Especifica que o novo PDB DEFAULT não será criado com o tablespace USERS.\"]\n" +
"\t[-useSnapClone=\"Se -sourceType for 'CLONE', especifique se Snap Clone deve ser usado para clonagem\"]\n" +
"\t[-sourceCDBHostCreds=\"Se -sourceType for 'CLONE' e -useSnapClone for especificado, essa será as credenciais de host do banco de dados de container de origem. (proprietário:nome)\"]\n" +
"\t[-mountPointPrefix=\"Se -sourceType for 'CLONE' e -useSnapClone for especificado, esse será o ponto de montagem dos volumes de clone\"]\n" +
"\t[-writableSpace=\"Se -sourceType for 'CLONE' e -useSnapClone for especificado, esse será o espaço gravável, em GB, para os volumes de clones\"]\n" +
"\t[-saveProfile=\"Se -sourceType for 'CLONE' e -useSnapClone for especificado, -saveProfile permitirá que o snapshot criado seja salvo como perfil\"]\n" +
"\t[-profileName=\"Se -saveProfile for especificado, -profileName será necessário\"]\n" +
"\t[-profileLocation=\"Se -saveProfile for especificado, -profileLocation será necessário\"]\n" +
"\t[-profileURN=\"Se -sourceType for 'PROFILE', -profileURN será necessário\"]\n" +
"\t[-privHostCreds=\"Se -sourceType for 'CLONE' e -useSnapClone for especificado, essa será as credenciais privilegiadas de host para montar os volumes nos locais especificados. (proprietário:nome)\"]\n" +
"\t[-srcWalletPwd=\"Se -sourceType for UNPLUGGED_PDB e se o banco de dados contêiner de origem estivar habilitado para TDE, especifique a senha da wallet\"]\n" +
"\t[-srcWalletLocation=\"Se -sourceType for UNPLUGGED_PDB e se o banco de dados contêiner de origem estivar habilitado para TDE, especifique a localização da wallet\"]\n" +
"\t[-walletPwd=\"Se o banco de dados contêiner de destino estiver habilitado para TDE, especifique a senha da wallet\"]\n" +
"\t[-srcDbLink=\"Se -sourceType for 'CLONE', este será o link do banco de dados\"]\n" +
"\n" +
"\n" +
"\tDescrição:\n" +
"\t\tCrie um banco de dados plugável.\n" +
"\tOpções:\n" +
"\t\t-cdbTargetName\n" +
"\t\t\tBanco de dados container alvo para o qual o banco de dados plugável deverá ser criado. Tem que ser um alvo válido no Enterprise Manager.\n" +
"\t\t-cdbTargetType\n" +
"\t\t\tTipo de banco de dados container alvo.\n" +
"\t\t-cdbHostCreds\n" +
"\t\t\tCredenciais do host no qual o banco de dados de container do alvo está localizado. Esse é o nome das credenciais salvas no Enterprise Manager. Para especificar uma credencial de propriedade de um usuário diferente do atual, use o formato (proprietário:nome).\n" +
"\t\t-cdbTargetCreds\n" +
"\t\t\tCredenciais do banco de dados container no qual o novo PDB será criado. Este é o nome das credenciais armazenadas no Enterprise Manager.\n" +
"\t\t-pdbName\n" +
"\t\t\tNome do banco de dados plugável a ser criado. Isso funciona como um prefixo, no caso da criação de vários bancos de dados plugáveis e terá como sufixo o número da sequência que gerará o nome do pdb <pdbName>#\n" +
"\t\t-numOfPdbs\n" +
"\t\t\tO número total de bancos de dados plugáveis a serem criados. Um máximo de 252 novos bancos de dados plugáveis são permitidos em um determinado banco de dados container. Se não especificado, o padrão para isso será 1. \n" +
"\t\t-sourceType\n" +
"\t\t\tTipo de banco de dados plugável a ser criado.\n" +
"\t\t\tValores válidos:\n" +
"\t\t\t\t- DEFAULT: isso criará um banco de dados plugável do banco de dados plugável de semente\n" +
"\t\t\t\t- UNPLUGGED_PDB: isso criará um banco de dados plugável a partir de um dump existente de um banco de dados não plugável, como, por exemplo um conjunto de arquivos Archive, RMAN ou de XML\n" +
"\t\t\t\t- CLONE: isso criará um banco de dados plugável de um banco de dados plugável existente\n" +
"\t\t\t\t- PROFILE: Isso irá criar um banco de dados plugável com base em um perfil do PDB existente\n" +
"\t\t-sourceFromSWLIB\n" +
"\t\t\tSe -sourceType for especificado com \\\"UNPLUGGED_PDB\\\" e o dump estiver disponível na biblioteca de software, esse flag terá que ser definido.\n" +
"\t\t-pdbTemplateInSWLIB\n" +
"\t\t\tSe -sourceFromSWLIB, especifique o URN válido do modelo de pdb no SWLIB.\n" +
"\t\t-sourcePDBTempStagingLocation\n" +
"\t\t\tEspecifique o local totalmente qualificado para preparação de arquivos temporários. Se não for especificado, ele será, por padrão  \"C:\\Temp\" n o caso do Windows and \"/tmp\" não no Windows. Os arquivos serão excluídos depois da operação\n" +
"\t\t-unpluggedPDBType\n" +
"\t\t\tSe -sourceType for especificado como \"UNPLUGGED_PDB\" e o dump for do sistema de arquivos, isso especifica o tipo de dump a ser usado.\n" +
"\t\t\tValores válidos:\n" +
"\t\t\t\t- ARCHIVE: isso criará um banco de dados plugável a partir de um Arquivo compactado de PDB existente\n" +
"\t\t\t\t- RMAN: isso criará um banco de dados plugável a partir de um conjunto de arquivos PDB RMAN existente\n" +
"\t\t\t\t- XML: isso criará um banco de dados plugável com base no arquivo de metadados\n" +
"\t\t-sourcePDBArchiveLocation\n" +
"\t\t\tSe o -unpluggedPDBType for especificado como ARCHIVE, essa será a localização totalmente qualificada do Arquivo compactado de PDB.\n" +
"\t\t-sourcePDBMetadataFile\n" +
"\t\t\tSe o -unpluggedPDBType for especificado como RMAN ou XML, essa será a localização totalmente qualificada do arquivo de metadados.\n" +
"\t\t-sourcePDBDataBackup\n" +
"\t\t\tSe o -unpluggedPDBType for especificado como RMAN, essa será a localização totalmente qualificada do backup do arquivo de dados.\n" +
"\t\t-moveDatafiles\n" +
"\t\t\tSe o -unpluggedPDBType for especificado como XML, isso indicará que os arquivos de dados do PDB de origem deverão ser movidos para o destino.\n" +
"\t\t-excludeStandbys\n" +
"\t\t\tSe o -unpluggedPDBType for especificado como XML e se 'moveDatafiles' for especificado, o novo PDB será excluído de todos os CDBs de stand-by.\n" +
"\t\t-sourcePDBName\n" +
"\t\t\tSe -sourceType for especificado como um clone, isso especifica o nome do banco de dados plugável do qual o novo banco de dados plugável será clonado. Isso tem que ser um alvo válido no Enterprise Manager.\n" +
"\t\t-sourceCDBCreds\n" +
"\t\t\tSe -sourceType for especificado como clone, forneça as credenciais do banco de dados container no qual o -sourcePDBName está presente. Esse será o nome das credenciais armazenadas no Enterprise Manager.\n" +
"\t\t-useOMF\n" +
"\t\t\tO destino dos arquivos de dados do novo banco de dados plugável será a localização OMF. Isso é válido apenas se o CDB de origem for OMF.\n" +
"\t\t-sameAsSource\n" +
"\t\t\tO destino dos arquivos de dados do novo banco de dados plugável será o mesmo que o do CDB. No caso da criação de vários PDBs, essa opção será inválida.\n" +
"\t\t-newPDBFileLocation\n" +
"\t\t\tDestino dos arquivos de dados do novo banco de dados plugável.\n" +
"\t\t-pdbAdminCreds\n" +
"\t\t\tCredenciais admin do novo banco de dados plugável. Esse será um parâmetro obrigatório se a origem do novo banco de dados plugável for DEFAULT. Para outras opções, será opcional.\n" +
"\t\t-createAsClone\n" +
"\t\t\tEste flag especifica se o novo banco de dados plugável deverá ser criado como clone, se o -sourcePDBType está especificado como \\\"UNPLUGGED_PDB\\\" e é usado por padrão, no caso da criação de vários bancos de dados plugáveis.\n" +
"\t\t-lockAllUsers\n" +
"\t\t\tEste flag especifica se todos os usuários deverão ser bloqueados no caso de -sourcePDBType ser \"UNPLUGGED_PDB\".\n" +
"\t\t-noUserTablespace\n" +
"\t\t\tEste flag especifica se o novo PDB DEFAULT deve ser criado sem o tablespace USER. Isso só será aplicado se -sourceType for DEFAULT.\n" +
"\t\t-useSnapClone\n" +
"\t\t\tEsse flag especifica se Snap Clone pode ser usado para clonar o PDB. Isso só será aplicado se -sourceType for CLONE.\n" +
"\t\t-sourceCDBHostCreds\n" +
"\t\t\tEssas são as credenciais de host para obter informações de armazenamento do banco de dados do container de origem. Isso só será aplicado se -sourceType for CLONE e -useSMFSnapClone for especificado.\n" +
"\t\t-mountPointPrefix\n" +
"\t\t\tEste é o prefixo de ponto de montagem para os volumes clonados. Isso só será aplicado se -sourceType for CLONE e -useSMFSnapClone for especificado.\n" +
"\t\t-writableSpace\n" +
"\t\t\tEste é o espaço gravável em GB para os volumes clonados. Isso só será aplicado se -sourceType for CLONE e -useSMFSnapClone for especificado.\n" +
"\t\t-saveProfile\n" +
"\t\t\tPermite que o snapshot criado para o PDB de origem seja salvo como um perfil. Essa opção só se aplicará se o -sourceType for CLONE e -useSnapClone for especificado.\n" +
"\t\t-profileName\n" +
"\t\t\tEspecifica o nome do perfil a ser criado. Só se aplicará se -saveProfile for especificado.\n" +
"\t\t-profileLocation\n" +
"\t\t\tEspecifica o local da biblioteca de software em que o perfil criado será salvo. Só se aplicará se -saveProfile for especificado.\n" +
"\t\t-profileURN\n" +
"\t\t\tEspecifica o URN do perfil com base no qual o PDB será criado. Só se aplicará se -sourceType for PROFILE.\n" +
"\t\t-privHostCreds\n" +
"\t\t\tEssas são as credenciais de host com privilégio para montar os volumes nas localizações especificadas. Isso só será aplicado se -sourceType for CLONE e -useSMFSnapClone for especificado.\n" +
"\t\t-srcWalletPwd\n" +
"\t\t\tSenha da wallet do TDE (Transparent Data Encryption) do banco de dados contêiner de origem. Só se aplicará se -sourceType for UNPLUGGED_PDB e o banco de dados estiver configurado com TDE.\n" +
"\t\t-srcWalletLocation\n" +
"\t\t\tEsta é a localização da chave da wallet exportada do PDB no banco de dados contêiner de origem. Só se aplicará se -sourceType for UNPLUGGED_PDB e o banco de dados estiver configurado com TDE.\n" +
"\t\t-walletPwd\n" +
"\t\t\tSenha da wallet do TDE (Transparent Data Encryption) do banco de dados contêiner. Isso só será aplicável se o banco de dados estiver configurado com TDE.\n" +
"\t\t-srcDbLink\n" +
"\t\t\tNome do link de banco de dados. Isso só será aplicável se -sourceType for CLONE e estiver clonando para outro banco de dados contêiner.\n" +
"\n" +
"\t Exemplos:\n" +
"\t\temcli create_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -pdbName=pdb -sourceType=UNPLUGGED_PDB -unpluggedPDBType=ARCHIVE  -sourcePDBArchiveLocation=/u01/app/oracle/product/12.1.0/dbhome_2/assistants/dbca/templates/a.tar.gz\n" +
"\t\t\t-cdbHostCreds=HOST_CREDS -cdbTargetCreds=DBSNMP -newPDBFileLocation=/u01/app/oradata/pdb -pdbAdminCreds=pdb_creds -lockAllUsers -srcWalletPwd=welcome12 -srcWalletLocation=/u01/walletlocation/ewallet_PDB_timestamp.p12 -walletPwd=welcome56\n" +
"\t\temcli create_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -pdbName=pdb -numOfPdbs=1 -sourceType=CLONE -cdbHostCreds=SYSMAN:HOST_CREDS -cdbTargetCreds=SYSMAN:DBSNMP -sourcePDBName=source_pdb -sourceCDBCreds=CDB_SYS_CREDS -useSnapClone \n" +
"\t\t\t-srcCDBHostCreds=SYS -mountPointPrefix=/mount/point/prefix -writableSpace=1 -sourcePDBTempStagingLocation=/tmp -privHostCreds=HOST_SUDO -saveProfile -profileName=PROFILENAME -profileLocation=MyProfiles\n" +
"\t\temcli create_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -pdbName=pdb -numOfPdbs=1 -sourceType=PROFILE -cdbHostCreds=HOST_CREDS -cdbTargetCreds=DBSNMP\n" +
"\t\t\t-mountPointPrefix=/mount/point/prefix -writableSpace=1 -sourcePDBTempStagingLocation=/tmp -privHostCreds=HOST_SUDO -profileURN=oracle:defaultService:em:provisioning:1:PROFILE:URN:RANDOM:0.1\n" +
"\t\temcli create_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -pdbName=pdb -numOfPdbs=2 -sourceType=UNPLUGGED_PDB -unpluggedPDBType=RMAN  -sourcePDBMetadataFile=/u01/app/oracle/product/12.1.0/dbhome_2/assistants/dbca/templates/a.xml\n" +
"\t\t\t-sourcePDBDataBackup=/u01/app/oracle/product/12.1.0/dbhome_2/assistants/dbca/templates/a.dfb -cdbHostCreds=HOST_CREDS -cdbTargetCreds=DBSNMP -newPDBFileLocation=/u01/app/oradata/pdb -pdbAdminCreds=pdb_creds -createAsClone\n" +
"\t\temcli create_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -cdbHostCreds=HOST_CREDS -cdbTargetCreds=CDB_SYS_CREDS -pdbName=pdb -sourceType=CLONE -sourcePDBName=source_pdb -sourceCDBCreds=CDB_SYS_CREDS -useSnapClone -srcCDBHostCreds=HOST_CREDS\n" +
"\t\t\t-mountPointPrefix=/oracle -writableSpace=1 -sourcePDBTempStagingLocation=/tmp -privHostCreds=ROOT_CREDS\n"
  },

  };

  /**
   * Gets the lookup table for this resource bundle.
   * @return Object[][] The lookup table.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy. ListResourceBundle reads it when it
    // first builds its lookup table. Writing into the array's elements later would change what any
    // new bundle instance loads, so callers should treat it as read-only.
    return contents;
  }
}
