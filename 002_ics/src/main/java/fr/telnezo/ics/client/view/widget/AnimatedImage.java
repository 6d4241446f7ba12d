package fr.telnezo.ics.client.view.widget;

/**
 * <p><b>File:</b> AnimatedImage.java</p>
 * <p><b>Description:</b> an animated image is a sequence of images allowing to simulate
 * an animation, characterized by its width and height </p>  
 */
public abstract class AnimatedImage {
    /**
     * name of the image file
     */
    protected String imageFileName;
    
    /**
     * width of the image
     */
    protected int width;
    
    /**
     * height of the image
     */
    protected int height;
    
    /**
     * constructor to define all the attributes
     * 
     * @param imageFileName name of the image file
     * @param width width of the image
     * @param height height of the image
     */
    public AnimatedImage(String imageFileName, int width ,int height) {
        // Values are stored as given; nothing checks the file name or that width and height are
        // positive.
        this.imageFileName = imageFileName;
        this.width = width;
        this.height = height;
    }
}
