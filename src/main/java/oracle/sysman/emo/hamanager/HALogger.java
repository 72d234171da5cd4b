package oracle.sysman.emo.hamanager;

public interface HALogger {

    /**
     * Levels rise with severity from DEBUGGING to ERROR, and OFF sits far above all of them, so
     * one threshold comparison can filter output.
     */
    int NOT_INITIALIZED = -1;
    int ON = 0;
    int DEBUGGING = 1;
    int INFO = 2;
    int WARNING = 3;
    int ERROR = 4;
    int OFF = 1000;

    public void debug(String log);
    public void info(String log);
    public void warn(String log);
    public void error(String log);
    public void error(String log, Throwable e);
    /**
     * Returns one of the level constants above.
     */
    public int getLevel();
}
