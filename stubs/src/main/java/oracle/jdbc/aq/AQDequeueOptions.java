// Stand-in for the vendor JDBC queueing class oracle.jdbc.aq.AQDequeueOptions; plain dequeue options.
package oracle.jdbc.aq;

import java.sql.SQLException;

public class AQDequeueOptions {
    public enum DequeueMode { BROWSE, LOCKED, REMOVE, REMOVE_NODATA }

    public enum NavigationOption { FIRST_MESSAGE, NEXT_MESSAGE, NEXT_TRANSACTION }

    public enum VisibilityOption { ON_COMMIT, IMMEDIATE }

    private DequeueMode mode = DequeueMode.REMOVE;
    private NavigationOption navigation = NavigationOption.NEXT_MESSAGE;
    private VisibilityOption visibility = VisibilityOption.ON_COMMIT;
    private String consumerName;
    private int wait = -1;

    public void setDequeueMode(DequeueMode m) throws SQLException {
        mode = m;
    }

    public DequeueMode getDequeueMode() {
        return mode;
    }

    public void setNavigation(NavigationOption n) throws SQLException {
        navigation = n;
    }

    public NavigationOption getNavigation() {
        return navigation;
    }

    public void setVisibility(VisibilityOption v) throws SQLException {
        visibility = v;
    }

    public VisibilityOption getVisibility() {
        return visibility;
    }

    public void setConsumerName(String name) throws SQLException {
        consumerName = name;
    }

    public String getConsumerName() {
        return consumerName;
    }

    private boolean retrieveMessageId;

    public void setRetrieveMessageId(boolean retrieve) throws SQLException {
        retrieveMessageId = retrieve;
    }

    public boolean getRetrieveMessageId() {
        return retrieveMessageId;
    }

    public void setWait(int seconds) throws SQLException {
        wait = seconds;
    }

    public int getWait() {
        return wait;
    }
}
