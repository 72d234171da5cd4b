/*
 * Holds French text for the cleanup command. getBundle chooses this class for fr locales, and keys
 * not listed here fall back to parent bundles.
 */
package oracle.sysman.dbprov.cleanupsidbsiha.emcli;

import java.util.ListResourceBundle;

public class CleanupSihaSidbOMSSideMsg_fr extends ListResourceBundle
{
  /**
   * The keys match the German, Spanish and other language bundles beside this one. Row order does
   * not affect lookups, because ListResourceBundle indexes the rows by key.
   */
  static final Object[][] contents = 
  {
    {"NAME_LEN_EXCEEDED", "La longueur du nom de fichier d'entr\u00E9e ne peut pas d\u00E9passer 255 caract\u00E8res."},
    {"UNABLE_TO_PARSE_DATA_FILE", "Impossible d'analyser le fichier de donn\u00E9es d'entr\u00E9e."},
    {"ERROR", "Erreur : "},
    {"INVALID_DATE", "Date non valide"},
    {"INVALID_GRACE_PERIOD", "D\u00E9lai de gr\u00E2ce non valide"},
    {"INVALID_TIMEZONE", "Fuseau horaire non valide"},
    {"INVALID_INTERVAL_PERIOD", "Intervalle non valide"},
    {"DEFAULT_SCH", "Aucune programmation n'a \u00E9t\u00E9 indiqu\u00E9e. Ex\u00E9cution imm\u00E9diate par d\u00E9faut"},
    {"INVALID_TIME", "Heure non valide"},
    {"TARGET_MISSING", "La cible de r\u00E9pertoire de base est manquante."},
    {"LOCATION_MISSING", "Le r\u00E9pertoire de travail est manquant."},
    {"PROPERTY_NAME", "Nom"},                          
    {"PROPERTY_REQUIRED", "Obligatoire"},             
    {"PROPERTY_DESCRIPTION", "Description"}
  };

  /**
   * Override method in order to return Messages
   * @return Multidimensional array
   */
  protected Object[][] getContents()
  {
    // Called once by ListResourceBundle, whose cached table then answers every later getString for
    // this locale.
    return contents;
  }
}
