/*
 * Supplies the Spanish user-facing text for the discover_db and add_cloud_db_target command-line
 * verbs as a ListResourceBundle. The text covers usage and syntax-error text, option help, an
 * input-file format guide, a progress line and result notices. All of it sits in one static
 * two-column table of key and message pairs, which the inherited ResourceBundle machinery reads
 * through getContents. Callers fetch a message by key. The first such lookup makes the base class
 * call getContents and build its own key-to-message map. The static table is the only state. It is
 * shared by every instance and never written after class initialisation.
 */
package oracle.sysman.db.discovery;

import java.util.ListResourceBundle;

/**
 * Spanish message bundle for the database discovery verbs. It must carry the same key set as the
 * German table. Missing keys fall back through the locale parent chain, and English is shown for
 * them.
 */
public class DBDiscoveryOMSSideMsg_es extends ListResourceBundle{
  
  /**
   * Each row pairs a key at index 0 with its Spanish message at index 1, and rows may appear in
   * any order because lookup is by key. Six messages carry a {0} placeholder that the caller fills
   * in. If new text with {0} is formatted with MessageFormat, any apostrophe in it must be
   * doubled. In the text blocks, a trailing backslash joins lines, so line breaks come only from
   * the explicit \n escapes. The \s keeps a trailing space, and the \" before the closing
   * delimiter stops that quote from being read as part of it.
   */
  static final Object[][] contents = {
  
	{ "SUCCESSFUL_PROMOTION_MSG"                       , "Los siguientes destinos se han agregado a {0} correctamente:" },
	  
	{ "DB_DISCOVERY_EXAMPLE"                           , 
                     "emcli discover_db -input_file=db_discovery_file:/emcli/test.txt <-debug> <-promote> <-add_missing_cluster> <-check>" },

    { "DB_DISCOVERY_FILE_KEY_OPTION"                   , "Este archivo contiene las preferencias que se deben usar para agregar una base de datos.\n" +
                                                          "\nEl archivo se debe organizar en bloques, uno específico para cada host/cluster concreto.\n" +
                                                          "Cada bloque de entrada dispondrá del nombre del host/cluster, de las credenciales de base de datos y del tipo de objetivo correspondiente en cada línea.\n" +
                                                          "De forma opcional, el bloque de entrada podrá tener indicaciones de detección como el timeout de detección, el estado de la base de datos, etc.\n" +
                                                          "Los bloques de entrada están separador por una línea vacía.\n" +
                                                          "\nLas credenciales de base de datos se proporcionan como pares de nombre-credenciales (nombre de usuario, contraseña, rol) de base de datos.\n" +
                                                          "Si el usuario desea especificar credenciales comunes para todas las bases de datos de un host en concreto,\n" +
                                                          "se puede indicar un '*' en lugar de un nombre de base de datos.\n" +
                                                          "\nEl tipo de objetivo se puede proporcionar como:\n" +
                                                          "\ta) 'rac_database' si se trata de una base de datos RAC o\n" + 
                                                          "\tb) 'oracle_database' si se trata de una base de datos de instancia única.\n" +
                                                          "\nLas credenciales de ASM se pueden proporcionar de la siguiente manera:\n" + 
                                                          "asm_creds=NombreUsuario,Contraseña,Rol\n" +
                                                          "\nTambién se pueden agregar destinos a los grupos. Para ello, se debe indicar 'group_names'\n" +
                                                          "Los nombres de grupos se separan con comas y se pueden proporcionar de la siguiente manera\n" +
                                                          "group_names=Nombre de Grupo 1,Nombre de Grupo 2,Nombre de Grupo 3:\n" +
                                                          "\nLos nombre de los destinos que se agregan o ascienden se puede agregar con un " + 
                                                          "prefijo/sufijo de la siguiente manera:\n" + 
                                                          "db_name_prefix=Patrón de prefijo\ndb_name_suffix=Patrón de sufijo" + "\n" +
                                                          "\nLas propiedades de destino (propiedades globales/agregadas por el usuario) se pueden guardar "+
                                                          "si se especifican los siguientes datos:\n" +
                                                          "global_props=Nombre de Propiedad 1: Valor de Propiedad 1, Nombre de Propiedad 2: Valor de Propiedad 2\n" +
                                                          "user_added_props=Nombre de la Propiedad 1: Valor de la Propiedad 1, Nombre de la Propiedad 2: Valor de la Propiedad 2\n" +
                                                          "\n**Estructura del archivo de entrada cuando se proporciona el nombre de host:\n" +
                                                          "\t<host_name=Nombre de M\u00e1quina de Host>\n" +
                                                          "\t<db_creds=Nombre de Destino:Usuario,Contraseña, Rol>\n" +
                                                          "\t<target_type=tipo de objetivo -optional>\n" +
                                                          "\t<discovery_hints - optional>\n" +
                                                          "   <asm_creds=NombreUsuario,Contraseña,Rol -optional>\n" +
                                                          "   <group_names=Nombre de Grupo1,Nombre de Grupo 2,Nombre de Grupo 3 -optional>\n" +
                                                          "   <db_name_prefix=Patrón de Prefijo -optional>\n" +
                                                          "   <db_name_suffix=Patrón de Sufijo -optional>\n" +
                                                          "\t<global_props=Property 1 Name: Property 1 Value -optional>\n" +
                                                          "\t<user_added_props=Nombre de Propiedad 1: Valor de Propiedad 1  -optional>\n" +
                                                          "\t\n" +
                                                          "\tPor ejemplo, el contenido del archivo puede ser (2 bloques de entrada en el archivo):\n" +
                                                          "\t-----------------\n" +
                                                          "\thost_name=host1.example\n" + 
                                                          "\tdb_creds=db1:user1,password,role1\n" +
                                                          "\tdb_creds=db2:user2,password,role1\n" +
                                                          "\ttarget_type=oracle_database\n" + 
                                                          "   asm_creds=user3,password,role2\n" + 
                                                          "   group_names=group1,group2\n" +
                                                          "\n\thost_name=host2.example\n" +
                                                          "\tdb_creds=*:user1,password,role1\n" +
                                                          "\ttarget_type=rac_database\n" +
                                                          "\tdb_status=up\n"+
                                                          "\tdb_name_prefix=prefix_\n" + 
                                                          "   db_name_suffix=_suffix\n" +
                                                          "   global_props=Comment:Test,Contact:4444,Cost Center:CC\n" +
                                                          "\t  \n" + 
                                                          "**Estructura del archivo de entrada cuando se proporciona el nombre de cluster:\n" +
                                                          "\t<cluster_name=Nombre de Cluster>\n" +
                                                          "\t<db_creds=Nombre de Destino:Usuario,Contraseña,Rol>\n" +
                                                          "\t<target_type=tipo de objetivo -optional>\n" +
                                                          "\t<discovery_hints - optional>\n" +
                                                          "   <asm_creds=Usuario,Contraseña,Rol -optional>\n" +
                                                          "   <group_names=Nombre de Grupo 1,Nombre de Grupo 2,Nombre de Grupo 3 -optional>\n" +
                                                          "   <db_name_prefix=Patrón de Prefijo-optional>\n" +
                                                          "   <db_name_suffix=Patrón de Sufijo -optional>\n" +
                                                          "\t<global_props=Nombre de Propiedad: Valor de Propiedad 1 -optional>\n" +
                                                          "\t<user_added_props=Nombre de Propiedad: Valor de Propiedad 1  -optional>\n" +
                                                          "\t\n" +
                                                          "\tPor ejemplo, el contenido del archivo puede ser (2 bloques de entrada en el archivo):\n" +
                                                          "\t-----------------\n" +
                                                          "\tcluster_name=cluster1\n" +
                                                          "\tdb_creds=db1:usuario1,contraseña,rol1\n" +
                                                          "\tdb_creds=db2:usuario2,contraseña,rol2\n" +
                                                          "\ttarget_type=oracle_database\n" +
                                                          "   asm_creds=usuario3,password,rol2\n" +
                                                          "   group_names=grupo1,grupo2\n" +
                                                          "\n\tcluster_name=cluster2\n" +
                                                          "\tdb_creds=*:usuario1,contraseña,rol1\n" +
                                                          "\ttarget_type=rac_database\n" +
                                                          "\tdb_status=up\n" +
                                                          "   db_name_prefix=prefijo_\n" + 
                                                          "   db_name_suffix=_sufijo\n" +
                                                          "\tglobal_props=Comment:Comentario:Prueba,Contacto:4444,Centro de Costo:CC\n" },
	
     { "DEBUG_OPTION"                                  , "Ejecuta el verbo en modo detallado para la depuración." },
     
	{ "PROMOTE_OPTION"                                 , "Ascender Destinos de NYM." },
	
    { "ADD_CLUSTER_OPTION"                             , "Agrega el cluster si el host indicado es válido pero no se ha agregado el cluster correspondiente." },
    
    { "DISCOVER_CHECK_OPTION"                          , "Ejecuta la detección y muestra los resultados. Pero no agrega los destinos." },
    
    {"NO_PROMOTE_MSG"                                  , "No se ha agregado ningún destino en {0}"},
    
    { "DISCOVERY_FAILURE_MESSAGE"                      , "Fallo en la detección. Compruebe el uso del verbo y el formato del archivo de entrada." },
     
    { "DB_DISCOVERY_VERB_DESCR"                        , 
            """
 Detecta y agrega o asciende las bases de datos de instancia única, RAC y de conexión junto con los destinos asociados,\n \
 de acuerdo con las preferencias que se proporcionan en el archivo de entrada. \n""" },
     
    { "RQRD_PARAMS_FAIL_MSG"                           , 
            """
El archivo está vacío o no se han proporcionado los parámetros necesarios. \
Contenido de archivo proporcionado:\n{0}\n\nConsulte la sintaxis del verbo en la ayuda sobre el verbo.""" },
    
    { "CLS_FOR_RACDB"                                  , "Proporcione el nombre del cluster para agregar una base de datos RAC" },
    
    { "PROMOTED_TARGETS_MSG"                           , "Los siguientes destinos se han ascendido correctamente en {0}:" },
    { "CONN_FAILURE_MSG"                               , "No se ha podido establecer la conexión con los siguientes destinos en {0}. Sin embargo, se siguen agregando:" },
    
    { "WRONG_CREDS_MSG"                                , "No se han podido agregar los siguientes destinos a {0} " +
                                                            "debido a que las credenciales son incorrectas. " +
                                                            "Especifique las credenciales correctas y vuelva a intentarlo:" },

    
    { "VERB_USAGE_ERROR"                               ,
            """
Error de sintaxis.\
\n  emcli discover_db\
\n        -input_file=db_discovery_file:"<ruta de acceso totalmente cualificada de db_discovery_file.txt>"\
\n        [-debug] [-promote] [-add_missing_cluster] [-check]\
\n\
\nEjecute 'emcli help discover_db' para obtener más ejemplos.\
\n\s""" },
   
    { "INPUT_FILE_ERROR"                               , 
            """
Se ha producido un error al procesar el contenido del archivo. \
\nA continuación, se muestra el formato esperado del archivo de entrada: \
\n host_name=<nombre_host> \
\n db_creds=<nombre_base_de_datos>:<nombre_usuario>,<contraseña>,<rol> \
\ntarget_type=<tipo_destino> \
\n<indicaciones_detección> \
\n  O  \
\ncluster_name=<nombre_cluster> \
\n db_creds=<nombre_base_datos>:<nombre_usuario>,<contraseña>,<rol> \
\ntarget_type=<tipo_destino> \
\n<indicaciones_detección> \
\n\n -> El tipo de objetivo es un parámetro opcional. \
\n-> <nombre_base_datos> in db_creds es un parámetro opcional. \
\n-> Las indicaciones de detección son opcionales y se pueden proporcionar como: discovery_timeout=<tiempo>. \
\n"""  },
    
    { "VERB_PROGRESS_MSG"                              , "Espere mientras se detectan los destinos y se agregan o ascienden..." },
    
	{ "CLOUD_DB_DISCOVERY_EXAMPLE"                     ,
			"""
			    emcli add_cloud_db_target -credentials="UserName:dbsnmp;password:dbsnmp;Role:Normal" \n \
			-host="host.us.example" -target_name="myatp" -target_type="oracle_cloud_atp"  \n \
			-zip_file_location="/emcli/mywallet.zip" -service_name="tp\""""},
	
    { "CLOUD_DB_DISCOVERY_VERB_DESCR"                  , "Detecta y asciende bases de datos autónomas en la nube a la memoria extendida"  }
    
    
       
  }
/**
 * Keys here must be unique. A duplicate key makes the first bundle lookup fail with an exception,
 * not quietly overwrite the entry.
 */
;
  
  /**
   * Hands ListResourceBundle the static table itself. The table is loaded lazily, once per bundle
   * instance, and then cached.
   */
  @Override
  protected Object[][] getContents(){
     // Returns the shared static array itself, so every instance of this bundle reads the same
     // rows. On its first lookup, ListResourceBundle walks the rows and takes element 0 as the key
     // and element 1 as the value. If either is null, that first load throws NullPointerException.
     // After the load, lookups answer from the base class's map and no longer index into this
     // array.
     return contents;
  }
}
