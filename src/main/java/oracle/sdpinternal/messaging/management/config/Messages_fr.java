/*
 * Supplies display texts for the fr locale as a ListResourceBundle, each keyed by a dotted
 * identifier. The texts are French descriptions of business terms, business rule map entries and
 * their actions, partitioning profiles and user preference settings. ResourceBundle.getBundle
 * finds this class by its name: the base name, plus the _fr suffix, in this package. Renaming or
 * moving the class therefore stops the texts from being found. The framework calls getContents,
 * copies the pairs into its own lookup map, and answers getString or getObject from that map. A
 * key absent here is looked up in the parent bundle, if there is one.
 */
package oracle.sdpinternal.messaging.management.config;

import java.util.ListResourceBundle;

/**
 * When getBundle builds the fallback chain for a fr country locale such as fr_CA, it makes this
 * bundle the parent of the more specific one, Messages_fr_CA in this package. A key missing from
 * that bundle is then answered from this table. A key is found only on an exact match of
 * characters. If no bundle in the chain has it, getString throws MissingResourceException.
 */
public class Messages_fr extends ListResourceBundle {

/**
 * ListResourceBundle calls this method, rather than callers using it directly, when it first needs
 * its lookup map. It reads each row as a String key at index 0 and a value at index 1. A null key
 * or value makes building that map fail with NullPointerException. When a key appears twice, the
 * later row replaces the earlier one.
 */
public Object[][] getContents()
{
    // Hands back the static table itself on every call, not a new array, so every instance of this
    // bundle shares the same rows.
    return messages_;
}

  /**
   * Each row is a two-element pair, key then value, and row order has no effect on lookup. The \'
   * sequences are ordinary Java escapes for a plain apostrophe, so the stored strings contain no
   * backslash. For example, the first row's value and the UPSConfig.appConfig.description value
   * are the same string even though only one is written with \'. Keys follow two naming schemes,
   * an oracle.sdp.messaging prefix and a UPSConfig.appConfig prefix, and several texts repeat
   * under different keys. Editing one such row leaves its twin unchanged.
   */
  private static final Object messages_[][] = {
    {"oracle.sdp.messaging.userprefs.businessmanager.description", "Afficher les conditions disponibles pour l'évaluation des règles"},
    {"oracle.sdp.messaging.userprefs.getValidBusinessTerms", "Afficher les conditions disponibles pour l'évaluation des règles"},
    {"oracle.sdp.messaging.userprefs.removeBusinessTerms", "Enlever une condition. Renvoie la valeur True si l\'opération a réussi"},
    {"oracle.sdp.messaging.userprefs.addBusinessTerms", "Ajouter une nouvelle condition. Renvoie la valeur True si l\'opération a réussi"},
    {"oracle.sdp.messaging.userprefs.containsBusinessTerms", "Renvoie la valeur True si la condition est inscrite"},
    {"oracle.sdp.messaging.userprefs.businessterm.description", "Gestion des conditions individuelles"},
    {"oracle.sdp.messaging.userprefs.getBusinessTermName", "Renvoie le nom de la condition"},
    {"oracle.sdp.messaging.userprefs.getBusinessTermType", "Renvoie le type de la condition"},
    {"oracle.sdp.messaging.userprefs.getElementList", "Renvoie les valeurs autorisées pour la condition"},
    {"oracle.sdp.messaging.userprefs.removeElementList", "Enlever la valeur de la liste de valeurs autorisées. Renvoie la valeur True si l\'opération a réussi"},
    {"oracle.sdp.messaging.userprefs.addElementList", "Ajouter la valeur à la liste de valeurs autorisées. Renvoie la valeur True si l\'opération a réussi"},
    {"UPSConfig.appConfig.description", "Afficher les conditions disponibles pour l\'évaluation des règles"},
    {"UPSConfig.appConfig.root.property.persistenceType", "Type de persistance pour RBNS"},
    {"UPSConfig.appConfig.root.property.platform", "Plate-forme de base de données pour RBNS"},
    {"UPSConfig.appConfig.root.property.persistenceDir", "Répertoire à utiliser avec la persistance basée sur un fichier RBNS"},
    {"UPSConfig.appConfig.root.property.persistenceFile", "Fichier à utiliser avec la persistance basée sur un fichier RBNS"},
    {"UPSConfig.appConfig.root.property.businessRuleMap", "Correspondance de règle de gestion pour RBNS"},
    {"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTerm", "Nom de la condition"},
    {"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermType", "Type de la condition"},
    {"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermDesc", "Description de la condition"},
    {"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermRes", "Regroupement de ressources de la condition"},
    {"UPSConfig.appConfig.root.property.businessRuleMapEntry.mediaTypes", "Types de support de la condition"},
    {"UPSConfig.appConfig.root.property.businessRuleMapEntry.factProvider", "Classe de fournisseur de faits de la condition"},
    {"UPSConfig.appConfig.root.property.businessRuleMapEntry.allowedValues", "Valeurs autorisées de la condition"},
    {"UPSConfig.appConfig.root.action.setBusinessRuleMap", "Définir une correspondance de règle de gestion"},
    {"UPSConfig.appConfig.root.action.getBusinessRuleMap", "Obtenir une correspondance de règle de gestion"},
    {"UPSConfig.appConfig.root.action.createBusinessRuleMap", "Créer une correspondance de règle de gestion"},
    {"UPSConfig.appConfig.root.action.addBusinessRuleMapEntry", "Ajouter une entrée de correspondance de règle de gestion"},
    {"UPSConfig.appConfig.root.action.deleteBusinessRuleMapEntry", "Supprimer une entrée de correspondance de règle de gestion"},
    {"UPSConfig.appConfig.root.action.clearBusinessRuleMapEntries", "Effacer des entrées de correspondance de règle de gestion"},
    {"UPSConfig.appConfig.root.action.getBusinessTermName", "Renvoie le nom de la condition"},
    {"UPSConfig.appConfig.root.action.getBusinessTermType", "Renvoie le type de la condition"},
    {"UPSConfig.appConfig.root.action.getBusinessTermDesc", "Renvoie la description de la condition"},
    {"UPSConfig.appConfig.root.action.getBusinessTermRes", "Renvoie le regroupement de ressources de la condition"},
    {"UPSConfig.appConfig.root.action.getBt", "Renvoie la condition"},
    {"UPSConfig.appConfig.root.action.setBt", "Définit la condition"},
    {"UPSConfig.appConfig.root.action.getBtType", "Renvoie le type de la condition"},
    {"UPSConfig.appConfig.root.action.setBtType", "Définit le type de la condition"},
    {"UPSConfig.appConfig.root.action.getBtDesc", "Renvoie la description de la condition"},
    {"UPSConfig.appConfig.root.action.setBtDesc", "Définit la description de la condition"},
    {"UPSConfig.appConfig.root.action.getBtRes", "Renvoie le regroupement de ressources de la condition"},
    {"UPSConfig.appConfig.root.action.setBtRes", "Définit le regroupement de ressources de la condition"},
    {"UPSConfig.appConfig.root.action.setMediaTypes", "Définit les noms de type de support de la condition"},
    {"UPSConfig.appConfig.root.action.getMediaTypes", "Renvoie les types de support de la condition"},
    {"UPSConfig.appConfig.root.action.setFactProvider", "Définit le nom de classe de fournisseur de faits de la condition"},
    {"UPSConfig.appConfig.root.action.getFactProvider", "Renvoie le nom de classe de fournisseur de faits de la condition"},
    {"UPSConfig.appConfig.root.action.setAllowedValues", "Définit les valeurs autorisées de la condition"},
    {"UPSConfig.appConfig.root.action.getAllowedValues", "Renvoie les valeurs autorisées de la condition"},
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.type", "Entrée de correspondance de règle de gestion"},
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termName", "Nom de la condition"},
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termType", "Type de la condition"},
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termDescription", "Description de la condition"},
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termResource", "Regroupement de ressources de la condition"},
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.mediaTypes", "Types de support"},
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.factProvider", "Classe de fournisseur de faits"},
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.allowedValues", "Valeurs autorisées de cette condition"},
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.type", "Correspondance de règle de gestion"},
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.entries", "Entrées"},
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.type", "Valeur autorisée"},
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.value", "Valeur"},
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.nlsID", "NLS ID"},
    {"oracle.sdp.messaging.Profiles.description", "Profils de partitionnement d\'application"},
    {"oracle.sdp.messaging.Profiles.defaultProfile", "Obtenir ou définir l\'ID de profil par défaut"},
    {"oracle.sdp.messaging.Profiles.getProfiles", "Obtenir tous les profils de partitionnement"},
    {"oracle.sdp.messaging.Profiles.getProfile", "Obtenir un profil existant"},
    {"oracle.sdp.messaging.Profiles.clearProfiles", "Supprimer tous les profils"},
    {"oracle.sdp.messaging.Profiles.deleteProfile", "Supprimer un profil existant"},
    {"oracle.sdp.messaging.Profiles.saveProfile", "Enregistrer un profil nouveau ou existant"},
    {"oracle.sdp.messaging.Profiles.Profile.id", "ID de profil"},
    {"oracle.sdp.messaging.Profiles.Profile.name", "Nom de profil"},
    {"oracle.sdp.messaging.Profiles.Profile.desc", "Description du profil"},
    {"oracle.sdp.messaging.Profiles.Profile.localeSource", "Source d\'environnement local de profil"},
    {"oracle.sdp.messaging.Profiles.Profile.idmChannel", "Disponibilité des canaux IDM"},
    {"oracle.sdp.messaging.Profiles.Profile.userChannel", "Disponibilité des canaux utilisateur"},
    {"oracle.sdp.messaging.Profiles.Profile.messagingFilter", "Disponibilité des filtres de messagerie"},
    {"oracle.sdp.messaging.Profiles.Profile.voicecallFilter", "Disponibilité des filtres d\'appel vocal"},
    {"oracle.sdp.messaging.Profiles.Profile.terms", "Conditions disponibles dans le profil"},
    {"oracle.sdp.messaging.Config.description", "Configuration de préférences de communication utilisateur"},
    {"oracle.sdp.messaging.Config.userNameCaseSensitive", "Obtenir ou définir le respect de la casse pour le nom utilisateur"},
    {"oracle.sdp.messaging.Config.stringTermCaseMatch", "Obtenir ou définir le respect maj/min pour le terme de la chaîne"}
  };
}
