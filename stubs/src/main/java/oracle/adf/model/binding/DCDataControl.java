// Stand-in for the ADF class oracle.adf.model.binding.DCDataControl: a named data provider (an application module, for one).
package oracle.adf.model.binding;

public class DCDataControl {

    private final String name;
    private final Object dataProvider;

    public DCDataControl(String name, Object dataProvider) {
        this.name = name;
        this.dataProvider = dataProvider;
    }

    public String getName() { return name; }
    public Object getDataProvider() { return dataProvider; }
    public oracle.jbo.ApplicationModule getApplicationModule() {
        return dataProvider instanceof oracle.jbo.ApplicationModule ? (oracle.jbo.ApplicationModule) dataProvider : null;
    }
}
