package oracle.sysman.emo.dist.advRepl.mvgroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.Attributes;

/**
 * Holds the general settings and object lists of one materialized view group; name is inherited
 * from Attributes and is the key the initializer queries by.
 */
public class MVGroupAttributes extends Attributes
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.advRepl");


  // Materialized View Group Name
  private String matViewGroupName   = null;
  // Master Site - Database Link
  private String masterSite   = null;

  // Propagation Mode - Synchronous or Asynchronous
  private String propMode   = null;

  // Description
  private String description   = null;


   // Objects of the MV Group
   private Vector matViewGroupObjectsList = new Vector();

   private Vector masterGroupObjectsList = new Vector(); 
   private Vector masterGroupObjectsDispalyList = new Vector(); 
   private Vector selectedMasterGroupObjectsList = new Vector(); 
   
   private Vector removedMVGObjectsList = new Vector(); 
   private Vector removedSelMGObjectsList = new Vector(); 
   List availRefreshGroups = new ArrayList();

  //************** Setters/Getters methods

   /**
   * Set the group name
   ******************************************************************/
  public void setName(String name)
  {
    // The name field is declared in Attributes, not here; the initializer binds it as the group
    // name in both of its queries.
    this.name = name;
  }
  public String getName()
  {
    return this.name;
  }

  /**
   * Set the mat view group name
   ******************************************************************/
  public void setMatViewGroupName(String matViewGroupName)
  {
    this.matViewGroupName = matViewGroupName;
  }
  public String getMatViewGroupName()
  {
    return this.matViewGroupName;
  }
  
  /**
   * Set the Master Site - Database Link
   ******************************************************************/
  public void setMasterSite(String masterSite)
  {
    this.masterSite = masterSite;
  }
  public String getMasterSite()
  {
    return this.masterSite;
  }
  
  /**
  * Set Propagation Mode
   ******************************************************************/
  public void setPropMode(String propMode)
  {
    this.propMode = propMode;
  }
  public String getPropMode()
  {
    return this.propMode;
  }

  
  /**
  * Set Description
   ******************************************************************/
  public void setDescription(String description)
  {
    this.description = description;
  }
  public String getDescription()
  {
    return this.description;
  }

  
  //************** Setters/Getters methods


   /**
   * Set the entire Vector -  (All the MV Group Objects)
   ******************************************************************/
   public void setMatViewGroupObjectsList(Vector matViewGroupObjectsList)
   {
      // Stores the caller's Vector itself, so later changes the caller makes to it show up here;
      // the initializer also clears and refills whatever Vector is held.
      this.matViewGroupObjectsList = matViewGroupObjectsList;
   }
    /**
    * Get the entire Vector -  (All the MV Group Objects)
    ******************************************************************/
    public Vector getMatViewGroupObjectsList()
    {
      return matViewGroupObjectsList;
    }

      
   /**
   * Set the entire Vector -  (All the master Group Objects)
   ******************************************************************/
   public void setMasterGroupObjectsList(Vector masterGroupObjectsList)
   {
      this.masterGroupObjectsList = masterGroupObjectsList;
   }
    /**
    * Get the entire Vector -  (All the masterGroupObjectsList)
    ******************************************************************/
    public Vector getMasterGroupObjectsList()
    {
      return masterGroupObjectsList;
    }

   /**
   * Set the entire Vector -  (All the master Group Objects for display)
   ******************************************************************/
   public void setMasterGroupObjectsDispalyList(Vector masterGroupObjectsDispalyList)
   {
      this.masterGroupObjectsDispalyList = masterGroupObjectsDispalyList;
   }
    /**
    * Get the entire Vector -  (All the MasterGroupObjectsDispalyList )
    ******************************************************************/
    public Vector getMasterGroupObjectsDispalyList()
    {
      return masterGroupObjectsDispalyList;
    }

   /**
   * Set the entire Vector -  (All the selected master Group Objects)
   ******************************************************************/
   public void setSelectedMasterGroupObjectsList(Vector selectedMasterGroupObjectsList)
   {
      this.selectedMasterGroupObjectsList = selectedMasterGroupObjectsList;
   }
    /**
    * Get the entire Vector -  (All the selectedMasterGroupObjectsList)
    ******************************************************************/
    public Vector getSelectedMasterGroupObjectsList()
    {
      return selectedMasterGroupObjectsList;
    }
    
   /**
   * Set the entire Vector -  (All the removed MVGroup Objects)
   ******************************************************************/
   public void setRemovedMVGObjectsList(Vector removedMVGObjectsList)
   {
      this.removedMVGObjectsList = removedMVGObjectsList;
   }
    /**
    * Get the entire Vector -  (All the RemovedMVGObjectsList )
    ******************************************************************/
    public Vector getRemovedMVGObjectsList()
    {
      return removedMVGObjectsList;
    }


   /**
   * Set the entire Vector -  (All the remove Selected MasterGroupObjectsList)
   ******************************************************************/
   public void setRemovedSelMGObjectsList(Vector removedSelMGObjectsList)
   {
      this.removedSelMGObjectsList = removedSelMGObjectsList;
   }
    /**
    * Get the entire Vector -  (All the removedSelMGObjectsList )
    ******************************************************************/
    public Vector getRemovedSelMGObjectsList()
    {
      return removedSelMGObjectsList;
    }

    /**
     * Reset collections to new empty vectors
     ******************************************************************/
     public void reset() {
         // Each list gets its own fresh Vector, so vectors handed out earlier by the getters keep
         // their old contents and are no longer linked to this object.
         setMatViewGroupObjectsList( new Vector());
         setMasterGroupObjectsList(new Vector());
         setMasterGroupObjectsDispalyList(new Vector()); 
         setSelectedMasterGroupObjectsList(new Vector()); 
         setRemovedMVGObjectsList(new Vector());
         // The scalar fields and availRefreshGroups are left as they are.
         setRemovedSelMGObjectsList(new Vector());

     }

     /**
     * Compares two MV Group Attributes objects.
     * The attributes are always reported as the same.
     *
     * @param obj the object to be compared against this object
     * @return always TRUE
     ******************************************************************/
     public boolean equals(Object obj)
     {
        // Every comparison returns true, whatever obj is and whether its fields differ, so code
        // that checks current against original attributes with equals never sees a change.
        if(s_log.isDebugEnabled())
          s_log.debug("MVGroupAttributes.equals: IN . Comapring Current and Original Attributes .....");

        // The cast result is never read; it has no effect on the outcome.
        if(obj instanceof MVGroupAttributes) {
          MVGroupAttributes mvgroupAttributes = ( MVGroupAttributes )obj;
        }

        if(s_log.isDebugEnabled())
           s_log.debug("MVGroupAttributes.equals: OUT . Current and Original Attributes are the same. Returning TRUE");

        return true;
  }


  /**
  * Clones the MV Group Attributes object.
  *
  ******************************************************************/
  public Object clone()
  {
    MVGroupAttributes obj = null;
    if(s_log.isDebugEnabled())
        s_log.debug("###################### +++++ MVGroupAttributes.clone: IN  ");

    // super.clone() copies field references, so each list is cloned below to stop the copy and
    // this object from sharing one Vector.
    obj = ( MVGroupAttributes ) super.clone() ;

    // Vector.clone is shallow: the copy gets its own Vector, but the MVGObject elements are still
    // shared, so editing one element shows in both.
    obj.matViewGroupObjectsList = ( Vector ) matViewGroupObjectsList.clone();
    obj.masterGroupObjectsList = ( Vector ) masterGroupObjectsList.clone();
    obj.masterGroupObjectsDispalyList = ( Vector ) masterGroupObjectsDispalyList.clone();
    obj.selectedMasterGroupObjectsList = ( Vector ) selectedMasterGroupObjectsList.clone();
    obj.removedMVGObjectsList = ( Vector ) removedMVGObjectsList.clone();
    // availRefreshGroups is not cloned, so the clone and this object share one List.
    obj.removedSelMGObjectsList = ( Vector ) removedSelMGObjectsList.clone();

    if(s_log.isDebugEnabled())
        s_log.debug("###################### +++++ MVGroupAttributes.clone: OUT  ");

    return obj;
  }
    public void setAvailRefreshGroups(List availRefreshGroups) {
        // Stores the caller's List itself; populateRefreshGroups adds to this same list and loads
        // nothing if it is null.
        this.availRefreshGroups = availRefreshGroups;
    }

    public List getAvailRefreshGroups() {
        return availRefreshGroups;
    }  }
