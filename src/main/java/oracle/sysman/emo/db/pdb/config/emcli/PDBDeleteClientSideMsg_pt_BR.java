/*
 * Supplies Brazilian Portuguese text for the emcli pluggable-database delete command as a
 * ListResourceBundle. ResourceBundle.getBundle selects it by the _pt_BR suffix when both the
 * language and the country of the locale match. The library calls getContents lazily and caches
 * the resulting key map. Later lookups for this locale therefore do not touch the array again.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import java.util.ListResourceBundle;

/**
 * Only three keys are defined here. A key that is absent from this table is resolved through the
 * bundle's parent chain, if getBundle attached a parent.
 */
public class PDBDeleteClientSideMsg_pt_BR extends ListResourceBundle
{
  /**
   * Keys are compared exactly, so a spelling change here breaks lookups silently and falls through
   * to the parent bundle. The usage value is a single constant joined from literals at compile
   * time. It opens with a synopsis of tab-indented options, with the optional ones in square
   * brackets. Description, per-option detail and an example command follow, laid out with \n and
   * \t.
   */
  static final Object[][] contents = {
    { "PDBDELETE_HELP_GROUP",
      "Verbos do Job Excluir Banco de Dados plugável" },
     
    { "PDBDELETE_SUMMARY", 
      " -- Excluir um banco de dados plugável" },

    { "PDBDELETE_USAGE", 
        "emcli delete_pluggable_database\n"
          + "\t-cdbTargetName=\"Especifique o nome do alvo do CDB para excluir PDBs\"\n"
          + "\t-cdbTargetType=\"Especifique o tipo de alvo do CDB - oracle_database, rac_database\"\n"
          + "\t-cdbHostCreds=\"Especifique as credenciais de host em que o alvo do CDB está localizado\"\n"
          + "\t-cdbTargetCreds=\"Especifique as credenciais do banco de dados de container cujos PDBs serão criados.\"\n"          
          + "\t-pdbName=\"Especifique nomes de PDBs para exclusão [separados por vírgula]\"\n"
          + "\t[-cdbHostPrivCreds=\"Especifique as credenciais privilegiadas de host em que o ponto de montagem está presente\"]\n"
          + "\t[-ignoreStorageWarnings=\"Se especificado, ocorrerão advertências de Armazenamento, se qualquer um for ignorado\"]\n"          
          + "\n"
          + "\n"
          + "\tDescrição:\n"
          + "\t\tExclua um banco de dados plugável.\n"
          + "\tOpções:\n"
          + "\t\t-cdbTargetName\n"
          + "\t\t\tBanco de dados de container alvo do qual os bancos de dados plugáveis devem ser excluídos. Deve ser um alvo válido no enterprise manager.\n"
          + "\t\t-cdbTargetType\n"
          + "\t\t\tTipo de banco de dados de container alvo.\n"
          + "\t\t-cdbHostCreds\n"
          + "\t\t\tCredenciais do host no qual o banco de dados de container alvo está localizado. Esse é o nome das credenciais salvas no enterprise manager.\n"
          + "\t\t-cdbTargetCreds\n"
          + "\t\t\tCredenciais do banco de dados de container do qual os PDBs serão excluídos. Esse é o nome das credenciais armazenadas no enterprise manager.\n"          
          + "\t\t-pdbName\n"
          + "\t\t\tNomes dos bancos de dados plugáveis a serem excluídos. Se vários PDBs forem excluídos, liste os nomes separados por vírgula.\n"
          + "\t\t-cdbHostPrivCreds\n"
          + "\t\t\tCredenciais Privilegiadas do host no qual os Pontos de Montagem de Armazenamento estão localizados. Esse é o nome das credenciais armazenadas no enterprise manager.\n"
          + "\t\t\tSó será obrigatório se houver PDBs Snap Clone para exclusão.\n"
          + "\t\t-ignoreStorageWarnings\n"
          + "\t\t\tSe especificado, e se houver PDBs Snap Clone para exclusão, a advertência de Armazenamento será ignorada.\n"
          + "\n"  
          + "\t Exemplos:\n"
          + "\t\temcli delete_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -pdbName=pdb -cdbHostCreds=HOST_CREDS -cdbTargetCreds=DB_CREDS\n"
    }
  };
 
  /**
   * Returns the shared static array itself, on every call.
   */
  public Object[][] getContents() 
  {
    return contents;
  }
}
