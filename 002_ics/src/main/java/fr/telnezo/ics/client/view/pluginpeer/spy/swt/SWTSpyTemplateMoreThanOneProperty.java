/*
 * Builds an SWT spy panel that shows each spy properties part of the plugin as one row of three
 * columns: an alias, the actual value with its unit, and an optional arrow followed by a setpoint.
 * createStructure stacks a title area, a disabled-message area and a three-column content area,
 * then adds one set of column composites per part. It stores their PContainers in parallel lists
 * indexed by part position. createContent must run after it, because it fills those containers by
 * the same index. Later calls toggle the title, the disconnected colour and the disabled view by
 * changing label text, colours and GridData.exclude flags.
 */
package fr.telnezo.ics.client.view.pluginpeer.spy.swt;

import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.control.plugin.spy.AutomaticSpyPlugin;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.pluginpeer.spy.SpyTemplate;
import fr.telnezo.ics.client.view.util.swt.SWTImageUtils;
import fr.telnezo.ics.client.view.widget.PChangingColorLabel;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.PLabel;
import fr.telnezo.ics.client.view.widget.PropertySwitcher;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTPLabel;
import fr.telnezo.ics.core.property.Property;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class SWTSpyTemplateMoreThanOneProperty extends SpyTemplate {

	/**
	 * Title label; addTitle and removeTitle show or hide it through the exclude flag of
	 * labelGridData.
	 */
	private Label spyLineLabel;
	private GridData labelGridData;

	/**
	 * Parent of the title label, created first so it sits above the disabled and content areas.
	 */
	protected Composite titleComposite;

	/**
	 * Entry i in each of these lists belongs to the i-th spy properties part, and createContent
	 * reads them with the same index.
	 */
	private List<PContainer> actualPropertyContainers;
	private List<PContainer> unitPropertyContainers;
	private List<PContainer> setpointPropertyContainers;
	/**
	 * Alias column composites, one per part, used as parents for the alias labels.
	 */
	private List<Composite> textComposite;

	/**
	 * The disabled label, its grid data and its composite replace the content area while the spy
	 * is disabled.
	 */
	private Label disabledLabel;
	private GridData disabledGridData;
	private Composite disabledComposite;
	private Composite contentComposite;
	/**
	 * Kept so onSpyDisabled can exclude the whole content area from layout.
	 */
	private GridData contentGridData;

	/**
	 * Text that onSpyDisabled(true) puts in the disabled label.
	 */
	private String disabledLabelText = "";

	@Override
	protected void createStructure() {
		// The three areas are created in this order, so they are children of the main composite in
		// that order: title, disabled message, then content.
		titleComposite = SWTWidgetFactory.getInstance()
				.createComposite(((SWTPContainer) mainContainer).getComposite(), SWT.NONE);
		titleComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
		titleComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());

		disabledComposite = SWTWidgetFactory.getInstance()
				.createComposite(((SWTPContainer) mainContainer).getComposite(), SWT.NONE);
		disabledComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
		disabledComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());

		contentComposite = SWTWidgetFactory.getInstance()
				.createComposite(((SWTPContainer) mainContainer).getComposite(), SWT.NONE);
		// Each loop pass below adds exactly three children to this composite, so every part fills
		// one full row of the three-column grid.
		contentComposite.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayout(3));
		contentGridData = SWTWidgetFactory.getInstance().getGridData();
		contentComposite.setLayoutData(contentGridData);

		// One row is built for each part the plugin reports.
		int size = spyPlugin.getSpyPropertiesParts().size();
		actualPropertyContainers = new ArrayList<>();
		unitPropertyContainers = new ArrayList<>();
		setpointPropertyContainers = new ArrayList<>();
		textComposite = new ArrayList<>();

		for (int i = 0; i < size; ++i) {

			Composite textColumn = SWTWidgetFactory.getInstance().createComposite(contentComposite, SWT.NONE);
			GridData textColumnGridData = SWTWidgetFactory.getInstance().getNoGrabGridData();
			// Column widths are COLUMN_WIDTH for the alias, COLUMN_WIDTH + UNIT_WIDTH for value
			// plus unit, and COLUMN_WIDTH for the setpoint.
			textColumnGridData.widthHint = COLUMN_WIDTH;
			textColumn.setLayoutData(textColumnGridData);
			textColumn.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
			textComposite.add(textColumn);

			Composite switchableOne = SWTWidgetFactory.getInstance().createComposite(contentComposite, SWT.NONE);
			GridData switchableOneGridData = SWTWidgetFactory.getInstance().getNoGrabGridData();
			switchableOneGridData.widthHint = COLUMN_WIDTH + UNIT_WIDTH;
			switchableOne.setLayoutData(switchableOneGridData);
			switchableOne.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));

			Composite switchableTwo = SWTWidgetFactory.getInstance().createComposite(contentComposite, SWT.NONE);
			GridData switchableTwoGridData = SWTWidgetFactory.getInstance().getNoGrabGridData();
			switchableTwoGridData.widthHint = COLUMN_WIDTH;
			switchableTwo.setLayoutData(switchableTwoGridData);
			switchableTwo.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));

			// Two columns, so the arrow canvas and the setpoint label added in createContent sit
			// side by side.
			Composite intermediateComposite = SWTWidgetFactory.getInstance().createComposite(switchableTwo, SWT.NONE);
			intermediateComposite.setLayoutData(SWTWidgetFactory.getInstance().getNoGrabGridData());
			intermediateComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(2));

			/** The third column will contain PLinks, etc */
			PContainer setpointPropertyContainer = ((SWTPWidgetFactory) PWidgetFactory.getInstance())
					.convertToPContainer(intermediateComposite);
			setpointPropertyContainers.add(setpointPropertyContainer);

			// Two columns inside the value column: the actual value on the left and its unit on
			// the right.
			Composite switcherComposite = SWTWidgetFactory.getInstance().createComposite(switchableOne, SWT.NONE);
			switcherComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(2));
			switcherComposite.setLayoutData(SWTWidgetFactory.getInstance().getNoGrabGridData());

			Composite firstColumn = SWTWidgetFactory.getInstance().createComposite(switcherComposite, SWT.NONE);
			firstColumn.setLayoutData(SWTWidgetFactory.getInstance().getNoGrabGridData());
			firstColumn.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
			/** The second will contain spy labels which color changes */
			PContainer actualPropertyContainer = ((SWTPWidgetFactory) PWidgetFactory.getInstance())
					.convertToPContainer(firstColumn);
			actualPropertyContainers.add(actualPropertyContainer);

			Composite secondColumn = SWTWidgetFactory.getInstance().createComposite(switcherComposite, SWT.NONE);
			secondColumn.setLayoutData(SWTWidgetFactory.getInstance().getNoGrabGridData());

			// next we add a margin to move everything to the right
			GridLayout anotherGridLayout = SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1);
			// Leaves a 2 pixel gap between the value and its unit.
			anotherGridLayout.marginLeft = 2;
			secondColumn.setLayout(anotherGridLayout);
			PContainer unitPropertyContainer = ((SWTPWidgetFactory) PWidgetFactory.getInstance())
					.convertToPContainer(secondColumn);
			unitPropertyContainers.add(unitPropertyContainer);
		}

	}

	@Override
	protected void createContent() {

		/** Title composite */

		spyLineLabel = SWTWidgetFactory.getInstance().createRightLabel(titleComposite, "", 12, "BOLD");
		// Starts excluded, so the grid layout gives the empty title no space until addTitle clears
		// the flag.
		labelGridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
		labelGridData.horizontalAlignment = GridData.CENTER;
		labelGridData.exclude = true;
		spyLineLabel.setLayoutData(labelGridData);

		/** Disabled composite */

		disabledLabel = SWTWidgetFactory.getInstance().createRightLabel(disabledComposite, "", 12, "BOLD");
		// Gray text for the message shown while the spy is disabled.
		disabledLabel.setForeground(SWTColorFactory.getMediumGrayColor());
		disabledGridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
		disabledGridData.horizontalAlignment = GridData.CENTER;
		// Hidden from layout until onSpyDisabled(true).
		disabledGridData.exclude = true;
		disabledLabel.setLayoutData(disabledGridData);

		/** Spy content but nothing appears when status = disabled */

		List<AutomaticSpyPlugin.SpyPropertiesParts> spyContent = spyPlugin.getSpyPropertiesParts();
		// The same command status property is passed to every changing-colour label and switcher,
		// so all rows react to one status.
		Property statusProperty = spyPlugin.getCommandStatusProperty();

		// With no parts list, no rows are filled, but the disconnected check below still runs.
		if (spyContent != null) {

			// Keeps the loop position aligned with the parallel container lists from
			// createStructure.
			int index = 0;
			for (AutomaticSpyPlugin.SpyPropertiesParts spyProperties : spyContent) {

				Property actualProperty = spyProperties.getActualProperty();
				Property unitProperty = spyProperties.getUnitProperty();
				Property setpointProperty = spyProperties.getSetpointProperty();
				String alias = spyProperties.getAlias();

				// The alias text goes in the first column at size 12 with the STANDARD style.
				Label aliasLabel = SWTWidgetFactory.getInstance().createRightLabel(textComposite.get(index), alias,
						12, "STANDARD");
				aliasLabel.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());

				/** Create the widgetDescriptor for the actual Property */
				WidgetDescriptor widgetDescriptor = createActualPropertyWidgetDescriptor(actualProperty.isNumeric());
				/** The PChangingColorLabel to observe the actual Property */
				PChangingColorLabel actualPropertyLabel = SWTPWidgetFactory.getInstance()
						.createPChangingColorLabel(actualPropertyContainers.get(index), actualProperty, statusProperty,
								widgetDescriptor, spyPlugin);

				// Without a unit property, the unit container is disposed, so only the value
				// remains in the second column.
				if (unitProperty != null) {
					/** Create the widgetDescriptor for the unit Property */
					WidgetDescriptor unitWidgetDescriptor = createUnitWidgetDescriptor();
					/** A PChangingColorLabel observing the unit Property */
					PChangingColorLabel unitPLabel = SWTPWidgetFactory.getInstance().createPChangingColorLabel(
							unitPropertyContainers.get(index), unitProperty, statusProperty, unitWidgetDescriptor,
							spyPlugin);

					/** Add to allWidget because it may change color */
					addInAllWidgets(unitPLabel);
				} else {
					unitPropertyContainers.get(index).dispose();
				}

				// Cast to reach the underlying composite, which is the parent of the arrow canvas.
				SWTPContainer container = (SWTPContainer) setpointPropertyContainers.get(index);

				if (setpointProperty != null) {

					// The arrow is drawn at 10 by 10 on every paint, which matches the 10 pixel
					// width and height hints given to the canvas below.
					final Image arrowImage = SWTImageFactory.getImage(ImageFactory.LEFT_TO_RIGHT_ARROW);
					Canvas canvas = SWTWidgetFactory.getInstance().createCanvas(container.getComposite(),
							SWT.NONE, false);
					canvas.addPaintListener(new PaintListener() {
						@Override
						public void paintControl(PaintEvent event) {
							SWTImageUtils.drawResizedImage(event.gc, arrowImage, 10, 10);

						}
					});
					GridData imageGridData = SWTWidgetFactory.getInstance().getNoGrabGridData();
					imageGridData.horizontalAlignment = SWT.RIGHT;
					imageGridData.widthHint = 10;
					imageGridData.heightHint = 10;

					canvas.setLayoutData(imageGridData);
					canvas.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));

					/** Create the widgetDescriptor for the setpoint Property */
					WidgetDescriptor setPointwidgetDescriptor = createSetpointPropertyWidgetDescriptor();
					/** The switcher driving the setpoint container */
					PropertySwitcher switcher = PWidgetFactory.getInstance().createPropertySwitcher(
							setpointPropertyContainers.get(index), statusProperty, spyPlugin.getControllerPluginPeer(),
							setPointwidgetDescriptor);
					// Registers the setpoint container with the switcher under the key "2".
					switcher.addSwitchableContainer(container, "2");

					/** The PLabel to observe the setpoint Property */
					PLabel setpointPropertyLabel = SWTPWidgetFactory.getInstance().createPLabel(container,
							setpointProperty, setPointwidgetDescriptor, spyPlugin.getControllerPluginPeer());

					// Reuses the label's own grid data with width COLUMN_WIDTH and left alignment,
					// and applies it to the label's composite. The label then gets a fresh
					// left-label grid data centred vertically, so the two controls do not share
					// one object.
					GridData gridData = (GridData) ((SWTPLabel) setpointPropertyLabel).getPropertyLabel()
							.getLayoutData();
					gridData.widthHint = COLUMN_WIDTH;
					gridData.horizontalAlignment = GridData.BEGINNING;
					((SWTPLabel) setpointPropertyLabel).getComposite().setLayoutData(gridData);

					gridData = SWTWidgetFactory.getInstance().getLeftLabelGridData();
					gridData.verticalAlignment = GridData.CENTER;
					((SWTPLabel) setpointPropertyLabel).getPropertyLabel().setLayoutData(gridData);

					// Runs after the container is registered and the setpoint label exists, so the
					// switcher starts with its full content.
					switcher.init();

					/** Add to allWidget because it may change color */
					addInAllWidgets(switcher);
					// The switcher and the setpoint label are registered only when a setpoint
					// exists; the actual-value label is registered for every part.
					addInAllWidgets(setpointPropertyLabel);
				}
				/** Add to allWidget because it may change color */
				addInAllWidgets(actualPropertyLabel);

				index++;
			}
		}

		if (spyPlugin.getDriverDisconnectedProperty() != null) {
			// Boolean.valueOf(String) yields true only for "true" in any letter case; "1", "yes"
			// or null all give false, so the title keeps its normal colour.
			boolean driverDisconnected = Boolean.valueOf(spyPlugin.getDriverDisconnectedProperty().getValue());
			onDriverDisconnected(driverDisconnected);
		}
	}

	@Override
	public void addTitle(String title) {
		// Clearing exclude lets the layout give the title its space again.
		spyLineLabel.setText(title);
		labelGridData.exclude = false;
	}

	@Override
	public void removeTitle() {
		// Emptying the text and excluding the label removes the title's space from the layout.
		spyLineLabel.setText("");
		labelGridData.exclude = true;
	}

	@Override
	public void onDriverDisconnected(boolean disconnected) {
		// A disconnected driver colours only the title label; the rows keep their own colours.
		if (disconnected) {
			spyLineLabel.setForeground(SWTColorFactory.getSpyDisconnectedStatusColor());
		} else {
			spyLineLabel.setForeground(SWTColorFactory.getTextBackgroundColor());
		}
	}

	/**
	 * Change the color from getSpyDisconnectedStatusColor() back to the text
	 * background color.
	 */
	@Override
	public void resetDisconnectedStatus() {
		// Same colour as onDriverDisconnected(false).
		spyLineLabel.setForeground(SWTColorFactory.getTextBackgroundColor());
	}

	@Override
	public void onSpyDisabled(boolean disabled) {
		// Shows the disabled message, drops the content area from layout and grays the title.
		if (disabled) {

			disabledLabel.setText(disabledLabelText);
			disabledGridData.exclude = false;
			contentGridData.exclude = true;
			spyLineLabel.setForeground(SWTColorFactory.getMediumGrayColor());

		} else {

			// Reverses the disabled state: empties the message, restores the content area and the
			// title's normal colour.
			disabledLabel.setText("");
			disabledGridData.exclude = true;
			contentGridData.exclude = false;
			spyLineLabel.setForeground(SWTColorFactory.getTextBackgroundColor());

		}
		// GridData.exclude only stops the layout from sizing and placing the content, so
		// visibility must also be switched to actually hide it.
		contentComposite.setVisible(!disabled);
	}

}
