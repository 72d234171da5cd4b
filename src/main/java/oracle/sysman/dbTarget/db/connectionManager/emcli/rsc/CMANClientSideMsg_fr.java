/*
 * Supplies French strings for the connection manager help: the heading under which its verbs are
 * grouped, plus a short summary and a longer usage text for cman_control and for
 * cman_list_services. The class is found by name through ResourceBundle.getBundle, which appends
 * the locale suffix _fr to the base name CMANClientSideMsg. The rows reach ListResourceBundle only
 * through getContents, and any key not listed is answered by the parent bundle.
 */
package oracle.sysman.dbTarget.db.connectionManager.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * Subclasses ListResourceBundle rather than CMANClientSideMsg, so the link to the base bundle is
 * made by getBundle's parent chain, not by Java inheritance.
 */
public class CMANClientSideMsg_fr extends ListResourceBundle
{
  /**
   * Five pairs appear here in the same key order as in the other locales. That order does not
   * affect lookup, since the pairs end up in a map keyed by the first element. Each summary opens
   * with four tabs and a double dash that belong to the value.
   */
  static final Object m_contents[][] =
  {
      { "HELP_GROUP" , "Verbes CMAN" },
      { "CMAN_CONTROL_SUMMARY", "\t\t\t\t--Démarre ou arrête le gestionnaire de connexions en " +
      "fonction de la valeur transmise dans le paramètre -target_control_option par l'utilisateur."},
      
        {"CMAN_CONTROL_USAGE",
                        "cman_control\n\n" +
                        "Syntaxe\n\n" +
                        "emcli cman_control\n\t--target_control_option=<startup/shutdown> -target_name=<cman_name>\n\t-target_password=<Mot de passe du gestionnaire de connexions cible>\n\n" +
                        "Description\n\n" +
                        "Démarre/arrête le gestionnaire de connexions.\n\n" +
                        "Prérequis :\n\n" +
                        "- Le gestionnaire de connexions doit être configuré sur un hôte.\n" +
                        "- Le gestionnaire de connexions doit être ajouté à EM.\n" +
                        "- Les informations d'identification de base de données et d'hôte enregistrées doivent déjà être " +
                        "définies pour la base de données en cours d'ajout.\n\n" +
                        "Options\n\n" +
                        "-target_control_option\n option de démarrage/d'arrêt.\n\n" +
                        "-target_name\n  Nom du gestionnaire de connexions cible existant.\n\n" +
                        "-target_password\n  Mot de passe de la cible.\n\n" +
                        "- Sortie :\n  Message de succès/d'erreur.\n\n" +
                        "Exemple :\n\nL'exemple suivant arrête le gestionnaire de connexions.\n\n" +
                        "emcli cman_control\n\t-target_control_option=shutdown\n\t-target_name=cman_test\n\t" +
                        "-target_password=welcome\n\n\n\n"
        },
      
      
      
      { "CMAN_LIST_SERVICES_SUMMARY", "\t\t\t\t--Répertorie les bases de données gérées par le gestionnaire de connexions"},

                      { "CMAN_LIST_SERVICES_USAGE",
                        "cman_list_services\n\n" +
                        "Syntaxe\n\n" +
                        "emcli cman_list_services \n\t-target_name=<cman_name>\n\t-target_password=<mot de passe>\n\n" +
                        "Description\n\n " +
                        "Répertorie toutes les bases de données gérées par le gestionnaire de connexions.\n\n" +
                        "Prérequis :\n\n" +
                        "- Le gestionnaire de connexions doit être configuré sur un hôte.\n" +
                        "- Le gestionnaire de connexions doit être ajouté à EM.\n" +
                        "- La base de données doit être gérée par le gestionnaire de connexions.\n\n" +
                        "Options\n\n" +
                        "-target_name\n  Nom du gestionnaire de connexions cible existant.\n\n" +
                        "-target_password\n  Mot de passe de la cible.\n\n" +
                        "- Sortie\n\nListe de bases de données gérées par le gestionnaire de connexions/Message " +
                        "d'erreur.\n\n" +
                        "Exemples\n\n" +
                        "emcli cman_list_services \n\t-target_name=cman_test\n\t-target_password=welcome\n\n\n\n\n"
        },

        
        
    };

  /**
   * This is the one method ListResourceBundle requires, and the table it returns is read the first
   * time any key is requested.
   */
  public Object[][] getContents()
  {
    // The same array object comes back on each call.
    return m_contents;
  }
}
