/*
 * Provides the Brazilian Portuguese help messages for the PDB verbs, as a ListResourceBundle that
 * ResourceBundle.getBundle chooses when the locale is pt_BR. Lookup falls back by name: a pt_BR
 * locale first tries this class, then a pt bundle if one exists, then the base bundle. So a key
 * missing here is still searched for in those parents. The superclass reads the contents through
 * getContents once and caches them.
 */
package oracle.sysman.db.pdb;

import java.util.ListResourceBundle;

/**
 * Has no state beyond the static contents table, so ResourceBundle can share one loaded instance
 * among all callers for this locale.
 */
public class PdbVerbsClientSideMsg_pt_BR extends ListResourceBundle
{

	/**
	 * ListResourceBundle calls this, not the users of the bundle. It must return pairs whose first
	 * element is a non-null String, since lookups are keyed by that string.
	 */
	protected Object[][]  getContents()
	{
		return contents;
	}

	/**
	 * The trailing comma after the last row is legal Java and lets a new {key, value} pair be
	 * appended without touching the row before it. A key listed twice would leave only one of its
	 * values reachable.
	 */
	static final Object[][]  contents =
	{
		{"PDB_HELP_GROUP","Verbos relacionados a alvos PDB"},
		{"RENAME_PDB_SUMMARY","         -- Renomear o alvo PDB"},
		{"RENAME_PDB_USAGE","  emcli rename_pdb\n        -target_name=\"old_target1\"\n        -new_target_name=\"new_target1\"\n        [-new_display_name=\"new_display_name1\"]\n\n  Descrição:\n    Renomeia o alvo do banco de dados plugável, tanto no repositório quanto no agente.\n\n  Opções:\n    -target_name=old_target1\n        Nome existente para o alvo. \n    -new_target_name=new_target1\n        Novo nome do alvo. \n    -new_display_name=new_display_name1\n        [Opcional] Novo nome para Exibição do alvo. O valor padrão é new_target_name. \n\n  Exemplos:\n    emcli rename_pdb\n          -target_name=\"PDB1\"\n          -new_target_name=\"PDB2\"\n          -new_display_name=\"PDB_NEW\"\n      Renomeia o alvo PDB. O nome para exibição é alterado para PDB_NEW.\n"},
		{"ALTER_PDB_SUMMARY","         -- Alterar modo de alvo do PDB para abrir ou fechar"},
		{"ALTER_PDB_USAGE","emcli alter_pdb_status -mode=\"open\" -target_name=\"pdb_target_name\"\n  or emcli alter_pdb_status -mode=\"close\" -target_name=\"pdb_target_name\"\n\n  Descrição:\n    Altera o estado do alvo do banco de dados plugável.\n\n  Opções:\n    -target_name=\"pdb_target_name\"\n        nome do alvo. \n    -mode=\"new_mode\"\n        modo desejado para o alvo. No momento, somente \"open\" (aberto) e \"close\" (fechado) são suportados. \n\n  Exemplos:\n    emcli alter_pdb_status\n          -target_name=\"PDB1\"\n          -mode=\"close\"\n      Fecha o alvo do PDB\n"},
		{"SYNC_PDB_USAGE","emcli sync_pdb -cdb_target_name=\"cdb_target_name\"  -target_type=\"database_type\"\n   ou \n  Descrição:\n    Sincroniza o EM com informações do PDB atualizadas.\n\n  Opções:\n    -cdb_target_name=\"cdb_target_name\"\n        nome do alvo do CDB. \n    -target_type=\"cdb_target_type\"\n        tipo do banco de dados CDB.Pode ser 'oracle_database' ou 'rac_database'. \n\n  Exemplos:\n    emcli sync_pdb\n          -cdb_target_name=\"my_target\"\n          -target_type=\"oracle_database\"\n"},
		{"SYNC_PDB_SUMMARY","         -- Sincroniza um alvo do CDB com informações atualizadas dos PDBs"},
		{"ADD_PDB_USAGE","emcli add_pdb -cdb_target_name=\"cdb_target_name\" -cdb_target_type=\"database_type\" -pdb_name=\"pdb_name\" -pdb_target_name=\"pdb_target_name\"  \n  ou \n  Descrição:\n    Adiciona um pdb a um cdb como um alvo do EM.\n\n  Opções:\n    -cdb_target_name=\"cdb_target_name\"\n        nome do alvo do CDB no EM. \n    -cdb_target_type=\"cdb_target_type\"\n        tipo do banco de dados CDB. Pode ser 'oracle_database' ou 'rac_database'. \n    -pdb_name=\"pdb_name\"\n        nome do pdb a ser adicionado. \n    -pdb_target_name=\"pdb_target_name\"\n        nome do alvo do EM do pdb a ser adicionado. \n\n  Exemplos:\n    emcli add_pdb\n          -cdb_target_name=\"CDB1\"\n          -cdb_target_type=\"oracle_database\"\n           -pdb_name=\"NEW_PDB\"\n          -pdb_target_name=\"CDB1_NEW_PDB\"\n"},
		{"ADD_PDB_SUMMARY","         -- Adiciona um pdb como um alvo do EM sob um determinado alvo do CDB"},
	};
}
