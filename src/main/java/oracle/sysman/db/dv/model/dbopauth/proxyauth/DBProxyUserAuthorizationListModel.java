/*
 * Holds the proxy user authorization list shown to the user, together with its search filter and
 * the selected authorization. initializeData clears the filter, builds a
 * DBProxyUserAuthorizationService over the base model's connection and loads the list.
 * filterProxyAuthList later reuses that same service with whatever filter has been set since, so
 * initializeData must run first. When isShowProxyUserAuth() is false, both paths store an empty
 * list instead of querying.
 */
package oracle.sysman.db.dv.model.dbopauth.proxyauth;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.db.dv.model.DVListBaseModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 *
 * This class provides the model for the list of proxy user authorizations
 */
public class DBProxyUserAuthorizationListModel extends DVListBaseModel 
{
  private static final Log4jLogger s_log =
    Log4jLogger.getInstance(DBProxyUserAuthorizationListModel.class);
   
  /**
   * Null until initializeData or the setter runs; after either load path it holds a list, possibly
   * empty.
   */
  private List<DBProxyUserAuthorizationModel> proxyUserAuthList = null;
  private String proxyUserSearchFilter = "";
  private DBProxyUserAuthorizationService proxyuserService = null;
  private DBProxyUserAuthorizationModel authorization = null;

  /** 
   * Initialize data for this model object
   */
  @Override
  public void initializeData()
  {
    super.initializeData();
    try 
    {
      EMConnection conn = getEMConnection();    
      // The service widens an empty filter to "%", so the first load fetches every grantee.
      proxyUserSearchFilter = "";
      proxyuserService = new DBProxyUserAuthorizationService(conn);
      if(isShowProxyUserAuth())
      {
        proxyUserAuthList = proxyuserService.getProxyUserAuthorizationList(proxyUserSearchFilter);
      }
      else
      {
        proxyUserAuthList = new ArrayList<DBProxyUserAuthorizationModel>();
      }
    }
    catch(Exception e)
    {
      // handle the error
      if( s_log.isDebugEnabled() )
      {
        s_log.debug("Error while initializing DBProxyUserAuthorizationListModel: " + e.getMessage());   
      }
      LocalizedMessage msg = new LocalizedMessage(e.getMessage());
      // Any failure is wrapped with MessageType.INFO, and the original exception is kept as the
      // cause.
      throw new EMSystemException(MessageType.INFO, msg, null, e);
    }
  }

  /**
   * Reload the authorization list using the current search filter
   * @throws Exception
   */
  public void filterProxyAuthList() throws Exception
  {
    try 
    {
      // A null filter passes through unchanged and the service then matches all grantees;
      // otherwise e.g. "scott" becomes "SCOTT", which the service widens to "SCOTT%".
      if(proxyUserSearchFilter != null)
      {
        // set the search filter text to upper case, as 
        // database stores usernames in upper case
        proxyUserSearchFilter = proxyUserSearchFilter.toUpperCase(Locale.US);      
      }
      // Uses the service created in initializeData; if that never ran, proxyuserService is null
      // and this call fails whenever the list is to be shown.
      if(isShowProxyUserAuth())
      {
        proxyUserAuthList = proxyuserService.getProxyUserAuthorizationList(proxyUserSearchFilter); 
      }
      else
      {
        // A fresh empty list replaces any earlier results, so stale rows never stay visible once
        // showing is turned off.
        proxyUserAuthList = new ArrayList<DBProxyUserAuthorizationModel>();        
      }
    }
    catch ( Exception e ) 
    {
      // re-throw, handle at the presentation layer
      throw e;
    }
  }
  
  /**
   * @param proxyUserAuthList
   */
  public void setProxyUserAuthList(
    List<DBProxyUserAuthorizationModel> proxyUserAuthList) {
    this.proxyUserAuthList = proxyUserAuthList;
  }

  public List<DBProxyUserAuthorizationModel> getProxyUserAuthList() {
    return proxyUserAuthList;
  }

  /**
   * @param proxyUserSearchFilter
   */
  public void setProxyUserSearchFilter(String proxyUserSearchFilter) {
    this.proxyUserSearchFilter = proxyUserSearchFilter;
  }

  public String getProxyUserSearchFilter() {
    return proxyUserSearchFilter;
  }

  /**
   * @param proxyuserService
   */
  public void setProxyuserService(
    DBProxyUserAuthorizationService proxyuserService) {
    this.proxyuserService = proxyuserService;
  }

  public DBProxyUserAuthorizationService getProxyuserService() {
    return proxyuserService;
  }

  /**
   * @param authorization
   */
  public void setAuthorization(DBProxyUserAuthorizationModel authorization) {
    this.authorization = authorization;
  }

  public DBProxyUserAuthorizationModel getAuthorization() {
    return authorization;
  }
}
