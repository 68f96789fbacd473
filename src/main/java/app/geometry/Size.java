/*
 * Immutable pair of int width and height, both checked on construction. Equality and hashing
 * compare both fields, so two sizes with equal dimensions act as the same key in hash collections.
 */
package app.geometry;

public final class Size {
   private final int width;
   private final int height;

   public Size(int width, int height) {
      this.width = width;
      this.height = height;
      // If SizeValidator rejects either value, construction throws IllegalArgumentException and no
      // Size is returned; both checks use the same message, so it doesn't show which dimension
      // failed.
      if (!SizeValidator.isValid(width)) {
         throw new IllegalArgumentException("Failed requirement.".toString());
      } else if (!SizeValidator.isValid(height)) {
         throw new IllegalArgumentException("Failed requirement.".toString());
      }
   }

   public final int getHeight() {
      return this.height;
   }

   public final int getWidth() {
      return this.width;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Size)) {
         return false;
      } else {
         if (this.width != ((Size)other).width) {
            return false;
         } else if (this.height != ((Size)other).height) {
            return false;
         }

         return true;
      }
   }

   @Override
   public int hashCode() {
      // Integer.hashCode returns the value itself, so width 2 and height 3 give 2*31+3=65.
      return Integer.hashCode(this.width) * 31 + Integer.hashCode(this.height);
   }

   @Override
   public String toString() {
      return "Size(width=" + this.width + ", height=" + this.height + ")";
   }
}
