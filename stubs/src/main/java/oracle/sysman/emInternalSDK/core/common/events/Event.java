// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.common.events.Event (the server is not available here).
package oracle.sysman.emInternalSDK.core.common.events;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;

public class Event {
    private final String eventClass;
    private final String name;
    private final Date reportedDate;
    private final EventSource source;
    private final Message message;
    private final SeverityCode severity;
    private final List<String> categories = new ArrayList<String>();
    private final Map<String, String> classSpecificAttribs = new LinkedHashMap<String, String>();

    public Event(String eventClass, String name, Date reportedDate, EventSource source, Message message,
                 SeverityCode severity) {
        this.eventClass = eventClass;
        this.name = name;
        this.reportedDate = reportedDate;
        this.source = source;
        this.message = message;
        this.severity = severity;
    }

    public void addCategory(String category) { categories.add(category); }

    public void setClassSpecificStrAttrib(String name, String value) { classSpecificAttribs.put(name, value); }

    public String getClassSpecificStrAttrib(String name) { return classSpecificAttribs.get(name); }

    public String getEventClass() { return eventClass; }
    public String getName() { return name; }
    public Date getReportedDate() { return reportedDate; }
    public EventSource getSource() { return source; }
    public Message getMessage() { return message; }
    public SeverityCode getSeverity() { return severity; }
    public List<String> getCategories() { return categories; }
    public Map<String, String> getClassSpecificStrAttribs() { return classSpecificAttribs; }
}
