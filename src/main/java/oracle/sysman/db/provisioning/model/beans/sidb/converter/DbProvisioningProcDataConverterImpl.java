/*
 * Fills a deployment procedure's configuration from the interview parameters that name a source
 * database target. The public load method first checks TARGET_NAME and TARGET_TYPE, then sets
 * fixed defaults. Next it copies three target properties into procedure variables through the name
 * mapper, and last it stores the reference host name. Helper failures surface as
 * ProvAppMissingDataException and are rethrown by the load method as
 * ProvAppMetadataNotFoundException; target lookup and SQL errors are converted the same way. The
 * constructor fills the bundle and the mapper, so both are ready before any load call.
 */
package oracle.sysman.db.provisioning.model.beans.sidb.converter;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.util.CloneOhCompHelper;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.api.ProvAppProcConfigDataConverter;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbProvisioningProcDataConverterImpl implements
        ProvAppProcConfigDataConverter {

    /**
     * Localized with the execution context's locale when the object is built; the load method
     * reads the IN_CTXT_TARGET_DETAILS_EMPTY message from it.
     */
    private ResourceBundle resBundle;
    private static final String resBundleName = "oracle.sysman.db.provisioning.model.sidb.dp.rb.DbProvisioningDPErrMsg";
    private Logger m_log = Logger
            .getLogger(DbProvisioningProcDataConverterImpl.class);

    /**
     * Keys are target property names read from TargetProperties; values are the procedure variable
     * names they are written to.
     */
    private Map<String, String> tgtPropMapper = new HashMap<String, String>();

    public DbProvisioningProcDataConverterImpl() {
        this.resBundle = ResourceBundle.getBundle(resBundleName, EMExecutionContext
                .getExecutionContext().getLocale());

        fillMapper();
    }

    
    private void fillMapper()
    {
        tgtPropMapper.put("Version", "DB_PRODUCT_VERSION");
        tgtPropMapper.put("OracleHome", "SOURCE_DB_HOME_LOC");
        tgtPropMapper.put("MachineName", "DB_REF_HOST_NAME");
    }
    
    /**
     * Looks up the host name through the context connection and writes it to DB_REF_HOST_NAME
     * without checking that the variable exists. A null or empty name is treated as missing data
     * rather than stored.
     */
    private void setRefHostname(String tgtName, String tgtType,
                                ProcedureConfiguration procConfig) throws ProvAppMissingDataException
    {
        try
        {
            Connection conn = EMExecutionContext.getExecutionContext()
                    .getConnection();
            String refHostName = DbProvCommonTargetUtil.getRefTargetHostName(
                    conn, tgtName, tgtType);
            if (DbProvCommonUtil.isNullOrEmpty(refHostName))
            {
                throw new ProvAppMissingDataException(
                        "ref hostname is null");
            }
            
            DbProvCommonProcedureUtil.setStringValueToDPVariable(
                    procConfig.getConfigData(), "DB_REF_HOST_NAME",
                    refHostName, false);
        } catch (SQLException e)
        {
            // The SQL error text is kept only in the rethrown exception message, not in this log
            // line.
            m_log.info(
                    "setRefHostname: fail to get ref hostname",
                    new Object[] {  });
            throw new ProvAppMissingDataException(
                    "unable to get ref hostname " + e.getMessage());
        } catch (LockedVariableException e)
        {
            throw new ProvAppMissingDataException(
                    "unable to set ref hostname " + e.getMessage());
        }
    }
    
    @Override
    public void loadProcConfigFromInterviewParams(
            InterviewParams inputParams,
            ProcedureConfiguration outputProcConfig)
            throws ProvAppMetadataNotFoundException
    {
        m_log.info("Populate Config Data method entry",
                new Object[] {});
        // A null argument makes the load a silent no-op: no defaults are set and no exception is
        // raised.
        if (null == inputParams || null == outputProcConfig)
        {
            return;
        }

        String targetName = (String) inputParams
                .get("TARGET_NAME");
        String targetType = (String) inputParams
                .get("TARGET_TYPE");

        m_log.info("Target name :" + targetName + " : Target type :"
                + targetType, new Object[] {});

        // Both names are needed for the target lookup and the host name query below, so an empty
        // value stops the load before anything is written.
        if (DbProvCommonUtil.isNullOrEmpty(targetName)
                || DbProvCommonUtil.isNullOrEmpty(targetType))
        {
            throw new ProvAppMetadataNotFoundException(
                    this.resBundle
                            .getString("IN_CTXT_TARGET_DETAILS_EMPTY"));
        }

        try
        {
            // Defaults are written before the property copy, so a later failure can leave a partly
            // filled configuration.
            this.updateDefaultValues(outputProcConfig, targetType);

            TargetManager tgtManager = TargetManager.getInstance();
            // Without a TargetManager the property copy is skipped, but the reference host name is
            // still set below.
            if (null != tgtManager)
            {
                try
                {
                    TargetInstance targetInstance = tgtManager
                            .getTargetInstance(
                                    targetName,
                                    targetType,
                                    EMExecutionContext
                                            .getExecutionContext()
                                            .getConnection());
                    if (null != targetInstance)
                    {
                        TargetProperties properties = targetInstance
                                .getProperties();
                        this.updateTargetPropertyValues(properties,
                                outputProcConfig);
                    }
                } catch (TargetException e)
                {
                    m_log.info(e.getMessage(), new Object[] {});
                    throw new ProvAppMetadataNotFoundException(e.getMessage());
                } catch (SQLException e)
                {
                    m_log.info(e.getMessage(), new Object[] {});
                    throw new ProvAppMetadataNotFoundException(e.getMessage());
                }
            }
            
            // Runs after the property copy, so its value replaces any DB_REF_HOST_NAME copied from
            // MachineName.
            setRefHostname(targetName, targetType, outputProcConfig);
        } catch (ProvAppMissingDataException e)
        {
            m_log.info(e.getMessage(), new Object[] {});
            throw new ProvAppMetadataNotFoundException(e.getMessage());
        }
    }

    
    /**
     * SOURCE_TYPE is set for every target type. DEPLOY_MODE and the exclude pattern are set only
     * for database targets.
     */
    private void updateDefaultValues(ProcedureConfiguration procConfig,
            String targetType) throws ProvAppMissingDataException
    {
        try
        {
            DbProvCommonProcedureUtil.setStringValueToDPVariable(
                    procConfig.getConfigData(),
                    "SOURCE_TYPE",
                    "INSTALLED_HOME", false);

            // The match ignores case, so "ORACLE_DATABASE" also takes this branch. The caller has
            // already rejected a null or empty type.
            if (targetType
                    .compareToIgnoreCase("oracle_database") == 0)
            {
                DbProvCommonProcedureUtil.setStringValueToDPVariable(
                        procConfig.getConfigData(),
                        "DEPLOY_MODE",
                        "DEPLOY_DB", false);

                try
                {
                    // The exclude list is read for the oracle.server and oracle.sysman.db
                    // components and stored unchanged.
                    String excludeList = CloneOhCompHelper
                            .getExcludeFilePatterns(
                                    "oracle.server",
                                    "oracle.sysman.db");

                    DbProvCommonProcedureUtil.setStringValueToDPVariable(
                            procConfig.getConfigData(),
                            "DB_FILE_EXCLUDE_PATTERN",
                            excludeList, false);

                } catch (SQLException e)
                {
                    // the load fails when the exclude pattern cannot be read
                    m_log.info(
                            "updateDefaultValues: fail to get exclude file patterns",
                            new Object[] {  });
                    throw new ProvAppMissingDataException(
                            "unable to get exclude file patterns " + e.getMessage());
                }
            }

        } catch (LockedVariableException e)
        {
            throw new ProvAppMissingDataException("unable to set value "
                    + e.getMessage());
        }
    }

    /**
     * A null properties object leaves the configuration untouched.
     */
    private void updateTargetPropertyValues(TargetProperties tgtProperties,
            ProcedureConfiguration procConfig)
            throws ProvAppMissingDataException
    {
        if (null != tgtProperties)
        {
            // HashMap iteration order is not fixed, so when several properties are missing, which
            // one is reported first can vary.
            for (Map.Entry<String, String> entry : tgtPropMapper.entrySet())
            {
                if (null != entry)
                {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    String propValue = tgtProperties.getValue(key);
                    m_log.info("The target property :" + key
                            + " has the value " + propValue
                            + " and will be set to the parameter : " + value,
                            new Object[] {});
                    // The empty-value check comes before the variable lookup, so a missing
                    // property fails the load even when the configuration has no variable for it.
                    if (DbProvCommonUtil.isNullOrEmpty(propValue))
                    {
                        throw new ProvAppMissingDataException(
                                "Value for Target Property " + key + " not found");
                    }
                    try
                    {
                        Variable procVar = procConfig.getConfigData().getVar(
                                value);
                        // Mapped variables that are absent from this configuration are skipped
                        // silently.
                        if (null != procVar)
                        {
                            m_log.info("Updating the variable  " + value
                                    + " with  value " + propValue,
                                    new Object[] {});
                            DbProvCommonProcedureUtil
                                    .setStringValueToDPVariable(
                                            procConfig.getConfigData(), value,
                                            propValue, false);
                        }
                    } catch (LockedVariableException e)
                    {
                        throw new ProvAppMissingDataException(
                                "unable to set value " + e.getMessage());
                    }
                }
            }
        }
    }
}
