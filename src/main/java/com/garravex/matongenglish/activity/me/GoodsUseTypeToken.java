/*
 * Gson type token for List<Goods>, used when parsing the "use" goods array from the load response.
 */
package com.garravex.matongenglish.activity.me;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.Goods;

import java.util.List;

class GoodsUseTypeToken extends TypeToken<List<Goods>>
{
    final GoodsLoadCallback loadCallback;
    
    GoodsUseTypeToken(GoodsLoadCallback loadCallback)
    {
        this.loadCallback = loadCallback;
    }
}
