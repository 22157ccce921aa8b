/*
 * OkHttp response body backed by a given source and length, with kind deciding how the stored
 * value becomes the content type: kind 0 parses it as a media type string (null stays null), and
 * any other kind treats it as a MediaType already.
 */
package app.core;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

public final class ResponseBodyWrapper extends ResponseBody {
   public final int kind;

   public final Object value;

   public final long contentLength;

   public final BufferedSource source;

   public ResponseBodyWrapper(Object value, long contentLength, BufferedSource source, int kind) {
      this.kind = kind;
      this.value = value;
      this.contentLength = contentLength;
      this.source = source;
   }

   @Override
   public final long contentLength() {
      // Both branches return the same length, so kind does not change it.
      switch(this.kind) {
      case 0:
         return this.contentLength;
      default:
         return this.contentLength;
      }
   }

   @Override
   public final MediaType contentType() {
      switch(this.kind) {
      case 0:
         String mediaType = (String)this.value;
         return mediaType != null ? MediaType.parse(mediaType) : null;
      default:
         return (MediaType)this.value;
      }
   }

   @Override
   public final BufferedSource source() {
      switch(this.kind) {
      case 0:
         return this.source;
      default:
         // For kinds other than 0 the source must be an okio Buffer, since it is cast before being
         // returned.
         return (Buffer)this.source;
      }
   }
}
