/*
 * Reads a thin provisioning (Snap Clone) data component and records its source database target's
 * GUID. When that target cannot be found, it builds a volume list from the component's stored
 * mount point and mount option strings instead. setDataCompUrn must run first. Unlike the other
 * viewers, it rethrows failures as IllegalStateException. Volume is a plain holder of a name, a
 * mount point and options.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.viewer;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.thinprov.ThinProvDatabaseComponent;
import oracle.sysman.emInternalSDK.db.dbprofile.util.DbProfileSwlibUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

public class ViewSnapcloneState {
    private ThinProvDatabaseComponent dataComp = null;
    private List<Volume> volumes = null;
    private String dbTargetGuid = null;
    private final Logger logger = Logger.getLogger(ViewSnapcloneState.class);

    public void setDataCompUrn(URN urn) {
        if (urn == null) {
            throw new IllegalArgumentException("URN can not be empty.");
        }

        EMExecutionContext ec = EMExecutionContext.getExecutionContext();
        String user = ec.getEMUser();

        try {
            Connection conn = ec.getConnection();
            DbProfileSwlibUtil.setProvisioningContext(conn, user);

            dataComp = ThinProvDatabaseComponent.getThinProvDatabaseComponentFromComp(conn, urn);
            
            ManageableEntity me = new ManageableEntity(dataComp.getTargetType(), dataComp.getTargetName());
            // A failed target lookup is only logged, which leaves dbTargetGuid null so the stored
            // volume data is used instead.
            try {
                dbTargetGuid = EntityManager.instance().getEntityGuid(conn, me);
            } catch (Exception e) {
                logger.info("DB target not available, proceeding with custom table creation. " + e.getMessage(), e);
            }
            
            // Volumes are built only when there is no target GUID; when a GUID was found, volumes
            // stays null.
            if (dbTargetGuid == null) {
                // Mount points are comma-separated name:point pairs and options are
                // slash-separated name:options pairs; for example, vol1:/u01,vol2:/u02 maps vol1
                // to /u01.
                List<String> points = DbProvCommonUtil.explodeString(dataComp.getVolMountPointData(), ",");
                List<String> options = DbProvCommonUtil.explodeString(dataComp.getVolMountOptionData(), "/");

                Map<String, String> pointMap = new HashMap<String, String>(points.size());
                Map<String, String> optionsMap = new HashMap<String, String>(options.size());
                volumes = new ArrayList<Volume>(points.size());

                // A repeated volume name keeps the last value given for it.
                for (String val : points) {
                    List<String> point = DbProvCommonUtil.explodeString(val, ":");
                    pointMap.put(point.get(0), point.get(1));
                }

                for (String val : options) {
                    List<String> option = DbProvCommonUtil.explodeString(val, ":");
                    optionsMap.put(option.get(0), option.get(1));
                }

                // Volumes follow the HashMap's key order, not the stored order. A name with no
                // option entry gets null options, and options for names with no mount point are
                // dropped.
                for (String name : pointMap.keySet()) {
                    Volume vol = new Volume(name, pointMap.get(name), optionsMap.get(name));
                    volumes.add(vol);
                }
            }
        } catch (Exception e) {
            logger.severe("Unable to read Snap Clone component. " + e.getMessage(), e);
            // The failure is rethrown after logging so the caller sees it, while the finally block
            // still clears the context.
            throw new IllegalStateException("Unable to read Snap Clone component. " + e.getMessage(), e);
        } finally {
            ProvisioningRequest.clearContext();
        }
    }

    public ThinProvDatabaseComponent getDataComp() {
        return dataComp;
    }

    public List<Volume> getVolumes() {
        return volumes;
    }

    public String getDbTargetGuid() {
        return dbTargetGuid;
    }
    
    public class Volume {
        private String name = null;
        private String point = null;
        private String options = null;
        
        public Volume(String name, String point, String options) {
            this.name = name;
            this.point = point;
            this.options = options;
        }
        
        public String getName() {
            return name;
        }
        
        public String getPoint() {
            return point;
        }
        
        public String getOptions() {
            return options;
        }
    }
}
