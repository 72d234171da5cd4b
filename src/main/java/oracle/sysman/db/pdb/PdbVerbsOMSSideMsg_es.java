/*
 * Provides the Spanish text that the pdb emcli verbs look up by key, in the same four groups:
 * rename_pdb, alter_pdb_status, sync_pdb and add_pdb. The contents table is a list of key and
 * string pairs, and ListResourceBundle reads it through getContents to answer lookups. A lookup
 * succeeds only on an exact key match, so keys such as INSUFFICIENT_PROVILEGES must keep their
 * present spelling. Any key absent here falls back to a parent bundle when the bundle is obtained
 * through ResourceBundle.getBundle. Verb names, option flags and target type values like
 * oracle_database and rac_database stay literal inside the Spanish sentences, because those are
 * the words a user types.
 */
package oracle.sysman.db.pdb;

import java.util.ListResourceBundle;

/**
 * Strings with {0} and {1} hold slots that a caller fills in argument order; for example,
 * PDB_TARGET_RENAMED_SUCCESSFULLY_FMT formatted with PDB1 and PDB2 reads "El nombre del destino de
 * la base de datos de conexión PDB1 se ha cambiado correctamente a PDB2." In
 * ADD_PDB_CDB_TARGET_DOES_NOT_EXIST the slot {1} comes before {0}, so the second argument leads
 * the sentence. The example texts translate only the sample values, such as nombre_destino_antiguo
 * and mi_contraseña, and keep each flag as typed. The \n and \t escapes lay out multi-line,
 * indented help output.
 */
public class PdbVerbsOMSSideMsg_es extends ListResourceBundle
{
   /**
    * Contents.
    */
   final static Object[][] contents =
   {
      // rename_pdb  Verb Messages
      {"RENAME_PDB_VERB_DESCR", "Elimina los destinos de la base de datos de conexión (PDB) de EM."},
      {"RENAME_PDB_EXAMPLE", "emcli rename_pdb -target_name=\"nombre_destino_antiguo\" -new_target_name=\"nuevo_nombre\""},
      {"RENAME_PDB_TARGET_NAME_OPTION", "Nombre del destino de la PDB que se desea cambiar"},
      {"RENAME_PDB_NEW_NAME_OPTION", "Nuevo nombre del destino de la PDB. No debería haber otro destino con el mismo nombre ya que, en ese caso, el proceso no se ejecutará correctamente. Especifique el nombre sin prefijo delante del nombre de la base de datos del contenedor correspondiente"},
      {"RENAME_PDB_NEW_DISPLAY_NAME_OPTION", "Nuevo nombre mostrado del destino de la PDB"},
      {"PDB_TARGET_RENAMED_SUCCESSFULLY_FMT", "El nombre del destino de la base de datos de conexión {0} se ha cambiado correctamente a {1}."},
      {"TARGET_DOES_NOT_EXIST_ERR", "Error: El destino \"{0}:{1}\" no existe."},
      {"TARGET_DOES_NOT_EXIST_ERR_2", "Error: El destino no existe"},
      {"TARGET_EXISTS_ERR", "Error: el destino \"{0}:{1}\" ya existe en el repositorio"},
      {"RENAME_NOT_SUPPORTED", "El cambio de nombre no está soportado para el tipo de objetivo proporcionado."},
      {"INSUFFICIENT_PROVILEGES", "No tiene privilegios suficientes para realizar esta operación."},
      
      // alter_pdb_status start
      {"ALTER_PDB_STATUS_VERB_DESCR", "Cambia el valor open_mode de las bases de datos de conexión\n\tActualmente, solo están soportados dos estados: open o close"},
      {"ALTER_PDB_MODE_OPTION", "Modo al que se tiene que cambiar el destino de la PDB\n\tHay dos opciones mutuamente excluyentes: 'open' o 'close'"},
      {"ALTER_PDB_TARGET_NAME_OPTION", "Nombre del destino de la PDB"},
      {"ALTER_PDB_DB_USERNAME_OPTION", "Nombre de usuario para el destino de la base de datos"},
      {"ALTER_PDB_DB_PWD_OPTION", "Contraseña para el destino de la base de datos"},
      {"ALTER_PDB_DB_ROLE_OPTION", "Rol del destino de la base de datos. Los únicos valores posibles son 'normal' y 'sysdba'"},
      {"ALTER_PDB_STATUS_EXAMPLE", "emcli alter_pdb_status -mode=\"open\" -target_name=\"mi_PDBORCL\"  o \nemcli alter_pdb_status -mode=\"close\" -target_name=\"mi_PDBORCL\" -username=\"sys\" -password=\"mi_contraseña\" -role=\"sysdba\"\n"},
      {"ALTER_PDB_STATUS_SUCCESS", "El modo del destino {0} se ha cambiado correctamente a {1}"},
      {"ALTER_PDB_INVALID_MODE", "El modo especificado no es correcto: solo están soportados los valores \"open\" y \"close\".\n Ejecute 'emcli help alter_pdb_status' para obtener más información."},
      {"ALTER_PDB_ALREADY_CLOSED", "La base de datos de conexión ya está en modo cerrado"},
      {"ALTER_PDB_ALREADY_OPEN", "La base de datos de conexión ya está en modo abierto"},
      {"ALTER_PDB_CONNECTION_FAILED", "Fallo de conexión a la base de datos de conexión"},
      {"ALTER_PDB_INSUFF_CREDENTIAL_WARNING", "No se han proporcionado credenciales con el comando o las credenciales especificadas son incorrectas o insuficientes. Intentando recuperar las credenciales preferidas para el destino especificado"},
      {"ALTER_PDB_CREDENTIAL_EXCEPTION", "No se han podido recuperar las credenciales para el destino: especifique las credenciales de la base de datos con el comando emcli o defina las credenciales preferidas para el destino de base de datos de conexión"},
      // alter_pdb_status end
      
      // sync_pdb start
      {"SYNC_PDB_EXAMPLE", "emcli sync_pdb -cdb_target_name=db_CDBORCL  -target_type=oracle_database  \n"},
      {"SYNC_PDB_DESCRIPTION", "Sincroniza EM con los cambios en las PDB de una CDB especificada\n\t \n"},
      {"SYNC_PDB_CDB_NAME_OPTION", "Nombre del destino de la CDB que se va a sincronizar"},
      {"SYNC_PDB_CDB_TYPE_OPTION", "Tipo de base de datos de la CDB. Puede ser 'oracle_database' o 'rac_database'"},
      {"SYNC_PDB_SUCCESS", "Se ha ejecutado el trabajo de sincronización de {0}. El ID de trabajo es {1}\n"},
      {"SYNC_PDB_CDB_NAME_OPTION", "Nombre de la CDB que se va a sincronizar"},
      {"SYNC_PDB_CDB_NAME_EMPTY", "cdb_target_name no puede estar vacío\n"},
      {"SYNC_PDB_TARGET_TYPE_EMPTY", "El tipo de objetivo no puede estar vacío\n"},
      {"SYNC_PDB_TARGET_DOES_NOT_EXIST", "El destino {0} de tipo {1} no existe\n"},
      {"SYNC_PDB_TARGET_SI_RAC", "El tipo de objetivo debe ser oracle_database o rac_database \n"},
      // sync_pdb end

      // add_pdb start      
      {"ADD_PDB_EXAMPLE", "emcli add_pdb -cdb_target_name=CDB1 -cdb_target_type=oracle_database -pdb_name=NEW_PDB -pdb_target_name=CDB1_NEW_PDB  \n"},
      {"ADD_PDB_DESCRIPTION", "Agrega una PDB a Enterprise Manager como destino \n"},
      {"ADD_PDB_CDB_NAME_OPTION", "Nombre del destino de la CDB a la que pertenece la PDB"},
      {"ADD_PDB_CDB_TYPE_OPTION", "Tipo de objetivo de la CDB a la que pertenece la PDB"},
      {"ADD_PDB_PDB_NAME_OPTION", "Nombre de la PDB que se va a agregar"},
      {"ADD_PDB_PDB_TARGET_NAME_OPTION", "Nombre del destino de EM deseado de la PDB"},
      {"ADD_PDB_CDB_NAME_EMPTY", "cdb_target_name no puede estar vacío"},
      {"ADD_PDB_TARGET_TYPE_EMPTY", "El tipo de objetivo no puede estar vacío\n"},
      {"ADD_PDB_SUCCESS", "La PDB {0} se ha agregado correctamente con el nombre de destino {1}"},
      {"ADD_PDB_PDB_NAME_EMPTY", "pdb_name no puede estar vacío"},
      {"ADD_PDB_CDB_TARGET_DOES_NOT_EXIST", "{1} con el nombre de destino {0} no existe en EM \n"},
      {"ADD_PDB_TARGET_SI_RAC", "El tipo de objetivo debe ser oracle_database o rac_database \n"},
            
    // add_pdb end
    
   };

   /**
    * the method getContents of ListResourceBundle must be over ridden
    * @return the contents of this resource bundle
    */
   protected Object[][] getContents() {    return contents; }
}
