/*
 * Adapts the database credential handler to Kerberos credentials. The username, password and
 * confirmation stay in the parent's fields, but they are stored and loaded as DBKerberosUserName
 * and DBKerberosPassword attributes, with no role attribute. getAttributes calls this class's
 * validate. That validate repeats the parent's empty-field and mismatch checks through the public
 * getters and raises Kerberos-specific message keys.
 */
package oracle.sysman.targetauth.ui;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;

public class DBKerberosCredsTypeHandler extends DBCredsTypeHandler
{
  private static Log4jLogger s_log = Log4jLogger.getInstance("db.targetauth.ui");

  public List<EMCredentialAttribute> getAttributes() throws EMCredentialException
  {
    // before creating, validate the input
    validate();
    Vector<EMCredentialAttribute> list = new Vector<EMCredentialAttribute>();
    // The parent getters are used because the fields are private there; no role attribute is
    // written.
    list.addElement(EMCredentialObjectFactory.createCredentialAttribute("DBKerberosUserName", getUsername().toCharArray()));
    list.addElement(EMCredentialObjectFactory.createCredentialAttribute("DBKerberosPassword", getPassword().toCharArray()));
    return list ;
  }

  public void setAttributes(List<EMCredentialAttribute> list )
  {
    for (Iterator it = list.iterator(); it.hasNext(); )
    {
        EMCredentialAttribute att = (EMCredentialAttribute)it.next();
        String n = att.getAttributeName();
        String v = new String(att.getAttributeValue());
        // Other attribute names, including any DBRole, are ignored, so the role held by the parent
        // is left unchanged.
        if (n.equals("DBKerberosUserName"))
        {
            setUsername(v);
        }
        else if (n.equals("DBKerberosPassword"))
        {
            // Copying the password into the confirmation lets loaded credentials pass the mismatch
            // check in validate.
            setPassword(v);
            setPassword2(v);
        }
    }
  }

  public void validate() throws EMCredentialException
  {
    // As in the parent, null values pass and only empty strings throw.
    if (getUsername() != null && getUsername().length() == 0)
    {
      throw new EMCredentialException(
          EMCredentialException.ErrorCode.InvalidInput,
          "Username is not available",
          "DB_KERBEROS_USERNAME_EMPTY");
    }
    if (getPassword() != null && getPassword().length() == 0)
    {
      throw new EMCredentialException(
          EMCredentialException.ErrorCode.InvalidInput,
          "Password is not available",
          "DB_KERBEROS_PASSWORD_EMPTY");
    }
    // These exceptions pass a message key without the resource bundle name that the parent's
    // exceptions supply.
    if( isPasswordVerificationRequired())
    {
      if (getPassword2() != null && getPassword2().length() == 0)
      {
        throw new EMCredentialException(
            EMCredentialException.ErrorCode.InvalidInput,
          "Password is not available",
          "DB_KERBEROS_PASSWORD_EMPTY");
      }
      if (!getPassword().equals(getPassword2()))
      {
        throw new EMCredentialException(
            EMCredentialException.ErrorCode.InvalidInput,
          "Passwords do not match",
          "PASSWORDS_NOT_MATCH");
      }
    }
  }
}
