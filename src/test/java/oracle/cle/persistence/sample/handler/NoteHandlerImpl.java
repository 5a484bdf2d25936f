package oracle.cle.persistence.sample.handler;

import oracle.cle.persistence.Handler;
import oracle.cle.persistence.sample.Note;

/** The handler HandlerFactory finds for Note under the provider's persistence base. */
public class NoteHandlerImpl extends Handler
{
	public Class getReferenceClass()
	{
		return Note.class;
	}
}
