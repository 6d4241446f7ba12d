/*
 * Base of the login states: each flag query answers false unless a subclass overrides it, and the
 * three transition methods are abstract.
 */
package fr.telnezo.ics.client.control.login.state;

public abstract class AuthenticationState 
{
	public abstract void setLoggedInState();
	public abstract void setInternalUseState();
	public abstract void setUserNotLoggedInState();
	
	public boolean isLoggedIn()
	{
		return false;
	}
	
	public boolean isInternalUse()
	{
		return false;
	}
	
	public boolean userNotLoggedIn()
	{
		return false;
	}
}
