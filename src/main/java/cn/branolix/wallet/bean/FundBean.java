/*
 * Carries one fund description string.
 */
package cn.branolix.wallet.bean;

/**
 * 基金概论
 */
public class FundBean extends BaseBean {
    public String description; // 简介
}
