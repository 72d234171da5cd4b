/*
 * French message texts for the ConsolidateDbOMSSideMsg bundle, chosen by ResourceBundle.getBundle
 * for the fr locale; lookups go through the key-text pairs that getContents returns.
 */
package oracle.sysman.emo.db.migration.consolidation.emcli.rsc;

import java.util.ListResourceBundle;

public class ConsolidateDbOMSSideMsg_fr extends ListResourceBundle
{

  /**
   * Keys repeat those of the other locale classes, so one key yields the matching text in each
   * locale; an unmatched key falls back to the parent bundle.
   */
  public static Object[][] contents =
  {
    {"EMPTY_FILE_ERROR","Erreur : le contenu de fichier ne peut pas être vide."},
    {"INVALID_EXEC_MODE", "Erreur : mode d'exécution non valide. "},
    {"MIGRATION_TYPE_EMPTY", "Erreur : le type de migration ne peut pas être vide. "},
    {"INVALID_MIGRATION_TYPE", "Erreur : type de migration non valide. Les valeurs autorisées sont ONLINE_DATAGUARD/ONLINE_TTS/RMAN_CLONE/OFFLINE_DATAPUMP"},
    {"INTERNAL_ERROR", "Erreur interne : pour plus de détails, consultez les fichiers journaux."},
    {"SUBMIT_ERR_MSG", "Erreur lors de la soumission du travail de migration vers le cloud"},
    {"INVALID_PAYLOAD_FILE_LOC", "Emplacement de fichier de données traitées non valide"},
    {"INVALID_PAYLOAD_FILE_READ", "Exception lors de la lecture des données traitées d'entrée"},
    {"INVALID_PAYLOAD_FILE_PARSE", "Echec de l'analyse de la commande de verbe cloud_migrate"}
  };

  protected Object[][] getContents()
  {
    return contents;
  }
}
