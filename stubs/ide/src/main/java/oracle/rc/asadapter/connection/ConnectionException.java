// Stand-in for the host IDE's adapter framework: a connection that can't be made or used.
package oracle.rc.asadapter.connection;

public class ConnectionException extends RuntimeException {

    public ConnectionException(String message) {
        super(message);
    }

    public ConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
