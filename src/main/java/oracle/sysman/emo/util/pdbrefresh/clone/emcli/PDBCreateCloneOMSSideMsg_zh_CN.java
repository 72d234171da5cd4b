/*
 * Gives Simplified Chinese texts for the PDB clone and refresh messages through a
 * ListResourceBundle table of sixteen key/text rows. ResourceBundle.getBundle selects it for the
 * zh_CN locale, and the bundle loads the table from getContents on first use. Callers then fetch a
 * text by key and fill any {0} or {1} placeholders.
 */
package oracle.sysman.emo.util.pdbrefresh.clone.emcli;

import java.util.ListResourceBundle;

public class PDBCreateCloneOMSSideMsg_zh_CN extends ListResourceBundle
{
	//Defining String Literals 
    private static final String SUBMITTING = "正在提交克隆数据库过程...";	
	/**
	 * {0} receives the instance name and {1} the execution GUID, and both appear inside escaped
	 * double quotes.
	 */
	private static final String SUBMITTED ="已成功提交实例名为 \"{0}\" 且 execution_guid=\"{1}\" 的克隆 PDB 部署过程";
	private static final String INPUT_FILE_NOT_PRESENT = "提交克隆作业时, 含有属性的输入文件是必需的。";
	private static final String CLONE_TYPE_NOT_PRESENT = "属性 'CLONE_TYPE' 是必需的。";
	private static final String ERROR_IN_SUBMISSION = "提交克隆数据库作业时出错。";
	private static final String CLEANUP_AND_INPUTFILE = "只应提供 -inputFile 和 -cleanupPDBInstance 中的一个。";
	private static final String SWLIB_NOT_SET_UP = "未设置软件库。PDB 操作要求配置软件库。";
	private static final String DEST_HOST_CRED_NOT_SSH = "如果主机位于 Oracle Cloud 上, 则目标主机身份证明应为 SSH 密钥身份证明。";
	private static final String EMPTY_DEST_CDB_TARGET_NAME ="目的地 CDB 目标名称为空。";
	private static final String EMPTY_DEST_CDB_TARGET_TYPE ="目的地 CDB 目标类型为空。";
	/**
	 * This text states a 30 character maximum, as do the ja, ko and pt_BR texts.
	 */
	private static final String DEST_PDB_NAME_ERROR ="可插入数据库名必须至少包含 1 个字符，至多包含 30 个字符，应以字母字符开头且只能包含字母数字字符或者 '_' 字符。";
	private static final String DEST_PDB_ALREADY_EXISTS ="目的地 CDB 中已存在指定的可插入数据库名。" ;
	private static final String DEST_PDB_GDB_NAME_MATCH ="可插入数据库名不能与容器数据库名相同。";
	private static final String DATAFILES_LOCATION_IN_ROOH ="为数据文件位置指定的路径在只读 Oracle 主目录中。";
	/**
	 * For PDB name PDB1 and GUID g1, the text reads 已成功提交刷新 PDB "PDB1" 的部署过程, execution_guid="g1"。
	 */
	private static final String SUBMITTED_PDB_REFRESH ="已成功提交刷新 PDB \"{0}\" 的部署过程, execution_guid=\"{1}\"。";
	private static final String REFRESHCLONE_UPGRADE_CHECK ="目标 CDB 应与源 PDB 为相同版本，以便进行可刷新的克隆。";

    /**
     * Each key string here must exactly match the one callers pass, and a repeated key would keep
     * only one of its texts.
     */
    static final Object[][] contents = { { "SUBMITTING", SUBMITTING },
            { "SUBMITTED", SUBMITTED }, { "INPUT_FILE_NOT_PRESENT", INPUT_FILE_NOT_PRESENT },
            { "CLONE_TYPE_NOT_PRESENT", CLONE_TYPE_NOT_PRESENT }, { "ERROR_IN_SUBMISSION", ERROR_IN_SUBMISSION },
            { "CLEANUP_AND_INPUTFILE", CLEANUP_AND_INPUTFILE },
            { "SWLIB_NOT_SET_UP", SWLIB_NOT_SET_UP },
            { "DEST_HOST_CRED_NOT_SSH", DEST_HOST_CRED_NOT_SSH },
            { "EMPTY_DEST_CDB_TARGET_NAME", EMPTY_DEST_CDB_TARGET_NAME },
            { "EMPTY_DEST_CDB_TARGET_TYPE", EMPTY_DEST_CDB_TARGET_TYPE },
            { "DEST_PDB_NAME_ERROR", DEST_PDB_NAME_ERROR },
            { "DEST_PDB_ALREADY_EXISTS", DEST_PDB_ALREADY_EXISTS },
            { "DEST_PDB_GDB_NAME_MATCH", DEST_PDB_GDB_NAME_MATCH },
            { "DATAFILES_LOCATION_IN_ROOH", DATAFILES_LOCATION_IN_ROOH },
            { "SUBMITTED_PDB_REFRESH", SUBMITTED_PDB_REFRESH },
            { "REFRESHCLONE_UPGRADE_CHECK", REFRESHCLONE_UPGRADE_CHECK } };

    @Override
    public Object[][] getContents() {
        // Returns the same static array on each call, and the bundle, not this method, builds the
        // key index.
        return contents;
    }

}
