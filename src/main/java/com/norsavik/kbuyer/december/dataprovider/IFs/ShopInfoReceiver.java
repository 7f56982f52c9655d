/*
 * Receives the three parts of a shop-info reply separately, each with its own failure callback.
 * DecemberProvider.getShopInfo calls the success methods in product, slide, description order.
 */
package com.norsavik.kbuyer.december.dataprovider.IFs;

import com.norsavik.kbuyer.december.dataprovider.DataStructures.ShopProduct;
import com.norsavik.kbuyer.december.dataprovider.DataStructures.ShopSlide;

import java.util.List;

public interface ShopInfoReceiver {
    void onGetShopDes(String des);

    void onGetShopSlide(List<ShopSlide> sl);
    void onGetShopProduct(List<ShopProduct> sp);

    void onGetShopDesFail();
    void onGetShopSlideFail();
    void onGetShopProductFail();

}
