/*
 * Copies a trigger's definition from an XML node into a TriggerAttributes object, which is passed
 * in as the generic Attributes argument. Callers share one instance, created on the first call to
 * instance(). initialize checks the node and wraps it in the trigger accessor. initializeGeneral
 * then reads each property through that accessor and writes it onto the attributes. The attributes
 * must really be TriggerAttributes and the accessor an XMLTriggerAccessor, or the casts throw
 * ClassCastException.
 */
package oracle.sysman.emo.adm.schema.srctype.trigger;

import java.util.StringTokenizer;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTriggerAccessor;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;

public class DBTriggerXmlInitializer extends EMObjectXmlInitializer 
{

   /**
    * Created lazily by instance(); this class declares no other fields, so one object can serve
    * every call.
    */
   private static DBTriggerXmlInitializer s_instance = null;

   public static DBTriggerXmlInitializer instance()
   {
      if (s_instance == null)
      {
         s_instance = new DBTriggerXmlInitializer();
      }
      return s_instance;
   }


   /**
    * A null node is rejected before any accessor is built. The node must be an XMLNode or the cast
    * fails, and an accessor failure is rethrown as AdminObjectException with the accessor's
    * message.
    */
   public void initialize(Attributes atts, Node node) throws AdminObjectException 
   {
      if (null == node)
         throw new AdminObjectException ( "Invalid xml initialize for trigger" );

      XMLAccessor accessor = null;
      try
      {
         // accessor type 3 is the trigger accessor
         accessor = XMLAccessor.getXMLAccessorForType (3, (XMLNode)node);
      }
      catch ( XMLAccessorException xae )
      {
         throw new AdminObjectException ("Invalid Trigger Accessor: " + xae.getMessage());
      }

      initializeGeneral ( atts, accessor);
   }

   private void initializeGeneral ( Attributes attribute, XMLAccessor accessor ) throws AdminObjectException
   {
      XMLTriggerAccessor trigAccessor = (XMLTriggerAccessor) accessor;
      TriggerAttributes trigAtt = (TriggerAttributes)attribute;

      trigAtt.m_schemaName = trigAccessor.getSchemaName();
      trigAtt.setEnable (  trigAccessor.isEnable() );

      // A null or empty condition leaves the attribute's existing condition untouched.
      String condition = trigAccessor.getCondition();
      if (condition != null && condition.length()>0)
         trigAtt.setCondition( condition );

      // Old and new reference names are read only for row-level triggers; for other triggers
      // neither the for-each-row flag nor the references are set here.
      if (trigAccessor.isForEachRow())
      {
         trigAtt.setForEachRow( true );
         String oldRef = trigAccessor.getOldRef();
         if (oldRef != null)
            trigAtt.setOldRef( oldRef );
         String newRef = trigAccessor.getNewRef();
         if (newRef != null)
            trigAtt.setNewRef( newRef );
      }

      String onObjectType = trigAccessor.getOnObjectType();
      if (onObjectType != null)
         trigAtt.objectType = onObjectType;
      trigAtt.setOnObject(trigAccessor.getOnObject());
      trigAtt.setOnSchema(trigAccessor.getOnSchema());
      trigAtt.setTriggerBody(trigAccessor.getTriggerBody());
      trigAtt.setBeforeAfterInsteadof( trigAccessor.getBeforeAfterInsteadof() );

      String source = trigAccessor.getSource();
      if (source != null)
         trigAtt.source = source;

      // Operations are matched by substring, so a value such as "INSERT OR UPDATE" sets both
      // insert and update; these flags are only ever set to true here.
      String operations = trigAccessor.getUpdateInsertDelete();
      if (operations != null)
      {
         if (operations.indexOf( "INSERT" ) != -1)
            trigAtt.setInsert( true );
         if ( operations != null && operations.indexOf( "DELETE" ) != -1)
            trigAtt.setDelete( true );
         if ( operations != null && operations.indexOf( "UPDATE" ) != -1)
            trigAtt.setUpdate( true );
      }

      // The list is emptied first so repeated initialization doesn't pile up columns, and it stays
      // empty for triggers that are not update triggers.
      trigAtt.onUpdColumns.removeAllColumns();
      // the onUpdate column list is only filled for update triggers
      // whose timing is not INSTEAD OF (2)
      if ( trigAtt.isUpdate() && trigAtt.beforeAfterInsteadof != 2 )
      {
         String columns = trigAccessor.getColumnList();
         if (columns != null && columns.length()>0)
         {
            String delim = ",";
            // Example: "A,B,UNAVAILABLE" adds A and B and skips the UNAVAILABLE placeholder;
            // tokens are not trimmed, so spaces after commas stay in the names.
            StringTokenizer st = new StringTokenizer(columns, delim);
            while (st.hasMoreElements())
            {
               String elem = (String) st.nextElement();
               if (elem != null && !elem.equalsIgnoreCase( "UNAVAILABLE" ) && elem.length()>0)
               {
                  trigAtt.addColumnToOnUpdColumnList(elem);
                  // mark the added column as firing the trigger
                  trigAtt.onUpdColumns.setColumnFireTrigger(elem, true);
               }
            }
         }
      }
   }
}
