package oracle.sysman.emSDK.emaas.cos.workflow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.emSDK.emaas.cos.status.ExecutionStatus;
import oracle.sysman.emSDK.emaas.cos.status.StepExecutionStatus;
import oracle.sysman.emSDK.emaas.cos.status.WorkerExecutionStatus;
import oracle.sysman.emSDK.emaas.cos.status.WorkflowExecutionStatus;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * object to represent the various execution statuses for which notification can be enabled/disabled.
 *
 */
public enum NotificationStatus
{
    /**
     * The first constructor argument is the position in the bit string and must equal the
     * declaration index, because getNotificationStatusFrom(int) indexes values().
     */
    EXECUTION_COMPLETION(0, "execution-completion", Arrays.asList((ExecutionStatus) WorkflowExecutionStatus.SUCCEEDED,
                                                                   (ExecutionStatus) WorkflowExecutionStatus.TIMEOUT,
                                                                   (ExecutionStatus) WorkflowExecutionStatus.FAILED,
                                                                   (ExecutionStatus) WorkflowExecutionStatus.ABORTED)),
    /**
     * Uses the same worker statuses as WORKER_COMPLETION; on parsing from a string it is folded
     * into that constant.
     */
    THREAD_COMPLETION(1, "thread-completion", Arrays.asList((ExecutionStatus) WorkerExecutionStatus.SUCCEEDED,
                                                                   (ExecutionStatus) WorkerExecutionStatus.TIMEOUT,
                                                                   (ExecutionStatus) WorkerExecutionStatus.FAILED,
                                                                   (ExecutionStatus) WorkerExecutionStatus.ABORTED)),
    WORKER_COMPLETION(2, "worker-completion", Arrays.asList((ExecutionStatus) WorkerExecutionStatus.SUCCEEDED,
            (ExecutionStatus) WorkerExecutionStatus.TIMEOUT,
            (ExecutionStatus) WorkerExecutionStatus.FAILED,
                                                             (ExecutionStatus) WorkerExecutionStatus.ABORTED)),
    STEP_COMPLETION(3, "step-completion", Arrays.asList((ExecutionStatus) StepExecutionStatus.SUCCEEDED,
                                                                   (ExecutionStatus) StepExecutionStatus.TIMEOUT,
                                                                   (ExecutionStatus) StepExecutionStatus.FAILED,
                                                                   (ExecutionStatus) StepExecutionStatus.ABORTED));

    /**
     * This field shadows the Enum ordinal() name but is a separate field; it is what gets
     * serialized.
     */
    private int ordinal;

    private String value;

    private List<ExecutionStatus> statusesForWhichNotificationToBeSent;

    /**
     * Each position in the status string is STATUS_ENABLED or STATUS_DISABLED.
     */
    private static final char STATUS_ENABLED = '1';

    private static final char STATUS_DISABLED = '0';

    /**
     * One disabled character per constant; with four constants this is "0000". Adding a constant
     * lengthens it, so stored strings get shorter than the default.
     */
    public static final String DEFAULT_STATUS_STRING =
            String.format("%" + NotificationStatus.values().length + "s", "").replace(' ', STATUS_DISABLED);

    NotificationStatus(int ordinal, String value, List<ExecutionStatus> statusesForWhichNotificationToBeSent)
    {
        this.ordinal = ordinal;
        this.value = value;
        this.statusesForWhichNotificationToBeSent = statusesForWhichNotificationToBeSent;
    }

    /**
     * Serialized as the number; deserialization goes through the string creator, which also
     * accepts the number's text.
     */
    @JsonValue
    public int getOrdinal()
    {
        return this.ordinal;
    }

    public String getValue()
    {
        return this.value;
    }

    public List<ExecutionStatus> getStatusesForWhichNotificationToBeSent()
    {
        return this.statusesForWhichNotificationToBeSent;
    }

    /**
     * method to get a notification status from a number
     */
    public static NotificationStatus getNotificationStatusFrom(int ordinal)
    {
        return NotificationStatus.values()[ordinal];
    }

    /**
     * method to get a notification status from string value
     */
    @JsonCreator
    public static NotificationStatus getNotificationStatusFrom(String value)
    {
      NotificationStatus status = null;
      for(NotificationStatus notificationStatus : NotificationStatus.values())
      {
        if (notificationStatus.value.equalsIgnoreCase(value) || String.valueOf(notificationStatus.ordinal).equals(value))
        {
          status = notificationStatus;
          break;
        }
      }
      // thread-completion is treated as worker-completion
      if (status == THREAD_COMPLETION) {
        status = WORKER_COMPLETION;
      }
      return status;
    }

    /**
     * method to convert a list of notification statuses to a string representation.
     * If the list is null or empty, {@link #DEFAULT_STATUS_STRING} is returned. i.e. no statuses are enabled by default. Client has to explicitly enable them.
     *
     * the order of the bit-string is the order in which the statuses are declared. i.e. <br>
     * <ul>
     *         <li> 1st digit - 1 => execution-completion status notification enabled. 0 => execution-completion status notification
     *         disabled</li>
     *         <li> 2nd digit - 1 => thread-completion status notification enabled. 0 => thread-completion status notification disabled
     *         </li>
     *         <li> 3rd digit - 1 => worker-completion status notification enabled. 0 => worker-completion status notification disabled
     *         </li>
     *         <li> 4th digit - 1 => step-completion status notification enabled. 0 => step-completion status notification disabled</li>
     *     </ul>
     *
     *
     * @param notificationStatuses - list of {@link NotificationStatus}es for which notification is enabled.
     * @return string representation of the internal enabled/disabled order of each status
     */
    public static String notificationStatusesToString(List<NotificationStatus> notificationStatuses)
    {
        // Duplicates are harmless, since setting a position twice leaves it the same; a null
        // element throws NullPointerException.
        if (notificationStatuses == null || notificationStatuses.isEmpty())
        {
            return DEFAULT_STATUS_STRING;
        }
        // Example: [STEP_COMPLETION, EXECUTION_COMPLETION] gives "1001".
        StringBuilder enumString = new StringBuilder(DEFAULT_STATUS_STRING);
        for(NotificationStatus notificationStatus : notificationStatuses)
        {
            // Only the character at the status ordinal changes; all others stay disabled.
            if (enumString.charAt(notificationStatus.getOrdinal()) != STATUS_ENABLED)
            {
                enumString.setCharAt(notificationStatus.getOrdinal(), STATUS_ENABLED);
            }
        }
        return enumString.toString();
    }

    /**
     * method to deduce the list of {@link NotificationStatus}es from string representation.
     *
     * the order of the bit-string is the order in which the statuses are declared. i.e. <br>
     * <ul>
     *         <li> 1st digit - 1 => execution-completion status notification enabled. anything else => execution-completion status notification
     *         disabled</li>
     *         <li> 2nd digit - 1 => thread-completion status notification enabled. anything else => thread-completion status notification disabled
     *         </li>
     *         <li> 3rd digit - 1 => worker-completion status notification enabled. anything else => worker-completion status notification disabled
     *         </li>
     *         <li> 4th digit - 1 => step-completion status notification enabled. anything else => step-completion status notification disabled</li>
     *     </ul>
     *
     *
     * @param notificationStatusesString - string representation of the statuses for which notification has to be sent.
     * @return list of notification statuses for which notification has to be sent
     */
    public static List<NotificationStatus> notificationStatusesFromString(String notificationStatusesString)
    {
        List<NotificationStatus> notificationStatuses = new ArrayList<>();
        // The all-disabled string short-circuits to an empty list.
        if (DEFAULT_STATUS_STRING.equals(notificationStatusesString))
        {
            return notificationStatuses;
        }
        char[] statusArray = notificationStatusesString.toCharArray();
        int index = 0;
        // Each enabled position maps back by index, e.g. "0101" gives [THREAD_COMPLETION,
        // STEP_COMPLETION]; an enabled character beyond the last constant throws
        // ArrayIndexOutOfBoundsException.
        for(char c : statusArray)
        {
            if (c == STATUS_ENABLED)
            {
                notificationStatuses.add(NotificationStatus.getNotificationStatusFrom(index));
            }
            index++;
        }

        return notificationStatuses;
    }

}
