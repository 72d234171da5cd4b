/*
 * Builds SQL that lists the Oracle objects a given object depends on, or the objects that depend
 * on it, runs it, and steps through the returned rows like a cursor. Each query builder picks its
 * text from the connection: without the additional dbapps privileges it reads the dba_dependencies
 * view; otherwise it joins the sys dictionary tables, using an editions-aware variant, a
 * 12.0-and-later variant, an 8.0-and-later variant or an Oracle 7 variant. execute runs one or
 * several queries through initialize and stores all rows in one shared array. nextDependency then
 * moves a shared row index that the getDep accessors read, so execute must come first and
 * nextDependency must return true before any accessor is called. Separate helpers check whether an
 * index is partitioned and has a tablespace, using bind variables.
 */
package oracle.sysman.emo.adm.showdep;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;

/**
 * This class is for querying DB dependencies
 *
 */
@SuppressWarnings("unchecked")
public abstract class DependQuery
{
  //Add other well known dependency types here

  public final static int VXX_TYPE_VIEW         = 17;
  /**
   * Like VXX_TYPE_VIEW above, these are the keys getDBTypeNumForDBObjectQuery accepts; it maps
   * each one to the matching *_NUM string and maps any other value to null.
   */
  public final static int VXX_TYPE_TRIGGER      = 15;
  public final static int VXX_TYPE_PROCEDURE    = 7;
  public final static int VXX_TYPE_FUNCTION     = 3;
  public final static int VXX_TYPE_PACKAGE_BODY = 6;

  /**
   * Direction codes that getDependencies and getDependents store in m_depDirection and
   * getDependDirection returns; the field starts at 0, so a fresh instance reports DEPENDENCIES.
   */
  public final static int DEPENDENCIES = 0;
  public final static int DEPENDENTS = 1;

  /**
   * Rows from the last execute call, one String[] per row; null until execute runs, and
   * nextDependency returns false while it is null.
   */
  private String[][] m_resultSet = null ;
  /**
   * Row count of m_resultSet, which nextDependency compares against; -1 until the first execute
   * call.
   */
  private int m_rowCount = -1;
  /**
   * Cursor into m_resultSet; -1 means before the first row, so the first nextDependency moves to
   * row 0. Accessors read this row and throw an index exception if it is -1 or equal to
   * m_rowCount.
   */
  private int m_currentRow = -1;
  /**
   * Set only through setNoDependencies and setNoDependents, and read in inverted form by
   * canHaveDependencies and canHaveDependents; nothing in this class clears them.
   */
  private boolean m_noDependencies = false;
  private boolean m_noDependents = false;
  /**
   * Source object and direction, recorded by getDependencies and getDependents; those methods only
   * store these values and run no query.
   */
  private int m_depDirection;
  private String m_srcSchema = null;
  private String m_srcName = null;

  /**
   * Type codes spliced unquoted into the DECODE lists and filters below; each DECODE maps a code
   * to the label after it (TABLE_NUM "2" gives 'TABLE') and any code not listed to 'UNDEFINED'.
   * They are strings because they are concatenated into SQL text.
   */
  static final String NEXT_OBJECT_NUM    = "0";
  static final String INDEX_NUM          = "1";
  static final String TABLE_NUM          = "2";
  static final String CLUSTER_NUM        = "3";
  static final String VIEW_NUM           = "4";
  static final String SYNONYM_NUM        = "5";
  static final String SEQUENCE_NUM       = "6";
  static final String PROCEDURE_NUM      = "7";
  static final String FUNCTION_NUM       = "8";
  static final String PACKAGE_NUM        = "9";
  /**
   * Used both as a DECODE label and by the _C fragments and scoped templates to drop referenced
   * objects with this type code from dependency results.
   */
  static final String NON_EXISTENT_NUM   = "10";
  static final String PACKAGE_BODY_NUM   = "11";
  static final String TRIGGER_NUM        = "12";
  static final String TYPE_NUM           = "13";
  static final String TYPE_BODY_NUM      = "14";

  // Get object dependencies when editions are enabled
  private static final String DBA_DEPENDENCIES_V112E_A =
  "SELECT DECODE( po.type#, "
  + NEXT_OBJECT_NUM + ", 'NEXT OBJECT', "
  + INDEX_NUM + ", 'INDEX', "
  + TABLE_NUM + ", 'TABLE', "
  + CLUSTER_NUM + ", 'CLUSTER',"
  + VIEW_NUM + ", 'VIEW', "
  + SYNONYM_NUM + ", 'SYNONYM', "
  + SEQUENCE_NUM + ", 'SEQUENCE', "
  + PROCEDURE_NUM + ", 'PROCEDURE', "
  + FUNCTION_NUM + ", 'FUNCTION', "
  + PACKAGE_NUM + ", 'PACKAGE', "
  + NON_EXISTENT_NUM + ", 'NON-EXISTENT', " //looks like dependencies can be records for
                                            //completely non-existent types
  + PACKAGE_BODY_NUM + ", 'PACKAGE BODY', "
  + TRIGGER_NUM + ", 'TRIGGER', "
  + TYPE_NUM + ", 'TYPE', "
  + TYPE_BODY_NUM + ", 'TYPE BODY', "
  + "'UNDEFINED'), "
  + "po.name, "
  + "decode(po.linkname, null, pu.name, po.remoteowner), "
  + "'SOFT', "
  + "'REFERENCED' "
  + "FROM sys.\"_CURRENT_EDITION_OBJ\" o, sys.\"_CURRENT_EDITION_OBJ\" po, sys.dependency$ d, sys.\"_BASE_USER\" u, sys.\"_BASE_USER\" pu "
  + "WHERE o.obj# = d.d_obj# "
  + "AND o.owner# = u.user# "
  + "AND po.obj# = d.p_obj# "
  + "AND po.owner# = pu.user# "
  + "AND u.type# !=2 "
  + "AND pu.type# !=2 "
  + "AND u.name = '";

  // Get object dependencies in 12c and above
  private static final String DBA_DEPENDENCIES_V12_A =
  "SELECT DECODE( po.type#, "
  + NEXT_OBJECT_NUM + ", 'NEXT OBJECT', "
  + INDEX_NUM + ", 'INDEX', "
  + TABLE_NUM + ", 'TABLE', "
  + CLUSTER_NUM + ", 'CLUSTER',"
  + VIEW_NUM + ", 'VIEW', "
  + SYNONYM_NUM + ", 'SYNONYM', "
  + SEQUENCE_NUM + ", 'SEQUENCE', "
  + PROCEDURE_NUM + ", 'PROCEDURE', "
  + FUNCTION_NUM + ", 'FUNCTION', "
  + PACKAGE_NUM + ", 'PACKAGE', "
  + NON_EXISTENT_NUM + ", 'NON-EXISTENT', " //looks like dependencies can be records for
                                            //completely non-existent types
  + PACKAGE_BODY_NUM + ", 'PACKAGE BODY', "
  + TRIGGER_NUM + ", 'TRIGGER', "
  + TYPE_NUM + ", 'TYPE', "
  + TYPE_BODY_NUM + ", 'TYPE BODY', "
  + "'UNDEFINED'), "
  + "po.name, "
  + "decode(po.linkname, null, pu.name, po.remoteowner), "
  + "'SOFT', "
  + "'REFERENCED' "
  + "FROM sys.obj$ o, sys.obj$ po, sys.dependency$ d, sys.\"_BASE_USER\" u, sys.\"_BASE_USER\" pu "
  + "WHERE o.obj# = d.d_obj# "
  + "AND o.owner# = u.user# "
  + "AND po.obj# = d.p_obj# "
  + "AND po.owner# = pu.user# "
  + "AND u.name = '";

  // Get object dependencies in 8i and above
  private static final String DBA_DEPENDENCIES_V8_A =
                    "SELECT DECODE( po.type#, "
                            + NEXT_OBJECT_NUM + ", 'NEXT OBJECT', "
                            + INDEX_NUM + ", 'INDEX', "
                            + TABLE_NUM + ", 'TABLE', "
                            + CLUSTER_NUM + ", 'CLUSTER',"
                            + VIEW_NUM + ", 'VIEW', "
                            + SYNONYM_NUM + ", 'SYNONYM', "
                            + SEQUENCE_NUM + ", 'SEQUENCE', "
                            + PROCEDURE_NUM + ", 'PROCEDURE', "
                            + FUNCTION_NUM + ", 'FUNCTION', "
                            + PACKAGE_NUM + ", 'PACKAGE', "
                            + NON_EXISTENT_NUM + ", 'NON-EXISTENT', " //looks like dependencies can be records for
                                        // completely non-existent types
                            + PACKAGE_BODY_NUM + ", 'PACKAGE BODY', "
                            + TRIGGER_NUM + ", 'TRIGGER', "
                            + TYPE_NUM + ", 'TYPE', "
                            + TYPE_BODY_NUM + ", 'TYPE BODY', "
                            + "'UNDEFINED'), "
                            + "po.name, "
                            + "decode(po.linkname, null, pu.name, po.remoteowner), "
                            + "'SOFT', "
                            + "'REFERENCED' "
                            + "FROM sys.obj$ o, sys.obj$ po, sys.dependency$ d, sys.user$ u, sys.user$ pu "
                            + "WHERE o.obj# = d.d_obj# "
                            + "AND o.owner# = u.user# "
                            + "AND po.obj# = d.p_obj# "
                            + "AND po.owner# = pu.user# "
                            + "AND u.name = '";

  /**
   * Used when the connection lacks the additional dbapps privileges. It returns the referenced
   * side as type, name and owner, and it ends without a quote because SQLCheckUtil.enquoteLiteral
   * supplies the quotes around the schema appended after it. Unlike the dictionary queries, it has
   * no non-existent filter.
   */
  private static final String DBA_DEPENDENCIES_NONPRIV_A =
                    "SELECT referenced_type, referenced_name, referenced_owner, "
                            + "'SOFT', "
                            + "'REFERENCED' "
                            + "FROM dba_dependencies "
                            + " WHERE owner = ";

  /**
   * Closes the schema literal left open at the end of an _A dependency query and opens the
   * object-name literal; the editions, 12.0 and 8.0 variants share it.
   */
  private static final String DBA_DEPENDENCIES_V8_B =
                    "' AND o.name = '";

  /**
   * Followed by an enquoted name, so the whole non-privileged text ends as WHERE owner = <schema
   * literal> AND name = <name literal>.
   */
  private static final String DBA_DEPENDENCIES_NONPRIV_B =
                    " AND name = ";

  /**
   * Closes the name literal and drops non-existent referenced objects. For schema S and name N the
   * 8.0 text ends ... AND u.name = 'S' AND o.name = 'N' AND po.type# != 10.
   */
  private static final String DBA_DEPENDENCIES_V8_C =
                    // Ignore dependencies on non-existent types.
                    "' AND po.type# != "
                            + NON_EXISTENT_NUM + " ";

  /*
   * SCOPED queries. These queries return not only the dependents or the
   * dependencies but also the owner and the name of the object. Scoped queries
   * need two placeholders: one for o.type and one for
   * additional filtration expressions.
   */

 private static final String SCOPED_DBA_DEPENDENCIES_V112E =
 "SELECT DECODE( po.type#, "
 + NEXT_OBJECT_NUM + ", 'NEXT OBJECT', "
 + INDEX_NUM + ", 'INDEX', "
 + TABLE_NUM + ", 'TABLE', "
 + CLUSTER_NUM + ", 'CLUSTER',"
 + VIEW_NUM + ", 'VIEW', "
 + SYNONYM_NUM + ", 'SYNONYM', "
 + SEQUENCE_NUM + ", 'SEQUENCE', "
 + PROCEDURE_NUM + ", 'PROCEDURE', "
 + FUNCTION_NUM + ", 'FUNCTION', "
 + PACKAGE_NUM + ", 'PACKAGE', "
 + NON_EXISTENT_NUM + ", 'NON-EXISTENT', " //looks like dependencies can be records for
                                           //completely non-existent types
 + PACKAGE_BODY_NUM + ", 'PACKAGE BODY', "
 + TRIGGER_NUM + ", 'TRIGGER', "
 + TYPE_NUM + ", 'TYPE', "
 + TYPE_BODY_NUM + ", 'TYPE BODY', "
 + "'UNDEFINED'), "
 + "po.name, "
 + "decode(po.linkname, null, pu.name, po.remoteowner), "
 + "'SOFT', "
 + "'REFERENCED', u.name, o.name "
 + " FROM sys.\"_CURRENT_EDITION_OBJ\" o, sys.\"_CURRENT_EDITION_OBJ\" po, sys.dependency$ d, sys.\"_BASE_USER\" u, sys.\"_BASE_USER\" pu "
 + "WHERE o.obj# = d.d_obj# "
 + "AND o.owner# = u.user# "
 + "AND po.obj# = d.p_obj# "
 + "AND u.type# !=2 "
 + "AND pu.type# !=2 "
 + "AND po.owner# = pu.user# "
 + "AND o.type# = %s "
 // Ignore dependencies on non-existent types.
 + "AND po.type# != "
 + NON_EXISTENT_NUM
 + " %s";

  /**
   * Scoped templates add u.name and o.name as columns 5 and 6, which getOwner and getName read.
   * The first %s takes the o.type# value and the second takes extra filter text placed after the
   * non-existent filter. getScopedDbaDependencies returns the template unfilled, so both
   * placeholders must be replaced before it runs. This 12.0 form reads sys.obj$ and has no
   * u.type#/pu.type# filter.
   */
  private static final String SCOPED_DBA_DEPENDENCIES_V12 =
                    "SELECT DECODE( po.type#, "
                            + NEXT_OBJECT_NUM + ", 'NEXT OBJECT', "
                            + INDEX_NUM + ", 'INDEX', "
                            + TABLE_NUM + ", 'TABLE', "
                            + CLUSTER_NUM + ", 'CLUSTER',"
                            + VIEW_NUM + ", 'VIEW', "
                            + SYNONYM_NUM + ", 'SYNONYM', "
                            + SEQUENCE_NUM + ", 'SEQUENCE', "
                            + PROCEDURE_NUM + ", 'PROCEDURE', "
                            + FUNCTION_NUM + ", 'FUNCTION', "
                            + PACKAGE_NUM + ", 'PACKAGE', "
                            + NON_EXISTENT_NUM + ", 'NON-EXISTENT', " //looks like dependencies can be records for
                                        // completely non-existent types
                            + PACKAGE_BODY_NUM + ", 'PACKAGE BODY', "
                            + TRIGGER_NUM + ", 'TRIGGER', "
                            + TYPE_NUM + ", 'TYPE', "
                            + TYPE_BODY_NUM + ", 'TYPE BODY', "
                            + "'UNDEFINED'), "
                            + "po.name, "
                            + "decode(po.linkname, null, pu.name, po.remoteowner), "
                            + "'SOFT', "
                            + "'REFERENCED', u.name, o.name "
                            + " FROM sys.obj$ o, sys.obj$ po, sys.dependency$ d, sys.\"_BASE_USER\" u, sys.\"_BASE_USER\" pu "
                            + "WHERE o.obj# = d.d_obj# "
                            + "AND o.owner# = u.user# "
                            + "AND po.obj# = d.p_obj# "
                            + "AND po.owner# = pu.user# "
                            + "AND o.type# = %s "
                            // Ignore dependencies on non-existent types.
                            + "AND po.type# != "
                            + NON_EXISTENT_NUM
                            + " %s";

  /**
   * Template for 8.0 and later below 12.0 with editions off; it has the same columns as the 12.0
   * form but joins sys.user$ instead of _BASE_USER.
   */
  private static final String SCOPED_DBA_DEPENDENCIES_V8 =
                    "SELECT DECODE( po.type#, "
                            + NEXT_OBJECT_NUM + ", 'NEXT OBJECT', "
                            + INDEX_NUM + ", 'INDEX', "
                            + TABLE_NUM + ", 'TABLE', "
                            + CLUSTER_NUM + ", 'CLUSTER',"
                            + VIEW_NUM + ", 'VIEW', "
                            + SYNONYM_NUM + ", 'SYNONYM', "
                            + SEQUENCE_NUM + ", 'SEQUENCE', "
                            + PROCEDURE_NUM + ", 'PROCEDURE', "
                            + FUNCTION_NUM + ", 'FUNCTION', "
                            + PACKAGE_NUM + ", 'PACKAGE', "
                            + NON_EXISTENT_NUM + ", 'NON-EXISTENT', " //looks like dependencies can be records for
                                        // completely non-existent types
                            + PACKAGE_BODY_NUM + ", 'PACKAGE BODY', "
                            + TRIGGER_NUM + ", 'TRIGGER', "
                            + TYPE_NUM + ", 'TYPE', "
                            + TYPE_BODY_NUM + ", 'TYPE BODY', "
                            + "'UNDEFINED'), "
                            + "po.name, "
                            + "decode(po.linkname, null, pu.name, po.remoteowner), "
                            + "'SOFT', "
                            + "'REFERENCED', u.name, o.name "
                            + " FROM sys.obj$ o, sys.obj$ po, sys.dependency$ d, sys.user$ u, sys.user$ pu "
                            + "WHERE o.obj# = d.d_obj# "
                            + "AND o.owner# = u.user# "
                            + "AND po.obj# = d.p_obj# "
                            + "AND po.owner# = pu.user# "
                            + "AND o.type# = %s "
                            // Ignore dependencies on non-existent types.
                            + "AND po.type# != "
                            + NON_EXISTENT_NUM
                            + " %s";

 //And we have a different set of dependency queries for dependents.

 private static final String DBA_DEPENDENTS_V112E_A =
 "SELECT DECODE( o.type#, "
 + NEXT_OBJECT_NUM + ", 'NEXT OBJECT', "
 + INDEX_NUM + ", 'INDEX', "
 + TABLE_NUM + ", 'TABLE', "
 + CLUSTER_NUM + ", 'CLUSTER',"
 + VIEW_NUM + ", 'VIEW', "
 + SYNONYM_NUM + ", 'SYNONYM', "
 + SEQUENCE_NUM + ", 'SEQUENCE', "
 + PROCEDURE_NUM + ", 'PROCEDURE', "
 + FUNCTION_NUM + ", 'FUNCTION', "
 + PACKAGE_NUM + ", 'PACKAGE', "
 + NON_EXISTENT_NUM + ", 'NON-EXISTENT', "
 + PACKAGE_BODY_NUM + ", 'PACKAGE BODY', "
 + TRIGGER_NUM + ", 'TRIGGER', "
 + TYPE_NUM + ", 'TYPE', "
 + TYPE_BODY_NUM + ", 'TYPE BODY', "
 + "'UNDEFINED'), "
 + "o.name, "
 + "u.name, "
 + "'SOFT', "
 + "'REFERENCED' "
 + "FROM sys.\"_CURRENT_EDITION_OBJ\" o, sys.\"_CURRENT_EDITION_OBJ\" po, sys.dependency$ d, sys.\"_BASE_USER\" u, sys.\"_BASE_USER\" pu "
 + "WHERE o.obj# = d.d_obj# "
 + "AND o.owner# = u.user# "
 + "AND po.obj# = d.p_obj# "
 + "AND u.type# !=2 "
 + "AND pu.type# !=2 "
 + "AND po.owner# = pu.user# "
 + "AND po.type# = ";

  /**
   * Dependents queries swap the roles: o is the dependent whose type, name and owner are returned,
   * and po is the source object. po is matched by the type code appended right after this text,
   * then by owner and name through the _B and _C fragments. The dependent's owner comes straight
   * from u.name, with no link-name decode.
   */
  private static final String DBA_DEPENDENTS_V12_A =
                    "SELECT DECODE( o.type#, "
                            + NEXT_OBJECT_NUM + ", 'NEXT OBJECT', "
                            + INDEX_NUM + ", 'INDEX', "
                            + TABLE_NUM + ", 'TABLE', "
                            + CLUSTER_NUM + ", 'CLUSTER',"
                            + VIEW_NUM + ", 'VIEW', "
                            + SYNONYM_NUM + ", 'SYNONYM', "
                            + SEQUENCE_NUM + ", 'SEQUENCE', "
                            + PROCEDURE_NUM + ", 'PROCEDURE', "
                            + FUNCTION_NUM + ", 'FUNCTION', "
                            + PACKAGE_NUM + ", 'PACKAGE', "
                            + NON_EXISTENT_NUM + ", 'NON-EXISTENT', "
                            + PACKAGE_BODY_NUM + ", 'PACKAGE BODY', "
                            + TRIGGER_NUM + ", 'TRIGGER', "
                            + TYPE_NUM + ", 'TYPE', "
                            + TYPE_BODY_NUM + ", 'TYPE BODY', "
                            + "'UNDEFINED'), "
                            + "o.name, "
                            + "u.name, "
                            + "'SOFT', "
                            + "'REFERENCED' "
                            + "FROM sys.obj$ o, sys.obj$ po, sys.dependency$ d, sys.\"_BASE_USER\" u, sys.\"_BASE_USER\" pu "
                            + "WHERE o.obj# = d.d_obj# "
                            + "AND o.owner# = u.user# "
                            + "AND po.obj# = d.p_obj# "
                            + "AND po.owner# = pu.user# "
                            + "AND po.type# = ";

  /**
   * Dependents query for 8.0 and later below 12.0 with editions off; it joins sys.user$.
   */
  private static final String DBA_DEPENDENTS_V8_A =
                    "SELECT DECODE( o.type#, "
                            + NEXT_OBJECT_NUM + ", 'NEXT OBJECT', "
                            + INDEX_NUM + ", 'INDEX', "
                            + TABLE_NUM + ", 'TABLE', "
                            + CLUSTER_NUM + ", 'CLUSTER',"
                            + VIEW_NUM + ", 'VIEW', "
                            + SYNONYM_NUM + ", 'SYNONYM', "
                            + SEQUENCE_NUM + ", 'SEQUENCE', "
                            + PROCEDURE_NUM + ", 'PROCEDURE', "
                            + FUNCTION_NUM + ", 'FUNCTION', "
                            + PACKAGE_NUM + ", 'PACKAGE', "
                            + NON_EXISTENT_NUM + ", 'NON-EXISTENT', "
                            + PACKAGE_BODY_NUM + ", 'PACKAGE BODY', "
                            + TRIGGER_NUM + ", 'TRIGGER', "
                            + TYPE_NUM + ", 'TYPE', "
                            + TYPE_BODY_NUM + ", 'TYPE BODY', "
                            + "'UNDEFINED'), "
                            + "o.name, "
                            + "u.name, "
                            + "'SOFT', "
                            + "'REFERENCED' "
                            + "FROM sys.obj$ o, sys.obj$ po, sys.dependency$ d, sys.user$ u, sys.user$ pu "
                            + "WHERE o.obj# = d.d_obj# "
                            + "AND o.owner# = u.user# "
                            + "AND po.obj# = d.p_obj# "
                            + "AND po.owner# = pu.user# "
                            + "AND po.type# = ";

  /**
   * Matches the source owner the way the dependency queries derive the referenced owner: pu.name
   * for a local object, or po.remoteowner when po.linkname is set. It then opens the schema
   * literal.
   */
  private static final String DBA_DEPENDENTS_V8_B =
                    " AND decode(po.linkname, null, pu.name, po.remoteowner) = '";

  /**
   * Non-privileged dependents query. The source is matched as referenced_owner and referenced_name
   * and the dependent's type, name and owner are returned, so the type code passed to
   * getDbaDependents is not used here.
   */
  private static final String DBA_DEPENDENTS_NONPRIV_A =
                    "SELECT type, name, owner, "
                            + "'SOFT', "
                            + "'REFERENCED' "
                            + "FROM dba_dependencies "
                            + " where referenced_owner = ";

  /**
   * Closes the schema literal and opens the source-name literal.
   */
  private static final String DBA_DEPENDENTS_V8_C =
                    "' AND po.name = '";

  private static final String DBA_DEPENDENTS_NONPRIV_B =
                    " AND referenced_name = ";

  /**
   * Closes the name literal and sorts by column 1, the dependent's type label, so rows of one type
   * come out together.
   */
  private static final String DBA_DEPENDENTS_V8_D =
                    "' ORDER BY 1 ";

  /************************** Oracle 7 dependencies ***************************/

  private static final String DBA_DEPENDENCIES_V7_A =
  "SELECT DECODE( po.type, "
  + NEXT_OBJECT_NUM + ", 'NEXT OBJECT', "
  + INDEX_NUM + ", 'INDEX', "
  + TABLE_NUM + ", 'TABLE', "
  + CLUSTER_NUM + ", 'CLUSTER',"
  + VIEW_NUM + ", 'VIEW', "
  + SYNONYM_NUM + ", 'SYNONYM', "
  + SEQUENCE_NUM + ", 'SEQUENCE', "
  + PROCEDURE_NUM + ", 'PROCEDURE', "
  + FUNCTION_NUM + ", 'FUNCTION', "
  + PACKAGE_NUM + ", 'PACKAGE', "
  + NON_EXISTENT_NUM + ", 'NON-EXISTENT', " //looks like dependencies can be records for
                                            //completely non-existent types
  + PACKAGE_BODY_NUM + ", 'PACKAGE BODY', "
  + TRIGGER_NUM + ", 'TRIGGER', "
  + TYPE_NUM + ", 'TYPE', "
  + TYPE_BODY_NUM + ", 'TYPE BODY', "
  + "'UNDEFINED'), "
  + "po.name, "
  + "decode(po.linkname, null, pu.name, po.remoteowner), "
  + "'SOFT', "
  + "'REFERENCED' "
  + "FROM sys.obj$ o, sys.obj$ po, sys.dependency$ d, sys.user$ u, sys.user$ pu "
  + "WHERE o.obj# = d.d_obj# "
  + "AND o.owner# = u.user# "
  + "AND po.obj# = d.p_obj# "
  + "AND po.owner# = pu.user# "
  + "AND u.name = '";

  /**
   * Oracle 7 fragments mirror the 8.0 ones, except that the dictionary column is type rather than
   * type#, so the two sets cannot be mixed.
   */
  private static final String DBA_DEPENDENCIES_V7_B =
                    "' AND o.name = '";
  /**
   * Drops non-existent referenced objects using the Oracle 7 type column.
   */
  private static final String DBA_DEPENDENCIES_V7_C =
                   "' AND po.type != "
                    + NON_EXISTENT_NUM + " ";

  //scoped version

  private static final String SCOPED_DBA_DEPENDENCIES_V7 =
                    "SELECT DECODE( po.type, "
                            + NEXT_OBJECT_NUM + ", 'NEXT OBJECT', "
                            + INDEX_NUM + ", 'INDEX', "
                            + TABLE_NUM + ", 'TABLE', "
                            + CLUSTER_NUM + ", 'CLUSTER',"
                            + VIEW_NUM + ", 'VIEW', "
                            + SYNONYM_NUM + ", 'SYNONYM', "
                            + SEQUENCE_NUM + ", 'SEQUENCE', "
                            + PROCEDURE_NUM + ", 'PROCEDURE', "
                            + FUNCTION_NUM + ", 'FUNCTION', "
                            + PACKAGE_NUM + ", 'PACKAGE', "
                            + NON_EXISTENT_NUM + ", 'NON-EXISTENT', " //looks like dependencies can be records
                                        // for completely non-existent types
                            + PACKAGE_BODY_NUM + ", 'PACKAGE BODY', "
                            + TRIGGER_NUM + ", 'TRIGGER', "
                            + TYPE_NUM + ", 'TYPE', "
                            + TYPE_BODY_NUM + ", 'TYPE BODY', "
                            + "'UNDEFINED'), "
                            + "po.name, "
                            + "decode(po.linkname, null, pu.name, po.remoteowner), "
                            + "'SOFT', "
                            + "'REFERENCED', u.name, o.name"
                            + " FROM sys.obj$ o, sys.obj$ po, sys.dependency$ d, sys.user$ u, sys.user$ pu "
                            + "WHERE o.obj# = d.d_obj# "
                            + "AND o.owner# = u.user# "
                            + "AND po.obj# = d.p_obj# "
                            + "AND po.owner# = pu.user# "
                            + "AND o.type = %s "
                            // Ignore dependencies on non-existent types.
                            + "AND po.type != "
                            + NON_EXISTENT_NUM
                            + " %s";

  /**
   * Oracle 7 dependents query; it has the same shape as the 8.0 one but filters on po.type.
   */
  private static final String DBA_DEPENDENTS_V7_A =
                    "SELECT DECODE( o.type, "
                            + NEXT_OBJECT_NUM + ", 'NEXT OBJECT', "
                            + INDEX_NUM + ", 'INDEX', "
                            + TABLE_NUM + ", 'TABLE', "
                            + CLUSTER_NUM + ", 'CLUSTER',"
                            + VIEW_NUM + ", 'VIEW', "
                            + SYNONYM_NUM + ", 'SYNONYM', "
                            + SEQUENCE_NUM + ", 'SEQUENCE', "
                            + PROCEDURE_NUM + ", 'PROCEDURE', "
                            + FUNCTION_NUM + ", 'FUNCTION', "
                            + PACKAGE_NUM + ", 'PACKAGE', "
                            + NON_EXISTENT_NUM + ", 'NON-EXISTENT', "
                            + PACKAGE_BODY_NUM + ", 'PACKAGE BODY', "
                            + TRIGGER_NUM + ", 'TRIGGER', "
                            + TYPE_NUM + ", 'TYPE', "
                            + TYPE_BODY_NUM + ", 'TYPE BODY', "
                            + "'UNDEFINED'), "
                            + "o.name, "
                            + "u.name, "
                            + "'SOFT', "
                            + "'REFERENCED' "
                            + "FROM sys.obj$ o, sys.obj$ po, sys.dependency$ d, sys.user$ u, sys.user$ pu "
                            + "WHERE o.obj# = d.d_obj# "
                            + "AND o.owner# = u.user# "
                            + "AND po.obj# = d.p_obj# "
                            + "AND po.owner# = pu.user# "
                            + "AND po.type = ";

 /**
  * Oracle 7 owner match, closing literal and ORDER BY; these have the same text as the 8.0
  * fragments, and getDbaDependents uses them only on the pre-8.0 branch.
  */
 private static final String DBA_DEPENDENTS_V7_B =
	                   " AND decode(po.linkname, null, pu.name, po.remoteowner) = '";

 private static final String DBA_DEPENDENTS_V7_C =
                    "' AND po.name = '";

 private static final String DBA_DEPENDENTS_V7_D =
                    "' ORDER BY 1 ";

// Owner of the object, prepended to its dependencies.

private static final String DBA_DEPENDENCIES_AND_OWNER_V8_A =
                    "SELECT 'USER', '";
 /**
  * Closes the schema literal opened by the _A fragment and fills the other columns so this row
  * lines up with the five columns after UNION: the schema lands in the name column, the schema
  * column is NULL, the hardness is 'HARD' and the reason is 'OWNER'. UNION also removes duplicate
  * rows from the combined result.
  */
 private static final String DBA_DEPENDENCIES_AND_OWNER_V8_B =
                    "', NULL, 'HARD', 'OWNER' FROM DUAL UNION ";

/**
 * Same text as the 8.0 owner fragments; getDbaDependenciesAndOwner chooses between the two pairs
 * by version.
 */
private static final String DBA_DEPENDENCIES_AND_OWNER_V7_A =
                    "SELECT 'USER', '";
 private static final String DBA_DEPENDENCIES_AND_OWNER_V7_B =
                    "', NULL, 'HARD', 'OWNER' FROM DUAL UNION ";

 /**
  * Used for version and option checks and for every statement. When it is null, initialize returns
  * null and the index checks return false.
  */
 private EMConnection m_conn = null;

  /**
   * Only keeps the connection; no SQL runs until execute or initialize is called.
   */
  public DependQuery(EMConnection conn)
  {
    this.m_conn= conn;
  }

  /**
   * Returns 0 when the connection reports exactly this version string, 1 when it differs but
   * isVersionEqualOrHigher holds, and -1 otherwise, so callers test >= 0 for "at least". For
   * example, a database reporting 11.2 compared with 12.0 gives -1, and the builders fall through
   * to their 8.0 branch.
   */
  public int compareDBVersionTo(String version)
  {
    int ret = 0;
    if (m_conn.getDBVersion().equals(version))
      ret = 0;
    else if (m_conn.isVersionEqualOrHigher(version))
      ret = 1;
    else
      ret = -1;
    return ret;
  }

  /**
   * The query builders test this before any version, so the edition-aware dictionary views win
   * over the 12.0 ones whenever it returns true; getScopedDbaDependencies tests it only when
   * bGrEq80 is true.
   */
  protected boolean editionsEnabled()
  {
    // option bit for editions support
    return m_conn.isOptionSupported((short) 25);
  }

  // Checks for the additional dba apps privileges available to the connection
  public boolean connHasAdditionalDbappsPrivs() {
      // A null connection counts as lacking the privileges, so every builder with a privilege
      // branch then takes the dba_dependencies text.
      return (m_conn!=null && m_conn.hasAdditionalDbappsPrivs());
  }

  // Doubles single quotes so the value can be embedded in a SQL string literal.
  private static String escapeLiteral(String value)
  {
    // For example, O'BRIEN becomes O''BRIEN, which stays one literal between the surrounding
    // quotes. A null value passes through, and string concatenation then inserts the text null.
    return value == null ? null : value.replace("'", "''");
  }
  
  /*
   * This version of getDbaDependencies is little complicated since it has
   * to handle editions.
   */
  String getDbaDependencies(String name, String schema)
  {
    String sqlString ="";
    // Branch order matters: privileges first, then editions, then version, so a non-privileged
    // connection always gets the dba_dependencies text whatever the version or options. Only that
    // branch runs the names through SimpleSQLName and enquoteLiteral; the others embed them with
    // escapeLiteral between the fragments' own quotes.
    if (!connHasAdditionalDbappsPrivs()) // Use dba_dependencies sourced query if the connection
                            // lacks the additional privileges
      sqlString = (DBA_DEPENDENCIES_NONPRIV_A + SQLCheckUtil.enquoteLiteral((SQLCheckUtil.SimpleSQLName(schema)))
            + DBA_DEPENDENCIES_NONPRIV_B + SQLCheckUtil.enquoteLiteral(SQLCheckUtil.SimpleSQLName(name)));
    else if (editionsEnabled()) {
      // Assembled as _A + schema + V8_B + name + V8_C; the editions, 12.0 and 8.0 variants share
      // the _B and _C fragments because all of them use the type# column.
      sqlString = (DBA_DEPENDENCIES_V112E_A + escapeLiteral(schema) + DBA_DEPENDENCIES_V8_B + escapeLiteral(name) + DBA_DEPENDENCIES_V8_C);
    }
    else if (compareDBVersionTo("12.0") >= 0) {
        sqlString = (DBA_DEPENDENCIES_V12_A + escapeLiteral(schema) + DBA_DEPENDENCIES_V8_B + escapeLiteral(name) + DBA_DEPENDENCIES_V8_C);
    }
    else if (compareDBVersionTo("8.0") >= 0)
        sqlString = (DBA_DEPENDENCIES_V8_A + escapeLiteral(schema) + DBA_DEPENDENCIES_V8_B + escapeLiteral(name) + DBA_DEPENDENCIES_V8_C);
    else
        sqlString = (DBA_DEPENDENCIES_V7_A + escapeLiteral(schema) + DBA_DEPENDENCIES_V7_B + escapeLiteral(name) + DBA_DEPENDENCIES_V7_C);
    return sqlString;
  }

  // Same as getDbaDependencies, but with SELECT DISTINCT for the privileged queries
  String getDbaDependencies1(String name, String schema)
  {
    String sqlString ="";
    if (!connHasAdditionalDbappsPrivs()) // Use dba_dependencies sourced query if the connection
                            // lacks the additional privileges
      sqlString = (DBA_DEPENDENCIES_NONPRIV_A + SQLCheckUtil.enquoteLiteral((SQLCheckUtil.SimpleSQLName(schema)))
            + DBA_DEPENDENCIES_NONPRIV_B + SQLCheckUtil.enquoteLiteral(SQLCheckUtil.SimpleSQLName(name)));
    else if (editionsEnabled()) {
      // substring(7) removes the leading "SELECT " (six letters and a space) from the shared text
      // so DISTINCT can be inserted, giving SELECT DISTINCT DECODE( ...; the non-privileged branch
      // above is not given DISTINCT.
      sqlString = "SELECT DISTINCT " + (DBA_DEPENDENCIES_V112E_A.substring(7) + escapeLiteral(schema) + DBA_DEPENDENCIES_V8_B + escapeLiteral(name) + DBA_DEPENDENCIES_V8_C);
    }
    else if (compareDBVersionTo("12.0") >= 0) {
        sqlString = "SELECT DISTINCT " + (DBA_DEPENDENCIES_V12_A.substring(7) + escapeLiteral(schema) + DBA_DEPENDENCIES_V8_B + escapeLiteral(name) + DBA_DEPENDENCIES_V8_C);
    }
    else if (compareDBVersionTo("8.0") >= 0) {
        sqlString = "SELECT DISTINCT " + (DBA_DEPENDENCIES_V8_A.substring(7) + escapeLiteral(schema) + DBA_DEPENDENCIES_V8_B + escapeLiteral(name) + DBA_DEPENDENCIES_V8_C);
    }
    else {
    sqlString = "SELECT DISTINCT " + (DBA_DEPENDENCIES_V7_A.substring(7) + escapeLiteral(schema) + DBA_DEPENDENCIES_V7_B + escapeLiteral(name) + DBA_DEPENDENCIES_V7_C);
    }
    return sqlString;
  }

  /*
   * Returns the scoped dependencies query matching the database version and
   * edition support.
   */
  String getScopedDbaDependencies(boolean bGrEq80)
  {
    // bGrEq80 takes the place of the 8.0 version test, so the caller decides which side applies;
    // when it is false, the Oracle 7 template is returned without checking editions. There is no
    // privilege branch, so every result reads the sys dictionary tables.
    String sqlString ="";
    if (bGrEq80) {
      if (editionsEnabled()) {
        sqlString = (SCOPED_DBA_DEPENDENCIES_V112E);
      }
      else if (compareDBVersionTo("12.0") >= 0) {
        sqlString = (SCOPED_DBA_DEPENDENCIES_V12);
      }
      else
        sqlString = (SCOPED_DBA_DEPENDENCIES_V8);
    }
    else
        sqlString = (SCOPED_DBA_DEPENDENCIES_V7);
    return sqlString;
  }

  /*
   * Returns the dependents query matching the connection privileges,
   * edition support and database version.
   */
  String getDbaDependents(String name, String schema, String typenum)
  {
    // typenum is appended without quotes after po.type# = (or po.type =), so it must be a numeric
    // code such as a *_NUM string. With typenum "4", schema S and name N on 8.0, the text ends ...
    // po.type# = 4 AND decode(po.linkname, null, pu.name, po.remoteowner) = 'S' AND po.name = 'N'
    // ORDER BY 1.
    String sqlString ="";
    if (!connHasAdditionalDbappsPrivs()) // Use dba_dependencies sourced query if the connection
                            // lacks the additional privileges
      sqlString = (DBA_DEPENDENTS_NONPRIV_A + SQLCheckUtil.enquoteLiteral((SQLCheckUtil.SimpleSQLName(schema)))
              + DBA_DEPENDENTS_NONPRIV_B + SQLCheckUtil.enquoteLiteral(SQLCheckUtil.SimpleSQLName(name)));
    else if (editionsEnabled()) {
        sqlString = (DBA_DEPENDENTS_V112E_A + typenum + DBA_DEPENDENTS_V8_B + escapeLiteral(schema)
                + DBA_DEPENDENTS_V8_C + escapeLiteral(name)
                + DBA_DEPENDENTS_V8_D);
    }
    else if (compareDBVersionTo("12.0") >= 0) {
        sqlString = (DBA_DEPENDENTS_V12_A + typenum + DBA_DEPENDENTS_V8_B + escapeLiteral(schema)
                + DBA_DEPENDENTS_V8_C + escapeLiteral(name)
                + DBA_DEPENDENTS_V8_D);
    }
    else if (compareDBVersionTo("8.0") >= 0)
        sqlString = (DBA_DEPENDENTS_V8_A + typenum + DBA_DEPENDENTS_V8_B + escapeLiteral(schema)
                + DBA_DEPENDENTS_V8_C + escapeLiteral(name)
                + DBA_DEPENDENTS_V8_D);
    else
        sqlString = (DBA_DEPENDENTS_V7_A + typenum + DBA_DEPENDENTS_V7_B + escapeLiteral(schema)
                + DBA_DEPENDENTS_V7_C + escapeLiteral(name) + DBA_DEPENDENTS_V7_D);
    return sqlString;
  }

  /*
   * Return a query listing the owning user of the object followed by
   * the dependencies of the object.
   */
  String getDbaDependenciesAndOwner(String name, String schema)
  {
    // For schema S, this yields SELECT 'USER', 'S', NULL, 'HARD', 'OWNER' FROM DUAL UNION followed
    // by the full getDbaDependencies text, which applies its own privilege, editions and version
    // choice. The version test here only picks between two owner fragment pairs that hold the same
    // text.
    String sqlString ="";
    if (compareDBVersionTo("8.0") >= 0)
        sqlString = (DBA_DEPENDENCIES_AND_OWNER_V8_A + escapeLiteral(schema)
            + DBA_DEPENDENCIES_AND_OWNER_V8_B + getDbaDependencies(name, schema));
    else
        sqlString = (DBA_DEPENDENCIES_AND_OWNER_V7_A + escapeLiteral(schema)
            + DBA_DEPENDENCIES_AND_OWNER_V7_B + getDbaDependencies(name, schema));
    return sqlString;
  }

  /**
   * Records the source object and sets DEPENDENCIES; no SQL runs here, and the rows still come
   * from a later execute call.
   */
  public void getDependencies(String name, String schema) throws AdminObjectException
  {
    m_srcName = name;
    m_srcSchema = schema;
    m_depDirection = DEPENDENCIES;
  }

  /**
   * Same as getDependencies but sets DEPENDENTS; it also runs no query.
   */
  public void getDependents(String name, String schema) throws AdminObjectException
  {
    m_srcName = name;
    m_srcSchema = schema;
    m_depDirection = DEPENDENTS;
  }

  /**
   * Form without bind parameters; initialize then binds nothing, so the SQL must contain no ?
   * markers.
   */
  protected void execute(String sql) throws AdminObjectException
  {
    execute(sql,
            null);
  }

  /**
   * Replaces any earlier rows and rewinds the cursor to -1, so iteration starts again at the first
   * row of the new result.
   */
  protected void execute(String sql,
                         String[] parameters) throws AdminObjectException
  {
    m_resultSet = initialize(sql,
                             parameters);
    m_rowCount = m_resultSet.length;
    m_currentRow = -1;
  }

  protected void execute(String[] sqls) throws AdminObjectException
  {
    execute(sqls,
            (String[][]) null);
  }

  /**
   * Runs each non-empty query in order and joins their rows into one result; an empty string skips
   * that slot. parameters[i] is matched by the index in sqls, not by how many queries have run,
   * and a missing or null entry runs the query unbound. Example: sqls {A, "", B}, where A returns
   * 2 rows and B returns 3, gives 5 rows, with A's rows at 0-1 and B's at 2-4.
   */
  protected void execute(String[] sqls,
                         String[][] parameters) throws AdminObjectException
  {
    String sql = null;
    String[][] result = null;
    // Sized for every entry, but only the first nonEmptySqlCount slots are filled, packed without
    // gaps because skipped entries do not advance the index.
    String[][][] resultArray = new String[sqls.length][][];
    int nonEmptySqlCount = 0;
    int resultSetRows = 0;
    for (int i = 0; i < sqls.length; i++)
    {
      sql = sqls[i];
      if (sql.equals(""))
        continue;
      // The length check lets the caller pass fewer parameter arrays than queries; the later
      // queries then run unbound.
      if (parameters != null && i < parameters.length && parameters[i] != null)
        result = initialize(sql, parameters[i]);
      else
        result = initialize(sql, null);
      resultArray[nonEmptySqlCount] = result;
      resultSetRows += result.length;
      nonEmptySqlCount++;
    }
    // The second pass copies row references into one array of the combined size, keeping query
    // order and, within each query, row order.
    m_resultSet = new String[resultSetRows][];
    int resultSetIndex = 0;
    for (int i = 0; i < nonEmptySqlCount; i++)
    {
      result = resultArray[i];
      for (int j = 0; j < result.length; j++)
      {
        m_resultSet[resultSetIndex + j] = result[j];
      }
      resultSetIndex += result.length;
    }
    // Resetting the cursor after the merge makes the next nextDependency start at row 0 of the
    // combined rows.
    m_rowCount = m_resultSet.length;
    m_currentRow = -1;
  }

  /**
   * Marks for the rest of this instance's life that the object cannot have dependencies;
   * canHaveDependencies then returns false.
   */
  protected void setNoDependencies()
  {
    m_noDependencies = true;
  }

  protected void setNoDependents()
  {
    m_noDependents = true;
  }

  public final boolean canHaveDependencies()
  {
    return !m_noDependencies;
  }

  public final boolean canHaveDependents()
  {
    return !m_noDependents;
  }

  public final int getDependDirection()
  { return m_depDirection; }

  public static String getQuerySourceType()
  { return ""; }

  public final String getQuerySourceSchema()
  { return m_srcSchema; }

  public final String getQuerySourceName()
  { return m_srcName; }

  /**
   * Advances first and then tests, so the first call moves from -1 to row 0. With zero rows, that
   * first call compares 0 with 0 and returns false.
   */
  public boolean nextDependency()
  {
    if (m_resultSet == null)
      return false;
    else
    {
      m_currentRow++;
      if (m_currentRow == m_rowCount)
        return false;
      return true;
    }
  }

  public String getDepType()
  {
    // Column 0 holds the type text: a DECODE label, the view's type column for non-privileged
    // queries, or 'USER' for the owner row.
    return m_resultSet[m_currentRow][0];
  }

  public String getDepName()
  {
    // Column 1 holds the object name; for the owner row it holds the schema placed there by the
    // owner fragment.
    return m_resultSet[m_currentRow][1];
  }

  public String getDepSchema()
  {
    // Column 2 holds the owner; ResultSet.getString returns null for the owner row's NULL.
    return m_resultSet[m_currentRow][2];
  }

  // allow fast code path check instead of getDepHardness().equals("HARD");
  public boolean isDepHard()
  {
    // Every query here fills column 3 with 'SOFT', except the owner row, which has 'HARD'.
    return m_resultSet[m_currentRow][3].equals("HARD");
  }

  public String getDepHardness()
  {
    return m_resultSet[m_currentRow][3];
  }

  public String getDepReason()
  {
    // Column 4 holds 'REFERENCED' for dependency rows and 'OWNER' for the owner row.
    return m_resultSet[m_currentRow][4];
  }

  public String getFKConstraintName()
  {
    // Rows from the queries built here have either five or seven columns, so five-column rows
    // return null and longer rows return whatever is in column 5.
    if (m_resultSet[m_currentRow].length > 5){
        return m_resultSet[m_currentRow][5];
    } else
    	return null;
  }

  /**
   * Always false at this level.
   */
  public boolean isConstrRelevant()
  { return false; }

  /**
   * Columns 5 and 6 exist only in rows from the scoped templates (u.name, o.name); on five-column
   * rows, these reads throw ArrayIndexOutOfBoundsException.
   */
  public String getOwner()
  { return m_resultSet[m_currentRow][5]; }

  public String getName()
  { return m_resultSet[m_currentRow][6]; }

  /**
   * Translates a VXX_TYPE_* code into the *_NUM string used in the SQL: VXX_TYPE_VIEW 17 gives "4"
   * and VXX_TYPE_PACKAGE_BODY 6 gives "11". Any other input reaches the empty default and returns
   * null.
   */
  private static String getDBTypeNumForDBObjectQuery(int vxxType)
  {
    String typeStr = null;
    switch(vxxType)
    {
      case VXX_TYPE_FUNCTION:
        typeStr = FUNCTION_NUM;
        break;
      case VXX_TYPE_PACKAGE_BODY:
        typeStr = PACKAGE_BODY_NUM;
        break;
      case VXX_TYPE_PROCEDURE:
        typeStr = PROCEDURE_NUM;
        break;
      case VXX_TYPE_TRIGGER:
        typeStr = TRIGGER_NUM;
        break;
      case VXX_TYPE_VIEW:
        typeStr = VIEW_NUM;
        break;
      default:
    }
    return typeStr;
  }

  /*
   * Runs the query with the given bind parameters and returns its rows as
   * a two dimensional string array. Called from execute and also from
   * showdep subclasses.
   */

  public String[][] initialize(String sql,
                               String[] parameters) throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    // Returns null rather than an empty array when no connection is set.
    if (m_conn == null)
    {
      return null;
    }
    Vector vecResult = new Vector();
    // Starts as an empty array, so a query that returns no rows gives length 0.
    String strResult[][] = new String[0][];
    try
    {
      stmt = m_conn.prepareStatement(sql);
      // Binds by position starting at 1, and a null entry is bound as the empty string, so the ?
      // markers in sql must match parameters.length.
      if (parameters != null && parameters.length > 0)
      {
        for (int i = 0; i < parameters.length; i++)
        {
          stmt.setString(i+1,
                         parameters[i] != null ? parameters[i] : "");
        }
      }
      result = stmt.executeQuery();
      ResultSetMetaData resultMetaData = result.getMetaData();
      while (result.next())
      {
        // Each row is read into a one-row 2D array and stored in the raw Vector, which the
        // class-level unchecked suppression covers; only row [0] is kept later. A SQL NULL column
        // becomes a Java null.
        String[][] strTemp = new String[1][resultMetaData.getColumnCount()];
        for (int i = 0; i < resultMetaData.getColumnCount(); i++)
          strTemp[0][i] = result.getString(i + 1);
        vecResult.addElement(strTemp);
      }
      // Copies the rows into an array of the exact size, in query order.
      strResult = new String[vecResult.size()][];
      for (int i = 0; i < vecResult.size(); i++)
      {
        String[][] strTemp = (String[][]) vecResult.elementAt(i);
        strResult[i] = strTemp[0];
      }
    }
    catch (SQLException e)
    {
        // SQL errors surface as AdminObjectException carrying only the driver message; the
        // SQLException itself is not attached.
        throw new AdminObjectException("Failed to initialize depend object: " +
                                      e.getMessage());
    }
    finally
    {
        // Runs whether the query succeeds or throws, so the statement and result set are passed to
        // JDBCUtil.close in both cases.
        JDBCUtil.close(stmt, result);
    }
    return strResult;
  }

  /*
   * Checks whether the index is partitioned. Always false before Oracle 8.
   */

  protected boolean checkIndexPartitioned(String name,
                                          String schema) throws AdminObjectException
  {
    // Without a connection, the index counts as not partitioned.
    if (m_conn == null)
      return false;
    String sql = "SELECT partitioned FROM sys.dba_indexes WHERE owner=? AND index_name=?";
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      // The version test is inside try, so the finally block still runs, with both handles null,
      // when this returns early.
      if (compareDBVersionTo("8.0") < 0)
        return false;
      stmt = m_conn.prepareStatement(sql);
      stmt.setString(1, schema);
      stmt.setString(2, name);
      result = stmt.executeQuery();
      // True only when a row exists and its first column is exactly YES; no row, NULL or any other
      // value gives false.
      if (result.next() && "YES".equals(result.getString(1)))
        return true;
      else
        return false;
    }
    catch (SQLException e)
    {
      throw new AdminObjectException("Failed to initialize depend object: " + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * Checks whether the index has a tablespace. For partitioned indexes
   * (Oracle 8 and later) the default tablespace of the partitioned index
   * is checked instead.
   */
  protected boolean checkIndexType(String name,
                                   String schema,
                                   boolean partitioned) throws AdminObjectException
  {
    if (m_conn == null)
      return false;
    PreparedStatement stmt = null;
    ResultSet result = null;
    String tablespace = null;
    String sql;
    // Owner is bound first and index name second in every branch below.
    String condition = " WHERE owner=? AND index_name=?";
    try
    {
	  // The Oracle 7 branch ignores the partitioned flag and always reads dba_indexes.
	  if (compareDBVersionTo("8.0") < 0){
		// Oracle 7
        sql = "SELECT tablespace_name FROM sys.dba_indexes" + condition;
        stmt = m_conn.prepareStatement(sql);
        stmt.setString(1,schema);
        stmt.setString(2,name);
        result = stmt.executeQuery();
        if (result.next())
        {
          tablespace = result.getString(1);
          if (tablespace != null && !tablespace.equals(""))
            return true;
        }
        return false;
      } else {
    	// Oracle 8 and later
        if (partitioned)
          sql = "SELECT def_tablespace_name FROM sys.dba_part_indexes" + condition;
        else
          sql = "SELECT tablespace_name FROM sys.dba_indexes" + condition;
        // With partitioned set, the partitioned index's def_tablespace_name is read from
        // dba_part_indexes; otherwise tablespace_name is read from dba_indexes.
        stmt = m_conn.prepareStatement(sql);
        stmt.setString(1,schema);
        stmt.setString(2,name);
        result = stmt.executeQuery();
        // No row means the index was not found, which counts as having no tablespace.
        if (!result.next())
          return false;
        tablespace = result.getString(1);
        // NULL or empty gives false; for example, a partitioned index whose def_tablespace_name is
        // NULL returns false even though the index exists.
        if (tablespace == null || tablespace.equals(""))
          return false;
        return true;
      }
    }
    catch (SQLException e)
    {
      throw new AdminObjectException("Failed to initialize depend object: " +
                                      e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

}
