// SKELETON stand-in for the vendor library class commonj.work.WorkManager.
package commonj.work;

public interface WorkManager {
}
