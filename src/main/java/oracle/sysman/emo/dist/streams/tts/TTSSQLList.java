/*
 * Public constants holding the SQL text used by the tablespace transport code, where each ? is a
 * positional bind value set by the caller.
 */
package oracle.sysman.emo.dist.streams.tts;

public class TTSSQLList
{
   public static final String getTableSpaces =
                   "select tablespace_name from sys.dba_tablespaces where tablespace_name != 'SYSAUX' AND tablespace_name != 'SYSTEM' AND contents != 'TEMPORARY' AND contents != 'UNDO' ";

   /**
    * Lists queues whose queue table is defined with the SYS.ANYDATA object type.
    */
   public static final String getQueues =
                   "select name, owner from sys.dba_queues where queue_table IN (select queue_table from sys.dba_queue_tables where object_type='SYS.ANYDATA')"; 
   
   
   /**
    * Returns a row only when a tablespace with exactly this stored name exists.
    */
   public static final String checkTS =  
                  "select tablespace_name from  sys.dba_tablespaces where tablespace_name=? ";

   

   public static final String getDataFiles =
                  "select file_name from sys.dba_data_files where tablespace_name=? ";

   /**
    * The ? receives the whole tablespace list as one string. The check writes its findings to the
    * view that getCheckContainment reads.
    */
   public static final String executeCheckContainment =
                  "begin\nSYS.dbms_tts.transport_set_check(?, true);end;\n";

   public static final String getCheckContainment =
                  "select violations from sys.transport_set_violations";
   
}
