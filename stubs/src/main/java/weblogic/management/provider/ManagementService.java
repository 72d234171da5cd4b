// SKELETON stand-in for the vendor library class weblogic.management.provider.ManagementService.
package weblogic.management.provider;

public class ManagementService {
}
