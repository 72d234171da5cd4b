package oracle.sysman.db.provisioning.model.datapump.api;

import java.io.IOException;
import java.sql.Connection;

import oracle.sysman.db.provisioning.model.datapump.beans.ExportDataComponentProperties;
import oracle.sysman.db.provisioning.model.datapump.beans.ExportDumpComponentMetadata;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.txfr.TransferException;

/**
 * Creates the software library component that holds an export dump, uploads the dump files into
 * it and reads its properties back.
 */
public interface ExportDataComponent
{
  public Component createComponent(Connection conn, ExportDumpComponentMetadata compMetadata,
                                   ExportDataComponentProperties jobDataBean, TargetInstance tgtInst,
                                   String urn) throws ComponentException, PropertyException, StorageException,
                                                      ProvAppMissingDataException, UrnException, IOException;

  public void uploadFiles(Component exportComponent, ExportDataComponentProperties jobDataBean,
                          ExportDumpComponentMetadata compMetadata, ExecutionContext executionContext,
                          String hostName, EMCredentialReference hostCredRef)
      throws ComponentException, StorageException, TransferException, RemoteOperationException, CommException,
             IOException, ProvAppMetadataNotFoundException;

  public ExportDataComponentProperties getComponentDetails(Component cmpt) throws ComponentException,
                                                                                  PropertyException;
}
