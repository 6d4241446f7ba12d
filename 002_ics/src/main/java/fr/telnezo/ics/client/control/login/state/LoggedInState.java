/*
 * State whose isLoggedIn answers true. Asking to log in again does nothing, while each of the
 * other two transitions builds a new state object and passes it to
 * UserConnection.getInstance().setState.
 */
package fr.telnezo.ics.client.control.login.state;

import fr.telnezo.ics.client.control.login.UserConnection;

public class LoggedInState extends AuthenticationState 
{
	public boolean isLoggedIn()
	{
		return true;
	}

	@Override
	public void setLoggedInState() 
	{
		// nothing to do, we are already in this state
	}

	@Override
	public void setInternalUseState() 
	{
		UserConnection.getInstance().setState(new InternalUseState());
	}

	@Override
	public void setUserNotLoggedInState() 
	{
		UserConnection.getInstance().setState(new UserNotLoggedInState());
	}
}
