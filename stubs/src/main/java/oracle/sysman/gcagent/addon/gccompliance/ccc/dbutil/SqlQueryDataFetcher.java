// Stand-in for the management agent class oracle.sysman.gcagent.addon.gccompliance.ccc.dbutil.SqlQueryDataFetcher (the agent is not available here).
package oracle.sysman.gcagent.addon.gccompliance.ccc.dbutil;

import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import javax.xml.bind.JAXBContext;

import oracle.sysman.gcagent.addon.gccompliance.ccc.util.CCCException;
import oracle.sysman.gcagent.addon.gccompliance.ccc.util.CCCFilePathProvider;
import oracle.sysman.gcagent.addon.gccompliance.ccc.xmlutil.OriginalOBSHandler;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCTargetRuleAssoc.CCCRuleType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCWarningMessage.WarningMessageType;

/**
 * Runs the SQL-query monitoring rules and records the changes of their output. Comparing with
 * the output the agent kept from earlier runs is not available here, so no change is recorded.
 */
public class SqlQueryDataFetcher {

    public OriginalOBSHandler populateOriginalObservations(Connection connection, CCCFilePathProvider cccFiles,
                                                           String targetHashKey, String moduleName,
                                                           String entityType, String observationType,
                                                           String warnType, String maxRowsOption,
                                                           List<CCCRuleType> rules,
                                                           List<WarningMessageType> warningMessages,
                                                           JAXBContext obsJAXBContext)
        throws NoSuchAlgorithmException, CCCException, SQLException {
        return new OriginalOBSHandler(cccFiles.getCCCDataDirectory(),
            cccFiles.getOriginalOBSXMLFilePrefix(targetHashKey, moduleName), obsJAXBContext);
    }
}
