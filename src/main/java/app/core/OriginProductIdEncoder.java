/*
 * Encodes an OriginProductInfo by writing its originAssociatedProductId under a fixed field key. A
 * shared stateless INSTANCE serves every call.
 */
package app.core;

import java.io.IOException;

public final class OriginProductIdEncoder implements ValueEncoder {
    public static final OriginProductIdEncoder INSTANCE = new OriginProductIdEncoder();
    public static final EncodedField originIdKey = EncodedField.of("originAssociatedProductId");

    @Override
    public final void encode(Object obj, Object output) throws IOException {
        // The value must be the OriginProductInfoValue implementation, or this cast throws.
        OriginProductInfoValue info = (OriginProductInfoValue) ((OriginProductInfo) obj);
        ((EncoderOutput) output).add(originIdKey, info.originAssociatedProductId);
    }
}
