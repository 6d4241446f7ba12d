/*
 * Provides a modal file-picking dialog built on an SWT Tree. The constructor calls init straight
 * away, which builds the shell, an "up" canvas when changeDirectory is set, the tree (filled by
 * refreshTree) and the OK and Cancel buttons. recursiveBuild turns a JSON directory node into
 * nested tree items. open sizes and centres the shell, then runs a nested event loop, so it
 * returns only when the shell is disposed. OK, double-click and the default button accept only
 * items marked as files, passing their full path to the opener before closing. Escape and Cancel
 * close the dialog without a choice.
 */
package fr.telnezo.ics.client.view.widget.swt;

import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.util.GraphicalUtilities;
import fr.telnezo.ics.client.view.util.listener.swt.SWTAsyncExecCanvas;
import fr.telnezo.ics.client.view.util.swt.SWTGraphicalUtilities;
import fr.telnezo.ics.client.view.widget.FileChooser;
import fr.telnezo.ics.client.view.widget.FileTree;
import fr.telnezo.ics.util.ConfigManager;

import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class SWTFileTree extends FileTree {
	
	private Shell parent;
	private Shell shell;
	private Tree tree;
	private TreeItem currentTreeItem;
	
	public SWTFileTree(String startingDirectory, Shell parent, String allowedExtension, FileChooser opener, String currentValue, boolean changeDirectory) {
		super(startingDirectory, allowedExtension, opener, currentValue, changeDirectory);   		
		this.parent = parent;
		init();
	}

	@Override
	public void init() {
		// Create shell
		shell = SWTWidgetFactory.getInstance().createShell(parent, SWT.APPLICATION_MODAL | SWT.CLOSE | SWT.TITLE);
		
		// Create layout of shell
		int horizontalSpan = 1;
		if (changeDirectory) {
			horizontalSpan++;
		}
		shell.setLayout(SWTWidgetFactory.getInstance().getMasterGridLayout(horizontalSpan));
				
		// Create a label
		Label label = SWTWidgetFactory.getInstance().createLabel(shell, "selectFileLabel");
		label.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		
		if (changeDirectory) {
			new SWTAsyncExecCanvas(this, "up", shell, SWT.NONE, ImageFactory.UP, ImageFactory.PAPER_CLIP, 22, "upDirectoryMessage");
		}
		
		Composite borderComposite = SWTWidgetFactory.getInstance().createComposite(shell, SWT.BORDER);

    	borderComposite.setLayoutData((SWTWidgetFactory.getInstance().getGridData(horizontalSpan)));
    	borderComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout());

    	// Create tree containing files and folders
		tree = SWTWidgetFactory.getInstance().createTree(borderComposite, SWT.SINGLE);
		tree.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		
		refreshTree();
		
		tree.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDoubleClick(MouseEvent e) {
				onOk();
			}
		});
		
		// Create composite that contains ok and cancel buttons
		Composite buttonsComposite = SWTWidgetFactory.getInstance().createComposite(shell, SWT.NONE);
		buttonsComposite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		buttonsComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(2));
		
		// Create a ok button
		Button ok = SWTWidgetFactory.getInstance().createPushButton(buttonsComposite, "okButtonLabel");
		GridData gridData = SWTWidgetFactory.getInstance().getButtonGridData();
		gridData.verticalAlignment = GridData.CENTER;
		gridData.horizontalAlignment = GridData.CENTER;
		gridData.grabExcessHorizontalSpace = true;
		ok.setLayoutData(gridData);
		ok.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				onOk();
			}
		});
		// As the default button, OK also receives Enter.
		shell.setDefaultButton(ok);
		
		// Create a cancel button
		Button cancel = SWTWidgetFactory.getInstance().createPushButton(buttonsComposite, "cancelButtonLabel");
		gridData = SWTWidgetFactory.getInstance().getButtonGridData();
		gridData.verticalAlignment = GridData.CENTER;
		gridData.horizontalAlignment = GridData.CENTER;
		gridData.grabExcessHorizontalSpace = true;
		cancel.setLayoutData(gridData);
		cancel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				onCancel();
			}
		});
		
		// Add an escape listener to close dialog
		EscapeKeyListener escapeKeyListener = new EscapeKeyListener();
		shell.addKeyListener(escapeKeyListener);
		// Key events go to the focused widget, so the listener is also added to the children;
		// Escape then works wherever focus is.
		SWTGraphicalUtilities.propagateAddKeyListener(shell, escapeKeyListener);
		
		// Opening tree
        for (TreeItem item: tree.getItems()) {
        	item.setExpanded(true);
        }
		
        tree.setRedraw(true);
        
	}

	@Override
	protected void onOk() {
		TreeItem[] selectedItems = tree.getSelection();
		if (selectedItems.length > 0) {
			TreeItem selectedItem = selectedItems[0];
			// Directory items are ignored, so OK on a folder leaves the dialog open.
			if (selectedItem != null && selectedItem.getData("isDirectory").equals("false")) {
				opener.setSelectFile(selectedItem.getData("fullPath").toString());
				shell.close();
			}
		}		
	}

	@Override
	protected void onCancel() {
		shell.close();
	}

	@Override
	@SuppressWarnings("unchecked")
    protected void recursiveBuild(JSONObject jsonDirectoryContent) {
    	// Get full path
		String name = (String)jsonDirectoryContent.get("name");
		// Get directory status
		boolean isDirectory = Boolean.valueOf((String)jsonDirectoryContent.get("isDirectory"));
    	// currentTreeItem acts as a cursor: null means the next item goes at the top level. Each
    	// call adds a child under the cursor and, before returning, moves the cursor back to the
    	// new item's parent. For directory "/a" holding file "/a/b", item a is created, b is added
    	// under a, b resets the cursor to a, and a then resets it to null.
    	if (currentTreeItem == null) {
    		currentTreeItem = SWTWidgetFactory.getInstance().createTreeItem(tree, SWT.NONE);
    	}
    	else {
    		currentTreeItem = SWTWidgetFactory.getInstance().createTreeItem(currentTreeItem, SWT.NONE);
    	}
		
		// Set the text
    	currentTreeItem.setText(name.substring(name.lastIndexOf(ConfigManager.FILE_SEPARATOR) + 1));
    	
    	// If it is a directory
		if (isDirectory) {
			
			currentTreeItem.setImage(SWTImageFactory.getImage(ImageFactory.FOLDER));
			
			JSONArray child = (JSONArray)jsonDirectoryContent.get("children");
			Iterator<JSONObject> i = child.iterator();
		    
			while (i.hasNext()) {
		    	JSONObject jsonChild = i.next();
		    	if (! jsonChild.isEmpty()) {
		    		recursiveBuild(jsonChild);
		    	}
		    }
			
			// This is set after the recursion, when the cursor points back at this directory's
			// item.
			currentTreeItem.setData("isDirectory", "true");
			
			currentTreeItem = currentTreeItem.getParentItem();
			
		}
		// Else, it is a file
		else {
			currentTreeItem.setData("isDirectory", "false");
			currentTreeItem.setData("fullPath", name);
			// The file whose full path equals the current value starts out selected.
			if (name.equals(this.currentValue)) {
				tree.setSelection(currentTreeItem);
			}
			currentTreeItem.setImage(SWTImageFactory.getImage(ImageFactory.DEFAULT_FILE_ICON));
			currentTreeItem = currentTreeItem.getParentItem();
		}
    }

	@Override
	public void open() {
		
		// Set size of dialog
		shell.setSize(350, 500);
		
		// Set location of dialog
		if (parent != null) {
			this.shell.setLocation(GraphicalUtilities.getInstance().getCenterX(parent.getBounds().x, parent.getBounds().width) - shell.getBounds().width / 2, 
					GraphicalUtilities.getInstance().getCenterY(parent.getBounds().y, parent.getBounds().height) - shell.getBounds().height / 2);
		}
		
		// Suspend redraw while the shell is being opened
		this.shell.setRedraw( false );
		
		// Open shell
		shell.open();
		
		this.shell.setRedraw(true );
		
		Display display = shell.getDisplay();
		
		// While shell is not disposed (or closed)
		while (shell != null && ! shell.isDisposed()) {
			if (display != null && !display.readAndDispatch()) {
				// Just to manage case where display is not initialized
				display.sleep();
			}
		}
	}
	
	private class EscapeKeyListener extends KeyAdapter {
		@Override
		public void keyPressed(KeyEvent e) {
            if (e.keyCode == SWT.ESC) {
                onCancel();
            }
		}
	}

	@Override
	protected void emptyTree() {
		tree.removeAll();
	}
	
}
