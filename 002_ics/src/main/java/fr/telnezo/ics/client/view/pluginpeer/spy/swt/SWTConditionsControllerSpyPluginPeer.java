/*
 * Shows one line per active alarm, warning and watchdog, in three sections that are stacked
 * vertically. Each section has a 20x20 icon and a content composite. The first build reads every
 * condition from ConditionManager and adds a line for each one that is on; a section whose counter
 * is zero is disposed straight away. conditionStateChanged then adds, renames, recolours or
 * removes lines as states arrive. conditionLabels, keyed by condition id, and the plugin's
 * per-type counters must change together: createConditionLine adds 1 and removeConditionLine
 * subtracts 1, and a section is disposed when its count reaches zero.
 */
package fr.telnezo.ics.client.view.pluginpeer.spy.swt;

import fr.telnezo.ics.bridge.listeners.ServerConditionChangeListener;
import fr.telnezo.ics.client.control.condition.Alarm;
import fr.telnezo.ics.client.control.condition.ConditionManager;
import fr.telnezo.ics.client.control.condition.Warning;
import fr.telnezo.ics.client.control.condition.WatchDog;
import fr.telnezo.ics.client.control.plugin.spy.ConditionsControllerSpyPlugin;
import fr.telnezo.ics.client.control.spy.SpyManager;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.factory.WidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.pluginpeer.spy.IConditionsSpyListener;
import fr.telnezo.ics.client.view.pluginpeer.spy.SpyTemplate;
import fr.telnezo.ics.client.view.util.swt.SWTImageUtils;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleLabel;

import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

public final class SWTConditionsControllerSpyPluginPeer extends SWTControllerSpyPluginPeer implements IConditionsSpyListener {

    /**
     * Key under which each label stores its condition type (0, 1 or 2), so removeConditionLine can
     * find the type from the label alone.
     */
    private static final String CONDITION_TYPE = "CONDITION_TYPE";

    private ConditionsControllerSpyPlugin conditionsControllerSpyPlugin;

    private Composite mainComposite;

    /**
     * Outer section composites, each holding the icon canvas and a content composite; disposed
     * when their type's counter drops to zero, after which the field still points to the disposed
     * widget.
     */
    private Composite alarmComposite;
    private Composite warningComposite;
    private Composite watchdogComposite;

    // conditionId and associated label
    private HashMap<Integer, SWTSimpleLabel> conditionLabels;

    /**
     * Parents of the condition lines, returned by getConditionComposite; they are disposed
     * together with their outer section, which is why callers check isDisposed().
     */
    private Composite alarmContentComposite;
    private Composite watchdogContentComposite;
    private Composite warningContentComposite;

    @Override
    public void init() {
        // The plugin cast and the label map are set before super.init(), because
        // createConditionLine, reached through createContentContainer, uses both.
        this.conditionsControllerSpyPlugin = (ConditionsControllerSpyPlugin) this.getControllerPlugin();
        this.conditionLabels = new HashMap<Integer, SWTSimpleLabel>();
        super.init();
    }

    @Override
    protected void createContentContainer() {
        // Single-column, no-margin grid, so the alarm, warning and watchdog sections sit one under
        // another.
        mainComposite = SWTWidgetFactory.getInstance().createComposite(((SWTPContainer)this.getMainContainer()).getComposite(), SWT.NONE);
        mainComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
        mainComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());

        initialiseComposites();
    }

    // condition types: 0 = alarm, 1 = warning, 2 = watchdog
    private void initialiseComposites() {
        // Each init call creates lines through createConditionLine, which raises that type's
        // counter, so a zero right after building means no condition of that type is on.
        // disposeComposite also asks the plugin to refresh the spy line each time.
        initAlarmSpy();
        if(conditionsControllerSpyPlugin.getCounter(0) == 0) {
            disposeComposite(0);
        }

        initWarningSpy();
        if(conditionsControllerSpyPlugin.getCounter(1) == 0) {
            disposeComposite(1);
        }

        initWatchdogSpy();
        if(conditionsControllerSpyPlugin.getCounter(2) == 0) {
            disposeComposite(2);
        }
    }

    /**
     * Builds the alarm section as a two-column grid: the icon canvas in the first column, and in
     * the second a one-column content composite with a line for each alarm that is on.
     */
    private void initAlarmSpy() {
        alarmComposite = SWTWidgetFactory.getInstance().createComposite(mainComposite, SWT.NONE);
        alarmComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
        alarmComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(2));

        final Image titleImage = SWTImageFactory.getControllerImage("alarm");
        Canvas canvas = SWTWidgetFactory.getInstance().createCanvas(alarmComposite, SWT.NONE, false);

        // The icon is redrawn, scaled to 20x20, on every paint event rather than being set once on
        // a label.
        canvas.addPaintListener(new PaintListener() {

            @Override
            public void paintControl(PaintEvent e) {
                SWTImageUtils.drawResizedImage(e.gc, titleImage, 20, 20);
            }

        });

        GridData gridData = SWTWidgetFactory.getInstance().getImageGridData(20, 20, false);
        // The width hint replaces the 20 px width, so the icon column is CONDITION_ICON_WIDTH wide
        // in all three sections and their text columns line up.
        gridData.widthHint = SpyTemplate.CONDITION_ICON_WIDTH;
        canvas.setLayoutData(gridData);

        alarmContentComposite = SWTWidgetFactory.getInstance().createComposite(alarmComposite, SWT.NONE);
        alarmContentComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
        alarmContentComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));

        // get defined alarms and create line for alarms that are on
        Iterator<Alarm> it = ConditionManager.getInstance().getAlarms().values().iterator();
        while(it.hasNext()) {
            Alarm alarm = it.next();
            if(alarm.isOn()) {
                // Type 0 marks the line as an alarm, both in the label data and in the counter
                // update.
                createConditionLine(0, alarm.getId(), alarmContentComposite);
            }
        }
    }

    /**
     * Same layout as the alarm section, built from ConditionManager's warnings and tagged with
     * type 1.
     */
    private void initWarningSpy() {
        warningComposite = SWTWidgetFactory.getInstance().createComposite(mainComposite, SWT.NONE);
        warningComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
        warningComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(2));

        final Image titleImage = SWTImageFactory.getControllerImage("warning");
        Canvas canvas = SWTWidgetFactory.getInstance().createCanvas(warningComposite, SWT.NONE, false);

        canvas.addPaintListener(new PaintListener() {

            @Override
            public void paintControl(PaintEvent e) {
                SWTImageUtils.drawResizedImage(e.gc, titleImage, 20, 20);
            }

        });

        GridData gridData = SWTWidgetFactory.getInstance().getImageGridData(20, 20, false);
        gridData.widthHint = SpyTemplate.CONDITION_ICON_WIDTH;
        canvas.setLayoutData(gridData);

        warningContentComposite = SWTWidgetFactory.getInstance().createComposite(warningComposite, SWT.NONE);
        warningContentComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
        warningContentComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));

        // get defined warnings and create line for warnings that are on
        Iterator<Warning> it = ConditionManager.getInstance().getWarnings().values().iterator();
        while(it.hasNext()) {
            Warning warning = it.next();
            if(warning.isOn()) {
                createConditionLine(1, warning.getId(), warningContentComposite);
            }
        }
    }

    /**
     * Same layout as the other sections, built from ConditionManager's watchdogs and tagged with
     * type 2.
     */
    private void initWatchdogSpy() {
        watchdogComposite = SWTWidgetFactory.getInstance().createComposite(mainComposite, SWT.NONE);
        watchdogComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
        watchdogComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(2));

        // The watchdog icon is looked up by image key through its variable name, not through
        // getControllerImage like the other two icons.
        final Image titleImage = SWTImageFactory.getImage(SWTImageFactory.getImageKeyByVariableName("WATCHDOG"));
        Canvas canvas = SWTWidgetFactory.getInstance().createCanvas(watchdogComposite, SWT.NONE, false);

        canvas.addPaintListener(new PaintListener() {

            @Override
            public void paintControl(PaintEvent e) {
                SWTImageUtils.drawResizedImage(e.gc, titleImage, 20, 20);
            }

        });

        GridData gridData = SWTWidgetFactory.getInstance().getImageGridData(20, 20, false);
        gridData.widthHint = SpyTemplate.CONDITION_ICON_WIDTH;
        canvas.setLayoutData(gridData);

        watchdogContentComposite = SWTWidgetFactory.getInstance().createComposite(watchdogComposite, SWT.NONE);
        watchdogContentComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
        watchdogContentComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));

        // get defined watchdogs and create line for watchdogs that are on
        Iterator<WatchDog> it = ConditionManager.getInstance().getWatchDogs().values().iterator();
        while(it.hasNext()) {
            WatchDog watchdog = it.next();
            if(watchdog.isOn()) {
                createConditionLine(2, watchdog.getId(), watchdogContentComposite);
            }
        }
    }

    /**
     * Creates one bold size-11 label for the condition, coloured by its current state, records it
     * in conditionLabels and adds 1 to the counter for conditionType.
     */
    private void createConditionLine(int conditionType, int conditionId, Composite parent) {
        // CURRENT_MODE is a static field that every factory user shares, so it is switched to 3
        // only while the label is created and restored at the end.
        int old_current_mode = WidgetFactory.CURRENT_MODE;
        WidgetFactory.CURRENT_MODE = 3;

        String conditionName = this.conditionsControllerSpyPlugin.getConditionName(conditionId);

        PContainer pContainer = ((SWTPWidgetFactory)PWidgetFactory.getInstance()).convertToPContainer(parent);
        SWTSimpleLabel simpleLabel = (SWTSimpleLabel)SWTPWidgetFactory.getInstance().createSimpleLabel(pContainer, conditionName, 11, "BOLD", 1, SWT.DEFAULT);

        // set condition_type data to label
        simpleLabel.getLabel().setData(CONDITION_TYPE, Integer.valueOf(conditionType));

        GridData gridData = SWTWidgetFactory.getInstance().getHorizontalGridData();

        // vertical centering
        gridData.verticalAlignment = SWT.CENTER;
        simpleLabel.getLabel().setLayoutData(gridData);

        // if a state is specified, then update the label accordingly
        ServerConditionChangeListener.ClientConditionState conditionState = this.conditionsControllerSpyPlugin.getState(conditionId);
        if(conditionState != null) {
            simpleLabel.getLabel().setForeground(this.getConditionForeground(conditionState));
        } else {
            simpleLabel.getLabel().setForeground(SWTColorFactory.getSpyTextForegroundColor());
        }

        // add condition to managed list
        this.conditionLabels.put(conditionId, simpleLabel);

        // update counters
        this.conditionsControllerSpyPlugin.updateCounters(conditionType, 1);

        WidgetFactory.CURRENT_MODE = old_current_mode;
    }

    /**
     * ACTIVE gives the active-alarm colour, ON_ACTIVATION_DELAY gives the warning colour, and
     * INACTIVE, null or any other state gives the normal spy text colour.
     */
    private Color getConditionForeground(ServerConditionChangeListener.ClientConditionState currentState) {
        if(currentState == ServerConditionChangeListener.ClientConditionState.ACTIVE) {
            return SWTColorFactory.getActiveAlarmColor();
        } else if(currentState == ServerConditionChangeListener.ClientConditionState.INACTIVE) {
            return SWTColorFactory.getSpyTextForegroundColor();
        } else if(currentState == ServerConditionChangeListener.ClientConditionState.ON_ACTIVATION_DELAY) {
            return SWTColorFactory.getWarningColor();
        }

        return SWTColorFactory.getSpyTextForegroundColor();
    }

    /**
     * Rebuilds a whole section from ConditionManager. SWT appends the new section as the last
     * child of mainComposite, so after a rebuild the section order can differ from alarm, warning,
     * watchdog. Values outside 0–2 do nothing.
     */
    private void initConditionComposite(int conditionType) {
        switch(conditionType) {

            case 0 :
                this.initAlarmSpy();
                break;

            case 1 :
                this.initWarningSpy();
                break;

            case 2 :
                this.initWatchdogSpy();
                break;

            default : 
                break;
        }
    }

    private void removeConditionLine(int conditionId) {
        // The id must be in conditionLabels; conditionStateChanged checks containsKey before
        // calling.
        SWTSimpleLabel simpleLabel = this.conditionLabels.get(conditionId);

        // before removing condition from composite, get its type in order to manage parent composite
        int conditionType = Integer.valueOf(simpleLabel.getLabel().getData(CONDITION_TYPE).toString());

        // update counters
        this.conditionsControllerSpyPlugin.updateCounters(conditionType, -1);

        simpleLabel.getLabel().dispose();
        conditionLabels.remove(conditionId);

        // if no more conditions of this type, then dispose it
        if(conditionsControllerSpyPlugin.getCounter(conditionType) == 0) {
            this.disposeComposite(conditionType);
        }

        // if no more conditions to be displayed then inform spyManager
        if((conditionsControllerSpyPlugin.getCounter(0) == 0) && (conditionsControllerSpyPlugin.getCounter(1) == 0) && (conditionsControllerSpyPlugin.getCounter(2) == 0)) {
            SpyManager.getInstance().noMoreConditions();
        }
    }

    /**
     * Uses the plugin's type for the id. It returns null for an unknown type, and may return a
     * composite that is already disposed.
     */
    private Composite getConditionComposite(int conditionId) {
        switch(this.conditionsControllerSpyPlugin.getConditionType(conditionId)) {

            case 0 :
                return alarmContentComposite;

            case 1 :
                return warningContentComposite;
          
            case 2 :
                return watchdogContentComposite;

            default:
                return null;

        }
    }

    // dispose composite associated to conditionType
    private void disposeComposite(int conditionType) {
        switch(conditionType) {

            case 0 :
                alarmComposite.dispose();
                break;
              
            case 1 :
                warningComposite.dispose();
                break;
              
            case 2 :
                watchdogComposite.dispose();
                break;
                    
        }

        conditionsControllerSpyPlugin.refreshSpyLine();
    }

    @Override
    public void conditionStateChanged(int conditionId, boolean isOn, ServerConditionChangeListener.ClientConditionState conditionState) {

        // Set whenever a line is added or removed, because only then does the spy holder's height
        // change.
        boolean holderHeightHasChanged = false;

        // if condition line already exists
        if(conditionLabels.containsKey(conditionId)) {

            // A known condition that turned off loses its line, and possibly its section.
            if(isOn == false) {
                removeConditionLine(conditionId);
                holderHeightHasChanged = true;

            } else {
                SWTSimpleLabel simpleLabel = conditionLabels.get(conditionId);
                // if condition name has changed update it

                String currentTitled = this.conditionsControllerSpyPlugin.getConditionName(conditionId);
                // Only a changed name is written back to the label.
                if(!simpleLabel.getLabel().getText().equals(currentTitled)) {					
                    simpleLabel.getLabel().setText(currentTitled);
                }

                // update condition foreground color
                simpleLabel.getLabel().setForeground(this.getConditionForeground(conditionState));
            }

            // condition line does not exist and condition is on: add line
        } else if(isOn) {
            // An unknown condition that is on needs a line; an unknown condition that is off is
            // ignored.
            Composite contentComposite = this.getConditionComposite(conditionId);
            if(contentComposite == null || contentComposite.isDisposed()) {
                // Rebuilding the section re-reads ConditionManager, so this condition gets its
                // line there if its isOn is already true, coloured from the plugin's stored state
                // rather than conditionState.
                this.initConditionComposite(this.conditionsControllerSpyPlugin.getConditionType(conditionId));
            } else {
                this.createConditionLine(this.conditionsControllerSpyPlugin.getConditionType(conditionId), conditionId, contentComposite);
                SWTSimpleLabel simpleLabel = conditionLabels.get(conditionId);
                // The colour from the passed-in state overrides the colour createConditionLine
                // took from the plugin's stored state.
                simpleLabel.getLabel().setForeground(this.getConditionForeground(conditionState));
            }
            holderHeightHasChanged = true;
        }

        // check if spyholder needs to resize
        if(holderHeightHasChanged) {
            this.conditionsControllerSpyPlugin.refreshSpyHolder();
        }
    }

    @Override
    public void conditionActionsStateChanged(int conditionId, ServerConditionChangeListener.ClientConditionState conditionState) {
    }
}
