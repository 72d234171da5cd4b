package oracle.sysman.emo.dist.advRepl.mvgroup;

import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;
import oracle.sysman.emo.dist.advRepl.setupmvg.StorageSettingsBean;

public class MVGroupSQLGenerator extends DBObjectSQLGenerator
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.advRepl");

  private static MVGroupSQLGenerator thisInstance = null;

    /**
    * Returns the singleton instance of MVGroupSQLGenerator
    */
  public static synchronized MVGroupSQLGenerator getInstance() 
  {

    if (thisInstance == null)
    {
      thisInstance = new MVGroupSQLGenerator();
    }

    return thisInstance;
  }

    /**
    * Gets The Vector of drop sql statements for materialized view  groups.
    *
    * @param object - Materialized View Object
    * @return a Vector of drop statements for materialized view  group
    */
  public Vector getDropSQLs(DBObject object) {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("MVGroupSQLGenerator.getDropSQLs:IN");
    }

    Vector stmts = new Vector();
    String dropSQL = null;

    // Getting the beans
    MVGroup mvgroup = (MVGroup)object;
    MVGroupAttributes currAttributes = (MVGroupAttributes)mvgroup
    .getCurrentAttributes();
    String[] bindings = new String[1];

    String name = currAttributes.getName();
    name = BeanUtils.addQuotes(BeanUtils.prepForSQL(name));
    bindings[0] = name;

    dropSQL = doSubs(MVGroupSQLList.DROP_MVGROUP, bindings);

    if (s_log.isDebugEnabled()) {
      s_log.debug(
        "MVGroupSQLGenerator.getDropSQLs:OUT: DropSQL is: " + dropSQL);
    }
    stmts.add(dropSQL);

    return stmts;
  }


    /**
  * getCreateSQL - dummy method to keep compiler sounds
     * 
     */
  public String getCreateSQL(BaseAdminObject object) {

    if (s_log.isDebugEnabled()) s_log.debug("MVGroupSQLGenerator.getCreateSQL: IN");

    MVGroup mvgroup = (MVGroup)object;
    StringBuffer finalSQL = new StringBuffer();
    
    if (s_log.isDebugEnabled())
    {
      s_log.debug("MVGroupSQLGenerator.getCreateSQL: OUT: " + finalSQL.toString());
    }

    return finalSQL.toString();
  }


    /**
    * Gets The vector of statements for edit functionality.
    *
    * @param object - Materialized View Object
    * @return a Vector of edit statements for materialized view  group
    */
  public Vector getEditSQLs(BaseAdminObject object) {
    if (s_log.isDebugEnabled())
    {
      s_log.debug(
        "+++++$$$$$ ******* MVGroupSQLGenerator.getEditSQLs: IN *********** ");
    }

    Vector stmts = new Vector();

    // Getting the beans
    MVGroup mvgroup = (MVGroup)object;
    MVGroupAttributes currAttributes = (MVGroupAttributes)mvgroup
    .getCurrentAttributes();
    MVGroupAttributes origAttributes = (MVGroupAttributes)mvgroup
    .getOriginalAttributes();


    //Edit Propagation Mode Task.
    if ((currAttributes.getPropMode() != null)
        && !currAttributes.getPropMode().equals(origAttributes.getPropMode())) {
        String editPropModeSQL = getModifyPropagationModeSQL(mvgroup);
        stmts.addElement(editPropModeSQL);
    }

    //Edit LinkToMaster Task.
    if ((currAttributes.getMasterSite() != null)
        && !currAttributes.getMasterSite().equals(origAttributes
            .getMasterSite())) {
        String editLinkToMasterSQL = getLinkToMasterSQL(mvgroup);
        stmts.addElement(editLinkToMasterSQL);
    }

    //Edit Description Task.
    if ((currAttributes.getDescription() != null)
      && !currAttributes.getDescription()
        .equals(origAttributes.getDescription())
        && !currAttributes.getDescription().trim().equals("")) {
        String editDescriptionSQL = getModifyDescriptionSQL(mvgroup);
        stmts.addElement(editDescriptionSQL);
    }

    //Add New objects to MVGroup Task.
    if ((currAttributes.getSelectedMasterGroupObjectsList() != null)
        && (currAttributes.getSelectedMasterGroupObjectsList().size() > 0)) {
        getSnapShotSQLs(mvgroup, stmts);
        getAddObjectSQL(mvgroup, stmts);
        getRefreshGroupSQLs(mvgroup, stmts);
    }

    if ((currAttributes.getRemovedMVGObjectsList() != null)
        && (currAttributes.getRemovedMVGObjectsList().size() > 0)) {
        getRemoveObjectSQL(mvgroup, stmts);
    }    

    if (s_log.isDebugEnabled()) {
      s_log.debug(
        "+++++$$$$$ ******* MVGroupSQLGenerator.getCreateSQL: OUT: stmts.size(): " +
        stmts.size());
      s_log.debug(
        "+++++$$$$$ ******* MVGroupSQLGenerator.getCreateSQL: OUT: SQL's: " +
        stmts.toString());
    }

    return stmts;
  }

    /**
  * Adds materialized Refresh Group.
   * @param mvgroup  MVGroup Bean
   * @param stmts collection of statements.
     * 
     */
  private void getRefreshGroupSQLs(MVGroup mvgroup, Vector stmts) {

    MVGroupAttributes currAttributes = (MVGroupAttributes)mvgroup
      .getCurrentAttributes();
    Vector selMGObjectsList = currAttributes.getSelectedMasterGroupObjectsList();

    for(int i=0; i<selMGObjectsList.size(); i++){

        MVGObject mvgObj = (MVGObject)selMGObjectsList.elementAt(i);

        if(mvgObj.getType().equalsIgnoreCase("table") &&
            mvgObj.getRefreshGroup() != null){
            String addRefGroupSTMT = addRefreshGroup(mvgroup, mvgObj);

            stmts.add(addRefGroupSTMT);            
            
        }
    }
  }


  /**
   * Adds materialized Refresh Group to mvgobj.
   * @param bean  MVGroup Bean
   * @param repobj object to add to the refresh group.
     * 
     */

  public static String addRefreshGroup(MVGroup bean,
                                              MVGObject repobj){

        StringBuffer tmp = new StringBuffer();

        String refGroup = BeanUtils.prepForSQL(repobj.getRefreshGroup());
        String objname  = BeanUtils.prepForSQL(repobj.getName());
        String schema   = BeanUtils.prepForSQL(repobj.getSchema());

        tmp.append("BEGIN\n\tDBMS_REFRESH.ADD(\n");
        tmp.append("\tname => '" + refGroup + "',\n");
        tmp.append("\tlist => '" + schema + "." + objname + "',\n");
        tmp.append("\tlax => TRUE\n");
        tmp.append(" );\n");
        tmp.append("END;\n");        
        tmp.append("/");
        tmp.append("\n\n");

    return tmp.toString();

  }

 /**
  * Adds materialized view snapshots.
   * @param mvgroup  MVGroup Bean
   * @param stmts collection of statements.
     * 
     */
  private void getSnapShotSQLs(MVGroup mvgroup, Vector stmts) {

    MVGroupAttributes currAttributes = (MVGroupAttributes)mvgroup
      .getCurrentAttributes();
    Vector selMGObjectsList = currAttributes.getSelectedMasterGroupObjectsList();

    for(int i=0; i<selMGObjectsList.size(); i++){

        MVGObject mvgObj = (MVGObject)selMGObjectsList.elementAt(i);

        if(mvgObj.getType().equalsIgnoreCase("table")){
            String createMatView = createMaterializedViews(mvgroup, mvgObj);

            stmts.add(createMatView);
            
        }
    }
  }


  /**
    * Builds the SQL used to create a single MV
    *
   * @param bean  MVGroup Bean
   * @param repobj RepObject Bean
     * 
     */

  private static String createMaterializedViews(MVGroup bean, 
                                                 MVGObject repobj){

    StringBuffer tmp = new StringBuffer();
    String schema = repobj.getSchema();
    String objname = repobj.getName();
    StorageSettingsBean ssB = repobj.getStorageClause();

    String  freeSpace = ssB.getFreeSpace();
    String  threshold = ssB.getThreshold();
    String  initialTrans = ssB.getInitialTransaction();
    String  maxtrans = ssB.getMaximumTransaction();
    String  initial = ssB.getInitialSize();
    String  next = ssB.getNextSize();
    String  increaseBy = ssB.getIncreaseSizeBy();
    String  minNumber = ssB.getMinNumber();
    String  maxValue = ssB.getMaxValue();
    String  link = bean.getMasterSite();
    String  iniSizeBytes = ssB.getIniSizeBytes();
    String  nextSizeBytes = ssB.getNextSizeBytes();

    tmp.append("CREATE SNAPSHOT " +"\""+ schema.toUpperCase() +"\""+ "."+ "\""+ 
        objname.toUpperCase() +"\""+ "\n");

    // add the PCTFREE clause
    if (freeSpace != null && freeSpace.length() != 0)
      tmp.append(" PCTFREE "+freeSpace);

    // add the PCTUSE(pcused) clause
    if (threshold != null && threshold.length() != 0)
      tmp.append(" PCTUSED "+threshold);

    // add the INITRANS clause
    if (initialTrans != null && initialTrans.length() != 0)
      tmp.append(" INITRANS "+initialTrans);

    // add the MAXTRANS clause
    if (maxtrans != null && maxtrans.length() != 0)
      tmp.append(" MAXTRANS "+maxtrans);

    // add the STORAGE clause
    if((initial != null && initial.length() != 0)
       || (next != null && next.length() != 0)
       || (increaseBy != null && increaseBy.length() != 0)
       || (minNumber != null && minNumber.length() != 0)
       || (maxValue != null && maxValue.length() != 0)) {

       tmp.append(" STORAGE ( ");
       if(initial != null 
         && initial.length() != 0){

         tmp.append(" INITIAL "+initial);
         if(iniSizeBytes.equalsIgnoreCase("K Bytes")){
           tmp.append("K ");} else if(iniSizeBytes.equalsIgnoreCase("M Bytes")){

           tmp.append("M ");             
         }
       }

       if(next != null 
         && next.length() != 0){

         tmp.append(" NEXT "+next);
         if(nextSizeBytes.equalsIgnoreCase("K Bytes")){
           tmp.append("K ");} else if(nextSizeBytes.equalsIgnoreCase("M Bytes")){

           tmp.append("M ");             
         }
      }

      if(increaseBy != null 
         && increaseBy.length() != 0)
         tmp.append(" PCTINCREASE "+increaseBy);

      if(minNumber != null 
        && minNumber.length() != 0)
        tmp.append(" MINEXTENTS "+minNumber);

      if(maxValue != null 
        && maxValue.length() != 0)
        tmp.append(" MAXEXTENTS "+maxValue);

      tmp.append(" )\n");            
    }

    //Add Refresh Type
    if(repobj.isFastRefresh()){
      tmp.append("REFRESH FAST\n");
    } else{
      tmp.append("REFRESH COMPLETE\n");            
    }

    //Add Row ID

    if(repobj.isRowID()){
     tmp.append("WITH ROWID \n");
    }

    // for Updateable
    if(repobj.isUpdateable()){
      tmp.append("FOR UPDATE \n");
    }

    //Add Column Details
    tmp.append("AS SELECT ");
    String value = repobj.getColumnDetails();

    if(value != null && value.trim().length() != 0) {
      tmp.append(value);        
    }

    tmp.append(" FROM " + "\"" + schema.toUpperCase() + "\"" + "." + 
                            "\"" + objname.toUpperCase() + "\"" + "@" + 
                            link.toUpperCase() + " c ");

    //Add the where Clause

    if (repobj.getWhereClause() != null && repobj.getWhereClause().length() != 0) {

      tmp.append("\nWHERE\n"); 

      tmp.append(repobj.getWhereClause());    
    }

    tmp.append("\n/\n");

    return tmp.toString();
  }



  /**
    * Adds New object to Materialized view.
    *
   * @param mvgroup  MVGroup Bean
   * @param stmts collection of statements.
     * 
     */
  private void getAddObjectSQL(MVGroup mvgroup, Vector stmts) {

    MVGroupAttributes currAttributes = (MVGroupAttributes)mvgroup
      .getCurrentAttributes();
    Vector selMGObjectsList = currAttributes.getSelectedMasterGroupObjectsList();

    for(int i=0; i<selMGObjectsList.size(); i++){

      String addObjectSQL = "";
      MVGObject mvgObj = (MVGObject)selMGObjectsList.elementAt(i);

      String[] bindings = new String[4];

      String gname = currAttributes.getName();
      gname = BeanUtils.addQuotes(BeanUtils.prepForSQL(gname));
      bindings[0] = gname;

      String schema = mvgObj.getSchema();
      schema = BeanUtils.addQuotes(BeanUtils.prepForSQL(schema));
      bindings[1] = schema;

      String oname  = mvgObj.getName();
      oname = BeanUtils.addQuotes(BeanUtils.prepForSQL(oname));
      bindings[2] = oname;

      String type  = mvgObj.getType();
      if(type != null && !type.trim().equals("") && type.equalsIgnoreCase("Table")){
        type = "SNAPSHOT";
      }

      type = BeanUtils.prepForSQL(type);
      bindings[3] = type;

      if(mvgObj.isMinCommunication()) {//true
        addObjectSQL = doSubs(MVGroupSQLList.ADD_OBJECTS, bindings);
      } else { //false 
        addObjectSQL = doSubs(MVGroupSQLList.ADD_OBJECTS_MINCOMM_FALSE, bindings);
      }

      stmts.addElement(addObjectSQL);

    }    


    if (s_log.isDebugEnabled()) {
      s_log.debug(
        "+++++$$$$$ ******* MVGroupSQLGenerator.getRemoveObjectSQL: OUT: " +
        " ");
    }

  }

  /**
    * Drops existing object from Materialized view.
    *
   * @param mvgroup  MVGroup Bean
   * @param stmts collection of statements.
     * 
     */
  private String  getRemoveObjectSQL(MVGroup mvgroup, Vector stmts) {

    StringBuffer rmStr = new StringBuffer();

    MVGroupAttributes currAttributes = (MVGroupAttributes)mvgroup
      .getCurrentAttributes();
    Vector removedMVGObjectsList = currAttributes.getRemovedMVGObjectsList();

    for(int i=0; i<removedMVGObjectsList.size(); i++){

      String removeObjectSQL = "";
      MVGObject removedObj = (MVGObject)removedMVGObjectsList.elementAt(i);

      String[] bindings = new String[3];
      String oname  = removedObj.getName();
      oname = BeanUtils.addQuotes(BeanUtils.prepForSQL(oname));
      bindings[0] = oname;

      String type  = removedObj.getType();
      if(type != null && !type.trim().equals("") && type.equalsIgnoreCase("Table")){
        type = "SNAPSHOT";
      }
      type = BeanUtils.prepForSQL(type);
      bindings[1] = type;

      String schema = removedObj.getSchema();
      schema = BeanUtils.addQuotes(BeanUtils.prepForSQL(schema));
      bindings[2] = schema;


      removeObjectSQL = doSubs(MVGroupSQLList.REMOVE_OBJECTS, bindings);



      stmts.addElement(removeObjectSQL);

    }

    if (s_log.isDebugEnabled()) {
      s_log.debug(
        "+++++$$$$$ ******* MVGroupSQLGenerator.getRemoveObjectSQL: OUT: " +
        rmStr.toString());
    }

    return rmStr.toString();

  }


  /**
    * Gets Modify Propagation method sql.
    *
    * @param mvgroup - Materialized View Object
    * @return sql statement to modify propagation mode.
    */
  private String getModifyPropagationModeSQL(MVGroup mvgroup) {

    String editPropModeSQL = "";

    // Getting attributes.
    MVGroupAttributes currAttributes = (MVGroupAttributes)mvgroup
    .getCurrentAttributes();

    //Local variable to hold the replace variables.
    String[] bindings = new String[2];

    String name = currAttributes.getName();
    name = BeanUtils.addQuotes(BeanUtils.prepForSQL(name));
    bindings[0] = name;

    String propMode = currAttributes.getPropMode();
    propMode = BeanUtils.prepForSQL(propMode);
    bindings[1] = propMode;

    //Prepare the Alter_Snapshot_Propagation SQL.
    editPropModeSQL = doSubs(MVGroupSQLList.MODIFY_PROPAGATION_MODE, bindings);

    if (s_log.isDebugEnabled()) {
      s_log.debug(
        "+++++$$$$$ ******* MVGroupSQLGenerator.getModifyPropagationModeSQL: OUT: " +
        " " + editPropModeSQL);
    }

    return editPropModeSQL;
  }


  /**
    * Gets new link to Master sql.
    *
    * @param mvgroup - Materialized View Object
    * @return sql statement to modify link to master site.
    */
  private String getLinkToMasterSQL(MVGroup mvgroup) {

    String editLinkToMasterSQL = "";
    // Getting attributes.

    MVGroupAttributes currAttributes = (MVGroupAttributes)mvgroup
    .getCurrentAttributes();

    //Local variable to hold the replace variables.
    String[] bindings = new String[2];

    String name = currAttributes.getName();
    name = BeanUtils.addQuotes(BeanUtils.prepForSQL(name));
    bindings[0] = name;

    String linkToMaster = currAttributes.getMasterSite();
    linkToMaster = BeanUtils.prepForSQL(linkToMaster);
    bindings[1] = linkToMaster;

    // Bindings in the given order: gname, master

    //Prepare the Switch_Snapshot_Master SQL.
    editLinkToMasterSQL = doSubs(MVGroupSQLList.MODIFY_LINKTOMASTER_DBLINK,
                                 bindings);
    if (s_log.isDebugEnabled()) {
      s_log.debug(
        "+++++$$$$$ ******* MVGroupSQLGenerator.getLinkToMasterSQL: OUT: " +
        " " + editLinkToMasterSQL);
    }
    return editLinkToMasterSQL;
  }


  /**
    * Gets Modify Comment method sql.
    *
    * @param mvgroup - Materialized View Object
    * @return sql statement to modify Description of MVGroup
    */
  private String getModifyDescriptionSQL(MVGroup mvgroup) {

    String editDescriptionSQL = "";

    // Getting attributes.
    MVGroupAttributes currAttributes = (MVGroupAttributes)mvgroup
    .getCurrentAttributes();

    //Local variable to hold the replace variables.

    String[] bindings = new String[2];

    String name = currAttributes.getName();
    name = BeanUtils.addQuotes(BeanUtils.prepForSQL(name));
    bindings[0] = name;

    String description = currAttributes.getDescription();
    description = BeanUtils.prepForSQL(description);
    bindings[1] = description;

    // Bindings in the given order: gname, comment

    //Prepare the Comment_On_Repsites SQL.
    editDescriptionSQL = doSubs(MVGroupSQLList.MODIFY_DESCRIPTION, bindings);
    if (s_log.isDebugEnabled()) {
      s_log.debug(
        "+++++$$$$$ ******* MVGroupSQLGenerator.getLinkToMasterSQL: OUT: " +
        " " + editDescriptionSQL);
    }
    return editDescriptionSQL;
  }

}
