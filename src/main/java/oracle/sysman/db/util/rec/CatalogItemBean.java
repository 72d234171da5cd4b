/*
 * Backs the recovery catalog add and edit wizard: two train steps, credentials then review, titles
 * and intros chosen by catalog operation, a review summary list, and credential segment beans for
 * host, database and recovery catalog. getMsgBundle must run before the text getters and
 * initEMCredsSegmentBeans, because it loads the catalog, common and DB bundles they read. The
 * constructor builds the full destination URL once from the request context path.
 */
package oracle.sysman.db.util.rec;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.rec.CatalogMsg;
import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.rec.CatalogItemObject;

public class CatalogItemBean extends CatalogItemObject
{

  private ResourceBundle catalogBundle, commonBundle, dbBundle;
  private String m_fullDestination;

  public CatalogItemBean(PageInfo pageInfo)
  {
      super(pageInfo);
      setFullDestination(pageInfo);
  }

  /**
   * Link/Jump href for this page.
   */
  public String getDestination()
  {
      return("/console/database/rec/catalogItem");
  }
  
  public void setFullDestination(PageInfo pageInfo)
  {
	  // destination with the context path and the target,type request parameters appended
	  String contextPath = pageInfo.getServletRequest().getContextPath();
        
      m_fullDestination = contextPath + "/console/database/rec/catalogItem";
      
      HttpServletRequest request = pageInfo.getServletRequest();

      m_fullDestination = ParamUtil.appendParams(m_fullDestination, 
			"target,type", request);
  }

  public String getFullDestination()
  {
	  return(m_fullDestination);
  }  
  
  public ResourceBundle getMsgBundle(PageInfo pageInfo)
  {
    // All three bundles load together only while catalogBundle is null; commonBundle and dbBundle
    // stay null until this runs, and only the catalog bundle is returned.
    if (catalogBundle == null)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      catalogBundle = NLSUtil.getBundle(CatalogMsg.class.getName(), request);
      commonBundle = NLSUtil.getBundle(CommonMsg.class.getName(), request);
      dbBundle = NLSUtil.getBundle(DBMsg.class.getName(), request);
    }
    return catalogBundle;
  } 
  
  public String[] getTrainLinks()
  {
    // Link order sets the train step order; the two links match getMaxPageSequence.
    Vector vect = new Vector();
    String linkName = null;
    linkName = catalogBundle.getString("ADD_CREDS_FUNC");
    vect.addElement(linkName);
    linkName = catalogBundle.getString("ADD_REVIEW_FUNC");
    vect.addElement(linkName);
    String[] links = new String[vect.size()];
    vect.copyInto(links);
    return links;
  }

  public int getMaxPageSequence()
  {
    // Must equal the number of train links.
    return 2;
  }

  public String getAddIntro()
  {
    // An existing catalog user gets INTRO1, otherwise INTRO2.
    if(getRcvcatUserAlreadyExist())
      return catalogBundle.getString("ADD_REVIEW_INTRO1");
    else
      return catalogBundle.getString("ADD_REVIEW_INTRO2");
  }
  /**
   * Sets all parameters on a list for display on the Review Page for Add/Edit Target.
   */
  public DataObjectList getAddSummary()
  {
    // Database and user rows always appear; role, privilege and create-catalog rows are added only
    // when needed, so a new user needing the role gives four rows.
    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData option = new DictionaryData();
    option.put("name", catalogBundle.getString("ADD_REVIEW_DATABASE"));
    option.put("value", getRcDatabase());
    list.addItem(option);
    option = new DictionaryData();
    option.put("name", catalogBundle.getString("ADD_REVIEW_USER"));
    option.put("value", getRcUsername());
    list.addItem(option);
    if(getNeedRmanRole()) {
      option = new DictionaryData();
      option.put("name", catalogBundle.getString("ADD_REVIEW_ADD_ROLE"));
      option.put("value", catalogBundle.getString("ROLE_RECOVERY_CATALOG_OWNER"));
      list.addItem(option);
    }
    if(getNeedRmanPriv()) {
      option = new DictionaryData();
      option.put("name", catalogBundle.getString("ADD_REVIEW_ADD_PRIV"));
      option.put("value", catalogBundle.getString("ROLE_RECOVERY_CATALOG_OWNER"));
      list.addItem(option);
    }
    if(!getRcvcatUserAlreadyExist()) {
      option = new DictionaryData();
      option.put("name", catalogBundle.getString("ADD_REVIEW_CREATE_CATALOG"));
      // The YES text comes from getCommonMsgBundle, not from the commonBundle field.
      option.put("value", getCommonMsgBundle().getString("YES"));
      list.addItem(option);
    }

    return list;
  }
  
  // operations: 0 = add, 1 = edit
  public String getDatabaseTitle()
  {
  	String title = "";
    if (getCatalogOperation() == 0)
    {
    	title = catalogBundle.getString("ADD_DATABASE_TITLE");
    }
	else if (getCatalogOperation() == 1)
    {
    	title = catalogBundle.getString("EDIT_DATABASE_TITLE");
    }
    return title;
  }
    public String getDatabaseIntro()
    {
  	  String intro = "";
      // The intro joins a mode-specific first sentence to the shared INTRO2 sentence with one
      // space.
      if(getEmbeddedDBConsoleMode())
      {
    	  intro = catalogBundle.getString("ADD_DATABASE_INTRODB") + " " + catalogBundle.getString("ADD_DATABASE_INTRO2");
      }
      else
      {
    	  intro = catalogBundle.getString("ADD_DATABASE_INTROGC") + " " + catalogBundle.getString("ADD_DATABASE_INTRO2");
      }
      return intro;
    }
  
    public String getCredentialsTitle()
    {
      String title = "";
      if (getCatalogOperation() == 0)
	  {
	   	title = catalogBundle.getString("ADD_CREDS_TITLE");
	  }
	  else if (getCatalogOperation() == 1)
	  {
	  	title = catalogBundle.getString("EDIT_CREDS_TITLE");
	  }
      return title;
    }
  
  public String getUserTitle()
  {
    	String title = "";
      if (getCatalogOperation() == 0)
	  {
	 	title = catalogBundle.getString("ADD_USER_TITLE");
	  }
	  else if (getCatalogOperation() == 1)
	  {
	  	title = catalogBundle.getString("EDIT_USER_TITLE");
	  }
      return title;
    }

    public String getReviewTitle()
    {
      String title = "";
      if (getCatalogOperation() == 0)
	  {
	   	title = catalogBundle.getString("ADD_REVIEW_TITLE");
	  }
	  else if (getCatalogOperation() == 1)
	  {
	  	title = catalogBundle.getString("EDIT_REVIEW_TITLE");
	  }
      return title;
    }
    
    public String initEMCredsSegmentBeans(int operationType)
    {
    	String error = null;
    	try {
    		setState();
			String targetName = getTargetName();
			String targetType = getTargetType();
			EMCredsSegmentBean hostCredsSegmentBean = null;
			EMCredsSegmentBean dbCredsSegmentBean = null;
			EMCredsSegmentBean rcCredsSegmentBean = null;
			String hostTitleText = null;
			String hostInstructionText = null;
			String dbTitleText = null;
			String dbInstructionText = null;
			String rcTitleText = null;
			String rcInstructionText = null;

			if ((operationType==0)||
					(operationType==1)
					) {
				hostTitleText = commonBundle.getString("HOST_CREDENTIALS");
				hostInstructionText = catalogBundle.getString("ADD_CREDS_HOST_INTRO");
				
				dbTitleText = commonBundle.getString("DB_CREDENTIALS");
				dbInstructionText = catalogBundle.getString("ADD_CREDS_DB_INTRO");

				rcTitleText = catalogBundle.getString("RC_CREDENTIALS");
				rcInstructionText = catalogBundle.getString("ADD_CREDS_RC_INTRO2");
			} else {
				hostTitleText = commonBundle.getString("HOST_CREDENTIALS");
				hostInstructionText = catalogBundle.getString("ADD_CREDS_HOST_INTRO2");
				if (!isRcObsolete()) {
					error = initRCCredRef();
				}
			}
			
			// The host segment is built for every operation; the database and catalog segments
			// only when their titles were set.
			hostCredsSegmentBean = initEMCredsSegmentBean("rcDBHostCreds",
															"host",
															targetName, targetType, 
															hostTitleText, hostInstructionText, false);
			if (dbTitleText != null) {
				dbCredsSegmentBean = initEMCredsSegmentBean("rcDBCreds",
						"oracle_database",
							targetName, targetType, 
							dbTitleText, dbInstructionText, false);
			}

			if (rcTitleText != null) {
				rcCredsSegmentBean = initEMCredsSegmentBean("rcRCCreds",
						"oracle_database",
						targetName, targetType,	
						rcTitleText, rcInstructionText, true, false);
			}

			// Segments not built are passed as null.
			setHostCredsSegmentBean(hostCredsSegmentBean);
			setDBCredsSegmentBean(dbCredsSegmentBean);
			setRCCredsSegmentBean(rcCredsSegmentBean);
		} catch (Exception e) {
			// Falls back from the exception message to its toString text, then to DB message 0001
			// if both are empty.
			error = e.getMessage();
			if ((error == null) || (error.equals(""))) {
				error = e.toString();
			}
			
			if ((error == null) || (error.equals(""))) {
				error = dbBundle.getString("0001");
			}
		}
    	return error;
    }	

	private boolean m_zdlraNotTarget = false;

	public void setZdlraNotTarget(boolean zdlraNotTarget) {
		this.m_zdlraNotTarget = zdlraNotTarget;
	}

	public boolean getZdlraNotTarget() {
		return m_zdlraNotTarget;
	}
    
}
