/*
 * Supplies the Spanish help text for the Data Guard EMCLI verbs as a fixed table of key and text
 * pairs, and does nothing beyond handing that table to the bundle machinery. Callers never read
 * the table directly: they ask the bundle for a key string such as "FSFO_USAGE", and
 * ListResourceBundle answers from a map it builds out of the array that getContents returns. The
 * table is the only state, and it is static, so every bundle instance points at the same rows.
 * Most verbs have a short one-line summary key and a long usage key. Some usage keys, such as
 * "DG_FAILOVER_USAGE" and "DG_VERIFY_CONFIG_USAGE", have no summary of their own. The
 * "DGEMCLI_HELP_GROUP" key carries the title of the verb group.
 */
package oracle.sysman.db.dg.emcli;

import java.util.ListResourceBundle;

/**
 * Spanish-language variant of a ListResourceBundle, chosen by ResourceBundle.getBundle for Spanish
 * locales through the "_es" suffix on the class name. The lookup machinery creates the bundle by
 * reflection, so the class has to stay public with a usable no-argument constructor; here that is
 * the implicit default one, so adding a constructor with parameters would stop the bundle from
 * loading. Keys not defined here fall back to the parent bundle in the locale chain. If no bundle
 * in the chain has the key, getString throws MissingResourceException.
 */
public class DGEMCLIClientSideMsg_es
   extends ListResourceBundle
{

  /**
   * Each row is a two-element pair: a String key first, then its text. Keys must match the lookup
   * strings exactly, including case, because a row whose key is spelled differently is simply
   * never found for this locale. Each long text is a chain of string literals joined with plus
   * signs, so the compiler folds it into one constant. The embedded "\n" and "\t" characters alone
   * decide how the help is laid out when printed, since no wrapping is applied here. Only the
   * array reference is final, so its rows can still be written.
   */
  final static Object[][] contents =
     {
        {"DGEMCLI_HELP_GROUP", "Verbos EMCLI de Data Guard"},

        {"DGSWITCHOVER_SUMMARY", "\t  -- Switchover de Data Guard"},
        { "DGSWITCHOVER_USAGE",
               "  'emcli switchover' está en desuso. Utilice 'emcli dg_switchover' en su lugar.\n" +
		       "  emcli switchover\n" +
		       "      -primary_target_name=\"<nombre_destino_primario>\"\n" +
		       "      -primary_target_type=\"oracle_database|rac_database\" \n" +
		       "      -standby_target_name=\"<nombre_destino_en_espera>\"\n" +
		       "      -standby_target_type=\"oracle_database|rac_database\" \n" +
		       "      [-primary_db_creds_name=\"<nombre_credencial_base_datos_primaria>\"] \n" +
		       "      [-primary_host_creds_name=\"<nombre_credencial_host_base_datos_primaria>\"] \n" +
		       "      [-standby_db_creds_name=\"<nombre_credencial_base_datos_en_espera>\"] \n" +
		       "      [-standby_host_creds_name=\"<nombre_credencial_host_base_datos_en_espera>\"] \n" +
		       "      [-swap_jobs] \n" +
		       "      [-swap_thresholds] \n" +
                       "\n" +
		       "  Descripción:\n" +
		       "    Realiza un switchover de Data Guard entre una base de datos primaria y una en espera.\n" +
		       "\n" +
		       "  Opciones:\n" +
		       "      -primary_target_name\n" +
		       "         Nombre de destino de Enterprise Manager de la base de datos primaria. Puede ser una base de datos de instancia única o de cluster.\n" +
		       "      -primary_target_type\n" +
		       "         Tipo de objetivo de la base de datos primaria. Valores permitidos:\n" +
		       "         \t oracle_database: base de datos de instancia única. \n" +
		       "\t\t rac_database: base de datos de cluster. \n" +
		       "      -standby_target_name\n" +
		       "         Nombre de destino de Enterprise Manager de la base de datos en espera. Puede ser una base de datos de instancia única o de cluster.\n" +
		       "      -standby_target_type\n" +
		       "         Tipo de destino de la base de datos en espera. Valores permitidos:\n" +
		       "           oracle_database: base de datos de instancia única. \n" +
		       "           rac_database: base de datos de cluster. \n" +
		       "      -primary_db_creds_name\n" +
		       "        Credencial con nombre de la base de datos primaria para un usuario con el rol SYSDBA o SYSDG.\n" +
		       "         Valor por defecto: se utilizarán las credenciales preferidas.\n" +
		       "      -primary_host_creds_name\n" +
		       "          Credencial con nombre del host de la base de datos primaria para un usuario del sistema operativo con acceso al directorio raíz de Oracle de la base de datos primaria.\n" +
		       "         Valor por defecto: Se utilizarán las credenciales preferidas.\n" +
		       "      -standby_db_creds_name\n" +
		       "         Credencial con nombre de la base de datos en espera para un usuario con el rol SYSDBA o SYSDG.\n" +
		       "         Valor por defecto: se utilizarán las credenciales preferidas.\n" +
		       "      -standby_host_creds_name\n" +
		       "         Credencial con nombre del host de la base de datos en espera para un usuario del sistema operativo con acceso al directorio raíz de Oracle de la base de datos en espera.\n" +
		       "         Valor por defecto: se utilizarán las credenciales preferidas.\n" +
		       "      -swap_jobs\n" +
		       "         Especifica que los trabajos programados en la base de datos primaria o en espera de tipo transferible (copia de seguridad, script de RMAN y script SQL) se moverán a la otra base de datos después de que se complete el switchover. Solo se pueden transferir los trabajos que utilizan credenciales preferidas o con nombre global.\n" +
		       "         Valor por defecto: no activado\n" +
		       "      -swap_thresholds\n" +
		       "         Especifica que la configuración de supervisión se intercambiará entre las bases de datos primaria y en espera después de que se complete el switchover.\n" +
		       "         Valor por defecto: no activado\n" +
                       "\n" +
		       "  Ejemplos:\n" +
		       "\n" +
		       "   1) El siguiente comando realiza un switchover entre una base de datos primaria de instancia única llamada \"database\" y una base de datos en espera de instancia única llamada \"database1\".\n" +
		       "      emcli switchover -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" \n" +
		       "   2) El siguiente comando realiza un switchover entre una base de datos primaria de cluster llamada \"database\" y una base de datos en espera de cluster llamada \"database1\". Los \n" +
		       "\t    trabajos programados y los ajustes de supervisión se intercambiarán entre \"database\" y \"database1\" después de que se haya completado el switchover.\n" +
		       "      emcli switchover -primary_target_name=\"primary\" -primary_target_type=\"rac_database\" -standby_target_name=\"standby\" -standby_target_type=\"rac_database\" -swap_jobs -swap_thresholds \n"},

        { "DG_SWITCHOVER_USAGE",
 "  emcli dg_switchover\n" +
		       "      -primary_target_name=\"<nombre_destino_primario>\"\n" +
		       "      -primary_target_type=\"oracle_database|rac_database\" \n" +
		       "      -standby_target_name=\"<nombre_destino_en_espera>\"\n" +
		       "      -standby_target_type=\"oracle_database|rac_database\" \n" +
		       "      [-primary_db_creds_name=\"<nombre_credencial_base_datos_primaria>\"] \n" +
		       "      [-primary_host_creds_name=\"<nombre_credencial_host_base_datos_primaria>\"] \n" +
		       "      [-standby_db_creds_name=\"<nombre_credencial_base_datos_en_espera>\"] \n" +
		       "      [-standby_host_creds_name=\"<nombre_credencial_host_base_datos_en_espera>\"] \n" +
		       "      [-swap_jobs] \n" +
		       "      [-swap_thresholds] \n" +
		       "      [-tde_wallet_creds_name=\"<credenciales de cartera de cifrado de datos transparente de la base de datos primaria>\"] \n" +
		       "\n" +
		       "  Descripción:\n" +
		       "    Realiza un switchover de Data Guard entre una base de datos primaria y una en espera.\n" +
		       "\n" +
		       "  Opciones:\n" +
		       "      -primary_target_name\n" +
		       "         Nombre de destino de Enterprise Manager de la base de datos primaria. Puede ser una base de datos de instancia única o de cluster.\n" +
		       "      -primary_target_type\n" +
		       "         Tipo de destino de la base de datos primaria. Valores permitidos:\n" +
		       "         \t oracle_database: base de datos de instancia única. \n" +
		       "\t\t rac_database: base de datos de cluster. \n" +
		       "      -standby_target_name\n" +
		       "         Nombre de destino de Enterprise Manager de la base de datos en espera. Puede ser una base de datos de instancia única o de cluster.\n" +
		       "      -standby_target_type\n" +
		       "         Tipo de destino de la base de datos en espera. Valores permitidos:\n" +
		       "           oracle_database: base de datos de instancia única. \n" +
		       "           rac_database: base de datos de cluster. \n" +
		       "      -primary_db_creds_name\n" +
		       "        Credencial con nombre de la base de datos primaria para un usuario con el rol SYSDBA o SYSDG.\n" +
		       "         Valor por defecto: se utilizarán las credenciales preferidas.\n" +
		       "      -primary_host_creds_name\n" +
		       "          Credencial con nombre del host de la base de datos primaria para un usuario del sistema operativo con acceso al directorio raíz de Oracle de la base de datos primaria.\n" +
		       "         Valor por defecto: se utilizarán las credenciales preferidas.\n" +
		       "      -standby_db_creds_name\n" +
		       "         Credencial con nombre de la base de datos en espera para un usuario con el rol SYSDBA o SYSDG.\n" +
		       "         Valor por defecto: se utilizarán las credenciales preferidas.\n" +
		       "      -standby_host_creds_name\n" +
		       "         Credencial con nombre del host de la base de datos en espera para un usuario del sistema operativo con acceso al directorio raíz de Oracle de la base de datos en espera.\n" +
		       "         Valor por defecto: se utilizarán las credenciales preferidas.\n" +
		       "      -swap_jobs\n" +
		       "         Especifica que los trabajos programados en la base de datos primaria o en espera de tipo transferible (copia de seguridad, script de RMAN y script SQL) se moverán a la otra base de datos después de que se complete el switchover. Solo se pueden transferir los trabajos que utilizan credenciales preferidas o con nombre global.\n" +
		       "         Valor por defecto: no activado\n" +
		       "      -swap_thresholds\n" +
		       "         Especifica que la configuración de supervisión se intercambiará entre las bases de datos primaria y en espera después de que se complete el switchover.\n" +
		       "         Valor por defecto: no activado\n" +
		       "      -tde_wallet_creds_name\n" +
		       "         Credenciales de cartera de cifrado de datos transparente de la base de datos primaria. Utilice el verbo create_named_credential para crear las credenciales como se muestra a continuación:\n" +
		       "         emcli create_named_credential -cred_name=WC1 -cred_type=GenericPassword -auth_target_type='<system>' -attributes=\"GENERIC_PASSWORD:<Contraseña_cartera_TDE_base_datos_primaria>\"\n" +
                       "\n" +
		       "  Ejemplos:\n" +
		       "\n" +
		       "   1) El siguiente comando realiza un switchover entre una base de datos primaria de instancia única llamada \"database\" y una base de datos en espera de instancia única llamada \"database1\".\n" +
		       "      emcli switchover -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" \n" +
		       "   2) El siguiente comando realiza un switchover entre una base de datos primaria de cluster llamada \"database\" y una base de datos en espera de cluster llamada \"database1\". Los \n" +
		       "\t    trabajos programados y los ajustes de supervisión se intercambiarán entre \"database\" y \"database1\" después de que se haya completado el switchover.\n" +
		       "      emcli switchover -primary_target_name=\"primary\" -primary_target_type=\"rac_database\" -standby_target_name=\"standby\" -standby_target_type=\"rac_database\" -swap_jobs -swap_thresholds \n"},

        {"DGCREATESTANDBY_SUMMARY", "\t  -- Crear Base de Datos en Espera"},
        {"DGCREATESTANDBY_USAGE",
		       "  'emcli create_standby' está en desuso. Utilice 'emcli create_standby_database' en su lugar.\n" +
		       "  emcli create_standby\n" +
		       "      -source_db_target_name=\"<nombre_destino_base_datos_en_espera>\"\n" +
		       "      -source_db_target_type=\"oracle_database|rac_database\" \n" +
		       "      -dest_oracle_sid=\"<nombre_instancia_en_espera>\"\n" +
		       "      -spname=\"<nombre_único_base_datos_en_espera>\" \n" +
		       "      [-source_db_creds_name=\"<nombre_credencial_base_datos_primaria>\"] \n" +
		       "      [-source_host_creds_name=\"<nombre_credencial_host_base_datos_primaria>\"] \n" +
		       "      [-dest_host_creds_name=\"<nombre_credencial_host_base_datos_en_espera>\"] \n" +
		       "      [-asm_inst_creds_name=\"<nombre_credencial_instancia_asm>\"] \n" +
		       "      [-dest_host_name=\"<nombre_host_en_espera>\"] \n" +
		       "      [-dest_oracle_home=\"<directorio raíz_Oracle_base_datos_en_espera>\"] \n" +
		       "      [-dest_target_name=\"<nombre_destino_base_datos_en_espera>\"] \n" +
		       "      [-use_duplicate=\"Yes|No\"] \n" +
		       "      [-source_staging_area=\"<directorio_área_temporal_primaria>\"] \n" +
		       "      [-storage_type=\"<tipo_almacenamiento>\"] \n" +
		       "      [-dest_db_database_area=\"<ubicación_archivos_base_datos_en_espera>\"] \n" +
		       "      [-dest_db_recovery_area=\"<área_recuperación_rápida_base_datos_en_espera>\"] \n" +
		       "      [-dest_listener_selection=\"<selección_listener_base_datos_en_espera>\"] \n" +
		       "      [-dest_listener_name=\"<nombre_listener_base_datos_en_espera>\"] \n" +
		       "      [-gi_listener_host=\"<nombre_host_listener_infraestructura_grid_base_datos_en_espera>\"] \n" +
		       "      [-dest_listener_port=\"<puerto_listener_base_datos_en_espera>\"] \n" +
		       "      [-stby_type=\"<tipo_en_espera>\"] \n" +
		       "      [-use_broker=\"Yes|No\"] \n" +
		       "      [-use_sys_dba_monitoring_creds=\"Yes|No\"] \n" +
		       "      [-dest_staging_area=\"<directorio_área_temporal_en_espera>\"] \n" +
		       "      [-configure_with_oracle_restart] \n" +
                       "\n" +
		       "  Descripción:\n" +
		       "    Crea una base de datos en espera.\n" +
		       "\n" +
		       "  Opciones:\n" +
		       "      -source_db_target_name\n" +
		       "         Nombre de destino de Enterprise Manager de la base de datos primaria. Puede ser una base de datos de instancia única o de cluster.\n" +
		       "      -source_db_target_type\n" +
		       "         Tipo de objetivo de la base de datos primaria. Valores permitidos:\n" +
		       "           - oracle_database: base de datos de instancia única. \n" +
		       "           - rac_database: base de datos de cluster. \n" +
		       "      -dest_oracle_sid\n" +
		       "         Nombre de instancia de la base de datos en espera.\n" +
		       "      -spname\n" +
		       "         Nombre único de la base de datos en espera.\n" +
		       "      -source_db_creds_name\n" +
		       "         Credencial con nombre de la base de datos primaria para un usuario con el rol SYSDBA o SYSDG.\n" +
		       "         Valor por Defecto: se utilizarán las credenciales preferidas.\n" +
		       "      -source_host_creds_name\n" +
		       "         Credencial con nombre de host de base de datos primaria de un usuario del sistema operativo que puede acceder al directorio raíz de Oracle de la base de datos primaria.\n" +
		       "         Valor por Defecto: se utilizarán las credenciales preferidas.\n" +
		       "      -dest_host_creds_name\n" +
		       "         Credencial con nombre de host de base de datos en espera de un usuario del sistema operativo que puede acceder al directorio raíz de Oracle de la base de datos en espera.\n" +
		       "         Valor por Defecto: se utilizarán las credenciales preferidas.\n" +
		       "      -asm_inst_creds_name\n" +
		       "         Credencial con nombre de la instancia de ASM.\n" +
		       "      -dest_host_name\n" +
		       "         Nombre del host de la base de datos en espera.\n" +
		       "         Valor por Defecto: nombre del host primario.\n" +
		       "      -dest_oracle_home\n" +
		       "         Ubicación del directorio raíz de Oracle del host de base de datos en espera.\n" +
		       "         Valor por Defecto: ubicación del directorio raíz de Oracle de la base de datos primaria.\n" +
		       "      -dest_target_name\n" +
		       "         Nombre de destino de Enterprise Manager de la base de datos en espera.\n" +
		       "         Valor por Defecto: nombre único de la base de datos en espera.\n" +
		       "      -use_duplicate\n" +
		       "         Recovery Manager (RMAN) mueve los archivos de base de datos directamente al host de la base de datos de clonación.\n" +
		       "         Valor por Defecto: Yes\n" +
		       "      -source_staging_area\n" +
		       "         Área temporal utilizada para almacenar la copia de seguridad de la base de datos primaria. Esta opción se aplica cuando use_duplicate no está definido.\n" +
		       "      -storage_type\n" +
		       "         Tipo de almacenamiento de la base de datos en espera. Valores permitidos:\n" +
		       "           - FILE_SYSTEM: los archivos de la base de datos en espera estarán en un sistema de archivos normal.\n" +
		       "           - ASM_STORAGE: la base de datos en espera utilizará Gestión Automática de Almacenamiento (ASM).\n" +
		       "         Valor por Defecto: FILE_SYSTEM\n" +
		       "      -dest_db_database_area\n" +
		       "         Ubicación de Oracle Managed Files (OMF) para los archivos de la base de datos en espera. Puede ser un sistema de archivos normal (si storage_type es FILE_SYSTEM) o un grupo de discos de ASM (si storage_type es ASM_STORAGE).\n" +
		       "      -dest_db_recovery_area\n" +
		       "         Área de recuperación rápida de la base de datos en espera.\n" +
		       "      -dest_listener_selection\n" +
		       "         Selección de listener de la base de datos en espera. \n" +
		       "           Valores Válidos: \n" +
		       "             - GRID_INFRA: utiliza el listener del directorio raíz de la infraestructura de grid.\n" +
		       "             - DEST_DB_HOME: utiliza el listener del directorio raíz de Oracle de la base de datos en espera\n" +
		       "         Valor por Defecto: GRID_INFRA\n" +
		       "      -dest_listener_name\n" +
		       "         Nombre del listener de la base de datos en espera. Esta opción sólo es aplicable si dest_listener_selection es DEST_DB_HOME. \n" +
		       "         Valor por Defecto: si no se especifica, se utilizará el primer listener de TCP existente encontrado en el directorio raíz de Oracle de la base de datos en espera. Si se especifica dest_listener_name, también se debe especificar dest_listener_port.\n" +
		       "      -gi_listener_host\n" +
		       "        Host del listener de infraestructura de grid de base de datos en espera. Si el listener de infraestructura de grid tiene varios puntos finales con distintos nombres de host, esta opción especifica qué punto final utilizar para la transferencia de datos inicial y para el transporte de redo a la base de datos en espera. Esta opción se ignorará si el valor no coincide con alguno de los nombres de host de punto final de listener configurados o si el listener solo tiene un punto final.\n" +
		       "         Valor por Defecto: Si no se especifica, se utilizará el nombre de host especificado en -dest_host_name.\n" +
		       "      -dest_listener_port\n" +
		       "         Puerto de listener de la base de datos en espera. Esta opción se aplica sólo si dest_listener_selection es DEST_DB_HOME. Si se especifica dest_listener_port, también se debe especificar dest_listener_name.\n" +
		       "      -stby_type\n" +
		       "         Tipo de base de datos en espera que se va a crear. Valores permitidos:\n" +
		       "           - PHYSICAL\n" +
		       "           - LOGICAL\n" +
		       "         Valor por Defecto: PHYSICAL\n" +
		       "      -use_broker\n" +
		       "         Utilizar Data Guard Broker para gestionar la configuración de Data Guard.\n" +
		       "         Valor por Defecto: Yes\n" +
		       "      -use_sys_dba_monitoring_creds\n" +
		       "         Utilizar las credenciales SYSDBA para supervisar la base de datos en espera.\n" +
		       "         Valor por Defecto: No\n" +
		       "      -dest_staging_area\n" +
		       "         Área temporal utilizada para almacenar los archivos de copia de seguridad transferidos desde el host primario. Esta opción se aplica cuando use_duplicate no está definido.\n" +
		       "      -configure_with_oracle_restart\n" +
		       "         Configurar la base de datos en espera con Oracle Restart si el host de destino se ha configurado con Oracle Restart. Oracle Restart inicia automáticamente la base de datos en espera cuando es necesario.\n" +
		       "         Valor por Defecto: No\n" +
                       "\n" +
		       "  Ejemplos:\n" +
		       "\n" +
		       "   1) El siguiente comando crea una base de datos en espera con el nombre único \"database1\" para la base de datos primaria de instancia única \"database\".\n" +
		       "      emcli create_standby -source_db_target_name=\"base_datos\" -source_db_target_type=\"base_datos_oracle\" -dest_oracle_sid=\"base_datos1\" -spname=\"base_datos1\" \n" +
                       "\n" +
		       "   2) El siguiente comando crea una base de datos en espera con el nombre único \"database1\" para la base de datos primaria de cluster \"database\". La     \n" +
		       "      base de datos en espera utiliza credenciales SYSDBA para la supervisión y usa Data Guard Broker para gestionar la configuración de Data Guard.\n" +
		       "      emcli create_standby -source_db_target_name=\"database\" -source_db_target_type=\"rac_database\" -dest_oracle_sid=\"database1\" -spname=\"database1\" -use_broker=\"Yes\" -use_sys_dba_monitoring_creds=\"Yes\" \n"},

        { "DGCREATESTANDBY_DATABASE_USAGE",
               "  emcli create_standby_database\n" +
		       "      -source_db_target_name=\"<nombre_destino_base_datos_en_espera>\"\n" +
		       "      -source_db_target_type=\"oracle_database|rac_database\" \n" +
		       "      -dest_oracle_sid=\"<nombre_instancia_en_espera>\"\n" +
		       "      -spname=\"<nombre_único_base_datos_en_espera>\" \n" +
		       "      [-source_db_creds_name=\"<nombre_credencial_base_datos_primaria>\"] \n" +
		       "      [-source_host_creds_name=\"<nombre_credencial_host_base_datos_primaria>\"] \n" +
		       "      [-dest_host_creds_name=\"<nombre_credencial_host_base_datos_en_espera>\"] \n" +
		       "      [-win_svc_host_creds_name=\"<nombre de credenciales de host de servicio de Windows de base de datos en espera>\"] \n" +
		       "      [-asm_inst_creds_name=\"<nombre_credencial_instancia_asm>\"] \n" +
		       "      [-dest_host_name=\"<nombre_host_en_espera>\"] \n" +
		       "      [-dest_oracle_home=\"<directorio raíz_Oracle_base_datos_en_espera>\"] \n" +
		       "      [-dest_target_name=\"<nombre_destino_base_datos_en_espera>\"] \n" +
		       "      [-use_duplicate=\"Yes|No\"] \n" +
		       "      [-source_staging_area=\"<directorio_área_temporal_primaria>\"] \n" +
		       "      [-storage_type=\"<tipo_almacenamiento>\"] \n" +
		       "      [-dest_db_database_area=\"<ubicación_archivos_base_datos_en_espera>\"] \n" +
		       "      [-dest_db_recovery_area=\"<área_recuperación_rápida_base_datos_en_espera>\"] \n" +
		       "      [-dest_listener_selection=\"<selección_listener_base_datos_en_espera>\"] \n" +
		       "      [-dest_listener_name=\"<nombre_listener_base_datos_en_espera>\"] \n" +
		       "      [-gi_listener_host=\"<nombre_host_listener_infraestructura_grid_base_datos_en_espera>\"] \n" +
		       "      [-dest_listener_port=\"<puerto_listener_base_datos_en_espera>\"] \n" +
		       "      [-stby_type=\"<tipo_en_espera>\"] \n" +
		       "      [-use_broker=\"Yes|No\"] \n" +
		       "      [-use_sys_dba_monitoring_creds=\"Yes|No\"] \n" +
		       "      [-dest_staging_area=\"<directorio_área_temporal_en_espera>\"] \n" +
		       "      [-configure_with_oracle_restart] \n" +
		       "      [-src_ssh_tunnel_port=\"<base_de_datos_en_espera_usa_puerto_de_canal_de_ssh_para_conectarse_a_base_de_datos_primaria>\"] \n" +
		       "      [-dest_ssh_tunnel_port=\"<base_de_datos_primaria_usa_puerto_de_canal_de_ssh_para_conectarse_a_base_de_datos_en_espera>\"] \n" +
		       "      [-src_gateway_creds_name=\"<nombre_credencial_agente_de_gateway_híbrido_de_host_base_datos_primaria>\"] \n" +
		       "      [-dest_gateway_creds_name=\"<nombre_credencial_agente_de_gateway_híbrido_de_host_base_datos_en_espera>\"] \n" +
		       "      [-dest_GI_host_creds_name=\"<nombre_credencial_infraestructura_de_grid_base_datos_en_espera>\"] \n" +
		       "      [-tde_wallet_creds_name=\"<credenciales_de_cartera_con_cifrado_de_datos_transparente_base_de_datos_primaria>\"] \n" +
		       "      [-tde_wallet_location=\"<ubicación de la cartera de cifrado de datos transparente>\"] \n" +
                       "\n" +
		       "  Descripción:\n" +
		       "    Crea una base de datos en espera.\n" +
		       "\n" +
		       "  Opciones:\n" +
		       "      -source_db_target_name\n" +
		       "         Nombre de destino de Enterprise Manager de la base de datos primaria. Puede ser una base de datos de instancia única o de cluster.\n" +
		       "      -source_db_target_type\n" +
		       "         Tipo de objetivo de la base de datos primaria. Valores permitidos:\n" +
		       "           - oracle_database: base de datos de instancia única. \n" +
		       "           - rac_database: base de datos de cluster. \n" +
		       "      -dest_oracle_sid\n" +
		       "         Nombre de instancia de la base de datos en espera.\n" +
		       "      -spname\n" +
		       "         Nombre único de la base de datos en espera.\n" +
		       "      -source_db_creds_name\n" +
		       "         Credencial con nombre de la base de datos primaria para un usuario con el rol SYSDBA o SYSDG.\n" +
		       "         Valor por Defecto: se utilizarán las credenciales preferidas.\n" +
		       "      -source_host_creds_name\n" +
		       "         Credencial con nombre de host de base de datos primaria de un usuario del sistema operativo que puede acceder al directorio raíz de Oracle de la base de datos primaria.\n" +
		       "         Valor por Defecto: se utilizarán las credenciales preferidas.\n" +
		       "      -dest_host_creds_name\n" +
		       "         Credencial con nombre de host de base de datos en espera de un usuario del sistema operativo que puede acceder al directorio raíz de Oracle de la base de datos en espera.\n" +
		       "         Valor por Defecto: se utilizarán las credenciales preferidas.\n" +
		       "      -win_svc_host_creds_name\n" +
		       "         Credenciales de host de Windows de la cuenta de usuario del directorio raíz de Oracle con las que se van a configurar los servicios de base de datos.\n" +
		       "      -asm_inst_creds_name\n" +
		       "         Credencial con nombre de la instancia de ASM.\n" +
		       "      -dest_host_name\n" +
		       "         Nombre del host de la base de datos en espera.\n" +
		       "         Valor por Defecto: nombre del host primario.\n" +
		       "      -dest_oracle_home\n" +
		       "         Ubicación del directorio raíz de Oracle del host de base de datos en espera.\n" +
		       "         Valor por Defecto: ubicación del directorio raíz de Oracle de la base de datos primaria.\n" +
		       "      -dest_target_name\n" +
		       "         Nombre de destino de Enterprise Manager de la base de datos en espera.\n" +
		       "         Valor por Defecto: nombre único de la base de datos en espera.\n" +
		       "      -use_duplicate\n" +
		       "         Recovery Manager (RMAN) mueve los archivos de base de datos directamente al host de la base de datos de clonación.\n" +
		       "         Valor por Defecto: Yes\n" +
		       "      -source_staging_area\n" +
		       "         Área temporal utilizada para almacenar la copia de seguridad de la base de datos primaria. Esta opción se aplica cuando use_duplicate no está definido.\n" +
		       "      -storage_type\n" +
		       "         Tipo de almacenamiento de la base de datos en espera. Valores permitidos:\n" +
		       "           - FILE_SYSTEM: los archivos de la base de datos en espera estarán en un sistema de archivos normal.\n" +
		       "           - ASM_STORAGE: la base de datos en espera utilizará Gestión Automática de Almacenamiento (ASM).\n" +
		       "         Valor por Defecto: FILE_SYSTEM\n" +
		       "      -dest_db_database_area\n" +
		       "         Ubicación de Oracle Managed Files (OMF) para los archivos de la base de datos en espera. Puede ser un sistema de archivos normal (si storage_type es FILE_SYSTEM) o un grupo de discos de ASM (si storage_type es ASM_STORAGE).\n" +
		       "      -dest_db_recovery_area\n" +
		       "         Área de recuperación rápida de la base de datos en espera.\n" +
		       "      -dest_listener_selection\n" +
		       "         Selección de listener de la base de datos en espera. \n" +
		       "           Valores Válidos: \n" +
		       "             - GRID_INFRA: utiliza el listener del directorio raíz de la infraestructura de grid.\n" +
		       "             - DEST_DB_HOME: utiliza el listener del directorio raíz de Oracle de la base de datos en espera\n" +
		       "         Valor por Defecto: GRID_INFRA\n" +
		       "      -dest_listener_name\n" +
		       "         Nombre del listener de la base de datos en espera. Esta opción sólo es aplicable si dest_listener_selection es DEST_DB_HOME. \n" +
		       "         Valor por Defecto: si no se especifica, se utilizará el primer listener de TCP existente encontrado en el directorio raíz de Oracle de la base de datos en espera. Si se especifica dest_listener_name, también se debe especificar dest_listener_port.\n" +
		       "      -gi_listener_host\n" +
		       "        Host del listener de infraestructura de grid de base de datos en espera. Si el listener de infraestructura de grid tiene varios puntos finales con distintos nombres de host, esta opción especifica qué punto final utilizar para la transferencia de datos inicial y para el transporte de redo a la base de datos en espera. Esta opción se ignorará si el valor no coincide con alguno de los nombres de host de punto final de listener configurados o si el listener solo tiene un punto final.\n" +
		       "         Valor por Defecto: Si no se especifica, se utilizará el nombre de host especificado en -dest_host_name.\n" +
		       "      -dest_listener_port\n" +
		       "         Puerto de listener de la base de datos en espera. Esta opción se aplica sólo si dest_listener_selection es DEST_DB_HOME. Si se especifica dest_listener_port, también se debe especificar dest_listener_name.\n" +
		       "      -stby_type\n" +
		       "         Tipo de base de datos en espera que se va a crear. Valores permitidos:\n" +
		       "           - PHYSICAL\n" +
		       "           - LOGICAL\n" +
		       "         Valor por Defecto: PHYSICAL\n" +
		       "      -use_broker\n" +
		       "         Utilizar Data Guard Broker para gestionar la configuración de Data Guard.\n" +
		       "         Valor por Defecto: Yes\n" +
		       "      -use_sys_dba_monitoring_creds\n" +
		       "         Utilizar las credenciales SYSDBA para supervisar la base de datos en espera.\n" +
		       "         Valor por Defecto: No\n" +
		       "      -dest_staging_area\n" +
		       "         Área temporal utilizada para almacenar los archivos de copia de seguridad transferidos desde el host primario. Esta opción se aplica cuando use_duplicate no está definido.\n" +
		       "      -configure_with_oracle_restart\n" +
		       "         Configurar la base de datos en espera con Oracle Restart si el host de destino se ha configurado con Oracle Restart. Oracle Restart inicia automáticamente la base de datos en espera cuando es necesario.\n" +
		       "         Valor por Defecto: No\n" +
		       "      -src_ssh_tunnel_port\n" +
		       "         La base de datos en espera usa el puerto del canal de ssh para conectarse a la base de datos primaria. Este es el puerto que se ha creado en el host en espera para que reenvíe la solicitud de conexión al puerto del listener de la base de datos primaria.\n" +
		       "      -dest_ssh_tunnel_port\n" +
		       "         La base de datos primaria usa el puerto del canal de ssh para conectarse a la base de datos en espera. Este es el puerto que se ha creado en el host primario para que reenvíe la solicitud de conexión al puerto del listener de la base de datos en espera.\n" +
		       "      -src_gateway_creds_name\n" +
		       "         Credencial con nombre del agente de gateway híbrido del host de la base de datos primaria.\n" +
		       "      -dest_gateway_creds_name\n" +
		       "         Credencial con nombre del agente de gateway híbrido del host de la base de datos en espera.\n" +
		       "      -dest_GI_host_creds_name\n" +
		       "         Credenciales con nombre de la infraestructura de grid de un usuario del sistema operativo que puede acceder al directorio raíz de Oracle de la infraestructura de grid.\n" +
		       "      -tde_wallet_creds_name\n" +
		       "         Credenciales de cartera con cifrado de datos transparente de la base de datos primaria. Utilice el verbo create_named_credential para crear estas credenciales como se indica a continuación:\n" +
		       "         emcli create_named_credential -cred_name=WC1 -cred_type=GenericPassword -auth_target_type='<system>' -attributes=\"GENERIC_PASSWORD:<Contraseña_de_cartera_de_TDE_de_base_de_datos_primaria>\"\n" +
		       "      -tde_wallet_location\n" +
		       "         Para las versiones de bases de datos >= 18c: la ruta de acceso especificada se definirá como el valor del parámetro WALLET_ROOT de la base de datos en espera. Se creará una estructura de directorio en la ruta de acceso especificada para almacenar la cartera de cifrado transparente. \n" +
		       "         Para las versiones de bases de datos < 18c: la ruta de acceso especificada se definirá en el parámetro SQLNET.ENCRYPTION_WALLET_LOCATION del archivo de configuración de red SQLNET.ORA de la base de datos en espera. Como todas las bases de datos que se ejecuten en el directorio raíz de Oracle en espera compartirán esta configuración, se recomienda utilizar $ORACLE_UNQNAME en la ruta de acceso para garantizar que cada base de datos se configure con una cartera única. Este valor se configurará en el entorno automáticamente cuando se inicie la base de datos.\n" +
                       "\n" +
		       "  Ejemplos:\n" +
		       "\n" +
		       "   1) El siguiente comando crea una base de datos en espera con el nombre único \"database1\" para la base de datos primaria de instancia única \"database\".\n" +
		       "      emcli create_standby_database -source_db_target_name=\"database\" -source_db_target_type=\"oracle_database\" -dest_oracle_sid=\"database1\" -spname=\"database1\" \n" +
                       "\n" +
		       "   2) El siguiente comando crea una base de datos en espera con el nombre único \"database1\" para la base de datos de cluster \"database\". La\n" +
		       "      base de datos en espera utiliza credenciales SYSDBA para la supervisión y usa Data Guard Broker para gestionar la configuración de Data Guard.\n" +
		       "      emcli create_standby_database -source_db_target_name=\"database\" -source_db_target_type=\"rac_database\" -dest_oracle_sid=\"database1\" -spname=\"database1\" -use_sys_dba_monitoring_creds=\"Yes\" \n" +
                       "\n" +
		       "  3) El siguiente comando crea una base de datos en espera en el host 'dr-node.example' para una base de datos primaria cifrada con TDE.\n" +
		       "      emcli create_standby_database -source_db_target_name=\"database\" -source_db_target_type=\"oracle_database\" -dest_oracle_sid=\"database1\" -spname=\"database1\" -source_db_creds_name=\"sys_creds\" -source_host_creds_name=\"oracle_creds\" -dest_host_creds_name=\"oracle_creds\" -dest_oracle_home=\"/scratch/oracle_base/product/12.1.0/dbhome_1\" -dest_host_name=\"dr-node.example\" -storage_type=\"ASM_STORAGE\" -asm_inst_creds_name=\"ASM\" -use_sys_dba_monitoring_creds=\"YES\" -use_duplicate=\"YES\" -dest_db_database_area=\"DATADG\" -dest_db_recovery_area=\"RECODG\" -dest_GI_host_creds_name=\"grid_creds\" -tde_wallet_creds_name=\"WC1\" -tde_wallet_location=\"/scratch/oracle_base/database/wallet_root\"\n" +
                       "\n" +
		       "  4) El siguiente comando crea una base de datos en espera en el host en la nube 'dr-node.example' al que se accede mediante un gateway de destino para una base de datos primaria. Para establecer la comunicación entre las bases de datos primaria y en espera, se utilizan los puertos de túnel especificados.\n" +
		       "    emcli create_standby_database -source_db_target_name=\"database\" -source_db_target_type=\"oracle_database\" -dest_oracle_sid=\"database1\" -spname=\"database1\" -source_db_creds_name=\"sys_creds\" -source_host_creds_name=\"oracle_creds\" -dest_host_creds_name=\"oracle_creds\" -dest_oracle_home=\"/scratch/oracle_base/product/12.1.0/dbhome_1\" -dest_host_name=\"dr-node.example\" -storage_type=\"ASM_STORAGE\" -asm_inst_creds_name=\"ASM\" -use_sys_dba_monitoring_creds=\"YES\" -use_duplicate=\"YES\" -dest_db_database_area=\"DATADG\" -dest_db_recovery_area=\"RECODG\" -dest_GI_host_creds_name=\"grid_creds\" -src_ssh_tunnel_port=\"4001\" -dest_ssh_tunnel_port=\"4001\" -dest_gateway_creds_name=\"stby_gateway_creds\" -src_gateway_creds_name=\"primary_gateway_creds\" -configure_with_oracle_restart -use_broker=\"YES\"\n"},

        {"EDITPROTMODE_SUMMARY", "\t  -- Cambiar Modo de Protección de Data Guard"},
        { "EDITPROTMODE_USAGE",
 "  emcli dg_change_protection_mode\n" +
		       "      -new_protection_mode=\"maximum_protection|maximum_availability|maximum_performance\"\n" +
		       "      -primary_target_name=\"<nombre_destino_primario>\"\n" +
		       "      -primary_target_type=\"oracle_database|rac_database\" \n" +
		       "      -standby_target_name=\"<nombre_destino_en_espera>\"\n" +
		       "      -standby_target_type=\"oracle_database|rac_database\" \n" +
		       "      [-primary_db_creds_name=\"<nombre_credencial_base_datos_primaria>\"] \n" +
		       "      [-primary_host_creds_name=\"<nombre_credencial_host_base_datos_primaria>\"] \n" +
		       "      [-standby_db_creds_name=\"<nombre_credencial_base_datos_en_espera>\"] \n" +
		       "      [-standby_host_creds_name=\"<nombre_credencial_host_base_datos_en_espera>\"] \n" +
		       "      [-tde_wallet_creds_name=\"<credenciales_cartera_cifrado_datos_transparente_base_datos_primaria>\"] \n" +
                       "\n" +
		       "  Descripción:\n" +
		       "       Cambia el modo de protección de una configuración de Data Guard asociada a la base de datos primaria especificada.\n" +
		       "\n" +
		       "  Opciones:\n" +
		       "      -new_protection_mode\n" +
		       "         Nuevo modo de protección. Valores permitidos:\n" +
		       "         maximum_protection: máxima protección\n" +
		       "         maximum_availability: máxima disponibilidad\n" +
		       "         maximum_performance: máximo rendimiento\n" +
		       "      -primary_target_name\n" +
		       "         Nombre de destino de Enterprise Manager de base de datos primaria. Puede ser una base de datos de instancia única o de cluster.\n" +
		       "      -primary_target_type\n" +
		       "         Tipo de objetivo de base de datos primaria. Valores permitidos:\n" +
		       "         oracle_database: base de datos de instancia única. \n" +
		       "         rac_database: base de datos de cluster. \n" +
		       "      -standby_target_name\n" +
		       "         Nombre de destino de Enterprise Manager de base de datos en espera. Puede ser una base de datos de instancia única o de cluster.\n" +
		       "      -standby_target_type\n" +
		       "         Tipo de destino de base de datos en espera. Valores permitidos:\n" +
		       "         oracle_database: base de datos de instancia única. \n" +
		       "         rac_database: base de datos de cluster. \n" +
		       "      -primary_db_cred_name\n" +
		       "         Credencial con nombre de base de datos primaria de un usuario con el rol SYSDBA o SYSDG.\n" +
		       "         Valor por defecto: se utilizarán las credenciales preferidas.\n" +
		       "      -primary_host_cred_name\n" +
		       "         Credencial con nombre de host de base de datos primaria de un usuario del sistema operativo que puede acceder al directorio raíz de Oracle de la base de datos primaria.\n" +
		       "         Valor por defecto: se utilizarán las credenciales preferidas.\n" +
		       "      -standby_db_cred_name\n" +
		       "         Credencial con nombre de base de datos en espera de un usuario con el rol SYSDBA o SYSDG.\n" +
		       "         Valor por defecto: se utilizarán las credenciales preferidas.\n" +
		       "      -standby_host_cred_name\n" +
		       "         Credencial con nombre de host de base de datos en espera de un usuario de sistema operativo que puede acceder al directorio raíz de Oracle de la base de datos en espera.\n" +
		       "         Valor por defecto: se utilizarán las credenciales preferidas.\n" +
		       "      -tde_wallet_creds_name\n" +
		       "         Credenciales de cartera con cifrado de datos transparente para la base de datos primaria. Utilice el verbo create_named_credential para crear estas credenciales como se indica a continuación:\n" +
		       "         emcli create_named_credential -cred_name=WC1 -cred_type=GenericPassword -auth_target_type='<system>' -attributes=\"GENERIC_PASSWORD:<Contraseña_cartera_TDE_base_datos_primaria>\"\n" +
                       "\n" +
		       "  Ejemplos:\n" +
		       "\n" +
		       "   El siguiente ejemplo cambia el modo de protección Data Guard entre la base de datos primaria de instancia única llamada \"database\" y la base de datos en espera de\n" +
		       "   instancia única llamada \"database1\" al modo de máximo rendimiento.\n" +
		       "   emcli dg_change_protection_mode -new_protection_mode=\"maximum_performance\" -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\"\n"},

        {"FSFO_SUMMARY", "\t  -- Configurar failover de inicio rápido de Data Guard"},
        {"FSFO_USAGE",
		       "  emcli dg_configure_fsfo \n" +
		       "      -operation= \"enable | disable | edit\" \n" +
		       "      -primary_target_name=\"<nombre_destino_primario>\" \n" +
		       "      -primary_target_type=\"oracle_database|rac_database\" \n" +
		       "      -standby_target_name=\"<nombre_destino_en_espera>\" \n" +
		       "      -standby_target_type=\"oracle_database|rac_database\" \n" +
		       "      [-observer_host_name=\"<nombre_host_observador>\"] \n" +
		       "      [-observer_oracle_home=\"<directorio_raíz_Oracle_observador>\"] \n" +
		       "      [-observer_host_cred_name=\"<nombre_credencial_host_observador>\"] \n" +
		       "      [-alternate_observer_host_name=\"<nombre_host_observador_alternativo>\"] \n" +
		       "      [-alternate_observer_oracle_home=\"<directorio_raíz_Oracle_observador_alternativo>\"] \n" +
		       "      [-alternate_observer_host_cred_name=\"<nombre_credencial_host_observador_alternativo>\"] \n" +
		       "      [-failover_threshold=\"<umbral_failover>\"] \n" +
		       "      [-lag_limit=\"<límite_demora>\"] \n" +
		       "      [-failover_conditions=\"<failover_conditions>\"] \n" +
		       "      [-auto_reinstate_primary=\"Yes|No\"] \n" +
		       "      [-auto_shutdown_primary=\"Yes|No\"] \n" +
		       "      [-primary_db_creds_name=\"<nombre_credencial_base_datos_primaria>\"] \n" +
		       "      [-primary_host_creds_name=\"<nombre_credencial_host_base_datos_primaria>\"] \n" +
		       "      [-standby_db_creds_name=\"<nombre_credencial_base_datos_en_espera>\"] \n" +
		       "      [-standby_host_creds_name=\"<nombre_credencial_host_base_datos_en_espera>\"] \n" +
		       "      [-primary_gi_host_creds_name=\"<nombre_credencial_host_infraestructura_de_grid_base_datos_primaria>\"] \n" +
		       "      [-standby_gi_host_creds_name=\"<nombre_credencial_host_infraestructura_de_grid_base_datos_en_espera>\"] \n" +
		       "      ( \n" +
		       "           [-enable_flashback_database=\"Yes|No\"] \n" +
		       "           [-primary_fast_recovery_area=\"<área_recuperación_rápida_base_datos_primaria>\"] \n" +
		       "           [-standby_fast_recovery_area=\"<área_recuperación_rápida_base_datos_en_espera>\"] \n" +
		       "      ) \n" +
                       "\n" +
		       "  Descripción:\n" +
		       "       Configura el failover de inicio rápido de Data Guard entre las bases de datos primaria y en espera especificadas.\n" +
		       "       Nota: La función de observador alternativo de Enterprise Manager no está soportada en la base de dato 12.2 y versiones posteriores. Deberá utilizar la capacidad de observador múltiple en su lugar. Si se ha configurado un observador alternativo para estas versiones, se deberá eliminar con el siguiente comando de EMCLI:\n" +
		       "       \"emcli dg_configure_observers -delete_alternate_observer \"\n" +
		       "\n" +
		       "\n" +
		       "  Opciones:\n" +
		       "   -operation \n" +
		       "      Operación que se debe realizar en la configuración del failover de inicio rápido.\n" +
		       "      enable: activa el failover de inicio rápido.\n" +
		       "      disable: desactiva el failover de inicio rápido y para el observador.\n" +
		       "      edit: cambia la base de datos destino y los umbrales de la operación de failover de inicio rápido, e inicia o reinicia el proceso del observador.\n" +
		       "   -primary_target_name\n" +
		       "      Nombre de destino de Enterprise Manager de la base de datos primaria. Puede ser una base de datos de instancia única o de cluster.\n" +
		       "   -primary_target_type\n" +
		       "      Tipo de objetivo de la base de datos primaria. Valores permitidos:\n" +
		       "      oracle_database: base de datos de instancia única.\n" +
		       "      rac_database: base de datos de cluster.\n" +
		       "   -standby_target_name\n" +
		       "      Nombre de destino de Enterprise Manager de la base de datos en espera. Puede ser una base de datos de instancia única o de cluster.\n" +
		       "   -standby_target_type\n" +
		       "      Tipo de objetivo de la base de datos en espera. Valores permitidos:\n" +
		       "      oracle_database: base de datos de instancia única. \n" +
		       "      rac_database: base de datos de cluster. \n" +
		       "   -primary_db_creds_name\n" +
		       "      Credencial con nombre de la base de datos primaria para un usuario con el rol SYSDBA o SYSDG.\n" +
		       "      Valor por Defecto: se utilizará la credencial preferida.\n" +
		       "   -primary_host_creds_name\n" +
		       "      Credencial con nombre de host de base de datos primaria de un usuario del sistema operativo que puede acceder al directorio raíz de Oracle de la base de datos primaria.\n" +
		       "      Valor por Defecto: se utilizará la credencial preferida.\n" +
		       "   -standby_db_creds_name\n" +
		       "      Credencial con nombre de la base de datos en espera para un usuario con el rol SYSDBA o SYSDG.\n" +
		       "      Valor por Defecto: se utilizará la credencial preferida.\n" +
		       "   -standby_host_creds_name\n" +
		       "      Credencial con nombre de host de base de datos en espera de un usuario del sistema operativo que puede acceder al directorio raíz de Oracle de la base de datos en espera. \n" +
		       "      Valor por Defecto: se utilizará la credencial preferida.\n" +
		       "   -observer_host_name\n" +
		       "      Host detectado donde Enterprise Manager iniciará el observador.\n" +
		       "      Valor por Defecto: None\n" +
		       "   -observer_oracle_home\n" +
		       "      Directorio raíz de Oracle en el host del observador (como se especifica en -observer_host_name) desde el que Enterprise Manager iniciará el observador.\n" +
		       "      Valor por Defecto: None\n" +
		       "   -observer_host_cred_name\n" +
		       "      Credencial con nombre de host de observador de un usuario del sistema operativo que puede acceder al directorio raíz de Oracle del observador.\n" +
		       "   -alternate_observer_host_name\n" +
		       "      Host detectado donde Enterprise Manager iniciará el observador alternativo si no se puede acceder al principal ni reiniciarlo.\n" +
		       "      Valor por Defecto: None\n" +
		       "   -alternate_observer_oracle_home\n" +
		       "      Directorio raíz de Oracle en el host del observador alternativo (como se especifica en -alternate_observer_host_name) desde el que Enterprise Manager iniciará el observador alternativo, si es necesario.\n" +
		       "      Valor por Defecto: None\n" +
		       "   -alternate_observer_host_cred_name\n" +
		       "      Credencial con nombre de host de observador alternativo de un usuario del sistema operativo que puede acceder al directorio raíz de Oracle del observador alternativo.\n" +
		       "   -failover_threshold\n" +
		       "      Tiempo (en segundos) que la base de datos primaria no debe estar en contacto con el observador y con la base de datos en espera antes de que se inicie la operación de failover de inicio rápido.\n" +
		       "      Valor por Defecto: 30 segundos\n" +
		       "   -lag_limit\n" +
		       "      Cantidad de tiempo (en segundos) que se permite a la base de datos en espera estar detrás de la base de datos primaria, transcurrido el cual no se permitirá un failover de inicio rápido.\n" +
		       "      Valor por Defecto: 30 segundos\n" +
		       "   -failover_conditions\n" +
		       "      Lista de condiciones de failover separadas por comas que deben causar un failover de inicio rápido si se detectan en la base de datos primaria.\n" +
		       "         1 - Archivo de Control Corrupto\n" +
		       "         2 - Diccionario Corrupto\n" +
		       "         3 - Archivo Log Inaccesible\n" +
		       "         4 - Parada de Proceso de Archivado\n" +
		       "         5 - Archivo de Datos Fuera de Línea\n" +
		       "      Valor por Defecto: 1,2,5 \n" +
		       "   -auto_reinstate_primary\n" +
		       "      Controla si el observador volverá a instanciar automáticamente la base de datos primaria anterior una vez que se restablezca el contacto después reiniciar la base de datos primaria anterior. No controla el comportamiento de nueva instanciación para failovers provocados por una condición de error.\n" +
		       "      Valor por Defecto: Yes\n" +
		       "      Valor Permitido: Yes o No\n" +
		       "   -auto_shutdown_primary\n" +
		       "      Controla si la base de datos primaria se cerrará si determina de forma independiente que se puede haber producido un failover de inicio rápido, pero no puede verificarlo debido a que la red está aislada del observador y de la base de datos en espera. No controla el comportamiento de cierre para failovers provocados por una condición de error.\n" +
		       "      Valor por Defecto: Yes\n" +
		       "      Valor Permitido: Yes o No\n" +
		       "   -primary_gi_host_creds_name\n" +
		       "      Credenciales con nombre de infraestructura de grid de un usuario del sistema operativo que puede acceder al directorio raíz de Oracle de la infraestructura de grid de la base de datos primaria.\n" +
		       "   -standby_gi_host_creds_name\n" +
		       "      Credenciales con nombre de infraestructura de grid de un usuario del sistema operativo que puede acceder al directorio raíz de Oracle de la infraestructura de grid de la base de datos en espera.\n" +
		       "   -enable_flashback_database\n" +
		       "      Se activará el registro de flashback en la base de datos primaria y en la base de datos en espera. Es necesario que la base de datos de flashback restaure la antigua base de datos primaria después de un failover.\n" +
		       "      Es opcional activar los flashbacks durante la configuración de failover de inicio rápido para las versiones de base de datos 12.2 o posteriores.\n" +
		       "      Solo está soportada esta opción en la operación \"enable\"|\"edit\".\n" +
		       "      Valor por defecto: \"Yes\" en las versiones de base de datos < 12.2 y \"No\" en las versiones de base de datos 12.2 y posteriores.\n" +
		       "      Valor permitido: Yes o No\n" +
		       "   -primary_database_fast_recovery_area\n" +
		       "      Especifica el área de almacenamiento por defecto donde residen los archivos redo log archivados (y otros archivos relacionados con la recuperación) en la base de datos primaria.\n" +
		       "      Solo se tendrá en cuenta esta entrada cuando todavía no se haya definido el área de recuperación rápida y el flashback deba estar activado.\n" +
		       "      Solo está soportada esta opción en la operación \"enable\"|\"edit\".\n" +
		       "      Valor por defecto: <oracle_base>/fast_recovery_area\n" +
		       "      El valor por defecto del tamaño del área de recuperación rápida se ha definido en el doble del tamaño de la base de datos.\n" +
		       "   -standby_database_fast_recovery_area\n" +
		       "      Especifica el área de almacenamiento por defecto donde residen los archivos redo log archivados (y otros archivos relacionados con la recuperación) en la base de datos en espera.\n" +
		       "      Solo se tendrá en cuenta esta entrada cuando todavía no se haya definido el área de recuperación rápida y el flashback deba estar activado.\n" +
		       "      Solo está soportada esta opción en la operación \"enable\"|\"edit\".\n" +
		       "      Valor por defecto: <oracle_base>/fast_recovery_area\n" +
		       "      El valor por defecto del tamaño del área de recuperación rápida se ha definido en el doble del tamaño de la base de datos.\n" +
		       "\n" +
		       "Ejemplos:\n" +
		       "\n" +
		       "   1) El siguiente ejemplo activa un failover de inicio rápido para la base de datos primaria de instancia única llamada \"database\" y la base de datos en espera de instancia única\n" +
		       "      llamada \"dabase1\", sin nueva instanciación automática de la base de datos primaria antigua cuando se vuelva a establecer el contacto.\n" +
		       "      emcli dg_configure_fsfo -operation=\"enable\" -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" -auto_reinstate_primary=\"No\"\n" +
		       "   2) El siguiente ejemplo desactiva un failover de inicio rápido para la base de datos primaria de instancia única llamada \"database\" y la base de datos en espera de instancia única\n" +
		       "      con el nombre \"database1\".\n" +
		       "      emcli dg_configure_fsfo -operation=\"disable\" -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\"\n" +
		       "   3) El siguiente ejemplo edita un failover de inicio rápido para la base de datos primaria de instancia única llamada \"database\", modificando la base de datos en espera de instancia única\n" +
		       "      con el nombre \"database1\". También modifica el límite de demora a 60 segundos y el umbral de failover a 40 segundos.\n" +
		       "      emcli dg_configure_fsfo -operation=\"edit\" -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" -lag_limit=\"60\" -failover_threshold=\"40\" -auto_shutdown_primary=\"No\" \n" +
		       "   4) El siguiente ejemplo activa el failover de inicio rápido para la base de datos primaria de instancia única llamada \"database\" y la base de datos en espera de instancia única\n" +
		       "      con el nombre \"database1\". También crea el observador en el host especificado y en el directorio raíz de Oracle. También especifica que la primaria no debe restaurarse\n" +
		       "      ni apagarse automáticamente.\n" +
		       "      emcli dg_configure_fsfo -operation=\"enable\" -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" -observer_host_name=\"observer_host_name\" -observer_oracle_home=\"observer_oracle_home\" -observer_host_cred_name=\"observer_host_cred_name\" -auto_reinstate_primary=\"No\" -auto_shutdown_primary=\"No\" -failover_conditions=\"1,2,5\" -failover_threshold=\"90\"\n"},

        {"DGVERIFYCONFIG_SUMMARY", "\t  -- Verificar Configuración de Data Guard"},
        { "DGVERIFYCONFIG_USAGE",
          "  'emcli verify_config' está en desuso. Utilice 'emcli dg_verify_config' en su lugar.\n" +
		       "  emcli verify_config\n" +
		       "      -primary_target_name=\"<nombre_destino_primario>\"\n" +
		       "      -primary_target_type=\"oracle_database|rac_database\" \n" +
		       "      [-primary_db_creds_name=\"<nombre_credencial_base_datos_primaria>\"] \n" +
		       "      [-primary_host_creds_name=\"<nombre_credencial_host_base_datos_primaria>\"] \n" +
		       "      [-reset_inconsistent_props=\"broker|database\"] \n" +
		       "      [-create_srls] \n" +
		       "      [-verify_only] \n" +
                       "\n" +
		       "  Descripción:\n" +
		       "  Verifica el estado de la configuración de Data Guard asociada a la base de datos primaria especificada. Entre las\n" +
		       "  comprobaciones realizadas se incluyen:\n" +
		       "    - Obtención de información detallada sobre el estado de Data Guard Broker de cada base de datos.\n" +
		       "    - Verificación de que el transporte de redo funciona correctamente entre las bases de datos primaria y en espera. \n" +
		       "    - Verificación de que la configuración de los archivos redo log en espera es la correcta.\n" +
		       "    - Verificación de que las propiedades de Data Guard Broker son consistentes con las de la base de datos subyacente.\n" +
		       "    - Verificación del estado de los agentes de todas las bases de datos.\n" +
		       "    - Verificación de que se han definido las credenciales preferidas para todas las bases de datos.\n" +
		       "  Una vez concluido el proceso de verificación, se realizarán automáticamente las siguientes correcciones en caso de ser necesario:\n" +
		       "    - Se resolverán las inconsistencias entre las propiedades del broker y de la base de datos.\n" +
		       "    - Se crearán archivos redo log en espera para las bases de datos que los necesiten.\n" +
		       "\n" +
		       "  Opciones:\n" +
		       "      -primary_target_name=\"<nombre_destino_primario>\"\n" +
		       "         Nombre de destino de Enterprise Manager de la base de datos primaria. Puede ser una base de datos de instancia\n" +
		       "         única o de cluster.\n" +
		       "      -primary_target_type=\"oracle_database|rac_database\"\n" +
		       "         Tipo de destino de la base de datos primaria. Valores permitidos:\n" +
		       "           oracle_database: base de datos de instancia única. \n" +
		       "           rac_database: base de datos de cluster. \n" +
		       "      -primary_db_creds_name=\"<nombre_credenciales_base_datos_primaria>\"\n" +
		       "         Credencial con nombre de la base de datos primaria para un usuario con el rol SYSDBA o SYSDG.\n" +
		       "         Valor por defecto: se utilizarán las credenciales preferidas.\n" +
		       "      -primary_host_creds_name\n" +
		       "         Credencial con nombre del host de la base de datos primaria para un usuario del sistema operativo con acceso al directorio raíz de Oracle de la base de datos primaria.\n" +
		       "         Valor por defecto: se utilizarán las credenciales preferidas.\n" +
		       "      -reset_inconsistent_props=\"broker|database\"\n" +
		       "         Restablece las propiedades inconsistentes a los valores del broker o de la base de datos.\n" +
		       "         Valor por defecto: broker\n" +
		       "      -create_srls\n" +
		       "         Crea archivos redo log en espera para las bases de datos que no tengan el número o tamaño adecuado, o bien que\n" +
		       "         no contengan ninguno. Estos archivos se crearán como Oracle Managed Files (OMF) para\n" +
		       "         las bases de datos configuradas con OMF.\n" +
		       "      -verify_only\n" +
		       "         Ejecuta solo la verificación. No se resuelven automáticamente las propiedades inconsistentes ni se crean archivos\n" +
		       "         redo log en espera.\n" +
                       "\n" +
		       "  Ejemplos:\n" +
		       "\n" +
		       "   1) El siguiente comando comprueba el estado de la configuración de Data Guard asociada a la base de datos primaria de instancia única llamada \"database\" y\n" +
		       "      resuelve las inconsistencias entre la base de datos y las propiedades de broker, si las hubiera.\n" +
		       "      emcli verify_config -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" \n" +
		       "   2) El siguiente comando solo comprueba el estado de la configuración de Data Guard asociada a la base de datos de cluster primaria llamada \"database\".\n" +
		       "      emcli verify_config -primary_target_name=\"database\" -primary_target_type=\"rac_database\" -verify_only \n"},

        { "DG_VERIFY_CONFIG_USAGE",
 "  emcli verify_config\n" +
		       "      -primary_target_name=\"<nombre_destino_primario>\"\n" +
		       "      -primary_target_type=\"oracle_database|rac_database\" \n" +
		       "      [-primary_db_creds_name=\"<nombre_credencial_base_datos_primaria>\"] \n" +
		       "      [-primary_host_creds_name=\"<nombre_credencial_host_base_datos_primaria>\"] \n" +
		       "      [-reset_inconsistent_props=\"broker|database\"] \n" +
		       "      [-create_srls] \n" +
		       "      [-verify_only] \n" +
                       "\n" +
		       "  Descripción:\n" +
		       "  Verifica el estado de la configuración de Data Guard asociada a la base de datos primaria especificada. Entre las\n" +
		       "  comprobaciones realizadas se incluyen:\n" +
		       "    - Obtención de información detallada sobre el estado de Data Guard Broker de cada base de datos.\n" +
		       "    - Verificación de que el transporte de redo funciona correctamente entre las bases de datos primaria y en espera. \n" +
		       "    - Verificación de que la configuración de los archivos redo log en espera es la correcta.\n" +
		       "    - Verificación de que las propiedades de Data Guard Broker son consistentes con las de la base de datos subyacente.\n" +
		       "    - Verificación del estado de los agentes de todas las bases de datos.\n" +
		       "    - Verificación de que se han definido las credenciales preferidas para todas las bases de datos.\n" +
		       "  Una vez concluido el proceso de verificación, se realizarán automáticamente las siguientes correcciones en caso de ser necesario:\n" +
		       "    - Se resolverán las inconsistencias entre las propiedades del broker y de la base de datos.\n" +
		       "    - Se crearán archivos redo log en espera para las bases de datos que los necesiten.\n" +
		       "\n" +
		       "  Opciones:\n" +
		       "      -primary_target_name=\"<nombre_destino_primario>\"\n" +
		       "         Nombre de destino de Enterprise Manager de la base de datos primaria. Puede ser una base de datos de instancia\n" +
		       "         única o de cluster.\n" +
		       "      -primary_target_type=\"oracle_database|rac_database\"\n" +
		       "         Tipo de destino de la base de datos primaria. Valores permitidos:\n" +
		       "           oracle_database: base de datos de instancia única. \n" +
		       "           rac_database: base de datos de cluster. \n" +
		       "      -primary_db_creds_name=\"<nombre_credenciales_base_datos_primaria>\"\n" +
		       "         Credencial con nombre de la base de datos primaria para un usuario con el rol SYSDBA o SYSDG.\n" +
		       "         Valor por defecto: se utilizarán las credenciales preferidas.\n" +
		       "      -primary_host_creds_name\n" +
		       "         Credencial con nombre del host de la base de datos primaria para un usuario del sistema operativo con acceso al directorio raíz de Oracle de la base de datos primaria.\n" +
		       "         Valor por defecto: se utilizarán las credenciales preferidas.\n" +
		       "      -reset_inconsistent_props=\"broker|database\"\n" +
		       "         Restablece las propiedades inconsistentes a los valores del broker o de la base de datos.\n" +
		       "         Valor por defecto: broker\n" +
		       "      -create_srls\n" +
		       "         Crea archivos redo log en espera para las bases de datos que no tengan el número o tamaño adecuado, o bien que\n" +
		       "         no contengan ninguno. Estos archivos se crearán como Oracle Managed Files (OMF) para\n" +
		       "         las bases de datos configuradas con OMF.\n" +
		       "      -verify_only\n" +
		       "         Ejecuta solo la verificación. No se resuelven automáticamente las propiedades inconsistentes ni se crean archivos\n" +
		       "         redo log en espera.\n" +
                       "\n" +
		       "  Ejemplos:\n" +
		       "\n" +
		       "   1) El siguiente comando comprueba el estado de la configuración de Data Guard asociada a la base de datos primaria de instancia única llamada \"database\" y\n" +
		       "      resuelve las inconsistencias entre la base de datos y las propiedades de broker, si las hubiera.\n" +
		       "      emcli verify_config -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" \n" +
		       "   2) El siguiente comando solo comprueba el estado de la base de datos de cluster primaria llamada \"database\".\n" +
		       "      emcli verify_config -primary_target_name=\"database\" -primary_target_type=\"rac_database\" -verify_only \n"},

        {"DGFAILOVER_SUMMARY", "\t  -- Failover de Data Guard"},
        { "DGFAILOVER_USAGE",
               "  'emcli failover' está en desuso. Utilice 'emcli dg_failover' en su lugar.\n" +
		       "  emcli dg_failover\n" +
		       "      -primary_target_name=\"<nombre_destino_primario>\"\n" +
		       "      -primary_target_type=\"oracle_database|rac_database\" \n" +
		       "      -standby_target_name=\"<nombre_destino_en_espera>\"\n" +
		       "      -standby_target_type=\"oracle_database|rac_database\" \n" +
		       "      [-primary_db_creds_name=\"<nombre_credencial_base_datos_primaria>\"] \n" +
		       "      [-primary_host_creds_name=\"<nombre_credencial_host_base_datos_primaria>\"] \n" +
		       "      [-standby_db_creds_name=\"<nombre_credencial_base_datos_en_espera>\"] \n" +
		       "      [-standby_host_creds_name=\"<nombre_credencial_host_base_datos_en_espera>\"] \n" +
		       "      [-swap_jobs] \n" +
		       "      [-swap_thresholds] \n" +
		       "      [-immediate] \n" +
                       "\n" +
		       "  Descripción:\n" +
		       "    Realiza un failover de Data Guard entre una base de datos primaria y una en espera.\n" +
		       "\n" +
		       "  Opciones:\n" +
		       "      -primary_target_name\n" +
		       "         Nombre de destino de Enterprise Manager de la base de datos primaria. Puede ser una base de datos de instancia única o de cluster.\n" +
		       "      -primary_target_type\n" +
		       "         Tipo de destino de la base de datos primaria. Valores permitidos:\n" +
		       "           oracle_database: base de datos de instancia única. \n" +
                       "     rac_database: base de datos de cluster. \n" +
		       "      -standby_target_name\n" +
		       "         Nombre de destino de Enterprise Manager de la base de datos en espera. Puede ser una base de datos de instancia única o de cluster.\n" +
		       "      -standby_target_type\n" +
		       "         Tipo de destino de la base de datos en espera. Valores permitidos:\n" +
		       "           oracle_database: base de datos de instancia única. \n" +
		       "           rac_database: base de datos de cluster. \n" +
		       "      -primary_db_creds_name\n" +
		       "         Credencial con nombre de la base de datos primaria para un usuario con el rol SYSDBA o SYSDG.\n" +
		       "         Valor por defecto: se utilizarán las credenciales preferidas.\n" +
		       "      -primary_host_creds_name\n" +
		       "          Credencial con nombre del host de la base de datos primaria para un usuario del sistema operativo con acceso al directorio raíz de Oracle de la base de datos primaria.\n" +
		       "         Valor por defecto: se utilizarán las credenciales preferidas.\n" +
		       "      -standby_db_creds_name\n" +
		       "         Credencial con nombre de la base de datos en espera para un usuario con el rol SYSDBA o SYSDG.\n" +
		       "         Valor por defecto: se utilizarán las credenciales preferidas.\n" +
		       "      -standby_host_creds_name\n" +
		       "         Credencial con nombre del host de la base de datos en espera para un usuario del sistema operativo con acceso al directorio raíz de Oracle de la base de datos en espera.\n" +
		       "         Valor por defecto: se utilizarán las credenciales preferidas.\n" +
		       "      -swap_jobs\n" +
		       "         Especifica que los trabajos programados en la base de datos primaria o en espera de tipo transferible (copia de seguridad, script de RMAN y script SQL) se moverán a la otra base de datos después de que se complete el failover. Solo se pueden transferir los trabajos que utilizan credenciales preferidas o con nombre global.\n" +
		       "         Valor por defecto: no activado\n" +
		       "      -swap_thresholds\n" +
		       "         Especifica que las configuraciones de supervisión se intercambiarán entre las bases de datos primaria y en espera después de que se complete el failover.\n" +
		       "         Valor por defecto: no activado\n" +
		       "      -immediate\n" +
		       "         Especifica si se realiza un failover inmediatamente, sin espera a que se apliquen los datos de redo disponibles en la base de datos en espera.\n" +
		       "         Es la manera más rápida de realizar un failover. Sin embargo, con este tipo de failover se pueden perder datos. Sin esta opción, se realizará un failover completo y de este modo se minimizará la pérdida de datos.\n" +
		       "         Oracle recomienda el failover completo.\n" +
		       "         Valor por defecto: no activado\n" +
                       "\n" +
		       "  Ejemplos:\n" +
		       "\n" +
		       "    1) El siguiente comando realiza un failover completo desde una base de datos primaria de instancia única llamada \"database\" hacia una base de datos en espera de instancia única llamada \n" +
		       "       \"database1\".\n" +
		       "       emcli failover -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" \n" +
		       "    2) El siguiente comando realiza un failover inmediato desde una base de datos primaria de cluster llamada \"database\" a una base de datos en espera de cluster llamada \"database1\".\n" +
		       "       emcli failover -primary_target_name=\"database\" -primary_target_type=\"rac_database\" -standby_target_name=\"database1\" -standby_target_type=\"rac_database\" -immediate \n"},

        {"CREATE_FAR_SYNC_SUMMARY", "\t  -- Crear instancia de sincronización a distancia de Data Guard"},
        {"CREATE_FAR_SYNC_USAGE",
               "  emcli create_far_sync\n" +
		       "      -primary_target_name=\"<nombre_destino_base_datos_primaria>\"\n" +
		       "      -primary_target_type=\"oracle_database|rac_database\" \n" +
		       "      -far_sync_sid=\"<nombre_instancia_sincronización_distancia>\"\n" +
		       "      -far_sync_db_unique_name=\"<nombre_único_instancia_sincronización_distancia>\" \n" +
		       "      [-far_sync_em_target_name=\"<nombre_destino_instancia_sincronización_distancia>\"] \n" +
		       "      [-far_sync_host_name=\"<nombre_host_instancia_sincronización_distancia>\"] \n" +
		       "      [-far_sync_oracle_home=\"<directorio_raíz_Oracle_instancia_sincronización_distancia>\"] \n" +
		       "      [-far_sync_db_create_file_dest=\"<ubicación_archivos_instancia_sincronización_distancia>\"] \n" +
		       "      [-far_sync_fra_location=\"<área_recuperación_rápida_instancia_sincronización_distancia>\"] \n" +
		       "      [-far_sync_fra_size=\"<tamaño_área_recuperación_rápida_instancia_sincronización_distancia>\"] \n" +
		       "      [-primary_db_creds_name=\"<nombre_credencial_base_datos_primaria>\"] \n" +
		       "      [-primary_host_creds_name=\"<nombre_credencial_host_base_datos_primaria>\"] \n" +
		       "      [-far_sync_host_creds_name=\"<nombre_credencial_host_instancia_sincronización_distancia>\"] \n" +
		       "      [-far_sync_asm_cred_name=\"<nombre_credencial_asm_instancia_sincronización_distancia>\"]\n" +
		       "      [-far_sync_storage_type=\"<tipo_almacenamiento_instancia_sincronización_distancia>\"]\n" +
		       "      [-far_sync_listener_name=\"<nombre_listener_instancia_sincronización_distancia>\"] \n" +
		       "      [-far_sync_listener_port=\"<puerto_listener_instancia_sincronización_distancia>\"] \n" +
		       "      [-redo_source=\"<origen_redo_instancia_sincronización_distancia>\"] \n" +
		       "      [-redo_mode=\"<modo_envío_redo_instancia_sincronización_distancia>\"] \n" +
		       "      [-redo_dest=\"<destino_redo_instancia_sincronización_distancia>\"] \n" +
                       "\n" +
		       "  Descripción:\n" +
		       "    Crea una instancia de sincronización a distancia.\n" +
		       "\n" +
		       "  Opciones:\n" +
		       "      -primary_target_name\n" +
		       "         Nombre de destino de Enterprise Manager de la base de datos primaria. Puede ser una base de datos de instancia única o de cluster.\n" +
		       "      -primary_target_type\n" +
		       "         Tipo de objetivo de la base de datos primaria. Valores permitidos:\n" +
		       "           - oracle_database: base de datos de instancia única. \n" +
		       "           - rac_database: base de datos de cluster. \n" +
		       "      -far_sync_sid\n" +
		       "         Nombre de instancia de sincronización a distancia.\n" +
		       "      -far_sync_db_unique_name\n" +
		       "         Nombre único de instancia de sincronización a distancia.\n" +
		       "      -far_sync_em_target_name\n" +
		       "         Nombre de destino de Enterprise Manager de la instancia de sincronización a distancia.\n" +
		       "         Valor por defecto: se utilizará far_sync_db_unique_name seguido de db_domain.\n" +
		       "      -far_sync_host_name\n" +
		       "         Nombre de host de instancia de sincronización a distancia.\n" +
		       "         Valor por Defecto: nombre del host primario.\n" +
		       "      -far_sync_oracle_home\n" +
		       "         Ubicación del directorio raíz de Oracle de la instancia de sincronización a distancia.\n" +
		       "         Valor por defecto: ubicación primaria del directorio raíz de Oracle.\n" +
		       "      -far_sync_db_create_file_dest\n" +
		       "         Ubicación de Oracle Managed Files (OMF) para los archivos de la instancia de sincronización a distancia. Puede ser un sistema de archivos normal (si storage_type es FILE_SYSTEM) o un grupo de discos de ASM (si storage_type es ASM_STORAGE).\n" +
		       "         Valor por defecto: Sistema de archivos - <oracle_base>/oradata de la instancia de sincronización a distancia.\n" +
                       "                        ASM: obligatorio.\n" +
		       "      -far_sync_fra_location\n" +
		       "         Área de recuperación rápida de la instancia de sincronización a distancia.\n" +
		       "         Valor por defecto: Sistema de archivos - <oracle_base>/fast_recovery_area de la instancia de sincronización a distancia.\n" +
                       "                        ASM: Obligatorio.\n" +
		       "      -far_sync_fra_size\n" +
		       "         Tamaño de área de recuperación rápida de instancia de sincronización a distancia en MB.\n" +
		       "         Valor por defecto: fra_size primario.\n" +
		       "      -primary_db_creds_name\n" +
		       "         Credencial con nombre de la base de datos primaria para un usuario con el rol SYSDBA o SYSDG.\n" +
		       "         Valor por Defecto: se utilizarán las credenciales preferidas.\n" +
		       "      -primary_host_creds_name\n" +
		       "         Credencial con nombre de host de base de datos primaria de un usuario del sistema operativo que puede acceder al directorio raíz de Oracle de la base de datos primaria.\n" +
		       "         Valor por Defecto: se utilizarán las credenciales preferidas.\n" +
		       "      -far_sync_host_creds_name\n" +
		       "         Credencial con nombre de host de instancia de sincronización a distancia de un usuario del sistema operativo que puede acceder al directorio raíz de Oracle de la instancia de sincronización a distancia.\n" +
		       "         Valor por Defecto: se utilizarán las credenciales preferidas.\n" +
		       "      -far_sync_asm_cred_name\n" +
		       "         Credencial con nombre de gestión automática de almacenamiento.\n" +
		       "      -far_sync_storage_type\n" +
		       "         Tipo de almacenamiento de instancia de sincronización a distancia. Valores permitidos:\n" +
		       "           - FILE_SYSTEM: Los archivos de instancia de sincronización a distancia estarán en un sistema de archivos normal.\n" +
		       "           - ASM_STORAGE: La instancia de sincronización a distancia utilizará la gestión automática de almacenamiento (ASM).\n" +
		       "         Valor por defecto: FILE_STORAGE.\n" +
		       "      -far_sync_listener_name\n" +
		       "         Nombre de listener de instancia de sincronización a distancia. \n" +
		       "         Valor por defecto: Si no se especifica, se utilizará el primer listener de TCP existente encontrado en el directorio raíz de Oracle de la instancia de sincronización a distancia o un listener GRID INFRA en ejecución. Si se especifica listener_name, también se debe especificar listener_port.\n" +
		       "      -far_sync_listener_port\n" +
		       "         Puerto de listener de instancia de sincronización a distancia. Si se especifica listener_port, también se debe especificar listener_name.\n" +
		       "      -redo_source\n" +
		       "         db_unique_name de la base de datos que actuará como un origen de redo para la nueva instancia de sincronización a distancia.  \n" +
		       "         Valor por defecto: db_unique_name de base de datos primaria.\n" +
		       "      -redo_mode\n" +
		       "         Modo de envío de redo a la nueva instancia de sincronización a distancia. \n" +
                       "         Valor por defecto: Sincronización.\n" +
		       "         Valor permitido: Sincronizado o asíncrono.\n" +
		       "      -redo_dest\n" +
		       "         Lista de db_unique_names de las bases de datos en espera a la que la nueva instancia de sincronización a distancia enviará el redo. Por ejemplo, \"standby1,standby2\".\n" +
                       "         Valor por Defecto: None.\n" +
		       "\n" +
		       "  Ejemplos:\n" +
		       "\n" +
		       "    1) El siguiente comando crea una instancia de sincronización a distancia basada en el sistema de archivos.\n" +
	               "    emcli create_far_sync -primary_target_name=base de datos -primary_target_type=\"base_datos_oracle\" -far_sync_sid=\"fsd4\" -far_sync_db_unique_name=\"fsd4\" -primary_db_creds_name=SYS -primary_host_creds_name=HOST_CRED -db_create_file_dest=/scratch/orabase/ORADATA -far_sync_em_target_name=fsd4 -far_sync_host_name=fs-node.example -far_sync_oracle_home=/scratch/orabase/product/12.1.0/dbhome_1 -fra_location=/scratch/orabase/fra -fra_size=3000 -far_sync_host_creds_name=HOST_CRED -listener_name=LIST_L -listener_port=1531\n" +
		       "    2) El siguiente comando crea una instancia de sincronización a distancia basada en ASM.\n" +
               "emcli create_far_sync -primary_target_name=\"base_datos\" -primary_target_type=\"base_datos_oracle\" -far_sync_sid=\"asmfs2\" -far_sync_db_unique_name=\"asmfs2\" -primary_db_creds_name=SYS -primary_host_creds_name=HOST_CRED -db_create_file_dest='+DATA' -far_sync_em_target_name=asmfs2 -far_sync_host_name=fs-node.example -far_sync_oracle_home=/scratch/orabase/product/12.1.0/dbhome_1 -fra_location=+DATA -fra_size=3000 -far_sync_host_creds_name=HOST_CRED -far_sync_asm_cred_name=ASM_CRED -redo_source=farsync1 -redo_mode=async -redo_dest=\"stdb1,stdb2\"\n"},

         { "DG_FAILOVER_USAGE",
               "  emcli dg_failover\n" +
		       "      -primary_target_name=\"<nombre_destino_primario>\"\n" +
		       "      -primary_target_type=\"oracle_database|rac_database\" \n" +
		       "      -standby_target_name=\"<nombre_destino_en_espera>\"\n" +
		       "      -standby_target_type=\"oracle_database|rac_database\" \n" +
		       "      [-primary_db_creds_name=\"<nombre_credencial_base_datos_primaria>\"] \n" +
		       "      [-primary_host_creds_name=\"<nombre_credencial_host_base_datos_primaria>\"] \n" +
		       "      [-standby_db_creds_name=\"<nombre_credencial_base_datos_en_espera>\"] \n" +
		       "      [-standby_host_creds_name=\"<nombre_credencial_host_base_datos_en_espera>\"] \n" +
		       "      [-swap_jobs] \n" +
		       "      [-swap_thresholds] \n" +
		       "      [-immediate] \n" +
                       "\n" +
		       "  Descripción:\n" +
		       "    Realiza un failover de Data Guard entre una base de datos primaria y una en espera.\n" +
		       "\n" +
		       "  Opciones:\n" +
		       "      -primary_target_name\n" +
		       "         Nombre de destino de Enterprise Manager de la base de datos primaria. Puede ser una base de datos de instancia única o de cluster.\n" +
		       "      -primary_target_type\n" +
		       "         Tipo de destino de la base de datos primaria. Valores permitidos:\n" +
		       "           oracle_database: base de datos de instancia única. \n" +
                       "     rac_database: base de datos de cluster. \n" +
		       "      -standby_target_name\n" +
		       "         Nombre de destino de Enterprise Manager de la base de datos en espera. Puede ser una base de datos de instancia única o de cluster.\n" +
		       "      -standby_target_type\n" +
		       "         Tipo de destino de la base de datos en espera. Valores permitidos:\n" +
		       "           oracle_database: base de datos de instancia única. \n" +
		       "           rac_database: base de datos de cluster. \n" +
		       "      -primary_db_creds_name\n" +
		       "         Credencial con nombre de la base de datos primaria para un usuario con el rol SYSDBA o SYSDG.\n" +
		       "         Valor por defecto: se utilizarán las credenciales preferidas.\n" +
		       "      -primary_host_creds_name\n" +
		       "          Credencial con nombre del host de la base de datos primaria para un usuario del sistema operativo con acceso al directorio raíz de Oracle de la base de datos primaria.\n" +
		       "         Valor por defecto: se utilizarán las credenciales preferidas.\n" +
		       "      -standby_db_creds_name\n" +
		       "         Credencial con nombre de la base de datos en espera para un usuario con el rol SYSDBA o SYSDG.\n" +
		       "         Valor por defecto: se utilizarán las credenciales preferidas.\n" +
		       "      -standby_host_creds_name\n" +
		       "         Credencial con nombre del host de la base de datos en espera para un usuario del sistema operativo con acceso al directorio raíz de Oracle de la base de datos en espera.\n" +
		       "         Valor por defecto: se utilizarán las credenciales preferidas.\n" +
		       "      -swap_jobs\n" +
		       "         Especifica que los trabajos programados en la base de datos primaria o en espera de tipo transferible (copia de seguridad, script de RMAN y script SQL) se moverán a la otra base de datos después de que se complete el failover. Solo se pueden transferir los trabajos que utilizan credenciales preferidas o con nombre global.\n" +
		       "         Valor por defecto: no activado\n" +
		       "      -swap_thresholds\n" +
		       "         Especifica que las configuraciones de supervisión se intercambiarán entre las bases de datos primaria y en espera después de que se complete el failover.\n" +
		       "         Valor por defecto: no activado\n" +
		       "      -immediate\n" +
		       "         Especifica si se realiza un failover inmediatamente, sin espera a que se apliquen los datos de redo disponibles en la base de datos en espera.\n" +
		       "         Es la manera más rápida de realizar un failover. Sin embargo, con este tipo de failover se pueden perder datos. Sin esta opción, se realizará un failover completo y, de este modo, se minimizará la pérdida de datos.\n" +
		       "         Oracle recomienda el failover completo.\n" +
		       "         Valor por defecto: no activado\n" +
                       "\n" +
		       "  Ejemplos:\n" +
		       "\n" +
		       "    1) El siguiente comando realiza un failover completo desde una base de datos primaria de instancia única llamada \"database\" a una base de datos en espera de instancia única llamada database1\".\n" +
		       "       emcli failover -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" \n" +
		       "    2) El siguiente comando realiza un failover inmediato desde una base de datos primaria de cluster llamada \"database\" a una base de datos en espera de cluster llamada \"database1\".\n" +
		       "       emcli failover -primary_target_name=\"database\" -primary_target_type=\"rac_database\" -standby_target_name=\"database1\" -standby_target_type=\"rac_database\" -immediate \n"},
         { "DG_REMOVE_DB_SUMMARY", "\t --Eliminar Base de Datos en Espera"},
         {"DG_REMOVE_DB_USAGE",
		       "  emcli dg_remove_standby_database\n" +
		       "      -primary_target_name=\"<nombre_destino_primario>\"\n" +
		       "      -primary_target_type=\"oracle_database|rac_database\" \n" +
		       "      -standby_target_name=\"<nombre_destino_en_espera>\"\n" +
		       "      -standby_target_type=\"oracle_database|rac_database\" \n" +
		       "      [-primary_db_creds_name=\"<nombre_credencial_base_datos_primaria>\"] \n" +
		       "      [-primary_host_creds_name=\"<nombre_credencial_host_base_datos_primaria>\"] \n" +
		       "      [-standby_db_creds_name=\"<nombre_credencial_base_datos_en_espera>\"] \n" +
		       "      [-standby_host_creds_name=\"<nombre_credencial_host_base_datos_en_espera>\"] \n" +
		       "      [-preserve_redo_dests]  \n" +
                       "\n" +
		       "  Descripción:\n" +
		       "    Elimina una base de datos en espera de una configuración de Data Guard.\n" +
		       "\n" +
		       "  Opciones:\n" +
		       "      -primary_target_name\n" +
		       "         Nombre de destino de Enterprise Manager de la base de datos primaria. Puede ser una base de datos de instancia única o de cluster.\n" +
		       "      -primary_target_type\n" +
		       "         Tipo de destino de la base de datos primaria. Valores permitidos:\n" +
		       "           oracle_database: base de datos de instancia única. \n" +
		       "           rac_database: base de datos de cluster. \n" +
		       "      -standby_target_name\n" +
		       "         Nombre de destino de Enterprise Manager de la base de datos en espera. Puede ser una base de datos de instancia única o de cluster.\n" +
		       "      -standby_target_type\n" +
		       "         Tipo de destino de la base de datos en espera. Valores permitidos:\n" +
		       "           oracle_database: base de datos de instancia única. \n" +
		       "           rac_database: base de datos de cluster. \n" +
		       "      -primary_db_creds_name\n" +
		       "         Credencial con nombre de la base de datos primaria para un usuario con el rol SYSDBA o SYSDG.\n" +
		       "         Valor por defecto: se utilizarán las credenciales preferidas.\n" +
		       "      -primary_host_creds_name\n" +
		       "         Credencial con nombre del host de la base de datos primaria para un usuario del sistema operativo con acceso al directorio raíz de Oracle de la base de datos primaria.\n" +
		       "         Valor por defecto: Se utilizarán las credenciales preferidas.\n" +
		       "      -standby_db_creds_name\n" +
		       "         Credencial con nombre de la base de datos en espera para un usuario con el rol SYSDBA o SYSDG.\n" +
		       "         Valor por defecto: se utilizarán las credenciales preferidas.\n" +
		       "      -standby_host_creds_name\n" +
		       "         Credencial con nombre del host de la base de datos en espera para un usuario del sistema operativo con acceso al directorio raíz de Oracle de la base de datos en espera.\n" +
		       "         Valor por defecto: se utilizarán las credenciales preferidas.\n" +
		       "      -preserve_redo_dests\n" +
		       "         Mantiene el destino de log archivado configurado en la base de datos primaria para esta base de datos en espera una vez que se ha eliminado de la configuración de Data Guard Broker. El redo se seguirá enviando a esta base de datos en espera.\n" +
		       "         Valor por defecto: no activado\n" +
                       "\n" +
		       "  Ejemplos:\n" +
		       "\n" +
		       "   1) El siguiente ejemplo elimina la base de datos en espera de instancia única llamada \"database1\" de la configuración de Data Guard asociada a la base de datos\n" +
		       "      primaria de instancia única llamada \"database\".\n" +
		       "      emcli dg_remove_standby_database -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" \n" +
		       "   2) El siguiente ejemplo elimina la base de datos en espera de cluster llamada \"database1\" de la configuración de Data Guard asociada a la base de datos primaria\n" +
		       "      de cluster llamada \"database\" y el redo se sigue enviando a esta base de datos en espera.\n" +
		       "      emcli dg_remove_standby_database -primary_target_name=\"database\" -primary_target_type=\"rac_database\" -standby_target_name=\"database1\" -standby_target_type=\"rac_database\" -preserve_redo_dests \n"},

         { "DG_REMOVE_CONFIG_SUMMARY", "\t --Eliminar Configuración de Data Guard"},
         {"DG_REMOVE_CONFIG_USAGE",
               "  emcli dg_remove_configuration\n" +
		       "      -member_target_name=\"<nombre_destino>\"\n" +
		       "      -member_target_type=\"oracle_database|rac_database\" \n" +
		       "      [-member_db_creds_name=\"<nombre_credencial_base_datos_miembros>\"] \n" +
		       "      [-member_host_creds_name=\"<nombre_credencial_host_base_datos_miembros>\"] \n" +
		       "      [-preserve_redo_dests]  \n" +
                       "\n" +
		       "  Descripción:\n" +
		       "    Elimina la configuración de Data Guard determinada a partir de la base de datos de miembros que forma parte de la configuración de Data Guard.\n" +
		       "\n" +
		       "  Opciones:\n" +
		       "      -member_target_name\n" +
		       "         Nombre de destino de Enterprise Manager de la base de datos de miembros que forma parte de la configuración de Data Guard. Puede ser una base de datos de instancia única o de cluster.\n" +
		       "      -member_target_type\n" +
		       "         Tipo de destino de la base de datos de miembros que forma parte de la configuración de Data Guard. Valores permitidos:\n" +
		       "           oracle_database: base de datos de instancia única. \n" +
		       "           rac_database: base de datos de cluster. \n" +
		       "      -member_db_creds_name\n" +
		       "         Credencial con nombre de la base de datos para un usuario con el rol SYSDBA o SYSDG de la base de datos de miembros que forma parte de la configuración de Data Guard.\n" +
		       "         Valor por defecto: se utilizarán las credenciales preferidas.\n" +
		       "      -member_host_creds_name\n" +
		       "         Credencial con nombre del host de la base de datos para un usuario del sistema operativo con acceso al directorio raíz de Oracle de la base de datos de miembros.\n" +
		       "         Valor por defecto: se utilizarán las credenciales preferidas.\n" +
		       "      -preserve_redo_dests\n" +
		       "         Mantiene todos los destinos de log archivados configurados en la base de datos primaria una vez eliminada la configuración de Data Guard Broker. El redo se seguirá enviando a esta base de datos en espera.\n" +
		       "         Valor por defecto: no activado\n" +
                       "\n" +
		       "  Ejemplos:\n" +
		       "\n" +
		       "   1) El siguiente ejemplo elimina la configuración determinada de Data Guard de la base de datos de miembros llamada \"database\".\n" +
		       "      emcli dg_remove_configuration  -member_target_name=\"database\" -member_target_type=\"oracle_database\" \n" +
		       "   2) El siguiente ejemplo elimina la configuración determinada de Data Guard de la base de datos de miembros llamada \"database\" y el redo se continúa enviando a la base de datos en espera.\n" +
		       "      emcli dg_remove_configuration  -member_target_name=\"database\" -member_target_type=\"rac_database\" -preserve_redo_dests \n"},

         {"DGCONVERT_SUMMARY", "\t  -- Convertir Base de Datos en Espera"},
         {"DGCONVERT_USAGE",
               "  emcli dg_convert_standby\n" +
		       "      -standby_target_name=\"<nombre_destino_en_espera>\"\n" +
		       "      -standby_target_type=\"oracle_database|rac_database\" \n" +
		       "      [-standby_db_creds_name=\"<nombre_credencial_base_datos_en_espera>\"] \n" +
		       "      [-standby_host_creds_name=\"<nombre_credencial_host_base_datos_en_espera>\"] \n" +
                       "\n" +
		       "  Descripción:\n" +
		       "    Convierte una base de datos física en espera en una base de datos de instantánea en espera y viceversa.\n" +
		       "\n" +
		       "  Opciones:\n" +
		       "      -standby_target_name\n" +
		       "         Nombre de destino de Enterprise Manager de la base de datos en espera. Puede ser una base de datos de instancia única o de cluster.\n" +
		       "      -standby_target_type\n" +
		       "         Tipo de destino de la base de datos en espera. Valores permitidos:\n" +
		       "           oracle_database: base de datos de instancia única. \n" +
		       "           rac_database: base de datos de cluster. \n" +
		       "      -standby_db_creds_name\n" +
		       "         Credencial con nombre de la base de datos en espera para un usuario con el rol SYSDBA o SYSDG.\n" +
		       "         Valor por defecto: se utilizarán las credenciales preferidas.\n" +
		       "      -standby_host_creds_name\n" +
		       "         Credencial con nombre del host de la base de datos en espera para un usuario del sistema operativo con acceso al directorio raíz de Oracle de la base de datos en espera.\n" +
		       "         Valor por defecto: se utilizarán las credenciales preferidas.\n" +
                       "\n" +
		       "  Ejemplo:\n" +
		       "\n" +
		       "   El siguiente ejemplo convierte la base de datos en espera física de instancia única llamada \"database\" en una base de datos en espera instantánea.\n" +
		       "      emcli dg_convert_standby  -standby_target_name=\"database\" -standby_target_type=\"oracle_database\" \n"},

         {"DGCONFIGURE_OBSERVER_SUMMARY", "\t  -- Configurar observadores de failover de inicio rápido"},
         {"DGCONFIGURE_OBSERVER_USAGE",
               "    Este verbo se aplica a las bases de datos 12.2 y versiones posteriores.\n" +
		       "    Hay varios subcomandos disponibles para este verbo:\n" +
		       "\n" +
		       "    -start: inicia los observadores.\n" +
		       "    -stop: para los observadores.\n" +
		       "    -setMaster: configura el observador maestro.\n" +
		       "    -show: muestra la lista de los observadores existentes.\n" +
		       "    -delete_alternate_observer: elimina el observador alternativo de Enterprise Manager y su trabajo de acción colectiva asociado. La opción de observador alternativo de Enterprise Manager no está soportada por la versión 12.2 y versiones posteriores.\n" +
		       "\n" +
		       "    emcli dg_configure_observers  -start\n" +
		       "         -primary_target_name=\"<nombre_destino_primario>\"\n" +
                       "         -primary_target_type=\"oracle_database|rac_database\"\n" +
		       "         -observer_input_file=\"<nombre_ruta_acceso_completa_archivo_entrada>\"\n" +
		       "         [-primary_db_creds_name=\"<nombre_credencial_base_datos_primaria>\"]\n" +
		       "         [-primary_host_creds_name=\"<nombre_credencial_host_base_datos_primaria>\"]\n" +
                       "\n" +
		       "    Descripción:\n" +
		       "       Inicia uno o más observadores de failover de inicio rápido en los hosts y directorios raíz de Oracle especificados, para la configuración de Data Guard asociada a una base de datos primaria especificada.\n" +
		       "\n" +
		       "    Opciones:\n" +
                       "      -primary_target_name:\n" +
		       "            Nombre de destino de Enterprise Manager de la base de datos primaria. Puede ser una base de datos de instancia única o de cluster.\n" +
		       "      -primary_target_type:\n" +
                       "            Tipo de objetivo de la base de datos primaria. Valores permitidos:\n" +
                       "               oracle_database: base de datos de instancia única.\n" +
                       "               rac_database: base de datos de cluster.\n" +
		       "      -observer_input_file: nombre de un archivo con la información para iniciar los observadores correspondientes.\n" +
		       "                  El formato de este archivo es el siguiente.\n" +
		       "\n" +
		       "                      *observer.<i>.observer_name=<nombre del observador #<i>>\n" +
		       "                      *observer.<i>.observer_host=<Nombre del host en el que el observador #<i> se va a iniciar.>\n" +
		       "                      *observer.<i>.observer_oracle_home=<ubicación del directorio raíz de Oracle en el host en el que el observador #<i> se va a iniciar.>\n" +
		       "                      *observer.<i>.observer_host_cred_name=<Credencial con el nombre de host para el usuario que puede acceder al directorio raíz de Oracle del observador #<i>>\n" +
		       "                      *observer.<i>.observer_host_cred_name=<Credencial con el nombre de cartera de Oracle configurada en el directorio raíz de Oracle del observador #<i>>\n" +
		       "                      observer.<i>.is_Master=<Y||N>\n" +
		       "                      observer.<i>.observer_runtime_data_file=<Ruta y nombre del archivo de datos en tiempo de ejecución del observador #<i>. Si no se especifica, se creará el archivo fsfo.dat en el directorio base de Oracle.>\n" +
		       "                      observer.<i>.observer_log_file=<Ruta de acceso completa del archivo log del observador #<i>.>\n" +
		       "\n" +
		       "                      Donde:\n" +
		       "                        <i>:(0,1,2)\n" +
		       "                        (*) - Parámetros obligatorios.\n" +
		       "\n" +
                       "      -primary_db_creds_name:\n" +
		       "            Credencial con nombre de la base de datos primaria para un usuario con el rol SYSDBA o SYSDG.\n" +
		       "            Valor por Defecto: se utilizarán las credenciales preferidas.\n" +
                       "      -primary_host_creds_name:\n" +
		       "            Credencial con nombre de host de base de datos primaria de un usuario del sistema operativo que puede acceder al directorio raíz de Oracle de la base de datos primaria.\n" +
                       "            Valor por Defecto: se utilizarán las credenciales preferidas.\n" +
		       "\n" +
		       "  Ejemplos:\n" +
		       "\n" +
		       "    1) El siguiente ejemplo iniciará los observadores 'oemcli1' y 'oemcli2' para la configuración de Data Guard asociada a la base de datos primaria de instancia única 's122wgas'. Se suprimirá el observador alternativo de Enterprise Manager y su trabajo de acción correctiva asociado para la configuración de Data Guard asociada a la base de datos primaria 's122wgas'. \n" +
		       "       emcli dg_configure_observers -start -delete_alternate_observer -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED -observer_input_file=/scratch/startObs.props \n" +
		       "\n" +
		       "    2) El siguiente ejemplo iniciará los observadores proporcionados en observer_input_file '/scratch/startObs.props' para la configuración de Data Guard asociada a la base de datos primaria 's122wgas'.\n" +
		       "       emcli dg_configure_observers -start -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED -observer_input_file=/scratch/startObs.props\n" +
		       "    \n" +
		       "         Contenido de /scratch/startObs.props :\n" +
		       "\n" +
		       "         observer.0.observer_name=oemcli1\n" +
		       "         observer.0.observer_host=obs-node1.example\n" +
		       "         observer.0.observer_oracle_home=/scratch/oracle_base1/product/12.2.0/dbhome_1\n" +
		       "         observer.0.observer_host_cred_name=HOST1_CRED\n" +
		       "         observer.0.observer_host_wallet_cred_name=WC2\n" +
		       "         observer.0.observer_runtime_data_file=/scratch/oracle_base1/oemcli1/obs_omemcli1_122.dat\n" +
		       "         observer.0.observer_log_file=/scratch/oracle_base1/oemcli1/oemcli1_122.log\n" +
		       "         observer.0.is_Master=Y\n" +
		       "         observer.1.observer_name=oemcli2\n" +
		       "         observer.1.observer_host=obs-node2.example\n" +
		       "         observer.1.observer_oracle_home=/scratch/oracle_base1/product/12.2.0/dbhome_1\n" +
		       "         observer.1.observer_host_cred_name=HOST2_CRED\n" +
		       "         observer.1.observer_host_wallet_cred_name=WC2\n" +
		       "\n" +
                       "         Utilice el verbo create_named_credential para crear credenciales observer_host_wallet_cred_name como se indica a continuación:\n" +
		       "         emcli create_named_credential -cred_name=WC1 -cred_type=GenericPassword -auth_target_type='<system>' -attributes=\"GENERIC_PASSWORD:<Contraseña_cartera_Oracle>\"\n" +
                       "\n" +
                       "\n" +
		       "   emcli dg_configure_observers  -stop\n" +
		       "         -primary_target_name=\"<nombre_destino_primario>\"\n" +
                       "         -primary_target_type=\"oracle_database|rac_database\"\n" +
                       "         [-observer_input_file=\"<nombre_ruta_acceso_completa_archivo_entrada>\"]\n" +
		       "         [-stop_all]\n" +
                       "         [-primary_db_creds_name=\"<nombre_credencial_base_datos_primaria>\"]\n" +
                       "         [-primary_host_creds_name=\"<nombre_credencial_host_base_datos_primaria>\"]\n" +
                       "    Descripción:\n" +
		       "       Para los observadores correspondientes de la configuración del Data Guard asociada a la base de datos primaria especificada.\n" +
		       "\n" +
		       "    Opciones:\n" +
                       "      -primary_target_name:\n" +
		       "            Nombre de destino de Enterprise Manager de la base de datos primaria. Puede ser una base de datos de instancia única o de cluster.\n" +
		       "      -primary_target_type:\n" +
                       "            Tipo de objetivo de la base de datos primaria. Valores permitidos:\n" +
                       "               oracle_database: base de datos de instancia única.\n" +
                       "               rac_database: base de datos de cluster.\n" +
		       "      -observer_input_file: nombre de un archivo con la información para parar los observadores correspondientes.\n" +
		       "                  El formato de este archivo se muestra a continuación.\n" +
		       "\n" +
		       "                      observer.0.observer_name=<nombre del observador #1>\n" +
		       "                      observer.1.observer_name=<nombre del observador #2>\n" +
		       "                      observer.2.observer_name=<nombre del observador #3>\n" +
		       "\n" +
		       "      -stop_all:\n" +
		       "            Para todos los observadores. Esta opción no se puede utilizar con -observer_input_file\n" +
                       "      -primary_db_creds_name:\n" +
		       "            Credencial con nombre de la base de datos primaria para un usuario con el rol SYSDBA o SYSDG.\n" +
		       "            Valor por Defecto: se utilizarán las credenciales preferidas.\n" +
                       "      -primary_host_creds_name:\n" +
		       "            Credencial con nombre de host de base de datos primaria de un usuario del sistema operativo que puede acceder al directorio raíz de Oracle de la base de datos primaria.\n" +
		       "            Valor por Defecto: se utilizarán las credenciales preferidas.\n" +
		       "\n" +
		       "   \n" +
		       "\n" +
		       "  Ejemplos:\n" +
		       "\n" +
		       "    1) El siguiente ejemplo parará los observadores 'oemcli1', 'oemcli2' y 'oemcli3' para la configuración de Data Guard asociada a la base de datos primaria de instancia única 's122wgas'.\n" +
		       "       emcli dg_configure_observers -stop -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED -observer_input_file=/scratch/stopObs.props\n" +
		       "    \n" +
		       "         Contenido de /scratch/stopObs.props :\n" +
		       "\n" +
		       "         observer.0.observer_name=oemcli1\n" +
		       "         observer.1.observer_name=oemcli2\n" +
		       "         observer.2.observer_name=oemcli3\n" +
		       "\n" +
		       "    2) El siguiente ejemplo parará todos los observadores para la configuración de Data Guard asociada a la base de datos primaria de instancia única 's122wgas'.\n" +
		       "    emcli dg_configure_observers -stop -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED -stop_all\n" +
		       "    \n" +
                       "   emcli dg_configure_observers  -setMaster\n" +
                       "         -primary_target_name=\"<nombre_destino_primario>\"\n" +
                       "         -primary_target_type=\"oracle_database|rac_database\"\n" +
		       "         -master_observer_name=<nombre del observador maestro>\n" +
                       "         [-primary_db_creds_name=\"<nombre_credencial_base_datos_primaria>\"]\n" +
                       "         [-primary_host_creds_name=\"<nombre_credencial_host_base_datos_primaria>\"]                                  \n" +
                       "    Descripción:\n" +
		       "       Configura el observador maestro para una configuración de Data Guard asociada a la base de datos primaria especificada.\n" +
		       "\n" +
                       "    Opciones:         \n" +
                       "      -primary_target_name:\n" +
		       "            Nombre de destino de Enterprise Manager de la base de datos primaria. Puede ser una base de datos de instancia única o de cluster.\n" +
		       "      -primary_target_type:\n" +
                       "            Tipo de objetivo de la base de datos primaria. Valores permitidos:\n" +
                       "               oracle_database: base de datos de instancia única.\n" +
                       "               rac_database: base de datos de cluster.      \n" +
		       "      -master_observer_name: Nombre del observador que está ejecutándose actualmente y se tiene que configurar como observador maestro.\n" +
                       "      -primary_db_creds_name:\n" +
		       "            Credencial con nombre de la base de datos primaria para un usuario con el rol SYSDBA o SYSDG.\n" +
		       "            Valor por Defecto: se utilizarán las credenciales preferidas.\n" +
                       "      -primary_host_creds_name:\n" +
		       "            Credencial con nombre de host de base de datos primaria de un usuario del sistema operativo que puede acceder al directorio raíz de Oracle de la base de datos primaria.\n" +
		       "            Valor por Defecto: se utilizarán las credenciales preferidas.   \n" +
		       "\n" +
		       "\n" +
		       "  Ejemplo:\n" +
		       "\n" +
		       "   El siguiente ejemplo configurará el observador 'oemcli2' como observador maestro para la configuración de Data Guard asociada a la base de datos primaria de instancia única 's122wgas'.\n" +
		       "      emcli dg_configure_observers -setMaster -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED -master_observer_name=oemcli2\n" +
		       "\n" +
		       "    emcli dg_configure_observers  -show\n" +
		       "         -primary_target_name=\"<nombre_destino_primario>\"\n" +
                       "         -primary_target_type=\"oracle_database|rac_database\"\n" +
                       "         [-primary_db_creds_name=\"<nombre_credencial_base_datos_primaria>\"]\n" +
		       "         [-primary_host_creds_name=\"<nombre_credencial_host_base_datos_primaria>\"]               \n" +
		       "    Descripción:\n" +
		       "       Muestra la lista de observadores configurados con la configuración de Data Guard asociada a una base de datos primaria especificada.\n" +
		       "\n" +
		       "    Opciones: \n" +
                       "      -primary_target_name:\n" +
                       "            Nombre de destino de Enterprise Manager de la base de datos primaria. Puede ser una base de datos de instancia única o de cluster.\n" +
                       "      -primary_target_type:\n" +
                       "            Tipo de objetivo de la base de datos primaria. Valores permitidos:\n" +
                       "               oracle_database: base de datos de instancia única.\n" +
		       "               rac_database: base de datos de cluster.                    \n" +
                       "      -primary_db_creds_name:\n" +
                       "            Credencial con nombre de la base de datos primaria para un usuario con el rol SYSDBA o SYSDG.\n" +
                       "            Valor por Defecto: se utilizarán las credenciales preferidas.\n" +
                       "      -primary_host_creds_name:\n" +
                       "            Credencial con nombre de host de base de datos primaria de un usuario del sistema operativo que puede acceder al directorio raíz de Oracle de la base de datos primaria.\n" +
                       "            Valor por Defecto: se utilizarán las credenciales preferidas.                \n" +
		       "\n" +
		       "  Ejemplo:\n" +
		       "\n" +
		       "    El siguiente ejemplo mostrará todos los observadores para la configuración de Data Guard asociada a la base de datos primaria de instancia única 's122wgas'.\n" +
		       "      emcli dg_configure_observers -show -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED\n" +
		       "\n" +
		       "   emcli dg_configure_observers  -delete_alternate_observer\n" +
		       "         -primary_target_name=\"<nombre_destino_primario>\"\n" +
                       "         -primary_target_type=\"oracle_database|rac_database\"\n" +
                       "         [-primary_db_creds_name=\"<nombre_credencial_base_datos_primaria>\"]\n" +
		       "         [-primary_host_creds_name=\"<nombre_credencial_host_base_datos_primaria>\"]               \n" +
		       "    Descripción:\n" +
		       "         Elimina el observador alternativo de Enterprise Manager y su trabajo de acción colectiva asociado. La opción de observador alternativo de Enterprise Manager no está soportada por la versión 12.2 y versiones posteriores.\n" +
		       "    Opciones: \n" +
                       "      -primary_target_name:\n" +
                       "            Nombre de destino de Enterprise Manager de la base de datos primaria. Puede ser una base de datos de instancia única o de cluster.\n" +
                       "      -primary_target_type:\n" +
                       "            Tipo de objetivo de la base de datos primaria. Valores permitidos:\n" +
                       "               oracle_database: base de datos de instancia única.\n" +
		       "               rac_database: base de datos de cluster.                    \n" +
                       "      -primary_db_creds_name:\n" +
                       "            Credencial con nombre de la base de datos primaria para un usuario con el rol SYSDBA o SYSDG.\n" +
                       "            Valor por Defecto: se utilizarán las credenciales preferidas.\n" +
                       "      -primary_host_creds_name:\n" +
                       "            Credencial con nombre de host de base de datos primaria de un usuario del sistema operativo que puede acceder al directorio raíz de Oracle de la base de datos primaria.\n" +
                       "            Valor por defecto: se utilizarán las credenciales preferidas.\n\n    Ejemplo:\n" +
		       "\n" +
		       "   El siguiente ejemplo suprimirá el observador alternativo de Enterprise Manager y su trabajo de acción correctiva asociado para la configuración de Data Guard asociada a la base de datos primaria de instancia única 's122wgas'.\n" +
		       "     emcli dg_configure_observers -delete_alternate_observer -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED\n" +
		       "\n"}

     };

  /**
   * The annotation makes the compiler check that this matches the protected abstract getContents
   * of ListResourceBundle. Declaring it public widens access, which Java allows for an override.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared array itself, so a caller that writes into it changes the same rows this
    // class holds. ListResourceBundle reads the array into its own map on first lookup, so such a
    // change is seen only if it happens before that first lookup on this bundle instance.
    return contents;
  }

}
