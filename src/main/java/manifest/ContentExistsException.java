package manifest;

/**
 * The content folder that an import would write already exists.
 */
public final class ContentExistsException extends Exception {
    /**
     * ImportTask asks to overwrite for this type, whatever the message.
     */
    public ContentExistsException(String message) {
        super(message);
    }
}
