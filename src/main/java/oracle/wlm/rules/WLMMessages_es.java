/*
 * Supplies the Spanish texts for the workload-management rule messages as a fixed table of key and
 * text pairs that the standard ResourceBundle machinery reads through getContents. The texts cover
 * status lines, recommended resizing and CPU or consumer-group moves, reasons why evaluated
 * actions were rejected, what-if results, and alarm causes with their follow-up actions. Many
 * entries carry numbered placeholders from {0} up to {5}, which the caller fills with pool,
 * server, database, instance or count values, so the number and order of arguments must match each
 * text. The table is a static final array built once at class loading and nothing here changes it
 * afterwards.
 */
package oracle.wlm.rules;

import java.util.ListResourceBundle;

/**
 * As a ListResourceBundle subclass, only getContents needs supplying; the superclass turns the
 * returned pairs into a key lookup on first use and answers getString and getObject from it. Under
 * the standard bundle naming rule, the _es suffix makes ResourceBundle.getBundle pick this class
 * for Spanish locales when asked for the oracle.wlm.rules.WLMMessages family. A key absent here is
 * then searched in this bundle's parent, if one is set, and if no bundle in the chain holds it,
 * getString throws MissingResourceException, so every key a caller uses should appear in this
 * table.
 */
public class WLMMessages_es extends ListResourceBundle
		{
  /**
   * getContents Method - Returns the resource bundle contents
   *
   * @return Object[][]
   */
	@Override
	public Object[][] getContents()
	{
	  // Returns the static array itself rather than a copy, so every call yields the same rows.
	  // When ListResourceBundle builds its lookup map from these rows, a null key or null value
	  // makes that build throw NullPointerException. If the same key appears in two rows, the
	  // later row replaces the earlier one in the map, so the earlier text can never be returned.
	  // Adding a message therefore means adding one row with a new, unique key.
	  return contents;
	}
  /**
   * Each row pairs an exact, case-sensitive lookup key with its Spanish text, so renaming a key
   * hides the text from callers still using the old name. Accented letters are written as Unicode
   * escape sequences, which the compiler turns into characters. When formatted with MessageFormat,
   * a doubled apostrophe, as in ''No Necesario'', prints as one, while a single apostrophe would
   * quote the rest and hide later placeholders. Example: Shrink_SP with arguments P1, 4 and 2
   * yields "Disminuya el tamaño del pool de servidores P1 de 4 a 2." SP_Violation and Action put a
   * line break before their label, so joined text shows cause and action on separate lines.
   */
  private static final Object[][] contents =
  {
    /*
     * Simple messages
     */ 
    {"All_Is_Well","No se necesita ninguna acci\u00f3n: Se cumplen todos los objetivos de rendimiento."},
    {"NoRcmdAction","No es posible realizar ninguna acci\u00f3n dentro de las restricciones de pol\u00edtica actuales."},
    {"No_Applicable_Knob","No hay ninguna acci\u00f3n disponible. No se puede gestionar el recurso de destino."},
    {"No_Help","No es recomendable realizar ninguna acci\u00f3n dentro de las restricciones de pol\u00edtica actuales."},
    {"CollectingData","Recopilando los datos necesarios para realizar una recomendaci\u00f3n."},
    /*
     * Snippets used in longer messages - 3 messages
     */
    {"Not_Applicable","No se recomienda una acci\u00f3n de este tipo para el recurso {0}."},
    {"SP_Violation","El pool de servidores {0} tiene una violaci\u00f3n.\nCausa: "},
    {"Action","\nAcci\u00f3n: "},
    /* 
     * Motivations
     */ 
    /* SP - 2 messages */
    {"Shrink_SP","Disminuya el tama\u00f1o del pool de servidores {0} de {1} a {2}."},
    {"Grow_SP","Aumente el tama\u00f1o del pool de servidores {0} de {1} a {2}."},
    /* Slice - 2 messages */
    {"Less_Cpu","Disminuya el recuento de CPU para la porci\u00f3n {0} de {1} a {2}."},
    {"More_Cpu","Aumente el recuento de CPU para la porci\u00f3n {0} de {1} a {2}."},
    /* 
     * CGM - 2 messages
     */
    {"Promote_PC","Ascienda {0} del grupo de consumidores {1} al grupo de consumidores {2}."},
    {"Demote_PC","Descienda {0} del grupo de consumidores {1} al grupo de consumidores {2}."},
    /* 
     * AND-IF-POSSIBLE motivations
     * 4 messages
     */
    {"Promote_PC_AIP","Se ha ascendido {0} del grupo de consumidores {1} al grupo de consumidores {2}. Se ha reasignado el recurso {3} para ayudar a la clase de rendimiento {4}."},
    {"Demote_PC_AIP","Se ha descendido {0} del grupo de consumidores {1} al grupo de consumidores {2}. Se ha reasignado el recurso {3} para ayudar a la clase de rendimiento {4}."},
    {"Move_Cpus_AIP","Se ha movido 1 CPU del pool de servidores {0} de la porci\u00f3n {1} a la porci\u00f3n {2}. Se ha reasignado el recurso {3} para ayudar a la clase de rendimiento {4}."},
    {"Move_Servers_AIP","Se ha movido 1 servidor del pool de servidores {0} al pool de servidores {1}. Se ha reasignado el recurso {2} para ayudar a la clase de rendimiento {3}."},
    /* 
     * Evaluation Messages
     * 7 messages
     */
    {"Eval_RcvrVal","Se espera que el valor de PSM del beneficiario cambie {0} puntos porcentuales."},
    {"Eval_NetVal","Se espera que la suma de todos los valores de PSM cambie {0} puntos porcentuales."},
    {"Eval_Rcvr","No es importante realizar esta acci\u00f3n; no ayuda lo suficiente al beneficiario."},
    {"Eval_Net","No es importante realizar esta acci\u00f3n; perjudica m\u00e1s que ayuda."},
    {"Eval_Viol","No es importante realizar esta acci\u00f3n; provoca nuevas violaciones de trabajo de clasificaci\u00f3n igual o m\u00e1s alta."},
    {"Eval_OK","Esta acci\u00f3n es candidata a ser una recomendaci\u00f3n."},
    {"Err_NoTRes","{0} no parece estar utilizando ning\u00fan recurso; no se ha identificado ning\u00fan recurso de destino."},
    /*
     * First Possible Action Messages - 8 messages
     */
    {"TargetPC","Por tanto, {0} es la clase de rendimiento a la que ayudar en esta iteraci\u00f3n."},
    {"TargetResource","La espera por solicitud m\u00e1s larga de {0} es para el recurso {1} en el pool de servidores {2}."},
    {"No_Donor_PCs","No hay ning\u00fan PC candidato desde el que tomar el recurso de destino."},
    {"RM_Not_Possible","No se puede realizar ninguna acci\u00f3n del Gestor de Recursos de la Base de Datos."},
    {"Donor_PC_Name","Gesti\u00f3n de Calidad de Servicio podr\u00eda ayudar a {0} a costa de {1}:"},
    {"Donor_PC_Why_U","{0} es otro PC que utiliza el recurso {1} en el pool de servidores {2}."},
    {"Donor_PC_Why_NotV","{0} actualmente no viola el objetivo de rendimiento."},
    {"Donor_PC_Why_Imp","El objetivo de rendimiento de {0} es de clasificaci\u00f3n menor que el objetivo de rendimiento de {1}."},
    /* 
     * Box Details - 1 message
     */
    {"Err_BoxesNR","La propuesta de recuadros est\u00e1 marcada como ''No Necesario'', pero hay un PC de destino."},
    /* SPs - 10 messages */
    {"No_Donor_SPs","No se ha encontrado ning\u00fan pool de servidores de otorgante potencial."},
    {"Donor_SP_Name","Gesti\u00f3n de Calidad de Servicio ha podido mover los servidores desde el pool de servidores {0} hasta el pool de servidores {1}:"},
    {"Donor_SP_Why","El tama\u00f1o actual del pool de servidores {0} es mayor que su tama\u00f1o m\u00ednimo configurado."},
    {"Adj_SP_Sizes","Ajuste los tama\u00f1os del pool de servidores."},
    {"ASpS_NotP_NoDonor","No es posible realizar una acci\u00f3n de este tipo: No se ha encontrado ning\u00fan pool de servidores de otorgante potencial."},
    {"ASpS_NotR_NoHelp","No se recomienda una acci\u00f3n de este tipo: No se ha encontrado ning\u00fan ajuste \u00fatil."},
    {"ASpS_NotP_AtMax","No es posible realizar una acci\u00f3n de este tipo: El pool de servidores de destino tiene ya el tama\u00f1o m\u00e1ximo."},
    {"ASpS_Rejects","Se han analizado todos los cambios de servidor individuales potenciales."},
    {"ASpS_See_Below","A continuaci\u00f3n se muestran los ajustes evaluados y rechazados."},
    {"ASpS_One_Action","S\u00f3lo se ha evaluado un movimiento de servidor, el recomendado anteriormente."},
    /*
     * Slices - 8 messages
     */
    {"Move_Servers","Mueva {0} servidor del pool de servidores {1} al pool de servidores {2}."},
    {"Adj_SP_Slice_Cpus","Ajuste los recuentos de CPU de la porci\u00f3n del pool de servidores."},
    {"ASpSC_NotP_NoDonor","No es posible realizar una acci\u00f3n de este tipo: no se ha encontrado ninguna porci\u00f3n de otorgante potencial."},
    {"ASpSC_NotR_NoHelp","No se recomienda una acci\u00f3n de este tipo: No se ha encontrado ning\u00fan ajuste \u00fatil."},
    {"ASpSC_Rejects","Se han analizado todos los cambios de CPU individuales potenciales."},
    {"ASpSC_See_Below","A continuaci\u00f3n se muestran los ajustes evaluados y rechazados."},
    {"ASpSC_One_Action","S\u00f3lo se ha evaluado un movimiento de CPU, el recomendado anteriormente."},
    {"Move_Cpus","Mueva la CPU {0} en el pool de servidores {1} de la porci\u00f3n {2} a la porci\u00f3n {3}."},
    /* CGM Messages - 9 messages */
    {"Err_CgmNR","La propuesta de nueva asignaci\u00f3n del grupo de consumidores est\u00e1 marcada como ''No Necesario'', pero hay un PC de destino."},
    {"Change_Cgm","Cambie la clase de rendimiento a asignaciones de grupos de consumidores."},
    {"Cgm_Help_Who","Ayude a {0} a costa de uno de los PC de otorgante que se han mencionado anteriormente."},
    {"Cgm_NotP_NoDonor","No es posible realizar una acci\u00f3n de este tipo: No se ha encontrado ning\u00fan PC de otorgante potencial."},
    {"Cgm_NotR_NoHelp","La acci\u00f3n no est\u00e1 recomendada: No es importante realizar ninguno de los cambios evaluados."},
    {"Cgm_NotP_AtMax","No es posible realizar una acci\u00f3n de este tipo: El PC de destino no se puede subir y ninguno de los otorgantes se puede bajar."},
    {"Cgm_Rejects","Se han analizado todos los cambios de asignaci\u00f3n individuales potenciales."},
    {"Cgm_See_Below","A continuaci\u00f3n se muestran los cambios evaluados y rechazados."},
    {"Cgm_One_Action","S\u00f3lo se ha evaluado una nueva asignaci\u00f3n, la recomendada anteriormente."},
    /* What-if Messages - 3 messages */
    {"WhatIf_Lambda","La demanda de {0} ha cambiado de {1} solicitudes/segundo a {2} solicitudes/segundo."},
    {"WhatIf_User","El usuario ha proporcionado la demanda (solicitudes por segundo) y valores de bot\u00f3n."},
    {"Unk_Rej_Act","Tipo de Acci\u00f3n Rechazada Desconocida: {0}"},
    /* LOG WhatIf alarms */
    {"WhatIf_Error","No se ha podido realizar el an\u00e1lisis hipot\u00e9tico."},
    {"Old_WhatIf_Cause","*Causa: Gesti\u00f3n de Calidad de Servicio (QoS) no ha podido realizar el an\u00e1lisis hipot\u00e9tico porque el registro de hora no es v\u00e1lido o ha caducado."},
    {"Old_WhatIf_Action","Acci\u00f3n: Realice otro an\u00e1lisis hipot\u00e9tico."},
    /* 
     * Alarm Messages used by the AlarmManager. 
     */
    /* Multi-Instance Database alarm message - 2 messages */
    {"Multi_Inst_Same_DB","El servidor {0} estaba ejecutando varias instancias de la base de datos {1}, incluidas {2} y {3}."},
    {"Move_Instance","Mueva una o m\u00e1s instancias fuera del servidor."},
    /* 2nd MultiServerPool alarm message - 2 messages */
    {"Server_In_Multi_Pools","Se ha informado de que el servidor {0} est\u00e1 en varios pools de servidores, incluidos {1} y {2}."},
    {"Call_Support","P\u00f3ngase en contacto con los Servicios de Soporte Oracle para obtener ayuda."},
    /* 3rd PhysicalCPUMismatchFromDatabase alarm message - 1 message */
    {"PhysCpu_Mismatch","Los recuentos de CPU f\u00edsicas del servidor {0} son inconsistentes; la instancia {1} informa de {2}, mientras que {3} informa de {4}."},
    /*
     * 3rd PhysicalCPUvariesInServerPool alarm message - 2 messages
     */
    {"PhysCpu_Varies","Los servidores del pool de servidores {0} tienen recuentos de CPU f\u00edsicas diferentes; el servidor {1} informa de {2}, mientras que {3} informa de {4}."},
    {"Move_Problem_Servers","Mueva los servidores no coincidentes fuera del pool de servidores."},
    /* 
     * 4th ConfiguredCPUvariesInServerPool alarm message - 2 messages
     */
    {"ConfigCpu_Varies","En el pool de servidores {0}, el recuento de CPU configurado de la base de datos {1} var\u00eda; la instancia {2} informa de {3}, mientras que {4} informa de {5}."},
    {"Uniform_Cpus","Configure los recuentos de CPU de la instancia de forma uniforme en el pool de servidores."},
    /* TooManyCPUsUsed alarm message - 2 messages */
    {"Too_many_Cpus_used","El servidor {0} del pool de servidores {1} est\u00e1 ejecutando varias instancias de bases de datos configuradas para utilizar {2} CPU en total; s\u00f3lo hay {3} CPU f\u00edsicas disponibles."},
    {"Reduce_Cpus","Reduzca el n\u00famero de CPU utilizadas por las instancias de bases de datos."},
    /* CPU count detection alarm message - 1 message */
    {"Cpus_Not_Known","Todas las instancias de {0} en el pool de servidores {1} tienen problemas para detectar los recuentos de CPU."},
    /*
     * 5th SP Type Mismatch alarm message - 2 messages
     */
    {"SpType_Mismatch","Se ha encontrado que el pool de servidores {0} es del tipo {1}, pero el tipo esperado por el juego de pol\u00edticas actual es {2}."},
    {"Fix_PolicySet","Cambie el juego de pol\u00edticas para que coincida con el tipo de pool de servidores real."},
    /*
     * Invalid Metrics received alarm message - 1 message
     */
    {"Invalid_Metrics","Las m\u00e9tricas recopiladas de la instancia {0} de la base de datos {1} no coinciden con las clases de rendimiento del juego de pol\u00edticas actual."},
    /*
     * Invalid CPUs received alarm message - 1 message
     */
    {"Invalid_CPUs","Los datos recopilados de la instancia {0} de la base de datos {1} no son v\u00e1lidos."},
    /* Other Alarm Messages used by the AlarmManager. */
    {"DB_NotEnabled","Problema de seguridad al conectarse a la base de datos {0}."},
    {"DB_Wide_Problem","Problema de configuraci\u00f3n (Excepci\u00f3n SQL: {0}) encontrado para la base de datos {1}."},
    {"Enable_DB","Active la base de datos para Gesti\u00f3n de QoS."},
    {"DisableEnable_DB","Desactive y, a continuaci\u00f3n, active la base de datos para Gesti\u00f3n de QoS."},
    {"Run_Scripts","Ejecute el cat\u00e1logo de base de datos y los scripts de catproc; de lo contrario, p\u00f3ngase en contacto con los Servicios de Soporte Oracle."},
    {"RM_NotOn","Problema de configuraci\u00f3n (Excepci\u00f3n SQL: {0}) encontrado para la base de datos {1}. El gestor de recursos no est\u00e1 activado."},
    {"Enable_RM","Activar el Gestor de Recursos de Oracle Database."},
    {"Activate_RMPlan","Aseg\u00farese de que el gestor de recursos APPQOS_PLAN est\u00e9 activo cuando se active Gesti\u00f3n de QoS."},
    {"Singleton_Service","El pool de servidores {0} est\u00e1 ejecutando el servicio Singleton {1} pero tiene un tama\u00f1o m\u00e1ximo configurado de {2}."},
    {"Move_Singleton","Mueva el servicio Singleton a un pool de servidores con un tama\u00f1o m\u00e1ximo de uno o cambie el tama\u00f1o m\u00e1ximo de este pool de servidores a uno."},
    /* Resource Manager PLAN alarm message - 1 message */
    {"Incorrect_RMplan","El plan de gesti\u00f3n de recursos utilizado en la base de datos {0} no es correcto."},
    /* alarm message for multiple instances for the same server in a server pool - 2 messages */
    {"Inst_Count","El pool de servidores {0} tiene {1} servidores, pero est\u00e1 ejecutando {2} instancias de la base de datos {3}."},
    {"Make_Uniform","Aseg\u00farese de que cada servidor del pool de servidores ejecute una instancia de cada una de las bases de datos del pool de servidores."},
    /* Large Lag - 1 message */
    {"Large_Lag","No se han podido recopilar datos para la configuraci\u00f3n del pool de servidores actual."},
    /* DB Capacities - 3 messages */
    {"Bad_Value","El resultado de la consulta de capacidad de base de datos ha devuelto un valor no v\u00e1lido para la capacidad {0} de la base de datos {1}."},
    {"Version_NotSupported","El resultado de la consulta de capacidad de base de datos ha devuelto una versi\u00f3n {0} que no est\u00e1 soportada de la base de datos {1}."},
    {"Missing_Package","Falta el paquete DBMS_WLM esperado en la base de datos {0} o est\u00e1 corrupto."},
    /* MPA - 5 messages */
    {"Memory_risk_level","El nivel de riesgo de la presi\u00f3n de la memoria {0} del servidor es {1}."},
    {"Reduce_memory_use","Reduzca el uso de memoria en este servidor."},
    {"Server_pool_risk_level","El nivel de riesgo de presi\u00f3n de la memoria {0} del pool de servidores es {1}."},
    {"Address_server_risk","Compruebe los niveles de riesgo del servidor en este pool y corr\u00edjalos."},
    {"Stop_work","Detenga todos los trabajos en el servicio {0}."},
    /* MPA recommendation free strings */
    /* MPA Strings - 2 messages */
    {"MPA_Rejects","Se ha detectado un problema de presi\u00f3n de memoria."},
    {"no_MPA_data_available","No hay ning\u00fan dato de an\u00e1lisis de presi\u00f3n de memoria disponible."},
	};
}
