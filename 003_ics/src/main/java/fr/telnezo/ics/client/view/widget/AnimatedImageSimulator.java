package fr.telnezo.ics.client.view.widget;

/**
* @class public abstract class AnimatedImageSimulator
* @brief An abstract class which defines an animated image
*/
public abstract class AnimatedImageSimulator
{
	/**
	 * The animation runs only while this is false; stop() acts only when it is false.
	 */
	protected boolean stopped = true;
	protected int currentIndex = 0;
	protected Thread thread;
	
	protected int imageWidth;
	protected int imageHeight;
	
	public AnimatedImageSimulator(String imageKey1, String imageKey2, int width, int height)
	{	
		imageWidth = width;
		imageHeight = height;
	}
	
	
	/** 
	 * @fn public void animate()
	 * @brief Launch the execution of the animation
	 */
	public void animate() 
	{
		// The flag is cleared before the thread is built and started.
		stopped = false;
		initThread();
		thread.start();
	}
	

	/** 
	 * @fn public void stop()
	 * @brief Stop the execution of the animation
	 */
	public void stop() 
	{
		if (!stopped) 
		{
			stopped = true;
			// The flag is set before the interrupt, so the thread sees it whichever way it wakes.
			thread.interrupt();
			thread=null;
			// Called only on a running-to-stopped change, so a second stop() leaves the image
			// alone.
			restoreImage();
		}
	}
	
	
	/** 
	 * @fn protected abstract void initThread
	 * @brief Initialize the thread which defines the animation
	 */
	protected abstract void initThread();
	
	
	/** 
	 * @fn protected abstract void restoreImage
	 * @brief Restore the default image
	 */
	protected abstract void restoreImage();

}
