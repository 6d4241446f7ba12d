package fr.telnezo.ics.client.view.token.swt;

import fr.telnezo.ics.client.control.login.UserConnection;
import fr.telnezo.ics.client.control.remote.RemoteControlManager;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.view.chat.swt.SWTChat;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.Magnifier;
import fr.telnezo.ics.client.view.token.TokenWidget;
import fr.telnezo.ics.client.view.users.swt.SWTConnectedUsers;
import fr.telnezo.ics.client.view.util.swt.SWTImageUtils;
import fr.telnezo.ics.client.view.widget.swt.SWTAnimatedImage;
import fr.telnezo.ics.util.ConfigManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * SWT implementation of {@link TokenWidget}
 */
public class SWTTokenWidget extends TokenWidget {

	/** Parent composite, used to compute the popups' opening points */
	private Composite parent;

	/** Composite to display the animated image while there is a new message */
	private Composite chatIconParentComposite;

    /** Tab index canvas */
	private Canvas tabIndexCanvas;

	/** Token canvas */
	private Canvas tokenCanvas;

	/** Chat canvas */
	private Canvas chatCanvas;

	/** Video canvas */
	private Canvas videoCanvas;

	/** Remote canvas */
	private Canvas remoteCanvas;

	/** Users canvas */
	private Canvas usersCanvas;

	/** Tab index image */
	private Image tabIndexImage;

	/** Token image */
	private Image tokenStateImage;

	/** Remote access control image */
	private Image remoteImage;

	/** Chat image */
	private Image chatImage;

	/** Tab index canvas' layout data */
	private GridData tabIndexGridData;

	/** Chat image's layout data */
	private GridData chatImageGridData;

	/** Token canvas' layout data */
	private FormData tokenFormData;

	/** Chat composite layout data **/
	private FormData chatFormData;

	/** Video canvas' layout data */
	private FormData videoFormData;

	/** Remote canvas' layout data */
	private FormData remoteFormData;

	/** Users canvas' layout data */
	private FormData usersFormData;

	/** Animated chat image */
	private SWTAnimatedImage animatedChatImage;

	/**
	 * Constructor which creates the different buttons
	 * @param parent parent composite container
	 */
	public SWTTokenWidget(Composite parent) {

		//Parent composite
		this.parent = parent;

        //Widget factory
        SWTWidgetFactory widgetFactory = SWTWidgetFactory.getInstance();

        //Tab index canvas : contains the different buttons
		tabIndexCanvas = widgetFactory.createCanvas(parent, 0, false);

		//Layout of the tab index composite
		FormLayout formLayout = new FormLayout();
		// The buttons are placed with FormData attachments, which need a FormLayout on their
		// parent.
		tabIndexCanvas.setLayout(formLayout);

		//Image on this canvas
        tabIndexImage = SWTImageFactory.getImage(getTabImageKey());
        System.out.println("image "+tabIndexImage.getBounds().height);
        tabIndexCanvas.addListener(SWT.Paint, new Listener() {
            public void handleEvent(Event event){
                SWTImageUtils.drawScaledImage(event.gc, tabIndexImage, 0, 0);
            }
        });

		//Tab grid data
        setTabIndexGridData();

		//Image on this canvas
        tokenCanvas = widgetFactory.createCanvas(tabIndexCanvas, 0, true);

		//Background color
		tokenCanvas.setBackground(SWTColorFactory.getTabIndexColor());

		//The image displayed by the canvas
        setTokenImageAndToolTip();
        // The handler reads the tokenStateImage field at paint time, so assigning a new image and
        // then redrawing is enough to change the button.
        tokenCanvas.addListener(SWT.Paint, new Listener() {

            @Override
            public void handleEvent(Event event){
                SWTImageUtils.drawScaledImage(event.gc, tokenStateImage, SWTTokenWidget.MULTICLIENT_BUTTON_SIZE, SWTTokenWidget.MULTICLIENT_BUTTON_SIZE, 0, 0);
            }
        });
		
        // Must follow the creation of tokenCanvas. The remote or chat layout data attaches below
        // this canvas.
        setTokenFormData();

		//Mouse listener for the token image
		tokenCanvas.addMouseListener(new MouseAdapter() {

			/**
			 * Requests the token
			 */
			@Override
			public void mouseDown(MouseEvent e) {
				TokenManager.getInstance().onTokenClick();
			}
		});

		//Only users having remote access control get the RAC button
		if(UserConnection.getInstance().userHasRAC()) {
			// The remote canvas stays null without remote access control. Every remote method is
			// reached only after the same userHasRAC check.
			remoteCanvas = widgetFactory.createCanvas(tabIndexCanvas, 0, true);
			remoteCanvas.setBackground(SWTColorFactory.getTabIndexColor());
			// Needs remoteCanvas to exist because it sets the tool tip on it.
			setRemoteImageAndToolTip();
			remoteCanvas.addListener(SWT.Paint, new Listener() {

				@Override
				public void handleEvent(Event event){
					SWTImageUtils.drawScaledImage(event.gc, remoteImage, SWTTokenWidget.MULTICLIENT_BUTTON_SIZE, SWTTokenWidget.MULTICLIENT_BUTTON_SIZE, 0, 0);
				}
			});
			setRemoteFormData();

			//Mouse listener for the remote image
			remoteCanvas.addMouseListener(new MouseAdapter() {

				/**
				 * Handles the remote access control click
				 */
				@Override
				public void mouseDown(MouseEvent e) {
					onRemoteClick();
				}
			});
		}

		//The chat can have two states : display new message or icon message if a message has been sent by another user

		//Animated image conposite
		chatIconParentComposite = widgetFactory.createComposite(tabIndexCanvas, 0);
		// A single column with no margins holds both the static chat icon and the animated one.
		// Whichever is excluded from layout takes no space.
		chatIconParentComposite.setLayout(widgetFactory.getNoMarginsGridLayout(1));

		// Called after the remote canvas is created, because the chat composite attaches below it
		// when the user has remote access control.
		setChatFormData();

		//Chat icon
		chatCanvas = widgetFactory.createCanvas(chatIconParentComposite, SWT.NO_BACKGROUND, true);
		chatCanvas.setBackground(SWTColorFactory.getTabIndexColor());
		chatCanvas.setToolTipText(ConfigManager.getInstance().getString("openChatMessage"));
		chatImage = SWTImageFactory.getImage(ImageFactory.CHAT_NO_MESSAGE);
		chatCanvas.addListener(SWT.Paint, new Listener() {

			@Override
			public void handleEvent(Event event){
				SWTImageUtils.drawScaledImage(event.gc, chatImage, SWTTokenWidget.MULTICLIENT_BUTTON_SIZE, SWTTokenWidget.MULTICLIENT_BUTTON_SIZE, 0, 0);
			}
		});

		//Layout of the chat image (excluded if new message)
		chatImageGridData = SWTWidgetFactory.getInstance().getGridData();
		// Kept as a field so updateChatImage can toggle its exclude flag.
		chatCanvas.setLayoutData(chatImageGridData);

		//Mouse listener for the chat image
		chatCanvas.addMouseListener(new MouseAdapter() {

			/**
			 * Opens the chat popup and manage the chat button
			 */
			@Override
			public void mouseDown(MouseEvent e) {
				onChatClick();
			}
		});

        // The animated image is a sibling of the static icon in the same composite, sized like the
        // other buttons.
        animatedChatImage = new SWTAnimatedImage(chatIconParentComposite, ImageFactory.NEW_CHAT, MULTICLIENT_BUTTON_SIZE, MULTICLIENT_BUTTON_SIZE);
		chatIconParentComposite.setBackground(SWTColorFactory.getTabIndexColor());
		animatedChatImage.getCanvas().setToolTipText(ConfigManager.getInstance().getString("incomingChatMessage"));
		animatedChatImage.getCanvas().addMouseListener(new MouseAdapter() {

			/**
			 * Opens the chat popup and manage the chat button
			 */
			@Override
			public void mouseDown(MouseEvent e) {
				onChatClick();
			}
		});
		// Starts hidden, so the static icon shows until a message from another user arrives.
		animatedChatImage.hide();

		//Image on this canvas
		videoCanvas = widgetFactory.createCanvas(tabIndexCanvas, 0, true);

		//Background color
		videoCanvas.setBackground(SWTColorFactory.getTabIndexColor());

		//The image displayed by the canvas
		final Image videoImage = SWTImageFactory.getImage(ImageFactory.VIDEO_IMAGE);
        videoCanvas.setToolTipText(ConfigManager.getInstance().getString("videoImageToolTip"));
        videoCanvas.addListener(SWT.Paint, new Listener() {

            @Override
            public void handleEvent(Event event){
                SWTImageUtils.drawScaledImage(event.gc, videoImage, SWTTokenWidget.MULTICLIENT_BUTTON_SIZE, SWTTokenWidget.MULTICLIENT_BUTTON_SIZE, 0, 0);
            }
        });
		
        setVideoFormData();

		//Mouse listener for the video image
		videoCanvas.addMouseListener(new MouseAdapter() {

			/**
			 * Opens the video meeting
			 */
			@Override
			public void mouseDown(MouseEvent e) {
				onVideoClick();
			}
		});
		
		//Image on this canvas
		usersCanvas = widgetFactory.createCanvas(tabIndexCanvas, 0, true);

		//Background color
		usersCanvas.setBackground(SWTColorFactory.getTabIndexColor());

		//The image displayed by the canvas
		final Image usersImage = SWTImageFactory.getImage(ImageFactory.USERS_IMAGE);
		usersCanvas.setToolTipText(ConfigManager.getInstance().getString("usersImageToolTip"));
		usersCanvas.addListener(SWT.Paint, new Listener() {

			@Override
			public void handleEvent(Event event){
				SWTImageUtils.drawScaledImage(event.gc, usersImage, SWTTokenWidget.MULTICLIENT_BUTTON_SIZE, SWTTokenWidget.MULTICLIENT_BUTTON_SIZE, 0, 0);
			}
		});

		setUsersFormData();

		//Mouse listener for the users image
		usersCanvas.addMouseListener(new MouseAdapter() {

			/**
			 * Opens the user list popup
			 */
			@Override
			public void mouseDown(MouseEvent e) {
				onUsersClick();
			}
		});
	}

	/**
	 * Sets the chat image (if the user receives a message, we display an animated image)
	 * @param incomingMessage indicates if we have an incoming message
	 */
	@Override
	protected void updateChatImage(boolean incomingMessage){
		// Hiding alone would still reserve the grid cell. exclude removes the static icon from the
		// layout, and layout() below applies the change.
		if(incomingMessage){
			chatCanvas.setVisible(false);
			chatImageGridData.exclude = true;
			animatedChatImage.show();
		}
		else{
			animatedChatImage.hide();
			chatCanvas.setVisible(true);
			chatImageGridData.exclude = false;
		}
		chatIconParentComposite.layout();
	}

	/**
	 * Sets the layout data for the tab index
	 */
	@Override
	protected void setTabIndexGridData(){
		// The layout height is one pixel less than the image height, e.g. a 120-pixel image gives
		// 119.
		tabIndexGridData = SWTWidgetFactory.getInstance().getImageGridData(tabIndexImage.getBounds().width, tabIndexImage.getBounds().height - 1, true);
		tabIndexGridData.verticalAlignment = SWT.TOP;
		tabIndexGridData.horizontalAlignment = GridData.END;
		tabIndexCanvas.setLayoutData(tabIndexGridData);
	}

	/**
	 * Sets the form data for the token button canvas
	 */
	@Override
	protected void setTokenFormData(){
	    tokenFormData = new FormData();
        // At scale 1 the token button sits 21 px from the top and 10 px from the left, and is
        // 20x20.
        tokenFormData.top = new FormAttachment(0, Magnifier.getScaledValue(SWTTokenWidget.MULTICLIENT_BUTTON_SIZE + 1));
        tokenFormData.left = new FormAttachment(0, Magnifier.getScaledValue(SWTTokenWidget.MULTICLIENT_BUTTON_SIZE/2));
        tokenFormData.height = Magnifier.getScaledValue(SWTTokenWidget.MULTICLIENT_BUTTON_SIZE);
        tokenFormData.width = Magnifier.getScaledValue(SWTTokenWidget.MULTICLIENT_BUTTON_SIZE);
        tokenCanvas.setLayoutData(tokenFormData);
	}

	/**
	 * Sets the form data for the remote access control button canvas
	 */
	@Override
	protected void setRemoteFormData(){
		remoteFormData = new FormData();
		// The gap is 20*2/5 = 8 px before scaling. The same gap separates each button in the
		// column: token, remote, chat, video, users.
		remoteFormData.top = new FormAttachment(tokenCanvas, Magnifier.getScaledValue(SWTTokenWidget.MULTICLIENT_BUTTON_SIZE*2/5));
		remoteFormData.left = new FormAttachment(0, Magnifier.getScaledValue(SWTTokenWidget.MULTICLIENT_BUTTON_SIZE/2));
		remoteFormData.height = Magnifier.getScaledValue(SWTTokenWidget.MULTICLIENT_BUTTON_SIZE);
		remoteFormData.width = Magnifier.getScaledValue(SWTTokenWidget.MULTICLIENT_BUTTON_SIZE);
		remoteCanvas.setLayoutData(remoteFormData);
	}

	/**
	 * Sets the form data for the chat button composite
	 */
	@Override
	protected void setChatFormData(){
		chatFormData = new FormData();
		if(UserConnection.getInstance().userHasRAC()) {
			// Without the remote button, the chat attaches directly below the token so the column
			// has no hole.
			chatFormData.top = new FormAttachment(remoteCanvas, Magnifier.getScaledValue(SWTTokenWidget.MULTICLIENT_BUTTON_SIZE*2/5));
		} else {
			chatFormData.top = new FormAttachment(tokenCanvas, Magnifier.getScaledValue(SWTTokenWidget.MULTICLIENT_BUTTON_SIZE*2/5));
		}
		chatFormData.left = new FormAttachment(0, Magnifier.getScaledValue(SWTTokenWidget.MULTICLIENT_BUTTON_SIZE/2));
		chatFormData.height = Magnifier.getScaledValue(MULTICLIENT_BUTTON_SIZE);
		chatFormData.width = Magnifier.getScaledValue(MULTICLIENT_BUTTON_SIZE);
		chatIconParentComposite.setLayoutData(chatFormData);
	}

	/**
	 * Sets the form data for the video button canvas
	 */
	@Override
	protected void setVideoFormData(){
        videoFormData = new FormData();
        // 2*20/5 is also 8, the same gap as the other buttons.
        videoFormData.top = new FormAttachment(chatIconParentComposite, Magnifier.getScaledValue(2*MULTICLIENT_BUTTON_SIZE/5));
        videoFormData.left = new FormAttachment(0, Magnifier.getScaledValue(SWTTokenWidget.MULTICLIENT_BUTTON_SIZE/2));
        videoFormData.height = Magnifier.getScaledValue(MULTICLIENT_BUTTON_SIZE);
        videoFormData.width = Magnifier.getScaledValue(MULTICLIENT_BUTTON_SIZE);
        videoCanvas.setLayoutData(videoFormData);
	}

	/**
	 * Sets the form data for the users button canvas
	 */
	@Override
	protected void setUsersFormData(){
		usersFormData = new FormData();
		usersFormData.top = new FormAttachment(videoCanvas, Magnifier.getScaledValue(2*MULTICLIENT_BUTTON_SIZE/5));
		usersFormData.left = new FormAttachment(0, Magnifier.getScaledValue(SWTTokenWidget.MULTICLIENT_BUTTON_SIZE/2));
		usersFormData.height = Magnifier.getScaledValue(SWTTokenWidget.MULTICLIENT_BUTTON_SIZE);
		usersFormData.width = Magnifier.getScaledValue(SWTTokenWidget.MULTICLIENT_BUTTON_SIZE);
		usersCanvas.setLayoutData(usersFormData);
	}

	/**
     * Sets the image and the tool tip for the token button
     */
	@Override
    protected void setTokenImageAndToolTip() {
    	// Only replaces the field. A redraw is still needed for the new image to appear.
    	tokenStateImage = SWTImageFactory.getImage(TokenManager.getInstance().getTokenImageKey());
        tokenCanvas.setToolTipText(ConfigManager.getInstance().getString(TokenManager.getInstance().getTokenToolTip()));
    }

	/**
     * Sets the image and the tool tip for the remote access control button
     */
	@Override
    protected void setRemoteImageAndToolTip() {
    	// Valid only when remoteCanvas exists, that is, for users with remote access control.
    	remoteImage = SWTImageFactory.getImage(RemoteControlManager.getInstance().getRemoteImageKey());
        remoteCanvas.setToolTipText(ConfigManager.getInstance().getString(RemoteControlManager.getInstance().getRemoteToolTip()));
    }

	/**
	 * Redraws the token canvas
	 */
	@Override
	public void redrawTokenCanvas() {
        tokenCanvas.redraw();
	}

	/**
	 * Redraws the remote canvas
	 */
	@Override
	public void redrawRemoteCanvas() {
		// Fails if remoteCanvas is null. Callers check userHasRAC first.
		remoteCanvas.redraw();
	}

	/**
	 * Opens / closes the chat window when the user clicks on the chat button
	 */
	@Override
	public void onChatClick() {
		// Toggles the chat. Clearing the reference makes the next click create a new popup.
		if(chat != null && chat.isOpen()){
			chat.close();
			chat = null;
		}
		else{
			// A new popup is built on every open. The animation is cleared because the messages
			// are now visible.
			chat = new SWTChat(this);
			updateChatImage(false);
			Point point = getChatOpeningPoint();
			chat.open(point.x, point.y);
		}
	}

	/**
	 * Opens / closes the users list window when the user clicks on the user button
	 */
	@Override
	public void onUsersClick() {
		if(users != null && users.isOpen()){
			users.close();
			users = null;
		}
		else{
			users = new SWTConnectedUsers(this);
			Point point = getUsersOpeningPoint();
			users.open(point.x, point.y);
		}
	}

	/**
	 * Computes the chat window opening point
	 * @return the point where the chat is opened
	 */
	public Point getChatOpeningPoint(){
		//Bottom right corner of the parent composite
		Point parentBottomRightCorner = new Point(parent.toDisplay(1, 1).x + parent.getBounds().width,
				parent.toDisplay(1, 1).y + parent.getBounds().height);
		//The chat is opened so that it ends 5 pixels above this corner
		Point openingPoint = new Point(parentBottomRightCorner.x - Magnifier.getScaledValue(230),
				parentBottomRightCorner.y - Magnifier.getScaledValue(380) - 5);
		// Example at scale 1 with the parent at the display origin and 1000x800 bounds: x = 1 +
		// 1000 - 230 = 771, y = 1 + 800 - 380 - 5 = 416.
		return openingPoint;
	}

	/**
	 * Computes the users' list window opening point
	 * @return the point where the user's list is opened
	 */
	public Point getUsersOpeningPoint(){
		//Bottom right corner of the parent composite
		Point parentBottomRightCorner = new Point(parent.toDisplay(1, 1).x + parent.getBounds().width,
				parent.toDisplay(1, 1).y + parent.getBounds().height);
		//The users list is opened above the chat area
		Point openingPoint = new Point(parentBottomRightCorner.x - Magnifier.getScaledValue(300),
				parentBottomRightCorner.y - Magnifier.getScaledValue(380) - Magnifier.getScaledValue(184) - 6);
		// With the same example: x = 1 + 1000 - 300 = 701, y = 1 + 800 - 380 - 184 - 6 = 231. The
		// list's top is 185 px above the chat's top.
		return openingPoint;
	}

	/**
	 * Modifies the background color of the tab
	 */
	@Override
	public void onAdministratorLogin(){
		tabIndexCanvas.setBackground(SWTColorFactory.getAdministrationColor());
	}

	/**
	 * Resets the tab color to the footer background color
	 */
	@Override
	public void onAdministratorLogout(){
		tabIndexCanvas.setBackground(SWTColorFactory.getFooterBackgroundColor());
	}
}
