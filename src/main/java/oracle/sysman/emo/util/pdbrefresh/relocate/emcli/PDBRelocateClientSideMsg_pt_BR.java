/*
 * Supplies Brazilian Portuguese text for the command-line help of two verbs, relocate_pdb and
 * complete_post_pdb_relocation, as a table of key/value pairs. Java's ResourceBundle.getBundle
 * picks this class for the pt_BR locale because its name ends in that suffix, then looks up each
 * key through getContents. A key not found here falls back to the parent bundle chosen by the same
 * naming scheme, so each key string must match the base bundle's key exactly. Each usage value is
 * one string whose line breaks and tabs lay out the whole help screen: syntax, description,
 * options, input-file properties and an example.
 */
package oracle.sysman.emo.util.pdbrefresh.relocate.emcli;

import java.util.ListResourceBundle;

/**
 * The class is public and named as the base name plus a locale suffix so that the ResourceBundle
 * loader can find and create it by reflection. That needs a public no-argument constructor, which
 * the implicit default constructor provides.
 */
public class PDBRelocateClientSideMsg_pt_BR extends ListResourceBundle
{
  /**
   * Holds five rows, each an array of a key followed by its value, and ListResourceBundle rejects
   * a null in either place. The adjacent literals inside each value are joined at compile time, so
   * every value is one constant string. In the relocate usage text, the input_file properties are
   * indented three tabs so they sit under the option description, which is indented two.
   */
  static final Object[][] contents =
  { { "PDB_RELOCATE_HELP_GROUP", 
      "Reposicionar Verbos do Banco de Dados Plugável" },
    { "PDB_RELOCATE_SUMMARY", 
      "-- Reposicionar um banco de dados plugável de um banco de dados contêiner para outro" },
    { "PDB_RELOCATE_USAGE", 
      "emcli relocate_pdb\n\t" +
      "-pdb_target_name=\"nome do alvo do banco de dados plugável\"\n\t" +
      "-input_file=\"caminho do arquivo de entrada\"\n\n" +
      
      "Descrição:\n\t" +
      "Verbo para reposicionar um banco de dados plugável de um banco de dados contêiner para outro\n\n" +
      
      "Opções:\n\t" +
      "-pdb_target_name\n\t\t" +
      "Nome do alvo do banco de dados plugável.\n\t" +
      "-input_file\n\t\t" +
      "Caminho do arquivo que contém as propriedades de entrada.\n\t\t\t" +
      "SRC_CDB_CRED = Credenciais do banco de dados contêiner de origem SYSDBA (formato - CRED_NAME:OWNER).\n\t\t\t" +
      "SRC_HOST_CRED = Credenciais do host do banco de dados contêiner de origem (formato - CRED_NAME:OWNER).\n\t\t\t" + 
      "SRC_WALLET_PWD = Senha da wallet de TDE do banco de dados contêiner de origem.\n\t\t\t" + 
      "SRC_WORK_DIR = Local de teste para backup do banco de dados plugável no host de origem.\n\t\t\t" + 
      "AVAILABILITY = Modo de reposicionamento do banco de dados plugável. Valores permitidos - <MAXIMUM | NORMAL>.\n\t\t\t" +
      "DEST_PDB_NAME = Nome do banco de dados plugável de destino.\n\t\t\t" + 
      "DEST_PDB_DISPLAY_NAME = Nome para exibição do banco de dados plugável de destino.\n\t\t\t" +
      "DEST_CDB_TARGET_NAME = Nome do alvo do banco de dados contêiner de destino.\n\t\t\t" + 
      "DEST_CDB_TARGET_TYPE = Tipo de alvo do banco de dados contêiner de destino.\n\t\t\t" + 
      "DEST_CDB_CRED = Credenciais do banco de dados contêiner de destino SYSDBA (formato - CRED_NAME:OWNER).\n\t\t\t" + 
      "DEST_HOST_CRED = Credenciais do host do banco de dados contêiner de destino (formato - CRED_NAME:OWNER).\n\t\t\t" +
      "DEST_WALLET_PWD = Senha da wallet de TDE do banco de dados contêiner de destino.\n\t\t\t" +
      "DB_LINK_NAME = Nome de um Link de Banco de Dados existente.\n\t\t\t" +
      "DEST_WORK_DIR = Local de teste para backup do banco de dados plugável no host de destino.\n\t\t\t" + 
      "IS_BKP_LOC_SHARED = Flag para indicar se o local de teste de backup é compartilhado entre hosts de origem e destino. Valores permitidos- <Y | N>.\n\t\t\t" + 
      "STORAGE_LOCATION = Local dos arquivos de dados de destino do banco de dados plugável reposicionado.\n\t\t\t" + 
      "USE_SAME_STORAGE_LOCATION = Flag para indicar se o mesmo local de armazenamento de arquivos de dados de origem deve ser usado no destino. Valores permitidos - <Y | N>.\n\t\t\t" + 
      "STORAGE_MAX_SIZE = Volume de armazenamento a ser utilizado por todos os tablespaces que pertencem ao banco de dados plugável reposicionado.\n\t\t\t" + 
      "STORAGE_MAX_SHARED_TEMP_SIZE = Volume de armazenamento no tablespace temporário padrão compartilhado por todos os bancos de dados plugáveis.\n\t\t\t" +
      "LOGGING_TYPE = Atributo de log para o banco de dados plugável reposicionado. Valores permitidos - <LOGGING | NO_LOGGING>.\n\t\t\t" + 
      "EXCLUDE_STANDBYS = Flag para indicar se o banco de dados plugável reposicionado deve ser excluído de todos os bancos de dados contêiner stand-by. Valores permitidos - <Y | N>.\n\t\t\t" +
      "CUSTOM_PRE_SCRIPT_URN = URN do script na biblioteca de Software a ser executado antes do reposicionamento do banco de dados plugável.\n\t\t\t" +
      "CUSTOM_POST_SCRIPT_URN = URN do script na biblioteca de Software a ser executado após o reposicionamento do banco de dados plugável.\n\t\t\t" +
      "POST_SQL_SCRIPT_URN = URN do script SQL na biblioteca de Software a ser executado após o reposicionamento do banco de dados plugável.\n\t\t\t" + 
      "RUN_POST_SQL_USER = Nome do usuário para executar o post script SQL.\n\t\t\t" +
      "RUN_POST_SQL_PWD = Senha do usuário para executar o post script SQL. \n\n" +
      
      "Exemplo:\n\t" +
      "Submeta o procedimento para reposicionar um banco de dados plugável \"PRODCDB_SALES\".\n\t\t" +
      "emcli relocate_pdb -pdb_target_name=\"PRODCDB_SALES\" -input_file=data:/u01/relocate.props\n" 
    },
    { "COMPLETE_POST_PDB_REL_SUMMARY", 
      "-- Concluir pós-reposicionamento do banco de dados plugável" },
    { "COMPLETE_POST_PDB_REL_USAGE", 
      "emcli complete_post_pdb_relocation\n\t" +
      "-pdb_target_name=\"nome do alvo do banco de dados plugável de origem\"\n\t" +
      "-input_file=\"caminho do arquivo de entrada\"\n\n" +
      
      "Descrição:\n\t" +
      "Verbo para executar operações de limpeza e concluir o reposicionamento do banco de dados plugável no modo de disponibilidade máxima.\n\n" +
      
      "Opções:\n\t" +
      "-pdb_target_name\n\t\t" +
      "Nome do alvo do banco de dados plugável de origem.\n\t" +
      "-input_file\n\t\t" +
      "Caminho do arquivo que contém as propriedades de entrada.\n\t\t\t" +
      "SRC_CDB_CRED = Credenciais do banco de dados contêiner de origem SYSDBA (formato - CRED_NAME:OWNER).\n\t\t\t" +
      "SRC_HOST_CRED = Credenciais do host do banco de dados contêiner de origem (formato - CRED_NAME:OWNER).\n\n" +
      
      "Exemplo:\n\t" +
      "Conclua as ações de pós-reposicionamento para o alvo do banco de dados plugável \"PRODCDB_GEN\" que foi reposicionado no modo de disponibilidade máxima.\n\t\t" +
      "emcli complete_post_pdb_relocation -pdb_target_name=\"PRODCDB_GEN\" -input_file=data:/u01/post_relocate.props\n" 
    }
  };

  /**
   * ListResourceBundle calls this when it builds its key lookup, which happens once on first use
   * rather than on every getString call.
   */
  @Override
  protected Object[][] getContents() {
    // Returns the static table itself rather than a copy, so every call sees the same array and
    // the same rows.
    return contents;
  }
}
