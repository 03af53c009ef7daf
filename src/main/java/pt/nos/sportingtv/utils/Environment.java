package pt.nos.sportingtv.utils;

/**
 * Contains values for all the environments available.
 */
public enum Environment
{
    /**
     * Development environment.
     */
    DEV,

    /**
     * QA environment.
     */
    QA,

    /**
     * Production environment.
     */
    PRD,

    /**
     * Pre Production environment.
     */
    PP,

    /**
     * CC environment.
     */
    CC
}
