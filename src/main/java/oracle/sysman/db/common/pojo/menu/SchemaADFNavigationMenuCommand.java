package oracle.sysman.db.common.pojo.menu;

import java.util.Map;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;

public class SchemaADFNavigationMenuCommand extends OptionBasedDBNavigationMenuCommand {

    private static final String SHOW_ADF_OMS_PROP =
        "oracle.sysman.db.menu.showSchemaADFMenu";

    private static final String ADF_OUTCOME =
        "goto_db-schemastorage-searchProgramObjectsPage";

    /*
     * get default execute
     * if OMS property oracle.sysman.db.menu.showSchemaADFMenu is set
     * override default outcome to open schema coment page
     */

    @Override
    public EMMenuCommandResult execute(EMContext emContext) {

        EMMenuCommandResult cmdResult = super.execute(emContext);

        // The property is read on every execute call, so a configuration change takes effect
        // without a restart.
        boolean showADF = showSchemaADFMenu();

        if(showADF) {
            // OMS console is allowed to display schema ADF menu
            Map<String,String> paramsMap = cmdResult.getParamsMap();
            String targetName = emContext.getPageContext().getName();
            String targetType = emContext.getPageContext().getType();
            String objectType = paramsMap.get("objectType");

            // All parameters from the superclass result are dropped except objectType, which is
            // carried over alongside the target name and type. If objectType is absent, null is
            // put back.
            paramsMap.clear();
            paramsMap.put("target", targetName);
            paramsMap.put("type", targetType);
            paramsMap.put("objectType", objectType);
            cmdResult.setActionOutcome(ADF_OUTCOME);
        }
        return cmdResult;
    }

    /*
     * OMS can set this property to show ADF menu in schema nav tree
     * it is false by default
     * return value of the property
     */

    private boolean showSchemaADFMenu() {

        ConfigManager configManager = ConfigManager.getInstance();
        // The property defaults to false, so the superclass outcome is kept unless the property is
        // set.
        return configManager.getBooleanProperty(SHOW_ADF_OMS_PROP, false);
    }
}
