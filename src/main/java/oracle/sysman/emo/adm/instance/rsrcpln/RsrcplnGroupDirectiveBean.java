/*
 * Keeps the context a group directive page needs: a database connection, a destination, the plan
 * bean and the parent bean, each given by its setter. Message text is looked up through the parent
 * bean, so setParentBean must be called before getString.
 */
package oracle.sysman.emo.adm.instance.rsrcpln;

import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class RsrcplnGroupDirectiveBean extends AdminObject
{
   private EMConnection                   m_emConnection = null;
   private String                         m_destination = null;

   private RsrcplnGroupDirectiveDataSource    m_groupSubplanTableDataSource = null;
   private RsrcplnGroupDirectiveUIDataSource  m_groupSubplanTableUIDataSource = null;

   private RsrcplnPlanBean                m_planBean = null;
   private RsrcplnBean          m_parentBean = null;

   private String                         m_availDirectiveList = null;
   private String                         m_selDirectiveList = null;

   /*** Set Methods *****/
   public void setEMConnection (EMConnection emConnection)
   {
      m_emConnection = emConnection;
   }

  
    
   public void setDestination (String destination)
   {
      m_destination = destination;
   }

  

   public void setPlanBean (RsrcplnPlanBean planBean)
   {
      m_planBean = planBean;
   }

   public void setParentBean (RsrcplnBean parentBean)
   {
      m_parentBean = parentBean;
   }
   
   /*
    *  Returns the text for the given message ID from the parent bean
    */
   public String  getString (String MsgID)
   {
      // Throws NullPointerException if setParentBean has not yet been called with a non-null bean.
      return m_parentBean.getString(MsgID);
   }
}
