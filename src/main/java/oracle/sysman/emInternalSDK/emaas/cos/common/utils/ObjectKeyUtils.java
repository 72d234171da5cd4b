package oracle.sysman.emInternalSDK.emaas.cos.common.utils;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.step.StepContext;
import oracle.sysman.emSDK.emaas.ocs.model.entity.Entity;
import oracle.sysman.emSDK.emaas.ocs.model.entity.EntityByName;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionStatus;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.model.tenant.TenantIdProcessor;
import oracle.sysman.emaas.cos.internal.model.status.StepStatusMessage;
import oracle.sysman.emaas.cos.internal.model.status.impl.StepStatusMessageImpl;
import oracle.sysman.emaas.cos.internal.model.step.StepContextImpl;
import oracle.sysman.emaas.cos.internal.model.step.StepExecutionResultImpl;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Utility class providing convenience methods to generate the location or name of the objects in Object Storeage
 * 
 */
public final class ObjectKeyUtils
{
    public static final Logger LOG = LogManager.getLogger(ObjectKeyUtils.class);

    /** The object name delimiter that is used when constructing the "/object_name" at the end of the URI */
    public static final String OBJECT_NAME_DELIMITER = "_";

    /** The encoded object name delimiter that is used when constructing the "/object_name" at the end of the URI */
    public static final String ENCODED_OBJECT_NAME_DELIMITER = "\n";

    /** The container name delimiter that is used when constructing the "/container name" at the front of the URI */
    public static final String CONTAINER_NAME_DELIMITER = "-";

    /**
     * Method to construct an object URI from given {@link StepStatusMessage} and log category
     *
     * @param message the step status message
     * @param logCategory The log category passed in during upload
     *
     * @return constructed object URI
     */
    public static String generateObjectURI(StepStatusMessage message, String logCategory)
    {
        return generateObjectURI(message, logCategory, false);
    }

    /**
     * Method to construct an object URI from given {@link StepStatusMessage} and log category
     *
     * @param message the step status message
     * @param logCategory The log category passed in during upload
     * @param encoded Generate encoded object name or not
     *
     * @return constructed object URI
     */
    public static String generateObjectURI(StepStatusMessage message, String logCategory, boolean encoded)
    {
        // A null log category falls back to the "output" container, so the container name never
        // ends in the text "null".
        final String ctnName = (logCategory == null) ? "output" : logCategory;
        // The container is named after the message's own tenant id, while the object key below
        // takes its tenant id from the step context, so the two can differ.
        final String ctName = generateContainerName(message.getTenantId(), ctnName);
        final String objName = generateObjectKey(message, encoded ? ENCODED_OBJECT_NAME_DELIMITER : OBJECT_NAME_DELIMITER);
        // The "/" separates the container from the object name, for example "ocs-42-output/"
        // followed by the key.
        return StringUtils.join(new String[]{ctName, "/", objName});
    }

    /**
     * @param objStoreLogCategory the object storage upload log category
     * @param tenantId the public tenantId
     *
     * @return constructed object container name (virtual directory name)
     */
    private static String generateContainerName(final String tenantId, final String objStoreLogCategory)
    {
        // If the lookup fails, the public tenant id is used in its place, so a container name may
        // carry either form of the id.
        final String internalTenantId = lookupInternalTenantId(tenantId);
        final List<String> containerNamePrefix = Arrays.asList("ocs", internalTenantId, objStoreLogCategory);

        // Joins with "-", for example tenant 42 and category "output" give "ocs-42-output".
        return StringUtils.join(containerNamePrefix, CONTAINER_NAME_DELIMITER);
    }


    /**
     * @param tenantId the public tenant id
     *
     * @return the internal tenant id
     */
    public static String lookupInternalTenantId(final String tenantId)
    {
        try {
            // Every failure here, including the ServiceException thrown just below for a null
            // result, is caught by the handler at the end of this method.
            Long internalTenantId = TenantIdProcessor.getInternalTenantIdFromOpcTenantId(tenantId);
            if (null == internalTenantId) {
                LOG.error("InternalTenantId is null for tenantId {}", tenantId);
                throw new ServiceException("InternalTenantId is null for tenantId" + tenantId);
            }
            LOG.info("InternalTenantId is {} for tenantId {}", internalTenantId, tenantId);
            return String.valueOf(internalTenantId);

        }
        catch (Exception e) {
            // This method never throws; it logs the error and returns the input unchanged.
            LOG.error("Error retrieving public/internal tenant id for [" + tenantId + "] from tenant manager service", e);
            // return the passed parameter in the worst case
            return tenantId;
        }
    }

    /**
     * Method construct the object key from the {@link StepStatusMessage}. This is essentially a consistent formatting
     * of all the properties of an {@link StepStatusMessage}, separated by "_"
     *
     * @param message the step status message
     *
     * @return the object key for the given {@link StepStatusMessage}
     */
    public static String generateObjectKey(StepStatusMessage message)
    {
        return generateObjectKey(message, OBJECT_NAME_DELIMITER);
    }

    /**
     * Method construct the encoded object key from the {@link StepStatusMessage}. This is essentially a consistent formatting
     * of all the properties of an {@link StepStatusMessage}, separated by "\n"
     *
     * @param message the step status message
     *
     * @return the object key for the given {@link StepStatusMessage}
     */
    public static String generateEncodedObjectKey(StepStatusMessage message)
    {
        return generateObjectKey(message, ENCODED_OBJECT_NAME_DELIMITER);
    }

    /**
     * Method construct the object key from the {@link StepStatusMessage}. This is essentially a consistent formatting
     * of all the properties of an {@link StepStatusMessage}, separated by the given separator.
     *
     * @param message the step status message
     *
     * @return the object key for the given {@link StepStatusMessage}
     */
    public static String generateObjectKey(StepStatusMessage message, String separator)
    {

        // Field order fixes the token positions that extractEncodedObjectKey reads back, so a
        // field must not be added, removed or moved here without matching changes there.
        StringBuilder sb = new StringBuilder();
        StepContext ctx = message.getStepContext();
        sb.append(ctx.getTenantId());
        sb.append(separator).append(ctx.getUserId());
        sb.append(separator).append(ctx.getStepId());
        sb.append(separator).append(ctx.getStepWorkerId());
        sb.append(separator).append(ctx.getWorkflowSubmissionId());
        sb.append(separator).append(ctx.getWorkflowSubmissionName());
        sb.append(separator).append(ctx.getWorkflowName());
        sb.append(separator).append(ctx.getWorkflowExecutionId());
        sb.append(separator).append(ctx.getThreadId());
        sb.append(separator).append(ctx.getStepName());
        sb.append(separator).append(ctx.getStepType());
        sb.append(separator).append(ctx.isUploadToLA());
        sb.append(separator).append(ctx.getLogSource());

        // This is token 13; a null time is expected to come out as "null", which the parser reads
        // back as no date.
        final String expectedExecutionDate = DateUtils.convert(ctx.getWorkflowExpectedExecutionTime());
        sb.append(separator).append(expectedExecutionDate);

        // Partition info is Base64 encoded so that it cannot contain the delimiter; it is token
        // 14.
        sb.append(separator).append(encodePartitionInfo(ctx.getPartitionInfo()));
        final String requestedTime = DateUtils.convert(ctx.getRequestTime());
        sb.append(separator).append(requestedTime);

        // Token 16 is the numeric status code, or "null" when there is no status.
        if (message.getStatus() != null)
            sb.append(separator).append(message.getStatus().getCode());
        else
            sb.append(separator).append(message.getStatus());

        sb.append(separator).append(ctx.getNotificationStatuses());
        sb.append(separator).append(ctx.getStage());
        sb.append(separator).append(ctx.getLevel());
        sb.append(separator).append(ctx.getRetryCount());
        sb.append(separator).append(ctx.getWorkflowSubmissionVersion());
        sb.append(separator).append(ctx.getSliceName());

        // Tokens 23 to 25 appear only with an entity, and tokens 26 to 28 only when that entity
        // also has a parent. A key therefore holds 23, 26 or 29 tokens.
        if (ctx.getEntity() != null) {
            sb.append(separator).append(ctx.getEntity().getEntityId());
            sb.append(separator).append(ctx.getEntity().getEntityName());
            sb.append(separator).append(ctx.getEntity().getEntityType());
            if (ctx.getEntity().getParentEntity() != null) {
                sb.append(separator).append(ctx.getEntity().getParentEntity().getEntityId());
                sb.append(separator).append(ctx.getEntity().getParentEntity().getEntityName());
                sb.append(separator).append(ctx.getEntity().getParentEntity().getEntityType());
            }
        }

        return sb.toString();
    }

    /**
     * Method to construct an instance of {@link StepStatusMessage} from the given object key
     *
     * @param objectKey an object key
     *
     * @return an instance of {@link StepStatusMessage} corresponding to the input object key
     *
     * @throws IllegalArgumentException
     */
    public static StepStatusMessage extractEncodedObjectKey(String objectKey) throws Exception
    {
        // token in encoded object key is separated by new line character "\n"
        String[] msgAry = objectKey.split(ENCODED_OBJECT_NAME_DELIMITER);

        // Make sure the the number of strings reconstructed from the objectKey is in range
        if (msgAry.length != 23 && msgAry.length != 26 && msgAry.length != 29) {
            // Accepted lengths are 23, 26 or 29 tokens, matching what generateObjectKey writes.
            // Trailing empty tokens are dropped by split.
            throw new IllegalArgumentException("ObjectKey is not in correct format. Should be formed by 23, 26 or 29 strings.");
        }

        Date expectedExecutionDate = null;
        // The literal "null" marks a field that was null when the key was written.
        if (StringUtils.isNotBlank(msgAry[13]) && (!msgAry[13].equals("null")))
            expectedExecutionDate = DateUtils.convert(msgAry[13]);

        Date requestedTime = null;
        if (StringUtils.isNotBlank(msgAry[15]) && (!msgAry[15].equals("null")))
            requestedTime = DateUtils.convert(msgAry[15]);

        Entity entity = null;
        // Exactly 26 tokens means an entity without a parent, and 29 tokens means an entity with a
        // parent. Other lengths were rejected above.
        if (msgAry.length > 23 && msgAry.length <= 26) {
            entity = new Entity(msgAry[23], new EntityByName(msgAry[24].equals("null") ? null : msgAry[24], msgAry[25].equals("null") ? null : msgAry[25]),
                    null);
        } else if (msgAry.length > 26) {
            Entity parent = new Entity(msgAry[26],
                    new EntityByName(msgAry[27].equals("null") ? null : msgAry[27], msgAry[28].equals("null") ? null : msgAry[28]), null);
            entity = new Entity(msgAry[23], new EntityByName(msgAry[24].equals("null") ? null : msgAry[24], msgAry[25].equals("null") ? null : msgAry[25]),
                    parent);
        }

        // In token 11 (isUploadToLA), "null" decodes as true, not false.
        StepContext sc = new StepContextImpl(msgAry[0], msgAry[1].equals("null") ? null : msgAry[1], msgAry[2], msgAry[3], msgAry[4], msgAry[5], msgAry[6],
                msgAry[7], msgAry[8], msgAry[9].equals("null") ? null : msgAry[9], msgAry[10].equals("null") ? null : msgAry[10], entity,
                msgAry[11].equals("null") ? true : Boolean.valueOf(msgAry[11]), // isUploadToLA --> isUploadToLA
                msgAry[12].equals("null") ? null : msgAry[12], // logSource --> logSource
                expectedExecutionDate, msgAry[14].equals("null") ? null : decodePartitionInfo(msgAry[14]), requestedTime, msgAry[17], // notification statuses
                msgAry[18].equals("null") ? null : msgAry[18], // stage
                msgAry[19].equals("null") ? null : msgAry[19], // level
                msgAry[20].equals("null") ? 0 : Integer.parseInt(msgAry[20]), // retryCount
                msgAry[21].equals("null") ? null : msgAry[21]); // workflow submission version

        String sliceName = msgAry[22].equals("null") ? null : msgAry[22];
        sc.setSliceName(sliceName);

        // status code is at index 16
        String statusCode = msgAry[16].equals("null") ? null : msgAry[16];
        StepExecutionStatus status = null;
        // A non-numeric status token throws NumberFormatException.
        if (StringUtils.isNotEmpty(statusCode))
            status = StepExecutionStatus.findByCode(Integer.parseInt(statusCode));

        // a placeholder execution result is used
        return new StepStatusMessageImpl(sc, status, new StepExecutionResultImpl(0, null), null, DateUtils.getCurrentTimeUTC());
    }

    /**
     *
     * Convert an encoded object key back to the plain format by replacing \n with _. A key that contains no \n is
     * returned unchanged.
     */
    public static String convertFromEncodedObjectKey(final String encodedObjectKey)
    {
        // Splitting drops trailing empty tokens, so keys that end in "\n" lose those tokens. An
        // empty input gives "".
        StringBuilder sb = new StringBuilder();
        String[] msgAry = encodedObjectKey.split(ENCODED_OBJECT_NAME_DELIMITER);
        for (String msg : msgAry) {
            sb.append(msg).append(OBJECT_NAME_DELIMITER);
        }

        // Removes the "_" appended after the last token.
        return sb.substring(0, sb.length() - 1);
    }

    /**
     * Uses the platform default charset, the same one decodePartitionInfo uses, so the two
     * round-trip. A blank value passes through unchanged.
     */
    private static String encodePartitionInfo(final String partitionInfo)
    {
        if (StringUtils.isNotBlank(partitionInfo))
            return new String(Base64.encodeBase64(partitionInfo.getBytes()));

        return partitionInfo;
    }

    /**
     * Blank input, including null, is returned as it is.
     */
    private static String decodePartitionInfo(final String encodedPartitionInfo)
    {
        if (StringUtils.isNotBlank(encodedPartitionInfo))
            return new String(Base64.decodeBase64(encodedPartitionInfo));

        return encodedPartitionInfo;
    }
}
