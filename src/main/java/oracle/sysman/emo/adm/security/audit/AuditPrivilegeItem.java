/*
 * Holds one privilege-audit entry. Its accessors read and write an AuditPrivItemAttributes cast
 * from the current attributes, and DBAuditPrivilegeInitializer supplies the privilege options when
 * a new entry is created. The constructor builds a fixed list of privilege names that the DDL
 * warning leaves out. validate requires at least one privilege or role flag, warns about the
 * remaining selected privileges when auditing by session, and checks the user or proxy names given
 * for the BY clause, writing messages into a Hashtable keyed by form field.
 */
package oracle.sysman.emo.adm.security.audit;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.sec.AuditMsg;
import oracle.sysman.emo.adm.EMObjectInitializer;

public class AuditPrivilegeItem extends BaseAuditItem
{
  // privileges that are left out of the DDL warning in validate
  private ArrayList DMLPrivsList;

  public AuditPrivilegeItem()
  {
    setCurrentAttributes(new AuditPrivItemAttributes());
    setOriginalAttributes(new AuditPrivItemAttributes());
    // The list has to exist before validate runs, because getDDLPrivsFromSelected looks each
    // selected privilege up in it.
    populateDMLPrivsList();
  }
  
  public void setConnect(boolean value)
  {
    AuditPrivItemAttributes currentAttrs = (AuditPrivItemAttributes)getCurrentAttributes();
    currentAttrs.m_roleConnect = value;
  }
  
  public boolean getConnect()
  {
    AuditPrivItemAttributes currentAttrs = (AuditPrivItemAttributes)getCurrentAttributes();
    return currentAttrs.m_roleConnect;
  }

  public void setDba(boolean value)
  {
    AuditPrivItemAttributes currentAttrs = (AuditPrivItemAttributes)getCurrentAttributes();
    currentAttrs.m_roleDBA = value;
  }
  
  public boolean getDba()
  {
    AuditPrivItemAttributes currentAttrs = (AuditPrivItemAttributes)getCurrentAttributes();
    return currentAttrs.m_roleDBA;
  }
  
  public void setResource(boolean value)
  {
    AuditPrivItemAttributes currentAttrs = (AuditPrivItemAttributes)getCurrentAttributes();
    currentAttrs.m_roleResource = value;
  }
  
  public boolean getResource()
  {
    AuditPrivItemAttributes currentAttrs = (AuditPrivItemAttributes)getCurrentAttributes();
    return currentAttrs.m_roleResource;
  }
  
  public void setAvailPrivilegeOptions(Vector v)
  {
    AuditPrivItemAttributes currentAttrs = (AuditPrivItemAttributes)getCurrentAttributes();
    currentAttrs.m_availPrivOptions = v;
  }
  
  public Vector getAvailPrivilegeOptions()
  {
    AuditPrivItemAttributes currentAttrs = (AuditPrivItemAttributes)getCurrentAttributes();
    return currentAttrs.m_availPrivOptions;
  }
  
  
  public void setSelectedPrivilegeOptions(Vector v)
  {
    AuditPrivItemAttributes currentAttrs = (AuditPrivItemAttributes)getCurrentAttributes();
    currentAttrs.m_selectedPrivOptions = v;
  }
  
  public Vector getSelectedPrivilegeOptions()
  {
    AuditPrivItemAttributes currentAttrs = (AuditPrivItemAttributes)getCurrentAttributes();
    return currentAttrs.m_selectedPrivOptions;
  }

  public EMObjectInitializer getInitializer()
  {
    return DBAuditPrivilegeInitializer.getInstance();
  }
  
  protected void initCreating()
  {
    ((DBAuditPrivilegeInitializer)getInitializer()).initPrivAuditOptions(this.getCurrentAttributes(), this.getEMConnection());
  }
  
  private void populateDMLPrivsList()
  {
    DMLPrivsList = new ArrayList();
    DMLPrivsList.add("CHANGE NOTIFICATION");
    DMLPrivsList.add("COMMENT ANY MINING MODEL");
    DMLPrivsList.add("COMMENT ANY TABLE");
    DMLPrivsList.add("CREATE ANY JOB");
    DMLPrivsList.add("CREATE EXTERNAL JOB");
    DMLPrivsList.add("CREATE JOB");
    DMLPrivsList.add("DEBUG ANY PROCEDURE");
    DMLPrivsList.add("DEBUG CONNECT SESSION");
    DMLPrivsList.add("DELETE ANY TABLE");
    DMLPrivsList.add("EXECUTE ANY ASSEMBLY");
    DMLPrivsList.add("EXECUTE ANY CLASS");
    DMLPrivsList.add("EXECUTE ANY INDEXTYPE");
    DMLPrivsList.add("EXECUTE ANY LIBRARY");
    DMLPrivsList.add("EXECUTE ANY OPERATOR");
    DMLPrivsList.add("EXECUTE ANY PROCEDURE");
    DMLPrivsList.add("EXECUTE ANY PROGRAM");
    DMLPrivsList.add("EXECUTE ANY TYPE");
    DMLPrivsList.add("EXECUTE ASSEMBLY");
    DMLPrivsList.add("EXEMPT ACCESS POLICY");
    DMLPrivsList.add("EXEMPT IDENTITY POLICY");
    DMLPrivsList.add("LOCK ANY TABLE");
    DMLPrivsList.add("MANAGE SCHEDULER");
    DMLPrivsList.add("MERGE ANY VIEW");
    DMLPrivsList.add("INSERT ANY TABLE");
    DMLPrivsList.add("SELECT ANY MINING MODEL");
    DMLPrivsList.add("SELECT ANY SEQUENCE");
    DMLPrivsList.add("SELECT ANY TABLE");
    DMLPrivsList.add("UPDATE ANY TABLE");   
  }
  
  /**
   * Joins with ", " the selected privileges that are not in DMLPrivsList, keeping selection order.
   * For example, selecting CREATE TABLE, SELECT ANY TABLE and DROP ANY TABLE gives "CREATE TABLE,
   * DROP ANY TABLE". An empty string means every selected privilege is in the list, and any
   * element that is not a String throws ClassCastException.
   */
  private String getDDLPrivsFromSelected()
  {
    StringBuffer str = new StringBuffer();
    Vector selPrivOptions = getSelectedPrivilegeOptions();
    boolean isFirst = true;
    for (int i = 0; i < selPrivOptions.size(); i++)
      if (!DMLPrivsList.contains((String)selPrivOptions.get(i)))
      {
        if (isFirst)
        {
          str.append((String)selPrivOptions.get(i));
          isFirst = false;
        }
        else
          str.append(", " + (String)selPrivOptions.get(i));
      }
    
    return str.toString();
  }
  
  /**
   * The missing privileges/roles error and the DDL warning share the empty key. They never
   * collide, because the warning needs at least one selected privilege while the error needs none.
   */
  public void validate(Hashtable errors)
  {
    ResourceBundle rb =
      ResourceBundle.getBundle(AuditMsg.class.getName(), this.getLocale());
    
    boolean hasPrivs = (getSelectedPrivilegeOptions().size() > 0);    
    boolean hasRoles = (getDba() || getConnect() || getResource());

    if (!hasPrivs && !hasRoles)
      errors.put("", rb.getString("NEED_PRIVILEGES_OR_ROLES"));

    // The session check runs only when privileges are selected, thanks to short-circuit
    // evaluation; in that case a null getSessAccBy throws NullPointerException.
    if( hasPrivs && ( this.getSessAccBy().equals("SESSION") )) {
        String ddlOptions = getDDLPrivsFromSelected();
        if(ddlOptions != null && !ddlOptions.equals("")) {
            Object[] args = { ddlOptions};
            // Display Warnings.
            errors.put("", MessageFormat.format(rb.getString("DDL_STMT_WARN"), args));
        }
    }

    // validate the BY user/proxy options
      
    if (getUseUserProxy().equals("byUser"))
    {
      String userName = getByUserName();
      if (userName == null || (userName.trim().length() == 0))
        errors.put("byUserName", rb.getString("NEED_USER_NAME"));
    }
       
    // The byUser and byProxy checks are independent, and any other value of getUseUserProxy skips
    // both. A null value throws NullPointerException at the first equals call.
    if (getUseUserProxy().equals("byProxy"))
    {
      String proxyName = getByProxyName();
      if (proxyName == null || (proxyName.trim().length() == 0))
        errors.put("byProxyName", rb.getString("NEED_PROXY_NAME"));
      else
      {
        // might be a comma separated list, parse each
        int commaIndex = proxyName.indexOf(",");
      
        // Checks the text before each comma in turn, then the text after the last comma, without
        // trimming it. The first bad entry records one error and stops the scan.
        if (commaIndex != -1) // have a comma list
        {
          while (commaIndex != -1)
          {
            String proxy = proxyName.substring(0, commaIndex);
            boolean status = isValidProxyFormat(proxy);
            if (!status)
            {
              errors.put("byProxyName", rb.getString("INVALID_PROXY_NAME_FORMAT"));
              break;
            }
            proxyName = proxyName.substring(commaIndex + 1);
            commaIndex = proxyName.indexOf(",");
          }        
          // For "p1,p2,p3" the loop checks "p1" and "p2" and leaves proxyName as "p3" for this
          // final check. The containsKey test skips this check when the loop has already stopped
          // on an error.
          if (!errors.containsKey("byProxyName") && !isValidProxyFormat(proxyName))
            errors.put("byProxyName", rb.getString("INVALID_PROXY_NAME_FORMAT"));
        }
        else
        {
          boolean status = isValidProxyFormat(proxyName);
          if (!status)
            errors.put("byProxyName", rb.getString("INVALID_PROXY_NAME_FORMAT"));
        }
      }
    }
  }
}
