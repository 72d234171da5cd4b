/*
 * Supplies the Korean message texts for the emcli PDB verbs shown in its example rows (rename_pdb,
 * alter_pdb_status, sync_pdb, add_pdb) as key-to-text pairs in a ListResourceBundle.
 * ResourceBundle.getBundle builds the class for a Korean locale. On the first lookup,
 * ListResourceBundle calls getContents once and copies the rows into its own hash map, and every
 * later getString or getObject is answered from that map. The only shared state is the static
 * contents array, which getContents hands out unchanged. Texts holding {0} or {1} are patterns
 * whose placeholders the calling code fills, and plain texts are used as stored.
 */
package oracle.sysman.db.pdb;

import java.util.ListResourceBundle;

/**
 * getBundle finds this class only by its name: the base name plus the _ko suffix, matched against
 * the language of the requested locale. It builds the class by reflection, so the class has to
 * stay public and keep the implicit public no-argument constructor. Adding only a constructor with
 * parameters would stop the bundle from loading. A key missing from these rows is searched for in
 * the parent bundle chain. If no bundle in that chain has it, getString throws
 * MissingResourceException rather than returning null.
 */
public class PdbVerbsOMSSideMsg_ko extends ListResourceBundle {

   /**
    * Each row is {key, text}. Keys are compared exactly and case-sensitively, and every text is a
    * String so that getString can cast it. Of the 47 rows, SYNC_PDB_CDB_NAME_OPTION appears at
    * positions 28 and 31, so the map built from them holds 46 keys and the later row's text
    * replaces the earlier one. Placeholder order differs between rows:
    * SYNC_PDB_TARGET_DOES_NOT_EXIST places {1} before {0}, while ADD_PDB_CDB_TARGET_DOES_NOT_EXIST
    * keeps {0} first. In both, the caller still passes its arguments by index. The Korean letters
    * are written as backslash-u escapes, which the compiler resolves before parsing, so the source
    * stays plain ASCII.
    */
   static final Object [][] contents = {
        {"RENAME_PDB_VERB_DESCR", "EM\uc5d0\uc11c PDB(\ud50c\ub7ec\uadf8\uc778\ud560 \uc218 \uc788\ub294 \ub370\uc774\ud130\ubca0\uc774\uc2a4) \ub300\uc0c1\uc744 \uc81c\uac70\ud569\ub2c8\ub2e4."},
        {"RENAME_PDB_EXAMPLE", "emcli rename_pdb -target_name=\"old_target_name\" -new_target_name=\"new_name\""},
        {"RENAME_PDB_TARGET_NAME_OPTION", "\ubcc0\uacbd\ub420 PDB \ub300\uc0c1\uc758 \uc774\ub984\uc785\ub2c8\ub2e4."},
        {"RENAME_PDB_NEW_NAME_OPTION", "PDB \ub300\uc0c1\uc758 \uc0c8 \uc774\ub984\uc785\ub2c8\ub2e4. \ub3d9\uc77c\ud55c \uc774\ub984\uc758 \ub2e4\ub978 \ub300\uc0c1\uc774 \uc788\uc73c\uba74 \uc548\ub429\ub2c8\ub2e4. \uadf8\ub807\uc9c0 \uc54a\uc73c\uba74 \ud504\ub85c\uc138\uc2a4\ub97c \uc2e4\ud328\ud569\ub2c8\ub2e4. \ud574\ub2f9 \ucee8\ud14c\uc774\ub108 \ub370\uc774\ud130\ubca0\uc774\uc2a4 \uc774\ub984 \uc811\ub450\uc5b4 \uc5c6\uc774 \uc774\ub984\uc744 \uc9c0\uc815\ud558\uc2ed\uc2dc\uc624."},
        {"RENAME_PDB_NEW_DISPLAY_NAME_OPTION", "PDB \ub300\uc0c1\uc758 \uc0c8 \ud45c\uc2dc \uc774\ub984\uc785\ub2c8\ub2e4."},
        {"PDB_TARGET_RENAMED_SUCCESSFULLY_FMT", "\ud50c\ub7ec\uadf8\uc778\ud560 \uc218 \uc788\ub294 \ub370\uc774\ud130\ubca0\uc774\uc2a4 \ub300\uc0c1 {0}\uc758 \uc774\ub984\uc774 {1}(\uc73c)\ub85c \uc131\uacf5\uc801\uc73c\ub85c \ubc14\ub00c\uc5c8\uc2b5\ub2c8\ub2e4."},
        {"TARGET_DOES_NOT_EXIST_ERR", "\uc624\ub958: \"{0}:{1}\" \ub300\uc0c1\uc774 \uc874\uc7ac\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4."},
        {"TARGET_DOES_NOT_EXIST_ERR_2", "\uc624\ub958: \ub300\uc0c1\uc774 \uc874\uc7ac\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4."},
        {"TARGET_EXISTS_ERR", "\uc624\ub958: \"{0}:{1}\" \ub300\uc0c1\uc774 \uc800\uc7a5\uc18c\uc5d0 \uc874\uc7ac\ud569\ub2c8\ub2e4."},
        {"RENAME_NOT_SUPPORTED", "\uc81c\uacf5\ub41c \ub300\uc0c1 \uc720\ud615\uc5d0 \ub300\ud574 \uc774\ub984 \ubc14\uafb8\uae30\uac00 \uc9c0\uc6d0\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4."},
        {"INSUFFICIENT_PROVILEGES", "\uc774 \uc791\uc5c5\uc744 \uc218\ud589\ud560 \uc218 \uc788\ub294 \uad8c\ud55c\uc774 \ubd80\uc871\ud569\ub2c8\ub2e4."},
        {"ALTER_PDB_STATUS_VERB_DESCR", "\ud50c\ub7ec\uadf8\uc778\ud560 \uc218 \uc788\ub294 \ub370\uc774\ud130\ubca0\uc774\uc2a4\uc758 open_mode\ub97c \ubcc0\uacbd\ud569\ub2c8\ub2e4.\n\t\ud604\uc7ac \ub450 \uac00\uc9c0 \uc0c1\ud0dc open \ub610\ub294 close\ub9cc \uc9c0\uc6d0\ub429\ub2c8\ub2e4."},
        {"ALTER_PDB_MODE_OPTION", "PDB \ub300\uc0c1\uc774 \ubcc0\uacbd\ub420 \ubaa8\ub4dc\uc785\ub2c8\ub2e4.\n\t\ub450 \uac00\uc9c0 \uc0c1\ud638 \ubc30\ud0c0\uc801 \ubaa8\ub4dc \uc635\uc158\uc73c\ub85c 'open' \ub610\ub294 'close'\uac00 \uc788\uc2b5\ub2c8\ub2e4."},
        {"ALTER_PDB_TARGET_NAME_OPTION", "PDB \ub300\uc0c1\uc758 \uc774\ub984\uc785\ub2c8\ub2e4."},
        {"ALTER_PDB_DB_USERNAME_OPTION", "\ub370\uc774\ud130\ubca0\uc774\uc2a4 \ub300\uc0c1\uc758 \uc0ac\uc6a9\uc790 \uc774\ub984\uc785\ub2c8\ub2e4."},
        {"ALTER_PDB_DB_PWD_OPTION", "\ub370\uc774\ud130\ubca0\uc774\uc2a4 \ub300\uc0c1\uc758 \ube44\ubc00\ubc88\ud638\uc785\ub2c8\ub2e4."},
        {"ALTER_PDB_DB_ROLE_OPTION", "\ub370\uc774\ud130\ubca0\uc774\uc2a4 \ub300\uc0c1\uc758 \ub864\uc785\ub2c8\ub2e4. \ub450 \uac00\uc9c0 \uac00\ub2a5\ud55c \uac12\uc740 'normal'\uacfc 'sysdba' \ubfd0\uc785\ub2c8\ub2e4."},
        {"ALTER_PDB_STATUS_EXAMPLE", "emcli alter_pdb_status -mode=\"open\" -target_name=\"my_PDBORCL\" \ub610\ub294 \nemcli alter_pdb_status -mode=\"close\" -target_name=\"my_PDBORCL\" -username=\"sys\" -password=\"my_pass\" -role=\"sysdba\"\n"},
        {"ALTER_PDB_STATUS_SUCCESS", "{0} \ub300\uc0c1\uc758 \ubaa8\ub4dc\uac00 {1}(\uc73c)\ub85c \uc131\uacf5\uc801\uc73c\ub85c \ubcc0\uacbd\ub418\uc5c8\uc2b5\ub2c8\ub2e4."},
        {"ALTER_PDB_INVALID_MODE", "\uc9c0\uc815\ub41c \ubaa8\ub4dc\uac00 \ubd80\uc815\ud655\ud568: \"open\"\uacfc \"close\"\ub9cc \uc9c0\uc6d0\ub429\ub2c8\ub2e4.\n \uc138\ubd80\uc815\ubcf4\ub97c \ubcf4\ub824\uba74 'emcli help alter_pdb_status'\ub97c \uc2e4\ud589\ud558\uc2ed\uc2dc\uc624."},
        {"ALTER_PDB_ALREADY_CLOSED", "\ud50c\ub7ec\uadf8\uc778\ud560 \uc218 \uc788\ub294 \ub370\uc774\ud130\ubca0\uc774\uc2a4\uac00 \uc774\ubbf8 \ub2eb\ud798 \ubaa8\ub4dc\uc785\ub2c8\ub2e4."},
        {"ALTER_PDB_ALREADY_OPEN", "\ud50c\ub7ec\uadf8\uc778\ud560 \uc218 \uc788\ub294 \ub370\uc774\ud130\ubca0\uc774\uc2a4\uac00 \uc774\ubbf8 \uc5f4\ub9bc \ubaa8\ub4dc\uc785\ub2c8\ub2e4."},
        {"ALTER_PDB_CONNECTION_FAILED", "\ud50c\ub7ec\uadf8\uc778\ud560 \uc218 \uc788\ub294 \ub370\uc774\ud130\ubca0\uc774\uc2a4\uc5d0 \ub300\ud55c \uc811\uc18d\uc744 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4."},
        {"ALTER_PDB_INSUFF_CREDENTIAL_WARNING", "\ud574\ub2f9 \uba85\ub839\uc73c\ub85c \uc81c\uacf5\ub41c \uc778\uc99d\uc11c\uac00 \uc5c6\uac70\ub098, \uc9c0\uc815\ub41c \uc778\uc99d\uc11c\uac00 \ubd80\uc815\ud655/\ubd88\ucda9\ubd84\ud569\ub2c8\ub2e4. \uc81c\uacf5\ub41c \ub300\uc0c1\uc5d0 \ub300\ud55c \uc120\ud638 \uc778\uc99d\uc11c\ub97c \uc778\ucd9c\ud558\ub824\ub294 \uc911\uc785\ub2c8\ub2e4."},
        {"ALTER_PDB_CREDENTIAL_EXCEPTION", "\ub300\uc0c1\uc5d0 \ub300\ud55c \uc778\uc99d\uc11c\ub97c \uc778\ucd9c\ud560 \uc218 \uc5c6\uc74c: emcli \uba85\ub839\uc73c\ub85c \ub370\uc774\ud130\ubca0\uc774\uc2a4 \uc778\uc99d\uc11c\ub97c \uc9c0\uc815\ud558\uac70\ub098, \ud50c\ub7ec\uadf8\uc778\ud560 \uc218 \uc788\ub294 \ub370\uc774\ud130\ubca0\uc774\uc2a4 \ub300\uc0c1\uc5d0 \ub300\ud55c \uc120\ud638 \uc778\uc99d\uc11c\ub97c \uc124\uc815\ud558\uc2ed\uc2dc\uc624."},
        {"SYNC_PDB_EXAMPLE", "emcli sync_pdb -cdb_target_name=db_CDBORCL  -target_type=oracle_database  \n"},
        {"SYNC_PDB_DESCRIPTION", "\uc81c\uacf5\ub41c CDB \ub0b4\uc758 PDB \ubcc0\uacbd\uc0ac\ud56d\uc73c\ub85c EM\uc744 \ub3d9\uae30\ud654\ud569\ub2c8\ub2e4.\n\t \n"},
        {"SYNC_PDB_CDB_NAME_OPTION", "\ub3d9\uae30\ud654\ud560 CDB\uc758 \ub300\uc0c1 \uc774\ub984\uc785\ub2c8\ub2e4."},
        {"SYNC_PDB_CDB_TYPE_OPTION", "CDB \ub370\uc774\ud130\ubca0\uc774\uc2a4\uc758 \uc720\ud615\uc73c\ub85c 'oracle_database' \ub610\ub294 'rac_database'\uc77c \uc218 \uc788\uc2b5\ub2c8\ub2e4."},
        {"SYNC_PDB_SUCCESS", "{0} \ub3d9\uae30\ud654 \uc791\uc5c5\uc774 \uc81c\ucd9c\ub418\uc5c8\uc2b5\ub2c8\ub2e4. \uc791\uc5c5 ID: {1}\n"},
        {"SYNC_PDB_CDB_NAME_OPTION", "\ub3d9\uae30\ud654\ud560 CDB\uc758 \uc774\ub984\uc785\ub2c8\ub2e4."},
        {"SYNC_PDB_CDB_NAME_EMPTY", "cdb_target_name\uc740 \ube44\uc6cc \ub458 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.\n"},
        {"SYNC_PDB_TARGET_TYPE_EMPTY", "\ub300\uc0c1 \uc720\ud615\uc740 \ube44\uc6cc \ub458 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.\n"},
        {"SYNC_PDB_TARGET_DOES_NOT_EXIST", "{1} \uc720\ud615\uc758 {0} \ub300\uc0c1\uc774 \uc874\uc7ac\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.\n"},
        {"SYNC_PDB_TARGET_SI_RAC", "\ub300\uc0c1 \uc720\ud615\uc740 oracle_database \ub610\ub294 rac_database\uc5ec\uc57c \ud569\ub2c8\ub2e4. \n"},
        {"ADD_PDB_EXAMPLE", "emcli add_pdb -cdb_target_name=CDB1 -cdb_target_type=oracle_database -pdb_name=NEW_PDB -pdb_target_name=CDB1_NEW_PDB  \n"},
        {"ADD_PDB_DESCRIPTION", "Enterprise Manager\uc5d0 \ub300\uc0c1\uc73c\ub85c PDB\ub97c \ucd94\uac00\ud569\ub2c8\ub2e4. \n"},
        {"ADD_PDB_CDB_NAME_OPTION", "PDB\uac00 \uc18d\ud55c CDB\uc758 \ub300\uc0c1 \uc774\ub984\uc785\ub2c8\ub2e4."},
        {"ADD_PDB_CDB_TYPE_OPTION", "PDB\uac00 \uc18d\ud55c CDB\uc758 \ub300\uc0c1 \uc720\ud615\uc785\ub2c8\ub2e4."},
        {"ADD_PDB_PDB_NAME_OPTION", "\ucd94\uac00\ud560 PDB\uc758 \uc774\ub984\uc785\ub2c8\ub2e4."},
        {"ADD_PDB_PDB_TARGET_NAME_OPTION", "PDB\uc758 \uc6d0\ud558\ub294 EM \ub300\uc0c1 \uc774\ub984\uc785\ub2c8\ub2e4."},
        {"ADD_PDB_CDB_NAME_EMPTY", "cdb_target_name\uc740 \ube44\uc6cc \ub458 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4."},
        {"ADD_PDB_TARGET_TYPE_EMPTY", "\ub300\uc0c1 \uc720\ud615\uc740 \ube44\uc6cc \ub458 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.\n"},
        {"ADD_PDB_SUCCESS", "PDB {0}\uc774(\uac00) \ub300\uc0c1 \uc774\ub984 {1}(\uc73c)\ub85c \uc131\uacf5\uc801\uc73c\ub85c \ucd94\uac00\ub418\uc5c8\uc2b5\ub2c8\ub2e4."},
        {"ADD_PDB_PDB_NAME_EMPTY", "pdb_name\uc740 \ube44\uc6cc \ub458 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4."},
        {"ADD_PDB_CDB_TARGET_DOES_NOT_EXIST",  "\ub300\uc0c1 \uc774\ub984 {0}\uc744(\ub97c) \uac00\uc9c4 {1}\uc774(\uac00) EM\uc5d0 \uc874\uc7ac\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4. \n"},
        {"ADD_PDB_TARGET_SI_RAC", "\ub300\uc0c1 \uc720\ud615\uc740 oracle_database \ub610\ub294 rac_database\uc5ec\uc57c \ud569\ub2c8\ub2e4. \n"},
      };

   /* (non-Javadoc)
    * @see java.util.ListResourceBundle#getContents()
    */
   @Override
   protected Object[][] getContents()
   {
      // Returns the static array itself, not a copy, so every instance and any caller sees the
      // same rows. ListResourceBundle reads it only once per bundle instance, on the first lookup,
      // and copies the pairs into a map. Changing an element of the array after that point would
      // not alter what that instance returns, and getBundle normally caches the instance. A row
      // with a null key or a null text makes that first load throw NullPointerException, so every
      // row here must carry both.
      return contents;
   }

}
