// Stand-in for the CommonJ work API interface commonj.work.WorkItem; the handle of scheduled work.
package commonj.work;

public interface WorkItem {
    int getStatus();
}
