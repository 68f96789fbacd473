// Stand-in for the @Preview annotation of androidx.compose.ui:ui-tooling-preview (not served here);
// not the real library. It only marks composables for an IDE preview and does nothing at run time.
package androidx.compose.ui.tooling.preview;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.ANNOTATION_TYPE})
public @interface Preview {
    boolean showBackground() default false;

    boolean showSystemUi() default false;

    String device() default "";
}
