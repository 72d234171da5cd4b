/*
 * Represents a materialized view during synchronization. It records on which sides the view sits
 * on a prebuilt table. A dependency on a table with the view's own schema and name is handled in
 * one of two ways. If it is a prebuilt table, the view may take over that table's state. Otherwise
 * it is a container table, which is marked an artifact and whose grants are generated after the
 * view. The class also logs fatal conflicts between views on opposite sides of the same table, and
 * inserts a refresh call before each ON COMMIT alter statement.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.SXMLXpaths;
import oracle.sysman.emo.cmu.CMUtilComment;

public class CMSynchMaterializedViewWorkItem extends CMSynchSchemaWorkItem
{
   /**
    * Holds -1 until initFromXML runs, then 0 for neither side, 1 or 2 for one side, and 3 for
    * both.
    */
   private int m_prebuiltOnSide = -1;

   private CMSynchTableWorkItem m_containerTable = null;

   @Override
   protected String getTypeName()
   {
      return "MATERIALIZED VIEW";
   }
   
   @Override
   protected void initFromXML()
   {
      if(!isInitialized())
      {
         // record on which sides the view is on a prebuilt table
         int onSide = 0;
         if(getOnPrebuiltTable(2))
            onSide = 2;
         if(getOnPrebuiltTable(1))
         {
            if(onSide == 2)
               onSide = 3;
            else
               onSide = 1;
         }

         m_prebuiltOnSide = onSide;
      }

      super.initFromXML();
   }

   boolean getOnPrebuiltTable(int side)
   {
      boolean opt = false;
      
      // While the cache is still -1, the XML is queried directly, which is how initFromXML's own
      // calls get their answers.
      if(m_prebuiltOnSide == -1)
      {
         if(nodeExists(side, SXMLXpaths.getXPath(11, 64)))
            opt = true;
      }

      // prebuilt on both sides
      else if(m_prebuiltOnSide == 3)
         opt = true;
      
      else if(side == m_prebuiltOnSide)
         opt = true;

      return opt;
   }
   
   @Override
   protected void checkDependencies() throws SQLException
   {
      super.checkDependencies();
   }
   
   @Override
   protected CMSynchWorkItem processDbaDependency(int refType, String refSchema, String refName, String depStrength, int side)
      throws SQLException
   {
      CMSynchWorkItem theWI = null;
      
      // a table with the view's own schema and name is its container table
      if(refType == 0 && refSchema.equals(getSchema()) && refName.equals(getName()))
      {
         if(getOnPrebuiltTable(side))
         {
            theWI = super.processDbaDependency(refType, refSchema, refName, depStrength, side);

            // on the target side, take over the state of the prebuilt table
            if(side == 1 || side == 3)
            {
               int depState = theWI.getState();
               if((depState == 5 || depState == 4)
                  && (getState() < depState || getState() == 6))
                  setState(depState);
            }
         }
         else
         {
            // the container table is created with the view, so it is an artifact
            CMSynchWorkItem cTable = super.processDbaDependency(refType, refSchema, refName, depStrength, side);
            cTable.setIsArtifact(true);

            // the view takes over the grants of the container table
            m_containerTable = (CMSynchTableWorkItem) cTable;

            theWI = cTable;
         }

      }

      else
      {
         theWI = super.processDbaDependency(refType, refSchema, refName, depStrength, side);
      }

      return theWI;
   }

   @Override
   void parentExists(CMSynchDependency dep)
      throws SQLException
   {
      super.parentExists(dep);

      // Only dependencies of type 3 on a type 0 parent trigger the conflict check.
      if(dep.getDependType() == 3 && dep.getParent().getType() == 0)
         checkMatViewConflict(dep);
   }

   // report materialized views on opposite sides of the same table where one of them
   // is on the table as a prebuilt table
   private void checkMatViewConflict(CMSynchDependency twiDep)
   {
      CMSynchTableWorkItem twi = (CMSynchTableWorkItem) twiDep.getParent();
      int depSide = twiDep.getDepSide();

      // Side-3 dependencies are skipped, and each sibling view is compared only when it sits on
      // the other single side.
      if(depSide != 3)
      {
         Iterator childrenItr = twi.getChildren().iterator();
         while(childrenItr.hasNext())
         {
            CMSynchDependency dep = (CMSynchDependency) childrenItr.next();

            if(dep.getChild().getType() == 11 && !dep.getChild().sameObject(this) &&
               depSide != dep.getDepSide() && dep.getDepSide() != 3)
            {
               // A view counts as prebuilt only if it is on a prebuilt table on that side and its
               // full name equals the table's.
               boolean thisOnPrebuilt = getOnPrebuiltTable(depSide) && getFullName().equals(twi.getFullName());
               boolean otherOnPrebuilt = ((CMSynchMaterializedViewWorkItem) dep.getChild())
                                            .getOnPrebuiltTable(dep.getDepSide())
                                         && dep.getChild().getFullName().equals(twi.getFullName());

               if(!thisOnPrebuilt && !otherOnPrebuilt)
                  continue;

               CMSynchMaterializedViewWorkItem onPrebuiltMV = thisOnPrebuilt ? this
                  : (CMSynchMaterializedViewWorkItem) dep.getChild();
               CMSynchMaterializedViewWorkItem onMasterMV = otherOnPrebuilt ? this
                  : (CMSynchMaterializedViewWorkItem) dep.getChild();

               // Example: this view is prebuilt on side 2, so the first message is logged against
               // it unless the master view is in state 5; other combinations log the second
               // message against the master view unless the prebuilt view is in state 5.
               if(thisOnPrebuilt && depSide == 2 || otherOnPrebuilt && depSide == 1)
               {
                  if(onMasterMV.getState() != 5)
                     logImpact("USER_ERR", "FATAL_SEV",
                        new CMUtilComment("MV_ON_PREBLT_TBL_CONFLICTS1", twi.getFullName(), onMasterMV.getFullName()),
                        new CMUtilComment("RESOLVE_MV_CONFLICT_AND_REGEN"),
                        getType(), onPrebuiltMV.getSchema(), onPrebuiltMV.getName());
               }

               else if(onPrebuiltMV.getState() != 5)
               {
                  logImpact("USER_ERR", "FATAL_SEV",
                     new CMUtilComment("MV_ON_PREBLT_TBL_CONFLICTS2", twi.getFullName(), onPrebuiltMV.getFullName()),
                     new CMUtilComment("RESOLVE_MV_CONFLICT_AND_REGEN"),
                     getType(), onMasterMV.getSchema(), onMasterMV.getName());
               }
            }
         }
      }
   }

   @Override
   protected Vector genAlterDDL()
   {
      Vector theDDLs = super.genAlterDDL();

      // a refresh of the view is added before every ON COMMIT DDL
      for(int i=0; i<theDDLs.size(); i++)
      {
         String ddl = (String)theDDLs.elementAt(i);
         if(ddl.indexOf("ON COMMIT") != -1)
         {
            StringBuffer sb = new StringBuffer("begin dbms_mview.refresh( '").
                                          append(getFullName()).
                                          append("' ); end;");
                                          
            addAlterDDL(sb.toString());
         }
         addAlterDDL(ddl);
      }

      return null;
  }

   @Override
   public void genRight() throws SQLException, Exception
   {
      // Grants of the container table are generated only after the view's own DDL, since the
      // container table is created with the view.
      super.genRight();

      // generate the grants of the container table
      if(m_containerTable != null)
         m_containerTable.doGrants();
   }
   
   @Override
   protected String getColListItemsPath()
   {
      return SXMLXpaths.getXPath(getType(), 54);
   }
}
