/*
 * Supplies the French text for the database-service command-line help. It holds one group title
 * plus, for each of four verbs, a one-line summary and a multi-line usage text. The strings sit in
 * a static two-column table keyed by constant names, and the standard ListResourceBundle machinery
 * turns that table into lookups by key. ResourceBundle.getBundle picks this class for a French
 * locale because of the _fr suffix on its name. Any key absent here is looked up in the parent
 * bundle of the same family, and nothing changes after class initialization.
 */
package oracle.sysman.dbsvc.emcli;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be written. The base class reads the
 * table once, on the first key lookup, into a hash map, and answers getString and getObject from
 * that map. Because getBundle finds this class by composing package, base name and locale suffix,
 * renaming the class or moving its package breaks the French lookup silently: callers then get the
 * parent bundle's text. getBundle creates the class by reflection, so it needs a public
 * no-argument constructor, here the implicit one.
 */
public class DBServiceClientSideMsg_fr extends ListResourceBundle
{
  private static final Object[][] contents =
  {
    {"DBSERVICE_HELP_GROUP", "Verbes Oracle Database-as-a-Service"},
    

        {"GET_DB_SYS_DETAILS_FROM_DBNAME_SUMMARY", "\t\t  -- Obtenir des d\u00e9tails sur la cible du syst\u00e8me de base de donn\u00e9es Oracle \u00e0 partir du nom unique de base de donn\u00e9es"},
        {"GET_DB_SYS_DETAILS_FROM_DBNAME_USAGE", 
         "emcli get_db_sys_details_from_dbname\n" +
         "      -db_unique_name=\"db_unique_name\"\n" +
         "\n" +
         "  Description :\n" +
         "    Utilisez ce verbe pour obtenir des d\u00e9tails sur la cible de syst\u00e8me de base de donn\u00e9es Oracle \u00e0 partir du nom unique de base de donn\u00e9es\n" +
         "\n" +
         "  Options :\n" +
         "    -db_unique_name\n" +
         "        Nom unique de la base de donn\u00e9es.\n" +
         "\n"},

        {"SET_DB_SERVICE_PROPERTIES_SUMMARY", "\t\t  -- D\u00e9finir les propri\u00e9t\u00e9s cible du service de base de donn\u00e9es"},
        {"SET_DB_SERVICE_PROPERTIES_USAGE", 
         "emcli set_db_service_properties\n" +
         "      -db_unique_name=\"db_unique_name\"\n" +
         " -property_name=\"property_name\" -property_value=\"property_value\"\n" +
         "  Description :\n" +
         "    Utilisez ce verbe pour d\u00e9finir les propri\u00e9t\u00e9s cible du service de base de donn\u00e9es en indiquant le nom unique de la cible de base de donn\u00e9es sous-jacente et la paire nom/valeur de la propri\u00e9t\u00e9 de la cible du service\n" +
         "\n" +
         "  Options :\n" +
         "    -db_unique_name\n" +
         "        Nom unique de la base de donn\u00e9es.\n" +
         "    -property_name\n" +
         "        Nom de propri\u00e9t\u00e9 de la cible du service de base de donn\u00e9es.\n" +
         "    -property_value\n" +
         "        Valeur de propri\u00e9t\u00e9 de la cible du service de base de donn\u00e9es.\n" +
         "\n"},

        {"CONFIG_DB_SERVICE_TARGET_SUMMARY", "\t\t  -- Configurer la cible du service de base de donn\u00e9es pour Oracle Cloud"},
        {"CONFIG_DB_SERVICE_TARGET_USAGE", 
         "emcli config_db_service_target\n" +
         "      -database_unique_name=\"database_unique_name\"\n" +
         "      -service_grp_name=\"service_grp_name\"\n" +
         "      -cloud_service_name=\"cloud_service_name\"\n" +
         "      -operation=\"Create\"\n" +
         "      -schema_name=\"schema_name\"\n" +
         "      -tablespace_name=\"tablespace_name\"\n" +
         "      [-subscription_id=\"subscription_id\"]\n" +
         "      [-customer_name=\"customer_name\"]\n" +
         "      [-csi_number=\"csi_number\"]\n" +
         "      [-connection_service_name=\"connection_service_name\"]\n" +
         "      [-cloud_service_version=\"cloud_service_version\"]\n" +
         "      [-l_o_b=\"l_o_b\"]\n" +
         "\n" +
         "  Description :\n" +
         "    Utilisez ce verbe pour cr\u00e9er une cible de service de base de donn\u00e9es pour Oracle Cloud.\n" +
         "\n" +
         "  Options :\n" +
         "    -database_unique_name\n" +
         "        Propri\u00e9t\u00e9 DBName de la cible de base de donn\u00e9es sur laquelle sera bas\u00e9e la cible de service de base de donn\u00e9es.\n" +
         "    -service_grp_name\n" +
         "        Nom de groupe de services de cible de service de base de donn\u00e9es. Le nom de la cible de service de base de donn\u00e9es sera service_grp_name_cloud_service_name.\n" +
         "    -cloud_service_name\n" +
         "        Nom de service Cloud.\n" +
         "    -operation\n" +
         "        Op\u00e9ration \u00e0 effectuer sur la cible de service de base de donn\u00e9es. Par exemple : Create.\n" +
         "    -schema_name\n" +
         "        Nom du sch\u00e9ma associ\u00e9 \u00e0 la cible de service de base de donn\u00e9es.\n" +
         "    -tablespace_name\n" +
         "        Nom du tablespace associ\u00e9 \u00e0 la cible de service de base de donn\u00e9es.\n" +
         "    -subscription_id\n" +
         "        Valeur de la propri\u00e9t\u00e9 de centre de co\u00fbts de la cible de service de base de donn\u00e9es.\n" +
         "    -customer_name\n" +
         "        Valeur de la propri\u00e9t\u00e9 de contact de la cible de service de base de donn\u00e9es.\n" +
         "    -csi_number\n" +
         "        Valeur de la propri\u00e9t\u00e9 de commentaire de la cible de service de base de donn\u00e9es.\n" +
         "    -connection_service_name\n" +
         "        Nom du service de base de donn\u00e9es associ\u00e9 \u00e0 la cible de service de base de donn\u00e9es.\n" +
         "    -cloud_service_version\n" +
         "        Version de service Cloud de la cible de service de base de donn\u00e9es.\n" +
         "    -l_o_b\n" +
         "        Valeur de la propri\u00e9t\u00e9 de secteur d'activit\u00e9 de la cible de service de base de donn\u00e9es.\n" +
         "\n" +
         "  Codes de sortie :\n" +
         "    0  En cas de succ\u00e8s\n" +
         "       Une valeur non nulle signifie l'\u00e9chec du traitement du verbe.\n" +
         "\n" +
         "  Exemples :\n" +
         "    1. emcli config_db_service_target\n" +
         "             -database_unique_name=\"db.example.com\"\n" +
         "             -service_grp_name=\"db\"\n" +
         "             -cloud_service_name=\"serv1\"\n" +
         "             -operation=\"Create\"\n" +
         "             -schema_name=\"HR\"\n" +
         "             -tablespace_name=\"SYSTEM\"\n" +
         "             -connection_service_name=\"nservice1\"\n" +
         "\n" +
         "      Cette commande permet de cr\u00e9er la cible de service de base de donn\u00e9es db_serv1 avec le sch\u00e9ma, le nom de tablespace et le nom de service de connexion donn\u00e9s.\n" +
         "      La cible de service de base de donn\u00e9es est bas\u00e9e sur une cible de base de donn\u00e9es ayant une propri\u00e9t\u00e9 DBName telle que db.example.com.\n" +
         "\n"},

    {"RENAME_PDB_SUMMARY", "\t\t  -- Renommer la base de donn\u00e9es pluggable"},
    {"RENAME_PDB_USAGE",
       "  emcli rename_pdb\n" +
       "      -from_pdb_name=\"from_pdb_name\" -to_pdb_name=\"to_pdb_name\"\n" +
       "      -parent_cdb_target=\"parent_cdb_target_name:parent_cdb_target_type\"\n" +
       "      -cdb_creds=\"em_cred_owner:em_named_cred\" -op_at=\"ONLY_EM|BOTH\"\n" +
       "\n" +
       "  Description :\n" +
       "    Utilisez ce verbe pour renommer la base de donn\u00e9es pluggable\n" +
       "\n" +
       "  Options :\n" +
       "    -from_pdb_name\n" +
       "        Nom d'origine de la base de donn\u00e9es pluggable \u00e0 renommer.\n" +
       "    -to_pdb_name\n" +
       "        Nouveau nom de la base de donn\u00e9es pluggable \u00e0 renommer.\n" +
       "    -parent_cdb_target\n" +
       "        Type et nom de cible de la base de donn\u00e9es Conteneur contenant la base de donn\u00e9es pluggable renomm\u00e9e.\n" +
       "    -cdb_creds\n" +
       "        Informations d'identification Enterprise Manager pour la cible de base de donn\u00e9es Conteneur.\n" +
       "        Le format est EM_CRED_OWNER:EM_NAMED_CREDS.\n" +
       "        EM_NAMED_CREDS doit disposer de privil\u00e8ges permettant de modifier la base de donn\u00e9es pluggable.\n" +
       "    -op_at\n" +
       "        Valeurs valides : ONLY_EM et BOTH.\n" +
       "        L'option ONLY_EM entra\u00eene l'ex\u00e9cution de l'op\u00e9ration de changement de nom sur Enterprise Manager uniquement\n" +
       "        L'option BOTH entra\u00eene l'ex\u00e9cution de l'op\u00e9ration de changement de nom sur la base de donn\u00e9es Conteneur et Enterprise Manager\n" +
       "\n" +
       "  Codes de sortie :\n" +
       "    0  En cas de succ\u00e8s\n" +
       "       Une valeur non nulle indique l'\u00e9chec du traitement du verbe.\n" +
       "\n" +
       "  Exemples :\n" +
       "    1. emcli rename_pdb\n" +
       "             -from_pdb_name=\"pdb1\"\n" +
       "             -to_pdb_name=\"pdb1new\"\n" +
       "             -parent_cdb_target=\"cdb1:rac_database\" -cdb_creds=\"SYSMAN:CDB1SYSDBA\" -op_at=\"BOTH\"\n" +
       "\n" +
       "      Cette op\u00e9ration renomme pdb1 en pdb1new. pdb1 est contenue dans la cible de base de donn\u00e9es de cluster cdb1.\n" +
       "      Les informations d'identification nomm\u00e9es CDB1SYSDBA sont utilis\u00e9es pour modifier la base de donn\u00e9es Conteneur.\n" +
       "      Les modifications requises sont \u00e9galement effectu\u00e9es dans la base de donn\u00e9es Conteneur et dans Enterprise Manager.\n"},
    
  };
  /**
   * Hands back the static array itself on every call, not a copy. ListResourceBundle reads it only
   * when it first builds its map, so text changes belong in the initializer above. A change
   * written into the returned array after that first load would not reach later lookups on the
   * same bundle instance.
   */
  @Override
  public Object[][]  getContents()  { return contents; }
  
}
