/*
 * Carries the French text for the database creation and validation messages under the same keys as
 * the English bundle. ResourceBundle.getBundle loads it for French locales by the _fr class-name
 * suffix, with the English base bundle as fallback for anything not listed.
 */
package oracle.sysman.assistants.dbca.dbcx.resource;

import java.util.ListResourceBundle;

public class DbcxValidationResourceBundle_fr extends ListResourceBundle
{
  /**
   * Returns the same array on every call rather than a copy; ListResourceBundle caches what it
   * builds from it.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Several texts contain apostrophes, which getString returns unchanged, but MessageFormat treats
   * a single quote as an escape, so any text here that gains a {0} placeholder alongside an
   * apostrophe must double that apostrophe.
   */
  static final Object[][] contents    = {
      { "CREATE_DATABASE_ERROR", "Echec de la création de la base de données." },
      { "CREATE_DATABASE_PREREQS_ERROR",
          "Echec des vérifications de prérequis pour la création de base de données." },
      { "CREATE_DATABASE_PREREQS_SUCCESS",
          "Vérifications de prérequis pour la création de base de données réussie." },
      { "CREATE_TEMPLATE_ERROR", "Echec de la création du modèle de base de données." },
      { "TEMPLATE_VALIDATION_SHORT", "Vérification du modèle de base de données" },
      { "TEMPLATE_LOADED_SUCCESS",
          "Le modèle de base de données existe et a été chargé." },
      { "TEMPLATE_LOADED_ERROR", "Erreur lors du chargement du modèle de base de données {0}." },
      { "CHECK_NODE_ACCESSIBILITY", "Vérification de l'accessibilité du noeud" },
      { "VALIDATE_VIPS", "Validation des adresses IP virtuelles du noeud" },
      { "VALIDATE_DAEMONS", "Vérification de l'intégrité de CRS" },
      { "CHECK_STORAGE_TYPE",
          "Vérification du type de stockage des emplacements des fichiers de base de données" },
      { "CHECK_RAC_LISTENERS",
          "Vérification des processus d'écoute d'analyse et des processus d'écoute par défaut" },
      { "VALIDATE_SERVER_POOLS", "Validation des pools de serveurs" },
      { "VALIDATE_FILE_LOCATIONS", "Validation des emplacements des fichiers" },
      { "VALIDATE_STORAGE_SPACE", "Validation de l'espace de stockage obligatoire" },
      { "VALIDATE_CRS_VERSION", "Validation de la version de l'infrastructure de grille" },
      { "VALIDATE_CLONE_TEMPLATE", "Validation des fichiers de données dans le modèle" },
      { "VALIDATE_DBIDENTIFICATION", "Validation des attributs d'identification de base de données" } };
}
