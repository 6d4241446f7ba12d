/*
 * Tie servant for the command-zone event subscriber. The inherited _invoke decodes each request
 * and calls one of the operations here. Each operation forwards its arguments unchanged to the
 * delegate object, and getID returns the delegate's result as is. The delegate can be swapped
 * while the servant is in use, and the POA reported as the default can be fixed at construction.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

public class CommandZoneEventSubscriberPOATie extends CommandZoneEventSubscriberPOA
{
	/**
	 * Receives every forwarded call; it is set by either constructor and can be replaced through
	 * _delegate(delegate).
	 */
	private CommandZoneEventSubscriberOperations _delegate;
	/**
	 * Stays null when the one-argument constructor is used.
	 */
	private org.omg.PortableServer.POA _poa;
 
	public CommandZoneEventSubscriberPOATie(CommandZoneEventSubscriberOperations delegate)
	{
		this._delegate = delegate;
	}
	/**
	 * Also fixes the POA that _default_POA reports for this servant.
	 */
	public CommandZoneEventSubscriberPOATie(CommandZoneEventSubscriberOperations delegate, org.omg.PortableServer.POA poa)
	{
		this._delegate = delegate;
		this._poa = poa;
	}
	public CommandZoneEventSubscriber _this()
	{
		return CommandZoneEventSubscriberHelper.narrow(_this_object());
	}
	public CommandZoneEventSubscriber _this(org.omg.CORBA.ORB orb)
	{
		return CommandZoneEventSubscriberHelper.narrow(_this_object(orb));
	}
	/**
	 * Returns the object that calls are currently forwarded to.
	 */
	public CommandZoneEventSubscriberOperations _delegate()
	{
		return this._delegate;
	}
	/**
	 * Replaces the delegate; calls dispatched after this go to the new object.
	 */
	public void _delegate(CommandZoneEventSubscriberOperations delegate)
	{
		this._delegate = delegate;
	}
	/**
	 * Prefers the POA given at construction and falls back to the inherited default when none was
	 * given.
	 */
	public org.omg.PortableServer.POA _default_POA()
	{
		if (_poa != null)
			return _poa;
		else
			return super._default_POA();
	}
	/**
	 * This and the operations below pass arguments on in the order received, with no checks or
	 * conversion.
	 */
	public void forLoopCurrentValueChanged(int databaseID, int forLoopCommandBoxID, int index, double currentValue)
	{
		_delegate.forLoopCurrentValueChanged(databaseID, forLoopCommandBoxID, index, currentValue);
	}
	public void commandZoneTerminated(int commandZoneID)
	{
		_delegate.commandZoneTerminated(commandZoneID);
	}
	public void commandBoxPaused(int databaseID, int commandBoxID)
	{
		_delegate.commandBoxPaused(databaseID, commandBoxID);
	}
	public void commandBoxPropertyChanged(int databaseID, int commandBoxID, int property)
	{
		_delegate.commandBoxPropertyChanged(databaseID, commandBoxID, property);
	}
	public void commandZoneProgressionChanged(int commandZoneID, double progression)
	{
		_delegate.commandZoneProgressionChanged(commandZoneID, progression);
	}
	public void commandBoxTerminated(int databaseID, int commandBoxID)
	{
		_delegate.commandBoxTerminated(databaseID, commandBoxID);
	}
	public void commandBoxExpressionChanged(int databaseID, int commandBoxID)
	{
		_delegate.commandBoxExpressionChanged(databaseID, commandBoxID);
	}
	public void commandZoneReset(int commandZoneID)
	{
		_delegate.commandZoneReset(commandZoneID);
	}
	public void commandZoneStarted(int commandZoneID)
	{
		_delegate.commandZoneStarted(commandZoneID);
	}
	public void commandBoxStarted(int databaseID, int commandBoxID)
	{
		_delegate.commandBoxStarted(databaseID, commandBoxID);
	}
	/**
	 * Returns whatever the delegate reports, which _invoke then writes into the reply.
	 */
	public int getID()
	{
		return _delegate.getID();
	}
	public void commandBoxReset(int databaseID, int commandBoxID)
	{
		_delegate.commandBoxReset(databaseID, commandBoxID);
	}
	public void commandZoneErrorOccurred(int commandZoneID, String message)
	{
		_delegate.commandZoneErrorOccurred(commandZoneID, message);
	}
	public void commandBoxProgressionChanged(int databaseID, int commandBoxID, double progression)
	{
		_delegate.commandBoxProgressionChanged(databaseID, commandBoxID, progression);
	}
	public void commandBoxExpressionValueChanged(int databaseID, int commandBoxID, boolean expressionValue)
	{
		_delegate.commandBoxExpressionValueChanged(databaseID, commandBoxID, expressionValue);
	}
	public void commandZonePaused(int commandZoneID)
	{
		_delegate.commandZonePaused(commandZoneID);
	}
} // class CommandZoneEventSubscriberPOATie
