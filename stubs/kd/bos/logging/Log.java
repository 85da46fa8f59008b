// Stand-in for the host platform's log: to standard error.
package kd.bos.logging;

public class Log {

    private final String category;

    Log(String category) {
        this.category = category;
    }

    public void warn(String format, Object... args) {
        System.err.println("WARN " + category + " " + format + " " + java.util.Arrays.toString(args));
    }
}
