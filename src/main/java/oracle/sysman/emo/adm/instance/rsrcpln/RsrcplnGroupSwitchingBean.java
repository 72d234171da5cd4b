/*
 * Builds and serves the group switching table from the plan bean's selected groups and its
 * available group names. setPlanBean must come first, since nearly every lookup goes through
 * m_planBean. It also registers this bean back with the plan bean. The table data source and its
 * UI wrapper are created on the first table request and reused on every later call. Database
 * version checks go to the parent bean and default to false when none is set.
 */
package oracle.sysman.emo.adm.instance.rsrcpln;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class RsrcplnGroupSwitchingBean extends AdminObject
{
   private EMConnection m_emConnection = null;
   private String       m_destination = null;
   
   private Vector m_directives = null;
   /**
    * Stays null until getGroupSwitchingTable runs; the UI data source below wraps this same
    * instance.
    */
   private RsrcplnGroupSwitchingDataSource         m_groupSwitchingDataSource = null;
   private RsrcplnGroupSwitchingUIDataSource       m_groupSwitchingUIDataSource = null;
   private RsrcplnPlanBean m_planBean = null;
   private RsrcplnBean m_parentBean = null;
   /*** Constructor ****/
   public RsrcplnGroupSwitchingBean ()
   {
   }

   /*** Set & Get Methods *****/
   public void setEMConnection (EMConnection emConnection)
   {
      m_emConnection = emConnection;
   }

   public String getDestination ()
   {
      return m_destination;
   }

   public void setDestination (String destination)
   {
      m_destination = destination;
   }

   public void setPageName (String name)
   {
      // intentionally empty
   }
   
   public Vector getAvailGroupNames()
   {
      return m_planBean.getAvailGroupNames();
   }
   
   /**
    * The index is a position in the plan bean's selected groups; an index outside that Vector
    * throws ArrayIndexOutOfBoundsException.
    */
   public RsrcplnDirectiveAttributes getDirective (int index)
   {
      return (RsrcplnDirectiveAttributes) getSelGroups().get(index);
   }
   
  

   /*** Support for Group Switching tab ***/
    /* returns the vector holding the checkbox names */
    
   public Vector getCheckboxNames()
   {
       // Needs the table to have been built by getGroupSwitchingTable first, or
       // m_groupSwitchingDataSource is null.
       return m_groupSwitchingDataSource.getCheckboxNames();
   }
   
   public Vector getSelDirectives()
   {
      return m_planBean.getSelDirectives();
      
   }
   
    public Vector getSelGroups()
   {
      return  m_planBean.getSelGroups();
      
   }

   /**
     * Returns the group switching table data source.
     */
    public RsrcplnGroupSwitchingUIDataSource getGroupSwitchingTable()   
    {
      return getGroupSwitchingTable(false);  // view only false
    }
   
    public RsrcplnGroupSwitchingUIDataSource getGroupSwitchingViewTable()   
    {
      return getGroupSwitchingTable(true);  // view only true
    }
   
    /**
     * Both the view and edit variants return one shared instance, and the last call's flag wins.
     * For example, getGroupSwitchingViewTable() followed by getGroupSwitchingTable() hands back
     * the same object, now editable.
     */
    public RsrcplnGroupSwitchingUIDataSource getGroupSwitchingTable(boolean viewOnly)   
    {
       if (m_groupSwitchingDataSource == null)
       {
          m_groupSwitchingDataSource = new RsrcplnGroupSwitchingDataSource(
                getSelGroups(),
                this);
          
           m_groupSwitchingDataSource.setAvailGroups(this.getAvailGroupNames());
           m_groupSwitchingDataSource.setViewOnly(viewOnly); 
           
           m_groupSwitchingUIDataSource = new RsrcplnGroupSwitchingUIDataSource(m_groupSwitchingDataSource);
           
             
      }
      else
      {
        
         // Re-pointing at the current selection lets groups added or removed in the plan bean
         // since the last call show up in the table.
         m_groupSwitchingDataSource.setDirectives(getSelGroups());
         m_groupSwitchingDataSource.setViewOnly(viewOnly);  
         m_groupSwitchingDataSource.setAvailGroups(this.getAvailGroupNames());
         
      }
      
       return m_groupSwitchingUIDataSource;
    }
     
  
    public void setPlanBean (RsrcplnPlanBean planBean)
    {
      m_planBean = planBean;
      // A null plan bean is stored but not registered.
      if (null  != m_planBean)
          m_planBean.setGroupSwitchingBean(this);

    }
    public void setParentBean (RsrcplnBean parentBean)
    {
      m_parentBean = parentBean;
    }

    /*
    *  RsrcplnGroupSwitchingBean's implementation of getString method
    *
    * @param MsgID the message ID, the String text of which to get 
    */
    public String  getString (final String MsgID)
    {
       // Resolves through the plan bean's parent admin object rather than m_parentBean, so it
       // works without setParentBean but needs a plan bean.
       return getParentBean().getString(MsgID);
    }

    public RsrcplnBean getParentBean()
    { 
        return (RsrcplnBean)m_planBean.getParentAdminObject();
    }
    
    public boolean getDbVersionPre10()
   {
        boolean  vPre10 = false;

        // Without a parent bean every version check reports false.
        if (null != m_parentBean)
            vPre10 = m_parentBean.getDbVersionPre10();

        return vPre10;
   }
   
     public boolean getDbVersionPre11()
   {
        boolean  vPre11 = false;

        if (null != m_parentBean)
            vPre11 = m_parentBean.getDbVersionPre11();

        return vPre11;
   }

   public boolean getDbVersion11()
   {
        boolean  vPre11 = false;

        if (null != m_parentBean)
            vPre11 = m_parentBean.getDbVersion11();

        return vPre11;
   }
   
    public boolean getDbVersion12()
   {
        boolean  v12orLater = false;

        if (null != m_parentBean)
            v12orLater = m_parentBean.getDbVersion12();

        return v12orLater;
   }
}
