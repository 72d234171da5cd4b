/*
 * Supplies the French wording for three message keys of the emcli unplug_pluggable_database verb:
 * the title of its help group, a one-line summary, and the full usage and help text with options,
 * descriptions and example command lines. The only data is a static two-column table of key and
 * text rows. The only behaviour is handing that table to ListResourceBundle through getContents.
 * ListResourceBundle calls getContents lazily on the first lookup and builds its own key map from
 * the rows, and it answers every later getString or getObject call on this bundle from that map.
 * Keys not found here are searched for in the parent bundle.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import java.util.ListResourceBundle;

/**
 * French bundle of client-side messages for the emcli unplug_pluggable_database verb.
 * ResourceBundle lookup picks it when the requested locale has language "fr", by the base name
 * PDBUnplugClientSideMsg plus the "_fr" suffix. The class name must keep that exact form and stay
 * public with a public no-argument constructor, or the lookup falls back to a parent bundle
 * without raising an error.
 */
public class PDBUnplugClientSideMsg_fr extends ListResourceBundle
{
  static final Object[][] contents = {
       {"PDBUNPLUG_HELP_GROUP",   "Verbes de travail de d\u00e9connexion de base de donn\u00e9es pluggable"},
       {"PDBUNPLUG_SUMMARY",  " -- D\u00e9connecter une base de donn\u00e9es pluggable"},
       {"PDBUNPLUG_USAGE",  "emcli unplug_pluggable_database\n\t\t" +
                            "-cdbTargetName=\"Indiquez le nom de la cible de la base de donn\u00e9es Conteneur " +
                            "\u00e0 partir de laquelle d\u00e9connecter la base de donn\u00e9es pluggable\"\n\t\t" +
                            "-cdbTargetType=\"Indiquez le type de la cible de la base de donn\u00e9es Conteneur : " +
                            "- oracle_database, rac_database\"\n\t" +
                            "-cdbHostCreds=\"Indiquez les informations d'identification de l'h\u00f4te sur lequel se " +
                            "trouve la cible de base de donn\u00e9es Conteneur. (owner:name) \"\n\t" +
                            "-cdbTargetCreds=\"Indiquez les informations d'identification de la base de donn\u00e9es " +
                            "Conteneur dans laquelle la base de donn\u00e9es pluggable sera d\u00e9connect\u00e9e. " +
                            "(owner:name)\"\n\t\t" +
                            "-pdbName=\"Indiquez le nom de la base de donn\u00e9es pluggable \u00e0 d\u00e9connecter\"\n\t" +
                            "-walletPassword=\"Si le cryptage transparent des donn\u00e9es est activ\u00e9 pour la base de donn\u00e9es " +
                            "Conteneur, indiquez le mot de passe du portefeuille\"\n\t\t" +
                            "[-unplugPDBToSWLIB=\"Indique que la base de donn\u00e9es pluggable d\u00e9connect\u00e9e doit \u00eatre " +
                            "t\u00e9l\u00e9charg\u00e9e vers la biblioth\u00e8que de logiciels (SWLIB) \"]\n\t\t\t\t" +
                            "[-pdbTemplateNameInSWLIB=\"Si -unplugPDBToSWLIB, indiquez le nom \u00e0 utiliser pour le " +
                            "composant de mod\u00e8le de base de donn\u00e9es pluggable dans SWLIB. \"]\n\t\t" +
                            "[-tempStagingLocation= \"Indiquez le r\u00e9pertoire de travail temporaire pour la copie " +
                            "des fichiers interm\u00e9diaires. S'il n'est pas sp\u00e9cifi\u00e9, l'emplacement par " +
                            "d\u00e9faut est \"C:\\Temp\" sous Windows et \"/tmp\" sous les autres syst\u00e8mes.\"]\n\t\t" +
                            "-unplugPDBTemplateType=\"Indiquez le type de mod\u00e8le de base de donn\u00e9es pluggable" +
                            " -  ARCHIVE, RMAN, XML.\"\n\t\t\t\t" +
                            "[-pdbArchiveLocation=\"Si -unplugPDBTemplateType=ARCHIVE, il s'agit de l'emplacement " +
                            "d'archive qualifi\u00e9 complet portant ce nom de fichier\"]\n\t\t\t\t" +
                            "[-pdbMetadataFile=\"Si -unplugPDBTemplateType=RMAN ou XML, il s'agit du chemin qualifi\u00e9 " +
                            "complet du fichier de m\u00e9tadonn\u00e9es de la base de donn\u00e9es pluggable\"]\n\t\t\t\t" +
                            "[-pdbDatabackup=\"Si -unplugPDBTemplateType=RMAN, il s'agit du chemin qualifi\u00e9 complet de " +
                            "la sauvegarde de fichier de donn\u00e9es de la base de donn\u00e9es pluggable\"]\n\t\t" +
                            "[-walletLocation=\"Indiquez un r\u00e9pertoire o\u00f9 copier le portefeuille de la " +
                            "base de donn\u00e9es pluggable d\u00e9connect\u00e9e\"]\n\n\n" +
                            "\tDescription :\n\t\t\t\tD\u00e9connecte une base de donn\u00e9es pluggable.\n\t" +
                            "Options :\n\t\t-cdbTargetName\n\t\t\t\t\t\tBase de donn\u00e9es Conteneur cible dont " +
                            "la base de donn\u00e9es pluggable va \u00eatre d\u00e9connect\u00e9e. Il doit s'agir " +
                            "d'une cible valide sur Enterprise Manager.\n\t\t" +
                            "-cdbTargetType\n\t\t\t\t\t\tType de base de donn\u00e9es Conteneur cible.\n\t\t" +
                            "-cdbHostCreds\n\t\t\tInformations d'identification de l'h\u00f4te sur lequel se trouve " +
                            "la base de donn\u00e9es Conteneur cible. Il s'agit du nom des informations d'identification " +
                            "enregistr\u00e9es dans Enterprise Manager. Pour indiquer des informations d'identification " +
                            "appartenant \u00e0 un utilisateur autre que celui en cours " +
                            "utilisez le format (owner:name).\n\t\t" +
                            "-cdbTargetCreds\n\t\t\t\t\t\tInformations d'identification de la base de donn\u00e9es " +
                            "Conteneur dans laquelle la base de donn\u00e9es pluggable va \u00eatre d\u00e9connect\u00e9e. " +
                            "Il s'agit du nom des informations d'identification stock\u00e9es dans Enterprise Manager.\n\t\t" +
                            "-pdbName\n\t\t\t\t\t\tNom de la base de donn\u00e9es pluggable \u00e0 d\u00e9connecter.\n\t\t" +
                            "-walletPassword\n\t\t\tMot de passe du portefeuille de cryptage transparent des donn\u00e9es " +
                            "de la base de donn\u00e9es Conteneur. Applicable uniquement si la base de donn\u00e9es est " +
                            "configur\u00e9e avec le cryptage transparent des donn\u00e9es.\n\t\t" +
                            "-unplugPDBToSWLIB\n\t\t\t\t\t\tIndique que la base de donn\u00e9es pluggable d\u00e9connect\u00e9e " +
                            "doit \u00eatre t\u00e9l\u00e9charg\u00e9e vers SWLIB. Si aucune valeur n'est indiqu\u00e9e, la base" +
                            " de donn\u00e9es pluggable d\u00e9connect\u00e9e sera stock\u00e9e dans le syst\u00e8me de fichiers\n\t\t" +
                            "-pdbTemplateNameInSWLIB\n\t\t\t\t\t\tNom d'affichage du mod\u00e8le de la base de donn\u00e9es " +
                            "pluggable d\u00e9connect\u00e9e dans SWLIB. -unplugPDBToSWLIB exige la d\u00e9finition de ce param\u00e8tre.\n\t\t" +
                            "-tempStagingLocation\n\t\t\tIndiquez le r\u00e9pertoire de travail temporaire pour la copie des " +
                            "fichiers interm\u00e9diaires. S'il n'est pas sp\u00e9cifi\u00e9, l'emplacement par d\u00e9faut " +
                            "est \"C:\\Temp\" sous Windows et \"/tmp\" sous les autres syst\u00e8mes. \n\t\t" +
                            "-unplugPDBTemplateType\n\t\t\t\t\t\tCe param\u00e8tre indique le type de mod\u00e8le de base de donn\u00e9es" +
                            " pluggable pour la d\u00e9connexion de la base de donn\u00e9es pluggable.\n\t\t\t\t\t\t" +
                            "Valeurs valides :\n\t\t\t\t\t\t\t\t- ARCHIVE : cette option entra\u00eenera la d\u00e9connexion " +
                            "de la base de donn\u00e9es pluggable en tant qu'archive. Vous ne pouvez pas l'utiliser si la base " +
                            "de donn\u00e9es pluggable se trouve sur ASM\n\t\t\t\t\t\t\t\t- RMAN : cette option entra\u00eenera la " +
                            "d\u00e9connexion de la base de donn\u00e9es pluggable du fichier de m\u00e9tadonn\u00e9es et du fichier" +
                            " de sauvegarde RMAN\n\t\t\t\t\t\t\t\t- XML : cette option entra\u00eenera la d\u00e9connexion de la base de " +
                            "donn\u00e9es pluggable du fichier de m\u00e9tadonn\u00e9es\n\t\t" +
                            "-pdbArchiveLocation\n\t\t\t\t\t\tSi -unplugPDBTemplateType=ARCHIVE, il s'agit de l'emplacement qualifi\u00e9 complet portant ce nom o\u00f9 l'archive sera cr\u00e9\u00e9e.\n\t\t" +
                            "-pdbMetadataFile\n\t\t\t\t\t\tSi -unplugPDBTemplateType=RMAN ou XML, il s'agit de l'emplacement qualifi\u00e9 complet portant ce nom o\u00f9 le fichier de m\u00e9tadonn\u00e9es sera cr\u00e9\u00e9.\n\t\t" +
                            "-pdbDatabackup\n\t\t\t\t\t\tSi -unplugPDBTemplateType=RMAN, il s'agit de l'emplacement qualifi\u00e9 complet portant ce nom o\u00f9 la sauvegarde de fichier de donn\u00e9es RMAN sera cr\u00e9\u00e9e.\n\t\t" +
                            "-walletLocation\n\t\t\tEmplacement de portefeuille de cryptage transparent des donn\u00e9es o\u00f9 copier le portefeuille de la base de donn\u00e9es pluggable d\u00e9connect\u00e9e. " +
                            "Applicable uniquement si la base de donn\u00e9es est configur\u00e9e avec le cryptage transparent des donn\u00e9es.\n\n\t" +
                            " Exemples :\n\t\temcli unplug_pluggable_database -cdbTargetName=db -cdbTargetType=oracle_database -cdbHostCreds=SYSMAN:HOST_CREDS -cdbTargetCreds=SYSMAN:CDB_CREDS -pdbName=db_pdb\n\t\t\t\t\t\t" +
                            "-unplugPDBTemplateType=ARCHIVE -pdbArchiveLocation=/u01/app/unplugged/db_pdb.tar.gz\n\t\t" +
                            "emcli unplug_pluggable_database -cdbTargetName=db -cdbTargetType=oracle_database -cdbHostCreds=HOST_CREDS -cdbTargetCreds=CDB_CREDS " +
                            "-pdbName=db_pdb -walletPassword=welcome -walletLocation=/u01/app/walletLocation\n\t\t\t\t\t\t" +
                            "-unplugPDBTemplateType=RMAN -pdbDatabackup=/u01/app/unplugged/db_pdb.dfb -pdbMetadataFile=/u01/app/unplugged/db_pdb.xml\n\t\t\t\t" +
                            "emcli unplug_pluggable_database -cdbTargetName=db -cdbTargetType=oracle_database -cdbHostCreds=HOST_CREDS -cdbTargetCreds=CDB_CREDS -pdbName=db_pdb\n\t\t\t\t\t\t" +
                            "-unplugPDBTemplateType=XML -pdbMetadataFile=/u01/app/unplugged/db_pdb.xml\n\n"}
  };

  /**
   * Hands ListResourceBundle the shared static table. It does not copy the array, so no code may
   * change the array's elements after the bundle is loaded.
   */
  public Object[][]
  getContents()
  {
    // ListResourceBundle reads these rows once, on the first lookup, and puts them into its own
    // hash map. A null key or value there throws NullPointerException, and if a key appeared twice
    // the later row's value would win. getString then casts the stored value to String, which
    // succeeds for all three values here.
    return contents;
  }
}
