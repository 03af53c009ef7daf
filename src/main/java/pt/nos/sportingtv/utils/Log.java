package pt.nos.sportingtv.utils;

/**
 * Log util class; all logging is disabled.
 */
public class Log
{

    /**
     * Default logging tag.
     */
    private static final String tag = "wwq";

    /**
     * Flag indicating if the current build is live(Production build).
     */
    private static final boolean LIVE = false;

    /**
     * Verbose log message (no-op).
     *
     * @param msg The message.
     */
    public static void v(final String msg)
    {
    }

    /**
     * Verbose log message (no-op).
     *
     * @param tag The log tag.
     * @param msg The message.
     */
    public static void v(String tag, final String msg)
    {
    }

    /**
     * Debug log message (no-op).
     *
     * @param msg The message.
     */
    public static void d(final String msg)
    {
    }

    /**
     * Debug log message (no-op).
     *
     * @param tag The log tag.
     * @param msg The message.
     */
    public static void d(String tag, final String msg)
    {
    }

    /**
     * Error log message (no-op).
     *
     * @param msg The message.
     */
    public static void e(final String msg)
    {
    }

    /**
     * Error log message (no-op).
     *
     * @param tag The log tag.
     * @param msg The message.
     */
    public static void e(String tag, final String msg)
    {
    }

    /**
     * Warning log message (no-op).
     *
     * @param msg The message.
     */
    public static void w(final String msg)
    {
    }

    /**
     * Warning log message (no-op).
     *
     * @param tag The log tag.
     * @param msg The message.
     */
    public static void w(String tag, final String msg)
    {
    }

    /**
     * Info log message (no-op).
     *
     * @param msg The message.
     */
    public static void i(final String msg)
    {
    }

    /**
     * Info log message (no-op).
     *
     * @param tag The log tag.
     * @param msg The message.
     */
    public static void i(String tag, final String msg)
    {
    }
}
