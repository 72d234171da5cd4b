package oracle.sysman.db.adm.sec.emcli;

import java.util.ListResourceBundle;

/**
 * This class contains messages to be displayed to users of the command
 * line interface (EMCLI)
 */

public class DBCredsClientSideMsg_ko extends ListResourceBundle
{
  
  /**
   * ListResourceBundle calls this method to build its key lookup, and then serves getObject and
   * getString from that lookup. Each row must be a two-element array with a String key first and
   * its value second. If a row has a null key or a null value, ListResourceBundle throws
   * NullPointerException while it loads the rows. If a key is renamed, a lookup that still uses
   * the old name falls through to any parent bundle. If no bundle has the key, the lookup ends in
   * MissingResourceException.
   */
  public Object[][] getContents() {
    // Returns the static array itself, not a copy, so every call and every caller sees the same
    // rows.
    return contents;
  }

  /**
   * Each row pairs a lookup key with its text. HELP_GROUP keys map to short group labels. SUMMARY
   * keys map to one line that starts with two tabs, two spaces and "--", so it keeps that
   * indentation wherever it is printed. USAGE keys map to one string joined from many literals
   * with +. These strings carry their own embedded \n breaks and leading spaces, so the layout
   * shown on screen is set entirely here. Option names and example command lines inside the text
   * are plain ASCII, so they appear in this locale exactly as a user types them.
   */
  static private final Object[][] contents = 
  {
    {"DBCREDS_HELP_GROUP",
     "\uc778\uc99d\uc11c \ub3d9\uc0ac - Oracle Database"},

    {"DBACCNT_MGMT_HELP_GROUP",
     "\uacc4\uc815 \uad00\ub9ac \ub3d9\uc0ac - Oracle Database"},

    {"UPDATE_DB_PASSWORD_SUMMARY",
      "\t\t  -- EM \uc778\uc99d\uc11c \ud558\uc704 \uc2dc\uc2a4\ud15c\uc5d0\uc11c \ub300\uc0c1 \ube44\ubc00\ubc88\ud638 \ubcc0\uacbd\uc744 \uc5c5\ub370\uc774\ud2b8\ud558\uace0 \ub300\uc0c1 \ub370\uc774\ud130\ubca0\uc774\uc2a4\uc5d0\uc11c \ubcc0\uacbd\ud569\ub2c8\ub2e4."},


    {"UPDATE_DB_PASSWORD_USAGE", 
     "  emcli update_db_password\n" +
     "        -target_name=\"tname\"\n" +
     "        -user_name=\"user_name\"\n" +
     "        [-target_type=\"ttype\"]\n" +
     "        [-role=SYSDBA]\n" +
     "        [-unlock=\"yes/no\" default \"yes\" ]\n" +
     "        [-connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" \ub610\ub294 \"DBNamedCreds:unamedcreds\" \ub610\ub294 \"DBCredsOwner:ucredsowner;DBNamedCreds:unamedcreds\"] \n" +
     "        [-change_all_references=\"yes/no\" default \"yes\"]\n" +
     "        [-copy_password_file=\"yes/no\" default \"no\" ]\n" +
     "        [-host_creds= \"(HostName:hname;HostUserName:huname;HostPassword:hpassword\" \ub610\ub294 \"HostName:hname;HostNamedCreds=hnamedcreds\" \ub610\ub294 \"HostName:hname;HostCredsOwner:hcredsowner;HostNamedCreds=hnamedcreds\")+]\n" +
     "        [-change_at_target=\"yes/no\" default \"yes\" ]\n" +
     "        [-input_file=\"tag1:file_path1;tag2:file_path2;... \"]\n" +
     "        [-validate_only=\"yes/no\" default \"no\"]\n" +
     "  []\uc758 \ub9e4\uac1c\ubcc0\uc218\ub294 \uc120\ud0dd\uc801 \ub9e4\uac1c\ubcc0\uc218\uc785\ub2c8\ub2e4. \n\n" +
     "  \uc124\uba85:\n" +
     "    EM \uc778\uc99d\uc11c \ud558\uc704 \uc2dc\uc2a4\ud15c\uc5d0\uc11c \uc0c8 \ub300\uc0c1 \ub370\uc774\ud130\ubca0\uc774\uc2a4 \ube44\ubc00\ubc88\ud638\ub97c \uc5c5\ub370\uc774\ud2b8\ud558\uace0 Management Agent\uc5d0\uc11c \ubaa8\uc74c/\ubaa8\ub2c8\ud130\ub9c1 \uc778\uc99d\uc11c\ub97c \uc804\ub2ec\ud569\ub2c8\ub2e4. \n\n " + 
     " \uc635\uc158:\n" +
     "    -target_name\n" +
     "        \ub300\uc0c1 \uc774\ub984\uc785\ub2c8\ub2e4. \n" +
     "    -user_name\n" +
     "        \ub370\uc774\ud130\ubca0\uc774\uc2a4 \uc0ac\uc6a9\uc790\uc758 \uc774\ub984\uc785\ub2c8\ub2e4. user_name\uc740 \ub300\uc18c\ubb38\uc790\ub97c \uad6c\ubd84\ud569\ub2c8\ub2e4. \n" +
     "    -target_type\n" +
     "        \ub300\uc0c1\uc758 \uc720\ud615\uc785\ub2c8\ub2e4. \uc774 \ub3d9\uc0ac\uc758 \ub300\uc0c1 \uc720\ud615\uc73c\ub85c \uac00\ub2a5\ud55c \uac12\uc740 \ub2e4\uc74c\uacfc \uac19\uc2b5\ub2c8\ub2e4.\n"+
     "            - oracle_database\n" +
     "            - rac_database\n" +
     "        \uc774 \uc778\uc218\uc758 \uae30\ubcf8\uac12\uc740 oracle_database\uc785\ub2c8\ub2e4.\n" +
     "    -change_all_references\n" +
     "        Enterprise Manager\uc5d0\uc11c \ubaa8\ub4e0 \uc0ac\uc6a9\uc790 \uc774\ub984 \ucc38\uc870\uc758 \ube44\ubc00\ubc88\ud638\ub97c \ubcc0\uacbd\ud574\uc57c \ud560\uc9c0 \uc5ec\ubd80\ub97c \ub098\ud0c0\ub0c5\ub2c8\ub2e4.\n" +
     "        \uac00\ub2a5\ud55c \uac12: \n" +
     "          yes - EM\uc5d0\uc11c \ubaa8\ub4e0 \ucc38\uc870\uc758 \uc774 \ube44\ubc00\ubc88\ud638\ub97c \uc5c5\ub370\uc774\ud2b8\ud569\ub2c8\ub2e4. \n" +
     "          no - \ud604\uc7ac \ub85c\uadf8\uc778\ud55c \uc0ac\uc6a9\uc790\uc758 \ube44\ubc00\ubc88\ud638\ub97c \uc5c5\ub370\uc774\ud2b8\ud569\ub2c8\ub2e4.\n" +
     "        \uc774 \uc635\uc158\uc758 \uae30\ubcf8\uac12\uc740 YES\uc785\ub2c8\ub2e4. \n" +
     "    -change_at_target\n" +
     "        \ub300\uc0c1 \ub370\uc774\ud130\ubca0\uc774\uc2a4\uc640 Enterprise Manager\uc5d0\uc11c \ube44\ubc00\ubc88\ud638\ub97c \ubcc0\uacbd\ud574\uc57c \ud560\uc9c0 \uc5ec\ubd80\ub97c \ub098\ud0c0\ub0c5\ub2c8\ub2e4. \n" +
     "        \uac00\ub2a5\ud55c \uac12: \n" +
     "          yes - \ub300\uc0c1 \ub370\uc774\ud130\ubca0\uc774\uc2a4\uc5d0\uc11c \ube44\ubc00\ubc88\ud638\ub97c \ubcc0\uacbd\ud569\ub2c8\ub2e4. \n" +
     "          no - Enterprise Manager\uc5d0\uc11c\ub9cc \ube44\ubc00\ubc88\ud638\ub97c \uc5c5\ub370\uc774\ud2b8\ud569\ub2c8\ub2e4. \n" +
     "        \uc774 \uc635\uc158\uc758 \uae30\ubcf8\uac12\uc740 YES\uc785\ub2c8\ub2e4. \n" +
     "    -role\n" +
     "       \ub370\uc774\ud130\ubca0\uc774\uc2a4 \uc0ac\uc6a9\uc790 \ub864\uc785\ub2c8\ub2e4. \n" +
     "    -unlock\n" +
     "       \uc0ac\uc6a9\uc790 \uc7a0\uae08 \ud574\uc81c \uc5ec\ubd80\ub97c \ub098\ud0c0\ub0c5\ub2c8\ub2e4. \uac00\ub2a5\ud55c \uac12\uc740 \ub2e4\uc74c\uacfc \uac19\uc2b5\ub2c8\ub2e4. \n" +
     "          yes - \uc0ac\uc6a9\uc790 \uc7a0\uae08\uc744 \ud574\uc81c\ud569\ub2c8\ub2e4. \n" +
     "           no - \uc0ac\uc6a9\uc790 \uc7a0\uae08 \ud574\uc81c\ub97c \uc2dc\ub3c4\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4. \n" +
     "         \uc774 \uc635\uc158\uc758 \uae30\ubcf8\uac12\uc740 YES\uc774\uace0 connect_as \uc635\uc158\uc774 \uc81c\uacf5\ub41c \uacbd\uc6b0\uc5d0\ub9cc \uc774 \uc635\uc158\uc774 \uc0ac\uc6a9\ub429\ub2c8\ub2e4. \n" +
     "    -connect_as\n" +
     "        \ub300\uc0c1 \ub370\uc774\ud130\ubca0\uc774\uc2a4\uc5d0 \uc811\uc18d\ud560 \uacc4\uc815\uc785\ub2c8\ub2e4. \uc774 \uc635\uc158\uc744 \ud1b5\ud574 \uc0ac\uc6a9\uc790\ub294 \ub2e4\ub978 \uc0ac\uc6a9\uc790\ub85c \ub85c\uadf8\uc778\ud558\uc9c0 \uc54a\uace0\ub3c4 \ud574\ub2f9 \uc0ac\uc6a9\uc790\uc758 \ube44\ubc00\ubc88\ud638\ub97c \ubcc0\uacbd\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4. \ub2e4\uc74c \ud615\uc2dd\uc73c\ub85c \uc9c0\uc815\ud574\uc57c \ud569\ub2c8\ub2e4.\n" +
     "           -- \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"\n" +
     "           -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" \n" + 
     "        \uc774 \uc635\uc158\uc744 \uc9c0\uc815\ud558\uc9c0 \uc54a\uc744 \uacbd\uc6b0 \ube44\ubc00\ubc88\ud638\uac00 \uc790\ub3d9\uc73c\ub85c \ubcc0\uacbd\ub429\ub2c8\ub2e4. \n" +
     "    -copy_password_file\n" +
     "        \ube44\ubc00\ubc88\ud638 \ud30c\uc77c\uc744 RAC\uc758 \uc778\uc2a4\ud134\uc2a4 \uac04\uc5d0 \ubcf5\uc0ac\ud560\uc9c0 \uc544\ub2c8\uba74 \ud544\uc694\ub85c \ud558\ub294 Data Guard \ud658\uacbd\uc758 \ubcf4\uc870 \ub370\uc774\ud130\ubca0\uc774\uc2a4 \uac04\uc5d0 \ubcf5\uc0ac\ud560\uc9c0 \ub098\ud0c0\ub0c5\ub2c8\ub2e4. \uc774 \uc635\uc158\uc774 yes\uc778 \uacbd\uc6b0 host_creds\ub97c \uc9c0\uc815\ud574\uc57c \ud569\ub2c8\ub2e4. \n" +
     "        \uac00\ub2a5\ud55c \uac12: \n" +
     "             yes - \ube44\ubc00\ubc88\ud638 \ud30c\uc77c\uc744 \ubcf5\uc0ac\ud569\ub2c8\ub2e4. \n" +
     "              no - \ube44\ubc00\ubc88\ud638 \ud30c\uc77c \ubcf5\uc0ac\ub97c \uc2dc\ub3c4\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4. \n" +
     "          \uc774 \uc635\uc158\uc758 \uae30\ubcf8\uac12\uc740 NO\uc785\ub2c8\ub2e4. \n" +
     "     -host_creds \n" +
     "         \ube44\ubc00\ubc88\ud638 \ud30c\uc77c \ubcf5\uc0ac\uc5d0 \uc0ac\uc6a9\ub418\ub294 \ud638\uc2a4\ud2b8 \uc778\uc99d\uc11c \uc815\ubcf4\uc785\ub2c8\ub2e4. \n" +
     "         \"(HostName:hname;HostUserName:huname;HostPassword:hpassword\" \ub610\ub294 \"HostNamedCreds=hnamedcreds\")+ \ud615\uc2dd\uc73c\ub85c \uc5ec\ub7ec \ud638\uc2a4\ud2b8\uc758 \uc778\uc99d\uc11c\ub97c \uc9c0\uc815\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4. \n" +
     "    -input_file\n" +
     "        \ube44\ubc00\ubc88\ud638\ub97c \uc228\uae30\ub824\uba74 \uc774 \uc635\uc158\uc744 \uc0ac\uc6a9\ud569\ub2c8\ub2e4. \uc774\uc804 \ube44\ubc00\ubc88\ud638\uc640 \uc0c8 \ube44\ubc00\ubc88\ud638\uac00 \ud3ec\ud568\ub41c \ud30c\uc77c\uc758 \uacbd\ub85c\ub97c \uc9c0\uc815\ud569\ub2c8\ub2e4. \uac01 \uacbd\ub85c\uc5d0\ub294 \ube44\ubc00\ubc88\ud638 \uc635\uc158\uc5d0\uc11c \ucc38\uc870\ub418\ub294 \ud0dc\uadf8\uac00 \ubd99\uc5b4\uc57c \ud569\ub2c8\ub2e4. \n" +
     "    -validate_only\n" +
     "        \uc791\uc5c5\uc744 \uc218\ud589\ud558\uc9c0 \uc54a\uace0 \uc9c0\uc815\ub41c \uc635\uc158\uc744 \uac80\uc99d\ud558\uae30\ub9cc \ud560\uc9c0 \uc5ec\ubd80\ub97c \ub098\ud0c0\ub0c5\ub2c8\ub2e4. \n" +
     "            yes - \uc9c0\uc815\ub41c \uc635\uc158\uc744 \uac80\uc99d\ud558\uae30\ub9cc \ud558\uace0 \uc791\uc5c5\uc744 \uc218\ud589\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4. \ucf58\uc194\uc5d0 \uac80\uc99d \uc624\ub958\ub97c \ud45c\uc2dc\ud569\ub2c8\ub2e4. \n" +
     "             no - \uc9c0\uc815\ub41c \uc635\uc158\uc5d0 \ub530\ub77c \uc791\uc5c5\uc744 \uc218\ud589\ud569\ub2c8\ub2e4. \n" +
     "            \uc774 \uc635\uc158\uc758 \uae30\ubcf8\uac12\uc740 NO\uc785\ub2c8\ub2e4. \n\n" +
     "  \ucc38\uace0: \uc2e4\ud589 \uc2dc \ud655\uc778 \uba54\uc2dc\uc9c0\uac00 \ud45c\uc2dc\ub429\ub2c8\ub2e4. \n" + 
     "        \ube44\uc5d0\ucf54 \ubaa8\ub4dc\ub85c \uc785\ub825\ud558\ub77c\ub294 \uba54\uc2dc\uc9c0\uac00 \ud45c\uc2dc\ub429\ub2c8\ub2e4.\n" +
     "        -old_password \n" +
     "        -new_password \n" +
     "        -retype_new_password\n" +
     "        \uc774 \uc635\uc158\uc740 \ube44\ubc00\ubc88\ud638\uac00 \uba85\ub839\ud589\uc5d0 \ud45c\uc2dc\ub418\uc9c0 \uc54a\ub3c4\ub85d \uc228\uae41\ub2c8\ub2e4. \n\n" +
     " \uc608 \n" + 
     "    \ub2e4\uc74c \uc608\ub97c \ucc38\uc870\ud558\uc2ed\uc2dc\uc624.\n" +
     "  \uc608 1:\n" +
     "     \ub2e4\uc74c \uc608\uc5d0\uc11c\ub294 \ub300\uc0c1\uc5d0\uc11c\uac00 \uc544\ub2cc \ubaa8\ub4e0 EM \uc778\uc99d\uc11c \ucc38\uc870\uc5d0 \ud3ec\ud568\ub41c myDB \ub300\uc0c1\uc758 \uc0ac\uc6a9\uc790 Admin1\uc5d0 \ub300\ud55c \ube44\ubc00\ubc88\ud638\ub97c \uc5c5\ub370\uc774\ud2b8\ud569\ub2c8\ub2e4. \n" + 
     "    emcli update_db_password\n" + 
     "          -target_name=myDB\n" +
     "          -user_name=Admin1\n\n" + 
     "  \uc608 2:\n" +
     "      \ub2e4\uc74c \uc608\uc5d0\uc11c\ub294 \ub300\uc0c1 \uc790\uccb4\uc5d0\uc11c myDB \ub300\uc0c1\uc758 \uc0ac\uc6a9\uc790 Admin1\uc5d0 \ub300\ud55c \ube44\ubc00\ubc88\ud638\ub97c \ubcc0\uacbd\ud558\uace0 \ubaa8\ub4e0 EM \uc778\uc99d\uc11c \ucc38\uc870\ub97c \uc5c5\ub370\uc774\ud2b8\ud569\ub2c8\ub2e4. \n" + 
     "    emcli update_db_password\n" + 
     "          -target_name=myDB\n" + 
     "          -user_name=Admin1\n" + 
     "          -change_at_target=yes\n\n"+ 
     "  \uc608 3:\n" +
     "     \ub2e4\uc74c \uc608\uc5d0\uc11c\ub294 \ub300\uc0c1 \uc790\uccb4\uc5d0\uc11c \ub300\uc0c1 \ub370\uc774\ud130\ubca0\uc774\uc2a4\uc758 sys\uc5d0 \ub300\ud55c \ube44\ubc00\ubc88\ud638\ub97c \ubcc0\uacbd\ud558\uace0, \uc778\uc2a4\ud134\uc2a4 \uac04\uc5d0 \ube44\ubc00\ubc88\ud638 \ud30c\uc77c\uc744 \ubcf5\uc0ac\ud558\uba70, \ubaa8\ub4e0 EM \uc778\uc99d\uc11c \ucc38\uc870\ub97c \uc5c5\ub370\uc774\ud2b8\ud569\ub2c8\ub2e4.\n" + 
     "    emcli update_db_password\n" + 
     "          -user_name=sys\n" +
     "          -target_name=database\n" +
     "          -role=sysdba\n" +
     "          -change_at_target=yes\n" +
     "          -copy_password_file=yes\n" +
     "          -host_creds=\"HostName:abc.example.com;HostUserName:huname;HostPassword:hpassword\"\n\n  " +
     "\uc608 4:\n" +
     "     \ub2e4\uc74c \uc608\uc5d0\uc11c\ub294 \ub300\uc0c1\uc5d0\uc11c \uc774\ub984\uc774 \uc9c0\uc815\ub41c \uc778\uc99d\uc11c SYS_myDB\ub97c \uc0ac\uc6a9\ud558\uc5ec myDB \ub300\uc0c1\uc758 Admin1\uc5d0 \ub300\ud55c \ube44\ubc00\ubc88\ud638\ub97c \ubcc0\uacbd\ud558\uace0 \ubaa8\ub4e0 EM \uc778\uc99d\uc11c \ucc38\uc870\ub97c \uc5c5\ub370\uc774\ud2b8\ud569\ub2c8\ub2e4.\n" + 
     "     emcli update_db_password\n" +
     "          -target_name=myDB\n" +
     "          -user_name=Admin1\n" +
     "          -change_at_target=yes\n" +
     "          -connect_as=\"DBNamedCreds:SYS_myDB\"\n\n"
    },

    {"SHOW_DBACCOUNT_HELP_GROUP",
     "\ub370\uc774\ud130\ubca0\uc774\uc2a4 \uacc4\uc815 \ud45c\uc2dc \ub3d9\uc0ac - Oracle Database"},

    {"SHOW_DB_ACCOUNT_SUMMARY",
      "\t\t  -- \ub370\uc774\ud130\ubca0\uc774\uc2a4 \uacc4\uc815 \uc138\ubd80\uc815\ubcf4\ub97c \uc81c\uacf5\ub41c \uac80\uc0c9 \uc870\uac74\uc5d0 \ub9de\uac8c \uc0ac\uc6a9\uc790 \uc774\ub984, \ud504\ub85c\ud30c\uc77c, \uacc4\uc815 \uc0c1\ud0dc, \uc778\uc99d \uc720\ud615 \ubc0f \ub9cc\ub8cc \ub0a0\uc9dc\ub85c \ud45c\uc2dc\ud569\ub2c8\ub2e4."},
    

    {"SHOW_DB_ACCOUNT_USAGE", 
     "  emcli get_db_account\n" +
     "        -target_name=\"tname\"\n" +
     "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" \ub610\ub294 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
     "        [-user_name=\"user_name\"]\n" +
     "        [-target_type=\"ttype\"]\n" +
     "        [-profile=profile default \"\"]\n" +
     "        [-account_status=account_status default \"\" ]\n" +
     "        [-authentication_type=auth_type default \"\"]\n" +
     "        [-expire_in_hours=hours default 0] \n" +
     "        [-limit_rows=limit_rows default 25]\n" +
     "        [-noheader]\n" +
     "        [-script | -format=\n" +
     "                           [name:<pretty|script|csv>];\n" +
     "                           [column_separator:\"column_sep_string\"];\n" +
     "                           [row_separator:\"row_sep_string\"];\n" +
     "        ]\n" +
     "        [-input_file=\"tag1:file_path1;tag2:file_path2;... \"]\n" +
     "        [-validate_only=\"yes/no\" default \"no\"]\n" +
     "  []\uc758 \ub9e4\uac1c\ubcc0\uc218\ub294 \uc120\ud0dd\uc801 \ub9e4\uac1c\ubcc0\uc218\uc785\ub2c8\ub2e4. \n\n" +
     "  \uc124\uba85:\n" +
     "    \ub370\uc774\ud130\ubca0\uc774\uc2a4 \uacc4\uc815 \uc138\ubd80\uc815\ubcf4\ub97c \uc81c\uacf5\ub41c \uac80\uc0c9 \uc870\uac74\uc5d0 \ub9de\uac8c \uc0ac\uc6a9\uc790 \uc774\ub984, \ud504\ub85c\ud30c\uc77c, \uacc4\uc815 \uc0c1\ud0dc, \uc778\uc99d \uc720\ud615 \ubc0f \ub9cc\ub8cc \ub0a0\uc9dc\ub85c \ud45c\uc2dc\ud569\ub2c8\ub2e4. \n\n" +
     "  \uc635\uc158:\n" +
     "    -target_name\n" +
     "        \ub300\uc0c1 \uc774\ub984\uc785\ub2c8\ub2e4. \n" +
     "    -user_name\n" +
     "        \uac80\uc0c9\ud560 \uc0ac\uc6a9\uc790 \uc774\ub984\uc785\ub2c8\ub2e4. \uc138\ubbf8\ucf5c\ub860(;)\uc73c\ub85c \uad6c\ubd84\ub41c \uc5ec\ub7ec \uc0ac\uc6a9\uc790 \uc774\ub984\uc744 \ud3ec\ud568\uc2dc\ud0ac \uc218 \uc788\uc2b5\ub2c8\ub2e4. \uc774 \uc635\uc158\uc758 \uae30\ubcf8\uac12\uc740 \ube48 \ubb38\uc790\uc5f4(\ubaa8\ub4e0 \uc0ac\uc6a9\uc790\uac00 \uacb0\uacfc\uc5d0 \ud45c\uc2dc\ub428)\uc785\ub2c8\ub2e4. user_name\uc740 \ub300\uc18c\ubb38\uc790\ub97c \uad6c\ubd84\ud569\ub2c8\ub2e4. \n" +
     "    -target_type\n" +
     "        \ub300\uc0c1\uc758 \uc720\ud615\uc785\ub2c8\ub2e4. \uc774 \ub3d9\uc0ac\uc758 \ub300\uc0c1 \uc720\ud615\uc73c\ub85c \uac00\ub2a5\ud55c \uac12\uc740 \ub2e4\uc74c\uacfc \uac19\uc2b5\ub2c8\ub2e4.\n" +
     "            - oracle_database\n" +
     "            - rac_database\n" +
     "        \uc774 \uc778\uc218\uc758 \uae30\ubcf8\uac12\uc740 oracle_database\uc785\ub2c8\ub2e4.\n" +
     "    -profile\n" +
     "        \uac80\uc0c9\ud560 \ub370\uc774\ud130\ubca0\uc774\uc2a4 \uacc4\uc815\uc758 \ud504\ub85c\ud30c\uc77c\uc785\ub2c8\ub2e4. \uc774 \uc635\uc158\uc758 \uae30\ubcf8\uac12\uc740 \ube48 \ubb38\uc790\uc5f4\uc774\uba70 \ud504\ub85c\ud30c\uc77c\uc774 \uc788\ub294 \uc0ac\uc6a9\uc790\uac00 \uacb0\uacfc\uc5d0 \ud45c\uc2dc\ub429\ub2c8\ub2e4. \n" +
     "    -account_status\n" +
     "        \uac80\uc0c9\ud560 \uacc4\uc815 \uc0c1\ud0dc\uc785\ub2c8\ub2e4. \uc774 \uc635\uc158\uc758 \uae30\ubcf8\uac12\uc740 \ube48 \ubb38\uc790\uc5f4\uc774\uba70 \ubaa8\ub4e0 \uacc4\uc815 \uc0c1\ud0dc\uc758 \uc0ac\uc6a9\uc790\uac00 \uacb0\uacfc\uc5d0 \ud45c\uc2dc\ub429\ub2c8\ub2e4. \n" +
     "    -authentication_type\n" +
     "        \uac80\uc0c9\ud560 \uc778\uc99d \uc720\ud615\uc785\ub2c8\ub2e4. \uc774 \uc635\uc158\uc758 \uae30\ubcf8\uac12\uc740 \ube48 \ubb38\uc790\uc5f4\uc774\uba70 \ubaa8\ub4e0 \uc778\uc99d \uc720\ud615\uc758 \uc0ac\uc6a9\uc790\uac00 \uacb0\uacfc\uc5d0 \ud45c\uc2dc\ub429\ub2c8\ub2e4. \n" +
     "   -expire_in_hours \n" +
     "        \uc774 \uc635\uc158\uc744 \uc9c0\uc815\ud558\uba74 \uc9c0\uc815\ub41c \uc2dc\uac04\uae4c\uc9c0 \ub9cc\ub8cc\ub418\ub294 \ubaa8\ub4e0 \uc0ac\uc6a9\uc790\ub97c \uac00\uc838\uc635\ub2c8\ub2e4. \n" +
     "    -limit_rows\n" +
     "       \uacb0\uacfc\uc5d0 \ud45c\uc2dc\ub420 \ucd5c\ub300 \ud589 \uc218\uc785\ub2c8\ub2e4. \uc774 \uc635\uc158\uc758 \uae30\ubcf8\uac12\uc740 25\uc785\ub2c8\ub2e4. \n" +
     "    -script\n" +
     "        \uc774 \uc635\uc158\uc740 -format=\"name:script\"\uc640 \uac19\uc2b5\ub2c8\ub2e4. \n" +
     "    -format\n" +
     "        \ud615\uc2dd\uc744 \uc9c0\uc815\ud569\ub2c8\ub2e4(\uae30\ubcf8\uac12: -format=\"name:pretty\"). \n" +
     "        -format=\"name:pretty\"\ub294 \uc77d\uc744 \uc218 \uc788\ub294 \ud615\uc2dd\uc73c\ub85c \uc2a4\ud06c\ub9bd\ud2b8\uc5d0 \uc758\ud574 \uad6c\ubb38 \ubd84\uc11d\ub418\uc9c0 \uc54a\uc744 \ucd9c\ub825 \ud14c\uc774\ube14\uc744 \uc778\uc1c4\ud569\ub2c8\ub2e4. \n" +
     "        -format=\"name:script\"\ub294 \uae30\ubcf8 \uc5f4 \uad6c\ubd84 \uae30\ud638\ub97c \ud0ed\uc73c\ub85c, \uae30\ubcf8 \ud589 \uad6c\ubd84 \uae30\ud638\ub97c \uc904\ubc14\uafc8\uc73c\ub85c \uc124\uc815\ud569\ub2c8\ub2e4. \uc5f4 \ubc0f \ud589 \uad6c\ubd84 \uae30\ud638 \ubb38\uc790\uc5f4\uc744 \uc9c0\uc815\ud558\uc5ec \uc774\ub7ec\ud55c \uae30\ubcf8\uac12\uc744 \ubcc0\uacbd\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4. \n" +
     "        -format=\"name:csv\"\ub294 \uc5f4 \uad6c\ubd84\uc790\ub97c \ucf64\ub9c8\ub85c \uc124\uc815\ud558\uace0 \ud589 \uad6c\ubd84\uc790\ub97c \uc904\ubc14\uafc8\uc73c\ub85c \uc124\uc815\ud569\ub2c8\ub2e4. \n" +
     "    -noheader\n" +
     "        \uc5f4 \uba38\ub9ac\uae00 \uc5c6\uc774 \ud45c \ud615\uc2dd\uc73c\ub85c \ucd9c\ub825\uc744 \ud45c\uc2dc\ud569\ub2c8\ub2e4. \n" +
     "    -connect_as\n" +
     "        \ub300\uc0c1 \ub370\uc774\ud130\ubca0\uc774\uc2a4\uc5d0 \ub300\ud55c \uc811\uc18d \ubc29\ubc95\uc744 \uc9c0\uc815\ud569\ub2c8\ub2e4. \ub2e4\uc74c \ub450 \uac00\uc9c0 \ud615\uc2dd \uc911 \ud558\ub098\ub85c \uc9c0\uc815\ud574\uc57c \ud569\ub2c8\ub2e4.\n" +
     "        --\"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"\n" +
     "        -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" \n" + 
     "    -input_file\n" +
     "        \ube44\ubc00\ubc88\ud638\ub97c \uc228\uae30\ub824\uba74 \uc774 \uc635\uc158\uc744 \uc0ac\uc6a9\ud569\ub2c8\ub2e4. connect_as\uac00 \ud3ec\ud568\ub41c \ud30c\uc77c\uc758 \uacbd\ub85c\ub97c \uc9c0\uc815\ud569\ub2c8\ub2e4. \uac01 \uacbd\ub85c\uc5d0\ub294 \uc635\uc158\uc5d0\uc11c \ucc38\uc870\ub418\ub294 \ud0dc\uadf8\uac00 \ubd99\uc5b4\uc57c \ud569\ub2c8\ub2e4. \n" +
     "    -validate_only\n" +
     "        \uc791\uc5c5\uc744 \uc218\ud589\ud558\uc9c0 \uc54a\uace0 \uc9c0\uc815\ub41c \uc635\uc158\uc744 \uac80\uc99d\ud560\uc9c0 \uc5ec\ubd80\ub97c \ub098\ud0c0\ub0c5\ub2c8\ub2e4. \n" +
     "            yes - \uc9c0\uc815\ub41c \uc635\uc158\uc744 \uac80\uc99d\ud558\uae30\ub9cc \ud558\uace0 \uc791\uc5c5\uc744 \uc218\ud589\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4. \ucf58\uc194\uc5d0 \uac80\uc99d \uc624\ub958\ub97c \ud45c\uc2dc\ud569\ub2c8\ub2e4. \n" +
     "             no - \uc9c0\uc815\ub41c \uc635\uc158\uc5d0 \ub530\ub77c \uc791\uc5c5\uc744 \uc218\ud589\ud569\ub2c8\ub2e4. \n" +
     "            \uc774 \uc635\uc158\uc758 \uae30\ubcf8\uac12\uc740 NO\uc785\ub2c8\ub2e4. \n\n" +
     " \ucd9c\ub825 \n" +
     "  \ucd9c\ub825 \uc5f4: \uc0ac\uc6a9\uc790 \uc774\ub984 \ud504\ub85c\ud30c\uc77c \uacc4\uc815 \uc0c1\ud0dc \uad8c\ud55c \ubd80\uc5ec \uc720\ud615 \n\n" + 
     " \uc608 \n" +
     " \ub2e4\uc74c \uc608\ub97c \ucc38\uc870\ud558\uc2ed\uc2dc\uc624. \n" +
     "  \uc608 1:\n" +
     "    \ub2e4\uc74c \uc608\uc5d0\uc11c\ub294 \uc774\ub984\uc774 \uc9c0\uc815\ub41c \uc778\uc99d\uc11c SYS_myDB\ub97c \uc0ac\uc6a9\ud558\uc5ec myDB \ub370\uc774\ud130\ubca0\uc774\uc2a4\uc5d0\uc11c \uc0ac\uc6a9\uc790 Admin1\uc5d0 \ub300\ud55c \uc138\ubd80\uc815\ubcf4\ub97c \uac00\uc838\uc62c \uc218 \uc788\uc2b5\ub2c8\ub2e4. \n" +
     "    emcli get_db_account\n" + 
     "          -target_name=myDB\n" +
     "          -user_name=Admin1\n" +
     "          -connect_as=\"DBNamedCreds:SYS_myDB\"\n\n  \uc608 2:\n" +
     "     \ub2e4\uc74c \uc608\uc5d0\uc11c\ub294 sysdba \uc0ac\uc6a9\uc790\ub85c \uc9c0\uc815\ub41c \uac80\uc0c9 \uc870\uac74\uc744 \uc0ac\uc6a9\ud558\uc5ec \ubaa8\ub4e0 \uacc4\uc815\uc758 \uc138\ubd80\uc815\ubcf4\ub97c \uac00\uc838\uc62c \uc218 \uc788\uc2b5\ub2c8\ub2e4. \n" +
     "    emcli get_db_account\n" +
     "          -target_name=myDB\n" +
     "          -user_name=Admin1\n" +
     "          -profile=DEFAULT\n" +
     "          -account_status=OPEN\n" +
     "          -authentication_type=PASSWORD\n" +
     "          -connect_as=\"DBUserName:sys;DBPassword:welcome;DBRole:sysdba\"\n\n  \uc608 3:\n" +
     "      \ub2e4\uc74c \uc608\uc5d0\uc11c\ub294 EM \uc0ac\uc6a9\uc790 TEST_EM_USER \uc18c\uc720\uc758 TEST_myDB_Creds \uc778\uc99d\uc11c\ub97c \uc0ac\uc6a9\ud558\uc5ec myDB \ub300\uc0c1\uc5d0\uc11c 100\uac1c\uc758 \uacc4\uc815 \uc138\ubd80\uc815\ubcf4\ub97c \uac00\uc838\uc62c \uc218 \uc788\uc2b5\ub2c8\ub2e4. \n" +
     "    emcli get_db_account\n" +
     "          -target_name=myDB\n" +
     "          -connect_as=\"DBCredsOwner:TEST_EM_USER;DBNamedCreds:TEST_myDB_Creds\"\n" +
     "          -limit_rows=100\n\n"
    },

    {"SHOW_DBPROFILE_HELP_GROUP",
     "\ub370\uc774\ud130\ubca0\uc774\uc2a4 \ud504\ub85c\ud30c\uc77c \ud45c\uc2dc \ub3d9\uc0ac - Oracle Database"},

    {"SHOW_DB_PROFILE_SUMMARY",
      "\t\t  -- \ub370\uc774\ud130\ubca0\uc774\uc2a4 \ud504\ub85c\ud30c\uc77c \uc138\ubd80\uc815\ubcf4\ub97c \uc81c\uacf5\ub41c \uac80\uc0c9 \uc870\uac74\uc5d0 \ub9de\uac8c \ud504\ub85c\ud30c\uc77c, \ub9ac\uc18c\uc2a4 \uc774\ub984, \ub9ac\uc18c\uc2a4 \uc720\ud615 \ubc0f \uc81c\ud55c\uc73c\ub85c \ud45c\uc2dc\ud569\ub2c8\ub2e4."},
    

    {"SHOW_DB_PROFILE_USAGE", 
     "  emcli get_db_profile\n" +
     "        -target_name=\"tname\"\n" +
     "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" \ub610\ub294 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
     "        [-target_type=\"ttype\"]\n" +
     "        [-profile=profile default \"\"]\n" +
     "        [-resource=resource default \"\" ]\n" +
     "        [-limit_rows=limit_rows default 25] \n" +
     "        [-noheader]\n" +
     "        [-script | -format=\n" +
     "                           [name:<pretty|script|csv>];\n" +
     "                           [column_separator:\"column_sep_string\"];\n" +
     "                           [row_separator:\"row_sep_string\"];\n" +
     "        ]\n" +
     "        [-input_file=\"tag1:file_path1;tag2:file_path2;... \"]\n" +
     "        [-validate_only=\"yes/no\" default \"no\"]\n" +
     "   []\uc758 \ub9e4\uac1c\ubcc0\uc218\ub294 \uc120\ud0dd\uc801 \ub9e4\uac1c\ubcc0\uc218\uc785\ub2c8\ub2e4. \n\n" +
     "  \uc124\uba85:\n" +
     "    \ub370\uc774\ud130\ubca0\uc774\uc2a4 \ud504\ub85c\ud30c\uc77c \uc138\ubd80\uc815\ubcf4\ub97c \uc81c\uacf5\ub41c \uac80\uc0c9 \uc870\uac74\uc5d0 \ub9de\uac8c \ud504\ub85c\ud30c\uc77c, \ub9ac\uc18c\uc2a4 \uc774\ub984, \ub9ac\uc18c\uc2a4 \uc720\ud615 \ubc0f \uc81c\ud55c\uc73c\ub85c \ud45c\uc2dc\ud569\ub2c8\ub2e4. \n\n" +
     "  \uc635\uc158:\n" +
     "    -target_name\n" +
     "        \ub300\uc0c1 \uc774\ub984\uc785\ub2c8\ub2e4. \n" +
     "    -profile\n" +
     "        \uac80\uc0c9\ud560 \ud504\ub85c\ud30c\uc77c\uc785\ub2c8\ub2e4. \uc138\ubbf8\ucf5c\ub860(;)\uc73c\ub85c \uad6c\ubd84\ub41c \uc5ec\ub7ec \ud504\ub85c\ud30c\uc77c\uc744 \ud3ec\ud568\uc2dc\ud0ac \uc218 \uc788\uc2b5\ub2c8\ub2e4. \uc774 \uc635\uc158\uc758 \uae30\ubcf8\uac12\uc740 \ube48 \ubb38\uc790\uc5f4(\ubaa8\ub4e0 \ud504\ub85c\ud30c\uc77c\uc774 \uacb0\uacfc\uc5d0 \ud45c\uc2dc\ub428)\uc785\ub2c8\ub2e4. profile\uc740 \ub300\uc18c\ubb38\uc790\ub97c \uad6c\ubd84\ud569\ub2c8\ub2e4. \n" +
     "    -target_type\n" +
     "        \ub300\uc0c1\uc758 \uc720\ud615\uc785\ub2c8\ub2e4. \uc774 \ub3d9\uc0ac\uc758 \ub300\uc0c1 \uc720\ud615\uc73c\ub85c \uac00\ub2a5\ud55c \uac12\uc740 \ub2e4\uc74c\uacfc \uac19\uc2b5\ub2c8\ub2e4.\n" +
     "            - oracle_database\n" +
     "            - rac_database\n" +
     "        \uc774 \uc778\uc218\uc758 \uae30\ubcf8\uac12\uc740 oracle_database\uc785\ub2c8\ub2e4.\n" +
     "    -resource\n" +
     "        \uac80\uc0c9\ud560 \ub370\uc774\ud130\ubca0\uc774\uc2a4 \ud504\ub85c\ud30c\uc77c\uc758 \ub9ac\uc18c\uc2a4 \uc774\ub984\uc785\ub2c8\ub2e4. \uc774 \uc635\uc158\uc758 \uae30\ubcf8\uac12\uc740 \ube48 \ubb38\uc790\uc5f4\uc774\uba70 \ub9ac\uc18c\uc2a4 \uc774\ub984\uc774 \uc77c\uce58\ud558\ub294 \ud504\ub85c\ud30c\uc77c\uc774 \uacb0\uacfc\uc5d0 \ud45c\uc2dc\ub429\ub2c8\ub2e4. \n" +
     "    -limit_rows\n" +
     "       \uacb0\uacfc\uc5d0 \ud45c\uc2dc\ub420 \ucd5c\ub300 \ud589 \uc218\uc785\ub2c8\ub2e4. \uc774 \uc635\uc158\uc758 \uae30\ubcf8\uac12\uc740 25\uc785\ub2c8\ub2e4. \n" +
     "    -script\n" +
     "        \uc774 \uc635\uc158\uc740 -format=\"name:script\"\uc640 \uac19\uc2b5\ub2c8\ub2e4. \n" +
     "    -format\n" +
     "        \ud615\uc2dd\uc744 \uc9c0\uc815\ud569\ub2c8\ub2e4(\uae30\ubcf8\uac12: -format=\"name:pretty\"). \n" +
     "        -format=\"name:pretty\"\ub294 \uc77d\uc744 \uc218 \uc788\ub294 \ud615\uc2dd\uc73c\ub85c \uc2a4\ud06c\ub9bd\ud2b8\uc5d0 \uc758\ud574 \uad6c\ubb38 \ubd84\uc11d\ub418\uc9c0 \uc54a\uc744 \ucd9c\ub825 \ud14c\uc774\ube14\uc744 \uc778\uc1c4\ud569\ub2c8\ub2e4. \n" +
     "        -format=\"name:script\"\ub294 \uae30\ubcf8 \uc5f4 \uad6c\ubd84 \uae30\ud638\ub97c \ud0ed\uc73c\ub85c, \uae30\ubcf8 \ud589 \uad6c\ubd84 \uae30\ud638\ub97c \uc904\ubc14\uafc8\uc73c\ub85c \uc124\uc815\ud569\ub2c8\ub2e4. \uc5f4 \ubc0f \ud589 \uad6c\ubd84 \uae30\ud638 \ubb38\uc790\uc5f4\uc744 \uc9c0\uc815\ud558\uc5ec \uc774\ub7ec\ud55c \uae30\ubcf8\uac12\uc744 \ubcc0\uacbd\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4. \n" +
     "        -format=\"name:csv\"\ub294 \uc5f4 \uad6c\ubd84\uc790\ub97c \ucf64\ub9c8\ub85c \uc124\uc815\ud558\uace0 \ud589 \uad6c\ubd84\uc790\ub97c \uc904\ubc14\uafc8\uc73c\ub85c \uc124\uc815\ud569\ub2c8\ub2e4. \n" +
     "    -noheader\n" +
     "        \uc5f4 \uba38\ub9ac\uae00 \uc5c6\uc774 \ud45c \ud615\uc2dd\uc73c\ub85c \ucd9c\ub825\uc744 \ud45c\uc2dc\ud569\ub2c8\ub2e4. \n" +
     "    -connect_as\n" +
     "        \ub300\uc0c1 \ub370\uc774\ud130\ubca0\uc774\uc2a4\uc5d0 \uc811\uc18d\ud560 \uacc4\uc815\uc785\ub2c8\ub2e4. \ub2e4\uc74c \ud615\uc2dd\uc73c\ub85c \uc9c0\uc815\ud574\uc57c \ud569\ub2c8\ub2e4.\n" +
     "            -- \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" \n" + 
     "          -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" \n" +
     "    -input_file\n" +
     "        \ube44\ubc00\ubc88\ud638\ub97c \uc228\uae30\ub824\uba74 \uc774 \uc635\uc158\uc744 \uc0ac\uc6a9\ud569\ub2c8\ub2e4. connect_as\uac00 \ud3ec\ud568\ub41c \ud30c\uc77c\uc758 \uacbd\ub85c\ub97c \uc9c0\uc815\ud569\ub2c8\ub2e4. \uac01 \uacbd\ub85c\uc5d0\ub294 \uc635\uc158\uc5d0\uc11c \ucc38\uc870\ub418\ub294 \ud0dc\uadf8\uac00 \ubd99\uc5b4\uc57c \ud569\ub2c8\ub2e4. \n" +
     "    -validate_only\n" +
     "        \uc791\uc5c5\uc744 \uc218\ud589\ud558\uc9c0 \uc54a\uace0 \uc9c0\uc815\ub41c \uc635\uc158\uc744 \uac80\uc99d\ud560\uc9c0 \uc5ec\ubd80\ub97c \ub098\ud0c0\ub0c5\ub2c8\ub2e4. \n" +
     "            yes - \uc9c0\uc815\ub41c \uc635\uc158\uc744 \uac80\uc99d\ud558\uae30\ub9cc \ud558\uace0 \uc791\uc5c5\uc744 \uc218\ud589\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4. \ucf58\uc194\uc5d0 \uac80\uc99d \uc624\ub958\ub97c \ud45c\uc2dc\ud569\ub2c8\ub2e4. \n" +
     "             no - \uc9c0\uc815\ub41c \uc635\uc158\uc5d0 \ub530\ub77c \uc791\uc5c5\uc744 \uc218\ud589\ud569\ub2c8\ub2e4. \n" +
     "            \uc774 \uc635\uc158\uc758 \uae30\ubcf8\uac12\uc740 NO\uc785\ub2c8\ub2e4. \n\n" +
     " \ucd9c\ub825 \n" +
     "  \ucd9c\ub825 \uc5f4: \ud504\ub85c\ud30c\uc77c \ub9ac\uc18c\uc2a4 \uc774\ub984 \ub9ac\uc18c\uc2a4 \uc720\ud615 \uc81c\ud55c \n\n" +
     " \uc608 \n" +
     "   \ub2e4\uc74c \uc608\ub97c \ucc38\uc870\ud558\uc2ed\uc2dc\uc624.\n" +
     "  \uc608 1:\n" +
     "    \ub2e4\uc74c \uc608\uc5d0\uc11c\ub294 SYS_myDB \uc774\ub984\uc774 \uc9c0\uc815\ub41c \uc778\uc99d\uc11c\ub97c \uc0ac\uc6a9\ud558\uc5ec DEFAULT \ud504\ub85c\ud30c\uc77c\uc758 \ubaa8\ub4e0 \ub9ac\uc18c\uc2a4\uc5d0 \ub300\ud55c \uc138\ubd80\uc815\ubcf4\ub97c \uac00\uc838\uc62c \uc218 \uc788\uc2b5\ub2c8\ub2e4. \n" +
     "    emcli get_db_profile\n" + 
     "          -target_name=myDB\n" +
     "          -profile=DEFAULT\n" +
     "          -connect_as=\"DBNamedCreds:SYS_myDB\"\n\n  \uc608 2:\n" +
     "     \ub2e4\uc74c \uc608\uc5d0\uc11c\ub294 sysdba \uc778\uc99d\uc11c\ub97c \uc0ac\uc6a9\ud558\uc5ec DEFAULT \ud504\ub85c\ud30c\uc77c\uc758 \ub9ac\uc18c\uc2a4\uc5d0 \ub300\ud55c \uc138\ubd80\uc815\ubcf4\ub97c \uac00\uc838\uc62c \uc218 \uc788\uc2b5\ub2c8\ub2e4. \n" +
     "    emcli get_db_profile\n" +
     "          -target_name=myDB\n" +
     "          -profile=DEFAULT\n" +
     "          -resource=CONNECT_TIME\n" +
     "          -connect_as=\"DBUserName:sys;DBPassword:welcome;DBRole:sysdba\"\n\n  \uc608 3:\n" +
     "     \ub2e4\uc74c \uc608\uc5d0\uc11c\ub294 TEST_EM_USER \uc18c\uc720\uc758 \uc774\ub984\uc774 \uc9c0\uc815\ub41c \uc778\uc99d\uc11c TEST_myDB_Creds\ub97c \uc0ac\uc6a9\ud558\uc5ec myDB \ub300\uc0c1\uc5d0\uc11c \ud504\ub85c\ud30c\uc77c\uc5d0 \ub300\ud55c 100\uac1c\uc758 \ub9ac\uc18c\uc2a4 \uc138\ubd80\uc815\ubcf4\ub97c \uac00\uc838\uc62c \uc218 \uc788\uc2b5\ub2c8\ub2e4. \n" +
     "    emcli get_db_profile\n" +
     "          -target_name=myDB\n" +
     "          -connect_as=\"DBCredsOwner:TEST_EM_USER;DBNamedCreds:TEST_myDB_Creds\"\n" +
     "          -limit_rows=100\n\n"
    },

    {"UPDATE_DBACCNT_HELP_GROUP",
     "\ub370\uc774\ud130\ubca0\uc774\uc2a4 \uacc4\uc815 \uc0c1\ud0dc \uc5c5\ub370\uc774\ud2b8 \ub3d9\uc0ac - Oracle Database"},

    {"UPDATE_DBACCNT_SUMMARY",
      "\t\t  -- \ub370\uc774\ud130\ubca0\uc774\uc2a4 \uacc4\uc815 \uc0c1\ud0dc\ub97c LOCKED, OPEN, EXPIRED \ubc0f LOCKED & EXPIRED\ub85c \uc5c5\ub370\uc774\ud2b8\ud569\ub2c8\ub2e4."},
    

    {"UPDATE_DBACCNT_USAGE", 
     "  emcli update_db_account_status\n" +
     "        -target_name=\"tname\"\n" +
     "        -user_name=\"user_name\"\n" +
     "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" \ub610\ub294 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
     "        -action=action\n" +
     "        [-target_type=\"ttype\"]\n" +
     "        [-input_file=\"tag1:file_path1;tag2:file_path2;... \"]\n" +
     "        [-validate_only=\"yes/no\" default \"no\"]\n" +
     "    [ ]\uc758 \ub9e4\uac1c\ubcc0\uc218\ub294 \uc120\ud0dd\uc801 \ub9e4\uac1c\ubcc0\uc218\uc785\ub2c8\ub2e4. \n\n" +
     "  \uc124\uba85:\n" +
     "    \ub370\uc774\ud130\ubca0\uc774\uc2a4 \uacc4\uc815 \uc0c1\ud0dc\ub97c LOCKED, OPEN, EXPIRED \ubc0f LOCKED & EXPIRED\ub85c \uc5c5\ub370\uc774\ud2b8\ud569\ub2c8\ub2e4. \n\n" +
     "  \uc635\uc158:\n" +
     "    -target_name\n" +
     "        \ub300\uc0c1 \uc774\ub984\uc785\ub2c8\ub2e4. \n" +
     "    -user_name\n" +
     "        \ub370\uc774\ud130\ubca0\uc774\uc2a4 \uc0ac\uc6a9\uc790\uc758 \uc774\ub984\uc785\ub2c8\ub2e4. user_name\uc740 \ub300\uc18c\ubb38\uc790\ub97c \uad6c\ubd84\ud569\ub2c8\ub2e4. \n" +
     "    -action\n" +
     "        \uc218\ud589\ud560 \uc791\uc5c5\uc785\ub2c8\ub2e4. \uc774 \uc635\uc158\uc758 \uac00\ub2a5\ud55c \uac12\uc740 \ub2e4\uc74c\uacfc \uac19\uc2b5\ub2c8\ub2e4.\n" +
     "        LOCK - \uacc4\uc815\uc744 \uc7a0\uae09\ub2c8\ub2e4. \n" +
     "        UNLOCK- \uacc4\uc815\uc744 \uc7a0\uae08 \ud574\uc81c\ud569\ub2c8\ub2e4. \n" +
     "        EXPIRE - \uacc4\uc815\uc744 \ub9cc\ub8cc\uc2dc\ud0b5\ub2c8\ub2e4. \n" +
     "        LOCK_AND_EXPIRE - \uacc4\uc815\uc744 \uc7a0\uadf8\uace0 \ub9cc\ub8cc\uc2dc\ud0b5\ub2c8\ub2e4. \n" +
     "        UNLOCK_AND_EXPIRE - \uacc4\uc815\uc744 \uc7a0\uae08 \ud574\uc81c\ud558\uace0 \ub9cc\ub8cc\uc2dc\ud0b5\ub2c8\ub2e4. \n" +
     "    -target_type\n" +
     "        \ub300\uc0c1\uc758 \uc720\ud615\uc785\ub2c8\ub2e4. \uc774 \ub3d9\uc0ac\uc758 \ub300\uc0c1 \uc720\ud615\uc73c\ub85c \uac00\ub2a5\ud55c \uac12\uc740 \ub2e4\uc74c\uacfc \uac19\uc2b5\ub2c8\ub2e4.\n" +
     "            - oracle_database\n" +
     "            - rac_database\n" +
     "        \uc774 \uc778\uc218\uc758 \uae30\ubcf8\uac12\uc740 oracle_database\uc785\ub2c8\ub2e4.\n" +
     "    -connect_as\n" +
     "        \ub300\uc0c1 \ub370\uc774\ud130\ubca0\uc774\uc2a4\uc5d0 \uc811\uc18d\ud560 \uacc4\uc815\uc785\ub2c8\ub2e4. \ub2e4\uc74c \ub450 \uac00\uc9c0 \ud615\uc2dd \uc911 \ud558\ub098\ub85c \uc9c0\uc815\ud574\uc57c \ud569\ub2c8\ub2e4.\n" +
     "          -- \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"\n" +
     "          -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" \n" +
     "    -input_file\n" +
     "        \ube44\ubc00\ubc88\ud638\ub97c \uc228\uae30\ub824\uba74 \uc774 \uc635\uc158\uc744 \uc0ac\uc6a9\ud569\ub2c8\ub2e4. connect_as\uac00 \ud3ec\ud568\ub41c \ud30c\uc77c\uc758 \uacbd\ub85c\ub97c \uc9c0\uc815\ud569\ub2c8\ub2e4. \uac01 \uacbd\ub85c\uc5d0\ub294 \uc635\uc158\uc5d0\uc11c \ucc38\uc870\ub418\ub294 \ud0dc\uadf8\uac00 \ubd99\uc5b4\uc57c \ud569\ub2c8\ub2e4. \n" +
     "    -validate_only\n" +
     "        \uc791\uc5c5\uc744 \uc218\ud589\ud558\uc9c0 \uc54a\uace0 \uc9c0\uc815\ub41c \uc635\uc158\uc744 \uac80\uc99d\ud560\uc9c0 \uc5ec\ubd80\ub97c \ub098\ud0c0\ub0c5\ub2c8\ub2e4. \n" +
     "            yes - \uc9c0\uc815\ub41c \uc635\uc158\uc744 \uac80\uc99d\ud558\uae30\ub9cc \ud558\uace0 \uc791\uc5c5\uc744 \uc218\ud589\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4. \ucf58\uc194\uc5d0 \uac80\uc99d \uc624\ub958\ub97c \ud45c\uc2dc\ud569\ub2c8\ub2e4. \n" +
     "             no - \uc9c0\uc815\ub41c \uc635\uc158\uc5d0 \ub530\ub77c \uc791\uc5c5\uc744 \uc218\ud589\ud569\ub2c8\ub2e4. \n" +
     "            \uc774 \uc635\uc158\uc758 \uae30\ubcf8\uac12\uc740 NO\uc785\ub2c8\ub2e4. \n\n" +
     "  \uc608 \n" + 
     "     \ub2e4\uc74c\uc740 update_db_account_status_verb \ub3d9\uc0ac\uc758 \uc138 \uac00\uc9c0 \uc608\uc785\ub2c8\ub2e4. \n" + 
     "  \uc608 1:\n" +
     "     \ub2e4\uc74c \uc608\uc5d0\uc11c\ub294 \uc774\ub984\uc774 \uc9c0\uc815\ub41c \uc778\uc99d\uc11c SYS_myDB\ub97c \uc0ac\uc6a9\ud558\uc5ec \ub300\uc0c1 \ub370\uc774\ud130\ubca0\uc774\uc2a4 myDB\uc5d0\uc11c Admin1 \uacc4\uc815\uc744 \uc7a0\uae09\ub2c8\ub2e4. \n" +
     "    emcli update_db_account_status\n" + 
     "          -target_name=myDB\n" +
     "          -user_name=Admin1\n" +
     "          -action=LOCK\n" +
     "          -connect_as=\"DBNamedCreds:SYS_myDB\"\n\n  \uc608 2:\n" +
     "      \ub2e4\uc74c \uc608\uc5d0\uc11c\ub294 SYSDBA\ub97c \uc0ac\uc6a9\ud558\uc5ec \ub300\uc0c1 \ub370\uc774\ud130\ubca0\uc774\uc2a4 myDB\uc5d0\uc11c Admin1 \uacc4\uc815\uc758 \uc7a0\uae08\uc744 \ud574\uc81c\ud569\ub2c8\ub2e4. \n" + 
     "    emcli update_db_account_status\n" +
     "          -target_name=myDB\n" +
     "          -user_name=Admin1\n" +
     "          -action=UNLOCK\n" +
     "          -connect_as=\"DBUserName:sys;DBPassword:welcome;DBRole:sysdba\"\n\n  \uc608 3:\n" +
     "       \ub2e4\uc74c \uc608\uc5d0\uc11c\ub294 EM \uc0ac\uc6a9\uc790 TEST_EM_USER\uc758 \uc774\ub984\uc774 \uc9c0\uc815\ub41c \uc778\uc99d\uc11c TEST_myDB_Creds\ub97c \uc0ac\uc6a9\ud558\uc5ec \ub300\uc0c1 \ub370\uc774\ud130\ubca0\uc774\uc2a4 myDB\uc5d0\uc11c Admin1 \uacc4\uc815\uc758 \uc7a0\uae08\uc744 \ud574\uc81c\ud569\ub2c8\ub2e4. \n" +
     "    emcli update_db_account_status\n" +
     "          -target_name=myDB\n" +
     "          -user_name=Admin1\n" +
     "          -action=UNLOCK\n" +
     "          -connect_as=\"DBCredsOwner:TEST_EM_USER;DBNamedCreds:TEST_myDB_Creds\"\n\n"
    }

  };

}
