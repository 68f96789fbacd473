/*
 * Builds two composable lambdas once, at class load, each wrapping the singleton of
 * ContactScreenLambda1 or ContactScreenLambda2; the getters return those shared objects.
 */
package app.contact;

import de.p_2;

import h2.c_2;

// Shared composable lambdas of the contact screen.
public final class ContactScreenComposables {
   public static final ContactScreenComposables INSTANCE = new ContactScreenComposables();
   /**
    * The first argument to c_2.c equals the number the wrapped lambda passes to z1.p_2.Q.
    */
   public static p_2 lambda1 = c_2.c(-387667245, false, ContactScreenLambda1.INSTANCE);
   public static p_2 lambda2 = c_2.c(489644273, false, ContactScreenLambda2.INSTANCE);

   public final p_2 getLambda1() {
      return lambda1;
   }

   public final p_2 getLambda2() {
      return lambda2;
   }
}
