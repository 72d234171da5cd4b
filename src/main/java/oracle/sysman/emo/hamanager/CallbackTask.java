package oracle.sysman.emo.hamanager;

public abstract class CallbackTask extends HATaskImpl {

    /**
     * Names the method this callback invokes; subclasses decide the value.
     */
    abstract  public String getMethod();
}
