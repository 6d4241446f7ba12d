/*
 * Keeps the client-side set of ROIs and the selected one, and sends add and erase commands through
 * a PropertyPlotData once one is set; those server calls do nothing while it is null.
 * updateRoisMap inserts or updates local ROIs from incoming coordinates, and deleteRoiFromMap
 * keeps identifiers contiguous by shifting higher ones down.
 */
package fr.telnezo.ics.client.view.util.plot;

import fr.telnezo.ics.client.control.plot.PropertyPlotData;
import fr.telnezo.ics.client.view.widget.plot.renderer.interaction.Roi;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class RoiUtilities {
	private PropertyPlotData roiPropertyPlotData;
	private Set<Roi> plotRois = new HashSet<Roi>();
	private Roi currentSelectedRoi;
	
	public RoiUtilities() {
		super();
	}
	
	public void addRoi(Roi roi) {
		plotRois.add(roi);
	}
	
	public void setRoiPropertyPlotData(PropertyPlotData ROIPropertyPlotData) {
		this.roiPropertyPlotData = ROIPropertyPlotData;
	}
	
	/**
	 * Sends only a selected ROI that is not yet set, and only while fewer than 9 exist; its
	 * identifier becomes the current count, e.g. 3 existing ROIs give identifier 3. The ROI is not
	 * added to plotRois here.
	 */
	public void addServerRoi() {		 		
		if (currentSelectedRoi != null && !currentSelectedRoi.isSet() && roiPropertyPlotData != null ) {
			if (roiPropertyPlotData.getNumberOfROI() < 9) {		
				currentSelectedRoi.setRoiIdentifier(roiPropertyPlotData.getNumberOfROI());
				roiPropertyPlotData.executeAddCommand(currentSelectedRoi.getStartX(), currentSelectedRoi.getStartY(), currentSelectedRoi.getEndX(), currentSelectedRoi.getEndY());									

			}
		}
	}
	
	public void deleteServerRoi(int identifier) {
		if (roiPropertyPlotData != null) {				
			roiPropertyPlotData.executeEraseCommand(identifier);								
		}
	}
	
	public void deleteAllServerRoi() {
		if (roiPropertyPlotData != null) {				
			// -1 erases every ROI
			roiPropertyPlotData.executeEraseCommand(-1);								
		}		
		currentSelectedRoi = null;
	}
	
	/**
	 * Removes ROIs with this identifier and decrements every higher one, e.g. 0,1,2,3 minus 1
	 * leaves 0,1,2.
	 */
	public void deleteRoiFromMap(int roiIdentifier) {
		Iterator<Roi> iterator = plotRois.iterator();
		while (iterator.hasNext()) {
			Roi roi = iterator.next();
			if (roi.getRoiIdentifier() == roiIdentifier) {
				iterator.remove();
			}
			
			if (roi.getRoiIdentifier() > roiIdentifier) {
				int newId = roi.getRoiIdentifier() - 1;
				roi.setRoiIdentifier(newId);
			}
		}
		
		if ( currentSelectedRoi != null && currentSelectedRoi.getRoiIdentifier() == roiIdentifier) {
			currentSelectedRoi = null;
		}
	}
	
	/**
	 * Returns the set itself, so a caller's changes alter this object's state.
	 */
	public Set<Roi> getPlotRois() {
		return plotRois;
	}
	
	public void setCurrentSelectedROI(Roi currentSelectedRoi) {
		this.currentSelectedRoi = currentSelectedRoi;
	}
	
	public Roi getCurrentSelectedROI() {
		return currentSelectedRoi;
	}
	
	public void deleteCurrentSelectedRoi() {
		if (currentSelectedRoi != null) {				
			deleteServerRoi(currentSelectedRoi.getRoiIdentifier());
			plotRois.remove(currentSelectedRoi);
			currentSelectedRoi = null;
		}
	}
	
	/**
	 * Clears local state only; no erase command is sent.
	 */
	public void clearAllRoi() {
		plotRois.clear();
		currentSelectedRoi = null;
	}
	
	public void setROIParameters() {
		if (currentSelectedRoi != null) {
			addServerRoi();
		}
	}
	
	/**
	 * If several ROIs share idRoi the last one iterated is updated; if none matches, a new ROI
	 * with that identifier is added.
	 */
	public void updateRoisMap(float startX, float startY, float endX, float endY, int idRoi) {
		Roi roiFound = null;
		for (Roi roi: plotRois) {
			if (roi.getRoiIdentifier() == idRoi) {
				roiFound = roi;
			}
		}
				
		if (roiFound == null) {
			Roi roi = new Roi(startX, startY, endX, endY);
			roi.setRoiIdentifier(idRoi);
			addRoi(roi);
		} else {
			roiFound.setStartX(startX);
			roiFound.setEndX(endX);
			roiFound.setStartY(startY);
			roiFound.setEndY(endY);
		}
	}
	
	/**
	 * Prints each ROI's identifier and x extent to standard output.
	 */
	private void printContentOfRoi() {
		for (Roi roi : plotRois) {
			System.out.println("Roi " + roi.getRoiIdentifier() + " startX:" + roi.getStartX() + " endX:" + roi.getEndX( ));
		}
	}
	
}
