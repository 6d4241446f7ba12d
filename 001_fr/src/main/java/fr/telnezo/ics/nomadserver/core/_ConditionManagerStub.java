/*
 * Acts as the client-side proxy for the ConditionManager interface over CORBA, turning each Java
 * call into either a remote request or a direct call on a servant in the same ORB. On the remote
 * path a method writes its arguments to a request stream in a fixed order, invokes it, reads any
 * result, and maps a returned user exception back to its Java type by comparing repository IDs. On
 * the local path the servant is fetched with _servant_preinvoke, called through
 * ConditionManagerOperations, and always handed back with _servant_postinvoke. Every operation
 * runs inside a loop that restarts the request when the ORB throws RemarshalException, and finally
 * blocks close streams and release the reply on every remote exit. An exception ID that an
 * operation does not declare becomes a RuntimeException whose message carries that ID.
 */
package fr.telnezo.ics.nomadserver.core;

import fr.telnezo.ics.nomadserver.common.DataChangeSubscriberPackage.ConditionState;
import fr.telnezo.ics.nomadserver.common.DataChangeSubscriberPackage.ConditionStateHelper;
import fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.ConditionExistsException;
import fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.ConditionExistsExceptionHelper;
import fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.InvalidExpressionException;
import fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.InvalidExpressionExceptionHelper;
import fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionException;
import fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionExceptionHelper;
import fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.UnremovableConditionException;
import fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.UnremovableConditionExceptionHelper;
import fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.UnrenamableConditionException;
import fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.UnrenamableConditionExceptionHelper;

import java.io.IOException;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

/**
 * ObjectImpl supplies _request, _invoke, _releaseReply, _is_local and the servant pre/post-invoke
 * calls, all forwarded to the ORB delegate bound to this object reference.
 */
public class _ConditionManagerStub extends ObjectImpl implements
		ConditionManager {
	/**
	 * Repository ID of the interface this proxy stands for; the ORB uses the list returned by _ids
	 * for type checks such as _is_a.
	 */
	private String[] ids = { "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ConditionManager:1.0" };

	/**
	 * Returns the shared array itself, not a copy, so callers must not write into it.
	 */
	public String[] _ids() {
		return ids;
	}

	/**
	 * Expected servant type passed to _servant_preinvoke; the servant it yields is cast to this
	 * interface on every local call.
	 */
	public final static Class _opsClass = fr.telnezo.ics.nomadserver.core.ConditionManagerOperations.class;

	/**
	 * This operation returns the ConditionState of the given condition.
	 */
	public ConditionState getConditionState(int conditionId)
			throws NoSuchConditionException {
		// The loop repeats only after RemarshalException; every other path returns or throws, so
		// an ordinary call makes a single pass.
		while (true) {
			// _is_local() is true when the servant sits in this ORB and can be called in-process;
			// otherwise the call is marshalled and sent.
			if (!this._is_local()) {
				org.omg.CORBA.portable.InputStream _is = null;
				org.omg.CORBA.portable.OutputStream _os = null;
				try {
					// The true flag asks for a reply, which this call needs both to read the
					// ConditionState and to receive NoSuchConditionException.
					_os = _request("getConditionState", true);
					// conditionId travels as an IDL long, a 32-bit value matching Java int; the
					// server reads arguments by position, so the write order must match the
					// interface.
					_os.write_long(conditionId);
					// Blocks until the reply comes back; a declared user exception surfaces as
					// ApplicationException and a request that must be sent again surfaces as
					// RemarshalException.
					_is = this._invoke(_os);
					// The result is fully read before returning, because the outer finally
					// releases the reply stream right after this return runs.
					ConditionState _result = ConditionStateHelper.read(_is);
					return _result;
				} catch (RemarshalException _rx) {
					// continue passes through the outer finally first, so the old request stream
					// is closed and the reply released before the next pass builds a fresh
					// request.
					continue;
				} catch (ApplicationException _ax) {
					// The repository ID tells which user exception the server raised; it is
					// compared for equality with the ID of each exception this operation declares.
					String _id = _ax.getId();
					try {

						// Only NoSuchConditionException is declared here; its Helper reads the
						// exception's fields from the reply stream, while any other ID, for
						// example the one for InvalidExpressionException, becomes a
						// RuntimeException reading "Unexpected exception " followed by that ID.
						if (_id
								.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ConditionManager/NoSuchConditionException:1.0"))
							throw NoSuchConditionExceptionHelper.read(_ax
									.getInputStream());
						else
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(_id).toString());
					} finally {
						// Runs after either throw above; because it is a finally, a
						// RuntimeException raised by a failing close takes the place of the
						// exception that was leaving the block.
						try {
							_ax.getInputStream().close();
						} catch (IOException e) {
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(e.toString()).toString());
						}
					}
				} finally {
					// _os stays null only when _request itself threw, hence the guard; this block
					// runs on return, continue and throw alike.
					if (_os != null)
						try {
							_os.close();
						} catch (IOException e) {
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(e.toString()).toString());
						}
					// Hands the reply stream back to the ORB; on success this happens after the
					// ConditionState has been read.
					this._releaseReply(_is);
				}

			} else {
				// Local path: asks the ORB for the servant of this operation, checked against
				// _opsClass.
				ServantObject _so = _servant_preinvoke("getConditionState",
						_opsClass);
				// A null ServantObject means the ORB will not hand out the servant for a direct
				// call; there is no fallback to the remote path, so UNKNOWN is thrown.
				if (_so == null)
					throw new UNKNOWN("local invocations not supported!");
				// Arguments and results pass as plain Java values with no marshalling, and
				// exceptions thrown by the servant propagate unchanged.
				ConditionManagerOperations _localServant = (ConditionManagerOperations) _so.servant;
				ConditionState _result;
				try {
					_result = _localServant.getConditionState(conditionId);
				} finally {
					// postinvoke must follow every successful preinvoke, even when the servant
					// throws, which is why it sits in finally.
					_servant_postinvoke(_so);
				}
				return _result;
			}
		}
	}

	/**
	 * This operation adds an Alarm.
	 */
	public void addAlarm(String name, String expression, String message,
			int activationDelay, boolean stopCommandZone,
			boolean on, String mailRecipients, String smsNumber)
			throws InvalidExpressionException, ConditionExistsException {
		// Same retry loop and local/remote split as getConditionState.
		while (true) {
			if (!this._is_local()) {
				org.omg.CORBA.portable.InputStream _is = null;
				org.omg.CORBA.portable.OutputStream _os = null;
				try {
					_os = _request("addAlarm", true);
					// The three leading strings go out as name, expression, message; the server
					// reads them by position, so swapping two writes would silently swap values of
					// the same type.
					_os.write_string(name);
					_os.write_string(expression);
					_os.write_string(message);
					// activationDelay is a 32-bit IDL long placed between the message and the two
					// booleans, stopCommandZone first and on second.
					_os.write_long(activationDelay);
					_os.write_boolean(stopCommandZone);
					_os.write_boolean(on);
					// The two notification strings close the argument list; eight values in all,
					// matching the Java parameters in order.
					_os.write_string(mailRecipients);
					_os.write_string(smsNumber);
					// Nothing is read from the reply, but the call still waits for it because it
					// may carry InvalidExpressionException or ConditionExistsException.
					_is = this._invoke(_os);
					return;
				} catch (RemarshalException _rx) {
					continue;
				} catch (ApplicationException _ax) {
					String _id = _ax.getId();
					try {

						// The two declared IDs are tried in turn; each Helper rebuilds the typed
						// exception from the reply stream, and an unmatched ID falls through to
						// RuntimeException.
						if (_id
								.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ConditionManager/InvalidExpressionException:1.0"))
							throw InvalidExpressionExceptionHelper.read(_ax
									.getInputStream());

						else if (_id
								.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ConditionManager/ConditionExistsException:1.0"))
							throw ConditionExistsExceptionHelper.read(_ax
									.getInputStream());
						else
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(_id).toString());
					} finally {
						// Closes the exception's reply stream whichever branch threw, with the
						// same replacement rule for a failing close.
						try {
							_ax.getInputStream().close();
						} catch (IOException e) {
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(e.toString()).toString());
						}
					}
				} finally {
					if (_os != null)
						try {
							_os.close();
						} catch (IOException e) {
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(e.toString()).toString());
						}
					this._releaseReply(_is);
				}

			} else {
				// Local dispatch passes all eight arguments to the servant in the same order as
				// the remote writes.
				ServantObject _so = _servant_preinvoke("addAlarm", _opsClass);
				if (_so == null)
					throw new UNKNOWN("local invocations not supported!");
				ConditionManagerOperations _localServant = (ConditionManagerOperations) _so.servant;
				try {
					_localServant.addAlarm(name, expression, message,
							activationDelay, stopCommandZone, on,
							mailRecipients, smsNumber);
				} finally {
					_servant_postinvoke(_so);
				}
				return;
			}
		}
	}

	/**
	 * This operation returns all conditions as a serialized XML document.
	 */
	public String getConditionsXMLContent() {
		// Takes no arguments, so a retry after RemarshalException simply resends the bare request.
		while (true) {
			if (!this._is_local()) {
				org.omg.CORBA.portable.InputStream _is = null;
				org.omg.CORBA.portable.OutputStream _os = null;
				try {
					// The request carries only the operation name; no argument is written.
					_os = _request("getConditionsXMLContent", true);
					_is = this._invoke(_os);
					// The whole XML document comes back as a single CORBA string and is read
					// before the reply is released in finally.
					String _result = _is.read_string();
					return _result;
				} catch (RemarshalException _rx) {
					continue;
				} catch (ApplicationException _ax) {
					// No user exceptions are declared for this operation, so any
					// ApplicationException ends as a RuntimeException naming its ID.
					String _id = _ax.getId();
					try {
						// The stream is closed before the throw rather than in a finally; if the
						// close fails, the IOException text is reported instead of the exception
						// ID.
						_ax.getInputStream().close();
					} catch (IOException e) {
						throw new RuntimeException(
								new StringBuilder("Unexpected exception ")
										.append(e.toString()).toString());
					}
					throw new RuntimeException(
							new StringBuilder("Unexpected exception ").append(
									_id).toString());
				} finally {
					if (_os != null)
						try {
							_os.close();
						} catch (IOException e) {
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(e.toString()).toString());
						}
					this._releaseReply(_is);
				}

			} else {
				// Local path returns the servant's string directly, without the string marshalling
				// of the remote path.
				ServantObject _so = _servant_preinvoke("getConditionsXMLContent",
						_opsClass);
				if (_so == null)
					throw new UNKNOWN("local invocations not supported!");
				ConditionManagerOperations _localServant = (ConditionManagerOperations) _so.servant;
				String _result;
				try {
					_result = _localServant.getConditionsXMLContent();
				} finally {
					_servant_postinvoke(_so);
				}
				return _result;
			}
		}
	}

	/**
	 * This operation edits valid fields of an Alarm.
	 */
	public void editAlarm(int conditionId, String expression, String message,
			int activationDelay, boolean stopCommandZone,
			String mailRecipients, String smsNumber)
			throws NoSuchConditionException, InvalidExpressionException {
		// Same retry loop as the other operations; each remote pass rebuilds the whole request.
		while (true) {
			if (!this._is_local()) {
				org.omg.CORBA.portable.InputStream _is = null;
				org.omg.CORBA.portable.OutputStream _os = null;
				try {
					// Unlike addAlarm, no name and no on flag are sent; the alarm is addressed by
					// conditionId, written first.
					_os = _request("editAlarm", true);
					_os.write_long(conditionId);
					_os.write_string(expression);
					_os.write_string(message);
					// activationDelay and stopCommandZone keep the same relative order as in
					// addAlarm, after expression and message.
					_os.write_long(activationDelay);
					_os.write_boolean(stopCommandZone);
					_os.write_string(mailRecipients);
					_os.write_string(smsNumber);
					_is = this._invoke(_os);
					return;
				} catch (RemarshalException _rx) {
					continue;
				} catch (ApplicationException _ax) {
					String _id = _ax.getId();
					try {

						// NoSuchConditionException is tested before InvalidExpressionException;
						// since the match is exact equality, the order only changes which
						// comparison runs first.
						if (_id
								.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ConditionManager/NoSuchConditionException:1.0"))
							throw NoSuchConditionExceptionHelper.read(_ax
									.getInputStream());

						else if (_id
								.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ConditionManager/InvalidExpressionException:1.0"))
							throw InvalidExpressionExceptionHelper.read(_ax
									.getInputStream());
						else
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(_id).toString());
					} finally {
						try {
							_ax.getInputStream().close();
						} catch (IOException e) {
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(e.toString()).toString());
						}
					}
				} finally {
					if (_os != null)
						try {
							_os.close();
						} catch (IOException e) {
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(e.toString()).toString());
						}
					this._releaseReply(_is);
				}

			} else {
				// Local dispatch forwards the seven arguments unchanged.
				ServantObject _so = _servant_preinvoke("editAlarm", _opsClass);
				if (_so == null)
					throw new UNKNOWN("local invocations not supported!");
				ConditionManagerOperations _localServant = (ConditionManagerOperations) _so.servant;
				try {
					_localServant.editAlarm(conditionId, expression, message,
							activationDelay, stopCommandZone,
							mailRecipients, smsNumber);
				} finally {
					_servant_postinvoke(_so);
				}
				return;
			}
		}
	}

	/**
	 * This operation switches a condition on or off.
	 */
	public void setConditionOn(int conditionId, boolean value)
			throws NoSuchConditionException {
		// Retries only on RemarshalException, like the other operations.
		while (true) {
			if (!this._is_local()) {
				org.omg.CORBA.portable.InputStream _is = null;
				org.omg.CORBA.portable.OutputStream _os = null;
				try {
					_os = _request("setConditionOn", true);
					_os.write_long(conditionId);
					// The new state travels as a single IDL boolean after the condition ID; true
					// and false are both sent, so the same call turns the condition on or off.
					_os.write_boolean(value);
					_is = this._invoke(_os);
					return;
				} catch (RemarshalException _rx) {
					continue;
				} catch (ApplicationException _ax) {
					String _id = _ax.getId();
					try {

						// An unknown conditionId comes back as NoSuchConditionException; any other
						// ID becomes RuntimeException.
						if (_id
								.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ConditionManager/NoSuchConditionException:1.0"))
							throw NoSuchConditionExceptionHelper.read(_ax
									.getInputStream());
						else
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(_id).toString());
					} finally {
						try {
							_ax.getInputStream().close();
						} catch (IOException e) {
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(e.toString()).toString());
						}
					}
				} finally {
					if (_os != null)
						try {
							_os.close();
						} catch (IOException e) {
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(e.toString()).toString());
						}
					this._releaseReply(_is);
				}

			} else {
				// Local path forwards both values to the servant.
				ServantObject _so = _servant_preinvoke("setConditionOn", _opsClass);
				if (_so == null)
					throw new UNKNOWN("local invocations not supported!");
				ConditionManagerOperations _localServant = (ConditionManagerOperations) _so.servant;
				try {
					_localServant.setConditionOn(conditionId, value);
				} finally {
					_servant_postinvoke(_so);
				}
				return;
			}
		}
	}

	/**
	 * This operation renames a condition.
	 */
	public void renameCondition(int conditionId, String newName)
			throws NoSuchConditionException, UnrenamableConditionException {
		while (true) {
			if (!this._is_local()) {
				org.omg.CORBA.portable.InputStream _is = null;
				org.omg.CORBA.portable.OutputStream _os = null;
				try {
					// The ID is written before the new name; the pair must stay in this order for
					// the server to read it back.
					_os = _request("renameCondition", true);
					_os.write_long(conditionId);
					_os.write_string(newName);
					_is = this._invoke(_os);
					return;
				} catch (RemarshalException _rx) {
					continue;
				} catch (ApplicationException _ax) {
					String _id = _ax.getId();
					try {

						// Two outcomes are mapped: the ID matches no condition, or the condition
						// refuses renaming, raised as UnrenamableConditionException.
						if (_id
								.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ConditionManager/NoSuchConditionException:1.0"))
							throw NoSuchConditionExceptionHelper.read(_ax
									.getInputStream());

						else if (_id
								.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ConditionManager/UnrenamableConditionException:1.0"))
							throw UnrenamableConditionExceptionHelper.read(_ax
									.getInputStream());
						else
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(_id).toString());
					} finally {
						try {
							_ax.getInputStream().close();
						} catch (IOException e) {
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(e.toString()).toString());
						}
					}
				} finally {
					if (_os != null)
						try {
							_os.close();
						} catch (IOException e) {
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(e.toString()).toString());
						}
					this._releaseReply(_is);
				}

			} else {
				// Local servant receives the same two arguments.
				ServantObject _so = _servant_preinvoke("renameCondition",
						_opsClass);
				if (_so == null)
					throw new UNKNOWN("local invocations not supported!");
				ConditionManagerOperations _localServant = (ConditionManagerOperations) _so.servant;
				try {
					_localServant.renameCondition(conditionId, newName);
				} finally {
					_servant_postinvoke(_so);
				}
				return;
			}
		}
	}

	/**
	 * This operation adds an end of command zone condition.
	 */
	public void addCommandZoneTermination(String message, boolean on,
			String mailRecipients, String smsNumber)
			throws ConditionExistsException {
		while (true) {
			if (!this._is_local()) {
				org.omg.CORBA.portable.InputStream _is = null;
				org.omg.CORBA.portable.OutputStream _os = null;
				try {
					// No name and no expression are sent, unlike addAlarm and addWarning; only the
					// message, the on flag and the two notification strings.
					_os = _request("addCommandZoneTermination", true);
					_os.write_string(message);
					// The boolean sits between the message and the recipients, so the write order
					// differs from the Java parameter order only if the signature changes.
					_os.write_boolean(on);
					_os.write_string(mailRecipients);
					_os.write_string(smsNumber);
					_is = this._invoke(_os);
					return;
				} catch (RemarshalException _rx) {
					continue;
				} catch (ApplicationException _ax) {
					String _id = _ax.getId();
					try {

						// ConditionExistsException is the only declared exception for this
						// operation.
						if (_id
								.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ConditionManager/ConditionExistsException:1.0"))
							throw ConditionExistsExceptionHelper.read(_ax
									.getInputStream());
						else
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(_id).toString());
					} finally {
						try {
							_ax.getInputStream().close();
						} catch (IOException e) {
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(e.toString()).toString());
						}
					}
				} finally {
					if (_os != null)
						try {
							_os.close();
						} catch (IOException e) {
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(e.toString()).toString());
						}
					this._releaseReply(_is);
				}

			} else {
				// Local path passes the four arguments straight through.
				ServantObject _so = _servant_preinvoke("addCommandZoneTermination",
						_opsClass);
				if (_so == null)
					throw new UNKNOWN("local invocations not supported!");
				ConditionManagerOperations _localServant = (ConditionManagerOperations) _so.servant;
				try {
					_localServant.addCommandZoneTermination(message, on,
							mailRecipients, smsNumber);
				} finally {
					_servant_postinvoke(_so);
				}
				return;
			}
		}
	}

	/**
	 * This operation adds a Watchdog.
	 */
	public void addWatchdog(String name, String expression, boolean on,
			String actions) throws InvalidExpressionException,
			ConditionExistsException {
		while (true) {
			if (!this._is_local()) {
				org.omg.CORBA.portable.InputStream _is = null;
				org.omg.CORBA.portable.OutputStream _os = null;
				try {
					// The actions value is one string written last, after the on flag.
					_os = _request("addWatchdog", true);
					_os.write_string(name);
					_os.write_string(expression);
					_os.write_boolean(on);
					_os.write_string(actions);
					_is = this._invoke(_os);
					return;
				} catch (RemarshalException _rx) {
					continue;
				} catch (ApplicationException _ax) {
					String _id = _ax.getId();
					try {

						// An expression the server cannot accept comes back as
						// InvalidExpressionException, a name clash as ConditionExistsException.
						if (_id
								.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ConditionManager/InvalidExpressionException:1.0"))
							throw InvalidExpressionExceptionHelper.read(_ax
									.getInputStream());

						else if (_id
								.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ConditionManager/ConditionExistsException:1.0"))
							throw ConditionExistsExceptionHelper.read(_ax
									.getInputStream());
						else
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(_id).toString());
					} finally {
						try {
							_ax.getInputStream().close();
						} catch (IOException e) {
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(e.toString()).toString());
						}
					}
				} finally {
					if (_os != null)
						try {
							_os.close();
						} catch (IOException e) {
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(e.toString()).toString());
						}
					this._releaseReply(_is);
				}

			} else {
				// Local dispatch forwards name, expression, on and actions in order.
				ServantObject _so = _servant_preinvoke("addWatchdog", _opsClass);
				if (_so == null)
					throw new UNKNOWN("local invocations not supported!");
				ConditionManagerOperations _localServant = (ConditionManagerOperations) _so.servant;
				try {
					_localServant.addWatchdog(name, expression, on, actions);
				} finally {
					_servant_postinvoke(_so);
				}
				return;
			}
		}
	}

	/**
	 * This operation verifies the validity of an expression without adding a
	 * condition. It throws an InvalidExpressionException for invalid
	 * expressions.
	 */
	public void verifyExpression(String expression)
			throws InvalidExpressionException {
		// A normal return means the server accepted the expression; rejection is signalled only by
		// the declared exception.
		while (true) {
			if (!this._is_local()) {
				org.omg.CORBA.portable.InputStream _is = null;
				org.omg.CORBA.portable.OutputStream _os = null;
				try {
					_os = _request("verifyExpression", true);
					// The expression is the sole argument written.
					_os.write_string(expression);
					_is = this._invoke(_os);
					return;
				} catch (RemarshalException _rx) {
					continue;
				} catch (ApplicationException _ax) {
					String _id = _ax.getId();
					try {

						// InvalidExpressionException is the only mapped ID; the caller gets it
						// with the server's fields rebuilt by its Helper.
						if (_id
								.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ConditionManager/InvalidExpressionException:1.0"))
							throw InvalidExpressionExceptionHelper.read(_ax
									.getInputStream());
						else
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(_id).toString());
					} finally {
						try {
							_ax.getInputStream().close();
						} catch (IOException e) {
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(e.toString()).toString());
						}
					}
				} finally {
					if (_os != null)
						try {
							_os.close();
						} catch (IOException e) {
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(e.toString()).toString());
						}
					this._releaseReply(_is);
				}

			} else {
				// Local servant checks the expression in-process.
				ServantObject _so = _servant_preinvoke("verifyExpression",
						_opsClass);
				if (_so == null)
					throw new UNKNOWN("local invocations not supported!");
				ConditionManagerOperations _localServant = (ConditionManagerOperations) _so.servant;
				try {
					_localServant.verifyExpression(expression);
				} finally {
					_servant_postinvoke(_so);
				}
				return;
			}
		}
	}

	/**
	 * This operation edits valid fields of a Watchdog.
	 */
	public void editWatchdog(int conditionId, String expression, String actions)
			throws NoSuchConditionException, InvalidExpressionException {
		while (true) {
			if (!this._is_local()) {
				org.omg.CORBA.portable.InputStream _is = null;
				org.omg.CORBA.portable.OutputStream _os = null;
				try {
					// conditionId first, then expression and actions, matching the parameter
					// order.
					_os = _request("editWatchdog", true);
					_os.write_long(conditionId);
					_os.write_string(expression);
					_os.write_string(actions);
					_is = this._invoke(_os);
					return;
				} catch (RemarshalException _rx) {
					continue;
				} catch (ApplicationException _ax) {
					String _id = _ax.getId();
					try {

						// Same two-way mapping as editAlarm: unknown ID first, then invalid
						// expression.
						if (_id
								.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ConditionManager/NoSuchConditionException:1.0"))
							throw NoSuchConditionExceptionHelper.read(_ax
									.getInputStream());

						else if (_id
								.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ConditionManager/InvalidExpressionException:1.0"))
							throw InvalidExpressionExceptionHelper.read(_ax
									.getInputStream());
						else
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(_id).toString());
					} finally {
						try {
							_ax.getInputStream().close();
						} catch (IOException e) {
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(e.toString()).toString());
						}
					}
				} finally {
					if (_os != null)
						try {
							_os.close();
						} catch (IOException e) {
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(e.toString()).toString());
						}
					this._releaseReply(_is);
				}

			} else {
				// Local dispatch forwards the three arguments.
				ServantObject _so = _servant_preinvoke("editWatchdog", _opsClass);
				if (_so == null)
					throw new UNKNOWN("local invocations not supported!");
				ConditionManagerOperations _localServant = (ConditionManagerOperations) _so.servant;
				try {
					_localServant.editWatchdog(conditionId, expression, actions);
				} finally {
					_servant_postinvoke(_so);
				}
				return;
			}
		}
	}

	/**
	 * This operation removes a condition.
	 */
	public void removeCondition(int conditionId) throws NoSuchConditionException,
			UnremovableConditionException {
		while (true) {
			if (!this._is_local()) {
				org.omg.CORBA.portable.InputStream _is = null;
				org.omg.CORBA.portable.OutputStream _os = null;
				try {
					// Only the condition ID is marshalled.
					_os = _request("removeCondition", true);
					_os.write_long(conditionId);
					_is = this._invoke(_os);
					return;
				} catch (RemarshalException _rx) {
					continue;
				} catch (ApplicationException _ax) {
					String _id = _ax.getId();
					try {

						// The server may refuse because the ID matches nothing or because the
						// condition cannot be removed, raised as UnremovableConditionException.
						if (_id
								.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ConditionManager/NoSuchConditionException:1.0"))
							throw NoSuchConditionExceptionHelper.read(_ax
									.getInputStream());

						else if (_id
								.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ConditionManager/UnremovableConditionException:1.0"))
							throw UnremovableConditionExceptionHelper.read(_ax
									.getInputStream());
						else
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(_id).toString());
					} finally {
						try {
							_ax.getInputStream().close();
						} catch (IOException e) {
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(e.toString()).toString());
						}
					}
				} finally {
					if (_os != null)
						try {
							_os.close();
						} catch (IOException e) {
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(e.toString()).toString());
						}
					this._releaseReply(_is);
				}

			} else {
				// Local servant removes the condition directly.
				ServantObject _so = _servant_preinvoke("removeCondition", _opsClass);
				if (_so == null)
					throw new UNKNOWN("local invocations not supported!");
				ConditionManagerOperations _localServant = (ConditionManagerOperations) _so.servant;
				try {
					_localServant.removeCondition(conditionId);
				} finally {
					_servant_postinvoke(_so);
				}
				return;
			}
		}
	}

	/**
	 * This operation adds a warning condition.
	 */
	public void addWarning(String name, String expression, String message,
			boolean on, String mailRecipients, String smsNumber)
			throws InvalidExpressionException, ConditionExistsException {
		while (true) {
			if (!this._is_local()) {
				org.omg.CORBA.portable.InputStream _is = null;
				org.omg.CORBA.portable.OutputStream _os = null;
				try {
					// Same layout as addAlarm without activationDelay and stopCommandZone: three
					// strings, the on flag, then the two notification strings.
					_os = _request("addWarning", true);
					_os.write_string(name);
					_os.write_string(expression);
					_os.write_string(message);
					_os.write_boolean(on);
					_os.write_string(mailRecipients);
					_os.write_string(smsNumber);
					_is = this._invoke(_os);
					return;
				} catch (RemarshalException _rx) {
					continue;
				} catch (ApplicationException _ax) {
					String _id = _ax.getId();
					try {

						// Invalid expression and existing condition are the two mapped outcomes,
						// tested in that order.
						if (_id
								.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ConditionManager/InvalidExpressionException:1.0"))
							throw InvalidExpressionExceptionHelper.read(_ax
									.getInputStream());

						else if (_id
								.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ConditionManager/ConditionExistsException:1.0"))
							throw ConditionExistsExceptionHelper.read(_ax
									.getInputStream());
						else
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(_id).toString());
					} finally {
						try {
							_ax.getInputStream().close();
						} catch (IOException e) {
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(e.toString()).toString());
						}
					}
				} finally {
					if (_os != null)
						try {
							_os.close();
						} catch (IOException e) {
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(e.toString()).toString());
						}
					this._releaseReply(_is);
				}

			} else {
				// Local dispatch passes the six arguments in declaration order.
				ServantObject _so = _servant_preinvoke("addWarning", _opsClass);
				if (_so == null)
					throw new UNKNOWN("local invocations not supported!");
				ConditionManagerOperations _localServant = (ConditionManagerOperations) _so.servant;
				try {
					_localServant.addWarning(name, expression, message, on,
							mailRecipients, smsNumber);
				} finally {
					_servant_postinvoke(_so);
				}
				return;
			}
		}
	}

	/**
	 * This operation edits valid fields of a Warning.
	 */
	public void editWarning(int conditionId, String expression, String message,
			String mailRecipients, String smsNumber)
			throws NoSuchConditionException, InvalidExpressionException {
		while (true) {
			if (!this._is_local()) {
				org.omg.CORBA.portable.InputStream _is = null;
				org.omg.CORBA.portable.OutputStream _os = null;
				try {
					// conditionId leads, followed by four strings in parameter order; no on flag
					// is sent.
					_os = _request("editWarning", true);
					_os.write_long(conditionId);
					_os.write_string(expression);
					_os.write_string(message);
					_os.write_string(mailRecipients);
					_os.write_string(smsNumber);
					_is = this._invoke(_os);
					return;
				} catch (RemarshalException _rx) {
					continue;
				} catch (ApplicationException _ax) {
					String _id = _ax.getId();
					try {

						// Unknown ID and invalid expression are the two mapped outcomes.
						if (_id
								.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ConditionManager/NoSuchConditionException:1.0"))
							throw NoSuchConditionExceptionHelper.read(_ax
									.getInputStream());

						else if (_id
								.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ConditionManager/InvalidExpressionException:1.0"))
							throw InvalidExpressionExceptionHelper.read(_ax
									.getInputStream());
						else
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(_id).toString());
					} finally {
						try {
							_ax.getInputStream().close();
						} catch (IOException e) {
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(e.toString()).toString());
						}
					}
				} finally {
					if (_os != null)
						try {
							_os.close();
						} catch (IOException e) {
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(e.toString()).toString());
						}
					this._releaseReply(_is);
				}

			} else {
				// Local servant receives all five arguments.
				ServantObject _so = _servant_preinvoke("editWarning", _opsClass);
				if (_so == null)
					throw new UNKNOWN("local invocations not supported!");
				ConditionManagerOperations _localServant = (ConditionManagerOperations) _so.servant;
				try {
					_localServant.editWarning(conditionId, expression, message,
							mailRecipients, smsNumber);
				} finally {
					_servant_postinvoke(_so);
				}
				return;
			}
		}
	}

	/**
	 * This operation edits valid fields of the command zone termination
	 * condition.
	 */
	public void editCommandZoneTermination(String message,
			String mailRecipients, String smsNumber)
			throws NoSuchConditionException {
		// Last operation; same retry loop and local/remote split.
		while (true) {
			if (!this._is_local()) {
				org.omg.CORBA.portable.InputStream _is = null;
				org.omg.CORBA.portable.OutputStream _os = null;
				try {
					// No condition ID is marshalled, only the three strings, so the server must
					// pick the target on its own side.
					_os = _request("editCommandZoneTermination", true);
					_os.write_string(message);
					_os.write_string(mailRecipients);
					_os.write_string(smsNumber);
					_is = this._invoke(_os);
					return;
				} catch (RemarshalException _rx) {
					continue;
				} catch (ApplicationException _ax) {
					String _id = _ax.getId();
					try {

						// NoSuchConditionException is still declared and mapped even though no ID
						// is sent.
						if (_id
								.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ConditionManager/NoSuchConditionException:1.0"))
							throw NoSuchConditionExceptionHelper.read(_ax
									.getInputStream());
						else
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(_id).toString());
					} finally {
						try {
							_ax.getInputStream().close();
						} catch (IOException e) {
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(e.toString()).toString());
						}
					}
				} finally {
					if (_os != null)
						try {
							_os.close();
						} catch (IOException e) {
							throw new RuntimeException(
									new StringBuilder("Unexpected exception ")
											.append(e.toString()).toString());
						}
					this._releaseReply(_is);
				}

			} else {
				// Local dispatch forwards message and the two notification strings.
				ServantObject _so = _servant_preinvoke("editCommandZoneTermination",
						_opsClass);
				if (_so == null)
					throw new UNKNOWN("local invocations not supported!");
				ConditionManagerOperations _localServant = (ConditionManagerOperations) _so.servant;
				try {
					_localServant.editCommandZoneTermination(message, mailRecipients,
							smsNumber);
				} finally {
					// Returns the servant to the ORB even when editCommandZoneTermination throws.
					_servant_postinvoke(_so);
				}
				return;
			}
		}
	}
}
