/*
 * Builds the SWT view for the simple settings controller. It has a label and combo that list
 * settings files, plus save and save-as image buttons. Picking a non-blank name in the combo
 * stores it as the loaded file name in the plugin, asks the plugin to load it, and adds the name
 * to the title. Button clicks come back through onCanvasClick carrying the button id as a string.
 * The directory, state and proposal hooks do nothing here, and the loaded file name is read from
 * and written to the plugin.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.client.control.plugin.setup.SettingsControllerSetupPlugin;
import fr.telnezo.ics.client.control.plugin.setup.SimpleSettingsControllerSetupPlugin;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.Magnifier;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.pluginpeer.setup.ISettingsControllerSetupPluginPeer;
import fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryDialog;
import fr.telnezo.ics.client.view.util.dialog.swt.SWTNomadFileNameEntryDialog;
import fr.telnezo.ics.client.view.util.listener.ICanvasClickListener;
import fr.telnezo.ics.client.view.util.listener.swt.SWTAsyncExecCanvas;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;
import fr.telnezo.ics.util.ConfigManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class  SWTSettingsControllerSetupPluginPeer extends SWTControllerSetupPluginPeer implements ISettingsControllerSetupPluginPeer, ICanvasClickListener {

    /**
     * These ids are passed to the canvases as strings and parsed back in onCanvasClick.
     */
    private final static int SAVE_ID = 0;
    private final static int SAVE_AS_ID = 1;
    private Combo loadCombo;
    private Composite parentComposite;
    private boolean onClickInProgress = false;
    private Label loadLabel;
    private SWTAsyncExecCanvas saveCanvas, saveAsCanvas;

    public SWTSettingsControllerSetupPluginPeer() {
        super();
    }

    protected void initialiseSettingsSpecificWidgets() {
        //TODO avoid using composite here, replace by container
        parentComposite = ((SWTPContainer) super.getSettingsButtonsContainer()).getComposite();
        
        // A two-column composite that spans two cells of the buttons container holds the label and
        // the combo side by side.
        Composite comboComposite = SWTWidgetFactory.getInstance().createComposite(parentComposite, SWT.NONE);
        GridData gridData = SWTWidgetFactory.getInstance().getGridData();
        gridData.horizontalSpan = 2;
        comboComposite.setLayoutData(gridData);
        comboComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(2));
        
        loadLabel = SWTWidgetFactory.getInstance().createLabel(comboComposite, ConfigManager.getInstance().getString("loadSettingsComboLabel"));
        gridData = SWTWidgetFactory.getInstance().getNoGrabGridData();
        gridData.horizontalAlignment = GridData.BEGINNING;
        gridData.verticalAlignment = GridData.CENTER;
        loadLabel.setLayoutData(gridData);
        loadCombo = SWTWidgetFactory.getInstance().createCombo(comboComposite);
        // The width is 15 units, and onMagnify scales it again.
        loadCombo.setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(loadCombo, 15, false));
        loadCombo.addSelectionListener(new SelectionAdapter() {
           public void widgetSelected(SelectionEvent event) {
               // Choosing the blank entry neither loads a file nor changes the title.
               if (!loadCombo.getText().trim().equals("")) {
                   setCurrentLoadedFileName(loadCombo.getText());
                   ((SimpleSettingsControllerSetupPlugin)getControllerPlugin()).load(loadCombo.getText());
                   updateTitle();
               }
           }
        });
        // The blank entry is added first, before the plugin's loadSettings call, so it stays at
        // index 0.
        loadCombo.add("");
        ((SimpleSettingsControllerSetupPlugin)getControllerPlugin()).loadSettings();
        
        // Both buttons use 25 as their size argument and take their tooltips from the given keys.
        saveCanvas = new SWTAsyncExecCanvas(this, String.valueOf(SAVE_ID), parentComposite, SWT.NONE, ImageFactory.SAVE_BUTTON, ImageFactory.SAVE_MOUSE_OVER_BUTTON, 25, "settingsPluginSaveConfigButtonToolTip");
        saveAsCanvas = new SWTAsyncExecCanvas(this, String.valueOf(SAVE_AS_ID), parentComposite, SWT.NONE, ImageFactory.SAVE_AS_BUTTON, ImageFactory.SAVE_AS_MOUSE_OVER_BUTTON, 25, "settingsPluginSaveConfigAsButtonToolTip");
    }
    
    /**
     * The title is reset to the plugin title, and the combo text is added only when it is not
     * empty. For example, "Settings" with "foo" selected becomes "Settings : foo".
     */
    protected void updateTitle() {
        getTitle().setText(getControllerPlugin().getPluginTitle());
        if (!loadCombo.getText().equals("")) {
            getTitle().setText(getTitle().getText()+" : "+loadCombo.getText());
        }
    }

    public void refreshSettingsFileInCombo(String settingsFileName) {
        // indexOf returns -1 only for a name not yet listed, so adding the same file twice leaves
        // a single entry.
        if (loadCombo.indexOf(settingsFileName) == -1) {
            loadCombo.add(settingsFileName);
        }
    }

    public void refreshSettingsDirectoriesInCombo(String dirName) {
        // Nothing to do
    }

    public NomadFileNameEntryDialog getSaveSettingsDialog(SettingsControllerSetupPlugin plugin) {
        SWTNomadFileNameEntryDialog saveSettingsDialog =
                new SWTNomadFileNameEntryDialog(super.getMainComposite().getShell(), plugin);
        saveSettingsDialog.init();
        return saveSettingsDialog;
    }
    
    public void setLoadedSettings(String settingsFileName) {
        // A name that is not in the combo is ignored, so the text, the loaded file name and the
        // title stay unchanged.
        if (loadCombo.indexOf(settingsFileName) != -1) {
            loadCombo.setText(settingsFileName);
            setCurrentLoadedFileName(settingsFileName);
            updateTitle();
        }
    }

    public void clearLoadCombo() {
        // This also removes the blank entry that was added at start-up.
        loadCombo.removeAll();
    }

    public void onCanvasClick(String listenerId) {
        // A listener id that is not numeric throws NumberFormatException, and an unknown numeric
        // id falls through the switch and does nothing.
        int id = Integer.valueOf(listenerId).intValue();
        switch (id){
         case SAVE_ID:
             ((SimpleSettingsControllerSetupPlugin)getControllerPlugin()).save();
             break;
           case SAVE_AS_ID:
               ((SimpleSettingsControllerSetupPlugin)getControllerPlugin()).saveAs();
               break;
        }
    }

    public void hide() {
        super.hide();
        // Disposing the buttons container's composite also disposes its SWT children, including
        // the combo, the label and both canvases.
        parentComposite.dispose();
    }

    public void onStateChange() {
        // Nothing to do
    }

    public void setEmptyFileInCombo() {
        // Nothing to do
    }

    public void onProposalChange() {
        // Nothing to do
    }

    
    /**
     * The buttons and the label are scaled first, and the combo width is recomputed from the
     * scaled 15 units before the superclass handles the rest.
     */
    public void onMagnify() {
        saveCanvas.onMagnify();
        saveAsCanvas.onMagnify();
        SWTMagnifier.getInstance().magnifyControl(loadLabel);
        loadCombo.setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(loadCombo, Magnifier.getScaledValue(15), false));
        super.onMagnify();
    }
    
    public String getMetaDirectory() {
        return "";
    }

    /**
     * The loaded file name is kept by the plugin, so the peer keeps no copy of its own.
     */
    public String getCurrentLoadedFileName() {
        return ((SimpleSettingsControllerSetupPlugin)getControllerPlugin()).getCurrentLoadedFileName();
    }

    public void setCurrentLoadedFileName(String currentLoadedFileName) {
        ((SimpleSettingsControllerSetupPlugin)getControllerPlugin()).setCurrentLoadedFileName(currentLoadedFileName);
    }

    public String getCurrentDirectory() {
        // This view does not track directories, so it returns null and setDirectory does nothing.
        return null;
    }

    public void setDirectory(String currentDirectory) {
        // Nothing to do
    }

    public void setDefaultDirectory() {
        // Nothing to do
    }

    public void refreshCombos() {
        // Nothing to do
    }
}
