/*
 * Supplies the French text for the emcli upgrade_database verb as a ListResourceBundle: a
 * help-group label, a one-line summary, and the full usage text, each found under a fixed String
 * key. Callers never read the array directly; ResourceBundle lookup calls getContents, turns the
 * rows into a key-to-value table, and returns the value whose key matches. The usage value is one
 * string, because the compiler joins its adjacent literals, and it is printed as-is. Its embedded
 * "\n", tab and space runs therefore decide line breaks and indentation on screen. Option names,
 * the YES/NO/ONLY values, the target type names and the example command are kept exactly as typed
 * on the command line; only the surrounding prose is French.
 */
package oracle.sysman.emo.util.dbupgrade.emcli;

import java.util.ListResourceBundle;

/**
 This resource bundle provides verb definitions for database upgrade functionality.
*/
public class DBUpgradeClientSideMsg_fr extends ListResourceBundle
{
   /**
      * Creates new DBUpgradeClientSideMsg_fr class instance
      */
   public DBUpgradeClientSideMsg_fr()
   {
   }

   /**
      * @see java.util.ListResourceBundle#getContents()
      */
   public Object [][] getContents()
   {
      // The same static array is handed back on every call, not a copy. ListResourceBundle reads
      // it once, on the first key lookup, and builds its table from it, so each row must hold
      // exactly two entries: a String key first, then its value. A row with a null key or value
      // makes that loading step throw a NullPointerException. If a key appears in two rows, only
      // one of the values survives in the table. A key spelled differently from what callers
      // request is never returned.
      return contents;
   }

   /**
      * Array loaded at the moment when the bundle is created.
      */
   static final Object[][] contents = {

            { "DBUPGRADE_HELP_GROUP",                          "Verbes de travail de mise à niveau de base de données" },
            { "DBUPGRADE_SUMMARY",                             " -- Mettre à niveau une base de données" },
            { "DBUPGRADE_USAGE",                               "  emcli upgrade_database \n" +
			"\t\t  \t\t  -dbTargetName=\"Cible de base de données EM à mettre à niveau\"\n" +
			"\t\t  \t\t  -dbTargetType=\"Type de la cible de base de données EM (oracle_database/rac_database)\"\n" +
			"\t\t  \t\t  -newOracleHome=\"Nouveau répertoire de base Oracle\"\n" +
			"\t\t  \t\t  -hostCreds=\"Informations d'identification nommées du propriétaire du répertoire de base Oracle\"\n" +
			"\t\t  \t\t  -sysdbaCreds=\"Informations d'identification de l'utilisateur SYSDBA\"\n" +
			"\t\t  \t\t  [-precheck=\"Effectuer les vérifications de prérequis (YES/NO/ONLY)\"\n" +
			"\t\t       \t\t       [-ignoreWarnings \"Ne pas prendre en compte les avertissements de la vérification préalable\"]]\n" +
			"\t\t  \t\t  [-diagnosticDest=\"Chemin complet de destination des diagnostics\"]\n" +
			"\t\t  \t\t  [-disableArchiveLogMode \"Désactiver la journalisation d'archivage lors de la mise à niveau\"]\n" +
			"\t\t  \t\t  [-recompileInvalidObjects \"Recompiler les objets non valides après la mise à niveau\"]\n" +
            "                [[-restoreSettingsOnly] | [-backupLocation=\"Chemin complet de l'emplacement de sauvegarde\"]]\n" +
			"\t\t  \t\t  [-listeners=\"Liste de processus d'écoute séparés par une virgule (nom:port[:NEW]) permettant d'inscrire la base de données mise à niveau\"]\n" +
             "                 [-scriptsFromSoftwareLibrary \"Les scripts personnalisés sont issus de la bibliothèque de logiciels\"]\n" +
			"\t\t  \t\t  [-beforeUpgradeCustomScript=\"Nom du fichier SQL personnalisé avec chemin complet ou, dans le cas d'une bibliothèque de logiciels, URN d'entité du composant contenant le script à exécuter avant la mise à niveau\"\n" +
            "                      [-continueOnScriptError \"Ne pas prendre en compte les erreurs de l'exécution de scripts personnalisés et continuer\"]]\n" +
			"\t\t  \t\t  [-afterUpgradeCustomScript=\"Nom du fichier SQL personnalisé avec chemin complet ou, dans le cas d'une bibliothèque de logiciels, URN d'entité du composant contenant le script à exécuter après la mise à niveau\"]\n" +
			"\t\t  \t\t  [-noBlackout \"Ne pas arrêter temporairement la cible de base de données pendant la mise à niveau\"]\n" +
            "      Description :\n" +
            "        Mettez à niveau une base de données.\n\n" +
            "      Options :\n" +
            "      -dbTargetName\n" +
            "         Nom de la cible Enterprise Manager de la base de données à mettre à niveau. Les versions 10.2.0.4 et supérieures sont prises en charge pour la mise à niveau.\n" +
            "      -dbTargetType\n" +
            "         Type de cible de la base de données. \"oracle_database\" pour une base de données à instance unique, \"rac_database\" pour une base de données de cluster.\n" +
            "      -newOracleHome\n" +
            "         Chemin complet du nouveau répertoire de base Oracle. La mise à niveau vers 11g version 2 et versions supérieures est prise en charge. Le retour à la version antérieure de la base de données n'est pas pris en charge.\n" +
            "      -hostCreds\n" +
            "         Informations d'identification d'hôte nommées de l'utilisateur possédant l'installation du répertoire de base Oracle. Cet utilisateur doit disposer des privilèges nécessaires sur les fichiers de la base de données à mettre à niveau.\n" +
            "      -sysdbaCreds\n" +
            "         Informations d'identification de base de données nommées et dotées du privilège SYSDBA sur la base de données à mettre à niveau.\n" +
            "      -precheck\n" +
            "         Option permettant d'exécuter des vérifications de prérequis lors du travail de mise à niveau.\n" +
            "            Valeurs valides :\n" +
            "            - YES : permet d'exécuter les vérifications de prérequis et de procéder à la mise à niveau de la base de données si aucune erreur n'est signalée au cours de ces vérifications.\n" +
            "            - NO : permet de procéder directement à la mise à niveau de la base de données, sans exécuter de vérification de prérequis.\n" +
            "            - ONLY : permet d'exécuter uniquement les vérifications de prérequis, sans mettre à niveau la base de données.\n" +
            "         La valeur par défaut est YES.\n" +
            "      -ignoreWarnings\n" +
            "         Option permettant de ne pas prendre en compte les avertissements pouvant survenir lors de la vérification de prérequis et de poursuivre la mise à niveau. Cette option n'est utilisée que lorsque la pré-vérification est définie sur YES, sinon elle n'est pas prise en compte.\n" +
            "         Prend en compte les erreurs.\n" +
            "      -diagnosticDest\n" +
            "         Chemin de répertoire complet des fichiers trace et de diagnostic Oracle pour la base de données mise à niveau. Par défaut, l'emplacement ORACLE_BASE est utilisé.\n" +
            "      -disableArchiveLogMode\n" +
            "         Option permettant de désactiver la journalisation d'archive lors de la mise à niveau de la base de données.\n" +
            "      -recompileInvalidObjects\n" +
            "         Le processus de mise à niveau risque d'invalider les objets de la base de données. Vous pouvez choisir de recompiler les objets non valides à la fin de la mise à niveau.\n" +
            "         Cela allonge la durée de la mise à niveau, mais réduit par la suite les temps de latence dus à la recompilation automatique à la demande au moment de l'exécution. \n" +
            "      -restoreSettingsOnly\n" +
            "         Rétablit uniquement les modifications de configuration effectuées lors de la mise à niveau en cas d'échec de cette dernière. Vous pouvez restaurer la base de données indépendamment de la mise à niveau à l'aide de la stratégie de restauration personnalisée. \n" +			"         Sélectionnez cette option si vous disposez déjà d'une stratégie de sauvegarde et de restauration personnalisée pour la base de données. En cas d'échec de la mise à niveau, ce paramètre sera utilisé. \n" +
            "      -backupLocation\n" +
			"         Chemin de répertoire complet pour la sauvegarde de la base de données.\n" +
            "         Effectue une sauvegarde complète de la base de données. Un script permettant de restaurer la base est créé. Tous les fichiers sont placés dans le répertoire de sauvegarde indiqué.\n" +
            "         Supprime toutes les modifications apportées au cours de la mise à niveau en cas d'échec de cette dernière.\n" +
            "      -listeners\n" +
            "         Liste de noms et de ports de processus d'écoute séparés par une virgule (nom1:port1,nom2:port2) permettant d'inscrire la base de données mise à niveau. Indiquez au moins un processus d'écoute dans le cas d'une base de données cible mono-instance. Ces processus d'écoute doivent être configurés dans le nouvel emplacement du répertoire de base Oracle ou de TNS_ADMIN. En outre, vous pouvez créer un processus d'écoute dans le nouveau répertoire de base Oracle en indiquant : NEW (nom1:port1:NEW).\n" +
            "      -scriptsFromSoftwareLibrary\n" +
            "         Utilisez cette option pour indiquer les scripts personnalisés issus des composants de la bibliothèque de logiciels. Les paramètres beforeUpgradeCustomScript et afterUpgradeCustomScript seront interprétés en tant qu'URN d'entité des composants contenant les scripts.\n" +
            "      -beforeUpgradeCustomScript\n" +
            "         Chemin de fichier complet du script SQL personnalisé à exécuter avant la mise à niveau de la base de données.\n" +
            "      -continueOnScriptError\n" +
            "         Ne prenez pas en compte un code de sortie différent de zéro lors de l'exécution d'un script SQL personnalisé et continuez le travail de mise à niveau.\n" +
            "      -afterUpgradeCustomScript\n" +
            "         Chemin de fichier complet du script SQL personnalisé à exécuter une fois que la base de données a été mise à niveau.\n" +
            "      -noBlackout\n" +
            "         L'arrêt temporaire suspendra la surveillance de la cible de base de données à partir d'Enterprise Manager, ce qui est le comportement par défaut lors de la mise à niveau de la base de données.\n" +
            "         Utilisez cette option pour ne pas arrêter temporairement la cible de base de données.\n\n" +
            "       Exemples :\n" +
            "       emcli upgrade_database -dbTargetName=test1 -dbTargetType=oracle_database -newOracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -hostCreds=HOST_CREDS -sysdbaCreds=SYSDBA_CREDS -precheck=YES -ignoreWarnings -disableArchiveLogMode -beforeUpgradeCustomScript=/home/user1/sqlfiles/script1.sql -continueOnScriptError -afterUpgradeCustomScript=/home/user1/sqlfiles/script2.sql -diagnosticDest=/u01/app/oracle -recompileInvalidObjects -noBlackout \n\n" },
        };
}
