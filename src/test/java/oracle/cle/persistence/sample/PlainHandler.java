package oracle.cle.persistence.sample;

import oracle.cle.persistence.Handler;

/** A handler that HandlerFactory creates by its own name. */
public class PlainHandler extends Handler
{
	public Class getReferenceClass()
	{
		return Note.class;
	}
}
