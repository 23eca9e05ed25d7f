/*
 * Stand-in for AndBase's (com.ab) view-injection annotation: AbActivity.setAbContentView fills
 * every field carrying it with the view of that id from the layout just shown.
 */
package com.ab.view.ioc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AbIocView {
	int id();
}
