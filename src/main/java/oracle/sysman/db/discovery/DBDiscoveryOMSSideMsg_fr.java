/*
 * Supplies the French wording of the database discovery command's messages, option descriptions,
 * help text and usage examples, as a fixed table of key/value pairs. Java's ResourceBundle lookup
 * picks this class because of its _fr suffix when a French locale is requested for the base name
 * DBDiscoveryOMSSideMsg. Any key not found here falls back to the parent bundle chain. Callers
 * fetch each string by key. Entries containing {0} are patterns that need one argument substituted
 * before they are shown.
 */
package oracle.sysman.db.discovery;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be written. The base class reads the
 * table on the first lookup, indexes it by key, and answers getString, getObject and getKeys from
 * that index. Each key must match, letter for letter, the key used by the calling code and by the
 * sibling locale bundles. Otherwise lookup drops to a parent bundle, or throws
 * MissingResourceException if no bundle in the chain has the key.
 */
public class DBDiscoveryOMSSideMsg_fr extends ListResourceBundle
{
    /**
     * Each inner pair holds the key (a String) first and the French text second. Under
     * MessageFormat a single apostrophe starts quoted text, so entries with a {0} placeholder
     * write apostrophes as two quotes: "n''a" is shown as "n'a", and {0} is still replaced.
     * Entries without a placeholder, such as DISCOVERY_FAILURE_MESSAGE, keep plain apostrophes and
     * read verbatim through getString. The long help entries rely on embedded \n and \t for their
     * line breaks and indentation. If a key appeared twice, the later pair would replace the
     * earlier one in the lookup index. A null key or value makes the first lookup throw
     * NullPointerException.
     */
    final static Object[][] contents={
    {"SUCCESSFUL_PROMOTION_MSG","Les cibles suivantes ont été ajoutées sur {0} :"},
          {"DB_DISCOVERY_EXAMPLE", "emcli discover_db -input_file=db_discovery_file:/emcli/test.txt <-debug> <-promote> <-add_missing_cluster> <-check>"},
    {"DB_DISCOVERY_FILE_KEY_OPTION", "Ce fichier contient les préférences à utiliser pour ajouter une base de données.\n\nLe fichier doit être organisé en blocs, chaque bloc étant propre à un hôte/cluster particulier.\nChaque bloc d'entrée doit comporter un nom d'hôte/de cluster, des informations d'identification de base de données et un type de cible sur chaque ligne.\nEn option, chaque bloc d'entrée peut aussi contenir des conseils de repérage, tels que le délai d'expiration de repérage, le statut de base de données, etc.\nLes blocs d'entrée sont séparés par une ligne vide.\n\nLes informations d'identification de base de données sont fournies en tant que paires nom de base de données, informations d'identification (nom utilisateur, mot de passe, rôle).\nPour indiquer des informations d'identification de base de données communes pour toutes les bases de données d'un hôte,\nutilisez une étoile (*) à la place du nom de base de données.\n\nLe type de cible peut être indiqué comme suit :\n\ta) 'rac_database' s'il s'agit d'une base de données RAC\n\tb) 'oracle_database' s'il s'agit d'une base de données mono-instance\n\nLes informations d'identification ASM peuvent être indiquées comme suit :\nasm_creds=Nom utilisateur,Mot de passe,Rôle\n\nDes cibles peuvent aussi être ajoutées à des groupes. Pour ce faire, 'group_names' doit être indiqué.\nLes noms de groupe sont séparés par des virgules. Ils peuvent être indiqués comme suit :\ngroup_names=Nom de groupe 1,Nom de groupe 2,Nom de groupe 3\n\nLes noms des cibles qui sont ajoutées/promues peuvent être ajoutés avec des préfixes/suffixes comme suit :\ndb_name_prefix=Modèle de préfixe\ndb_name_suffix=Modèle de suffixe\n\nLes propriétés cible (propriétés globales/ajoutées par l'utilisateur) peuvent être enregistrées en les entrant de la façon suivante :\nglobal_props=Nom de propriété 1: Valeur de propriété 1, Nom de propriété 2: Valeur de propriété 2\nuser_added_props=Nom de propriété 1: Valeur de propriété 1, Nom de propriété 2: Valeur de propriété 2\n\n**Structure du fichier d'entrée lorsque le nom d'hôte est indiqué :\n\t<host_name=Nom de l'ordinateur hôte>\n\t<db_creds=Nom cible:Nom utilisateur,Mot de passe,Rôle>\n\t<target_type=Type de cible - facultatif>\n\t<discovery_hints - facultatif>\n   <asm_creds=Nom utilisateur,Mot de passe,Rôle - facultatif>\n   <group_names=Nom de groupe 1,Nom de groupe 2,Nom de groupe 3 - facultatif>\n   <db_name_prefix=Modèle de préfixe - facultatif>\n   <db_name_suffix=Modèle de suffixe - facultatif>\n\t<global_props=Nom de propriété 1: Valeur de propriété 1 - facultatif>\n\t<user_added_props=Nom de propriété 1: Valeur de propriété 1 - facultatif>\n\t\n\tPar exemple, le contenu du fichier peut être (2 blocs d'entrée dans le fichier) :\n\t-----------------\n\thost_name=host1.example\n\tdb_creds=db1:user1,password,role1\n\tdb_creds=db2:user2,password,role1\n\ttarget_type=oracle_database\n   asm_creds=user3,password,role2\n   group_names=groupe1,groupe2\n\n\thost_name=host2.example\n\tdb_creds=*:user1,password,role1\n\ttarget_type=rac_database\n\tdb_status=up\n\tdb_name_prefix=prefix_\n   db_name_suffix=_suffix\n   global_props=Commentaire:Test,Contact:4444,Centre de coût:CC\n\t  \n**Structure du fichier d'entrée lorsque le nom de cluster est indiqué :\n\t<cluster_name=Nom du cluster>\n\t<db_creds=dbName:Nom utilisateur,Mot de passe,Rôle>\n\t<target_type=Type de cible - facultatif>\n\t<discovery_hints - facultatif>\n   <asm_creds=Nom utilisateur,Mot de passe,Rôle - facultatif>\n   <group_names=Nom de groupe 1,Nom de groupe 2,Nom de groupe 3 - facultatif>\n   <db_name_prefix=Modèle de préfixe - facultatif>\n   <db_name_suffix=Modèle de suffixe - facultatif>\n\t<global_props=Nom de propriété 1: Valeur de propriété 1 - facultatif>\n\t<user_added_props=Nom de propriété 1: Valeur de propriété 1 - facultatif>\n\t\n\tPar exemple, le contenu du fichier peut être (2 blocs d'entrée dans le fichier) :\n\t-----------------\n\tcluster_name=cluster1\n\tdb_creds=db1:user1,password,role1\n\tdb_creds=db2:user2,password,role2\n\ttarget_type=oracle_database\n   asm_creds=user3,password,role2\n   group_names=group1,group2\n\n\tcluster_name=cluster2\n\tdb_creds=*:user1,password,role1\n\ttarget_type=rac_database\n\tdb_status=up\n   db_name_prefix=prefix_\n   db_name_suffix=_suffix\n\tglobal_props=Commentaire:Test,Contact:4444,Centre de coût:CC\n"},
    {"DEBUG_OPTION", "Exécute le verbe en mode verbose à des fins de débogage."},
    {"PROMOTE_OPTION", "Promeut les cibles NYM."},
    {"ADD_CLUSTER_OPTION", "Ajoute le cluster si l'hôte mentionné est valide et que le cluster correspondant n'est pas ajouté."},
    {"DISCOVER_CHECK_OPTION", "Exécute le repérage et affiche les résultats, mais n'ajoute pas les cibles."},
    {"NO_PROMOTE_MSG","Aucune cible n''a été ajoutée sur {0}"},
    {"DISCOVERY_FAILURE_MESSAGE","Echec du repérage. Vérifiez la syntaxe du verbe et le format du fichier d'entrée."},
          {"DB_DISCOVERY_VERB_DESCR", "Repère et ajoute/promeut des bases de données mono-instances, RAC et pluggables, ainsi que leurs cibles associées,\n en fonction des préférences indiquées dans le fichier d'entrée. \n"},
          {"RQRD_PARAMS_FAIL_MSG","Le contenu du fichier est vide ou des paramètres nécessaires ne sont pas indiqués. Contenu du fichier fourni :\n{0}\n\nConsultez l''aide relative au verbe pour trouver la syntaxe du verbe."},
          {"CLS_FOR_RACDB", "Indiquer le nom de cluster pour ajouter une base de données RAC"},
          {"PROMOTED_TARGETS_MSG","Les cibles suivantes ont été promues sur {0} :"},
          {"CONN_FAILURE_MSG", "Impossible d''établir la connexion pour les cibles suivantes sur {0}. Néanmoins, leur ajout se poursuit :"},
          {"WRONG_CREDS_MSG", "Impossible d''ajouter les cibles suivantes sur {0} en raison d''informations d''identification incorrectes. Saisissez les informations d''identification correctes et réessayez :"},
          {"VERB_USAGE_ERROR", "Erreur de syntaxe.\n  emcli discover_db\n        -input_file=db_discovery_file:\"<chemin qualifié complet du fichier db_discovery_file.txt>\"\n        [-debug] [-promote] [-add_missing_cluster] [-check]\n\nPour plus d'exemples, exécutez 'emcli help discover_db'.\n "},
          {"INPUT_FILE_ERROR", "Une erreur est survenue lors du traitement du contenu du fichier. \nLe format attendu du fichier d'entrée est le suivant : \n host_name=<host_name> \n db_creds=<db_name>:<user_name>,<password>,<role> \ntarget_type=<target_type> \n<discovery_hints> \n  OU  \ncluster_name=<cluster_name> \n db_creds=<db_name>:<user_name>,<password>,<role> \ntarget_type=<target_type> \n<discovery_hints> \n\n -> Le type de cible est un paramètre facultatif. \n-> <db_name> dans db_creds est un paramètre facultatif. \n-> Les conseils de repérage sont facultatifs et peuvent être fournis en tant que : discovery_timeout=<time>. \n"},
          {"VERB_PROGRESS_MSG", "Patientez pendant que les cibles sont repérées et ajoutées/promues..."},
          {"CLOUD_DB_DISCOVERY_EXAMPLE", "    emcli add_cloud_db_target -credentials=\"UserName:dbsnmp;password:dbsnmp;Role:Normal\" \n -host=\"host.example\" -target_name=\"myatp\" -target_type=\"oracle_cloud_atp\"  \n -zip_file_location=\"/emcli/mywallet.zip\" -service_name=\"tp\""},
          {"CLOUD_DB_DISCOVERY_VERB_DESCR", "Repère et promeut les bases de données Autonomous Cloud sur EM"}
    };
    /**
     * ResourceBundle calls this once, at the first lookup on a loaded bundle, to build its key
     * index. Later changes to the array are therefore not reflected in lookups on that
     * already-loaded bundle.
     */
    @Override
    protected Object[][] getContents()
    {
        // Hands back the same static array object on every call rather than a copy, so all
        // instances of this bundle share one table.
        return contents;
    }
}
