/*
 * Annotation kept at runtime, carrying one string value readable by reflection.
 */
package cn.branolix.wallet.extra;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** 静态友盟 */
@Retention(RetentionPolicy.RUNTIME)
public @interface MobClickName {

	String value();
}
