/*
 * A three-tier handler whose getReferenceClass ties it to Note3Tier, used by ProvidersTest.
 */
package oracle.cle.persistence.sample;

import oracle.clex.persistence.toplink.TOPLink3TierHandler;

/** An application's three-tier handler. */
public class Note3TierHandler extends TOPLink3TierHandler
{
	public Class getReferenceClass()
	{
		return Note3Tier.class;
	}
}
