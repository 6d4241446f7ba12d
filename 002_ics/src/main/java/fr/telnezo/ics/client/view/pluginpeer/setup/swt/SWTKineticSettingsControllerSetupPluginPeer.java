package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.experiment.ExperimentData;
import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.control.plugin.setup.KineticSettingsControllerSetupPlugin;
import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.pluginpeer.setup.KineticSettingsControllerSetupPluginPeer;
import fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryDialog;
import fr.telnezo.ics.client.view.util.dialog.swt.SWTNomadFileNameEntryDialog;
import fr.telnezo.ics.client.view.widget.NomadWidget;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;
import fr.telnezo.ics.common.SettingsUtilities;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

/**
 * SWT panel of the kinetic settings controller: for the output file and for files 1 to 4, the
 * proposal whose folder holds it and its name among the files of that folder; the output file is
 * loaded when chosen, saved with Save or Save as; the load concat button of the view loads files 1
 * to 4 one after the other. The table shows the kinetic parameters of the controller, one line a
 * slice, as the last load or load concat left them.
 */
public class SWTKineticSettingsControllerSetupPluginPeer extends SWTControllerSetupPluginPeer
        implements KineticSettingsControllerSetupPluginPeer {

    private static final String ROLE = "kineticsettings1";

    /** The folder of the proposals in the main settings folder, as the plugin lists it */
    private static final String SETTINGS_ROOT_DIR = "nomadSettings";

    /** The name properties of the output file and of files 1 to 4, in the order of the directories */
    private static final String[] FILE_PROPERTIES = {"output_file", "file1", "file2", "file3", "file4"};

    private KineticSettingsControllerSetupPlugin kineticPlugin;

    /** For the output file (index 0) and files 1 to 4, the proposal and the file chosen */
    private Combo[] proposalCombos = new Combo[FILE_PROPERTIES.length];
    private Combo[] fileCombos = new Combo[FILE_PROPERTIES.length];

    private Composite tableComposite;
    private PContainer tableContainer;
    /** The value widgets of the table, rebuilt by each display */
    private List<NomadWidget> tableWidgets = new ArrayList<NomadWidget>();

    @Override
    public void init() {
        this.kineticPlugin = (KineticSettingsControllerSetupPlugin) getControllerPlugin();
        super.init();
    }

    /**
     * Builds the lines of the output file and of files 1 to 4; each proposal chosen gives the
     * directory of its file.
     */
    public void initKineticFilesComposite() {
        Composite composite;
        try {
            composite = ((SWTPContainer) getParticularWidget("kineticFilesComposite")).getComposite();
        } catch (ParticularWidgetNotFoundException e) {
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            setConfigurationOk(false);
            return;
        }
        composite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(5));
        SWTWidgetFactory.getInstance().createLabel(composite, "");
        SWTWidgetFactory.getInstance().createLabel(composite, "kineticProposalLabel", FontFactory.getStandardFontDataHeight(), "BOLD");
        Label label = SWTWidgetFactory.getInstance().createLabel(composite, "fileNamePrefix", FontFactory.getStandardFontDataHeight(), "BOLD");
        label.setLayoutData(SWTWidgetFactory.getInstance().getGridData(3));

        String[] proposals = getProposals();
        for (int i = 0; i < FILE_PROPERTIES.length; i++) {
            SWTWidgetFactory.getInstance().createLabel(composite, i == 0 ? ConfigManager.getInstance().getString("kineticOutputFileLabel")
                    : ConfigManager.getInstance().getString("kineticFileLabel") + " " + i);
            final int index = i;
            proposalCombos[i] = SWTWidgetFactory.getInstance().createCombo(composite);
            proposalCombos[i].setItems(proposals);
            String proposal = getProposalOf(kineticPlugin.getDirectory(i));
            proposalCombos[i].setText(proposal == null ? ExperimentData.getInstance().getProposalDirectory() : proposal);
            if (!getDirectoryOf(getProposalDirectory(i)).equals(kineticPlugin.getDirectory(i))) {
                kineticPlugin.setDirectory(i, getDirectoryOf(getProposalDirectory(i)));
            }
            proposalCombos[i].addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    kineticPlugin.setDirectory(index, getDirectoryOf(getProposalDirectory(index)));
                    fillFileCombos();
                }
            });
            fileCombos[i] = SWTWidgetFactory.getInstance().createCombo(composite);
            fileCombos[i].addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    getFileProperty(index).setValue(fileCombos[index].getText());
                    if (index == 0) {
                        kineticPlugin.loadFile(fileCombos[index].getText());
                    }
                }
            });
            if (i == 0) {
                fileCombos[i].setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(fileCombos[i], 20, false));
                Button save = SWTWidgetFactory.getInstance().createPushButton(composite, "saveButtonLabel");
                save.addSelectionListener(new SelectionAdapter() {
                    public void widgetSelected(SelectionEvent e) {
                        kineticPlugin.save();
                    }
                });
                Button saveAs = SWTWidgetFactory.getInstance().createPushButton(composite, "kineticSaveAsLabel");
                saveAs.addSelectionListener(new SelectionAdapter() {
                    public void widgetSelected(SelectionEvent e) {
                        kineticPlugin.saveAs();
                    }
                });
            } else {
                fileCombos[i].setLayoutData(SWTWidgetFactory.getInstance().getGridData(3));
            }
        }
        fillFileCombos();
    }

    /**
     * The proposals that have a settings folder, the one of the experiment and those chosen.
     */
    private String[] getProposals() {
        TreeSet<String> proposals = new TreeSet<String>(SettingsUtilities.getInstance().getSettingsDirectories(SETTINGS_ROOT_DIR));
        proposals.add(ExperimentData.getInstance().getProposalDirectory());
        for (int i = 0; i < FILE_PROPERTIES.length; i++) {
            if (getProposalOf(kineticPlugin.getDirectory(i)) != null) {
                proposals.add(getProposalOf(kineticPlugin.getDirectory(i)));
            }
        }
        // no proposal chosen yet
        proposals.remove("");
        return proposals.toArray(new String[proposals.size()]);
    }

    /**
     * The folder of the files of this panel for a proposal, where the plugin lists them.
     */
    private String getDirectoryOf(String proposal) {
        return getProposalsDirectory() + proposal + ConfigManager.FILE_SEPARATOR + kineticPlugin.getPluginTitle();
    }

    private String getProposalsDirectory() {
        return SettingsUtilities.getInstance().getMainSettingsDirName() + SETTINGS_ROOT_DIR + ConfigManager.FILE_SEPARATOR;
    }

    /**
     * The proposal of a folder of this panel, or null for another folder or none.
     */
    private String getProposalOf(String directory) {
        String end = ConfigManager.FILE_SEPARATOR + kineticPlugin.getPluginTitle();
        if (directory != null && directory.startsWith(getProposalsDirectory()) && directory.endsWith(end)
                && directory.length() > getProposalsDirectory().length() + end.length()) {
            return directory.substring(getProposalsDirectory().length(), directory.length() - end.length());
        }
        return null;
    }

    private Property getFileProperty(int index) {
        try {
            return kineticPlugin.getProperty(ROLE + "." + FILE_PROPERTIES[index]);
        } catch (PropertyNotFoundException e) {
            MainWindow.getInstance().onPropertyNotFoundException(e);
            return null;
        }
    }

    /**
     * Lists the files of the folder of each proposal chosen, the chosen one selected; the output
     * files last, so that they are the list the plugin keeps.
     */
    private void fillFileCombos() {
        for (int i = FILE_PROPERTIES.length - 1; i >= 0; i--) {
            fileCombos[i].removeAll();
            for (String file : kineticPlugin.getOutputFiles(i)) {
                fileCombos[i].add(file);
            }
            Property fileProperty = getFileProperty(i);
            if (fileProperty != null) {
                fileCombos[i].setText(fileProperty.getValue());
            }
        }
        layout();
    }

    public void initKineticTableComposite() {
        try {
            tableContainer = (PContainer) getParticularWidget("kineticTableComposite");
            tableComposite = ((SWTPContainer) tableContainer).getComposite();
            tableComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(3));
            fillTable();
        } catch (ParticularWidgetNotFoundException e) {
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            setConfigurationOk(false);
        }
    }

    /**
     * The table of the kinetic parameters: a slice a line, its number, duration and repetitions.
     */
    private void fillTable() {
        for (NomadWidget widget : tableWidgets) {
            widget.removeListener();
            getAllWidgets().remove(widget);
        }
        tableWidgets.clear();
        for (Control control : tableComposite.getChildren()) {
            control.dispose();
        }
        String[] headers = {"kinetic.slicePrefix", "kinetic.durationsPrefix", "kinetic.repetitionsPrefix"};
        for (String header : headers) {
            Label label = SWTWidgetFactory.getInstance().createLabel(tableComposite, header, FontFactory.getStandardFontDataHeight(), "BOLD");
            label.setLayoutData(SWTWidgetFactory.getInstance().getLabelGridData());
        }
        try {
            int nbSlices = (int) Double.parseDouble(kineticPlugin.getProperty(ROLE + ".nb_slices").getValue());
            for (int i = 0; i < nbSlices; i++) {
                SWTWidgetFactory.getInstance().createLabel(tableComposite, String.valueOf(i + 1));
                addCell(kineticPlugin.getDynamicProperty(ROLE + ".durations." + i));
                addCell(kineticPlugin.getDynamicProperty(ROLE + ".repetitions." + i));
            }
        } catch (PropertyNotFoundException e) {
            MainWindow.getInstance().onPropertyNotFoundException(e);
        }
        refreshScroller();
        layout();
    }

    private void addCell(Property property) {
        WidgetDescriptor widgetDescriptor = new WidgetDescriptor("text");
        widgetDescriptor.setFontSize(FontFactory.getStandardFontDataHeight());
        widgetDescriptor.setInTableComposite(false);
        NomadWidget cell = PWidgetFactory.getInstance().createPText(tableContainer, property, widgetDescriptor, null);
        tableWidgets.add(cell);
        getAllWidgets().add(cell);
    }

    /*
     * KineticSettingsControllerSetupPluginPeer implementation
     */

    public void displayTable() {
        if (configurationOk()) {
            tableComposite.getDisplay().asyncExec(new Runnable() {
                public void run() {
                    if (!tableComposite.isDisposed()) {
                        fillTable();
                    }
                }
            });
        }
    }

    public void refreshCombos() {
        if (configurationOk()) {
            tableComposite.getDisplay().asyncExec(new Runnable() {
                public void run() {
                    if (!tableComposite.isDisposed()) {
                        fillFileCombos();
                    }
                }
            });
        }
    }

    public NomadFileNameEntryDialog getSaveAsDialog() {
        SWTNomadFileNameEntryDialog dialog = new SWTNomadFileNameEntryDialog(tableComposite.getShell(), kineticPlugin);
        dialog.init();
        return dialog;
    }

    public void clearLoadCombo() {
        fileCombos[0].removeAll();
    }

    public void addFileInLoadCombo(String fileName) {
        if (fileCombos[0].indexOf(fileName) < 0) {
            fileCombos[0].add(fileName);
        }
    }

    /**
     * The file chosen in the load combo is the output file of the controller.
     */
    public void setLoadedFile(String fileName) {
        fileCombos[0].setText(fileName);
        getFileProperty(0).setValue(fileName);
    }

    public String getProposalDirectory(int index) {
        return proposalCombos[index].getText();
    }
}
