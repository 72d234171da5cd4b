/*
 * Validates a cluster database target on add in two stages. First the parameters' property list is
 * narrowed to the names the schema allows for the type, plus skip_cluster_validation, and written
 * back into the shared parameters. If skip_cluster_validation is "true", the method returns at
 * that point. Otherwise ClusterName must be present, and the codes returned by
 * TargetOpsUtil.validateClusterDB are mapped to negative error codes. Filtering runs first because
 * both later steps read the already replaced list.
 */
package oracle.sysman.db.conf.targetopscore;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.target.NVPair;

class TargetOpsRacDatabaseValidatorImpl implements Validator
{
    private TargetOpsParameters m_params;

    TargetOpsRacDatabaseValidatorImpl(TargetOpsParameters params) {
        m_params = params;
    }

    /**
     * Validate RAC Database specific params
     *
     * @return Validation error if any or null
     * @throws SQLException
     */
    public ValidationError validateAdd() throws SQLException {
        ValidationError error = null;

        // Runs before the skip test, so the skip flag is read from the filtered list; it survives
        // filtering only because validateProperties adds its name to the allowed set.
        error = validateProperties();
        if (error != null) {
            return error;
        }

        List<NVPair> props = m_params.getProps();
        if (props != null) {
            for (int j = 0; j < props.size(); j++) {
                NVPair property = props.get(j);
                // If the skip cluster validation property was set to true then skip
                // the cluster validation
                if (("skip_cluster_validation".compareToIgnoreCase(
                        property.getName())) == 0) {
                    String skip = property.getValue();
                    // The value comparison is case-sensitive: "true" skips cluster validation,
                    // while "TRUE" or "yes" does not.
                    if ("true".equals(skip)) {
                        return null;
                    }
                }

            }
        }

        error = validateClusterDB();
        if (error != null) {
            return error;
        }

        return null;
    }

    private ValidationError validateProperties() throws SQLException {
        // Computed properties are excluded, so pairs supplied for them are dropped from the
        // parameters.
        List<TargetProperty> schemaProperties =
            TargetOpsUtil.getTargetPropertiesFromSchema(
                m_params.getType());

        List<String> validProps = new ArrayList<String>();
        for(int i=0; i<schemaProperties.size(); i++){
            TargetProperty property = schemaProperties.get(i);
            if(!property.isComputed()) {
                validProps.add(property.getPropertyName());
            }
        }

        // Add special property
        TargetProperty prop = new TargetProperty();
        prop.setPropertyName("skip_cluster_validation");
        prop.setPropertyDisplayName("skip_cluster_validation");
        prop.setRequired(true);
        prop.setComputed(false);
        prop.setCredential(false);
        // Only the name of this TargetProperty reaches validProps; its other fields are not read.
        validProps.add(prop.getPropertyName());

        ArrayList<NVPair> t_props = new ArrayList<NVPair>();
        List<NVPair> props = m_params.getProps();
        // A null properties list leaves an empty list. Throws NullPointerException if a property's
        // name is null.
        for (int i = 0; props != null && i < props.size(); i++) {
            NVPair pair = props.get(i);
            // Matching uses the trimmed name and exact case, so " ClusterName " is kept if the
            // schema lists "ClusterName" while "clustername" is dropped; the kept pair is stored
            // unchanged, untrimmed name included.
            String t_name = pair.getName().trim();
            if (validProps.contains(t_name)) {
                t_props.add(pair);
            }
        }

        // Replaces the list on the shared parameters object rather than editing the original list,
        // so every later reader sees only the retained pairs.
        m_params.setProps(t_props);
        return null;
    }

    /**
     * Method used in validating the added Cluster Database during target add
     *
     * @return ValidationError object if there is any, null otherwise
     * @throws SQLException
     */
    private ValidationError validateClusterDB() throws SQLException {
        String clusterName = null;
        Number retInt = null;
        int retCode = 0;

        List<NVPair> props = m_params.getProps();
        List<NVPair> instances = m_params.getInstances();
        String host = m_params.getHost();
        // A single error object is filled by whichever branch fails and is returned from both
        // failure paths.
        ValidationError error = new ValidationError();

        if (props != null) {
            for (int j = 0; j < props.size(); j++) {
                NVPair property = props.get(j);
                // Takes the first pair named ClusterName, ignoring case, and stops searching.
                if ("ClusterName".compareToIgnoreCase(property.getName())
                        == 0) {
                    clusterName = property.getValue();
                    break;
                }
            }
        }
        // Cluster name is a required parameter
        if (null == clusterName || clusterName.trim().equals("")) {
            // A missing, empty or blank cluster name fails with -5 before the utility is called.
            error.setErrorCode(-5);
            return error;
        }

        // Receives the filtered property list, the instance pairs and the host.
        Object[] retCodes =
            TargetOpsUtil.validateClusterDB(props, instances, host);

        // A null or empty result array means the cluster check passed.
        if (null == retCodes || retCodes.length == 0) {
            return null;
        } else {
            // Codes 1 to 7 map to -6 to -12 and other codes are ignored; because each match
            // overwrites the code, the last recognised element decides, so [2, 7] yields -12 with
            // the cluster name as parameter, and [7, 2] yields -7 while keeping that parameter.
            for (int i = 0; i < retCodes.length; i++) {
                retInt = (Number)retCodes[i];
                retCode = retInt.intValue();
                switch (retCode) {
                case 1:
                    error.setErrorCode(-6);
                    break;
                case 2:
                    error.setErrorCode(-7);
                    break;
                case 3:
                    error.setErrorCode(-8);
                    break;
                case 4:
                    error.setErrorCode(-9);
                    break;
                case 5:
                    error.setErrorCode(-10);
                    break;
                case 6:
                    error.setErrorCode(-11);
                    break;
                case 7:
                    error.setErrorCode(-12);
                    List<String> errorParam = new ArrayList<String>();
                    errorParam.add(clusterName);
                    error.setErrorParams(errorParam);
                    break;
                default:
                    break;
                }
            }
            // Returned whenever the array is non-empty, even if no element matched a case, so
            // TargetValidator still stops at it.
            return error;
        }
    }
}
