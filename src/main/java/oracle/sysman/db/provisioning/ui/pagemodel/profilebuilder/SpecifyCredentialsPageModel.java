/*
 * Prepares three credential input beans for the profile-builder credentials page: one for the Grid
 * Infrastructure home, one for the database home and one for the database itself. initializeData
 * looks up the host, Oracle-home and database selection page models by key, then builds each
 * bean's target from the selections they hold. A bean is replaced only when its target differs
 * from the one recorded in the matching orig field, so a later call with unchanged selections
 * keeps the existing bean and whatever state it holds. When the relevant operation is not chosen,
 * a bean falls back to a host target named after the host.
 */
package oracle.sysman.db.provisioning.ui.pagemodel.profilebuilder;

import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.ui.beans.profilebuilder.ProfileBuilderDbUIDetails;
import oracle.sysman.db.provisioning.ui.beans.profilebuilder.ProfileBuilderOracleHomeUIDetails;
import oracle.sysman.db.provisioning.ui.regions.credentials.beans.DbProfileBuilderCredInputBean;
import oracle.sysman.emSDK.model.EMObject;

public class SpecifyCredentialsPageModel extends EMObject
{

  private DbProfileBuilderCredInputBean  giHomeCredInputBean    = null;
  private DbProfileBuilderCredInputBean  dbhomeCredInputBean    = null;
  /**
   * This one can stay null: the database branch leaves it untouched when no selected database name
   * is found on the first build.
   */
  private DbProfileBuilderCredInputBean  dbCredInputBean    = null;
  private SelectOracleHomesPageModel     selHomePageModel       = null;
  private SelectDatabasePageModel       selDatabasePageModel       = null;
  private SelectHostPageModel            selHostPageModel       = null;
  /**
   * Targets the current beans were built for; the builders compare against them to decide on a
   * rebuild. In the host fallbacks they hold the host name, or null for origDatabase.
   */
  private String                         origGridHomeLoc        = null;
  private String                         origDbHomeLoc    = null;
  private String                         origDatabase = null;

  
  /**
   * The three page models are fetched first because every builder dereferences them; they are
   * fetched again on each call, while the beans and orig fields carry over between calls.
   */
  @Override
  public void initializeData()
  {
    this.selHostPageModel = (SelectHostPageModel) DbProvCommonUIUtil.getEMObject("db_profile_selhost_pagemodel",true);
    this.selHomePageModel = (SelectOracleHomesPageModel) DbProvCommonUIUtil.getEMObject("db_profile_selorhome_pagemodel",true);
    this.selDatabasePageModel = (SelectDatabasePageModel) DbProvCommonUIUtil.getEMObject("db_profile_seldb_pagemodel",true);
    buildDbCredInputBean();
    buildDbDataCredInputParam();
    buildGICredInputBean();    
  }
  
  private void buildGICredInputBean()
  {
    DbProfileBuilderCredInputBean  credInpBean   = null;
    String regionid = "gicredregion";
    // A home target applies only when the GI operation is chosen and a GI gold image is requested;
    // otherwise the bean targets the host.
    if((selHostPageModel.getGiOperationData().isValue()) && (selHomePageModel.isCreateGIGoldImage()))
    {
      String gridHomeLoc = getHomeLoc(selHomePageModel.getGiUIDetailsList());
      // Rebuild only when no target is recorded yet or the selected path changed, e.g. switching
      // from /u01/grid to /u02/grid replaces the bean, while the same path keeps the old one.
      if((origGridHomeLoc == null) || ((origGridHomeLoc != null) && (!origGridHomeLoc.equals(gridHomeLoc)))) 
      {
        credInpBean = new DbProfileBuilderCredInputBean(regionid,
            gridHomeLoc,
            "host");
        credInpBean.setHostName(selHostPageModel.getHostName());
        giHomeCredInputBean = credInpBean;
        origGridHomeLoc = gridHomeLoc;
       }
    }
    else
    {
      credInpBean = new DbProfileBuilderCredInputBean("gicredregion",
                                                      selHostPageModel.getHostName(),
                                                      "host");
      giHomeCredInputBean = credInpBean;
      // Recording the host name means a later pass through the home branch compares the selected
      // path with the host name.
      origGridHomeLoc = selHostPageModel.getHostName();
    }
  }
  
  private void buildDbCredInputBean()
  {
    DbProfileBuilderCredInputBean  credInpBean   = null;
    String regionid = "dbcredregion";
    // The branches are tried in order: a DB gold image uses the selected home's path, else a
    // database-detail operation with listed databases uses the selected database's home location,
    // else the host itself.
    if((selHostPageModel.getDbOperationData().isValue()) && (selHomePageModel.isCreateDBGoldImage()))
    {
      String dbHomeLoc = getHomeLoc(selHomePageModel.getDbUIDetailsList());
      if((origDbHomeLoc == null) || ((origDbHomeLoc != null) && (!origDbHomeLoc.equals(dbHomeLoc)))) 
      {
        credInpBean = new DbProfileBuilderCredInputBean(regionid,
            dbHomeLoc,
            "host");
        credInpBean.setHostName(selHostPageModel.getHostName());
        dbhomeCredInputBean = credInpBean;
        origDbHomeLoc = dbHomeLoc;
      }
    }
    else if (selHostPageModel.getDbDetOperationData().isValue()  && selDatabasePageModel.getDbUIDetailsList() != null && selDatabasePageModel.getDbUIDetailsList().size() > 0) 
    {
        String dbHomeLoc = getDbHomeLoc(selDatabasePageModel.getDbUIDetailsList());
        if((origDbHomeLoc == null) || ((origDbHomeLoc != null) && (!origDbHomeLoc.equals(dbHomeLoc)))) 
        {
          credInpBean = new DbProfileBuilderCredInputBean(regionid,
              dbHomeLoc,
              "host");
          credInpBean.setHostName(selHostPageModel.getHostName());
          dbhomeCredInputBean = credInpBean;
          origDbHomeLoc = dbHomeLoc;
        }
     }
    else
    {
      credInpBean = new DbProfileBuilderCredInputBean("dbcredregion",
                                                      selHostPageModel.getHostName(),
                                                      "host");
      dbhomeCredInputBean = credInpBean;
      origDbHomeLoc = selHostPageModel.getHostName();
    }
  }
  
  /**
   * Returns the path of the first selected entry, or null when the list is null, empty or has
   * nothing selected.
   */
  private String getHomeLoc (List<ProfileBuilderOracleHomeUIDetails> homeDetails)
  {
    String homeloc = null;
    if(homeDetails != null && homeDetails.size() > 0 )
    {
      for(ProfileBuilderOracleHomeUIDetails home : homeDetails)
      {
        if(home.isSelected())
        {
          homeloc = home.getPath();
          break;
        }
      }
    }
    return homeloc;
  }
  
  /**
   * Same first-selected rule as getHomeLoc, but reads the Oracle home location recorded on the
   * selected database.
   */
  private String getDbHomeLoc (List<ProfileBuilderDbUIDetails> DatabaseDetails)
  {
    String dbHomeLoc = null;
    if(DatabaseDetails != null && DatabaseDetails.size() > 0 )
    {
      for(ProfileBuilderDbUIDetails db : DatabaseDetails)
      {
        if(db.isSelected())
        {
          dbHomeLoc = db.getOraclehomeLocation();
          break;
        }
      }
    }
    return dbHomeLoc;
  }
  
  private void buildDbDataCredInputParam()
  {
    DbProfileBuilderCredInputBean  dbcredInpBean   = null;
    String dbDetRegionid = "dbDetRegionid";
    String dbname = null;
    List<ProfileBuilderDbUIDetails> dbuiDetails = selDatabasePageModel.getDbUIDetailsList();
    // Only the first selected database counts; when none is selected or its name is empty, the
    // existing bean is left in place.
    if (selHostPageModel.getDbDetOperationData().isValue() && dbuiDetails != null && dbuiDetails.size() > 0 )
    {
        for (ProfileBuilderDbUIDetails dbdet : dbuiDetails)
        {
          if(dbdet.isSelected()){
            dbname  = dbdet.getName();
            break;
          }
        }
        if((!DbProvCommonUtil.isNullOrEmpty(dbname)) && 
            ((origDatabase == null) || ((origDatabase != null) && (!origDatabase.equals(dbname))))) {
          // Unlike the home beans, this one targets the database by name with the oracle_database
          // target type.
          dbcredInpBean = new DbProfileBuilderCredInputBean(dbDetRegionid,
              dbname,
              "oracle_database");
          dbcredInpBean.setHostName(selHostPageModel.getHostName());
          dbCredInputBean = dbcredInpBean;
          origDatabase = dbname;
        }
    }
     else {
      dbcredInpBean = new DbProfileBuilderCredInputBean(dbDetRegionid,
          selHostPageModel.getHostName(),
          "host");
      dbCredInputBean = dbcredInpBean;
      // dbname is still null here, so origDatabase is cleared and the next pass through the
      // database branch rebuilds whenever a non-empty name is selected.
      origDatabase = dbname;
    }
  }
    
  public void setGiHomeCredInputBean(DbProfileBuilderCredInputBean giHomeCredInputBean)
  {
    this.giHomeCredInputBean = giHomeCredInputBean;
  }

  public DbProfileBuilderCredInputBean getGiHomeCredInputBean()
  {
    return giHomeCredInputBean;
  }

  public void setDbhomeCredInputBean(DbProfileBuilderCredInputBean dbhomeCredInputBean)
  {
    this.dbhomeCredInputBean = dbhomeCredInputBean;
  }

  public DbProfileBuilderCredInputBean getDbhomeCredInputBean()
  {
    return dbhomeCredInputBean;
  }

  public void setDbCredInputBean(DbProfileBuilderCredInputBean dbCredInputBean)
  {
    this.dbCredInputBean = dbCredInputBean;
  }

  public DbProfileBuilderCredInputBean getDbCredInputBean()
  {
    return dbCredInputBean;
  }

  /**
   * initializeData replaces this value with the model it looks up, so a model set here holds only
   * until the next initialization.
   */
  public void setSelHomePageModel(SelectOracleHomesPageModel selHomePageModel)
  {
    this.selHomePageModel = selHomePageModel;
  }

  public SelectOracleHomesPageModel getSelHomePageModel()
  {
    return selHomePageModel;
  }
}
