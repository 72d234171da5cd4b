/*
 * Holds the session search queries and the 1-based positions of their select-list columns, which
 * getResults reads by and the table uses minus one as slot indexes.
 */
package oracle.sysman.emo.perf.bean.searchsess;

/**
 *          SQL statements and column positions for SearchSessionsBean
 */
public class SearchSessionsSQLList {

  /**
   * Order matches the select lists below; COLUMN_SIZE is the last position, 11, and sets the size
   * of each row array.
   */
  public static final int
      COLUMN_PDBNAME           = 1,
      COLUMN_SID               = 2,
      COLUMN_USERNAME          = 3,
      COLUMN_PROGRAM           = 4,
      COLUMN_SERVICE           = 5,
      COLUMN_MODULE            = 6,
      COLUMN_ACTION            = 7,
      COLUMN_CLIENT            = 8,
      COLUMN_MACHINE           = 9,
      COLUMN_OSUSER            = 10,
      COLUMN_SERIAL            = 11,
      COLUMN_SIZE              = COLUMN_SERIAL;

  /**
   * The PDB name is the instance name for container 0, the container's name otherwise, and 'n/a'
   * when neither resolves; each query ends in a space so a WHERE clause can be appended.
   */
  public static final String searchQuery_121 = "select nvl(decode (a.con_id, 0, (select distinct instance_name from v$instance), a.con_id, (select name from v$containers p where a.con_id = p.con_id)), 'n/a') pdb_name, sid, username, program, service_name, module, action, client_info, machine, osuser, SERIAL#  FROM v$session  a ";

  /**
   * Older versions select an empty literal in position 1, and the 9i query also has one in the
   * service position.
   */
  public static final String searchQuery = "SELECT '', sid, username, program, service_name, module, action, client_info, machine, osuser, SERIAL# FROM v$session ";
  public static final String searchQuery9i = "SELECT '', sid, username, program, '', module, action, client_info, machine, osuser,SERIAL# FROM v$session ";
  /**
   * Matches server process ids with LIKE, so one search text can match several SIDs, of which
   * getSIDbySPID keeps the first.
   */
  public static final String searchSIDbySPIDQuery="SELECT s.sid from v$process p,v$session s  where s.paddr = p.addr and  p.spid like ?";
}
