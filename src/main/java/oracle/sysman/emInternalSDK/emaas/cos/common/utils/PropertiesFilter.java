/*
 * Narrows a Properties set through a FilteredPropertiesSource built with the given prefix, either
 * copying the kept entries into a new Properties object or reading one value by name.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.utils;

import java.util.Properties;

import oracle.sysman.emInternalSDK.emaas.cos.common.properties.FilteredPropertiesSource;
import oracle.sysman.emInternalSDK.emaas.cos.common.properties.PropertiesSource;

public class PropertiesFilter {


    public Properties filterByPrefix(final String propertiesPrefix, Properties properties){

        Properties retProps = new Properties();
        // The kept entries go into a fresh Properties object on each call, so the returned set
        // holds only what the filtered source adds.
        new FilteredPropertiesSource(propertiesPrefix, PropertiesSource.from(properties)).addTo(retProps);

        return retProps;
    }

    public String filterByPrefix(final String propertiesPrefix, Properties properties, final String propName){

        return new FilteredPropertiesSource(propertiesPrefix, PropertiesSource.from(properties)).getValue(propName);
    }
}
