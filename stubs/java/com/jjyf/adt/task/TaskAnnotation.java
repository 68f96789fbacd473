// Stand-in for the com.jjyf.adt Mars wrapper, not the real library: only what the app calls.
package com.jjyf.adt.task;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The command id of a task class and the channels it may go over. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskAnnotation {
    /** -1: the task sets its command with setCmdID. */
    int cmdID() default -1;

    boolean longChannelSupport() default false;

    boolean shortChannelSupport() default true;
}
