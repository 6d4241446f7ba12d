/*
 * Callback given a list of deleted command box ids, so one call may cover several boxes.
 */
package fr.telnezo.ics.bridge.listeners;

import java.util.List;

public interface ServerCommandBoxDeletedListener {

	public void onCommandBoxDeleted(List<Integer> deletedBoxId);

}
