/*
 * A standalone SWT test window that switches a canvas between two chat images every 500 ms while
 * animation is on. main calls init to build the display, shell, factories and widgets, then
 * initThread to create the animation thread and a shell-close listener, then runs the event loop
 * until the shell is disposed. Go clears stopped and starts the thread through animate; Stop and
 * closing the shell set stopped and interrupt it. The thread and the UI share stopped,
 * currentIndex and currentImage, and the thread changes the image only inside display.syncExec.
 */
package fr.telnezo.ics.client.view.test;

import fr.telnezo.ics.client.view.factory.ColorFactory;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTFontFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.util.swt.SWTImageUtils;
import fr.telnezo.ics.util.ConfigManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class AnimatedImageSimulator {

	/**
	 * Static so that main can reach the display and shell after init has created them; init must
	 * run before main calls setSize or open.
	 */
	private static Display display;
	private static Shell shell;
	
	
	private Canvas canvas;
	
	/**
	 * Starts true, so the animation loop only runs once Go has cleared it; it is written by the UI
	 * listeners and read by the animation thread.
	 */
	private boolean stopped = true;
	private Image[] images;
	private Image currentImage;
	private int currentIndex;
	private Thread thread;
	
	
	public static void main(String[] args) {
		
		

		AnimatedImageSimulator me = new AnimatedImageSimulator();
		
		
		
		System.out.println("CALLING INIT ");
		me.init();
		
		System.out.println("CALLING INIT THREAD");
		me.initThread();
		
		


		shell.setSize(250, 250);
		
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}

		display.dispose();
	}
	
	private void init() {

		display = new Display();

		shell = new Shell(display);

		shell.setLayout(new FillLayout());
		
		// The config and the factories are set up with the new display before any image, font or
		// widget below is requested from them.
		ConfigManager.initInstance("");
		SWTImageFactory.getInstance().init(display);
		SWTFontFactory.getInstance().init(display);
		((SWTColorFactory) ColorFactory.getInstance()).init(display);
		
		Composite composite = SWTWidgetFactory.getInstance().createComposite(shell, SWT.NONE);
		composite.setLayout(SWTWidgetFactory.getInstance().getGridLayout());
		
		Image chatImage = SWTImageFactory.getControlImage(ImageFactory.CHAT_NO_MESSAGE);
		Image newChatImage = SWTImageFactory.getControlImage(ImageFactory.NEW_CHAT_STATIC);
		this.images = new Image[2];
		images[0] = chatImage;
		images[1] = newChatImage;
		
		this.currentIndex = 0;
		this.currentImage = images[currentIndex];
		
		this.canvas = SWTWidgetFactory.getInstance().createCanvas(composite, SWT.NONE, false);

		this.canvas.addPaintListener(new PaintListener() {

			@Override
			public void paintControl(PaintEvent event) {
				// Each redraw paints whatever currentImage holds at that moment, so changing the
				// field and calling redraw is enough to switch frames.
				SWTImageUtils.drawScaledImage(event.gc, currentImage, 20, 20, 0, 0);
			}

		});

		
		GridData gridData = SWTWidgetFactory.getInstance().getGridData();
		this.canvas.setLayoutData(gridData);
		
		Button goButton = new Button(composite, SWT.PUSH);
		goButton.setText("Go!");
		goButton.setLayoutData(SWTWidgetFactory.getInstance().getButtonGridData());
		goButton.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent arg0) {
				
				// The flag must be cleared before the thread starts, or its while loop would end
				// at once.
				stopped = false;
				animate();
				
			}
			
		});
		
		Button stopButton = new Button(composite, SWT.PUSH);
		stopButton.setText("Stop");
		stopButton.setLayoutData(SWTWidgetFactory.getInstance().getButtonGridData());
		stopButton.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent arg0) {
				
				stop();
				
			}
			
		});

		



		
	}


	private void initThread() {
	
		
		// Created here, and again by animate once a stopped thread has ended. frameIndex is never
		// read.
		thread = new Thread() {

			int frameIndex = 0;
			public void run() {

				while (!stopped) {

					// syncExec runs the toggle on the UI thread, where SWT widgets may be used,
					// and blocks this thread until it is done.
					display.syncExec(new Runnable() {
						
						public void run() {
							
							if (!display.isDisposed()) {
								
								// Toggles between the two images.
								currentIndex = (currentIndex > 0) ? 0 : 1;
								System.out.println(currentIndex);
				                currentImage = images[currentIndex];
				                
				                canvas.redraw();
				                
								
								
							}
						}
					});

					try {
						// sleep is the static Thread.sleep, so it pauses this animation thread
						// for 500 ms per frame.
						sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			}
		};

		System.out.println("THREAD OK " + thread);
		// Interrupts the animation thread when the shell is closed
		this.shell.addShellListener(new ShellAdapter() {
			
			@Override
			public void shellClosed(ShellEvent e) {
				stopped = true;
				thread.interrupt();
			}
			
		});

	}

	private void animate() {
		
		// A running thread is left alone; one that ended after Stop is TERMINATED and cannot be
		// started again, so initThread builds a fresh one; the first Go finds it NEW and starts it
		// directly.
		if (thread.isAlive()) {
			return;
		}
		if (thread.getState() != Thread.State.NEW) {
			initThread();
		}
		thread.start();
		
	}
	
	private void animate2() {
		while (!stopped) {
	        
			// Toggles between the two images.
			currentIndex = (currentIndex > 0) ? 0 : 1;
			System.out.println(currentIndex);
            currentImage = images[currentIndex];
            
            canvas.redraw();
            
            try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
            
		}
	}
	
	/**
	 * The flag ends the loop at its next check, and the interrupt wakes the thread from its 500 ms
	 * sleep so that check comes at once.
	 */
	private void stop() {
		stopped = true;
		thread.interrupt();
	}

}
