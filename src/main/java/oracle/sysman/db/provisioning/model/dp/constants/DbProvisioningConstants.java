/*
 * Collects shared string keys and option enums for database provisioning: deployment prefixes,
 * component keys and names, a component library path, privileged variable names, deployment option
 * names and version strings. Every member is either a public static final String or a nested enum,
 * so the class holds no mutable state.
 */
package oracle.sysman.db.provisioning.model.dp.constants;

public class DbProvisioningConstants
{

  public final static String SIHA_PREFIX = "siha";

  public final static String SIDB_PREFIX = "sidb";

  /**
   * Kept as a named constant so that lists joined or split with it all use the same separator.
   */
  public final static String COMMA_SEP   = ",";

  /* Components in DB Prov */
  public final static String SUB_GENERIC_COMP_KEY         = "SUB_Generic";

  public final static String SUB_DB_CLONE_COMP_KEY        = "SUB_OracleDB";

  public final static String SUB_SIHA_CLONE_COMP_KEY      = "SUB_OracleCRS";

  public final static String SUB_INSTALL_MEDIA_COMP_KEY   = "SUB_InstallationMedia";

  /**
   * Ends with a slash, so appending one of the two shiphome names below gives a full path.
   */
  public final static String COMPONENT_CVU_PREREQ_BASE_PATH = "Components/Oracle Components/CVU Prerequisite-fixup components/";
  
  public final static String CCOMPONENT_CVU_GENERIC_PREREQ_SHIPHOME_NAME = "CVU Generic Prerequisite-Fixup component";
  
  public final static String COMPONENT_CVU_OSD_PREREQ_SHIPHOME_NAME = "CVU OSD Prerequisite-Fixup component" ;
  
  // Privileged Variable to enable/disable using ZIP format for GOLD IMAGE
  public final static String PRIV_VAR_USE_ZIP_FOR_GOLD_IMAGE = "USE_ZIP_FOR_GOLD_IMAGES";
  
  // For GI Images components. 
  public final static String PRIV_VAR_USE_ZIP_FOR_GI_GOLD_IMAGE = "USE_ZIP_FOR_GI_GOLD_IMAGES";

  public final static String DB_COMPONENT_INSTALL_MEDIA_NAME = "Oracle Database Installation Media";
  public final static String GI_COMPONENT_INSTALL_MEDIA_NAME = "Oracle Grid Infrastructure Installation Media";	

  public final static String COMPONENT_ENTITY_PROP_PRODUCT_VERSION = "PRODUCT_VERSION";
  
  public final static String PRIV_VAR_USE_ZIP_FOR_GOLD_IMAGE_DB = "USE_ZIP_FOR_GOLD_IMAGES_DB";

  public final static String S_ARUID = "aruid";
  //RAC and RAC OneNode
  public final static String RAC_DB = "RAC_DB";
  public final static String RAC_ONENODE_DB = "RAC_ONENODE_DB";

  public final static String CLONE_FROM_RMAN = "CLONE_FROM_RMAN";

  public final static String NEW_SI_DB = "NEW_SI_DB";

  public final static String TRADITIONAL_CLUSTER = "TRADITIONAL_CLUSTER";

  public final static String MASSIVE_CLUSTER = "MASSIVE_CLUSTER";

  public final static String GHS_SETUP = "GHS_SETUP";

  public final static String GHC_SETUP = "GHC_SETUP";

  /**
   * These are plain String counterparts of the enum constants below; for example,
   * SIHA_DEPLOY_OPTIONS.DEPLOY_GI.name() equals DEPLOY_GI.
   */
  public final static String NONE = "NONE";
  
  public final static String DEPLOY_GI = "DEPLOY_GI";
  
  public final static String DEPLOY_CONFIG_GI = "DEPLOY_CONFIG_GI";
  
  public final static String EXISTING_GI = "EXISTING_GI";
  
  public final static String DEPLOY_DB = "DEPLOY_DB";
  
  public final static String DEPLOY_CONFIG_DB = "DEPLOY_CONFIG_DB";
  
  /**
   * Versions are held as dotted five-part strings, not numbers, so how they are compared is left
   * to the caller.
   */
  public final static String RAC_ONE_SUPPORT_VERSION = "11.2.0.2.0";
  
  public final static String RAC_SUPPORT_VERSION = "11.2.0.1.0";

  //preferred credentials type
  public final static String PREF_CRED_TYPE = "pref_creds";

  public final static String ORACLE_HOME = "OracleHome";

  public final static String GI_PREFIX = "GI";

  public final static String RAC_PREFIX = "DB";
  
  /**
   * Each enum lists the choices for one kind of deployment; the SIHA and DB options include NONE,
   * while the GI options have EXISTING_GI in its place.
   */
  public static enum SIHA_DEPLOY_OPTIONS {DEPLOY_GI,DEPLOY_CONFIG_GI,NONE};
  
  public static enum GI_DEPLOY_OPTIONS {DEPLOY_GI,DEPLOY_CONFIG_GI,EXISTING_GI};
  
  public static enum DB_DEPLOY_OPTIONS {DEPLOY_DB,DEPLOY_CONFIG_DB,NONE};
  
  /**
   * DEPLOY_CONFIG_RAC_DB and DEPLOY_CONFIG_RAC_ONENODE have no String counterpart in this class,
   * so their name() text appears only here.
   */
  public static enum RAC_DEPLOY_OPTIONS {DEPLOY_DB,DEPLOY_CONFIG_RAC_DB,DEPLOY_CONFIG_RAC_ONENODE,NONE};
  
}
