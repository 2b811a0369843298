package com.normeren.daguang.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.normeren.daguang.R;
import com.normeren.daguang.model.CardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 氛围卡片列表
 */
public class CardFragment extends Fragment {

    private IItemOnClick listener;

    public void setListener(IItemOnClick listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_card, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String[] names = getResources().getStringArray(R.array.card_names);
        String[] colors = getResources().getStringArray(R.array.card_colors);
        final List<CardInfo> cardInfoList = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            cardInfoList.add(new CardInfo(names[i], colors[i]));
        }

        BaseQuickAdapter<CardInfo, BaseViewHolder> adapter = new BaseQuickAdapter<CardInfo, BaseViewHolder>(R.layout.item_card, cardInfoList) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, CardInfo item) {
                holder.setText(R.id.tv_card_name, item.getName());
                holder.setBackgroundColor(R.id.tv_card_name, Color.parseColor(item.getColorString()));
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                if (listener != null) {
                    listener.onClick(cardInfoList.get(i));
                }
            }
        });
        RecyclerView rvCard = view.findViewById(R.id.rv_card);
        rvCard.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvCard.setAdapter(adapter);
    }

    public interface IItemOnClick {
        void onClick(CardInfo cardInfo);
    }
}
