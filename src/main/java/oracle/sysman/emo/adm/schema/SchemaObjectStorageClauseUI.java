/*
 * Forwards each buffer pool and size unit call to the SchemaObjectStorageClause it was built with.
 * Units pass through here as strings, whereas SchemaObjectStorageClauseAttributes keeps them as
 * short codes.
 */
package oracle.sysman.emo.adm.schema;

public class SchemaObjectStorageClauseUI
{
   /**
    * Holds no other state, so every getter and setter reads or changes this object.
    */
   private SchemaObjectStorageClause m_obj;

   public SchemaObjectStorageClauseUI(SchemaObjectStorageClause obj)
   {
      m_obj = obj;
   }

   public String[] getBufferPoolChoices()
   {
      return m_obj.getBufferPoolChoices();
   }

   public String[] getSizeUnitChoices()
   {
      return m_obj.getSizeUnitChoices();
   }

   public String getBufferPool()
   {
      return m_obj.getBufferPool();
   }

   public void setBufferPool(String bufferPool)
   {
      m_obj.setBufferPool(bufferPool);
   }

   public String getInitExtentSizeUnit()
   {
      return m_obj.getInitExtentSizeUnit();
   }

   public void setInitExtentSizeUnit(String uiUnit)
   {
      m_obj.setInitExtentSizeUnit(uiUnit);
   }

   public String getNextExtentSizeUnit()
   {
      return m_obj.getNextExtentSizeUnit();
   }

   public void setNextExtentSizeUnit(String uiUnit)
   {
      m_obj.setNextExtentSizeUnit(uiUnit);
   }

}
