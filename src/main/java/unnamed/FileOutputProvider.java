/*
 * Hands out one output stream at a time, writing either always to the source handle or to a file
 * built from the source location plus each entry's relative path. open reuses the stream while the
 * target stays the same and closes it when a new target is needed; closeAll ends the last stream.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class FileOutputProvider implements OutputProvider {
   private final FileHandle source;
   private final boolean fixedTarget;
   private FileHandle currentTarget;
   private OutputStream stream;
   private Annotator annotator;

   public FileOutputProvider(FileHandle source, boolean fixedTarget) {
      this.source = source;
      this.fixedTarget = fixedTarget;
   }

   public final OutputStream open(ResourceEntry entry) throws IOException {
      return this.open(entry, null);
   }

   public final OutputStream open(ResourceEntry entry, Annotator annotator) throws IOException {
      // In per-entry mode a change of target closes the previous stream first; in fixed mode one
      // stream stays open across all entries.
      if (!this.fixedTarget && this.currentTarget != null && !this.currentTarget.equals(this.resolveTarget(entry))) {
         this.closeStream();
      }

      if (this.stream == null) {
         FileHandle target;
         if ((target = this.resolveTarget(entry)).exists()) {
            target.delete();
         }

         target.create();
         this.stream = target.openOutputStream();
         // The annotator is recorded only when a new stream is opened, so calls that reuse the
         // stream keep the earlier annotator.
         this.annotator = annotator;
         this.currentTarget = target;
      }

      return this.stream;
   }

   public final void closeAll() throws IOException {
      this.closeStream();
   }

   private FileHandle resolveTarget(ResourceEntry entry) throws IOException {
      try {
         if (this.fixedTarget) {
            return this.source;
         } else {
            return FileHandle.open("file://" + this.source.getName() + this.source.getPath() + entry.relativePath());
         }
      } catch (IOException e) {
         e.printStackTrace();
         throw e;
      }
   }

   private void closeStream() throws IOException {
      if (this.stream != null) {
         if (this.annotator != null) {
            this.annotator = null;
         }

         this.stream.close();
         this.stream = null;
         // In fixed mode the target is the source handle, which is not closed here.
         if (!this.fixedTarget) {
            this.currentTarget.close();
         }
         this.currentTarget = null;
      }

   }
}
