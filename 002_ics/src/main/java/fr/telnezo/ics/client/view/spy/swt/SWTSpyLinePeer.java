/*
 * Builds one spy line inside a family's body: a composite, a plugin peer chosen by the line type,
 * and that composite wrapped as the peer's main container. For families that can be closed, a
 * right-click listener is put on the shared shell. Once the plugin has filled the composite,
 * initAfterPlugin hands the right-click listener and a drag source over the line's widgets. delete
 * and closeSpy both remove the shell listener and dispose the composite, and closeSpy also runs
 * the base delete.
 */
package fr.telnezo.ics.client.view.spy.swt;

import fr.telnezo.ics.client.control.plugin.PluginManager;
import fr.telnezo.ics.client.control.spy.SpyFamily;
import fr.telnezo.ics.client.control.spy.SpyLine;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.pluginpeer.spy.ControllerSpyPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.spy.swt.SWTAutomaticSpyPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.spy.swt.SWTConditionsControllerSpyPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.spy.swt.SWTControllerSpyPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.spy.swt.SWTProposalControllerSpyPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.spy.swt.SWTVariablesControllerSpyPluginPeer;
import fr.telnezo.ics.client.view.spy.SpyLinePeer;
import fr.telnezo.ics.client.view.spy.listener.dnd.swt.SWTSpyLineDragSourceHandler;
import fr.telnezo.ics.client.view.spy.listener.swt.SWTSpyRightClickListener;
import fr.telnezo.ics.client.view.util.swt.SWTGraphicalUtilities;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public class SWTSpyLinePeer extends SpyLinePeer {
	
	private Composite spyLineComposite;
	private PContainer contentContainer;
	private Listener rightClickListener;
	
	public SWTSpyLinePeer(SpyFamily spyFamily, SpyLine spyLine) {
		super (spyFamily, spyLine);
	}
	
	public void init() {
		createSpyLineComposite();
		createPeerForControllerSpyPlugin();
		// The peer chosen by createPeerForControllerSpyPlugin receives the wrapped composite as
		// its main container.
		contentContainer = ((SWTPWidgetFactory)PWidgetFactory.getInstance()).convertToPContainer(spyLineComposite);
		controllerSpyPluginPeer.setMainContainer(contentContainer);
		if (spyFamily.canBeClosed()) {
			// The listener is added to the whole holder shell, not to the line, so it outlives the
			// line unless delete or closeSpy removes it.
			rightClickListener = new SWTSpyRightClickListener(this, getShell());
			getShell().addListener(SWT.MouseDown, rightClickListener);
		}
	}
	
	public void initAfterPlugin() {
		if (spyFamily.canBeClosed()) {
			// This runs after the plugin has created its widgets, so those widgets exist when the
			// listeners are propagated.
			SWTGraphicalUtilities.propagateListener(spyLineComposite, rightClickListener, 
					SWT.MouseDown);
			SWTGraphicalUtilities.propagateDragListener(spyLineComposite, 
					new SWTSpyLineDragSourceHandler(spyLine));
		}
	}
	
	private void createSpyLineComposite() {
		Composite familyComposite = ((SWTPContainer)spyFamily.getSpyFamilyPeer().getBodyContainer()).getComposite();
		spyLineComposite = SWTWidgetFactory.getInstance().createComposite(familyComposite, SWT.NONE);
		spyLineComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		GridLayout layout = SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1);
		// The 2-pixel bottom margin separates consecutive lines in the family body.
		layout.marginBottom = 2;
		spyLineComposite.setLayout(layout);
	}
	
	private void createPeerForControllerSpyPlugin() {
		// A null type throws NullPointerException inside the try, which the outer catch logs, and
		// no peer is chosen.
		String type = spyLine.getType();
		try {
			if (type.equals(SpyLine.CONDITION)) {
				controllerSpyPluginPeer = new SWTConditionsControllerSpyPluginPeer();
			}
			else if (type.equals(SpyLine.VARIABLE)) {
				controllerSpyPluginPeer = new SWTVariablesControllerSpyPluginPeer();
			}
			else if (type.equals(SpyLine.PROPOSAL)) {
				controllerSpyPluginPeer = new SWTProposalControllerSpyPluginPeer();
			}
			else if (type.equals(SpyLine.AUTOMATIC)) {
				controllerSpyPluginPeer = new SWTAutomaticSpyPluginPeer();
			}
			else if (type.equals(SpyLine.PARSED)) {
				try {
					// Looks up a class by controller name and view key and builds it with its
					// no-arg constructor. Any reflection or runtime failure, including a null
					// class, is swallowed here.
					controllerSpyPluginPeer = (ControllerSpyPluginPeer) PluginManager.getInstance().getSpyPluginPeerClass(
							spyLine.getControllerName(), spyLine.getMoreThanOneViewKey()).getDeclaredConstructor().newInstance();
				}
				catch (InstantiationException e) {}
				catch (IllegalAccessException e) {}
				catch (InvocationTargetException e) {}
				catch (NoSuchMethodException e) {}
				catch (SecurityException e) {}
				catch (RuntimeException e) {}
				// When the lookup failed, the generic controller peer is used instead.
				if (controllerSpyPluginPeer == null) {
					controllerSpyPluginPeer = new SWTControllerSpyPluginPeer();
				}
			}
		}
		catch (Exception e) {
			// The log names the method "getPeerForControllerSpyPlugin" rather than the actual
			// method name.
			LOGGER.logp(Level.WARNING, getClass().getName(), "getPeerForControllerSpyPlugin",
					"Exception: " + e.getMessage());
		}
	}
	
	public Composite getSpyLineComposite() {
		return spyLineComposite;
	}
	
	public Shell getShell() {
		return spyLineComposite.getShell();
	}
	
	public void refresh() {
		if (MainWindowPeer.refresh()) {
			spyLineComposite.layout(true, true);
		}
	}
	
	public void delete() {
		// The shell is shared with other lines, so the listener is removed from it before this
		// line's composite goes.
		if (rightClickListener != null) {
			getShell().removeListener(SWT.MouseDown, rightClickListener);
		}
		rightClickListener = null;
		spyLineComposite.dispose();
	}
	
	public void addTitle(String title) {
		controllerSpyPluginPeer.addTitle(title);
		refresh();
	}
	
	public void removeTitle() {
		controllerSpyPluginPeer.removeTitle();
		// Packing the shell directly lets the holder shrink after the title goes, whatever
		// MainWindowPeer.refresh() returns.
		getShell().pack();
	}
	
	public void closeSpy() {
		if (rightClickListener != null) {
			getShell().removeListener(SWT.MouseDown, rightClickListener);
		}
		rightClickListener = null;
		spyLineComposite.dispose();
		// closeSpy does the same cleanup as delete and then also runs the base delete.
		super.delete();
	}
	
	public void pack() {
		getShell().pack();
	}

}
