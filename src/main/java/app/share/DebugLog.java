/*
 * Prints a message to standard output, prefixed "Debug" plus padding, or only "*" when the message
 * is empty.
 */
package app.share;

public abstract class DebugLog {

    public static void logDebug(String message) {
        System.out.println((message.length() > 0 ? "Debug       " : "*") + message);
    }
}
