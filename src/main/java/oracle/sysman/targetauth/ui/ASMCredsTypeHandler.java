/*
 * Builds the database-role choices for ASM credentials on top of the database credential handler,
 * and makes sysasm the starting role once the parent's setup is done. The role list comes from the
 * ASMCreds credential-type metadata for the DBRole column. sysasm is dropped when the target's
 * version recorded in the repository is below 11.1.0.0. The config options
 * asmcreds.force_sysdba_role and asmcreds.force_sysasm_role can narrow the list to a single sysdba
 * or sysasm entry, and that entry also becomes the current role.
 */
package oracle.sysman.targetauth.ui;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.faces.model.SelectItem;

import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeMetadataService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.meta.EMCredTypeColumnMetaData;
import oracle.sysman.emSDK.core.sec.credstore.meta.EMCredTypeMetadata;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMLabelValue;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;

import org.apache.log4j.Category;

public class ASMCredsTypeHandler extends DBCredsTypeHandler
{

  private static final Category s_log = Category.getInstance(ASMCredsTypeHandler.class);

  public ASMCredsTypeHandler()
  {
    super();
  }

  public void init(String instanceName, String targetType, String credType, HashMap configOptions)
  {
    // The parent may already have set a role from its own options. Setting the role after the
    // parent call makes sysasm the starting role, though getRoleList can still replace it when a
    // force option is "true".
    super.init(instanceName, targetType, credType, configOptions);
    // default role is sysasm
    this.setRole("sysasm");
  }

  /*
   * @return the roleList
   */
  public ArrayList getRoleList()
  {
    ArrayList roleList = new ArrayList();
    SelectItem role = null;
    try
    {
      Collection<EMLabelValue> coll = getRoleAllowedValues();
      // Both options are read once before the loop. The sysdba test comes first, so if both
      // options are "true" only the sysdba branch ever runs.
      String force_SYSDBA = getOption("asmcreds.force_sysdba_role");
      String force_SYSASM = getOption("asmcreds.force_sysasm_role");
      for (EMLabelValue pair : coll)
      {
        // Example: force_SYSDBA is "true" and the allowed values are [sysasm, sysdba]. The first
        // pair is skipped, and the second returns the one-item list {sysdba} and sets the role. If
        // no sysdba value exists, the loop ends and an empty list is returned.
        if ("true".equals(force_SYSDBA))
        {
          if ("sysdba".equalsIgnoreCase(pair.getValue()))
          {
            role = new SelectItem(pair.getValue().toLowerCase(Locale.US), pair.getLabel());
            roleList.add(role);
            setRole(pair.getValue().toLowerCase(Locale.US));
            return roleList;
          }
        }
        else if ("true".equals(force_SYSASM))
        {
          if ("sysasm".equalsIgnoreCase(pair.getValue()))
          {
            role = new SelectItem(pair.getValue().toLowerCase(Locale.US), pair.getLabel());
            roleList.add(role);
            setRole(pair.getValue().toLowerCase(Locale.US));
            return roleList;
          }
        }
        else
        {
          // Without a force option every allowed value is offered, with its value lower-cased to
          // match the lower-case role strings used by setRole and the parent.
          role = new SelectItem(pair.getValue().toLowerCase(Locale.US), pair.getLabel());
          roleList.add(role);
        }
      }
    }
    catch (Exception e)
    {
      // Any failure, such as missing metadata, is logged, and the items gathered so far are
      // returned.
      s_log.error("Error", e);
    }
    return roleList;
  }

  private Collection<EMLabelValue> getRoleAllowedValues() throws EMCredentialException
  {
    String targetType = this.getAuthenticatingTargetType();
    EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
    // Metadata is looked up for the authenticating target type, not the target's own type.
    EMCredTypeMetadata meta = ms.getCredTypeMetadata(targetType, "ASMCreds");
    EMCredTypeColumnMetaData cmd = meta.getColumnMetaData("DBRole");
    Vector<EMLabelValue> irrelavantRoles = new Vector<EMLabelValue>();
    Collection<? extends EMLabelValue> coll = cmd.getAllowedValues();
    String version = getInstanceVersion(getTargetName(), targetType);
    for (EMLabelValue pair : coll)
    {
      // Each pair's value is overwritten with its lower-case form before the test below, so a
      // value of "SYSASM" is matched by the exact "sysasm" comparison.
      String sValue = pair.getValue().toLowerCase(Locale.US);
      pair.setValue(sValue);
      if ((version != null) && (VersionUtil.compareVersion(version, "11.1.0.0") < 0))
      {
        if ((sValue != null) && "sysasm".equals(sValue))
        {
          irrelavantRoles.add(pair);
        }
      }
    }
    Vector<EMLabelValue> list = new Vector<EMLabelValue>();
    // Removal is deferred until after the for-each loop, because removing from a collection while
    // iterating it with for-each would break the iterator. The result is then copied into a new
    // Vector.
    coll.removeAll(irrelavantRoles);
    list.addAll(coll);
    return list;
  }

  private String getInstanceVersion(String target, String type)
  {
    // Stays null when the connection, target info, property map or property is missing, or when
    // any exception is thrown. The caller treats null as an unknown version and keeps every role.
    String version = null;
    Connection repConn = null;

    try
    {
      EMSecurityContext.getSecurityContext();
      repConn = EMSecurityContext.getConnection();
      if (repConn != null)
      {
        EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(target, type, repConn);
        if (targetInfo != null)
        {
          Map targetProps = targetInfo.getTargetProperties();
          if (targetProps != null)
          {
            // osm_cluster targets keep their version under DBVersion; every other type uses
            // Version.
            if (type.equals("osm_cluster"))
            {
              version = (String)targetProps.get("DBVersion");
            }
            else
            {
              version = (String)targetProps.get("Version");
            }
          }
        }
      }
    }
    catch (Exception e)
    {
    }

    return version;
  }

}
