/*
 * Follows the same skip-or-draw pattern as ContactScreenLambda1, but the drawing step is a single
 * o0_2.a call given a fixed color value; invoke unpacks the generic arguments.
 */
package app.contact;

import de.p_2;

import rd.g0_2;

import s2.u1_2;

import w1.o0_2;

import z1.m_2;

final class ContactScreenLambda2 implements p_2 {
   public static final ContactScreenLambda2 INSTANCE = new ContactScreenLambda2();

   public final void Content(m_2 composer, int changed) {
      // Skip when nothing changed and the composer allows skipping.
      if ((changed & 3) != 2 || !composer.s()) {
         if (z1.p_2.H()) {
            z1.p_2.Q(489644273, changed, -1, "com.solravia.djft.ui.screens.contact.ComposableSingletons$ContactScreenKt.lambda-2.<anonymous> (ContactScreen.kt:161)");
         }

         o0_2.a(null, u1_2.d(4283335922L), 0.0F, 0L, 0, composer, 48, 29);
         if (z1.p_2.H()) {
            z1.p_2.P();
         }
      } else {
         composer.B();
      }

   }

   @Override
   public Object invoke(Object composer, Object changed) {
      // Unboxing a null changed throws NullPointerException; when Content returns normally, the
      // result is g0_2.a.
      this.Content((m_2)composer, ((Number)changed).intValue());
      return g0_2.a;
   }
}
