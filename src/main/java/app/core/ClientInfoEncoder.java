/*
 * Writes a client-info object to an encoder context as two named fields. The object is cast to
 * ClientInfoImpl, so any other ClientInfoBase type makes encode throw ClassCastException. The
 * clientType field is added first, then androidClientInfo.
 */
package app.core;

import java.io.IOException;

public final class ClientInfoEncoder implements ObjectEncoder {
    public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();
    public static final FieldDescriptor CLIENT_TYPE = FieldDescriptor.of("clientType");
    public static final FieldDescriptor CLIENT_INFO = FieldDescriptor.of("androidClientInfo");

    @Override
    public final void encode(Object obj, Object encoderContext) throws IOException {
        ClientInfoBase clientInfoBase = (ClientInfoBase) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
        ClientInfoImpl clientInfo = (ClientInfoImpl) clientInfoBase;
        context.add(CLIENT_TYPE, clientInfo.clientType);
        context.add(CLIENT_INFO, clientInfo.androidClientInfo);
    }
}
