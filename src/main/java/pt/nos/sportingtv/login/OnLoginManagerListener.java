/*
 * Callbacks through which the login flow reports its outcome and requests a timeout.
 */
package pt.nos.sportingtv.login;

public interface OnLoginManagerListener {
    void finishWithoutAuth();
    void bootDevice();
    void setTimeout();
}
