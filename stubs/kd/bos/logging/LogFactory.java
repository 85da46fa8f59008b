// Stand-in for the host platform's log factory.
package kd.bos.logging;

public class LogFactory {

    public static Log getLog(Class<?> category) {
        return new Log(category.getName());
    }
}
