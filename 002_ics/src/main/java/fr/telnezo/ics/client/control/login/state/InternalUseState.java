/*
 * State whose isInternalUse answers true. Asking for internal use again does nothing, while each
 * of the other two transitions builds a new state object and passes it to
 * UserConnection.getInstance().setState.
 */
package fr.telnezo.ics.client.control.login.state;

import fr.telnezo.ics.client.control.login.UserConnection;

public class InternalUseState extends AuthenticationState 
{
	public boolean isInternalUse()
	{
		return true;
	}

	@Override
	public void setInternalUseState() 
	{
		// nothing to do, we are already in this state
	}

	@Override
	public void setLoggedInState() 
	{
		UserConnection.getInstance().setState(new LoggedInState());
	}

	@Override
	public void setUserNotLoggedInState() 
	{
		UserConnection.getInstance().setState(new UserNotLoggedInState());
	}	
}
