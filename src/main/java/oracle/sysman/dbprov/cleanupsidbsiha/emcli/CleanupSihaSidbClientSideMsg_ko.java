/*
 * Supplies Korean text for the emcli cleanup commands as a list-backed resource bundle:
 * getContents hands the shared key/value table to ListResourceBundle, which indexes it on first
 * lookup and answers getString calls by key. Each command has a help-group entry, a one-line
 * summary and a multi-line usage entry, plus one group key that covers both cleanup commands
 * together. Tabs and newlines inside the values lay out the usage text, so it can be printed as
 * stored.
 */
package oracle.sysman.dbprov.cleanupsidbsiha.emcli;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class under the base name CleanupSihaSidbClientSideMsg with
 * the _ko suffix. For example, a ko_KR request tries a _ko_KR class first and lands here when none
 * exists. Any key missing from this table is then looked up in the parent bundle for the base
 * name.
 */
public class CleanupSihaSidbClientSideMsg_ko extends ListResourceBundle
{
	/**
	 * Each row is a {key, value} pair, and only the values are translated. The keys are the same
	 * ten used by the Portuguese bundle, so a lookup by key finds the Korean text. Command names,
	 * option flags such as -input_file and -schedule, and the schedule field names stay as literal
	 * text inside the Korean values. A duplicate key would leave only the later value, and a null
	 * key or value makes the first lookup throw NullPointerException.
	 */
	static final Object[][] contents = 

	  { {"CLEANSIHASIDB_HELP_GROUP", "Oracle Restart 및 Oracle Database 동사 정리"},
	    {"CLEANSIHA_HELP_GROUP", "Oracle Restart 작업 동사 정리"},
	    {"CLEANSIHA_SUMMARY", "-- Oracle Restart 정리"},    
      {"CLEANSIHA_USAGE", "emcli delete_oracle_restart\n"+
         "\t-input_file=data:\"절대 파일 경로\"\n"+
         "\t[-instances|-software|-all]\n"+
	"\t[-schedule=\n"+
	"\t \t[frequency:interval|weekly|monthly|yearly];\n"+
	"\t \tstart_time:yy-MM-dd HH:mm;\n"+
	"\t \tend_time:yy-MM-dd HH:mm;\n"+
	"\t \t[repeat:#m];\n"+
	"\t \t[months:#,#,#,...];\n"+
	"\t \t[days:#,#,#,...];\n"+
	"\t \t[tz:{timezone ID}];\n"+
	"\t \t[grace_period:xxx];\n"+
	"\t]\n\n"+
	"설명\n"+	
	"\tOracle Restart(SIHA)를 구성 해제하고 삭제합니다.\n\n"+
 	"옵션\n"+
	"\t -instances\n"+ 
	"\t     Oracle Restart(SIHA) 인스턴스만 구성 해제합니다.\n\n"+
	"\t -software\n"+ 
	"\t     빈 Oracle Restart(SIHA) 홈을 삭제합니다.\n\n"+
	"\t -all\n"+
	"\t     Oracle Restart(SIHA) 홈을 구성 해제하고 삭제합니다.\n\n"+
	"\t -input_file\n"+
	"\t     Oracle Restart 구성 해제 및 삭제를 수행하는 데 필요한 매개변수가 포함된 속성 파일입니다.\n"+
	"\t     정리 작업을 수행하기 위한 속성 목록을 가져오려면 \"emcli describe_input -oracle_restart\" 명령을 사용합니다.\n\n"+
	"\t -schedule\n"+
	"\t     frequency: Oracle Restart가 제거될 빈도 유형으로, interval(분), weekly, monthly 또는 yearly일 수 있습니다.\n"+
	"\t     start_time: yy-MM-dd HH:mm 형식의 Oracle Restart 정리 시작 시간을 나타냅니다.\n"+
	"\t     end_time: yy-Mm-dd HH:mm 형식의 Oracle Restart 정리 종료 시간을 나타냅니다.\n"+
	"\t     repeat: Oracle Restart 정리 반복 비율입니다. frequency가 interval인 경우 repeat은 분 단위가 됩니다.\n"+
	"\t     months: Oracle Restart 정리 반복이 발생할 경과 개월 수입니다.\n"+
	"\t     days: Oracle Restart 정리 반복이 발생할 경과 일 수입니다.\n"+
	"\t     tz: 시간대 ID입니다(예: tz:America/New_York).\n\n"+
	"종료 코드\n"+ 
	"\t0: 성공 시\n"+
	"\t0 이외의 값: 동사 처리를 실패했습니다.\n\n"+ 
	"예\n"+ 
	"\temcli delete_oracle_restart -instances -input_file=\"data:/tmp/deletesiha.txt\" -schedule=\"frequency:interval;start_time:15-10-27 05:30;end_time:14-10-12 05:23;repeat:30;grace_period:60;tz:America/New_York\"\n"+
	"\t     지정된 일정에 따라 속성 파일 \"deletesiha.txt\"를 기준으로 Oracle Restart 인스턴스를 정리합니다.\n"+
	"\temcli delete_oracle_restart -all -input_file=\"data:/tmp/deletesiha.txt\"\n"+
	"\t     속성 파일 \"deletesiha.txt\"를 기준으로 Oracle Restart를 정리합니다.\n"
	}, 
	    {"CLEANSIDB_HELP_GROUP", "Oracle Database 작업 동사 정리"},
	    {"CLEANSIDB_SUMMARY", "-- Oracle Database 정리"},        
	    {"CLEANSIDB_USAGE", "emcli delete_oracle_database\n"+
         "\t-input_file=data:\"절대 파일 경로\"\n"+
         "\t[-instances|-software|-all]\n"+
	"\t[-schedule=\n"+
	"\t \t[frequency:interval|weekly|monthly|yearly];\n"+
	"\t \tstart_time:yy-MM-dd HH:mm;\n"+
	"\t \tend_time:yy-MM-dd HH:mm;\n"+
	"\t \t[repeat:#m];\n"+
	"\t \t[months:#,#,#,...];\n"+
	"\t \t[days:#,#,#,...];\n"+
	"\t \t[tz:{timezone ID}];\n"+
	"\t \t[grace_period:xxx];\n"+
	"\t]\n\n"+
	"설명\n"+	
	"\tOracle Database를 구성 해제하고 삭제합니다.\n\n"+
 	"옵션\n"+
	"\t -software\n"+ 
	"\t     빈 SIDB 홈을 삭제합니다.\n\n"+
	"\t -listeners\n"+ 
	"\t     Oracle 홈에서 실행 중인 리스너를 삭제/구성 해제합니다.\n\n"+	
	"\t -all\n"+
	"\t     인스턴스, 리스너 및 소프트웨어 홈을 삭제합니다.\n\n"+
	"\t -input_file\n"+
	"\t     Oracle Database 구성 해제 및 삭제를 수행하는 데 필요한 매개변수가 포함된 속성 파일입니다.\n"+
	"\t     정리 작업을 수행하기 위한 속성 목록을 가져오려면 \"emcli describe_input -oracle_database\" 명령을 사용합니다.\n\n"+	    
	"\t -schedule\n"+
	"\t     frequency: Oracle Database가 제거될 빈도 유형으로, interval(분), weekly, monthly 또는 yearly일 수 있습니다.\n"+
	"\t     start_time: yy-MM-dd HH:mm 형식의 Oracle Database 정리 시작 시간을 나타냅니다.\n"+
	"\t     end_time: yy-Mm-dd HH:mm 형식의 Oracle Database 정리 종료 시간을 나타냅니다.\n"+
	"\t     repeat: Oracle Database 정리 반복 비율입니다. frequency가 interval인 경우 repeat은 분 단위가 됩니다.\n"+
	"\t     months: Oracle Database 정리 반복이 발생할 경과 개월 수입니다.\n"+
	"\t     days: Oracle Database 정리 반복이 발생할 경과 일 수입니다.\n"+
	"\t     tz: 시간대 ID입니다(예: tz:America/New_York).\n\n"+
	"종료 코드\n"+ 
	"\t0: 성공 시\n"+
	"\t0 이외의 값: 동사 처리를 실패했습니다.\n\n"+	
	"예\n"+ 
	"\temcli delete_oracle_database -instances -input_file=\"data:/tmp/deletesidb.txt\" -schedule=\"frequency:interval;start_time:15-10-27 05:30;end_time:14-10-12 05:23;repeat:30;grace_period:60;tz:America/New_York\"\n"+
	"\t    지정된 일정에 따라 속성 파일 \"deletesidb.txt\"를 기준으로 Oracle Database 인스턴스를 정리합니다.\n"+
	"\temcli delete_oracle_database -all -input_file=\"data:/tmp/deletesidb.txt\"\n"+
	"\t    속성 파일 \"deletesidb.txt\"를 기준으로 Oracle Database를 정리합니다.\n" 
	}, 
	    {"DESCRIBE_INPUT_HELP_GROUP", "정리 입력 동사 기술"}, 
	    {"DESCRIBE_INPUT_SUMMARY", "-- 정리 입력 기술"},           
	    {"DESCRIBE_INPUT_USAGE", "emcli describe_input\n"+
	"\t[-oracle_restart|-oracle_database]\n\n"+
	"설명\n"+	
	"\tOracle Restart(SIHA) 및 Oracle Database(SIDB)를 정리하기 위한 입력을 기술합니다.\n\n"+
 	"옵션\n"+
	"\t -oracle_restart\n"+ 
	"\t     Oracle Restart(SIHA)를 정리하기 위한 입력을 기술합니다.\n\n"+
	"\t -oracle_database\n"+
	"\t     Oracle Database(SIDB)를 정리하기 위한 입력을 기술합니다.\n\n"+
	"종료 코드\n"+ 
	"\t0: 성공 시\n"+
	"\t0 이외의 값: 동사 처리를 실패했습니다.\n\n"+	
	"예\n"+ 
	"\temcli describe_input -oracle_restart\n"+
	"\t    Oracle Restart를 정리하기 위한 입력을 기술합니다.\n"
	} 
	  };

 /**
  * Returns the static array itself rather than a copy. ListResourceBundle reads it once, when the
  * first key is requested, so later changes to the array elements are not seen by a bundle that
  * has already been loaded.
  */
 protected Object[][] getContents() { return contents; }

}
