package oracle.sysman.db.provisioning.model.datapump;

import java.io.Writer;
import java.sql.Connection;

import oracle.sysman.db.provisioning.model.datapump.api.ExportComponentDataDetails;
import oracle.sysman.db.provisioning.model.datapump.api.ExportDataComponent;
import oracle.sysman.db.provisioning.model.datapump.api.ExportDatabaseCredentials;
import oracle.sysman.db.provisioning.model.datapump.api.ExportJobData;
import oracle.sysman.db.provisioning.model.datapump.api.ExportTargetData;
import oracle.sysman.db.provisioning.model.datapump.api.RemoteDatabaseConnection;
import oracle.sysman.db.provisioning.model.datapump.impl.ExportComponentDataDetailsImpl;
import oracle.sysman.db.provisioning.model.datapump.impl.ExportDataComponentImpl;
import oracle.sysman.db.provisioning.model.datapump.impl.ExportDatabaseCredentialsImpl;
import oracle.sysman.db.provisioning.model.datapump.impl.ExportJobDataImpl;
import oracle.sysman.db.provisioning.model.datapump.impl.ExportTargetDataImpl;
import oracle.sysman.db.provisioning.model.datapump.impl.RemoteDatabaseConnectionImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;

/**
 * Singleton that hands out the objects of the data pump export model: job data, dump
 * components, target and credential details and connections to database targets.
 */
public class ExportDataFactory
{
  private static ExportDataFactory m_instance = null;

  /**
   * Private so instances come only from instance().
   */
  private ExportDataFactory()
  {
  }

  /**
   * Returns the instance of ExportDataFactory, allocating it on the first call.
   *
   * @return ExportDataFactory object
   */
  public static ExportDataFactory instance()
  {
    // DCL - double checked locking
    if (m_instance == null)
    {
      synchronized (ExportDataFactory.class)
      {
        if (m_instance == null)
          m_instance = new ExportDataFactory();
      }
    }
    return m_instance;
  }

  /**
   * Details of the export job with the given name, read through the given connection to the
   * exported database from the job's master table under the job owner's schema.
   */
  public ExportJobData getExportJobData(Connection conn, String jobOwner, String jobName, boolean isWindows)
  {
    return new ExportJobDataImpl(conn, jobOwner, jobName, isWindows);
  }

  /**
   * The component handler of export dumps; its progress is written to the given writer, which
   * may be null.
   */
  public ExportDataComponent getExportDataComponent(Writer writer)
  {
    return new ExportDataComponentImpl(writer);
  }

  /**
   * The export details stored with the component of the given URN.
   */
  public ExportComponentDataDetails getExportComponentDataDetails(URN urn) throws ComponentException, PropertyException
  {
    return new ExportComponentDataDetailsImpl(urn);
  }

  public ExportTargetData getExportTargetData(String targetName, String targetType)
  {
    return new ExportTargetDataImpl(targetName, targetType);
  }

  public ExportDatabaseCredentials getExportDatabaseCredentials(String databaseName, String databaseType)
  {
    return new ExportDatabaseCredentialsImpl(databaseName, databaseType);
  }

  /**
   * Connections to the given database target, made with the given credential.
   */
  public RemoteDatabaseConnection getRemoteDatabaseConnection(String targetName, String targetType,
                                                              EMCredentialReference dbCredRef)
  {
    return new RemoteDatabaseConnectionImpl(targetName, targetType, dbCredRef);
  }
}
