// Stand-in for the vendor XML parser's oracle.xml.async.ResourceManager; a counting pool of units taken before
// asynchronous work and given back when it ends.
package oracle.xml.async;

public class ResourceManager {
    private final int size;
    private int inUse;

    public ResourceManager(int size) {
        this.size = size;
    }

    /** Takes a unit, waiting while all are in use. */
    public synchronized void getResource() {
        while (inUse >= size) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        inUse++;
    }

    public synchronized void releaseResource() {
        if (inUse > 0) {
            inUse--;
        }
        notifyAll();
    }

    /** Whether any unit is still in use. */
    public synchronized boolean activeFound() {
        return inUse > 0;
    }
}
