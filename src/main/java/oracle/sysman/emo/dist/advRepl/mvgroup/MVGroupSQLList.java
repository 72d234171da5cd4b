/*
 * Holds the SQL queries and PL/SQL block templates used to list, inspect and change materialized
 * view groups. The queries with ? expect the group name as a bound parameter. The %s templates are
 * filled in by position through doSubs in MVGroupSQLGenerator, so each bindings array built there
 * must follow the placeholder order written here.
 */
package oracle.sysman.emo.dist.advRepl.mvgroup;

public class  MVGroupSQLList
{

  public static final String GET_MVGROUP_LIST = 
  "select s.gname from sys.dba_repsites s,sys.dba_repgroup g" +
  " where s.gname=g.gname and s.snapmaster='Y'";

  /**
   * Returns one row for the named group: its name, its database link, its propagation mode as
   * text, and its comment. For the mode, a prop_updates of 0 becomes Asynchronous and any other
   * value becomes Synchronous.
   */
  public static final String GET_MVGROUP_INFO =
  "SELECT s.gname, " +
  "s.dblink, " +
  "decode(s.prop_updates, 0, 'Asynchronous', 'Synchronous'), " +
  "g.schema_comment " +
  " FROM sys.dba_repsites s, sys.dba_repgroup g " +
  " WHERE s.snapmaster = 'Y' AND " +
  "g.gname = s.gname AND " +
  "s.gname = ?";

  /**
   * Skips objects that also appear in dba_repgenerated. The order by 2 sorts on sname.
   */
  public static final String GET_MVGROUPS_OBJECTS_LIST =
  "SELECT oname, sname, type, status, generation_status" +
  " FROM sys.dba_repobject " +
  " WHERE gname = ? AND (oname, type, sname)  not in " +
  "(select oname, type, sname from sys.dba_repgenerated) order by 2 ";

  public static final String GET_LINKTO_MASTER_DBLINKS =
  "select db_link from dba_db_links where owner = 'PUBLIC' ";

  public static final String DROP_MVGROUP =
  " BEGIN " +
  "    DBMS_REPCAT.DROP_SNAPSHOT_REPGROUP( \t " +
  "gname => '%s', \t " +
  "drop_contents => FALSE); " +
  "END; ";

  /**
   * Placeholder order is oname, type, sname, which matches bindings 0 to 2 in getRemoveObjectSQL.
   */
  public static final String REMOVE_OBJECTS =
  "\n BEGIN \n   DBMS_REPCAT.DROP_SNAPSHOT_REPOBJECT( \n\t\toname => '%s', \n\t\ttype => '%s', \n\t\tsname =>  '%s', \n\t\tdrop_objects => FALSE); \n END;\t\n";

  /**
   * Chosen when the object's isMinCommunication is true. The variant below adds min_communication
   * => FALSE, and both take gname, sname, oname, type in that order.
   */
  public static final String ADD_OBJECTS =
  "\n BEGIN \n   DBMS_REPCAT.CREATE_SNAPSHOT_REPOBJECT( \n\t  gname => '%s', \n\t  sname => '%s', \n\t  oname => '%s', \n\t  type => '%s'); \n END; \n";
  public static final String ADD_OBJECTS_MINCOMM_FALSE =
  "\n BEGIN \n   DBMS_REPCAT.CREATE_SNAPSHOT_REPOBJECT( \n        gname => '%s', \n        sname => '%s', \n        oname => '%s', \n        type => '%s', \n       min_communication => FALSE); \n END; \n";

  public static final String MODIFY_PROPAGATION_MODE =
  "\n BEGIN \n  DBMS_REPCAT.ALTER_SNAPSHOT_PROPAGATION( \n\t gname => '%s', \n\t propagation_mode => '%s'); \nEND; \n";

  public static final String MODIFY_LINKTOMASTER_DBLINK =
  " \n BEGIN \n   DBMS_REPCAT.SWITCH_SNAPSHOT_MASTER( \n\t\t gname => '%s', \n\t\t master => '%s'); \n END; \n";

  public static final String MODIFY_DESCRIPTION =
  "\n BEGIN \n   DBMS_REPCAT.COMMENT_ON_REPSITES( \n\t\t gname => '%s', \n\t\t comment => '%s'); \n END; \n";

}
