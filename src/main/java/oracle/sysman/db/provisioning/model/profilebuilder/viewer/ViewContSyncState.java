/*
 * Loads a ContSync database component from the software library by URN and turns its packed
 * mount-point and mount-option strings into Volume rows for display. setDataCompUrn must run
 * first. It sets the provisioning context for the current user, fills dataComp, dbTargetGuid and
 * volumes, and clears the context at the end. The getters only return what it stored. Data volumes
 * are listed before archive volumes.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.viewer;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.contsync.ContSyncDatabaseComponent;
import oracle.sysman.emInternalSDK.db.dbprofile.util.DbProfileSwlibUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

public class ViewContSyncState
{
  private ContSyncDatabaseComponent dataComp = null;
  private List<Volume> volumes = null;
  private String dbTargetGuid = null;

  private final Logger logger =  Logger.getLogger(ViewSnapcloneState.class);

  /**
   * All failures after the null check are logged and rethrown as an IllegalStateException.
   */
  public void setDataCompUrn(URN urn) {
      if(urn == null)
      {
          throw new IllegalArgumentException("URN can not be empty.");
      }

      // The context's connection and user are used both to set the provisioning context and to
      // read the component.
      EMExecutionContext ec = EMExecutionContext.getExecutionContext();
      String user = ec.getEMUser();

      try
      {
          Connection conn = ec.getConnection();
          DbProfileSwlibUtil.setProvisioningContext(conn, user);

          dataComp = ContSyncDatabaseComponent.getContSyncDatabaseComponentFromComp(conn, urn);
          ManageableEntity me = new ManageableEntity(dataComp.getTargetType(), dataComp.getTargetName());
          // A failed GUID lookup is only logged; dbTargetGuid then keeps its earlier value (null
          // on a fresh object) and loading goes on.
          try
          {
            dbTargetGuid = EntityManager.instance().getEntityGuid(conn, me);
          }
          catch(Exception e)
          {
            logger.info("DB target not available, proceeding with custom table creation. " + e.getMessage(), new Object[]{e});
          }

          // Mount points are comma-separated "name:point" pairs and options are slash-separated
          // "name:options" pairs, e.g. "u01:/mnt/a,u02:/mnt/b" gives u01 to /mnt/a and u02 to
          // /mnt/b.
          List<String> points = DbProvCommonUtil.explodeString(dataComp.getVolMountPointData(), ",");
          List<String> options = DbProvCommonUtil.explodeString(dataComp.getVolMountOptionData(), "/");

          Map<String, String> pointMap = new HashMap<String, String>(points.size());
          Map<String, String> optionsMap = new HashMap<String, String>(options.size());
          // The list is replaced here, so a failure later in the method leaves a partly filled
          // list.
          volumes = new ArrayList<Volume>();

          for (String val : points)
          {
              List<String> point = DbProvCommonUtil.explodeString(val, ":");
              // A repeated name keeps its last value; an entry that splits into fewer than two
              // parts makes get(1) throw, which ends in the IllegalStateException.
              pointMap.put(point.get(0), point.get(1));
          }

          for (String val : options)
          {
                List<String> option = DbProvCommonUtil.explodeString(val, ":");
                optionsMap.put(option.get(0), option.get(1));
          }

          // Volumes come out in HashMap order, not input order; a name with no option entry gets
          // null options, and option names with no point entry are dropped.
          for (String name : pointMap.keySet())
          {
              Volume vol = new Volume(name, pointMap.get(name), optionsMap.get(name));
              volumes.add(vol);
          }

          // Archive volumes are parsed the same way and appended to the same list after the data
          // volumes.
          points = DbProvCommonUtil.explodeString(dataComp.getVolArchMountPointData(), ",");
          options = DbProvCommonUtil.explodeString(dataComp.getVolArchMountOptionData(), "/");

          Map<String, String> archPointMap = new HashMap<String, String>(points.size());
          Map<String, String> archOptionsMap = new HashMap<String, String>(options.size());

          for (String val : points)
          {
              List<String> point = DbProvCommonUtil.explodeString(val, ":");
              archPointMap.put(point.get(0), point.get(1));
          }

          for (String val : options)
          {
                List<String> option = DbProvCommonUtil.explodeString(val, ":");
                archOptionsMap.put(option.get(0), option.get(1));
          }

          for (String name : archPointMap.keySet())
          {
              Volume vol = new Volume(name, archPointMap.get(name), archOptionsMap.get(name));
              volumes.add(vol);
          }

      }
      catch(Exception e)
      {
          logger.severe("Unable to read Snap Clone component. " + e.getMessage() , e);
          throw new IllegalStateException("Unable to read Snap Clone component. " + e.getMessage(), e);
      }
      finally
      {
          // Runs on success and on failure, so the provisioning context set above does not outlive
          // this call.
          ProvisioningRequest.clearContext();
      }
  }

  public ContSyncDatabaseComponent getDataComp()
  {
      return dataComp;
  }

  public List<Volume> getVolumes()
  {
      return volumes;
  }

  public String getDbTargetGuid()
  {
      return dbTargetGuid;
  }

  public class Volume
  {
      private String name = null;
      private String point = null;
      private String options = null;

      public Volume(String name, String point, String options)
      {
          this.name = name;
          this.point = point;
          this.options = options;
      }

      public String getName()
      {
          return name;
      }

      public String getPoint()
      {
          return point;
      }

      public String getOptions()
      {
          return options;
      }
  }
}
