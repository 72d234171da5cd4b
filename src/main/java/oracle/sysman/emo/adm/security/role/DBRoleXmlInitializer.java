/*
 * Fills RoleAttributes from a role's XML description. initialize rejects a null node, obtains a
 * role accessor for it, loads grants through the repository connection with the given baseline
 * identifiers, and then sets the authentication type and distinguished name from the accessor.
 */
package oracle.sysman.emo.adm.security.role;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLRoleAccessor;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.security.DBGranteeXmlInitializer;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;

/**
 * This class is capable of initializing a role attributes object from its
 * xml representation.
 */
public class DBRoleXmlInitializer extends DBGranteeXmlInitializer
{
   private static DBRoleXmlInitializer s_instance = null;

   /**
    * Created lazily on the first call; all later calls share it.
    */
   public static DBRoleXmlInitializer instance()
   {
      if (s_instance == null)
         s_instance = new DBRoleXmlInitializer();
      return s_instance;
   }

   public void initialize (Attributes attributes, Node xml,
            EMConnection repConn, String blGuid, int blVersion) throws AdminObjectException
   {
      if (xml == null)
         throw new AdminObjectException("Invalid xml initialize for synonym");

      XMLAccessor accessor = null;
      // 17 is the role accessor type
      try { accessor = XMLAccessor.getXMLAccessorForType(17, (XMLNode)xml); }
      catch (XMLAccessorException xae)
      {
         throw new AdminObjectException("Invalid Role Accessor: " + xae.getMessage());
      }

      // Grants are loaded before the general fields and come from the repository connection, not
      // from the XML.
      initializeGrants(attributes, repConn, blGuid, blVersion);
      initializeGeneral(attributes, accessor);
   }

   private void initializeGeneral (Attributes attribute, XMLAccessor accessor) throws AdminObjectException
   {
      XMLRoleAccessor roleAccessor = (XMLRoleAccessor)accessor;
      RoleAttributes roleAtt = (RoleAttributes)attribute;
      String pwd = roleAccessor.getPassword();
      // no password means no authentication
      int authType = 0;
      // The codes match the database initializer: GLOBAL gives 3, EXTERNAL gives 2 and any other
      // password text gives 1. This path never produces 4.
      if(pwd != null)
      {
      	if (pwd.equals("GLOBAL"))
    	    authType = 3;
    	else if (pwd.equals("EXTERNAL"))
    	    authType = 2;
    	else
    	    authType = 1;
      }    	
    	    	
      roleAtt.authenticationType = authType;
      // Set from the accessor regardless of the authentication type.
      roleAtt.dnName = roleAccessor.getGlobalName();
   }
}
