/*
 * Allocates a fixed-size byte array and a CodedOutputStream that writes straight into it, so
 * serialized bytes land in buffer.
 */
package app.core;

import com.google.protobuf.CodedOutputStream;

public final class ProtoOutput {
   public final byte[] buffer;
   public final CodedOutputStream output;

   public ProtoOutput(int size) {
      this.buffer = new byte[size];
      this.output = CodedOutputStream.newInstance(this.buffer);
   }
}
