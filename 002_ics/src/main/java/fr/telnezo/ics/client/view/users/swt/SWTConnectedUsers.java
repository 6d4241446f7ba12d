/*
 * Builds the connected-users panel with SWT. It is a borderless shell that stays on top, with an
 * image header holding a title and a close button, above a vertically scrolling list. init creates
 * every widget first and calls super.init last, so the first refreshList finds the list composite,
 * scroller and shell in place. refreshList disposes the old rows and rebuilds them from the "real"
 * session's connected users. Each row is a three-column grid row with the name, the endpoint and
 * an optional token icon. open sizes, places and shows the shell; close unregisters, clears the
 * widgets, closes the shell and drops it.
 */
package fr.telnezo.ics.client.view.users.swt;

import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.Magnifier;
import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;
import fr.telnezo.ics.client.view.token.TokenWidget;
import fr.telnezo.ics.client.view.users.ConnectedUsers;
import fr.telnezo.ics.client.view.util.MoveListener;
import fr.telnezo.ics.client.view.util.swt.SWTImageUtils;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.SimpleImage;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleImage;
import fr.telnezo.ics.nscclient.sessionmanagement.ConnectedUser;
import fr.telnezo.ics.nscclient.sessionmanagement.SessionManager;
import fr.telnezo.ics.util.ConfigManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public class SWTConnectedUsers extends ConnectedUsers {

	protected Shell usersShell;

	private Composite usersComposite;

	private Canvas headerCanvas;
	private Image headerImage;
	private Canvas closeCanvas;
	private Image closeImage;

	private ScrolledComposite scroller;
	private Composite usersListComposite;

	public SWTConnectedUsers(TokenWidget tokenWidget) {
		super(tokenWidget);
	}

	@Override
	protected void init() {
		// The shell is parented to the main window's shell; NO_TRIM removes the title bar, which
		// is why the header canvas is wired below as the drag handle.
		usersShell = SWTWidgetFactory.getInstance().createShell(((SWTMainWindowPeer)SWTMainWindowPeer.getInstance()).getShell(), SWT.NO_TRIM | SWT.ON_TOP);
		usersShell.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
		usersShell.setBackground(SWTColorFactory.getUsersBackgroundColor());
		usersShell.addListener(SWT.Traverse, new Listener() {
			@Override
			public void handleEvent(Event e) {
				// Cancelling Escape traversal keeps the key from closing the shell, so only the
				// close button or close() hides it.
				if (e.detail == SWT.TRAVERSE_ESCAPE) {
					e.doit = false;
				}
			}
		});
		
		usersComposite = SWTWidgetFactory.getInstance().createComposite(usersShell, SWT.NONE);
		usersComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		usersComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
		usersComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());

		headerCanvas = SWTWidgetFactory.getInstance().createCanvas(usersComposite, SWT.NO_BACKGROUND, false);
		headerImage = SWTImageFactory.getImage(ImageFactory.USERS_HEADER);
		headerCanvas.addListener(SWT.Paint, new Listener() {
			@Override
			public void handleEvent(Event event) {
				SWTImageUtils.drawScaledImage(event.gc, headerImage, 0, 0);
				
			}
		});
		// Must follow the headerImage assignment, since the canvas size is read from the image
		// bounds.
		setHeaderLayoutData();
		// layout that allows us to center elements vertically
		headerCanvas.setLayout(new FormLayout());

		// These must run before the loop below, because the title label and close canvas are
		// header children that also need the move listener.
		initTitleArea();
		initCloseButton();
		initUsersArea();

		// move this shell
		MoveListener moveListener = new MoveListener(usersShell);
		headerCanvas.addListener(SWT.MouseDown, moveListener);
		headerCanvas.addListener(SWT.MouseUp, moveListener);
		headerCanvas.addListener(SWT.MouseMove, moveListener);
		// Each child gets the same listener, so dragging on the title or the close canvas also
		// moves the shell.
		for (Control child : headerCanvas.getChildren()) {
			child.addListener(SWT.MouseDown, moveListener);
			child.addListener(SWT.MouseUp, moveListener);
			child.addListener(SWT.MouseMove, moveListener);
		}

		// Runs last because it triggers refreshList, which uses usersListComposite, scroller and
		// usersShell.
		super.init();
	}

	/**
	 * Set layout data for header canvas (depends on image size)
	 */
	private void setHeaderLayoutData() {
		headerCanvas.setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(
				Magnifier.getScaledValue(headerImage.getBounds().width), Magnifier.getScaledValue(headerImage.getBounds().height)));
		headerCanvas.redraw();
	}

	/**
	 * Initializes title of user window.
	 */
	private void initTitleArea() {
		// outside title layout
		Label titleLabel = SWTWidgetFactory.getInstance()
				.createCenterLabel(headerCanvas, "", FontFactory.titleFontDataHeight-1, "BOLD");
		titleLabel.setForeground(SWTColorFactory.getTabButtonTextColor());
		titleLabel.setText(ConfigManager.getInstance().getString("usersShellTitle"));
		FormData titleFormData = new FormData();
		// Offsets and width are passed through Magnifier so they scale with the header image; 27
		// matches MARGIN.
		titleFormData.left = new FormAttachment(headerCanvas, Magnifier.getScaledValue(27), SWT.CENTER);
		titleFormData.top = new FormAttachment(headerCanvas, Magnifier.getScaledValue(9), SWT.CENTER);
		titleFormData.height = Magnifier.getScaledValue(headerImage.getBounds().height);
		titleFormData.width = Magnifier.getScaledValue(246);
		titleLabel.setLayoutData(titleFormData);
		titleLabel.setBackground(SWTColorFactory.getUsersHeaderColor());
	}

	/**
	 * Initializes close button.
	 */
	private void initCloseButton() {
		closeCanvas = SWTWidgetFactory.getInstance().createCanvas(headerCanvas, SWT.NONE, true);
		closeImage = SWTImageFactory.getImage(ImageFactory.USERS_CLOSE);

		// triggered when a redraw is needed
		closeCanvas.addListener(SWT.Paint, new Listener() {
			@Override
			public void handleEvent(Event event) {
				SWTImageUtils.drawScaledImage(event.gc, closeImage, 0, 0);
			}
		});

		// triggered on mouse button down
		closeCanvas.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent e) {
				// Reacts on press, not release, and runs the full close sequence: unregister,
				// dispose, clear, then shell close.
				close();
			}
		});

		closeCanvas.setToolTipText(ConfigManager.getInstance().getString("closeChatMessage"));
		setCloseFormData();
	}

	/**
	 * Initializes users area.
	 */
	private void initUsersArea() {
		scroller = SWTWidgetFactory.getInstance().createScrolledComposite(usersComposite, SWT.V_SCROLL);
		scroller.setLayoutData(SWTWidgetFactory.getInstance().getGridData());

		// create composite to display the list of users
		usersListComposite = SWTWidgetFactory.getInstance().createComposite(scroller, SWT.NONE);
		usersListComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		// layout for the users list
		GridLayout gridLayout = SWTWidgetFactory.getInstance().getInsideGridLayout(1);
		usersListComposite.setLayout(gridLayout);
		usersListComposite.setBackground(SWTColorFactory.getUsersBackgroundColor());

		scroller.setContent(usersListComposite);
		// The minimum size sets the scroll extent; refreshList recomputes it after rows change.
		scroller.setMinSize(usersListComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}

	/**
	 * Sets form data for close button.
	 */
	private void setCloseFormData() {
		FormData closeFormData = new FormData();
		closeFormData.top = new FormAttachment(0, 0);
		// have a slightly smaller margin on the right
		closeFormData.right = new FormAttachment(100, -7);
		closeFormData.height = Magnifier.getScaledValue(closeImage.getBounds().height);
		closeFormData.width = Magnifier.getScaledValue(closeImage.getBounds().width);
		closeCanvas.setLayoutData(closeFormData);
	}

	@Override
	public final void open(int x, int y) {
		super.open(x, y);
		// adjust location

		if (x < 0) {
			x = 0;
		}

		if (y < 0) {
			y = 0;
		}

		// The size is reapplied on every open, using the preferred 300 by 184 scaled through
		// Magnifier.
		usersShell.setSize(Magnifier.getScaledValue(USERS_WIDTH), Magnifier.getScaledValue(USERS_HEIGHT));
		usersShell.setLocation(x, y);
		usersShell.open();

	}

	@Override
	public void close() {
		super.close();
		usersShell.close();
		// After this, usersShell is null, and open or refreshList would throw on it, so showing
		// the list again needs a new instance.
		usersShell = null;
	}

	@Override
	public void clear() {
		// Disposes the header canvas and scroller. It is called from super.close after the tracked
		// widgets are disposed.
		for(Control control : usersComposite.getChildren()) {
			control.dispose();
		}
	}

	@Override
	protected void refreshList() {
		// Old rows are disposed first so that each refresh rebuilds the whole list instead of
		// appending to it.
		for(Control control : usersListComposite.getChildren()) {
			control.dispose();
		}

		Composite composite = SWTWidgetFactory.getInstance().createComposite(usersListComposite, SWT.NONE);
		composite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		// three columns for username, ip, token
		composite.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayoutWithVerticalSpacing(3));
		composite.setBackground(SWTColorFactory.getUsersBackgroundColor());

		// A null user list leaves only the empty row container.
		if (SessionManager.getInstance("real").getConnectedUsers() != null) {
			for(ConnectedUser user : SessionManager.getInstance("real").getConnectedUsers()) {

				// The owner null check comes first, so no row is bold or gets an icon while nobody
				// holds the token.
				boolean userHasToken = (TokenManager.getInstance().getOwner() != null) && hasToken(user.getUser());
				String fontStyle = "STANDARD";
				if (userHasToken) {
					// token owner is in bold
					fontStyle = "BOLD";
				}

				Label labelName = SWTWidgetFactory.getInstance().createLabel(composite, "", FONT_SIZE, fontStyle);

				// The exact, case-sensitive name "main" is shown as the instrument name; hasToken
				// compares it case-insensitively.
				if (user.getUser().equals("main")) {
					labelName.setText(SessionManager.getInstance("real").getInstrumentName());
				} else {
					labelName.setText(user.getUser());
				}
				GridData gridData = SWTWidgetFactory.getInstance().getLabelGridData();
				gridData.heightHint = Magnifier.getScaledValue(IMAGE_WIDTH);
				labelName.setLayoutData(gridData);
				labelName.setBackground(SWTColorFactory.getUsersBackgroundColor());
				labelName.setForeground(SWTColorFactory.getBackgroundColor());

				Label labelIp = SWTWidgetFactory.getInstance().createLabel(composite, "", FONT_SIZE, fontStyle);
				labelIp.setText(user.getEndpoint());
				// two columns
				gridData = SWTWidgetFactory.getInstance().getLabelGridData();
				gridData.heightHint = Magnifier.getScaledValue(IMAGE_WIDTH);
				// The row grid has three columns. Without a token the IP label spans two to fill
				// the row; with a token it takes one and the icon takes the third.
				if (!hasToken(user.getUser())) {
					gridData.horizontalSpan = 2;
				}
				labelIp.setLayoutData(gridData);
				labelIp.setBackground(SWTColorFactory.getUsersBackgroundColor());
				labelIp.setForeground(SWTColorFactory.getBackgroundColor());

				if (userHasToken) {
					// token logo
					PContainer container
						= ((SWTPWidgetFactory)PWidgetFactory.getInstance()).convertToPContainer(composite);
					SimpleImage image
						= PWidgetFactory.getInstance().createSimpleImage(
							container, "MINI_TOKEN_OWNED_BY_ME", IMAGE_WIDTH);
					gridData = SWTWidgetFactory.getInstance().getImageGridData(
							Magnifier.getScaledValue(IMAGE_WIDTH), Magnifier.getScaledValue(IMAGE_WIDTH), false);
					gridData.horizontalAlignment = SWT.TOP;
					((SWTSimpleImage)image).getCanvas().setLayoutData(gridData);
					((SWTSimpleImage)image).getCanvas().setBackground(SWTColorFactory.getUsersBackgroundColor());
				}
			}
		}
		// The minimum size is recomputed so the scrollbar matches the new row count. layout(true,
		// true) then re-lays out every descendant so the new labels get their sizes.
		scroller.setMinSize(usersListComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		usersShell.layout(true, true);
	}

}
