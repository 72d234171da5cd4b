/*
 * Supplies the Korean wording for a fixed set of PDB configuration message keys: missing command
 * parameters, unknown CDB targets or PDBs, bad host, privileged or PDB admin credentials, profile
 * naming and location problems, version mismatches, Snap Clone warnings and job-submitted notices.
 * As a ListResourceBundle whose class name ends in _ko, it is the class ResourceBundle.getBundle
 * selects for a Korean locale. On the first key request the superclass calls getContents and
 * builds a key-to-text map from the static table, which is the only state here. A key absent from
 * this table is looked up along the bundle's parent chain, and getString throws
 * MissingResourceException when no bundle in that chain has it.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import java.util.ListResourceBundle;

/**
 * A ListResourceBundle subclass that implements PDBOMSSideMsg_ko.
 * This is the class that hold all the resources / resouce keys for PDBOMSSideMsg_ko.
 */
public class PDBOMSSideMsg_ko extends ListResourceBundle
{
  /**
   * Each row is a pair with the String key first and the Korean text second; while building its
   * map, ListResourceBundle throws NullPointerException on a null key or value, and a key listed
   * twice keeps only its later row. Texts holding {0} or {1} expect arguments supplied at format
   * time. Under java.text.MessageFormat a doubled single quote prints as one, so in
   * PROFILE_NAME_EXISTS the pattern ''{0}'' with argument p1 renders as 'p1'. Escaped double
   * quotes in PDB_NOT_VALID_FOR_CDB and PROFILE_NAME_NOT_VALID appear literally. The comma after
   * the last row is allowed in a Java array initializer.
   */
  static final Object[][] contents =
                          {
                             {
                                "PDB_TEMPLATE_NAME_IS_SWLIB_REQUIRED",
                                "`-pdbTemplateNameInSWLIB` 매개변수를 지정하십시오."
                             },
                             {
                                "PDB_TEMP_STAGING_LOCATION_REQUIRED",
                                "`-tempStagingLocation` 매개변수를 지정하십시오."
                             },
                             {
                                "NOT_VALID_TEMPLATE_TYPE",
                                "`-unplugPDBTemplateType`의 값이 적합하지 않습니다. 적합한 값은 ARCHIVE, RMAN 또는 XML입니다."
                             },
                             {
                                "INVALID_CDB_TARGET",
                                "지정된 CDB 대상 이름 {0}은(는) Enterprise Manager의 적합한 대상이 아닙니다."
                             },
                             {
                                "PDB_NOT_VALID_FOR_CDB",
                                "지정된 PDB \"{0}\"은(는) CDB \"{1}\"의 적합한 PDB가 아닙니다."
                             },
                             {
                                "UNABLE_TO_RETRIEVE_HOST_NAME",
                                "지정된 CDB가 실행 중인 호스트 이름은 식별할 수 없습니다."
                             },
                             {
                                "UNABLE_TO_RETRIEVE_HOST_CREDS",
                                "제공된 호스트 인증서를 식별할 수 없습니다."
                             },
                             {
                                "PDB_ARCHIVE_PARAMS_REQUIRED",
                                 "`-pdbArchiveLocation` 매개변수를 지정하십시오."
                             },
                             {
                                "PDB_FILE_SET_REQUIRED",
                                 "`-pdbDatabackup` 및 `-pdbMetadataFile` 매개변수를 지정하십시오."
                             },
                             {
                                "PDB_XML_REQUIRED",
                                 "`-pdbMetadataFile` 매개변수를 지정하십시오."
                             },
                             {
                                "PDB_ON_ASM",
                                 "지정된 PDB가 ASM에 있습니다. ASM에 있는 PDB에 대해서는 `-unplugPDBTemplateType`이 RMAN 또는 XML 값만 가질 수 있습니다."
                             },
                             {
                                "SUBMITTED",
                                "데이터베이스 생성 작업을 성공적으로 제출했습니다. 프로시저 실행 ID: "
                             },
                             {
                                "DELETE_PDB_SUBMITTED",
                                "데이터베이스 삭제 작업을 성공적으로 제출했습니다. 프로시저 실행 ID: "
                             },
                             {
                                "SMF_WARNINGS_FOUND",
                                "Snap Clone 경고: "
                             },
                             {
                            	 "SMF_WARNINGS_IGNORE",
                            	 "이러한 경고를 무시하고 삭제를 계속하려면 `-ignoreStorageWarnings`를 사용하여 명령을 다시 제출하십시오."
                             },
                             {
                            	 "SMF_WARNINGS_IGNORE_NOTE",
                            	 "참고: 삭제하도록 선택한 Snap Clone PDB와 관련한 경고가 있고 작업을 계속하도록 선택할 경우 <br>저장 영역이 저장 영역 서버에 의해 회수되지 않으며 [저장 영역 등록] 페이지에서 수동 정리해야 합니다."
                             },
                             {
                                "PDB_NAME_INVALID",
                                "부적합한 PDB 이름"
                             },
                             {
                                "UNABLE_TO_RETRIEVE_PRIV_HOST_CREDS",
                                "제공된 권한이 부여된 호스트 인증서를 식별할 수 없습니다."
                             },
                             {
                                "PROFILE_NAME_NOT_SPECIFIED",
                                "`-profileName` 매개변수를 지정하십시오."
                             },
                             {
                                "PROFILE_URN_NOT_SPECIFIED",
                                "'-profileURN' 매개변수를 지정하십시오."
                             },
                             {
                                "INVALID_CDB_HOST_CREDS",
                                "대상 CDB에 대해 지정된 호스트 인증서 {0}이(가) 부적합합니다."
                             },
                             {
                                "INVALID_CDB_TARGET_CREDS",
                                "대상 CDB에 대해 지정된 인증서 {0}이(가) 부적합합니다."
                             },
                             {
                                "INVALID_SRC_CDB_HOST_CREDS",
                                "소스 CDB에 대해 지정된 호스트 인증서 {0}이(가) 부적합합니다."
                             },
                             {
                                "INVALID_CDB_SRC_CREDS",
                                "소스 CDB에 대해 지정된 인증서 {0}이(가) 부적합합니다."
                             },
                             {
                                "INVALID_PRIV_CREDS",
                                "{1} 호스트에 대해 지정된 권한이 부여된 인증서 {0}이(가) 부적합합니다."
                             },
                             {
                                "PRIV_CREDS_REQUIRED",
                                "Snap Clone 볼륨을 삭제하려면 `cdbHostPrivCreds`가 필요합니다."
                             },
                             {
                                "INVALID_PDBADMIN_CREDS",
                                "지정된 PDB 관리 인증서 {0}이(가) 부적합합니다."
                             },
                             {
                                "PROFILE_LOCATION_NOT_SPECIFIED",
                                "'-profileLocation' 매개변수를 지정하십시오."
                             },
                             {
                                "PROFILE_NAME_EXISTS",
                                "지정된 프로파일 이름 ''{0}''이(가) 소프트웨어 라이브러리에 존재합니다. 다른 이름을 제공하십시오."
                             },
                             {
                                "INVALID_PROFILE_URN",
                                "부적합한 프로파일 URN"
                             },
                             {
                                "PROFILE_LOCATION_ORACLE_OWNED",
                                "지정된 프로파일 위치 ''{0}''이(가) 쓰기 가능하지 않습니다. 다른 위치를 제공하십시오."
                             },
                             {
                                "PDB_NOT_UP_ERROR",
                                "지정된 소스 PDB {0}이(가) 열려 있지 않습니다. "
                             },
                             {
                                "VERSION_MISMATCH",
                                "프로파일에 있는 PDB 버전({0})이 대상 CDB 버전({1})과 일치하지 않습니다."
                             },
                             {
                                "VERSION_ERROR",
                                "DB 버전을 검색하는 중 오류 발생"
                             },
                             {
                                "PROFILE_NAME_NOT_VALID",
                                "엔티티 이름은 \"/\" 문자를 포함할 수 없습니다"
                             },
                             {
                                "CLONE_VERSION_MISMATCH",
                                "소스 PDB 버전({0})이 대상 CDB 버전({1})과 일치하지 않습니다."
                             }, 
                 };

  /**
   * Returns the contents of this ListResourceBundle.
   * @return the contents of this ListResourceBundle.
   */
  @Override
  public Object[][] getContents() {
    // Returns the static array itself rather than a copy; ListResourceBundle reads it once per
    // bundle instance, copying every pair into its own lookup map, and answers later key requests
    // from that map instead of this array. SUBMITTED and DELETE_PDB_SUBMITTED have no placeholder
    // and end in a colon followed by a space, so they read as a prefix for an execution ID placed
    // right after them. SMF_WARNINGS_IGNORE_NOTE embeds an HTML line-break tag, so how that text
    // lays out depends on whether it is displayed as HTML or as plain text.
    return (contents);
  }
}
