// Stand-in for the management server SDK class oracle.sysman.emSDK.util.jdk.DateTimeDuration (the server is not available here).
package oracle.sysman.emSDK.util.jdk;

/** A duration in seconds, written out in days, hours, minutes and seconds (English). */
public class DateTimeDuration {
    private final long seconds;

    public DateTimeDuration(long num, java.util.Locale locale) {
        this.seconds = num;
    }

    /** The duration in words, its parts that are not zero ("1 day 2 hours 5 seconds"; "0 seconds" for none). */
    public String getLongDuration() {
        long s = Math.abs(seconds);
        long[] parts = {s / 86400, s % 86400 / 3600, s % 3600 / 60, s % 60};
        String[] names = {"day", "hour", "minute", "second"};
        java.util.List<String> words = new java.util.ArrayList<>();
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] != 0) {
                words.add(parts[i] + " " + names[i] + (parts[i] == 1 ? "" : "s"));
            }
        }
        return s == 0 ? "0 seconds" : (seconds < 0 ? "-" : "") + String.join(" ", words);
    }
}
