/*
 * Sends POST requests through RequestUtils.postString for hot products and for shop info, keyed by
 * the shop id under "sid", and turns the reply into typed lists for a receiver interface. A reply
 * is parsed only when RtnUtil.getCode returns 1. Another code, a parse exception, a network
 * failure or a cancellation ends in the receiver's failure callbacks. Shop products go through
 * ShopInfoUgly and are copied into ShopProduct, with each format flattened into a key=value string
 * that ProductShowAct can split.
 */
package com.norsavik.kbuyer.december.dataprovider;

import android.content.Context;

import com.google.gson.Gson;
import com.norsavik.kbuyer.december.dataprovider.DataStructures.HotProducts;
import com.norsavik.kbuyer.december.dataprovider.DataStructures.ShopInfoUgly;
import com.norsavik.kbuyer.december.dataprovider.DataStructures.ShopProduct;
import com.norsavik.kbuyer.december.dataprovider.DataStructures.ShopProductUgly;
import com.norsavik.kbuyer.december.dataprovider.IFs.HotProductReceiver;
import com.norsavik.kbuyer.december.dataprovider.IFs.ShopInfoReceiver;
import com.norsavik.kbuyer.login.model.Callback;
import com.norsavik.kbuyer.utils.RequestUtils;
import com.norsavik.kbuyer.utils.RtnUtil;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DecemberProvider {
    private static Gson gson = new Gson();

    // some shop's methods
    private static final String NAME_MOTHOD_GETSHOPINFO = "getshopinfo";
    /**
     * Server method names, passed as the method argument of RequestUtils.postString.
     */
    private static final String NAME_METHOD_GETHOTPRODUCT = "producthot";


    // some shop alarm's methods
    public void getAlarm(){

    }


    // some shop inspection's methods
    public void delInspectionItem(){

    }

    public void addInspectionItem(){

    }

    public void getInspection(){

    }


    /**
     * Reports each reply to hpr through onGetHotOk with the parsed list, or through onGetHotFail.
     */
    public static void getHotProduct(Context c, final String shopid, final HotProductReceiver hpr){
        Map<String,String> params = new HashMap<String, String>();
        params.put("sid",shopid);

        RequestUtils.postString(c, params, NAME_METHOD_GETHOTPRODUCT, new Callback() {

            @Override
            public void success(String result) {
                try{
                    if(RtnUtil.getCode(result) == 1){
                        HotProducts hp = new Gson().fromJson(result, HotProducts.class);
                        hpr.onGetHotOk(hp.getRtnData());
                    }else{
                        hpr.onGetHotFail();
                    }
                }catch (Exception e){
                    // An exception thrown by onGetHotOk itself also lands here, so a receiver can
                    // get onGetHotOk followed by onGetHotFail.
                    hpr.onGetHotFail();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Network failure and cancellation are reported like a bad status, so the receiver
                // cannot tell these cases apart.
                hpr.onGetHotFail();
            }

            @Override
            public void onCancelled(String s) {
                hpr.onGetHotFail();
            }

        });
    }

    /**
     * Follows the same request pattern as getHotProduct. On success it converts the products and
     * delivers products, slides and description through separate callbacks. Every failure path
     * signals both products and slides.
     */
    public static void getShopInfo(Context c, final String shopid, final ShopInfoReceiver sir){
        Map<String,String> params = new HashMap<String, String>();
        params.put("sid",shopid);

        RequestUtils.postString(c, params, NAME_MOTHOD_GETSHOPINFO, new Callback() {

            @Override
            public void success(String result) {
                try{
                    if(RtnUtil.getCode(result) == 1){
                        // Keeps the text from the first {"d up to, but not including, the last
                        // closing brace. If {"d is missing, indexOf gives -1, substring throws,
                        // and the catch reports failure.
                        String json = result.substring(result.indexOf("{\"d"), result.lastIndexOf("}"));

                        ShopInfoUgly sis = new Gson().fromJson(json,ShopInfoUgly.class);

                        // A null parse result skips every callback, so the receiver hears nothing
                        // for that reply.
                        if(sis != null){
                            List<ShopProductUgly> uglyProducts = sis.getShopProducts();
                            List<ShopProduct> products = new ArrayList<>();

                            // A missing product list makes this loop throw, which the catch turns
                            // into the two failure callbacks. An empty list delivers an empty
                            // products list.
                            for(ShopProductUgly l : uglyProducts){
                                ShopProduct sp = new ShopProduct();

                                sp.setPid(l.getPid());
                                sp.setPimg(l.getPimg());
                                sp.setPname(l.getPname());
                                sp.setPrice(l.getPrice());

                                // A format is kept only if its text contains "=". For example,
                                // {color=red, size=L} loses its braces and becomes color=red,
                                // size=L. Otherwise sp gets no format.
                                if(l.getFormat() != null){
                                    String format = l.getFormat().toString();
                                    if(format==null || format=="" || !format.contains("="))
                                        ;
                                    else{
                                        format = format.replace("{","");
                                        format = format.replace("}","");
                                        sp.setFormat(format);
                                    }
                                }

                                products.add(sp);
                            }

                            // Callbacks run in product, slide, description order, and slides and
                            // description are passed as parsed.
                            sir.onGetShopProduct(products);
                            sir.onGetShopSlide(sis.getShopSlides());
                            sir.onGetShopDes(sis.getDescribes());
                        }
                    }else{
                        sir.onGetShopProductFail();
                        sir.onGetShopSlideFail();
                    }
                }catch (Exception e){
                    sir.onGetShopProductFail();
                    sir.onGetShopSlideFail();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                sir.onGetShopProductFail();
                sir.onGetShopSlideFail();
            }

            @Override
            public void onCancelled(String s) {
                sir.onGetShopProductFail();
                sir.onGetShopSlideFail();
            }
        });
    }
}
