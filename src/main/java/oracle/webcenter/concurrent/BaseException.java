/*
 * Base exception that records which submission it concerns. Each constructor reads the service
 * name, resource key and source from a Submission, and builds the message from them plus the
 * submission id. The source is transient and is written by hand during serialization, so a source
 * that is not serializable travels as a String description instead. Subclasses inherit the
 * accessors for the three recorded values.
 */
package oracle.webcenter.concurrent;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Abstract base class for all exceptions thrown by the Executor Service. The main
 * feature of this base class is the ability to determine the service the exception
 * concerns, even though the exception might have come from another source.
 */
public abstract class BaseException extends Exception
{
    /**
     * The submission must not be null, because buildMessage dereferences it while the super
     * message is built.
     */
    public BaseException(final Submission submission, String message)
    {
        super(buildMessage(submission, message));
        mSubmissionServiceName = submission.getServiceName();
        mSubmissionResourceKey = submission.getResourceKey();
        mSubmissionSource = submission.getSource();
    }

    public BaseException(final Submission submission, Throwable cause)
    {
        // Passes a null message, so the text starts directly with the service line.
        this(submission, null, cause);
    }

    public BaseException(final Submission submission, String message, Throwable cause)
    {
        super(buildMessage(submission, message), cause);
        mSubmissionServiceName = submission.getServiceName();
        mSubmissionResourceKey = submission.getResourceKey();
        mSubmissionSource = submission.getSource();
    }

    public String getSourceServiceName() { return mSubmissionServiceName; }

    public String getSourceResourceKey() { return mSubmissionResourceKey; }

    public Object getSource() { return mSubmissionSource; }

    /**
     * defaultWriteObject writes the non-transient name and key first. Then one extra object
     * follows, either the source or a description of it, in the same order that readObject reads
     * them back.
     */
    private void writeObject(
        final ObjectOutputStream s) throws IOException {
        s.defaultWriteObject();
        if (mSubmissionSource == null || mSubmissionSource instanceof Serializable) {
            s.writeObject(mSubmissionSource);
        }
        else {
            // The source cannot be serialized, so a description is written in its place
            final String msg = 
                    "[Unable to access submission source in deserialized " + 
                    getClass().getName() + ". " + 
                    "Class: " + mSubmissionSource.getClass().getName() + 
                    " is not Serializable]";
            s.writeObject(msg);
        }
    }
    
    /**
     * Reads the extra object written by writeObject. After deserialization getSource returns
     * either the serialized source or the description String.
     */
    private void readObject(final ObjectInputStream s) throws
        IOException, ClassNotFoundException {
        s.defaultReadObject();
        mSubmissionSource = s.readObject();
    }    

    static String buildMessage(final Submission submission, String message)
    {
        final StringBuilder out = new StringBuilder(512);
        
        final Object source = submission.getSource();
        
        // A null or empty message adds nothing, so the text then begins with a line break. For
        // example, message "boom", service "Mail", resource null and String source "x" give
        // "boom", then the lines "service : Mail", "resource : null", "source : x
        // (java.lang.String)" and "submission :" followed by the id.
        if (message == null || message.equals("")) {  } else {
        out.append(message); }
        
        out.append("\n     service : ").append(submission.getServiceName());
        out.append("\n    resource : ").append(submission.getResourceKey());
        out.append("\n      source : ").append(source);
        if (source != null) {
        out.append(" (").append(source.getClass().getName()).append(')');
        }
        out.append("\n  submission : ").append(submission.getId());
        return out.toString();
    }

    
    private final String mSubmissionServiceName;
    private final String mSubmissionResourceKey;
    /**
     * Transient so that default serialization skips it; writeObject and readObject handle it
     * instead.
     */
    private transient Object mSubmissionSource;
}
