package fr.telnezo.ics.client.control.spy;

import fr.telnezo.ics.client.control.plugin.PluginManager;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.control.spy.state.DropSpyFamilyState;
import fr.telnezo.ics.client.control.spy.state.DropState;
import fr.telnezo.ics.client.view.dnd.DraggedData;
import fr.telnezo.ics.client.view.spy.SpyHolderPeer;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This is a container used to represent spy composite. It can contain spy
 * families. Spy families can be added or removed to this spyHolder.
 */
public class SpyHolder {
	protected static final Logger LOGGER = Logger.getLogger(SpyHolder.class
			.getName());
	/**
	 * reference to the peer used to display the spy gui
	 */
	protected SpyHolderPeer spyHolderPeer;
	/**
	 * map of all the spy families contain in the holder.
	 */
	protected LinkedHashMap<String, SpyFamily> spyFamilies;
	// action to do en drop
	/**
	 * attribute used to drop spy family ( when the drop location is not on spy
	 * line)
	 */
	private DropState dropState;
	/**
	 * Boolean indicating if the user can close this spy from the spy view. (it
	 * happen when the user close the experiment). The spy composite can be
	 * closed from here when the simulation ends.
	 */
	private boolean canBeClosed = true;

	/**
	 * Constructor used to create a spy Holder object. It is called when a new
	 * spy holder object is created from the gui. It can also be created when
	 * reading xml file.
	 * 
	 * @param spyHolderPeer
	 *            peer used to display the gui.
	 * @param canBeClosed
	 *            the user can close this spy from the spy view (close the spy
	 *            when the experiment end)
	 */
	public SpyHolder(SpyHolderPeer spyHolderPeer, boolean canBeClosed) {
		this.spyHolderPeer = spyHolderPeer;
		this.canBeClosed = canBeClosed;
		// The peer gets this holder before the family map and drop state are assigned, so anything
		// the peer reads from the holder during this call sees them as null.
		spyHolderPeer.setNewSpyHolder(this);
		spyFamilies = new LinkedHashMap<String, SpyFamily>();

		// Drops start in the spy family state; setDropState, setDropExistingSpyFamily and
		// setDropNewSpyFamily change how later drops are handled.
		dropState = new DropSpyFamilyState(this);
	}

	/**
	 * Method used to initialize the spyHolderPeer
	 */
	public void init() {
		spyHolderPeer.init();
	}

	/**
	 * Method used to show the spy holder
	 */
	public void show() {
		spyHolderPeer.show();
	}

	/**
	 * Method used to close the spy.
	 */
	public void close() {
		// Each family is told to remove itself before the map is cleared, then the window is
		// disposed and the manager forgets this holder.
		Iterator<Map.Entry<String, SpyFamily>> it = spyFamilies.entrySet()
				.iterator();
		while (it.hasNext()) {
			Map.Entry<String, SpyFamily> entry = it.next();
			entry.getValue().removeSpyFamily();
		}
		spyFamilies.clear();
		spyHolderPeer.dispose();
		SpyManager.getInstance().deleteSpyHolder(this);
	}

	/**
	 * Method used to remove spy family from the map of spy family.
	 * 
	 * @param spyFamily
	 *            the spy family to remove.
	 */
	public void removeSpyFamily(SpyFamily spyFamily) {
		// Removing the last family closes the whole holder, so this path never leaves an open
		// holder with no families.
		this.spyFamilies.remove(spyFamily.getSpyFamilyId());
		spyHolderPeer.refresh();
		if (spyFamilies.isEmpty()) {
			this.close();
		}
	}

	/**
	 * Method used to determine if the spy holder is empty or not (it can be
	 * empty when all the plugin spy have been deleted)
	 * 
	 * @return true if the spy holder is empty ( does not contain spy family)
	 */
	public boolean isEmpty() {
		return spyFamilies.isEmpty();
	}

	/**
	 * Method used to refresh the spy gui.
	 */
	public void refresh() {
		spyHolderPeer.refresh();
	}

	/**
	 * Method used to determine if the spy holder peer has been opened or closed
	 * (disposed)
	 * 
	 * @return true if the spy holder peer has been opened.
	 */
	public boolean isOpened() {
		return spyHolderPeer.isOpened();
	}

	/**
	 * Method used to set the location of the spy holder when it is open from
	 * xml file (or to get the same location)
	 * 
	 * @param x
	 *            location on x
	 * @param y
	 *            location on y
	 */
	public void setLocation(int x, int y) {
		spyHolderPeer.setLocation(x, y);
	}

	/**
	 * Method used to determine if the spy holder has been disposed
	 * 
	 * @return true if the spy holder shell has been disposed
	 */
	public boolean isDisposed() {
		// Disposed means only that the peer reports it is not opened.
		return !(spyHolderPeer.isOpened());
	}

	/**
	 * Method used to determine if the spy holder can be closed directly from
	 * the spy gui. We can close a spy after the experiment is finish.
	 * 
	 * @return if the spy view object can be closed.
	 */
	public boolean canBeClosed() {
		return this.canBeClosed;
	}

	/**
	 * Method called when a spy data ( selected in the update) dropped in
	 * spyholder.
	 * 
	 * @param selectionTreeData
	 *            the selection tree data selected in the experiment view.
	 */
	public void onDrop(SelectionTreeData selectionTreeData) {
		// a controller selection is dropped, create a spy family with it
		SpyData spyData = new SpyData(selectionTreeData, PluginManager
				.getInstance().getDefaultSpy(selectionTreeData.getText()));
		// Families are looked up by id, so a second controller of an already shown family becomes
		// a new line in that family rather than a new family.
		SpyFamily spyFamily = createSpyFamily(spyData.getSpyFamilyId(),
				spyData.getSpyFamilyImage());
		spyFamily.addSpyLine(spyData);
		spyHolderPeer.refresh();
	}

	/**
	 * Method called when a spyData was moved from one spyholder to an other
	 * 
	 * @param spyDatas
	 *            : list of spy to drop in spyHolder
	 */
	public void onDrop(List<SpyData> spyDatas) {
		// Each dragged line goes into the family named by its own id, so one drop can add lines to
		// several families. The display is refreshed after every line.
		Iterator<SpyData> it = spyDatas.iterator();
		while (it.hasNext()) {
			SpyData spyData = it.next();
			SpyFamily spyFamily = createSpyFamily(spyData.getSpyFamilyId(),
					spyData.getSpyFamilyImage());
			spyFamily.addSpyLine(spyData);
			spyHolderPeer.refresh();
		}
	}

	/**
	 * Method used to return the holderPeer.
	 * 
	 * @return SpyHolderPeer spyHolderPeer.
	 */
	public SpyHolderPeer getSpyHolderPeer() {
		return spyHolderPeer;
	}

	/**
	 * Method used to determine if a spy family with the given id is contained
	 * in the holder.
	 * 
	 * @param familyName
	 *            id of the spy family to look for
	 * @return true if the spy family is found (also when a null value is met)
	 */
	public boolean containsSpyFamily(String familyName) {
		// This compares each family's own id, not the map key. If the name is null and the map is
		// empty, the loop never runs and the result is false.
		SpyFamily newSpyFamily = null;
		try {
			Iterator<Map.Entry<String, SpyFamily>> it = spyFamilies.entrySet()
					.iterator();
			while (it.hasNext()) {
				Map.Entry<String, SpyFamily> entry = it.next();

				newSpyFamily = entry.getValue();
				if (familyName.equals(newSpyFamily.getSpyFamilyId())) {
					return true;
				}
			}
			return false;
		} catch (NullPointerException e) {
			LOGGER.log(Level.SEVERE, "FamilyName is null "
					+ (familyName == null)
					+ " -- newSpyFamily.getSpyFamilyId() is null : "
					+ (newSpyFamily.getSpyFamilyId() == null));
			return true;
		}
	}

	/**
	 * Method used to set the state to drop in exisiting spy family
	 */
	public void setDropExistingSpyFamily(SpyFamily spyFamily) {
		dropState.setExistingSpyFamilyState(spyFamily);
	}

	/**
	 * Method used to set the state to drop in a new spy family
	 */
	public void setDropNewSpyFamily() {
		dropState.setNewSpyFamilyState();
	}

	/**
	 * Method used to set the {@link DropState}
	 * 
	 * @param dropState
	 *            state to set.
	 */
	public void setDropState(DropState dropState) {
		this.dropState = dropState;
	}

	/**
	 * Method used to drop a spyData in a spy family. Spy family is not in the
	 * same spy Holder.
	 * 
	 * @param spyFamily
	 *            where we want to add the new spy family
	 * @param draggedData
	 *            : dragged data received
	 */
	public void insertBefore(SpyFamily spyFamily, DraggedData draggedData) {
		// What happens depends on the current drop state, not on this method name.
		dropState.dropSpyLine(spyFamily, draggedData);

	}

	/**
	 * Method used to move a spy family in the gui
	 * 
	 * @param movingSpyFamily
	 *            : the spy family to move
	 * @param spyFamilyToShift
	 *            : the spy family after which we want to drop the moving one.
	 */
	public void moveSpyFamily(SpyFamily movingSpyFamily,
			SpyFamily spyFamilyToShift) {
		spyHolderPeer.moveSpyFamilyPeer(movingSpyFamily, spyFamilyToShift);
		spyHolderPeer.refresh();
	}

	/**
	 * Method used to get the dropState in the spy holder
	 * 
	 * @return the dropState of the spyholder.
	 */
	public DropState getDropState() {
		return dropState;
	}

	/**
	 * Method used to write xml code for this spy Holder in a file. This method
	 * is called from the spyManager ( when we create a spy...)
	 * 
	 * @param out
	 *            : file writer to write in the file
	 * @throws IOException
	 *             : exception when writing in the file
	 */
	public void toXML(BufferedWriter out) throws IOException {
		// Negative window coordinates are clamped to zero before saving. For example, a peer at
		// (-12, 40) is written as x="0" y="40".
		int x = Math.max(spyHolderPeer.getX(), 0);
		int y = Math.max(spyHolderPeer.getY(), 0);
		out.write("\t<holder x=\"" + x + "\" " + "y" + "=\"" + y + "\">");
		out.write(System.getProperty("line.separator"));
		// write spy Families
		Iterator<Map.Entry<String, SpyFamily>> itFamilies = spyFamilies.entrySet()
				.iterator();
		// Families are written in the order they were first added, because the map keeps insertion
		// order.
		while (itFamilies.hasNext()) {
			Map.Entry<String, SpyFamily> entry = itFamilies.next();
			entry.getValue().toXML(out);
		}
		out.write("\t</holder>");
		out.write(System.getProperty("line.separator"));
	}

	/**
	 * Method used to get the spy family stored with the given key, or to
	 * create it if it does not exist yet.
	 * 
	 * @param familyKey
	 *            : key of the spy family
	 * @param imageKey
	 *            : key of the image of the spy family
	 * @return the spy family found or created
	 */
	public SpyFamily createSpyFamily(String familyKey, String imageKey) {
		SpyFamily spyFamily = null;
		// The image key is used only when the family is created. An existing family keeps its
		// original image.
		if (this.spyFamilies.containsKey(familyKey)) {
			spyFamily = spyFamilies.get(familyKey);
		} else {
			spyFamily = new SpyFamily(this, familyKey, imageKey);
			spyFamilies.put(familyKey, spyFamily);
			// The empty placeholder and the refresh happen only when a new family is added.
			spyHolderPeer.deleteEmptyComposite();
			spyHolderPeer.refresh();
		}
		return spyFamily;
	}

	/**
	 * Method used to create a proposal Spy Family.
	 * 
	 * @return spyFamily : created newSpyFamily
	 */
	public SpyFamily createProposalSpyFamily() {
		// The fixed id means a second proposal family overwrites the first one's map entry. Unlike
		// createSpyFamily, no refresh is done here.
		String familyId = "proposal";
		SpyFamily spyFamily = new SpyFamily(this, familyId, "");
		spyFamilies.put(familyId, spyFamily);
		spyHolderPeer.deleteEmptyComposite();
		return spyFamily;
	}

	/**
	 * Method called when plugin for a controller are disabled or enabled.
	 * 
	 * @param controllerNames
	 *            : names of the controller selected.
	 * @param disabled
	 *            : true if the plugin is disabled.
	 */
	public void onSpyDisabled(Set<String> controllerNames, boolean disabled) {
		if (!spyFamilies.isEmpty()) {
			// The loop walks a copy of the keys, so families that leave spyFamilies during the
			// callbacks do not break the iteration. The copy is a HashMap, so the call order is
			// not the display order.
			HashMap<String, SpyFamily> copySpyFamily = new HashMap<String, SpyFamily>(
					spyFamilies);
			Iterator<String> iter = copySpyFamily.keySet().iterator();
			while (iter.hasNext()) {
				String familyKey = iter.next();
				SpyFamily spyFamily = spyFamilies.get(familyKey);
				spyFamily.onSpyDisabled(controllerNames, disabled);
			}
		}
	}

	public void printSpyFamiliesMap() {
		// Prints the keys to standard output in insertion order.
		System.out.println("printing spyFamilies map");
		Iterator<String> iter = spyFamilies.keySet().iterator();
		while (iter.hasNext()) {
			String familyKey = iter.next();
			System.out.println("key: " + familyKey);
		}
	}
}
