/*
 * Backs the realm create and edit page. It holds four list-of-values models (object owner, object
 * type, grantee, rule set), the currently selected authorization and secured object, and two popup
 * titles. Every lookup resolves the RealmModel stored in page-flow scope under db_dv_realm_model
 * again on each call, and takes the target name, target type and connection from it. The four LOV
 * classes are inner, non-static classes, so their fetch methods call the outer getEMConnection.
 * Each one wraps its rows in a SortableModel, or returns null when the fetch throws.
 */
package oracle.sysman.db.dv.ui.pagemodel.realms;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.db.dv.model.cmdrules.CommandRuleService;
import oracle.sysman.db.dv.model.common.DVCodeModel;
import oracle.sysman.db.dv.model.realms.RealmAuthModel;
import oracle.sysman.db.dv.model.realms.RealmModel;
import oracle.sysman.db.dv.model.realms.RealmSecuredObjectModel;
import oracle.sysman.db.dv.model.realms.RealmService;
import oracle.sysman.db.dv.model.rulesets.RulesetService;
import oracle.sysman.db.dv.ui.pagemodel.common.DVCodeServiceBean;
import oracle.sysman.db.dv.ui.pagemodel.common.DVDefferedFetchLovModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortableModel;

public class RealmPageModel extends EMObject
  {
	
	/**
	 * One logger is shared by this class and its inner LOV classes; failures go only to debug
	 * level.
	 */
	private static final Log4jLogger   s_log = Log4jLogger.getInstance(RealmPageModel.class);
  
  /**
   * Both selections stay null until the page calls the setters; this class only stores them.
   */
  private RealmAuthModel selectedAuthModel        = null;
  private RealmSecuredObjectModel selectedSecuredObject = null;
  //LOV Model
  private ListOfValuesModel objectOwnerLovModel   ;
  private ListOfValuesModel objectTypeLovModel ;
  private ListOfValuesModel authGranteeLovModel;
  private ListOfValuesModel authRulesetLovModel;
  
  /**
   * These titles are filled once in the constructor using the client locale at that time; the
   * setters can replace them later.
   */
  private String securedObjectPopupTitle;
  private String authorizationPopupTitle;
  
  /**
   * initializeData runs before the bundle lookup, so the LOV fields are set even when a missing
   * key later makes getString throw MissingResourceException and stops construction.
   */
  public RealmPageModel()
  {
    initializeData();
    //popup titles are loaded from the resource bundle once here
    Locale locale            = NLSUtil.getClientLocale();
    String rb                = "oracle.sysman.db.dv.ui.DbDvUiMsg";
    ResourceBundle resourceBundle         = ResourceBundle.getBundle(rb ,locale);
    securedObjectPopupTitle = resourceBundle.getString("ADD_SEC_OBJ_DIALOG_HEADER");
    authorizationPopupTitle = resourceBundle.getString("REALM_AUTH_ADD_AUTHS_BUTTON_TEXT");
  }
  
  
  public void setObjectOwnerLovModel(ListOfValuesModel objectOwnerLovModel)
  {
    this.objectOwnerLovModel = objectOwnerLovModel;
  }

  public ListOfValuesModel getObjectOwnerLovModel()
  {
    return objectOwnerLovModel;
  }

  public void setObjectTypeLovModel(ListOfValuesModel objectTypeLovModel)
  {
    this.objectTypeLovModel = objectTypeLovModel;
  }

  public ListOfValuesModel getObjectTypeLovModel()
  {
    return objectTypeLovModel;
  }
  
  
  
  /**
   * The connection is chosen by the target name and type of the page-flow model, and getModel is
   * evaluated twice in this method.
   */
  public EMConnection getEMConnection()
  {
    RealmModel realmModel = getModel(); 
    String target = realmModel.getTargetName();
    String type = realmModel.getTargetType();
    return getModel().getEMConnection(target,type);
  }
  
  public boolean isCreating()
  {
    RealmModel realmModel = getModel(); 
    return realmModel.isCreating();
  }

  /**
   * The bundle is reloaded on every call, so the header follows the current client locale, for
   * example REALM_CREATE_HEADER while the model reports creating and REALM_EDIT_HEADER otherwise.
   */
  public String getHeader()
  {
    String headerStrKey = null;
    String headerStr = null;
    s_log.debug("called getHeader....");
    Locale locale = NLSUtil.getClientLocale();
    String rb = "oracle.sysman.db.dv.ui.DbDvUiMsg";
    ResourceBundle resourceBundle = ResourceBundle.getBundle(rb ,locale);
    
    if (isCreating())
     {
        headerStrKey = "REALM_CREATE_HEADER";
     }
     else
     {
        headerStrKey = "REALM_EDIT_HEADER";
     }
     s_log.debug("the header returned is "+headerStr);
     headerStr = resourceBundle.getString(headerStrKey);
     return headerStr;
  }

  /**
   * Nothing is cached: each call evaluates the EL expression again. The model must already be in
   * page-flow scope, because the second debug line dereferences it and a null result throws
   * NullPointerException here.
   */
  public RealmModel getModel()
   {
    RealmModel realmModel = (RealmModel)AdfUtil.evaluateExpression
                       ("#{pageFlowScope.db_dv_realm_model}", RealmModel.class);
    s_log.debug("getting realmModel in RealmSecObjectDialogListener - "+realmModel);

    s_log.debug("connection is rulesetModel is - "+realmModel.getEMConnection(realmModel.getTargetName(),realmModel.getTargetType()));
    return realmModel;
   }

  /**
   * Target name and type always come from the page-flow model rather than from state held by this
   * object.
   */
  @Override
  public String getTargetName()
   {
    RealmModel realmModel = getModel();
    return realmModel.getTargetName();
   }
   
   @Override
   public String getTargetType()
   {
    RealmModel realmModel = getModel();
    return realmModel.getTargetType();
   }

   /**
    * It only builds column descriptors and LOV wrappers; no rows are read from the database here.
    */
   public void initializeData()
   {
	   s_log.debug("calling initializeData in RealmPageModel");
	   //initialize all the columnlist
	   List<ColumnDescriptor> objOwnercol = new ArrayList<ColumnDescriptor>();
	   objOwnercol.add(new EMLovColumnDescriptor("left", "Username", "username"));
	   List<ColumnDescriptor> objectTypecol = new ArrayList<ColumnDescriptor>();
	   objectTypecol.add(new EMLovColumnDescriptor("left", "Object Type", "value"));
	   List<ColumnDescriptor> granteeCol = new ArrayList<ColumnDescriptor>();
	   granteeCol.add(new EMLovColumnDescriptor("left", "Grantee", "granteeName"));
	   granteeCol.add(new EMLovColumnDescriptor("left", "Grantee Type", "granteeType"));
	   List<ColumnDescriptor> rulsetcol = new ArrayList<ColumnDescriptor>();
	   rulsetcol.add(new EMLovColumnDescriptor("left", "Rulesetname", "name"));
	   // Any exception while creating the wrappers is swallowed, so the fields not yet assigned
	   // keep their earlier values, which are null on the first call.
	   try{
		   
	         objectOwnerLovModel = new EMLovModel(new ObjectOwnerLovModel(objOwnercol));
	         objectTypeLovModel = new EMLovModel(new ObjectTypeLovModel(objectTypecol));
	         authGranteeLovModel = new EMLovModel(new RealmGranteeLovModel(granteeCol));
	         authRulesetLovModel = new EMLovModel(new RulesetLovModel(rulsetcol));
	   }
	   catch(Exception e)
	   {
	         
	   }
   }
  
  /**
   * Returns the DB_OBJECT_TYPE code list for the current target, using a connection obtained
   * through getEMConnection.
   */
  public List<DVCodeModel> getObjectTypeWithAll(EMConnection conn) throws Exception
  {
    return DVCodeServiceBean.getInstance().getCodeList(getTargetName(),getTargetType(),getEMConnection(), "DB_OBJECT_TYPE");
  }

  public void setAuthGranteeLovModel(ListOfValuesModel authGranteeLovModel)
  {
    this.authGranteeLovModel = authGranteeLovModel;
  }

  public ListOfValuesModel getAuthGranteeLovModel()
  {
    return authGranteeLovModel;
  }

  public void setAuthRulesetLovModel(ListOfValuesModel authRulesetLovModel)
  {
    this.authRulesetLovModel = authRulesetLovModel;
  }

  public ListOfValuesModel getAuthRulesetLovModel()
  {
    return authRulesetLovModel;
  }
  
  /**
   * Supplies the object owner choices by asking CommandRuleService for all system object owners on
   * the current target's connection.
   */
  public class ObjectOwnerLovModel extends DVDefferedFetchLovModel
  {

    public ObjectOwnerLovModel(List<ColumnDescriptor> list)
    {
      super(list);
    }
    
    /**
     * Rows are fetched on each call of this method; an exception is logged and yields a null model
     * instead of propagating.
     */
    @Override
    public CollectionModel getDataForCollectionModel()
    {
      SortableModel sortTableModel = null; 
      try
    	  {sortTableModel = new SortableModel(CommandRuleService.getAllSysObjectOwners(getEMConnection()));}
		  catch(Exception e)
		  {
		    	s_log.debug("Excepion in ObjectOwnerLovModel.getDataForCollectionModel"+e);
		  }
    	return sortTableModel;
    }
  }

  /**
   * Supplies object type choices from the DB_OBJECT_TYPE code list of the outer page model.
   */
  public class ObjectTypeLovModel extends DVDefferedFetchLovModel
  {

    public ObjectTypeLovModel(List<ColumnDescriptor> list)
    {
      super(list);
    }

	@Override
	public CollectionModel getDataForCollectionModel()
	{
	      SortableModel sortTableModel = null; 
	      try
			{sortTableModel = new SortableModel(getObjectTypeWithAll(getEMConnection()));}
			 catch(Exception e)
			{
			   s_log.debug("Excepion in ObjectOwnerLovModel.getDataForCollectionModel"+e);
			}
			return sortTableModel;
	}
  }
  
  /**
   * Supplies grantee choices from RealmService for the current target.
   */
  public class RealmGranteeLovModel extends DVDefferedFetchLovModel
  {
    
    public RealmGranteeLovModel(List<ColumnDescriptor> list)
    {
      super(list);
    }
 
    @Override
    public CollectionModel getDataForCollectionModel()
    {
      SortableModel sortTableModel = null; 
      try
    	  {sortTableModel = new SortableModel(RealmService.getAllGrantees(getEMConnection()));}
		  catch(Exception e)
		  {
		    	s_log.debug("Excepion in ObjectOwnerLovModel.getDataForCollectionModel"+e);
		  }
    	return sortTableModel;
    }
  }
  
  
  
  
  //for getting the options list
  public List<DVCodeModel> getRealmAuthOptions() throws Exception
  {
    // Returns the REALM_OPTION code list that fills the authorization options for the current
    // target.
    return DVCodeServiceBean.getInstance().getCodeList(getTargetName(), getTargetType(), getEMConnection() ,"REALM_OPTION");
  }
  
  
  /**
   * Supplies rule set choices from RulesetService; like the other LOVs, it returns null when the
   * fetch fails.
   */
  public class RulesetLovModel extends  DVDefferedFetchLovModel
  {
    
    public RulesetLovModel(List<ColumnDescriptor> list)
    {
      super(list);
    }
    
    @Override
    public CollectionModel getDataForCollectionModel()
    {
      SortableModel sortTableModel = null; 
      try
    	  {sortTableModel = new SortableModel(RulesetService.getAllRuleSets(getEMConnection()));}
		  catch(Exception e)
		  {
		    	s_log.debug("Excepion in CommandRuleLovModel.getDataForCollectionModel"+e);
		  }
    	return sortTableModel;
    }
   }


  /**
   * Holds the authorization row the page has selected, for example for editing or removal; nothing
   * here validates it.
   */
  public void setSelectedAuthModel(RealmAuthModel selectedAuthModel)
  {
    this.selectedAuthModel = selectedAuthModel;
  }

  public RealmAuthModel getSelectedAuthModel()
  {
    return selectedAuthModel;
  }


  /**
   * Holds the secured object row the page has selected, stored as given.
   */
  public void setSelectedSecuredObject(RealmSecuredObjectModel selectedSecuredObject)
  {
    this.selectedSecuredObject = selectedSecuredObject;
  }

  public RealmSecuredObjectModel getSelectedSecuredObject()
  {
    return selectedSecuredObject;
  }

  public void setSecuredObjectPopupTitle(String securedObjectPopupTitle)
  {
    this.securedObjectPopupTitle = securedObjectPopupTitle;
  }

  public String getSecuredObjectPopupTitle()
  {
    return securedObjectPopupTitle;
  }

  public void setAuthorizationPopupTitle(String authorizationPopupTitle)
  {
    this.authorizationPopupTitle = authorizationPopupTitle;
  }

  public String getAuthorizationPopupTitle()
  {
    return authorizationPopupTitle;
  }


}
