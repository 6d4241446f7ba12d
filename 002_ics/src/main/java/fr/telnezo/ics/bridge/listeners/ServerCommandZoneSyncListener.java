/*
 * Callbacks that mirror structural changes in a command zone: adding atomic, control, for-loop,
 * generic and scan boxes, moving boxes, and deleting them. Every method names the target container
 * by type and id, and the box by boxId.
 */
package fr.telnezo.ics.bridge.listeners;

import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;

public interface ServerCommandZoneSyncListener {

	/**
	 * Each box kind comes as a pair. The AtEnd variant has no position. The positioned variant
	 * adds an insertion position and, for most kinds, extra flags such as isGroup, isIfBox or
	 * hasPlayedOnce.
	 */
	public void onAddNewAtomicCommandBoxAtEnd(CommandZoneAccessor.ContainerType containerType, int containerId, int commandId, boolean isParallel, int boxId);

	public void onAddNewAtomicCommandBox(CommandZoneAccessor.ContainerType containerType, int containerId, int commandId, boolean isParallel, int boxId, boolean isGroup, int position);

	public void onAddNewControlCommandBoxAtEnd(CommandZoneAccessor.ContainerType containerType, int containerId, int commandId, int boxId);

	public void onAddNewControlCommandBox(CommandZoneAccessor.ContainerType containerType, int containerId, int commandId, int boxId, boolean isIfBox, int position);

	/**
	 * For-loop and scan boxes are identified by a variable name or scan name instead of a command
	 * id.
	 */
	public void onAddNewForLoopCommandBoxAtEnd(CommandZoneAccessor.ContainerType containerType, int containerId, String variableName, int boxId);

	public void onAddNewForLoopCommandBox(CommandZoneAccessor.ContainerType containerType, int containerId, String variableName, int boxId, boolean hasPlayedOnce, int position);

	public void onAddNewGenericCommandBoxAtEnd(CommandZoneAccessor.ContainerType containerType, int containerId, int commandId, int boxId);

	public void onAddNewGenericCommandBox(CommandZoneAccessor.ContainerType containerType, int containerId, int commandId, int boxId, boolean isParallel, int position);

	public void onAddNewScanCommandBox(CommandZoneAccessor.ContainerType containerType, int containerId, String scanName, int boxId, boolean isParallel, int position);

	public void onAddNewScanCommandBoxAtEnd(CommandZoneAccessor.ContainerType containerType, int containerId, String scanName, int boxId);

	/**
	 * Only the positioned move carries isClient; moving a box to the end has no such flag.
	 */
	public void onMoveCommandBox(CommandZoneAccessor.ContainerType containerType, int containerId, int boxId, int position, boolean isClient);
	
	public void onMoveCommandBoxToEnd(CommandZoneAccessor.ContainerType containerType, int containerId, int boxId);

	public void deleteCommandBox(CommandZoneAccessor.ContainerType containerType, int containerId, int boxId);

}
