package oracle.cle.persistence.sample;

import oracle.cle.persistence.handler.UserHandler;
import oracle.cle.resource.User;

/** An application's user handler: fills in the user's first name. */
public class SampleUserHandler extends UserHandler
{
	public Class getReferenceClass()
	{
		return User.class;
	}

	protected User populateUser(User aUser)
	{
		aUser.setFirstName("First " + aUser.getUserId());
		return aUser;
	}
}
