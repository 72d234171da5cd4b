package oracle.sysman.emo.db.pdb.config.emcli;

import java.util.ListResourceBundle;

/**
 * The French version of the resource bundle for the pluggable database creation client-side messages
 */
public class PDBCreateClientSideMsg_fr extends ListResourceBundle
{
    /**
     * Each row pairs a message key with its French text. ListResourceBundle turns these rows into
     * a map on the first lookup. Keys must match those the client code asks for; any key missing
     * here is looked up in the parent bundle for the same base name instead.
     */
    static final Object[][] contents = {
        {"PDBCREATE_HELP_GROUP", "Verbes de travail de cr\u00e9ation de base de donn\u00e9es pluggable"},
        {"PDBCREATE_SUMMARY", " -- Cr\u00e9er une base de donn\u00e9es pluggable"},
        {"PDBCREATE_USAGE",
            "emcli create_pluggable_database\n" +
        "\t\t-cdbTargetName=\"Indiquez le nom de la cible de la base de donn\u00e9es Conteneur pour la cr\u00e9ation de la base de donn\u00e9es pluggable\"\n" +
        "\t\t-cdbTargetType=\"Indiquez le type de la cible de la base de donn\u00e9es Conteneur : - oracle_database, rac_database\"\n" +
        "\t-cdbHostCreds=\"Indiquez les informations d'identification de l'h\u00f4te sur lequel se trouve la cible de base de donn\u00e9es Conteneur. (owner:name) \"\n" +
        "\t[-cdbTargetCreds=\"Indiquez les informations d'identification de la base de donn\u00e9es Conteneur dans laquelle la base de donn\u00e9es pluggable sera cr\u00e9\u00e9e. (owner:name)\"]\n" +
        "\t\t-pdbName=\"Indiquez le nom de la nouvelle base de donn\u00e9es pluggable\"\n" +
        "\t\t[-numOfPdbs=\"Indiquez le nombre de bases de donn\u00e9es pluggables \u00e0 cr\u00e9er\"]\n" +
        "\t-sourceType=\"Type de la base de donn\u00e9es pluggable \u00e0 cr\u00e9er : DEFAULT, UNPLUGGED_PDB, CLONE, PROFILE\"\n" +
        "\t\t[-sourceFromSWLIB=\"Lorsque -sourceType=UNPLUGGED_PDB, indiquez si l'emplacement de vidage est SWLIB ou non. \"]\n" +
        "\t\t[-pdbTemplateInSWLIB=\"Si -sourceFromSWLIB, indiquez l'URN du composant de mod\u00e8le de base de donn\u00e9es pluggable dans SWLIB. \"]\n" +
        "\t[-sourcePDBTempStagingLocation=\"Indiquez un emplacement qualifi\u00e9 complet pour pr\u00e9parer les fichiers temporaires. Si aucune valeur n'est sp\u00e9cifi\u00e9e, la valeur par d\u00e9faut est \"C:\\Temp\" sous Windows et \"/tmp\" pour les autres syst\u00e8mes d'exploitation.\"]\n" +
        "\t\t[-unpluggedPDBType=\"Si -sourceType=UNPLUGGED_PDB, indiquez le type de vidage de la base de donn\u00e9es pluggable : ARCHIVE, RMAN, XML.\"]\n" +
        "\t\t[-sourcePDBArchiveLocation=\"Si -unpluggedPDBType=ARCHIVE, il s'agit d'un emplacement d'archive qualifi\u00e9 complet\"]\n" +
        "\t\t[-sourcePDBMetadataFile=\"Si -unpluggedPDBType=RMAN ou XML, il s'agit du chemin qualifi\u00e9 complet du fichier de m\u00e9tadonn\u00e9es de base de donn\u00e9es pluggable source\"]\n" +
        "\t[-sourcePDBDataBackup=\"Si -unpluggedPDBType=RMAN, il s'agit du chemin qualifi\u00e9 complet du fichier de donn\u00e9es de base de donn\u00e9es pluggable source\"]\n" +
        "\t[-moveDatafiles=\"Si -unpluggedPDBType=XML, les fichiers de donn\u00e9es de la base de donn\u00e9es pluggable source sont transf\u00e9r\u00e9s vers la destination\"]\n" +
        "\t[-excludeStandbys=\"Si -unpluggedPDBType=XML et que 'moveDatafiles' est sp\u00e9cifi\u00e9, la nouvelle base de donn\u00e9es pluggable est exclue des bases de donn\u00e9es Conteneur de secours\"]\n" +
        "\t\t[-sourcePDBName=\"Si -sourceType=CLONE, indiquez le nom d'une base de donn\u00e9es existante qui constitue une cible EM valide\"]\n" +
        "\t[-sourceCDBCreds=\"Si -sourceType=CLONE, indiquez les informations d'identification de la base de donn\u00e9es Conteneur dans laquelle se trouve -sourcePDBName. (owner:name)\"]\n" +
        "\t[-pdbAdminCreds=\"Nom des informations d'identification de la base de donn\u00e9es pluggable avec un r\u00f4le d'administrateur. (owner:name)\"]\n" +
        "\t\t[-useOMF=\"Indique si les fichiers de donn\u00e9es sont stock\u00e9s \u00e0 l'emplacement OMF\"]\n" +
        "\t\t[-sameAsSource=\"Indique que les fichiers de donn\u00e9es de la nouvelle base de donn\u00e9es pluggable peuvent \u00eatre stock\u00e9s au m\u00eame endroit que ceux de la base de donn\u00e9es Conteneur source\"]\n" +
        "\t\t[-newPDBFileLocation=\"Indiquez l'emplacement de stockage des fichiers de donn\u00e9es de la base de donn\u00e9es pluggable cr\u00e9\u00e9e.\"]\n" +
        "\t\t[-createAsClone=\"Si -sourceType=UNPLUGGED_PDB et que createAsClone est indiqu\u00e9, la base de donn\u00e9es pluggable sera cr\u00e9\u00e9e sous la forme d'un clone.\"]\n" +
        "\t\t[-lockAllUsers=\"Si -sourceType=UNPLUGGED_PDB et si lockAllUsers est sp\u00e9cifi\u00e9, tous les utilisateurs de la nouvelle base de donn\u00e9es pluggable seront verrouill\u00e9s.\"]\n" +
        "\t[-noUserTablespace=\"Indique que la nouvelle base de donn\u00e9es pluggable par d\u00e9faut ne sera pas cr\u00e9\u00e9e \u00e0 l'aide du tablespace USERS.\"]\n" +
        "\t[-useSnapClone=\"Si -sourceType est 'CLONE', indiquez si Snap Clone doit \u00eatre utilis\u00e9 pour le clonage\"]\n" +
        "\t[-sourceCDBHostCreds=\"Si -sourceType est 'CLONE' et que -useSnapClone est indiqu\u00e9, il s'agit des informations d'identification d'h\u00f4te pour la base de donn\u00e9es Conteneur source. (owner:name)\"]\n" +
        "\t[-mountPointPrefix=\"Si -sourceType est 'CLONE' et que -useSnapClone est indiqu\u00e9, il s'agit du pr\u00e9fixe de point de montage pour les volumes clones\"]\n" +
        "\t[-writableSpace=\"Si -sourceType est 'CLONE' et que -useSnapClone est indiqu\u00e9, il s'agit de l'espace accessible en \u00e9criture (en Go) pour les volumes clones\"]\n" +
        "\t[-saveProfile=\"Si -sourceType est 'CLONE' et que -useSnapClone est indiqu\u00e9, -saveProfile permet d'enregistrer le clich\u00e9 cr\u00e9\u00e9 en tant que profil\"]\n" +
        "\t[-profileName=\"Si -saveProfile est indiqu\u00e9, -profileName est obligatoire\"]\n" +
        "\t[-profileLocation=\"Si -saveProfile est indiqu\u00e9, -profileLocation est obligatoire\"]\n" +
        "\t[-profileURN=\"Si -sourceType est 'PROFILE', -profileURN est obligatoire\"]\n" +
        "\t[-privHostCreds=\"Si -sourceType est 'CLONE' et que -useSnapClone est indiqu\u00e9, il s'agit des informations d'identification d'h\u00f4te avec privil\u00e8ges pour monter les volumes aux emplacements indiqu\u00e9s. (owner:name)\"]\n" +
        "\t[-srcWalletPwd=\"Si -sourceType est UNPLUGGED_PDB et si le cryptage transparent des donn\u00e9es est activ\u00e9 pour la base de donn\u00e9es Conteneur source, indiquez le mot de passe du portefeuille\"]\n" +
        "\t[-srcWalletLocation=\"Si -sourceType est UNPLUGGED_PDB et si le cryptage transparent des donn\u00e9es est activ\u00e9 pour la base de donn\u00e9es Conteneur source, indiquez l'emplacement du portefeuille\"]\n" +
        "\t[-walletPwd=\"Si le cryptage transparent des donn\u00e9es est activ\u00e9 pour la base de donn\u00e9es Conteneur de destination, indiquez le mot de passe du portefeuille\"]\n" +
        "\t[-srcDbLink=\"Si -sourceType est 'CLONE', il s'agit du lien de base de donn\u00e9es\"]\n" +
        "\n\n" +
        "\tDescription :\n" +
        "\t\t\t\tCr\u00e9er une base de donn\u00e9es pluggable.\n" +
        "\tOptions :\n" +
        "\t\t-cdbTargetName\n" +
        "\t\t\t\t\t\tBase de donn\u00e9es Conteneur cible pour laquelle la base de donn\u00e9es pluggable va \u00eatre cr\u00e9\u00e9e. Il doit s'agir d'une cible valide sur Enterprise Manager.\n" +
        "\t\t-cdbTargetType\n" +
        "\t\t\t\t\t\tType de base de donn\u00e9es Conteneur cible.\n" +
        "\t\t-cdbHostCreds\n" +
        "\t\t\tInformations d'identification de l'h\u00f4te sur lequel se trouve la base de donn\u00e9es Conteneur cible. Il s'agit du nom des informations d'identification enregistr\u00e9es dans Enterprise Manager. Pour indiquer des informations d'identification appartenant \u00e0 un utilisateur autre que celui en cours utilisez le format (owner:name).\n" +
        "\t\t-cdbTargetCreds\n" +
        "\t\t\tInformations d'identification de la base de donn\u00e9es Conteneur dans laquelle la base de donn\u00e9es pluggable va \u00eatre cr\u00e9\u00e9e. Il s'agit du nom des informations d'identification stock\u00e9es dans Enterprise Manager.\n" +
        "\t\t-pdbName\n" +
        "\t\t\t\t\t\tNom de la base de donn\u00e9es pluggable \u00e0 cr\u00e9er. Il fonctionne comme un pr\u00e9fixe lorsque vous cr\u00e9ez plusieurs bases de donn\u00e9es pluggables, et il est suivi d'un num\u00e9ro de s\u00e9quence pour g\u00e9n\u00e9rer le nom de la base de donn\u00e9es pluggable <pdbName>#\n" +
        "\t\t-numOfPdbs\n" +
        "\t\t\t\t\t\tNombre total de bases de donn\u00e9es pluggables \u00e0 cr\u00e9er. Un maximum de 252 nouvelles bases de donn\u00e9es pluggables est autoris\u00e9 dans une base de donn\u00e9es Conteneur. Si ce nombre n'est pas indiqu\u00e9, la valeur par d\u00e9faut (1) est appliqu\u00e9e. \n" +
        "\t\t-sourceType\n" +
        "\t\t\t\t\t\tType de base de donn\u00e9es pluggable \u00e0 cr\u00e9er.\n" +
        "\t\t\t\t\t\tValeurs valides :\n" +
        "\t\t\t\t\t\t\t\t- DEFAULT : cette option entra\u00eenera la cr\u00e9ation d'une base de donn\u00e9es pluggable \u00e0 partir de la base de donn\u00e9es pluggable d'origine\n" +
        "\t\t\t\t\t\t\t\t- UNPLUGGED_PDB : cette option entra\u00eenera la cr\u00e9ation d'une base de donn\u00e9es pluggable \u00e0 partir d'un fichier dump existant d'une base de donn\u00e9es d\u00e9connect\u00e9e, comme une archive ou un ensemble de fichiers RMAN, ou \u00e0 partir d'un fichier XML\n" +
        "\t\t\t\t\t\t\t\t- CLONE : cette option entra\u00eenera la cr\u00e9ation d'une base de donn\u00e9es pluggable \u00e0 partir d'une base de donn\u00e9es pluggable existante\n" +
        "\t\t\t\t- PROFILE : cette option entra\u00eenera la cr\u00e9ation d'une base de donn\u00e9es pluggable \u00e0 partir d'un profil de base de donn\u00e9es pluggable existant\n" +
        "\t\t-sourceFromSWLIB\n" +
        "\t\t\t\t\t\tSi -sourceType=UNPLUGGED_PDB et si le fichier dump est disponible dans la biblioth\u00e8que de logiciels, vous devez configurer cet indicateur.\n" +
        "\t\t-pdbTemplateInSWLIB\n" +
        "\t\t\t\t\t\tSi -sourceFromSWLIB, indiquez l'URN valide du mod\u00e8le de base de donn\u00e9es pluggable dans SWLIB.\n" +
        "\t\t-sourcePDBTempStagingLocation\n" +
        "\t\t\tIndiquez un emplacement qualifi\u00e9 complet pour pr\u00e9parer les fichiers temporaires. Si aucune valeur n'est sp\u00e9cifi\u00e9e, la valeur par d\u00e9faut est \"C:\\Temp\" sous Windows et \"/tmp\" pour les autres syst\u00e8mes d'exploitation. Les fichiers seront supprim\u00e9s apr\u00e8s l'op\u00e9ration\n" +
        "\t\t-unpluggedPDBType\n" +
        "\t\t\t\t\t\tSi -sourceType=UNPLUGGED_PDB et si le fichier dump provient du syst\u00e8me de fichiers, ce param\u00e8tre indique le type de fichier dump \u00e0 utiliser.\n" +
        "\t\t\t\t\t\tValeurs valides :\n" +
        "\t\t\t\t\t\t\t\t- ARCHIVE : cette option entra\u00eenera la cr\u00e9ation d'une base de donn\u00e9es pluggable \u00e0 partir d'une archive de base de donn\u00e9es pluggable existante\n" +
        "\t\t\t\t\t\t\t\t- RMAN : cette option entra\u00eenera la cr\u00e9ation d'une base de donn\u00e9es pluggable \u00e0 partir d'un ensemble de fichiers RMAN existant\n" +
        "\t\t\t\t\t\t\t\t- XML : cette option entra\u00eenera la cr\u00e9ation d'une base de donn\u00e9es pluggable \u00e0 partir du fichier de m\u00e9tadonn\u00e9es\n" +
        "\t\t-sourcePDBArchiveLocation\n" +
        "\t\t\t\t\t\tSi -unpluggedPDBType=ARCHIVE, il s'agit de l'emplacement qualifi\u00e9 complet de l'archive de base de donn\u00e9es pluggable.\n" +
        "\t\t-sourcePDBMetadataFile\n" +
        "\t\t\t\t\t\tSi -unpluggedPDBType=RMAN ou XML, il s'agit de l'emplacement qualifi\u00e9 complet du fichier de m\u00e9tadonn\u00e9es.\n" +
        "\t\t-sourcePDBDataBackup\n" +
        "\t\t\t\t\t\tSi -unpluggedPDBType=RMAN, il s'agit de l'emplacement qualifi\u00e9 complet de la sauvegarde de fichier de donn\u00e9es.\n" +
        "\t\t-moveDatafiles\n" +
        "\t\t\tSi -unpluggedPDBType a la valeur XML, cette option indique que les fichiers de donn\u00e9es de la base de donn\u00e9es pluggable source doivent \u00eatre d\u00e9plac\u00e9s vers la destination.\n" +
        "\t\t-excludeStandbys\n" +
        "\t\t\tSi -unpluggedPDBType a la valeur XML et que 'moveDatafiles' est sp\u00e9cifi\u00e9, cette option entra\u00eenera l'exclusion de la nouvelle base de donn\u00e9es pluggable de toutes les bases de donn\u00e9es Conteneur de secours.\n" +
        "\t\t-sourcePDBName\n" +
        "\t\t\t\t\t\tSi -sourceType=CLONE, ce param\u00e8tre indique le nom de la base de donn\u00e9es pluggable \u00e0 partir de laquelle sera clon\u00e9e la nouvelle base de donn\u00e9es pluggable. Il doit s'agir d'une cible valide dans Enterprise Manager.\n" +
        "\t\t-sourceCDBCreds\n" +
        "\t\t\tSi -sourceType est sp\u00e9cifi\u00e9 en tant que clone, indiquez les informations d'identification de la base de donn\u00e9es Conteneur sur laquelle -sourcePDBName est pr\u00e9sent. Il s'agit du nom des informations d'identification stock\u00e9es dans Enterprise Manager.\n" +
        "\t\t-useOMF\n" +
        "\t\t\t\t\t\tLa destination des fichiers de donn\u00e9es de la nouvelle base de donn\u00e9es pluggable sera l'emplacement OMF. Cette condition n'est valide que si la base de donn\u00e9es Conteneur source est OMF.\n" +
        "\t\t-sameAsSource\n" +
        "\t\t\t\t\t\tLa destination des fichiers de donn\u00e9es de la nouvelle base de donn\u00e9es pluggable sera la m\u00eame que celle de la base de donn\u00e9es Conteneur. Si vous cr\u00e9ez plusieurs bases de donn\u00e9es pluggables, cette option n'est pas valide.\n" +
        "\t\t-newPDBFileLocation\n" +
        "\t\t\t\t\t\tDestination des fichiers de donn\u00e9es de la nouvelle base de donn\u00e9es pluggable.\n" +
        "\t\t-pdbAdminCreds\n" +
        "\t\t\tNouvelles informations d'identification administrateur de la base de donn\u00e9es pluggable. Ce param\u00e8tre est obligatoire si la source de la nouvelle base de donn\u00e9es pluggable est DEFAULT. Pour les autres options, il est facultatif.\n" +
        "\t\t-createAsClone\n" +
        "\t\t\t\t\t\tCet indicateur d\u00e9termine si la nouvelle base de donn\u00e9es pluggable doit \u00eatre cr\u00e9\u00e9e en tant que clone, lorsque -sourcePDBType=UNPLUGGED_PDB est utilis\u00e9 par d\u00e9faut en cas de cr\u00e9ation de plusieurs bases de donn\u00e9es pluggables.\n" +
        "\t\t-lockAllUsers\n" +
        "\t\t\t\t\t\tCet indicateur d\u00e9termine si tous les utilisateurs doivent \u00eatre verrouill\u00e9s lorsque -sourcePDBType=UNPLUGGED_PDB.\n" +
        "\t\t-noUserTablespace\n" +
        "\t\t\tCet indicateur d\u00e9termine si la nouvelle base de donn\u00e9es pluggable par d\u00e9faut doit \u00eatre cr\u00e9\u00e9e sans le tablespace USER. Il est appliqu\u00e9 uniquement si le param\u00e8tre -sourceType est d\u00e9fini sur DEFAULT.\n" +
        "\t\t-useSnapClone\n" +
        "\t\t\tCet indicateur d\u00e9termine si Snap Clone peut \u00eatre utilis\u00e9 pour le clonage de la base de donn\u00e9es pluggable. Il est appliqu\u00e9 uniquement si -sourceType est CLONE.\n" +
        "\t\t-sourceCDBHostCreds\n" +
        "\t\t\tIl s'agit des informations d'identification d'h\u00f4te permettant d'obtenir les informations de stockage de la base de donn\u00e9es Conteneur source. Elles sont appliqu\u00e9es uniquement si -sourceType est CLONE et que -useSnapClone est indiqu\u00e9.\n" +
        "\t\t-mountPointPrefix\n" +
        "\t\t\tIl s'agit du pr\u00e9fixe de point de montage pour les volumes clones. Il est appliqu\u00e9 uniquement si -sourceType est CLONE et que -useSnapClone est indiqu\u00e9.\n" +
        "\t\t-writableSpace\n" +
        "\t\t\tIl s'agit de l'espace accessible en \u00e9criture (en Go) pour les volumes clones. Il est appliqu\u00e9 uniquement si -sourceType est CLONE et que -useSnapClone est indiqu\u00e9.\n" +
        "\t\t-saveProfile\n" +
        "\t\t\tCette option permet d'enregistrer dans un profil le clich\u00e9 cr\u00e9\u00e9 pour la base de donn\u00e9es pluggable source. Elle sera uniquement appliqu\u00e9e si -sourceType est CLONE et que -useSnapClone est indiqu\u00e9.\n" +
        "\t\t-profileName\n" +
        "\t\t\tCe param\u00e8tre indique le nom du profil \u00e0 cr\u00e9er. Il sera uniquement appliqu\u00e9 si -saveProfile est indiqu\u00e9.\n" +
        "\t\t-profileLocation\n" +
        "\t\t\tCe param\u00e8tre indique l'emplacement de la biblioth\u00e8que de logiciels dans lequel le profil cr\u00e9\u00e9 sera enregistr\u00e9. Il sera uniquement appliqu\u00e9 si -saveProfile est indiqu\u00e9.\n" +
        "\t\t-profileURN\n" +
        "\t\t\tCe param\u00e8tre indique l'URN du profil \u00e0 partir duquel la base de donn\u00e9es pluggable sera cr\u00e9\u00e9e. Il sera uniquement appliqu\u00e9 si -sourceType est PROFILE.\n" +
        "\t\t-privHostCreds\n" +
        "\t\t\tIl s'agit des informations d'identification d'h\u00f4te avec privil\u00e8ges permettant de monter les volumes aux emplacements indiqu\u00e9s. Elles sont appliqu\u00e9es uniquement si -sourceType est CLONE et que -useSnapClone est indiqu\u00e9.\n" +
        "\t\t-srcWalletPwd\n" +
        "\t\t\tMot de passe du portefeuille de cryptage transparent des donn\u00e9es de la base de donn\u00e9es Conteneur source. Applicable uniquement si -sourceType est UNPLUGGED_PDB et que la base de donn\u00e9es est configur\u00e9e avec le cryptage transparent des donn\u00e9es.\n" +
        "\t\t-srcWalletLocation\n" +
        "\t\t\tIl s'agit de l'emplacement de la cl\u00e9 de portefeuille export\u00e9e de la base de donn\u00e9es pluggable dans la base de donn\u00e9es Conteneur source. Applicable uniquement si -sourceType est UNPLUGGED_PDB et si la base de donn\u00e9es est configur\u00e9e avec le cryptage transparent des donn\u00e9es.\n" +
        "\t\t-walletPwd\n" +
        "\t\t\tMot de passe du portefeuille de cryptage transparent des donn\u00e9es de la base de donn\u00e9es Conteneur. Applicable uniquement si la base de donn\u00e9es est configur\u00e9e avec le cryptage transparent des donn\u00e9es.\n" +
        "\t\t-srcDbLink\n" +
        "\t\t\tNom du lien de base de donn\u00e9es. Applicable uniquement si -sourceType est CLONE et si le clonage est effectu\u00e9 vers une autre base de donn\u00e9es Conteneur.\n" +
        "\n" +
        "\t Exemples :\n" +
        "\t\t\t\temcli create_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -pdbName=pdb -sourceType=UNPLUGGED_PDB -unpluggedPDBType=ARCHIVE  -sourcePDBArchiveLocation=/u01/app/oracle/product/12.1.0/dbhome_2/assistants/dbca/templates/a.tar.gz\n" +
        "\t\t\t-cdbHostCreds=HOST_CREDS -cdbTargetCreds=DBSNMP -newPDBFileLocation=/u01/app/oradata/pdb -pdbAdminCreds=pdb_creds -lockAllUsers -srcWalletPwd=welcome12 -srcWalletLocation=/u01/walletlocation/ewallet_PDB_timestamp.p12 -walletPwd=welcome56\n" +
        "\t\temcli create_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -pdbName=pdb -numOfPdbs=1 -sourceType=CLONE -cdbHostCreds=SYSMAN:HOST_CREDS -cdbTargetCreds=SYSMAN:DBSNMP -sourcePDBName=source_pdb -sourceCDBCreds=CDB_SYS_CREDS -useSnapClone \n" +
        "\t\t\t-srcCDBHostCreds=SYS -mountPointPrefix=/mount/point/prefix -writableSpace=1 -sourcePDBTempStagingLocation=/tmp -privHostCreds=HOST_SUDO -saveProfile -profileName=PROFILENAME -profileLocation=MyProfiles\n" +
        "\t\temcli create_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -pdbName=pdb -numOfPdbs=1 -sourceType=PROFILE -cdbHostCreds=HOST_CREDS -cdbTargetCreds=DBSNMP\n" +
        "\t\t\t-mountPointPrefix=/mount/point/prefix -writableSpace=1 -sourcePDBTempStagingLocation=/tmp -privHostCreds=HOST_SUDO -profileURN=oracle:defaultService:em:provisioning:1:PROFILE:URN:RANDOM:0.1\n" +
        "\t\t\t\temcli create_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -pdbName=pdb -numOfPdbs=2 -sourceType=UNPLUGGED_PDB -unpluggedPDBType=RMAN  -sourcePDBMetadataFile=/u01/app/oracle/product/12.1.0/dbhome_2/assistants/dbca/templates/a.xml\n" +
        "\t\t\t-sourcePDBDataBackup=/u01/app/oracle/product/12.1.0/dbhome_2/assistants/dbca/templates/a.dfb -cdbHostCreds=HOST_CREDS -cdbTargetCreds=DBSNMP -newPDBFileLocation=/u01/app/oradata/pdb -pdbAdminCreds=pdb_creds -createAsClone\n" +
        "\t\temcli create_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -cdbHostCreds=HOST_CREDS -cdbTargetCreds=CDB_SYS_CREDS -pdbName=pdb -sourceType=CLONE -sourcePDBName=source_pdb -sourceCDBCreds=CDB_SYS_CREDS -useSnapClone -srcCDBHostCreds=HOST_CREDS\n" +
        "\t\t\t-mountPointPrefix=/oracle -writableSpace=1 -sourcePDBTempStagingLocation=/tmp -privHostCreds=ROOT_CREDS\n"
        },

    };

    /**
     * ListResourceBundle calls this to get the key/value rows it loads. It returns the shared
     * static array itself, so every instance of this bundle sees the same rows.
     */
    public Object[][] getContents()
    {
        // Each value here is a String, which lets getString return it without a
        // ClassCastException. ListResourceBundle throws a NullPointerException when it loads a row
        // whose key or value is null. If a key appears twice, the later row replaces the earlier
        // one in the lookup map. Because the map is built from this array once per bundle
        // instance, changing a row of contents after that instance's first lookup does not change
        // what that instance returns.
        return contents;
    }
}
