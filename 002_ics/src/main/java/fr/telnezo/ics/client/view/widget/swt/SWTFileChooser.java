/*
 * Provides a file-path field made of a supplied text widget and an optional prefix label, plus a
 * "..." push button that it creates in the given composite. The button opens a modal SWTFileTree
 * dialog. The chosen path comes back through setSelectFile, which writes it into the text and
 * calls the focus listener's onFocusLost. getValue and setValue read and write the text directly,
 * and the enable, magnify and dispose methods act on the text, button and label together.
 */
package fr.telnezo.ics.client.view.widget.swt;

import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;
import fr.telnezo.ics.client.view.widget.FileChooser;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.events.swt.SWTTextFileFocusListener;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.ConfigManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class SWTFileChooser extends FileChooser {
	private Composite composite;
	private Label prefixLabel;
	private Text fileText;
    private Button button;
    private SWTTextFileFocusListener focusListener;
    
	public SWTFileChooser(PContainer parent, Property property, Composite composite, Text fileText, Label prefixLabel, WidgetDescriptor widgetDescriptor) {
		super(parent, property, widgetDescriptor);
		this.composite = composite;
		this.fileText = fileText;
		this.prefixLabel = prefixLabel;
		this.button = SWTWidgetFactory.getInstance().createPushButton(composite, "...");
		button.setToolTipText(ConfigManager.getInstance().getString("fileChooserToolTip"));
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				openFileDialog();
			}
		});
		fileText.setText(getPropertyValue());
		this.focusListener = new SWTTextFileFocusListener(this);
		fileText.addFocusListener(focusListener);
		// Enter in the text field (DefaultSelection) goes to the same listener as focus changes.
		fileText.addListener(SWT.DefaultSelection, focusListener);
		
		// Add a verify listener on text widget if property is not null
		if (property != null) {
			this.updateVerifyListener(property);
			fileText.setToolTipText(property.getName() + " " + property.getContainerID());
		}
	}

	@Override
	protected void openFileDialog() {
		// Open file dialog
		MainWindowPeer.getInstance().setCursorToWait();
		
		// Only the first extension is passed to the dialog. With no extensions, an empty string is
		// passed.
		String extension = "";
		if (getExtensions() != null && getExtensions().length > 0) {
			extension = getExtensions()[0];
		}
		// open runs its own event loop until the dialog shell is disposed, so the cursor reset
		// below happens only after the dialog closes. Without a property, nothing is preselected
		// in the tree.
		SWTFileTree dialog = new SWTFileTree(widgetDescriptor.getStartingDirectory(), ((SWTMainWindowPeer)MainWindowPeer.getInstance()).getShell(), extension, this, property != null ? property.getValue() : null, widgetDescriptor.isChangeDirectory());
		dialog.open();
		
		MainWindowPeer.getInstance().setCursorToDefault();
	}

	@Override
	public String getValue() {
		return fileText.getText();
	}
	
	@Override
	public void setValue(String value) {
		fileText.setText(value);
	}
	
	@Override
	public void onMagnify() {
		// Once the text is disposed, this chooser unregisters itself from the magnifier instead of
		// resizing dead widgets.
		if (fileText.isDisposed()) {
			SWTMagnifier.getInstance().removeWidgetMagnifyListener(this);
		}
		else {
			// Magnify text widget
			SWTMagnifier.getInstance().magnifyControl(fileText, this.initialFontSize);
			if (prefixLabel != null) {
				SWTMagnifier.getInstance().magnifyControl(prefixLabel, this.initialFontSize);
				// After the font change, the prefix label is re-sized exactly to its text.
				prefixLabel.setLayoutData(SWTWidgetFactory.getInstance().getExactlySizedGridData(prefixLabel, prefixLabel.getText()));
			}
			
			SWTMagnifier.getInstance().magnifyControl(button);
			
			// Resize main layout data, only with a property, since the width comes from its maximum
			// length.
			if (getProperty() != null) {
				GridData gridData = SWTWidgetFactory.getInstance().getSizedGridData(fileText, getProperty().getMaxLength(), false);
				fileText.setLayoutData(gridData);
				
				// Also, resize master layout data
				SWTWidgetFactory.getInstance().setControlSpanAndAlignment(gridData, fileText, this.widgetDescriptor.getHorizontalSpan(), this.widgetDescriptor.getHorizontalAlignment());
			}
		}
	}

	@Override
	public void enable() {
		// enable still leaves both widgets disabled while isLocked is set.
		fileText.setEnabled(! isLocked);
		button.setEnabled(! isLocked);
	}

	@Override
	public void disable() {
		fileText.setEnabled(false);
		button.setEnabled(false);
	}
	
	@Override
	public void dispose() {	   
		super.dispose();
	    
	    // Inside a table composite, the whole composite is disposed, which in SWT also disposes
	    // its children.
	    if (widgetDescriptor.isInTableComposite()) {
    		composite.dispose();
    	}
	    else {	    
	    	fileText.dispose();
	    	button.dispose();
	    	if (prefixLabel != null) {
	    		prefixLabel.dispose();
	    	}
	    }
	}

	public Text getText() {
		return fileText;
	}
	
	@Override
	public void setHorizontalSpan(int horizontalSpan) {
		// This assumes the text already has GridData layout data; any other type fails the cast.
		GridData gridData = (GridData)fileText.getLayoutData();
		gridData.horizontalSpan = horizontalSpan;
	}
	
	@Override
	public void setSelectFile(String path) {
		// A null path leaves the field and its listener untouched.
		if (path != null) {
			fileText.setText(path);
			focusListener.onFocusLost();
		}
	}
	
}
