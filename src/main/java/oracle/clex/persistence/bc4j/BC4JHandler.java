package oracle.clex.persistence.bc4j;

import oracle.cle.persistence.Handler;

/**
 * BC4J Handler abstract class provider for the BC4J tags
 * This class contains no useful executable methods 
 */
public abstract class BC4JHandler extends Handler
{
	/** Subclass constructor */

	public BC4JHandler()
	{
	}
}
