/*
 * Models a source object with one of ten accepted type codes and builds its dependency tree at
 * construction by querying its dependents and linking each one through the engine's find-or-create
 * lookup. validate walks that tree in two passes: a left-side pass emits drops for type 15 objects
 * and a right-side pass emits compile or create steps. A reference count makes each object emit
 * steps and recurse only on its first left visit and its last right visit. getCompileSQL builds
 * the ALTER ... COMPILE statement used on the right side.
 */
package oracle.sysman.emo.trb.eng;

import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTriggerAccessor;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBObjectException;
import oracle.sysman.emo.trb.adap.TRDBResultSet;
import oracle.sysman.emo.trb.adap.TRScript;

public class TREngSourceObject extends TREngWorkItem
{
   /**
    * Number of left-side passes not yet matched by a right-side pass; validate keeps it at zero or
    * above.
    */
   private int     m_refCount  = 0;
   private boolean m_renamed   = false;
   private boolean m_recompile = false;

   public TREngSourceObject(TREngTurboReorg tr, int type,
                            String schema, String name)
      throws CMUtilAssertionException,
             TRDBAccessException
   {
      super(tr, type, schema, name);

      // Only these type codes are accepted; any other throws before the database is queried.
      switch (type)
      {
         case 3:
         case 5:
         case 6:
         case 7:
         case 12:
         case 15:
         case 17:
         case 22:
         case 23:
         case 24:
            break;

         default:
            throw new CMUtilAssertionException(
               "Tried to create a TREngSourceObject for unrecognized type: " +
                  type
            );
      }

      TRDBResultSet rs = null;
      Vector        v  = null;

      try
      {
         rs = tr.getDependentsForSourceObject(type, schema, name);

         // Rows are buffered in a Vector so the result set is closed in the finally block before
         // any dependent is looked up or created; v stays null when there are no rows.
         while (rs.next())
         {
            if (v == null)
            {
               v = new Vector();
            }

            int    depType   = rs.getInt(1);
            String depSchema = rs.getString(2);
            String depName   = rs.getString(3);

            ObjIdentity oi = new ObjIdentity(
               depType, depSchema, depName
            );

            v.addElement(oi);
         }
      }
      finally
      {
         if (rs != null)
         {
            rs.close();
         }
      }

      if (v != null)
      {
         Enumeration objEnum = v.elements();

         while (objEnum.hasMoreElements())
         {
            ObjIdentity oi = (ObjIdentity) objEnum.nextElement();

            // Dependents reported with type -1 are skipped rather than looked up.
            if (oi.m_type != -1)
            {
               TREngSourceObject so =
                  tr.findOrCreateSourceObject(
                     oi.m_type, oi.m_schema, oi.m_name
                  );

               addDependentSourceObject(so);
            }
         }
      }
   }

   protected String getRebuildVerb()
   {
      return null;
   }

   protected String getTypeName()
   {
      return(TREngTurboReorg.typeIndextoName(getType()));
   }

   void setRenamed(boolean renamed)
   {
      m_renamed = renamed;
   }

   boolean getRenamed()
   {
      return m_renamed;
   }

   protected String getCreateSQL(int objAction)
      throws TRDBObjectException,
             CMUtilAssertionException
   {
      // The accessor is created before it is fetched; the first element of its SQL vector becomes
      // the create statement, or null if the vector is null, and accessor errors are rethrown as
      // TRDBObjectException.
      createDBObjectAccessor();
      String            sql = null;
      XMLTriggerAccessor ta = (XMLTriggerAccessor) getDBObjectAccessor();

      try
      {
         Vector sqlV = ta.getSQLVector();

         if (sqlV != null)
         {
            sql = (String) sqlV.elementAt(0);
         }

         return sql;
      }
      catch (XMLAccessorException xae)
      {
         throw new TRDBObjectException(xae.getMessage());
      }
   }

   void validate(TRScript script, boolean leftSide)
      throws TRDBAccessException,
             TRDBObjectException,
             CMUtilAssertionException
   {
      // On the right side the count drops before the zero check, so only the last right-side visit
      // emits steps; with two referencing parents the count goes 2 to 1 (nothing emitted), then 1
      // to 0 (compile emitted).
      if (!leftSide)
      {
         //
         // each right side pass releases one reference taken on the left
         //
         m_refCount--;

         CMUtilAssertionException.assertException(
            (m_refCount >= 0),
            "Tried to validate SourceObject for " +
               getUnquotedObjName() + " more times than it was referenced"
         );
      }

      //
      // If no references are outstanding, compile this object if it's not
      // a trigger, otherwise drop or recreate it and disable it if it's
      // disabled now
      //

      if (m_refCount == 0)
      {
         String sql        = null;
         String disableSql = null;
         boolean safeOp    = false;
         // For types other than 15 the left pass emits nothing for this object but still recurses
         // into its dependents.
         if (getType() != 15)
         {
            //
            // don't do compiles during left side run
            //
            if (!leftSide)
            {
               sql = getCompileSQL();
            }
         }
         else
         {
            //
            // no ALTER TRIGGER COMPILE.  If we're scripting the left
            // side, we simply need to drop it.  Otherwise we create
            // it.  If it's currently disabled and we're not dropping it,
            // we'll need to disable it.
            //
            if (leftSide)
            {
               sql = getDropSQL();
            }
            else
            {
               if (m_recompile)
               {
                  // When m_recompile is set, the create step goes through the four-argument
                  // putStep with step type "SQL" and flag 16 instead of the plain form.
                  safeOp = true;
               }
               sql = getCreateSQL(0);
            }

            createDBObjectAccessor();
            XMLTriggerAccessor ta =
               (XMLTriggerAccessor) getDBObjectAccessor();

            // The enabled state comes from the accessor; a disable step follows the create only on
            // the right side, and only when a create statement was produced.
            if (!ta.getEnabled() && !leftSide)
            {
               disableSql = "ALTER TRIGGER " + getQuotedObjName() + " DISABLE";
            }
         }

         if (sql != null)
         {
            if (safeOp)
            {
               script.putStep("SQL", sql, 16, null);
            }
            else
            {
               script.putStep(sql);
            }

            if (disableSql != null)
            {
               script.putStep(disableSql);
            }
         }

         //
         // now recurse into our dependent SourceObjects
         //

         if (getDependentSourceObjects() != null)
         {
            // Dependents are validated on the same side, so each child gains or releases its own
            // reference as the subtree is walked.
            Enumeration soEnum = getDependentSourceObjects().elements();

            while (soEnum.hasMoreElements())
            {
               TREngSourceObject so = (TREngSourceObject) soEnum.nextElement();

               so.validate(script, leftSide);
            }
         }
      }

      // On the left the count rises after the zero check, so only the first left visit emits steps
      // and recurses; later visits only add a reference.
      if (leftSide)
      {
         //
         // only left side passes take a reference
         //
         m_refCount++;
      }
   }

   String getCompileSQL()
   {
      String objType      = null;
      String pkgBodyOrSpec = null;

      // For example, type 6 yields "ALTER " + the name of type 5 + the quoted name + " COMPILE
      // BODY", and type 24 borrows the name of type 23 with " BODY".
      switch (getType())
      {
      case 5:
         pkgBodyOrSpec = " SPECIFICATION";
         objType = TREngTurboReorg.typeIndextoName(5);
         break;

      case 6:
         pkgBodyOrSpec = " BODY";
         objType = TREngTurboReorg.typeIndextoName(5);
         break;

      case 24:
         pkgBodyOrSpec = " BODY";
         objType = TREngTurboReorg.typeIndextoName(23);
         break;

      // No break: type 23 keeps the " SPECIFICATION" suffix and falls through to take its own type
      // name.
      case 23:
         pkgBodyOrSpec = " SPECIFICATION";

      default:
         objType = TREngTurboReorg.typeIndextoName(getType());
         break;
      }

      StringBuffer b = new StringBuffer(100);

      b.append("ALTER ");
      b.append(objType);
      b.append(" ");
      b.append(getQuotedObjName());
      b.append(" COMPILE");

      if (pkgBodyOrSpec != null)
      {
         b.append(pkgBodyOrSpec);
      }

      return new String(b);
   }

   private class ObjIdentity
   {
      int    m_type;
      String m_schema;
      String m_name;

      ObjIdentity(int type, String schema, String name)
      {
         m_type   = type;
         m_schema = schema;
         m_name   = name;
      }
   }
}
