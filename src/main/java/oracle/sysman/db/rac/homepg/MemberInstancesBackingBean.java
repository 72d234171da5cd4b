/*
 * Backing bean for the RAC member instances page. Once constructed, it reads the database version
 * from the repository, then the configuration type and database type, and exposes flags the page
 * uses to decide whether reconfiguration activities apply. All of this state is filled once by
 * setUpBasicRacDbProperties, and the getters afterwards only read it. Each lookup step catches and
 * logs its own failures, so a failure leaves the defaults in place (the placeholder version and
 * types NONE) instead of stopping construction.
 */
package oracle.sysman.db.rac.homepg;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rac.util.DatabaseType;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rac.util.RacDbConfigType;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

public class MemberInstancesBackingBean extends EMObject {

    private String targetName;
    private String targetType;
    private String returnUrl;

    /**
     * Both stay NONE unless the lookups in setUpBasicRacDbProperties succeed, and the flag getters
     * below compare against these values.
     */
    private DatabaseType databaseType = DatabaseType.NONE;
    private RacDbConfigType configType = RacDbConfigType.NONE;

    private static final String DB_VERSION_112 = "11.2.0.0.0";
    private String dbVersion = "1.0.0.0.0"; // default to an arbitrary initial value

    private static final Logger logger = Logger
            .getLogger(MemberInstancesBackingBean.class);

    @PostConstruct
    public void getData() {
        setUpBasicRacDbProperties();

    }

    private void setUpBasicRacDbProperties() {

        // Built first, from whatever targetName and targetType hold when this runs, so the URL is
        // set even if the repository lookups below fail.
        returnUrl = getMemberInstancesURL();

        EMConnection conn = null;

        try {
            conn = (EMConnection) EMExecutionContext.getExecutionContext()
                    .getConnection();

            // Get Version property from repository
            String version = RacDatabaseUtil.getDynPropValue(conn, targetName,
                    "rac_database", "Version");

            // A missing Version property returns early, which also skips the configuration and
            // database type lookups, leaving both NONE and the version at its placeholder.
            if (version == null) {
                logger.warning("RAC database dynamic property '"
                        + "Version"
                        + "' not available in repository."
                        + " Temporarily setting dummy value for database version; Setting Database Type"
                        + " & Configuration Type to 'NONE'");
                return;
            } else {
                dbVersion = version;
            }

        } catch (Exception ex) {
            logger.severe("Exception while determining RAC database properties for target: "
                    + targetName + ex.getMessage(), ex);
        } finally {
            // Closed in finally so the connection is released on the early return and on an
            // exception alike.
            JDBCUtil.close(conn);
        }

        // Reached after a successful version read or after an exception in the block above, since
        // that catch does not return.
        try {
            configType = RacDatabaseUtil.getConfigurationType(targetName);
            databaseType = RacDatabaseUtil.getDatabaseType(targetName);
        } catch (RacDatabaseUtil.RACEmptyConfigurationException racEx) {
            if (logger.isFineEnabled()) {
                logger.fine(
                        "Could not retrieve RAC Database configuration : ",
                        racEx);
            }
            logger.warning("Could not retrieve Database Type / Configuration Type from repository."
                    + " Temporarily setting these to 'NONE'.");

        } catch (Exception otherEx) {
            logger.severe("Could not retrieve RAC Database configuration - Config Type / DB Type. Temporarily setting these to 'NONE'. : ",
                    otherEx);
        }
    }

    /*
     * Conditions for enabling link: 1. 11.2 10g does not support RACOneNode 2.
     * RacOneNode db 3. Policy Managed Database
     */
    public Boolean getReconfigActivityApplicable() {
        // A RAC One Node database or a policy-managed database qualifies only when
        // getIsVersionGE112 is also true. With the placeholder version left by a failed lookup,
        // the version test compares 1.0.0.0.0 against 11.2.0.0.0.
        return ((getIsVersionGE112())
                && (((DatabaseType.RACONENODE == databaseType) || (RacDbConfigType.POLICY_MANAGED == configType))));
    }

    public Boolean getIsVersionGE112() {
        // Logic for disabling Reconfig Activities link for 10g databases
        return (VersionUtil.compareVersion(dbVersion, DB_VERSION_112) >= 0);
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return this.targetName;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return this.targetType;
    }

    public String getReturnUrl() {
        return this.returnUrl ;
    }

    public Boolean getisRacOneNodeDb() {
        // Same RAC One Node test used inside getReconfigActivityApplicable, but without the
        // version condition.
        return (databaseType == DatabaseType.RACONENODE) ? true : false;
    }

    private String getMemberInstancesURL() {
        FacesContext facesContext =  FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest)facesContext.getExternalContext().getRequest();

        Map properties = new HashMap();
        properties.put("target", targetName);
        properties.put("type", targetType);

        // The page id plus the target and type properties are handed to IntegrationManager to
        // build the URL; null target fields go into the map as they are.
        return IntegrationManager.getPageURL(request.getSession().getServletContext(),request,"sdk-member-instances",properties);
    }
}
