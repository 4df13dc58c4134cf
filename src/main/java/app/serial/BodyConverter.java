/*
 * Converts an untyped object into a T; failures surface as IOException.
 */
package app.serial;

import java.io.IOException;

public interface BodyConverter<T> {
    T convert(Object object) throws IOException;
}
