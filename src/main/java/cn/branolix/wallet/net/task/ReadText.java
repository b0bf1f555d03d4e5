/*
 * Runtime-visible annotation carrying one optional string value.
 */
package cn.branolix.wallet.net.task;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ReadText {
	public String value() default "";
}
