// Stand-in for the CommonJ work API interface commonj.work.WorkManager; schedules work on the container's threads
// (an application server looks one up by JNDI; ExecutorWorkManager hands on to a java.util.concurrent executor).
package commonj.work;

public interface WorkManager {
    WorkItem schedule(Work work) throws WorkException;
}
