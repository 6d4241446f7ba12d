package fr.telnezo.ics.client.view.command.content.swt;

import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.Magnifier;
import fr.telnezo.ics.client.view.widget.PContainer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * SWT view of a box holding other boxes (scan, for loop, if). Under the header content of the box
 * (the loop lines, the expression), a line image runs down the left of the inner boxes and a
 * corner image closes them.
 */
public abstract class SWTContainerCommandBoxPeer extends SWTCommandBoxPeer {

	private static final int LINE_WIDTH = 6;

	/**
	 * The composite the inner boxes, or the inner zone, are built in.
	 */
	protected Composite commandsComposite;

	private Composite containerHeaderComposite;
	private Composite containerComposite;
	private Canvas lineCanvas;
	private Canvas bottomCornerCanvas;

	public SWTContainerCommandBoxPeer(PContainer parentContainer, boolean showProgression) {
		super(parentContainer, showProgression);
	}

	@Override
	protected void createCommandContentContainer() {
		super.createCommandContentContainer();
		commandContentComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));

		containerComposite = SWTWidgetFactory.getInstance().createComposite(commandContentComposite, SWT.NONE);
		containerComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(2));
		containerComposite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());

		lineCanvas = createStretchedImageCanvas(containerComposite, getLineImageKey());
		GridData gridData = new GridData(SWT.BEGINNING, SWT.FILL, false, true);
		gridData.widthHint = Magnifier.getScaledValue(LINE_WIDTH);
		lineCanvas.setLayoutData(gridData);

		commandsComposite = SWTWidgetFactory.getInstance().createComposite(containerComposite, SWT.NONE);
		commandsComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
		commandsComposite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());

		bottomCornerCanvas = createStretchedImageCanvas(commandContentComposite, getBottomCornerImageKey());
		gridData = new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false);
		gridData.widthHint = Magnifier.getScaledValue(2 * LINE_WIDTH);
		gridData.heightHint = Magnifier.getScaledValue(LINE_WIDTH);
		bottomCornerCanvas.setLayoutData(gridData);
	}

	/**
	 * The composite above the inner boxes where a container shows its own fields. It is made on the
	 * first call.
	 */
	protected Composite getContainerHeaderComposite() {
		if (containerHeaderComposite == null) {
			containerHeaderComposite = SWTWidgetFactory.getInstance().createComposite(commandContentComposite, SWT.NONE);
			containerHeaderComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
			containerHeaderComposite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
			containerHeaderComposite.moveAbove(containerComposite);
		}
		return containerHeaderComposite;
	}

	private static Canvas createStretchedImageCanvas(Composite parent, String imageKey) {
		Canvas canvas = createImageCanvas(parent, false);
		canvas.setData(SWTImageFactory.getImage(imageKey));
		return canvas;
	}

	@Override
	public void rescale() {
		super.rescale();
		((GridData) lineCanvas.getLayoutData()).widthHint = Magnifier.getScaledValue(LINE_WIDTH);
		((GridData) bottomCornerCanvas.getLayoutData()).widthHint = Magnifier.getScaledValue(2 * LINE_WIDTH);
		((GridData) bottomCornerCanvas.getLayoutData()).heightHint = Magnifier.getScaledValue(LINE_WIDTH);
		rescaleMasterCommandBox();
	}

	/**
	 * @return the key of the image running down the inner boxes
	 */
	public abstract String getLineImageKey();

	/**
	 * @return the key of the image under the inner boxes
	 */
	public abstract String getBottomCornerImageKey();

	/**
	 * Rescales the inner boxes.
	 */
	protected abstract void rescaleMasterCommandBox();
}
