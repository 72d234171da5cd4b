/*
 * Static helpers that deliver a MessageEnvelope through ComputeResultServiceClient. Two overloads
 * build a fresh client per call and one reuses a caller's client, and all of them funnel into the
 * single client.sendMessage call.
 */
package oracle.sysman.emSDK.emaas.cos.utils;

import java.util.Properties;

import oracle.sysman.emSDK.emaas.cos.message.MessageEnvelope;
import oracle.sysman.emaas.cos.servicemanager.common.compute.ComputeResultServiceClient;
import oracle.sysman.emaas.cos.servicemanager.common.compute.ComputeResultServiceException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ComputeFunctionResponseUtils
{

    private static final Logger LOGGER = LogManager.getLogger(ComputeFunctionResponseUtils.class);

    public static void sendMessage(String key, MessageEnvelope message, String topicName, int partition, Properties producerConfigProperties)
    {
        ComputeResultServiceClient client;
        // Client creation and sending share one try, so a ComputeResultServiceException from
        // either is logged with its stack trace and swallowed; callers get no signal of failure.
        try {
            client = new ComputeResultServiceClient();
            sendMessage(message, client);
        }
        catch (ComputeResultServiceException e) {
            LOGGER.error(e.getMessage(), e);
            return;
        }

    }

    public static void sendMessage(MessageEnvelope message, ComputeResultServiceClient newClient) throws ComputeResultServiceException
    {
        newClient.sendMessage(message);
    }

    /**
     * Unlike the five-argument overload, this one propagates ComputeResultServiceException to the
     * caller.
     */
    public static void sendMessage(MessageEnvelope message) throws ComputeResultServiceException
    {
        ComputeResultServiceClient client = new ComputeResultServiceClient();
        sendMessage(message, client);
    }


}
