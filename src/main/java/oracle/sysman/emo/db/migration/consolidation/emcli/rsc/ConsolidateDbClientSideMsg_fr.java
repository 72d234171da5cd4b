/*
 * Supplies the French text for the same two migration verbs: usage and summary help, a help-group
 * label, file error messages, a save-success prefix and an internal-error prefix. It works exactly
 * like the Spanish table. A static array of key/value rows is returned from getContents, and the
 * ListResourceBundle superclass turns it into a key lookup on first use. ResourceBundle.getBundle
 * picks this class for French locales, and callers then read entries by key with getString.
 */
package oracle.sysman.emo.db.migration.consolidation.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * The _fr suffix is what ties this class to French locales under the base name
 * ConsolidateDbClientSideMsg. For example, a fr_CA locale with no more specific bundle class
 * resolves here through the candidate list fr_CA, then fr. The default Control creates the class
 * reflectively, so it must stay public with its implicit public no-argument constructor. Many
 * French values contain apostrophes, as in d'exécution. If a caller formatted them with
 * MessageFormat, each single quote would be treated as a quoting character and dropped, and the
 * JSON braces in MOVE_DB_USAGE would be read as argument markers.
 */
public class ConsolidateDbClientSideMsg_fr extends ListResourceBundle
{

    /**
     * Key and text pairs in the same order and with the same keys as the Spanish table, though
     * order doesn't matter for lookup. The field is public, static and mutable, so any caller can
     * change it, and changes made after the first lookup are not seen because ListResourceBundle
     * caches its table. XML_SAVE_SUCCESS and INTERNAL_ERROR are prefixes with a trailing space,
     * and a value is appended to them. In the JSON sample, a few lines end in "\r\n", and these
     * are printed exactly as written. The help text relies on embedded tabs and newlines for its layout.
     */
    public static Object[][] contents =
        { {
           "MOVE_DB_USAGE",
           "Syntaxe :\n"+
           "\n"+
           "emcli migrate_db\n"+
           "\t-file=<Fichier JSON ou fichier XML de correspondance pour la migration vers une base de données autonome>\n"+
           "\t[-exec_mode=<Mode d'exécution>] \n"+
           "\t[-ignore_pre_req]\n"+
           "       [-cleanup]\n"+
           "\n"+
           "   \n"+
           "Description :\n"+
           "\n"+
           "Soumet les procédures de déploiement pour effectuer une consolidation de base de données, à l'aide des correspondances source et de destination définies dans le fichier XML transmis en tant qu'entrée à la commande. Le fichier indique également quelle méthode de migration utiliser parmi les suivantes :\n"+
           "\n"+
           "* Base de données de secours physique Data Guard (temps d'inactivité minimal)\n"+
           "* Clone RMAN\n"+
           "* Export/import (complet ou de schéma) Data Pump (multiplate-forme)\n"+
           "* Export/import complet transportable (temps d'inactivité minimal, multiplate-forme)\n"+
           "\n"+
           "\n"+
           " \n"+
           "Options :\n"+
           "  \t-file\n"+
           "  \t\tChemin absolu du fichier XML contenant la correspondance de bases de données source et de destination.\n"+
           "\n"+
           "  \t\tExécutez get_sample_migration_xml pour créer un fichier XML échantillon avec les correspondances et la méthode de migration sélectionnée.\n"+
           "  \t\t\n"+
           "               Pour soumettre au cloud une migration basée sur Data Pump, utilisez l'exemple JSON ci-après pour le fichier à la place du XML :\n"+
           "\t\t\t\t{\n"+
           "\t\t\t\t\t\"action\": \"MIGRATE ou VALIDATE\",\n"+
           "\t\t\t\t\t\"type\": \"DATAPUMP\",\n"+
           "\t\t\t\t\t\"source\":[{\n"+
           "\t\t\t\t\t\t\"databaseInfo\":{\n"+
           "\t\t\t\t\t\t\t\"targetName\":\"<nom de cible>\",\r\n"+
           "\t\t\t\t\t\t\t\"targetType\":\"<type de cible>\",\r\n"+
           "\t\t\t\t\t\t\t\"dbCredName\":\"<nom des informations d'identification de base de données>:<propriétaire d'informations d'identification>\",\n"+
           "\t\t\t\t\t\t\t\"hostCredName\":\"<nom des informations d'identification d'hôte>:<propriétaire d'informations d'identification>\"\n"+
           "\t\t\t\t\t\t},\n"+
           "\t\t\t\t\t\t\"export\":{ \n"+
           "\t\t\t\t\t\t\t\"args\":{\n"+
           "\t\t\t\t\t\t\t\t\"LOGTIME\":\"ALL\", \n"+
           "\t\t\t\t\t\t\t\t\"METRICS\":\"YES\", \n"+
           "\t\t\t\t\t\t\t\t\"COMPRESSION\":\"ALL\", \n"+
           "\t\t\t\t\t\t\t\t\"COMPRESSION_ALGORITHM\":\"MEDIUM\", \n"+
           "\t\t\t\t\t\t\t\t\"KEEP_MASTER\":\"YES\", \n"+
           "\t\t\t\t\t\t\t\t\"PARALLEL\":\"1\", \n"+
           "\t\t\t\t\t\t\t\t\"directory\":\"<Répertoire de vidage pour le stockage de la sauvegarde d'export>\",\n"+
           "\t\t\t\t\t\t\t\t\"EXCLUDE\":\"index,cluster,indextype,materialized_view,materialized_view_log,materialized_zonemap,db_link\", \n"+
           "\t\t\t\t\t\t\t\t\"ENCRYPTION\":\"ALL\",\n"+
           "\t\t\t\t\t\t\t\t\"ENCRYPTION_ALGORITHM\":\"AES128\",\n"+
           "\t\t\t\t\t\t\t\t\"--More Args--\"\n"+
           "\t\t\t\t\t\t\t}\n"+
           "\t\t\t\t\t\t},\n"+
           "\t\t\t\t\t\t\"stageDir\":\"/tmp\",\n"+
           "\t\t\t\t\t\t\"swlib\":{  ------> facultatif\n"+
           "\t\t\t\t\t\t\t\"name\":\"<nom d'entité de bibliothèque de logiciels>\",\n"+
           "\t\t\t\t\t\t\t\"desc\":\"<description d'entité de bibliothèque de logiciels>\",\n"+
           "\t\t\t\t\t\t\t\"location\":\"Profils de provisionnement de base de données/<version de base de données>/<système d'exploitation>\"\n"+
           "\t\t\t\t\t\t}\r\n"+
           "\t\t\t\t\t}]\n"+
           "\t\t\t\t}\n"+
           "               Pour soumettre un travail de nettoyage de la migration vers la base de données autonome :\n"+
           "\t\t\t\t{\n"+
           "\t\t\t\t\t\"executionId\":\"<ID d'exécution de la procédure en échec>\"\n"+
           "\t\t\t\t}\n"+
           "\t-exec_mode\n"+
           "\t\tA utiliser uniquement lorsque la méthode de migration est ONLINE_DATAGUARD, comme suit :\n\n"+
           "* FULL : exécutez toutes les étapes de migration dans le même travail, avec aucun contrôle de l'utilisateur sur le temps d'inactivité. Par exemple, exécutez les étapes de création de base de données de secours, de conversion au format RAC et de permutation de base de données de secours dans le même travail.\n\n"+
           "* PRE_DOWNTIME : exécutez toutes les étapes qui n'exigent pas l'arrêt de la base de données. Par exemple, exécutez les étapes de création de base de données de secours et de conversion au format RAC dans le même travail.\n\n"+
           "Si vous utilisez ce mode, vous devez réexécuter le travail de migration avec le même fichier d'entrée et l'option exec_mode DOWNTIME après la fin du travail en cours.\n\n"+
           "* DOWNTIME : exécutez toutes les étapes qui exigent un temps d'inactivité. Par exemple, exécutez l'étape de permutation de base de données dans le travail.\n\n"+
           "L'utilisation de ce mode présuppose que toutes les étapes antérieures au temps d'inactivité ont été exécutées dans un travail indiquant l'option exec_mode PRE_DOWNTIME.\n\n"+
           "Si exec_mode n'est pas indiqué, la valeur par défaut est FULL.\n"+
           "\t\t\t\t   \t\t\n"+
           "\t-ignore_pre_req\n"+
           "   \t\tIgnorez toutes les validations XML de prérequis.       \n"+
           "    \n"+
           "Colonnes de sortie :\n"+
           "    Nom de procédure\n\n"+
           "\n"+
           "Exemples :\n"+
           "\t\n"+
           "       La commande suivante démarre une migration dans laquelle aucun mode d'exécution n'est indiqué. Si la méthode de migration est ONLINE_DATAGUARD, le mode d'exécution par défaut est FULL.\n\n"+
           "\t\t\temcli  migrate_db -file=<Chemin de fichier XML de correspondance>\n\t"+
           "\t\t\n"+
           "\tLa commande suivante démarre une migration qui utilise le mode d'exécution PRE_DOWNTIME. \n"+
           "\t\t\t\n"+
           "\t\t\t\t\temcli  migrate_db -file=<Chemin de fichier XML de correspondance> -exec_mode=\"PRE_DOWNTIME\"\n"+
           "\t\t\t\t\t\n"+
           "La commande suivante démarre une migration qui utilise le mode d'exécution DOWNTIME.\n"+
           "\t\t\t\t\temcli  migrate_db -file=<Chemin de fichier XML de correspondance> -exec_mode=\"DOWNTIME\"\n"+
           "\t\t\t\t\n"+
           "\t\t\t\n"+
           "\tLa commande suivante démarre une migration dans laquelle aucun mode d'exécution n'est indiqué et qui ignore toutes les validations XML de prérequis.\n\n"+
           "\t\t\temcli  migrate_db -file=<Chemin de fichier XML de correspondance> -ignore_pre_req\n"
        },
        {
            "MOVE_DB_SUMMARY",
            "\t\t\t\t-- Génère un fichier XML échantillon ayant une correspondance de bases de données source et de destination à l'emplacement de répertoire indiqué."
        },
        {
            "GET_SAMPLE_XML_USAGE",
            "Syntaxe\n"+
            "\n"+
            "emcli get_sample_migration_xml\n"+
            "   -migration_type=<Type de migration>\n"+
            "   [-file_name=<Nom de fichier>]\n"+
            "   [-directory=<Chemin de répertoire>]\n"+
            "\n\n"+
            "\n"+
            "Description\n"+
            "\n\n"+
            "Génère à l'emplacement de répertoire indiqué un fichier de migration XML échantillon présentant des correspondances source et de destination, en fonction de la méthode de migration sélectionnée.\n"+
            "\n"+
            "Options\n"+
            "\n\n"+
            "   -migration_type\n"+
            "        Type de migration de base de données. Les valeurs autorisées sont ONLINE_DATAGUARD, ONLINE_TTS, RMAN_CLONE et OFFLINE_DATAPUMP\n"+
            "        \n"+
            "        \n"+
            "   -file_name\n"+
            "        Nom du fichier de migration échantillon. Si aucune extension n'est indiquée, la valeur par défaut est xml. Si aucun nom de fichier n'est indiqué, la valeur par défaut est SampleMigrationXML.xml. \n"+
            "   -directory\n"+
            "        Emplacement où enregistrer le fichier échantillon. Si aucun répertoire n'est indiqué, le fichier est enregistré par défaut dans le répertoire en cours. \n"+
            "\n"+
            "Sortie :\n"+
            "    Message de succès ou d'erreur\n"+
            "\n\n"+
            "Exemples\n"+
            "\n"+
            "       L'exemple suivant génère un fichier de migration XML nommé SampleMigrationXML.xml dans le répertoire en cours. La migration échantillon utilise la méthode de migration Data Guard.\n"+
            "\n"+
            "   emcli get_sample_migration_xml -migration_type=ONLINE_DATAGUARD\n"+
            "     \n"+
            "      L'exemple suivant génère un fichier de migration XML nommé DataguardMapping.xml dans le répertoire /scratch/aime. La migration échantillon utilise la méthode de migration Data Guard.\n"+
            "\n"+
            "   emcli get_sample_migration_xml -directory=/scratch/aime -migration_type=ONLINE_DATAGUARD -file_name=DataguardMapping.xml\n"
        },
        {
            "GET_SAMPLE_XML_SUMMARY",
            "\t\t\t\t--Génère un fichier XML échantillon ayant une correspondance de bases de données source et de destination à l'emplacement de répertoire indiqué."
        },
          {
            "FILE_NAME_EMPTY",
            "Erreur : le nom de fichier ne peut pas être vide."
        },
        {
            "FILE_DOES_NOT_EXISTS",
            "Erreur : le fichier n'existe pas à l'emplacement indiqué."
        },
        {
            "FILE_READ_ERROR",
            "Erreur : erreur de lecture du fichier."
        },
        {
            "MOVE_DB_HELP_GROUP",
            "Verbes de migration de base de données"
        },
        {
            "XML_SAVE_SUCCESS",
            "XML de correspondance enregistré. Emplacement du fichier : "
        },
          {
              "INTERNAL_ERROR",
              "Erreur interne : "
          }
      };

    /**
     * The superclass calls this lazily, once per bundle instance, to build the map that
     * handleGetObject reads from. When a key is absent, handleGetObject returns null and getObject
     * moves on to the parent bundle. If nothing in the chain has the key, getString throws
     * MissingResourceException. Every value in the table is a String, so getString never hits a
     * ClassCastException for these keys. Keeping the row keys spelled exactly as callers request
     * them is what makes lookups succeed, since the match is case-sensitive.
     */
    @Override
    protected Object[][] getContents()
    {
      // Each call returns the same static array, not a copy. As an example of the prefix pattern,
      // appending the path /tmp/a.xml to the XML_SAVE_SUCCESS value gives "XML de correspondance
      // enregistré. Emplacement du fichier : /tmp/a.xml". The space before the colon follows
      // French typography and is part of the stored value.
      return contents;
    }
}
