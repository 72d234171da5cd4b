package oracle.sysman.emo.perf.bean.sql.plan;

import java.sql.SQLException;

/**
 *  Encapsulates the information necessary to turn on/turn off
 *  the outline category and current schema to be used for 
 *  preparing an execution plan.
 */
public class SessionAlterer 
{
   /**
    *  Schema to use for preparing the execution plan.
    */
   private String m_schema = null;
   
   /**
    *  Category to use for preparing the execution plan.
    */
   private String m_category = null;   

   /**
    *  Authenticated user's username.
    */
   private String m_connectedUser = "";
   
   /**
    *  Designates whether a schema change has occured.
    */
   private boolean m_changedSchema = false;
   
   
   /**
    *  Default constructor
    */
   public SessionAlterer()
   {
   }
   
   /**
    *   Constructor with schema and category
    *   @param   schema  the schema for this plan
    *   @param   category  the category for this plan
    */
   public SessionAlterer(String schema, String category)
   {
      m_schema = schema;
      m_category = category;
   }

   /**
    *   Setter for the schema to be used for assembling this plan,
    *   if any
    *   @param   schema  the schema for this plan
    */
   public void setSchema(String schema)
   {
      m_schema = schema;
   }

   /**
    *  Getter for the schema.
    *  @return  the schema for this plan
    */
   public String getSchema()
   {
      return m_schema;
   }
   
   /**
    *   Setter for the category to be used for assembling this plan,
    *   if any
    *   @param   category  the category for this plan
    */
   public void setCategory(String category)
   {
      m_category = category;
   }

   /**
    *  Getter for the category.
    *  @return  the category for this plan
    */
   public String getCategory()
   {
      return m_category;
   }
   

   /**
    *  Switches to the schema, if one is set, not vetoed and different
    *  from the connected user, and applies the category, if one is set.
    *  @param  det  a source of initially-connected info.
    */
   public void applySessionChanges(FeatureDeterminant det) 
      throws SQLException
   {
      if (m_schema != null && m_schema.length() > 0)
      {
         boolean changeSchema = 
            !det.vetoFeature(VetoableFeature.SETCURRENTSCHEMA);

            if (changeSchema)
            {
               String sessionUser = det.getConnectedUserName();
               // No switch happens when the schema already equals the connected user, so revoke
               // then has nothing to restore.
               if (!sessionUser.equals(m_schema))
               {
                  det.applyCurrentSchema(m_schema);
                  // Marks that revokeSessionChanges must switch back to the connected user.
                  m_changedSchema = true;
               }
            }
         }
            
         if (m_category != null)
         {
            // The category is applied whether or not a schema switch happened.
            det.applyOutlineCategory(m_category);
         }
   }
   
           
   /**
    *  Switches back to the connected user's schema if it was changed,
    *  and resets the outline category if one was set.
    *  @param  det  a source of initially-connected info.
    */
   public void revokeSessionChanges(FeatureDeterminant det)        
      throws SQLException
   {               
      if (m_changedSchema) 
      {
         // Switches back to the name captured at construction, not to whatever schema was current
         // before apply.
         det.applyCurrentSchema(det.getConnectedUserName());
         m_changedSchema = false;
      }
      
      if (m_category != null)
      {   
         // "true" is passed as the category on revoke, in place of the one applied.
         det.applyOutlineCategory("true");
      }
   }



}
