/*
 * Runs the SQL and PL/SQL behind a refresh-template administration page and keeps that page's
 * state between requests. It fills UI data sources with templates, master-site links and users. It
 * compares, copies and drops templates through DBMS_REPCAT_RGT. Each public database method works
 * on the EMConnection passed to it, not the one given to the constructor, and closes its
 * statements in a finally block through JDBCUtil.close. populateData and saveUserList write into
 * the shared maps myStatus and usersList, which getStatus() and getUsersList() expose afterwards,
 * so those getters only return data after the matching fill call has run.
 */
package oracle.sysman.emo.dist.advRepl.tempadmin;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.advRepl.TemplateMsg;
import oracle.sysman.db.util.ScheduleBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emo.dist.advRepl.util.ARScheduleBean;

public class TemplateAdminBean {

  protected Locale locale;
  /**
   * Set by the constructor; the query methods below use their own conn parameter instead.
   */
  private EMConnection conn;

  //------------------------------------------------------------------------------------------
  //Constructor
  //------------------------------------------------------------------------------------------

  public TemplateAdminBean(Locale locale, EMConnection conn) {
    this.locale = locale;
    this.conn = conn;
  }

  //------------------------------------------------------------------------------------------
  //Getters and setters for Locale
  //------------------------------------------------------------------------------------------

  public void setLocale(Locale locale) {
    this.locale = locale;
  }

  public Locale getLocale() {
    return locale;
  }

  //------------------------------------------------------------------------------------------
  //Function to return the information about the Refresh Templates from information
  //obtained from repcat tables.
  //------------------------------------------------------------------------------------------

  public void populateData(EMConnection conn, TemplateAdminList list) throws SQLException {

    Statement stmt = null;
    ResultSet rs = null;

    // The (+) outer join keeps templates that have no site rows, and DECODE then reports them as
    // Instantiated 'No'. DISTINCT collapses duplicate name/owner/flag rows that come from several
    // matching sites.
    try {

      //Query to return name, owner, is public and instantiated information for the available templates.
      String querry = "SELECT distinct rt.refresh_template_name \"Name\", owner " + "\"Owner\", decode(public_template, 'Y', 'Yes','No') \"Public\", "
              + "decode(ts.status, null, 'No', 'Yes') \"Instantiated\""
              + " FROM sys.dba_repcat_refresh_templates rt, sys.dba_repcat_template_sites ts" + " WHERE rt.refresh_template_name = "
              + "ts.refresh_template_name(+) AND rt.owner = ts.template_owner(+)" + " ORDER BY 1";

      stmt = conn.createStatement();

      rs = stmt.executeQuery(querry.toString());

      // row starts at -1 and is incremented before use, so the first result lands at index 0,
      // right after addARow has added that row.
      int row = -1;
      // The Yes/No labels shown in the table come from this bundle in the bean's current locale,
      // not from the English text the query returns.
      ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());

      while (rs.next()) {
        row++;
        list.addARow();
        String tempName = rs.getString(1);
        list.putDataAt(row, 0, tempName);
        String ownerName = rs.getString(2);
        list.putDataAt(row, 1, ownerName);

        String myboolean = rs.getString(3);
        // DECODE only produces 'Yes' or 'No', so any value other than 'Yes' is shown as the
        // localized NO; the null and blank checks leave the cell unset.
        if ((myboolean != null) && (!myboolean.trim().equalsIgnoreCase(""))) {
          if (myboolean.equalsIgnoreCase("Yes")) {
            list.putDataAt(row, 2, rb.getString("YES"));
          } else
          {
            list.putDataAt(row, 2, rb.getString("NO"));
          }
        }

        String instantiated = rs.getString(4);
        if ((instantiated != null) && (!instantiated.trim().equalsIgnoreCase(""))) {
          if (instantiated.equalsIgnoreCase("Yes")) {
            list.putDataAt(row, 3, rb.getString("YES"));
          } else
          {
            list.putDataAt(row, 3, rb.getString("NO"));
          }
        }

        // Stores the raw 'Yes'/'No' public flag from the query, not the localized label. A
        // repeated template name overwrites the earlier entry, and nothing in this class ever
        // clears the map.
        myStatus.put(tempName, myboolean);

      }
    }

    catch (SQLException sqlex) {
      throw sqlex;
    }

    finally {
      JDBCUtil.close(stmt, rs);
    }

  }

  //A new hash map created to store the template name and corresponding status
  private HashMap myStatus = new HashMap();

  /**
   * Returns the live map, keyed by template name. It stays empty until populateData has run.
   */
  public HashMap getStatus() {
    return myStatus;
  }

  public void setTemplateAction(String templateAction) {
    this.templateAction = templateAction;
  }

  //private variable to store the type of action the user wants to perform using the UI
  private String templateAction = null;

  //Variable to store the result of the comparison of the templates
  private String savedString;

  //Private variables to store information about the password links in the UI
  private String systemPassword;
  private String userName;
  private String userPassword;
  private String selectedUserValue;
  private String userCredential;

  //Returns the action the user wants to perform
  public String getTemplateAction() {

    return templateAction;

  }

  //Function to return the value stored in saved string
  public String getSavedString() {
    return savedString;
  }

  //Sets the value of saved string
  public void setSavedString(String savedString) {
    this.savedString = savedString;
  }

  //Function to call to compare the two templates

  public String compareTemplates(EMConnection conn, String template1, String template2) throws SQLException {
    // The header is fixed English text; the localized SAME_TEMPLATES text is added only when no
    // output lines are found.
    String text = "Results of comparing template " + template1 + " with template " + template2 + " :\n";

    // Both names are bound values that the PL/SQL wraps in double quotes, so they go to
    // COMPARE_TEMPLATES as quoted identifiers. The function result is copied into the third bind,
    // and that value is later matched against output_id.
    String query = "DECLARE\n    x VARCHAR(32767);\n" + "BEGIN\n" + " x := DBMS_REPCAT_rgt.COMPARE_TEMPLATES('\"' || ? || '\"', '\"' || ? || '\"');\n"
            + " ? := x ;\n" + "END;";

    OracleCallableStatement stmt = null;

    // A failed call throws before this value is used, so the unfiltered query below runs only when
    // the returned value is itself -1.
    int max_id = -1;

    try {
      stmt = (OracleCallableStatement) conn.prepareCall(query);
      stmt.setString(1, template1);
      stmt.setString(2, template2);
      stmt.registerOutParameter(3, Types.NUMERIC);
      stmt.execute();
      max_id = stmt.getInt(3);

    }

    catch (SQLException sqlex) {
      throw sqlex;
    }

    finally {
      JDBCUtil.close(stmt);
    }

    String myQuery = "";

    if (max_id != -1) {
      // The id is concatenated as a quoted literal; for example, an id of 42 reads only the rows
      // where output_id = '42', ordered by line.
      myQuery = "select line, text from system.repcat$_temp_output where output_id = '" + max_id + "' order by line";
    } else {
      myQuery = "select line, text from system.repcat$_temp_output order by line";
    }

    Statement stmt1 = null;
    ResultSet result1 = null;

    try {
      stmt1 = conn.createStatement();
      result1 = stmt1.executeQuery(myQuery);

      boolean gotResults = false;

      while (result1.next()) {
        text = text + result1.getString(1) + ") " + result1.getString(2) + "\n";
        gotResults = true;
      }

      // Finding no output lines is taken to mean the two templates match.
      if (!gotResults) {
        ResourceBundle tempRB = ResourceBundle.getBundle(TemplateMsg.class.getName(), getLocale());
        text = text + tempRB.getString("SAME_TEMPLATES");
      }
    }

    catch (SQLException sqlex) {
      throw sqlex;
    }

    finally {
      JDBCUtil.close(stmt1, result1);
    }

    return text;

  }

  //------------------------------------------------------------------------------------------
  //Function to return the information about the Master Site from information
  //obtained from repcat tables.
  //------------------------------------------------------------------------------------------

  public void populateMSData(EMConnection conn, MasterSiteList list) throws SQLException {
    //To start with fetch the dblinks from the system repcat table.
    String querry = "select distinct b from ( select distinct dblink b from "
            + "dba_repsites where master='Y' union select distinct db_link b from " + "sys.dba_db_links where owner = 'PUBLIC') order by b ";
    // UNION already removes duplicates, so a link that is both a master-site link and a public
    // link appears once. Rows come back sorted by link name.
    Statement stmt = null;
    ResultSet rs = null;

    try {
      stmt = conn.createStatement();
      rs = stmt.executeQuery(querry.toString());
      int row = -1;
      while (rs.next()) {
        row++;
        list.addARow();
        String linkName = rs.getString(1);
        list.putDataAt(row, 0, linkName);
        // Each link is probed on a separate Statement, so a probe failure cannot disturb rs, which
        // is still being iterated.
        Statement hello = null;
        try {
          hello = conn.createStatement();

          // Any SQLException from the probe, including an unreachable link, is caught below and
          // recorded as DOWN instead of ending the whole listing.
          String status = getStatus(hello, linkName);
          list.putDataAt(row, 1, status);

        }

        // if the exception occurs then we need to set the status to DOWN.
        catch (SQLException ex) {
          list.putDataAt(row, 1, "DOWN");
        }

        finally {
          JDBCUtil.close(hello);
        }

      }

      // One extra row is added after all the links for the local database. It holds the local
      // global name and is marked UP when that name is found.
      row++;
      list.addARow();
      Statement stmt1 = null;
      ResultSet rs1 = null;
      try {
        String query_one = "select global_name from global_name";
        stmt1 = conn.createStatement();
        rs1 = stmt1.executeQuery(query_one);
        String globalName = null;

        while (rs1.next()) {
          globalName = rs1.getString(1);
          list.putDataAt(row, 0, globalName);
          list.putDataAt(row, 1, "UP");
        }
        // Passes the number of rows: with 3 links plus the local row, row is 3 and 4 rows exist.
        list.setRowCount(row + 1);
      }

      catch (SQLException sqlex) {
        throw sqlex;
      }

      finally {
        JDBCUtil.close(stmt1, rs1);
      }
    }

    catch (SQLException sqlex) {
      throw sqlex;
    }

    finally {
      JDBCUtil.close(stmt, rs);
    }

  }

  //------------------------------------------------------------------------------------------
  //Function returns the status of individual linkNames by attempting to run
  //a query using the link name to display the status for the Master Sites.
  //------------------------------------------------------------------------------------------

  private String getStatus(Statement stmt, String linkName) throws SQLException {

    ResultSet rs = null;

    try {
      // A link name cannot be bound, so it passes through QualifiedSQLName before being appended
      // after '@'. Example: link B runs "SELECT count(*) from dual@" plus the checked B.
      String status = "SELECT count(*) from dual@" + SQLCheckUtil.QualifiedSQLName(linkName);

      rs = stmt.executeQuery(status);

      // count(*) always returns one row once the remote query runs, so in practice the result is
      // UP whenever the link answers.
      if (!rs.next()) {
        return "DOWN";
      } else {
        return "UP";
      }
    }

    catch (SQLException sqlex) {
      throw sqlex;
    }

    finally {
      // This also closes the Statement the caller passed in, so that statement cannot be used
      // again after the call.
      JDBCUtil.close(stmt, rs);
    }
  }

  //------------------------------------------------------------------------------------------
  //Function returns the global name of the database to which the connection is made.
  //------------------------------------------------------------------------------------------

  public String getGlobalName(EMConnection conn) throws SQLException {
    Statement stmt1 = null;
    ResultSet rs = null;

    try {
      String query_one = "select global_name from global_name";
      stmt1 = conn.createStatement();
      rs = stmt1.executeQuery(query_one);
      // Starts empty, so a query that returns no rows gives "" instead of null; if several rows
      // came back, the last one would win.
      String globalName = "";

      while (rs.next()) {
        globalName = rs.getString(1);
      }

      return globalName;
    }

    catch (SQLException sqlex) {
      throw sqlex;
    }

    finally {
      JDBCUtil.close(stmt1, rs);
    }
  }

  //------------------------------------------------------------------------------------------
  //Function to copy an existing template into another version using the input parameters
  //depending on the user's actions on the GUI.
  //------------------------------------------------------------------------------------------

  public void copyTemplates(EMConnection conn, String linkName, String templateName, String copiedName, char auth) throws SQLException {

    String query_one = "select global_name from global_name";

    Statement stmt1 = null;
    ResultSet rs = null;
    String globalName = "";
    // auth is turned into a one-character string for the COPY_USER_AUTHORIZATIONS argument.
    String auth_s = Character.toString(auth);

    try {
      query_one = "select global_name from global_name";
      stmt1 = conn.createStatement();
      rs = stmt1.executeQuery(query_one);

      while (rs.next()) {
        globalName = rs.getString(1);
      }

    }

    catch (SQLException sqlex) {
      throw sqlex;
    }

    finally {
      JDBCUtil.close(stmt1, rs);
    }

    // When the selected link equals the local global name, COPY_TEMPLATE runs locally. Otherwise
    // it runs through @linkName with DBLINK set to the local name; for example, local A and link B
    // give COPY_TEMPLATE@B(..., DBLINK => 'A').
    if (linkName.equals(globalName)) {
      // These names are put into the PL/SQL text rather than bound. Each one passes through
      // QualifiedSQLName first, and template names are then wrapped in double quotes inside the
      // single-quoted literal.
      String query = "DECLARE \n" + "    x NUMBER;\n" + "BEGIN\n" + "   x := DBMS_REPCAT_RGT.COPY_TEMPLATE(\n" + "     OLD_REFRESH_TEMPLATE_NAME => '\""
              + SQLCheckUtil.QualifiedSQLName(templateName) + "\"',\n" + "     NEW_REFRESH_TEMPLATE_NAME => '\"" + SQLCheckUtil.QualifiedSQLName(copiedName) + "\"',\n"
              + "     COPY_USER_AUTHORIZATIONS => '" + SQLCheckUtil.QualifiedSQLName(auth_s) + "');\n" + "END;";

      OracleCallableStatement stmt = null;
      try {
        stmt = (OracleCallableStatement) conn.prepareCall(query);
        // The number COPY_TEMPLATE returns stays in x inside the block and is never read back into
        // Java.
        stmt.executeQuery();
      }

      catch (SQLException sqlex) {
        throw sqlex;
      }

      finally {
        JDBCUtil.close(stmt);
      }

    } else {
      String query = "DECLARE\n" + "     x NUMBER;\n" + "BEGIN\n" + "   x := DBMS_REPCAT_RGT.COPY_TEMPLATE@" + SQLCheckUtil.QualifiedSQLName(linkName) + "(\n"
              + "     OLD_REFRESH_TEMPLATE_NAME => '\"" + SQLCheckUtil.QualifiedSQLName(templateName) + "\"',\n" + "     NEW_REFRESH_TEMPLATE_NAME => '\""
              + SQLCheckUtil.QualifiedSQLName(copiedName) + "\"',\n" + "     COPY_USER_AUTHORIZATIONS => '" + SQLCheckUtil.QualifiedSQLName(auth_s) + "',\n"
              + "     DBLINK => '" + SQLCheckUtil.QualifiedSQLName(globalName) + "');\n" + "END;";

      OracleCallableStatement stmt = null;
      try {
        stmt = (OracleCallableStatement) conn.prepareCall(query);
        stmt.executeQuery();
      }

      catch (SQLException sqlex) {
        throw sqlex;
      }

      finally {
        JDBCUtil.close(stmt);
      }

    }

  }

  //------------------------------------------------------------------------------------------
  //Function to delete an existing template.
  //------------------------------------------------------------------------------------------

  public void deleteTemplate(EMConnection conn, String templateName) throws SQLException {

    // As in compareTemplates, the name is bound and the double quotes are added in PL/SQL, so it
    // is dropped as a quoted identifier.
    String query = "BEGIN\n" + " DBMS_REPCAT_RGT.DROP_REFRESH_TEMPLATE(refresh_template_name => '\"' || ? || '\"');\n" + " END;";

    OracleCallableStatement stmt = null;

    try {
      stmt = (OracleCallableStatement) conn.prepareCall(query);
      stmt.setString(1, templateName);
      stmt.executeQuery();

    }

    catch (SQLException sqlex) {
      throw sqlex;
    }

    finally {
      JDBCUtil.close(stmt);
    }

  }

  //------------------------------------------------------------------------------------------
  //Function to return the user's list for the selected subtab to display in the UI
  //------------------------------------------------------------------------------------------

  public void populateScriptData(EMConnection conn, UsersList list, boolean isPublic, String templateName) throws SQLException {
    String querry = null;

    // The public branch leaves out SYSTEM, SYS and one internal account; it has no placeholder, so
    // templateName is ignored in that case.
    if (isPublic)//if public ,display all users
    {querry = "select username from sys.dba_users where username not in ('SYSTEM', 'SYS', 'AURORA$ORB$UNAUTHENTICATED') " + "order by username";

    } else//if not public,display the ones authorized to use that template.
    {querry = "select user_name from sys.dba_repcat_user_authorizations where refresh_template_name = ? order by user_name";
    }

    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {
      stmt = conn.prepareStatement(querry.toString());
      // Only the authorization query has a ? placeholder, so a value is bound only for non-public
      // templates.
      if (!isPublic) {
        stmt.setString(1, templateName);
      }
      rs = stmt.executeQuery();
      int row = -1;

      while (rs.next()) {
        row++;
        list.addARow();
        list.putDataAt(row, 0, rs.getString(1));
      }

      // As in populateMSData this is the number of rows, so an empty result passes 0.
      list.setRowCount(row + 1);

    }

    catch (SQLException sqlex) {
      throw sqlex;
    }

    finally {
      JDBCUtil.close(stmt, rs);
    }

  }

  //------------------------------------------------------------------------------------------
  //Function to get the complete list of users of the Oracle Database
  //------------------------------------------------------------------------------------------

  public void populateUsersData(EMConnection conn, Vector vec) throws SQLException {
    // The same user list as the public branch of populateScriptData. Names are added to the
    // caller's vector without clearing it first, so calling this twice with one vector adds every
    // user twice.
    String querry = "select username from sys.dba_users where username not in ('SYSTEM', 'SYS', 'AURORA$ORB$UNAUTHENTICATED') " + "order by username";

    Statement stmt = null;
    ResultSet rs = null;

    try {
      stmt = conn.createStatement();
      rs = stmt.executeQuery(querry.toString());

      while (rs.next()) {
        vec.addElement(rs.getString(1));
      }

    }

    catch (SQLException sqlex) {
      throw sqlex;
    }

    finally {
      JDBCUtil.close(stmt, rs);
    }

  }

  //------------------------------------------------------------------------------------------
  //Getters and setters for the various variables declared for dealing with the templates
  //and the changes there
  //------------------------------------------------------------------------------------------

  public String getSystemPassword() {
    return systemPassword;
  }

  public void setSystemPassword(String systemPassword) {
    this.systemPassword = systemPassword;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getUserPassword() {
    return userPassword;
  }

  public void setUserPassword(String userPassword) {
    this.userPassword = userPassword;
  }

  public String getUserCredential() {
    return userCredential;
  }

  public void setUserCredential(String userCredential) {
    this.userCredential = userCredential;
  }

  public String getSelectedUserValue() {
    return selectedUserValue;
  }

  public void setSelectedUserValue(String selectedUserValue) {
    this.selectedUserValue = selectedUserValue;
  }

  public void setUsersList(HashMap usersList) {
    this.usersList = usersList;
  }

  public HashMap getUsersList() {
    return usersList;
  }

  /**
   * Maps user name to global UID. saveUserList adds entries, and setUsersList replaces the whole
   * map object.
   */
  private HashMap usersList = new HashMap();

  //------------------------------------------------------------------------------------------
  //Stores the global UID of each selected user; reports an error if one is blank.
  //------------------------------------------------------------------------------------------

  public void saveUserList(UsersList uiDS, Hashtable errors) {
    int i = 0;
    int rowCount = -1;
    rowCount = uiDS.getRowCount();
    String userName = "";
    // Nothing is stored and no error is set when no rows are selected.
    if (uiDS.getNumSelected() > 0) {
      int[] selectedIdxs = uiDS.getSelectedIdxs();

      for (i = 0; i < selectedIdxs.length; i++) {
        // Column 0 of each selected row holds the user name and column 1 holds the global UID
        // entered for it.
        userName = (String) uiDS.getDataAt(selectedIdxs[i], 0);
        String globalUID = (String) uiDS.getDataAt(selectedIdxs[i], 1);

        System.out.println(" IAnside walk through for the values of user name :::::::::::::::" + userName + ".." + globalUID);

        // Stops at the first null or blank UID after putting "mainText" into errors. Users handled
        // before it stay in usersList and later ones are skipped; for example, with rows 0, 2 and
        // 5 selected and a blank UID on row 2, only row 0 is stored.
        if (globalUID == null) {
          errors.put("mainText", "Blank Global UID");
          return;
        }

        else {
          if (globalUID.trim().length() != 0) {
            // A repeated user name replaces the UID stored earlier for that user.
            usersList.put(userName, globalUID);
          } else if (globalUID.trim().length() == 0) {
            errors.put("mainText", "Blank Global UID");
            return;
          }
        }

      }
    }
  }

  //Variables that hold the available and selected values for the Script Generation Page
  private Vector availableValues = new Vector();

  public void setAvailableValues(Vector availableValues) {
    this.availableValues = availableValues;
  }

  public Vector getAvailableValues() {
    return availableValues;
  }

  private Vector selectValues = new Vector();

  public void setSelectValues(Vector selectValues) {
    this.selectValues = selectValues;
  }

  public Vector getSelectValues() {
    return selectValues;
  }

  //Refresh schedule bean, created with default values on first access
  protected ARScheduleBean refreshSchedule;

  public void setRefreshSchedule(ARScheduleBean refreshSchedule) {
    this.refreshSchedule = refreshSchedule;
  }

  public ARScheduleBean getRefreshSchedule() {

    if (refreshSchedule == null) {
      refreshSchedule = new ARScheduleBean();

      // The start date is the current time in the default time zone, formatted for the locale held
      // at first access. A later setLocale does not rebuild a schedule that already exists.
      Calendar startDate = new GregorianCalendar(locale);

      refreshSchedule.init("later", ScheduleBean.ONE_TIME_ONLY, "repeatUntilSpecifiedDate", new TimeZoneInfo(), -1, startDate, null, 1,
              5, true);

      // The locale date format is switched on once, while the default schedule is created; a bean
      // passed in through setRefreshSchedule keeps its own setting.
      refreshSchedule.setUseLocaleDateFormat(true);
    }

    return refreshSchedule;
  }

}
