/*
 * Settings variant of the selection plugin peer. It places an SWTSettingsSelectionTree in
 * mainComposite and forwards only the sample environment, parameter survey, conditions and
 * variables node requests to it. The other node-creation, clipboard, file-visibility and scan
 * overrides in this class do nothing.
 */
package fr.telnezo.ics.client.view.pluginpeer.selection.swt;

import fr.telnezo.ics.client.control.plugin.selection.SelectionPlugin;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.widget.PContainer;

public class SWTSettingsSelectionPluginPeer extends SWTSelectionPluginPeer {

	public void init() {
		super.init();

		// The four delegating create methods cast selectionTree to SWTSettingsSelectionTree, so
		// this assignment must happen before any of them is called.
		selectionTree = new SWTSettingsSelectionTree();
		PContainer treeContainer = ((SWTPWidgetFactory)SWTPWidgetFactory.getSWTInstance()).convertToPContainer(mainComposite);
		// The tree widgets are built inside mainComposite, wrapped as a PContainer so the generic
		// init can accept it.
		selectionTree.init(treeContainer, (SelectionPlugin)getPlugin());
	}

	@Override
	public void createForLoopNode() {
		
	}
	
	@Override
	public void createIfNode() {
		
	}
	
	@Override
	public void createBreakIfNode() {
		
	}
	
	@Override
	public void createFavouritesNode() {
		
	}
	
	@Override
	public void createClipboardNode() {
		
	}

	@Override
	public void saveClipboardContent() {
		
	}

	
	@Override
	public void restoreClipboardContent() {
		
	}

	@Override
	public void createSampleEnvironmentNode() {
		((SWTSettingsSelectionTree)selectionTree).createSampleEnvironmentNode();
	}

	@Override
	public void createParameterSurveyNode() {
		((SWTSettingsSelectionTree)selectionTree).createParameterSurveyNode();
	}

	@Override
	public void createConditionsNode() {
		((SWTSettingsSelectionTree)selectionTree).createConditionsNode();
	}

	@Override
	public void createVariablesNode() {
		((SWTSettingsSelectionTree)selectionTree).createVariablesNode();
	}
	
	@Override
	public void createFixNode() {
	}
	
	@Override
	public void createClearNode() {
	}
	
	@Override
	public void createSetZeroNode() {
	}
	
	@Override
	public void createSetNode() {
	}
	
	@Override
	public void  showXBUFiles() {
	}
	
	
	@Override
	public void  hideXBUFiles() {
	}
	
	@Override
	public void  showPALFiles() {
	}
	
	
	@Override
	public void  hidePALFiles() {
	}
	
	
	@Override
	public void hideUserScans() {
	}
	
	@Override
	public void loadScans() {
	}
	
	
}
