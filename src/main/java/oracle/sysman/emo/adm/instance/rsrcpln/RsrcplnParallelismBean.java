/*
 * Backs the parallelism step of a resource plan editor. It reads the selected groups and
 * directives from the linked plan bean and hands out one shared parallelism table, setting the
 * table's view-only flag on each request. setPlanBean must come first, because messages, the
 * parent bean and the table's data source all reach through the plan bean.
 */
package oracle.sysman.emo.adm.instance.rsrcpln;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class RsrcplnParallelismBean  extends AdminObject

{
   private EMConnection m_emConnection = null;
   private String m_destination = null;
   private Vector m_directives = null;
   private RsrcplnParallelismDataSource m_parallelismDataSource = null;
   private RsrcplnParallelismUIDataSource m_parallelismUIDataSource = null;
   private RsrcplnPlanBean m_planBean = null; 

   /**
    * Stores the connection used by this bean
    */
   public void setEMConnection(EMConnection emConnection)
   {
      m_emConnection = emConnection;
   }   
   
   public String getDestination() 
   {
      return m_destination;
   }

   public void setDestination(String destination) 
   {
      m_destination = destination;
   }

   public void setPageName(String name)
   {
   }

   /**
    * Get the Directive Attributes stored in the Vector at index
    */
   public RsrcplnDirectiveAttributes getDirective(int index)
   {
      // Reads the selected groups, the directives the table shows.
      return (RsrcplnDirectiveAttributes)getSelGroups().get(index);
   }

   public Vector getSelDirectives()
   {
      return m_planBean.getSelDirectives();
   }
   
   public Vector getSelGroups()
   {
      return m_planBean.getSelGroups();
   }
   
   /**
    * Returns the ParallelismUIDataSource representing the view only table
    */
   public RsrcplnParallelismUIDataSource getParallelismViewTable()
   {
      return getParallelismTable(true);
   }

   public RsrcplnParallelismUIDataSource getParallelismTable()
   {
      return getParallelismTable(false);
   }

   /**
    * Returns the ParallelismUIDataSource representing the parallelism table
    */
   public RsrcplnParallelismUIDataSource getParallelismTable(boolean viewOnly)
   {
      // The data source and its UI wrapper are built once; later calls only rebind them to the
      // plan bean's current selected groups, so edits made through the table change those
      // directive objects.
      if (m_parallelismUIDataSource == null)
      {
         m_parallelismDataSource = new RsrcplnParallelismDataSource(this.getSelGroups(), this);
         m_parallelismUIDataSource = new RsrcplnParallelismUIDataSource(m_parallelismDataSource);
      }
      else
      {
         m_parallelismDataSource.setDirectives(this.getSelGroups());
      }
      // The flag lives on the shared instance, so the last caller decides whether the table is
      // read-only.
      m_parallelismDataSource.setViewOnly(viewOnly);
      return m_parallelismUIDataSource;
   }

   /**
    *  Set the pointer to the plan bean
    */
   public void setPlanBean(RsrcplnPlanBean planBean)
   {
      m_planBean = planBean;
      // Registers this bean with the plan bean so the link runs both ways.
      if (null != m_planBean)
      {
         m_planBean.setParallelismBean(this);
      }
   }

   public String getString(String MsgID)
   {     
      return this.getParentBean().getString(MsgID);
   }

   public RsrcplnBean getParentBean()
   {
      return (RsrcplnBean)m_planBean.getParentAdminObject();
   }
   
   /**
    * Valid only after a getParallelismTable call has created the data source.
    */
   public Vector getCheckboxNames() {
      return m_parallelismDataSource.getCheckboxNames();
      
   }   
}
