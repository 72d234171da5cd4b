/*
 * Provides Japanese texts for the sixteen message keys used by PDB clone and refresh submission,
 * keyed by the same strings as the other locale classes here. ResourceBundle.getBundle picks this
 * class by its _ja suffix, and ListResourceBundle calls getContents once to build its key lookup.
 * Any key not listed falls back to parent bundles.
 */
package oracle.sysman.emo.util.pdbrefresh.clone.emcli;

import java.util.ListResourceBundle;

public class PDBCreateCloneOMSSideMsg_ja extends ListResourceBundle
{
	//Defining String Literals 
	private static final String SUBMITTING = "データベースのクローニング・プロシージャの発行中...";
	/**
	 * Placeholder {0} takes the instance name and {1} the execution GUID. Each sits inside escaped
	 * double quotes, so the substituted values appear quoted in the output.
	 */
	private static final String SUBMITTED ="クローンPDBデプロイメント・プロシージャはインスタンス名: \"{0}\"およびexecution_guid=\"{1}\"で正常に発行されました";
	private static final String INPUT_FILE_NOT_PRESENT = "プロパティのある入力ファイルはクローン・ジョブの発行に必須です。";
	private static final String CLONE_TYPE_NOT_PRESENT = "プロパティ'CLONE_TYPE'は必須です。";
	private static final String ERROR_IN_SUBMISSION = "データベースのクローニング・ジョブの発行中にエラーが発生しました。";
	private static final String CLEANUP_AND_INPUTFILE = "-inputFileおよび-cleanupPDBInstanceのうち1つのみを提供する必要があります。";
	private static final String SWLIB_NOT_SET_UP = "ソフトウェア・ライブラリが設定されていません。PDB操作を行うには、ソフトウェア・ライブラリが構成されている必要があります。";
	private static final String DEST_HOST_CRED_NOT_SSH = "ホストがOracle Cloud上にある場合、宛先ホスト資格証明はSSHキー資格証明である必要があります。";
	private static final String EMPTY_DEST_CDB_TARGET_NAME = "宛先CDBターゲット名が空です。";
	private static final String EMPTY_DEST_CDB_TARGET_TYPE = "宛先CDBターゲット・タイプが空です。";
	private static final String DEST_PDB_NAME_ERROR = "プラガブル・データベース名は1文字から30文字で、アルファベットで始めます。使用できる文字は、英数字またはアンダースコア(_)のみです。";
	private static final String DEST_PDB_ALREADY_EXISTS = "指定されたプラガブル・データベース名は、宛先CDBにすでに存在します。";
	private static final String DEST_PDB_GDB_NAME_MATCH = "プラガブル・データベース名は、コンテナ・データベース名と同じにはできません。";
	private static final String DATAFILES_LOCATION_IN_ROOH = "データファイルの場所に指定されたパスは、読取り専用Oracleホーム内にあります。";
	/**
	 * With {0} set to PDB1 and {1} to g1, the message reads PDB "PDB1"をリフレッシュ... with
	 * execution_guid="g1". As in SUBMITTED, index {1} is the GUID.
	 */
	private static final String SUBMITTED_PDB_REFRESH = "PDB \"{0}\"をリフレッシュするためのデプロイメント・プロシージャは、execution_guid=\"{1}\"で正常に発行されました。";
	private static final String REFRESHCLONE_UPGRADE_CHECK ="宛先CDBはリフレッシュ可能クローンのソースPDBと同じバージョンである必要があります。";

	/**
	 * Key strings are matched exactly and case-sensitively, so renaming a key here breaks callers
	 * that still look it up by the old string.
	 */
	static final Object[][] contents = {{"SUBMITTING",SUBMITTING},
										{"SUBMITTED",SUBMITTED},
										{"INPUT_FILE_NOT_PRESENT",INPUT_FILE_NOT_PRESENT},
										{"CLONE_TYPE_NOT_PRESENT",CLONE_TYPE_NOT_PRESENT},
										{"ERROR_IN_SUBMISSION",ERROR_IN_SUBMISSION},
										{"CLEANUP_AND_INPUTFILE",CLEANUP_AND_INPUTFILE},
										{"SWLIB_NOT_SET_UP",SWLIB_NOT_SET_UP},
										{"DEST_HOST_CRED_NOT_SSH",DEST_HOST_CRED_NOT_SSH},
										{"EMPTY_DEST_CDB_TARGET_NAME",EMPTY_DEST_CDB_TARGET_NAME},
										{"EMPTY_DEST_CDB_TARGET_TYPE",EMPTY_DEST_CDB_TARGET_TYPE},
										{"DEST_PDB_NAME_ERROR",DEST_PDB_NAME_ERROR},
										{"DEST_PDB_ALREADY_EXISTS",DEST_PDB_ALREADY_EXISTS},
										{"DEST_PDB_GDB_NAME_MATCH",DEST_PDB_GDB_NAME_MATCH},
										{"DATAFILES_LOCATION_IN_ROOH",DATAFILES_LOCATION_IN_ROOH},
										{"SUBMITTED_PDB_REFRESH",SUBMITTED_PDB_REFRESH},
										{"REFRESHCLONE_UPGRADE_CHECK",REFRESHCLONE_UPGRADE_CHECK}
	};

	@Override
	public Object[][] getContents() {
		// Returns the same static array on every call rather than building a new one.
		return contents;
	}

}
