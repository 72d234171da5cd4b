package oracle.sysman.emo.adm.schema.index;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.schema.SchemaObjectCommandHandler;
import oracle.sysman.emo.adm.schema.SchemaObjectCommandSQLList;

//****************************************************************************
// Class: IndexCommandHandler
//
// Description: This class generates the DDL required to drop an Index.
// This class is a subclass of SchemaObjectCommandHandler.
//*****************************************************************************
public class IndexCommandHandler extends SchemaObjectCommandHandler implements SchemaObjectCommandSQLList
{
   /**
    * The unique instance of this handler (Singleton)
    */
   private static IndexCommandHandler s_indexCommandHandler;

   /**
    * Constructs a IndexCommandHandler.
    */
   private IndexCommandHandler()
   {
      // No construction code
   }

   /**
    *  Get a reference to an instance of this handler. 
    *
    *  @return The handler
    */   
   public static IndexCommandHandler getInstance()
   {
      // Lazy creation with no synchronization; two threads calling this at once may each build an
      // instance, which is harmless only because the handler holds no state.
      if (s_indexCommandHandler == null)
         s_indexCommandHandler = new IndexCommandHandler();
      return s_indexCommandHandler;
   }

   /**
    *  Drop code for a list of Indexes whose schema and index names are held in the
    *  "snames" and "onames" attributes of the context. Overrides the method 
    *  defined in the parent.
    * 
    *  @param   context   the context for this Index delete command
    *  @return  A String array containing one DROP INDEX statement per index
    *           named in the context.
    *  @exception DBObjectCommandException indicates an error has occured with the command
    */
   @Override
   protected String[] getDeleteSQLs(AdminObjectContext context) throws DBObjectCommandException
   {
      // One statement is produced per entry of "onames"; an empty list yields an empty array.
      String   sqls[];                   // The sql statements defined for this command
      Vector   snames = (Vector) context.getContextAttribute("snames");
      Vector   onames = (Vector) context.getContextAttribute("onames");
      
      // The count comes from "onames" alone, so "snames" must hold at least as many entries in the
      // same order, or elementAt throws ArrayIndexOutOfBoundsException; a missing attribute gives
      // a NullPointerException here.
      int numIndexes = onames.size();
      sqls = new String[numIndexes];

      for (int i=0; i<numIndexes; ++i)
      {
         // Index 0 fills the schema placeholder and index 1 the index name, matching the order of
         // the two %s in IndexDrop.
         String[] replace = new String[2];  // the value to put in the drop stmt
         // Names are checked before substitution because a double quote inside a name would end
         // the quoted identifier early.
         replace[0] = checkIdentifier((String) snames.elementAt(i));
         replace[1] = checkIdentifier((String) onames.elementAt(i));
         
         sqls[i] = doSubs(IndexSQLList.IndexDrop, replace);
      }
      return sqls;
   }

   /**
    *  Generic drop code for Index that drops an object of the type contained in the
    *  "ObjectType" member of the context. Overrides the method 
    *  defined in the parent.
    * 
    *  @param   context   the context for this Index delete command
    *  @return  The SQL statement required to drop the object defined in the context.
    *  @exception DBObjectCommandException indicates an error has occured with the command
    */
   @Override
   protected String getDeleteSQL(AdminObjectContext context) throws DBObjectCommandException
   {
      // Slot 0 is the object type keyword, slot 1 the schema and slot 2 the object name, in the
      // order of the placeholders below.
      String[] bindings = new String[3]; // The binding object used to substitute values into ddl
      
      // The type is not quoted in the statement, so it is limited to letters, underscores and
      // spaces.
      bindings[0] = checkKeyword(getObjectType(context));
      // XML indexes are dropped with a plain DROP INDEX
      if ("XML_INDEX".equalsIgnoreCase(bindings[0]))
        bindings[0] = "INDEX";
      // A null name passes the check unchanged.
      bindings[1] = checkIdentifier(getSchemaName(context));
      bindings[2] = checkIdentifier(getObjectName(context));      
      // For example, type INDEX, schema HR and name EMP_IX give DROP INDEX "HR"."EMP_IX".
      return doSubs("DROP %s \"%s\".\"%s\"", bindings);
   }

   /**
    *  Ensures a name can be placed inside a quoted identifier. Oracle quoted
    *  identifiers cannot contain double quotation marks.
    */
   private static String checkIdentifier(String name)
   {
      // Null passes through unchanged; only a name containing a double quote is rejected.
      if (name != null && name.indexOf('"') >= 0)
         throw new IllegalArgumentException("Invalid identifier: " + name);
      return name;
   }

   /**
    *  Ensures an object type consists only of keyword characters.
    */
   private static String checkKeyword(String type)
   {
      // Null is accepted; any digit, quote, semicolon or other punctuation is rejected, so
      // "XML_INDEX" passes while "INDEX;" does not.
      if (type != null && !type.matches("[A-Za-z_ ]+"))
         throw new IllegalArgumentException("Invalid object type: " + type);
      return type;
   }
}
