/*
 * Supplies Korean text for the management descriptions of the messaging user-preference and
 * configuration MBeans, packaged as a locale-specific resource bundle. ResourceBundle.getBundle
 * selects this class for a Korean locale because of the _ko suffix on the base bundle name.
 * ListResourceBundle then reads getContents and indexes the pairs by key. The keys are dotted
 * strings grouped by what they describe: user-preference business-term operations, UPSConfig
 * properties and actions, business rule map composite types and their items, partition profiles,
 * and general configuration switches. A key not listed here falls through to the parent bundle
 * that getBundle links in. If no bundle in that chain has the key, getString throws
 * MissingResourceException.
 */
package oracle.sdpinternal.messaging.management.config;

import java.util.ListResourceBundle;

/**
 * The class relies on its implicit public no-argument constructor, because ResourceBundle creates
 * bundle classes reflectively. The simple name must stay exactly the base bundle name plus _ko, or
 * Korean lookups will skip this class and use the parent text instead.
 */
public class Messages_ko extends ListResourceBundle {

  /**
   * Each inner array is one pair: element 0 is the String key that management code asks for, and
   * element 1 is the displayed Korean text. ListResourceBundle requires String keys and non-null
   * values when it builds its lookup table, so an added row must keep this two-element shape. Keys
   * match only exactly. A key that differs from the base bundle's key by case or by one character
   * is never found here, so users silently see the parent's wording. For example, a lookup of
   * oracle.sdp.messaging.Profiles.getProfile resolves to the row under the Profiles section, while
   * a misspelt getProfil would not.
   */
  public Object[][] getContents() {
      // Returns the static array directly rather than a copy. ListResourceBundle copies the pairs
      // into its own map the first time the bundle is queried, so edits to these rows take effect
      // only for bundles loaded afterwards. The section comments inside the array only group rows
      // for readers; lookups go by key, not by position. Several keys carry identical text, such
      // as the business-term description shared by the userprefs manager, getValidBusinessTerms
      // and the UPSConfig appConfig description. Each key is still looked up independently, so
      // changing one row leaves the others unchanged.
      return messages_;
  }
  
  // Shared messages
  static private final Object[][] messages_ = {

// UPSUserPrefs mbean strings
      { "oracle.sdp.messaging.userprefs.businessmanager.description",
        "규칙 평가에 사용할 수 있는 업무 조항을 표시합니다."},      

      { "oracle.sdp.messaging.userprefs.getValidBusinessTerms",
        "규칙 평가에 사용할 수 있는 업무 조항을 표시합니다."},

      { "oracle.sdp.messaging.userprefs.removeBusinessTerms",
        "업무 조항을 제거하고 제거를 성공할 경우 true를 반환합니다." },

      { "oracle.sdp.messaging.userprefs.addBusinessTerms",
        "새 업무 조항을 추가하고 추가를 성공할 경우 true를 반환합니다." },

      { "oracle.sdp.messaging.userprefs.containsBusinessTerms",
        "업무 조항이 등록될 경우 true를 반환합니다." },

      { "oracle.sdp.messaging.userprefs.businessterm.description",
        "개별 업무 조항의 관리입니다." },

      { "oracle.sdp.messaging.userprefs.getBusinessTermName",
        "업무 조항 이름을 반환합니다." },

      { "oracle.sdp.messaging.userprefs.getBusinessTermType",
        "업무 조항 유형을 반환합니다." },

      { "oracle.sdp.messaging.userprefs.getElementList",
        "업무 조항에 대해 허용된 값을 반환합니다." },

      { "oracle.sdp.messaging.userprefs.removeElementList",
        "허용된 값 목록에서 값을 제거하고 성공할 경우 true를 반환합니다." },

      { "oracle.sdp.messaging.userprefs.addElementList",
        "허용된 값 목록에 값을 추가하고 성공할 경우 true를 반환합니다." },

// UPSConfig MBean strings
      { "UPSConfig.appConfig.description",
        "규칙 평가에 사용할 수 있는 업무 조항을 표시합니다." },

    { "UPSConfig.appConfig.root.property.persistenceType",
      "RBNS에 대한 지속성 유형" },

    { "UPSConfig.appConfig.root.property.platform",
      "RBNS에 대한 DB 플랫폼" },

    { "UPSConfig.appConfig.root.property.persistenceDir",
      "RBNS 파일 기반 지속성에 사용할 디렉토리" },

    { "UPSConfig.appConfig.root.property.persistenceFile",
      "RBNS 파일 기반 지속성에 사용할 파일" },

    { "UPSConfig.appConfig.root.property.businessRuleMap",
      "RBNS에 대한 업무 규칙 맵" },

    { "UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTerm",
      "업무 조항 이름" },

    { "UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermType",
      "업무 조항 유형" },

    { "UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermDesc",
      "업무 조항 설명" },

    { "UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermRes",
      "업무 조항에 대한 리소스 번들" },

    { "UPSConfig.appConfig.root.property.businessRuleMapEntry.mediaTypes",
      "업무 조항의 매체 유형" },

    { "UPSConfig.appConfig.root.property.businessRuleMapEntry.factProvider",
      "업무 조항의 사실 값 제공자 클래스" },

    { "UPSConfig.appConfig.root.property.businessRuleMapEntry.allowedValues",
      "업무 조항의 허용된 값" },

    { "UPSConfig.appConfig.root.action.setBusinessRuleMap",
      "업무 규칙 맵 설정" },

    { "UPSConfig.appConfig.root.action.getBusinessRuleMap",
      "업무 규칙 맵 가져오기" },

    { "UPSConfig.appConfig.root.action.createBusinessRuleMap",
      "업무 규칙 맵 생성" },

    { "UPSConfig.appConfig.root.action.addBusinessRuleMapEntry",
      "업무 규칙 맵 항목 추가" },

    { "UPSConfig.appConfig.root.action.deleteBusinessRuleMapEntry",
      "업무 규칙 맵 항목 삭제" },

    { "UPSConfig.appConfig.root.action.clearBusinessRuleMapEntries",
      "업무 규칙 맵 항목 지우기" },

    { "UPSConfig.appConfig.root.action.getBusinessTermName",
      "업무 조항 이름을 반환합니다." },

    { "UPSConfig.appConfig.root.action.getBusinessTermType",
      "업무 조항 유형을 반환합니다." },

    { "UPSConfig.appConfig.root.action.getBusinessTermDesc",
      "업무 조항에 대한 설명을 반환합니다." },

    { "UPSConfig.appConfig.root.action.getBusinessTermRes",
      "업무 조항에 대한 리소스 번들을 반환합니다." },

    { "UPSConfig.appConfig.root.action.getBt",
      "업무 조항을 반환합니다." },

    { "UPSConfig.appConfig.root.action.setBt",
      "업무 조항을 설정합니다." },

    { "UPSConfig.appConfig.root.action.getBtType",
      "업무 조항 유형을 반환합니다." },

    { "UPSConfig.appConfig.root.action.setBtType",
      "업무 조항 유형을 설정합니다." },

    { "UPSConfig.appConfig.root.action.getBtDesc",
      "업무 조항 설명을 반환합니다." },

    { "UPSConfig.appConfig.root.action.setBtDesc",
      "업무 조항 설명을 설정합니다." },

    { "UPSConfig.appConfig.root.action.getBtRes",
      "업무 조항 리소스 번들을 반환합니다." },

    { "UPSConfig.appConfig.root.action.setBtRes",
      "업무 조항 리소스 번들을 설정합니다." },

    { "UPSConfig.appConfig.root.action.setMediaTypes",
      "업무 조항의 매체 유형 이름을 설정합니다." },

    { "UPSConfig.appConfig.root.action.getMediaTypes",
      "업무 조항의 매체 유형을 반환합니다." },

    { "UPSConfig.appConfig.root.action.setFactProvider",
      "업무 조항의 사실 값 제공자 클래스 이름을 설정합니다." },

    { "UPSConfig.appConfig.root.action.getFactProvider",
      "업무 조항의 사실 값 제공자 클래스 이름을 반환합니다." },

    { "UPSConfig.appConfig.root.action.setAllowedValues",
      "업무 조항의 허용된 값을 설정합니다." },

    { "UPSConfig.appConfig.root.action.getAllowedValues",
      "업무 조항의 허용된 값을 반환합니다." },


// MBean support resource bundles

  { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.type", "업무 규칙 맵 항목" },

  { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termName",      "업무 조항 이름" },
  { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termType",      "업무 조항 유형" },
  { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termDescription","업무 조항 설명" },
  { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termResource",  "업무 조항 리소스 번들" },
  { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.mediaTypes",    "매체 유형" },
  { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.factProvider",  "사실 값 제공자 클래스" },
  { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.allowedValues",  "이 조항의 허용된 값" },
  
  { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.type", "업무 규칙 맵" },  
  { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.entries", "항목" },  

  { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.type", "허용된 값" },
  { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.value",  "값" },
  { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.nlsID",  "NLS ID" },

// Profiles strings

      { "oracle.sdp.messaging.Profiles.description",
        "애플리케이션 분할 프로파일" },      

      { "oracle.sdp.messaging.Profiles.defaultProfile",
        "기본 프로파일 ID 가져오기 또는 설정" },

      { "oracle.sdp.messaging.Profiles.getProfiles",
        "모든 분할 프로파일 가져오기" },

      { "oracle.sdp.messaging.Profiles.getProfile",
        "기존 프로파일 가져오기" },

      { "oracle.sdp.messaging.Profiles.clearProfiles",
        "모든 프로파일 삭제" },

      { "oracle.sdp.messaging.Profiles.deleteProfile",
        "기존 프로파일 삭제" },

      { "oracle.sdp.messaging.Profiles.saveProfile",
        "신규 또는 기존 프로파일 저장" },

    { "oracle.sdp.messaging.Profiles.Profile.id", "프로파일 ID" },
    { "oracle.sdp.messaging.Profiles.Profile.name", "프로파일 이름" },
    { "oracle.sdp.messaging.Profiles.Profile.desc", "프로파일 설명" },
    { "oracle.sdp.messaging.Profiles.Profile.localeSource", "프로파일 로케일 소스" },
    { "oracle.sdp.messaging.Profiles.Profile.idmChannel", "IDM 채널의 가용성" },
    { "oracle.sdp.messaging.Profiles.Profile.userChannel", "사용자 채널의 가용성" },
    { "oracle.sdp.messaging.Profiles.Profile.messagingFilter", "메시징 필터의 가용성" },
    { "oracle.sdp.messaging.Profiles.Profile.voicecallFilter", "음성 호출 필터의 가용성" },
    { "oracle.sdp.messaging.Profiles.Profile.terms", "프로파일에서 사용 가능한 업무 조항" },

    { "oracle.sdp.messaging.Config.description",
      "사용자 통신 환경설정 구성" },

    { "oracle.sdp.messaging.Config.userNameCaseSensitive",
      "사용자 이름 대소문자 구분 가져오기 또는 설정" },

    { "oracle.sdp.messaging.Config.stringTermCaseMatch",
      "문자열 용어 대소문자 구분 가져오기 또는 설정" },
    
  };


}
