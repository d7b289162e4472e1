package selritia.exception;

/**
 * Checked exception of the game code.
 */
public final class GameException extends Exception {
    
    /**
     * Creates the exception with a detail message.
     * 
     * @param message
     *            detail message
     */
    public GameException(String message) {
        super(message);
    }

    /**
     * Creates the exception without a detail message, so getMessage returns null.
     */
    public GameException() {
        super();
    }
}
