/*
 * Fixed string literals shared by the provisioning model: name prefixes, a separator, component
 * keys, component and shiphome names, a property key and private variable names. No method
 * computes anything, and each constant is compiled into its callers, so changing a value means
 * rebuilding those callers.
 */
package oracle.sysman.db.provisioning.model.sidb.dp;

public class DbProvisioningConstants
{
    /**
     * Lower-case prefixes for the SIHA and SIDB variants.
     */
    public static final String        SIHA_PREFIX                            = "siha";
    public static final String        SIDB_PREFIX                            = "sidb";
    public static final String        COMMA_SEP                              = ",";


    /**
     * Component keys, each made of the SUB_ prefix followed by a component name.
     */
    public static final String        SUB_GENERIC_COMP_KEY                   = "SUB_Generic";
    public static final String        SUB_DB_CLONE_COMP_KEY                  = "SUB_OracleDB";
    public static final String        SUB_SIHA_CLONE_COMP_KEY                = "SUB_OracleCRS";
    public static final String        SUB_INSTALL_MEDIA_COMP_KEY             = "SUB_InstallationMedia";
    // Base path of CVU Prereq components
    public static final String        COMPONENT_CVU_PREREQ_BASE_PATH         = "Components/Oracle Components/"
            + "CVU Prerequisite-fixup components/";

    // Home Name for the CVU Generic Prereqs
    public static final String        CCOMPONENT_CVU_GENERIC_PREREQ_SHIPHOME_NAME   = "CVU Generic Prerequisite-Fixup component";

    // Home Name for the CVU OSD Prereqs
    public static final String        COMPONENT_CVU_OSD_PREREQ_SHIPHOME_NAME = "CVU OSD Prerequisite-Fixup component";
    
    /**
     * The GI and DB names add a suffix to the base name, so the three are separate variables.
     */
    public static final String        PRIV_VAR_USE_ZIP_FOR_GOLD_IMAGE        = "USE_ZIP_FOR_GOLD_IMAGES";
    public static final String        PRIV_VAR_USE_ZIP_FOR_GI_GOLD_IMAGE     = "USE_ZIP_FOR_GI_GOLD_IMAGES";
    
    public static final String        DB_COMPONENT_INSTALL_MEDIA_NAME        = "Oracle Database Installation Media";
    public static final String        GI_COMPONENT_INSTALL_MEDIA_NAME        = "Oracle Grid Infrastructure Installation Media";
    /**
     * Property name under which a component entity carries its product version.
     */
    public static final String        COMPONENT_ENTITY_PROP_PRODUCT_VERSION  = "PRODUCT_VERSION";
    public static final String        PRIV_VAR_USE_ZIP_FOR_GOLD_IMAGE_DB     = "USE_ZIP_FOR_GOLD_IMAGES_DB";
    
    public  static final String       S_ARUID                                = "aruid";

}
