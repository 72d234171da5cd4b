/*
 * Callback interface whose single method receives a Future that has been reported done.
 */
package oracle.webcenter.concurrent;

public interface FutureListener
{
    public void futureDone(Future f);
}
