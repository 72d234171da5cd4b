// Stand-in for the management agent library class oracle.sysman.gcagent.common.Holder (the agent is not available here).
package oracle.sysman.gcagent.common;

public class Holder<T> {
    private T value;

    public Holder() {}

    public Holder(T value) { this.value = value; }

    public T get() { return value; }

    public void set(T value) { this.value = value; }
}
