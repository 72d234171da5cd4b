package oracle.sysman.si.virt.pojo.zones.common;

/**
 * Package names for zone brands, paired as a root package for the global zone and a user package
 * for the local zone, one pair each for the S8, S9 and Linux brands.
 */
public class ZoneConstants {
    /*
    * Zone branding packages
    */
    /* Base package for S8 brand required in the global zone */
    public static final String BRANDED_ZONES_S8_ROOT_PACKAGE = "SUNWs8brandr";
    /* Base package for S8 brand required in local zone */
    public static final String BRANDED_ZONES_S8_USR_PACKAGE = "SUNWs8brandu";
    /* Base package for S9 brand required in global zone */
    public static final String BRANDED_ZONES_S9_ROOT_PACKAGE = "SUNWs9brandr";
    /* Base package for S9 brand required in local zone */
    public static final String BRANDED_ZONES_S9_USR_PACKAGE = "SUNWs9brandu";
    /* Base package for Linux brand required in global zone */
    public static final String BRANDED_ZONES_LINUX_ROOT_PACKAGE = "SUNWlxr";
    /* Base package for Linux brand required in local zone */
    public static final String BRANDED_ZONES_LINUX_USR_PACKAGE = "SUNWlxu";

}
