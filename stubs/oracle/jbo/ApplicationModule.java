// Stand-in for the business-components framework (oracle.jbo): an application module.
package oracle.jbo;

public interface ApplicationModule
{
}
