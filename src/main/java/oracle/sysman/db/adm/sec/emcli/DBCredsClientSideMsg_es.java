/*
 * Supplies Spanish help text for four command-line verbs that manage database credentials and
 * accounts: update_db_password, get_db_account, get_db_profile and update_db_account_status.
 * Java's ResourceBundle loader picks this class by its _es suffix when a Spanish locale is
 * requested. The superclass calls getContents to get the key/value table, builds its lookup map
 * from it, and answers every later request by key from that map. Most verbs have three keys: a
 * group title, a one-line summary and a multi-line usage text. DBACCNT_MGMT_HELP_GROUP is a title
 * with no summary or usage key beside it. The static table is the only state, and all instances
 * share it.
 */
package oracle.sysman.db.adm.sec.emcli;

import java.util.ListResourceBundle;

/**
 * Only the key/value array is written here, because ListResourceBundle provides lookup by key, key
 * enumeration and fallback to a parent bundle. The loader builds candidate class names from the
 * base name plus the locale suffix and creates the class through reflection. The class must
 * therefore keep this name, stay public, and keep a public no-argument constructor, which is the
 * implicit default here. If a requested key is missing from this table, the lookup goes to the
 * parent bundle if one is set; if none has it, MissingResourceException is thrown.
 */
public class DBCredsClientSideMsg_es extends ListResourceBundle
{
  /**
   * Each row is a {String key, Object value} pair, and every value here is a String. A null key or
   * value makes the superclass throw NullPointerException when it builds its map. With a duplicate
   * key, the later row replaces the earlier one, and row order has no other effect. The pieces
   * joined with + are compile-time constants, so each value is one String before the program runs.
   * For example, "\t\t" + "  -- Actualiza..." gives a value that starts with two tabs and two
   * spaces. Inside usage texts, \n marks each printed line and \" puts a double quote into the
   * output.
   */
  private final static Object[][] contents = new Object[][]
  {
    {"DBCREDS_HELP_GROUP",
        "Verbos de Credencial - Oracle Database"},
    {"DBACCNT_MGMT_HELP_GROUP",
        "Verbos de Gestión de Cuentas: Oracle Database"},
    {"UPDATE_DB_PASSWORD_SUMMARY",
        "\t\t"+
        "  -- actualizar el cambio de contraseña de destino en el subsistema de credenciales de EM y cambiar en la base de datos de destino"},
    {"UPDATE_DB_PASSWORD_USAGE",
        "  emcli update_db_password\n"+
        "        -target_name=\"tname\"\n"+
        "        -user_name=\"user_name\"\n"+
        "        [-target_type=\"ttype\"]\n"+
        "        [-role=SYSDBA]\n"+
        "        [-unlock=\"yes/no\" por defecto \"yes\" ]\n"+
        "        [-connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" o \"DBNamedCreds:unamedcreds\" o \"DBCredsOwner:ucredsowner;DBNamedCreds:unamedcreds\"] \n"+
        "        [-change_all_references=\"yes/no\" por defecto \"yes\"]\n"+
        "        [-copy_password_file=\"yes/no\" por defecto \"no\" ]\n"+
        "        [-host_creds= \"(HostName:hname;HostUserName:huname;HostPassword:hpassword\" o \"HostName:hname;HostNamedCreds=hnamedcreds\" o \"HostName:hname;HostCredsOwner:hcredsowner;HostNamedCreds=hnamedcreds\")+]\n"+
        "        [-change_at_target=\"yes/no\" por defecto \"yes\" ]\n"+
        "        [-input_file=\"tag1:file_path1;tag2:file_path2;... \"]\n"+
        "        [-validate_only=\"yes/no\" por defecto \"no\"]\n"+
        "  [ ] indica que el parámetro es opcional. \n\n"+
        "  Descripción:\n"+
        "    Actualiza la nueva contraseña de la base de datos de destino en el subsistema de credenciales de EM y propaga las credenciales de recopilación o supervisión en los agentes de gestión. \n\n"+
        "  Opciones:\n"+
        "    -target_name\n"+
        "        Nombre del destino. \n"+
        "    -user_name\n"+
        "        Nombre del usuario de la base de datos. El valor user_name distingue entre mayúsculas y minúsculas. \n"+
        "    -target_type\n"+
        "        Tipo de objetivo. Los valores posibles para el tipo de objetivo en este verbo son:\n"+
        "            - oracle_database\n"+
        "            - rac_database\n"+
        "        El valor por defecto para este argumento es oracle_database\n"+
        "    -change_all_references\n"+
        "        Indica si la contraseña se debe cambiar en todas las referencias de nombre de usuario en Enterprise Manager.\n"+
        "        Valores posibles: \n"+
        "          yes: actualiza todas las referencias en EM para esta contraseña. \n"+
        "          no: actualiza la contraseña del usuario conectado actual\n"+
        "        El valor por defecto de esta opción es YES. \n"+
        "    -change_at_target\n"+
        "        Indica si la contraseña se debe cambiar en la base de datos de destino y en Enterprise Manager. \n"+
        "        Valores posibles: \n"+
        "          yes: cambia la contraseña en la base de datos de destino. \n"+
        "          no: actualiza la contraseña solo en Enterprise Manager. \n"+
        "        El valor por defecto de esta opción es YES. \n"+
        "    -role\n"+
        "       Rol de usuario de base de datos. \n"+
        "    -unlock\n"+
        "       Indica si se desbloquea el usuario. Valores posibles: \n"+
        "          yes: desbloquea el usuario. \n"+
        "           no: no intenta desbloquear el usuario. \n"+
        "         El valor por defecto de esta opción es YES. Esta opción solo se utiliza cuando se proporciona la opción connect_as. \n"+
        "    -connect_as\n"+
        "        Conectarse a la base de datos de destino como. Esta opción permite al usuario cambiar la contraseña de otro usuario sin tener que iniciar sesión como ese usuario. Debe especificarse en alguno de estos formatos:\n"+
        "           -- \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"\n"+
        "           -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" \n"+
        "        Si no se especifica, la contraseña se cambiará por sí misma. \n"+
        "    -copy_password_file\n"+
        "        Indica si el archivo de contraseñas se copiará en las instancias de RAC o en las bases de datos secundarias de los entornos de Data Guard, si es necesario. Se deben especificar las credenciales de host en caso de que la opción sea \"yes\". \n"+
        "        Valores posibles: \n"+
        "             yes: copia el archivo de contraseñas. \n"+
        "              no: no intenta copiar el archivo de contraseñas. \n"+
        "          El valor por defecto de esta opción es NO. \n"+
        "     -host_creds \n"+
        "         Información de credenciales de host que se va a utilizar al copiar el archivo de contraseñas. \n"+
        "         Se pueden especificar credenciales de varios hosts en el formato: \"(HostName:hname;HostUserName:huname;HostPassword:hpassword\" o \"HostNamedCreds=hnamedcreds\")+ \n"+
        "    -input_file\n"+
        "        Utilice esta opción para las contraseñas. Especifique la ruta de acceso al archivo que contiene las contraseñas antigua y nueva. Cada ruta debe venir acompañada de una etiqueta a la que se haga referencia en las opciones de contraseña. \n"+
        "    -validate_only\n"+
        "        Indica si se van a validar solo las opciones mencionadas sin realizar ninguna acción. \n"+
        "            yes: se validan las opciones mencionadas. No se realiza ninguna acción. Se muestran los errores de validación en la consola. \n"+
        "             no: se realizan las acciones como mencionan las opciones. \n"+
        "            El valor por defecto de esta opción es NO. \n\n"+
        "  NOTA: se le solicitará en el momento de la ejecución \n"+
        "        que introduzca los siguientes valores en modo de no echo:\n"+
        "        -old_password \n"+
        "        -new_password \n"+
        "        -retype_new_password\n"+
        "        Este comando oculta la visualización de la contraseña en la línea de comandos \n\n"+
        " Ejemplos \n"+
        "    Consulte los ejemplos siguientes:\n"+
        "  Ejemplo 1:\n"+
        "     En el siguiente ejemplo se actualiza la contraseña del usuario Admin1 del destino myDB en todas las referencias de credencial de EM pero no en el destino. \n"+
        "    emcli update_db_password\n"+
        "          -target_name=myDB\n"+
        "          -user_name=Admin1\n"+
        "\n"+
        "  Ejemplo 2:\n"+
        "      En el siguiente ejemplo se cambia la contraseña del usuario Admin1 del destino myDB automáticamente en el destino y se actualizan todas las referencias de credencial de EM \n"+
        "    emcli update_db_password\n"+
        "          -target_name=myDB\n"+
        "          -user_name=Admin1\n"+
        "          -change_at_target=yes\n"+
        "\n"+
        "  Ejemplo 3:\n"+
        "     En el siguiente ejemplo se cambia la contraseña SYS de la base de datos de destino automáticamente en el destino y se actualizan todas las referencias de credencial de EM\n"+
        "    emcli update_db_password\n"+
        "          -user_name=sys\n"+
        "          -target_name=database\n"+
        "          -role=sysdba\n"+
        "          -change_at_target=yes\n"+
        "          -copy_password_file=yes\n"+
        "          -host_creds=\"HostName:abc.example.com;HostUserName:huname;HostPassword:hpassword\"\n"+
        "\n"+
        "  Ejemplo 4:\n"+
        "     En el siguiente ejemplo se cambia la contraseña de Admin1 del destino myDB mediante las credenciales con nombre SYS_myDB en el destino y se actualizan todas las referencias de credencial de EM\n"+
        "     emcli update_db_password\n"+
        "          -target_name=myDB\n"+
        "          -user_name=Admin1\n"+
        "          -change_at_target=yes\n"+
        "          -connect_as=\"DBNamedCreds:SYS_myDB\"\n\n"},

    {"SHOW_DBACCOUNT_HELP_GROUP",
        "Mostrar Verbos de la Cuenta de Base de Datos: Oracle Database"},
    {"SHOW_DB_ACCOUNT_SUMMARY",
        "\t\t"+
        "  -- Muestra los detalles de la cuenta de la base de datos, como el nombre de usuario, el perfil, el estado de la cuenta, el tipo de autenticación y la fecha de caducidad para un determinado criterio de búsqueda"},
    {"SHOW_DB_ACCOUNT_USAGE",
        "  emcli get_db_account\n"+
        "        -target_name=\"tname\"\n"+
        "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" o \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n"+
        "        [-user_name=\"user_name\"]\n"+
        "        [-target_type=\"ttype\"]\n"+
        "        [-profile=profile default \"\"]\n"+
        "        [-account_status=account_status default \"\" ]\n"+
        "        [-authentication_type=auth_type default \"\"]\n"+
        "        [-expire_in_hours=hours default 0] \n"+
        "        [-limit_rows=limit_rows default 25 ]\n"+
        "        [-noheader]\n"+
        "        [-script | -format=\n"+
        "                           [name:<pretty|script|csv>];\n"+
        "                           [column_separator:\"column_sep_string\"];\n"+
        "                           [row_separator:\"row_sep_string\"];\n"+
        "        ]\n"+
        "        [-input_file=\"tag1:file_path1;tag2:file_path2;... \"]\n"+
        "        [-validate_only=\"yes/no\" por defecto \"no\"]\n"+
        "  [ ] indica que el parámetro es opcional. \n\n"+
        "  Descripción:\n"+
        "    Muestra los detalles de la cuenta de la base de datos, como el nombre de usuario, el perfil, el estado de la cuenta, el tipo de autenticación y la fecha de caducidad para un determinado criterio de búsqueda \n\n"+
        "  Opciones:\n"+
        "    -target_name\n"+
        "        Nombre del destino. \n"+
        "    -user_name\n"+
        "        Nombres de usuario que buscar. Se pueden incluir varios nombres de usuario separados por punto y coma (;). El valor por defecto de esta opción es una cadena vacía y todos los usuarios aparecerán en el resultado. El nombre de usuario es sensible a mayúsculas y minúsculas. \n"+
        "    -target_type\n"+
        "        Tipo de objetivo. Los valores posibles para el tipo de objetivo en este verbo son:\n"+
        "            - oracle_database\n"+
        "            - rac_database\n"+
        "        El valor por defecto para este argumento es oracle_database\n"+
        "    -profile\n"+
        "        Perfil de la cuenta de la base de datos que desea buscar. El valor por defecto de esta opción es una cadena vacía y en el resultado aparecerán usuarios con cualquier perfil. \n"+
        "    -account_status\n"+
        "        Estado de la cuenta que desea buscar. El valor por defecto de esta opción es una cadena vacía. En el resultado se mostrarán los usuarios con cualquier estado de cuenta. \n"+
        "    -authentication_type\n"+
        "        Tipo de autenticación que desea buscar. El valor por defecto de esta opción es una cadena vacía. En el resultado se mostrarán los usuarios con cualquier tipo de autenticación. \n"+
        "   -expire_in_hours \n"+
        "        Especifique esta opción para obtener todos los usuarios que van a caducar a las horas especificadas \n"+
        "    -limit_rows\n"+
        "       Número máximo de filas que mostrar en el resultado. El valor por defecto de esta opción es 25. \n"+
        "    -script\n"+
        "        Esta opción es equivalente a -format=\"name:script\". \n"+
        "    -format\n"+
        "        Especificación de formato (el valor por defecto es -format=\"name:pretty\"). \n"+
        "        -format=\"name:pretty\" imprime la tabla de salida en un formato legible pero no destinado a ser analizado por scripts. \n"+
        "        -format=\"name:script\" define el separador de columnas por defecto en un tabulador y el separador de filas por defecto en una nueva línea. Se pueden especificar las cadenas del separador de columnas y filas para cambiar estos valores por defecto. \n"+
        "        -format=\"name:csv\" define el separador de columnas en una coma y el separador de filas en una nueva línea. \n"+
        "    -noheader\n"+
        "        Muestra la salida tabular sin cabeceras de columna. \n"+
        "    -connect_as\n"+
        "        Especifica cómo conectarse a la base de datos de destino. Se debe especificar en uno de estos dos formatos:\n"+
        "        --\"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"\n"+
        "        -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" \n"+
        "    -input_file\n"+
        "        Utilice esta opción para ocultar las contraseñas. Especifique la ruta de acceso al archivo que contiene connect_as. Cada ruta debe venir acompañada de una etiqueta a la que se haga referencia en las opciones. \n"+
        "    -validate_only\n"+
        "        Indica si se van a validar o no las opciones mencionadas sin realizar ninguna acción. \n"+
        "            yes: Validar las opciones mencionadas. No realizar ninguna acción. Mostrar errores de validación en la consola. \n"+
        "             no: se realizan las acciones como mencionan las opciones. \n"+
        "            El valor por defecto de esta opción es NO. \n\n"+
        " Salida \n"+
        "  Columnas de salida: Tipo de Autorización de Estado de la Cuenta de Perfil de Nombre de Usuario \n\n"+
        " Ejemplos \n"+
        " Consulte los ejemplos siguientes: \n"+
        "  Ejemplo 1:\n"+
        "    Utilice el siguiente ejemplo para obtener los detalles del Usuario Admin1 en la base de datos myDB mediante las credenciales con nombre SYS_myDB. \n"+
        "    emcli get_db_account\n"+
        "          -target_name=myDB\n"+
        "          -user_name=Admin1\n"+
        "          -connect_as=\"DBNamedCreds:SYS_myDB\"\n"+
        "\n"+
        "  Ejemplo 2:\n"+
        "     Utilice el siguiente ejemplo para obtener los detalles de todas las cuentas con el criterio de búsqueda especificado usando el usuario sysdba. \n"+
        "    emcli get_db_account\n"+
        "          -target_name=myDB\n"+
        "          -user_name=Admin1\n"+
        "          -profile=DEFAULT\n"+
        "          -account_status=OPEN\n"+
        "          -authentication_type=PASSWORD\n"+
        "          -connect_as=\"DBUserName:sys;DBPassword:welcome;DBRole:sysdba\"\n"+
        "\n"+
        "  Ejemplo 3:\n"+
        "      Utilice el siguiente ejemplo para obtener los detalles de las 100 cuentas del destino myDB con las credenciales TEST_myDB_Creds, de las que es propietario el usuario de EM TEST_EM_USER. \n"+
        "    emcli get_db_account\n"+
        "          -target_name=myDB\n"+
        "          -connect_as=\"DBCredsOwner:TEST_EM_USER;DBNamedCreds:TEST_myDB_Creds\"\n"+
        "          -limit_rows=100\n\n"},

    {"SHOW_DBPROFILE_HELP_GROUP",
        "Mostrar Verbos del Perfil de Base de Datos: Oracle Database"},
    {"SHOW_DB_PROFILE_SUMMARY",
        "\t\t"+
        "  -- Muestra los detalles del perfil de base de datos como, por ejemplo el perfil, el nombre de recurso, el tipo de recurso y el límite para un determinado criterio de búsqueda"},
    {"SHOW_DB_PROFILE_USAGE",
        "  emcli get_db_profile\n"+
        "        -target_name=\"tname\"\n"+
        "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" o \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n"+
        "        [-target_type=\"ttype\"]\n"+
        "        [-profile=profile default \"\"]\n"+
        "        [-resource=resource default \"\" ]\n"+
        "        [-limit_rows=limit_rows default 25] \n"+
        "        [-noheader]\n"+
        "        [-script | -format=\n"+
        "                           [name:<pretty|script|csv>];\n"+
        "                           [column_separator:\"column_sep_string\"];\n"+
        "                           [row_separator:\"row_sep_string\"];\n"+
        "        ]\n"+
        "        [-input_file=\"tag1:file_path1;tag2:file_path2;... \"]\n"+
        "        [-validate_only=\"yes/no\" por defecto \"no\"]\n"+
        "   [ ] indica que el parámetro es opcional. \n\n"+
        "  Descripción:\n"+
        "    Muestra los detalles del perfil de base de datos como, por ejemplo, el perfil, el nombre de recurso, el tipo de recurso y el límite para un determinado criterio de búsqueda \n\n"+
        "  Opciones:\n"+
        "    -target_name\n"+
        "        Nombre del destino. \n"+
        "    -profile\n"+
        "        Perfiles que buscar. Se pueden incluir varios perfiles separados por punto y coma (;). El valor por defecto de esta opción es una cadena vacía y todos los perfiles aparecerán en el resultado. El perfil es sensible a mayúsculas y minúsculas. \n"+
        "    -target_type\n"+
        "        Tipo de objetivo. Los valores posibles para el tipo de objetivo en este verbo son:\n"+
        "            - oracle_database\n"+
        "            - rac_database\n"+
        "        El valor por defecto para este argumento es oracle_database\n"+
        "    -resource\n"+
        "        Nombre del recurso del perfil de la base de datos que desea buscar. El valor por defecto de esta opción es una cadena vacía y el resultado incluirá los perfiles cuyo nombre de recurso coincida con este. \n"+
        "    -limit_rows\n"+
        "       Número máximo de filas que mostrar en el resultado. El valor por defecto de esta opción es 25. \n"+
        "    -script\n"+
        "        Esta opción es equivalente a -format=\"name:script\". \n"+
        "    -format\n"+
        "        Especificación de formato (el valor por defecto es -format=\"name:pretty\"). \n"+
        "        -format=\"name:pretty\" imprime la tabla de salida en un formato legible pero no destinado a ser analizado por scripts. \n"+
        "        format=\"name:script\" define el separador de columnas por defecto en un tabulador y el separador de filas por defecto en una nueva línea. Se pueden especificar las cadenas del separador de columna y del de fila para cambiar estos valores por defecto. \n"+
        "        -format=\"name:csv\" define el separador de columnas en una coma y el separador de filas en una nueva línea. \n"+
        "    -noheader\n"+
        "        Muestra la salida tabular sin cabeceras de columna. \n"+
        "    -connect_as\n"+
        "        Conectarse a la base de datos de destino como. Se debe especificar en cualquiera de los siguientes formatos:\n"+
        "            -- \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" \n"+
        "          -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" \n"+
        "    -input_file\n"+
        "        Utilice esta opción para ocultar las contraseñas. Especifique la ruta de acceso al archivo que contiene connect_as. Cada ruta debe venir acompañada de una etiqueta a la que se haga referencia en las opciones. \n"+
        "    -validate_only\n"+
        "        Indica si se van a validar solo las opciones mencionadas sin realizar ninguna acción. \n"+
        "            yes: Validar las opciones mencionadas. No realizar ninguna acción. Mostrar los errores de validación en la consola. \n"+
        "             no: se realizan las acciones como mencionan las opciones. \n"+
        "            El valor por defecto de esta opción es NO. \n\n"+
        " Salida \n"+
        "  Columnas de salida: Perfil, Nombre de Recurso, Tipo de Recurso, Límite \n\n"+
        " Ejemplos \n"+
        "   Consulte los ejemplos siguientes:\n"+
        "  Ejemplo 1:\n"+
        "    Utilice el siguiente ejemplo para obtener los detalles de todos los recursos del perfil DEFAULT utilizando las credenciales con nombre SYS_myDB. \n"+
        "    emcli get_db_profile\n"+
        "          -target_name=myDB\n"+
        "          -profile=DEFAULT\n"+
        "          -connect_as=\"DBNamedCreds:SYS_myDB\"\n"+
        "\n"+
        "  Ejemplo 2:\n"+
        "     Utilice el siguiente ejemplo para obtener los detalles de recursos del perfil DEFAULT utilizando las credenciales sysdba. \n"+
        "    emcli get_db_profile\n"+
        "          -target_name=myDB\n"+
        "          -profile=DEFAULT\n"+
        "          -resource=CONNECT_TIME\n"+
        "          -connect_as=\"DBUserName:sys;DBPassword:welcome;DBRole:sysdba\"\n"+
        "\n"+
        "  Ejemplo 3:\n"+
        "     Utilice el siguiente ejemplo para obtener los detalles de los 100 recursos de los perfiles del destino myDB utilizando las credenciales TEST_myDB_Creds, de las que es propietario TEST_EM_USER. \n"+
        "    emcli get_db_profile\n"+
        "          -target_name=myDB\n"+
        "          -connect_as=\"DBCredsOwner:TEST_EM_USER;DBNamedCreds:TEST_myDB_Creds\"\n"+
        "          -limit_rows=100\n\n"},

    {"UPDATE_DBACCNT_HELP_GROUP",
        "Actualizar Verbos del Estado de la Cuenta de Base de Datos: Oracle Database"},
    {"UPDATE_DBACCNT_SUMMARY",
        "\t\t"+
        "  -- Actualiza el estado de la cuenta de la base de datos a cualquiera de estos: LOCKED, OPEN, EXPIRED o LOCKED & EXPIRED"},
    {"UPDATE_DBACCNT_USAGE",
        "  emcli update_db_account_status\n"+
        "        -target_name=\"nombredestino\"\n"+
        "        -user_name=\"nombre_usuario\"\n"+
        "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" o \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n"+
        "        -action=acción\n"+
        "        [-target_type=\"tipodestino\"]\n"+
        "        [-input_file=\"tag1:file_path1;tag2:file_path2;... \"]\n"+
        "        [-validate_only=\"yes/no\" por defecto\"no\"]\n"+
        "    [ ] indica que el parámetro es opcional. \n\n"+
        "  Descripción:\n"+
        "    Actualiza el estado de la cuenta de la base de datos a uno de los siguientes: LOCKED,OPEN,EXPIRED o LOCKED & EXPIRED \n\n"+
        "  Opciones:\n"+
        "    -target_name\n"+
        "        Nombre de destino. \n"+
        "    -user_name\n"+
        "        Nombre del usuario de la base de datos. El nombre de usuario es sensible a mayúsculas y minúsculas. \n"+
        "    -action\n"+
        "        Acción que se va a realizar. Los posibles valores de esta opción son los siguientes:\n"+
        "        LOCK - bloquea la cuenta. \n"+
        "        UNLOCK - desbloquea la cuenta. \n"+
        "        EXPIRE - caduca la cuenta. \n"+
        "        LOCK_AND_EXPIRE - bloquea y caduca la cuenta. \n"+
        "        UNLOCK_AND_EXPIRE - desbloquea y caduca la cuenta. \n"+
        "    -target_type\n"+
        "        Tipo de objetivo. Los valores posibles del tipo de objetivo en este verbo son:\n"+
        "            - oracle_database\n"+
        "            - rac_database\n"+
        "        El valor por defecto de este argumento es oracle_database\n"+
        "    -connect_as\n"+
        "        Conectarse a la base de datos de destino como. Se debe especificar en uno de estos dos formatos:\n"+
        "          -- \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"\n"+
        "          -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" \n"+
        "    -input_file\n"+
        "        Utilice esta opción para ocultar las contraseñas. Especifique la ruta al archivo que contiene connect_as. Cada ruta debe estar acompañada de una etiqueta a la que se hace referencia en las opciones. \n"+
        "    -validate_only\n"+
        "        Indica si se deben validar las opciones mencionadas sin realizar dichas acciones. \n"+
        "            yes - Validar las opciones mencionadas. No realizar ninguna acción. Mostrar los errores de validación en la consola. \n"+
        "             no - Hacer las acciones según las opciones mencionadas. \n"+
        "            El valor por defecto para esta opción es NO. \n\n"+
        "  Ejemplos \n"+
        "     A continuación se muestran tres ejemplos del verbo update_db_account_status_verb. \n"+
        "  Ejemplo 1:\n"+
        "     El siguiente ejemplo bloquea la cuenta Admin1 en la base de datos de destino myDB mediante las credenciales con nombre SYS_myDB. \n"+
        "    emcli update_db_account_status\n"+
        "          -target_name=myDB\n"+
        "          -user_name=Admin1\n"+
        "          -action=LOCK\n"+
        "          -connect_as=\"DBNamedCreds:SYS_myDB\"\n"+
        "\n"+
        "  Ejemplo 2:\n"+
        "      El siguiente ejemplo desbloquea la cuenta Admin1 de la base de datos de destino myDB mediante SYSDBA. \n"+
        "    emcli update_db_account_status\n"+
        "          -target_name=myDB\n"+
        "          -user_name=Admin1\n"+
        "          -action=UNLOCK\n"+
        "          -connect_as=\"DBUserName:sys;DBPassword:welcome;DBRole:sysdba\"\n"+
        "\n"+
        "  Ejemplo 3:\n"+
        "       El siguiente ejemplo desbloquea la cuenta Admin1 en la base de datos de destino myDB mediante la credencial con nombre lTEST_myDB_Creds del usuario de EM TEST_EM_USER. \n"+
        "    emcli update_db_account_status\n"+
        "          -target_name=myDB\n"+
        "          -user_name=Admin1\n"+
        "          -action=UNLOCK\n"+
        "          -connect_as=\"DBCredsOwner:TEST_EM_USER;DBNamedCreds:TEST_myDB_Creds\"\n\n"}
  };

  @Override
  public Object[][] getContents()
  {
    // Returns the static array itself, so every instance of this bundle reads the same rows. Here
    // is a worked lookup: getString("UPDATE_DBACCNT_SUMMARY") finds that key among the thirteen
    // rows. It returns a String that starts with two tabs, then "  -- Actualiza el estado de la
    // cuenta". A key that appears in none of the rows is not found here, so resolution continues
    // through the parent bundle as described on the class.
    return contents;
  }
}
