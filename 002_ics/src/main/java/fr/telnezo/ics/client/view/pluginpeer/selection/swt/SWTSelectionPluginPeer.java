/*
 * Acts as the common base of the SWT selection plugin peers. init creates mainComposite under the
 * main window's selection-plugins parent, with a grid layout and the background colour. Subclasses
 * call super.init first and then build their tree in that composite. show selects in the tree and
 * asks the main window to display the plugin.
 */
package fr.telnezo.ics.client.view.pluginpeer.selection.swt;

import fr.telnezo.ics.client.control.plugin.selection.SelectionPlugin;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.pluginpeer.selection.SelectionPluginPeer;
import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public abstract class SWTSelectionPluginPeer extends SelectionPluginPeer {

	protected Composite mainComposite;
	
	public void init(){

		mainComposite = SWTWidgetFactory.getInstance().createComposite(SWTMainWindowPeer.getSWTInstance().getSelectionPluginsParentComposite(), SWT.NONE);
        
        mainComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout());
        mainComposite.setBackground(SWTColorFactory.getBackgroundColor());
	}
	
	public void show(){
		super.show();
		
		// This relies on the subclass init having assigned selectionTree, so show must not run
		// before init.
		selectionTree.setSelection();

		(SWTMainWindowPeer.getSWTInstance()).display((SelectionPlugin)getPlugin());
	}

	/**
	 * @return Returns the mainComposite.
	 */
	public Composite getMainComposite() {
		return mainComposite;
	}
}
