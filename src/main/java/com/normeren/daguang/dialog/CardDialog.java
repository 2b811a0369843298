package com.normeren.daguang.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.normeren.daguang.R;
import com.normeren.daguang.fragment.CardFragment;

/**
 * 氛围卡片弹窗
 */
public class CardDialog extends DialogFragment {

    private CardFragment.IItemOnClick listener;

    public void setListener(CardFragment.IItemOnClick listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_card, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CardFragment cardFragment = new CardFragment();
        cardFragment.setListener(listener);
        getChildFragmentManager().beginTransaction().replace(R.id.fl_card, cardFragment).commitNow();
    }
}
