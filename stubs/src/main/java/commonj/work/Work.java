// Stand-in for the CommonJ work API interface commonj.work.Work; a unit of work run by a WorkManager.
package commonj.work;

public interface Work extends Runnable {
    void release();

    boolean isDaemon();
}
