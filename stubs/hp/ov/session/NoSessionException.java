/*
 * Stand-in for the host's Session Manager client (see Session).
 */
package hp.ov.session;

public class NoSessionException extends Exception {
}
