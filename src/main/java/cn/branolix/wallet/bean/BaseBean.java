/*
 * Serializable parent that the bean classes here extend, with a fixed serialVersionUID.
 */
package cn.branolix.wallet.bean;

import java.io.Serializable;

/**
 * Bean
 */
public class BaseBean implements Serializable{
	private static final long serialVersionUID = -1653014188878954360L;
	
}
