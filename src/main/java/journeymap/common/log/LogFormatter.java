package journeymap.common.log;

public class LogFormatter {
    /**
     * The throwable and its first stack frames on one line, short enough for a warning.
     */
    public static String toPartialString(Throwable t) {
        StringBuilder sb = new StringBuilder(t.toString());
        StackTraceElement[] trace = t.getStackTrace();
        for (int i = 0; i < Math.min(3, trace.length); i++) {
            sb.append(" at ").append(trace[i]);
        }
        return sb.toString();
    }
}
