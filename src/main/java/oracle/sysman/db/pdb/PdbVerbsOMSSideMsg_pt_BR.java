/*
 * Supplies the Brazilian Portuguese message texts for the same emcli PDB verbs, under the same
 * keys, as a ListResourceBundle. ResourceBundle.getBundle builds it for the pt_BR locale. On the
 * first lookup, ListResourceBundle calls getContents once and copies the rows into a hash map that
 * answers every later getString. The command example rows for rename_pdb, sync_pdb and add_pdb are
 * identical to the Korean ones, while the descriptive texts are translated.
 */
package oracle.sysman.db.pdb;

import java.util.ListResourceBundle;

/**
 * getBundle picks this class by its _pt_BR suffix and builds it by reflection, so it must stay
 * public with a usable no-argument constructor. For a pt_BR request, a key not found in these rows
 * is next looked up in a pt bundle and then in the base bundle of the same family, if those exist.
 * When none of them has the key, getString throws MissingResourceException. The rows parallel the
 * Korean bundle's, so a key added to one locale also needs a row here, or lookups for it fall
 * through to the parent chain.
 */
public class PdbVerbsOMSSideMsg_pt_BR extends ListResourceBundle {

   /**
    * Same keys and row layout as the other locale bundles. "SYNC_PDB_CDB_NAME_OPTION" is listed
    * twice here as well, and the second row wins when the map is built. In
    * "ADD_PDB_CDB_TARGET_DOES_NOT_EXIST" the text starts with {1}, the target type, before {0},
    * the name. This only reorders display, so the caller must still pass the name first. Inside
    * MessageFormat patterns a single quote starts quoted text, so adding an apostrophe to a text
    * that has placeholders needs it doubled. Texts without placeholders, such as the mode option
    * text with 'open', are printed as stored only if the caller does not format them.
    */
   static final Object [][] contents = {
        {"RENAME_PDB_VERB_DESCR", "Remove do EM alvos do Banco de Dados Plug\u00e1vel (PDB)."},
        {"RENAME_PDB_EXAMPLE", "emcli rename_pdb -target_name=\"old_target_name\" -new_target_name=\"new_name\""},
        {"RENAME_PDB_TARGET_NAME_OPTION", "Nome do alvo do PDB que tem de ser alterado"},
        {"RENAME_PDB_NEW_NAME_OPTION", "Novo nome para o alvo do PDB. N\u00e3o deve haver outro alvo com o mesmo nome, caso contr\u00e1rio o processo vai falhar. Especifique o nome sem prefixar o nome do banco de dados cont\u00eainer correspondente"},
        {"RENAME_PDB_NEW_DISPLAY_NAME_OPTION", "Novo nome para exibi\u00e7\u00e3o do alvo do PDB"},
        {"PDB_TARGET_RENAMED_SUCCESSFULLY_FMT", "Alvo {0} do Banco de Dados Plug\u00e1vel renomeado com sucesso para {1}."},
        {"TARGET_DOES_NOT_EXIST_ERR", "Erro: O alvo \"{0}:{1}\" n\u00e3o existe"},
        {"TARGET_DOES_NOT_EXIST_ERR_2", "Erro: O alvo n\u00e3o existe"},
        {"TARGET_EXISTS_ERR", "Erro: o alvo \"{0}:{1}\" j\u00e1 existe no reposit\u00f3rio"},
        {"RENAME_NOT_SUPPORTED", "A renomea\u00e7\u00e3o n\u00e3o \u00e9 suportada para o Tipo de Alvo fornecido."},
        {"INSUFFICIENT_PROVILEGES", "Voc\u00ea n\u00e3o tem privil\u00e9gios suficientes para executar esta opera\u00e7\u00e3o."},
        {"ALTER_PDB_STATUS_VERB_DESCR", "Altera o open_mode dos Bancos de Dados Plug\u00e1veis\n\tNo momento, somente dois estados s\u00e3o suportados: aberto ou fechado"},
        {"ALTER_PDB_MODE_OPTION", "O modo para o qual o alvo do PDB tem de ser alterado\n\th\u00e1 duas op\u00e7\u00f5es mutuamente exclusivas para o modo: 'open' (aberto) ou 'close' (fechado)"},
        {"ALTER_PDB_TARGET_NAME_OPTION", "Nome do alvo do PDB"},
        {"ALTER_PDB_DB_USERNAME_OPTION", "Nome do usu\u00e1rio do alvo do banco de dados"},
        {"ALTER_PDB_DB_PWD_OPTION", "Senha do alvo do banco de dados"},
        {"ALTER_PDB_DB_ROLE_OPTION", "Atribui\u00e7\u00e3o do alvo do banco de dados. Os dois \u00fanicos valores poss\u00edveis s\u00e3o 'normal' e 'sysdba'"},
        {"ALTER_PDB_STATUS_EXAMPLE", "emcli alter_pdb_status -mode=\"open\" -target_name=\"my_PDBORCL\"  ou \nemcli alter_pdb_status -mode=\"close\" -target_name=\"my_PDBORCL\" -username=\"sys\" -password=\"my_pass\" -role=\"sysdba\"\n"},
        {"ALTER_PDB_STATUS_SUCCESS", "Modo do alvo {0} alterado com sucesso para {1}"},
        {"ALTER_PDB_INVALID_MODE", "O modo especificado est\u00e1 incorreto: somente \"open\" (aberto) e \"close\" (fechado) s\u00e3o suportados.\n Execute 'emcli help alter_pdb_status' para ver mais detalhes."},
        {"ALTER_PDB_ALREADY_CLOSED", "O banco de dados plug\u00e1vel j\u00e1 est\u00e1 no modo fechado"},
        {"ALTER_PDB_ALREADY_OPEN", "O banco de dados plug\u00e1vel j\u00e1 est\u00e1 no modo aberto"},
        {"ALTER_PDB_CONNECTION_FAILED", "Falha de conex\u00e3o ao banco de dados plug\u00e1vel"},
        {"ALTER_PDB_INSUFF_CREDENTIAL_WARNING", "N\u00e3o foram fornecidas credenciais com o comando, ou ent\u00e3o as credenciais especificadas estavam incorretas ou eram insuficientes. Tentando extrair as credenciais Preferenciais para o alvo em quest\u00e3o"},
        {"ALTER_PDB_CREDENTIAL_EXCEPTION", "N\u00e3o foi poss\u00edvel extrair as credenciais para o alvo: especifique as credenciais do banco de dados com o comando emcli ou defina credenciais preferenciais para o alvo do banco de dados plug\u00e1vel"},
        {"SYNC_PDB_EXAMPLE", "emcli sync_pdb -cdb_target_name=db_CDBORCL  -target_type=oracle_database  \n"},
        {"SYNC_PDB_DESCRIPTION", "Sincroniza o EM com altera\u00e7\u00f5es nos PDBs dentro de um determinado CDB\n\t \n"},
        {"SYNC_PDB_CDB_NAME_OPTION", "Nome do alvo do CDB a ser sincronizado"},
        {"SYNC_PDB_CDB_TYPE_OPTION", "Tipo de banco de dados do CDB - pode ser 'oracle_database' ou 'rac_database'"},
        {"SYNC_PDB_SUCCESS", "Job para sincroniza\u00e7\u00e3o de {0} submetido. O Id do Job \u00e9 {1}\n"},
        {"SYNC_PDB_CDB_NAME_OPTION", "Nome do CDB a ser sincronizado"},
        {"SYNC_PDB_CDB_NAME_EMPTY", "cdb_target_name n\u00e3o pode ficar vazio\n"},
        {"SYNC_PDB_TARGET_TYPE_EMPTY", "O Tipo de Alvo n\u00e3o pode ficar vazio\n"},
        {"SYNC_PDB_TARGET_DOES_NOT_EXIST", "O alvo {0} do tipo {1} n\u00e3o existe\n"},
        {"SYNC_PDB_TARGET_SI_RAC", "O tipo de alvo deve ser oracle_database ou rac_database \n"},
        {"ADD_PDB_EXAMPLE", "emcli add_pdb -cdb_target_name=CDB1 -cdb_target_type=oracle_database -pdb_name=NEW_PDB -pdb_target_name=CDB1_NEW_PDB  \n"},
        {"ADD_PDB_DESCRIPTION", "Adiciona um pdb ao Enterprise Manager como alvo \n"},
        {"ADD_PDB_CDB_NAME_OPTION", "Nome do alvo do CDB ao qual o pdb pertence"},
        {"ADD_PDB_CDB_TYPE_OPTION", "Tipo de alvo do CDB ao qual o pdb pertence"},
        {"ADD_PDB_PDB_NAME_OPTION", "Nome do pdb a ser adicionado"},
        {"ADD_PDB_PDB_TARGET_NAME_OPTION", "Nome do pdb do Alvo do EM desejado"},
        {"ADD_PDB_CDB_NAME_EMPTY", "cdb_target_name n\u00e3o pode ficar vazio"},
        {"ADD_PDB_TARGET_TYPE_EMPTY", "O Tipo de Alvo n\u00e3o pode ficar vazio\n"},
        {"ADD_PDB_SUCCESS", "O pdb {0} foi adicionado com sucesso com o nome de alvo {1}"},
        {"ADD_PDB_PDB_NAME_EMPTY", "pdb_name n\u00e3o pode ficar vazio"},
        {"ADD_PDB_CDB_TARGET_DOES_NOT_EXIST",  "{1} com o nome de alvo {0} n\u00e3o existe no EM \n"},
        {"ADD_PDB_TARGET_SI_RAC", "O tipo de alvo deve ser oracle_database ou rac_database \n"},
      };
   
   /* (non-Javadoc)
    * @see java.util.ListResourceBundle#getContents()
    */
   @Override
   protected Object[][] getContents()
   {
      // Hands back the static array itself on every call. ListResourceBundle reads it once per
      // instance, at the first lookup, so the 47 rows become 46 map entries, and later changes to
      // the array are not seen by an instance that has already loaded. A null key or null text in
      // any row would make that first load throw NullPointerException. Texts such as
      // SYNC_PDB_SUCCESS carry {0} then {1} followed by a trailing line break, and whoever prints
      // them gets that break as stored.
      return contents;
   }

}
