/*
 * Spanish-language resource bundle with the help texts for the discover_db and add_cloud_db_target
 * command-line verbs. The first verb works from a discovery input file; the second works from a
 * credentials zip plus a wallet password. A static table of key/value rows is the only data.
 * getContents hands that table to the inherited ListResourceBundle code, which builds its key map
 * on the first request and then serves lookups by key. The DB_DISCOVER_PUSH_* keys cover the first
 * verb and the CLOUD_DB_DISCOVER_PUSH_* keys the second. Each verb has a group label, a short
 * summary and a full usage text.
 */
package oracle.sysman.db.discovery;

import java.util.ListResourceBundle;

/**
 * The _es suffix on the base name DBDiscoveryClientSideMsg is what lets ResourceBundle.getBundle
 * pick this class for a Spanish locale. The loader instantiates it reflectively, so it needs to
 * remain public with a usable no-argument constructor, which the implicit public one provides.
 * Keys absent from this table are resolved through the locale's parent chain. Only if no bundle in
 * that chain defines them does the lookup end in MissingResourceException. Keep the key spelling
 * identical to the other locale bundles, because lookup is by exact, case-sensitive string match.
 */
public class DBDiscoveryClientSideMsg_es extends ListResourceBundle {

    /**
     * Rows are {key, value} pairs of Strings, and a null in either slot makes ListResourceBundle
     * throw NullPointerException when it builds its map. The discover_db usage text describes an
     * input file of blocks separated by one empty line, one block per host or cluster. In its
     * two-block sample, db_creds=db1:user1,password,role1 gives credentials for one named
     * database, while db_creds=*:user1,password,role1 applies one credential set to every database
     * on host2.example. Literal syntax stays in English inside the Spanish text, including option
     * names, field names and the "-optional" markers, because those parts are typed as shown.
     */
    static final Object[][] contents = new Object[][] {
    { "DB_DISCOVER_PUSH_HELP_GROUP", "Descubrir y transferir a Verbos de Agentes" },
    { "DB_DISCOVER_PUSH_SUMMARY", "\t  -- Detectar Oracle DB" },
    { "DB_DISCOVER_PUSH_USAGE",
        "  Sintaxis\n"
                +"         Modo Estándar\n"
                +"          emcli discover_db\n"
                +"                -db_discovery_file=\"db_discovery_file\"\n"
                +"                [-debug]\n"
                +"                [-promote]\n"
                +"                [-add_missing_cluster]\n"
                +"                [-check]\n"
                +"\n"
                +"         Modo Script o Interactivo\n"
                +"          discover_db(\n"
                +"                db_discovery_file=\"db_discovery_file\"\n"
                +"                [,debug=True/False]\n"
                +"                [,promote=True/False]\n"
                +"                [,add_missing_cluster=True/False]\n"
                +"                [,check=True/False]\n"
                +"                )\n"
                +"\n"
                +"  Descripción\n"
                +"    Se utiliza para detectar y agregar o ascender las bases de datos de instancia única, RAC y de conexión junto con los destinos asociados,\n"
                +"     de acuerdo con las preferencias que se proporcionan en el archivo de entrada.\n"
                +"\n"
                +"  Opciones\n"
                +"    -db_discovery_file\n"
                +"        Este archivo contiene las preferencias con las que se agregará la base de datos.\n"
                +"\n"
                +"        El archivo se debe organizar en bloques, uno para cada host/cluster concreto.\n"
                +"        Cada bloque de entrada dispondrá del nombre del host/cluster, de las credenciales de base de datos y del tipo de objetivo correspondiente en cada línea.\n"
                +"        De forma opcional, el bloque de entrada podrá tener indicaciones de detección, como el timeout de detección, el estado de la base de datos, etc.\n"
                +"        Los bloques de entrada están separador por una línea vacía.\n"
                +"\n"
                +"        Las credenciales de base de datos se proporcionan como pares de nombre-credenciales (nombre de usuario, contraseña, rol) de base de datos.\n"
                +"        Si el usuario desea especificar credenciales comunes para todas las bases de datos de un host en concreto,\n"
                +"        se puede indicar un '*' en lugar de un nombre de base de datos.\n"
                +"\n"
                +"        el tipo de objetivo se puede proporcionar como:\n"
                +"                a) 'rac_database' si se trata de una base de datos RAC o\n"
                +"                b) 'oracle_database' si se trata de una base de datos de instancia única.\n"
                +"\n"
                +"         Las credenciales de ASM se pueden proporcionar de la siguiente manera:\n"
                +"         asm_creds=Usuario,Contraseña,Rol\n"
                +"\n"
                +"         También se pueden agregar destinos a los grupos. Para ello, se debe indicar 'group_names'\n"
                +"         Los nombres de grupos se separan con comas y se pueden proporcionar de la siguiente manera:\n"
                +"         group_names=Nombre del Grupo 1,Nombre del Grupo 2,Nombre del Grupo 3\n"
                +"\n"
                +"         Los nombres de los destinos que se agregan/ascienden se pueden agregar con prefijo/sufijo, de la siguiente forma:\n"
                +"\t      db_name_prefix=Patrón de prefijo\n"
                +"\t      db_name_suffix=Patrón de sufijo\n"
                +"\n"
                +"         Las propiedades de destino (propiedades globales/agregadas por el usuario) se pueden guardar si se especifican los siguientes datos:\n"
                +"\t      global_props=Nombre de la Propiedad 1: Valor de la Propiedad 1, Nombre de la Propiedad 2: Valor de la Propiedad 2\n"
                +"\t      user_added_props=Nombre de la Propiedad 1: Valor de la Propiedad 1, Nombre de la Propiedad 2: Valor de la Propiedad 2\n"
                +"\n"
                +"        **Estructura del archivo de entrada cuando se proporciona el nombre de host:\n"
                +"                <host_name=Nombre de Máquina de Host>\n"
                +"                <db_creds=Nombre del Destino:Usuario,Contraseña,Rol>\n"
                +"                <target_type=tipo de objetivo -optional>\n"
                +"                <discovery_hints -optional>\n"
                +"                <asm_creds=Usuario,Contraseña,Rol -optional>\n"
                +"                <group_names=Nombre del Grupo 1,Nombre del Grupo 2,Nombre del Grupo 3 -optional>\n"
                +"\t\t      <db_name_prefix=Patrón de prefijo -optional>\n"
                +"\t\t      <db_name_suffix=Patrón de sufijo -optional>\n"
                +"\t\t      <global_props=Nombre de la Propiedad 1: Valor de la Propiedad 1 -optional>\n"
                +"\t\t      <user_added_props=Nombre de la Propiedad 1: Valor de la Propiedad 1 -optional>\n"
                +"\n"
                +"                Por ejemplo, el contenido del archivo puede ser (2 bloques de entrada en el archivo):\n"
                +"                -----------------\n"
                +"                host_name=host1.example \n"
                +"                db_creds=db1:user1,password,role1\n"
                +"                db_creds=db2:user2,password,role1\n"
                +"                target_type=oracle_database\n"
                +"                asm_creds=user3,password,role2\n"
                +"                group_names=group1,group2\n"
                +"\n"
                +"                host_name=host2.example\n"
                +"                db_creds=*:user1,password,role1\n"
                +"                target_type=rac_database\n"
                +"                db_status=up\n"
                +"                db_name_prefix=prefix_\n"
                +"                db_name_suffix=_suffix\n"
                +"\t\t      global_props=Comentario:Prueba,Contacto:4444,Centro de Costo:CC\n"
                +"                  \n"
                +"        **Estructura del archivo de entrada cuando se proporciona el nombre de cluster:\n"
                +"                <cluster_name=Nombre del cluster>\n"
                +"                <db_creds=Nombre del Destino:Usuario,Contraseña,Rol>\n"
                +"                <target_type=tipo de objetivo -optional>\n"
                +"                <discovery_hints -optional>\n"
                +"                <asm_creds=Usuario,Contraseña,Rol -optional>\n"
                +"                <group_names=Nombre del Grupo 1,Nombre del Grupo 2,Nombre del Grupo 3 -optional>\n"
                +"                <db_name_prefix=Patrón de prefijo -optional>\n"
                +"                <db_name_suffix=Patrón de sufijo -optional>\n"
                +"\t\t      <global_props=Nombre de la Propiedad 1: Valor de la Propiedad 1 -optional>\n"
                +"\t\t      <user_added_props=Nombre de la Propiedad 1: Valor de la Propiedad 1 -optional>\n"
                +"\n"
                +"                Por ejemplo, el contenido del archivo puede ser (2 bloques de entrada en el archivo):\n"
                +"                -----------------\n"
                +"                cluster_name=cluster1\n"
                +"                db_creds=db1:user1,password,role1\n"
                +"                db_creds=db2:user2,password,role2\n"
                +"                target_type=oracle_database\n"
                +"                asm_creds=user2,password,role2\n"
                +"                group_names=group1,group2\n"
                +"\n"
                +"                cluster_name=cluster2\n"
                +"                db_creds=*:user1,password,role1\n"
                +"                target_type=rac_database\n"
                +"                db_status=up\n"
                +"                db_name_prefix=prefix_\n"
                +"                db_name_suffix=_suffix\n"
                +"\t\t      global_props=Comentario:Prueba,Contacto:4444,Centro de Costo:CC\n"
                +"    -debug\n"
                +"        Opción que se debe introducir si la depuración está activada/desactivada\n"
                +"    -promote\n"
                +"        Opción que se puede utilizar para ascender los destinos obtenidos de la detección automática.\n"
                +"    -add_missing_cluster\n"
                +"        Agrega el cluster si el host indicado es válido y el cluster correspondiente no se ha agregado.\n"
                +"    -check\n"
                +"        Ejecuta la detección y muestra los resultados, pero no agrega los destinos.\n"
                +"\n"
                +"  Códigos de Salida\n"
                +"      0  En estado correcto\n"
                +"         Un valor diferente a cero significa que el procesamiento del verbo no se ha realizado correctamente.\n"
                +"\n"
                +"  Ejemplos\n"
                +"    emcli discover_db -input_file=db_discovery_file:/emcli/test.txt <-debug> <-promote>\n"
                +"\n"
                +"   Desde\n"
                +"        versión 12.1.0.4.0.0.\n" },
{"CLOUD_DB_DISCOVER_PUSH_HELP_GROUP","Descubrir y transferir a Verbos de Agentes"},
{"CLOUD_DB_DISCOVER_PUSH_SUMMARY","\t  -- Detectar la base de datos de Oracle Cloud"},
{"CLOUD_DB_DISCOVER_PUSH_USAGE",
      "  Sintaxis\n"+
      "          emcli add_cloud_db_target\n"+
      "                -name=\"target_name\"\n"+
      "                -type=\"target_type\"\n"+
      "                -host=\"agent_host\"\n"+
      "                -zip_file_location=\"cred_file_zip_location\"\n"+
      "                -credentials=\"UserName:<db_username>;password:<db_password>;Role:<db_user_role>\"\n"+
      "                -wallet_password=\"wallet_password\"\n"+
      "                [-service_name=\"tns_service_name\"]\n"+
      "                [-is_dedicated=\"is_dedicated\"]\n"+
      "\n"+
      "  Descripción\n"+
      "    Se utiliza para agregar un destino de base de datos autónoma en la nube a EM cuando el usuario proporciona un archivo zip de credenciales válido.\n"+
      "\n"+
      "  Códigos de salida\n"+
      "      0  En estado correcto\n"+
      "         Un valor diferente a cero significa que el procesamiento del verbo no se ha realizado correctamente.\n"+
      "\n"+
      "  Ejemplos\n"+
      "    emcli add_cloud_db_target -credentials=\"UserName:adbsnmp;password:dbsnmp;Role:Normal\" \n"+
      " -host=\"host.example\" -target_name=\"myatp\" -target_type=\"oracle_cloud_atp\"  \n"+
      " -zip_file_location=\"/emcli/mywallet.zip\" -wallet_password=\"password\" -service_name=\"tp\"  \n"+
      "\n"+
      "    emcli add_cloud_db_target -credentials=\"UserName:adbsnmp;password:dbsnmp;Role:Normal\" \n"+
      " -host=\"host.example\" -target_name=\"my_adw\" -target_type=\"oracle_cloud_adw\"  \n"+
      " -zip_file_location=\"/emcli/mywallet_adw.zip\" -wallet_password=\"password\" -service_name=\"tp\" -is_dedicated=\"true\""}
  };   

  /**
   * The base class invokes this the first time any key is requested on a bundle instance. It walks
   * every returned row into an internal hash map and serves later requests from that map, not from
   * this array. The static array is returned directly without copying, so each instance of this
   * bundle reads the same table.
   */
  protected Object[][] getContents() {
    // For example, a Spanish lookup of "DB_DISCOVER_PUSH_HELP_GROUP" hits the first row and yields
    // "Descubrir y transferir a Verbos de Agentes". "CLOUD_DB_DISCOVER_PUSH_HELP_GROUP" yields
    // that same text from the fourth row.
    return contents;
  }
}
