/*
 * Carries the state of an admin-requests view for one master group: DDL text, a map of requests,
 * the master sites list, the chosen action and several display flags. Each is exposed through a
 * plain getter and setter with no checks.
 */
package oracle.sysman.emo.dist.advRepl.masterGrp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * view Admin Requests.
 */

public class AdminRequests {

  String masterGroup;
  String  ddlText;
  /**
   * Starts as an empty HashMap, so getAdminRequests returns a non-null map until setAdminRequests
   * stores another value, which may be null.
   */
  Map adminRequests = new HashMap();
  List masterSites;
  String action;
  String actionTypes[];
  /**
   * The booleans default to false, and masterSites, ddlText and action default to null until set.
   */
  boolean  MasterDefSite;
  boolean error;
  boolean hideShow; 
   
    public void setMasterGroup( String masterGroup )
    {
      this.masterGroup = masterGroup;
    }
    
    public String getMasterGroup( )
    {
      return masterGroup;
    }
    
    public void setDdlText( String ddlText )
    {
      this.ddlText = ddlText;
    }
    
    public String getDdlText()
    {
      return ddlText;
    }
    
    public void setAdminRequests( Map adminRequests )
      {
        this.adminRequests = adminRequests;
      }
    
    public Map getAdminRequests()
      {
       return adminRequests;
      }    
       
    public void setAction( String action )
      {
        this.action = action;
      }
    
    public String getAction()
      {
       return action;
      }

      public void setMasterDefSite( boolean MasterDefSite )
        {
          this.MasterDefSite = MasterDefSite;
        }
      
      public boolean isMasterDefSite()
        {
         return MasterDefSite;
        }

      public void setMasterSites( List masterSites )
        {
          this.masterSites = masterSites;
        }
      
      public List getMasterSites()
        {
         return masterSites;
        }

        public void setError( boolean error )
          {
            this.error = error;
          }
        
        public boolean isError()
          {
           return error;
          }
    
  public void setHideShow( boolean hideShow )
  {
    this.hideShow = hideShow;
  }
  
  public boolean isHideShow()
  {
   return hideShow;
  }
  
}
