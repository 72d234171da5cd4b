/*
 * Supplies the French text for the rconfig EM CLI client-side messages as a ListResourceBundle. A
 * static key/value table holds three entries: a help-group title, a one-line summary, and the full
 * usage text of the convert_to_cluster_database verb. getContents hands that table to the
 * ListResourceBundle machinery. ResourceBundle.getBundle selects this class by its _fr suffix when
 * a French locale is requested, and callers then read each message by its key. The table never
 * changes after the class loads, so callers need no particular call order.
 */
package oracle.sysman.emo.util.rconfig.emcli;

import java.util.ListResourceBundle;

/**
 * The RconfigClientSideMsg_fr is the French ListResourceBundle for the
 * rconfig EM CLI client-side messages
 */

public class RconfigClientSideMsg_fr extends ListResourceBundle
{
    static final Object[][] contents =
        {
            {"RCONFIG_HELP_GROUP", "Verbes de travail Rconfig"},
            {"RCONFIG_SUMMARY", "  -- Convertir une base de donn\u00e9es mono-instance en base de donn\u00e9es Real Application Cluster (RAC)"},
            {"RCONFIG_USAGE", "  emcli convert_to_cluster_database \n" + "        -sourceTargetName=\"Cible de base de donn\u00e9es mono-instance \u00e0 convertir en RAC\"\n"
                             + "        \t\t  -sysdbaCreds=\"Informations d'identification de l'utilisateur SYSDBA\"\n"
                             + "        -hostCreds=\"Informations d'identification nomm\u00e9es pour l'h\u00f4te\"\n"
                             + "        [-newOracleHome=\"R\u00e9pertoire de base Oracle RAC, en cas de d\u00e9placement dans un autre r\u00e9pertoire de base Oracle\"]\n"
                             + "        [-racConfigType=\"ADMIN_MANAGED | POLICY_MANAGED\"]\n"
                             + "        \t[-nodeList=\"Noms de noeud s\u00e9par\u00e9s par une virgule pour la base de donn\u00e9es RAC g\u00e9r\u00e9e par un administrateur\"]\n"
                             + "        [-serverPoolList=\"Liste de pools de serveurs s\u00e9par\u00e9s par une virgule pour la base de donn\u00e9es g\u00e9r\u00e9e par une r\u00e8gle\"]\n"
                             + "        [-databaseArea=\"Emplacement de stockage partag\u00e9 des fichiers de base de donn\u00e9es\"]\n"
                             + "        [-recoveryArea=\"Emplacement de stockage partag\u00e9 des fichiers de r\u00e9cup\u00e9ration\"]\n"
                             + "        [-listenerPort=\"Port d'\u00e9coute RAC\"]\n"
                             + "        [-instanceNamePrefix=\"Pr\u00e9fixe de nom d'instance\"]\n"
                             + "        [-suspendAfterCopy=\"Suspendez le travail de conversion apr\u00e8s la copie du stockage dans la zone de stockage partag\u00e9. Utilisez cette option pour planifier le temps d'inactivit\u00e9 de la base de donn\u00e9es. La base de donn\u00e9es sera arr\u00eat\u00e9e uniquement lorsque le travail suspendu reprend. Vous pouvez reprendre le travail via l'interface utilisateur du syst\u00e8me Job d'Enterprise Manager.\"]\n"
                             + "\n[ ] indique que le param\u00e8tre est facultatif.\n\n" + "\nDescription\n\n"
                             + "Convertit une base de donn\u00e9es mono-instance en base de donn\u00e9es Real Application Cluster (RAC).\n\n" + "\nOptions\n"
                             + "\t-sourceTargetName\n" + "\t\t\tNom de cible Enterprise Manager de la base de donn\u00e9es mono-instance \u00e0 convertir en base de donn\u00e9es RAC. Les bases de donn\u00e9es version 10.2.0.1.0 et sup\u00e9rieure sont prises en charge pour la conversion. La cible de base de donn\u00e9es mono-instance doit exister sur l'un des noeuds du cluster o\u00f9 la base de donn\u00e9es sera cr\u00e9\u00e9e et le cluster doit \u00eatre une cible Enterprise Manager.\n\n"
                             + "\t-sysdbaCreds\n" + "\t\t\tInformations d'identification de base de donn\u00e9es nomm\u00e9es avec des privil\u00e8ges SYSDBA sur la base de donn\u00e9es \u00e0 convertir en base de donn\u00e9es RAC.\n\n"
                             + "\t-hostCreds\n" + "\t\tInformations d'identification d'h\u00f4te nomm\u00e9es de l'utilisateur propri\u00e9taire de l'installation du r\u00e9pertoire de base Oracle.\n\n"
                             + "\t-newOracleHome\n" + "\t\t\tEmplacement de r\u00e9pertoire de base Oracle RAC de la base de donn\u00e9es convertie. Vous devez l'indiquer uniquement s'il est diff\u00e9rent du r\u00e9pertoire de base Oracle de la base de donn\u00e9es mono-instance \u00e0 convertir.\n\n"
                             + "\t-racConfigType\n" + "\t\t\tType de configuration RAC. Les valeurs valides sont POLICY_MANAGED et ADMIN_MANAGED. POLICY_MANAGED est valide uniquement pour les versions de base de donn\u00e9es 11.2 ou sup\u00e9rieure. Si aucune valeur n'est indiqu\u00e9e, la valeur par d\u00e9faut est ADMIN_MANAGED.\n"
                             + "\t\t\t\t- \n\t-nodeList\n"
                             + "\t\t\tListe des noms de noeud valides pour la base de donn\u00e9es RAC ADMIN_MANAGED. Elle doit inclure le noeud sur lequel la base de donn\u00e9es mono-instance \u00e0 convertir existe. Si elle n'est pas indiqu\u00e9e, tous les noeuds du cluster sont utilis\u00e9s.\n\n"
                             + "\t-serverPoolList\n" + "\t\t\tListe des noms de pool de serveurs, s\u00e9par\u00e9s par une virgule, pour la base de donn\u00e9es RAC POLICY_MANAGED. Elle ne s'applique que pour les versions de base de donn\u00e9es 11.2 ou sup\u00e9rieure.\n\n"
                             + "\t-databaseArea\n" + "\t\t\tNouvel emplacement des fichiers de donn\u00e9es de la base de donn\u00e9es RAC. Cet emplacement doit \u00eatre partag\u00e9 entre les noeuds du cluster. Il peut s'agir d'un emplacement de syst\u00e8me de fichiers de cluster ou d'un groupe de disques Automatic Storage Management. S'il n'est pas indiqu\u00e9, les fichiers de base de donn\u00e9es existants doivent d\u00e9j\u00e0 se trouver sur un emplacement de stockage partag\u00e9 et les fichiers ne sont pas d\u00e9plac\u00e9s lors de la conversion RAC.\n\n"
                             + "\t-recoveryArea\n" + "\t\t\tEmplacement de zone de r\u00e9cup\u00e9ration rapide de la base de donn\u00e9es RAC. Cet emplacement doit \u00eatre partag\u00e9 entre les noeuds du cluster. Il peut s'agir d'un emplacement de syst\u00e8me de fichiers de cluster ou d'un groupe de disques Automatic Storage Management. S'il n'est pas indiqu\u00e9, l'emplacement de zone de r\u00e9cup\u00e9ration existant doit d\u00e9j\u00e0 se trouver sur un syst\u00e8me de stockage partag\u00e9 et il n'est pas modifi\u00e9 lors de la conversion RAC.\n\n"
                             + "\t-listenerPort\n" + "\t\t\tPort du nouveau processus d'\u00e9coute RAC \u00e0 cr\u00e9er pour la nouvelle base de donn\u00e9es RAC. S'il n'est pas indiqu\u00e9, le processus d'\u00e9coute existant est utilis\u00e9. Cette option s'applique uniquement aux versions de base de donn\u00e9es 10.2 et 11.1. Pour les versions de base de donn\u00e9es 11.2 ou sup\u00e9rieure, cette valeur n'est pas prise en compte et la base de donn\u00e9es RAC est toujours inscrite aupr\u00e8s du processus d'\u00e9coute existant dans le r\u00e9pertoire de base Cloud Infrastructure.\n\n"
                             + "\t-instanceNamePrefix\n" + "\t\t\tPr\u00e9fixe de nom d'instance \u00e0 cr\u00e9er pour la base de donn\u00e9es RAC g\u00e9r\u00e9e par un administrateur. Si aucune valeur n'est indiqu\u00e9e, la valeur par d\u00e9faut est utilis\u00e9e.\n\n"
                             + "\nExemples\n\n"
                             + "La base de donn\u00e9es mono-instance nomm\u00e9e sidb est convertie en base de donn\u00e9es RAC \u00e0 l'aide des informations d'identification de base de donn\u00e9es nomm\u00e9es de sidb avec les privil\u00e8ges SYSDBA. Les informations d'identification nomm\u00e9es pour l'h\u00f4te ainsi que le type de configuration RAC ADMIN_MANAGED par d\u00e9faut sont transmis. Les fichiers de base de donn\u00e9es et la zone de r\u00e9cup\u00e9ration se trouvent sur un stockage partag\u00e9 et ne sont pas modifi\u00e9s lors de la conversion RAC.\n\n"
                             + "emcli convert_to_cluster_database \n" + "-sourceTargetName=sidb \n" + "-sysdbaCreds=sysCreds  \n" + "-hostCreds=hostCreds \n"
                             + "-racConfigType=ADMIN_MANAGED\n\n"
                             + "La base de donn\u00e9es mono-instance nomm\u00e9e sidb est convertie en base de donn\u00e9es RAC \u00e0 l'aide des informations d'identification de base de donn\u00e9es nomm\u00e9es de sidb avec les privil\u00e8ges SYSDBA. Les informations d'identification nomm\u00e9es pour l'h\u00f4te ainsi que le type de configuration RAC POLICY_MANAGED sont transmis. Comme la version de la base de donn\u00e9es est 11.2 ou sup\u00e9rieure, la liste de noms de pool de serveurs s\u00e9par\u00e9s par des virgules pour la base de donn\u00e9es RAC POLICY_MANAGED doit aussi \u00eatre fournie. Un nouvel emplacement appel\u00e9 +DATA est cr\u00e9\u00e9 pour stocker les fichiers de donn\u00e9es de la base de donn\u00e9es RAC. Une zone de r\u00e9cup\u00e9ration rapide appel\u00e9e +RECOVERY est cr\u00e9\u00e9e pour stocker les fichiers de r\u00e9cup\u00e9ration.\n\n"
                             + "emcli convert_to_cluster_database \n" + "-sourceTargetName=sidb \n" + "-sysdbaCreds=sysCreds  \n" + "-hostCreds=hostCreds \n"
                             + "-racConfigType=POLICY_MANAGED\n" + "-serverPoolList=sp1,sp2 \n" + "-databaseArea=+DATA \n" + "-recoveryArea=+RECOVERY\n\n\n"
                             + "La base de donn\u00e9es mono-instance nomm\u00e9e sidb est convertie en base de donn\u00e9es RAC \u00e0 l'aide des informations d'identification de base de donn\u00e9es nomm\u00e9es de sidb avec les privil\u00e8ges SYSDBA. Les informations d'identification nomm\u00e9es pour l'h\u00f4te sont transmises. Les noms de noeud node1 et node2 pour la base de donn\u00e9es RAC ADMIN_MANAGED sont \u00e9galement fournis. Un emplacement /u01/share/oradata est cr\u00e9\u00e9 pour stocker les fichiers de donn\u00e9es de la base de donn\u00e9es RAC. Une zone de r\u00e9cup\u00e9ration rapide /u01/share/fra -listenerPort=1525 est cr\u00e9\u00e9e pour stocker les fichiers de r\u00e9cup\u00e9ration.\n\n\n"
                             + "emcli convert_to_cluster_database \n" + "-sourceTargetName=sidb \n" + "-sysdbaCreds=sysCreds  \n" + "-hostCreds=hostCreds \n"
                             + "-nodeList=node1,node2\n" + "-databaseArea=/u01/share/oradata \n" + "-recoveryArea=/u01/share/fra -listenerPort=1525\n"}
        };

    /**
     * Returns the contents of this resource bundle
     * 
     * @return the contents of this resource bundle
     */
    @Override
    public Object[][] getContents()
    {
        // Returns the same static array on every call rather than a copy. ListResourceBundle calls
        // getContents once, when it first needs a lookup, and copies the pairs into its own map.
        // Later getString or getObject calls read that map, not the array. Editing the array after
        // that first lookup therefore has no effect on messages already being served by this
        // bundle instance.
        return contents;
    }
}
