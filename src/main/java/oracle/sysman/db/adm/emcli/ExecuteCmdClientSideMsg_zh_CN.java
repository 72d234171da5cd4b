/*
 * Holds Simplified Chinese help text for the execute_sql command in a ListResourceBundle, which
 * ResourceBundle.getBundle chooses for the zh_CN locale through the class name suffix. Its
 * getContents table maps the same three keys as the other locale bundles to a group title, a
 * summary line and the full usage text.
 */
package oracle.sysman.db.adm.emcli;

import java.util.ListResourceBundle;

/**
 * The package and base name must match the sibling bundles, with only the zh_CN suffix changed, or
 * getBundle falls back to a less specific bundle.
 */
public class ExecuteCmdClientSideMsg_zh_CN extends ListResourceBundle
{
  /**
   * Called by ListResourceBundle when it builds its key lookup; each row pairs a String key with
   * its message.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the one static table shared by all instances.
    return contents;
  }

  /**
   * The usage value is a single string joined from literals with explicit \n breaks and space
   * indents, so it prints with the layout as written. Command syntax, option names, target types
   * and credential set names are kept in English inside the Chinese text, because users type them
   * verbatim.
   */
  static final Object[][] contents =
  {
      {"EXECUTE_CMD_HELP_GROUP",
      "执行命令动词"},

      {"EXECUTE_CMD_SUMMARY",
      "\t  -- 执行 SQL 命令"},

    {"EXECUTE_CMD_USAGE",
     " emcli execute_sql\n" +
     "       -sql=\"sql command\"\n" +
     "       -targets=\"name1:type1;name2:type2;...\"\n" +
     "       -credential_set_name=\"name\"\n"+
     "       [-input_file=\"parameter_tag:script_file\"]\n\n" +
     " 说明:\n" +
     "   对一组目标执行 SQL 命令。\n\n" +
     " 选项:\n"+
     "   -sql\n" +
     "      \"sql command\" 是单个 sql 语句。\n" +
     "   -targets\n" +
     "      目标名, 目标类型对的列表。\n" +
     "      将对该列表中的目标执行 sql 命令。\n" +
     "      所有目标的类型都必须是 'oracle_database', 'osm_instance', 'osm_cluster' 或 'composite'。\n" +
     "      如果它是一个组, 则将该组扩展到所有目标/asm 目标\n" +
     "      并对这些目标执行 sql 命令。\n" +
     "   -credential_set_name\n" +
     "      \"credential_set_name\" 参数指的是存储在资料档案库中的\n" +
     "      首选身份证明集的名称。\n" +
     "      如果此参数不存在, 则 'DBCredsNormal' 和 'DBHostCreds'\n" +
     "      用于对数据库目标执行 sql 命令, 'ASMCredsSYSASM' 和 'DBHostCreds' \n" +
     "      用于对 ASM 目标执行 sql 命令\n" +
     "      对于每个目标类型, 都有多个身份证明集:\n" +
     "      HostCredsNormal -- 用于主机目标的默认未授权的身份证明集\n" +
     "      HostCredsPriv   -- 用于主机目标的授权身份证明集\n" +
     "      DBHostCreds     -- 用于数据库/ASM 目标的主机身份证明集\n" +
     "      DBCredsNormal   -- 用于数据库目标的默认普通身份证明集\n" +
     "      DBCredsSYSDBA   -- 用于数据库目标的 sysdba 身份证明集\n" +
     "      ASMCredsSYSDBA  -- 用于 ASM 目标的默认普通身份证明集\n" +
     "      ASMCredsSYSASM   -- 用于 ASM 目标的 sysasm 身份证明集\n" +
     "      仅当\n" +
     "      覆盖身份证明参数 (如 \"[db_|host_]username\"\n" +
     "      和 \"[db_|host_]password\") 不存在时, 才能指定身份证明集参数。\n" +
     "      如果已提供, 则必须完全指定覆盖身份证明参数。\n" +
     "      对于 SQL 命令, 必须存在 \"db_username\", \"db_password\",\n" +
     "      \"db_role\", \"host_username\" 和 \"host_password\"。\n" +
     "   -input_file\n" +
     "      此选项与 \"-sql\" 选项一起使用,\n" +
     "      允许用户加载 sql 脚本的内容。\n" +
     "      此选项用于指定标记与本地文件路径之间的映射。\n" +
     "      将为 \"-sql\" 选项指定标记,\n" +
     "      而不是指定 sql 命令。标记不能包含冒号 (:) 或分号 (;)。\n\n" +
     " 示例:\n\n" +
     "   emcli execute_sql\n" +
     "         -sql=\"select * from sysman.mgmt_targets;\"\n" +
     "         -credential_set_name=\"DBCredsSYSDBA\"\n" +
     "         -targets=\"database:oracle_database;grp:composite\"\n\n" +
     "   对 \"database:oracle_database\" 和组 'grp' 中包含的数据库目标\n" +
     "   执行 sql 命令。\n" +
     "   SYSDBA 首选身份证明将用于所有目标。\n\n" +
     "   emcli execute_sql\n" +
     "         -sql=\"FILE\"\n" +
     "         -input_file=\"FILE:/scratch/dba_scripts/enterprise_schema.sql\"\n" +
     "         -credential_set_name=\"DBCredsSYSDBA\"\n" +
     "         -targets=\"database:oracle_database;grp:composite\"\n\n" +
     "   将脚本的内容加载到选项 \"-sql\" 的值中, 并对\n" +
     "   \"database:oracle_database\"\n" +
     "   和组 'grp' 中包含的数据库目标执行该脚本。\n" +
     "   SYSDBA 首选身份证明将用于所有目标。\n\n\n" +
     "   emcli execute_sql\n" +
     "         -sql=\"select * from sysman.mgmt_targets;\"\n" +
     "         -credential_set_name=\"ASMCredsSYSASM\"\n" +
     "         -targets=\"asm:osm_instance;grp:composite\"\n\n" +
     "   对 \"asm:osm_instance\"\n" +
     "   和组 'grp' 中包含的 ASM 目标执行 sql 命令。\n" +
     "   SYSASM 首选身份证明将用于所有目标。\n\n"
      }
  };
}
