package oracle.webcenter.concurrent;

/**
 * Class to control the Thread's context classloader. 
 * <p>
 * Used to set up the thread context classloader prior to execution
 * and then reset it afterwards. The calls to set() and remove() are
 * expected to be balanced.
 * <p>
 * The classloader installed by set() is the context classloader of the
 * thread that created this instance.
 */
public final class ClassLoaderThreadContext
{

    /**
     * The loader is captured on the creating thread, usually the submitter's, and later installed
     * on the worker by set().
     */
    public ClassLoaderThreadContext()
    {
        // initialized here to the context classloader of the creating thread
        mClassLoader = Thread.currentThread().getContextClassLoader();
    }


    /**
     * Set the thread context classloader to <code>mClassLoader</code>.
     * <p>
     * Store the original thread context classloader, so it can be replaced 
     * by remove() when finished.
     */
    public void set()
    {
        // get current thread 
        Thread currentThread = Thread.currentThread();

        // get existing context classloader for later replacement
        ClassLoader old = currentThread.getContextClassLoader();

        // set current thread context classloader
        currentThread.setContextClassLoader(mClassLoader);

        // store old loader, to be reset later
        sOriginalThreadClassLoader.set(old);
    }


    /**
     * Reset the thread context classloader to the value stored by set.    
     */
    public void remove()
    {
        // get current thread 
        Thread currentThread = Thread.currentThread();

        // get the thread context classloader stored by set 
        ClassLoader nowOriginal = (ClassLoader) sOriginalThreadClassLoader.get();

        // reset
        currentThread.setContextClassLoader(nowOriginal);

        // lose the old thread context classloader
        sOriginalThreadClassLoader.set(null);         
    }

    // ---- Instance Data ----

    ClassLoader mClassLoader;

    // ---- Static Data ----

    /**
     * The value to reset the thread context classloader to after execution. It is stored
     * here by set(), and reset back to the value stored here on the remove() call. This
     * value is kept in a threadlocal, since set/remove are called independently per thread.
     * 
     * If not null before set() the calls are imbalanced.
     */
    private static ThreadLocal sOriginalThreadClassLoader = new ThreadLocal();
}
