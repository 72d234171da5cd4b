// Stand-in for the management server SDK class oracle.sysman.emSDK.core.topology.model.adfintg.UIFactoryImpl (the server is not available here).
package oracle.sysman.emSDK.core.topology.model.adfintg;

public class UIFactoryImpl {

        /** The factory of the model's nodes, links and tooltips. */
    public static oracle.sysman.emSDK.core.topology.model.adfintg.UIFactory getUIFactory(Object value) {
        return new UIFactory();
    }
}
