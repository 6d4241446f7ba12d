/*
 * Builds and runs the SWT chat window: a borderless, always-on-top shell parented to the main
 * window's shell, with a draggable image header holding a title and a close button, a vertically
 * scrolling message area, and a post bar with an attach icon. init creates the widgets; open sizes
 * and places the shell, then fills it with the stored chat of the current proposal id. Pressing
 * Enter and attaching a file follow the same path: record the event in ChatFileManager, render it
 * with addEvent, then relayout with refresh. Clicks on the attach icon and on attachment
 * thumbnails come back through onCanvasClick, told apart by a listener id string.
 */
package fr.telnezo.ics.client.view.chat.swt;

import fr.telnezo.ics.bridge.events.AttachedFileChatEvent;
import fr.telnezo.ics.bridge.events.ChatEvent;
import fr.telnezo.ics.client.control.chat.ChatFileManager;
import fr.telnezo.ics.client.control.experiment.ExperimentData;
import fr.telnezo.ics.client.view.chat.Chat;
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
import fr.telnezo.ics.client.view.util.MoveListener;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.client.view.util.imageviewer.swt.SWTImageViewer;
import fr.telnezo.ics.client.view.util.listener.swt.SWTAsyncExecCanvas;
import fr.telnezo.ics.client.view.util.swt.SWTImageUtils;
import fr.telnezo.ics.client.view.util.textviewer.swt.SWTFileViewer;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleLabel;
import fr.telnezo.ics.util.ConfigManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * SWT view of Chat; the inherited widgets list collects the labels created for each rendered
 * message.
 */
public class SWTChat extends Chat
{


	protected Shell chatShell;
	private Composite chatComposite;
	private Canvas headerCanvas;
	/**
	 * Drawn as the header background; its bounds also fix the header size and the title label
	 * height.
	 */
	private Image headerImage;
	private Canvas closeCanvas;
	private Image closeImage;
	private ScrolledComposite scroller;
	/**
	 * Parent of one composite per message; clear disposes its children and the scroller shows it
	 * as its content.
	 */
	private Composite chatAreaComposite;
	/**
	 * Multi-line wrapping input; its text is sent on Enter or attached to an uploaded file.
	 */
	private StyledText postAreaText;


	/**
	 * The token widget handed to Chat is the one told through onCloseChat when this window closes.
	 */
	public SWTChat(TokenWidget tokenWidget)
	{
		super(tokenWidget);
	}



	@Override
	protected void init()
	{
		// The shell has no trim, so it has no native title bar; the header canvas built below
		// provides both the close button and window dragging.
		chatShell = SWTWidgetFactory.getInstance().createShell(
				((SWTMainWindowPeer)SWTMainWindowPeer.getInstance()).getShell(), 
				SWT.ON_TOP | SWT.NO_TRIM);
		chatShell.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
		chatShell.setBackground(SWTColorFactory.getLoginBackgroundColor());
		chatShell.addListener(SWT.Traverse, new Listener()
		{
			public void handleEvent(Event e)
			{
				// sinon la fenetre de chat se ferme si la touche escape est 
				// tappee alors que la barre de saisie a le focus
				if (e.detail == SWT.TRAVERSE_ESCAPE)
				{
					e.doit = false;
				}
			}
		});

		chatComposite = SWTWidgetFactory.getInstance().createComposite(chatShell, SWT.NONE);
		chatComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		chatComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
		chatComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());

		// The canvas has no background of its own, so the paint listener draws the header image at
		// the origin to fill it.
		headerCanvas = SWTWidgetFactory.getInstance().createCanvas(chatComposite, SWT.NO_BACKGROUND, false);
		headerImage = SWTImageFactory.getImage(ImageFactory.CHAT_HEADER);
		headerCanvas.addListener(SWT.Paint, new Listener()
		{
			public void handleEvent(Event event)
			{
				SWTImageUtils.drawScaledImage(event.gc, headerImage, 0, 0);
			}
		});

		// Must run after headerImage is assigned, because the header's size is read from the image
		// bounds.
		setHeaderLayoutData();
		headerCanvas.setLayout(new FormLayout());

		// Title and close button must exist before the loop below, which only hooks the header's
		// children present at that moment; the chat area is created before the post area so the
		// grid stacks messages above the input bar.
		initTitleArea();
		initCloseButton();
		initChatArea();
		initPostArea();

		// deplacement de la fenetre
		MoveListener moveListener = new MoveListener(chatShell);
		// Mouse events over a child label or the close canvas reach that child, not the header, so
		// each child also gets the move listener; this lets a drag anywhere on the header move the
		// shell.
		headerCanvas.addListener(SWT.MouseDown, moveListener);
		headerCanvas.addListener(SWT.MouseUp, moveListener);
		headerCanvas.addListener(SWT.MouseMove, moveListener);
		// on descend chaque widget du headerCanvas et on y ajoute un listener
		for(Control child : headerCanvas.getChildren())
		{
			child.addListener(SWT.MouseDown, moveListener);
			child.addListener(SWT.MouseUp, moveListener);
			child.addListener(SWT.MouseMove, moveListener);
		}
	}



	private void initChatArea()
	{
		// Vertical scrolling only; the minimum size computed here is for the empty area and is
		// recomputed after each added message.
		scroller = SWTWidgetFactory.getInstance().createScrolledComposite(chatComposite, SWT.V_SCROLL);
		scroller.setLayoutData(SWTWidgetFactory.getInstance().getGridData());

		chatAreaComposite = SWTWidgetFactory.getInstance().createComposite(scroller, SWT.BORDER);
		chatAreaComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		GridLayout gridLayout = SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1);
		chatAreaComposite.setLayout(gridLayout);
		chatAreaComposite.setBackground(SWTColorFactory.getLightGrayColor());

		scroller.setContent(chatAreaComposite);
		scroller.setMinSize(chatAreaComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}



	private void initPostArea()
	{
		Composite postAreaComposite = SWTWidgetFactory.getInstance().createComposite(chatComposite, SWT.BORDER);
		GridData gridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
		// Fixed input bar height of 30 units before Magnifier scaling.
		gridData.heightHint = Magnifier.getScaledValue(30);
		postAreaComposite.setLayoutData(gridData);
		postAreaComposite.setBackground(SWTColorFactory.getBackgroundColor());

		// Two columns: the text field takes the first, the paper-clip icon the second.
		GridLayout gridLayout = SWTWidgetFactory.getInstance().getNoMarginsGridLayout(2);
		gridLayout.marginRight = 3;
		postAreaComposite.setLayout(gridLayout);

		((SWTPWidgetFactory)PWidgetFactory.getInstance()).convertToPContainer(postAreaComposite);
		postAreaText = SWTWidgetFactory.getInstance().createStyledText(postAreaComposite, 
				SWT.MULTI | SWT.WRAP, "STANDARD");
		postAreaText.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		postAreaText.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
				// Newlines are stripped before sending, so "hi\n" becomes "hi"; only emptiness is
				// checked, so a text of spaces is still sent.
				if(e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR)
				{
					String message = postAreaText.getText().replace("\n", "");								
					if(message.length() > 0)
					{
						// The event is stored through ChatFileManager before it is shown; refresh
						// then relayouts the shell so the new message composite gets its size.
						ChatEvent event = new ChatEvent(getSender(), message);
						ChatFileManager.getInstance().addChat(event);
						addEvent(event);
						refresh();
					}
					// The input is cleared whether or not a message was sent.
					postAreaText.setText("");
				}
			}
		});

		// widget pour attacher un fichier au chat
		new SWTAsyncExecCanvas(this, "ATTACH", postAreaComposite, 0,
				ImageFactory.PAPER_CLIP,
				ImageFactory.PAPER_CLIP,
				16,
				"attachFileMessage");
	}



	private void setHeaderLayoutData()
	{
		// Header size is the image size passed through Magnifier, matching the scaled drawing in
		// the paint listener.
		headerCanvas.setLayoutData(SWTWidgetFactory.getInstance().
				getSizedGridData(Magnifier.getScaledValue(headerImage.getBounds().width), 
						Magnifier.getScaledValue(headerImage.getBounds().height)));
		headerCanvas.redraw();
	}



	private void initTitleArea()
	{
		// Font one point below the title font height; the text is read from ConfigManager under
		// "chatShellTitle".
		Label titleLabel = SWTWidgetFactory.getInstance().createCenterLabel(headerCanvas, "", FontFactory.titleFontDataHeight -1, "BOLD");
		titleLabel.setForeground(SWTColorFactory.getTabButtonTextColor());
		titleLabel.setText(ConfigManager.getInstance().getString("chatShellTitle"));
		FormData titleFormData = new FormData();
		titleFormData.left = new FormAttachment(headerCanvas, Magnifier.getScaledValue(27), SWT.CENTER);
		titleFormData.top = new FormAttachment(headerCanvas, Magnifier.getScaledValue(9), SWT.CENTER);
		// Label height equals the full scaled header image height; width is a fixed 176 units,
		// scaled.
		titleFormData.height = Magnifier.getScaledValue(headerImage.getBounds().height);
		titleFormData.width = Magnifier.getScaledValue(176);
		titleLabel.setLayoutData(titleFormData);
		titleLabel.setBackground(SWTColorFactory.getChatHeaderColor());

	}



	private void initCloseButton()
	{
		closeCanvas = SWTWidgetFactory.getInstance().createCanvas(headerCanvas, SWT.NONE, true);
		closeImage = (SWTImageFactory.getImage(ImageFactory.CHAT_CLOSE));
		closeCanvas.addListener(SWT.Paint, new Listener()
		{
			public void handleEvent(Event event)
			{
				SWTImageUtils.drawScaledImage(event.gc, closeImage, 0, 0);
			}
		});
		// Closing happens on mouse press, not release.
		closeCanvas.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseDown(MouseEvent e)
			{
				close();
			}
		});
		closeCanvas.setToolTipText(ConfigManager.getInstance().getString("closeChatMessage"));
		setCloseFormData();
	}



	private void setCloseFormData()
	{
		FormData closeFormData = new FormData();
		closeFormData.top = new FormAttachment(0,0);
		// Right edge sits 7 pixels in from the header's right side; this offset is not scaled,
		// unlike the width and height below.
		closeFormData.right = new FormAttachment(100, -7);
		closeFormData.height = Magnifier.getScaledValue(closeImage.getBounds().height);
		closeFormData.width = Magnifier.getScaledValue(closeImage.getBounds().width);
		closeCanvas.setLayoutData(closeFormData);
	}



	@Override
	public final void open(int x, int y)
	{
		super.open(x, y);
		
		// super.open receives the unclamped values; only the shell position is clamped, so
		// open(-40, 120) places the shell at (0, 120).
		if(x < 0)
			x = 0;
		
		if(y < 0)
			y = 0;

		// Fixed window size of 230 by 380 units before Magnifier scaling.
		chatShell.setSize(Magnifier.getScaledValue(230), Magnifier.getScaledValue(380));
		chatShell.setLocation(x, y);

		chatShell.open();

		// History is loaded only after the shell is open, keyed by the proposal id held in
		// ExperimentData.
		fill(ChatFileManager.getInstance().getChat(ExperimentData.getInstance().getProposalId()));
	}


	@Override
	public void close()
	{
		// Messages are disposed while the shell is still alive, then the shell is closed and the
		// token widget notified last.
		super.close();
		clear();
		chatShell.close();
		// chatShell is null after this; open, refresh and image display all dereference it.
		chatShell = null;
		tokenWidget.onCloseChat();
	}



	@Override
	protected void addEvent(ChatEvent event)
	{
		// Each message is an outer full-width row holding a bubble composite and, below it, a
		// timestamp; own messages align the bubble to the end, others to the beginning.
		Composite eventComposite = SWTWidgetFactory.getInstance().createComposite(chatAreaComposite, SWT.NONE);
		eventComposite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		eventComposite.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayout(1));
		eventComposite.setBackground(SWTColorFactory.getLightGrayColor());
		PContainer eventContainer = ((SWTPWidgetFactory) PWidgetFactory.getInstance()).convertToPContainer(eventComposite);

		Composite composite = SWTWidgetFactory.getInstance().createComposite(eventComposite, SWT.NONE);

		// Default bubble layout with 10-pixel margins; the attachment branch replaces it with a
		// two-column layout and tighter margins.
		GridLayout gridLayout = SWTWidgetFactory.getInstance().getMasterGridLayout();
		gridLayout.marginHeight = 10;
		gridLayout.marginWidth = 10;
		composite.setLayout(gridLayout);

		GridData gridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
		// Bubbles are asked to be 160 pixels wide.
		gridData.widthHint = 160;
		composite.setLayoutData(gridData);

		PContainer container = ((SWTPWidgetFactory) PWidgetFactory.getInstance()).convertToPContainer(composite);

		if(event.hasAttachment())
		{
			// gridData is still the bubble's layout data here, so the alignment set below moves
			// the bubble itself.
			gridLayout = SWTWidgetFactory.getInstance().getInsideGridLayout(2);
			gridLayout.marginHeight  = 2;
			gridLayout.marginWidth = 4;
			composite.setLayout(gridLayout);

			if(event.comesFromMe())
			{
				gridData.horizontalAlignment = GridData.END;
				composite.setBackground(SWTColorFactory.getChatOwnMessagesBackgroundColor());
			}
			else
			{
				gridData.horizontalAlignment = GridData.BEGINNING;
				// For others' attachments the sender row spans both columns, above the icon and
				// file name.
				addSender(container, event, 2);
			}
			// Relies on hasAttachment() being true only for AttachedFileChatEvent instances; any
			// other event would fail this cast.
			AttachedFileChatEvent attachedFileEvent = (AttachedFileChatEvent) event;
			// une icone representant la categorie
			String imageKey = ImageFactory.getImageKeyForFile(attachedFileEvent.getFileExtension());
			// The id carries the short file name after "THUMBNAIL|", e.g. "THUMBNAIL|notes.txt";
			// onCanvasClick strips the prefix to recover "notes.txt".
			SWTAsyncExecCanvas attachment = new SWTAsyncExecCanvas(this, 
					"THUMBNAIL|" + attachedFileEvent.getShortFileName(), 
					composite, 0, imageKey, imageKey, 24, "");

			// le nom du fichier
			SWTSimpleLabel fileName = (SWTSimpleLabel) SWTPWidgetFactory.getInstance().createSimpleLabel(container, 
					attachedFileEvent.getShortFileName(), FontFactory.summaryDetailFontDataHeight -1, "STANDARD", 1, SWT.DEFAULT);
			fileName.setForeground(SWTColorFactory.getDarkGrayColor());
			if(event.comesFromMe())
				fileName.setBackground(SWTColorFactory.getChatOwnMessagesBackgroundColor());
			widgets.add(fileName);

			// Attachments start with an empty message and get text only when the input bar held
			// some at upload time.
			if(event.getMessage().length() > 0)
			{
				SWTSimpleLabel message = (SWTSimpleLabel) SWTPWidgetFactory.getInstance().createSimpleLabel(container, 
						event.getMessage(), FontFactory.standardFontDataHeight, "STANDARD", 1, 1);
				// A fresh GridData object, so the bubble's own layout data keeps its alignment;
				// the message spans both columns, 8 pixels below the icon row.
				gridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
				gridData.horizontalSpan = 2;
				gridData.verticalIndent = 8;
				if(event.comesFromMe())
					message.setBackground(SWTColorFactory.getChatOwnMessagesBackgroundColor());
				message.getLabel().setLayoutData(gridData);
			}

			// Copied last, after the bubble may have taken the own-message color, so the icon
			// matches it.
			attachment.setBackground(composite.getBackground());
		}
		else
		{
			if (event.comesFromMe())
			{
				gridLayout.horizontalSpacing = 10;
				gridLayout.verticalSpacing = 10;
				gridData.horizontalAlignment = GridData.END;

				SWTSimpleLabel message = (SWTSimpleLabel) SWTPWidgetFactory.getInstance().createSimpleLabel(container, 
						event.getMessage(), FontFactory.standardFontDataHeight, "STANDARD", 1, 1);
				composite.setBackground(SWTColorFactory.getChatOwnMessagesBackgroundColor());
				message.setBackground(SWTColorFactory.getChatOwnMessagesBackgroundColor());
				widgets.add(message);
			}
			else
			{
				// Others' text bubbles have zero spacing so the sender name sits directly over the
				// message.
				gridLayout.horizontalSpacing = 0;
				gridLayout.verticalSpacing = 0;
				gridData.horizontalAlignment = GridData.BEGINNING;

				addSender(container, event, 1);

				SWTSimpleLabel message = (SWTSimpleLabel) SWTPWidgetFactory.getInstance().createSimpleLabel(container,
						event.getMessage(), FontFactory.standardFontDataHeight, "STANDARD", 1, SWT.DEFAULT);
				gridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
				message.getLabel().setLayoutData(gridData);
				widgets.add(message);
			}
		}

		// The timestamp is created in the outer row, below and outside the bubble, on the light
		// gray row background.
		SWTSimpleLabel timestamp = (SWTSimpleLabel) SWTPWidgetFactory.getInstance().createSimpleLabel(eventContainer,
				event.getFormattedDate(), FontFactory.standardFontDataHeight -1, "STANDARD", 1, getAlignment(event));
		timestamp.setBackground(SWTColorFactory.getLightGrayColor());
		widgets.add(timestamp);

		// The scroller's range must grow with each message, otherwise the new row would be clipped
		// instead of scrollable.
		scroller.setMinSize(chatAreaComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		// on scroll si besoin le scrolledComposite
		scroller.setOrigin(0, eventComposite.getBounds().y);
	}




	/**
	 * Bold sender name, top-aligned; span is 2 in the attachment layout and 1 in the one-column
	 * text layout.
	 */
	private void addSender(PContainer container, ChatEvent event, int span)
	{
		SWTSimpleLabel sender = (SWTSimpleLabel) SWTPWidgetFactory.getInstance().createSimpleLabel(container,
				event.getSender(), FontFactory.standardFontDataHeight, "BOLD", 1, SWT.DEFAULT);
		GridData gridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
		gridData.verticalAlignment = SWT.BEGINNING;
		gridData.horizontalSpan = span;
		sender.getLabel().setLayoutData(gridData);
		sender.setForeground(SWTColorFactory.getForLoopTitleColor());
		widgets.add(sender);
	}



	/**
	 * Own messages give 1 and others -1; the value is passed as the timestamp label's last
	 * argument.
	 */
	private int getAlignment(ChatEvent event)
	{
		if(event.comesFromMe())
		{
			return 1;
		}
		else
		{
			return -1;
		}
	}


	/**
	 * Efface les messages de la fenetre de messagerie
	 */
	@Override
	public void clear()
	{
		// Disposing each row composite also disposes its bubble, labels and timestamp.
		for(Control control : chatAreaComposite.getChildren())
		{
			control.dispose();
		}
	}



	@Override
	public void onCanvasClick(String listenerId)
	{
		// l'utilisateur clique pour ajouter un fichier
		if (listenerId.equals("ATTACH"))
		{
			// The chooser is parented to the main window shell, starts in the HOME directory and
			// uses ChatFileManager's extension filters and names.
			FileDialog dialog = new FileDialog(((SWTMainWindowPeer)SWTMainWindowPeer.getInstance()).getShell(), SWT.OPEN | SWT.ON_TOP);
			dialog.setFilterPath(System.getenv("HOME"));
			dialog.setFilterExtensions(ChatFileManager.EXTENSIONS);
			dialog.setFilterNames(ChatFileManager.NAMES);
			// null means the dialog was cancelled, so nothing is uploaded.
			String fileName = dialog.open();
			if(fileName != null)
			{				
				// The chat event is created only when the upload reports success; a failed upload
				// leaves the input bar untouched.
				if(ChatFileManager.getInstance().uploadFile(fileName))
				{
					AttachedFileChatEvent attachedEvent = new AttachedFileChatEvent(getSender(), "", fileName);
					// on attache le contenu de la barre d'edition au fichier, s'il y en a
					if(postAreaText.getText().trim().length() > 0)
					{
						// Same newline stripping as the Enter path; the input is cleared only when
						// its text moved into the attachment.
						String message = postAreaText.getText().replace("\n", "");								
						attachedEvent.setMessage(message);
						postAreaText.setText("");
					}

					// on ajoute le chat au dataFile
					ChatFileManager.getInstance().addChat(attachedEvent);
					// on l'ajoute aussi dans la fenetre
					addEvent(attachedEvent);
					refresh();
				}
			}
		}
		// l'utilisateur clique sur un thumbnail pour l'ouvrir
		else if (listenerId.startsWith("THUMBNAIL"))
		{
			// Recovers the short file name placed in the id by addEvent.
			String fileName = listenerId.replace("THUMBNAIL|", "");	
			int dotIndex = fileName.lastIndexOf(".");
			// Takes the text from the last dot: "a.tar.gz" gives ".gz"; a name with no dot gives
			// "" and falls to the save branch. Matching is case-sensitive, so ".JPG" is saved
			// rather than viewed.
			String fileExtension = dotIndex >= 0 ? fileName.substring(dotIndex) : "";
			
			// un fichier texte selon l'extension
			if (fileExtension.equals(".txt"))
			{
				SWTFileViewer textViewer = new SWTFileViewer(false, false);
				String fileContent = ChatFileManager.getInstance().getTextFileContent(fileName);
				textViewer.init(fileContent);
				textViewer.show();
			}
			// une image selon l'extension
			else if (fileExtension.equals(".jpg") || fileExtension.equals(".png"))
			{
				byte[] imageBytes = ChatFileManager.getInstance().getBinaryFileContent(fileName);
				BufferedInputStream inputStreamReader = new BufferedInputStream(new ByteArrayInputStream(imageBytes));
				try 
				{
					// Bytes that SWT cannot decode as an image raise SWTException, whose message
					// is shown in a dialog instead of a viewer.
					ImageData imageData = new ImageData(inputStreamReader);
					// The image is created on the chat shell's display.
					Image image = new Image(chatShell.getDisplay(), imageData);
					SWTImageViewer imageViewer = new SWTImageViewer();
					imageViewer.init(fileName, image);
					imageViewer.show();
				} 
				catch (SWTException e) 
				{
					DialogManager.getInstance().nomadMessageDialog(e.getMessage(), "");
				}
			}
			// dans tous les autres cas
			else
			{
				byte[] imageBytes = ChatFileManager.getInstance().getBinaryFileContent(fileName);
				BufferedInputStream inputStreamReader = new BufferedInputStream(new ByteArrayInputStream(imageBytes));	
				// Any other type is offered for saving, with the dialog pre-filled with the short
				// name; cancelling writes nothing.
				FileDialog dialog = new FileDialog(((SWTMainWindowPeer)SWTMainWindowPeer.getInstance()).getShell(), SWT.SAVE);
				dialog.setText(ConfigManager.getInstance().getString("saveFileLabel"));
				dialog.setFileName(fileName);
				String fileTarget = dialog.open();
				if(fileTarget != null)
				{
					File file = new File(fileTarget);
					try 
					{
						// A failed write is printed to the console and reported in a dialog.
						FileUtils.copyInputStreamToFile(inputStreamReader, file);
					} 
					catch (IOException e) 
					{
						e.printStackTrace();
						DialogManager.getInstance().nomadMessageDialog(e.getMessage(), "");
					}
				}
			}
		}
	}



	@Override
	public void refresh()
	{		
		// Lays out the shell and every descendant, discarding cached sizes, so newly added message
		// composites are measured and placed.
		chatShell.layout(true, true);
	}



}
