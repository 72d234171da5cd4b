/*
 * Posts a message envelope to the "/computeResult" endpoint of the CosWorkflowExecutionService and
 * treats any answer other than HTTP 200 as a failure. The envelope is serialized to JSON and sent
 * through a ResilientServiceCaller with a header that marks the call as embedded usage. Every
 * failure reaches the caller as a ComputeResultServiceException, and any response that was
 * received is closed.
 */
package oracle.sysman.emaas.cos.servicemanager.common.compute;

import com.sun.jersey.api.client.ClientResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.ws.rs.core.Response;

import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCService;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.JSONReader;
import oracle.sysman.emSDK.emaas.cos.message.MessageEnvelope;
import oracle.sysman.emaas.cos.servicemanager.common.ResilientServiceCaller;
import oracle.sysman.emaas.cos.servicemanager.common.ServiceCall;
import oracle.sysman.emaas.cos.servicemanager.common.lookup.CosServiceLookup;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ComputeResultServiceClient
{

    private static final Logger LOGGER = LogManager.getLogger(ComputeResultServiceClient.class);

    public void sendMessage(MessageEnvelope message) throws ComputeResultServiceException
    {
        ClientResponse clientResponse = null;
        try {
            final Map<String, String> additionalHeaders = new HashMap<>();
            additionalHeaders.put("X-ORCL-OMC-ORCH-EMBEDDED-USAGE", "true");

            Properties p = new Properties();
            // A new caller with empty lookup properties is built on every send, so no connection
            // state is kept between messages.
            ResilientServiceCaller client = new ResilientServiceCaller(new CosServiceLookup(), p,
                    "CosWorkflowExecutionService");

            ServiceCall call = new ServiceCall(OMCService.getOMCServiceFromName("CosWorkflowExecutionService"), "POST", "/computeResult", null, new JSONReader().asString(message),
                    "application/json", null, additionalHeaders);

            clientResponse = client.invokeService(call, null);

            LOGGER.info("Compute Function Response status : {}", clientResponse.getStatus());
            // The status exception thrown here is caught just below and wrapped again by message,
            // so a 500 reaches the caller as "Compute Function Response submission failed. Status
            // code: 500" with a stored status of 0.
            if (clientResponse.getStatus() != Response.Status.OK.getStatusCode()) {
                throw new ComputeResultServiceException(clientResponse.getStatus());
            }
        }
        catch (Exception e) {
            LOGGER.error("OMC Service : {}, End point : {}, Error : {}", OMCService.getOMCServiceFromName("CosWorkflowExecutionService"), "/computeResult", e.getMessage());
            throw new ComputeResultServiceException(e.getMessage());
        }
        finally {
            // The response stays null when invokeService itself threw, so there is nothing to
            // close in that case.
            if (clientResponse != null){
                clientResponse.close();
            }
        }
    }
}
