/*
 * Reads database initialization parameters from every instance of a cluster database through the
 * gv$ views and turns them into parameter attribute lists. Each list holds one entry per instance,
 * except that instances sharing a value can be merged into a single entry with sid "*". Each mode
 * 0 entry point picks a SQL text by database version and by whether the connection is to a
 * container or a pluggable database, runs it, and passes the rows to copyParameterFromResultSet.
 * That method groups consecutive rows by parameter name and sid and hands each name's group to
 * processEqualValues. The lists then go through the inherited initialize steps and
 * setReadOnlyForNonDynamic. Most methods pass mode 1 to the base class, while the group
 * re-initializers return empty results for any mode other than 0.
 */
package oracle.sysman.emo.rac.initparam;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emo.adm.instance.initparam.BaseInitParametersInitializer;
import oracle.sysman.emo.adm.instance.initparam.InitParametersAttributes;
import oracle.sysman.emo.adm.instance.initparam.InitParametersAttributesList;
import oracle.sysman.emo.adm.instance.initparam.InitParametersCategory;
import oracle.sysman.emo.adm.instance.initparam.OneInitParameterAttribute;
import oracle.sysman.emo.rac.mbrfrsh.MemberRefreshREPUtil;

import org.apache.log4j.Category;
import org.xml.sax.SAXException;

/**
 *  The InitParametersInitializer class retrieves values for the parameters from
 *  a database and initializes the associated configuration objects.
 */

public class RACInitParametersInitializer extends BaseInitParametersInitializer {
  /**
   * Shared instance, created on first use by getInstance; the constructor is private, so this is
   * the only way callers obtain one.
   */
  private static RACInitParametersInitializer s_instance = null;

  /**
   * Parameter name that copyParameterFromResultSet marks as not dynamic and
   * setReadOnlyForNonDynamic marks read-only, except when the connection is to a pluggable
   * database.
   */
  public static final String INMEMORY_SIZE = "inmemory_size";
  /**
   * Target type passed to the repository lookup in getInstTargetNameSid.
   */
  public static final String RAC_DATABASE = "rac_database";
  /**
   * Target property key whose value is taken as an instance's SID.
   */
  public static final String SID_ATTR = "SID";

  /**
   * The first call creates the instance and later calls return the same object; the null check and
   * the assignment are not synchronized.
   */
  public static RACInitParametersInitializer getInstance() {
    if (s_instance == null)
      s_instance = new RACInitParametersInitializer();

    return s_instance;
  }

  private RACInitParametersInitializer() {
  }
  
  /**
   * For mode 0 the name is matched with SQL LIKE, so it may carry % or _ wildcards, and every
   * matching parameter is returned with its per-instance or "*" entries, grouped by name. Mode 1
   * goes to the base class, and any other mode returns an empty list. A SQLException is rethrown
   * as an AdminObjectException that carries the exception's text.
   */
  @Override
  public InitParametersAttributesList findParametersByName(EMConnection con, String name, int mode) throws AdminObjectException {
    PreparedStatement stmt = null;
    ResultSet result = null;
    InitParametersAttributesList ls = new InitParametersAttributesList();

    try {
      if (mode == 0) {
        // The CDB test runs before the PDB test, and a 12 or later CDB reads only con_id 0 rows. A
        // PDB also selects ISPDB_MODIFIABLE and CON_ID, 10 and later add display_value and
        // update_comment, and the oldest servers use gv$system_parameter. Columns up to
        // display_value must stay in this order because copyParameterFromResultSet reads them by
        // position.
        if (con.isVersionEqualOrHigher("12") && isCDB())
          stmt = con.prepareStatement("SELECT instance_name, substr(name, 0, 512), "
                                      +"DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename',"
                                      +" 5, 'Reserved', 6, 'Big Integer', ' '), "
                                      +"substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, "
                                      +"substr(description,0,512), display_value, update_comment "
                                      +"FROM gv$instance v1, gv$system_parameter2 v2 "
                                      +"WHERE v1.inst_id = v2.inst_id AND name LIKE ? AND v2.con_id = 0 ORDER BY name, v2.inst_id, value");
        else if(con.isVersionEqualOrHigher("12") && isPDB())
          stmt = con.prepareStatement("SELECT instance_name, substr(name, 0, 512), "
                                      +"DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename',"
                                      +" 5, 'Reserved', 6, 'Big Integer', ' '), "
                                      +"substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, "
                                      +"substr(description,0,512), display_value, update_comment, ISPDB_MODIFIABLE,v2.CON_ID "
                                      +"FROM gv$instance v1, gv$system_parameter2 v2 "
                                      +"WHERE v1.inst_id = v2.inst_id AND name LIKE ? ORDER BY name, v2.inst_id, value");
        else if (con.isVersionEqualOrHigher("10"))
          stmt = con.prepareStatement("SELECT instance_name, substr(name, 0, 512), "
                                      +"DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename',"
                                      +" 5, 'Reserved', 6, 'Big Integer', ' '), "
                                      +"substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, "
                                      +"substr(description,0,512), display_value, update_comment "
                                      +"FROM gv$instance v1, gv$system_parameter2 v2 "
                                      +"WHERE v1.inst_id = v2.inst_id AND name LIKE ? ORDER BY name, v2.inst_id, value");  
        else if (con.isVersionEqualOrHigher("8.1.5"))
          stmt = con.prepareStatement("SELECT instance_name, substr(name, 0, 512), "
                                      +"DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename',"
                                      +" 5, 'Reserved', 6, 'Big Integer', ' '), "
                                      +"substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, "
                                      +"substr(description,0,512) "
                                      +"FROM gv$instance v1, gv$system_parameter2 v2 "
                                      +"WHERE v1.inst_id = v2.inst_id AND name LIKE ? ORDER BY name, v2.inst_id, value");
        else
          stmt = con.prepareStatement("SELECT instance_name, substr(name, 0, 512), "
                                      +"DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename',"
                                      +" 5, 'Reserved', 6, 'Big Integer', ' '), "
                                      +"substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, "
                                      +"substr(description,0,512) "
                                      +"FROM gv$instance v1, gv$system_parameter v2 "
                                      +"WHERE v1.inst_id = v2.inst_id AND name LIKE ? ORDER BY name, v2.inst_id");

        stmt.setString(1, name);
        // The sort by name, then inst_id, keeps all rows of one parameter together and the rows of
        // one instance adjacent, which the grouping in copyParameterFromResultSet depends on.
        result = stmt.executeQuery();
        // No sid is passed, and the connection's version string decides which optional columns are
        // read; rows are appended to ls.
        copyParameterFromResultSet(ls, result, 0, null, con.getDBVersion());
      }
      // for SPFILE, call the super's method
      else if (mode == 1) {
          ls = super.findParametersByName(con, name, mode);
      }
    }
    catch(SQLException e) {
      throw new AdminObjectException(e.toString());
    }
    finally {
      // Runs on success and on the rethrow path; in mode 1 both handles are still null when this
      // runs.
      JDBCUtil.close(stmt, result);
    }

    return ls;
  }

  /**
   * Routes base-class calls into the private worker with returnArray false, so rows are appended
   * to paramList and the worker's null result is ignored.
   */
  @Override
  protected void copyParameterFromResultSet(InitParametersAttributesList paramList, ResultSet result, int mode, String sid, String version) throws SQLException {
    copyParameterFromResultSet(paramList, result, mode, sid, version, false);
  }

  /**
   * Used by the multi-name re-initializer: each parameter name gets its own new list, in result
   * order. With no rows the result still holds one empty list, because the final flush always adds
   * a list.
   */
  protected ArrayList<InitParametersAttributesList> copyParameterFromResultSet(ResultSet result, String sid, String version) throws SQLException {
    return copyParameterFromResultSet(null, result, 0, sid, version, true);
  }

  /**
   * With returnArray true, paramList may be null on entry and is replaced by a fresh list for each
   * finished group, and the collected lists are returned. With returnArray false, every group is
   * appended to the caller's paramList, whose version is set here, and null is returned.
   */
  private ArrayList<InitParametersAttributesList> copyParameterFromResultSet(InitParametersAttributesList paramList, ResultSet result, int mode, String sid, String version, boolean returnArray) throws SQLException {
    ArrayList<InitParametersAttributesList> params = null;
    if (returnArray) {
      params = new ArrayList<InitParametersAttributesList>();
    }
    else {
      paramList.setDBVersion(version);
    }

    // This is the init value
    if (mode == 0) {
      OneInitParameterAttribute prevPara = null;
      // Holds the rows of the parameter name being read, at most one entry per sid, until a row
      // with a different name flushes it.
      Vector paramGroup = new Vector();
      while(result.next()) {
        OneInitParameterAttribute para = new OneInitParameterAttribute();
        
        int col = 1;
        // Columns are read by position in the SELECT order: instance name, name, type label,
        // value, ISDEFAULT, ISSYS_MODIFIABLE, description. Null text becomes "" and other text is
        // trimmed, so the equals checks below compare plain strings.
        para.sid = result.getString(col++);
        if (para.sid == null)
          para.sid = "";
        else
          para.sid = para.sid.trim();

        para.name = result.getString(col++);
        if (para.name == null)
          para.name = "";
        else
          para.name = para.name.trim();

        para.type = result.getString(col++);
        if (para.type == null)
          para.type = "";
        else
          para.type = para.type.trim();

        para.value = result.getString(col++);
        if (para.value == null)
          para.value = "";
        else
          para.value = para.value.trim();

        // Only the exact text "TRUE" counts as default.
        para.isDefault = result.getString(col++).equals("TRUE");
        String dynamicString = result.getString(col++);
        // ISSYS_MODIFIABLE maps to 0 for FALSE, 1 for IMMEDIATE, 2 for DEFERRED and -1 for
        // anything else, and inmemory_size outside a PDB is forced to 0. setReadOnlyForNonDynamic
        // treats both 0 and -1 as not dynamic.
        if (dynamicString.equals("FALSE") || (para.name.toString().equals(INMEMORY_SIZE) && !isPDB())) {
          para.isDynamic = 0;
        }
        else if (dynamicString.equals("IMMEDIATE")) {
          para.isDynamic = 1;
        } else if (dynamicString.equals("DEFERRED")) {
          para.isDynamic = 2;
        } else {
          para.isDynamic = -1;
        }
        para.description = result.getString(col++);
        para.category = "";
        // The queries select display_value and update_comment only from version 10 on, so they are
        // read only when the version does not compare below 10. display_value is read by position
        // and update_comment by label, and a null leaves the field untouched.
        if (-1 != VersionUtil.compareVersion(version, "10")) {
          String str = result.getString(col++);
          if (str != null) {
            para.displayValue = str.trim();
          }
          str = result.getString("update_comment");
          if (str != null) {
            para.updateComment = str.trim();
          }
        }
        // Only the PDB query selects ISPDB_MODIFIABLE and CON_ID, so they are read by label under
        // the same 12-and-PDB condition. The modifiable flag is true only when the value trims to
        // "true", ignoring case.
        if (-1 != VersionUtil.compareVersion(version, "12") && isPDB()) {
          String str = result.getString("ISPDB_MODIFIABLE");
          if (str!= null && "true".equalsIgnoreCase(str.trim())) {
            para.isPDBModifiable = true;
          }
          else {
            para.isPDBModifiable = false;
          }
          str = result.getString("CON_ID");
          if (str != null) {
            para.con_id = str.trim();
          }
        }

        // prevPara is the last entry of the current group, the one a repeated name and sid pair is
        // merged into.
        if (paramGroup.size() > 0) {
          prevPara = (OneInitParameterAttribute)(paramGroup.lastElement());
        }
        else {
          prevPara = null; // very important for the following if else
        }
        // if the sid is same, then regard it as multiple values of one sid.
        if (prevPara != null && para.name.equals(prevPara.name) && para.sid.equals(prevPara.sid)) {
          // add quotes
          if (!prevPara.value.startsWith("'") && !prevPara.value.endsWith("'")) prevPara.value = "'" + prevPara.value + "'";
          // A row with the same name and sid as the previous entry is another value of a
          // multi-valued parameter on that instance, so it is folded into the previous entry and
          // not kept on its own. Example: values a then b give "'a', 'b'"; a third value c gives
          // "'a', 'b', 'c'", because the value already starts with a quote and is not wrapped
          // again.
          prevPara.value = prevPara.value + ", '" + para.value + "'";
          if (-1 != VersionUtil.compareVersion(version, "10")) {
            // add quotes
            if (!prevPara.displayValue.startsWith("'") && !prevPara.displayValue.endsWith("'")) prevPara.displayValue = "'" + prevPara.displayValue + "'";
            // The display value is merged the same way, but only where the version supplies one.
            prevPara.displayValue = prevPara.displayValue + ", '" + para.displayValue + "'";
          }
        }
        // add the first related attribute
        else if (prevPara == null) {
          // Only the first row of the result set reaches this branch, because after each flush the
          // group is seeded with the new row and is never empty again.
          paramGroup.addElement(para);
        }
        else {
          // if the name is different, then check the uniqueness before
          // saving them into master/detail lists.
          if (!prevPara.name.equals(para.name)) {
            // process all the equal values in this paramGroup
            processEqualValues(paramGroup, version);

            // In array mode each finished group gets its own list, with the version set, before
            // the group's entries are added.
            if (returnArray) {
              paramList = new InitParametersAttributesList();
              paramList.setDBVersion(version);
              params.add(paramList);
            }
            // add the existing attributes to master list
            paramList.addAll(paramGroup);

            // The group is reused for the next name, so it is cleared only after its entries have
            // been added to the list above.
            paramGroup.clear();
            // re-set paramGroup for the next iteration
            paramGroup.addElement(para);
          }
          else {
            // still add the record to paramGroup
            paramGroup.addElement(para);
          }
        }
      } // end of while loop

      // process all the equal values in this paramGroup
      processEqualValues(paramGroup, version);

      // The last group has no following name change to flush it, so it is flushed here. This runs
      // even with zero rows, which in array mode adds an empty list.
      if (returnArray) {
        paramList = new InitParametersAttributesList();
        paramList.setDBVersion(version);
        params.add(paramList);
      }
      // add the existing attributes to master list
      paramList.addAll(paramGroup);
      
    }
    // For SPFILE
    else if (mode == 1) {
      // Rows are read by the base class; the method then returns null, since params is only built
      // in array mode.
      super.copyParameterFromResultSet(paramList, result, mode, sid, version);
    }

    return params;
  }

  // merges instances sharing the most common value into one "*" entry
  protected void processEqualValues(Vector paramGroup, String version){
    // An empty or null group has nothing to merge, and valueUniqueness is left unset.
    if (paramGroup == null || paramGroup.size() == 0) {
      return;
    }

    // For an entry that has not been claimed, stats holds 1 plus the number of later entries with
    // an equal value. An entry claimed by entry i holds -i, which is 0 for entry 0 and negative
    // otherwise, so claimed entries never win the search below.
    int[] stats = new int[paramGroup.size()];
    for (int i = 0; i < stats.length; i ++) stats[i] = 1;
    for (int i = 0; i < paramGroup.size(); i ++) {
      if (stats[i] == 1) {
        OneInitParameterAttribute curAtt = (OneInitParameterAttribute)(paramGroup.elementAt(i));
        // If any entry reached here already has sid "*", the group is returned at once, unchanged
        // and without valueUniqueness being set.
        if (curAtt.sid.equals("*") ) {
          return;
        }
        for (int j = i + 1; j < paramGroup.size(); j ++) {
          OneInitParameterAttribute att = (OneInitParameterAttribute)(paramGroup.elementAt(j));
          // Only later entries still at 1 are compared, so each entry is claimed by the first
          // earlier entry with an equal value.
          if (stats[j] == 1 && att.value.equals(curAtt.value)) {
            stats[i] ++;
            stats[j] = -i;
          }
        }
      }
    }

    // if the parametr is a rac unique parameter
    short RACUnique = isRACUniqueParameter(( (OneInitParameterAttribute)(paramGroup.elementAt(0)) ).name, version);
    // For unique parameters (1), a value must be shared by at least two instances to become "*".
    // For others (0 or 2), any unclaimed entry qualifies, so even a lone instance becomes "*". The
    // strict > keeps the first of tied entries. Example: values a, b, a give stats [2,1,0], so ind
    // is 0 and the result is "*"=a plus the second instance with b. A unique parameter with a, b,
    // c gives [1,1,1] and stays unchanged.
    int num = (RACUnique == 1) ? 1 : 0;
    int ind = -1;
    for (int i = 0; i < stats.length; i ++) {
      if (stats[i] > num) {
        num = stats[i];
        ind = i;
      }
    }

    // remove equal values from the vector and create value for ALL.* sid
    if (ind > -1) {
      // remove equivalent elements
      for (int i = stats.length - 1; i >= 0; i --) {
        // Removal runs from the highest index down so lower indexes stay valid. Every removed
        // entry lies after ind, so elementAt(ind) is still the chosen entry afterwards.
        if (stats[i] == -ind) paramGroup.remove(i);
      }
      // The kept entry now stands for every instance whose equal entry was removed.
      OneInitParameterAttribute att = (OneInitParameterAttribute)(paramGroup.elementAt(ind));
      att.sid = "*";

      // The "*" entry is moved to the front so it precedes the per-instance entries.
      if (ind != 0) {
        paramGroup.remove(ind);
        paramGroup.add(0, att);
      }
    }

    // Every remaining entry gets the classification of the group's name, since all rows in a group
    // share one name.
    for (int i = 0; i < paramGroup.size(); i ++) {
      OneInitParameterAttribute curAtt = (OneInitParameterAttribute)(paramGroup.elementAt(i));
      curAtt.valueUniqueness = RACUnique;
    }
  }

  /**
   * Mode 0 loads every parameter of every instance, with no name filter, into
   * current.allParameterList and then runs the initialize steps. Mode 1 goes to the base class,
   * and other modes do nothing.
   */
  @Override
  protected void initializeParameters(InitParametersAttributes current, EMConnection con, int mode) throws AdminObjectException {
    PreparedStatement stmt = null;
    ResultSet result = null;

    try {

      // for mode = 1 it's SPFile, since SPFile is on Target, so can
      // call super's method
      if (mode == 0) {
        if (con.isVersionEqualOrHigher("12") && isCDB())
          stmt = con.prepareStatement("SELECT instance_name, substr(name, 0, 512), "
                                      +"DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename',"
                                      +" 5, 'Reserved', 6, 'Big Integer', ' '), "
                                      +"substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, "
                                      +"substr(description,0,512), display_value, update_comment "
                                      +"FROM gv$instance v1, gv$system_parameter2 v2 "
                                      +"WHERE v1.inst_id = v2.inst_id AND v2.con_id = 0 ORDER BY name, v2.inst_id, value");
        else if(con.isVersionEqualOrHigher("12") && isPDB())
          stmt = con.prepareStatement("SELECT instance_name, substr(name, 0, 512), "
                                      +"DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename',"
                                      +" 5, 'Reserved', 6, 'Big Integer', ' '), "
                                      +"substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, "
                                      +"substr(description,0,512), display_value, update_comment, ISPDB_MODIFIABLE, v2.CON_ID "
                                      +"FROM gv$instance v1, gv$system_parameter2 v2 "
                                      +"WHERE v1.inst_id = v2.inst_id ORDER BY name, v2.inst_id, value");
        else if (con.isVersionEqualOrHigher("10"))
          stmt = con.prepareStatement("SELECT instance_name, substr(name, 0, 512), "
                                      +"DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename',"
                                      +" 5, 'Reserved', 6, 'Big Integer', ' '), "
                                      +"substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, "
                                      +"substr(description,0,512), display_value, update_comment "
                                      +"FROM gv$instance v1, gv$system_parameter2 v2 "
                                      +"WHERE v1.inst_id = v2.inst_id ORDER BY name, v2.inst_id, value");
        else if (con.isVersionEqualOrHigher("8.1.5"))
          stmt = con.prepareStatement("SELECT instance_name, substr(name, 0, 512), "
                                      +"DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename',"
                                      +" 5, 'Reserved', 6, 'Big Integer', ' '), "
                                      +"substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, "
                                      +"substr(description,0,512) "
                                      +"FROM gv$instance v1, gv$system_parameter2 v2 "
                                      +"WHERE v1.inst_id = v2.inst_id ORDER BY name, v2.inst_id, value");
        else
          stmt = con.prepareStatement("SELECT instance_name, substr(name, 0, 512), "
                                      +"DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename',"
                                      +" 5, 'Reserved', 6, 'Big Integer', ' '), "
                                      +"substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, "
                                      +"substr(description,0,512) "
                                      +"FROM gv$instance v1, gv$system_parameter v2 "
                                      +"WHERE v1.inst_id = v2.inst_id ORDER BY name, v2.inst_id");
        result = stmt.executeQuery();
        copyParameterFromResultSet(current.allParameterList, result, 0, null, con.getDBVersion());

        // The steps run in this fixed order on the loaded list. setReadOnlyForNonDynamic runs
        // after initializeIsReadOnly and only ever sets the flag to true, so it can tighten that
        // result but never loosen it.
        initializeQuoted(current.allParameterList);
        initializeBasic(current.allParameterList);
        initializeCategory(current.allParameterList);
        initializeHelpLinks(current.allParameterList);
        initializeValidParameterValues(con, current.allParameterList);
        initializeIsMultValue(current.allParameterList);
        initializeIsReadOnly(current.allParameterList, con.getConnectingRole(), mode, current.useSPFile);
        setReadOnlyForNonDynamic(current.allParameterList);
        handleDisplayValue(current.allParameterList);
      }
      else if (mode == 1) {
        super.initializeParameters(current, con, mode);
      }
    }
    catch(SQLException e) {
      throw new AdminObjectException(e.toString());
    }
    finally {
      // Closes the statement and result set whether the query succeeded or failed.
      JDBCUtil.close(stmt, result);
    }
  }


  // this method is used to re-initialize a group of DB connected parameters
  // in a common context
  public InitParametersAttributesList reinitializeParameterGroup(
  	String  paramName,
  	int     mode,
  	EMConnection  con,
  	boolean useSPFile) throws AdminObjectException {
    // Convenience form that always applies display value handling.
    return reinitializeParameterGroup(paramName, mode, con, useSPFile, true);
  }

  /**
   * Matches the name exactly, so results are sorted only by instance and value, and returns a
   * freshly built list. For any mode other than 0 the empty list is returned without a query. Rows
   * go through the usual grouping and "*" merging before processParamList runs.
   */
  public InitParametersAttributesList reinitializeParameterGroup(
  	String  paramName,
  	int     mode,
  	EMConnection  con,
  	boolean useSPFile, boolean handleDisplayValue) throws AdminObjectException {

    PreparedStatement stmt = null;
    ResultSet         result = null;

    InitParametersAttributesList paramList = new InitParametersAttributesList();
    if (mode == 0) {
      try {
        if (con.isVersionEqualOrHigher("12") && isCDB())
          stmt = con.prepareStatement("SELECT instance_name, substr(name, 0, 512), "
                                      +"DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename',"
                                      +" 5, 'Reserved', 6, 'Big Integer', ' '), "
                                      +"substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, "
                                      +"substr(description,0,512), display_value, update_comment "
                                      +"FROM gv$instance v1, gv$system_parameter2 v2 "
                                      +"WHERE v1.inst_id = v2.inst_id AND name = ? AND v2.con_id = 0 ORDER BY v2.inst_id, value");
        else if(con.isVersionEqualOrHigher("12") && isPDB())
          stmt = con.prepareStatement("SELECT instance_name, substr(name, 0, 512), "
                                      +"DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename',"
                                      +" 5, 'Reserved', 6, 'Big Integer', ' '), "
                                      +"substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, "
                                      +"substr(description,0,512), display_value, update_comment, ISPDB_MODIFIABLE, v2.CON_ID "
                                      +"FROM gv$instance v1, gv$system_parameter2 v2 "
                                      +"WHERE v1.inst_id = v2.inst_id AND name = ? ORDER BY v2.inst_id, value");
        else if (con.isVersionEqualOrHigher("10"))
          stmt = con.prepareStatement("SELECT instance_name, substr(name, 0, 512), "
                                    +"DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename',"
                                    +" 5, 'Reserved', 6, 'Big Integer', ' '), "
                                    +"substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, "
                                    +"substr(description,0,512), display_value, update_comment "
                                    +"FROM gv$instance v1, gv$system_parameter2 v2 "
                                    +"WHERE v1.inst_id = v2.inst_id AND name = ? ORDER BY v2.inst_id, value");
        else if (con.isVersionEqualOrHigher("8.1.5"))
          stmt = con.prepareStatement("SELECT instance_name, substr(name, 0, 512), "
                                    +"DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename',"
                                    +" 5, 'Reserved', 6, 'Big Integer', ' '), "
                                    +"substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, "
                                    +"substr(description,0,512) "
                                    +"FROM gv$instance v1, gv$system_parameter2 v2 "
                                    +"WHERE v1.inst_id = v2.inst_id AND name = ? ORDER BY v2.inst_id, value");
        else
          stmt = con.prepareStatement("SELECT instance_name, substr(name, 0, 512), "
                                    +"DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename',"
                                    +" 5, 'Reserved', 6, 'Big Integer', ' '), "
                                    +"substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, "
                                    +"substr(description,0,512) "
                                    +"FROM gv$instance v1, gv$system_parameter v2 "
                                    +"WHERE v1.inst_id = v2.inst_id AND name = ? ORDER BY v2.inst_id");


        stmt.setString(1, paramName);
        result = stmt.executeQuery();
        // Rows are appended into the fresh paramList, grouped and merged.
        copyParameterFromResultSet(paramList, result, mode, null, con.getDBVersion());
        // Applies the shared initialize chain, with display value handling only if requested.
        processParamList(paramList, con, useSPFile, handleDisplayValue);
      }
      catch (SQLException e) {
        throw new AdminObjectException(e.toString());
      }
      finally {
        JDBCUtil.close(stmt, result);
      }
    }

    return paramList;
  }

  // this method is used to re-initialize a group of DB connected parameters
  // in a common context
  public ArrayList<InitParametersAttributesList> reinitializeParameterGroup(
  	ArrayList<String>  paramNames,
  	int     mode,
  	EMConnection  con,
  	boolean useSPFile, boolean handleDisplayValue) throws AdminObjectException {

    // Returns one list per requested parameter name that has rows, in name order. For any mode
    // other than 0 this empty list is returned without a query.
    ArrayList<InitParametersAttributesList> params = new ArrayList<InitParametersAttributesList>();

    PreparedStatement stmt = null;
    ResultSet         result = null;

    if (mode != 0) return params;

    try {
      // Builds one placeholder per requested name; for example, three names give "?,?,?". The
      // names are then bound as values rather than written into the SQL text.
      StringBuffer nameParams = new StringBuffer();
      for (int i = 0; i < paramNames.size(); i ++) {
        if (i != 0) nameParams.append(",");
        nameParams.append("?");
      }

      StringBuffer buf = new StringBuffer();
      // Three query forms are built here: a 12 or later CDB limited to con_id 0, a 12 or later PDB
      // with the extra PDB columns, and version 10 or later.
      if (con.isVersionEqualOrHigher("12") && isCDB()) {
        buf.append("SELECT instance_name, substr(name, 0, 512), "
                                  +"DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename',"
                                  +" 5, 'Reserved', 6, 'Big Integer', ' '), "
                                  +"substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, "
                                  +"substr(description,0,512), display_value, update_comment "
                                  +"FROM gv$instance v1, gv$system_parameter2 v2 "
                                  +"WHERE v1.inst_id = v2.inst_id AND name IN ( ");
        buf.append(nameParams);
        buf.append(" ) AND v2.con_id = 0 ORDER BY name, v2.inst_id, value");
      }
      else if(con.isVersionEqualOrHigher("12") && isPDB()) {
         buf.append("SELECT instance_name, substr(name, 0, 512), "
                                  +"DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename',"
                                  +" 5, 'Reserved', 6, 'Big Integer', ' '), "
                                  +"substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, "
                                  +"substr(description,0,512), display_value, update_comment, ISPDB_MODIFIABLE, v2.CON_ID "
                                  +"FROM gv$instance v1, gv$system_parameter2 v2 "
                                  +"WHERE v1.inst_id = v2.inst_id AND name IN ( ");
        buf.append(nameParams);
        buf.append(" ) ORDER BY name, v2.inst_id, value");
      }
      else if (con.isVersionEqualOrHigher("10")) {
        buf.append("SELECT instance_name, substr(name, 0, 512), "
                                  +"DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename',"
                                  +" 5, 'Reserved', 6, 'Big Integer', ' '), "
                                  +"substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, "
                                  +"substr(description,0,512), display_value, update_comment "
                                  +"FROM gv$instance v1, gv$system_parameter2 v2 "
                                  +"WHERE v1.inst_id = v2.inst_id AND name IN ( ");
        buf.append(nameParams);
        buf.append(" ) ORDER BY name, v2.inst_id, value");
      }

      stmt = con.prepareStatement(buf.toString());
      int i = 1;
      // Names are bound in list order, matching placeholder positions 1 to n.
      for (String name : paramNames) {
        stmt.setString(i++, name);
      }
      result = stmt.executeQuery();
      // The array form of the copy starts a separate list for each parameter name in the sorted
      // result.
      params = copyParameterFromResultSet(result, null, con.getDBVersion());

      for (InitParametersAttributesList paramList : params) {
        // Each list is initialized separately, with the same settings for all.
        processParamList(paramList, con, useSPFile, handleDisplayValue);
      }
    }
    catch (SQLException e) {
      throw new AdminObjectException(e.toString());
    }
    finally {
      JDBCUtil.close(stmt, result);
    }

    return params;
  }

  /**
   * Runs the same step sequence as initializeParameters with mode fixed at 0; display value
   * handling is skipped when handleDisplayValue is false.
   */
  private void processParamList(InitParametersAttributesList paramList, EMConnection con, boolean useSPFile, boolean handleDisplayValue) throws AdminObjectException {
        initializeQuoted(paramList);
        initializeBasic(paramList);
        initializeCategory(paramList);
        initializeHelpLinks(paramList);
        initializeValidParameterValues(con, paramList);

        initializeIsMultValue(paramList);
        // Mode 0 is passed because this chain serves only the database-connected path.
        initializeIsReadOnly(paramList, con.getConnectingRole(), 0, useSPFile);
        setReadOnlyForNonDynamic(paramList);
        if (handleDisplayValue) {
          handleDisplayValue(paramList);
        }
  }

  /**
   * In mode 0, the value of param on one instance is re-read by matching the name and an
   * instance_name equal to param.sid. Only isDefault, con_id and value are copied back, and
   * editStatus is reset to 0. Other fields keep their values, and if no row matches, param is left
   * as it was. Mode 1 goes to the base class.
   */
  @Override
  public void reinitializeOneParameter(
  	OneInitParameterAttribute param,
  	int     mode,
  	EMConnection  con) throws AdminObjectException {

    if (mode == 0) {
      PreparedStatement stmt = null;
      ResultSet         result = null;

      InitParametersAttributesList paramList = new InitParametersAttributesList();

      try {
        if (con.isVersionEqualOrHigher("12") && isCDB())
          stmt = con.prepareStatement("SELECT instance_name, substr(name, 0, 512), "
                                      +"DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename',"
                                      +" 5, 'Reserved', 6, 'Big Integer', ' '), "
                                      +"substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, "
                                      +"substr(description,0,512), display_value, update_comment "
                                      +"FROM gv$instance v1, gv$system_parameter2 v2 "
                                      +"WHERE v1.inst_id = v2.inst_id AND name = ? AND instance_name = ? and v2.con_id = 0");
        else if(con.isVersionEqualOrHigher("12") && isPDB())
          stmt = con.prepareStatement("SELECT instance_name, substr(name, 0, 512), "
                                      +"DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename',"
                                      +" 5, 'Reserved', 6, 'Big Integer', ' '), "
                                      +"substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, "
                                      +"substr(description,0,512), display_value, update_comment, ISPDB_MODIFIABLE, v2.CON_ID "
                                      +"FROM gv$instance v1, gv$system_parameter2 v2 "
                                      +"WHERE v1.inst_id = v2.inst_id AND name = ? AND instance_name = ?");
        else if (con.isVersionEqualOrHigher("10"))
          stmt = con.prepareStatement("SELECT instance_name, substr(name, 0, 512), "
                                        +"DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename',"
                                        +" 5, 'Reserved', 6, 'Big Integer', ' '), "
                                        +"substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, "
                                        +"substr(description,0,512), display_value, update_comment "
                                        +"FROM gv$instance v1, gv$system_parameter2 v2 "
                                        +"WHERE v1.inst_id = v2.inst_id AND name = ? AND instance_name = ?");
        else if (con.isVersionEqualOrHigher("8.1.5"))
          stmt = con.prepareStatement("SELECT instance_name, substr(name, 0, 512), "
                                      +"DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename',"
                                      +" 5, 'Reserved', 6, 'Big Integer', ' '), "
                                      +"substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, "
                                      +"substr(description,0,512) "
                                      +"FROM gv$instance v1, gv$system_parameter2 v2 "
                                      +"WHERE v1.inst_id = v2.inst_id AND name = ? AND instance_name = ?");
        else
          stmt = con.prepareStatement("SELECT instance_name, substr(name, 0, 512), "
                                      +"DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename',"
                                      +" 5, 'Reserved', 6, 'Big Integer', ' '), "
                                      +"substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE, "
                                      +"substr(description,0,512) "
                                      +"FROM gv$instance v1, gv$system_parameter v2 "
                                      +"WHERE v1.inst_id = v2.inst_id AND name = ? AND instance_name = ?");

        stmt.setString(1, param.name);
        // The parameter's sid is compared with instance_name, so this finds the rows of one
        // instance only.
        stmt.setString(2, param.sid);
        result = stmt.executeQuery();
        // Several values on that instance arrive merged into one quoted list. processEqualValues
        // may relabel the temporary entry as "*", but param.sid is never overwritten.
        copyParameterFromResultSet(paramList, result, mode, null, con.getDBVersion());
        handleDisplayValue(paramList);
        if (paramList.size() > 0) {
          // Only the first entry is used; the copy merges values of one sid, so a single instance
          // yields at most one entry.
          OneInitParameterAttribute att = (OneInitParameterAttribute)(paramList.elementAt(0));
          param.isDefault = att.isDefault;
          param.con_id = att.con_id;
          param.value = att.value;
          param.editStatus = 0;
        }
      }
      catch (SQLException e) {
        throw new AdminObjectException(e.toString());
      }
      finally {
        JDBCUtil.close(stmt, result);
      }
    }
    else if (mode == 1) {
      super.reinitializeOneParameter(param, mode, con);
    }
  }

  // marks non-dynamic parameters (and non PDB-modifiable ones in a PDB) as read-only
  protected void setReadOnlyForNonDynamic(InitParametersAttributesList paramsList) {
    // The flag is only ever set to true, never cleared. isDynamic of 0 or -1, the latter from an
    // unrecognized ISSYS_MODIFIABLE value, both count as not dynamic. In a PDB, a dynamic
    // parameter that is not PDB-modifiable is also locked.
    for (int i = 0; i < paramsList.size(); i ++) {
      OneInitParameterAttribute item = (OneInitParameterAttribute)(paramsList.elementAt(i));
      if( item.isDynamic <= 0 ||
          (item.name.toString().equals(INMEMORY_SIZE) && !isPDB())) {
        item.isReadOnly = true;
      }
      else if (isPDB() && !item.isPDBModifiable) {
        item.isReadOnly = true;
      }
    }
  }

  // returns 2 for identical, 1 for unique and 0 for common RAC parameters
  protected short isRACUniqueParameter(String paramName, String version) {
    // Stays 0; a match in either list returns directly.
    short rst = 0;

    /* identical parameters */
    for (int j = 0; j < InitParametersCategory.rac_identical_params.length; j ++) {
      // Compared ignoring case. The identical list is checked first, so a name in both lists
      // yields 2.
      if (paramName.equalsIgnoreCase(InitParametersCategory.rac_identical_params[j])) {
        return 2;
      }
    }
    
    /*Unique parameters*/
    String[] rac_unique_params;
    // Versions that do not compare below 11.2 use the rac_unique_params11 list; earlier ones use
    // rac_unique_params.
    if (-1 != VersionUtil.compareVersion(version,"11.2")) {
      rac_unique_params =InitParametersCategory.rac_unique_params11; 
    } 
    else {
      rac_unique_params =InitParametersCategory.rac_unique_params;
    }
    
    for (int j = 0; j < rac_unique_params.length; j ++) {
      if (paramName.equalsIgnoreCase(rac_unique_params[j])) {
        return 1;
      }
    }

    return rst;
  }

  /**
   * Maps each instance target name under the given cluster database target to that instance's SID
   * property, using repository data. An instance whose SID property is absent is left out.
   */
  public Hashtable getInstTargetNameSid(EMConnection con, String targetName) throws SQLException, SAXException {
    // Child targets of the given cluster database are read from the repository data.
    Vector insts = MemberRefreshREPUtil.getChildTargetsFromRep(con, RAC_DATABASE, targetName, true, false);
    Hashtable rst = new Hashtable();
    // Keyed by instance target name; a later instance with the same name replaces the earlier
    // entry.
    for (int i = 0; i < insts.size(); i ++) {
      TargetInstance inst = (TargetInstance)(insts.elementAt(i));
      TargetProperties props = inst.getProperties();
      String sid = props.getValue(SID_ATTR);
      if (sid != null)
        rst.put(inst.getName(), sid);
    }
    return rst;
  }

  /**
   * Delegates to the list's own handling; the mode 0 paths call it after the rows have been copied
   * and merged.
   */
  @Override
  public void handleDisplayValue(InitParametersAttributesList current) {
    current.handleDisplayValue();
  }

  /**
   * Logger category for this class.
   */
  private static Category s_log =
    Category.getInstance( "em.rac.initparameter" );
}
