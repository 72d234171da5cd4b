/*
 * Represents a materialized view log, which is identified by the table it is on: that table's
 * schema and name are read once from the XML, then used to build the DROP statement and to add a
 * dependency on the table.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.SQLException;

public class CMSynchMaterializedViewLogWorkItem extends CMSynchSchemaWorkItem
{
   private String    m_onTableSchema = null;
   private String    m_onTableName = null;

   @Override
   protected String getTypeName()
   {
      return "MATERIALIZED VIEW LOG";
   }
   
   @Override
   protected void initFromXML()
   {
      if(!isInitialized())
      {
         m_onTableSchema = getAttribute(getObjectSide(), 24);
         m_onTableName = getAttribute(getObjectSide(), 25);
      }

      super.initFromXML();
   }
   
   protected String getOnTableSchema()
   {
      return m_onTableSchema;
   }
   
   protected String getOnTableName()
   {
      return m_onTableName;
   }
   
   @Override
   String getDropDDL()
   {
      return "DROP MATERIALIZED VIEW LOG ON \"" + getOnTableSchema() + "\".\"" + getOnTableName() + "\"";
   }

   @Override
   protected void checkDependencies() throws SQLException
   {
      super.checkDependencies();

      // get the table that the log is on
      String onSchema = getOnTableSchema();
      String onName   = getOnTableName();
      CMSynchWorkItem onTableWI = findDependencyObject(0, onSchema, onName);

      // Comp states 3 and 4 both become side 3 for the dependency, and any other state is passed
      // through unchanged.
      int onSide = getCompState();
      if(onSide == 3 || onSide == 4)
         onSide = 3;
      
      addDependency(onTableWI, this, 5, true, onSide);
   }
}
