/*
 * Supplies the Spanish text of the command-line help for two backup verbs, configure_db_ha and
 * backup_database, as a Java resource bundle. Java's ResourceBundle.getBundle picks this class for
 * a Spanish locale because of the _es suffix on the base class name. It then reads the key/value
 * pairs that getContents hands back. Five keys are held here: a help-group label, plus a one-line
 * summary and a full usage text for each of the two verbs. Code that prints help looks up a key
 * and gets the matching Spanish string. Any key this class lacks is looked up in the parent bundle
 * chain that getBundle links in.
 */
package oracle.sysman.emo.util.rec.emcli;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, so all lookup, caching and parent fallback come from the library,
 * and this class only has to supply the table through getContents. The class has to stay public
 * with a no-argument constructor, here the implicit default one, so that getBundle can create it
 * by reflection. Each key must be spelled exactly as the caller asks for it, because a key spelled
 * differently would not be found here. The lookup would then fall through to the parent bundle, or
 * throw MissingResourceException if no bundle in the chain has it.
 */
public class RecClientSideMsg_es extends ListResourceBundle {
  /**
   * Each inner array is a pair: a String key at index 0 and its text at index 1.
   * ListResourceBundle requires every key to be a non-null String and every value to be non-null.
   * A null in either place throws NullPointerException when the table is first loaded. The usage
   * values are single strings joined with +, and each line ends in an explicit \n, so the printed
   * layout depends on those breaks and on the leading spaces. The summary values start with a tab
   * and two dashes. The last row ends in a trailing comma, which a Java array initializer accepts.
   * The field is final, but that only fixes the reference; the rows and strings stay reachable
   * from anywhere in the package.
   */
  static final Object[][] contents =

  {
    {"REC_HELP_GROUP","Verbos de Alta Disponibilidad"},

    {"CONFIGURE_DB_HA_SETTINGS_SUMMARY", "\t  -- Configurar valores de alta disponibilidad de base de datos."},
    {"CONFIGURE_DB_HA_SETTINGS_USAGE",
    "emcli configure_db_ha: Realiza tareas de configuración de alta disponibilidad de base de datos.\n\n" +
    "    Hay varios subcomandos disponibles para este verbo:\n"   +
    "\n" +
    "    -configureRABackup: Permite configurar una o varias bases de datos para que las protejan las aplicaciones de recuperación.\n" +
    "\n" +
    "    -configureCloudBackup: Permite configurar una o más bases de datos para enviar copias de seguridad a Oracle Database Backup Cloud Service.\n" +
    "\n" +
    "    -installSoftware: Permite instalar un módulo de copia de seguridad de RMAN en los directorios raíz de Oracle de una o más bases de datos o instala el \n" +
    "    Agente de copia de seguridad del sistema de archivos de la aplicación de recuperación en los hosts de una o más bases de datos.\n" +
    "\n" +
    "    -uploadFSBackupAgentInstall: Carga el medio de instalación de agente de copia de seguridad del sistema de archivos de la aplicación de recuperación en la \n" +
    "    biblioteca de software de Enterprise Manager. El subcomando -installSoftware utilizará este medio de instalación cuando \n" +
    "    se ejecute con la opción -install_fs_backup_agent para transferir una instalación del agente de copia de seguridad del sistema de archivos a uno o más hosts.\n" +
    "\n" +
    "    -uploadBackupModule: Carga los módulos de copia de seguridad de la aplicación de recuperación o de Cloud en la biblioteca de software de Enterprise Manager.\n" +
    "\n" +
    "emcli configure_db_ha -configureRABackup\n" +
    "        [-ra_target_name=\"<nombre_destino_aplicación_recuperación>\"]\n" +
    "        [-ra_user=\"<nombre_usuario_base_datos_aplicación_recuperación>\"]\n" +
    "        [(\n" +
    "         (-target_name=\"<nombre_destino_grupo_o_base_datos>\" -target_type=\"oracle_database|rac_database|composite\")\n" +
    "          | -input_file=\"<nombre_ruta_acceso_completa_archivo_entrada>\"\n" +
    "        )] \n" +
    "        [-db_cred=\"<credencial_nombre_base_datos>\"]\n" +
    "        [-db_host_cred=\"<credencial_nombre_host_base_datos>\"]\n" +
    "        [-enable_redo_ship] \n" +
    "        [-force_backup_module_install] \n" +
    "        -staging_directory=\"<nombre de ruta de acceso completa en la que la instalación del módulo de copia de seguridad se almacenará en área temporal en los hosts de base de datos>\"\n" +
    "        [-update_snapshot_controlfile_loc]\n" +
    "        [-honor_input_list]\n" +
    "        [-force_update_wallet_loc]\n" +
    "        [-use_recommended_wallet_loc]\n" +
    "        [-wallet_location=\"<ubicación_cartera>\"]\n" +
    "        [-wallet_cred=\"<credenciales_cartera>\"]\n" +
    "        [-schedule=\n" +
    "           {                                \n" +
    "             start_time:aaaa/MM/dd HH:mm;   \n" +
    "             tz:{java timezone ID};      \n" +
    "           }]                  \n" +
    "\n" +
    "    Descripción:\n" +
    "        Permite configurar una o varias bases de datos para que las protejan las aplicaciones de recuperación, con la capacidad de enviar copias de seguridad y redo a la\n" +
    "        Aplicaciones de recuperación. Instale el módulo de copia de seguridad de la aplicación de recuperación en los directorios raíz de Oracle de la base de datos si es necesario. (Las bases de datos especificadas ya deben estar inscritas en la aplicación de recuperación como bases de datos protegidas).\n" +
    "    Opciones:\n" +
    "        -ra_target_name=\"<nombre_destino_aplicación_recuperación>\"\n" +
    "        Nombre de destino de la aplicación de recuperación para el que las bases de datos especificadas estarán configuradas para enviar copias de seguridad. \n" +
    "\n" +
    "        -ra_user=\"<nombre_usuario_base_datos_aplicación_recuperación>\"\n" +
    "        Nombre del usuario de la base de datos de la aplicación de recuperación que utilizarán todas las bases de datos especificadas para enviar copias de seguridad y \n" +
    "        enviar redo a la aplicación de recuperación. Debe ser un usuario de catálogo privado virtual, no el usuario administrador de la aplicación de recuperación.\n" +
    "\n" +
    "        -target_name=\"<nombre_destino_grupo_o_base_datos>\"\n" +
    "         Nombre de destino de base de datos de cluster o instancia única para la base de datos que se configurará para enviar copias de seguridad a la aplicación de recuperación. De manera opcional, se puede especificar un destino de grupo, en cuyo caso todos los miembros de la base de datos del grupo se configurarán para enviar copias de seguridad a la aplicación de recuperación.\n" +
    "        (Se pueden configurar varias bases de datos especificando un destino de grupo o utilizando la opción input_file que se muestra a continuación).\n" +
    "\n" +
    "        -target_type=\"oracle_database|rac_database|composite\"\n" +
    "        Tipo de destino especificado por target_name, una base de datos de instancia única (oracle_database) o una base de datos de cluster (rac_database).\n" +
    "\n" +
    "        -input_file=\"lista_destinos:<nombre_ruta_acceso_completa_archivo_entrada>\"\n" +
    "        Nombre de un archivo con la información de cada base de datos que se configurará. Esta opción es una alternativa a target_name/target_type. \n" +
    "        El formato de este archivo es el siguiente: \n" +
    "se necesitan las líneas target_name y target_type para cada base de datos. \n" +
    "        Las líneas db_cred y db_host_cred son opcionales; si están presentes para una base de datos, sustituyen la configuración \n" +
    "        de valores de credenciales (si los hubiera) para esa base de datos. El resto de opciones de línea de comandos para este verbo se pueden especificar según el destino en input_file, incluidos la aplicación de recuperación (ra_target_name) y el usuario de la aplicación de recuperación (ra_user), como se indica en el siguiente ejemplo:\n" +
    "\n" +
    "\n" +
    "                target.0.target_name=<nombre_destino_base_datos_nº1>\n" +
    "                target.0.target_type=oracle_database|rac_database\n" +
    "                target.0.db_cred=<credencial_nombre_base_datos_para_base_datos_nº1>\n" +
    "                target.0.db_host_cred=<credencial_nombre_host_base_datos_para_base_datos_nº1>\n" +
    "                target.0.ra_target_name=ZDLRA Chicago\n" +
    "                target.0.ra_user=rauser1\n" +
    "                ttarget.1.target_name==<nombre_destino_base_datos_nº2>\n" +
    "                target.1.target_type=oracle_database|rac_database\n" +
    "                target.1.db_cred=NC=<credencial_nombre_base_datos_para_base_datos_nº2>\n" +
    "                target.1.db_host_cred=<credencial_nombre_host_base_datos_para_base_datos_nº2>\n" +
    "                target.1.ra_target_name=ZDLRA Chicago\n" +
    "                target.1.ra_user=rauser2\n" +
    "                target.2.target_name==<nombre_destino_base_datos_nº3>\n" +
    "                target.2.target_type=oracle_database|rac_database\n" +
    "                target.2.db_cred=NC=<credencial_nombre_base_datos_para_base_datos_nº3>\n" +
    "                target.0.db_host_cred=<credencial_nombre_host_base_datos_para_base_datos_nº3>\n" +
    "                target.2.ra_target_name=ZDLRA Montreal\n" +
    "                target.2.ra_user=rauser3\n" +
    "\n" +
    "        -db_cred=\"<credencial_nombre_base_datos>\"\n" +
    "        Nombre de una credencial con nombre de la base de datos de Enterprise Manager existente que se puede utilizar para conectarse a todas \n" +
    "        las base de datos destino especificadas. Si no se especifica este argumento, se utilizarán las credenciales preferidas. Si se especifican varias bases de datos, \n" +
    "        debe ser una credencial con nombre global. Si se utiliza la opción -input_file, este valor se puede sustituir, de forma opcional, por una \n" +
    "        base de datos individual como se indica anteriormente.\n" +
    "\n" +
    "        -db_host_cred=\"<credencial_nombre_host_base_datos>\"\n" +
    "        Nombre de una credencial con nombre de host la base de datos de Enterprise Manager existente que se puede utilizar para ejecutar los comandos del sistema operativo en \n" +
    "        los hosts de la base de datos destino especificados. La credencial debe ser para un usuario con permiso de escritura para todos los directorios raíz de Oracle. Si \n" +
    "        no se especifica este argumento, se utilizarán las credenciales preferidas. Si se especifican varias bases de datos, deber ser una credencial con nombre \n" +
    "        global. Si se utiliza la opción -input_file, este valor se puede sustituir, de forma opcional, por una base de datos individual como se indica anteriormente.\n" +
    "\n" +
    "        -enable_redo_ship\n" +
    "        Permite activar el transporte redo en tiempo real a la aplicación de recuperación de todas las bases de datos destino especificadas.\n" +
    "        -force_backup_module_install\n" +
    "        Permite forzar la instalación de la versión del módulo de copia de seguridad de la aplicación de recuperación almacenado en la biblioteca de software de Enterprise Manager en los \n" +
    "        directorios raíz de Oracle de las bases de datos destino especificadas, independientemente de si hay un módulo de copia de seguridad existente instalado en los directorios raíz de Oracle.\n" +
    "         Esta acción sobrescribirá los módulos de copia de seguridad existentes, por lo que esta opción se debe seleccionar solo si se sabe que la versión del módulo de copia de seguridad en la \n" +
    "        la biblioteca de software es la misma o es una versión posterior a la versión instalada en todas las bases de datos destino especificadas. Si no se especifica este indicador, \n" +
    "        el módulo de copia de seguridad se instalará solo si no hay ningún módulo de copia de seguridad existente instalado en el directorio raíz de Oracle.\n" +
    "\n" +
    "        -staging_directory=\"<nombre de ruta de acceso completa en la que la instalación del módulo de copia de seguridad se almacenará en área temporal en los hosts de base de datos>\"\n" +
    "        Directorio en el que los archivos de instalación del módulo de copia de seguridad se almacenarán en área temporal en los hosts de base de datos. El directorio \n" +
    "        debe existir en todos los hosts. Se creará un subdirectorio temporal en esta ubicación y se eliminará una vez completada la instalación del módulo de copia de seguridad \n" +
    "        está completo. Valor por defecto: <raíz de instalación del agente>/EMStage \n" +
    "\n" +
    "        -update_snapshot_controlfile_loc\n" +
    "        Si es posible, configure la ubicación del archivo de control de instantánea para que sea una ubicación compartida (si se trata de una base de datos de cluster) o bien, configure la misma ubicación que la del archivo de control de la base de datos.\n" +
    "        -honor_input_list\n" +
    "        Configure solo las bases de datos especificadas en el archivo de entrada o en la línea de comandos. No identifique ni configure de forma automática las bases de datos en espera asociadas con las bases de datos principales especificadas en el archivo de entrada o en la línea de comandos.\n" +
    "        -force_update_wallet_loc\n" +
    "        Fuerce la definición del parámetro WALLET_LOCATION en SQLNET.ORA con el valor especificado por los argumentos -wallet_location o -use_recommended_wallet_loc. Este argumento debe especificarse si una cartera por defecto está en uso, o si se desea cambiar WALLET_LOCATION al valor recomendado por Oracle (mediante -use_recommended_wallet_loc) o a un valor especificado por el usuario (mediante -wallet_loc). (Esta opción debe usarse con precaución, ya que el usuario debe verificar que la nueva ubicación de la cartera no interfiera con otras funciones de la base de datos que utilizan la cartera existente).\n" +
    "        -use_recommended_wallet_loc\n" +
    "         Defina WALLET_LOCATION en SQLNET.ORA con el valor recomendado por Oracle: $ORACLE_BASE/admin/$ORACLE_UNQNAME/wallet. A fin evitar que interfiera con la configuración de cartera existente, Enterprise Manager definirá WALLET_LOCATION solo si aún no se ha definido y si ninguna cartera por defecto está en uso.\n" +
    "        -wallet_location\n" +
    "        Defina WALLET_LOCATION en SQLNET.ORA con el valor especificado. A fin evitar que interfiera con la configuración de cartera existente, Enterprise Manager definirá WALLET_LOCATION solo si aún no se ha definido y si ninguna cartera por defecto está en uso.\n" +
    "        -wallet_cred\n" +
    "        Credencial utilizada para crear una nueva cartera protegida por contraseña o para actualizar una cartera existente con las credenciales de usuario de base de datos de la aplicación de recuperación.\n" +
    "        -schedule \n" +
    "        Programe el procedimiento de despliegue de configuración de base de datos. Si no se especifica este argumento, el procedimiento se ejecutará de inmediato.\n" +
    "           start_time      - Hora a la que debe comenzar la ejecución del procedimiento.\n" +
    "                             El formato debe ser \"aaaa/MM/dd HH:mm\"\n" +
    "           tz              - ID de zona horaria (opcional) \n" +
    "\n" +
    "    Ejemplos:\n" +
    "\n" +
    "        1) Configure la base de datos de instancia única para enviar copias de seguridad y enviar redo a una aplicación de recuperación, pero no fuerce la instalación del \n" +
    "        Módulo si el módulo ya está instalado. Utilice las credenciales de host y base de datos con nombre.\n" +
    "            emcli configure_db_ha -configureRABackup -ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\" -target_name=\"Finance\" \n" +
    "           -target_type=\"oracle_database\" -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\" -enable_redo_ship\n" +
    "        1) Configure una base de datos de cluster para enviar copias de seguridad a una aplicación de recuperación sin enviar redo y fuerce la instalación del módulo de copia de seguridad en\n" +
    "        el directorio raíz de Oracle de cada instancia de base de datos de cluster. Utilice las credenciales de host y base de datos preferidas.\n" +
    "            emcli configure_db_ha -configureRABackup ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\" -target_name=\"Finance\" \n" +
    "            -target_type=\"rac_database\" + -force_backup_module_install \n" +
    "        3) Configure varias bases de datos especificadas en un archivo de entrada para enviar copias de seguridad y redo a una aplicación de recuperación y fuerce la instalación del \n" +
    "        Módulo de copia de seguridad en el directorio de raíz de Oracle de cada base de datos. Utilice una ubicación de área temporal personalizada para almacenar los archivos de instalación del módulo de copia de seguridad \n" +
    "        en área temporal. Utilice las credenciales de host de base de datos y de base de datos con nombre, \n" +
    "            emcli configure_db_ha -configureRABackup -ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\" -input_file=\"target_list:/tmp/dblist\" \n" +
    "            -db_cred=\"NC_PDB_SYSDBA\" + -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\" -enable_redo_ship -force_backup_module_install \n" +
    "            -staging_directory=\"/tmp/stage\"\n" +
    "        4) Configure las bases de datos especificadas en un archivo de entrada para enviar copias de seguridad y redo a una aplicación de recuperación, pero fuerce la instalación del\n" +
    "        del módulo de copia de seguridad. Utilice las credenciales de host y base de datos con nombre globales. Programe la operación \n" +
    "        para el futuro. \n" +
    "            emcli configure_db_ha -configureRABackup -ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\" -input_file=\"target_list:/tmp/dblist\" \n" +
    "           -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\" -enable_redo_ship -schedule=\"start_time:2016/06/28 18:31;tz:PST;\"\n" +
    "\n" +
    "        5) Configura bases de datos recuperadas de un destino de grupo dinámico.\n" +
    "            emcli configure_db_ha -configureRABackup -ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\" -target_name=Backup_Group_ChicagoZDLRA -target_type=composite -enable_redo_ship\n" +
    "\n" +
    "        6) Modo de mantenimiento de software:\n" +
    "            a) La ejecución de un verbo sin ningún argumento activa el modo de mantenimiento de software. En este modo, se mantienen todas las bases de datos configuradas con todas las aplicaciones de recuperación en Enterprise Manager (por ejemplo, módulo de copia de seguridad de actualización, contraseñas de catálogo privado virtual, etc.)\n" +
    "               emcli configure_db_ha -configureRABackup\n" +
    "\n" +
    "            b) Ejecución de un verbo para una aplicación de recuperación o para un usuario de base de datos de la aplicación de recuperación determinados. Solo se mantienen los destinos que se incluyan en los criterios de selección proporcionados.\n" +
    "               emcli configure_db_ha -configureRABackup -ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\"\n" +
    "\n" +
    "\n" +
    "emcli configure_db_ha -configureCloudBackup: \n" +
    "        (\n" +
    "         (-target_name=\"<nombre_destino_base_datos>\" -target_type=\"oracle_database|rac_database\") \n" +
    "          | input_file=\"<nombre_ruta_acceso_completa_archivo_entrada>\"\n" +
    "        )\n" +
    "        [-cloud_account=\"<nombre de cuenta de servicio de nube de consola de nube híbrida >\"]\n" +
    "        [-db_cred=\"<credencial_nombre_base_datos>\"]\n" +
    "        [-db_host_cred=\"<credencial_nombre_host_base_datos>\"]\n" +
    "        [-force_backup_module_install] \n" +
    "        -staging_directory=\"<nombre de ruta de acceso completa en la que el módulo de copia de seguridad se almacenará en área temporal en los hosts de base de datos>\"\n" +
    "        [-schedule=\n" +
    "           {                                \n" +
    "             start_time:aaaa/MM/dd HH:mm;   \n" +
    "             tz:{java timezone ID};      \n" +
    "           }]                  \n" +
    "\n" +
    "    Descripción:\n" +
    "        Configure una o más bases de datos para enviar copias de seguridad a Database Backup Cloud Service. Instale el módulo de copia de seguridad de Database Cloud en los directorios raíz de Oracle\n" +
    "        si corresponde. \n" +
    "\n" +
    "    Opciones:\n" +
    "        -target_name=\"<nombre_destino_base_datos>\"\n" +
    "        Nombre de destino de base de datos de cluster o instancia única. La operación está limitada a una base de datos. (Se puede realizar una operación de varias bases de datos \n" +
    "        mediante la opción -input_file en lugar de -target_name/-target_type.) \n" +
    "        -target_type=\"oracle_database|rac_database\"\n" +
    "        Tipo de destino especificado por -target_name, una base de datos de instancia única (oracle_database) o una base de datos de cluster (rac_database).\n" +
    "\n" +
    "        -input_file=\"<nombre_ruta_acceso_completa_archivo_entrada>\"\n" +
    "        Nombre de un archivo con la información de cada base de datos que se configurará. Esta opción es una alternativa a -target_name/-target_type. \n" +
    "        El formato de este archivo es el siguiente. (Se necesitan las líneas target_name y target_type para cada base de datos. Las líneas db_cred y db_host_cred\n" +
    "        son opcionales; si están presentes para una base de datos, sustituyen la configuración de la credencial con nombre de la línea de comandos (si la hay) para dicha base de datos.)\n" +
    "\n" +
    "                target.0.target_name=<nombre_destino_base_datos_nº1>\n" +
    "                target.0.target_type=oracle_database|rac_database\n" +
    "                target.0.db_cred=<credencial_nombre_base_datos_para_base_datos_nº1>\n" +
    "                target.0.db_host_cred=<credencial_nombre_host_base_datos_para_base_datos_nº1>\n" +
    "                target.1.target_name==<nombre_destino_base_datos_nº1>\n" +
    "                target.1.target_type=oracle_database|rac_database\n" +
    "                target.1.db_cred=<credencial_nombre_base_datos_para_base_datos_nº2>\n" +
    "                target.1.db_host_cred=<credencial_nombre_host_base_datos_para_base_datos_nº2>\n" +
    "\n" +
    "        -cloud_account=\"<nombre de cuenta de servicio de nube de consola de nube híbrida >\"\n" +
    "        Nombre de una cuenta en la nube configurada en la consola de configuración de nube híbrida de Enterprise Manager. Toda la información que se deba conectar al servicio de copias de seguridad \n" +
    "        se obtendrá de la cuenta y de los valores asociados del servicio de copias de seguridad, incluidos el nombre del servicio, dominio de identidad, nombre de usuario, contraseña y contenedor (opcional).\n" +
    "        Si no se especifica este argumento, se utilizarán los valores de la cuenta global en la nube configurados en la página Configuración de Oracle Database Backup Cloud Service. \n" +
    "        (Este argumento solo es aplicable si la consola de configuración de la nube híbrida se ha utilizado para configurar cuentas y valores del servicio de copias de seguridad). \n" +
    "\n" +
    "        -db_cred=\"<credencial_nombre_base_datos>\"\n" +
    "        Nombre de una credencial con nombre de la base de datos de Enterprise Manager existente que se puede utilizar para conectarse a todas las bases de datos destino especificadas. \n" +
    "        Si no se especifica este argumento, se utilizarán las credenciales preferidas. Si se especifican varias bases de datos, deber ser una credencial con nombre \n" +
    "        global. Si se utiliza la opción -input_file, este valor se puede sustituir, de forma opcional, por una base de datos individual como se indica anteriormente.\n" +
    "\n" +
    "        -db_host_cred=\"<credencial_nombre_host_base_datos>\"\n" +
    "        Nombre de una credencial con nombre de host de la base de datos de Enterprise Manager existente que se puede utilizar para ejecutar los comandos del sistema operativo en los \n" +
    "        hosts de base de datos destino especificados. La credencial debe ser para un usuario con permiso de escritura para todos los directorios raíz de Oracle. Si no se especifica este argumento,\n" +
    "        se utilizarán las credenciales preferidas. Si se especifican varias bases de datos, deber ser una credencial con nombre global. Si se utiliza la opción -input_file, \n" +
    "        este valor se puede sustituir, de forma opcional, para una base de datos individual como se indica anteriormente.\n" +
    "\n" +
    "        -force_backup_module_install\n" +
    "        Permite forzar la instalación de la versión del módulo de copia de seguridad de Oracle Database Cloud almacenado en la biblioteca de software de Enterprise Manager en los\n" +
    "        directorios raíz de Oracle de las bases de datos destino especificadas, independientemente de si hay un módulo de copia de seguridad existente instalado en los directorios raíz de Oracle. Esto \n" +
    "        sobrescribirá los módulos de copia de seguridad existentes, por lo que esta opción se debe seleccionar solo si se sabe que la versión del módulo de copia de seguridad en la biblioteca de software \n" +
    "        es la misma o una versión posterior a la versión instalada en todas las bases de datos destino especificadas. Si no se especifica este indicador, \n" +
    "        el módulo de copia de seguridad se instalará solo si no hay ningún módulo de copia de seguridad existente instalado en el directorio raíz de Oracle.\n" +
    "\n" +
    "        -staging_directory=\"<nombre de ruta de acceso completa en la que el módulo de copia de seguridad se almacenará en área temporal en los hosts de base de datos>\"\n" +
    "        Directorio en el que los archivos del módulo de copia de seguridad se almacenarán en área temporal en los hosts de base de datos. El directorio debe existir en todos los hosts. Se creará un\n" +
    "        subdirectorio temporal en esta ubicación y se eliminará después de realizar la instalación del módulo de copia de seguridad. \n" +
    "        Valor por defecto: <raíz_instalación_agente>/EMStage\n" +
    "\n" +
    "        -schedule\n" +
    "        Igual que la sintaxis anterior de -configureRABackup.\n" +
    "\n" +
    "    Ejemplos:\n" +
    "        1) Configure la base de datos de instancia única para enviar copias de seguridad a Database Backup Cloud Service, pero no fuerce la instalación del módulo de copia de seguridad\n" +
    "        si el módulo ya está instalado. Utilice las credenciales de host y base de datos con nombre.\n" +
    "            emcli configure_db_ha -configureCloudBackup\n" +
    "                -target_name=\"Finance\" -target_type=\"oracle_database\" \n" +
    "                -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\"\n" +
    "        1) Configure una base de datos de cluster para enviar copias de seguridad a Database Backup Cloud Service y fuerce la instalación del módulo de copia de seguridad en\n" +
    "        el directorio raíz de Oracle de cada instancia de base de datos de cluster. Utilice las credenciales de host y base de datos preferidas.\n" +
    "            emcli configure_db_ha -configureCloudBackup\n" +
    "                -target_name=\"Finance\" -target_type=\"rac_database\" \n" +
    "                -force_backup_module_install \n" +
    "        3) Configure varias bases de datos especificadas en un archivo de entrada para enviar copias de seguridad a Database Backup Cloud Service y fuerce la instalación del \n" +
    "        módulo de copia de seguridad en el directorio de raíz de Oracle de cada base de datos. Utilice una ubicación de área temporal personalizada para almacenar los archivos de instalación del módulo de copia de seguridad. Utilice\n" +
    "        las credenciales de host de base de datos y base de datos con nombre, y las credenciales de host con privilegios con nombre para la instalación.\n" +
    "            emcli configure_db_ha -configureCloudBackup \n" +
    "                -input_file=\"/tmp/dblist\"-db_cred=\"NC_PDB_SYSDBA\" \n" +
    "                -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\" -force_backup_module_install -staging_directory=\"/tmp/stage\"\n" +
    "\n" +
    "\n" +
    "emcli configure_db_ha -installSoftware\n" +
    "        -ra_target_name=\"Nombre de destino de aplicación de recuperación\" \n" +
    "        (\n" +
    "         (-target_name=\"<nombre_destino_base_datos>\"  -target_type=\"_database|rac_database\")\n" +
    "          | -input_file=\"<nombre_ruta_acceso_completa_archivo_entrada>\"        ) \n" +
    "        (\n" +
    "         (-install_backup_module -module_type=\"ra|cloud\" [-force_backup_module_install] [-db_host_cred=\"<credencial_nombre_host_base_datos>\"])\n" +
    "          | (-install_fs_backup_agent [-fs_backup_agent_host_cred=\"<credencial con nombre de host>\"] [-fs_backup_agent_install_directory=\"<ruta de acceso completa al directorio de instalación del agente de copia de seguridad del sistema de archivos>\"])\n" +
    "        )\n" +
    "        [-staging_directory=\"<nombre de la ruta de acceso completa en la que la instalación del agente de copia de seguridad del sistema de archivos y del módulo de copia de seguridad se almacenarán en área temporal en los hosts de base de datos>\"]\n" +
    "        [-schedule=\n" +
    "           {                                \n" +
    "             start_time:aaaa/MM/dd HH:mm;   \n" +
    "             tz:{java timezone ID};      \n" +
    "           }]                  \n" +
    "\n" +
    "    Descripción:\n" +
    "        Permite instalar un módulo de copia de seguridad de RMAN en los directorios raíz de Oracle de una o más bases de datos, o permite instalar el agente de copia de seguridad del sistema de archivos de la aplicación de recuperación en los hosts de una \n" +
    "        o más bases de datos.\n" +
    "\n" +
    "    Opción:\n" +
    "        -target_name=\"<nombre_destino_base_datos>\"\n" +
    "        Igual que la sintaxis anterior de -configureRABackup.\n" +
    "\n" +
    "        -target_type=\"oracle_database|rac_database\"\n" +
    "        Igual que la sintaxis anterior de -configureRABackup.\n" +
    "\n" +
    "        -input_file=\"<nombre_ruta_acceso_completa_archivo_entrada>\"\n" +
    "        Nombre de un archivo con la información de cada base de datos que se configurará. Esta opción es una alternativa a -target_name/-target_type. \n" +
    "        El formato de este archivo es el siguiente. (Se necesitan las líneas target_name y target_type para cada base de datos. Las líneas db_host_cred son opcionales;\n" +
    "        si están presentes para una base de datos, sustituyen la configuración de la credencial con nombre de la línea de comandos (si la hay) para dicha base de datos). Se utiliza el siguiente formato\n" +
    "        al instalar un módulo de copia de seguridad con la opción -install_backup_module:\n" +
    "\n" +
    "                target.0.target_name=<nombre_destino_base_datos_nº1>\n" +
    "                target.0.target_type=oracle_database|rac_database\n" +
    "                target.0.db_host_cred=<credencial_nombre_host_base_datos_para_base_datos_nº1>\n" +
    "                target.1.target_name==<nombre_destino_base_datos_nº1>\n" +
    "                target.1.target_type=oracle_database|rac_database\n" +
    "                target.1.db_host_cred=<credencial_nombre_host_base_datos_para_base_datos_nº2>\n" +
    "\n" +
    "        Se utiliza el siguiente formato al instalar el agente de la copia de seguridad del sistema de archivos con la opción install_fs_backup_agent:\n" +
    "\n" +
    "                target.0.target_name=<nombre_destino_base_datos_nº1>\n" +
    "                target.0.target_type=oracle_database|rac_database\n" +
    "                target.0.fs_backup_agent_host_cred=<credencial_nombre_host_para_hosts_base_datos_nº1>\n" +
    "                target.1.target_name==<nombre_destino_base_datos_nº1>\n" +
    "                target.1.target_type=oracle_database|rac_database\n" +
    "                target.1.fs_backup_agent_host_cred=<credencial_nombre_host_para_hosts_base_datos_nº2>\n" +
    "\n" +
    "        -install_backup_module\n" +
    "        Permite instalar la versión del módulo de copia de seguridad (del tipo especificado por el argumento -module_type) almacenado en la biblioteca de software de Enterprise Manager\n" +
    "        en los directorios raíz de Oracle de las bases de datos destino especificadas. Por defecto, el módulo se instalará solo si no hay un módulo existente en \n" +
    "        en el directorio raíz de Oracle de la base de datos, a menos que se especifique el indicador force_backup_module_install. No se puede especificar junto con -install_fs_backup_agent.\n" +
    "\n" +
    "        -module_type\n" +
    "        Tipo de módulo de copia de seguridad de RMAN que se va a instalar. Los valores posibles son:\n" +
    "        ra: Módulo de copia de seguridad de aplicación de recuperación\n" +
    "        cloud: Módulo de copia de seguridad de Oracle Database Cloud\n" +
    "\n" +
    "        -force_backup_module_install\n" +
    "        Se utiliza junto con -install_backup_module. Igual que la sintaxis anterior de -configureRABackup.\n" +
    "\n" +
    "        -db_host_cred=\"<credencial_nombre_host_base_datos>\"\n" +
    "        Igual que la sintaxis anterior de -configureRABackup.\n" +
    "\n" +
    "        -install_fs_backup_agent\n" +
    "        Instala el agente de copia de seguridad del sistema de archivos en todos los hosts de las bases de datos destino especificadas.\n" +
    "\n" +
    "        -fs_backup_agent_host_cred=\"<credencial_nombre_con_privilegios_host>\"\n" +
    "        Nombre de una credencial con nombre con privilegios de host de Enterprise Manager existente (no una credencial de host de base de datos) que se puede utilizar para realizar \n" +
    "        la instalación del agente de copia de seguridad del sistema de archivos en todos los hosts de las bases de datos destino especificadas. La credencial debe especificar el usuario raíz o un usuario\n" +
    "        con delegación de privilegio raíz. Si no se especifica este argumento, se utilizarán las credenciales preferidas para los destinos de host asociados a las bases de datos. \n" +
    "        Si se especifican varias bases de datos, deber ser una credencial con nombre global.\n" +
    "\n" +
    "        -fs_backup_agent_install_directory=\"<ruta de acceso completa al directorio de instalación del agente de copia de seguridad del sistema de archivos>\"\n" +
    "        Directorio en el que se instalará el agente de copia de seguridad del sistema de archivos en todos los hosts de base de datos. El directorio debe existir en todos los hosts. \n" +
    "        Valor por defecto: /usr/local/oracle/backup\n" +
    "\n" +
    "        -staging_directory=\"<nombre de la ruta de acceso completa en la que la instalación del agente de copia de seguridad del sistema de archivos y del módulo de copia de seguridad se almacenarán en área temporal en los hosts de base de datos>\"\n" +
    "\n" +
    "        -schedule\n" +
    "        Igual que la sintaxis anterior de -configureRABackup.\n" +
    "\n" +
    "    Ejemplos:\n" +
    "        1) Instale el módulo de copia de seguridad de la aplicación de recuperación en el directorio raíz de Oracle de una base de datos de instancia única, pero no fuerce la instalación\n" +
    "        si el módulo ya está instalado. Utilice las credenciales de host y base de datos con nombre.\n" +
    "            emcli configure_db_ha -installSoftware -target_name=\"Finance\" -target_type=\"oracle_database\" \n" +
    "             -db_host_cred=\"DB_HOST_USER\" -install_backup_module -module_type=\"ra\" \n" +
    "        2) Instale el módulo de copia de seguridad de Oracle Database Cloud en el directorio raíz de Oracle de una base de datos RAC y fuerce la instalación si el módulo \n" +
    "        ya está instalado mediante las credenciales de host de base de datos con nombre. \n" +
    "            emcli configure_db_ha -installSoftware -target_name=\"Finance\" -target_type=\"rac_database\" \n" +
    "            -install_backup_module -module_type=\"cloud\" -force_backup_module_install -db_host_cred=\"DB_HOST_USER\" \n" +
    "        3) Instale el agente de copia de seguridad del sistema de archivos en todos los nodos de base de datos de cluster de una base de datos de cluster en una ubicación no por defecto mediante \n" +
    "        credenciales de host con privilegios con nombre.\n" +
    "            emcli configure_db_ha -installSoftware  \n" +
    "            -target_name=\"Finance\" -target_type=\"rac_database\" \n" +
    "            -install_fs_backup_agent -fs_backup_agent_install_directory= \" /usr/local/osb12\" -fs_backup_agent_host_cred= \"HOST_PRIV_CRED\"\n" +
    "        4) Instale el módulo de copia de seguridad de la aplicación de recuperación en los directorios raíz de Oracle de varias bases de datos especificadas en un archivo de entrada y fuerce la \n" +
    "        instalación si el módulo ya está instalado, mediante las credenciales de host de base de datos preferidas. Programe el trabajo para el futuro.\n" +
    "            emcli configure_db_ha -installSoftware -input_file=\"/tmp/dblist\"\n" +
    "             -install_backup_module -module_type=\"ra\" -force_backup_module_install schedule=\"start_time:2016/06/28 18:31;tz:PST;\" \n" +
    "        5) Instale el agente de copia de seguridad del sistema de archivos en todos los hosts de varias bases de datos especificadas en un archivo de entrada, en la ubicación por defecto \n" +
    "        mediante las credenciales de host con privilegios preferidas. Utilice una ubicación de área temporal personalizada para almacenar los archivos de instalación del agente de copia de seguridad del sistema de archivos.\n" +
    "            emcli configure_db_ha -installSoftware \n" +
    "            -install_fs_backup_agent -staging_directory= \" /tmp/stage\"\n" +
    "\n" +
    "emcli configure_db_ha -uploadFSBackupAgentInstall\n" +
    "        (\t\n" +
    "         (-media_location=\"<nombre de ruta de acceso a archivo zip de medio de instalación>\")\n" +
    "        )\n" +
    "\n" +
    "    Descripción:\n" +
    "        Carga el medio de instalación de agente de copia de seguridad del sistema de archivos de la aplicación de recuperación en la biblioteca de software de Enterprise Manager. Esta instalación\n" +
    "        de instalación lo utilizará el subcomando -installSoftware cuando se ejecute con la opción -install_fs_backup_agent para transferir una instalación del agente de copia de seguridad \n" +
    "        del sistema de archivos a uno o más hosts. Se crearán componentes separados de biblioteca de software en función de la plataforma del medio de instalación cargado.\n" +
    "\n" +
    "    Opciones:\n" +
    "        -media_location=\"<nombre de ruta de acceso a archivo zip de medio de instalación>\"\n" +
    "        Nombre de ruta de acceso local del archivo zip del medio de instalación del agente de copia de seguridad del sistema de archivos. \n" +
    "\n" +
    "    Ejemplo:\n" +
    "        1) Carga el medio de instalación de agente de copia de seguridad del sistema de archivos de la aplicación de recuperación para la plataforma de Linux 64:\n" +
    "        emcli configure_db_ha -uploadFSBackupAgentInstall \n" +
    "        -media_location=\"/home/osb_shiphome/releases/osb-12.1.0.2/osb_12.1.0.2.0_linux.x64_release.zip\" \n" +
    "\n" +
    "emcli configure_db_ha -uploadBackupModule \n" +
    "        -module_location=\"<lista separada por comas de nombres de ruta de acceso de archivos zip del módulo de copia de seguridad>\"\n" +
    "        -module_type=\"cloud|ra\"\n" +
    "    Descripción:\n" +
    "        Carga los módulos de copia de seguridad de la aplicación de recuperación o de Cloud en la biblioteca de software de Enterprise Manager. \n" +
    "        Se crearán componentes separados de biblioteca de software en función de la plataforma del módulo de copia de seguridad cargado.\n" +
    "\n" +
    "    Opciones:\n" +
    "        -module_location=\"<lista separada por comas de nombres de ruta de acceso de archivos zip del módulo de copia de seguridad>\"\n" +
    "        Lista de nombres de ruta de acceso local del archivo zip del módulo de copia de seguridad. \n" +
    "\n" +
    "        -module_type\n" +
    "        Tipo de módulo de copia de seguridad de RMAN que se va a cargar. Los valores posibles son:\n" +
    "        cloud: Módulo de copia de seguridad de Oracle Database Cloud\n" +
    "\n" +
    "        ra: Módulo de copia de seguridad de aplicación de recuperación\n" +
    "\n" +
    "    Ejemplo:\n" +
    "        1) Carga los módulos de copia de seguridad de Cloud para varias plataformas:\n" +
    "        emcli configure_db_ha -uploadBackupModule -module_type=\"cloud\" \n" +
    "        -module_location=\"/home/opc_linux64.zip,/home/opc_zlinux64.zip\" \n" +
    "        1) Carga el módulo de copia de seguridad de la aplicación de recuperación para la plataforma Linux 64:\n" +
    "        emcli configure_db_ha -uploadBackupModule -module_type=\"ra\" \n" +
    "        -module_location=\"/home/ra_linux64.zip\" \n"},


    {"SCHEDULE_DB_BACKUP_SUMMARY", "\t  -- realizar copia de seguridad de una base de datos"},
    {"SCHEDULE_DB_BACKUP_USAGE",
    "Programa una copia de seguridad de los destinos de base de datos. El verbo tiene varios subcomandos que realizan distintos tipos de copias de seguridad de base de datos. Algunas opciones son\n" +
    "comunes en varios subcomandos, mientras que otras son específicas de un subcomando. Los subcomandos disponibles son los siguientes:\n" +
    "\n" +
    "    -customBackup: programa una copia de seguridad personalizada, con ámbito, nivel y frecuencia especificados por el usuario.\n" +
    "    suggestedBackup: programa una copia de seguridad con la estrategia sugerida por Oracle adecuada para la configuración de copia de seguridad local. \n" +
    "\n" +
    "backup_database -customBackup\n" +
    "Programa un procedimiento de despliegue de copia de seguridad de base de datos personalizado para uno o varios destinos de base de datos. Cada copia de seguridad utiliza la configuración de RMAN específica del destino de\n" +
    " la base de datos.\n" +
    "\n" +
    "Formato\n" +
    "\n" +
    "emcli backup_database -customBackup:       \n" +
    "        ((-target_name=\"<nombre_destino_base_datos>\" -target_type=\"oracle_database|rac_database|oracle_cloud_dbcs\")\n" +
    "          | -input_file=\"target_list:<nombre_ruta_acceso_completa_archivo_entrada>\"\n" +
    "        ) \n" +
    "        [-db_cred=\"<credencial_nombre_base_datos>\"]\n" +
    "        [-db_host_cred=\"<credencial_nombre_host_base_datos>\"]\n" +
    "        [-scope=\"wholeDB|tablespace|datafile|archivedLog|recoveryFilesOnDisk|cdbRoot|pluggableDbs\"]\n" +
    "        [-scope_value=\"lista de valores separada por comas\"]\n" +
    "        [-backup_type=\"full|incr0|incr1\" [-incr_type=\"diff|cumulative\"]]\n" +
    "        [-destination_media=\"disk|tape|ra|cloud\"]\n" +
    "        [-skip_backup_archived_logs] \n" +
    "        [-delete_archived_logs_after_backup]\n" +
    "        [-delete_obsolete]\n" +
    "        [-max_files_per_set=\"n\"]\n" +
    "        [-max_corruptions=\"n\"]\n" +
    "        [-section_size=\"n\"]\n" +
    "        [-procedure_name=\"<nombre del procedimiento de despliegue>\"]\n" +
    "        [-storage_container=\"<nombre de contenedor de almacenamiento de copia de seguridad>\"]\n" +
    "        [[-rman_encryption=\"wallet|password|both\"]\n" +
    "         [-rman_encryption_cred=\"<credencial con nombre de cifrado de RMAN>\"]\n" +
    "         [-encryption_algorithm=\"AES128|AES192|AES256\"]]\n" +
    "        [-schedule=\n" +
    "          {          \n" +
    "           start_time:aaaa/MM/dd HH:mm;   \n" +
    "           tz:{java timezone ID};      \n" +
    "           frequency:interval/weekly/monthly/yearly;   \n" +
    "           repeat:#m|#h|#d|#w;                   \n" +
    "           months:#,#,...; \n" +
    "           days:#,#,...; \n" +
    "           end_time:yyyy/MM/dd HH:mm;   \n" +
    "           grace_period:; \n" +
    "          }]                   \n" +
    "\n" +
    "\n" +
    "Opciones:\n" +
    "        -target_name=\"<nombre_destino_base_datos>\"\n" +
    "        Nombre de destino del servicio de base de datos en la nube, de base de datos de cluster o de instancia única para la base de datos de la que se realizará la copia de seguridad. \n" +
    "        (Se puede realizar una copia de seguridad de varias bases de datos mediante la opción -input_file en lugar de -target_name/-target_type.)\n" +
    "\n" +
    "        -target_type=\"oracle_database|rac_database|oracle_cloud_dbcs\"\n" +
    "        Tipo de destino especificado por -target_name, una base de datos de instancia única (oracle_database), una base de datos de cluster (rac_database)\n" +
    "        o un servicio de base de datos en la nube (oracle_cloud_dbcs). \n" +
    "\n" +
    "        -input_file=\"lista_destinos:<nombre_ruta_acceso_completa_archivo_entrada>\"\n" +
    "        Nombre de un archivo con la información de cada base de datos de la que se realizará la copia de seguridad. Esta opción es una alternativa a \n" +
    "        -target_name/-target_type. El formato de este archivo es el siguiente. (Se necesitan las líneas target_name y target_type para cada base de datos. \n" +
    "        Las líneas db_cred y db_host_cred son opcionales; si están presentes para una base de datos, sustituyen la configuración de la credencial con nombre de la línea de comandos (si la hay) para dicha base de datos.)\n" +
    "\n" +
    "            target.0.target_name=<nombre_destino_base_datos_nº1>\n" +
    "            target.0.target_type=oracle_database|rac_database|oracle_cloud_dbcs\n" +
    "            target.0.db_cred=<credencial_nombre_base_datos_para_base_datos_nº1>\n" +
    "            target.0.db_host_cred=<credencial_nombre_host_base_datos_para_base_datos_nº1>\n" +
    "            target.1.target_name==<nombre_destino_base_datos_nº1>\n" +
    "            target.1.target_type=oracle_database|rac_database|oracle_cloud_dbcs\n" +
    "            target.1.db_cred=<credencial_nombre_base_datos_para_base_datos_nº2>\n" +
    "            target.1.db_host_cred=<credencial_nombre_host_base_datos_para_base_datos_nº2>\n" +
    "\n" +
    "        -db_cred=\"<credencial_nombre_base_datos>\"\n" +
    "        Nombre de una credencial con nombre de la base de datos de Enterprise Manager existente que se puede utilizar para conectarse a todas las bases de datos destino especificadas.\n" +
    "        Si el usuario del sistema operativo especificado por el argumento -db_host_cred es un miembro del grupo de DBA del sistema operativo, las credenciales de la base de datos \n" +
    "        pueden especificar un usuario de rol Normal. De lo contrario, las credenciales de la base de datos deben especificar un usuario de rol SYSDBA. Si este argumento no se \n" +
    "        especifica, se utilizarán las credenciales preferidas. Si se especifican varias bases de datos, deber ser una credencial con nombre global. \n" +
    "        Si se utiliza la opción -input_file, este valor se puede sustituir, de forma opcional, por una base de datos individual como se indica anteriormente.\n" +
    "\n" +
    "        -db_host_cred=\"<credencial_nombre_host_base_datos>\"\n" +
    "        Nombre de una credencial con nombre de host de la base de datos de Enterprise Manager existente que se puede utilizar para ejecutar el comando de RMAN en los\n" +
    "        hosts de base de datos destino especificados. Si no se especifica este argumento, se utilizarán las credenciales preferidas. Si se especifican varias bases de datos,\n" +
    "        debe ser una credencial con nombre global. Si se utiliza la opción -input_file, este valor se puede sustituir, de forma opcional, por una\n" +
    "        base de datos individual como se indica anteriormente.\n" +
    "\n" +
    "        -scope=\n" +
    "        Ámbito de la copia de seguridad. Si no se especifica este argumento, el valor por defecto es wholeDB. Los valores posibles son:\n" +
    "\t          wholeDB: todos los archivos de datos de la base de datos.\n" +
    "            tablespace: uno o más archivos de datos asociados al nombre del tablespace.\n" +
    "            datafile: uno o más archivos de datos.\n" +
    "            archivedLog: exactamente una copia de cada número de secuencia de log distinto.\n" +
    "            recoveryFilesOnDisk: todos los archivos de recuperación del disco, independientemente de que estén almacenados en el área de recuperación rápida o en otras ubicaciones del disco.\n" +
    "            cdbroot: archivos de datos de toda la raíz del contenedor.\n" +
    "            pluggableDbs: archivos de datos de una o más bases de datos de conexión.\n" +
    "\n" +
    "        -scope_value\n" +
    "        Lista de valores separada por comas de los que se realizará la copia de seguridad. Necesario cuando el valor -scope es tablespace|datafile|pluggableDbs. \n" +
    "\n" +
    "        -backup_type=[full|incr0|incr1]\n" +
    "        Tipo de copia de seguridad. Si no se especifica este argumento, el valor por defecto es full. Los valores posibles son:\n" +
    "            full: realizar una copia de seguridad de todos los bloques de datos de archivos de datos de los que se realizará la copia de seguridad.\n" +
    "            incr0: nivel incremental 0. Similar a una copia de seguridad completa, pero que se puede utilizar como base de una estrategia de copia de seguridad incremental. \n" +
    "            incr1: nivel incremental 1. Realiza la copia de seguridad solo de los bloques que han cambiado.\n" +
    "\n" +
    "        -incr_type=\"diff|cumulative\"]\n" +
    "        Tipo de copia de seguridad incremental. Se utiliza junto con -backup_type=\"incr\". Si no se especifica este argumento, el valor por defecto es diff.\n" +
    "\n" +
    "        Los posibles valores son:\n" +
    "            diff: realizar una copia de seguridad de los bloques actualizados desde la copia de seguridad incremental de nivel 0 o nivel 1 más reciente. \n" +
    "            cumulative: realizar una copia de seguridad de todos los bloques que han cambiado desde la copia de seguridad de nivel 0 más reciente. \n" +
    "\n" +
    "        -destination_media\n" +
    "        Medio físico de destino de esta copia de seguridad. Si no se especifica este argumento, el valor por defecto es disk. Los valores posibles son:\n" +
    "            disk: copia de seguridad en disco (no permitido cuando -scope=\"recoveryFilesOnDisk\").\n" +
    "            tape: copia de seguridad en un dispositivo SBT (copia de seguridad del sistema en cinta).\n" +
    "            ra: copia de seguridad en una aplicación de recuperación.\n" +
    "            cloud: copia de seguridad en Database Backup Cloud Service\n" +
    "\n" +
    "        -rman_encryption=\"wallet|password|both\"\n" +
    "        Permite especificar si desea cifrar la copia de seguridad con Oracle Encryption Wallet, una contraseña proporcionada por el usuario o ambas. Los valores posibles son:\n" +
    "            wallet: Oracle Encryption Wallet\n" +
    "            password: contraseña proporcionada por el usuario\n" +
    "            both: Oracle Encryption Wallet y contraseña proporcionada por el usuario\n" +
    "        Esta opción se puede especificar cuando -scope=\"wholeDB|tablespace|datafile|archivedLog|recoveryFilesOnDisk|cdbRoot|pluggableDbs\".\n" +
    "\n" +
    "        -rman_encryption_cred\n" +
    "        Nombre de una credencial con nombre genérica de Enterprise Manager existente que contiene la contraseña de cifrado. Necesario cuando \n" +
    "        se especifica -rman_encryption=\"password\". \n" +
    "\n" +
    "        -rman_encryption_algorithm\n" +
    "        Nombre del algoritmo de cifrado que se utilizará al cifrar las copias de seguridad. Se utiliza junto con -rman_encryption. Los valores posibles \n" +
    "        son AES128, AES192 y AES256. Si no se especifica este argumento, el valor por defecto es AES256.\n" +
    "\n" +
    "        -storage_container=\"<nombre de contenedor de almacenamiento de copia de seguridad>\"\n" +
    "        Nombre del contenedor del servicio de almacenamiento Oracle en el que se almacenará esta copia de seguridad. Si el contenedor ya no existe, \n" +
    "        se creará. Este argumento sustituye al contenedor obtenido de la información de la cuenta de configuración de nube híbrida o de la base de datos\n" +
    "        Configuración de Backup Cloud Service (la que sea aplicable) al realizar la configuración de copia de seguridad inicial.\n" +
    "        Esta opción solo es aplicable cuando -destination_media=\"cloud\".\n" +
    "\n" +
    "        -skip_backup_archived_logs\n" +
    "        No realiza la copia de seguridad de todos los archive logs del disco de los que no se han realizado copias de seguridad. El comportamiento por defecto si no se especifica este argumento es \n" +
    "        realizar una copia de seguridad de todos los archive logs de los que no se han realizado copias de seguridad.\n" +
    "        Esta opción se puede especificar cuando -scope=\"wholeDb|tablespace|datafile|cdbRoot|pluggableDbs\".\n" +
    "\n" +
    "        -delete_archived_logs_after_backup\n" +
    "        Suprimir todos los archive logs del disco después de realizar correctamente su copia de seguridad. Se ignora si se ha especificado -skip_backup_archived_logs.\n" +
    "        Esta opción se puede especificar cuando -scope=\"wholeDB|tablespace|datafile|cdbRoot|pluggableDbs\".\n" +
    "\n" +
    "        -delete_obsolete\n" +
    "        Suprimir copias de seguridad que ya no son necesarias para cumplir con la política de retención.\n" +
    "        Esta opción se puede especificar cuando -scope=\"wholeDB|tablespace|datafile|cdbRoot|pluggableDbs\".\n" +
    "\n" +
    "        -max_files_per_set\n" +
    "        Número máximo de archivos que se van a incluir en cada juego de copias de seguridad.\n" +
    "        Esta opción se puede especificar cuando -scope=\"wholeDB|tablespace|datafile|archivedLog|cdbRoot|pluggableDbs\".\n" +
    "\n" +
    "        -max_corruptions\n" +
    "        Número máximo de corrupciones físicas permitidas en los archivos de datos.\n" +
    "        Esta opción se puede especificar cuando -scope=\"datafile\".\n" +
    "\n" +
    "        -section_size\n" +
    "        Tamaño en MB de cada sección de copia de seguridad producida durante una copia de seguridad de archivo de datos, que da lugar a una copia de seguridad de varias secciones en la que cada parte \n" +
    "        contiene una sección del archivo. Esta opción no se puede utilizar si se ha definido el tamaño máximo de parte de la copia de seguridad en la configuración de RMAN.\n" +
    "        Esta opción se puede especificar cuando -scope=\"wholeDB|tablespace|datafile|archivedLog|cdbRoot|pluggableDbs\".\n" +
    "\n" +
    "        -procedure_name\n" +
    "        Nombre del procedimiento de despliegue de la copia de seguridad de base de datos. En tiempo de ejecución del procedimiento, el nombre se modificará para incluir un registro de hora.\n" +
    "\n" +
    "        -schedule \n" +
    "        Programar el procedimiento de despliegue de copia de seguridad personaliza. Si no se proporciona la opción schedule, el procedimiento se ejecutará inmediatamente.\n" +
    "            start_time   - Hora a la que debe comenzar la ejecución del procedimiento.\n" +
    "                         - El formato debe ser \"aaaa/MM/dd HH:mm\"\n" +
    "            tz           - ID de zona horaria (opcional) \n" +
    "            frequency    - Los valores válidos son once/interval/weekly/monthly/yearly. (opcional) \n" +
    "                            Si frequency se define en interval, se tiene que especificar repeat. \n" +
    "                            Si frequency se define en weekly o monthly, se tiene que especificar days. \n" +
    "                            Si frequency se define en yearly, se tienen que especificar days y months. \n" +
    "            repeat       - Frecuencia con la que se debe repetir el procedimiento. (Solo es necesario si frequency se define en interval) \n" +
    "            days         - Lista de días separada por comas. (Solo es necesario si frequency es weekly, monthly o yearly) \n" +
    "                            Si frequency es weekly, el rango válido es de 1 a 7 \n" +
    "                            Si frequency es monthly o yearly, el rango válido es de 1 a 30 \n" +
    "            months       - Lista de meses separada por comas. (Solo es necesario si frequency es yearly)  \n" +
    "                            El rango válido es de 1 a 12.            \n" +
    "            end_time     - Hora de finalización de las ejecuciones de procedimientos. (opcional)    \n" +
    "                            Si no se especifica, el procedimiento se ejecutará de manera indefinida.    \n" +
    "                            El formato debe ser \"aaaa/MM/dd HH:mm\"\n" +
    "            grace_period: período de gracia en minutos (opcional)  \n" +
    "\n" +
    "    Ejemplos:\n" +
    "        1) En el siguiente ejemplo se realiza una copia de seguridad incremental de la base de datos completa en Oracle Cloud con cifrado de contraseña. También se programa la copia de seguridad para más tarde.\n" +
    "               emcli backup_database -customBackup -scope=\"wholeDB\" -backup_type=\"incr0\" -destination_media=\"cloud\" \n" +
    "               storage_container=\"dbContainer1\" -rman_encryption=\"password\" -encryption_algorithm=\"AES128\" \n" +
    "               -rman_encryption_cred=\"NC1\" -schedule=\"start_time:2016/11/08 10:08;tz:PST;\n" +
    "        2) En el siguiente ejemplo se realiza una copia de seguridad de un destino de Database Cloud Service en la nube. No se incluyen los archive logs en la copia de seguridad.\n" +
    "               emcli backup_database -customBackup -target_name=\"SALES-DBCS\" -target_type=\"oracle_cloud_dbcs\" -scope=\"wholeDB\" \n" +
    "               -backup_type=\"full\" -destination_media=\"cloud\" -skip_backup_archived_logs -db_cred=\"SYS_DB_CRED\" -db_host_cred=\"CLOUD_HOST_CRED\"\n" +
    "        3) En el siguiente ejemplo se realiza una copia de seguridad incremental diferencial de las bases de datos de conexión CDB1_PDB1 y PDB1 en el disco. También se suprimen los archive logs y  \n" +
    "           las copias de seguridad obsoletas después de esta copia de seguridad\n" +
    "               emcli backup_database -customBackup -target_name=\"db1\" -target_type=\"oracle_database\" -scope=\"pluggableDbs\" \n" +
    "               -scope_value=\"CDB1_PDB1,PDB1\" -backup_type=\"incr1\" -incr_type=\"diff\" -delete_archived_logs_after_backup -delete_obsolete \n" +
    "               -destination_media=\"disk\" -db_cred=\"DB_SYS_CRED\" -db_host_cred=\"OMS_HOST_CRED\" \n" +
    "\n" +
    "        4) En el siguiente ejemplo se realiza una copia de seguridad completa en el disco de las bases de datos especificadas en la lista de destinos de input_file.\n" +
    "\t\t     emcli backup_database -customBackup -input_file=\"target_list:rcap.prop\" -backup_type=\"full\" -destination_media=\"disk\"\n" +
    "\t\t donde el contenido de rcap.prop es\n" +
    "\t\t     rcap.prop\n" +
    "\t\t     target.0.target_name=rcap\n" +
    "               target.0.target_type=oracle_database\n" +
    "               target.0.db_cred=DB_CREDS\n" +
    "               target.0.db_host_cred=HOST_CREDS\n" +
    "               target.1.target_name=rcap2\n" +
    "               target.1.target_type=oracle_database\n" +
    "               target.1.db_cred=DB_CREDS\n" +
    "               target.1.db_host_cred=HOST_CREDS\n" +
    "\n" +
    "backup_database -suggestedBackup\n" +
    "Programa una copia de seguridad con la estrategia sugerida por Oracle adecuada para el destino de copia de seguridad especificado. Para el disco, se utiliza la estrategia estándar de actualización incremental y de poner al día.\n" +
    "Para la aplicación de recuperación se utiliza una estrategia incremental de siempre.\n" +
    "\n" +
    "Formato\n" +
    "\n" +
    "emcli backup_database -suggestedBackup:       \n" +
    "        ((-target_name=\"<nombre_destino_base_datos>\" -target_type=\"oracle_database|rac_database|oracle_cloud_dbcs\")\n" +
    "          | -input_file=\"target_list:<nombre_ruta_acceso_completa_archivo_entrada>\"\n" +
    "        ) \n" +
    "        [-db_cred=\"<credencial_nombre_base_datos>\"]\n" +
    "        [-db_host_cred=\"<credencial_nombre_host_base_datos>\"]\n" +
    "        [-destination_media=\"disk|ra\"]\n" +
    "        [-skip_backup_archived_logs] \n" +
    "        [-delete_archived_logs_after_backup]\n" +
    "        [[-rman_encryption=\"wallet|password|both\"]\n" +
    "         [-rman_encryption_cred=\"<credencial con nombre de cifrado de RMAN>\"]\n" +
    "         [-encryption_algorithm=\"AES128|AES192|AES256\"]]\n" +
    "        [-schedule=\n" +
    "          {          \n" +
    "           start_time:aaaa/MM/dd HH:mm;   \n" +
    "           tz:{java timezone ID};      \n" +
    "           frequency:interval/weekly/monthly/yearly;   \n" +
    "           repeat:#m|#h|#d|#w;                   \n" +
    "           months:#,#,...; \n" +
    "           days:#,#,...; \n" +
    "           end_time:yyyy/MM/dd HH:mm;   \n" +
    "          }]                   \n" +
    "\n" +
    "\n" +
    "    Opciones:\n" +
    "        -target_name=\"<nombre_destino_base_datos>\"\n" +
    "        Igual que la sintaxis anterior de -customBackup.\n" +
    "\n" +
    "        -target_type=\"oracle_database|rac_database|oracle_cloud_dbcs\"\n" +
    "        Igual que la sintaxis anterior de -customBackup.\n" +
    "\n" +
    "        -input_file=\"<nombre_ruta_acceso_completa_archivo_entrada>\"\n" +
    "        Igual que la sintaxis anterior de -customBackup.\n" +
    "\n" +
    "        -db_cred=\"<credencial_nombre_base_datos>\"\n" +
    "        Igual que la sintaxis anterior de -customBackup.\n" +
    "\n" +
    "        -db_host_cred=\"<credencial_nombre_host_base_datos>\"\n" +
    "        Igual que la sintaxis anterior de -customBackup.\n" +
    "\n" +
    "        -destination_media\n" +
    "        Medio físico de destino de esta copia de seguridad. Si no se especifica este argumento, el valor por defecto es disk. Valores posibles:\n" +
    "            disk: copia de seguridad en disco.\n" +
    "            ra: copia de seguridad en una aplicación de recuperación.\n" +
    "\n" +
    "        -rman_encryption=\"wallet|password|both\"\n" +
    "        Permite especificar si desea cifrar la copia de seguridad con Oracle Encryption Wallet, una contraseña proporcionada por el usuario o ambos. Valores posibles:\n" +
    "            wallet: Oracle Encryption Wallet\n" +
    "            password: contraseña proporcionada por el usuario\n" +
    "            both: Oracle Encryption Wallet y contraseña proporcionada por el usuario\n" +
    "\n" +
    "        -rman_encryption_cred\n" +
    "        Nombre de una credencial con nombre genérica de Enterprise Manager existente que contiene la contraseña de cifrado. Necesario cuando \n" +
    "        se especifica -rman_encryption=\"password\".\n" +
    "\n" +
    "        -rman_encryption_algorithm\n" +
    "        Nombre del algoritmo de cifrado que se utilizará al cifrar las copias de seguridad. Se utiliza junto con -rman_encryption. Los posibles \n" +
    "        valores son AES128, AES192 y AES256. Si no se especifica este argumento, el valor por defecto es AES256.\n" +
    "\n" +
    "        -skip_backup_archived_logs\n" +
    "        No realiza la copia de seguridad de todos los archive logs del disco de los que no se han realizado copias de seguridad. El comportamiento por defecto si no se especifica este argumento \n" +
    "        es realizar una copia de seguridad de todos los archive logs de los que no se han realizado copias de seguridad. Esta opción se debe proporcionar si la base de datos está configurada para\n" +
    "        enviar redo a la aplicación de recuperación. Esta opción solo se puede especificar cuando -destination_media=\"ra\".\n" +
    "\n" +
    "        -delete_archived_logs_after_backup\n" +
    "        Suprimir todos los archive logs del disco después de realizar correctamente su copia de seguridad. Se ignora si se ha especificado -skip_backup_archived_logs.\n" +
    "        Esta opción solo se puede especificar cuando -destination_media=\"ra\".\n" +
    "\n" +
    "    Ejemplos: \n" +
    "        1)  En el siguiente ejemplo se programa una copia de seguridad diaria en una aplicación de recuperación con la estrategia sugerida por Oracle. No se incluye archive logs en la\n" +
    "\t\t  copia de seguridad.\n" +
    "            emcli backup_database -suggestedBackup -target_name=\"prod-db\" -target_type=\"oracle_database\" \n" +
    "            -destination_media=\"ra\"  -skip_backup_archived_logs -db_cred=\"DB_SYS_CRED\" -db_host_cred=\"OMS_HOST_CRED\"\n" +
    "            -schedule=\"start_time:2016/12/19 16:00;tz:PST;frequency:interval;repeat:1d\"\n" +
    "\n" +
    "        2)  En el siguiente ejemplo se programa una copia de seguridad diaria en disco con la estrategia sugerida por Oracle.\n" +
    "            emcli backup_database -suggestedBackup -target_name=\"prod-db\" -target_type=\"oracle_database\" -destination_media=\"disk\" \n" +
    "            -db_cred=\"DB_SYS_CRED\" -db_host_cred=\"OMS_HOST_CRED\" -schedule=\"start_time:2016/12/19 23:55;tz:PST;frequency:interval;repeat:1d\"\n" +
    "\n" +
    "\n"},

  };

  /**
   * Returns the contents of this <code>ListResourceBundle</code>.
   *  
   * @return the contents of this <code>ListResourceBundle</code>.
   */
  @Override
  public Object[][] getContents() {
    // Hands back the static table itself, not a copy, so every instance of this bundle shares one
    // array. ListResourceBundle calls this method to build its key lookup the first time a key is
    // asked for, and it then answers later lookups from that map rather than from this array.
    return contents;
  }

}
