// Stand-in for the object-relational mapping library (TOPLink): a session.
package TOPLink.Public.Sessions;

public interface Session extends TOPLink.Public.PublicInterface.Session
{
}
