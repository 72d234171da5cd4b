/*
 * Holds the Korean texts for PDB clone and refresh submission messages and exposes them to
 * ListResourceBundle as a two-column key/text table. Callers get them through
 * ResourceBundle.getBundle with a Korean locale and then ask for a key such as SUBMITTED. The
 * first lookup builds the table from getContents, and later lookups reuse it.
 */
package oracle.sysman.emo.util.pdbrefresh.clone.emcli;

import java.util.ListResourceBundle;

/**
 * The _ko suffix on the class name ties this bundle to the Korean locale, so the name must keep
 * the base name plus that suffix.
 */
public class PDBCreateCloneOMSSideMsg_ko extends ListResourceBundle
{
	// Defining String Literals 
	private static final String SUBMITTING = "데이터베이스 복제 프로시저를 제출하는 중...";
	/**
	 * The Korean sentence puts the placeholders inside a parenthetical, but {0} still means the
	 * instance name and {1} the execution GUID.
	 */
	private static final String SUBMITTED ="PDB 복제 배치 프로시저가 성공적으로 제출되었습니다(인스턴스 이름: \"{0}\", execution_guid=\"{1}\").";
	private static final String INPUT_FILE_NOT_PRESENT = "속성이 포함된 입력 파일은 복제 작업 제출 시 필수입니다.";
	private static final String CLONE_TYPE_NOT_PRESENT = "'CLONE_TYPE' 속성은 필수입니다.";
	private static final String ERROR_IN_SUBMISSION = "데이터베이스 복제 작업을 제출하는 중 오류가 발생했습니다.";
	/**
	 * The option names -inputFile and -cleanupPDBInstance stay untranslated, matching the text in
	 * the other locales.
	 */
	private static final String CLEANUP_AND_INPUTFILE = "-inputFile 및 -cleanupPDBInstance 중 하나만 제공해야 합니다.";
	private static final String SWLIB_NOT_SET_UP = "소프트웨어 라이브러리가 설정되지 않았습니다. PDB 작업을 수행하려면 소프트웨어 라이브러리가 구성되어야 합니다.";
	private static final String DEST_HOST_CRED_NOT_SSH = "호스트가 Oracle Cloud에 있는 경우 대상 호스트 인증서는 SSH 키 인증서여야 합니다.";
	private static final String EMPTY_DEST_CDB_TARGET_NAME = "대상 CDB 대상 이름이 비어 있습니다.";
	private static final String EMPTY_DEST_CDB_TARGET_TYPE = "대상 CDB 대상 유형이 비어 있습니다.";
	private static final String DEST_PDB_NAME_ERROR = "플러그인할 수 있는 데이터베이스 이름은 1자 이상, 30자 이하여야 하며 영문자로 시작해야 하고 영숫자 또는 '_' 문자만 포함해야 합니다.";
	private static final String DEST_PDB_ALREADY_EXISTS = "지정된 플러그인할 수 있는 데이터베이스 이름은 대상 CDB에 존재합니다.";
	private static final String DEST_PDB_GDB_NAME_MATCH = "플러그인할 수 있는 데이터베이스 이름은 컨테이너 데이터베이스 이름과 같을 수 없습니다.";
	private static final String DATAFILES_LOCATION_IN_ROOH = "데이터 파일 위치에 대해 지정된 경로가 읽기 전용 Oracle 홈 안에 있습니다.";
	private static final String SUBMITTED_PDB_REFRESH = "PDB \"{0}\"을(를) 새로고침하기 위한 배치 프로시저가 성공적으로 제출되었습니다. execution_guid=\"{1}\".";
	private static final String REFRESHCLONE_UPGRADE_CHECK = "대상 CDB는 새로고침 가능 복제본의 소스 PDB와 동일한 버전이어야 합니다.";

	/**
	 * There are sixteen rows, one per constant above. A null key or text in any row makes the
	 * bundle's first lookup throw NullPointerException.
	 */
	static final Object[][] contents = {{"SUBMITTING", SUBMITTING},
										{"SUBMITTED", SUBMITTED},
										{"INPUT_FILE_NOT_PRESENT", INPUT_FILE_NOT_PRESENT},
										{"CLONE_TYPE_NOT_PRESENT", CLONE_TYPE_NOT_PRESENT},
										{"ERROR_IN_SUBMISSION", ERROR_IN_SUBMISSION},
										{"CLEANUP_AND_INPUTFILE",CLEANUP_AND_INPUTFILE},
										{"SWLIB_NOT_SET_UP", SWLIB_NOT_SET_UP},
										{"DEST_HOST_CRED_NOT_SSH", DEST_HOST_CRED_NOT_SSH},
										{"EMPTY_DEST_CDB_TARGET_NAME", EMPTY_DEST_CDB_TARGET_NAME},
										{"EMPTY_DEST_CDB_TARGET_TYPE", EMPTY_DEST_CDB_TARGET_TYPE},
										{"DEST_PDB_NAME_ERROR", DEST_PDB_NAME_ERROR},
										{"DEST_PDB_ALREADY_EXISTS", DEST_PDB_ALREADY_EXISTS},
										{"DEST_PDB_GDB_NAME_MATCH", DEST_PDB_GDB_NAME_MATCH},
										{"DATAFILES_LOCATION_IN_ROOH", DATAFILES_LOCATION_IN_ROOH},
										{"SUBMITTED_PDB_REFRESH", SUBMITTED_PDB_REFRESH},
										{"REFRESHCLONE_UPGRADE_CHECK", REFRESHCLONE_UPGRADE_CHECK}
	};

	@Override
	public Object[][] getContents() {
		return contents;
	}

}
