/*
 * Supplies the Italian text for the help of two command-line verbs, discover_db and
 * add_cloud_db_target, as a ListResourceBundle backed by one static table of six key/value rows.
 * Three rows belong to each verb: a help group name, a one-line summary and a full usage page. The
 * key names match those of the French bundle, so callers use one set of keys for every language.
 * ResourceBundle.getBundle picks this class when the locale resolves to Italian, then serves
 * getString lookups from the rows that getContents returns; keys absent here fall through to the
 * parent bundle chain.
 */
package oracle.sysman.db.discovery;

import java.util.ListResourceBundle;

/**
 * The _fr suffix on the class name is what ties this bundle to French: getBundle builds candidate
 * class names from the base name oracle.sysman.db.discovery.DBDiscoveryClientSideMsg plus the
 * locale, so renaming or moving the class stops it from being found. It must be public and keep
 * the implicit no-argument constructor, because getBundle creates it by reflection. A request for
 * fr_CA or fr_BE also ends up here when no more specific class exists.
 */
public class DBDiscoveryClientSideMsg_fr extends ListResourceBundle
{
    /**
     * Each inner array is one entry, with the String key at index 0 and its French text at index
     * 1. Keys must stay exactly the same as in the other locale bundles, or one language will
     * silently fall back to the parent bundle. The long usage texts are literals joined with +, a
     * constant expression that yields a single String. Inside them, \n starts each printed line,
     * \t indents the file-format examples, and \" puts quotes around argument placeholders. The
     * comma after the last row is legal and creates no extra entry. final prevents the field from
     * being reassigned, but the rows are still ordinary arrays.
     */
    final static Object[][] contents =
    {
        { "DB_DISCOVER_PUSH_HELP_GROUP", "Verbes repérer et envoyer (push) aux agents"},
        { "DB_DISCOVER_PUSH_SUMMARY", "\t  -- Repérer Oracle DB"},
        { "DB_DISCOVER_PUSH_USAGE", 
            "  Syntaxe\n" +
            "         Mode Standard\n" +
            "          emcli discover_db\n" +
            "                -db_discovery_file=\"db_discovery_file\"\n" +
            "                [-debug]\n" +
            "                [-promote]\n" +
            "                [-add_missing_cluster]\n" +
            "                [-check]\n" +
            "\n" +
            "         Mode interactif ou script\n" +
            "          discover_db(\n" +
            "                db_discovery_file=\"db_discovery_file\"\n" +
            "                [,debug=True/False]\n" +
            "                [,promote=True/False]\n" +
            "                [,add_missing_cluster=True/False]\n" +
            "                [,check=True/False]\n" +
            "                )\n" +
            "\n" +
            "  Description\n" +
            "    Utilisé pour repérer et ajouter ou promouvoir des bases de données mono-instances, RAC et pluggables, ainsi que leurs cibles associées,\n" +
            "     en fonction des préférences indiquées dans le fichier d'entrée.\n" +
            "\n" +
            "  Options\n" +
            "    -db_discovery_file\n" +
            "        Ce fichier contient les préférences à l'aide desquelles la base de données est ajoutée.\n" +
            "\n" +
            "        Le fichier doit être organisé en blocs, chaque bloc étant propre à un hôte/cluster particulier.\n" +
            "        Chaque bloc d'entrée aura un nom d'hôte/de cluster, des informations d'identification de base de données et un type de cible sur chaque ligne.\n" +
            "        En option, chaque bloc d'entrée peut aussi comporter des conseils de repérage tels que le délai d'expiration de repérage, le statut de base de données, etc.\n" +
            "        Les blocs d'entrée sont séparés par une ligne vide.\n" +
            "\n" +
            "        Des informations d'identification de base de données sont fournies en tant que paires nom de base de données, informations d'identification (nom utilisateur, mot de passe, rôle).\n" +
            "        Si l'utilisateur souhaite indiquer des informations d'identification de base de données communes pour toutes les bases de données d'un hôte donné,\n" +
            "        une étoile (*) peut être fournie à la place du nom de base de données.\n" +
            "\n" +
            "        Le type de cible peut être indiqué en tant que :\n" +
            "                a) 'rac_database' s'il s'agit d'une base de données RAC, ou\n" +
            "                b) 'oracle_database' s'il s'agit d'une base de données mono-instance.\n" +
            "\n" +
            "         Les informations d'identification ASM peuvent être indiquées comme suit :\n" +
            "         asm_creds=Nom utilisateur,Mot de passe,Rôle\n" +
            "\n" +
            "         Des cibles peuvent aussi être ajoutées à des groupes. 'group_names' doit être indiqué pour ce faire.\n" +
            "         Les noms de groupe sont séparés par des virgules. Ils peuvent être indiqués comme suit :\n" +
            "         group_names=Nom de groupe 1,Nom de groupe 2,Nom de groupe 3\n" +
            "\n" +
            "         Le nom des cibles ajoutées/promues peut être ajouté avec un préfixe/suffixe comme suit :\n" +
            "\t      db_name_prefix=Modèle de préfixe\n" +
            "\t      db_name_suffix=Modèle de suffixe\n" +
            "\n" +
            "         Les propriétés cible (propriétés globales/ajoutées par l'utilisateur) peuvent être enregistrées en les entrant de la façon suivante :\n" +
            "\t      global_props=Nom de propriété 1: Valeur de propriété 1, Nom de propriété 2: Valeur de propriété 2\n" +
            "\t      user_added_props=Nom de propriété 1: Valeur de propriété 1, Nom de propriété 2: Valeur de propriété 2\n" +
            "\n" +
            "        **Structure du fichier d'entrée lorsque le nom d'hôte est indiqué :\n" +
            "                <host_name=Nom de l'ordinateur hôte>\n" +
            "                <db_creds=Nom cible:Nom utilisateur,Mot de passe,Rôle>\n" +
            "                <target_type=Type de cible -optional>\n" +
            "                <discovery_hints -optional>\n" +
            "                <asm_creds=Nom utilisateur,Mot de passe,Rôle -optional>\n" +
            "                <group_names=Nom de groupe 1,Nom de groupe 2,Nom de groupe 3 -optional>\n" +
            "\t\t      <db_name_prefix=Modèle de préfixe -optional>\n" +
            "\t\t      <db_name_suffix=Modèle de suffixe -optional>\n" +
            "\t\t      <global_props=Nom de propriété 1: Valeur de propriété 1 -optional>\n" +
            "\t\t      <user_added_props=Nom de propriété 1: Valeur de propriété 1 -optional>\n" +
            "\n" +
            "                Par exemple, le contenu du fichier peut être (2 blocs d'entrée dans le fichier) :\n" +
            "                -----------------\n" +
            "                host_name=host1.example \n" +
            "                db_creds=db1:user1,password,role1\n" +
            "                db_creds=db2:user2,password,role1\n" +
            "                target_type=oracle_database\n" +
            "                asm_creds=user3,password,role2\n" +
            "                group_names=group1,group2\n" +
            "\n" +
            "                host_name=host2.example\n" +
            "                db_creds=*:user1,password,role1\n" +
            "                target_type=rac_database\n" +
            "                db_status=up\n" +
            "                db_name_prefix=prefix_\n" +
            "                db_name_suffix=_suffix\n" +
            "\t\t      global_props=Commentaire:Test,Contact:4444,Centre de coûts:CC\n" +
            "                  \n" +
            "        **Structure du fichier d'entrée lorsque le nom de cluster est indiqué :\n" +
            "                <cluster_name=Nom du cluster>\n" +
            "                <db_creds=Nom cible: Nom utilisateur,Mot de passe,Rôle>\n" +
            "                <target_type=Type de cible -optional>\n" +
            "                <discovery_hints -optional>\n" +
            "                <asm_creds=Nom utilisateur,Mot de passe,Rôle -optional>\n" +
            "                <group_names=Nom de groupe 1,Nom de groupe 2,Nom de groupe 3 -optional>\n" +
            "                <db_name_prefix=Modèle de préfixe -optional>\n" +
            "                <db_name_suffix=Modèle de suffixe -optional>\n" +
            "\t\t      <global_props=Nom de propriété 1: Valeur de propriété 1 -optional>\n" +
            "\t\t      <user_added_props=Nom de propriété 1: Valeur de propriété 1 -optional>\n" +
            "\n" +
            "                Par exemple, le contenu du fichier peut être (2 blocs d'entrée dans le fichier) :\n" +
            "                -----------------\n" +
            "                cluster_name=cluster1\n" +
            "                db_creds=db1:user1,password,role1\n" +
            "                db_creds=db2:user2,password,role2\n" +
            "                target_type=oracle_database\n" +
            "                asm_creds=user2,password,role2\n" +
            "                group_names=group1,group2\n" +
            "\n" +
            "                cluster_name=cluster2\n" +
            "                db_creds=*:user1,password,role1\n" +
            "                target_type=rac_database\n" +
            "                db_status=up\n" +
            "                db_name_prefix=prefix_\n" +
            "                db_name_suffix=_suffix\n" +
            "\t\t      global_props=Commentaire :Test,Contact :4444,Centre de coûts :CC\n" +
            "    -debug\n" +
            "        Option permettant d'indiquer si le débogage est activé ou désactivé\n" +
            "    -promote\n" +
            "        L'option peut être utilisée pour promouvoir les cibles obtenues à partir du repérage automatique.\n" +
            "    -add_missing_cluster\n" +
            "        Ajoute le cluster si l'hôte mentionné est valide et que le cluster correspondant n'est pas ajouté.\n" +
            "    -check\n" +
            "        Exécute le repérage et affiche les résultats, mais n'ajoute pas les cibles.\n" +
            "\n" +
            "  Codes de sortie\n" +
            "      0  En cas de succès\n" +
            "         Une valeur non nulle indique l'échec du traitement du verbe.\n" +
            "\n" +
            "  Exemples\n" +
            "    emcli discover_db -input_file=db_discovery_file:/emcli/test.txt <-debug> <-promote>\n" +
            "\n" +
            "   Depuis\n" +
            "        Version 12.1.0.4.0.0.\n"
        },
        { "CLOUD_DB_DISCOVER_PUSH_HELP_GROUP", "Verbes repérer et envoyer (push) aux agents"},
        { "CLOUD_DB_DISCOVER_PUSH_SUMMARY", "\t  -- Repérer la base de données Oracle Cloud"},
        { "CLOUD_DB_DISCOVER_PUSH_USAGE", 
            "  Syntaxe\n" +
            "          emcli add_cloud_db_target\n" +
            "                -name=\"target_name\"\n" +
            "                -type=\"target_type\"\n" +
            "                -host=\"agent_host\"\n" +
            "                -zip_file_location=\"cred_file_zip_location\"\n" +
            "                -credentials=\"UserName:<db_username>;password:<db_password>;Role:<db_user_role>\"\n" +
            "                -wallet_password=\"wallet_password\"\n" +
            "                [-service_name=\"tns_service_name\"]\n" +
            "                [-is_dedicated=\"is_dedicated\"]\n" +
            "\n" +
            "  Description\n" +
            "    Utilisé pour ajouter une cible de base de données autonome cloud à EM lorsque l'utilisateur fournit un fichier ZIP d'informations d'identification valide.\n" +
            "\n" +
            "  Codes de sortie\n" +
            "      0 en cas de succès\n" +
            "         Une valeur non nulle indique l'échec du traitement du verbe.\n" +
            "\n" +
            "  Exemples\n" +
            "    emcli add_cloud_db_target -credentials=\"UserName:adbsnmp;password:dbsnmp;Role:Normal\" \n" +
            " -host=\"host.example\" -target_name=\"myatp\" -target_type=\"oracle_cloud_atp\"  \n" +
            " -zip_file_location=\"/emcli/mywallet.zip\" -wallet_password=\"password\" -service_name=\"tp\"  \n" +
            "\n" +
            "    emcli add_cloud_db_target -credentials=\"UserName:adbsnmp;password:dbsnmp;Role:Normal\" \n" +
            " -host=\"host.example\" -target_name=\"my_adw\" -target_type=\"oracle_cloud_adw\"  \n" +
            " -zip_file_location=\"/emcli/mywallet_adw.zip\" -wallet_password=\"password\" -service_name=\"tp\" -is_dedicated=\"true\""
        },
    };

    /**
     * This overrides the only abstract method of ListResourceBundle. The base class reads these
     * pairs to build its key lookup, which handleGetObject and getKeys then use, so callers
     * normally go through getString rather than calling this directly. Worked case: getBundle with
     * the base name and Locale.FRENCH, followed by getString("CLOUD_DB_DISCOVER_PUSH_SUMMARY"),
     * matches the fifth row. It returns "\t  -- Repérer la base de données Oracle Cloud",
     * including the leading tab and dashes, because the value is returned exactly as stored.
     */
    protected Object[][] getContents()
    {
        // This returns the shared static table itself, not a copy, so every instance of the class
        // hands back the same rows. A key missing here makes getString throw
        // MissingResourceException only after the parent bundles also fail to supply it. Key
        // matching is exact and case-sensitive, so "db_discover_push_usage" would not find the
        // usage row.
        return contents;
    }
}
