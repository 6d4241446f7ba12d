/*
 * Builds the SWT version of the vertical icon tab: a canvas painted with a tab image holds a
 * column of 20x20 icons for the token, the optional remote control, chat, video, users and the
 * optional cameras. Each icon is placed with a FormLayout below the one before it, so the
 * constructor must create the canvases in column order before it sets each one's layout data.
 * Token clicks go to TokenManager, and the other icons call handlers from the TokenWidget base
 * class. The chat and users handlers toggle popup windows whose position is worked out from the
 * parent's bottom-right corner on screen.
 */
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
import fr.telnezo.ics.client.view.widget.swt.SWTAnimatedImageSimulator;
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

public class SWTTokenWidget extends TokenWidget {

    /**
     * Kept so getChatOpeningPoint and getUsersOpeningPoint can place popups relative to this
     * composite on screen.
     */
    private Composite parent;
    /**
     * Holds the animated chat canvas; the video icon is attached below this composite, not below
     * the chat canvas itself.
     */
    private Composite chatIconParentComposite;

    private Canvas tabIndexCanvas;
    private Canvas tokenCanvas;
    private Canvas videoCanvas;
    private Canvas remoteCanvas;
    private Canvas usersCanvas;
    private Canvas camerasCanvas;

    /**
     * Paint listeners read these fields on every paint, so replacing tokenStateImage or
     * remoteImage and then redrawing shows the new picture.
     */
    private Image tabIndexImage;
    private Image tokenStateImage;
    private Image remoteImage;

    private GridData tabIndexGridData;
    private FormData tokenFormData;
    private FormData chatFormData;
    private FormData videoFormData;
    private FormData remoteFormData;
    private FormData usersFormData;
    private FormData camerasFormData;

    /**
     * Builds the tab index canvas and the icons it holds inside the given parent
     *
     * @param parent the composite that holds the tab index canvas
     */
    public SWTTokenWidget(Composite parent) {
        this.parent = parent;
        //Set the tabIndex canvas
        tabIndexCanvas = SWTWidgetFactory.getInstance().createCanvas(parent, SWT.NONE, false);
        FormLayout formLayout = new FormLayout();
        tabIndexCanvas.setLayout(formLayout);
        // The image must be loaded before setTabIndexGridData, which sizes the tab's grid cell
        // from this image's bounds.
        tabIndexImage = SWTImageFactory.getImage(getTabImageKey());
        tabIndexCanvas.addListener(SWT.Paint, new Listener() {
            @Override
            public void handleEvent(Event event) {
                SWTImageUtils.drawScaledImage(event.gc, tabIndexImage, 0, 0);
            }
        });
        setTabIndexGridData();

        //Set the token canvas
        tokenCanvas = SWTWidgetFactory.getInstance().createCanvas(tabIndexCanvas, SWT.NONE, true);
        tokenCanvas.setBackground(SWTColorFactory.getTabIndexColor());
        // Fills tokenStateImage before the paint listener below can run, so the first paint has an
        // image to draw.
        setTokenImageAndToolTip();
        tokenCanvas.addListener(SWT.Paint, new Listener() {
            @Override
            public void handleEvent(Event event) {
                SWTImageUtils.drawScaledImage(event.gc, tokenStateImage, 20, 20, 0, 0);
            }
        });
        // The token icon is the only one placed from the tab's top edge; every later icon hangs
        // off it, directly or in a chain.
        setTokenFormData();
        tokenCanvas.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseDown(MouseEvent e) {
                TokenManager.getInstance().onTokenClick();
            }
        });

        //Set remote canvas
        if (UserConnection.getInstance().userHasRAC()) {
            remoteCanvas = SWTWidgetFactory.getInstance().createCanvas(tabIndexCanvas, SWT.NONE, true);
            remoteCanvas.setBackground(SWTColorFactory.getTabIndexColor());
            setRemoteImageAndToolTip();
            remoteCanvas.addListener(SWT.Paint, new Listener() {
                @Override
                public void handleEvent(Event event) {
                    SWTImageUtils.drawScaledImage(event.gc, remoteImage, 20, 20, 0, 0);
                }
            });
            setRemoteFormData();
            remoteCanvas.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseDown(MouseEvent e) {
                    onRemoteClick();
                }
            });
        }

        //Set the chat canvas
        chatIconParentComposite = SWTWidgetFactory.getInstance().createComposite(tabIndexCanvas, SWT.NONE);
        // A one-column grid with no margins, into which SWTAnimatedImageSimulator puts its canvas.
        chatIconParentComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
        // Called before the animated image exists because it only positions the holding composite,
        // which is already created.
        setChatFormData();
        // animatedChatImage is an inherited field; it is built from a no-message image and a
        // new-chat image at 20x20 inside the holding composite.
        animatedChatImage = new SWTAnimatedImageSimulator(
                ImageFactory.CHAT_NO_MESSAGE,
                ImageFactory.NEW_CHAT_STATIC,
                20, 20, chatIconParentComposite);
        // The cast holds because the field was assigned an SWTAnimatedImageSimulator on the line
        // above.
        Canvas chatCanvas = ((SWTAnimatedImageSimulator) animatedChatImage).getCanvas();
        chatCanvas.setToolTipText(ConfigManager.getInstance().getString("openChatMessage"));
        chatCanvas.setBackground(SWTColorFactory.getTabIndexColor());
        chatCanvas.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseDown(MouseEvent e) {
                onChatClick();
            }
        });

        // set the video canvas
        videoCanvas = SWTWidgetFactory.getInstance().createCanvas(tabIndexCanvas, SWT.NONE, true);
        videoCanvas.setBackground(SWTColorFactory.getTabIndexColor());
        // Declared final so the anonymous paint listener can capture it; unlike the token and
        // remote images it is never swapped.
        final Image videoImage = SWTImageFactory.getImage(ImageFactory.VIDEO_IMAGE);
        videoCanvas.setToolTipText(ConfigManager.getInstance().getString("videoImageToolTip"));
        videoCanvas.addListener(SWT.Paint, new Listener() {
            @Override
            public void handleEvent(Event event) {
                SWTImageUtils.drawScaledImage(event.gc, videoImage, 20, 20, 0, 0);
            }
        });
        setVideoFormData();
        videoCanvas.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseDown(MouseEvent e) {
                onVideoClick();
            }
        });

        //Set the users canvas
        usersCanvas = SWTWidgetFactory.getInstance().createCanvas(tabIndexCanvas, SWT.NONE, true);
        usersCanvas.setBackground(SWTColorFactory.getTabIndexColor());
        final Image usersImage = SWTImageFactory.getImage(ImageFactory.USERS_IMAGE);
        usersCanvas.setToolTipText(ConfigManager.getInstance().getString("usersImageToolTip"));
        usersCanvas.addListener(SWT.Paint, new Listener() {
            @Override
            public void handleEvent(Event event) {
                SWTImageUtils.drawScaledImage(event.gc, usersImage, 20, 20, 0, 0);
            }
        });
        setUsersFormData();
        usersCanvas.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseDown(MouseEvent e) {
                onUsersClick();
            }
        });

        //Set the cameras if required
        if (useCameras) {
            camerasCanvas = SWTWidgetFactory.getInstance().createCanvas(tabIndexCanvas, SWT.NONE, true);
            camerasCanvas.setBackground(SWTColorFactory.getTabIndexColor());
            final Image camerasImage = SWTImageFactory.getImage(ImageFactory.INSTRUMENT_CAMERAS);
            camerasCanvas.addListener(SWT.Paint, new Listener() {
                @Override
                public void handleEvent(Event event) {
                    SWTImageUtils.drawScaledImage(event.gc, camerasImage, 20, 20, 0, 0);
                }
            });
            setCamerasFormData();
            camerasCanvas.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseDown(MouseEvent e) {
                    onCamerasClick();
                }
            });
        }
    }

    /**
     * Set the gridData for the tabIndex canvas
     */
    @Override
    protected void setTabIndexGridData() {
        // The cell is one pixel shorter than the tab image, and the canvas is pinned to the top
        // right of its grid cell.
        tabIndexGridData = SWTWidgetFactory.getInstance().getImageGridData(tabIndexImage.getBounds().width, tabIndexImage.getBounds().height - 1, true);
        tabIndexGridData.verticalAlignment = SWT.TOP;
        tabIndexGridData.horizontalAlignment = GridData.END;
        tabIndexCanvas.setLayoutData(tabIndexGridData);
    }

    /**
     * Set the formData for the token canvas, with the magnifications
     */
    @Override
    protected void setTokenFormData() {
        tokenFormData = new FormData();
        // In unscaled units the token spans 21 to 41; with each later icon 20 high and 8 below its
        // predecessor, remote starts at 49, chat at 77, video at 105, users at 133 and cameras at
        // 161, while without remote every icon from chat onward moves up by 28.
        tokenFormData.top = new FormAttachment(0, Magnifier.getScaledValue(21));
        tokenFormData.left = new FormAttachment(0, Magnifier.getScaledValue(10));
        tokenFormData.height = Magnifier.getScaledValue(20);
        tokenFormData.width = Magnifier.getScaledValue(20);
        tokenCanvas.setLayoutData(tokenFormData);
    }

    /**
     * Set the formData for the remote canvas, with the magnifications
     */
    @Override
    protected void setRemoteFormData() {
        remoteFormData = new FormData();
        // Attaching to a control sets this top edge at the token canvas's bottom edge plus the
        // scaled gap.
        remoteFormData.top = new FormAttachment(tokenCanvas, Magnifier.getScaledValue(8));
        remoteFormData.left = new FormAttachment(0, Magnifier.getScaledValue(10));
        remoteFormData.height = Magnifier.getScaledValue(20);
        remoteFormData.width = Magnifier.getScaledValue(20);
        remoteCanvas.setLayoutData(remoteFormData);
    }

    /**
     * Set the formData for the chat canvas
     */
    @Override
    protected void setChatFormData() {
        chatFormData = new FormData();
        // Must match the check in the constructor, because attaching to a null remoteCanvas is
        // only avoided by taking the else branch.
        if (UserConnection.getInstance().userHasRAC()) {
            chatFormData.top = new FormAttachment(remoteCanvas, Magnifier.getScaledValue(8));
        } else {
            chatFormData.top = new FormAttachment(tokenCanvas, Magnifier.getScaledValue(8));
        }
        chatFormData.left = new FormAttachment(0, Magnifier.getScaledValue(10));
        chatFormData.height = Magnifier.getScaledValue(20);
        chatFormData.width = Magnifier.getScaledValue(20);
        chatIconParentComposite.setLayoutData(chatFormData);
    }

    /**
     * Set the formData for the video canvas
     */
    @Override
    protected void setVideoFormData() {
        videoFormData = new FormData();
        videoFormData.top = new FormAttachment(chatIconParentComposite, Magnifier.getScaledValue(8));
        videoFormData.left = new FormAttachment(0, Magnifier.getScaledValue(10));
        videoFormData.height = Magnifier.getScaledValue(20);
        videoFormData.width = Magnifier.getScaledValue(20);
        videoCanvas.setLayoutData(videoFormData);
    }

    /**
     * Set the formData for the users canvas
     */
    @Override
    protected void setUsersFormData() {
        usersFormData = new FormData();
        usersFormData.top = new FormAttachment(videoCanvas, Magnifier.getScaledValue(8));
        usersFormData.left = new FormAttachment(0, Magnifier.getScaledValue(10));
        usersFormData.height = Magnifier.getScaledValue(20);
        usersFormData.width = Magnifier.getScaledValue(20);
        usersCanvas.setLayoutData(usersFormData);
    }

    /**
     * Set the formData for the cameras canvas
     */
    @Override
    protected void setCamerasFormData() {
        camerasFormData = new FormData();
        camerasFormData.top = new FormAttachment(usersCanvas, Magnifier.getScaledValue(8));
        camerasFormData.left = new FormAttachment(0, Magnifier.getScaledValue(10));
        camerasFormData.height = Magnifier.getScaledValue(20);
        camerasFormData.width = Magnifier.getScaledValue(20);
        camerasCanvas.setLayoutData(camerasFormData);
    }

    /**
     * Set the image and the tooltip of the token
     */
    @Override
    protected void setTokenImageAndToolTip() {
        // Both the image key and the tooltip key come from TokenManager's current state; the
        // tooltip key is turned into text through ConfigManager. Nothing is repainted here, so
        // redrawTokenCanvas is needed afterwards for the new image to show.
        tokenStateImage = SWTImageFactory.getImage(TokenManager.getInstance().getTokenImageKey());
        tokenCanvas.setToolTipText(ConfigManager.getInstance().getString(TokenManager.getInstance().getTokenToolTip()));
    }

    /**
     * Set the image and the tooltip for the remote button
     */
    @Override
    protected void setRemoteImageAndToolTip() {
        // Same pattern as the token: keys from RemoteControlManager's current state, with no
        // repaint until redrawRemoteCanvas.
        remoteImage = SWTImageFactory.getImage(RemoteControlManager.getInstance().getRemoteImageKey());
        remoteCanvas.setToolTipText(ConfigManager.getInstance().getString(RemoteControlManager.getInstance().getRemoteToolTip()));
    }

    /**
     * Redraw the token canvas
     */
    @Override
    public void redrawTokenCanvas() {
        tokenCanvas.redraw();
    }

    /**
     * Redraw the remote control status canvas
     */
    @Override
    public void redrawRemoteCanvas() {
        remoteCanvas.redraw();
    }

    /**
     * Toggles the chat popup: an open one is closed and dropped, otherwise a fresh SWTChat is
     * made. A chat closed by other means reports isOpen false, so the next click opens a new one.
     */
    @Override
    public void onChatClick() {
        //If there is already one chat window open, we close it
        if (chat != null && chat.isOpen()) {
            chat.close();
            chat = null;
            //else we open a new one
        } else {
            chat = new SWTChat(this);
            // Called with false when the chat opens, before the popup is positioned and shown.
            updateChatImage(false);
            Point point = getChatOpeningPoint();
            chat.open(point.x, point.y);
        }
    }

    @Override
    public void onUsersClick() {
        // Same toggle pattern as onChatClick, with no icon update.
        if (users != null && users.isOpen()) {
            users.close();
            users = null;
        } else {
            users = new SWTConnectedUsers(this);
            Point point = getUsersOpeningPoint();
            users.open(point.x, point.y);
        }
    }

    /**
     * toDisplay(1, 1) maps the parent's point (1, 1) to screen coordinates; adding the parent's
     * width and height gives a bottom-right reference corner. Example, unscaled: if (1, 1) maps to
     * (101, 51) and the parent is 800x600, the corner is (901, 651) and the chat opens at (671,
     * 266), that is 230 left and 385 up.
     */
    public Point getChatOpeningPoint() {
        Point parentBottomRightCorner = new Point(
                parent.toDisplay(1, 1).x + parent.getBounds().width,
                parent.toDisplay(1, 1).y + parent.getBounds().height);
        Point openingPoint = new Point(parentBottomRightCorner.x - Magnifier.getScaledValue(230), parentBottomRightCorner.y - Magnifier.getScaledValue(380) - 5);
        return openingPoint;
    }

    public Point getUsersOpeningPoint() {
        Point parentBottomRightCorner = new Point(
                parent.toDisplay(1, 1).x + parent.getBounds().width,
                parent.toDisplay(1, 1).y + parent.getBounds().height);
        // Unscaled, the users popup sits 300 left of the corner and 570 up (380 + 184 + 6); with
        // the corner (901, 651) it opens at (601, 81).
        Point openingPoint = new Point(parentBottomRightCorner.x - Magnifier.getScaledValue(300), parentBottomRightCorner.y - Magnifier.getScaledValue(380) - Magnifier.getScaledValue(184) - 6);
        return openingPoint;
    }

    @Override
    public void onAdministratorLogin() {
        // Only the tab canvas background changes; the icon canvases keep the tab index color set
        // in the constructor.
        tabIndexCanvas.setBackground(SWTColorFactory.getAdministrationColor());
    }

    @Override
    public void onAdministratorLogout() {
        // Logout does not restore the tab index color but uses the footer background color.
        tabIndexCanvas.setBackground(SWTColorFactory.getFooterBackgroundColor());
    }
}
