/*
 * MalformedURLException subtype that carries only a message text.
 */
package exception;

import java.net.MalformedURLException;

public class LocalFileNotFoundException extends MalformedURLException {
    public LocalFileNotFoundException(String message)
    {
        super(message);
    }
}
