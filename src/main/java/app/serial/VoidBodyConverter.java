/*
 * Closes a non-null response body without reading it and yields null; any argument that is not a
 * ResponseBody fails the cast.
 */
package app.serial;

import okhttp3.ResponseBody;

public final class VoidBodyConverter implements BodyConverter<Void> {
    @Override
    public Void convert(Object object) {
        return convert((ResponseBody) object);
    }

    public Void convert(ResponseBody body) {
        if (body != null) {
            body.close();
        }
        return null;
    }
}
