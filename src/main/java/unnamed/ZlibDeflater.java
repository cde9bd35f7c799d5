/*
 * Streams zlib-format compression into caller buffers: a DeflaterEngine compresses input into a
 * PendingBuffer, and deflate copies pending bytes out while driving the engine. A mode bit set
 * tracks progress, where 16 marks the header as written, 4 a requested sync and 8 a requested
 * finish; reset starts at 16 when noWrap skips header and trailer. Callers feed setInput, call
 * deflate repeatedly, then requestFinish and deflate until finished.
 */
package unnamed;

public final class ZlibDeflater {
   private int level;
   private boolean noWrap;
   private int mode;
   private long totalIn;
   private PendingBuffer pending;
   private DeflaterEngine engine;

   public ZlibDeflater() {
      this(-1, false);
   }

   /**
    * Level -1 becomes 6, and other values outside 0 to 9 throw IllegalArgumentException; the
    * pending buffer is built first because the engine writes into it.
    */
   public ZlibDeflater(int level, boolean noWrap) {
      if (level == -1) {
         level = 6;
      } else if (level < 0 || level > 9) {
         throw new IllegalArgumentException();
      }

      this.pending = new PendingBuffer();
      this.engine = new DeflaterEngine(this.pending);
      this.noWrap = noWrap;
      this.setStrategy(0);
      this.setLevel(level);
      this.reset();
   }

   public final void reset() {
      this.mode = this.noWrap ? 16 : 0;
      this.totalIn = 0L;
      this.pending.reset();
      this.engine.reset();
   }

   public final int getTotalIn() {
      return (int)this.totalIn;
   }

   public final void requestSync() {
      this.mode |= 4;
   }

   public final void requestFinish() {
      this.mode |= 12;
   }

   /**
    * Mode 30 is set only after the trailer step, and finished also waits until the pending bytes
    * are drained.
    */
   public final boolean finished() {
      return this.mode == 30 && this.pending.isEmpty();
   }

   public final boolean needsInput() {
      return this.engine.needsInput();
   }

   public final void setInput(byte[] input, int offset, int length) {
      if ((this.mode & 8) != 0) {
         throw new IllegalStateException("finish()/end() already called");
      } else {
         this.engine.setInput(input, offset, length);
         this.totalIn += length;
      }
   }

   public final void setLevel(int level) {
      if (level == -1) {
         level = 6;
      } else if (level < 0 || level > 9) {
         throw new IllegalArgumentException();
      }

      if (this.level != level) {
         this.level = level;
         this.engine.setLevel(level);
      }

   }

   private void setStrategy(int strategy) {
      if (strategy == 0 || strategy == 1 || strategy == 2) {
         this.engine.strategy = strategy;
      } else {
         throw new IllegalArgumentException();
      }
   }

   public final int deflate(byte[] output, int offset, int length) {
      int requested = length;
      if (this.mode == 127) {
         throw new IllegalStateException("Deflater closed");
      } else {
         int count;
         if (this.mode < 16) {
            // write the zlib header
            if ((count = this.level - 1 >> 1) < 0 || count > 3) {
               count = 3;
            }

            int header = 30720 | count << 6;
            if ((this.mode & 1) != 0) {
               header |= 32;
            }

            // Rounds the header up to a multiple of 31 as zlib's check bits require: 30720 | 2 <<
            // 6 = 30848, remainder 3, so 28 is added to give 30876.
            header += 31 - header % 31;
            this.pending.writeShort(header);
            if ((this.mode & 1) != 0) {
               int adler = this.engine.getAdler();
               this.engine.resetAdler();
               this.pending.writeShort(adler >> 16);
               this.pending.writeShort(adler & 0xffff);
            }

            this.mode = 16 | this.mode & 12;
         }

         while(true) {
            count = this.pending.flush(output, offset, length);
            offset += count;
            length -= count;
            // Stops when the output is full or the stream is finished, returning the bytes written
            // in this call.
            if (length == 0 || this.mode == 30) {
               return requested - length;
            }

            if (!this.engine.process((this.mode & 4) != 0, (this.mode & 8) != 0)) {
               if (this.mode == 16) {
                  return requested - length;
               }

               if (this.mode == 20) {
                  if (this.level != 0) {
                     // Pads with 10-bit groups starting from 8 plus the bits missing to a byte
                     // boundary: with 3 bits pending, bits starts at 13 and two groups are
                     // written.
                     for(int bits = 8 + (-this.pending.bitCount & 7); bits > 0; bits -= 10) {
                        this.pending.writeBits(2, 10);
                     }
                  }

                  this.mode = 16;
               } else if (this.mode == 28) {
                  // The trailer is byte-aligned and carries the engine's Adler-32 value, high half
                  // first, unless noWrap is set.
                  this.pending.alignToByte();
                  if (!this.noWrap) {
                     count = this.engine.getAdler();
                     this.pending.writeShort(count >> 16);
                     this.pending.writeShort(count & 0xffff);
                  }

                  this.mode = 30;
               }
            }
         }
      }
   }
}
