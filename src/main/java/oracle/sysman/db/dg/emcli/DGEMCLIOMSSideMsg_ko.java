/*
 * Supplies the Korean-language messages for Data Guard command-line operations run on the
 * management server side, as key-to-text pairs held in one static table. The class fits the
 * standard ResourceBundle lookup. A bundle requested for a Korean locale resolves to this class
 * through its "_ko" suffix, and ListResourceBundle calls getContents to build its key map. Keys
 * missing here are looked up in the parent bundle for the same base name. The table stores
 * numbered markers such as {0} and {1} as plain text, and nothing here substitutes them.
 */
package oracle.sysman.db.dg.emcli;

import java.util.ListResourceBundle;

/**
 * Subclassing ListResourceBundle means only getContents has to be written; key lookup, caching of
 * the loaded map and fallback to the parent bundle come from the library class.
 */
public class DGEMCLIOMSSideMsg_ko extends ListResourceBundle 
{
  
  /**
   * Each row is a pair of a String key and its message text. When ListResourceBundle loads the
   * table, a null key or value throws NullPointerException, and a key given twice keeps the later
   * row. A key changed only here can no longer be found under its old name, so lookup falls
   * through to the parent bundle, if any, or ends in MissingResourceException. Several warnings
   * start and end with two newline escapes so they stand apart from surrounding output. The 1-5
   * range in INVALID_FO_CONDS_PROVIDED is only text, and nothing here checks it.
   */
  static final Object[][] contents = 
  {
    { "DEFAULT_JOB_DESC",
      "Enterprise Manager 명령행 인터페이스를 통해 작업이 제출되었습니다." },
    
    { "NO_CREDENTIALS_SET",
      "오류: \"{0}\" 대상에 대한 데이터베이스 또는 호스트 선호 인증서를 검색할 수 없습니다." },
    
    { "NO_NAMED_CREDENTIALS_SET",
      "오류: 사용자 \"{1}\"에 대한 이름이 지정된 인증서 \"{0}\"을(를) 검색할 수 없습니다." },
    
    { "INVALID_CRED_TYPE",
      "오류: 인증서 유형 \"{1}\"에 대한 \"{0}\" 인증서가 부적합합니다." },
      
    { "SYNTAX_ERROR_NO_ASM_CREDS",
      "구문 오류: storage_type=ASM_STORAGE에 대한 asm_inst_creds_name이 지정되지 않았습니다." },

    { "SYNTAX_ERROR_LISTENER_HOST_REDUNDANT",
      "구문 오류: gi_listener_host 매개변수는 dest_listener_selection=DEST_DB_HOME에 부적합합니다." },

    { "CREATE_STANDBY_DESC",
      "대기 데이터베이스를 생성합니다." },

    { "VERIFY_VERB_INVALID_VALUE_PROVIDED",
      "오류: 명령 옵션 \"{0}\"에 대해 부적합한 값이 제공되었습니다." },

    { "INVALID_FO_CONDS_PROVIDED",
      "오류: 명령 옵션 \"{0}\"에 대해 부적합한 값이 제공되었습니다. 1-5 범위의 콤마로 구분된 숫자 목록(예: 1,5 또는 1,2,3,4,5)을 입력하십시오." },

    { "REQUIRED_VALUE_NOT_PROVIDED",
      "오류: \"{0}\" 옵션에 대해 필요한 값이 제공되지 않았습니다." },

    { "VERIFY_VERB_INVALID_OPTIONS_PROVIDED",
      "오류: 부적합한 옵션이 제공되었습니다. -verify_only 옵션이 지정된 경우 대기 리두 로그 파일을 생성하고 일관되지 않은\n속성을 재설정하는 옵션을 적용할 수 없습니다." },
      
    { "ERROR_SRC_STAGING_AREA_INSIDE_ROOH",
      "오류: source_staging_area 매개변수에 대해 부적합한 값이 지정되었습니다. 지정된 경로가 읽기 전용 Oracle 홈 안에 있습니다. 읽기 전용 Oracle 홈 안에 없는 디렉토리를 지정하십시오." },

    { "ERROR_STAGING_AREA_INSIDE_ROOH",
      "오류: dest_staging_area 매개변수에 대해 부적합한 값이 지정되었습니다. 지정된 경로가 읽기 전용 Oracle 홈 안에 있습니다. 읽기 전용 Oracle 홈 안에 없는 디렉토리를 지정하십시오." },

    { "ERROR_DATABASE_AREA_INSIDE_ROOH",
      "오류: dest_db_database_area 매개변수에 대해 부적합한 값이 지정되었습니다. 지정된 경로가 읽기 전용 Oracle 홈 안에 있습니다. 읽기 전용 Oracle 홈 안에 없는 디렉토리를 지정하십시오." },

    { "ERROR_RECOVERY_AREA_INSIDE_ROOH",
      "오류: dest_db_recovery_area 매개변수에 대해 부적합한 값이 지정되었습니다. 지정된 경로가 읽기 전용 Oracle 홈 안에 있습니다. 읽기 전용 Oracle 홈 안에 없는 디렉토리를 지정하십시오." },

    { "DG_EMCLI_ARGS_PARSE_MESSAGE",
      "명령행 인수 구문 분석 중..." },

    { "SYNTAX_ERROR_LISTENER_NAME_PORT",
      "구문 오류: dest_listener_name 및 dest_listener_port는 함께 지정해야 합니다." },

    { "SYNTAX_ERROR_LISTENER_NAME_PORT_REDUNDANT",
      "구문 오류: dest_listener_name 및 dest_listener_port 매개변수는 dest_listener_selection=GRID_INFRA에 대해 부적합합니다." },

    { "DUPLICATE_NOT_SUPPORTED_PRE_11G",
      "Recovery Manager 복제 옵션 사용은 데이터베이스 11.1.0.0 또는 이후 버전에서만 지원됩니다." },

    { "SYNTAX_ERROR_SOURCE_STAGING_AREA",
      "구문 오류: source_staging_area는 \"use_duplicate\"가 \"No\"일 경우에만 지정할 수 있습니다." },

    { "SYNTAX_ERROR_DEST_STAGING_AREA",
      "구문 오류: dest_staging_area는 \"use_duplicate\"가 \"No\"일 경우에만 지정할 수 있습니다." },

    { "SYNTAX_ERROR_ASM_CRED_REQUIRED",
      "구문 오류: Far Sync 인스턴스에 대해 지정된 스토리지 유형이 ASM이므로 {0} 옵션이 필요합니다." },

    { "SYNTAX_ERROR_LISTENER_NAME_PORT_REQUIRED",
      "구문 오류: -listener_name과 -listener_port가 필요합니다." },

    { "SUB_COMMAND_ERROR",
      "구문 오류: \"-start\", \"-stop\", \"-setMaster\", \"-show\" 또는 \"-delete_alt_observer\"를 지정하십시오. \"-delete_alt_observer\" 인수에 \"-start\", \"-stop\", \"-setMaster\"를 제공할 수 없습니다." },

    { "OPTION_NOT_REQUIRED",
      "구문 오류: \"{0}\" 옵션을 지정하면 안됩니다." },
    
    { "UNABLE_TO_PARSE_DATA_FILE",
      "오류: 입력 데이터 파일의 구문을 분석할 수 없습니다." },

    { "INVALID_PROP_PROVIDED",
      "오류: \"{0}\" 속성에 대해 부적합한 값이 지정되었습니다. 적합한 값을 지정하십시오." },

    { "EXCEPTION_WHILE_FETCHING_CRED",
      "Observer 호스트 인증서를 가져오는 중 예외사항이 발생했습니다. 자세한 내용은 Management Server 로그를 참조하십시오." },

    { "ALT_OBS_NOT_SUPPORTED",
       "대체 Observer는 데이터베이스 버전 12.2 이상에서 지원되지 않습니다." }, 

    { "EMCLI_CONFIG_OBS_NOT_SUPPORTED",
       "emcli dg_configure_observers는 데이터베이스 버전 12.2 이상에서만 지원됩니다." }, 
    
    { "ERROR_ALT_OBS_IS_RUNNING",
      "\n\n경고: Enterprise Manager 대체 Observer 기능은 데이터베이스 버전 12.2 이상에 대해 지원되지 않습니다. 대신 Data Guard Broker 다중 Observer 기능을 사용해야 합니다. 대체 Observer가 연관된 해결 조치 작업 \"{0}\"과(와) 함께 이 Data Guard 구성에 대해 구성된 경우, EMCLI 명령 \"emcli dg_configure_observers -delete_alternate_observer\"를 사용하여 제거해야 합니다.\n\n"
    },

    { "EXCEPTION_FETCH_ORACLE_HOME",
      "기본 데이터베이스 {0}에 대해 Oracle 홈을 가져오는 중 예외사항이 발생했습니다. 자세한 내용은 Management Server 로그를 참조하십시오."
    },

    { "UNABLE_TO_FETCH_OH",
      "기본 데이터베이스 {0}에 대해 Oracle 홈을 가져올 수 없습니다."
    },

    { "EXCEPTION_FETCHING_OBSERVER",
      "기본 데이터베이스 {0}에 대해 Observer를 가져오는 중 예외사항이 발생했습니다."
    },

    { "UNABLE_TO_FETCH_OBSERVER",
      "기본 데이터베이스 {0}에 대해 Observer를 가져올 수 없습니다."
    }, 

    { "ENABLE_FB_NOT_SUPPORTED_DISABLE_FSFO",
      "오류: -enable_flashback_database | -primary_database_fast_recovery_area | -standby_fast_recovery_area 사용은 \"disable\" 작업에 지원되지 않습니다."
    }, 

    { "ERROR_VALUE_INSIDE_ROOH",
      "오류: \"{0}\" 매개변수에 대해 부적합한 값이 지정되었습니다. 지정된 경로가 읽기 전용 Oracle 홈 안에 있습니다. 읽기 전용 Oracle 홈 안에 없는 경로를 지정하십시오."
    }, 

    { "WARN_VALUE_INSIDE_ROOH",
      "\n\n경고: \"{0}\" 매개변수에 대해 지정된 값이 읽기 전용 Oracle 홈 안에 있습니다.\n\n"
    }, 

    { "ERROR_OBS_VALUE_INSIDE_ROOH",
      "오류: Observer \"{1}\"의 \"{0}\" 매개변수에 대해 부적합한 값이 지정되었습니다. 지정된 경로가 읽기 전용 Oracle 홈 안에 있습니다. 읽기 전용 Oracle 홈 안에 없는 경로를 지정하십시오."
    }, 
    
    { "WARN_OBS_VALUE_INSIDE_ROOH",
      "\n\n경고: Observer \"{1}\"의 \"{0}\" 매개변수에 대해 지정된 값이 읽기 전용 Oracle 홈 안에 있습니다.\n\n"
    }, 

    { "FETCH_ROOH_POJO_FOR_OH_ERROR",
      "\"{1}\" 호스트에서 Oracle 홈 \"{0}\"에 대한 읽기 전용 Oracle 홈 세부정보를 인출하는 중 오류가 발생했습니다. 자세한 내용은 Management Server 로그를 참조하십시오."
    }, 

    { "FETCH_ROOH_POJO_FOR_DB_ERROR",
      "데이터베이스 대상 \"{0}\":\"{1}\"과(와) 연관된 Oracle 홈에 대한 읽기 전용 Oracle 홈 세부정보를 인출하는 중 오류가 발생했습니다. 자세한 내용은 Management Server 로그를 참조하십시오."
    }, 

    { "EMPTY_ORABASE_HOME",
      "\"{1}\" 호스트에서 Oracle 홈 \"{0}\"에 대한 Oracle 기본 위치 홈을 인출하는 중 오류가 발생했습니다. Oracle 기본 위치 홈에 대해 비어 있거나 널인 값이 반환되었습니다."
    }

  };
    
  /**
   * Returns the shared static array itself, not a copy. ListResourceBundle reads it once, when
   * first asked for a key, and copies the entries into its own map, so later changes to the array
   * would not reach a bundle that is already loaded.
   */
  @Override
  protected Object[][] getContents() 
  {
    return contents;
  }

}
