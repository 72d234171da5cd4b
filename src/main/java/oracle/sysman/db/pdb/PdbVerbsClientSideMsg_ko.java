/*
 * Holds the Korean help text for the PDB command-line verbs, keyed the same as the other locale
 * bundles. ResourceBundle.getBundle picks this subclass for a Korean locale through the _ko
 * suffix. On the first lookup, ListResourceBundle calls getContents, turns its rows into a lookup
 * table and answers later getString calls from that table.
 */
package oracle.sysman.db.pdb;

import java.util.ListResourceBundle;

public class PdbVerbsClientSideMsg_ko extends ListResourceBundle
{

	/**
	 * Returns the shared static array itself. ListResourceBundle reads these rows when it builds
	 * its lookup table on first use.
	 */
	protected Object[][]  getContents()
	{
		return contents;
	}

	/**
	 * Nine rows, one per message key, each a String key followed by its String value. Keys with a
	 * USAGE suffix carry full multi-line help with \n breaks. SUMMARY keys carry a one-line
	 * description that starts with padding and a double dash.
	 */
	static final Object[][]  contents =
	{
		{"PDB_HELP_GROUP","PDB 대상 관련 동사"},
		{"RENAME_PDB_SUMMARY","         -- PDB 대상 이름 바꾸기"},
		{"RENAME_PDB_USAGE","  emcli rename_pdb\n        -target_name=\"old_target1\"\n        -new_target_name=\"new_target1\"\n        [-new_display_name=\"new_display_name1\"]\n\n  설명:\n    저장소와 에이전트 양측에서 플러그인할 수 있는 데이터베이스 대상의 이름을 바꿉니다.\n\n  옵션:\n    -target_name=old_target1\n        대상의 기존 이름입니다. \n    -new_target_name=new_target1\n        대상의 새 이름입니다. \n    -new_display_name=new_display_name1\n        [선택사항] 대상의 새 표시 이름입니다. 기본값은 new_target_name입니다. \n\n  예:\n    emcli rename_pdb\n          -target_name=\"PDB1\"\n          -new_target_name=\"PDB2\"\n          -new_display_name=\"PDB_NEW\"\n      PDB 대상의 이름을 바꿉니다. 표시 이름은 PDB_NEW로 변경됩니다.\n"},
		{"ALTER_PDB_SUMMARY","         -- PDB 대상 모드를 open 또는 close로 변경"},
		{"ALTER_PDB_USAGE","emcli alter_pdb_status -mode=\"open\" -target_name=\"pdb_target_name\"\n  또는 emcli alter_pdb_status -mode=\"close\" -target_name=\"pdb_target_name\"\n\n  설명:\n    플러그인할 수 있는 데이터베이스 대상 상태를 변경합니다.\n\n  옵션:\n    -target_name=\"pdb_target_name\"\n        대상 이름입니다. \n    -mode=\"new_mode\"\n        원하는 대상 모드입니다. 현재 \"open\"과 \"close\"만 지원됩니다. \n\n  예:\n    emcli alter_pdb_status\n          -target_name=\"PDB1\"\n          -mode=\"close\"\n      PDB 대상을 닫습니다.\n"},
		{"SYNC_PDB_USAGE","emcli sync_pdb -cdb_target_name=\"cdb_target_name\"  -target_type=\"database_type\"\n   또는 \n  설명:\n    업데이트된 PDB 정보로 EM을 동기화합니다.\n\n  옵션:\n    -cdb_target_name=\"cdb_target_name\"\n        CDB 대상의 이름입니다. \n    -target_type=\"cdb_target_type\"\n        CDB 데이터베이스의 유형입니다. 'oracle_database' 또는 'rac_database'일 수 있습니다. \n\n  예:\n    emcli sync_pdb\n          -cdb_target_name=\"my_target\"\n          -target_type=\"oracle_database\"\n"},
		{"SYNC_PDB_SUMMARY","         -- 업데이트된 PDB 정보로 CDB 대상 동기화"},
		{"ADD_PDB_USAGE","emcli add_pdb -cdb_target_name=\"cdb_target_name\" -cdb_target_type=\"database_type\" -pdb_name=\"pdb_name\" -pdb_target_name=\"pdb_target_name\"  \n  또는 \n  설명:\n    EM 대상으로 CDB에 PDB를 추가합니다.\n\n  옵션:\n    -cdb_target_name=\"cdb_target_name\"\n        EM에서 CDB 대상의 이름입니다. \n    -cdb_target_type=\"cdb_target_type\"\n        CDB 데이터베이스의 유형입니다. 'oracle_database' 또는 'rac_database'일 수 있습니다. \n    -pdb_name=\"pdb_name\"\n        추가할 PDB의 이름입니다. \n    -pdb_target_name=\"pdb_target_name\"\n        추가할 PDB의 EM 대상 이름입니다. \n\n  예:\n    emcli add_pdb\n          -cdb_target_name=\"CDB1\"\n          -cdb_target_type=\"oracle_database\"\n           -pdb_name=\"NEW_PDB\"\n          -pdb_target_name=\"CDB1_NEW_PDB\"\n"},
		{"ADD_PDB_SUMMARY","         -- 제공된 CDB 대상 아래에 EM 대상으로 PDB 추가"},
	};
}
