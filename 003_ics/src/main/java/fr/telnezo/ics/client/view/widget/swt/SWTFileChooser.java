/*
 * Pairs a Text field with a browse button for a file-valued property. The button opens an
 * SWTFileTree rooted at the descriptor's starting directory and filtered by the first configured
 * extension. The tree hands its choice back through setSelectFile, which writes the path and runs
 * the same focus-lost handling that committing typed text goes through. Magnification rescales the
 * fonts of the text, the optional prefix label and the button, and, when a property exists,
 * resizes the text from the property's maximum length.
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

/**
 * SWT implementation of the FileChooser that opens a file tree to select a file.
 * A Text widget is linked to the filechooser to type the file manually.
 */
public class SWTFileChooser extends FileChooser {
	
	private Composite composite;
	private Text fileText;
	private Label prefixLabel;
	private Button button;
	private SWTTextFileFocusListener focusListener;
	
	public SWTFileChooser(PContainer parent, Property property, Composite composite, Text text, Label prefixLabel, WidgetDescriptor widgetDescriptor) {
		super(parent, property, widgetDescriptor);
		this.composite = composite;
		this.fileText = text;
		this.prefixLabel = prefixLabel;
		// CHOOSER_LABEL and BUTTON_SIDE come from the superclass.
		button = SWTWidgetFactory.getInstance().createPushButton(composite, CHOOSER_LABEL);
		button.setToolTipText(ConfigManager.getInstance().getString("fileChooserToolTip"));
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				openFileDialog();
			};
		});
		// The text starts from the property value held by the superclass.
		this.fileText.setText(getPropertyValue());
		focusListener = new SWTTextFileFocusListener(this);
		this.fileText.addFocusListener(focusListener);
		// DefaultSelection fires when Enter is pressed in a single-line Text, so Enter commits the
		// value just like leaving the field does.
		this.fileText.addListener(SWT.DefaultSelection, focusListener);
		// With a null property, no verify listener or tooltip is installed.
		if (property != null) {
			updateVerifyListener(property);
			this.fileText.setToolTipText(property.getName() + " " + property.getContainerID());
		}		
		button.setLayoutData(SWTWidgetFactory.getInstance().getImageGridData(BUTTON_SIDE, BUTTON_SIDE, true));
	}
	
	
	protected void openFileDialog() {
		// The wait cursor covers building and opening the tree and is reset once open() returns.
		MainWindowPeer.getInstance().setCursorToWait();
		String extension = "";
		// Only the first extension is used: {"xml", "txt"} filters on "xml", and with no
		// extensions the filter stays "".
		if (getExtensions() != null && getExtensions().length > 0) {
			extension = getExtensions()[0];
		}
		SWTFileTree fileTree = new SWTFileTree(widgetDescriptor.getStartingDirectory(), 
								((SWTMainWindowPeer) MainWindowPeer.getInstance()).getShell(), 
								extension, this, 
								property != null ? property.getValue() : null,
								widgetDescriptor.isChangeDirectory());
		fileTree.open();
		MainWindowPeer.getInstance().setCursorToDefault();
	}

	
	public String getValue() {
		return fileText.getText();
	}
	

	public void setValue(String value) {
		fileText.setText(value);
	}


	public void onMagnify() {
		if (fileText.isDisposed()) {
			SWTMagnifier.getInstance().removeWidgetMagnifyListener(this);
		} else {
			SWTMagnifier.getInstance().magnifyControl(fileText, initialFontSize);
			if (prefixLabel != null) {
				SWTMagnifier.getInstance().magnifyControl(prefixLabel, initialFontSize);
				prefixLabel.setLayoutData(SWTWidgetFactory.getInstance().getExactlySizedGridData(prefixLabel, prefixLabel.getText()));
			}
			SWTMagnifier.getInstance().magnifyControl(button);
			// Only resized with a non-null property, since the text width comes from its maximum length.
			if (getProperty() != null) {
				GridData gridData = SWTWidgetFactory.getInstance().getSizedGridData(fileText, getProperty().getMaxLength(), false);
				fileText.setLayoutData(gridData);	
				SWTWidgetFactory.getInstance().setControlSpanAndAlignment(gridData, fileText, widgetDescriptor.getHorizontalSpan(), widgetDescriptor.getHorizontalAlignment());
			}
		}		
	}
	
	
	public void enable() {
		// Enabling still honours the lock, while disable() turns both controls off regardless of
		// it.
		fileText.setEnabled(!isLocked);
		button.setEnabled(!isLocked);
	}
	
	
	public void disable() {
		fileText.setEnabled(false);
		button.setEnabled(false);
	}
	

	public void dispose() {
		super.dispose();
		// In a table composite, disposing the composite removes all the widgets at once; elsewhere
		// only this chooser's own widgets are disposed and the parent is left.
		if (widgetDescriptor.isInTableComposite()) {
			composite.dispose();
		} else {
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


	public void setHorizontalSpan(int span) {
		// Requires the text's layout data to be a GridData, and the new span takes effect only at
		// the next layout.
		GridData gridData = (GridData) fileText.getLayoutData();
		gridData.horizontalSpan = span;
	}


	public void setSelectFile(String path) {
		// A null path leaves both the text and the property unchanged.
		if (path != null ) {
			fileText.setText(path);
			// Calling the focus listener directly makes a chosen file go through the same commit
			// path as a typed one.
			focusListener.onFocusLost();		
		}
	}
	
	
}
