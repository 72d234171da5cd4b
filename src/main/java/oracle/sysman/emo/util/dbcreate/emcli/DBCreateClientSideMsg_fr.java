/*
 * Supplies French text for a command-line client's database-creation verb through Java's
 * ListResourceBundle mechanism. A static table of key/value rows holds three entries: a help group
 * title, a one-line summary, and a long usage text that lists every option with a description and
 * examples. getContents hands that table to the bundle base class, which resolves keys against it
 * when callers ask for a string. ResourceBundle.getBundle picks this class by the _fr suffix on
 * the base name when a French locale is requested. Keys it does not define are looked up in any
 * parent bundle of the chain.
 */
package oracle.sysman.emo.util.dbcreate.emcli;

import java.util.ListResourceBundle;

/**
 * French version of the client side messages.
 */
public class DBCreateClientSideMsg_fr extends ListResourceBundle
{
  /**
   * Each row pairs a String key with its value; ListResourceBundle throws NullPointerException
   * while building its lookup table if a row's key or value is null, and a key listed twice would
   * have its later row replace the earlier one. The usage value is a single compile-time constant
   * joined from literals: \t indents, \n ends a line, \" prints a quotation mark and \\ prints one
   * backslash, so "C:\\Temp" is shown as C:\Temp. Keys must match the names callers pass exactly,
   * since lookup is case-sensitive and an absent key falls to a parent bundle or raises
   * MissingResourceException.
   */
  static final Object[][] contents = 
  {
    // LOCALIZE THE FOLLOWING 
    {"DBCREATE_HELP_GROUP", "Verbes de travail de création de base de données"},
    {"DBCREATE_SUMMARY", "-- Créer une base de données"},
    {"DBCREATE_USAGE", 
 "emcli create_database\n" +
 "\t\t[-dbType=\"Type de la base de données : SINGLE_INSTANCE, RAC, RACONE \"]\n" +
 "\t\t[-hostTargets=\"Liste des cibles hôte, séparées par une virgule, sur lesquelles créer une base de données à instance unique\"]\n" +
 "\t\t[-cluster=\"Nom de cible de cluster pour la base de données RAC. Obligatoire pour le type de base de données RAC\"]\n" +
 "\t\t-oracleHome=\"Emplacement de répertoire de base Oracle dans lequel créer la base de données\"\n" +
 "\t\t-gdbName=\"Nom global de base de données\"\n" +
 "\t\t-templateName=\"Chemin qualifié complet du modèle. Si ce dernier se trouve dans la bibliothèque de logiciels, indiquez son nom d'affichage\"\n" +
 "\t-hostCreds=\"Informations d'identification nommées pour l'utilisateur OS. (owner:name)\"\n" +
 "\t-sysCreds=\"Informations d'identification nommées pour l'utilisateur SYS. (owner:name)\"\n" +
 "\t-systemCreds=\"Informations d'identification nommées pour l'utilisateur SYSTEM. (owner:name)\"\n" +
 "\t-dbsnmpCreds=\"Informations d'identification nommées pour l'utilisateur DBSNMP. (owner:name)\"\n" +
 "\t\t[-sid=\"Identificateur système de base de données\"]\n" +
 "\t\t[-racConfigType=\"Type de configuration RAC. Valeur : ADMIN_MANAGED ou POLICY_MANAGED \"]\n" +
 "\t\t[-nodeList=\"Noms de noeud séparés par une virgule pour la base de données RAC gérée par un administrateur\"]\n" +
 "\t\t[-serverPoolList=\"Liste de pools de serveurs séparés par une virgule pour la base de données RAC gérée par une règle\"]\n" +
 "\t\t[-newServerPool=\"Nom et cardinalité du nouveau pool de serveurs. (name:cardinality)\"]\n" +
 "\t\t[-racOneServiceName=\"Nom de service pour la base de données RAC One Node \"]\n" +
 "\t\t[-templateInSwlib=\"TRUE, si le modèle est stocké dans la bibliothèque de logiciels\"]\n" +
 "\t[-templateStageLocation=\"Répertoire temporaire côté agent. La valeur par défaut est C:\\Temp sous Windows et /tmp pour les autres systèmes d'exploitation\"]\n" +
 "\t\t[-storageType=\"FS pour \"système de fichiers\", ou ASM. Valeur par défaut : FS \"]\n" +
 "\t\t[-dataFileLocation=\"Emplacement des fichiers de données \"]\n" +
 "\t\t[-recoveryAreaLocation=\"Emplacement de la zone de récupération rapide \"]\n" +
 "\t[-enableArchiving]\n" +
 "\t[-useOMF]\n" +
 "\t\t[-listeners=\"Liste des processus d'écoute, séparés par une virgule, auxquels inscrire la nouvelle base de données \"]\n" +
 "\t\t[-newListener=\"Nouveaux processus d'écoute et port. (name:port)\"]\n\n" +
 "\t[-customVars=\"Variables personnalisées du modèle avec de nouvelles valeurs (name=value,name=value)\"]\n" +
 "\t[-separator=\"Indiquez le délimiteur utilisé entre les paires de variables personnalisées nom-valeur. Valeur par défaut : ','\"]\n" +
 "\t[-subseparator=\"Indiquez un séparateur entre le nom et la valeur dans chaque paire de variables personnalisées. Valeur par défaut : '='\"]\n" +
 "\t[-initParams=\"Paramètres d'initialisation à utiliser pour la création de base de données (name=value,name=value)\"]\n" +
 "\t[-isCDB=\"Indicateur de création d'une base de données consolidée. La valeur par défaut est non Conteneur\"]\n" +
 "\t[-createDefaultPDB=\"Indicateur de création de bases de données pluggables par défaut. Cet indicateur peut uniquement être spécifié si \"-isCDB\" est utilisé\"]\n" +
 "\t[-pdbname=\"Indiquez un préfixe de nom pour la nouvelle base de données pluggable\"]\n" +
 "\t\t[-numOfPdbs=\"Indiquez le nombre de bases de données pluggables à créer\"]\n" +
 "\t[-pdbAdminCreds=\"Informations d'identification nommées à utiliser pour l'administrateur de base de données pluggable\"]\n" + 
 "\t[-memoryMgmtType=\"Type de gestion de la mémoire - Valeur : ASMM, AMM, MANUAL\"]\n" +
 "\t[-memoryMgmtTotalMemory=\"Mémoire totale en Mo. Valide lorsque memoryMgmtType=AMM\"]\n" +
 "\t[-memoryMgmtTotalSga=\"Mémoire SGA totale en Mo. Valide lorsque memoryMgmtType=AMM\"]\n" +
 "\t[-memoryMgmtTotalPga=\"Mémoire PGA en Mo. Valide lorsque memoryMgmtType=AMM\"]\n" +
 "\tDescription :\n" +
 "\t\t\t\tCréer une base de données.\n" +
 "\tOptions :\n" +
 "\t\t-dbType\n" +
 "\t\t\t\t\t\tType de base de données à créer.\n" +
 "\t\t\t\t\t\tValeurs valides :\n" +
 "\t\t\t\t\t\t\t\t- SINGLE_INSTANCE : cette option permet de créer une base de données sur un hôte en particulier ou une liste d'hôtes.\n" +
 "\t\t\t\t\t\t\t\t- RAC : cette option permet de créer une base de données de cluster sur plusieurs noeuds.\n" +
 "\t\t\t\t\t\t\t\t- RACONE : cette option permet de créer une base de données RAC One Node.\n" +
 "\t\t\t\t\t\t\t\tNOTE : RAC et RACONE exigent la présence de l'option -cluster.\n" +
 "\t\t-hostTargets\n" +
 "\t\t\t\t\t\tIl s'agit d'une option obligatoire pour la base de données SINGLE_INSTANCE. Elle accepte une liste de cibles hôte, séparées par une virgule, sur lesquelles créer la base de données.\n" +
 "\t\t-cluster\n" +
 "\t\t\t\t\t\tCible de cluster sur laquelle le cluster doit être créé. Le nom de la cible doit être valide et au moins un noeud doit être associé à la cible.\n" +
 "\t\t\t\t\t\tIl s'agit d'une option obligatoire pour la base de données RAC et RACONE.\n" +
 "\t\t-oracleHome\n" +
 "\t\t\t\t\t\tRépertoire de base Oracle des cibles d'hôte ou de la cible de cluster. Il doit être présent sur toutes les cibles.\n" +
 "\t\t-gdbName\n" +
 "\t\t\t\t\t\tNom global de la base de données.\n" +
 "\t\t-templateName\n" +
 "\t\t\t\t\t\tChemin qualifié complet du modèle, si ce dernier se trouve dans le répertoire de base Oracle. Autrement, il s'agit du nom d'affichage, si le modèle se trouve dans la bibliothèque de logiciels.\n" +
 "\t\t-hostCreds\n" +
 "\t\t\tInformations d'identification d'hôte nommées de l'utilisateur propriétaire de l'installation du répertoire de base Oracle. Pour indiquer des informations d'identification appartenant à un utilisateur autre que celui en cours, utilisez le format (owner:name).\n" +
 "\t\t-sysCreds\n" +
 "\t\t\t\t\t\tInformations d'identification de base de données nommées à utiliser pour créer l'utilisateur SYS.\n" +
 "\t\t-systemCreds\n" +
 "\t\t\t\t\t\tInformations d'identification de base de données nommées à utiliser pour créer l'utilisateur SYSTEM.\n" +
 "\t\t-dbsnmpCreds\n" +
 "\t\t\t\t\t\tInformations d'identification de base de données nommées à utiliser pour créer l'utilisateur DBSNMP.\n" +
 "\t\t-sid\n" +
 "\t\t\t\t\t\tIdentificateur système de la base de données. Longueur maximale : 12 caractères pour SINGLE_INSTANCE (sinon, 8). Il doit s'agir d'une chaîne alphanumérique dont le premier caractère est une lettre.\n" +
 "\t\t-racConfigType\n" +
 "\t\t\t\t\t\tType de configuration RAC.\n" +
 "\t\t\t\t\t\tValeurs valides :\n" +
 "\t\t\t\t- POLICY_MANAGED\n" +
 "\t\t\t\t- ADMIN_MANAGED\n" +
 "\t\t\t\t\t\t\t\tNOTE : si aucune valeur n'est indiquée, la valeur par défaut ADMIN_MANAGED est utilisée.\n" +
 "\t\t-nodeList\n" +
 "\t\t\t\t\t\tListe des noms de noeud valides pour les bases de données RAC ADMIN_MANAGED. Si aucun noeud n'est indiqué, l'ensemble des noeuds de la cible de cluster spécifiée seront utilisés.\n" +
 "\t\t-serverPoolList\n" +
 "\t\t\t\t\t\tListe des noms de pool de serveurs, séparés par une virgule, pour les bases de données RAC POLICY_MANAGED.\n" +
 "\t\t-newServerPool\n" +
 "\t\t\t\t\t\tNom et cardinalité du nouveau pool de serveurs. (name:cardinality) pour les bases de données POLICY_MANAGED RAC.\n" +
 "\t\t\t\t\t\tREMARQUE : vous ne pouvez utiliser qu'une seule option : -serverPoolList ou -newServerPool. Pour newServerPool, la cardinalité est obligatoire et doit prendre la forme d'un entier positif non nul.\n" +
 "\t\t-racOneServiceName\n" +
 "\t\t\t\t\t\tNom de service de la base de données RAC One Node.\n" +
 "\t\t-templateInSwlib\n" +
 "\t\t\t\t\t\tIndique si le modèle provient de la bibliothèque de logiciels.\n" +
 "\t\t-templateStageLocation\n" +
 "\t\t\tChemin qualifié complet de l'emplacement intermédiaire du modèle sur la cible hôte. La valeur par défaut est \"C:\\Temp\" sous Windows et \"/tmp\" pour les autres systèmes d'exploitation. \n" +
 "\t\t-storageType\n" +
 "\t\t\t\t\t\tType de stockage privilégié pour la base de données.\n" +
 "\t\t\t\t\t\tValeurs valides :\n" +
 "\t\t\t\t\t\t\t\t- FS pour \"système de fichiers\"\n" +
 "\t\t\t\t\t\t\t\t- ASM pour Automatic Storage Management\n" +
 "\t\t\t\t\t\t\t\tRemarque : si aucune valeur n'est indiquée, la valeur par défaut FS est utilisée.\n" +
 "\t\t-dataFileLocation\n" +
 "\t\t\t\t\t\tEmplacement des fichiers de données.\n" +
 "\t\t-recoveryAreaLocation\n" +
 "\t\t\t\t\t\tEmplacement de la zone de récupération rapide.\n" +
 "\t\t-enableArchiving\n" +
 "\t\t\t\t\t\tIndique si l'archivage de la base de données est obligatoire.\n" +
 "\t\t\t\t\t\tValeurs valides :\n" +
 "\t\t\t\t\t\t\t\t-TRUE, si l'archivage est obligatoire\n" +
 "\t\t\t\t\t\t\t\tSinon, -FALSE.\n" +
 "\t\t\t\t\t\t\t\tNOTE : si aucune valeur n'est indiquée, la valeur par défaut FALSE est utilisée.\n" +
 "\t\t-useOMF\n" +
 "\t\t\t\t\t\tIndique si les fichiers Oracle Managed Files doivent être utilisés.\n" +
 "\t\t\t\t\t\tValeurs valides :\n" +
 "\t\t\t\t\t\t\t\t-TRUE si les fichiers Oracle Managed Files doivent être utilisés.\n" +
 "\t\t\t\t\t\t\t\tSinon, -FALSE.\n" +
 "\t\t\t\t\t\t\t\tNOTE : si aucune valeur n'est indiquée, la valeur par défaut FALSE est utilisée.\n" +
 "\t\t-listeners\n" +
 "\t\t\t\t\t\tListe des processus d'écoute (name:port), séparés par une virgule, auprès desquels inscrire la base de données créée (pour le type de base de données SINGLE_INSTANCE uniquement). Cette liste n'est pas prise en compte pour la base de données RAC.\n" +
 "\t\t-newListener\n" +
 "\t\t\t\t\t\tNouveau processus d'écoute (name:port). Cette option entraînera la création d'un processus d'écoute et l'inscription de la base de données (pour le type de base de données SINGLE_INSTANCE uniquement). Cette option n'est pas prise en compte pour la base de données RAC.\n" +
 "\t\t-customVars\n" +
 "\t\t\tVous pouvez indiquer de nouvelles valeurs pour les variables personnalisées du modèle en indiquant des paires nom=valeur séparées par une virgule (name=value,name=value...). Le nom de variable indiqué doit figurer dans le modèle.\n" +
 "\t\t-separator\n" +
 "\t\t\tIndiquez le délimiteur de chaîne à utiliser entre les paires nom/valeur pour la valeur des options -customVars et -initParams.\n" +
 "\t\t\tLe délimiteur par défaut du paramètre separator est ','. Cette option doit être indiquée une fois pour chaque option nécessitant un paramètre separator.\n" +
 "\t\t\tREMARQUE : l'option -separator doit être indiquée pour toutes les options qui en ont besoin ou pour aucune.\n" +
 "\t\t-subseparator\n" +
 "\t\t\tIndiquez le délimiteur de chaîne à utiliser entre le nom et la valeur dans toutes les paires nom/valeur pour la valeur des options -customVars et -initParams.\n" +
 "\t\t\tLe délimiteur par défaut du paramètre subseparator est '='. Cette option doit être indiquée une fois pour chaque option qui nécessite un paramètre subseparator.\n" +
 "\t\t\tREMARQUE : l'option -subseparator doit être indiquée pour toutes les options qui en ont besoin ou pour aucune.\n" +
 "\t\t-initParams\n" +
 "\t\t\tVous pouvez indiquer des paramètres d'initialisation au moyen de paires name=value séparées par une virgule (name=value,name=value...). Si vous n'en indiquez aucun, les valeurs par défaut seront utilisées.\n" +
 "\t\t-isCDB\n" +
 "\t\t\tIndicateur de création d'une base de données consolidée. La valeur par défaut est non Conteneur.\n" +
 "\t\t-createDefaultPDB\n" +
 "\t\t\tIndicateur de création de bases de données pluggables par défaut. Cet indicateur peut uniquement être spécifié si \"-isCDB\" est utilisé.\n" +
 "\t\t-pdbname\n" +
 "\t\t\tIndiquez un préfixe de nom pour la nouvelle base de données pluggable. Ce préfixe servira à générer des noms de base de données pluggable. Cette option peut être utilisée et est obligatoire si \"-createDefaultPDB\" est indiqué.\n" +
 "\t\t\tPar exemple, si -pdbname=pdb_prov, les bases de données pluggables créées porteront les noms pdb_prov1,pdb_prov2... en fonction du nombre de bases de données pluggables créées.\n" +
 "\t\tnumOfPdbs\n" +
 "\t\t\tIndiquez le nombre de bases de données pluggables à créer. Cette option peut seulement être utilisée si \"-createDefaultPDB\" est indiqué.\n" +
 "\t\t-pdbAdminCreds\n" +
 "\t\t\tInformations d'identification nommées à utiliser pour l'administrateur de base de données pluggable. Celles-ci doivent exister dans EM en tant qu'informations d'identification nommées et doivent appartenir à l'utilisateur emcli connecté. Cette option peut être utilisée et est obligatoire si \"-createDefaultPDB\" est indiqué.\n" +
 "\t\t-memoryMgmtType\n" +
 "\t\t\tType de gestion de la mémoire - Valeur : ASMM, AMM, MANUAL\n" +
 "\t\t-memoryMgmtTotalMemory\n" +
 "\t\t\tMémoire totale en Mo. Valide lorsque memoryMgmtType=AMM\n" +
 "\t\t-memoryMgmtTotalSga\n" +
 "\t\t\tMémoire SGA totale en Mo. Valide lorsque memoryMgmtType=AMM\n" +
 "\t\t-memoryMgmtTotalPga\n" +
 "\t\t\tMémoire PGA totale en Mo. Valide lorsque memoryMgmtType=AMM\n\n" +
 "\t Exemples :\n" +
 "\t\t \t\t emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=db -hostCreds=host_named\n" +
 "\t\t\t\t\t\t-sysCreds=sys -systemCreds=system -dbsnmpCreds=dbsnmp -templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc\n" +
 "\t\t\t-dbType=SINGLE_INSTANCE -hostTargets=host1 -customVars=name=value,name1=value1 -separator=customVars=\",\" -subseparator=customVars=\"=\"\n" +
 "\t\t\t-memoryMgmtType=ASMM -memoryMgmtTotalSga=950 -memoryMgmtTotalPga=235\n" +
 "\t\t\t-initParams=name1=value1,name2=value2 -separator=initParams=\",\" -subseparator=initParams=\"=\"\n" +
 "\t\t \t\t emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=db -hostCreds=host_named\n" +
 "\t\t\t\t\t\t-sysCreds=sys -systemCreds=system -dbsnmpCreds=dbsnmp -templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc\n" +
 "\t\t\t-dbType=SINGLE_INSTANCE -hostTargets=host1 -newListener=NEWLSNR:1527\n" +
 "\t\t emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=testRACCli -hostCreds=SYSMAN:cluster_named -sysCreds=SYSMAN:sys -systemCreds=SYSMAN:system -dbsnmpCreds=SYSMAN:dbsnmp\n" +
 "\t\t\t\t\t\t-templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc -dbType=RAC -cluster=cluster1\n" +
 "\t\t\t\t\t\t-dataFileLocation=/u01/share/oradata -recoveryAreaLocation=/u01/share/fra\n" +
 "\t\t \t\t emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=db -hostCreds=cluster_named\n" +
 "\t\t\t\t\t\t-sysCreds=sys -systemCreds=system -dbsnmpCreds=dbsnmp -templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc\n" +
 "\t\t\t\t\t\t-dbType=RAC -cluster=cluster1 -racConfigType=POLICY_MANAGED -newServerPool=sp1:2\n" +
 "\t\t \t\t emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=db -hostCreds=host_named\n" +
 "\t\t\t\t\t\t-sysCreds=sys -systemCreds=system -dbsnmpCreds=dbsnmp -templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc\n" +
 "\t\t\t-dbType=SINGLE_INSTANCE -hostTargets=host -isCDB\n" +
 "\t\t\t-createDefaultPDB -pdbname=pdb_prov -numOfPdbs=2 -pdbAdminCreds=PDBADMINCREDS"}
  };
    
  /**
   * Called by ListResourceBundle, which builds its key lookup table from this array once, the
   * first time a key is requested for this bundle instance. The array is returned directly without
   * a copy, so a caller that modifies it before that first lookup alters what the bundle serves,
   * and one that modifies it afterward changes the shared static data seen by any instance not yet
   * initialized. The method must never return null, because the bundle iterates the result to
   * build its table and a null would fail at that point.
   */
  public Object[][] getContents()
  {
     // Every instance receives this one static array, so each loaded copy of the bundle serves
     // identical keys and text. Row order here has no effect on lookup, because the base class
     // indexes the rows by key rather than scanning them in sequence.
     return contents;
  }
}
