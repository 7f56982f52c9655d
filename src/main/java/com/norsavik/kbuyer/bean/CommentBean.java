/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package com.norsavik.kbuyer.bean;

public class CommentBean {

}
