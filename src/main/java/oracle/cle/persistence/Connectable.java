/*
 * Declares methods to connect, disconnect and report whether currently connected.
 */
package oracle.cle.persistence;

public interface Connectable
{
   void connect();
   void disconnect();
   boolean isConnected();
}
