/*
 * Drop state for new spy families, which becomes a DropExistingSpyFamilyState once an existing
 * family is picked up. A drop builds families from the dragged data rather than from the target
 * family, which is ignored.
 */
package fr.telnezo.ics.client.control.spy.state;

import fr.telnezo.ics.client.control.spy.SpyData;
import fr.telnezo.ics.client.control.spy.SpyFamily;
import fr.telnezo.ics.client.control.spy.SpyHolder;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.dnd.DraggedData;

import java.util.Iterator;
import java.util.List;

public class DropSpyFamilyState extends DropState {
	
	public DropSpyFamilyState(SpyHolder spyHolder) {
		super(spyHolder);
	}

	public void setNewSpyFamilyState() {
		// nothing to do
	}

	public void dropSpyLine(SpyFamily spyFamily, DraggedData draggedData) {
		System.out.println("in DropSpyFamilyState dropping spyLine");
		
		List<SpyData> spyDatas = draggedData.getSpyFamily().getListOfSpyDatas();
		Iterator<SpyData> it = spyDatas.iterator();
		while (it.hasNext()) {
			SpyData spyData = it.next();
			// Makes one createSpyFamily call per dragged SpyData, using that data's own family id
			// and image; a dragged family holding three datas makes three calls.
			SpyFamily newSpyFamily = spyHolder.createSpyFamily(spyData.getSpyFamilyId(), spyData.getSpyFamilyImage());
			newSpyFamily.addSpyLine(spyData);
		}
		MainWindowPeer.setRefresh(true);
		spyHolder.refresh();
	}

	public void setExistingSpyFamilyState(SpyFamily spyFamily) {
		spyHolder.setDropState(new DropExistingSpyFamilyState(spyHolder, spyFamily));
	}
}
