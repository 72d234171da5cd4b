/*
 * Supplies the French text for the EM CLI verb migrate_noncdb_to_pdb as a ListResourceBundle. All
 * of the text lives in one static table of key and value pairs, and getContents hands that table
 * to the ListResourceBundle machinery, which builds its lookup from it. Callers then fetch the
 * help group label, the one-line summary or the full usage text by key through the standard
 * ResourceBundle getters. For example, ResourceBundle.getBundle with the base name and a French
 * locale such as fr_FR tries the base_fr_FR name first and then base_fr, and the _fr suffix on
 * this class is what makes it match.
 */
package oracle.sysman.emo.db.migration.emcli;

import java.util.ListResourceBundle;

/**
 * French messages for the EM CLI verb that migrates a non-CDB database
 * into a CDB as a pluggable database.
 */
public class DBMigrateClientSideMsg_fr extends ListResourceBundle
{
  static final Object[][] contents =
  {
      {
        "DBMIGRATE_HELP_GROUP",
        "Verbe de travail de migration d'une base de donn\u00e9es non Conteneur"
      },
      {
        "DBMIGRATE_SUMMARY",
        "\t  -- Migrer une base de donn\u00e9es non Conteneur en tant que base de donn\u00e9es pluggable dans une base de donn\u00e9es Conteneur "
      },
      {
        "DBMIGRATE_USAGE",
        " emcli migrate_noncdb_to_pdb \n"
        + "          -cdbTargetName=\"Cible de base de donn\u00e9es Conteneur EM \u00e0 laquelle la base de donn\u00e9es sera ajout\u00e9e en tant que base de donn\u00e9es pluggable\"\n"
        + "          -cdbTargetType=\"Type de cible de base de donn\u00e9es Conteneur EM (oracle_database|rac_database)\"\n"
        + "          -cdbDBCreds=\"Informations d'identification de BdD nomm\u00e9es de l'utilisateur de base de donn\u00e9es Conteneur disposant des privil\u00e8ges sysdba\"\n"
        + "          -cdbHostCreds=\"Informations d'identification d'h\u00f4te nomm\u00e9es du propri\u00e9taire du r\u00e9pertoire de base Oracle de la base de donn\u00e9es Conteneur\"\n"
        + "          -migrationMethod=\"M\u00e9thode de migration \u00e0 utiliser (DATAPUMP|PLUG_AS_PDB)\"\n"
        + "          -noncdbTargetName=\"Cible de base de donn\u00e9es non Conteneur EM \u00e0 migrer\"\n"
        + "          -noncdbTargetType=\"Type de cible non Conteneur EM (oracle_database|rac_database)\"\n"
        + "          -noncdbDBCreds=\"Informations d'identification de BdD nomm\u00e9es de l'utilisateur de base de donn\u00e9es non Conteneur disposant des privil\u00e8ges sysdba\"\n"
        + "          -noncdbHostCreds=\"Informations d'identification d'h\u00f4te nomm\u00e9es du propri\u00e9taire du r\u00e9pertoire de base Oracle de la base de donn\u00e9es non Conteneur\"\n"
        + "          -pdbName=\"Nom de la base de donn\u00e9es pluggable \u00e0 cr\u00e9er dans la base de donn\u00e9es Conteneur\"\n"
        + "          -pdbAdminName=\"Nom utilisateur de l'administrateur de la base de donn\u00e9es pluggable \u00e0 cr\u00e9er\"\n"
        + "          -pdbAdminPassword=\"Mot de passe de l'administrateur de la base de donn\u00e9es pluggable.\"\n"
        + "          [-exportDir=\"Emplacement du syst\u00e8me de fichiers temporaire sur l'h\u00f4te de base de donn\u00e9es non Conteneur o\u00f9 les fichiers export\u00e9s seront stock\u00e9s\"]\n"
        + "          [-importDir=\"Emplacement du syst\u00e8me de fichiers temporaire sur l'h\u00f4te de base de donn\u00e9es Conteneur utilis\u00e9 pour pr\u00e9parer les m\u00e9tadonn\u00e9es et/ou les fichiers de donn\u00e9es de migration\"]\n"
        + "          [-useOMF=\"Utiliser OMF pour l'emplacement du fichier de donn\u00e9es si OMF est activ\u00e9 pour la base de donn\u00e9es Conteneur (Y|N)\"]\n"
        + "          [-createAsClone=\"Si -migrationMethod est 'PLUG_AS_PDB' et si 'createAsClone' est 'Y', la base de donn\u00e9es pluggable sera cr\u00e9\u00e9e en tant que clone. (Y|N)\"]\n"
        + "          [-dataFilesLoc=\"Emplacement, sur l'h\u00f4te de base de donn\u00e9es Conteneur, o\u00f9 seront stock\u00e9s les fichiers de donn\u00e9es de la base de donn\u00e9es pluggable r\u00e9cemment cr\u00e9\u00e9e. Nom de groupe de disques pour ASM\"]\n"
        + "          [-encryptionPwd=\"Mot de passe permettant de d\u00e9crypter/crypter un fichier dump Data Pump. Obligatoire si la base de donn\u00e9es non Conteneur contient des tablespaces crypt\u00e9s\"]\n"
        + "          [-cdbWalletPwd=\"Mot de passe de portefeuille de la base de donn\u00e9es Conteneur. Obligatoire si la base de donn\u00e9es non Conteneur contient des tablespaces crypt\u00e9s\"]\n"
        + "          [-objectExistsAction=\"Mesure \u00e0 prendre lorsqu'un objet export\u00e9 de m\u00eame nom est d\u00e9tect\u00e9 dans la base de donn\u00e9es pluggable r\u00e9cemment cr\u00e9\u00e9e (SKIP|REPLACE). Valeur par d\u00e9faut : SKIP\"]\n"
        + "          [-precheck=\"Effectuer les v\u00e9rifications de pr\u00e9requis (YES|NO|ONLY). Valeur par d\u00e9faut : YES\"]\n"
        + "          [-ignoreWarnings=\"Ignorer les avertissements de la v\u00e9rification pr\u00e9alable (Y|N)\"]\n"
        + "          [-locationSharedAcrossTargets=\"L'emplacement d'export/import est partag\u00e9 par les cibles source et de destination\"]\n "
        + "\n    Description :\n      Migrer une base de donn\u00e9es en tant que base de donn\u00e9es pluggable dans une base de donn\u00e9es Conteneur.\n\n"
        + "    Options :\n"
        + "    -cdbTargetName\n"
        + "      Nom de la cible Enterprise Manager de la base de donn\u00e9es Conteneur dans laquelle effectuer la migration.\n"
        + "    -cdbTargetType\n"
        + "      Type de cible de la base de donn\u00e9es Conteneur. \"oracle_database\" pour une base de donn\u00e9es \u00e0 instance unique, \"rac_database\" pour une base de donn\u00e9es de cluster.\n"
        + "    -cdbDBCreds\n"
        + "      Informations d'identification de base de donn\u00e9es nomm\u00e9es sur la base de donn\u00e9es Conteneur d'un utilisateur de BdD disposant des privil\u00e8ges sysdba.\n"
        + "    -cdbHostCreds\n"
        + "      Informations d'identification d'h\u00f4te nomm\u00e9es de l'utilisateur propri\u00e9taire de l'installation du r\u00e9pertoire de base Oracle de la base de donn\u00e9es Conteneur.\n"
        + "    -migrationMethod\n"
        + "      M\u00e9thode \u00e0 utiliser pour migrer une base de donn\u00e9es vers la base de donn\u00e9es Conteneur.\n"
        + "      Valeurs valides :\n"
        + "          - DATAPUMP (export/import complet transportable Oracle Data Pump) : utilise l'export/import complet transportable Oracle Data Pump pour exporter les donn\u00e9es \u00e0 partir d'une base de donn\u00e9es non Conteneur et les importer dans une base de donn\u00e9es pluggable r\u00e9cemment cr\u00e9\u00e9e. Cette option est prise en charge pour les bases de donn\u00e9es non Conteneur de version 11.2.0.3 ou sup\u00e9rieure.\n"
        + "          - PLUG_AS_PDB (Connecter en tant que base de donn\u00e9es pluggable) : utilise le package DBMS_PDB pour g\u00e9n\u00e9rer un fichier de m\u00e9tadonn\u00e9es XML. Ce fichier d\u00e9crit les fichiers de la base de donn\u00e9es non Conteneur utilis\u00e9s pour la connexion \u00e0 une base de donn\u00e9es Conteneur. Pour pouvoir utiliser cette option, la base de donn\u00e9es non Conteneur doit \u00eatre une base de donn\u00e9es Oracle Database 12c.\n"
        + "    -noncdbTargetName\n"
        + "      Nom de la cible Enterprise Manager de la base de donn\u00e9es non Conteneur \u00e0 migrer.\n"
        + "    -noncdbTargetType\n"
        + "      Type de cible de la base de donn\u00e9es non Conteneur. \"oracle_database\" pour une base de donn\u00e9es \u00e0 instance unique, \"rac_database\" pour une base de donn\u00e9es de cluster.\n"
        + "    -noncdbDBCreds\n"
        + "      Informations d'identification de base de donn\u00e9es nomm\u00e9es sur la base de donn\u00e9es non Conteneur d'un utilisateur disposant des privil\u00e8ges sysdba.\n"
        + "    -noncdbHostCreds\n"
        + "      Informations d'identification d'h\u00f4te nomm\u00e9es de l'utilisateur propri\u00e9taire de l'installation du r\u00e9pertoire de base Oracle de la base de donn\u00e9es non Conteneur.\n"
        + "    -pdbName\n"
        + "      Nom de la base de donn\u00e9es pluggable qui sera cr\u00e9\u00e9e dans la base de donn\u00e9es Conteneur.\n"
        + "    -pdbAdminName\n"
        + "      Nom utilisateur de l'administrateur de la base de donn\u00e9es pluggable qui sera cr\u00e9\u00e9 pour la nouvelle base de donn\u00e9es pluggable.\n"
        + "    -pdbAdminPassword\n"
        + "      Mot de passe de l'administrateur de base de donn\u00e9es pluggable.\n"
        + "    -exportDir\n"
        + "      Emplacement du syst\u00e8me de fichiers sur l'h\u00f4te de base de donn\u00e9es non Conteneur o\u00f9 seront stock\u00e9s les fichiers Data Pump export\u00e9s (fichiers dump et de donn\u00e9es). Ce r\u00e9pertoire sera nettoy\u00e9 apr\u00e8s migration. Le r\u00e9pertoire d'export par d\u00e9faut correspond \u00e0 l'emplacement vers lequel pointe l'objet de r\u00e9pertoire DATA_PUMP_DIR dans la base de donn\u00e9es non Conteneur. Utilisez un emplacement sur lequel le propri\u00e9taire du r\u00e9pertoire de base Oracle de base de donn\u00e9es non Conteneur dispose de droits d'acc\u00e8s en lecture et \u00e9criture.\n"
        + "    -importDir\n"
        + "      Emplacement du syst\u00e8me de fichiers sur l'h\u00f4te de base de donn\u00e9es Conteneur qui servira \u00e0 pr\u00e9parer temporairement les m\u00e9tadonn\u00e9es et/ou fichiers de donn\u00e9es de migration. Ce r\u00e9pertoire sera nettoy\u00e9 apr\u00e8s la migration. Le r\u00e9pertoire d'import par d\u00e9faut correspond \u00e0 l'emplacement vers lequel pointe l'objet de r\u00e9pertoire DATA_PUMP_DIR dans la base de donn\u00e9es Conteneur. Utilisez un emplacement sur lequel le propri\u00e9taire du r\u00e9pertoire de base Oracle de base de donn\u00e9es Conteneur dispose de droits en lecture et en \u00e9criture. Si '-locationSharedAcrossTargets' est sp\u00e9cifi\u00e9, le r\u00e9pertoire d'export est utilis\u00e9.\n"
        + "    -useOMF\n"
        + "      Utiliser un emplacement OMF en tant qu'emplacement de fichier de donn\u00e9es.\n"
        + "      Valeurs valides :\n"
        + "          - Y : uniquement pris en charge si la base de donn\u00e9es Conteneur utilise OMF. Sinon, ignor\u00e9.\n"
        + "          - N (valeur par d\u00e9faut)\n"
        + "    -createAsClone\n"
        + "      Cet indicateur d\u00e9termine si la nouvelle base de donn\u00e9es pluggable doit \u00eatre cr\u00e9\u00e9e en tant que clone. Utilis\u00e9 uniquement si -migrationMethod est indiqu\u00e9 en tant que 'PLUG_AS_PDB'. Sinon, il n'est pas pris en compte.\n"
        + "      Valeurs valides :\n"
        + "          - Y\n"
        + "          - N (valeur par d\u00e9faut)\n"
        + "    -dataFilesLoc\n"
        + "      Emplacement du syst\u00e8me de fichiers sur l'h\u00f4te de base de donn\u00e9es Conteneur o\u00f9 seront stock\u00e9s les fichiers de donn\u00e9es de la base de donn\u00e9es pluggable r\u00e9cemment cr\u00e9\u00e9e. Si la base de donn\u00e9es Conteneur utilise ASM, vous pouvez \u00e9galement utiliser un nom de groupe de disques en tant qu'emplacement de fichier de donn\u00e9es. L'emplacement de fichier de donn\u00e9es par d\u00e9faut correspond \u00e0 l'emplacement vers lequel pointe l'objet de r\u00e9pertoire DATA_FILE_DIR dans la base de donn\u00e9es Conteneur. Utilisez un emplacement sur lequel le propri\u00e9taire du r\u00e9pertoire de base Oracle de base de donn\u00e9es Conteneur dispose de droits en lecture et en \u00e9criture. Ignor\u00e9 si Y est d\u00e9fini pour useOMF\n"
        + "    -encryptionPwd\n"
        + "      Mot de passe permettant de d\u00e9crypter/crypter des fichiers dump Data Pump. Obligatoire si la base de donn\u00e9es non Conteneur contient des tablespaces crypt\u00e9s.\n"
        + "    -cdbWalletPwd\n"
        + "      Mot de passe de portefeuille permettant d'ouvrir le portefeuille dans la base de donn\u00e9es Conteneur. Obligatoire si la base de donn\u00e9es non Conteneur contient des tablespaces crypt\u00e9s.\n"
        + "    -objectExistsAction\n"
        + "      Mesure \u00e0 prendre lorsqu'un objet export\u00e9 de m\u00eame nom est d\u00e9tect\u00e9 dans la base de donn\u00e9es pluggable r\u00e9cemment cr\u00e9\u00e9e.\n"
        + "      Valeurs valides :\n"
        + "          - SKIP : valeur par d\u00e9faut\n"
        + "          - REPLACE\n"
        + "    -precheck\n"
        + "      Option permettant d'ex\u00e9cuter des v\u00e9rifications de pr\u00e9requis lors du travail de migration.\n"
        + "      Valeurs valides :\n"
        + "          - YES (valeur par d\u00e9faut) : permet d'ex\u00e9cuter les v\u00e9rifications de pr\u00e9requis et de proc\u00e9der \u00e0 la migration de la base de donn\u00e9es si aucune erreur n'est signal\u00e9e au cours de ces v\u00e9rifications.\n"
        + "          - NO : permet de proc\u00e9der directement \u00e0 la migration de la base de donn\u00e9es, sans ex\u00e9cuter de v\u00e9rification de pr\u00e9requis.\n"
        + "          - ONLY : permet d'ex\u00e9cuter uniquement les v\u00e9rifications de pr\u00e9requis, sans migrer la base de donn\u00e9es.\n"
        + "    -ignoreWarnings\n"
        + "      Option permettant d'ignorer les avertissements pouvant survenir lors de la v\u00e9rification de pr\u00e9requis et de poursuivre la migration. Cette option n'est utilis\u00e9e que lorsque la v\u00e9rification des pr\u00e9requis est d\u00e9finie sur YES, sinon elle n'est pas prise en compte.\n"
        + "      Valeurs valides :\n"
        + "          - Y (valeur par d\u00e9faut) : ignore les avertissements et proc\u00e8de \u00e0 la migration.\n"
        + "          - N : ne proc\u00e8de pas \u00e0 la migration en cas d'avertissement.\n"
        + "    -locationSharedAcrossTargets\n"
        + "      Lorsque cette option est sp\u00e9cifi\u00e9e, l'emplacement d'export est utilis\u00e9 comme emplacement d'import et l'\u00e9tape de transfert de fichier est ignor\u00e9e.\n"
        + "\n\n"
        + "    Exemples :\n"
        + "        \t emcli migrate_noncdb_to_pdb -migrationMethod=\"DATAPUMP\" -noncdbTargetName=\"SIDB\" -noncdbTargetType=\"oracle_database\" -noncdbHostCreds=\"NON_CDB_HOST_CREDS\" -noncdbDBCreds=\"NON_CDB_DB_CREDS\"  -cdbTargetName=\"CDB_NAME\" -cdbTargetType=\"oracle_database\" -cdbHostCreds=\"CDB_HOST_CREDS\" -cdbDBCreds=\"CDB_DB_CREDS\" -pdbName=\"NEW_PDB\" -useOMF=\"Y\" -pdbAdminName=\"PDBADMIN\" -pdbAdminPassword=\"welcome\" -exportDir=\"/tmp/exp\" -importDir=\"/tmp/imp\" \n"
        + "\n"
        + "        \t emcli migrate_noncdb_to_pdb -migrationMethod=\"PLUG_AS_PDB\" -noncdbTargetName=\"SIDB\" -noncdbTargetType=\"oracle_database\" -noncdbHostCreds=\"NON_CDB_HOST_CREDS\" -noncdbDBCreds=\"NON_CDB_DB_CREDS\"  -cdbTargetName=\"CDB_NAME\" -cdbTargetType=\"rac_database\" -cdbHostCreds=\"CDB_HOST_CREDS\" -cdbDBCreds=\"CDB_DB_CREDS\" -pdbName=\"NEW_PDB\" -useOMF=\"Y\" -pdbAdminName=\"PDBADMIN\" -pdbAdminPassword=\"welcome\"\n"
      }
  };

  /**
   * Override that ListResourceBundle calls when it first needs to resolve a key, turning the
   * returned pairs into its internal lookup table. Later getString or getObject calls on the same
   * bundle instance use that table rather than calling this method again. Keys that are not in the
   * table are not found here, and the ResourceBundle lookup then moves on to any parent bundle it
   * has linked.
   */
  public Object[][] getContents()
  {
    // Returns the static array itself rather than a copy, so every call on any instance hands back
    // the same object. Because of that, any change made to the array through this reference would
    // be seen by every bundle instance that loads its table afterwards.
    return (contents);
  }
}
