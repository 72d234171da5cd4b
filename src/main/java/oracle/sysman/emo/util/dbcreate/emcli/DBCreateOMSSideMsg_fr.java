/*
 * Supplies the French texts for the database-creation command's user messages as a
 * java.util.ListResourceBundle. Each row of one static table pairs a lookup key with its message,
 * and getContents hands that table to the ResourceBundle machinery. Callers that load the bundle
 * for a French locale through ResourceBundle.getBundle read the messages by key. Rows holding {0}
 * or {1} are templates whose slots a caller fills. SUBMITTED ends in a colon and a space with no
 * slot, so the execution ID has to be appended after it. CDB_PDB_OPTIONS_ERROR breaks onto a
 * second line at its newline escape.
 */
package oracle.sysman.emo.util.dbcreate.emcli;

import java.util.ListResourceBundle;

/**
 * Keeps no per-instance state, because every instance reads the one static table. That lets
 * ResourceBundle.getBundle create and cache it through the implicit public no-argument
 * constructor. The _fr suffix is what ties the class to French locales in the bundle lookup. A
 * request for fr_CA, for example, tries a class with that fuller suffix first and then falls back
 * to this one. A key missing here is looked up in the parent bundle.
 */
public class DBCreateOMSSideMsg_fr extends ListResourceBundle
{
    /**
     * Each row is a two-element array, with the key first and the message second. Every message is
     * a String, so getString returns it without a ClassCastException. Accented letters are written
     * as Unicode escapes, which the compiler converts before parsing, so the source stays plain
     * ASCII. Rows with a {0} slot double their apostrophes, as in d''identification. Under
     * java.text.MessageFormat a single apostrophe opens a quoted span that would swallow the slot,
     * and the doubled form prints as one apostrophe. Rows without slots keep single apostrophes,
     * so they read correctly only when shown unformatted.
     */
    static final Object[][] contents = {{"PARAMS_MISSING","Param\u00e8tres obligatoires manquants."},
    {"INVALID_NAMED_HOST_CREDS","Informations d'identification d'h\u00f4te non valides"},
    {"INVALID_NAMED_DB_CREDS","Informations d'identification de base de donn\u00e9es non valides"},
  {"SUBMITTED","Travail Cr\u00e9er une base de donn\u00e9es soumis. ID d'ex\u00e9cution de la proc\u00e9dure : "},
    {"SUBMIT_ERROR","Erreur lors de la soumission du travail de cr\u00e9ation de base de donn\u00e9es."},
    {"ERROR","Erreur"},
    {"SERVERPOOL_REQD","Indiquez le pool de serveurs pour cr\u00e9er une base de donn\u00e9es g\u00e9r\u00e9e des r\u00e8gles."},
    {"SERVERPOOL_INVALID","Le nom du pool de serveurs ne peut \u00eatre ni G\u00e9n\u00e9rique ni Libre."},
    {"SPECIFY_CLUSTER","Indiquez le nom de cluster pour la cr\u00e9ation de la base de donn\u00e9es RAC."},
    {"SPECIFY_HOST","Indiquez le nom des h\u00f4tes pour la cr\u00e9ation de la base de donn\u00e9es."},
    {"INVALID_HOST","La cible d'h\u00f4te indiqu\u00e9e n'existe pas."},
    {"VERSION_NOT_DETERMINED","Impossible de d\u00e9terminer la version du r\u00e9pertoire de base Oracle."},
    {"INVALID_HOST_CRED","Les informations d'identification de la cible d'h\u00f4te indiqu\u00e9es n'existent pas."},
    {"SPECIFY_SERVICE","Indiquez le nom de service pour la base de donn\u00e9es RAC One Node."},
    {"INVALID_DB_CRED","Les informations d''identification \u00e0 la base de donn\u00e9es indiqu\u00e9es pour l''utilisateur {0} n''existent pas."},
 {"VERSION_MISMATCH","La version du mod\u00e8le est incompatible avec la version du r\u00e9pertoire de base Oracle. Indiquez un mod\u00e8le compatible avec ce r\u00e9pertoire de base Oracle."},
    {"INVALID_CLUSTER","Le nom de cluster indiqu\u00e9 n'est pas valide. Aucun h\u00f4te n'est associ\u00e9 \u00e0 cette cible de cluster."},
    {"SWLIB_PARAMS_REQUIRED","Indiquer le param\u00e8tre '-templateStageLocation'"}, 
    {"SWLIB_PARAMS_REQUIRED_PDB", "Sp\u00e9cifiez le param\u00e8tre -sourcePDBTempStagingLocation"},
    {"INVALID_GLOBAL_DB_NAME", "Nom global de la base de donn\u00e9es non valide"},
    {"INVALID_DB_UNIQUE_NAME", "Nom de base de donn\u00e9es non valide"},
    {"INVALID_SID_NAME", "SID non valide"},
    {"NO_DB_PLUGIN", "Aucun module d'extension de base de donn\u00e9es Oracle d\u00e9ploy\u00e9"},
    {"SID_ALREADY_EXISISTING", "Une base de donn\u00e9es avec le SID indiqu\u00e9 existe d\u00e9j\u00e0 sur l'h\u00f4te."},
    {"DB_NAME_ALREADY_EXISISTING", "Une base de donn\u00e9es avec le nom global de base de donn\u00e9es indiqu\u00e9 existe d\u00e9j\u00e0 dans le cluster"},
    {"INVALID_NEW_LISTENER_PARAMETER", "Param\u00e8tre de nouveau processus d'\u00e9coute non valide."},
    {"INVALID_NEW_LISTENER", "Le nom ou le port du nouveau processus d'\u00e9coute est d\u00e9j\u00e0 utilis\u00e9 par l'un des processus d'\u00e9coute de l'h\u00f4te."},
    {"INVALID_NEW_SERVERPOOL_PARAMETER", "Param\u00e8tre de pool de serveurs non valide."},
    {"NEW_SERVERPOOL_EXISTING_SERVERPOOL", "Le nouveau pool de serveurs ne peut pas \u00eatre indiqu\u00e9 avec l'option '-serverPoolList' et inversement."},
    {"INVALID_EXISTING_SERVERPOOL", "Le nom de pool de serveurs n'existe pas. Modifiez-le ou cr\u00e9ez-en un \u00e0 l'aide de l'option '-newServerPool'."},
    {"INVALID_NEW_SERVERPOOL", "Le nom du nouveau pool de serveurs existe d\u00e9j\u00e0. Entrez-en un autre et r\u00e9ex\u00e9cutez l'op\u00e9ration."},
    {"NEW_SERVERPOOL_CARDINALITY_INVALID", "La cardinalit\u00e9 de pool de serveurs doit \u00eatre un entier positif valide sup\u00e9rieur \u00e0 0 et inf\u00e9rieur ou \u00e9gal au nombre de cibles d'h\u00f4te du cluster."},
    {"NEW_SERVERPOOL_CARDINALITY_MUST_BE_NUMERIC", "La cardinalit\u00e9 doit \u00eatre un entier positif valide sup\u00e9rieur \u00e0 0"},
    {"INVALID_NODE", "Le nom de noeud indiqu\u00e9 n'existe pas"},
    {"INVALID_CUST_VAR","La d\u00e9claration de variable personnalis\u00e9e est incorrecte. V\u00e9rifiez-la et resoumettez-la. Syntaxe : name=value,..." },
    {"INVALID_OPTION_CUST_VARS","Les variables personnalis\u00e9es ne sont pas prises en charge pour la version 12.1.0.1.0." },
    {"PDB_ARCHIVE_PARAMS_REQUIRED","Emplacement d'archive non valide" },
    {"SOURCE_PDB_REQUIRED","Base de donn\u00e9es pluggable source obligatoire" },
    {"SOURCE_PDB_CREDS_REQUIRED","Informations d'identification de base de donn\u00e9es pluggable source obligatoires" },
    {"PDB_FILE_LOCATION_REQUIRED","L'emplacement de destination du fichier de base de donn\u00e9es pluggable est obligatoire" },
    {"PDB_FILE_SET_REQUIRED","L'emplacement d'ensemble de fichiers de base de donn\u00e9es pluggable est obligatoire"},
    {"MAX_PDB_COUNT_EXCEEDED", "Nombre maximal de bases de donn\u00e9es pluggables autoris\u00e9es dans une base de donn\u00e9es Conteneur : 252. {0} contient d\u00e9j\u00e0 {1} bases de donn\u00e9es pluggables."},
    {"PDB_COUNT_ERROR", "Le nombre de bases de donn\u00e9es pluggables doit \u00eatre un entier positif compris entre 1 et 252"},
    {"PDB_NAME_ERROR", "Le nom de base de donn\u00e9es pluggable doit contenir entre 1 et 30 caract\u00e8res. Il doit commencer par un caract\u00e8re alphab\u00e9tique et il ne peut comporter que des lettres, des chiffres et le caract\u00e8re '_'."},
    {"PDB_NAME_EXISTS_ERROR", "La base de donn\u00e9es pluggable nomm\u00e9e \"{0}\" existe d\u00e9j\u00e0"},
    {"PDB_GDB_NAME_MATCH", "Le nom de base de donn\u00e9es pluggable ne peut pas \u00eatre identique au nom de base de donn\u00e9es Conteneur."},
    {"PDB_ADMIN_CREDS_REQUIRED", "Si vous cr\u00e9ez une base de donn\u00e9es pluggable avec l'option DEFAULT, vous devez fournir les informations d'identification administrateur de la base de donn\u00e9es pluggable."},
    {"INVALID_CDB_TARGET", "Nom de cible de base de donn\u00e9es Conteneur non valide : {0}"},
    {"PDB_XML_REQUIRED", "option sourcePDBMetadataFile obligatoire."},
    {"CDB_NOT_OMF", "La base de donn\u00e9es Conteneur source n'est pas de type OMF. Vous ne pouvez utiliser useOMF que si la base de donn\u00e9es Conteneur source est de type OMF."},
    {"SAME_AS_SOURCE_NOT_FOR_MULTI_PDB", "Vous ne pouvez pas utiliser l'option sameAsSource pour plusieurs bases de donn\u00e9es pluggables."},
    {"SWLIB_NO_ATTACHMENT_ERROR", "La cr\u00e9ation de base de donn\u00e9es pluggable \u00e0 l'aide du fichier de m\u00e9tadonn\u00e9es de la biblioth\u00e8que de logiciels (SWLIB) requiert l'ajout du mod\u00e8le en tant que pi\u00e8ce jointe au composant SWLIB."},
    {"DUMP_TYPE_REQUIRED", "unpluggedPDBType est obligatoire si UNPLUGGED_PDB provient du syst\u00e8me de fichiers"},
    {"INVALID_DUMP_TYPE", "Valeur non valide pour unpluggedPDBType. Valeurs valides : ARCHIVE, RMAN et XML."},
    {"INVALID_SRC_PDB", "Impossible d''identifier la base de donn\u00e9es Conteneur pour la base de donn\u00e9es pluggable source : {0}"},
    {"MOUNT_POINT_PREFIX_REQUIRED", "Sp\u00e9cifiez le param\u00e8tre '-mountPointPrefix'. "},
    {"WRITABLE_SPACE_REQUIRED", "Sp\u00e9cifiez le param\u00e8tre '-writableSpace'. "},
    {"PRIV_HOST_CREDS", "Sp\u00e9cifiez le param\u00e8tre '-privHostCreds'. "},
    {"INVALID_PDB_TARGET", "Impossible de cloner la base de donn\u00e9es pluggable indiqu\u00e9e \u00e0 l'aide de Snap Clone car celle-ci n'est pas compatible avec la fonctionnalit\u00e9 Snap Clone."},
    {"SRC_CDB_HOST_CREDS_REQUIRED", "Sp\u00e9cifiez le param\u00e8tre '-srcCDBHostCreds'. "},
    {"SWLIB_TEMPLATE_PARSE_ERROR", "Fichier de mod\u00e8le non valide. Le mod\u00e8le mentionn\u00e9 n'a pas le format attendu."},
    {"SRC_CDB_HOST_CREDS_REQUIRED", "Sp\u00e9cifiez le param\u00e8tre '-srcCDBHostCreds'. "},
    {"CDB_PDB_OPTIONS_ERROR", "Les options associ\u00e9es \u00e0 une base de donn\u00e9es Conteneur ne peuvent pas \u00eatre utilis\u00e9es avec le mod\u00e8le cit\u00e9. Ex\u00e9cutez emcli sans ces options. \n Si le mod\u00e8le de base de donn\u00e9es contient des informations sur des bases de donn\u00e9es pluggables/de conteneur, celles-ci seront cr\u00e9\u00e9es par d\u00e9faut."},
    {"PDB_INVALID_OPTION", "L'option -createDefaultPDB peut uniquement \u00eatre indiqu\u00e9e si l'option -isCDB est utilis\u00e9e."},
    {"MULTI_PDB_NOT_SUPPORTED", "Il n'est pas possible de cr\u00e9er plusieurs bases de donn\u00e9es pluggables lorsque l'option -moveDatafiles est sp\u00e9cifi\u00e9e."},
    {"EXCLUDE_STANDBYS_NOT_APPLICABLE", "L'option -excludeStandbys n'est applicable que si l'option -moveDatafiles est sp\u00e9cifi\u00e9e."},
    {"MEM_MGMT_TOTAL_MEM_REQUIRED","Indiquer le param\u00e8tre '-memoryMgmtTotalMemory'"},
    {"MEM_MGMT_TOTAL_SGA_REQUIRED","Indiquer le param\u00e8tre '-memoryMgmtTotalSga'"},
    {"MEM_MGMT_TOTAL_PGA_REQUIRED","Indiquer le param\u00e8tre '-memoryMgmtTotalPga'"},
    {"MEM_MGMT_TYPE_INVALID", "Valeur non valide pour memoryMgmtType. Valeurs valides : MANUAL, AMM et ASMM."},
  
  };

    /**
     * This abstract method is the one member a ListResourceBundle subclass has to supply.
     * ListResourceBundle calls it when a key is first requested, not on every lookup, and loads
     * the rows into its own lookup table. Later getString and getObject calls read that table.
     */
    @Override
    public Object[][] getContents()
    {
        // Hands back the class's own static array with no copy made here, so every instance and
        // every caller sees the same rows.
        return contents;
    }
}
