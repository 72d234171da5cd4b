package oracle.sdpinternal.messaging.management.config;

import java.util.ListResourceBundle;

/**
 * Polish bundle for the base name oracle.sdpinternal.messaging.management.config.Messages.
 * ResourceBundle.getBundle picks this class by its "_pl" suffix when the requested locale's
 * language is Polish. Keys missing here are looked up in the parent bundle, so renaming a key in
 * this file alone makes lookups fall through to the parent text. A key absent from every bundle in
 * the chain makes getString throw MissingResourceException.
 */
public
class Messages_pl
extends ListResourceBundle
{

  /**
   * ListResourceBundle calls this once, the first time the bundle is queried, and copies the pairs
   * into its own lookup map. Edits to the array after that first query are not seen by later
   * lookups.
   */
  public Object[][] getContents()
  {
    // The same static array is handed back on every call, so all instances of this bundle share
    // one table.
    return contents;
  }

  private static final Object[][] contents = {

    // LOCALIZE THIS
    {"oracle.sdp.messaging.userprefs.businessmanager.description", "Pokazuje terminy biznesowe dost\u0119pne do oceny regu\u0142"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.userprefs.getValidBusinessTerms", "Pokazuje terminy biznesowe dost\u0119pne do oceny regu\u0142"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.userprefs.removeBusinessTerms", "Usuwa termin biznesowy; zwraca warto\u015b\u0107 \"true\", je\u015bli usuni\u0119to pomy\u015blnie"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.userprefs.addBusinessTerms", "Dodaje nowy termin biznesowy; zwraca warto\u015b\u0107 \"true\", je\u015bli dodano pomy\u015blnie"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.userprefs.containsBusinessTerms", "Zwraca warto\u015b\u0107 \"true\", je\u015bli termin biznesowy jest zarejestrowany"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.userprefs.businessterm.description", "Zarz\u0105dzanie poszczeg\u00f3lnymi terminami biznesowymi"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.userprefs.getBusinessTermName", "Zwraca nazw\u0119 terminu biznesowego"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.userprefs.getBusinessTermType", "Zwraca typ terminu biznesowego"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.userprefs.getElementList", "Zwraca warto\u015bci dozwolone dla terminu biznesowego"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.userprefs.removeElementList", "Usuwa warto\u015b\u0107 z listy warto\u015bci dozwolonych; zwraca warto\u015b\u0107 \"true\", je\u015bli usuni\u0119to pomy\u015blnie"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.userprefs.addElementList", "Dodaje warto\u015b\u0107 do listy warto\u015bci dozwolonych; zwraca warto\u015b\u0107 \"true\", je\u015bli dodano pomy\u015blnie"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.description", "Pokazuje terminy biznesowe dost\u0119pne do oceny regu\u0142"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.property.persistenceType", "Typ utrwalania dla RBNS"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.property.platform", "Platforma bazy danych dla RBNS"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.property.persistenceDir", "Katalog do u\u017cycia przy utrwalaniu opartym na pliku RBNS"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.property.persistenceFile", "Plik do u\u017cycia przy utrwalaniu opartym na pliku RBNS"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.property.businessRuleMap", "Odwzorowanie regu\u0142 biznesowych dla RBNS"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTerm", "Nazwa terminu biznesowego"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermType", "Typ terminu biznesowego"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermDesc", "Opis terminu biznesowego"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermRes", "Pakiet zasob\u00f3w dla terminu biznesowego"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.property.businessRuleMapEntry.mediaTypes", "Typy multimedialne terminu biznesowego"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.property.businessRuleMapEntry.factProvider", "Klasa dostawcy fakt\u00f3w terminu biznesowego"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.property.businessRuleMapEntry.allowedValues", "Dozwolone warto\u015bci terminu biznesowego"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.setBusinessRuleMap", "Ustawia odwzorowanie regu\u0142 biznesowych"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.getBusinessRuleMap", "Uzyskuje odwzorowanie regu\u0142 biznesowych"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.createBusinessRuleMap", "Tworzy odwzorowanie regu\u0142 biznesowych"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.addBusinessRuleMapEntry", "Dodaje wpis odwzorowania regu\u0142 biznesowych"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.deleteBusinessRuleMapEntry", "Usuwa wpis odwzorowania regu\u0142 biznesowych"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.clearBusinessRuleMapEntries", "Czy\u015bci wpisy odwzorowania regu\u0142 biznesowych"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.getBusinessTermName", "Zwraca nazw\u0119 terminu biznesowego"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.getBusinessTermType", "Zwraca typ terminu biznesowego"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.getBusinessTermDesc", "Zwraca opis terminu biznesowego"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.getBusinessTermRes", "Zwraca pakiet zasob\u00f3w dla terminu biznesowego"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.getBt", "Zwraca termin biznesowy"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.setBt", "Ustawia termin biznesowy"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.getBtType", "Zwraca typ terminu biznesowego"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.setBtType", "Ustawia typ terminu biznesowego"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.getBtDesc", "Zwraca opis terminu biznesowego"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.setBtDesc", "Ustawia opis terminu biznesowego"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.getBtRes", "Zwraca pakiet zasob\u00f3w terminu biznesowego"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.setBtRes", "Ustawia pakiet zasob\u00f3w terminu biznesowego"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.setMediaTypes", "Ustawia nazwy typ\u00f3w multimedialnych terminu biznesowego"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.getMediaTypes", "Zwraca typy multimedialne terminu biznesowego"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.setFactProvider", "Ustawia nazw\u0119 klasy dostawcy fakt\u00f3w terminu biznesowego"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.getFactProvider", "Zwraca nazw\u0119 klasy dostawcy fakt\u00f3w terminu biznesowego"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.setAllowedValues", "Ustawia dozwolone warto\u015bci terminu biznesowego"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.getAllowedValues", "Zwraca dozwolone warto\u015bci terminu biznesowego"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.type", "Wpis odwzorowania regu\u0142 biznesowych"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termName", "Nazwa terminu biznesowego"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termType", "Typ terminu biznesowego"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termDescription", "Opis terminu biznesowego"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termResource", "Pakiet zasob\u00f3w terminu biznesowego"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.mediaTypes", "Typy multimedialne"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.factProvider", "Klasa dostawcy fakt\u00f3w"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.allowedValues", "Dozwolone warto\u015bci tego terminu"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.type", "Odwzorowanie regu\u0142 biznesowych"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.entries", "Wpisy"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.type", "Dozwolona warto\u015b\u0107"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.value", "Warto\u015b\u0107"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.nlsID", "NLS ID"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Profiles.description", "Profile partycjonowania aplikacji"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Profiles.defaultProfile", "Uzyskaj lub ustaw ID profilu domy\u015blnego"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Profiles.getProfiles", "Uzyskaj wszystkie profile partycjonowania"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Profiles.getProfile", "Uzyskaj istniej\u0105cy profil"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Profiles.clearProfiles", "Usu\u0144 wszystkie profile"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Profiles.deleteProfile", "Usu\u0144 istniej\u0105cy profil"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Profiles.saveProfile", "Zapisz nowy lub istniej\u0105cy profil"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Profiles.Profile.id", "ID profilu"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Profiles.Profile.name", "Nazwa profilu"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Profiles.Profile.desc", "Opis profilu"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Profiles.Profile.localeSource", "\u0179r\u00f3d\u0142o ustawie\u0144 narodowych profilu"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Profiles.Profile.idmChannel", "Dost\u0119pno\u015b\u0107 kana\u0142\u00f3w IDM"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Profiles.Profile.userChannel", "Dost\u0119pno\u015b\u0107 kana\u0142\u00f3w u\u017cytkownika"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Profiles.Profile.messagingFilter", "Dost\u0119pno\u015b\u0107 filtr\u00f3w wiadomo\u015bci"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Profiles.Profile.voicecallFilter", "Dost\u0119pno\u015b\u0107 filtr\u00f3w poczty g\u0142osowej"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Profiles.Profile.terms", "Terminy biznesowe dost\u0119pne w profilu"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Config.description", "Konfiguracja preferencji u\u017cytkownika dot. komunikowania si\u0119"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Config.userNameCaseSensitive", "Uzyskanie lub ustawienie uwzgl\u0119dniania wielko\u015bci liter w nazwie u\u017cytkownika"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Config.stringTermCaseMatch", "Uzyskanie lub ustawienie uwzgl\u0119dniania wielko\u015bci liter w terminie napisowym"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Config.jpsContextProviderName", "Uzyskanie lub ustawienie nazwy podstawowego dostawcy kontekstu jps."},
    // END OF MATERIAL TO LOCALIZE



  };
}
