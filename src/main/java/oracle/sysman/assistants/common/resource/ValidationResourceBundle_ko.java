/*
 * Supplies Korean text for validation messages through the standard java.util.ResourceBundle
 * mechanism, as a ListResourceBundle whose table pairs each string key with one translated
 * message. The keys cover disk space, shared storage, RAC and scan listeners, ASM, Grid
 * Infrastructure and Clusterware, Oracle home ownership, database and SID uniqueness, server
 * pools, cluster verification, memory and initialization parameters, oratab permissions, user
 * equivalence, VIPs and node membership. Lookups go by key, so each key here must match the key
 * used by the code that asks for the message and by the other locale bundles. When a bundle for
 * the Korean locale lacks a key, ResourceBundle falls back to the parent bundle, the base one
 * included.
 */
package oracle.sysman.assistants.common.resource;

import java.util.ListResourceBundle;

  /**
   * 
   * This class contains the Korean resources for validation messages.
   */
public class ValidationResourceBundle_ko extends ListResourceBundle
{

  /**
   * ListResourceBundle calls this method when it first needs the bundle's entries and builds its
   * key lookup from the rows it receives. Each row must be a two-element array with a String key
   * first and the message second. ListResourceBundle rejects a null key or value with a
   * NullPointerException. Because the contents are read that one time, changes made to the array
   * after the first lookup are not seen through this bundle instance.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy. Many values hold numbered placeholders
    // such as {0} through {3}, which the caller fills with its own arguments. Keep them in every
    // translation, even where Korean word order moves them. For example, ENOUGH_SPACE uses {0} for
    // the location, {1} for the required space and {2} for the available space, both in MB. Called
    // with a path, 2048 and 5120, it reads as that path having enough space, with 2048MB needed
    // and 5120MB available. Values such as RAC_LSNR_CHECK_FAILED and CAN_NOT_USE_ASM also contain
    // \n\n line breaks that put the detail text in {0} on a separate paragraph.
    return contents;
  }

  /*
   * This variable is used to store translated message as ListResourceBundle.
   */
  static Object[][] contents =
  {
      {
        "SPACE_CHECK_SHORT",
        "디스크 공간 검사"
      },
      {
        "SHARED_CHECK_SHORT",
        "공유 저장 영역 검사"
      },
      {
        "ENOUGH_SPACE",
        "{0}의 공간이 충분합니다. 필요한 공간은 {1}MB, 사용 가능한 공간은 {2}MB입니다."
      },
      {
        "SPACE_VALIDATION_FAILED",
        "{0} 위치에 대한 디스크 공간 검증을 실패했습니다."
      },
      {
        "LOCATION_SHARED",
        "{0}이(가) 클러스터 노드에서 공유됩니다."
      },
      {
        "LOCATION_NOT_SHARED",
        "{0}이(가) 클러스터 노드에서 공유되지 않습니다."
      },
      {
        "NOT_ENOUGH_SPACE",
        "{0}의 공간이 부족합니다. 필요한 공간은 {1}MB, 사용 가능한 공간은 {2}MB입니다."
      },
      {
        "LOCATION_NOT_EXIST",
        "{0} 위치가 존재하지 않습니다."
      },
      {
        "LOCATION_NOT_WRITABLE",
        "{0} 위치는 쓰기 가능 위치가 아닙니다."
      },
      {
        "RAC_LISTENER_CHECK_SHORT",
        "RAC 리스너 검사"
      },
      {
        "SCAN_LSNR_NOT_COFG",
        "스캔 리스너가 Oracle Grid Infrastructure 홈에 구성되어 있지 않습니다. 데이터베이스를 생성하려면 스캔 리스너를 구성해야 합니다."
      },
      {
        "SCAN_LISTENER_NOT_RUNNING_WARNING",
        "스캔 리스너가 Grid Infrastructure 홈에서 실행되고 있지 않습니다."
      },
      {
        "DEFAULT_LSNR_NOT_COFG",
        "기본 리스너 \"LISTENER\"가 Grid Infrastructure 홈에 구성되어 있지 않습니다."
      },
      {
        "DEFAULT_LSNR_NOT_RUNNING_ON_NODES",
        "기본 리스너가 {0} 노드에서 실행되고 있지 않습니다."
      },
      {
        "RAC_LSNR_CHECK_FAILED",
        "스캔 리스너 또는 기본 리스너 상태를 확인할 수 없음: \n\n {0}."
      },
      {
        "RAC_LSNR_CHECK_SUCCEEDED",
        "기본 리스너 검증을 성공했습니다."
      },
      {
        "SCAN_LSNR_CHECK_SUCCEEDED",
        "스캔 리스너 검증을 성공했습니다."
      },
      {
        "ASM_CHECK_SHORT",
        "ASM 검사"
      },
      {
        "CAN_NOT_USE_ASM",
        "데이터베이스 저장 영역에 ASM을 사용할 수 없는 원인: \n\n{0}"
      },
      {
        "ASM_VERSION_NOT_COMPATIBLE",
        "ASM 버전은 데이터베이스 홈 버전과 동일한 버전이거나 상위 버전이어야 합니다. 데이터베이스 홈 버전은 {0}, ASM 버전은 {1}입니다. ASM을 업그레이드해야 합니다."
      },
      {
        "ASM_NEEDS_UPGRADE",
        "ASM 버전은 데이터베이스 홈 버전과 동일한 버전이거나 상위 버전이어야 합니다. 대상 데이터베이스 홈 버전은 {0}, ASM 버전은 {1}입니다. 데이터베이스를 업그레이드하기 전에 ASM을 업그레이드해야 합니다."
      },
      {
        "NO_DISKGROUPS_FOUND",
        "ASM 디스크 그룹을 찾을 수 없습니다."
      },
      {
        "ASM_CHECK_SUCCEEDED",
        "ASM 검사를 성공했습니다."
      },
      {
        "ASM_CHECK_FAILED",
        "ASM 검사 실패 원인: \n\n{0}"
      },
      {
        "RAC_HOME_CHECK_SHORT",
        "RAC 홈 검사"
      },
      {
        "GI_NOT_CONFIGURED",
        "Grid Infrastructure 홈이 선택된 호스트에 설치 및 구성되어 있지 않습니다."
      },
      {
        "GI_NOT_RUNNING",
        "Grid Infrastructure가 선택된 호스트에서 실행되고 있지 않습니다."
      },
      {
        "GI_VERSION_NOT_COMPATIBLE",
        "Grid Infrastructure 홈 버전은 데이터베이스 홈 버전과 동일한 버전이거나 상위 버전이어야 합니다. 데이터베이스 홈 버전은 {0}, Grid Infrastructure 홈 버전은 {1}입니다."
      },
      {
        "GI_CHECK_FAILED",
        "Grid Infrastructure 상태 및 버전을 확인할 수 없습니다."
      },
      {
        "GI_CHECK_SUCCEEDED",
        "Grid Infrastructure 검증을 성공했습니다."
      },
      {
        "GI_CONFIGURED_RUNNING",
        "Grid Infrastructure가 구성되어 실행되고 있습니다."
      },
      {
        "GI_NOT_CONFIGURED_PRE112",
        "Clusterware 홈이 선택된 호스트에 설치 및 구성되어 있지 않습니다."
      },
      {
        "GI_NOT_RUNNING_PRE112",
        "Clusterware가 선택된 호스트에서 실행되고 있지 않습니다."
      },
      {
        "GI_VERSION_NOT_COMPATIBLE_PRE112",
        "Clusterware 홈 버전은 데이터베이스 홈 버전과 동일한 버전이거나 상위 버전이어야 합니다. 데이터베이스 홈 버전은 {0}, Grid Infrastructure 홈 버전은 {1}입니다."
      },
      {
        "GI_CHECK_FAILED_PRE112",
        "Clusterware 상태 및 버전을 확인할 수 없습니다."
      },
      {
        "GI_CONFIGURED_RUNNING_PRE112",
        "Clusterware가 구성되어 실행되고 있습니다."
      },
      {
        "GI_HOME_IS_NOT_CLUSTER",
        "클러스터가 아닌 독립형 서버에 대한 Grid Infrastructure 홈이 감지되었습니다."
      },
      {
        "ORACLE_NOT_RAC_ENABLED",
        "Oracle 바이너리가 RAC 옵션에 링크되지 않았습니다."
      },
      {
        "NOT_CLUSTER_HOME",
        "Oracle 홈이 클러스터 홈으로 설치되지 않았습니다. 인벤토리에서 Oracle 홈을 클러스터 홈으로 등록해야 합니다."
      },
      {
        "GI_CHECK_SHORT",
        "Grid Infrastructure 버전 검사"
      },
      {
        "ORACLE_HOME_OWNER_CHECK_SHORT",
        "Oracle 홈 소유자 검사"
      },
      {
        "ORACLE_HOME_OWNER_CHECK_FAILED",
        "사용자 \"{0}\"이(가) Oracle 홈 \"{1}\"의 소유자인지 여부를 확인할 수 없습니다."
      },
      {
        "NOT_ORACLE_HOME_OWNER",
        "사용자 \"{0}\"은(는) Oracle 홈 \"{1}\"의 소유자가 아닙니다."
      },
      {
        "ORACLE_HOME_OWNER_VERIFIED",
        "사용자 \"{0}\"은(는) Oracle 홈 \"{1}\"의 소유자입니다."
      },
      {
        "DB_IDENTIFICATION_CHECK_SHORT",
        "데이터베이스 식별 검사"
      },
      {
        "RAC_RESOURCE_EXISTS",
        "이름이 \"{0}\"인 데이터베이스가 RAC 데이터베이스로 이미 등록되었습니다. 다른 데이터베이스 이름을 지정하십시오."
      },
      {
        "ORATAB_SID_EXISTS",
        "Oracle SID(시스템 식별자)가 \"{0}\"인 데이터베이스 인스턴스가 Oratab 파일에 존재합니다. 다른 SID를 지정하십시오."
      },
      {
        "PROCESS_SID_EXISTS",
        "Oracle SID(시스템 식별자)가 \"{0}\"인 데이터베이스 인스턴스가 이 시스템에서 이미 실행되고 있습니다. 다른 SID를 지정하십시오."
      },
      {
        "SERVICE_SID_EXISTS",
        "Oracle SID(시스템 식별자)가 \"{0}\"인 데이터베이스 서비스가 이 시스템에 존재합니다. 다른 SID를 지정하십시오."
      },
      {
        "UNIQUE_CHECK_PASSED",
        "고유한 데이터베이스 식별자 검사를 성공했습니다."
      },
      {
        "SERVER_POOL_CHECK_SHORT",
        "서버 풀 검사"
      },
      {
        "VALIDATION_OF_SP_FAILED",
        "서버 풀 \"{0}\" 검증 실패 - {1}."
      },
      {
        "VALIDATION_OF_SP_SUCCEEDED",
        "서버 풀 검증을 성공했습니다."
      },
      {
        "SERVER_NOT_AVAILABLE_FOR_ALLOCATE",
        "서버 풀에 할당할 수 있는 서버가 부족합니다."
      },
      {
        "SERVER_NOT_AVAILABLE_FOR_CREATE",
        "서버 풀을 생성할 수 있는 서버가 부족합니다."
      },
      {
        "SERVER_POOL_ALREADY_EXIST",
        "이름이 \"{0}\"인 서버 풀이 존재합니다."
      },
      {
        "CREATION_OF_SP_WILL_AFFECT",
        "서버 풀 \"{0}\"을(를) 생성할 경우 영향을 받는 리소스 - {1}."
      },
      {
        "CRSADMIN_ROLE_REQ",
        "서버 풀을 생성하려면 CRS 관리자 롤이 있어야 합니다."
      },
      {
        "CVU_CHECK_SHORT",
        "클러스터 확인 유틸리티 검사"
      },
      {
        "CVU_TASK_SUCCEEDED",
        "\"{1}\" 노드에서 클러스터 확인 검사 \"{0}\"을(를) 성공했습니다. 필요한 값: {2}, 실제 값: {3}."
      },
      {
        "CVU_TASK_SUCCEEDED_NORESULT",
        "\"{1}\" 노드에서 클러스터 확인 검사 \"{0}\"을(를) 성공했습니다."
      },
      {
        "CVU_TASK_FAILED",
        "클러스터 확인 검사를 실패한 노드: {0}."
      },
      {
        "CVU_TASK_SUCCEEDED_ALL",
        "클러스터 확인 검사 \"{0}\"을(를) 성공한 노드: {1}."
      },
      {
        "MEMORY_PARAMS_VERIFIED",
        "메모리 매개변수 검사를 성공했습니다."
      },
      {
        "MEMORY_PARAMS_CHECK_FAILED",
        "메모리 매개변수 검사 실패 원인: {0}"
      },
      {
        "MEMORY_PARAMS_CHECK_DESC",
        "메모리 매개변수 검사"
      },
      {
        "INIT_PARAMS_VERIFIED",
        "초기화 매개변수 검사를 성공했습니다."
      },
      {
        "INIT_PARAMS_CHECK_FAILED",
        "초기화 매개변수 검사 실패 원인: {0}"
      },
      {
        "INIT_PARAMS_CHECK_DESC",
        "초기화 매개변수 검사"
      },
      {
        "ORATAB_CHECK_SHORT",
        "Oratab 권한 검사"
      },
      {
        "ORATAB_CHECK_SUCCEED",
        "Oratab 권한 검사를 성공했습니다."
      },
      {
        "ORATAB_CHECK_ERR",
        "Oratab 권한 검사 실패: {0}"
      },
      {
        "ORATAB_CHECK_RAC_ERR",
        "Oratab 권한 검사 실패: {0}"
      },
      {
        "ORATAB_CHECK_RAC_SUCCEED",
        "모든 노드에서 Oratab 권한 검사를 성공했습니다."
      },
      {
        "ORATAB_CHECK_NO_PERMISSION_ORATAB",
        "사용자에게 {0} 노드의 Oratab 파일을 수정할 수 있는 권한이 없습니다."
      },
      {
        "UNEXPECTED_ERROR",
        "예상치 않은 오류로 인해 작업을 수행할 수 없음: {0}"
      },
      {
        "VALIDATE_USEREQ",
        "사용자 Equivalence 검증"
      },
      {
        "VALIDATE_USEREQ_SUCCESS",
        "사용자 Equivalence 검증을 성공했습니다."
      },
      {
        "VALIDATE_VIPS",
        "VIP 검증"
      },
      {
        "VALIDATE_VIPS_SUCCESS",
        "VIP 주소 검증을 성공했습니다."
      },
      {
        "VALIDATE_NODES",
        "노드 멤버십 검증"
      },
      {
        "VALIDATE_NODES_SUCCESS",
        "노드 멤버십 검증을 성공했습니다."
      }
  };
}
