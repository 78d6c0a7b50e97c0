/*
 * Shows goods as card rows with a check mark and a price. Before that, each goods item with a
 * count above one is split into single-count copies so every unit gets its own row. The split runs
 * on the constructor's list and on each list passed to addItems, and it rewrites that list in
 * place. The currency field is shared state that rows can overwrite while they are drawn.
 */
package com.garravex.matongenglish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garravex.matongenglish.R;
import com.garravex.matongenglish.domain.Goods;
import com.garravex.matongenglish.util.Logger;
import com.garravex.matongenglish.widget.GoodsImageView;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends ObjectListAdapter<Goods> {

    private String currency;

    public GoodsAdapter(Context context, List<Goods> goodsList, String currency) {
        super(context, goodsList);
        this.currency = currency;
        expandCounts(goodsList);
    }

    @Override
    public void addItems(List<Goods> list) {
        expandCounts(list);
        super.addItems(list);
    }

    /**
     * The result is built in a copy so the loop can read the original list unchanged, and then it
     * replaces the caller's list contents. Null-count items stay, count 0 items are dropped, and
     * an item with count n is removed while n clones with count 1 are appended. For [A(2),
     * B(null), C(0)] this gives [B, A', A''].
     */
    private void expandCounts(List<Goods> goodsList) {

        if (goodsList != null) {

            List<Goods> tempList = new ArrayList<Goods>();
            tempList.addAll(goodsList);

            int length = goodsList.size();
            for (int i = 0; i < length; i++) {
                Goods goods = goodsList.get(i);
                if (goods.getCount() == null) {
                    continue;
                }
                if (goods.getCount() == 0) {
                    tempList.remove(goods);
                    continue;
                }
                int count = goods.getCount();
                for (int j = 0; j < count; j++) {
                    Goods clone = (Goods) goods.clone();
                    clone.setCount(1);
                    tempList.add(clone);
                }
                tempList.remove(goods);
            }
            goodsList.clear();
            goodsList.addAll(tempList);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder holder;
        if (convertView == null) {
            holder = new GoodsViewHolder();
            convertView = inflater.inflate(R.layout.listitem_goods, null);
            holder.cardImage = (GoodsImageView) convertView.findViewById(R.id.img_goods_card);
            holder.checkImage = (ImageView) convertView.findViewById(R.id.img_check);
            convertView.setTag(holder);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }
        // A recycled row may still show a check from an earlier item, so the check is hidden first
        // and shown again only for checked goods.
        holder.checkImage.setVisibility(View.INVISIBLE);
        Goods goods = items.get(position);
        if (goods.isCheck()) {
            holder.checkImage.setVisibility(View.VISIBLE);
        }

        Logger.error(tag,goods.getPay_type()+"");
        // pay_type 1 selects "豆豆" and any other nonzero value selects "桶币". The choice is stored
        // in the field, so later rows with pay_type 0 keep the last value set.
        if (goods.getPay_type() != 0) {
            currency = goods.getPay_type() == 1 ? "豆豆" : "桶币";
        }

        // With no currency set yet, "豆豆" is used. That currency prices the card from getCoins, and
        // "桶币" prices it from getTcoins.
        if (currency==null){
            currency="豆豆";
        }
        int price = currency.equals("豆豆") ? goods.getCoins() : goods
                .getTcoins();
        holder.cardImage.setContent(R.drawable.goods_red,goods.getUseperoid() + "天", price + currency);

        if (goods.getTousername() != null) {
            holder.cardImage.showBadge();
        }
        return convertView;
    }

    private class GoodsViewHolder {
        GoodsImageView cardImage;
        ImageView checkImage;
    }
}
