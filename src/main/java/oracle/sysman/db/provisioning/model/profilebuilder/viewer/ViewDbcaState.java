/*
 * Reads a software library component by URN and keeps its display name and description for a
 * viewer page. setDataCompUrn sets the provisioning context for the current user, does the lookup
 * and clears the context in its finally block, and the getters return what it stored.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.viewer;

import java.sql.Connection;

import oracle.sysman.emInternalSDK.db.dbprofile.util.DbProfileSwlibUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

public class ViewDbcaState
{
  String name = null;
  String desc = null;

  private final Logger logger =  Logger.getLogger(ViewDbcaState.class);

  public void setDataCompUrn(URN urn) {
      if(urn == null)
      {
          throw new IllegalArgumentException("URN can not be empty.");
      }

      EMExecutionContext ec = EMExecutionContext.getExecutionContext();
      String user = ec.getEMUser();

      try
      {
          Connection conn = ec.getConnection();
          DbProfileSwlibUtil.setProvisioningContext(conn, user);

          ComponentManager cm = ComponentManagerFactory.getInstance().getComponentManager();
          Component comp = cm.getComponent(urn);
          name = comp.getDisplayName();
          desc = comp.getDescription();
      }
      catch(Exception e)
      {
          // Failures are only logged, not rethrown, so name and desc keep their earlier values
          // (null on a fresh object).
          logger.severe("Unable to read DBCA component. " + e.getMessage() , e);
      }
      finally
      {
          // Clears the context set above whether or not the lookup succeeded.
          ProvisioningRequest.clearContext();
      }
  }

  public String getName()
  {
      return name;
  }

  public String getDesc()
  {
      return desc;
  }

}
