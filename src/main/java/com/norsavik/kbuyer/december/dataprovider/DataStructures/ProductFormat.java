/*
 * Declares an empty class with no fields or methods.
 */
package com.norsavik.kbuyer.december.dataprovider.DataStructures;

public class ProductFormat {
}
