/*
 * Represents a table's NOT NULL constraint, which produces no DDL of its own for the script, the
 * dependent statements, the create side or an unnamed drop, while XML initialization and the drop
 * side defer to the base constraint.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.SQLException;
import java.util.Vector;

import oracle.xml.parser.v2.XMLDocumentFragment;

public class CMSynchNotNullConstraint extends CMSynchConstraint
{
   private boolean m_processed = false;

   public CMSynchNotNullConstraint(CMSynchTableWorkItem ownerWI, XMLDocumentFragment constraintXML)
   {
      super(ownerWI, constraintXML);
   }

   @Override
   void initFromXML()
   {
      super.initFromXML();
   }

   // not null constraints produce no dependent DDL of their own
   public Vector genDependentScriptDDL()
   {
      return null;
   }
   
   @Override
   String getType()
   {
      return "NOT_NULL";
   }
   
   public void genScript() throws SQLException, Exception
   {
      // nothing to generate
   }
   
   @Override
   public void genLeft() throws SQLException, Exception
   {
      // Only the drop side runs the base constraint's generation logic.
      super.genLeft();
   }

   @Override
   public void genRight() throws SQLException, Exception
   {
	   // nothing to generate
   }
   
   @Override
   protected String getUnnamedConstraintDropDDL()
   {
	   return null;  // no drop DDL
   }
}
