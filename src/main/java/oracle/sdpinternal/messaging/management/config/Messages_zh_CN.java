/*
 * Supplies Simplified Chinese (zh_CN) display text for messaging management configuration:
 * descriptions of business-term operations, of rule-map properties and actions, of business-rule
 * map entry fields, of partition profiles and of global user-preference settings. The only state
 * is one static key/value table. ResourceBundle.getBundle finds this class by appending the locale
 * suffix to the base bundle name. It then instantiates the class and reads the table through
 * getContents on the first lookup. A key that has no row here is looked up in the parent bundle
 * that getBundle chains behind this one.
 */
package oracle.sdpinternal.messaging.management.config;

import java.util.ListResourceBundle;

/**
 * The class must stay public and keep its name, because ResourceBundle.getBundle locates it by the
 * "_zh_CN" locale suffix and creates it by reflection; renaming it or reducing its visibility
 * makes lookups for this locale silently fall back to the parent bundle.
 */
public class Messages_zh_CN extends ListResourceBundle {

  /**
   * Kept as an explicit public no-argument constructor because the standard bundle loader
   * instantiates the class through that constructor; adding parameters or removing public access
   * would stop the bundle from loading.
   */
  public Messages_zh_CN() {
  }

  /**
   * ListResourceBundle calls this once, on the first lookup, and copies each row into its internal
   * map; later lookups use that map and never call this method again, so changing the array
   * afterwards has no effect on an instance already loaded.
   */
  @Override
  public Object[][] getContents() {
    // Returns the static table directly. If any row has a null key or a null value,
    // ListResourceBundle throws a NullPointerException while building its map, so every row must
    // have both.
    return messages_;
  }
  
    /**
     * Each row is a two-element pair of key and Chinese text. Keys are dotted paths grouped by
     * prefix (oracle.sdp.messaging.userprefs, UPSConfig.appConfig.root.property,
     * UPSConfig.appConfig.root.action, oracle.sdp.messaging.BusinessRuleTerms,
     * oracle.sdp.messaging.Profiles and oracle.sdp.messaging.Config). Callers must match these
     * keys exactly, or the lookup falls through to the parent bundle. Separate keys may carry the
     * same text; for example, the userprefs getValidBusinessTerms key and the
     * UPSConfig.appConfig.description key have identical strings. If one key appeared twice, the
     * later row would overwrite the earlier one when the map is built. The field is declared after
     * getContents, which is harmless because static initialization finishes before any instance
     * method can run.
     */
    private static final Object[][] messages_ = {
          {"oracle.sdp.messaging.userprefs.businessmanager.description",
              "显示可用于规则评估的业务条款"},
      {"oracle.sdp.messaging.userprefs.getValidBusinessTerms",
              "显示可用于规则评估的业务条款"},
      {"oracle.sdp.messaging.userprefs.removeBusinessTerms",
              "删除业务条款, 如果删除成功则返回“真”"},
      {"oracle.sdp.messaging.userprefs.addBusinessTerms",
              "添加新的业务条款, 如果添加成功则返回“真”"},
      {"oracle.sdp.messaging.userprefs.containsBusinessTerms",
              "如果业务条款已注册, 则返回“真”"},

      {"oracle.sdp.messaging.userprefs.businessterm.description",
              "单个业务条款的管理"},

      {"oracle.sdp.messaging.userprefs.getBusinessTermName", "返回业务条款名称"},
      {"oracle.sdp.messaging.userprefs.getBusinessTermType", "返回业务条款类型"},
      {"oracle.sdp.messaging.userprefs.getElementList", "返回业务条款允许的值"},
      {"oracle.sdp.messaging.userprefs.removeElementList",
              "从允许的值列表中删除值, 如果成功则返回“真”"},
      {"oracle.sdp.messaging.userprefs.addElementList",
              "向允许的值列表添加值, 如果成功则返回“真”"},

      {"UPSConfig.appConfig.description","显示可用于规则评估的业务条款"},
      {"UPSConfig.appConfig.root.property.persistenceType","RBNS 的持久性类型"},
      {"UPSConfig.appConfig.root.property.platform","RBNS 的数据库平台"},
      {"UPSConfig.appConfig.root.property.persistenceDir","用于基于 RBNS 文件的持久性的目录"},
      {"UPSConfig.appConfig.root.property.persistenceFile","用于基于 RBNS 文件的持久性的文件"},
      {"UPSConfig.appConfig.root.property.businessRuleMap","RBNS 的业务规则映射"},
      {"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTerm","业务条款名称"},
      {"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermType","业务条款类型"},
      {"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermDesc","业务条款的说明"},
      {"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermRes","业务条款的资源绑定"},
      {"UPSConfig.appConfig.root.property.businessRuleMapEntry.mediaTypes","业务条款的介质类型"},
      {"UPSConfig.appConfig.root.property.businessRuleMapEntry.factProvider","业务条款的事实提供方类"},
      {"UPSConfig.appConfig.root.property.businessRuleMapEntry.allowedValues","业务条款的允许值"},

      {"UPSConfig.appConfig.root.action.setBusinessRuleMap","设置业务规则映射"},
      {"UPSConfig.appConfig.root.action.getBusinessRuleMap","获取业务规则映射"},
      {"UPSConfig.appConfig.root.action.createBusinessRuleMap","创建业务规则映射"},
      {"UPSConfig.appConfig.root.action.addBusinessRuleMapEntry","添加业务规则映射条目"},
      {"UPSConfig.appConfig.root.action.deleteBusinessRuleMapEntry","删除业务规则映射条目"},
      {"UPSConfig.appConfig.root.action.clearBusinessRuleMapEntries","清除业务规则映射条目"},
      {"UPSConfig.appConfig.root.action.getBusinessTermName","返回业务条款名称"},
      {"UPSConfig.appConfig.root.action.getBusinessTermType","返回业务条款类型"},
      {"UPSConfig.appConfig.root.action.getBusinessTermDesc","返回业务条款的说明"},
      {"UPSConfig.appConfig.root.action.getBusinessTermRes","返回业务条款的资源绑定"},
      {"UPSConfig.appConfig.root.action.getBt","返回业务条款"},
      {"UPSConfig.appConfig.root.action.setBt","设置业务条款"},
      {"UPSConfig.appConfig.root.action.getBtType","返回业务条款类型"},
      {"UPSConfig.appConfig.root.action.setBtType","设置业务条款类型"},
      {"UPSConfig.appConfig.root.action.getBtDesc","返回业务条款说明"},
      {"UPSConfig.appConfig.root.action.setBtDesc","设置业务条款说明"},
      {"UPSConfig.appConfig.root.action.getBtRes","返回业务条款资源绑定"},
      {"UPSConfig.appConfig.root.action.setBtRes","设置业务条款资源绑定"},
      {"UPSConfig.appConfig.root.action.setMediaTypes","设置业务条款的介质类型名称"},
      {"UPSConfig.appConfig.root.action.getMediaTypes","返回业务条款的介质类型"},
      {"UPSConfig.appConfig.root.action.setFactProvider","设置业务条款的事实提供方类名"},
      {"UPSConfig.appConfig.root.action.getFactProvider","返回业务条款的事实提供方类名"},
      {"UPSConfig.appConfig.root.action.setAllowedValues","设置业务条款的允许值"},
      {"UPSConfig.appConfig.root.action.getAllowedValues","返回业务条款的允许值"},

      {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.type",
              "业务规则映射条目"},
      {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termName",
              "业务条款名称"},
      {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termType",
              "业务条款类型"},
      {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termDescription",
              "业务条款说明"},
      {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termResource",
              "业务条款资源绑定"},
      {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.mediaTypes",
              "介质类型"},
      {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.factProvider",
              "事实提供方类"},
      {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.allowedValues",
              "此条款的允许值"},
      {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.type",
              "业务规则映射"},
      {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.entries",
              "条目"},
      {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.type",
              "允许的值"},
      {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.value",
              "值"},
      {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.nlsID",
              "NLS ID"},


      {"oracle.sdp.messaging.Profiles.description","应用程序分区概要文件"},
      {"oracle.sdp.messaging.Profiles.defaultProfile","获取或设置默认概要文件 ID"},
      {"oracle.sdp.messaging.Profiles.getProfiles","获取所有分区概要文件"},
      {"oracle.sdp.messaging.Profiles.getProfile","获取现有的概要文件"},
      {"oracle.sdp.messaging.Profiles.clearProfiles","删除所有概要文件"},
      {"oracle.sdp.messaging.Profiles.deleteProfile","删除现有的概要文件"},
      {"oracle.sdp.messaging.Profiles.saveProfile","保存新的或现有的概要文件"},
      {"oracle.sdp.messaging.Profiles.Profile.id","概要文件 ID"},
      {"oracle.sdp.messaging.Profiles.Profile.name","概要文件名称"},
      {"oracle.sdp.messaging.Profiles.Profile.desc","概要文件说明"},
      {"oracle.sdp.messaging.Profiles.Profile.localeSource","概要文件区域设置源"},
      {"oracle.sdp.messaging.Profiles.Profile.idmChannel",
              "IDM 通道的可用性"},
      {"oracle.sdp.messaging.Profiles.Profile.userChannel",
              "用户通道的可用性"},
      {"oracle.sdp.messaging.Profiles.Profile.messagingFilter",
              "消息传送过滤器的可用性"},
      {"oracle.sdp.messaging.Profiles.Profile.voicecallFilter",
              "语音呼叫过滤器的可用性"},
      {"oracle.sdp.messaging.Profiles.Profile.terms", "概要文件中可用的业务条款"},

      {"oracle.sdp.messaging.Config.description","用户通信首选项配置"},
      {"oracle.sdp.messaging.Config.userNameCaseSensitive",
              "获取或设置用户名区分大小写"},
      {"oracle.sdp.messaging.Config.stringTermCaseMatch",
              "获取或设置字符串词大小写匹配"},
    };

}
