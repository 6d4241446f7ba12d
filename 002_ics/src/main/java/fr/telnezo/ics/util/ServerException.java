package fr.telnezo.ics.util;

/**
 * The <code>ServerException</code> class is an exception thrown when the communication with the server crashes.
 */
public class ServerException
    extends RuntimeException {
    
    /* Original exception. */
    private Exception realException;
    
    private String className;
    
    private String methodName;

	/**
	 * Constructor 
	 * @param realException exception
	 * @param className class where the communication failed
	 * @param methodName method where the exception occured
	 */
    public ServerException(Exception realException, String className, String methodName) {
        // The message is read from configuration each time the exception is built. For method
        // "start" in class "Foo" it reads: prefix + " start (Foo).\n" + cause message + "\n" +
        // suffix. realException must not be null.
        super(ConfigManager.getInstance().getString("serverCrashedPrefixMessage") +
              " " + methodName + " (" + className  + ").\n" +
              realException.getMessage() + "\n" + 
              ConfigManager.getInstance().getString("serverCrashedSuffixMessage"));
        this.realException = realException;
        this.className = className;
        this.methodName = methodName;
    }

    /**
     * Get the class where the exception occured
     * @returns the class
     */
    public String getClassName() {
        return className;
    }

    /**
     * Get the method name where the exception occured.
     * @return the method name
     */
    public String getMethodName() {
        return methodName;
    }

    /**
     * Get the root exception
     * @returns root exception
     */    
    public Exception getException() {
        return realException;
    }
    
}
