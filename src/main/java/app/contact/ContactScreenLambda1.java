/*
 * Draws one text element with fixed Chinese text through g1_2.b unless the composer may skip, in
 * which case it calls composer.B(); invoke lets p_2 callers reach Content with untyped arguments.
 */
package app.contact;

import de.p_2;

import rd.g0_2;

import s2.u1_2;

import w1.g1_2;

import z1.m_2;

import d4.w_2;

final class ContactScreenLambda1 implements p_2 {
   public static final ContactScreenLambda1 INSTANCE = new ContactScreenLambda1();

   /**
    * Example: changed = 2 with composer.s() true skips; changed = 3 gives 3 & 3 = 3, so it draws
    * whatever s() returns.
    */
   public final void Content(m_2 composer, int changed) {
      // Skip when nothing changed and the composer allows skipping.
      if ((changed & 3) != 2 || !composer.s()) {
         if (z1.p_2.H()) {
            z1.p_2.Q(-387667245, changed, -1, "com.solravia.djft.ui.screens.contact.ComposableSingletons$ContactScreenKt.lambda-1.<anonymous> (ContactScreen.kt:113)");
         }

         g1_2.b("请输入遇到的问题或建议", null, u1_2.d(4289309097L), w_2.f(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131058);
         if (z1.p_2.H()) {
            z1.p_2.P();
         }
      } else {
         composer.B();
      }

   }

   @Override
   public Object invoke(Object composer, Object changed) {
      // A composer that is not an m_2, or a changed that is not a Number, throws
      // ClassCastException; a null changed throws NullPointerException on unboxing.
      this.Content((m_2)composer, ((Number)changed).intValue());
      return g0_2.a;
   }
}
