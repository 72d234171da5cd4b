package oracle.sysman.emo.rac.perform.metric.rt;

public class RacLockSql
{     

  /**
   * SQL query:
   *   Background process name of each session, per instance.
   *
   * Params: /none/
   *
   * Expected columns: inst_id, sid, name
   */
  static final String getLocksBackgroundNames =
    "select /*+ ordered */" +
    " s.inst_id," +
    " s.sid," +
    " b.name" +
    " from" +
    " gv$bgprocess b," +
    " gv$session s" + 
    " where" +
    " b.paddr = s.paddr and" +
    " b.paddr != HEXTORAW('00') and" +
    " b.inst_id=s.inst_id";

  /**
   * SQL query:
   *   Select list of the lock query, with object name, type and owner
   * read from SYS.
   *
   * Params: /none/ 
   */
  static final String getLocksSqlPart0 =
    "select O.name objname," +
    " O.type# objtype," +
    " U.name objowner," +
    " L2.*, O.subname ";
  /**
   * SQL query:
   *   Select list of the lock query, with object name, type and owner
   * read from ALL_OBJECTS / ALL_USERS, for cases where direct access to SYS
   * is not possible.
   *
   * Params: /none/ 
   */
  static final String getLocksSqlPart0NoPrivs =
    "select O.object_name objname," +
    " O.object_type objtype," +
    " U.username objowner," +
    " L2.*, O.subobject_name subname ";


  /**
   * SQL query:
   *   Inner lock query over GV$ views, using the session's sql_id.
   *
   * Params: /none/ 
   *
   * Expected columns: inst_id, sid, serial#, sql_id, object_id, username,
   *                   row_wait_obj#, row_wait_block#, row_wait_row#, row_wait_file#, 
   *                   type, held mode, requested mode, id1, id2, ctime, spid,
   *                   sql_hash_value
   */

  static final String getLocksSqlPart1_10g =
    "from (select /*+ ordered */" +
    " S.inst_id," +
    " S.sid," +
    " S.serial#,"+
    " nvl(S.sql_id,0)"+
    " ,DECODE(L.type, 'TM', L.id1, 'TX', decode(L.request, 0, NVL(LO.object_id,-1), S.row_wait_obj#), -1) AS object_id" +
    " ,S.username," +
    " S.row_wait_obj#," +
    " S.row_wait_block#" +
    " ,S.row_wait_row#," +
    " S.row_wait_file#," +
    " L.type" +
    " ,decode(L.lmode, 0, 'NONE', 1, 'NULL', 2, 'ROW SHARE'," +
    " 3, 'ROW EXCLUSIVE', 4, 'SHARE'," +
    " 5, 'SHARE ROW EXCLUSIVE', 6, 'EXCLUSIVE', '?')" +
    " ,decode(L.request, 0, 'NONE', 1, 'NULL', 2, 'ROW SHARE'," +
    " 3, 'ROW EXCLUSIVE', 4, 'SHARE'," +
    " 5, 'SHARE ROW EXCLUSIVE', 6, 'EXCLUSIVE', '?')" +
    " ,L.id1," +
    " L.id2," +
    " L.ctime" +
    " ,P.spid," +
    " S.sql_hash_value" +
    " from gv$lock L," +
    " gv$session S," +
    " gv$process P," +
    " (select object_id,session_id,xidsqn from gv$locked_object where xidsqn >0) LO" +
    " where L.inst_id = S.inst_id" +
    " and S.inst_id=p.inst_id" +
    " and S.sid  = L.sid" +
    " and  P.addr = S.paddr ";

  /**
   * SQL query:
   *   Inner lock query over GV$ views, using the session's sql_hash_value.
   *
   * Params: /none/ 
   *
   * Expected columns: inst_id, sid, serial#, sql_hash_value, object_id, username,
   *                   row_wait_obj#, row_wait_block#, row_wait_row#, row_wait_file#, 
   *                   type, held mode, requested mode, id1, id2, ctime, spid,
   *                   sql_address
   */
  static final String getLocksSqlPart1 =
    "from (select /*+ ordered */" +
    " S.inst_id," +
    " S.sid," +
    " S.serial#,"+
    " S.sql_hash_value"+
    " ,DECODE(L.type, 'TM', L.id1, 'TX', decode(L.request, 0, NVL(LO.object_id,-1), S.row_wait_obj#), -1) AS object_id" +
    " ,S.username," +
    " S.row_wait_obj#," +
    " S.row_wait_block#" +
    " ,S.row_wait_row#," +
    " S.row_wait_file#," +
    " L.type" +
    " ,decode(L.lmode, 0, 'NONE', 1, 'NULL', 2, 'ROW SHARE'," +
    " 3, 'ROW EXCLUSIVE', 4, 'SHARE'," +
    " 5, 'SHARE ROW EXCLUSIVE', 6, 'EXCLUSIVE', '?')" +
    " ,decode(L.request, 0, 'NONE', 1, 'NULL', 2, 'ROW SHARE'," +
    " 3, 'ROW EXCLUSIVE', 4, 'SHARE'," +
    " 5, 'SHARE ROW EXCLUSIVE', 6, 'EXCLUSIVE', '?')" +
    " ,L.id1," +
    " L.id2," +
    " L.ctime" +
    " ,P.spid," +
    " S.sql_address" +
    " from gv$lock L," +
    " gv$session S," +
    " gv$process P," +
    " (select object_id,session_id,xidsqn from gv$locked_object where xidsqn >0) LO" +
    " where S.sid  = L.sid" +
    " and L.inst_id = S.inst_id" +
    " and S.inst_id=p.inst_id" +
    " and P.addr = S.paddr ";


  /**
   * SQL query:
   *   Closing part of the lock query, joining the lock rows with the
   * objects and owners in SYS.
   *
   * Params: /none/ 
   */
  static final String getLocksSqlPart2 =
    "and  L.sid = LO.session_id(+)" +
    " and  L.id2 = LO.xidsqn(+)" +
    " )           L2" +
    " ,sys.obj$   O" +
    " ,sys.user$  U" +
    " where O.obj#(+) = L2.object_id" +
    " and O.owner#  = U.user#(+)";

  /**
   * SQL query:
   *   Closing part of the lock query, joining the lock rows with
   * ALL_OBJECTS / ALL_USERS, for cases where direct access to SYS 
   * is not possible.
   *
   * Params: /none/ 
   */
  static final String getLocksSqlPart2NoPrivs =
    "and  L.sid = LO.session_id(+)" +
    " and  L.id2 = LO.xidsqn(+)" +
    " )           L2" +
    " ,all_objects  O" +
    " ,all_users    U" +
    " where O.object_id(+) = L2.object_id" +
    " and O.owner  = U.username(+)";


  /**
   * SQL query:
   *   Closing part of the lock query, joining the lock rows with the
   * objects of the current edition.
   *
   * Params: /none/ 
   */
  static final String getLocksSqlPart2_edition =
    "and  L.sid = LO.session_id(+)" +
    " and  L.id2 = LO.xidsqn(+)" +
    " )           L2" +
    " ,sys.\"_CURRENT_EDITION_OBJ\" O" +
    " ,sys.user$  U" +
    " where O.obj#(+) = L2.object_id" +
    " and O.owner#  = U.user#(+) ";


 /**
  *  Optional SQL predicate for the lock query that leaves out 'MR' locks.
  */
  static final String getLocksSqlNoMR =
    "and  L.type != 'MR' ";

}
