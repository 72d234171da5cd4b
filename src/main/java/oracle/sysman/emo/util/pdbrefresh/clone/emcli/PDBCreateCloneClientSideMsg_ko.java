/*
 * Supplies the Korean help text for a command-line clone tool as a ListResourceBundle. A static
 * two-column table maps three string keys to a help-group label, a one-line summary and a long
 * usage text, and getContents hands that table to the ResourceBundle machinery.
 * ResourceBundle.getBundle picks this class for a Korean locale because its name is the base name
 * plus the "_ko" suffix, and it sets the base bundle, if one exists, as parent for any key missing
 * here. Callers reach the text only through that lookup; the class itself holds no state beyond
 * the shared array.
 */
package oracle.sysman.emo.util.pdbrefresh.clone.emcli;

import java.util.ListResourceBundle;

/**
 * Must stay public with its implicit public no-argument constructor, because
 * ResourceBundle.getBundle builds the class reflectively from the base name plus the locale
 * suffix. Renaming the class, dropping the "_ko" suffix or adding a constructor that takes
 * arguments would make the Korean lookup fall back to another bundle. Keys asked for by callers
 * must be spelled exactly as in the table below, since lookups match the key strings.
 */
public class PDBCreateCloneClientSideMsg_ko extends ListResourceBundle
{

  static final Object[][] contents={
                               {"PDBCREATECLONE_HELP_GROUP","PDB(\uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4) \uBCF5\uC81C \uB3D9\uC0AC"},
                               {"PDBCREATECLONE_SUMMARY", "-- \uD50C\uB7EC\uADF8\uC778\uD560 \uC218 \uC788\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB97C \uBCF5\uC81C\uD569\uB2C8\uB2E4"},
                               {"PDBCREATECLONE_USAGE", "emcli pdb_clone_management\n"+
                                                        "\t[-enableTestMaster = Enterprise Manager\uC5D0\uC11C \uC81C\uACF5\uB41C PDB \uB300\uC0C1\uC744 \uD14C\uC2A4\uD2B8 \uB9C8\uC2A4\uD130\uB85C \uC124\uC815\uD569\uB2C8\uB2E4.]\n"+
                                                        "\t[-disableTestMaster = Enterprise Manager\uC5D0\uC11C \uD14C\uC2A4\uD2B8 \uB9C8\uC2A4\uD130\uC778 \uC81C\uACF5\uB41C PDB \uB300\uC0C1\uC744 \uC81C\uAC70\uD569\uB2C8\uB2E4.]\n"+
                                                        "\t[-refreshPdb = \uC81C\uACF5\uB41C PDB \uBCF5\uC81C\uB97C \uC18C\uC2A4 PDB\uC5D0\uC11C \uC0C8\uB85C\uACE0\uCE68\uD569\uB2C8\uB2E4.]\n" +
                                                        "\t-input_file = PDB \uBCF5\uC81C\uC5D0 \uD544\uC694\uD55C \uC18D\uC131\uC774 \uD3EC\uD568\uB41C \uD30C\uC77C\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\uC124\uBA85:\n"+
                                                        "\t\t\uBCF5\uC81C\uB41C PDB\uB97C \uC0C8\uB85C \uC0DD\uC131\uD569\uB2C8\uB2E4.\n"+
                                                        "\t\uC635\uC158:\n"+
                                                        "\t\t-input_file\n"+
                                                        "\t\t\tPDB \uBCF5\uC81C\uC5D0 \uD544\uC694\uD55C \uC18D\uC131\uC774 \uD3EC\uD568\uB41C \uD30C\uC77C\uC758 \uC704\uCE58\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\uC774 \uC791\uC5C5\uC5D0 \uD5C8\uC6A9\uB41C \uC18D\uC131: \n"+
                                                        "\t\t\t\tSRC_CDB_TARGET = \uC18C\uC2A4 PDB\uAC00 \uD3EC\uD568\uB418\uC5B4 \uC788\uB294 CDB\uC758 EM(Enterprise Manager) \uB300\uC0C1\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tSRC_CDB_TYPE = \uC18C\uC2A4 PDB\uAC00 \uD3EC\uD568\uB418\uC5B4 \uC788\uB294 CDB\uC758 EM \uB300\uC0C1 \uC720\uD615\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tSRC_CDB_CREDS = \uC18C\uC2A4 CDB\uC5D0 \uB300\uD55C \uC774\uB984\uC774 \uC9C0\uC815\uB41C \uC778\uC99D\uC11C\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tSRC_HOST = \uC18C\uC2A4 CDB\uAC00 \uD3EC\uD568\uB418\uC5B4 \uC788\uB294 \uD638\uC2A4\uD2B8\uC758 EM \uB300\uC0C1 \uC774\uB984\uC785\uB2C8\uB2E4. \uC81C\uACF5\uD558\uC9C0 \uC54A\uC744 \uACBD\uC6B0 \uAE30\uBCF8\uC801\uC73C\uB85C CDB\uC5D0\uC11C \uC81C\uACF5\uB429\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tSRC_HOST_CREDS = \uC18C\uC2A4 \uB300\uC0C1 \uD638\uC2A4\uD2B8\uC5D0 \uB300\uD55C \uC774\uB984\uC774 \uC9C0\uC815\uB41C \uC778\uC99D\uC11C\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tSRC_WALLET_PWD = \uC18C\uC2A4 CDB\uC758 TDE \uC804\uC790 \uC9C0\uAC11 \uBE44\uBC00\uBC88\uD638\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tSRC_PDB_TARGET = \uC18C\uC2A4 PDB\uC758 EM \uB300\uC0C1 \uC774\uB984\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tSRC_WORK_DIR = \uD30C\uC77C\uC774 \uC784\uC2DC\uB85C \uC800\uC7A5\uB420 \uC18C\uC2A4 \uD638\uC2A4\uD2B8\uC758 \uC791\uC5C5 \uB514\uB809\uD1A0\uB9AC\uC785\uB2C8\uB2E4. \uC81C\uACF5\uD558\uC9C0 \uC54A\uC744 \uACBD\uC6B0 \uAE30\uBCF8\uC801\uC73C\uB85C \uC5D0\uC774\uC804\uD2B8 \uC791\uC5C5 \uB514\uB809\uD1A0\uB9AC\uB85C \uC124\uC815\uB429\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tDEST_HOST = \uB300\uC0C1 CDB\uAC00 \uD3EC\uD568\uB418\uC5B4 \uC788\uB294 \uD638\uC2A4\uD2B8\uC758 EM \uB300\uC0C1 \uC774\uB984\uC785\uB2C8\uB2E4. \uC81C\uACF5\uD558\uC9C0 \uC54A\uC744 \uACBD\uC6B0 \uAE30\uBCF8\uC801\uC73C\uB85C CDB\uC5D0\uC11C \uC81C\uACF5\uB429\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tDEST_HOST_CREDS = \uBCF5\uC0AC \uB300\uC0C1 \uD638\uC2A4\uD2B8\uC5D0 \uB300\uD55C \uC774\uB984\uC774 \uC9C0\uC815\uB41C \uC778\uC99D\uC11C\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tDEST_WALLET_PWD = \uB300\uC0C1 CDB\uC758 TDE \uC804\uC790 \uC9C0\uAC11 \uBE44\uBC00\uBC88\uD638\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tDEST_LOCATION = \uC0C8 PDB\uB97C \uD638\uC2A4\uD305\uD560 \uB300\uC0C1\uC758 \uB370\uC774\uD130 \uD30C\uC77C \uC704\uCE58\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tDEST_CDB_TARGET = \uC0C8 PDB\uB97C \uBCF5\uC81C\uD560 CDB\uC758 EM \uB300\uC0C1 \uC774\uB984\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tDEST_CDB_TYPE = \uB300\uC0C1 CDB\uC758 EM \uB300\uC0C1 \uC720\uD615\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tDEST_CDB_CREDS = \uB300\uC0C1 CDB\uC5D0 \uB300\uD55C \uC774\uB984\uC774 \uC9C0\uC815\uB41C \uC778\uC99D\uC11C\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tDEST_PDB_NAME = \uC0C8 PDB\uC758 \uC774\uB984\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tEXISTING_BACKUP = \uC0C8 PDB\uB97C \uBCF5\uC81C\uD558\uB294 \uB370 \uC0AC\uC6A9\uD560 \uD30C\uC77C \uC2DC\uC2A4\uD15C\uC5D0 \uC788\uB294 \uAE30\uC874 \uBC31\uC5C5\uC758 \uC808\uB300 \uC704\uCE58\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tEXISTING_BACKUP_METADATA = \uBC31\uC5C5 \uBA54\uD0C0\uB370\uC774\uD130 \uD15C\uD50C\uB9AC\uD2B8\uC758 \uC808\uB300 \uC704\uCE58\uC785\uB2C8\uB2E4. EXISTING_BACKUP\uC744 \uC81C\uACF5\uD560 \uACBD\uC6B0 \uD544\uC218\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tBACKUP_TYPE = [TAR || OSIMAGE || RMAN]\n"+
                                                        "\t\t\t\t\t\uAE30\uC874 \uBC31\uC5C5\uC744 \uC81C\uACF5\uD560 \uACBD\uC6B0, \uBC31\uC5C5 \uC720\uD615\uC744 \uB098\uD0C0\uB0C5\uB2C8\uB2E4. \n"+
                                                        "\t\t\t\t\t\uADF8\uB807\uC9C0 \uC54A\uC740 \uACBD\uC6B0, \uC791\uC5C5 \uC2E4\uD589 \uC911 \uC218\uD589\uB420 \uBC31\uC5C5\uC758 \uC720\uD615\uC744 \uB098\uD0C0\uB0C5\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\t\tEXISTING_BACKUP\uACFC BACKUP_TYPE\uC744 \uBAA8\uB450 \uC81C\uACF5\uD558\uC9C0 \uC54A\uC744 \uACBD\uC6B0 \uC18C\uC2A4 PDB\uAC00 \uC5B8\uD50C\uB7EC\uADF8\uB429\uB2C8\uB2E4. \n"+
                                                        "\t\t\t\t\t\uBCF5\uC81C\uB97C \uC0C8\uB85C \uC0DD\uC131\uD558\uAE30 \uC704\uD574 \uB300\uC0C1\uC73C\uB85C \uBCF5\uC0AC\uB429\uB2C8\uB2E4. \uB370\uC774\uD130 \uD30C\uC77C\uC774 \uBCF5\uC0AC\uB418\uBA74 \uC18C\uC2A4 PDB\uAC00 \uB2E4\uC2DC \uD50C\uB7EC\uADF8\uB429\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tDEST_PDB_DISPLAY_NAME = EM\uC758 \uBCF5\uC81C\uB41C PDB \uB300\uC0C1\uC5D0 \uB300\uD574 \uC124\uC815\uD560 \uD45C\uC2DC \uC774\uB984\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tDEST_PDB_ADMIN_NAME = \uBCF5\uC81C\uB41C PDB\uC5D0 \uB300\uD574 \uAD6C\uC131\uD560 \uAD00\uB9AC\uC790 \uC0AC\uC6A9\uC790 \uC774\uB984\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tDEST_PDB_ADMIN_PWD = \uBCF5\uC81C\uB41C PDB\uC5D0 \uB300\uD574 \uAD6C\uC131\uD560 \uAD00\uB9AC\uC790 \uC0AC\uC6A9\uC790 \uBE44\uBC00\uBC88\uD638\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tIS_CREATE_AS_TEST_MASTER = EM\uC5D0\uC11C \uBCF5\uC81C\uB41C PDB\uB97C \uD14C\uC2A4\uD2B8 \uB9C8\uC2A4\uD130\uB85C \uC124\uC815\uD560\uC9C0 \uC5EC\uBD80\uB97C \uB098\uD0C0\uB0B4\uB294 \uD50C\uB798\uADF8\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tIS_SNAPSHOT_COPY = Exadata ASM, ACFS, DNFS \uD30C\uC77C \uC2DC\uC2A4\uD15C\uC5D0\uC11C \uC9C0\uC6D0\uB418\uB294 \uC2A4\uB0C5\uC0F7 \uBCF5\uC0AC\uB97C \uC0AC\uC6A9\uD558\uC5EC \uBCF5\uC81C PDB\uB97C \uC0DD\uC131\uD560\uC9C0 \uC5EC\uBD80\uB97C \uB098\uD0C0\uB0B4\uB294 \uD50C\uB798\uADF8\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tEXISTING_DB_LINK_NAME = \uB300\uC0C1 CDB\uC5D0 \uC788\uB294 \uAE30\uC874 DB \uB9C1\uD06C\uB97C \uC0AC\uC6A9\uD558\uC5EC \uBCF5\uC81C PDB\uB97C \uC0DD\uC131\uD569\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tACL_DF_OWNER = \uBCF5\uC81C\uB41C PDB\uC758 Exadata ASM \uB514\uC2A4\uD06C \uADF8\uB8F9 \uB370\uC774\uD130 \uD30C\uC77C\uC5D0 \uD544\uC694\uD55C \uAD8C\uD55C\uC744 \uBD80\uC5EC\uD560 \uC18C\uC720\uC790 \uC774\uB984\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tACL_DF_GROUP = \uBCF5\uC81C\uB41C PDB\uC758 Exadata ASM \uB514\uC2A4\uD06C \uADF8\uB8F9 \uB370\uC774\uD130 \uD30C\uC77C\uC5D0 \uB300\uD55C \uAD8C\uD55C\uC744 \uBD80\uC5EC\uD560 \uADF8\uB8F9 \uC774\uB984\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tACL_DF_OWNER_PERM = \uBCF5\uC81C\uB41C PDB\uC758 Exadata ASM \uB514\uC2A4\uD06C \uADF8\uB8F9 \uB370\uC774\uD130 \uD30C\uC77C\uC5D0 \uBD80\uC5EC\uD560 \uC18C\uC720\uC790 \uAD8C\uD55C\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tACL_DF_GROUP_PERM = \uBCF5\uC81C\uB41C PDB\uC758 Exadata ASM \uB514\uC2A4\uD06C \uADF8\uB8F9 \uB370\uC774\uD130 \uD30C\uC77C\uC5D0 \uBD80\uC5EC\uD560 \uADF8\uB8F9 \uAD8C\uD55C\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tACL_DF_OTHER_PERM = \uBCF5\uC81C\uB41C PDB\uC758 Exadata ASM \uB514\uC2A4\uD06C \uADF8\uB8F9 \uB370\uC774\uD130 \uD30C\uC77C\uC5D0 \uBD80\uC5EC\uD560 \uAE30\uD0C0 \uAD8C\uD55C\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tCUSTOM_PRE_SCRIPTS_URN = \uBCF5\uC81C PDB\uB97C \uB300\uC0C1 \uD638\uC2A4\uD2B8\uC5D0 \uC0DD\uC131\uD558\uAE30 \uC804\uC5D0 \uC2E4\uD589\uD560 \uC2A4\uD06C\uB9BD\uD2B8\uC758 \uC18C\uD504\uD2B8\uC6E8\uC5B4 \uB77C\uC774\uBE0C\uB7EC\uB9AC URN\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tCUSTOM_POST_SCRIPTS_URN = \uBCF5\uC81C PDB\uB97C \uB300\uC0C1 \uD638\uC2A4\uD2B8\uC5D0 \uC0DD\uC131\uD55C \uD6C4\uC5D0 \uC2E4\uD589\uD560 \uC2A4\uD06C\uB9BD\uD2B8\uC758 \uC18C\uD504\uD2B8\uC6E8\uC5B4 \uB77C\uC774\uBE0C\uB7EC\uB9AC URN\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tPOST_SQL_SCRIPT_URN = \uBCF5\uC81C PDB\uB97C \uC0DD\uC131\uD55C \uD6C4\uC5D0 \uB300\uC0C1 CDB\uC5D0\uC11C \uC2E4\uD589\uD560 SQL \uC2A4\uD06C\uB9BD\uD2B8\uC758 \uC18C\uD504\uD2B8\uC6E8\uC5B4 \uB77C\uC774\uBE0C\uB7EC\uB9AC URN\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tRUN_AS_USER = \uC0AC\uD6C4 SQL \uC2A4\uD06C\uB9BD\uD2B8\uB97C \uC2E4\uD589\uD560 \uC0AC\uC6A9\uC790 \uC774\uB984\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tRUN_AS_USER_PWD = \uC0AC\uD6C4 SQL \uC2A4\uD06C\uB9BD\uD2B8\uB97C \uC2E4\uD589\uD560 \uBE44\uBC00\uBC88\uD638\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tMASKING_DEFINITION_NAME = \uBCF5\uC81C\uB41C PDB\uC5D0 \uC801\uC6A9\uD560 EM \uB9C8\uC2A4\uD0B9 \uC815\uC758\uC758 \uC774\uB984\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tSTORAGE_MAX_SIZE = \uBCF5\uC81C\uB41C PDB\uC5D0 \uC18D\uD558\uB294 \uBAA8\uB4E0 \uD14C\uC774\uBE14\uC2A4\uD398\uC774\uC2A4\uC5D0 \uC0AC\uC6A9\uD560 \uC218 \uC788\uB294 \uC800\uC7A5 \uC601\uC5ED\uC758 \uC591\uC785\uB2C8\uB2E4. \uC608\uC81C \uAC12: 300M, 3G, 400K, UNLIMITED \uB4F1\n"+
                                                        "\t\t\t\tSTORAGE_MAX_SHARED_TEMP_SIZE = \uBCF5\uC81C\uB41C PDB\uC5D0 \uC811\uC18D\uB41C \uC138\uC158\uC5D0\uC11C \uC0AC\uC6A9 \uAC00\uB2A5\uD55C \uBAA8\uB4E0 PDB\uAC00 \uACF5\uC720\uD558\uB294 \uAE30\uBCF8 \uC784\uC2DC \uD14C\uC774\uBE14\uC2A4\uD398\uC774\uC2A4 \uC800\uC7A5 \uC601\uC5ED\uC758 \uC591\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tIS_TEMP_FILE_REUSE = \uB300\uC0C1 \uC704\uCE58\uC5D0 \uAE30\uC874 \uC784\uC2DC \uD30C\uC77C\uC744 \uC7AC\uC0AC\uC6A9\uD560\uC9C0 \uC5EC\uBD80\uB97C \uB098\uD0C0\uB0B4\uB294 \uD50C\uB798\uADF8\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tIS_STAND_BYS_NONE = \uBCF5\uC81C\uB41C PDB\uAC00 \uBAA8\uB4E0 \uB300\uAE30 CDB\uC5D0 \uD3EC\uD568\uB420\uC9C0(\uAC12\uC774 false\uC774\uAC70\uB098 \uAC12\uC744 \uC81C\uACF5\uD558\uC9C0 \uC54A\uC744 \uACBD\uC6B0) \uC544\uB2C8\uBA74 \uD3EC\uD568\uB418\uC9C0 \uC54A\uC744\uC9C0(\uAC12\uC774 true\uC778\uC9C0) \uC5EC\uBD80\uB97C \uB098\uD0C0\uB0B4\uB294 \uD50C\uB798\uADF8\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tIS_NO_DATA = \uC18C\uC2A4 PDB \uB370\uC774\uD130\uAC00 \uBCF5\uC81C\uB41C PDB\uC5D0\uC11C \uC81C\uC678\uB420\uC9C0 \uC5EC\uBD80\uB97C \uB098\uD0C0\uB0B4\uB294 \uD50C\uB798\uADF8\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tLOGGING_TYPE = \uB85C\uAE45 \uC808\uB85C, \uAC12\uC740 LOGGING \uB610\uB294 NOLOGGING\uC77C \uC218 \uC788\uC2B5\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tSQL_SUFFIX_STRING = \uC81C\uACF5\uB41C \uAC12\uC774 SQL \uBB38\uC5D0 \uC811\uBBF8\uC0AC\uB85C \uCD94\uAC00\uB418\uBA70 \uBCF5\uC81C PDB\uB97C \uC0DD\uC131\uD558\uAE30 \uC704\uD574 \uC2E4\uD589\uB429\uB2C8\uB2E4.\n"+
                                                        "\t\t\uD544\uC218 \uC18D\uC131: \n"+
                                                        "\t\t\tSRC_PDB_TARGET, SRC_HOST_CREDS, SRC_CDB_CREDS, SRC_WORK_DIR, DEST_HOST_CREDS, DEST_LOCATION, DEST_CDB_TARGET, DEST_CDB_TYPE, DEST_CDB_CREDS, DEST_PDB_NAME\n"+
                                                        "\t\tenableTestMaster\uC5D0 \uB300\uD55C \uD544\uC218 \uC18D\uC131: \n"+
                                                        "\t\t\tSRC_PDB_TARGET, SRC_HOST_CREDS, SRC_CDB_CREDS, ACL_DF_OWNER(PDB\uAC00 Exadata ASM\uC5D0 \uC788\uB294 \uACBD\uC6B0\uC5D0\uB9CC), ACL_DF_GROUP(PDB\uAC00 Exadata \uC5D0 \uC788\uB294 \uACBD\uC6B0\uC5D0\uB9CC)\n"+
                                                        "\t\tenableTestMaster\uC5D0 \uB300\uD55C \uC120\uD0DD\uC801 \uC18D\uC131: \n"+
                                                        "\t\t\tSRC_HOST - \uC81C\uACF5\uB41C PDB\uAC00 \uC788\uB294 \uD638\uC2A4\uD2B8\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\tPARENT_PDB_TARGET_NAME - \uC774 PDB\uAC00 \uD14C\uC2A4\uD2B8 \uB9C8\uC2A4\uD130 PDB\uC758 \uC0C1\uC704\uB85C \uC124\uC815\uB429\uB2C8\uB2E4(\uD14C\uC2A4\uD2B8 \uB9C8\uC2A4\uD130 PDB\uAC00 \uC774 EM\uC758 \uC678\uBD80\uC5D0\uC11C \uBCF5\uC81C\uB41C \uACBD\uC6B0).\n"+
                                                        "\t\t\tCLONE_TYPE - \uD14C\uC2A4\uD2B8 \uB9C8\uC2A4\uD130 PDB\uAC00 \uC0C1\uC704 PDB\uC5D0\uC11C \uBCF5\uC81C\uB418\uB294 \uBC29\uC2DD\uC785\uB2C8\uB2E4(\uD14C\uC2A4\uD2B8 \uB9C8\uC2A4\uD130 PDB\uAC00 \uC774 EM\uC758 \uC678\uBD80\uC5D0\uC11C \uBCF5\uC81C\uB41C \uACBD\uC6B0).\n"+
                                                        "\t\t\tCUSTOM_PRE_SCRIPTS_URN = \uBCF5\uC81C PDB\uB97C \uB300\uC0C1 \uD638\uC2A4\uD2B8\uC5D0 \uC0DD\uC131\uD558\uAE30 \uC804\uC5D0 \uC2E4\uD589\uD560 \uC2A4\uD06C\uB9BD\uD2B8\uC758 \uC18C\uD504\uD2B8\uC6E8\uC5B4 \uB77C\uC774\uBE0C\uB7EC\uB9AC URN\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\tCUSTOM_POST_SCRIPTS_URN = \uBCF5\uC81C PDB\uB97C \uB300\uC0C1 \uD638\uC2A4\uD2B8\uC5D0 \uC0DD\uC131\uD55C \uD6C4\uC5D0 \uC2E4\uD589\uD560 \uC2A4\uD06C\uB9BD\uD2B8\uC758 \uC18C\uD504\uD2B8\uC6E8\uC5B4 \uB77C\uC774\uBE0C\uB7EC\uB9AC URN\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\tPOST_SQL_SCRIPT_URN = \uBCF5\uC81C PDB\uB97C \uC0DD\uC131\uD55C \uD6C4\uC5D0 \uB300\uC0C1 CDB\uC5D0\uC11C \uC2E4\uD589\uD560 SQL \uC2A4\uD06C\uB9BD\uD2B8\uC758 \uC18C\uD504\uD2B8\uC6E8\uC5B4 \uB77C\uC774\uBE0C\uB7EC\uB9AC URN\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\tRUN_AS_USER = \uC0AC\uD6C4 SQL \uC2A4\uD06C\uB9BD\uD2B8\uB97C \uC2E4\uD589\uD560 \uC0AC\uC6A9\uC790 \uC774\uB984\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\tRUN_AS_USER_PWD = \uC0AC\uD6C4 SQL \uC2A4\uD06C\uB9BD\uD2B8\uB97C \uC2E4\uD589\uD560 \uBE44\uBC00\uBC88\uD638\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\tMASKING_DEFINITION_NAME = \uBCF5\uC81C\uB41C PDB\uC5D0 \uC801\uC6A9\uD560 EM \uB9C8\uC2A4\uD0B9 \uC815\uC758\uC758 \uC774\uB984\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\tdisableTestMaster\uC5D0 \uB300\uD55C \uD544\uC218 \uC18D\uC131: \n"+
                                                        "\t\t\tSRC_PDB_TARGET, SRC_HOST_CREDS, SRC_CDB_CREDS,\n"+
                                                        "\t\tdisableTestMaster\uC5D0 \uB300\uD55C \uC120\uD0DD\uC801 \uC18D\uC131: \n"+
                                                        "\t\t\tSRC_HOST - \uC81C\uACF5\uB41C PDB\uAC00 \uC788\uB294 \uD638\uC2A4\uD2B8\uC785\uB2C8\uB2E4.\n"+
                                                        "\t\t\uBCF5\uC81C \uC720\uD615:\n"+
                                                        "\t\t\tFull Clone - \uD604\uC7AC \uBC31\uC5C5\n"+
                                                        "\t\t\t\t\uC18C\uC2A4 PDB\uB97C \uBC31\uC5C5\uD55C \uD6C4 \uC0C8 PDB\uB97C \uC0DD\uC131\uD569\uB2C8\uB2E4. BACKUP_TYPE\uC740 \uBC31\uC5C5 \uC720\uD615\uC744 \uC9C0\uC815\uD569\uB2C8\uB2E4.\n"+
                                                        "\t\t\tFull Clone - \uAE30\uC874 \uBC31\uC5C5\n"+
                                                        "\t\t\t\t\uC18C\uC2A4 PDB\uC758 \uAE30\uC874 \uBC31\uC5C5\uC744 \uC0AC\uC6A9\uD558\uC5EC \uC0C8 PDB\uB97C \uC0DD\uC131\uD569\uB2C8\uB2E4. BACKUP_TYPE\uC740 \uBC31\uC5C5 \uC720\uD615\uC744 \uC9C0\uC815\uD569\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tEXISTING_BACKUP\uC740 \uBC31\uC5C5 \uC774\uB984\uC744 \uC9C0\uC815\uD558\uACE0, EXISTING_BACKUP_METADATA\uB294 \uD574\uB2F9 \uBC31\uC5C5\uC758 \uBA54\uD0C0\uB370\uC774\uD130\uB97C \uC9C0\uC815\uD569\uB2C8\uB2E4.\n"+
                                                        "\t\t\tFull Clone - \uC5B8\uD50C\uB7EC\uADF8/\uD50C\uB7EC\uADF8\n"+
                                                        "\t\t\t\t\uC18C\uC2A4 PDB\uB97C \uC5B8\uD50C\uB7EC\uADF8\uD558\uACE0 \uC5B8\uD50C\uB7EC\uADF8\uB41C \uC18C\uC2A4\uB97C \uC0AC\uC6A9\uD558\uC5EC \uB300\uC0C1\uC5D0 \uC0C8 PDB\uB97C \uC0DD\uC131\uD55C \uD6C4 \uC18C\uC2A4\uB97C \uB2E4\uC2DC \uD50C\uB7EC\uADF8\uD569\uB2C8\uB2E4.\n"+
                                                        "\t\t \uC608:\n"+
                                                        "\t\t\uD544\uC218 \uC18D\uC131: \n"+
                                                        "\t\t\tSRC_PDB_TARGET, SRC_HOST_CREDS, SRC_CDB_CREDS, SRC_WORK_DIR, DEST_HOST_CREDS, DEST_LOCATION, DEST_CDB_TARGET, DEST_CDB_TYPE, DEST_CDB_CREDS, DEST_PDB_NAME\n"+
                                                        "\t\t\uBCF5\uC81C \uC720\uD615:\n"+
                                                        "\t\t\tFull Clone - \uD604\uC7AC \uBC31\uC5C5\n"+
                                                        "\t\t\t\t\uC18C\uC2A4 PDB\uB97C \uBC31\uC5C5\uD55C \uD6C4 \uC0C8 PDB\uB97C \uC0DD\uC131\uD569\uB2C8\uB2E4. BACKUP_TYPE\uC740 \uBC31\uC5C5 \uC720\uD615\uC744 \uC9C0\uC815\uD569\uB2C8\uB2E4.\n"+
                                                        "\t\t\tFull Clone - \uAE30\uC874 \uBC31\uC5C5\n"+
                                                        "\t\t\t\t\uC18C\uC2A4 PDB\uC758 \uAE30\uC874 \uBC31\uC5C5\uC744 \uC0AC\uC6A9\uD558\uC5EC \uC0C8 PDB\uB97C \uC0DD\uC131\uD569\uB2C8\uB2E4. BACKUP_TYPE\uC740 \uBC31\uC5C5 \uC720\uD615\uC744 \uC9C0\uC815\uD569\uB2C8\uB2E4.\n"+
                                                        "\t\t\t\tEXISTING_BACKUP\uC740 \uBC31\uC5C5 \uC774\uB984\uC744 \uC9C0\uC815\uD558\uACE0, EXISTING_BACKUP_METADATA\uB294 \uD574\uB2F9 \uBC31\uC5C5\uC758 \uBA54\uD0C0\uB370\uC774\uD130\uB97C \uC9C0\uC815\uD569\uB2C8\uB2E4.\n"+
                                                        "\t\t\tFull Clone - \uC5B8\uD50C\uB7EC\uADF8/\uD50C\uB7EC\uADF8\n"+
                                                        "\t\t\t\t\uC18C\uC2A4 PDB\uB97C \uC5B8\uD50C\uB7EC\uADF8\uD558\uACE0 \uC5B8\uD50C\uB7EC\uADF8\uB41C \uC18C\uC2A4\uB97C \uC0AC\uC6A9\uD558\uC5EC \uB300\uC0C1\uC5D0 \uC0C8 PDB\uB97C \uC0DD\uC131\uD55C \uD6C4 \uC18C\uC2A4\uB97C \uB2E4\uC2DC \uD50C\uB7EC\uADF8\uD569\uB2C8\uB2E4.\n"+
                                                        "\t\t \uC608:\n"+
                                                        "\t\t\t emcli pdb_clone_management -input_file=data:/u01/files/pdb_clone.props"
                                                        }
                              };

  /**
   * Called by ListResourceBundle when it first builds its key lookup for this instance; the rows
   * are read then, so the table must be complete by that first lookup. Changing a key here changes
   * what callers must ask for, so keys should be kept in step with the other locale bundles of the
   * same base name.
   */
  public Object[][] getContents()
  {
    // Hands back the static array itself, so every instance of this bundle reads the same three
    // rows rather than a copy of them.
    return contents;
  } //getContents

} //end PDBCreateCloneClientSideMsg_ko
