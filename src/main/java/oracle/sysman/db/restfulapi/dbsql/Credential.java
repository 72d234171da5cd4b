/*
 * Holds one credential string for JSON binding. Jackson maps it to the key DBCredsMonitoring
 * through the annotated getter and setter, and skips any unknown keys in the incoming JSON.
 */
package oracle.sysman.db.restfulapi.dbsql;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Database credential holder used in SQL execution payloads.
 */
@JsonIgnoreProperties (ignoreUnknown=true)
public class Credential {


	private String dBCredsMonitoring;


    @JsonProperty("DBCredsMonitoring")
    public String getDBCredsMonitoring() {
        return dBCredsMonitoring;
    }

    @JsonProperty("DBCredsMonitoring")
    public void setDBCredsMonitoring(String dBCredsMonitoring) {
        this.dBCredsMonitoring = dBCredsMonitoring;
    }

}
