package oracle.cle.persistence.sample;

import oracle.cle.resource.Resource;

/** An application's resource kept through the three-tier mapping provider. */
public class Note3Tier implements Resource
{
}
