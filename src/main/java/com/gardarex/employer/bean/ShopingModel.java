package com.gardarex.employer.bean;

/**
 * 菜篮子实体
 *
 */
public class ShopingModel {

}
