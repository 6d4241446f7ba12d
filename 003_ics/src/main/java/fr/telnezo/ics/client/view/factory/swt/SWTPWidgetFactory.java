/*
 * Builds the SWT side of the client's widget set: each factory method turns a parent container, an
 * optional Property and a WidgetDescriptor into an SWT control tree and wraps it in the matching
 * SWT peer object. Parents are SWTPContainer wrappers whose Composite is unwrapped with a cast, so
 * every container passed in must be an SWTPContainer. Text fields, labels, combos, status and file
 * chooser widgets follow one sequence: count the grid columns needed, get a composite from
 * getParentComposite, add the prefix label, the main control and the suffix label in that order,
 * build the peer, record its column count, then let the private createPLock add a lock column when
 * the property is lockable. The static CURRENT_MODE of WidgetFactory is read at build time and
 * changes both the wrapping composites and the label kinds chosen. Layout work is delegated to the
 * SWTWidgetFactory singleton, and user-visible strings are resolved through the ConfigManager
 * singleton.
 */
package fr.telnezo.ics.client.view.factory.swt;

import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.control.plugin.ControllerPlugin;
import fr.telnezo.ics.client.control.plugin.setup.ControllerSetupPlugin;
import fr.telnezo.ics.client.view.admin.AdministratorLoginPeer;
import fr.telnezo.ics.client.view.admin.ControllerFilesGeneratorPeer;
import fr.telnezo.ics.client.view.admin.swt.SWTAdministratorLoginPeer;
import fr.telnezo.ics.client.view.admin.swt.SWTControllerFilesGeneratorPeer;
import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.factory.WidgetFactory;
import fr.telnezo.ics.client.view.magnifier.Magnifier;
import fr.telnezo.ics.client.view.pluginpeer.ControllerPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.setup.ControllerSetupPluginPeer;
import fr.telnezo.ics.client.view.util.timer.TimePublisher;
import fr.telnezo.ics.client.view.variable.ExpressionCapturePeer;
import fr.telnezo.ics.client.view.variable.swt.SWTExpressionCapturePeer;
import fr.telnezo.ics.client.view.widget.CButton;
import fr.telnezo.ics.client.view.widget.DirSelector;
import fr.telnezo.ics.client.view.widget.FileChooser;
import fr.telnezo.ics.client.view.widget.GraphicalMenuItemSwitcher;
import fr.telnezo.ics.client.view.widget.GraphicalSwitcher;
import fr.telnezo.ics.client.view.widget.NomadWindow;
import fr.telnezo.ics.client.view.widget.PChangingColorLabel;
import fr.telnezo.ics.client.view.widget.PCheck;
import fr.telnezo.ics.client.view.widget.PCombo;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.PFooter;
import fr.telnezo.ics.client.view.widget.PGroup;
import fr.telnezo.ics.client.view.widget.PImageButton;
import fr.telnezo.ics.client.view.widget.PLabel;
import fr.telnezo.ics.client.view.widget.PLock;
import fr.telnezo.ics.client.view.widget.PProgressBar;
import fr.telnezo.ics.client.view.widget.PProgressBarAndStartStopButton;
import fr.telnezo.ics.client.view.widget.PRadio;
import fr.telnezo.ics.client.view.widget.PSelector;
import fr.telnezo.ics.client.view.widget.PStatus;
import fr.telnezo.ics.client.view.widget.PText;
import fr.telnezo.ics.client.view.widget.PWidget;
import fr.telnezo.ics.client.view.widget.PushButton;
import fr.telnezo.ics.client.view.widget.SimpleCombo;
import fr.telnezo.ics.client.view.widget.SimpleImage;
import fr.telnezo.ics.client.view.widget.SimpleLabel;
import fr.telnezo.ics.client.view.widget.SimpleText;
import fr.telnezo.ics.client.view.widget.plot.PlotWidget;
import fr.telnezo.ics.client.view.widget.plot.PropertyPlotWidget;
import fr.telnezo.ics.client.view.widget.plot.launcher.PlotLauncherButton;
import fr.telnezo.ics.client.view.widget.plot.launcher.PlotLauncherExternImageButton;
import fr.telnezo.ics.client.view.widget.plot.launcher.PlotLauncherImageButton;
import fr.telnezo.ics.client.view.widget.plot.launcher.swt.SWTPlotLauncherButton;
import fr.telnezo.ics.client.view.widget.plot.launcher.swt.SWTPlotLauncherExternImageButton;
import fr.telnezo.ics.client.view.widget.plot.launcher.swt.SWTPlotLauncherImageButton;
import fr.telnezo.ics.client.view.widget.swt.SWTCButton;
import fr.telnezo.ics.client.view.widget.swt.SWTCProgressBar;
import fr.telnezo.ics.client.view.widget.swt.SWTDayLabel;
import fr.telnezo.ics.client.view.widget.swt.SWTDirSelector;
import fr.telnezo.ics.client.view.widget.swt.SWTFileChooser;
import fr.telnezo.ics.client.view.widget.swt.SWTGraphicalButtonSwitcher;
import fr.telnezo.ics.client.view.widget.swt.SWTGraphicalComboSwitcher;
import fr.telnezo.ics.client.view.widget.swt.SWTNomadWindow;
import fr.telnezo.ics.client.view.widget.swt.SWTPChangingColorLabel;
import fr.telnezo.ics.client.view.widget.swt.SWTPCheck;
import fr.telnezo.ics.client.view.widget.swt.SWTPCombo;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTPFooter;
import fr.telnezo.ics.client.view.widget.swt.SWTPGroup;
import fr.telnezo.ics.client.view.widget.swt.SWTPImageButton;
import fr.telnezo.ics.client.view.widget.swt.SWTPLabel;
import fr.telnezo.ics.client.view.widget.swt.SWTPLock;
import fr.telnezo.ics.client.view.widget.swt.SWTPProgressBar;
import fr.telnezo.ics.client.view.widget.swt.SWTPProgressBarAndStartStopButton;
import fr.telnezo.ics.client.view.widget.swt.SWTPPropertyCombo;
import fr.telnezo.ics.client.view.widget.swt.SWTPRadio;
import fr.telnezo.ics.client.view.widget.swt.SWTPSelector;
import fr.telnezo.ics.client.view.widget.swt.SWTPStatus;
import fr.telnezo.ics.client.view.widget.swt.SWTPText;
import fr.telnezo.ics.client.view.widget.swt.SWTPushButton;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleCombo;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleImage;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleLabel;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleText;
import fr.telnezo.ics.client.view.widget.swt.SWTTimeLabel;
import fr.telnezo.ics.client.view.widget.swt.SWTToolTipLabel;
import fr.telnezo.ics.common.Nomad;
import fr.telnezo.ics.core.command.CommandAction;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.ConfigManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;

/**
 * A partial implementation of a PWidgetFactory that creates SWT Widgets
 */
public class SWTPWidgetFactory extends PWidgetFactory {
    /**
     * Returns the shared factory held in the inherited instance field, creating an
     * SWTPWidgetFactory on the first call when the field is null. If the field already holds a
     * value, that value is returned as it is, with no check of its type.
     */
    public static PWidgetFactory getSWTInstance() {
        if (instance == null) {
            instance = new SWTPWidgetFactory();
        }

        return instance;
    }

    @Override
    public PContainer createPContainer(PContainer parent, int style) {
        // Creates a child composite inside the parent's composite, using the mapped border or
        // shadow style. It gets a one-column inner grid layout, and its default grid data is
        // changed to sit at the start horizontally and to take extra vertical space. Other
        // builders start from this container and then replace its layout or layout data.
        Composite composite = SWTWidgetFactory.getInstance().createComposite(((SWTPContainer) parent).getComposite(), getSWTStyle(style));
        composite.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayout(1));
        GridData gridData = SWTWidgetFactory.getInstance().getDefaultPWidgetCompositeGridData();
        gridData.horizontalAlignment = SWT.BEGINNING;
        gridData.grabExcessVerticalSpace = true;
        composite.setLayoutData(gridData);
        return new SWTPContainer(composite);
    }

    @Override
    public PContainer createSwitchableContainer(PContainer parent, int style) {
        // The grid layout set by createPContainer is replaced right after, so this container keeps
        // createPContainer's layout data but gets no margins and 4 pixel spacing in both
        // directions.
        PContainer container = createPContainer(parent, style);
        GridLayout gridLayout = SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1);
        gridLayout.horizontalSpacing = 4;
        gridLayout.verticalSpacing = 4;
        ((SWTPContainer) container).getComposite().setLayout(gridLayout);
        return container;
    }

    public PContainer convertToPContainer(Composite composite) {
        // A new SWTPContainer is made on every call, so two calls on the same composite give two
        // distinct wrappers over the one composite. createPLock and several builders depend on
        // this to pass a composite where a PContainer is needed.
        return new SWTPContainer(composite);
    }

    @Override
    public PGroup createPGroup(PContainer parent, int style, String title) {
        // The title is handed to SWTWidgetFactory as given. No layout data is set on the group
        // here.
        Group group = SWTWidgetFactory.getInstance().createGroup(((SWTPContainer) parent).getComposite(), getSWTStyle(style), title);
        return new SWTPGroup(group);
    }

    // maps the Nomad style codes 0..3 onto SWT style bits
    private int getSWTStyle(int nomadStyle) {
        // Any value outside 0 to 3, negatives included, falls through to SWT.NONE like 0 does; for
        // example 2 gives SHADOW_OUT and 7 gives NONE.
        if (nomadStyle == 0) return SWT.NONE;
        if (nomadStyle == 1) return SWT.BORDER;
        if (nomadStyle == 2) return SWT.SHADOW_OUT;
        if (nomadStyle == 3) return SWT.SHADOW_IN;
        return SWT.NONE;
    }

    /**
     * Adds a lock only when a property is given and reports itself lockable; otherwise nothing
     * changes. The lock is built in the given container, the composite's grid gets one more column
     * so the lock has its own cell, and the lock is then attached to the widget.
     */
    private void createPLock(PContainer container, PWidget widget, Composite composite, Property property) {
        if ((property != null) && property.isLockable()) {
            PLock lock = new SWTPLock(container, property);
            // The composite's layout must be a GridLayout or this cast fails. When
            // getParentComposite handed back the caller's own composite, the extra column is added
            // to that shared container, which moves every sibling that follows.
            GridLayout gridLayout = (GridLayout) composite.getLayout();
            gridLayout.numColumns++;
            widget.setLock(lock);
        }
    }

    @Override
    public PText createPText(PContainer parent, Property property, WidgetDescriptor widgetDescriptor, CommandBox commandBox) {
        // Starts with one column for the text field and adds one for a prefix and one for a
        // suffix, each only when non-null and non-empty; for example prefix "Speed" with an empty
        // suffix gives 2 columns.
        int nElements = 1;
        Label prefixLabel = null;
        Label suffixLabel = null;

        if ((widgetDescriptor.getPrefix() != null) && (!widgetDescriptor.getPrefix().equals(""))) {
            nElements++;
        }
        if ((widgetDescriptor.getSuffix() != null) && (!widgetDescriptor.getSuffix().equals(""))) {
            nElements++;
        }

        // In normal mode and outside a table this is the parent's own composite; otherwise it is a
        // new wrapper whose grid has nElements columns.
        Composite composite = getParentComposite(parent, nElements, widgetDescriptor.isInTableComposite());

        // The prefix label must be created before the text field, because a grid layout places
        // children in creation order and the prefix would otherwise land to the right of the
        // field.
        prefixLabel = createPrefixLabel(widgetDescriptor, composite);

        // Without a property the length defaults to 15 and the field is non-numeric. With one, all
        // four values come from the property.
        int maxLength = 15;
        int viewMaxLength = 15;
        boolean isNumeric = false;
        boolean maxLengthOnlyForGridData = false;
        if (property != null) {
            maxLength = property.getMaxLength();
            isNumeric = property.isNumeric();
            maxLengthOnlyForGridData = property.maxLengthOnlyForTextFieldSize();
            viewMaxLength = property.getViewMaxLength();
        }

        Text text;

        // The length passed to createText is chosen in order: 64 when the property restricts
        // maxLength to field sizing, else viewMaxLength when it differs from 15, else maxLength.
        // For example maxLength 8 with viewMaxLength 20 uses 20, while viewMaxLength 15 falls back
        // to 8, so 15 acts as the "not set" value.
        if (maxLengthOnlyForGridData) {
            text = SWTWidgetFactory.getInstance().createText(composite, "", 64, isNumeric);
        } else if (viewMaxLength != 15) {
            text = SWTWidgetFactory.getInstance().createText(composite, "", viewMaxLength, isNumeric);
        } else {
            text = SWTWidgetFactory.getInstance().createText(composite, "", maxLength, isNumeric);
        }
        // The layout width is always sized from maxLength and the numeric flag, not from the
        // length chosen above, so the created field and its grid cell can be sized from different
        // numbers.
        GridData gridData = SWTWidgetFactory.getInstance().getSizedGridData(text, maxLength, isNumeric);
        text.setLayoutData(gridData);

        // Span and alignment come from the descriptor and are applied to the text field's own grid
        // data before the parent composite is adjusted below.
        SWTWidgetFactory.getInstance().setControlSpanAndAlignment(gridData, text, widgetDescriptor.getHorizontalSpan(), widgetDescriptor.getHorizontalAlignment());

        // Alignment 0 centres and 1 right-aligns the parent composite when it carries GridData; any
        // other value leaves it untouched. When no wrapper was created, that parent is the caller's
        // composite, so its layout data changes for all its children.
        if (text.getParent().getLayoutData() instanceof GridData) switch (widgetDescriptor.getHorizontalAlignment()) {
            case WidgetDescriptor.CENTER:
                gridData = (GridData) text.getParent().getLayoutData();
                gridData.grabExcessHorizontalSpace = true;
                gridData.horizontalAlignment = GridData.CENTER;
                break;
            case WidgetDescriptor.RIGHT:
                gridData = (GridData) text.getParent().getLayoutData();
                gridData.horizontalAlignment = GridData.END;
                gridData.grabExcessHorizontalSpace = true;
                break;
        }

        // Created after the text field so it occupies the grid cell to its right. It uses the
        // descriptor's font like the prefix.
        if ((widgetDescriptor.getSuffix() != null) && (!widgetDescriptor.getSuffix().equals(""))) {
            suffixLabel = SWTWidgetFactory.getInstance().createLabel(composite, widgetDescriptor.getSuffix(), widgetDescriptor.getFontSize(), widgetDescriptor.getFontStyle());
            suffixLabel.setLayoutData(SWTWidgetFactory.getInstance().getLabelGridData());
        }

        // The peer receives the labels, which are null when the prefix or suffix was empty. The
        // column count is recorded before createPLock may add one more column for a lock.
        PText pText = new SWTPText(parent, property, composite, text, prefixLabel, suffixLabel, widgetDescriptor, commandBox);
        pText.setNumberOfColumns(nElements);
        // The lock container is a fresh wrapper over the same composite, so the lock becomes a
        // sibling of the text field in that grid.
        createPLock(convertToPContainer(composite), pText, composite, property);

        return pText;

    }

    @Override
    public PChangingColorLabel createPChangingColorLabel(PContainer parent, Property property, Property statusProperty, WidgetDescriptor widgetDescriptor, ControllerPlugin controllerPlugin) {
        int nElements = 1;
        Label prefixLabel = null;
        Label suffixLabel = null;

        // Here prefix and suffix count as soon as they are non-null, even when empty, while
        // createPrefixLabel only creates a label for a non-empty prefix.
        if (widgetDescriptor.getPrefix() != null) {
            nElements++;
        }
        if (widgetDescriptor.getSuffix() != null) {
            nElements++;
        }

        Composite composite = getParentComposite(parent, nElements, widgetDescriptor.isInTableComposite());

        // Inside a table the wrapper's layout data is replaced by a horizontally aligned version
        // of the grid data that getParentComposite set on it.
        if (widgetDescriptor.isInTableComposite()) {
            composite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontallyAlignedGridData((GridData) composite.getLayoutData(), widgetDescriptor.getHorizontalAlignment()));
        }

        prefixLabel = createPrefixLabel(widgetDescriptor, composite);

        // A missing property or a null property value both show as an empty string.
        String initialText = "";
        if (property != null) {
            initialText = property.getValue();
            if (initialText == null) initialText = "";
        }

        boolean isNumeric = false;
        int maxLength = 15;
        boolean maxLengthOnlyForGridData = false;
        if (property != null) {
            maxLength = property.getMaxLength();
            isNumeric = property.isNumeric();
        }
        // for comboBoxes, calculate max length for Labels
        // if one of the labels is not numeric we can't be numeric
        boolean atLeastOneNotNumeric = false;
        // Each label key is resolved through ConfigManager; the longest resolved text widens
        // maxLength, and a single non-numeric text clears the numeric flag. For example maxLength
        // 5 with labels resolving to "Open" and "Closed" gives maxLength 6 and isNumeric false.
        if (widgetDescriptor.getValuesAndLabels() != null) {
            for (String label : widgetDescriptor.getValuesAndLabels().values()) {
                if (ConfigManager.getInstance().getString(label).length() > maxLength) {
                    maxLength = ConfigManager.getInstance().getString(label).length();
                }
                if (!Nomad.isNumeric(ConfigManager.getInstance().getString(label))) {
                    atLeastOneNotNumeric = true;
                }
            }
        }
        // The label is numeric only when the property is numeric and every value label is numeric;
        // with no property it stays false.
        isNumeric = isNumeric && !atLeastOneNotNumeric;

        Label propertyLabel;
        // A right-aligned label is used for numeric values not asked to centre, or whenever RIGHT
        // is asked. Otherwise mode 3 gets a no-wrap label, centred when CENTER is asked, and any
        // other mode gets the standard label with the descriptor's alignment.
        if ((isNumeric && widgetDescriptor.getHorizontalAlignment() != WidgetDescriptor.CENTER) ||
                (widgetDescriptor.getHorizontalAlignment() == WidgetDescriptor.RIGHT)) {
            propertyLabel = SWTWidgetFactory.getInstance().createRightLabel(composite, initialText, widgetDescriptor.getFontSize(), widgetDescriptor.getFontStyle());
            SWTWidgetFactory.getInstance().setControlSpanAndAlignment(propertyLabel, 1, widgetDescriptor.getHorizontalAlignment());
        } else if (WidgetFactory.CURRENT_MODE == 3) {
            propertyLabel = SWTWidgetFactory.getInstance().createNoWrapLabel(composite, initialText, widgetDescriptor.getFontSize(), widgetDescriptor.getFontStyle(), widgetDescriptor.getHorizontalAlignment());
            if (widgetDescriptor.getHorizontalAlignment() == WidgetDescriptor.CENTER)
                propertyLabel.setAlignment(SWT.CENTER);
        } else {
            propertyLabel = SWTWidgetFactory.getInstance().createLabel(composite, initialText, widgetDescriptor.getFontSize(), widgetDescriptor.getFontStyle(), widgetDescriptor.getHorizontalAlignment());
        }
        // Relies on the label creators having already set GridData on the label; other layout data
        // would fail this cast.
        GridData gridData = (GridData) propertyLabel.getLayoutData();
        gridData.verticalAlignment = GridData.CENTER;

        // A non-null suffix gets a label even when it is empty, which matches the column counted
        // above.
        if (widgetDescriptor.getSuffix() != null) {
            suffixLabel = SWTWidgetFactory.getInstance().createLabel(composite, widgetDescriptor.getSuffix(), widgetDescriptor.getFontSize(), widgetDescriptor.getFontStyle());
            suffixLabel.setLayoutData(SWTWidgetFactory.getInstance().getLabelGridData());
        }

        // The peer receives the widened maxLength and the combined numeric flag worked out above.
        SWTPChangingColorLabel pchangingColorLabel = new SWTPChangingColorLabel(parent, property, statusProperty, composite, propertyLabel, prefixLabel, suffixLabel, widgetDescriptor, controllerPlugin, maxLength, isNumeric);
        pchangingColorLabel.setNumberOfColumns(nElements);
        return pchangingColorLabel;

    }

    @Override
    public PLabel createPLabel(PContainer parent, Property property, WidgetDescriptor widgetDescriptor, ControllerPluginPeer controllerPluginPeer) {
        int nElements = 1;
        Label prefixLabel = null;

        // The prefix must be non-null here, since equals is called on it directly.
        if (!widgetDescriptor.getPrefix().equals("")) {
            nElements++;
        }

        Composite composite = getParentComposite(parent, nElements, widgetDescriptor.isInTableComposite());

        // As in createPChangingColorLabel, a table wrapper's grid data is replaced by a
        // horizontally aligned copy.
        if (widgetDescriptor.isInTableComposite()) {
            composite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontallyAlignedGridData((GridData) composite.getLayoutData(), widgetDescriptor.getHorizontalAlignment()));
        }

        prefixLabel = createPrefixLabel(widgetDescriptor, composite);

        String initialText = "";
        if (property != null) {
            initialText = property.getValue();
            if (initialText == null) initialText = "";
        }

        int maxLength = 15;
        boolean isNumeric = false;
        boolean maxLengthOnlyForGridData = false;
        if (property != null) {
            maxLength = property.getMaxLength();
            isNumeric = property.isNumeric();
        }
        // for comboBoxes, calculate max length for Labels
        // if one of the labels is not numeric we can't be numeric
        boolean atLeastOneNotNumeric = false;
        if (widgetDescriptor.getValuesAndLabels() != null) {
            for (String label : widgetDescriptor.getValuesAndLabels().values()) {
                if (ConfigManager.getInstance().getString(label).length() > maxLength) {
                    maxLength = ConfigManager.getInstance().getString(label).length();
                }
                if (!Nomad.isNumeric(ConfigManager.getInstance().getString(label))) {
                    atLeastOneNotNumeric = true;
                }
            }
        }
        isNumeric = isNumeric && !atLeastOneNotNumeric;

        Label propertyLabel;
        // Right-aligned for numeric values not asked to centre or whenever RIGHT is asked.
        // Otherwise the standard label is used only outside mode 3 and when not centred; mode 3 or
        // a CENTER request gets a centred label, so in mode 3 a left-aligned non-numeric value is
        // still centred.
        if ((isNumeric && widgetDescriptor.getHorizontalAlignment() != WidgetDescriptor.CENTER) ||
                (widgetDescriptor.getHorizontalAlignment() == WidgetDescriptor.RIGHT)) {
            propertyLabel = SWTWidgetFactory.getInstance().createRightLabel(composite, initialText, widgetDescriptor.getFontSize(), widgetDescriptor.getFontStyle());
        } else if (WidgetFactory.CURRENT_MODE != 3 && (widgetDescriptor.getHorizontalAlignment() != WidgetDescriptor.CENTER)) {
            propertyLabel = SWTWidgetFactory.getInstance().createLabel(composite, initialText, widgetDescriptor.getFontSize(), widgetDescriptor.getFontStyle(), widgetDescriptor.getHorizontalAlignment());
        } else {
            propertyLabel = SWTWidgetFactory.getInstance().createCenteredLabel(composite, initialText, widgetDescriptor.getFontSize(), widgetDescriptor.getFontStyle());
        }
        SWTPLabel pLabel = new SWTPLabel(parent, property, composite, propertyLabel, prefixLabel, widgetDescriptor, controllerPluginPeer, maxLength, isNumeric);
        // With a prefix, span and alignment go on the composite holding prefix and value, so both
        // move as one. Without a prefix they go on the value label alone. When no wrapper was
        // made, the composite is the caller's container, so its own grid data is what changes.
        if (prefixLabel != null) {
            if (composite.getLayoutData() instanceof GridData) {
                GridData gridData = (GridData) composite.getLayoutData();
                SWTWidgetFactory.getInstance().setControlSpanAndAlignment(gridData, composite, widgetDescriptor.getHorizontalSpan(), widgetDescriptor.getHorizontalAlignment());
            }
        } else {
            GridData gridData = (GridData) propertyLabel.getLayoutData();
            SWTWidgetFactory.getInstance().setControlSpanAndAlignment(gridData, propertyLabel, widgetDescriptor.getHorizontalSpan(), widgetDescriptor.getHorizontalAlignment());
        }
        // Runs the peer's property-change handling once at creation, so the label shows the
        // current property state before any change arrives.
        if (property != null) {
            pLabel.propertyChanged(property);
        }
        pLabel.setNumberOfColumns(nElements);
        return pLabel;

    }

    @Override
    public PCombo createPCombo(PContainer parent, Property property, WidgetDescriptor widgetDescriptor) {
        int nElements = 1;
        Label prefixLabel = null;
        Label suffixLabel = null;

        // Prefix and suffix must be non-null here, since equals is called on them directly.
        if (!widgetDescriptor.getPrefix().equals("")) {
            nElements++;
        }
        if (!widgetDescriptor.getSuffix().equals("")) {
            nElements++;
        }

        Composite composite = getParentComposite(parent, nElements, widgetDescriptor.isInTableComposite());
        prefixLabel = createPrefixLabel(widgetDescriptor, composite);

        // The combo gets fresh default grid data, vertically centred, and the descriptor's span
        // and alignment are applied to it.
        Combo propertyCombo = SWTWidgetFactory.getInstance().createCombo(composite, widgetDescriptor.getFontSize(), widgetDescriptor.getFontStyle());
        GridData gridData = SWTWidgetFactory.getInstance().getDefaultPWidgetCompositeGridData();
        gridData.verticalAlignment = GridData.CENTER;
        propertyCombo.setLayoutData(gridData);
        SWTWidgetFactory.getInstance().setControlSpanAndAlignment(gridData, propertyCombo, widgetDescriptor.getHorizontalSpan(), widgetDescriptor.getHorizontalAlignment());
        // In a table the combo's parent is the wrapper from getParentComposite, and its default
        // grid data is replaced by horizontal grid data.
        if (widgetDescriptor.isInTableComposite()) {
            propertyCombo.getParent().setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
        }

        if (!widgetDescriptor.getSuffix().equals("")) {
            suffixLabel = SWTWidgetFactory.getInstance().createLabel(composite, widgetDescriptor.getSuffix());
            suffixLabel.setLayoutData(SWTWidgetFactory.getInstance().getLabelGridData());
        }

        SWTPCombo swtPCombo = new SWTPCombo(parent, property, composite, propertyCombo, prefixLabel, suffixLabel, widgetDescriptor);
        swtPCombo.setNumberOfColumns(nElements);
        if (widgetDescriptor.getValuesAndLabels() != null) {
            // When sorting on labels, the descriptor's own map is overwritten so each value maps
            // to its resolved text rather than its label key. The change stays in the descriptor,
            // so a later call with the same descriptor starts from resolved texts.
            if (widgetDescriptor.sortOnLabels()) {
                // The loop walks a copy of the map so that the original can be written during the
                // iteration.
                Iterator<Map.Entry<String, String>> it = new HashMap<String, String>(widgetDescriptor.getValuesAndLabels()).entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> entry = it.next();
                    widgetDescriptor.getValuesAndLabels().put(entry.getKey(), ConfigManager.getInstance().getString(entry.getValue()));
                }
                // Entries are added in the order given by Nomad.sortByValue on the resolved texts,
                // so the drop-down lists entries by their displayed labels.
                Map sortedValuesMap = Nomad.sortByValue(widgetDescriptor.getValuesAndLabels());
                Iterator it2 = sortedValuesMap.entrySet().iterator();
                while (it2.hasNext()) {
                    Map.Entry entry = (Map.Entry) it2.next();
                    swtPCombo.addSelection((String) entry.getKey(), ConfigManager.getInstance().getString((String) entry.getValue()));
                }

            } else {
                // Without sorting, entries are added in the map's own iteration order, and each
                // label key is resolved as it is added.
                Iterator it = widgetDescriptor.getValuesAndLabels().entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    swtPCombo.addSelection((String) entry.getKey(), ConfigManager.getInstance().getString((String) entry.getValue()));
                }
            }
        }

        // The lock is added after all entries are in, and may add a column to the combo's
        // composite.
        createPLock(convertToPContainer(composite), swtPCombo, composite, property);

        return swtPCombo;
    }

    @Override
    public PRadio createPRadio(PContainer parent, Property property, WidgetDescriptor widgetDescriptor) {
        int nElements = 1;
        Label prefixLabel = null;
        Label suffixLabel = null;

        if (!widgetDescriptor.getPrefix().equals("")) {
            nElements++;
        }
        if (!widgetDescriptor.getSuffix().equals("")) {
            nElements++;
        }

        // The radio widget does not use getParentComposite: prefix, radio group and suffix are all
        // placed straight into the parent's grid, whatever the mode or table setting.
        Composite composite = ((SWTPContainer) parent).getComposite();

        prefixLabel = createPrefixLabel(widgetDescriptor, composite);

        Composite radioComposite = SWTWidgetFactory.getInstance().createComposite(composite, SWT.NONE);

        radioComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
        // Without horizontal grab the group keeps a no-grab cell; with it, default grid data is
        // used, vertically centred and taking extra vertical space.
        GridData gridData = SWTWidgetFactory.getInstance().getNoGrabGridData();
        if (widgetDescriptor.grabHorizontal()) {
            gridData = SWTWidgetFactory.getInstance().getGridData();
            gridData.verticalAlignment = SWT.CENTER;
            gridData.grabExcessVerticalSpace = true;
        }

        radioComposite.setLayoutData(gridData);
        // Stores an Integer 0 on the radio composite under the key "radioButtonCount".
        radioComposite.setData("radioButtonCount", 0);

        SWTWidgetFactory.getInstance().setControlSpanAndAlignment(gridData, radioComposite, widgetDescriptor.getHorizontalSpan(), widgetDescriptor.getHorizontalAlignment());
        // Since the radio composite's parent is the caller's container, this replaces that
        // container's own layout data inside a table.
        if (widgetDescriptor.isInTableComposite()) {
            radioComposite.getParent().setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
        }

        if (!widgetDescriptor.getSuffix().equals("")) {
            suffixLabel = SWTWidgetFactory.getInstance().createLabel(composite, widgetDescriptor.getSuffix());
            suffixLabel.setLayoutData(SWTWidgetFactory.getInstance().getLabelGridData());
        }

        SWTPRadio swtPRadio = new SWTPRadio(parent, property, composite, radioComposite, prefixLabel, suffixLabel, widgetDescriptor);
        // Orientation is set before any entry is added, and entries follow the map's iteration
        // order with each label key resolved.
        swtPRadio.setVertical(widgetDescriptor.isVertical());
        swtPRadio.setNumberOfColumns(nElements);

        if (widgetDescriptor.getValuesAndLabels() != null) {
            Iterator it = widgetDescriptor.getValuesAndLabels().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                swtPRadio.addSelection((String) entry.getKey(), ConfigManager.getInstance().getString((String) entry.getValue()));
            }
        }

        // A lockable property adds a column to the caller's container here, because no wrapper
        // composite exists.
        createPLock(convertToPContainer(composite), swtPRadio, composite, property);

        return swtPRadio;
    }

    @Override
    public PCheck createPCheck(PContainer parent, Property property, WidgetDescriptor widgetDescriptor) {
        // Only a suffix is counted; no prefix label is created for a check box.
        int nElements = 1;
        Label suffixLabel = null;

        if (!widgetDescriptor.getSuffix().equals("")) {
            nElements++;
        }

        Composite composite = getParentComposite(parent, nElements, widgetDescriptor.isInTableComposite());

        Button check = SWTWidgetFactory.getInstance().createCheck(composite, widgetDescriptor);
        // In a table, span and alignment are applied to the wrapper composite after its grid data
        // is re-aligned; outside a table they go on the check button.
        if (widgetDescriptor.isInTableComposite()) {
            composite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontallyAlignedGridData((GridData) composite.getLayoutData(), widgetDescriptor.getHorizontalAlignment()));
            SWTWidgetFactory.getInstance().setControlSpanAndAlignment(composite, widgetDescriptor.getHorizontalSpan(), widgetDescriptor.getHorizontalAlignment());
        } else {
            SWTWidgetFactory.getInstance().setControlSpanAndAlignment(check, widgetDescriptor.getHorizontalSpan(), widgetDescriptor.getHorizontalAlignment());
        }

        if (!widgetDescriptor.getSuffix().equals("")) {
            suffixLabel = SWTWidgetFactory.getInstance().createLabel(composite, widgetDescriptor.getSuffix());
            suffixLabel.setLayoutData(SWTWidgetFactory.getInstance().getLabelGridData());
        }

        SWTPCheck pCheck = new SWTPCheck(parent, property, widgetDescriptor, composite, check, suffixLabel);
        // The descriptor's checkbox values must hold at least two entries: index 0 is the value
        // for checked and index 1 for unchecked.
        pCheck.setCheckedValue(widgetDescriptor.getCheckBoxValues()[0]);
        pCheck.setUncheckedValue(widgetDescriptor.getCheckBoxValues()[1]);
        pCheck.setNumberOfColumns(nElements);

        createPLock(convertToPContainer(composite), pCheck, composite, property);

        return pCheck;

    }

    @Override
    public CButton createCButton(ControllerPlugin controllerPlugin, PContainer parent, CommandAction commandAction, WidgetDescriptor widgetDescriptor) {
        // Prefix and suffix keys are resolved into the button's start and stop captions.
        String startText = ConfigManager.getInstance().getString(widgetDescriptor.getPrefix());
        String stopText = ConfigManager.getInstance().getString(widgetDescriptor.getSuffix());
        Composite composite = ((SWTPContainer) parent).getComposite();
        // With no start caption, the command name with its first letter upper-cased is used, so
        // "count" becomes "Count"; the command name must then be non-empty or the substring call
        // throws. An empty stop caption reuses the start caption.
        if (startText.equals("")) {
            startText = commandAction.getCommandName().substring(0, 1).toUpperCase() + commandAction.getCommandName().substring(1);
        }
        if (stopText.equals("")) {
            stopText = startText;
        }

        // The toggle button is placed straight in the parent's composite, with no wrapper and no
        // lock handling.
        Button button = SWTWidgetFactory.getInstance().createToggleButton(composite, startText);
        button.setLayoutData(SWTWidgetFactory.getInstance().getButtonGridData());

        return new SWTCButton(controllerPlugin, parent, commandAction, composite, button, widgetDescriptor.getKey(), startText, stopText);
    }

    /**
     * Builds a wrapper composite in the parent's grid with default grid data centred vertically,
     * then puts a horizontally filling progress bar in it.
     */
    public SWTCProgressBar createCProgressBar(PContainer parent, CommandAction commandAction) {
        Composite composite = SWTWidgetFactory.getInstance().createComposite(((SWTPContainer) parent).getComposite(), SWT.NONE);
        composite.setLayout(SWTWidgetFactory.getInstance().getGridLayout());
        GridData gridData = SWTWidgetFactory.getInstance().getGridData();
        gridData.verticalAlignment = GridData.CENTER;
        composite.setLayoutData(gridData);
        // The wrapper copies the parent's current background; later background changes on the
        // parent are not copied.
        composite.setBackground(((SWTPContainer) parent).getComposite().getBackground());

        ProgressBar progressBar = SWTWidgetFactory.getInstance().createProgressBar(composite, SWT.NONE);
        progressBar.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
        return new SWTCProgressBar(parent, commandAction, composite, progressBar);
    }

    @Override
    public PProgressBarAndStartStopButton createPProgressBarAndStartStopButton(PContainer parent, CommandAction commandAction, CommandAction pauseCommandAction, CommandAction continueCommandAction, ControllerSetupPluginPeer controllerSetupPluginPeer) {
        return new SWTPProgressBarAndStartStopButton(parent, commandAction, pauseCommandAction, continueCommandAction, controllerSetupPluginPeer);
    }

    @Override
    public PropertyPlotWidget createPropertyPlotWidget(String key, PContainer parent, List plotDatas, String title, String xAxisTitleKey, String yAxisTitleKey, Property titleProperty, Property xAxisTitleProperty, Property yAxisTitleProperty, Property numorProperty) {
        return new PropertyPlotWidget(key, parent, plotDatas, title, xAxisTitleKey, yAxisTitleKey, titleProperty, xAxisTitleProperty, yAxisTitleProperty, numorProperty);
    }

    @Override
    public PlotWidget createPlotWidget(PContainer parent, List plotDatas, String title, String xAxisTitleKey, String yAxisTitleKey, Property titleProperty, Property xAxisTitleProperty, Property yAxisTitleProperty, Property numorProperty) {
        // The plot key is taken from the first entry, so the list must be non-empty and its first
        // element a PlotData.
        return new PlotWidget(((PlotData) plotDatas.get(0)).getKey(), parent, plotDatas, title, xAxisTitleKey, yAxisTitleKey, titleProperty, xAxisTitleProperty, yAxisTitleProperty, numorProperty);
    }

    @Override
    public PlotLauncherImageButton createPlotLauncherImageButton(PContainer parent, List<PlotData> plotDatas, String title, int width, int height, String xAxisTitleKey, String yAxisTitleKey, Property titleProperty, Property xAxisTitleProperty, Property yAxisTitleProperty, Property numorProperty, boolean multipleYAxis) {
        // A height of 0 is replaced by the configured "defaultPlotImageHeight"; any other value,
        // negatives included, is passed through.
        if (height == 0) height = ConfigManager.getInstance().getInt("defaultPlotImageHeight");
        return new SWTPlotLauncherImageButton(parent, height, plotDatas, title, xAxisTitleKey, yAxisTitleKey, titleProperty, xAxisTitleProperty, yAxisTitleProperty, numorProperty, multipleYAxis);
    }

    @Override
    public PlotLauncherExternImageButton createPlotLauncherExternImageButton(PContainer parent, List<PlotData> plotDatas, String title, int width, int height, String xAxisTitleKey, String yAxisTitleKey, Property titleProperty, Property xAxisTitleProperty, Property yAxisTitleProperty, Property numorProperty, boolean multipleYAxis) {
        if (height == 0) height = ConfigManager.getInstance().getInt("defaultPlotImageHeight");
        return new SWTPlotLauncherExternImageButton(parent, height, plotDatas, title, xAxisTitleKey, yAxisTitleKey, titleProperty, xAxisTitleProperty, yAxisTitleProperty, numorProperty, multipleYAxis);
    }

    @Override
    public PlotLauncherButton createPlotLauncherButton(PContainer parent, int height, List plotDatas, String titleKey, String xAxisTitleKey, String yAxisTitleKey, Property titleProperty, Property xAxisTitleProperty, Property yAxisTitleProperty, Property numorProperty, boolean multipleYAxis) {
        // The launcher is built on a new wrapper over the parent's composite rather than on the
        // parent itself.
        Composite composite = ((SWTPContainer) parent).getComposite();
        return new SWTPlotLauncherButton(convertToPContainer(composite), height, plotDatas, titleKey, xAxisTitleKey, yAxisTitleKey, titleProperty, xAxisTitleProperty, yAxisTitleProperty, numorProperty, multipleYAxis);
    }

    @Override
    public NomadWindow createNomadWindow(String windowTitle) {
        return new SWTNomadWindow(windowTitle);
    }

    @Override
    public GraphicalSwitcher createGraphicalSwitcher(PContainer parent, WidgetDescriptor widgetDescriptor, ControllerPluginPeer controllerPluginPeer) {
        // The switcher type is compared case-sensitively against "combo", "button" and "menuItem";
        // the type must be non-null.
        if (widgetDescriptor.getSwitcherType().equals("combo")) {
            return new SWTGraphicalComboSwitcher(parent, controllerPluginPeer, widgetDescriptor);
        } else if (widgetDescriptor.getSwitcherType().equals("button")) {
            return new SWTGraphicalButtonSwitcher(parent, controllerPluginPeer, widgetDescriptor);
        } else if (widgetDescriptor.getSwitcherType().equals("menuItem")) {
            return new GraphicalMenuItemSwitcher(parent, controllerPluginPeer, widgetDescriptor);
        }
        // Any other type yields null, so callers must check the result.
        return null;
    }

    @Override
    public PImageButton createPImageButton(PContainer parent, Property property, WidgetDescriptor widgetDescriptor) {
        // The button and the lock each receive their own wrapper over the same parent composite.
        Composite composite = ((SWTPContainer) parent).getComposite();
        PImageButton pImageButton = new SWTPImageButton(convertToPContainer(composite), property, widgetDescriptor);
        createPLock(convertToPContainer(composite), pImageButton, composite, property);
        return pImageButton;
    }

    @Override
    public SimpleLabel createSimpleLabel(PContainer parent, String prefixKey, int fontSize, String fontStyle, int horizontalSpan, int horizontalAlignment) {
        Composite composite = ((SWTPContainer) parent).getComposite();
        Label simpleLabel = SWTWidgetFactory.getInstance().createLabel(composite, prefixKey, fontSize, fontStyle);
        SWTWidgetFactory.getInstance().setControlSpanAndAlignment(simpleLabel, horizontalSpan, horizontalAlignment);

        return new SWTSimpleLabel(parent, composite, simpleLabel, fontSize);
    }

    @Override
    public SimpleLabel createSimpleLabel(PContainer parent, String prefixKey, int fontSize, String fontStyle) {
        // Short overloads delegate with span 1 and alignment -1; the two-argument form also uses
        // the standard font height and the "STANDARD" style.
        return createSimpleLabel(parent, prefixKey, fontSize, fontStyle, 1, -1);
    }

    @Override
    public SimpleLabel createSimpleLabel(PContainer container, String prefix) {
        return createSimpleLabel(container, prefix, FontFactory.standardFontDataHeight, "STANDARD", 1, -1);
    }

    @Override
    public SimpleCombo createSimpleCombo(PContainer parent, int fontSize, String fontStyle, int horizontalSpan, int horizontalAlignment) {
        // No layout data is set on the combo here.
        Composite composite = ((SWTPContainer) parent).getComposite();
        Combo combo = SWTWidgetFactory.getInstance().createCombo(composite, fontSize, fontStyle);
        SimpleCombo simpleCombo = new SWTSimpleCombo(parent, combo, fontSize);
        return simpleCombo;
    }

    @Override
    public SimpleCombo createSimpleCombo(PContainer parent) {
        return createSimpleCombo(parent, FontFactory.standardFontDataHeight, "STANDARD", 1, -1);
    }

    @Override
    public SimpleLabel createSimpleVerticalLabel(PContainer parent, String prefixKey, int fontSize, String fontStyle) {
        Composite composite = ((SWTPContainer) parent).getComposite();
        // Unlike createSimpleLabel, no span or alignment is applied to the vertical label.
        Label simpleLabel = SWTWidgetFactory.getInstance().createVerticalLabel(composite, prefixKey, fontSize, fontStyle);

        return new SWTSimpleLabel(parent, composite, simpleLabel, fontSize);
    }

    @Override
    public SimpleText createSimpleText(PContainer parent, String prefixKey, int maxLength, boolean isNumeric) {
        Composite composite = ((SWTPContainer) parent).getComposite();
        // The key is passed as the initial text argument, and the cell is sized from maxLength and
        // the numeric flag.
        Text simpleText = SWTWidgetFactory.getInstance().createText(composite, prefixKey, maxLength, isNumeric);
        simpleText.setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(simpleText, maxLength, isNumeric));

        return new SWTSimpleText(parent, composite, simpleText);
    }

    @Override
    public SimpleImage createSimpleImage(PContainer parent, String imageVariableName, int height) {
        // Asks for a one-column composite outside a table, so a wrapper is only made in mode 3;
        // otherwise the image sits in the parent's composite.
        Composite composite = getParentComposite(parent, 1, false);

        SimpleImage simpleImage = new SWTSimpleImage(convertToPContainer(composite), imageVariableName, height, false);

        return simpleImage;
    }

    @Override
    public SimpleImage createSimpleImageForSpy(PContainer imageContainer, String imageName, int imageHeight) {
        // Uses the given container directly, with no wrapper in any mode.
        SimpleImage simpleImage = new SWTSimpleImage(imageContainer, imageName, imageHeight, false);

        return simpleImage;
    }

    @Override
    public PushButton createPushButton(PContainer parent, String prefixKey, int maxLength) {
        Composite composite = ((SWTPContainer) parent).getComposite();
        // The button's cell is sized from maxLength with the numeric flag set to true.
        Button simpleButton = SWTWidgetFactory.getInstance().createPushButton(composite, prefixKey);
        simpleButton.setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(simpleButton, maxLength, true));
        return new SWTPushButton(parent, composite, simpleButton);
    }

    @Override
    public PStatus createPStatus(PContainer parent, Property property, WidgetDescriptor widgetDescriptor) {
        int nElements = 1;
        Label prefixLabel = null;
        Label suffixLabel = null;

        if (!widgetDescriptor.getPrefix().equals("")) {
            nElements++;
        }
        if (!widgetDescriptor.getSuffix().equals("")) {
            nElements++;
        }

        Composite composite = getParentComposite(parent, nElements, widgetDescriptor.isInTableComposite());

        prefixLabel = createPrefixLabel(widgetDescriptor, composite);

        // A separate one-column composite with horizontal grid data holds the status content; the
        // peer receives it rather than the outer composite. No lock is added for status widgets.
        Composite statusComposite = SWTWidgetFactory.getInstance().createComposite(composite, SWT.NONE);
        statusComposite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
        statusComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));

        if (!widgetDescriptor.getSuffix().equals("")) {
            suffixLabel = SWTWidgetFactory.getInstance().createLabel(composite, widgetDescriptor.getSuffix());
            suffixLabel.setLayoutData(SWTWidgetFactory.getInstance().getLabelGridData());
        }

        SWTPStatus pStatus = new SWTPStatus(parent, property, prefixLabel, statusComposite, suffixLabel, widgetDescriptor);
        pStatus.setNumberOfColumns(nElements);

        return pStatus;
    }

    @Override
    public PFooter createPFooter(PContainer parent, ControllerSetupPlugin controller) {
        // parent is ignored here
        return new SWTPFooter(controller);
    }

    @Override
    public PLock createPLock(PContainer parent, Property property) {
        // Unlike the private overload, this creates a lock without checking lockability and does
        // not change any column count.
        return new SWTPLock(parent, property);
    }

    @Override
    public PContainer createPPositionnableContainer(PContainer container, int style, int x, int y, int width, int height) {
        // createPContainer already set a one-column inner grid layout, and it is set again here.
        // Its grid data is replaced below by FormData, so the parent container must use a
        // FormLayout, as made by createPFormContainer.
        SWTPContainer newContainer = (SWTPContainer) createPContainer(container, style);
        newContainer.getComposite().setLayout(SWTWidgetFactory.getInstance().getInsideGridLayout(1));

        // The container is placed x pixels from the left edge and y pixels from the top edge.
        // Width and height are set only when positive, so 0 keeps the computed size; for example
        // (10, 20, 0, 50) places it at 10,20 with the default width and a height of 50.
        FormData formData = new FormData();
        formData.left = new FormAttachment(0, x);
        formData.top = new FormAttachment(0, y);
        if (width > 0) formData.width = width;
        if (height > 0) formData.height = height;
        newContainer.getComposite().setLayoutData(formData);

        // The new composite is the parent's last child, and moving it above the first child makes
        // it first in drawing order, so it paints over earlier siblings. With children A, B and
        // the new C the order becomes C, A, B. The parent always has at least the new child, so
        // index 0 exists.
        newContainer.getComposite().moveAbove(((SWTPContainer) container).getComposite().getChildren()[0]);

        return newContainer;
    }

    @Override
    public PContainer createPFormContainer(PContainer container, int style) {
        // The new container switches to a FormLayout and gets plain default grid data, replacing
        // the adjustments made by createPContainer.
        SWTPContainer newContainer = (SWTPContainer) createPContainer(container, style);
        newContainer.getComposite().setLayout(new FormLayout());
        newContainer.getComposite().setLayoutData(SWTWidgetFactory.getInstance().getDefaultPWidgetCompositeGridData());

        // The parent's layout must be a GridLayout; it is replaced by a no-margins grid layout
        // with the same number of columns, which changes spacing for every child of that parent.
        newContainer.getComposite().getParent().setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(((GridLayout) newContainer.getComposite().getParent().getLayout()).numColumns));
        return newContainer;
    }

    @Override
    public PProgressBar createPProgress(PContainer parent, Property property, WidgetDescriptor widgetDescriptor) {
        Composite composite = ((SWTPContainer) parent).getComposite();
        return new SWTPProgressBar(parent, property, composite, widgetDescriptor);
    }

    @Override
    public SimpleLabel createTime(PContainer parent, WidgetDescriptor widgetDescriptor) {
        Composite composite = ((SWTPContainer) parent).getComposite();
        // The label starts with the current time as hours and minutes from TimePublisher.
        Label simpleLabel = SWTWidgetFactory.getInstance().createLabel(composite, TimePublisher.getInstance().getActualTimeAsHHMM(), widgetDescriptor.getFontSize(), widgetDescriptor.getFontStyle(), widgetDescriptor.getHorizontalAlignment());
        return new SWTTimeLabel(parent, composite, simpleLabel, widgetDescriptor.getFontSize());
    }

    @Override
    public SimpleLabel createDay(PContainer parent, int fontSize, String fontStyle, int horizontalAlignment) {
        Composite composite = ((SWTPContainer) parent).getComposite();
        // The label starts with the current day and date from TimePublisher.
        Label simpleLabel = SWTWidgetFactory.getInstance().createLabel(composite, TimePublisher.getInstance().getActualDayAndDate(), fontSize, fontStyle, horizontalAlignment);
        return new SWTDayLabel(parent, composite, simpleLabel, fontSize);
    }

    @Override
    public SimpleLabel createToolTipLabel(PContainer parent, String propertyKey, String message, int fontSize, String fontStyle) {
        Composite composite = ((SWTPContainer) parent).getComposite();
        // The property key becomes the label text as it is, and the message goes to the tool-tip
        // peer.
        Label simpleLabel = SWTWidgetFactory.getInstance().createLabel(composite, propertyKey, fontSize, fontStyle);
        return new SWTToolTipLabel(parent, composite, simpleLabel, message, fontSize);
    }

    @Override
    public PContainer createLineContainerInRowLayout(PContainer parent, int style, boolean isCommandPlugin) {
        Composite composite = SWTWidgetFactory.getInstance().createComposite(((SWTPContainer) parent).getComposite(), getSWTStyle(style));

        composite.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayout(1));
        // RowData is set, so the parent composite must use a RowLayout. A width is fixed only for
        // command plugins, scaled by Magnifier; otherwise the row keeps its computed width.
        RowData rowData = new RowData();
        if (isCommandPlugin) {
            rowData.width = Magnifier.getScaledValue(616);
        }
        composite.setLayoutData(rowData);
        return new SWTPContainer(composite);
    }

    @Override
    public PContainer createLineContainerInGridLayout(PContainer parent, int style) {
        Composite composite = SWTWidgetFactory.getInstance().createComposite(((SWTPContainer) parent).getComposite(), getSWTStyle(style));
        GridLayout gridLayout = SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1);
        gridLayout.horizontalSpacing = 4;
        gridLayout.verticalSpacing = 4;
        composite.setLayout(gridLayout);
        // Default grid data is changed so the line does not take extra width and sits at the top
        // of its cell.
        GridData gridData = SWTWidgetFactory.getInstance().getGridData();
        gridData.grabExcessHorizontalSpace = false;
        gridData.verticalAlignment = SWT.BEGINNING;
        composite.setLayoutData(gridData);
        return new SWTPContainer(composite);
    }

    public Composite getParentComposite(PContainer container, int nElements, boolean inTableComposite) {
        // Mode 3 is read from WidgetFactory.CURRENT_MODE at call time, not stored.
        boolean inSpy = WidgetFactory.CURRENT_MODE == 3;

        // Outside a table and outside mode 3 the caller's own composite is returned, so any later
        // change to its layout data or column count by the caller affects the shared container.
        if (!inTableComposite && !inSpy) {
            return ((SWTPContainer) container).getComposite();
        } else {
            Composite composite = SWTWidgetFactory.getInstance().createComposite(((SWTPContainer) container).getComposite(), SWT.NONE);

            // Otherwise a wrapper is made with one grid column per element; for example a table
            // widget with prefix and suffix gets 3 columns with 4 pixel spacing, and the same
            // widget in mode 3 gets 2 pixel spacing.
            GridLayout gridLayout = SWTWidgetFactory.getInstance().getNoMarginsGridLayout(nElements);
            if (inSpy) {
                gridLayout.horizontalSpacing = 2;
            } else {
                gridLayout.horizontalSpacing = 4;
            }
            composite.setLayout(gridLayout);
            composite.setLayoutData(SWTWidgetFactory.getInstance().getDefaultPWidgetCompositeGridData());
            return composite;
        }
    }

    @Override
    public AdministratorLoginPeer getAdministratorLoginPeer() {
        return new SWTAdministratorLoginPeer();
    }

    @Override
    public PCombo createPPropertyCombo(PContainer parent, ControllerPlugin plugin, String role, Property property, WidgetDescriptor widgetDescriptor) {
        int nElements = 1;
        Label prefixLabel = null;
        Label suffixLabel = null;

        // Prefix and suffix must be non-null here; each non-empty one adds a column.
        if (!widgetDescriptor.getPrefix().equals("")) {
            nElements++;
        }
        if (!widgetDescriptor.getSuffix().equals("")) {
            nElements++;
        }

        Composite composite = getParentComposite(parent, nElements, widgetDescriptor.isInTableComposite());
        prefixLabel = createPrefixLabel(widgetDescriptor, composite);

        Combo propertyCombo = SWTWidgetFactory.getInstance().createCombo(composite, widgetDescriptor.getFontSize(), widgetDescriptor.getFontStyle());
        // Only default grid data is set on the combo; no span, alignment or table adjustment is
        // applied here.
        propertyCombo.setLayoutData(SWTWidgetFactory.getInstance().getDefaultPWidgetCompositeGridData());

        if (!widgetDescriptor.getSuffix().equals("")) {
            suffixLabel = SWTWidgetFactory.getInstance().createLabel(composite, widgetDescriptor.getSuffix());
            suffixLabel.setLayoutData(SWTWidgetFactory.getInstance().getLabelGridData());
        }

        // The peer receives the plugin and the role; no entries are added here.
        SWTPPropertyCombo swtPPropertyCombo = new SWTPPropertyCombo(parent, plugin, role, property, composite, propertyCombo, prefixLabel, suffixLabel, widgetDescriptor);
        swtPPropertyCombo.setNumberOfColumns(nElements);

        createPLock(convertToPContainer(composite), swtPPropertyCombo, composite, property);

        return swtPPropertyCombo;
    }

    @Override
    public FileChooser createFileChooser(PContainer parent, Property property, WidgetDescriptor widgetDescriptor) {
        // Two columns are counted before the prefix, and a non-empty prefix adds a third.
        int nElements = 2;
        Label prefixLabel = null;

        if ((widgetDescriptor.getPrefix() != null) && (!widgetDescriptor.getPrefix().equals(""))) {
            nElements++;
        }

        Composite composite = getParentComposite(parent, nElements, widgetDescriptor.isInTableComposite());

        prefixLabel = createPrefixLabel(widgetDescriptor, composite);

        int maxLength = 15;
        boolean isNumeric = false;
        if (property != null) {
            maxLength = property.getMaxLength();
        }

        // The field is created and sized from FileChooser.DISPLAY_LENGTH, not from the property,
        // and is always non-numeric.
        Text text = SWTWidgetFactory.getInstance().createText(composite, "", FileChooser.DISPLAY_LENGTH, isNumeric);
        GridData gridData = SWTWidgetFactory.getInstance().getSizedGridData(text, FileChooser.DISPLAY_LENGTH, isNumeric);
        text.setLayoutData(gridData);

        SWTWidgetFactory.getInstance().setControlSpanAndAlignment(gridData, text, widgetDescriptor.getHorizontalSpan(), widgetDescriptor.getHorizontalAlignment());

        // Alignment 0 centres and 1 right-aligns the parent composite when it carries GridData, as in createPText.
        if (text.getParent().getLayoutData() instanceof GridData) switch (widgetDescriptor.getHorizontalAlignment()) {
            case WidgetDescriptor.CENTER:
                gridData = (GridData) text.getParent().getLayoutData();
                gridData.grabExcessHorizontalSpace = true;
                gridData.horizontalAlignment = GridData.CENTER;
                break;
            case WidgetDescriptor.RIGHT:
                gridData = (GridData) text.getParent().getLayoutData();
                gridData.horizontalAlignment = GridData.END;
                gridData.grabExcessHorizontalSpace = true;
                break;
        }

        FileChooser fileChooser = new SWTFileChooser(parent, property, composite, text, prefixLabel, widgetDescriptor);
        // The peer records one column more than the composite was built with; for example a prefix
        // gives a 3-column wrapper and a recorded count of 4.
        fileChooser.setNumberOfColumns(nElements + 1);

        createPLock(convertToPContainer(composite), fileChooser, composite, property);
        return fileChooser;
    }


    private Label createPrefixLabel(WidgetDescriptor widgetDescriptor, Composite composite) {
        // Returns null for a null or empty prefix; callers count columns with the same test, apart
        // from createPChangingColorLabel. A created label gets the raw prefix as its text
        // argument.
        if ((widgetDescriptor.getPrefix() != null) && (!widgetDescriptor.getPrefix().equals(""))) {
            Label prefixLabel = SWTWidgetFactory.getInstance().createLabel(composite, widgetDescriptor.getPrefix(), widgetDescriptor.getFontSize(), widgetDescriptor.getFontStyle());
            // The cell is sized exactly to the prefix text resolved through ConfigManager.
            GridData gridData = SWTWidgetFactory.getInstance().getExactlySizedGridData(prefixLabel, ConfigManager.getInstance().getString(widgetDescriptor.getPrefix()));
            prefixLabel.setLayoutData(gridData);
            return prefixLabel;
        } else {
            return null;
        }
    }

    @Override
    public ExpressionCapturePeer getExpressionCapturePeer() {
        // Each call returns a new peer; none is cached by this factory.
        return new SWTExpressionCapturePeer();
    }

    @Override
    public ControllerFilesGeneratorPeer getControllerFilesGeneratorPeer() {
        return new SWTControllerFilesGeneratorPeer();
    }

    @Override
    public DirSelector createDirSelector(PContainer container) {
        // Both builders pass their arguments straight to the SWT peers without creating any layout
        // here.
        return new SWTDirSelector(container);
    }

    @Override
    public PSelector createPSelector(PContainer pContainer, ControllerPluginPeer controllerPluginPeer, String role, Property property, WidgetDescriptor widgetDescriptor) {
        return new SWTPSelector(pContainer, controllerPluginPeer, role, property, widgetDescriptor);
    }

}
