/*
 * Holds the fixed root folder name under which new image profiles are placed.
 */
package oracle.sysman.db.provisioning.model.cloud.maintenance.constants;

public class ImageVersionModelConstants
{
  public static final String PROFILE_LOCATION_SRC = "Database Images";
}
