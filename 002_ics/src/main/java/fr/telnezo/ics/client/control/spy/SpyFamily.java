package fr.telnezo.ics.client.control.spy;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import fr.telnezo.ics.client.view.dnd.DraggedData;
import fr.telnezo.ics.client.view.spy.SpyFamilyPeer;
import fr.telnezo.ics.client.view.spy.swt.SWTSpecialSpyFamilyPeer;
import fr.telnezo.ics.client.view.spy.swt.SWTSpyFamilyPeer;

/**
 * The lines of a spy holder that belong together (the controllers of one type, or a special spy),
 * shown under one title.
 */
public class SpyFamily {

	private final SpyHolder spyHolder;
	private final String spyFamilyId;
	private final String imageName;
	private final List<SpyLine> spyLines = new ArrayList<SpyLine>();
	private final SpyFamilyPeer spyFamilyPeer;

	public SpyFamily(SpyHolder spyHolder, String spyFamilyId, String imageName) {
		this.spyHolder = spyHolder;
		this.spyFamilyId = spyFamilyId;
		this.imageName = imageName;
		if (spyFamilyId.equals(SpyData.ACQUISITION_SPY) || spyFamilyId.equals(SpyData.SCAN_SPY)) {
			spyFamilyPeer = new SWTSpecialSpyFamilyPeer(this);
		} else {
			spyFamilyPeer = new SWTSpyFamilyPeer(this);
		}
		spyFamilyPeer.init();
	}

	public String getSpyFamilyId() {
		return spyFamilyId;
	}

	public String getImageName() {
		return imageName;
	}

	public SpyHolder getSpyHolder() {
		return spyHolder;
	}

	public SpyFamilyPeer getSpyFamilyPeer() {
		return spyFamilyPeer;
	}

	public boolean canBeClosed() {
		return spyHolder.canBeClosed() && !spyFamilyId.equals(SpyLine.PROPOSAL);
	}

	/**
	 * @return true if the family has one line only
	 */
	public boolean isFirstSpyLine() {
		return spyLines.size() <= 1;
	}

	/**
	 * Adds a line for a controller, unless the family already shows it. The line shows the name
	 * of its controller, the family its id.
	 */
	public void addSpyLine(SpyData spyData) {
		for (SpyLine spyLine : spyLines) {
			if (spyLine.getSpyKey().equals(spyData.getSpyLineId()) && spyLine.getMoreThanOneViewKey().equals(spyData.getMoreThanOneViewKey())) {
				return;
			}
		}
		SpyLine spyLine = new SpyLine(this, spyData);
		spyLines.add(spyLine);
		spyLine.addTitle(spyLine.getSpyTitle());
		changeTitleOfSpyFamily(spyFamilyId);
		spyFamilyPeer.initAfterAddingContent();
	}

	/**
	 * Adds a line of a special spy.
	 * @param type the type of the line
	 * @return the line
	 */
	public SpyLine addSpecificSpyLine(SpyData spyData, String type) {
		SpyLine spyLine = new SpyLine(this, spyData);
		spyLines.add(spyLine);
		spyFamilyPeer.initAfterAddingContent();
		return spyLine;
	}

	public List<SpyData> getListOfSpyDatas() {
		List<SpyData> spyDatas = new ArrayList<SpyData>();
		for (SpyLine spyLine : spyLines) {
			spyDatas.add(spyLine.getSpyData());
		}
		return spyDatas;
	}

	/**
	 * Removes a line; the family goes with its last line.
	 */
	public void deleteSpyLine(SpyLine spyLine) {
		spyLines.remove(spyLine);
		spyLine.remove();
		if (spyLines.isEmpty()) {
			delete();
		} else {
			spyHolder.refresh();
		}
	}

	public void changeTitleOfSpyFamily(String title) {
		spyFamilyPeer.changeTitle(title);
	}

	/**
	 * Removes the lines and the view of the family (the holder is closing).
	 */
	public void removeSpyFamily() {
		for (SpyLine spyLine : new ArrayList<SpyLine>(spyLines)) {
			spyLine.remove();
		}
		spyLines.clear();
		spyFamilyPeer.dispose();
	}

	/**
	 * Closes the family.
	 */
	public void delete() {
		spyFamilyPeer.delete();
	}

	/**
	 * The view of the family was closed: the family leaves its holder.
	 */
	public void removeSpyFamilyFromPeer() {
		removeSpyFamily();
		spyHolder.removeSpyFamily(this);
	}

	public void refresh() {
		spyHolder.refresh();
	}

	public void insertBefore(DraggedData draggedData) {
		spyHolder.insertBefore(this, draggedData);
	}

	public void setDropExistingSpyFamily() {
		spyHolder.setDropExistingSpyFamily(this);
	}

	public void setDropNewSpyFamily() {
		spyHolder.setDropNewSpyFamily();
	}

	/**
	 * Some controllers were disabled (or enabled again): their lines show it.
	 */
	public void onSpyDisabled(Set<String> controllerNames, boolean disabled) {
		for (SpyLine spyLine : spyLines) {
			if (controllerNames.contains(spyLine.getControllerName())) {
				spyFamilyPeer.onSpyDisabled(disabled);
			}
		}
	}

	public void onDriverDisconnected(boolean disconnected) {
		spyFamilyPeer.onDriverDisconnected(disconnected);
	}

	/**
	 * Writes the family in the spies file.
	 */
	public void toXML(BufferedWriter out) throws IOException {
		out.write("\t\t<family familyKey=\"" + spyFamilyId + "\" familyImage=\"" + imageName + "\">");
		out.write(System.getProperty("line.separator"));
		for (SpyLine spyLine : spyLines) {
			spyLine.toXML(out);
		}
		out.write("\t\t</family>");
		out.write(System.getProperty("line.separator"));
	}
}
