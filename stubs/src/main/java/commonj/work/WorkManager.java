// Stand-in for the vendor library class commonj.work.WorkManager (the library is not available here: operations that would need it throw UnsupportedOperationException).
package commonj.work;

public interface WorkManager {

    void schedule(Object a0);

    void schedule(commonj.work.Work a0);
}
