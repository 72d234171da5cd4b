/*
 * Discovery subclass whose overrides all just call the parent versions, so it behaves like
 * Discovery built with an agent URL. It adds no state and changes no results.
 */
package oracle.sysman.db.discovery.target.handler;

import java.util.Vector;

import oracle.sysman.db.conf.Discovery;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

public class DiscoveryRunnable extends Discovery {
    public DiscoveryRunnable(String emdUrl) {
        super(emdUrl);
    }

    @Override
    public Vector<TargetInstance> getTargetInstanceList() {
        return super.getTargetInstanceList();
    }

    @Override
    public void setCategory(Vector category) {
        super.setCategory(category);
    }

    @Override
    public boolean isError() {
        return super.isError();
    }

    @Override
    public Vector getWarnings() {
        return super.getWarnings();
    }

    @Override
    public String getErrorMessage() {
        return super.getErrorMessage();
    }
}
