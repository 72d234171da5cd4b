/*
 * Page model for the catalog database step: onNext returns null and onPrev does nothing, and the
 * message bundle comes from the base constructor.
 */
package oracle.sysman.ha.gds.ui.createCloud;

import oracle.sysman.emSDK.util.logging.Logger;

public class CatalogDatabasePageModel extends CreateCloudBasePageModel {

    // logging framework object
    private static final Logger s_log =
            Logger.getLogger(CatalogDatabasePageModel.class);

    public CatalogDatabasePageModel() {
        super();

    }

    @Override
    public String onNext() throws Exception {
        return null;
    }

    @Override
    public void onPrev() throws Exception {

    }

}
