package oracle.cle.persistence.sample;

import TOPLink.Public.Sessions.Project;

/** An application's mapping project, built at run time. */
public class SampleProject extends Project
{
}
