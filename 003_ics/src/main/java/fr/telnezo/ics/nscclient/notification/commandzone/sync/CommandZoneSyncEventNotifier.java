/*
 * Turns command-zone sync notifications from a notification server into ICommandZoneSyncEvent
 * objects that describe edits made by other clients. Each CommandZoneSync carries three serialized
 * parts: a Message holding the request kind, the request body, and, for box-creation requests, an
 * Int32Response. processMessage reads the kind first, parses the body with the matching request
 * class, and compares the request's client ID with this client's ID. That ID is fetched lazily
 * from the SessionManager for the configured server and then cached. Wire container types are
 * mapped to CommandZoneAccessor's enum, and a null result means there is nothing to apply.
 */
package fr.telnezo.ics.nscclient.notification.commandzone.sync;

import fr.telnezo.ics.nomadserver.commandzone.CommandZoneRequests;
import fr.telnezo.ics.nomadserver.commandzone.CommandZoneRequests.AddNewAtomicCommandBoxAtEndRequest;
import fr.telnezo.ics.nomadserver.commandzone.CommandZoneRequests.AddNewAtomicCommandBoxRequest;
import fr.telnezo.ics.nomadserver.commandzone.CommandZoneRequests.AddNewControlCommandBoxAtEndRequest;
import fr.telnezo.ics.nomadserver.commandzone.CommandZoneRequests.AddNewControlCommandBoxRequest;
import fr.telnezo.ics.nomadserver.commandzone.CommandZoneRequests.AddNewForLoopCommandBoxAtEndRequest;
import fr.telnezo.ics.nomadserver.commandzone.CommandZoneRequests.AddNewForLoopCommandBoxRequest;
import fr.telnezo.ics.nomadserver.commandzone.CommandZoneRequests.AddNewGenericCommandBoxAtEndRequest;
import fr.telnezo.ics.nomadserver.commandzone.CommandZoneRequests.AddNewGenericCommandBoxRequest;
import fr.telnezo.ics.nomadserver.commandzone.CommandZoneRequests.AddNewScanCommandBoxAtEndRequest;
import fr.telnezo.ics.nomadserver.commandzone.CommandZoneRequests.AddNewScanCommandBoxRequest;
import fr.telnezo.ics.nomadserver.commandzone.CommandZoneRequests.CommandBoxRequest;
import fr.telnezo.ics.nomadserver.commandzone.CommandZoneRequests.DeleteCommandBoxRequest;
import fr.telnezo.ics.nomadserver.commandzone.CommandZoneRequests.DeleteFileRequest;
import fr.telnezo.ics.nomadserver.commandzone.CommandZoneRequests.ExpressionRequest;
import fr.telnezo.ics.nomadserver.commandzone.CommandZoneRequests.GetForLoopValueRequest;
import fr.telnezo.ics.nomadserver.commandzone.CommandZoneRequests.Message;
import fr.telnezo.ics.nomadserver.commandzone.CommandZoneRequests.MoveCommandBoxRequest;
import fr.telnezo.ics.nomadserver.commandzone.CommandZoneRequests.MoveCommandBoxToEndRequest;
import fr.telnezo.ics.nomadserver.commandzone.CommandZoneRequests.SaveFileRequest;
import fr.telnezo.ics.nomadserver.commandzone.CommandZoneRequests.SetForLoopStepTypeRequest;
import fr.telnezo.ics.nomadserver.commandzone.CommandZoneRequests.SetForLoopStringValueRequest;
import fr.telnezo.ics.nomadserver.commandzone.CommandZoneRequests.SetForLoopTypeRequest;
import fr.telnezo.ics.nomadserver.commandzone.CommandZoneRequests.SetForLoopValueRequest;
import fr.telnezo.ics.nomadserver.commandzone.CommandZoneRequests.SetSettingsFileNameRequest;
import fr.telnezo.ics.nomadserver.commandzone.CommandZoneRequests.SetStringRequest;
import fr.telnezo.ics.nomadserver.common.Common.Int32Response;
import fr.telnezo.ics.nomadserver.notification.NotificationMessage.CommandZoneSync;
import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;
import fr.telnezo.ics.nscclient.command.CommandZoneAccessor.ForLoopStepType;
import fr.telnezo.ics.nscclient.command.CommandZoneAccessor.ForLoopType;
import fr.telnezo.ics.nscclient.sessionmanagement.SessionManager;

import java.io.IOException;

/**
 * One instance serves one server ID, and once the client ID is cached it is never refreshed. If
 * the session's client ID later changes, this instance keeps filtering against the old value.
 */
public class CommandZoneSyncEventNotifier {
	
	/**
	 * Key passed to SessionManager.getInstance to find the session whose client ID is used for
	 * filtering.
	 */
	private String serverId;
	/**
	 * Boxed so that null can mean the ID has not been looked up yet; getClientID fills it on first
	 * use.
	 */
	private Integer clientId;
		
	/**
	 * Does not touch the SessionManager, so the session need not exist yet; the lookup waits for
	 * the first message that gets past the kind check.
	 */
	public CommandZoneSyncEventNotifier(String serverId) {	
		this.serverId = serverId;
	}
	
	/**
	 * Looks up the ID once and reuses the cached value on later calls. The result is unboxed to
	 * int so that request client IDs can be compared with != by value rather than by reference.
	 */
	private int getClientID() {
		if (clientId == null)
			clientId = SessionManager.getInstance(serverId).getClientId();
		return clientId;
	}
	
	/**
	 * Uses identity checks against each wire constant, so an unlisted value, or a null, falls
	 * through to COMMANDZONE instead of throwing. For example, a request whose type is
	 * ScanCommandBox maps to SCAN, while any kind not named here maps to COMMANDZONE.
	 */
	private CommandZoneAccessor.ContainerType convertContainerType(CommandZoneRequests.Container.Type containerType) {
		if (containerType == CommandZoneRequests.Container.Type.CommandZone)
			return CommandZoneAccessor.ContainerType.COMMANDZONE;
		if (containerType == CommandZoneRequests.Container.Type.IfThenCommmandBox)
			return CommandZoneAccessor.ContainerType.IFTHEN;
		if (containerType == CommandZoneRequests.Container.Type.IfElseCommmandBox)
			return CommandZoneAccessor.ContainerType.IFELSE;
		if (containerType == CommandZoneRequests.Container.Type.ForLoopCommandBox)
			return CommandZoneAccessor.ContainerType.FORLOOP;
		if (containerType == CommandZoneRequests.Container.Type.ScanCommandBox)
			return CommandZoneAccessor.ContainerType.SCAN;
		return CommandZoneAccessor.ContainerType.COMMANDZONE;
	}

	/**
	 * Returns null when the sender is this client, when the kind is in the ignored list, when the
	 * kind is unknown, or when any part fails to parse. Callers must therefore check for null
	 * before dispatching the result.
	 */
	public ICommandZoneSyncEvent processMessage(CommandZoneSync message) {
		try {
			// Only the type field of this Message is read; it chooses which request class parses
			// the content bytes.
			Message msg = Message.parseFrom(message.getSerializedType());
			CommandZoneRequests.Message.Type type = msg.getType();
			// Every branch below follows the same pattern: parse the body, compare the request's
			// client ID with this client's, and build an event only on a mismatch. As a result,
			// only changes made by other clients produce events.
			if (type == CommandZoneRequests.Message.Type.ToggleBackground) {
				CommandBoxRequest request = CommandBoxRequest.parseFrom(message.getSerializedContent());
				// With this client as 5, a request from client 5 returns null and a request from
				// client 7 yields the toggle for that box ID.
				if (request.getClientID() != getClientID())
					return new CommandBoxToggleBackground(request.getCommandBoxID());
				return null;
			}
			if (type == CommandZoneRequests.Message.Type.ToggleParallel) {
				CommandBoxRequest request = CommandBoxRequest.parseFrom(message.getSerializedContent());
				if (request.getClientID() != getClientID())
					return new CommandBoxToggleParallel(request.getCommandBoxID());
				return null;
			}
			// The event is built from the box ID and the file name carried in the request body.
			if (type == CommandZoneRequests.Message.Type.SetSettingsFileName) {
				SetSettingsFileNameRequest r = SetSettingsFileNameRequest.parseFrom(message.getSerializedContent());
				if (r.getClientID() != getClientID())
					return new SetSettingsFileName(r.getCommandBoxID(), r.getFilename());
				return null;
			}
			// SetControllerName, SetPropertyName and SetValue all arrive as a SetStringRequest, so
			// only the message kind decides which event wraps the string.
			if (type == CommandZoneRequests.Message.Type.SetControllerName) {
				SetStringRequest r = SetStringRequest.parseFrom(message.getSerializedContent());
				if (r.getClientID() != getClientID())
					return new SetControllerName(r.getCommandBoxID(), r.getValue());
				return null;
			}
			if (type == CommandZoneRequests.Message.Type.SetPropertyName) {
				SetStringRequest r = SetStringRequest.parseFrom(message.getSerializedContent());
				if (r.getClientID() != getClientID())
					return new SetPropertyName(r.getCommandBoxID(), r.getValue());
				return null;
			}
			if (type == CommandZoneRequests.Message.Type.SetValue) {
				SetStringRequest r = SetStringRequest.parseFrom(message.getSerializedContent());
				if (r.getClientID() != getClientID())
					return new SetValue(r.getCommandBoxID(), r.getValue());
				return null;
			}
			// The response bytes are parsed before the client check. A malformed response
			// therefore ends in the IOException handler even for this client's own requests.
			if (type == CommandZoneRequests.Message.Type.AddNewAtomicCommandBoxAtEnd) {
				AddNewAtomicCommandBoxAtEndRequest request = AddNewAtomicCommandBoxAtEndRequest.parseFrom(message.getSerializedContent());
				Int32Response response = Int32Response.parseFrom(message.getSerializedResponse());				
				// The Int32Response value is passed on as the final constructor argument,
				// alongside the container type, container ID, controller name and settings flag
				// from the request.
				if (request.getClientID() != getClientID())
					return new AddNewAtomicCommandBoxAtEnd(convertContainerType(request.getType()), 
														   request.getContainerID(), 
														   request.getControllerName(), 
														   request.getIsSettings(), 
														   response.getValue());
				return null;
			}
			// Unlike the AtEnd variant, this one places the new box relative to an existing box,
			// given by getCommandBoxIDToMove and the getAbove flag.
			if (type == CommandZoneRequests.Message.Type.AddNewAtomicCommandBox) {
				AddNewAtomicCommandBoxRequest request = AddNewAtomicCommandBoxRequest.parseFrom(message.getSerializedContent());
				Int32Response response = Int32Response.parseFrom(message.getSerializedResponse());				
				if (request.getClientID() != getClientID())
					return new AddNewAtomicCommandBox(convertContainerType(request.getType()), 
													  request.getContainerID(), 
													  request.getControllerName(), 
													  request.getIsSettings(), 
													  request.getCommandBoxIDToMove(), 
													  request.getAbove(), 
													  response.getValue());
				return null;
			}
			// Control boxes carry a box type instead of a controller name; the rest follows the
			// atomic-box pattern.
			if (type == CommandZoneRequests.Message.Type.AddNewControlCommandBoxAtEnd) {
				AddNewControlCommandBoxAtEndRequest request = AddNewControlCommandBoxAtEndRequest.parseFrom(message.getSerializedContent());
				Int32Response response = Int32Response.parseFrom(message.getSerializedResponse());				
				if (request.getClientID() != getClientID())
					return new AddNewControlCommandBoxAtEnd(convertContainerType(request.getType()), 
																request.getContainerID(), 
																request.getBoxType(), 
																response.getValue());
				return null;
			}
			if (type == CommandZoneRequests.Message.Type.AddNewControlCommandBox) {
				AddNewControlCommandBoxRequest request = AddNewControlCommandBoxRequest.parseFrom(message.getSerializedContent());
				Int32Response response = Int32Response.parseFrom(message.getSerializedResponse());
				if (request.getClientID() != getClientID())
					return new AddNewControlCommandBox(convertContainerType(request.getType()), 
													   request.getContainerID(), 
													   request.getBoxType(),
													   request.getCommandBoxIDToMove(), 
													   request.getAbove(), 
													   response.getValue());
				return null;
			}
			// For-loop boxes are created with the variable name taken from the request.
			if (type == CommandZoneRequests.Message.Type.AddNewForLoopCommandBoxAtEnd) {
				AddNewForLoopCommandBoxAtEndRequest request = AddNewForLoopCommandBoxAtEndRequest.parseFrom(message.getSerializedContent());
				Int32Response response = Int32Response.parseFrom(message.getSerializedResponse());				
				if (request.getClientID() != getClientID())
					return new AddNewForLoopCommandBoxAtEnd(convertContainerType(request.getType()), 
														    request.getContainerID(), 
														    request.getVariableName(),
														    response.getValue());
				return null;
			}
			if (type == CommandZoneRequests.Message.Type.AddNewForLoopCommandBox) {
				AddNewForLoopCommandBoxRequest request = AddNewForLoopCommandBoxRequest.parseFrom(message.getSerializedContent());
				Int32Response response = Int32Response.parseFrom(message.getSerializedResponse());
				if (request.getClientID() != getClientID())
					return new AddNewForLoopCommandBox(convertContainerType(request.getType()), 
													   request.getContainerID(), 
													   request.getVariableName(),
													   request.getCommandBoxIDToMove(), 
													   request.getAbove(), 
													   response.getValue());
				return null;
			}		
			// Generic boxes carry a box type in the same way as control boxes.
			if (type == CommandZoneRequests.Message.Type.AddNewGenericCommandBoxAtEnd) {
				AddNewGenericCommandBoxAtEndRequest request = AddNewGenericCommandBoxAtEndRequest.parseFrom(message.getSerializedContent());
				Int32Response response = Int32Response.parseFrom(message.getSerializedResponse());				
				if (request.getClientID() != getClientID())
					return new AddNewGenericCommandBoxAtEnd(convertContainerType(request.getType()), 
														    request.getContainerID(), 
														    request.getBoxType(), 
														    response.getValue());
				return null;
			}
			if (type == CommandZoneRequests.Message.Type.AddNewGenericCommandBox) {
				AddNewGenericCommandBoxRequest request = AddNewGenericCommandBoxRequest.parseFrom(message.getSerializedContent());
				Int32Response response = Int32Response.parseFrom(message.getSerializedResponse());
				if (request.getClientID() != getClientID())
					return new AddNewGenericCommandBox(convertContainerType(request.getType()), 
													   request.getContainerID(), 
													   request.getBoxType(),
													   request.getCommandBoxIDToMove(), 
													   request.getAbove(), 
													   response.getValue());
				return null;
			}			
			// Scan boxes carry the scan name taken from the request.
			if (type == CommandZoneRequests.Message.Type.AddNewScanCommandBoxAtEnd) {
				AddNewScanCommandBoxAtEndRequest request = AddNewScanCommandBoxAtEndRequest.parseFrom(message.getSerializedContent());
				Int32Response response = Int32Response.parseFrom(message.getSerializedResponse());				
				if (request.getClientID() != getClientID())
					return new AddNewScanCommandBoxAtEnd(convertContainerType(request.getType()), 
														 request.getContainerID(), 
														 request.getScanName(), 
														 response.getValue());
				return null;
			}
			if (type == CommandZoneRequests.Message.Type.AddNewScanCommandBox) {
				AddNewScanCommandBoxRequest request = AddNewScanCommandBoxRequest.parseFrom(message.getSerializedContent());
				Int32Response response = Int32Response.parseFrom(message.getSerializedResponse());
				if (request.getClientID() != getClientID())
					return new AddNewScanCommandBox(convertContainerType(request.getType()), 
													request.getContainerID(), 
													request.getScanName(),
													request.getCommandBoxIDToMove(), 
													request.getAbove(), 
													response.getValue());
				return null;
			}
			// Moves need no server response, so only the request body is parsed.
			if (type == CommandZoneRequests.Message.Type.MoveCommandBoxToEnd) {
				MoveCommandBoxToEndRequest request = MoveCommandBoxToEndRequest.parseFrom(message.getSerializedContent());
				if (request.getClientID() != getClientID())
					return new MoveCommandBoxToEnd(convertContainerType(request.getType()), 
										  	  	   request.getContainerID(), 
										  	  	   request.getCommandBoxIDToMove());
				return null;
			}
			// Carries two box IDs from the request, getCommandBoxIDToMove and
			// getCommandBoxIDToShift, together with the getAbove flag.
			if (type == CommandZoneRequests.Message.Type.MoveCommandBox) {
				MoveCommandBoxRequest request = MoveCommandBoxRequest.parseFrom(message.getSerializedContent());
				if (request.getClientID() != getClientID())
					return new MoveCommandBox(convertContainerType(request.getType()), 
											  request.getContainerID(), 
											  request.getCommandBoxIDToMove(), 
											  request.getCommandBoxIDToShift(), 
											  request.getAbove());
				return null;
			}
			// The deleted box is identified by its container type, container ID and box ID.
			if (type == CommandZoneRequests.Message.Type.DeleteCommandBox) {
				DeleteCommandBoxRequest request = DeleteCommandBoxRequest.parseFrom(message.getSerializedContent());
				if (request.getClientID() != getClientID())
					return new DeleteCommandBox(convertContainerType(request.getType()), 
												request.getContainerID(), 
												request.getCommandBoxIDToDelete());
				return null;
			}
			// The expression text is passed on unchanged, together with the box ID.
			if (type == CommandZoneRequests.Message.Type.SetExpression) {
				ExpressionRequest request = ExpressionRequest.parseFrom(message.getSerializedContent());
				if (request.getClientID() != getClientID())
					return new SetExpression(request.getCommandBoxID(), 
											 request.getExpression());
				return null;
			}
			// For-loop line edits carry both the box ID and a line index, which selects the line
			// inside that loop box.
			if (type == CommandZoneRequests.Message.Type.SetType) {
				SetForLoopTypeRequest request = SetForLoopTypeRequest.parseFrom(message.getSerializedContent());
				if (request.getClientID() != getClientID()) {
					// Only FOR_VALUES maps to VALUES; every other wire value becomes RANGE, so a
					// kind added to the wire enum later would show up as RANGE.
					CommandZoneRequests.ForLoopType.Type t = request.getType();
					return new SetForLoopType(request.getCommandBoxID(), 
											  request.getLineIndex(), 
											  t == CommandZoneRequests.ForLoopType.Type.FOR_VALUES ? ForLoopType.VALUES : ForLoopType.RANGE);
				}
				return null;
			}
			if (type == CommandZoneRequests.Message.Type.SetStepType) {
				SetForLoopStepTypeRequest request = SetForLoopStepTypeRequest.parseFrom(message.getSerializedContent());
				if (request.getClientID() != getClientID()) {
					// Only DELTA maps to DELTA; any other wire value becomes NBPOINTS.
					CommandZoneRequests.ForLoopStepType.Type t = request.getType();
					return new SetForLoopStepType(request.getCommandBoxID(), 
											  	  request.getLineIndex(), 
											  	  t == CommandZoneRequests.ForLoopStepType.Type.DELTA ? ForLoopStepType.DELTA : ForLoopStepType.NBPOINTS);
				}
				return null;
			}
			// SetVariableName and SetValues share SetForLoopStringValueRequest, so the message
			// kind alone separates a variable-name change from a values-list change.
			if (type == CommandZoneRequests.Message.Type.SetVariableName) {
				SetForLoopStringValueRequest request = SetForLoopStringValueRequest.parseFrom(message.getSerializedContent());
				if (request.getClientID() != getClientID())
					return new SetForLoopVariableName(request.getCommandBoxID(), 
													  request.getLineIndex(), 
													  request.getValue());
				return null;
			}
			if (type == CommandZoneRequests.Message.Type.SetValues) {
				SetForLoopStringValueRequest request = SetForLoopStringValueRequest.parseFrom(message.getSerializedContent());
				if (request.getClientID() != getClientID())
					return new SetForLoopValues(request.getCommandBoxID(), 
											 	request.getLineIndex(), 
											 	request.getValue());
				return null;
			}
			// The start, end and step-size setters all use SetForLoopValueRequest and differ only
			// in the event class they build.
			if (type == CommandZoneRequests.Message.Type.SetStartValue) {
				SetForLoopValueRequest request = SetForLoopValueRequest.parseFrom(message.getSerializedContent());
				if (request.getClientID() != getClientID())
					return new SetForLoopStartValue(request.getCommandBoxID(), 
												    request.getLineIndex(), 
												    request.getValue());
				return null;
			}
			if (type == CommandZoneRequests.Message.Type.SetEndValue) {
				SetForLoopValueRequest request = SetForLoopValueRequest.parseFrom(message.getSerializedContent());
				if (request.getClientID() != getClientID())
					return new SetForLoopEndValue(request.getCommandBoxID(), 
											      request.getLineIndex(), 
											      request.getValue());
				return null;
			}
			if (type == CommandZoneRequests.Message.Type.SetStepSize) {
				SetForLoopValueRequest request = SetForLoopValueRequest.parseFrom(message.getSerializedContent());
				if (request.getClientID() != getClientID())
					return new SetForLoopStepSize(request.getCommandBoxID(), 
												  request.getLineIndex(), 
												  request.getValue());
				return null;
			}
			// Adding and removing a loop line both parse a GetForLoopValueRequest and use only its
			// box ID and line index.
			if (type == CommandZoneRequests.Message.Type.AddForLoopLine) {
				GetForLoopValueRequest request = GetForLoopValueRequest.parseFrom(message.getSerializedContent());
				if (request.getClientID() != getClientID())
					return new AddForLoopLine(request.getCommandBoxID(), 
											  request.getLineIndex());
				return null;
			}
			if (type == CommandZoneRequests.Message.Type.RemoveForLoopLine) {
				GetForLoopValueRequest request = GetForLoopValueRequest.parseFrom(message.getSerializedContent());
				if (request.getClientID() != getClientID())
					return new RemoveForLoopLine(request.getCommandBoxID(), 
											  	 request.getLineIndex());
				return null;
			}
			// A SaveFile request from another client is reported as a NewFile event with the file
			// name and file type.
			if (type == CommandZoneRequests.Message.Type.SaveFile) {
				SaveFileRequest request = SaveFileRequest.parseFrom(message.getSerializedContent());
				if (request.getClientID() != getClientID())
					return new NewFile(request.getFileName(), request.getFileType());
				return null;
			}
			// Only the file name is passed on.
			if (type == CommandZoneRequests.Message.Type.DeleteFile) {
				DeleteFileRequest request = DeleteFileRequest.parseFrom(message.getSerializedContent());
				if (request.getClientID() != getClientID())
					return new DeleteFile(request.getFileName());
				return null;
			}
			// These kinds are recognised but always produce null, whoever sent them. Their bodies
			// are not parsed, and they also skip the warning printed below.
			if (type == CommandZoneRequests.Message.Type.SetModifiable 
			 || type == CommandZoneRequests.Message.Type.StopCommandBox
			 || type == CommandZoneRequests.Message.Type.SetInt32Value
			 || type == CommandZoneRequests.Message.Type.SetFloat64Value
			 || type == CommandZoneRequests.Message.Type.SetStringValue 
			 || type == CommandZoneRequests.Message.Type.SetBooleanValue 
			 || type == CommandZoneRequests.Message.Type.Create
			 || type == CommandZoneRequests.Message.Type.Reset
			 || type == CommandZoneRequests.Message.Type.Execute
			 || type == CommandZoneRequests.Message.Type.Stop
			 || type == CommandZoneRequests.Message.Type.StopAtEnd
			 || type == CommandZoneRequests.Message.Type.Pause
			 || type == CommandZoneRequests.Message.Type.Restart
			 || type == CommandZoneRequests.Message.Type.SetPropertyExpression)
				return null;
			 // Reached only for a kind that matched no branch above; after the warning, control
			 // falls out of the try block to the final null return.
			 System.out.println("Unable to process command zone sync message of type " + type);	 
		}
		catch (IOException ioe) {
			// Catches parse failures, since the protobuf parseFrom methods throw
			// InvalidProtocolBufferException, a subclass of IOException. The exception's own
			// message is not printed, and the method then returns null.
			System.err.println("Cannot parse notification server command zone sync message");
		}
		// Shared exit for unknown kinds and for parse failures.
		return null;
	}
}
