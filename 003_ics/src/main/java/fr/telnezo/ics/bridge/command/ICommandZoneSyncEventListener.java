package fr.telnezo.ics.bridge.command;

import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;

/**
 * Each method reports one edit to the command zone. containerType and containerId name the box
 * that holds the change, and newBoxId is the id given to the created box. The AtEnd methods carry
 * no anchor. The others place the box next to boxToShift on the side given by above. In the add
 * methods above comes before boxToShift, but in onMoveCommandBox boxToShift comes before above, so
 * check the order when you implement or call them. Moves and deletes name boxes only by id, and no
 * wrapper objects are passed. Scan additions carry the scan name and for-loop additions the
 * variable name. Control and generic additions carry an integer box type instead.
 */
public interface ICommandZoneSyncEventListener {
	
	/**
	 * On add new atomic command box at end.
	 *
	 * @param containerType the container type
	 * @param containerId the container id
	 * @param controllerName the controller name
	 * @param isSettings the is settings
	 * @param newBoxId the new box id
	 */
	void onAddNewAtomicCommandBoxAtEnd(CommandZoneAccessor.ContainerType containerType, int containerId, String controllerName, boolean isSettings, int newBoxId);
	
	/**
	 * On add new atomic command box.
	 *
	 * @param containerType the container type
	 * @param containerId the container id
	 * @param controllerName the controller name
	 * @param isSettings the is settings
	 * @param newBoxId the new box id
	 * @param above the above
	 * @param boxToShift the box to shift
	 */
	void onAddNewAtomicCommandBox(CommandZoneAccessor.ContainerType containerType, int containerId, String controllerName, boolean isSettings, int newBoxId, boolean above, int boxToShift);
	
	/**
	 * On add new control command box at end.
	 *
	 * @param containerType the container type
	 * @param containerId the container id
	 * @param boxType the box type
	 * @param newBoxId the new box id
	 */
	void onAddNewControlCommandBoxAtEnd(CommandZoneAccessor.ContainerType containerType, int containerId, int boxType, int newBoxId);
	
	/**
	 * On add new control command box.
	 *
	 * @param containerType the container type
	 * @param containerId the container id
	 * @param boxType the box type
	 * @param newBoxId the new box id
	 * @param above the above
	 * @param boxToShift the box to shift
	 */
	void onAddNewControlCommandBox(CommandZoneAccessor.ContainerType containerType, int containerId, int boxType, int newBoxId, boolean above, int boxToShift);
	
	/**
	 * On add new for loop command box at end.
	 *
	 * @param containerType the container type
	 * @param containerId the container id
	 * @param variableName the variable name
	 * @param newBoxId the new box id
	 */
	void onAddNewForLoopCommandBoxAtEnd(CommandZoneAccessor.ContainerType containerType, int containerId, String variableName, int newBoxId);
	
	/**
	 * On add new for loop command box.
	 *
	 * @param containerType the container type
	 * @param containerId the container id
	 * @param variableName the variable name
	 * @param newBoxId the new box id
	 * @param above the above
	 * @param boxToShift the box to shift
	 */
	void onAddNewForLoopCommandBox(CommandZoneAccessor.ContainerType containerType, int containerId, String variableName, int newBoxId, boolean above, int boxToShift);
	
	/**
	 * On add new generic command box at end.
	 *
	 * @param containerType the container type
	 * @param containerId the container id
	 * @param boxType the box type
	 * @param newBoxId the new box id
	 */
	void onAddNewGenericCommandBoxAtEnd(CommandZoneAccessor.ContainerType containerType, int containerId, int boxType, int newBoxId);
	
	/**
	 * On add new generic command box.
	 *
	 * @param containerType the container type
	 * @param containerId the container id
	 * @param boxType the box type
	 * @param newBoxId the new box id
	 * @param above the above
	 * @param boxToShift the box to shift
	 */
	void onAddNewGenericCommandBox(CommandZoneAccessor.ContainerType containerType, int containerId, int boxType, int newBoxId, boolean above, int boxToShift);
	
	/**
	 * On add new scan command box.
	 *
	 * @param containerType the container type
	 * @param containerId the container id
	 * @param scanName the scan name
	 * @param newBoxId the new box id
	 * @param above the above
	 * @param boxToShift the box to shift
	 */
	void onAddNewScanCommandBox(CommandZoneAccessor.ContainerType containerType, int containerId, String scanName, int newBoxId, boolean above, int boxToShift);
	
	/**
	 * On add new scan command box at end.
	 *
	 * @param containerType the container type
	 * @param containerId the container id
	 * @param scanName the scan name
	 * @param newBoxId the new box id
	 */
	void onAddNewScanCommandBoxAtEnd(CommandZoneAccessor.ContainerType containerType, int containerId, String scanName, int newBoxId);
	
	/**
	 * On move command box.
	 *
	 * @param containerType the container type
	 * @param containerId the container id
	 * @param boxToMove the box to move
	 * @param boxToShift the box to shift
	 * @param above the above
	 */
	void onMoveCommandBox(CommandZoneAccessor.ContainerType containerType, int containerId, int boxToMove, int boxToShift, boolean above);
	
	/**
	 * On move command box to end.
	 *
	 * @param containerType the container type
	 * @param containerId the container id
	 * @param boxToMove the box to move
	 */
	void onMoveCommandBoxToEnd(CommandZoneAccessor.ContainerType containerType, int containerId, int boxToMove);
	
	/**
	 * On delete command box.
	 *
	 * @param containerType the container type
	 * @param containerId the container id
	 * @param boxToDelete the box to delete
	 */
	void onDeleteCommandBox(CommandZoneAccessor.ContainerType containerType, int containerId, int boxToDelete);
}
