/*
 * Serves zh_TW message text as a class-based resource bundle with six string entries. For each of
 * the DB_DISCOVER_PUSH and CLOUD_DB_DISCOVER_PUSH key prefixes there is a help group name, a
 * one-line summary and a multi-line usage text. The standard ResourceBundle machinery finds this
 * class by its locale suffix, creates it with the no-argument constructor and then reads the table
 * through getContents. The only state is the static table, which every instance shares and nothing
 * here changes. Keys missing from this table are resolved through the bundle's parent chain, such
 * as a base-name bundle when one exists.
 */
package oracle.sysman.db.discovery;

import java.util.ListResourceBundle;

/**
 * The class name must be the base name plus the _zh_TW suffix, because ResourceBundle.getBundle
 * builds candidate class names from the requested locale and loads them by name. Renaming the
 * class or moving it out of this package would stop zh_TW lookups from reaching it, and they would
 * fall back to a less specific bundle. Because the class extends ListResourceBundle, only
 * getContents has to be supplied; key lookup, key enumeration and parent fallback come from the
 * superclass.
 */
public class DBDiscoveryClientSideMsg_zh_TW
  extends ListResourceBundle
{
  /**
   * Each row is a {key, value} pair. ListResourceBundle casts element 0 to a String key, so a
   * non-String key fails with ClassCastException when the table is first loaded, and a null key or
   * value fails with NullPointerException at that point. A key listed twice keeps only its later
   * value. Keys must match the other locales' keys exactly, or lookups miss the row and fall back
   * to the parent bundle. Each usage value is a single constant expression of joined literals, and
   * its embedded \n, \t and leading spaces are the printed layout, so options and examples stay
   * aligned only while those are kept.
   */
  static final Object[][] contents = { 
      {
        "DB_DISCOVER_PUSH_HELP_GROUP",
        "\u5c0b\u627e\u4e26\u690d\u5165\u4ee3\u7406\u7a0b\u5f0f\u52d5\u8a5e"
      },
      {
        "DB_DISCOVER_PUSH_SUMMARY",
        "\t  -- \u5c0b\u627e Oracle Database"
      },
      {
        "DB_DISCOVER_PUSH_USAGE",
        "  \u8a9e\u6cd5\n"
        + "         \u6a19\u6e96\u6a21\u5f0f\n          emcli discover_db"
        + "\n                -db_discovery_file=\"db_discovery_file\"\n                [-debug]"
        +
        "\n                [-promote]\n                [-add_missing_cluster]\n                [-check]\n"
        + "\n         \u4e92\u52d5\u5f0f\u6216\u547d\u4ee4\u6a94\u6a21\u5f0f\n          "
        + "discover_db(\n                db_discovery_file=\"db_discovery_file\"\n                [,debug=True/False]\n                [,promote=True/False]"
        +
        "\n                [,add_missing_cluster=True/False]\n                [,check=True/False]\n                )"
        + "\n\n  \u63cf\u8ff0\n    \u7528\u65bc\u5c0b\u627e\u3001\u65b0\u589e\u6216\u5347\u7d1a\u300c\u55ae\u4e00\u57f7\u884c"
        +
        "\u8655\u7406\u300d\u3001RAC \u53ca\u53ef\u63d2\u62d4\u8cc7\u6599\u5eab\u548c\u5176\u76f8\u95dc\u7684\u76ee\u6a19"
        + "\n"
        +
        "     (\u4f9d\u64da\u5728\u8f38\u5165\u6a94\u6848\u4e2d\u63d0\u4f9b\u7684\u504f\u597d\u8a2d\u5b9a)."
        +
        "\n\n  \u9078\u9805\n    -db_discovery_file\n        \u6b64\u6a94\u6848\u5305\u542b\u5c07\u7528\u4f86\u65b0"
        +
        "\u589e\u8cc7\u6599\u5eab\u7684\u504f\u597d\u8a2d\u5b9a."
        +
        "\n\n        \u6a94\u6848\u5c07\u5206\u7d44\u70ba\u4e0d\u540c\u5340\u584a, \u6bcf\u500b\u5340\u584a\u6709\u5c08\u5c6c\u7684\u7279\u5b9a\u4e3b\u6a5f/\u53e2\u96c6."
        +
        "\n        \u6bcf\u500b\u8f38\u5165\u5340\u584a\u7684\u6bcf\u4e00\u884c\u5c07\u6703\u6709\u4e3b\u6a5f/\u53e2\u96c6\u540d\u7a31\u3001\u8cc7\u6599\u5eab\u8b49\u660e\u8cc7\u6599\u53ca\u76ee\u6a19\u985e\u578b."
        +
        "\n        \u53e6\u5916, \u6bcf\u500b\u8f38\u5165\u5340\u584a\u4e5f\u53ef\u5305\u542b\u5c0b\u627e\u63d0\u793a, \u4f8b\u5982\u5c0b\u627e\u903e\u6642\u3001\u8cc7\u6599\u5eab\u72c0\u614b\u7b49."
        + "\n        \u8f38\u5165\u5340\u584a\u4ee5\u7a7a\u767d\u884c\u5340\u9694."
        + "\n"
        +
        "\n        \u8cc7\u6599\u5eab\u8b49\u660e\u8cc7\u6599\u6703\u6307\u5b9a\u70ba\u8cc7\u6599\u5eab\u540d\u7a31, \u8b49\u660e\u8cc7\u6599(\u4f7f\u7528\u8005\u540d\u7a31\u3001\u5bc6\u78bc\u3001\u89d2\u8272) \u7d44."
        +
        "\n        \u82e5\u4f7f\u7528\u8005\u60f3\u70ba\u6307\u5b9a\u4e3b\u6a5f\u4e0a\u7684\u6240\u6709\u8cc7\u6599\u5eab\u6307\u5b9a\u901a\u7528\u7684\u8cc7\u6599\u5eab\u8b49\u660e\u8cc7\u6599,"
        +
        "\n        \u5247\u53ef\u6307\u5b9a '*' \u800c\u975e\u8cc7\u6599\u5eab\u540d\u7a31."
        + "\n"
        +
        "\n        \u76ee\u6a19\u985e\u578b\u53ef\u6307\u5b9a\u70ba:"
        +
        "\n                a) 'rac_database' (\u82e5\u662f RAC \u8cc7\u6599\u5eab) \u6216"
        +
        "\n                b) 'oracle_database' (\u82e5\u662f\u300c\u55ae\u4e00\u57f7\u884c\u8655\u7406\u300d\u8cc7\u6599\u5eab)."
        + "\n"
        + "\n         ASM \u8b49\u660e\u8cc7\u6599\u53ef\u4ee5\u4e0b\u5217\u683c\u5f0f\u6307\u5b9a:"
        +
        "\n         asm_creds=Username,Password,Role"
        +
        "\n"
        + "\n         \u76ee\u6a19\u4e5f\u53ef\u65b0\u589e\u81f3\u7fa4\u7d44. \u61c9\u91dd\u5c0d\u6b64\u9805\u63d0\u4f9b "
        +
        "'group_names'\n         \u7fa4\u7d44\u540d\u7a31\u4ee5\u9017\u865f\u5340\u9694. \u53ef\u4ee5\u4e0b\u5217\u683c\u5f0f\u63d0\u4f9b:"
        +
        "\n         group_names=Group Name 1,Group Name 2,Group Name 3"
        +
        "\n\n         \u53ef\u4ee5\u5728\u65b0\u589e/\u5347\u7d1a\u7684\u76ee\u6a19\u540d\u7a31\u52a0\u4e0a\u524d\u7f6e\u78bc/\u5b57\u5c3e, \u5982\u4e0b\u6240\u793a:"
        + "\n\t      db_name_prefix=Prefix pattern"
        + "\n\t      db_name_suffix=Suffix pattern"
        + "\n"
        +
        "\n         \u82e5\u8981\u5132\u5b58\u76ee\u6a19\u7279\u6027 "
        +
        "(\u5168\u57df/\u4f7f\u7528\u8005\u65b0\u589e\u7684\u7279\u6027), \u53ef\u900f\u904e\u4ee5\u4e0b\u7684\u8f38\u5165:"
        +
        "\n\t      global_props=Property 1 Name: Property 1 Value, Property 2 Name: Property 2 Value"
        +
        "\n\t      user_added_props=Property 1 Name: Property 1 Value, Property 2 Name: Property 2 Value"
        +
        "\n"
        + "\n        **\u63d0\u4f9b\u4e3b\u6a5f\u540d\u7a31\u6642\u7684\u8f38\u5165\u6a94\u6848\u7d50\u69cb:"
        +
        "\n                <host_name=Host Machine Name>"
        +
        "\n                <db_creds=Target Name:Username,Password,Role>"
        +
        "\n                <target_type=Target Type -optional>"
        +
        "\n                <discovery_hints - optional>"
        +
        "\n                <asm_creds=Username,Password,Role -optional>"
        +
        "\n                <group_names=Group Name 1,Group Name 2,Group Name 3 -optional>"
        +
        "\n\t\t      <db_name_prefix=Prefix pattern -optional>"
        +
        "\n\t\t      <db_name_suffix=Suffix pattern -optional>"
        +
        "\n\t\t      <global_props=Property 1 Name: Property 1 Value -optional>"
        +
        "\n\t\t      <user_added_props=Property 1 Name: Property 1 Value  -optional>"
        +
        "\n"
        +
        "\n                \u4f8b\u5982, \u6a94\u6848\u5167\u5bb9\u53ef\u4ee5\u662f "
        + "(\u6a94\u6848\u4e2d\u6709 2 \u500b\u8f38\u5165\u5340\u584a):" +
        "\n                -----------------" +
        "\n                host_name=host1.example " +
        "\n                db_creds=db1:user1,password,role1" +
        "\n                db_creds=db2:user2,password,role1" +
        "\n                target_type=oracle_database" +
        "\n                asm_creds=user3,password,role2" +
        "\n                group_names=group1,group2" +
        "\n" +
        "\n                host_name=host2.example" +
        "\n                db_creds=*:user1,password,role1" +
        "\n                target_type=rac_database" +
        "\n                db_status=up" +
        "\n                db_name_prefix=prefix_" +
        "\n                db_name_suffix=_suffix" +
        "\n\t\t      global_props=Comment:Test,Contact:4444,Cost Center:CC" +
        "\n                  "
        +
        "\n        **\u63d0\u4f9b\u53e2\u96c6\u540d\u7a31\u6642\u7684\u8f38\u5165\u6a94\u6848\u7d50\u69cb:"
        +
        "\n                <cluster_name=Name of the Cluster>"
        +
        "\n                <db_creds=Target Name:Username,Password,Role>"
        +
        "\n                <target_type=Target Type -optional>"
        +
        "\n                <discovery_hints - optional>"
        +
        "\n                <asm_creds=Username,Password,Role -optional>"
        +
        "\n                <group_names=Group Name 1,Group Name 2,Group Name 3 -optional>"
        +
        "\n                <db_name_prefix=Prefix pattern -optional>"
        +
        "\n                <db_name_suffix=Suffix pattern -optional>"
        +
        "\n\t\t      <global_props=Property 1 Name: Property 1 Value -optional>"
        +
        "\n\t\t      <user_added_props=Property 1 Name: Property 1 Value  -optional>"
        +
        "\n\n                \u4f8b\u5982, \u6a94\u6848\u5167\u5bb9\u53ef\u4ee5\u662f "
        + "(\u6a94\u6848\u4e2d\u6709 2 \u500b\u8f38\u5165\u5340\u584a):" +
        "\n                -----------------" +
        "\n                cluster_name=cluster1" +
        "\n                db_creds=db1:user1,password,role1" +
        "\n                db_creds=db2:user2,password,role2" +
        "\n                target_type=oracle_database" +
        "\n                asm_creds=user2,password,role2" +
        "\n                group_names=group1,group2" +
        "\n" +
        "\n                cluster_name=cluster2" +
        "\n                db_creds=*:user1,password,role1" +
        "\n                target_type=rac_database" +
        "\n                db_status=up" +
        "\n                db_name_prefix=prefix_" +
        "\n                db_name_suffix=_suffix" +
        "\n\t\t      global_props=Comment:Test,Contact:4444,Cost Center:CC" +
        "\n    -debug" +
        "\n        \u82e5\u9664\u932f\u958b\u555f/\u95dc\u9589\u6642\u8981\u8f38\u5165\u7684\u9078\u9805"
        +
        "\n    -promote" +
        "\n        \u6b64\u9078\u9805\u53ef\u7528\u4f86\u5347\u7d1a\u900f\u904e\u81ea\u52d5\u5c0b\u627e\u53d6\u5f97\u7684\u76ee\u6a19."
        +
        "\n    -add_missing_cluster" +
        "\n        \u82e5\u63d0\u5230\u7684\u4e3b\u6a5f\u6709\u6548\u4e14\u672a\u65b0\u589e\u5c0d\u61c9\u7684\u53e2\u96c6, "
        + "\u8acb\u65b0\u589e\u53e2\u96c6."
        + "\n    -check"
        + "\n        \u57f7\u884c\u5c0b\u627e\u4e26\u986f\u793a\u7d50\u679c, \u4f46\u4e0d\u6703\u65b0\u589e\u76ee\u6a19."
        + "\n"
        + "\n  \u7d50\u675f\u4ee3\u78bc"
        + "\n      0  \u6210\u529f\u6642"
        +
        "\n         \u975e\u96f6\u7684\u503c\u8868\u793a\u52d5\u8a5e\u8655\u7406\u5931\u6557."
        + "\n"
        + "\n  \u7bc4\u4f8b"
        +
        "\n    emcli discover_db -input_file=db_discovery_file:/emcli/test.txt <-debug> <-promote>"
        + "\n"
        + "\n   \u81ea"
        +
        "\n        12.1.0.4.0.0 \u7248\u672c\u8d77."
        + "\n"
      }
      ,
      {
        "CLOUD_DB_DISCOVER_PUSH_HELP_GROUP",
        "\u5c0b\u627e\u4e26\u690d\u5165\u4ee3\u7406\u7a0b\u5f0f\u52d5\u8a5e"
      },
      {
        "CLOUD_DB_DISCOVER_PUSH_SUMMARY",
        "\t  -- \u5c0b\u627e Oracle Cloud DB"
      },
      {
        "CLOUD_DB_DISCOVER_PUSH_USAGE",
        "  \u8a9e\u6cd5" + "\n"
        + "          emcli add_cloud_db_target" + "\n"
        + "                -name=\"target_name\"" + "\n"
        + "                -type=\"target_type\"" + "\n"
        + "                -host=\"agent_host\"" + "\n"
        +
        "                -zip_file_location=\"cred_file_zip_location\"" + "\n"
        +
        "                -credentials=\"UserName:<db_username>;password:<db_password>;Role:<db_user_role>\"" +
        "\n" + "                -wallet_password=\"wallet_password\"" + "\n"
        + "                [-service_name=\"tns_service_name\"]" + "\n"
        + "                [-is_dedicated=\"is_dedicated\"]" + "\n" +
        "\n  \u63cf\u8ff0" + "\n"
        + "    \u7528\u65bc\u5728\u4f7f\u7528\u8005\u63d0\u4f9b\u6709\u6548\u7684\u8b49\u660e\u8cc7\u6599\u58d3\u7e2e\u6a94\u6642, \u65b0\u589e\u96f2\u7aef\u81ea\u6cbb\u5f0f\u8cc7\u6599\u5eab\u76ee\u6a19\u81f3 EM."
        + "\n" + "\n  \u7d50\u675f\u4ee3\u78bc" + "\n"
        + "      0  \u6210\u529f" + "\n"
        + "         \u975e\u96f6\u503c\u8868\u793a\u52d5\u8a5e\u8655\u7406\u5931\u6557." +
        "\n" + "\n  \u7bc4\u4f8b" + "\n"
        +
        "    emcli add_cloud_db_target -credentials=\"UserName:adbsnmp;password:dbsnmp;Role:Normal\" "
        +
        "\n -host=\"host.example\" -target_name=\"myatp\" -target_type=\"oracle_cloud_atp\"  "
        +
        "\n -zip_file_location=\"/emcli/mywallet.zip\" -wallet_password=\"password\" -service_name=\"tp\"  "
        +
        "\n"
        + "\n    emcli add_cloud_db_target -credentials=\"UserName:adbsnmp;password:dbsnmp;Role:Normal\" "
        +
        "\n -host=\"host.example\" -target_name=\"my_adw\" -target_type=\"oracle_cloud_adw\"  "
        +
        "\n -zip_file_location=\"/emcli/mywallet_adw.zip\" -wallet_password=\"password\" -service_name=\"tp\" -is_dedicated=\"true\""
      }
    };
  
  /**
   * ResourceBundle.getBundle creates class-based bundles reflectively through a public no-argument
   * constructor, so this one must stay public and parameterless. If it were replaced by a
   * constructor that takes parameters, the class could not be loaded as a bundle and zh_TW lookups
   * would fall back to another bundle. It does no work because all message data lives in the
   * static table.
   */
  public DBDiscoveryClientSideMsg_zh_TW() {
  }
  
  /**
   * The ListResourceBundle superclass calls this method and turns the returned rows into its key
   * lookup map the first time a key is requested or the keys are listed. It is not meant to be
   * called by message consumers, who go through getString or getObject with a key such as
   * DB_DISCOVER_PUSH_USAGE. The DB usage value lists its options in two forms: dash flags such as
   * -db_discovery_file, -debug, -promote, -add_missing_cluster and -check, and a parenthesised
   * key=True/False call form.
   */
  @Override
  protected Object[][] getContents() {
    // Every instance returns the same static table, so all instances serve one shared set of
    // messages. The two HELP_GROUP rows carry identical value strings, so any caller comparing
    // those values sees a single group. Both SUMMARY values begin with a tab and " -- ", which
    // places them as a trailing column after whatever text is printed before them.
    return contents;
  }
}
