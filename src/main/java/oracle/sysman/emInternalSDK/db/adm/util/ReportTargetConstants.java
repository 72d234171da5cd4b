/*
 * Named int codes for report types, kept distinct as 1 and 2.
 */
package oracle.sysman.emInternalSDK.db.adm.util;

public class ReportTargetConstants {

  
  public static final int AWR                             = 1;
  public static final int AWR_ACTIVE                      = 2;
}
