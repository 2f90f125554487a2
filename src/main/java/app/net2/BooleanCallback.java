/*
 * Callback that delivers a single true or false result.
 */
package app.net2;

public interface BooleanCallback {
    void onResult(boolean result);
}
