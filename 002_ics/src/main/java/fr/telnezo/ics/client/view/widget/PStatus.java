/*
 * Shows a status code as a set of visible containers, one per known code, each paired with a label
 * and an image key from the descriptor. setValue treats the numeric value as bit flags: each
 * configured key whose bits overlap the value has its container switched visible, and key "0"
 * stands for an undefined status. The switchables map is read here but not filled in this class,
 * and subclasses redraw through refresh. The image and label sets are released in dispose.
 */
package fr.telnezo.ics.client.view.widget;

import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.view.util.SwitcherUtilities;
import fr.telnezo.ics.core.property.Property;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class PStatus extends PWidget {
	private static int STATUS_IMAGE_HEIGHT = 10;
	/**
	 * Key "0" is added to both maps with an empty label and the COMMAND_EMPTY image key, and
	 * serves as the fallback when no other key matches.
	 */
	private static final String UNDEFINED_STATUS = "0";

	private Set<PContainer> currentStatus = new HashSet<PContainer>();
	protected int realHeight = STATUS_IMAGE_HEIGHT;

	protected Map<String, String> valuesAndLabels = new HashMap<String, String>();
	protected Map valuesAndImages = new HashMap();
	protected Map<String, PContainer> switchables = new HashMap<String, PContainer>();
	private String previousValue = "";
	protected boolean initialisationPhase;
	protected boolean inTableComposite;

	protected Set<SimpleImage> statusImages;
	protected Set<SimpleLabel> statusLabels;
	protected int maxLength = -1;

	protected PStatus(PContainer parent, Property property,
			WidgetDescriptor widgetDescriptor) {
		super(parent, property, widgetDescriptor);
		inTableComposite = widgetDescriptor.isInTableComposite();
		// Without label mappings from the descriptor, both maps stay empty and the image and label
		// sets stay null, which dispose tolerates.
		if (widgetDescriptor.getValuesAndLabels() != null) {
			valuesAndLabels = new HashMap<String, String>(
					widgetDescriptor.getValuesAndLabels());
			valuesAndImages = new HashMap(
					widgetDescriptor.getValuesAndImages());
			valuesAndLabels.put(UNDEFINED_STATUS, "");
			valuesAndImages.put(UNDEFINED_STATUS, "COMMAND_EMPTY");
			statusImages = new HashSet<SimpleImage>();
			statusLabels = new HashSet<SimpleLabel>();
		}
		// A height of 0 counts as unset and keeps the default of 10.
		if (widgetDescriptor.getHeight() != 0) {
			realHeight = widgetDescriptor.getHeight();
		}
	}

	protected String getLabel(String value) {
		return valuesAndLabels.get(value);
	}

	/**
	 * Falls back to "UNKNOWN_STATUS" when a value has no image key or maps to null.
	 */
	protected String getImageKey(String value) {
		String imageKey = null;
		if (valuesAndImages.get(value) != null) {
			imageKey = (String) valuesAndImages.get(value);
		}
		if (imageKey == null) {
			imageKey = "UNKNOWN_STATUS";
		}
		return imageKey;
	}

	public void setValue(String value) {
		String s = value;
		try {
			// Repeating the previous value does nothing, so an unchanged status triggers neither a
			// switch nor a redraw.
			if (!value.equals(previousValue)) {
				Set<PContainer> newVisibleStatus = new HashSet<PContainer>();
				Iterator it = valuesAndImages.keySet().iterator();
				int intValue = Integer.valueOf(value);
				while (it.hasNext()) {
					String nextValue = (String) it.next();
					s = nextValue;
					int i = Integer.valueOf(nextValue);
					// Key 0 matches only value 0; any other key matches when it shares a bit with
					// the value, e.g. value 6 shows keys "2" and "4" but not "1" or "0".
					if (((i & intValue) != 0)
							|| ((i == 0) && (intValue == 0))) {
						newVisibleStatus.add(switchables.get(nextValue));
					}
				}
				// When no key matches, e.g. value 8 with keys 1, 2 and 4, the undefined-status
				// container is shown instead.
				if (newVisibleStatus.isEmpty()) {
					newVisibleStatus.add(switchables.get(UNDEFINED_STATUS));
				}

				int nbBefore = 0;
				int nbAfter = 0;
				if (currentStatus != null) {
					nbBefore = currentStatus.size();
				}
				if (newVisibleStatus != null) {
					nbAfter = newVisibleStatus.size();
				}
				SwitcherUtilities.getInstance().performSwitch(currentStatus,
						newVisibleStatus, initialisationPhase);
				// A change in the number of visible containers is passed to refresh as an image
				// size change; an unchanged count redraws without one.
				if (nbBefore != nbAfter) {
					refresh(true);
				} else {
					refresh(false);
				}
				// State is updated only after a successful switch, so after a
				// NumberFormatException the old status stays and the same value is tried again on
				// the next call.
				currentStatus = newVisibleStatus;
				previousValue = value;
			}
		} catch (NumberFormatException nfe) {
			System.err
					.println("Number format exception while setting property "
							+ property.getName() + " to " + s);
			nfe.printStackTrace();
		}
	}

	/**
	 * Always returns null; this widget only displays a status and exposes no value of its own.
	 */
	public String getValue() {
		return null;
	}

	public void dispose() {
		super.dispose();
		if (statusLabels != null) {
			for (SimpleLabel label : statusLabels) {
				label.dispose();
			}
			statusLabels.clear();
			statusLabels = null;
		}
		if (statusImages != null) {
			for (SimpleImage image : statusImages) {
				image.dispose();
			}
			statusImages.clear();
			statusImages = null;
		}
	}

	public void disable() {
	}

	public void enable() {
	}

	protected abstract void refresh(boolean imageSizeChanged);

}
