// Stand-in for the Apollo event bus core (com.lorsalix.apollo.core), written from this app's calls.
package com.lorsalix.apollo.core.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a handler for the given tags; the generated binder holds the actual wiring. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Receive {
    String[] value();
}
