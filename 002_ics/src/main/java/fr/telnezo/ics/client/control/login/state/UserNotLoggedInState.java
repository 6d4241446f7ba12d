/*
 * State whose userNotLoggedIn answers true. Asking for this state again does nothing; each of the
 * other transitions builds a new state object and hands it to
 * UserConnection.getInstance().setState.
 */
package fr.telnezo.ics.client.control.login.state;

import fr.telnezo.ics.client.control.login.UserConnection;

public class UserNotLoggedInState extends AuthenticationState 
{
	public boolean userNotLoggedIn()
	{
		return true;
	}
	
	public void setUserNotLoggedInState()
	{
		// nothing to do, we are already in this state
	}

	@Override
	public void setLoggedInState() 
	{
		UserConnection.getInstance().setState(new LoggedInState());
	}

	@Override
	public void setInternalUseState() 
	{
		UserConnection.getInstance().setState(new InternalUseState());		
	}
}
