/*
 * Gson type token for a single Goods object, used to read the nested "goods" entry of a successful
 * payment result.
 */
package com.garravex.matongenglish.activity.me;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.Goods;

class RechargeGoodsTypeToken extends TypeToken<Goods>
{
    final RechargePayResultCallback payResultCallback;
    
    RechargeGoodsTypeToken(RechargePayResultCallback rechargepayresultcallback)
    {
        payResultCallback = rechargepayresultcallback;
    }
}
